/*
 * Binds the attributes of one workbook-protection element between a streaming XML cursor's element
 * buffer and public typed fields, and routes the element's start and end events. sendEvent stores
 * the cursor, and readAttributes and unbind then work through that stored cursor, so sendEvent
 * must run first. readAttributes resets the fields, then decodes each recognised attribute (hex,
 * Base64, boolean, decimal long or plain text) into a value field and sets its matching has-flag.
 * writeAttributes goes the other way: it appends every flagged value and its name to an element
 * buffer and records their offsets. The parsed flag limits decoding to once per element until
 * readData or unbind clears it.
 */
package net.solbero.transform.xsd.openxml.spreadsheet;

import java.io.IOException;
import java.nio.ByteBuffer;
import net.solbero.core.xml.Base64Codec;
import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.HexCodec;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;
import net.solbero.core.xml.XsdBinding;

/**
 * Implements Cloneable so clone can use Object.clone; copies share the decoded ByteBuffer and
 * String references but start with no cursor.
 */
public final class WorkbookProtectionHandler implements Cloneable, CursorState {

    // Fields
    final MsooxSpreadsheetTransform transform;
    /**
     * True once the current element's attributes have been decoded; readAttributes returns early
     * while it is set, and unbind writes back only when it is set.
     */
    public boolean parsed;
    /**
     * Cleared by readAttributes and reported by isModified; nothing in this class sets it to true.
     */
    public boolean modified;
    /**
     * Guards initDefaults so the default booleans are bound only on the first reset of an
     * instance; a clone copies the flag as it stands.
     */
    private boolean defaultsInitialized = false;

    // Attribute Fields
    public ByteBuffer workbookPasswordBuffer;
    public boolean hasWorkbookPassword;
    public String workbookPasswordCharacterSet;
    public boolean hasWorkbookPasswordCharacterSet;
    public ByteBuffer revisionsPasswordBuffer;
    public boolean hasRevisionsPassword;
    public String revisionsPasswordCharacterSet;
    public boolean hasRevisionsPasswordCharacterSet;
    public boolean lockStructureValue;
    /**
     * The default* fields hold the values that reset copies into the three lock values, so a lock
     * attribute that is absent reads as false.
     */
    public boolean defaultLockStructure;
    public boolean hasLockStructure;
    public boolean lockWindowsValue;
    public boolean defaultLockWindows;
    public boolean hasLockWindows;
    public boolean lockRevisionValue;
    public boolean defaultLockRevision;
    public boolean hasLockRevision;
    public String revisionsAlgorithmName;
    public boolean hasRevisionsAlgorithmName;
    public ByteBuffer revisionsHashValueBuffer;
    public boolean hasRevisionsHashValue;
    public ByteBuffer revisionsSaltValueBuffer;
    public boolean hasRevisionsSaltValue;
    /**
     * Parsed as a signed decimal long; if Long.parseLong rejects the text, the flag stays false
     * and this field keeps its old value.
     */
    public long revisionsSpinCount;
    public boolean hasRevisionsSpinCount;
    public String workbookAlgorithmName;
    public boolean hasWorkbookAlgorithmName;
    public ByteBuffer workbookHashValueBuffer;
    public boolean hasWorkbookHashValue;
    public ByteBuffer workbookSaltValueBuffer;
    public boolean hasWorkbookSaltValue;
    public long workbookSpinCount;
    public boolean hasWorkbookSpinCount;

    // Constructors

    public WorkbookProtectionHandler(MsooxSpreadsheetTransform transform) {
        this.transform = transform;
    }

    /**
     * Leaves transform null, so readAttributes hands null to getElementAttributeIds.
     */
    public WorkbookProtectionHandler() {
        this.transform = null;
    }

    // Methods
    @Override
    public final void readData(XmlCursor parseState) throws IOException {

        // Only clears parsed, so the next readAttributes call decodes the element afresh; the
        // cursor argument is not used.
        parsed = false;
    }

    /**
     * Clears every has-flag and restores the three lock values to their defaults; this runs before
     * each decode so attributes missing from the new element don't carry over. The text, buffer
     * and spin-count fields keep their old values, but they are ignored while their flags are
     * false.
     */
    public final void reset(TransformLookup lookup) throws IOException {
        // The first call binds the defaults; later calls reuse them.
        if (!defaultsInitialized)
            initDefaults(lookup);

        // Set default values for attributes
        hasWorkbookPassword = false;
        hasWorkbookPasswordCharacterSet = false;
        hasRevisionsPassword = false;
        hasRevisionsPasswordCharacterSet = false;
        lockStructureValue = defaultLockStructure;
        hasLockStructure = false;
        lockWindowsValue = defaultLockWindows;
        hasLockWindows = false;
        lockRevisionValue = defaultLockRevision;
        hasLockRevision = false;
        hasRevisionsAlgorithmName = false;
        hasRevisionsHashValue = false;
        hasRevisionsSaltValue = false;
        hasRevisionsSpinCount = false;
        hasWorkbookAlgorithmName = false;
        hasWorkbookHashValue = false;
        hasWorkbookSaltValue = false;
        hasWorkbookSpinCount = false;

    }

    /**
     * Binds the literal "false" through the same XsdBinding.bindBoolean path used for attribute
     * values, so each default matches what that binder yields for "false". The lookup argument is
     * not used.
     */
    private void initDefaults(TransformLookup lookup) throws IOException {
        StringBuffer buf;
        buf = new StringBuffer("false");
        defaultLockStructure = XsdBinding.bindBoolean(buf, 0, buf.length());
        buf = new StringBuffer("false");
        defaultLockWindows = XsdBinding.bindBoolean(buf, 0, buf.length());
        buf = new StringBuffer("false");
        defaultLockRevision = XsdBinding.bindBoolean(buf, 0, buf.length());
        defaultsInitialized = true;
    }

    @Override
    public boolean isModified() {
        return modified;
    }

    /**
     * Decodes the current element's attributes into the fields, once per element. It relies on
     * this.parseState having been set by sendEvent, and passes that cursor to reset as the
     * TransformLookup.
     */
    public final void readAttributes() throws IOException {
        // Repeated calls for the same element do nothing, so changes a caller made to the fields
        // after the first decode are not overwritten.
        if (parsed)
            return;
        parsed = true;
        modified = false;
        // Reset all attributes to default values
        XmlCursor parseState = this.parseState;
        reset(parseState);

        // Each record points into a shared StringBuffer through valueOffset and valueLength rather
        // than holding its own string, so each value is cut out with substring or decoded in
        // place.
        ElementInfo elementInfo = parseState.getElementAttributeIds(transform);
        for (int i=0; i<elementInfo.attributeCount; i++)
        {
            ElementInfo.AttributeInfo rec = elementInfo.attributes[i];
            StringBuffer buf = rec.element.buf;
            int offset = rec.valueOffset;
            int len = rec.valueLength;

            // kind is the attribute id the cursor resolved. An id not listed here falls to default
            // and is dropped, so writeAttributes will not write it back.
            switch (rec.kind) {
                case 1576: // workbookPassword
                {
                    hasWorkbookPassword = true;
                    // Hex text becomes raw bytes; writeAttributes turns them back into text with
                    // HexCodec.encode.
                    workbookPasswordBuffer = HexCodec.decode(buf, offset, len);
                    break;
                }
                case 1577: // workbookPasswordCharacterSet
                {
                    hasWorkbookPasswordCharacterSet = true;
                    workbookPasswordCharacterSet = buf.substring(offset, offset+len);
                    break;
                }
                case 1578: // revisionsPassword
                {
                    hasRevisionsPassword = true;
                    revisionsPasswordBuffer = HexCodec.decode(buf, offset, len);
                    break;
                }
                case 1579: // revisionsPasswordCharacterSet
                {
                    hasRevisionsPasswordCharacterSet = true;
                    revisionsPasswordCharacterSet = buf.substring(offset, offset+len);
                    break;
                }
                case 1580: // lockStructure
                {
                    hasLockStructure = true;
                    // The flag is set even when the bound value equals the default, so the
                    // attribute is written back explicitly rather than left implied.
                    lockStructureValue = XsdBinding.bindBoolean(buf, offset, len);
                    break;
                }
                case 1581: // lockWindows
                {
                    hasLockWindows = true;
                    lockWindowsValue = XsdBinding.bindBoolean(buf, offset, len);
                    break;
                }
                case 1582: // lockRevision
                {
                    hasLockRevision = true;
                    lockRevisionValue = XsdBinding.bindBoolean(buf, offset, len);
                    break;
                }
                case 1583: // revisionsAlgorithmName
                {
                    hasRevisionsAlgorithmName = true;
                    revisionsAlgorithmName = buf.substring(offset, offset+len);
                    break;
                }
                case 1584: // revisionsHashValue
                {
                    hasRevisionsHashValue = true;
                    // Base64 text becomes raw bytes, the form that writeAttributes encodes back
                    // with Base64Codec.
                    revisionsHashValueBuffer = Base64Codec.decode(buf, offset, len);
                    break;
                }
                case 1585: // revisionsSaltValue
                {
                    hasRevisionsSaltValue = true;
                    revisionsSaltValueBuffer = Base64Codec.decode(buf, offset, len);
                    break;
                }
                case 1586: // revisionsSpinCount
                {
                    hasRevisionsSpinCount = true;
                    // Example: "100000" gives 100000 and the flag stays set. "1e5", or a number
                    // beyond the long range, throws NumberFormatException, which clears the flag
                    // so the attribute is left out on write instead of failing the read.
                    try {
                        revisionsSpinCount = Long.parseLong(buf.substring(offset, offset+len));
                    } catch (NumberFormatException e) {
                        hasRevisionsSpinCount = false;
                    }
                    break;
                }
                case 1587: // workbookAlgorithmName
                {
                    hasWorkbookAlgorithmName = true;
                    workbookAlgorithmName = buf.substring(offset, offset+len);
                    break;
                }
                case 1588: // workbookHashValue
                {
                    hasWorkbookHashValue = true;
                    workbookHashValueBuffer = Base64Codec.decode(buf, offset, len);
                    break;
                }
                case 1589: // workbookSaltValue
                {
                    hasWorkbookSaltValue = true;
                    workbookSaltValueBuffer = Base64Codec.decode(buf, offset, len);
                    break;
                }
                case 1590: // workbookSpinCount
                {
                    hasWorkbookSpinCount = true;
                    // Same rule as revisionsSpinCount: text that does not parse drops the
                    // attribute and leaves the old field value in place.
                    try {
                        workbookSpinCount = Long.parseLong(buf.substring(offset, offset+len));
                    } catch (NumberFormatException e) {
                        hasWorkbookSpinCount = false;
                    }
                    break;
                }
                default:
                    break;
            }
        }
    }

    @Override
    public final void unbind() throws IOException {
        // Only an element whose attributes were decoded is written back. Clearing parsed first
        // means a second unbind for the same element does nothing.
        if (!parsed)
            return;
        parsed = false;
        XmlCursor parseState = this.parseState;
        // Both references take the element at the cursor's current level.
        ElementInfo e = parseState.levels[parseState.elementLevel].element;
        ElementInfo nsElement = parseState.levels[parseState.elementLevel].element;

        // protect the element buffer
        parseState.protectBuffer(e.buf);
        // Write the modified data into attributes
        writeAttributes(parseState, nsElement, e);
    }

    @Override
    public final void write(TransformLookup lookup, NamespaceResolver namespaceCursor, XmlNamespace namespace, String name, ElementInfo elementInfo) throws IOException {
        // Write the element name and, if needed, its prefix
        elementInfo.reset();
        // Starts from a cleared element record with the name at offset 0; the prefix, if any, and
        // then all attributes are appended after it in the same buffer. Example: a name of
        // "workbookProtection" spans offsets 0 to 18, so a prefix starts at offset 18.
        elementInfo.elementOffset = 0;
        elementInfo.buf.append(name);
        elementInfo.elementLength = elementInfo.buf.length();
        elementInfo.elementNamespace = namespace;

        // The two namespaces are compared by reference, not by their contents.
        if (elementInfo.elementNamespace == elementInfo.defaultNamespace)
            // The default namespace needs no prefix
            elementInfo.prefixLength = 0;
        else {
            // The prefix comes from mapNamespace through the resolver; its length is measured from
            // how far the buffer grew rather than from the returned string.
            String prefix = elementInfo.mapNamespace(elementInfo.elementNamespace, namespaceCursor);
            elementInfo.prefixOffset = elementInfo.buf.length();
            elementInfo.buf.append(prefix);
            elementInfo.prefixLength = elementInfo.buf.length() - elementInfo.prefixOffset;
        }
        // Attributes are appended after the name and prefix, so their offsets follow both.
        writeAttributes(lookup, namespaceCursor, elementInfo);
    }

    // Write the current values from the instance into the element's attributes
    public final void writeAttributes(TransformLookup lookup, NamespaceResolver namespaceCursor, ElementInfo elementInfo) throws IOException {

        // Marks the target element as changed and rebuilds its attribute list from zero. Existing
        // records are reused, and newAttribute creates one only when a slot is empty. Attributes
        // come out in a fixed order, from workbookPassword to workbookSpinCount, whatever order
        // they were read in.
        elementInfo.modified = true;
        ElementInfo.AttributeInfo rec = null;

        // Resetting the count discards the earlier records logically, but their objects stay in
        // the array for reuse.
        elementInfo.attributeCount = 0;

        StringBuffer buf;
        int offset;

        if (hasWorkbookPassword) {
            if (elementInfo.attributes[elementInfo.attributeCount] == null)
                elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
            rec = elementInfo.attributes[elementInfo.attributeCount];
            elementInfo.attributeCount++;
            // Written records get kind 0 rather than the attribute ids that readAttributes
            // switched on.
            rec.kind = 0;
            buf = elementInfo.buf;
            // Each record places its value first and its name right after it in the shared buffer,
            // and its offsets are taken from the buffer length before and after each append.
            rec.valueOffset = offset = buf.length();
            // A set flag with a null buffer still writes the attribute, with an empty value.
            if (workbookPasswordBuffer != null)
                HexCodec.encode(workbookPasswordBuffer, buf);
            rec.valueLength = buf.length() - offset;
            rec.nameOffset = buf.length();
            buf.append("workbookPassword");
            rec.nameLength = buf.length() - rec.nameOffset;
            // Every written attribute is unprefixed and tagged with the unknown namespace.
            rec.prefixLength = 0;
            rec.namespace = XmlNamespace.unknownNamespace;
        }

        if (hasWorkbookPasswordCharacterSet) {
            if (elementInfo.attributes[elementInfo.attributeCount] == null)
                elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
            rec = elementInfo.attributes[elementInfo.attributeCount];
            elementInfo.attributeCount++;
            rec.kind = 0;
            buf = elementInfo.buf;
            rec.valueOffset = offset = buf.length();
            // Null text gives an empty value, the same as the null buffers do.
            if (workbookPasswordCharacterSet != null)
                buf.append(workbookPasswordCharacterSet);
            rec.valueLength = buf.length() - offset;
            rec.nameOffset = buf.length();
            buf.append("workbookPasswordCharacterSet");
            rec.nameLength = buf.length() - rec.nameOffset;
            rec.prefixLength = 0;
            rec.namespace = XmlNamespace.unknownNamespace;
        }

        if (hasRevisionsPassword) {
            if (elementInfo.attributes[elementInfo.attributeCount] == null)
                elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
            rec = elementInfo.attributes[elementInfo.attributeCount];
            elementInfo.attributeCount++;
            rec.kind = 0;
            buf = elementInfo.buf;
            rec.valueOffset = offset = buf.length();
            if (revisionsPasswordBuffer != null)
                HexCodec.encode(revisionsPasswordBuffer, buf);
            rec.valueLength = buf.length() - offset;
            rec.nameOffset = buf.length();
            buf.append("revisionsPassword");
            rec.nameLength = buf.length() - rec.nameOffset;
            rec.prefixLength = 0;
            rec.namespace = XmlNamespace.unknownNamespace;
        }

        if (hasRevisionsPasswordCharacterSet) {
            if (elementInfo.attributes[elementInfo.attributeCount] == null)
                elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
            rec = elementInfo.attributes[elementInfo.attributeCount];
            elementInfo.attributeCount++;
            rec.kind = 0;
            buf = elementInfo.buf;
            rec.valueOffset = offset = buf.length();
            if (revisionsPasswordCharacterSet != null)
                buf.append(revisionsPasswordCharacterSet);
            rec.valueLength = buf.length() - offset;
            rec.nameOffset = buf.length();
            buf.append("revisionsPasswordCharacterSet");
            rec.nameLength = buf.length() - rec.nameOffset;
            rec.prefixLength = 0;
            rec.namespace = XmlNamespace.unknownNamespace;
        }

        if (hasLockStructure) {
            if (elementInfo.attributes[elementInfo.attributeCount] == null)
                elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
            rec = elementInfo.attributes[elementInfo.attributeCount];
            elementInfo.attributeCount++;
            rec.kind = 0;
            buf = elementInfo.buf;
            rec.valueOffset = offset = buf.length();
            // StringBuffer.append(boolean) writes "true" or "false". Example: with the buffer at
            // length 30 and a true value, valueOffset is 30, valueLength 4, nameOffset 34 and
            // nameLength 13 for "lockStructure".
            buf.append(lockStructureValue);
            rec.valueLength = buf.length() - offset;
            rec.nameOffset = buf.length();
            buf.append("lockStructure");
            rec.nameLength = buf.length() - rec.nameOffset;
            rec.prefixLength = 0;
            rec.namespace = XmlNamespace.unknownNamespace;
        }

        if (hasLockWindows) {
            if (elementInfo.attributes[elementInfo.attributeCount] == null)
                elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
            rec = elementInfo.attributes[elementInfo.attributeCount];
            elementInfo.attributeCount++;
            rec.kind = 0;
            buf = elementInfo.buf;
            rec.valueOffset = offset = buf.length();
            buf.append(lockWindowsValue);
            rec.valueLength = buf.length() - offset;
            rec.nameOffset = buf.length();
            buf.append("lockWindows");
            rec.nameLength = buf.length() - rec.nameOffset;
            rec.prefixLength = 0;
            rec.namespace = XmlNamespace.unknownNamespace;
        }

        if (hasLockRevision) {
            if (elementInfo.attributes[elementInfo.attributeCount] == null)
                elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
            rec = elementInfo.attributes[elementInfo.attributeCount];
            elementInfo.attributeCount++;
            rec.kind = 0;
            buf = elementInfo.buf;
            rec.valueOffset = offset = buf.length();
            buf.append(lockRevisionValue);
            rec.valueLength = buf.length() - offset;
            rec.nameOffset = buf.length();
            buf.append("lockRevision");
            rec.nameLength = buf.length() - rec.nameOffset;
            rec.prefixLength = 0;
            rec.namespace = XmlNamespace.unknownNamespace;
        }

        if (hasRevisionsAlgorithmName) {
            if (elementInfo.attributes[elementInfo.attributeCount] == null)
                elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
            rec = elementInfo.attributes[elementInfo.attributeCount];
            elementInfo.attributeCount++;
            rec.kind = 0;
            buf = elementInfo.buf;
            rec.valueOffset = offset = buf.length();
            if (revisionsAlgorithmName != null)
                buf.append(revisionsAlgorithmName);
            rec.valueLength = buf.length() - offset;
            rec.nameOffset = buf.length();
            buf.append("revisionsAlgorithmName");
            rec.nameLength = buf.length() - rec.nameOffset;
            rec.prefixLength = 0;
            rec.namespace = XmlNamespace.unknownNamespace;
        }

        if (hasRevisionsHashValue) {
            if (elementInfo.attributes[elementInfo.attributeCount] == null)
                elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
            rec = elementInfo.attributes[elementInfo.attributeCount];
            elementInfo.attributeCount++;
            rec.kind = 0;
            buf = elementInfo.buf;
            rec.valueOffset = offset = buf.length();
            if (revisionsHashValueBuffer != null)
                Base64Codec.encode(revisionsHashValueBuffer, buf);
            rec.valueLength = buf.length() - offset;
            rec.nameOffset = buf.length();
            buf.append("revisionsHashValue");
            rec.nameLength = buf.length() - rec.nameOffset;
            rec.prefixLength = 0;
            rec.namespace = XmlNamespace.unknownNamespace;
        }

        if (hasRevisionsSaltValue) {
            if (elementInfo.attributes[elementInfo.attributeCount] == null)
                elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
            rec = elementInfo.attributes[elementInfo.attributeCount];
            elementInfo.attributeCount++;
            rec.kind = 0;
            buf = elementInfo.buf;
            rec.valueOffset = offset = buf.length();
            if (revisionsSaltValueBuffer != null)
                Base64Codec.encode(revisionsSaltValueBuffer, buf);
            rec.valueLength = buf.length() - offset;
            rec.nameOffset = buf.length();
            buf.append("revisionsSaltValue");
            rec.nameLength = buf.length() - rec.nameOffset;
            rec.prefixLength = 0;
            rec.namespace = XmlNamespace.unknownNamespace;
        }

        if (hasRevisionsSpinCount) {
            if (elementInfo.attributes[elementInfo.attributeCount] == null)
                elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
            rec = elementInfo.attributes[elementInfo.attributeCount];
            elementInfo.attributeCount++;
            rec.kind = 0;
            buf = elementInfo.buf;
            rec.valueOffset = offset = buf.length();
            // append(long) writes the plain decimal form, so 100000 takes six characters, which
            // Long.parseLong reads back on the next decode.
            buf.append(revisionsSpinCount);
            rec.valueLength = buf.length() - offset;
            rec.nameOffset = buf.length();
            buf.append("revisionsSpinCount");
            rec.nameLength = buf.length() - rec.nameOffset;
            rec.prefixLength = 0;
            rec.namespace = XmlNamespace.unknownNamespace;
        }

        if (hasWorkbookAlgorithmName) {
            if (elementInfo.attributes[elementInfo.attributeCount] == null)
                elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
            rec = elementInfo.attributes[elementInfo.attributeCount];
            elementInfo.attributeCount++;
            rec.kind = 0;
            buf = elementInfo.buf;
            rec.valueOffset = offset = buf.length();
            if (workbookAlgorithmName != null)
                buf.append(workbookAlgorithmName);
            rec.valueLength = buf.length() - offset;
            rec.nameOffset = buf.length();
            buf.append("workbookAlgorithmName");
            rec.nameLength = buf.length() - rec.nameOffset;
            rec.prefixLength = 0;
            rec.namespace = XmlNamespace.unknownNamespace;
        }

        if (hasWorkbookHashValue) {
            if (elementInfo.attributes[elementInfo.attributeCount] == null)
                elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
            rec = elementInfo.attributes[elementInfo.attributeCount];
            elementInfo.attributeCount++;
            rec.kind = 0;
            buf = elementInfo.buf;
            rec.valueOffset = offset = buf.length();
            if (workbookHashValueBuffer != null)
                Base64Codec.encode(workbookHashValueBuffer, buf);
            rec.valueLength = buf.length() - offset;
            rec.nameOffset = buf.length();
            buf.append("workbookHashValue");
            rec.nameLength = buf.length() - rec.nameOffset;
            rec.prefixLength = 0;
            rec.namespace = XmlNamespace.unknownNamespace;
        }

        if (hasWorkbookSaltValue) {
            if (elementInfo.attributes[elementInfo.attributeCount] == null)
                elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
            rec = elementInfo.attributes[elementInfo.attributeCount];
            elementInfo.attributeCount++;
            rec.kind = 0;
            buf = elementInfo.buf;
            rec.valueOffset = offset = buf.length();
            if (workbookSaltValueBuffer != null)
                Base64Codec.encode(workbookSaltValueBuffer, buf);
            rec.valueLength = buf.length() - offset;
            rec.nameOffset = buf.length();
            buf.append("workbookSaltValue");
            rec.nameLength = buf.length() - rec.nameOffset;
            rec.prefixLength = 0;
            rec.namespace = XmlNamespace.unknownNamespace;
        }

        if (hasWorkbookSpinCount) {
            if (elementInfo.attributes[elementInfo.attributeCount] == null)
                elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
            rec = elementInfo.attributes[elementInfo.attributeCount];
            elementInfo.attributeCount++;
            rec.kind = 0;
            buf = elementInfo.buf;
            rec.valueOffset = offset = buf.length();
            buf.append(workbookSpinCount);
            rec.valueLength = buf.length() - offset;
            rec.nameOffset = buf.length();
            buf.append("workbookSpinCount");
            rec.nameLength = buf.length() - rec.nameOffset;
            rec.prefixLength = 0;
            rec.namespace = XmlNamespace.unknownNamespace;
        }
    }

    @Override
    public final Object clone() {
        try {
            // Object.clone copies every field, so the copy shares the ByteBuffers, strings and
            // transform with this instance.
            WorkbookProtectionHandler m = (WorkbookProtectionHandler)super.clone();
            // Dropping the cursor keeps the copy from acting on this instance's parse position;
            // sendEvent must give the copy a cursor before readAttributes or unbind.
            m.parseState = null;
            return m;
        } catch(CloneNotSupportedException e) {
            // Unreachable because the class implements Cloneable.
            throw new Error("Can't happen???");
        }
    }

    /**
     * This element takes no variables from the cursor.
     */
    @Override
    public void setVariables(XmlCursor parseState) throws IOException {
    }

    @Override
    public final void sendEvent(XmlCursor parseState) throws IOException {
        // The cursor is kept for readAttributes, unbind and resolveRef, which all use the stored
        // field rather than an argument, so this method must run before them.
        this.parseState = parseState;
        ParseState state = parseState.levels[parseState.elementLevel];
        // Check the current handler
        ElementEventListener eventHandler = parseState.getEventHandler(XmlNamespace.openxml_spreadsheet);
        // A listener registered for the spreadsheet namespace gets a typed callback carrying this
        // handler, so it can read or change the attribute fields; the listener is then stored on
        // the level as namespaceHandler. Without such a listener, the cursor's generic handler
        // gets a plain start-element event.
        if (eventHandler != null)
        {
            ((SpreadsheetEventHandler)eventHandler).handle(state.elementId, state.element, this);
            state.namespaceHandler = eventHandler;
        }
        else {
            parseState.eventHandler.startElement(state.element);
        }
    }

    @Override
    public final void sendEndEvent(XmlCursor parseState) throws IOException {
        // Mirrors sendEvent: the same lookup chooses between the typed end callback and the
        // generic endElement. Unlike sendEvent, it does not update this.parseState.
        ParseState state = parseState.levels[parseState.elementLevel];
        // Check the current handler
        ElementEventListener eventHandler = parseState.getEventHandler(XmlNamespace.openxml_spreadsheet);
        if (eventHandler != null)
        {
            ((SpreadsheetEventHandler)eventHandler).endWorkbookProtectionHandler(state.elementId, state.element);
        }
        else {
            parseState.eventHandler.endElement(state.element);
        }
    }

    @Override
    public boolean resolveRef(XmlCursor parseState, int elementId, StreamState streamState) throws IOException {
        // Reactivates the stored cursor, not the one passed in
        XmlCursor current = this.parseState;
        // The arguments are ignored and the result is false on every call. If sendEvent never ran,
        // the stored cursor is null and makeActive throws NullPointerException.
        this.parseState = current;
        this.parseState.makeActive();
        return false;
    }

    @Override
    public final int moveNextChild(XmlCursor parseState) throws IOException {
        // Read the element end unless the enclosing element was empty
        if (!parseState.levels[parseState.elementLevel-1].element.elementEmpty
            && parseState.elementLevel > 2) {
            // readElementEnd(false) runs only when the enclosing level's element was not empty and
            // the cursor is deeper than level 2; otherwise the cursor is left where it is. Either
            // way the method returns 0.
            parseState.readElementEnd(false);
        }
        // Never actually send events directly from here
        return 0;
    }

    /**
     * The cursor last given to sendEvent; it is public and is cleared in clones.
     */
    public XmlCursor parseState;

}
