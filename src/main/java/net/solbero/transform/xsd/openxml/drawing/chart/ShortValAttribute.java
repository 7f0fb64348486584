/*
 * Holds one short value that is written as the "val" attribute of a chart element. writeAttributes
 * always emits exactly this one attribute and replaces any the element held. write rebuilds the
 * element name and optional prefix first, and unbind rewrites the attribute in place on the
 * cursor's current element when needsUnbind is set. sendEvent captures the cursor and routes the
 * element to a registered chart-namespace handler or, failing that, to the cursor's generic
 * handler.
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

public final class ShortValAttribute
    implements Cloneable, CursorState
{
    final DrawingChartTransform transform;
    private boolean initialized = false;
    public boolean needsUnbind;
    public boolean modified;
    /**
     * Written unconditionally; there is no has-flag, so 0 is emitted as "0".
     */
    public short value;
    /**
     * Cursor captured by sendEvent; unbind and resolveRef depend on it, and clone clears it.
     */
    public XmlCursor reader;

    public ShortValAttribute(final DrawingChartTransform transform) {
        this.transform = transform;
    }

    public ShortValAttribute() {
        this(null);
    }

    /**
     * Reads nothing and only clears needsUnbind, leaving value unchanged.
     */
    public final void readData(final XmlCursor reader)
        throws IOException
    {
        needsUnbind = false;
    }

    public boolean isModified() {
        return modified;
    }

    /**
     * Runs only while needsUnbind is set and clears the flag first. It rewrites the attribute on
     * the element at the level seen through reader and keeps its name.
     */
    public final void unbind()
        throws IOException
    {
        if (!needsUnbind)
            return;
        needsUnbind = false;
        final XmlCursor stream = reader;
        final ElementInfo element = stream.levels[stream.elementLevel].element;
        final ElementInfo parentElement = stream.levels[stream.elementLevel].element;
        stream.protectBuffer(element.buf);
        writeAttributes(stream, parentElement, element);
    }

    /**
     * Resets the element, writes the name from offset 0, and adds a prefix only when the namespace
     * is not identical to the default one; then appends the val attribute.
     */
    public final void write(final TransformLookup lookup,
                            final NamespaceResolver namespaceResolver,
                            final XmlNamespace namespace,
                            final String name,
                            final ElementInfo element)
        throws IOException
    {
        element.reset();
        element.elementOffset = 0;
        element.buf.append(name);
        element.elementLength = element.buf.length();
        element.elementNamespace = namespace;
        if (element.elementNamespace == element.defaultNamespace) {
            element.prefixLength = 0;
        } else {
            String prefix = element.mapNamespace(
                element.elementNamespace, namespaceResolver);
            element.prefixOffset = element.buf.length();
            element.buf.append(prefix);
            element.prefixLength = element.buf.length() - element.prefixOffset;
        }
        writeAttributes(lookup, namespaceResolver, element);
    }

    public final void writeAttributes(final TransformLookup lookup, final NamespaceResolver namespaceResolver, final ElementInfo root)
        throws IOException
    {
        root.modified = true;
        Object valueObject;
        StringBuffer buf;
        ElementInfo.AttributeInfo attr;
        // Restarting at slot 0 means the element ends with exactly one attribute. The slot is
        // created only if empty and is otherwise reused.
        root.attributeCount = 0;
        if (root.attributes[root.attributeCount] == null)
            root.attributes[root.attributeCount] = root.newAttribute();
        attr = root.attributes[root.attributeCount];
        root.attributeCount +=1;
        attr.kind = 0;
        buf = root.buf;
        // The value precedes the name in the buffer. At buffer length 12 with value -5, "-5" sits
        // at 12 with length 2 and "val" at 14 with length 3.
        attr.valueOffset = buf.length();
        buf.append(value);
        attr.valueLength = buf.length() - attr.valueOffset;
        attr.nameOffset = buf.length();
        buf.append("val");
        attr.nameLength = buf.length() - attr.nameOffset;
        attr.prefixLength = 0;
        attr.namespace = XmlNamespace.unknownNamespace;
    }

    /**
     * Shallow copy that clears reader, so the copy must go through sendEvent before unbind or
     * resolveRef can use it.
     */
    public final Object clone() {
        try {
            ShortValAttribute c = (ShortValAttribute)super.clone();
            c.reader = null;
            return c;
        }
        catch (CloneNotSupportedException ex) {
            throw new Error("Can't happen???");
        }
    }

    public void setVariables(final XmlCursor stream)
        throws IOException
    {
    }

    /**
     * A registered chart handler receives this object and is stored on the level's state, and the
     * generic start event is skipped.
     */
    public final void sendEvent(final XmlCursor stream)
        throws IOException
    {
        reader = stream;
        ParseState state = stream.levels[stream.elementLevel];
        ElementEventListener eventHandler = stream.getEventHandler(XmlNamespace.openxml_drawing_chart);
        if (eventHandler != null) {
            ((ChartEventHandler)eventHandler)
                .handle(state.elementId, state.element, this);
            state.namespaceHandler = eventHandler;
            return;
        }
        stream.eventHandler.startElement(state.element);
    }

    /**
     * Uses the same routing as the start event: endShortValAttribute on the chart handler when
     * present, otherwise the generic endElement.
     */
    public final void sendEndEvent(final XmlCursor stream)
        throws IOException
    {
        ParseState state = stream.levels[stream.elementLevel];
        ElementEventListener eventHandler = stream.getEventHandler(XmlNamespace.openxml_drawing_chart);
        if (eventHandler != null) {
            ((ChartEventHandler)eventHandler)
                .endShortValAttribute(state.elementId, state.element);
            return;
        }
        stream.eventHandler.endElement(state.element);
    }

    public boolean resolveRef(final XmlCursor stream, final int elementId, final StreamState parse_state)
        throws IOException
    {
        // Reactivates the cursor captured by the last sendEvent, not the one passed in
        reader.makeActive();
        return false;
    }

    /**
     * Consumes the end tag only when the enclosing element is not empty and the depth exceeds 2;
     * always returns 0.
     */
    public final int moveNextChild(final XmlCursor stream)
        throws IOException
    {
        if (!stream.levels[stream.elementLevel - 1].element.elementEmpty)
            if (stream.elementLevel > 2)
                stream.readElementEnd(false);
        return 0;
    }

}
