/*
 * Carries one namespaced id attribute between an XML element buffer and a string field. sendEvent
 * stores the cursor in state and passes this object to the spreadsheet listener, or else to the
 * cursor's generic start handler. readIdValue then scans the current element's attributes once per
 * binding, and unbind writes the value back through writeAttributes. write rebuilds the element's
 * name, prefix and attributes from scratch. The bound flag pairs each scan with one write-back,
 * and state must be set by sendEvent before readIdValue, unbind or resolveRef, because all three
 * use it.
 */
package net.solbero.transform.xsd.openxml.spreadsheet;

import java.io.IOException;

public final class IdAttributeHandler implements Cloneable, net.solbero.core.xml.CursorState {

	/**
	 * Holds text copied out of the element buffer, so later edits to that buffer do not change it;
	 * it means something only while hasId is true.
	 */
	public String idValue;
	/**
	 * Cleared by initialize and set by readIdValue when the attribute is present; while it is
	 * false, writeAttributes emits no attributes.
	 */
	public boolean hasId;

	/* Object implementation variables */
	final MsooxSpreadsheetTransform transform;
	public boolean modified;
	/**
	 * True from readIdValue until unbind, so each of the two does its work only once per binding.
	 */
	public boolean bound;
	/**
	 * The cursor recorded by sendEvent; clone clears it in the copy.
	 */
	public net.solbero.core.xml.XmlCursor state;
	/**
	 * Flipped once by markInitialized, so later calls to initialize only reset the presence flag.
	 */
	private boolean initialized = false;

	public IdAttributeHandler(MsooxSpreadsheetTransform transform) {
		this.transform = transform;
	}

	/** Creates an instance that is not attached to a transform */
	public IdAttributeHandler() {
		this.transform = null;
	}

	/** Initializes this object to read data */
	public final void readData(net.solbero.core.xml.XmlCursor c) throws IOException {
		// Clearing bound lets the next readIdValue scan again instead of returning early.
		bound = false;
	}

	/**
	 * Initialize expected attributes. Marks the object as initialized on
	 * first use and resets the attribute presence flags.
	 */
	public final void initialize(net.solbero.core.xml.TransformLookup lookup) throws IOException {
		if (!initialized) {
			markInitialized (lookup);
		}
		/* Default and implied values */
		hasId = false;
	}

	/** Marks this object as initialized */
	private void markInitialized (net.solbero.core.xml.TransformLookup lookup) throws IOException {
		this.initialized = true;
	}

	/** Returns true if this data object has been modified */
	public boolean isModified() {
		return modified;
	}

	/** Scan the attributes for values for this object */
	public final void readIdValue() throws IOException {
		// Returning early keeps a second scan from overwriting a value that was changed after the
		// first one.
		if (bound) return;
		bound = true;
		modified = false;
		final net.solbero.core.xml.XmlCursor cursor = state;
		// initialize resets hasId first, so an element without the attribute leaves hasId false
		// rather than keeping the previous element's value.
		initialize(cursor);
		final net.solbero.core.xml.ElementInfo e = cursor.getElementAttributeIds(transform);
		for (int i = 0; i < e.attributeCount; ++i) {
			final net.solbero.core.xml.ElementInfo.AttributeInfo a = e.attributes[i];
			StringBuffer buf = a.element.buf;
			final int valueStart = a.valueOffset;
			final int valueLength = a.valueLength;
			// Only attributes whose kind matches the single case are taken and all others are
			// skipped; if that kind repeats, the last occurrence wins.
			switch (a.kind) {
				case 8188:
					hasId = true;
					// Attribute values are stored as an offset and a length into the shared
					// buffer; for example, offset 10 and length 3 copy characters 10 to 12.
					idValue = buf.substring(valueStart,valueStart+valueLength);
					break;
			}			
		}
	}

	/** Pull value out of the object and into the buffer */
	public final void unbind() throws IOException {
		if (!bound) return;
		bound = false;
		final net.solbero.core.xml.XmlCursor cursor = state;
		net.solbero.core.xml.ElementInfo e = cursor.levels[cursor.elementLevel].element;
		net.solbero.core.xml.ElementInfo e2  = cursor.levels[cursor.elementLevel].element;
		cursor.protectBuffer(e.buf);
		writeAttributes(cursor,e,e2);
	}
	
	/** Write the element */
	public final void write(net.solbero.core.xml.TransformLookup lookup, net.solbero.core.xml.NamespaceResolver resolver, net.solbero.core.xml.XmlNamespace elementNamespace, String elementName, net.solbero.core.xml.ElementInfo e) throws IOException {
		// The name goes in first at offset 0, so the buffer length right after the append is taken
		// as its length.
		e.reset();
		e.elementOffset = 0;
		e.buf.append(elementName);
		e.elementLength = e.buf.length();
		e.elementNamespace = elementNamespace;
		
		// The comparison is by identity: an element in the default namespace gets no prefix, and
		// otherwise the mapped prefix is appended after the name.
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
		// Counting restarts at zero so the attributes are rebuilt from scratch; existing
		// AttributeInfo slots are reused, and a new one is made only when a slot is null.
		e.attributeCount = 0;
		if (hasId) {
			if (e.attributes[e.attributeCount] == null) {
				e.attributes[e.attributeCount] = e.newAttribute();
			}
			a = e.attributes[e.attributeCount];
			++e.attributeCount;
			a.kind = 0;
			/* Write out the value of id */
			StringBuffer buf = e.buf;
			// Value, name and prefix are appended in that order, each recorded as an offset and a
			// length; with the buffer at 20 and idValue "rId3", the value spans 20 to 23, the name
			// 24 to 25, and the prefix starts at 26.
			a.valueOffset = buf.length();
			// A null idValue gives an empty value of length 0.
			if (idValue != null) {
				buf.append(idValue);
			}
			a.valueLength = buf.length()-a.valueOffset;
			a.nameOffset = buf.length();
			buf.append("id");
			a.nameLength = buf.length()-a.nameOffset;
			// The id attribute carries a namespace of its own, so a prefix is mapped for it
			// through the resolver.
			a.namespace = net.solbero.core.xml.XmlNamespace.openxml_office_relref;
			String prefix = e.mapNamespace(a.namespace,resolver);
			a.prefixOffset = buf.length();
			buf.append(prefix);
			a.prefixLength = buf.length()-a.prefixOffset;
		}
	}

	public final Object clone() {
		try {
			// super.clone makes a shallow copy; clearing state leaves the copy unattached to any
			// cursor.
			IdAttributeHandler c = (IdAttributeHandler) super.clone();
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

		// When a spreadsheet listener exists, it receives this object and is recorded on the level
		// as namespaceHandler; otherwise the generic handler gets a plain start event.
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

		// End events are routed the same way as in sendEvent.
		if (eventHandler != null) {
			((SpreadsheetEventHandler)eventHandler).endIdAttributeHandler(l.elementId,l.element);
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
		// The element has no children to read: this returns 0 at once when the parent is empty,
		// and otherwise, at levels deeper than 2, reads the element end first.
		if (parentLevel.element.elementEmpty) {
			return 0;
		}
		if (cursor.elementLevel > 2) {
			cursor.readElementEnd (false);
		}
		return 0;
	}
}
