/*
 * Handles an element whose simple content is an enumeration, keeping it as the integer enumValue.
 * mapEnumeration turns text into a value through the transform's resolver, and unmapEnumeration
 * turns a value back into text through elementNames; 0 means no content in both directions.
 * sendEvent stores the cursor and reports the element either to a chart-style event handler, which
 * gets this object, or to the generic event handler. unbind can later rewrite the element's
 * content from enumValue, and write builds a whole element from a name, namespace and value.
 */
package net.solbero.transform.xsd.ms2012.drawing.chartstyle;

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

public final class EnumContentHandler implements EnumerationMapper {
    
    public int enumValue;
    public boolean modified;
    /**
     * Cleared by readData and unbind; unbind rewrites the buffer only while this is true.
     */
    public boolean pending;
    /**
     * Stored by sendEvent so that unbind can find the current element without being passed a
     * cursor.
     */
    public XmlCursor reader;
         
    MS2012DrawingChartStyleTransform transform;

    public EnumContentHandler(MS2012DrawingChartStyleTransform transform) {
        this.transform = transform;
    }
                 
    public EnumContentHandler() {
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
     * Requires sendEvent to have run first, since it reads the stored cursor; pending is cleared
     * before writing so a repeat call does nothing.
     */
    public void unbind() throws IOException {
        if (!pending) return;
        pending = false;
        XmlCursor reader = this.reader;
        ElementInfo e = reader.levels[reader.elementLevel].element;
        // Protects the element's buffer before new content is appended to it.
        reader.protectBuffer(e.buf);
        writeContent(reader, e);
    }

    /**
     * Appends the new text at the end of the buffer instead of overwriting, and moves the offset
     * and length to it. Example: with 12 chars in the buffer and a 4-char value name, the offset
     * becomes 12 and the length 4.
     */
    public void writeContent(TransformLookup lookup, ElementInfo e) throws IOException {
        e.modified = true;
        StringBuffer buf = e.buf;
        e.simpleContentOffset = e.buf.length();
        unmapEnumeration(buf, enumValue);
        e.simpleContentLength = e.buf.length() - e.simpleContentOffset;
    }
    
    /**
     * Builds the element from scratch: the name at offset 0, then an optional prefix, then the
     * content.
     */
    public void write(TransformLookup lookup, NamespaceResolver resolver, XmlNamespace namespace, String name, ElementInfo e) throws IOException {
        e.reset();
        e.elementOffset = 0;
        e.buf.append(name);
        e.elementLength = e.buf.length();
        e.elementNamespace = namespace;
        // No prefix is written when the namespace is the element's default. Otherwise the mapped
        // prefix goes straight after the name, so a 1-char name with prefix "p" gives prefixOffset
        // 1 and prefixLength 1.
        if (e.elementNamespace == e.defaultNamespace) {
            e.prefixLength = 0;
        } else {
            String prefix = e.mapNamespace(e.elementNamespace, resolver);
            e.prefixOffset = e.buf.length();
            e.buf.append(prefix);
            e.prefixLength = e.buf.length() - e.prefixOffset;
        }
        writeContent(lookup, e);
    }

    public int mapEnumeration (StringBuffer buf, int offset, int length) throws TransformException {
        // Empty text maps to 0 without consulting the resolver.
        if (length == 0) return 0;
        return transform.getKindFromResolver(buf, offset, length);
    }
                 
    public void unmapEnumeration(StringBuffer buf, int enumValue) throws TransformException {
        // A value of 0 appends nothing, so writeContent records a content length of 0.
        if (enumValue != 0) {
            buf.append(MS2012DrawingChartStyleTransform.elementNames[enumValue]);
        }
    }
            
    public void sendEvent(XmlCursor reader) throws IOException {
        this.reader = reader;
        ParseState ds = reader.levels[reader.elementLevel];
        ElementInfo element = ds.element;
        ElementEventListener eventHandler = reader.getEventHandler(XmlNamespace.ms_2012_drawing_chartstyle);
        // A registered listener for the chart-style namespace must be a ChartStyleEventHandler or
        // the cast fails. Without one, the generic handler gets a start event and a text event,
        // the text only when the content is non-empty.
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
        // With a chart-style listener, handleEnd9 gets the element id; otherwise the generic
        // handler gets endElement.
        if (eventHandler != null) {
            ((ChartStyleEventHandler) eventHandler).handleEnd9(ds.elementId, ds.element);
        } else {
            reader.eventHandler.endElement(ds.element);
        }
    }
    
    public void setVariables(XmlCursor reader) {
    }
    
    /**
     * Always returns 0, since this element has no child elements. When the entry one level up is
     * not marked empty and the cursor is deeper than level 2, it first consumes the end tag. It
     * needs elementLevel of at least 1 to index the array.
     */
    public int moveNextChild(XmlCursor reader) throws IOException {
        ParseState level = reader.levels[reader.elementLevel - 1];
        if (!level.element.elementEmpty && reader.elementLevel > 2) {
            reader.readElementEnd(false);
        }
        return 0;
    }
                 
    /**
     * No references are resolved here.
     */
    public boolean resolveRef(XmlCursor reader, int prefixId, StreamState ref) {
        return false;
    } 
}
