package net.solbero.transform.xsd.openxml.drawing.diagram;

/**
 * Binding for a drawing diagram element whose simple content is an
 * enumeration value.
 */
public final class EnumContentBinding
    implements net.solbero.core.xml.EnumerationMapper
{
    /** the index of the enum value. */
    public int enumIndex;
    /** true if the element requires an "unbind" event */
    public boolean pendingUnbind;
    /** true if the element has been modified */
    public boolean modified;
    /** the parsing context associated with the value. */
    public net.solbero.core.xml.XmlCursor context;
    /**
     * May be null; mapEnumeration then throws when asked for a non-empty value.
     */
    DrawingDiagramTransform transform;

    public EnumContentBinding(DrawingDiagramTransform transform)
    {
        this.transform = transform;
    }
    public EnumContentBinding()
    {
        this((DrawingDiagramTransform) null);
    }

    @Override
    public void readData(net.solbero.core.xml.XmlCursor context)
        throws java.io.IOException
    {
        pendingUnbind = false;
        // The enum text is read as simple content; enumIndex is not set in this method.
        context.readSimpleContent();
    }

    @Override
    public boolean isModified() {
        return modified;
    }

    @Override
    public void unbind()
        throws java.io.IOException
    {
        if (!pendingUnbind)
        {
            return;
        }
        pendingUnbind = false;
        net.solbero.core.xml.XmlCursor context = this.context;
        net.solbero.core.xml.ElementInfo current = context.levels[context.elementLevel].element;
        // The buffer is protected before writeValue appends the enum name to it.
        context.protectBuffer(current.buf);

        writeValue(context, current);
    }

    // write the value for an element.
    public void writeValue(net.solbero.core.xml.TransformLookup context,
        net.solbero.core.xml.ElementInfo mark)
        throws java.io.IOException
    {
        mark.modified = true;
        StringBuffer buf = mark.buf;
        // The content is appended at the end of the buffer, after any name and prefix.
        mark.simpleContentOffset = mark.buf.length();
        // With enumIndex 0 nothing is appended, so simpleContentLength is 0.
        unmapEnumeration(buf, enumIndex);
        mark.simpleContentLength = mark.buf.length() - mark.simpleContentOffset;

    }

    @Override
    public void write(net.solbero.core.xml.TransformLookup context,
        net.solbero.core.xml.NamespaceResolver resolver,
        net.solbero.core.xml.XmlNamespace namespace,
        java.lang.String localName,
        net.solbero.core.xml.ElementInfo mark)
        throws java.io.IOException
    {
        mark.reset();
        mark.elementOffset = 0;
        mark.buf.append(localName);
        mark.elementLength = mark.buf.length();

        mark.elementNamespace = namespace;
        if (mark.elementNamespace == mark.defaultNamespace)
        {
            mark.prefixLength = 0;
        }
        else
        {
            String prefix = mark.mapNamespace(mark.elementNamespace, resolver);
            mark.prefixOffset = mark.buf.length();
            mark.buf.append(prefix);
            mark.prefixLength = mark.buf.length() - mark.prefixOffset;
        }
        writeValue(context, mark);
    }

    @Override
    public void setVariables(net.solbero.core.xml.XmlCursor context)
    {
        // this is a leaf, so do nothing...
    }

    // Get the enum code from the buffer containing the enum value.
    @Override
    public int mapEnumeration(StringBuffer buf, int off, int len)
        throws net.solbero.core.TransformException
    {
        // Empty text maps to code 0, the same code that unmapEnumeration writes back as empty
        // content.
        if (len == 0)
        {
            return 0;
        }
        return transform.lookupNameCode(buf, off, len);
    }

    // Get the string name of the enum value.
    @Override
    public void unmapEnumeration(StringBuffer buf, int value)
        throws net.solbero.core.TransformException
    {
        // Code 0 means no value; any other code must be a valid index into elementNames.
        if (value == 0)
        {
            return;
        }
        // append the name from the predefined table of values
        buf.append(DrawingDiagramTransform.elementNames[value]);
    }

    /**
     * Sends the start event and the text content for this element, either
     * to the namespace handler or to the cursor's event handler.
     */
    @Override
    public void sendEvent(net.solbero.core.xml.XmlCursor context)
        throws java.io.IOException
    {
        this.context = context;
        net.solbero.core.xml.ParseState state = context.levels[context.elementLevel];
        net.solbero.core.xml.ElementInfo info = state.element;
        net.solbero.core.xml.ElementEventListener handler = context.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_drawing_diagram);
        if (handler != null)
        {
            ((DiagramElementHandler2)handler).handle(state.elementId, info, this);
        }
        else
        {
            context.eventHandler.startElement(info);
            // A text event is sent only when the content is non-empty.
            if (info.simpleContentLength > 0)
            {
                context.eventHandler.text(info.buf, info.simpleContentOffset,
                    info.simpleContentLength);
            }
        }
    }

    /**
     * Sends the end event for this element, either to the namespace
     * handler or to the cursor's event handler.
     */
    @Override
    public void sendEndEvent(net.solbero.core.xml.XmlCursor context)
        throws java.io.IOException
    {
        net.solbero.core.xml.ParseState state = context.levels[context.elementLevel];
        net.solbero.core.xml.ElementEventListener handler = context.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_drawing_diagram);
        if (handler != null)
        {
            ((DiagramElementHandler2)handler).visitEnumContentBinding(state.elementId, state.element);
        }
        else
        {
            context.eventHandler.endElement(state.element);
        }
    }

    /**
     * This method is called to determine the next child of the element.
     * A simple content element has no children, so only its end is read.
     */
    @Override
    public int moveNextChild(net.solbero.core.xml.XmlCursor context)
        throws java.io.IOException
    {
        if (context.levels[context.elementLevel - 1].element.elementEmpty)
        {
            // this is an empty element, so return 0 to indicate
            // we didn't set up the element.
            return 0;
        }
        // At level 2 or above the element end is not read here; 0 is still returned.
        if (context.elementLevel <= 2)
        {
            return 0;
        }
        // No child is ever set up, so only the end is consumed and 0 is always returned.
        context.readElementEnd(false);
        return 0;
    }

    @Override
    public boolean resolveRef(net.solbero.core.xml.XmlCursor context,
        int parentId,
        net.solbero.core.xml.StreamState streamState)
    {
        return false;
    }

}
