/*
 * Holds the count attribute of one element as a long and rebuilds the element's name, prefix and
 * attribute text in its ElementInfo buffer. The same class also walks the element's children.
 * sendEvent stores the cursor in context and routes the start either to a WorksheetHandler
 * registered for ms_2010_sheet_main, which receives this binding, or to the cursor's generic
 * startElement; sendEndEvent routes the end the same way. moveNextChild runs a state machine kept
 * in the current level's ParseState and sets up one child of kind 2119 per call. unbind and
 * resolveRef read the stored context, so sendEvent must run first on each instance, clones
 * included.
 */
package net.solbero.transform.xsd.ms2010.sheet.main;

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

/** CursorState for an element with a required count attribute and a sequence of CT_ServerFormat children.
 */
public final class CountAttributeBinding implements Cloneable, CursorState
{
    /**
     * Passed to readElementWithMC and used to cache the CT_ServerFormat type in extraType11. It is
     * null with the no-argument constructor, and moveNextChild dereferences it, so only an
     * instance built with a transform can walk children.
     */
    final MS2010SheetMainTransform transform;

    public CountAttributeBinding(MS2010SheetMainTransform transformArg)
    {
        transform = transformArg;
    }

    public CountAttributeBinding()
    {
        transform = null;
    }

    
    /**
     * When false, unbind returns without rewriting anything; readData and unbind both clear it.
     */
    public boolean pending;
    public boolean modified;
    private boolean ready = false;
    /**
     * Appended as decimal text, so 42 becomes the two characters "42" and a negative value keeps
     * its minus sign.
     */
    public long countValue;
    
    
    @Override
    public final void readData(XmlCursor context) throws IOException
    {
        // Reads nothing from the cursor; it only drops any pending rewrite.
        pending = false;
    }

    @Override
    public boolean isModified()
    {
        return modified;
    }
            
    @Override
    public final void unbind() throws IOException
    {
        if (!pending)
            return;
    
        // Cleared before writing, so a second unbind call returns at once.
        pending = false;
        final XmlCursor context = this.context;
        final ParseState state = context.levels[context.elementLevel];
        final ElementInfo element = state.element;
        ElementInfo debugInfo = context.levels[context.elementLevel].element;
        // Protects the element's buffer on the cursor before writeAttributes appends to it; every
        // offset stored afterwards indexes into this same buffer.
        context.protectBuffer(element.buf);        
        writeAttributes(context, debugInfo, element);
    }

    @Override
    public final void write(
        TransformLookup lookup,
        NamespaceResolver resolver,
        XmlNamespace elementNamespace,
        String elementName,
        ElementInfo element) throws IOException
    {
        // After reset the name is appended at offset 0, and elementLength takes the whole buffer
        // length, so it equals the name length only if reset leaves buf empty.
        element.reset();
        element.elementOffset = 0;

        final StringBuffer buf = element.buf;
        buf.append(elementName);
        element.elementLength = buf.length();

        element.elementNamespace = elementNamespace;
        // Namespaces are compared by reference. The default namespace gets no prefix; any other
        // gets the text from mapNamespace, stored right after the name. Example: name "abc" with
        // prefix "x" gives elementOffset 0, elementLength 3, prefixOffset 3 and prefixLength 1.
        if (element.elementNamespace == element.defaultNamespace)
            element.prefixLength = 0;
        else
        {
            final String prefix = element.mapNamespace(element.elementNamespace, resolver);
            element.prefixOffset = buf.length();
            buf.append(prefix);
            element.prefixLength = buf.length() - element.prefixOffset;
        }

        writeAttributes(lookup, resolver, element);
    }

    public final void writeAttributes(
        TransformLookup lookup,
        NamespaceResolver resolver,
        ElementInfo element) throws IOException
    {
        // Marks the element changed and rebuilds its attribute list from index 0, reusing
        // AttributeInfo slots that earlier calls left behind.
        element.modified = true;

        ElementInfo.AttributeInfo attribute = null;

        element.attributeCount = 0;

        {            
            // Slot 0 is created only on first use; no presence flag guards this block, so count is
            // always written.
            if (element.attributes[element.attributeCount] == null)
                element.attributes[element.attributeCount] = element.newAttribute();
            attribute = element.attributes[element.attributeCount];
            ++element.attributeCount;
            attribute.kind = 0;

            final StringBuffer buf = element.buf;
            // The value goes before the name. Continuing the example with countValue 42: the value
            // sits at offset 4 with length 2, then "count" at offset 6 with length 5.
            attribute.valueOffset = buf.length();           
            {
                buf.append(countValue);            
            }
            attribute.valueLength = buf.length() - attribute.valueOffset;
            
            attribute.nameOffset = buf.length();
            buf.append("count");
            attribute.nameLength = buf.length() - attribute.nameOffset;
            
            // Written unprefixed, with prefixLength 0 and unknownNamespace.
            attribute.prefixLength = 0;
            attribute.namespace = XmlNamespace.unknownNamespace;
        }           	
    }

    @Override
    public final Object clone()
    {
        try
        {
            // Object.clone copies fields shallowly, so the copy shares transform; context is
            // cleared so the copy is not tied to the source's cursor.
            CountAttributeBinding ret = (CountAttributeBinding) super.clone();
            ret.context = null;
            return ret;
        }
        catch (CloneNotSupportedException e)
        {
            // Not reached, because the class implements Cloneable.
            throw new Error("Can't happen???");
        }
    }

    /**
     * Set by sendEvent and read by unbind and resolveRef.
     */
    public XmlCursor context;

    @Override
    public void setVariables(XmlCursor context) throws IOException
    {
    }

    @Override
    public final void sendEvent(XmlCursor context) throws IOException
    {
        this.context = context;
        final ParseState state = context.levels[context.elementLevel];
        ElementEventListener handler = context.getEventHandler(XmlNamespace.ms_2010_sheet_main);
        if (handler != null)
        {
        	((WorksheetHandler)handler).readComment(state.elementId, state.element, this);
            // Records on this level's state which handler took the start event.
            state.namespaceHandler = handler;
        }
        else
            context.eventHandler.startElement(state.element);
    }

    @Override
    public final void sendEndEvent(XmlCursor context) throws IOException
    {
        // Mirrors sendEvent but neither records the handler nor touches context.
        final ParseState state = context.levels[context.elementLevel];
        ElementEventListener handler = context.getEventHandler(XmlNamespace.ms_2010_sheet_main);
        if (handler != null)
            ((WorksheetHandler)handler).enterComment(state.elementId, state.element);
        else
            context.eventHandler.endElement(state.element);
    }

    @Override
    public boolean resolveRef(XmlCursor context, int id, StreamState readyState) throws IOException
    {
        // Activates the cursor this binding was last bound to, not the one passed in.
        this.context.makeActive();        
        return false;
    }

    @Override
    public final int moveNextChild(XmlCursor context) throws IOException
    {        
        // The value -1 means nothing is chosen yet. The loop ends once a case assigns 0 for the
        // end of children, or an id from setupElement.
        int id = -1;
        final ParseState state = context.levels[context.elementLevel];
        
        // Returns 0 without reading when the ElementInfo at index elementLevel - 1 is marked
        // empty.
        if (context.levels[context.elementLevel - 1].element.elementEmpty)
            return 0;
        // Reads the next child with the same three numeric ids that invalidElement later gets; a
        // null result also returns 0.
        ElementInfo element = context.readElementWithMC(transform, false, 12198, 12199, 12200);
        if (element == null)
            return 0;
        
        state.inPreorder = false;
        // State machine over the repeated CT_ServerFormat child; runs until an element is set up or the end is reached.
        while (id < 0)
        {
            switch (state.elementState)
            {
                // Drain state: each further element goes through invalidElement, which yields the
                // next one, until NOELEMENT arrives and 0 is returned.
                case 0:
                    if (element != ElementInfo.NOELEMENT)
                    {
                        element = context.invalidElement(element, 12198, 12199, 12200);
                        continue;
                    }
                    id = 0;
                    continue;

                case 1:
                    // States 1 to 3 leave the switch and reach the reset after it, which saves
                    // elementIndex in saveCount2, zeroes it and enters state 5.
                    state.recoveryState = 2;
                    state.recoveryIndex = 0;
                    break;

                case 2:
                case 3:
                    break;

                case 4:
                    // State 4 follows a child already set up, so the index counts that child
                    // before the next element is checked.
                    state.elementIndex++;
                    // fall through
                case 5:
                    // Once at least one child has been seen, any element other than kind 2119 ends
                    // the sequence. elementIndex gets back its saved outer value and state 0 takes
                    // over. Trace: a first 2119 child at index 0 is set up; the next call raises
                    // the index to 1, and a non-2119 element then exits.
                    if (state.elementIndex >= 1 && element.elementKind != 2119)
                    {
                        state.elementIndex = state.saveCount2;
                        state.elementState = 0;
                        continue;
                    }
                    // An end reached here, as at index 0 before any child, logs a warning and
                    // flags the scrub context instead of throwing.
                    if (element == ElementInfo.NOELEMENT)
                    {
                        if (context.hasLogger())
                            context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
                        if (context.hasScrubContext())
                            context.getScrubContext().hasInvalidXML = true;
                        state.elementState = 0;
                        continue;
                    }
                    // A wrong kind or an unqualified element is handed to invalidElement, and the
                    // element it returns is checked again in the same state.
                    if (element.elementKind != 2119)
                    {
                        element = context.invalidElement(element, 12198, 12199, 12200);
                        continue;
                    }
                    if (!element.qualified)
                    {
                        element = context.invalidElement(element, 12198, 12199, 12200);
                        continue;
                    }
                    // State 4 makes the next call count this child.
                    state.elementState = 4;
                    // The type is looked up once and then cached on the shared transform.
                    if (transform.extraType11 == null)
                        transform.extraType11 = context.getForeignType("http://schemas.openxmlformats.org/spreadsheetml/2006/main", "CT_ServerFormat");
                    id = context.setupElement(2119, transform.extraType11);
                    continue;

                default:
                    // Any unknown state falls back to draining.
                    context.levels[context.elementLevel].elementState = 0;
                    continue;
            }
            // Reached only by break from states 1 to 3.
            state.saveCount2 = state.elementIndex;
            state.elementIndex = 0;
            state.elementState = 5;
        }
        return id;
    }
}
