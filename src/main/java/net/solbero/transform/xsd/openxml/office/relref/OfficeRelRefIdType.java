/*
 * Cursor state for a relationship-id value, which is plain text with no children. sendEvent saves
 * the cursor and raises the start, either as startRelationshipId on the registered namespace
 * handler or as a generic start plus text. A caller that sets text and marks the state dirty can
 * have unbind append the new text to the element's buffer. write instead builds a whole element
 * (name, prefix, content) from scratch. The transform hands out a single shared instance of this
 * type.
 */
package net.solbero.transform.xsd.openxml.office.relref;

import java.io.IOException;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class OfficeRelRefIdType implements CursorState {
	/**
	 * Replacement value; null yields zero-length content.
	 */
	public String text;
	/**
	 * Set by sendEvent; unbind depends on it, so unbind before the first sendEvent would fail on a
	 * null cursor.
	 */
	public XmlCursor reader;
	/**
	 * Request flag for unbind; cleared by readData and by unbind itself.
	 */
	public boolean dirty;
	/**
	 * Value returned by isModified.
	 */
	public boolean modified;
	
	OfficeRelRefTransform transform;
	
	public OfficeRelRefIdType(OfficeRelRefTransform transform) {
		this.transform = transform;
	}
	
	public OfficeRelRefIdType() {
		this(null);
	}
	
	public void readData(XmlCursor xmlCursor) throws IOException {
		// A freshly read value has no pending edit.
		dirty = false;
		xmlCursor.readSimpleContent();
	}
	
	public boolean isModified() {
		return modified;
	}
	
	public void unbind() throws IOException {
		// The early return makes unbind idempotent: after one write-back, dirty is false and later
		// calls append nothing.
		if(!dirty)
			return;
		dirty=false;
		
		XmlCursor reader = this.reader;
		ElementInfo thisElement = reader.levels[reader.elementLevel].element;
		reader.protectBuffer(thisElement.buf);
		appendSimpleContent(reader, thisElement);
	}
	
	public void appendSimpleContent(net.solbero.core.xml.TransformLookup reader, ElementInfo elem) throws IOException {
		elem.modified=true;
		
		StringBuffer buf = elem.buf;
		// Content lands at the current end of the buffer. For example, a buffer of length 7 with
		// text "rId5" gives offset 7 and length 4.
		elem.simpleContentOffset = elem.buf.length();
		if(text != null)
			buf.append(text);
		elem.simpleContentLength = elem.buf.length() - elem.simpleContentOffset;
	}
	
	public void write(net.solbero.core.xml.TransformLookup reader, NamespaceResolver namespaceResolver, XmlNamespace tagNamespace, String elementName, ElementInfo elem) throws IOException {
		// Starts from a reset element, so the name occupies offsets 0 to elementLength.
		elem.reset();
		elem.elementOffset = 0;
		elem.buf.append(elementName);
		elem.elementLength = elem.buf.length();
		elem.elementNamespace = tagNamespace;
		// Namespaces are compared by identity; a tag outside the default namespace gets a mapped
		// prefix appended after the name.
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
		
		
		// A registered handler is cast to OfficeRelRefHandler; a listener of any other type would
		// fail with ClassCastException.
		ElementEventListener eventHandler = xmlCursor.getEventHandler(XmlNamespace.openxml_office_relref);
		if(eventHandler != null)
			((OfficeRelRefHandler)eventHandler).startRelationshipId(thisLevel.elementId, el, this);
		else {
			// Generic fallback: start plus text when content is non-empty.
			xmlCursor.eventHandler.startElement(el);
			if(el.simpleContentLength > 0)
				xmlCursor.eventHandler.text(el.buf, el.simpleContentOffset, el.simpleContentLength);
		}
		
		
	}

	public void sendEndEvent(XmlCursor xmlCursor) throws IOException {
		net.solbero.core.xml.ParseState thisLevel = xmlCursor.levels[xmlCursor.elementLevel];
		
		
		ElementEventListener eventHandler = xmlCursor.getEventHandler(XmlNamespace.openxml_office_relref);
		if(eventHandler != null)
			((OfficeRelRefHandler)eventHandler).endRelationshipId(thisLevel.elementId, thisLevel.element);
		else
			xmlCursor.eventHandler.endElement(thisLevel.element);
	}

	public void setVariables(XmlCursor xmlCursor) {}

	public int moveNextChild(XmlCursor xmlCursor) throws IOException {
		// We have no children, so move back to the enclosing element, 
		// only if not empty
		ParseState thisLevel = xmlCursor.levels[xmlCursor.elementLevel-1];
		// Reads the parent level. The closing tag is consumed only if the parent is not
		// self-closing and the cursor is below level 2.
		if(!thisLevel.element.elementEmpty && xmlCursor.elementLevel > 2) {
			final boolean searchAttributes = false;
			xmlCursor.readElementEnd(searchAttributes);
		}
		return 0;
	}
	
	/**
	 * Always false: no forward references are resolved.
	 */
	public boolean resolveRef(XmlCursor xmlCursor, int refIndex, StreamState saveState) {
		// No forward refs supported
		return false;
	}
}
