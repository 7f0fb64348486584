/*
 * Reads and writes a diagram-namespace element that carries only an optional val attribute. The
 * attribute's value is an enumeration index, turned into text through the transform's
 * stResizeHandlesStr mapper. sendEvent records the cursor and passes the element to a registered
 * diagram listener, or to the cursor's generic handler; sendEndEvent reports the end the same way.
 * When pending is set, unbind rewrites the attribute into the element buffer, and write rebuilds
 * the element name, prefix and attribute from scratch. moveNextChild only reads the element end.
 */
package net.solbero.transform.xsd.openxml.drawing.diagram;

import java.io.IOException;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class ValueAttributeHandler implements Cloneable, CursorState {

	// the transform this handler belongs to (null for the no-arg constructor).
	final DrawingDiagramTransform transform;

	// the XmlCursor for the current stream.
	public XmlCursor context;
	
	// "pending" is true when modifications have been made to the
	// handler's data, and those changes have not yet been flushed
	// to the stream.
	public boolean pending;

	// value reported by isModified().
	public boolean modified;
	
	// xml-attribute: val
	public int enumIndex;
	/**
	 * When this is false, val is left out entirely, whatever enumIndex holds.
	 */
	public boolean hasValue;

	private boolean initialized = false;

	public ValueAttributeHandler(DrawingDiagramTransform transformArg) {
		this.transform = transformArg;
	}

	public ValueAttributeHandler() {
		this(null);
	}

	@Override
	public final void readData(XmlCursor cursor) throws IOException {
		pending = false;		// attributes only
	}
	
	@Override
	public boolean isModified() { return modified; }

	@Override
	public final void unbind() throws IOException {
		// pending is cleared before writing, so a second call without new changes does nothing.
		if (!pending) return;
		pending = false;
		
		XmlCursor context = this.context;
		
		ElementInfo element = context.levels[context.elementLevel].element;
		ElementInfo parentElement = context.levels[context.elementLevel].element;
		// The buffer is protected before the attribute text is appended to the end of it.
		context.protectBuffer(element.buf);
		writeValueAttribute(context, parentElement, element);
	}

	@Override
	public final void write(TransformLookup ns, NamespaceResolver resolver, XmlNamespace namespace, String prefix, ElementInfo element) throws IOException {
		// After reset, the prefix argument is stored as the element text at offset 0, and its
		// length becomes elementLength; a namespace prefix follows only when the namespace differs
		// from the default.
		element.reset();
		element.elementOffset = 0;
		element.buf.append(prefix);
        element.elementLength = element.buf.length();
        element.elementNamespace = namespace;
        
		if (element.elementNamespace == element.defaultNamespace)
			element.prefixLength = 0;		// 0 == no prefix
		else {
			String nsprefix = element.mapNamespace(element.elementNamespace, resolver);
			element.prefixOffset = element.buf.length();
			element.buf.append(nsprefix);
			element.prefixLength = element.buf.length() - element.prefixOffset;
		}
		
		writeValueAttribute(ns, resolver, element);
	}
	
	/**
	 * attributeCount is reset to 0 before the hasValue check, so with hasValue false the element
	 * ends with no attributes at all. Slot 0 is reused and allocated only when it is null.
	 */
	public final void writeValueAttribute(TransformLookup lookup, NamespaceResolver nsresolver, ElementInfo element) throws IOException {
		element.modified = true;
		ElementInfo.AttributeInfo attr;
		element.attributeCount = 0;
		if (hasValue) {		// is optional attribute
			if (element.attributes[element.attributeCount] == null) element.attributes[element.attributeCount] = element.newAttribute();
			attr = element.attributes[element.attributeCount];
			element.attributeCount++;
			attr.kind = 0;
			StringBuffer buf = element.buf;
			attr.valueOffset = buf.length();
			// The mapper appends the text for enumIndex, and valueLength is measured from the
			// buffer afterwards. For example, a start at length 12 with 4 characters appended
			// gives valueOffset 12, valueLength 4 and nameOffset 16.
			transform.stResizeHandlesStr.unmapEnumeration(buf, enumIndex);
			attr.valueLength = buf.length() - attr.valueOffset;
			attr.nameOffset = buf.length();
			buf.append("val");
			attr.nameLength = buf.length() - attr.nameOffset;
			attr.prefixLength = 0;	// 0 == no prefix
			attr.namespace = XmlNamespace.unknownNamespace;
		}
	}

	@Override
	public final Object clone() {
		try {
			ValueAttributeHandler handler = (ValueAttributeHandler)super.clone();
			// Object.clone copies enumIndex, hasValue and the flags; only context is cleared, so
			// the copy is unbound until sendEvent sets it.
			handler.context = null;
			return handler;
		}
		catch (CloneNotSupportedException e) {
			throw new Error("Can't happen???");
		}
	}
	
	@Override
	public void setVariables(XmlCursor cursor) throws IOException {
	}

	@Override
	public final void sendEvent(XmlCursor cursor) throws IOException {
		// Saved for a later unbind or resolveRef on this cursor.
		context = cursor;
		ParseState state = cursor.levels[cursor.elementLevel];

		ElementEventListener eventhandler = cursor.getEventHandler(XmlNamespace.openxml_drawing_diagram);
		// A registered listener is cast to DiagramElementHandler2 and also stored as the level's
		// namespaceHandler; otherwise a generic start event is sent.
		if (eventhandler != null) {
			((DiagramElementHandler2)eventhandler).handle(state.elementId, state.element, this);
			state.namespaceHandler = eventhandler;
		}
		else
			cursor.eventHandler.startElement(state.element);
	}
	
	@Override
	public final void sendEndEvent(XmlCursor cursor) throws IOException {
		ParseState state = cursor.levels[cursor.elementLevel];

		ElementEventListener eventhandler = cursor.getEventHandler(XmlNamespace.openxml_drawing_diagram);
		if (eventhandler != null)
			((DiagramElementHandler2)eventhandler).visitConstraintValueElement(state.elementId, state.element);
		else
			cursor.eventHandler.endElement(state.element);
	}

	@Override
	public boolean resolveRef(XmlCursor cursor, int id, StreamState handler) throws IOException {
		// The cursor argument is ignored; the saved cursor is made active again, and the method
		// always returns false.
		cursor = this.context;
		context = cursor;
		context.makeActive();
		return false;
	}

	@Override
	public final int moveNextChild(XmlCursor cursor) throws IOException {
		// this type has only attributes and no child elements; just read the element end.
		if (!cursor.levels[cursor.elementLevel-1].element.elementEmpty && cursor.elementLevel > 2)
			cursor.readElementEnd(false);
		return 0;
	}
}
