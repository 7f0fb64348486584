/*
 * Handles an attribute-less drawing-main element. moveNextChild accepts an optional child of kind
 * 3098, then an optional child of kind 3099, then the end of the element. sendEvent stores the
 * cursor in context and passes the start event either to a registered drawing-main listener, which
 * is then saved on the parse level, or to the cursor's generic handler; sendEndEvent routes the
 * end the same way. Each matched child is set up with a handler from transform. write and unbind
 * rebuild the element through writeAttributes, which leaves no attributes.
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

public final class ExtensionChoiceHandler implements Cloneable, CursorState {

    /*-- Initialization --*/
    final DrawingMainTransform transform;

    /**
     * transform provides extensionHeadHandler and extensionTailHandler to moveNextChild. The
     * no-argument constructor leaves it null.
     */
    public ExtensionChoiceHandler(final DrawingMainTransform transform) {
        this.transform = transform;
    }

    public ExtensionChoiceHandler() {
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
     * Set by sendEvent and cleared in clones. unbind and resolveRef dereference it, so sendEvent
     * must come first.
     */
    public XmlCursor context;

    /*-- Lazy attribute Reader --*/
    public final void readData(final XmlCursor cs) throws IOException {
        // There are no attributes to read, so this only clears bound, which makes unbind a no-op.
        this.bound = false;
    }

    /*-- Lazy attribute Writer --*/
    public final void unbind() throws IOException {
        // Returns unless bound is set. Otherwise it clears the flag, calls protectBuffer on the
        // element's buffer and rewrites the attributes, which leaves the list empty.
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
        // The name starts at offset 0, so the buffer length after the append is the name length.
        element.elementLength = element.buf.length();
        element.elementNamespace = namespace;
        // A prefix goes after the name only when the namespace is not the element's default. A
        // 5-character name with a 1-character prefix gives prefixOffset 5 and prefixLength 1.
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
     * Marks the element modified and sets attributeCount to 0, so the element is written with no
     * attributes.
     */
    public final void writeAttributes(final TransformLookup ws, final NamespaceResolver ns, final ElementInfo element) throws IOException {
        element.modified = true;
        Object rewriteElement = null;
        element.attributeCount = 0;
    }

    /**
     * Shallow copy with context cleared, so the copy needs sendEvent before unbind or resolveRef.
     */
    public final Object clone() {
        try {
            final ExtensionChoiceHandler clone = (ExtensionChoiceHandler) super.clone();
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
        // The cursor is stored before dispatch, so the listener that receives this handler finds
        // it bound to the cursor.
        this.context = cs;
        final ParseState level = cs.levels[cs.elementLevel];
        final ElementEventListener childEventHandler = cs.getEventHandler(XmlNamespace.openxml_drawing_main);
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
        // Uses the same listener lookup as sendEvent, so the end goes to the same listener, or to
        // the generic endElement when none is registered.
        final ElementEventListener namespaceHandler = cs.getEventHandler(XmlNamespace.openxml_drawing_main);
        if (namespaceHandler != null) {
            ((DrawingMainHandler) namespaceHandler).enterExtensionChoiceHandler(level.elementId, level.element);
        }
        else {
            cs.eventHandler.endElement(level.element);
        }
    }

    /**
     * Always returns false. Its only effect is makeActive on the cursor saved by sendEvent.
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
        // If the element recorded one level up is empty, 0 is returned before reading.
        if (cs.levels[cs.elementLevel - 1].element.elementEmpty)
            return 0;
        element = cs.readElementWithMC(this.transform, false, 9275, 9276, 9277);
        // A null read also yields 0. NOELEMENT, the end marker, is handled inside the loop by
        // state 0.
        if (element == null)
            return 0;
        level.inPreorder = false;
        // Runs until a case sets a non-negative action. Trace from state 2 when only a 3099 child
        // is present: state 2 sees no 3098, restores elementIndex and moves to 4. State 4 sets up
        // 3099 and moves to 0. The next call returns 0 on NOELEMENT.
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
                // State 1 records the recovery fields and falls through to the state 2 and 3
                // check.
                case 1: {
                    level.recoveryState = 2;
                    level.recoveryIndex = 0;
                }
                case 2:
                case 3: {
                    // A missing 3098 child is allowed: elementIndex is restored from saveCount2,
                    // and state 4 then tests the same element for 3099.
                    if (element.elementKind != 3098) {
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
                        if (element.elementKind == 3098) {
                            if (!element.qualified) {
                                element = cs.invalidElement(element, 9275, 9276, 9277);
                                continue;
                            }
                            // After the 3098 child, state 4 is next, so a 3099 child may still
                            // follow.
                            level.elementState = 4;
                            action = cs.setupElement(3098, this.transform.extensionHeadHandler);
                            continue;
                        }
                        else {
                            element = cs.invalidElement(element, 9275, 9276, 9277);
                            continue;
                        }
                    }
                }
                case 4: {
                    // A missing 3099 child is also allowed; state 0 then requires the end of the
                    // element.
                    if (element.elementKind != 3099) {
                        level.elementIndex = level.saveCount2;
                        level.elementState = 0;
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
                        if (element.elementKind == 3099) {
                            if (!element.qualified) {
                                element = cs.invalidElement(element, 9275, 9276, 9277);
                                continue;
                            }
                            // After the 3099 child, only the end of the element is accepted.
                            level.elementState = 0;
                            action = cs.setupElement(3099, this.transform.extensionTailHandler);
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

}
