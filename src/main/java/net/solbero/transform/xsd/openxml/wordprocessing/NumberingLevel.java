/*
 * Binds a numbering level element: its level index (ilvl), an optional template code (tplc) and an
 * optional tentative flag, plus an ordered set of optional child elements. write rebuilds a fresh
 * element's name and prefix in an ElementInfo buffer and then appends the attributes through
 * writeAttributes. unbind does the same for the cursor's current element, once, after a pending
 * change. sendEvent and sendEndEvent route start and end to a wordprocessing handler when one is
 * registered, else to the generic handler. moveNextChild walks the children with a state machine
 * kept in the parse state, so each call resumes where the last one stopped.
 */
package net.solbero.transform.xsd.openxml.wordprocessing;

import java.io.IOException;
import java.math.BigInteger;
import java.nio.ByteBuffer;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.EnumerationMapper;
import net.solbero.core.xml.HexCodec;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class NumberingLevel implements Cloneable, CursorState {

    private boolean initialized = false;


    /**
     * Shared transform: it supplies the handlers moveNextChild passes to setupElement and caches
     * the ST_OnOff mapper; the no-argument constructor leaves it null.
     */
    final MsooxWordProcessingTransform transform;

    /**
     * writeAttributes always emits ilvl, with an empty value when this is null.
     */
    public BigInteger levelIndex; // ilvl

    /**
     * Never set true in this class; readData and unbind clear it, and unbind writes only while it
     * is true.
     */
    public boolean pending;

    /**
     * Raw bytes for tplc, written through HexCodec only when hasTemplate is set; with hasTemplate
     * set and this null, tplc gets an empty value.
     */
    public ByteBuffer templateCode; // tplc

    /**
     * Decides whether tplc is written at all, independent of whether templateCode is null.
     */
    public boolean hasTemplate;

    /**
     * Decides whether the tentative attribute is written.
     */
    public boolean hasTentative;

    /**
     * Keyword number for tentative, converted to text by the ST_OnOff mapper from the shared types
     * namespace.
     */
    public int tentativeValue; // tentative

    public boolean modified;

    /**
     * Stored by sendEvent and used by unbind and resolveRef; clone clears it.
     */
    public XmlCursor reader;

    public NumberingLevel(final MsooxWordProcessingTransform transform) {
        this.transform = transform;
    }

    public NumberingLevel() {
        this(null);
    }

    @Override
    public final void readData(final XmlCursor reader) throws IOException {
        // Nothing is parsed here; the method only clears pending so a later unbind will not
        // rewrite the element.
        pending = false;
    }

    @Override
    public boolean isModified () {
        return this.modified;
    }

    @Override
    public final void unbind() throws IOException {
        if (!pending) {
            return;
        }
        // Cleared before writing so a repeated unbind does not append the attributes a second
        // time.
        pending = false;
        final XmlCursor reader = this.reader;
        final ElementInfo element = reader.levels[reader.elementLevel].element;
        // Both variables hold the same ElementInfo, passed both as the namespace resolver and as
        // the element to fill, with the cursor acting as the lookup.
        final ElementInfo elementCopy = reader.levels[reader.elementLevel].element;
        reader.protectBuffer(element.buf);
        writeAttributes(reader, elementCopy, element);
    }

    @Override
    public final void write(final TransformLookup transformLookup, final NamespaceResolver namespaceResolver, final XmlNamespace elementNamespace, final String s, final ElementInfo elementInfo) throws IOException {
        // The buffer is laid out as name at offset 0, then the prefix when the namespace is not
        // the default one, then the attributes added by writeAttributes.
        elementInfo.reset();
        elementInfo.elementOffset = 0;
        elementInfo.buf.append(s);
        elementInfo.elementLength = elementInfo.buf.length();
        elementInfo.elementNamespace = elementNamespace;
        if (elementInfo.elementNamespace == elementInfo.defaultNamespace) {
            elementInfo.prefixLength = 0;
        }
        else {
            final String mapNamespace = elementInfo.mapNamespace(elementInfo.elementNamespace, namespaceResolver);
            elementInfo.prefixOffset = elementInfo.buf.length();
            elementInfo.buf.append(mapNamespace);
            elementInfo.prefixLength = elementInfo.buf.length() - elementInfo.prefixOffset;
        }
        writeAttributes(transformLookup, namespaceResolver, elementInfo);
    }

    /**
     * Rebuilds the attribute list from slot 0, reusing AttributeInfo objects already present and
     * creating them only for null slots. Each attribute appends value, then name, then prefix to
     * the element's one StringBuffer and records an offset and length for each. The offsets are
     * taken from the buffer length, so the append order must match them. Output is ilvl, then tplc
     * if hasTemplate, then tentative if hasTentative: attributeCount ends at 1 with both flags
     * false and at 3 with both true.
     */
    public final void writeAttributes(final TransformLookup transformLookup, final NamespaceResolver namespaceResolver, final ElementInfo elementInfo) throws IOException {
        NumberingLevel obj = this;
        // Looked up on the first attribute, which always runs, and reused by the later ones.
        String prefix = null;
        elementInfo.modified = true;
        // Resetting the count drops earlier attributes logically while keeping their objects for
        // reuse.
        elementInfo.attributeCount = 0;
        if (elementInfo.attributes[elementInfo.attributeCount] == null) {
            elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
        }
        final ElementInfo.AttributeInfo attributeInfo = elementInfo.attributes[elementInfo.attributeCount];
        ++elementInfo.attributeCount;
        attributeInfo.kind = 0;
        final StringBuffer buf = elementInfo.buf;
        // Worked example: with levelIndex 3 and the buffer at length 20, valueOffset is 20 and
        // valueLength 1; the name ilvl then starts at 21 with length 4, and the prefix follows at
        // 25.
        attributeInfo.valueOffset = buf.length();
        if (obj.levelIndex != null) {
            buf.append(obj.levelIndex);
        }
        attributeInfo.valueLength = buf.length() - attributeInfo.valueOffset;
        attributeInfo.nameOffset = buf.length();
        buf.append("ilvl");
        attributeInfo.nameLength = buf.length() - attributeInfo.nameOffset;
        if (prefix == null) {
            prefix = namespaceResolver.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
        }
        attributeInfo.prefixOffset = buf.length();
        buf.append(prefix);
        attributeInfo.prefixLength = buf.length() - attributeInfo.prefixOffset;
        attributeInfo.namespace = XmlNamespace.openxml_wordprocessing;
        // tplc follows the same value, name, prefix layout; its value is the hex text of
        // templateCode.
        if (obj.hasTemplate) {
            if (elementInfo.attributes[elementInfo.attributeCount] == null) {
                elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
            }
            final ElementInfo.AttributeInfo attributeInfo2 = elementInfo.attributes[elementInfo.attributeCount];
            ++elementInfo.attributeCount;
            attributeInfo2.kind = 0;
            final StringBuffer buf2 = elementInfo.buf;
            attributeInfo2.valueOffset = buf2.length();
            if (obj.templateCode != null) {
                HexCodec.encode(obj.templateCode, buf2);
            }
            attributeInfo2.valueLength = buf2.length() - attributeInfo2.valueOffset;
            attributeInfo2.nameOffset = buf2.length();
            buf2.append("tplc");
            attributeInfo2.nameLength = buf2.length() - attributeInfo2.nameOffset;
            if (prefix == null) {
                prefix = namespaceResolver.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
            }
            attributeInfo2.prefixOffset = buf2.length();
            buf2.append(prefix);
            attributeInfo2.prefixLength = buf2.length() - attributeInfo2.prefixOffset;
            attributeInfo2.namespace = XmlNamespace.openxml_wordprocessing;
        }
        if (obj.hasTentative) {
            if (elementInfo.attributes[elementInfo.attributeCount] == null) {
                elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
            }
            final ElementInfo.AttributeInfo attributeInfo3 = elementInfo.attributes[elementInfo.attributeCount];
            ++elementInfo.attributeCount;
            attributeInfo3.kind = 0;
            final StringBuffer buf3 = elementInfo.buf;
            attributeInfo3.valueOffset = buf3.length();
            // The ST_OnOff mapper is fetched from the lookup only while the transform's cached
            // copy is null. After that it is reused by every NumberingLevel sharing that
            // transform.
            if (transform.onOffType == null) {
                transform.onOffType = transformLookup.getForeignType(XmlNamespace.openxml_office_sharedtypes, "ST_OnOff");
            }
            ((EnumerationMapper)transform.onOffType).unmapEnumeration(buf3, obj.tentativeValue);
            attributeInfo3.valueLength = buf3.length() - attributeInfo3.valueOffset;
            attributeInfo3.nameOffset = buf3.length();
            buf3.append("tentative");
            attributeInfo3.nameLength = buf3.length() - attributeInfo3.nameOffset;
            if (prefix == null) {
                prefix = namespaceResolver.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
            }
            attributeInfo3.prefixOffset = buf3.length();
            buf3.append(prefix);
            attributeInfo3.prefixLength = buf3.length() - attributeInfo3.prefixOffset;
            attributeInfo3.namespace = XmlNamespace.openxml_wordprocessing;
        }
    }


    @Override
    public final Object clone() {
        try {
            // Object.clone makes a shallow copy, so levelIndex and templateCode refer to the same
            // objects as the source. reader is cleared so the copy is not bound to the cursor of
            // the original.
            final NumberingLevel obj = (NumberingLevel)super.clone();
            obj.reader = null;
            return obj;
        }
        catch (CloneNotSupportedException ex) {
            // Not reachable in practice, since the class implements Cloneable.
            throw new Error("Can't happen???");
        }
    }

    /** Empty {@link CursorState#setVariables} implementation */
    @Override
    public void setVariables(final XmlCursor reader) throws IOException {
    }

    @Override
    public final void sendEvent(final XmlCursor reader) throws IOException {
        final NumberingLevel obj = this;
        // Kept for unbind and resolveRef, which run later without a cursor argument of their own.
        obj.reader = reader;
        final ParseState parseState = reader.levels[reader.elementLevel];
        final ElementInfo element = parseState.element;
        final ElementEventListener eventHandler = reader.getEventHandler(XmlNamespace.openxml_wordprocessing);
        // The handler receives the element id, the element and this binding, and is also stored on
        // the parse state as this level's namespace handler. Without it, the generic handler gets
        // only a start event.
        if (eventHandler != null) {
            ((WordprocessingHandler)eventHandler).handle(parseState.elementId, element, obj);
            parseState.namespaceHandler = eventHandler;
        }
        else {
            reader.eventHandler.startElement(element);
        }
    }

    @Override
    public final void sendEndEvent(final XmlCursor reader) throws IOException {
        final ParseState parseState = reader.levels[reader.elementLevel];
        final ElementEventListener eventHandler = reader.getEventHandler(XmlNamespace.openxml_wordprocessing);
        // Ends are routed the same way as starts: to the wordprocessing handler when registered,
        // else to the generic endElement.
        if (eventHandler != null) {
            ((WordprocessingHandler)eventHandler).afterNumberingLevel(parseState.elementId, parseState.element);
        }
        else {
            reader.eventHandler.endElement(parseState.element);
        }
    }

    @Override
    public boolean resolveRef(XmlCursor reader, final int n, final StreamState streamState) throws IOException {
        final NumberingLevel obj = this;
        // Works on the cursor saved by sendEvent rather than the argument, makes it active again,
        // and always returns false.
        reader = obj.reader;
        obj.reader = reader;
        boolean b = false;
        obj.reader.makeActive();
        return b;
    }

    /**
     * Returns the next child's setupElement result, or 0 when there are no children, nothing more
     * to read, or the end is reached. Progress lives in parseState.elementState, so each call
     * starts from the slot after the last accepted child. Child kinds are expected in this order:
     * 2318 (states 1 to 3), 2986, 3283, 2511, 3284, 3285, 3286, 3287, 3000, 3288, 2475 and 2476
     * (states 4 to 14). Each is handed to its own handler on the transform.
     */
    @Override
    public final int moveNextChild(final XmlCursor reader) throws IOException {
        final NumberingLevel obj = this;
        int i = -1;
        final ParseState parseState = reader.levels[reader.elementLevel];
        // If the element at the previous cursor level is flagged empty, no child is read.
        if (reader.levels[reader.elementLevel - 1].element.elementEmpty) {
            return 0;
        }
        // Reads the next element, passing the transform and the three numeric codes that recur in
        // every invalidElement call; null ends the walk with 0.
        ElementInfo nextElement = reader.readElementWithMC(obj.transform, false, 33457, 33458, 33459);
        if (nextElement == null) {
            return 0;
        }
        parseState.inPreorder = false;
        // Repeats until setupElement yields a non-negative value or state 0 meets NOELEMENT.
        // Skipped or rejected elements loop again, with the same element or the one invalidElement
        // returned.
        while (i < 0) {
            switch (parseState.elementState) {
                // Any state without its own case is reset to 0 and re-dispatched.
                default: {
                    reader.levels[reader.elementLevel].elementState = 0;
                    continue;
                }
                // State 0 accepts no further known child: NOELEMENT ends the walk with 0, and any
                // other element goes to invalidElement, whose result is tested next.
                case 0: {
                    if (nextElement == ElementInfo.NOELEMENT) {
                        final int n2 = 0;
                        return n2;
                    }
                    nextElement = reader.invalidElement(nextElement, 33457, 33458, 33459);
                    continue;
                }
                // State 1 sets the recovery fields and then falls through into the kind 2318 check
                // shared with states 2 and 3.
                case 1: {
                    parseState.recoveryState = 2;
                    parseState.recoveryIndex = 0;
                }
                case 2:
                case 3: {
                    // Every slot is optional: a different kind restores elementIndex from
                    // saveCount2 and moves to the next state with the same element, so a missing
                    // child consumes no input.
                    if (nextElement.elementKind != 2318) {
                        parseState.elementIndex = parseState.saveCount2;
                        parseState.elementState = 4;
                        continue;
                    }
                    // On NOELEMENT: logs that the element ended invalidly when a logger exists,
                    // marks the scrub context as holding invalid XML when present, and falls back
                    // to state 0.
                    if (nextElement == ElementInfo.NOELEMENT) {
                        if (reader.hasLogger()) {
                            reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
                        }
                        if (reader.hasScrubContext()) {
                            reader.getScrubContext().hasInvalidXML = true;
                        }
                        parseState.elementState = 0;
                        continue;
                    }
                    if (nextElement.elementKind != 2318) {
                        nextElement = reader.invalidElement(nextElement, 33457, 33458, 33459);
                        continue;
                    }
                    // An element of the right kind that is not qualified is still rejected through
                    // invalidElement.
                    if (!nextElement.qualified) {
                        nextElement = reader.invalidElement(nextElement, 33457, 33458, 33459);
                        continue;
                    }
                    // The state advances before setupElement, so the next call starts at the
                    // following slot even though the slot's handler now owns the child.
                    parseState.elementState = 4;
                    i = reader.setupElement(2318, obj.transform.elementHandler);
                    continue;
                }
                case 4: {
                    if (nextElement.elementKind != 2986) {
                        parseState.elementIndex = parseState.saveCount2;
                        parseState.elementState = 5;
                        continue;
                    }
                    if (nextElement == ElementInfo.NOELEMENT) {
                        if (reader.hasLogger()) {
                            reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
                        }
                        if (reader.hasScrubContext()) {
                            reader.getScrubContext().hasInvalidXML = true;
                        }
                        parseState.elementState = 0;
                        continue;
                    }
                    if (nextElement.elementKind != 2986) {
                        nextElement = reader.invalidElement(nextElement, 33457, 33458, 33459);
                        continue;
                    }
                    if (!nextElement.qualified) {
                        nextElement = reader.invalidElement(nextElement, 33457, 33458, 33459);
                        continue;
                    }
                    parseState.elementState = 5;
                    i = reader.setupElement(2986, obj.transform.numFmtType);
                    continue;
                }
                case 5: {
                    if (nextElement.elementKind != 3283) {
                        parseState.elementIndex = parseState.saveCount2;
                        parseState.elementState = 6;
                        continue;
                    }
                    if (nextElement == ElementInfo.NOELEMENT) {
                        if (reader.hasLogger()) {
                            reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
                        }
                        if (reader.hasScrubContext()) {
                            reader.getScrubContext().hasInvalidXML = true;
                        }
                        parseState.elementState = 0;
                        continue;
                    }
                    if (nextElement.elementKind != 3283) {
                        nextElement = reader.invalidElement(nextElement, 33457, 33458, 33459);
                        continue;
                    }
                    if (!nextElement.qualified) {
                        nextElement = reader.invalidElement(nextElement, 33457, 33458, 33459);
                        continue;
                    }
                    parseState.elementState = 6;
                    i = reader.setupElement(3283, obj.transform.elementHandler);
                    continue;
                }
                case 6: {
                    if (nextElement.elementKind != 2511) {
                        parseState.elementIndex = parseState.saveCount2;
                        parseState.elementState = 7;
                        continue;
                    }
                    if (nextElement == ElementInfo.NOELEMENT) {
                        if (reader.hasLogger()) {
                            reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
                        }
                        if (reader.hasScrubContext()) {
                            reader.getScrubContext().hasInvalidXML = true;
                        }
                        parseState.elementState = 0;
                        continue;
                    }
                    if (nextElement.elementKind != 2511) {
                        nextElement = reader.invalidElement(nextElement, 33457, 33458, 33459);
                        continue;
                    }
                    if (!nextElement.qualified) {
                        nextElement = reader.invalidElement(nextElement, 33457, 33458, 33459);
                        continue;
                    }
                    parseState.elementState = 7;
                    i = reader.setupElement(2511, obj.transform.stringType);
                    continue;
                }
                // Cases appear in the source out of numeric order, but dispatch goes by value, so
                // the states still run 6, 7, 8, 9, 10, 11 and so on up to 14.
                case 10: {
                    if (nextElement.elementKind != 3287) {
                        parseState.elementIndex = parseState.saveCount2;
                        parseState.elementState = 11;
                        continue;
                    }
                    if (nextElement == ElementInfo.NOELEMENT) {
                        if (reader.hasLogger()) {
                            reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
                        }
                        if (reader.hasScrubContext()) {
                            reader.getScrubContext().hasInvalidXML = true;
                        }
                        parseState.elementState = 0;
                        continue;
                    }
                    if (nextElement.elementKind != 3287) {
                        nextElement = reader.invalidElement(nextElement, 33457, 33458, 33459);
                        continue;
                    }
                    if (!nextElement.qualified) {
                        nextElement = reader.invalidElement(nextElement, 33457, 33458, 33459);
                        continue;
                    }
                    parseState.elementState = 11;
                    i = reader.setupElement(3287, obj.transform.elementHandler);
                    continue;
                }
                case 11: {
                    if (nextElement.elementKind != 3000) {
                        parseState.elementIndex = parseState.saveCount2;
                        parseState.elementState = 12;
                        continue;
                    }
                    if (nextElement == ElementInfo.NOELEMENT) {
                        if (reader.hasLogger()) {
                            reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
                        }
                        if (reader.hasScrubContext()) {
                            reader.getScrubContext().hasInvalidXML = true;
                        }
                        parseState.elementState = 0;
                        continue;
                    }
                    if (nextElement.elementKind != 3000) {
                        nextElement = reader.invalidElement(nextElement, 33457, 33458, 33459);
                        continue;
                    }
                    if (!nextElement.qualified) {
                        nextElement = reader.invalidElement(nextElement, 33457, 33458, 33459);
                        continue;
                    }
                    parseState.elementState = 12;
                    i = reader.setupElement(3000, obj.transform.lvlLegacyType);
                    continue;
                }
                case 12: {
                    if (nextElement.elementKind != 3288) {
                        parseState.elementIndex = parseState.saveCount2;
                        parseState.elementState = 13;
                        continue;
                    }
                    if (nextElement == ElementInfo.NOELEMENT) {
                        if (reader.hasLogger()) {
                            reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
                        }
                        if (reader.hasScrubContext()) {
                            reader.getScrubContext().hasInvalidXML = true;
                        }
                        parseState.elementState = 0;
                        continue;
                    }
                    if (nextElement.elementKind != 3288) {
                        nextElement = reader.invalidElement(nextElement, 33457, 33458, 33459);
                        continue;
                    }
                    if (!nextElement.qualified) {
                        nextElement = reader.invalidElement(nextElement, 33457, 33458, 33459);
                        continue;
                    }
                    parseState.elementState = 13;
                    i = reader.setupElement(3288, obj.transform.jcType);
                    continue;
                }
                case 13: {
                    if (nextElement.elementKind != 2475) {
                        parseState.elementIndex = parseState.saveCount2;
                        parseState.elementState = 14;
                        continue;
                    }
                    if (nextElement == ElementInfo.NOELEMENT) {
                        if (reader.hasLogger()) {
                            reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
                        }
                        if (reader.hasScrubContext()) {
                            reader.getScrubContext().hasInvalidXML = true;
                        }
                        parseState.elementState = 0;
                        continue;
                    }
                    if (nextElement.elementKind != 2475) {
                        nextElement = reader.invalidElement(nextElement, 33457, 33458, 33459);
                        continue;
                    }
                    if (!nextElement.qualified) {
                        nextElement = reader.invalidElement(nextElement, 33457, 33458, 33459);
                        continue;
                    }
                    parseState.elementState = 14;
                    i = reader.setupElement(2475, obj.transform.pPrGeneralType);
                    continue;
                }
                case 14: {
                    if (nextElement.elementKind != 2476) {
                        parseState.elementIndex = parseState.saveCount2;
                        // State 14 is the last slot, so a non-matching element returns to state 0,
                        // where it is either the end or invalid.
                        parseState.elementState = 0;
                        continue;
                    }
                    if (nextElement == ElementInfo.NOELEMENT) {
                        if (reader.hasLogger()) {
                            reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
                        }
                        if (reader.hasScrubContext()) {
                            reader.getScrubContext().hasInvalidXML = true;
                        }
                        parseState.elementState = 0;
                        continue;
                    }
                    if (nextElement.elementKind != 2476) {
                        nextElement = reader.invalidElement(nextElement, 33457, 33458, 33459);
                        continue;
                    }
                    if (!nextElement.qualified) {
                        nextElement = reader.invalidElement(nextElement, 33457, 33458, 33459);
                        continue;
                    }
                    // Accepting the last kind, 2476, also sends the state back to 0, so any
                    // element after it is handled as the end or as invalid.
                    parseState.elementState = 0;
                    i = reader.setupElement(2476, obj.transform.rPrType);
                    continue;
                }
                case 7: {
                    if (nextElement.elementKind != 3284) {
                        parseState.elementIndex = parseState.saveCount2;
                        parseState.elementState = 8;
                        continue;
                    }
                    if (nextElement == ElementInfo.NOELEMENT) {
                        if (reader.hasLogger()) {
                            reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
                        }
                        if (reader.hasScrubContext()) {
                            reader.getScrubContext().hasInvalidXML = true;
                        }
                        parseState.elementState = 0;
                        continue;
                    }
                    if (nextElement.elementKind != 3284) {
                        nextElement = reader.invalidElement(nextElement, 33457, 33458, 33459);
                        continue;
                    }
                    if (!nextElement.qualified) {
                        nextElement = reader.invalidElement(nextElement, 33457, 33458, 33459);
                        continue;
                    }
                    parseState.elementState = 8;
                    i = reader.setupElement(3284, obj.transform.onOffState);
                    continue;
                }
                case 8: {
                    if (nextElement.elementKind != 3285) {
                        parseState.elementIndex = parseState.saveCount2;
                        parseState.elementState = 9;
                        continue;
                    }
                    if (nextElement == ElementInfo.NOELEMENT) {
                        if (reader.hasLogger()) {
                            reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
                        }
                        if (reader.hasScrubContext()) {
                            reader.getScrubContext().hasInvalidXML = true;
                        }
                        parseState.elementState = 0;
                        continue;
                    }
                    if (nextElement.elementKind != 3285) {
                        nextElement = reader.invalidElement(nextElement, 33457, 33458, 33459);
                        continue;
                    }
                    if (!nextElement.qualified) {
                        nextElement = reader.invalidElement(nextElement, 33457, 33458, 33459);
                        continue;
                    }
                    parseState.elementState = 9;
                    i = reader.setupElement(3285, obj.transform.levelSuffixType);
                    continue;
                }
                // Worked example: kind 2986 arriving in state 9 fails the checks in states 9 to 14
                // in turn. State 14 then passes it to state 0, which sends it to invalidElement,
                // because 2986 is only accepted in state 4.
                case 9: {
                    if (nextElement.elementKind != 3286) {
                        parseState.elementIndex = parseState.saveCount2;
                        parseState.elementState = 10;
                        continue;
                    }
                    if (nextElement == ElementInfo.NOELEMENT) {
                        if (reader.hasLogger()) {
                            reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
                        }
                        if (reader.hasScrubContext()) {
                            reader.getScrubContext().hasInvalidXML = true;
                        }
                        parseState.elementState = 0;
                        continue;
                    }
                    if (nextElement.elementKind != 3286) {
                        nextElement = reader.invalidElement(nextElement, 33457, 33458, 33459);
                        continue;
                    }
                    if (!nextElement.qualified) {
                        nextElement = reader.invalidElement(nextElement, 33457, 33458, 33459);
                        continue;
                    }
                    parseState.elementState = 10;
                    i = reader.setupElement(3286, obj.transform.levelTextType);
                    continue;
                }
            }
        }
        // A non-negative value here comes from setupElement for the child just accepted.
        return i;
    }
}
