/*
 * Binds an element that carries two optional string attributes, uniqueId and minVer, and whose
 * children must arrive in a fixed order. Events go through sendEvent and sendEndEvent, which pass
 * the element either to a DiagramElementHandler2 registered for the drawing-diagram namespace or
 * to the cursor's generic event handler. sendEvent also stores the cursor that unbind and
 * resolveRef rely on later, so it must run first. write and unbind rebuild the element's name and
 * attributes as offset and length slices of the element's shared buffer. moveNextChild reads one
 * child per call and advances a state machine kept in the cursor's ParseState.
 */
package net.solbero.transform.xsd.openxml.drawing.diagram;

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
 * The two has-flags, not null checks on the strings, decide which attributes are written.
 * Cloneable lets clone make per-use copies.
 */
public final class DiagramIdentityHandler implements Cloneable, CursorState
{
    private boolean initialized = false;
    /**
     * A true flag writes the attribute even when the matching string is null; the value is then
     * empty.
     */
    public boolean hasUniqueId;  // Used to track if value has been set
    public boolean hasMinVer;  // Used to track if value has been set
    public String uniqueId;  // The data value
    public String minVer;  // The data value
    public boolean pending;  // Set when the attributes must be written back on unbind
    public boolean modified;  // Reported by isModified
    
    // Cursor of the last event, used when writing back and resolving references
    public XmlCursor context;
    /**
     * Supplies the child types used by moveNextChild and caches the extension-list type. It is
     * null after the no-argument constructor, so moveNextChild needs an instance built with a
     * transform.
     */
    final DrawingDiagramTransform transform;


    public DiagramIdentityHandler()
    {
        this.transform = null;
    }

    public DiagramIdentityHandler(DrawingDiagramTransform transform)
    {
        this.transform = transform;
    }


    /**
     * Only clears pending. No attribute values are read here, so the has-flags and strings keep
     * whatever was last assigned.
     */
    public final void readData(XmlCursor context) throws java.io.IOException
    {
        pending = false;
    }

    public boolean isModified()
    {
        return modified;
    }

    /**
     * Writes the attributes back into the element at the cursor's current level, using the cursor
     * stored by the last sendEvent. Clearing pending first makes a second call return at once.
     */
    public final void unbind() throws java.io.IOException
    {
        if (!pending)
        {
            return;
        }
        pending = false;

        XmlCursor context = this.context;
        ElementInfo element = context.levels[context.elementLevel].element;
        ElementInfo topElement = context.levels[context.elementLevel].element;
        context.protectBuffer(topElement.buf);
        writeAttributes(context, element, topElement);
    }

    /**
     * Builds the element from scratch. After reset the name goes at buffer offset 0, so
     * elementLength equals the name's length.
     */
    public final void write(TransformLookup scrubContext, NamespaceResolver namespaces, XmlNamespace elementNamespace, String elementName, ElementInfo element) throws java.io.IOException
    {
        element.reset();
        element.elementOffset = 0;
        element.buf.append(elementName);
        element.elementLength = element.buf.length();
        element.elementNamespace = elementNamespace;
        // This is a reference comparison: only the very same namespace object as the default gets
        // no prefix. Otherwise the mapped prefix is appended right after the name; for a name
        // "abc", prefixOffset is 3 and prefixLength is the prefix's length.
        if (element.elementNamespace == element.defaultNamespace)
        {
            element.prefixLength = 0;
        }
        else
        {
            String prefix = element.mapNamespace(element.elementNamespace, namespaces);
            element.prefixOffset = element.buf.length();
            element.buf.append(prefix);
            element.prefixLength = element.buf.length() - element.prefixOffset;
        }

        writeAttributes(scrubContext, namespaces, element);
    }

    /**
     * Replaces the whole attribute list. attributeCount restarts at 0, and slots are reused, with
     * newAttribute called only for a slot that is still null. uniqueId is written before minVer,
     * so with both flags set they occupy slots 0 and 1.
     */
    public final void writeAttributes(TransformLookup scrubContext, NamespaceResolver namespaces, ElementInfo element) throws java.io.IOException
    {
        element.modified = true;
        Object value = null;
        element.attributeCount = 0;

        if (hasUniqueId)
        {
            ElementInfo.AttributeInfo attribute;
            if (element.attributes[element.attributeCount] == null)
            {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            attribute = element.attributes[element.attributeCount];
            element.attributeCount++;

            attribute.kind = 0;
            StringBuffer buf = element.buf;
            // Each value is appended before its name. For a buffer holding "abc" and uniqueId
            // "x1", the value slice is offset 3 length 2 and the name slice is offset 5 length 8.
            attribute.valueOffset = buf.length();
            // A null uniqueId still produces the attribute, with valueLength 0.
            if (uniqueId != null)
            {
                buf.append(uniqueId);
            }
            attribute.valueLength = buf.length() - attribute.valueOffset;

            attribute.nameOffset = buf.length();
            buf.append("uniqueId");
            attribute.nameLength = buf.length() - attribute.nameOffset;


            attribute.prefixLength = 0;

            attribute.namespace = XmlNamespace.unknownNamespace;
        }


        // Takes the next free slot, so minVer lands in slot 0 when hasUniqueId is false.
        if (hasMinVer)
        {
            ElementInfo.AttributeInfo attribute;
            if (element.attributes[element.attributeCount] == null)
            {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            attribute = element.attributes[element.attributeCount];
            element.attributeCount++;

            attribute.kind = 0;
            StringBuffer buf = element.buf;
            attribute.valueOffset = buf.length();
            if (minVer != null)
            {
                buf.append(minVer);
            }
            attribute.valueLength = buf.length() - attribute.valueOffset;

            attribute.nameOffset = buf.length();
            buf.append("minVer");
            attribute.nameLength = buf.length() - attribute.nameOffset;


            attribute.prefixLength = 0;

            attribute.namespace = XmlNamespace.unknownNamespace;
        }

    }



    /**
     * Makes a shallow copy that shares every field, transform included, except context, which is
     * cleared. The copy therefore needs its own sendEvent before unbind or resolveRef. Because the
     * class implements Cloneable, super.clone does not throw here and the Error line is not
     * reached.
     */
    public final Object clone()
    {
        try
        {
            DiagramIdentityHandler copy = (DiagramIdentityHandler) super.clone();
            copy.context = null;
            return copy;
        }
        catch (CloneNotSupportedException ex)
        {
        }
        throw new Error("Can't happen???");
    }

    public void setVariables(XmlCursor context) throws java.io.IOException
    {
    }

    /**
     * Records the cursor for later unbind and resolveRef. A listener registered for the
     * drawing-diagram namespace must be a DiagramElementHandler2 or the cast fails. It receives
     * this handler, so it can read or change the attribute fields, and it is stored on the level.
     * With no listener, the generic startElement fires with the element as read.
     */
    public final void sendEvent(XmlCursor context) throws java.io.IOException
    {
        this.context = context;
        ParseState level;
        ElementEventListener namespaceHandler;
        level = context.levels[context.elementLevel];
        namespaceHandler = context.getEventHandler(XmlNamespace.openxml_drawing_diagram);
        if (namespaceHandler != null)
        {
            ((DiagramElementHandler2)namespaceHandler).handle(level.elementId, level.element, this);
            level.namespaceHandler = namespaceHandler;
        }
        else
        {
            context.eventHandler.startElement(level.element);
        }
    }

    /**
     * Mirrors sendEvent: the namespace listener gets visitDiagramIdentityHandler, and without one
     * the generic endElement fires.
     */
    public final void sendEndEvent(XmlCursor context) throws java.io.IOException
    {
        ElementEventListener namespaceHandler;
        ParseState level = context.levels[context.elementLevel];
        namespaceHandler = context.getEventHandler(XmlNamespace.openxml_drawing_diagram);

        if (namespaceHandler != null)
        {
            ((DiagramElementHandler2)namespaceHandler).visitDiagramIdentityHandler(level.elementId, level.element);
        }
        else
        {
            context.eventHandler.endElement(level.element);
        }
    }

    /**
     * Activates the cursor saved by sendEvent rather than the one passed in, and reports that no
     * reference was resolved.
     */
    public boolean resolveRef(XmlCursor context, int kind, StreamState state) throws java.io.IOException
    {
        boolean result;
        this.context.makeActive();
        result = false;
        return result;
    }

    /**
     * Reads one child per call and resumes at level.elementState, which persists in the ParseState
     * between calls. The loop runs until a state gives rval a non-negative value, and that value
     * is returned. The accepted order is any number of kind 2027, any number of 2028, at most one
     * 2029, any number of 2030, at most one 2025, then the end.
     */
    public final int moveNextChild(XmlCursor context) throws java.io.IOException
    {
        ElementInfo element;
        ParseState level = context.levels[context.elementLevel];
        // Returns 0 without reading anything when the element one level up in the cursor's stack
        // is marked empty.
        if (context.levels[context.elementLevel-1].element.elementEmpty)
        {
            return 0;
        }
        // The same three codes are passed to every invalidElement call below. A null result ends
        // the call with 0.
        element = context.readElementWithMC(transform, false, 12389, 12390, 12391);
        int rval = -1;
        if (element == null)
        {
            return 0;
        }
        level.inPreorder = false;
        // State driven parsing code
        while (rval < 0)
        {
            switch (level.elementState)
            {
                // Any leftover child is replaced through invalidElement and tested again until
                // NOELEMENT remains; then 0 is returned.
                case 0: // Content done: only the end of the element may follow
                    if (element != ElementInfo.NOELEMENT )
                    {
                        element = context.invalidElement(element, 12389, 12390, 12391);
                        continue;
                    }
                    rval = 0;
                    continue;

                // Falls through into the setup shared with cases 2 and 3.
                case 1: // Set the recovery state, then start looking for ctCtName elements
                    level.recoveryState = 2;
                    level.recoveryIndex = 0;

                case 2:
                case 3:

                    // Saves the running index in saveCount2 and restarts it at 0 for the run of
                    // kind 2027.
                    level.saveCount2 = level.elementIndex;
                    level.elementIndex = 0;
                    level.elementState = 5;
                    continue;
                case 4: // A ctCtName element was read
                    // Counts the previous 2027 child, then falls into the test below for the new
                    // one.
                    ++level.elementIndex;

                case 5: // Looking for a ctCtName element
                    // A child of another kind is not consumed. The index is restored, and the same
                    // child is tested in the next state. Trace for children 2027, 2027, 2028: call
                    // one goes from state 1 to 4; call two raises elementIndex to 1 and stays in
                    // 4; call three raises it to 2, case 5 restores it from saveCount2, and the
                    // child passes states 6 and 8 to end in 7.
                    if ( element.elementKind != 2027 )
                    {
                        level.elementIndex = level.saveCount2;
                        level.elementState = 6;
                        continue;
                    }
                    // If the end is reached here, a warning is logged when a logger exists, the
                    // scrub context is flagged as holding invalid XML, and the state falls back to
                    // 0.
                    if ( element == ElementInfo.NOELEMENT )
                    {
                        // Reached the end of the element
                        if (context.hasLogger())
                        {
                            context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
                        }
                        if (context.hasScrubContext())
                        {
                            context.getScrubContext().hasInvalidXML = true;
                        }
                        level.elementState = 0;
                        continue;
                    }
                    // Found the expected element
                    if ( element.elementKind != 2027 )
                    {
                        element = context.invalidElement(element, 12389, 12390, 12391);
                        continue;
                    }
                    // A matching kind must also have qualified set; otherwise it goes to
                    // invalidElement.
                    if ( ! element.qualified )
                    {
                        element = context.invalidElement(element, 12389, 12390, 12391);
                        continue;
                    }
                    // State 4 is stored before setupElement, so the next call counts this child
                    // first.
                    level.elementState = 4;
                    rval = context.setupElement(2027, transform.ctCtName);
                    continue;
                case 6: // Start looking for ctCtDescription elements
                    level.saveCount2 = level.elementIndex;
                    level.elementIndex = 0;
                    level.elementState = 8;
                    continue;
                case 7: // A ctCtDescription element was read
                    ++level.elementIndex;

                case 8: // Looking for a ctCtDescription element
                    // Same pattern as the 2027 run, with the run counted through state 7.
                    if ( element.elementKind != 2028 )
                    {
                        level.elementIndex = level.saveCount2;
                        level.elementState = 9;
                        continue;
                    }
                    if ( element == ElementInfo.NOELEMENT )
                    {
                        // Reached the end of the element
                        if (context.hasLogger())
                        {
                            context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
                        }
                        if (context.hasScrubContext())
                        {
                            context.getScrubContext().hasInvalidXML = true;
                        }
                        level.elementState = 0;
                        continue;
                    }
                    // Found the expected element
                    if ( element.elementKind != 2028 )
                    {
                        element = context.invalidElement(element, 12389, 12390, 12391);
                        continue;
                    }
                    if ( ! element.qualified )
                    {
                        element = context.invalidElement(element, 12389, 12390, 12391);
                        continue;
                    }
                    level.elementState = 7;
                    rval = context.setupElement(2028, transform.ctCtDescription);
                    continue;
                // There is no counter state here: after a match the state moves straight to 10. A
                // second 2029 then fails the tests in states 12 and 13 and reaches invalidElement
                // in state 0.
                case 9: // Looking for a ctCtCategories element
                    if ( element.elementKind != 2029 )
                    {
                        level.elementIndex = level.saveCount2;
                        level.elementState = 10;
                        continue;
                    }
                    if ( element == ElementInfo.NOELEMENT )
                    {
                        // Reached the end of the element
                        if (context.hasLogger())
                        {
                            context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
                        }
                        if (context.hasScrubContext())
                        {
                            context.getScrubContext().hasInvalidXML = true;
                        }
                        level.elementState = 0;
                        continue;
                    }
                    // Found the expected element
                    if ( element.elementKind != 2029 )
                    {
                        element = context.invalidElement(element, 12389, 12390, 12391);
                        continue;
                    }
                    if ( ! element.qualified )
                    {
                        element = context.invalidElement(element, 12389, 12390, 12391);
                        continue;
                    }
                    level.elementState = 10;
                    rval = context.setupElement(2029, transform.ctCtCategories);
                    continue;
                case 10: // Start looking for ctCtStyleLabel elements
                    level.saveCount2 = level.elementIndex;
                    level.elementIndex = 0;
                    level.elementState = 12;
                    continue;
                case 11: // A ctCtStyleLabel element was read
                    ++level.elementIndex;

                // Same pattern again, with the run of kind 2030 counted through state 11.
                case 12: // Looking for a ctCtStyleLabel element
                    if ( element.elementKind != 2030 )
                    {
                        level.elementIndex = level.saveCount2;
                        level.elementState = 13;
                        continue;
                    }
                    if ( element == ElementInfo.NOELEMENT )
                    {
                        // Reached the end of the element
                        if (context.hasLogger())
                        {
                            context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
                        }
                        if (context.hasScrubContext())
                        {
                            context.getScrubContext().hasInvalidXML = true;
                        }
                        level.elementState = 0;
                        continue;
                    }
                    // Found the expected element
                    if ( element.elementKind != 2030 )
                    {
                        element = context.invalidElement(element, 12389, 12390, 12391);
                        continue;
                    }
                    if ( ! element.qualified )
                    {
                        element = context.invalidElement(element, 12389, 12390, 12391);
                        continue;
                    }
                    level.elementState = 11;
                    rval = context.setupElement(2030, transform.ctCtStyleLabel);
                    continue;
                // This is the last optional child; a match and a mismatch both lead to state 0.
                case 13: // Looking for an extLst element
                    if ( element.elementKind != 2025 )
                    {
                        level.elementIndex = level.saveCount2;
                        level.elementState = 0;
                        continue;
                    }
                    if ( element == ElementInfo.NOELEMENT )
                    {
                        // Reached the end of the element
                        if (context.hasLogger())
                        {
                            context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
                        }
                        if (context.hasScrubContext())
                        {
                            context.getScrubContext().hasInvalidXML = true;
                        }
                        level.elementState = 0;
                        continue;
                    }
                    // Found the expected element
                    if ( element.elementKind != 2025 )
                    {
                        element = context.invalidElement(element, 12389, 12390, 12391);
                        continue;
                    }
                    if ( ! element.qualified )
                    {
                        element = context.invalidElement(element, 12389, 12390, 12391);
                        continue;
                    }
                    level.elementState = 0;
                    // The foreign extension-list type is resolved on first use and cached on the
                    // shared transform for later elements.
                    if (transform.officeArtExtensionListType == null) 
                        transform.officeArtExtensionListType = context.getForeignType("http://schemas.openxmlformats.org/drawingml/2006/main", "CT_OfficeArtExtensionList");
                    rval = context.setupElement(2025, transform.officeArtExtensionListType);
                    continue;

                default: // Should never happen
                    // Resetting to 0 makes any child still pending count as unexpected.
                    context.levels[context.elementLevel].elementState = 0;
                    continue;
            }
        }
        return rval;
    }
}
