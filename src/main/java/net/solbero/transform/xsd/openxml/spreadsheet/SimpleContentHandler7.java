/*
 * Handles an element whose text content is an enumeration, holding it as an int code and serving
 * as its own EnumerationMapper. mapEnumeration turns text into a code through the transform's
 * lookup. unmapEnumeration turns a code back into text through the shared names table, and
 * writeSimpleContent uses it to append that text to the element buffer. Unlike the attribute
 * handlers, readData reads the text content from the cursor, and sendEvent also forwards the text
 * to a generic event handler.
 */
package net.solbero.transform.xsd.openxml.spreadsheet;

import java.io.IOException;

import net.solbero.core.TransformException;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class SimpleContentHandler7 implements net.solbero.core.xml.EnumerationMapper {

    public SimpleContentHandler7(net.solbero.transform.xsd.openxml.spreadsheet.MsooxSpreadsheetTransform parent) {
        this.transform = parent;
    }

    /**
     * Delegates with a null transform, so mapEnumeration on non-empty text cannot work on such an
     * instance.
     */
    public SimpleContentHandler7() {
        this(null);
    }

    /**
     * Enumeration code; 0 writes no text at all.
     */
    public int value;
    public XmlCursor context;
    public boolean pending;
    public boolean modified;
    net.solbero.transform.xsd.openxml.spreadsheet.MsooxSpreadsheetTransform transform;

    /**
     * Clears pending, then has the cursor read the element's text content.
     */
    public void readData(XmlCursor rt) throws IOException {
        pending = false;
        rt.readSimpleContent();
    }

    public boolean isModified() {
        return modified;
    }

    public void unbind() throws IOException {
        if (! pending)
            return;
        pending = false;
        XmlCursor rt = context;
        ElementInfo ei = rt.levels[rt.elementLevel].element;
        rt.protectBuffer(ei.buf);
        writeSimpleContent(rt, ei);
    }

    /**
     * The text is appended to the shared buffer and located by simpleContentOffset and
     * simpleContentLength; code 0 leaves the length at 0.
     */
    public void writeSimpleContent(TransformLookup lkup, ElementInfo info) throws IOException {
        info.modified = true;
        StringBuffer scbrel = info.buf;
        info.simpleContentOffset = info.buf.length ();
        this.unmapEnumeration (scbrel, value);
        info.simpleContentLength = info.buf.length () - info.simpleContentOffset;
    }

    public void write (TransformLookup lkup, NamespaceResolver nsr, XmlNamespace ns, String foreignName, ElementInfo info) throws IOException {
            info.reset ();
            info.elementOffset = 0;
            info.buf.append (foreignName);
            info.elementLength = info.buf.length ();
            info.elementNamespace = ns;
            if (info.elementNamespace == info.defaultNamespace) {
                info.prefixLength = 0;
            } else {
                String prefix = info.mapNamespace (info.elementNamespace, nsr);
                info.prefixOffset = info.buf.length ();
                info.buf.append (prefix);
                info.prefixLength = info.buf.length () - info.prefixOffset;
            }
            writeSimpleContent(lkup, info);
    }

    /**
     * Empty text maps to code 0 without consulting the transform; other text is looked up by its
     * offset and length within the buffer.
     */
    public final int mapEnumeration(StringBuffer value, int offset, int length) throws TransformException {
        if (length == 0) {
            return 0;
        }
            return transform.lookupCode(value, offset, length);
    }

    /**
     * Code 0 is the empty value and appends nothing. Any other code indexes
     * MsooxSpreadsheetTransform.names directly, so it must be a valid index there.
     */
    public final void unmapEnumeration(StringBuffer result, int code) throws TransformException {
        switch (code) {
            case 0: {
                return;
            }
        }
        result.append(MsooxSpreadsheetTransform.names[code]);
    }

    /**
     * Without a namespace handler, the text is sent as a separate text event after startElement,
     * but only when it is non-empty. Unlike the attribute handlers, the namespace handler is not
     * stored in the ParseState.
     */
    public final void sendEvent(net.solbero.core.xml.XmlCursor rt) throws IOException {
        context = rt;
        net.solbero.core.xml.ParseState state = rt.levels [rt.elementLevel];
        net.solbero.core.xml.ElementInfo ei = state.element;
        net.solbero.core.xml.ElementEventListener namespaceHandler = rt.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_spreadsheet);
        if (namespaceHandler != null) {
            ((net.solbero.transform.xsd.openxml.spreadsheet.SpreadsheetEventHandler)namespaceHandler).handle(state.elementId, ei, this);
        } else {
            rt.eventHandler.startElement(ei);
            if (ei.simpleContentLength > 0)
                rt.eventHandler.text(ei.buf, ei.simpleContentOffset, ei.simpleContentLength);
        }
    }

    public final void sendEndEvent(net.solbero.core.xml.XmlCursor rt) throws IOException {
        net.solbero.core.xml.ParseState state = rt.levels [rt.elementLevel];
        net.solbero.core.xml.ElementEventListener namespaceHandler = rt.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_spreadsheet);
        if (namespaceHandler != null) {
            ((net.solbero.transform.xsd.openxml.spreadsheet.SpreadsheetEventHandler)namespaceHandler).endSimpleContentHandler7(state.elementId, state.element);
        } else {
            rt.eventHandler.endElement(state.element);
        }
    }

    public void setVariables(net.solbero.core.xml.XmlCursor rt) {
    }

    /**
     * No children are read: the element's end is consumed when the parent is non-empty and the
     * depth is above 2, then 0 is returned.
     */
    public final int moveNextChild(net.solbero.core.xml.XmlCursor rt) throws IOException
    {
        if ((! rt.levels [rt.elementLevel - 1].element.elementEmpty) && rt.elementLevel > 2)
            rt.readElementEnd (false);
        return 0;
    }

    /**
     * Always false; nothing is resolved and the cursor is not reactivated.
     */
    public boolean resolveRef(net.solbero.core.xml.XmlCursor rt, int mode, net.solbero.core.xml.StreamState state) {
        return false;
    }
}
