/*
 * Runs one element of the ms_2012_drawing_chart namespace whose children are read one per
 * moveNextChild call in a fixed sequence, with elementState on the parse state recording how far
 * the sequence has got. The first two children are set up as XSD strings and the optional third
 * with the CT_StrData type from the 2006 chart schema, cached on the transform. sendEvent stores
 * the cursor and routes the start event to a namespace ChartEventHandler2 or the generic handler;
 * sendEndEvent does the same for the end. write and unbind rename an element and mark it modified,
 * unbind doing so just while bound is set.
 */
package net.solbero.transform.xsd.ms2012.drawing.chart;

import java.io.IOException;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlNamespace;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;

public final class StrDataHandler2 implements Cloneable, CursorState
{
    /**
     * The transform supplies reading context to readElementWithMC and holds the cached CT_StrData
     * type.
     */
    final MS2012DrawingChartTransform transform;
    public boolean bound;
    public boolean modified;
    private boolean dirty;
    /**
     * Assigned in sendEvent and nulled in clone; unbind and resolveRef need it set.
     */
    public XmlCursor reader;
    
    public StrDataHandler2(final MS2012DrawingChartTransform transform) {
        super();
        this.dirty = false;
        this.transform = transform;
    }
    
    public StrDataHandler2() {
        super();
        this.dirty = false;
        this.transform = null;
    }
    
    @Override
    public final void readData(final XmlCursor reader) throws IOException {
        // Clearing bound here makes any later unbind return at once.
        this.bound = false;
    }
    
    @Override
    public boolean isModified() {
        return this.modified;
    }
    
    @Override
    public final void unbind() throws IOException {
        if (!this.bound) {
            return;
        }
        this.bound = false;
        final XmlCursor reader = this.reader;
        // The current level is read twice, so finishWrite gets one ElementInfo as both resolver
        // and element, after its buffer goes through protectBuffer.
        final ElementInfo element = reader.levels[reader.elementLevel].element;
        final ElementInfo element2 = this.reader.levels[this.reader.elementLevel].element;
        this.reader.protectBuffer(element.buf);
        this.finishWrite(reader, element2, element);
    }
    
    @Override
    public final void write(final TransformLookup transformLookup, final NamespaceResolver namespaceResolver, final XmlNamespace elementNamespace, final String s, final ElementInfo element) throws IOException {
        // After reset the name s is appended at offset 0 and elementLength is taken from the
        // buffer length, e.g. 7 for "strData" if reset empties the buffer.
        element.reset();
        element.elementOffset = 0;
        element.buf.append(s);
        element.elementLength = element.buf.length();
        element.elementNamespace = elementNamespace;
        // Identity comparison with the default namespace decides whether a prefix is needed; a
        // mapped prefix is appended after the name, and its length is the growth of the buffer.
        if (element.elementNamespace == element.defaultNamespace) {
            element.prefixLength = 0;
        }
        else {
            final String mapNamespace = element.mapNamespace(element.elementNamespace, namespaceResolver);
            element.prefixOffset = element.buf.length();
            element.buf.append(mapNamespace);
            element.prefixLength = element.buf.length() - element.prefixOffset;
        }
        this.finishWrite(transformLookup, namespaceResolver, element);
    }
    
    public final void finishWrite(final TransformLookup transformLookup, final NamespaceResolver namespaceResolver, final ElementInfo element) throws IOException {
        // Marks the element as modified and sets its attribute count to zero.
        element.modified = true;
        final Object result = null;
        element.attributeCount = 0;
    }
    
    @Override
    public final Object clone() {
        try {
            // The shallow copy drops reader so it is not attached to this cursor; Cloneable is
            // implemented, so the catch cannot be reached.
            final StrDataHandler2 strDataHandler2 = (StrDataHandler2)super.clone();
            strDataHandler2.reader = null;
            return strDataHandler2;
        }
        catch (CloneNotSupportedException ex) {
            throw new Error("Can't happen???");
        }
    }
    
    @Override
    public void setVariables(final XmlCursor xmlCursor) throws IOException {
    }
    
    @Override
    public final void sendEvent(final XmlCursor reader) throws IOException {
        this.reader = reader;
        final ParseState parseState = reader.levels[reader.elementLevel];
        // The cast requires any listener registered for this namespace to be a ChartEventHandler2;
        // passing this calls the StrDataHandler2 overload.
        final ElementEventListener eventHandler = reader.getEventHandler(XmlNamespace.ms_2012_drawing_chart);
        if (eventHandler != null) {
            ((ChartEventHandler2)eventHandler).startElement(parseState.elementId, parseState.element, this);
            // Remembering the listener on the parse state is skipped when there is none, and the
            // generic handler gets startElement instead.
            parseState.namespaceHandler = eventHandler;
        }
        else {
            reader.eventHandler.startElement(parseState.element);
        }
    }
    
    @Override
    public final void sendEndEvent(final XmlCursor xmlCursor) throws IOException {
        final ParseState parseState = xmlCursor.levels[xmlCursor.elementLevel];
        // Ends through endStrData2 on the namespace listener when one exists, otherwise through
        // endElement on the generic handler.
        final ElementEventListener eventHandler = xmlCursor.getEventHandler(XmlNamespace.ms_2012_drawing_chart);
        if (eventHandler != null) {
            ((ChartEventHandler2)eventHandler).endStrData2(parseState.elementId, parseState.element);
        }
        else {
            xmlCursor.eventHandler.endElement(parseState.element);
        }
    }
    
    @Override
    public boolean resolveRef(final XmlCursor reader, final int n, final StreamState streamState) throws IOException {
        // The stored cursor is put back unchanged and made active; the method returns false and
        // does not use its parameters.
        final XmlCursor saved = this.reader;
        final boolean b = false;
        this.reader = saved;
        this.reader.makeActive();
        return b;
    }
    
    @Override
    public final int moveNextChild(final XmlCursor xmlCursor) throws IOException {
        int n = -1;
        final ParseState parseState = xmlCursor.levels[xmlCursor.elementLevel];
        // The parent sits one level below, so elementLevel must be at least 1; an empty parent
        // returns 0 without reading.
        if (xmlCursor.levels[xmlCursor.elementLevel - 1].element.elementEmpty) {
            return 0;
        }
        ElementInfo element = xmlCursor.readElementWithMC(this.transform, false, 4041, 4042, 4043);
        // Nothing read means 0 is returned and elementState is left as it was for the next call.
        if (element == null) {
            return 0;
        }
        parseState.inPreorder = false;
        // Children are read in order: 2032, then 2022, then an optional 2033
        while (n < 0) {
            // elementState picks what is expected: 1 to 3 the first child, 4 the second, 5 the
            // optional third, 0 the parent's end; any other value is reset to 0.
            switch (parseState.elementState) {
                case 0: {
                    if (element != ElementInfo.NOELEMENT) {
                        element = xmlCursor.invalidElement(element, 4041, 4042, 4043);
                        continue;
                    }
                    n = 0;
                    continue;
                }
                case 1: {
                    // From state 1, recoveryState becomes 2 and recoveryIndex 0 before the
                    // first-child checks below the switch.
                    parseState.recoveryState = 2;
                    parseState.recoveryIndex = 0;
                    break;
                }
                case 2:
                case 3: {
                    break;
                }
                case 4: {
                    // The second child is required, so an end of the parent here is logged if a
                    // logger exists, flags the scrub context and moves to state 0.
                    if (element == ElementInfo.NOELEMENT) {
                        if (xmlCursor.hasLogger()) {
                            xmlCursor.getLogger().logWarning("The element '" + xmlCursor.getFullPath() + "' ended invalidly");
                        }
                        if (xmlCursor.hasScrubContext()) {
                            xmlCursor.getScrubContext().hasInvalidXML = true;
                        }
                        parseState.elementState = 0;
                        continue;
                    }
                    // A wrong kind or an unqualified element is replaced through invalidElement
                    // and rechecked in state 4.
                    if (element.elementKind != 2022) {
                        element = xmlCursor.invalidElement(element, 4041, 4042, 4043);
                        continue;
                    }
                    if (!element.qualified) {
                        element = xmlCursor.invalidElement(element, 4041, 4042, 4043);
                        continue;
                    }
                    // State 5 is set before setupElement, so the next call looks for the optional
                    // child.
                    parseState.elementState = 5;
                    n = xmlCursor.setupElement(2022, xmlCursor.xsdTransform.ST_XSD_string);
                    continue;
                }
                case 5: {
                    // Any element other than kind 2033 means the optional child is absent:
                    // elementIndex is restored from saveCount2 and the same element is rechecked
                    // in state 0, where the parent's end returns 0 and anything else goes to
                    // invalidElement.
                    if (element.elementKind != 2033) {
                        parseState.elementIndex = parseState.saveCount2;
                        parseState.elementState = 0;
                        continue;
                    }
                    if (element == ElementInfo.NOELEMENT) {
                        if (xmlCursor.hasLogger()) {
                            xmlCursor.getLogger().logWarning("The element '" + xmlCursor.getFullPath() + "' ended invalidly");
                        }
                        if (xmlCursor.hasScrubContext()) {
                            xmlCursor.getScrubContext().hasInvalidXML = true;
                        }
                        parseState.elementState = 0;
                        continue;
                    }
                    if (element.elementKind != 2033) {
                        element = xmlCursor.invalidElement(element, 4041, 4042, 4043);
                        continue;
                    }
                    if (!element.qualified) {
                        element = xmlCursor.invalidElement(element, 4041, 4042, 4043);
                        continue;
                    }
                    // The optional child is the last one, so state 0 follows; the CT_StrData type
                    // is fetched on first use and kept on the transform.
                    parseState.elementState = 0;
                    if (this.transform.cachedTypeG == null) {
                        this.transform.cachedTypeG = xmlCursor.getForeignType("http://schemas.openxmlformats.org/drawingml/2006/chart", "CT_StrData");
                    }
                    n = xmlCursor.setupElement(2033, this.transform.cachedTypeG);
                    continue;
                }
                default: {
                    xmlCursor.levels[xmlCursor.elementLevel].elementState = 0;
                    continue;
                }
            }
            // The first child is required; an early end of the parent gets the same logging and
            // scrub flag and ends through state 0.
            if (element == ElementInfo.NOELEMENT) {
                if (xmlCursor.hasLogger()) {
                    xmlCursor.getLogger().logWarning("The element '" + xmlCursor.getFullPath() + "' ended invalidly");
                }
                if (xmlCursor.hasScrubContext()) {
                    xmlCursor.getScrubContext().hasInvalidXML = true;
                }
                parseState.elementState = 0;
                continue;
            }
            // First-child checks: kind 2032 and qualified, otherwise invalidElement supplies a
            // replacement that is checked again.
            if (element.elementKind != 2032) {
                element = xmlCursor.invalidElement(element, 4041, 4042, 4043);
                continue;
            }
            if (!element.qualified) {
                element = xmlCursor.invalidElement(element, 4041, 4042, 4043);
                continue;
            }
            // Example: in state 1 a qualified 2032 leads to state 4; the next call accepts a 2022
            // and sets state 5; a third call that reads the parent's end falls to state 0 and
            // returns 0.
            parseState.elementState = 4;
            n = xmlCursor.setupElement(2032, xmlCursor.xsdTransform.ST_XSD_string);
        }
        return n;
    }
}
