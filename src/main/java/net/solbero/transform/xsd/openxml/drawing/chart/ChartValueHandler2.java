/*
 * Handles one chart-namespace element that has a single optional val attribute and no child
 * elements. The attribute is held in hasValue and enumValue. write and unbind both rebuild the
 * output through addValAttribute, which turns enumValue back into text using the transform's
 * layoutModeSimpleType. sendEvent keeps the cursor in context and passes the element to a
 * registered chart event handler, or else to the cursor's default handler; unbind and resolveRef
 * read that context afterwards.
 */
package net.solbero.transform.xsd.openxml.drawing.chart;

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

public final class ChartValueHandler2 implements Cloneable, CursorState
{
    final DrawingChartTransform transform;

    public ChartValueHandler2(final DrawingChartTransform transform)
    {
	this.transform = transform;
    }
    
    public ChartValueHandler2()
    {
	transform = null;
    }
    
    private boolean enabled = false;
    public boolean needsUnbind = false;

    // Attributes: val

    public boolean modified = false;
    
    @Override
    public final void readData(final XmlCursor c) throws IOException
    {
	needsUnbind = false;
    }

    @Override
    public boolean isModified()
    {
	return modified;
    }

    public XmlCursor context;
    
    @Override
    public final void unbind() throws IOException
    {
	// Rewrites the current level's element in place: input and output are the same object, and its
	// buffer is protected first.
	if (needsUnbind)
	{
	    needsUnbind = false;
	    final XmlCursor c = context;
	    final ElementInfo output = c.levels[c.elementLevel].element;
	    final ElementInfo input = c.levels[c.elementLevel].element;
	    c.protectBuffer(output.buf);

	    addValAttribute(c, input, output);
	}
    }

    @Override
    public final void write(TransformLookup lookup, NamespaceResolver namespaceResolver,
	    XmlNamespace namespace, String name, ElementInfo output) throws IOException
    {
	output.reset();
	output.elementOffset = 0;
	output.buf.append(name);
	output.elementLength = output.buf.length();
	output.elementNamespace = namespace;
	if (output.elementNamespace == output.defaultNamespace)
	    output.prefixLength = 0;
	else
	{
	    final String prefix = output.mapNamespace(output.elementNamespace, namespaceResolver);
	    output.prefixOffset = output.buf.length();
	    output.buf.append(prefix);
	    output.prefixLength = output.buf.length() - output.prefixOffset;
	}
	addValAttribute(lookup, namespaceResolver, output);
    }

    public final void addValAttribute(final TransformLookup lookup, final NamespaceResolver namespaceResolver,
	        final ElementInfo output)
            throws IOException
    {
	output.modified = true;
	ElementInfo.AttributeInfo attr;
	output.attributeCount = 0;

	// addAttributes
	if (hasValue)
	{
	    // Slot 0 is allocated only when empty and is reused on later calls.
	    if (output.attributes[output.attributeCount] == null)
		output.attributes[output.attributeCount] = output.newAttribute();
	    attr = output.attributes[output.attributeCount];
	    output.attributeCount++;

	    // new attribute
	    attr.kind = 0;
	    final StringBuffer buf = output.buf;
	    // The value text is appended before the name, so valueOffset comes before nameOffset. Each
	    // length is the buffer length after the append minus the offset taken before it.
	    attr.valueOffset = buf.length();
	    transform.layoutModeSimpleType.unmapEnumeration(buf, enumValue);
	    attr.valueLength = buf.length() - attr.valueOffset;
	    attr.nameOffset = buf.length();
	    buf.append("val");
	    attr.nameLength = buf.length() - attr.nameOffset;
	    // val is written without a prefix and has no namespace.
	    attr.prefixLength = 0;
	    attr.namespace = XmlNamespace.unknownNamespace;
	}
    }

    @Override
    public final Object clone()
    {
	try
	{
	    // A shallow copy carries hasValue and enumValue over; only context is cleared.
	    final ChartValueHandler2 o = (ChartValueHandler2) super.clone(); // Object.clone
	    o.context = null;
	    return o;
	}
	catch (CloneNotSupportedException e)
	{
	    throw new Error("Can't happen???");
	}
    }

    /**
     * addValAttribute writes val only when this is true, converting enumValue through
     * layoutModeSimpleType.
     */
    public boolean hasValue;
    public int enumValue;
    
    @Override
    public void setVariables(final XmlCursor cursor) throws IOException
    {
	// noop for this kind of objects
    }

    @Override
    public final void sendEvent(final XmlCursor c) throws IOException
    {
	context = c; // context for eventHandler methods
	final ParseState state = c.levels[c.elementLevel];
	final ElementEventListener sub = c.getEventHandler(XmlNamespace.openxml_drawing_chart);
	if (sub != null)
	{
	    ((ChartEventHandler)sub).handle(state.elementId, state.element, this);
	    state.namespaceHandler = sub;
	}
	else
	    c.eventHandler.startElement(state.element);
    }

    @Override
    public final void sendEndEvent(final XmlCursor c) throws IOException
    {
	final ParseState state = c.levels[c.elementLevel];
	final ElementEventListener sub = c.getEventHandler(XmlNamespace.openxml_drawing_chart);
	if (sub != null)
	    ((ChartEventHandler)sub).endChartValueHandler2(state.elementId, state.element);
	else
	    c.eventHandler.endElement(state.element);
    }

    @Override
    public boolean resolveRef(XmlCursor cursor, int ref, StreamState state)
            throws IOException
    {
	boolean retry = false;
	final XmlCursor c = context;
	context = c;
	context.makeActive();
	return retry;
    }

    /**
     * moves to the next child element.
     * 
     * @param c XmlCursor
     * @return level element id
     * @exception IOException from reading the characters
     */
    @Override
    public final int moveNextChild(final XmlCursor c) throws IOException
    {
	// this element has no children: just consume its end
	if (!c.levels[c.elementLevel - 1].element.elementEmpty && c.elementLevel > 2)
	    c.readElementEnd(false);
	return 0;
    }

}
