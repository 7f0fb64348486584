/*
 * Lays out one font-signature element in an ElementInfo's shared character buffer: the element
 * name, an optional namespace prefix, and six attributes, each recorded as an offset and length
 * into that buffer. write lays down the name and prefix and then calls writeBufferAttributes;
 * unbind rewrites the attributes of the cursor's current element when pending is set. sendEvent
 * stores the cursor in context and routes the start event to the wordprocessing handler if one is
 * registered, or to the cursor's generic handler otherwise; sendEndEvent mirrors this for the end
 * event. unbind reads context, so sendEvent must run on an instance before unbind can do any work.
 */
package net.solbero.transform.xsd.openxml.wordprocessing;

import java.io.IOException;

/**
 * Cursor state for a font signature element carrying the usb0-usb3 and csb0-csb1 bitfields.
 */
public final class FontSignatureWriter implements Cloneable, net.solbero.core.xml.CursorState
{
    /** The Transform for the schema. */
    final MsooxWordProcessingTransform transform;

    /** CursorState for the Transform. */
    public FontSignatureWriter (MsooxWordProcessingTransform transform)
    { this.transform = transform; }

    /** CursorState for the Transform. */
    public FontSignatureWriter ()
    { this.transform = null; }

    /** pending == true if fields from the parse have not been mapped to the holder class. */
    public boolean pending;

    /** modified == true if the holder class has been modified. */
    public boolean modified;

    private boolean ready = false;

    /**
     * Each buffer holds the raw bits for the attribute of the same name. A null buffer still
     * yields that attribute, with an empty value.
     */
    public java.nio.ByteBuffer usb0Bits;
    public java.nio.ByteBuffer usb1Bits;
    public java.nio.ByteBuffer usb2Bits;
    public java.nio.ByteBuffer usb3Bits;
    public java.nio.ByteBuffer csb0Bits;
    public java.nio.ByteBuffer csb1Bits;

/**
 * Set by sendEvent, read by unbind and resolveRef, and cleared on clones.
 */
public net.solbero.core.xml.XmlCursor context;
   
    /**
     * Only clears pending; nothing is copied from the source cursor.
     */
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
        // Returns at once unless pending, and clears the flag before writing, so a second call
        // does nothing.
        if (!pending) return;
        pending = false;
        net.solbero.core.xml.XmlCursor context = this.context;
        // Both names refer to the same ElementInfo at the current level. Its buffer is passed to
        // protectBuffer before any attributes are appended to it.
        net.solbero.core.xml.ElementInfo oldElement = context.levels[context.elementLevel].element;
        net.solbero.core.xml.ElementInfo newElement = context.levels[context.elementLevel].element;
        context.protectBuffer(oldElement.buf);
        writeBufferAttributes(context, newElement, oldElement);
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
        // elementLength is taken as the whole buffer length, which equals the name length only
        // when reset leaves the buffer empty, since the name starts at offset 0.
        tag.reset();
        tag.elementOffset = 0;
        tag.buf.append(prefix);
        tag.elementLength = tag.buf.length();
        tag.elementNamespace = xmlns;
        // Namespaces are compared by identity. A match with the default stores no prefix;
        // otherwise the mapped prefix follows the name. For example, name "sig" and prefix "w"
        // give prefixOffset 3 and prefixLength 1.
        if (tag.elementNamespace == tag.defaultNamespace)
            tag.prefixLength = 0;
        else
        {
            String xmlns_prefix = tag.mapNamespace (tag.elementNamespace, namespaces);
            tag.prefixOffset = tag.buf.length();
            tag.buf.append (xmlns_prefix);
            tag.prefixLength = tag.buf.length() - tag.prefixOffset;
        }
        // Attributes are appended after the name and prefix in the same buffer, so the offsets
        // already recorded stay valid.
        writeBufferAttributes(lookup, namespaces, tag);
    }

    /**
     * Replaces the element's attributes with the six encoded signature bitfields.
     */
    public final void writeBufferAttributes(net.solbero.core.xml.TransformLookup lookup,
                         net.solbero.core.xml.NamespaceResolver namespaces,
                         net.solbero.core.xml.ElementInfo t) throws IOException
    {
        // Setting attributeCount to 0 drops earlier attributes, but their AttributeInfo slots are
        // reused; newAttribute is called only for a null slot. The attributes array needs at least
        // six slots.
        t.modified = true;
        t.attributeCount = 0;
        java.lang.String attrPrefix = null;

        if (t.attributes[t.attributeCount] == null)
            t.attributes[t.attributeCount] = t.newAttribute();
        net.solbero.core.xml.ElementInfo.AttributeInfo ai = t.attributes[t.attributeCount++];
        ai.kind = 0;
        java.lang.StringBuffer buf = t.buf;
        // Each attribute appends its value, then its name, then its prefix, recording each start
        // and length. For example, if the buffer holds 4 chars and encoding usb0 adds 8, then
        // valueOffset is 4, valueLength 8, nameOffset 12, nameLength 4 and prefixOffset 16.
        ai.valueOffset = buf.length();
        if (usb0Bits != null)
            net.solbero.core.xml.HexCodec.encode(usb0Bits, buf);
        ai.valueLength = buf.length() - ai.valueOffset;
        ai.nameOffset = buf.length();
        buf.append("usb0");
        ai.nameLength = buf.length() - ai.nameOffset;
        // The prefix is resolved on the first block and reused by the next five, whose null checks
        // find it set. The lookup is only repeated if it returned null.
        if (attrPrefix == null) attrPrefix = namespaces.getMappedNamespace(net.solbero.core.xml.XmlNamespace.openxml_wordprocessing);
        ai.prefixOffset = buf.length();
        buf.append(attrPrefix);
        ai.prefixLength = buf.length() - ai.prefixOffset;
        ai.namespace = net.solbero.core.xml.XmlNamespace.openxml_wordprocessing;

        // Same pattern as above, with attributeCount advancing one slot per block; the order is
        // fixed as usb0, usb1, usb2, usb3, csb0, csb1.
        if (t.attributes[t.attributeCount] == null)
            t.attributes[t.attributeCount] = t.newAttribute();
        ai = t.attributes[t.attributeCount++];
        ai.kind = 0;
        // Re-reading t.buf gives the same buffer; every value, name and prefix shares it.
        buf = t.buf;
        ai.valueOffset = buf.length();
        if (usb1Bits != null)
            net.solbero.core.xml.HexCodec.encode(usb1Bits, buf);
        ai.valueLength = buf.length() - ai.valueOffset;
        ai.nameOffset = buf.length();
        buf.append("usb1");
        ai.nameLength = buf.length() - ai.nameOffset;
        if (attrPrefix == null) attrPrefix = namespaces.getMappedNamespace(net.solbero.core.xml.XmlNamespace.openxml_wordprocessing);
        ai.prefixOffset = buf.length();
        buf.append(attrPrefix);
        ai.prefixLength = buf.length() - ai.prefixOffset;
        ai.namespace = net.solbero.core.xml.XmlNamespace.openxml_wordprocessing;

        if (t.attributes[t.attributeCount] == null)
            t.attributes[t.attributeCount] = t.newAttribute();
        ai = t.attributes[t.attributeCount++];
        ai.kind = 0;
        buf = t.buf;
        ai.valueOffset = buf.length();
        if (usb2Bits != null)
            net.solbero.core.xml.HexCodec.encode(usb2Bits, buf);
        ai.valueLength = buf.length() - ai.valueOffset;
        ai.nameOffset = buf.length();
        buf.append("usb2");
        ai.nameLength = buf.length() - ai.nameOffset;
        if (attrPrefix == null) attrPrefix = namespaces.getMappedNamespace(net.solbero.core.xml.XmlNamespace.openxml_wordprocessing);
        ai.prefixOffset = buf.length();
        buf.append(attrPrefix);
        ai.prefixLength = buf.length() - ai.prefixOffset;
        ai.namespace = net.solbero.core.xml.XmlNamespace.openxml_wordprocessing;

        if (t.attributes[t.attributeCount] == null)
            t.attributes[t.attributeCount] = t.newAttribute();
        ai = t.attributes[t.attributeCount++];
        ai.kind = 0;
        buf = t.buf;
        ai.valueOffset = buf.length();
        if (usb3Bits != null)
            net.solbero.core.xml.HexCodec.encode(usb3Bits, buf);
        ai.valueLength = buf.length() - ai.valueOffset;
        ai.nameOffset = buf.length();
        buf.append("usb3");
        ai.nameLength = buf.length() - ai.nameOffset;
        if (attrPrefix == null) attrPrefix = namespaces.getMappedNamespace(net.solbero.core.xml.XmlNamespace.openxml_wordprocessing);
        ai.prefixOffset = buf.length();
        buf.append(attrPrefix);
        ai.prefixLength = buf.length() - ai.prefixOffset;
        ai.namespace = net.solbero.core.xml.XmlNamespace.openxml_wordprocessing;

        // The two csb fields follow the usb fields, so they always occupy attribute slots 4 and 5.
        if (t.attributes[t.attributeCount] == null)
            t.attributes[t.attributeCount] = t.newAttribute();
        ai = t.attributes[t.attributeCount++];
        ai.kind = 0;
        buf = t.buf;
        ai.valueOffset = buf.length();
        if (csb0Bits != null)
            net.solbero.core.xml.HexCodec.encode(csb0Bits, buf);
        ai.valueLength = buf.length() - ai.valueOffset;
        ai.nameOffset = buf.length();
        buf.append("csb0");
        ai.nameLength = buf.length() - ai.nameOffset;
        if (attrPrefix == null) attrPrefix = namespaces.getMappedNamespace(net.solbero.core.xml.XmlNamespace.openxml_wordprocessing);
        ai.prefixOffset = buf.length();
        buf.append(attrPrefix);
        ai.prefixLength = buf.length() - ai.prefixOffset;
        ai.namespace = net.solbero.core.xml.XmlNamespace.openxml_wordprocessing;

        if (t.attributes[t.attributeCount] == null)
            t.attributes[t.attributeCount] = t.newAttribute();
        ai = t.attributes[t.attributeCount++];
        ai.kind = 0;
        buf = t.buf;
        ai.valueOffset = buf.length();
        if (csb1Bits != null)
            net.solbero.core.xml.HexCodec.encode(csb1Bits, buf);
        ai.valueLength = buf.length() - ai.valueOffset;
        ai.nameOffset = buf.length();
        buf.append("csb1");
        ai.nameLength = buf.length() - ai.nameOffset;
        if (attrPrefix == null) attrPrefix = namespaces.getMappedNamespace(net.solbero.core.xml.XmlNamespace.openxml_wordprocessing);
        ai.prefixOffset = buf.length();
        buf.append(attrPrefix);
        ai.prefixLength = buf.length() - ai.prefixOffset;
        ai.namespace = net.solbero.core.xml.XmlNamespace.openxml_wordprocessing;
    }

    @Override
    public final Object clone ()
    {
        try {
            // Shallow copy: the clone shares transform and the six ByteBuffers with the original.
            // Because context is cleared, unbind on the clone needs a fresh sendEvent first.
            FontSignatureWriter copy = (FontSignatureWriter) super.clone();
            copy.context = null;
            return copy; }
        catch (CloneNotSupportedException e)
        { throw new Error("Can't happen???"); }
    }

    /**
     * Nothing to prepare; the bitfields are set directly through the public fields.
     */
    @Override
    public void setVariables (net.solbero.core.xml.XmlCursor context) throws IOException
    {
    }


    /** preparation done - send the event. */
    @Override
    public final void sendEvent(net.solbero.core.xml.XmlCursor context) throws IOException
    {
        // Stored first so that later unbind and resolveRef calls use this cursor.
        this.context = context;
        net.solbero.core.xml.ParseState state = context.levels[context.elementLevel];
        net.solbero.core.xml.ElementEventListener namespaceHandler =
          context.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_wordprocessing);
        // A registered handler receives this writer, so it can read or change the bitfields. It is
        // also recorded on the parse state, and the generic startElement is then skipped.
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
        // The handler is looked up again here rather than read from state.namespaceHandler, so
        // whichever handler is registered at end time gets afterFontSignatureWriter.
        if (namespaceHandler != null)
            ((
net.solbero.transform.xsd.openxml.wordprocessing.WordprocessingHandler)namespaceHandler
            ).afterFontSignatureWriter (state.elementId, state.element);
        else
            context.eventHandler.endElement (state.element);
    }

    @Override
    public boolean resolveRef (net.solbero.core.xml.XmlCursor src, int i, net.solbero.core.xml.StreamState state) throws IOException
    {
        // Activates the cursor held in context, which sendEvent set, and always reports no match.
        this.context = context;
        this.context.makeActive();
        boolean match = false;
        return match;
    }

    @Override
    public final int moveNextChild(net.solbero.core.xml.XmlCursor context) throws java.io.IOException
    {
        // The element end is read only when the parent is not empty and the level is above 2.
        // Index elementLevel-1 is read before the level test, and 0 is always returned.
        if (!context.levels[context.elementLevel-1].element.elementEmpty
            && context.elementLevel > 2)
        context.readElementEnd(false);
        return 0;
    }
}
