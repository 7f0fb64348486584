/*
 * Handles a drawing-main element whose text is one keyword, stored as enumValue, an index into
 * DrawingMainTransform.keywordNames where 0 means absent. Reading goes through readData and
 * mapEnumeration, which defers to the transform's lookup; writing goes through writeContent and
 * unmapEnumeration, which appends the keyword to the element's buffer. sendEvent records the
 * cursor and forwards the start and text to a namespace listener or the generic handler; unbind
 * rewrites the content when pending is set.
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

public final class EnumValueHandler3 implements EnumerationMapper {
	/**
	 * 0 means no keyword; other values index keywordNames.
	 */
	public int enumValue;
	public XmlCursor reader;
	/**
	 * unbind acts only when this is true; readData and unbind clear it.
	 */
	public boolean pending;
	public boolean modified;
	
	/**
	 * Needed by mapEnumeration for any non-empty text; the no-argument constructor leaves it null.
	 */
	DrawingMainTransform transform;
	
	public EnumValueHandler3() {
		this (null);
	}
	
	public EnumValueHandler3(DrawingMainTransform transform) {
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
		// Protecting the buffer comes before writeContent appends to it.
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
		// Offset is the buffer length before the keyword is appended, and length is the growth,
		// e.g. 8 and 4 for a four-letter keyword appended at 8.
		info.simpleContentOffset = info.buf.length();
		unmapEnumeration(buf, enumValue);
		info.simpleContentLength = info.buf.length() - info.simpleContentOffset;
	}
	
	@Override
	public void write(TransformLookup table, NamespaceResolver resolver, XmlNamespace elementNamespace, String name, ElementInfo info) throws IOException {
		// The reset clears earlier content, so the name starts at offset 0.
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
    // A zero-length value yields 0 without calling the transform.
    if(enumLength == 0) return 0;
    return transform.lookupEnumeration(enumBuf, enumOffset, enumLength);
  }
  
  @Override
  public void unmapEnumeration(StringBuffer buf, int valueIndex) throws TransformException {
		// Nothing is appended for index 0, leaving empty content.
		if(valueIndex != 0) buf.append(DrawingMainTransform.keywordNames[valueIndex]);
    return;
	}
	
	@Override
	public void sendEvent(XmlCursor reader) throws IOException {
		this.reader = reader;
		ParseState ps = reader.levels[reader.elementLevel];
		ElementInfo info = ps.element;
		ElementEventListener ae = reader.getEventHandler(XmlNamespace.openxml_drawing_main);
		// Without a listener, text is reported only when the content length is positive.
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
		if(ae != null) ((DrawingMainHandler)ae).enterEnumValueHandler3(ps.elementId, ps.element);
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
