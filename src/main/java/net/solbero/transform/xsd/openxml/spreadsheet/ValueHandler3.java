/*
 * Reads and writes an element whose single numeric "val" attribute is held as a double. sendEvent
 * caches the cursor and dispatches the start event, after which readNumber parses the attribute
 * from that cursor and unbind writes the current value back into the element's buffer. The started
 * flag pairs these two calls, and moveNextChild skips any content because no children are
 * expected.
 */
package net.solbero.transform.xsd.openxml.spreadsheet;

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

//
// Class for handling an element with a numeric 'val' attribute
//
public final class ValueHandler3 implements Cloneable, CursorState
{
    
    /**
     * Passed to getElementAttributeIds in readNumber; the template constructor leaves it null.
     */
    final MsooxSpreadsheetTransform transform;

    /**
     * Set by readNumber and cleared by unbind, so a parsed value is written back at most once per
     * read.
     */
    public boolean started;
    public boolean modified;

    // Variables
    private boolean parsed = false;

    // Value fields
    public double numericValue;
    // Child context and event sender
    public XmlCursor context;

    // Transform constructor
    public ValueHandler3( MsooxSpreadsheetTransform transform ) {
        this.transform = transform;
    }
    // Template constructor
    public ValueHandler3() {
        this.transform = null;
    }

    public final void readData(XmlCursor context) throws IOException {
        started = false;
    }

    // Parses and initializes the complex type
    public final void ensureInitialized(TransformLookup lookup) throws IOException
    {
        // initialize only sets the flag, so this runs once per instance; a clone inherits the
        // flag.
        if (!parsed) initialize(lookup);
    }
    private void initialize( TransformLookup lookup ) throws IOException {
        parsed = true;
    }    
    
    public boolean isModified() {
        return modified;
    }

    /**
     * Needs sendEvent to have cached the cursor first. A second call before unbind returns at once
     * and keeps the first value. If no attribute of kind 18 is present, numericValue keeps
     * whatever it held before.
     */
    public final void readNumber() throws IOException
    {
        if (started) {
            return;
        }
        started = true;
        modified = false;
        XmlCursor context = this.context;
        
        ensureInitialized(context);
        
        ElementInfo element = context.getElementAttributeIds(transform);
        for (int i = 0; i < element.attributeCount; i++) {
            ElementInfo.AttributeInfo attribute = element.attributes[i];
            StringBuffer buf = attribute.element.buf;
            int offset = attribute.valueOffset;
            int len = attribute.valueLength;
            switch (attribute.kind) {
                // Only kind 18 is parsed; its text is cut from the owning element's buffer by
                // offset and length, so "1e3" gives 1000.0.
                case 18:
                        try {
                            numericValue = Double.parseDouble(
                                buf.substring(offset, offset + len));
                        } 
                        catch (NumberFormatException e) {
                            // Unparseable text such as "abc" becomes 0.0 instead of failing the
                            // read.
                            numericValue = 0.0;
                        }
                        break;
                default:
                        break;
            }
        }
    }
    
    /**
     * Does nothing unless readNumber ran since the last unbind; the cursor's current element then
     * serves as both target and lookup, and its attributes are replaced from numericValue.
     */
    public final void unbind() throws IOException {
        if (!started) {
            return;
        }
        started = false;
        XmlCursor context = this.context;
        ElementInfo wbElement = context.levels[context.elementLevel].element;
        ElementInfo lookupElement = context.levels[context.elementLevel].element;
        context.protectBuffer(wbElement.buf);
        writeAttributes(context, lookupElement, wbElement);
    }

    public final void write(TransformLookup lookup, NamespaceResolver parentNS, 
            XmlNamespace ns, String name, ElementInfo wbElement) throws IOException {
        // Reset the element 
        wbElement.reset();
        
        wbElement.elementOffset = 0;
                 
        // Write the element name
        wbElement.buf.append(name);
        // With elementOffset 0 and the length taken from the whole buffer, the name must be the
        // first text in the buffer after reset.
        wbElement.elementLength = wbElement.buf.length();
        wbElement.elementNamespace = ns;
        
        // if the namespace is the default, then the prefix should not be defined
        if (wbElement.elementNamespace == wbElement.defaultNamespace) {
            wbElement.prefixLength = 0;
        }
        // otherwise, we will have to define the prefix
        else {            
            String prefix = wbElement.mapNamespace(wbElement.elementNamespace, parentNS);
            wbElement.prefixOffset = wbElement.buf.length();
            wbElement.buf.append(prefix);
            wbElement.prefixLength = wbElement.buf.length() - wbElement.prefixOffset;
        }
        
        // Now write the attributes
        writeAttributes(lookup, parentNS, wbElement);
    }
    
    /**
     * Always emits exactly one attribute, so attributeCount ends at 1, and the value is appended
     * before the name. Example: with buffer "c" and numericValue 2.5, the value sits at offset 1
     * length 3 and "val" at offset 4 length 3.
     */
    public final void writeAttributes(TransformLookup lookup,
                                     NamespaceResolver parentVisor, 
                                     ElementInfo wbElement) throws IOException {
        wbElement.modified = true;
        
        wbElement.attributeCount = 0;

        ElementInfo.AttributeInfo attribute;
        // Reuses the attribute object already in slot 0, creating it only on first use.
        if ((attribute = wbElement.attributes[wbElement.attributeCount]) == null) {
            wbElement.attributes[wbElement.attributeCount] =
                (attribute = wbElement.newAttribute());
        }
        wbElement.attributeCount++;

        // Write the attribute
        // Set the kind of the attribute
        attribute.kind = 0;
        // Write the value of the attribute

        StringBuffer buf = wbElement.buf;
        attribute.valueOffset = buf.length();
    
    // Appending a double uses Double.toString, so 5 is written as "5.0".
    buf.append(numericValue);
        attribute.valueLength = buf.length() - attribute.valueOffset;

        // Write the attribute name
        attribute.nameOffset = buf.length();
        buf.append("val");
        attribute.nameLength = buf.length() - attribute.nameOffset;
        attribute.prefixLength = 0;
        attribute.namespace = XmlNamespace.unknownNamespace;

    }

    public final Object clone() {
        try {
            ValueHandler3 copy =
                (ValueHandler3)super.clone();
            // The copy must not share the cursor; it gets its own in sendEvent.
            copy.context = null;
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new Error("Can't happen???");
        }
    }

    public void setVariables(XmlCursor context)
        throws IOException {
    }

    /**
     * A registered spreadsheet-namespace handler receives this instance and is stored on the
     * level; otherwise the generic start-element callback gets the raw element.
     */
    public final void sendEvent(XmlCursor context) throws IOException {
        // Cache the element context
        this.context = context;
        
        // Get the element that we are currently visiting
        ParseState level = context.levels[context.elementLevel];
        
        ElementEventListener eventHandler = context.getEventHandler(XmlNamespace.openxml_spreadsheet);
        
        if (eventHandler != null) {        
            ((SpreadsheetEventHandler)eventHandler).handle(
                    level.elementId,
                    level.element,
                    this);
            level.namespaceHandler = eventHandler;                    
        } 
        // ...otherwise, we have to process the event ourselves
        else {
            // Send the event to the user
            context.eventHandler.startElement(level.element);
        }
    }

    public final void sendEndEvent(XmlCursor context) throws IOException {
        // Get the element that we are currently visiting
        ParseState level = context.levels[context.elementLevel];

        ElementEventListener eventHandler = context.getEventHandler(XmlNamespace.openxml_spreadsheet);
        
        // Same lookup as sendEvent: a registered handler gets the typed end call, else the generic
        // end-element callback is used.
        if (eventHandler != null) {        
            ((SpreadsheetEventHandler)eventHandler).endValueHandler3(
                    level.elementId,
                    level.element);          
        }
        // ...otherwise, we have to process the event ourselves
        else {
            // Send the event to the user
            context.eventHandler.endElement(level.element);
        }
    }

    /**
     * Reactivates the cursor cached by sendEvent and reports false; the arguments are not used.
     */
    public boolean resolveRef(XmlCursor cursor, int refIndex, StreamState streamState)
        throws IOException {
        XmlCursor context = this.context;
        
        this.context = context;
        
        // Make sure our context is active
        this.context.makeActive();

        return false;        
    }

    /**
     * Always returns 0, so no child is ever produced. When the element at the level above is not
     * empty and the level is deeper than 2, the rest of the element is read through to its end.
     */
    public final int moveNextChild(XmlCursor context)
        throws IOException {
        // No child elements are expected; skip to the end of a non-empty element
        if (!context.levels[context.elementLevel-1].element.elementEmpty && context.elementLevel > 2) {
            context.readElementEnd(false);
        }
        return 0;
    }

}
