/*
 * Binds a chart number-format element whose data is a formatCode attribute plus an optional
 * sourceLinked flag. sendEvent records the cursor and dispatches to the chart namespace handler,
 * stored on the parse level, or else to the generic start event, and readData only clears pending.
 * write lays the element name and optional prefix into the element buffer, then
 * writeFormatAttributes appends the attributes, value first and name second, with offsets recorded
 * in attribute slots. unbind repeats only the attribute step on the current level's element while
 * pending is true. clone drops the cursor, and resolveRef reactivates the last one.
 */
package net.solbero.transform.xsd.openxml.drawing.chart;

import java.io.IOException;

public final class NumberFormatElement
    implements net.solbero.core.xml.CursorState, Cloneable
{
    final DrawingChartTransform transform;

    public NumberFormatElement(DrawingChartTransform p_transform) { transform = p_transform; }
    public NumberFormatElement() { transform = null; }

    public boolean pending, modified;
    private boolean flag = false;
    /**
     * A null value still produces a formatCode attribute, just with an empty value.
     */
    public String formatCode;
    public boolean sourceLinked;
    /**
     * Gates output of sourceLinked; while it is false the sourceLinked field is ignored and only
     * one attribute is written.
     */
    public boolean hasSourceLinked;
    /**
     * Set by sendEvent; unbind and resolveRef dereference it, so sendEvent must precede them.
     */
    public net.solbero.core.xml.XmlCursor context;

    public final void readData(final net.solbero.core.xml.XmlCursor xmlc)
	throws IOException
    {
	pending = false;
    }

    public boolean isModified() { return modified; }

    public final void unbind()
	throws IOException
    {
        if (!pending) return;

	pending = false;

	final net.solbero.core.xml.XmlCursor xmlc = context;
        // Writes into the element info at the cursor's current level, the one saved by sendEvent.
        net.solbero.core.xml.ElementInfo xp = xmlc.levels[xmlc.elementLevel].element; // Get my element info
	net.solbero.core.xml.ElementInfo parentElement = xmlc.levels[xmlc.elementLevel].element; // Get my element info
	xmlc.protectBuffer(xp.buf);
	writeFormatAttributes(xmlc, parentElement, xp);
    }

    public final void write(final net.solbero.core.xml.TransformLookup xmlWriter,
			    final net.solbero.core.xml.NamespaceResolver namespaceResolver,
			    final net.solbero.core.xml.XmlNamespace namespace, final String name,
			    net.solbero.core.xml.ElementInfo xp)
	throws IOException
    {
	// Name at offset 0, prefix appended only when the namespace is not the default, then the
	// attributes.
	xp.reset();
	xp.elementOffset = 0;
	final String label = name;
	xp.buf.append(label);
	xp.elementLength = xp.buf.length();
	xp.elementNamespace = namespace;
	if (xp.elementNamespace == xp.defaultNamespace) {
	    xp.prefixLength = 0;
	} else {
	    final String prefix = xp.mapNamespace(xp.elementNamespace, namespaceResolver);
	    xp.prefixOffset = xp.buf.length();
	    xp.buf.append(prefix);
	    xp.prefixLength = xp.buf.length() - xp.prefixOffset;
	}
	writeFormatAttributes(xmlWriter, namespaceResolver, xp);
    }

    public final void writeFormatAttributes(final net.solbero.core.xml.TransformLookup xmlWriter,
	final net.solbero.core.xml.NamespaceResolver namespaceResolver, final net.solbero.core.xml.ElementInfo xp)
	throws IOException {
	xp.modified = true;
	java.lang.String value = null;
	// Restarting at slot 0 discards earlier attributes; existing slot objects are reused.
	xp.attributeCount = 0;
	if(xp.attributes[xp.attributeCount] == null) {
	    xp.attributes[xp.attributeCount] = xp.newAttribute();
	}
	net.solbero.core.xml.ElementInfo.AttributeInfo attr = xp.attributes[xp.attributeCount];
	xp.attributeCount++;
	attr.kind = 0;
	StringBuffer buffer = xp.buf;
	// Worked layout: with 12 characters in buf and formatCode "0.00", the value spans 12 to 16 and
	// the name "formatCode" spans 16 to 26.
	attr.valueOffset = buffer.length();
	// With a null formatCode nothing is appended, so valueLength comes out 0 while the name is
	// still written.
	if (formatCode != null) {
	value = formatCode;
	buffer.append(value);
	    value = null;
	}
	attr.valueLength = buffer.length() - attr.valueOffset;
	// {}formatCode
	attr.nameOffset = buffer.length();
	buffer.append( "formatCode");
	attr.nameLength = buffer.length() - attr.nameOffset;
	attr.prefixLength = 0;
	attr.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
	// The second attribute takes slot 1, which exists only if the attributes array has room for
	// it.
	if(hasSourceLinked) {
	if(xp.attributes[xp.attributeCount] == null) {
	    xp.attributes[xp.attributeCount] = xp.newAttribute();
	}
	net.solbero.core.xml.ElementInfo.AttributeInfo attr1 = xp.attributes[xp.attributeCount];
	xp.attributeCount++;
	attr1.kind = 0;
	StringBuffer buffer1 = xp.buf;
	attr1.valueOffset = buffer1.length();
	// String.valueOf on a boolean yields "true" or "false"; continuing the example, "true" spans
	// 26 to 30 and "sourceLinked" spans 30 to 42.
	value = String.valueOf(sourceLinked);
	buffer1.append(value);
	    value = null;
	attr1.valueLength = buffer1.length() - attr1.valueOffset;
	// {}sourceLinked
	attr1.nameOffset = buffer1.length();
	buffer1.append( "sourceLinked");
	attr1.nameLength = buffer1.length() - attr1.nameOffset;
	attr1.prefixLength = 0;
	attr1.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
	}
    }

    final public Object clone()
    {
	try {
	    final NumberFormatElement x = (NumberFormatElement) super.clone();
	    // The copy keeps transform and the field values; with context null it needs a new
	    // sendEvent before unbind or resolveRef.
	    x.context = null; // Detach from the Parse Tree
	    return x;
	} catch (CloneNotSupportedException e) {
	    // Unreachable in practice, since the class implements Cloneable.
	    throw new Error("Can't happen???");
	}
    }

    public void setVariables(final net.solbero.core.xml.XmlCursor xmlc)
	throws IOException
    {
    }

    public final void sendEvent(final net.solbero.core.xml.XmlCursor xmlc)
	throws IOException
    {
	context = xmlc;
	final net.solbero.core.xml.ParseState level = xmlc.levels[xmlc.elementLevel];
	final net.solbero.core.xml.ElementEventListener namespaceHandler = xmlc.getEventHandler(
            net.solbero.core.xml.XmlNamespace.openxml_drawing_chart);
	if(namespaceHandler != null) {
	    ((ChartEventHandler) namespaceHandler).handle(level.elementId,
            level.element, this);
	    // The handler is remembered on the level only when one exists; the generic path does not
	    // set it.
	    level.namespaceHandler = namespaceHandler;
	} else {
	    xmlc.eventHandler.startElement(level.element);
	}
    }

    public final void sendEndEvent(final net.solbero.core.xml.XmlCursor xmlc)
	throws IOException
    {
	final net.solbero.core.xml.ParseState level = xmlc.levels[xmlc.elementLevel];
	final net.solbero.core.xml.ElementEventListener endHandler = xmlc.getEventHandler(
            net.solbero.core.xml.XmlNamespace.openxml_drawing_chart);
	// The chart handler receives the end under endPresentationEventHandler, otherwise the generic
	// endElement is used.
	if(endHandler != null) {
	    ((ChartEventHandler) endHandler).endPresentationEventHandler(level.elementId, level.element);
	} else {
	    xmlc.eventHandler.endElement(level.element);
	}
    }

    public boolean resolveRef(final net.solbero.core.xml.XmlCursor xmlc,
			      final int level,
			      final net.solbero.core.xml.StreamState stream)
	throws IOException
    {
	// Reactivate the cursor this element was last bound to
 	context.makeActive();
	// Reactivates the cursor and always answers false.
	return false;
    }

    public final int moveNextChild(final net.solbero.core.xml.XmlCursor xmlc)
	throws IOException
    {
	final net.solbero.core.xml.ParseState levels[] = xmlc.levels;
	final int elementLevel = xmlc.elementLevel;
	// Returns 0 in every case; the element end is consumed only when the parent is non-empty and
	// the depth exceeds 2.
	if(levels[elementLevel-1].element.elementEmpty || xmlc.elementLevel <= 2)
            return 0;
	else {
	    xmlc.readElementEnd(false);
	    return 0;
	}
    }
}
