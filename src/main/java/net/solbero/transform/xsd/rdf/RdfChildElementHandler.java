/*
 * Handles an element whose content is any number of child elements of any kind during a
 * cursor-driven XML transform. sendEvent binds the handler to a cursor and reports the start to
 * the listener registered for the rdf namespace, or to the cursor's general event handler when
 * there is none; sendEndEvent reports the end the same way. moveNextChild is called repeatedly to
 * step through the children and keeps its progress in the current level's ParseState. Each child
 * is set up with the handler the cursor finds for its namespace and name. write and unbind rebuild
 * the element's name, prefix and empty attribute list in its ElementInfo buffer.
 */
package net.solbero.transform.xsd.rdf;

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

/**
 * Transform element handler for the following content model:
 * <pre>
 *   repeat "*" times any element
 * </pre>
 *
 * This class is not thread safe.
 *
 */
public final class RdfChildElementHandler implements Cloneable, CursorState {
    /**
     * Shared with clones; it is null when the no-argument constructor is used, and moveNextChild
     * passes it to readElementWithMC.
     */
    final RdfTransform transform;
    /**
     * When true, the next unbind rebuilds the element's ElementInfo; readData and unbind both
     * clear it without further work.
     */
    public boolean pending;
    public boolean modified;
    private boolean active = false;    


    /**
     * Bound by sendEvent and reset to null in clones, so resolveRef, and unbind while pending,
     * need sendEvent to have run on this instance first.
     */
    public XmlCursor context;

    public RdfChildElementHandler(RdfTransform transform) {
        this.transform = transform;
    }

    public RdfChildElementHandler() {
        this.transform = null;
    }



    @Override
    public final void readData(XmlCursor cursor) throws IOException {
        this.pending = false;
    }

    @Override
    public boolean isModified() {
        return modified;
    }

    @Override
    public final void unbind() throws IOException {
        if (!this.pending) return;
        this.pending = false;

        XmlCursor cursor = this.context;
        // The current level's buffer is passed to protectBuffer before initAttributes updates that
        // element.
        ElementInfo elementInfo = cursor.levels[cursor.elementLevel].element;
        ElementInfo prevInfo = cursor.levels[cursor.elementLevel].element;
        cursor.protectBuffer(elementInfo.buf);
        initAttributes(cursor, prevInfo, elementInfo);
    }

    @Override
    public final void write(TransformLookup lookup, NamespaceResolver resolver, XmlNamespace namespace, String localName,
        ElementInfo elementInfo) throws IOException {
        // The name is rebuilt from scratch: the local name sits at offset 0, and when the
        // namespace differs from the default one its mapped prefix follows directly after it in
        // the same buffer. For example, starting from an emptied buffer, localName "item" gives
        // elementLength 4, and a mapped prefix "ex" gives prefixOffset 4 and prefixLength 2, so
        // the buffer reads "itemex".
        elementInfo.reset();
        final StringBuffer buf = elementInfo.buf;
        elementInfo.elementOffset = 0;
        buf.append(localName);
        elementInfo.elementLength = buf.length();

        elementInfo.elementNamespace = namespace;
        // Reference comparison: only the very same XmlNamespace object as the default counts as
        // the default, and then no prefix is written.
        if (elementInfo.elementNamespace == elementInfo.defaultNamespace)
            elementInfo.prefixLength = 0;
        else {
            String mappedNamespace = elementInfo.mapNamespace(elementInfo.elementNamespace, resolver);
            elementInfo.prefixOffset = buf.length();
            buf.append(mappedNamespace);
            elementInfo.prefixLength = buf.length() - elementInfo.prefixOffset;
        }

        initAttributes(lookup, resolver, elementInfo);
    }

    /**
     * Flags the element as modified and leaves it with no attributes, since this content model
     * declares none; attribute objects already in the array stay but are no longer counted.
     */
    public final void initAttributes(TransformLookup lookup, NamespaceResolver resolver, ElementInfo elementInfo) throws IOException {
        elementInfo.modified = true;

        String rdf = null;


        elementInfo.attributeCount = 0;
    }

    @Override
    public final Object clone() {
        try {
            // Shallow copy: transform is shared and the flags are copied, but context is reset so
            // the copy is unbound until its own sendEvent.
            RdfChildElementHandler copy = (RdfChildElementHandler)super.clone();
            copy.context = null;
            return copy;
        } catch(CloneNotSupportedException e) {
            // Unreachable in practice because the class implements Cloneable.
            throw new Error("Can't happen???");
        }
    }


    @Override
    public void setVariables (XmlCursor cursor) throws IOException {
    }



    @Override
    public final void sendEvent(XmlCursor cursor) throws IOException {
        // Binding the cursor here is what later lets resolveRef and unbind work.
        this.context = cursor;
        ParseState state = cursor.levels[cursor.elementLevel];

        ElementEventListener h = cursor.getEventHandler(XmlNamespace.rdf);
        // A listener registered for the rdf namespace must be an RdfNamespaceHandler, or the cast
        // fails; it is also recorded as the level's namespaceHandler. Without one, the cursor's
        // general handler gets a plain start event.
        if (h != null) {
            ((RdfNamespaceHandler)h).startChildElement(state.elementId, state.element, this);
            state.namespaceHandler = h;
        } else {
              cursor.eventHandler.startElement(state.element);
        }

    }

    @Override
    public final void sendEndEvent(XmlCursor cursor) throws IOException {
            ParseState state = cursor.levels[cursor.elementLevel];

            // Chooses between the rdf listener and the general handler on each call, rather than
            // reusing the one stored on the level.
            ElementEventListener h = cursor.getEventHandler(XmlNamespace.rdf);
            if (h != null) {
                ((RdfNamespaceHandler)h).endChildElement(state.elementId, state.element);
            } else {
                  cursor.eventHandler.endElement(state.element);
            }

    }

    @Override
    public boolean resolveRef (XmlCursor cursor, int id, StreamState xobj) throws IOException {
        // reactivates the cursor bound in sendEvent, not the one passed in
        context.makeActive();
        // Always returns false; because context stays null until sendEvent runs, calling this
        // first throws NullPointerException.
        return false;
    }



    @Override
    public final int moveNextChild(XmlCursor cursor) throws IOException {
        int elementCode = -1;

        final ParseState state = cursor.levels[cursor.elementLevel];
        // If the parent element was empty there are no children to read, so 0 is returned without
        // consuming input.
        if (cursor.levels[cursor.elementLevel-1].element.elementEmpty)
            return 0;

        // A null result also ends the walk with 0; ElementInfo.NOELEMENT, by contrast, is a real
        // value that the state machine handles.
        ElementInfo info = cursor.readElementWithMC(transform, false, 4019, 4020, 4021);
        if (info == null)
            return 0;

        state.inPreorder = false;

        for (;;) {
        if (elementCode >= 0)
            return elementCode;

            // Cases fall through on purpose: 1 sets recovery data and drops into 2, which saves
            // elementIndex in saveCount1, restarts it at 0 and moves to 4; 3 counts one more child
            // and drops into 4, which drops into 5 when a child is present. The loop exits only
            // once elementCode is set: 0 at the end of the children, or the code from setupElement
            // for a child. Trace: states 2 then 4 accept the first child at index 0 and leave
            // state 3, so the next call raises the index to 1.
            switch (state.elementState) {
            case 0:
            // In state 0 only the end of the children is accepted; a leftover child goes through
            // invalidElement and the loop retries with whatever that returns.
            if (info != ElementInfo.NOELEMENT) { info = cursor.invalidElement(info, 4019, 4020, 4021); continue; }
                elementCode = 0;
                break;
            case 1:
            state.recoveryState = 2;
            state.recoveryIndex = 0;
            case 2:
            state.saveCount1 = state.elementIndex;
            state.elementIndex = 0;
            state.elementState = 4;
                break;
            case 3:
            state.elementIndex++;
            case 4:
            // When no child is left, the saved index is restored and state 0 ends the walk with
            // code 0.
            if (!canContinue(cursor, info)) { state.elementIndex = state.saveCount1; state.elementState = 0; continue; }
            case 5:
            state.elementState = 3;


            // Children from any namespace are accepted. One whose namespace has no binding is
            // reported only when there is no rdf listener, or when the listener's
            // eventUnknownElement returns true. It is reported by a warning when a logger is
            // present and by setting hasUnknownXML on the scrub context.
            if (!info.elementNamespace.hasBinding()) {
                ElementEventListener h = cursor.getEventHandler(XmlNamespace.rdf);
                if (h == null || h.eventUnknownElement(info, info.parent)) {
                    if (cursor.hasLogger()) { cursor.getLogger().logWarning("The element '" + info.name() + "' is in the unknown namespace '" + info.elementNamespace + "' at '" + cursor.getFullPath() + "'"); };

                    if (cursor.hasScrubContext()) { cursor.getScrubContext().hasUnknownXML = true; };
                }
            }

            // The child is set up under code 666 with whatever handler the cursor finds for its
            // namespace and name.
            CursorState foreign = cursor.getForeignTypeViaElement(info.elementNamespace, info.name());
           elementCode = cursor.setupElement(666, foreign);
                break;
            default:
            // Unknown states are reset to 0, so the next pass ends or rejects the child as state 0
            // does.
            cursor.levels[cursor.elementLevel].elementState = 0;
                break;
            }
        }
    }

    /**
     * True only when info is a real element rather than the NOELEMENT sentinel.
     */
    private boolean canContinue(XmlCursor cursor, ElementInfo info) throws IOException {

            if (isElement(cursor, info))
                return true;

        return false;
    }

    private boolean isElement(XmlCursor cursor, ElementInfo info) throws IOException {
        if (info == ElementInfo.NOELEMENT)
            return false;
        return true;
    }


}
