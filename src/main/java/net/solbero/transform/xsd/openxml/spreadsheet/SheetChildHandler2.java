/*
 * Holds the state of one spreadsheet element that has no attributes of its own; moveNextChild
 * walks its children with a small state machine. sendEvent stores the cursor in context and
 * reports the element to the spreadsheet or generic handler. unbind and write rewrite the element
 * with only its name and prefix, because beginWrite clears every attribute. The machine's state,
 * index and saved count live in the cursor's ParseState for the current level, so they persist
 * between calls while this object keeps no data per child.
 */
package net.solbero.transform.xsd.openxml.spreadsheet;

import java.io.IOException;

import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

/**
 * Cursor state for one child element of a sheet part: it steps through a content model of repeated
 * elements of kind 3424. Each is set up with transform.ddeItemType, and any other element is
 * passed to invalidElement.
 */
public final class SheetChildHandler2 implements Cloneable, net.solbero.core.xml.CursorState {
    /**
     * Passed to readElementWithMC and used for ddeItemType when a child is set up; it is null with
     * the no-argument constructor.
     */
    final MsooxSpreadsheetTransform transform;

    public SheetChildHandler2(MsooxSpreadsheetTransform t) {
        transform = t;
    }

    public SheetChildHandler2() {
        transform = null;
    }

    /**
     * Reported by isModified; no method here changes it.
     */
    public boolean modified;

    /**
     * Gates unbind: unbind does nothing unless this is true, and it clears the flag when it runs.
     */
    public boolean pendingUnbind;

    @Override
    public final void readData(XmlCursor cursor) throws IOException {
        // Clearing the flag makes a following unbind do nothing.
        pendingUnbind = false;
    }

    private boolean initialized = false;

/**
* Returns true if this handler has been modified
**/
@Override
public boolean isModified() {
    return modified;
}

/**
 * Rewrites the element in place, since the saved and written element are the same ElementInfo; the
 * buffer is protected before beginWrite changes the element.
 */
@Override
public final void unbind() throws IOException {
    if (!pendingUnbind) return;
    pendingUnbind = false;
    XmlCursor cursor = context;
    ElementInfo saveElement = cursor.levels[cursor.elementLevel].element;
    ElementInfo writeElement = cursor.levels[cursor.elementLevel].element;
    cursor.protectBuffer(saveElement.buf);
    beginWrite(cursor, writeElement, saveElement);
}

/**
 * Rebuilds the element name at offset 0 and appends a prefix only when the namespace object is not
 * the element's default. Example: with an empty buffer after reset, a 5-character name and prefix
 * "x" give elementLength 5 and prefixOffset 5.
 */
@Override
public final void write(TransformLookup lookup, final NamespaceResolver defaultNamespace, XmlNamespace elementNamespace, String buf, ElementInfo writeElement) throws IOException {
    writeElement.reset();
    writeElement.elementOffset = 0;
    int elementOffset = 0;
    writeElement.buf.append(buf);
    int elementLength = writeElement.buf.length() - elementOffset;
    writeElement.elementLength = elementLength;

    // Write the element's namespace prefix unless it is the default namespace
    int prefixOffset, prefixLength;
    writeElement.elementNamespace = elementNamespace;
    if (writeElement.elementNamespace == writeElement.defaultNamespace)
        writeElement.prefixLength = prefixLength = 0;
    else {
        String prefix = writeElement.mapNamespace(writeElement.elementNamespace, defaultNamespace);
        writeElement.prefixOffset = prefixOffset = writeElement.buf.length();
        writeElement.buf.append(prefix);
        writeElement.prefixLength = prefixLength = writeElement.buf.length() - prefixOffset;
    }
    beginWrite(lookup, defaultNamespace, writeElement);
}

/**
 * Marks the element modified and drops every attribute by setting attributeCount to 0. No
 * attribute text is appended, so the result has only its name and prefix.
 */
public final void beginWrite(TransformLookup lookup, final NamespaceResolver defaultNamespace, ElementInfo writeElement) throws IOException {
    writeElement.modified = true;
    String buf = null;
    writeElement.attributeCount = 0;
}

/**
 * Field-by-field copy with context cleared, so the copy gets a cursor only from its own sendEvent.
 * Object.clone cannot throw here because the class implements Cloneable.
 */
@Override
public final Object clone() {
    try {
        SheetChildHandler2 cs = (SheetChildHandler2) super.clone();
        cs.context = null;
        return cs;
    }
    catch (java.lang.CloneNotSupportedException e) {
        throw new Error("Can't happen???");
    }
}

@Override
public void setVariables(XmlCursor cursor) throws IOException {
}

/**
 * Stores the cursor that unbind and resolveRef later read. It hands this object to the spreadsheet
 * handler and records that handler on the level, or it sends a generic start event when no such
 * handler exists.
 */
@Override
public final void sendEvent(XmlCursor cursor) throws IOException {
    context = cursor;
    ParseState currentLevel = cursor.levels[cursor.elementLevel];
    ElementEventListener handler = cursor.getEventHandler(XmlNamespace.openxml_spreadsheet);
    if (handler != null) {
        ((SpreadsheetEventHandler) handler).handle(currentLevel.elementId, currentLevel.element, this);
        currentLevel.namespaceHandler = handler;
    }
    else {
        cursor.eventHandler.startElement(currentLevel.element);
    }
}

/**
 * Reports the element end to the same kind of handler that sendEvent chose.
 */
@Override
public final void sendEndEvent(XmlCursor cursor) throws IOException {
    ParseState currentLevel = cursor.levels[cursor.elementLevel];
    ElementEventListener handler = cursor.getEventHandler(XmlNamespace.openxml_spreadsheet);
    if (handler != null) {
        ((SpreadsheetEventHandler) handler).endSheetChildHandler2(currentLevel.elementId, currentLevel.element);
    }
    else {
        cursor.eventHandler.endElement(currentLevel.element);
    }
}

public XmlCursor context;

/**
 * Reactivates the cursor stored by sendEvent and always returns false.
 */
@Override
public boolean resolveRef(XmlCursor cursor, int index, StreamState mark) throws IOException {
    XmlCursor saveContext = context;
    boolean resolved = false;
    context = saveContext;
    context.makeActive();
    return resolved;
}

/**
 * Returns the state number from setupElement for the next accepted child, or 0 when the content is
 * done. The next element comes from readElementWithMC with three fixed ids, the same ids that
 * invalidElement receives; a null result returns 0 without running the loop. The loop repeats
 * until nextState is not negative.
 */
@Override
public final int moveNextChild(XmlCursor cursor) throws IOException {
     ParseState currentLevel;
    currentLevel = cursor.levels[cursor.elementLevel];
    // Is the parent element empty?
    if (cursor.levels[cursor.elementLevel - 1].element.elementEmpty) return 0;
    // Reading here consumes the element before the state machine decides whether it is accepted.
    ElementInfo nextElement = cursor.readElementWithMC(transform, false, 17612, 17613, 17614);
    if (nextElement == null) return 0;
    int nextState = -1;
    currentLevel.inPreorder = false;
    // Step through the content model until a child element is set up or the content ends
    while (nextState < 0) {
        switch (currentLevel.elementState) {
        case 0:
            //Elements completed
            if (nextElement != ElementInfo.NOELEMENT) {
                    nextElement = cursor.invalidElement(nextElement, 17612, 17613, 17614);
                    continue;
            }
            nextState = 0;
            continue;
        case 1:
            // State 1 records a recovery target of state 2 at index 0, then enters state 5 through
            // the same path as states 2 and 3.
            currentLevel.recoveryState = 2;
            currentLevel.recoveryIndex = 0;
            break;
        case 2:
        case 3:
            break;
        case 4:
            // State 4 follows a child that was set up on the previous call; it counts that child
            // and falls into state 5 to test the next element. Example: on the third call, after
            // two children, elementIndex goes from 1 to 2.
            currentLevel.elementIndex++;
        case 5:
                switch (nextElement.elementKind) {
                case 3424:
                    if (nextElement == ElementInfo.NOELEMENT) {
                        if (cursor.hasLogger())
                            cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                        if (cursor.hasScrubContext())
                            cursor.getScrubContext().hasInvalidXML = true;
                        currentLevel.elementState = 0;
                        continue;
                    }

                        if (nextElement.elementKind != 3424) {
                        nextElement = cursor.invalidElement(nextElement, 17612, 17613, 17614);
                        continue;
                    }

                        // Only a namespace-qualified child is accepted; an unqualified one goes to
                        // invalidElement.
                        if (!nextElement.qualified) {
                        nextElement = cursor.invalidElement(nextElement, 17612, 17613, 17614);
                        continue;
                    }
                    // State 4 is stored before setupElement, so the next call counts this child
                    // first.
                    currentLevel.elementState = 4;
                    nextState = cursor.setupElement(3424, transform.ddeItemType);
                    continue;
                default:
                    // Any other kind ends the sequence: elementIndex goes back to saveCount2, the
                    // value saved on entry to state 5, and state 0 then treats the element as
                    // invalid or as the end.
                    currentLevel.elementIndex = currentLevel.saveCount2;
                    currentLevel.elementState = 0;
                    continue;
                }
        default:
            // Any other state is treated as finished content.
            currentLevel.elementState = 0;
            continue;
        }
    // This point is reached only by the break in states 1 to 3; every other branch continues the
    // loop first. It saves the index, zeroes it and enters state 5.
    currentLevel.saveCount2 = currentLevel.elementIndex;
    currentLevel.elementIndex = 0;
    currentLevel.elementState = 5;
    }
    return nextState;
}
}
