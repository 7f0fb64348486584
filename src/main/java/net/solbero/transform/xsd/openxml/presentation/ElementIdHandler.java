/*
 * Handles a presentation-namespace element whose attributes carry a numeric id and, optionally, a
 * relationship-reference id. sendEvent stores the cursor in context and dispatches the start
 * event; readAttributes later uses that context to parse both values into fields, once per
 * binding. unbind writes the fields back into the element's shared buffer, and write builds a
 * fresh element from a name, a namespace and the same attributes. moveNextChild accepts only a
 * qualified child of kind 0x07fc, which it hands to the transform's extension list. So sendEvent
 * must run before readAttributes or unbind.
 */
package net.solbero.transform.xsd.openxml.presentation;

public final class ElementIdHandler implements java.lang.Cloneable, net.solbero.core.xml.CursorState {

	/**
	 * Supplies attribute ids, child reading and the extension list; the no-argument constructor
	 * leaves it null.
	 */
	final MsooxPresentationTransform transform;
	/**
	 * Set by readAttributes after parsing; cleared by readData and unbind, so the next
	 * readAttributes parses the current element again.
	 */
	public boolean bound;
	public boolean modified;
	/**
	 * Only flips once, but prepare still clears hasRelRef on every call.
	 */
	private boolean prepared;

	/**
	 * Parsed from the attribute of kind 141; 0 when the text is not a valid long.
	 */
	public long elementId;

	public String relRefId;
	/**
	 * Decides whether writeAttributes emits the second, relationship-reference attribute.
	 */
	public boolean hasRelRef;
	/**
	 * Cursor captured by sendEvent; readAttributes, unbind and resolveRef all read it.
	 */
	public net.solbero.core.xml.XmlCursor context;

	public ElementIdHandler(MsooxPresentationTransform transform) {
		this.prepared = false;
		this.transform = transform;
	}

	public ElementIdHandler() {
		this(null);
	}

	@Override
	public final void readData(final net.solbero.core.xml.XmlCursor cur) throws java.io.IOException {
		// Attributes are not read here; they are parsed lazily by readAttributes.
		this.bound = false;
	}

	public final void prepare(net.solbero.core.xml.TransformLookup stream) throws java.io.IOException {
		if (!this.prepared)
			markPrepared(stream);
		// Cleared before each attribute scan so a reference seen on an earlier element cannot
		// carry over.
		this.hasRelRef = false;
	}

	private void markPrepared(net.solbero.core.xml.TransformLookup stream) throws java.io.IOException {
		this.prepared = true;
	}

	@Override
	public boolean isModified() {
		return this.modified;
	}

	public final void readAttributes() throws java.io.IOException {
		// Makes repeated calls cheap: nothing is parsed again until readData or unbind clears the
		// flag.
		if (this.bound)
			return;
		this.bound = true;

		this.modified = false;

		net.solbero.core.xml.XmlCursor cur = this.context;

		// Resets hasRelRef, so it ends true only if this element has an attribute of kind 4141.
		prepare(cur);
		net.solbero.core.xml.ElementInfo element = cur.getElementAttributeIds(this.transform);

		// Each value is a slice of the element's buffer: a value "256" at offset 10 with length 3
		// is read as substring(10, 13), giving 256.
		for (int i = 0; i < element.attributeCount; ++i) {
			net.solbero.core.xml.ElementInfo.AttributeInfo attr = element.attributes[i];
			StringBuffer buf = attr.element.buf;
			int valueOffset = attr.valueOffset;
			int valueLength = attr.valueLength;

			switch (attr.kind) {
			case 141:
				try {
					this.elementId = java.lang.Long.parseLong(buf.substring(valueOffset, valueOffset + valueLength));
				} catch (java.lang.NumberFormatException e) {
					this.elementId = 0;
				}
				break;
			// Attributes of any other kind are skipped and keep no value.
			case 4141:
				this.hasRelRef = true;

				this.relRefId = buf.substring(valueOffset, valueOffset + valueLength);

				break;
			}
		}
	}

	@Override
	public final void unbind() throws java.io.IOException {
		// Nothing is written back unless readAttributes bound this element.
		if (!this.bound)
			return;
		this.bound = false;

		net.solbero.core.xml.XmlCursor cur = this.context;
		net.solbero.core.xml.ElementInfo e = cur.levels[cur.elementLevel].element;

		net.solbero.core.xml.ElementInfo existingElement = cur.levels[cur.elementLevel].element;

		// The buffer is protected before writeAttributes appends new text to it.
		cur.protectBuffer(e.buf);
		writeAttributes(cur, existingElement, e);
	}

	@Override
	public final void write(net.solbero.core.xml.TransformLookup stream, net.solbero.core.xml.NamespaceResolver cur,
			net.solbero.core.xml.XmlNamespace namespace, String localName, net.solbero.core.xml.ElementInfo element)
			throws java.io.IOException {

		// After reset the local name sits at offset 0; with localName "abc" and prefix "p", the
		// name spans 0–3 and the prefix spans 3–4.
		element.reset();
		element.elementOffset = 0;
		element.buf.append(localName);
		element.elementLength = element.buf.length();
		element.elementNamespace = namespace;
		// The namespaces are compared by reference; only the element's default namespace skips the
		// prefix.
		if (element.elementNamespace == element.defaultNamespace) {
			element.prefixLength = 0;
		} else {
			String prefix = element.mapNamespace(element.elementNamespace, cur);
			element.prefixOffset = element.buf.length();
			element.buf.append(prefix);
			element.prefixLength = element.buf.length() - element.prefixOffset;
		}

		writeAttributes(stream, cur, element);
	}

	public final void writeAttributes(net.solbero.core.xml.TransformLookup stream, net.solbero.core.xml.NamespaceResolver cur,
			net.solbero.core.xml.ElementInfo element) throws java.io.IOException {

		// Previous attributes are dropped by resetting the count, and existing slots are reused; a
		// new one is allocated only where a slot is null.
		element.modified = true;

		element.attributeCount = 0;
		if (element.attributes[element.attributeCount] == null)
			element.attributes[element.attributeCount] = element.newAttribute();
		net.solbero.core.xml.ElementInfo.AttributeInfo attr = element.attributes[element.attributeCount];
		++element.attributeCount;

		attr.kind = 0;

		StringBuffer buf = element.buf;
		// The value goes in before the name: with elementId 42 and a buffer of length L, the value
		// spans L to L+2 and "id" spans L+2 to L+4.
		attr.valueOffset = buf.length();
		buf.append(this.elementId);
		attr.valueLength = buf.length() - attr.valueOffset;
		attr.nameOffset = buf.length();
		buf.append("id");
		attr.nameLength = buf.length() - attr.nameOffset;
		attr.prefixLength = 0;
		attr.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;

		// The second attribute is also named "id", but in the relationship-reference namespace and
		// with a mapped prefix.
		if (this.hasRelRef) {

			if (element.attributes[element.attributeCount] == null)
				element.attributes[element.attributeCount] = element.newAttribute();
			net.solbero.core.xml.ElementInfo.AttributeInfo attr0 = element.attributes[element.attributeCount];
			++element.attributeCount;

			attr0.kind = 0;

			StringBuffer buf0 = element.buf;
			attr0.valueOffset = buf0.length();
			// A null relRefId gives an attribute with an empty value (length 0) rather than no
			// attribute.
			if (this.relRefId != null) {
				buf0.append(this.relRefId);
			}
			attr0.valueLength = buf0.length() - attr0.valueOffset;
			attr0.nameOffset = buf0.length();
			buf0.append("id");
			attr0.nameLength = buf0.length() - attr0.nameOffset;
			attr0.namespace = net.solbero.core.xml.XmlNamespace.openxml_office_relref;
			String prefix = element.mapNamespace(attr0.namespace, cur);
			attr0.prefixOffset = buf0.length();
			buf0.append(prefix);
			attr0.prefixLength = buf0.length() - attr0.prefixOffset;
		}
	}

	@Override
	public final java.lang.Object clone() {
		try {
			ElementIdHandler result = (ElementIdHandler) super.clone();
			// The copy keeps every field value but drops the cursor, so it is not tied to the
			// original's position until its own sendEvent.
			result.context = null;
			return result;
		} catch (java.lang.CloneNotSupportedException e) {
			throw new Error("Can't happen???");
		}
	}

	@Override
	public void setVariables(final net.solbero.core.xml.XmlCursor cur) throws java.io.IOException {
	}

	@Override
	public final void sendEvent(final net.solbero.core.xml.XmlCursor cur) throws java.io.IOException {
		// With a presentation handler registered, that handler gets this object and is recorded on
		// the level; without one the generic listener gets startElement.
		this.context = cur;
		net.solbero.core.xml.ParseState level = cur.levels[cur.elementLevel];
		net.solbero.core.xml.ElementInfo element = level.element;
		net.solbero.core.xml.ElementEventListener eventHandler = cur.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_presentation);
		if (eventHandler != null) {
			((PresentationHandler) eventHandler).handleIterateIntervalPercentageHandler(level.elementId, element, this);
			level.namespaceHandler = eventHandler;
		} else
			cur.eventHandler.startElement(element);
	}

	@Override
	public final void sendEndEvent(final net.solbero.core.xml.XmlCursor cur) throws java.io.IOException {
		net.solbero.core.xml.ParseState level = cur.levels[cur.elementLevel];
		// Mirrors sendEvent: the end goes to the same registered handler, or to endElement when
		// none is registered.
		net.solbero.core.xml.ElementEventListener eventHandler = cur.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_presentation);
		if (eventHandler != null) {
			((PresentationHandler) eventHandler).endIterateIntervalPercentageHandler(level.elementId, level.element);
		} else
			cur.eventHandler.endElement(level.element);
	}

	@Override
	public boolean resolveRef(net.solbero.core.xml.XmlCursor cur, int contextBitNumber, net.solbero.core.xml.StreamState stream)
			throws java.io.IOException {
		// Always returns false; its only effect is makeActive on the stored context, and cur is
		// not used.
		boolean result = false;

		net.solbero.core.xml.XmlCursor instance = this.context;
		this.context = instance;
		this.context.makeActive();

		return result;
	}

	@Override
	public final int moveNextChild(final net.solbero.core.xml.XmlCursor cur) throws java.io.IOException {
		net.solbero.core.xml.ParseState level = cur.levels[cur.elementLevel];
		// An empty parent has no children, so 0 ends the child loop at once.
		if (cur.levels[cur.elementLevel - 1].element.elementEmpty)
			return 0;

		net.solbero.core.xml.ElementInfo element = cur.readElementWithMC(this.transform, false, 0x40eb, 0x40ec, 0x40ed);
		if (element == null)
			return 0;
		level.inPreorder = false;

		// Loops until a non-negative index is set. Any unknown state is reset to 0 and tried
		// again. In state 0, NOELEMENT returns 0, and any other element is sent to invalidElement.
		// State 1 falls into 2 and 3 after setting the recovery fields.
		int index = -1;
		for (; index < 0;) {
			switch (level.elementState) {
			default:
				cur.levels[cur.elementLevel].elementState = 0;
				continue;
			case 0:
				if (element != net.solbero.core.xml.ElementInfo.NOELEMENT) {
					element = cur.invalidElement(element, 0x40eb, 0x40ec, 0x40ed);
					continue;
				}
				return 0;
			case 1:
				level.recoveryState = 2;
				level.recoveryIndex = 0;
				// fall-through
			case 2:
			case 3:
				switch (element.elementKind) {
				default:
					// A child of another kind rolls the element index back to saveCount2 and goes
					// back to state 0.
					level.elementIndex = level.saveCount2;
					level.elementState = 0;
					continue;
				case 0x07fc:
					// Reaching the end here logs a warning, marks the scrub context as holding
					// invalid XML and goes to state 0, where the next pass returns 0.
					if (element == net.solbero.core.xml.ElementInfo.NOELEMENT) {
						if (cur.hasLogger())
							cur.getLogger().logWarning("The element '" + cur.getFullPath() + "'" + " ended invalidly");

						if (cur.hasScrubContext())
							cur.getScrubContext().hasInvalidXML = true;

						level.elementState = 0;
					} else
						switch (element.elementKind) {
						default:
							element = cur.invalidElement(element, 0x40eb, 0x40ec, 0x40ed);
							continue;
						case 0x07fc:
							// Only a qualified element of this kind is accepted. setupElement's
							// index ends the loop, and an unqualified one is sent to
							// invalidElement.
							if (element.qualified) {
								level.elementState = 0;
								index = cur.setupElement(0x07fc, this.transform.extensionList);
								continue;
							}
							element = cur.invalidElement(element, 0x40eb, 0x40ec, 0x40ed);
							continue;
						}
				}
			}
		}

		return index;
	}
}
