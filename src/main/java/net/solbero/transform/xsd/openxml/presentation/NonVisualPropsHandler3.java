/*
 * Handles a presentation element whose content is a fixed sequence of three children, each set up
 * with its own type. The cursor calls sendEvent, then moveNextChild once per child. The position
 * in the sequence is kept in the elementState of the level's ParseState, so each call resumes
 * where the last stopped. An element of the wrong kind or an unqualified element is handed to
 * invalidElement, while content ending early is logged and flagged on the scrub context. The two
 * drawingml types are looked up lazily and cached on the transform, and unbind and write rebuild
 * the name and prefix with no attributes.
 */
package net.solbero.transform.xsd.openxml.presentation;

import java.io.IOException;

import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class NonVisualPropsHandler3
    implements Cloneable, CursorState
{
    /**
     * Owning transform. It also holds the cached foreign types for the first two children and the
     * type for the third.
     */
    final MsooxPresentationTransform transform;
    /**
     * When true, unbind rewrites the element. readData and unbind both clear it.
     */
    public boolean pending;
    public boolean modified;
    private boolean initialized = false;
    /**
     * Cursor stored by sendEvent. unbind and resolveRef need it to be set first.
     */
    public XmlCursor reader;

    public NonVisualPropsHandler3( MsooxPresentationTransform t) {
        transform = t;
    }

    public NonVisualPropsHandler3() {
        transform = null;
    }

    public final void readData(XmlCursor rdr) throws IOException {
        pending = false;
    }

    public boolean isModified() {
        return modified;
    }

    /**
     * Does nothing unless pending is set. It protects the current element buffer, then clears its
     * attributes with the cursor as the lookup.
     */
    public final void unbind() throws IOException {
        if(!pending)
            return;
        pending = false;
        XmlCursor cursor = reader;
        ElementInfo elem = cursor.levels[cursor.elementLevel].element;
        ElementInfo wrapper = cursor.levels[cursor.elementLevel].element;
        cursor.protectBuffer(elem.buf);
        resetAttributes(cursor, wrapper, elem);
    }

    /**
     * Writes the tag name at offset 0 and, for a namespace other than the default, the mapped
     * prefix right after it, then clears the attributes.
     */
    public final void write(TransformLookup transforms, NamespaceResolver namespaceResolver, XmlNamespace ns, String tagName, ElementInfo wrapper)
        throws IOException
    {
        wrapper.reset();
        wrapper.elementOffset = 0;
        wrapper.buf.append(tagName);
        wrapper.elementLength = wrapper.buf.length();
        wrapper.elementNamespace = ns;
        if(wrapper.elementNamespace == wrapper.defaultNamespace)
            wrapper.prefixLength = 0;
        else
        {
            String prefix = wrapper.mapNamespace(wrapper.elementNamespace, namespaceResolver);
            wrapper.prefixOffset = wrapper.buf.length();
            wrapper.buf.append(prefix);
            wrapper.prefixLength = wrapper.buf.length() - wrapper.prefixOffset;
        }
        resetAttributes(transforms, namespaceResolver, wrapper);
    }

    /**
     * Marks the element modified and empties its attribute list; no attributes are added back.
     */
    public final void resetAttributes(TransformLookup transforms, NamespaceResolver namespaceResolver, ElementInfo elem)
        throws IOException
    {
        elem.modified = true;
        Object element = null;
        elem.attributeCount = 0;
    }

    /**
     * Shallow copy with reader cleared, so the copy is bound to a cursor only by its own
     * sendEvent.
     */
    public final Object clone()
    {
        try
        {
            NonVisualPropsHandler3 obj = (NonVisualPropsHandler3)super.clone();
            obj.reader = null;
            return obj;
        }
        catch(CloneNotSupportedException _ex)
        {
            throw new Error("Can't happen???");
        }
    }

    public void setVariables(XmlCursor rdr)
        throws IOException
    {
    }

    /**
     * Stores the cursor. A registered presentation handler receives this handler and is remembered
     * on the level state; otherwise the generic handler gets a plain start.
     */
    public final void sendEvent(XmlCursor cursor)
        throws IOException
    {
        reader = cursor;
        ParseState state = cursor.levels[cursor.elementLevel];
        ElementEventListener handler;
        handler = cursor.getEventHandler(XmlNamespace.openxml_presentation);
        if(handler != null)
        {
            ((PresentationHandler)handler).handleShapeNonVisualHandler(state.elementId,
                state.element, this);
            state.namespaceHandler = handler;
        }
        else
        {
            cursor.eventHandler.startElement(state.element);
        }
    }

    public final void sendEndEvent(XmlCursor cursor)
        throws IOException
    {
        ParseState state = cursor.levels[cursor.elementLevel];
        ElementEventListener handler;
        handler = cursor.getEventHandler(XmlNamespace.openxml_presentation);
        if(handler != null)
            ((PresentationHandler)handler).endShapeNonVisualHandler(state.elementId,
                state.element);
        else
            cursor.eventHandler.endElement(state.element);
    }

    /**
     * Reactivates the stored cursor and always reports the reference as unresolved.
     */
    public boolean resolveRef(XmlCursor cursor, int reason, StreamState state)
        throws IOException
    {
        XmlCursor current = reader;
        boolean resolved = false;
        reader = current;
        reader.makeActive();
        return resolved;
    }

    /**
     * Returns 0 for an empty parent, when no element can be read, or when the sequence is complete
     * or abandoned; otherwise returns the setupElement result for the child just accepted. Trace:
     * state 1 with a 2483 element moves to state 4 and sets it up. The next call, in state 4,
     * accepts 2484 and moves to 5. The call after that accepts 2485 and moves to 0, where only
     * NOELEMENT is accepted, yielding 0.
     */
    public final int moveNextChild(XmlCursor cursor)
        throws IOException
    {
        int result = -1;
        ParseState state = cursor.levels[cursor.elementLevel];
        ElementInfo parentElement = cursor.levels[cursor.elementLevel - 1].element;
        if(parentElement.elementEmpty)
            return 0;
        ElementInfo element = cursor.readElementWithMC(transform, false, 16619, 16620, 16621);
        if(element == null)
            return 0;
        state.inPreorder = false;
        // Expects the children 2483, 2484 and 2485 in that order
        while(result < 0)
        {
            switch(state.elementState)
            {
            case 0:
                // After the last child, extra elements are rejected one by one until the content
                // ends.
                if(element != ElementInfo.NOELEMENT)
                {
                    element = cursor.invalidElement(element, 16619, 16620, 16621);
                    continue;
                }
                result = 0;
                continue;

            case 1:
                // Start of the sequence: recovery restarts at state 2, index 0, and the first
                // child is checked after the switch.
                state.recoveryState = 2;
                state.recoveryIndex = 0;
                break;

            case 2:
            case 3:
                break;

            case 4:
                // Content that ends before the second child is reported as invalid. The state
                // drops to 0, which then returns 0.
                if(element == ElementInfo.NOELEMENT)
                {
                    if(cursor.hasLogger())
                        cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                    if(cursor.hasScrubContext())
                        cursor.getScrubContext().hasInvalidXML = true;
                    state.elementState = 0;
                    continue;
                }
                // Only the second child's kind is accepted here. Anything else goes to
                // invalidElement, which returns the next element to test in the same state.
                if(element.elementKind != 2484)
                {
                    element = cursor.invalidElement(element, 16619, 16620, 16621);
                    continue;
                }
                if(!element.qualified)
                {
                    element = cursor.invalidElement(element, 16619, 16620, 16621);
                    continue;
                }
                state.elementState = 5;
                // Resolved from the drawingml namespace on first need and cached on the transform,
                // so later calls skip the lookup.
                if(transform.nonVisualDrawingShapePropsType == null)
                    transform.nonVisualDrawingShapePropsType = cursor.getForeignType("http://schemas.openxmlformats.org/drawingml/2006/main", "CT_NonVisualDrawingShapeProps");
                result = cursor.setupElement(2484, transform.nonVisualDrawingShapePropsType);
                continue;

            case 5:
                // Content that ends before the third child is reported and flagged the same way.
                if(element == ElementInfo.NOELEMENT)
                {
                    if(cursor.hasLogger())
                        cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                    if(cursor.hasScrubContext())
                        cursor.getScrubContext().hasInvalidXML = true;
                    state.elementState = 0;
                    continue;
                }
                if(element.elementKind != 2485)
                {
                    element = cursor.invalidElement(element, 16619, 16620, 16621);
                    continue;
                }
                if(!element.qualified)
                {
                    element = cursor.invalidElement(element, 16619, 16620, 16621);
                    continue;
                }
                // The third child closes the sequence, so the next call accepts only the end of
                // the content.
                state.elementState = 0;
                result = cursor.setupElement(2485, transform.applicationNonVisualDrawingProps);
                continue;

            default:
                // Unknown states restart at 0 on the current level.
                cursor.levels[cursor.elementLevel].elementState = 0;
                continue;
            }
            // Shared path for states 1 to 3: the first child must be present, of kind 2483 and
            // qualified.
            if(element == ElementInfo.NOELEMENT)
            {
                if(cursor.hasLogger())
                    cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                if(cursor.hasScrubContext())
                    cursor.getScrubContext().hasInvalidXML = true;
                state.elementState = 0;
                continue;
            }
            if(element.elementKind != 2483)
            {
                element = cursor.invalidElement(element, 16619, 16620, 16621);
                continue;
            }
            if(!element.qualified)
            {
                element = cursor.invalidElement(element, 16619, 16620, 16621);
                continue;
            }
            // State 4 is set before setupElement, so the next call expects the second child.
            state.elementState = 4;
            // Cached on the transform after the first lookup, like the shape properties type.
            if(transform.nonVisualDrawingPropsType == null)
                transform.nonVisualDrawingPropsType = cursor.getForeignType("http://schemas.openxmlformats.org/drawingml/2006/main", "CT_NonVisualDrawingProps");
            result = cursor.setupElement(2483, transform.nonVisualDrawingPropsType);
        }
        return result;
    }
}
