/*
 * Handles a chart element that has no children and a single val attribute, stored as an int in
 * value. Start and end events go either to a chart-namespace listener or to the cursor's generic
 * handler, depending on which is present. write rebuilds the name and prefix, then
 * writeValAttribute appends the attribute text from value using the transform's dLblPosSimpleType.
 * unbind and resolveRef use the cursor saved in context by sendEvent.
 */
package net.solbero.transform.xsd.openxml.drawing.chart;

import java.io.IOException;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.ElementInfo.AttributeInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class ValueAttributeHandler3 implements Cloneable, net.solbero.core.xml.CursorState
{

    public ValueAttributeHandler3(DrawingChartTransform defaultTransform)
    {
        this.transform = defaultTransform;
    }

    public ValueAttributeHandler3()
    {
        transform = null;
    }

    @Override
    public void setVariables(XmlCursor context)
        throws IOException
    {
    }

    private boolean flag;

    {
        flag = false;
    }

    @Override
    public final void readData(XmlCursor _parser)
        throws IOException
    {
        pending = false;
    }

    @Override
    public boolean isModified()
    {
        return modified;
    }

    @Override
    public final void unbind()
        throws IOException
    {
        // Acts only when pending is set, and clears it before the rewrite so a repeat call does
        // nothing.
        if(!pending)
            return;
        pending = false;
        XmlCursor _parser = context;
        ElementInfo element = _parser.levels[_parser.elementLevel].element;
        ElementInfo _element = _parser.levels[_parser.elementLevel].element;
        _parser.protectBuffer(element.buf);
        writeValAttribute(_parser, _element, element);
    }

    @Override
    public final void write(TransformLookup attrh, NamespaceResolver linter, XmlNamespace namespace, String local, ElementInfo writerelement)
        throws IOException
    {
        writerelement.reset();
        writerelement.elementOffset = 0;
        StringBuffer sb = writerelement.buf;
        sb.append(local);
        writerelement.elementLength = writerelement.buf.length();
        writerelement.elementNamespace = namespace;
        if(writerelement.elementNamespace == writerelement.defaultNamespace)
            writerelement.prefixLength = 0;
        else
        {
            String prefix = writerelement.mapNamespace(writerelement.elementNamespace, linter);
            writerelement.prefixOffset = writerelement.buf.length();
            sb.append(prefix);
            writerelement.prefixLength = writerelement.buf.length() - writerelement.prefixOffset;
        }
        writeValAttribute(attrh, linter, writerelement);
    }

    /**
     * Reuses attribute slot 0, creating it on first use, and then writes the single val attribute
     * with no prefix and the unknown namespace.
     */
    public final void writeValAttribute(TransformLookup attrh, NamespaceResolver linter, ElementInfo writerelement)
        throws IOException
    {
        writerelement.modified = true;
        Object obj = null;
        writerelement.attributeCount = 0;
        // The slot is created only once and then reused, so repeated writes do not allocate a new
        // attribute each time.
        if(writerelement.attributes[writerelement.attributeCount] == null)
            writerelement.attributes[writerelement.attributeCount] = writerelement.newAttribute();
        AttributeInfo _wattr = writerelement.attributes[writerelement.attributeCount];
        writerelement.attributeCount++;
        _wattr.kind = 0;
        StringBuffer attrbuf = writerelement.buf;
        // The value text goes into the shared buffer before the name. For example, if the buffer
        // holds 10 characters and the mapped value adds 3, then valueOffset is 10, valueLength is
        // 3, nameOffset is 13 and nameLength is 3.
        _wattr.valueOffset = attrbuf.length();
        // Turns the int in value back into its enumeration text; this needs transform, so a
        // handler built without one cannot write.
        transform.dLblPosSimpleType.unmapEnumeration(attrbuf, value);
        _wattr.valueLength = attrbuf.length() - _wattr.valueOffset;
        _wattr.nameOffset = attrbuf.length();
        attrbuf.append("val");
        _wattr.nameLength = attrbuf.length() - _wattr.nameOffset;
        _wattr.prefixLength = 0;
        _wattr.namespace = XmlNamespace.unknownNamespace;
    }

    @Override
    public final Object clone()
    {
        ValueAttributeHandler3 dest;
        try
        {
            dest = (ValueAttributeHandler3)super.clone();
        }
        catch(CloneNotSupportedException e)
        {
            throw new Error("Can't happen???");
        }
        // Copies start unbound and need their own sendEvent before unbind or resolveRef.
        dest.context = null;
        return dest;
    }

    @Override
    public final void sendEvent(XmlCursor _parser)
        throws IOException
    {
        context = _parser;
        ParseState _elementState = _parser.levels[_parser.elementLevel];
        ElementEventListener handler = _parser.getEventHandler(XmlNamespace.openxml_drawing_chart);
        if(handler != null)
        {
            ((ChartEventHandler)handler).handle(_elementState.elementId, _elementState.element, this);
            _elementState.namespaceHandler = handler;
        } else
        {
            _parser.eventHandler.startElement(_elementState.element);
        }
    }

    @Override
    public final void sendEndEvent(XmlCursor _parser)
        throws IOException
    {
        ParseState _elementState = _parser.levels[_parser.elementLevel];
        ElementEventListener handler = _parser.getEventHandler(XmlNamespace.openxml_drawing_chart);
        // The end goes to the listener's endScriptList callback, which is a different callback
        // from the handle call used for the start.
        if(handler != null)
            ((ChartEventHandler)handler).endScriptList(_elementState.elementId, _elementState.element);
        else
            _parser.eventHandler.endElement(_elementState.element);
    }

    @Override
    public boolean resolveRef(XmlCursor cursor, int id, StreamState streamState)
        throws IOException
    {
        XmlCursor _parser = context;
        boolean flag = false;
        context = _parser;
        context.makeActive();
        return flag;
    }

    @Override
    public final int moveNextChild(XmlCursor _parser)
        throws IOException
    {
        // The element has no children; skip to its end
        ElementInfo element = _parser.levels[_parser.elementLevel - 1].element;
        // Reads to the end tag only when the parent was not self-closed and the cursor is deeper
        // than level 2; in every case the result is 0.
        if(!element.elementEmpty && _parser.elementLevel > 2)
            _parser.readElementEnd(false);
        return 0;
    }

    /**
     * Enumeration index that writeValAttribute maps back to text; it is public and is set outside
     * this class.
     */
    public int value;
    public boolean pending;
    public boolean modified;
    final DrawingChartTransform transform;
    public XmlCursor context;
}
