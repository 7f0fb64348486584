/*
 * Maps the text content of an element in the drawing main namespace to an enumeration index and
 * back. readData has the cursor read the simple content, and mapEnumeration turns that text into
 * an index through the transform's lookup. write and unbind append the keyword for enumIndex
 * through unmapEnumeration. sendEvent stores the cursor for unbind and reports the element to a
 * DrawingMainHandler, or as start and text events.
 */
package net.solbero.transform.xsd.openxml.drawing.main;

import java.io.IOException;

import net.solbero.core.TransformException;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.EnumerationMapper;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class EnumSimpleContent2
    implements EnumerationMapper
{
    DrawingMainTransform transform;
    /**
     * Index into DrawingMainTransform.keywordNames; 0 stands for no value and is written as empty
     * content.
     */
    public int enumIndex;
    public XmlCursor context;
    public boolean pending;
    public boolean modified;

    public EnumSimpleContent2(DrawingMainTransform transf) { transform = transf; }
    public EnumSimpleContent2() { this(null); }
    public void readData(XmlCursor cursor) throws IOException {
        pending = false;
        cursor.readSimpleContent();
    }
    public boolean isModified() {
        return modified;
    }
    public void unbind() throws IOException {
        // Runs only when pending, which it clears first. It rewrites the simple content of the
        // element at the cursor's current level through context, which sendEvent sets.
        if (!pending)
            return;
        pending = false;
        XmlCursor ctx = context;
        ElementInfo parent = ctx.levels[ctx.elementLevel].element;
        ctx.protectBuffer(parent.buf);
        writeEnumContent(ctx, parent);
    }
    /**
     * The keyword is appended after whatever elem.buf already holds and its span is recorded.
     * Index 0 appends nothing, so simpleContentLength becomes 0.
     */
    public void writeEnumContent(TransformLookup tr, ElementInfo elem)
        throws IOException
    {
        elem.modified = true;
        StringBuffer val = elem.buf;
        elem.simpleContentOffset = elem.buf.length();
        unmapEnumeration(val, enumIndex);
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
        if (elem.elementNamespace == elem.defaultNamespace)
            elem.prefixLength = 0;
        else {
            String prefix = elem.mapNamespace(elem.elementNamespace, nsr);
            elem.prefixOffset = elem.buf.length();
            elem.buf.append(prefix);
            elem.prefixLength = elem.buf.length() - elem.prefixOffset;
        }
        writeEnumContent(tr, elementInfo);
    }
    public int mapEnumeration(StringBuffer buf, int offset, int len)
        throws TransformException
    {
       // Empty text maps to 0 without a lookup. Because unmapEnumeration writes nothing for 0,
       // empty content round-trips unchanged.
       if(len == 0)
           return 0;

       return transform.lookupEnumeration(buf, offset, len);
    }
    public void unmapEnumeration(StringBuffer buf, int index)
        throws TransformException
    {
       if (index != 0)
           buf.append(DrawingMainTransform.keywordNames[index]);
    }
    public void sendEvent(XmlCursor cursor) throws IOException {
       context = cursor;
       ParseState state = cursor.levels[cursor.elementLevel];
       ElementInfo elem = state.element;

       ElementEventListener handler = cursor.getEventHandler(XmlNamespace.openxml_drawing_main);

       if(handler != null)
           ((DrawingMainHandler) handler).handle(state.elementId, elem, this);
       else {
           context.eventHandler.startElement(elem);
           // Without a handler, a text event is sent only for non-empty content.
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
           ((DrawingMainHandler) handler).enterEnumSimpleContent2(state.elementId, state.element);
       else
           cursor.eventHandler.endElement(state.element);
    }
    public void setVariables(XmlCursor cursor)
    {
    }

    /**
     * Always returns 0, since this element has no child elements. The element end is read only
     * when the parent is not empty and the cursor is deeper than level 2.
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
