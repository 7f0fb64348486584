/*
 * Handles an element that must have no content. It reports start and end events to the rdf
 * namespace listener or to the cursor's general handler. When written or unbound, it rebuilds the
 * element's name and prefix with no attributes. In moveNextChild it reads the element's end
 * instead of any children.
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
 *   "empty"
 * </pre>
 *
 * This class is not thread safe.
 *
 */
public final class RdfEmptyHandler implements Cloneable, CursorState {
    final RdfTransform transform;
    /**
     * When true, the next unbind rebuilds the element's ElementInfo; readData and unbind clear it.
     */
    public boolean pending;
    public boolean modified;
    private boolean active = false;    


    /**
     * Set by sendEvent and cleared in clones; resolveRef, and unbind while pending, depend on it.
     */
    public XmlCursor context;

    public RdfEmptyHandler(RdfTransform transform) {
        this.transform = transform;
    }

    public RdfEmptyHandler() {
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
        ElementInfo elementInfo = cursor.levels[cursor.elementLevel].element;
        ElementInfo prevInfo = cursor.levels[cursor.elementLevel].element;
        cursor.protectBuffer(elementInfo.buf);
        initAttributes(cursor, prevInfo, elementInfo);
    }

    @Override
    public final void write(TransformLookup lookup, NamespaceResolver resolver, XmlNamespace namespace, String localName,
        ElementInfo elementInfo) throws IOException {
        // The local name goes at offset 0, and the mapped prefix is appended after it only when
        // the namespace is a different object from the default one. With an emptied buffer, "item"
        // plus prefix "ex" gives elementLength 4, prefixOffset 4 and prefixLength 2.
        elementInfo.reset();
        final StringBuffer buf = elementInfo.buf;
        elementInfo.elementOffset = 0;
        buf.append(localName);
        elementInfo.elementLength = buf.length();

        elementInfo.elementNamespace = namespace;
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
     * The empty content model has no attributes, so the count is reset to 0 and the element is
     * flagged as modified.
     */
    public final void initAttributes(TransformLookup lookup, NamespaceResolver resolver, ElementInfo elementInfo) throws IOException {
        elementInfo.modified = true;

        String rdf = null;


        elementInfo.attributeCount = 0;
    }

    @Override
    public final Object clone() {
        try {
            RdfEmptyHandler copy = (RdfEmptyHandler)super.clone();
            // The copy shares transform but starts unbound until its own sendEvent.
            copy.context = null;
            return copy;
        } catch(CloneNotSupportedException e) {
            throw new Error("Can't happen???");
        }
    }


    @Override
    public void setVariables (XmlCursor cursor) throws IOException {
    }



    @Override
    public final void sendEvent(XmlCursor cursor) throws IOException {
        this.context = cursor;
        ParseState state = cursor.levels[cursor.elementLevel];

        ElementEventListener h = cursor.getEventHandler(XmlNamespace.rdf);
        // The rdf listener must be an RdfNamespaceHandler, or the cast fails; it also becomes the
        // level's namespaceHandler.
        if (h != null) {
            ((RdfNamespaceHandler)h).startEmpty(state.elementId, state.element, this);
            state.namespaceHandler = h;
        } else {
              cursor.eventHandler.startElement(state.element);
        }

    }

    @Override
    public final void sendEndEvent(XmlCursor cursor) throws IOException {
            ParseState state = cursor.levels[cursor.elementLevel];

            ElementEventListener h = cursor.getEventHandler(XmlNamespace.rdf);
            if (h != null) {
                ((RdfNamespaceHandler)h).endEmpty(state.elementId, state.element);
            } else {
                  cursor.eventHandler.endElement(state.element);
            }

    }

    @Override
    public boolean resolveRef (XmlCursor cursor, int id, StreamState xobj) throws IOException {
        // reactivates the cursor bound in sendEvent, not the one passed in
        context.makeActive();
        // Always returns false; it throws NullPointerException if sendEvent has not yet bound
        // context.
        return false;
    }



    @Override
    public final int moveNextChild(XmlCursor cursor) throws IOException {
        // Checks the parent level's element. If that element was empty, or the cursor is at level
        // 2 or shallower, nothing is read; otherwise the element's end is consumed. Example: at
        // elementLevel 3 with a non-empty parent, readElementEnd(false) runs. In every case 0 is
        // returned, so no child is ever produced.
        ParseState state = cursor.levels[cursor.elementLevel-1];
        if (state.element.elementEmpty || cursor.elementLevel <= 2);        else
            cursor.readElementEnd(false);

        return 0;
    }




}
