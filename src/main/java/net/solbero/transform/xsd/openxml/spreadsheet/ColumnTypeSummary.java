/*
 * Holds the optional attributes of one spreadsheet column-type summary element and walks that
 * element's children. Each attribute is a value field paired with a has-flag. writeAttributes
 * appends every flagged attribute into an ElementInfo buffer; write calls it when building a fresh
 * element, and unbind calls it for the element the recorded cursor stands on. sendEvent records
 * the cursor and routes start and end events to a spreadsheet handler or to the generic handler,
 * and resolveRef later reactivates that recorded cursor. moveNextChild drives a state machine
 * stored in the level's ParseState that accepts six child kinds, each set up with a matching
 * handler taken from the transform.
 */
package net.solbero.transform.xsd.openxml.spreadsheet;

import java.io.IOException;

import javax.xml.datatype.XMLGregorianCalendar;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

/**
 * The has-flags decide which attributes exist at all: a value field whose flag is false is never
 * written, whatever it holds.
 */
public final class ColumnTypeSummary implements Cloneable, CursorState {
  public ColumnTypeSummary() { transform = null; }
  /**
   * Only instances built with a transform can walk children, because moveNextChild passes
   * transform fields to setupElement; the no-argument constructor leaves transform null.
   */
  public ColumnTypeSummary(MsooxSpreadsheetTransform transform) { this.transform=transform; }
  final MsooxSpreadsheetTransform transform;
  /**
   * unbind writes only while pendingUnbind is true and clears it first, so a second unbind without
   * a new request does nothing; readData also clears it.
   */
  public boolean pendingUnbind, modified;
  private boolean refResolved = false;
  @Override
public final void readData(XmlCursor context) throws IOException {
    // Clears the pending request, so an unbind that follows readData returns at once unless
    // pendingUnbind is set again.
    pendingUnbind=false;
  }
  @Override
public boolean isModified() { return modified; }
  @Override
public final void unbind() throws IOException {
    // Guard first, then clear, so repeated unbind calls write the attributes only once per
    // request.
    if (!pendingUnbind) return;
    pendingUnbind=false;
    // Uses the cursor saved by sendEvent rather than a parameter, so sendEvent must have run on
    // this instance before unbind does real work.
    XmlCursor context=this.context;
    // Both references name the element at the cursor's current level, so the attributes are
    // rebuilt into that same element's buffer.
    ElementInfo this_ei=context.levels[context.elementLevel].element;
    ElementInfo ei=context.levels[context.elementLevel].element;
    context.protectBuffer(this_ei.buf);
    writeAttributes(context,ei,this_ei);
  }
  @Override
public final void write(TransformLookup context, NamespaceResolver resolver, XmlNamespace ns, String name, ElementInfo this_ei) throws IOException {
    // The element name is placed at offset 0 and elementLength is taken as the buffer length right
    // after it; the prefix, when one is needed, is appended after the name.
    this_ei.reset(); this_ei.elementOffset=0; this_ei.buf.append(name);
    this_ei.elementLength=this_ei.buf.length();
    this_ei.elementNamespace=ns;
    // This is a reference comparison of namespace objects: only the identical default-namespace
    // object suppresses the prefix.
    if (this_ei.elementNamespace==this_ei.defaultNamespace) this_ei.prefixLength=0;
    else {
      String prefix=this_ei.mapNamespace(this_ei.elementNamespace,resolver);
      // Example: after a 10-character name the buffer length is 10, so a prefix "x" gets
      // prefixOffset 10 and prefixLength 11 - 10 = 1.
      this_ei.prefixOffset=this_ei.buf.length();
      this_ei.buf.append(prefix);
      this_ei.prefixLength=this_ei.buf.length()-this_ei.prefixOffset;
    }
    // Attributes go after the name and prefix in the same buffer, so their offsets start past
    // both.
    writeAttributes(context,resolver,this_ei);
  }
  /**
   * Marks the element modified and rebuilds its attribute list from scratch, in the fixed order
   * semiMixedTypes, nonDate, date, string, blank, mixedTypes, number, integer, minValue, maxValue,
   * minDate, maxDate, count, longText.
   */
  public final void writeAttributes(TransformLookup context, NamespaceResolver resolver, ElementInfo this_ei) throws IOException {
    this_ei.modified=true;
    Object ei=null;
    // Restarting the count at 0 overwrites earlier entries in place, so leftover slots past the
    // new count are ignored rather than cleared.
    this_ei.attributeCount=0;
    if (hasSemiMixedTypes){
      // Attribute objects are reused across calls; a new one is created only when the slot has
      // never been filled.
      if (this_ei.attributes[this_ei.attributeCount]==null) this_ei.attributes[this_ei.attributeCount]=this_ei.newAttribute();
      ElementInfo.AttributeInfo attr=this_ei.attributes[this_ei.attributeCount];  this_ei.attributeCount++;
      attr.kind=0;
      StringBuffer buf=this_ei.buf;
      // Each attribute stores its value before its name. Example: buffer length 20 and minValue
      // 1.5 gives valueOffset 20, "1.5" makes valueLength 3, nameOffset 23, "minValue" makes
      // nameLength 8, leaving length 31.
      attr.valueOffset=buf.length();
      // StringBuffer.append(boolean) writes "true" or "false", so every boolean attribute is
      // written in that form.
      buf.append(semiMixedTypes);
      attr.valueLength=buf.length()-attr.valueOffset;
      attr.nameOffset=buf.length();
      buf.append("containsSemiMixedTypes");
      attr.nameLength=buf.length()-attr.nameOffset;
      attr.prefixLength=0;
      // Every attribute here is written without a prefix and with the unknown namespace marker.
      attr.namespace=XmlNamespace.unknownNamespace;
    }
    if (hasNonDate){
      if (this_ei.attributes[this_ei.attributeCount]==null) this_ei.attributes[this_ei.attributeCount]=this_ei.newAttribute();
      ElementInfo.AttributeInfo attr=this_ei.attributes[this_ei.attributeCount];  this_ei.attributeCount++;
      attr.kind=0;
      StringBuffer buf=this_ei.buf;
      attr.valueOffset=buf.length();
      buf.append(nonDate);
      attr.valueLength=buf.length()-attr.valueOffset;
      attr.nameOffset=buf.length();
      buf.append("containsNonDate");
      attr.nameLength=buf.length()-attr.nameOffset;
      attr.prefixLength=0;
      attr.namespace=XmlNamespace.unknownNamespace;
    }
    if (hasDate){
      if (this_ei.attributes[this_ei.attributeCount]==null) this_ei.attributes[this_ei.attributeCount]=this_ei.newAttribute();
      ElementInfo.AttributeInfo attr=this_ei.attributes[this_ei.attributeCount];  this_ei.attributeCount++;
      attr.kind=0;
      StringBuffer buf=this_ei.buf;
      attr.valueOffset=buf.length();
      buf.append(date);
      attr.valueLength=buf.length()-attr.valueOffset;
      attr.nameOffset=buf.length();
      buf.append("containsDate");
      attr.nameLength=buf.length()-attr.nameOffset;
      attr.prefixLength=0;
      attr.namespace=XmlNamespace.unknownNamespace;
    }
    if (hasString){
      if (this_ei.attributes[this_ei.attributeCount]==null) this_ei.attributes[this_ei.attributeCount]=this_ei.newAttribute();
      ElementInfo.AttributeInfo attr=this_ei.attributes[this_ei.attributeCount];  this_ei.attributeCount++;
      attr.kind=0;
      StringBuffer buf=this_ei.buf;
      attr.valueOffset=buf.length();
      buf.append(string);
      attr.valueLength=buf.length()-attr.valueOffset;
      attr.nameOffset=buf.length();
      buf.append("containsString");
      attr.nameLength=buf.length()-attr.nameOffset;
      attr.prefixLength=0;
      attr.namespace=XmlNamespace.unknownNamespace;
    }
    if (hasBlank){
      if (this_ei.attributes[this_ei.attributeCount]==null) this_ei.attributes[this_ei.attributeCount]=this_ei.newAttribute();
      ElementInfo.AttributeInfo attr=this_ei.attributes[this_ei.attributeCount];  this_ei.attributeCount++;
      attr.kind=0;
      StringBuffer buf=this_ei.buf;
      attr.valueOffset=buf.length();
      buf.append(blank);
      attr.valueLength=buf.length()-attr.valueOffset;
      attr.nameOffset=buf.length();
      buf.append("containsBlank");
      attr.nameLength=buf.length()-attr.nameOffset;
      attr.prefixLength=0;
      attr.namespace=XmlNamespace.unknownNamespace;
    }
    if (hasMixedTypes){
      if (this_ei.attributes[this_ei.attributeCount]==null) this_ei.attributes[this_ei.attributeCount]=this_ei.newAttribute();
      ElementInfo.AttributeInfo attr=this_ei.attributes[this_ei.attributeCount];  this_ei.attributeCount++;
      attr.kind=0;
      StringBuffer buf=this_ei.buf;
      attr.valueOffset=buf.length();
      buf.append(mixedTypes);
      attr.valueLength=buf.length()-attr.valueOffset;
      attr.nameOffset=buf.length();
      buf.append("containsMixedTypes");
      attr.nameLength=buf.length()-attr.nameOffset;
      attr.prefixLength=0;
      attr.namespace=XmlNamespace.unknownNamespace;
    }
    if (hasNumber){
      if (this_ei.attributes[this_ei.attributeCount]==null) this_ei.attributes[this_ei.attributeCount]=this_ei.newAttribute();
      ElementInfo.AttributeInfo attr=this_ei.attributes[this_ei.attributeCount];  this_ei.attributeCount++;
      attr.kind=0;
      StringBuffer buf=this_ei.buf;
      attr.valueOffset=buf.length();
      buf.append(this.number);
      attr.valueLength=buf.length()-attr.valueOffset;
      attr.nameOffset=buf.length();
      buf.append("containsNumber");
      attr.nameLength=buf.length()-attr.nameOffset;
      attr.prefixLength=0;
      attr.namespace=XmlNamespace.unknownNamespace;
    }
    if (hasInteger){
      if (this_ei.attributes[this_ei.attributeCount]==null) this_ei.attributes[this_ei.attributeCount]=this_ei.newAttribute();
      ElementInfo.AttributeInfo attr=this_ei.attributes[this_ei.attributeCount];  this_ei.attributeCount++;
      attr.kind=0;
      StringBuffer buf=this_ei.buf;
      attr.valueOffset=buf.length();
      buf.append(integer);
      attr.valueLength=buf.length()-attr.valueOffset;
      attr.nameOffset=buf.length();
      buf.append("containsInteger");
      attr.nameLength=buf.length()-attr.nameOffset;
      attr.prefixLength=0;
      attr.namespace=XmlNamespace.unknownNamespace;
    }
    if (hasMinValue){
      if (this_ei.attributes[this_ei.attributeCount]==null) this_ei.attributes[this_ei.attributeCount]=this_ei.newAttribute();
      ElementInfo.AttributeInfo attr=this_ei.attributes[this_ei.attributeCount];  this_ei.attributeCount++;
      attr.kind=0;
      StringBuffer buf=this_ei.buf;
      attr.valueOffset=buf.length();
      // append(double) uses Double.toString, so a whole value such as 3 is written as "3.0" and
      // very large values use exponent form such as "1.0E10".
      buf.append(minValue);
      attr.valueLength=buf.length()-attr.valueOffset;
      attr.nameOffset=buf.length();
      buf.append("minValue");
      attr.nameLength=buf.length()-attr.nameOffset;
      attr.prefixLength=0;
      attr.namespace=XmlNamespace.unknownNamespace;
    }
    if (hasMaxValue){
      if (this_ei.attributes[this_ei.attributeCount]==null) this_ei.attributes[this_ei.attributeCount]=this_ei.newAttribute();
      ElementInfo.AttributeInfo attr=this_ei.attributes[this_ei.attributeCount];  this_ei.attributeCount++;
      attr.kind=0;
      StringBuffer buf=this_ei.buf;
      attr.valueOffset=buf.length();
      buf.append(maxValue);
      attr.valueLength=buf.length()-attr.valueOffset;
      attr.nameOffset=buf.length();
      buf.append("maxValue");
      attr.nameLength=buf.length()-attr.nameOffset;
      attr.prefixLength=0;
      attr.namespace=XmlNamespace.unknownNamespace;
    }
    if (hasMinDate){
      if (this_ei.attributes[this_ei.attributeCount]==null) this_ei.attributes[this_ei.attributeCount]=this_ei.newAttribute();
      ElementInfo.AttributeInfo attr=this_ei.attributes[this_ei.attributeCount];  this_ei.attributeCount++;
      attr.kind=0;
      StringBuffer buf=this_ei.buf;
      attr.valueOffset=buf.length();
      // When hasMinDate is set but minDate is null, nothing is appended, giving an attribute with
      // valueLength 0 rather than no attribute.
      if (minDate!=null) net.solbero.core.xml.XsdBinding.unbindDateTime(minDate,buf);
      attr.valueLength=buf.length()-attr.valueOffset;
      attr.nameOffset=buf.length();
      buf.append("minDate");
      attr.nameLength=buf.length()-attr.nameOffset;
      attr.prefixLength=0;
      attr.namespace=XmlNamespace.unknownNamespace;
    }
    if (hasMaxDate){
      if (this_ei.attributes[this_ei.attributeCount]==null) this_ei.attributes[this_ei.attributeCount]=this_ei.newAttribute();
      ElementInfo.AttributeInfo attr=this_ei.attributes[this_ei.attributeCount];  this_ei.attributeCount++;
      attr.kind=0;
      StringBuffer buf=this_ei.buf;
      attr.valueOffset=buf.length();
      // Same rule as minDate: a null maxDate with its flag set yields an empty value.
      if (maxDate!=null) net.solbero.core.xml.XsdBinding.unbindDateTime(maxDate,buf);
      attr.valueLength=buf.length()-attr.valueOffset;
      attr.nameOffset=buf.length();
      buf.append("maxDate");
      attr.nameLength=buf.length()-attr.nameOffset;
      attr.prefixLength=0;
      attr.namespace=XmlNamespace.unknownNamespace;
    }
    if (hasCount){
      if (this_ei.attributes[this_ei.attributeCount]==null) this_ei.attributes[this_ei.attributeCount]=this_ei.newAttribute();
      ElementInfo.AttributeInfo attr=this_ei.attributes[this_ei.attributeCount];  this_ei.attributeCount++;
      attr.kind=0;
      StringBuffer buf=this_ei.buf;
      attr.valueOffset=buf.length();
      // Example: count 42 appends "42", so valueLength is 2 and the name "count" starts two
      // characters after valueOffset.
      buf.append(count);
      attr.valueLength=buf.length()-attr.valueOffset;
      attr.nameOffset=buf.length();
      buf.append("count");
      attr.nameLength=buf.length()-attr.nameOffset;
      attr.prefixLength=0;
      attr.namespace=XmlNamespace.unknownNamespace;
    }
    if (hasLongText){
      if (this_ei.attributes[this_ei.attributeCount]==null) this_ei.attributes[this_ei.attributeCount]=this_ei.newAttribute();
      ElementInfo.AttributeInfo attr=this_ei.attributes[this_ei.attributeCount];  this_ei.attributeCount++;
      attr.kind=0;
      StringBuffer buf=this_ei.buf;
      attr.valueOffset=buf.length();
      buf.append(longText);
      attr.valueLength=buf.length()-attr.valueOffset;
      attr.nameOffset=buf.length();
      buf.append("longText");
      attr.nameLength=buf.length()-attr.nameOffset;
      attr.prefixLength=0;
      attr.namespace=XmlNamespace.unknownNamespace;
    }
  }
  @Override
public final Object clone() {
    // Object.clone copies fields shallowly, so the copy shares transform and both date objects
    // with the original.
    try { ColumnTypeSummary result=(ColumnTypeSummary)super.clone();
      // The copy is detached from any cursor; it needs its own sendEvent before unbind or
      // resolveRef can use it.
      result.context=null;
      return result;
    } catch (CloneNotSupportedException e1) { throw new Error("Can't happen???"); }
  }
  @Override
public void setVariables(XmlCursor context) throws IOException {
  }
  /**
   * Each value field is paired with a has-flag; writeAttributes reads the flag, never the value,
   * to decide presence.
   */
  public boolean semiMixedTypes, hasSemiMixedTypes;
  public boolean nonDate, hasNonDate;
  public boolean date, hasDate;
  public boolean string, hasString;
  public boolean blank, hasBlank;
  public boolean mixedTypes, hasMixedTypes;
  public boolean number, hasNumber;
  public boolean integer, hasInteger;
  public double minValue; public boolean hasMinValue;
  public double maxValue; public boolean hasMaxValue;
  public XMLGregorianCalendar minDate; public boolean hasMinDate;
  public XMLGregorianCalendar maxDate; public boolean hasMaxDate;
  public long count; public boolean hasCount;
  public boolean longText; public boolean hasLongText;
  /**
   * Set by sendEvent, read by unbind and resolveRef, and cleared on clones.
   */
  public XmlCursor context;
  @Override
public final void sendEvent(XmlCursor context) throws IOException {
    // Recording the cursor here is what later lets unbind and resolveRef work without being handed
    // one.
    this.context=context;
    ParseState ps=context.levels[context.elementLevel];
    // A handler registered for the spreadsheet namespace takes precedence; it is cast to
    // SpreadsheetEventHandler and receives this object along with the element.
    ElementEventListener handler=context.getEventHandler(XmlNamespace.openxml_spreadsheet);
    if (handler!=null) {
      ((SpreadsheetEventHandler)handler).handle(ps.elementId,ps.element,this);
      // Storing the handler on the parse state records which listener took this element's start
      // event.
      ps.namespaceHandler=handler;
    } else context.eventHandler.startElement(ps.element);
  }
  @Override
public final void sendEndEvent(XmlCursor context) throws IOException {
    ParseState ps=context.levels[context.elementLevel];
    // The end event uses the same lookup as sendEvent, so start and end go to the same kind of
    // listener as long as the registration is unchanged.
    ElementEventListener handler=context.getEventHandler(XmlNamespace.openxml_spreadsheet);
    if (handler!=null) {
      ((SpreadsheetEventHandler)handler).endColumnTypeSummary(ps.elementId,ps.element);
    } else context.eventHandler.endElement(ps.element);
  }
  @Override
public boolean resolveRef(XmlCursor context, int saveIndex, StreamState state) throws IOException {
    // reactivates the cursor this element was bound to, not the one passed in
    XmlCursor active=this.context;
    this.context=active;
    this.context.makeActive();
    // Always reports false after reactivating the saved cursor.
    return false;
  }
  @Override
public final int moveNextChild(XmlCursor context) throws IOException {
    // A negative result keeps the loop running; any state that settles the outcome assigns a value
    // of zero or more.
    int result=-1;
    ParseState ps=context.levels[context.elementLevel];
    // When the parent level's element was empty there are no children, so 0 is returned without
    // reading.
    if (context.levels[context.elementLevel-1].element.elementEmpty) return 0;
    ElementInfo ei=context.readElementWithMC(transform,false,17612,17613,17614);
    // A null read means nothing can be processed at this level, so the walk ends with 0.
    if (ei==null) return 0;
    ps.inPreorder=false;
    // Each pass either changes state, replaces ei through invalidElement, or sets result; continue
    // re-enters the switch with the new state.
    while (result<0) {
      switch (ps.elementState) {
        case 0: {
          // In state 0 any remaining element is out of place and is handed to invalidElement,
          // which yields the next candidate; only NOELEMENT ends the walk with 0.
          if (ei!=ElementInfo.NOELEMENT) { ei=context.invalidElement(ei,17612,17613,17614); continue; }
          result=0;
          continue;
        }
        case 1: {
          // State 1 records recovery state 2 with index 0, then leaves the switch to reset the
          // child index and move to state 4.
          ps.recoveryState=2; ps.recoveryIndex=0;
          break;
        }
        case 2: {
          break;
        }
        case 3: {
          // State 3 follows an accepted child: the index is counted before the next element is
          // classified.
          ps.elementIndex++;
          // falls through to pick the state for the next child
        }
        case 4: {
          // Example: a child of kind 2339 maps to state 6, which checks the kind and qualification
          // and then sets it up with transform.numberValue.
          ps.elementState=stateForElement(context,ei);
          continue;
        }
        case 5: {
          // Running out of elements while a specific child is still expected is logged as invalid
          // and flagged on the scrub context, then state 0 ends the walk.
          if (ei==ElementInfo.NOELEMENT) {
            if (context.hasLogger()) context.getLogger().logWarning("The element '"+context.getFullPath()+"' ended invalidly");
            if (context.hasScrubContext()) context.getScrubContext().hasInvalidXML=true;
            ps.elementState=0;
            continue;
          }
          // A wrong kind or an unqualified element is treated as invalid, and the returned element
          // is tried again in the same state.
          if (ei.elementKind!=2248) { ei=context.invalidElement(ei,17612,17613,17614); continue; }
          if (!ei.qualified) { ei=context.invalidElement(ei,17612,17613,17614); continue; }
          // Setting state 3 before setupElement means the next call first counts this child and
          // then classifies the following one.
          ps.elementState=3;
          result=context.setupElement(2248,transform.missing);
          continue;
        }
        case 6: {
          if (ei==ElementInfo.NOELEMENT) {
            if (context.hasLogger()) context.getLogger().logWarning("The element '"+context.getFullPath()+"' ended invalidly");
            if (context.hasScrubContext()) context.getScrubContext().hasInvalidXML=true;
            ps.elementState=0;
            continue;
          }
          if (ei.elementKind!=2339) { ei=context.invalidElement(ei,17612,17613,17614); continue; }
          if (!ei.qualified) { ei=context.invalidElement(ei,17612,17613,17614); continue; }
          ps.elementState=3;
          result=context.setupElement(2339,transform.numberValue);
          continue;
        }
        case 7: {
          if (ei==ElementInfo.NOELEMENT) {
            if (context.hasLogger()) context.getLogger().logWarning("The element '"+context.getFullPath()+"' ended invalidly");
            if (context.hasScrubContext()) context.getScrubContext().hasInvalidXML=true;
            ps.elementState=0;
            continue;
          }
          if (ei.elementKind!=2340) { ei=context.invalidElement(ei,17612,17613,17614); continue; }
          if (!ei.qualified) { ei=context.invalidElement(ei,17612,17613,17614); continue; }
          ps.elementState=3;
          result=context.setupElement(2340,transform.boolValue);
          continue;
        }
        case 8: {
          if (ei==ElementInfo.NOELEMENT) {
            if (context.hasLogger()) context.getLogger().logWarning("The element '"+context.getFullPath()+"' ended invalidly");
            if (context.hasScrubContext()) context.getScrubContext().hasInvalidXML=true;
            ps.elementState=0;
            continue;
          }
          if (ei.elementKind!=2341) { ei=context.invalidElement(ei,17612,17613,17614); continue; }
          if (!ei.qualified) { ei=context.invalidElement(ei,17612,17613,17614); continue; }
          ps.elementState=3;
          result=context.setupElement(2341,transform.errorValue);
          continue;
        }
        case 9: {
          if (ei==ElementInfo.NOELEMENT) {
            if (context.hasLogger()) context.getLogger().logWarning("The element '"+context.getFullPath()+"' ended invalidly");
            if (context.hasScrubContext()) context.getScrubContext().hasInvalidXML=true;
            ps.elementState=0;
            continue;
          }
          if (ei.elementKind!=2123) { ei=context.invalidElement(ei,17612,17613,17614); continue; }
          if (!ei.qualified) { ei=context.invalidElement(ei,17612,17613,17614); continue; }
          ps.elementState=3;
          result=context.setupElement(2123,transform.stringValue);
          continue;
        }
        case 10: {
          if (ei==ElementInfo.NOELEMENT) {
            if (context.hasLogger()) context.getLogger().logWarning("The element '"+context.getFullPath()+"' ended invalidly");
            if (context.hasScrubContext()) context.getScrubContext().hasInvalidXML=true;
            ps.elementState=0;
            continue;
          }
          if (ei.elementKind!=2342) { ei=context.invalidElement(ei,17612,17613,17614); continue; }
          if (!ei.qualified) { ei=context.invalidElement(ei,17612,17613,17614); continue; }
          ps.elementState=3;
          result=context.setupElement(2342,transform.dateTime);
          continue;
        }
        default: {
          // Any unrecognised state is reset to 0, which ends the walk or rejects leftover
          // elements.
          context.levels[context.elementLevel].elementState=0;
          continue;
        }
      }
      // states 1 and 2 restart the child count before choosing the next state
      ps.saveCount1=ps.elementIndex; ps.elementIndex=0;
      // Reached only from states 1 and 2: the current child count is saved in saveCount1 before
      // elementIndex restarts at 0.
      ps.elementState=4;
    }
    return result;
  }
  /**
   * Maps each of the six accepted child kinds to the state that validates and sets it up.
   */
  private final int stateForElement(XmlCursor context, ElementInfo ei) throws IOException {
    switch (ei.elementKind) {
      case 2123: return 9;
      case 2248: return 5;
      case 2339: return 6;
      case 2340: return 7;
      case 2341: return 8;
      case 2342: return 10;
    }
    // Any other kind selects state 0, where a real element is handed to invalidElement.
    return 0;
  }
}
