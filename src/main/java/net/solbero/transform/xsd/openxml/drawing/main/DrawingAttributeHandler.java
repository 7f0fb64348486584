/*
 * Handles a drawing-main element that carries two unprefixed attributes, d and sp, whose values
 * are held in dValue and spValue. write resets the element's buffer, lays down the name and
 * optional prefix, and then writeAttributes appends both attributes into that one buffer,
 * recording offsets and lengths instead of separate strings. sendEvent saves the cursor and
 * reports the start, and unbind later rewrites the attributes on the saved level if pending is
 * set. The element has no children; moveNextChild only consumes the end tag.
 */
package net.solbero.transform.xsd.openxml.drawing.main;

import java.io.IOException;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class DrawingAttributeHandler implements Cloneable, CursorState {
	final DrawingMainTransform transform;
	public boolean pending;
	public boolean modified;
	private boolean flag = false;
	/**
	 * Value for attribute d; null writes an empty value but the attribute is still listed.
	 */
	public String dValue;
	/**
	 * Value for attribute sp, with the same null handling as dValue.
	 */
	public String spValue;
	public XmlCursor reader;
	public DrawingAttributeHandler(DrawingMainTransform transform) {
		this.transform = transform;
	}
	
	public DrawingAttributeHandler() {
		this.transform = null;
	}
	
	@Override
	public final void readData(XmlCursor reader) throws IOException {
		pending = false;
	}
	
	@Override
	public boolean isModified() { return modified; }
	
  // unbind from cursor
	@Override
	public final void unbind() throws IOException {
		if (!pending) return;
		pending = false;
		XmlCursor reader = this.reader;
		// target and readerInfo are the same ElementInfo; protectBuffer runs on its buffer before
		// the attributes are appended to it.
		ElementInfo target = reader.levels[reader.elementLevel].element;
		ElementInfo readerInfo = reader.levels[reader.elementLevel].element;
		reader.protectBuffer(target.buf);
		writeAttributes(reader, readerInfo, target);
	}

	@Override
	public final void write(TransformLookup table, NamespaceResolver resolver, XmlNamespace elementNamespace, String name, ElementInfo info) throws IOException {
		info.reset();
		info.elementOffset=0;
		info.buf.append(name);
		info.elementLength = info.buf.length();
		info.elementNamespace = elementNamespace;
		// Reference comparison: the default namespace gets no prefix.
		if(info.elementNamespace == info.defaultNamespace) {
			info.prefixLength = 0;
		} else {
			String prefix = info.mapNamespace(info.elementNamespace, resolver);
			info.prefixOffset = info.buf.length();
			info.buf.append(prefix);
			info.prefixLength = info.buf.length() - info.prefixOffset;
		}
		writeAttributes(table, resolver, info);
	}
	
	/**
	 * section of {@link #write} used for writing the attributes
	 */
  public final void writeAttributes(TransformLookup table, NamespaceResolver resolver, ElementInfo info) throws IOException {
		info.modified = true;
		ElementInfo.AttributeInfo ai;
		StringBuffer buf;
		// Fills attribute slots 0 and 1 in that order, leaving attributeCount at 2.
		int aindex = 0;
		/* d */
		info.attributeCount=aindex;
		// Existing slots are reused; a new AttributeInfo is created only for an empty one.
		if(info.attributes[aindex] == null) {
			info.attributes[aindex] = info.newAttribute();
		}
		ai = info.attributes[aindex++];
  	info.attributeCount = aindex;
  	ai.kind = 0;
		buf = info.buf;
		// Value is appended before the name: with buffer length 5 and dValue "12", valueOffset is
		// 5, valueLength 2, nameOffset 7 and nameLength 1.
		ai.valueOffset = buf.length();
		if(dValue != null) {
			buf.append(dValue);
		}
		ai.valueLength = buf.length() - ai.valueOffset;
		ai.nameOffset = buf.length();
		buf.append("d");
		ai.nameLength = buf.length() - ai.nameOffset;
		// No prefix and the unknown namespace mark the attribute as unqualified.
		ai.prefixLength=0;
		ai.namespace = XmlNamespace.unknownNamespace;
		/* sp */
		info.attributeCount=aindex;
		if(info.attributes[aindex] == null) {
			info.attributes[aindex] = info.newAttribute();
		}
		ai = info.attributes[aindex++];
  	info.attributeCount = aindex;
  	ai.kind = 0;
		buf = info.buf;
		ai.valueOffset = buf.length();
		if(spValue != null) {
			buf.append(spValue);
		}
		ai.valueLength = buf.length() - ai.valueOffset;
		ai.nameOffset = buf.length();
		buf.append("sp");
		ai.nameLength = buf.length() - ai.nameOffset;
		ai.prefixLength=0;
		ai.namespace = XmlNamespace.unknownNamespace;
	}
	
	@Override
	public final Object clone() {
		try {
			// Shallow copy; the copy shares the transform and the string values but not the
			// cursor.
			DrawingAttributeHandler that = (DrawingAttributeHandler) super.clone();
			that.reader = null;
			return that;
		} catch(CloneNotSupportedException e) {
			throw new Error("Can't happen???");
		}
	}
	
	@Override
	public void setVariables(XmlCursor reader) throws IOException {}
	
	@Override
	public final void sendEvent(XmlCursor reader) throws IOException {
		this.reader = reader;
		ParseState ps = reader.levels[reader.elementLevel];
		// A registered listener gets the element with this handler, making dValue and spValue
		// reachable, and is saved as the level's namespaceHandler.
		ElementEventListener ae = reader.getEventHandler(XmlNamespace.openxml_drawing_main);
		if(ae != null) {
			((DrawingMainHandler)ae).handle(ps.elementId, ps.element, this);
			ps.namespaceHandler = ae;
		} else {
			reader.eventHandler.startElement(ps.element);
		}
	}
	
	@Override
	public final void sendEndEvent(XmlCursor reader) throws IOException {
		ParseState ps = reader.levels[reader.elementLevel];
		ElementEventListener ae = reader.getEventHandler(XmlNamespace.openxml_drawing_main);
		if(ae != null) ((DrawingMainHandler)ae).enterDrawingAttributeHandler(ps.elementId, ps.element);
		else reader.eventHandler.endElement(ps.element);
	}
	
	@Override
	public boolean resolveRef(XmlCursor reader, int refId, StreamState source) throws IOException {
		// Reactivates the cursor saved by sendEvent rather than the one passed in, and returns
		// false in every case.
		reader = this.reader;
		this.reader = reader;
		this.reader.makeActive();
		
		return false;
	}
	
	@Override
	final public int moveNextChild(XmlCursor reader) throws IOException {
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
}
