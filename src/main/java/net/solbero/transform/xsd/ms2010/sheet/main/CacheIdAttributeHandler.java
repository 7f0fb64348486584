/*
 * Holds two optional attribute values, a numeric id and an enumerated type, for one element
 * handled in the ms_2010_sheet_main namespace, and writes them back into the element's shared text
 * buffer. sendEvent binds the handler to the cursor. It then passes the handler to a registered
 * WorksheetHandler, or falls back to the cursor's generic start event. unbind and resolveRef later
 * rely on that stored cursor. moveNextChild runs a small state machine that accepts a required
 * qualified child of kind 2104, then an optional one of kind 2105, then the element's end.
 */
package net.solbero.transform.xsd.ms2010.sheet.main;

import java.io.IOException;

import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.ElementInfo.AttributeInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class CacheIdAttributeHandler
    implements Cloneable, net.solbero.core.xml.CursorState
{
    /**
     * Shared transform that supplies the cached xstring type, the pivot value cell type and the
     * enumeration used to turn typeValue back into text. It is null after the no-argument
     * constructor, so that instance must not write a type or read children.
     */
    final MS2010SheetMainTransform transform;

    private boolean enabled = false;
    public boolean dirty = false, modified = false;

    /**
     * Each value is written only when its matching has-flag is set, so zero is a real value rather
     * than "absent".
     */
    public long id;
    public boolean hasId;

    /**
     * Enumeration index, turned back into its text form through the transform's sxvCellTypeType
     * when written.
     */
    public int typeValue;
    public boolean hasType;

    /**
     * Cursor captured by sendEvent and cleared on clones.
     */
    public XmlCursor reader;

    public CacheIdAttributeHandler(MS2010SheetMainTransform transform) {
        this.transform = transform;
    }

    public CacheIdAttributeHandler() { transform = null; }

    @Override
    public final void readData(XmlCursor reader) throws IOException {
        // Only resets the dirty flag; no attribute values are parsed here, so the fields keep
        // whatever was last assigned.
        dirty = false;
    }

    @Override
    public boolean isModified() { return modified; }

    @Override
    public final void unbind() throws IOException {
        // Nothing is rewritten unless a change set dirty. The flag is cleared first, so a repeated
        // unbind does not append the attributes twice.
        if (!dirty) return;
        dirty = false;
        XmlCursor reader = this.reader;
        ElementInfo element = reader.levels[reader.elementLevel].element;
        ElementInfo oldElement = reader.levels[reader.elementLevel].element;
        // The element's buffer is handed to protectBuffer before new attribute text is appended to
        // it.
        reader.protectBuffer(element.buf);
        writeAttributes(reader, oldElement, element);
    }

    @Override
    public final void write(TransformLookup lu, NamespaceResolver nr, XmlNamespace ns, String localName, ElementInfo element) throws IOException {
        // The element is rebuilt from scratch with its local name at offset 0. A prefix is
        // appended after the name only when the namespace differs from the element's default;
        // otherwise prefixLength 0 marks it unprefixed.
        element.reset();
        element.elementOffset = 0;
        element.buf.append(localName);
        element.elementLength = element.buf.length();
        element.elementNamespace = ns;
        if (element.elementNamespace == element.defaultNamespace) {
            element.prefixLength = 0;
        } else {
            String prefix = element.mapNamespace(element.elementNamespace, nr);
            element.prefixOffset = element.buf.length();
            element.buf.append(prefix);
            element.prefixLength = element.buf.length() - element.prefixOffset;
        }
        writeAttributes(lu, nr, element);
    }

    public final void writeAttributes(TransformLookup lu, NamespaceResolver nr, ElementInfo element) throws IOException {
        StringBuffer buf;
        AttributeInfo attr;
        element.modified = true;
        int pos = 0;
        // Attribute slots are reused from the element's array and allocated only when empty. Each
        // value is appended to the shared buffer before its name, with offsets recorded: id 42 on
        // a buffer of length 10 gives valueOffset 10, valueLength 2, nameOffset 12, nameLength 1.
        element.attributeCount = 0;

        if (hasId) {
            attr = element.attributes[element.attributeCount];
            if (attr == null) {
                attr = element.attributes[element.attributeCount] = element.newAttribute();
            }
            element.attributeCount++;
            attr.kind = 0;
            buf = element.buf;
            attr.valueOffset = buf.length();
            buf.append(id);
            attr.valueLength = buf.length() - attr.valueOffset;
            attr.nameOffset = buf.length();
            buf.append("i");
            attr.nameLength = buf.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = XmlNamespace.unknownNamespace;
        }
        // Takes the next free slot, so the type attribute lands at index 0 when no id is present
        // and at index 1 otherwise.
        if (hasType) {
            attr = element.attributes[element.attributeCount];
            if (attr == null) {
                attr = element.attributes[element.attributeCount] = element.newAttribute();
            }
            element.attributeCount++;
            attr.kind = 0;
            buf = element.buf;
            attr.valueOffset = buf.length();
            transform.sxvCellTypeType.unmapEnumeration(buf, typeValue);
            attr.valueLength = buf.length() - attr.valueOffset;
            attr.nameOffset = buf.length();
            buf.append("t");
            attr.nameLength = buf.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = XmlNamespace.unknownNamespace;
        }
    }

    @Override
    public final Object clone() {
        try {
            CacheIdAttributeHandler h = (CacheIdAttributeHandler)super.clone();
            // The copy is shallow; dropping the cursor leaves it unbound until its own sendEvent.
            // The class implements Cloneable, so the catch cannot be reached.
            h.reader = null;
            return h;
        } catch (CloneNotSupportedException e) {
            throw new Error("Can't happen???");
        }
    }

    @Override
    public void setVariables(XmlCursor reader) throws IOException {
    }

    @Override
    public final void sendEvent(XmlCursor reader) throws IOException {
        this.reader = reader;
        ParseState level = reader.levels[reader.elementLevel];
        ElementEventListener eventHandler = reader.getEventHandler(XmlNamespace.ms_2010_sheet_main);
        // A listener registered for this namespace must be a WorksheetHandler, and it is recorded
        // on the level as its namespace handler.
        if (eventHandler != null) {
            ((WorksheetHandler)eventHandler).readInlineString(level.elementId, level.element, this);
            level.namespaceHandler = eventHandler;
        } else {
            reader.eventHandler.startElement(level.element);
        }
    }

    @Override
    public final void sendEndEvent(XmlCursor reader) throws IOException {
        ParseState level = reader.levels[reader.elementLevel];
        ElementEventListener eventHandler = reader.getEventHandler(XmlNamespace.ms_2010_sheet_main);
        if (eventHandler != null) {
            ((WorksheetHandler)eventHandler).enterInlineString(level.elementId, level.element);
        } else {
            reader.eventHandler.endElement(level.element);
        }
    }

    @Override
    public boolean resolveRef(XmlCursor reader, int elementId, StreamState streamState) throws IOException {
        // Uses the cursor stored by sendEvent, not the argument, so sendEvent must have run first;
        // always reports false.
        this.reader.makeActive();
        return false;
    }

    @Override
    public final int moveNextChild(XmlCursor reader) throws IOException {
        int result = -1;
        ParseState level = reader.levels[reader.elementLevel];
        ParseState parent = reader.levels[reader.elementLevel - 1];
        // An empty parent has no children to read, so the element counts as finished.
        if (parent.element.elementEmpty) { return 0; }
        ElementInfo elementInfo = reader.readElementWithMC(transform, false,
                12198,
                12199,
                12200);
        if (elementInfo == null) { return 0; }
        level.inPreorder = false;
        // The state machine runs until a non-negative result is produced
        while (result < 0) {
            // Example: from state 1, a qualified 2104 child moves to state 4 and is set up. On the
            // next call a 2105 child returns to state 0 and is set up. The call after that sees
            // the end marker in state 0 and returns 0. Rejected elements are replaced by
            // invalidElement and re-examined in the same loop.
            out: switch (level.elementState) {
            case 0: {
                if (elementInfo != ElementInfo.NOELEMENT) {
                    elementInfo = reader.invalidElement(elementInfo,
                            12198,
                            12199,
                            12200);
                    break out;
                }
                result = 0;
                break out;
            }
            // Records recovery state 2 at index 0, then falls through into the states that expect
            // the required child.
            case 1: {
                level.recoveryState = 2;
                level.recoveryIndex = 0;
            }
            case 2:
            case 3: {
                // The end arrived before the required child. This is logged and flagged as invalid
                // XML, then state 0 accepts the end and returns 0.
                if (elementInfo == ElementInfo.NOELEMENT) {
                    if (reader.hasLogger()) {
                        reader.getLogger().logWarning("The element '"+reader.getFullPath()+"' ended invalidly");
                    }
                    if (reader.hasScrubContext()) {
                        reader.getScrubContext().hasInvalidXML = true;
                    }
                    level.elementState = 0;
                    break out;
                }
                if (elementInfo.elementKind != 2104) {
                    elementInfo = reader.invalidElement(elementInfo,
                            12198,
                            12199,
                            12200);
                    break out;
                }
                if (!elementInfo.qualified) {
                    elementInfo = reader.invalidElement(elementInfo,
                            12198,
                            12199,
                            12200);
                    break out;
                }
                level.elementState = 4;
                // The foreign string type is resolved once and cached on the shared transform for
                // all later elements.
                if (transform.xstringType == null) {
                    transform.xstringType = reader.getForeignType("http://schemas.openxmlformats.org/officeDocument/2006/sharedTypes",
                            "ST_Xstring");
                }
                result = reader.setupElement(2104, transform.xstringType);
                break out;
            }
            case 4: {
                // The second child is optional. Any other element restores the saved element index
                // and leaves state 0 to match the end.
                if (elementInfo.elementKind != 2105) {
                    level.elementIndex = level.saveCount2;
                    level.elementState = 0;
                    break out;
                }
                if (elementInfo == ElementInfo.NOELEMENT) {
                    if (reader.hasLogger()) {
                        reader.getLogger().logWarning("The element '"+reader.getFullPath()+"' ended invalidly");
                    }
                    if (reader.hasScrubContext()) {
                        reader.getScrubContext().hasInvalidXML = true;
                    }
                    level.elementState = 0;
                    break out;
                }
                if (elementInfo.elementKind != 2105) {
                    elementInfo = reader.invalidElement(elementInfo,
                            12198,
                            12199,
                            12200);
                    break out;
                }
                if (!elementInfo.qualified) {
                    elementInfo = reader.invalidElement(elementInfo,
                            12198,
                            12199,
                            12200);
                    break out;
                }
                level.elementState = 0;
                result = reader.setupElement(2105, transform.pivotValueCellExtraType);
                break out;
            }
            default: {
                // Unknown states are reset to 0, so the loop can finish on the element's end.
                reader.levels[reader.elementLevel].elementState = 0;
            }
            }
        }
        return result;
    }

}
