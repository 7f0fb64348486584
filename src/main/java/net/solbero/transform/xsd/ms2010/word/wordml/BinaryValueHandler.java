/*
 * Writes a byte-buffer value as the only attribute, "val" in the ms_2010_word_wordml namespace, of
 * a wordml element that has no child elements. write rebuilds the element's name and prefix in the
 * ElementInfo buffer and then adds the attribute. unbind adds only the attribute for the cursor's
 * current level, and only when pending is set. sendEvent stores the cursor that unbind and
 * resolveRef later use, and sends the start event to a registered wordml listener or else to the
 * generic handler; sendEndEvent does the same for the end event.
 */
package net.solbero.transform.xsd.ms2010.word.wordml;

import java.io.IOException;
import java.nio.ByteBuffer;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.HexCodec;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class BinaryValueHandler implements Cloneable, CursorState {
    // binary type
    public ByteBuffer binaryValue;

    private boolean ready = false;

    // cursor state members
    public boolean pending;
    public boolean modified;
    public XmlCursor context;

    final MS2010WordWordmlTransform transform;

    public BinaryValueHandler(MS2010WordWordmlTransform transform) {
        this.transform = transform;
    }

    public BinaryValueHandler() {
        this.transform = null;
    }

    @Override
    public final void readData(XmlCursor context)
            throws IOException {
        pending = false;
    }

    @Override
    public boolean isModified() {
        return modified;
    }

    @Override
    public final void unbind()
            throws IOException {
        // pending is cleared before writing, so a second unbind without a new pending flag returns
        // at once.
        if (!pending) return;
        pending = false;
        XmlCursor context = this.context;

        ElementInfo element = context.levels[context.elementLevel].element;
        ElementInfo resolver = context.levels[context.elementLevel].element;

        context.protectBuffer(element.buf);
        writeBinaryAttribute(context, resolver, element);
    }

    @Override
    public final void write(TransformLookup dom, NamespaceResolver resolve,
                            XmlNamespace namespace, String localName, ElementInfo info)
            throws IOException {


            // Offsets are kept relative to info.buf: after reset the local name is appended at
            // offset 0, and elementLength is the buffer length right after that append.
            info.reset();

            info.elementOffset = 0;
            info.buf.append(localName);
            info.elementLength = info.buf.length();

            info.elementNamespace = namespace;
            // Namespaces are compared by reference; a match with the default writes no prefix,
            // otherwise the mapped prefix follows the name with its own offset and length.
            if (info.elementNamespace == info.defaultNamespace) {
                info.prefixLength = 0;
            } else {
                String prefix = info.mapNamespace(info.elementNamespace, resolve);
                info.prefixOffset = info.buf.length();
                info.buf.append(prefix);
                info.prefixLength = info.buf.length() - info.prefixOffset;
            }
            writeBinaryAttribute(dom, resolve, info);
    }

    public final void writeBinaryAttribute(TransformLookup dom, NamespaceResolver resolve, ElementInfo info)
            throws IOException {
        info.modified = true;

        String prefix = null;
        // Setting the count to 0 makes val the only attribute; slot 0 is created once and then
        // reused on later calls.
        info.attributeCount = 0;

        if (info.attributes[info.attributeCount] == null)
            info.attributes[info.attributeCount] = info.newAttribute();

        ElementInfo.AttributeInfo attr = info.attributes[info.attributeCount];
        info.attributeCount++;
        attr.kind = 0;

        /* write out value */
        StringBuffer sb = info.buf;
        // Value, name and prefix are appended in that order, each kept as offset plus length; if
        // encode adds 4 characters to a buffer of length 10, valueOffset is 10 and valueLength 4,
        // and "val" then takes nameOffset 14 and nameLength 3.
        attr.valueOffset = sb.length();
        if (binaryValue != null)
            HexCodec.encode(binaryValue, sb);

        attr.valueLength = sb.length() - attr.valueOffset;

        /* write out localName */
        StringBuffer buf = info.buf;
        attr.nameOffset = buf.length();

        buf.append("val");

        attr.nameLength = buf.length() - attr.nameOffset;

        /* write out namespace prefix */
        if (prefix == null)
            prefix = resolve.getMappedNamespace(XmlNamespace.ms_2010_word_wordml);
        // prefix is still null here, so it is looked up from resolve for the wordml namespace and
        // starts where "val" ended, at 17 in that example.
        attr.prefixOffset = buf.length();
        buf.append(prefix);
        attr.prefixLength = buf.length() - attr.prefixOffset;
        attr.namespace = XmlNamespace.ms_2010_word_wordml;
    }

    @Override
    public final Object clone() {
        try {
            // Object.clone makes a shallow copy, so binaryValue is shared; context is cleared so
            // the copy is not bound to a cursor.
            final BinaryValueHandler cursorState = (BinaryValueHandler)super.clone();
            cursorState.context = null;
            return cursorState;
        } catch (CloneNotSupportedException e) {
            throw new Error("Can't happen???");
        }
    }

    @Override
    public void setVariables(XmlCursor context)
            throws IOException {

    }

    @Override
    public final void sendEvent(XmlCursor context)
            throws IOException {
        this.context = context;
        final ParseState state = context.levels[context.elementLevel];
        final ElementEventListener handler = context.getEventHandler(XmlNamespace.ms_2010_word_wordml);
        // A registered listener, cast to WordmlEventHandler, receives this handler in startChild
        // and becomes the level's namespaceHandler; otherwise the generic handler gets
        // startElement.
        if (handler != null) {
            ((WordmlEventHandler) handler).startChild(state.elementId, state.element, this);
            state.namespaceHandler = handler;
        } else {
            context.eventHandler.startElement(state.element);
        }
    }

    @Override
    public final void sendEndEvent(XmlCursor context)
            throws IOException {
        final ParseState state = context.levels[context.elementLevel];
        final ElementEventListener handler = context.getEventHandler(XmlNamespace.ms_2010_word_wordml);
        if (handler != null) {
            ((WordmlEventHandler) handler).endBinaryValueHandler(state.elementId, state.element);
        } else {
            context.eventHandler.endElement(state.element);
        }
    }

    @Override
    public boolean resolveRef(XmlCursor context, int error, StreamState state)
            throws IOException {
        // The arguments are ignored: the context saved by sendEvent is made active again, and the
        // result is always false.
        XmlCursor current = this.context;

        final boolean performAction = false;

        this.context = current;
        this.context.makeActive();
        return performAction;
    }

    @Override
    public final int moveNextChild(XmlCursor context)
            throws IOException {
        // The end tag is read only under a non-empty parent deeper than level 2; 0 is always
        // returned, as no child is ever set up.
        if (!context.levels[context.elementLevel -1].element.elementEmpty && (context.elementLevel > 2))
            context.readElementEnd(false);

        return 0;
    }

}
