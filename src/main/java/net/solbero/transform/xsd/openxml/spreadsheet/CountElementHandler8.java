/*
 * Holds a count value for one spreadsheet element, writes it back as an optional count attribute,
 * and walks that element's children. sendEvent stores the cursor and passes the element either to
 * the registered spreadsheet namespace handler or to the generic start event. When pendingEnd is
 * set, unbind later rewrites the attribute list into the current element's buffer. write lays out
 * the element name and an optional prefix in a reset ElementInfo before appending attributes.
 * moveNextChild runs a per-level state machine that accepts any number of kind-2121 elements, then
 * at most one kind-2003 element.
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

public final class CountElementHandler8 implements Cloneable, CursorState {

  /**
   * Supplies the child element types used by moveNextChild, which dereferences it; the no-argument
   * constructor leaves it null.
   */
  final MsooxSpreadsheetTransform transform;
  /**
   * Set by callers to ask unbind to regenerate attributes; readData and unbind both clear it.
   */
  public boolean pendingEnd;
  public long count;
  /**
   * hasCount alone decides whether writeAttributes emits count; modified is returned by isModified
   * but not assigned within this class.
   */
  public boolean hasCount, modified;
  public CountElementHandler8(MsooxSpreadsheetTransform transform) {
    this.transform = transform;
  }
  public CountElementHandler8() {
    transform = null;
  }
  /**
   * Captured by sendEvent; unbind and resolveRef dereference it, so sendEvent must run before
   * either of them.
   */
  public XmlCursor context;
  private boolean initialized = false;
  public final void readData(XmlCursor context) throws IOException {
    pendingEnd = false;
  }
  public boolean isModified() { return modified; }
  /**
   * Clears pendingEnd before doing any work, so a second call does nothing. Protects the current
   * level's element buffer and rebuilds that element's attributes, with the cursor and the element
   * filling the lookup and resolver arguments.
   */
  public final void unbind() throws IOException {
    if (!pendingEnd)
      return;
    pendingEnd = false;
    XmlCursor context = this.context;
    ElementInfo startElement = context.levels[context.elementLevel].element;
    ElementInfo endElement = context.levels[context.elementLevel].element;
    context.protectBuffer(startElement.buf);
    writeAttributes(context, endElement, startElement);
  }
  /**
   * Appends the local name at offset 0 and adds a prefix only when the namespace is not identical
   * to the default. For example, name "c" whose namespace maps to prefix "x" gives buf "cx",
   * elementLength 1, prefixOffset 1 and prefixLength 1.
   */
  public final void write(TransformLookup transformLookup, NamespaceResolver namespaceResolver, XmlNamespace namespace, String name, ElementInfo info) throws IOException {
    info.reset();
    info.elementOffset = 0;
    info.buf.append(name);
    info.elementLength = info.buf.length();
    info.elementNamespace = namespace;
    if(info.elementNamespace == info.defaultNamespace)
      info.prefixLength = 0;
    else {
      String prefix = info.mapNamespace(info.elementNamespace, namespaceResolver);
      info.prefixOffset = info.buf.length();
      info.buf.append(prefix);
      info.prefixLength = info.buf.length() - info.prefixOffset;
    }
    writeAttributes(transformLookup, namespaceResolver, info);
  }
  /**
   * Restarts the attribute list at zero and reuses existing AttributeInfo slots, allocating only
   * empty ones. Value and name are stored as offset/length pairs in info.buf. With buf length 3
   * and count 42, the value occupies offsets 3-4 and "count" occupies 5-9.
   */
  public final void writeAttributes(TransformLookup transformLookup, NamespaceResolver namespaceResolver, ElementInfo info) throws IOException {
    info.modified = true;
    StringBuffer buffer;
    info.attributeCount = 0;
    if(hasCount) {
      if(info.attributes[info.attributeCount] == null)
        info.attributes[info.attributeCount] = info.newAttribute();
      ElementInfo.AttributeInfo attr = info.attributes[info.attributeCount];
      ++info.attributeCount;
      attr.kind = 0;
      buffer = info.buf;
      attr.valueOffset = buffer.length();
      buffer.append(count);
      attr.valueLength = buffer.length() - attr.valueOffset;
      attr.nameOffset = buffer.length();
      buffer.append("count");
      attr.nameLength = buffer.length() - attr.nameOffset;
      attr.prefixLength = 0;
      attr.namespace = XmlNamespace.unknownNamespace;
    }
  }
  /**
   * Makes a shallow copy with the cursor cleared, so the copy must go through sendEvent before
   * unbind. The exception cannot arise because the class implements Cloneable.
   */
  public final Object clone() {
    try {
      CountElementHandler8 writer =  (CountElementHandler8)super.clone();
      writer.context = null;
      return writer;
    }
    catch(CloneNotSupportedException error) {
      throw new Error("Can't happen???");
    }
  }
  public void setVariables(XmlCursor cursor) throws IOException { }
  /**
   * A registered spreadsheet handler receives this object and is recorded as the level's namespace
   * handler; otherwise the generic startElement fires.
   */
  public final void sendEvent(XmlCursor cursor) throws IOException {
    context = cursor;
    ParseState level = cursor.levels[cursor.elementLevel];
    ElementEventListener handler = cursor.getEventHandler(XmlNamespace.openxml_spreadsheet);
    if(handler != null) {
      ((SpreadsheetEventHandler)handler).handle(level.elementId, level.element, this);
      level.namespaceHandler = handler;
    }
    else
      cursor.eventHandler.startElement(level.element);
  }
  /**
   * Looks up the handler again instead of reading level.namespaceHandler, then calls either the
   * type-specific end callback or the generic endElement.
   */
  public final void sendEndEvent(XmlCursor cursor) throws IOException {
    ParseState level = cursor.levels[cursor.elementLevel];
    ElementEventListener handler = cursor.getEventHandler(XmlNamespace.openxml_spreadsheet);
    if(handler != null)
      ((SpreadsheetEventHandler)handler).endCountElementHandler8(level.elementId, level.element);
    else
      cursor.eventHandler.endElement(level.element);
  }
  /**
   * Reactivates the stored context and returns false whatever cursor, refId or state is passed.
   */
  public boolean resolveRef(XmlCursor cursor, int refId, StreamState state) throws IOException {
    XmlCursor ctx = context;
    boolean result = false;
    context = ctx;
    context.makeActive();
    return result;
  }
  /**
   * Returns 0 if the parent element is empty or no header can be read. The codes 17612-17614 pass
   * unchanged to both the read and invalidElement.
   */
  public final int moveNextChild(XmlCursor cursor) throws IOException {
    ElementInfo header;
    ParseState levels[] = cursor.levels;
    ParseState level = levels[cursor.elementLevel];
    ParseState parentLevel = levels[cursor.elementLevel - 1];
    if(parentLevel.element.elementEmpty)
         return 0;
    header = cursor.readElementWithMC(transform, false, 17612, 17613, 17614);
    if(header == null)
         return 0;
    level.inPreorder = false;
    int result = -1;
    // Repeats until a state sets result to zero or more; states that only change elementState or
    // replace header go round again with the current header.
    do {
      if(result >= 0)
        break;
      switch(level.elementState) {
      default:
         // Any unknown state falls back to state 0 and is re-evaluated on the next pass.
         levels[cursor.elementLevel].elementState = 0;
         break;
      case 0: 
         // At end of children the result is 0; any other element goes to invalidElement, whose
         // return value becomes the next header.
         if(header == ElementInfo.NOELEMENT)
  result = 0;
else
  header = cursor.invalidElement(header, 17612, 17613, 17614);
         break;
      case 1: 
         // State 1 also resets the recovery fields, then falls through with states 2 and 3 to save
         // elementIndex, zero it and start the 2121 run.
         level.recoveryState = 2;
         level.recoveryIndex = 0;
      case 2: 
      case 3: 
         level.saveCount2 = level.elementIndex;
         level.elementIndex = 0;
         level.elementState = 5;
         break;
      case 4: 
         // Reached after a kind-2121 element was set up: counts it, then falls through to test the
         // next header.
         level.elementIndex++;
      case 5: 
         // A header of any other kind ends the run; the saved index is restored and state 6
         // re-examines the same header on the next pass.
         if(header.elementKind != 2121) {
  level.elementIndex = level.saveCount2;
  level.elementState = 6;
}
else
if(header == ElementInfo.NOELEMENT) {
  if(cursor.hasLogger())
           cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
  if(cursor.hasScrubContext())
           cursor.getScrubContext().hasInvalidXML = true;
  level.elementState = 0;
}
else
if(header.elementKind != 2121)
  header = cursor.invalidElement(header, 17612, 17613, 17614);
else
if(!header.qualified)
  header = cursor.invalidElement(header, 17612, 17613, 17614);
else {
  // Stays in state 4 so that the next call counts this element and looks for another 2121.
  level.elementState = 4;
  result = cursor.setupElement(2121, transform.recordEntry);
}
         break;
      case 6: 
         // Anything other than kind 2003 means the optional element is absent; state 0 then treats
         // the header as the end or as invalid.
         if(header.elementKind != 2003) {
  level.elementIndex = level.saveCount2;
  level.elementState = 0;
}
else
if(header == ElementInfo.NOELEMENT) {
  if(cursor.hasLogger())
           cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
  if(cursor.hasScrubContext())
           cursor.getScrubContext().hasInvalidXML = true;
  level.elementState = 0;
}
else
if(header.elementKind != 2003)
  header = cursor.invalidElement(header, 17612, 17613, 17614);
else
if(!header.qualified)
  header = cursor.invalidElement(header, 17612, 17613, 17614);
else {
  // After the 2003 element, only the end of children is accepted.
  level.elementState = 0;
  result = cursor.setupElement(2003, transform.extensionListType);
}
         break;
      }
    } while(true);
    return result;
  }
}
