package net.solbero.transform.xsd.ms2010.ppt.main;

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

/**
 * Cursor state for an element carrying optional 'name' and 'id' attributes; it reads one optional
 * child of kind 2061 followed by an optional extension list of kind 2045.
 */
public final class NameIdAttributeHandler implements Cloneable,CursorState {
	// Construct a new NameIdAttributeHandler.
	public NameIdAttributeHandler(MS2010PptMainTransform transform) {
		this.transform = transform;
	}

	// Construct a default NameIdAttributeHandler.
	public NameIdAttributeHandler() {
		// With no transform, moveNextChild would fail on its transform lookups, so this form only
		// suits uses that never read children.
		transform = null;
	}

	public String name; // Attribute 'name'.
	/**
	 * Only the has flag decides whether 'name' is written; a set flag with a null value still
	 * writes the attribute with an empty value.
	 */
	public boolean hasName;  // Indicates if name has been set.
	public String id; // Attribute 'id'.
	public boolean hasId;  // Indicates if id has been set.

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
		// Does nothing unless a rewrite is pending, so repeated calls rewrite the element at most
		// once.
		if (!pendingUnbind)
			return;
		pendingUnbind = false;
		XmlCursor x = xmlContext;
		// Both references name the same element at the current level, since these attributes sit
		// on the element itself.
		ElementInfo attrMe = x.levels[x.elementLevel].element; // Element that has my attributes.
		ElementInfo thisMe = x.levels[x.elementLevel].element; // My Element.

		// The buffer is protected before writeAttributes appends to it, so text already held there
		// is not lost while the attributes are rebuilt.
		x.protectBuffer(attrMe.buf); // Protect buffer, because it will be rewritten.
		writeAttributes(x, attrMe, thisMe);
	}

	@Override
	public final void write(TransformLookup transform, NamespaceResolver resolve,
			XmlNamespace elementNs, String elementTag,
			ElementInfo e) throws IOException {

		// The reset comes first because every offset set below is measured from the start of the
		// buffer; stale text would shift them.
		e.reset(); // Clear e and other work variables.
		e.elementOffset = 0;

		e.buf.append(elementTag);
		e.elementLength = e.buf.length();

		// Optionally map namespace prefix.
		e.elementNamespace = elementNs;
		// Namespaces are compared by identity, so only the exact default namespace object skips
		// the prefix.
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

		// The element is marked modified even when no attribute is written.
		e.modified = true;
		@SuppressWarnings("unused")
		Object cdata = null;
		// Process attribute fields.
		e.attributeCount = 0; // Note: possible change in number of attributes.
		if (this.hasName) {
			if (e.attributes[e.attributeCount] == null)
				e.attributes[e.attributeCount] = e.newAttribute();
			// optional attribute.
			AttributeInfo attr = e.attributes[e.attributeCount];
			e.attributeCount++;
			attr.kind = 0; // Regular attribute.

			StringBuffer buf = e.buf;
			// Each attribute stores its value first and its name after it in the shared buffer.
			// With an empty buffer and name "ab", value is offset 0 length 2 and name is offset 2
			// length 4.
			attr.valueOffset = buf.length();
			if (name != null)

				buf.append(name);
			attr.valueLength = buf.length() - attr.valueOffset;
			attr.nameOffset = buf.length();
			buf.append("name");
			attr.nameLength = buf.length() - attr.nameOffset;
			attr.prefixLength = 0; // No prefix to start with.
			attr.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
		}
		// 'id' goes into the slot after 'name', so it is slot 0 when 'name' is absent and slot 1
		// otherwise.
		if (this.hasId) {
			if (e.attributes[e.attributeCount] == null)
				e.attributes[e.attributeCount] = e.newAttribute();
			// optional attribute.
			AttributeInfo attr = e.attributes[e.attributeCount];
			e.attributeCount++;
			attr.kind = 0; // Regular attribute.

			StringBuffer buf = e.buf;
			attr.valueOffset = buf.length();
			if (id != null)

				buf.append(id);
			attr.valueLength = buf.length() - attr.valueOffset;
			attr.nameOffset = buf.length();
			buf.append("id");
			attr.nameLength = buf.length() - attr.nameOffset;
			attr.prefixLength = 0; // No prefix to start with.
			attr.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
		}

	}

	@Override
	public final Object clone() {
		try {
			NameIdAttributeHandler cursor = (NameIdAttributeHandler) super.clone();
			// The clone drops the saved cursor so it does not act on the stream context of the
			// original; it gets its own in sendEvent.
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
		// The cursor is kept so that unbind and resolveRef can work later without being passed
		// one.
		xmlContext = x; // Save context for state data object.
		ParseState pState = x.levels[x.elementLevel];

		ElementEventListener nsHandler = x.getEventHandler(XmlNamespace.ms_2010_ppt_main);
		// A registered handler for this namespace gets the typed start call and is remembered on
		// the level state; otherwise the generic start event is sent.
		if (nsHandler != null) {
			((PptMainHandler) nsHandler).startNameIdAttributeHandler(pState.elementId, pState.element, this);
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
			((PptMainHandler) nsHandler).endNameIdAttributeHandler(pState.elementId, pState.element);
		else
			x.eventHandler.endElement(pState.element);
	}
	@Override
	public boolean resolveRef(XmlCursor x, int methodNumber, StreamState c) throws IOException {
		boolean result = false; // Default is not resolved.
		// Throws if sendEvent has not yet stored a cursor.
		xmlContext.makeActive(); // Activates the saved context, not the given cursor.
		return result;
	}

	@Override
	public final int moveNextChild(XmlCursor x) throws IOException {
		int result = -1;
		ParseState pState = x.levels[x.elementLevel];
		// An empty parent element has no children to read, so 0 is returned at once.
		if (x.levels[x.elementLevel - 1].element.elementEmpty)
			return 0;
		ElementInfo e = x.readElementWithMC(transform, false, 8090, 8091, 8092);
		// A null read means there is nothing left at this level.
		if (e == null) // At end ??
			return 0;

		pState.inPreorder = false; // Clear resuming preorder
		// The loop repeats until some state sets a result; continue re-examines the current
		// element, often after invalidElement has replaced it.
		while (result < 0) { // More elements and unassigned
			switch (pState.elementState) {
			case 4: {
				// Optional trailing extension list (kind 2045).
				if (e.elementKind != 2045) {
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

				if ( e.elementKind != 2045 ) {
					e = x.invalidElement(e, 8090, 8091, 8092);
					continue;
				}

				if (! e.qualified ) {
					e = x.invalidElement(e, 8090, 8091, 8092);
					continue;
				}
				pState.elementState = (short) 0;
				// The extension list type is looked up once and cached in the transform.
				if (transform.reservedTypeK == null)
					transform.reservedTypeK = x.getForeignType(
							"http://schemas.openxmlformats.org/presentationml/2006/main", "CT_ExtensionList");
				// After the extension list the state returns to 0, so a later element counts as
				// invalid.
				result = x.setupElement(2045, transform.reservedTypeK);
				continue;
			}

			case 0:
				// Entire sequence has been processed; a pending element is invalid.
				if (e != net.solbero.core.xml.ElementInfo.NOELEMENT) {
					e = x.invalidElement(e, 8090, 8091, 8092);
					continue;
				}
				// Result 0 ends child reading once the stream has no pending element.
				result = 0;
				continue;
			case 1:
				// State 1 also sets recovery fields before sharing the checks of states 2 and 3.
				pState.recoveryState = 2;
				pState.recoveryIndex = 0;
				break;
			case 3:
			case 2:
				break;
			default:
				// An unknown state is reset to 0 so the loop can still finish.
				x.levels[x.elementLevel].elementState = (short) 0; // Bug, state was lost...
				continue;
			} // End seq state while switch.

			// States 1 to 3 expect the element of kind 2061.
			if ( e == net.solbero.core.xml.ElementInfo.NOELEMENT ) {
				if ( x.hasLogger() )
					x.getLogger().logWarning("The element '" + x.getFullPath() + "' ended invalidly" );
				if ( x.hasScrubContext() )
					x.getScrubContext().hasInvalidXML = true;
				pState.elementState = (short) 0;
				continue;
			}

			// Only a qualified element of kind 2061 is accepted; anything else goes to
			// invalidElement and is checked again.
			if ( e.elementKind != 2061 ) {
				e = x.invalidElement(e, 8090, 8091, 8092);
				continue;
			}

			if (! e.qualified ) {
				e = x.invalidElement(e, 8090, 8091, 8092);
				continue;
			}
			// Once the 2061 child is set up, the next call moves to state 4 to look for the
			// extension list.
			pState.elementState = 4;
			result = x.setupElement(2061, transform.sectionSlideIdList);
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
