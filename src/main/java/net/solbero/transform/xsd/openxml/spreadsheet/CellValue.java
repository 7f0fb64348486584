/*
 * Binds one spreadsheet element whose optional attributes ("v", "u", "f", "c", "cp") are held in
 * public fields with has-flags, and walks its repeated children. During parsing, sendEvent stores
 * the cursor in state and hands this object to the spreadsheet event handler (or sends a generic
 * start event), moveNextChild steps a small state machine over children of one kind, and
 * sendEndEvent closes the element. For output, write lays the element name and prefix into an
 * ElementInfo buffer and writeAttributes appends each attribute to that same buffer as
 * offset/length pairs. unbind rewrites the attributes of the cursor's current element, but only
 * when pendingUnbind is set.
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
import net.solbero.core.xml.XsdBinding;

final public class CellValue implements java.lang.Cloneable, CursorState {
  /**
   * Passed to readElementWithMC and read for xType in moveNextChild, so it must be non-null
   * whenever children are walked; the no-argument constructor leaves it null.
   */
  final MsooxSpreadsheetTransform transform;

  /**
   * Gate for unbind: unbind does nothing unless this is true, and both readData and unbind clear
   * it, so one setting causes at most one rewrite.
   */
  public boolean pendingUnbind;

  private boolean initialized = false;

  public XMLGregorianCalendar dateValue;
  public boolean unique;
  /**
   * Each has-flag decides whether writeAttributes emits the matching attribute; the value field is
   * ignored while its flag is false.
   */
  public boolean hasUnique;
  public boolean shared;
  public boolean hasShared;
  public java.lang.String calcChainId;
  public boolean hasCalcChainId;
  public long cellPosition;
  public boolean hasCellPosition;


  public CellValue(MsooxSpreadsheetTransform inTrans) {
    transform = inTrans;
  }

  public CellValue() {
    transform = null;
  }

  /**
   * Reads no attribute values; it only clears pendingUnbind, so the fields keep whatever the
   * caller assigned.
   */
  public final void readData(XmlCursor cursor) throws IOException {
    pendingUnbind = false;
  }

  public boolean modified;

  public boolean isModified() {
    return modified;
  }

  /**
   * Uses the cursor saved by sendEvent, so sendEvent must have run first; protectBuffer is applied
   * to the element's buffer before writeAttributes appends to it.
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
    // Offsets below are measured from the current buffer length; elementLength takes the whole
    // buffer length, so it equals the length of inName only when reset leaves the buffer empty.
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
      // Outside the default namespace the prefix returned by mapNamespace is appended after the
      // name and located by prefixOffset and prefixLength.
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
    // Attribute slots are reused: attributeCount restarts at 0 and a slot object is created only
    // the first time its index is reached.
    if (into.attributes[into.attributeCount] == null)
      into.attributes[into.attributeCount] = into.newAttribute();
    ElementInfo.AttributeInfo info = into.attributes[into.attributeCount];
    ++into.attributeCount;

    info.kind = 0;

    StringBuffer buf  = into.buf;

    // The value is appended before the name. "v" is always emitted, with an empty value (length 0)
    // when dateValue is null.
    info.valueOffset = buf.length();
    if (dateValue != null) {
      XsdBinding.unbindDateTime(dateValue, buf);
    }
    info.valueLength = buf.length() - info.valueOffset;
    info.nameOffset = buf.length();
    buf.append("v");
    info.nameLength = buf.length() - info.nameOffset;
    info.prefixLength = 0;
    info.namespace = XmlNamespace.unknownNamespace;
    if (hasUnique) {
      if (into.attributes[into.attributeCount] == null)
        into.attributes[into.attributeCount] = into.newAttribute();
      info = into.attributes[into.attributeCount];
      ++into.attributeCount;

      info.kind = 0;

      buf  = into.buf;

      info.valueOffset = buf.length();
      // buf.append(boolean) writes "true" or "false", so valueLength here is 4 or 5.
      buf.append(unique);
      info.valueLength = buf.length() - info.valueOffset;
      info.nameOffset = buf.length();
      buf.append("u");
      info.nameLength = buf.length() - info.nameOffset;
      info.prefixLength = 0;
      info.namespace = XmlNamespace.unknownNamespace;
    }
    if (hasShared) {
      if (into.attributes[into.attributeCount] == null)
        into.attributes[into.attributeCount] = into.newAttribute();
      info = into.attributes[into.attributeCount];
      ++into.attributeCount;

      info.kind = 0;

      buf  = into.buf;

      info.valueOffset = buf.length();
      buf.append(shared);
      info.valueLength = buf.length() - info.valueOffset;
      info.nameOffset = buf.length();
      buf.append("f");
      info.nameLength = buf.length() - info.nameOffset;
      info.prefixLength = 0;
      info.namespace = XmlNamespace.unknownNamespace;
    }
    if (hasCalcChainId) {
      if (into.attributes[into.attributeCount] == null)
        into.attributes[into.attributeCount] = into.newAttribute();
      info = into.attributes[into.attributeCount];
      ++into.attributeCount;

      info.kind = 0;

      buf  = into.buf;

      info.valueOffset = buf.length();
      // With hasCalcChainId set but calcChainId null, a "c" attribute is still emitted with an
      // empty value.
      if (calcChainId != null) {
        value = calcChainId;
        buf.append(value);
      }
      info.valueLength = buf.length() - info.valueOffset;
      info.nameOffset = buf.length();
      buf.append("c");
      info.nameLength = buf.length() - info.nameOffset;
      info.prefixLength = 0;
      info.namespace = XmlNamespace.unknownNamespace;
    }
    if (hasCellPosition) {
      if (into.attributes[into.attributeCount] == null)
        into.attributes[into.attributeCount] = into.newAttribute();
      info = into.attributes[into.attributeCount];
      ++into.attributeCount;

      info.kind = 0;

      buf  = into.buf;

      // Example: buf length 10 and cellPosition 42 give valueOffset 10, valueLength 2, nameOffset
      // 12 and nameLength 2 for "cp".
      info.valueOffset = buf.length();
      buf.append(cellPosition);
      info.valueLength = buf.length() - info.valueOffset;
      info.nameOffset = buf.length();
      buf.append("cp");
      info.nameLength = buf.length() - info.nameOffset;
      info.prefixLength = 0;
      info.namespace = XmlNamespace.unknownNamespace;
    }
  }

  /**
   * Object.clone copies field by field; because the class implements Cloneable the catch cannot be
   * reached, so it throws an Error.
   */
  final public Object clone() {
    try {
      CellValue cellValue = (CellValue) super.clone();
      // The bind cursor isn't transfered to the copy.
      cellValue.state = null;

      return cellValue;
    }
    catch (CloneNotSupportedException e) {
      throw new Error("Can't happen???");
    }
  }

  /**
   * Cursor captured by sendEvent and read by unbind and resolveRef; clones start with it null.
   */
  public XmlCursor state;

  public void setVariables(XmlCursor cursor) throws IOException {
  }

  /**
   * Remembers the cursor for unbind and resolveRef. A registered spreadsheet-namespace handler
   * receives this object and is recorded as the level's namespaceHandler; otherwise the generic
   * startElement event is sent.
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
   * Mirrors sendEvent: the spreadsheet handler gets endCellValue, otherwise the generic endElement
   * is sent.
   */
  public final void sendEndEvent(XmlCursor cursor) throws IOException {
    ParseState ps = cursor.levels[cursor.elementLevel];
    ElementEventListener eeh;

    eeh = cursor.getEventHandler(XmlNamespace.openxml_spreadsheet);

    if(eeh != null)
      ((SpreadsheetEventHandler)eeh).endCellValue(ps.elementId, ps.element);
    else
      cursor.eventHandler.endElement(ps.element);
  }

  /**
   * Resolves nothing: it reactivates the cursor stored in state and returns false, whatever the
   * arguments.
   */
  public boolean resolveRef(XmlCursor cursor, int refId, StreamState itemState) throws IOException {
    XmlCursor previous = state;

    boolean success = false; ;

    state = previous;
    state.makeActive();

    return success;
  }

  public final int moveNextChild(XmlCursor cursor) throws IOException {
    // The loop runs until result is non-negative: 0 means no further child, while a value from
    // setupElement means a child was set up. Reading elementLevel - 1 requires a level of 1 or
    // deeper.
    int result = -1;
    ParseState current = cursor.levels[cursor.elementLevel];
    ParseState parPs = cursor.levels[cursor.elementLevel - 1];

    // An empty parent or a null read ends the walk with 0 and leaves the state untouched.
    if(parPs.element.elementEmpty)
      return 0;
    ElementInfo meElement = cursor.readElementWithMC(transform, false, 17612, 17613, 17614);

    if(meElement == null)
      return 0;

    current.inPreorder = false;

    while (result < 0) {
      switch (current.elementState) {
        // State 0 accepts only the end marker NOELEMENT, returning 0; any other element goes
        // through invalidElement and the loop retries with what that returns.
        case 0:
          if(meElement != ElementInfo.NOELEMENT) {
            meElement = cursor.invalidElement(meElement, 17612, 17613, 17614);
            continue;
          }
          result = 0;
          continue;
        // States 1 to 3 leave the switch to start the child sequence below; state 1 also records
        // recovery state 2 at index 0.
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
          // A child of another kind, the end marker included, restores the elementIndex saved in
          // saveCount2 and drops to state 0 to finish.
          if(meElement.elementKind != 2249) {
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
          if(meElement.elementKind != 2249) {
            meElement = cursor.invalidElement(meElement, 17612, 17613, 17614);
            continue;
          }
          if(!meElement.qualified){
            meElement = cursor.invalidElement(meElement, 17612, 17613, 17614);
            continue;
          }
          // State 4 marks a matched child; on the next call it increments elementIndex and falls
          // into state 5 to look for another.
          current.elementState = 4;
          result = cursor.setupElement(2249, transform.xType);
          continue;
        default:
          cursor.levels[cursor.elementLevel].elementState = 0;
          continue;
      }
      // Start matching the repeated child sequence.
      current.saveCount2 = current.elementIndex;
      // Trace: entering in state 1 with elementIndex 3 saves 3 in saveCount2, counts matched
      // children from 0 in state 5, and restores 3 once a different element arrives.
      current.elementIndex = 0;
      current.elementState = 5;
    }
    return result;
  }
}
