/*
 * Parses a group shape's non-visual properties element and forwards its events. moveNextChild runs
 * a small state machine that accepts a qualified element of kind 2001 and then a qualified element
 * of kind 2010, setting up each with a DrawingML main-namespace type that is cached on the
 * transform. sendEvent stores the cursor in reader and sends the start event to the handler
 * registered for ms_2008_drawing_diagram, or else to the cursor's generic handler; sendEndEvent
 * does the same for the end event. write rebuilds the element name and prefix in the element
 * buffer, then writeAttributes clears its attributes.
 */
package net.solbero.transform.xsd.ms2008.drawing.diagram;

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

public final class NonVisualGroupHandler
    implements Cloneable, CursorState
{
    public NonVisualGroupHandler(MS2008DrawingDiagramTransform param1)
    {
        bound = false;
        transform = param1;
    }

    @Override
    public final void readData(XmlCursor cursor)
        throws IOException
    {
        // Clearing active makes a later unbind return at once; no code in this class sets it back
        // to true.
        active = false;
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
        // Rewrites only while active; the current level's element is passed as both resolver and
        // target, and the cursor serves as the lookup.
        if (!active)
        {
            return;
        }
        active = false;
        XmlCursor cursor = reader;
        ElementInfo element = cursor.levels[cursor.elementLevel].element;
        ElementInfo resolver = cursor.levels[cursor.elementLevel].element;
        cursor.protectBuffer(element.buf);
        writeAttributes(cursor, resolver, element);
    }

    @Override
    public final void write(TransformLookup lookup, NamespaceResolver resolver, XmlNamespace namespace, String s, ElementInfo element)
        throws IOException
    {
        // The name is appended at offset 0 and elementLength is the buffer length after the
        // append, so it equals the name's length only when the buffer starts empty; a 5-character
        // name with prefix "a" gives elementLength 5, prefixOffset 5 and prefixLength 1.
        element.reset();
        element.elementOffset = 0;
        element.buf.append(s);
        element.elementLength = element.buf.length();
        element.elementNamespace = namespace;
        // Namespaces are compared by identity; a match with the default namespace leaves the name
        // unprefixed, otherwise the mapped prefix is stored after the name.
        if (element.elementNamespace == element.defaultNamespace)
        {
            element.prefixLength = 0;
        } else
        {
            String prefix = element.mapNamespace(element.elementNamespace, resolver);
            element.prefixOffset = element.buf.length();
            element.buf.append(prefix);
            element.prefixLength = element.buf.length() - element.prefixOffset;
        }
        writeAttributes(lookup, resolver, element);
    }

    public final void writeAttributes(TransformLookup lookup, NamespaceResolver resolver, ElementInfo element)
        throws IOException
    {
        // Marks the element modified and sets its attribute count to 0, so this element writes no
        // attributes back.
        element.modified = true;
        element.attributeCount = 0;
        net.solbero.core.xml.ElementInfo.AttributeInfo attribute = null;
    }

    @Override
    public final Object clone()
    {
        try
        {
            NonVisualGroupHandler nonvisualgrouphandler = (NonVisualGroupHandler)super.clone();
            // super.clone makes a shallow copy; clearing reader keeps the copy from sharing the
            // original's cursor until its own sendEvent sets one.
            nonvisualgrouphandler.reader = null;
            return nonvisualgrouphandler;
        }
        catch (CloneNotSupportedException clonenotsupportedexception)
        {
            // Unreachable because the class implements Cloneable.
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
        // unbind and resolveRef use the cursor stored here, so sendEvent must run before them.
        reader = cursor;
        ParseState state = cursor.levels[cursor.elementLevel];
        ElementEventListener handler = cursor.getEventHandler(XmlNamespace.ms_2008_drawing_diagram);
        // When a handler is registered for the namespace, it gets the start call with this object
        // and is also stored on the parse state; otherwise the cursor's generic handler gets a
        // plain start element.
        if (handler != null)
        {
            ((DrawingEventHandler)handler).startGroupShapeNonVisual(state.elementId, state.element, this);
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
        ElementEventListener handler = cursor.getEventHandler(XmlNamespace.ms_2008_drawing_diagram);
        // Same choice as in sendEvent, so each end event goes to the same kind of handler as its
        // start event.
        if (handler != null)
        {
            ((DrawingEventHandler)handler).endGroupShapeNonVisual(state.elementId, state.element);
        } else
        {
            cursor.eventHandler.endElement(state.element);
        }
    }

    @Override
    public boolean resolveRef(XmlCursor cursor, int i, StreamState streamstate)
        throws IOException
    {
        reader = reader;
        reader.makeActive();
        return false;
    }

    @Override
    public final int moveNextChild(XmlCursor cursor)
        throws IOException
    {
        int i = -1;
        ParseState state = cursor.levels[cursor.elementLevel];
        // When the element recorded one level down is flagged empty, nothing is read and 0 is
        // returned.
        if (cursor.levels[cursor.elementLevel - 1].element.elementEmpty)
        {
            return 0;
        }
        ElementInfo element = cursor.readElementWithMC(transform, false, 4020, 4021, 4022);
        if (element == null)
        {
            return 0;
        }
        state.inPreorder = false;
        // State 0 expects the end of content, states 1 to 3 the non-visual
        // drawing properties (2001) and state 4 the non-visual group properties (2010).
        while (i < 0)
        {
            switch (state.elementState)
            {
            case 0: // '\0'
                if (element != ElementInfo.NOELEMENT)
                {
                    element = cursor.invalidElement(element, 4020, 4021, 4022);
                    continue;
                }
                i = 0;
                continue;

            case 1: // '\001'
                // State 1 records recovery state 2 at index 0, then uses the same 2001 check as
                // states 2 and 3.
                state.recoveryState = 2;
                state.recoveryIndex = 0;
                break;

            case 2: // '\002'
            case 3: // '\003'
                break;

            case 4: // '\004'
                // An early end logs a warning if a logger exists, flags the scrub context as
                // invalid XML and drops to state 0, which then returns 0.
                if (element == ElementInfo.NOELEMENT)
                {
                    if (cursor.hasLogger())
                    {
                        cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                    }
                    if (cursor.hasScrubContext())
                    {
                        cursor.getScrubContext().hasInvalidXML = true;
                    }
                    state.elementState = 0;
                    continue;
                }
                if (element.elementKind != 2010)
                {
                    element = cursor.invalidElement(element, 4020, 4021, 4022);
                    continue;
                }
                if (!element.qualified)
                {
                    element = cursor.invalidElement(element, 4020, 4021, 4022);
                    continue;
                }
                state.elementState = 0;
                // The foreign type is looked up only while the transform field is null and is
                // reused after that.
                if (transform.dataModelExtType == null)
                {
                    transform.dataModelExtType = cursor.getForeignType("http://schemas.openxmlformats.org/drawingml/2006/main", "CT_NonVisualGroupDrawingShapeProps");
                }
                i = cursor.setupElement(2010, transform.dataModelExtType);
                continue;

            default:
                // An unknown state is reset to 0 and retried, so it ends in the end-of-content
                // check.
                cursor.levels[cursor.elementLevel].elementState = 0;
                continue;
            }
            // Reached only from states 1 to 3 through break; an early end is handled here as in
            // state 4.
            if (element == ElementInfo.NOELEMENT)
            {
                if (cursor.hasLogger())
                {
                    cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                }
                if (cursor.hasScrubContext())
                {
                    cursor.getScrubContext().hasInvalidXML = true;
                }
                state.elementState = 0;
                continue;
            }
            if (element.elementKind != 2001)
            {
                element = cursor.invalidElement(element, 4020, 4021, 4022);
                continue;
            }
            if (!element.qualified)
            {
                element = cursor.invalidElement(element, 4020, 4021, 4022);
                continue;
            }
            state.elementState = 4;
            if (transform.spPrType == null)
            {
                transform.spPrType = cursor.getForeignType("http://schemas.openxmlformats.org/drawingml/2006/main", "CT_NonVisualDrawingProps");
            }
            i = cursor.setupElement(2001, transform.spPrType);
        }
        return i;
    }

    public NonVisualGroupHandler()
    {
        bound = false;
        transform = null;
    }

    final MS2008DrawingDiagramTransform transform;
    public boolean active;
    private boolean bound;
    public boolean modified;
    public XmlCursor reader;
}
