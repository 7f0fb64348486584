/*
 * Handles a diagram element with no child content and two attributes, type and pri, held in
 * typeName and priority. write lays the element name and optional prefix into the element buffer,
 * and writeAttributes then appends both attributes; unbind repeats only the attribute step, and
 * only while pending is set. sendEvent stores the cursor and passes the element to the namespace's
 * DiagramElementHandler2 listener or to the cursor's generic handler, and sendEndEvent does the
 * same for the end. resolveRef only reactivates the stored cursor.
 */
package net.solbero.transform.xsd.openxml.drawing.diagram;

import java.io.IOException;

import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class DiagramTypeAttrHandler
    implements CursorState, Cloneable
{
    final DrawingDiagramTransform transform;

    public boolean pending, modified;

    private boolean ready = false;

    // Attribute values
    public String typeName;
    /**
     * Written as the decimal text of pri.
     */
    public long priority;
    public XmlCursor context;

    public DiagramTypeAttrHandler(DrawingDiagramTransform t)
    {
        this.transform = t;
    }

    public DiagramTypeAttrHandler() { this.transform = null; }

    public final void readData(XmlCursor ctx)
            throws IOException
    {

        pending = false;
    }

    public boolean isModified() { return modified; }

    public final void unbind()
        throws IOException
    {
        // Rewrites the attributes once per setting of pending, using the cursor stored by
        // sendEvent.
        if (!pending) return;
        pending = false;

        XmlCursor ctx = this.context;
        ElementInfo ei = ctx.levels[ctx.elementLevel].element,
                    ej = ctx.levels[ctx.elementLevel].element;
        ctx.protectBuffer(ei.buf);
        writeAttributes(ctx, ej, ei);
    }

    public final void write(TransformLookup lookup, NamespaceResolver namespaces,
                            XmlNamespace namespace, String elementName, ElementInfo ei) throws IOException {
        XmlNamespace ns = namespace;
        String nsName = elementName;
        // Name at offset 0, then the mapped prefix text after it, unless the namespace is the
        // default one by reference.
        ei.reset();
        ei.elementOffset = 0;
        ei.buf.append(nsName);
        ei.elementLength = ei.buf.length();
        ei.elementNamespace = ns;
        if (ei.elementNamespace == ei.defaultNamespace) {
            ei.prefixLength = 0;
        } else {
            nsName = ei.mapNamespace(ei.elementNamespace, namespaces);
            ei.prefixOffset = ei.buf.length();
            ei.buf.append(nsName);
            ei.prefixLength = ei.buf.length() - ei.prefixOffset;
        }
        writeAttributes(lookup, namespaces, ei);
    }

    public final void writeAttributes(TransformLookup lookup, NamespaceResolver namespaces, ElementInfo ei)
            throws IOException {
        ei.modified = true;
        ElementInfo.AttributeInfo attr = null;

        // set up type attribute - no namespace
        ei.attributeCount = 0;
        // Attribute slots are reused when already allocated and created only when empty; slots 0
        // and 1 are used, so the array needs at least two entries.
        if (ei.attributes[ei.attributeCount] == null) {
            ei.attributes[ei.attributeCount] = ei.newAttribute();
        }
        attr = ei.attributes[ei.attributeCount++];
        attr.kind = 0;
        StringBuffer b = ei.buf;
        // Value text goes into the buffer before its name, and a null typeName leaves an empty
        // value. With 10 characters already in the buffer and typeName "abc", this gives
        // valueOffset 10, valueLength 3, nameOffset 13 and nameLength 4.
        attr.valueOffset = b.length();
        String attrValue = typeName;
        if (attrValue != null) b.append(attrValue);
        attr.valueLength = b.length() - attr.valueOffset;
        attr.nameOffset = b.length();
        b.append("type");
        attr.nameLength = b.length() - attr.nameOffset;
        attr.prefixLength = 0;
        attr.namespace = XmlNamespace.unknownNamespace; // no namespace

        // set up pri attribute - no namespace
        if (ei.attributes[ei.attributeCount] == null) {
            ei.attributes[ei.attributeCount] = ei.newAttribute();
        }
        attr = ei.attributes[ei.attributeCount++];
        attr.kind = 0;
        b = ei.buf;
        attr.valueOffset = b.length();
        // StringBuffer.append(long) writes the decimal form, so continuing the example, priority 5
        // gives valueOffset 17, valueLength 1, nameOffset 18 and nameLength 3, and attributeCount
        // ends at 2.
        long l = priority;
        b.append(l);
        attr.valueLength = b.length() - attr.valueOffset;
        attr.nameOffset = b.length();
        b.append("pri");
        attr.nameLength = b.length() - attr.nameOffset;
        attr.prefixLength = 0;
        attr.namespace = XmlNamespace.unknownNamespace; // no namespace

    }

    public final Object clone() {
        try {
            DiagramTypeAttrHandler result =
                    (DiagramTypeAttrHandler) super.clone();
            // The copy keeps typeName and priority but not the cursor.
            result.context = null;
            return result;
        } catch (CloneNotSupportedException cnse) {
            throw new Error("Can't happen???");
        }
    }

    public void setVariables(XmlCursor ctx)
            throws IOException
    {

    }

    public final void sendEvent(XmlCursor ctx)
            throws IOException
    {
        this.context = ctx;
        ParseState pi = ctx.levels[ctx.elementLevel];
        ElementEventListener h =
                ctx.getEventHandler(XmlNamespace.openxml_drawing_diagram);
        // A listener receives the element together with this handler and is recorded in
        // namespaceHandler; without one, the generic start event is sent.
        if (h != null) {
            ((DiagramElementHandler2) h).handle(pi.elementId,
                    pi.element, this);
            pi.namespaceHandler = h;
        } else ctx.eventHandler.startElement(pi.element);
    }

    public final void sendEndEvent(XmlCursor ctx)
            throws IOException
    {
        ParseState pi = ctx.levels[ctx.elementLevel];
        ElementEventListener h =
                ctx.getEventHandler(XmlNamespace.openxml_drawing_diagram);
        if (h != null)
            ((DiagramElementHandler2) h).visitDiagramTypeAttrHandler(pi.elementId, pi.element);
        else ctx.eventHandler.endElement(pi.element);
    }

    public boolean resolveRef(XmlCursor ctx, int refInd,
                              StreamState alloc)
            throws IOException
    {
        // Resolves nothing and returns false; it only calls makeActive on the stored cursor, which
        // sendEvent must have set.
        XmlCursor ctx2 = context;
        boolean result = false;
        context = ctx2;

        context.makeActive();

        return result;
    }

    public final int moveNextChild(XmlCursor ctx)
            throws IOException
    {

        // There are no child elements. The cursor reads to the element end when the parent is not
        // empty and the depth exceeds 2, and 0 means no child follows.
        if (!ctx.levels[ctx.elementLevel - 1].element.elementEmpty &&
                ctx.elementLevel > 2)
            ctx.readElementEnd(false);
        return 0;
    }

}
