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

/**
 * Holds the element's name and value attributes and rebuilds the element from them on write or
 * unbind. It accepts no children.
 */
public final class PropertyElement
		implements Cloneable, CursorState
{
	final MS2010WebextensionsTransform transform;
	
	public PropertyElement(MS2010WebextensionsTransform paramMS2010WebextensionsTransform)
	{
		this.transform = paramMS2010WebextensionsTransform;
	}
	
	public PropertyElement() {
		this.transform = null;
	}
	
	public boolean pending;
	
	public boolean modified;
	private boolean enabled = false;
	public String nameAttribute;
	public String valueAttribute;
	public XmlCursor stream;
	
	@Override
	public final void readData(XmlCursor paramXmlCursor)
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
		// Nothing is rewritten unless pending is set. Clearing it first means a repeated unbind
		// writes nothing.
		if (!this.pending) {
			return;
		}
		this.pending = false;
		XmlCursor localXmlCursor = this.stream;
		ElementInfo localElementInfo1 = localXmlCursor.levels[localXmlCursor.elementLevel].element;
		ElementInfo localElementInfo2 = localXmlCursor.levels[localXmlCursor.elementLevel].element;
		// The buffer is protected before the attribute text is appended to it.
		localXmlCursor.protectBuffer(localElementInfo1.buf);
		
		writeNameAndValueAttributes(localXmlCursor, localElementInfo2, localElementInfo1);
	}
	
	@Override
	public final void write(TransformLookup paramTransformLookup, NamespaceResolver paramNamespaceResolver, XmlNamespace paramXmlNamespace, String paramString, ElementInfo paramElementInfo)
			throws IOException
	{
		// The name is appended right after reset, so elementLength is the whole buffer length at
		// this point.
		paramElementInfo.reset();
		paramElementInfo.elementOffset = 0;
		paramElementInfo.buf.append(paramString);
		paramElementInfo.elementLength = paramElementInfo.buf.length();
		paramElementInfo.elementNamespace = paramXmlNamespace;
		
		// No prefix in the default namespace. Otherwise the prefix text follows the name in the
		// same buffer.
		if (paramElementInfo.elementNamespace == paramElementInfo.defaultNamespace)
		{

			paramElementInfo.prefixLength = 0;
		}
		else {
			String str = paramElementInfo.mapNamespace(paramElementInfo.elementNamespace, paramNamespaceResolver);
			paramElementInfo.prefixOffset = paramElementInfo.buf.length();
			paramElementInfo.buf.append(str);
			paramElementInfo.prefixLength = (paramElementInfo.buf.length() - paramElementInfo.prefixOffset);
		}
		
		writeNameAndValueAttributes(paramTransformLookup, paramNamespaceResolver, paramElementInfo);
	}
	
	/**
	 * Drops existing attributes and writes exactly two, "name" then "value", each with its value
	 * appended before its name. After "property" (8 characters, no prefix), with "k" and "v", this
	 * gives name at valueOffset 8, nameOffset 9, nameLength 4, and value at valueOffset 13,
	 * nameOffset 14, nameLength 5.
	 */
	public final void writeNameAndValueAttributes(TransformLookup paramTransformLookup, NamespaceResolver paramNamespaceResolver, ElementInfo paramElementInfo)
			throws IOException
	{
		paramElementInfo.modified = true;
		Object localObject1 = null;
		
		paramElementInfo.attributeCount = 0;
		if (paramElementInfo.attributes[paramElementInfo.attributeCount] == null)
		{
			paramElementInfo.attributes[paramElementInfo.attributeCount] = paramElementInfo.newAttribute();
		}
		ElementInfo.AttributeInfo localAttributeInfo = paramElementInfo.attributes[paramElementInfo.attributeCount];
		paramElementInfo.attributeCount += 1;
		
		localAttributeInfo.kind = 0;
		StringBuffer localStringBuffer = paramElementInfo.buf;
		localAttributeInfo.valueOffset = localStringBuffer.length();
		// A null nameAttribute gives an empty value, valueLength 0.
		if (this.nameAttribute != null) localStringBuffer.append(this.nameAttribute);
		localAttributeInfo.valueLength = (localStringBuffer.length() - localAttributeInfo.valueOffset);
		localAttributeInfo.nameOffset = localStringBuffer.length();
		localStringBuffer.append("name");
		localAttributeInfo.nameLength = (localStringBuffer.length() - localAttributeInfo.nameOffset);
		localAttributeInfo.prefixLength = 0;
		localAttributeInfo.namespace = XmlNamespace.unknownNamespace;
		
		// The attributes array must have room for two slots. The second is allocated on first use,
		// like the first.
		if (paramElementInfo.attributes[paramElementInfo.attributeCount] == null)
		{
			paramElementInfo.attributes[paramElementInfo.attributeCount] = paramElementInfo.newAttribute();
		}
		localAttributeInfo = paramElementInfo.attributes[paramElementInfo.attributeCount];
		paramElementInfo.attributeCount += 1;
		localAttributeInfo.kind = 0;
		localStringBuffer = paramElementInfo.buf;
		localAttributeInfo.valueOffset = localStringBuffer.length();
		if (this.valueAttribute != null) localStringBuffer.append(this.valueAttribute);
		localAttributeInfo.valueLength = (localStringBuffer.length() - localAttributeInfo.valueOffset);
		localAttributeInfo.nameOffset = localStringBuffer.length();
		localStringBuffer.append("value");
		localAttributeInfo.nameLength = (localStringBuffer.length() - localAttributeInfo.nameOffset);
		localAttributeInfo.prefixLength = 0;
		localAttributeInfo.namespace = XmlNamespace.unknownNamespace;
	}
	
	@Override
	public final Object clone()
	{
		try
		{
			PropertyElement localPropertyElement = (PropertyElement)super.clone();
			// The copy is left unbound until sendEvent gives it a cursor.
			localPropertyElement.stream = null;
			return localPropertyElement;
		} catch (CloneNotSupportedException localCloneNotSupportedException) {}
		throw new Error("Can't happen???");
	}
	
	@Override
	public void setVariables(XmlCursor paramXmlCursor)
			throws IOException
	{}
	
	@Override
	public final void sendEvent(XmlCursor paramXmlCursor)
			throws IOException
	{
		// Kept so that a later unbind can reach the cursor's current element.
		this.stream = paramXmlCursor;
		
		ParseState localParseState = paramXmlCursor.levels[paramXmlCursor.elementLevel];
		
		ElementEventListener localElementEventListener = paramXmlCursor.getEventHandler(XmlNamespace.ms_2010_webextensions);
		if (localElementEventListener != null)
		{
			((WebextensionsEventHandler)localElementEventListener).onStartBinding(localParseState.elementId, localParseState.element, this);
			
			localParseState.namespaceHandler = localElementEventListener;
		}
		else {
			paramXmlCursor.eventHandler.startElement(localParseState.element);
		}
	}
	
	@Override
	public final void sendEndEvent(XmlCursor paramXmlCursor)
			throws IOException
	{
		ParseState localParseState = paramXmlCursor.levels[paramXmlCursor.elementLevel];
		ElementEventListener localElementEventListener = paramXmlCursor.getEventHandler(XmlNamespace.ms_2010_webextensions);
		if (localElementEventListener != null) {
			((WebextensionsEventHandler)localElementEventListener).onEndBinding(localParseState.elementId, localParseState.element);
		} else {
			paramXmlCursor.eventHandler.endElement(localParseState.element);
		}
	}
	
	@Override
	public boolean resolveRef(XmlCursor paramXmlCursor, int paramInt, StreamState paramStreamState)
			throws IOException
	{
		XmlCursor localXmlCursor = this.stream;
		boolean result = false;
		

		this.stream = localXmlCursor;
		this.stream.makeActive();
		

		return result;
	}
	
	@Override
	public final int moveNextChild(XmlCursor paramXmlCursor)
			throws IOException
	{
		// Always returns 0. Nothing is read when the parent is empty or elementLevel is 2 or less.
		int result = 0;
		
		// The element has no children: skip ahead to its end tag
		if ((!paramXmlCursor.levels[(paramXmlCursor.elementLevel - 1)].element.elementEmpty) &&
				(paramXmlCursor.elementLevel > 2))
			paramXmlCursor.readElementEnd(false);
		return result;
	}
}
