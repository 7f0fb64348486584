/*
 * Converts an element's simple text to an enumeration index when read and back to text when
 * written. sendEvent must run first, since it stores the cursor that unbind later uses. readData
 * loads the text and clears the write-back flag; moveNextChild consumes only the end tag. Both
 * write and unbind place the element name, optional prefix and enumeration text into one buffer
 * through writeEnumContent, and events go to the vml-main listener when one is registered,
 * otherwise to the cursor's generic handler.
 */
package net.solbero.transform.xsd.openxml.vml.main;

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

/**
 * Maps an element's simple content to an enumeration index, identical to SimpleEnumHandler except
 * that the end event goes to closeVmlElement30, the close paired with its openVmlChild.
 */
public final class SimpleEnumHandlerVariant implements EnumerationMapper {
	public int enumIndex;

	public XmlCursor activeContext;

	public boolean contentPending;

	public boolean modified;

	VmlMainTransform transform;

	public SimpleEnumHandlerVariant(VmlMainTransform transform) {
		super();
		this.transform = transform;
	}

	public SimpleEnumHandlerVariant() {
		this(null);
	}

	@Override
	public int moveNextChild(XmlCursor c) throws IOException {

		// There are no children: the end tag is read only for a non-empty parent deeper than level
		// 2, and 0 is returned either way.
		if ((!c.levels[c.elementLevel - 1].element.elementEmpty) && (c.elementLevel > 2)) {
			c.readElementEnd(false);
		}
		return 0;
	}

	@Override
	public void readData(XmlCursor c) throws IOException {

		this.contentPending = false;
		// After reading, contentPending is false, so unbind does nothing until the flag is set
		// again.
		c.readSimpleContent();



	}

	@Override
	public boolean isModified() {

		return this.modified;
	}

	@Override
	public void unbind() throws IOException {



		XmlCursor c = null;
		// Returns at once unless a write-back is pending; the flag is cleared first so unbind runs
		// its write only once per pending change.
		if (!contentPending) {
			return;
		}
		this.contentPending = false;

		c = this.activeContext;
		ElementInfo ei = c.levels[c.elementLevel].element;

		c.protectBuffer(ei.buf);

		writeEnumContent(c, ei);



	}

	public void writeEnumContent(TransformLookup c, ElementInfo ei) throws IOException {
		ei.modified = true;

		// The text is placed after whatever the buffer holds; for example, with buf "fv" and a
		// 4-character name for enumIndex, simpleContentOffset is 2 and simpleContentLength is 4,
		// and enumIndex 0 leaves length 0.
		StringBuffer buf = ei.buf;
		ei.simpleContentOffset = ei.buf.length();

		unmapEnumeration(buf, enumIndex);

		ei.simpleContentLength = ei.buf.length() - ei.simpleContentOffset;

	}

	@Override
	public void write(TransformLookup c, NamespaceResolver resolver, XmlNamespace namespace, String localname,
	        ElementInfo ei) throws IOException {



		// The buffer is rebuilt from empty: local name at offset 0, then the prefix unless the
		// namespace is the default one, then the text.
		ei.reset();

		ei.elementOffset = 0;
		ei.buf.append(localname);
		ei.elementLength = ei.buf.length();
		ei.elementNamespace = namespace;

		if (ei.elementNamespace == ei.defaultNamespace) {
			ei.prefixLength = 0;
		} else {
			String prefix = ei.mapNamespace(ei.elementNamespace, resolver);

			ei.prefixOffset = ei.buf.length();

			ei.buf.append(prefix);
			ei.prefixLength = ei.buf.length() - ei.prefixOffset;
		}

		this.writeEnumContent(c, ei);

	}

	@Override
	public int mapEnumeration(StringBuffer buf, int offset, int length) throws TransformException {
		// Length 0 yields index 0, the value for which unmapEnumeration appends nothing.
		if (length == 0)
			return 0;

		return transform.lookupAttributeId(buf, offset, length);
	}

	@Override
	public void unmapEnumeration(StringBuffer buf, int index) throws TransformException {
		if (index == 0)
			return;

		// Any nonzero index is read straight from attributeNames and must be in range for it.
		buf.append(VmlMainTransform.attributeNames[index]);



	}

	@Override
	public void setVariables(XmlCursor c) {
	}

	@Override
	public boolean resolveRef(XmlCursor c, int refId, StreamState state) {
		return false;
	}

	@Override
	public void sendEvent(XmlCursor c) throws IOException {
		this.activeContext = c;

		ParseState ls = c.levels[c.elementLevel];
		ElementInfo ei = ls.element;

		ElementEventListener eventHandler = c.getEventHandler(XmlNamespace.openxml_vml_main);

		// With a listener only openVmlChild is called, receiving this handler; without one,
		// startElement is followed by a text event when the text is non-empty.
		if (eventHandler != null) {
			((DefaultVmlMainHandler) eventHandler).openVmlChild(ls.elementId, ei, this);

			return;
		}

		c.eventHandler.startElement(ei);

		if (ei.simpleContentLength > 0) {
			c.eventHandler.text(ei.buf, ei.simpleContentOffset, ei.simpleContentLength);
		}



	}

	@Override
	public void sendEndEvent(XmlCursor c) throws IOException {

		ParseState ls = c.levels[c.elementLevel];

		ElementEventListener eventHandler = c.getEventHandler(XmlNamespace.openxml_vml_main);

		// The listener close is closeVmlElement30; without a listener a plain endElement is sent.
		if (eventHandler != null) {
			((DefaultVmlMainHandler) eventHandler).closeVmlElement30(ls.elementId, ls.element);

			return;
		}

		c.eventHandler.endElement(ls.element);



	}
}
