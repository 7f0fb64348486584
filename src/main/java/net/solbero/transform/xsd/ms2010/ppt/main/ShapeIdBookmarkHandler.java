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
 * Cursor state for an element with a required 'spid' and 'bmkName'; it has no child elements.
 */
public final class ShapeIdBookmarkHandler implements Cloneable,CursorState {
	// Construct a new ShapeIdBookmarkHandler.
	public ShapeIdBookmarkHandler(MS2010PptMainTransform transform) {
		this.transform = transform;
	}

	// Construct a default ShapeIdBookmarkHandler.
	public ShapeIdBookmarkHandler() {
		transform = null;
	}

	/**
	 * Written as its decimal text, so 42 becomes "42".
	 */
	public long shapeId; // Attribute 'spid'.
	public String bookmarkName; // Attribute 'bmkName'.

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

		e.modified = true;
		@SuppressWarnings("unused")
		Object cdata = null;
		// Process attribute fields.
		e.attributeCount = 0; // Note: possible change in number of attributes.

		if (e.attributes[e.attributeCount] == null)
			e.attributes[e.attributeCount] = e.newAttribute();
		// Base attribute.
		AttributeInfo spidAttr = e.attributes[e.attributeCount];
		e.attributeCount++;
		spidAttr.kind = 0; // Regular attribute.

		StringBuffer spidBuf = e.buf;
		// Value comes before name in the buffer; for spid 7 after 10 characters, value is offset
		// 10 length 1 and name is offset 11 length 4.
		spidAttr.valueOffset = spidBuf.length();

		spidBuf.append(shapeId);
		spidAttr.valueLength = spidBuf.length() - spidAttr.valueOffset;
		spidAttr.nameOffset = spidBuf.length();
		spidBuf.append("spid");
		spidAttr.nameLength = spidBuf.length() - spidAttr.nameOffset;
		spidAttr.prefixLength = 0; // No prefix to start with.
		spidAttr.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
		// 'bmkName' always takes the slot after 'spid', so the count ends at 2.
		if (e.attributes[e.attributeCount] == null)
			e.attributes[e.attributeCount] = e.newAttribute();
		// Second attribute, always written.
		AttributeInfo bmkNameAttr = e.attributes[e.attributeCount];
		e.attributeCount++;
		bmkNameAttr.kind = 0; // Regular attribute.

		StringBuffer bmkNameBuf = e.buf;
		bmkNameAttr.valueOffset = bmkNameBuf.length();
		// A null bookmark name still writes the attribute, with an empty value.
		if (bookmarkName != null)

			bmkNameBuf.append(bookmarkName);
		bmkNameAttr.valueLength = bmkNameBuf.length() - bmkNameAttr.valueOffset;
		bmkNameAttr.nameOffset = bmkNameBuf.length();
		bmkNameBuf.append("bmkName");
		bmkNameAttr.nameLength = bmkNameBuf.length() - bmkNameAttr.nameOffset;
		bmkNameAttr.prefixLength = 0; // No prefix to start with.
		bmkNameAttr.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;

	}

	@Override
	public final Object clone() {
		try {
			ShapeIdBookmarkHandler cursor = (ShapeIdBookmarkHandler) super.clone();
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
			((PptMainHandler) nsHandler).startShapeIdBookmarkHandler(pState.elementId, pState.element, this);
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
			((PptMainHandler) nsHandler).endShapeIdBookmarkHandler(pState.elementId, pState.element);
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
		// An empty parent has nothing to read.
		if (x.levels[x.elementLevel - 1].element.elementEmpty)
			return 0;
		// Above level 2, any content up to the end tag is read and skipped, since this element
		// defines no children.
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
