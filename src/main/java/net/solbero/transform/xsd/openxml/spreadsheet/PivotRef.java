/*
 * Holds a name plus optional pivot, table and count attributes and writes them back into an
 * element's attribute list. Each optional value has a has-flag that decides whether
 * writeAttributes emits it, while name is emitted every time. sendEvent stores the cursor used by
 * unbind and resolveRef and routes the start event to a SpreadsheetEventHandler when one is
 * registered. moveNextChild is a small state machine on the ParseState that reads a run of child
 * elements of kind 3374 and sets up each one with the transform's tableStyleElementType.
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

public final class PivotRef implements Cloneable, CursorState {
    final MsooxSpreadsheetTransform transform;
    public boolean parsed, modified;
    private boolean initialized = false;

    public PivotRef(MsooxSpreadsheetTransform transform) {
        this.transform = transform;
    } //PivotRef

    public PivotRef() {
        this(null);
    } //PivotRef

    // Attributes
    public String name;
    /**
     * Written only when hasPivot is set; hasTable and hasCount gate table and count the same way.
     */
    public boolean pivot;
    public boolean hasPivot;
    public boolean table;
    public boolean hasTable;
    public long count;
    public boolean hasCount;

    @Override
    public final void readData(XmlCursor r) throws IOException {
        parsed = false;
    } //readData

    @Override
    public boolean isModified() {
        return modified;
    } //isModified

    @Override
    public final void unbind() throws IOException {
        // unbind writes only after parsed is set, and clearing it first keeps a repeated call from
        // appending the attributes twice.
        if (!parsed) return;
        parsed = false;

        XmlCursor r = reader;
        ElementInfo element = r.levels[r.elementLevel].element;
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
        // Attributes are emitted in a fixed order: name, pivot, table, count. For example, with
        // only hasCount set and count 5, attributeCount ends at 2, holding name and count "5".
        ei.attributeCount = 0;
        if (ei.attributes[ei.attributeCount] == null) ei.attributes[ei.attributeCount] = ei.newAttribute();
        ai = ei.attributes[ei.attributeCount];
        ei.attributeCount += 1;
        ai.kind = 0;

        StringBuffer buf = ei.buf;
        ai.valueOffset = buf.length();
        // A null name still yields a name attribute, with an empty value.
        if (name != null)
            buf.append(name);
        ai.valueLength = buf.length() - ai.valueOffset;
        ai.nameOffset = buf.length();
        buf.append("name");
        ai.nameLength = buf.length() - ai.nameOffset;
        ai.prefixLength = 0;
        ai.namespace = XmlNamespace.unknownNamespace;

        if (hasPivot) {
            if (ei.attributes[ei.attributeCount] == null) ei.attributes[ei.attributeCount] = ei.newAttribute();
            ai = ei.attributes[ei.attributeCount];
            ei.attributeCount += 1;
            ai.kind = 0;

            buf = ei.buf;
            ai.valueOffset = buf.length();
            // StringBuffer.append(boolean) writes "true" or "false", so pivot false is still
            // written once hasPivot is set.
            buf.append(pivot);
            ai.valueLength = buf.length() - ai.valueOffset;
            ai.nameOffset = buf.length();
            buf.append("pivot");
            ai.nameLength = buf.length() - ai.nameOffset;
            ai.prefixLength = 0;
            ai.namespace = XmlNamespace.unknownNamespace;
        } //if
        if (hasTable) {
            if (ei.attributes[ei.attributeCount] == null) ei.attributes[ei.attributeCount] = ei.newAttribute();
            ai = ei.attributes[ei.attributeCount];
            ei.attributeCount += 1;
            ai.kind = 0;

            buf = ei.buf;
            ai.valueOffset = buf.length();
            buf.append(table);
            ai.valueLength = buf.length() - ai.valueOffset;
            ai.nameOffset = buf.length();
            buf.append("table");
            ai.nameLength = buf.length() - ai.nameOffset;
            ai.prefixLength = 0;
            ai.namespace = XmlNamespace.unknownNamespace;
        } //if
        if (hasCount) {
            if (ei.attributes[ei.attributeCount] == null) ei.attributes[ei.attributeCount] = ei.newAttribute();
            ai = ei.attributes[ei.attributeCount];
            ei.attributeCount += 1;
            ai.kind = 0;

            buf = ei.buf;
            ai.valueOffset = buf.length();
            buf.append(count);
            ai.valueLength = buf.length() - ai.valueOffset;
            ai.nameOffset = buf.length();
            buf.append("count");
            ai.nameLength = buf.length() - ai.nameOffset;
            ai.prefixLength = 0;
            ai.namespace = XmlNamespace.unknownNamespace;
        } //if
    } //writeAttributes

    @Override
    public final Object clone() {
        try {
            PivotRef newPivotRef = (PivotRef) super.clone();
            // Clears the cursor so the copy is not bound to the original's parse position; the
            // other fields, the has-flags included, are copied as they are.
            newPivotRef.reader = null;
            return newPivotRef;
        } catch (CloneNotSupportedException e) {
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
            // The handler is stored on the parse level when it accepts the element.
            ps.namespaceHandler = eh;
        } else {
            r.eventHandler.startElement(ps.element);
        } //else
    } //sendEvent

    @Override
    public final void sendEndEvent(XmlCursor r) throws IOException {
        ParseState ps = r.levels[r.elementLevel];
        ElementEventListener eh = r.getEventHandler(XmlNamespace.openxml_spreadsheet);
        if (eh != null) ((SpreadsheetEventHandler) eh).endPivotRef(ps.elementId, ps.element);
        else r.eventHandler.endElement(ps.element);
    } //sendEndEvent

    // Nothing to resolve; only reactivates the stored cursor
    @Override
    public boolean resolveRef(XmlCursor r, int id, StreamState state) throws IOException {
        // Depends on reader having been set by an earlier sendEvent.
        reader.makeActive();
        return false;
    } //resolveRef

    @Override
    public final int moveNextChild(XmlCursor r) throws IOException {
        // The loop runs until a case sets next; 0 means no further child and any other value comes
        // from setupElement.
        int next = -1; // next type to parse, -1 = not found
        ParseState ps = r.levels[r.elementLevel];
        // An empty parent entry at elementLevel - 1 means there are no children to read.
        if ((r.levels[r.elementLevel - 1].element).elementEmpty) return 0;
        // Reads the next child element, or returns null at the end of this element, passing the
        // three ids that the invalidElement calls below also use.
        ElementInfo element = r.readElementWithMC(transform, false, 17612, 17613, 17614);
        if (element == null) return 0; // end of element

        // The parse level is marked as no longer in preorder before any child is examined.
        ps.inPreorder = false;
        while (next < 0) {
            switch (ps.elementState) {
                case 0:
                    // In state 0 any real element is reported through invalidElement and the
                    // replacement is examined again; only NOELEMENT ends the loop with next = 0.
                    if (element != ElementInfo.NOELEMENT) {
                        element = r.invalidElement(element, 17612, 17613, 17614);
                        continue;
                    } //if
                    next = 0;
                    continue;
                case 1:
                    // State 1 records recovery state 2 with index 0 and then, like states 2 and 3,
                    // drops out of the switch to start the child run.
                    ps.recoveryState = 2;
                    ps.recoveryIndex = 0;
                    break;
                case 2:
                case 3:
                    break;
                case 4: // continue iteration
                    // Each repeated child advances the index before it is checked again in state
                    // 5.
                    ps.elementIndex += 1;
                case 5: // repeated child elements of kind 3374
                    if (element.elementKind != 3374) {
                        // A child of another kind ends the run: the index saved before the run is
                        // restored, and state 0 then decides whether that element is invalid.
                        ps.elementIndex = ps.saveCount2;
                        ps.elementState = 0;
                        continue;
                    } //if
                    // An early end is logged when a logger exists and flagged in the scrub context
                    // when one exists, then handled by state 0.
                    if (element == ElementInfo.NOELEMENT) {
                        if (r.hasLogger())
                            r.getLogger().logWarning("The element '" + r.getFullPath() + "' ended invalidly");
                        if (r.hasScrubContext())
                            r.getScrubContext().hasInvalidXML = true;
                        ps.elementState = 0;
                        continue;
                    } //if
                    if (element.elementKind != 3374) {
                        element = r.invalidElement(element, 17612, 17613, 17614);
                        continue;
                    } //if
                    // An element of the right kind without a qualified name is replaced through
                    // invalidElement and checked again.
                    if (!element.qualified) {
                        element = r.invalidElement(element, 17612, 17613, 17614);
                        continue;
                    } //if
                    // State 4 makes the next call advance elementIndex before it checks the
                    // following child.
                    ps.elementState = 4;
                    next = r.setupElement(3374, transform.tableStyleElementType);
                    continue;
                default: // unexpected state
                    r.levels[r.elementLevel].elementState = 0;
                    continue;
            } //switch
            // start iterating the child elements
            ps.saveCount2 = ps.elementIndex;
            ps.elementIndex = 0;
            ps.elementState = 5;
        } //while
        // The loop exits only through a case that sets next; the default case resets the state to
        // 0 and loops again.
        return next;
    } //moveNextChild
}
