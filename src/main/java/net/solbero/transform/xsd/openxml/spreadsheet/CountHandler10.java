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
// Class for handling an element with a 'count' attribute
//
public final class CountHandler10 implements Cloneable, CursorState
{
    
    final MsooxSpreadsheetTransform transform;

    public boolean started;
    public boolean modified;

    private boolean skipped = false;
    
    // Attribute fields
    public long count;
    public boolean hasCount;
    // Child context and event sender
    public XmlCursor context;

    // Transform constructor
    public CountHandler10( MsooxSpreadsheetTransform transform ) {
        this.transform = transform;
    }
    // Template constructor
    public CountHandler10() {
        this.transform = null;
    }

    public final void readData(XmlCursor context) throws IOException {
        started = false;
    }
    
    public boolean isModified() {
        return modified;
    }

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
     * Writes 'count' only when hasCount is set. Otherwise the rewritten element has no attributes.
     * count is not recomputed from the number of children here.
     */
    public final void writeAttributes(TransformLookup lookup,
                                     NamespaceResolver parentVisor, 
                                     ElementInfo wbElement) throws IOException {
        wbElement.modified = true;
        
        wbElement.attributeCount = 0;
                
        ElementInfo.AttributeInfo attribute;
        if (hasCount) {
            if ((attribute = wbElement.attributes[wbElement.attributeCount]) == null) {
                wbElement.attributes[wbElement.attributeCount] =
                    (attribute = wbElement.newAttribute());
            }
            wbElement.attributeCount++;
                    
            attribute.kind = 0;
            // Write the value of the attribute
        
    StringBuffer buf = wbElement.buf;
    attribute.valueOffset = buf.length();
                        
    buf.append(count);
            attribute.valueLength = buf.length() - attribute.valueOffset;
            
            // Write the attribute name
            attribute.nameOffset = buf.length();
            buf.append("count");
            attribute.nameLength = buf.length() - attribute.nameOffset;
            attribute.prefixLength = 0;
            attribute.namespace = XmlNamespace.unknownNamespace;
        }
    }

    public final Object clone() {
        try {
            CountHandler10 copy =
                (CountHandler10)super.clone();
            copy.context = null;
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new Error("Can't happen???");
        }
    }

    public void setVariables(XmlCursor context)
        throws IOException {
    }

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
        
        if (eventHandler != null) {        
            ((SpreadsheetEventHandler)eventHandler).endCountHandler10(
                    level.elementId,
                    level.element);          
        }
        // ...otherwise, we have to process the event ourselves
        else {
            // Send the event to the user
            context.eventHandler.endElement(level.element);
        }
    }

    public boolean resolveRef(XmlCursor cursor, int refIndex, StreamState streamState)
        throws IOException {
        XmlCursor context = this.context;
        
        this.context = context;
        
        // Make sure our context is active
        this.context.makeActive();
        
        return false;
    }

    /**
     * Returns 0 when done, otherwise the setupElement result. An empty parent skips child parsing
     * entirely.
     */
    public final int moveNextChild(XmlCursor context)
        throws IOException {
        int result = -1;

        // Get the element that we are parsing
        ParseState level = context.levels[context.elementLevel];
        
        // If the parent is empty, then we can't expect any child elements!
        if (context.levels[context.elementLevel-1].element.elementEmpty) return 0;    
        
        // retrieve the next element
        ElementInfo element = context.readElementWithMC(transform, false, 17612, 17613, 17614);
        
        // If the element does not exist, then this element's epilogue has been reached. 
        // Return "done parsing" state.
        if (element == null) return 0;
        
        // Always reset the "pre-order" flag
        level.inPreorder = false;
        
        while (result < 0) {            
            // Get the state of the current element
            switch (level.elementState) {
                
                case 0:
                    // Only the end of the element is expected here
                    if (element != ElementInfo.NOELEMENT) {
                        element = context.invalidElement(element, 
                                17612, 17613, 17614);
                        continue;
                    }
                    result = 0;
                    continue;
                case 1:
                    // Enter into the sequence
                    level.recoveryState = 2;
                    level.recoveryIndex = 0;
                    break;
                case 2:
                case 3:
                    break;
                // State 4 is reached after each child and increments elementIndex, then falls
                // through into state 5's check.
                case 4:
                    // Count the occurrence just processed
                    level.elementIndex++;
                // The first occurrence is required: with elementIndex 0, a non-2445 element or the
                // end is reported as invalid. Once at least one is seen, anything else ends the
                // loop and restores the saved index.
                case 5:
                    // After at least one occurrence, any other element ends the repetition
                    if (level.elementIndex >= 1 && element.elementKind != 2445) {
                        level.elementIndex = level.saveCount2;
                        level.elementState = 0;
                        continue;
                    }         
                    if (element == ElementInfo.NOELEMENT) {
                        
                        // Log an error
                        if (context.hasLogger()) {
                            context.getLogger().logWarning("The element '" + 
                                    context.getFullPath() + "' ended invalidly");
                        }
                        
                        // Mark that the scrub context was invalid, if one exists
                        if (context.hasScrubContext()) {
                            context.getScrubContext().hasInvalidXML = true;
                        }
                        
                        // Reset!                                                
                        level.elementState = 0;
                        continue;
                    }
                    // Validate the element kind
                    if (element.elementKind != 2445) {
                        element = context.invalidElement(element, 
                                17612, 17613, 17614);
                        continue;
                    }
                    // Validate the namespace of the element
                    if (!element.qualified) {
                        element = context.invalidElement(element, 
                                17612, 17613, 17614);
                        continue;
                    }
                    level.elementState = 4;
                    
                    // Now the element need only be forwarded to the child
                    result = context.setupElement(2445, transform.mdxType);
                    continue;
                default:
                    // Reset the state
                    context.levels[context.elementLevel].elementState = 0;
                    continue;
            }            
            
            // Record the number of occurrences and start counting
            level.saveCount2 = level.elementIndex;
            level.elementIndex = 0;
            level.elementState = 5;
        }
        
        return result;
    }
    
}
