/*
 * Drives one drawing-namespace element whose content is a run of children of kind 2972.
 * moveNextChild is a state machine kept in the cursor's ParseState. It returns one child per call,
 * accepts exactly two such children, and then requires the element to end. sendEvent and
 * sendEndEvent pass start and end events to a registered DrawingMainHandler, or to the cursor's
 * generic handler when none is registered. sendEvent also stores the cursor in readerContext,
 * which unbind and resolveRef read later.
 */
package net.solbero.transform.xsd.openxml.drawing.main;

import java.io.IOException;
import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;
import net.solbero.core.xml.StreamState;

public final class ChildElementReader implements Cloneable, CursorState {
    /**
     * Supplies pairedChildReader to moveNextChild for each accepted child. It is null after the
     * no-argument constructor, so such an instance cannot run moveNextChild.
     */
    final DrawingMainTransform transform;

    public ChildElementReader(DrawingMainTransform transform) {
        this.transform = transform;
    }

    public ChildElementReader() {
        this.transform = null;
    }

    public boolean modified;
    private boolean enabled = false;
    /**
     * Set by sendEvent and cleared on clones; unbind and resolveRef dereference it.
     */
    public XmlCursor readerContext;

    @Override
    public final void readData(XmlCursor checkContext) throws IOException {
        // Clearing the flag here makes the next unbind return at once.
        this.pendingUnbind = false;
    }

    @Override
    public boolean isModified() {
        return modified;
    }

    @Override
    public final void unbind() throws IOException {
        // The flag is cleared before any work, so a repeated unbind is a no-op.
        if (!pendingUnbind)
            return;
        pendingUnbind = false;
        XmlCursor c = this.readerContext;
        // ei and srcElement are the same ElementInfo, the element at the cursor's current level.
        final ElementInfo ei = c.levels[c.elementLevel].element;
        ElementInfo srcElement = c.levels[c.elementLevel].element;
        c.protectBuffer(ei.buf);
        finishWrite(c, srcElement, ei);
    }

    @Override
    public final void write(
        TransformLookup transform,
        @SuppressWarnings("hiding") NamespaceResolver currentDocument,
        XmlNamespace namespace,
        String unqualifiedName,
        ElementInfo targetElement)
            throws IOException {
        // Example, when reset leaves buf empty: name "ln" in a non-default namespace mapped to
        // prefix "a" gives buf "lna", elementLength 2, prefixOffset 2 and prefixLength 1.
        targetElement.reset();
        targetElement.elementOffset = 0;
        targetElement.buf.append(unqualifiedName);
        targetElement.elementLength = targetElement.buf.length();
        targetElement.elementNamespace = namespace;
        // Namespaces are compared by reference; a match stores no prefix.
        if (targetElement.elementNamespace == targetElement.defaultNamespace) {
            targetElement.prefixLength = 0;
        } else {
            String elementPrefix = targetElement.mapNamespace(
                targetElement.elementNamespace,
                currentDocument);
            targetElement.prefixOffset = targetElement.buf.length();
            targetElement.buf.append(elementPrefix);
            targetElement.prefixLength = targetElement.buf.length()
                - targetElement.prefixOffset;
        }
        finishWrite(transform, currentDocument, targetElement);
    }

    public final void finishWrite(
        TransformLookup transform,
        @SuppressWarnings("hiding") NamespaceResolver currentDocument,
        ElementInfo targetElement)
            throws IOException {
        // Marks the target element, not this reader, as modified and sets its attribute count to
        // zero.
        targetElement.modified = true;
        Object pending = null;
        targetElement.attributeCount = 0;
    }

    public boolean pendingUnbind;

    @Override
    public final Object clone() {
        try {
            // Object.clone copies fields shallowly, so the clone shares transform; clearing
            // readerContext leaves the clone unbound until its own sendEvent.
            ChildElementReader clone = (ChildElementReader) super.clone();
            clone.readerContext = null;
            return clone;
        } catch (CloneNotSupportedException ex) {
            throw new Error("Can't happen???");
        }
    }

    @Override
    public void setVariables(XmlCursor context) throws IOException {
    }

    @Override
    public final void sendEvent(XmlCursor context) throws IOException {
        this.readerContext = context;
        ParseState currentState = context.levels[context.elementLevel];
        // When found, the handler must be a DrawingMainHandler or the cast fails; it is then
        // recorded as the level's namespaceHandler.
        ElementEventListener seq = context
            .getEventHandler(XmlNamespace.openxml_drawing_main);
        if (seq != null) {
            ((DrawingMainHandler) seq).handle(
                currentState.elementId,
                currentState.element,
                this);
            currentState.namespaceHandler = seq;
        } else {
            context.eventHandler.startElement(currentState.element);
        }
    }

    @Override
    public final void sendEndEvent(XmlCursor context) throws IOException {
        ParseState currentState = context.levels[context.elementLevel];
        ElementEventListener seq = context
            .getEventHandler(XmlNamespace.openxml_drawing_main);
        if (seq != null) {
            ((DrawingMainHandler) seq).enterChildElementReader(
                currentState.elementId,
                currentState.element);
        } else {
            context.eventHandler.endElement(currentState.element);
        }
    }

    @Override
    public boolean resolveRef(
        net.solbero.core.xml.XmlCursor context,
        int referenceType,
        StreamState reference)
            throws java.io.IOException {
        // Makes the cursor saved by sendEvent active again and reports false.
        XmlCursor current = this.readerContext;
        this.readerContext = current;
        this.readerContext.makeActive();
        return false;
    }

    @Override
    public final int moveNextChild(
        @SuppressWarnings("hiding") XmlCursor context)
            throws IOException {
        int nextElementIndex = -1;
        ParseState c = context.levels[context.elementLevel];
        // The parse state one level below the current one; if its element is empty, there are no
        // children and 0 is returned without reading.
        ParseState next = context.levels[context.elementLevel - 1];
        ElementInfo marker = null;
        if (next.element.elementEmpty)
            return 0;
        marker = context.readElementWithMC(
            this.transform,
            false,
            9275,
            9276,
            9277);
        if (marker == null)
            return 0;
        c.inPreorder = false;
        while (nextElementIndex < 0) {
            switch (c.elementState) {
                case 0:
                    // State 0 accepts only the element's end (NOELEMENT), which yields 0. Any
                    // other marker goes to invalidElement, and the loop retests what it returns.
                    if (marker != ElementInfo.NOELEMENT) {
                        marker = context.invalidElement(
                            marker,
                            9275,
                            9276,
                            9277);
                        continue;
                    }
                    nextElementIndex = 0;
                    continue;
                case 1:
                    // States 1 to 3 leave the switch. Below it, elementIndex is saved in
                    // saveCount2, the count is zeroed and the state becomes 5, which waits for the
                    // first child.
                    c.recoveryState = 2;
                    c.recoveryIndex = 0;
                    break;
                case 2:
                case 3:
                    break;
                case 4:
                    // The fall-through is needed: state 4 counts the child returned on the
                    // previous call and then runs the state 5 checks.
                    c.elementIndex++;
                case 5:
                    // exactly two child elements are expected
                    if (c.elementIndex == 2) {
                        c.elementIndex = c.saveCount2;
                        c.elementState = 0;
                        continue;
                    }
                    if (marker == ElementInfo.NOELEMENT) {
                        // A missing child is logged and flags the scrub context as invalid XML.
                        // The drop to state 0 then returns 0.
                        if (context.hasLogger())
                            context.getLogger()
                                .logWarning(
                                    "The element '"
                                        + context.getFullPath()
                                        + "' ended invalidly");
                        if (context.hasScrubContext())
                            context.getScrubContext().hasInvalidXML = true;
                        c.elementState = 0;
                        continue;
                    }
                    // A wrong kind or an unqualified name is passed to invalidElement, and the
                    // replacement marker is retested in the same state.
                    if (marker.elementKind != 2972) {
                        marker = context.invalidElement(
                            marker,
                            9275,
                            9276,
                            9277);
                        continue;
                    }
                    if (!marker.qualified) {
                        marker = context.invalidElement(
                            marker,
                            9275,
                            9276,
                            9277);
                        continue;
                    }
                    // State 4 is set before setupElement so that the next call counts this child.
                    // The loop ends once setupElement gives a non-negative index.
                    c.elementState = 4;
                    nextElementIndex = context.setupElement(
                        2972,
                        this.transform.pairedChildReader);
                    continue;
                default:
                    // Any other state is reset to 0 and evaluated again.
                    context.levels[context.elementLevel].elementState = 0;
                    continue;
            }
            c.saveCount2 = c.elementIndex;
            c.elementIndex = 0;
            c.elementState = 5;
        }
        return nextElementIndex;
    }
}
