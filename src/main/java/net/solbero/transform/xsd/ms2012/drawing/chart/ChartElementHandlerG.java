/*
 * Runs one element of the ms_2012_drawing_chart namespace that must hold exactly one qualified
 * child of kind 2006, set up as an XSD string. Parsing goes sendEvent, then moveNextChild for each
 * child, then sendEndEvent. Start and end events reach a namespace ChartEventHandler2 through its
 * ChartElementHandlerG overloads, or the cursor's generic handler when no listener is registered.
 * The cursor stored by sendEvent is what unbind and resolveRef work on, and unbind renames nothing
 * unless bound is set.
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

public final class ChartElementHandlerG implements Cloneable, CursorState
{
    /**
     * Owning transform; moveNextChild hands it to readElementWithMC when reading children.
     */
    final MS2012DrawingChartTransform transform;
    public boolean bound;
    public boolean modified;
    private boolean dirty;
    /**
     * Filled in by sendEvent and cleared in clones; unbind and resolveRef rely on it being set.
     */
    public XmlCursor reader;
    
    public ChartElementHandlerG(final MS2012DrawingChartTransform transform) {
        super();
        this.dirty = false;
        this.transform = transform;
    }
    
    /**
     * Builds a handler with no transform, so readElementWithMC receives null if this instance
     * reads children.
     */
    public ChartElementHandlerG() {
        super();
        this.dirty = false;
        this.transform = null;
    }
    
    @Override
    public final void readData(final XmlCursor reader) throws IOException {
        // Resets bound, which turns a following unbind into a no-op.
        this.bound = false;
    }
    
    @Override
    public boolean isModified() {
        return this.modified;
    }
    
    @Override
    public final void unbind() throws IOException {
        // Returning when unbound makes a second unbind call do nothing.
        if (!this.bound) {
            return;
        }
        this.bound = false;
        final XmlCursor reader = this.reader;
        // element and element2 are the same entry at the current level; its buffer is passed to
        // protectBuffer before finishWrite marks it.
        final ElementInfo element = reader.levels[reader.elementLevel].element;
        final ElementInfo element2 = this.reader.levels[this.reader.elementLevel].element;
        this.reader.protectBuffer(element.buf);
        this.finishWrite(reader, element2, element);
    }
    
    @Override
    public final void write(final TransformLookup transformLookup, final NamespaceResolver namespaceResolver, final XmlNamespace elementNamespace, final String s, final ElementInfo element) throws IOException {
        // Writes s as the new name from offset 0; elementLength is the buffer length right after
        // appending.
        element.reset();
        element.elementOffset = 0;
        element.buf.append(s);
        element.elementLength = element.buf.length();
        element.elementNamespace = elementNamespace;
        // Same namespace object as the default means no prefix; otherwise the prefix from
        // mapNamespace follows the name, e.g. name length 5 and prefix length 2 give prefixOffset
        // 5, prefixLength 2.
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
    
    /**
     * Flags the element modified and zeroes its attribute count.
     */
    public final void finishWrite(final TransformLookup transformLookup, final NamespaceResolver namespaceResolver, final ElementInfo element) throws IOException {
        element.modified = true;
        final Object result = null;
        element.attributeCount = 0;
    }
    
    @Override
    public final Object clone() {
        try {
            final ChartElementHandlerG chartElementHandlerG = (ChartElementHandlerG)super.clone();
            chartElementHandlerG.reader = null;
            return chartElementHandlerG;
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
        // Kept for unbind and resolveRef.
        this.reader = reader;
        final ParseState parseState = reader.levels[reader.elementLevel];
        // A registered listener must be a ChartEventHandler2; passing this picks the
        // ChartElementHandlerG overload, and the listener is then stored on the parse state.
        final ElementEventListener eventHandler = reader.getEventHandler(XmlNamespace.ms_2012_drawing_chart);
        if (eventHandler != null) {
            ((ChartEventHandler2)eventHandler).startElement(parseState.elementId, parseState.element, this);
            parseState.namespaceHandler = eventHandler;
        }
        else {
            reader.eventHandler.startElement(parseState.element);
        }
    }
    
    @Override
    public final void sendEndEvent(final XmlCursor xmlCursor) throws IOException {
        final ParseState parseState = xmlCursor.levels[xmlCursor.elementLevel];
        // The end event mirrors sendEvent: endChartElementG on the namespace listener, else
        // endElement on the generic handler.
        final ElementEventListener eventHandler = xmlCursor.getEventHandler(XmlNamespace.ms_2012_drawing_chart);
        if (eventHandler != null) {
            ((ChartEventHandler2)eventHandler).endChartElementG(parseState.elementId, parseState.element);
        }
        else {
            xmlCursor.eventHandler.endElement(parseState.element);
        }
    }
    
    @Override
    public boolean resolveRef(final XmlCursor reader, final int n, final StreamState streamState) throws IOException {
        // Leaves reader as it was, makes it active again and returns false whatever arguments are
        // passed.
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
        // Looks one level below the current one, so elementLevel must be at least 1; an empty
        // parent gives 0 at once.
        if (xmlCursor.levels[xmlCursor.elementLevel - 1].element.elementEmpty) {
            return 0;
        }
        // A null from the read ends the call with 0 before any state is touched.
        ElementInfo element = xmlCursor.readElementWithMC(this.transform, false, 4041, 4042, 4043);
        if (element == null) {
            return 0;
        }
        parseState.inPreorder = false;
        while (n < 0) {
            // States 1, 2 and 3 wait for the kind-2006 child, state 0 waits for the parent's end,
            // and unknown states are reset to 0.
            switch (parseState.elementState) {
                case 0: {
                    // Only the end of the parent element is expected here
                    if (element != ElementInfo.NOELEMENT) {
                        element = xmlCursor.invalidElement(element, 4041, 4042, 4043);
                        continue;
                    }
                    n = 0;
                    continue;
                }
                case 1: {
                    // Entering from state 1 also sets recoveryState to 2 and recoveryIndex to 0.
                    parseState.recoveryState = 2;
                    parseState.recoveryIndex = 0;
                    break;
                }
                case 2:
                case 3: {
                    break;
                }
                default: {
                    xmlCursor.levels[xmlCursor.elementLevel].elementState = 0;
                    continue;
                }
            }
            // An early end of the parent is logged if possible, marks the scrub context invalid
            // and moves to state 0, which returns 0 on the next pass.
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
            // Mismatched kind or a missing qualification sends the element through invalidElement
            // and the replacement is rechecked.
            if (element.elementKind != 2006) {
                element = xmlCursor.invalidElement(element, 4041, 4042, 4043);
                continue;
            }
            if (!element.qualified) {
                element = xmlCursor.invalidElement(element, 4041, 4042, 4043);
                continue;
            }
            // Example: state 2 and a qualified kind-2006 element lead to state 0 and the result of
            // setupElement with the XSD string type; the next call expects the end.
            parseState.elementState = 0;
            n = xmlCursor.setupElement(2006, xmlCursor.xsdTransform.ST_XSD_string);
        }
        return n;
    }
}
