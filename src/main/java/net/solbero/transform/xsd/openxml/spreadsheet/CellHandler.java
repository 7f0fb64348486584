/*
 * Cursor state for a cell element in the spreadsheet transform. It holds the cell's x value and an
 * optional style value. When the element is written, it rebuilds the element name and attributes
 * into the ElementInfo text buffer. Start and end events go to a registered spreadsheet event
 * handler, or otherwise to the cursor's generic handler. sendEvent stores the cursor in context,
 * which unbind and resolveRef later read, so sendEvent must run before them. moveNextChild does
 * not walk children: it only consumes the element end and reports no child.
 */
package net.solbero.transform.xsd.openxml.spreadsheet;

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

public final class CellHandler implements Cloneable, CursorState
{
	private boolean initialized = false;
	final MsooxSpreadsheetTransform transform;
	public CellHandler(MsooxSpreadsheetTransform transform)
	{
		this.transform = transform;
	}
	public CellHandler()
	{
		this.transform=null;
	}
	/**
	 * Marks attributes waiting to be rewritten; readData clears it, and unbind acts only while it
	 * is true and clears it first, so a second unbind does nothing.
	 */
	public boolean pending;
	public boolean modified;
	public long attrValue;
	public boolean style;
	/**
	 * Controls the s attribute: when false, writeAttributes emits only x.
	 */
	public boolean hasStyle;
	@Override
	public void readData(XmlCursor c) throws IOException
	{
		pending = false;
	}
	@Override
	public boolean isModified() { return modified; }
	@Override
	public void unbind() throws IOException
	{
		if (!pending) return;
		pending = false;
		XmlCursor c = this.context;
		// v and w are both the current level's element, so the buffer that is protected is the
		// same one the attributes are then written into.
		ElementInfo v = c.levels[c.elementLevel].element;
		ElementInfo w = c.levels[c.elementLevel].element;
		c.protectBuffer(v.buf);
		writeAttributes(c, w,v);
	}
	
	@Override
	public void write(TransformLookup lookup, NamespaceResolver resolver, XmlNamespace namespace, String localName, ElementInfo w) throws IOException
	{
		// The reset comes first so the element name lands at offset 0 and its length equals the
		// buffer length after appending; e.g. localName c gives offset 0, length 1.
		w.reset();
		w.elementOffset = 0;
		w.buf.append(localName);
		w.elementLength = w.buf.length();
		w.elementNamespace = namespace;
		// Identity comparison: a prefix is written into the buffer only when the namespace is not
		// the element's default one.
		if(w.elementNamespace == w.defaultNamespace)
			w.prefixLength = 0;
		else
		{
			String prefix = w.mapNamespace(w.elementNamespace, resolver);
			w.prefixOffset = w.buf.length();
			w.buf.append(prefix);
			w.prefixLength= w.buf.length()-w.prefixOffset;
		}
		writeAttributes(lookup, resolver, w);
	}
	
	public void writeAttributes(TransformLookup lookup, NamespaceResolver resolver, ElementInfo w) throws IOException
	{
		StringBuffer buf;
		w.modified = true;
		net.solbero.core.xml.ElementInfo.AttributeInfo attrib = null;
		// Attributes are rebuilt from index 0, reusing existing slot objects and creating one with
		// newAttribute only where a slot is null.
		w.attributeCount = 0;
		if (w.attributes[w.attributeCount] == null)
			w.attributes[w.attributeCount] = w.newAttribute();
		attrib = w.attributes[w.attributeCount++];
		attrib.kind = 0;
		buf = w.buf;
		// Each attribute stores its value and then its name in the shared buffer as offset/length
		// pairs; e.g. with the buffer at length 5 and attrValue 42, the value is offset 5 length
		// 2, and name x is offset 7 length 1.
		attrib.valueOffset = buf.length();
		buf.append(attrValue);
		attrib.valueLength = buf.length() - attrib.valueOffset;
		attrib.nameOffset = buf.length();
		buf.append("x");
		attrib.nameLength = buf.length() - attrib.nameOffset;
		attrib.prefixLength = 0;
		attrib.namespace = XmlNamespace.unknownNamespace;
		if (this.hasStyle)
		{
			if (w.attributes[w.attributeCount] == null)
				w.attributes[w.attributeCount] = w.newAttribute();
			attrib = w.attributes[w.attributeCount++];
			attrib.kind = 0;
			buf = w.buf;
			attrib.valueOffset = buf.length();
			buf.append(style);
			attrib.valueLength = buf.length() - attrib.valueOffset;
			attrib.nameOffset = buf.length();
			buf.append("s");
			attrib.nameLength = buf.length() - attrib.nameOffset;
			attrib.prefixLength = 0;
			attrib.namespace = XmlNamespace.unknownNamespace;
		}
		
	}
	@Override
	public Object clone()
	{
		try
		{
			CellHandler c = (CellHandler)super.clone();
			// The copy keeps the same transform but drops context, which sendEvent sets again for
			// the copy.
			c.context = null;
			return c;
		}
		catch (CloneNotSupportedException e)
		{
			throw new Error("Can't happen???");
		}
	}
	public XmlCursor context;
	@Override
	public void setVariables(XmlCursor c) throws IOException
	{
	}
	@Override
	public void sendEvent(XmlCursor c) throws IOException
	{
		context = c;
		ParseState level = c.levels[c.elementLevel];
		// A registered spreadsheet handler receives this state object and is recorded on the
		// level, so the element's later events reach the same handler.
		ElementEventListener handler = c.getEventHandler(XmlNamespace.openxml_spreadsheet);
		if (handler != null)
		{
			((SpreadsheetEventHandler)handler).handle(level.elementId , level.element, this);
			level.namespaceHandler = handler;
		}
		else
			c.eventHandler.startElement(level.element);
	}
	@Override
	public void sendEndEvent(XmlCursor c) throws IOException
	{
		ParseState level = c.levels[c.elementLevel];
		ElementEventListener handler = c.getEventHandler(XmlNamespace.openxml_spreadsheet);
		if (handler != null)
			((SpreadsheetEventHandler)handler).endCellHandler(level.elementId, level.element);
		else
			c.eventHandler.endElement(level.element);
	}
	@Override
	public boolean resolveRef(XmlCursor c, int idn, StreamState ss)
		throws IOException
	{
		// Returns false in every case, after making the cursor saved by sendEvent active again.
		XmlCursor ctx = this.context;
		boolean ret = false;
		this.context = ctx;
		this.context.makeActive();
		return ret;
	}
	@Override
	public int moveNextChild(XmlCursor c) throws IOException
	{
		// Tests the parent level's empty flag; the end is read only when the depth is above 2, and
		// 0 is returned either way, so no child element is ever set up.
		if (!c.levels[c.elementLevel-1].element.elementEmpty && c.elementLevel > 2)
			c.readElementEnd(false);
		return 0;
	}
}
