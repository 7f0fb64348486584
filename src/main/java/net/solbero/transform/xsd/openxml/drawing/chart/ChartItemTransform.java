/*
 * Drives one drawing-chart element through an XmlCursor and checks its children against a fixed
 * sequence. sendEvent binds the cursor and passes the element to a ChartEventHandler registered
 * for the namespace, or else to the cursor's generic handler, and sendEndEvent closes it the same
 * way. Between them, moveNextChild is called once per child; the cursor's ParseState.elementState
 * remembers the position from one call to the next. The sequence is two required children (kinds
 * 2006 and 2106) followed by up to five optional ones in a set order. For output, write builds the
 * element name and prefix in the ElementInfo buffer and writeAttributes leaves the element with no
 * attributes; unbind reruns writeAttributes on the cursor's current element while pending is set.
 */
package net.solbero.transform.xsd.openxml.drawing.chart;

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

public final class ChartItemTransform implements Cloneable, CursorState {
    /**
     * Holds the child types and caches foreign types resolved on first use. It is null after the
     * no-argument constructor, but moveNextChild dereferences it when it sets up a child, so that
     * method needs an instance built with a DrawingChartTransform.
     */
    final DrawingChartTransform transform;

    /**
     * unbind acts only while pending is true and clears it; readData clears it as well. modified
     * is only reported back through isModified.
     */
    public boolean pending, modified;
    /**
     * Bound by sendEvent and read by unbind and resolveRef; clone sets it back to null.
     */
    public XmlCursor context;

    private boolean flag = false;

    public ChartItemTransform(DrawingChartTransform transform) {
        this.transform = transform;
    }

    public ChartItemTransform() {
        this.transform = null;
    }

    @Override
    public final void readData(XmlCursor context) throws IOException {
        // Reading takes nothing from the element; it only cancels a pending write-back.
        pending = false;
    }

    @Override
    public boolean isModified() {
        return this.modified;
    }

    @Override
    public final void unbind() throws IOException {
        // Clearing pending before writing means a second unbind returns at once instead of
        // rewriting the same element.
        if (! pending)
            return;
        pending = false;
        ElementInfo attrReceiver;
        XmlCursor c = context;
        ElementInfo _ei = c.levels[c.elementLevel].element;
        attrReceiver = c.levels[c.elementLevel].element;
        c.protectBuffer(_ei.buf);
        writeAttributes(context, attrReceiver, _ei);
    }

    @Override
    public final void write(TransformLookup transformLookup, NamespaceResolver namespaces, XmlNamespace namespace, String elementName, ElementInfo ei) throws IOException {
    // Builds the element from scratch: the name goes at offset 0 of buf and any prefix right after
    // it, each kept as an offset and a length into that one buffer.
    ei.reset();
    ei.elementOffset = 0;
    ei.buf.append(elementName);
    ei.elementLength = (ei.buf.length() - ei.elementOffset);
    ei.elementNamespace = namespace;

    // A namespace equal to the element's default gets no prefix. Otherwise, for a name "ser" with
    // mapped prefix "c", buf holds "serc", elementLength is 3, prefixOffset is 3 and prefixLength
    // is 1.
    if (ei.elementNamespace == ei.defaultNamespace)
        ei.prefixLength = 0;
    else {
        String prefix = ei.mapNamespace(ei.elementNamespace, namespaces);
        ei.prefixOffset = ei.buf.length();
        ei.buf.append(prefix);
        ei.prefixLength = (ei.buf.length() - ei.prefixOffset);
    }

    writeAttributes(transformLookup, namespaces, ei);
    }

    public final void writeAttributes(TransformLookup transformLookup, NamespaceResolver namespaces, ElementInfo ei) throws IOException {
        // Marks the element as changed and sets attributeCount to 0, so it is written with no
        // attributes; the lookup arguments are not consulted.
        ei.modified = true;
        AttributeInfo attrInfo = null;
    ei.attributeCount = 0;

    }

    @Override
    public final Object clone() {
    try {
        ChartItemTransform c = (ChartItemTransform)super.clone();
        // The copy is shallow but starts unbound; it needs its own sendEvent before resolveRef or
        // a pending unbind can use context.
        c.context = null;
        return c;
    } catch (CloneNotSupportedException e) {
        // Not reached, because the class implements Cloneable and Object.clone does not throw for
        // it.
        throw new Error("Can't happen???");
    }
    }

    @Override
    public void setVariables(XmlCursor context) throws IOException {
    
    }

    @Override
    public final void sendEvent(XmlCursor c) throws IOException {
    // The cursor is stored first so that the handler, unbind and resolveRef can reach it.
    context = c;
    ParseState ps = c.levels[c.elementLevel];
    // A listener registered for the drawing-chart namespace is cast to ChartEventHandler, receives
    // the element id, the element and this transform, and is recorded as the level's
    // namespaceHandler. Without one, the generic handler sees a plain start element.
    ElementEventListener listener = c.getEventHandler(XmlNamespace.openxml_drawing_chart);
    if (listener != null) {
        ((ChartEventHandler)listener).handle(ps.elementId, ps.element, this );
        c.levels[c.elementLevel].namespaceHandler = listener;
    } else
        c.eventHandler.startElement(ps.element);
    }

    @Override
    public final void sendEndEvent(XmlCursor c) throws IOException {
    ParseState ps = c.levels[c.elementLevel];
    // Mirrors sendEvent: the namespace handler receives the end by element id, and otherwise the
    // generic handler ends the element.
    ElementEventListener listener = c.getEventHandler(XmlNamespace.openxml_drawing_chart);
    if (listener != null)
        ((ChartEventHandler)listener).endChartItemTransform(ps.elementId, ps.element );
    else
        c.eventHandler.endElement(ps.element);
    }

    @Override
    public boolean resolveRef(XmlCursor resolver, int elementId, StreamState state) throws IOException {
        // Reactivates the cursor bound by sendEvent and returns false; context is null on a clone
        // or an unbound instance.
        context.makeActive();
        return false;
    }

    @Override
    public final int moveNextChild(XmlCursor c) throws IOException {
        // Returns 0 when no child remains; otherwise it returns the result of setupElement for the
        // child it accepted.
        ParseState ps = c.levels[c.elementLevel];
        // The element one level up is checked for being empty; an empty one has no children to
        // read.
        ElementInfo ei = c.levels[c.elementLevel-1].element;
        int retVal = -1;
        if (ei.elementEmpty) {
            return 0;
        }
        // A null from the read also ends the walk with 0.
        ei = c.readElementWithMC(transform, false ,8327,8328,8329);
        if (ei == null)
            return 0;
        ps.inPreorder = false;
        // Each pass does one of three things: it sets retVal, which ends the loop; it moves to
        // another state and keeps the same element; or it gets the next element to check from
        // invalidElement.
        while (retVal < 0) {
            switch (ps.elementState) {
                // State 0 follows the last child. The end of the parent returns 0, and any further
                // element goes to invalidElement.
                case 0 : 
                    if (ei == ElementInfo.NOELEMENT)
                        retVal = 0;
                    else
                        ei = c.invalidElement(ei,8327,8328,8329);
                    continue;
                // States 1 to 4 all expect the first required child, kind 2006, which is checked
                // after the switch; only state 1 sets the recovery fields to 2 and 0.
                case 1 : 
                    ps.recoveryState = 2;
                    ps.recoveryIndex = 0;
                    break;
                case 2 : 
                case 3 : 
                case 4 : 
                    break;
                // State 5 expects the second required child, kind 2106. If the parent ends here, a
                // warning is logged, hasInvalidXML is set on the scrub context, and the state
                // drops to 0, which then returns 0.
                case 5 : 
                    if (ei == ElementInfo.NOELEMENT) {
                        if (c.hasLogger())
                            c.getLogger().logWarning("The element '" + c.getFullPath() + "' ended invalidly");
                        if (c.hasScrubContext())
                            c.getScrubContext().hasInvalidXML = true;
                        ps.elementState = 0;
                        continue;
                    } else if (ei.elementKind != 2106) {
                        ei = c.invalidElement(ei,8327,8328,8329);
                        continue;
                    } else if (!ei.qualified) {
                        ei = c.invalidElement(ei,8327,8328,8329);
                        continue;
                    } else {
                        ps.elementState = 6;
                        retVal = c.setupElement(2106,transform.unsignedIntType);
                        continue;
                    }
                // States 6 to 10 each handle one optional child, in the order 2036, 2039, 2131,
                // 2001, 2010. Any other kind moves to the next state with the same element,
                // resetting elementIndex from saveCount3 or saveCount2. For the children 2006,
                // 2106, 2131, 2010: state 1 accepts 2006 and moves to 5; state 5 accepts 2106 and
                // moves to 6; 2131 passes through 6 and 7 and is accepted in 8, leaving state 9;
                // 2010 passes through 9 and is accepted in 10, leaving state 0.
                case 6 : 
                    if (ei.elementKind != 2036) {
                        ps.elementIndex = ps.saveCount3;
                        ps.elementState = 7;
                        continue;
                    } else if (ei == ElementInfo.NOELEMENT) {
                        if (c.hasLogger())
                            c.getLogger().logWarning("The element '" + c.getFullPath() + "' ended invalidly");
                        if (c.hasScrubContext())
                            c.getScrubContext().hasInvalidXML = true;
                        ps.elementState = 0;
                        continue;
                    } else if (ei.elementKind != 2036) {
                        ei = c.invalidElement(ei,8327,8328,8329);
                        continue;
                    } else if (!ei.qualified) {
                        ei = c.invalidElement(ei,8327,8328,8329);
                        continue;
                    } else {
                        ps.elementState = 7;
                        retVal = c.setupElement(2036,transform.serTxType);
                        continue;
                    }
                case 7 : 
                    if (ei.elementKind != 2039) {
                        ps.elementIndex = ps.saveCount3;
                        ps.elementState = 8;
                        continue;
                    } else if (ei == ElementInfo.NOELEMENT) {
                        if (c.hasLogger())
                            c.getLogger().logWarning("The element '" + c.getFullPath() + "' ended invalidly");
                        if (c.hasScrubContext())
                            c.getScrubContext().hasInvalidXML = true;
                        ps.elementState = 0;
                        continue;
                    } else if (ei.elementKind != 2039) {
                        ei = c.invalidElement(ei,8327,8328,8329);
                        continue;
                    } else if (!ei.qualified) {
                        ei = c.invalidElement(ei,8327,8328,8329);
                        continue;
                    } else {
                        ps.elementState = 8;
                        // The shape-properties type from the DrawingML main namespace is resolved
                        // only once and cached on the shared transform, so other instances reuse
                        // it.
                        if (transform.pendingTypeK == null)
                            transform.pendingTypeK = c.getForeignType("http://schemas.openxmlformats.org/drawingml/2006/main","CT_ShapeProperties");
                        retVal = c.setupElement(2039,transform.pendingTypeK);
                        continue;
                    }
                case 8 : 
                    if (ei.elementKind != 2131) {
                        ps.elementIndex = ps.saveCount2;
                        ps.elementState = 9;
                        continue;
                    } else if (ei == ElementInfo.NOELEMENT) {
                        if (c.hasLogger())
                            c.getLogger().logWarning("The element '" + c.getFullPath() + "' ended invalidly");
                        if (c.hasScrubContext())
                            c.getScrubContext().hasInvalidXML = true;
                        ps.elementState = 0;
                        continue;
                    } else if (ei.elementKind != 2131) {
                        ei = c.invalidElement(ei,8327,8328,8329);
                        continue;
                    } else if (!ei.qualified) {
                        ei = c.invalidElement(ei,8327,8328,8329);
                        continue;
                    } else {
                        ps.elementState = 9;
                        retVal = c.setupElement(2131,transform.axDataSourceType);
                        continue;
                    }
                case 9 : 
                    if (ei.elementKind != 2001) {
                        ps.elementIndex = ps.saveCount2;
                        ps.elementState = 10;
                        continue;
                    } else if (ei == ElementInfo.NOELEMENT) {
                        if (c.hasLogger())
                            c.getLogger().logWarning("The element '" + c.getFullPath() + "' ended invalidly");
                        if (c.hasScrubContext())
                            c.getScrubContext().hasInvalidXML = true;
                        ps.elementState = 0;
                        continue;
                    } else if (ei.elementKind != 2001) {
                        ei = c.invalidElement(ei,8327,8328,8329);
                        continue;
                    } else if (!ei.qualified) {
                        ei = c.invalidElement(ei,8327,8328,8329);
                        continue;
                    } else {
                        ps.elementState = 10;
                        retVal = c.setupElement(2001,transform.numDataSourceType);
                        continue;
                    }
                case 10 : 
                    if (ei.elementKind != 2010) {
                        ps.elementIndex = ps.saveCount2;
                        ps.elementState = 0;
                        continue;
                    } else if (ei == ElementInfo.NOELEMENT) {
                        if (c.hasLogger())
                            c.getLogger().logWarning("The element '" + c.getFullPath() + "' ended invalidly");
                        if (c.hasScrubContext())
                            c.getScrubContext().hasInvalidXML = true;
                        ps.elementState = 0;
                        continue;
                    } else if (ei.elementKind != 2010) {
                        ei = c.invalidElement(ei,8327,8328,8329);
                        continue;
                    } else if (!ei.qualified) {
                        ei = c.invalidElement(ei,8327,8328,8329);
                        continue;
                    } else {
                        // After the last optional child, only the end of the parent is valid.
                        ps.elementState = 0;
                        retVal = c.setupElement(2010,transform.extensionListType);
                        continue;
                    }
                default : 
                    // An unknown state is reset to 0, where the parent can only end or have
                    // further elements rejected.
                    c.levels[c.elementLevel].elementState = 0;
                    continue;
            }
            // This check serves states 1 to 4. An ended parent is logged and flagged, a wrong kind
            // or an unqualified element goes to invalidElement, and a match moves the state to 5.
            if (ei == ElementInfo.NOELEMENT) {
                if (c.hasLogger())
                    c.getLogger().logWarning("The element '" + c.getFullPath() + "' ended invalidly");
                if (c.hasScrubContext())
                    c.getScrubContext().hasInvalidXML = true;
                ps.elementState = 0;
                continue;
            }
            if (ei.elementKind != 2006) {
                ei = c.invalidElement(ei,8327,8328,8329);
                continue;
            }
            if (!ei.qualified) {
                ei = c.invalidElement(ei,8327,8328,8329);
                continue;
            }
            ps.elementState = 5;
            retVal = c.setupElement(2006,transform.unsignedIntType);
        }
        return retVal;
    }

}
