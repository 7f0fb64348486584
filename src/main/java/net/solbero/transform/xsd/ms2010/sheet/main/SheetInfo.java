/*
 * Holds the attributes of one sheet element and moves them between the XML cursor and the element
 * buffer. readAttributes copies attribute values out of the parsed element into public fields, and
 * write and writeAttributes append them back as unprefixed name and value pairs. sendEvent must
 * run first, because it binds the cursor that readAttributes, unbind and resolveRef later read
 * from the xmlReader field. Start and end events go to a WorksheetHandler when one is registered
 * for the sheet namespace, otherwise to the cursor's default event handler. moveNextChild walks
 * the children as a state machine kept in the cursor's current ParseState: three optional
 * elements, one required element, then an optional extension list whose type is fetched lazily.
 */
package net.solbero.transform.xsd.ms2010.sheet.main;

import java.io.IOException;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.ElementInfo.AttributeInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

/**
 * Each instance is tied to one transform and, once sendEvent has run, to one cursor; the parsed
 * and finished flags track where it is in its read and reset cycle.
 */
public final class SheetInfo implements Cloneable, CursorState
{
        
        /**
         * Shared transform passed to the cursor by readAttributes and moveNextChild and holding
         * the cached child types; it stays null for instances made with the no-argument
         * constructor, and clone copies the same reference.
         */
        final MS2010SheetMainTransform transform;
        
        /**
         * Filled from attribute kind 17; text that Long.parseLong rejects leaves 0 here, and
         * writeAttributes emits this value under the name id on every write.
         */
        public long sheetId;
        public String guid;
        public String title;
        /**
         * Set together with title when attribute kind 130 is read and cleared by reset;
         * writeAttributes emits a title attribute only while this is true, so a title kept from an
         * earlier element is not written back.
         */
        public boolean hasTitle;
        public String description;
        /**
         * Set together with description when attribute kind 131 is read and cleared by reset; it
         * decides whether writeAttributes emits a description attribute.
         */
        public boolean hasDescription;

        /**
         * Set by markFinished and never cleared in this class, so reset calls markFinished at most
         * once per instance.
         */
        private boolean finished = false;

        /** Fresh created context **/
        public SheetInfo(MS2010SheetMainTransform owner) {
                // Binds the owning transform, which the cursor uses to classify attributes and set
                // up child elements.
                this.transform = owner;
        }
        
        public SheetInfo() {
                // No transform is bound here, so the calls that pass transform to the cursor
                // receive null from an instance made this way.
                this.transform = null;
        }
        
        /**
         * Only clears parsed, so the next readAttributes call parses the current element's
         * attributes again instead of returning early.
         */
        @Override
        public final void readData(XmlCursor reader) throws IOException { 
                parsed = false;
        }

        /**
         * Finishes the instance once, then clears both presence flags; sheetId, guid, title and
         * description keep their values until attributes overwrite them.
         */
        public final void reset(TransformLookup lookup) throws IOException {
                if (!finished) {
                        markFinished(lookup);
                }
                hasTitle = false;
                hasDescription = false;
        }

        /**
         * Only records that finishing happened; the lookup is passed through from reset.
         */
        private void markFinished(TransformLookup lookup) throws IOException {
                this.finished = true;
        }

        /**
         * Cleared each time readAttributes actually parses; isModified reports it to the
         * CursorState caller.
         */
        public boolean modified;

        /** Returns true if this object was modified */
        @Override
        public boolean isModified() { return modified; }

        /**
         * Guard shared by readAttributes and unbind: readAttributes sets it and returns early
         * while it is set, while unbind and readData clear it.
         */
        public boolean parsed;
    
        /** Reads the element's attributes */
        public final void readAttributes() throws IOException {
                // Reads at most once per binding: a second call returns before touching any field
                // until readData or unbind clears parsed.
                if (parsed == true) {
                        return;
                }
                parsed = true;
                modified = false;

                // Uses the cursor bound by sendEvent, so sendEvent must have run for this
                // instance; a clone has no cursor until then.
                XmlCursor xmlReader = this.xmlReader;
                // The cursor is passed as the TransformLookup; reset clears hasTitle and
                // hasDescription before the loop, so they end up true only for attributes present
                // on this element.
                reset (xmlReader);

                // Asks the cursor for the current element's attributes, each tagged by the
                // transform with a numeric kind.
                ElementInfo info = 
                        xmlReader.getElementAttributeIds (transform);
                for (int i=0; i < info.attributeCount; i++) {
                        AttributeInfo attr = info.attributes[i];
                        // Each value is a slice of the element's shared buffer; for example
                        // valueOffset 10 and valueLength 2 over a buffer holding 42 at that
                        // position give substring(10, 12), which parses to sheetId 42.
                        StringBuffer buf = attr.element.buf;
                        int offset = attr.valueOffset;
                        int len = attr.valueLength;
                        // If a kind appears twice the later attribute wins, since each case
                        // overwrites its field; kinds other than the four below are skipped.
                        switch (attr.kind) {

                        case 17:
                                try {
                                        sheetId = Long.parseLong(buf.substring(offset, 
                                                offset + len));
                                } catch (NumberFormatException e) {
                                        // Non-numeric text such as abc, or a number too large for
                                        // a long, gives 0 instead of failing the parse.
                                        sheetId = 0;
                                }
                                break;
                        case 129:
                                // guid has no presence flag, so writeAttributes emits it on every
                                // write, with an empty value while it is null.
                                guid = buf.substring(offset, 
                                        offset + len);
                                break;
                        case 130:
                                hasTitle = true;
                                title = buf.substring(offset, 
                                        offset + len);
                                break;
                        case 131:
                                hasDescription = true;
                                description = buf.substring(offset, 
                                        offset + len);
                                break;
                        default:
                                break;
                        }
                }
        }
        
        /**
         * Releases the parsed attribute state and protects the
         * element buffer the attribute values were read from.
         */
        @Override
        public final void unbind() throws IOException {
                // Does nothing unless attributes were read since the last unbind; clearing parsed
                // first means a repeated call returns here.
                if (!parsed) return;
                parsed = false;

                XmlCursor xmlReader = this.xmlReader;

                // Both references come from the element of the cursor's current level, which is
                // both the buffer owner and the target of the write.
                ElementInfo info = 
                        xmlReader.levels[xmlReader.elementLevel].element;
                ElementInfo origInfo = 
                        xmlReader.levels[xmlReader.elementLevel].element;

                // Must precede writeAttributes, which appends new value and name text to this same
                // buffer.
                xmlReader.protectBuffer(info.buf);
        
                // The cursor serves as the TransformLookup and the level's element as the
                // NamespaceResolver; the write rebuilds the attribute list from the current field
                // values.
                writeAttributes(xmlReader, origInfo, info);
        }

        /** 
         * Writes the given tag and object to the current stream. This method
         * is responsible for populating the element info.
         */
        @Override
        public final void write (TransformLookup lookup, NamespaceResolver resolver, 
                XmlNamespace elementNS, String name, ElementInfo info) 
                throws IOException
        {
                // Clears the element info before rebuilding it, so attributes from an earlier
                // write are not carried over; the element name is then appended first.
                info.reset();

                // elementOffset is fixed at 0, and elementLength is taken as the buffer length
                // right after the name is appended.
                info.elementOffset = 0;
                info.buf.append(name);
                info.elementLength = info.buf.length();
                info.elementNamespace = elementNS;
                // An element in the default namespace gets no prefix; any other namespace is
                // mapped to a prefix through the resolver and appended right after the name. For
                // example a 5-character name in an otherwise empty buffer followed by prefix x
                // gives prefixOffset 5 and prefixLength 1.
                if (info.elementNamespace == info.defaultNamespace) {
                        info.prefixLength = 0;
                } else {
                        String prefix = info.mapNamespace (
                                info.elementNamespace, resolver);
                        info.prefixOffset = info.buf.length();
                        info.buf.append (prefix);
                        info.prefixLength = info.buf.length() - info.prefixOffset;
                }
        
                // Attributes are appended after the name and prefix in the same buffer.
                writeAttributes (lookup, resolver, info);
        }
    
        /** 
         * Writes the attributes of this object into the element info.
         */
        public final void writeAttributes (TransformLookup lookup, NamespaceResolver resolver,
                ElementInfo info) throws IOException
        {
                // Rebuilds the attribute list from scratch: the element info is flagged as
                // modified, attributeCount restarts at 0, slots already in the array are reused
                // and empty slots are filled by newAttribute.
                AttributeInfo attr;
                StringBuffer buf;
        
                info.modified = true;
                info.attributeCount = 0;
                /* unqualified attribute id */
                if (info.attributes[info.attributeCount] == null) {
                        info.attributes[info.attributeCount] = info.newAttribute();
                }
                attr = info.attributes[info.attributeCount];
                info.attributeCount++;
                // Every written attribute gets kind 0, unlike the kinds readAttributes matched on
                // input.
                attr.kind = 0;
                buf = info.buf;
                // Each attribute stores its value first and its name right after it in the buffer,
                // recording offsets and lengths as it goes. For sheetId 7 and a buffer of length
                // 20, valueOffset is 20 and valueLength 1, then id gives nameOffset 21 and
                // nameLength 2.
                attr.valueOffset = buf.length();
                buf.append(sheetId);
                attr.valueLength = buf.length() - attr.valueOffset;
                attr.nameOffset = buf.length();
                buf.append("id");
                attr.nameLength = buf.length() - attr.nameOffset;
                // Prefix length 0 with the unknown namespace writes the attribute without a
                // prefix; all four attributes are written this way.
                attr.prefixLength = 0;
                attr.namespace = XmlNamespace.unknownNamespace;

                /* unqualified attribute guid */
                if (info.attributes[info.attributeCount] == null) {
                        info.attributes[info.attributeCount] = info.newAttribute();
                }
                attr = info.attributes[info.attributeCount];
                info.attributeCount++;
                attr.kind = 0;
                buf = info.buf;
                attr.valueOffset = buf.length();
                // A null guid appends nothing, so the attribute is written with valueLength 0.
                if (guid != null) {
                buf.append(guid);
                }
                attr.valueLength = buf.length() - attr.valueOffset;
                attr.nameOffset = buf.length();
                buf.append("guid");
                attr.nameLength = buf.length() - attr.nameOffset;
                attr.prefixLength = 0;
                attr.namespace = XmlNamespace.unknownNamespace;

                // title is written only when readAttributes saw it since the last reset, so id and
                // guid are always written and title and description only when flagged, in that
                // order and at those indexes.
                if (hasTitle) {
                        /* unqualified attribute title */
                        if (info.attributes[info.attributeCount] == null) {
                                info.attributes[info.attributeCount] = info.newAttribute();
                        }
                        attr = info.attributes[info.attributeCount];
                        info.attributeCount++;
                        attr.kind = 0;
                        buf = info.buf;
                        attr.valueOffset = buf.length();
                // A null title yields an empty value, as for guid.
                if (title != null) {
                        buf.append(title);
                }
                        attr.valueLength = buf.length() - attr.valueOffset;
                        attr.nameOffset = buf.length();
                        buf.append("title");
                        attr.nameLength = buf.length() - attr.nameOffset;
                        attr.prefixLength = 0;
                        attr.namespace = XmlNamespace.unknownNamespace;
                }

                // Same pattern as title, driven by hasDescription; when title is absent the
                // description takes index 2.
                if (hasDescription) {
                        /* unqualified attribute description */
                        if (info.attributes[info.attributeCount] == null) {
                                info.attributes[info.attributeCount] = info.newAttribute();
                        }
                        attr = info.attributes[info.attributeCount];
                        info.attributeCount++;
                        attr.kind = 0;
                        buf = info.buf;
                        attr.valueOffset = buf.length();
                if (description != null) {
                        buf.append(description);
                }
                        attr.valueLength = buf.length() - attr.valueOffset;
                        attr.nameOffset = buf.length();
                        buf.append("description");
                        attr.nameLength = buf.length() - attr.nameOffset;
                        attr.prefixLength = 0;
                        attr.namespace = XmlNamespace.unknownNamespace;
                }

        }

        // ---------------------------------------------------------------------
        // interface CursorState
        // ---------------------------------------------------------------------
        
        public XmlCursor xmlReader;
        
        /** Clones this context without the bound reader */
        @Override
        public final Object clone() {
                // Object.clone copies every field, including the transform reference and the
                // parsed, modified and finished flags; the catch cannot run because this class
                // implements Cloneable.
                try {
                SheetInfo retVal = (SheetInfo) super.clone();
                // The copy starts unbound, so it needs its own sendEvent before readAttributes or
                // unbind can use a cursor.
                retVal.xmlReader = null;
                return retVal;
                } catch (CloneNotSupportedException e) {
                        throw new Error("Can't happen???");
                }
        }
    
        @Override
        public void setVariables(XmlCursor reader) throws IOException 
        {
        }

        /**
         * Binds the cursor, then reports the start of the current element. A handler registered
         * for the sheet namespace must be a WorksheetHandler; it receives the element id, the
         * element and this instance through readTable, and is stored as the level's
         * namespaceHandler. Without one, the cursor's default event handler gets startElement.
         */
        @Override
        public final void sendEvent(XmlCursor xmlReader) throws IOException 
        {
                // Stored first because readAttributes and unbind read the cursor from this field.
                this.xmlReader = xmlReader;
                ParseState parseState = xmlReader.levels[xmlReader.elementLevel];
                ElementEventListener handler = xmlReader.getEventHandler(XmlNamespace.ms_2010_sheet_main);
                if (handler != null) {
                        ((WorksheetHandler) handler).readTable(parseState.elementId, 
                                parseState.element, this);
                        parseState.namespaceHandler = handler;
                } else {
                        xmlReader.eventHandler.startElement(
                                parseState.element);
                }
        }

        /**
         * Mirrors sendEvent for the end tag: a registered sheet handler gets enterTable with the
         * element id and element, otherwise the default handler gets endElement; the stored cursor
         * is not replaced.
         */
        @Override
        public final void sendEndEvent(XmlCursor xmlReader) throws IOException 
        {
                ParseState parseState = 
                        xmlReader.levels[xmlReader.elementLevel];
                
                ElementEventListener handler = xmlReader.getEventHandler(XmlNamespace.ms_2010_sheet_main);
                if (handler != null) {
                        ((WorksheetHandler) handler).enterTable(parseState.elementId, 
                                parseState.element);
                } else {
                        xmlReader.eventHandler.endElement(
                                parseState.element);
                }
        }

        /**
         * Makes the cursor stored by sendEvent active again and always returns false.
         */
        @Override
        public boolean resolveRef(XmlCursor reader, int elementCount, StreamState nextState) throws IOException
        {                boolean retVal = false;
                this.xmlReader = this.xmlReader;
                this.xmlReader.makeActive();
                return retVal;
        }
        
        /** 
         * Moves to the next child element and sets up the state that
         * handles it.  Invalid elements are passed to the reader.
         * RETURNS
         *       0:  end of the element
         *       otherwise the result of setting up the child element
         */
        @Override
        public final int moveNextChild(XmlCursor reader) 
                throws IOException 
        {
                // retVal stays -1 until a state produces a result: the loop reruns the switch
                // after every state change or invalidElement substitution, and stops once a case
                // assigns 0 or the value of setupElement. Progress is kept in
                // parseState.elementState, so the next call resumes after the child just set up.
                int retVal = -1;
                ParseState parseState = 
                        reader.levels[reader.elementLevel];
                
                // Checks the element one level up, whose children are being read; if it was
                // self-closing there are no children and no read is attempted.
                if (reader.levels[reader.elementLevel-1].element.elementEmpty) 
                {
                        return 0;
                }
                
                // Reads the next child with the transform's ids; null means nothing more can be
                // read and ends the element.
                ElementInfo element = reader.readElementWithMC (transform, false,
                        12198, 12199, 12200);
                if (element == null) {
                        return 0;
                }
                
                // mark the state as not pre-order
                parseState.inPreorder = false;

                // find next state to activate
                while (retVal < 0) {
                        // Example: in state 2 a child of kind 2126 arrives; case 2 rewinds
                        // elementIndex to saveCount2 and moves to state 4, the loop repeats, case
                        // 4 matches, sets state 5 and returns the setupElement result, so the next
                        // call starts at state 5.
                        switch (parseState.elementState) {

                        /** state 0: only the end of the element is expected */
                        case 0:
                                // Any real element here is surplus: invalidElement hands back the
                                // element to look at next and state 0 runs again; only NOELEMENT
                                // ends the children with 0.
                                if (element != ElementInfo.NOELEMENT) {
                                        element = reader.invalidElement( element,
                                                12198, 12199, 12200);
                                        break;
                                }
                                retVal = 0;
                                break;

                        /** state 1: set up recovery, then continue as state 2 */
                        case 1:
                                // Records state 2 and index 0 as the recovery point, then falls
                                // through into the check for the first optional child.
                                parseState.recoveryState = 2;
                                parseState.recoveryIndex = 0;
                                // NO BREAK
                                
                        /** optional element 2125 */
                        case 2:
                        case 3:
                                // A different kind means this optional child is absent:
                                // elementIndex is rewound to saveCount2 and the same element is
                                // tested against state 4.
                                if (element.elementKind != 2125) {
                                        /**
                                         * element is absent: rewind
                                         * and try the next state
                                         */
                                        parseState.elementIndex = 
                                                 parseState.saveCount2;
                                        parseState.elementState = 4;
                                        break;

                                }

                                /** Invalid end tag */
                                if (element == ElementInfo.NOELEMENT) {
                                         if (reader.hasLogger()) {
                                                reader.getLogger().logWarning (
                                                    "The element '" +
                                                    reader.getFullPath() +
                                                    "' ended invalidly");
                                   }
                                   if (reader.hasScrubContext()) {
                                        reader.getScrubContext().hasInvalidXML = 
                                                   true;
                                   }
                                        parseState.elementState = 0;
                                        break;
                                }
                                
                                /** Unexpected element */
                                if (element.elementKind != 2125) {
                                        element = reader.invalidElement(
                                                element, 12198,
                                                12199, 12200);
                                        break;
                                }
                                    
                                /** Element must be qualified */
                                    if (!element.qualified) {
                                        element = reader.invalidElement(
                                                element, 12198, 
                                                12199, 12200);
                                        break;
                                }
                                // The state advances before setupElement so the next call
                                // continues with the following child type.
                                parseState.elementState = 4;
                                retVal = reader.setupElement (2125, 
                                    transform.surveyElementPrType);
                                break;

                        /** optional element 2126 */
                        case 4:

                                // As in state 2: an absent 2126 rewinds and hands the same element
                                // on to state 5.
                                if (element.elementKind != 2126) {
                                        /**
                                         * element is absent: rewind
                                         * and try the next state
                                         */
                                        parseState.elementIndex = 
                                                 parseState.saveCount2;
                                        parseState.elementState = 5;
                                        break;

                                }

                                /** Invalid end tag */
                                if (element == ElementInfo.NOELEMENT) {
                                         if (reader.hasLogger()) {
                                                reader.getLogger().logWarning (
                                                    "The element '" +
                                                    reader.getFullPath() +
                                                    "' ended invalidly");
                                }
                                        if (reader.hasScrubContext()) {
                                reader.getScrubContext().hasInvalidXML = 
                                                   true;
                                   }
                                        parseState.elementState = 0;
                                        break;
                                   }
                                
                                /** Unexpected element */
                                   if (element.elementKind != 2126) {
                                        element = reader.invalidElement(
                                                element, 12198,
                                                12199, 12200);
                                        break;
                                }
                                    
                                           /** Element must be qualified */
                                if (!element.qualified) {
                                        element = reader.invalidElement(
                                                element, 12198, 
                                                12199, 12200);
                                        break;
                                }
                                parseState.elementState = 5;
                                retVal = reader.setupElement (2126, 
                                    transform.surveyElementPrType);
                                break;

                        /** optional element 2127 */
                        case 5:

                                // Last optional child before the required one; any other kind goes
                                // on to state 6.
                                if (element.elementKind != 2127) {
                                        /**
                                         * element is absent: rewind
                                         * and try the next state
                                         */
                                        parseState.elementIndex = 
                                                 parseState.saveCount2;
                                        parseState.elementState = 6;
                                        break;

                                }

                                /** Invalid end tag */
                                if (element == ElementInfo.NOELEMENT) {
                                         if (reader.hasLogger()) {
                                                reader.getLogger().logWarning (
                                                    "The element '" +
                                                    reader.getFullPath() +
                                                    "' ended invalidly");
                                }
                                        if (reader.hasScrubContext()) {
                                reader.getScrubContext().hasInvalidXML = 
                                                   true;
                                   }
                                        parseState.elementState = 0;
                                        break;
                                   }
                                
                                /** Unexpected element */
                                   if (element.elementKind != 2127) {
                                        element = reader.invalidElement(
                                                element, 12198,
                                                12199, 12200);
                                        break;
                                }
                                    
                                           /** Element must be qualified */
                                if (!element.qualified) {
                                        element = reader.invalidElement(
                                                element, 12198, 
                                                12199, 12200);
                                        break;
                                }
                                parseState.elementState = 6;
                                retVal = reader.setupElement (2127, 
                                    transform.surveyElementPrType);
                                break;

                        /** required element 2128 */
                        case 6:
                                
                                // State 6 has no absent branch: NOELEMENT here means the element
                                // closed before its required 2128 child, which is logged as a
                                // warning when a logger exists and flagged on the scrub context
                                // when one exists; state 0 then returns 0 on the next pass.
                                if (element == ElementInfo.NOELEMENT) {
                                         if (reader.hasLogger()) {
                                                reader.getLogger().logWarning (
                                                    "The element '" +
                                                    reader.getFullPath() +
                                                    "' ended invalidly");
                                }
                                        if (reader.hasScrubContext()) {
                                reader.getScrubContext().hasInvalidXML = 
                                                   true;
                                   }
                                        parseState.elementState = 0;
                                        break;
                                   }
                                
                                /** Unexpected element */
                                   if (element.elementKind != 2128) {
                                        element = reader.invalidElement(
                                                element, 12198,
                                                12199, 12200);
                                        break;
                                }
                                    
                                           /** Element must be qualified */
                                if (!element.qualified) {
                                        element = reader.invalidElement(
                                                element, 12198, 
                                                12199, 12200);
                                        break;
                                }
                                // After the required child only the optional extension list
                                // remains.
                                parseState.elementState = 7;
                                retVal = reader.setupElement (2128, 
                                    transform.surveyQuestionsType);
                                break;

                        /** optional extension list 2003 */
                        case 7:

                                // Without a 2003 child the state goes straight to 0, where the
                                // same element is checked again as the end of the parent.
                                if (element.elementKind != 2003) {
                                        /**
                                         * element is absent: rewind
                                         * and go to the end state
                                         */
                                        parseState.elementIndex = 
                                                 parseState.saveCount2;
                                        parseState.elementState = 0;
                                        break;

                                }

                                /** Invalid end tag */
                                if (element == ElementInfo.NOELEMENT) {
                                         if (reader.hasLogger()) {
                                                reader.getLogger().logWarning (
                                                    "The element '" +
                                                    reader.getFullPath() +
                                                    "' ended invalidly");
                                }
                                        if (reader.hasScrubContext()) {
                                reader.getScrubContext().hasInvalidXML = 
                                                   true;
                                   }
                                        parseState.elementState = 0;
                                        break;
                                   }
                                
                                /** Unexpected element */
                                   if (element.elementKind != 2003) {
                                        element = reader.invalidElement(
                                                element, 12198,
                                                12199, 12200);
                                        break;
                                }
                                    
                                           /** Element must be qualified */
                                if (!element.qualified) {
                                        element = reader.invalidElement(
                                                element, 12198, 
                                                12199, 12200);
                                        break;
                                }
                                // State 0 is set first so any element after the extension list is
                                // treated as surplus on the next call.
                                parseState.elementState = 0;
                                // The extension list type is looked up once by namespace and type
                                // name and cached on the shared transform for later calls.
                                if (transform.extraType2 == null) {
                                transform.extraType2 = reader.getForeignType ("http://schemas.openxmlformats.org/spreadsheetml/2006/main", 
                                "CT_ExtensionList");
                                }
                                retVal = reader.setupElement (2003, 
                                    transform.extraType2);
                                break;

                        default:
                                // An unknown state falls back to 0, so the loop then waits for the
                                // end of the element.
                                reader.levels[reader.elementLevel].elementState = 0;
                        }
                }
                return retVal;
        }
}
