/*
 * Cursor state for a presentation element whose only content is a long number. readData reads the
 * element's simple text through the cursor, while write and unbind rebuild the element in its
 * ElementInfo buffer and append the decimal text of value through writeContent. sendEvent stores
 * the cursor and passes the element to the presentation handler, or, when there is none, sends a
 * start-element event and any text to the cursor's generic handler.
 */
package net.solbero.transform.xsd.openxml.presentation;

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

public final class LongContentElement implements CursorState {

	public long value;

	public XmlCursor context;

	MsooxPresentationTransform transform;

	/**
	 * Cleared by readData; unbind rebuilds the content only while it is true.
	 */
	public boolean pending;
	public boolean modified;

	public LongContentElement (MsooxPresentationTransform t) {
		transform = t;
	}

	public LongContentElement () {
		this (null);
	}


	@Override
	public void readData (XmlCursor cursor) throws IOException {
		pending = false;
		cursor.readSimpleContent ();
	}


	@Override
	public boolean isModified() {
		return modified;
	}


	@Override
	public void unbind () throws IOException {
		if (!pending)
			return;	
		pending = false;

		XmlCursor ctxt = context;
		ElementInfo ei = ctxt.levels[ctxt.elementLevel].element;
		ctxt.protectBuffer (ei.buf);
		writeContent (ctxt, ei);
	}


	/**
	 * Appends value in decimal after whatever the buffer already holds and records that span as
	 * the simple content. After write puts the name "spd" with no prefix, a value of -7 gives
	 * simpleContentOffset 3 and simpleContentLength 2. A written element always has at least one
	 * digit, so 0 appears as "0".
	 */
	public void writeContent(TransformLookup tlookup, ElementInfo ei) throws IOException {
		ei.modified = true;

		StringBuffer buf = ei.buf;

		ei.simpleContentOffset = ei.buf.length();
		buf.append (value);
		ei.simpleContentLength = ei.buf.length() - ei.simpleContentOffset;

	}


	@Override
	public void write (TransformLookup tlookup, NamespaceResolver nsresolver,
					   XmlNamespace nskey, String elemName, ElementInfo ei) throws IOException {
		ei.reset ();

		ei.elementOffset = 0;
		ei.buf.append (elemName);
		ei.elementLength = ei.buf.length ();

		ei.elementNamespace = nskey;

		if (ei.elementNamespace == ei.defaultNamespace)
			ei.prefixLength = 0;
		else {
			String prefix = ei.mapNamespace (ei.elementNamespace, nsresolver);
			ei.prefixOffset = ei.buf.length ();
			ei.buf.append (prefix);
			ei.prefixLength = ei.buf.length () - ei.prefixOffset;
		}

			writeContent (tlookup, ei);
	}


	@Override
	public void sendEvent (XmlCursor cursor) throws IOException {
		context = cursor;
		ParseState ps = cursor.levels[cursor.elementLevel];
		ElementInfo ei = ps.element;
		ElementEventListener eventHandler;
		eventHandler = cursor.getEventHandler (XmlNamespace.openxml_presentation);
		if (eventHandler != null) 
			((PresentationHandler) eventHandler).handleCutTransitionHandler(ps.elementId, ei, this);
		else {
			cursor.eventHandler.startElement (ei);
			// Text is sent only for non-empty content, so an element read with no text produces
			// just the start event here.
			if (ei.simpleContentLength > 0)
				cursor.eventHandler.text (ei.buf, ei.simpleContentOffset, ei.simpleContentLength);
		}
	}


	@Override
	public void sendEndEvent (XmlCursor cursor) throws IOException {
		ParseState ps = cursor.levels[cursor.elementLevel];
		ElementInfo ei = ps.element;
		ElementEventListener eventHandler;
		eventHandler = cursor.getEventHandler (XmlNamespace.openxml_presentation);
		if (eventHandler != null) 
			((PresentationHandler) eventHandler).endCutTransitionHandler(ps.elementId, ei);
		else
			cursor.eventHandler.endElement (ei);
	}

	
	@Override
	public void setVariables (XmlCursor cursor) {
	}
	

	@Override
	public int moveNextChild (XmlCursor cursor) throws IOException {
		// simple content only; move past the element's end
		if (cursor.levels [ cursor.elementLevel -1].element.elementEmpty)
			return 0;
		// Simple content only: nothing is read when the lower level is empty, and the end tag is
		// consumed only above level 2. Every path returns 0.
		if ((cursor.elementLevel > 2)) {
			cursor.readElementEnd (false);
		} 
		return 0;
	}
	

	@Override
	public boolean resolveRef (XmlCursor cursor, int elementId, StreamState ss) {
		// Does not use context, so it can be called before sendEvent.
		return false;
	}

}
