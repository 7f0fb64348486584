/*
 * Binds an element whose content is one enumerated text value, held as an index into
 * CCTest1Transform.elementNames, where 0 means no value. Events go to a registered cctestxml1
 * listener as startStatesType and endStatesType, or else to the cursor's generic handler.
 * sendEvent stores the cursor so that unbind can later rewrite the content from enumValue. write
 * builds a fresh element buffer holding the name, an optional prefix and the content, in that
 * order.
 */
package net.solbero.transform.xsd.cctest1;

import java.io.IOException;

import net.solbero.core.TransformException;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.XmlNamespace;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.EnumerationMapper;
import net.solbero.core.xml.TransformLookup;

public final class SimpleContentBinding implements EnumerationMapper {
  public boolean pending;

  public boolean modified;

  public int enumValue;

  CCTest1Transform transform;

  public XmlCursor stream;

  public SimpleContentBinding(CCTest1Transform t) {
    this.transform = t;
  }

  public SimpleContentBinding() {
    this (null);
  }

  @Override
  public void readData(XmlCursor xs) throws IOException {
    // Reading clears pending, so a later unbind does not overwrite the text that was just parsed.
    pending = false;
    xs.readSimpleContent();
  }

  @Override
  public boolean isModified() {
    return modified;
  }

  @Override
  public void unbind() throws IOException {

    // Only a pending binding rewrites anything, and pending is cleared before writing, so a second
    // unbind does nothing.
    if (!pending)
      return;

    pending = false;

    XmlCursor xs = stream;
    ElementInfo elem = xs.levels[xs.elementLevel].element;
    xs.protectBuffer(elem.buf);

    writeSimpleContent(xs, elem);
  }

  // Appends the enumeration value's text as the element's simple content
  public void writeSimpleContent(TransformLookup tl, ElementInfo elem) throws IOException {
    elem.modified = true;

    StringBuffer buf = elem.buf;
    // Offset and length bracket the appended text: if buf held 10 chars and the value maps to
    // "abc", the offset is 10 and the length is 3; value 0 gives length 0.
    elem.simpleContentOffset = elem.buf.length();
    unmapEnumeration(buf, enumValue);
    elem.simpleContentLength = elem.buf.length() -
      elem.simpleContentOffset;
  }

  @Override
  public void write(TransformLookup tl, NamespaceResolver nr, XmlNamespace ns, String name,
                    ElementInfo elem) throws IOException {
    elem.reset();
    elem.elementOffset = 0;
    elem.buf.append(name);
    elem.elementLength = elem.buf.length();
    elem.elementNamespace = ns;
    // The prefix follows the name in the same buffer: name "state" and prefix "ns" give
    // prefixOffset 5 and prefixLength 2, and the content then starts at 7.
    if (elem.elementNamespace == elem.defaultNamespace) {
      elem.prefixLength = 0;
    } else {
      String prefix = elem.mapNamespace(elem.elementNamespace, nr);
      elem.prefixOffset = elem.buf.length();
      elem.buf.append(prefix);
      elem.prefixLength = elem.buf.length() - elem.prefixOffset;
    }
    writeSimpleContent(tl, elem);
  }

  @Override
  public int mapEnumeration(StringBuffer buf, int offset, int len)
    throws TransformException {
    // Empty text maps to 0, the same value unmapEnumeration treats as no value, so an empty
    // element round-trips as empty.
    if (len == 0)
      return 0;
    else {
      return transform.lookupNameIndex(buf, offset, len);
    }
  }

  @Override
  public void unmapEnumeration(StringBuffer buf, int n)
    throws TransformException {
    if (n != 0) {
      buf.append(CCTest1Transform.elementNames[n]);
    }
  }

  @Override
  public void sendEvent(XmlCursor xs) throws IOException {
    stream = xs;
    ParseState ls = xs.levels[xs.elementLevel];
    ElementInfo elem = ls.element;
    ElementEventListener eh = xs.getEventHandler(XmlNamespace.cctestxml1);
    if (eh != null)

      ((CCTest1DefaultHandler )eh).startStatesType(ls.elementId, elem, this);
    else {

      // With no namespace-specific listener, the text is reported as a separate event, and only
      // when it is non-empty.
      xs.eventHandler.startElement(elem);
      if (elem.simpleContentLength > 0) {

        xs.eventHandler.text(elem.buf, elem.simpleContentOffset, elem.simpleContentLength);
      }

    }
  }

  @Override
  public void sendEndEvent(XmlCursor xs) throws IOException {
    ParseState ls = xs.levels[xs.elementLevel];
    ElementEventListener eh = xs.getEventHandler(XmlNamespace.cctestxml1);
    if (eh != null)
      ((CCTest1DefaultHandler )eh).endStatesType(ls.elementId, ls.element);
    else
      xs.eventHandler.endElement(ls.element);
  }

  @Override
  public void setVariables(XmlCursor xs) {
  }

  @Override
  public int moveNextChild(XmlCursor xs) throws IOException {

    // Simple content has no child elements, so this only consumes the end tag, when the element
    // one level up is not empty and the depth exceeds 2; it always returns 0.
    if (xs.levels[xs.elementLevel-1].element.elementEmpty == false &&
        xs.elementLevel > 2) {

      xs.readElementEnd(false);
    }
    return 0;
  }

  @Override
  public boolean resolveRef(XmlCursor xs, int smi,StreamState marker) {
    return false;
  }

}
