/*
 * Carries the text of a simple-content drawing-main element. readData has the cursor read that
 * content, and sendEvent saves the cursor, then hands the element to a registered
 * DrawingMainHandler or, failing that, sends a start event plus a text event when the content is
 * not empty. write lays out the name and prefix and writeText appends the text, storing its offset
 * and length in the token. With no attributes or children, moveNextChild only moves to the end
 * tag.
 */
package net.solbero.transform.xsd.openxml.drawing.main;

import java.io.IOException;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class StringContentTransform implements CursorState {
	/**
	 * A null text is written as empty content of length 0.
	 */
	public String text;
	public XmlCursor context;
	DrawingMainTransform transform;

	public boolean parsed;
	public boolean modified;
   
	public StringContentTransform(DrawingMainTransform transform) {
		this.transform = transform;
	}
	
	public StringContentTransform() {
		this( null );
	}
	
	@Override
	public void readData(XmlCursor stream) throws IOException {
        parsed = false;
        // parsed is cleared before the cursor reads the simple content, so unbind returns early
        // until something sets it again.
        stream.readSimpleContent();
	}
    
	@Override
	public boolean isModified() {
		return modified;
	}

	@Override
	public void unbind() throws IOException {
		// Needs context from an earlier sendEvent; the flag is cleared before writing so a second
		// call does nothing.
		if (!parsed) {
			return;
		}

		parsed = false;
		XmlCursor cursor = context;
		ElementInfo ownerToken = cursor.levels[cursor.elementLevel].element;
		cursor.protectBuffer(ownerToken.buf);
		this.writeText(cursor, ownerToken);
	}

	@Override
	public void write(TransformLookup stream, NamespaceResolver resolver, XmlNamespace namespace, String localName, ElementInfo elementInfo) throws IOException {
		elementInfo.reset();
		elementInfo.elementOffset = 0;
		elementInfo.buf.append(localName);
		elementInfo.elementLength = elementInfo.buf.length();
		
		elementInfo.elementNamespace = namespace;
		if (elementInfo.elementNamespace == elementInfo.defaultNamespace) {
			elementInfo.prefixLength = 0;
		} else {
			String prefix = elementInfo.mapNamespace( elementInfo.elementNamespace, resolver);
			elementInfo.prefixOffset = elementInfo.buf.length();
			elementInfo.buf.append(prefix);
			elementInfo.prefixLength = elementInfo.buf.length() - elementInfo.prefixOffset;
		}

		writeText( stream, elementInfo );
	}

	public void writeText(TransformLookup stream, ElementInfo ownerToken) throws IOException {
		ownerToken.modified = true;
		StringBuffer buf = ownerToken.buf;
		// Text is appended after the name and prefix: name "t" with prefix "a" leaves length 2, so
		// text "Hi" gets offset 2 and length 2.
		ownerToken.simpleContentOffset = ownerToken.buf.length();
		if( text != null )
			buf.append(text);
		ownerToken.simpleContentLength = ownerToken.buf.length() - ownerToken.simpleContentOffset;
	}

	@Override
	public void sendEvent(XmlCursor cursor) throws IOException {
		context = cursor;
		ParseState level = cursor.levels[cursor.elementLevel];
		ElementInfo current = level.element;
		ElementEventListener listener = cursor.getEventHandler(XmlNamespace.openxml_drawing_main);
		if (listener != null) {
			// custom event handling
			((DrawingMainHandler) listener).handle(level.elementId, current, this);
		} else {
			cursor.eventHandler.startElement(current);
			// Empty content sends only the start element, with no zero-length text event.
			if (current.simpleContentLength > 0) {
				cursor.eventHandler.text(current.buf, current.simpleContentOffset, current.simpleContentLength);
			}
		}
	}

	@Override
	public void sendEndEvent(XmlCursor cursor) throws IOException {
		ParseState level = cursor.levels[cursor.elementLevel];
		ElementEventListener listener = cursor.getEventHandler(XmlNamespace.openxml_drawing_main);
		if (listener != null) {
			((DrawingMainHandler) listener).enterStringContentTransform(level.elementId,  level.element);
		} else {
			cursor.eventHandler.endElement(level.element);
		}
	}

	@Override
	public void setVariables(XmlCursor c) {
		// no-op for simpleContent
	}
	
	@Override
	public boolean resolveRef(XmlCursor c, int schemaType, StreamState writeState) {
		// Simple content has nothing to resolve, so this always reports no change.
		return false;
	}
	
	@Override
	public int moveNextChild(XmlCursor c) throws IOException {
		// Reads to the end tag only when the parent is not marked empty and the depth is above 2.
		if (!c.levels[c.elementLevel - 1].element.elementEmpty) {
			if (c.elementLevel > 2) {
				c.readElementEnd(false);
			}
		}
		return 0;
	}	
}
