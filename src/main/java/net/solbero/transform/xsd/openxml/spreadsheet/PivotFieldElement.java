/*
 * Holds the values of twelve optional attributes, each paired with a has flag, and acts as the
 * cursor state for one element while an XmlCursor streams through a spreadsheet part. sendEvent
 * binds the cursor and passes the start event either to a registered spreadsheet handler or to the
 * cursor's generic handler. moveNextChild then reads and checks the element's children one at a
 * time. On output, write and unbind rebuild the element name, prefix and attributes in the
 * ElementInfo buffer through writeAttributes. The cursor stored by sendEvent is shared state that
 * resolveRef and unbind rely on, so sendEvent must run first; clones start with no cursor.
 */
package net.solbero.transform.xsd.openxml.spreadsheet;

import java.io.IOException;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class PivotFieldElement implements Cloneable, CursorState {
  final MsooxSpreadsheetTransform transform;

  /**
   * needsUnbind gates unbind so that the attributes are rewritten once per request; modified is
   * what isModified reports, and this class never sets it.
   */
  public boolean needsUnbind, modified;

  private boolean dirty=false;

  /**
   * Keeps the transform used to look up enumeration mappers and child types; the no-argument form
   * leaves it null, so it suits only uses that never reach those lookups.
   */
  public PivotFieldElement(MsooxSpreadsheetTransform t) {
    transform=t;
  }
  public PivotFieldElement() {
    transform=null;
  }

  @Override
  public final void readData(XmlCursor context) throws IOException {
    needsUnbind = false;
  }

  @Override
public boolean isModified() {
    return modified;
  }

  @Override
public final void unbind() throws IOException {
    if (!needsUnbind) {
      return;
    }
    needsUnbind = false;
    XmlCursor context = this.context;

    ElementInfo info = context.levels[context.elementLevel].element;
    ElementInfo sch = context.levels[context.elementLevel].element;
    context.protectBuffer (info.buf);
    writeAttributes(context, sch, info);
  }

  @Override
public final void write(
    TransformLookup protoLookup,
    NamespaceResolver namespaceResolver,
    XmlNamespace elementNamespace,
    String elementName,
    ElementInfo ei) throws IOException {
    ei.reset ();
    ei.elementOffset = 0; ei.buf.append(elementName);
    ei.elementLength = ei.buf.length ();
    ei.elementNamespace = elementNamespace;
    // An element in ei's default namespace is written unprefixed; any other namespace is mapped to
    // a prefix through the resolver, and that prefix is stored right after the name.
    if (ei.elementNamespace == ei.defaultNamespace) {
        ei.prefixLength = 0;
      } else {
        String prefix = ei.mapNamespace(
          ei.elementNamespace, namespaceResolver);
        ei.prefixOffset = ei.buf.length ();
        ei.buf.append(prefix);
        ei.prefixLength = ei.buf.length () - ei.prefixOffset;
      }

    writeAttributes(protoLookup, namespaceResolver, ei);
  }

  @Override
public void setVariables(XmlCursor context) throws IOException {
  }

  /**
   * Stores the cursor for later resolveRef and unbind calls, then sends the start event. A
   * spreadsheet-namespace handler, if the cursor has one, gets the element id, the element info
   * and this object, and is remembered on the level's parse state; otherwise the cursor's generic
   * handler gets startElement.
   */
  public final void sendEvent(XmlCursor context)
    throws IOException {
    this.context = context;
    ParseState state = context.levels[context.elementLevel];
    ElementEventListener nsh = context.getEventHandler(XmlNamespace.openxml_spreadsheet);
    if (nsh != null) {
      ((SpreadsheetEventHandler)nsh).handle(state.elementId, state.element, this);
      state.namespaceHandler = nsh;
    }
    else {
      context.eventHandler.startElement(state.element);
    }
  }

  /**
   * Picks the handler the same way as sendEvent, looking it up again rather than reading it from
   * the parse state, and sends the matching end call; the stored cursor is left in place.
   */
  public final void sendEndEvent(XmlCursor context)
    throws IOException {
    ParseState state = context.levels[context.elementLevel];
    ElementEventListener nsh = context.getEventHandler(XmlNamespace.openxml_spreadsheet);
    if (nsh != null) {
      ((SpreadsheetEventHandler)nsh).endPivotFieldElement(state.elementId, state.element);
    }
    else {
      context.eventHandler.endElement(state.element);
    }
  }

  @Override
public boolean resolveRef(
    XmlCursor context,
    int reftype,
    StreamState streamState) throws IOException {
    // reactivates the cursor bound by sendEvent; the passed cursor is not used
    XmlCursor active = this.context;
    boolean retval = false;
    this.context = active;
    this.context.makeActive();
    return retval;
  }

  /**
   * Clears the attribute list and appends one entry per set has flag, in a fixed order from field
   * to fieldPosition. Existing AttributeInfo slots are reused and only empty ones are allocated.
   * Each value goes into the shared buffer before its name, and both are recorded as offset and
   * length. For example, with buffer length 20 and fieldIndex 7, the value sits at 20 with length
   * 1 and "field" at 21 with length 5. Every attribute is unprefixed, in the unknown namespace,
   * with kind 0.
   */
  public final void writeAttributes(TransformLookup protoLookup,
      NamespaceResolver namespaceResolver,
      ElementInfo ei) throws IOException {
    ei.modified = true;
    ElementInfo.AttributeInfo ai = null;
    ei.attributeCount = 0;
  if (hasField) {
    if (ei.attributes[ei.attributeCount] == null) {
      ei.attributes[ei.attributeCount] = ei.newAttribute();
    }
    ai = ei.attributes[ei.attributeCount];
    ei.attributeCount += 1;
    ai.kind = 0;
    StringBuffer buf = ei.buf;
    ai.valueOffset = buf.length();
    buf.append(fieldIndex);
    ai.valueLength = buf.length() - ai.valueOffset;
    ai.nameOffset = buf.length();
    {

      buf.append("field");
      ai.nameLength = buf.length() - ai.nameOffset;
    }
    ai.prefixLength = 0;
    ai.namespace = XmlNamespace.unknownNamespace;
  }
  if (hasType) {
    if (ei.attributes[ei.attributeCount] == null) {
      ei.attributes[ei.attributeCount] = ei.newAttribute();
    }
    ai = ei.attributes[ei.attributeCount];
    ei.attributeCount += 1;
    ai.kind = 0;
    StringBuffer buf = ei.buf;
    ai.valueOffset = buf.length();
    // The int type is turned back into its text form by the transform's enumeration mapper, which
    // writes straight into the buffer.
    transform.sheetHelper41.unmapEnumeration(buf,  type   );
    ai.valueLength = buf.length() - ai.valueOffset;
    ai.nameOffset = buf.length();
    {

      buf.append("type");
      ai.nameLength = buf.length() - ai.nameOffset;
    }
    ai.prefixLength = 0;
    ai.namespace = XmlNamespace.unknownNamespace;
  }
  if (hasDataOnly) {
    if (ei.attributes[ei.attributeCount] == null) {
      ei.attributes[ei.attributeCount] = ei.newAttribute();
    }
    ai = ei.attributes[ei.attributeCount];
    ei.attributeCount += 1;
    ai.kind = 0;
    StringBuffer buf = ei.buf;
    ai.valueOffset = buf.length();
    // Boolean attributes go through StringBuffer.append(boolean), so the value is "true" or
    // "false".
    buf.append(dataOnly);
    ai.valueLength = buf.length() - ai.valueOffset;
    ai.nameOffset = buf.length();
    {

      buf.append("dataOnly");
      ai.nameLength = buf.length() - ai.nameOffset;
    }
    ai.prefixLength = 0;
    ai.namespace = XmlNamespace.unknownNamespace;
  }
  if (hasLabelOnly) {
    if (ei.attributes[ei.attributeCount] == null) {
      ei.attributes[ei.attributeCount] = ei.newAttribute();
    }
    ai = ei.attributes[ei.attributeCount];
    ei.attributeCount += 1;
    ai.kind = 0;
    StringBuffer buf = ei.buf;
    ai.valueOffset = buf.length();
    buf.append(labelOnly);
    ai.valueLength = buf.length() - ai.valueOffset;
    ai.nameOffset = buf.length();
    {

      buf.append("labelOnly");
      ai.nameLength = buf.length() - ai.nameOffset;
    }
    ai.prefixLength = 0;
    ai.namespace = XmlNamespace.unknownNamespace;
  }
  if (hasGrandRow) {
    if (ei.attributes[ei.attributeCount] == null) {
      ei.attributes[ei.attributeCount] = ei.newAttribute();
    }
    ai = ei.attributes[ei.attributeCount];
    ei.attributeCount += 1;
    ai.kind = 0;
    StringBuffer buf = ei.buf;
    ai.valueOffset = buf.length();
    buf.append(grandRow);
    ai.valueLength = buf.length() - ai.valueOffset;
    ai.nameOffset = buf.length();
    {

      buf.append("grandRow");
      ai.nameLength = buf.length() - ai.nameOffset;
    }
    ai.prefixLength = 0;
    ai.namespace = XmlNamespace.unknownNamespace;
  }
  if (hasGrandCol) {
    if (ei.attributes[ei.attributeCount] == null) {
      ei.attributes[ei.attributeCount] = ei.newAttribute();
    }
    ai = ei.attributes[ei.attributeCount];
    ei.attributeCount += 1;
    ai.kind = 0;
    StringBuffer buf = ei.buf;
    ai.valueOffset = buf.length();
    buf.append(grandCol);
    ai.valueLength = buf.length() - ai.valueOffset;
    ai.nameOffset = buf.length();
    {

      buf.append("grandCol");
      ai.nameLength = buf.length() - ai.nameOffset;
    }
    ai.prefixLength = 0;
    ai.namespace = XmlNamespace.unknownNamespace;
  }
  if (hasCacheIndex) {
    if (ei.attributes[ei.attributeCount] == null) {
      ei.attributes[ei.attributeCount] = ei.newAttribute();
    }
    ai = ei.attributes[ei.attributeCount];
    ei.attributeCount += 1;
    ai.kind = 0;
    StringBuffer buf = ei.buf;
    ai.valueOffset = buf.length();
    buf.append(cacheIndex);
    ai.valueLength = buf.length() - ai.valueOffset;
    ai.nameOffset = buf.length();
    {

      buf.append("cacheIndex");
      ai.nameLength = buf.length() - ai.nameOffset;
    }
    ai.prefixLength = 0;
    ai.namespace = XmlNamespace.unknownNamespace;
  }
  if (hasOutline) {
    if (ei.attributes[ei.attributeCount] == null) {
      ei.attributes[ei.attributeCount] = ei.newAttribute();
    }
    ai = ei.attributes[ei.attributeCount];
    ei.attributeCount += 1;
    ai.kind = 0;
    StringBuffer buf = ei.buf;
    ai.valueOffset = buf.length();
    buf.append(outline);
    ai.valueLength = buf.length() - ai.valueOffset;
    ai.nameOffset = buf.length();
    {

      buf.append("outline");
      ai.nameLength = buf.length() - ai.nameOffset;
    }
    ai.prefixLength = 0;
    ai.namespace = XmlNamespace.unknownNamespace;
  }
  if (hasOffset) {
    if (ei.attributes[ei.attributeCount] == null) {
      ei.attributes[ei.attributeCount] = ei.newAttribute();
    }
    ai = ei.attributes[ei.attributeCount];
    ei.attributeCount += 1;
    ai.kind = 0;
    StringBuffer buf = ei.buf;
    ai.valueOffset = buf.length();
    {
      // A null offset still produces the attribute, with an empty value of length 0.
      if (offset != null) {
        buf.append(offset);
      }
    }
    ai.valueLength = buf.length() - ai.valueOffset;
    ai.nameOffset = buf.length();
    {

      buf.append("offset");
      ai.nameLength = buf.length() - ai.nameOffset;
    }
    ai.prefixLength = 0;
    ai.namespace = XmlNamespace.unknownNamespace;
  }
  if (hasCollapsedLevelsAreSubtotals) {
    if (ei.attributes[ei.attributeCount] == null) {
      ei.attributes[ei.attributeCount] = ei.newAttribute();
    }
    ai = ei.attributes[ei.attributeCount];
    ei.attributeCount += 1;
    ai.kind = 0;
    StringBuffer buf = ei.buf;
    ai.valueOffset = buf.length();
    buf.append(collapsedLevelsAreSubtotals);
    ai.valueLength = buf.length() - ai.valueOffset;
    ai.nameOffset = buf.length();
    {

      buf.append("collapsedLevelsAreSubtotals");
      ai.nameLength = buf.length() - ai.nameOffset;
    }
    ai.prefixLength = 0;
    ai.namespace = XmlNamespace.unknownNamespace;
  }
  if (hasAxis) {
    if (ei.attributes[ei.attributeCount] == null) {
      ei.attributes[ei.attributeCount] = ei.newAttribute();
    }
    ai = ei.attributes[ei.attributeCount];
    ei.attributeCount += 1;
    ai.kind = 0;
    StringBuffer buf = ei.buf;
    ai.valueOffset = buf.length();
    // axis is converted by a different enumeration mapper than the one used for type.
    transform.pivotAxisEnumeration.unmapEnumeration(buf,  axis   );
    ai.valueLength = buf.length() - ai.valueOffset;
    ai.nameOffset = buf.length();
    {

      buf.append("axis");
      ai.nameLength = buf.length() - ai.nameOffset;
    }
    ai.prefixLength = 0;
    ai.namespace = XmlNamespace.unknownNamespace;
  }
  if (hasFieldPosition) {
    if (ei.attributes[ei.attributeCount] == null) {
      ei.attributes[ei.attributeCount] = ei.newAttribute();
    }
    ai = ei.attributes[ei.attributeCount];
    ei.attributeCount += 1;
    ai.kind = 0;
    StringBuffer buf = ei.buf;
    ai.valueOffset = buf.length();
    // The long is appended in decimal, so a fieldPosition of 12 becomes the two characters "12".
    buf.append(fieldPosition);
    ai.valueLength = buf.length() - ai.valueOffset;
    ai.nameOffset = buf.length();
    {

      buf.append("fieldPosition");
      ai.nameLength = buf.length() - ai.nameOffset;
    }
    ai.prefixLength = 0;
    ai.namespace = XmlNamespace.unknownNamespace;
  }
  }

  /**
   * Makes a shallow copy with the cursor cleared, so the copy needs its own sendEvent before
   * resolveRef or unbind; all flags and values are copied. The Error branch cannot run, because
   * the class implements Cloneable.
   */
  @Override
  public final Object clone () {
    try {
      PivotFieldElement newObj = (PivotFieldElement)super.clone ();
      newObj.context = null;
      return newObj;
    } catch (CloneNotSupportedException e) {
      throw new Error ("Can't happen???");
    }
  }

  /**
   * Each flag decides whether writeAttributes emits the matching attribute; a value whose flag is
   * false is ignored.
   */
  public boolean hasField, hasType, hasDataOnly, hasLabelOnly, hasGrandRow, hasGrandCol, hasCacheIndex, hasOutline, hasOffset, hasCollapsedLevelsAreSubtotals, hasAxis, hasFieldPosition;

  public int fieldIndex; public int type; public boolean dataOnly; public boolean labelOnly; public boolean grandRow; public boolean grandCol; public boolean cacheIndex; public boolean outline; public String offset; public boolean collapsedLevelsAreSubtotals; public int axis; public long fieldPosition;

  /**
   * Set by sendEvent, read by resolveRef and unbind, and cleared on clones.
   */
  public XmlCursor context;

  @Override
public final int moveNextChild(XmlCursor context) throws IOException {
    ParseState state = context.levels[context.elementLevel];
    int retval = -1;
    if (context.levels[context.elementLevel - 1].element.elementEmpty) {
      return 0;
    }
    ElementInfo sch = null;
    sch = context.readElementWithMC(
      transform, false, 0x44CC , 0x44CD , 0x44CE );
    if (sch == null) {
      return 0;
    }
    state.inPreorder = false;
    // states 1-3 expect the first child element, state 4 the trailing one
    while (retval < 0) {
      switch (state.elementState) {
        // State 0 accepts only the end of the children; any other element is reported as invalid
        // and replaced.
        case 0:
          if (sch != ElementInfo.NOELEMENT) {
            sch = context.invalidElement(sch, 0x44CC , 0x44CD , 0x44CE );
            continue;
          }
          retval = 0;
          break;
        // State 1 first sets the recovery state to 2 and the recovery index to 0, then is handled
        // like states 2 and 3.
        case 1:
          state.recoveryState = 2;
          state.recoveryIndex = 0;
          // fall thru
        case 2:
        case 3:
          // The first child is optional. Any other kind restores elementIndex from saveCount2 and
          // moves to state 4, and since break only leaves the switch, the same element is tested
          // again there.
          if (sch.elementKind != 0xA7C ) {
            state.elementIndex = state.saveCount2;
            state.elementState = 4;
            break;
          }
          if (sch == ElementInfo.NOELEMENT) {
            if (context.hasLogger()) {
              context.getLogger().logWarning(
                "The element '" + context.getFullPath()
                  + "' ended invalidly");
            }
            if (context.hasScrubContext()) {
              context.getScrubContext().hasInvalidXML = true;
            }
            state.elementState = 0;
            continue;
          }
          if (sch.elementKind != 0xA7C ) {
            sch = context.invalidElement(
              sch, 0x44CC , 0x44CD , 0x44CE );
            continue;
          }
          if (!sch.qualified) {
            sch = context.invalidElement(
              sch, 0x44CC , 0x44CD , 0x44CE );
            continue;
          }
          // Setting state 4 before setupElement means the next call looks for the trailing child.
          state.elementState = 4;
          retval = context.setupElement(
            0xA7C , transform.pivotFieldChildPart);
          break;

      case 4:
          // The trailing child is optional too; anything else drops to state 0, which ends on the
          // end of the children and rejects everything else.
          if (sch.elementKind != 0x7D3 ) {
            state.elementIndex = state.saveCount2;
            state.elementState = 0;
            break;
          }
          if (sch == ElementInfo.NOELEMENT) {
            if (context.hasLogger()) {
              context.getLogger().logWarning(
                "The element '" + context.getFullPath()
                  + "' ended invalidly");
            }
            if (context.hasScrubContext()) {
              context.getScrubContext().hasInvalidXML = true;
            }
            state.elementState = 0;
            continue;
          }
          if (sch.elementKind != 0x7D3 ) {
            sch = context.invalidElement(
              sch, 0x44CC , 0x44CD , 0x44CE );
            continue;
          }
          if (!sch.qualified) {
            sch = context.invalidElement(
              sch, 0x44CC , 0x44CD , 0x44CE );
            continue;
          }
          // After the trailing child, only the end of the children may follow.
          state.elementState = 0;
          retval = context.setupElement(
            0x7D3 , transform.extensionListType);
          break;

      // An unknown state is reset to 0, and the loop runs again in that state.
      default:
        context.levels[context.elementLevel].elementState = 0;
      }
    }
    return retval;
  }

};
