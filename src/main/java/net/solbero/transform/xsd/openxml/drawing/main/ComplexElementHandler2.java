/*
 * Handles one drawing-main element that has no attributes and whose children are not parsed.
 * sendEvent records the cursor and reports the start to a namespace listener or the generic
 * handler, and sendEndEvent reports the close the same way. moveNextChild never hands out a child;
 * it only consumes the end tag when one is expected. write and unbind rebuild just the name,
 * optional prefix and an empty attribute list.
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

public final class ComplexElementHandler2 implements Cloneable, CursorState {
	final DrawingMainTransform transform;
	/**
	 * Gate for unbind; readData and unbind both clear it.
	 */
	public boolean pending;
	public boolean modified;
	private boolean flag = false;
	/**
	 * Saved by sendEvent for unbind and resolveRef; a clone starts with null.
	 */
	public XmlCursor reader;
	public ComplexElementHandler2(DrawingMainTransform transform) {
		this.transform = transform;
	}
	
	public ComplexElementHandler2() {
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
		// Both names refer to the same ElementInfo of the current level; the cursor doubles as the
		// lookup table.
		ElementInfo target = reader.levels[reader.elementLevel].element;
		ElementInfo readerInfo = reader.levels[reader.elementLevel].element;
		reader.protectBuffer(target.buf);
		writeAttributes(reader, readerInfo, target);
	}

	@Override
	public final void write(TransformLookup table, NamespaceResolver resolver, XmlNamespace elementNamespace, String name, ElementInfo info) throws IOException {
		// Name is written at offset 0 after reset, so elementLength equals the name's length; a
		// prefix, if any, follows directly after it.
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
		writeAttributes(table, resolver, info);
	}
	
	/**
	 * section of {@link #write} used for writing the attributes
	 */
  public final void writeAttributes(TransformLookup table, NamespaceResolver resolver, ElementInfo info) throws IOException {
		// Attribute count becomes 0 whatever info held before.
		info.modified = true;
		int aindex = 0;
  	info.attributeCount = aindex;
	}
	
	@Override
	public final Object clone() {
		try {
			// Shallow copy sharing the transform, with the cursor cleared.
			ComplexElementHandler2 that = (ComplexElementHandler2) super.clone();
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
		if(ae != null) ((DrawingMainHandler)ae).enterComplexElementHandler2(ps.elementId, ps.element);
		else reader.eventHandler.endElement(ps.element);
	}
	
	@Override
	public boolean resolveRef(XmlCursor reader, int refId, StreamState source) throws IOException {
		// Uses the stored cursor rather than the argument and reactivates it, so sendEvent must
		// have run; returns false in every case.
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
