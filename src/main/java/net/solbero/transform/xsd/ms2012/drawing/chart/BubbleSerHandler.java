/*
 * Runs one element of the ms_2012_drawing_chart namespace whose one expected child is a qualified
 * element of kind 2013, typed with the CT_BubbleSer type from the 2006 chart schema. The cursor
 * calls sendEvent at the element's start, moveNextChild to pull each child, and sendEndEvent at
 * its end. sendEvent stores the cursor in reader, which unbind and resolveRef later use. Start and
 * end events go to a ChartEventHandler2 registered for the namespace, or to the cursor's generic
 * handler when none is registered. write and unbind rename an element and mark it modified, and
 * unbind acts just while bound is set.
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

public final class BubbleSerHandler implements Cloneable, CursorState
{
    /**
     * Passed to readElementWithMC and used to cache CT_BubbleSer, so handlers built on the same
     * transform share one cached type.
     */
    final MS2012DrawingChartTransform transform;
    public boolean bound;
    public boolean modified;
    private boolean dirty;
    /**
     * Set by sendEvent; unbind and resolveRef dereference it, so sendEvent must run before either
     * of them.
     */
    public XmlCursor reader;
    
    public BubbleSerHandler(final MS2012DrawingChartTransform transform) {
        super();
        this.dirty = false;
        this.transform = transform;
    }
    
    public BubbleSerHandler() {
        super();
        this.dirty = false;
        this.transform = null;
    }
    
    @Override
    public final void readData(final XmlCursor reader) throws IOException {
        // Clears bound, so a later unbind returns without writing until bound is set again.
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
        // Both lookups read the element at the cursor's current level, so finishWrite receives the
        // same ElementInfo as resolver and as element.
        final ElementInfo element = reader.levels[reader.elementLevel].element;
        final ElementInfo element2 = this.reader.levels[this.reader.elementLevel].element;
        this.reader.protectBuffer(element.buf);
        this.finishWrite(reader, element2, element);
    }
    
    @Override
    public final void write(final TransformLookup transformLookup, final NamespaceResolver namespaceResolver, final XmlNamespace elementNamespace, final String s, final ElementInfo element) throws IOException {
        // The name is rebuilt at offset 0 after reset; elementLength is the buffer length just
        // after appending, e.g. 9 for "bubbleSer" when reset leaves the buffer empty.
        element.reset();
        element.elementOffset = 0;
        element.buf.append(s);
        element.elementLength = element.buf.length();
        element.elementNamespace = elementNamespace;
        // Namespaces are compared by reference; a non-default one gets its mapped prefix appended
        // after the name, so a 9-character name and a 3-character prefix give prefixOffset 9 and
        // prefixLength 3.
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
     * Sets the modified flag and resets attributeCount to zero, so the rewritten element carries
     * no attributes.
     */
    public final void finishWrite(final TransformLookup transformLookup, final NamespaceResolver namespaceResolver, final ElementInfo element) throws IOException {
        element.modified = true;
        final Object result = null;
        element.attributeCount = 0;
    }
    
    @Override
    public final Object clone() {
        try {
            final BubbleSerHandler bubbleSerHandler = (BubbleSerHandler)super.clone();
            bubbleSerHandler.reader = null;
            return bubbleSerHandler;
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
        // A listener found for this namespace must be a ChartEventHandler2 or the cast throws;
        // passing this selects the BubbleSerHandler overload of startElement.
        final ElementEventListener eventHandler = reader.getEventHandler(XmlNamespace.ms_2012_drawing_chart);
        if (eventHandler != null) {
            ((ChartEventHandler2)eventHandler).startElement(parseState.elementId, parseState.element, this);
            // The listener is recorded on the parse state for this level; with no listener, the
            // cursor's generic handler receives a plain startElement.
            parseState.namespaceHandler = eventHandler;
        }
        else {
            reader.eventHandler.startElement(parseState.element);
        }
    }
    
    @Override
    public final void sendEndEvent(final XmlCursor xmlCursor) throws IOException {
        final ParseState parseState = xmlCursor.levels[xmlCursor.elementLevel];
        final ElementEventListener eventHandler = xmlCursor.getEventHandler(XmlNamespace.ms_2012_drawing_chart);
        if (eventHandler != null) {
            ((ChartEventHandler2)eventHandler).endBubbleSer(parseState.elementId, parseState.element);
        }
        else {
            xmlCursor.eventHandler.endElement(parseState.element);
        }
    }
    
    @Override
    public boolean resolveRef(final XmlCursor reader, final int n, final StreamState streamState) throws IOException {
        // Ignores its arguments, reactivates the cursor stored by sendEvent and returns false.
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
        // Reads the level below the current one, so elementLevel must be at least 1; an empty
        // parent has no children and yields 0.
        if (xmlCursor.levels[xmlCursor.elementLevel - 1].element.elementEmpty) {
            return 0;
        }
        ElementInfo element = xmlCursor.readElementWithMC(this.transform, false, 4041, 4042, 4043);
        if (element == null) {
            return 0;
        }
        parseState.inPreorder = false;
        while (n < 0) {
            // elementState carries progress between calls: 1 to 3 expect the kind-2013 child, 0
            // expects the parent's end, and any other value is reset to 0 and retried.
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
            // The parent ended before the required child: a warning is logged if a logger exists,
            // the scrub context is flagged, and state 0 makes the next pass return 0.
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
            // A wrong kind or unqualified element goes to invalidElement, and the element it
            // returns is checked again in the same state.
            if (element.elementKind != 2013) {
                element = xmlCursor.invalidElement(element, 4041, 4042, 4043);
                continue;
            }
            if (!element.qualified) {
                element = xmlCursor.invalidElement(element, 4041, 4042, 4043);
                continue;
            }
            // Example: in state 1 a qualified kind-2013 element passes, recoveryState becomes 2,
            // the state drops to 0 and setupElement's result is returned; the next call expects
            // the parent's end.
            parseState.elementState = 0;
            if (this.transform.cachedTypeD == null) {
                this.transform.cachedTypeD = xmlCursor.getForeignType("http://schemas.openxmlformats.org/drawingml/2006/chart", "CT_BubbleSer");
            }
            n = xmlCursor.setupElement(2013, this.transform.cachedTypeD);
        }
        return n;
    }
}
