/*
 * Walks the children of an element whose content is an ordered sequence, and forwards that
 * element's start and end events to a consumer. Each moveNextChild call reads one child through
 * the cursor and advances a state number kept in the current level's ParseState, so the position
 * survives between calls. Accepted children are handed to a nested handler through setupElement.
 * sendEvent must run before unbind or resolveRef, because it stores the cursor that those methods
 * read back from the currentContext field. write rebuilds the element name and prefix, and
 * writeAttributes leaves the element with no attributes.
 */
package net.solbero.transform.xsd.openxml.wordprocessing;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class ChildSequenceHandler7 implements Cloneable, CursorState
{
    final MsooxWordProcessingTransform transform;
    public ChildSequenceHandler7(MsooxWordProcessingTransform transform)
    {
        this.transform = transform;
    }

    public ChildSequenceHandler7()
    {
        this(null);
    }

    @Override
    public final void readData(XmlCursor currentContext) throws java.io.IOException
    {
        // Any pending rewrite is dropped here, because the element is now read again from the
        // input.
        contentPending = false;
    }

    @Override
    public boolean isModified()
    {
        return modified;
    }

    @Override
    public final void unbind() throws java.io.IOException
    {
        ElementInfo element;
        ElementInfo parent;
        // unbind does work only once per pending change: the flag is cleared before writing, so a
        // second call returns at once.
        if (!contentPending)
            return;
        contentPending = false;
        XmlCursor currentContext = this.currentContext;

        element = currentContext.levels[currentContext.elementLevel].element;
        parent = currentContext.levels[currentContext.elementLevel].element;

        // The element's buffer is protected before writeAttributes appends to it, so the text
        // already held there is kept.
        currentContext.protectBuffer(element.buf);
        writeAttributes(currentContext, parent, element);
    }

     /**
      * modified is only reported by isModified; contentPending is cleared by readData and by
      * unbind, and unbind writes nothing while it is false.
      */
     public boolean  modified;
     public boolean  contentPending;

     /**
      * Set by sendEvent and cleared to null in clones; unbind and resolveRef dereference it, so
      * they need sendEvent to have run first.
      */
     public XmlCursor currentContext;

    @Override
    public final void write(TransformLookup streamState, NamespaceResolver namespaceResolver,
        XmlNamespace namespace, String name, ElementInfo element) throws java.io.IOException
    {
        // The element name is recorded at offset 0, so the buffer is expected to be empty once
        // reset returns.
        element.reset();

        element.elementOffset = 0;
        element.buf.append(name);
        element.elementLength = element.buf.length();
        element.elementNamespace = namespace;

        // Namespaces are compared by reference: only the exact default namespace object skips the
        // prefix. Otherwise the prefix is appended after the name, so for a name "tbl" and a
        // prefix "w" the name sits at 0..3 and the prefix at offset 3 with length 1.
        if (element.elementNamespace == element.defaultNamespace) {
            element.prefixLength = 0;
        }
        else /* need to map the namespace */ {
            String prefix = element.mapNamespace(element.elementNamespace, namespaceResolver);

            element.prefixOffset = element.buf.length();
            element.buf.append(prefix);
            element.prefixLength = element.buf.length() - element.prefixOffset;
        }

        writeAttributes(streamState, namespaceResolver, element);
    }

    public final void writeAttributes(TransformLookup streamState, NamespaceResolver namespaceResolver,
        ElementInfo parent)
        throws java.io.IOException
    {
        // Marking the element modified and setting the count to zero makes it written out with no
        // attributes; attribute slots already allocated stay in the array for reuse.
        parent.modified = true;

        parent.attributeCount = 0;
    }

    private boolean initialized = false;

    @Override
    public final Object clone()
    {
        try {
            ChildSequenceHandler7 that = (ChildSequenceHandler7) super.clone();

            // A clone starts unbound: its cursor is dropped, so it needs its own sendEvent before
            // unbind or resolveRef.
            that.currentContext = null;
            return that;
        } catch (CloneNotSupportedException e) {
            throw new Error("Can't happen???");
        }
    }

    @Override
    public void setVariables(XmlCursor currentContext) throws java.io.IOException {
    }

    @Override
    public final void sendEvent(XmlCursor currentContext) throws java.io.IOException
    {
        this.currentContext = currentContext;
        ParseState ps = currentContext.levels[currentContext.elementLevel];
        // When a wordprocessing handler is registered, it receives the element together with this
        // state object and is remembered on the level. Otherwise the generic event handler gets a
        // plain start event.
        ElementEventListener namespaceHandler = currentContext.getEventHandler(XmlNamespace.openxml_wordprocessing);

        if (namespaceHandler != null) {
            ((WordprocessingHandler) namespaceHandler).handle(ps.elementId, ps.element, this);
            ps.namespaceHandler = namespaceHandler;
        }
        else /* could not find a namespace handler */ {
            currentContext.eventHandler.startElement(ps.element);
        }
    }

    @Override
    public final void sendEndEvent(XmlCursor currentContext) throws java.io.IOException
    {
        ParseState ps = currentContext.levels[currentContext.elementLevel];
        // The end event goes to the same kind of receiver as sendEvent chose: the registered
        // wordprocessing handler, or the generic endElement.
        ElementEventListener namespaceHandler = currentContext.getEventHandler(XmlNamespace.openxml_wordprocessing);

        if (namespaceHandler != null) {
            ((WordprocessingHandler) namespaceHandler).afterChildSequenceHandler7(ps.elementId, ps.element);
        }
        else /* could not find a namespace handler */ {
            currentContext.eventHandler.endElement(ps.element);
        }
    }

    @Override
    public boolean resolveRef(XmlCursor currentContext, int childIndex, StreamState from)
        throws java.io.IOException
    {
        // The passed cursor is ignored; the one stored by sendEvent is made active instead.
        currentContext = this.currentContext;

        currentContext.makeActive();
        return false;
    }

    @Override
    public final int moveNextChild(XmlCursor currentContext) throws java.io.IOException 
    {
        ParseState ps;
        ElementInfo element;
        int ret;

        ret = -1;
        ps = currentContext.levels[currentContext.elementLevel];

        // If the parent level's element is empty there are no children to read, so the sequence
        // ends at once with 0.
        if (currentContext.levels[currentContext.elementLevel-1].element.elementEmpty) {
            return 0;
        }
        // A null result means the element's end has been reached, which ends the walk with 0.
        element = currentContext.readElementWithMC(transform, false, 33457, 33458, 33459);
        // if end of an element is reached, finish up
        if (element == null) {
            return 0;
        }
        ps.inPreorder = false;

        // The loop runs until a case returns 0 or setupElement stores a non-negative result in
        // ret. Cases that move the state without consuming the element loop again with the same
        // element. Trace for children of kinds 2601, 2599, 2602, 2602: state 2 accepts 2601 and
        // goes to 4; state 4 accepts 2599 and goes to 5; state 5 moves to 7, which accepts 2602
        // and goes to 6; state 6 counts it and falls to 7 for the second 2602.
        while (ret < 0) {
            switch (ps.elementState) {
            // The sequence is finished here: a real element is passed to invalidElement and the
            // loop tries again with what it returns, while NOELEMENT ends the walk with 0.
            case 0:
                if (element != ElementInfo.NOELEMENT)
                {
                    element = currentContext.invalidElement(element, 33457, 33458, 33459);
                    continue;
                }
                return 0;
            case 4:
                // Only a qualified element of kind 2599 is set up, with childHandler, moving the
                // state to 5. Any other kind restores elementIndex from saveCount2 and moves to 5
                // without consuming the element, so the same element is tried in state 7.
                if (element.elementKind != 2599) {
                    // don't choose this branch if this is an ending element
                    // or a conflicting element
                    ps.elementIndex = ps.saveCount2;
                    ps.elementState = 5;
                }
                else if (element == ElementInfo.NOELEMENT)
                {
                    if (currentContext.hasLogger()) {
                        currentContext.getLogger().logWarning("The element '" + currentContext.getFullPath() +
                            "' ended invalidly");
                    }
                    if (currentContext.hasScrubContext()) {
                        currentContext.getScrubContext().hasInvalidXML = true;
                    }
                    ps.elementState = 0;
                }
                else if (element.elementKind != 2599)
                {
                    // error, should never happen
                    element = currentContext.invalidElement(element, 33457, 33458, 33459);
                }
                else if (!element.qualified)
                {
                    // signal invalid start element
                    element = currentContext.invalidElement(element, 33457, 33458, 33459);
                }
                else /* next element */ {
                    ps.elementState = 5;
                    ret = currentContext.setupElement(2599 /* elementKind */, transform.childHandler);
                }
                continue;
            case 5:
                // child element complete
                ps.saveCount2 = ps.elementIndex;  // save the element index
                ps.elementIndex = 0;
                ps.elementState = 7;
                continue;
            case 6:
                // child element complete
                ps.elementIndex++;
            case 7:
                // A qualified element of kind 2602 is set up with stringType and goes to state 6,
                // so more may follow. Any other kind ends the repeat by moving to state 0, where
                // the element is either rejected or ends the sequence.
                if (element.elementKind != 2602) {
                    // don't choose this branch if this is an ending element
                    // or a conflicting element
                    ps.elementIndex = ps.saveCount2;
                    ps.elementState = 0;
                }
                else if (element == ElementInfo.NOELEMENT)
                {
                    if (currentContext.hasLogger()) {
                        currentContext.getLogger().logWarning("The element '" + currentContext.getFullPath() +
                            "' ended invalidly");
                    }
                    if (currentContext.hasScrubContext()) {
                        currentContext.getScrubContext().hasInvalidXML = true;
                    }
                    ps.elementState = 0;
                }
                else if (element.elementKind != 2602)
                {
                    // error, should never happen
                    element = currentContext.invalidElement(element, 33457, 33458, 33459);
                }
                else if (!element.qualified)
                {
                    // signal invalid start element
                    element = currentContext.invalidElement(element, 33457, 33458, 33459);
                }
                else /* next element */ {
                    ps.elementState = 6;
                    ret = currentContext.setupElement(2602 /* elementKind */, transform.stringType);
                }
                continue;
            case 1:
                // Falls through to cases 2 and 3 on purpose, after first recording that recovery
                // has started at index 0.
                ps.recoveryState = 2;	// start recovery
                ps.recoveryIndex = 0;
            case 2:
            case 3:
                // The first slot takes a qualified element of kind 2601 through childHandler and
                // moves to state 4. If the element is of another kind, the walk moves to state 4
                // without consuming it.
                if (element.elementKind != 2601) {
                    // don't choose this branch if this is an ending element
                    // or a conflicting element
                    ps.elementIndex = ps.saveCount2;
                    ps.elementState = 4;
                }
                else if (element == ElementInfo.NOELEMENT)
                {
                    if (currentContext.hasLogger()) {
                        currentContext.getLogger().logWarning("The element '" + currentContext.getFullPath() +
                            "' ended invalidly");
                    }
                    if (currentContext.hasScrubContext()) {
                        currentContext.getScrubContext().hasInvalidXML = true;
                    }
                    ps.elementState = 0;
                }
                else if (element.elementKind != 2601)
                {
                    // error, should never happen
                    element = currentContext.invalidElement(element, 33457, 33458, 33459);
                }
                else if (!element.qualified)
                {
                    // signal invalid start element
                    element = currentContext.invalidElement(element, 33457, 33458, 33459);
                }
                else /* next element */ {
                    ps.elementState = 4;
                    ret = currentContext.setupElement(2601 /* elementKind */, transform.childHandler);
                }
                continue;
            default:
                // Any unknown state is reset to 0 on the level, so the next pass through the loop
                // ends the sequence or rejects the element.
                currentContext.levels[currentContext.elementLevel].elementState = 0;
            }
        }
        return ret;
    }
}
