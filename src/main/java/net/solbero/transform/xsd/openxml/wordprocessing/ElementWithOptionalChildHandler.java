/*
 * Drives one element that holds at most one child of kind 2861, and rewrites the element's name
 * when asked. The cursor brackets the element with sendEvent and sendEndEvent and calls
 * moveNextChild for each child; the child state lives in the level's ParseState. sendEvent saves
 * the cursor that unbind and resolveRef later use, so it must come first. While pending is set,
 * unbind clears the attributes of the current element.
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

public final class ElementWithOptionalChildHandler implements Cloneable, CursorState {
    /**
     * moveNextChild reads transform.optionalChildElementState, so reading children needs an
     * instance built with a transform.
     */
    public ElementWithOptionalChildHandler(MsooxWordProcessingTransform _transform) { transform = _transform; }
    public ElementWithOptionalChildHandler() { transform = null; }

    final MsooxWordProcessingTransform transform;

    @Override
    final public void readData(XmlCursor r) throws IOException {
        // No data of its own is read; clearing pending drops any queued rewrite.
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
        // Pending is cleared before work starts, so one request leads to at most one rewrite.
        if (! pending)
            return;

        pending = false;
        XmlCursor r = this.reader;

        ElementInfo e = r.levels[r.elementLevel].element;
        ElementInfo e_init = r.levels[r.elementLevel].element;
        // The buffer is protected before the element is cleared, so the shared text is kept.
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
        // The local name is written from offset 0; any prefix follows it in the same buffer.
        clearElement.buf.append(elemLocalName);
        clearElement.elementLength = clearElement.buf.length();
        clearElement.elementNamespace = elemNamespace;
        // An identity match with the default namespace leaves the name without a prefix.
        if (clearElement.elementNamespace == clearElement.defaultNamespace) {
            clearElement.prefixLength = 0;
        } else {
            String prefix = clearElement.mapNamespace(clearElement.elementNamespace, nr);
            // Example: name "tbl" gives elementLength 3, and a prefix "w" then gives prefixOffset
            // 3 and prefixLength 1.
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
        // A count of zero drops every attribute, and modified flags the element as changed.
        to.attributeCount = 0;
    }

    @Override
    public final Object clone()
    {
        try {
            ElementWithOptionalChildHandler result = (ElementWithOptionalChildHandler) super.clone();
            // The copy holds no cursor until its own sendEvent runs.
            result.reader = null;
            return result;
        }
        catch (CloneNotSupportedException ex) {
            throw new Error("Can't happen???");
        }
    }

    @Override
    final public void sendEvent(XmlCursor r) throws IOException
    {
        // The cursor is kept for a later unbind or resolveRef on this element.
        this.reader = r;
        ParseState p = r.levels[r.elementLevel];

        // Any listener registered for the wordprocessing namespace must be a
        // WordprocessingHandler; it is also recorded as the level's namespaceHandler.
        ElementEventListener u = r.getEventHandler(XmlNamespace.openxml_wordprocessing);
        if (u != null) {
            ((WordprocessingHandler) u).handle(p.elementId, p.element, this);
            p.namespaceHandler = u;
        } else {
            r.eventHandler.startElement(p.element);
        }
    }

    @Override
    final public void sendEndEvent(XmlCursor r)  throws IOException
    {
        ParseState p = r.levels[r.elementLevel];
        ElementEventListener u = r.getEventHandler(XmlNamespace.openxml_wordprocessing);
        // End events use the same routing as start events.
        if (u != null) {
            ((WordprocessingHandler) u).afterElementWithOptionalChildHandler(p.elementId, p.element);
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
        // Only reactivates the saved cursor; the result is always false.
        this.reader.makeActive();

        return result;
    }

    /** Reads the next child element and sets it up; returns 0 when there are no more children. */
    @Override
    final public int moveNextChild(XmlCursor r)  throws IOException
    {
        int part = -1;
        ParseState p = r.levels[r.elementLevel];

        // An empty parent has no children to read.
        if (r.levels[r.elementLevel - 1].element.elementEmpty)
            return 0;

        ElementInfo element = r.readElementWithMC(transform, false, 33457, 33458, 33459);
        if (element == null)
            return 0;

        p.inPreorder = false;
        while (part < 0) {
            switch (p.elementState) {
            // State 0 accepts only the end of the parent, returning 0; any other element goes to
            // invalidElement and is tried again.
            case 0:
                if (element != ElementInfo.NOELEMENT) {
                    element = r.invalidElement(element, 33457, 33458, 33459);
                    continue;
                }
                part = 0;
                continue;
            // States 1, 2 and 3 all go on to the checks below; state 1 first sets the recovery
            // fields.
            case 1:
                p.recoveryState = 2;
                p.recoveryIndex = 0;
                break;
            case 2:
            case 3:
                break;
            default:
                {
                 r.levels[r.elementLevel].elementState = 0;
                 continue;
                 }
            }
            // In states 1 to 3 an end is logged as invalid and marked on the scrub context, then
            // state 0 turns it into a return of 0.
            if (element == ElementInfo.NOELEMENT) {
                if (r.hasLogger())
                    r.getLogger().logWarning("The element '"+r.getFullPath()+"' ended invalidly");
                if (r.hasScrubContext())
                    r.getScrubContext().hasInvalidXML = true;
                p.elementState = 0;
                continue;
            }
            // Elements of the wrong kind, and unqualified ones, are replaced through
            // invalidElement, and the loop runs again in the same state.
            if (element.elementKind != 2861) {
                element = r.invalidElement(element, 33457, 33458, 33459);
                continue;
            }
            if (!element.qualified) {
                element = r.invalidElement(element, 33457, 33458, 33459);
                continue;
            }
            // Returning to state 0 after the child is set up means any further non-end element is
            // treated as invalid, so at most one child is accepted.
            p.elementState = 0;
            part = r.setupElement(2861, transform.optionalChildElementState);
        }
        return part;
    }
}
