/*
 * Drives parsing of one element in the ms2012 drawing chart namespace whose content is exactly one
 * child of kind 2009, set up with the CT_Tx type cached on the shared MS2012DrawingChartTransform.
 * moveNextChild keeps its progress in the cursor's ParseState, returns the child's id once, and
 * then returns 0 at the end of children. sendEvent stores the cursor in context for unbind and
 * resolveRef; like sendEndEvent, it reports to a namespace listener when one is registered. write
 * and finishWrite rebuild an element's name and prefix and clear its attributes.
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
 * whose single child is of type CT_Tx.
 */
public final class SeriesTextHandler implements Cloneable, CursorState {
    /**
     * moveNextChild reads cachedTypeL from this transform when the child matches, so parsing needs
     * the one-argument constructor.
     */
    final MS2012DrawingChartTransform chartTransform;
    public SeriesTextHandler
    (
        MS2012DrawingChartTransform transform
    ) {
        this.chartTransform = transform;
    }
    public SeriesTextHandler(){
        this.chartTransform = null;
    }

    /**
     * unbind acts only while this is true and then clears it; readData also clears it.
     */
    public boolean pending;
    public boolean modified;
    private boolean initialized = false;
    public XmlCursor context;
    @Override
    public final void readData(XmlCursor c) throws java.io.IOException {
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
        // Relies on the cursor stored by sendEvent.
        XmlCursor c = this.context;
        ElementInfo ei = c.levels[c.elementLevel].element;
        ElementInfo el = c.levels[c.elementLevel].element;
        c.protectBuffer(ei.buf);
        finishWrite(c, el, ei);
    }
    @Override
    public final void write(TransformLookup chartTransform, NamespaceResolver mNamespaces, XmlNamespace namespace, String element, ElementInfo ei) throws java.io.IOException {
        ei.reset();
        ei.elementOffset = 0;
        ei.buf.append(element);
        ei.elementLength = ei.buf.length();
        ei.elementNamespace = namespace;
        // When the namespace reference is not the default, the prefix is appended after the name.
        // For example, a 4-character name with a 2-character prefix gives prefixOffset 4 and
        // prefixLength 2.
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
    public final void finishWrite(TransformLookup chartTransform, NamespaceResolver mNamespaces, ElementInfo ei) throws java.io.IOException {
        ei.modified = true;
        Object ai = null;
        ei.attributeCount = 0;
    }
    @Override
    public final Object clone()
    {
        try {
            SeriesTextHandler newHandler = (SeriesTextHandler) super.clone();
            // The copy shares chartTransform but is bound to no cursor until its own sendEvent.
            newHandler.context = null;
            return newHandler;
        } catch(CloneNotSupportedException e) {
            throw new Error("Can't happen???");
        }
    }
    @Override
    public void setVariables(XmlCursor c) throws IOException {}
    @Override
    public final void sendEvent(XmlCursor c) throws java.io.IOException {
        this.context = c;
        ParseState p = c.levels[c.elementLevel];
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
        // Uses the same listener lookup as sendEvent. A listener gets endSeriesText; otherwise the
        // generic handler gets a plain end.
        ElementEventListener nsh = c.getEventHandler(XmlNamespace.ms_2012_drawing_chart);
        if(nsh != null)
            ((ChartEventHandler2) nsh).endSeriesText(p.elementId, p.element);
        else
            c.eventHandler.endElement(p.element);
    }
    @Override
    public boolean resolveRef(XmlCursor c, int level, StreamState ss) throws java.io.IOException{
        // Returns false in every case; its only effect is to reactivate the stored cursor.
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
        int eid = -1;
        ParseState p = c.levels[c.elementLevel];
        ParseState q = c.levels[c.elementLevel - 1];
        if(q.element.elementEmpty)
            return 0;
        ElementInfo el = c.readElementWithMC(this.chartTransform, false, 4041, 4042, 4043);
        if(el == null)
            return 0;
        p.inPreorder = false;
        while(eid < 0) {
            switch(p.elementState) {
                default:
                    c.levels[c.elementLevel].elementState = 0;
                    break;
                case 0:
                    // Reached after the single child or from an unknown state reset here. End of
                    // children returns 0, and any further element is passed to invalidElement and
                    // tested again.
                    if(el == ElementInfo.NOELEMENT) {
                        eid = 0;
                        break;
                    }
                    el = c.invalidElement(el, 4041, 4042, 4043);
                    break;
                case 1:
                    // Falls through to the shared test for the one required child.
                    p.recoveryState = 2;
                    p.recoveryIndex = 0;
                case 2:
                case 3:
                    // End of children came before the required child: warn and flag the scrub
                    // context when they are present, then state 0 returns 0.
                    if(el == ElementInfo.NOELEMENT) {
                        if(c.hasLogger())
                            c.getLogger().logWarning("The element '" + c.getFullPath() + "' ended invalidly");
                        if(c.hasScrubContext())
                            c.getScrubContext().hasInvalidXML = true;
                        p.elementState = 0;
                        break;
                    }
                    if(el.elementKind != 2009) {
                        el = c.invalidElement(el, 4041, 4042, 4043);
                        break;
                    }
                    if(!el.qualified) {
                        el = c.invalidElement(el, 4041, 4042, 4043);
                        break;
                    }
                    // Resetting the state to 0 makes any second child invalid. The type is looked
                    // up once per transform and then reused.
                    p.elementState = 0;
                    if(this.chartTransform.cachedTypeL == null)
                        this.chartTransform.cachedTypeL = c.getForeignType("http://schemas.openxmlformats.org/drawingml/2006/chart", "CT_Tx");
                    eid = c.setupElement(2009, this.chartTransform.cachedTypeL);
                    break;
            }
        }
        return eid;
    }
}
