/*
 * Drives the reading of one element whose children are a choice among thirteen element kinds, 2095
 * to 2107, each paired with a handler field of the shared MsooxPresentationTransform. The cursor
 * first calls sendEvent, which stores the cursor and reports the element either to a
 * presentation-namespace listener or to the generic event handler. The cursor then calls
 * moveNextChild once per child; it runs a state machine kept in the level's ParseState, checks
 * each child and hands it to XmlCursor.setupElement. sendEndEvent reports the end. For output,
 * write rebuilds the element's name and prefix in its buffer, and unbind marks the cursor's
 * current element modified and clears its attributes when pendingUnbind is set.
 */
package net.solbero.transform.xsd.openxml.presentation;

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
 * Implements Cloneable so clone can rely on Object.clone; a copy shares the transform but starts
 * without a cursor.
 */
public final class SequenceElementHandler implements Cloneable, CursorState {

    /**
     * Reported by isModified; none of the methods in this class set it.
     */
    public  boolean modified;
    /**
     * When true, the next unbind rewrites the current element; readData and unbind both clear it.
     */
    public  boolean pendingUnbind;
    private boolean ended = false;
    /**
     * Cursor captured by sendEvent; unbind and resolveRef read it, so sendEvent must have run on
     * this instance first.
     */
    public  XmlCursor reader;
    /**
     * Supplies the context for readElementWithMC and the per-child handlers passed to
     * setupElement.
     */
    final   MsooxPresentationTransform transform;

    public SequenceElementHandler(MsooxPresentationTransform transform) {
        super();
        this.transform = transform;
    }

    /**
     * Leaves transform null; moveNextChild reads transform, so it needs an instance built with the
     * other constructor.
     */
    public SequenceElementHandler() {
        super();
        this.transform = null;
    }

    @Override
    public final void readData(XmlCursor reader) throws IOException {
        // Reads no content itself; only the unbind flag is reset here, and children are pulled one
        // by one through moveNextChild.
        pendingUnbind = false;
    }

    @Override
    public boolean isModified() {
        return modified;
    }

    @Override
    public final void unbind() throws IOException {
        // Does nothing unless a rewrite was requested; the flag is cleared first so a second call
        // does not rewrite again.
        if (!pendingUnbind) return;
        pendingUnbind = false;
        final XmlCursor reader = this.reader;
        // Both locals refer to the element at the cursor's current level, the one sendEvent
        // reported.
        final ElementInfo myEl = reader.levels[reader.elementLevel].element;
        final ElementInfo el = reader.levels[reader.elementLevel].element;
        reader.protectBuffer(myEl.buf);
        resetElement(reader, el, myEl);
    }

    @Override
    public final void write(TransformLookup reader, NamespaceResolver nsResolver, XmlNamespace addNamespace, String localName, ElementInfo myEl) throws IOException {
        // Starts from a reset element so the buffer holds only what is appended below: the local
        // name at offset 0, then any prefix.
        myEl.reset();
        myEl.elementOffset = 0;
        myEl.buf.append(localName);
        myEl.elementLength = myEl.buf.length();
        // Namespaces are compared by reference. When the target is the element's default
        // namespace, no prefix is written. Otherwise the mapped prefix follows the local name: for
        // local name "seq" and prefix "p", elementLength is 3, prefixOffset is 3 and prefixLength
        // is 1.
        if((myEl.elementNamespace = addNamespace) ==
                myEl.defaultNamespace)
            myEl.prefixLength = 0;
        else {
            final String prefix = myEl.mapNamespace(myEl.elementNamespace, nsResolver);
            myEl.prefixOffset = myEl.buf.length();
            myEl.buf.append(prefix);
            myEl.prefixLength = myEl.buf.length() - myEl.prefixOffset;
        }
        // Same tail as unbind: the element is marked modified and loses any attributes.
        resetElement(reader, nsResolver, myEl);
    }

    /**
     * Uses only the element; reader and nsResolver are ignored. Setting attributeCount to 0 leaves
     * the rewritten element with no attributes.
     */
    public final void resetElement(TransformLookup reader, NamespaceResolver nsResolver, ElementInfo myEl)
            throws IOException {
        myEl.modified = true;
        myEl.attributeCount = 0;
    }

    @Override
    public final Object clone() {
        try {
            // The copy keeps modified, pendingUnbind and the transform reference. It drops the
            // cursor, so it needs its own sendEvent before unbind or resolveRef.
            final SequenceElementHandler c = (SequenceElementHandler) super.clone();
            c.reader = null;
            return c;
        } catch (CloneNotSupportedException e) {
            // Not reached in practice, because the class implements Cloneable.
            throw new Error("Can't happen???");
        }
    }

    @Override
    public void setVariables(XmlCursor reader) throws IOException {
    }

    @Override
    public final void sendEvent(XmlCursor reader) throws IOException {
        // Kept for later unbind and resolveRef calls.
        this.reader = reader;
        final ParseState parseState = reader.levels[reader.elementLevel];
        // A listener for the presentation namespace receives the element id, the element and this
        // handler, and is recorded as the level's namespaceHandler. Without a listener, the
        // element goes to the generic startElement.
        final ElementEventListener eh = reader.getEventHandler(XmlNamespace.openxml_presentation);
        if (eh != null) {
            ((PresentationHandler) eh).handleSequenceElementHandler(parseState.elementId,  parseState.element,  this);
            parseState.namespaceHandler = eh;
        } else reader.eventHandler.startElement(parseState.element);
    }

    @Override
    public final void sendEndEvent(XmlCursor reader) throws IOException {
        // Mirrors sendEvent, so the end reaches the same receiver as the start while the listener
        // registration stays unchanged.
        final ParseState parseState = reader.levels[reader.elementLevel];
        final ElementEventListener eh = reader.getEventHandler(XmlNamespace.openxml_presentation);
        if (eh != null)
            ((PresentationHandler) eh).endSequenceElementHandler(parseState.elementId, parseState.element);
        else reader.eventHandler.endElement(parseState.element);
    }

    @Override
    public boolean resolveRef(XmlCursor reader, int refElement, StreamState streamState) throws IOException {
        // Works on the cursor stored by sendEvent, not the argument, and always returns false.
        this.reader.makeActive();
        return false;
    }

    @Override
    public final int moveNextChild(XmlCursor reader) throws IOException {
        // Stays negative while the state machine needs another pass. The loop ends once a case
        // sets it to 0 or setupElement returns a non-negative code.
        int retCode = -1;
        final ParseState parseState = reader.levels[reader.elementLevel];
        // When the enclosing element one level up was empty, there are no children to read.
        if (reader.levels[reader.elementLevel - 1].element.elementEmpty)
            return 0;
        // Reads the next child. The same three numbers go to every invalidElement call below. A
        // null result ends the scan with 0.
        ElementInfo el = reader.readElementWithMC(transform, false,
                16619, 16620, 16621);
        if (el == null)
            return 0;
        parseState.inPreorder = false;
        while (retCode < 0) {
            // State 0 drains invalid elements until the end. States 1 and 2 restart the child
            // counter. State 3 counts a child. State 4 dispatches on the element kind. States 5 to
            // 17 each accept exactly one kind.
            switch (parseState.elementState) {
                case 0:
                    // In state 0, any element still present goes to invalidElement, which yields
                    // the next element to try; once NOELEMENT arrives the method returns 0.
                    if (el != ElementInfo.NOELEMENT) {
                        el = reader.invalidElement(el, 16619, 16620, 16621);
                        continue;
                    }
                    retCode = 0;
                    continue;
                case 1:
                    // State 1 also sets recoveryState to 2 and recoveryIndex to 0, then takes
                    // state 2's path.
                    parseState.recoveryState = 2;
                    parseState.recoveryIndex = 0;
                    break;
                case 2:
                    break;
                case 3:
                    // Counts the child accepted on the previous call before the new one is
                    // dispatched. For example, with elementIndex 2 and a new child of kind 2096,
                    // the index becomes 3, state 4 maps to 6, and case 6 passes the child to
                    // setupElement.
                    parseState.elementIndex += 1;
                    // falls through
                case 4:
                    // pick the next state from the kind of the element just read
                    parseState.elementState = elementStateFor(reader, el);
                    continue;
                case 5:
                    // Children ended where a kind was expected: a warning is logged if a logger
                    // exists, the scrub context is flagged as holding invalid XML, and state 0
                    // then returns 0.
                    if (el == ElementInfo.NOELEMENT) {
                        if (reader.hasLogger())
                            reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
                        if (reader.hasScrubContext())
                            reader.getScrubContext().hasInvalidXML = true;
                        parseState.elementState = 0;
                        continue;
                    }
                    // A different kind, or an unqualified element, goes to invalidElement, and the
                    // element it returns is checked again in this same state.
                    if (el.elementKind != 2095) {
                        el = reader.invalidElement(el, 16619, 16620, 16621);
                        continue;
                    }
                    if (!el.qualified) {
                        el = reader.invalidElement(el, 16619, 16620, 16621);
                        continue;
                    }
                    // State 3 is set before setupElement so the next call counts this child. The
                    // setupElement result becomes the return code; a negative result keeps the
                    // loop going from state 3 with the same element.
                    parseState.elementState = 3;
                    retCode = reader.setupElement(2095,
                            transform.timeNodeParallel);
                    continue;
                // Cases 6 to 17 repeat case 5 for kinds 2096 to 2107, each passing its own handler
                // field from transform.
                case 6:
                    if (el == ElementInfo.NOELEMENT) {
                        if (reader.hasLogger())
                            reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
                        if (reader.hasScrubContext())
                            reader.getScrubContext().hasInvalidXML = true;
                        parseState.elementState = 0;
                        continue;
                    }
                    if (el.elementKind != 2096) {
                        el = reader.invalidElement(el, 16619, 16620, 16621);
                        continue;
                    }
                    if (!el.qualified) {
                        el = reader.invalidElement(el, 16619, 16620, 16621);
                        continue;
                    }
                    parseState.elementState = 3;
                    retCode = reader.setupElement(2096,
                            transform.timeNodeSequence);
                    continue;
                case 7:
                    if (el == ElementInfo.NOELEMENT) {
                        if (reader.hasLogger())
                            reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
                        if (reader.hasScrubContext())
                            reader.getScrubContext().hasInvalidXML = true;
                        parseState.elementState = 0;
                        continue;
                    }
                    if (el.elementKind != 2097) {
                        el = reader.invalidElement(el, 16619, 16620, 16621);
                        continue;
                    }
                    if (!el.qualified) {
                        el = reader.invalidElement(el, 16619, 16620, 16621);
                        continue;
                    }
                    parseState.elementState = 3;
                    retCode = reader.setupElement(2097,
                            transform.timeNodeExclusive);
                    continue;
                case 8:
                    if (el == ElementInfo.NOELEMENT) {
                        if (reader.hasLogger())
                            reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
                        if (reader.hasScrubContext())
                            reader.getScrubContext().hasInvalidXML = true;
                        parseState.elementState = 0;
                        continue;
                    }
                    if (el.elementKind != 2098) {
                        el = reader.invalidElement(el, 16619, 16620, 16621);
                        continue;
                    }
                    if (!el.qualified) {
                        el = reader.invalidElement(el, 16619, 16620, 16621);
                        continue;
                    }
                    parseState.elementState = 3;
                    retCode = reader.setupElement(2098,
                            transform.animateBehavior);
                    continue;
                case 9:
                    if (el == ElementInfo.NOELEMENT) {
                        if (reader.hasLogger())
                            reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
                        if (reader.hasScrubContext())
                            reader.getScrubContext().hasInvalidXML = true;
                        parseState.elementState = 0;
                        continue;
                    }
                    if (el.elementKind != 2099) {
                        el = reader.invalidElement(el, 16619, 16620, 16621);
                        continue;
                    }
                    if (!el.qualified) {
                        el = reader.invalidElement(el, 16619, 16620, 16621);
                        continue;
                    }
                    parseState.elementState = 3;
                    retCode = reader.setupElement(2099,
                            transform.animateColorBehavior);
                    continue;
                case 10:
                    if (el == ElementInfo.NOELEMENT) {
                        if (reader.hasLogger())
                            reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
                        if (reader.hasScrubContext())
                            reader.getScrubContext().hasInvalidXML = true;
                        parseState.elementState = 0;
                        continue;
                    }
                    if (el.elementKind != 2100) {
                        el = reader.invalidElement(el, 16619, 16620, 16621);
                        continue;
                    }
                    if (!el.qualified) {
                        el = reader.invalidElement(el, 16619, 16620, 16621);
                        continue;
                    }
                    parseState.elementState = 3;
                    retCode = reader.setupElement(2100,
                            transform.animateEffectBehavior);
                    continue;
                case 11:
                    if (el == ElementInfo.NOELEMENT) {
                        if (reader.hasLogger())
                            reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
                        if (reader.hasScrubContext())
                            reader.getScrubContext().hasInvalidXML = true;
                        parseState.elementState = 0;
                        continue;
                    }
                    if (el.elementKind != 2101) {
                        el = reader.invalidElement(el, 16619, 16620, 16621);
                        continue;
                    }
                    if (!el.qualified) {
                        el = reader.invalidElement(el, 16619, 16620, 16621);
                        continue;
                    }
                    parseState.elementState = 3;
                    retCode = reader.setupElement(2101,
                            transform.animateMotionBehavior);
                    continue;
                case 12:
                    if (el == ElementInfo.NOELEMENT) {
                        if (reader.hasLogger())
                            reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
                        if (reader.hasScrubContext())
                            reader.getScrubContext().hasInvalidXML = true;
                        parseState.elementState = 0;
                        continue;
                    }
                    if (el.elementKind != 2102) {
                        el = reader.invalidElement(el, 16619, 16620, 16621);
                        continue;
                    }
                    if (!el.qualified) {
                        el = reader.invalidElement(el, 16619, 16620, 16621);
                        continue;
                    }
                    parseState.elementState = 3;
                    retCode = reader.setupElement(2102,
                            transform.animateRotationBehavior);
                    continue;
                case 13:
                    if (el == ElementInfo.NOELEMENT) {
                        if (reader.hasLogger())
                            reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
                        if (reader.hasScrubContext())
                            reader.getScrubContext().hasInvalidXML = true;
                        parseState.elementState = 0;
                        continue;
                    }
                    if (el.elementKind != 2103) {
                        el = reader.invalidElement(el, 16619, 16620, 16621);
                        continue;
                    }
                    if (!el.qualified) {
                        el = reader.invalidElement(el, 16619, 16620, 16621);
                        continue;
                    }
                    parseState.elementState = 3;
                    retCode = reader.setupElement(2103,
                            transform.animateScaleBehavior);
                    continue;
                case 14:
                    if (el == ElementInfo.NOELEMENT) {
                        if (reader.hasLogger())
                            reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
                        if (reader.hasScrubContext())
                            reader.getScrubContext().hasInvalidXML = true;
                        parseState.elementState = 0;
                        continue;
                    }
                    if (el.elementKind != 2104) {
                        el = reader.invalidElement(el, 16619, 16620, 16621);
                        continue;
                    }
                    if (!el.qualified) {
                        el = reader.invalidElement(el, 16619, 16620, 16621);
                        continue;
                    }
                    parseState.elementState = 3;
                    retCode = reader.setupElement(2104,
                            transform.commandBehavior);
                    continue;
                case 15:
                    if (el == ElementInfo.NOELEMENT) {
                        if (reader.hasLogger())
                            reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
                        if (reader.hasScrubContext())
                            reader.getScrubContext().hasInvalidXML = true;
                        parseState.elementState = 0;
                        continue;
                    }
                    if (el.elementKind != 2105) {
                        el = reader.invalidElement(el, 16619, 16620, 16621);
                        continue;
                    }
                    if (!el.qualified) {
                        el = reader.invalidElement(el, 16619, 16620, 16621);
                        continue;
                    }
                    parseState.elementState = 3;
                    retCode = reader.setupElement(2105,
                            transform.setBehavior);
                    continue;
                case 16:
                    if (el == ElementInfo.NOELEMENT) {
                        if (reader.hasLogger())
                            reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
                        if (reader.hasScrubContext())
                            reader.getScrubContext().hasInvalidXML = true;
                        parseState.elementState = 0;
                        continue;
                    }
                    if (el.elementKind != 2106) {
                        el = reader.invalidElement(el, 16619, 16620, 16621);
                        continue;
                    }
                    if (!el.qualified) {
                        el = reader.invalidElement(el, 16619, 16620, 16621);
                        continue;
                    }
                    parseState.elementState = 3;
                    retCode = reader.setupElement(2106,
                            transform.mediaNodeAudio);
                    continue;
                case 17:
                    if (el == ElementInfo.NOELEMENT) {
                        if (reader.hasLogger())
                            reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
                        if (reader.hasScrubContext())
                            reader.getScrubContext().hasInvalidXML = true;
                        parseState.elementState = 0;
                        continue;
                    }
                    if (el.elementKind != 2107) {
                        el = reader.invalidElement(el, 16619, 16620, 16621);
                        continue;
                    }
                    if (!el.qualified) {
                        el = reader.invalidElement(el, 16619, 16620, 16621);
                        continue;
                    }
                    parseState.elementState = 3;
                    retCode = reader.setupElement(2107,
                            transform.mediaNodeVideo);
                    continue;
                default:
                    // Targets the same ParseState as parseState; any state outside 0 to 17 falls
                    // back to 0, which drains to the end.
                    reader.levels[reader.elementLevel].elementState = 0;
                    continue;
            }
            // Reached only from states 1 and 2. The old count is saved in saveCount1, the counter
            // restarts at 0, and state 4 dispatches the current element without counting it.
            parseState.saveCount1 = parseState.elementIndex;
            parseState.elementIndex = 0;
            parseState.elementState = 4;
        }
        // 0 when no child remains or after invalid trailing content; otherwise the code from
        // setupElement.
        return retCode;
    }

    // Maps a child element kind to the state that handles it; 0 for unknown kinds.
    private int elementStateFor(XmlCursor reader, ElementInfo el) throws IOException {
        // Each kind from 2095 to 2107 maps to the kind minus 2090, so 2100 gives state 10; for any
        // other kind, state 0 passes the element to invalidElement.
        switch (el.elementKind) {
            case 2095:
                return 5;
            case 2096:
                return 6;
            case 2097:
                return 7;
            case 2098:
                return 8;
            case 2099:
                return 9;
            case 2100:
                return 10;
            case 2101:
                return 11;
            case 2102:
                return 12;
            case 2103:
                return 13;
            case 2104:
                return 14;
            case 2105:
                return 15;
            case 2106:
                return 16;
            case 2107:
                return 17;
            default:
                return 0;
        }
    }
}
