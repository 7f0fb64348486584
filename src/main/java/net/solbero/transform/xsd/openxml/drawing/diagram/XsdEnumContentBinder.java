/*
 * Handles an element whose simple content is produced by a BooleanBinding.BooleanList. sendEvent
 * saves the cursor in context and reports the element to a DiagramElementHandler2 registered for
 * the drawing diagram namespace, or otherwise to the cursor's default start and text handlers.
 * When contentPending is set, unbind uses that saved cursor to append the list binder's output to
 * the current element's buffer and record its position. write assembles a new element as local
 * name, optional prefix and the same list output.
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
import net.solbero.core.xml.xsd.BooleanBinding;

public final class XsdEnumContentBinder
    implements CursorState
{
    DrawingDiagramTransform transform;
    /**
     * Created by every constructor; appendEnumeration skips it when it has been set to null,
     * leaving empty content.
     */
    public BooleanBinding.BooleanList enumerationBinder;
    /**
     * unbind acts only while contentPending is true; readData and unbind reset it, and modified is
     * what isModified returns.
     */
    public boolean contentPending, modified;
    public XmlCursor context;

    public XsdEnumContentBinder(DrawingDiagramTransform transform)
    {
        this.transform = transform;
        enumerationBinder =
            new BooleanBinding.BooleanList();
    }
    public XsdEnumContentBinder()
    {   this(null); }

    @Override
    public void readData(XmlCursor cursor)
        throws IOException
    {
        // Starting a read drops any pending rewrite.
        contentPending = false;
        cursor.readSimpleContent();
    }
    
    @Override
    public boolean isModified()
    {   return modified; }

    @Override
    public void unbind()
        throws IOException
    {
        if (!contentPending)
            return;
        // Cleared before the append so a repeated call cannot write the content twice.
        contentPending = false;
        // Rewrite the pending value into the current element's buffer
        XmlCursor context = this.context;
        // Needs context from an earlier sendEvent; before that it is null.
        ElementInfo element = context.levels[context.elementLevel].element;
        context.protectBuffer(element.buf);
        appendEnumeration(context, element);
    }

    public void appendEnumeration(TransformLookup tlookup, ElementInfo element)
        throws IOException
    {
        element.modified = true;
        StringBuffer buf = element.buf;
        // The content slice starts where the buffer ends: 10 existing chars and 4 written by the
        // list binder give offset 10 and length 4.
        element.simpleContentOffset = element.buf.length();
        if (enumerationBinder != null)
            enumerationBinder.unbind(buf);
        element.simpleContentLength =
            element.buf.length() - element.simpleContentOffset;
    }

    @Override
    public void write(TransformLookup tresolver,
                      NamespaceResolver nresolver, XmlNamespace namespace,
                      String localName, ElementInfo einfo)
        throws IOException
    {
        einfo.reset();
        // The name is placed at offset 0, so elementLength equals the name's length only when
        // reset leaves buf empty.
        einfo.elementOffset = 0;
        einfo.buf.append(localName);
        einfo.elementLength = einfo.buf.length();
        einfo.elementNamespace = namespace;
        // Reference comparison; the default namespace needs no prefix, any other is mapped and
        // stored after the name.
        if (einfo.elementNamespace == einfo.defaultNamespace)
            einfo.prefixLength = 0;
        else
        {   String prefix = einfo.mapNamespace(einfo.elementNamespace, nresolver);
            einfo.prefixOffset = einfo.buf.length();
            einfo.buf.append(prefix);
            einfo.prefixLength = einfo.buf.length() - einfo.prefixOffset;
        }
        appendEnumeration(tresolver, einfo);
    }

    @Override
    public void sendEvent(XmlCursor cursor)
        throws IOException
    {
        context = cursor;
        ParseState ps = cursor.levels[cursor.elementLevel];
        ElementInfo element = ps.element;
        ElementEventListener listener =
            cursor.getEventHandler(XmlNamespace.openxml_drawing_diagram);
        if (listener != null)
        {
            DiagramElementHandler2 temp = (DiagramElementHandler2)listener;
            temp.handle(ps.elementId, element, this);
        }
        else
        {
            cursor.eventHandler.startElement(element);
            if (element.simpleContentLength > 0)
                cursor.eventHandler.text(element.buf,
                    element.simpleContentOffset, element.simpleContentLength);
        }
    }

    @Override
    public void sendEndEvent(XmlCursor cursor)
        throws IOException
    {
        ParseState ps = cursor.levels[cursor.elementLevel];
        ElementEventListener listener =
            cursor.getEventHandler(XmlNamespace.openxml_drawing_diagram);
        if (listener != null)
        {
            DiagramElementHandler2 temp = (DiagramElementHandler2)listener;
            temp.visitXsdEnumContentBinder(ps.elementId, ps.element);
        }
        else
            cursor.eventHandler.endElement(ps.element);
    }

    @Override
    public void setVariables(XmlCursor cursor) { }

    @Override
    public int moveNextChild(XmlCursor cursor)
        throws IOException
    {
        // Reads the parent's end tag only when it is not empty and elementLevel is above 2;
        // returns 0 every time.
        if (!cursor.levels[cursor.elementLevel-1].element.elementEmpty &&
            cursor.elementLevel > 2)
            cursor.readElementEnd(false);
        return 0;
    }

    @Override
    public boolean resolveRef(XmlCursor cursor, int resolverIndex,
                              StreamState callState)
    {   return false; }
}
