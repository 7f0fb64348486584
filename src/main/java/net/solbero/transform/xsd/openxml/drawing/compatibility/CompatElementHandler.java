/*
 * Handles a legacyDrawing element (the CT_Compat type) while a cursor walks the drawing
 * compatibility document, and rewrites its spid attribute from spidValue. sendEvent stores the
 * cursor in activeSink and sends the start event either to the listener registered for the drawing
 * compatibility namespace or to the cursor's own event handler. unbind and resolveRef then work
 * through that stored cursor. write builds the element name, optional prefix and spid attribute
 * into an ElementInfo buffer. Both write and unbind finish with writeSpidAttribute.
 */
package net.solbero.transform.xsd.openxml.drawing.compatibility;

import java.io.IOException;

import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.XmlNamespace;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.XmlCursor;

/** Handler for CT_Compat elements, which carry a spid attribute.  */

public final class CompatElementHandler implements
        Cloneable, CursorState {

    final DrawingCompatibilityTransform transform;

    public CompatElementHandler(DrawingCompatibilityTransform transform)
    {
        this.transform = transform;
    }

    public CompatElementHandler()
    {
        transform = null;
    }

    /**
     * Clears inElement, so a later unbind returns at once until the flag is set true again.
     */
    public final void readData(XmlCursor levels) throws IOException
    {
        inElement = false;
    }

    public boolean isModified()
    {
        return modified;
    }

    /* Rewrites the spid attribute of the bound element.  */

    public final void unbind() throws IOException
    {
        if (inElement == false)
        {
            return;
        }
        // The flag is cleared before rewriting, so a second unbind call does nothing.
        inElement = false;
        XmlCursor sink = activeSink;
        // info and setVariables are the same object: the element at the cursor's current level.
        ElementInfo info = sink.levels[sink.elementLevel].element;
        ElementInfo setVariables = sink.levels[sink.elementLevel].element;
        sink.protectBuffer(info.buf);
        writeSpidAttribute(sink, setVariables, info);
    }

    public final void write(TransformLookup parentTransform, NamespaceResolver namespaces, XmlNamespace namespace, String uri, ElementInfo info)
        throws IOException
    {
        // Name, prefix and attribute text are all appended to one buffer and found again by offset
        // and length. If the buffer is empty after reset, a name "legacyDrawing" gives
        // elementOffset 0 and elementLength 13.
        info.reset();
        info.elementOffset = 0;
        StringBuffer buf = info.buf;
        buf.append(uri);
        info.elementLength = buf.length();
        info.elementNamespace = namespace;
        // The prefix is written only when the element's namespace is not the default one. In the
        // default case prefixLength stays 0 and no prefix text is appended.
        if (info.elementNamespace == info.defaultNamespace)
        {
            info.prefixLength = 0;
        }
        else
        {
            String prefix = info.mapNamespace(info.elementNamespace, namespaces);
            info.prefixOffset = buf.length();
            buf.append(prefix);
            info.prefixLength = buf.length() - info.prefixOffset;
        }
        writeSpidAttribute(parentTransform, namespaces, info);
    }

    public final void writeSpidAttribute(TransformLookup parentTransform, NamespaceResolver namespaces, ElementInfo info) throws IOException
    {
        // Setting attributeCount to 0 makes spid the only attribute, and slot 0 is reused if it
        // already holds an object. Example: after a 13-character name and spidValue "x1",
        // valueOffset is 13, valueLength 2, nameOffset 15 and nameLength 4.
        info.modified = true;
        ElementInfo.AttributeInfo attr = null;
        info.attributeCount = 0;
        if (info.attributes[info.attributeCount] == null)
        {
            info.attributes[info.attributeCount] = info.newAttribute();
        }
        attr = info.attributes[info.attributeCount];
        info.attributeCount++;
        attr.kind = 0;
        /* Write the spid attribute. */
        StringBuffer buf = info.buf;
        attr.valueOffset = buf.length();
        // A null spidValue appends nothing, which gives an attribute with an empty value
        // (valueLength 0).
        if (spidValue != null)
        {
            buf.append(spidValue);
        }
        attr.valueLength = buf.length() - attr.valueOffset;
        // The attribute name is appended after its value. It has no prefix and the unknown
        // namespace.
        attr.nameOffset = buf.length();
        buf.append("spid");
        attr.nameLength = buf.length() - attr.nameOffset;
        attr.prefixLength = 0;
        attr.namespace = XmlNamespace.unknownNamespace;
    }


    /** Ensures the clone is not bound to this handler's cursor. */

    public final Object clone()
    {
        try
        {
            // Object.clone makes a shallow copy, so the clone shares transform and spidValue. Only
            // activeSink is cleared, so the clone starts unbound.
            CompatElementHandler clone = (CompatElementHandler)super.clone();
            clone.activeSink = null;
            return clone;
        }
        catch (CloneNotSupportedException e)
        {
            // The class implements Cloneable, so super.clone does not throw here.
            throw new Error("Can't happen???");
        }
    }

    public boolean modified;

    public boolean inElement;

    private boolean ready = false;


    public void setVariables(XmlCursor cursor) throws IOException
    {
    }


    /* Value written to the spid attribute. */

    public String spidValue;


    public XmlCursor activeSink;

    /** Sends the start event to the namespace event handler if one is registered,
     * otherwise to the cursor's event handler.
     */

    public final void sendEvent(XmlCursor cursor) throws IOException
    {
        // Stored so that unbind and resolveRef can later work on this cursor.
        activeSink = cursor;
        ParseState info = cursor.levels[cursor.elementLevel];
        final ElementEventListener eventHandler = cursor.getEventHandler(
            XmlNamespace.openxml_drawing_compatibility);
        // A registered listener must be a DefaultCompatEventHandler or a subclass, or the cast
        // throws ClassCastException. The listener is also stored on the level as namespaceHandler.
        if (eventHandler != null)
        {
            ((DefaultCompatEventHandler)eventHandler).onStartElement(info.elementId, info.element, this);
            info.namespaceHandler = eventHandler;
        }
        else
        {
            cursor.eventHandler.startElement(info.element);
        }
    }

    public final void sendEndEvent(XmlCursor cursor) throws IOException
    {
        ParseState info = cursor.levels[cursor.elementLevel];
        final ElementEventListener eventHandler = cursor.getEventHandler(
            XmlNamespace.openxml_drawing_compatibility);
        if (eventHandler != null)
        {
            ((DefaultCompatEventHandler)eventHandler).onEndElement(info.elementId, info.element);
        }
        else
        {
            cursor.eventHandler.endElement(info.element);
        }
    }

    public final boolean resolveRef(XmlCursor cursor, int nameId, StreamState state) throws IOException
    {
        // Uses the cursor from the last sendEvent, not the cursor argument, so sendEvent must be
        // called first.
        activeSink.makeActive();
        return false;
    }


    public final int moveNextChild(XmlCursor cursor) throws IOException
    {
        // Checks the parent level, one below elementLevel.
        ParseState info = cursor.levels[cursor.elementLevel - 1];
        /* Read to the end of the element if it has content. */
        if (!info.element.elementEmpty && cursor.elementLevel > 2)
        {
            // Skipped content is read only when the parent element is not empty and the cursor is
            // deeper than level 2.
            cursor.readElementEnd(false);
        }
        // Always returns 0, the same value DrawingRootHandler returns when it has no child to
        // give.
        return 0;
    }
}
