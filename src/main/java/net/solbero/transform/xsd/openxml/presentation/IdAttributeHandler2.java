/*
 * Reads and writes one optional id attribute, in the namespace XmlNamespace.openxml_office_relref,
 * for an element. readIdAttribute runs once per load: it resets hasId via setUp, asks the cursor
 * for the element's attribute ids and copies the value of the matching attribute into idValue.
 * Writing goes through write, which rebuilds name and prefix first, or unbind, which appends to
 * the current element; in both the attribute is emitted only when hasId is true. sendEvent stores
 * the cursor that readIdAttribute, unbind and resolveRef use, so it must precede them.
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

public final class IdAttributeHandler2
	implements Cloneable, CursorState
{
	public String idValue; // attribute value
	public boolean hasId; // attribute present

	private boolean initialized = false;
	final MsooxPresentationTransform transform;
	public boolean loaded;
	public boolean modified;
	public XmlCursor parser;

	public IdAttributeHandler2(MsooxPresentationTransform t)
	{
		this.transform = t;
	}

	public IdAttributeHandler2()
	{
		transform = null;
	}

	@Override
	public boolean isModified()
	{
		return modified;
	}

	@Override
	public final void readData(XmlCursor parser)
		throws IOException
	{
		loaded = false;
	}

	public final void setUp(TransformLookup parser)
		throws IOException
	{
		if (!initialized) {
			markInitialized(parser);
		}
		// hasId is cleared on every set-up, so a value left from an earlier element is not
		// reported as present.
		hasId = false;
	}

	private void markInitialized(TransformLookup parser)
		throws IOException
	{
		initialized = true;
	}

	public final void readIdAttribute()
		throws IOException
	{
		// Attributes are scanned only once until unbind or readData clears loaded, so repeated
		// calls return at once.
		if (loaded)
			return;
		loaded = true;
		// A fresh read marks the values unmodified.
		modified = false;
		XmlCursor parser = this.parser;

		setUp(parser);

		ElementInfo elm = parser.getElementAttributeIds(transform);
		for (int i = 0; i < elm.attributeCount; i++) {
			ElementInfo.AttributeInfo attr = elm.attributes[i];
			StringBuffer cbuf = attr.element.buf;
			int codepoffset = attr.valueOffset;
			int codeplength = attr.valueLength;
			switch (attr.kind) {
				// If several attributes match, the last one's value wins, as each match overwrites
				// idValue.
				case 4141: // id attribute
					hasId = true;
					// The value is copied out of the shared buffer as its own String, e.g. offset
					// 30 and length 4 take characters 30 to 33.
					idValue = cbuf.substring(codepoffset, codepoffset+codeplength);
					break;
			}
		}
	}

	@Override
	public final void unbind()
		throws IOException
	{
		if (!loaded)
			return;
		loaded = false;
		XmlCursor parser = this.parser;
		ElementInfo elementInfo = parser.levels[parser.elementLevel].element;
		// Same ElementInfo as above; it also serves as the resolver that maps the id attribute's
		// prefix.
		ElementInfo source = parser.levels[parser.elementLevel].element;

		parser.protectBuffer(elementInfo.buf);
		writeIdAttribute(parser, source, elementInfo);
	}

	@Override
	public final void write(TransformLookup parser, NamespaceResolver resolver, XmlNamespace elementNamespace, String elmName, ElementInfo elementInfo)
		throws IOException
	{
		elementInfo.reset();

		elementInfo.elementOffset = 0;
		elementInfo.buf.append(elmName);
		elementInfo.elementLength = elementInfo.buf.length();
		elementInfo.elementNamespace = elementNamespace;
		if (elementInfo.elementNamespace == elementInfo.defaultNamespace) {
			elementInfo.prefixLength = 0;
		}
		else {
			String prefix = elementInfo.mapNamespace(elementInfo.elementNamespace, resolver);

			elementInfo.prefixOffset = elementInfo.buf.length();
			elementInfo.buf.append(prefix);
			elementInfo.prefixLength = elementInfo.buf.length() - elementInfo.prefixOffset;
		}

		writeIdAttribute(parser, resolver, elementInfo);
	}

	public final void writeIdAttribute(TransformLookup parser, NamespaceResolver resolver, ElementInfo elementInfo)
		throws IOException
	{
		elementInfo.modified = true;
		StringBuffer cbuf = null;
		int codepoffset = 0;
		int codeplength = 0;

		// Write (fixed) attributes
		elementInfo.attributeCount = 0;
		// Write Attribute id
		if (hasId) {
			int i = elementInfo.attributeCount;
			if (elementInfo.attributes[i] == null)
				elementInfo.attributes[i] = elementInfo.newAttribute();
			ElementInfo.AttributeInfo attr = elementInfo.attributes[i];
			elementInfo.attributeCount++;
			attr.kind = 0;
			cbuf = elementInfo.buf;
			codepoffset = cbuf.length();
			// hasId with a null idValue writes an id attribute with an empty value.
			if (idValue != null)
				cbuf.append(idValue);
			codeplength = cbuf.length() - codepoffset;
			attr.valueOffset = codepoffset;
			attr.valueLength = codeplength;
			codepoffset = cbuf.length();
			cbuf.append("id");
			codeplength = cbuf.length() - codepoffset;
			attr.nameOffset = codepoffset;
			attr.nameLength = codeplength;
			attr.namespace = XmlNamespace.openxml_office_relref;
			// Unlike the no-namespace attributes in ExtraAttributesHandler, this one carries a
			// prefix, appended after the name; the resolver decides its text.
			String prefix = elementInfo.mapNamespace(attr.namespace, resolver);
			codepoffset = cbuf.length();
			attr.prefixOffset = codepoffset;
			cbuf.append(prefix);
			codeplength = cbuf.length() - codepoffset;
			attr.prefixLength = codeplength;
		}
	}

	@Override
	public final Object clone()
	{
		try {
			// Shallow copy with the cursor cleared, so the clone must be bound again through
			// sendEvent before reading.
			IdAttributeHandler2 state = (IdAttributeHandler2)super.clone();
			state.parser = null;
			return state;
		}
		catch (CloneNotSupportedException e) {
			throw new Error("Can't happen???");
		}
	}

	@Override
	public void setVariables(XmlCursor parser)
		throws IOException
	{
	}

	@Override
	public final void sendEvent(XmlCursor parser)
		throws IOException
	{
		this.parser = parser;

		ParseState levelInfo = parser.levels[parser.elementLevel];

		ElementEventListener h = parser.getEventHandler(XmlNamespace.openxml_presentation);
		if (h != null) {
			((PresentationHandler)h).handleXValueAttributeHandler(levelInfo.elementId, levelInfo.element, this);
			// Recorded on the level only when a presentation handler is found.
			levelInfo.namespaceHandler = h;
		} else {
			parser.eventHandler.startElement(levelInfo.element);
		}
	}

	@Override
	public final void sendEndEvent(XmlCursor parser)
		throws IOException
	{
		ParseState levelInfo = parser.levels[parser.elementLevel];

		ElementEventListener h = parser.getEventHandler(XmlNamespace.openxml_presentation);
		if (h != null) {
			((PresentationHandler)h).endXValueAttributeHandler(levelInfo.elementId, levelInfo.element);
		} else {
			parser.eventHandler.endElement(levelInfo.element);
		}
	}

	@Override
	public boolean resolveRef(XmlCursor cursor, int scopeId, StreamState refId)
		throws IOException
	{
		// re-activates the cursor bound by sendEvent; the given cursor is not used
		XmlCursor parser = this.parser;
		boolean result = false;
		this.parser = parser;
		// Relies on the cursor stored by sendEvent; the return value is always false.
		this.parser.makeActive();
		return result;
	}

	@Override
	public final int moveNextChild(XmlCursor parser)
		throws IOException
	{
		// finishing reading...
		if (!parser.levels[parser.elementLevel-1].element.elementEmpty
			&& parser.elementLevel > 2) {
			parser.readElementEnd(false);
		}
		return 0;
	}

}
