/*
 * Binds a workbook-revisions element that has one guid attribute written on every pass, eleven
 * optional attributes written only when their has flag is true, and one or more child elements of
 * kind 2762. sendEvent stores the cursor in context and hands this object to a
 * SpreadsheetEventHandler registered for the spreadsheet namespace, or else passes the bare
 * element to the cursor's generic handler. moveNextChild is called repeatedly to validate each
 * child and set it up through transform.revisionsChildTransform, keeping its progress in the
 * ParseState at the cursor's current level. write and writeAttributes lay the name, prefix and
 * attributes into an ElementInfo buffer as offset and length pairs, and unbind reuses
 * writeAttributes when pending is set.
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
 * An XML WorkbookRevisions(@http://schemas.openxmlformats.org/spreadsheetml/2006/main).
 *
 * This is a complex type.
 */
public final class WorkbookRevisions implements Cloneable, CursorState {

    // flags tracking the bind state
    public boolean pending;
    /**
     * isModified only returns this flag; writeAttributes marks the ElementInfo, not this object.
     */
    public boolean modified;
    private boolean loaded = false;

    // Attribute guid
    public String guid;

    // Attribute lastGuid
    public String lastGuid; // optional

    // Attribute shared
    public boolean shared; // optional

    // Attribute diskRevisions
    public boolean diskRevisions; // optional

    // Attribute history
    public boolean history; // optional

    // Attribute trackRevisions
    public boolean trackRevisions; // optional

    // Attribute exclusive
    public boolean exclusive; // optional

    // Attribute revisionId
    public long revisionId; // optional

    // Attribute version
    public int version; // optional

    // Attribute keepChangeHistory
    public boolean keepChangeHistory; // optional

    // Attribute protected
    public boolean protectedValue; // optional

    // Attribute preserveHistory
    public long preserveHistory; // optional

    // reference to transform which contains
    // the definition for this complex type
    final MsooxSpreadsheetTransform transform;

    // cursor to save state into when bind occurs
    public XmlCursor context;

    // constructor
    public WorkbookRevisions() {
        // transform is final, so this null lasts for the object's life; moveNextChild dereferences
        // transform when it sets up a child, so an instance made this way cannot walk its
        // children.
        transform = null;
    }

    // constructor
    public WorkbookRevisions(MsooxSpreadsheetTransform transform) {
        // clone copies this reference, so every copy shares one transform.
        this.transform = transform;
    }

    // this type has no variables to read
    public void setVariables(XmlCursor cursor) throws IOException {
    }

    // implements bind for elements without any simple content
    public final void readData(XmlCursor cursor) throws IOException {
        // Clearing pending here makes a later unbind return at once, until pending is set again.
        pending = false;
    }

    // over time, report if this structure was modified
    public boolean isModified() {
        return modified;
    }

    // implements unbind of transform
    public final void unbind() throws IOException {
        // Returns before context is read, so an object that was never bound can be unbound as long
        // as pending is false.
        if (!pending) {
            return;
        }
        // Cleared before the write so that a second call cannot append the attributes twice; it
        // stays false even if writeAttributes throws.
        pending = false;
        // rewrite the attributes of the bound element
        XmlCursor context = this.context;
        // Uses the element at the cursor's current level, so the cursor must still stand on this
        // element; a null context throws a NullPointerException.
        ElementInfo element = context.levels[context.elementLevel].element;
        ElementInfo unchanged = context.levels[context.elementLevel].element;
        // The buffer is passed to protectBuffer before writeAttributes appends to it.
        context.protectBuffer(element.buf);
        writeAttributes(context, unchanged, element);
    }

    // serializes the transform to an ElementInfo item
    // without any complex type children
    public final void write(TransformLookup transforms,
                            NamespaceResolver nsresolver,
                            XmlNamespace transformNamespace,
                            String localName,
                            ElementInfo element) throws IOException {
        element.reset();
        element.elementOffset = 0;
        element.buf.append(localName);
        // elementLength is the whole buffer length, so the name is expected to be the first
        // content after reset; for example, a localName of workbookRevisions gives offset 0 and
        // length 17.
        element.elementLength = element.buf.length();
        element.elementNamespace = transformNamespace;
        // Namespaces are compared by reference, and only the default namespace leaves the name
        // unprefixed; otherwise the mapped prefix follows the name, so with the 17-character name
        // and a two-character prefix, prefixOffset is 17 and prefixLength is 2.
        if (element.elementNamespace == element.defaultNamespace) {
            element.prefixLength = 0;
        } else {
            String prefix = element.mapNamespace(element.elementNamespace, nsresolver);
            element.prefixOffset = element.buf.length();
            element.buf.append(prefix);
            element.prefixLength = element.buf.length() - element.prefixOffset;
        }
        writeAttributes(transforms, nsresolver, element);
    }

    // serializes all the attributes in this transform to the ElementInfo item
    public final void writeAttributes(TransformLookup transforms,
                                      NamespaceResolver nsresolver,
                                      ElementInfo element) throws IOException {
        // Marks the target element as changed, not this object.
        element.modified = true;
        ElementInfo.AttributeInfo attr = null;
        // Slots are reused from index 0, with a new one made through newAttribute only when a slot
        // is null; guid plus all eleven flags fill twelve slots, so the array needs room for as
        // many attributes as are written.
        element.attributeCount = 0;
        if (element.attributes[element.attributeCount] == null) {
            element.attributes[element.attributeCount] = element.newAttribute();
        }
        attr = element.attributes[element.attributeCount];
        element.attributeCount++;
        attr.kind = 0;
        // Value first, name second: with the buffer at length 30 and a 36-character guid,
        // valueOffset is 30, valueLength 36, nameOffset 66 and nameLength 4.
        attr.valueOffset = element.buf.length();
        // A null guid appends nothing, but the guid attribute is still written, with valueLength
        // 0.
        if (guid != null) {
            element.buf.append(guid);
        }
        attr.valueLength = element.buf.length() - attr.valueOffset;
        attr.nameOffset = element.buf.length();
        element.buf.append("guid");
        attr.nameLength = element.buf.length() - attr.nameOffset;
        attr.prefixLength = 0;
        attr.namespace = XmlNamespace.unknownNamespace;
        // Each optional attribute depends only on its has flag, not on the field's value; with
        // hasLastGuid set and lastGuid null, the name is still written with an empty value.
        if (hasLastGuid) {
            if (element.attributes[element.attributeCount] == null) {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            attr = element.attributes[element.attributeCount];
            element.attributeCount++;
            attr.kind = 0;
            attr.valueOffset = element.buf.length();
            if (lastGuid != null) {
                element.buf.append(lastGuid);
            }
            attr.valueLength = element.buf.length() - attr.valueOffset;
            attr.nameOffset = element.buf.length();
            element.buf.append("lastGuid");
            attr.nameLength = element.buf.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = XmlNamespace.unknownNamespace;
        }
        // Booleans and numbers go through the buffer's own append overloads, which decide their
        // text; a false has flag drops the attribute entirely, so a value of false and an absent
        // attribute differ only by the flag.
        if (hasShared) {
            if (element.attributes[element.attributeCount] == null) {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            attr = element.attributes[element.attributeCount];
            element.attributeCount++;
            attr.kind = 0;
            attr.valueOffset = element.buf.length();
            element.buf.append(shared);
            attr.valueLength = element.buf.length() - attr.valueOffset;
            attr.nameOffset = element.buf.length();
            element.buf.append("shared");
            attr.nameLength = element.buf.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = XmlNamespace.unknownNamespace;
        }
        if (hasDiskRevisions) {
            if (element.attributes[element.attributeCount] == null) {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            attr = element.attributes[element.attributeCount];
            element.attributeCount++;
            attr.kind = 0;
            attr.valueOffset = element.buf.length();
            element.buf.append(diskRevisions);
            attr.valueLength = element.buf.length() - attr.valueOffset;
            attr.nameOffset = element.buf.length();
            element.buf.append("diskRevisions");
            attr.nameLength = element.buf.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = XmlNamespace.unknownNamespace;
        }
        if (hasHistory) {
            if (element.attributes[element.attributeCount] == null) {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            attr = element.attributes[element.attributeCount];
            element.attributeCount++;
            attr.kind = 0;
            attr.valueOffset = element.buf.length();
            element.buf.append(history);
            attr.valueLength = element.buf.length() - attr.valueOffset;
            attr.nameOffset = element.buf.length();
            element.buf.append("history");
            attr.nameLength = element.buf.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = XmlNamespace.unknownNamespace;
        }
        if (hasTrackRevisions) {
            if (element.attributes[element.attributeCount] == null) {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            attr = element.attributes[element.attributeCount];
            element.attributeCount++;
            attr.kind = 0;
            attr.valueOffset = element.buf.length();
            element.buf.append(trackRevisions);
            attr.valueLength = element.buf.length() - attr.valueOffset;
            attr.nameOffset = element.buf.length();
            element.buf.append("trackRevisions");
            attr.nameLength = element.buf.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = XmlNamespace.unknownNamespace;
        }
        if (hasExclusive) {
            if (element.attributes[element.attributeCount] == null) {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            attr = element.attributes[element.attributeCount];
            element.attributeCount++;
            attr.kind = 0;
            attr.valueOffset = element.buf.length();
            element.buf.append(exclusive);
            attr.valueLength = element.buf.length() - attr.valueOffset;
            attr.nameOffset = element.buf.length();
            element.buf.append("exclusive");
            attr.nameLength = element.buf.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = XmlNamespace.unknownNamespace;
        }
        // revisionId is a long and is appended as it stands; no range is checked here.
        if (hasRevisionId) {
            if (element.attributes[element.attributeCount] == null) {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            attr = element.attributes[element.attributeCount];
            element.attributeCount++;
            attr.kind = 0;
            attr.valueOffset = element.buf.length();
            element.buf.append(revisionId);
            attr.valueLength = element.buf.length() - attr.valueOffset;
            attr.nameOffset = element.buf.length();
            element.buf.append("revisionId");
            attr.nameLength = element.buf.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = XmlNamespace.unknownNamespace;
        }
        if (hasVersion) {
            if (element.attributes[element.attributeCount] == null) {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            attr = element.attributes[element.attributeCount];
            element.attributeCount++;
            attr.kind = 0;
            attr.valueOffset = element.buf.length();
            element.buf.append(version);
            attr.valueLength = element.buf.length() - attr.valueOffset;
            attr.nameOffset = element.buf.length();
            element.buf.append("version");
            attr.nameLength = element.buf.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = XmlNamespace.unknownNamespace;
        }
        if (hasKeepChangeHistory) {
            if (element.attributes[element.attributeCount] == null) {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            attr = element.attributes[element.attributeCount];
            element.attributeCount++;
            attr.kind = 0;
            attr.valueOffset = element.buf.length();
            element.buf.append(keepChangeHistory);
            attr.valueLength = element.buf.length() - attr.valueOffset;
            attr.nameOffset = element.buf.length();
            element.buf.append("keepChangeHistory");
            attr.nameLength = element.buf.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = XmlNamespace.unknownNamespace;
        }
        // The field protectedValue is written under the attribute name protected.
        if (hasProtected) {
            if (element.attributes[element.attributeCount] == null) {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            attr = element.attributes[element.attributeCount];
            element.attributeCount++;
            attr.kind = 0;
            attr.valueOffset = element.buf.length();
            element.buf.append(protectedValue);
            attr.valueLength = element.buf.length() - attr.valueOffset;
            attr.nameOffset = element.buf.length();
            element.buf.append("protected");
            attr.nameLength = element.buf.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = XmlNamespace.unknownNamespace;
        }
        // This is the last optional slot: with all eleven flags set, attributeCount ends at 12,
        // and with none set it ends at 1.
        if (hasPreserveHistory) {
            if (element.attributes[element.attributeCount] == null) {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            attr = element.attributes[element.attributeCount];
            element.attributeCount++;
            attr.kind = 0;
            attr.valueOffset = element.buf.length();
            element.buf.append(preserveHistory);
            attr.valueLength = element.buf.length() - attr.valueOffset;
            attr.nameOffset = element.buf.length();
            element.buf.append("preserveHistory");
            attr.nameLength = element.buf.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = XmlNamespace.unknownNamespace;
        }
    }

    // implements the clone() method
    public final Object clone() {
        try {
            // super.clone copies every field, including the has flags, the attribute values and
            // transform; only context is cleared so that the copy is not bound to this object's
            // cursor.
            WorkbookRevisions clone = (WorkbookRevisions) super.clone();
            clone.context = null;
            return clone;
        } catch (java.lang.CloneNotSupportedException e) {
            // Not reachable, because the class implements Cloneable.
            throw new java.lang.Error("Can't happen???");
        }
    }

    // implements resolveRef for this complex type
    public boolean resolveRef(XmlCursor cursor, int id, StreamState parent) throws IOException {
        // Needs context set by sendEvent; on a fresh or cloned object context is null and
        // makeActive throws a NullPointerException. Always returns false, and the arguments are
        // not used.
        XmlCursor context = this.context;
        boolean modified = false;
        this.context = context;
        this.context.makeActive();
        return modified;
    }

    // forwards event to the EventHandler registered
    // using the requested namespace
    public final void sendEvent(XmlCursor cursor) throws IOException {
        // bind the cursor to this transform
        this.context = cursor;
        // The ParseState at the current level supplies the element id and the element for either
        // handler.
        ParseState state = cursor.levels[cursor.elementLevel];
        ElementEventListener eventHandler = cursor.getEventHandler(XmlNamespace.openxml_spreadsheet);
        if (eventHandler != null) {
            // A handler registered for the spreadsheet namespace is assumed to be a
            // SpreadsheetEventHandler; any other type fails with ClassCastException.
            SpreadsheetEventHandler eh3 = (SpreadsheetEventHandler) eventHandler;
            eh3.handle(state.elementId, state.element, this);
            // Records which handler took the start event; sendEndEvent looks the handler up again
            // by namespace rather than reading this field.
            state.namespaceHandler = eventHandler;
        } else {
            // With no namespace handler, the generic start event carries only the element, not
            // this bound object.
            cursor.eventHandler.startElement(state.element);
        }
    }

    // forwards end-event to the EventHandler called
    // from sendEvent to match the interface protocal
    public final void sendEndEvent(XmlCursor cursor) throws IOException {
        ParseState state = cursor.levels[cursor.elementLevel];
        ElementEventListener eventHandler = cursor.getEventHandler(XmlNamespace.openxml_spreadsheet);
        if (eventHandler != null) {
            SpreadsheetEventHandler eh3 = (SpreadsheetEventHandler) eventHandler;
            // Pairs with the handle call in sendEvent only while the same handler stays registered
            // for the namespace.
            eh3.endWorkbookRevisions(state.elementId, state.element);
        } else {
            cursor.eventHandler.endElement(state.element);
        }
    }

    // implements moveNext for the children of this complex type
    // MUST call again and again until you reach 0 (end of children)
    // this method does add validation, therefore the order of the
    // declared elements (which may be in a <choice> group) is also
    // enforced.
    public final int moveNextChild(XmlCursor cursor) throws IOException {
        // A value of -1 keeps the loop running; the loop stops once a state sets result to 0 or
        // setupElement returns a value that is not negative.
        int result = -1;
        // state keeps this element's progress across calls in elementState, elementIndex and
        // saveCount2; parentState is one level up, so elementLevel must be at least 1.
        final ParseState state = cursor.levels[cursor.elementLevel];
        final ParseState parentState = cursor.levels[cursor.elementLevel - 1];
        // An empty parent element has no children to read, so the walk ends with 0.
        if (parentState.element.elementEmpty) {
            return 0;
        }
        // A null element also ends the walk with 0, before any state is changed.
        ElementInfo element = cursor.readElementWithMC(transform, false, 17612, 17613, 17614);
        if (element == null) {
            return 0;
        }
        state.inPreorder = false;
        while (result < 0) {
            // Each continue runs the switch again, in the same or a new state; an element returned
            // by invalidElement is checked again in the current state.
            switch (state.elementState) {
                case 0:
                    // end of children: anything but the end is invalid
                    if (element != ElementInfo.NOELEMENT) {
                        element = cursor.invalidElement(element, 17612, 17613, 17614);
                        continue;
                    }
                    // In state 0, only the end marker finishes the walk; any other element goes to
                    // invalidElement until the end arrives.
                    result = 0;
                    continue;
                case 1:
                    // State 1 sets the recovery fields before starting the sequence, while states
                    // 2 and 3 start it directly.
                    state.recoveryState = 2;
                    state.recoveryIndex = 0;
                    break;
                case 2:
                case 3:
                    break;
                case 4:
                    // State 4 is entered on the call after a child was set up, so elementIndex
                    // counts the children already handled; for example, with two 2762 children,
                    // the first call moves from state 2 to 5 at index 0 and sets up the first
                    // child, and the second call raises the index to 1 and sets up the second.
                    state.elementIndex++;
                    // fall through
                case 5:
                    // repeated child element 2762, at least one required
                    if (state.elementIndex >= 1 && element.elementKind != 2762) {
                        // Once at least one child was handled, an element of another kind ends the
                        // sequence: elementIndex goes back to the value saved in saveCount2, and
                        // state 0 then accepts only the end.
                        state.elementIndex = state.saveCount2;
                        state.elementState = 0;
                        continue;
                    }
                    // Reaching the end with no child handled breaks the at-least-one rule, so a
                    // warning is logged if a logger exists, the scrub context is flagged if
                    // present, and the walk ends through state 0.
                    if (element == ElementInfo.NOELEMENT) {
                        if (cursor.hasLogger()) {
                            cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                        }
                        if (cursor.hasScrubContext()) {
                            cursor.getScrubContext().hasInvalidXML = true;
                        }
                        state.elementState = 0;
                        continue;
                    }
                    // With elementIndex at 0, an element of another kind or an unqualified one
                    // goes to invalidElement, and the returned element is checked again in state
                    // 5.
                    if (element.elementKind != 2762) {
                        element = cursor.invalidElement(element, 17612, 17613, 17614);
                        continue;
                    }
                    if (!element.qualified) {
                        element = cursor.invalidElement(element, 17612, 17613, 17614);
                        continue;
                    }
                    // State 4 is set before setupElement so that the next call counts this child
                    // and looks for another of kind 2762.
                    state.elementState = 4;
                    // A result that is not negative ends the loop and is returned; a negative one
                    // runs the loop again in state 4 with the same element.
                    result = cursor.setupElement(2762, transform.revisionsChildTransform);
                    continue;
                default:
                    // An unknown state is reset to 0, which then accepts only the end of the
                    // element.
                    cursor.levels[cursor.elementLevel].elementState = 0;
                    continue;
            }
            // start the sequence of child elements
            state.saveCount2 = state.elementIndex;
            state.elementIndex = 0;
            state.elementState = 5;
        }
        return result;
    }

    // is the lastGuid exists
    public boolean hasLastGuid;

    // is the shared exists
    public boolean hasShared;

    // is the diskRevisions exists
    public boolean hasDiskRevisions;

    // is the history exists
    public boolean hasHistory;

    // is the trackRevisions exists
    public boolean hasTrackRevisions;

    // is the exclusive exists
    public boolean hasExclusive;

    // is the revisionId exists
    public boolean hasRevisionId;

    // is the version exists
    public boolean hasVersion;

    // is the keepChangeHistory exists
    public boolean hasKeepChangeHistory;

    // is the protected exists
    public boolean hasProtected;

    // is the preserveHistory exists
    public boolean hasPreserveHistory;
}
