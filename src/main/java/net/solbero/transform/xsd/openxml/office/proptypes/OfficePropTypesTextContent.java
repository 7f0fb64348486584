/*
 * Cursor state for an element whose content is plain text, with no children and no forward
 * references. sendEvent stores the cursor and raises the start event, through the namespace's
 * registered handler if there is one and through the cursor's generic handler if not. Afterwards a
 * caller can set text and dirty, and unbind then appends text to the element's buffer and points
 * the simple-content offset and length at it. write builds a fresh element (name, optional prefix
 * and content) from the same text.
 */
package net.solbero.transform.xsd.openxml.office.proptypes;

import java.io.IOException;

import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class OfficePropTypesTextContent implements net.solbero.core.xml.CursorState {
	/**
	 * Replacement content; null appends nothing, giving zero-length content.
	 */
	public String text;
	/**
	 * Cursor saved by sendEvent; unbind reads the current element from it, so sendEvent must run
	 * before unbind.
	 */
	public XmlCursor reader;
	/**
	 * Set by callers to ask unbind to write text back; readData and unbind both clear it.
	 */
	public boolean dirty;
	/**
	 * Reported by isModified, which decides whether a forwarder calls unbind at all.
	 */
	public boolean modified;
	
	OfficePropTypesTransform transform;
	
	public OfficePropTypesTextContent(OfficePropTypesTransform transform) {
		this.transform = transform;
	}
	
	public OfficePropTypesTextContent() {
		this(null);
	}
	
	public void readData(XmlCursor xmlCursor) throws IOException {
		// Fresh content has just been read, so no pending edit applies to it.
		dirty = false;
		xmlCursor.readSimpleContent();
	}
	
	public boolean isModified() {
		return modified;
	}
	
	public void unbind() throws IOException {
		// A clean state leaves the buffer as parsed; clearing dirty first keeps a second call from
		// appending the text again.
		if(!dirty)
			return;
		dirty=false;
		
		XmlCursor reader = this.reader;
		ElementInfo thisElement = reader.levels[reader.elementLevel].element;
		// The buffer is protected before it is appended to.
		reader.protectBuffer(thisElement.buf);
		appendSimpleContent(reader, thisElement);
	}
	
	public void appendSimpleContent(net.solbero.core.xml.TransformLookup reader, ElementInfo elem) throws IOException {
		elem.modified=true;
		
		StringBuffer buf = elem.buf;
		// New content is appended after everything already in the buffer, not written over the old
		// content. For example, a buffer of length 10 with text "abc" gives offset 10 and length
		// 3.
		elem.simpleContentOffset = elem.buf.length();
		if(text != null)
			buf.append(text);
		elem.simpleContentLength = elem.buf.length() - elem.simpleContentOffset;
	}
	
	public void write(net.solbero.core.xml.TransformLookup reader, NamespaceResolver namespaceResolver, XmlNamespace tagNamespace, String elementName, ElementInfo elem) throws IOException {
		// Layout after this: the name at offset 0, then the prefix when one is needed, then the
		// content. The prefix is left out only when the tag namespace is the same object as the
		// element's default namespace.
		elem.reset();
		elem.elementOffset = 0;
		elem.buf.append(elementName);
		elem.elementLength = elem.buf.length();
		elem.elementNamespace = tagNamespace;
		if(elem.elementNamespace == elem.defaultNamespace)
			elem.prefixLength = 0;
		else {
			String prefix = elem.mapNamespace(elem.elementNamespace, namespaceResolver);
			elem.prefixOffset = elem.buf.length();
			elem.buf.append(prefix);
			elem.prefixLength = elem.buf.length() - elem.prefixOffset;
		}
		appendSimpleContent(reader, elem);
	}

	public void sendEvent(XmlCursor xmlCursor) throws IOException {
		reader = xmlCursor;
		
		net.solbero.core.xml.ParseState thisLevel = xmlCursor.levels[xmlCursor.elementLevel];
		ElementInfo el = thisLevel.element;
		
		
		// A registered handler is cast to OfficePropTypesBaseHandler, so any other listener type
		// registered for this namespace fails with ClassCastException.
		ElementEventListener eventHandler = xmlCursor.getEventHandler(XmlNamespace.openxml_office_proptypes);
		if(eventHandler != null)
			((OfficePropTypesBaseHandler)eventHandler).startTextContent(thisLevel.elementId, el, this);
		else {
			// Without a namespace handler, the generic handler gets a plain start and, when there
			// is content, a text event.
			xmlCursor.eventHandler.startElement(el);
			if(el.simpleContentLength > 0)
				xmlCursor.eventHandler.text(el.buf, el.simpleContentOffset, el.simpleContentLength);
		}
		
		
	}

	public void sendEndEvent(XmlCursor xmlCursor) throws IOException {
		net.solbero.core.xml.ParseState thisLevel = xmlCursor.levels[xmlCursor.elementLevel];
		
		
		ElementEventListener eventHandler = xmlCursor.getEventHandler(XmlNamespace.openxml_office_proptypes);
		if(eventHandler != null)
			((OfficePropTypesBaseHandler)eventHandler).endTextContent(thisLevel.elementId, thisLevel.element);
		else
			xmlCursor.eventHandler.endElement(thisLevel.element);
	}

	public void setVariables(XmlCursor xmlCursor) {}

	public int moveNextChild(XmlCursor xmlCursor) throws IOException {
		// We have no children, so move back to the enclosing element, 
		// only if not empty
		ParseState thisLevel = xmlCursor.levels[xmlCursor.elementLevel-1];
		// Checks the enclosing level, at elementLevel-1. The end tag is consumed only when that
		// element is not self-closing and the cursor is deeper than level 2.
		if(!thisLevel.element.elementEmpty && xmlCursor.elementLevel > 2) {
			final boolean searchAttributes = false;
			xmlCursor.readElementEnd(searchAttributes);
		}
		// Returns 0 in every case, since this type has no children.
		return 0;
	}
	
	public boolean resolveRef(XmlCursor xmlCursor, int refIndex, StreamState saveState) {
		// No forward refs supported
		return false;
	}
}
