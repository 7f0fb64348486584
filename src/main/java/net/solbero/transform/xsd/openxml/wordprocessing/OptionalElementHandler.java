/*
 * Serializes and reads an element that carries no attributes and allows one optional child, of
 * element kind 2833, bound to transform.onOffState. write resets the ElementInfo and writes the
 * name and optional prefix before writeAttributes clears the attribute count; unbind repeats only
 * that last step when pending is set. sendEvent saves the cursor in context and routes the start
 * event either to a registered wordprocessing listener, which is then also stored on the level's
 * ParseState, or to the cursor's generic handler. moveNextChild drives a small state machine in
 * ParseState.elementState that accepts the optional child at most once and then expects the end of
 * content.
 */
package net.solbero.transform.xsd.openxml.wordprocessing;

import java.io.IOException;

import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class OptionalElementHandler
    implements Cloneable, CursorState
{
    final MsooxWordProcessingTransform transform;
    public boolean pending;
    public boolean modified;
    /**
     * Set by the first ensureInitialized call; clones copy it, so a clone of an initialized
     * handler skips initialize.
     */
    private boolean done = false;
    public XmlCursor context;

    public OptionalElementHandler(MsooxWordProcessingTransform transform)
    {
        this.transform = transform;
    }

    public OptionalElementHandler()
    {
        this(null);
    }

    @Override
    public final void readData(XmlCursor cursor) throws IOException
    {
        pending = false;
    }

    public final void ensureInitialized(TransformLookup lookup)
        throws IOException
    {
        if(!done)
            initialize(lookup);
    }

    private void initialize(TransformLookup lookup)
        throws IOException
    {
        done = true;
    }

    @Override
    public boolean isModified()
    {
        return modified;
    }

    @Override
    public final void unbind()
        throws IOException
    {
        if(!pending)
            return;
        pending = false;
        XmlCursor cursor = context;
        ParseState state = cursor.levels[cursor.elementLevel];
        {
            ElementInfo elementInfo = state.element;
            // The same ElementInfo serves as the namespace resolver for writeAttributes.
            ElementInfo resolver = cursor.levels[cursor.elementLevel].element;
            cursor.protectBuffer(elementInfo.buf);
            writeAttributes(cursor, resolver, elementInfo);
        }
    }

    @Override
    public final void write(TransformLookup lookup, NamespaceResolver resolver, XmlNamespace namespace, String elementName, ElementInfo elementInfo)
        throws IOException
    {
        elementInfo.reset();
        elementInfo.elementOffset = 0;
        elementInfo.buf.append(elementName);
        elementInfo.elementLength = elementInfo.buf.length();
        elementInfo.elementNamespace = namespace;
        if(elementInfo.elementNamespace == elementInfo.defaultNamespace)
            elementInfo.prefixLength = 0;
        else
        {
            String prefix = elementInfo.mapNamespace(elementInfo.elementNamespace, resolver);
            elementInfo.prefixOffset = elementInfo.buf.length();
            elementInfo.buf.append(prefix);
            elementInfo.prefixLength = elementInfo.buf.length() - elementInfo.prefixOffset;
        }
        writeAttributes(lookup, resolver, elementInfo);
    }

    public final void writeAttributes(TransformLookup lookup, NamespaceResolver resolver, ElementInfo elementInfo)
        throws IOException
    {
        elementInfo.modified = true;
        Object name = null;
        // Zeroing the count makes the rebuilt element carry no attributes at all.
        elementInfo.attributeCount = 0;
    }

    @Override
    public final Object clone()
    {
        try
        {
            OptionalElementHandler copy = (OptionalElementHandler)super.clone();
            // The copy shares transform and the flag values but not the cursor; it needs its own
            // sendEvent before unbind or resolveRef, both of which read context.
            copy.context = null;
            return copy;
        }
        catch(CloneNotSupportedException _ex)
        {
            // Cloneable is implemented, so super.clone cannot throw here.
            throw new Error("Can't happen???");
        }
    }

    @Override
    public void setVariables(XmlCursor cursor)
            throws IOException
    {
    }

    @Override
    public final void sendEvent(XmlCursor cursor)
        throws IOException
    {
        context = cursor;
        ParseState state = cursor.levels[cursor.elementLevel];
        ElementEventListener handler = cursor.getEventHandler(XmlNamespace.openxml_wordprocessing);
        if(handler != null)
        {
            ((WordprocessingHandler)handler).handle(state.elementId, state.element, this);
            state.namespaceHandler = handler;
        } else
        {
            cursor.eventHandler.startElement(state.element);
        }
    }

    @Override
    public final void sendEndEvent(XmlCursor cursor)
        throws IOException
    {
        ParseState state = cursor.levels[cursor.elementLevel];
        ElementEventListener handler = cursor.getEventHandler(XmlNamespace.openxml_wordprocessing);
        if(handler != null)
            ((WordprocessingHandler)handler).afterOptionalElementHandler(state.elementId, state.element);
        else
            cursor.eventHandler.endElement(state.element);
    }

    @Override
    public boolean resolveRef(XmlCursor cursor, int pathPos, StreamState ref)
            throws IOException
    {
        XmlCursor stored = context;
        context = stored;
        // Reactivates the cursor saved by sendEvent; no reference is resolved, so the result is
        // false.
        context.makeActive();
        return false;
    }

    @Override
    public final int moveNextChild(XmlCursor cursor)
        throws IOException
    {
        // -1 keeps the loop running; it ends once result is set to 0 or to a non-negative value
        // from setupElement.
        int result = -1;
        ParseState state = cursor.levels[cursor.elementLevel];
        ElementInfo parent = cursor.levels[cursor.elementLevel - 1].element;
        // An empty parent has no children to read.
        if(parent.elementEmpty)
            return 0;
        ElementInfo element = cursor.readElementWithMC(transform, false, 33457, 33458, 33459);
        if(element == null)
            return 0;
        state.inPreorder = false;
        while(result < 0)
        {
            // Unknown states reset to 0; state 1 is the first call on this level and also sets the
            // recovery fields before sharing the checks of states 2 and 3.
            switch(state.elementState)
            {
            default:
                cursor.levels[cursor.elementLevel].elementState = 0;
                continue;

            case 1: // '\001'
                state.recoveryState = 2;
                state.recoveryIndex = 0;
                //fall through

            case 3: // '\003'
            case 2: // '\002'
                // Anything other than the optional child sends the same element on to state 0,
                // after restoring elementIndex from saveCount2.
                if(element.elementKind != 2833)
                {
                    state.elementIndex = state.saveCount2;
                    state.elementState = 0;
                    continue;
                }
                if(element == ElementInfo.NOELEMENT)
                {
                    // Logs the element path as ended invalidly when a logger is present and flags
                    // the scrub context, then lets state 0 finish.
                    if(cursor.hasLogger())
                        cursor.getLogger().logWarning((new StringBuilder()).append("The element '").append(cursor.getFullPath()).append("' ended invalidly").toString());
                    if(cursor.hasScrubContext())
                        cursor.getScrubContext().hasInvalidXML = true;
                    state.elementState = 0;
                    continue;
                }
                if(element.elementKind != 2833)
                {
                    element = cursor.invalidElement(element, 33457, 33458, 33459);
                    continue;
                }
                if(!element.qualified)
                {
                    element = cursor.invalidElement(element, 33457, 33458, 33459);
                    continue;
                }
                // The state moves to 0 before setupElement, so the next call accepts only the end
                // of content; a second 2833 child there goes to invalidElement.
                state.elementState = 0;
                result = cursor.setupElement(2833, transform.onOffState);
                continue;

            case 0: // '\0'
                // Trace: children [2833, end] give setupElement on the first call and 0 on the
                // second; any element still present here is passed to invalidElement and its
                // replacement is re-checked in this state.
                if(element != ElementInfo.NOELEMENT)
                {
                    element = cursor.invalidElement(element, 33457, 33458, 33459);
                    continue;
                }
                result = 0;
                continue;
            }
        }
        return result;
    }
}
