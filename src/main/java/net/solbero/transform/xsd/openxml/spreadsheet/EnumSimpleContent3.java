/*
 * Maps an element's text content to and from an integer code, using
 * MsooxSpreadsheetTransform.names, and passes the element on as parse events. sendEvent stores the
 * cursor in context. Later, unbind uses that cursor to rebuild the element's text from enumValue
 * when pending is set, while write builds the whole element from scratch. Code 0 stands for empty
 * text both ways: mapEnumeration returns 0 for a zero-length span, and unmapEnumeration appends
 * nothing for 0.
 */
package net.solbero.transform.xsd.openxml.spreadsheet;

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

public final class EnumSimpleContent3 implements EnumerationMapper{
  public boolean pending;
  public boolean modified;
  /**
   * The code written as the element's text; it indexes MsooxSpreadsheetTransform.names, and 0
   * means no text.
   */
  public int enumValue;
  public XmlCursor context;
  MsooxSpreadsheetTransform transform;
  public EnumSimpleContent3(MsooxSpreadsheetTransform transform){
    this.transform=transform;
  }
  public EnumSimpleContent3(){
    this(null);
  }
  public void readData(XmlCursor cursor)throws IOException{
    pending=false;
    cursor.readSimpleContent();
  }
  public boolean isModified(){return modified;}
  /**
   * Does nothing unless pending is set, and needs context from an earlier sendEvent. Clearing the
   * flag first makes a second call do nothing.
   */
  public void unbind()throws IOException{
    if(!pending) return;
    pending=false;
    XmlCursor context = this.context;
    // The element at the cursor's current level is the one whose text is rewritten.
    ElementInfo element=context.levels[context.elementLevel].element;
    context.protectBuffer(element.buf);
    writeSimpleContent(context,element);
  }
  /**
   * Appends the text at the end of the buffer and records where it lies. With a 30-char buffer and
   * a 6-char name, simpleContentOffset is 30 and simpleContentLength is 6; code 0 gives length 0.
   */
  public void writeSimpleContent(TransformLookup master, ElementInfo element) throws IOException {
    element.modified=true;
    StringBuffer c=element.buf;
    element.simpleContentOffset=element.buf.length();
    unmapEnumeration(c,enumValue);
    element.simpleContentLength=element.buf.length()-element.simpleContentOffset;
  }
  /**
   * Rebuilds the element from nothing: reset, the name at offset 0, then a prefix right after the
   * name only when the namespace differs from the default, then the text.
   */
  public void write(TransformLookup master, NamespaceResolver resolver,
    XmlNamespace namespace, String elementName, ElementInfo element) throws IOException {
    ElementInfo e;
    e=element;
    e.reset();
    e.elementOffset=0;
    e.buf.append(elementName);
    e.elementLength=e.buf.length();
		e.elementNamespace=namespace;
		if(e.elementNamespace==e.defaultNamespace){
			e.prefixLength=0;
		}else{
			String prefix = e.mapNamespace(e.elementNamespace,resolver);
			e.prefixOffset=e.buf.length();
			e.buf.append(prefix);
			e.prefixLength=e.buf.length()-e.prefixOffset;
		}
    writeSimpleContent(master,element);
  }
  public int mapEnumeration(StringBuffer c, int s, int l) throws TransformException{
    if(l==0) return 0;
    return transform.lookupCode(c,s,l);
  }
  public void unmapEnumeration(StringBuffer c, int code) throws TransformException{
    if(code==0) return;
    c.append(MsooxSpreadsheetTransform.names[code]);
  }
  public void sendEvent(XmlCursor context) throws IOException {
    this.context=context;
    ParseState parseState=context.levels[context.elementLevel];
    ElementInfo e=parseState.element;
    ElementEventListener evh = context.getEventHandler(XmlNamespace.openxml_spreadsheet);
    if (evh!=null) {
      ((SpreadsheetEventHandler)evh).handle(parseState.elementId,e,this);
    } else {
      // Send start event
      context.eventHandler.startElement(e);
      // Text is sent only when there is some, so code 0 gives a start event with no text event.
      if (e.simpleContentLength>0)
      context.eventHandler.text(e.buf, e.simpleContentOffset, e.simpleContentLength);
    }
  }
  public void sendEndEvent(XmlCursor context) throws IOException {
    ParseState parseState=context.levels[context.elementLevel];
    ElementEventListener evh = context.getEventHandler(XmlNamespace.openxml_spreadsheet);
    if (evh!=null) {
      ((SpreadsheetEventHandler)evh).endEnumSimpleContent3(parseState.elementId,parseState.element);
    } else {
      // Send end event
      context.eventHandler.endElement(parseState.element);
    }
  }
  public void setVariables(XmlCursor context){
  }
  /**
   * Always returns 0; the end tag is read only when the parent element is not empty and
   * elementLevel is above 2.
   */
  public int moveNextChild(XmlCursor c) throws IOException{
    if(c.levels[c.elementLevel-1].element.elementEmpty || c.elementLevel<=2) return 0;
    c.readElementEnd(false);
    return 0;
  }
  public boolean resolveRef(final XmlCursor cursor, final int refType, final StreamState state){
    boolean forward=false;
    return forward;
  }
}
