package net.solbero.transform.xsd.openxml.wordprocessing;

import java.io.IOException;
import java.math.BigInteger;

/**
 * Cursor state binding for a wordprocessing element with a numeric value.<p>
 */
public final class NumericValueBinding
    implements Cloneable, net.solbero.core.xml.CursorState
{
    /** Class constructor.
     * 
     * @param transformIn The parent MsooxWordProcessingTransform instance.
     */
    public NumericValueBinding (MsooxWordProcessingTransform transformIn) {
        transform = transformIn;
    }
    public NumericValueBinding () {
        transform = null;
    }
    /** Clears the pending unbind flag.
     * 
     * {@inheritDoc}
     */
    @Override
    public final void readData (net.solbero.core.xml.XmlCursor context) throws IOException {
        pendingUnbind = false;
    }
    @Override
    public boolean isModified () {
        return modified;
    }
    /** Rewrites the element's attributes when an unbind is pending.
     * 
     * {@inheritDoc}
     */
    @Override
    public final void unbind () throws IOException {
        // Without a pending request, unbind does nothing, so the buffer is left as it is.
        if (!pendingUnbind)
            return;
        pendingUnbind = false;
        net.solbero.core.xml.ElementInfo element;
        net.solbero.core.xml.ElementInfo oldElement;
        net.solbero.core.xml.XmlCursor context_ = context;
        element = context_.levels[context_.elementLevel].element;
        oldElement = context_.levels[context_.elementLevel].element;
        // The buffer is protected before writeAttributes appends the val and id attributes to it.
        context_.protectBuffer(element.buf);
        writeAttributes (context_, oldElement, element);
    }
    /** Write this element with its name, namespace prefix and attributes.
     * @param schema The data schema object.
     * @param nsmap The namespace mapper.
     * @param writeNS The namespace of the element.
     * @param elementName The local name of the element.
     * @param element The {@link net.solbero.core.xml.ElementInfo} to write into.
     * 
     * {@inheritDoc}
     */
    @Override
    public final void write (
        net.solbero.core.xml.TransformLookup schema,
        net.solbero.core.xml.NamespaceResolver nsmap,
        net.solbero.core.xml.XmlNamespace writeNS,
        String elementName,
        net.solbero.core.xml.ElementInfo element)
        throws IOException
    {
        element.reset ();
        element.elementOffset = 0;
        element.buf.append (elementName);
        element.elementLength = element.buf.length ();
        element.elementNamespace = writeNS;
        if (element.elementNamespace == element.defaultNamespace) {
            element.prefixLength = 0;
        } else {
            String mapping = element.mapNamespace (element.elementNamespace, nsmap);
            element.prefixOffset = element.buf.length ();
            element.buf.append (mapping);
            element.prefixLength = element.buf.length () - element.prefixOffset;
        }
        writeAttributes (schema, nsmap, element);
    }
    /** Write out all the active attributes.
     * @param schema The data schema object.
     * @param nsmap The namespace mapper.
     * @param element The {@link net.solbero.core.xml.ElementInfo} to hold their values.
     */
    public final void writeAttributes (
        net.solbero.core.xml.TransformLookup schema,
        net.solbero.core.xml.NamespaceResolver nsmap,
        net.solbero.core.xml.ElementInfo element)
        throws IOException
    {
        String mapping;
        net.solbero.core.xml.ElementInfo.AttributeInfo attr;
        
        element.modified = true;
        mapping = null;
        // Reset the attribute list.
        element.attributeCount = 0;
        // Attribute slots are reused between writes and allocated only when the slot is still
        // empty.
        if (element.attributes [element.attributeCount] == null) {
            element.attributes [element.attributeCount] = element.newAttribute ();
        }
        attr = element.attributes[element.attributeCount];
        ++element.attributeCount;
        attr.kind = 0;
        java.lang.StringBuffer buf = element.buf;
        // Mapping value.
        attr.valueOffset = buf.length ();
        // Each attribute's value, local name and prefix are appended one after another into the
        // shared buffer, each with its own offset and length; value 12 with prefix "w" adds "12",
        // "val", "w".
        net.solbero.StringBufferLongs.append(buf, value);
        attr.valueLength = buf.length () - attr.valueOffset;
        // Mapping name.
        attr.nameOffset = buf.length ();
        buf.append ("val");
        attr.nameLength = buf.length () - attr.nameOffset;
        // Mapping prefix.
        if  (mapping == null) {
            mapping = nsmap.getMappedNamespace (net.solbero.core.xml.XmlNamespace.openxml_wordprocessing);
        }
        attr.prefixOffset = buf.length ();
        buf.append (mapping);
        attr.prefixLength = buf.length () - attr.prefixOffset;
        attr.namespace = net.solbero.core.xml.XmlNamespace.openxml_wordprocessing;
        // The id attribute is written only when hasId is set, so idValue alone does not make it
        // appear.
        if (hasId) {
            if (element.attributes [element.attributeCount] == null) {
                element.attributes [element.attributeCount] = element.newAttribute ();
            }
            attr = element.attributes[element.attributeCount];
            ++element.attributeCount;
            attr.kind = 0;
            java.lang.StringBuffer buf2 = element.buf;
            // Mapping value.
            attr.valueOffset = buf2.length ();
            // A null idValue still writes an id attribute, with an empty value of length 0.
            if (idValue != null) {
                buf2.append(idValue);
            }
            attr.valueLength = buf2.length () - attr.valueOffset;
            // Mapping name.
            attr.nameOffset = buf2.length ();
            buf2.append ("id");
            attr.nameLength = buf2.length () - attr.nameOffset;
            // Mapping prefix.
            if  (mapping == null) {
                mapping = nsmap.getMappedNamespace (net.solbero.core.xml.XmlNamespace.openxml_wordprocessing);
            }
            attr.prefixOffset = buf2.length ();
            buf2.append (mapping);
            attr.prefixLength = buf2.length () - attr.prefixOffset;
            attr.namespace = net.solbero.core.xml.XmlNamespace.openxml_wordprocessing;
        }
    }

    /** Simple clone implementation. */
    @Override
    public final Object clone () {
        try {
            NumericValueBinding result = (NumericValueBinding) super.clone ();
            result.context = null;
            return result;
        } catch (CloneNotSupportedException ex) { throw new Error ("Can't happen???"); }
    }
    /** Nothing to set before event processing.
     * @param context The current read context.
     * 
     * {@inheritDoc}
     */
    @Override
    public void setVariables (net.solbero.core.xml.XmlCursor context) throws IOException {
    }
    /** Passes the start event to the wordprocessing handler, or to the default handler when none is registered.
     * @param context The current read context.
     * 
     * {@inheritDoc}
     */
    @Override
    public final void sendEvent (net.solbero.core.xml.XmlCursor context) throws IOException {
        // The cursor is kept for unbind and resolveRef, and clone clears it.
        this.context = context;
        net.solbero.core.xml.ElementEventListener nsevent;
        net.solbero.core.xml.ParseState state = context.levels[context.elementLevel];
        nsevent = context.getEventHandler (net.solbero.core.xml.XmlNamespace.openxml_wordprocessing);
        if (nsevent != null) {
            ((WordprocessingHandler)nsevent).handle (state.elementId, state.element, this);
            state.namespaceHandler = nsevent;
        } else {
            context.eventHandler.startElement (state.element);
        }
    }
    /** Passes the end event to the wordprocessing handler, or to the default handler when none is registered.
     * @param context The current read context.
     * 
     * {@inheritDoc}
     */
    @Override
    public final void sendEndEvent (net.solbero.core.xml.XmlCursor context) throws IOException {
        net.solbero.core.xml.ParseState state = context.levels[context.elementLevel];
        net.solbero.core.xml.ElementEventListener nsevent = context.getEventHandler (net.solbero.core.xml.XmlNamespace.openxml_wordprocessing);
        if (nsevent != null) {
            ((WordprocessingHandler)nsevent).afterNumericValueBinding (state.elementId, state.element);
        } else
            context.eventHandler.endElement (state.element);
    }
    /** {@inheritDoc} */
    @Override
    public boolean resolveRef (net.solbero.core.xml.XmlCursor context, int elementId, net.solbero.core.xml.StreamState streamState) throws IOException {
        net.solbero.core.xml.XmlCursor context_ = this.context;
        boolean processed = false;
        // The field is assigned its own value, and the context argument is ignored; makeActive
        // needs a cursor set by sendEvent.
        this.context = context_;
        this.context.makeActive ();
        return processed;
    }
    /** Skips to the end of this element, which has no children.
     * @param context The current read context.
     * 
     * {@inheritDoc}
     */
    @Override
    public final int moveNextChild (net.solbero.core.xml.XmlCursor context) throws IOException {
        // The end tag is read only when the parent is not empty and the depth is greater than 2;
        // the method always returns 0, since this element has no children.
        if (!context.levels[context.elementLevel - 1].element.elementEmpty && context.elementLevel > 2) {
            context.readElementEnd (false);
        }
        return 0;
    }
    final net.solbero.transform.xsd.openxml.wordprocessing.MsooxWordProcessingTransform transform;
    private boolean initialized = false;
    /** Flag set when a data value should be unbound. */
    public boolean pendingUnbind;
    /** Flag true when any bound data has been modified. */
    public boolean modified;
    /** Value written as the val attribute. */
    public long value;
    /** Value written as the id attribute when {@link #hasId} is set. */
    public BigInteger idValue;
    /** Flag true when the id attribute is written. */
    public boolean hasId;
    /** The parent XmlCursor instance during event processing. */
    public net.solbero.core.xml.XmlCursor context;
}
