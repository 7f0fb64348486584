/*
 * Holds the values for one element and writes them as its attributes ref, firstHeaderRow,
 * firstDataRow and firstDataCol, plus rowPageCount and colPageCount when their flags are set.
 * Start and end events go to the spreadsheet handler when the cursor has one registered. sendEvent
 * stores the cursor in parser. When dirty is set, unbind rewrites the current element's attributes
 * through that cursor, and resolveRef reactivates it. write builds an element from a local name
 * and namespace and then adds the same attributes. Unlike the content handlers, it reads no simple
 * content and sends no text event.
 */
package net.solbero.transform.xsd.openxml.spreadsheet;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.ElementInfo.AttributeInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class TableRangeHandler implements Cloneable, CursorState {
  final MsooxSpreadsheetTransform transform;

  public boolean dirty;
  public boolean modified;
    /**
     * Value of the ref attribute. When null, the value is empty but the attribute is still
     * written.
     */
    public java.lang.String refRange;
    public long firstHeaderRow;
    public long firstDataRow;
    public long firstDataCol;
    /**
     * rowPageCount is written only while hasRowPageCount is true, and colPageCount only while
     * hasColPageCount is true.
     */
    public long rowPageCount;
    public boolean hasRowPageCount;
    public long colPageCount;
    public boolean hasColPageCount;
  private boolean initialized = false;
  /**
   * Cursor set by sendEvent and used by unbind and resolveRef; clone sets it back to null.
   */
  public XmlCursor parser;


  public TableRangeHandler(MsooxSpreadsheetTransform transform) {
    this.transform = transform;
  }

  public TableRangeHandler() {
    this.transform = null;
  }

  @Override
  public final void readData(net.solbero.core.xml.XmlCursor parser) throws java.io.IOException {
    // Only clears dirty, so a following unbind keeps the attributes as read. No readSimpleContent
    // call is made here.
    dirty = false;
  }

  @Override
  public boolean isModified() {
    return modified;
  }

  @Override
  public final void unbind()
      throws java.io.IOException {
    if (!dirty)
      return;
    // dirty is reset before the attributes are written, so a failure in writeAttributes is not
    // retried by another unbind.
    dirty = false;

    XmlCursor parser = this.parser;
    ElementInfo elementInfo = parser.levels[parser.elementLevel].element;
    ElementInfo parentInfo = parser.levels[parser.elementLevel].element;
    parser.protectBuffer(elementInfo.buf);
    writeAttributes(parser, parentInfo, elementInfo);
  }


  @Override
  public final void write(
      TransformLookup transformLookup, NamespaceResolver namespaceResolver,
      XmlNamespace xmlNamespace, String localName, ElementInfo elementInfo)
      throws java.io.IOException {
    elementInfo.reset();
    elementInfo.elementOffset = 0;
    elementInfo.buf.append(localName);
    elementInfo.elementLength = elementInfo.buf.length();
    elementInfo.elementNamespace = xmlNamespace;
    // An element in the default namespace gets no prefix; otherwise the mapped prefix is appended
    // after the local name and its span is recorded.
    if ( elementInfo.elementNamespace == elementInfo.defaultNamespace)
      elementInfo.prefixLength = 0;
    else {
      String s = elementInfo.mapNamespace(elementInfo.elementNamespace,
                                          namespaceResolver);
            elementInfo.prefixOffset = elementInfo.buf.length();
            elementInfo.buf.append(s);
            elementInfo.prefixLength = elementInfo.buf.length() -
                  elementInfo.prefixOffset;
    }
    writeAttributes(transformLookup, namespaceResolver, elementInfo);
  }

  public final void writeAttributes(TransformLookup transformLookup, NamespaceResolver namespaceResolver,
                   ElementInfo element)
      throws java.io.IOException {

        element.modified = true;
        StringBuffer buf;
        AttributeInfo attr;
        // The count restarts at 0, so the element's earlier attributes are overwritten slot by
        // slot rather than added to. Allocated slots are reused, and only null slots get
        // newAttribute. The array is indexed without growing, so it needs as many slots as
        // attributes are written, from four to six.
        element.attributeCount = 0;
        // The loop body runs once; the break before the colPageCount block skips it when
        // hasColPageCount is false.
        while(true) {
                if ( element.attributes[element.attributeCount] == null) {
                        element.attributes[element.attributeCount] = element.newAttribute();
                }
                attr = element.attributes[element.attributeCount];
                element.attributeCount++;

          attr.kind = 0;
          buf = element.buf;
          // Each value is appended before its name. For example, with a buffer of 30 characters
          // and refRange "A1:C4", the value is at offset 30 with length 5 and the name "ref" is at
          // offset 35 with length 3.
          attr.valueOffset = buf.length();
          if ( refRange != null) buf.append(refRange);
            attr.valueLength = buf.length() - attr.valueOffset;
          attr.nameOffset = buf.length();
          buf.append( "ref");
          attr.nameLength = buf.length() - attr.nameOffset;
          // Every attribute written here has no prefix and is tagged with unknownNamespace.
          attr.prefixLength = 0;
          attr.namespace = XmlNamespace.unknownNamespace;
          if ( element.attributes[element.attributeCount] == null) {
                  element.attributes[element.attributeCount] = element.newAttribute();
          }
          attr = element.attributes[element.attributeCount];
          element.attributeCount++;

          attr.kind = 0;
          buf = element.buf;
          attr.valueOffset = buf.length();
            // StringBuffer.append(long) writes the decimal form, so 12 gives a value length of 2,
            // and so does -1.
            buf.append(firstHeaderRow);
            attr.valueLength = buf.length() - attr.valueOffset;
          attr.nameOffset = buf.length();
          buf.append( "firstHeaderRow");
          attr.nameLength = buf.length() - attr.nameOffset;
          attr.prefixLength = 0;
          attr.namespace = XmlNamespace.unknownNamespace;
          if ( element.attributes[element.attributeCount] == null) {
                  element.attributes[element.attributeCount] = element.newAttribute();
          }
          attr = element.attributes[element.attributeCount];
          element.attributeCount++;

          attr.kind = 0;
          buf = element.buf;
          attr.valueOffset = buf.length();
            buf.append(firstDataRow);
            attr.valueLength = buf.length() - attr.valueOffset;
          attr.nameOffset = buf.length();
          buf.append( "firstDataRow");
          attr.nameLength = buf.length() - attr.nameOffset;
          attr.prefixLength = 0;
          attr.namespace = XmlNamespace.unknownNamespace;
          if ( element.attributes[element.attributeCount] == null) {
                  element.attributes[element.attributeCount] = element.newAttribute();
          }
          attr = element.attributes[element.attributeCount];
          element.attributeCount++;

          attr.kind = 0;
          buf = element.buf;
          attr.valueOffset = buf.length();
            buf.append(firstDataCol);
            attr.valueLength = buf.length() - attr.valueOffset;
          attr.nameOffset = buf.length();
          buf.append( "firstDataCol");
          attr.nameLength = buf.length() - attr.nameOffset;
          attr.prefixLength = 0;
          attr.namespace = XmlNamespace.unknownNamespace;
        // With both flags false 4 attributes are written. With only hasColPageCount true 5 are
        // written, in slots 0 to 4, and with both true 6.
        if (hasRowPageCount) {
          if ( element.attributes[element.attributeCount] == null) {
                  element.attributes[element.attributeCount] = element.newAttribute();
          }
          attr = element.attributes[element.attributeCount];
          element.attributeCount++;

          attr.kind = 0;
          buf = element.buf;
          attr.valueOffset = buf.length();
            buf.append(rowPageCount);
            attr.valueLength = buf.length() - attr.valueOffset;
          attr.nameOffset = buf.length();
          buf.append( "rowPageCount");
          attr.nameLength = buf.length() - attr.nameOffset;
          attr.prefixLength = 0;
          attr.namespace = XmlNamespace.unknownNamespace;
        }
        if (!hasColPageCount) break;
          if ( element.attributes[element.attributeCount] == null) {
                  element.attributes[element.attributeCount] = element.newAttribute();
          }
          attr = element.attributes[element.attributeCount];
          element.attributeCount++;

          attr.kind = 0;
          buf = element.buf;
          attr.valueOffset = buf.length();
            buf.append(colPageCount);
            attr.valueLength = buf.length() - attr.valueOffset;
          attr.nameOffset = buf.length();
          buf.append( "colPageCount");
          attr.nameLength = buf.length() - attr.nameOffset;
          attr.prefixLength = 0;
          attr.namespace = XmlNamespace.unknownNamespace;
          break;
        }
  }

  @Override
  public final Object clone() {
    try {
        // super.clone copies every field shallowly, including transform and refRange. parser is
        // cleared so the copy is bound to no cursor until its own sendEvent runs.
        TableRangeHandler clone = (TableRangeHandler) super.clone();
        clone.parser = null;
        return (Object) clone;
    }
    catch (CloneNotSupportedException e) {
        // Not reached in practice, because the class implements Cloneable and Object.clone does
        // not throw for it.
        throw new Error("Can't happen???");
    }
  }

  @Override
  public void setVariables(XmlCursor xmlCursor) throws java.io.IOException {
  }

  @Override
  public final void sendEvent( XmlCursor xmlCursor)
      throws java.io.IOException {
    parser = xmlCursor;
    ParseState parseState = xmlCursor.levels[xmlCursor.elementLevel];
    ElementInfo elementInfo = parseState.element;
    ElementEventListener namespaceHandler = xmlCursor.getEventHandler(
        XmlNamespace.openxml_spreadsheet);
    if (namespaceHandler != null) {
      ( (SpreadsheetEventHandler) namespaceHandler).
      handle( parseState.elementId, elementInfo, this);
        // Stores the spreadsheet handler on this level's parse state, which BinaryElementHandler
        // and the enum handlers do not do.
        parseState.namespaceHandler = namespaceHandler;
    }
    else {
      // Only startElement is sent, since this handler records no simple content to pass as text.
      xmlCursor.eventHandler.startElement(elementInfo);
    }
  }

  @Override
  public final void sendEndEvent( XmlCursor xmlCursor)
      throws java.io.IOException {
    ParseState parseState = xmlCursor.levels[xmlCursor.elementLevel];
    ElementEventListener namespaceHandler = xmlCursor.getEventHandler(
        XmlNamespace.openxml_spreadsheet);
    if (namespaceHandler != null) {
      ( (SpreadsheetEventHandler) namespaceHandler).
      endTableRangeHandler(parseState.elementId, parseState.element);
    }
    else {
      xmlCursor.eventHandler.endElement(parseState.element);
    }
  }

  /**
   * Works through the cursor stored by sendEvent, not the xmlCursor argument, so sendEvent must
   * have run on this instance first; a fresh clone has parser null. id and ref are not used, and
   * the result is always false.
   */
  @Override
  public boolean resolveRef(XmlCursor xmlCursor, int id, StreamState ref )
      throws java.io.IOException {
      // Reactivates the cursor this handler was last bound to.
      this.parser.makeActive();
    return false;
    }

  @Override
  public final int moveNextChild(XmlCursor xmlCursor)
      throws java.io.IOException {
    // Looks at the parent level. The end of the element is read only when that parent is not empty
    // and the level is above 2. 0 is returned either way.
    ElementInfo element = xmlCursor.levels[xmlCursor.elementLevel - 1].element;
    if (!element.elementEmpty && xmlCursor.elementLevel > 2)
      xmlCursor.readElementEnd(false);
    return 0;
  }

}
