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
 * Cursor state for an element with an optional 'dir' attribute and no child elements.
 */
public final class DirectionAttributeHandler implements Cloneable,CursorState {
	// Construct a new DirectionAttributeHandler.
	public DirectionAttributeHandler(MS2010PptMainTransform transform) {
		this.transform = transform;
	}

	// Construct a default DirectionAttributeHandler.
	public DirectionAttributeHandler() {
		transform = null;
	}

	public String direction; // Attribute 'dir'.
	/**
	 * Only this flag decides whether 'dir' is written; a set flag with a null value writes an
	 * empty value.
	 */
	public boolean hasDirection;  // Indicates if direction has been set.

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
		ElementInfo attrMe = x.levels[x.elementLevel].element; // Element that has my attributes.
		ElementInfo thisMe = x.levels[x.elementLevel].element; // My Element.

		// The buffer is protected before it is appended to, so existing text is not lost while the
		// attribute is rebuilt.
		x.protectBuffer(attrMe.buf); // Protect buffer, because it will be rewritten.
		writeAttributes(x, attrMe, thisMe);
	}

	@Override
	public final void write(TransformLookup transform, NamespaceResolver resolve,
			XmlNamespace elementNs, String elementTag,
			ElementInfo e) throws IOException {

		// The reset comes first because every offset below is measured from the start of the
		// buffer.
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

		e.modified = true;
		@SuppressWarnings("unused")
		Object cdata = null;
		// Process attribute fields.
		e.attributeCount = 0; // Note: possible change in number of attributes.
		if (this.hasDirection) {
			if (e.attributes[e.attributeCount] == null)
				e.attributes[e.attributeCount] = e.newAttribute();
			// optional attribute.
			AttributeInfo attr = e.attributes[e.attributeCount];
			e.attributeCount++;
			attr.kind = 0; // Regular attribute.

			StringBuffer buf = e.buf;
			// Value comes before name; for "rtl" at offset 5, value is offset 5 length 3 and name
			// is offset 8 length 3.
			attr.valueOffset = buf.length();
			if (direction != null)

				buf.append(direction);
			attr.valueLength = buf.length() - attr.valueOffset;
			attr.nameOffset = buf.length();
			buf.append("dir");
			attr.nameLength = buf.length() - attr.nameOffset;
			attr.prefixLength = 0; // No prefix to start with.
			attr.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
		}

	}

	@Override
	public final Object clone() {
		try {
			DirectionAttributeHandler cursor = (DirectionAttributeHandler) super.clone();
			// The clone drops the saved cursor so it does not act on the stream context of the
			// original.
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
		// A registered handler for this namespace gets the typed start call; otherwise the generic
		// start event is sent.
		if (nsHandler != null) {
			((PptMainHandler) nsHandler).startDirectionAttributeHandler(pState.elementId, pState.element, this);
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
			((PptMainHandler) nsHandler).endDirectionAttributeHandler(pState.elementId, pState.element);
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
		if (x.levels[x.elementLevel - 1].element.elementEmpty)
			return 0;
		// Above level 2, any content up to the end tag is read and skipped, since no children are
		// defined.
		if (x.elementLevel > 2) {
			x.readElementEnd(false);
		}
		return 0;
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
