/*
 * Binds one sheet-level spreadsheet element: it parses the element's attributes into typed fields,
 * reports the element to event listeners, and walks its children, a sequence of one qualified
 * element kind in which at least one child is required. readAttributes fills name, locked, hidden,
 * count, user and comment, and the has* flags record which of them were present; resetValues
 * restores the defaults first. Edited values are written back by unbind, which rebuilds the
 * current element's attribute list, or by write, which builds a new element; both use
 * writeAttributes. sendEvent must run first, because it stores the cursor that readAttributes,
 * unbind and resolveRef use.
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
import net.solbero.core.xml.XsdBinding;

public final class SheetElementHandler
implements Cloneable, CursorState
{
    /**
     * name has no presence flag: writeAttributes emits it on every write, and resetValues does not
     * clear it, so an element without the attribute keeps the previous value.
     */
    public String name;
    public boolean locked;
    /**
     * Schema defaults for locked and hidden, bound once by initDefaults; resetValues copies them
     * into locked and hidden.
     */
    public boolean lockedDefault;
    /**
     * Each has* flag marks an attribute seen by readAttributes or set by a caller; writeAttributes
     * emits only the flagged ones, apart from name.
     */
    public boolean hasLocked;
    public boolean hidden;
    public boolean hiddenDefault;
    public boolean hasHidden;
    public long count;
    public boolean hasCount;
    public String user;
    public boolean hasUser;
    public String comment;
    public boolean hasComment;
    /**
     * readAttributes clears modified, and isModified reports it.
     */
    public boolean modified;
    /**
     * readAttributes sets pending, and readData or unbind clears it. While it is set,
     * readAttributes does not re-read and unbind writes the fields back.
     */
    public boolean pending;
    public XmlCursor streamContext;
    /**
     * The no-argument constructor leaves this null; moveNextChild reads inputCellsType from it, so
     * it must be non-null there.
     */
    final MsooxSpreadsheetTransform transform;
    /**
     * Makes initDefaults run once per instance; clone copies the flag along with the defaults.
     */
    private boolean defaultsLoaded = false;

    public SheetElementHandler(final MsooxSpreadsheetTransform transform) {
        this.transform = transform;
    }

    public SheetElementHandler() {
        this.transform = null;
    }

    public final void readData(final XmlCursor cursor) throws IOException {
        this.pending = false;
    }

    /**
     * Loads the defaults on first use, then restores locked and hidden to them and clears every
     * presence flag, so values from the previous element are not written back. count, user and
     * comment keep their old values but stay unwritten while their flags are false.
     */
    public final void resetValues(final TransformLookup XmlCursor) throws IOException {
        if(!this.defaultsLoaded) {
            this.initDefaults(XmlCursor);
        }
        this.locked = this.lockedDefault;
        this.hasLocked = false;
        this.hidden = this.hiddenDefault;
        this.hasHidden = false;
        this.hasCount = false;
        this.hasUser = false;
        this.hasComment = false;
    }

    private void initDefaults(final TransformLookup TransformLookup) throws IOException {
        // Both defaults come from binding the literal "false" through the same boolean binder that
        // parses attribute values.
        final StringBuffer sb5 = new StringBuffer("false");
        this.lockedDefault = XsdBinding.bindBoolean(sb5, 0, sb5.length());
        final StringBuffer sb6 = new StringBuffer("false");
        this.hiddenDefault = XsdBinding.bindBoolean(sb6, 0, sb6.length());
        this.defaultsLoaded = true;
    }

    public boolean isModified() {
        return this.modified;
    }

    public final void readAttributes() throws IOException {
        // Re-entry guard: after one read, later calls return at once until readData or unbind
        // clears pending, so edits made in between are not overwritten.
        if(this.pending) {
            return;
        }
        this.pending = true;
        this.modified = false;
        final XmlCursor c = this.streamContext;
        this.resetValues(c);
        // Each attribute's value is a slice of its element's buffer, starting at valueOffset and
        // valueLength characters long.
        final ElementInfo elementAttributeIds = c.getElementAttributeIds(this.transform);
        for(int i = 0; i < elementAttributeIds.attributeCount; ++i) {
            final AttributeInfo attribute = elementAttributeIds.attributes[i];
            final StringBuffer buf4 = attribute.element.buf;
            final int valueOffset = attribute.valueOffset;
            final int valueLength = attribute.valueLength;
            // Kinds not listed are skipped; if a kind occurs twice, the last occurrence wins.
            switch(attribute.kind) {
                case 193: {
                    this.name = buf4.substring(valueOffset, valueOffset + valueLength);
                    continue;
                }
                case 138: {
                    this.hasLocked = true;
                    this.locked = XsdBinding.bindBoolean(buf4, valueOffset, valueLength);
                    continue;
                }
                case 413: {
                    this.hasHidden = true;
                    this.hidden = XsdBinding.bindBoolean(buf4, valueOffset, valueLength);
                    continue;
                }
                case 239: {
                    this.hasCount = true;
                    // A value that Long.parseLong rejects, such as "1.5" or a number past the long
                    // range, clears hasCount so nothing is written back; "12" gives 12.
                    try {
                        this.count = Long.parseLong(buf4.substring(valueOffset, valueOffset + valueLength));
                        continue;
                    }
                    catch(NumberFormatException ex) {
                        this.hasCount = false;
                        continue;
                    }
                }
                case 417: {
                    this.hasUser = true;
                    this.user = buf4.substring(valueOffset, valueOffset + valueLength);
                    continue;
                }
                case 131: {
                    this.hasComment = true;
                    this.comment = buf4.substring(valueOffset, valueOffset + valueLength);
                    continue;
                }
            }
        }
    }

    public final void unbind() throws IOException {
        if(!this.pending) {
            return;
        }
        // The flag is cleared before writing, so the write-back happens once per read.
        this.pending = false;
        final XmlCursor streamContext = this.streamContext;
        // Both lookups give the current-level element; its buffer goes through protectBuffer
        // before writeAttributes appends to that same buffer.
        final ElementInfo element = streamContext.levels[streamContext.elementLevel].element;
        final ElementInfo element2 = streamContext.levels[streamContext.elementLevel].element;
        streamContext.protectBuffer(element.buf);
        this.writeAttributes(streamContext, element, element2);
    }

    public final void write(final TransformLookup XmlCursor, final NamespaceResolver NamespaceResolver, final XmlNamespace elementNamespace, final String elementName, final ElementInfo ElementInfo) throws IOException {
        // Builds a new element. The name goes at offset 0, and elementLength is read back from the
        // buffer length, which equals the name length when reset leaves buf empty.
        ElementInfo.reset();
        ElementInfo.elementOffset = 0;
        ElementInfo.buf.append(elementName);
        ElementInfo.elementLength = ElementInfo.buf.length();
        ElementInfo.elementNamespace = elementNamespace;
        // The element's default namespace needs no prefix; any other namespace gets a prefix
        // stored right after the name. For example, a 5-character name and prefix "x" give
        // prefixOffset 5 and prefixLength 1.
        if(ElementInfo.elementNamespace == ElementInfo.defaultNamespace) {
            ElementInfo.prefixLength = 0;
        }
        else {
            final String s4 = ElementInfo.mapNamespace(ElementInfo.elementNamespace, NamespaceResolver);
            ElementInfo.prefixOffset = ElementInfo.buf.length();
            ElementInfo.buf.append(s4);
            ElementInfo.prefixLength = ElementInfo.buf.length() - ElementInfo.prefixOffset;
        }
        this.writeAttributes(XmlCursor, NamespaceResolver, ElementInfo);
    }

    /**
     * Rebuilds the attribute list from slot 0 in the order name, locked, hidden, count, user,
     * comment, reusing slot objects and creating any that are missing; the attributes array must
     * have room for up to six. For each attribute the value text is appended to the shared buffer
     * first, then the name, and both ranges are recorded.
     */
    public final void writeAttributes(final TransformLookup XmlCursor, final NamespaceResolver NamespaceResolver, final ElementInfo ElementInfo) throws IOException {
        ElementInfo.modified = true;
        Object o = null;
        ElementInfo.attributeCount = 0;
        if(ElementInfo.attributes[ElementInfo.attributeCount] == null) {
            ElementInfo.attributes[ElementInfo.attributeCount] = ElementInfo.newAttribute();
        }
        final AttributeInfo AttributeInfo = ElementInfo.attributes[ElementInfo.attributeCount];
        ++ElementInfo.attributeCount;
        // Rebuilt attributes get kind 0, no prefix and the unknown namespace; the optional
        // attributes below are marked the same way.
        AttributeInfo.kind = 0;
        final StringBuffer buf4 = ElementInfo.buf;
        AttributeInfo.valueOffset = buf4.length();
        // A null name still produces the attribute, with an empty value of length 0.
        if(this.name != null) {
            buf4.append(this.name);
        }
        AttributeInfo.valueLength = buf4.length() - AttributeInfo.valueOffset;
        AttributeInfo.nameOffset = buf4.length();
        buf4.append("name");
        AttributeInfo.nameLength = buf4.length() - AttributeInfo.nameOffset;
        AttributeInfo.prefixLength = 0;
        AttributeInfo.namespace = XmlNamespace.unknownNamespace;
        if(this.hasLocked) {
            if(ElementInfo.attributes[ElementInfo.attributeCount] == null) {
                ElementInfo.attributes[ElementInfo.attributeCount] = ElementInfo.newAttribute();
            }
            final AttributeInfo AttributeInfo2 = ElementInfo.attributes[ElementInfo.attributeCount];
            ++ElementInfo.attributeCount;
            AttributeInfo2.kind = 0;
            final StringBuffer buf5 = ElementInfo.buf;
            AttributeInfo2.valueOffset = buf5.length();
            // append(boolean) writes true or false. For example, starting from buffer length n
            // with name "A" and locked false: value at n length 1, "name" at n+1 length 4, "false"
            // at n+5 length 5, "locked" at n+10 length 6, and attributeCount 2.
            buf5.append(this.locked);
            AttributeInfo2.valueLength = buf5.length() - AttributeInfo2.valueOffset;
            AttributeInfo2.nameOffset = buf5.length();
            buf5.append("locked");
            AttributeInfo2.nameLength = buf5.length() - AttributeInfo2.nameOffset;
            AttributeInfo2.prefixLength = 0;
            AttributeInfo2.namespace = XmlNamespace.unknownNamespace;
        }
        if(this.hasHidden) {
            if(ElementInfo.attributes[ElementInfo.attributeCount] == null) {
                ElementInfo.attributes[ElementInfo.attributeCount] = ElementInfo.newAttribute();
            }
            final AttributeInfo AttributeInfo3 = ElementInfo.attributes[ElementInfo.attributeCount];
            ++ElementInfo.attributeCount;
            AttributeInfo3.kind = 0;
            final StringBuffer buf6 = ElementInfo.buf;
            AttributeInfo3.valueOffset = buf6.length();
            buf6.append(this.hidden);
            AttributeInfo3.valueLength = buf6.length() - AttributeInfo3.valueOffset;
            AttributeInfo3.nameOffset = buf6.length();
            buf6.append("hidden");
            AttributeInfo3.nameLength = buf6.length() - AttributeInfo3.nameOffset;
            AttributeInfo3.prefixLength = 0;
            AttributeInfo3.namespace = XmlNamespace.unknownNamespace;
        }
        if(this.hasCount) {
            if(ElementInfo.attributes[ElementInfo.attributeCount] == null) {
                ElementInfo.attributes[ElementInfo.attributeCount] = ElementInfo.newAttribute();
            }
            final AttributeInfo AttributeInfo4 = ElementInfo.attributes[ElementInfo.attributeCount];
            ++ElementInfo.attributeCount;
            AttributeInfo4.kind = 0;
            final StringBuffer buf7 = ElementInfo.buf;
            AttributeInfo4.valueOffset = buf7.length();
            // append(long) writes the decimal digits, with a leading minus sign for a negative
            // count.
            buf7.append(this.count);
            AttributeInfo4.valueLength = buf7.length() - AttributeInfo4.valueOffset;
            AttributeInfo4.nameOffset = buf7.length();
            buf7.append("count");
            AttributeInfo4.nameLength = buf7.length() - AttributeInfo4.nameOffset;
            AttributeInfo4.prefixLength = 0;
            AttributeInfo4.namespace = XmlNamespace.unknownNamespace;
        }
        if(this.hasUser) {
            if(ElementInfo.attributes[ElementInfo.attributeCount] == null) {
                ElementInfo.attributes[ElementInfo.attributeCount] = ElementInfo.newAttribute();
            }
            final AttributeInfo AttributeInfo5 = ElementInfo.attributes[ElementInfo.attributeCount];
            ++ElementInfo.attributeCount;
            AttributeInfo5.kind = 0;
            final StringBuffer buf8 = ElementInfo.buf;
            AttributeInfo5.valueOffset = buf8.length();
            // user and comment are emitted whenever flagged; a null value gives an empty value
            // range.
            if(this.user != null) {
                buf8.append(this.user);
            }
            AttributeInfo5.valueLength = buf8.length() - AttributeInfo5.valueOffset;
            AttributeInfo5.nameOffset = buf8.length();
            buf8.append("user");
            AttributeInfo5.nameLength = buf8.length() - AttributeInfo5.nameOffset;
            AttributeInfo5.prefixLength = 0;
            AttributeInfo5.namespace = XmlNamespace.unknownNamespace;
        }
        if(this.hasComment) {
            if(ElementInfo.attributes[ElementInfo.attributeCount] == null) {
                ElementInfo.attributes[ElementInfo.attributeCount] = ElementInfo.newAttribute();
            }
            final AttributeInfo AttributeInfo6 = ElementInfo.attributes[ElementInfo.attributeCount];
            ++ElementInfo.attributeCount;
            AttributeInfo6.kind = 0;
            final StringBuffer buf9 = ElementInfo.buf;
            AttributeInfo6.valueOffset = buf9.length();
            if(this.comment != null) {
                buf9.append(this.comment);
            }
            AttributeInfo6.valueLength = buf9.length() - AttributeInfo6.valueOffset;
            AttributeInfo6.nameOffset = buf9.length();
            buf9.append("comment");
            AttributeInfo6.nameLength = buf9.length() - AttributeInfo6.nameOffset;
            AttributeInfo6.prefixLength = 0;
            AttributeInfo6.namespace = XmlNamespace.unknownNamespace;
        }
    }

    /**
     * Shallow copy detached from any cursor; the catch cannot run because the class implements
     * Cloneable.
     */
    public final Object clone() {
        try {
            final SheetElementHandler sheetElementHandler = (SheetElementHandler)super.clone();
            sheetElementHandler.streamContext = null;
            return sheetElementHandler;
        }
        catch(CloneNotSupportedException ex) {
            throw new Error("Can't happen???");
        }
    }

    public void setVariables(final XmlCursor XmlCursor) throws IOException {
    }

    /**
     * A listener registered for the spreadsheet namespace is cast to SpreadsheetEventHandler,
     * given this handler so it can read and edit the fields, and recorded on the parse state.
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
            ((SpreadsheetEventHandler)eventHandler).endSheetElementHandler(levels.elementId, levels.element);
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
                // Follows a child that was set up. For example, entering from state 1 with
                // elementIndex 7 gives saveCount2 7, index 0 and state 5; a matching child then
                // sets state 4, the next call raises the index to 1, and a different kind restores
                // 7 and moves to state 0.
                case 4: {
                    ++parseState.elementIndex;
                }
                case 5: {
                    // Leaving the sequence needs at least one matched child. Once elementIndex is
                    // 1 or more, a different kind exits; at index 0 the read is checked below
                    // instead.
                    if(1 <= parseState.elementIndex && readElementWithMC.elementKind != 3176) {
                        parseState.elementIndex = parseState.saveCount2;
                        parseState.elementState = 0;
                        continue;
                    }
                    // With no child matched yet, the element ended without its required child. A
                    // warning is logged and the scrub context is flagged when present, then state
                    // 0 ends the scan.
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
                    // Reads of another kind, and unqualified reads of the right kind, go to
                    // invalidElement, which supplies the next read.
                    if(readElementWithMC.elementKind != 3176) {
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
                    setupElement = cursor.setupElement(3176, this.transform.inputCellsType);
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
