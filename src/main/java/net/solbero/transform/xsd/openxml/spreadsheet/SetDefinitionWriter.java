/*
 * Keeps the attribute values of one spreadsheet element and turns them into text spans inside an
 * ElementInfo buffer, and on read walks that element's child elements. write clears the element,
 * appends its name and, if needed, a namespace prefix, then calls writeAttributes. writeAttributes
 * appends each attribute as a value span followed by a name span and records their offsets and
 * lengths in reusable AttributeInfo slots. sendEvent stores the cursor in writer, and unbind and
 * resolveRef later read it, so sendEvent must run first. moveNextChild runs a state machine kept
 * in the cursor's ParseState: any number of elements of kind 2356, then at most one of kind 2434,
 * then the end of the parent.
 */
package net.solbero.transform.xsd.openxml.spreadsheet;

import java.io.IOException;
import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class SetDefinitionWriter implements Cloneable, CursorState {
    final net.solbero.transform.xsd.openxml.spreadsheet.MsooxSpreadsheetTransform transform;
    /**
     * Cleared by readData and by unbind; unbind rewrites the attributes only while this is true,
     * so each rewrite happens once per setting.
     */
    public boolean pending;
    private boolean active = false;
    /**
     * Written as the count attribute only when hasCount is true; sortType/hasSortType and
     * queryFailedValue/hasQueryFailed pair up the same way.
     */
    public long count;

    public boolean hasCount;
    /**
     * Always written, because no flag guards it, so an unset value comes out as 0.
     */
    public int maxRank;

    /**
     * Always written as an attribute; when null the attribute is still recorded, with a
     * zero-length value.
     */
    public String setDefinition;

    /**
     * Stored as an int code; writeAttributes turns it into text through
     * transform.sortTypeEnumeration.
     */
    public int sortType;

    public boolean hasSortType;
    public boolean queryFailedValue;

    public boolean hasQueryFailed;
    public boolean modified;
    /**
     * The cursor from the most recent sendEvent; clone sets it to null in the copy.
     */
    public net.solbero.core.xml.XmlCursor writer;

    public SetDefinitionWriter(MsooxSpreadsheetTransform transform) {
        this.transform = transform;
    }

    /**
     * Leaves transform null, and both the sortType branch of writeAttributes and moveNextChild
     * read transform.
     */
    public SetDefinitionWriter() {
        this.transform = null;
    }

    @Override
    public final void readData(net.solbero.core.xml.XmlCursor cursor) throws IOException {
        // Reads no attributes here; it only clears pending so that a later unbind does nothing.
        this.pending = false;
    }

    @Override
    public boolean isModified() {
        return modified;
    }

    @Override
    public final void unbind() throws IOException {
        // Returns early unless pending, and clears the flag before writing, so repeated calls
        // serialize only once.
        if (!pending) return;
        pending = false;
        XmlCursor writer = this.writer;
        // el and element are the same ElementInfo, the cursor's current element; it is passed both
        // as the resolver and as the target, with the cursor as the lookup.
        ElementInfo el = writer.levels[writer.elementLevel].element;
        ElementInfo element = writer.levels[writer.elementLevel].element;
        writer.protectBuffer(el.buf);
        writeAttributes(writer, element, el);
    }

    @Override
    public final void write(TransformLookup transform, NamespaceResolver ctx, XmlNamespace ns, String name, ElementInfo el) throws IOException {
        // reset comes first so the name starts at offset 0; a 5-character name therefore gives
        // elementOffset 0 and elementLength 5.
        el.reset();
        el.elementOffset = 0;
        el.buf.append(name);
        el.elementLength = el.buf.length();
        el.elementNamespace = ns;
        String pref2;
        // This is a reference comparison; when the element is in the default namespace only
        // prefixLength is zeroed, otherwise the mapped prefix goes right after the name
        // (prefixOffset 5 in the example above).
        if (el.elementNamespace == el.defaultNamespace) {
            el.prefixLength = 0;
        } else {
            pref2 = el.mapNamespace(el.elementNamespace, ctx);
            el.prefixOffset = el.buf.length();
            el.buf.append(pref2);
            el.prefixLength = el.buf.length() - el.prefixOffset;
        }
        writeAttributes(transform, ctx, el);
    }

    public final void writeAttributes(TransformLookup transform, NamespaceResolver ctx, ElementInfo el) throws IOException {
        // attributeCount restarts at 0, so earlier AttributeInfo slots are reused in order and
        // newAttribute is called only for a null slot.
        el.modified = true;
        //Start Attributes
        el.attributeCount = 0;
        // Attributes are recorded in a fixed order (count, maxRank, setDefinition, sortType,
        // queryFailed), two to five in all. For each one the value is appended before the name.
        // Example: with 30 chars in buf and count 12, valueOffset is 30, valueLength 2, nameOffset
        // 32, nameLength 5.
        ElementInfo.AttributeInfo attr;
        String pref;
        if (hasCount) {
            if (el.attributes[el.attributeCount] == null)
                el.attributes[el.attributeCount] = el.newAttribute();
            attr = el.attributes[el.attributeCount];
            el.attributeCount++;
            attr.kind = 0;
            StringBuffer buf = el.buf;
            //write attribute value
            attr.valueOffset = buf.length();
            buf.append(count);
            attr.valueLength = buf.length() - attr.valueOffset;
            //write attribute full name
            attr.nameOffset = buf.length();
            buf.append("count");
            attr.nameLength = buf.length() - attr.nameOffset;
            attr.prefixLength = 0;
            // Attribute names carry no prefix; prefixLength 0 together with unknownNamespace marks
            // them as unqualified.
            attr.namespace = XmlNamespace.unknownNamespace;
        }
        if (el.attributes[el.attributeCount] == null)
            el.attributes[el.attributeCount] = el.newAttribute();
        attr = el.attributes[el.attributeCount];
        el.attributeCount++;
        attr.kind = 0;
        StringBuffer buf = el.buf;
        //write attribute value
        attr.valueOffset = buf.length();
        buf.append(maxRank);
        attr.valueLength = buf.length() - attr.valueOffset;
        //write attribute full name
        attr.nameOffset = buf.length();
        buf.append("maxRank");
        attr.nameLength = buf.length() - attr.nameOffset;
        attr.prefixLength = 0;
        attr.namespace = XmlNamespace.unknownNamespace;
        if (el.attributes[el.attributeCount] == null)
            el.attributes[el.attributeCount] = el.newAttribute();
        attr = el.attributes[el.attributeCount];
        el.attributeCount++;
        attr.kind = 0;
        buf = el.buf;
        //write attribute value
        attr.valueOffset = buf.length();
        // A null setDefinition adds nothing, so valueLength is 0 while the name span is still
        // written.
        if (setDefinition != null) buf.append(setDefinition);
        attr.valueLength = buf.length() - attr.valueOffset;
        //write attribute full name
        attr.nameOffset = buf.length();
        buf.append("setDefinition");
        attr.nameLength = buf.length() - attr.nameOffset;
        attr.prefixLength = 0;
        attr.namespace = XmlNamespace.unknownNamespace;
        if (hasSortType) {
            if (el.attributes[el.attributeCount] == null)
                el.attributes[el.attributeCount] = el.newAttribute();
            attr = el.attributes[el.attributeCount];
            el.attributeCount++;
            attr.kind = 0;
            buf = el.buf;
            //write attribute value
            attr.valueOffset = buf.length();
            // The enumeration appends the text form of the sortType code straight into buf, and
            // the length is then measured from the buffer growth.
            this.transform.sortTypeEnumeration.unmapEnumeration(buf, sortType);
            attr.valueLength = buf.length() - attr.valueOffset;
            //write attribute full name
            attr.nameOffset = buf.length();
            buf.append("sortType");
            attr.nameLength = buf.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = XmlNamespace.unknownNamespace;
        }
        if (hasQueryFailed) {
            if (el.attributes[el.attributeCount] == null)
                el.attributes[el.attributeCount] = el.newAttribute();
            attr = el.attributes[el.attributeCount];
            el.attributeCount++;
            attr.kind = 0;
            buf = el.buf;
            //write attribute value
            attr.valueOffset = buf.length();
            // StringBuffer.append(boolean) writes "true" or "false".
            buf.append(queryFailedValue);
            attr.valueLength = buf.length() - attr.valueOffset;
            //write attribute full name
            attr.nameOffset = buf.length();
            buf.append("queryFailed");
            attr.nameLength = buf.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = XmlNamespace.unknownNamespace;
        }
    }

    @Override
    public final Object clone() {
        try {
            // Shallow copy: all values are copied, but writer is reset, so the copy needs its own
            // sendEvent before unbind or resolveRef.
            SetDefinitionWriter result = (SetDefinitionWriter) super.clone();
            result.writer = null;
            return result;
        } catch (CloneNotSupportedException exc) {
            throw new Error("Can't happen???");
        }
    }

    @Override
    public void setVariables(net.solbero.core.xml.XmlCursor cursor) throws IOException {
    }

    @Override
    public final void sendEvent(net.solbero.core.xml.XmlCursor cursor) throws IOException {
        // Saved for the later unbind and resolveRef calls.
        this.writer = cursor;
        ParseState state = cursor.levels[cursor.elementLevel];
        ElementEventListener eh;
        // When a spreadsheet-namespace handler is registered, it gets the typed callback with this
        // object and is stored as the level's namespaceHandler. Otherwise the generic startElement
        // event is sent.
        eh = cursor.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_spreadsheet);
        if (eh != null) {
            ((SpreadsheetEventHandler) eh).handle(state.elementId, state.element, this);
            state.namespaceHandler = eh;
        } else cursor.eventHandler.startElement(state.element);
    }

    @Override
    public final void sendEndEvent(net.solbero.core.xml.XmlCursor cursor) throws IOException {
        // Mirrors sendEvent: the typed end callback goes to the spreadsheet handler if there is
        // one, otherwise endElement.
        ParseState state = cursor.levels[cursor.elementLevel];
        ElementEventListener eh;
        eh = cursor.getEventHandler(XmlNamespace.openxml_spreadsheet);
        if (eh != null) {
            ((SpreadsheetEventHandler) eh).endSetDefinitionWriter(state.elementId, state.element);
        } else cursor.eventHandler.endElement(state.element);
    }

    @Override
    public boolean resolveRef(net.solbero.core.xml.XmlCursor cursor, int elementId, net.solbero.core.xml.StreamState state) throws IOException {
        // Uses the cursor saved by sendEvent rather than the cursor argument, makes it active and
        // always returns false.
        XmlCursor writer = this.writer;
        boolean result = false;
        this.writer = writer;
        this.writer.makeActive();
        return result;
    }

    @Override
    public final int moveNextChild(net.solbero.core.xml.XmlCursor cursor) throws IOException {
        // A progress of -1 keeps the loop going; the method returns 0 when the children are done,
        // or the result of setupElement for an accepted child.
        int progress = -1;
        ParseState state = cursor.levels[cursor.elementLevel];
        ElementInfo startElement = cursor.levels[cursor.elementLevel - 1].element;
        // The parent element is one level up; if it was empty there are no children to read.
        if (startElement.elementEmpty) return 0;
        ElementInfo element = cursor.readElementWithMC(transform, false, 17612 , 17613 , 17614);
        if (element == null) return 0;
        state.inPreorder = false;
        //state machine implementation
        while (progress < 0) switch (state.elementState) {
            case 0: {
                // In the final state only the end of the parent is valid; any other element is
                // handed to invalidElement, and the replacement it returns is checked again.
                if (!(element == ElementInfo.NOELEMENT)) {
                    element = cursor.invalidElement(element, 17612 , 17613 , 17614);
                    continue;
                }
                progress = 0;
            }
            break;
            // Falls through into states 2 and 3 after the recovery state is set.
            case 1:
                state.recoveryState = 2;
                state.recoveryIndex = 0;
                //here do not break!
            case 2:
            case 3: {
                // The outer elementIndex is saved so the run of repeated children can be counted
                // from 0, and it is put back when the run ends.
                state.saveCount2 = state.elementIndex;
                state.elementIndex = 0;
                state.elementState = 5;
            }
            break;
            case 4: {
                // Reached on the call after a child was accepted, so elementIndex counts the
                // repeated children.
                state.elementIndex++;
            }
            //here do not break !!!
            case 5: {
                // Any other kind ends the run, including the end marker; the saved index is
                // restored and the optional element is tried next.
                if (element.elementKind != 2356 ) {
                    state.elementIndex = state.saveCount2;
                    state.elementState = 6;
                    continue;
                }
                if (element == ElementInfo.NOELEMENT) {
                    if (cursor.hasLogger()) cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                    if (cursor.hasScrubContext()) cursor.getScrubContext().hasInvalidXML = true;
                    state.elementState = 0;
                    continue;
                }
                if (element.elementKind != 2356 ) {
                    element = cursor.invalidElement(element, 17612 , 17613 , 17614);
                    continue;
                }
                // The element must also be namespace-qualified; if not, it is replaced through
                // invalidElement and tried again.
                if (!element.qualified) {
                    element = cursor.invalidElement(element, 17612 , 17613 , 17614);
                    continue;
                }
                // The state is set before setupElement so the next call counts this child and
                // looks for another of the same kind.
                state.elementState = 4;
                progress = cursor.setupElement(2356 , transform.tuples);
            }
            break;
            case 6:
            {
                // If this optional element is absent, matching goes on with the end check in state
                // 0.
                if (element.elementKind != 2434 ) {
                    state.elementIndex = state.saveCount2;
                    state.elementState = 0;
                    continue;
                }
                if (element == ElementInfo.NOELEMENT) {
                    if (cursor.hasLogger()) cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                    if (cursor.hasScrubContext()) cursor.getScrubContext().hasInvalidXML = true;
                    state.elementState = 0;
                    continue;
                }
                if (element.elementKind != 2434 ) {
                    element = cursor.invalidElement(element, 17612 , 17613 , 17614);
                    continue;
                }
                if (!element.qualified) {
                    element = cursor.invalidElement(element, 17612 , 17613 , 17614);
                    continue;
                }
                // At most one element of this kind is accepted; afterwards only the end of the
                // parent is valid.
                state.elementState = 0;
                progress = cursor.setupElement(2434 , transform.tuples);
            }
            break;

            default:
                // An unknown state is reset to 0 and the loop runs again, so the current element
                // is checked as the end.
                cursor.levels[cursor.elementLevel].elementState = 0;
        }
        return progress;
    }
}
