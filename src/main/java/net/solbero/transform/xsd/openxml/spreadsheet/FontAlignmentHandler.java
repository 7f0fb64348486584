/*
 * Holds the attribute values of one spreadsheet element and writes them into an ElementInfo
 * character buffer as offset and length records. fontId is written every time, while type and
 * alignment are written only when their has-flags are set. write lays down the element name and
 * prefix and then calls writeAttributes; unbind runs the same attribute pass on the cursor's
 * current element, but only while pending is set. sendEvent stores the cursor in context and
 * passes the element start to the spreadsheet event handler or to the cursor's default handler,
 * and sendEndEvent passes the end the same way. The element takes no child content, so
 * moveNextChild always returns 0.
 */
package net.solbero.transform.xsd.openxml.spreadsheet;

public final class FontAlignmentHandler
implements Cloneable, net.solbero.core.xml.CursorState
{
    final MsooxSpreadsheetTransform transform;
    public FontAlignmentHandler(MsooxSpreadsheetTransform _transform) { transform = _transform; }
    public FontAlignmentHandler() { transform = null; }
    /**
     * While true, readData and unbind each do their work once and clear it, so a repeated call
     * does nothing until the flag is set again.
     */
    public boolean pending;
    private boolean status1 = false;
    public boolean modified;
    // attribute fontId
    public long fontId;
    
    // attribute type
    public int type;
    
    /**
     * When false, writeAttributes leaves the type attribute out and whatever is in type is
     * ignored.
     */
    public boolean hasType;
    
    // attribute alignment
    public int alignment;
    
    /**
     * Plays the same role as hasType, for the alignment attribute.
     */
    public boolean hasAlignment;
    
    
    /** element source location (context node). */
    public net.solbero.core.xml.XmlCursor context;
    public boolean isModified() { return modified; }

    /* Internal implementation */
    @SuppressWarnings("fallthrough")
    public final void readData(net.solbero.core.xml.XmlCursor _in) throws java.io.IOException
    {
        // readData reads nothing here; its only effect is to consume the pending flag.
        if (!pending) return;
        pending = false;
        
    }

    public final void unbind() throws java.io.IOException
    {
        if (!pending) return;
        // Relies on context having been set by sendEvent; on a handler whose context is still
        // null, such as a fresh clone, this dereference throws.
        net.solbero.core.xml.XmlCursor _in = context;
        net.solbero.core.xml.ElementInfo ei = _in.levels[_in.elementLevel].element;
        net.solbero.core.xml.ElementInfo nei = _in.levels[_in.elementLevel].element;
        pending = false;
                // The element's buffer is protected before writeAttributes appends attribute names
                // and values to it.
                _in.protectBuffer(ei.buf);
        // The cursor serves as the transform lookup and the element as the namespace resolver, so
        // the current element's attributes are rebuilt in place from the fields.
        writeAttributes(_in, nei, ei);
    }

    public final void write(net.solbero.core.xml.TransformLookup _t, net.solbero.core.xml.NamespaceResolver namespaces, net.solbero.core.xml.XmlNamespace namespace, String elementName, net.solbero.core.xml.ElementInfo dest) throws java.io.IOException
    {
        // Create element name
        dest.reset();
        // After reset the name starts at offset 0, so its length is just the buffer length; a
        // 4-character name gives elementLength 4.
        dest.elementOffset = 0;
        dest.buf.append(elementName);
        dest.elementLength = dest.buf.length();

        // Prepare prefix and namespace
    	dest.elementNamespace = namespace;
    	// Namespaces are compared by identity, and an element in the default namespace is written
    	// with no prefix.
    	if(dest.elementNamespace == dest.defaultNamespace)
    	{
    		dest.prefixLength = 0;
    	}
    	else
    	{
    		String prefix = dest.mapNamespace(dest.elementNamespace,namespaces);
            // The prefix is stored after the name in the same buffer; a 4-character name with
            // prefix x gives prefixOffset 4 and prefixLength 1.
            dest.prefixOffset = dest.buf.length();
    		dest.buf.append(prefix);
            dest.prefixLength = dest.buf.length()-dest.prefixOffset;
    	}

        writeAttributes(_t, namespaces, dest);
    }

    public final void writeAttributes(net.solbero.core.xml.TransformLookup _t, net.solbero.core.xml.NamespaceResolver namespaces, net.solbero.core.xml.ElementInfo dest) throws java.io.IOException
    {
        dest.modified = true;
        net.solbero.core.xml.ElementInfo ne = dest;
        StringBuffer buf = null;
        // Counting restarts at 0, so earlier attribute slots are overwritten in order; a slot
        // object is created with newAttribute only when that array entry is still null.
        ne.attributeCount = 0;
        if(ne.attributes[ne.attributeCount] == null) ne.attributes[ne.attributeCount] = ne.newAttribute();
        net.solbero.core.xml.ElementInfo.AttributeInfo att = ne.attributes[ne.attributeCount];
        ne.attributeCount++;
        att.kind = 0;
    
        buf = ne.buf;
        // Each value is appended before its name, and both are recorded by offset and length; a
        // fontId of 12 adds the two characters 12.
        att.valueOffset = buf.length();
        buf.append(fontId);
        att.valueLength = buf.length()-att.valueOffset;
    
        String name = "fontId";
        att.nameOffset = buf.length();
        buf.append(name);
        att.nameLength = buf.length()-att.nameOffset;
        att.prefixLength = 0;
        // None of the three attributes carries a prefix; each is marked with the unknown
        // namespace.
        att.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
        ne = dest;
        // The element ends with one to three attributes, always in the order fontId, type,
        // alignment.
        if(hasType)
        {
            if(ne.attributes[ne.attributeCount] == null) ne.attributes[ne.attributeCount] = ne.newAttribute();
            net.solbero.core.xml.ElementInfo.AttributeInfo att1 = ne.attributes[ne.attributeCount];
            ne.attributeCount++;
            att1.kind = 0;
    
            buf = ne.buf;
            att1.valueOffset = buf.length();
            // The stored integer is turned back into text through the transform's enumeration, so
            // this path needs a handler built with a transform; the no-argument constructor leaves
            // transform null.
            transform.typeEnumeration.unmapEnumeration(buf,type);
            att1.valueLength = buf.length()-att1.valueOffset;
    
            name = "type";
            att1.nameOffset = buf.length();
            buf.append(name);
            att1.nameLength = buf.length()-att1.nameOffset;
            att1.prefixLength = 0;
            att1.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
        }
        ne = dest;
        if(hasAlignment)
        {
            if(ne.attributes[ne.attributeCount] == null) ne.attributes[ne.attributeCount] = ne.newAttribute();
            net.solbero.core.xml.ElementInfo.AttributeInfo att2 = ne.attributes[ne.attributeCount];
            ne.attributeCount++;
            att2.kind = 0;
    
            buf = ne.buf;
            att2.valueOffset = buf.length();
            transform.alignmentEnumeration.unmapEnumeration(buf,alignment);
            att2.valueLength = buf.length()-att2.valueOffset;
    
            name = "alignment";
            att2.nameOffset = buf.length();
            buf.append(name);
            att2.nameLength = buf.length()-att2.nameOffset;
            att2.prefixLength = 0;
            att2.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
        }
        ne = dest;
    }
    
    public final Object clone()
    {
        try {
            FontAlignmentHandler result = (FontAlignmentHandler)super.clone();
            // The copy keeps every other field value of the source but starts with no context
            // until its own sendEvent sets one.
            result.context = null;
            return result;
        }
        catch(CloneNotSupportedException ex) { throw new Error("Can't happen???"); }
    }

    public void setVariables(net.solbero.core.xml.XmlCursor _in) throws java.io.IOException
    {
    }
    
    public final void sendEvent(net.solbero.core.xml.XmlCursor _in) throws java.io.IOException
    {
        // Fall back to default event handler
        context = _in;
        net.solbero.core.xml.ParseState ps = _in.levels[_in.elementLevel];
        // Looks up the listener for the spreadsheet namespace; if none is registered, the cursor's
        // default eventHandler receives a plain startElement.
        net.solbero.core.xml.ElementEventListener handler = _in.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_spreadsheet);
        if(handler != null)
        {
            ((SpreadsheetEventHandler)handler).handle(ps.elementId,ps.element,this);
            // Stores the listener that received the start in the parse state for this level.
            ps.namespaceHandler = handler;
        }
        else
            _in.eventHandler.startElement(ps.element);
    }

    public final void sendEndEvent(net.solbero.core.xml.XmlCursor _in) throws java.io.IOException
    {
        // Fall back to default event handler
        net.solbero.core.xml.ParseState ps = _in.levels[_in.elementLevel];
        net.solbero.core.xml.ElementEventListener handler = _in.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_spreadsheet);
        if(handler != null)
            ((SpreadsheetEventHandler)handler).endFontAlignmentHandler(ps.elementId, ps.element);
        else
            _in.eventHandler.endElement(ps.element);
    }

    public boolean resolveRef(net.solbero.core.xml.XmlCursor _in,int resolved, net.solbero.core.xml.StreamState resolvable) throws java.io.IOException
    {
        boolean resolvedAll = false;
        this.context=this.context;
        // Reactivates the stored cursor and returns false whatever the arguments are, since they
        // are not read.
        this.context.makeActive();
        return resolvedAll;
    }

    public final int moveNextChild(net.solbero.core.xml.XmlCursor _in) throws java.io.IOException
    {
        // Reads the element at elementLevel-1; if it is empty there is nothing to skip.
        net.solbero.core.xml.ElementInfo ei = _in.levels[_in.elementLevel-1].element;
        if(ei.elementEmpty) return 0;
        // At elementLevel 2 or less it returns without reading. Deeper, readElementEnd(false)
        // consumes the rest of the element. The result is 0 in every case.
        if(_in.elementLevel <= 2) return 0;
        _in.readElementEnd(false);
        return 0;
    }
}
