/*
 * Handles a chart element with no child content and one attribute, val, whose text comes from the
 * int field value through the owner's pictureFormatSimpleType enumeration mapping. write and
 * unbind rebuild the element in its ElementInfo buffer, and writeValAttribute appends the
 * attribute. sendEvent stores the cursor and reports the start to a chart handler or the generic
 * listener, and moveNextChild only consumes the element's end.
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

public final class ValAttributeTransform implements Cloneable, CursorState {
    final DrawingChartTransform owner;
    public boolean unbindPending;
    public boolean modified;
    private boolean initialized = false;
    /**
     * Enumeration index turned into text by unmapEnumeration when the val attribute is written.
     * Clones copy it.
     */
    public int value;
    public XmlCursor context;

    public ValAttributeTransform( DrawingChartTransform owner ) {
        this.owner = owner;
    }

    public ValAttributeTransform() {
        this.owner = null;
    }

    @Override
    public final void readData(final XmlCursor context) throws IOException {
        this.unbindPending = false;
    }

    @Override
    public boolean isModified() {
        return modified;
    }

    @Override
    public final void unbind() throws IOException {
        // Acts only on a pending rebuild. Unlike write, it leaves the name in place and rebuilds
        // only the attribute, protecting the buffer before new text is appended to it.
        if( !this.unbindPending ) return;
        this.unbindPending = false;
        final XmlCursor context = this.context;
        final ElementInfo el = context.levels[context.elementLevel].element;
        final ElementInfo lel = context.levels[context.elementLevel].element;
        context.protectBuffer(el.buf);
        this.writeValAttribute(context, lel, el);
    }

    @Override
    public final void write( final TransformLookup context, final NamespaceResolver onNamespaceWrite, final XmlNamespace ns, final String lName, final ElementInfo el ) throws IOException {
        el.reset();
        el.elementOffset = 0;
        el.buf.append(lName);
        el.elementLength = el.buf.length();
        el.elementNamespace = ns;
        // The prefix stays empty for the element's default namespace; otherwise the mapped prefix
        // is stored right after the name.
        if (el.elementNamespace == el.defaultNamespace) {
            el.prefixLength = 0;
        } else {
            final String prefix = el.mapNamespace(el.elementNamespace, onNamespaceWrite);
            el.prefixOffset = el.buf.length();
            el.buf.append(prefix);
            el.prefixLength = el.buf.length() - el.prefixOffset;
        }
        this.writeValAttribute(context, onNamespaceWrite, el);
    }

    public final void writeValAttribute(final TransformLookup context, final NamespaceResolver onNamespaceWrite, final ElementInfo el) throws IOException {
        el.modified = true;
        ElementInfo.AttributeInfo attr = null;
        // The count is reset and slot 0 reused, and an AttributeInfo is allocated only when that
        // slot is empty, so the element ends with exactly one attribute.
        el.attributeCount = 0;

        if (el.attributes[el.attributeCount] == null) el.attributes[el.attributeCount] = el.newAttribute();
        attr = el.attributes[el.attributeCount];
        el.attributeCount++;
        attr.kind = 0;
        {
            final StringBuffer buf = el.buf;
            // The value text is appended first and the name val after it, each recorded by offset
            // and length in the shared buffer. The attribute has no prefix and uses
            // XmlNamespace.unknownNamespace.
            attr.valueOffset = buf.length();
            owner.pictureFormatSimpleType.unmapEnumeration(buf, this.value);
            attr.valueLength = buf.length() - attr.valueOffset;
            attr.nameOffset = buf.length();
            buf.append("val");
            attr.nameLength = buf.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = XmlNamespace.unknownNamespace;
        }
    }

    @Override
    public final Object clone() {
        try {
            // The copy keeps owner and value but drops the cursor.
            final ValAttributeTransform object = (ValAttributeTransform) super.clone();
            object.context = null;
            return object;
        } catch (final CloneNotSupportedException e) {
            throw new Error("Can't happen???");
        }
    }

    @Override
    public void setVariables(final XmlCursor context) throws IOException {
    }

    @Override
    public final void sendEvent(XmlCursor context) throws IOException {
        this.context = context;
        ParseState st = context.levels[context.elementLevel];
        // A chart-namespace handler gets the element id, the element and this transform and is
        // recorded on the parse state; otherwise the generic startElement is sent.
        ElementEventListener handler = context.getEventHandler(XmlNamespace.openxml_drawing_chart);

        if (handler != null) {
            int eid = st.elementId;
            ((ChartEventHandler) handler).handle(eid, st.element, this);
            st.namespaceHandler = handler;
        } else {
            context.eventHandler.startElement(st.element);
        }
    }

    @Override
    public final void sendEndEvent(final XmlCursor context) throws IOException {
        ParseState st = context.levels[context.elementLevel];
        ElementEventListener handler = context.getEventHandler(XmlNamespace.openxml_drawing_chart);

        if (handler != null) {
            ((ChartEventHandler) handler).endValAttributeTransform(st.elementId, st.element);
        } else {
            context.eventHandler.endElement(st.element);
        }
    }

    @Override
    public boolean resolveRef(XmlCursor context, int refId, StreamState data) throws IOException {
        // Activates the stored cursor and returns false; refId and data are not read.
        context = this.context;
        this.context = context;
        this.context.makeActive();
        return false;
    }

    @Override
    public final int moveNextChild(final XmlCursor context) throws IOException {
        // No children are expected. If the parent was self-closed nothing is read; otherwise
        // readElementEnd consumes the close, but only when the level is above 2. Either way the
        // result is 0.
        if (context.levels[context.elementLevel - 1].element.elementEmpty) {
            // do nothing
        } else if (context.elementLevel > 2) {
            context.readElementEnd(false);
        }
        return 0;
    }

}
