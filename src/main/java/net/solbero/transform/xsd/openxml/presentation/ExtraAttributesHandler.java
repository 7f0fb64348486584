/*
 * Carries three attribute values of one element, the int primaryValue and the strings
 * secondaryValue and tertiaryValue, and writes them into the element's buffer as attributes named
 * h, s and l with no namespace. write resets the element and lays down name, optional prefix and
 * then the attributes; unbind, when loaded is set, appends the attributes to the current element
 * at the cursor's level. sendEvent stores the cursor and, when a presentation handler exists, also
 * records that handler as the level's namespaceHandler; resolveRef and unbind depend on the stored
 * cursor. Clones share all values but start with no cursor.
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

public final class ExtraAttributesHandler
	implements Cloneable, CursorState
{
	public int primaryValue; // attribute "h"
	public String secondaryValue; // attribute "s"
	public String tertiaryValue; // attribute "l"

	private boolean initialized = false;
	final MsooxPresentationTransform transform;
	public boolean loaded;
	public boolean modified;

	public XmlCursor parser;

	public ExtraAttributesHandler(MsooxPresentationTransform t)
	{
		this.transform = t;
	}

	public ExtraAttributesHandler()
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
		// Reading does no parsing here; it only clears loaded.
		loaded = false;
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
		// Both names refer to the same ElementInfo, which is also passed as the resolver argument
		// of writeAttributes.
		ElementInfo source = parser.levels[parser.elementLevel].element;

		parser.protectBuffer(elementInfo.buf);
		writeAttributes(parser, source, elementInfo);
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
		// Namespaces compare by identity; only a non-default namespace gets a mapped prefix
		// appended after the name.
		if (elementInfo.elementNamespace == elementInfo.defaultNamespace) {
			elementInfo.prefixLength = 0;
		}
		else {
			String prefix = elementInfo.mapNamespace(elementInfo.elementNamespace, resolver);

			elementInfo.prefixOffset = elementInfo.buf.length();
			elementInfo.buf.append(prefix);
			elementInfo.prefixLength = elementInfo.buf.length() - elementInfo.prefixOffset;
		}

		writeAttributes(parser, resolver, elementInfo);
	}

	public final void writeAttributes(TransformLookup parser, NamespaceResolver resolver, ElementInfo elementInfo)
		throws IOException
	{
		elementInfo.modified = true;
		StringBuffer cbuf = null;
		int codepoffset = 0;
		int codeplength = 0;

		// Write (fixed) attributes
		elementInfo.attributeCount = 0;
		// Write Attribute primaryValue
		int i = elementInfo.attributeCount;
		// Attribute slots are reused when present and created on first use; the array must already
		// hold at least three slots.
		if (elementInfo.attributes[i] == null)
			elementInfo.attributes[i] = elementInfo.newAttribute();
		ElementInfo.AttributeInfo attr = elementInfo.attributes[i];
		elementInfo.attributeCount++;
		attr.kind = 0;
		cbuf = elementInfo.buf;
		codepoffset = cbuf.length();
		// The int is appended as decimal text, so primaryValue 120 occupies 3 characters; with 40
		// characters already in the buffer the value spans 40 to 42 and the name h sits at 43.
		cbuf.append(primaryValue);
		codeplength = cbuf.length() - codepoffset;
		attr.valueOffset = codepoffset;
		attr.valueLength = codeplength;
		codepoffset = cbuf.length();
		cbuf.append("h");
		codeplength = cbuf.length() - codepoffset;
		attr.nameOffset = codepoffset;
		attr.nameLength = codeplength;
		attr.prefixLength = 0; // No namespace
		attr.namespace = XmlNamespace.unknownNamespace; // No namespace
		// Write Attribute secondaryValue
		i = elementInfo.attributeCount;
		if (elementInfo.attributes[i] == null)
			elementInfo.attributes[i] = elementInfo.newAttribute();
		attr = elementInfo.attributes[i];
		elementInfo.attributeCount++;
		attr.kind = 0;
		cbuf = elementInfo.buf;
		codepoffset = cbuf.length();
		// A null secondaryValue yields an empty value of length 0, but the s attribute is still
		// written.
		if (secondaryValue != null)
			cbuf.append(secondaryValue);
		codeplength = cbuf.length() - codepoffset;
		attr.valueOffset = codepoffset;
		attr.valueLength = codeplength;
		codepoffset = cbuf.length();
		cbuf.append("s");
		codeplength = cbuf.length() - codepoffset;
		attr.nameOffset = codepoffset;
		attr.nameLength = codeplength;
		attr.prefixLength = 0; // No namespace
		attr.namespace = XmlNamespace.unknownNamespace; // No namespace
		// Write Attribute tertiaryValue
		i = elementInfo.attributeCount;
		if (elementInfo.attributes[i] == null)
			elementInfo.attributes[i] = elementInfo.newAttribute();
		attr = elementInfo.attributes[i];
		elementInfo.attributeCount++;
		attr.kind = 0;
		cbuf = elementInfo.buf;
		codepoffset = cbuf.length();
		// A null tertiaryValue likewise still writes an l attribute with an empty value, so all
		// three attributes are always emitted.
		if (tertiaryValue != null)
			cbuf.append(tertiaryValue);
		codeplength = cbuf.length() - codepoffset;
		attr.valueOffset = codepoffset;
		attr.valueLength = codeplength;
		codepoffset = cbuf.length();
		cbuf.append("l");
		codeplength = cbuf.length() - codepoffset;
		attr.nameOffset = codepoffset;
		attr.nameLength = codeplength;
		attr.prefixLength = 0; // No namespace
		attr.namespace = XmlNamespace.unknownNamespace; // No namespace
	}

	@Override
	public final Object clone()
	{
		try {
			// Shallow copy via Object.clone; the cursor is dropped so the copy is not bound to the
			// original's parse position.
			ExtraAttributesHandler state = (ExtraAttributesHandler)super.clone();
			state.parser = null;
			return state;
		}
		catch (CloneNotSupportedException e) {
			// Not reached in practice, since the class implements Cloneable.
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
			((PresentationHandler)h).handleExtraAttributesHandler(levelInfo.elementId, levelInfo.element, this);
			// The handler is stored on the level only on this path; the fallback path leaves
			// namespaceHandler as it was.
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
			((PresentationHandler)h).endExtraAttributesHandler(levelInfo.elementId, levelInfo.element);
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
		// sendEvent must have run first, since it is what sets this.parser; the result is always
		// false.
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
