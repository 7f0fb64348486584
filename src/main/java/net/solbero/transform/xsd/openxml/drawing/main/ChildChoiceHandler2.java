/*
 * Handles an attribute-less drawing-main element. moveNextChild checks its children in order: an
 * optional element of kind 2054, then optionally one element of kind 2042 or 2043, then the end.
 * sendEvent stores the cursor in context and passes the start event to a registered drawing-main
 * listener or to the cursor's generic handler; sendEndEvent routes the end the same way. write and
 * unbind rebuild the element through writeAttributes, which only clears the attribute list. Each
 * matched child is passed to setupElement with a handler taken from transform.
 */
package net.solbero.transform.xsd.openxml.drawing.main;
import net.solbero.core.xml.TransformLookup;

import java.io.IOException;

import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.XmlNamespace;

public final class ChildChoiceHandler2 implements Cloneable, CursorState {

    /*-- Initialization --*/
    final DrawingMainTransform transform;

    /**
     * transform supplies choiceLeadHandler, effectListType and effectContainerType to
     * moveNextChild. The no-argument constructor leaves it null.
     */
    public ChildChoiceHandler2(final DrawingMainTransform transform) {
        this.transform = transform;
    }

    public ChildChoiceHandler2() {
        this.transform = null;
    }

    /*-- XMLElementHandler fields --*/
    public boolean bound;

    private boolean initialized = false;

    public boolean modified;
    public boolean isModified() {
        return this.modified;
    }

    /**
     * Set by sendEvent and cleared in clones. unbind and resolveRef dereference it, so they need
     * sendEvent to have run first.
     */
    public XmlCursor context;

    /*-- Lazy attribute Reader --*/
    public final void readData(final XmlCursor cs) throws IOException {
        // There are no attributes to parse, so this only clears bound. With bound false, unbind
        // returns immediately.
        this.bound = false;
    }

    /*-- Lazy attribute Writer --*/
    public final void unbind() throws IOException {
        // Returns unless bound is set. Otherwise it clears the flag, calls protectBuffer on the
        // element's buffer and rewrites the attribute list, which here leaves it empty.
        if (!this.bound)
            return;
        this.bound = false;
        final XmlCursor cs = this.context;
        final ElementInfo element = cs.levels[cs.elementLevel].element;
        final ElementInfo rewriteElement = cs.levels[cs.elementLevel].element;
        cs.protectBuffer(element.buf);
        this.writeAttributes(cs, rewriteElement, element);
    }

    /*-- Write Element --*/
    public final void write(final TransformLookup ws, final NamespaceResolver ns, final XmlNamespace namespace, final String name, final ElementInfo element) throws IOException {
        element.reset();
        element.elementOffset = 0;
        /*-- 写入元素名 --*/
        element.buf.append(name);
        // The name starts at offset 0, so its length is the buffer length right after the append.
        element.elementLength = element.buf.length();
        element.elementNamespace = namespace;
        // A prefix is appended only when the namespace differs from the element's default. A
        // 3-character name with a 2-character prefix gives prefixOffset 3 and prefixLength 2.
        if (element.elementNamespace == element.defaultNamespace) {
            element.prefixLength = 0;
        }
        else {
            final String prefix = element.mapNamespace(element.elementNamespace, ns);
            element.prefixOffset = element.buf.length();
            element.buf.append(prefix);
            element.prefixLength = element.buf.length() - element.prefixOffset;
        }
        /*-- 写入 attributes --*/
        this.writeAttributes(ws, ns, element);
    }

    /**
     * Marks the element modified and sets attributeCount to 0, so a rewritten element carries no
     * attributes. Slot objects in the attributes array are left in place.
     */
    public final void writeAttributes(final TransformLookup ws, final NamespaceResolver ns, final ElementInfo element) throws IOException {
        element.modified = true;
        Object rewriteElement = null;
        element.attributeCount = 0;
    }

    /**
     * Shallow copy with context cleared, so the copy must go through sendEvent before unbind or
     * resolveRef.
     */
    public final Object clone() {
        try {
            final ChildChoiceHandler2 clone = (ChildChoiceHandler2) super.clone();
            clone.context = null;
            return clone;
        }
        catch (CloneNotSupportedException ex) {
            throw new Error("Can't happen???");
        }
    }

    public void setVariables(final XmlCursor cs) throws IOException {
    }

    public final void sendEvent(final XmlCursor cs) throws IOException {
        // The cursor is stored before dispatch, so the listener that receives this handler sees it
        // already bound to the cursor.
        this.context = cs;
        final ParseState level = cs.levels[cs.elementLevel];
        final ElementEventListener childEventHandler = cs.getEventHandler(XmlNamespace.openxml_drawing_main);
        // When a drawing-main listener is registered, it gets the element id, the element and this
        // handler, and is saved on the level. Otherwise the cursor's generic startElement is
        // called.
        if (childEventHandler != null) {
            ((DrawingMainHandler) childEventHandler).handle(level.elementId, level.element, this);
            level.namespaceHandler = childEventHandler;
        }
        else {
            cs.eventHandler.startElement(level.element);
        }
    }

    public final void sendEndEvent(final XmlCursor cs) throws IOException {
        final ParseState level = cs.levels[cs.elementLevel];
        // Uses the same listener lookup as sendEvent, choosing between the listener's end callback
        // and the generic endElement.
        final ElementEventListener namespaceHandler = cs.getEventHandler(XmlNamespace.openxml_drawing_main);
        if (namespaceHandler != null) {
            ((DrawingMainHandler) namespaceHandler).enterChildChoiceHandler2(level.elementId, level.element);
        }
        else {
            cs.eventHandler.endElement(level.element);
        }
    }

    /**
     * Always returns false. It only calls makeActive on the cursor stored by sendEvent and ignores
     * its arguments.
     */
    public boolean resolveRef(final XmlCursor cs, final int ids, final StreamState ec) throws IOException {
        final XmlCursor current = this.context;
        final boolean resolveRef = false;
        this.context = current;
        this.context.makeActive();
        return resolveRef;
    }

    // Steps through the child sequence; returns the setup result for the next child, or 0 at the end.
    public final int moveNextChild(final XmlCursor cs) throws IOException {
        ElementInfo element = null;
        int action = -1;
        final ParseState level = cs.levels[cs.elementLevel];
        // If the element recorded one level up is empty, 0 is returned without reading.
        if (cs.levels[cs.elementLevel - 1].element.elementEmpty)
            return 0;
        element = cs.readElementWithMC(this.transform, false, 9275, 9276, 9277);
        // A null read also ends with 0, while NOELEMENT is the end marker that state 0 turns into
        // action 0.
        if (element == null)
            return 0;
        level.inPreorder = false;
        // Loops until some case sets a non-negative action. Trace from state 2 for a 2054 child
        // followed by a 2043 child: state 2 sets up 2054 and moves to 4. The next call, in state
        // 4, maps 2043 to state 6, which sets it up and moves to 0. The call after that returns 0
        // on NOELEMENT.
        while (action < 0) {
            switch (level.elementState) {
                case 0: {
                    if (element == ElementInfo.NOELEMENT) {
                        action = 0;
                        continue;
                    }
                    element = cs.invalidElement(element, 9275, 9276, 9277);
                    continue;
                }
                // State 1 records the recovery fields and falls through into the state 2 and 3
                // check.
                case 1: {
                    level.recoveryState = 2;
                    level.recoveryIndex = 0;
                }
                case 2:
                case 3: {
                    // Without a 2054 child, elementIndex is restored from saveCount2, and state 4
                    // examines the same element as a possible choice.
                    if (element.elementKind != 2054) {
                        level.elementIndex = level.saveCount2;
                        level.elementState = 4;
                        continue;
                    }
                    if (element == ElementInfo.NOELEMENT) {
                        if (cs.hasLogger()) {
                            cs.getLogger().logWarning("The element '" + cs.getFullPath() + "' ended invalidly");
                        }
                        if (cs.hasScrubContext()) {
                            cs.getScrubContext().hasInvalidXML = true;
                        }
                        level.elementState = 0;
                        continue;
                    }
                    else {
                        if (element.elementKind == 2054) {
                            if (!element.qualified) {
                                element = cs.invalidElement(element, 9275, 9276, 9277);
                                continue;
                            }
                            // After the 2054 child, state 4 is next, so the following element is
                            // tested against the choice.
                            level.elementState = 4;
                            action = cs.setupElement(2054, this.transform.choiceLeadHandler);
                            continue;
                        }
                        else {
                            element = cs.invalidElement(element, 9275, 9276, 9277);
                            continue;
                        }
                    }
                }
                // State 4 does not consume the element. mapElementState only picks the branch, and
                // any kind other than 2042 or 2043 leads to state 0, where only the end is
                // accepted.
                case 4: {
                    level.elementState = this.mapElementState(cs, element);
                    continue;
                }
                case 5: {
                    // An end marker here logs a warning and flags invalid XML in the scrub context
                    // when those exist. An unqualified element goes to invalidElement.
                    if (element == ElementInfo.NOELEMENT) {
                        if (cs.hasLogger()) {
                            cs.getLogger().logWarning("The element '" + cs.getFullPath() + "' ended invalidly");
                        }
                        if (cs.hasScrubContext()) {
                            cs.getScrubContext().hasInvalidXML = true;
                        }
                        level.elementState = 0;
                        continue;
                    }
                    else {
                        if (element.elementKind == 2042) {
                            if (!element.qualified) {
                                element = cs.invalidElement(element, 9275, 9276, 9277);
                                continue;
                            }
                            // Only one branch of the choice is taken: after the 2042 child the
                            // state returns to 0, which accepts only the end.
                            level.elementState = 0;
                            action = cs.setupElement(2042, this.transform.effectListType);
                            continue;
                        }
                        else {
                            element = cs.invalidElement(element, 9275, 9276, 9277);
                            continue;
                        }
                    }
                }
                case 6: {
                    if (element == ElementInfo.NOELEMENT) {
                        if (cs.hasLogger()) {
                            cs.getLogger().logWarning("The element '" + cs.getFullPath() + "' ended invalidly");
                        }
                        if (cs.hasScrubContext()) {
                            cs.getScrubContext().hasInvalidXML = true;
                        }
                        level.elementState = 0;
                        continue;
                    }
                    else {
                        if (element.elementKind == 2043) {
                            if (!element.qualified) {
                                element = cs.invalidElement(element, 9275, 9276, 9277);
                                continue;
                            }
                            // As with 2042, after the 2043 child only the end of the element is
                            // accepted.
                            level.elementState = 0;
                            action = cs.setupElement(2043, this.transform.effectContainerType);
                            continue;
                        }
                        else {
                            element = cs.invalidElement(element, 9275, 9276, 9277);
                            continue;
                        }
                    }
                }
                // An unknown state is reset to 0, which accepts only the end.
                default: {
                    cs.levels[cs.elementLevel].elementState = 0;
                    continue;
                }
            }
        }
        return action;
    }

    /**
     * Java matches the 2042 and 2043 labels regardless of their order after default: 2042 gives 5,
     * 2043 gives 6, and every other kind gives 0.
     */
    private int mapElementState(final TransformLookup cs, final ElementInfo element) throws IOException {
        switch (element.elementKind) {
            default:
                return 0;
            case 2042:
                return 5;
            case 2043:
                return 6;
        }
    }
}
