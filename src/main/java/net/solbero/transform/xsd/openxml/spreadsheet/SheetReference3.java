/*
 * Binds one spreadsheet element with a required "sheetId" attribute and an optional "refreshError"
 * attribute, and walks its repeated children of a single kind. sendEvent saves the cursor in state
 * and passes this object to the spreadsheet event handler, moveNextChild steps a state machine
 * that sets up each matching child with transform.externalRowType, and sendEndEvent closes the
 * element. write emits the element name, prefix and attributes into an ElementInfo buffer, and
 * when pendingUnbind is set, unbind reuses writeAttributes on the cursor's current element.
 */
package net.solbero.transform.xsd.openxml.spreadsheet;

import java.io.IOException;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

final public class SheetReference3 implements java.lang.Cloneable, CursorState {
  /**
   * Passed to readElementWithMC and read for externalRowType in moveNextChild, so it must be
   * non-null when children are walked.
   */
  final MsooxSpreadsheetTransform transform;

  /**
   * unbind returns at once unless this is true; readData and unbind both clear it.
   */
  public boolean pendingUnbind;

  private boolean initialized = false;

  /**
   * Written unconditionally by writeAttributes; if never assigned it is emitted as "0".
   */
  public long sheetId;
  public boolean refreshError;
  /**
   * refreshError is emitted only while this flag is true, as "true" or "false".
   */
  public boolean hasRefreshError;


  public SheetReference3(MsooxSpreadsheetTransform inTrans) {
    transform = inTrans;
  }

  public SheetReference3() {
    transform = null;
  }

  /**
   * Reads nothing; it only clears pendingUnbind.
   */
  public final void readData(XmlCursor cursor) throws IOException {
    pendingUnbind = false;
  }

  public boolean modified;

  public boolean isModified() {
    return modified;
  }

  /**
   * Depends on the cursor that sendEvent stored in state; the element buffer is protected before
   * attributes are appended to it.
   */
  final public void unbind() throws IOException {
    if (!pendingUnbind) return;
    pendingUnbind = false;

    XmlCursor cursor = state;
    ElementInfo ehElement = cursor.levels[cursor.elementLevel].element;
    ElementInfo meElement = cursor.levels[cursor.elementLevel].element;

    cursor.protectBuffer(ehElement.buf);

    writeAttributes(cursor, meElement,  ehElement);
  }

  public final void write(TransformLookup lookup,
      NamespaceResolver resolver, XmlNamespace inNamespace, String inName,
      ElementInfo into) throws IOException {
    // elementLength is taken as the whole buffer length after the append, so it matches the length
    // of inName only if reset leaves the buffer empty.
    into.reset();

    // Remap the element name.
    into.elementOffset = 0;
    into.buf.append(inName);
    into.elementLength = into.buf.length();
    into.elementNamespace = inNamespace;

    // Remap the element prefix.
    if (into.elementNamespace == into.defaultNamespace)
      into.prefixLength = 0;
    else {
      // A non-default namespace gets a prefix from mapNamespace, stored after the name.
      String prefix;
      prefix = into.mapNamespace(into.elementNamespace, resolver);
      into.prefixOffset = into.buf.length();
      into.buf.append(prefix);
      into.prefixLength = into.buf.length() - into.prefixOffset;
    }

    writeAttributes(lookup, resolver, into);
  }

  public final void writeAttributes(TransformLookup lookup,
      NamespaceResolver resolver, ElementInfo into) throws IOException {
    into.modified = true;
    CharSequence value = null;

    // Add attributes for an element here

    into.attributeCount = 0;
    // Slot 0 is reused or created on first use; attributeCount restarts at 0 so stale slots are
    // overwritten.
    if (into.attributes[into.attributeCount] == null)
      into.attributes[into.attributeCount] = into.newAttribute();
    ElementInfo.AttributeInfo info = into.attributes[into.attributeCount];
    ++into.attributeCount;

    info.kind = 0;

    StringBuffer buf  = into.buf;

    // Example: buf length 20 and sheetId 7 give valueOffset 20, valueLength 1, nameOffset 21 and
    // nameLength 7 for "sheetId".
    info.valueOffset = buf.length();
    buf.append(sheetId);
    info.valueLength = buf.length() - info.valueOffset;
    info.nameOffset = buf.length();
    buf.append("sheetId");
    info.nameLength = buf.length() - info.nameOffset;
    info.prefixLength = 0;
    info.namespace = XmlNamespace.unknownNamespace;
    if (hasRefreshError) {
      if (into.attributes[into.attributeCount] == null)
        into.attributes[into.attributeCount] = into.newAttribute();
      info = into.attributes[into.attributeCount];
      ++into.attributeCount;

      info.kind = 0;

      buf  = into.buf;

      info.valueOffset = buf.length();
      buf.append(refreshError);
      info.valueLength = buf.length() - info.valueOffset;
      info.nameOffset = buf.length();
      buf.append("refreshError");
      info.nameLength = buf.length() - info.nameOffset;
      info.prefixLength = 0;
      info.namespace = XmlNamespace.unknownNamespace;
    }
  }

  /**
   * Shallow field copy; the catch cannot be reached because the class implements Cloneable.
   */
  final public Object clone() {
    try {
      SheetReference3 sheetReference3 = (SheetReference3) super.clone();
      // The bind cursor isn't transfered to the copy.
      sheetReference3.state = null;

      return sheetReference3;
    }
    catch (CloneNotSupportedException e) {
      throw new Error("Can't happen???");
    }
  }

  /**
   * Set by sendEvent, read by unbind and resolveRef, and cleared in clones.
   */
  public XmlCursor state;

  public void setVariables(XmlCursor cursor) throws IOException {
  }

  /**
   * Saves the cursor, then either gives this object to the spreadsheet handler and records it as
   * namespaceHandler, or sends a generic startElement.
   */
  public final void sendEvent(XmlCursor cursor) throws IOException {
    this.state = cursor;

    ParseState ps = cursor.levels[cursor.elementLevel];

    ElementEventListener eeh;

    eeh = cursor.getEventHandler(XmlNamespace.openxml_spreadsheet);

    if(eeh != null) {
      ((SpreadsheetEventHandler)eeh).handle(ps.elementId, ps.element, this);
      ps.namespaceHandler = eeh;
    }
    else
      cursor.eventHandler.startElement(ps.element);
  }

  /**
   * The spreadsheet handler gets endSheetReference3, otherwise the generic endElement is sent.
   */
  public final void sendEndEvent(XmlCursor cursor) throws IOException {
    ParseState ps = cursor.levels[cursor.elementLevel];
    ElementEventListener eeh;

    eeh = cursor.getEventHandler(XmlNamespace.openxml_spreadsheet);

    if(eeh != null)
      ((SpreadsheetEventHandler)eeh).endSheetReference3(ps.elementId, ps.element);
    else
      cursor.eventHandler.endElement(ps.element);
  }

  /**
   * Reactivates the stored cursor and always returns false.
   */
  public boolean resolveRef(XmlCursor cursor, int refId, StreamState itemState) throws IOException {
    XmlCursor previous = state;

    boolean success = false; ;

    state = previous;
    state.makeActive();

    return success;
  }

  public final int moveNextChild(XmlCursor cursor) throws IOException {
    // Returns 0 when there are no more children, or the setupElement result for a matched child;
    // the caller's level must be at least 1.
    int result = -1;
    ParseState current = cursor.levels[cursor.elementLevel];
    ParseState parPs = cursor.levels[cursor.elementLevel - 1];

    if(parPs.element.elementEmpty)
      return 0;
    ElementInfo meElement = cursor.readElementWithMC(transform, false, 17612, 17613, 17614);

    if(meElement == null)
      return 0;

    current.inPreorder = false;

    while (result < 0) {
      switch (current.elementState) {
        // Only NOELEMENT ends the walk here; other elements are passed to invalidElement and
        // retried.
        case 0:
          if(meElement != ElementInfo.NOELEMENT) {
            meElement = cursor.invalidElement(meElement, 17612, 17613, 17614);
            continue;
          }
          result = 0;
          continue;
        case 1:
          current.recoveryState = 2;
          current.recoveryIndex = 0;
          break;
        case 2:
        case 3:
          break;
        case 4:
          ++current.elementIndex;
          // falls through to match the next repeated child
        case 5:
          // A mismatch, including the end marker, restores elementIndex from saveCount2 and moves
          // to state 0.
          if(meElement.elementKind != 2597) {
            current.elementIndex = current.saveCount2;
            current.elementState = 0;
            continue;
          }
          if(meElement == ElementInfo.NOELEMENT) {
            if(cursor.hasLogger())
              cursor.getLogger().logWarning("The element '"+cursor.getFullPath()+"' ended invalidly");
            if(cursor.hasScrubContext())
              cursor.getScrubContext().hasInvalidXML = true;
            current.elementState = 0;
            continue;
          }
          if(meElement.elementKind != 2597) {
            meElement = cursor.invalidElement(meElement, 17612, 17613, 17614);
            continue;
          }
          if(!meElement.qualified){
            meElement = cursor.invalidElement(meElement, 17612, 17613, 17614);
            continue;
          }
          // After a match, the next call increments elementIndex in state 4 and tries the next
          // child in state 5.
          current.elementState = 4;
          result = cursor.setupElement(2597, transform.externalRowType);
          continue;
        default:
          cursor.levels[cursor.elementLevel].elementState = 0;
          continue;
      }
      // Start matching the repeated child sequence.
      current.saveCount2 = current.elementIndex;
      // Example: entering in state 2 with elementIndex 5 stores 5 in saveCount2, numbers matched
      // children from 0, and puts 5 back when matching stops.
      current.elementIndex = 0;
      current.elementState = 5;
    }
    return result;
  }
}
