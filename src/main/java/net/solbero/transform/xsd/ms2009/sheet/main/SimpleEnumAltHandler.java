/*
 * Keeps one enumerated keyword for an element with text-only content, as an int index into the
 * transform's element-name table. readData has the cursor read the simple content, and
 * mapEnumeration and unmapEnumeration convert between text and index, with 0 standing for empty
 * text in both directions. sendEvent records the cursor and passes the element either to a
 * registered SheetMainHandler2 or to the default start and text events. unbind later uses that
 * recorded cursor to write value back, but only while pendingWrite is set. write rebuilds a child
 * element from its name, an optional prefix and value.
 */
package net.solbero.transform.xsd.ms2009.sheet.main;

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

public final class SimpleEnumAltHandler implements EnumerationMapper {

	public boolean pendingWrite;
	public boolean modified;
	MS2009SheetMainTransform transform;
	public SimpleEnumAltHandler(MS2009SheetMainTransform transform) {
		super();
		this.transform = transform;
	}

	public SimpleEnumAltHandler() {
		this(null);
	}

	/**
	 * Keyword index that writeValue turns into text; 0 produces empty content.
	 */
	public int value;

	@Override
	public void readData(XmlCursor context) throws java.io.IOException {

		this.pendingWrite = false;
		context.readSimpleContent();

	}

	@Override
	public boolean isModified() {
		return this.modified;
	}

	@Override
	public void unbind() throws java.io.IOException {

		if (!this.pendingWrite)
			return;
		this.pendingWrite = false;

		// This cursor is the one stored by the last sendEvent call, so unbind only works after the
		// element has been sent.
		final XmlCursor context = this.context;
		final ElementInfo element = context.levels[context.elementLevel].element;
		context.protectBuffer(element.buf);
		writeValue(context, element);

	}

	public void writeValue(TransformLookup transformLookup, ElementInfo childElement) throws java.io.IOException {
		childElement.modified = true;

		StringBuffer buf = childElement.buf;
		// The keyword text goes after whatever the buffer already holds, and the content span is
		// measured around it; e.g. a buffer of length 7 and a 4-character keyword give offset 7
		// and length 4.
		childElement.simpleContentOffset = childElement.buf.length();
		unmapEnumeration(buf, this.value);
		childElement.simpleContentLength = childElement.buf.length() - childElement.simpleContentOffset;

	}

	@Override
	public void write(TransformLookup transformLookup, NamespaceResolver namespaceResolver, XmlNamespace childNamespace,
			String childName, ElementInfo childElement) throws java.io.IOException {

		childElement.reset();
		childElement.elementOffset = 0;

		childElement.buf.append(childName);
		childElement.elementLength = childElement.buf.length();
		childElement.elementNamespace = childNamespace;

		if (childElement.elementNamespace == childElement.defaultNamespace) {
			childElement.prefixLength = 0;
		} else {

			String prefix = childElement.mapNamespace(childElement.elementNamespace, namespaceResolver);
			// The prefix is stored after the name, not before it; e.g. name "ab" and prefix "x"
			// give prefixOffset 2 and prefixLength 1, and the value that follows starts at 3.
			childElement.prefixOffset = childElement.buf.length();

			childElement.buf.append(prefix);
			childElement.prefixLength = childElement.buf.length() - childElement.prefixOffset;

		}

		writeValue(transformLookup, childElement);

	}

	@Override
	public int mapEnumeration(final StringBuffer buf, final int offset, final int length) throws TransformException {
		// Empty text becomes 0 without a lookup, which is the index unmapEnumeration turns back
		// into nothing.
		if (length == 0)
			return 0;
		else {
			return transform.lookupKeyword(buf, offset, length);
		}
	}

	@Override
	public void unmapEnumeration(StringBuffer buf, int keyword) throws TransformException {
		if (keyword == 0)
			return;
		buf.append(MS2009SheetMainTransform.elementNames[keyword]);

	}

	XmlCursor context;

	@Override
	public void sendEvent(XmlCursor context) throws java.io.IOException {

		this.context = context;
		ParseState parseState = context.levels[context.elementLevel];
		ElementInfo element = parseState.element;

		// A listener registered for this namespace takes the element over entirely; otherwise the
		// default handler gets a start event and, only for non-empty content, a text event.
		ElementEventListener eventHandler = context.getEventHandler(XmlNamespace.ms_2009_sheet_main);
		if (eventHandler != null) {
			((SheetMainHandler2)eventHandler).handle(parseState.elementId, element, this);

		} else {

			context.eventHandler.startElement(element);
			if (element.simpleContentLength > 0)
				context.eventHandler.text(element.buf, element.simpleContentOffset, element.simpleContentLength);

		}

	}

	@Override
	public void sendEndEvent(XmlCursor context) throws java.io.IOException {

		ParseState parseState = context.levels[context.elementLevel];

		ElementEventListener eventHandler = context.getEventHandler(XmlNamespace.ms_2009_sheet_main);
		if (eventHandler != null) {
			((SheetMainHandler2)eventHandler).endSimpleEnumAltHandler(parseState.elementId, parseState.element);

		} else {

			context.eventHandler.endElement(parseState.element);

		}

	}

	@Override
	public void setVariables(final XmlCursor context) {
	}

	@Override
	public int moveNextChild(XmlCursor context) throws java.io.IOException {

		// Looks at the parent level: when that element is not empty and the depth is above 2, the
		// end tag is consumed here, and 0 is returned in every case.
		if (!context.levels[context.elementLevel - 1].element.elementEmpty && context.elementLevel > 2)
			context.readElementEnd(false);
		return 0;
	}

	@Override
	public boolean resolveRef(XmlCursor contxt, int index, StreamState oldState) {

		return false;
	}

}
