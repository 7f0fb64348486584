package net.solbero.transform.xsd.ms2010.ppt.main;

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

/**
 * Cursor state for a list element without attributes whose children are repeated entries of kind
 * 2060.
 */
public final class ChildListHandler implements Cloneable,CursorState {
	// Construct a new ChildListHandler.
	public ChildListHandler(MS2010PptMainTransform transform) {
		this.transform = transform;
	}

	// Construct a default ChildListHandler.
	public ChildListHandler() {
		transform = null;
	}

	@Override
	public final void readData(XmlCursor x) throws IOException {
		// No defaults to fill.
		pendingUnbind = false;
	}

	@Override
	public boolean isModified() {
		return modified;
	}

	@Override
	public final void unbind() throws IOException {
		if (!pendingUnbind)
			return;
		pendingUnbind = false;
		XmlCursor x = xmlContext;
		ElementInfo attrMe = x.levels[x.elementLevel].element; // Element that has my attributes.
		ElementInfo thisMe = x.levels[x.elementLevel].element; // My Element.

		x.protectBuffer(attrMe.buf); // Protect buffer, because it will be rewritten.
		writeAttributes(x, attrMe, thisMe);
	}

	@Override
	public final void write(TransformLookup transform, NamespaceResolver resolve,
			XmlNamespace elementNs, String elementTag,
			ElementInfo e) throws IOException {

		e.reset(); // Clear e and other work variables.
		e.elementOffset = 0;

		e.buf.append(elementTag);
		e.elementLength = e.buf.length();

		// Optionally map namespace prefix.
		e.elementNamespace = elementNs;
		if (e.elementNamespace == e.defaultNamespace) {
			e.prefixLength = 0;
		} else {
			String prefix = e.mapNamespace(e.elementNamespace, resolve);
			e.prefixOffset = e.buf.length(); // Offset of prefix for element, if mapped.
			e.buf.append(prefix);
			e.prefixLength = e.buf.length() - e.prefixOffset;
		}

		writeAttributes(transform, resolve, e);
	}
	public final void writeAttributes(TransformLookup transform, NamespaceResolver resolve,
			ElementInfo e) throws IOException {

		// The element is marked modified even though no attribute is written.
		e.modified = true;
		@SuppressWarnings("unused")
		Object cdata = null;
		// No attributes to write.
		e.attributeCount = 0;

	}

	@Override
	public final Object clone() {
		try {
			ChildListHandler cursor = (ChildListHandler) super.clone();
			cursor.xmlContext = null;
			return cursor;
		} catch (CloneNotSupportedException e) {
			throw new Error("Can't happen???");
		}

	}

	private boolean initialized = false;

	@Override
	public void setVariables(XmlCursor x)  throws IOException {
	}

	@Override
	public final void sendEvent(XmlCursor x) throws IOException {
		xmlContext = x; // Save context for state data object.
		ParseState pState = x.levels[x.elementLevel];

		ElementEventListener nsHandler = x.getEventHandler(XmlNamespace.ms_2010_ppt_main);
		if (nsHandler != null) {
			((PptMainHandler) nsHandler).startChildListHandler(pState.elementId, pState.element, this);
			pState.namespaceHandler = nsHandler;
		} else {
			x.eventHandler.startElement(pState.element);
		}
	}
	@Override
	public final void sendEndEvent(XmlCursor x) throws IOException {
		ParseState pState = x.levels[x.elementLevel];

		ElementEventListener nsHandler = x.getEventHandler(XmlNamespace.ms_2010_ppt_main);
		if (nsHandler != null)
			((PptMainHandler) nsHandler).endChildListHandler(pState.elementId, pState.element);
		else
			x.eventHandler.endElement(pState.element);
	}
	@Override
	public boolean resolveRef(XmlCursor x, int methodNumber, StreamState c) throws IOException {
		boolean result = false; // Default is not resolved.
		xmlContext.makeActive(); // Activates the saved context, not the given cursor.
		return result;
	}

	@Override
	public final int moveNextChild(XmlCursor x) throws IOException {
		int result = -1;
		ParseState pState = x.levels[x.elementLevel];
		if (x.levels[x.elementLevel - 1].element.elementEmpty)
			return 0;
		ElementInfo e = x.readElementWithMC(transform, false, 8090, 8091, 8092);
		if (e == null) // At end ??
			return 0;

		pState.inPreorder = false; // Clear resuming preorder
		while (result < 0) { // More elements and unassigned
			switch (pState.elementState) {
			// State 4 means an entry was just set up; it moves the index on, then falls through to
			// look for another entry.
			case 4:
				pState.elementIndex += 1; // Move to next element state
			case 5: {
				// Repeated list entries (kind 2060).
				if (e.elementKind != 2060) {
					pState.elementIndex = pState.saveCount2;
					pState.elementState = (short) 0; // Look for something
					continue;
				}

				// A missing element here logs a warning, flags invalid XML for scrubbing, and
				// falls back to state 0.
				if ( e == net.solbero.core.xml.ElementInfo.NOELEMENT ) {
					if ( x.hasLogger() )
						x.getLogger().logWarning("The element '" + x.getFullPath() + "' ended invalidly" );
					if ( x.hasScrubContext() )
						x.getScrubContext().hasInvalidXML = true;
					pState.elementState = (short) 0;
					continue;
				}

				if ( e.elementKind != 2060 ) {
					e = x.invalidElement(e, 8090, 8091, 8092);
					continue;
				}

				if (! e.qualified ) {
					e = x.invalidElement(e, 8090, 8091, 8092);
					continue;
				}
				// Returning to state 4 lets the next call accept another entry, so any number of
				// entries can be read.
				pState.elementState = 4;
				result = x.setupElement(2060, transform.sectionSlideIdListEntry);
				continue;
			}

			// Once the list is done, any pending element is passed to invalidElement, and 0 is
			// returned at the end.
			case 0:
				// Entire sequence has been processed; a pending element is invalid.
				if (e != net.solbero.core.xml.ElementInfo.NOELEMENT) {
					e = x.invalidElement(e, 8090, 8091, 8092);
					continue;
				}
				result = 0;
				continue;
			case 1:
				pState.recoveryState = 2;
				pState.recoveryIndex = 0;
				break;
			case 2:
			case 3:
				break;
			default:
				// An unknown state is reset to 0 so the loop can still finish.
				x.levels[x.elementLevel].elementState = (short) 0; // Bug, state was lost...
				continue;
			} // End seq state while switch.

			// States 1 to 3 start the repeated entries.
			pState.saveCount2 = pState.elementIndex;
			pState.elementIndex = 0;
			pState.elementState = 5;
		} // For element loop until ready
		return result;
	} // End of moveNextChild

	/**
	 * XmlCursor for working with stream data.
	 */
	public XmlCursor xmlContext;

	// State variables:
	public boolean modified = false;

	/**
	 * Transform class for this handler.
	 */
	final MS2010PptMainTransform transform;

	public boolean pendingUnbind = false;
}
