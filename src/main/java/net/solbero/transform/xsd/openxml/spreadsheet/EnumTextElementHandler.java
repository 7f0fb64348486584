/*
 * Handles an element whose text content is a single enumeration value, converting between that
 * text and an integer code. mapEnumeration turns text into a code through the transform's lookup,
 * and unmapEnumeration turns a code back into text from the shared names table. On output, write
 * lays the local name and any namespace prefix into the element's buffer, then writeSimpleContent
 * appends the text for enumIndex and records where it sits. sendEvent saves the cursor and reports
 * the element to the spreadsheet namespace handler if one is registered, or else to the cursor's
 * generic event handler. unbind later rewrites the content through that saved cursor when
 * contentPending is set.
 */
package net.solbero.transform.xsd.openxml.spreadsheet;

public final class EnumTextElementHandler implements net.solbero.core.xml.EnumerationMapper {
    /**
     * Supplies lookupCode to mapEnumeration; the no-argument constructor leaves it null.
     */
    MsooxSpreadsheetTransform transform;

    public EnumTextElementHandler(MsooxSpreadsheetTransform transform) {
        this.transform = transform;
    }

    public EnumTextElementHandler() {
        this(null);
    }

    /**
     * Code written as content by writeSimpleContent: 0 writes no text, and any other value indexes
     * MsooxSpreadsheetTransform.names.
     */
    public int enumIndex;
    /**
     * Cursor saved by the latest sendEvent; unbind reads the current element from it.
     */
    public net.solbero.core.xml.XmlCursor context;
    /**
     * Marks content that still has to be written back; readData and unbind both clear it, so a
     * second unbind call does nothing.
     */
    public boolean contentPending;
    /**
     * Returned by isModified; no method in this class sets it.
     */
    public boolean modified;

    @Override
    public void readData(net.solbero.core.xml.XmlCursor context) throws java.io.IOException {
        // Content read fresh from the input replaces any rewrite that was still pending.
        contentPending = false;
        context.readSimpleContent();
    }

    @Override
    public boolean isModified() {
        return modified;
    }

    @Override
    public void unbind() throws java.io.IOException {
        if (!contentPending)
            return;
        contentPending = false;
        net.solbero.core.xml.XmlCursor context = this.context;
        // The element at the cursor's current level is the one whose content gets rewritten.
        net.solbero.core.xml.ElementInfo elementInfo = context.levels[context.elementLevel].element;
        context.protectBuffer(elementInfo.buf);
        // The cursor is passed as the TransformLookup argument, which writeSimpleContent does not
        // read.
        writeSimpleContent(context, elementInfo);
    }

    public void writeSimpleContent(
            net.solbero.core.xml.TransformLookup lookup,
            net.solbero.core.xml.ElementInfo elementInfo
    ) throws java.io.IOException {
        elementInfo.modified = true;
        StringBuffer buf = elementInfo.buf;
        // Content begins at the current end of the buffer, after the name and prefix. If the
        // buffer holds 8 characters and names[enumIndex] has 5, the offset is 8 and the length 5;
        // for code 0 the length is 0.
        elementInfo.simpleContentOffset = elementInfo.buf.length();
        unmapEnumeration(buf, enumIndex);
        elementInfo.simpleContentLength =
                elementInfo.buf.length() - elementInfo.simpleContentOffset;
    }

    @Override
    public void write(
            net.solbero.core.xml.TransformLookup lookup,
            net.solbero.core.xml.NamespaceResolver nsResolver,
            net.solbero.core.xml.XmlNamespace namespace,
            String localName,
            net.solbero.core.xml.ElementInfo elementInfo
    ) throws java.io.IOException {
        // The buffer is reset first so the local name starts at offset 0, with the prefix and then
        // the content following it.
        elementInfo.reset();
        elementInfo.elementOffset = 0;
        elementInfo.buf.append(localName);
        elementInfo.elementLength = elementInfo.buf.length();

        elementInfo.elementNamespace = namespace;
        // The namespaces are compared by identity; an element in the default namespace gets a
        // prefix length of 0 and no prefix text.
        if (elementInfo.elementNamespace == elementInfo.defaultNamespace) {
            elementInfo.prefixLength = 0;
        } else {
            String prefix = elementInfo.mapNamespace(elementInfo.elementNamespace, nsResolver);
            elementInfo.prefixOffset = elementInfo.buf.length();
            elementInfo.buf.append(prefix);
            elementInfo.prefixLength = elementInfo.buf.length() - elementInfo.prefixOffset;
        }
        writeSimpleContent(lookup, elementInfo);
    }

    @Override
    public int mapEnumeration(StringBuffer buf, int offset, int length)
            throws net.solbero.core.TransformException {
        // Empty text maps to code 0 without consulting the transform; unmapEnumeration reads 0 as
        // no value, so an empty value round-trips.
        if (length == 0)
            return 0;
        return transform.lookupCode(buf, offset, length);
    }

    @Override
    public void unmapEnumeration(StringBuffer buf, int code)
            throws net.solbero.core.TransformException {
        // code 0 means no value
        if (code == 0)
            return;
        // A nonzero code indexes the shared array directly, so it must lie within names' bounds.
        buf.append(MsooxSpreadsheetTransform.names[code]);
    }


    @Override
    public void sendEvent(net.solbero.core.xml.XmlCursor context) throws java.io.IOException {
        // Saved so that a later unbind can rewrite this element's content.
        this.context = context;
        net.solbero.core.xml.ParseState parseState = context.levels[context.elementLevel];
        net.solbero.core.xml.ElementEventListener nsEventHandler =
                context.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_spreadsheet);
        net.solbero.core.xml.ElementInfo elementInfo = parseState.element;
        // The spreadsheet handler receives the element id, the element and this mapper. Without
        // it, the generic handler gets a start event, followed by a text event only when the
        // content length is above 0.
        if (nsEventHandler != null) {
            SpreadsheetEventHandler handler = (SpreadsheetEventHandler) nsEventHandler;
            handler.handle(parseState.elementId, elementInfo, this);
        } else {
            context.eventHandler.startElement(elementInfo);
            if (elementInfo.simpleContentLength > 0)
                context.eventHandler.text(elementInfo.buf,
                        elementInfo.simpleContentOffset,
                        elementInfo.simpleContentLength);
        }
    }

    @Override
    public void sendEndEvent(net.solbero.core.xml.XmlCursor context) throws java.io.IOException {
        net.solbero.core.xml.ParseState parseState = context.levels[context.elementLevel];
        net.solbero.core.xml.ElementEventListener nsEventHandler =
                context.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_spreadsheet);
        // End events go through the same choice as sendEvent, so a registered spreadsheet handler
        // sees both the start and the end of the element.
        if (nsEventHandler != null) {
            SpreadsheetEventHandler handler = (SpreadsheetEventHandler) nsEventHandler;
            handler.endEnumTextElementHandler(parseState.elementId, parseState.element);
        } else {
            context.eventHandler.endElement(parseState.element);
        }
    }

    @Override
    public void setVariables(net.solbero.core.xml.XmlCursor context) {
    }

    @Override
    public int moveNextChild(net.solbero.core.xml.XmlCursor context) throws java.io.IOException {
        // readElementEnd is called only when the element one level up is not empty and the cursor
        // is deeper than level 2. The result is 0 in every case.
        if (!context.levels[context.elementLevel - 1].element.elementEmpty
                && (context.elementLevel > 2))
            context.readElementEnd(false);
        return 0;
    }

    @Override
    public boolean resolveRef(net.solbero.core.xml.XmlCursor context,
                              int elementId, net.solbero.core.xml.StreamState contentRecord) {
        // This handler resolves no references.
        return false;
    }
}
