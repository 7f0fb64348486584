/*
 * Handles a diagram element whose content is a sequence of repeated child elements and which
 * carries no attributes of its own. A cursor drives it. sendEvent and sendEndEvent report the
 * element to a listener registered for the drawing diagram namespace, or otherwise to the cursor's
 * default event handler. moveNextChild advances a per-level state machine that accepts only
 * qualified children of one kind. write and unbind rebuild the element's name, prefix and
 * attribute list in its buffer. The cursor passed to sendEvent is kept in context and later reused
 * by unbind and resolveRef, so sendEvent must run before either of them.
 */
package net.solbero.transform.xsd.openxml.drawing.diagram;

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

public final class DiagramElementHandler
    implements Cloneable, CursorState
{
    public DiagramElementHandler(DrawingDiagramTransform transform)
    {
        this.suppressed = false;
        this.transform = transform;
    }

    public DiagramElementHandler()
    {
        this.suppressed = false;
        transform = null;
    }

    @Override
    public final void readData(XmlCursor cursor)
        throws IOException
    {
        // Clears any pending rebuild; the element carries no simple content, so nothing is read
        // here.
        unbindPending = false;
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
        // Acts only when a rebuild is pending, and clears the flag first so that a second call
        // does nothing.
        if(!unbindPending)
            return;
        unbindPending = false;
        // Uses the cursor stored by sendEvent, so context must already be set; the element at the
        // cursor's current level is rebuilt in place, with the cursor acting as the lookup.
        XmlCursor cursor = context;
        ElementInfo element = cursor.levels[cursor.elementLevel].element;
        ElementInfo sameElement = cursor.levels[cursor.elementLevel].element;
        cursor.protectBuffer(element.buf);
        prepareElement(cursor, sameElement, element);
    }

    @Override
    public final void write(TransformLookup lookup, NamespaceResolver resolver, XmlNamespace elementNamespace, String name, ElementInfo element)
        throws IOException
    {
        // Rebuilds from scratch: the name goes at offset 0, and when the namespace differs from
        // the default its mapped prefix is appended right after it, e.g. name "cat" with prefix
        // "p" gives elementLength 3, prefixOffset 3 and prefixLength 1.
        element.reset();
        element.elementOffset = 0;
        element.buf.append(name);
        element.elementLength = element.buf.length();
        element.elementNamespace = elementNamespace;
        if(element.elementNamespace == element.defaultNamespace)
        {
            element.prefixLength = 0;
        } else
        {
            String prefix = element.mapNamespace(element.elementNamespace, resolver);
            element.prefixOffset = element.buf.length();
            element.buf.append(prefix);
            element.prefixLength = element.buf.length() - element.prefixOffset;
        }
        prepareElement(lookup, resolver, element);
    }

    public final void prepareElement(TransformLookup lookup, NamespaceResolver resolver, ElementInfo element)
        throws IOException
    {
        // Marks the element modified and empties its attribute list, since this element writes no
        // attributes.
        element.modified = true;
        Object unused = null;
        element.attributeCount = 0;
    }

    @Override
    public final Object clone()
    {
        DiagramElementHandler copy;
        try
        {
            // Shallow copy; the cursor reference is dropped so the copy does not act on the
            // original's cursor, while transform stays shared.
            copy = (DiagramElementHandler)super.clone();
        }
        catch(CloneNotSupportedException e)
        {
            // Object.clone throws this only for classes that do not implement Cloneable, and this
            // class does.
            throw new Error("Can't happen???");
        }
        copy.context = null;
        return copy;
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
        // Kept for unbind and resolveRef, which rely on this stored cursor.
        context = cursor;
        ParseState state = cursor.levels[cursor.elementLevel];
        ElementEventListener listener = cursor.getEventHandler(XmlNamespace.openxml_drawing_diagram);
        // A registered listener receives the element and is recorded as this level's namespace
        // handler; without one, the start event goes straight to the default handler.
        if(listener != null)
        {
            ((DiagramElementHandler2)listener).handle(state.elementId, state.element, this);
            state.namespaceHandler = listener;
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
        ElementEventListener listener = cursor.getEventHandler(XmlNamespace.openxml_drawing_diagram);
        // Matches sendEvent, so the end event goes to the same listener when one is registered.
        if(listener != null)
        {
            ((DiagramElementHandler2)listener).visitDiagramElementHandler(state.elementId, state.element);
        } else
        {
            cursor.eventHandler.endElement(state.element);
        }
    }

    @Override
    public boolean resolveRef(XmlCursor cursor, int index, StreamState streamState)
        throws IOException
    {
        // Always returns false, only making the stored cursor active; context must have been set
        // by sendEvent, otherwise makeActive throws NullPointerException.
        XmlCursor current = context;
        boolean resolved = false;
        context = current;
        context.makeActive();
        return resolved;
    }

    @Override
    public final int moveNextChild(XmlCursor cursor)
        throws IOException
    {
        int result = -1;
        ParseState state = cursor.levels[cursor.elementLevel];
        // An empty parent element has no children, so 0 is returned without reading anything.
        if(cursor.levels[cursor.elementLevel - 1].element.elementEmpty)
            return 0;
        // Reads the next element; a null result means nothing more is available and the method
        // ends with 0.
        ElementInfo element = cursor.readElementWithMC(transform, false, 12389, 12390, 12391);
        if(element == null)
            return 0;
        state.inPreorder = false;
        // Walks the child sequence state machine until a child is set up or the content ends
        while(result < 0)
        {
            // States 1 to 3 are entry points: they save elementIndex in saveCount2, restart it at
            // 0 and move to state 5. State 4 follows an accepted child and bumps the index before
            // rechecking.
            switch(state.elementState)
            {
            case 0:
                // State 0 means the sequence is over: any remaining element is passed to
                // invalidElement, which supplies the element to check next, until NOELEMENT is
                // reached and 0 is returned.
                if(element != ElementInfo.NOELEMENT)
                {
                    element = cursor.invalidElement(element, 12389, 12390, 12391);
                    continue;
                }
                result = 0;
                continue;
            case 1:
                // Records recovery data before the repeated sequence starts.
                state.recoveryState = 2;
                state.recoveryIndex = 0;
                break;
            case 2:
            case 3:
                break;
            case 4:
                state.elementIndex++;
            case 5:
                // A child of another kind ends the sequence: the index saved on entry is restored,
                // and state 0 handles whatever remains.
                if(element.elementKind != 2005)
                {
                    state.elementIndex = state.saveCount2;
                    state.elementState = 0;
                    continue;
                }
                if(element == ElementInfo.NOELEMENT)
                {
                    // Content ended while inside the sequence; this is logged as a warning if a
                    // logger exists and flagged as invalid XML in the scrub context if one is
                    // present.
                    if(cursor.hasLogger())
                        cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                    if(cursor.hasScrubContext())
                        cursor.getScrubContext().hasInvalidXML = true;
                    state.elementState = 0;
                    continue;
                }
                if(element.elementKind != 2005)
                {
                    element = cursor.invalidElement(element, 12389, 12390, 12391);
                    continue;
                }
                // Unqualified children are rejected through invalidElement, and the loop rechecks
                // whatever element it returns.
                if(!element.qualified)
                {
                    element = cursor.invalidElement(element, 12389, 12390, 12391);
                    continue;
                }
                // Accepting a child moves to state 4, so the next call counts it before checking
                // the following child; setupElement's result ends the loop.
                state.elementState = 4;
                result = cursor.setupElement(2005, transform.ctCategory);
                continue;
            default:
                // Any unknown state falls back to state 0.
                cursor.levels[cursor.elementLevel].elementState = 0;
                continue;
            }
            // Reached only by the break from states 1 to 3.
            state.saveCount2 = state.elementIndex;
            state.elementIndex = 0;
            state.elementState = 5;
        }
        return result;
    }

    private boolean suppressed;
    /**
     * Supplies the transform passed to readElementWithMC and the ctCategory used when setting up
     * each child.
     */
    final DrawingDiagramTransform transform;
    public XmlCursor context;
    public boolean unbindPending;
    public boolean modified;
}
