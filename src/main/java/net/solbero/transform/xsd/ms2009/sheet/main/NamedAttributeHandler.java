/*
 * Handles one element in the ms_2009_sheet_main namespace that carries a single unprefixed
 * attribute called name, whose text is held in value, and that may contain a child element of kind
 * 2221. sendEvent stores the cursor and passes the element, with this handler, to a registered
 * SheetMainHandler2 or to the cursor's default event handler. unbind and write both rebuild the
 * element through writeNameAttribute; unbind uses the cursor stored by sendEvent, so it depends on
 * sendEvent having run. moveNextChild checks the children against the kind 2221, keeping its
 * progress in the level's ParseState.
 */
package net.solbero.transform.xsd.ms2009.sheet.main;

import java.io.IOException;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.ElementInfo.AttributeInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class NamedAttributeHandler implements Cloneable, CursorState {
	final MS2009SheetMainTransform transform;


	/**
	 * unbind rewrites the element only while this is true, and clears it; readData also clears it.
	 */
	public boolean pendingUnbind;
	public boolean modified;

	/**
	 * Attribute text written by writeNameAttribute. A null value is written as an empty attribute
	 * value.
	 */
	public String value;


	private boolean initialized = false;
	/**
	 * Cursor saved by sendEvent and used by unbind as the writer; clone sets it to null in the
	 * copy.
	 */
	public XmlCursor reader;


	public NamedAttributeHandler(final MS2009SheetMainTransform transform) {
		this.transform = transform;
	}

	public NamedAttributeHandler() {
		this(null);
	}


	@Override
	public final void readData(final XmlCursor reader) throws IOException {
		pendingUnbind = false;
	}


	@Override
	public boolean isModified() {
		return this.modified;
	}

	@Override
	public final void unbind() throws IOException {
		// Returns early unless a rewrite is pending, so the element is rewritten at most once for
		// each time the flag is set.
		if (!this.pendingUnbind) { 
			return;
		}

		// Cleared before writing, so the flag stays false even if the rewrite throws.
		this.pendingUnbind = false;

		final XmlCursor writer = this.reader;
		final ElementInfo mainElement = writer.levels[writer.elementLevel].element;
		final ElementInfo element = writer.levels[writer.elementLevel].element;
		writer.protectBuffer(mainElement.buf);
		this.writeNameAttribute(writer, element, mainElement);
	}

	@Override
	public final void write(final TransformLookup transform,
			final NamespaceResolver resolver,
			final XmlNamespace ns, final String elementName, final ElementInfo mainElement) throws IOException {
		// Starts the element again with the name at offset 0, so elementLength equals the buffer
		// length measured right after the name is appended.
		mainElement.reset();
		mainElement.elementOffset = 0;
		mainElement.buf.append (elementName);
		mainElement.elementLength = mainElement.buf.length();
		mainElement.elementNamespace = ns;
		// Namespaces are compared by identity. Only a namespace other than the default one gets a
		// prefix, which is taken from mapNamespace and stored after the name as an offset and a
		// length.
		if (mainElement.elementNamespace == mainElement.defaultNamespace) {
			mainElement.prefixLength = 0;
		}
		else {
			final String p = mainElement.mapNamespace (mainElement.elementNamespace, resolver);
			mainElement.prefixOffset = mainElement.buf.length();
			mainElement.buf.append (p);
			mainElement.prefixLength = mainElement.buf.length() - mainElement.prefixOffset;
		}
		final ElementInfo element = mainElement;
		this.writeNameAttribute(transform, resolver, element);
	}

	public final void writeNameAttribute(final TransformLookup transform, final NamespaceResolver resolver, final ElementInfo element)
			throws IOException {
		// Rewrites the attribute list as exactly one attribute: setting the count to 0 drops any
		// earlier attributes, and slot 0 is reused or allocated.
		element.modified = true;
		final StringBuffer buf = element.buf;
		element.attributeCount = 0;
		if (element.attributes[element.attributeCount] == null) {
			element.attributes[element.attributeCount] = element.newAttribute();
		}
		final AttributeInfo info = element.attributes[element.attributeCount++];
		info.kind = 0;
		// The value is appended before the attribute name, and both are recorded as offsets into
		// the element buffer. For example, with a buffer length of 10 and a value of 7 characters,
		// the result is valueOffset 10, valueLength 7, nameOffset 17 and nameLength 4.
		info.valueOffset = buf.length();
		if (this.value != null) {
			buf.append (this.value);
		}
		info.valueLength = buf.length() - info.valueOffset;
		info.nameOffset = buf.length();
		buf.append ("name");
		info.nameLength = buf.length() - info.nameOffset;
		// A prefix length of 0 and unknownNamespace make the attribute unprefixed.
		info.prefixLength = 0;
		info.namespace = XmlNamespace.unknownNamespace;
	}


	@Override
	public final Object clone() {
		try {
			// Object.clone gives a shallow copy that shares transform and copies value. Clearing
			// reader keeps the copy detached from the original's cursor.
			NamedAttributeHandler copy = (NamedAttributeHandler) super.clone();
			copy.reader = null;


			return copy;
		} catch (CloneNotSupportedException e) {
			// Cannot be thrown, because the class implements Cloneable.
			throw new Error("Can't happen???");
		}
	}

	@Override
	public void setVariables(final XmlCursor reader) throws IOException {

	}


	@Override
	public final void sendEvent(final XmlCursor reader)
			throws IOException {
		this.reader = reader;
		final ParseState state = reader.levels[reader.elementLevel];
		// A registered listener for this namespace receives the element id, the element and this
		// handler, and is recorded as the level's namespaceHandler. The cast requires the listener
		// to be a SheetMainHandler2.
		final ElementEventListener el = reader.getEventHandler(XmlNamespace.ms_2009_sheet_main);
		if (el != null) {
			((SheetMainHandler2) el).handle(state.elementId, state.element, this);
			state.namespaceHandler = el;
		}
		else {
			// With no listener, the start tag goes to the cursor's default event handler.
			reader.eventHandler.startElement(state.element);
		}
	}


	@Override
	public final void sendEndEvent(final XmlCursor reader)
			throws IOException {
		final ParseState state = reader.levels[reader.elementLevel];
		final ElementEventListener el = reader.getEventHandler(XmlNamespace.ms_2009_sheet_main);
		if (el != null) {
			((SheetMainHandler2) el).endNamedAttributeHandler(state.elementId, state.element);
		}
		else {
			reader.eventHandler.endElement(state.element);
		}
	}

	@Override
	public boolean resolveRef (final XmlCursor reader, final int max_element_count, final StreamState saveState) throws IOException {
		this.reader = this.reader;
		this.reader.makeActive();
		return false;
	}

	@Override
	public final int moveNextChild (final XmlCursor reader) throws IOException {
		final ParseState state = reader.levels[reader.elementLevel];

		// An empty parent start tag has no children, so 0 is returned without reading.
		if (reader.levels[reader.elementLevel-1].element.elementEmpty) {
			return 0;
		}

		// A null tag ends the call with 0. Otherwise the loop runs until setupElement gives an rc
		// of 0 or more, or until state 0 meets NOELEMENT.
		ElementInfo tag = reader.readElementWithMC (transform, false, 12363, 12364, 12365);
		if (tag == null) {
			return 0;
		}

		state.inPreorder = false;
		int rc = -1;

		main_loop:
			while (rc < 0) {
				switch (state.elementState) {
				case 0:
					if (tag == ElementInfo.NOELEMENT) {
						rc = 0;
						break main_loop;
					}

					// In state 0, any tag other than NOELEMENT is passed to invalidElement, which
					// supplies the tag tested on the next pass.
					tag = reader.invalidElement (tag, 12363, 12364, 12365);
					continue;

				case 1:
					// Trace: state 1 sets up recovery and falls into states 2/3. A qualified kind
					// 2221 tag moves the state to 0 before setupElement is called, so on the next
					// call only NOELEMENT ends cleanly and any further tag goes to invalidElement.
					// A tag of another kind sends the loop to state 0 at once.
					state.recoveryState = 2;
					state.recoveryIndex = 0;
				case 2:
				case 3:
					// at most one child element
					if (tag.elementKind != 2221) {
						state.elementIndex = state.saveCount2;
						state.elementState = 0;
						continue;
					}

					// NOELEMENT here makes the cursor log a warning and flag the scrub context,
					// each only if present, before the call ends through state 0.
					if (tag == ElementInfo.NOELEMENT) {
						if (reader.hasLogger()) {
							reader.getLogger().logWarning ("The element '"+reader.getFullPath()+"' ended invalidly");
						}
						if (reader.hasScrubContext()) {
							reader.getScrubContext().hasInvalidXML = true;
						}

						state.elementState = 0;
						continue;
					}

					if (tag.elementKind != 2221) {
						tag = reader.invalidElement (tag, 12363, 12364, 12365);
						continue;
					}

					// A tag of kind 2221 that is not qualified is still rejected through
					// invalidElement.
					if (!tag.qualified) {
						tag = reader.invalidElement (tag, 12363, 12364, 12365);
						continue;
					}

					state.elementState = 0;
					rc = reader.setupElement (2221,
							transform.slicerStyleElementsType);
					continue;

				default:
					// Any unknown state falls back to 0, and the same tag is tested again.
					reader.levels[reader.elementLevel].elementState = 0;
				}
			}

		return rc;
	}
}
