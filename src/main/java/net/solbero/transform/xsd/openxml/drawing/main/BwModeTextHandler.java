/*
 * Handles an element whose only content is text drawn from an enumeration, held as the integer
 * modeValue. mapEnumeration turns text into an index through the transform, and unmapEnumeration
 * turns an index back into keyword text, with 0 standing for no value in both directions.
 * sendEvent binds the cursor that unbind later uses to rewrite the element's text. write rebuilds
 * the name and prefix before that text is appended.
 */
package net.solbero.transform.xsd.openxml.drawing.main;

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

public final class BwModeTextHandler implements EnumerationMapper {

	@Override
	public void readData(XmlCursor c) throws IOException {
		
		// Clearing pending first means content just read is not rewritten by a later unbind.
		pending = false;
		
		c.readSimpleContent();
	}

	@Override
	public boolean isModified() {
		return modified;
	}

	@Override
	public void unbind() throws IOException {
		
		// Runs only while a write is pending, and clears the flag before writing so a repeated
		// call appends nothing.
		if (!pending) return;
		
		pending = false;
		
		XmlCursor target = this.state;
		
		ElementInfo element = target.levels[target.elementLevel].element;
		target.protectBuffer(element.buf);
		
		writeSimpleContent (target, element);
	}

	/**
	 * Appends the keyword for modeValue at the end of the buffer and records its span. With
	 * modeValue 0 nothing is appended, so simpleContentLength becomes 0 and sendEvent then sends
	 * no text.
	 */
	public void writeSimpleContent (TransformLookup tl, ElementInfo element) throws IOException {
		
		element.modified = true;
		
		StringBuffer buf = element.buf;
		
		element.simpleContentOffset = element.buf.length();

		unmapEnumeration(buf, modeValue);

		element.simpleContentLength = element.buf.length() - element.simpleContentOffset;
	}
	
	@Override
	public void write (TransformLookup tl, NamespaceResolver nsResolverP, XmlNamespace elementName, String attrName, ElementInfo targetElement) throws IOException {
		
		// Reset the target element.

		targetElement.reset();
		
		// Now write the name in.
		
		targetElement.elementOffset = 0;
		
		targetElement.buf.append(attrName);
		
		targetElement.elementLength = targetElement.buf.length();
		
		targetElement.elementNamespace = elementName;
		
		// Compared with ==, so the prefix is skipped only for the very default namespace object;
		// otherwise it is appended after the name.
		if (targetElement.elementNamespace == targetElement.defaultNamespace) {
			
			targetElement.prefixLength = 0;
		}
		else {
				
			String prefix = targetElement.mapNamespace (targetElement.elementNamespace, nsResolverP);
			
			targetElement.prefixOffset = targetElement.buf.length();
			
			targetElement.buf.append(prefix);
			
			targetElement.prefixLength = targetElement.buf.length() - targetElement.prefixOffset;
		}
		
		writeSimpleContent(tl, targetElement);	
	}

	@Override
	public int mapEnumeration (StringBuffer buf, int startIndex, int len) throws TransformException {
		
		// An empty span maps to 0 without a lookup, so 0 doubles as no value.
		return 0 != len ? transform.lookupEnumeration (buf, startIndex, len) : 0;
	}

	@Override
	public void unmapEnumeration (StringBuffer buf, int index) throws TransformException {
		
		// Index 0 appends nothing; any other index reads keywordNames directly, so it must lie
		// within that array.
		if (0 != index) {
			
			String v = DrawingMainTransform.keywordNames[index];
			buf.append (v);
		}
	}
	
	@Override
	public void sendEvent(XmlCursor c) throws IOException {
		
		this.state = c;
		ParseState state = c.levels[c.elementLevel];
		
		ElementInfo element = state.element;
		
		ElementEventListener namespaceEventHandler = c.getEventHandler(XmlNamespace.openxml_drawing_main);
		
		if (null != namespaceEventHandler) {
			
			((DrawingMainHandler)namespaceEventHandler).handle(state.elementId, element, this);
		}
		else {
			
			c.eventHandler.startElement(element);
			
			if (element.simpleContentLength > 0) c.eventHandler.text (element.buf, element.simpleContentOffset, element.simpleContentLength);
		}
	}
	
	@Override
	public void sendEndEvent(XmlCursor c) throws IOException {
		ParseState state = c.levels[c.elementLevel];
		ElementEventListener namespaceEventHandler = c.getEventHandler(XmlNamespace.openxml_drawing_main);
		if (null != namespaceEventHandler) {
			((DrawingMainHandler)namespaceEventHandler).enterBwModeTextHandler(state.elementId, state.element);
		}
		else {
			c.eventHandler.endElement(state.element);
		}
	}
	
	@Override
	public boolean resolveRef(XmlCursor c, int refId, StreamState streamState) {
		
		// There can't be any children.
		
		return false;
	}
	
	@Override
	public void setVariables (XmlCursor c) {
	}
	
	@Override
	public int moveNextChild(XmlCursor c) throws IOException {
		
		// The element has no children. Unless the parent is empty, the element end is read when
		// nesting is deeper than two levels, and 0 is always returned.
		if (!c.levels[c.elementLevel-1].element.elementEmpty) {
			if (c.elementLevel > 2) c.readElementEnd(false);
		}
		return 0;
	}
	/**
	 * Needed by mapEnumeration for non-empty text; it is null when the no-argument constructor is
	 * used.
	 */
	DrawingMainTransform transform;
	
	public boolean pending;
	
	public boolean modified;
	
	/**
	 * Enumeration index written as the element's text; 0 writes none.
	 */
	public int modeValue;
	
	/**
	 * Cursor bound by sendEvent and read by unbind, so sendEvent must come first.
	 */
	public XmlCursor state;
	
	public BwModeTextHandler (DrawingMainTransform transform) {
		this.transform = transform;
	}
	
	public BwModeTextHandler () {
		
		this(null);
	}
}
