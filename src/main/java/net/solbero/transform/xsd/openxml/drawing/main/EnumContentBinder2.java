/*
 * Binds a drawing-main element whose text content is a single keyword from DrawingMainTransform,
 * kept as the integer enumIndex. Text becomes an index through mapEnumeration and an index becomes
 * text through unmapEnumeration, and 0 means empty content in both directions. sendEvent records
 * the cursor in currentReader and hands the element to the registered drawing-main handler or to
 * the generic one. The end tag goes to enterEnumContentBinder2, and unbind rewrites the content
 * through the recorded cursor, so sendEvent must run before it.
 */
package net.solbero.transform.xsd.openxml.drawing.main;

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

public final class EnumContentBinder2 implements EnumerationMapper {
  public EnumContentBinder2(DrawingMainTransform transform) {
    this.transform = transform;
  }
  
  public EnumContentBinder2() {
    this(null);
  }
  
  /**
   * This is a position in DrawingMainTransform.keywordNames; 0 produces no text.
   */
  public int enumIndex;
  
  public boolean pendingUnbind;
  public boolean modified;
  
  public XmlCursor currentReader;
  
  DrawingMainTransform transform;
  
  
  @Override
  public void readData(XmlCursor cur) throws IOException {
    pendingUnbind=false;
    
    cur.readSimpleContent();
  }
  
  @Override
  public boolean isModified() { return modified; }
  
  @Override
  public void unbind() throws IOException {
    if (!pendingUnbind) return;
    pendingUnbind=false;
    // This depends on the cursor saved by sendEvent; the flag is already cleared, so calling again
    // has no effect.
    XmlCursor cur = currentReader;
    ElementInfo el=cur.levels[cur.elementLevel].element;
    cur.protectBuffer(el.buf);        
    writeEnumContent(cur, el);

  }
  
  public void writeEnumContent(TransformLookup lookup, ElementInfo pel) throws IOException {
    pel.modified=true;
    StringBuffer buf=pel.buf;
    // The new text is appended after whatever the buffer holds, and its length is the growth;
    // starting at length 8 with a 4-character keyword gives offset 8 and length 4, and index 0
    // gives length 0.
    pel.simpleContentOffset=pel.buf.length();
    
    unmapEnumeration(buf, enumIndex);
    
    pel.simpleContentLength=pel.buf.length()-pel.simpleContentOffset;
  }
  
  @Override
  public void write(TransformLookup lookup, NamespaceResolver nr, XmlNamespace parentNamespace, String tagName, ElementInfo el) throws IOException {
    el.reset();
    el.elementOffset=0;
    el.buf.append(tagName);
    el.elementLength=el.buf.length();
    el.elementNamespace=parentNamespace;
    // The name is written from offset 0, and a prefix is appended only when the namespace is not
    // the same object as the default one.
    if (el.elementNamespace==el.defaultNamespace) {
      el.prefixLength=0;
    } else {
      String prefix = el.mapNamespace(el.elementNamespace, nr);
      el.prefixOffset=el.buf.length();
      el.buf.append(prefix);
      el.prefixLength=el.buf.length()-el.prefixOffset;
    }
    
    writeEnumContent(lookup, el);
  }
  
  @Override
  public int mapEnumeration(StringBuffer simpleContentBuf, int offset, int bufferLen) throws TransformException {
    // An empty span returns 0 without consulting the transform, so it round-trips with
    // unmapEnumeration.
    if (bufferLen==0) return 0;
    return transform.lookupEnumeration(simpleContentBuf,offset,bufferLen);
  }
  
  @Override
  public void unmapEnumeration(StringBuffer xml, int enumIndex) throws TransformException {
    if (enumIndex!=0) xml.append(DrawingMainTransform.keywordNames[enumIndex]);
  }
  
  @Override
  public void sendEvent(XmlCursor cur) throws IOException {
    currentReader=cur;
    ParseState ps=cur.levels[cur.elementLevel];
    ElementInfo el = ps.element;
    ElementEventListener eventHandler=cur.getEventHandler(XmlNamespace.openxml_drawing_main);
    if (eventHandler!=null) {
      ((DrawingMainHandler)eventHandler).handle(ps.elementId, el, this);
    } else  {
      cur.eventHandler.startElement(el);
      // Empty content, as produced by index 0, sends no text event.
      if (el.simpleContentLength>0)
        cur.eventHandler.text(el.buf, el.simpleContentOffset, el.simpleContentLength);
    }
  }
  
  @Override
  public void sendEndEvent(XmlCursor cur) throws IOException {
    ParseState ps=cur.levels[cur.elementLevel];
    ElementInfo el = ps.element;

    ElementEventListener eventHandler=cur.getEventHandler(XmlNamespace.openxml_drawing_main);
    if (eventHandler!=null) {
      ((DrawingMainHandler)eventHandler).enterEnumContentBinder2(ps.elementId, el);
    } else {
      cur.eventHandler.endElement(el);
    }
  }
  
  @Override
  public void setVariables(XmlCursor cur) {
    
  }
  
  @Override
  public boolean resolveRef(XmlCursor cur, int subTreeIndex, StreamState ss) {
    return false;
  }

  @Override
  public int moveNextChild(XmlCursor cur) throws IOException {
    // The parent's end tag is consumed only when the parent is not empty and the depth is above 2;
    // 0 is returned on every path.
    ElementInfo parentInfo = cur.levels[cur.elementLevel-1].element;
    if (!parentInfo.elementEmpty && cur.elementLevel>2) {
      cur.readElementEnd(false);
    }
    return 0;
  }
}
