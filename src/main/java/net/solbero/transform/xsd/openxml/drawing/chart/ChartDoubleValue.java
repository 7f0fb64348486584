package net.solbero.transform.xsd.openxml.drawing.chart;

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

/**
 * State for an element with double simple content
 */
public final class ChartDoubleValue implements CursorState {

    
    // Member element initializers
    public double value;

    // XML specific data
    public XmlCursor parser;
    /**
     * Set false by readData and checked by unbind; this class never sets it true.
     */
    public boolean unbindPending;
    public boolean modified;
    /** reference to transform for this complexType */
    DrawingChartTransform transform;
    
    public ChartDoubleValue(DrawingChartTransform transform) {
        this.transform = transform;
    }
    
    public ChartDoubleValue() {
        this(null);
    }
    
    /**
     * Read Element/Attribute data from parser 
     */
    public void readData(XmlCursor parser) throws IOException {
        unbindPending = false;
        // The text is consumed by the parser; value is not parsed from it here, only written out
        // by appendValue.
        parser.readSimpleContent();
        
        
    }
    
    /**
     * Return the modified flag for this State object.
     */
    public boolean isModified() {
        return modified;
    }
    
    /**
     * Initialize newly created element in an element holder
     */
    public void unbind() throws IOException {
        if (!unbindPending) return;
        unbindPending = false;
        XmlCursor parser = this.parser;
        ElementInfo element = parser.levels[parser.elementLevel].element;
        parser.protectBuffer(element.buf);
        appendValue(parser, element);
    }
    public void appendValue(TransformLookup lookup, ElementInfo target) throws IOException {
        
        // Mark the element as modified
        target.modified = true;
                        StringBuffer targetBuffer = target.buf;
        // The number is appended as text after the current buffer end and its span is recorded.
        // For example, with a buffer of length 10 and value 1.5, offset 10 and length 3 are
        // recorded, giving "1.5".
        target.simpleContentOffset = target.buf.length();
targetBuffer.append(value);
        target.simpleContentLength = target.buf.length() - target.simpleContentOffset;

    }
    
    /**
     * Semi-private method to cause the cursor state to marshall itself into the parser buffer
     */
    public void write(TransformLookup lookup, NamespaceResolver resolver, XmlNamespace namespace, String prefix, ElementInfo container) throws IOException {
        container.reset();
        container.elementOffset = 0;
        container.buf.append(prefix);
        container.elementLength = container.buf.length();
        container.elementNamespace = namespace;
        
        if (container.elementNamespace == container.defaultNamespace) {
            container.prefixLength = 0;
        } else {
            String prefixName = container.mapNamespace(container.elementNamespace, resolver);
            container.prefixOffset = container.buf.length();
            container.buf.append(prefixName);
            container.prefixLength = container.buf.length() - container.prefixOffset;
        }
        
        // Now write the attributes for this element here
        appendValue(lookup, container);
    }
    
    public void sendEvent(XmlCursor parser) throws IOException {
        this.parser = parser;
        ParseState currentState = parser.levels[parser.elementLevel];
        ElementInfo element = currentState.element;
        ElementEventListener eventListener = null;
        
        // Get the Event Handler for this namespace
        eventListener = parser.getEventHandler(XmlNamespace.openxml_drawing_chart);
        if (eventListener != null) {
            // Pass the transform as the StateObject
            ((ChartEventHandler)eventListener).handle(currentState.elementId, element, this);
        } else {
            parser.eventHandler.startElement(element);
            // Text is sent only for non-empty content, so an empty element produces only start and
            // end events.
            if (element.simpleContentLength > 0) {
                parser.eventHandler.text(element.buf, element.simpleContentOffset, element.simpleContentLength);
            }
            
        }
        
        
    }
    
    public void sendEndEvent(XmlCursor parser) throws IOException {
        ParseState currentState = parser.levels[parser.elementLevel];
        ElementEventListener eventListener = null;
        
        eventListener = parser.getEventHandler(XmlNamespace.openxml_drawing_chart);
        if (eventListener != null) {
            ((ChartEventHandler)eventListener).endChartDoubleValue(currentState.elementId, currentState.element);
        } else {
            parser.eventHandler.endElement(currentState.element);
        }
        
    }
    
    public void setVariables(XmlCursor parser) {
        
        
    }
    
    public int moveNextChild(XmlCursor parser) throws IOException {
        
        // Skip any unexpected data
        if (!parser.levels[parser.elementLevel - 1].element.elementEmpty && parser.elementLevel > 2) {
            parser.readElementEnd(false);
        }
        
        // Always say we're done
        return 0;
    }
    
    /**
     * Resolve any pending reference fixups
     * @return  TRUE if the state changed (ie an object was created)
     */
    public boolean resolveRef(XmlCursor parser, int nLevel, StreamState stateChain) {
        
        // Holds no references, so it never changes state.
        return false;
    }
    
}
