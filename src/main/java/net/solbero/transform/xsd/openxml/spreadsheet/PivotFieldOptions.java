/*
 * Reads and writes one spreadsheet element whose options are all optional attributes, and walks
 * that element's child elements in a fixed order. Attribute state is held in public field pairs: a
 * presence flag that decides whether the attribute is written, and a value field that supplies its
 * text. write builds a fresh element name, an optional prefix and the attributes into the
 * ElementInfo buffer, while unbind writes the attributes back to the current cursor element only
 * when dirty is set. sendEvent must run before unbind or resolveRef, because it stores the cursor
 * they use. moveNextChild keeps its progress in the level's elementState between calls and returns
 * each accepted child through context.setupElement.
 */
package net.solbero.transform.xsd.openxml.spreadsheet;

import java.io.IOException;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.ElementInfo.AttributeInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

/**
 * Cursor state of an element carrying pivot field options as optional attributes.
 */
public final  class PivotFieldOptions implements Cloneable, CursorState {

    //Outer transform context
    final MsooxSpreadsheetTransform transform;

    //Cursor of the current element
    public XmlCursor context;

    /**
     * dirty decides whether unbind writes anything; modified is only reported by isModified and is
     * not changed anywhere in this class.
     */
    public boolean dirty, modified;

    /**
     * The transform supplies the child cursor states that moveNextChild passes to setupElement,
     * and it is also passed to readElementWithMC.
     */
    public PivotFieldOptions(MsooxSpreadsheetTransform transform) {
        this.transform = transform;
    }

    /**
     * Leaves transform null, so moveNextChild, which reads pivotItemsState, pivotItemState and
     * autoSortScopeState from it, needs an instance built with the other constructor.
     */
    public PivotFieldOptions() {
        this.transform = null;
    }
// Variables
    private boolean unusedFlag = false;

    //Each "Value" field holds the attribute value, the field without it tells whether the attribute is written

    public boolean outlineValue;

    
    public boolean outline;
    
      public boolean multipleItemSelectionValue;

    
    public boolean multipleItemSelectionAllowed;

    
    public boolean subtotalTopValue;

    
    public boolean subtotalTop;

    
    public boolean showInFieldListValue;

    
    public boolean showInFieldList;

    
    public boolean dragToRowValue;

    
    public boolean dragToRow;

    
    public boolean dragToColValue;

    
    public boolean dragToCol;

    
    public boolean dragToPageValue;

    
    public boolean dragToPage;

    
    public boolean dragToDataValue;

    
    public boolean dragToData;

    
    public boolean dragOffValue;

    
    public boolean dragOff;

    
    public boolean includeNewItemsInFilterValue;

    
    public boolean includeNewItemsInFilter;

    
    /**
     * Written only when captionSet is true; a null caption with captionSet true still writes the
     * attribute, with an empty value.
     */
    public String caption;

    
    public boolean captionSet;

// Read, IsModified
    @Override
public void readData(XmlCursor context) throws IOException {        dirty = false;
    }

    /**
     * readData clears dirty but leaves modified alone, so a modified value set before a new read
     * is still reported afterwards.
     */
    @Override
    public boolean isModified() {
        return modified;
    }
// Unbind and write
    @Override
public void unbind() throws IOException {        //Not needed if not dirty
        // A clean state has nothing to write back, so the element in the cursor is left exactly as
        // it was read.
        if (!dirty) {
            return;
        }

        // The flag is cleared before writing, so a second unbind with no change in between returns
        // at once instead of rebuilding the attributes.
        dirty = false;

        // Uses the cursor saved by sendEvent rather than a parameter, so sendEvent must have run
        // for this state first, or context is null.
        XmlCursor context = this.context;

        // Both names refer to the same ElementInfo of the current level, so the attributes are
        // rebuilt in the buffer that already holds the element as read.
        ElementInfo element = context.levels[context.elementLevel].element;
        ElementInfo scratch = context.levels[context.elementLevel].element;
        // Called on the element buffer before the attribute text is appended to it.
        context.protectBuffer(scratch.buf);

        //Write attributes
        writeAttributes(context, element, scratch);
    }

    /**
     * Builds a new element from scratch: name first, then an optional namespace prefix, then the
     * attributes, all as offset and length pairs into element.buf.
     */
    @Override
    public void write(TransformLookup transform, NamespaceResolver prefixMap, XmlNamespace contextNS, String elementName, ElementInfo element) throws IOException {

        //New element
        element.reset();
        //Write element name
        element.elementOffset = 0;
        // The name is recorded as starting at offset 0 with a length equal to the whole buffer, so
        // these values describe only the name when reset has left the buffer empty.
        element.buf.append(elementName);
        element.elementLength = element.buf.length();

        element.elementNamespace = contextNS;

        // A reference comparison: only the exact default namespace object omits the prefix, and
        // any other namespace is mapped through prefixMap.
        if (element.elementNamespace == element.defaultNamespace) {
            element.prefixLength = 0;
        } else {
            // The prefix text is stored after the name in the same buffer; for example, a 10
            // character name and the prefix "x" give prefixOffset 10 and prefixLength 1.
            String prefix = element.mapNamespace(element.elementNamespace, prefixMap);
            element.prefixOffset = element.buf.length();
            element.buf.append(prefix);
            element.prefixLength = element.buf.length() - element.prefixOffset;
        }

        // Attributes are appended after the name and prefix, so their offsets always lie beyond
        // both.
        writeAttributes(transform, prefixMap, element);
    }

    /**
     * Rebuilds the whole attribute list from the presence flags, in a fixed order from outline to
     * caption; an unset flag leaves its attribute out entirely, rather than writing a default
     * value.
     */
    public void writeAttributes(TransformLookup transform, NamespaceResolver prefixMap, ElementInfo element) throws IOException {
        AttributeInfo attribute = null;

        // Marks the element as changed so it is serialized from these rebuilt values.
        element.modified = true;
        //Write attributes
        element.attributeCount = 0;
// Attributes

                if (outline) {

            // Slots in element.attributes are reused across writes; a new AttributeInfo is made
            // only when the slot at the current count is still empty.
            if (element.attributes[element.attributeCount] == null) {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            attribute = element.attributes[element.attributeCount++];
            //Write attribute
            attribute.kind = 0;
            StringBuffer buf = element.buf;
            // Each attribute stores its value text first and its name right after it. For example,
            // with a buffer of length 20 and outlineValue true, the value is at 20 with length 4
            // ("true"), and "outline" is at 24 with length 7.
            attribute.valueOffset = buf.length();
            // StringBuffer.append(boolean) writes the text "true" or "false", so the value field
            // alone decides the attribute text.
            buf.append(outlineValue); //Write boolean
            attribute.valueLength = buf.length() - attribute.valueOffset;
            attribute.nameOffset = buf.length();
            buf.append("outline");   //Local name
            attribute.nameLength = buf.length() - attribute.nameOffset;
            attribute.prefixLength = 0;                                    //No prefix
            // No prefix and the unknown namespace together mark the attribute as unqualified,
            // unlike the element itself, which can carry a prefix.
            attribute.namespace = XmlNamespace.unknownNamespace;
        }
        // Each block below repeats the same slot, value and name steps, so attributeCount ends
        // equal to the number of presence flags that are set.
        if (multipleItemSelectionAllowed) {

            if (element.attributes[element.attributeCount] == null) {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            attribute = element.attributes[element.attributeCount++];
            //Write attribute
            attribute.kind = 0;
            StringBuffer buf = element.buf;
            attribute.valueOffset = buf.length();
            buf.append(multipleItemSelectionValue); //Write boolean
            attribute.valueLength = buf.length() - attribute.valueOffset;
            attribute.nameOffset = buf.length();
            buf.append("multipleItemSelectionAllowed");   //Local name
            attribute.nameLength = buf.length() - attribute.nameOffset;
            attribute.prefixLength = 0;                                    //No prefix
            attribute.namespace = XmlNamespace.unknownNamespace;
        }
        if (subtotalTop) {

            if (element.attributes[element.attributeCount] == null) {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            attribute = element.attributes[element.attributeCount++];
            //Write attribute
            attribute.kind = 0;
            StringBuffer buf = element.buf;
            attribute.valueOffset = buf.length();
            buf.append(subtotalTopValue); //Write boolean
            attribute.valueLength = buf.length() - attribute.valueOffset;
            attribute.nameOffset = buf.length();
            buf.append("subtotalTop");   //Local name
            attribute.nameLength = buf.length() - attribute.nameOffset;
            attribute.prefixLength = 0;                                    //No prefix
            attribute.namespace = XmlNamespace.unknownNamespace;
        }
        if (showInFieldList) {

            if (element.attributes[element.attributeCount] == null) {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            attribute = element.attributes[element.attributeCount++];
            //Write attribute
            attribute.kind = 0;
            StringBuffer buf = element.buf;
            attribute.valueOffset = buf.length();
            buf.append(showInFieldListValue); //Write boolean
            attribute.valueLength = buf.length() - attribute.valueOffset;
            attribute.nameOffset = buf.length();
            buf.append("showInFieldList");   //Local name
            attribute.nameLength = buf.length() - attribute.nameOffset;
            attribute.prefixLength = 0;                                    //No prefix
            attribute.namespace = XmlNamespace.unknownNamespace;
        }
        if (dragToRow) {

            if (element.attributes[element.attributeCount] == null) {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            attribute = element.attributes[element.attributeCount++];
            //Write attribute
            attribute.kind = 0;
            StringBuffer buf = element.buf;
            attribute.valueOffset = buf.length();
            buf.append(dragToRowValue); //Write boolean
            attribute.valueLength = buf.length() - attribute.valueOffset;
            attribute.nameOffset = buf.length();
            buf.append("dragToRow");   //Local name
            attribute.nameLength = buf.length() - attribute.nameOffset;
            attribute.prefixLength = 0;                                    //No prefix
            attribute.namespace = XmlNamespace.unknownNamespace;
        }
        if (dragToCol) {

            if (element.attributes[element.attributeCount] == null) {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            attribute = element.attributes[element.attributeCount++];
            //Write attribute
            attribute.kind = 0;
            StringBuffer buf = element.buf;
            attribute.valueOffset = buf.length();
            buf.append(dragToColValue); //Write boolean
            attribute.valueLength = buf.length() - attribute.valueOffset;
            attribute.nameOffset = buf.length();
            buf.append("dragToCol");   //Local name
            attribute.nameLength = buf.length() - attribute.nameOffset;
            attribute.prefixLength = 0;                                    //No prefix
            attribute.namespace = XmlNamespace.unknownNamespace;
        }
        if (dragToPage) {

            if (element.attributes[element.attributeCount] == null) {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            attribute = element.attributes[element.attributeCount++];
            //Write attribute
            attribute.kind = 0;
            StringBuffer buf = element.buf;
            attribute.valueOffset = buf.length();
            // Read through this., which names the same field as the bare name used in the other
            // blocks.
            buf.append(this.dragToPageValue); //Write boolean
            attribute.valueLength = buf.length() - attribute.valueOffset;
            attribute.nameOffset = buf.length();
            buf.append("dragToPage");   //Local name
            attribute.nameLength = buf.length() - attribute.nameOffset;
            attribute.prefixLength = 0;                                    //No prefix
            attribute.namespace = XmlNamespace.unknownNamespace;
        }
        if (dragToData) {

            if (element.attributes[element.attributeCount] == null) {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            attribute = element.attributes[element.attributeCount++];
            //Write attribute
            attribute.kind = 0;
            StringBuffer buf = element.buf;
            attribute.valueOffset = buf.length();
            buf.append(dragToDataValue); //Write boolean
            attribute.valueLength = buf.length() - attribute.valueOffset;
            attribute.nameOffset = buf.length();
            buf.append("dragToData");   //Local name
            attribute.nameLength = buf.length() - attribute.nameOffset;
            attribute.prefixLength = 0;                                    //No prefix
            attribute.namespace = XmlNamespace.unknownNamespace;
        }
        if (dragOff) {

            if (element.attributes[element.attributeCount] == null) {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            attribute = element.attributes[element.attributeCount++];
            //Write attribute
            attribute.kind = 0;
            StringBuffer buf = element.buf;
            attribute.valueOffset = buf.length();
            buf.append(dragOffValue); //Write boolean
            attribute.valueLength = buf.length() - attribute.valueOffset;
            attribute.nameOffset = buf.length();
            buf.append("dragOff");   //Local name
            attribute.nameLength = buf.length() - attribute.nameOffset;
            attribute.prefixLength = 0;                                    //No prefix
            attribute.namespace = XmlNamespace.unknownNamespace;
        }
        if (includeNewItemsInFilter) {

            if (element.attributes[element.attributeCount] == null) {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            attribute = element.attributes[element.attributeCount++];
            //Write attribute
            attribute.kind = 0;
            StringBuffer buf = element.buf;
            attribute.valueOffset = buf.length();
            buf.append(includeNewItemsInFilterValue); //Write boolean
            attribute.valueLength = buf.length() - attribute.valueOffset;
            attribute.nameOffset = buf.length();
            buf.append("includeNewItemsInFilter");   //Local name
            attribute.nameLength = buf.length() - attribute.nameOffset;
            attribute.prefixLength = 0;                                    //No prefix
            attribute.namespace = XmlNamespace.unknownNamespace;
        }
        // The only attribute whose value is text instead of a boolean, so it is checked for null
        // before appending.
        if (captionSet) {

            if (element.attributes[element.attributeCount] == null) {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            attribute = element.attributes[element.attributeCount++];
            //Write attribute
            attribute.kind = 0;
            StringBuffer buf = element.buf;
            attribute.valueOffset = buf.length();
            // With a null caption nothing is appended, so valueLength comes out 0 and nameOffset
            // equals valueOffset.
            if (caption != null) {
                buf.append(caption);
            }
            attribute.valueLength = buf.length() - attribute.valueOffset;
            attribute.nameOffset = buf.length();
            buf.append("caption");   //Local name
            attribute.nameLength = buf.length() - attribute.nameOffset;
            attribute.prefixLength = 0;                                    //No prefix
            attribute.namespace = XmlNamespace.unknownNamespace;
        }
    }

    @Override
    public Object clone() {
        try {
            // Object.clone copies every field as it stands: the booleans, the caption reference
            // and the shared transform.
            PivotFieldOptions cc = (PivotFieldOptions) super.clone();

            // The copy is detached from any cursor; it needs its own sendEvent before unbind or
            // resolveRef can use it.
            cc.context = null;
            return cc;
        } catch (CloneNotSupportedException e) {
            // The class implements Cloneable, so super.clone does not throw here.
            throw new Error("Can't happen???");
        }
    }
// Setting variables
    @Override
    public void setVariables(XmlCursor context) throws IOException {
    }
    // Event generation
    //Fire start event
    @Override
    public void sendEvent(XmlCursor context) throws IOException {
        //Fill in events context and send event
        this.context = context;
        // The level of the element this state belongs to, which gives the element id and
        // ElementInfo for the event.
        ParseState level = context.levels[context.elementLevel];

        //Get namespace handler
        SpreadsheetEventHandler namespaceHandler = (SpreadsheetEventHandler) context.getEventHandler(XmlNamespace.openxml_spreadsheet);
        //if handler known
        if (namespaceHandler != null) {
            //Fire event
            namespaceHandler.handle(level.elementId, level.element, this);
            //Remember the handler for this level
            level.namespaceHandler = namespaceHandler;
        } else {
            // Without a spreadsheet handler, the cursor's generic event handler gets a plain start
            // event, and no handler is recorded on the level.
            context.eventHandler.startElement(level.element);
        }
    }

    //Fire end event
    @Override
    public void sendEndEvent(XmlCursor context) throws IOException {
        // Looks the spreadsheet handler up again instead of reading the one sendEvent stored on
        // the level.
        ParseState level = context.levels[context.elementLevel];

        //Get namespace handler
        SpreadsheetEventHandler namespaceHandler = (SpreadsheetEventHandler) context.getEventHandler(XmlNamespace.openxml_spreadsheet);

        //If handler known
        if (namespaceHandler != null) {
            //Fire event
            namespaceHandler.endPivotFieldOptions(level.elementId, level.element);
        } else {
            // The generic end event pairs with the generic start event sent by sendEvent when no
            // spreadsheet handler is registered.
            context.eventHandler.endElement(level.element);
        }
    }
    // Navigation methods
    @Override
    public boolean resolveRef(XmlCursor context, int nesting, StreamState url) throws IOException {
        // Ignores all its arguments and always reports false. It only makes the cursor saved by
        // sendEvent active again, so that cursor must already be set.
        XmlCursor current = this.context;

        boolean found = false;

        this.context = current;

        //Set the active context
        this.context.makeActive();

        // false tells the caller that no reference was resolved from this element.
        return found;

    }

    //Move to next child
    @Override
    public int moveNextChild(XmlCursor context) throws IOException {
        // -1 means no child has been decided yet; the loop below runs until some state sets kind
        // to 0 or higher.
        int kind = -1;
        ParseState level = context.levels[context.elementLevel];
        // Reads the level above the current one, so this needs elementLevel to be at least 1.
        ParseState parentLevel = context.levels[context.elementLevel - 1];

        //An empty parent element has no children
        if (parentLevel.element.elementEmpty) {
            // An element written in empty form cannot have children, so 0 is returned without
            // reading any token.
            return 0;
        }

        //Get next token
        ElementInfo element = context.readElementWithMC(transform, false, 17612, 17613, 17614);

        //if nothing occurred
        if (element == null) {
            // No token at all is treated like the end of the children.
            return 0;
        }

        //Switch by state
        level.inPreorder = false;
        // Child order is an optional kind 2602, then any number of kind 2603, then an optional
        // kind 2003. For example, with children 2602, 2603, 2603: the first call goes through the
        // states 1 to 3 path to state 4, the next goes 4 to 6 to 5, the third goes 5 to 6 to 5,
        // and an element of another kind then moves through 6 to 7 to 0.
        while (kind < 0) {
            switch (level.elementState) {
                // State 0 means all expected children are done, so only the end marker is accepted
                // here.
                case 0: { //None
                    if (element != ElementInfo.NOELEMENT) {
                        //Error recovery
                        element = context.invalidElement(element, 17612, 17613, 17614);
                        // invalidElement hands back a replacement element, and continue checks it
                        // again in the same state.
                        continue;
                    }
                    // Returning 0 tells the caller that this element has no more children.
                    kind = 0;
                    continue;
                }
                // Sets up the recovery fields, then leaves the switch for the same first child
                // check as states 2 and 3.
                case 1: { //Generic skip
                    level.recoveryState = 2;
                    level.recoveryIndex = 0;
                    break;
                }
                case 2: //Recovery direct
                case 3: //Recovery indirect
                    break;
                // Saves the current index so it can be restored if no repeated child follows, then
                // counts the repeated children from 0.
                case 4: {
                    //Start counting the repeated children
                    level.saveCount2 = level.elementIndex;
                    level.elementIndex = 0;
                    level.elementState = 6;
                    continue;
                }
                // Reached on the call after a kind 2603 child was accepted, so the count grows by
                // one for each repeated child.
                case 5:
                    //Increase count
                    level.elementIndex++;
                    //Fall through to check the next repeated child
                case 6: {
                    //If not expected
                    if (element.elementKind != 2603) {
                        //Rollback
                        level.elementIndex = level.saveCount2;
                        //Move forward
                        level.elementState = 7;
                        // Any other kind ends the repeated run; the same element is then checked
                        // in state 7 without reading a new token.
                        continue;
                    }

                    // A pivot item child that ended invalidly is logged with its full path when a
                    // logger exists, flagged in the scrub context when one exists, and the state
                    // falls back to 0.
                    if (element == ElementInfo.NOELEMENT) { //Invalid
                        //If logging
                        if (context.hasLogger()) {
                            context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
                        }
                        if (context.hasScrubContext()) {
                            context.getScrubContext().hasInvalidXML = true;
                        }
                        //Try again
                        level.elementState = 0;
                        continue;
                    }

                    if (element.elementKind != 2603) {
                        //Error recovery
                        element = context.invalidElement(element, 17612, 17613, 17614);
                        continue;
                    }
                    //Missing namespace
                    if (!element.qualified) {
                        element = context.invalidElement(element, 17612, 17613, 17614);
                        continue;
                    }
                    // State 5 makes the next call count this child before testing for another kind
                    // 2603 child.
                    level.elementState = 5;
                    // setupElement sets up the child with the pivot item state, and its result
                    // becomes the value returned to the caller.
                    kind = context.setupElement(2603, transform.pivotItemState);
                    continue;
                }
                // State 7 accepts at most one kind 2003 child, because both success and failure
                // lead to state 0.
                case 7: {
                    //If not expected
                    if (element.elementKind != 2003) {
                        //Rollback
                        level.elementIndex = level.saveCount2;
                        //Move forward
                        level.elementState = 0;
                        continue;
                    }

                    if (element == ElementInfo.NOELEMENT) { //Invalid
                        //If logging
                        if (context.hasLogger()) {
                            context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
                        }
                        if (context.hasScrubContext()) {
                            context.getScrubContext().hasInvalidXML = true;
                        }
                        //Try again
                        level.elementState = 0;
                        continue;
                    }

                    if (element.elementKind != 2003) {
                        //Error recovery
                        element = context.invalidElement(element, 17612, 17613, 17614);
                        continue;
                    }
                    //Missing namespace
                    if (!element.qualified) {
                        element = context.invalidElement(element, 17612, 17613, 17614);
                        continue;
                    }
                    // Set before setupElement so the next call expects only the end of the
                    // children.
                    level.elementState = 0;
                    kind = context.setupElement(2003, transform.autoSortScopeState);
                    continue;
                }
                // An unknown state is reset to 0 and the same element is checked again there.
                default:
                    //This should never occur
                    context.levels[context.elementLevel].elementState = 0;
                    // Goes through context.levels again, which gives the same level object as the
                    // local variable.
                    continue;
            }

            //States 1 to 3: the first optional child
            if (element.elementKind != 2602) {
                //Rollback
                level.elementIndex = level.saveCount2;
                //Move forward
                level.elementState = 4;
                // When the first child is absent, the same element is checked again as a possible
                // repeated child in state 4.
                continue;
            }

            // Only states 1 to 3 reach this point, and they all share these checks for the
            // optional first child.
            if (element == ElementInfo.NOELEMENT) { //Invalid
                //If logging
                if (context.hasLogger()) {
                    context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
                }
                if (context.hasScrubContext()) {
                    context.getScrubContext().hasInvalidXML = true;
                }
                //Try again
                level.elementState = 0;
                continue;
            }

            if (element.elementKind != 2602) {
                //Error recovery
                element = context.invalidElement(element, 17612, 17613, 17614);
                continue;
            }
            //Missing namespace
            if (!element.qualified) {
                element = context.invalidElement(element, 17612, 17613, 17614);
                continue;
            }
            // Whether the first child is present or not, the next step is state 4, which starts
            // the run of repeated children.
            level.elementState = 4;
            // Uses the pivot items state from the transform for this child; the loop ends when
            // setupElement returns 0 or more.
            kind = context.setupElement(2602, transform.pivotItemsState);
        }

        // Either 0 for no further child, or the value from setupElement for the accepted child.
        return kind;
    }
}
