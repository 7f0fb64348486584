/*
 * Drives one drawing-namespace element whose content is a fixed pair of children: first kind 3045,
 * read by leadingChildReader, then kind 3043, read by trailingChildReader, then the element's end.
 * moveNextChild walks this sequence through elementState in the cursor's ParseState and returns
 * one child per call. A missing child is logged and flagged as invalid XML, and unexpected
 * elements are passed to invalidElement. sendEvent and sendEndEvent pass start and end events to a
 * registered DrawingMainHandler or else to the generic handler. sendEvent also stores the cursor
 * that unbind and resolveRef later need.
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

public final class ListChildElementReader implements Cloneable, CursorState {
    /**
     * Supplies leadingChildReader and trailingChildReader to moveNextChild. It is null after the
     * no-argument constructor, so such an instance cannot run moveNextChild.
     */
    final DrawingMainTransform transform;

    public ListChildElementReader(DrawingMainTransform transform) {
        this.transform = transform;
    }

    public ListChildElementReader() {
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
        final ElementInfo ei = c.levels[c.elementLevel].element;
        ElementInfo srcElement = c.levels[c.elementLevel].element;
        // Protects the current element's buffer on the cursor; finishWrite then flags that element
        // and resets its attribute count.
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
        // Example, when reset leaves buf empty: name "ln" mapped to prefix "a" gives buf "lna",
        // with the name at offset 0 and length 2, and the prefix at offset 2 and length 1.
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
        // Flags the target element, not this reader, so isModified is unaffected.
        targetElement.modified = true;
        Object pending = null;
        targetElement.attributeCount = 0;
    }

    public boolean pendingUnbind;

    @Override
    public final Object clone() {
        try {
            // The shallow copy shares transform; readerContext is cleared so the clone is not tied
            // to any cursor until its own sendEvent.
            ListChildElementReader clone = (ListChildElementReader) super.clone();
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
        // The end event goes to enterListChildElementReader when the handler exists, otherwise to
        // the generic endElement.
        ElementEventListener seq = context
            .getEventHandler(XmlNamespace.openxml_drawing_main);
        if (seq != null) {
            ((DrawingMainHandler) seq).enterListChildElementReader(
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
        // If the element at the level below is empty, there are no children and 0 is returned
        // without reading.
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
        // A null marker also ends the children with 0.
        if (marker == null)
            return 0;
        c.inPreorder = false;
        while (nextElementIndex < 0) {
            switch (c.elementState) {
                case 0:
                    // State 0 accepts only the element's end, which yields 0. Any other marker
                    // goes to invalidElement, and the loop retests the marker it returns.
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
                    // States 1 to 3 leave the switch and reach the first-child checks after it.
                    c.recoveryState = 2;
                    c.recoveryIndex = 0;
                    break;
                case 2:
                case 3:
                    break;
                case 4:
                    // second child element
                    if (marker == ElementInfo.NOELEMENT) {
                        // A missing trailing child is logged and flags invalid XML. State 0 then
                        // sees NOELEMENT and returns 0.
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
                    // Only kind 3043 is accepted after the leading child. Other markers go to
                    // invalidElement and are retested in state 4.
                    if (marker.elementKind != 3043) {
                        marker = context.invalidElement(marker, 9275, 9276, 9277);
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
                    // State 0 is set before setupElement, so the call after the trailing child
                    // accepts only the element's end.
                    c.elementState = 0;
                    nextElementIndex = context.setupElement(
                        3043,
                        this.transform.trailingChildReader);
                    continue;
                default:
                    // Any other state is reset to 0 and evaluated again.
                    context.levels[context.elementLevel].elementState = 0;
                    continue;
            }
            // first child element
            if (marker == ElementInfo.NOELEMENT) {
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
            // A wrong kind or an unqualified name is passed to invalidElement, and the loop comes
            // back here through the same state.
            if (marker.elementKind != 3045) {
                marker = context.invalidElement(marker, 9275, 9276, 9277);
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
            // State 4 is set before setupElement so the next call expects the trailing child. The
            // loop ends once setupElement gives a non-negative index.
            c.elementState = 4;
            nextElementIndex = context.setupElement(
                3045,
                this.transform.leadingChildReader);
        }
        return nextElementIndex;
    }
}
