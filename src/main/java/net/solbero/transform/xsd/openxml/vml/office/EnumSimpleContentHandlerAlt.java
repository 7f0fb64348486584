/*
 * Handles an element whose text content is a single enumeration value, kept as an integer id in
 * value where 0 means no text. mapEnumeration turns text into an id through the transform's
 * lookupAttributeId, and unmapEnumeration appends VmlOfficeTransform.names for an id. sendEvent
 * stores the cursor and dispatches to the office-namespace handler through startElement28, or else
 * to the cursor's own listener. unbind relies on that stored cursor to write the content back, so
 * it must follow sendEvent.
 */
package net.solbero.transform.xsd.openxml.vml.office;

import java.io.IOException;

import net.solbero.core.TransformException;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.EnumerationMapper;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class EnumSimpleContentHandlerAlt implements EnumerationMapper {
  /**
   * Id of the enumeration value; 0 yields empty content.
   */
  public int value;

  /**
   * Set by sendEvent; unbind reads the current element through it.
   */
  public XmlCursor context;

  /**
   * Reset by readData and unbind; unbind does nothing while it is false.
   */
  public boolean needsUnbind;

  public boolean modified;

  VmlOfficeTransform transform;

  public EnumSimpleContentHandlerAlt(VmlOfficeTransform transform) {
    this.transform = transform;
  }

  public EnumSimpleContentHandlerAlt() {
    this(null);
  }

  public void readData(XmlCursor cursor) throws IOException {

    needsUnbind = false;

    cursor.readSimpleContent();

  }

  public boolean isModified() {
    return modified;
  }

  public void unbind() throws IOException {
    if (!needsUnbind)
      return;

    needsUnbind = false;

    XmlCursor context = this.context;
    ElementInfo info = context.levels[context.elementLevel].element;

    // Protects the element buffer through the cursor before appending the rewritten content.
    context.protectBuffer(info.buf);

    writeSimpleContent(context, info);

  }

  /**
   * Content is appended after whatever the buffer already holds; with a buffer of length 6 and a
   * name of length 4, the offset is 6 and the length is 4.
   */
  public void writeSimpleContent(TransformLookup lookup, ElementInfo info) throws IOException {
    info.modified = true;

    // write simple content

    StringBuffer buf = info.buf;
    info.simpleContentOffset = buf.length();

    unmapEnumeration(buf, value);

    info.simpleContentLength = buf.length() - info.simpleContentOffset;

  }

  public void write(TransformLookup lookup, NamespaceResolver resolver, XmlNamespace namespaceURI,
      String localName, ElementInfo info) throws IOException {
    // The reset clears earlier data so that the name can sit at offset 0.
    info.reset();
    info.elementOffset = 0;

    info.buf.append(localName);
    info.elementLength = info.buf.length();

    info.elementNamespace = namespaceURI;

    // No prefix is written for the default namespace; other namespaces get their prefix recorded
    // after the name.
    if (info.elementNamespace == info.defaultNamespace) {
      info.prefixLength = 0;
    } else {
      String prefix = info.mapNamespace(info.elementNamespace, resolver);
      info.prefixOffset = info.buf.length();
      info.buf.append(prefix);
      info.prefixLength = info.buf.length() - info.prefixOffset;
    }
    writeSimpleContent(lookup, info);
  }

  public int mapEnumeration(StringBuffer buf, int offset, int length) throws TransformException {
    // Zero-length text gives id 0, matching the empty output of unmapEnumeration.
    if (length == 0)
      return 0;

    return transform.lookupAttributeId(buf, offset, length);
  }

  public void unmapEnumeration(StringBuffer buf, int value) throws TransformException {

    if (value != 0) {
      // Id 0 appends nothing, so no names entry is read for it.
      buf.append(VmlOfficeTransform.names[value]);
    }

  }

  public void sendEvent(XmlCursor cursor) throws IOException {
    this.context = cursor;

    ParseState parent = cursor.levels[cursor.elementLevel];
    ElementInfo element = parent.element;

    ElementEventListener handler = cursor.getEventHandler(XmlNamespace.openxml_vml_office);

    // A registered office handler gets this object and may change value; otherwise start and text
    // events go straight to the cursor's listener.
    if (handler != null) {
      ((OfficeEventHandler) handler).startElement28(parent.elementId, element, this);
    } else {

      cursor.eventHandler.startElement(element);
      // No text event is sent for empty content.
      if (element.simpleContentLength > 0) {
        cursor.eventHandler.text(element.buf, element.simpleContentOffset,
            element.simpleContentLength);
      }
    }
  }

  public void sendEndEvent(XmlCursor cursor) throws IOException {
    ParseState parent = cursor.levels[cursor.elementLevel];

    ElementEventListener handler = cursor.getEventHandler(XmlNamespace.openxml_vml_office);

    if (handler != null) {
      ((OfficeEventHandler) handler).endElement27(parent.elementId, parent.element);
    } else {
      ElementInfo element = parent.element;
      cursor.eventHandler.endElement(element);
    }

  }

  public void setVariables(XmlCursor cursor) {
    // do nothing
  }

  public int moveNextChild(XmlCursor cursor) throws IOException {
    // No child elements are read; the end tag is consumed only when the grandparent is not empty
    // and the level is above 2.
    ParseState grandParent = cursor.levels[cursor.elementLevel - 1];

    if (!grandParent.element.elementEmpty && cursor.elementLevel > 2) {

      cursor.readElementEnd(false);
    }

    return 0;
  }

  /**
   * Nothing to resolve; always returns false.
   */
  public boolean resolveRef(XmlCursor cursor, int id, StreamState ss) {
    // do nothing
    return false;
  }

}
