/*
 * Holds an optional enumeration index for a single "val" attribute and writes it back as text in
 * the ms_2010_word_wordml namespace. sendEvent saves the cursor and reports the start to a
 * WordmlEventHandler when one is registered, and otherwise to the generic listener; sendEndEvent
 * does the same for the end. write rebuilds the element name before calling writeAttributes, and
 * unbind rewrites the attributes of the current element once pending is set. The index is turned
 * into text through the transform's options, so the transform must be non-null whenever hasValue
 * is set.
 */
package net.solbero.transform.xsd.ms2010.word.wordml;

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

public final class ValAttributeHandler implements Cloneable, CursorState {
	/**  Whether the element must be written back by unbind().  */
	public boolean pending;
	/**  Whether the content has (really) been modified.  */
	public boolean modified;

	private boolean started = false;

	/**  Enumeration index of the "val" attribute, written if hasValue is set.  */
	public int value;
	/**
	 * Only hasValue decides whether the attribute is written; value is ignored while it is false.
	 */
	public boolean hasValue;

	/**  The cursor passed to the last sendEvent call.  */
	public XmlCursor context;

	public ValAttributeHandler(MS2010WordWordmlTransform parent) {
		this.transform = parent;
	}

	public ValAttributeHandler() {
		this(null);
	}

	final MS2010WordWordmlTransform transform;

	@Override
	public final void readData(XmlCursor reader) throws IOException {
		// Only clears pending, so unbind does nothing until pending is set again.
		this.pending = false;

	}

	@Override
	public boolean isModified() { return this.modified; }

	@Override
	public final void unbind() throws IOException {
		// Returns unless pending is set, and clears the flag first so a repeated call does
		// nothing.
		if (!(this.pending))
			return;
		this.pending = false;
		XmlCursor context = this.context;
		ParseState currentState = context.levels[context.elementLevel];
		ElementInfo elt = currentState.element;
		ElementInfo element = currentState.element;
		context.protectBuffer(elt.buf);

		// Passes the element as its own namespace resolver and keeps the existing name.
		writeAttributes (context, element, element);
	}

	@Override
	public final void write(TransformLookup context, NamespaceResolver nsr, XmlNamespace namespace, String localName, ElementInfo element) throws IOException {
		// Resets the element and rebuilds its name at offset 0, followed by a mapped prefix when
		// the namespace is not the default.
		element.reset();
		element.elementOffset = 0;
		element.buf.append(localName);
		element.elementLength = element.buf.length();
		element.elementNamespace = namespace;
		if (element.elementNamespace == element.defaultNamespace)
			element.prefixLength = 0;
		else {
			String prefix = element.mapNamespace(element.elementNamespace, nsr);
			element.prefixOffset = element.buf.length();
			element.buf.append(prefix);
			element.prefixLength = element.buf.length() - element.prefixOffset;
		}

		writeAttributes (context, nsr, element);
	}

	/**
	 * With hasValue false the element ends up with no attributes; with it true, exactly one
	 * attribute is written.
	 */
	public final void writeAttributes(TransformLookup context, NamespaceResolver nsr, ElementInfo element) throws IOException {
		element.modified = true;
		String defaultPrefix = null;
		element.attributeCount = 0;
		if (hasValue) {
			ElementInfo.AttributeInfo attr;
			if (null == element.attributes[element.attributeCount])
				element.attributes[element.attributeCount] = element.newAttribute();
			attr = element.attributes[element.attributeCount];
			element.attributeCount += 1;
			StringBuffer sb;
			attr.kind = 0;
			sb = element.buf;
			{
				// The value text comes first, then the name "val", then the prefix. With a buffer
				// of length 4 and 6 characters of value text, valueOffset is 4, nameOffset 10,
				// nameLength 3 and prefixOffset 13.
				attr.valueOffset = sb.length();
				// The index is converted to text by the transform's options mapper.
				transform.options.unmapEnumeration(sb, value);
				attr.valueLength = sb.length() - attr.valueOffset;
				attr.nameOffset = sb.length();
				sb.append("val");
				attr.nameLength = sb.length() - attr.nameOffset;
				// The prefix is looked up only when the attribute is actually written.
				if (defaultPrefix == null) defaultPrefix = nsr.getMappedNamespace(XmlNamespace.ms_2010_word_wordml);
				attr.prefixOffset = sb.length();
				sb.append(defaultPrefix);
				attr.prefixLength = sb.length() - attr.prefixOffset;
				attr.namespace = XmlNamespace.ms_2010_word_wordml;
			}
		}
	}

	@Override
	public final Object clone() { // Shallow copy.
		try {
			// The copy keeps value and hasValue but drops the cursor until its own sendEvent runs.
			ValAttributeHandler result = (ValAttributeHandler)(super.clone());
			result.context = null;
			return result;
		}
		catch (CloneNotSupportedException e) {
			throw new Error("Can't happen???");
		}
	}

	@Override
	public void setVariables(XmlCursor reader) throws IOException {
	}

	@Override
	public final void sendEvent(XmlCursor context) throws IOException {
		// Saves the cursor for unbind and resolveRef.
		this.context = context;
		ParseState currentState = 
			context.levels[context.elementLevel];

		ElementEventListener handler =
			context.getEventHandler(XmlNamespace.ms_2010_word_wordml);
		// A registered handler must be a WordmlEventHandler for the cast to succeed, and it is
		// recorded on the parse state.
		if (handler != null) {
			((WordmlEventHandler)handler).startChild(currentState.elementId, currentState.element, this);
			currentState.namespaceHandler = handler;
		}
		else
			context.eventHandler.startElement(currentState.element);
	}

	@Override
	public final void sendEndEvent(XmlCursor reader) throws IOException {
		ParseState currentState = 
			reader.levels[reader.elementLevel];
		ElementEventListener handler =
			reader.getEventHandler(XmlNamespace.ms_2010_word_wordml);
		// Ends through endValAttributeHandler when a namespace handler exists, and otherwise
		// through the generic endElement.
		if (handler != null)
			((WordmlEventHandler)handler).endValAttributeHandler(currentState.elementId, currentState.element);
		else
			reader.eventHandler.endElement(currentState.element);
	}

	@Override
	public boolean resolveRef(XmlCursor reader, int elementId, StreamState refState) throws IOException {
		XmlCursor context = this.context;
		this.context = context;
		// Activates the cursor saved by sendEvent, so sendEvent must have run, and reports no
		// reference resolved.
		context.makeActive();
		return false;
	}

	@Override
	public final int moveNextChild(XmlCursor reader) throws IOException {
		ParseState outerState = reader.levels[reader.elementLevel - 1];
		// No child elements: the end tag is consumed when the enclosing element is not empty and
		// the depth is above 2, and 0 is returned.
		if (!outerState.element.elementEmpty && reader.elementLevel > 2)
			reader.readElementEnd(false);
		return 0;
	}
}
