/*
 * Handles an element whose content is any number of qualified property elements of kind 2007.
 * Start and end events go to the rdf namespace listener or to the cursor's general handler, and
 * write or unbind rebuild the element's name and prefix with no attributes. moveNextChild steps
 * through the children with a state machine kept in the current level's ParseState. It rejects
 * unqualified or wrong-kind children through invalidElement and sets up each accepted child with
 * the transform's propertyEltTypeHandler.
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
 *   repeat "*" times a qualified property element
 * </pre>
 *
 * This class is not thread safe.
 *
 */
public final class RdfQualifiedElementHandler implements Cloneable, CursorState {
    /**
     * Must be non-null when moveNextChild accepts a child, because propertyEltTypeHandler is read
     * from it.
     */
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

    public RdfQualifiedElementHandler(RdfTransform transform) {
        this.transform = transform;
    }

    public RdfQualifiedElementHandler() {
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
        // The local name is placed at offset 0, with the mapped prefix appended after it only when
        // the namespace is not the default object.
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
     * This content model has no attributes, so the count is reset to 0 and the element is flagged
     * as modified.
     */
    public final void initAttributes(TransformLookup lookup, NamespaceResolver resolver, ElementInfo elementInfo) throws IOException {
        elementInfo.modified = true;

        String rdf = null;


        elementInfo.attributeCount = 0;
    }

    @Override
    public final Object clone() {
        try {
            // The copy shares transform but starts unbound until its own sendEvent.
            RdfQualifiedElementHandler copy = (RdfQualifiedElementHandler)super.clone();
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
            ((RdfNamespaceHandler)h).startQualified(state.elementId, state.element, this);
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
                ((RdfNamespaceHandler)h).endQualified(state.elementId, state.element);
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
        int elementCode = -1;

        final ParseState state = cursor.levels[cursor.elementLevel];
        // An empty parent element means there are no children, so 0 is returned without reading.
        if (cursor.levels[cursor.elementLevel-1].element.elementEmpty)
            return 0;

        // Null ends the walk with 0, while NOELEMENT is handled by the states below.
        ElementInfo info = cursor.readElementWithMC(transform, false, 4019, 4020, 4021);
        if (info == null)
            return 0;

        state.inPreorder = false;

        for (;;) {
        if (elementCode >= 0)
            return elementCode;

            // Cases fall through on purpose: 1 drops into 2, 3 into 4, and 4 into 5. The loop
            // exits only once elementCode is set: 0 at the end of the children, or the code from
            // setupElement for an accepted child.
            switch (state.elementState) {
            case 0:
            // In state 0 only the end of the children is accepted; a leftover child goes through
            // invalidElement and the loop retries with its result.
            if (info != ElementInfo.NOELEMENT) { info = cursor.invalidElement(info, 4019, 4020, 4021); continue; }
                elementCode = 0;
                break;
            case 1:
            state.recoveryState = 2;
            state.recoveryIndex = 0;
            case 2:
            // saveCount1 keeps the outer index so that a failed continuation in case 4 can restore
            // it.
            state.saveCount1 = state.elementIndex;
            state.elementIndex = 0;
            state.elementState = 4;
                break;
            case 3:
            // Counts the child accepted on the previous call. When the second child is checked,
            // elementIndex is 1, and when the third is checked it is 2.
            state.elementIndex++;
            case 4:
            // The first child skips the kind check here unless no element is left; every later one
            // must be kind 2007 to keep going.
            if ((state.elementIndex >= 1 || info == ElementInfo.NOELEMENT) && !isRdfElement(cursor, info)) { state.elementIndex = state.saveCount1; state.elementState = 0; continue; }
            case 5:
            // Reaching the end of the children in state 5 counts as an invalid ending: a warning
            // is logged if a logger exists and hasInvalidXML is set on the scrub context, then
            // state 0 returns 0.
            if (info == ElementInfo.NOELEMENT) { if (cursor.hasLogger()) { cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly"); }; if (cursor.hasScrubContext()) { cursor.getScrubContext().hasInvalidXML = true; }; state.elementState = 0; continue; }
            // Children of the wrong kind or unqualified children go to invalidElement, and the
            // loop retries in the same state with its result.
            if (info.elementKind != 2007) { info = cursor.invalidElement(info, 4019, 4020, 4021); continue; }
            if (!info.qualified) { info = cursor.invalidElement(info, 4019, 4020, 4021); continue; }
            state.elementState = 3;
           // An accepted child is set up under code 2007 with the transform's property element
           // handler, and state 3 makes the next call count it.
           elementCode = cursor.setupElement(2007, transform.propertyEltTypeHandler);
                break;
            default:
            // Unknown states are reset to 0, so the next pass behaves as state 0.
            cursor.levels[cursor.elementLevel].elementState = 0;
                break;
            }
        }
    }

    /**
     * Tests only elementKind; qualification is checked separately in case 5.
     */
    private boolean isRdfElement(XmlCursor cursor, ElementInfo info) throws IOException {

            switch (info.elementKind) {
            case 2007:
                return true;
            }

        return false;
    }


}
