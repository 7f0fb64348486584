/*
 * Binds an element whose simple content is one enumerated name, mapping the text to an integer
 * code with the transform's name lookup and a code back to text from the static elementNames
 * table. sendEvent saves the cursor in context and reports the element to a DiagramElementHandler2
 * registered for the drawing diagram namespace, or else to the cursor's default handlers. unbind
 * works only after that: while contentPending is set, it appends the name for enumIndex to the
 * current element's buffer. write builds a fresh element as local name, optional prefix, then the
 * same content.
 */
package net.solbero.transform.xsd.openxml.drawing.diagram;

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

public final class EnumContentBinder
    implements EnumerationMapper
{
    /**
     * Null when built with the no-argument constructor, in which case only empty text can be
     * mapped.
     */
    DrawingDiagramTransform transform;
    /**
     * Index into DrawingDiagramTransform.elementNames for the content to write; 0 writes nothing.
     */
    public int enumIndex;
    /**
     * unbind acts only while contentPending is true and clears it, as readData does; modified is
     * what isModified reports, separate from each element's own flag.
     */
    public boolean contentPending, modified;
    public XmlCursor context;

    public EnumContentBinder(DrawingDiagramTransform transform)
    {   this.transform = transform; }
    public EnumContentBinder()
    {   this(null); }

    @Override
    public void readData(XmlCursor cursor)
        throws IOException
    {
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
        // Cleared first so a repeated unbind cannot append the name twice.
        contentPending = false;
        // Rewrite the pending value into the current element's buffer
        XmlCursor context = this.context;
        // context stays null until sendEvent runs.
        ElementInfo element = context.levels[context.elementLevel].element;
        context.protectBuffer(element.buf);
        appendEnumeration(context, element);
    }

    public void appendEnumeration(TransformLookup tlookup, ElementInfo element)
        throws IOException
    {
        element.modified = true;
        StringBuffer buf = element.buf;
        // Content starts at the buffer's current end: with 9 chars present and a 5-char name
        // appended, offset is 9 and length 5; code 0 gives length 0, so sendEvent sends no text.
        element.simpleContentOffset = element.buf.length();
        unmapEnumeration(buf, enumIndex);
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
        einfo.elementOffset = 0;
        einfo.buf.append(localName);
        einfo.elementLength = einfo.buf.length();
        einfo.elementNamespace = namespace;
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
    public int mapEnumeration(StringBuffer buf, int offset, int length)
        throws TransformException
    {
        // Empty text maps to code 0, which unmapEnumeration turns back into empty text, without
        // consulting the transform.
        if (length == 0)
            return 0;
        return transform.lookupNameCode(buf, offset, length);
    }

    @Override
    public void unmapEnumeration(StringBuffer buf, int code)
        throws TransformException
    {
        if (code != 0)
            buf.append(DrawingDiagramTransform.elementNames[code]);
    }

    @Override
    public void setVariables(XmlCursor cursor) { }

    @Override
    public int moveNextChild(XmlCursor cursor)
        throws IOException
    {
        // Consumes the end tag only when the parent element is not empty and elementLevel exceeds
        // 2; the return value is 0 either way.
        if (!cursor.levels[cursor.elementLevel-1].element.elementEmpty &&
            cursor.elementLevel > 2)
            cursor.readElementEnd(false);
        return 0;
    }

    @Override
    public boolean resolveRef(XmlCursor cursor, int resolverIndex,
                              StreamState callState)
    {   return false; }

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
            temp.visitEnumContentBinder(ps.elementId, ps.element);
        }
        else
            cursor.eventHandler.endElement(ps.element);
    }
}
