/*
 * Holds an enumeration element's simple content as an integer id and converts it to and from text.
 * mapEnumeration uses the transform's lookupId, and unmapEnumeration uses elementNames. sendEvent
 * stores the cursor and reports the element to the ActiveX handler through openPersistence, or as
 * plain start and text events. unbind later uses that stored cursor to rewrite the content, but
 * only while contentPending is set.
 */
package net.solbero.transform.xsd.ms2006.office.activex;

import java.io.IOException;

import net.solbero.core.TransformException;
import net.solbero.core.xml.EnumerationMapper;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;

public final class EnumValueHandler 
    implements EnumerationMapper
{
/**
 * Id 0 means no value: empty text maps to it, and unmapEnumeration writes nothing for it.
 */
public int enumValue;
public XmlCursor reader;
/**
 * Both readData and unbind clear contentPending, so unbind writes at most once per pending value.
 */
public boolean contentPending,modified;
MS2006OfficeActivexTransform transform;
public EnumValueHandler(MS2006OfficeActivexTransform transform) { this.transform = transform; }
public EnumValueHandler() {this(null);}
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
  // The element at the cursor's current level is the one rewritten, and its buffer goes through
  // protectBuffer before any text is appended.
  ElementInfo element = cursor.levels[cursor.elementLevel].element;
  cursor.protectBuffer(element.buf);
  writeEnumContent(cursor, element);
}
public void writeEnumContent(TransformLookup lookup, ElementInfo element) throws IOException {
    element.modified = true;
    StringBuffer buf = element.buf;
    // The text is appended after what the buffer already holds. With 12 characters already there
    // and a 9-character name, offset is 12 and length is 9; id 0 gives length 0.
    element.simpleContentOffset = element.buf.length();
    unmapEnumeration(buf, enumValue);
    element.simpleContentLength = element.buf.length() - element.simpleContentOffset;
}
public void write(TransformLookup lookup, NamespaceResolver resolver , XmlNamespace namespace , String name,
    ElementInfo element ) throws IOException {
  //Create the element and simple content
  element.reset();
  // After reset the local name starts at offset 0. A prefix follows it only when the namespace is
  // not the element's default one.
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
  writeEnumContent(lookup, element);
}

    // Implementation of 'EnumerationMapper' interface

    //Map XML string value to integer
public int mapEnumeration(StringBuffer buf1, int offset, int length) throws TransformException {
    if (length == 0) return 0;
    return transform.lookupId(buf1, offset, length);
}
    //Unmap integer enumerator value to XML string
public void unmapEnumeration(StringBuffer buf1, int enumValue1) throws TransformException {
    // Non-zero ids index elementNames directly, so they must be valid indices into it.
    if (enumValue1 != 0)
        buf1.append(MS2006OfficeActivexTransform.elementNames[enumValue1]);
}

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
        ocxHandler.openPersistence( level.elementId,element,this);
    }
    else {
        reader.eventHandler.startElement(element);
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
      ocxHandler.closePersistence(level.elementId,level.element);
  }
  else
      reader.eventHandler.endElement(level.element);
}
public void setVariables(XmlCursor reader) {}
public int moveNextChild(XmlCursor reader) throws IOException {
	// Never yields a child. The end tag is read only when the element at elementLevel-1 is not
	// empty and the depth is above 2.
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
