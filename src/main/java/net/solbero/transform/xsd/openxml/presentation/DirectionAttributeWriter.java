/*
 * Holds one optional "dir" attribute of a presentation element and writes it back into the
 * element's buffer. sendEvent binds the cursor as context and passes this object to the
 * namespace's PresentationHandler, or sends a plain startElement when none is registered;
 * sendEndEvent does the same for the end. readData clears the public pending flag, and unbind
 * rewrites the current element's attributes only when pending has been set since. unbind and
 * resolveRef read context, so sendEvent must run first. The element takes no child elements:
 * moveNextChild at most consumes its end tag.
 */
package net.solbero.transform.xsd.openxml.presentation;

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

public final class DirectionAttributeWriter implements Cloneable, CursorState {
	final MsooxPresentationTransform transform;

	public DirectionAttributeWriter(MsooxPresentationTransform t) {
		this.transform = t;
	}

	public DirectionAttributeWriter() {
		this.transform = null;
	}

	public boolean pending;
	public boolean modified;

	/**
	 * No attributes are parsed here; clearing pending means a new element starts with no rewrite
	 * queued.
	 */
	public final void readData(XmlCursor cursor) throws IOException {
		pending = false; 
		return;
	}

	public boolean isModified() {
		return modified;
	}
	
	private boolean active = false;

	public final void unbind() throws IOException {
		if (!pending)
			return;
		// The flag is cleared before writing, so a second unbind on the same element does nothing.
		pending = false;
		ParseState ps = context.levels[context.elementLevel];
		ElementInfo r_element = ps.element;
		ElementInfo w_element = context.levels[context.elementLevel].element;
		context.protectBuffer(w_element.buf);
		writeAttributes(context, r_element, w_element);
		return;
	}

	public final void write(TransformLookup lookup, NamespaceResolver resolver, XmlNamespace nsdecl, String prefix,
			ElementInfo element) throws IOException {

		// Rebuilds the element from an empty buffer. The text passed as prefix is stored as the
		// element name at offset 0, then a namespace prefix is added unless the namespace is the
		// default one, then the attributes are written.
		element.reset();
		element.elementOffset = 0;
		element.buf.append(prefix);
		element.elementLength = element.buf.length();
		
		element.elementNamespace = nsdecl;
		
		if (element.elementNamespace == element.defaultNamespace)
			element.prefixLength = 0;
		else {
			String p = element.mapNamespace(element.elementNamespace, resolver);
			element.prefixOffset = element.buf.length();
			element.buf.append(p);
			element.prefixLength = element.buf.length() - element.prefixOffset;
		}
		
		writeAttributes(lookup, resolver, element);

		return;
	}

	public final void writeAttributes(TransformLookup lookup, NamespaceResolver resolver, ElementInfo c_element) throws IOException {

		c_element.modified = true;
		ElementInfo.AttributeInfo w_attr = null;
		

		// All earlier attributes are dropped and at most one, "dir", is written. It reuses the
		// attribute object already in slot 0 when there is one. The value is appended before the
		// name: with 10 chars already in the buffer and a 2-char value, valueOffset is 10 and
		// valueLength is 2, then nameOffset is 12 and nameLength is 3.
		c_element.attributeCount = 0;
		if (hasDir) {
			w_attr = c_element.attributes[c_element.attributeCount];
			if(w_attr == null) {
				c_element.attributes[c_element.attributeCount] = w_attr = c_element.newAttribute();
			} 
			c_element.attributeCount++;
			w_attr.kind = 0;

			StringBuffer buf = c_element.buf; 
			w_attr.valueOffset = buf.length();
			// dirIndex is turned back into text by the transform's direction enumeration mapper.
			transform.stTransitionInOutDirectionType.unmapEnumeration(buf, dirIndex);
			w_attr.valueLength = buf.length() - w_attr.valueOffset;
			w_attr.nameOffset = buf.length();
			buf.append("dir");
			w_attr.nameLength = buf.length() - w_attr.nameOffset;
			w_attr.prefixLength = 0;
			w_attr.namespace = XmlNamespace.unknownNamespace;
		}
	}

	public int dirIndex;
	public boolean hasDir;

	/**
	 * The copy shares every field value but drops the bound cursor, so sendEvent must run on it
	 * before unbind or resolveRef use context.
	 */
	public final Object clone() {
		try {
			DirectionAttributeWriter c = (DirectionAttributeWriter) super.clone();
			c.context = null;
			return c;
		} 
		catch (CloneNotSupportedException e) {
			throw new Error("Can't happen???");
		}
	}

	public XmlCursor context;
	public void setVariables(XmlCursor cursor) throws IOException {
		return;
	}

	public final void sendEvent(XmlCursor cursor) throws IOException {
		this.context = cursor;
		ParseState ps = cursor.levels[cursor.elementLevel];
		ElementInfo element = ps.element;
		ElementEventListener nev = cursor.getEventHandler(XmlNamespace.openxml_presentation);
		if(nev != null) {
			PresentationHandler ev = (PresentationHandler)nev;
			ev.handleDirectionAttributeWriter(ps.elementId, element, this);
			ps.namespaceHandler = nev;
		}
		else {
			cursor.eventHandler.startElement(element);
		}
		return;
	}

	public final void sendEndEvent(XmlCursor cursor) throws IOException {
		ParseState ps = cursor.levels[cursor.elementLevel];
		ElementInfo element = ps.element;
		ElementEventListener nev = cursor.getEventHandler(XmlNamespace.openxml_presentation);
		if(nev != null) {
			PresentationHandler ev = (PresentationHandler)nev;
			ev.endDirectionAttributeWriter(ps.elementId, element);
		}
		else {
			cursor.eventHandler.endElement(element);
		}
		return;
	}


	// Only reactivates the bound cursor; no reference is resolved here.
	public boolean resolveRef(XmlCursor cursor, int ref, StreamState state) throws IOException {
		XmlCursor sub = this.context;
		boolean res = false;
		this.context = sub;
		this.context.makeActive();
		return res;
	}

	public final int moveNextChild(XmlCursor cursor) throws IOException {
		// Nothing is read when the element at elementLevel - 1 is empty or the cursor is at level
		// 2 or less. Otherwise only the end tag is consumed, and 0 is returned either way.
		ParseState psprev = cursor.levels[cursor.elementLevel-1];
		if(psprev.element.elementEmpty || cursor.elementLevel <= 2)
		{
			return 0;
		}
		cursor.readElementEnd(false);
		return 0;
	}
}
