/*
 * Carries a binary payload for one element and turns it back into element text for the
 * cursor-driven transform. sendEvent stores the cursor and passes the current element either to
 * the registered wordprocessing handler or to the cursor's plain event handler, and sendEndEvent
 * closes the element the same way. write lays out a fresh element record (name first, then a
 * prefix when one is needed) and then calls writeContent, which appends the HexCodec encoding of
 * data as simple content. unbind reuses writeContent to rewrite the cursor's current element in
 * place.
 */
package net.solbero.transform.xsd.openxml.wordprocessing;

public final class BinaryContent
    implements net.solbero.core.xml.CursorState {
    /**
     * Returned by isModified; nothing in this class sets it.
     */
    public boolean modified;

    /**
     * Gates unbind; this class only ever clears it, so unbind does any work only after a caller
     * has set it to true.
     */
    public boolean bound;

    /**
     * Stored by sendEvent; unbind reads the current element through it, so sendEvent must run
     * first.
     */
    public net.solbero.core.xml.XmlCursor reader;

    MsooxWordProcessingTransform transform;

    /**
     * Null gives the element empty simple content.
     */
    public java.nio.ByteBuffer data;

    public BinaryContent(MsooxWordProcessingTransform transform) {
        super();
        this.transform = transform;
    }

    public BinaryContent() {
        this(null);
    }

    @Override
    public void readData(net.solbero.core.xml.XmlCursor reader)
        throws java.io.IOException {
        // The content is read again from the stream, so any earlier binding no longer applies.
        bound = false;
        reader.readSimpleContent();
    }

  @Override
  public boolean isModified() {
        return modified;
    }

  @Override
  public void unbind()
        throws java.io.IOException {
        if (!bound)
            return;

        // Cleared before writing so a repeated call returns at once.
        bound = false;

        net.solbero.core.xml.XmlCursor reader = this.reader;
        net.solbero.core.xml.ElementInfo elementInfo = reader.levels[reader.elementLevel].element;

        // Applied to the element's buffer before writeContent appends to it.
        reader.protectBuffer(elementInfo.buf);

        writeContent(reader, elementInfo);
    }

    public void writeContent(net.solbero.core.xml.TransformLookup trLookup,
                             net.solbero.core.xml.ElementInfo newElement)
        throws java.io.IOException {

        // Marks the element record, not this object's own modified field.
        newElement.modified = true;

        StringBuffer buf;
        buf = newElement.buf;
        // Offset and length both come from the buffer length, e.g. a buffer of 3 chars that grows
        // to 11 gives offset 3 and length 8.
        newElement.simpleContentOffset = newElement.buf.length();

        if (data != null) {
            net.solbero.core.xml.HexCodec.encode(data, buf);
        }

        newElement.simpleContentLength = newElement.buf.length() -
            newElement.simpleContentOffset;
    }

    @Override
    public void write(net.solbero.core.xml.TransformLookup trLookup,
                      net.solbero.core.xml.NamespaceResolver resolver,
                      net.solbero.core.xml.XmlNamespace elementNamespace,
                      String elementName, net.solbero.core.xml.ElementInfo newElement)
        throws java.io.IOException {

        // Clears the record so the name can start at offset 0.
        newElement.reset();

        StringBuffer stringBuffer;

        newElement.elementOffset = 0;
        stringBuffer = newElement.buf;

        stringBuffer.append(elementName);

        newElement.elementLength = newElement.buf.length();
        newElement.elementNamespace = elementNamespace;

        // Namespaces are compared by identity; a match with the default namespace means no prefix
        // is written.
        if (newElement.elementNamespace == newElement.defaultNamespace) {
            newElement.prefixLength = 0;
        } else {
            String prefix = newElement.mapNamespace(newElement.elementNamespace,
                                                    resolver);
            // The prefix follows the name in the same buffer: name "t" and prefix "p" give
            // elementLength 1, prefixOffset 1, prefixLength 1, and the content then starts at 2.
            newElement.prefixOffset = newElement.buf.length();
            newElement.buf.append(prefix);
            newElement.prefixLength = newElement.buf.length() -
                newElement.prefixOffset;
        }

        writeContent(trLookup, newElement);
    }

    @Override
    public void sendEvent(net.solbero.core.xml.XmlCursor reader) throws java.io.IOException {
        this.reader = reader;
        net.solbero.core.xml.ParseState state =
            reader.levels[reader.elementLevel];
        net.solbero.core.xml.ElementInfo elementInfo = state.element;

        net.solbero.core.xml.ElementEventListener handler =
            reader.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_wordprocessing);

        // With a handler, the element and this object go to it, and no start or text events are
        // sent from here.
        if (handler != null) {
            ((WordprocessingHandler)handler).handle(state.elementId,
                                                           elementInfo, this);
        } else {
            reader.eventHandler.startElement(elementInfo);

            // A text event is sent only for non-empty content, so null data yields just a start
            // event and an end event.
            if (elementInfo.simpleContentLength > 0) {
                reader.eventHandler.text(elementInfo.buf,
                                         elementInfo.simpleContentOffset,
                                         elementInfo.simpleContentLength);
            }
        }
    }

    @Override
    public void sendEndEvent(net.solbero.core.xml.XmlCursor reader)
        throws java.io.IOException {

        net.solbero.core.xml.ParseState state =
            reader.levels[reader.elementLevel];
        net.solbero.core.xml.ElementEventListener handler =
            reader.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_wordprocessing);

        if (handler != null) {
            ((WordprocessingHandler)handler).afterBinaryContent(state.elementId,
                                                        state.element);
        } else {
            reader.eventHandler.endElement(state.element);
        }

    }

    @Override
    public void setVariables(net.solbero.core.xml.XmlCursor reader) {
    }

    @Override
    public int moveNextChild(net.solbero.core.xml.XmlCursor reader)
        throws java.io.IOException {

        // Reads the closing tag only when the parent level is not an empty element and the cursor
        // is deeper than level 2; the result is always 0.
        if (!reader.levels[reader.elementLevel - 1].element.elementEmpty &&
            reader.elementLevel > 2) {
            reader.readElementEnd(false);
        }

        return 0;
    }

    @Override
    public boolean resolveRef(net.solbero.core.xml.XmlCursor reader,
                              int lexicalTokenIndex,
                              net.solbero.core.xml.StreamState streamState) {
        // Always false; no reference is resolved here.
        return false;
    }
}
