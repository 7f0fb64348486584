/*
 * Holds the id, author and date attributes of one word-processing element that is bound to an
 * XmlCursor. It parses them from the element's attribute list and writes them back into a shared
 * character buffer. sendEvent must run first, because it stores the cursor that readAttributes,
 * unbind and resolveRef later read from the context field. readAttributes fills the fields once
 * per binding, guarded by bound. unbind clears that flag and writes the fields back onto the
 * current element, and write builds a complete element into a destination. moveNextChild runs a
 * small state machine over the child elements read from the cursor.
 */
package net.solbero.transform.xsd.openxml.wordprocessing;

import java.io.IOException;

public final class AnnotationHandler implements Cloneable, net.solbero.core.xml.CursorState {

    /**
     * Supplies the lookup used for attribute ids and the child state passed to setupElement; it is
     * null when the no-argument constructor is used.
     */
    final MsooxWordProcessingTransform transform;

    public AnnotationHandler(MsooxWordProcessingTransform transform) {
        this.transform = transform;
    }

    public AnnotationHandler() {
        this.transform = null;
    }

    /**
     * Set by initialize, so reset runs initialize only on its first call.
     */
    private boolean initialized = false;


    /**
     * bound makes readAttributes parse at most once per binding; readData and unbind clear it.
     * readAttributes sets modified to false, and isModified returns it.
     */
    public boolean bound, modified;

    public java.math.BigInteger id;
    public java.lang.String author;
    /**
     * hasAuthor and hasDate record whether each attribute was present, so writeAttributes emits
     * author and date only then; id has no such flag and is always written.
     */
    public boolean hasAuthor;
    public javax.xml.datatype.XMLGregorianCalendar date;
    public boolean hasDate;
    /**
     * The cursor stored by sendEvent; clone sets it to null in the copy.
     */
    public net.solbero.core.xml.XmlCursor context;


    @Override
    public final void readData(net.solbero.core.xml.XmlCursor context) throws IOException {
        this.bound = false;
    }

    private void initialize(net.solbero.core.xml.TransformLookup state) throws IOException {

        initialized = true;
    }

    /**
     * Clears only the presence flags; id, author and date keep their earlier values until an
     * attribute of the matching kind overwrites them.
     */
    public final void reset(net.solbero.core.xml.TransformLookup state) throws IOException {
        if (!this.initialized) {
            initialize(state);
        }

        hasAuthor = false;
        hasDate = false;
    }

    @Override
    public boolean isModified() {
        return modified;
    }

    public final void readAttributes() throws IOException {
        // Returns early while bound, so repeated calls neither reparse nor reset the fields.
        if (this.bound) return;

        this.bound = true;
        this.modified = false;
        net.solbero.core.xml.XmlCursor context = this.context;
        // The cursor itself is passed as the lookup for reset.
        this.reset(context);

        // Each attribute value is a slice of its element's buffer, given by valueOffset and
        // valueLength.
        net.solbero.core.xml.ElementInfo e = context.getElementAttributeIds(transform);
        for (int i = 0; i < e.attributeCount; i++) {
            net.solbero.core.xml.ElementInfo.AttributeInfo attr = e.attributes[i];
            StringBuffer buf = attr.element.buf;
            int offset = attr.valueOffset;
            int length = attr.valueLength;
            // The attribute kind selects which field is filled; any kind not listed is skipped.
            switch (attr.kind) {
                case 2429:
                    hasAuthor = true;
                    author = buf.substring(offset, offset + length);
                    break;
                case 2430:
                    hasDate = true;
                    date = net.solbero.core.xml.XsdBinding.bindDateTime(buf, offset, length);
                    break;
                case 2278:
                    try {
                        // Text that is not a valid integer becomes zero rather than raising
                        // NumberFormatException, so "12" gives 12 and "abc" gives 0.
                        id = new java.math.BigInteger(buf.substring(offset, offset + length));
                    } catch (NumberFormatException ex) {
                        id = java.math.BigInteger.ZERO;
                    }
                    break;
                default:
                    break;
            }
        }
    }


    @Override
    public final void unbind() throws IOException {
        if (!this.bound) return;
        this.bound = false;
        net.solbero.core.xml.XmlCursor context = this.context;
        // state.element and dest are read from the same level, so e and dest are one element, and
        // protectBuffer is applied to the buffer that the attributes are then appended to.
        net.solbero.core.xml.ParseState state = context.levels[context.elementLevel];
        net.solbero.core.xml.ElementInfo e = state.element;
        net.solbero.core.xml.ElementInfo dest = context.levels[context.elementLevel].element;
        context.protectBuffer(e.buf);

        // The current element acts both as namespace resolver and as destination.
        writeAttributes(context, dest, e);
    }

    /**
     * Rebuilds dest's attribute list from the fields. attributeCount restarts at zero, existing
     * AttributeInfo slots are reused, and newAttribute is called only for a null slot. Each
     * attribute appends its value, then its name, then its prefix to dest.buf, recording the
     * offset and length of each. With a buffer of length 10 and id 5, the value sits at 10 with
     * length 1, the name "id" at 11 with length 2, and the prefix starts at 13.
     */
    public final void writeAttributes(net.solbero.core.xml.TransformLookup state, net.solbero.core.xml.NamespaceResolver resolver, net.solbero.core.xml.ElementInfo dest) throws IOException {
        dest.modified = true;
        String prefix = null;
        int ac = dest.attributeCount = 0;
        net.solbero.core.xml.ElementInfo.AttributeInfo attr;
        if (dest.attributes[ac] == null) dest.attributes[ac] = dest.newAttribute();
        attr = dest.attributes[ac];
        dest.attributeCount = ++ac;
        attr.kind = 0;
        StringBuffer buf = dest.buf;
        attr.valueOffset = buf.length();
        // id is always emitted; a null id leaves a zero-length value.
        if (id != null) buf.append(id);
        attr.valueLength = buf.length() - attr.valueOffset;
        attr.nameOffset = buf.length();
        buf.append("id");
        attr.nameLength = buf.length() - attr.nameOffset;

        // The wordprocessing prefix is looked up here and reused by the author and date
        // attributes.
        if (prefix == null) prefix = resolver.getMappedNamespace(net.solbero.core.xml.XmlNamespace.openxml_wordprocessing);
        attr.prefixOffset = buf.length();
        buf.append(prefix);
        attr.prefixLength = buf.length() - attr.prefixOffset;
        attr.namespace = net.solbero.core.xml.XmlNamespace.openxml_wordprocessing;

        // author is written only if it was present when read; a null author gives an empty value.
        if (hasAuthor) {
            if (dest.attributes[ac] == null) dest.attributes[ac] = dest.newAttribute();
            attr = dest.attributes[ac];
            dest.attributeCount = ++ac;
            attr.kind = 0;
            buf = dest.buf;
            attr.valueOffset = buf.length();
            if (author != null) buf.append(author);
            attr.valueLength = buf.length() - attr.valueOffset;
            attr.nameOffset = buf.length();
            buf.append("author");
            attr.nameLength = buf.length() - attr.nameOffset;

            if (prefix == null) prefix = resolver.getMappedNamespace(net.solbero.core.xml.XmlNamespace.openxml_wordprocessing);
            attr.prefixOffset = buf.length();
            buf.append(prefix);
            attr.prefixLength = buf.length() - attr.prefixOffset;
            attr.namespace = net.solbero.core.xml.XmlNamespace.openxml_wordprocessing;

        }

        if (hasDate) {
            if (dest.attributes[ac] == null) dest.attributes[ac] = dest.newAttribute();
            attr = dest.attributes[ac];
            dest.attributeCount = ++ac;
            attr.kind = 0;
            buf = dest.buf;
            attr.valueOffset = buf.length();
            // XsdBinding formats the calendar directly into the buffer, and valueLength is
            // whatever it appended.
            if (date != null) net.solbero.core.xml.XsdBinding.unbindDateTime(date, buf);
            attr.valueLength = buf.length() - attr.valueOffset;
            attr.nameOffset = buf.length();
            buf.append("date");
            attr.nameLength = buf.length() - attr.nameOffset;

            if (prefix == null) prefix = resolver.getMappedNamespace(net.solbero.core.xml.XmlNamespace.openxml_wordprocessing);
            attr.prefixOffset = buf.length();
            buf.append(prefix);
            attr.prefixLength = buf.length() - attr.prefixOffset;
            attr.namespace = net.solbero.core.xml.XmlNamespace.openxml_wordprocessing;

        }

    }

    @Override
    public final Object clone() {
        try {
            // Makes a shallow copy and drops the cursor, so the copy is not tied to the original's
            // binding; because the class implements Cloneable, the catch branch is not expected to
            // run.
            AnnotationHandler result = (AnnotationHandler) super.clone();
            result.context = null;
            return result;
        } catch (CloneNotSupportedException exception) {
            throw new Error("Can't happen???");
        }
    }

    @Override
    public void setVariables(net.solbero.core.xml.XmlCursor context) throws IOException {
    }

    @Override
    public final void sendEvent(net.solbero.core.xml.XmlCursor context) throws IOException {
        // Stored for later readAttributes, unbind and resolveRef calls.
        this.context = context;
        net.solbero.core.xml.ParseState state = context.levels[context.elementLevel];
        net.solbero.core.xml.ElementEventListener eventHandler = context.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_wordprocessing);
        // With a wordprocessing listener registered, the element and this handler go to its handle
        // method, and the listener is recorded as the level's namespaceHandler; otherwise the
        // cursor's generic handler receives a plain startElement.
        if (eventHandler != null) {
            ((WordprocessingHandler) eventHandler).handle(state.elementId, state.element, this);
            state.namespaceHandler = eventHandler;
        } else {
            context.eventHandler.startElement(state.element);
        }
    }


    @Override
    public final void sendEndEvent(net.solbero.core.xml.XmlCursor context) throws IOException {
        net.solbero.core.xml.ParseState state = context.levels[context.elementLevel];
        net.solbero.core.xml.ElementEventListener eventHandler = context.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_wordprocessing);
        // Mirrors sendEvent: the listener's afterAnnotationHandler callback, or a plain endElement
        // when no listener is registered.
        if (eventHandler != null) {
            ((WordprocessingHandler) eventHandler).afterAnnotationHandler(state.elementId, state.element);
        } else {
            context.eventHandler.endElement(state.element);
        }
    }
    @Override
    public final void write(net.solbero.core.xml.TransformLookup state, net.solbero.core.xml.NamespaceResolver resolver, net.solbero.core.xml.XmlNamespace namespace, java.lang.String localName, net.solbero.core.xml.ElementInfo dest) throws IOException {
        // Writes a whole element into dest: reset first, then the local name recorded at offset 0
        // with the buffer's length, then an optional prefix, then the attributes.
        dest.reset();
        dest.elementOffset = 0;
        dest.buf.append(localName);
        dest.elementLength = dest.buf.length();
        dest.elementNamespace = namespace;
        // Namespaces are compared by identity; when the element is in the default namespace, no
        // prefix text is appended and prefixLength is zero.
        if (dest.elementNamespace == dest.defaultNamespace) {
            dest.prefixLength = 0;
        } else {
            String prefix = dest.mapNamespace(dest.elementNamespace, resolver);

            dest.prefixOffset = dest.buf.length();
            dest.buf.append(prefix);
            dest.prefixLength = dest.buf.length() - dest.prefixOffset;
        }

        writeAttributes(state, resolver, dest);

    }

    @Override
    public boolean resolveRef(net.solbero.core.xml.XmlCursor context, int refType, net.solbero.core.xml.StreamState ss) throws IOException {
        // Re-activates the cursor this handler is bound to.
        final net.solbero.core.xml.XmlCursor cursor = this.context;
        this.context = cursor;
        cursor.makeActive();
        // Reports false on every call after reactivating the stored cursor.
        return false;
    }

    @Override
    public final int moveNextChild(net.solbero.core.xml.XmlCursor context) throws IOException {
        net.solbero.core.xml.ParseState state = context.levels[context.elementLevel];
        net.solbero.core.xml.ParseState prev = context.levels[context.elementLevel - 1];
        int result = -1;
        // There are no children to read when the element one level up is marked empty.
        if (prev.element.elementEmpty) return 0;

        net.solbero.core.xml.ElementInfo e;
        // The same three ids are passed again to invalidElement for recovery; a null result means
        // nothing was read and yields 0.
        e = context.readElementWithMC(transform, false, 33457, 33458, 33459);
        if (e == null) return 0;
        state.inPreorder = false;
        // Only a qualified element of kind 2476 is accepted as child; anything else is recovered as invalid.
        loop:
        while (result < 0) {
            // State 0 expects no further child: the parent's end finishes with 0, and any other
            // element goes to recovery. States 1 to 5 accept one child; state 1 first sets the
            // recovery state and index, then falls through.
            switch (state.elementState) {
                case 0:
                    if (e == net.solbero.core.xml.ElementInfo.NOELEMENT) {
                        result = 0;
                        break loop;
                    } 
                    e = context.invalidElement(e, 33457, 33458, 33459);
                    continue;
                case 1:
                    state.recoveryState = 2;
                    state.recoveryIndex = 0;
                case 2:
                case 3:
                case 4:
                case 5:

                    if (e == net.solbero.core.xml.ElementInfo.NOELEMENT) {
                        // Reaching the parent's end while a child is still expected logs a warning
                        // when a logger exists and flags the scrub context as invalid. It then
                        // moves to state 0, whose next pass returns 0.
                        if (context.hasLogger()) context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
                        if (context.hasScrubContext()) context.getScrubContext().hasInvalidXML = true;
                        state.elementState = 0;
                        continue;
                    } 
                    if (e.elementKind != 2476) {
                        e = context.invalidElement(e, 33457, 33458, 33459);
                        continue;
                    } 
                    if (!e.qualified) {
                        e = context.invalidElement(e, 33457, 33458, 33459);
                        continue;
                    } 
                    // After a child is accepted the state becomes 0, so a second child goes to
                    // recovery; the loop ends with setupElement's return value.
                    state.elementState = 0;
                    result = context.setupElement(2476, transform.annotationChildState);
                    break;
                default:
                    // Any other state is forced to 0 and evaluated again.
                    context.levels[context.elementLevel].elementState = 0;
                    continue;
            }
        }
        return result;
    }
}
