/*
 * Handles an element with textual simple content held in the text field. The flow runs as follows:
 * readData reads the content and clears pending, then sendEvent keeps the cursor and hands the
 * element to a chart-style event handler, which receives this object, or to the generic handler.
 * If pending is set, unbind writes text back into the element's buffer. write creates the element
 * anew from a name, a namespace and text.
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

public final class TextContentHandler implements CursorState {
    
    public String text;
    public boolean modified;
    /**
     * Set to false by readData and unbind; unbind does its rewrite only while this is true.
     */
    public boolean pending;
    /**
     * Saved by sendEvent so that unbind can locate the element at the current level.
     */
    public XmlCursor reader;
         
    MS2012DrawingChartStyleTransform transform;
    
    public TextContentHandler(MS2012DrawingChartStyleTransform transform) {
        this.transform = transform;
    }
                 
    public TextContentHandler() {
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
     * Needs sendEvent to have stored a cursor; pending is reset before writing, so only the first
     * call writes.
     */
    public void unbind() throws IOException {
        if (!pending) return;
        pending = false;
        XmlCursor reader = this.reader;
        ElementInfo e = reader.levels[reader.elementLevel].element;
        // Protects the element's buffer before content is appended.
        reader.protectBuffer(e.buf);
        writeContent(reader, e);
    }
    
    /**
     * New content goes at the buffer's end and the offset and length are moved to it. With 8 chars
     * buffered and a 5-char text, the offset is 8 and the length 5; a null text gives length 0.
     */
    public void writeContent(TransformLookup lookup, ElementInfo e) throws IOException {
        e.modified = true;
        StringBuffer buf = e.buf;
        e.simpleContentOffset = e.buf.length();
        if (text != null) buf.append(text);
        e.simpleContentLength = e.buf.length() - e.simpleContentOffset;
    }
    
    /**
     * The element is rebuilt from empty: the name at offset 0, a prefix only outside the default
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
            // The prefix follows the name directly, so its offset is the name's end.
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
        // The listener registered for the chart-style namespace is cast to ChartStyleEventHandler.
        // With no listener, the generic handler gets startElement, plus text only when the content
        // is non-empty.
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
        // A chart-style listener receives handleEnd15 with the element id; the generic handler
        // receives endElement.
        if (eventHandler != null) {
            ((ChartStyleEventHandler) eventHandler).handleEnd15(ds.elementId, ds.element);
        } else {
            reader.eventHandler.endElement(ds.element);
        }
    }

    public void setVariables(XmlCursor reader) {
    }
    
    /**
     * Always returns 0, as this element takes no children. The end tag is consumed first only when
     * the entry one level up is not marked empty and the cursor level exceeds 2.
     */
    public int moveNextChild(XmlCursor reader) throws IOException {
        ParseState level = reader.levels[reader.elementLevel - 1];
        if (!level.element.elementEmpty && reader.elementLevel > 2) {
            reader.readElementEnd(false);
        }
        return 0;
    }
                 
    /**
     * No reference resolution takes place for this element.
     */
    public boolean resolveRef(XmlCursor reader, int prefixId, StreamState ref) {
        return false;
    } 
}
