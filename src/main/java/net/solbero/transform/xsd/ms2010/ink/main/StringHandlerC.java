/*
 * Writes and reports one element whose simple content is the plain string in text. When parsing,
 * readData comes first, then sendEvent. sendEvent stores the cursor for unbind and either gives
 * the element to a registered InkMainHandler or sends plain start and text events; sendEndEvent
 * closes it the same way. When writing, write stores the name, prefix and text in the element
 * buffer as offset and length pairs.
 */
package net.solbero.transform.xsd.ms2010.ink.main;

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

public final class StringHandlerC implements CursorState {
MS2010InkMainTransform transform;

public StringHandlerC() { this(null); }

public StringHandlerC(MS2010InkMainTransform value) {
	transform = value;
	}

/**
 * Content appended by appendContent; null appends nothing, the same result as an empty string.
 */
public String text;

public boolean contentPending;

public boolean modified;

/**
 * Set in sendEvent and read by unbind to locate the current element.
 */
public XmlCursor parser;

@Override
public void readData(XmlCursor in) throws IOException {
	contentPending = false;
	in.readSimpleContent(); // parse content into a position
	}

@Override
public boolean isModified() {
	return modified;
	}

@Override
public void unbind() throws IOException {
	if ((!this.contentPending)) return;
	this.contentPending = false; // Convert readPosition of simple-content to string
	XmlCursor in = this.parser;
	ElementInfo element = in.levels[in.elementLevel].element;
	in.protectBuffer(element.buf);
	appendContent(in, element);
	}

public void appendContent(TransformLookup loader, ElementInfo element) throws IOException {
	element.modified = true;// Append the buffered data to the
	StringBuffer buf = element.buf;// buffer
	// Content starts where the buffer ends: with 6 chars buffered and 4 chars of text, offset is 6
	// and length 4, while null text gives length 0.
	element.simpleContentOffset = element.buf.length();
	if (this.text != null)
		buf.append(this.text);
	element.simpleContentLength = element.buf.length() - element.simpleContentOffset;
	}

@Override
public void write(TransformLookup loader, NamespaceResolver resolver, XmlNamespace namespace, String localName, 
		ElementInfo element) throws IOException {
	element.reset();
	// The name sits at offset 0 with its length taken as the whole buffer, so the buffer is
	// expected to be empty after reset.
	element.elementOffset = 0;
	element.buf.append(localName);
	element.elementLength = element.buf.length();
	element.elementNamespace = namespace;
	if (element.elementNamespace == element.defaultNamespace) {
		element.prefixLength = 0;
		}
	else {
		String prefixStr = element.mapNamespace(element.elementNamespace,resolver);
		// The prefix follows the name: a 1-char prefix after a 5-char name gets offset 5, length
		// 1.
		element.prefixOffset = element.buf.length();
		element.buf.append(prefixStr);
		element.prefixLength = element.buf.length() - element.prefixOffset;
		}
	
	appendContent(loader, element);
	}

// Send a forward event for a schema child element...
@Override
public void sendEvent(XmlCursor in) throws IOException {
	this.parser = in;
	ParseState parseElement = in.levels[in.elementLevel];
	ElementInfo element = parseElement.element;
	// A registered ink main listener also receives this handler, so it can use its fields; without
	// one the cursor's default eventHandler gets plain events.
	ElementEventListener eventHandler = in.getEventHandler(XmlNamespace.ms_2010_ink_main);
	if (eventHandler != null) {
		((InkMainHandler)eventHandler).startChildJ(parseElement.elementId, element,this);
		}
	else {
		in.eventHandler.startElement(element);
		if (element.simpleContentLength>0) {
			in.eventHandler.text(element.buf, element.simpleContentOffset,
				element.simpleContentLength);
			}
		}
	}

@Override
public void sendEndEvent(XmlCursor in) throws IOException {
	ParseState parseElement = in.levels[in.elementLevel];
	ElementEventListener eventHandler = in.getEventHandler(XmlNamespace.ms_2010_ink_main);
	if (eventHandler != null) {
		((InkMainHandler)eventHandler).closeChildF(parseElement.elementId, parseElement.element);
		}
	else {
		in.eventHandler.endElement(parseElement.element);
		}
	}

@Override
public void setVariables(XmlCursor in) {
	return; // no variables to set
	}

@Override
public int moveNextChild(XmlCursor in) throws IOException {
	// skip any remaining attributes and simple content...
	if (!(in.levels[in.elementLevel-1].element.elementEmpty)) { // parent
		// The end is read only when the parent at elementLevel-1 is not empty and the cursor is
		// deeper than level 2.
		if (in.elementLevel>2)
			in.readElementEnd(false);
		}
	return 0; // no sibling index
	} // moveNextChild()

@Override
public boolean resolveRef(XmlCursor in, int parentLevel, StreamState streamState) {
	return false; // no reference to resolve
	} // resolveRef()

} // StringHandlerC
