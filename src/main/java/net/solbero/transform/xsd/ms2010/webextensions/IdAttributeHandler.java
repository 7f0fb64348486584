/*
 * Binds the single id attribute of an element in the 2010 web-extensions namespace. readAttributes
 * copies the id value out of the parsed element's character buffer into idValue. write or unbind
 * later append it back, with a mapped namespace prefix, into an element buffer. The cursor given
 * to sendEvent is stored in context and reused by readAttributes, unbind and resolveRef, so
 * sendEvent must come first. The bound flag pairs a read with at most one write-back, and since
 * the element takes no children, moveNextChild only consumes its end.
 */
package net.solbero.transform.xsd.ms2010.webextensions;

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

public final class IdAttributeHandler implements Cloneable, CursorState {
	final MS2010WebextensionsTransform transform;

	/**
	 * Set by readAttributes and cleared by readData and unbind, so a second read is skipped and
	 * unbind writes only after a read.
	 */
	public boolean bound;
	public boolean modified;
	private boolean initialized = false;

	/**
	 * Filled only from an attribute of kind 4001; hasId records whether one appeared, so an absent
	 * id is not written back as an empty one.
	 */
	public String idValue;
	public boolean hasId;

	public XmlCursor context;

	public IdAttributeHandler(final MS2010WebextensionsTransform	transform) {
		this.transform = transform;
	}


	public IdAttributeHandler(){
		this.transform = null;
	}

   
	@Override
	public final void readData(XmlCursor c)  throws IOException {
		this.bound = false;
	}


	/**
	 * The one-time setup runs on the first call only, but hasId is cleared on every call so each
	 * element starts without an id.
	 */
	public final void initialize(TransformLookup lookup) throws IOException {
		if (!this.initialized)
			markInitialized(lookup);

		this.hasId=false;
	}


	private void markInitialized(TransformLookup lookup)  throws IOException {
		this.initialized=true;
	}


	@Override
	public boolean isModified(){
		return modified;
	}

	public final void readAttributes()  throws IOException {
		// Only the first call after readData or unbind reads anything; later calls keep the values
		// already held, including any a listener changed.
		if (this.bound) return;
		this.bound=true;
		this.modified = false;

		final XmlCursor c = context;

		// Called before the scan so a reused handler does not carry the previous element's id; the
		// cursor serves here as the lookup.
		initialize(c);
		ElementInfo e = c.getElementAttributeIds(transform);

		for (int i=0;i<e.attributeCount;++i) {
			ElementInfo.AttributeInfo a = e.attributes[i];
			StringBuffer buf = a.element.buf;
			int offset = a.valueOffset;
			int len = a.valueLength;
			switch (a.kind) {

				// id attribute
				case 4001:
 					hasId = true;
 					// The value spans valueLength characters from valueOffset in the shared
 					// buffer; for offset 12 and length 5 this takes characters 12 to 16.
 					this.idValue = buf.substring(offset, len+offset);
					break;
			}
		}

	}

	@Override
	public final void unbind()  throws IOException {
		if (!this.bound) return;
		this.bound=false;

		final XmlCursor c = context;

		// Source and target are the same element info at the cursor's current level, so the id is
		// rewritten into the element it was read from, with the cursor as lookup and the element
		// info as namespace resolver.
		ElementInfo e = c.levels[c.elementLevel].element;
		ElementInfo a = c.levels[c.elementLevel].element;

		// The element's buffer goes through protectBuffer before any new attribute text is
		// appended to it.
		c.protectBuffer(e.buf);

		// write attributes back into the element buffer
		writeIdAttribute(c, a, e);
	}

   
	@Override
	public final void write(TransformLookup lookup, NamespaceResolver namespaceResolver, XmlNamespace elementNamespace, String elementName,ElementInfo buffer)  throws IOException {

		// The name sits at offset 0; a prefix is stored only when the element namespace differs
		// from the buffer's default, right after the name, so an empty buffer, a nine-letter name
		// and a two-letter prefix give prefixOffset 9 and prefixLength 2.
		buffer.reset();

		buffer.elementOffset = 0;
		buffer.buf.append(elementName);
		buffer.elementLength = buffer.buf.length();

		buffer.elementNamespace = elementNamespace;

		if (buffer.elementNamespace==buffer.defaultNamespace)
			buffer.prefixLength = 0;
		else {
			String prefix = buffer.mapNamespace(buffer.elementNamespace, namespaceResolver);
			buffer.prefixOffset = buffer.buf.length();
			buffer.buf.append(prefix);
			buffer.prefixLength = buffer.buf.length() - buffer.prefixOffset;
		}

		// write attributes
		writeIdAttribute(lookup, namespaceResolver, buffer);
	}

	public final void writeIdAttribute(TransformLookup lookup, NamespaceResolver namespaceResolver, ElementInfo buffer)  throws IOException {
		// write id attribute
		 ElementInfo.AttributeInfo a;

		// The attribute list restarts at zero and slot 0 is reused or created with newAttribute;
		// with hasId false the element ends up with no attributes at all.
		buffer.modified = true;
		a = null;
		buffer.attributeCount = 0;
		if (hasId) {
			if (buffer.attributes[buffer.attributeCount]==null)buffer.attributes[buffer.attributeCount]=buffer.newAttribute();


			a = buffer.attributes[buffer.attributeCount];
			buffer.attributeCount++;

			a.kind = 0;

			StringBuffer buf = buffer.buf;

			// Value, then name, then prefix are appended in that order, each kept as offset and
			// length into one buffer; a null idValue gives an empty value, but the attribute is
			// still written.
			a.valueOffset = buf.length();
			if (idValue!=null)
				buf.append(idValue);
			a.valueLength = buf.length()-a.valueOffset;

			a.nameOffset = buf.length();
			buf.append("id");
			a.nameLength = buf.length()-a.nameOffset;
			// This attribute carries a namespace, so a prefix is mapped for it rather than left
			// empty.
			a.namespace=XmlNamespace.openxml_office_relref;

			String prefix = buffer.mapNamespace(a.namespace, namespaceResolver);
			a.prefixOffset = buf.length();
			buf.append(prefix);
			a.prefixLength = buf.length() - a.prefixOffset;
		}
	}
   
	@Override
	public final Object clone() {
		try {
			// The shallow copy shares the transform; context is cleared so the copy does not point
			// at the cursor of the element being parsed.
			IdAttributeHandler c = (IdAttributeHandler) super.clone();
			c.context = null;
			return c;
		}
		catch (CloneNotSupportedException e) {
			// Can't happen.
			throw new Error ("Can't happen???");
		}
	}
   
	@Override
	public void setVariables(XmlCursor c)  throws IOException {
	}

   
	@Override
	public final void sendEvent(XmlCursor c)  throws IOException {

		// Kept so later readAttributes, unbind and resolveRef calls reach the current element
		// level.
		context = c;

		final ParseState p = c.levels[c.elementLevel];

		// A registered namespace listener receives this handler, so it can read or change the id,
		// and is recorded as the level's namespace handler; without one only a plain start-element
		// event is sent.
		ElementEventListener h = c.getEventHandler(XmlNamespace.ms_2010_webextensions);
		if (h!=null) {
			final WebextensionsEventHandler x = (WebextensionsEventHandler) h;
			x.onStartIdAttribute(p.elementId, p.element, this);
			p.namespaceHandler = h;
		}
		else {
			// schema does not have an event handler so we just send a startElement event.
			c.eventHandler.startElement(p.element);
		}

	}
   
	@Override
	public final void sendEndEvent(XmlCursor c)  throws IOException {
		final ParseState p = c.levels[c.elementLevel];

		ElementEventListener h = c.getEventHandler(XmlNamespace.ms_2010_webextensions);
		if (h!=null) {
			final WebextensionsEventHandler x = (WebextensionsEventHandler) h;
			x.onEndIdAttribute(p.elementId, p.element);
		}
		else {
			// schema does not have an event handler so we just send a endElement event.
			c.eventHandler.endElement(p.element);
		}
	}

   
	@Override
	public boolean resolveRef(XmlCursor c, int saveCount, StreamState refState)  throws IOException {

		// Reactivates the cursor stored by sendEvent and always returns false; the parameters are
		// not consulted.
		final XmlCursor active = context;
		boolean retval = false;

		context = active;
		context.makeActive();

		return retval;
	}

	@Override
	public final int moveNextChild(final XmlCursor c)  throws IOException {

		// no child elements are expected, so only the element end is consumed
		if (!c.levels[c.elementLevel-1].element.elementEmpty && c.elementLevel > 2) {
			// The end is read only when the enclosing level is not an empty element and the cursor
			// is deeper than level two; either way 0 is returned.
			c.readElementEnd(false);
		}

		return 0;
	}

}
