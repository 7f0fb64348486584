package net.solbero.transform.xsd.openxml.wordprocessing;

import java.io.IOException;

/**
 * Cursor state for a wordprocessing element carrying a single enumerated "val" attribute.
 */
public final class EnumValueWriter implements Cloneable, net.solbero.core.xml.CursorState
{
    /** The Transform for the schema. */
    final MsooxWordProcessingTransform transform;

    /**
     * Leaves transform set, which writeEnumAttribute needs to turn enumValue back into text.
     */
    public EnumValueWriter (MsooxWordProcessingTransform transform)
    { this.transform = transform; }

    /**
     * Leaves transform null, so an instance built this way cannot run writeEnumAttribute.
     */
    public EnumValueWriter ()
    { this.transform = null; }

    /** pending == true if fields from the parse have not been mapped to the holder class. */
    public boolean pending;

    /** modified == true if the holder class has been modified. */
    public boolean modified;

    private boolean ready = false;

    public int enumValue;

    /** The context object containing the document parser. */
    public net.solbero.core.xml.XmlCursor context;

    @Override
    public final void readData (net.solbero.core.xml.XmlCursor src) throws IOException
    { this.pending = false; }

    @Override
    public boolean isModified()
    { return modified; }

    /** Map data from the local data variables to the holder class. */
    @Override
    public final void unbind() throws IOException
    {
        // The attribute is rewritten at most once per parse. Pending is cleared before writing, so
        // a second call does nothing.
        if (!pending) return;
        pending = false;
        net.solbero.core.xml.XmlCursor context = this.context;
        net.solbero.core.xml.ElementInfo oldElement = context.levels[context.elementLevel].element;
        net.solbero.core.xml.ElementInfo newElement = context.levels[context.elementLevel].element;
        // Protects the element's buffer before new attribute text is appended to it.
        context.protectBuffer(oldElement.buf);
        writeEnumAttribute(context, newElement, oldElement);
    }

    /**
     * This overrides the default method to handle attributes before writing out.
     * @param lookup The TransformLookup object to use
     * @param namespaces The namespace map to use
     * @param xmlns The initial namespace for the element
     * @param prefix The prefix string with the element name
     * @param tag The ElementInfo to use for output
     */
    @Override
    public final void write(net.solbero.core.xml.TransformLookup lookup,
                            net.solbero.core.xml.NamespaceResolver namespaces,
                            net.solbero.core.xml.XmlNamespace xmlns, java.lang.String prefix, net.solbero.core.xml.ElementInfo tag) throws IOException
    {
        // Reset comes first because every offset below assumes the element name starts at 0 in
        // buf. So elementLength equals the length of the prefix string.
        tag.reset();
        tag.elementOffset = 0;
        tag.buf.append(prefix);
        tag.elementLength = tag.buf.length();
        tag.elementNamespace = xmlns;
        // This is an identity comparison. A namespace prefix is written only when the element's
        // namespace is a different object from the default namespace.
        if (tag.elementNamespace == tag.defaultNamespace)
            tag.prefixLength = 0;
        else
        {
            String xmlns_prefix = tag.mapNamespace (tag.elementNamespace, namespaces);
            // The namespace prefix is stored after the element name in the same buffer. Its length
            // is the buffer's growth from that point.
            tag.prefixOffset = tag.buf.length();
            tag.buf.append (xmlns_prefix);
            tag.prefixLength = tag.buf.length() - tag.prefixOffset;
        }
        writeEnumAttribute(lookup, namespaces, tag);
    }

    /**
     * Replaces the element's attributes with the enumerated value as the "val" attribute.
     */
    public final void writeEnumAttribute(net.solbero.core.xml.TransformLookup lookup,
                         net.solbero.core.xml.NamespaceResolver namespaces,
                         net.solbero.core.xml.ElementInfo element) throws IOException
    {
        // Resetting attributeCount to 0 drops every attribute already on the element, so only
        // "val" remains. The element is also flagged as modified.
        element.modified = true;
        element.attributeCount = 0;
        java.lang.String attrPrefix = null;

        // Attribute slots are reused across writes. A new AttributeInfo is allocated only when
        // this slot has never been filled.
        if (element.attributes[element.attributeCount] == null)
            element.attributes[element.attributeCount] = element.newAttribute();
        net.solbero.core.xml.ElementInfo.AttributeInfo ai = element.attributes[element.attributeCount++];
        ai.kind = 0;
        java.lang.StringBuffer buf = element.buf;
        // Value, name and prefix are appended to one shared buffer in that order. Each length is
        // how much the buffer grew. For example, a value starting at 12 that leaves the buffer at
        // 18 gives valueLength 6.
        ai.valueOffset = buf.length();
        // The enumeration mapper turns the int enumValue back into its schema text.
        transform.enumerationMapper.unmapEnumeration(buf, enumValue);
        ai.valueLength = buf.length() - ai.valueOffset;
        ai.nameOffset = buf.length();
        buf.append("val");
        ai.nameLength = buf.length() - ai.nameOffset;
        // The prefix for the wordprocessing namespace is looked up once and then reused.
        if (attrPrefix == null) attrPrefix = namespaces.getMappedNamespace
                                            (net.solbero.core.xml.XmlNamespace.openxml_wordprocessing);
        ai.prefixOffset = buf.length();
        buf.append(attrPrefix);
        ai.prefixLength = buf.length() - ai.prefixOffset;
        ai.namespace = net.solbero.core.xml.XmlNamespace.openxml_wordprocessing;
    }

    @Override
    public final Object clone ()
    {
        try {
            EnumValueWriter copy = (EnumValueWriter) super.clone();
            // The copy shares transform and enumValue but drops the cursor. It must be given a
            // context through sendEvent before unbind can run.
            copy.context = null;
            return copy; }
        catch (CloneNotSupportedException e)
        { throw new Error("Can't happen???"); }
    }

    @Override
    public void setVariables (net.solbero.core.xml.XmlCursor context) throws IOException
    {
    }

    /** preparation done - send the event. */
    @Override
    public final void sendEvent(net.solbero.core.xml.XmlCursor context) throws IOException
    {
        // The cursor is kept here because unbind later reads the current level from it.
        this.context = context;
        net.solbero.core.xml.ParseState state = context.levels[context.elementLevel];
        net.solbero.core.xml.ElementEventListener namespaceHandler =
          context.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_wordprocessing);
        // If a wordprocessing handler is registered, the typed start callback receives this state
        // and the handler is recorded on the parse state. Otherwise the generic startElement event
        // is sent.
        if (namespaceHandler != null)
        {
            ((
net.solbero.transform.xsd.openxml.wordprocessing.WordprocessingHandler)namespaceHandler
            ).handle (state.elementId, state.element, this);
            state.namespaceHandler = namespaceHandler;
        }
        else
            context.eventHandler.startElement (state.element);
    }

    /** preparation done - send the event. */
    @Override
    public final void sendEndEvent(net.solbero.core.xml.XmlCursor context) throws IOException
    {
        net.solbero.core.xml.ParseState state = context.levels[context.elementLevel];
        net.solbero.core.xml.ElementEventListener namespaceHandler =
          context.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_wordprocessing);
        // This must pick the same branch as sendEvent, so typed start and end callbacks stay
        // paired.
        if (namespaceHandler != null)
            ((
net.solbero.transform.xsd.openxml.wordprocessing.WordprocessingHandler)namespaceHandler
            ).afterEnumValueWriter (state.elementId, state.element);
        else
            context.eventHandler.endElement (state.element);
    }

    @Override
    public boolean resolveRef (net.solbero.core.xml.XmlCursor src, int i, net.solbero.core.xml.StreamState state) throws IOException
    {
        this.context = context;
        this.context.makeActive();
        boolean match = false;
        return match;
    }

    @Override
    public final int moveNextChild(net.solbero.core.xml.XmlCursor context) throws java.io.IOException
    {
        // The element end is read only when the parent element is not empty and the depth is
        // greater than 2. This method always returns 0.
        if (!context.levels[context.elementLevel-1].element.elementEmpty
            && context.elementLevel > 2)
        context.readElementEnd(false);
        return 0;
    }
}
