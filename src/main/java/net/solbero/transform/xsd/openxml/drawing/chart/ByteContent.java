/*
 * Holds one byte as the text content of a chart element, and drives both its parse events and its
 * output. sendEvent stores the cursor and either passes the element to the chart-namespace handler
 * or sends generic start and text events; sendEndEvent closes the element the same way. On output,
 * write (or unbind, once a value is pending) puts the element name, an optional prefix and the
 * byte's decimal text into the element's shared buffer, each tracked by an offset and a length.
 * The class adds no attributes, and resolveRef always answers false.
 */
package net.solbero.transform.xsd.openxml.drawing.chart;

public final class ByteContent
    implements net.solbero.core.xml.CursorState
{
    public byte value;
    /**
     * The cursor stored by sendEvent. unbind reads the current element through it, so sendEvent
     * must run before a pending unbind.
     */
    public net.solbero.core.xml.XmlCursor context;
    /**
     * pending decides whether unbind writes anything; readData and unbind clear it. modified is
     * only returned by isModified; nothing here sets it.
     */
    public boolean pending, modified;
    DrawingChartTransform owner;

    public ByteContent(DrawingChartTransform owner) {this.owner = owner; }

    public ByteContent() { this(null); }

    @Override
    public void readData(net.solbero.core.xml.XmlCursor c)
        throws java.io.IOException
    {
        pending = false;
	c.readSimpleContent();
    }

    @Override
    public boolean isModified() { return modified; }

    @Override
    public void unbind()
	throws java.io.IOException
    {
        // Writes only when a value is pending. The flag is cleared before writing, so a second
        // call does nothing.
        if (! pending)
            return;
        pending = false;
        net.solbero.core.xml.XmlCursor c = context;
        // The element at the cursor's current level is the one whose buffer gets the content.
        net.solbero.core.xml.ElementInfo e = c.levels[c.elementLevel].element;
        c.protectBuffer(e.buf);
        writeContent(c, e);
    }

    public void writeContent(net.solbero.core.xml.TransformLookup s, net.solbero.core.xml.ElementInfo ei)
	throws java.io.IOException
    {
        ei.modified = true;
	
        StringBuffer b = ei.buf;
        // The content is kept as an offset and a length into the shared buffer, not as a separate
        // string.
        ei.simpleContentOffset = b.length();
	// StringBuffer has no byte overload, so the byte widens to int and is written as signed
	// decimal. With 10 characters already in the buffer, a value of -5 gives offset 10 and length
	// 2.
	b.append(value);
        ei.simpleContentLength = b.length() - ei.simpleContentOffset;
    }

    @Override
    public final void write(net.solbero.core.xml.TransformLookup s, net.solbero.core.xml.NamespaceResolver r,
                            net.solbero.core.xml.XmlNamespace ns, String name, net.solbero.core.xml.ElementInfo ei)
	throws java.io.IOException
    {
	ei.reset();
        ei.elementOffset = 0;
        ei.buf.append(name);
        ei.elementLength = ei.buf.length();
        ei.elementNamespace = ns;

        // Namespaces are compared by identity. Only a namespace other than the default gets a
        // prefix; the resolver maps it and it is stored after the name.
        if (ei.elementNamespace == ei.defaultNamespace) {
            ei.prefixLength = 0;
        } else {
            String prefix = ei.mapNamespace(ei.elementNamespace, r);
            ei.prefixOffset = ei.buf.length();
            ei.buf.append(prefix);
            ei.prefixLength = ei.buf.length() - ei.prefixOffset;
        }
	writeContent(s, ei);
    }

    @Override
    public void sendEvent(net.solbero.core.xml.XmlCursor c)
	throws java.io.IOException
    {
	context = c;
        net.solbero.core.xml.ParseState ps = c.levels[c.elementLevel];
        net.solbero.core.xml.ElementInfo ei = ps.element;
        net.solbero.core.xml.ElementEventListener h =
            c.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_drawing_chart);
        // If a chart-namespace handler is registered, it takes the whole element. Otherwise
        // generic events go to the cursor's own handler.
        if (h != null)
            ((ChartEventHandler) h).handle(ps.elementId, ei, this);
	else
	{
              c.eventHandler.startElement(ei);
             // Empty content produces a start event with no text event.
             if (ei.simpleContentLength > 0)
                 c.eventHandler.text(ei.buf, ei.simpleContentOffset,ei.simpleContentLength);
        }
    }

    @Override
    public void sendEndEvent(net.solbero.core.xml.XmlCursor c)
	throws java.io.IOException
    {
        net.solbero.core.xml.ParseState ps = c.levels[c.elementLevel];
        net.solbero.core.xml.ElementEventListener h =
            c.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_drawing_chart);
        if (h != null)
            ((ChartEventHandler) h).endByteContent(ps.elementId, ps.element);
	else
            c.eventHandler.endElement(ps.element);
    }

    @Override
    public void setVariables(net.solbero.core.xml.XmlCursor c1)
    {
        return;
    }
    
    @Override
    public final int moveNextChild(net.solbero.core.xml.XmlCursor c1)
	throws java.io.IOException
    {
        // Reads the parent level, so elementLevel must be at least 1. The method always returns 0.
        net.solbero.core.xml.ElementInfo ei = c1.levels[c1.elementLevel-1].element;
        // reads the end tag unless the parent is empty or the level is 2 or less
        if (! ei.elementEmpty &&
            c1.elementLevel > 2)
            c1.readElementEnd(false);
        return 0;
    }

    @Override
    public boolean resolveRef(net.solbero.core.xml.XmlCursor c1,
			      int ref, net.solbero.core.xml.StreamState xs) {
	return false;
    }

}
