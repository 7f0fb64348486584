/*
 * Handles an Office Math element with no child content whose single attribute, val, carries the
 * long held in value. write rebuilds the element's name and prefix, and then writeValueAttribute
 * appends value, the name val and the math namespace prefix to the same buffer, recording offsets
 * and lengths in one reused attribute slot. unbind repeats that rewrite once when pending is set,
 * using the cursor stored by sendEvent. moveNextChild discards any content and reports no
 * children.
 */
package net.solbero.transform.xsd.openxml.office.math;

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

public final class MathLongValueHandler implements Cloneable , CursorState {

	final OfficeMathTransform transform;
	
	public MathLongValueHandler(OfficeMathTransform transform) {
		this.transform = transform;
	}
	
	public MathLongValueHandler() {
		this.transform = null;
	}

	private boolean active = false;
	/**
	 * unbind acts only while this is set; both unbind and readData clear it.
	 */
	public boolean pending;
	public boolean modified;

	@Override
	public final void readData(XmlCursor context) throws IOException
	{
		pending = false;
	}

	@Override
	public boolean isModified()
	{
		return modified;
	}

	@Override
	public final void unbind() throws IOException {
		if (!pending) {
			return;
		}
		pending = false;
		XmlCursor context = this.context;
		ParseState level = context.levels[context.elementLevel];
		ElementInfo element = level.element;
		ElementInfo element2 = context.levels[context.elementLevel].element;
		context.protectBuffer(element.buf);
		// The current element serves as its own NamespaceResolver when the val prefix is looked
		// up.
		writeValueAttribute(context, element2, element);
	}

	public XmlCursor context;

	@Override
	public final void write(TransformLookup context, NamespaceResolver prefixes, XmlNamespace ns, String name, ElementInfo element) throws IOException
	{
		element.reset();
		element.elementOffset = 0;
		element.buf.append(name);
		element.elementLength = element.buf.length();
		element.elementNamespace = ns;
		if (element.elementNamespace == element.defaultNamespace) {
			element.prefixLength = 0;
		} else {
			String prefix = element.mapNamespace(element.elementNamespace, prefixes);
			element.prefixOffset = element.buf.length();
			element.buf.append(prefix);
			element.prefixLength = (element.buf.length() - element.prefixOffset);
		}
		writeValueAttribute(context, prefixes, element);
	}

	public final void writeValueAttribute(TransformLookup context, NamespaceResolver prefixes, ElementInfo element) throws IOException
	{
		// attributeCount is reset to 0, so slot 0 is reused and any earlier attributes are
		// dropped; the slot is created only if it is still null.
		element.modified = true;
		String prefix = null;
		element.attributeCount = 0;
		if (element.attributes[element.attributeCount] == null)
			element.attributes[element.attributeCount] = element.newAttribute();
		ElementInfo.AttributeInfo attribute = element.attributes[element.attributeCount];
		element.attributeCount += 1;
		attribute.kind = 0;
		StringBuffer buf = element.buf;
		// Value, name and prefix are appended in that order, and each is located by offset and
		// length. Trace: with 5 characters already in the buffer and value -42, valueOffset is 5
		// and valueLength 3, then nameOffset is 8 and nameLength 3.
		attribute.valueOffset = buf.length();
		buf.append(value);
		attribute.valueLength = (buf.length() - attribute.valueOffset);
		attribute.nameOffset = buf.length();
		buf.append("val");
		attribute.nameLength = (buf.length() - attribute.nameOffset);
		// prefix is always null here, so the prefix comes from prefixes mapping the math
		// namespace.
		if (prefix == null)
			prefix = prefixes.getMappedNamespace(XmlNamespace.openxml_office_math);
		attribute.prefixOffset = buf.length();
		buf.append(prefix);
		attribute.prefixLength = (buf.length() - attribute.prefixOffset);
		attribute.namespace = XmlNamespace.openxml_office_math;
	}

	@Override
	public final Object clone() {
		try {
			MathLongValueHandler clone = (MathLongValueHandler) super.clone();
			// The copy keeps value, transform and the flags but gets no cursor until its own
			// sendEvent.
			clone.context = null;
			return clone;
		} catch (CloneNotSupportedException e) {
			throw new Error("Can't happen???");
		}
	}

	@Override
	public void setVariables(XmlCursor context) throws IOException {
	}

	@Override
	public final void sendEvent(XmlCursor context) throws IOException {
		this.context = context;
		ParseState level = context.levels[context.elementLevel];
		ElementEventListener eventHandler = context.getEventHandler(XmlNamespace.openxml_office_math);
		// The registered math listener is cast to OfficeMathHandler and receives this handler
		// alongside the element.
		if (eventHandler != null) {
			((OfficeMathHandler) eventHandler).readPart(level.elementId, level.element, this);
			level.namespaceHandler = eventHandler;
		} else {
			context.eventHandler.startElement(level.element);
		}
	}

	@Override
	public final void sendEndEvent(XmlCursor context) throws IOException {
		ParseState level = context.levels[context.elementLevel];
		ElementEventListener eventHandler = context.getEventHandler(XmlNamespace.openxml_office_math);
		if (eventHandler != null) {
			((OfficeMathHandler) eventHandler).enterPart3(level.elementId, level.element);
		} else {
			context.eventHandler.endElement(level.element);
		}
	}

	@Override
	public boolean resolveRef(XmlCursor context, int attrIndex, StreamState state) throws IOException {
		boolean retval = false;
		XmlCursor oldContext = this.context;
		this.context = oldContext;
		this.context.makeActive();
		return retval;
	}

	/**
	 * Written out as the val attribute's text by writeValueAttribute.
	 */
	public long value;
	
	@Override
	public final int moveNextChild(XmlCursor context) throws IOException {
		int retval = 0;
		// Content is skipped only when the element one level up is not empty and the depth exceeds
		// 2; either way 0 is returned, so this method sets up no child.
		if (!context.levels[context.elementLevel - 1].element.elementEmpty && context.elementLevel > 2) {
			context.readElementEnd(false); // throw away any content
		}
		return retval;
	}
}
