/*
 * Holds a number format's numeric id and format code, read from and written back to element
 * attributes. sendEvent stores the cursor in reader, and readAttributes and unbind then work
 * through that stored cursor, so sendEvent has to run first. readAttributes fills the fields at
 * most once per parsed cycle. unbind and write rebuild the attribute list through writeAttributes,
 * which always emits both attributes. clone gives a shallow copy detached from the cursor.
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

public final class NumberFormat implements Cloneable, CursorState {
    final MsooxSpreadsheetTransform transform;
    public boolean parsed, modified;
    /**
     * Set by load and never cleared here, so loadOnce does its work at most once per instance;
     * clone copies the flag.
     */
    private boolean initialized = false;

    public NumberFormat(MsooxSpreadsheetTransform transform) {
        this.transform = transform;
    } //NumberFormat

    public NumberFormat() {
        this(null);
    } //NumberFormat

    // Attributes
    public long numFmtId;
    public String formatCode;

    @Override
    public final void readData(XmlCursor r) throws IOException {
        parsed = false;
    } //readData

    public final void loadOnce(TransformLookup t) throws IOException {
        // XmlCursor is passed as the TransformLookup argument here, as it is in unbind.
        if (!initialized) load(t);
    } //loadOnce

    private void load(TransformLookup t) throws IOException {
        initialized = true;
    } //load

    @Override
    public boolean isModified() {
        return modified;
    } //isModified

    public final void readAttributes() throws IOException {
        // A second call before readData or unbind clears parsed leaves the fields as they are.
        if (parsed) return;
        parsed = true;
        // Reading marks the fields as matching the input.
        modified = false;

        XmlCursor r = reader;

        loadOnce(r);

        ElementInfo ei = r.getElementAttributeIds(transform);
        // Only the two known attribute kinds are taken. An attribute that is missing leaves its
        // field at the value from an earlier read or assignment, because the fields are not reset
        // first.
        for (int i = 0; i < ei.attributeCount; i += 1) {
            ElementInfo.AttributeInfo ai = ei.attributes[i];
            StringBuffer b = ai.element.buf;
            int nameOffset = ai.valueOffset, nameLength = ai.valueLength;

            // attribute ids of numFmtId and formatCode
            switch (ai.kind) {
                case 315:
                    try {
                        // Long.parseLong rejects non-digit text and values beyond the long range,
                        // e.g. "abc" or a 20-digit number; both fall to 0 below.
                        numFmtId = Long.parseLong(b.substring(nameOffset, nameOffset + nameLength));
                    } catch(NumberFormatException e) {
                        numFmtId = 0;
                    } //catch
                    break;
                case 1351:
                    formatCode = b.substring(nameOffset, nameOffset + nameLength) ;
                    break;
            } //switch
        } //for
    } //readAttributes

    @Override
    public final void unbind() throws IOException {
        // No read, no write: an element whose attributes were never parsed keeps its original
        // buffer.
        if (!parsed) return;
        parsed = false;

        XmlCursor r = reader;
        ElementInfo element = r.levels[r.elementLevel].element;
        // The same ElementInfo serves as the NamespaceResolver argument to writeAttributes.
        ElementInfo resolver = r.levels[r.elementLevel].element;
        r.protectBuffer(element.buf);
        writeAttributes(r, resolver, element);
    } //unbind

    @Override
    public final void write(TransformLookup t, NamespaceResolver w, XmlNamespace ns, String name, ElementInfo element) throws IOException {
        element.reset();
        ElementInfo ei = element;

        // Write element IDs and namespaces
        ei.elementOffset = 0;
        ei.buf.append(name);
        ei.elementLength = ei.buf.length();
        ei.elementNamespace = ns;
        // A namespace equal by reference to the default one gets no prefix; any other is mapped
        // through the resolver and appended after the name.
        if (ei.elementNamespace == ei.defaultNamespace) ei.prefixLength = 0;
        else {
            String prefix = ei.mapNamespace(ei.elementNamespace, w);
            ei.prefixOffset = ei.buf.length();
            ei.buf.append(prefix);
            ei.prefixLength = ei.buf.length() - ei.prefixOffset;
        } //else

        // Write related attributes
        writeAttributes(t, w, ei);

    } //write

    public final void writeAttributes(TransformLookup t, NamespaceResolver w, ElementInfo element) throws IOException {
        ElementInfo ei = element;
        ei.modified = true;

        ElementInfo.AttributeInfo ai = null;
        // Restarting the count at 0 drops earlier attributes. Existing AttributeInfo slots are
        // reused and new ones are created only where a slot is null.
        ei.attributeCount = 0;
        if (ei.attributes[ei.attributeCount] == null) ei.attributes[ei.attributeCount] = ei.newAttribute();
        ai = ei.attributes[ei.attributeCount];
        ei.attributeCount += 1;
        ai.kind = 0;

        StringBuffer buf = ei.buf;
        // For each attribute the value is appended first and its name second, e.g. numFmtId 164 at
        // buffer length L gives value at L with length 3 and name at L+3 with length 8.
        ai.valueOffset = buf.length();
        buf.append(numFmtId);
        ai.valueLength = buf.length() - ai.valueOffset;
        ai.nameOffset = buf.length();
        buf.append("numFmtId");
        ai.nameLength = buf.length() - ai.nameOffset;
        ai.prefixLength = 0;
        ai.namespace = XmlNamespace.unknownNamespace;

        if (ei.attributes[ei.attributeCount] == null) ei.attributes[ei.attributeCount] = ei.newAttribute();
        ai = ei.attributes[ei.attributeCount];
        ei.attributeCount += 1;
        ai.kind = 0;

        buf = ei.buf;
        ai.valueOffset = buf.length();
        // A null format code still produces the attribute, with an empty value.
        if (formatCode != null)
            buf.append(formatCode);
        ai.valueLength = buf.length() - ai.valueOffset;
        ai.nameOffset = buf.length();
        buf.append("formatCode");
        ai.nameLength = buf.length() - ai.nameOffset;
        ai.prefixLength = 0;
        ai.namespace = XmlNamespace.unknownNamespace;
    } //writeAttributes

    @Override
    public final Object clone() {
        try {
            NumberFormat newNumberFormat = (NumberFormat) super.clone();
            // The copy shares no cursor with the original and must get one from its own sendEvent
            // before readAttributes, unbind or resolveRef can run.
            newNumberFormat.reader = null;
            return newNumberFormat;
        } catch (CloneNotSupportedException e) {
            // Object.clone does not throw here, because the class implements Cloneable.
            throw new Error("Can't happen???");
        } //catch
    } //clone

    // Elements cursor
    public XmlCursor reader;

    @Override
    public void setVariables(XmlCursor r) throws IOException {
    } //setVariables

    @Override
    public final void sendEvent(XmlCursor r) throws IOException {
        reader = r;
        ParseState ps = r.levels[r.elementLevel];
        ElementEventListener eh = r.getEventHandler(XmlNamespace.openxml_spreadsheet);
        if (eh != null) {
            ((SpreadsheetEventHandler) eh).handle(ps.elementId, ps.element, this);
            // The handler is recorded on the parse level whenever it takes the element.
            ps.namespaceHandler = eh;
        } else {
            r.eventHandler.startElement(ps.element);
        } //else
    } //sendEvent

    @Override
    public final void sendEndEvent(XmlCursor r) throws IOException {
        ParseState ps = r.levels[r.elementLevel];
        ElementEventListener eh = r.getEventHandler(XmlNamespace.openxml_spreadsheet);
        if (eh != null) ((SpreadsheetEventHandler) eh).endNumberFormat(ps.elementId, ps.element);
        else r.eventHandler.endElement(ps.element);
    } //sendEndEvent

    // Nothing to resolve; only reactivates the stored cursor
    @Override
    public boolean resolveRef(XmlCursor r, int id, StreamState state) throws IOException {
        // Uses the cursor saved by sendEvent, not the r argument.
        reader.makeActive();
        return false;
    } //resolveRef

    @Override
    public final int moveNextChild(XmlCursor r) throws IOException {
        // No child elements are read; the element end is consumed only when the entry at
        // elementLevel - 1 is not empty and the level is above 2.
        if (!(r.levels[r.elementLevel - 1].element).elementEmpty) {
            if (r.elementLevel > 2) r.readElementEnd(false);
        } //if
        return 0;
    } //moveNextChild
}
