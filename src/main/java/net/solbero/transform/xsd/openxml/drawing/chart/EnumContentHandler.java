/*
 * Reads, rebuilds and reports chart elements whose simple content is one token from an
 * enumeration, kept as an integer index. mapEnumeration turns token text into an index through the
 * owner's lookupToken, and unmapEnumeration turns an index back into text from
 * DrawingChartTransform.tokenNames. Index 0 stands for empty content in both directions. sendEvent
 * binds the cursor and dispatches to a registered chart event handler or to generic start and text
 * events. When pending is set, unbind later appends the token for enumIndex to the bound element,
 * and write builds a full element with name, optional prefix and token.
 */
package net.solbero.transform.xsd.openxml.drawing.chart;

import java.io.IOException;

import net.solbero.core.TransformException;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.EnumerationMapper;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

/**
 * A handler for managing elements of enumerated simple content
 *
 */
public final class EnumContentHandler implements EnumerationMapper {

    DrawingChartTransform owner;

    /**
     * Index into DrawingChartTransform.tokenNames; 0 means no token, so the content is written
     * empty.
     */
    public int enumIndex;

    public boolean pending;
    public boolean modified;
    public XmlCursor context;

    public EnumContentHandler(DrawingChartTransform owner) {
        this.owner = owner;
    }

    public EnumContentHandler() {
        this(null);
    }

    ///////////////////////////////////////////////////
    // CursorState implementation
    ///////////////////////////////////////////////////
    
    public void readData(XmlCursor cursor)
        throws IOException {

        // Clearing pending before reading drops any rewrite not yet applied.
        this.pending = false;

        cursor.readSimpleContent();
    }
    
    public boolean isModified() {
        return this.modified;
    }
    
    public void unbind() throws IOException {
        if (!this.pending)
            return;
        this.pending = false;

        // Works on the cursor bound by sendEvent and the element at its current level; the buffer
        // is protected before the token is appended.
        XmlCursor cursor = this.context;
        ElementInfo element = cursor.levels[cursor.elementLevel].element;
        cursor.protectBuffer(element.buf);
        this.appendEnumeration(cursor, element);
    }
    
    public void appendEnumeration(TransformLookup lookup, ElementInfo element) 
        throws IOException {
        
        element.modified = true;
        StringBuffer buf = element.buf;

        // For example, with 6 characters in the buffer and a five-letter token, the offset is 6
        // and the length 5. For index 0 nothing is appended and the length is 0, so the fallback
        // in sendEvent sends no text event.
        element.simpleContentOffset = element.buf.length();
        this.unmapEnumeration(buf, this.enumIndex);
        
        element.simpleContentLength = element.buf.length() - element.simpleContentOffset;
    }
            
    public void write(TransformLookup lookup, 
                      NamespaceResolver nsr,
                      XmlNamespace elementNamespace, 
                      String elementName, 
                      ElementInfo element)
        throws IOException {

        // The name goes at offset 0 and is followed by an optional prefix and then the token.
        // elementLength is the whole buffer length, so the name has to come first.
        element.reset();
        element.elementOffset = 0;
        element.buf.append(elementName);
        element.elementLength = element.buf.length();

        // add namespace prefix. leave offset empty if default namespace.
        element.elementNamespace = elementNamespace;
        // Reference comparison: only the exact default namespace object skips the prefix.
        if (element.elementNamespace == element.defaultNamespace) {
            element.prefixLength = 0;
        }
        else {
            String prefix = element.mapNamespace(element.elementNamespace, nsr);
            element.prefixOffset = element.buf.length();
            element.buf.append(prefix);
            element.prefixLength = element.buf.length() - element.prefixOffset;
        }
        this.appendEnumeration(lookup, element);
    }

    public int mapEnumeration(StringBuffer buf,
                              int offset,
                              int length) 

        throws TransformException {

        // Empty text maps to 0 without a lookup, matching unmapEnumeration, which writes nothing
        // for 0. Any other span is resolved by the owner, so owner must be non-null here.
        if (length == 0)
            return 0;
        return this.owner.lookupToken(buf, offset, length);
    }

    public void unmapEnumeration(StringBuffer buf,
                                 int enumIndex)

        throws TransformException {

        // Index 0 appends nothing. Any other index is read straight from tokenNames and must be a
        // valid position in it.
        if (enumIndex == 0)
            return;

        buf.append(DrawingChartTransform.tokenNames[enumIndex]);
    }

    public void sendEvent(XmlCursor cursor) throws IOException {
        this.context = cursor;
        ParseState state = cursor.levels[cursor.elementLevel];
        ElementInfo element = state.element;
        ChartEventHandler h =
            (ChartEventHandler)cursor.getEventHandler(XmlNamespace.openxml_drawing_chart);
        if (h != null) {
            h.handle(state.elementId, element, this);
        }
        else {
            cursor.eventHandler.startElement(element);
            if (element.simpleContentLength > 0) {
                cursor.eventHandler.text(element.buf, element.simpleContentOffset, element.simpleContentLength);
            }
        }
    }

    public void sendEndEvent(XmlCursor cursor) throws IOException {
        ParseState state = cursor.levels[cursor.elementLevel];
        ElementInfo element = state.element;

        // Mirrors sendEvent: either the chart handler's enum-content end call or a generic end
        // event.
        ChartEventHandler h =
            (ChartEventHandler)cursor.getEventHandler(XmlNamespace.openxml_drawing_chart);
        if (h != null) {
            h.endEnumContentHandler(state.elementId, element);
        }
        else {
            cursor.eventHandler.endElement(element);
        }
    }

    public void setVariables(XmlCursor cursor) {
    }


    public int moveNextChild(XmlCursor cursor)
        throws IOException {

        // Returns 0 in every case. The element end is read only when the parent is not empty and
        // the depth is above 2.
        if (cursor.levels[cursor.elementLevel - 1].element.elementEmpty || cursor.elementLevel <= 2)
            return 0;
        cursor.readElementEnd(false);
        return 0;
    }

    public boolean resolveRef(XmlCursor cursor, 
                              int refNum,
                              StreamState pushbackState) {

        // No references are resolved here; the result is always false.
        return false;
    }    
}
