/*
 * Handles an XML element whose only content is a single int, both when it is parsed and when it is
 * written back. While parsing, sendEvent stores the cursor in context and passes the start either
 * to a registered drawing-main listener or to the cursor's generic handler, along with any simple
 * text. readData clears pending and lets the cursor read the text. If pending is set later, unbind
 * appends value as new simple content to the current element, while write builds a complete
 * element (name, optional prefix, content) into a given ElementInfo.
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

public final class IntValueHandler implements CursorState {
        /**
         * Appended to the buffer as decimal text by writeContent, so -42 becomes the three
         * characters "-42".
         */
        public int value;
        /**
         * Set by sendEvent and read by unbind, so unbind needs sendEvent to have run first on the
         * same cursor.
         */
        public XmlCursor context;
        /**
         * When true, unbind writes value into the current element; readData and unbind both clear
         * it, so a second unbind does nothing.
         */
        public boolean pending;
        public boolean modified;
        MS2010DrawingMainTransform transform;

        public IntValueHandler(MS2010DrawingMainTransform t) {
                this.transform = t;
        }

        public IntValueHandler() {
                this(null);
        }

        @Override
        public void readData(XmlCursor xc) throws IOException {
                // Reading content from the stream drops any pending write, so a later unbind will
                // not replace what was just read.
                pending = false;
                xc.readSimpleContent();
        }

        @Override
        public boolean isModified() {
                return (modified);
        }

        @Override
        public void unbind() throws IOException {
                if (!pending) {
                        return;
                }
                pending = false;
                XmlCursor xc = context;

                // The element at the cursor's current level is the one sendEvent reported, as long
                // as the cursor has not moved since.
                ElementInfo ei = xc.levels[xc.elementLevel].element;
                xc.protectBuffer(ei.buf);
                writeContent(xc, ei);
        }

        public void writeContent(TransformLookup mn, ElementInfo ei) throws IOException {
                ei.modified = true;
                StringBuffer buf = null;
                buf = ei.buf;
                // Records where the new text sits in the shared buffer: with a buffer length of 9
                // and value 120, simpleContentOffset is 9 and simpleContentLength is 3.
                ei.simpleContentOffset = ei.buf.length();
                buf.append(value);
                ei.simpleContentLength = ei.buf.length() - ei.simpleContentOffset;
        }

        @Override
        public void write(TransformLookup mn, NamespaceResolver nr, XmlNamespace ns, String name, ElementInfo ei)
                        throws IOException {
                ei.reset();
                // The name is appended first and elementOffset is fixed at 0, so the name is taken
                // to start the buffer once reset has run.
                ei.elementOffset = 0;
                ei.buf.append(name);
                ei.elementLength = ei.buf.length();
                ei.elementNamespace = ns;
                // Namespaces are compared by reference. On a match no prefix is stored; otherwise
                // the mapped prefix follows the name, so name "x" with prefix "p" gives
                // prefixOffset 1 and prefixLength 1.
                if (ei.elementNamespace == ei.defaultNamespace) {
                        ei.prefixLength = 0;
                } else {
                        String prefix = ei.mapNamespace(ei.elementNamespace, nr);
                        ei.prefixOffset = ei.buf.length();
                        ei.buf.append(prefix);
                        ei.prefixLength = ei.buf.length() - ei.prefixOffset;
                }
                writeContent(mn, ei);
        }

        @Override
        public void sendEvent(XmlCursor xc) throws IOException {
                this.context = xc;
                ParseState ps = xc.levels[xc.elementLevel];
                ElementInfo ei = ps.element;
                // A listener registered for the drawing-main namespace takes the start event and
                // receives this handler, so it can read or set value; the generic handler is used
                // only when none is registered.
                ElementEventListener cs = xc.getEventHandler(XmlNamespace.ms_2010_drawing_main);
                if (cs != null) {
                        ((net.solbero.transform.xsd.ms2010.drawing.main.DrawingMainEventHandler) cs).onStart(ps.elementId, ei,
                                        this);
                } else {
                        xc.eventHandler.startElement(ei);
                        // A text event is sent only when content was read or written; a length of
                        // zero sends none.
                        if (ei.simpleContentLength > 0) {
                                xc.eventHandler.text(ei.buf, ei.simpleContentOffset, ei.simpleContentLength);
                        }
                }
        }

        @Override
        public void sendEndEvent(XmlCursor xc) throws IOException {
                ParseState ps = xc.levels[xc.elementLevel];
                ElementEventListener cs = xc.getEventHandler(XmlNamespace.ms_2010_drawing_main);
                if (cs != null) {
                        ((net.solbero.transform.xsd.ms2010.drawing.main.DrawingMainEventHandler) cs).onEndIntValueHandler(ps.elementId,
                                        ps.element);
                } else {
                        xc.eventHandler.endElement(ps.element);
                }
        }

        @Override
        public void setVariables(XmlCursor xc) {
        }

        @Override
        public int moveNextChild(XmlCursor xc) throws IOException {
                // The element has no child elements. The end tag is read here only when the
                // enclosing element is not empty and the cursor is deeper than level 2, and 0 is
                // returned so that no child is set up.
                if ((!xc.levels[xc.elementLevel - 1].element.elementEmpty) && (xc.elementLevel > 2)) {
                        xc.readElementEnd(false);
                }
                return (0);
        }

        @Override
        public boolean resolveRef(XmlCursor x, int id, StreamState ps) {
                return (false);
        }
}
