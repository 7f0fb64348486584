/*
 * Holds the attributes of a sort-state element (column-sort and case-sensitive flags, a sort
 * method index and a ref string) and writes them into an ElementInfo buffer. sendEvent stores the
 * cursor and routes the element to the spreadsheet namespace handler or to the plain event
 * handler; unbind and resolveRef depend on that stored cursor. write rebuilds the whole element,
 * while unbind rewrites only its attributes. moveNextChild enforces the child order: up to 64
 * elements of kind 2091, then one optional element of kind 2003, then the end tag.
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

//===========================================================================

public final class SortStateHandler implements Cloneable, CursorState {

    /**
     * Supplies sortMethodEnum for writing and the sortCondition and extensionListType types for
     * children. It is null after the no-argument constructor, so that instance must not write a
     * flagged sort method or move to a child.
     */
    final MsooxSpreadsheetTransform transform;
    private boolean initialized = false;

    /**
     * Written as attribute columnSort only when hasColumnSort is set.
     */
    public boolean columnSort;
    public boolean hasColumnSort;

    /**
     * Written as attribute caseSensitive only when hasCaseSensitive is set.
     */
    public boolean caseSensitive;
    public boolean hasCaseSensitive;

    /**
     * Turned into text by transform.sortMethodEnum and written only when hasSortMethod is set.
     */
    public int sortMethod;
    public boolean hasSortMethod;

    /**
     * Has no has-flag: attribute ref is written on every call, with an empty value when ref is
     * null.
     */
    public String ref;

    /**
     * Cursor saved by sendEvent for unbind and resolveRef; clone clears it.
     */
    public XmlCursor context;
    public boolean pending;
    public boolean modified;

    public SortStateHandler (MsooxSpreadsheetTransform transform) {
        this.transform = transform;
    }

    public SortStateHandler () {
        this.transform = null;
    }

    @Override
    public final void readData (XmlCursor cursor) throws IOException {

        // After a read, unbind does nothing until pending is set again.
        this.pending = false;

    }

    @Override
    public boolean isModified () { return this.modified; }

    @Override
    public final void unbind () throws IOException {

        if (!this.pending)
            return;

        // Cleared before writing, so a repeated unbind is a no-op.
        this.pending = false;

        XmlCursor    cursor = this.context;

        ElementInfo  element = cursor.levels [cursor.elementLevel].element;

        cursor.protectBuffer (element.buf);

        // Keeps the name and prefix already in the buffer and appends fresh attribute text after
        // them, with the cursor acting as lookup and the element as resolver.
        writeAttributes (cursor, element, element);

    }

    @Override
    public final void write (TransformLookup    lookup,
                             NamespaceResolver  resolver,
                             XmlNamespace elementNamespace,
                             String name,
                             ElementInfo element) throws IOException {

        element.reset ();

        // The name starts at offset 0, the prefix follows when the namespace is not the default,
        // and the attributes come last.
        element.elementOffset = 0;
        element.buf.append (name);
        element.elementLength = element.buf.length ();

        element.elementNamespace = elementNamespace;

        if (element.elementNamespace == element.defaultNamespace) {
            // Namespace is default namespace.  No prefix.
            element.prefixLength = 0;
        } else {
            // Normal namespace with prefix.
            String prefix = element.mapNamespace (element.elementNamespace,
                                                  resolver);
            element.prefixOffset = element.buf.length ();
            element.buf.append (prefix);
            element.prefixLength = element.buf.length () -
                element.prefixOffset;
        }

        writeAttributes (lookup, resolver, element);

    }

    /**
     * Rebuilds the attribute list in the fixed order columnSort, caseSensitive, sortMethod, ref.
     * The first three depend on their flags, so attributeCount ends between 1 and 4. Each value is
     * appended before its name, and both are recorded as offset and length. Example: with buffer
     * length 9 and only columnSort set to true, the value gets offset 9 and length 4, the name
     * gets offset 13 and length 10, and ref follows from offset 23.
     */
    public final void writeAttributes (TransformLookup    lookup,
                                       NamespaceResolver  resolver,
                                       ElementInfo element) throws IOException {

        element          .modified            = true;
        Object context = null;

        AttributeInfo  attr = null;

        // Resetting the count drops earlier attributes while keeping their slot objects for reuse.
        element.attributeCount = 0;

        if (this.hasColumnSort) {

            // Setup attribute information

            if (element.attributes [element.attributeCount] == null)
                element.attributes [element.attributeCount] =
                    element.newAttribute ();

            attr = element.attributes [element.attributeCount];
            element.attributeCount++;

            attr.kind           = 0;

            StringBuffer buf = element.buf;

            attr.valueOffset = buf.length ();

            // StringBuffer.append(boolean) writes the text true or false.
            buf.append (this.columnSort);

            attr.valueLength = buf.length () - attr.valueOffset;

            attr.nameOffset   = buf.length ();
            buf.append ("columnSort");
            attr.nameLength   = buf.length () - attr.nameOffset;

            attr.prefixLength = 0;
            attr.namespace =
                XmlNamespace.unknownNamespace;
        }

        if (this.hasCaseSensitive) {

            // Setup attribute information

            if (element.attributes [element.attributeCount] == null)
                element.attributes [element.attributeCount] =
                    element.newAttribute ();

            attr = element.attributes [element.attributeCount];
            element.attributeCount++;

            attr.kind           = 0;

            StringBuffer buf = element.buf;

            attr.valueOffset = buf.length ();

            buf.append (this.caseSensitive);

            attr.valueLength = buf.length () - attr.valueOffset;

            attr.nameOffset   = buf.length ();
            buf.append ("caseSensitive");
            attr.nameLength   = buf.length () - attr.nameOffset;

            attr.prefixLength = 0;
            attr.namespace =
                XmlNamespace.unknownNamespace;
        }

        if (this.hasSortMethod) {

            // Setup attribute information

            if (element.attributes [element.attributeCount] == null)
                element.attributes [element.attributeCount] =
                    element.newAttribute ();

            attr = element.attributes [element.attributeCount];
            element.attributeCount++;

            attr.kind           = 0;

            StringBuffer buf = element.buf;

            attr.valueOffset = buf.length ();

            // The enumeration writes the text for the index straight into the buffer, so the value
            // length is measured afterwards.
            transform.sortMethodEnum
                .unmapEnumeration (buf, this.sortMethod);

            attr.valueLength = buf.length () - attr.valueOffset;

            attr.nameOffset   = buf.length ();
            buf.append ("sortMethod");
            attr.nameLength   = buf.length () - attr.nameOffset;

            attr.prefixLength = 0;
            attr.namespace =
                XmlNamespace.unknownNamespace;
        }

        // Setup attribute information; ref is always written.

        if (element.attributes [element.attributeCount] == null)
            element.attributes [element.attributeCount] =
                element.newAttribute ();

        attr = element.attributes [element.attributeCount];
        element.attributeCount++;

        attr.kind           = 0;

        StringBuffer buf = element.buf;

        attr.valueOffset = buf.length ();

        // A null ref leaves valueLength at 0, but the ref name is still written.
        if ((this.ref != null))
            buf.append (this.ref);

        attr.valueLength = buf.length () - attr.valueOffset;

        attr.nameOffset   = buf.length ();
        buf.append ("ref");
        attr.nameLength   = buf.length () - attr.nameOffset;

        attr.prefixLength = 0;
        attr.namespace =
            XmlNamespace.unknownNamespace;

    }

    @Override
    public final Object clone () {

        try {
            SortStateHandler clone =
                (SortStateHandler)super.clone ();
            // Shallow copy with the bound cursor dropped, so the copy needs its own sendEvent
            // before unbind or resolveRef.
            clone.context = null;
            return clone;
        } catch (CloneNotSupportedException e) {
            // The class implements Cloneable, so super.clone does not throw; the catch exists only
            // because the exception is checked.
            throw new Error ("Can't happen???");
        }

    }

    @Override
    public void setVariables (XmlCursor cursor)
        throws IOException {

    }

    @Override
    public final void sendEvent (XmlCursor context) throws IOException {

        // Stored so that later unbind and resolveRef calls use this cursor.
        this.context                = context;

        ParseState   level       =
            context.levels [context.elementLevel];

        ElementEventListener eventHandler =
            context.getEventHandler (XmlNamespace.openxml_spreadsheet);

        // Without a namespace handler, just generate events.
        if (eventHandler != null) {

            ((SpreadsheetEventHandler)
             eventHandler).handle (level.elementId, level.element, this);
            level.namespaceHandler = eventHandler;

        } else {
            context.eventHandler.startElement (level.element);
        }

    }

    @Override
    public final void sendEndEvent (XmlCursor cursor) throws IOException {

        ParseState   level       =
            cursor.levels [cursor.elementLevel];

        // Uses the same namespace lookup as sendEvent, so start and end reach the same kind of
        // receiver.
        ElementEventListener eventHandler =
            cursor.getEventHandler (XmlNamespace.openxml_spreadsheet);

        // Notify the namespace handler if there is one.
        if (eventHandler != null) {

            ((SpreadsheetEventHandler)
             eventHandler).endSortStateHandler (level.elementId, level.element);

        } else {
            cursor.eventHandler.endElement (level.element);
        }

    }

    @Override
    public boolean resolveRef (XmlCursor cursor, int id, StreamState reference)
        throws IOException {

        boolean complete = false;

        this.context = this.context;
        // Reactivates the cursor saved by sendEvent and always returns false.
        this.context.makeActive ();

        return complete;

    }

    @Override
    public final int moveNextChild (XmlCursor cursor)
        throws IOException {

        int  result     = -1;

        ParseState   level   =
            cursor.levels [cursor.elementLevel];

        // An empty element one level up has no children, so the method ends at once with 0.
        if (cursor.levels [cursor.elementLevel - 1].element.elementEmpty)
            return 0;

        // The same three codes are passed to every invalidElement call below.
        ElementInfo  element =
            cursor.readElementWithMC
                (transform,
                 false,
                 17612,
                 17613,
                 17614);
        if (element == null)
            return 0;

        // Don't allow the parser to be cleared because we need to recover
        // from errors.
        level.inPreorder = false;

        // Repeats until result is 0 or more; state changes and replacement elements from
        // invalidElement just re-run the switch.
        while (result < 0) {

            switch (level.elementState) {

            // State 0 accepts only the end of the element: other elements go to invalidElement,
            // and ElementInfo.NOELEMENT yields 0.
            case 0:

                // Only the end of the element is valid here.
                if (element != ElementInfo.NOELEMENT) {
                    element =
                        cursor.invalidElement
                        (element,
                         17612,
                         17613,
                         17614);
                    continue;
                }

                result = 0;
                continue;

            case 1:

                // State 1 records recovery state 2 and index 0; like states 2 and 3, it then
                // breaks to the shared setup after the switch.
                level.recoveryState           = 2;
                level.recoveryIndex           = 0;
                break;

            case 2:
            case 3:

                break;

            case 4:

                // elementIndex counts accepted 2091 children. The first is accepted at index 0,
                // and each later call resumes in state 4 and adds 1. After the 64th acceptance,
                // the next call sees 64 and moves to state 6, where a 65th 2091 element fails the
                // 2003 test and is then rejected in state 0.
                level.elementIndex++;
                // fall through

            case 5:

                // At most 64 repetitions of element 2091.
                if (level.elementIndex == 64) {
                    // Leaving the repetition restores the elementIndex saved in saveCount2 when it
                    // began.
                    level.elementIndex    = level.saveCount2;
                    level.elementState    = 6;
                    continue;
                }

                // A child of another kind ends the repetition without error, so zero 2091 children
                // are allowed.
                if (element.elementKind != 2091) {
                    level.elementIndex    = level.saveCount2;
                    level.elementState    = 6;
                    continue;
                }

                if (element == ElementInfo.NOELEMENT) {
                    if (cursor.hasLogger ())
                        cursor.getLogger ().
                            logWarning ("The element '" + cursor.getFullPath () +
                                        "' ended invalidly");
                    if (cursor.hasScrubContext ())
                        cursor.getScrubContext ().hasInvalidXML = true;
                    level.elementState = 0;
                    continue;
                }

                if (element.elementKind != 2091) {
                    element =
                        cursor.invalidElement
                        (element,
                         17612,
                         17613,
                         17614);
                    continue;
                }

                if (! element.qualified) {
                    element =
                        cursor.invalidElement
                        (element,
                         17612,
                         17613,
                         17614);
                    continue;
                }

                // State 4 makes the next call count this child before testing the next one.
                level.elementState = 4;

                // Sets up the child as kind 2091 with the sortCondition type taken from the
                // transform.
                result =
                    cursor.setupElement (2091,
                                         this.transform.sortCondition);
                continue;

            case 6:

                // Any kind other than 2003 skips the optional extension list, and state 0 then
                // decides between end and invalid.
                if (element.elementKind != 2003) {
                    level.elementIndex    = level.saveCount2;
                    level.elementState    = 0;
                    continue;
                }

                if (element == ElementInfo.NOELEMENT) {
                    if (cursor.hasLogger ())
                        cursor.getLogger ().
                            logWarning ("The element '" + cursor.getFullPath () +
                                        "' ended invalidly");
                    if (cursor.hasScrubContext ())
                        cursor.getScrubContext ().hasInvalidXML = true;
                    level.elementState = 0;
                    continue;
                }

                if (element.elementKind != 2003) {
                    element =
                        cursor.invalidElement
                        (element,
                         17612,
                         17613,
                         17614);
                    continue;
                }

                if (! element.qualified) {
                    element =
                        cursor.invalidElement
                        (element,
                         17612,
                         17613,
                         17614);
                    continue;
                }

                // After the extension list, only the end tag is valid.
                level.elementState = 0;

                result =
                    cursor.setupElement (2003,
                                         this.transform.extensionListType);
                continue;

            default:

                // Any other state value falls back to state 0.
                cursor.levels [cursor.elementLevel].elementState = 0;
                continue;

            }

            // Shared path for states 1 to 3: the current elementIndex is saved in saveCount2, and
            // counting restarts at 0 in state 5.
            level.saveCount2   = level.elementIndex;
            level.elementIndex = 0;
            level.elementState = 5;

        }

        return result;

    }

}

//===========================================================================
