/*
 * Binds one spreadsheet element that carries an optional numeric count attribute and holds a
 * sequence of qualified child elements of a single kind. A cursor drives it: sendEvent stores the
 * cursor and hands the element to a spreadsheet event listener or to the generic handler,
 * moveNextChild steps a per-level state machine to set up each child, and sendEndEvent reports the
 * close. The count and hasCount fields feed writeCountAttribute, which rebuilds the element's
 * attribute list in the element's shared text buffer. It is reached from unbind while pending is
 * set, or from write when a new element is produced.
 */
package net.solbero.transform.xsd.openxml.spreadsheet;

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

public final class CountElementHandler9
implements Cloneable, CursorState
{
    public boolean modified;
    /**
     * While pending is true, unbind writes the fields back into the element; readData clears it
     * without writing anything.
     */
    public boolean pending;
    /**
     * Captured by sendEvent; unbind and resolveRef read it, so they need sendEvent to have run
     * first, and clone clears it in the copy.
     */
    public XmlCursor streamContext;
    /**
     * count is emitted only while hasCount is true; with hasCount false the rebuilt element ends
     * up with no attributes at all.
     */
    public long count;
    public boolean hasCount;
    /**
     * Supplies the lookup passed to readElementWithMC and the child state passed to setupElement;
     * the no-argument constructor leaves it null, and moveNextChild then fails when it reads
     * countChildState.
     */
    final MsooxSpreadsheetTransform transform;
    private boolean initialized = false;

    public CountElementHandler9(final MsooxSpreadsheetTransform transform) {
        this.transform = transform;
    }

    public CountElementHandler9() {
        this.transform = null;
    }

    /**
     * Drops any pending write-back without touching the element.
     */
    public final void readData(final XmlCursor cursor) throws IOException {
        this.pending = false;
    }

    public boolean isModified() {
        return this.modified;
    }

    public final void unbind() throws IOException {
        if(!this.pending) {
            return;
        }
        // The flag is cleared before writing, so a second unbind on the same element does nothing.
        this.pending = false;
        final XmlCursor streamContext = this.streamContext;
        // Both lookups give the current-level element; its buffer goes through protectBuffer
        // before writeCountAttribute appends new text to that same buffer.
        final ElementInfo element = streamContext.levels[streamContext.elementLevel].element;
        final ElementInfo element2 = streamContext.levels[streamContext.elementLevel].element;
        streamContext.protectBuffer(element.buf);
        this.writeCountAttribute(streamContext, element, element2);
    }

    public final void write(final TransformLookup XmlCursor, final NamespaceResolver NamespaceResolver, final XmlNamespace elementNamespace, final String elementName, final ElementInfo ElementInfo) throws IOException {
        // After reset the name is appended at offset 0 and elementLength is read back from the
        // buffer length, which equals the name length when reset leaves buf empty.
        ElementInfo.reset();
        ElementInfo.elementOffset = 0;
        ElementInfo.buf.append(elementName);
        ElementInfo.elementLength = ElementInfo.buf.length();
        ElementInfo.elementNamespace = elementNamespace;
        // The element's default namespace needs no prefix; any other namespace is mapped to a
        // prefix stored right after the name. For example, a 3-character name and prefix "p" give
        // prefixOffset 3 and prefixLength 1.
        if(ElementInfo.elementNamespace == ElementInfo.defaultNamespace) {
            ElementInfo.prefixLength = 0;
        }
        else {
            final String s4 = ElementInfo.mapNamespace(ElementInfo.elementNamespace, NamespaceResolver);
            ElementInfo.prefixOffset = ElementInfo.buf.length();
            ElementInfo.buf.append(s4);
            ElementInfo.prefixLength = ElementInfo.buf.length() - ElementInfo.prefixOffset;
        }
        this.writeCountAttribute(XmlCursor, NamespaceResolver, ElementInfo);
    }

    public final void writeCountAttribute(final TransformLookup XmlCursor, final NamespaceResolver NamespaceResolver, final ElementInfo ElementInfo) throws IOException {
        ElementInfo.modified = true;
        Object o = null;
        // attributeCount restarts at 0, so earlier attributes are dropped and existing slot
        // objects are reused.
        ElementInfo.attributeCount = 0;
        if(this.hasCount) {
            // Slot objects are created on first use and kept for later writes.
            if(ElementInfo.attributes[ElementInfo.attributeCount] == null) {
                ElementInfo.attributes[ElementInfo.attributeCount] = ElementInfo.newAttribute();
            }
            final AttributeInfo AttributeInfo = ElementInfo.attributes[ElementInfo.attributeCount];
            ++ElementInfo.attributeCount;
            AttributeInfo.kind = 0;
            final StringBuffer buf6 = ElementInfo.buf;
            // The value text goes into the buffer before the name. For example, buffer length 10
            // and count 42 give valueOffset 10, valueLength 2, nameOffset 12 and nameLength 5.
            AttributeInfo.valueOffset = buf6.length();
            buf6.append(this.count);
            AttributeInfo.valueLength = buf6.length() - AttributeInfo.valueOffset;
            AttributeInfo.nameOffset = buf6.length();
            buf6.append("count");
            AttributeInfo.nameLength = buf6.length() - AttributeInfo.nameOffset;
            AttributeInfo.prefixLength = 0;
            AttributeInfo.namespace = XmlNamespace.unknownNamespace;
        }
    }

    /**
     * Shallow copy detached from any cursor; the catch cannot run because the class implements
     * Cloneable.
     */
    public final Object clone() {
        try {
            final CountElementHandler9 countElementHandler = (CountElementHandler9)super.clone();
            countElementHandler.streamContext = null;
            return countElementHandler;
        }
        catch(CloneNotSupportedException ex) {
            throw new Error("Can't happen???");
        }
    }

    public void setVariables(final XmlCursor XmlCursor) throws IOException {
    }

    /**
     * A listener registered for the spreadsheet namespace is cast to SpreadsheetEventHandler,
     * given this handler so it can read and edit the count, and recorded on the parse state.
     * Without one, the element goes to the cursor's generic start handler.
     */
    public final void sendEvent(final XmlCursor streamContext) throws IOException {
        this.streamContext = streamContext;
        final ParseState parseState = streamContext.levels[streamContext.elementLevel];
        final ElementEventListener eventHandler = streamContext.getEventHandler(XmlNamespace.openxml_spreadsheet);
        if(eventHandler != null) {
            ((SpreadsheetEventHandler)eventHandler).handle(parseState.elementId, parseState.element, this);
            parseState.namespaceHandler = eventHandler;
        }
        else {
            streamContext.eventHandler.startElement(parseState.element);
        }
    }

    /**
     * Mirrors sendEvent for the element's end, using the same listener lookup.
     */
    public final void sendEndEvent(final XmlCursor XmlCursor) throws IOException {
        final ParseState levels = XmlCursor.levels[XmlCursor.elementLevel];
        final ElementEventListener eventHandler = XmlCursor.getEventHandler(XmlNamespace.openxml_spreadsheet);
        if(eventHandler != null) {
            ((SpreadsheetEventHandler)eventHandler).endCountElementHandler9(levels.elementId, levels.element);
        }
        else {
            XmlCursor.eventHandler.endElement(levels.element);
        }
    }

    /**
     * Makes the stored cursor active and returns false; it needs streamContext set by sendEvent.
     */
    public boolean resolveRef(final XmlCursor c, final int n, final StreamState StreamState) throws IOException {
        final XmlCursor streamContext = this.streamContext;
        boolean b = false;
        this.streamContext = streamContext;
        this.streamContext.makeActive();
        return b;
    }

    // Steps the child state machine until a child element is set up or the element ends.
    public final int moveNextChild(final XmlCursor cursor) throws IOException {
        int setupElement = -1;
        final ParseState parseState = cursor.levels[cursor.elementLevel];
        // The element recorded one level up is checked for emptiness. If it is empty, or the read
        // yields null, 0 is returned and the parse state is left as it was.
        if(cursor.levels[cursor.elementLevel - 1].element.elementEmpty) {
            return 0;
        }
        ElementInfo readElementWithMC = cursor.readElementWithMC(this.transform, false, 17612, 17613, 17614);
        if(readElementWithMC == null) {
            return 0;
        }
        parseState.inPreorder = false;
        // Inside the switch, continue restarts the loop and skips the bookkeeping after it, while
        // break runs that bookkeeping. The loop ends once setupElement is zero or more.
        while(setupElement < 0) {
            switch(parseState.elementState) {
                // State 0: any element still present goes to invalidElement, which supplies the
                // next read; NOELEMENT ends the scan with 0.
                case 0: {
                    if(readElementWithMC != ElementInfo.NOELEMENT) {
                        readElementWithMC = cursor.invalidElement(readElementWithMC, 17612, 17613, 17614);
                        continue;
                    }
                    setupElement = 0;
                    continue;
                }
                // States 1 to 3 break to the bookkeeping below, which saves elementIndex in
                // saveCount2, zeroes it and enters state 5; state 1 also resets the recovery
                // fields.
                case 1: {
                    parseState.recoveryState = 2;
                    parseState.recoveryIndex = 0;
                    break;
                }
                case 2:
                case 3: {
                    break;
                }
                // State 4 follows a child that was set up: the index is bumped, and control falls
                // through to state 5 to check the next read.
                case 4: {
                    ++parseState.elementIndex;
                }
                case 5: {
                    // A read of any other kind ends the sequence: the index saved on entry is
                    // restored, and state 0 deals with the read.
                    if(readElementWithMC.elementKind != 2333) {
                        parseState.elementIndex = parseState.saveCount2;
                        parseState.elementState = 0;
                        continue;
                    }
                    if(readElementWithMC == ElementInfo.NOELEMENT) {
                        if(cursor.hasLogger()) {
                            cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                        }
                        if(cursor.hasScrubContext()) {
                            cursor.getScrubContext().hasInvalidXML = true;
                        }
                        parseState.elementState = 0;
                        continue;
                    }
                    if(readElementWithMC.elementKind != 2333) {
                        readElementWithMC = cursor.invalidElement(readElementWithMC, 17612, 17613, 17614);
                        continue;
                    }
                    if(!readElementWithMC.qualified) {
                        readElementWithMC = cursor.invalidElement(readElementWithMC, 17612, 17613, 17614);
                        continue;
                    }
                    // State 4 is stored before setupElement, so the next call counts this child; a
                    // negative result keeps the loop running in state 4.
                    parseState.elementState = 4;
                    setupElement = cursor.setupElement(2333, this.transform.countChildState);
                    continue;
                }
                default: {
                    // Any unknown state is reset to 0.
                    cursor.levels[cursor.elementLevel].elementState = 0;
                    continue;
                }
            }
            parseState.saveCount2 = parseState.elementIndex;
            parseState.elementIndex = 0;
            parseState.elementState = 5;
        }
        return setupElement;
    }
}
