/*
 * Handles a drawing-main element that carries one unprefixed attribute, "thresh", whose value
 * comes from threshValue. write puts the element name and optional prefix into the target's
 * buffer, then writeThreshAttribute replaces all attributes with that single one. Each span of
 * text is recorded as an offset and length in the shared buffer, not as a separate string.
 * sendEvent stores the cursor and sends the element to a registered DrawingMainHandler, or else to
 * the generic handler. unbind reuses that cursor to rewrite the current element when pending is
 * set.
 */
package net.solbero.transform.xsd.openxml.drawing.main;

public final  class ThreshAttributeHandler
	implements Cloneable, net.solbero.core.xml.CursorState
{
	final DrawingMainTransform transform;
	  
	public ThreshAttributeHandler(DrawingMainTransform transform)
	{
		this.transform = transform;
	}
	  
	public ThreshAttributeHandler()
	{
		this.transform = null;
	}

	/**
	 * Filled by sendEvent and cleared on clones; unbind and resolveRef depend on it.
	 */
	public net.solbero.core.xml.XmlCursor reader;
	
	private boolean active = false;
	
	/**
	 * When null, the attribute is still written, with an empty value.
	 */
	public String threshValue;
	
	/**
	 * Is this control in a pending state or not.
	 */
	public boolean pending;
	
	public boolean modified;
	
	public final void readData(net.solbero.core.xml.XmlCursor reader)
		throws java.io.IOException
	{
		pending = false;
	}
	
	public boolean isModified()
	{
		return modified;
	}
	
	public final void unbind()
		throws java.io.IOException
	{
		// Only a pending handler rewrites its element; readData clears the flag.
		if (!pending) {
			return;
		}
		
		pending = false;
		
		net.solbero.core.xml.XmlCursor reader = this.reader;
		// Both locals refer to the current level's element, which is protected before the
		// attribute is rewritten.
		net.solbero.core.xml.ElementInfo e1 = reader.levels[reader.elementLevel].element;
		net.solbero.core.xml.ElementInfo e2 = reader.levels[reader.elementLevel].element;
		
		reader.protectBuffer(e1.buf);
		writeThreshAttribute(reader, e2, e1);
	}
	
	public final void write(
		net.solbero.core.xml.TransformLookup lookup,
		net.solbero.core.xml.NamespaceResolver resolver,
		net.solbero.core.xml.XmlNamespace namespace,
		String localName,
		net.solbero.core.xml.ElementInfo target)
		throws java.io.IOException
	{
		target.reset();
		// elementLength is taken as the full buffer length, so the name must begin at offset 0. A
		// prefix is appended right after the name, and the attribute text follows.
		target.elementOffset = 0;
		target.buf.append(localName);
		target.elementLength = target.buf.length();
		target.elementNamespace = namespace;
		
		if (target.elementNamespace == target.defaultNamespace) {
			target.prefixLength = 0;
		}
		else {
			String prefix = target.mapNamespace(target.elementNamespace, resolver);
			
			target.prefixOffset = target.buf.length();
			target.buf.append(prefix);
			target.prefixLength = target.buf.length() - target.prefixOffset;
		}
		
		writeThreshAttribute(lookup, resolver, target);
	}
	
	public final void writeThreshAttribute(
		net.solbero.core.xml.TransformLookup lookup,
		net.solbero.core.xml.NamespaceResolver resolver,
		net.solbero.core.xml.ElementInfo target)
		throws java.io.IOException
	{
		target.modified = true;
		net.solbero.core.xml.ElementInfo.AttributeInfo attr;
		
		// Resetting the count first makes "thresh" the only attribute. Slot 0 is allocated only if
		// it is empty, so later calls reuse the same AttributeInfo.
		target.attributeCount = 0;
		if (target.attributes[target.attributeCount] == null) {
			target.attributes[target.attributeCount] = target.newAttribute();
		}
		attr = target.attributes[target.attributeCount];
		target.attributeCount++;
		attr.kind = 0;
		
		StringBuffer buf = target.buf;		
		// The value is stored before the name. For example, with 10 characters already in the
		// buffer and threshValue "75", valueOffset is 10 and valueLength 2, then nameOffset is 12
		// and nameLength 6.
		attr.valueOffset = buf.length();
		
		if(threshValue != null)
		{
			buf.append(threshValue);
		}
		
		attr.valueLength = buf.length() - attr.valueOffset;
		
		// write name
		attr.nameOffset = buf.length();
		
		buf.append("thresh");
		
		attr.nameLength = buf.length() - attr.nameOffset;
		// The attribute has no prefix and is placed in unknownNamespace instead of the element's
		// namespace.
		attr.prefixLength = 0;
		attr.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;

	}

	
	public final Object clone()
	{
		try {
			ThreshAttributeHandler handler = (ThreshAttributeHandler)super.clone();
			
			// The shallow copy shares transform but gets no cursor, so it needs its own sendEvent
			// before unbind or resolveRef.
			handler.reader = null;
			return handler;
		} catch (CloneNotSupportedException cnse) {
			// The class implements Cloneable, so this branch is not reached.
			throw new Error("Can't happen???");
		}
	}
	
	public void setVariables(net.solbero.core.xml.XmlCursor reader)
		throws java.io.IOException
	{
			
	}
	
	public final void sendEvent(net.solbero.core.xml.XmlCursor reader)
		throws java.io.IOException
	{
		this.reader = reader;
		
		net.solbero.core.xml.ParseState state = reader.levels[reader.elementLevel];
		net.solbero.core.xml.ElementInfo e = state.element;
		net.solbero.core.xml.ElementEventListener handler = reader.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_drawing_main);
		
		// The listener is cast to DrawingMainHandler, so any other listener type throws, and it is
		// saved as the parse state's namespace handler.
		if (handler != null) {
			((DrawingMainHandler)handler).handle(state.elementId, e, this);
			state.namespaceHandler = handler;
		}
		else {
			reader.eventHandler.startElement(e);
		}
	}
	
	public final void sendEndEvent(net.solbero.core.xml.XmlCursor reader)
		throws java.io.IOException
	{
		net.solbero.core.xml.ParseState state = reader.levels[reader.elementLevel];
		net.solbero.core.xml.ElementInfo e = state.element;
		net.solbero.core.xml.ElementEventListener handler = reader.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_drawing_main);
		
		if (handler != null) {
			((DrawingMainHandler)handler).enterThreshAttributeHandler(state.elementId, e);
		}
		else {
			reader.eventHandler.endElement(e);
		}
	}
	
	public boolean resolveRef(net.solbero.core.xml.XmlCursor reader, int attrIndex, net.solbero.core.xml.StreamState state)
		throws java.io.IOException
	{
		// Reads the cursor stored by sendEvent, not the parameter; the method returns false
		// whether or not that works.
		this.reader.makeActive();
		
		return false;
	}
	  
	public final int moveNextChild(net.solbero.core.xml.XmlCursor reader)
		throws java.io.IOException
	{
		// Requires elementLevel of at least 1. The element end is read only when the parent is
		// non-empty and the level is above 2; the return value is always 0.
		if (!(reader.levels[(reader.elementLevel - 1)].element.elementEmpty) && (reader.elementLevel > 2)) {
			reader.readElementEnd(false);
		}
		
		return 0;
	}
}
