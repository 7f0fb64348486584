/*
 * Binds an element whose text is one enumeration value to an integer code in enumValue. Parsing
 * reads the text, mapEnumeration turns a text slice into a code through the transform's lookup,
 * and unmapEnumeration appends the matching entry of DrawingDiagramTransform.elementNames.
 * sendEvent saves the cursor in context and sends start and text events either to the handler
 * registered for the diagram namespace or to the cursor's default event handler. unbind later uses
 * that saved cursor to rewrite the content, so sendEvent must run before unbind.
 */
package net.solbero.transform.xsd.openxml.drawing.diagram;

import java.io.IOException;

import net.solbero.core.TransformException;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.EnumerationMapper;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class AltEnumValueBinder implements EnumerationMapper {

	/**
	 * unbind rewrites the content only while this is true; readData and unbind both clear it.
	 */
	public boolean pending;
	public boolean modified;
	/**
	 * Index into DrawingDiagramTransform.elementNames; 0 means the element gets no text.
	 */
	public int enumValue;

	public XmlCursor context;

	/**
	 * The no-argument constructor leaves this null, so mapEnumeration with non-empty text needs
	 * the other constructor.
	 */
	DrawingDiagramTransform transform;

	public AltEnumValueBinder(DrawingDiagramTransform trans) {
		transform = trans;
	}

	public AltEnumValueBinder() {
		this(null);
	}

	@Override
	public void readData(XmlCursor xcursor) throws IOException {
		pending = false;
		xcursor.readSimpleContent();
	}

	@Override
	public boolean isModified() {
		return modified;
	}

	@Override
	public void unbind() throws IOException {
		if (!pending)
			return;
		pending = false;
		XmlCursor xcursor = context;
		ElementInfo elem = xcursor.levels[xcursor.elementLevel].element;
		
		xcursor.protectBuffer(elem.buf);
		
		writeEnumContent(xcursor, elem);
	}

	public void writeEnumContent(TransformLookup lookup, ElementInfo elem) throws IOException {
		elem.modified = true;
		StringBuffer buf = elem.buf;
		// The new text is appended after everything already in buf, and offset and length mark its
		// slice: with buf length 12 and a seven-letter name, the offset is 12 and the length is 7.
		elem.simpleContentOffset = elem.buf.length();
		int enumVal = enumValue;
		unmapEnumeration(buf, enumVal);
		elem.simpleContentLength = elem.buf.length() - elem.simpleContentOffset;
	}

	@Override
	public void write(TransformLookup lookup, NamespaceResolver resolver,
			XmlNamespace ns, String localName, ElementInfo elem) throws IOException {
		// Layout in buf after this method: the local name from 0, then any prefix, then the
		// content.
		elem.reset();
		elem.elementOffset = 0;
		elem.buf.append(localName);
		elem.elementLength = elem.buf.length();

		elem.elementNamespace = ns;
		// Namespaces are compared by identity; a match with the default namespace writes no
		// prefix.
		if (elem.elementNamespace == elem.defaultNamespace) {
			elem.prefixLength = 0;
		} else {
			String mapped = elem.mapNamespace(elem.elementNamespace, resolver);
			elem.prefixOffset = elem.buf.length();
			elem.buf.append(mapped);
			elem.prefixLength = elem.buf.length() - elem.prefixOffset;
		}

		writeEnumContent(lookup, elem);
	}

	@Override
	public int mapEnumeration(StringBuffer buf, int offset, int count) throws TransformException {
		// Empty text maps to 0, which unmapEnumeration turns back into empty text.
		if (count == 0)
			return 0;
		return transform.lookupNameCode(buf, offset, count);
	}

	@Override
	public void unmapEnumeration(StringBuffer buf, int value) throws TransformException {
		if (value != 0) {
			// The value indexes the name table directly, so it must lie within its bounds.
			String name = DrawingDiagramTransform.elementNames[value];
			buf.append(name);
		}
	}

	@Override
	public void sendEvent(XmlCursor xcursor) throws IOException {
		this.context = xcursor;
		ParseState ps = xcursor.levels[xcursor.elementLevel];
		ElementInfo elem = ps.element;
		ElementEventListener handler = xcursor.getEventHandler(XmlNamespace.openxml_drawing_diagram);
		if (handler != null) {
			((DiagramElementHandler2)handler).handle(ps.elementId, elem, this);
		} else {
			ElementInfo xi = elem;
			xcursor.eventHandler.startElement(xi);
			// A text event is sent only when the content is non-empty.
			if (xi.simpleContentLength > 0)
				xcursor.eventHandler.text(xi.buf, xi.simpleContentOffset, xi.simpleContentLength);
		}
	}

	@Override
	public void sendEndEvent(XmlCursor xcursor) throws IOException {
		ParseState ps = xcursor.levels[xcursor.elementLevel];
		ElementEventListener handler = xcursor.getEventHandler(XmlNamespace.openxml_drawing_diagram);
		if (handler != null) {
			((DiagramElementHandler2)handler).visitAltEnumValueBinder(ps.elementId, ps.element);
		} else {
			ElementInfo xi = ps.element;
			xcursor.eventHandler.endElement(xi);
		}
	}

	@Override
	public void setVariables(XmlCursor xcursor) {
		;
	}

	@Override
	public int moveNextChild(XmlCursor xcursor) throws IOException {
		// Reads the parent level's element; this element has no child elements, so the method
		// returns 0 on both paths.
		ElementInfo elem = xcursor.levels[xcursor.elementLevel - 1].element;
		// When the parent is empty or the cursor is at level 2 or shallower, nothing is read.
		if (elem.elementEmpty || xcursor.elementLevel <= 2)
			return 0;
		xcursor.readElementEnd(false);
		return 0;
	}

	@Override
	public boolean resolveRef(XmlCursor xcursor, int refId, StreamState stream) {
		// This element type holds no references, so none are resolved.
		return false;
	}
	
}
