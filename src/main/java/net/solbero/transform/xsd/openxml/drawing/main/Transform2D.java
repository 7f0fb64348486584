/*
 * Binds the rot, flipH and flipV attributes of a 2D transform element and walks its two child
 * elements. readAttributes loads defaults first, then scans the cursor's attribute list by numeric
 * kind and sets each value with its has-flag. writeAttributes, used by both write and unbind,
 * emits only the flagged attributes back into the element buffer. The defaults are parsed once
 * from the literals "0" and "false" and then cached. sendEvent must run before readAttributes or
 * unbind, because both use the cursor it stores. moveNextChild runs a small state machine on the
 * cursor's level state and sets up children with the transform's pointState and sizeState in that
 * order.
 */
package net.solbero.transform.xsd.openxml.drawing.main;

public final class Transform2D implements Cloneable, net.solbero.core.xml.CursorState {

	// Private implementation members and methods
	final DrawingMainTransform transform;

	/**
	 * Set by setDefaults so that the default literals are parsed only on the first initDefaults
	 * call.
	 */
	private boolean initialized = false;
	/**
	 * Cached defaults that initDefaults copies into rot, flipH and flipV.
	 */
	public int defaultRot;
	public boolean defaultFlipH;
	public boolean defaultFlipV;

	// Instance members
	public int rot; // rot
	public boolean hasRot; // whether attribute has been set
	public boolean flipH; // flipH
	public boolean hasFlipH; // whether attribute has been set
	public boolean flipV; // flipV
	public boolean hasFlipV; // whether attribute has been set

	public Transform2D(DrawingMainTransform transform) {
		this.transform = transform;
	}

	// Default builder
	public Transform2D() {
		this.transform = null;
	}

	// Cursor reading
	@Override
	public final void readData(net.solbero.core.xml.XmlCursor reader) throws java.io.IOException {
		// Only clears the pending write-back. Bound values stay in the fields.
		unbindPending = false;
	}

	/**
	 * Resets each attribute to its default and clears each has-flag, so a later write emits only
	 * attributes that were read or set.
	 */
	public final void initDefaults(net.solbero.core.xml.TransformLookup reader) throws java.io.IOException {
		if (!initialized)
			setDefaults(reader);
		rot = defaultRot;
		hasRot = false;
		flipH = defaultFlipH;
		hasFlipH = false;
		flipV = defaultFlipV;
		hasFlipV = false;
	}

	private void setDefaults(net.solbero.core.xml.TransformLookup reader) throws java.io.IOException {
		// Compute defaultRot default
		{
			// Parses "0" through the same path as attribute values. On a parse failure it falls
			// back to 0, so defaultRot is 0 either way.
			StringBuffer buf = new StringBuffer();
			buf.append("0");
			int voff = 0;
			int vlen = buf.length();
			int rval = 0;
			try {
				java.lang.String sval = buf.substring(voff, voff + vlen);
				rval = java.lang.Integer.parseInt(sval);
				this.defaultRot = rval;
			} catch (NumberFormatException e) {
				// Ignore format exceptions in default values.
				this.defaultRot = 0;
			}
		}
		// Compute defaultFlipH default
		{
			StringBuffer buf = new StringBuffer();
			buf.append("false");
			// bindBoolean converts the buffer range to a boolean.
			this.defaultFlipH = net.solbero.core.xml.XsdBinding.bindBoolean(buf, 0, buf.length());
		}
		// Compute defaultFlipV default
		{
			StringBuffer buf = new StringBuffer();
			buf.append("false");
			this.defaultFlipV = net.solbero.core.xml.XsdBinding.bindBoolean(buf, 0, buf.length());
		}
		// Set last, so an exception before this point makes the next initDefaults parse the
		// defaults again.
		this.initialized = true;
	}

	// Cursor binding operations
	public boolean unbindPending = false; // Attributes are bound and must be written back on unbind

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
		// Returns at once unless readAttributes marked the attributes pending, so write-back
		// happens once per binding.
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

	public final void readAttributes() throws java.io.IOException {
		// Attributes already bound are not read again, so values changed since binding are kept
		// until unbind clears the flag.
		if (unbindPending)
			return;
		unbindPending = true;
		modified = false;
		// Read and set attributes
		net.solbero.core.xml.XmlCursor reader = this.reader;
		initDefaults(reader);
		// Gets the current element's attributes, each tagged with a numeric kind that the switch
		// below checks.
		net.solbero.core.xml.ElementInfo e = reader.getElementAttributeIds(transform);
		for (int count = 0; count < e.attributeCount; count++) {
			net.solbero.core.xml.ElementInfo.AttributeInfo a = e.attributes[count];
			StringBuffer buf = a.element.buf;
			int offset = a.valueOffset;
			int length = a.valueLength;
			// Kinds 328, 329 and 330 set rot, flipH and flipV. Any other kind is skipped.
			switch (a.kind) {
			case 328:
				hasRot = true;
				try {
					// A value such as "5400000" parses to 5400000. A non-integer such as "1.5"
					// throws before the assignment, so rot keeps its default and hasRot is
					// cleared, and the value is not written back.
					this.rot = java.lang.Integer.parseInt(buf.substring(offset, offset + length));
				} catch (NumberFormatException e1) {
					this.hasRot = false;
				}
				break;
			case 329:
				this.hasFlipH = true;
				this.flipH = net.solbero.core.xml.XsdBinding.bindBoolean(buf, offset, length);
				break;
			case 330:
				this.hasFlipV = true;
				this.flipV = net.solbero.core.xml.XsdBinding.bindBoolean(buf, offset, length);
				break;
			}
		}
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
		// The count restarts at zero, so each set flag fills the next slot. For example, hasRot
		// and hasFlipV alone put rot in slot 0 and flipV in slot 1.
		e.attributeCount = 0;
		if (hasRot) {
			// A slot is created only when the array has none at that index.
			if (e.attributes[e.attributeCount] == null)
				e.attributes[e.attributeCount] = e.newAttribute();
			a = e.attributes[e.attributeCount];
			e.attributeCount++;
			a.kind = 0;
			StringBuffer buf = e.buf;
			a.valueOffset = buf.length();
			// rot is appended in decimal, for example -90 as "-90".
			buf.append(this.rot);
			a.valueLength = e.buf.length() - a.valueOffset;
			a.nameOffset = e.buf.length();
			buf.append("rot");
			a.nameLength = e.buf.length() - a.nameOffset;
			a.prefixLength = 0;
			a.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
		}
		if (hasFlipH) {
			if (e.attributes[e.attributeCount] == null)
				e.attributes[e.attributeCount] = e.newAttribute();
			a = e.attributes[e.attributeCount];
			e.attributeCount++;
			a.kind = 0;
			StringBuffer buf = e.buf;
			a.valueOffset = buf.length();
			// StringBuffer.append writes the booleans as "true" or "false".
			buf.append(this.flipH);
			a.valueLength = e.buf.length() - a.valueOffset;
			a.nameOffset = e.buf.length();
			buf.append("flipH");
			a.nameLength = e.buf.length() - a.nameOffset;
			a.prefixLength = 0;
			a.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
		}
		if (hasFlipV) {
			if (e.attributes[e.attributeCount] == null)
				e.attributes[e.attributeCount] = e.newAttribute();
			a = e.attributes[e.attributeCount];
			e.attributeCount++;
			a.kind = 0;
			StringBuffer buf = e.buf;
			a.valueOffset = buf.length();
			buf.append(this.flipV);
			a.valueLength = e.buf.length() - a.valueOffset;
			a.nameOffset = e.buf.length();
			buf.append("flipV");
			a.nameLength = e.buf.length() - a.nameOffset;
			a.prefixLength = 0;
			a.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
		}
	}

	@Override
	public final Object clone() {
		try {
			// Shallow copy that shares the transform. Only the cursor back-pointer is cleared, so
			// the copy is not bound to an element.
			Transform2D copy = (Transform2D) super.clone();
			copy.reader = null;
			return copy;
		} catch (CloneNotSupportedException e) {
			// Unreachable in practice, because the class implements Cloneable.
			throw new Error("Can't happen???");
		}
	}

	@Override
	public void setVariables(net.solbero.core.xml.XmlCursor reader) throws java.io.IOException {

	}

	@Override
	public final void sendEvent(net.solbero.core.xml.XmlCursor writer) throws java.io.IOException {
		// Keeps the cursor that readAttributes and unbind later use.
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
			((DrawingMainHandler) handler).enterTransform2D(state.elementId, state.element);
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

	// Children are read in order: element kind 2327, then element kind 2324
	@Override
	public final int moveNextChild(net.solbero.core.xml.XmlCursor reader) throws java.io.IOException {
		int result = -1;
		net.solbero.core.xml.ElementInfo e = null;
		net.solbero.core.xml.ParseState s = reader.levels[reader.elementLevel];
		// An empty parent element has no children and no end tag to read.
		if (reader.levels[reader.elementLevel - 1].element.elementEmpty)
			return 0; // no end tag
		// A null result ends the walk with 0.
		e = reader.readElementWithMC(transform, false, 9275, 9276, 9277);
		if (e == null)
			return 0;
		s.inPreorder = false;
		// Loops until a state sets result. States 1 to 4 step through the expected children in
		// order, and state 0 handles anything left.
		while (result < 0) {
			switch (s.elementState) {
			// State 0 hands any further element to invalidElement. Reaching NOELEMENT ends the
			// walk with 0.
			case 0:
				if (e != net.solbero.core.xml.ElementInfo.NOELEMENT)
					e = reader.invalidElement(e, 9275, 9276, 9277);
				else
					result = 0;
				break;
			case 1:
				// State 1 sets the recovery fields and falls through into states 2 and 3.
				s.recoveryState = 2;
				s.recoveryIndex = 0;
			case 2:
			case 3:
				// A child that is not kind 2327 moves to state 4 and restores elementIndex from
				// saveCount2, so the first child may be absent.
				if (e.elementKind != 2327) {
					s.elementIndex = s.saveCount2;
					s.elementState = 4;
				} else {
					if (e == net.solbero.core.xml.ElementInfo.NOELEMENT) {
						if (reader.hasLogger())
							reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
						if (reader.hasScrubContext())
							reader.getScrubContext().hasInvalidXML = true;
						s.elementState = 0;
					} else if (e.elementKind != 2327)
						e = reader.invalidElement(e, 9275, 9276, 9277);
					else if (!e.qualified)
						e = reader.invalidElement(e, 9275, 9276, 9277);
					else {
						// The state advances before setupElement, so the next call expects the
						// second child.
						s.elementState = 4;
						result = reader.setupElement(2327, transform.pointState);
					}
				}
				break;
			case 4:
				// A child that is not kind 2324 moves to state 0 and restores elementIndex from
				// saveCount2, so the second child may be absent as well.
				if (e.elementKind != 2324) {
					s.elementIndex = s.saveCount2;
					s.elementState = 0;
				} else {
					if (e == net.solbero.core.xml.ElementInfo.NOELEMENT) {
						if (reader.hasLogger())
							reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
						if (reader.hasScrubContext())
							reader.getScrubContext().hasInvalidXML = true;
						s.elementState = 0;
					} else if (e.elementKind != 2324)
						e = reader.invalidElement(e, 9275, 9276, 9277);
					else if (!e.qualified)
						e = reader.invalidElement(e, 9275, 9276, 9277);
					else {
						// The state returns to 0, so any element after the second child goes to
						// invalidElement.
						s.elementState = 0;
						result = reader.setupElement(2324, transform.sizeState);
					}
				}
				break;
			default:
				// Any other state resets to 0, and the loop runs again.
				reader.levels[reader.elementLevel].elementState = 0; // Ready for next child
			}
		}
		return result;
	}
}
