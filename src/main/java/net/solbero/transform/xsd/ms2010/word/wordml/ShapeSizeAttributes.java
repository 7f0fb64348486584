/*
 * Holds optional width, height and preset values for a childless element in the
 * ms_2010_word_wordml namespace and writes them back as attributes w, h and prst. write and unbind
 * both rebuild through writeAttributes, which emits one attribute per value whose has-flag is set,
 * in the order w, h, prst. sendEvent stores the cursor that unbind and resolveRef later use.
 * moveNextChild never yields a child.
 */
package net.solbero.transform.xsd.ms2010.word.wordml;

import java.io.IOException;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.ElementInfo.AttributeInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

/**
 * Shape Size Attributes
 */
public final class ShapeSizeAttributes implements Cloneable, CursorState {

	final MS2010WordWordmlTransform		transform;

	public boolean						unbindPending;
	public boolean						modified;
	private boolean						initialized	= false;
	/**
	 * Written only when hasWidth is true; the number is appended in decimal.
	 */
	public long							width;
	public boolean						hasWidth;
	public long							height;
	public boolean						hasHeight;
	/**
	 * Enumeration index, written as text through the transform's preset enumeration; used only
	 * when hasPreset is true.
	 */
	public int							preset;
	public boolean						hasPreset;
	public XmlCursor					reader;

	public ShapeSizeAttributes(MS2010WordWordmlTransform transform)
	{
		this.transform = transform;
	}

	public ShapeSizeAttributes()
	{
		this.transform = null;
	}

	@Override
	public final void readData(XmlCursor reader) throws IOException
	{
		// No values are parsed here; clearing the flag only cancels a pending rebuild.
		unbindPending = false;
	}

	// if anything has been modified in the data for this object return true.
	@Override
	public boolean isModified()
	{
		return modified;
	}

	@Override
	public final void unbind() throws IOException
	{
		if (!unbindPending)
		{
			return;
		}
		// Cleared before rewriting so a second call returns early.
		unbindPending = false;
		XmlCursor c = reader;
		ElementInfo ei = c.levels[c.elementLevel].element;
		ElementInfo resolver = c.levels[c.elementLevel].element;
		// The buffer goes to protectBuffer before writeAttributes appends to it; the element acts
		// as its own namespace resolver.
		c.protectBuffer(ei.buf);
		writeAttributes(c, resolver, ei);
	}

	@Override
	public final void write(TransformLookup transformFactory, NamespaceResolver mapper, XmlNamespace namespace, String elementName, ElementInfo ei) throws IOException
	{
		// The name is placed at offset 0 and the prefix follows it only for a non-default
		// namespace, so prefixLength 0 means unprefixed; attributes are then appended after them.
		ei.reset();
		ei.elementOffset = 0;
		ei.buf.append(elementName);
		ei.elementLength = ei.buf.length();
		ei.elementNamespace = namespace;
		if (ei.elementNamespace == ei.defaultNamespace)
			ei.prefixLength = 0;
		else {
			String namespacePrefix = ei.mapNamespace(ei.elementNamespace, mapper);

			ei.prefixOffset = ei.buf.length();
			ei.buf.append(namespacePrefix);
			ei.prefixLength = ei.buf.length() - ei.prefixOffset;
		}
		writeAttributes(transformFactory, mapper, ei);
	}

	public final void writeAttributes(TransformLookup transformFactory, NamespaceResolver mapper, ElementInfo ei) throws IOException
	{
		// Attribute count restarts at 0, so earlier attributes are overwritten in place rather
		// than kept.
		ei.modified = true;
		String namespacePrefix = null;
		ei.attributeCount = 0;
		if (hasWidth) {
			// Slots are reused and allocated through newAttribute only when empty.
			if(ei.attributes[ei.attributeCount] == null) {
				ei.attributes[ei.attributeCount] = ei.newAttribute();
			}
			AttributeInfo ai = ei.attributes[ei.attributeCount];
			ei.attributeCount ++;
			ai.kind = 0;
			StringBuffer buf = ei.buf;
			// Per attribute, the value, the name and the prefix are appended to the shared buffer
			// in that order, each recorded as an offset and a length. Example: width 1200 appended
			// after a buffer of length 10 gives valueOffset 10, valueLength 4, nameOffset 14 and
			// nameLength 1.
			ai.valueOffset = buf.length();
			buf.append(width);
			ai.valueLength = buf.length() - ai.valueOffset;
			ai.nameOffset = buf.length();
			buf.append("w");
			ai.nameLength = buf.length() - ai.nameOffset;
			if (namespacePrefix == null)
				namespacePrefix = mapper.getMappedNamespace(XmlNamespace.ms_2010_word_wordml);
			ai.prefixOffset = buf.length();
			buf.append(namespacePrefix);
			ai.prefixLength = buf.length() - ai.prefixOffset;
			ai.namespace = XmlNamespace.ms_2010_word_wordml;
		}
		if (hasHeight) {
			if(ei.attributes[ei.attributeCount] == null) {
				ei.attributes[ei.attributeCount] = ei.newAttribute();
			}
			AttributeInfo ai = ei.attributes[ei.attributeCount];
			ei.attributeCount ++;
			ai.kind = 0;
			StringBuffer buf = ei.buf;
			ai.valueOffset = buf.length();
			buf.append(height);
			ai.valueLength = buf.length() - ai.valueOffset;
			ai.nameOffset = buf.length();
			buf.append("h");
			ai.nameLength = buf.length() - ai.nameOffset;
			if (namespacePrefix == null)
				namespacePrefix = mapper.getMappedNamespace(XmlNamespace.ms_2010_word_wordml);
			ai.prefixOffset = buf.length();
			buf.append(namespacePrefix);
			ai.prefixLength = buf.length() - ai.prefixOffset;
			ai.namespace = XmlNamespace.ms_2010_word_wordml;
		}
		if (hasPreset) {
			if(ei.attributes[ei.attributeCount] == null) {
				ei.attributes[ei.attributeCount] = ei.newAttribute();
			}
			AttributeInfo ai = ei.attributes[ei.attributeCount];
			ei.attributeCount ++;
			ai.kind = 0;
			StringBuffer buf = ei.buf;
			ai.valueOffset = buf.length();
			// The enumeration appends the text for the index directly into the buffer.
			transform.presetEnumeration.unmapEnumeration(buf,preset);
			ai.valueLength = buf.length() - ai.valueOffset;
			ai.nameOffset = buf.length();
			buf.append("prst");
			ai.nameLength = buf.length() - ai.nameOffset;
			if (namespacePrefix == null)
				namespacePrefix = mapper.getMappedNamespace(XmlNamespace.ms_2010_word_wordml);
			ai.prefixOffset = buf.length();
			buf.append(namespacePrefix);
			ai.prefixLength = buf.length() - ai.prefixOffset;
			ai.namespace = XmlNamespace.ms_2010_word_wordml;
		}
	}

	// return a copy of this object that is disconnected from any input.
	@Override
	public final Object clone()
	{
		try
		{
			ShapeSizeAttributes theClone = (ShapeSizeAttributes)super.clone();
			// Copies the values and flags, but the copy has no cursor.
			theClone.reader = null;
			return theClone;
		} catch (CloneNotSupportedException e)
		{
			throw new Error("Can't happen???");
		}
	}

	@Override
	public void setVariables(XmlCursor reader) throws IOException
	{

	}

	@Override
	public final void sendEvent(XmlCursor reader) throws IOException
	{
		// Needed later by unbind and resolveRef.
		this.reader = reader;
		ParseState ps = reader.levels[reader.elementLevel];
		// A wordml handler gets a typed start with this object and is stored on the level;
		// otherwise the cursor's handler gets a generic start.
		ElementEventListener eventHandler = reader.getEventHandler(XmlNamespace.ms_2010_word_wordml);
		if (eventHandler != null)
		{
			((WordmlEventHandler)eventHandler).startChild(ps.elementId, ps.element, this);
			ps.namespaceHandler = eventHandler;
		} else
		{
			reader.eventHandler.startElement(ps.element);
		}
	}

	@Override
	public final void sendEndEvent(XmlCursor reader) throws IOException
	{
		ParseState ps = reader.levels[reader.elementLevel];
		ElementEventListener eventHandler = reader.getEventHandler(XmlNamespace.ms_2010_word_wordml);
		// The typed end goes to the wordml handler when one exists.
		if (eventHandler != null)
		{
			((WordmlEventHandler)eventHandler).endShapeSizeAttributes(ps.elementId, ps.element);
		} else
		{
			reader.eventHandler.endElement(ps.element);
		}
	}

	// reactivates the cursor this object was last bound to
	@Override
	public boolean resolveRef(XmlCursor reader, int elementKind, StreamState ss) throws IOException
	{
		XmlCursor c = this.reader;
		boolean result = false;
		this.reader = c;
		// Uses the stored cursor and ignores the arguments; the result is always false.
		this.reader.makeActive();
		return result;
	}

	// this element has no children; just skip to its end
	@Override
	public final int moveNextChild(XmlCursor reader) throws IOException
	{
		ParseState cps = reader.levels[reader.elementLevel - 1];
		// Skips to the element's end only when the parent is not empty and the cursor is deeper
		// than level 2; 0 is returned either way.
		if ((!cps.element.elementEmpty) && (reader.elementLevel > 2))
			reader.readElementEnd(false);
		return 0;
	}


}
