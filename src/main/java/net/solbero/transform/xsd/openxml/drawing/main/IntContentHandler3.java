package net.solbero.transform.xsd.openxml.drawing.main;

/**
 * Cursor state for an element whose simple content is an int held in value; it has no child
 * elements.
 */
public final class IntContentHandler3 implements net.solbero.core.xml.CursorState {

    public int value;

    public net.solbero.core.xml.XmlCursor context;

    DrawingMainTransform transform;

    public IntContentHandler3(DrawingMainTransform localTransform) {
        transform = localTransform;
    }

    /**
     * Without a transform the handler still reads and writes; nothing shown here uses transform.
     */
    public IntContentHandler3() {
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
        // Protects the buffer before appending the new value so recorded offsets stay valid.
        p.protectBuffer(ei.buf);
        writeValue(p, ei);
    }

    /**
     * Appends the value as the element's simple content and records
     * its offset and length.
     */
    public void writeValue(net.solbero.core.xml.TransformLookup state, net.solbero.core.xml.ElementInfo ei)
        throws java.io.IOException {
        ei.modified = true;
        java.lang.StringBuffer buf = ei.buf;
        // Content is appended after the name and prefix, e.g. value -12 at buffer length 8 gives
        // offset 8 and length 3.
        ei.simpleContentOffset = ei.buf.length();
        buf.append(value);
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
        writeValue(state, ei);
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
            // Text is sent only when there is content, so an empty element yields just start and
            // end.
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
            ((DrawingMainHandler)h).enterIntContentHandler3(ps.elementId, ps.element);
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
        // An empty parent tag, or a level at depth 2 or less, has nothing left to read, so the end
        // tag is not looked for.
        if ((ei.elementEmpty) || (p.elementLevel <= 2))
            return 0;
        // Skips to this element's end tag, since it has no children.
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
