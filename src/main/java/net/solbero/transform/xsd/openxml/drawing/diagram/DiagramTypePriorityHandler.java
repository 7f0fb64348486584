/*
 * Handles a diagram element that has no content and two attributes, a type name and a numeric
 * priority. Event reporting, cloning and child handling follow the same pattern as the element
 * handler. The cursor passed to sendEvent is kept in context and reused by unbind and resolveRef,
 * and the element's end is read directly because no children are expected. write and unbind
 * rebuild the element in its buffer from typeName and priority.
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

public final class DiagramTypePriorityHandler
    implements Cloneable, CursorState
{
    public DiagramTypePriorityHandler(DrawingDiagramTransform transform)
    {
        this.suppressed = false;
        this.transform = transform;
    }

    public DiagramTypePriorityHandler()
    {
        this.suppressed = false;
        transform = null;
    }

    @Override
    public final void readData(XmlCursor cursor)
        throws IOException
    {
        // Clears any pending rebuild; the attribute values come from typeName and priority, not
        // from the cursor.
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
        // Acts only when a rebuild is pending, clearing the flag first; context must have been set
        // by sendEvent.
        if(!unbindPending)
            return;
        unbindPending = false;
        XmlCursor cursor = context;
        ElementInfo element = cursor.levels[cursor.elementLevel].element;
        ElementInfo sameElement = cursor.levels[cursor.elementLevel].element;
        cursor.protectBuffer(element.buf);
        writeTypeAttributes(cursor, sameElement, element);
    }

    @Override
    public final void write(TransformLookup lookup, NamespaceResolver resolver, XmlNamespace elementNamespace, String name, ElementInfo element)
        throws IOException
    {
        // Name at offset 0, followed by the mapped prefix only when the namespace differs from the
        // default; then both attributes are written.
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
        writeTypeAttributes(lookup, resolver, element);
    }

    public final void writeTypeAttributes(TransformLookup lookup, NamespaceResolver resolver, ElementInfo element)
        throws IOException
    {
        // The attribute list restarts at 0 on every rebuild, so exactly two attributes are present
        // afterwards and the attributes array needs at least two slots; a slot is allocated only
        // when empty and otherwise reused.
        element.modified = true;
        Object unused = null;
        element.attributeCount = 0;
        if(element.attributes[element.attributeCount] == null)
            element.attributes[element.attributeCount] = element.newAttribute();
        ElementInfo.AttributeInfo attribute = element.attributes[element.attributeCount];
        element.attributeCount++;
        attribute.kind = 0;
        StringBuffer buf = element.buf;
        // Each attribute's value is appended before its name, and both spans are recorded. E.g.
        // with 12 characters in the buffer and typeName null, the type value sits at 12 with
        // length 0 and "type" at 12 with length 4; a priority of 250 then gives a value at 16 with
        // length 3 and "pri" at 19 with length 3.
        attribute.valueOffset = buf.length();
        // A null typeName leaves the value empty rather than writing any text.
        if(typeName != null)
            element.buf.append(typeName);
        attribute.valueLength = buf.length() - attribute.valueOffset;
        attribute.nameOffset = buf.length();
        element.buf.append("type");
        attribute.nameLength = buf.length() - attribute.nameOffset;
        attribute.prefixLength = 0;
        // Neither attribute gets a prefix or a namespace.
        attribute.namespace = XmlNamespace.unknownNamespace;
        if(element.attributes[element.attributeCount] == null)
            element.attributes[element.attributeCount] = element.newAttribute();
        attribute = element.attributes[element.attributeCount];
        element.attributeCount++;
        attribute.kind = 0;
        buf = element.buf;
        attribute.valueOffset = buf.length();
        // StringBuffer.append writes the long in decimal.
        element.buf.append(priority);
        attribute.valueLength = buf.length() - attribute.valueOffset;
        attribute.nameOffset = buf.length();
        element.buf.append("pri");
        attribute.nameLength = buf.length() - attribute.nameOffset;
        attribute.prefixLength = 0;
        attribute.namespace = XmlNamespace.unknownNamespace;
    }

    @Override
    public final Object clone()
    {
        DiagramTypePriorityHandler copy;
        try
        {
            copy = (DiagramTypePriorityHandler)super.clone();
        }
        catch(CloneNotSupportedException e)
        {
            throw new Error("Can't happen???");
        }
        // Shallow copy; the copy drops the cursor but keeps transform, typeName and priority.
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
        context = cursor;
        ParseState state = cursor.levels[cursor.elementLevel];
        ElementEventListener listener = cursor.getEventHandler(XmlNamespace.openxml_drawing_diagram);
        // A registered listener receives the element and becomes this level's namespace handler;
        // otherwise the default handler gets the start event.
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
        // The end event goes to the same target as the start event.
        if(listener != null)
        {
            ((DiagramElementHandler2)listener).visitDiagramTypePriorityHandler(state.elementId, state.element);
        } else
        {
            cursor.eventHandler.endElement(state.element);
        }
    }

    @Override
    public boolean resolveRef(XmlCursor cursor, int index, StreamState streamState)
        throws IOException
    {
        // Always returns false after making the stored cursor active; it throws
        // NullPointerException if sendEvent has not set context.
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
        // No children are expected: the end is read unless the parent element is empty or the
        // level is 2 or less, and then 0 is returned.
        if(!cursor.levels[cursor.elementLevel - 1].element.elementEmpty && cursor.elementLevel > 2)
            cursor.readElementEnd(false);
        return 0;
    }

    final DrawingDiagramTransform transform;
    private boolean suppressed;
    public XmlCursor context;
    public boolean unbindPending;
    public boolean modified;
    /**
     * Value of the type attribute; null writes an empty value.
     */
    public String typeName;
    /**
     * Value of the pri attribute.
     */
    public long priority;
}
