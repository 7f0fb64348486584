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
 * Cursor state bound to one element of the 2009 sheet schema; it holds the element's attributes as
 * fields and steps through its child elements in schema order.
 */
public final class DdeLink implements Cloneable, CursorState {
    
    
    final MS2009SheetMainTransform transform;
    public String name;
    public boolean icon;
    /**
     * Each has* flag decides whether the matching optional attribute is written at all, so setting
     * a value without its flag leaves it out of the output.
     */
    public boolean hasIcon;
    public boolean advise;
    public boolean hasAdvise;
    public boolean preferPic;
    public boolean hasPreferPic;
    public DdeLink(MS2009SheetMainTransform transform) {
        this.transform = transform;
    }
    /**
     * With no transform, moveNextChild cannot read children or cache types, so this form fits only
     * writing attributes.
     */
    public DdeLink() {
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
     * Does nothing unless pendingUnbind is set; the flag is cleared first so a second call does
     * not write the attributes again.
     */
    @Override public final void unbind() throws IOException {
        if(!pendingUnbind)
            return;
        pendingUnbind = false; 
        XmlCursor context = this.context;
        // Both locals point at the same element at the current level, so the attributes are
        // rebuilt into the buffer they are read from.
        ElementInfo element = context.levels[context.elementLevel].element;
        ElementInfo attrElement = context.levels[context.elementLevel].element;
        // The buffer is protected before the attributes are appended, so text the cursor still
        // refers to is kept intact.
        context.protectBuffer(element.buf);
        // Rewrite the attributes of the bound element
        writeAttributes(context, attrElement, element);
    }
    /**
     * Rebuilds the element from the start: the name goes at offset 0 and the prefix, if any,
     * follows it, so every offset set later is measured from the cleared buffer.
     */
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
            // The namespace is compared by reference; only a namespace other than the default gets
            // a prefix mapped through the resolver.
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
            // Write the attributes (name and the optional ones)
            writeAttributes(lookup, resolver, element);
    }
    /**
     * Rewrites all attributes from index 0 and appends each value before its name, so every offset
     * and length covers only text added here. Attribute slots are reused, and a new one is made
     * only where the slot is null.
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
        ElementInfo.AttributeInfo nameAttribute = element.attributes[element.attributeCount];
        // Update the attribute count
        element.attributeCount++;
        // Set the attribute kind
        nameAttribute.kind = 0;
        // Set the attribute value offset
        nameAttribute.valueOffset = element.buf.length();
        // A null name still produces the attribute, with a value length of 0.
        if (name != null)
            element.buf.append(this.name);
        // Set the attribute value length
        nameAttribute.valueLength = element.buf.length() - nameAttribute.valueOffset;
        // Set the attribute name offset
        nameAttribute.nameOffset = element.buf.length();
        element.buf.append("name");
        // Set the attribute name length
        nameAttribute.nameLength = element.buf.length() - nameAttribute.nameOffset;
        // Set the prefix length
        nameAttribute.prefixLength = 0;
        // Set the attribute namespace
        nameAttribute.namespace = XmlNamespace.unknownNamespace;
        // Optional attributes keep a fixed order (icon, advise, preferPic), and each takes the
        // next free slot only when its flag is set.
        if (this.hasIcon) {
            // Get a reference to the appropriate attribute for this type
            if (element.attributes[element.attributeCount] == null) element.attributes[element.attributeCount] = element.newAttribute();
            ElementInfo.AttributeInfo iconAttribute = element.attributes[element.attributeCount];
            // Update the attribute count
            element.attributeCount++;
            // Set the attribute kind
            iconAttribute.kind = 0;
            // Set the attribute value offset
            iconAttribute.valueOffset = element.buf.length();
            // The boolean is appended through the buffer's append, so the value text is its string
            // form, such as "true".
            element.buf.append(this.icon);
            // Set the attribute value length
            iconAttribute.valueLength = element.buf.length() - iconAttribute.valueOffset;
            // Set the attribute name offset
            iconAttribute.nameOffset = element.buf.length();
            element.buf.append("icon");
            // Set the attribute name length
            iconAttribute.nameLength = element.buf.length() - iconAttribute.nameOffset;
            // Set the prefix length
            iconAttribute.prefixLength = 0;
            // Set the attribute namespace
            iconAttribute.namespace = XmlNamespace.unknownNamespace;
        }
        if (this.hasAdvise) {
            // Get a reference to the appropriate attribute for this type
            if (element.attributes[element.attributeCount] == null) element.attributes[element.attributeCount] = element.newAttribute();
            ElementInfo.AttributeInfo adviseAttribute = element.attributes[element.attributeCount];
            // Update the attribute count
            element.attributeCount++;
            // Set the attribute kind
            adviseAttribute.kind = 0;
            // Set the attribute value offset
            adviseAttribute.valueOffset = element.buf.length();
            element.buf.append(this.advise);
            // Set the attribute value length
            adviseAttribute.valueLength = element.buf.length() - adviseAttribute.valueOffset;
            // Set the attribute name offset
            adviseAttribute.nameOffset = element.buf.length();
            element.buf.append("advise");
            // Set the attribute name length
            adviseAttribute.nameLength = element.buf.length() - adviseAttribute.nameOffset;
            // Set the prefix length
            adviseAttribute.prefixLength = 0;
            // Set the attribute namespace
            adviseAttribute.namespace = XmlNamespace.unknownNamespace;
        }
        if (this.hasPreferPic) {
            // Get a reference to the appropriate attribute for this type
            if (element.attributes[element.attributeCount] == null) element.attributes[element.attributeCount] = element.newAttribute();
            ElementInfo.AttributeInfo preferPicAttribute = element.attributes[element.attributeCount];
            // Update the attribute count
            element.attributeCount++;
            // Set the attribute kind
            preferPicAttribute.kind = 0;
            // Set the attribute value offset
            preferPicAttribute.valueOffset = element.buf.length();
            element.buf.append(this.preferPic);
            // Set the attribute value length
            preferPicAttribute.valueLength = element.buf.length() - preferPicAttribute.valueOffset;
            // Set the attribute name offset
            preferPicAttribute.nameOffset = element.buf.length();
            element.buf.append("preferPic");
            // Set the attribute name length
            preferPicAttribute.nameLength = element.buf.length() - preferPicAttribute.nameOffset;
            // Set the prefix length
            preferPicAttribute.prefixLength = 0;
            // Set the attribute namespace
            preferPicAttribute.namespace = XmlNamespace.unknownNamespace;
        }
    }
    /**
     * The copy shares the transform and the field values but starts with no cursor, so it has to
     * be bound through sendEvent before unbind or resolveRef.
     */
    @Override public final Object clone() {
        try {
            DdeLink copy = (DdeLink) super.clone();
            copy.context = null;
            return copy;
        }
        catch (CloneNotSupportedException e) {
            throw new Error("Can't happen???");
        }
    }
    @Override public void setVariables(XmlCursor context) throws IOException {
    }
    /**
     * The cursor is stored so unbind and resolveRef can use it later. A handler registered for
     * this namespace gets the typed callback and is remembered on the level; without one, the
     * generic start event is sent.
     */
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
            ((SheetMainHandler2)eventHandler).endDdeLink(level.elementId, level.element);
        } else {
            context.eventHandler.endElement(level.element);
        }
    }
    /**
     * Relies on a context stored by an earlier sendEvent; a clone that was never bound has a null
     * context here.
     */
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
        // If the parent level is an empty element, it has no children to read and the method stops
        // right away.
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
        // The loop runs until a result is set; invalidElement calls keep the state and retry with
        // the element they return, while a move to state 0 on the next pass either ends the move
        // or reports the element as invalid.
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
                // Recovery data is set up once, and then control falls through into the shared
                // handling of states 2 and 3.
                case 1:
                    // Set the recovery state
                    level.recoveryState = 2;
                    // Set the recovery index
                    level.recoveryIndex = 0;
                case 2:
                case 3:
                    // Check if this is an expected element
                    if (element.elementKind != 2234) {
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
                        if (element.elementKind != 2234) {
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
                                if (transform.spareType18 == null) {
                                    // The foreign type is looked up once and kept on the
                                    // transform, so later elements reuse it.
                                    transform.spareType18 = context.getForeignType("http://schemas.openxmlformats.org/spreadsheetml/2006/main", "CT_DdeValues");
                                }
                                // Setup the current element
                                moveResult = context.setupElement(2234, transform.spareType18);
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
