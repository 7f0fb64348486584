/*
 * Maps element text content to a keyword index and back, using the transform's keyword lookup for
 * parsing and the static keywords table for output. readData clears contentPending and asks the
 * cursor to read the simple content. If contentPending is set, unbind appends the text for
 * enumIndex to the current element's buffer. write first builds a fresh name and prefix, then
 * appends the same value. Start and end events go to a CustomUiHandler3 registered for the
 * namespace, or else to the cursor's generic handler along with any text.
 */
package net.solbero.transform.xsd.ms2009.customui;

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

public final class EnumValueContent implements EnumerationMapper {
  /**
   * Needed only by mapEnumeration for non-empty text; it stays null when the no-arg constructor is
   * used.
   */
  MS2009CustomUiTransform transform;

  public EnumValueContent(MS2009CustomUiTransform transform) {
    this.transform = transform;
  }

  public EnumValueContent() {
    this(null);
  }

  /**
   * A value of 0 means no keyword; writeValue then records zero-length content.
   */
  public int enumIndex;
  public XmlCursor reader;
  public boolean contentPending;
  public boolean modified;

  @Override
  public void readData( XmlCursor cursor ) throws IOException {
    contentPending = false;
    cursor.readSimpleContent();
  }

  @Override
  public boolean isModified() {
    return modified;
  }

  @Override
  public void unbind() throws IOException {
    if(!contentPending)
      return;
    // Clearing the flag first makes a repeated unbind return early instead of writing the value
    // twice.
    contentPending = false;
    XmlCursor cursor = reader;
    ElementInfo elementInfo = cursor.levels[cursor.elementLevel].element;
    cursor.protectBuffer(elementInfo.buf);
    writeValue(cursor,elementInfo);
  }

  public void writeValue(TransformLookup transform,ElementInfo elemInfo) throws
    IOException {
    elemInfo.modified = true;
    StringBuffer buffer = elemInfo.buf;
    // The offset is the buffer length before appending. For example, buffer length 35 and keyword
    // index 0 give simpleContentOffset 35 and simpleContentLength 0.
    elemInfo.simpleContentOffset = elemInfo.buf.length();
    unmapEnumeration(buffer,enumIndex);
    elemInfo.simpleContentLength = elemInfo.buf.length() - elemInfo.simpleContentOffset;
  }

  @Override
  public void write( TransformLookup transform, NamespaceResolver namespaces, XmlNamespace namespace, String name,
    ElementInfo elemInfo ) throws IOException {

    elemInfo.reset();
    elemInfo.elementOffset = 0;
    elemInfo.buf.append(name);
    elemInfo.elementLength = elemInfo.buf.length();
    elemInfo.elementNamespace = namespace;
    if(elemInfo.elementNamespace == elemInfo.defaultNamespace)
      elemInfo.prefixLength = 0;
    else{
      String prefixStr = elemInfo.mapNamespace(elemInfo.elementNamespace,namespaces);
      elemInfo.prefixOffset = elemInfo.buf.length();
      elemInfo.buf.append(prefixStr);
      elemInfo.prefixLength = elemInfo.buf.length() - elemInfo.prefixOffset;
    }
    writeValue(transform,elemInfo);
  }

  @Override
  public int mapEnumeration( StringBuffer buf, int offset, int bufLen ) throws
    TransformException {
    // Zero-length text becomes index 0 without consulting the transform, and unmapEnumeration
    // writes nothing back for that index.
    if(bufLen == 0)
       return(0);
     return(transform.lookupKeyword(buf,offset,bufLen));
  }

  @Override
  public void unmapEnumeration( StringBuffer buf, int tok ) throws TransformException {
    // token 0 means no value
    if(tok == 0)
      return;
    // The index is used directly against the static keywords array, so it must be within its
    // bounds.
    buf.append(MS2009CustomUiTransform.keywords[tok]);
  }

  @Override
  public void sendEvent( XmlCursor cursor ) throws IOException {
    reader = cursor;
    ParseState level = cursor.levels[cursor.elementLevel];
    ElementInfo elementInfo = level.element;
    ElementEventListener eventHandler = cursor.getEventHandler(XmlNamespace.ms_2009_customui);
    // A registered handler gets this object and no separate text event. Without one, text is
    // raised only when simpleContentLength is positive.
    if(eventHandler != null){
      ((CustomUiHandler3)eventHandler).start(level.elementId,elementInfo,this);
    }else{
      cursor.eventHandler.startElement(elementInfo);
      if(elementInfo.simpleContentLength > 0)
        cursor.eventHandler.text(elementInfo.buf,elementInfo.simpleContentOffset,elementInfo.simpleContentLength);
    }
  }

  @Override
  public void sendEndEvent( XmlCursor cursor ) throws IOException {
    ParseState level = cursor.levels[cursor.elementLevel];
    ElementInfo elementInfo = level.element;
    ElementEventListener eventHandler = cursor.getEventHandler(XmlNamespace.ms_2009_customui);
    if(eventHandler != null){
      ((CustomUiHandler3)eventHandler).endEnumValueContent(level.elementId,elementInfo);
    }else{
      cursor.eventHandler.endElement(elementInfo);
    }
  }

  @Override
  public void setVariables( XmlCursor cursor ) {
  }

  @Override
  public int moveNextChild( XmlCursor cursor ) throws IOException {
    // Reads the parent level, so it needs elementLevel of at least 1. It consumes the element end
    // only for a non-empty parent deeper than level 2, and returns 0 either way.
    int parentLevel = cursor.elementLevel - 1;
    ElementInfo parentEI = cursor.levels[parentLevel].element;
    if(!parentEI.elementEmpty && cursor.elementLevel > 2)
      cursor.readElementEnd(false);
    return(0);
  }

  @Override
  public boolean resolveRef( XmlCursor cursor, int whichRef, StreamState streamState ) {
    return(false);
  }
}
