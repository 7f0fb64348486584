/*
 * Handles an element whose content is exactly one qualified child of kind 2013, typed by the
 * foreign schema type CT_LineSer; once that child is accepted, only the end of content may follow.
 * The foreign type is resolved on first use and cached in the transform's cachedTypeY, so every
 * handler sharing the transform reuses it. sendEvent binds the cursor into context and reports the
 * start to the namespace listener or the cursor's generic handler, and sendEndEvent reports the
 * end the same way through endLineSeries. write rebuilds the name and prefix in an ElementInfo
 * buffer and leaves it with no attributes.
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

public final class LineSeriesHandler implements Cloneable, CursorState {
    //========================================================================

    final MS2012DrawingChartTransform transform;
    public LineSeriesHandler(MS2012DrawingChartTransform i) { transform = i; }
    /**
     * Leaves transform null, yet moveNextChild reads and fills transform.cachedTypeY, so an
     * instance built this way cannot read children.
     */
    public LineSeriesHandler() { transform=null; }

    //========================================================================

    public boolean pending;
    public boolean modified;
    private boolean bound = false;
    /**
     * Reading only clears pending, so a later unbind returns without touching the element buffer.
     */
    @Override
    public final void readData(XmlCursor cursor) throws IOException {
        pending = false;
    }
    @Override
    public boolean isModified() { return modified; }

    /**
     * Runs at most once for each time pending is set, and relies on context having been bound by
     * sendEvent.
     */
    @Override
    public final void unbind() throws IOException {
        if (!pending) return;
        pending = false;

        // keep the element buffer and reset its attributes
        XmlCursor ctxt = context;
        // Both locals name the current level's element; its buffer is protected on the cursor
        // before the attribute count is reset.
        ElementInfo s = ctxt.levels[ctxt.elementLevel].element;
        ElementInfo e = ctxt.levels[ctxt.elementLevel].element;
        ctxt.protectBuffer(s.buf);
        initAttributes(ctxt,e,s);
    }

    //========================================================================
    // writer

    @Override
    public final void write(
        TransformLookup lookup,
        NamespaceResolver resolver,
        XmlNamespace namespace,
        String name,
        ElementInfo buf)
        throws IOException {

        // Example: a 7-character name in a non-default namespace with a 1-character prefix gives
        // elementOffset 0, elementLength 7, prefixOffset 7 and prefixLength 1.
        buf.reset();
        buf.elementOffset = 0;
        buf.buf.append(name);
        buf.elementLength = buf.buf.length();
        buf.elementNamespace = namespace;
        // A namespace identical to the buffer's default one gets prefixLength 0 and no prefix
        // text.
        if (buf.elementNamespace == buf.defaultNamespace) buf.prefixLength = 0;
        else {
            String prefix = buf.mapNamespace(buf.elementNamespace,resolver);
            buf.prefixOffset = buf.buf.length();
            buf.buf.append(prefix);
            buf.prefixLength = buf.buf.length() - buf.prefixOffset;
        }
        initAttributes(lookup, resolver, buf);
    }

    /**
     * No attributes are produced, so only the modified flag and a zero attribute count are written
     * to the buffer.
     */
    public final void initAttributes(
        TransformLookup lookup,
        NamespaceResolver resolver,
        ElementInfo buf)
        throws IOException {
        buf.modified = true;
        Object value = null;
        int attributeCount = 0;
        buf.attributeCount = attributeCount;
    }

    //========================================================================
    // clone() gives a copy that is not bound to a cursor

    @Override
    public final Object clone() {
        try {
            // The copy shares transform, and with it the cached series type; only context is
            // dropped.
            LineSeriesHandler peer = (LineSeriesHandler) super.clone();
            peer.context = null;
            return peer;
        } catch (CloneNotSupportedException e) {
            throw new Error("Can't happen???");
        }
    }

    //========================================================================
    // reader implementation

    public XmlCursor context;

    @Override
    public void setVariables(XmlCursor ctxt) throws IOException {
    }

    //========================================================================
    // reader implementation

    @Override
    public final void sendEvent(XmlCursor ctxt) throws IOException {
        // This cursor is the one unbind and resolveRef act on later.
        context = ctxt;
        ParseState ps = ctxt.levels[ctxt.elementLevel];
        ElementEventListener h = ctxt.getEventHandler(XmlNamespace.ms_2012_drawing_chart);
        // The listener is cast to ChartEventHandler2 and is also recorded as the level's namespace
        // handler; without one the generic handler receives a plain start event.
        if (h != null) {
            ((ChartEventHandler2)h).startElement(ps.elementId,ps.element, this);
            ps.namespaceHandler = h;
        } else ctxt.eventHandler.startElement(ps.element);
    }

    @Override
    public final void sendEndEvent(XmlCursor ctxt) throws IOException {
        ParseState ps = ctxt.levels[ctxt.elementLevel];
        ElementEventListener h = ctxt.getEventHandler(XmlNamespace.ms_2012_drawing_chart);
        // The namespace listener receives endLineSeries; otherwise the cursor's generic handler
        // gets endElement.
        if (h != null) {
            ((ChartEventHandler2)h).endLineSeries(ps.elementId,ps.element);
        } else ctxt.eventHandler.endElement(ps.element);
    }

    @Override
    public boolean resolveRef(XmlCursor ctxt, int recoveryIndex, StreamState ss) throws IOException {
        // re-activates the cursor this handler is already bound to
        XmlCursor current = context;
        // Ignores all three arguments, reactivates the bound cursor and returns false every time;
        // context must have been set by sendEvent.
        boolean recovered = false;
        context = current;
        context.makeActive();
        return recovered;
    }

    /**
     * Returns 0 at the end of content, or setupElement's value when the series child is accepted;
     * an empty parent or a null read also gives 0.
     */
    @Override
    public final int moveNextChild(XmlCursor ctxt) throws IOException {
        int next = -1;
        ElementInfo elem;
        ParseState ps = ctxt.levels[ctxt.elementLevel];

        // an empty parent has no children
        if (ctxt.levels[ctxt.elementLevel-1].element.elementEmpty) return 0;

        // is there an element?
        elem = ctxt.readElementWithMC(transform,false,4041,4042,4043);
        // Nothing was read, so the children end before the parse state changes.
        if (elem==null) return 0;

        ps.inPreorder = false;

        // elementState tracks the position in the content model
        while (next < 0) {
        switch (ps.elementState) {
            case 0: // only the end of the content may follow
                if (elem!=ElementInfo.NOELEMENT) {
                    elem = ctxt.invalidElement(elem,4041,4042,4043);
                    break;
                }
                next = 0;
                break;

            // Sets the recovery fields and then falls through to look for the series child.
            case 1:
                ps.recoveryState = 2;
                ps.recoveryIndex = 0;

            case 2:
            case 3: // the single series element
                // The content ended without its required child: the problem is logged and flagged
                // as invalid XML, and state 0 then returns 0.
                if (elem==ElementInfo.NOELEMENT) {
                    if (ctxt.hasLogger())
                        ctxt.getLogger().logWarning("The element '"+ctxt.getFullPath()+"' ended invalidly");
                    if (ctxt.hasScrubContext()) ctxt.getScrubContext().hasInvalidXML=true;
                    ps.elementState = 0;
                    break;
                }
                // Another element kind goes to invalidElement, and the loop judges whatever
                // element it returns.
                if (elem.elementKind!=2013) {
                    elem = ctxt.invalidElement(elem,4041,4042,4043);
                    break;
                }
                if (elem.qualified) {
                    // State 0 is set before setup, so on the next call only the end of content is
                    // accepted and a second series element goes to invalidElement.
                    ps.elementState = 0;
                    // The first accepted child resolves the foreign type and stores it on the
                    // transform; every later call, from any handler sharing that transform, reuses
                    // the cached value.
                    if (transform.cachedTypeY==null)
                        transform.cachedTypeY=
                            ctxt.getForeignType(
                            "http://schemas.openxmlformats.org/drawingml/2006/chart",
                            "CT_LineSer");
                    next = ctxt.setupElement(2013, transform.cachedTypeY);
                    break;
                }
                elem = ctxt.invalidElement(elem,4041,4042,4043);
                continue;

            // An unknown state is reset to 0 and the same element is judged again there.
            default:
                ctxt.levels[ctxt.elementLevel].elementState=0;
                break;
        }
    }

        return next;
    }
}
