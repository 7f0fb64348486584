/*
 * Reads and writes an element that has no children and up to two attributes: trans, a string, and
 * detail, an int. sendEvent records the cursor and gives the start to a registered drawing-main
 * listener, which is then saved on the parse state, or else to the generic handler. When pending
 * is set, unbind rewrites the attributes into the current element. write builds the element fresh
 * from a name and namespace. Only attributes whose has-flag is set are written.
 */
package net.solbero.transform.xsd.ms2010.drawing.main;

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

public final class TransDetailHandler implements Cloneable, CursorState {
        final MS2010DrawingMainTransform transform;

        public boolean pending;
        public boolean modified;
        private boolean initialized = false;
        /**
         * Written as attribute trans only while hasTrans is true; a null value with hasTrans set
         * gives an empty value.
         */
        public String transValue;
        public boolean hasTrans;
        /**
         * Written as decimal text in attribute detail, and only while hasDetail is true.
         */
        public int detailValue;
        public boolean hasDetail;

        /**
         * Set by sendEvent and used by unbind and resolveRef, which therefore depend on sendEvent
         * having run.
         */
        public XmlCursor context;

        public TransDetailHandler(MS2010DrawingMainTransform t) {
                this.transform = t;
        }

        public TransDetailHandler() {
                transform = null;
        }

        @Override
        public final void readData(XmlCursor xc) throws IOException {
                // Only clears pending; the attributes are not read by this method.
                pending = false;
        }

        @Override
        public boolean isModified() {
                return (modified);
        }

        @Override
        public final void unbind() throws IOException {
                // The rewrite happens once per pending request, since the flag is cleared before
                // writing.
                if (!pending) {
                        return;
                }
                pending = false;
                XmlCursor xc = context;

                ElementInfo ei = xc.levels[xc.elementLevel].element;
                // Both names refer to the current level's element, whose attributes are replaced
                // after its buffer is protected.
                ElementInfo se = xc.levels[xc.elementLevel].element;
                xc.protectBuffer(ei.buf);
                writeAttributes(xc, se, ei);
        }

        @Override
        public final void write(TransformLookup mn, NamespaceResolver nr, XmlNamespace ns, String name,
                        ElementInfo ei) throws IOException {
                // The element is rebuilt from a reset state, with the name at offset 0 and an
                // optional prefix after it.
                ei.reset();
                ei.elementOffset = 0;
                ei.buf.append(name);
                ei.elementLength = ei.buf.length();
                ei.elementNamespace = ns;
                // Reference equality with the default namespace skips the prefix; otherwise the
                // mapped prefix is appended and its offset and length are recorded.
                if (ei.elementNamespace == ei.defaultNamespace) {
                        ei.prefixLength = 0;
                } else {
                        String prefix = ei.mapNamespace(ei.elementNamespace, nr);
                        ei.prefixOffset = ei.buf.length();
                        ei.buf.append(prefix);
                        ei.prefixLength = ei.buf.length() - ei.prefixOffset;
                }
                writeAttributes(mn, nr, ei);
        }

        public final void writeAttributes(TransformLookup mn, NamespaceResolver nr, ElementInfo ei) throws IOException {
                ei.modified = true;
                ElementInfo.AttributeInfo ai = null;
                StringBuffer buf = null;
                // The count restarts at 0, so the element ends up with 0, 1 or 2 attributes
                // depending on the flags. For example, hasTrans false and hasDetail true put
                // detail into slot 0.
                ei.attributeCount = 0;
                if (hasTrans) {
                        if (ei.attributes[ei.attributeCount] == null) {
                                ei.attributes[ei.attributeCount] = ei.newAttribute();
                        }
                        ai = ei.attributes[ei.attributeCount];
                        ei.attributeCount++;
                        ai.kind = 0;
                        buf = ei.buf;
                        // The value is appended before the name: with a buffer length of 8 and
                        // transValue "x", valueOffset is 8, valueLength 1, nameOffset 9 and
                        // nameLength 5.
                        ai.valueOffset = buf.length();
                        if (transValue != null) buf.append(transValue);
                        ai.valueLength = buf.length() - ai.valueOffset;
                        ai.nameOffset = buf.length();
                        buf.append("trans");
                        ai.nameLength = buf.length() - ai.nameOffset;
                        ai.prefixLength = 0;
                        ai.namespace = XmlNamespace.unknownNamespace;
                }
                if (hasDetail) {
                        if (ei.attributes[ei.attributeCount] == null) {
                                ei.attributes[ei.attributeCount] = ei.newAttribute();
                        }
                        ai = ei.attributes[ei.attributeCount];
                        ei.attributeCount++;
                        ai.kind = 0;
                        buf = ei.buf;
                        ai.valueOffset = buf.length();
                        // With detailValue 15 appended at a buffer length of 30, valueOffset is 30
                        // and valueLength 2, and then "detail" follows at offset 32.
                        buf.append(detailValue);
                        ai.valueLength = buf.length() - ai.valueOffset;
                        ai.nameOffset = buf.length();
                        buf.append("detail");
                        ai.nameLength = buf.length() - ai.nameOffset;
                        ai.prefixLength = 0;
                        ai.namespace = XmlNamespace.unknownNamespace;
                }
        }

        @Override
        public final Object clone() {
                try {
                        // Object.clone makes a shallow copy and clears its context so the copy has
                        // no cursor. The catch cannot fire for a Cloneable class, so the Error is
                        // not reached.
                        TransDetailHandler clone = (TransDetailHandler) super.clone();
                        clone.context = null;
                        return (clone);
                } catch (CloneNotSupportedException e) {
                }
                throw new Error("Can't happen???");
        }

        @Override
        public void setVariables(XmlCursor xc) throws IOException {
        }

        @Override
        public final void sendEvent(XmlCursor xc) throws IOException {
                this.context = xc;
                ParseState ps = xc.levels[xc.elementLevel];
                ElementEventListener cs = xc.getEventHandler(XmlNamespace.ms_2010_drawing_main);
                if (cs != null) {
                        ((net.solbero.transform.xsd.ms2010.drawing.main.DrawingMainEventHandler) cs).onStart(ps.elementId,
                                        ps.element, this);
                        // Keeps the listener on this level as its namespace handler; the generic
                        // path does not set it.
                        ps.namespaceHandler = cs;
                } else {
                        xc.eventHandler.startElement(ps.element);
                }
        }

        @Override
        public final void sendEndEvent(XmlCursor xc) throws IOException {
                ParseState ps = xc.levels[xc.elementLevel];
                ElementEventListener cs = xc.getEventHandler(XmlNamespace.ms_2010_drawing_main);
                // The end reaches the listener's end callback for this handler, or the generic
                // endElement when no listener is registered.
                if (cs != null) {
                        ((net.solbero.transform.xsd.ms2010.drawing.main.DrawingMainEventHandler) cs).onEndTransDetailHandler(ps.elementId,
                                        ps.element);
                } else {
                        xc.eventHandler.endElement(ps.element);
                }
        }

        @Override
        public boolean resolveRef(XmlCursor x, int id, StreamState ps) throws IOException {
                // Reactivates the cursor saved by sendEvent, ignoring the given cursor and id, and
                // always returns false.
                XmlCursor xc = context;
                boolean readData = false;
                this.context = xc;
                this.context.makeActive();
                return (readData);
        }

        @Override
        public final int moveNextChild(XmlCursor xc) throws IOException {
                // There are no child elements: the end tag is read only when the enclosing element
                // is not empty and the level is above 2, and 0 is always returned.
                if ((!xc.levels[xc.elementLevel - 1].element.elementEmpty) && (xc.elementLevel > 2)) {
                        xc.readElementEnd(false);
                }
                return (0);
        }
}
