/*
 * Handles one element in the ms_2009_sheet_main namespace whose children may only be elements of
 * kind 2088, and rewrites that element with no attributes. sendEvent stores the cursor and passes
 * the element, with this handler, either to a registered SheetMainHandler2 or to the cursor's
 * default event handler. unbind later uses that stored cursor as its writer, so sendEvent must run
 * first. moveNextChild accepts the children one call at a time, keeping its progress in the
 * level's ParseState.
 */
package net.solbero.transform.xsd.ms2009.sheet.main;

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

public final class EmptyElementHandler implements Cloneable, CursorState {
	final MS2009SheetMainTransform transform;


	/**
	 * unbind does work only while this is true, and clears it when it does; readData also clears
	 * it.
	 */
	public boolean pendingUnbind;
	public boolean modified;



	private boolean initialized = false;
	/**
	 * Cursor saved by sendEvent and reused by unbind as the writer; clone sets it to null in every
	 * copy.
	 */
	public XmlCursor reader;


	public EmptyElementHandler(final MS2009SheetMainTransform transform) {
		this.transform = transform;
	}

	public EmptyElementHandler() {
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
		// Returns early unless a rewrite is pending, so repeated calls rewrite the element at most
		// once.
		if (!this.pendingUnbind) { 
			return;
		}

		// The flag is cleared before any writing, so it stays false even if the rewrite throws.
		this.pendingUnbind = false;

		final XmlCursor writer = this.reader;
		final ElementInfo mainElement = writer.levels[writer.elementLevel].element;
		final ElementInfo element = writer.levels[writer.elementLevel].element;
		writer.protectBuffer(mainElement.buf);
		this.writeEmpty(writer, element, mainElement);
	}

	@Override
	public final void write(final TransformLookup transform,
			final NamespaceResolver resolver,
			final XmlNamespace ns, final String elementName, final ElementInfo mainElement) throws IOException {
		// Rebuilds the element from scratch. The name sits at offset 0, so elementLength is taken
		// as the buffer length straight after appending the name.
		mainElement.reset();
		mainElement.elementOffset = 0;
		mainElement.buf.append (elementName);
		mainElement.elementLength = mainElement.buf.length();
		mainElement.elementNamespace = ns;
		// Namespaces are compared by identity. The default namespace gets no prefix; any other
		// namespace gets the prefix from mapNamespace, appended after the name. For example, a
		// 3-character name followed by a 3-character prefix gives prefixOffset 3 and prefixLength
		// 3.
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
		this.writeEmpty(transform, resolver, element);
	}

	public final void writeEmpty(final TransformLookup transform, final NamespaceResolver resolver, final ElementInfo element)
			throws IOException {
		// Marks the element changed and drops all of its attributes by setting the count to 0; the
		// buffer itself is left as it is.
		element.modified = true;
		element.attributeCount = 0;
	}


	@Override
	public final Object clone() {
		try {
			// Object.clone makes a shallow copy. reader is then cleared, so the copy is not tied
			// to the cursor of the original.
			EmptyElementHandler copy = (EmptyElementHandler) super.clone();
			copy.reader = null;


			return copy;
		} catch (CloneNotSupportedException e) {
			// Cannot be thrown here, because the class implements Cloneable.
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
		// When a listener is registered for this namespace, it gets the element id, the element
		// and this handler, and is stored as the level's namespaceHandler. The cast requires that
		// listener to be a SheetMainHandler2.
		final ElementEventListener el = reader.getEventHandler(XmlNamespace.ms_2009_sheet_main);
		if (el != null) {
			((SheetMainHandler2) el).handle(state.elementId, state.element, this);
			state.namespaceHandler = el;
		}
		else {
			// With no listener, the start tag goes straight to the cursor's default event handler.
			reader.eventHandler.startElement(state.element);
		}
	}


	@Override
	public final void sendEndEvent(final XmlCursor reader)
			throws IOException {
		final ParseState state = reader.levels[reader.elementLevel];
		final ElementEventListener el = reader.getEventHandler(XmlNamespace.ms_2009_sheet_main);
		if (el != null) {
			((SheetMainHandler2) el).endEmptyElementHandler(state.elementId, state.element);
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

		// If the parent's start tag was empty there are no children to read, so 0 is returned at
		// once.
		if (reader.levels[reader.elementLevel-1].element.elementEmpty) {
			return 0;
		}

		// A null tag also returns 0. Otherwise the loop runs until setupElement yields an rc of 0
		// or more, or until state 0 meets NOELEMENT.
		ElementInfo tag = reader.readElementWithMC (transform, false, 12363, 12364, 12365);
		if (tag == null) {
			return 0;
		}

		state.inPreorder = false;
		int rc = -1;

		main_loop:
			while (rc < 0) {
				// Trace for the first valid child: state 1 sets up recovery and falls through.
				// States 2/3 save elementIndex in saveCount2, reset it to 0 and move to state 5.
				// State 5 sees a qualified tag of kind 2088, sets state 4 and calls setupElement.
				// On the next call, state 4 counts that child, making elementIndex 1, and falls
				// into state 5.
				switch (state.elementState) {
				case 0:
					if (tag == ElementInfo.NOELEMENT) {
						rc = 0;
						break main_loop;
					}

					// In state 0, any tag other than NOELEMENT is handed to invalidElement, and
					// the tag it returns is tested on the next pass.
					tag = reader.invalidElement (tag, 12363, 12364, 12365);
					continue;

				case 1:
					state.recoveryState = 2;
					state.recoveryIndex = 0;
				case 2:
				case 3:
					state.saveCount2 = state.elementIndex;
					state.elementIndex = 0;
					state.elementState = 5;
					continue;

				case 4:
					// a child element was set up: count it
					state.elementIndex++;
				case 5:
					// the child element has to appear at least once before the sequence may end
					if (state.elementIndex >= 1 && tag.elementKind != 2088) {
						state.elementIndex = state.saveCount2;
						state.elementState = 0;
						continue;
					}

					// While no child has been counted, NOELEMENT means the parent closed too
					// early. A warning is logged and the scrub context is flagged, each only if
					// present, and then state 0 ends the call.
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

					if (tag.elementKind != 2088) {
						tag = reader.invalidElement (tag, 12363, 12364, 12365);
						continue;
					}

					// A tag of the right kind that is not qualified is still passed to
					// invalidElement.
					if (!tag.qualified) {
						tag = reader.invalidElement (tag, 12363, 12364, 12365);
						continue;
					}

					// State 4 is set before setupElement is called, so the next call counts this
					// child.
					state.elementState = 4;
					rc = reader.setupElement (2088,
							transform.tupleSetHeaderType);
					continue;

				default:
					// Any unknown state falls back to 0, and the loop tests the same tag again.
					reader.levels[reader.elementLevel].elementState = 0;
				}
			}

		return rc;
	}
}
