/*
 * Drives parsing of one element in the ms2012 drawing chart namespace as a cursor state.
 * moveNextChild walks the element's children using a numbered state kept in the cursor's
 * ParseState. It requires one string child and then accepts up to six optional children in a fixed
 * order, each set up with a schema type cached on the shared MS2012DrawingChartTransform.
 * sendEvent and sendEndEvent report start and end to a namespace listener when the cursor has one,
 * otherwise to the cursor's generic handler; sendEvent also stores the cursor in context, which
 * unbind and resolveRef later use. write and finishWrite rebuild an element's name, prefix and
 * attribute count in an ElementInfo.
 */
package net.solbero.transform.xsd.ms2012.drawing.chart;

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
 * Cursor state for an element of the ms2012 drawing chart namespace
 * whose children are a string followed by optional chart elements.
 */
public final class DataPointHandler implements Cloneable, CursorState {
    /**
     * Shared transform whose cachedType fields hold schema types that are looked up once and
     * reused by every handler built on it. moveNextChild dereferences it whenever a child matches,
     * so an instance used for parsing needs the one-argument constructor.
     */
    final MS2012DrawingChartTransform chartTransform;
    public DataPointHandler
    (
        MS2012DrawingChartTransform transform
    ) {
        this.chartTransform = transform;
    }
    public DataPointHandler(){
        this.chartTransform = null;
    }

    /**
     * Set outside this class. readData and unbind clear it, and unbind does its work only while it
     * is true, so a second unbind does nothing.
     */
    public boolean pending;
    public boolean modified;
    private boolean initialized = false;
    /**
     * Cursor captured by sendEvent and cleared in clones. unbind and resolveRef dereference it, so
     * they need sendEvent to have run on this instance.
     */
    public XmlCursor context;
    @Override
    public final void readData(XmlCursor c) throws java.io.IOException {
        // Reads nothing from the cursor; it only cancels any pending unbind work.
        pending = false;
    }
    @Override
    public boolean isModified()
    {
        return modified;
    }
    @Override
    public final void unbind() throws java.io.IOException {
        if(!pending)
            return;
        pending = false;
        XmlCursor c = this.context;
        ElementInfo ei = c.levels[c.elementLevel].element;
        ElementInfo el = c.levels[c.elementLevel].element;
        // The buffer of the element at the cursor's current level is protected before finishWrite
        // marks that element modified and clears its attributes.
        c.protectBuffer(ei.buf);
        finishWrite(c, el, ei);
    }
    @Override
    public final void write(TransformLookup chartTransform, NamespaceResolver mNamespaces, XmlNamespace namespace, String element, ElementInfo ei) throws java.io.IOException {
        // Rebuilds the element from scratch: the name goes at offset 0 of the buffer and any
        // prefix is appended right after it. For a 5-character name and a 2-character prefix, the
        // fields end as elementOffset 0, elementLength 5, prefixOffset 5 and prefixLength 2.
        ei.reset();
        ei.elementOffset = 0;
        ei.buf.append(element);
        ei.elementLength = ei.buf.length();
        ei.elementNamespace = namespace;
        // Reference comparison: an element in the buffer's default namespace is written
        // unprefixed, which prefixLength 0 records.
        if(ei.elementNamespace == ei.defaultNamespace)
            ei.prefixLength = 0;
        else {
            String prefix = ei.mapNamespace(ei.elementNamespace, mNamespaces);
            ei.prefixOffset = ei.buf.length();
            ei.buf.append(prefix);
            ei.prefixLength = ei.buf.length() - ei.prefixOffset;
        }
        finishWrite(chartTransform, mNamespaces, ei);
    }
    /**
     * Completes both write and unbind: it flags the element as changed and sets its attribute
     * count to zero, so the written element carries no attributes.
     */
    public final void finishWrite(TransformLookup chartTransform, NamespaceResolver mNamespaces, ElementInfo ei) throws java.io.IOException {
        ei.modified = true;
        Object ai = null;
        ei.attributeCount = 0;
    }
    @Override
    public final Object clone()
    {
        // Shallow copy: chartTransform and its type caches stay shared and the flags are copied.
        // context is cleared, so the copy is bound to no cursor until its own sendEvent.
        try {
            DataPointHandler newHandler = (DataPointHandler) super.clone();
            newHandler.context = null;
            return newHandler;
        } catch(CloneNotSupportedException e) {
            // The class implements Cloneable, so Object.clone cannot throw here.
            throw new Error("Can't happen???");
        }
    }
    @Override
    public void setVariables(XmlCursor c) throws IOException {}
    @Override
    public final void sendEvent(XmlCursor c) throws java.io.IOException {
        // Kept for unbind and resolveRef, which are not given the cursor themselves.
        this.context = c;
        ParseState p = c.levels[c.elementLevel];
        // A listener registered for the ms2012 drawing chart namespace gets the typed start event
        // with this handler attached, and is recorded on the level's ParseState. Without such a
        // listener, the cursor's generic handler receives a plain start.
        ElementEventListener nsh = c.getEventHandler(XmlNamespace.ms_2012_drawing_chart);
        if(nsh != null) {
            ((ChartEventHandler2) nsh).startElement(p.elementId, p.element, this);
            p.namespaceHandler = nsh;
        } else
            c.eventHandler.startElement(p.element);
    }
    @Override
    public final void sendEndEvent(XmlCursor c) throws java.io.IOException {
        ParseState p = c.levels[c.elementLevel];
        // Uses the same listener lookup as sendEvent, so a listener that stays registered receives
        // both ends. The typed path calls endDataPoint; otherwise the generic handler gets a plain
        // end.
        ElementEventListener nsh = c.getEventHandler(XmlNamespace.ms_2012_drawing_chart);
        if(nsh != null)
            ((ChartEventHandler2) nsh).endDataPoint(p.elementId, p.element);
        else
            c.eventHandler.endElement(p.element);
    }
    @Override
    public boolean resolveRef(XmlCursor c, int level, StreamState ss) throws java.io.IOException{
        // Returns false in every case and ignores its arguments. Its only effect is to make the
        // cursor saved by sendEvent active again.
        XmlCursor c2 = this.context;
        boolean found = false;
        this.context = c2;
        this.context.makeActive();
        return found;
    }
    /**
     * Reads the next child element; each element state expects the next child in sequence.
     */
    @Override
    public final int moveNextChild(XmlCursor c) throws java.io.IOException {
        // A negative eid means there is no result yet. The loop runs until a state produces 0 for
        // end of children or an element id from setupElement.
        int eid = -1;
        ParseState p = c.levels[c.elementLevel];
        ParseState q = c.levels[c.elementLevel - 1];
        // If the element recorded at the previous level is marked empty, no child is read and 0 is
        // returned at once.
        if(q.element.elementEmpty)
            return 0;
        // Fetches the next child through the transform; a null result also ends the walk with 0.
        ElementInfo el = c.readElementWithMC(this.chartTransform, false, 4041, 4042, 4043);
        if(el == null)
            return 0;
        p.inPreorder = false;
        while(eid < 0) {
            // elementState lives in the cursor's ParseState, so progress survives between calls.
            // Each call sets up at most one child and leaves the state ready for the next call.
            switch(p.elementState) {
                default:
                    // An unknown state is reset to 0, and the loop tests the same element again
                    // there.
                    c.levels[c.elementLevel].elementState = 0;
                    break;
                case 0:
                    // State 0 means every child slot is used up. End of children returns 0; any
                    // further element goes to invalidElement, and its result is tested again in
                    // state 0.
                    if(el == ElementInfo.NOELEMENT) {
                        eid = 0;
                        break;
                    }
                    el = c.invalidElement(el, 4041, 4042, 4043);
                    break;
                case 1:
                    // No break: state 1 records recovery data and then shares the test that states
                    // 2 and 3 apply to the required first child.
                    p.recoveryState = 2;
                    p.recoveryIndex = 0;
                case 2:
                case 3:
                    // The required first child is missing. A warning is logged and the scrub
                    // context flagged when they are present, and state 0 then returns 0 on the
                    // same end marker.
                    if(el == ElementInfo.NOELEMENT) {
                        if(c.hasLogger())
                            c.getLogger().logWarning("The element '" + c.getFullPath() + "' ended invalidly");
                        if(c.hasScrubContext())
                            c.getScrubContext().hasInvalidXML = true;
                        p.elementState = 0;
                        break;
                    }
                    // Both the kind check and the qualified check must pass. Otherwise
                    // invalidElement supplies the next element, and the loop tests it against this
                    // same slot.
                    if(el.elementKind != 2006) {
                        el = c.invalidElement(el, 4041, 4042, 4043);
                        break;
                    }
                    if(!el.qualified) {
                        el = c.invalidElement(el, 4041, 4042, 4043);
                        break;
                    }
                    p.elementState = 4;
                    // Matching the required child moves the state to the first optional slot and
                    // returns the id that setupElement assigns with the XSD string type.
                    eid = c.setupElement(2006, c.xsdTransform.ST_XSD_string);
                    break;
                case 4:
                    // Optional slot: a non-matching element is not consumed. elementIndex is
                    // restored from saveCount2 and the same element is tried in state 5. For
                    // example, after the string child, an element of kind 2025 skips state 4, is
                    // taken by state 5, and leaves state 6 for the next call.
                    if(el.elementKind != 2003) {
                        p.elementIndex = p.saveCount2;
                        p.elementState = 5;
                        break;
                    }
                    if(el == ElementInfo.NOELEMENT) {
                        if(c.hasLogger())
                            c.getLogger().logWarning("The element '" + c.getFullPath() + "' ended invalidly");
                        if(c.hasScrubContext())
                            c.getScrubContext().hasInvalidXML = true;
                        p.elementState = 0;
                        break;
                    }
                    if(el.elementKind != 2003) {
                        el = c.invalidElement(el, 4041, 4042, 4043);
                        break;
                    }
                    if(!el.qualified) {
                        el = c.invalidElement(el, 4041, 4042, 4043);
                        break;
                    }
                    p.elementState = 5;
                    // The type is looked up once per transform and reused by later matches and by
                    // other handlers that share the transform.
                    if(this.chartTransform.cachedTypeI == null)
                        this.chartTransform.cachedTypeI = c.getForeignType("http://schemas.openxmlformats.org/drawingml/2006/main", "CT_ShapeProperties");
                    eid = c.setupElement(2003, this.chartTransform.cachedTypeI);
                    break;
                case 5:
                    if(el.elementKind != 2025) {
                        p.elementIndex = p.saveCount2;
                        p.elementState = 6;
                        break;
                    }
                    if(el == ElementInfo.NOELEMENT) {
                        if(c.hasLogger())
                            c.getLogger().logWarning("The element '" + c.getFullPath() + "' ended invalidly");
                        if(c.hasScrubContext())
                            c.getScrubContext().hasInvalidXML = true;
                        p.elementState = 0;
                        break;
                    }
                    if(el.elementKind != 2025) {
                        el = c.invalidElement(el, 4041, 4042, 4043);
                        break;
                    }
                    if(!el.qualified) {
                        el = c.invalidElement(el, 4041, 4042, 4043);
                        break;
                    }
                    p.elementState = 6;
                    if(this.chartTransform.cachedTypeM == null)
                        this.chartTransform.cachedTypeM = c.getForeignType("http://schemas.openxmlformats.org/drawingml/2006/chart", "CT_UnsignedInt");
                    eid = c.setupElement(2025, this.chartTransform.cachedTypeM);
                    break;
                case 6:
                    if(el.elementKind != 2026) {
                        p.elementIndex = p.saveCount2;
                        p.elementState = 7;
                        break;
                    }
                    if(el == ElementInfo.NOELEMENT) {
                        if(c.hasLogger())
                            c.getLogger().logWarning("The element '" + c.getFullPath() + "' ended invalidly");
                        if(c.hasScrubContext())
                            c.getScrubContext().hasInvalidXML = true;
                        p.elementState = 0;
                        break;
                    }
                    if(el.elementKind != 2026) {
                        el = c.invalidElement(el, 4041, 4042, 4043);
                        break;
                    }
                    if(!el.qualified) {
                        el = c.invalidElement(el, 4041, 4042, 4043);
                        break;
                    }
                    p.elementState = 7;
                    // cachedTypeU serves both this slot and the next one, since both children are
                    // set up with the same type.
                    if(this.chartTransform.cachedTypeU == null)
                        this.chartTransform.cachedTypeU = c.getForeignType("http://schemas.openxmlformats.org/drawingml/2006/chart", "CT_Boolean");
                    eid = c.setupElement(2026, this.chartTransform.cachedTypeU);
                    break;
                case 7:
                    if(el.elementKind != 2027) {
                        p.elementIndex = p.saveCount2;
                        p.elementState = 8;
                        break;
                    }
                    if(el == ElementInfo.NOELEMENT) {
                        if(c.hasLogger())
                            c.getLogger().logWarning("The element '" + c.getFullPath() + "' ended invalidly");
                        if(c.hasScrubContext())
                            c.getScrubContext().hasInvalidXML = true;
                        p.elementState = 0;
                        break;
                    }
                    if(el.elementKind != 2027) {
                        el = c.invalidElement(el, 4041, 4042, 4043);
                        break;
                    }
                    if(!el.qualified) {
                        el = c.invalidElement(el, 4041, 4042, 4043);
                        break;
                    }
                    p.elementState = 8;
                    if(this.chartTransform.cachedTypeU == null)
                        this.chartTransform.cachedTypeU = c.getForeignType("http://schemas.openxmlformats.org/drawingml/2006/chart", "CT_Boolean");
                    eid = c.setupElement(2027, this.chartTransform.cachedTypeU);
                    break;
                case 8:
                    if(el.elementKind != 2028) {
                        p.elementIndex = p.saveCount2;
                        p.elementState = 9;
                        break;
                    }
                    if(el == ElementInfo.NOELEMENT) {
                        if(c.hasLogger())
                            c.getLogger().logWarning("The element '" + c.getFullPath() + "' ended invalidly");
                        if(c.hasScrubContext())
                            c.getScrubContext().hasInvalidXML = true;
                        p.elementState = 0;
                        break;
                    }
                    if(el.elementKind != 2028) {
                        el = c.invalidElement(el, 4041, 4042, 4043);
                        break;
                    }
                    if(!el.qualified) {
                        el = c.invalidElement(el, 4041, 4042, 4043);
                        break;
                    }
                    p.elementState = 9;
                    if(this.chartTransform.cachedTypeZ == null)
                        this.chartTransform.cachedTypeZ = c.getForeignType("http://schemas.openxmlformats.org/drawingml/2006/chart", "CT_Marker");
                    eid = c.setupElement(2028, this.chartTransform.cachedTypeZ);
                    break;
                case 9:
                    // Last optional slot: on no match the state drops to 0, where end of children
                    // returns 0 and any other element is treated as invalid.
                    if(el.elementKind != 2029) {
                        p.elementIndex = p.saveCount2;
                        p.elementState = 0;
                        break;
                    }
                    if(el == ElementInfo.NOELEMENT) {
                        if(c.hasLogger())
                            c.getLogger().logWarning("The element '" + c.getFullPath() + "' ended invalidly");
                        if(c.hasScrubContext())
                            c.getScrubContext().hasInvalidXML = true;
                        p.elementState = 0;
                        break;
                    }
                    if(el.elementKind != 2029) {
                        el = c.invalidElement(el, 4041, 4042, 4043);
                        break;
                    }
                    if(!el.qualified) {
                        el = c.invalidElement(el, 4041, 4042, 4043);
                        break;
                    }
                    // After the last optional child, state 0 lets the next call return 0 at the
                    // end of children.
                    p.elementState = 0;
                    if(this.chartTransform.cachedTypeW == null)
                        this.chartTransform.cachedTypeW = c.getForeignType("http://schemas.openxmlformats.org/drawingml/2006/chart", "CT_DLbl");
                    eid = c.setupElement(2029, this.chartTransform.cachedTypeW);
                    break;
            }
        }
        return eid;
    }
}
