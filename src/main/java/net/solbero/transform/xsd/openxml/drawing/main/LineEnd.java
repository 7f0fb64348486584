/*
 * Keeps the optional type, w and len values of one element, writes them back as XML attributes,
 * and forwards its start and end events to a drawing-main handler when one is registered.
 * sendEvent stores the cursor in context, and unbind and resolveRef later read it, so sendEvent
 * must run before either of them. write rebuilds the element name and prefix in the element's
 * buffer and then calls writeAttributes, which appends each set value followed by its name and
 * records their offsets. The element takes no children: moveNextChild only reads up to its end
 * tag.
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

// Holds the attribute state of a line end element (type, w, len)
public final class LineEnd implements Cloneable, net.solbero.core.xml.CursorState {
	final DrawingMainTransform transform;
	/**
	 * Unbind does work only while this is true, and readData clears it.
	 */
	public boolean pending;
	public boolean modified;
	private boolean active = false;

	/**
	 * Type, width and length are enumeration indices; writeAttributes turns each back into text
	 * through the transform's matching enumeration.
	 */
	public int      type;
	/**
	 * Each has-flag decides whether its value is written; writeAttributes ignores a value whose
	 * flag is false.
	 */
	public boolean  hasType;
	public int      width;
	public boolean  hasWidth;
	public int      length;
	public boolean  hasLength;

	/**
	 * The cursor captured by sendEvent; clone clears it.
	 */
	public XmlCursor context;

	public LineEnd(final DrawingMainTransform transform) {
		this.transform = transform;
	}
	public LineEnd() {
		// Leaves transform null, and writeAttributes dereferences transform whenever any has-flag
		// is set, so such an instance can only be written with all flags false.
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
		// Pending is cleared before the work is done, so a second call returns at once.
		pending = false;
		final XmlCursor context = this.context;
		// Both locals refer to the same ElementInfo at the cursor's current level.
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
		// Namespaces are compared by reference. The default one gets no prefix; any other gets the
		// prefix mapped through the resolver, appended after the name.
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
		 // The count restarts at zero and AttributeInfo slots from earlier writes are reused. A
		 // new one is allocated only for a null slot, and the array needs room for up to three
		 // entries, in the order type, w, len.
		 element.attributeCount = 0;
		if (hasType) {
			if (element.attributes[element.attributeCount] == null) { element.attributes[element.attributeCount] = element.newAttribute(); }
			a = element.attributes[element.attributeCount]; element.attributeCount++;
			a.kind = 0;
			final StringBuffer sb = element.buf;
			 // The value text goes into the buffer before the name. Example: if the buffer is 7
			 // long and the type enumeration appends 8 characters, then valueOffset is 7,
			 // valueLength 8, nameOffset 15 and nameLength 4.
			 a.valueOffset = sb.length();
			transform.lineEndTypeEnum.unmapEnumeration(sb, type);
			 a.valueLength = sb.length() - a.valueOffset;
			 a.nameOffset = sb.length();
			sb.append("type");
			 a.nameLength = sb.length() - a.nameOffset;
			 // Attributes are written with no prefix and with the unknown namespace.
			 a.prefixLength = 0;
			 a.namespace = XmlNamespace.unknownNamespace;
		}
		// The w value is mapped through lineEndWidthEnum, the same way as type.
		if (hasWidth) {
			if (element.attributes[element.attributeCount] == null) { element.attributes[element.attributeCount] = element.newAttribute(); }
			a = element.attributes[element.attributeCount]; element.attributeCount++;
			a.kind = 0;
			final StringBuffer sb = element.buf;
			 a.valueOffset = sb.length();
			transform.lineEndWidthEnum.unmapEnumeration(sb, width);
			 a.valueLength = sb.length() - a.valueOffset;
			 a.nameOffset = sb.length();
			sb.append("w");
			 a.nameLength = sb.length() - a.nameOffset;
			 a.prefixLength = 0;
			 a.namespace = XmlNamespace.unknownNamespace;
		}
		// The len value is mapped through lineEndLengthEnum and always comes last.
		if (hasLength) {
			if (element.attributes[element.attributeCount] == null) { element.attributes[element.attributeCount] = element.newAttribute(); }
			a = element.attributes[element.attributeCount]; element.attributeCount++;
			a.kind = 0;
			final StringBuffer sb = element.buf;
			 a.valueOffset = sb.length();
			transform.lineEndLengthEnum.unmapEnumeration(sb, length);
			 a.valueLength = sb.length() - a.valueOffset;
			 a.nameOffset = sb.length();
			sb.append("len");
			 a.nameLength = sb.length() - a.nameOffset;
			 a.prefixLength = 0;
			 a.namespace = XmlNamespace.unknownNamespace;
		}
	}
	@Override
	public final Object clone() {
		try {
			final LineEnd impl = (LineEnd) super.clone();
			// The copy shares every value but drops the cursor, so it needs its own sendEvent
			// before unbind or resolveRef.
			impl.context = null;
			return impl;
		} catch (final CloneNotSupportedException ex) {
			// This cannot be reached in practice, because the class implements Cloneable.
			throw new Error("Can't happen???");
		}
	}
	@Override
	public void setVariables(final XmlCursor context) throws IOException {}

	@Override
	public final void sendEvent(final XmlCursor context) throws IOException {
		this.context = context;
		final ParseState level = context.levels[context.elementLevel];
		// A registered drawing-main listener is cast to DrawingMainHandler, receives this state,
		// and is remembered on the level. Without one, the cursor's generic handler gets a plain
		// start event.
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
		// This mirrors sendEvent: the registered handler gets its LineEnd end hook, and otherwise
		// a generic end event is sent.
		final ElementEventListener lookup = context.getEventHandler(XmlNamespace.openxml_drawing_main);
		if (lookup != null) {
			((DrawingMainHandler)lookup).enterLineEnd(level.elementId, level.element);
		} else {
 			context.eventHandler.endElement(level.element);
		}
	}
	@Override
	public boolean resolveRef(XmlCursor context, final int id, final StreamState ref) throws IOException {
		// The cursor argument is replaced by the one stored in sendEvent, so sendEvent must have
		// run first. The method always returns false.
		context = this.context;
		final boolean rv = false;
		this.context = context;
		this.context.makeActive();
		return rv;
	}
	@Override
	public final int moveNextChild(final XmlCursor context) throws IOException {
		final int result = 0;
		// Returns 0 at once when the parent level's element was empty. Otherwise it reads the end
		// tag only above level 2 and always returns 0.
		if (context.levels[(context.elementLevel - 1)].element.elementEmpty) { return 0; } 
		if (context.elementLevel > 2) { context.readElementEnd(false); }
		return result;
	}
}
