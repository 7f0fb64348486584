/*
 * Serves as the cursor state for a childless element that carries two unprefixed attributes, name
 * and value. sendEvent binds the state to the cursor and forwards start and end events to a
 * listener registered for the web extensions namespace, or to the cursor's own handler when none
 * is registered. write lays out the element name and prefix, then writeNameAndValueAttributes
 * appends both attributes to the element buffer; unbind does the same for the current element
 * while pending is set.
 */
package net.solbero.transform.xsd.ms2010.webextensions;

import java.io.IOException;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class PropertyElement
		implements Cloneable, CursorState
{
	final MS2010WebextensionsTransform transform;
	
	public PropertyElement(MS2010WebextensionsTransform transform)
	{
		this.transform = transform;
	}
	
	public PropertyElement() {
		this.transform = null;
	}
	
	/**
	 * Gates unbind; readData and unbind both clear it.
	 */
	public boolean pending;
	
	public boolean modified;
	private boolean enabled = false;
	/**
	 * Values for the name and value attributes; null is written as an empty value.
	 */
	public String nameAttribute;
	public String valueAttribute;
	/**
	 * Cursor from the latest sendEvent, used by unbind and resolveRef; clones start with null.
	 */
	public XmlCursor stream;
	
	@Override
	public final void readData(XmlCursor cursor)
			throws IOException
	{
		this.pending = false;
	}
	
	@Override
	public boolean isModified()
	{
		return this.modified;
	}
	
	@Override
	public final void unbind()
			throws IOException
	{
		if (!this.pending) {
			return;
		}
		this.pending = false;
		XmlCursor cursor = this.stream;
		ElementInfo content = cursor.levels[cursor.elementLevel].element;
		ElementInfo element = cursor.levels[cursor.elementLevel].element;
		cursor.protectBuffer(content.buf);
		
		writeNameAndValueAttributes(cursor, element, content);
	}
	
	@Override
	public final void write(TransformLookup lookup, NamespaceResolver resolver, XmlNamespace namespace, String localName, ElementInfo element)
			throws IOException
	{
		element.reset();
		element.elementOffset = 0;
		// The local name sits at offset 0 with the whole buffer length as its length, which holds
		// when reset leaves the buffer empty. A non-default namespace appends its prefix right
		// after it.
		element.buf.append(localName);
		element.elementLength = element.buf.length();
		element.elementNamespace = namespace;
		
		if (element.elementNamespace == element.defaultNamespace)
		{

			element.prefixLength = 0;
		}
		else {
			String prefix = element.mapNamespace(element.elementNamespace, resolver);
			element.prefixOffset = element.buf.length();
			element.buf.append(prefix);
			element.prefixLength = (element.buf.length() - element.prefixOffset);
		}
		
		writeNameAndValueAttributes(lookup, resolver, element);
	}
	
	public final void writeNameAndValueAttributes(TransformLookup lookup, NamespaceResolver resolver, ElementInfo element)
			throws IOException
	{
		element.modified = true;
		Object unused = null;
		
		// Attributes are rebuilt from slot 0, reusing existing AttributeInfo objects, and value
		// text precedes name text. With buffer length 12, name "w" and value "xyz", the first
		// value spans 12 to 13, "name" 13 to 17, the second value 17 to 20 and "value" 20 to 25;
		// attributeCount ends at 2.
		element.attributeCount = 0;
		if (element.attributes[element.attributeCount] == null)
		{
			element.attributes[element.attributeCount] = element.newAttribute();
		}
		ElementInfo.AttributeInfo attribute = element.attributes[element.attributeCount];
		element.attributeCount += 1;
		
		attribute.kind = 0;
		StringBuffer buf = element.buf;
		attribute.valueOffset = buf.length();
		if (this.nameAttribute != null) buf.append(this.nameAttribute);
		attribute.valueLength = (buf.length() - attribute.valueOffset);
		attribute.nameOffset = buf.length();
		buf.append("name");
		attribute.nameLength = (buf.length() - attribute.nameOffset);
		attribute.prefixLength = 0;
		attribute.namespace = XmlNamespace.unknownNamespace;
		
		// The second slot is also created only when absent, so element.attributes must hold at
		// least two entries.
		if (element.attributes[element.attributeCount] == null)
		{
			element.attributes[element.attributeCount] = element.newAttribute();
		}
		attribute = element.attributes[element.attributeCount];
		element.attributeCount += 1;
		attribute.kind = 0;
		buf = element.buf;
		attribute.valueOffset = buf.length();
		if (this.valueAttribute != null) buf.append(this.valueAttribute);
		attribute.valueLength = (buf.length() - attribute.valueOffset);
		attribute.nameOffset = buf.length();
		buf.append("value");
		attribute.nameLength = (buf.length() - attribute.nameOffset);
		attribute.prefixLength = 0;
		attribute.namespace = XmlNamespace.unknownNamespace;
	}
	
	@Override
	public final Object clone()
	{
		try
		{
			// Shallow copy with stream cleared so the copy starts unbound; Cloneable makes the
			// Error unreachable.
			PropertyElement copy = (PropertyElement)super.clone();
			copy.stream = null;
			return copy;
		} catch (CloneNotSupportedException e) {}
		throw new Error("Can't happen???");
	}
	
	@Override
	public void setVariables(XmlCursor cursor)
			throws IOException
	{}
	
	@Override
	public final void sendEvent(XmlCursor cursor)
			throws IOException
	{
		this.stream = cursor;
		
		ParseState state = cursor.levels[cursor.elementLevel];
		
		// A registered listener gets the element with this state and is saved on the ParseState;
		// otherwise startElement goes to the cursor's default handler. sendEndEvent mirrors this
		// choice.
		ElementEventListener handler = cursor.getEventHandler(XmlNamespace.ms_2010_webextensions);
		if (handler != null)
		{
			((WebextensionsEventHandler)handler).onStartBinding(state.elementId, state.element, this);
			
			state.namespaceHandler = handler;
		}
		else {
			cursor.eventHandler.startElement(state.element);
		}
	}
	
	@Override
	public final void sendEndEvent(XmlCursor cursor)
			throws IOException
	{
		ParseState state = cursor.levels[cursor.elementLevel];
		ElementEventListener handler = cursor.getEventHandler(XmlNamespace.ms_2010_webextensions);
		if (handler != null) {
			((WebextensionsEventHandler)handler).onEndBinding(state.elementId, state.element);
		} else {
			cursor.eventHandler.endElement(state.element);
		}
	}
	
	@Override
	public boolean resolveRef(XmlCursor cursor, int pathPos, StreamState ref)
			throws IOException
	{
		// Restores the saved cursor and makes it active, always returning false; needs a prior
		// sendEvent.
		XmlCursor saved = this.stream;
		boolean result = false;
		

		this.stream = saved;
		this.stream.makeActive();
		

		return result;
	}
	
	@Override
	public final int moveNextChild(XmlCursor cursor)
			throws IOException
	{
		// Every path returns 0, so no child is ever set up. At levels 2 and below, or under an
		// empty parent, nothing is read.
		int result = 0;
		
		// The element has no children: skip ahead to its end tag
		if ((!cursor.levels[(cursor.elementLevel - 1)].element.elementEmpty) &&
				(cursor.elementLevel > 2))
			cursor.readElementEnd(false);
		return result;
	}
}
