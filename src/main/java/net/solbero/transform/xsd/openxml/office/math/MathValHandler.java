/*
 * Handles one math-namespace element that carries an optional val attribute and no child content.
 * unbind and write both build that attribute from value and hasValue, appending its text to the
 * element's shared buffer. sendEvent and sendEndEvent forward the element's events to a registered
 * math handler or to the cursor's generic listener. moveNextChild skips over any content up to the
 * element's end and never binds a child.
 */
package net.solbero.transform.xsd.openxml.office.math;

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

public final class MathValHandler implements Cloneable, CursorState
{	
	private boolean initialized = false;

	final OfficeMathTransform transform;

	public boolean modified, pending;

	/**
	 * Enumeration index that stScriptType.unmapEnumeration turns into the attribute's text.
	 */
	public int value;

	/**
	 * Only when true is the val attribute written; when false the element is written with no
	 * attributes.
	 */
	public boolean hasValue;

	/**
	 * Set by sendEvent and cleared by clone; unbind and resolveRef depend on it.
	 */
	public net.solbero.core.xml.XmlCursor context;

	
	public MathValHandler(final OfficeMathTransform transform)
	{
		this.transform = transform; 		
					
	}

	public MathValHandler()
	{
		this.transform = null;
	}

	public final void readData(final XmlCursor cursor) throws IOException
	{
		pending = false;
	}

	public boolean isModified() { return modified; }

	public final void unbind() throws IOException
	{
		// Clearing pending before the rebuild makes any later call a no-op until the flag is set
		// again.
		if(!pending) return;

		pending = false;
		final XmlCursor c = context;
		final ElementInfo elemInfo = c.levels[c.elementLevel].element,
			data = c.levels[c.elementLevel].element;

		// Protects the element buffer before the val attribute text is appended to it.
		c.protectBuffer(elemInfo.buf);

		this.writeValAttribute(c, data, elemInfo);
	}
	
	public final void write(
		final TransformLookup lookup, final NamespaceResolver namespaces,
		final XmlNamespace namespace, final String localName,
		final ElementInfo elem) throws IOException
	{
		// After reset the local name starts at offset 0, and a prefix is appended after it only
		// when the namespace differs from the default.
		elem.reset();
		
		elem.elementOffset = 0;
		elem.buf.append(localName);
		elem.elementLength = elem.buf.length();
		elem.elementNamespace = namespace;
		

		if(elem.elementNamespace == elem.defaultNamespace) elem.prefixLength = 0;
		else
		{
	    	final String prefix = elem.mapNamespace(elem.elementNamespace, namespaces);	    	

			elem.prefixOffset = elem.buf.length();							
			elem.buf.append(prefix);
			elem.prefixLength = elem.buf.length() - elem.prefixOffset;
		}

		final ElementInfo data = elem;
			this.writeValAttribute(lookup, namespaces, data);
	}

	
	public final void writeValAttribute(
		final TransformLookup lookup, final NamespaceResolver namespaces,		
		final ElementInfo elem) throws IOException 
	{
		elem.modified = true;
		// Resetting the count first means the val attribute, when present, always occupies slot 0.
		elem.attributeCount = 0;

		String wPrefix = null;
		AttributeInfo att = null;
		StringBuffer attBuf = null;
		int offset = 0;
			
		if (hasValue)
		{
			// Attribute slots are reused, and a new one is allocated only when the slot at the
			// current count is still null.
			if(elem.attributes[elem.attributeCount] == null)
				elem.attributes[elem.attributeCount] = elem.newAttribute();
	   		
			att = elem.attributes[elem.attributeCount];
			
			elem.attributeCount++;
					   		
	   		att.kind = 0;
	   		
	   		attBuf = elem.buf;
	   		// The value, the name and the prefix are appended one after another to the shared
	   		// buffer, each located by offset and length. Example: with 6 characters already in buf
	   		// and a 3-character value, valueOffset is 6 and valueLength 3, the name gets
	   		// nameOffset 9 and nameLength 3, and the prefix starts at 12.
	   		att.valueOffset = offset = attBuf.length();
				   		
	   		transform.stScriptType.unmapEnumeration(attBuf, value);
	   		att.valueLength = attBuf.length() - offset;
	   		   		
	   		att.nameOffset = offset = attBuf.length();
	   		attBuf.append("val");
	   		att.nameLength = attBuf.length() - offset;	   		
	   		
	   		// wPrefix starts null, so the math namespace's mapped prefix is looked up for this
	   		// attribute.
	   		if(null == wPrefix)
   		    	wPrefix = namespaces.getMappedNamespace(XmlNamespace.openxml_office_math);

	   		att.prefixOffset = offset = attBuf.length();
	   		attBuf.append(wPrefix);
	   		att.prefixLength = attBuf.length() - offset;
	   		
	   		att.namespace = XmlNamespace.openxml_office_math;
		}
		
		
	}
	
	public final Object clone() 
	{
		MathValHandler s;
		try
		{
			s = (MathValHandler)super.clone();
			// The shallow copy keeps value and hasValue but has no cursor until its own sendEvent.
			s.context = null;
						
			return s;	
		}
		catch (CloneNotSupportedException e)
		{
			throw new Error("Can't happen???");
		}
		
	}
	
	public void setVariables(XmlCursor c) throws IOException { }
		
	public final void sendEvent(final XmlCursor cursor) throws IOException 
	{			
		context = cursor;
		
		ParseState level = cursor.levels[cursor.elementLevel];
		
		ElementEventListener eventHandler;		
		{					
			eventHandler = cursor.getEventHandler(XmlNamespace.openxml_office_math);			
			// A registered math handler receives the element and this handler and is stored on the
			// level; otherwise the generic listener gets startElement.
			if(eventHandler != null)
			{
				((OfficeMathHandler)eventHandler).readPart(level.elementId, level.element, this);
				level.namespaceHandler = eventHandler;
				
			}
		}
		
		if(eventHandler == null)
			cursor.eventHandler.startElement(level.element);
	}
	
	public final void sendEndEvent(final XmlCursor cursor) throws IOException
	{		
		ParseState level = cursor.levels[cursor.elementLevel];
		
		final ElementEventListener eventHandler =
			cursor.getEventHandler(XmlNamespace.openxml_office_math);

		// Uses the same lookup as sendEvent to pick the math handler's end callback or the generic
		// endElement.
		if(eventHandler != null)
			((OfficeMathHandler)eventHandler).enterPart13(level.elementId, level.element);
		else
			cursor.eventHandler.endElement(level.element);
	}

	
	// re-activates the cursor this handler is bound to
	public boolean resolveRef(XmlCursor c, int uriIndex, StreamState state)
		throws IOException
	{
		// Needs context from an earlier sendEvent; the method returns false in every case.
		context.makeActive();


	return false;
	}


	
	public final int moveNextChild(final XmlCursor c) throws IOException
	{
		final ParseState parent = c.levels[c.elementLevel - 1];
		// Returns 0 without reading when the parent is empty or the level is 2 or less; otherwise
		// readElementEnd consumes everything up to the element's end, and 0 is returned because no
		// child is ever bound.
		if(parent.element.elementEmpty || c.elementLevel <= 2) return 0;

		c.readElementEnd(false);

		return 0;
	}
	
}
