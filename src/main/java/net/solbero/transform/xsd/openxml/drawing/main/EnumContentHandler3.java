package net.solbero.transform.xsd.openxml.drawing.main;

/**
 * Element whose simple content is enumeration text; it maps text to index and back itself.
 */
public final class EnumContentHandler3 implements net.solbero.core.xml.EnumerationMapper {

    public int enumIndex;

    public net.solbero.core.xml.XmlCursor context;

    DrawingMainTransform transform;

    public EnumContentHandler3(DrawingMainTransform localTransform) {
        transform = localTransform;
    }

    /**
     * The no-argument form leaves transform null, so mapEnumeration would fail on non-empty text.
     */
    public EnumContentHandler3() {
        this(null);
    }

    /** Reads the element's simple content. */
    @Override
    public void readData(net.solbero.core.xml.XmlCursor p) throws java.io.IOException {
        pending = false;
        p.readSimpleContent();

    }

    /** Whether the node is pending */
    public boolean pending;

    /** Whether the node has been modified */
    public boolean modified;

    @Override
    public boolean isModified() {
        return modified;
    }

    /** Writes the pending output to the output stream. */
    @Override
    public void unbind() throws java.io.IOException {
        if (!pending) return;
        pending = false;
        net.solbero.core.xml.XmlCursor p = context;
        net.solbero.core.xml.ElementInfo ei = p.levels[p.elementLevel].element;
        // Protects the buffer before appending so offsets already recorded stay valid.
        p.protectBuffer(ei.buf);
        writeEnumValue(p, ei);
    }

    /**
     * Appends the enumeration text as the element's simple content and
     * records its offset and length.
     */
    public void writeEnumValue(net.solbero.core.xml.TransformLookup state, net.solbero.core.xml.ElementInfo ei)
        throws java.io.IOException {
        ei.modified = true;
        java.lang.StringBuffer buf = ei.buf;
        // An index of 0 appends nothing, leaving simpleContentLength 0 and an element with no
        // text.
        ei.simpleContentOffset = ei.buf.length();
        unmapEnumeration(buf, enumIndex);
        ei.simpleContentLength = ei.buf.length() - ei.simpleContentOffset;
    }

    /**
     * Writes the element name, its prefix and its simple content.
     */
    @Override
    public void write(
        net.solbero.core.xml.TransformLookup state, net.solbero.core.xml.NamespaceResolver res,
        net.solbero.core.xml.XmlNamespace namespace, String localName,
        net.solbero.core.xml.ElementInfo ei) throws java.io.IOException {
        ei.reset();
        ei.elementOffset = 0;
        ei.buf.append(localName);
        ei.elementLength = ei.buf.length() - ei.elementOffset;
        ei.elementNamespace = namespace;
        if (ei.elementNamespace == ei.defaultNamespace)
            ei.prefixLength = 0;
        else {
            String prefix = ei.mapNamespace(ei.elementNamespace, res);
            ei.prefixOffset = ei.buf.length();
            ei.buf.append(prefix);
            ei.prefixLength = ei.buf.length() - ei.prefixOffset;
        }
        writeEnumValue(state, ei);
    }

    /**
     * Maps enumeration text to its index.
     * Returns 0 for empty text; otherwise the transform does the lookup.
     */
    @Override
    public int mapEnumeration(StringBuffer chars, int start, int length)
        throws net.solbero.core.TransformException
    {
        // Empty text maps to index 0, the same index that unmapEnumeration writes as nothing, so
        // the two stay inverse.
        if (length == 0) return 0;
        return transform.lookupEnumeration(chars, start, length);
    }

    /**
     * Appends the text for an enumeration index; index 0 appends nothing.
     */
    @Override
    public void unmapEnumeration(StringBuffer buf, int enumIndex)
        throws net.solbero.core.TransformException
    {
        if (enumIndex != 0) {
            // enumIndex must be a valid index into enumerationNames; a value out of range throws.
            buf.append(DrawingMainTransform.keywordNames[enumIndex]);
            return;
        }
    }

    /**
     *  Sends the handler's start event.
     * If a namespace event handler is registered, it receives this handler;
     * otherwise a plain start-element event is sent, followed by the
     * simple content if there is any.
     */
    @Override
    public void sendEvent(net.solbero.core.xml.XmlCursor p) throws java.io.IOException {
        context = p;
        net.solbero.core.xml.ParseState ps = p.levels[p.elementLevel];
        net.solbero.core.xml.ElementInfo ei = ps.element;
        net.solbero.core.xml.ElementEventListener h =
            p.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_drawing_main);
        if (h != null)
            ((DrawingMainHandler)h).handle(ps.elementId, ei, this);
        else {
            p.eventHandler.startElement(ei);
            // Empty content sends no text event.
            if (ei.simpleContentLength > 0)
                p.eventHandler.text(ei.buf,
                    ei.simpleContentOffset, ei.simpleContentLength);
        }
    }

    /**
     *  Sends an end event for the handler and this element.
     */
    @Override
    public void sendEndEvent(net.solbero.core.xml.XmlCursor p) throws java.io.IOException {
        net.solbero.core.xml.ParseState ps = p.levels[p.elementLevel];
        net.solbero.core.xml.ElementEventListener h =
            p.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_drawing_main);
        if (h != null)
            ((DrawingMainHandler)h).enterEnumContentHandler3(ps.elementId, ps.element);
        else
            p.eventHandler.endElement(ps.element);
    }

    /** This handler has no variables to capture. */
    @Override
    public void setVariables(net.solbero.core.xml.XmlCursor p) {
    }

    /** The element has no child elements: reads up to its end
     * tag when it is not empty and returns 0.
     */
    @Override
    public int moveNextChild(net.solbero.core.xml.XmlCursor p) throws java.io.IOException {
        net.solbero.core.xml.ElementInfo ei = p.levels[p.elementLevel - 1].element;
        // An empty parent tag, or a level at depth 2 or less, leaves nothing to skip.
        if ((ei.elementEmpty) || (p.elementLevel <= 2))
            return 0;
        p.readElementEnd(false);
        return 0;
    }

    /**
     * This handler resolves no references; always returns false.
     */
    @Override
    public boolean resolveRef(
        net.solbero.core.xml.XmlCursor p, int index,
        net.solbero.core.xml.StreamState state) {
        return false;
    }
}
