/*
 * Drives the reading and rewriting of one spreadsheet element for an enclosing
 * MsooxSpreadsheetTransform, which supplies the type object for each child the cursor sets up.
 * moveNextChild is a resumable state machine. Each call reads one child through the XmlCursor and
 * checks it against a fixed order of expected kinds, with its position kept in the level's
 * ParseState. It returns after setting up one accepted child or when the parent ends. sendEvent
 * saves the cursor in context and passes start events to a registered SpreadsheetEventHandler or
 * to the cursor's default handler; unbind and resolveRef later work from that saved context, and
 * unbind acts only while pending is set.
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
 * Class variables and methods for persistent parser variables for element Spreadsheet
 */
public final class SpreadsheetHandler implements Cloneable, CursorState  {

    // The enclosing MsooxSpreadsheetTransform
    final MsooxSpreadsheetTransform transform;
    // True if this object has content that needs to be unbound
    public boolean pending;
    // True if the element is modified
    public boolean modified;
    // Initialization flag
    private boolean initialized = false;
    // A cursor context associated with this object
    public XmlCursor context;

    /**
     * Constructor for the SpreadsheetHandler class
     */
    public SpreadsheetHandler(MsooxSpreadsheetTransform transform) {
        // Stores the transform that moveNextChild hands to readElementWithMC and reads each
        // child's type object from. The other fields keep their defaults, so pending and modified
        // start false and context starts null.
        this.transform = transform;
    }
    /**
     * Builds a handler with no transform. moveNextChild reads a type object from transform
     * whenever it accepts a child, which throws NullPointerException on this instance, so parsing
     * needs the other constructor.
     */
    public SpreadsheetHandler() {
        this.transform = null;
    }

    /**
     * Read data into an internal object
     * @param cursor The context
     */
    @Override
    public final void readData(XmlCursor cursor) throws IOException {
        // After reading there is nothing to unbind, so pending is cleared and a later unbind
        // returns at once until something sets it again; the cursor argument is not consulted.
        pending = false;
    }

    /**
     * Called to indicate if a modified object exists in this subtree
     */
    @Override
    public boolean isModified() {
        // Reports the handler's own modified field as it stands. prepareElement marks the
        // ElementInfo's modified flag, not this one, so the two can differ.
        return modified;
    }

    /**
     * Called to write out the content of this object
     */
    @Override
    public final void unbind() throws IOException {
        // Unbinding happens at most once per pending period: a false flag returns immediately, and
        // clearing the flag before the work means a repeat call does nothing.
        if (!pending) return;
        pending = false;
        // Uses the cursor saved by the last sendEvent. On a clone or a handler that never saw
        // sendEvent, context is null and the next line throws NullPointerException.
        XmlCursor cursor = context;
        // Both element and current read the ElementInfo at the cursor's current elementLevel, so
        // they refer to the same object.
        ElementInfo element = cursor.levels[cursor.elementLevel].element;
        ElementInfo current = cursor.levels[cursor.elementLevel].element;
        // The element's buffer is protected on the cursor before prepareElement marks the element
        // modified and clears its attribute count.
        cursor.protectBuffer(element.buf);
        // Hands the cursor and the element to prepareElement, so unbind ends the same way write
        // does: element modified, attribute count zero.
        prepareElement(cursor, current, element);
    }

    /**
     * called to serialize the object
     * @param element the element to write to
     *
     */
    @Override
    public final void write( TransformLookup lookup, 
                       NamespaceResolver nsResolver, 
                       XmlNamespace namespace,
                       String localName,
                       ElementInfo element)
        throws IOException {

            // Initialize this element
            element.reset();
            // The element name goes at the start of the reused buffer. elementLength is the buffer
            // length after the append, which equals the name's length when reset leaves the buffer
            // empty.
            element.elementOffset = 0;
            element.buf.append(localName);
            // For a 5-character local name in an empty buffer, this records offset 0 and length 5.
            element.elementLength = element.buf.length();
            // Set up the namespace for the element
            element.elementNamespace = namespace;
            // If we have a namespace prefix add it
            if (element.elementNamespace == element.defaultNamespace) {
                // An element in its default namespace gets no prefix, so only the length is zeroed
                // and nothing is appended to the buffer.
                element.prefixLength = 0;
            } else {
                // Otherwise the prefix mapped for the namespace through nsResolver is appended
                // directly after the name in the same buffer.
                String prefix = element.mapNamespace(element.elementNamespace, nsResolver);
                // The offset is taken before the append so the prefix can be sliced back out. With
                // a 5-character name and a 2-character prefix, prefixOffset is 5, the buffer grows
                // to 7, and prefixLength is 7 minus 5, which is 2.
                element.prefixOffset = element.buf.length();
                element.buf.append(prefix);
                // prefixLength is measured from the buffer rather than from the prefix string, the
                // same way elementLength was derived above.
                element.prefixLength = element.buf.length() - element.prefixOffset;
            }
            // Call common element handler
            prepareElement(lookup, nsResolver, element);
        }

    /**
     * Common handling for all elements in the handler
     */
    public final void prepareElement(TransformLookup lookup, NamespaceResolver nsResolver, ElementInfo element)
        throws IOException {
            // Mark the element as modified
            element.modified = true;
            // write and unbind both end here, so either path leaves the element marked modified
            // with an attribute count of zero.
            Object value = null;
            // Now reset the attribute buffer
           element.attributeCount = 0;
        }

    /**
     * Clone this object
     */
    @Override
    public final Object clone() {
        // super.clone copies each field shallowly, so the copy shares the same transform and keeps
        // the pending and modified values of the original.
        try {
            SpreadsheetHandler k = (SpreadsheetHandler) super.clone();
            // The copy drops the saved cursor so it cannot act on the original's stream position.
            // It must pass through sendEvent before unbind or resolveRef can use it.
            k.context = null;
            return k;
        } catch( CloneNotSupportedException e ) {
            // This class implements Cloneable, so Object.clone does not throw here; the Error only
            // satisfies the checked exception.
            throw new Error("Can't happen???");
        }
    }

    /**
     * Set up internal variables from the incoming XML
     * @param cursor The context
     */
    @Override
    public void setVariables(XmlCursor cursor) throws IOException {
    }

    /**
     * Send events for a partial iteration of the document
     */
    @Override
    public final void sendEvent(XmlCursor cursor) throws IOException {
        // The cursor is saved first so that unbind and resolveRef, which work from context rather
        // than from a cursor argument, can reach the same stream later.
        context=cursor;
        // State for the element being entered lives at the cursor's current elementLevel; its
        // elementId and element are what a listener receives.
        ParseState elementState = cursor.levels[cursor.elementLevel];
        // A listener registered for the spreadsheet namespace takes priority over the cursor's
        // generic event handler.
        ElementEventListener handler = cursor.getEventHandler(XmlNamespace.openxml_spreadsheet);
        // A registered listener must be a SpreadsheetEventHandler, or the cast below throws
        // ClassCastException. It receives this handler as well, giving it access to pending,
        // modified and context.
        if( handler != null) {
            ((SpreadsheetEventHandler)handler).handle( 
                    elementState.elementId, elementState.element, this);
            // Only the listener path records namespaceHandler on the level; the default path below
            // leaves that field as it was.
            elementState.namespaceHandler = handler;
        } else {
            // With no namespace listener, the element goes to the cursor's default handler as a
            // plain start event.
            cursor.eventHandler.startElement(elementState.element);
        }
    }

    /**
     * Send end events for a partial iteration of the document
     */
    @Override
    public final void sendEndEvent(XmlCursor cursor) throws IOException {
        // Unlike sendEvent, ending an element leaves context untouched, so the cursor saved at the
        // start stays available for a later unbind.
        ParseState elementState = cursor.levels[cursor.elementLevel];
        // The listener is looked up again rather than read from namespaceHandler, so the end event
        // goes to whatever the cursor has registered at this moment.
        ElementEventListener handler = cursor.getEventHandler(XmlNamespace.openxml_spreadsheet);
        // A listener gets only the id and element for the end event, with no reference to this
        // handler.
        if( handler != null) {
            ((SpreadsheetEventHandler)handler).endSpreadsheetHandler( 
                    elementState.elementId, elementState.element);
        } else {
            // The fallback mirrors sendEvent, pairing endElement with the earlier startElement on
            // the same default handler.
            cursor.eventHandler.endElement(elementState.element);
        }
    }
    /**
     * Get a reference to the element at this point in the xml stream
     * @param cursor The context
     */
    @Override
    public boolean resolveRef(XmlCursor cursor, int elementId, StreamState streamState) throws IOException {
        // Works from the saved context, not from the cursor argument, so sendEvent must have run
        // on this instance. With a null context, makeActive throws NullPointerException.
        XmlCursor current = context;
        boolean ok = false;
        context=current;
        // Reactivating the saved cursor is the only effect; elementId and streamState are not
        // read.
        context.makeActive();
        // The result is false on every call, whatever the arguments hold.
        return ok ;
    }

        /**
         * Read the next child element.
         * @param cursor The context
         * @return The element found
         */
        @Override
        public final int moveNextChild(XmlCursor cursor) throws IOException {
            // result stays -1 while the machine still needs another step. It becomes 0 when the
            // parent has ended, or takes the value setupElement returns for an accepted child, and
            // the loop stops once it is no longer negative.
            int result = -1;
            // The ParseState's elementState field holds the machine's position between calls, so
            // each call resumes just after the last child it accepted.
            ParseState elementState = cursor.levels[cursor.elementLevel];
            // Nothing to do if we already done!
            if( cursor.levels[cursor.elementLevel-1].element.elementEmpty ) {
                // If the parent one level up was empty, there are no children to read, so 0 is
                // returned before any read is attempted.
                return 0;
            }
            // Reads the next child through the transform. The three numbers are the same ones
            // passed to each invalidElement call below, and the false flag is passed as it stands.
            ElementInfo element = cursor.readElementWithMC(
                transform, false, 
                17612, 
                17613, 
                17614);
            // A null read means nothing more is available and is reported as 0, the same value a
            // finished parent gives.
            if (element == null) return 0;
            // inPreorder is cleared on the level before any state handling and is not restored on
            // return.
            elementState.inPreorder = false;
            // Each pass either sets result, replaces element with what invalidElement returns, or
            // moves to another state with the same element. An absent optional child therefore
            // costs no extra read.
            while( result < 0 ) {
                // Trace for children sheetPr, dimension, sheetData: call one enters state 1 and
                // accepts sheetPr after the switch, leaving state 4. Call two accepts dimension in
                // state 4, leaving 5. Call three skips 5 and 6, opens and closes the cols group
                // through 7 and 9, and accepts sheetData in 10, leaving 11. In this loop, continue
                // inside the switch jumps back to the while test, not to the next case.
                switch( elementState.elementState ) {
                    // State 0 is terminal: every expected position has been passed, so only the
                    // parent's end is acceptable here.
                    case 0:
                        // End of the parent element reached
                        if (element == ElementInfo.NOELEMENT) {
                            // The parent's end gives result 0, which stops the loop and tells the
                            // caller that no child was set up.
                            result = 0;
                            continue;
                        }
                        // Unexpected element
                        element = cursor.invalidElement(element, 17612, 17613, 17614);
                        // Any further child is handed to invalidElement, and whatever it returns
                        // is tested again in state 0, so trailing extra children are dealt with
                        // one at a time until the end appears.
                        continue;

                    // States 1 to 3 all leave the switch with break and land in the sheetPr block
                    // after it; only state 1 also primes the recovery fields.
                    case 1:
                        // Set up the recovery state
                        elementState.recoveryState = 2;
                        // recoveryState is set to 2, which is also one of the states that leads to
                        // the sheetPr block, and recoveryIndex starts at 0.
                        elementState.recoveryIndex = 0;
                        // break exits only the switch, not the while loop, so the sheetPr test
                        // after the switch runs next with the same element.
                        break;
                    // States 2 and 3 bypass the recovery setup and go straight to the sheetPr
                    // block.
                    case 2:
                    case 3:
                        break;
                    //=================================================
                    // dimension, optional
                    case 4:
                        // Optional states test the kind first. A child of another kind means
                        // dimension is absent, and the same unconsumed element is passed on to
                        // state 5.
                        if (element.elementKind != 2616) {
                            // skip optional element
                            elementState.elementIndex = elementState.saveCount2;
                            elementState.elementState = 5;
                            continue;
                        }
                        // When the element is the parent's end marker, a warning naming the full
                        // path is logged if a logger is attached, any scrub context gets
                        // hasInvalidXML set, and state 0 then turns the marker into result 0.
                        if (element == ElementInfo.NOELEMENT) {
                            if (cursor.hasLogger()) {
                                cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                            }
                            if (cursor.hasScrubContext())
                                cursor.getScrubContext().hasInvalidXML = true;
                            elementState.elementState = 0;
                            continue;
                        }
                        if (element.elementKind != 2616) {
                            element = cursor.invalidElement(element, 17612, 17613, 17614);
                            continue;
                        }
                        // A matching kind that is not qualified goes to invalidElement. The state
                        // stays 4, so whatever invalidElement returns is tested here again.
                        if (!element.qualified) {
                            element = cursor.invalidElement(element, 17612, 17613, 17614);
                            continue;
                        }
                        // We found the element, so set up next state
                        elementState.elementState = 5;
                        // and setup this element
                        result = cursor.setupElement(2616, 
                                transform.sheetDimensionType);
                        // The state already reads 5 when this returns. A second dimension on the
                        // next call is therefore skipped through states 5 to 9 and reaches
                        // invalidElement in the required sheetData state.
                        continue;
                    //=================================================
                    // sheetViews, optional
                    case 5:
                        // Without sheetViews, the element falls through to the sheetFormatPr test
                        // in state 6. Skipping also copies saveCount2 back into elementIndex, as
                        // each optional skip in this method does.
                        if (element.elementKind != 2869) {
                            // skip optional element
                            elementState.elementIndex = elementState.saveCount2;
                            elementState.elementState = 6;
                            continue;
                        }
                        if (element == ElementInfo.NOELEMENT) {
                            if (cursor.hasLogger()) {
                                cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                            }
                            if (cursor.hasScrubContext())
                                cursor.getScrubContext().hasInvalidXML = true;
                            elementState.elementState = 0;
                            continue;
                        }
                        if (element.elementKind != 2869) {
                            element = cursor.invalidElement(element, 17612, 17613, 17614);
                            continue;
                        }
                        // An unqualified sheetViews is replaced through invalidElement and checked
                        // again in state 5 rather than being accepted.
                        if (!element.qualified) {
                            element = cursor.invalidElement(element, 17612, 17613, 17614);
                            continue;
                        }
                        // We found the element, so set up next state
                        elementState.elementState = 6;
                        // and setup this element
                        result = cursor.setupElement(2869, 
                                transform.sheetViews);
                        // From now on, a dimension can no longer match, because state 4 has been
                        // passed. A late one ends at invalidElement in state 10.
                        continue;
                    //=================================================
                    // sheetFormatPr, optional
                    case 6:
                        // A missing sheetFormatPr sends the element to state 7, which opens the
                        // cols group without testing anything.
                        if (element.elementKind != 2870) {
                            // skip optional element
                            elementState.elementIndex = elementState.saveCount2;
                            elementState.elementState = 7;
                            continue;
                        }
                        // The end-marker branch here has the same effect as in state 4: a warning,
                        // the scrub flag, then a return to state 0.
                        if (element == ElementInfo.NOELEMENT) {
                            if (cursor.hasLogger()) {
                                cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                            }
                            if (cursor.hasScrubContext())
                                cursor.getScrubContext().hasInvalidXML = true;
                            elementState.elementState = 0;
                            continue;
                        }
                        if (element.elementKind != 2870) {
                            element = cursor.invalidElement(element, 17612, 17613, 17614);
                            continue;
                        }
                        if (!element.qualified) {
                            element = cursor.invalidElement(element, 17612, 17613, 17614);
                            continue;
                        }
                        // We found the element, so set up next state
                        elementState.elementState = 7;
                        // and setup this element
                        result = cursor.setupElement(2870, 
                                transform.sheetFormatPrType);
                        // Returning with state 7 means the next call enters the cols group fresh
                        // and records its starting index.
                        continue;
                    //=================================================
                    // cols, repeated
                    case 7:
			                // Entering the cols group saves the current elementIndex in saveCount2
			                // and restarts the count at 0, so elementIndex numbers the cols
			                // children. For example, with elementIndex 3 on entry, saveCount2
			                // becomes 3 and the index becomes 0.
			                elementState.saveCount2 = elementState.elementIndex;
			                elementState.elementIndex = 0;
			                elementState.elementState = 9;
			                // Going to 9 rather than 8 keeps the first cols at index 0 instead of
			                // 1.
			                continue;
                    // The next call lands here after a cols was accepted. elementIndex is
                    // increased and control falls into state 9 with no break, so the new element
                    // is tested as another cols; two cols in a row are set up at indexes 0 and 1.
                    case 8:
                        // We have a valid element.
                        // Step to the next element
                        elementState.elementIndex++;
                    case 9:
                        // The first element of another kind ends the group, even if no cols came
                        // at all. elementIndex gets back the value saved on entry, 3 in the
                        // example, and the element is then tried for sheetData.
                        if (element.elementKind != 2871) {
                            // end of element block reached
                            elementState.elementIndex = elementState.saveCount2;
                            elementState.elementState = 10;
                            continue;
                        }
                        // When the end marker arrives inside the group, the warning and scrub flag
                        // are raised and the level moves to state 0 directly.
                        if (element == ElementInfo.NOELEMENT) {
                            if (cursor.hasLogger()) {
                                cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                            }
                            if (cursor.hasScrubContext())
                                cursor.getScrubContext().hasInvalidXML = true;
                            elementState.elementState = 0;
                            continue;
                        }
                        if (element.elementKind != 2871) {
                            element = cursor.invalidElement(element, 17612, 17613, 17614);
                            continue;
                        }
                        // An unqualified cols is replaced via invalidElement and tested again in
                        // state 9, so it neither adds to elementIndex nor ends the group.
                        if (!element.qualified) {
                            element = cursor.invalidElement(element, 17612, 17613, 17614);
                            continue;
                        }
                        // We found the element, so set up next state
                        elementState.elementState = 8;
                        // and setup this element
                        result = cursor.setupElement(2871, 
                                transform.colsType);
                        // Storing 8 rather than 9 makes the next call count this cols before it
                        // tests the following element; the code puts no limit on the number of
                        // repeats.
                        continue;
                    //=================================================
                    // sheetData, required
                    case 10:
                        // sheetData has no skip branch, so the end marker is checked first. A
                        // parent that closes before any sheetData is logged as ended invalidly,
                        // flagged in the scrub context, and then finished through state 0.
                        if (element == ElementInfo.NOELEMENT) {
                            if (cursor.hasLogger()) {
                                cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                            }
                            if (cursor.hasScrubContext())
                                cursor.getScrubContext().hasInvalidXML = true;
                            elementState.elementState = 0;
                            continue;
                        }
                        // Any other kind goes to invalidElement, including an optional child that
                        // came too late, such as a second sheetViews, and the replacement is
                        // tested again for sheetData.
                        if (element.elementKind != 2872) {
                            element = cursor.invalidElement(element, 17612, 17613, 17614);
                            continue;
                        }
                        // An unqualified sheetData is likewise replaced and retried, so state 10
                        // is left only by accepting sheetData or by reaching the parent's end.
                        if (!element.qualified) {
                            element = cursor.invalidElement(element, 17612, 17613, 17614);
                            continue;
                        }
                        // We found the element, so set up next state
                        elementState.elementState = 11;
                        // and setup this element
                        result = cursor.setupElement(2872, 
                                transform.sheetDataType);
                        // From state 11 on, the remaining positions are optional single children
                        // plus the conditionalFormatting group, which may also be empty.
                        continue;
                    //=================================================
                    // sheetCalcPr, optional
                    case 11:
                        // Without sheetCalcPr, the element moves on unread to sheetProtection in
                        // state 12.
                        if (element.elementKind != 2890) {
                            // skip optional element
                            elementState.elementIndex = elementState.saveCount2;
                            elementState.elementState = 12;
                            continue;
                        }
                        if (element == ElementInfo.NOELEMENT) {
                            if (cursor.hasLogger()) {
                                cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                            }
                            if (cursor.hasScrubContext())
                                cursor.getScrubContext().hasInvalidXML = true;
                            elementState.elementState = 0;
                            continue;
                        }
                        if (element.elementKind != 2890) {
                            element = cursor.invalidElement(element, 17612, 17613, 17614);
                            continue;
                        }
                        if (!element.qualified) {
                            element = cursor.invalidElement(element, 17612, 17613, 17614);
                            continue;
                        }
                        // We found the element, so set up next state
                        elementState.elementState = 12;
                        // and setup this element
                        result = cursor.setupElement(2890, 
                                transform.sheetCalcPrType);
                        // A second sheetCalcPr on the next call skips through each later optional
                        // state and the conditionalFormatting group and arrives at state 0, where
                        // invalidElement handles it.
                        continue;
                    //=================================================
                    // sheetProtection, optional
                    case 12:
                        // An absent sheetProtection passes the element to protectedRanges in state
                        // 13.
                        if (element.elementKind != 2873) {
                            // skip optional element
                            elementState.elementIndex = elementState.saveCount2;
                            elementState.elementState = 13;
                            continue;
                        }
                        if (element == ElementInfo.NOELEMENT) {
                            if (cursor.hasLogger()) {
                                cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                            }
                            if (cursor.hasScrubContext())
                                cursor.getScrubContext().hasInvalidXML = true;
                            elementState.elementState = 0;
                            continue;
                        }
                        if (element.elementKind != 2873) {
                            element = cursor.invalidElement(element, 17612, 17613, 17614);
                            continue;
                        }
                        // Qualification is checked only after the kind matches, so an unqualified
                        // sheetProtection is replaced here and does not cause a skip ahead.
                        if (!element.qualified) {
                            element = cursor.invalidElement(element, 17612, 17613, 17614);
                            continue;
                        }
                        // We found the element, so set up next state
                        elementState.elementState = 13;
                        // and setup this element
                        result = cursor.setupElement(2873, 
                                transform.sheetProtection);
                        // Once sheetProtection is accepted, any child whose position lies in
                        // states 4 to 12 now skips forward and reaches invalidElement only in
                        // state 0.
                        continue;
                    //=================================================
                    // protectedRanges, optional
                    case 13:
                        // When protectedRanges is absent, the unconsumed element is tested against
                        // scenarios in state 14.
                        if (element.elementKind != 2891) {
                            // skip optional element
                            elementState.elementIndex = elementState.saveCount2;
                            elementState.elementState = 14;
                            continue;
                        }
                        if (element == ElementInfo.NOELEMENT) {
                            if (cursor.hasLogger()) {
                                cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                            }
                            if (cursor.hasScrubContext())
                                cursor.getScrubContext().hasInvalidXML = true;
                            elementState.elementState = 0;
                            continue;
                        }
                        if (element.elementKind != 2891) {
                            element = cursor.invalidElement(element, 17612, 17613, 17614);
                            continue;
                        }
                        if (!element.qualified) {
                            element = cursor.invalidElement(element, 17612, 17613, 17614);
                            continue;
                        }
                        // We found the element, so set up next state
                        elementState.elementState = 14;
                        // and setup this element
                        result = cursor.setupElement(2891, 
                                transform.protectedRangesType);
                        // At most one protectedRanges is taken per parent, because the state moves
                        // past 13 here.
                        continue;
                    //=================================================
                    // scenarios, optional
                    case 14:
                        // Without scenarios, the element is tested for autoFilter next.
                        if (element.elementKind != 2892) {
                            // skip optional element
                            elementState.elementIndex = elementState.saveCount2;
                            elementState.elementState = 15;
                            continue;
                        }
                        if (element == ElementInfo.NOELEMENT) {
                            if (cursor.hasLogger()) {
                                cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                            }
                            if (cursor.hasScrubContext())
                                cursor.getScrubContext().hasInvalidXML = true;
                            elementState.elementState = 0;
                            continue;
                        }
                        if (element.elementKind != 2892) {
                            element = cursor.invalidElement(element, 17612, 17613, 17614);
                            continue;
                        }
                        if (!element.qualified) {
                            element = cursor.invalidElement(element, 17612, 17613, 17614);
                            continue;
                        }
                        // We found the element, so set up next state
                        elementState.elementState = 15;
                        // and setup this element
                        result = cursor.setupElement(2892, 
                                transform.scenariosType);
                        // The next call begins at autoFilter, so a repeated scenarios element runs
                        // on to state 0 and invalidElement.
                        continue;
                    //=================================================
                    // autoFilter, optional
                    case 15:
                        // A missing autoFilter passes the element to the sortState test in state
                        // 16.
                        if (element.elementKind != 2623) {
                            // skip optional element
                            elementState.elementIndex = elementState.saveCount2;
                            elementState.elementState = 16;
                            continue;
                        }
                        if (element == ElementInfo.NOELEMENT) {
                            if (cursor.hasLogger()) {
                                cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                            }
                            if (cursor.hasScrubContext())
                                cursor.getScrubContext().hasInvalidXML = true;
                            elementState.elementState = 0;
                            continue;
                        }
                        if (element.elementKind != 2623) {
                            element = cursor.invalidElement(element, 17612, 17613, 17614);
                            continue;
                        }
                        // An autoFilter that fails the qualified test goes to invalidElement, and
                        // the returned element is tested for autoFilter again.
                        if (!element.qualified) {
                            element = cursor.invalidElement(element, 17612, 17613, 17614);
                            continue;
                        }
                        // We found the element, so set up next state
                        elementState.elementState = 16;
                        // and setup this element
                        result = cursor.setupElement(2623, 
                                transform.autoFilterType);
                        // After autoFilter is accepted, sortState is the nearest position still
                        // open for the next child.
                        continue;
                    //=================================================
                    // sortState, optional
                    case 16:
                        // When sortState is absent, the element moves on to dataConsolidate in
                        // state 17.
                        if (element.elementKind != 2002) {
                            // skip optional element
                            elementState.elementIndex = elementState.saveCount2;
                            elementState.elementState = 17;
                            continue;
                        }
                        if (element == ElementInfo.NOELEMENT) {
                            if (cursor.hasLogger()) {
                                cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                            }
                            if (cursor.hasScrubContext())
                                cursor.getScrubContext().hasInvalidXML = true;
                            elementState.elementState = 0;
                            continue;
                        }
                        if (element.elementKind != 2002) {
                            element = cursor.invalidElement(element, 17612, 17613, 17614);
                            continue;
                        }
                        if (!element.qualified) {
                            element = cursor.invalidElement(element, 17612, 17613, 17614);
                            continue;
                        }
                        // We found the element, so set up next state
                        elementState.elementState = 17;
                        // and setup this element
                        result = cursor.setupElement(2002, 
                                transform.sortState);
                        // sortState is taken only after autoFilter's position has passed, so an
                        // autoFilter that follows it no longer matches and ends at invalidElement
                        // in state 0.
                        continue;
                    //=================================================
                    // dataConsolidate, optional
                    case 17:
                        // An absent dataConsolidate leaves the element to be tested for
                        // customSheetViews in state 18.
                        if (element.elementKind != 2874) {
                            // skip optional element
                            elementState.elementIndex = elementState.saveCount2;
                            elementState.elementState = 18;
                            continue;
                        }
                        if (element == ElementInfo.NOELEMENT) {
                            if (cursor.hasLogger()) {
                                cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                            }
                            if (cursor.hasScrubContext())
                                cursor.getScrubContext().hasInvalidXML = true;
                            elementState.elementState = 0;
                            continue;
                        }
                        if (element.elementKind != 2874) {
                            element = cursor.invalidElement(element, 17612, 17613, 17614);
                            continue;
                        }
                        if (!element.qualified) {
                            element = cursor.invalidElement(element, 17612, 17613, 17614);
                            continue;
                        }
                        // We found the element, so set up next state
                        elementState.elementState = 18;
                        // and setup this element
                        result = cursor.setupElement(2874, 
                                transform.dataConsolidateType);
                        // The next call resumes at customSheetViews; a dataConsolidate placed
                        // after that position would no longer be recognised here.
                        continue;
                    //=================================================
                    // customSheetViews, optional
                    case 18:
                        // Without customSheetViews, the element is tested for mergeCells in state
                        // 19.
                        if (element.elementKind != 2875) {
                            // skip optional element
                            elementState.elementIndex = elementState.saveCount2;
                            elementState.elementState = 19;
                            continue;
                        }
                        if (element == ElementInfo.NOELEMENT) {
                            if (cursor.hasLogger()) {
                                cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                            }
                            if (cursor.hasScrubContext())
                                cursor.getScrubContext().hasInvalidXML = true;
                            elementState.elementState = 0;
                            continue;
                        }
                        if (element.elementKind != 2875) {
                            element = cursor.invalidElement(element, 17612, 17613, 17614);
                            continue;
                        }
                        // An unqualified customSheetViews is replaced and retested in state 18, so
                        // the position stays open for a valid one.
                        if (!element.qualified) {
                            element = cursor.invalidElement(element, 17612, 17613, 17614);
                            continue;
                        }
                        // We found the element, so set up next state
                        elementState.elementState = 19;
                        // and setup this element
                        result = cursor.setupElement(2875, 
                                transform.customSheetViewsType);
                        continue;
                    //=================================================
                    // mergeCells, optional
                    case 19:
                        // Without mergeCells, the element moves on to phoneticPr in state 20.
                        if (element.elementKind != 2893) {
                            // skip optional element
                            elementState.elementIndex = elementState.saveCount2;
                            elementState.elementState = 20;
                            continue;
                        }
                        if (element == ElementInfo.NOELEMENT) {
                            if (cursor.hasLogger()) {
                                cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                            }
                            if (cursor.hasScrubContext())
                                cursor.getScrubContext().hasInvalidXML = true;
                            elementState.elementState = 0;
                            continue;
                        }
                        if (element.elementKind != 2893) {
                            element = cursor.invalidElement(element, 17612, 17613, 17614);
                            continue;
                        }
                        if (!element.qualified) {
                            element = cursor.invalidElement(element, 17612, 17613, 17614);
                            continue;
                        }
                        // We found the element, so set up next state
                        elementState.elementState = 20;
                        // and setup this element
                        result = cursor.setupElement(2893, 
                                transform.mergeCellsType);
                        // An accepted mergeCells leaves the next call at phoneticPr, just before
                        // the conditionalFormatting group.
                        continue;
                    //=================================================
                    // phoneticPr, optional
                    case 20:
                        // Without phoneticPr, the element goes to state 21, which opens the
                        // conditionalFormatting group without a test.
                        if (element.elementKind != 2758) {
                            // skip optional element
                			            elementState.elementIndex = elementState.saveCount2;
                			            elementState.elementState = 21;
				                            continue;
                        }
                        if (element == ElementInfo.NOELEMENT) {
                            if (cursor.hasLogger()) {
                                cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                            }
                            if (cursor.hasScrubContext())
                                cursor.getScrubContext().hasInvalidXML = true;
                            elementState.elementState = 0;
                            continue;
                        }
                        if (element.elementKind != 2758) {
                            element = cursor.invalidElement(element, 17612, 17613, 17614);
                            continue;
                        }
                        if (!element.qualified) {
                            element = cursor.invalidElement(element, 17612, 17613, 17614);
                            continue;
                        }
                        // We found the element, so set up next state
                        elementState.elementState = 21;
                        // and setup this element
                        result = cursor.setupElement(2758, 
                                transform.phoneticPr);
                        // Returning with state 21 makes the next call record its starting index
                        // before looking for conditionalFormatting.
                        continue;
                    //=================================================
                    // conditionalFormatting, repeated
                    case 21:
			                // The conditionalFormatting group reuses saveCount2 and elementIndex
			                // as the cols group did. With elementIndex 7 on entry, saveCount2
			                // becomes 7 and the count restarts at 0.
			                elementState.saveCount2 = elementState.elementIndex;
			                elementState.elementIndex = 0;
			                elementState.elementState = 23;
			                // As with cols, jumping to 23 keeps the first child at index 0.
			                continue;
                    // After an accepted conditionalFormatting, the next call lands here, increases
                    // elementIndex and falls into state 23 with no break; three in a row are set
                    // up at indexes 0, 1 and 2.
                    case 22:
                        // We have a valid element.
                        // Step to the next element
                        elementState.elementIndex++;
                    case 23:
                        // The first element of another kind closes the group and restores
                        // elementIndex from saveCount2, 7 in the example, before the element is
                        // tried for dataValidations; an empty group closes on its first test.
                        if (element.elementKind != 2876) {
                            // end of element block reached
                            elementState.elementIndex = elementState.saveCount2;
                            elementState.elementState = 24;
                            continue;
                        }
                        if (element == ElementInfo.NOELEMENT) {
                            if (cursor.hasLogger()) {
                                cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                            }
                            if (cursor.hasScrubContext())
                                cursor.getScrubContext().hasInvalidXML = true;
                            elementState.elementState = 0;
                            continue;
                        }
                        if (element.elementKind != 2876) {
                            element = cursor.invalidElement(element, 17612, 17613, 17614);
                            continue;
                        }
                        // An unqualified match is replaced and retried in state 23 without
                        // advancing the count.
                        if (!element.qualified) {
                            element = cursor.invalidElement(element, 17612, 17613, 17614);
                            continue;
                        }
                        // We found the element, so set up next state
                        elementState.elementState = 22;
                        // and setup this element
                        result = cursor.setupElement(2876, 
                                transform.conditionalFormattingType);
                        // Storing 22 makes the next call count this child before it tests the next
                        // element.
                        continue;
                    //=================================================
                    // dataValidations, optional
                    case 24:
                        // Without dataValidations, the element moves on to hyperlinks in state 25.
                        if (element.elementKind != 2894) {
                            // skip optional element
                            elementState.elementIndex = elementState.saveCount2;
                            elementState.elementState = 25;
                            continue;
                        }
                        if (element == ElementInfo.NOELEMENT) {
                            if (cursor.hasLogger()) {
                                cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                            }
                            if (cursor.hasScrubContext())
                                cursor.getScrubContext().hasInvalidXML = true;
                            elementState.elementState = 0;
                            continue;
                        }
                        if (element.elementKind != 2894) {
                            element = cursor.invalidElement(element, 17612, 17613, 17614);
                            continue;
                        }
                        if (!element.qualified) {
                            element = cursor.invalidElement(element, 17612, 17613, 17614);
                            continue;
                        }
                        // We found the element, so set up next state
                        elementState.elementState = 25;
                        // and setup this element
                        result = cursor.setupElement(2894, 
                                transform.dataValidationsType);
                        // The next call starts at hyperlinks; dataValidations is taken at most
                        // once.
                        continue;
                    //=================================================
                    // hyperlinks, optional
                    case 25:
                        // An absent hyperlinks passes the element to printOptions in state 26.
                        if (element.elementKind != 2895) {
                            // skip optional element
                            elementState.elementIndex = elementState.saveCount2;
                            elementState.elementState = 26;
                            continue;
                        }
                        if (element == ElementInfo.NOELEMENT) {
                            if (cursor.hasLogger()) {
                                cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                            }
                            if (cursor.hasScrubContext())
                                cursor.getScrubContext().hasInvalidXML = true;
                            elementState.elementState = 0;
                            continue;
                        }
                        if (element.elementKind != 2895) {
                            element = cursor.invalidElement(element, 17612, 17613, 17614);
                            continue;
                        }
                        if (!element.qualified) {
                            element = cursor.invalidElement(element, 17612, 17613, 17614);
                            continue;
                        }
                        // We found the element, so set up next state
                        elementState.elementState = 26;
                        // and setup this element
                        result = cursor.setupElement(2895, 
                                transform.hyperlinksType);
                        // After hyperlinks, a late dataValidations or conditionalFormatting runs
                        // through the remaining states to invalidElement in state 0.
                        continue;
                    //=================================================
                    // printOptions, optional
                    case 26:
                        // Without printOptions, the element is tested for pageMargins in state 27.
                        if (element.elementKind != 2877) {
                            // skip optional element
                            elementState.elementIndex = elementState.saveCount2;
                            elementState.elementState = 27;
                            continue;
                        }
                        if (element == ElementInfo.NOELEMENT) {
                            if (cursor.hasLogger()) {
                                cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                            }
                            if (cursor.hasScrubContext())
                                cursor.getScrubContext().hasInvalidXML = true;
                            elementState.elementState = 0;
                            continue;
                        }
                        if (element.elementKind != 2877) {
                            element = cursor.invalidElement(element, 17612, 17613, 17614);
                            continue;
                        }
                        if (!element.qualified) {
                            element = cursor.invalidElement(element, 17612, 17613, 17614);
                            continue;
                        }
                        // We found the element, so set up next state
                        elementState.elementState = 27;
                        // and setup this element
                        result = cursor.setupElement(2877, 
                                transform.printOptionsType);
                        // The next call resumes at pageMargins.
                        continue;
                    //=================================================
                    // pageMargins, optional
                    case 27:
                        // When pageMargins is absent, the element moves on to pageSetup in state
                        // 28.
                        if (element.elementKind != 2878) {
                            // skip optional element
                            elementState.elementIndex = elementState.saveCount2;
                            elementState.elementState = 28;
                            continue;
                        }
                        if (element == ElementInfo.NOELEMENT) {
                            if (cursor.hasLogger()) {
                                cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                            }
                            if (cursor.hasScrubContext())
                                cursor.getScrubContext().hasInvalidXML = true;
                            elementState.elementState = 0;
                            continue;
                        }
                        if (element.elementKind != 2878) {
                            element = cursor.invalidElement(element, 17612, 17613, 17614);
                            continue;
                        }
                        if (!element.qualified) {
                            element = cursor.invalidElement(element, 17612, 17613, 17614);
                            continue;
                        }
                        // We found the element, so set up next state
                        elementState.elementState = 28;
                        // and setup this element
                        result = cursor.setupElement(2878, 
                                transform.pageMarginsType);
                        // Accepting pageMargins here closes its position, so a second one later is
                        // not matched again.
                        continue;
                    //=================================================
                    // pageSetup, optional
                    case 28:
                        // Without pageSetup, the element is tried for headerFooter in state 29.
                        if (element.elementKind != 2879) {
                            // skip optional element
                            elementState.elementIndex = elementState.saveCount2;
                            elementState.elementState = 29;
                            continue;
                        }
                        if (element == ElementInfo.NOELEMENT) {
                            if (cursor.hasLogger()) {
                                cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                            }
                            if (cursor.hasScrubContext())
                                cursor.getScrubContext().hasInvalidXML = true;
                            elementState.elementState = 0;
                            continue;
                        }
                        if (element.elementKind != 2879) {
                            element = cursor.invalidElement(element, 17612, 17613, 17614);
                            continue;
                        }
                        if (!element.qualified) {
                            element = cursor.invalidElement(element, 17612, 17613, 17614);
                            continue;
                        }
                        // We found the element, so set up next state
                        elementState.elementState = 29;
                        // and setup this element
                        result = cursor.setupElement(2879, 
                                transform.pageSetupType);
                        // The next call resumes at headerFooter.
                        continue;
                    //=================================================
                    // headerFooter, optional
                    case 29:
                        // An absent headerFooter sends the element to the rowBreaks test in state
                        // 30.
                        if (element.elementKind != 2880) {
                            // skip optional element
                            elementState.elementIndex = elementState.saveCount2;
                            elementState.elementState = 30;
                            continue;
                        }
                        if (element == ElementInfo.NOELEMENT) {
                            if (cursor.hasLogger()) {
                                cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                            }
                            if (cursor.hasScrubContext())
                                cursor.getScrubContext().hasInvalidXML = true;
                            elementState.elementState = 0;
                            continue;
                        }
                        if (element.elementKind != 2880) {
                            element = cursor.invalidElement(element, 17612, 17613, 17614);
                            continue;
                        }
                        if (!element.qualified) {
                            element = cursor.invalidElement(element, 17612, 17613, 17614);
                            continue;
                        }
                        // We found the element, so set up next state
                        elementState.elementState = 30;
                        // and setup this element
                        result = cursor.setupElement(2880, 
                                transform.headerFooter);
                        // After headerFooter, the next position is rowBreaks; pageSetup can no
                        // longer match.
                        continue;
                    //=================================================
                    // rowBreaks (pageBreaks), optional
                    case 30:
                        // Without rowBreaks, the element is tried as colBreaks in state 31.
                        if (element.elementKind != 2881) {
                            // skip optional element
                            elementState.elementIndex = elementState.saveCount2;
                            elementState.elementState = 31;
                            continue;
                        }
                        if (element == ElementInfo.NOELEMENT) {
                            if (cursor.hasLogger()) {
                                cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                            }
                            if (cursor.hasScrubContext())
                                cursor.getScrubContext().hasInvalidXML = true;
                            elementState.elementState = 0;
                            continue;
                        }
                        if (element.elementKind != 2881) {
                            element = cursor.invalidElement(element, 17612, 17613, 17614);
                            continue;
                        }
                        if (!element.qualified) {
                            element = cursor.invalidElement(element, 17612, 17613, 17614);
                            continue;
                        }
                        // We found the element, so set up next state
                        elementState.elementState = 31;
                        // and setup this element
                        result = cursor.setupElement(2881, 
                                transform.pageBreakType);
                        // rowBreaks and colBreaks are both set up with transform.pageBreakType;
                        // they differ only in kind, 2881 here, and in the state that follows.
                        continue;
                    //=================================================
                    // colBreaks (pageBreaks), optional
                    case 31:
                        // Without colBreaks, the element moves on to customProperties in state 32.
                        if (element.elementKind != 2882) {
                            // skip optional element
                            elementState.elementIndex = elementState.saveCount2;
                            elementState.elementState = 32;
                            continue;
                        }
                        if (element == ElementInfo.NOELEMENT) {
                            if (cursor.hasLogger()) {
                                cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                            }
                            if (cursor.hasScrubContext())
                                cursor.getScrubContext().hasInvalidXML = true;
                            elementState.elementState = 0;
                            continue;
                        }
                        if (element.elementKind != 2882) {
                            element = cursor.invalidElement(element, 17612, 17613, 17614);
                            continue;
                        }
                        if (!element.qualified) {
                            element = cursor.invalidElement(element, 17612, 17613, 17614);
                            continue;
                        }
                        // We found the element, so set up next state
                        elementState.elementState = 32;
                        // and setup this element
                        result = cursor.setupElement(2882, 
                                transform.pageBreakType);
                        // The same pageBreakType object as in state 30 is used under kind 2882;
                        // the next call resumes at customProperties.
                        continue;
                    //=================================================
                    // customProperties, optional
                    case 32:
                        // An absent customProperties passes the element to cellWatches in state
                        // 33.
                        if (element.elementKind != 2883) {
                            // skip optional element
                            elementState.elementIndex = elementState.saveCount2;
                            elementState.elementState = 33;
                            continue;
                        }
                        if (element == ElementInfo.NOELEMENT) {
                            if (cursor.hasLogger()) {
                                cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                            }
                            if (cursor.hasScrubContext())
                                cursor.getScrubContext().hasInvalidXML = true;
                            elementState.elementState = 0;
                            continue;
                        }
                        if (element.elementKind != 2883) {
                            element = cursor.invalidElement(element, 17612, 17613, 17614);
                            continue;
                        }
                        if (!element.qualified) {
                            element = cursor.invalidElement(element, 17612, 17613, 17614);
                            continue;
                        }
                        // We found the element, so set up next state
                        elementState.elementState = 33;
                        // and setup this element
                        result = cursor.setupElement(2883, 
                                transform.customPropertiesType);
                        // The next call resumes at cellWatches.
                        continue;
                    //=================================================
                    // cellWatches, optional
                    case 33:
                        // Without cellWatches, the element is tested for ignoredErrors in state
                        // 34.
                        if (element.elementKind != 2896) {
                            // skip optional element
                            elementState.elementIndex = elementState.saveCount2;
                            elementState.elementState = 34;
                            continue;
                        }
                        if (element == ElementInfo.NOELEMENT) {
                            if (cursor.hasLogger()) {
                                cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                            }
                            if (cursor.hasScrubContext())
                                cursor.getScrubContext().hasInvalidXML = true;
                            elementState.elementState = 0;
                            continue;
                        }
                        if (element.elementKind != 2896) {
                            element = cursor.invalidElement(element, 17612, 17613, 17614);
                            continue;
                        }
                        if (!element.qualified) {
                            element = cursor.invalidElement(element, 17612, 17613, 17614);
                            continue;
                        }
                        // We found the element, so set up next state
                        elementState.elementState = 34;
                        // and setup this element
                        result = cursor.setupElement(2896, 
                                transform.cellWatchesType);
                        // After cellWatches, ignoredErrors is the next open position.
                        continue;
                    //=================================================
                    // ignoredErrors, optional
                    case 34:
                        // When ignoredErrors is absent, the element moves on to smartTags in state
                        // 35.
                        if (element.elementKind != 2897) {
                            // skip optional element
                            elementState.elementIndex = elementState.saveCount2;
                            elementState.elementState = 35;
                            continue;
                        }
                        if (element == ElementInfo.NOELEMENT) {
                            if (cursor.hasLogger()) {
                                cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                            }
                            if (cursor.hasScrubContext())
                                cursor.getScrubContext().hasInvalidXML = true;
                            elementState.elementState = 0;
                            continue;
                        }
                        if (element.elementKind != 2897) {
                            element = cursor.invalidElement(element, 17612, 17613, 17614);
                            continue;
                        }
                        if (!element.qualified) {
                            element = cursor.invalidElement(element, 17612, 17613, 17614);
                            continue;
                        }
                        // We found the element, so set up next state
                        elementState.elementState = 35;
                        // and setup this element
                        result = cursor.setupElement(2897, 
                                transform.ignoredErrors);
                        // The next call resumes at smartTags.
                        continue;
                    //=================================================
                    // smartTags, optional
                    case 35:
                        // Without smartTags, the element is tried for drawing in state 36.
                        if (element.elementKind != 2898) {
                            // skip optional element
                            elementState.elementIndex = elementState.saveCount2;
                            elementState.elementState = 36;
                            continue;
                        }
                        if (element == ElementInfo.NOELEMENT) {
                            if (cursor.hasLogger()) {
                                cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                            }
                            if (cursor.hasScrubContext())
                                cursor.getScrubContext().hasInvalidXML = true;
                            elementState.elementState = 0;
                            continue;
                        }
                        if (element.elementKind != 2898) {
                            element = cursor.invalidElement(element, 17612, 17613, 17614);
                            continue;
                        }
                        if (!element.qualified) {
                            element = cursor.invalidElement(element, 17612, 17613, 17614);
                            continue;
                        }
                        // We found the element, so set up next state
                        elementState.elementState = 36;
                        // and setup this element
                        result = cursor.setupElement(2898, 
                                transform.smartTagsType);
                        // After smartTags, the next open position is drawing.
                        continue;
                    //=================================================
                    // drawing, optional
                    case 36:
                        // An absent drawing sends the element to legacyDrawing in state 37.
                        if (element.elementKind != 2884) {
                            // skip optional element
                            elementState.elementIndex = elementState.saveCount2;
                            elementState.elementState = 37;
                            continue;
                        }
                        if (element == ElementInfo.NOELEMENT) {
                            if (cursor.hasLogger()) {
                                cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                            }
                            if (cursor.hasScrubContext())
                                cursor.getScrubContext().hasInvalidXML = true;
                            elementState.elementState = 0;
                            continue;
                        }
                        if (element.elementKind != 2884) {
                            element = cursor.invalidElement(element, 17612, 17613, 17614);
                            continue;
                        }
                        if (!element.qualified) {
                            element = cursor.invalidElement(element, 17612, 17613, 17614);
                            continue;
                        }
                        // We found the element, so set up next state
                        elementState.elementState = 37;
                        // and setup this element
                        result = cursor.setupElement(2884, 
                                transform.drawingType);
                        // The next call resumes at legacyDrawing.
                        continue;
                    //=================================================
                    // legacyDrawing, optional
                    case 37:
                        // Without legacyDrawing, the element is tested for legacyDrawingHF in
                        // state 38.
                        if (element.elementKind != 2885) {
                            // skip optional element
                            elementState.elementIndex = elementState.saveCount2;
                            elementState.elementState = 38;
                            continue;
                        }
                        if (element == ElementInfo.NOELEMENT) {
                            if (cursor.hasLogger()) {
                                cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                            }
                            if (cursor.hasScrubContext())
                                cursor.getScrubContext().hasInvalidXML = true;
                            elementState.elementState = 0;
                            continue;
                        }
                        if (element.elementKind != 2885) {
                            element = cursor.invalidElement(element, 17612, 17613, 17614);
                            continue;
                        }
                        if (!element.qualified) {
                            element = cursor.invalidElement(element, 17612, 17613, 17614);
                            continue;
                        }
                        // We found the element, so set up next state
                        elementState.elementState = 38;
                        // and setup this element
                        result = cursor.setupElement(2885, 
                                transform.legacyDrawing);
                        // legacyDrawing and legacyDrawingHF both use transform.legacyDrawing as
                        // their type; only the kind, 2885 here, differs.
                        continue;
                    //=================================================
                    // legacyDrawingHF (legacyDrawing), optional
                    case 38:
                        // Without legacyDrawingHF, the element moves on to drawingHF in state 39.
                        if (element.elementKind != 2886) {
                            // skip optional element
                            elementState.elementIndex = elementState.saveCount2;
                            elementState.elementState = 39;
                            continue;
                        }
                        if (element == ElementInfo.NOELEMENT) {
                            if (cursor.hasLogger()) {
                                cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                            }
                            if (cursor.hasScrubContext())
                                cursor.getScrubContext().hasInvalidXML = true;
                            elementState.elementState = 0;
                            continue;
                        }
                        if (element.elementKind != 2886) {
                            element = cursor.invalidElement(element, 17612, 17613, 17614);
                            continue;
                        }
                        if (!element.qualified) {
                            element = cursor.invalidElement(element, 17612, 17613, 17614);
                            continue;
                        }
                        // We found the element, so set up next state
                        elementState.elementState = 39;
                        // and setup this element
                        result = cursor.setupElement(2886, 
                                transform.legacyDrawing);
                        // The same transform.legacyDrawing type is set up under kind 2886, and the
                        // next call resumes at drawingHF.
                        continue;
                    //=================================================
                    // drawingHF, optional
                    case 39:
                        // When drawingHF is absent, the element is tested for picture in state 40.
                        if (element.elementKind != 2887) {
                            // skip optional element
                            elementState.elementIndex = elementState.saveCount2;
                            elementState.elementState = 40;
                            continue;
                        }
                        if (element == ElementInfo.NOELEMENT) {
                            if (cursor.hasLogger()) {
                                cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                            }
                            if (cursor.hasScrubContext())
                                cursor.getScrubContext().hasInvalidXML = true;
                            elementState.elementState = 0;
                            continue;
                        }
                        if (element.elementKind != 2887) {
                            element = cursor.invalidElement(element, 17612, 17613, 17614);
                            continue;
                        }
                        if (!element.qualified) {
                            element = cursor.invalidElement(element, 17612, 17613, 17614);
                            continue;
                        }
                        // We found the element, so set up next state
                        elementState.elementState = 40;
                        // and setup this element
                        result = cursor.setupElement(2887, 
                                transform.drawingHF);
                        // The next call resumes at picture.
                        continue;
                    //=================================================
                    // picture, optional
                    case 40:
                        // Without picture, the element is tried for oleObjects in state 41.
                        if (element.elementKind != 2888) {
                            // skip optional element
                            elementState.elementIndex = elementState.saveCount2;
                            elementState.elementState = 41;
                            continue;
                        }
                        if (element == ElementInfo.NOELEMENT) {
                            if (cursor.hasLogger()) {
                                cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                            }
                            if (cursor.hasScrubContext())
                                cursor.getScrubContext().hasInvalidXML = true;
                            elementState.elementState = 0;
                            continue;
                        }
                        if (element.elementKind != 2888) {
                            element = cursor.invalidElement(element, 17612, 17613, 17614);
                            continue;
                        }
                        if (!element.qualified) {
                            element = cursor.invalidElement(element, 17612, 17613, 17614);
                            continue;
                        }
                        // We found the element, so set up next state
                        elementState.elementState = 41;
                        // and setup this element
                        result = cursor.setupElement(2888, 
                                transform.sheetBackgroundPictureType);
                        // The picture position uses transform.sheetBackgroundPictureType; the next
                        // call resumes at oleObjects.
                        continue;
                    //=================================================
                    // oleObjects, optional
                    case 41:
                        // An absent oleObjects passes the element to controls in state 42.
                        if (element.elementKind != 2889) {
                            // skip optional element
                            elementState.elementIndex = elementState.saveCount2;
                            elementState.elementState = 42;
                            continue;
                        }
                        if (element == ElementInfo.NOELEMENT) {
                            if (cursor.hasLogger()) {
                                cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                            }
                            if (cursor.hasScrubContext())
                                cursor.getScrubContext().hasInvalidXML = true;
                            elementState.elementState = 0;
                            continue;
                        }
                        if (element.elementKind != 2889) {
                            element = cursor.invalidElement(element, 17612, 17613, 17614);
                            continue;
                        }
                        if (!element.qualified) {
                            element = cursor.invalidElement(element, 17612, 17613, 17614);
                            continue;
                        }
                        // We found the element, so set up next state
                        elementState.elementState = 42;
                        // and setup this element
                        result = cursor.setupElement(2889, 
                                transform.oleObjectsType);
                        // The next call resumes at controls.
                        continue;
                    //=================================================
                    // controls, optional
                    case 42:
                        // Without controls, the element is tested for webPublishItems in state 43.
                        if (element.elementKind != 2899) {
                            // skip optional element
                            elementState.elementIndex = elementState.saveCount2;
                            elementState.elementState = 43;
                            continue;
                        }
                        if (element == ElementInfo.NOELEMENT) {
                            if (cursor.hasLogger()) {
                                cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                            }
                            if (cursor.hasScrubContext())
                                cursor.getScrubContext().hasInvalidXML = true;
                            elementState.elementState = 0;
                            continue;
                        }
                        if (element.elementKind != 2899) {
                            element = cursor.invalidElement(element, 17612, 17613, 17614);
                            continue;
                        }
                        if (!element.qualified) {
                            element = cursor.invalidElement(element, 17612, 17613, 17614);
                            continue;
                        }
                        // We found the element, so set up next state
                        elementState.elementState = 43;
                        // and setup this element
                        result = cursor.setupElement(2899, 
                                transform.controls);
                        // After controls, the next open position is webPublishItems.
                        continue;
                    //=================================================
                    // webPublishItems, optional
                    case 43:
                        // When webPublishItems is absent, the element moves on to tableParts in
                        // state 44.
                        if (element.elementKind != 2900) {
                            // skip optional element
                            elementState.elementIndex = elementState.saveCount2;
                            elementState.elementState = 44;
                            continue;
                        }
                        if (element == ElementInfo.NOELEMENT) {
                            if (cursor.hasLogger()) {
                                cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                            }
                            if (cursor.hasScrubContext())
                                cursor.getScrubContext().hasInvalidXML = true;
                            elementState.elementState = 0;
                            continue;
                        }
                        if (element.elementKind != 2900) {
                            element = cursor.invalidElement(element, 17612, 17613, 17614);
                            continue;
                        }
                        if (!element.qualified) {
                            element = cursor.invalidElement(element, 17612, 17613, 17614);
                            continue;
                        }
                        // We found the element, so set up next state
                        elementState.elementState = 44;
                        // and setup this element
                        result = cursor.setupElement(2900, 
                                transform.webPublishItems);
                        // The next call resumes at tableParts.
                        continue;
                    //=================================================
                    // tableParts, optional
                    case 44:
                        // Without tableParts, the element is tried for extLst in state 45, the
                        // last position.
                        if (element.elementKind != 2901) {
                            // skip optional element
                            elementState.elementIndex = elementState.saveCount2;
                            elementState.elementState = 45;
                            continue;
                        }
                        if (element == ElementInfo.NOELEMENT) {
                            if (cursor.hasLogger()) {
                                cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                            }
                            if (cursor.hasScrubContext())
                                cursor.getScrubContext().hasInvalidXML = true;
                            elementState.elementState = 0;
                            continue;
                        }
                        if (element.elementKind != 2901) {
                            element = cursor.invalidElement(element, 17612, 17613, 17614);
                            continue;
                        }
                        if (!element.qualified) {
                            element = cursor.invalidElement(element, 17612, 17613, 17614);
                            continue;
                        }
                        // We found the element, so set up next state
                        elementState.elementState = 45;
                        // and setup this element
                        result = cursor.setupElement(2901, 
                                transform.tableParts);
                        // After tableParts, only extLst or the parent's end can still be accepted
                        // without going to invalidElement.
                        continue;
                    //=================================================
                    // extLst, optional
                    case 45:
                        // extLst is the last expected child. Whether it is absent or accepted, the
                        // state becomes 0, so anything after it is treated as unexpected.
                        if (element.elementKind != 2003) {
                            // skip optional element
                            elementState.elementIndex = elementState.saveCount2;
                            // Skipping goes straight to state 0 here, where the element is
                            // accepted only as the parent's end.
                            elementState.elementState = 0;
                            continue;
                        }
                        if (element == ElementInfo.NOELEMENT) {
                            if (cursor.hasLogger()) {
                                cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                            }
                            if (cursor.hasScrubContext())
                                cursor.getScrubContext().hasInvalidXML = true;
                            elementState.elementState = 0;
                            continue;
                        }
                        if (element.elementKind != 2003) {
                            element = cursor.invalidElement(element, 17612, 17613, 17614);
                            continue;
                        }
                        if (!element.qualified) {
                            element = cursor.invalidElement(element, 17612, 17613, 17614);
                            continue;
                        }
                        // We found the element, so set up next state
                        elementState.elementState = 0;
                        // and setup this element
                        result = cursor.setupElement(2003, 
                                transform.extensionListType);
                        // With state 0 stored, the next call accepts only the parent's end and
                        // passes any other child to invalidElement.
                        continue;
                    // Any state number outside 0 to 45 is reset to 0 on the same ParseState that
                    // elementState refers to, so the current element is then judged only as the
                    // parent's end or an invalid child.
                    default:
                        cursor.levels[cursor.elementLevel].elementState = 0;
                        continue;
                }
                //=================================================
                // sheetPr, optional (reached from states 1 to 3)
                if (element.elementKind != 2868) {
                    // skip optional element
                    elementState.elementIndex = elementState.saveCount2;
                    // Without sheetPr, the same element moves on to the dimension test in state 4,
                    // which is also where the next call resumes after an accepted sheetPr.
                    elementState.elementState = 4;
                    continue;
                }
                // An end marker reaching the sheetPr test logs the invalid ending and flags the
                // scrub context like the states in the switch, then finishes through state 0.
                if (element == ElementInfo.NOELEMENT) {
                    if (cursor.hasLogger()) {
                        cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                    }
                    if (cursor.hasScrubContext())
                        cursor.getScrubContext().hasInvalidXML = true;
                    elementState.elementState = 0;
                    continue;
                }
                if (element.elementKind != 2868) {
                    element = cursor.invalidElement(element, 17612, 17613, 17614);
                    continue;
                }
                // An unqualified sheetPr is replaced via invalidElement; the state is not changed
                // here, so the loop re-enters the switch at state 1, 2 or 3 and returns to this
                // block.
                if (!element.qualified) {
                    element = cursor.invalidElement(element, 17612, 17613, 17614);
                    continue;
                }
                // We found the element, so set up next state
                elementState.elementState = 4;
                // and setup this element
                result = cursor.setupElement(2868, 
                        transform.sheetPrType);
            }
            // Returns 0 for a finished, empty or unreadable parent, otherwise the value
            // setupElement gave for the child just accepted. The state already points past that
            // child for the next call.
            return result;
        }
    }
