/*
 * Carries binary data for a wordprocessing element and serialises it through HexCodec into a
 * single "val" attribute in the element's buffer. sendEvent saves the cursor and hands this object
 * to a registered wordprocessing handler, which can fill bytes. When pending is set, unbind
 * rewrites the current element's attributes through writeValue. write first rebuilds the element's
 * name and prefix and then calls the same method, and sendEndEvent routes the closing event
 * through the same handler or through the generic listener.
 */
package net.solbero.transform.xsd.openxml.wordprocessing;

import net.solbero.core.xml.TransformLookup;
import java.io.IOException;
import java.nio.ByteBuffer;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.HexCodec;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

/**
 * Cursor state for a wordprocessing element whose "val" attribute holds binary data.
 */
public final class BinaryValueElement implements Cloneable, CursorState
{
    /**
     * Owning transform; only stored here, and null when the no-arg constructor is used.
     */
    final MsooxWordProcessingTransform transform;
    /**
     * Public request flag read by unbind; readData and unbind both reset it to false, so one
     * setting yields a single rewrite.
     */
    public boolean pending;
    public boolean modified;
    /**
     * Set by sendEvent and relied on by unbind and resolveRef; a clone starts with it cleared.
     */
    public net.solbero.core.xml.XmlCursor context;

    public BinaryValueElement(MsooxWordProcessingTransform t)
    {
		transform = t;
    }

    public BinaryValueElement() { transform = null; }

    @Override
    public final void readData(XmlCursor c) throws IOException {
        // Just clears pending; no element content is read here.
        pending = false;
    }

    @Override
    public boolean isModified()
    {
        return modified;
    }

    @Override
    public final void unbind() throws IOException
    {
        if (!pending)
            return;
        pending = false;
        XmlCursor context = this.context;
        // Targets the element at the cursor's current depth.
        ParseState pst = context.levels[context.elementLevel];
        ElementInfo element = pst.element;

        ElementInfo subElement = pst.element;
        // Called on the element's buffer before any new text is appended to it.
        context.protectBuffer(element.buf);

        // The cursor is passed as the lookup and the element as the namespace resolver for the write.
        writeValue(context, subElement, element);
    }

    @Override
    public final void write(TransformLookup context, NamespaceResolver resolver, XmlNamespace tagNamespace, String name,
	            ElementInfo element) throws IOException
    {
        // Reset element
        element.reset();
        // Set element's name.
        element.elementOffset = 0;
        // The name occupies offset 0 up to the buffer length, assuming reset() left the buffer
        // empty.
        element.buf.append(name);
        element.elementLength = element.buf.length();
        // Set element's namespace.
        element.elementNamespace = tagNamespace;
        // Set element's prefix.
        if (element.elementNamespace == element.defaultNamespace) // Default namespace.
            element.prefixLength = 0;
        else {
            // Outside the default namespace, the mapped prefix follows the name in the buffer; in
            // the default namespace the prefix length is simply 0.
            String prefix = element.mapNamespace(element.elementNamespace, resolver);
            element.prefixOffset = element.buf.length();
            element.buf.append(prefix);
            element.prefixLength = element.buf.length() - element.prefixOffset;
        }
        writeValue(context, resolver, element);
    }

    public final void writeValue(TransformLookup context, NamespaceResolver resolver, ElementInfo element)
            throws IOException
    {
        // Set the element as modified.
        element.modified = true;
        // Attributes restart at index 0, so any previously parsed attributes are dropped from the
        // count.
        String prefix = null;
        // Reset attributes.
        element.attributeCount = 0;

        // Add the val attribute.
        if (element.attributes[element.attributeCount] == null)
            element.attributes[element.attributeCount] = element.newAttribute();
        // Unlike the big integer element, the attribute is always written: slot 0 is reused, or
        // created when empty, and the count becomes 1.
        ElementInfo.AttributeInfo attribute = element.attributes[element.attributeCount++];
        attribute.kind = 0;
        StringBuffer buf = element.buf;

        // Write the attribute's value.
        attribute.valueOffset = buf.length();
        // A null buffer leaves an empty value span, but the name "val" and its prefix are still
        // appended; otherwise HexCodec.encode appends the encoded bytes, and valueLength counts
        // the characters it added.
        if (this.bytes != null) {
            HexCodec.encode(this.bytes, buf);
        }
        attribute.valueLength = buf.length() - attribute.valueOffset;
        // Append the attribute's name.
        attribute.nameOffset = buf.length();
        // The name follows the value, so a value of n characters starting at offset p puts "val"
        // at p+n through p+n+3.
        buf.append("val");
        attribute.nameLength = buf.length() - attribute.nameOffset;
        // Set the attribute's namespace, and also write its prefix.
        if (prefix == null)
            prefix = resolver.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
        attribute.prefixOffset = buf.length();
        // The prefix comes from the resolver for the wordprocessing namespace and is stored last.
        buf.append(prefix);
        attribute.prefixLength = buf.length() - attribute.prefixOffset;
        attribute.namespace = XmlNamespace.openxml_wordprocessing;
    }

    @Override
    public final Object clone()
    {
        try {
            // Copies fields shallowly, so the byte buffer is shared with the original; only the
            // cursor is reset.
            BinaryValueElement clone = (BinaryValueElement)super.clone();
            clone.context = null;
            return clone;
        } catch (CloneNotSupportedException ex) {
            // Cannot be reached, since the class implements Cloneable.
            throw new Error("Can't happen???");
        }
    }

    @Override
    public void setVariables(XmlCursor context) throws IOException
    {
    }

    @Override
     public final void sendEvent(XmlCursor context) throws IOException
    {
        this.context = context;
        ParseState pst = context.levels[context.elementLevel];
        // With a registered wordprocessing handler, this object goes to it and the handler is
        // recorded for this level; without one, the generic start event is used.
        ElementEventListener eventHandler = context.getEventHandler(XmlNamespace.openxml_wordprocessing);
        if (eventHandler != null) {
            ((WordprocessingHandler) eventHandler).handle(pst.elementId, pst.element, this);
            pst.namespaceHandler = eventHandler;
        }
        else
            context.eventHandler.startElement(pst.element);
    }

    @Override
    public final void sendEndEvent(XmlCursor context) throws IOException
    {
        ParseState pst = context.levels[context.elementLevel];
        ElementEventListener eventHandler = context.getEventHandler(XmlNamespace.openxml_wordprocessing);
        // Routes the end event the same way sendEvent routed the start.
        if (eventHandler != null)
            ((WordprocessingHandler) eventHandler).afterBinaryValueElement(pst.elementId, pst.element);
        else
            context.eventHandler.endElement(pst.element);
    }

    @Override
    public boolean resolveRef(XmlCursor context, int i, StreamState subst)
            throws IOException
    {
        // Does not use the passed cursor: it reactivates the one saved by sendEvent and returns
        // false.
        this.context = this.context;
        this.context.makeActive();
        return false;
    }

    @Override
    public final int moveNextChild(XmlCursor context) throws IOException
    {
        // Reads the element end only when the parent level is not empty and the depth exceeds 2;
        // always returns 0.
        ParseState st = context.levels[context.elementLevel - 1];
        if (!st.element.elementEmpty && context.elementLevel > 2)
            context.readElementEnd(false);
        return 0;
    }

    /**
     * Data written as the attribute value; may be null, which yields an empty value.
     */
    public ByteBuffer bytes;


}
