/*
 * Maps the simple content of a VML office element between its text form and an integer enumeration
 * index, and writes that index back as the element's content. mapEnumeration looks text up through
 * the transform, and unmapEnumeration appends VmlOfficeTransform.names[id]; 0 stands for empty
 * content in both directions. sendEvent remembers the cursor and passes this state to the office
 * namespace handler, or emits start and text itself when none is registered. unbind later rewrites
 * enumIndex into the current element if dataPending is set.
 */
package net.solbero.transform.xsd.openxml.vml.office;

public final class VmlOfficeEnumTypeHandler implements net.solbero.core.xml.EnumerationMapper
{
    @Override
    public void readData(net.solbero.core.xml.XmlCursor stream)
        throws java.io.IOException
    {
        dataPending = false;
        // Clears dataPending and has the cursor read the simple content, so an unbind straight
        // after reading keeps the parsed text.
        stream.readSimpleContent();
	
    }

    @Override
    public boolean isModified()
    {
        return modified;
    }

    @Override
    public void unbind()
        throws java.io.IOException
    {
        if (!dataPending) return;
        dataPending = false;
        net.solbero.core.xml.XmlCursor stream = this.stream;
        net.solbero.core.xml.ElementInfo ei = stream.levels[stream.elementLevel].element;
        stream.protectBuffer(ei.buf);
        writeSimpleContent(stream, ei);
    }

    /**
     * Appends the text for enumIndex at the end of ei.buf and points the content span at it. For
     * example, enumIndex 0 appends nothing and leaves simpleContentLength at 0, so no text event
     * follows.
     */
    public void writeSimpleContent(net.solbero.core.xml.TransformLookup stream, net.solbero.core.xml.ElementInfo ei)
        throws java.io.IOException
    {
        ei.modified = true;
        StringBuffer buf = ei.buf;
        ei.simpleContentOffset = ei.buf.length();
	
        unmapEnumeration(buf,enumIndex);
        ei.simpleContentLength = ei.buf.length() - ei.simpleContentOffset;
    }

    @Override
    public void write(net.solbero.core.xml.TransformLookup p, net.solbero.core.xml.NamespaceResolver nr, net.solbero.core.xml.XmlNamespace ns, String elementName, net.solbero.core.xml.ElementInfo ei)
        throws java.io.IOException
    {
	// Builds a fresh element: name at offset 0, the prefix right after it unless the namespace is
	// the default, and the content appended last.
	ei.reset();
        ei.elementOffset = 0;
        ei.buf.append(elementName);
        ei.elementLength = ei.buf.length();
        ei.elementNamespace = ns;
        if (ei.elementNamespace == ei.defaultNamespace)
        {
            ei.prefixLength = 0;
        } else {
            String prefix = ei.mapNamespace(ei.elementNamespace, nr);
            ei.prefixOffset = ei.buf.length();
            ei.buf.append(prefix);
            ei.prefixLength = ei.buf.length() - ei.prefixOffset;
        }
        
        writeSimpleContent(p,ei);
    }


   @Override
   public int mapEnumeration(StringBuffer sb, int offset, int length)
        throws net.solbero.core.TransformException
   {
        // Empty text maps to 0 without a lookup, matching unmapEnumeration's handling of 0.
        if (length == 0) return 0;
        return transform.lookupAttributeId(sb,offset,length);
    }

    @Override
    public void unmapEnumeration(StringBuffer stream, int id)
        throws net.solbero.core.TransformException
    {
        // Index 0 appends nothing; any other id indexes names directly, so ids must lie within
        // that array.
        if (id == 0)
            return;
        stream.append(VmlOfficeTransform.names[id]);
   }

  
    @Override
    public void sendEvent(net.solbero.core.xml.XmlCursor stream)
        throws java.io.IOException
    {
        this.stream = stream;
        net.solbero.core.xml.ParseState level = stream.levels[stream.elementLevel];
        net.solbero.core.xml.ElementInfo ei = level.element;
        net.solbero.core.xml.ElementEventListener eventHandler = stream.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_vml_office);
        
        if (eventHandler != null)
        {
            ((OfficeEventHandler)eventHandler).startElement34(level.elementId,
                    ei,this);
        } else {
            stream.eventHandler.startElement(ei);
            // Without a namespace handler, the content goes out as one text event, skipped when
            // its length is 0.
            if (ei.simpleContentLength > 0)
                stream.eventHandler.text(ei.buf,ei.simpleContentOffset,ei.simpleContentLength);
        } 
    }

    @Override
    public void sendEndEvent(net.solbero.core.xml.XmlCursor stream)
        throws java.io.IOException
    {
        net.solbero.core.xml.ParseState level = stream.levels[stream.elementLevel];
        net.solbero.core.xml.ElementEventListener eventHandler =  stream.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_vml_office);
        
        if (eventHandler != null)
        {
            ((OfficeEventHandler)eventHandler).endElement33(level.elementId, level.element);
        } else {
            stream.eventHandler.endElement(level.element);
        }
    }

    @Override
    public void setVariables(net.solbero.core.xml.XmlCursor stream)
    {
    }

    public net.solbero.core.xml.XmlCursor stream;

    // Below the top levels, a non-empty parent is read through to its end tag.
    @Override
    public int moveNextChild(net.solbero.core.xml.XmlCursor stream)
        throws java.io.IOException
    {
        net.solbero.core.xml.ParseState level = stream.levels[stream.elementLevel - 1];
        if (! level.element.elementEmpty && (stream.elementLevel > 2))
        {
            stream.readElementEnd(false);
        }
        return 0;
    }

    VmlOfficeTransform transform;
    public VmlOfficeEnumTypeHandler(VmlOfficeTransform p)
    {
        transform = p; 
    }

    public VmlOfficeEnumTypeHandler()
    {
	this(null);
    }

    @Override
    public boolean resolveRef(net.solbero.core.xml.XmlCursor stream, int id, net.solbero.core.xml.StreamState ss)
    { return false; }
    /**
     * Cleared by readData and unbind; when it is true, unbind writes enumIndex into the cursor's
     * current element.
     */
    public boolean dataPending;
    public boolean modified;

    /**
     * Value written by writeSimpleContent; 0 yields empty content.
     */
    public int enumIndex;

}
