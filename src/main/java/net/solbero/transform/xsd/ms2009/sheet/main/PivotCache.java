package net.solbero.transform.xsd.ms2009.sheet.main;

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
 * Cursor state for an element with one required attribute and an ordered child sequence: 2355,
 * then 2356, then an optional 2010, after which the element is done.
 */
public final class PivotCache implements Cloneable, CursorState {
    
    
    final MS2009SheetMainTransform transform;
    /**
     * Always written as the pivotCacheId attribute, in decimal form from the long value.
     */
    public long cacheId;
    public PivotCache(MS2009SheetMainTransform transform) {
        this.transform = transform;
    }
    public PivotCache() {
        this.transform = null;
    }
    private boolean initialized = false;
    public XmlCursor context;
    public boolean modified;
    @Override public boolean isModified() {
        return modified; 
    }
    public boolean pendingUnbind;
    @Override public final void readData(XmlCursor context) throws IOException {
        pendingUnbind = false; 
    }
    /**
     * Runs only once per pending request; the attributes are rebuilt into the current element's
     * protected buffer.
     */
    @Override public final void unbind() throws IOException {
        if(!pendingUnbind)
            return;
        pendingUnbind = false; 
        XmlCursor context = this.context;
        ElementInfo element = context.levels[context.elementLevel].element;
        ElementInfo attrElement = context.levels[context.elementLevel].element;
        context.protectBuffer(element.buf);
        // Rewrite the attributes of the bound element
        writeAttributes(context, attrElement, element);
    }
    @Override public final void write(TransformLookup lookup, NamespaceResolver resolver, XmlNamespace elementNamespace, String elementName, ElementInfo element) throws IOException {
            // Reset the element for this object
            element.reset();
            // Reset the element data extent
            element.elementOffset = 0;
            // Append the name to element.buf
            element.buf.append(elementName);
            // Set the length of the name
            element.elementLength = element.buf.length();
            // Set the element namespace
            element.elementNamespace = elementNamespace;
            if (element.elementNamespace == element.defaultNamespace) {
                // Set the prefix length
                element.prefixLength = 0;
            }
            else {
                // Get the prefix for this namespace
                String prefix = element.mapNamespace(element.elementNamespace, resolver);
                // Set the offset for the prefix (prefix)
                element.prefixOffset = element.buf.length();
                // Append the prefix name to element.buf
                element.buf.append(prefix);
                // Set the length of the prefix
                element.prefixLength = element.buf.length() - element.prefixOffset;
            }
            // Write the required attributes (pivotCacheId)
            writeAttributes(lookup, resolver, element);
    }
    /**
     * Rebuilds the attribute list with only pivotCacheId in slot 0, with its value text placed in
     * the buffer before its name.
     */
    public final void writeAttributes(TransformLookup lookup, NamespaceResolver resolver, ElementInfo element) throws IOException {
        // Set the element modified flag
        element.modified = true;
        Object attribute;
        attribute = null;
        // Set nb attributes to 0
        element.attributeCount = 0;
        // Get a reference to the appropriate attribute for this type
        if (element.attributes[element.attributeCount] == null) element.attributes[element.attributeCount] = element.newAttribute();
        ElementInfo.AttributeInfo pivotCacheIdAttribute = element.attributes[element.attributeCount];
        // Update the attribute count
        element.attributeCount++;
        // Set the attribute kind
        pivotCacheIdAttribute.kind = 0;
        // Set the attribute value offset
        pivotCacheIdAttribute.valueOffset = element.buf.length();
        element.buf.append(this.cacheId);
        // Set the attribute value length
        pivotCacheIdAttribute.valueLength = element.buf.length() - pivotCacheIdAttribute.valueOffset;
        // Set the attribute name offset
        pivotCacheIdAttribute.nameOffset = element.buf.length();
        element.buf.append("pivotCacheId");
        // Set the attribute name length
        pivotCacheIdAttribute.nameLength = element.buf.length() - pivotCacheIdAttribute.nameOffset;
        // Set the prefix length
        pivotCacheIdAttribute.prefixLength = 0;
        // Set the attribute namespace
        pivotCacheIdAttribute.namespace = XmlNamespace.unknownNamespace;
    }
    @Override public final Object clone() {
        try {
            PivotCache copy = (PivotCache) super.clone();
            copy.context = null;
            return copy;
        }
        catch (CloneNotSupportedException e) {
            throw new Error("Can't happen???");
        }
    }
    @Override public void setVariables(XmlCursor context) throws IOException {
    }
    @Override public final void sendEvent(XmlCursor context) throws IOException {
        // Set the context
        this.context = context;
        // Call the xmlEventHandler for this level
        ParseState level = context.levels[context.elementLevel];
        ElementEventListener eventHandler = context.getEventHandler(XmlNamespace.ms_2009_sheet_main);
        if (eventHandler != null) {
            ((SheetMainHandler2)eventHandler).handle(level.elementId, level.element, this);
            level.namespaceHandler = eventHandler;
        } else {
            context.eventHandler.startElement(level.element);
        }
    }
    @Override public final void sendEndEvent(XmlCursor context) throws IOException {
        // Call the end handler for this level
        ParseState level = context.levels[context.elementLevel];
        ElementEventListener eventHandler = context.getEventHandler(XmlNamespace.ms_2009_sheet_main);
        if (eventHandler != null) {
            ((SheetMainHandler2)eventHandler).endPivotCache(level.elementId, level.element);
        } else {
            context.eventHandler.endElement(level.element);
        }
    }
    @Override public boolean resolveRef(XmlCursor context, int levelNb, StreamState state) throws IOException {
        // Synchronize the external context if necessary
        this.context = this.context;
        // Make the cursor active again
        this.context.makeActive();
        // Return false
        return false;
    }
    @Override public final int moveNextChild(XmlCursor context) throws IOException {
        // Set the move result
        int moveResult = -1;
        // Point to the current level
        ParseState level = context.levels[context.elementLevel];
        // An empty parent has no children, so the method returns 0 without reading.
        if (context.levels[context.elementLevel - 1].element.elementEmpty) {
            // Return no more child elements
            return 0;
        }
        // Read the next child element
        ElementInfo element = context.readElementWithMC(transform, false, 12363, 12364, 12365);
        // Check if there are no more children
        if (element == null) {
            // Return no more child elements
            return 0;
        }
        // Mark the current object as no longer in preorder
        level.inPreorder = false;
        while (moveResult < 0) {
            switch(level.elementState) {
                case 0:
                    // Check if this is a valid end state
                    if (element == ElementInfo.NOELEMENT) {
                        // Return no more child elements
                        moveResult = 0;
                    }
                    else {
                        // Process the invalid element
                        element = context.invalidElement(element, 12363, 12364, 12365);
                    }
                    break;
                case 1:
                    // Set the recovery state
                    level.recoveryState = 2;
                    // Set the recovery index
                    level.recoveryIndex = 0;
                // In states 1 to 3 the first child must be 2355. If the input ends here, a warning
                // is logged, the scrub context is flagged, and the element is finished.
                case 2:
                case 3:
                    // Check if the element ended early
                    if (element == ElementInfo.NOELEMENT) {
                        // Check if a logger is active
                        if (context.hasLogger()) {
                            // Log a warning
                            context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
                        }
                        // Check if a scrub context is active; if it is, set the invalid flag since we found invalid elements
                        if (context.hasScrubContext()) {
                            // Set the invalid flag
                            context.getScrubContext().hasInvalidXML = true;
                        }
                        // Set the parser to FINISHED state
                        level.elementState = 0;
                    }
                    else {
                        if (element.elementKind != 2355) {
                            // Process the invalid element
                            element = context.invalidElement(element, 12363, 12364, 12365);
                        }
                        else {
                            if (!element.qualified) {
                                // Process the invalid element
                                element = context.invalidElement(element, 12363, 12364, 12365);
                            }
                            else {
                                // The next expected child comes from the state set before
                                // setupElement, so 2356 is required after this one.
                                level.elementState = 4;
                                // Setup the current element
                                moveResult = context.setupElement(2355, transform.olapSlicerCacheLevelsDataType);
                            }
                        }
                    }
                    break;
                // State 4 needs 2356; if the input ends early, the element is flagged as invalid,
                // just as a missing 2355 is.
                case 4:
                    // Check if the element ended early
                    if (element == ElementInfo.NOELEMENT) {
                        // Check if a logger is active
                        if (context.hasLogger()) {
                            // Log a warning
                            context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
                        }
                        // Check if a scrub context is active; if it is, set the invalid flag since we found invalid elements
                        if (context.hasScrubContext()) {
                            // Set the invalid flag
                            context.getScrubContext().hasInvalidXML = true;
                        }
                        // Set the parser to FINISHED state
                        level.elementState = 0;
                    }
                    else {
                        if (element.elementKind != 2356) {
                            // Process the invalid element
                            element = context.invalidElement(element, 12363, 12364, 12365);
                        }
                        else {
                            if (!element.qualified) {
                                // Process the invalid element
                                element = context.invalidElement(element, 12363, 12364, 12365);
                            }
                            else {
                                level.elementState = 5;
                                // Setup the current element
                                moveResult = context.setupElement(2356, transform.olapSlicerCacheSelectionsType);
                            }
                        }
                    }
                    break;
                case 5:
                    // Check if this is an expected element
                    if (element.elementKind != 2010) {
                        // Restore the element index
                        level.elementIndex = level.saveCount2;
                        // Switch to the FINISHED state
                        level.elementState = 0;
                        break;
                    }
                    // Check if the element ended early
                    if (element == ElementInfo.NOELEMENT) {
                        // Check if a logger is active
                        if (context.hasLogger()) {
                            // Log a warning
                            context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
                        }
                        // Check if a scrub context is active; if it is, set the invalid flag since we found invalid elements
                        if (context.hasScrubContext()) {
                            // Set the invalid flag
                            context.getScrubContext().hasInvalidXML = true;
                        }
                        // Set the parser to FINISHED state
                        level.elementState = 0;
                    }
                    else {
                        if (element.elementKind != 2010) {
                            // Process the invalid element
                            element = context.invalidElement(element, 12363, 12364, 12365);
                        }
                        else {
                            if (!element.qualified) {
                                // Process the invalid element
                                element = context.invalidElement(element, 12363, 12364, 12365);
                            }
                            else {
                                level.elementState = 0;
                                // Cache or reuse element type
                                if (transform.spareType2 == null) {
                                    // This foreign type is cached on the transform after its first
                                    // lookup.
                                    transform.spareType2 = context.getForeignType("http://schemas.openxmlformats.org/spreadsheetml/2006/main", "CT_ExtensionList");
                                }
                                // Setup the current element
                                moveResult = context.setupElement(2010, transform.spareType2);
                            }
                        }
                    }
                    break;
                default:
                    // Set the element state to FINISHED
                    context.levels[context.elementLevel].elementState = 0;
                    break;
            }
        }
        return moveResult;
    }

}
