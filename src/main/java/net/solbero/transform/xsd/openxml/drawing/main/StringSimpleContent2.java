/*
 * Carries the text content of an element in the drawing main namespace as a String. readData has
 * the cursor read the simple content. write builds the element name and optional prefix in an
 * ElementInfo and then appends value as content, while unbind rewrites only the content of the
 * cursor's current element when pending is set. sendEvent stores the cursor and reports to a
 * DrawingMainHandler, or as start and text events.
 */
package net.solbero.transform.xsd.openxml.drawing.main;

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

public final class StringSimpleContent2
    implements CursorState
{
    DrawingMainTransform transform;
    /**
     * Null is written as empty content, giving simpleContentLength 0.
     */
    public String value;
    public XmlCursor context;
    public boolean pending;
    public boolean modified;

    public StringSimpleContent2(DrawingMainTransform transf) { transform = transf; }
    public StringSimpleContent2() { this(null); }
    public void readData(XmlCursor cursor) throws IOException {
        pending = false;
        cursor.readSimpleContent();
    }
    public boolean isModified() {
        return modified;
    }
    public void unbind() throws IOException {
        // Does nothing unless pending, which is cleared before writing. It depends on context
        // having been set by sendEvent.
        if (!pending)
            return;
        pending = false;
        XmlCursor ctx = context;
        ElementInfo parent = ctx.levels[ctx.elementLevel].element;
        ctx.protectBuffer(parent.buf);
        writeStringContent(ctx, parent);
    }
    /**
     * Content goes after everything already in elem.buf. For example, with 4 characters in the
     * buffer and value "ab", simpleContentOffset is 4 and simpleContentLength is 2.
     */
    public void writeStringContent(TransformLookup tr, ElementInfo elem)
        throws IOException
    {
        elem.modified = true;
        StringBuffer val = elem.buf;
        elem.simpleContentOffset = elem.buf.length();
        if (value != null)
            val.append(value);
        elem.simpleContentLength = elem.buf.length() - elem.simpleContentOffset;
    }
    public void write(TransformLookup tr, NamespaceResolver nsr, XmlNamespace ns, String name, ElementInfo elementInfo)
      throws IOException
    {
        elementInfo.reset();
        ElementInfo elem = elementInfo;
        elem.elementOffset = 0;
        elem.buf.append(name);
        elem.elementLength = elem.buf.length();
        elem.elementNamespace = ns;
        // A prefix is added only when ns is not the same object as the default namespace.
        if (elem.elementNamespace == elem.defaultNamespace)
            elem.prefixLength = 0;
        else {
            String prefix = elem.mapNamespace(elem.elementNamespace, nsr);
            elem.prefixOffset = elem.buf.length();
            elem.buf.append(prefix);
            elem.prefixLength = elem.buf.length() - elem.prefixOffset;
        }
        writeStringContent(tr, elementInfo);
    }
    public void sendEvent(XmlCursor cursor) throws IOException {
       context = cursor;
       ParseState state = cursor.levels[cursor.elementLevel];
       ElementInfo elem = state.element;

       ElementEventListener handler = cursor.getEventHandler(XmlNamespace.openxml_drawing_main);

       // The handler receives this object, but unlike the attribute classes it is not stored as
       // the level's namespaceHandler.
       if(handler != null)
           ((DrawingMainHandler) handler).handle(state.elementId, elem, this);
       else {
           context.eventHandler.startElement(elem);
           if(elem.simpleContentLength > 0)
                  context.eventHandler.text(elem.buf, elem.simpleContentOffset,
                      elem.simpleContentLength);
       }
    }
    public void sendEndEvent(XmlCursor cursor) throws IOException
    {
       ParseState state = cursor.levels[cursor.elementLevel];
       ElementEventListener handler = cursor.getEventHandler(XmlNamespace.openxml_drawing_main);
       if(handler != null)
           ((DrawingMainHandler) handler).enterStringSimpleContent2(state.elementId, state.element);
       else
           cursor.eventHandler.endElement(state.element);
    }
    public void setVariables(XmlCursor cursor)
    {
    }

    /**
     * Always returns 0, because the content is text only. The element end is read only for a
     * non-empty parent deeper than level 2.
     */
    public int moveNextChild(XmlCursor cursor) throws IOException {
        ElementInfo elem = cursor.levels[cursor.elementLevel-1].element;
        if (elem.elementEmpty || cursor.elementLevel <= 2)
            return(0);
        else
            cursor.readElementEnd(false);
        return(0);
    }

    public boolean resolveRef(XmlCursor cursor, int modId, StreamState st) {
        return false;
    }
}
