/*
 * Cursor state for a wordprocessing element whose only content is one enumeration value. The value
 * is held as an int index into MsooxWordProcessingTransform.keywordNames, where 0 stands for no
 * text. The class also converts between that text and the int: mapEnumeration parses text through
 * the transform, and unmapEnumeration appends the keyword. sendEvent and sendEndEvent dispatch the
 * element, with its text when present, to a registered WordprocessingHandler or to the default
 * listener. unbind and write serialize enumValue back into the element.
 */
package net.solbero.transform.xsd.openxml.wordprocessing;

public final class SimpleContentHandler3 implements net.solbero.core.xml.EnumerationMapper
{
    public int enumValue;
    public net.solbero.core.xml.XmlCursor reader;
    public boolean pendingUnbind;
    public boolean modified;
    MsooxWordProcessingTransform transform;
    public SimpleContentHandler3(final  MsooxWordProcessingTransform transform) {
        super();
        this.transform = transform;
        return;
    }

    /**
	 * For internal use only.
	 *
	 * @exclude
	 */
    public SimpleContentHandler3() {
        // Delegates with a null transform, so mapEnumeration can be called with non-empty text
        // only on an instance built with a transform.
        this(null);
        return;
    }

    /**
     * Clears pendingUnbind and has the cursor read the element's simple content; enumValue is not
     * assigned here.
     */
    @Override
    public void readData(final  net.solbero.core.xml.XmlCursor reader) throws java.io.IOException {
        this.pendingUnbind = false;
        reader.readSimpleContent();
        return;
    }

    @Override
    public boolean isModified() {
        return this.modified;
    }

    @Override
    public void unbind() throws java.io.IOException {
        if (!this.pendingUnbind) {
            return;
        }
        this.pendingUnbind = false;
        final  net.solbero.core.xml.XmlCursor reader = this.reader;
        final  net.solbero.core.xml.ElementInfo element = reader.levels[reader.elementLevel].element;
        reader.protectBuffer(element.buf);
        this.writeSimpleContent(reader, element);
        return;
    }

    /**
     * Appends the keyword for enumValue after the text already in the buffer and records its
     * offset and length; an enumValue of 0 gives length 0.
     */
    public void writeSimpleContent(net.solbero.core.xml.TransformLookup transformLookup, final  net.solbero.core.xml.ElementInfo elementInfo) throws java.io.IOException {
        elementInfo.modified = true;
        final  StringBuffer buf = elementInfo.buf;
        elementInfo.simpleContentOffset = elementInfo.buf.length();
        this.unmapEnumeration(buf, this.enumValue);
        elementInfo.simpleContentLength = elementInfo.buf.length() - elementInfo.simpleContentOffset;
    }

    @Override
    public void write(net.solbero.core.xml.TransformLookup transformLookup, net.solbero.core.xml.NamespaceResolver namespaceResolver, net.solbero.core.xml.XmlNamespace elementNamespace, final  java.lang.String s, final  net.solbero.core.xml.ElementInfo elementInfo) throws java.io.IOException {
        elementInfo.reset();
        elementInfo.elementOffset = 0;
        elementInfo.buf.append(s);
        elementInfo.elementLength = elementInfo.buf.length();
        elementInfo.elementNamespace = elementNamespace;
        if (elementInfo.elementNamespace == elementInfo.defaultNamespace) {
            elementInfo.prefixLength = 0;
        }
        else {
            final  java.lang.String mapNamespace = elementInfo.mapNamespace(elementInfo.elementNamespace, namespaceResolver);
            elementInfo.prefixOffset = elementInfo.buf.length();
            elementInfo.buf.append(mapNamespace);
            elementInfo.prefixLength = elementInfo.buf.length() - elementInfo.prefixOffset;
        }
        this.writeSimpleContent(transformLookup, elementInfo);
    }

    /**
     * Empty text maps to 0 without consulting the transform, matching unmapEnumeration, which
     * writes nothing for 0.
     */
    @Override
    public int mapEnumeration(final  StringBuffer buf, final  int fromOffset, final  int fromLength) throws net.solbero.core.TransformException {
        if (fromLength == 0) {
            return 0;
        }
        return this.transform.lookupEnumeration(buf, fromOffset, fromLength);
    }

    /**
     * n indexes keywordNames directly, so any nonzero n must lie within that array; 0 appends
     * nothing.
     */
    @Override
    public void unmapEnumeration(final  StringBuffer buffer, final  int n) throws net.solbero.core.TransformException {
        if (n != 0) {
            buffer.append(MsooxWordProcessingTransform.keywordNames[n]);
        }
    }

    /**
     * Unlike the attribute states, this does not record namespaceHandler on the level. Without a
     * handler, text is reported only when the simple content is non-empty.
     */
    @Override
    public void sendEvent(final  net.solbero.core.xml.XmlCursor reader) throws java.io.IOException {
        this.reader = reader;
        final  net.solbero.core.xml.ParseState parseState = reader.levels[reader.elementLevel];
        final  net.solbero.core.xml.ElementInfo element = parseState.element;
        final  net.solbero.core.xml.ElementEventListener eventHandler = reader.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_wordprocessing);
        if (eventHandler != null) {
            ((WordprocessingHandler)eventHandler).handle(parseState.elementId, element, this);
        }
        else {
            reader.eventHandler.startElement(element);
            if (element.simpleContentLength > 0) {
                reader.eventHandler.text(element.buf, element.simpleContentOffset, element.simpleContentLength);
            }
        }
        return;
    }

    @Override
    public void sendEndEvent(final  net.solbero.core.xml.XmlCursor reader) throws java.io.IOException {
        final  net.solbero.core.xml.ParseState parseState = reader.levels[reader.elementLevel];
        final  net.solbero.core.xml.ElementEventListener eventHandler = reader.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_wordprocessing);
        if (eventHandler != null) {
            ((WordprocessingHandler)eventHandler).afterSimpleContentHandler3(parseState.elementId, parseState.element);
        }
        else {
            reader.eventHandler.endElement(parseState.element);
        }
        return;
    }

    @Override
    public void setVariables(final  net.solbero.core.xml.XmlCursor xmlCursor) {
    }

    /**
     * Returns 0 on every path, after reading to the element end when the entry one below the
     * current level is not empty and elementLevel exceeds 2.
     */
    @Override
    public int moveNextChild(final  net.solbero.core.xml.XmlCursor xmlCursor) throws java.io.IOException {
        if (!xmlCursor.levels[xmlCursor.elementLevel - 1].element.elementEmpty && xmlCursor.elementLevel> 2) {
            xmlCursor.readElementEnd(false);
        }
        return 0;
    }

    /**
     * Returns false without touching the stored cursor, unlike the other states, which reactivate
     * it.
     */
    @Override
    public boolean resolveRef(final  net.solbero.core.xml.XmlCursor xmlCursor, final  int n, final  net.solbero.core.xml.StreamState streamState) {
        return false;
    }
}
