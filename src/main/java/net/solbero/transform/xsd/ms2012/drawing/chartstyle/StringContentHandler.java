/*
 * Handles an element whose simple content is free text, kept in the text field. readData reads the
 * content and clears pending. sendEvent stores the cursor and reports the element either to a
 * chart-style event handler, which gets this object and may set text, or to the generic event
 * handler. If pending is then set, unbind copies text into the element's buffer. write builds a
 * complete element from a name, namespace and this text.
 */
package net.solbero.transform.xsd.ms2012.drawing.chartstyle;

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

public final class StringContentHandler implements CursorState {
    
    public String text;
    public boolean modified;
    /**
     * readData and unbind clear this; unbind rewrites content only while it is true.
     */
    public boolean pending;
    /**
     * Kept by sendEvent so that unbind, which takes no arguments, can reach the current element.
     */
    public XmlCursor reader;
         
    MS2012DrawingChartStyleTransform transform;
    
    public StringContentHandler(MS2012DrawingChartStyleTransform transform) {
        this.transform = transform;
    }
                 
    public StringContentHandler() {
        this(null);
    }

    public void readData(XmlCursor reader) throws IOException {
        pending = false;
        reader.readSimpleContent();
    }

    public boolean isModified() {
        return modified;
    }

    /**
     * Depends on an earlier sendEvent for the stored cursor; clearing pending first makes a second
     * call a no-op.
     */
    public void unbind() throws IOException {
        if (!pending) return;
        pending = false;
        XmlCursor reader = this.reader;
        ElementInfo e = reader.levels[reader.elementLevel].element;
        // The buffer is protected before the new text is added to it.
        reader.protectBuffer(e.buf);
        writeContent(reader, e);
    }
    
    /**
     * The old content stays in the buffer while the offset is moved to its end. A null text gives
     * length 0, so a buffer of 20 chars with text "abc" gives offset 20 and length 3.
     */
    public void writeContent(TransformLookup lookup, ElementInfo e) throws IOException {
        e.modified = true;
        StringBuffer buf = e.buf;
        e.simpleContentOffset = e.buf.length();
        if (text != null) buf.append(text);
        e.simpleContentLength = e.buf.length() - e.simpleContentOffset;
    }
    
    /**
     * Starts from a reset element, puts the name at offset 0, adds a prefix only for a non-default
     * namespace, then the text.
     */
    public void write(TransformLookup lookup, NamespaceResolver resolver, XmlNamespace namespace, String name, ElementInfo e) throws IOException {
        e.reset();
        e.elementOffset = 0;
        e.buf.append(name);
        e.elementLength = e.buf.length();
        e.elementNamespace = namespace;
        if (e.elementNamespace == e.defaultNamespace) {
            e.prefixLength = 0;
        } else {
            // The prefix is placed right after the name, so prefixOffset equals the name's end
            // position.
            String prefix = e.mapNamespace(e.elementNamespace, resolver);
            e.prefixOffset = e.buf.length();
            e.buf.append(prefix);
            e.prefixLength = e.buf.length() - e.prefixOffset;
        }
        writeContent(lookup, e);
    }

    public void sendEvent(XmlCursor reader) throws IOException {
        this.reader = reader;
        ParseState ds = reader.levels[reader.elementLevel];
        ElementInfo element = ds.element;
        ElementEventListener eventHandler = reader.getEventHandler(XmlNamespace.ms_2012_drawing_chartstyle);
        // A chart-style listener must be a ChartStyleEventHandler, or the cast throws. Otherwise
        // the generic handler gets startElement, and text only when the content is non-empty.
        if (eventHandler != null) {
            ((ChartStyleEventHandler) eventHandler).handleStart(ds.elementId, element, this);
        } else {
            reader.eventHandler.startElement(element);
            if (element.simpleContentLength > 0) {
                reader.eventHandler.text(element.buf, element.simpleContentOffset, element.simpleContentLength);
            }
        }
    }

    public void sendEndEvent(XmlCursor reader) throws IOException {
        ParseState ds = reader.levels[reader.elementLevel];
        ElementEventListener eventHandler = reader.getEventHandler(XmlNamespace.ms_2012_drawing_chartstyle);
        // Chart-style listeners get handleEnd10 with the element id, while the generic handler
        // gets endElement.
        if (eventHandler != null) {
            ((ChartStyleEventHandler) eventHandler).handleEnd10(ds.elementId, ds.element);
        } else {
            reader.eventHandler.endElement(ds.element);
        }
    }

    public void setVariables(XmlCursor reader) {
    }
    
    /**
     * Returns 0 in every case, so no child is set up. When the entry one level up is not flagged
     * empty and the cursor is deeper than level 2, the end tag is read first.
     */
    public int moveNextChild(XmlCursor reader) throws IOException {
        ParseState level = reader.levels[reader.elementLevel - 1];
        if (!level.element.elementEmpty && reader.elementLevel > 2) {
            reader.readElementEnd(false);
        }
        return 0;
    }
                 
    /**
     * This element resolves no references.
     */
    public boolean resolveRef(XmlCursor reader, int prefixId, StreamState ref) {
        return false;
    } 
}
