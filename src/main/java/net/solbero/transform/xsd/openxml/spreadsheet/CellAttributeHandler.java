/*
 * Holds the three optional attributes of one spreadsheet cell element and writes them back into an
 * ElementInfo buffer: a reference string, a cell type kept as an enumeration index, and a long
 * value-metadata number, each paired with a has-flag. sendEvent binds the handler to a cursor and
 * passes the element either to the spreadsheet namespace event handler or, when there is none, to
 * the cursor's plain event handler. unbind and resolveRef later rely on that stored cursor. write
 * rebuilds an element from scratch (name, optional prefix, attributes), while unbind rewrites only
 * the attributes of the element at the cursor's current level. moveNextChild checks the child
 * sequence, which accepts one optional child of kind 2111, typed by the shared ST_Xstring type,
 * before the end tag.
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

public final class CellAttributeHandler implements Cloneable, CursorState {

    /**
     * Supplies cellTypeEnum for the t attribute and caches xstringType for moveNextChild. It is
     * null after the no-argument constructor, so that instance must neither write a flagged cell
     * type nor move to a child.
     */
    final MsooxSpreadsheetTransform transform;
    private boolean initialized = false;

    /**
     * Written as attribute r only when hasCellReference is set; a null reference with the flag set
     * still yields r, with an empty value.
     */
    public String cellReference;
    public boolean hasCellReference;

    /**
     * Turned into text by transform.cellTypeEnum.unmapEnumeration and written as attribute t when
     * hasCellType is set.
     */
    public int cellType;
    public boolean hasCellType;

    /**
     * Appended in decimal as attribute vm when hasValueMetadata is set; for example, 5 becomes the
     * one-character value 5.
     */
    public long valueMetadata;
    public boolean hasValueMetadata;

    /**
     * Cursor saved by sendEvent for unbind and resolveRef; clone clears it, so a copy needs its
     * own sendEvent first.
     */
    public XmlCursor context;
    /**
     * Gates unbind: only while true does unbind rewrite the attributes, and both readData and
     * unbind clear it.
     */
    public boolean pending;
    public boolean modified;

    public CellAttributeHandler (MsooxSpreadsheetTransform transform) {
        this.transform = transform;
    }

    public CellAttributeHandler () {
        this.transform = null;
    }

    @Override
    public final void readData (XmlCursor cursor) throws IOException {

        // No attribute text is read here; after this call unbind does nothing until pending is set
        // again.
        this.pending = false;

    }

    @Override
    public boolean isModified () { return this.modified; }

    @Override
    public final void unbind () throws IOException {

        if (!this.pending)
            return;

        // Cleared before writing, so a second unbind is a no-op even if writeAttributes throws.
        this.pending = false;

        XmlCursor    cursor = this.context;

        ElementInfo  element = cursor.levels [cursor.elementLevel].element;

        cursor.protectBuffer (element.buf);

        // The cursor serves as the lookup and the element as its own namespace resolver; unlike
        // write, the name and prefix already in the buffer are kept, and the new attribute text is
        // appended after them.
        writeAttributes (cursor, element, element);

    }

    @Override
    public final void write (TransformLookup    lookup,
                             NamespaceResolver  resolver,
                             XmlNamespace elementNamespace,
                             String name,
                             ElementInfo element) throws IOException {

        element.reset ();

        // The name is taken to start at offset 0, so elementLength is the buffer length right
        // after appending it.
        element.elementOffset = 0;
        element.buf.append (name);
        element.elementLength = element.buf.length ();

        element.elementNamespace = elementNamespace;

        // This is an identity comparison; for any other namespace, the prefix from mapNamespace is
        // appended right after the name and located by its own offset and length.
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

        // Attribute text follows the name and prefix in the same buffer.
        writeAttributes (lookup, resolver, element);

    }

    /**
     * Rebuilds the attribute list from the has-flags in the fixed order r, t, vm, so
     * attributeCount ends between 0 and 3. For each attribute the value text is appended before
     * the name, and both are recorded as an offset and length into element.buf. Existing
     * AttributeInfo slots are reused, and a new one is made only where a slot is still null.
     * Example: with buffer length 1 and cellReference A1, the value gets offset 1 and length 2,
     * and the name r gets offset 3 and length 1.
     */
    public final void writeAttributes (TransformLookup    lookup,
                                       NamespaceResolver  resolver,
                                       ElementInfo element) throws IOException {

        element          .modified            = true;
        Object context = null;

        AttributeInfo  attr = null;

        // Resetting the count drops earlier attributes from the list while their slot objects stay
        // for reuse.
        element.attributeCount = 0;

        if (this.hasCellReference) {

            // Setup attribute information

            if (element.attributes [element.attributeCount] == null)
                element.attributes [element.attributeCount] =
                    element.newAttribute ();

            attr = element.attributes [element.attributeCount];
            element.attributeCount++;

            attr.kind           = 0;

            StringBuffer buf = element.buf;

            attr.valueOffset = buf.length ();

            if ((this.cellReference != null))
                buf.append (this.cellReference);

            attr.valueLength = buf.length () - attr.valueOffset;

            attr.nameOffset   = buf.length ();
            buf.append ("r");
            attr.nameLength   = buf.length () - attr.nameOffset;

            // Attributes are unprefixed, so no prefix text is appended and the namespace is left
            // as unknownNamespace.
            attr.prefixLength = 0;
            attr.namespace =
                XmlNamespace.unknownNamespace;
        }

        if (this.hasCellType) {

            // Setup attribute information

            if (element.attributes [element.attributeCount] == null)
                element.attributes [element.attributeCount] =
                    element.newAttribute ();

            attr = element.attributes [element.attributeCount];
            element.attributeCount++;

            attr.kind           = 0;

            StringBuffer buf = element.buf;

            attr.valueOffset = buf.length ();

            // The enumeration writes the text for the stored index straight into the buffer, so
            // the value length is measured afterwards.
            transform.cellTypeEnum
                .unmapEnumeration (buf, this.cellType);

            attr.valueLength = buf.length () - attr.valueOffset;

            attr.nameOffset   = buf.length ();
            buf.append ("t");
            attr.nameLength   = buf.length () - attr.nameOffset;

            attr.prefixLength = 0;
            attr.namespace =
                XmlNamespace.unknownNamespace;
        }

        if (this.hasValueMetadata) {

            // Setup attribute information

            if (element.attributes [element.attributeCount] == null)
                element.attributes [element.attributeCount] =
                    element.newAttribute ();

            attr = element.attributes [element.attributeCount];
            element.attributeCount++;

            attr.kind           = 0;

            StringBuffer buf = element.buf;

            attr.valueOffset = buf.length ();

            // StringBuffer.append(long) writes decimal digits, with a leading minus for negative
            // numbers.
            buf.append (this.valueMetadata);

            attr.valueLength = buf.length () - attr.valueOffset;

            attr.nameOffset   = buf.length ();
            buf.append ("vm");
            attr.nameLength   = buf.length () - attr.nameOffset;

            attr.prefixLength = 0;
            attr.namespace =
                XmlNamespace.unknownNamespace;
        }

    }

    @Override
    public final Object clone () {

        try {
            // Shallow copy, so field values are shared with the original; only the bound cursor is
            // dropped.
            CellAttributeHandler clone =
                (CellAttributeHandler)super.clone ();
            clone.context = null;
            return clone;
        } catch (CloneNotSupportedException e) {
            // The class implements Cloneable, so super.clone does not throw; the catch is needed
            // only because the exception is checked.
            throw new Error ("Can't happen???");
        }

    }

    @Override
    public void setVariables (XmlCursor cursor)
        throws IOException {

    }

    @Override
    public final void sendEvent (XmlCursor context) throws IOException {

        // Stored so that later unbind and resolveRef calls work on this cursor.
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

        // Picks the handler by the same namespace lookup as sendEvent, so the end event goes to
        // the same kind of receiver as the start.
        ElementEventListener eventHandler =
            cursor.getEventHandler (XmlNamespace.openxml_spreadsheet);

        // Notify the namespace handler if there is one.
        if (eventHandler != null) {

            ((SpreadsheetEventHandler)
             eventHandler).endCellAttributeHandler (level.elementId, level.element);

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

        // If the element one level up is empty there is nothing to read, so 0 is returned at once.
        if (cursor.levels [cursor.elementLevel - 1].element.elementEmpty)
            return 0;

        // The same three codes passed here are passed to every invalidElement call below.
        ElementInfo  element =
            cursor.readElementWithMC
                (transform,
                 false,
                 17612,
                 17613,
                 17614);
        // A null read also ends the method with 0.
        if (element == null)
            return 0;

        // Don't allow the parser to be cleared because we need to recover
        // from errors.
        level.inPreorder = false;

        // Repeats until result is 0 or more; invalidElement supplies a replacement element, and
        // state changes simply re-run the switch.
        while (result < 0) {

            switch (level.elementState) {

            // State 0 accepts only the end of the element: anything else goes to invalidElement
            // and the replacement is tested again, while ElementInfo.NOELEMENT yields 0.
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

                // State 1 records recovery state 2 and index 0 before the child test below; states
                // 2 and 3 go straight to that test.
                level.recoveryState           = 2;
                level.recoveryIndex           = 0;
                break;

            case 2:
            case 3:

                break;

            default:

                // Any other state value falls back to state 0.
                cursor.levels [cursor.elementLevel].elementState = 0;
                continue;

            }

            // A child of another kind makes the single child optional: elementIndex is restored
            // from saveCount2, and state 0 then decides whether the element ends or is invalid.
            if (element.elementKind != 2111) {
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

            if (element.elementKind != 2111) {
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

            // After the accepted child, only the end tag is valid.
            level.elementState = 0;

            // The foreign type is looked up once and cached on the transform, so later calls with
            // the same transform reuse it.
            if (this.transform.xstringType == null)
                this.transform.xstringType =
                    cursor.getForeignType ("http://schemas.openxmlformats.org/officeDocument/2006/sharedTypes",
                                           "ST_Xstring");

            // Sets up the child as kind 2111 with that type; a returned value of 0 or more ends
            // the loop.
            result =
                cursor.setupElement (2111,
                                     this.transform.xstringType);

        }

        return result;

    }

}

//===========================================================================
