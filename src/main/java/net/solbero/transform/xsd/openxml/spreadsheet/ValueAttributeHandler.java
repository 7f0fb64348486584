/*
 * Carries a single val attribute as a string and writes it back into an ElementInfo buffer as
 * offset and length records. sendEvent records the cursor and passes this object to the
 * spreadsheet listener, or else to the generic start handler. unbind uses that cursor to rewrite
 * the attribute through writeAttributes, and only while bound is set. write rebuilds the element
 * name, prefix and attribute from scratch. moveNextChild reads no child elements.
 */
package net.solbero.transform.xsd.openxml.spreadsheet;

import java.io.IOException;

public final class ValueAttributeHandler implements Cloneable, net.solbero.core.xml.CursorState {

	/**
	 * Written as the val attribute; null gives an empty value.
	 */
	public String value;

	/* Object implementation variables */
	final MsooxSpreadsheetTransform transform;
	public boolean modified;
	/**
	 * When false, unbind returns without writing anything; readData clears it.
	 */
	public boolean bound;
	/**
	 * The cursor recorded by sendEvent; unbind and resolveRef dereference it, so sendEvent must
	 * run first.
	 */
	public net.solbero.core.xml.XmlCursor state;
	/**
	 * Nothing in this class reads or sets this flag.
	 */
	private boolean initialized = false;

	public ValueAttributeHandler(MsooxSpreadsheetTransform transform) {
		this.transform = transform;
	}

	/** Creates an instance that is not attached to a transform */
	public ValueAttributeHandler() {
		this.transform = null;
	}

	/** Initializes this object to read data */
	public final void readData(net.solbero.core.xml.XmlCursor c) throws IOException {
		bound = false;
	}

	/** Returns true if this data object has been modified */
	public boolean isModified() {
		return modified;
	}

	/** Pull value out of the object and into the buffer */
	public final void unbind() throws IOException {
		if (!bound) return;
		bound = false;
		final net.solbero.core.xml.XmlCursor cursor = state;
		net.solbero.core.xml.ElementInfo e = cursor.levels[cursor.elementLevel].element;
		// Both ElementInfo references point to the current level's element.
		net.solbero.core.xml.ElementInfo e2  = cursor.levels[cursor.elementLevel].element;
		cursor.protectBuffer(e.buf);
		writeAttributes(cursor,e,e2);
	}
	
	/** Write the element */
	public final void write(net.solbero.core.xml.TransformLookup lookup, net.solbero.core.xml.NamespaceResolver resolver, net.solbero.core.xml.XmlNamespace elementNamespace, String elementName, net.solbero.core.xml.ElementInfo e) throws IOException {
		e.reset();
		e.elementOffset = 0;
		// The name goes in first at offset 0, so the buffer length right after the append is taken
		// as its length.
		e.buf.append(elementName);
		e.elementLength = e.buf.length();
		e.elementNamespace = elementNamespace;
		
		// The comparison is by identity: the default namespace gets no prefix, and any other
		// namespace gets its mapped prefix appended after the name.
		if( e.elementNamespace == e.defaultNamespace )
		{
			e.prefixLength = 0;
		}
		else
		{
			String prefix = e.mapNamespace(e.elementNamespace,resolver);
			e.prefixOffset = e.buf.length();
			e.buf.append(prefix);
			e.prefixLength = e.buf.length()-e.prefixOffset;
		}
		
		/* Write out the attributes of this element */
		writeAttributes(lookup, resolver, e);
	}

	public final void writeAttributes(net.solbero.core.xml.TransformLookup lookup, net.solbero.core.xml.NamespaceResolver resolver, net.solbero.core.xml.ElementInfo e) throws IOException {
		/* Write out any attributes */
		e.modified = true;
		net.solbero.core.xml.ElementInfo.AttributeInfo a = null;
		// The attribute is always emitted, even with a null value, because there is no presence
		// flag.
		e.attributeCount = 0;
		if (e.attributes[e.attributeCount] == null) {
			e.attributes[e.attributeCount] = e.newAttribute();
		}
		a = e.attributes[e.attributeCount];
		++e.attributeCount;
		a.kind = 0;
		/* Write out the value of val */
		StringBuffer buf = e.buf;
		// The value and then the name are appended; with the buffer at 15 and value "2", the value
		// is at 15 with length 1 and the name "val" is at 16 with length 3.
		a.valueOffset = buf.length();
		if (value != null) {
			buf.append(value);
		}
		a.valueLength = buf.length()-a.valueOffset;
		a.nameOffset = buf.length();
		buf.append("val");
		a.nameLength = buf.length()-a.nameOffset;
		a.prefixLength = 0;
		a.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
	}

	public final Object clone() {
		try {
			ValueAttributeHandler c = (ValueAttributeHandler) super.clone();
			// super.clone makes a shallow copy; clearing state leaves the copy unattached to any
			// cursor.
			c.state = null;
			return c;
		} catch (CloneNotSupportedException e) {
			// This cannot run, because the class implements Cloneable.
			throw new Error("Can't happen???");
		}
	}

	public void setVariables(final net.solbero.core.xml.XmlCursor cursor) throws IOException {
	}

	public final void sendEvent(final net.solbero.core.xml.XmlCursor cursor) throws IOException {
		state = cursor;
		final net.solbero.core.xml.ParseState l = cursor.levels[cursor.elementLevel];
		final net.solbero.core.xml.ElementEventListener eventHandler = cursor.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_spreadsheet);

		// When a spreadsheet listener exists, it receives this object and is recorded as
		// namespaceHandler; otherwise the generic handler gets a start event.
		if (eventHandler != null) {
			((SpreadsheetEventHandler)eventHandler).handle(l.elementId,l.element,this);
			l.namespaceHandler = eventHandler;
		} else {
			cursor.eventHandler.startElement(l.element);
		}
	}

	public final void sendEndEvent(final net.solbero.core.xml.XmlCursor cursor) throws IOException {
		final net.solbero.core.xml.ParseState l = cursor.levels[cursor.elementLevel];
		final net.solbero.core.xml.ElementEventListener eventHandler = cursor.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_spreadsheet);

		if (eventHandler != null) {
			((SpreadsheetEventHandler)eventHandler).endValueAttributeHandler(l.elementId,l.element);
		} else {
			cursor.eventHandler.endElement(l.element);
		}
	}

	public boolean resolveRef(net.solbero.core.xml.XmlCursor cursor, int fpi, net.solbero.core.xml.StreamState state) throws IOException {
		boolean progress = false;
		// This uses the field state, not the parameter of the same name, and the method always
		// returns false.
		this.state.makeActive();
		return progress;
	}

	/** Move to the next child of this object */
	public final int moveNextChild(final net.solbero.core.xml.XmlCursor cursor) throws IOException {
		final net.solbero.core.xml.ParseState parentLevel = cursor.levels[cursor.elementLevel-1];
		// The element has no children: this returns 0 at once for an empty parent, and otherwise,
		// at levels deeper than 2, reads the element end first.
		if (parentLevel.element.elementEmpty) {
			return 0;
		}
		if (cursor.elementLevel > 2) {
			cursor.readElementEnd (false);
		}
		return 0;
	}
}
