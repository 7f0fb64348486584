/*
 * Reads and writes an element with four string attributes, t, b, l and r, and two repeatable kinds
 * of child element. sendEvent records the cursor and hands the start to a registered drawing-main
 * listener, also saving that listener on the parse state, or else to the generic handler. unbind
 * and write turn top, bottom, left and right back into attributes in the element's shared buffer.
 * moveNextChild is a resumable state machine kept in the ParseState: each call reads the next
 * child, accepts zero or more kind 2024 children followed by zero or more kind 2025 children, and
 * sets up each accepted child with its transform type. clone gives a copy with no cursor attached.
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

public final class RectHandler implements Cloneable, CursorState {
        final MS2010DrawingMainTransform transform;

        public boolean pending;
        public boolean modified;
        private boolean initialized = false;
        /**
         * Value of attribute t; null still writes the attribute, with an empty value.
         */
        public String top;
        public String bottom;
        public String left;
        public String right;

        /**
         * Set by sendEvent; unbind and resolveRef both dereference it, so they need sendEvent to
         * have run first.
         */
        public XmlCursor context;

        public RectHandler(MS2010DrawingMainTransform t) {
                this.transform = t;
        }

        public RectHandler() {
                transform = null;
        }

        @Override
        public final void readData(XmlCursor xc) throws IOException {
                // Only drops a pending write; this method does not read the attributes.
                pending = false;
        }

        @Override
        public boolean isModified() {
                return (modified);
        }

        @Override
        public final void unbind() throws IOException {
                // Writes only when a caller has set pending, and clears the flag first, so
                // repeated calls write once.
                if (!pending) {
                        return;
                }
                pending = false;
                XmlCursor xc = context;

                ElementInfo ei = xc.levels[xc.elementLevel].element;
                // se and ei refer to the same current-level element, which receives the rewritten
                // attributes after its buffer is protected.
                ElementInfo se = xc.levels[xc.elementLevel].element;
                xc.protectBuffer(ei.buf);
                writeAttributes(xc, se, ei);
        }

        @Override
        public final void write(TransformLookup mn, NamespaceResolver nr, XmlNamespace ns, String name,
                        ElementInfo ei) throws IOException {
                // Starts from a reset element: the name is written at offset 0, then any prefix,
                // then the four attributes.
                ei.reset();
                ei.elementOffset = 0;
                ei.buf.append(name);
                ei.elementLength = ei.buf.length();
                ei.elementNamespace = ns;
                // Namespaces are compared by reference; a non-default namespace appends its mapped
                // prefix after the name, so name "rect" with prefix "p" gives prefixOffset 4 and
                // prefixLength 1.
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
                // Resetting the count makes slots be overwritten from index 0. Slots are created
                // by newAttribute only when empty and are reused on later calls.
                ei.attributeCount = 0;
                // Four attributes are always written, in the order t, b, l, r, so ei.attributes
                // must hold at least four slots.
                if (ei.attributes[ei.attributeCount] == null) {
                        ei.attributes[ei.attributeCount] = ei.newAttribute();
                }
                ai = ei.attributes[ei.attributeCount];
                ei.attributeCount++;
                ai.kind = 0;
                buf = ei.buf;
                // Each attribute's value is appended before its name: with a buffer length of 20
                // and top "10", valueOffset is 20, valueLength 2, nameOffset 22 and nameLength 1.
                ai.valueOffset = buf.length();
                if (top != null) buf.append(top);
                ai.valueLength = buf.length() - ai.valueOffset;
                ai.nameOffset = buf.length();
                buf.append("t");
                ai.nameLength = buf.length() - ai.nameOffset;
                // Attribute names carry no prefix and are marked with the unknown namespace, so
                // they are written unqualified.
                ai.prefixLength = 0;
                ai.namespace = XmlNamespace.unknownNamespace;
                if (ei.attributes[ei.attributeCount] == null) {
                        ei.attributes[ei.attributeCount] = ei.newAttribute();
                }
                ai = ei.attributes[ei.attributeCount];
                ei.attributeCount++;
                ai.kind = 0;
                buf = ei.buf;
                ai.valueOffset = buf.length();
                // A null bottom writes valueLength 0, but the attribute named b is still added.
                if (bottom != null) buf.append(bottom);
                ai.valueLength = buf.length() - ai.valueOffset;
                ai.nameOffset = buf.length();
                buf.append("b");
                ai.nameLength = buf.length() - ai.nameOffset;
                ai.prefixLength = 0;
                ai.namespace = XmlNamespace.unknownNamespace;
                if (ei.attributes[ei.attributeCount] == null) {
                        ei.attributes[ei.attributeCount] = ei.newAttribute();
                }
                ai = ei.attributes[ei.attributeCount];
                ei.attributeCount++;
                ai.kind = 0;
                buf = ei.buf;
                ai.valueOffset = buf.length();
                if (left != null) buf.append(left);
                ai.valueLength = buf.length() - ai.valueOffset;
                ai.nameOffset = buf.length();
                buf.append("l");
                ai.nameLength = buf.length() - ai.nameOffset;
                ai.prefixLength = 0;
                ai.namespace = XmlNamespace.unknownNamespace;
                // The last slot holds r; after it attributeCount is 4 whatever the field values
                // are.
                if (ei.attributes[ei.attributeCount] == null) {
                        ei.attributes[ei.attributeCount] = ei.newAttribute();
                }
                ai = ei.attributes[ei.attributeCount];
                ei.attributeCount++;
                ai.kind = 0;
                buf = ei.buf;
                ai.valueOffset = buf.length();
                if (right != null) buf.append(right);
                ai.valueLength = buf.length() - ai.valueOffset;
                ai.nameOffset = buf.length();
                buf.append("r");
                ai.nameLength = buf.length() - ai.nameOffset;
                ai.prefixLength = 0;
                ai.namespace = XmlNamespace.unknownNamespace;
        }

        @Override
        public final Object clone() {
                try {
                        // Object.clone copies the fields shallowly, and the copy's context is
                        // cleared so it is not tied to a cursor. The Error is reached only if
                        // clone refuses, which Object.clone does not do for a Cloneable class.
                        RectHandler clone = (RectHandler) super.clone();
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
                // Saved so that unbind and resolveRef can reach the same cursor later.
                this.context = xc;
                ParseState ps = xc.levels[xc.elementLevel];
                ElementEventListener cs = xc.getEventHandler(XmlNamespace.ms_2010_drawing_main);
                if (cs != null) {
                        ((net.solbero.transform.xsd.ms2010.drawing.main.DrawingMainEventHandler) cs).onStart(ps.elementId,
                                        ps.element, this);
                        // The listener is stored as the level's namespace handler only on this
                        // path; on the generic path the field is left as it was.
                        ps.namespaceHandler = cs;
                } else {
                        xc.eventHandler.startElement(ps.element);
                }
        }

        @Override
        public final void sendEndEvent(XmlCursor xc) throws IOException {
                ParseState ps = xc.levels[xc.elementLevel];
                ElementEventListener cs = xc.getEventHandler(XmlNamespace.ms_2010_drawing_main);
                // The end goes to the listener's rect-specific end callback if one is registered,
                // otherwise to the generic endElement.
                if (cs != null) {
                        ((net.solbero.transform.xsd.ms2010.drawing.main.DrawingMainEventHandler) cs).onEndRectHandler(ps.elementId,
                                        ps.element);
                } else {
                        xc.eventHandler.endElement(ps.element);
                }
        }

        @Override
        public boolean resolveRef(XmlCursor x, int id, StreamState ps) throws IOException {
                // Ignores its arguments, reactivates the cursor saved by sendEvent, and always
                // reports false.
                XmlCursor xc = context;
                boolean readData = false;
                this.context = xc;
                this.context.makeActive();
                return (readData);
        }

        @Override
        public final int moveNextChild(XmlCursor xc) throws IOException {
                int result = -1;
                ParseState ps = xc.levels[xc.elementLevel];
                // An empty enclosing element has no children to read, so 0 is returned without
                // reading.
                if (xc.levels[xc.elementLevel - 1].element.elementEmpty) {
                        return (0);
                }
                // Reads the next child; the same three codes are passed again to every
                // invalidElement call below. A null result ends the walk with 0.
                ElementInfo ei = xc.readElementWithMC(transform, false, 16100, 16101, 16102);
                if (ei == null) {
                        return (0);
                }
                ps.inPreorder = false;
                // states 4/5 walk the repeated 2024 children, states 7/8 the repeated 2025 children
                while (result < 0) {
                        // The loop runs until result is non-negative, so it ends on setupElement's
                        // result or on a 0. Example with two 2024 children then one 2025 child,
                        // starting in state 1: the first call saves elementIndex, sets index 0 and
                        // state 5, then sets up the first child in state 4. The second call raises
                        // index to 1 and sets up the next child. The third call sees 2025,
                        // restores index, passes through state 6 into 8 and sets up the child in
                        // state 7. The fourth call reaches the end and returns 0 from state 0.
                        switch (ps.elementState) {
                                case 0:
                                        // State 0 means no more children are expected: the end of
                                        // children returns 0, and any other element goes to
                                        // invalidElement, which supplies the next ei for the next
                                        // loop turn.
                                        if (ei == ElementInfo.NOELEMENT) {
                                                result = 0;
                                                break;
                                        }
                                        ei = xc.invalidElement(ei, 16100, 16101, 16102);
                                        break;
                                case 1:
                                        // Only entry through state 1 records recovery state 2 and
                                        // index 0, then it falls into the setup shared with states
                                        // 2 and 3.
                                        ps.recoveryState = 2;
                                        ps.recoveryIndex = 0;
                                case 2:
                                case 3:
                                        // The caller's elementIndex is saved in saveCount2 so the
                                        // per-kind count can start at 0; it is restored when the
                                        // run of this kind ends.
                                        ps.saveCount2 = ps.elementIndex;
                                        ps.elementIndex = 0;
                                        ps.elementState = 5;
                                        break;
                                case 4:
                                        // State 4 is reached after a child was set up, so the
                                        // count rises by one before the next element is checked.
                                        ps.elementIndex++;
                                case 5:
                                        // Any element other than 2024, including the end of
                                        // children, ends the 2024 run: the index is restored and
                                        // state 6 begins the 2025 run with the same ei.
                                        if (ei.elementKind != 2024) {
                                                ps.elementIndex = ps.saveCount2;
                                                ps.elementState = 6;
                                                break;
                                        }
                                        if (ei == ElementInfo.NOELEMENT) {
                                                // The end of children inside a run is logged as an
                                                // invalid end and flagged on the scrub context when
                                                // present, then state 0 finishes the walk.
                                                if (xc.hasLogger()) {
                                                        xc.getLogger().logWarning("The element '" + xc.getFullPath()
                                                                        + "' ended invalidly");
                                                }
                                                if (xc.hasScrubContext()) {
                                                        xc.getScrubContext().hasInvalidXML = true;
                                                }
                                                ps.elementState = 0;
                                                break;
                                        }
                                        if (ei.elementKind != 2024) {
                                                ei = xc.invalidElement(ei, 16100, 16101, 16102);
                                                break;
                                        }
                                        // An unqualified element of the right kind is still
                                        // invalid and is replaced through invalidElement.
                                        if (!ei.qualified) {
                                                ei = xc.invalidElement(ei, 16100, 16101, 16102);
                                                break;
                                        }
                                        // State 4 is set before setupElement, so the next call
                                        // resumes by counting this child.
                                        ps.elementState = 4;
                                        result = xc.setupElement(2024, transform.pictureEffectBackgroundRemovalForegroundMarkType);
                                        break;
                                case 6:
                                        // Begins the 2025 run the same way: the outer index is
                                        // saved and the count is reset.
                                        ps.saveCount2 = ps.elementIndex;
                                        ps.elementIndex = 0;
                                        ps.elementState = 8;
                                        break;
                                case 7:
                                        ps.elementIndex++;
                                case 8:
                                        // A non-2025 element ends the run; returning to state 0
                                        // means any later element is treated as invalid or, at the
                                        // end, returns 0.
                                        if (ei.elementKind != 2025) {
                                                ps.elementIndex = ps.saveCount2;
                                                ps.elementState = 0;
                                                break;
                                        }
                                        if (ei == ElementInfo.NOELEMENT) {
                                                if (xc.hasLogger()) {
                                                        xc.getLogger().logWarning("The element '" + xc.getFullPath()
                                                                        + "' ended invalidly");
                                                }
                                                if (xc.hasScrubContext()) {
                                                        xc.getScrubContext().hasInvalidXML = true;
                                                }
                                                ps.elementState = 0;
                                                break;
                                        }
                                        if (ei.elementKind != 2025) {
                                                ei = xc.invalidElement(ei, 16100, 16101, 16102);
                                                break;
                                        }
                                        if (!ei.qualified) {
                                                ei = xc.invalidElement(ei, 16100, 16101, 16102);
                                                break;
                                        }
                                        // State 7 makes the next call count this child before
                                        // checking the following element.
                                        ps.elementState = 7;
                                        result = xc.setupElement(2025, transform.pictureEffectBackgroundRemovalBackgroundMarkType);
                                        break;
                                default:
                                        // An unknown state is reset to 0, so the next loop turn
                                        // treats the element as unexpected.
                                        xc.levels[xc.elementLevel].elementState = 0;
                        }
                }
                return (result);
        }
}
