/*
 * Binds a chart element whose enumerated value travels in a single unprefixed val attribute rather
 * than in text. The integer value is turned back into text by the transform's
 * crossBetweenSimpleType mapper. sendEvent records the cursor and dispatches to the chart
 * namespace handler, remembering that handler on the parse level, or else to the generic start
 * event. write lays the element name and optional prefix into the element buffer and then calls
 * writeValueAttribute to append the attribute; unbind repeats only the attribute step on the
 * current level's element while pending is true. clone copies the binding without its cursor, and
 * resolveRef reactivates the last cursor.
 */
package net.solbero.transform.xsd.openxml.drawing.chart;

import java.io.IOException;

public final class EnumValueElement
    implements net.solbero.core.xml.CursorState, Cloneable
{
    /**
     * Null when built with the no-arg constructor, yet writeValueAttribute reaches through it to
     * crossBetweenSimpleType, so writing needs a real transform.
     */
    final DrawingChartTransform transform;

    public EnumValueElement(DrawingChartTransform p_transform) { transform = p_transform; }
    public EnumValueElement() {  transform = null; }

    public boolean pending, modified;
    private boolean flag = false;
    /**
     * Encoded value for the val attribute, turned into text by transform.crossBetweenSimpleType.
     */
    public int enumValue;
    /**
     * Cursor from the last sendEvent; unbind and resolveRef both dereference it, so sendEvent must
     * come first.
     */
    public net.solbero.core.xml.XmlCursor context;

    public final void readData(final net.solbero.core.xml.XmlCursor xmlc)
	throws IOException
    {
	// Only clears pending; the attribute value is not decoded here.
	pending = false;
    }

    public boolean isModified() { return modified; }

    public final void unbind()
	throws IOException
    {
        if (!pending) return;

	pending = false;

	// Uses the cursor saved by sendEvent and writes into the element info at its current level.
	final net.solbero.core.xml.XmlCursor xmlc = context;
        net.solbero.core.xml.ElementInfo xp = xmlc.levels[xmlc.elementLevel].element; // Get my element info
	net.solbero.core.xml.ElementInfo parentElement = xmlc.levels[xmlc.elementLevel].element; // Get my element info
	xmlc.protectBuffer(xp.buf);
	writeValueAttribute(xmlc, parentElement, xp);
    }

    public final void write(final net.solbero.core.xml.TransformLookup xmlWriter,
			    final net.solbero.core.xml.NamespaceResolver namespaceResolver,
			    final net.solbero.core.xml.XmlNamespace namespace, final String name,
			    net.solbero.core.xml.ElementInfo xp)
	throws IOException
    {
	// Builds the element from scratch: name at offset 0, prefix only when the namespace differs
	// from the default, then the attribute data.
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
	writeValueAttribute(xmlWriter, namespaceResolver, xp);
    }

    public final void writeValueAttribute(final net.solbero.core.xml.TransformLookup xmlWriter,
	final net.solbero.core.xml.NamespaceResolver namespaceResolver, final net.solbero.core.xml.ElementInfo xp)
	throws IOException {
	xp.modified = true;
	java.lang.String value = null;
	// Resetting the count drops any earlier attributes, so val always occupies slot 0; an existing
	// slot object is reused instead of reallocated.
	xp.attributeCount = 0;
	if(xp.attributes[xp.attributeCount] == null) {
	    xp.attributes[xp.attributeCount] = xp.newAttribute();
	}
	net.solbero.core.xml.ElementInfo.AttributeInfo attr = xp.attributes[xp.attributeCount];
	xp.attributeCount++;
	attr.kind = 0;
	StringBuffer buffer = xp.buf;
	// Value text goes into buf before the name; for example, with 20 characters in buf and a
	// 7-character token, the value spans 20 to 27 and the name "val" spans 27 to 30.
	attr.valueOffset = buffer.length();
	transform.crossBetweenSimpleType.unmapEnumeration(buffer, enumValue);
	attr.valueLength = buffer.length() - attr.valueOffset;
	// {}val
	attr.nameOffset = buffer.length();
	buffer.append( "val");
	attr.nameLength = buffer.length() - attr.nameOffset;
	// The attribute carries no prefix and is tagged with unknownNamespace.
	attr.prefixLength = 0;
	attr.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
    }

    final public Object clone()
    {
	try {
	    final EnumValueElement x = (EnumValueElement) super.clone();
	    // The copy shares transform and copies the scalar fields; with context null it must see
	    // sendEvent again before unbind or resolveRef.
	    x.context = null; // Detach from the Parse Tree
	    return x;
	} catch (CloneNotSupportedException e) {
	    // Unreachable in practice because the class implements Cloneable.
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
	    // Stored only on the handler path; the generic path leaves the level's handler untouched.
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
	// Ends through the chart handler when one is registered, otherwise through the generic
	// endElement.
	if(endHandler != null) {
	    ((ChartEventHandler) endHandler).endEnumValueElement(level.elementId, level.element);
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
	// Always false after reactivation, so no reference is reported as resolved.
	return false;
    }

    public final int moveNextChild(final net.solbero.core.xml.XmlCursor xmlc)
	throws IOException
    {
	final net.solbero.core.xml.ParseState levels[] = xmlc.levels;
	final int elementLevel = xmlc.elementLevel;
	// Returns 0 either way; the element end is consumed only when the parent is non-empty and the
	// cursor is deeper than level 2.
	if(levels[elementLevel-1].element.elementEmpty || xmlc.elementLevel <= 2)
            return 0;
	else {
	    xmlc.readElementEnd(false);
	    return 0;
	}
    }
}
