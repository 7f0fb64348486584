/*
 * Handles a spreadsheet element whose text is one value of an enumeration and which has no child
 * elements. readData reads the text, mapEnumeration turns text into a code through the transform,
 * and writeSimpleContent turns enumerationIndex back into text through the shared names table.
 * sendEvent stores the cursor in reader and dispatches to the spreadsheet event handler or the
 * generic one, which also gets any non-empty text; unbind later uses that stored cursor, so
 * sendEvent must run first.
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

public final class SimpleValueHandler2 implements EnumerationMapper {
  MsooxSpreadsheetTransform transform;
  
  
  public boolean pending;
  public boolean modified;
  /**
   * Code of the current value; 0 stands for empty content.
   */
  public int enumerationIndex;
  public XmlCursor reader;
  
  public SimpleValueHandler2(MsooxSpreadsheetTransform transform) {
    this.transform = transform;
  }
  
  public SimpleValueHandler2(){
    this(null);
  }
  
  @Override
  public void readData(XmlCursor reader) throws IOException{
    pending=false;
    // pending is cleared so a later unbind keeps the content as it was read.
    reader.readSimpleContent();
  }
  
  public void writeSimpleContent(TransformLookup lookup,ElementInfo element) throws IOException{
    element.modified=true;
    StringBuffer buf=element.buf;
    // The text is appended at the buffer's end and found by offset and length: with the buffer at
    // length 7 and a five-character name, content spans 7 to 12; index 0 appends nothing and gives
    // length 0.
    element.simpleContentOffset=element.buf.length();
    unmapEnumeration(buf,enumerationIndex);
    element.simpleContentLength=element.buf.length()-element.simpleContentOffset;
  }
  
  @Override
  public boolean isModified(){
    return modified;
  }
  
  @Override
  public void unbind() throws IOException{
    if (!pending) return;
    pending=false;
    XmlCursor reader=this.reader;
    ElementInfo element=reader.levels[reader.elementLevel].element;
    reader.protectBuffer(element.buf);
    writeSimpleContent(reader,element);
  }
  
  @Override
  public void write(TransformLookup lookup,NamespaceResolver mapper,XmlNamespace namespace,String name,ElementInfo element) throws IOException{
    // The element is rebuilt with its name at offset 0 and a prefix after it unless it is in the
    // default namespace.
    element.reset();
    element.elementOffset=0;
    element.buf.append(name);
    element.elementLength=element.buf.length();
    element.elementNamespace=namespace;
    if (element.elementNamespace==element.defaultNamespace){
      element.prefixLength=0;
    }else{
      String prefix=element.mapNamespace(element.elementNamespace,mapper);
      element.prefixOffset=element.buf.length();
      element.buf.append(prefix);
      element.prefixLength=element.buf.length()-element.prefixOffset;
    }
    writeSimpleContent(lookup,element);
  }
  
  @Override
  public void sendEvent(XmlCursor reader) throws IOException{
    this.reader=reader;
    ParseState level=reader.levels[reader.elementLevel];
    ElementInfo element=level.element;
    ElementEventListener handler=reader.getEventHandler(XmlNamespace.openxml_spreadsheet);
    if (handler!=null){
      ((SpreadsheetEventHandler)handler).handle(level.elementId,element,this);
    }else{
      reader.eventHandler.startElement(element);
      // Empty content, such as after index 0, produces no text event.
      if (element.simpleContentLength>0){
        reader.eventHandler.text(
          element.buf,
          element.simpleContentOffset,
          element.simpleContentLength);
      }
    }
  }
  
  @Override
  public int mapEnumeration(StringBuffer data,int offset,int length) throws TransformException{
    // Empty text maps to 0 without calling the transform, matching unmapEnumeration, which writes
    // nothing for 0.
    if (length==0) return 0;
    return transform.lookupCode(data,offset,length);
  }
  
  @Override
  public void unmapEnumeration(StringBuffer data,int index) throws TransformException{
    if (index!=0){
      data.append(MsooxSpreadsheetTransform.names[index]);
    }
  }
  
  
  
  @Override
  public void sendEndEvent(XmlCursor reader) throws IOException{
    
    ParseState level=reader.levels[reader.elementLevel];
    ElementEventListener handler=reader.getEventHandler(XmlNamespace.openxml_spreadsheet);
    if (handler!=null){
      ((SpreadsheetEventHandler)handler).endSimpleValueHandler2(level.elementId,level.element);
    }else{
      reader.eventHandler.endElement(level.element);
    }
  }
  
  @Override
  public void setVariables(XmlCursor reader){
  }
  
  @Override
  public int moveNextChild(XmlCursor reader) throws IOException{
    ParseState level=reader.levels[reader.elementLevel-1];
    // The end tag is read only when the parent element is not empty and the element is deeper than
    // level 2; 0 is returned in every case.
    if (!level.element.elementEmpty&&(reader.elementLevel>2)) {
      reader.readElementEnd(false);
    }
    return 0;
  }
  
  @Override
  public boolean resolveRef(XmlCursor reader,int elementKind,StreamState regionState){
    return false;
  }
  
}
