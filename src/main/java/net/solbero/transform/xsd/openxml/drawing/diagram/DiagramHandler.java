/*
 * Maps one diagram element between XML and plain fields: three optional attributes, each stored as
 * a value plus a presence flag, and a fixed sequence of child elements. On output, write() lays
 * the element name, an optional namespace prefix and the attributes into the ElementInfo buffer as
 * offset and length pairs. unbind() can rerun writeAttributes() on the element under the saved
 * cursor. On input, sendEvent() stores the cursor in context and hands the start tag to a
 * registered diagram-namespace listener or the cursor's generic handler, sendEndEvent() does the
 * same for the end tag, and moveNextChild() is called again and again to step a per-level state
 * machine that accepts children only in a fixed order. Because unbind() and resolveRef() read
 * context, sendEvent() must have run on the same instance first, and a clone starts with no
 * context.
 */
package net.solbero.transform.xsd.openxml.drawing.diagram;

import java.io.IOException;

import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

/**
    Handler for a diagram element, its attributes and its child elements.
*/
    public final class DiagramHandler
        implements Cloneable, CursorState
    {
        /**
            Parent type handler (if present).
        */
        final DrawingDiagramTransform transform;

        /**
            Set when the attributes still have to be written back.
        */
        public boolean pendingUnbind;

        /**
            Modified flag.
        */
        public boolean modified;

        private boolean initializedVariables = false;

        /**
            Attributes
        */
        public String  uniqueId = null;
        /**
         * Each value is paired with a has-flag, and writeAttributes emits an attribute only when
         * its flag is true. A null value with the flag set still yields the attribute, with an
         * empty value. A non-null value with the flag cleared is left out.
         */
        public boolean hasUniqueId = false;
        public String  minVer = null;
        public boolean hasMinVer = false;
        public String  defStyle = null;
        public boolean hasDefStyle = false;

        /**
            Cursor of the current element.
        */
        public XmlCursor context;

        /**
            Constructor.
        */
        public DiagramHandler(DrawingDiagramTransform transform) {
            // The transform is kept and shared, not copied. moveNextChild reads ctName,
            // ctDescription, ctCategories, ctSampleData and ctLayoutNode from it and caches the
            // extension-list type in its officeArtExtensionListType field, so every handler built
            // on the same transform, clones included, sees that cached value.
            this.transform = transform;
        }

        /**
            Constructor.
        */
        public DiagramHandler() {
            // With no transform, write, writeAttributes and the event methods still run, but
            // moveNextChild dereferences the null transform and throws NullPointerException once a
            // child is matched and its type is read.
            this.transform = null;
        }

        /**
            Reset the pending unbind state.
        */
        @Override
        public final void readData(XmlCursor cursor)
            throws IOException
        {
            // Only the pending flag is touched and the cursor is not read. After this call unbind
            // returns at once without writing anything until pendingUnbind is set again.
            pendingUnbind = false;
        }

        /**
            Check for modifications.
        */
        @Override
        public boolean isModified() {
            // Reports this handler's own modified field, which is separate from the
            // ElementInfo.modified flag that writeAttributes sets.
            return modified;
        }

        /**
            Write the attributes back to the current element if pending.
        */
        @Override
        public final void unbind()
            throws IOException
        {
            // The flag is cleared before writing, so a second call without a new request returns
            // here instead of writing the attributes again.
            if (!pendingUnbind) {
                return;
            }
            pendingUnbind = false;

            // context is assigned only in sendEvent and is null on a new handler or a clone, so
            // unbind needs sendEvent to have run first; otherwise the next line throws
            // NullPointerException.
            XmlCursor cursor = context;
            // element and writeElem are both read from the same level entry, the one at the
            // cursor's current elementLevel, so the attributes go back into the element being
            // parsed at that level.
            ElementInfo element = cursor.levels[cursor.elementLevel].element;
            ElementInfo writeElem = cursor.levels[cursor.elementLevel].element;
            cursor.protectBuffer(element.buf);

            writeAttributes(cursor, writeElem, element);
        }

        /**
            Write the start tag.
        */
        @Override
        public final void write(TransformLookup lookup, NamespaceResolver resolver, XmlNamespace namespace, String elemName, ElementInfo element)
            throws IOException
        {
            // reset() comes first because the name below is recorded at offset 0 and its length is
            // taken as the whole buffer length. Both values are correct only when the buffer holds
            // nothing before the name is appended.
            element.reset();

            /**
                Set up the element name and any prefix.
            */
            element.elementOffset = 0;
            element.buf.append(elemName);
            element.elementLength = element.buf.length();

            element.elementNamespace = namespace;
            // This is an identity comparison: the prefix is left out only when the element's
            // namespace is the very same object as its default namespace, and otherwise
            // mapNamespace supplies one.
            if (element.elementNamespace == element.defaultNamespace) {
                element.prefixLength = 0;
            }
            else {
                String prefix = element.mapNamespace(element.elementNamespace, resolver);
                // The prefix is placed after the name in the same buffer. For example, with the
                // 9-character name "layoutDef" and prefix "dgm", prefixOffset is 9 and
                // prefixLength is 3, so readers rely on the offsets, not on buffer order, to find
                // each piece.
                element.prefixOffset = element.buf.length();
                element.buf.append(prefix);
                element.prefixLength = element.buf.length() - element.prefixOffset;
            }

            // Attributes are appended after the name and any prefix, so their offsets start past
            // both.
            writeAttributes(lookup, resolver, element);
        }

        /**
            Write the attributes.
        */
        public final void writeAttributes(TransformLookup lookup, NamespaceResolver resolver, ElementInfo element)
            throws IOException
        {
            // This marks the ElementInfo, not this handler, as changed; the handler's own modified
            // field is left as it is.
            element.modified = true;
            ElementInfo.AttributeInfo attr = null;

            // Resetting the count rebuilds the attribute list on every call while reusing the
            // AttributeInfo objects already in the array. The count ends between 0 and 3,
            // depending on how many has-flags are set, and the array needs that many slots or an
            // ArrayIndexOutOfBoundsException is thrown.
            element.attributeCount = 0;
            /**
                Add each of the attributes.
            */
            if (hasUniqueId) {
                // A slot is created with newAttribute only the first time it is needed and is kept
                // for later calls.
                if (element.attributes[element.attributeCount] == null) {
                    element.attributes[element.attributeCount] = element.newAttribute();
                }
                attr = element.attributes[element.attributeCount];
                element.attributeCount++;
                attr.kind = 0;

                StringBuffer buf = element.buf;
                // The value text goes into the buffer before the name. For example, if buf is 12
                // characters long and uniqueId is "abc", valueOffset is 12 and valueLength is 3,
                // then nameOffset is 15 and nameLength is 8 for "uniqueId".
                attr.valueOffset = buf.length();
                if (uniqueId != null) {
                    buf.append(uniqueId);
                }
                // With a null uniqueId nothing is appended, so valueLength is 0 and the attribute
                // is still written with an empty value.
                attr.valueLength = buf.length()-attr.valueOffset;

                attr.nameOffset = buf.length();
                buf.append("uniqueId");
                attr.nameLength = buf.length()-attr.nameOffset;

                // Every attribute written here gets a prefix length of zero and the unknown
                // namespace.
                attr.prefixLength = 0;
                attr.namespace = XmlNamespace.unknownNamespace;
            }
            // minVer uses the same layout as uniqueId, value first and then the 6-character name,
            // in the next free slot. Its slot index is 0 or 1, depending on whether hasUniqueId
            // was set.
            if (hasMinVer) {
                if (element.attributes[element.attributeCount] == null) {
                    element.attributes[element.attributeCount] = element.newAttribute();
                }
                attr = element.attributes[element.attributeCount];
                element.attributeCount++;
                attr.kind = 0;

                StringBuffer buf = element.buf;
                attr.valueOffset = buf.length();
                if (minVer != null) {
                    buf.append(minVer);
                }
                attr.valueLength = buf.length()-attr.valueOffset;

                attr.nameOffset = buf.length();
                buf.append("minVer");
                attr.nameLength = buf.length()-attr.nameOffset;

                attr.prefixLength = 0;
                attr.namespace = XmlNamespace.unknownNamespace;
            }
            // defStyle is always added last. With all three flags set it uses slot 2; with only
            // hasDefStyle set it uses slot 0.
            if (hasDefStyle) {
                if (element.attributes[element.attributeCount] == null) {
                    element.attributes[element.attributeCount] = element.newAttribute();
                }
                attr = element.attributes[element.attributeCount];
                element.attributeCount++;
                attr.kind = 0;

                StringBuffer buf = element.buf;
                attr.valueOffset = buf.length();
                if (defStyle != null) {
                    buf.append(defStyle);
                }
                attr.valueLength = buf.length()-attr.valueOffset;

                attr.nameOffset = buf.length();
                buf.append("defStyle");
                attr.nameLength = buf.length()-attr.nameOffset;

                attr.prefixLength = 0;
                attr.namespace = XmlNamespace.unknownNamespace;
            }
        }

        /**
            Clone this handler (does a sharing clone - the parent is shared).
        */
        @Override
        public final Object clone() {
            try {
                // Object.clone copies every field shallowly, so the clone shares the same
                // transform reference and attribute strings and copies the flag values as they
                // stand.
                final DiagramHandler clone = (DiagramHandler)super.clone();

                /**
                    And clear the context so we aren't sharing state.
                */
                clone.context = null;
                // With context null, the clone must get its own sendEvent before unbind or
                // resolveRef is used on it.
                return clone;
            }
            catch (CloneNotSupportedException e) {
                // Because the class implements Cloneable, Object.clone does not throw
                // CloneNotSupportedException here. The catch only satisfies the checked exception
                // and turns it into an Error if it ever occurs.
                throw new Error("Can't happen???");
            }
        }

        /**
            No cursor variables to save.
        */
        @Override
        public void setVariables(XmlCursor cursor)
            throws IOException
        {
        }

        /**
            Fire events.
        */
        @Override
        public final void sendEvent(XmlCursor cursor)
            throws IOException
        {
            // Saving the cursor here is what gives unbind and resolveRef a context to work on; it
            // is overwritten on each start event.
            context = cursor;
            ParseState parseState = cursor.levels[cursor.elementLevel];
            // A listener registered for the diagram namespace takes priority. It is cast to
            // DiagramElementHandler2, so a listener of any other type makes this throw
            // ClassCastException.
            ElementEventListener eventHandler = cursor.getEventHandler(XmlNamespace.openxml_drawing_diagram);
            if (eventHandler != null) {
                ((DiagramElementHandler2)eventHandler).handle(parseState.elementId, parseState.element, this);
                // The listener is recorded on this level's parse state; the generic branch below
                // does not set namespaceHandler.
                parseState.namespaceHandler = eventHandler;
            }
            else {
                // Without a namespace listener, the element goes to the cursor's general event
                // handler as a plain start element.
                cursor.eventHandler.startElement(parseState.element);
            }
        }

        /**
            Send a complex element end event.
        */
        @Override
        public final void sendEndEvent(XmlCursor cursor)
            throws IOException
        {
            // The end event uses the same listener lookup as sendEvent but does not change
            // context, so a later unbind still sees the cursor saved at the start event.
            ParseState parseState = cursor.levels[cursor.elementLevel];
            ElementEventListener eventHandler = cursor.getEventHandler(XmlNamespace.openxml_drawing_diagram);
            if (eventHandler != null) {
                ((DiagramElementHandler2)eventHandler).visitDiagramHandler(parseState.elementId, parseState.element);
            }
            else {
                cursor.eventHandler.endElement(parseState.element);
            }
        }

        /**
            Resolve outstanding references by reactivating the current context.
            Nothing is pending for this handler, so this always returns false.
        */
        @Override
        public boolean resolveRef(XmlCursor cursor, int blockingElementId, StreamState streamState)
            throws IOException
        {
            // The cursor, blocking element id and stream state arguments are not used. Only the
            // saved context is made active, so context must have been set by sendEvent or a
            // NullPointerException is thrown.
            XmlCursor current = context;
            boolean ok = false;
            context = current;
            context.makeActive();
            return ok;
        }

        /**
            Move the cursor to the next valid child element.
        */
        @Override
        public final int moveNextChild(XmlCursor cursor)
            throws IOException
        {
            // -1 marks that no child has been set up yet. The loop below runs until a branch sets
            // this to zero or more, and it is set to 0 when the element ends.
            int nextElement = -1;
            // elementState on this level's parse state persists between calls, so each call
            // resumes where the previous one stopped instead of restarting the child sequence.
            ParseState parseState = cursor.levels[cursor.elementLevel];

            /**
                Check for an empty element.
            */
            if (cursor.levels[cursor.elementLevel - 1].element.elementEmpty) {
                // If the entry at elementLevel - 1 holds an element marked empty, there are no
                // children to read, and 0 is returned before any input is read.
                return 0;
            }
            // The three numeric codes given here are passed unchanged to every invalidElement call
            // below.
            ElementInfo element = cursor.readElementWithMC(transform, false, 12389, 12390, 12391);
            if (element == null) {
                // A null from readElementWithMC also ends the child scan with 0 and leaves
                // elementState as it was.
                return 0;
            }
            parseState.inPreorder = false;

            /**
                Loop through the child element until one valid element is found.
            */
            while (nextElement < 0) {
                /**
                    State machine.
                */
                switch(parseState.elementState) {
                    // State 0 is the end state. Only the end marker is accepted, and it returns 0;
                    // any other element is handed to invalidElement, and the loop retries, still
                    // in state 0, with whatever element that call returns.
                    case 0:
                        if (element == ElementInfo.NOELEMENT) {
                            nextElement = 0;
                            break;
                        }
                        else {
                            /**
                                Illegal or invalid element.
                            */
                            element = cursor.invalidElement(element, 12389, 12390, 12391);
                            break;
                        }
                    /**
                        Set up error recovery.
                    */
                    case 1:
                    {
                        // State 1 sets the recovery fields and then falls through into the setup
                        // shared with states 2 and 3.
                        parseState.recoveryState = 2;
                        parseState.recoveryIndex = 0;
                    }
                    /**
                        Start looking for the first child element.
                    */
                    case 2:
                    case 3:
                    {
                        // The current index is saved so it can be restored if no element of this
                        // kind appears, and the count restarts at 0. State 5 is entered on the
                        // next loop pass with the same element.
                        parseState.saveCount2 = parseState.elementIndex;
                        parseState.elementIndex = 0;
                        parseState.elementState = 5;
                        break;
                    }
                    /**
                        A valid object.
                    */
                    case 4:
                    {
                        // A call resumes here after a name child was set up. It counts that child
                        // and falls through to state 5 to test whether the next element is another
                        // of the same kind, so kind 2027 may repeat.
                        parseState.elementIndex++;
                    }
                    /**
                        Look for the next valid element (if any).
                    */
                    case 5:
                    {
                        // Only kind 2027 is set up here, with transform.ctName. An unqualified
                        // 2027 element goes to invalidElement, and the loop retries in state 5
                        // with the element it returns.
                        if (element.elementKind == 2027) {
                            if (element == ElementInfo.NOELEMENT) {
                                if (cursor.hasLogger()) cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                                if (cursor.hasScrubContext()) cursor.getScrubContext().hasInvalidXML = true;
                                parseState.elementState = 0;
                                break;
                            }
                            else if (element.elementKind == 2027) {
                                /**
                                    Check that the element is qualified.
                                */
                                if (element.qualified == true) {
                                    parseState.elementState = 4;
                                    // Leaving the state at 4 means the next call counts this child
                                    // before testing the next element.
                                    nextElement = cursor.setupElement(2027, transform.ctName);
                                    break;
                                }
                                else {
                                    element = cursor.invalidElement(element, 12389, 12390, 12391);
                                    break;
                                }
                            }
                            else  {
                                /**
                                    Invalid element.
                                */
                                element = cursor.invalidElement(element, 12389, 12390, 12391);
                                break;
                            }
                        }
                        else  {
                            /**
                                Not this element, move on to the next state.
                            */
                            parseState.elementIndex = parseState.saveCount2;
                            // Any other kind restores the index saved on entry and moves on to the
                            // next group without consuming the element, which is tested again on
                            // the next pass.
                            parseState.elementState = 6;
                            break;
                        }
                    }
                    /**
                        Start looking for the next child element.
                    */
                    case 6:
                    {
                        // This is the same setup as in states 2 and 3, now for the description
                        // group: save the index, restart the count, and test in state 8.
                        parseState.saveCount2 = parseState.elementIndex;
                        parseState.elementIndex = 0;
                        parseState.elementState = 8;
                        break;
                    }
                    /**
                        A valid object.
                    */
                    case 7:
                    {
                        // State 7 counts a description child just set up and falls through, so
                        // kind 2028 may also repeat.
                        parseState.elementIndex++;
                    }
                    case 8:
                    {
                        // Kind 2028 is set up with transform.ctDescription; any other kind moves
                        // on to state 9.
                        if (element.elementKind == 2028) {
                            if (element == ElementInfo.NOELEMENT) {
                                if (cursor.hasLogger()) cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                                if (cursor.hasScrubContext()) cursor.getScrubContext().hasInvalidXML = true;
                                parseState.elementState = 0;
                                break;
                            }
                            else if (element.elementKind == 2028) {
                                /**
                                    Check that the element is qualified.
                                */
                                if (element.qualified == true) {
                                    parseState.elementState = 7;
                                    nextElement = cursor.setupElement(2028, transform.ctDescription);
                                    break;
                                }
                                else {
                                    element = cursor.invalidElement(element, 12389, 12390, 12391);
                                    break;
                                }
                            }
                            else  {
                                /**
                                    Invalid element.
                                */
                                element = cursor.invalidElement(element, 12389, 12390, 12391);
                                break;
                            }
                        }
                        else  {
                            /**
                                Not this element, move on to the next state.
                            */
                            parseState.elementIndex = parseState.saveCount2;
                            parseState.elementState = 9;
                            break;
                        }
                    }
                    case 9:
                    {
                        // Unlike the first two groups, a match here moves straight to state 10, so
                        // at most one kind 2029 child, set up with ctCategories, is accepted.
                        if (element.elementKind == 2029) {
                            if (element == ElementInfo.NOELEMENT) {
                                if (cursor.hasLogger()) cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                                if (cursor.hasScrubContext()) cursor.getScrubContext().hasInvalidXML = true;
                                parseState.elementState = 0;
                                break;
                            }
                            else if (element.elementKind == 2029) {
                                /**
                                    Check that the element is qualified.
                                */
                                if (element.qualified == true) {
                                    parseState.elementState = 10;
                                    nextElement = cursor.setupElement(2029, transform.ctCategories);
                                    break;
                                }
                                else {
                                    element = cursor.invalidElement(element, 12389, 12390, 12391);
                                    break;
                                }
                            }
                            else  {
                                /**
                                    Invalid element.
                                */
                                element = cursor.invalidElement(element, 12389, 12390, 12391);
                                break;
                            }
                        }
                        else  {
                            /**
                                Not this element, move on to the next state.
                            */
                            parseState.elementIndex = parseState.saveCount2;
                            // State 10 comes next whether or not the element matched, so this
                            // child may be absent.
                            parseState.elementState = 10;
                            break;
                        }
                    }
                    case 10:
                    {
                        // States 10, 11 and 12 each accept at most one child, of kinds 2110, 2111
                        // and 2112 in that order, and all three are set up with the same
                        // transform.ctSampleData type. A missing one just advances the state.
                        if (element.elementKind == 2110) {
                            if (element == ElementInfo.NOELEMENT) {
                                if (cursor.hasLogger()) cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                                if (cursor.hasScrubContext()) cursor.getScrubContext().hasInvalidXML = true;
                                parseState.elementState = 0;
                                break;
                            }
                            else if (element.elementKind == 2110) {
                                /**
                                    Check that the element is qualified.
                                */
                                if (element.qualified == true) {
                                    parseState.elementState = 11;
                                    nextElement = cursor.setupElement(2110, transform.ctSampleData);
                                    break;
                                }
                                else {
                                    element = cursor.invalidElement(element, 12389, 12390, 12391);
                                    break;
                                }
                            }
                            else  {
                                /**
                                    Invalid element.
                                */
                                element = cursor.invalidElement(element, 12389, 12390, 12391);
                                break;
                            }
                        }
                        else  {
                            /**
                                Not this element, move on to the next state.
                            */
                            parseState.elementIndex = parseState.saveCount2;
                            parseState.elementState = 11;
                            break;
                        }
                    }
                    case 11:
                    {
                        if (element.elementKind == 2111) {
                            if (element == ElementInfo.NOELEMENT) {
                                if (cursor.hasLogger()) cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                                if (cursor.hasScrubContext()) cursor.getScrubContext().hasInvalidXML = true;
                                parseState.elementState = 0;
                                break;
                            }
                            else if (element.elementKind == 2111) {
                                /**
                                    Check that the element is qualified.
                                */
                                if (element.qualified == true) {
                                    parseState.elementState = 12;
                                    nextElement = cursor.setupElement(2111, transform.ctSampleData);
                                    break;
                                }
                                else {
                                    element = cursor.invalidElement(element, 12389, 12390, 12391);
                                    break;
                                }
                            }
                            else  {
                                /**
                                    Invalid element.
                                */
                                element = cursor.invalidElement(element, 12389, 12390, 12391);
                                break;
                            }
                        }
                        else  {
                            /**
                                Not this element, move on to the next state.
                            */
                            parseState.elementIndex = parseState.saveCount2;
                            parseState.elementState = 12;
                            break;
                        }
                    }
                    case 12:
                    {
                        if (element.elementKind == 2112) {
                            if (element == ElementInfo.NOELEMENT) {
                                if (cursor.hasLogger()) cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                                if (cursor.hasScrubContext()) cursor.getScrubContext().hasInvalidXML = true;
                                parseState.elementState = 0;
                                break;
                            }
                            else if (element.elementKind == 2112) {
                                /**
                                    Check that the element is qualified.
                                */
                                if (element.qualified == true) {
                                    parseState.elementState = 13;
                                    // Order is enforced. For example, a 2111 child arriving after
                                    // a 2112 child reaches state 13, which does not accept it and
                                    // passes it to invalidElement.
                                    nextElement = cursor.setupElement(2112, transform.ctSampleData);
                                    break;
                                }
                                else {
                                    element = cursor.invalidElement(element, 12389, 12390, 12391);
                                    break;
                                }
                            }
                            else  {
                                /**
                                    Invalid element.
                                */
                                element = cursor.invalidElement(element, 12389, 12390, 12391);
                                break;
                            }
                        }
                        else  {
                            /**
                                Not this element, move on to the next state.
                            */
                            parseState.elementIndex = parseState.saveCount2;
                            parseState.elementState = 13;
                            break;
                        }
                    }
                    /**
                        Required element.
                    */
                    case 13:
                    {
                        // State 13 holds the one required child. If the end marker arrives here, a
                        // warning with the element path is logged when a logger exists, the scrub
                        // context is flagged as holding invalid XML when one exists, and state 0
                        // then returns 0 on the next pass.
                        if (element == ElementInfo.NOELEMENT) {
                            if (cursor.hasLogger()) cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                            if (cursor.hasScrubContext()) cursor.getScrubContext().hasInvalidXML = true;
                            parseState.elementState = 0;
                            break;
                        }
                        else if (element.elementKind == 2100) {
                            /**
                                Check that the element is qualified.
                            */
                            if (element.qualified == true) {
                                // Example: when the first child is kind 2100, states 5, 6, 8, 9,
                                // 10, 11 and 12 each pass it on without consuming it. State 13
                                // then sets it up, and the next call resumes in state 14.
                                parseState.elementState = 14;
                                // Only a qualified kind 2100 element passes, set up with
                                // ctLayoutNode. Every other element goes to invalidElement and
                                // state 13 is tried again, so the scan moves on only with a layout
                                // node or at the end of the element.
                                nextElement = cursor.setupElement(2100, transform.ctLayoutNode);
                                break;
                            }
                            else {
                                element = cursor.invalidElement(element, 12389, 12390, 12391);
                                break;
                            }
                        }
                        else  {
                            /**
                                Invalid element.
                            */
                            element = cursor.invalidElement(element, 12389, 12390, 12391);
                            break;
                        }
                    }
                    case 14:
                    {
                        // State 14 offers one optional extension list of kind 2025, after which
                        // state 0 accepts only the end of the element.
                        if (element.elementKind == 2025) {
                            if (element == ElementInfo.NOELEMENT) {
                                if (cursor.hasLogger()) cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                                if (cursor.hasScrubContext()) cursor.getScrubContext().hasInvalidXML = true;
                                parseState.elementState = 0;
                                break;
                            }
                            else if (element.elementKind == 2025) {
                                /**
                                    Check that the element is qualified.
                                */
                                if (element.qualified == true) {
                                    parseState.elementState = 0;
                                    // The extension-list type is looked up once through
                                    // getForeignType in the DrawingML main namespace, then cached
                                    // on the shared transform for later elements.
                                    if (transform.officeArtExtensionListType == null) {
                                        transform.officeArtExtensionListType = cursor.getForeignType("http://schemas.openxmlformats.org/drawingml/2006/main", "CT_OfficeArtExtensionList");
                                    }
                                    nextElement = cursor.setupElement(2025, transform.officeArtExtensionListType);
                                    break;
                                }
                                else {
                                    element = cursor.invalidElement(element, 12389, 12390, 12391);
                                    break;
                                }
                            }
                            else  {
                                /**
                                    Invalid element.
                                */
                                element = cursor.invalidElement(element, 12389, 12390, 12391);
                                break;
                            }
                        }
                        else  {
                            /**
                                Not this element, back to the end state.
                            */
                            parseState.elementIndex = parseState.saveCount2;
                            // Any other kind also goes to state 0, where it is rejected through
                            // invalidElement unless it is the end marker.
                            parseState.elementState = 0;
                            break;
                        }
                    }
                    // Any elementState outside 0 to 14 is reset to 0 on the current level, and the
                    // loop tries again in the end state with the same element.
                    default:
                        /**
                            Unknown state - reset the state and continue.
                        */
                        cursor.levels[cursor.elementLevel].elementState = 0;
                }
            }
            // The value returned is the result of setupElement for an accepted child, or 0 when
            // the element has ended or no element could be read.
            return nextElement;
        }

    }
