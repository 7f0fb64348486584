/*
 * Keeps the attribute values of one spreadsheet element that refers to a sheet range, and turns
 * them into text spans inside an ElementInfo buffer; on read it walks that element's child
 * elements. write clears the element, appends its name and, if needed, a namespace prefix, then
 * calls writeAttributes, which records a value span followed by a name span for each attribute.
 * sendEvent stores the cursor in writer for unbind and resolveRef, so it must run before them.
 * moveNextChild's state machine, kept in ParseState, accepts at most one child of kind 2820, then
 * at most one of kind 2003, then the end of the parent.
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

public final class SheetRangeWriter implements Cloneable, CursorState {
    final net.solbero.transform.xsd.openxml.spreadsheet.MsooxSpreadsheetTransform transform;
    /**
     * Cleared by readData and by unbind; unbind rewrites the attributes only while this is true.
     */
    public boolean pending;
    private boolean active = false;
    /**
     * Always written as sheetId, because no flag guards it.
     */
    public long sheetId;
    /**
     * Written as xfDxf only when hasXfDxf is true; styleValue/hasStyle, start/hasStart and
     * length/hasLength pair up the same way.
     */
    public boolean xfDxfValue;

    public boolean hasXfDxf;
    /**
     * Written under the attribute name "s", not "style".
     */
    public boolean styleValue;

    public boolean hasStyle;

    /**
     * Always written as sqref; the list appends its own text through unbind(buf), and when null
     * the value span is empty.
     */
    public net.solbero.core.xml.xsd.StringBinding2.StringList sqref;

    public long start;

    public boolean hasStart;
    public long length;

    public boolean hasLength;
    public boolean modified;
    /**
     * The cursor from the most recent sendEvent; clone sets it to null in the copy.
     */
    public net.solbero.core.xml.XmlCursor writer;

    public SheetRangeWriter(MsooxSpreadsheetTransform transform) {
        this.transform = transform;
    }

    /**
     * Leaves transform null, and moveNextChild passes transform and its dxf and extLst entries to
     * the cursor.
     */
    public SheetRangeWriter() {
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
        // reset comes first so the name starts at offset 0 and elementLength equals the name
        // length; a 6-character name gives elementLength 6.
        el.reset();
        el.elementOffset = 0;
        el.buf.append(name);
        el.elementLength = el.buf.length();
        el.elementNamespace = ns;
        String pref2;
        // This is a reference comparison; in the default namespace no prefix is recorded,
        // otherwise the mapped prefix is appended after the name, at offset 6 in the example.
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
        // attributeCount restarts at 0, so existing AttributeInfo slots are overwritten in order
        // and newAttribute is called only for a null slot.
        el.modified = true;
        //Start Attributes
        el.attributeCount = 0;
        // Attributes are recorded in the order sheetId, xfDxf, s, sqref, start, length, two to six
        // in all, each value before its name. Example: with 40 chars in buf and sheetId 7,
        // valueOffset is 40, valueLength 1, nameOffset 41, nameLength 7.
        ElementInfo.AttributeInfo attr;
        String pref;
        if (el.attributes[el.attributeCount] == null)
            el.attributes[el.attributeCount] = el.newAttribute();
        attr = el.attributes[el.attributeCount];
        el.attributeCount++;
        attr.kind = 0;
        StringBuffer buf = el.buf;
        //write attribute value
        attr.valueOffset = buf.length();
        buf.append(sheetId);
        attr.valueLength = buf.length() - attr.valueOffset;
        //write attribute full name
        attr.nameOffset = buf.length();
        buf.append("sheetId");
        attr.nameLength = buf.length() - attr.nameOffset;
        attr.prefixLength = 0;
        // Names carry no prefix; prefixLength 0 together with unknownNamespace marks each
        // attribute as unqualified.
        attr.namespace = XmlNamespace.unknownNamespace;
        if (hasXfDxf) {
            if (el.attributes[el.attributeCount] == null)
                el.attributes[el.attributeCount] = el.newAttribute();
            attr = el.attributes[el.attributeCount];
            el.attributeCount++;
            attr.kind = 0;
            buf = el.buf;
            //write attribute value
            attr.valueOffset = buf.length();
            // StringBuffer.append(boolean) writes "true" or "false".
            buf.append(xfDxfValue);
            attr.valueLength = buf.length() - attr.valueOffset;
            //write attribute full name
            attr.nameOffset = buf.length();
            buf.append("xfDxf");
            attr.nameLength = buf.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = XmlNamespace.unknownNamespace;
        }
        if (hasStyle) {
            if (el.attributes[el.attributeCount] == null)
                el.attributes[el.attributeCount] = el.newAttribute();
            attr = el.attributes[el.attributeCount];
            el.attributeCount++;
            attr.kind = 0;
            buf = el.buf;
            //write attribute value
            attr.valueOffset = buf.length();
            buf.append(styleValue);
            attr.valueLength = buf.length() - attr.valueOffset;
            //write attribute full name
            attr.nameOffset = buf.length();
            buf.append("s");
            attr.nameLength = buf.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = XmlNamespace.unknownNamespace;
        }
        if (el.attributes[el.attributeCount] == null)
            el.attributes[el.attributeCount] = el.newAttribute();
        attr = el.attributes[el.attributeCount];
        el.attributeCount++;
        attr.kind = 0;
        buf = el.buf;
        //write attribute value
        attr.valueOffset = buf.length();
        // The value length comes from how much the list appended, so a null or empty list still
        // yields an sqref attribute with a zero-length value.
        if (sqref != null) sqref.unbind(buf);
        attr.valueLength = buf.length() - attr.valueOffset;
        //write attribute full name
        attr.nameOffset = buf.length();
        buf.append("sqref");
        attr.nameLength = buf.length() - attr.nameOffset;
        attr.prefixLength = 0;
        attr.namespace = XmlNamespace.unknownNamespace;
        if (hasStart) {
            if (el.attributes[el.attributeCount] == null)
                el.attributes[el.attributeCount] = el.newAttribute();
            attr = el.attributes[el.attributeCount];
            el.attributeCount++;
            attr.kind = 0;
            buf = el.buf;
            //write attribute value
            attr.valueOffset = buf.length();
            // The long values are appended as decimal text; start and length appear only when
            // their flags are set.
            buf.append(start);
            attr.valueLength = buf.length() - attr.valueOffset;
            //write attribute full name
            attr.nameOffset = buf.length();
            buf.append("start");
            attr.nameLength = buf.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = XmlNamespace.unknownNamespace;
        }
        if (hasLength) {
            if (el.attributes[el.attributeCount] == null)
                el.attributes[el.attributeCount] = el.newAttribute();
            attr = el.attributes[el.attributeCount];
            el.attributeCount++;
            attr.kind = 0;
            buf = el.buf;
            //write attribute value
            attr.valueOffset = buf.length();
            buf.append(length);
            attr.valueLength = buf.length() - attr.valueOffset;
            //write attribute full name
            attr.nameOffset = buf.length();
            buf.append("length");
            attr.nameLength = buf.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = XmlNamespace.unknownNamespace;
        }
    }

    @Override
    public final Object clone() {
        try {
            // Shallow copy: the values are copied and the copy shares the same sqref list object,
            // but writer is reset, so sendEvent must run on the copy before unbind or resolveRef.
            SheetRangeWriter result = (SheetRangeWriter) super.clone();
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
            ((SpreadsheetEventHandler) eh).endSheetRangeWriter(state.elementId, state.element);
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
            // Falls through into the check for the first optional child after the recovery state
            // is set.
            case 1:
                state.recoveryState = 2;
                state.recoveryIndex = 0;
                //here do not break!
            case 2:
            case 3: {
                // If this optional child is absent, matching goes on with the second optional
                // child in state 4.
                if (element.elementKind != 2820 ) {
                    state.elementIndex = state.saveCount2;
                    state.elementState = 4;
                    continue;
                }
                if (element == ElementInfo.NOELEMENT) {
                    if (cursor.hasLogger()) cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                    if (cursor.hasScrubContext()) cursor.getScrubContext().hasInvalidXML = true;
                    state.elementState = 0;
                    continue;
                }
                if (element.elementKind != 2820 ) {
                    element = cursor.invalidElement(element, 17612 , 17613 , 17614);
                    continue;
                }
                // The child must also be namespace-qualified; if not, it is replaced through
                // invalidElement and tried again.
                if (!element.qualified) {
                    element = cursor.invalidElement(element, 17612 , 17613 , 17614);
                    continue;
                }
                // The state moves on before setupElement, so only one element of this kind is
                // accepted; the cursor is set up with transform.dxf.
                state.elementState = 4;
                progress = cursor.setupElement(2820 , transform.dxf);
            }
            break;
            case 4: {
                // If this optional child is absent, matching goes on with the end check in state
                // 0.
                if (element.elementKind != 2003 ) {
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
                if (element.elementKind != 2003 ) {
                    element = cursor.invalidElement(element, 17612 , 17613 , 17614);
                    continue;
                }
                if (!element.qualified) {
                    element = cursor.invalidElement(element, 17612 , 17613 , 17614);
                    continue;
                }
                // After this child only the end of the parent is valid; the cursor is set up with
                // transform.extLst.
                state.elementState = 0;
                progress = cursor.setupElement(2003 , transform.extLst);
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
