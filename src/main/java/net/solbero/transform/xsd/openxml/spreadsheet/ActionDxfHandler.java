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
// Class for handling an element with 'action' and 'dxfId' attributes
//
public final class ActionDxfHandler implements Cloneable, CursorState
{
    
    final MsooxSpreadsheetTransform transform;

    public boolean started;
    public boolean modified;

    private boolean skipped = false;
    
    // Attribute fields
    public int actionValue;
    public boolean hasAction;
    public long dxfId;
    public boolean hasDxfId;
    // Child context and event sender
    public XmlCursor context;

    // Transform constructor
    public ActionDxfHandler( MsooxSpreadsheetTransform transform ) {
        this.transform = transform;
    }
    // Template constructor
    public ActionDxfHandler() {
        this.transform = null;
    }

    /**
     * Reading only clears the started flag. The attribute fields keep whatever values they already
     * hold, so unbind writes nothing back until started is set again.
     */
    public final void readData(XmlCursor context) throws IOException {
        started = false;
    }
    
    public boolean isModified() {
        return modified;
    }

    /**
     * Does nothing unless started is set, and clears it first, so a second call writes nothing.
     * The same ElementInfo serves as both lookup and output, and its buffer is protected before
     * the attributes are rebuilt into it.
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

    /**
     * Rebuilds the element from scratch. The name is appended at offset 0, so elementLength equals
     * the buffer length right after it. The prefix goes after the name and is skipped when the
     * namespace is the element's default.
     */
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
     * Marks the element modified and rewrites its attribute list from index 0, reusing
     * AttributeInfo slots and allocating only empty ones. Attribute order is always action, then
     * dxfId. If neither flag is set, attributeCount stays 0 and every attribute is dropped.
     */
    public final void writeAttributes(TransformLookup lookup,
                                     NamespaceResolver parentVisor, 
                                     ElementInfo wbElement) throws IOException {
        wbElement.modified = true;
        
        wbElement.attributeCount = 0;
                
        ElementInfo.AttributeInfo attribute;
        if (hasAction) {
            if ((attribute = wbElement.attributes[wbElement.attributeCount]) == null) {
                wbElement.attributes[wbElement.attributeCount] =
                    (attribute = wbElement.newAttribute());
            }
            wbElement.attributeCount++;
                    
            attribute.kind = 0;
            // Write the value of the attribute
        
    StringBuffer buf = wbElement.buf;
    // The value is appended before the name, so each attribute records offsets into the shared
    // buffer. For example, with an empty buffer and dxfId 12, the value is at 0 with length 2 and
    // "dxfId" is at 2 with length 5.
    attribute.valueOffset = buf.length();
                        
    // actionValue is the enumeration index, and the helper appends its text form.
    transform.sheetHelper38.unmapEnumeration(buf, actionValue);
            attribute.valueLength = buf.length() - attribute.valueOffset;
            
            // Write the attribute name
            attribute.nameOffset = buf.length();
            buf.append("action");
            attribute.nameLength = buf.length() - attribute.nameOffset;
            attribute.prefixLength = 0;
            attribute.namespace = XmlNamespace.unknownNamespace;
        }
        if (hasDxfId) {
            if ((attribute = wbElement.attributes[wbElement.attributeCount]) == null) {
                wbElement.attributes[wbElement.attributeCount] =
                    (attribute = wbElement.newAttribute());
            }
            wbElement.attributeCount++;
                    
            attribute.kind = 0;
            // Write the value of the attribute
        
    StringBuffer buf = wbElement.buf;
    attribute.valueOffset = buf.length();
                        
    // dxfId is a long, so it is appended as plain decimal digits.
    buf.append(dxfId);
            attribute.valueLength = buf.length() - attribute.valueOffset;
            
            // Write the attribute name
            attribute.nameOffset = buf.length();
            buf.append("dxfId");
            attribute.nameLength = buf.length() - attribute.nameOffset;
            attribute.prefixLength = 0;
            attribute.namespace = XmlNamespace.unknownNamespace;
        }
    }

    /**
     * A shallow copy that drops the cached cursor, so a clone from a template cannot touch another
     * parse's context.
     */
    public final Object clone() {
        try {
            ActionDxfHandler copy =
                (ActionDxfHandler)super.clone();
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
     * The cursor is cached here because unbind and resolveRef use this.context later. If a
     * spreadsheet handler is registered, it gets the typed callback and becomes the level's
     * namespace handler. Otherwise the plain start-element event is sent.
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
        
        if (eventHandler != null) {        
            ((SpreadsheetEventHandler)eventHandler).endActionDxfHandler(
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
     * This only reactivates the cached context and reports false. It relies on sendEvent having
     * set this.context first.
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
     * Returns 0 when parsing of this element is done, otherwise the result of setupElement for the
     * child. When the parent element is empty, no child is read at all.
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
                
                // State 0 expects only the element's end. Anything else is passed to
                // invalidElement, and the loop retries with whatever that returns.
                case 0:
                    // Only the end of the element is expected here
                    if (element != ElementInfo.NOELEMENT) {
                        element = context.invalidElement(element, 
                                17612, 17613, 17614);
                        continue;
                    }
                    result = 0;
                    continue;
                // State 1 falls through to the shared check below, which requires element 2447 and
                // then moves to state 4.
                case 1:
                    // Enter into the sequence
                    level.recoveryState = 2;
                    level.recoveryIndex = 0;
                    break;
                case 2:
                case 3:
                    break;
                // State 4 comes after the first child. A non-2003 element, including NOELEMENT,
                // leaves the sequence here, so the NOELEMENT warning branch just below can never
                // be reached from this state.
                case 4:
                    // Leave the sequence if the optional second child is absent
                    if (element.elementKind != 2003) {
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
                    if (element.elementKind != 2003) {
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
                    level.elementState = 0;
                    
                    // Now the element need only be forwarded to the child
                    result = context.setupElement(2003, transform.extensionListType);
                    continue;
                // Unknown states are reset to 0, which then requires the end of the element.
                default:
                    // Reset the state
                    context.levels[context.elementLevel].elementState = 0;
                    continue;
            }            
            
            // Initial check of the element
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
            if (element.elementKind != 2447) {     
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
            // Advance the next state
            level.elementState = 4;
            
            // Now the element need only be forwarded to the child
            result = context.setupElement(2447, transform.pivotAreaType);
        }
        
        return result;
    }
    
}
