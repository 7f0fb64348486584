/*
 * Keeps one string value, writes it back as a single attribute, and passes its start and end
 * events to a drawing-main handler when one is registered, otherwise to the cursor's generic
 * handler. sendEvent stores the cursor that unbind and resolveRef later use, so it must come
 * first. write places the element name and, outside the default namespace, its prefix in the
 * element's buffer before writeAttributes appends the value and the attribute name. The element
 * takes no children.
 */
package net.solbero.transform.xsd.openxml.drawing.main;

import java.io.IOException;

import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.ElementInfo.AttributeInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

// Holds the string value written as the "a" attribute
public final class OptionalStringAttribute implements Cloneable, net.solbero.core.xml.CursorState {
	final DrawingMainTransform transform;
	/**
	 * Unbind does work only while this is true; readData and unbind itself clear it.
	 */
	public boolean pending;
	public boolean modified;
	private boolean active = false;

	/**
	 * May be null, in which case the attribute is still written but with an empty value.
	 */
	public String   value;

	/**
	 * The cursor captured by sendEvent; clone clears it.
	 */
	public XmlCursor context;

	public OptionalStringAttribute(final DrawingMainTransform transform) {
		this.transform = transform;
	}
	public OptionalStringAttribute() {
		this.transform = null;
	}

	@Override
	public final void readData(final XmlCursor context) throws java.io.IOException {
		pending = false;
	}
	@Override
	public boolean isModified() { return modified; }
	@Override
	public final void unbind() throws IOException {
		if (!pending) {
			return;
		}
		// Pending is cleared before writing, so repeated calls do nothing.
		pending = false;
		final XmlCursor context = this.context;
		final ElementInfo tempElement = context.levels[context.elementLevel].element;
		final ElementInfo element = context.levels[context.elementLevel].element;
		context.protectBuffer(tempElement.buf);
		writeAttributes(context, element, tempElement);
	}

	@Override
	public final void write(final TransformLookup lookup, final NamespaceResolver context, final XmlNamespace namespace, final String name, final ElementInfo element) throws IOException {
			 element.reset();
			 element.elementOffset = 0;
			 element.buf.append(name);
			 element.elementLength = element.buf.length();
			 element.elementNamespace = namespace;
		// Namespaces are compared by reference; only a non-default namespace gets a prefix,
		// appended after the name.
		if (element.elementNamespace == element.defaultNamespace) {
			 element.prefixLength = 0;
		} else {
			final String prefix = element.mapNamespace(element.elementNamespace, context);
			element.prefixOffset = element.buf.length();
			element.buf.append(prefix);
			element.prefixLength = element.buf.length() - element.prefixOffset;
		}
		writeAttributes(lookup, context, element);
	}
	public final void writeAttributes(final TransformLookup lookup, final NamespaceResolver context, final ElementInfo element) throws IOException {
		element.modified = true;
		AttributeInfo a = null;
		 // Exactly one attribute is always written, reusing slot 0 if it is already allocated.
		 element.attributeCount = 0;
		if (element.attributes[element.attributeCount] == null) { element.attributes[element.attributeCount] = element.newAttribute(); }
		a = element.attributes[element.attributeCount]; element.attributeCount++;
		a.kind = 0;
		final StringBuffer sb = element.buf;
		 // Example: if the buffer is 10 long and the value is "abc", then valueOffset is 10,
		 // valueLength 3, nameOffset 13 and nameLength 1. With a null value, valueLength is 0 and
		 // nameOffset is 10.
		 a.valueOffset = sb.length();
		if (value != null) {
			sb.append(value);
		}
		 a.valueLength = sb.length() - a.valueOffset;
		 a.nameOffset = sb.length();
		sb.append("a");
		 a.nameLength = sb.length() - a.nameOffset;
		 a.prefixLength = 0;
		 a.namespace = XmlNamespace.unknownNamespace;
	}
	@Override
	public final Object clone() {
		try {
			final OptionalStringAttribute impl = (OptionalStringAttribute) super.clone();
			// The clone keeps the value but drops the cursor, so it needs sendEvent before unbind
			// or resolveRef.
			impl.context = null;
			return impl;
		} catch (final CloneNotSupportedException ex) {
			throw new Error("Can't happen???");
		}
	}
	@Override
	public void setVariables(final XmlCursor context) throws IOException {}

	@Override
	public final void sendEvent(final XmlCursor context) throws IOException {
		this.context = context;
		final ParseState level = context.levels[context.elementLevel];
		// A registered listener must be a DrawingMainHandler; it gets this state and is stored on
		// the level. Otherwise a plain start event goes to the generic handler.
		final ElementEventListener lookup = context.getEventHandler(XmlNamespace.openxml_drawing_main);
		if (lookup != null) {
			((DrawingMainHandler)lookup).handle(level.elementId, level.element, this);
			level.namespaceHandler = lookup;
			return;
		} else {
			 context.eventHandler.startElement(level.element);
		}
	}
	@Override
	public final void sendEndEvent(final XmlCursor context) throws IOException {
		final ParseState level = context.levels[context.elementLevel];
		final ElementEventListener lookup = context.getEventHandler(XmlNamespace.openxml_drawing_main);
		if (lookup != null) {
			((DrawingMainHandler)lookup).enterOptionalStringAttribute(level.elementId, level.element);
		} else {
 			context.eventHandler.endElement(level.element);
		}
	}
	@Override
	public boolean resolveRef(XmlCursor context, final int id, final StreamState ref) throws IOException {
		// Uses the cursor stored by sendEvent instead of the argument, and always returns false.
		context = this.context;
		final boolean rv = false;
		this.context = context;
		this.context.makeActive();
		return rv;
	}
	@Override
	public final int moveNextChild(final XmlCursor context) throws IOException {
		final int result = 0;
		// An empty parent returns 0 at once. Otherwise the end tag is read only above level 2.
		if (context.levels[(context.elementLevel - 1)].element.elementEmpty) { return 0; } 
		if (context.elementLevel > 2) { context.readElementEnd(false); }
		return result;
	}
}
