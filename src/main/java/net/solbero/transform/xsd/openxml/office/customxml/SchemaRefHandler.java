/*
 * Handles a schemaRef element, which takes no child elements and whose uri attribute is rebuilt
 * from uriValue when writing. Start and end events go to the custom XML listener when one is
 * registered, otherwise to the cursor's default handler. sendEvent stores the cursor in context,
 * and unbind and resolveRef read it, so they depend on sendEvent having run.
 */
package net.solbero.transform.xsd.openxml.office.customxml;

import java.io.IOException;

import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlNamespace;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;

public final class SchemaRefHandler
	implements Cloneable, CursorState
{
	final OfficeCustomXmlTransform transform;
	/**
	 * When true, unbind rewrites the uri attribute once and clears the flag; readData also clears
	 * it.
	 */
	public boolean pending;
	public boolean modified;
	private boolean active = false;
	/**
	 * Written as the uri attribute value; null yields an empty value.
	 */
	public String uriValue;
	public XmlCursor context;

	public SchemaRefHandler(OfficeCustomXmlTransform transform)
	{
		this.transform = transform;
	}

	public SchemaRefHandler()
	{
		transform = null;
	}

	final public void readData(XmlCursor cursor)
		throws IOException
	{
		pending = false;
	}

	public boolean isModified()
	{
		return modified;
	}

	final public void unbind()
		throws IOException
	{
		if (! pending) return;
		pending = false;
		XmlCursor cursor = context;
		// Source and destination are the same element at the current level, so the uri attribute
		// is rewritten in place.
		ElementInfo nameSrc = cursor.levels[cursor.elementLevel].element;
		ElementInfo nameDest = cursor.levels[cursor.elementLevel].element;
	 	cursor.protectBuffer(nameSrc.buf);
		writeUriAttribute(cursor, nameDest, nameSrc);
	}

	final public void write
	(
		TransformLookup lookup,
		NamespaceResolver nsr,
		XmlNamespace ns,
		String qualifiedName,
		ElementInfo buf
	)
	throws IOException
	{
		// The name starts at offset 0 after reset; for example "ds:schemaRef" gives elementLength
		// 12, and any prefix follows at offset 12.
		buf.reset();
		buf.elementOffset = 0;
		buf.buf.append(qualifiedName);
		buf.elementLength = buf.buf.length();
		buf.elementNamespace = ns;
		if (buf.elementNamespace == buf.defaultNamespace) buf.prefixLength = 0;
		else
		{
			String prefix = buf.mapNamespace(buf.elementNamespace, nsr);
			buf.prefixOffset = buf.buf.length();
			buf.buf.append(prefix);
			buf.prefixLength = buf.buf.length() - buf.prefixOffset;
		}
		writeUriAttribute(lookup, nsr, buf);
	}

	final public void writeUriAttribute
	(
		TransformLookup lookup,
		NamespaceResolver nsr,
		ElementInfo buf
	)
		throws IOException
	{
		// Dropping existing attributes leaves uri as the only one, stored in slot 0. Example:
		// after a 12-character name with no prefix, uriValue "urn:x" sits at 12..17, "uri" at
		// 17..20, and the prefix starts at 20.
		buf.modified = true;
		String s = null;
		buf.attributeCount = 0;
		if (buf.attributes[buf.attributeCount] == null)
			buf.attributes[buf.attributeCount] = buf.newAttribute();
		ElementInfo.AttributeInfo ptr = buf.attributes[buf.attributeCount];
		buf.attributeCount++;
		ptr.kind = 0;
		StringBuffer b = buf.buf;
		ptr.valueOffset = b.length();
		if (uriValue != null) b.append(uriValue);
		ptr.valueLength = b.length() - ptr.valueOffset;
		ptr.nameOffset = b.length();
		b.append("uri");
		ptr.nameLength = b.length() - ptr.nameOffset;
		// s starts null, so the prefix is resolved on every call.
		if (s == null) s = nsr.getMappedNamespace(XmlNamespace.openxml_office_customxml);
		ptr.prefixOffset = b.length();
		b.append(s);
		ptr.prefixLength = b.length() - ptr.prefixOffset;
		ptr.namespace = XmlNamespace.openxml_office_customxml;
	}

	final public Object clone()
	{
		try {
			// The copy gets context cleared so it does not share the captured cursor.
			SchemaRefHandler e = (SchemaRefHandler)super.clone();
			e.context = null;
			return e;
		}
		catch (CloneNotSupportedException e) {
		throw new Error("Can't happen???");
		}
	}

	public void setVariables(XmlCursor cursor)
		throws IOException
	{
	}

	final public void sendEvent(XmlCursor cursor)
		throws IOException
	{
		context = cursor;
		ParseState state = cursor.levels[cursor.elementLevel];
		// The listener receives this handler and is remembered on the level; otherwise a plain
		// startElement goes to the default handler.
		ElementEventListener handler = cursor.getEventHandler(XmlNamespace.openxml_office_customxml);
		if (handler != null)
		{
			((CustomXmlHandler)handler).handleDataIntegrity(state.elementId, state.element, this);
			state.namespaceHandler = handler;
		}
		else cursor.eventHandler.startElement(state.element);
	}

	final public void sendEndEvent(XmlCursor cursor)
		throws IOException
	{
		ParseState state = cursor.levels[cursor.elementLevel];
		ElementEventListener handler = cursor.getEventHandler(XmlNamespace.openxml_office_customxml);
		// Uses the same listener-or-default choice as sendEvent.
		if (handler != null) ((CustomXmlHandler)handler).finishElement(state.elementId, state.element);
		else cursor.eventHandler.endElement(state.element);
	}

	public boolean resolveRef
	(
		XmlCursor cursor,
		int nameId,
		StreamState lookup
	)
		throws IOException
	{
		context = context;
		// Activates the cursor captured by sendEvent and always returns false.
		context.makeActive();
		return false;
	}

	// schemaRef has no child elements; just skip to the element end
	final public int moveNextChild(XmlCursor cursor) throws IOException {
		// An empty parent element means there is nothing to skip.
		if (cursor.levels[cursor.elementLevel - 1].element.elementEmpty)
			return 0;
		// The end tag is read only when nesting is deeper than level 2; in every case 0 is
		// returned, meaning no child.
		if (cursor.elementLevel > 2) {
			cursor.readElementEnd(false);
		}
		return 0;
	}

}
