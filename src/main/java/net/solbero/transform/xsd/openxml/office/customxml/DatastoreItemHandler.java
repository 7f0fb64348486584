/*
 * Drives the datastoreItem element. It reads the element's single schemaRefs child and sends start
 * and end events either to a custom XML namespace listener or to the cursor's default handler.
 * When writing, it rebuilds the element name and its itemID attribute into an ElementInfo buffer.
 * sendEvent stores the cursor in context, and unbind and resolveRef read that field, so they rely
 * on sendEvent having run first. SchemaRefHandler and SchemaRefsHandler follow the same layout and
 * differ in the attribute they write and the children they accept.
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

public final class DatastoreItemHandler
	implements Cloneable, CursorState
{
	/**
	 * Owning transform; moveNextChild uses it both for element lookup in readElementWithMC and for
	 * the schemaRefs handler it passes to setupElement. The no-argument constructor leaves it
	 * null.
	 */
	final OfficeCustomXmlTransform transform;
	/**
	 * When true, unbind rewrites the itemID attribute and clears the flag, so a second unbind does
	 * nothing until the flag is set again; readData clears it too.
	 */
	public boolean pending;
	public boolean modified;
	private boolean active = false;
	/**
	 * Written as the itemID attribute value; null produces an attribute with an empty value.
	 */
	public String itemIdValue;
	/**
	 * Cursor captured by sendEvent; clones start with it cleared.
	 */
	public XmlCursor context;

	public DatastoreItemHandler(OfficeCustomXmlTransform transform)
	{
		this.transform = transform;
	}

	public DatastoreItemHandler()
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
		// Source and destination are the same element at the current level, so the attribute is
		// rewritten in place after its buffer is protected.
		ElementInfo nameSrc = cursor.levels[cursor.elementLevel].element;
		ElementInfo nameDest = cursor.levels[cursor.elementLevel].element;
	 	cursor.protectBuffer(nameSrc.buf);
		writeItemIdAttribute(cursor, nameDest, nameSrc);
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
		// reset clears the buffer, so the name starts at offset 0; for example "ds:datastoreItem"
		// gives elementLength 16. A prefix, if any, is appended after the name, so prefixOffset
		// equals the name length.
		buf.reset();
		buf.elementOffset = 0;
		buf.buf.append(qualifiedName);
		buf.elementLength = buf.buf.length();
		buf.elementNamespace = ns;
		// Elements in the buffer's default namespace get no prefix (length 0).
		if (buf.elementNamespace == buf.defaultNamespace) buf.prefixLength = 0;
		else
		{
			String prefix = buf.mapNamespace(buf.elementNamespace, nsr);
			buf.prefixOffset = buf.buf.length();
			buf.buf.append(prefix);
			buf.prefixLength = buf.buf.length() - buf.prefixOffset;
		}
		writeItemIdAttribute(lookup, nsr, buf);
	}

	final public void writeItemIdAttribute
	(
		TransformLookup lookup,
		NamespaceResolver nsr,
		ElementInfo buf
	)
		throws IOException
	{
		// Resetting attributeCount to 0 drops any attributes already on the element, so itemID is
		// the only one written; slot 0 is reused or allocated on first need. Value, name and
		// prefix are appended to buf in that order, each recorded as offset and length. Example:
		// after a 16-character name, an itemIdValue of 4 characters occupies 16..20, "itemID"
		// 20..26, and the prefix starts at 26.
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
		if (itemIdValue != null) b.append(itemIdValue);
		ptr.valueLength = b.length() - ptr.valueOffset;
		ptr.nameOffset = b.length();
		b.append("itemID");
		ptr.nameLength = b.length() - ptr.nameOffset;
		// s starts null, so the prefix for the custom XML namespace is looked up on every call.
		if (s == null) s = nsr.getMappedNamespace(XmlNamespace.openxml_office_customxml);
		ptr.prefixOffset = b.length();
		b.append(s);
		ptr.prefixLength = b.length() - ptr.prefixOffset;
		ptr.namespace = XmlNamespace.openxml_office_customxml;
	}

	final public Object clone()
	{
		try {
			// Shallow copy with context cleared, so the copy does not hold the cursor captured by
			// the original's sendEvent.
			DatastoreItemHandler e = (DatastoreItemHandler)super.clone();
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
		// When a listener for the custom XML namespace exists, it receives the element with this
		// handler and is recorded on the level; otherwise the cursor's default handler gets a
		// plain startElement.
		ElementEventListener handler = cursor.getEventHandler(XmlNamespace.openxml_office_customxml);
		if (handler != null)
		{
			((CustomXmlHandler)handler).handleBlockSize(state.elementId, state.element, this);
			state.namespaceHandler = handler;
		}
		else cursor.eventHandler.startElement(state.element);
	}

	final public void sendEndEvent(XmlCursor cursor)
		throws IOException
	{
		ParseState state = cursor.levels[cursor.elementLevel];
		ElementEventListener handler = cursor.getEventHandler(XmlNamespace.openxml_office_customxml);
		// Makes the same listener-or-default choice as sendEvent for the closing event.
		if (handler != null) ((CustomXmlHandler)handler).endElement(state.elementId, state.element);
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
		// Marks the cursor captured by sendEvent active and always reports false; context must
		// already be set.
		context.makeActive();
		return false;
	}

	// reads the single schemaRefs child
	final public int moveNextChild(XmlCursor cursor) throws IOException {
		int val = -1;
		ParseState level = cursor.levels[cursor.elementLevel];
		// An empty parent element has no children to read.
		if (cursor.levels[cursor.elementLevel - 1].element.elementEmpty)
			return 0;
		// 4006, 4007 and 4008 are the AlternateContent, Choice and Fallback ids from getNameId,
		// passed for markup compatibility handling.
		ElementInfo element = cursor.readElementWithMC(transform, false, 4006, 4007, 4008);
		if (element == null) return 0;
		level.inPreorder = false;
		// Resumable state machine kept in the level's ParseState; the loop runs until val is set.
		// State 0 expects the element's end: any other element goes to invalidElement and the loop
		// retries with the element it returns.
		while (val < 0) {
			switch (level.elementState)
			{
				case 0:
					if (element != ElementInfo.NOELEMENT)
					{
						element = cursor.invalidElement(element, 4006, 4007, 4008);
						continue;
					}
					val = 0;
					continue;
				case 1:
					level.recoveryState = 2;
					level.recoveryIndex = 0;
				case 2:
				case 3:
					// Anything but schemaRefs (2003) restores elementIndex from saveCount2 and
					// drops to state 0, which ends or reports the element.
					if (element.elementKind != 2003)
					{
						level.elementIndex = level.saveCount2;
						level.elementState = 0;
						continue;
					}
					if (element == ElementInfo.NOELEMENT)
					{
						if (cursor.hasLogger())
							cursor.getLogger().logWarning
								("The element '" + cursor.
								getFullPath() + "' ended invalidly");
						if (cursor.hasScrubContext())
							cursor.getScrubContext().hasInvalidXML = true;
						level.elementState = 0;
						continue;
					}
					if (element.elementKind != 2003)
					{
						element = cursor.invalidElement(element, 4006, 4007, 4008);
						continue;
					}
					if (! element.qualified)
					{
						element = cursor.invalidElement(element, 4006, 4007, 4008);
						continue;
					}
					// State 0 makes the next call expect the element's end, so at most one
					// schemaRefs child is accepted; its handler comes from the transform.
					level.elementState = 0;
					val = cursor.setupElement(2003, transform.datastoreSchemaRefsType);
					continue;
				default:
					// Unknown states reset to 0 and loop again.
					cursor.levels[cursor.elementLevel].elementState = 0;
			}
		}
		return val;
	}

}
