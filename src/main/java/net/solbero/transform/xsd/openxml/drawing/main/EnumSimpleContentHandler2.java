/*
 * Maps the text content of a drawing-main element to and from an integer index into
 * DrawingMainTransform.keywordNames, with 0 standing for no value. readData asks the cursor to
 * read the simple content, mapEnumeration turns text into an index through the transform, and
 * writeContent turns enumValue back into text appended to the element's buffer. sendEvent saves
 * the cursor and reports the start plus any text, and unbind rewrites the content on the saved
 * level when pending is set.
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

public final class EnumSimpleContentHandler2 implements EnumerationMapper {
	/**
	 * Index into keywordNames; 0 writes no text.
	 */
	public int enumValue;
	public XmlCursor reader;
	public boolean pending;
	public boolean modified;
	
	/**
	 * Left null by the no-argument constructor, in which case mapEnumeration can only handle empty
	 * text.
	 */
	DrawingMainTransform transform;
	
	public EnumSimpleContentHandler2() {
		this (null);
	}
	
	public EnumSimpleContentHandler2(DrawingMainTransform transform) {
		this.transform = transform;
	}
	
	/**
	 * Arranges to read element value
	 */
	@Override
	public void readData(XmlCursor reader) throws IOException {
		pending = false;
		reader.readSimpleContent();
	}
	
	@Override
	public boolean isModified() { return modified; }
	
	@Override
	public void unbind() throws IOException {
		if(!pending) return;
		pending = false;
		XmlCursor reader = this.reader;
		ElementInfo target = reader.levels[reader.elementLevel].element;
		// The buffer is protected before writeContent appends new text to it.
		reader.protectBuffer(target.buf);
		writeContent(reader, target);
	}
	
	/**
	 * writes XML representing element on demand
	 * @throws IOException
	 */
	public void writeContent(TransformLookup logger, ElementInfo info) throws IOException {
		info.modified = true;
		StringBuffer buf = info.buf;
		// Content is recorded as an offset and length in the shared buffer; with length 10 and
		// keyword "solid", offset is 10 and length 5.
		info.simpleContentOffset = info.buf.length();
		unmapEnumeration(buf, enumValue);
		info.simpleContentLength = info.buf.length() - info.simpleContentOffset;
	}
	
	@Override
	public void write(TransformLookup table, NamespaceResolver resolver, XmlNamespace elementNamespace, String name, ElementInfo info) throws IOException {
		// Name at offset 0, then an optional prefix, then the content from writeContent.
		info.reset();
		info.elementOffset=0;
		info.buf.append(name);
		info.elementLength = info.buf.length();
		info.elementNamespace = elementNamespace;
		if(info.elementNamespace == info.defaultNamespace) {
			info.prefixLength = 0;
		} else {
			String prefix = info.mapNamespace(info.elementNamespace, resolver);
			info.prefixOffset = info.buf.length();
			info.buf.append(prefix);
			info.prefixLength = info.buf.length() - info.prefixOffset;
		}
		writeContent(table, info);
	}
	
	@Override
	public int mapEnumeration(StringBuffer enumBuf, int enumOffset, int enumLength) throws TransformException {
    // Empty text maps to 0 without consulting the transform.
    if(enumLength == 0) return 0;
    return transform.lookupEnumeration(enumBuf, enumOffset, enumLength);
  }
  
  @Override
  public void unmapEnumeration(StringBuffer buf, int valueIndex) throws TransformException {
		// Index 0 appends nothing, so simpleContentLength comes out 0.
		if(valueIndex != 0) buf.append(DrawingMainTransform.keywordNames[valueIndex]);
    return;
	}
	
	@Override
	public void sendEvent(XmlCursor reader) throws IOException {
		this.reader = reader;
		ParseState ps = reader.levels[reader.elementLevel];
		ElementInfo info = ps.element;
		ElementEventListener ae = reader.getEventHandler(XmlNamespace.openxml_drawing_main);
		// A listener gets the element and this mapper; without one, the generic handler gets the
		// start and then the text, skipped when its length is 0.
		if(ae != null) ((DrawingMainHandler)ae).handle(ps.elementId, info, this);
		else {
			reader.eventHandler.startElement(info);
			if(info.simpleContentLength > 0) reader.eventHandler.text(info.buf, info.simpleContentOffset, info.simpleContentLength);
		}
		
	}
	
	@Override
	public void sendEndEvent(XmlCursor reader) throws IOException {
		ParseState ps = reader.levels[reader.elementLevel];
		ElementEventListener ae = reader.getEventHandler(XmlNamespace.openxml_drawing_main);
		if(ae != null) ((DrawingMainHandler)ae).enterEnumSimpleContentHandler2(ps.elementId, ps.element);
		else reader.eventHandler.endElement(ps.element);
	}
	
	@Override
	public void setVariables(XmlCursor reader) {}
	
		@Override
	public int moveNextChild(XmlCursor reader) throws IOException {
		/*
		** check to see if there is anything to read
		*/
		if (!reader.levels[reader.elementLevel-1].element.elementEmpty) { // check if end element looked for
			if(reader.elementLevel > 2) {
				reader.readElementEnd(false);
			}
		}
		return 0;
	}
	
		/*
  ** Resolve simpleContent references
  */
	@Override public boolean resolveRef(XmlCursor reader, int refId, StreamState source) { return false;}
}
