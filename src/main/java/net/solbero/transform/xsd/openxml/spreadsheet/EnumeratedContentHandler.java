package net.solbero.transform.xsd.openxml.spreadsheet;

import java.io.IOException;

import net.solbero.core.TransformException;

/*
 * Enumerated content class
 */
public final class EnumeratedContentHandler implements net.solbero.core.xml.EnumerationMapper {

    //{{{ Attributes

    //{{{ Variables

    public boolean pending;
    public net.solbero.core.xml.XmlCursor context;

    MsooxSpreadsheetTransform transform;

    //{{{ Constructors

        public EnumeratedContentHandler(final MsooxSpreadsheetTransform xform) {

        transform = xform;

        }


        public EnumeratedContentHandler() {
            this(null);

        }


        //}}}


    //{{{ Overrides


    /*
     * Read information from an input stream into this object
     *
     * @param ctx The XmlCursor object to read from
     */
    @Override
    public void readData(final net.solbero.core.xml.XmlCursor ctx) throws IOException {
        pending = false;
        ctx.readSimpleContent();

    }

    public boolean modified;

    /*
     * Check whether this object has pending updates
     *
     * @return true if there are pending updates
     */
    @Override
    public boolean isModified() {
        return modified;
    }


    /*
     * Unbind an object.
     *
     */
    @Override
    public void unbind() throws IOException {
        // Only writes back when a change is pending; the flag is cleared first.
        if (!pending) return;
        pending = false;
        final net.solbero.core.xml.XmlCursor ctx = context;
        final net.solbero.core.xml.ElementInfo elem = ctx.levels[ctx.elementLevel].element;
        ctx.protectBuffer(elem.buf);
        writeSimpleContent(ctx, elem);

    }


    /*
     * Write the enumeration value as the simple content of an element
     *
     * @param elem The element to write to
     */
    public void writeSimpleContent(final net.solbero.core.xml.TransformLookup xform, final net.solbero.core.xml.ElementInfo elem) throws IOException {
        elem.modified = true;
        final StringBuffer b = elem.buf;
        elem.simpleContentOffset = elem.buf.length();
        unmapEnumeration(b, enumerationIndex);
        elem.simpleContentLength = elem.buf.length() - elem.simpleContentOffset;

    }


    /*
     * Write information for this object into an element
     *
     * @param elem The element to write to
     */
    @Override
    public void write(final net.solbero.core.xml.TransformLookup xform, final net.solbero.core.xml.NamespaceResolver nsmap, final net.solbero.core.xml.XmlNamespace ns, final String name, final net.solbero.core.xml.ElementInfo elem) throws IOException {
        elem.reset();
        elem.elementOffset = 0;
        elem.buf.append(name);
        elem.elementLength = elem.buf.length();
        elem.elementNamespace = ns;
        if (elem.elementNamespace == elem.defaultNamespace) {
            elem.prefixLength = 0;
        } else {
            final String prefix = elem.mapNamespace(elem.elementNamespace, nsmap);
            elem.prefixOffset = elem.buf.length();
            elem.buf.append(prefix);
            elem.prefixLength = elem.buf.length() - elem.prefixOffset;
        }
        writeSimpleContent(xform, elem);

    }


    /*
     * Map an enumeration value
     *
     * @param text the text to map
     * @return the encoded value
     * @throws TransformException
     */
    @Override
    public int mapEnumeration(final StringBuffer text, final int offset, final int len) throws TransformException {
        // Zero-length text maps to code 0 without a lookup; any other text is looked up by the
        // transform.
        final int index = len;
        if (index == 0) return 0;
        return transform.lookupCode(text, offset, index);

    }


    /*
     * Unmap an enumeration value, and return the result
     * in the supplied StringBuffer
     */
    @Override
    public void unmapEnumeration(final StringBuffer text, final int index) throws TransformException {
        // Code 0 stands for empty content and writes nothing; other codes index the shared names
        // table.
        if (index == 0) return;
        text.append(MsooxSpreadsheetTransform.names[index]);

    }

    //}}}

    //{{{ Declarations

    //{{{ Contents

    public int enumerationIndex;

    //}}}

    //}}}

    @Override
    public boolean resolveRef(net.solbero.core.xml.XmlCursor ctx, int id, net.solbero.core.xml.StreamState state) {
        // No references to resolve, and unlike the element states it does not need a stored
        // cursor.
        return false;

    }


    //{{{ Parser method

    /*
     * Send the start element event for this object.
     *
     */
    @Override
    public void sendEvent(final net.solbero.core.xml.XmlCursor ctx) throws IOException {
        context = ctx;
        final net.solbero.core.xml.ParseState pst = ctx.levels[ctx.elementLevel];
        final net.solbero.core.xml.ElementInfo e = pst.element;
        final net.solbero.core.xml.ElementEventListener h = ctx.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_spreadsheet);
        if (null != h) {
            ((SpreadsheetEventHandler) h).handle(pst.elementId, e, this);
        } else {
            ctx.eventHandler.startElement(e);
            // Without a typed handler the content is sent as a text event, but only when it is
            // non-empty.
            if (e.simpleContentLength > 0) ctx.eventHandler.text(e.buf, e.simpleContentOffset, e.simpleContentLength);
        }
    }

    @Override
    public void sendEndEvent(final net.solbero.core.xml.XmlCursor ctx) throws IOException {
        final net.solbero.core.xml.ParseState e = ctx.levels[ctx.elementLevel];
        final net.solbero.core.xml.ElementEventListener h = ctx.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_spreadsheet);
        if (null != h) {
            ((SpreadsheetEventHandler) h).endEnumeratedContentHandler(e.elementId, e.element);
        } else {
            ctx.eventHandler.endElement(e.element);

        }
    }

    @Override
    public void setVariables(final net.solbero.core.xml.XmlCursor ctx) {

    }


    /*
     * Level skip method
     *
     */
    @Override
    public int moveNextChild(final net.solbero.core.xml.XmlCursor ctx) throws IOException {
        // Simple content has no child elements, so the rest of the element is skipped to its end;
        // an empty parent or a level of 2 or less reads nothing.
        if (ctx.levels[ctx.elementLevel - 1].element.elementEmpty || ctx.elementLevel <= 2) return 0;
        ctx.readElementEnd(false);
        return 0;

    }

    //}}}

}
