/*
 * Holds an optional numeric attribute named "restart" for an element and forwards that element as
 * events. sendEvent stores the cursor and notifies either a registered presentation-namespace
 * handler, which is also recorded on the level, or the default event handler. sendEndEvent ends
 * the element through the same choice of handler. On output, write rebuilds the element name and
 * prefix, and writeRestartAttribute then replaces the element's attributes with at most one
 * attribute. unbind repeats the attribute write through the stored cursor only while pending is
 * set. clone produces a copy that is not bound to any cursor.
 */
package net.solbero.transform.xsd.openxml.presentation;

public final class RestartHandler implements Cloneable, net.solbero.core.xml.CursorState {

	private boolean enabled=false;
	public net.solbero.core.xml.XmlCursor activeReader;
	/**
	 * Written in decimal by StringBuffer.append(long); for example, 42 becomes "42".
	 */
	public long restartValue;
	public boolean pending;
	public boolean modified;
	/**
	 * When false, writeRestartAttribute leaves the element with no attributes at all.
	 */
	public boolean hasRestart;
	final MsooxPresentationTransform transform;
	
	public RestartHandler(MsooxPresentationTransform transform)
	{
		this.transform = transform;
	}
	
	public RestartHandler()
	{
		this.transform = null;
	}
	
	@Override
	public final void readData(net.solbero.core.xml.XmlCursor reader) 
		throws java.io.IOException
	{
		// Reads no content from the input; it only clears pending so that unbind does not write.
		pending = false;
	}

	@Override
	public final boolean isModified()
	{
		return this.modified;
	}
	
	@Override
	public final void unbind() 
		throws java.io.IOException 
    {
        if (!pending)
            return;
        pending = false;
        // Both variables refer to the element at the cursor's current level. Its buffer is
        // protected before the attribute text is appended.
        net.solbero.core.xml.ElementInfo ei = activeReader.levels[activeReader.elementLevel].element;
        net.solbero.core.xml.ElementInfo pei = activeReader.levels[activeReader.elementLevel].element;
        activeReader.protectBuffer(ei.buf);
        writeRestartAttribute(activeReader, pei, ei);
    }
	

	@Override
	public final void write(net.solbero.core.xml.TransformLookup lookup,  final net.solbero.core.xml.NamespaceResolver namespaceResolver,  final net.solbero.core.xml.XmlNamespace namespace, final String localName, final net.solbero.core.xml.ElementInfo ei) 
		throws java.io.IOException 
	{
        ei.reset();
        ei.elementOffset = 0;
        ei.buf.append(localName);
        ei.elementLength = ei.buf.length();
        ei.elementNamespace = namespace;
        if (ei.elementNamespace == ei.defaultNamespace)
            ei.prefixLength = 0;
        else {
            final String prefix = ei.mapNamespace(ei.elementNamespace, namespaceResolver);
            ei.prefixOffset = ei.buf.length();
            ei.buf.append(prefix);
            ei.prefixLength = ei.buf.length() - ei.prefixOffset;
        }
        this.writeRestartAttribute(lookup, namespaceResolver, ei);
    }
	

	public final void writeRestartAttribute(net.solbero.core.xml.TransformLookup lookup, net.solbero.core.xml.NamespaceResolver namespaceResolver, net.solbero.core.xml.ElementInfo ei)
		throws java.io.IOException
	{
	    StringBuffer buf;
	    net.solbero.core.xml.ElementInfo.AttributeInfo ai = null;
	    ei.modified = true;
	    buf = ei.buf;
	    // Setting attributeCount to 0 drops any attributes the element carried before. The result
	    // is either the restart attribute alone or no attribute.
	    ei.attributeCount = 0;
	    if (this.hasRestart) {
	        // Existing AttributeInfo slots are reused. A new one is created only when the slot is
	        // still null.
	        if (ei.attributes[ei.attributeCount] == null) {
	            ai = ei.newAttribute();
	            ei.attributes[ei.attributeCount] = ai;
	        }
	        ai = ei.attributes[ei.attributeCount];
	        ei.attributeCount++;
	        ai.kind = 0;
	        // The value is appended before the name, both at the end of the buffer. For example, a
	        // buffer of length 20 and restartValue 300 give valueOffset 20, valueLength 3,
	        // nameOffset 23 and nameLength 7.
	        ai.valueOffset = buf.length();
	        buf.append(restartValue);
	        ai.valueLength = buf.length() - ai.valueOffset;
	        ai.nameOffset = buf.length();
	        buf.append("restart");
	        ai.nameLength = buf.length() - ai.nameOffset;
	        // The attribute is written without a prefix and is marked as having an unknown
	        // namespace.
	        ai.prefixLength = 0;
	        ai.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
	    }
	}

	@Override
	public final Object clone() {
		RestartHandler c;
		try {
			c = (RestartHandler) super.clone();
		} catch (CloneNotSupportedException e) {
			throw new Error("Can't happen???");
		}
		// The copy keeps every other field value but stays unbound until its own sendEvent is
		// called.
		c.activeReader = null;
		return c;
	}

	@Override
	public void setVariables(net.solbero.core.xml.XmlCursor r) throws java.io.IOException {
		
	}
	@Override
	public final void sendEvent(net.solbero.core.xml.XmlCursor activeReader)
			throws java.io.IOException {
		
		this.activeReader = activeReader;
		
		net.solbero.core.xml.ParseState level = activeReader.levels[activeReader.elementLevel];
		
		// A presentation handler, when one is registered, receives the element id, the element
		// info and this object, and is stored on the level as its namespaceHandler. Otherwise only
		// startElement goes to the default handler.
		net.solbero.core.xml.ElementEventListener handler = activeReader.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_presentation);
        if (handler != null) {
           ((PresentationHandler) handler).handleShowInfoKioskHandler(level.elementId, level.element, this);
           level.namespaceHandler = handler;
        }
        else {
           activeReader.eventHandler.startElement(level.element);
        }
		
		
	}

	@Override
	public final void sendEndEvent(net.solbero.core.xml.XmlCursor activeReader) 
			throws java.io.IOException {
		net.solbero.core.xml.ParseState level = activeReader.levels[activeReader.elementLevel];
        net.solbero.core.xml.ElementEventListener handler = activeReader.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_presentation);
        if (handler != null) {
            ((PresentationHandler) handler).endShowInfoKioskHandler(level.elementId, level.element);
        }
        else {
        activeReader.eventHandler.endElement(level.element);
        }
	}

	@Override
	public boolean resolveRef(net.solbero.core.xml.XmlCursor activeReader, int refid, net.solbero.core.xml.StreamState streamPosition)
		throws java.io.IOException
	{
		// Ignores its arguments, makes the stored cursor active again, and always reports false.
		net.solbero.core.xml.XmlCursor current = this.activeReader;
		boolean processed = false;	
		
		// reactivates the cursor this handler was last bound to
		this.activeReader=current;
		this.activeReader.makeActive();
		
		return processed;
	}

	@Override
	public final int moveNextChild(net.solbero.core.xml.XmlCursor activeReader)
			throws java.io.IOException {
		// Checks the parent level. A non-empty parent at a nesting deeper than 2 is read to its
		// end, and the method returns 0.
		net.solbero.core.xml.ParseState level = activeReader.levels[activeReader.elementLevel-1];
		if (!level.element.elementEmpty)
			if (activeReader.elementLevel>2) activeReader.readElementEnd(false);
        return 0;
	}
	
}
