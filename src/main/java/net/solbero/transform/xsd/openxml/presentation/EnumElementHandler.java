/*
 * Binds an element whose text content is one keyword from the transform's keyword table, held as
 * an integer index in which 0 means no keyword. When parsing, readData lets the cursor read the
 * text, and mapEnumeration turns a text span into an index through the transform's keyword lookup.
 * sendEvent hands the element, with this handler attached, to a registered presentation-namespace
 * listener, or else to the cursor's generic listener. When writing, write and unbind rebuild the
 * element in its ElementInfo buffer and append the keyword for enumIndex through unmapEnumeration.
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

public final class EnumElementHandler
  implements EnumerationMapper
{
  MsooxPresentationTransform transform;
  
  public EnumElementHandler(MsooxPresentationTransform transform)
  {
    this.transform = transform;
  }
  
  public EnumElementHandler() {
    this(null);
  }
  
  /**
   * Keyword index written out as content; 0 appends nothing, and any other value indexes
   * MsooxPresentationTransform.keywordNames.
   */
  public int enumIndex;
  
  /**
   * Cursor recorded by sendEvent; unbind reads the current level's element from it, so unbind
   * relies on sendEvent having run first.
   */
  public XmlCursor context;
  
  public boolean pending;
  
  public boolean modified;
  
  @Override
  public void readData(XmlCursor c)
    throws IOException
  {
    // Clearing pending makes a later unbind return at once until pending is set again.
    pending = false;
    c.readSimpleContent();
  }
  
  @Override
  public boolean isModified() { return modified; }
  
  @Override
  public void unbind() throws IOException {
    if (!pending) return;
    pending = false;
    
    XmlCursor c = context;
    
    ElementInfo ei = c.levels[c.elementLevel].element;
    c.protectBuffer(ei.buf);
    writeSimpleContent(c, ei);
  }
  
  public void writeSimpleContent(TransformLookup lookup, ElementInfo e)
    throws IOException
  {
    e.modified = true;
    StringBuffer b = e.buf;
    // Content is recorded as an offset and length into the shared buffer: with a buffer of length
    // 10 and a 5-character keyword, the offset is 10 and the length is 5; index 0 gives length 0.
    e.simpleContentOffset = e.buf.length();
    unmapEnumeration(b, enumIndex);
    e.simpleContentLength = (e.buf.length() - e.simpleContentOffset);
  }
  
  @Override
  public void write(TransformLookup lookup, NamespaceResolver namespaces, XmlNamespace ns, String name, ElementInfo e)
    throws IOException
  {
    e.reset();
    e.elementOffset = 0;
    e.buf.append(name);
    e.elementLength = e.buf.length();
    e.elementNamespace = ns;
    // Namespaces are compared by reference, and an element in the default namespace gets no
    // prefix.
    if (e.elementNamespace == e.defaultNamespace) {
      e.prefixLength = 0;
    } else {
      String s = e.mapNamespace(e.elementNamespace, namespaces);
      e.prefixOffset = e.buf.length();
      e.buf.append(s);
      e.prefixLength = (e.buf.length() - e.prefixOffset);
    }
    
    writeSimpleContent(lookup, e);
  }
  
  @Override
  public int mapEnumeration(StringBuffer b, int offset, int length)
    throws TransformException
  {
    // An empty span maps to index 0 without asking the transform, which matches unmapEnumeration
    // writing nothing for 0.
    if (length == 0) return 0;
    return transform.keywordId(b, offset, length);
  }
  
  @Override
  public void unmapEnumeration(StringBuffer appendTo, int index) throws TransformException {
    if (index == 0) return;
    appendTo.append(MsooxPresentationTransform.keywordNames[index]);
  }
  
  @Override
  public void setVariables(XmlCursor c) {}
  
  @Override
  public void sendEvent(XmlCursor c) throws IOException
  {
    context = c;
    ParseState st = c.levels[c.elementLevel];
    ElementInfo element = st.element;
    ElementEventListener eventHandler = c.getEventHandler(XmlNamespace.openxml_presentation);
    
    if (eventHandler != null) {
      ((PresentationHandler)eventHandler).handleStartSoundActionHandler(st.elementId, element, this);
    }
    else {
      c.eventHandler.startElement(element);
      
      // Text is forwarded only when there is content, so an empty element produces only a start
      // event.
      if (element.simpleContentLength > 0) {
        c.eventHandler.text(element.buf, element.simpleContentOffset, element.simpleContentLength);
      }
    }
  }
  
  @Override
  public void sendEndEvent(XmlCursor c) throws IOException {
    ParseState st = c.levels[c.elementLevel];
    ElementInfo element = st.element;
    ElementEventListener eventHandler = c.getEventHandler(XmlNamespace.openxml_presentation);
    
    if (eventHandler != null) {
      ((PresentationHandler)eventHandler).endStartSoundActionHandler(st.elementId, element);
    } else {
      c.eventHandler.endElement(element);
    }
  }
  
  @Override
  public int moveNextChild(XmlCursor c) throws IOException
  {
    // When the parent is not empty and nesting is deeper than level 2, the element end is consumed
    // here; the return value of 0 reports that no child element was set up.
    if ((!c.levels[(c.elementLevel - 1)].element.elementEmpty) && (c.elementLevel > 2))
    {
      c.readElementEnd(false);
    }
    return 0;
  }
  
  @Override
  public boolean resolveRef(XmlCursor c, int refid, StreamState state) { return false; }
}
