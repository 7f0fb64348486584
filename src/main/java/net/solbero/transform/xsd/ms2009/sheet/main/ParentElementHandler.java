/*
 * Handles one element in the ms_2009_sheet_main namespace that may hold any number of child
 * elements of kind 2350, and rewrites that element with no attributes. sendEvent stores the cursor
 * and passes the element, with this handler, to a registered SheetMainHandler2 or to the cursor's
 * default event handler. unbind rewrites the element through the cursor that sendEvent stored, so
 * sendEvent has to come first. moveNextChild is called once per child and keeps its progress in
 * the level's ParseState.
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

public final class ParentElementHandler implements Cloneable, CursorState {
	final MS2009SheetMainTransform transform;


	/**
	 * unbind rewrites the element only while this is true, and clears it; readData also resets it.
	 */
	public boolean pendingUnbind;
	public boolean modified;



	private boolean initialized = false;
	/**
	 * Cursor saved by sendEvent and used by unbind as the writer; clone clears it in the copy.
	 */
	public XmlCursor reader;


	/**
	 * The no-argument form leaves transform null, but moveNextChild reads
	 * transform.olapSlicerCacheRangeType.
	 */
	public ParentElementHandler(final MS2009SheetMainTransform transform) {
		this.transform = transform;
	}

	public ParentElementHandler() {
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
		// Returns at once unless a rewrite is pending, so each setting of the flag causes at most
		// one rewrite.
		if (!this.pendingUnbind) { 
			return;
		}

		// The flag is reset before writing, so it stays false even if the rewrite throws.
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
		// The element is rebuilt with its name at offset 0, so elementLength is the buffer length
		// right after the append.
		mainElement.reset();
		mainElement.elementOffset = 0;
		mainElement.buf.append (elementName);
		mainElement.elementLength = mainElement.buf.length();
		mainElement.elementNamespace = ns;
		// Namespace identity decides the prefix. The default namespace gets none; any other
		// namespace gets the mapNamespace prefix appended after the name. For example, a
		// 5-character name and a 2-character prefix give prefixOffset 5 and prefixLength 2.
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
		// Marks the element changed and removes all attributes by setting the count to 0; the
		// buffer is not shortened.
		element.modified = true;
		element.attributeCount = 0;
	}


	@Override
	public final Object clone() {
		try {
			// Shallow copy through Object.clone, with reader set to null so the copy does not hold
			// the original's cursor.
			ParentElementHandler copy = (ParentElementHandler) super.clone();
			copy.reader = null;


			return copy;
		} catch (CloneNotSupportedException e) {
			// Cannot occur, because the class implements Cloneable.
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
		// A registered listener for this namespace gets the element id, the element and this
		// handler, and becomes the level's namespaceHandler. The cast requires it to be a
		// SheetMainHandler2.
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
			((SheetMainHandler2) el).endParentElementHandler(state.elementId, state.element);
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

		// No children can follow an empty parent start tag, so the call returns 0.
		if (reader.levels[reader.elementLevel-1].element.elementEmpty) {
			return 0;
		}

		// A null tag returns 0. Otherwise the loop ends when setupElement returns 0 or more, or
		// when state 0 meets NOELEMENT.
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

					// In state 0, any tag other than NOELEMENT is handed to invalidElement, and
					// its result is tested on the next pass.
					tag = reader.invalidElement (tag, 12363, 12364, 12365);
					continue;

				case 1:
					// Trace over two children: state 1 falls into states 2/3, which save
					// elementIndex in saveCount2, set it to 0 and move to state 5. Each qualified
					// kind 2350 tag sets state 4 and is set up. On the following call, state 4
					// raises elementIndex to 1, then 2, and falls into state 5 again.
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
					// any number of child elements, including none
					if (tag.elementKind != 2350) {
						// Leaving the sequence puts back the index saved in saveCount2 before
						// returning to state 0, which ends the call with 0 on NOELEMENT.
						state.elementIndex = state.saveCount2;
						state.elementState = 0;
						continue;
					}

					// On NOELEMENT, the cursor logs a warning and flags the scrub context, each
					// only if present, and the call then ends through state 0.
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

					if (tag.elementKind != 2350) {
						tag = reader.invalidElement (tag, 12363, 12364, 12365);
						continue;
					}

					// A tag of kind 2350 that is not qualified is still sent to invalidElement.
					if (!tag.qualified) {
						tag = reader.invalidElement (tag, 12363, 12364, 12365);
						continue;
					}

					// State 4 is set before setupElement is called, so the next call counts this
					// child before testing the next tag.
					state.elementState = 4;
					rc = reader.setupElement (2350,
							transform.olapSlicerCacheRangeType);
					continue;

				default:
					// Any unknown state falls back to 0, and the loop tests the same tag again.
					reader.levels[reader.elementLevel].elementState = 0;
				}
			}

		return rc;
	}
}
