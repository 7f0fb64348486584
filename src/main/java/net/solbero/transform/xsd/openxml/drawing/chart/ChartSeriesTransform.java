/*
 * Drives one element of the drawing chart namespace through a streaming XmlCursor. moveNextChild
 * reads each child in turn and advances a per-level state number, so child kinds 2026 to 2034 and
 * then 2010 are accepted only in that order, each of them optional. Each accepted child is handed
 * to the cursor's setupElement with a type taken from the DrawingChartTransform. sendEvent and
 * sendEndEvent report the element's start and end to a chart handler when one is registered for
 * the namespace, or to the cursor's generic handler otherwise. sendEvent also stores the cursor in
 * context, which unbind and resolveRef later read, so both depend on sendEvent having run first.
 */
package net.solbero.transform.xsd.openxml.drawing.chart;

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

public final class ChartSeriesTransform implements Cloneable, CursorState {
    /**
     * Returned by isModified; markModified sets the flag on the ElementInfo it is given, not this
     * field.
     */
    public boolean modified;
    /**
     * Gates unbind: unbind does nothing unless this is set, and both readData and unbind clear it.
     */
    public boolean dirty;
    private boolean checked = false;
    /**
     * Supplies the lookup passed to readElementWithMC and the type objects passed to setupElement;
     * it is null when the no-arg constructor is used.
     */
    final DrawingChartTransform transform;
    /**
     * Cursor captured by the most recent sendEvent; unbind and resolveRef read it, and clone
     * clears it in the copy.
     */
    public XmlCursor context;
    
    public ChartSeriesTransform(DrawingChartTransform transform) {
        this.transform = transform;
    }
    
    public ChartSeriesTransform() {
        this.transform = null;
    }
    
    /**
     * Only clears dirty; the cursor argument is not read.
     */
    public final void readData(XmlCursor c) throws IOException {
        dirty = false;
    }
    
    public boolean isModified() {
        return modified;
    }
    
    /**
     * Needs context from an earlier sendEvent because it works on the element at that cursor's
     * current level. It protects that element's buffer before marking it modified. Clearing dirty
     * first makes a repeated call return at once.
     */
    public final void unbind() throws IOException {
        if (!dirty) {
            return;
        }
        dirty = false;
        XmlCursor c = context;
        ElementInfo bind = c.levels[c.elementLevel].element;
        ElementInfo save = c.levels[c.elementLevel].element;
        c.protectBuffer(bind.buf);
        markModified(c, save, bind);
    }
    
    /**
     * Rebuilds info's text from scratch: after reset the name is written at offset 0, so
     * elementLength is the name's length, and any prefix is appended right after it. For example,
     * name "ser" in a non-default namespace whose mapped prefix is "ab" gives elementOffset 0,
     * elementLength 3, prefixOffset 3 and prefixLength 2. When ns equals the default namespace no
     * prefix is stored and prefixLength is 0.
     */
    public final void write(TransformLookup transform, NamespaceResolver r, XmlNamespace ns, String name, ElementInfo info) throws IOException {
        info.reset();
        info.elementOffset = 0;
        info.buf.append(name);
        info.elementLength = info.buf.length();
        info.elementNamespace = ns;
        if (info.elementNamespace == info.defaultNamespace) {
            info.prefixLength = 0;
        }
        else {
            String prefix = info.mapNamespace(info.elementNamespace, r);
            // The offset is taken before the append, so the length difference afterwards is
            // exactly the prefix's length.
            info.prefixOffset = info.buf.length();
            info.buf.append(prefix);
            info.prefixLength = info.buf.length() - info.prefixOffset;
        }
        markModified(transform, r, info);
    }
    
    /**
     * Flags the element as changed and drops its attributes by setting attributeCount to 0; the
     * transform and resolver arguments are not read.
     */
    public final void markModified(TransformLookup transform, NamespaceResolver r, ElementInfo info) throws IOException {
        info.modified = true;
        info.attributeCount = 0;
    }
    
    /**
     * Shallow copy through Object.clone: the copy shares transform but gets a null context, so it
     * needs its own sendEvent before unbind or resolveRef. The class implements Cloneable, so the
     * catch branch is not reached.
     */
    public final Object clone() {
        try {
            ChartSeriesTransform o = (ChartSeriesTransform)super.clone();
            o.context = null;
            return o;
        }
        catch (CloneNotSupportedException e) {
            throw new Error("Can't happen???");
        }
    }
    
    public void setVariables(XmlCursor c) throws IOException {
    }
    
    /**
     * Stores the cursor for later unbind and resolveRef calls. If a listener is registered for the
     * chart namespace, it must be a ChartEventHandler or the cast throws. That listener receives
     * the element id, the element and this object, and it is recorded as the level's
     * namespaceHandler. Without a listener, the cursor's own eventHandler gets a plain
     * startElement.
     */
    public final void sendEvent(XmlCursor c) throws IOException {
        this.context = c;
        ParseState cl = c.levels[c.elementLevel];
        ElementEventListener parent = c.getEventHandler(XmlNamespace.openxml_drawing_chart);
        if (parent != null) {
            ChartEventHandler handler = (ChartEventHandler)parent;
            handler.handle(cl.elementId, cl.element, this);
            cl.namespaceHandler = parent;
        }
        else {
            c.eventHandler.startElement(cl.element);
        }
    }
    
    /**
     * Makes the same choice of listener at element end, looking it up again rather than reading
     * the namespaceHandler that sendEvent stored.
     */
    public final void sendEndEvent(XmlCursor c) throws IOException {
        ParseState cl = c.levels[c.elementLevel];
        ElementEventListener parent = c.getEventHandler(XmlNamespace.openxml_drawing_chart);
        if (parent != null) {
            ChartEventHandler handler = (ChartEventHandler)parent;
            handler.endChartSeriesTransform(cl.elementId, cl.element);
        }
        else {
            c.eventHandler.endElement(cl.element);
        }
    }
    
    /**
     * Ignores all three arguments: it reactivates the cursor saved by sendEvent and returns false,
     * so context must be non-null.
     */
    public boolean resolveRef(XmlCursor r, int refid, StreamState s) throws IOException {
        XmlCursor c = this.context;
        boolean ret = false;
        this.context = c;
        this.context.makeActive();
        return ret;
    }
    
    // Walks the child elements in schema order, one state per expected child
    public final int moveNextChild(XmlCursor c) throws IOException {
        int prop = -1;
        ParseState cl = c.levels[c.elementLevel];
        // An empty parent element has no children to read, so nothing is consumed.
        if (c.levels[c.elementLevel - 1].element.elementEmpty) {
            return 0;
        }
        ElementInfo info = null;
        // Reads the next child through readElementWithMC with the transform as lookup; the same
        // three ids go unchanged to every invalidElement call below.
        info = c.readElementWithMC(this.transform, false, 8327, 8328, 8329);
        if (info == null) {
            return 0;
        }
        cl.inPreorder = false;
        // Each pass either accepts info, replaces it through invalidElement, or moves to another
        // state; the loop ends only when prop becomes non-negative.
        while (prop < 0) {
            switch (cl.elementState) {
            case 0: {
                // State 0 expects no further children: the end marker yields 0, while any real
                // element is passed to invalidElement and the replacement is tested again in state
                // 0.
                if (info != ElementInfo.NOELEMENT) {
                    info = c.invalidElement(info, 8327, 8328, 8329);
                    continue;
                }
                prop = 0;
                continue;
            }
            // Sets recovery state 2 and index 0, then falls through into the handling shared with
            // states 2 and 3.
            case 1: {
                cl.recoveryState = 2;
                cl.recoveryIndex = 0;
            }
            case 3:
            case 2: {
                // This pattern repeats through state 12. A matching kind is accepted only if it is
                // qualified; the state then advances and setupElement is called with the listed
                // type. A non-matching kind resets elementIndex to saveCount2 and moves to the
                // next state without consuming info. Worked case: in state 4 a child of kind 2028
                // fails the 2027 test, so the state becomes 5, where it matches; the state becomes
                // 6 and setupElement(2028, layoutModeType) supplies prop.
                if (info.elementKind == 2026) {
                    // At the end marker, a warning with the element's path is logged when a logger
                    // exists and invalid XML is flagged on the scrub context when present. The
                    // walk then returns to state 0, which ends it.
                    if (info == ElementInfo.NOELEMENT) {
                        if (c.hasLogger()) {
                            c.getLogger().logWarning("The element '" + c.getFullPath() + "' ended invalidly");
                        }
                        if (c.hasScrubContext()) {
                            c.getScrubContext().hasInvalidXML = true;
                        }
                        cl.elementState = 0;
                        continue;
                    }
                    if (info.elementKind != 2026) {
                        info = c.invalidElement(info, 8327, 8328, 8329);
                        continue;
                    }
                    // An unqualified element of the right kind is still rejected and replaced
                    // through invalidElement.
                    if (!info.qualified) {
                        info = c.invalidElement(info, 8327, 8328, 8329);
                        continue;
                    }
                    cl.elementState = 4;
                    prop = c.setupElement(2026, this.transform.layoutTargetType);
                    continue;
                }
                else {
                    cl.elementIndex = cl.saveCount2;
                    cl.elementState = 4;
                    continue;
                }
            }
            case 4: {
                if (info.elementKind == 2027) {
                    if (info == ElementInfo.NOELEMENT) {
                        if (c.hasLogger()) {
                            c.getLogger().logWarning("The element '" + c.getFullPath() + "' ended invalidly");
                        }
                        if (c.hasScrubContext()) {
                            c.getScrubContext().hasInvalidXML = true;
                        }
                        cl.elementState = 0;
                        continue;
                    }
                    if (info.elementKind != 2027) {
                        info = c.invalidElement(info, 8327, 8328, 8329);
                        continue;
                    }
                    if (!info.qualified) {
                        info = c.invalidElement(info, 8327, 8328, 8329);
                        continue;
                    }
                    cl.elementState = 5;
                    prop = c.setupElement(2027, this.transform.layoutModeType);
                    continue;
                }
                else {
                    cl.elementIndex = cl.saveCount2;
                    cl.elementState = 5;
                    continue;
                }
            }
            case 5: {
                if (info.elementKind == 2028) {
                    if (info == ElementInfo.NOELEMENT) {
                        if (c.hasLogger()) {
                            c.getLogger().logWarning("The element '" + c.getFullPath() + "' ended invalidly");
                        }
                        if (c.hasScrubContext()) {
                            c.getScrubContext().hasInvalidXML = true;
                        }
                        cl.elementState = 0;
                        continue;
                    }
                    if (info.elementKind != 2028) {
                        info = c.invalidElement(info, 8327, 8328, 8329);
                        continue;
                    }
                    if (!info.qualified) {
                        info = c.invalidElement(info, 8327, 8328, 8329);
                        continue;
                    }
                    cl.elementState = 6;
                    prop = c.setupElement(2028, this.transform.layoutModeType);
                    continue;
                }
                else {
                    cl.elementIndex = cl.saveCount2;
                    cl.elementState = 6;
                    continue;
                }
            }
            case 6: {
                if (info.elementKind == 2029) {
                    if (info == ElementInfo.NOELEMENT) {
                        if (c.hasLogger()) {
                            c.getLogger().logWarning("The element '" + c.getFullPath() + "' ended invalidly");
                        }
                        if (c.hasScrubContext()) {
                            c.getScrubContext().hasInvalidXML = true;
                        }
                        cl.elementState = 0;
                        continue;
                    }
                    if (info.elementKind != 2029) {
                        info = c.invalidElement(info, 8327, 8328, 8329);
                        continue;
                    }
                    if (!info.qualified) {
                        info = c.invalidElement(info, 8327, 8328, 8329);
                        continue;
                    }
                    cl.elementState = 7;
                    prop = c.setupElement(2029, this.transform.layoutModeType);
                    continue;
                }
                else {
                    cl.elementIndex = cl.saveCount2;
                    cl.elementState = 7;
                    continue;
                }
            }
            case 7: {
                if (info.elementKind == 2030) {
                    if (info == ElementInfo.NOELEMENT) {
                        if (c.hasLogger()) {
                            c.getLogger().logWarning("The element '" + c.getFullPath() + "' ended invalidly");
                        }
                        if (c.hasScrubContext()) {
                            c.getScrubContext().hasInvalidXML = true;
                        }
                        cl.elementState = 0;
                        continue;
                    }
                    if (info.elementKind != 2030) {
                        info = c.invalidElement(info, 8327, 8328, 8329);
                        continue;
                    }
                    if (!info.qualified) {
                        info = c.invalidElement(info, 8327, 8328, 8329);
                        continue;
                    }
                    cl.elementState = 8;
                    prop = c.setupElement(2030, this.transform.layoutModeType);
                    continue;
                }
                else {
                    cl.elementIndex = cl.saveCount2;
                    cl.elementState = 8;
                    continue;
                }
            }
            case 8: {
                if (info.elementKind == 2031) {
                    if (info == ElementInfo.NOELEMENT) {
                        if (c.hasLogger()) {
                            c.getLogger().logWarning("The element '" + c.getFullPath() + "' ended invalidly");
                        }
                        if (c.hasScrubContext()) {
                            c.getScrubContext().hasInvalidXML = true;
                        }
                        cl.elementState = 0;
                        continue;
                    }
                    if (info.elementKind != 2031) {
                        info = c.invalidElement(info, 8327, 8328, 8329);
                        continue;
                    }
                    if (!info.qualified) {
                        info = c.invalidElement(info, 8327, 8328, 8329);
                        continue;
                    }
                    cl.elementState = 9;
                    // Kinds 2031 to 2034 are set up with doubleType, while 2027 to 2030 use
                    // layoutModeType and 2026 uses layoutTargetType.
                    prop = c.setupElement(2031, this.transform.doubleType);
                    continue;
                }
                else {
                    cl.elementIndex = cl.saveCount2;
                    cl.elementState = 9;
                    continue;
                }
            }
            case 9: {
                if (info.elementKind == 2032) {
                    if (info == ElementInfo.NOELEMENT) {
                        if (c.hasLogger()) {
                            c.getLogger().logWarning("The element '" + c.getFullPath() + "' ended invalidly");
                        }
                        if (c.hasScrubContext()) {
                            c.getScrubContext().hasInvalidXML = true;
                        }
                        cl.elementState = 0;
                        continue;
                    }
                    if (info.elementKind != 2032) {
                        info = c.invalidElement(info, 8327, 8328, 8329);
                        continue;
                    }
                    if (!info.qualified) {
                        info = c.invalidElement(info, 8327, 8328, 8329);
                        continue;
                    }
                    cl.elementState = 10;
                    prop = c.setupElement(2032, this.transform.doubleType);
                    continue;
                }
                else {
                    cl.elementIndex = cl.saveCount2;
                    cl.elementState = 10;
                    continue;
                }
            }
            case 10: {
                if (info.elementKind == 2033) {
                    if (info == ElementInfo.NOELEMENT) {
                        if (c.hasLogger()) {
                            c.getLogger().logWarning("The element '" + c.getFullPath() + "' ended invalidly");
                        }
                        if (c.hasScrubContext()) {
                            c.getScrubContext().hasInvalidXML = true;
                        }
                        cl.elementState = 0;
                        continue;
                    }
                    if (info.elementKind != 2033) {
                        info = c.invalidElement(info, 8327, 8328, 8329);
                        continue;
                    }
                    if (!info.qualified) {
                        info = c.invalidElement(info, 8327, 8328, 8329);
                        continue;
                    }
                    cl.elementState = 11;
                    prop = c.setupElement(2033, this.transform.doubleType);
                    continue;
                }
                else {
                    cl.elementIndex = cl.saveCount2;
                    cl.elementState = 11;
                    continue;
                }
            }
            case 11: {
                if (info.elementKind == 2034) {
                    if (info == ElementInfo.NOELEMENT) {
                        if (c.hasLogger()) {
                            c.getLogger().logWarning("The element '" + c.getFullPath() + "' ended invalidly");
                        }
                        if (c.hasScrubContext()) {
                            c.getScrubContext().hasInvalidXML = true;
                        }
                        cl.elementState = 0;
                        continue;
                    }
                    if (info.elementKind != 2034) {
                        info = c.invalidElement(info, 8327, 8328, 8329);
                        continue;
                    }
                    if (!info.qualified) {
                        info = c.invalidElement(info, 8327, 8328, 8329);
                        continue;
                    }
                    cl.elementState = 12;
                    prop = c.setupElement(2034, this.transform.doubleType);
                    continue;
                }
                else {
                    cl.elementIndex = cl.saveCount2;
                    cl.elementState = 12;
                    continue;
                }
            }
            case 12: {
                if (info.elementKind == 2010) {
                    if (info == ElementInfo.NOELEMENT) {
                        if (c.hasLogger()) {
                            c.getLogger().logWarning("The element '" + c.getFullPath() + "' ended invalidly");
                        }
                        if (c.hasScrubContext()) {
                            c.getScrubContext().hasInvalidXML = true;
                        }
                        cl.elementState = 0;
                        continue;
                    }
                    if (info.elementKind != 2010) {
                        info = c.invalidElement(info, 8327, 8328, 8329);
                        continue;
                    }
                    if (!info.qualified) {
                        info = c.invalidElement(info, 8327, 8328, 8329);
                        continue;
                    }
                    // Last child in the sequence: the state returns to 0, so the next call accepts
                    // only the end of children.
                    cl.elementState = 0;
                    prop = c.setupElement(2010, this.transform.extensionListType);
                    continue;
                }
                else {
                    // Skipping the last optional child also goes to state 0 with info unconsumed,
                    // so any leftover element is then treated as invalid.
                    cl.elementIndex = cl.saveCount2;
                    cl.elementState = 0;
                    continue;
                }
            }
            // An unknown state number is reset to 0 and handled as the end-of-children state.
            default: {
                c.levels[c.elementLevel].elementState = 0;
                continue;
            }
            }
        }
        return prop;
    }
}
