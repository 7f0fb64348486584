/*
 * Converts between an element's enumerated text content and an integer code: non-empty text
 * becomes a code through the transform's lookupNameCode, and a non-zero code becomes text from the
 * static elementNames table. Parsing reads the content through the cursor. sendEvent saves the
 * cursor for later, then hands the element either to the DiagramElementHandler2 listening on the
 * drawing diagram namespace or to the cursor's own start and text events. When contentPending is
 * set, unbind uses that saved cursor to append the name for enumIndex to the current element;
 * write instead assembles a new element from scratch.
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

public final class EnumIndexBinder
    implements EnumerationMapper
{
    /**
     * Source of lookupNameCode; left null by the no-argument constructor.
     */
    DrawingDiagramTransform transform;
    /**
     * Code written back by appendEnumeration; any value outside elementNames' bounds throws there,
     * and 0 writes no text.
     */
    public int enumIndex;
    /**
     * contentPending gates unbind and is cleared by readData and unbind; modified backs isModified
     * only.
     */
    public boolean contentPending, modified;
    public XmlCursor context;

    public EnumIndexBinder(DrawingDiagramTransform transform)
    {   this.transform = transform; }
    public EnumIndexBinder()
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
        contentPending = false;
        // Rewrite the pending value into the current element's buffer
        XmlCursor context = this.context;
        // Requires that sendEvent has stored context first; otherwise this dereference throws
        // NullPointerException.
        ElementInfo element = context.levels[context.elementLevel].element;
        context.protectBuffer(element.buf);
        appendEnumeration(context, element);
    }

    public void appendEnumeration(TransformLookup tlookup, ElementInfo element)
        throws IOException
    {
        element.modified = true;
        StringBuffer buf = element.buf;
        // Offset and length bracket only the newly appended name, e.g. offset 12 and length 3 when
        // a 3-char name follows 12 existing chars.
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
        // Layout is name at 0, then any prefix, then content, which holds only if reset leaves buf
        // empty.
        einfo.elementOffset = 0;
        einfo.buf.append(localName);
        einfo.elementLength = einfo.buf.length();
        einfo.elementNamespace = namespace;
        // Identity comparison: when the element's namespace is the default one, no prefix is
        // stored.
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
        // Reads the end tag only if the parent element is not empty and elementLevel is above 2;
        // always returns 0.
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
            // Any listener registered for this namespace must be a DiagramElementHandler2, or this
            // cast throws ClassCastException.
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
            temp.visitEnumIndexBinder(ps.elementId, ps.element);
        }
        else
            cursor.eventHandler.endElement(ps.element);
    }
}
