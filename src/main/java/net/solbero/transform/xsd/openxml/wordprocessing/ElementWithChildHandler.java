/*
 * Drives one element whose content is a run of child elements of kind 3376, and rewrites the
 * element's name when asked. The cursor calls sendEvent and sendEndEvent around the element and
 * calls moveNextChild once per child; the child state machine keeps its position in the element's
 * ParseState between calls. The cursor saved by sendEvent is shared with unbind and resolveRef, so
 * sendEvent must run before either of them. While pending is set, unbind clears the attributes of
 * the current element.
 */
package net.solbero.transform.xsd.openxml.wordprocessing;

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

public final class ElementWithChildHandler implements Cloneable, CursorState {
    /**
     * The transform is handed to readElementWithMC, and moveNextChild reads its divType, so
     * reading children needs an instance built with a transform.
     */
    public ElementWithChildHandler(MsooxWordProcessingTransform _transform) { transform = _transform; }
    public ElementWithChildHandler() { transform = null; }

    final MsooxWordProcessingTransform transform;

    @Override
    final public void readData(XmlCursor r) throws IOException {
        // No data of its own is read; clearing pending drops any rewrite queued for the previous
        // element.
        pending = false;
    }
    
    public boolean modified;

    @Override
    public boolean isModified()
    {
        return modified;
    }

    @Override
    public final void unbind() throws IOException
    {
        // The rewrite runs at most once per pending request, because pending is cleared before any
        // work is done.
        if (! pending)
            return;

        pending = false;
        XmlCursor r = this.reader;

        ElementInfo e = r.levels[r.elementLevel].element;
        ElementInfo e_init = r.levels[r.elementLevel].element;
        // The buffer is protected before the element is changed, so the shared text is not lost
        // when the element is cleared.
        r.protectBuffer(e.buf);
        resetAttributes(r, e_init, e);
    }

    private boolean inactive = false;

    /** Cursor of the last element event sent by this handler. */
    public XmlCursor reader;

    /** Set when the element must be rewritten on the next unbind. */
    public boolean pending;
    
    /** Resets the element to the given name and clears its attributes. */
    @Override
    public final void write(TransformLookup r, NamespaceResolver nr, XmlNamespace elemNamespace,
            String elemLocalName, ElementInfo clearElement)  throws IOException
    {
        clearElement.reset();
        clearElement.elementOffset = 0;
        // The local name always starts at offset 0, and any prefix is appended after it in the
        // same buffer.
        clearElement.buf.append(elemLocalName);
        clearElement.elementLength = clearElement.buf.length();
        clearElement.elementNamespace = elemNamespace;
        // The namespaces are compared by identity, so the default namespace gets no prefix.
        if (clearElement.elementNamespace == clearElement.defaultNamespace) {
            clearElement.prefixLength = 0;
        } else {
            String prefix = clearElement.mapNamespace(clearElement.elementNamespace, nr);
            // Example: local name "p" gives elementLength 1, and a mapped prefix "w" then gives
            // prefixOffset 1 and prefixLength 1.
            clearElement.prefixOffset = clearElement.buf.length();
            clearElement.buf.append(prefix);
            clearElement.prefixLength = clearElement.buf.length() - clearElement.prefixOffset;
        }
        resetAttributes(r, nr, clearElement);
    }

    public final void resetAttributes(TransformLookup r, NamespaceResolver resolver, ElementInfo to)
            throws IOException
    {
        to.modified = true;
        // Setting the count to zero drops every attribute, and modified marks the element as
        // changed.
        to.attributeCount = 0;
    }

    @Override
    public final Object clone()
    {
        try {
            ElementWithChildHandler result = (ElementWithChildHandler) super.clone();
            // The copy gets no cursor until its own sendEvent runs, so it never acts on the
            // original's element.
            result.reader = null;
            return result;
        }
        catch (CloneNotSupportedException ex) {
            // The class implements Cloneable, so super.clone does not throw here.
            throw new Error("Can't happen???");
        }
    }

    @Override
    final public void sendEvent(XmlCursor r) throws IOException
    {
        // The cursor is saved so that a later unbind or resolveRef can find this element again.
        this.reader = r;
        ParseState p = r.levels[r.elementLevel];

        // A listener registered for the wordprocessing namespace must be a WordprocessingHandler,
        // or the cast throws; it is also stored as the level's namespaceHandler.
        ElementEventListener u = r.getEventHandler(XmlNamespace.openxml_wordprocessing);
        if (u != null) {
            ((WordprocessingHandler) u).handle(p.elementId, p.element, this);
            p.namespaceHandler = u;
        } else {
            // With no listener, the element goes to the cursor's default event handler.
            r.eventHandler.startElement(p.element);
        }
    }

    @Override
    final public void sendEndEvent(XmlCursor r)  throws IOException
    {
        ParseState p = r.levels[r.elementLevel];
        ElementEventListener u = r.getEventHandler(XmlNamespace.openxml_wordprocessing);
        // End events follow the same choice as sendEvent: the namespace listener if there is one,
        // or the default handler otherwise.
        if (u != null) {
            ((WordprocessingHandler) u).afterElementWithChildHandler(p.elementId, p.element);
        } else {
            r.eventHandler.endElement(p.element);
        }
    }

    @Override
    public void setVariables(XmlCursor r) throws IOException
    {
    }

    @Override
    public boolean resolveRef(XmlCursor doc, int ref, StreamState lookup) throws IOException
    {
        XmlCursor r = this.reader;
        boolean result = false;
        this.reader = r;
        // Only reactivates the cursor saved by sendEvent and reports that no reference was
        // resolved.
        this.reader.makeActive();

        return result;
    }

    /** Reads the next child element and sets it up; returns 0 when there are no more children. */
    @Override
    final public int moveNextChild(XmlCursor r)  throws IOException
    {
        int part = -1;
        ParseState p = r.levels[r.elementLevel];

        // A parent marked empty has no children, so 0 is returned without reading.
        if (r.levels[r.elementLevel - 1].element.elementEmpty)
            return 0;

        ElementInfo element = r.readElementWithMC(transform, false, 33457, 33458, 33459);
        if (element == null)
            return 0;

        p.inPreorder = false;
        // The loop runs until part is set; each step either swaps in the result of invalidElement,
        // changes elementState, or sets up a child.
        while (part < 0) {
            switch (p.elementState) {
            // State 0 accepts only the end of the parent; any other element is passed to
            // invalidElement and the loop tries again.
            case 0:
                if (element != ElementInfo.NOELEMENT) {
                    element = r.invalidElement(element, 33457, 33458, 33459);
                    continue;
                }
                part = 0;
                continue;
            // States 1 and 2 break out to the reset after the switch, which saves elementIndex and
            // enters state 4 with index 0.
            case 1:
                p.recoveryState = 2;
                p.recoveryIndex = 0;
                break;
            case 2:
                break;
            case 3:
                // State 3 follows a set-up child, so the count of children seen goes up by one.
                p.elementIndex++;
                // Fall through
            case 4:
                // From the second child on, a kind other than 3376 restores the saved index and
                // falls back to state 0. With index 0 the check is skipped, so the first child
                // must pass the tests in state 5.
                if (p.elementIndex >= 1 && !isExpectedKind(r, element)) {
                    p.elementIndex = p.saveCount1;
                    p.elementState = 0;
                    continue;
                }
                // Fall through
            case 5:
                // An end reached here means a required child is missing; the warning and
                // invalid-XML flag are set, then state 0 returns 0.
                if (element == ElementInfo.NOELEMENT) {
                    if (r.hasLogger())
                        r.getLogger().logWarning("The element '"+r.getFullPath()+"' ended invalidly");
                    if (r.hasScrubContext())
                        r.getScrubContext().hasInvalidXML = true;
                    p.elementState = 0;
                    continue;
                }
                if (element.elementKind != 3376) {
                    element = r.invalidElement(element, 33457, 33458, 33459);
                    continue;
                }
                if (!element.qualified) {
                    element = r.invalidElement(element, 33457, 33458, 33459);
                    continue;
                }
                // State 3 makes the next call count this child before it checks what follows.
                p.elementState = 3;
                part = r.setupElement(3376, transform.divType);
                continue;
            default:
                {
                 r.levels[r.elementLevel].elementState = 0;
                 continue;
                 }
            }
            // Example: state 1 with elementIndex 5 stores saveCount1 = 5 and starts again at index
            // 0, so a later fallback restores 5.
            p.saveCount1 = p.elementIndex;
            p.elementIndex = 0;
            p.elementState = 4;
        }
        return part;
    }

    private boolean isExpectedKind(XmlCursor r, ElementInfo kind) throws IOException
    {
        switch (kind.elementKind) {
        case 3376:
            return true;
        default:
            return false;
        }
    }
}
