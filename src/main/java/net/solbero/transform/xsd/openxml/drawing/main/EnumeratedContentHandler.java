/*
 * Holds an element whose text is one keyword from a fixed list, kept as a numeric id in value, and
 * converts between text and id through DrawingMainTransform. mapEnumeration turns text into an id,
 * and unmapEnumeration turns an id back into text. sendEvent stores the cursor that unbind later
 * needs in order to rewrite the current element from value when pending is true. write builds a
 * new element from scratch. Events go to a drawing-main listener when one is registered, and
 * otherwise to the cursor's generic handler.
 */
package net.solbero.transform.xsd.openxml.drawing.main;

import java.io.IOException;

import net.solbero.core.TransformException;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.EnumerationMapper;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class EnumeratedContentHandler implements EnumerationMapper {
    /**
     * Keyword id; 0 means no keyword and produces empty content.
     */
    public int value;
    /**
     * Cursor remembered by sendEvent and used by unbind.
     */
    public XmlCursor stream;
    public boolean pending;
    public boolean modified;
    DrawingMainTransform transform;

    public EnumeratedContentHandler(DrawingMainTransform transform) {
        this.transform = transform;
    }

    public EnumeratedContentHandler() {
        this(null);
    }

    @Override
    public void readData(XmlCursor input) throws IOException {
        // Reading new content cancels any pending rewrite.
        this.pending = false;
        input.readSimpleContent();
    }

    @Override
    public boolean isModified() {
        return this.modified;
    }

    @Override
    public void unbind() throws IOException {
        if (!this.pending) {
            return;
        }
        this.pending = false;
        XmlCursor xt = this.stream;
        // The element at the cursor's current level is the one that gets rewritten.
        ElementInfo element = xt.levels[xt.elementLevel].element;
        xt.protectBuffer(element.buf);
        this.writeSimpleContent(xt, element);
    }

    /**
     * Appends the keyword at the end of element.buf and records its offset and length; e.g. with
     * 20 characters already in the buffer and a 4-letter keyword, the offset is 20 and the length
     * 4. An id of 0 gives a length of 0.
     */
    public void writeSimpleContent(TransformLookup tt, ElementInfo element) throws IOException {
        element.modified = true;
        StringBuffer buf = element.buf;
        element.simpleContentOffset = element.buf.length();
        this.unmapEnumeration(buf, this.value);
        element.simpleContentLength = element.buf.length() - element.simpleContentOffset;
    }

    @Override
    public void write(TransformLookup tt, NamespaceResolver ancestors, XmlNamespace elemNs, String localName, ElementInfo output) throws IOException {
        // Reset first, then the local name at offset 0 and, for a non-default namespace, the
        // prefix after it; the keyword follows both.
        output.reset();
        output.elementOffset = 0;
        output.buf.append(localName);
        output.elementLength = output.buf.length();
        output.elementNamespace = elemNs;
        if (output.elementNamespace == output.defaultNamespace) {
            output.prefixLength = 0;
        } else {
            String prefix = output.mapNamespace(output.elementNamespace, ancestors);
            output.prefixOffset = output.buf.length();
            output.buf.append(prefix);
            output.prefixLength = output.buf.length() - output.prefixOffset;
        }
        this.writeSimpleContent(tt, output);
    }

    @Override
    public int mapEnumeration(StringBuffer buf, final int start, final int len) throws TransformException {
        // Empty text maps to 0 without a lookup, which matches unmapEnumeration writing nothing
        // for 0.
        if (len == 0) {
            return 0;
        }
        return this.transform.lookupEnumeration(buf, start, len);
    }

    @Override
    public void unmapEnumeration(StringBuffer buf, final int id) throws TransformException {
        if (id != 0) {
            // Ids index keywordNames directly, so value must be an id that lookupEnumeration can
            // produce.
            buf.append(DrawingMainTransform.keywordNames[id]);
        }
    }

    @Override
    public void sendEvent(XmlCursor xt) throws IOException {
        this.stream = xt;
        ParseState state = xt.levels[xt.elementLevel];
        ElementInfo element = state.element;
        ElementEventListener meta = xt.getEventHandler(XmlNamespace.openxml_drawing_main);
        if (meta != null) {
            ((DrawingMainHandler) meta).handle(state.elementId, element, this);
        } else {
            xt.eventHandler.startElement(element);
            // Only non-empty content sends a text event.
            if (element.simpleContentLength > 0) {
                xt.eventHandler.text(element.buf, element.simpleContentOffset, element.simpleContentLength);
            }
        }
    }

    @Override
    public void sendEndEvent(XmlCursor xt) throws IOException {
        ParseState state = xt.levels[xt.elementLevel];
        ElementEventListener meta = xt.getEventHandler(XmlNamespace.openxml_drawing_main);
        if (meta != null) {
            ((DrawingMainHandler) meta).enterEnumeratedContentHandler(state.elementId, state.element);
        } else {
            xt.eventHandler.endElement(state.element);
        }
    }

    @Override
    public void setVariables(XmlCursor xt) {
    }

    @Override
    public int moveNextChild(XmlCursor xt) throws IOException {
        // Leaf element: the end tag is consumed when the parent was not empty and the depth is
        // above 2, and returning 0 reports no child.
        if (!xt.levels[xt.elementLevel - 1].element.elementEmpty) {
            if (xt.elementLevel > 2) {
                xt.readElementEnd(false);
            }
        }
        return 0;
    }

    @Override
    public boolean resolveRef(XmlCursor xt, int id, StreamState streamState) {
        return false;
    }

}
