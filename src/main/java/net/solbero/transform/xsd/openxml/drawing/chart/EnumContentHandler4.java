/*
 * Converts one chart element's simple text content to and from an integer token held in enumValue.
 * On input, mapEnumeration turns the text into a token through the transform's lookupToken. On
 * output, write or unbind calls writeEnumContent, which appends the token's name from
 * DrawingChartTransform.tokenNames to the element buffer. sendEvent stores the cursor that unbind
 * later uses, so it must run before unbind. Start, text and end events go to a registered chart
 * listener if there is one, or else to the cursor's generic handler.
 */
package net.solbero.transform.xsd.openxml.drawing.chart;

public final class EnumContentHandler4
implements net.solbero.core.xml.EnumerationMapper
{
    /**
     * Token for the element's text. Token 0 stands for empty content in both mapEnumeration and
     * unmapEnumeration.
     */
    public int enumValue;
    public net.solbero.core.xml.XmlCursor reader;
    /**
     * unbind does work only while this is true, and both readData and unbind clear it.
     */
    public boolean pending;
    public boolean modified;
    DrawingChartTransform transform;

    public EnumContentHandler4(DrawingChartTransform transform)
    {
        this.transform = transform;
    }

    public EnumContentHandler4() { this(null); }

    @Override
    public void readData(net.solbero.core.xml.XmlCursor r)
    throws java.io.IOException
    {
        pending = false;
        r.readSimpleContent();
    }

    @Override
    public boolean isModified()
    {
        return modified;
    }

    @Override
    public void unbind()
    throws java.io.IOException
    {
        if (! pending)
            return;
        // pending is cleared before writing, so a repeated unbind cannot append the content a
        // second time.
        pending = false;
        net.solbero.core.xml.XmlCursor r = reader;
        net.solbero.core.xml.ElementInfo ei = r.levels[r.elementLevel].element;
        r.protectBuffer(ei.buf);
        writeEnumContent(r, ei);
    }

    public void writeEnumContent(net.solbero.core.xml.TransformLookup transform,
                                 net.solbero.core.xml.ElementInfo ei)
    throws java.io.IOException
    {
        ei.modified = true;
        StringBuffer buf = ei.buf;
        // The content offsets are taken on either side of the append. With enumValue 0 nothing is
        // appended, simpleContentLength comes out as 0, and sendEvent then emits no text event.
        ei.simpleContentOffset = ei.buf.length();
        unmapEnumeration(buf, enumValue);
        ei.simpleContentLength = ei.buf.length() - ei.simpleContentOffset;
    }

    @Override
    public void write(net.solbero.core.xml.TransformLookup transform,
                      net.solbero.core.xml.NamespaceResolver nr,
                      net.solbero.core.xml.XmlNamespace ns, String name,
                      net.solbero.core.xml.ElementInfo ei)
    throws java.io.IOException
    {
        ei.reset();
        ei.elementOffset = 0;
        ei.buf.append(name);
        ei.elementLength = ei.buf.length();
        ei.elementNamespace = ns;

        // The buffer holds the name from offset 0, then any prefix, then the content. An element
        // in the default namespace gets prefix length 0 and no prefix text.
        if (ei.elementNamespace == ei.defaultNamespace)
            ei.prefixLength = 0;
        else {
            String prefix = ei.mapNamespace(ei.elementNamespace, nr);
            ei.prefixOffset = ei.buf.length();
            ei.buf.append(prefix);
            ei.prefixLength = ei.buf.length() - ei.prefixOffset;
        }
        writeEnumContent(transform, ei);
    }

    @Override
    public int mapEnumeration(StringBuffer buf, int offset, int length)
    throws net.solbero.core.TransformException
    {
        // Empty text maps to token 0, which unmapEnumeration writes back as nothing, so an empty
        // element is unchanged after a read and a write.
        if (length == 0)
            return 0;

        return transform.lookupToken(buf, offset, length);
    }

    @Override
    public void unmapEnumeration(StringBuffer buf, int val)
    throws net.solbero.core.TransformException
    {
        if (val != 0)
            buf.append(DrawingChartTransform.tokenNames[val]);
    }

    @Override
    public void sendEvent(net.solbero.core.xml.XmlCursor r)
    throws java.io.IOException
    {
        reader = r;
        net.solbero.core.xml.ParseState st = r.levels[r.elementLevel];
        net.solbero.core.xml.ElementInfo ei = st.element;
        net.solbero.core.xml.ElementEventListener xl =
                r.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_drawing_chart);
            // When a chart listener is registered, it receives this handler and produces the
            // output itself. Otherwise the generic handler gets a start event, plus a text event
            // only when the content is non-empty.
            if (xl != null)
                ((ChartEventHandler) xl).handle(st.elementId, ei, this);
            else {
                r.eventHandler.startElement(ei);
                if (ei.simpleContentLength > 0)
                    r.eventHandler.text(ei.buf,
                                        ei.simpleContentOffset, ei.simpleContentLength);
                }
    }

    @Override
    public void sendEndEvent(net.solbero.core.xml.XmlCursor r)
    throws java.io.IOException
    {
        net.solbero.core.xml.ParseState st = r.levels[r.elementLevel];
        net.solbero.core.xml.ElementEventListener xl =
                r.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_drawing_chart);
        if (xl != null)
            ((ChartEventHandler) xl).endEnumContentHandler4(st.elementId, st.element);
        else {
            r.eventHandler.endElement(st.element);
        }
    }

    @Override
    public void setVariables(net.solbero.core.xml.XmlCursor r) { }

    @Override
    public int moveNextChild(net.solbero.core.xml.XmlCursor r)
    throws java.io.IOException
    {
        // This element has no child elements. The end tag is consumed here only when the r.levels
        // entry at elementLevel-1 is not flagged empty and the depth is above 2. The method
        // returns 0 in every case.
        if (! r.levels[r.elementLevel-1].element.elementEmpty
        && r.elementLevel > 2)
            r.readElementEnd(false);
        return 0;
    }

    @Override
    public boolean resolveRef(net.solbero.core.xml.XmlCursor r, int refnum,
                              net.solbero.core.xml.StreamState streamState)
    {
        return false;
    }

}
