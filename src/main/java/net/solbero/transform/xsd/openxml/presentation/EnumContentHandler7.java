/*
 * Handles an element whose text content is one enumeration keyword, kept as an integer in
 * enumValue. mapEnumeration turns buffer text into a keyword id through the transform, and
 * unmapEnumeration appends the keyword name for an id; 0 stands for empty content both ways. write
 * rebuilds the name and prefix and then calls writeSimpleContent to append the keyword text.
 * unbind repeats that text write using the cursor saved by sendEvent. Events go to the
 * presentation listener's relationship-handler methods or to the generic start, text and end
 * events.
 */
package net.solbero.transform.xsd.openxml.presentation;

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

public final class EnumContentHandler7 implements EnumerationMapper
{
  public int enumValue = 0;
  public XmlCursor context = null;
  /**
   * unbind does nothing unless this is true, and readData clears it.
   */
  public boolean pendingUnbind = false;
  public boolean modified = false;
  MsooxPresentationTransform transform;

  public EnumContentHandler7(MsooxPresentationTransform tp)
  {
    this.transform = tp;
  }

  public EnumContentHandler7() {
    this(null);
  }

  public void readData(XmlCursor c) throws IOException {
    this.pendingUnbind = false;
    c.readSimpleContent();
  }

  public boolean isModified() {
    return this.modified;
  }

  public void unbind() throws IOException {
    if (!this.pendingUnbind)
      return;
    this.pendingUnbind = false;
    XmlCursor c = this.context;
    ElementInfo t = c.levels[c.elementLevel].element;
    c.protectBuffer(t.buf);
    writeSimpleContent(c, t);
  }

  /**
   * The keyword text is appended after whatever is already in the buffer. For example, with 8
   * characters of name and prefix and a 4-character keyword, simpleContentOffset is 8 and
   * simpleContentLength is 4. An enumValue of 0 gives length 0.
   */
  public void writeSimpleContent(TransformLookup hp, ElementInfo pe) throws IOException
  {
    pe.modified = true;
    StringBuffer buf = pe.buf;
    pe.simpleContentOffset = pe.buf.length();
    unmapEnumeration(buf, this.enumValue);
    pe.simpleContentLength = (pe.buf.length() - pe.simpleContentOffset);
  }

  public void write(TransformLookup hp, NamespaceResolver is, XmlNamespace t, String s, ElementInfo pe) throws IOException
  {
    pe.reset();
    pe.elementOffset = 0;
    pe.buf.append(s);
    pe.elementLength = pe.buf.length();
    pe.elementNamespace = t;
    if (pe.elementNamespace != pe.defaultNamespace) {
      String sPrefix = pe.mapNamespace(pe.elementNamespace, is);
      pe.prefixOffset = pe.buf.length();
      pe.buf.append(sPrefix);
      pe.prefixLength = (pe.buf.length() - pe.prefixOffset);
    }
    else {
      pe.prefixLength = 0;
    }
    writeSimpleContent(hp, pe);
  }

  public int mapEnumeration(StringBuffer buf, int s, int l) throws TransformException
  {
    // An empty span maps to 0 without a keyword lookup.
    if (l == 0)
      return 0;
    return this.transform.keywordId(buf, s, l);
  }

  public void unmapEnumeration(StringBuffer buf, int i) throws TransformException {
    // Id 0 appends nothing, which matches mapEnumeration returning 0 for empty text.
    if (i != 0)
      buf.append(MsooxPresentationTransform.keywordNames[i]);
  }

  public void sendEvent(XmlCursor c) throws IOException {
    this.context = c;
    ParseState ec = c.levels[c.elementLevel];
    ElementInfo t = ec.element;
    ElementEventListener eeh = c.getEventHandler(XmlNamespace.openxml_presentation);
    if (eeh != null) {
      ((PresentationHandler)eeh).handleRelationshipHandler(ec.elementId, t, this);
    }
    else {
      c.eventHandler.startElement(t);
      // Empty content, such as enumValue 0, sends no text event.
      if (t.simpleContentLength > 0)
        c.eventHandler.text(t.buf, t.simpleContentOffset, t.simpleContentLength);
    }
  }

  public void sendEndEvent(XmlCursor c) throws IOException {
    ParseState ec = c.levels[c.elementLevel];
    ElementEventListener eeh = c.getEventHandler(XmlNamespace.openxml_presentation);
    if (eeh != null) {
      ((PresentationHandler)eeh).endRelationshipHandler(ec.elementId, ec.element);
    }
    else
      c.eventHandler.endElement(ec.element);
  }

  public void setVariables(XmlCursor c) {
  }

  /**
   * This element has no child elements, so it always returns 0. The element end is read only when
   * the parent is not self-closed and the nesting is deeper than level 2.
   */
  public int moveNextChild(XmlCursor c) throws IOException {
    if (!c.levels[(c.elementLevel - 1)].element.elementEmpty)
    {
      if (c.elementLevel > 2)
        c.readElementEnd(false);
    }
    return 0;
  }

  public boolean resolveRef(XmlCursor pCursor, int resolverInfo, StreamState ss)
  {
    return false;
  }
}
