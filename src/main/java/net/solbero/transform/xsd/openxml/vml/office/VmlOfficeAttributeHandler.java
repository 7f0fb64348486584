/*
 * Holds two optional enumeration-valued attributes, ext and type, for an element in the VML office
 * namespace, and writes them into an ElementInfo as offset/length spans of its shared buffer.
 * sendEvent records the cursor and hands this state to the office namespace handler, or emits a
 * plain start event when none is registered. unbind later rewrites the attributes into the
 * cursor's current element, but only while pending is set. write builds a whole element from
 * scratch, name and prefix first and then the attributes. The flags extAttribute and typeAttribute
 * choose which attributes are written; enumIndex and typeIndex supply their values.
 */
package net.solbero.transform.xsd.openxml.vml.office;

public final class VmlOfficeAttributeHandler implements Cloneable, net.solbero.core.xml.CursorState
{
    @Override
    public final void readData(net.solbero.core.xml.XmlCursor stream)
        throws java.io.IOException
    {
        // Consumes nothing from the cursor; it only clears pending, so a following unbind leaves
        // the element as parsed.
        pending = false;
        
    }

    @Override
    public boolean isModified()
    {
        return modified;
    }

    @Override
    public final void unbind()
        throws java.io.IOException
    {
        // Only a pending state rewrites anything, and the flag is cleared before writing, so
        // repeated unbind calls write once.
        if (! pending) return;
        pending = false;
        net.solbero.core.xml.XmlCursor stream = this.stream;
        net.solbero.core.xml.ElementInfo ei = stream.levels[stream.elementLevel].element;
        net.solbero.core.xml.ElementInfo ei2 = stream.levels[stream.elementLevel].element;
        // The element's buffer is protected before writeAttributes appends new spans onto it.
        stream.protectBuffer(ei.buf);
        writeAttributes(stream,ei2,ei);
    }

    @Override
    public final void write(net.solbero.core.xml.TransformLookup p, net.solbero.core.xml.NamespaceResolver nr, net.solbero.core.xml.XmlNamespace ns, String elementName, net.solbero.core.xml.ElementInfo ei)
        throws java.io.IOException
    {
	// The element name goes at offset 0 and the prefix is appended right after it. For name
	// "shape" and prefix "o" the buffer becomes "shapeo", with elementLength 5, prefixOffset 5 and
	// prefixLength 1. In the default namespace no prefix is stored.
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
        
        writeAttributes(p,nr,ei);
    }

    public final void writeAttributes(net.solbero.core.xml.TransformLookup p, net.solbero.core.xml.NamespaceResolver nr, net.solbero.core.xml.ElementInfo ei)
        throws java.io.IOException
    {
        // attributeCount restarts at 0, so existing attribute slots are overwritten from the
        // front. ei.attributes needs room for two entries when both flags are set.
        ei.modified = true;
        net.solbero.core.xml.ElementInfo.AttributeInfo attr = null;
        int offset;
        offset = 0;
        ei.attributeCount = offset;
        if (extAttribute)
        {
             StringBuffer buf;
             // A slot is allocated only when empty, so AttributeInfo objects are reused across
             // rewrites.
             if (ei.attributes[ei.attributeCount] == null) ei.attributes[ei.attributeCount] = ei.newAttribute();
            attr = ei.attributes[ei.attributeCount];
            ++ei.attributeCount;
            attr.kind = 0;
            buf = ei.buf;
            // Each attribute appends value, then name, then prefix to the same buffer, and each
            // span is recorded as the buffer length before and after its append.
            attr.valueOffset = buf.length();
            // The ext mapper is looked up once and cached on the transform, where later calls find
            // it.
            if (transform.deferredHandler8 == null)
            {
                transform.deferredHandler8 = p.getForeignType(net.solbero.core.xml.XmlNamespace.openxml_vml_main, "ST_Ext");
            }
            ((net.solbero.core.xml.EnumerationMapper) transform.deferredHandler8).unmapEnumeration(buf,enumIndex);
            attr.valueLength = buf.length() - attr.valueOffset;
            attr.nameOffset = buf.length();
            buf.append("ext");
            attr.nameLength = buf.length() - attr.nameOffset;
            attr.namespace = net.solbero.core.xml.XmlNamespace.openxml_vml_main;
            String prefix = ei.mapNamespace(attr.namespace,nr);
            attr.prefixOffset = buf.length();
            buf.append(prefix);
            attr.prefixLength = buf.length() - attr.prefixOffset;
        }
        // type is written after ext, unprefixed and in unknownNamespace, so it lands in slot 0
        // when ext is off and in slot 1 otherwise.
        if (typeAttribute)
        {
             StringBuffer buf;
             if (ei.attributes[ei.attributeCount] == null) ei.attributes[ei.attributeCount] = ei.newAttribute();
            attr = ei.attributes[ei.attributeCount];
            ++ei.attributeCount;
            attr.kind = 0;
            buf = ei.buf;
            attr.valueOffset = buf.length();
            transform.fillType.unmapEnumeration(buf,typeIndex);
            attr.valueLength = buf.length() - attr.valueOffset;
            attr.nameOffset = buf.length();
            buf.append("type");
            attr.nameLength = buf.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
        }
	
    }

    
    
    @Override
    public final Object clone()
    {
	try {
	    // The copy shares every field except the cursor, which is cleared so the clone is not tied
	    // to the original's stream until its own sendEvent.
	    VmlOfficeAttributeHandler result = (VmlOfficeAttributeHandler) super.clone();
	    result.stream = null;
	    return result;
	} catch (CloneNotSupportedException e)
	{
            // Unreachable because the class implements Cloneable.
            throw new Error("Can't happen???");
	}
    }

    @Override
    public void setVariables(net.solbero.core.xml.XmlCursor stream) throws java.io.IOException
    {
    }

    /**
     * Set by sendEvent and read by unbind and resolveRef; null on a fresh clone.
     */
    public net.solbero.core.xml.XmlCursor stream;

    @Override
    public final void sendEvent(net.solbero.core.xml.XmlCursor stream)
        throws java.io.IOException
    {
        this.stream = stream;
        net.solbero.core.xml.ParseState level = stream.levels[stream.elementLevel];
        // With an office handler registered, this state is passed along with the start event and
        // the handler is stored on the level as its namespaceHandler. Otherwise only the element
        // info reaches the cursor's default handler.
        net.solbero.core.xml.ElementEventListener eventHandler =  stream.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_vml_office);
        if (eventHandler != null)
        {
            ((OfficeEventHandler)eventHandler).startElement25(level.elementId, level.element,this);
            level.namespaceHandler = eventHandler;
        } else {
            stream.eventHandler.startElement(level.element);
        }
    }

    @Override
    public final void sendEndEvent(net.solbero.core.xml.XmlCursor stream)
        throws java.io.IOException
    {
        net.solbero.core.xml.ParseState level = stream.levels[stream.elementLevel];
        // End events make the same choice of handler as sendEvent, but without passing this state.
        net.solbero.core.xml.ElementEventListener eventHandler =  stream.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_vml_office);
        
        if (eventHandler != null)
        {
            ((OfficeEventHandler)eventHandler).endElement24(level.elementId, level.element); 
        } else {
            stream.eventHandler.endElement(level.element);
        }
    }

    // Re-activates the cursor saved by sendEvent; the given cursor is not used.
    @Override
    public boolean resolveRef(net.solbero.core.xml.XmlCursor cursor, int id, net.solbero.core.xml.StreamState ss)
        throws java.io.IOException
    {
        net.solbero.core.xml.XmlCursor stream = this.stream;
        boolean result = false;
        this.stream = stream;
        this.stream.makeActive();
        
        return result;
    }

    // Below the top levels, a non-empty parent is read through to its end tag.
    @Override
    public final int moveNextChild(net.solbero.core.xml.XmlCursor stream)
        throws java.io.IOException
    {
        net.solbero.core.xml.ParseState level = stream.levels[stream.elementLevel - 1];
        if (! level.element.elementEmpty && (stream.elementLevel > 2))
        {
            stream.readElementEnd(false);
        }
        return 0;
    }

    private boolean initialized = false;
    final VmlOfficeTransform transform;

    public VmlOfficeAttributeHandler(VmlOfficeTransform p)
    {
        transform = p; 
    }

    public VmlOfficeAttributeHandler()
    {
	transform = null;
    }
    /**
     * Index handed to the cached ext mapper; typeIndex likewise feeds transform.fillType for the
     * type attribute.
     */
    public int enumIndex;
    public int typeIndex;
    public boolean typeAttribute;
    public boolean extAttribute;
    public boolean modified;
    /**
     * Cleared by readData and unbind; while it is true, unbind rewrites the current element's
     * attributes.
     */
    public boolean pending;
}
