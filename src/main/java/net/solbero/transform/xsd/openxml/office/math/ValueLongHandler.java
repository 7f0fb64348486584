/*
 * Handles an Office Math element carrying one val attribute with the long in value, and sets up no
 * child elements. write puts the element name and, outside the default namespace, its prefix into
 * the ElementInfo buffer, then appends the attribute's value text, name and prefix, recording each
 * piece as an offset and a length. Start and end events go to the math-namespace handler when
 * registered, else to the cursor's generic handler. sendEvent sets context, so it must run before
 * unbind.
 */
package net.solbero.transform.xsd.openxml.office.math;

import java.io.IOException;

import net.solbero.LongBufferCodecCopy;
import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class ValueLongHandler implements Cloneable, CursorState {
    final OfficeMathTransform transform;

    public XmlCursor context;

    public boolean pendingUnbind;
    public boolean modified;
    private boolean initialized = false;
    /**
     * Formatted into the val attribute on every write or unbind.
     */
    public long value;

    public ValueLongHandler(OfficeMathTransform tf) {
        super();
        transform = tf;
    }

    public ValueLongHandler() {
        super();
        transform = null;
    }

    @Override
    public final void readData(XmlCursor parser) throws IOException {
        pendingUnbind = false;
    }

    @Override
    public boolean isModified() {
        return modified;
    }

    @Override
    public final void write(TransformLookup transformLookup, NamespaceResolver namespaceResolver, XmlNamespace xmlNamespace, String name,
                                         ElementInfo nfo) throws IOException
    {
        // The name starts at offset 0, and elementLength is the buffer length after appending it.
        nfo.reset();
        nfo.elementOffset = 0;
        nfo.buf.append(name);

        nfo.elementLength = nfo.buf.length();
        nfo.elementNamespace = xmlNamespace;

        // Reference equality with the default namespace omits the prefix; any other namespace gets
        // its mapped prefix appended after the name.
        if (nfo.elementNamespace == nfo.defaultNamespace) {
            nfo.prefixLength = 0;
        } else {

            String nsprefix = nfo.mapNamespace(nfo.elementNamespace, namespaceResolver);

            nfo.prefixOffset = nfo.buf.length();
            nfo.buf.append(nsprefix);
            nfo.prefixLength = nfo.buf.length() - nfo.prefixOffset;
        }

        writeValAttribute(transformLookup, namespaceResolver, nfo);
    }

    public final void writeValAttribute(final TransformLookup transformLookup, final NamespaceResolver namespaceResolver,
                                        final ElementInfo nfo) throws IOException
    {
        // attributeCount starts from 0 and ends at 1, so exactly one attribute is emitted. Slot 0
        // is reused if present and is otherwise created with newAttribute.
        nfo.modified = true;
        nfo.attributeCount = 0;
        String ns = null;
        if (nfo.attributes[nfo.attributeCount] == null)
            nfo.attributes[nfo.attributeCount] = nfo.newAttribute();

        ElementInfo.AttributeInfo attrInfo = nfo.attributes[nfo.attributeCount];

        nfo.attributeCount++;
        attrInfo.kind = 0;

        final StringBuffer buf = nfo.buf;

        // First write value then attribute name then namespace prefix.
        attrInfo.valueOffset = buf.length();

        // Pieces are appended in order value, name, prefix. Example: if buf holds 6 characters,
        // valueOffset is 6 and the name "val" starts at 6 plus valueLength with nameLength 3. The
        // prefix then starts at nameOffset plus 3.
        LongBufferCodecCopy.append(buf, value);
        attrInfo.valueLength = buf.length() - attrInfo.valueOffset;

        attrInfo.nameOffset = buf.length();
        buf.append("val");
        attrInfo.nameLength = buf.length() - attrInfo.nameOffset;

        // Look up the prefix bound to the math namespace.
        if (ns == null)
            ns = namespaceResolver.getMappedNamespace(XmlNamespace.openxml_office_math);

        // The prefix is the one the resolver maps for the math namespace, and the attribute is
        // tagged with that namespace.
        attrInfo.prefixOffset = buf.length();
        buf.append(ns);
        attrInfo.prefixLength = buf.length() - attrInfo.prefixOffset;
        attrInfo.namespace = XmlNamespace.openxml_office_math;
    }

    @Override
    public final void unbind()
            throws IOException {
        if (!pendingUnbind) return;
        pendingUnbind = false;
        final XmlCursor cursor = context;
        final ElementInfo value = cursor.levels[cursor.elementLevel].element;
        final ElementInfo attributeSourceInfo = cursor.levels[cursor.elementLevel].element;

        // After the cursor protects the buffer, the element and its val attribute are rebuilt from
        // the current value.
        cursor.protectBuffer(value.buf);
        writeValAttribute(cursor, attributeSourceInfo, value);
    }

    @Override
    public final void sendEvent(final XmlCursor c) throws IOException {
        context = c;

        final ParseState state = c.levels[c.elementLevel];
        final ElementEventListener handler = c.getEventHandler(XmlNamespace.openxml_office_math);

        // A registered math handler gets the element with this handler and is remembered on the
        // level. Without one, the generic startElement event fires.
        if (handler != null) {
            ((OfficeMathHandler)handler).readPart(state.elementId, state.element, this);
            state.namespaceHandler = handler;
        } else {
            c.eventHandler.startElement(state.element);
        }
    }

    @Override
    public final void sendEndEvent(final XmlCursor c) throws IOException {
        final ParseState state = c.levels[c.elementLevel];
        final ElementEventListener handler = c.getEventHandler(XmlNamespace.openxml_office_math);

        if (handler != null) {
            ((OfficeMathHandler)handler).enterPart66(state.elementId, state.element);
        } else {
            c.eventHandler.endElement(state.element);
        }
    }

    @Override
    public final Object clone() {
        try {
            final ValueLongHandler h = (ValueLongHandler) super.clone();
            h.context = null;
            return h;
        } catch (CloneNotSupportedException ex) {
            throw new Error("Can't happen???");
        }
    }

    @Override
    public final void setVariables(final XmlCursor parser) throws IOException {
    }

    @Override
    public final boolean resolveRef(final XmlCursor parser, final int refId, final StreamState state) throws IOException {
        boolean completed = false;

        context.makeActive();

        return completed;
    }

    @Override
    public final int moveNextChild(final XmlCursor cursor) throws IOException {
        // The element's end is read only when the parent is not empty and the element is deeper
        // than level 2. Either way, 0 is returned, so no child is ever set up.
        if(!cursor.levels[cursor.elementLevel - 1].element.elementEmpty
                && cursor.elementLevel > 2) {
            cursor.readElementEnd(false);
        }
        return 0;
    }
}
