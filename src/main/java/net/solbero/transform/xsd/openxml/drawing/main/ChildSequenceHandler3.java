/*
 * Drives parsing of one sequence element in the drawing-main transform whose only permitted
 * children are repeated elements of kind 3044, each of which is handed to transform.listItemState.
 * sendEvent must run first: it captures the cursor in state, which unbind and resolveRef later
 * read, and it reports the start either to the DrawingMainHandler registered for the drawing-main
 * namespace or to the cursor's generic listener. moveNextChild is then called once per child and
 * keeps its progress in the current level's ParseState fields elementState, elementIndex and
 * saveCount2. write rebuilds an element's name and prefix in its buffer and leaves it with no
 * attributes.
 */
package net.solbero.transform.xsd.openxml.drawing.main;

import java.io.IOException;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

/**
 * XML cursor state class for &lt;sequence&gt;
 */
public final class ChildSequenceHandler3 implements Cloneable, CursorState
{
    /**
     * Provides the child state for kind-3044 elements and the argument to readElementWithMC; the
     * no-argument constructor leaves it null.
     */
    final DrawingMainTransform transform;

    public ChildSequenceHandler3(DrawingMainTransform transform)
    {
        this.transform = transform;
    }

    public ChildSequenceHandler3()
    {
        transform = null;
    }

    @Override
    public final void readData(XmlCursor streamId) throws IOException
    {
        // Resets the parse flag, so a later unbind on this reused handler returns at its guard
        // until attributes are parsed again.
        attributesParsed = false;
    }

    private boolean initialized = false;

    /**
     * attributesParsed tells whether or not the attributes were parsed
     */
    public boolean attributesParsed;
/**
 * modified indicates that element content was added or modified
 */
public boolean modified;
    @Override
    public boolean isModified()
    {
        return modified;
    }

    @Override
    public final void unbind() throws IOException
    {
        XmlCursor streamId;
        ElementInfo saved;
        if (!attributesParsed)
        {
            // attributes were not parsed
            return;
        }
        // Cleared before writing, so a repeated unbind returns at the guard above.
        attributesParsed = false;
        streamId = state;
        saved = streamId.levels[streamId.elementLevel].element;
        ElementInfo element = streamId.levels[streamId.elementLevel].element;
        streamId.protectBuffer(saved.buf);

        {
            writeAttributes(streamId, element, saved);
        }
    }

    @Override
    public final void write(net.solbero.core.xml.TransformLookup streamId, NamespaceResolver resolver, net.solbero.core.xml.XmlNamespace ns,
            String text, ElementInfo element) throws IOException
    {
        // Starts from an empty element, then lays out the buffer with the name first and the
        // prefix after it; e.g. text "abc" with a non-default namespace mapped to "p" gives
        // elementOffset 0, elementLength 3, prefixOffset 3 and prefixLength 1.
        element.reset();
        element.buf.append(text);
        element.elementOffset = 0;
        element.elementLength = element.buf.length();

        element.elementNamespace = ns;
        // This is a reference comparison: only the very same namespace object as the default
        // counts as default, and in that case no prefix is stored.
        if (element.elementNamespace == element.defaultNamespace) {
            element.prefixLength = 0;
        } else {
            String prefix = element.mapNamespace(element.elementNamespace, resolver);
            element.prefixOffset = element.buf.length();
            element.buf.append(prefix);
            element.prefixLength = element.buf.length() - element.prefixOffset;
        }

        writeAttributes(streamId, resolver, element);
    }

    public final void writeAttributes(TransformLookup streamId, NamespaceResolver resolver, ElementInfo element) throws IOException
    {
        // Marks the element as changed and drops all attributes, so every write leaves zero
        // attributes.
        element.modified = true;
        element.attributeCount = 0;
    }

    @Override
    public final Object clone()
    {
        try
        {
            // Object.clone makes a shallow copy; the cursor is cleared so the copy does not act on
            // this instance's stream until its own sendEvent runs.
            ChildSequenceHandler3 newVar = (ChildSequenceHandler3) super.clone();
            newVar.state = null;
            return newVar;
        }
        catch (CloneNotSupportedException e)
        {
            // Cannot be reached through super.clone, because the class implements Cloneable.
            throw new Error("Can't happen???");
        }
    }

    @Override
    public void setVariables(XmlCursor streamId) throws IOException
    {
    }

    @Override
    public final void sendEvent(XmlCursor cursor) throws IOException
    {
        // Stored for unbind and resolveRef, which read this field rather than a cursor parameter.
        state = cursor;
        ParseState lstate = cursor.levels[cursor.elementLevel];
        ElementEventListener eventHandler = cursor.getEventHandler(XmlNamespace.openxml_drawing_main);
        if (eventHandler != null)
        {
            ((DrawingMainHandler) eventHandler).handle(lstate.elementId, lstate.element, this);
            lstate.namespaceHandler = eventHandler;
        }
        else
        {
            cursor.eventHandler.startElement(lstate.element);
        }
    }

    @Override
    public final void sendEndEvent(XmlCursor streamId) throws IOException
    {
        // Mirrors sendEvent but leaves state untouched; when a drawing-main handler exists, the
        // end is reported through enterChildSequenceHandler3.
        ParseState lstate = streamId.levels[streamId.elementLevel];
        ElementEventListener eventHandler = streamId.getEventHandler(XmlNamespace.openxml_drawing_main);
        if (eventHandler != null)
        {
            ((DrawingMainHandler) eventHandler).enterChildSequenceHandler3(lstate.elementId, lstate.element);
        }
        else
        {
            streamId.eventHandler.endElement(lstate.element);
        }
    }

    @Override
    public boolean resolveRef(XmlCursor streamId, int index, StreamState target) throws IOException
    {
        // Reactivates the cursor saved by sendEvent and always returns false; index and target are
        // not used, and state is null unless sendEvent ran first.
        XmlCursor current = state;
        boolean resolved = false;
        state = current;
        state.makeActive();
        return resolved;
    }

    @Override
    public final int moveNextChild(XmlCursor streamId)
            throws IOException
    {
        int childRef = -1;
        ParseState lstate = streamId.levels[streamId.elementLevel];
        // When the element at elementLevel - 1 is empty no children can follow, so 0 is returned
        // without reading.
        if (streamId.levels[streamId.elementLevel - 1].element.elementEmpty)
        {
            return 0;
        }
        // A null read also ends the children with 0.
        ElementInfo element = streamId.readElementWithMC(transform, false, 9275, 9276, 9277);
        if (element == null)
        {
            return 0;
        }
        lstate.inPreorder = false;
        // Repeats until childRef is no longer negative; continue re-dispatches on the possibly
        // changed state or element, and break drops to the entry step below.
        while (childRef < 0)
        {
            switch (lstate.elementState)
            {
            // State 0 means the sequence is over: the end marker returns 0, and any other element
            // goes to invalidElement, after which the state is retried with its result.
            case 0:
                {
                    if (element != ElementInfo.NOELEMENT)
                    {
                        element = streamId.invalidElement(element, 9275, 9276, 9277);
                        continue;
                    }
                    childRef = 0;
                    continue;
                }
            // States 1 to 3 enter the sequence; state 1 also sets recovery state 2 at recovery
            // index 0.
            case 1:
                {
                    lstate.recoveryState = 2;
                    lstate.recoveryIndex = 0;
                    break;
                }
            case 2:
            case 3:
                break;
            case 4:
                {
                    // Each call after an accepted child counts that child; e.g. with three
                    // kind-3044 children, elementIndex is 2 when the third is set up, and the
                    // fourth call raises it to 3 before the kind check.
                    lstate.elementIndex++;
                }
            // fall-through silently
            case 5:
                {
                    // repeated child element; the sequence ends at the first other element
                    if (element.elementKind != 3044)
                    {
                        // Any other kind closes the sequence: elementIndex is restored from the
                        // value saved on entry, and state 0 deals with the element.
                        lstate.elementIndex = lstate.saveCount2;
                        lstate.elementState = 0;
                        continue;
                    }
                    if (element == ElementInfo.NOELEMENT)
                    {
                        if (streamId.hasLogger())
                        {
                            streamId.getLogger().logWarning("The element '" + streamId.getFullPath() + "' ended invalidly");
                        }
                        if (streamId.hasScrubContext())
                        {
                            streamId.getScrubContext().hasInvalidXML = true;
                        }
                        lstate.elementState = 0;
                        continue;
                    }
                    if (element.elementKind != 3044)
                    {
                        element = streamId.invalidElement(element, 9275, 9276, 9277);
                        continue;
                    }
                    if (!element.qualified)
                    {
                        element = streamId.invalidElement(element, 9275, 9276, 9277);
                        continue;
                    }
                    // State 4 makes the next call count this child before it matches again, so any
                    // number of kind-3044 children are accepted.
                    lstate.elementState = 4;
                    childRef = streamId.setupElement(3044, transform.listItemState);
                    continue;
                }
            default:
                {
                    streamId.levels[streamId.elementLevel].elementState = 0;
                    continue;
                }
            }
            // Entry step for states 1 to 3: saves the outer elementIndex so the closing branch can
            // restore it, then restarts counting at 0 in state 5.
            lstate.saveCount2 = lstate.elementIndex;
            lstate.elementIndex = 0;
            lstate.elementState = 5;
        }
        return childRef;
    }

/**
 * Holds the cursor captured by sendEvent; clone sets it to null in copies.
 */
public XmlCursor state;
}
