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

/**
 * Handler for an element whose simple content is kept as a plain string.
 */
public final class StringValueHandler  implements CursorState
{
public String text;
public XmlCursor reader;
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
  // Cleared first, so that a second unbind is a no-op.
  contentPending = false;
  XmlCursor reader1 = reader;
  ElementInfo element1 = reader1.levels[reader1.elementLevel].element;
  // The buffer is protected before text is appended, since the content offsets point into it.
  reader1.protectBuffer(element1.buf);
  writeTextContent(reader1, element1);
}
public void writeTextContent(TransformLookup reader1, ElementInfo element1) throws IOException {
  element1.modified = true;
  StringBuffer buf = element1.buf;
  element1.simpleContentOffset = element1.buf.length();
  // A null text gives empty content, with a length of 0.
  if (text != null)  buf.append(text);
  element1.simpleContentLength = element1.buf.length() - element1.simpleContentOffset;
}
public void write(TransformLookup reader1, NamespaceResolver writer , XmlNamespace namespace , String name,
    ElementInfo nameSpace ) throws IOException {
  //Create the element and simple content
  nameSpace.reset();
  nameSpace.elementOffset = 0;
  nameSpace.buf.append(name);
  nameSpace.elementLength = nameSpace.buf.length();
  nameSpace.elementNamespace = namespace;
  // Default-namespace elements are written without a prefix.
  if (nameSpace.elementNamespace == nameSpace.defaultNamespace)
    nameSpace.prefixLength = 0;
  else {
    String prefix = nameSpace.mapNamespace(nameSpace.elementNamespace, writer);
    nameSpace.prefixOffset = nameSpace.buf.length();
    nameSpace.buf.append(prefix);
    nameSpace.prefixLength = nameSpace.buf.length() - nameSpace.prefixOffset;
  }
  writeTextContent(reader1, nameSpace);
}

    // Implementation of 'CursorState' interface

public void sendEvent(XmlCursor reader) throws IOException {
	// The cursor is saved here because unbind reads the element from it later.
	this.reader = reader;
    ParseState level = reader.levels[reader.elementLevel];
    ElementInfo element1=level.element;
    OfficeActivexHandler ocxHandler;
    ElementEventListener handler = reader.getEventHandler(XmlNamespace.ms_2006_office_activex);
    // The ActiveX listener receives the string handler itself; without a listener, start and text
    // events go straight to the default handler.
    if (handler!=null) {
        ocxHandler = (OfficeActivexHandler) handler;
        ocxHandler.openString( level.elementId,element1,this);
    }
    else {
        reader.eventHandler.startElement(element1);
        if (element1.simpleContentLength>0)
            reader.eventHandler.text(element1.buf, element1.simpleContentOffset, element1.simpleContentLength);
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
	// The end tag is read only for a non-empty parent below level 2. There are never child
	// elements, so the method returns 0.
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
