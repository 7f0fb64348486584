/*
 * Maps the text content of an enumerated element to and from an integer index into the transform's
 * keyword table, with 0 meaning no text. readData reads the simple content through the cursor, and
 * mapEnumeration converts text to an index while unmapEnumeration appends the matching keyword
 * back. sendEvent records the cursor and reports the start, plus the text on the generic path.
 * unbind rewrites the content through writeSimpleValue, but only while dirty is set.
 */
package net.solbero.transform.xsd.ms2009.customui;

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

public final class EnumContentElement implements EnumerationMapper {
    //
    //
    //  Constructors
    //
    //

    public EnumContentElement(MS2009CustomUiTransform transform) {
        this.transform = transform;
    }

    public EnumContentElement() {
        // With a null transform, mapEnumeration works only for empty text, since any other length
        // calls the transform.
        this(null);
    }

    //
    //
    //  Reading methods
    //
    //

    public void readData(XmlCursor s) throws IOException {
        // Clearing dirty before reading means that unbind after a plain read writes nothing back.
        dirty = false;
        s.readSimpleContent();
    }

    public boolean isModified() {
        return modified;
    }

    public boolean modified;

    public void unbind() throws IOException {
        // Clearing dirty first keeps repeated unbind calls from appending the content twice.
        if (!dirty)
            return;

        dirty = false;

        // Uses the cursor stored by sendEvent.
        ElementInfo cur = s.levels[s.elementLevel].element;

        s.protectBuffer(cur.buf);
        writeSimpleValue(s, cur);
    }

    public final void writeSimpleValue(TransformLookup lkup, ElementInfo cur) throws IOException {
        cur.modified = true;

        StringBuffer buf = cur.buf;
        // The content is appended at the buffer's end. For example, with a buffer length of 20 and
        // a five-letter keyword, simpleContentOffset is 20 and simpleContentLength is 5; enumValue
        // 0 gives length 0.
        cur.simpleContentOffset = cur.buf.length();

        unmapEnumeration(buf, enumValue);

        cur.simpleContentLength = cur.buf.length() - cur.simpleContentOffset;
    }


    //
    //
    //  Writing methods
    //
    //

    public final void write(TransformLookup s, NamespaceResolver ns, XmlNamespace namespace, String name, ElementInfo cur) throws IOException {
        cur.reset();
        cur.elementOffset = 0;
        cur.buf.append(name);
        cur.elementLength = cur.buf.length();

        cur.elementNamespace = namespace;
        if (cur.elementNamespace == cur.defaultNamespace)
            cur.prefixLength = 0;
        else {
            String prefix = cur.mapNamespace(cur.elementNamespace, ns);
            cur.prefixOffset = cur.buf.length();
            cur.buf.append(prefix);
            cur.prefixLength = cur.buf.length() - cur.prefixOffset;
        }

        // The content follows the name and optional prefix in the same buffer.
        writeSimpleValue(s, cur);
    }

    public int mapEnumeration(StringBuffer buf, int offset, int length) throws TransformException {
        // Empty text maps to 0 without a lookup, so index 0 stands for no value.
        if (length == 0)
            return 0;
        else
            return transform.lookupKeyword(buf, offset, length);
    }

    public void unmapEnumeration(StringBuffer buf, int index) throws TransformException {
        // Index 0 appends nothing, which mirrors mapEnumeration; any other index must be valid for
        // the keywords array.
        if (index != 0)
            buf.append(MS2009CustomUiTransform.keywords[index]);
    }

    //
    //
    //  Data members
    //
    //

    public int enumValue;

    MS2009CustomUiTransform transform;
    public XmlCursor s;

    public boolean dirty;

    //
    //
    //  Event interface methods
    //
    //


    /**
     * Initialize callbacks for this object.
     */
    public void setVariables(XmlCursor s) {
    }

    /**
     * Send opening events.
     */
    public void sendEvent(XmlCursor s) throws IOException {
        // Remember our parent.
        // We depend on this to determine state-change after
        // completing read of an element
        this.s = s;

        // Get information about current element.
        ParseState state = s.levels[s.elementLevel];

        ElementInfo cur = state.element;

        // Get the event handler.
        ElementEventListener handler = s.getEventHandler(XmlNamespace.ms_2009_customui);

        // Send the event.
        if (handler != null) {
            CustomUiHandler3 h3 = (CustomUiHandler3) handler;
            // The typed handler receives this object, and therefore enumValue, instead of raw text
            // events.
            h3.start(state.elementId, cur, this);
        } else {
            s.eventHandler.startElement(cur);
            // Text is forwarded only when content exists, so an empty element produces a start and
            // end with no text call.
            if (cur.simpleContentLength > 0)
                s.eventHandler.text(cur.buf, cur.simpleContentOffset, cur.simpleContentLength);
        }
    }

    /**
     * Send closing events
     */
    public void sendEndEvent(XmlCursor s) throws IOException {
        // Get information about current element
        ParseState state = s.levels[s.elementLevel];
        ElementInfo cur = state.element;

        // Collect the event handler
        ElementEventListener handler = s.getEventHandler(XmlNamespace.ms_2009_customui);

        // Send the event to the handler
        if (handler != null) {
            CustomUiHandler3 h3 = (CustomUiHandler3) handler;
            h3.endCustomUiElement13(state.elementId, cur);
        } else
            s.eventHandler.endElement(cur);
    }


    public boolean resolveRef(XmlCursor s, int depth, StreamState hs) {
        // The element has no references to resolve, so this always reports false.
        return false;
    }

    // Move the cursor to the next contained element
    public int moveNextChild(XmlCursor s) throws IOException {
        // There are no child elements
        // If this element is not empty we need to consume the end element tag
        if (!s.levels[s.elementLevel - 1].element.elementEmpty && s.elementLevel > 2)
            s.readElementEnd(false);

        // Finished
        return 0;
    }
}
