/*
 * Validates the ordered, optional children of one element while streamed XML is parsed, and builds
 * that element's output form. moveNextChild runs a state machine whose state lives in the cursor's
 * ParseState. Each state expects one element kind; on a mismatch it moves to the next state
 * without consuming the element, so children must follow the fixed order of states 1 to 17. A
 * repeated or out-of-order child ends in state 0 and goes to invalidElement. sendEvent stores the
 * cursor in context, so it must run before unbind or resolveRef use it. write lays out the name
 * and prefix, and both write and unbind finish through initElement.
 */
package net.solbero.transform.xsd.openxml.spreadsheet;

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
 * This class handles propertyhandler for 'SheetChild'
 */

public final class SheetChildHandler implements CursorState, Cloneable {
    /*package private*/ final MsooxSpreadsheetTransform transform;

    /**
     * Flag read by unbind to decide whether the current element still needs to be prepared;
     * readData clears it too.
     */
    public boolean pending;

    /**
     * Value reported by isModified; it is a separate flag from the modified field of ElementInfo
     * that initElement sets.
     */
    public boolean modified;

    private boolean flag =  false;
    /**
     * Cursor bound by sendEvent and read by unbind and resolveRef; clone clears it, so a copy must
     * be bound again before those methods are used.
     */
    public XmlCursor context;

    /**
     * Implements propertycode handler
     * @param transform MsooxSpreadsheetTransform class containing transform structures
    */
    public SheetChildHandler(MsooxSpreadsheetTransform transform) {
        // The transform is handed to readElementWithMC and supplies the type objects passed to
        // setupElement for each accepted child.
        this.transform = transform;
    }

    /**
     * Empty constructor
    */
    public SheetChildHandler() {
        // transform stays null here, yet moveNextChild passes it to readElementWithMC and reads
        // its fields when a child matches, so an instance built this way suits only uses that
        // never reach those steps.
        this.transform = null;
    }

    /* ------------------- CursorState interface methods ------------------- */
    /**
     * Clears the pending flag; this handler reads no data
     * @param cursor XmlCursor that handles current xml parsing process
    */
    @Override
    public final void readData(XmlCursor cursor) throws IOException {
        pending = false;
    }

    @Override
    public boolean isModified() {
        return modified;
    }

    @Override
    public final void unbind() throws IOException {
        // With nothing pending this returns at once, which also makes a second unbind in a row do
        // nothing.
        if (!pending) return;
        pending = false;
        XmlCursor cur = context;
        // Both locals refer to the element at the cursor's current level; the cursor and that
        // element are then passed to initElement in place of its lookup and resolver arguments.
        ElementInfo element = cur.levels[cur.elementLevel].element;
        ElementInfo elementIn = cur.levels[cur.elementLevel].element;
        // The element's buffer is protected before initElement marks the element modified and
        // clears its attribute count.
        cur.protectBuffer(element.buf);
        initElement(cur, elementIn, element);
    }

    @Override
    public final void write(TransformLookup transform,
                            NamespaceResolver resolver,
                            XmlNamespace initialNamespace,
                            String initialElementName,
                            ElementInfo element)
            throws IOException
    {
        int elementOffset;
        int elementNamespaceOffset;
        // The name is recorded as starting at offset 0, so elementLength equals the name length
        // only when the buffer is empty after reset.
        element.reset();
        element.elementOffset = elementOffset = 0;
        element.buf.append(initialElementName);
        element.elementLength = element.buf.length() - elementOffset;
        element.elementNamespace = initialNamespace;
        // A prefix is stored only when the element's namespace is not the default one, and it goes
        // after the name in the same buffer. For name "abc" and mapped prefix "p": elementOffset
        // 0, elementLength 3, prefixOffset 3, prefixLength 1.
        if (element.elementNamespace != element.defaultNamespace) {
            String Prefix = element.mapNamespace(element.elementNamespace,  resolver);
            element.prefixOffset = elementNamespaceOffset = element.buf.length();
            element.buf.append(Prefix);
            element.prefixLength = element.buf.length() - elementNamespaceOffset;
        } else {
            // With the default namespace no prefix text is stored, and prefixOffset is not
            // assigned on this path.
            element.prefixLength = 0;
        }
        // initElement writes no attributes, so the built element carries only its name and
        // optional prefix.
        initElement(transform, resolver, element);
    }


    public final void initElement(TransformLookup transform,
                                  NamespaceResolver resolver,
                                  ElementInfo element)
            throws IOException
    {
        // Marks the element modified and sets its attribute count to zero, so earlier attribute
        // entries are no longer counted.
        element.modified = true;
        element.attributeCount = 0;
    }

    /* ----------------------------- clone methods ------------------------------- */
    @Override
    public final Object clone() {
        try {
            // super.clone gives a shallow copy that shares transform and copies the flag values.
            SheetChildHandler c = (SheetChildHandler)(super.clone());
            // Clearing context keeps the copy from acting on the original's cursor until its own
            // sendEvent binds one.
            c.context = null;
            return c;
        } catch (CloneNotSupportedException ex) {
            // Unreachable in practice, because the class implements Cloneable.
            throw new Error("Can't happen???");
        }
    }

    /* ------------------- CursorState interface methods end ------------------- */

    /* ------------------- XMLStream Bridge methods ------------------- */
    @Override
    public void setVariables(XmlCursor cursor)  throws IOException {
    }

    @Override
    public final void sendEvent(XmlCursor cursor) throws IOException {
        // Storing the cursor here is what lets unbind and resolveRef work later.
        this.context = cursor;
        ParseState parseState = cursor.levels[cursor.elementLevel];

        // A listener registered for the spreadsheet namespace gets the typed callback with this
        // handler. The cast requires it to be a SpreadsheetEventHandler; any other type makes it
        // throw ClassCastException.
        ElementEventListener eventHandler = cursor.getEventHandler(XmlNamespace.openxml_spreadsheet);
        if (eventHandler != null) {
            ((SpreadsheetEventHandler)eventHandler).handle(parseState.elementId,
                                                  parseState.element,
                                                  this);
            // Only the typed path records the listener on the parse state; the fallback below
            // leaves namespaceHandler as it was.
            parseState.namespaceHandler = eventHandler;
        } else {
            // Without a namespace listener, the cursor's general handler receives a plain start
            // event for the element.
            cursor.eventHandler.startElement(parseState.element);
        }
    }

    @Override
    public final void sendEndEvent(XmlCursor cursor) throws IOException {
        // Uses the same lookup as sendEvent, so start and end events for one element reach the
        // same kind of listener while the registration stays unchanged.
        ParseState parseState = cursor.levels[cursor.elementLevel];

        ElementEventListener eventHandler = cursor.getEventHandler(XmlNamespace.openxml_spreadsheet);
        if (eventHandler != null) {
            ((SpreadsheetEventHandler)eventHandler).endSheetChildHandler(parseState.elementId,
                                                   parseState.element);
        } else {
            cursor.eventHandler.endElement(parseState.element);
        }
    }

    @Override
    public boolean resolveRef(XmlCursor cursor, int  mode, StreamState nextStreamState) throws IOException {
        // Reactivates the cursor that sendEvent stored in context and returns false in every case.
        // context must already be set, or makeActive throws NullPointerException.
        XmlCursor cur = context;
        this.context = cur;
        this.context.makeActive();
        return (false);
    }

    /**
     * Walks the child elements in schema order; each state accepts one element kind
     * and otherwise moves on to the next state.
     */
    @Override
    public final int moveNextChild(XmlCursor cursor) throws IOException {
        // Result holder: it stays negative while the loop keeps trying states, and takes
        // setupElement's result or 0 to end the loop.
        int loopsfix;
        boolean finalValue = false;
        ParseState parseState = cursor.levels[cursor.elementLevel];
        // When the parent level's element was empty there are no children to read, so 0 is
        // returned without touching the state.
        if (cursor.levels[cursor.elementLevel-1].element.elementEmpty) return (0);

        // Reads the next child with the transform and the three codes that are also passed to
        // every invalidElement call below.
        ElementInfo element = cursor.readElementWithMC(
            transform,
            finalValue,
            17612,
            17613,
            17614);
        // A null element also ends this call with 0, before inPreorder or the state change.
        if (element == null) return  (0);
        parseState.inPreorder = false;
        // Each pass handles the current element in the current state. A state that does not expect
        // the element's kind moves on without consuming it. After invalidElement swaps in a
        // replacement element, the same state tries again. A match ends the loop once setupElement
        // returns a non-negative value.
        for (loopsfix = -1; loopsfix< 0; ) {
            // Example: in state 1, a child of kind 2870 sets the recovery fields and falls to case
            // 3. It moves to state 4 because 2870 is not 2868, then to 5 because it is not 2869.
            // In state 5 a qualified element sets state 6, and loopsfix takes the result of
            // setupElement(2870, sheetFormatPrType).
            switch (parseState.elementState) {
                default: {
                    // An unknown state is reset to 0, and the same element is then checked there
                    // on the next pass.
                    cursor.levels[cursor.elementLevel].elementState = 0;
                    break;
                }
                case 0: {
                    // State 0 accepts only NOELEMENT: any other element goes to invalidElement,
                    // while NOELEMENT ends the call with 0.
                    if (element != ElementInfo.NOELEMENT) {
                        element = cursor.invalidElement(element,
                            17612,
                            17613,
                            17614);
                        break;
                    }
                    loopsfix = 0;
                    break;
                }
                // Accepts kind 2877 with printOptionsType; any other kind passes on to state 9.
                case 8: {
                    if (element.elementKind!= 2877) {
                        // Before advancing, elementIndex is restored from saveCount2, so the next
                        // state starts from that saved position.
                        parseState.elementIndex = parseState.saveCount2;
                        parseState.elementState = 9;
                        break;
                    }
                    // When the element is NOELEMENT, a warning with the element's full path is
                    // logged if a logger exists, the scrub context is marked invalid, and the
                    // state falls back to 0.
                    if (element== ElementInfo.NOELEMENT) {
                        if (cursor.hasLogger()) cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                        if (cursor.hasScrubContext()) cursor.getScrubContext().hasInvalidXML = true;
                        parseState.elementState = 0;
                        break;
                    }
                    if (element.elementKind!= 2877) {
                        element = cursor.invalidElement(element,
                            17612,
                            17613,
                            17614);
                        break;
                    }
                    // Only a qualified element is accepted. The next state is set before
                    // setupElement, so a second child of kind 2877 will no longer match here and
                    // ends in state 0.
                    if (element.qualified) {
                        parseState.elementState = 9;
                        loopsfix = cursor.setupElement(2877, transform.printOptionsType);
                        break;
                    }
                    // An unqualified element of the right kind goes to invalidElement like any
                    // other unexpected element.
                    element = cursor.invalidElement(element, 17612, 17613, 17614);
                    break;
                }
                // Accepts kind 2875 with customSheetViewsType; otherwise moves to state 8.
                case 7: {
                    if (element.elementKind!= 2875) {
                        parseState.elementIndex = parseState.saveCount2;
                        parseState.elementState = 8;
                        break;
                    }
                    if (element== ElementInfo.NOELEMENT) {
                        if (cursor.hasLogger()) cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                        if (cursor.hasScrubContext()) cursor.getScrubContext().hasInvalidXML = true;
                        parseState.elementState = 0;
                        break;
                    }
                    if (element.elementKind!= 2875) {
                        element = cursor.invalidElement(element,
                            17612,
                            17613,
                            17614);
                        break;
                    }
                    if (element.qualified) {
                        parseState.elementState = 8;
                        loopsfix = cursor.setupElement(2875, transform.customSheetViewsType);
                        break;
                    }
                    element = cursor.invalidElement(element, 17612, 17613, 17614);
                    break;
                }
                // Accepts kind 2873 with sheetProtectionType; otherwise moves to state 7.
                case 6: {
                    if (element.elementKind!= 2873) {
                        parseState.elementIndex = parseState.saveCount2;
                        parseState.elementState = 7;
                        break;
                    }
                    if (element== ElementInfo.NOELEMENT) {
                        if (cursor.hasLogger()) cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                        if (cursor.hasScrubContext()) cursor.getScrubContext().hasInvalidXML = true;
                        parseState.elementState = 0;
                        break;
                    }
                    if (element.elementKind!= 2873) {
                        element = cursor.invalidElement(element,
                            17612,
                            17613,
                            17614);
                        break;
                    }
                    if (element.qualified) {
                        parseState.elementState = 7;
                        loopsfix = cursor.setupElement(2873, transform.sheetProtectionType);
                        break;
                    }
                    element = cursor.invalidElement(element, 17612, 17613, 17614);
                    break;
                }
                // Accepts kind 2870 with sheetFormatPrType; otherwise moves to state 6.
                case 5: {
                    if (element.elementKind!= 2870) {
                        parseState.elementIndex = parseState.saveCount2;
                        parseState.elementState = 6;
                        break;
                    }
                    if (element== ElementInfo.NOELEMENT) {
                        if (cursor.hasLogger()) cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                        if (cursor.hasScrubContext()) cursor.getScrubContext().hasInvalidXML = true;
                        parseState.elementState = 0;
                        break;
                    }
                    if (element.elementKind!= 2870) {
                        element = cursor.invalidElement(element,
                            17612,
                            17613,
                            17614);
                        break;
                    }
                    if (element.qualified) {
                        parseState.elementState = 6;
                        loopsfix = cursor.setupElement(2870, transform.sheetFormatPrType);
                        break;
                    }
                    element = cursor.invalidElement(element, 17612, 17613, 17614);
                    break;
                }
                // Accepts kind 2869 with sheetViewsType; otherwise moves to state 5.
                case 4: {
                    if (element.elementKind!= 2869) {
                        parseState.elementIndex = parseState.saveCount2;
                        parseState.elementState = 5;
                        break;
                    }
                    if (element== ElementInfo.NOELEMENT) {
                        if (cursor.hasLogger()) cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                        if (cursor.hasScrubContext()) cursor.getScrubContext().hasInvalidXML = true;
                        parseState.elementState = 0;
                        break;
                    }
                    if (element.elementKind!= 2869) {
                        element = cursor.invalidElement(element,
                            17612,
                            17613,
                            17614);
                        break;
                    }
                    if (element.qualified) {
                        parseState.elementState = 5;
                        loopsfix = cursor.setupElement(2869, transform.sheetViewsType);
                        break;
                    }
                    element = cursor.invalidElement(element, 17612, 17613, 17614);
                    break;
                }
                // The order of the cases in the switch does not matter, because states are
                // numbered in acceptance order. This one accepts kind 2878 with pageMarginsType
                // and then moves to state 10.
                case 9: {
                    if (element.elementKind!= 2878) {
                        parseState.elementIndex = parseState.saveCount2;
                        parseState.elementState = 10;
                        break;
                    }
                    if (element== ElementInfo.NOELEMENT) {
                        if (cursor.hasLogger()) cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                        if (cursor.hasScrubContext()) cursor.getScrubContext().hasInvalidXML = true;
                        parseState.elementState = 0;
                        break;
                    }
                    if (element.elementKind!= 2878) {
                        element = cursor.invalidElement(element,
                            17612,
                            17613,
                            17614);
                        break;
                    }
                    if (element.qualified) {
                        parseState.elementState = 10;
                        loopsfix = cursor.setupElement(2878, transform.pageMarginsType);
                        break;
                    }
                    element = cursor.invalidElement(element, 17612, 17613, 17614);
                    break;
                }
                // Accepts kind 2879 with pageSetupType; otherwise moves to state 11.
                case 10: {
                    if (element.elementKind!= 2879) {
                        parseState.elementIndex = parseState.saveCount2;
                        parseState.elementState = 11;
                        break;
                    }
                    if (element== ElementInfo.NOELEMENT) {
                        if (cursor.hasLogger()) cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                        if (cursor.hasScrubContext()) cursor.getScrubContext().hasInvalidXML = true;
                        parseState.elementState = 0;
                        break;
                    }
                    if (element.elementKind!= 2879) {
                        element = cursor.invalidElement(element,
                            17612,
                            17613,
                            17614);
                        break;
                    }
                    if (element.qualified) {
                        parseState.elementState = 11;
                        loopsfix = cursor.setupElement(2879, transform.pageSetupType);
                        break;
                    }
                    element = cursor.invalidElement(element, 17612, 17613, 17614);
                    break;
                }
                // State 1 also sets recoveryState to 2 and recoveryIndex to 0 before falling
                // through. States 2 and 3 skip that and share the same check for kind 2868 with
                // sheetPrType.
                case 1: {
                    parseState.recoveryState = 2;
                    parseState.recoveryIndex = 0;
                }
                // fall through
                case 2:
                case 3: {
                    if (element.elementKind!= 2868) {
                        parseState.elementIndex = parseState.saveCount2;
                        parseState.elementState = 4;
                        break;
                    }
                    if (element== ElementInfo.NOELEMENT) {
                        if (cursor.hasLogger()) cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                        if (cursor.hasScrubContext()) cursor.getScrubContext().hasInvalidXML = true;
                        parseState.elementState = 0;
                        break;
                    }
                    if (element.elementKind!= 2868) {
                        element = cursor.invalidElement(element,
                            17612,
                            17613,
                            17614);
                        break;
                    }
                    if (element.qualified) {
                        parseState.elementState = 4;
                        loopsfix = cursor.setupElement(2868, transform.sheetPrType);
                        break;
                    }
                    element = cursor.invalidElement(element, 17612, 17613, 17614);
                    break;
                }
                // Accepts kind 2887 with drawingHFType; otherwise moves to state 16.
                case 15: {
                    if (element.elementKind!= 2887) {
                        parseState.elementIndex = parseState.saveCount2;
                        parseState.elementState = 16;
                        break;
                    }
                    if (element== ElementInfo.NOELEMENT) {
                        if (cursor.hasLogger()) cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                        if (cursor.hasScrubContext()) cursor.getScrubContext().hasInvalidXML = true;
                        parseState.elementState = 0;
                        break;
                    }
                    if (element.elementKind!= 2887) {
                        element = cursor.invalidElement(element,
                            17612,
                            17613,
                            17614);
                        break;
                    }
                    if (element.qualified) {
                        parseState.elementState = 16;
                        loopsfix = cursor.setupElement(2887, transform.drawingHFType);
                        break;
                    }
                    element = cursor.invalidElement(element, 17612, 17613, 17614);
                    break;
                }
                // Accepts kind 2886 with legacyDrawingType; otherwise moves to state 15.
                case 14: {
                    if (element.elementKind!= 2886) {
                        parseState.elementIndex = parseState.saveCount2;
                        parseState.elementState = 15;
                        break;
                    }
                    if (element== ElementInfo.NOELEMENT) {
                        if (cursor.hasLogger()) cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                        if (cursor.hasScrubContext()) cursor.getScrubContext().hasInvalidXML = true;
                        parseState.elementState = 0;
                        break;
                    }
                    if (element.elementKind!= 2886) {
                        element = cursor.invalidElement(element,
                            17612,
                            17613,
                            17614);
                        break;
                    }
                    if (element.qualified) {
                        parseState.elementState = 15;
                        loopsfix = cursor.setupElement(2886, transform.legacyDrawingType);
                        break;
                    }
                    element = cursor.invalidElement(element, 17612, 17613, 17614);
                    break;
                }
                // Accepts kind 2885 with the same legacyDrawingType object that state 14 uses for
                // kind 2886; the two kinds stay separate states, so each may appear once, in this
                // order.
                case 13: {
                    if (element.elementKind!= 2885) {
                        parseState.elementIndex = parseState.saveCount2;
                        parseState.elementState = 14;
                        break;
                    }
                    if (element== ElementInfo.NOELEMENT) {
                        if (cursor.hasLogger()) cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                        if (cursor.hasScrubContext()) cursor.getScrubContext().hasInvalidXML = true;
                        parseState.elementState = 0;
                        break;
                    }
                    if (element.elementKind!= 2885) {
                        element = cursor.invalidElement(element,
                            17612,
                            17613,
                            17614);
                        break;
                    }
                    if (element.qualified) {
                        parseState.elementState = 14;
                        loopsfix = cursor.setupElement(2885, transform.legacyDrawingType);
                        break;
                    }
                    element = cursor.invalidElement(element, 17612, 17613, 17614);
                    break;
                }
                // Accepts kind 2884 with drawingType; otherwise moves to state 13.
                case 12: {
                    if (element.elementKind!= 2884) {
                        parseState.elementIndex = parseState.saveCount2;
                        parseState.elementState = 13;
                        break;
                    }
                    if (element== ElementInfo.NOELEMENT) {
                        if (cursor.hasLogger()) cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                        if (cursor.hasScrubContext()) cursor.getScrubContext().hasInvalidXML = true;
                        parseState.elementState = 0;
                        break;
                    }
                    if (element.elementKind!= 2884) {
                        element = cursor.invalidElement(element,
                            17612,
                            17613,
                            17614);
                        break;
                    }
                    if (element.qualified) {
                        parseState.elementState = 13;
                        loopsfix = cursor.setupElement(2884, transform.drawingType);
                        break;
                    }
                    element = cursor.invalidElement(element, 17612, 17613, 17614);
                    break;
                }
                // Accepts kind 2880 with transform.headerFooter; otherwise moves to state 12.
                case 11: {
                    if (element.elementKind!= 2880) {
                        parseState.elementIndex = parseState.saveCount2;
                        parseState.elementState = 12;
                        break;
                    }
                    if (element== ElementInfo.NOELEMENT) {
                        if (cursor.hasLogger()) cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                        if (cursor.hasScrubContext()) cursor.getScrubContext().hasInvalidXML = true;
                        parseState.elementState = 0;
                        break;
                    }
                    if (element.elementKind!= 2880) {
                        element = cursor.invalidElement(element,
                            17612,
                            17613,
                            17614);
                        break;
                    }
                    if (element.qualified) {
                        parseState.elementState = 12;
                        loopsfix = cursor.setupElement(2880, transform.headerFooter);
                        break;
                    }
                    element = cursor.invalidElement(element, 17612, 17613, 17614);
                    break;
                }
                // Accepts kind 2889 with oleObjectsType; otherwise moves to state 17.
                case 16: {
                    if (element.elementKind!= 2889) {
                        parseState.elementIndex = parseState.saveCount2;
                        parseState.elementState = 17;
                        break;
                    }
                    if (element== ElementInfo.NOELEMENT) {
                        if (cursor.hasLogger()) cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                        if (cursor.hasScrubContext()) cursor.getScrubContext().hasInvalidXML = true;
                        parseState.elementState = 0;
                        break;
                    }
                    if (element.elementKind!= 2889) {
                        element = cursor.invalidElement(element,
                            17612,
                            17613,
                            17614);
                        break;
                    }
                    if (element.qualified) {
                        parseState.elementState = 17;
                        loopsfix = cursor.setupElement(2889, transform.oleObjectsType);
                        break;
                    }
                    element = cursor.invalidElement(element, 17612, 17613, 17614);
                    break;
                }
                // Last state: kind 2003 with extensionListType. A match and a mismatch both lead
                // to state 0, where only NOELEMENT is accepted, so any child after this point goes
                // to invalidElement.
                case 17: {
                    if (element.elementKind!= 2003) {
                        parseState.elementIndex = parseState.saveCount2;
                        parseState.elementState = 0;
                        break;
                    }
                    if (element== ElementInfo.NOELEMENT) {
                        if (cursor.hasLogger()) cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                        if (cursor.hasScrubContext()) cursor.getScrubContext().hasInvalidXML = true;
                        parseState.elementState = 0;
                        break;
                    }
                    if (element.elementKind!= 2003) {
                        element = cursor.invalidElement(element,
                            17612,
                            17613,
                            17614);
                        break;
                    }
                    if (element.qualified) {
                        parseState.elementState = 0;
                        loopsfix = cursor.setupElement(2003, transform.extensionListType);
                        break;
                    }
                    element = cursor.invalidElement(element, 17612, 17613, 17614);
                    break;
                }
            }
        }
        // Returns setupElement's result for an accepted child, or 0 when the end of the children
        // was reached in state 0.
        return (loopsfix);
    }

}
