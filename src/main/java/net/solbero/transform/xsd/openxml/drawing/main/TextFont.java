/*
 * Binds the four optional attributes of a font element, typeface, panose, pitchFamily and charset,
 * each paired with a has-flag that decides whether it is written. writeAttributes rebuilds the
 * element's attribute list from those flags, appending each value and then its name into the
 * element's shared buffer and recording their offsets and lengths. write lays out the element name
 * and prefix before the attributes. unbind does the same write-back for the element at the
 * cursor's current level, but only when a write-back is pending. sendEvent stores the cursor that
 * unbind later uses and passes events to the drawing namespace handler, or to the generic event
 * handler when none is registered.
 */
package net.solbero.transform.xsd.openxml.drawing.main;

public final class TextFont implements Cloneable, net.solbero.core.xml.CursorState {

	// Private implementation members and methods
	final DrawingMainTransform transform;

	private boolean initialized = false;

	// Instance members
	public java.lang.String typeface; // typeface
	public boolean hasTypeface; // whether attribute has been set
	/**
	 * Raw bytes, written back as hexadecimal text through HexCodec.
	 */
	public java.nio.ByteBuffer panose; // panose
	public boolean hasPanose; // whether attribute has been set
	/**
	 * Written back through StringBuffer.append(int) in decimal, so a negative byte appears with a
	 * minus sign, for example -1.
	 */
	public byte pitchFamily; // pitchFamily
	public boolean hasPitchFamily; // whether attribute has been set
	public byte charset; // charset
	public boolean hasCharset; // whether attribute has been set

	public TextFont(DrawingMainTransform transform) {
		this.transform = transform;
	}

	// Default builder
	public TextFont() {
		this.transform = null;
	}

	@Override
	public void setVariables(net.solbero.core.xml.XmlCursor reader) throws java.io.IOException {

	}

	// Cursor reading
	@Override
	public final void readData(net.solbero.core.xml.XmlCursor reader) throws java.io.IOException {
		// Only clears the pending write-back and leaves the attribute fields as they are.
		unbindPending = false;
	}

	// Cursor binding operations
	public boolean unbindPending; // Attributes must be written back on unbind

	// Element cursor backpointer
	public net.solbero.core.xml.XmlCursor reader;

	// Whether this node structure has been modified
	public boolean modified; // Modification has occurred

	@Override
	public boolean isModified() {
		return modified;
	}

	@Override
	public final void unbind() throws java.io.IOException {
		// Returns at once unless a write-back is pending, so attributes are rewritten at most once
		// per pending binding.
		if (!unbindPending)
			return; // Already unbound
		unbindPending = false;

		net.solbero.core.xml.XmlCursor reader = this.reader;

		net.solbero.core.xml.ElementInfo e = reader.levels[reader.elementLevel].element;
		// ce0 is the same element as e and is passed in the namespace-resolver position of
		// writeAttributes.
		net.solbero.core.xml.ElementInfo ce0 = reader.levels[reader.elementLevel].element;

		// Make sure buffer cannot be reused - release application refs to buffer
		reader.protectBuffer(e.buf);

		// Write attributes from variables
		writeAttributes(reader, ce0, e);
	}

	@Override
	public final void write(net.solbero.core.xml.TransformLookup writer, net.solbero.core.xml.NamespaceResolver namespaceResolver,
			net.solbero.core.xml.XmlNamespace namespace, java.lang.String localName, net.solbero.core.xml.ElementInfo e)
			throws java.io.IOException {
		e.reset();
		e.elementOffset = 0;
		e.buf.append(localName);
		e.elementLength = e.buf.length();
		e.elementNamespace = namespace;
		if (e.elementNamespace == e.defaultNamespace)
			e.prefixLength = 0;
		else {
			java.lang.String prefix = e.mapNamespace(e.elementNamespace, namespaceResolver);
			e.prefixOffset = e.buf.length();
			e.buf.append(prefix);
			e.prefixLength = e.buf.length() - e.prefixOffset;
		}
		writeAttributes(writer, namespaceResolver, e);
	}

	public final void writeAttributes(net.solbero.core.xml.TransformLookup writer, net.solbero.core.xml.NamespaceResolver namespaceResolver,
			net.solbero.core.xml.ElementInfo e) throws java.io.IOException {
		// Write attributes from variables
		e.modified = true;
		net.solbero.core.xml.ElementInfo.AttributeInfo a = null;
		// The count restarts at zero, so slots are reused from the front and each set flag fills
		// the next one. For example, with only hasTypeface and hasCharset set, the count ends at
		// 2, with typeface in slot 0 and charset in slot 1.
		e.attributeCount = 0;
		if (hasTypeface) {
			// A slot is created only when the array has none at that index, and it stays in the
			// array for later writes.
			if (e.attributes[e.attributeCount] == null)
				e.attributes[e.attributeCount] = e.newAttribute();
			a = e.attributes[e.attributeCount];
			e.attributeCount++;
			a.kind = 0;
			StringBuffer buf = e.buf;
			// The value is appended before the name, so valueOffset comes before nameOffset in the
			// buffer.
			a.valueOffset = buf.length();
			// A set flag with a null typeface still emits the attribute, but with an empty value.
			if (this.typeface != null) {
				buf.append(this.typeface);
			}
			a.valueLength = e.buf.length() - a.valueOffset;
			a.nameOffset = e.buf.length();
			buf.append("typeface");
			a.nameLength = e.buf.length() - a.nameOffset;
			a.prefixLength = 0;
			// Attributes are written with no prefix and the unknown namespace.
			a.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
		}
		if (hasPanose) {
			if (e.attributes[e.attributeCount] == null)
				e.attributes[e.attributeCount] = e.newAttribute();
			a = e.attributes[e.attributeCount];
			e.attributeCount++;
			a.kind = 0;
			StringBuffer buf = e.buf;
			a.valueOffset = buf.length();
			// A set flag with a null panose emits the attribute with an empty value.
			if (this.panose != null) {
				// Encodes the buffer's bytes as hex text directly into the element buffer.
				net.solbero.core.xml.HexCodec.encode(panose, e.buf);
			}
			a.valueLength = e.buf.length() - a.valueOffset;
			a.nameOffset = e.buf.length();
			buf.append("panose");
			a.nameLength = e.buf.length() - a.nameOffset;
			a.prefixLength = 0;
			a.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
		}
		if (hasPitchFamily) {
			if (e.attributes[e.attributeCount] == null)
				e.attributes[e.attributeCount] = e.newAttribute();
			a = e.attributes[e.attributeCount];
			e.attributeCount++;
			a.kind = 0;
			StringBuffer buf = e.buf;
			a.valueOffset = buf.length();
			buf.append(this.pitchFamily);
			a.valueLength = e.buf.length() - a.valueOffset;
			a.nameOffset = e.buf.length();
			buf.append("pitchFamily");
			a.nameLength = e.buf.length() - a.nameOffset;
			a.prefixLength = 0;
			a.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
		}
		if (hasCharset) {
			if (e.attributes[e.attributeCount] == null)
				e.attributes[e.attributeCount] = e.newAttribute();
			a = e.attributes[e.attributeCount];
			e.attributeCount++;
			a.kind = 0;
			StringBuffer buf = e.buf;
			a.valueOffset = buf.length();
			buf.append(this.charset);
			a.valueLength = e.buf.length() - a.valueOffset;
			a.nameOffset = e.buf.length();
			buf.append("charset");
			a.nameLength = e.buf.length() - a.nameOffset;
			a.prefixLength = 0;
			a.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
		}
	}

	@Override
	public final Object clone() {
		try {
			// Object.clone makes a shallow copy, so the panose ByteBuffer and the transform are
			// shared with the original. Only the cursor back-pointer is cleared, so the copy is
			// not tied to an element.
			TextFont copy = (TextFont) super.clone();
			copy.reader = null;
			return copy;
		} catch (CloneNotSupportedException e) {
			// Unreachable in practice, because the class implements Cloneable.
			throw new Error("Can't happen???");
		}
	}

	@Override
	public final void sendEvent(net.solbero.core.xml.XmlCursor writer) throws java.io.IOException {
		// Keeps the cursor that unbind later uses to find the element.
		this.reader = writer;
		net.solbero.core.xml.ParseState state = writer.levels[writer.elementLevel];
		net.solbero.core.xml.ElementEventListener handler = writer.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_drawing_main);
		if (handler != null) {
			((DrawingMainHandler) handler).handle(state.elementId, state.element, this);
			// When a handler takes the element, it is recorded on the level state.
			state.namespaceHandler = handler;
		} else {
			writer.eventHandler.startElement(state.element);
		}
	}

	@Override
	public final void sendEndEvent(net.solbero.core.xml.XmlCursor writer) throws java.io.IOException {
		net.solbero.core.xml.ParseState state = writer.levels[writer.elementLevel];
		net.solbero.core.xml.ElementEventListener handler = writer.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_drawing_main);
		if (handler != null) {
			((DrawingMainHandler) handler).enterTextFont(state.elementId, state.element);
		} else {
			writer.eventHandler.endElement(state.element);
		}
	}

	// Get referenced element
	@Override
	public boolean resolveRef(net.solbero.core.xml.XmlCursor writer, int attIndex, net.solbero.core.xml.StreamState cstate) throws java.io.IOException {
		reader = reader;
		reader.makeActive();
		return false;
	}

	@Override
	public final int moveNextChild(net.solbero.core.xml.XmlCursor reader) throws java.io.IOException {
		// Reads the closing tag only when the parent level is not empty and the cursor is deeper
		// than level 2. It always returns 0, because this element reads no children.
		if (!reader.levels[reader.elementLevel - 1].element.elementEmpty && reader.elementLevel > 2)
			reader.readElementEnd(false);
		return 0;
	}
}
