/*
 * Handles an element with neither attributes nor children in the drawing-main transform. sendEvent
 * captures the cursor and reports the start either to the DrawingMainHandler registered for the
 * drawing-main namespace or to the cursor's generic listener; sendEndEvent reports the end through
 * enterSimpleElementHandler or endElement. moveNextChild always returns 0 and reads up to the
 * element's end only in some cases, and write rebuilds the element's name and prefix while leaving
 * it with no attributes.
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
 * XML cursor state class for an element without attributes or children
 */
public final class SimpleElementHandler implements Cloneable, CursorState
{
    final DrawingMainTransform transform;

    public SimpleElementHandler(DrawingMainTransform transform)
    {
        this.transform = transform;
    }

    public SimpleElementHandler()
    {
        transform = null;
    }

    @Override
    public final void readData(XmlCursor cursor) throws IOException
    {
        // Resets the parse flag, so unbind returns at its guard until attributes are parsed again.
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
        // The buffer holds the name at offset 0 and then the prefix; e.g. text "ab" with a
        // non-default namespace mapped to "q" gives elementLength 2, prefixOffset 2 and
        // prefixLength 1.
        element.reset();
        element.buf.append(text);
        element.elementOffset = 0;
        element.elementLength = element.buf.length();

        element.elementNamespace = ns;
        // This is a reference comparison with the default namespace; a match stores no prefix.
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
        // Every write marks the element modified and leaves it with zero attributes.
        element.modified = true;
        element.attributeCount = 0;
    }

    @Override
    public final Object clone()
    {
        try
        {
            // Shallow copy that drops the cursor, so the copy needs its own sendEvent before
            // unbind or resolveRef can use state.
            SimpleElementHandler newVar = (SimpleElementHandler) super.clone();
            newVar.state = null;
            return newVar;
        }
        catch (CloneNotSupportedException e)
        {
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
        // Kept for unbind and resolveRef, which read this field instead of a parameter.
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
        ParseState lstate = streamId.levels[streamId.elementLevel];
        ElementEventListener eventHandler = streamId.getEventHandler(XmlNamespace.openxml_drawing_main);
        if (eventHandler != null)
        {
            ((DrawingMainHandler) eventHandler).enterSimpleElementHandler(lstate.elementId, lstate.element);
        }
        else
        {
            streamId.eventHandler.endElement(lstate.element);
        }
    }

    @Override
    public boolean resolveRef(XmlCursor streamId, int index, StreamState target) throws IOException
    {
        // Reactivates the cursor from sendEvent and always returns false; the arguments are not
        // used.
        XmlCursor current = state;
        boolean resolved = false;
        state = current;
        state.makeActive();
        return resolved;
    }

    @Override
    public final int moveNextChild(XmlCursor streamId) throws IOException
    {
        // Reads to the element's end only when the element recorded at elementLevel - 1 is not
        // empty and the cursor is deeper than level 2; in every case the 0 result tells the caller
        // there is no child.
        if (!streamId.levels[streamId.elementLevel - 1].element.elementEmpty && streamId.elementLevel>2)
            streamId.readElementEnd(false);
        return 0;
    }

/**
 * Holds the cursor set by sendEvent; clones start with null.
 */
public XmlCursor state;
}
