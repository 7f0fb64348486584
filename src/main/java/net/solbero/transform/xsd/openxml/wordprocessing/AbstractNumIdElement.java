/*
 * Represents one WordprocessingML element that carries a single abstractNumId attribute, holds
 * that attribute as a BigInteger, and checks the order of its children while a cursor reads the
 * document. sendEvent saves the cursor in context and passes this object to the registered
 * wordprocessing handler, or else to the cursor's generic listener; sendEndEvent closes the
 * element the same way. moveNextChild is called again and again and keeps its place between calls
 * in the level's elementState. While pending is set, unbind writes value back into the element's
 * buffer through writeAttribute; write rebuilds the element name and prefix first and then does
 * the same.
 */
package net.solbero.transform.xsd.openxml.wordprocessing;

import java.io.IOException;
import java.math.BigInteger;

/**
 * Implements Cloneable so that clone can copy the parsed value and flags while dropping the cursor
 * reference.
 */
public final class AbstractNumIdElement implements Cloneable, net.solbero.core.xml.CursorState {
    /**
     * moveNextChild takes its child handlers from this field, so it needs an instance built with
     * the one-argument constructor; the no-argument constructor leaves the field null.
     */
    final MsooxWordProcessingTransform transform;

    public AbstractNumIdElement(MsooxWordProcessingTransform transform) {
        this.transform = transform;}

    public AbstractNumIdElement() {
        this.transform = null;}

    private boolean enabled = false;

    /**
     * Controls unbind: unbind rewrites the attribute only while this is true, and both unbind and
     * readData clear it.
     */
    public boolean pending;

    /**
     * Returned by isModified. writeAttribute sets the element's own modified flag, not this field.
     */
    public boolean modified;

    @Override
    public boolean isModified() {
        return modified;}

    /**
     * Uses the cursor that sendEvent saved, so sendEvent must run first. Clearing pending before
     * the write means a second call does nothing until pending is set again. protectBuffer is
     * called on the current element's buffer before writeAttribute appends to it. Nothing is reset
     * here, so the new attribute text goes after whatever the buffer already holds.
     */
    @Override
    public final void unbind() throws IOException {
        if (!pending) {
            return;
        }
        pending = false;
        net.solbero.core.xml.XmlCursor cursor = context;
        net.solbero.core.xml.ElementInfo nsElement = cursor.levels[cursor.elementLevel].element;
        net.solbero.core.xml.ElementInfo nsAttr = cursor.levels[cursor.elementLevel].element;
        cursor.protectBuffer(nsElement.buf);
        writeAttribute(cursor, nsAttr, nsElement);
    }

    /**
     * Builds the element from scratch. The name goes at offset 0, a prefix follows only when the
     * namespace differs from the element's default, and then the attribute is added. elementLength
     * is taken as the whole buffer length, so this depends on reset leaving the buffer empty.
     * Example: a six-character name gives elementOffset 0 and elementLength 6, and a one-character
     * prefix then gets prefixOffset 6 and prefixLength 1.
     */
    @Override
    public final void write(net.solbero.core.xml.TransformLookup transform, net.solbero.core.xml.NamespaceResolver nsresolv, net.solbero.core.xml.XmlNamespace nsKind, String elementName, net.solbero.core.xml.ElementInfo element) throws IOException {
        element.reset();

        element.elementOffset = 0;
        element.buf.append(elementName);
        element.elementLength = element.buf.length();
        element.elementNamespace = nsKind;
        if (element.elementNamespace != element.defaultNamespace) {
            String prefix = element.mapNamespace(element.elementNamespace, nsresolv);
            element.prefixOffset = element.buf.length();
            element.buf.append(prefix);
            element.prefixLength = element.buf.length() - element.prefixOffset;
        } else {
            // A prefixLength of 0 marks an unprefixed name; prefixOffset is not set on this
            // branch.
            element.prefixLength = 0;
        }
        writeAttribute(transform, nsresolv, element);
    }

    /**
     * Resets attributeCount to 0, so the attribute list always ends up holding just this one
     * attribute in slot 0. Slot 0 is reused when present and created through newAttribute only
     * when it is empty. The value, the name and the prefix are appended to the shared buffer in
     * that order, and each is recorded as an offset plus a length. Continuing the write example, a
     * value of 12 takes offset 7 with length 2, the 13-character name starts at 9, and the prefix
     * starts at 22.
     */
    public final void writeAttribute(net.solbero.core.xml.TransformLookup transform, net.solbero.core.xml.NamespaceResolver nsresolv, net.solbero.core.xml.ElementInfo element) throws IOException {
        element.modified = true;

        // Attribute abstractNumId
        String prefix = null;
        element.attributeCount = 0;
        if (element.attributes[element.attributeCount] == null) {
            element.attributes[element.attributeCount] = element.newAttribute();
        }
        net.solbero.core.xml.ElementInfo.AttributeInfo attribute = element.attributes[element.attributeCount];
        element.attributeCount++;
        attribute.kind = 0;

        StringBuffer sbuf = element.buf;
        attribute.valueOffset = sbuf.length();
        // A null value appends nothing, which gives valueLength 0.
        if (this.value != null) {
            sbuf.append(this.value);
        }
        attribute.valueLength = sbuf.length() - attribute.valueOffset;
        attribute.nameOffset = sbuf.length();
        sbuf.append("abstractNumId");
        attribute.nameLength = sbuf.length() - attribute.nameOffset;
        // prefix is always null here, so the prefix always comes from the resolver's mapping for
        // the wordprocessing namespace.
        if (prefix == null) {
            prefix = nsresolv.getMappedNamespace(net.solbero.core.xml.XmlNamespace.openxml_wordprocessing);
        }
        attribute.prefixOffset = sbuf.length();
        sbuf.append(prefix);
        attribute.prefixLength = sbuf.length() - attribute.prefixOffset;
        attribute.namespace = net.solbero.core.xml.XmlNamespace.openxml_wordprocessing;
    }

    /**
     * The attribute's number. StringBuffer.append writes it in BigInteger's decimal toString form.
     * It stays null until something sets it.
     */
    public BigInteger value;

    /**
     * Shallow copy through Object.clone: value, the flags and transform carry over unchanged.
     * context is cleared, so the copy needs its own sendEvent before unbind or resolveRef.
     */
    @Override
    public final Object clone() {
        try {
            AbstractNumIdElement clone = (AbstractNumIdElement)super.clone();
            clone.context = null;
            return clone;
        } catch (CloneNotSupportedException _x) {
            // Cannot be reached, because the class implements Cloneable.
            throw new Error("Can't happen???");
        }
    }

    /**
     * Reads nothing from the cursor; it only clears pending, so a later unbind will not rewrite
     * the attribute.
     */
    @Override
    public final void readData(net.solbero.core.xml.XmlCursor cursor) throws IOException {
        this.pending = false;
    }

    @Override
    public void setVariables(net.solbero.core.xml.XmlCursor cursor) throws IOException {

    }

    /**
     * This is the only method that sets context, so it must run before unbind or resolveRef. When
     * a wordprocessing handler is registered, that handler receives the element id, the element
     * and this object, and the level state records the handler. Otherwise the cursor's generic
     * listener receives startElement.
     */
    @Override
    public final void sendEvent(net.solbero.core.xml.XmlCursor cursor) throws IOException {
        this.context = cursor;
        net.solbero.core.xml.ParseState state = cursor.levels[cursor.elementLevel];
        net.solbero.core.xml.ElementEventListener namespaceHandler = cursor.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_wordprocessing);
        if (namespaceHandler != null) {
            WordprocessingHandler myhandler = (WordprocessingHandler)namespaceHandler;
            myhandler.handle(state.elementId, state.element, this);
           state.namespaceHandler = namespaceHandler;
        } else {
            cursor.eventHandler.startElement(state.element);
        }
    }

    /**
     * Picks a listener the same way sendEvent does, but it leaves context and the level state
     * unchanged.
     */
    @Override
    public final void sendEndEvent(net.solbero.core.xml.XmlCursor cursor) throws IOException {
        net.solbero.core.xml.ParseState state = cursor.levels[cursor.elementLevel];
        net.solbero.core.xml.ElementEventListener namespaceHandler = cursor.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_wordprocessing);
        if (namespaceHandler != null) {
            WordprocessingHandler myhandler = (WordprocessingHandler)namespaceHandler;
            myhandler.afterAbstractNumIdElement(state.elementId, state.element);
        } else {
            cursor.eventHandler.endElement(state.element);
        }
    }

    /**
     * Ignores its arguments. It reactivates the cursor that sendEvent saved and always returns
     * false.
     */
    @Override
    public boolean resolveRef(net.solbero.core.xml.XmlCursor cursor, int elementId, net.solbero.core.xml.StreamState stream) throws IOException {
        net.solbero.core.xml.XmlCursor current = this.context;
        boolean success = false;
        this.context = current;
        this.context.makeActive();
        return success;
    }

    /**
     * Cursor saved by sendEvent and used by unbind and resolveRef; it is null after construction
     * and after clone.
     */
    public net.solbero.core.xml.XmlCursor context;

    /**
     * Each call reads one child and then runs the state machine in elementState until that child
     * is set up through setupElement or the sequence ends with 0. The loop stops once result is no
     * longer negative. elementState is moved forward before setupElement, so the next call starts
     * at the following slot. The slots accept kinds 3294, 3295, 3296, 2436, 3297 and 3298 in that
     * order, each optional, and then the repeated kind 3299.
     */
    @Override
    public final int moveNextChild(net.solbero.core.xml.XmlCursor cursor) throws IOException {
        int result = -1;
        net.solbero.core.xml.ParseState state = cursor.levels[cursor.elementLevel];

        // A parent flagged elementEmpty has no children, so the call returns 0 without reading.
        if (cursor.levels[cursor.elementLevel - 1].element.elementEmpty) {
            return 0;
        }
        net.solbero.core.xml.ElementInfo nsElement = cursor.readElementWithMC(transform, false, 33457, 33458, 33459);
        // A null read also ends the child sequence with 0.
        if (nsElement == null) {
            return 0;
        }
        state.inPreorder = false;
        while (result < 0) {
            switch(state.elementState) {
                // End state: NOELEMENT is accepted and gives 0. Any other child goes to
                // invalidElement, and the loop runs again with whatever that returns.
                case 0:
                    if (nsElement != net.solbero.core.xml.ElementInfo.NOELEMENT) {
                        nsElement = cursor.invalidElement(nsElement, 33457, 33458, 33459);
                        continue;
                    }
                    result = 0;
                    continue;
                // Records recovery settings, then leaves the switch for the first slot's check
                // below it.
                case 1:
                    state.recoveryState = 2;
                    state.recoveryIndex = 0;
                    break;
                // States 2 and 3 also leave the switch and go to the first slot's check.
                case 2:
                case 3:
                    break;
                // Slots 4 to 8 all work the same way. A child of another kind restores
                // elementIndex from saveCount2 and moves to the next slot without being consumed.
                // A qualified child of the matching kind sets the next state and is set up with
                // that slot's handler. An unqualified one goes to invalidElement. Example: a child
                // of kind 3297 that arrives at state 4 passes through states 5 and 6, is set up at
                // state 7, and leaves state 8 for the next call.
                case 4:
                    if (nsElement.elementKind != 3295) {
                        state.elementIndex = state.saveCount2;
                        state.elementState = 5;
                        continue;
                    }
                    if (nsElement == net.solbero.core.xml.ElementInfo.NOELEMENT) {
                        if (cursor.hasLogger()) {
                            cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                        }
                        if (cursor.hasScrubContext()) {
                            cursor.getScrubContext().hasInvalidXML = true;
                        }
                        state.elementState = 0;
                        continue;
                    }
                    if (nsElement.elementKind != 3295) {
                        nsElement = cursor.invalidElement(nsElement, 33457, 33458, 33459);
                        continue;
                    }
                    if (!nsElement.qualified) {
                        nsElement = cursor.invalidElement(nsElement, 33457, 33458, 33459);
                        continue;
                    }
                    state.elementState = 5;
                    result = cursor.setupElement(3295, transform.multiLevelTypeElement);
                    continue;
                case 5:
                    if (nsElement.elementKind != 3296) {
                        state.elementIndex = state.saveCount2;
                        state.elementState = 6;
                        continue;
                    }
                    if (nsElement == net.solbero.core.xml.ElementInfo.NOELEMENT) {
                        if (cursor.hasLogger()) {
                            cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                        }
                        if (cursor.hasScrubContext()) {
                            cursor.getScrubContext().hasInvalidXML = true;
                        }
                        state.elementState = 0;
                        continue;
                    }
                    if (nsElement.elementKind != 3296) {
                        nsElement = cursor.invalidElement(nsElement, 33457, 33458, 33459);
                        continue;
                    }
                    if (!nsElement.qualified) {
                        nsElement = cursor.invalidElement(nsElement, 33457, 33458, 33459);
                        continue;
                    }
                    state.elementState = 6;
                    result = cursor.setupElement(3296, transform.longHexNumberElement);
                    continue;
                case 6:
                    if (nsElement.elementKind != 2436) {
                        state.elementIndex = state.saveCount2;
                        state.elementState = 7;
                        continue;
                    }
                    if (nsElement == net.solbero.core.xml.ElementInfo.NOELEMENT) {
                        if (cursor.hasLogger()) {
                            cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                        }
                        if (cursor.hasScrubContext()) {
                            cursor.getScrubContext().hasInvalidXML = true;
                        }
                        state.elementState = 0;
                        continue;
                    }
                    if (nsElement.elementKind != 2436) {
                        nsElement = cursor.invalidElement(nsElement, 33457, 33458, 33459);
                        continue;
                    }
                    if (!nsElement.qualified) {
                        nsElement = cursor.invalidElement(nsElement, 33457, 33458, 33459);
                        continue;
                    }
                    state.elementState = 7;
                    result = cursor.setupElement(2436, transform.stringElement);
                    continue;
                case 7:
                    if (nsElement.elementKind != 3297) {
                        state.elementIndex = state.saveCount2;
                        state.elementState = 8;
                        continue;
                    }
                    if (nsElement == net.solbero.core.xml.ElementInfo.NOELEMENT) {
                        if (cursor.hasLogger()) {
                            cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                        }
                        if (cursor.hasScrubContext()) {
                            cursor.getScrubContext().hasInvalidXML = true;
                        }
                        state.elementState = 0;
                        continue;
                    }
                    if (nsElement.elementKind != 3297) {
                        nsElement = cursor.invalidElement(nsElement, 33457, 33458, 33459);
                        continue;
                    }
                    if (!nsElement.qualified) {
                        nsElement = cursor.invalidElement(nsElement, 33457, 33458, 33459);
                        continue;
                    }
                    state.elementState = 8;
                    result = cursor.setupElement(3297, transform.stringElement);
                    continue;
                case 8:
                    if (nsElement.elementKind != 3298) {
                        state.elementIndex = state.saveCount2;
                        state.elementState = 9;
                        continue;
                    }
                    if (nsElement == net.solbero.core.xml.ElementInfo.NOELEMENT) {
                        if (cursor.hasLogger()) {
                            cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                        }
                        if (cursor.hasScrubContext()) {
                            cursor.getScrubContext().hasInvalidXML = true;
                        }
                        state.elementState = 0;
                        continue;
                    }
                    if (nsElement.elementKind != 3298) {
                        nsElement = cursor.invalidElement(nsElement, 33457, 33458, 33459);
                        continue;
                    }
                    if (!nsElement.qualified) {
                        nsElement = cursor.invalidElement(nsElement, 33457, 33458, 33459);
                        continue;
                    }
                    state.elementState = 9;
                    result = cursor.setupElement(3298, transform.stringElement);
                    continue;
                // Before the repeated slot begins, the current elementIndex is saved in saveCount2
                // and the repeat count starts again at 0; leaving the repeat restores the saved
                // value.
                case 9:
                    state.saveCount2 = state.elementIndex;
                    state.elementIndex = 0;
                    state.elementState = 11;
                    continue;
                // Reached on the call after a repeated child was set up. It counts that child and
                // falls into state 11. Example: after the first such child elementIndex is 1;
                // after the ninth it is 9, so state 11 ends the sequence, and a tenth child then
                // reaches invalidElement through state 0.
                case 10:
                    state.elementIndex++;
                case 11:
                    // the repeated element is accepted at most nine times
                    if (state.elementIndex == 9) {
                        state.elementIndex = state.saveCount2;
                        state.elementState = 0;
                        continue;
                    }
                    if (nsElement.elementKind != 3299) {
                        state.elementIndex = state.saveCount2;
                        state.elementState = 0;
                        continue;
                    }
                    if (nsElement == net.solbero.core.xml.ElementInfo.NOELEMENT) {
                        if (cursor.hasLogger()) {
                            cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                        }
                        if (cursor.hasScrubContext()) {
                            cursor.getScrubContext().hasInvalidXML = true;
                        }
                        state.elementState = 0;
                        continue;
                    }
                    if (nsElement.elementKind != 3299) {
                        nsElement = cursor.invalidElement(nsElement, 33457, 33458, 33459);
                        continue;
                    }
                    if (!nsElement.qualified) {
                        nsElement = cursor.invalidElement(nsElement, 33457, 33458, 33459);
                        continue;
                    }
                    state.elementState = 10;
                    result = cursor.setupElement(3299, transform.levelElement);
                    continue;
                // Any state outside 0 to 11 is reset to the end state.
                default:
                    cursor.levels[cursor.elementLevel].elementState = 0;
                    continue;
            }
            // First slot, reached from states 1 to 3 through break. A child of another kind skips
            // to state 4 without being consumed. A qualified match moves to state 4 and is set up
            // with longHexNumberElement.
            if (nsElement.elementKind != 3294) {
                state.elementIndex = state.saveCount2;
                state.elementState = 4;
                continue;
            }
            if (nsElement == net.solbero.core.xml.ElementInfo.NOELEMENT) {
                if (cursor.hasLogger()) {
                    cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                }
                if (cursor.hasScrubContext()) {
                    cursor.getScrubContext().hasInvalidXML = true;
                }
                state.elementState = 0;
                continue;
            }
            if (nsElement.elementKind != 3294) {
                nsElement = cursor.invalidElement(nsElement, 33457, 33458, 33459);
                continue;
            }
            if (!nsElement.qualified) {
                nsElement = cursor.invalidElement(nsElement, 33457, 33458, 33459);
                continue;
            }
            state.elementState = 4;
            result = cursor.setupElement(3294, transform.longHexNumberElement);
        }
        return result;
    }

}
