/*
 * Maps an element's text content to and from an enumeration code, and writes that code back out as
 * text. mapEnumeration sends non-empty text to the transform's lookupCode, and unmapEnumeration
 * appends names[code] for a nonzero code. write rebuilds the element's buffer as local name,
 * optional prefix, then content; writeSimpleContent records the offset and length of that content.
 * sendEvent stores the cursor and forwards the element to the spreadsheet namespace handler when
 * the cursor has one, or to the generic handler otherwise. unbind uses the stored cursor to
 * rewrite the content when contentPending is set.
 */
package net.solbero.transform.xsd.openxml.spreadsheet;

public final class EnumTextHandler implements net.solbero.core.xml.EnumerationMapper {
    /**
     * Used by mapEnumeration for lookupCode; it is null when the object is built with the
     * no-argument constructor.
     */
    MsooxSpreadsheetTransform transform;

    public EnumTextHandler(MsooxSpreadsheetTransform transform) {
        this.transform = transform;
    }

    public EnumTextHandler() {
        this(null);
    }

    /**
     * Code appended as text by writeSimpleContent; 0 appends nothing.
     */
    public int enumIndex;
    /**
     * Cursor from the most recent sendEvent, later read by unbind.
     */
    public net.solbero.core.xml.XmlCursor context;
    /**
     * Cleared by readData and by unbind before it writes, so a rewrite happens at most once per
     * setting.
     */
    public boolean contentPending;
    /**
     * Value reported by isModified; this class never assigns it.
     */
    public boolean modified;

    @Override
    public void readData(net.solbero.core.xml.XmlCursor context) throws java.io.IOException {
        // A fresh read of the input cancels any pending rewrite.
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
        // The rewrite targets the element at the cursor's current level.
        net.solbero.core.xml.ElementInfo elementInfo = context.levels[context.elementLevel].element;
        context.protectBuffer(elementInfo.buf);
        // The cursor is handed over as the lookup; writeSimpleContent ignores that argument.
        writeSimpleContent(context, elementInfo);
    }

    public void writeSimpleContent(
            net.solbero.core.xml.TransformLookup lookup,
            net.solbero.core.xml.ElementInfo elementInfo
    ) throws java.io.IOException {
        elementInfo.modified = true;
        StringBuffer buf = elementInfo.buf;
        // The content offset is the buffer length before appending. For example, 6 characters
        // already present and a 4-character name give offset 6 and length 4, while code 0 gives
        // length 0.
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
        // After reset, the local name occupies the buffer from offset 0 and the prefix and content
        // follow it.
        elementInfo.reset();
        elementInfo.elementOffset = 0;
        elementInfo.buf.append(localName);
        elementInfo.elementLength = elementInfo.buf.length();

        elementInfo.elementNamespace = namespace;
        // An element whose namespace is the same object as the default namespace is written
        // without a prefix.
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
        // Zero-length text yields code 0, the value unmapEnumeration skips, and the transform is
        // not called.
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
        // Nonzero codes index the names array directly and must be within its bounds.
        buf.append(MsooxSpreadsheetTransform.names[code]);
    }


    @Override
    public void sendEvent(net.solbero.core.xml.XmlCursor context) throws java.io.IOException {
        // Stored for a later unbind.
        this.context = context;
        net.solbero.core.xml.ParseState parseState = context.levels[context.elementLevel];
        net.solbero.core.xml.ElementEventListener nsEventHandler =
                context.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_spreadsheet);
        net.solbero.core.xml.ElementInfo elementInfo = parseState.element;
        // When a spreadsheet handler is registered, it gets the id, the element and this mapper.
        // Otherwise the generic handler receives a start event, plus a text event only if the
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
        // Follows the same choice as sendEvent, so start and end events reach the same kind of
        // handler.
        if (nsEventHandler != null) {
            SpreadsheetEventHandler handler = (SpreadsheetEventHandler) nsEventHandler;
            handler.endEnumTextHandler(parseState.elementId, parseState.element);
        } else {
            context.eventHandler.endElement(parseState.element);
        }
    }

    @Override
    public void setVariables(net.solbero.core.xml.XmlCursor context) {
    }

    @Override
    public int moveNextChild(net.solbero.core.xml.XmlCursor context) throws java.io.IOException {
        // The end is read only if the element one level up is not empty and the level is above 2;
        // 0 is returned either way.
        if (!context.levels[context.elementLevel - 1].element.elementEmpty
                && (context.elementLevel > 2))
            context.readElementEnd(false);
        return 0;
    }

    @Override
    public boolean resolveRef(net.solbero.core.xml.XmlCursor context,
                              int elementId, net.solbero.core.xml.StreamState contentRecord) {
        // No references are resolved by this handler.
        return false;
    }
}
