/*
 * Holds the attribute values of one spreadsheet workbook-view element, writes them back into an
 * ElementInfo buffer, and drives parsing of the element's children. The cursor calls sendEvent to
 * start the element. sendEvent saves the cursor in streamContext and passes the element to a
 * spreadsheet handler if one is registered, or to the cursor's generic handler if not.
 * moveNextChild then accepts only elements of kind 2003, set up with the transform's extension
 * list type. sendEndEvent closes the element through the same choice of handler. unbind and
 * resolveRef both use the cursor saved by sendEvent, so on a fresh or cloned instance they need
 * sendEvent to run first.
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
 * Serves as the cursor's per-element state object. Cloneable lets a filled-in view be copied; the
 * copy drops its saved cursor.
 */
public final class WorkbookView3 implements Cloneable, CursorState {

    /**
     * Supplies the enumeration tables for showComments and showObjects and the extension list type
     * for child elements. It is null under the no-argument constructor, so on such an instance
     * those paths throw NullPointerException.
     */
    final MsooxSpreadsheetTransform transform;

    /**
     * Cleared by readData and by unbind, so each request to rewrite attributes yields at most one
     * rewrite in unbind.
     */
    public boolean pendingWrite;
    /**
     * Returned unchanged by isModified; no method shown here sets it.
     */
    public boolean modified;

    private boolean initialized = false;

    /**
     * viewName and guid are always emitted; a null value gives an empty attribute value rather
     * than leaving the attribute out.
     */
    public String viewName;
    public String guid;

    /**
     * Each value with a paired write flag is emitted only when its flag is true, so a false flag
     * leaves the attribute out whatever the value holds.
     */
    public boolean autoUpdate;
    public boolean writeAutoUpdate;
    public long mergeInterval;
    public boolean writeMergeInterval;
    public boolean changesSavedWin;
    public boolean writeChangesSavedWin;
    public boolean onlySync;
    public boolean writeOnlySync;
    public boolean personalView;
    public boolean writePersonalView;
    public boolean includePrintSettings;
    public boolean writeIncludePrintSettings;
    public boolean includeHiddenRowCol;
    public boolean writeIncludeHiddenRowCol;
    public boolean maximized;
    public boolean writeMaximized;
    public boolean minimized;
    public boolean writeMinimized;
    public boolean showHorizontalScroll;
    public boolean writeShowHorizontalScroll;
    public boolean showVerticalScroll;
    public boolean writeShowVerticalScroll;
    public boolean showSheetTabs;
    public boolean writeShowSheetTabs;
    /**
     * xWindow and yWindow are ints, so negative positions are written with a leading minus sign.
     */
    public int xWindow;
    public boolean writeXWindow;
    public int yWindow;
    public boolean writeYWindow;
    /**
     * windowWidth and windowHeight have no flag and are always written, so a zero value still
     * appears as "0".
     */
    public long windowWidth;
    public long windowHeight;
    public long tabRatio;
    public boolean writeTabRatio;

    /**
     * Always written, like the window size fields.
     */
    public long activeSheetId;
    public boolean showFormulaBar;
    public boolean writeShowFormulaBar;
    public boolean showStatusbar;
    public boolean writeShowStatusbar;

    /**
     * Enumeration indexes, turned into text through the transform's tables rather than appended as
     * numbers.
     */
    public int showComments;
    public boolean writeShowComments;
    public int showObjects;
    public boolean writeShowObjects;
    /**
     * The cursor recorded by sendEvent and read by unbind and resolveRef; clone sets it to null in
     * the copy.
     */
    public XmlCursor streamContext;

    public WorkbookView3 (MsooxSpreadsheetTransform transform) {
        this.transform = transform;
    }

    /**
     * Leaves transform null, so writing showComments or showObjects, or calling moveNextChild,
     * needs an instance built with the other constructor.
     */
    public WorkbookView3 () {
        this.transform = null;
    }

    /**
     * Only clears any pending write; the parent cursor is not read and no attribute field is
     * filled here.
     */
    @Override
    public final void readData (XmlCursor parent) throws IOException {
        pendingWrite = false;
    }

    @Override
    public boolean isModified () {
        return modified;
    }

    /**
     * Does nothing unless a write is pending. Otherwise it rewrites the attributes of the element
     * at the saved cursor's current level.
     */
    @Override
    public final void unbind () throws IOException {
        if (!pendingWrite) return;
        // Cleared before writing, so a second call without a new request returns at once.
        pendingWrite = false;
        XmlCursor cursor = streamContext;
        // Both lookups read the same level, so current and next refer to the same element.
        ElementInfo current = cursor.levels[cursor.elementLevel].element;
        ElementInfo next = cursor.levels[cursor.elementLevel].element;
        // Runs before any attribute text is appended to current.buf.
        cursor.protectBuffer(current.buf);
        writeAttributes(cursor, next, current);
    }

    /**
     * Rebuilds the element's start tag from scratch: the name goes at offset 0, then an optional
     * prefix, then the attributes. For example, elementName "workbookView" gives elementOffset 0
     * and elementLength 12, and any prefix starts at offset 12.
     */
    @Override
    public final void write (TransformLookup mapping, NamespaceResolver resolver, XmlNamespace namespace, String elementName, ElementInfo element) throws IOException {
        element.reset();
        element.elementOffset = 0;
        element.buf.append(elementName);
        element.elementLength = element.buf.length();
        element.elementNamespace = namespace;
        // Compares namespace objects by identity. A prefixLength of 0 marks the element as
        // unprefixed under the default namespace.
        if (element.elementNamespace == element.defaultNamespace) element.prefixLength = 0;
        else {
            // The mapped prefix text is appended after the name in the same buffer, and its length
            // is taken from how much the buffer grew.
            String s = element.mapNamespace(element.elementNamespace, resolver);
            element.prefixOffset = element.buf.length();
            element.buf.append(s);
            element.prefixLength = element.buf.length()-element.prefixOffset;
        }
        writeAttributes(mapping, resolver, element);
    }

    /**
     * Replaces the element's attribute list. Each attribute reuses or allocates a slot, then
     * appends its value and then its name to the shared buffer and records their offsets and
     * lengths. The order of attributes is fixed. At least five are always written, and all
     * twenty-four are written when every flag is set, using slot indexes 0 to 23.
     */
    public final void writeAttributes (TransformLookup mapping, NamespaceResolver resolver, ElementInfo element) throws IOException {
        element.modified = true;
        Object s = null;
        // Resetting the count means earlier attributes are overwritten slot by slot instead of
        // appended after.
        element.attributeCount = 0;
        ElementInfo.AttributeInfo a;
        // Slots are created lazily and kept for reuse, so a later call with fewer flags set leaves
        // the extra slot objects allocated but uncounted.
        if (element.attributes[element.attributeCount]==null) element.attributes[element.attributeCount] = element.newAttribute();
        a = element.attributes[element.attributeCount];
        element.attributeCount++;
        a.kind = 0;
        StringBuffer b = element.buf;
        // Worked example: with the buffer at length 20 and viewName "Main", valueOffset is 20 and
        // valueLength is 4. nameOffset is then 24 and nameLength 4, and the buffer ends at length
        // 28.
        a.valueOffset = b.length();
        if (this.viewName!=null) {
            b.append(this.viewName);
        }
        a.valueLength = b.length()-a.valueOffset;
        a.nameOffset = b.length();
        b.append("name");
        a.nameLength = b.length()-a.nameOffset;
        // Every attribute is written unprefixed with the unknown namespace.
        a.prefixLength = 0;
        a.namespace = XmlNamespace.unknownNamespace;
        if (element.attributes[element.attributeCount]==null) element.attributes[element.attributeCount] = element.newAttribute();
        a = element.attributes[element.attributeCount];
        element.attributeCount++;
        a.kind = 0;
        b = element.buf;
        a.valueOffset = b.length();
        if (this.guid!=null) {
            b.append(this.guid);
        }
        a.valueLength = b.length()-a.valueOffset;
        a.nameOffset = b.length();
        b.append("guid");
        a.nameLength = b.length()-a.nameOffset;
        a.prefixLength = 0;
        a.namespace = XmlNamespace.unknownNamespace;
        if (this.writeAutoUpdate) {
            if (element.attributes[element.attributeCount]==null) element.attributes[element.attributeCount] = element.newAttribute();
            a = element.attributes[element.attributeCount];
            element.attributeCount++;
            a.kind = 0;
            b = element.buf;
            a.valueOffset = b.length();
            // StringBuffer.append(boolean) writes the text "true" or "false", so the value length
            // is 4 or 5.
            b.append(this.autoUpdate);
            a.valueLength = b.length()-a.valueOffset;
            a.nameOffset = b.length();
            b.append("autoUpdate");
            a.nameLength = b.length()-a.nameOffset;
            a.prefixLength = 0;
            a.namespace = XmlNamespace.unknownNamespace;
        }
        if (this.writeMergeInterval) {
            if (element.attributes[element.attributeCount]==null) element.attributes[element.attributeCount] = element.newAttribute();
            a = element.attributes[element.attributeCount];
            element.attributeCount++;
            a.kind = 0;
            b = element.buf;
            a.valueOffset = b.length();
            // A long is appended in decimal; for example, 5 gives "5" with valueLength 1.
            b.append(this.mergeInterval);
            a.valueLength = b.length()-a.valueOffset;
            a.nameOffset = b.length();
            b.append("mergeInterval");
            a.nameLength = b.length()-a.nameOffset;
            a.prefixLength = 0;
            a.namespace = XmlNamespace.unknownNamespace;
        }
        if (this.writeChangesSavedWin) {
            if (element.attributes[element.attributeCount]==null) element.attributes[element.attributeCount] = element.newAttribute();
            a = element.attributes[element.attributeCount];
            element.attributeCount++;
            a.kind = 0;
            b = element.buf;
            a.valueOffset = b.length();
            b.append(this.changesSavedWin);
            a.valueLength = b.length()-a.valueOffset;
            a.nameOffset = b.length();
            b.append("changesSavedWin");
            a.nameLength = b.length()-a.nameOffset;
            a.prefixLength = 0;
            a.namespace = XmlNamespace.unknownNamespace;
        }
        if (this.writeOnlySync) {
            if (element.attributes[element.attributeCount]==null) element.attributes[element.attributeCount] = element.newAttribute();
            a = element.attributes[element.attributeCount];
            element.attributeCount++;
            a.kind = 0;
            b = element.buf;
            a.valueOffset = b.length();
            b.append(this.onlySync);
            a.valueLength = b.length()-a.valueOffset;
            a.nameOffset = b.length();
            b.append("onlySync");
            a.nameLength = b.length()-a.nameOffset;
            a.prefixLength = 0;
            a.namespace = XmlNamespace.unknownNamespace;
        }
        if (this.writePersonalView) {
            if (element.attributes[element.attributeCount]==null) element.attributes[element.attributeCount] = element.newAttribute();
            a = element.attributes[element.attributeCount];
            element.attributeCount++;
            a.kind = 0;
            b = element.buf;
            a.valueOffset = b.length();
            b.append(this.personalView);
            a.valueLength = b.length()-a.valueOffset;
            a.nameOffset = b.length();
            b.append("personalView");
            a.nameLength = b.length()-a.nameOffset;
            a.prefixLength = 0;
            a.namespace = XmlNamespace.unknownNamespace;
        }
        if (this.writeIncludePrintSettings) {
            if (element.attributes[element.attributeCount]==null) element.attributes[element.attributeCount] = element.newAttribute();
            a = element.attributes[element.attributeCount];
            element.attributeCount++;
            a.kind = 0;
            b = element.buf;
            a.valueOffset = b.length();
            b.append(this.includePrintSettings);
            a.valueLength = b.length()-a.valueOffset;
            a.nameOffset = b.length();
            b.append("includePrintSettings");
            a.nameLength = b.length()-a.nameOffset;
            a.prefixLength = 0;
            a.namespace = XmlNamespace.unknownNamespace;
        }
        if (this.writeIncludeHiddenRowCol) {
            if (element.attributes[element.attributeCount]==null) element.attributes[element.attributeCount] = element.newAttribute();
            a = element.attributes[element.attributeCount];
            element.attributeCount++;
            a.kind = 0;
            b = element.buf;
            a.valueOffset = b.length();
            b.append(this.includeHiddenRowCol);
            a.valueLength = b.length()-a.valueOffset;
            a.nameOffset = b.length();
            b.append("includeHiddenRowCol");
            a.nameLength = b.length()-a.nameOffset;
            a.prefixLength = 0;
            a.namespace = XmlNamespace.unknownNamespace;
        }
        if (this.writeMaximized) {
            if (element.attributes[element.attributeCount]==null) element.attributes[element.attributeCount] = element.newAttribute();
            a = element.attributes[element.attributeCount];
            element.attributeCount++;
            a.kind = 0;
            b = element.buf;
            a.valueOffset = b.length();
            b.append(this.maximized);
            a.valueLength = b.length()-a.valueOffset;
            a.nameOffset = b.length();
            b.append("maximized");
            a.nameLength = b.length()-a.nameOffset;
            a.prefixLength = 0;
            a.namespace = XmlNamespace.unknownNamespace;
        }
        if (this.writeMinimized) {
            if (element.attributes[element.attributeCount]==null) element.attributes[element.attributeCount] = element.newAttribute();
            a = element.attributes[element.attributeCount];
            element.attributeCount++;
            a.kind = 0;
            b = element.buf;
            a.valueOffset = b.length();
            b.append(this.minimized);
            a.valueLength = b.length()-a.valueOffset;
            a.nameOffset = b.length();
            b.append("minimized");
            a.nameLength = b.length()-a.nameOffset;
            a.prefixLength = 0;
            a.namespace = XmlNamespace.unknownNamespace;
        }
        if (this.writeShowHorizontalScroll) {
            if (element.attributes[element.attributeCount]==null) element.attributes[element.attributeCount] = element.newAttribute();
            a = element.attributes[element.attributeCount];
            element.attributeCount++;
            a.kind = 0;
            b = element.buf;
            a.valueOffset = b.length();
            b.append(this.showHorizontalScroll);
            a.valueLength = b.length()-a.valueOffset;
            a.nameOffset = b.length();
            b.append("showHorizontalScroll");
            a.nameLength = b.length()-a.nameOffset;
            a.prefixLength = 0;
            a.namespace = XmlNamespace.unknownNamespace;
        }
        if (this.writeShowVerticalScroll) {
            if (element.attributes[element.attributeCount]==null) element.attributes[element.attributeCount] = element.newAttribute();
            a = element.attributes[element.attributeCount];
            element.attributeCount++;
            a.kind = 0;
            b = element.buf;
            a.valueOffset = b.length();
            b.append(this.showVerticalScroll);
            a.valueLength = b.length()-a.valueOffset;
            a.nameOffset = b.length();
            b.append("showVerticalScroll");
            a.nameLength = b.length()-a.nameOffset;
            a.prefixLength = 0;
            a.namespace = XmlNamespace.unknownNamespace;
        }
        if (this.writeShowSheetTabs) {
            if (element.attributes[element.attributeCount]==null) element.attributes[element.attributeCount] = element.newAttribute();
            a = element.attributes[element.attributeCount];
            element.attributeCount++;
            a.kind = 0;
            b = element.buf;
            a.valueOffset = b.length();
            b.append(this.showSheetTabs);
            a.valueLength = b.length()-a.valueOffset;
            a.nameOffset = b.length();
            b.append("showSheetTabs");
            a.nameLength = b.length()-a.nameOffset;
            a.prefixLength = 0;
            a.namespace = XmlNamespace.unknownNamespace;
        }
        if (this.writeXWindow) {
            if (element.attributes[element.attributeCount]==null) element.attributes[element.attributeCount] = element.newAttribute();
            a = element.attributes[element.attributeCount];
            element.attributeCount++;
            a.kind = 0;
            b = element.buf;
            a.valueOffset = b.length();
            // An int such as -120 is appended as "-120", which gives valueLength 4.
            b.append(this.xWindow);
            a.valueLength = b.length()-a.valueOffset;
            a.nameOffset = b.length();
            b.append("xWindow");
            a.nameLength = b.length()-a.nameOffset;
            a.prefixLength = 0;
            a.namespace = XmlNamespace.unknownNamespace;
        }
        if (this.writeYWindow) {
            if (element.attributes[element.attributeCount]==null) element.attributes[element.attributeCount] = element.newAttribute();
            a = element.attributes[element.attributeCount];
            element.attributeCount++;
            a.kind = 0;
            b = element.buf;
            a.valueOffset = b.length();
            b.append(this.yWindow);
            a.valueLength = b.length()-a.valueOffset;
            a.nameOffset = b.length();
            b.append("yWindow");
            a.nameLength = b.length()-a.nameOffset;
            a.prefixLength = 0;
            a.namespace = XmlNamespace.unknownNamespace;
        }
        // Written unconditionally; with width 16000 the value text is "16000", length 5.
        if (element.attributes[element.attributeCount]==null) element.attributes[element.attributeCount] = element.newAttribute();
        a = element.attributes[element.attributeCount];
        element.attributeCount++;
        a.kind = 0;
        b = element.buf;
        a.valueOffset = b.length();
        b.append(this.windowWidth);
        a.valueLength = b.length()-a.valueOffset;
        a.nameOffset = b.length();
        b.append("windowWidth");
        a.nameLength = b.length()-a.nameOffset;
        a.prefixLength = 0;
        a.namespace = XmlNamespace.unknownNamespace;
        // Written unconditionally, like windowWidth.
        if (element.attributes[element.attributeCount]==null) element.attributes[element.attributeCount] = element.newAttribute();
        a = element.attributes[element.attributeCount];
        element.attributeCount++;
        a.kind = 0;
        b = element.buf;
        a.valueOffset = b.length();
        b.append(this.windowHeight);
        a.valueLength = b.length()-a.valueOffset;
        a.nameOffset = b.length();
        b.append("windowHeight");
        a.nameLength = b.length()-a.nameOffset;
        a.prefixLength = 0;
        a.namespace = XmlNamespace.unknownNamespace;
        if (this.writeTabRatio) {
            if (element.attributes[element.attributeCount]==null) element.attributes[element.attributeCount] = element.newAttribute();
            a = element.attributes[element.attributeCount];
            element.attributeCount++;
            a.kind = 0;
            b = element.buf;
            a.valueOffset = b.length();
            b.append(this.tabRatio);
            a.valueLength = b.length()-a.valueOffset;
            a.nameOffset = b.length();
            b.append("tabRatio");
            a.nameLength = b.length()-a.nameOffset;
            a.prefixLength = 0;
            a.namespace = XmlNamespace.unknownNamespace;
        }
        // Always written, even when the value is 0.
        if (element.attributes[element.attributeCount]==null) element.attributes[element.attributeCount] = element.newAttribute();
        a = element.attributes[element.attributeCount];
        element.attributeCount++;
        a.kind = 0;
        b = element.buf;
        a.valueOffset = b.length();
        b.append(this.activeSheetId);
        a.valueLength = b.length()-a.valueOffset;
        a.nameOffset = b.length();
        b.append("activeSheetId");
        a.nameLength = b.length()-a.nameOffset;
        a.prefixLength = 0;
        a.namespace = XmlNamespace.unknownNamespace;
        if (this.writeShowFormulaBar) {
            if (element.attributes[element.attributeCount]==null) element.attributes[element.attributeCount] = element.newAttribute();
            a = element.attributes[element.attributeCount];
            element.attributeCount++;
            a.kind = 0;
            b = element.buf;
            a.valueOffset = b.length();
            b.append(this.showFormulaBar);
            a.valueLength = b.length()-a.valueOffset;
            a.nameOffset = b.length();
            b.append("showFormulaBar");
            a.nameLength = b.length()-a.nameOffset;
            a.prefixLength = 0;
            a.namespace = XmlNamespace.unknownNamespace;
        }
        if (this.writeShowStatusbar) {
            if (element.attributes[element.attributeCount]==null) element.attributes[element.attributeCount] = element.newAttribute();
            a = element.attributes[element.attributeCount];
            element.attributeCount++;
            a.kind = 0;
            b = element.buf;
            a.valueOffset = b.length();
            b.append(this.showStatusbar);
            a.valueLength = b.length()-a.valueOffset;
            a.nameOffset = b.length();
            b.append("showStatusbar");
            a.nameLength = b.length()-a.nameOffset;
            a.prefixLength = 0;
            a.namespace = XmlNamespace.unknownNamespace;
        }
        if (this.writeShowComments) {
            if (element.attributes[element.attributeCount]==null) element.attributes[element.attributeCount] = element.newAttribute();
            a = element.attributes[element.attributeCount];
            element.attributeCount++;
            a.kind = 0;
            b = element.buf;
            a.valueOffset = b.length();
            // The enumeration table writes the text for the index straight into the buffer, and
            // valueLength is measured from how much the buffer grew, so the table alone decides
            // the text.
            transform.showCommentsEnumeration.unmapEnumeration(b, this.showComments);
            a.valueLength = b.length()-a.valueOffset;
            a.nameOffset = b.length();
            b.append("showComments");
            a.nameLength = b.length()-a.nameOffset;
            a.prefixLength = 0;
            a.namespace = XmlNamespace.unknownNamespace;
        }
        if (this.writeShowObjects) {
            if (element.attributes[element.attributeCount]==null) element.attributes[element.attributeCount] = element.newAttribute();
            a = element.attributes[element.attributeCount];
            element.attributeCount++;
            a.kind = 0;
            b = element.buf;
            a.valueOffset = b.length();
            // Same pattern as showComments, using the objects enumeration table.
            transform.showObjectsEnumeration.unmapEnumeration(b, this.showObjects);
            a.valueLength = b.length()-a.valueOffset;
            a.nameOffset = b.length();
            b.append("showObjects");
            a.nameLength = b.length()-a.nameOffset;
            a.prefixLength = 0;
            a.namespace = XmlNamespace.unknownNamespace;
        }
    }

    /**
     * Makes a shallow field-by-field copy and clears streamContext, so the copy is not tied to the
     * original's cursor until sendEvent runs on it.
     */
    @Override
    public final Object clone () {
        try {
            WorkbookView3 object = (WorkbookView3)super.clone();
            object.streamContext = null;
            return object;
        } catch (CloneNotSupportedException cnse) {
            // The class implements Cloneable, so super.clone does not throw this exception here.
            throw new Error("Can't happen???");
        }
    }

    /**
     * Sets no variables from the cursor.
     */
    @Override
    public void setVariables (XmlCursor cursor) throws IOException {
    }

    /**
     * Records the cursor for later use by unbind and resolveRef. It then sends the start event to
     * the spreadsheet handler if one is registered, or to the cursor's generic handler if not.
     */
    @Override
    public final void sendEvent (XmlCursor cursor) throws IOException {
        streamContext = cursor;
        ParseState current = cursor.levels[cursor.elementLevel];
        ElementEventListener handler = cursor.getEventHandler(XmlNamespace.openxml_spreadsheet);
        if (handler!=null) {
            ((SpreadsheetEventHandler)handler).handle(current.elementId, current.element, this);
            // Stores the handler on the current level only when the spreadsheet handler took the
            // event.
            current.namespaceHandler = handler;
        }
        else {
            cursor.eventHandler.startElement(current.element);
        }
    }

    /**
     * Uses the same handler choice as sendEvent to end the element, but reads the cursor passed
     * in, not streamContext.
     */
    @Override
    public final void sendEndEvent (XmlCursor cursor) throws IOException {
        ParseState current = cursor.levels[cursor.elementLevel];
        ElementEventListener handler = cursor.getEventHandler(XmlNamespace.openxml_spreadsheet);
        if (handler!=null) {
            ((SpreadsheetEventHandler)handler).endWorkbookView3(current.elementId, current.element);
        }
        else {
            cursor.eventHandler.endElement(current.element);
        }
    }

    /**
     * Makes the cursor saved by sendEvent active again and always returns false. The arguments are
     * not read, and a null streamContext throws NullPointerException.
     */
    @Override
    public boolean resolveRef (XmlCursor cursor, int cursorState, StreamState context) throws IOException {
        XmlCursor nextCursor = streamContext;
        boolean pending = false;
        streamContext = nextCursor;
        streamContext.makeActive();
        return pending;
    }

    /**
     * Returns 0 when the enclosing level's element is empty or no next element is read. Otherwise
     * it loops through the level's elementState until an event type of 0 or more is set.
     */
    @Override
    public final int moveNextChild (XmlCursor cursor) throws IOException {
        ParseState current = cursor.levels[cursor.elementLevel];
        // Checks the level below the current one, so this method relies on elementLevel being at
        // least 1.
        if (cursor.levels[cursor.elementLevel-1].element.elementEmpty) return 0;
        ElementInfo next = cursor.readElementWithMC(transform, false, 17612, 17613, 17614);
        if (next==null) return 0;
        int eventType = -1;
        current.inPreorder = false;
        // Each continue runs the switch again with a replaced element or a changed state, and the
        // loop ends only when eventType is set.
        while (eventType<0) {
            switch (current.elementState) {
            // In state 0 no child is expected: each real element goes to invalidElement, whose
            // result becomes the next candidate. Only NOELEMENT ends the loop, with 0.
            case 0:
                if (next!=ElementInfo.NOELEMENT) {
                    next = cursor.invalidElement(next, 17612, 17613, 17614);
                    continue;
                }
                else {
                    eventType = 0;
                }
                break;
            // Sets up recovery, then falls through into the checks for states 2 and 3.
            case 1:
                current.recoveryState = 2;
                current.recoveryIndex = 0;
            case 2:
            case 3:
                // An element whose kind is not 2003 restores elementIndex from saveCount2 and
                // drops to state 0. From there the element is handled as invalid, and the method
                // ends with 0 once NOELEMENT is reached.
                if (next.elementKind!=2003) {
                    current.elementIndex = current.saveCount2;
                    current.elementState = 0;
                    continue;
                }
                else if (next==ElementInfo.NOELEMENT) {
                    // Logs a warning when the element ended early and flags the scrub context as
                    // holding invalid XML, if each is present.
                    if (cursor.hasLogger()) cursor.getLogger().logWarning("The element '"+cursor.getFullPath()+"' ended invalidly");
                    if (cursor.hasScrubContext()) cursor.getScrubContext().hasInvalidXML = true;
                    current.elementState = 0;
                    continue;
                }
                else if (next.elementKind!=2003) {
                    next = cursor.invalidElement(next, 17612, 17613, 17614);
                    continue;
                }
                else if (!next.qualified) {
                    next = cursor.invalidElement(next, 17612, 17613, 17614);
                    continue;
                }
                else {
                    current.elementState = 0;
                    eventType = cursor.setupElement(2003, transform.extensionListType);
                }
                break;
            // Any unknown state is reset to 0, so the next pass treats the element under state 0's
            // rules.
            default:
                cursor.levels[cursor.elementLevel].elementState = 0;
            }
        }
        return eventType;
    }


}
