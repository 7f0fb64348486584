/*
 * Holds a string element's simple content in text and writes it back into the element's buffer.
 * sendEvent stores the cursor and reports the element through openString on the ActiveX handler,
 * or as plain start and text events. unbind uses the stored cursor to rewrite the content, but
 * only while contentPending is set.
 */
package net.solbero.transform.xsd.ms2006.office.activex;

import java.io.IOException;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;

public final class StringValueHandler  implements CursorState
{
/**
 * A null text is written as empty content.
 */
public String text;
public XmlCursor reader;
/**
 * readData and unbind both clear contentPending, so unbind writes at most once per pending value.
 */
public boolean contentPending,modified;
MS2006OfficeActivexTransform transform;
public StringValueHandler(MS2006OfficeActivexTransform transform) { this.transform = transform; }
public StringValueHandler() {this(null);}

public void readData(XmlCursor reader) throws IOException {
  //Read the element content
  contentPending = false;
  reader.readSimpleContent();
}
public boolean isModified() {
  return modified;
}
public void unbind() throws IOException {
  //Transfer the simple content to the XML tree
  if (!contentPending) return;
  contentPending = false;
  XmlCursor cursor = reader;
  ElementInfo element = cursor.levels[cursor.elementLevel].element;
  // The current level's element buffer goes through protectBuffer before the text is appended.
  cursor.protectBuffer(element.buf);
  writeTextContent(cursor, element);
}
public void writeTextContent(TransformLookup lookup, ElementInfo element) throws IOException {
  element.modified = true;
  StringBuffer buf = element.buf;
  // The text is appended after the buffer's existing contents. With 30 characters already present
  // and text "abc", offset is 30 and length is 3.
  element.simpleContentOffset = element.buf.length();
  if (text != null)  buf.append(text);
  element.simpleContentLength = element.buf.length() - element.simpleContentOffset;
}
public void write(TransformLookup lookup, NamespaceResolver resolver , XmlNamespace namespace , String name,
    ElementInfo element ) throws IOException {
  //Create the element and simple content
  element.reset();
  // The name starts at offset 0 after reset; a prefix follows it only for a namespace other than
  // the element's default.
  element.elementOffset = 0;
  element.buf.append(name);
  element.elementLength = element.buf.length();
  element.elementNamespace = namespace;
  if (element.elementNamespace == element.defaultNamespace)
    element.prefixLength = 0;
  else {
    String prefix = element.mapNamespace(element.elementNamespace, resolver);
    element.prefixOffset = element.buf.length();
    element.buf.append(prefix);
    element.prefixLength = element.buf.length() - element.prefixOffset;
  }
  writeTextContent(lookup, element);
}

    // Implementation of 'CursorState' interface

public void sendEvent(XmlCursor reader) throws IOException {
	this.reader = reader;
    ParseState level = reader.levels[reader.elementLevel];
    ElementInfo element=level.element;
    OfficeActivexHandler ocxHandler;
    // A handler registered for the ActiveX namespace is cast, so it must be an
    // OfficeActivexHandler.
    ElementEventListener handler = reader.getEventHandler(XmlNamespace.ms_2006_office_activex);
    if (handler!=null) {
        ocxHandler = (OfficeActivexHandler) handler;
        ocxHandler.openString( level.elementId,element,this);
    }
    else {
        reader.eventHandler.startElement(element);
        // The fallback sends text only for non-empty content.
        if (element.simpleContentLength>0)
            reader.eventHandler.text(element.buf, element.simpleContentOffset, element.simpleContentLength);
    }
    
  }

public void sendEndEvent(XmlCursor reader) throws IOException {
  ParseState level = reader.levels[reader.elementLevel];

  OfficeActivexHandler ocxHandler;
  ElementEventListener handler = reader.getEventHandler(XmlNamespace.ms_2006_office_activex);
  if (handler!=null) {
      ocxHandler = (OfficeActivexHandler) handler;
      ocxHandler.closeString(level.elementId,level.element);
  }
  else
      reader.eventHandler.endElement(level.element);
  
}
public void setVariables(XmlCursor reader) {}
public int moveNextChild(XmlCursor reader) throws IOException {
	// Returns no child. The end tag is read only when the element at elementLevel-1 is not empty
	// and the depth is above 2.
	if (!reader.levels[reader.elementLevel-1].element.elementEmpty &&
		reader.elementLevel>2) 
		
		reader.readElementEnd(false);
	return 0;
}
public boolean resolveRef(XmlCursor reader, int id,
		StreamState requestor) {
	return false;
}

}
