/*
 * Converts between the text of a single-valued enumeration element in the drawing namespace and an
 * integer code, and raises that element's start, text and end events. mapEnumeration turns parsed
 * text into a code through the transform's lookup. unmapEnumeration turns a code back into text
 * from the transform's name table. write and unbind rebuild the element buffer from enumValue.
 * sendEvent stores the cursor in context, which unbind reads, so unbind needs sendEvent to have
 * run first whenever pending is set.
 */
package net.solbero.transform.xsd.openxml.drawing.ss;

import java.io.IOException;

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

public final class EnumerationContentHandler implements EnumerationMapper {
  public XmlCursor context;
  public boolean pending;
  public boolean modified;
  public int enumValue;
  DrawingSsTransform transform;

  public EnumerationContentHandler(DrawingSsTransform transform) {
    this.transform = transform;
  }

  public EnumerationContentHandler() {
    this(null);
  }

  @Override
  public void readData(XmlCursor reader) throws IOException {
    pending = false;
    reader.readSimpleContent();
  }

  @Override
  public boolean isModified() {
    return modified;
  }

  @Override
  public void unbind() throws IOException {
    if (!pending)
      return;
    pending = false;
    XmlCursor reader = context;
    ElementInfo e = reader.levels[reader.elementLevel].element;
    reader.protectBuffer(e.buf);
    appendEnumeration(reader, e);
  }

  public void appendEnumeration(TransformLookup reader, ElementInfo e) throws IOException {
    e.modified = true;
    StringBuffer buf = e.buf;
    // The enumeration text goes after whatever the buffer already holds, so its offset is the
    // current length; if the buffer holds 12 characters and the appended text is 6 long,
    // simpleContentOffset is 12 and simpleContentLength is 6.
    e.simpleContentOffset = e.buf.length();
    unmapEnumeration(buf, enumValue);
    e.simpleContentLength = e.buf.length() - e.simpleContentOffset;
  }

  @Override
  public void write(TransformLookup reader, NamespaceResolver output, XmlNamespace elementNamespace, String elementLocalName, ElementInfo e) throws IOException {
    // The element is rebuilt from its local name, and elementLength is taken as the whole buffer
    // length, so the name is expected to start at offset 0. A prefix is stored after the name and
    // is found only through its offset and length.
    e.reset();
    e.elementOffset = 0;
    e.buf.append(elementLocalName);
    e.elementLength = e.buf.length();
    e.elementNamespace = elementNamespace;
    if (e.elementNamespace == e.defaultNamespace) {
      e.prefixLength = 0;
    } else {
      String prefix = e.mapNamespace(e.elementNamespace, output);
      e.prefixOffset = e.buf.length();
      e.buf.append(prefix);
      e.prefixLength = e.buf.length() - e.prefixOffset;
    }
    appendEnumeration(reader, e);
  }

  @Override
  public int mapEnumeration(StringBuffer buf, int offset, int length) throws TransformException {
    // Empty text maps to code 0 without asking the transform, and unmapEnumeration writes nothing
    // for 0, so empty content round-trips as empty.
    if (length == 0)
      return 0;
    else
      return transform.lookupKind(buf, offset, length);
  }

  @Override
  public void unmapEnumeration(StringBuffer buf, int e) throws TransformException {
    if (e != 0)
      buf.append(DrawingSsTransform.elementNames[e]);
  }

  @Override
  public void sendEvent(XmlCursor reader) throws IOException {
    context = reader;
    // With a drawing namespace handler registered, that handler receives the start together with
    // this object; otherwise the generic listener gets the start plus the simple content as a text
    // event, only when that content is non-empty.
    ParseState ps = reader.levels[reader.elementLevel];
    ElementInfo e = ps.element;
    ElementEventListener handler = reader.getEventHandler(XmlNamespace.openxml_drawing_ss);
    if (handler != null )
      ((DrawingSsHandler)handler).startChild(ps.elementId, e, this);
    else {
      reader.eventHandler.startElement(e);
      if (e.simpleContentLength > 0)
        reader.eventHandler.text(e.buf, e.simpleContentOffset, e.simpleContentLength);
    }
  }

  @Override
  public void sendEndEvent(XmlCursor reader) throws IOException {
    ParseState ps = reader.levels[reader.elementLevel];
    ElementEventListener handler = reader.getEventHandler(XmlNamespace.openxml_drawing_ss);
    if (handler != null)
      ((DrawingSsHandler)handler).endChild19(ps.elementId, ps.element);
    else {
      reader.eventHandler.endElement(ps.element);
    }
  }

  @Override
  public void setVariables(XmlCursor reader) {
  };

  @Override
  public int moveNextChild(XmlCursor reader) throws IOException {
    // Nothing is read when the parent element was empty; otherwise, above level 2, the element's
    // end is consumed. Every path returns 0, so no child element is ever reported.
    ParseState ps = reader.levels[reader.elementLevel - 1];
    if (ps.element.elementEmpty)
      return 0;
    if (reader.elementLevel > 2) {
      reader.readElementEnd(false);
    }
    return 0;
  }

  @Override
  public boolean resolveRef(XmlCursor reader, int type, StreamState ss) {
    return false;
  }

}
