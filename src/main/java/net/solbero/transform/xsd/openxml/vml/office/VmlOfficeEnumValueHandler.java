/*
 * Converts an office-namespace element's simple content between text and an integer index, and can
 * write an index back as that element's content. Text goes to an index through the transform's
 * lookupAttributeId, and an index goes back to text through VmlOfficeTransform.names, with 0
 * meaning empty either way. sendEvent keeps the cursor for a later unbind and offers this state to
 * the office namespace handler; without one it emits the start event and any content directly.
 * unbind rewrites the content from enumIndex only while dataPending is set.
 */
package net.solbero.transform.xsd.openxml.vml.office;

public final class VmlOfficeEnumValueHandler implements net.solbero.core.xml.EnumerationMapper
{
    @Override
    public void readData(net.solbero.core.xml.XmlCursor stream)
        throws java.io.IOException
    {
        dataPending = false;
        // Resets dataPending and reads the element's text through the cursor, leaving the parsed
        // content in place for output.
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
        // Does nothing unless dataPending is set; the flag is cleared first, so a second call
        // writes nothing.
        if (!dataPending) return;
        dataPending = false;
        net.solbero.core.xml.XmlCursor stream = this.stream;
        net.solbero.core.xml.ElementInfo ei = stream.levels[stream.elementLevel].element;
        stream.protectBuffer(ei.buf);
        writeSimpleContent(stream, ei);
    }

    /**
     * The new content span starts at the current buffer end, and its length is whatever
     * unmapEnumeration appended. For example, with enumIndex 0 the offset is set but the length
     * stays 0.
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
	// Rebuilds the element from nothing: name at offset 0, the prefix after it only outside the
	// default namespace, and the content last.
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
        // A zero-length slice maps to 0 directly, the same value that unmapEnumeration turns back
        // into empty text.
        if (length == 0) return 0;
        return transform.lookupAttributeId(sb,offset,length);
    }

    @Override
    public void unmapEnumeration(StringBuffer stream, int id)
        throws net.solbero.core.TransformException
    {
        // 0 appends nothing; other ids index the shared names array directly.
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
            ((OfficeEventHandler)eventHandler).startElement38(level.elementId,
                    ei,this);
        } else {
            stream.eventHandler.startElement(ei);
            // Fallback path: one start event, then the content as one text event only when its
            // length is above 0.
            if (ei.simpleContentLength > 0)
                stream.eventHandler.text(ei.buf,ei.simpleContentOffset,ei.simpleContentLength);
        } 
    }

    @Override
    public void sendEndEvent(net.solbero.core.xml.XmlCursor stream)
        throws java.io.IOException
    {
        // End events go to the same handler choice as start events, without this state.
        net.solbero.core.xml.ParseState level = stream.levels[stream.elementLevel];
        net.solbero.core.xml.ElementEventListener eventHandler =  stream.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_vml_office);
        
        if (eventHandler != null)
        {
            ((OfficeEventHandler)eventHandler).endElement37(level.elementId, level.element);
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
    public VmlOfficeEnumValueHandler(VmlOfficeTransform p)
    {
        transform = p; 
    }

    public VmlOfficeEnumValueHandler()
    {
	this(null);
    }

    @Override
    public boolean resolveRef(net.solbero.core.xml.XmlCursor stream, int id, net.solbero.core.xml.StreamState ss)
    { return false; }
    /**
     * Cleared by readData and unbind; while it is true, unbind writes enumIndex as the current
     * element's content.
     */
    public boolean dataPending;
    public boolean modified;

    /**
     * Index rendered by writeSimpleContent; 0 yields empty content.
     */
    public int enumIndex;

}
