/*
 * Holds a text element's string content together with an optional space attribute coded as an
 * enumeration, and moves both between the cursor's element buffer and this object. sendEvent
 * stores the cursor and dispatches the element. bind then copies the simple content into content
 * and scans the attributes, mapping the matching attribute's value to spaceValue through the xml
 * namespace's anonymous space type, which is fetched lazily and kept on the shared transform.
 * writeContent reverses this: it appends content and, when hasSpaceAttribute is set, one attribute
 * whose value, name and prefix all go into the same buffer. write builds a fresh element before
 * calling it, while unbind rewrites the current one.
 */
package net.solbero.transform.xsd.openxml.wordprocessing;

public final class SpacePreservingText
    implements java.lang.Cloneable, net.solbero.core.xml.CursorState {
    /**
     * Shared with other objects; its spaceType slot is filled on first use and then reused.
     */
    final MsooxWordProcessingTransform transform;

    /**
     * Enumeration code of the space attribute; set by bind and written back only while
     * hasSpaceAttribute is true.
     */
    public int spaceValue;

    public String content;

    /**
     * Reset by initialize on every bind, so a space attribute seen on an earlier element does not
     * carry over.
     */
    public boolean hasSpaceAttribute;

    public boolean modified;

    public boolean bound;

    /**
     * Flipped once per instance by markPrepared; clone copies its current value.
     */
    private boolean prepared = false;

    public net.solbero.core.xml.XmlCursor reader;

    public SpacePreservingText(MsooxWordProcessingTransform transform) {
        super();
        this.transform = transform;
    }

    /**
     * Without a transform, mapping a space attribute in bind or writeContent cannot work.
     */
    public SpacePreservingText() {
        super();
        this.transform = null;
    }

    @Override
    public final void readData(net.solbero.core.xml.XmlCursor reader)
        throws java.io.IOException {
        // Content is read again, so the previous binding is dropped.
        bound = false;
        reader.readSimpleContent();
    }

    public final void initialize(net.solbero.core.xml.TransformLookup erContext)
        throws java.io.IOException {
        // markPrepared runs only on the first call, while hasSpaceAttribute is cleared on every
        // call.
        if (!prepared)
            markPrepared(erContext);
        hasSpaceAttribute = false;
    }

    private void markPrepared(net.solbero.core.xml.TransformLookup erContext)
        throws java.io.IOException {
        prepared = true;
    }

    @Override
    public boolean isModified() {
        return modified;
    }

    public final void bind()
        throws java.io.IOException {
        // A second bind keeps the values already read.
        if (bound)
            return;
        bound = true;
        // Each fresh bind starts unmodified.
        modified = false;

        net.solbero.core.xml.XmlCursor reader = this.reader;
        // The cursor itself serves as the lookup for foreign types.
        net.solbero.core.xml.TransformLookup erContext = reader;
        initialize(erContext);

        net.solbero.core.xml.ElementInfo elementInfo = reader.levels[reader.elementLevel].element;

        // Get string content for string-based content

        {
            java.lang.StringBuffer sbuf = elementInfo.buf;
            int offset = elementInfo.simpleContentOffset;
            int length = elementInfo.simpleContentLength;

            // Copies the text out of the shared buffer, so content stays intact when the buffer
            // later changes; e.g. offset 4 and length 3 take characters 4 to 6.
            java.lang.String tempstring = sbuf.substring(offset, offset + length);
            content = tempstring;
        }

        // elementInfo is replaced by the record that carries the attribute ids for this transform.
        elementInfo = reader.getElementAttributeIds(transform);

        for (int idNum = 0; idNum < elementInfo.attributeCount; idNum++) {
            net.solbero.core.xml.ElementInfo.AttributeInfo attrInfo = elementInfo.attributes[idNum];
            java.lang.StringBuffer buffer = attrInfo.element.buf;
            int valueOffset = attrInfo.valueOffset;
            int valueLength = attrInfo.valueLength;
            // Only the attribute of kind 20234 is used; every other kind falls to the empty
            // default and is skipped.
            switch (attrInfo.kind) {
                case 20234:
                {
                    int lexicalValue;
                    hasSpaceAttribute = true;
                    {
                        // The space type is looked up once and cached on the transform for all
                        // later elements.
                        if (transform.spaceType == null) {
                            transform.spaceType =
                                erContext.getForeignType(net.solbero.core.xml.XmlNamespace.xml, "Anon_space");
                        }
                        // The value text is read from the attribute's own slice of its element
                        // buffer.
                        lexicalValue = ((net.solbero.core.xml.EnumerationMapper)transform.spaceType).mapEnumeration(buffer, valueOffset, valueLength);
                    }

                    spaceValue = lexicalValue;

                    break;
                }
                default:
                {
                }
            }
        }
    }

    @Override
    public final void unbind() throws java.io.IOException {
        // Returns unless bind ran; cleared before writing so a repeat call is a no-op.
        if (!bound)
            return;
        bound = false;

        net.solbero.core.xml.XmlCursor reader = this.reader;
        net.solbero.core.xml.ElementInfo elementInfo = reader.levels[reader.elementLevel].element;

        // The same record as elementInfo, so writeContent rewrites the current element in place.
        net.solbero.core.xml.ElementInfo newElement = reader.levels[reader.elementLevel].element;

        // Applied before writeContent appends content and attributes to this buffer.
        reader.protectBuffer(elementInfo.buf);

        writeContent(reader, newElement, elementInfo);
    }

    @Override
    public final void write(net.solbero.core.xml.TransformLookup trLookup,
                            net.solbero.core.xml.NamespaceResolver resolver, net.solbero.core.xml.XmlNamespace elementNamespace,
                            java.lang.String elementName, net.solbero.core.xml.ElementInfo newElement)
        throws java.io.IOException {

        // Empties the record so that the name is placed at offset 0.
        newElement.reset();

        StringBuffer stringBuffer;

        newElement.elementOffset = 0;
        stringBuffer = newElement.buf;

        stringBuffer.append(elementName);

        newElement.elementLength = newElement.buf.length();
        newElement.elementNamespace = elementNamespace;

        // Identity comparison; a default-namespace element gets no prefix.
        if (newElement.elementNamespace == newElement.defaultNamespace) {
            newElement.prefixLength = 0;
        } else {
            String prefix = newElement.mapNamespace(newElement.elementNamespace,
                                                    resolver);
            newElement.prefixOffset = newElement.buf.length();
            newElement.buf.append(prefix);
            newElement.prefixLength = newElement.buf.length() -
                newElement.prefixOffset;
        }

        // Passes the resolver on, because the space attribute needs its own prefix.
        writeContent(trLookup, resolver, newElement);
    }

    public final void writeContent(net.solbero.core.xml.TransformLookup trLookup,
                                   net.solbero.core.xml.NamespaceResolver resolver,
                                   net.solbero.core.xml.ElementInfo newElement)
        throws java.io.IOException {

        // Flags the element record, not this object's modified field.
        newElement.modified = true;

        StringBuffer buf;

        buf = newElement.buf;
        newElement.simpleContentOffset = newElement.buf.length();

        // Null content writes nothing and gives length 0.
        if (content != null) {
            buf.append(content);
        }

        newElement.simpleContentLength = newElement.buf.length() -
            newElement.simpleContentOffset;

        net.solbero.core.xml.ElementInfo.AttributeInfo attrInfo;
        attrInfo = null;

        // Attributes are rebuilt from scratch, and at most one is written here.
        newElement.attributeCount = 0;

        // Attributes

        if (hasSpaceAttribute) {
            // An existing attribute slot is reused; a new one is made only when the slot is empty.
            if (newElement.attributes[newElement.attributeCount] == null)
                newElement.attributes[newElement.attributeCount] =
                        newElement.newAttribute();
            attrInfo = newElement.attributes[newElement.attributeCount++];

            attrInfo.kind = 0;

            StringBuffer buffer;

            buffer = newElement.buf;
            // Buffer layout is value, then the name "space", then the prefix: with content ending
            // at 4 and a value of n chars, valueOffset is 4, nameOffset is 4+n, nameLength is 5
            // and prefixOffset is 9+n.
            attrInfo.valueOffset = buffer.length();
            {
                if (transform.spaceType == null) {
                    transform.spaceType =
                        trLookup.getForeignType(net.solbero.core.xml.XmlNamespace.xml, "Anon_space");
                }
                ((net.solbero.core.xml.EnumerationMapper)transform.spaceType).unmapEnumeration(buffer, spaceValue);
            }

            attrInfo.valueLength = buffer.length() - attrInfo.valueOffset;
            attrInfo.nameOffset = buffer.length();
            buffer.append("space");
            attrInfo.nameLength = buffer.length() - attrInfo.nameOffset;
            // The namespace is fixed to xml, so the prefix comes from mapNamespace for that
            // namespace rather than the element's.
            attrInfo.namespace = net.solbero.core.xml.XmlNamespace.xml;

            {
                String prefix = newElement.mapNamespace(attrInfo.namespace,
                                                        resolver);
                attrInfo.prefixOffset = buffer.length();
                buffer.append(prefix);
                attrInfo.prefixLength = buffer.length() - attrInfo.prefixOffset;
            }
        }
    }

    @Override
    public final java.lang.Object clone() {
        SpacePreservingText copy;

        try {
            // Shallow copy: the transform and the content string are shared with the copy.
            copy = (SpacePreservingText)super.clone();
            // The copy is detached from any cursor until sendEvent gives it one.
            copy.reader = null;
            return copy;
        } catch (java.lang.CloneNotSupportedException e) {
            // Unreachable, because the class implements Cloneable.
            throw new Error("Can't happen???");
        }
    }

    @Override
    public void setVariables(net.solbero.core.xml.XmlCursor reader) throws java.io.IOException {
    }

    @Override
    public final void sendEvent(net.solbero.core.xml.XmlCursor reader)
        throws java.io.IOException {
        this.reader = reader;
        net.solbero.core.xml.ParseState state =
            reader.levels[reader.elementLevel];
        net.solbero.core.xml.ElementEventListener handler =
            reader.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_wordprocessing);

        if (handler != null) {
            ((WordprocessingHandler)handler).handle(state.elementId,
                                                           state.element, this);
            // Records the handler on the parse state; this happens only when a handler exists.
            state.namespaceHandler = handler;
        } else {
            reader.eventHandler.startElement(state.element);

            // A text event is sent only for non-empty content.
            if (state.element.simpleContentLength > 0) {
                reader.eventHandler.text(state.element.buf,
                                         state.element.simpleContentOffset,
                                         state.element.simpleContentLength);
            }
        }
    }

    @Override
    public final void sendEndEvent(net.solbero.core.xml.XmlCursor reader)
        throws java.io.IOException {

        net.solbero.core.xml.ParseState state =
            reader.levels[reader.elementLevel];
        net.solbero.core.xml.ElementEventListener handler =
            reader.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_wordprocessing);

        if (handler != null) {
            ((WordprocessingHandler)handler).afterSpacePreservingText(state.elementId,
                                                                   state.element);
        } else {
            reader.eventHandler.endElement(state.element);
        }
    }

    @Override
    public boolean resolveRef(net.solbero.core.xml.XmlCursor reader,
                              int lexicalTokenIndex,
                              net.solbero.core.xml.StreamState streamState)
        throws java.io.IOException {
        net.solbero.core.xml.XmlCursor thisCursor;

        // Uses the cursor stored by sendEvent, not the one passed in.
        thisCursor = this.reader;

        this.reader = thisCursor;
        boolean isEOD = false;

        // Activates that stored cursor; the method always returns false.
        this.reader.makeActive();

        return isEOD;
    }

    @Override
    public final int moveNextChild(net.solbero.core.xml.XmlCursor xc)
        throws java.io.IOException {

        // Reads the end tag only under a non-empty parent deeper than level 2; always returns 0.
        if (!xc.levels[xc.elementLevel - 1].element.elementEmpty &&
            xc.elementLevel > 2) {
            xc.readElementEnd(false);
        }

        return 0;
    }
}
