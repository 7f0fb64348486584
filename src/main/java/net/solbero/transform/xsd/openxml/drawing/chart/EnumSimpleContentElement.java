/*
 * Binds an enumerated chart value carried as an element's text content, held as an integer index
 * into DrawingChartTransform.tokenNames, where 0 means no text. sendEvent records the cursor and
 * hands the element either to the chart namespace handler or to the cursor's generic start and
 * text events, and readData consumes the text. While pending is true, unbind rewrites the text
 * into the current level's element buffer through writeSimpleContent, which write also uses after
 * laying down the element name and prefix. mapEnumeration and unmapEnumeration convert between
 * text and index.
 */
package net.solbero.transform.xsd.openxml.drawing.chart;

import java.io.IOException;

public final class EnumSimpleContentElement implements net.solbero.core.xml.EnumerationMapper {

    /**
     * Left null by the no-arg constructor, but mapEnumeration dereferences it for any non-empty
     * text, so parsing needs the other constructor.
     */
    DrawingChartTransform transform;

    public EnumSimpleContentElement(DrawingChartTransform p_transform) { transform = p_transform; }
    public EnumSimpleContentElement() { this(null); }

    /**
     * unbind writes only while pending is true and clears it; readData also clears it, so text
     * just read is not overwritten.
     */
    public boolean pending, modified;
    /**
     * Index into DrawingChartTransform.tokenNames; 0 stands for empty content and writes nothing.
     */
    public int enumValue;
    /**
     * Set by sendEvent and read by unbind, so sendEvent must run before unbind on the same
     * element.
     */
    public net.solbero.core.xml.XmlCursor context;

    public void readData(final net.solbero.core.xml.XmlCursor xmlc)
	throws IOException
    {
	pending = false;
	xmlc.readSimpleContent();
    }

    public boolean isModified() { return modified; }

    public void unbind()
	throws IOException
    {
        if (!pending) return;

	pending = false;

	// The element at the cursor's current level is taken to be this element's own buffer.
	final net.solbero.core.xml.XmlCursor xmlc = context;
        net.solbero.core.xml.ElementInfo xp = xmlc.levels[xmlc.elementLevel].element; // Get my element info
	xmlc.protectBuffer(xp.buf);
	writeSimpleContent(xmlc, xp);
    }

    public void writeSimpleContent(final net.solbero.core.xml.TransformLookup xmlWriter, net.solbero.core.xml.ElementInfo xp)
	throws IOException {
	xp.modified = true;
	final StringBuffer buffer = xp.buf;
	// Records the content span; for example, with 10 characters already in buf and a 3-character
	// token appended, the offset is 10 and the length is 3, while enumValue 0 gives length 0.
	xp.simpleContentOffset = xp.buf.length();
	unmapEnumeration(buffer, enumValue);
	xp.simpleContentLength = xp.buf.length() - xp.simpleContentOffset;
    }

    public void write(final net.solbero.core.xml.TransformLookup xmlWriter,
		      final net.solbero.core.xml.NamespaceResolver namespaceResolver,
		      final net.solbero.core.xml.XmlNamespace namespace, final String name,
		      net.solbero.core.xml.ElementInfo xp)
	throws IOException
    {
	// Lays the name out at offset 0, then the prefix only when needed, then the text content after
	// both.
	xp.reset();
	xp.elementOffset = 0;
	final String label = name;
	xp.buf.append(label);
	xp.elementLength = xp.buf.length();
	xp.elementNamespace = namespace;
	// Namespaces are compared by reference; a match means the element is written unprefixed.
	if (xp.elementNamespace == xp.defaultNamespace) {
	    xp.prefixLength = 0;
	} else {
	    final String prefix = xp.mapNamespace(xp.elementNamespace, namespaceResolver);
	    xp.prefixOffset = xp.buf.length();
	    xp.buf.append(prefix);
	    xp.prefixLength = xp.buf.length() - xp.prefixOffset;
	}
	writeSimpleContent(xmlWriter, xp);
    }

    public int mapEnumeration(final StringBuffer buf, final int start, final int length)
	throws net.solbero.core.TransformException
    {
	// Empty text maps to 0 without consulting transform, mirroring unmapEnumeration writing
	// nothing for 0.
	if(length == 0) return 0;
	else return transform.lookupToken(buf, start, length);
    }

    public void unmapEnumeration(final StringBuffer buf, final int enumValue)
	throws net.solbero.core.TransformException
    {
	// Any non-zero value indexes tokenNames directly, so it must lie within that array's bounds.
	if(enumValue != 0) {
	    final String token = DrawingChartTransform.tokenNames[enumValue];
	    buf.append( token);
	}
    }

    public final void sendEvent(final net.solbero.core.xml.XmlCursor xmlc)
	throws IOException
    {
	context = xmlc;
	final net.solbero.core.xml.ParseState level = xmlc.levels[xmlc.elementLevel];
	final net.solbero.core.xml.ElementInfo xp = level.element;
	final net.solbero.core.xml.ElementEventListener namespaceHandler = xmlc.getEventHandler(
            net.solbero.core.xml.XmlNamespace.openxml_drawing_chart);
	// A registered chart handler gets the element id, its element info and this binding; otherwise
	// the generic listener sees a start event.
	if(namespaceHandler != null) {
	    ((ChartEventHandler) namespaceHandler).handle(level.elementId, xp, this);
	} else {
	    xmlc.eventHandler.startElement(xp);
	    // A text event is sent only for non-empty content, so an element whose value is 0 produces
	    // just start and end events.
	    if(xp.simpleContentLength > 0) {
		xmlc.eventHandler.text(xp.buf, xp.simpleContentOffset, xp.simpleContentLength);
	    }
	}
    }

    public final void sendEndEvent(final net.solbero.core.xml.XmlCursor xmlc)
	throws IOException
    {
	final net.solbero.core.xml.ParseState level = xmlc.levels[xmlc.elementLevel];
	final net.solbero.core.xml.ElementEventListener endHandler = xmlc.getEventHandler(
            net.solbero.core.xml.XmlNamespace.openxml_drawing_chart);
	// Mirrors sendEvent: the chart handler takes the end when registered, otherwise the generic
	// endElement is sent.
	if(endHandler != null) {
	    ((ChartEventHandler) endHandler).endEnumSimpleContentElement(level.elementId, level.element);
	} else {
	    xmlc.eventHandler.endElement(level.element);
	}
    }

    public void setVariables(final net.solbero.core.xml.XmlCursor xmlc)
    {
    }

    public final int moveNextChild(final net.solbero.core.xml.XmlCursor xmlc)
	throws IOException
    {
	final net.solbero.core.xml.ParseState levels[] = xmlc.levels;
	final int elementLevel = xmlc.elementLevel;
	// Always returns 0; the element end is consumed here only when the parent is not empty and the
	// cursor is deeper than level 2.
	if(levels[elementLevel-1].element.elementEmpty || xmlc.elementLevel <= 2)
            return 0;
	else {
	    xmlc.readElementEnd(false);
	    return 0;
	}
    }

    public boolean resolveRef(final net.solbero.core.xml.XmlCursor xmlc,
			      final int level,
			      final net.solbero.core.xml.StreamState stream)
    {
	// No reference resolution is done for this binding; it always reports false.
	return false;
    }
}
