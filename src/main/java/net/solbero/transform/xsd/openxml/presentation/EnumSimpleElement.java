/*
 * Binds an element whose only content is an enumeration keyword to an int code, and writes that
 * code back as text. The codes come from the presentation transform's keyword table:
 * mapEnumeration looks text up with keywordId, and unmapEnumeration indexes keywordNames. In both
 * directions 0 stands for empty text. sendEvent stores the cursor in context, and unbind later
 * reads context to find the element buffer, so sendEvent must run before unbind. unbind rewrites
 * the text only when parsed is set. The element has no child elements, so moveNextChild only
 * consumes the end tag.
 */
package net.solbero.transform.xsd.openxml.presentation;

import net.solbero.core.TransformException;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.EnumerationMapper;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class EnumSimpleElement implements EnumerationMapper {

  /**
   * Keyword code of the content. 0 means no text; any other value must be a valid index into
   * MsooxPresentationTransform.keywordNames when written.
   */
  public int enumValue;

  public XmlCursor context;
  public boolean parsed,modified;
  MsooxPresentationTransform transform;

  public EnumSimpleElement(MsooxPresentationTransform transform) {
    this.transform = transform;
  }

  public EnumSimpleElement() {
    this(null);
  }

  public void readData(XmlCursor cursor) throws java.io.IOException {
    // Clearing parsed makes a later unbind skip rewriting until parsed is set again; the content
    // itself is read by the cursor.
    parsed = false;
    cursor.readSimpleContent();
  }

  public boolean isModified() {return modified;}

  public void unbind() throws java.io.IOException {
    if (!parsed) {return;}
    parsed = false;
    XmlCursor cursor = context;
    ElementInfo elementInfo = cursor.levels[cursor.elementLevel].element;
    // The element buffer is protected before writeValue appends to it.
    cursor.protectBuffer(elementInfo.buf);
    writeValue(cursor, elementInfo);
  }

  public void writeValue(TransformLookup lookup, ElementInfo elementInfo) throws java.io.IOException {
    elementInfo.modified = true;
    StringBuffer buf = elementInfo.buf;
    // The keyword is appended at the buffer end and located by offset and length. For example, a
    // 12-character buffer and a 5-character keyword give offset 12 and length 5; code 0 appends
    // nothing and gives length 0.
    elementInfo.simpleContentOffset= elementInfo.buf.length();
    unmapEnumeration(buf, enumValue);
    elementInfo.simpleContentLength= elementInfo.buf.length()- elementInfo.simpleContentOffset;
  }

  public void write(TransformLookup lookup, NamespaceResolver resolver, XmlNamespace elementNamespace, String localName, ElementInfo elementInfo) throws java.io.IOException {
    elementInfo.reset();
    // The rebuilt buffer holds the local name from offset 0, then a prefix only when the namespace
    // differs from the element's default, then the keyword text.
    elementInfo.elementOffset = 0;
    elementInfo.buf.append(localName);
    elementInfo.elementLength = elementInfo.buf.length()- elementInfo.elementOffset;
    elementInfo.elementNamespace = elementNamespace;
    if (elementInfo.elementNamespace == elementInfo.defaultNamespace) {
      elementInfo.prefixLength = 0;
    } else {
      String prefix = elementInfo.mapNamespace(elementInfo.elementNamespace, resolver);
      elementInfo.prefixOffset = elementInfo.buf.length();
      elementInfo.buf.append(prefix);
      elementInfo.prefixLength = elementInfo.buf.length()- elementInfo.prefixOffset;
    }
    writeValue(lookup, elementInfo);
  }

  public int mapEnumeration(StringBuffer enumString, int offset, int length) throws TransformException {
    // Empty text maps to 0 without a lookup, which matches unmapEnumeration writing nothing for 0.
    if (length == 0) {return 0;}
    return this.transform.keywordId(enumString, offset, length);
  }

  public void unmapEnumeration(StringBuffer buffer, int enumValue) throws TransformException {
    if (enumValue != 0) {buffer.append(MsooxPresentationTransform.keywordNames[enumValue]);}
  }

  public void setVariables(XmlCursor cursor) {
  }

  public void sendEvent(XmlCursor cursor) throws java.io.IOException {
    this.context = cursor;
    ParseState state = cursor.levels[cursor.elementLevel];
    ElementInfo elementInfo = state.element;
    ElementEventListener handler = cursor.getEventHandler(XmlNamespace.openxml_presentation);
    // A registered presentation handler receives the element together with this binder. Otherwise
    // the generic handler gets a start event and, only when the content is non-empty, the text
    // span.
    if (handler != null) {
      ((PresentationHandler)handler).handleSlideMasterHandler(state.elementId, elementInfo, this);
    } else {
      cursor.eventHandler.startElement(elementInfo);
      if (elementInfo.simpleContentLength > 0) {cursor.eventHandler.text(elementInfo.buf, elementInfo.simpleContentOffset, elementInfo.simpleContentLength);}
    }
  }

  public void sendEndEvent(XmlCursor cursor) throws java.io.IOException {
    ParseState state = cursor.levels[cursor.elementLevel];
    ElementEventListener handler = cursor.getEventHandler(XmlNamespace.openxml_presentation);
    if (handler != null) {
      ((PresentationHandler)handler).endSlideMasterHandler(state.elementId, state.element);
    } else {
      cursor.eventHandler.endElement(state.element);
    }
  }

  public boolean resolveRef(XmlCursor cursor, int attributeId, StreamState streamState) {
    return false;
  }

  public int moveNextChild(XmlCursor cursor) throws java.io.IOException {
    // Nothing is read when the parent was an empty element, and the end tag is read only when the
    // cursor is deeper than level 2.
    if (!cursor.levels[cursor.elementLevel-1].element.elementEmpty) {
      if (cursor.elementLevel > 2) {cursor.readElementEnd(false);}
    }
    return 0;
  }
}
