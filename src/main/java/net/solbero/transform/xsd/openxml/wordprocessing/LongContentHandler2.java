/*
 * Carries one long value as the text content of a simple element. readData reads the content;
 * sendEvent sends the start tag and its text, either to the namespace listener or to the default
 * handler, and saves the cursor. When pending is set, unbind writes value back into the current
 * element's buffer. moveNextChild only reads past the element's end, because there are no
 * children.
 */
package net.solbero.transform.xsd.openxml.wordprocessing;

import java.io.IOException;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class LongContentHandler2 implements CursorState {
    public LongContentHandler2(MsooxWordProcessingTransform _transform) { transform = _transform; }
    public LongContentHandler2() { this(null); }

    MsooxWordProcessingTransform transform;

    public long value;

    @Override
    final public void readData(XmlCursor r) throws IOException {
        pending = false;
        // The simple content is read into the element's buffer.
        r.readSimpleContent();
    }
    
    public boolean modified;

    @Override
    public boolean isModified()
    {
        return modified;
    }

    /** Cursor of the last element event sent by this handler. */
    public XmlCursor reader;

    /** Set when the element must be rewritten on the next unbind. */
    public boolean pending;
    
    @Override
    public void unbind() throws IOException
    {
        // Clearing pending before the write makes each request run once.
        if (! pending)
            return;

        pending = false;
        XmlCursor r = this.reader;
        ElementInfo e = r.levels[r.elementLevel].element;
        // The buffer is protected before the number is appended.
        r.protectBuffer(e.buf);
        writeValue(r, e);
    }

    /** Resets the element to the given name and writes the value as its content. */
    @Override
    final public void write(TransformLookup r, NamespaceResolver nr, XmlNamespace elemNamespace, String elemLocalName,
            ElementInfo clearElement)  throws IOException
    {
        // The name goes in at offset 0, any prefix follows, and the number comes last.
        clearElement.reset();
        clearElement.elementOffset = 0;
        clearElement.buf.append(elemLocalName);
        clearElement.elementLength = clearElement.buf.length();
        clearElement.elementNamespace = elemNamespace;
        if (clearElement.elementNamespace == clearElement.defaultNamespace) {
            clearElement.prefixLength = 0;
        } else {
            String prefix = clearElement.mapNamespace(clearElement.elementNamespace, nr);
            clearElement.prefixOffset = clearElement.buf.length();
            clearElement.buf.append(prefix);
            clearElement.prefixLength = clearElement.buf.length() - clearElement.prefixOffset;
        }
        writeValue(r, clearElement);
    }

    public void writeValue(TransformLookup r, ElementInfo e) throws IOException
    {
        e.modified = true;
        StringBuffer buf = e.buf;
        // The content starts at the buffer's current end, and its length is the number of
        // characters appended.
        e.simpleContentOffset = e.buf.length();
        // The value is written in decimal. Example: -42 adds three characters, so
        // simpleContentLength is 3.
        buf.append(value);
        e.simpleContentLength = e.buf.length() - e.simpleContentOffset;
    }

    @Override
    final public void sendEvent(XmlCursor r) throws IOException
    {
        this.reader = r;
        ParseState p = r.levels[r.elementLevel];
        ElementInfo e = p.element;
        ElementEventListener usr = r.getEventHandler(XmlNamespace.openxml_wordprocessing);
        // A listener for the wordprocessing namespace is cast to WordprocessingHandler and takes
        // over the event.
        if (usr != null) {
            ((WordprocessingHandler) usr).handle(p.elementId, e, this);
        } else {
            r.eventHandler.startElement(e);
            // Empty content produces no text event.
            if (e.simpleContentLength > 0){
                r.eventHandler.text(e.buf, e.simpleContentOffset, e.simpleContentLength);
            }
        }
    }

    @Override
    final public void sendEndEvent(XmlCursor r) throws IOException
    {
        ParseState p = r.levels[r.elementLevel];

        ElementEventListener usr = r.getEventHandler(XmlNamespace.openxml_wordprocessing);
        // End events use the same routing as start events.
        if (usr != null) {
            ((WordprocessingHandler) usr).afterLongContentHandler2(p.elementId, p.element);
        } else {
            r.eventHandler.endElement(p.element);
        }
    }

    @Override
    public void setVariables(XmlCursor r)
    {
    }

    /** Reads past the end of this simple-content element; always returns 0. */
    @Override
    public int moveNextChild(XmlCursor r)  throws IOException
    {
        // Returns at once when the parent is empty or the level is 2 or less; otherwise reads the
        // element's end.
        if (r.levels[r.elementLevel - 1].element.elementEmpty
               || r.elementLevel <= 2)
            return 0;
        r.readElementEnd(false);
        return 0;
    }

    @Override
    public boolean resolveRef(XmlCursor doc, int Reference, StreamState lookup)
    {
        return false;
    }
}
