/*
 * Handles an ms_2010_sheet_main element with up to three optional attributes: measureGroup (text),
 * numberFormat (an enumeration index) and measure (a boolean). sendEvent stores the cursor and
 * passes the element, with this object, to a registered WorksheetHandler's readCellWatches, or to
 * startElement when no handler is registered. sendEndEvent pairs with it through enterCellWatches
 * or endElement. write fills the ElementInfo name and prefix, then writeAttributes appends each
 * attribute whose presence flag is set; unbind reruns that step while pending is set.
 * moveNextChild never returns a child.
 */
package net.solbero.transform.xsd.ms2010.sheet.main;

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

public final class MeasureGroupTransform implements Cloneable, CursorState
{
    private boolean ready;
    /**
     * Owning transform. writeAttributes reads its calcMemNumberFormatType to turn numberFormatId
     * into text, so the no-argument constructor, which leaves this null, cannot be used when
     * hasNumberFormat is set.
     */
    final MS2010SheetMainTransform transform;
    /**
     * Value of measureGroup. If it is null while hasMeasureGroup is set, the attribute is written
     * with an empty value.
     */
    public String measureGroupName;
    public boolean hasMeasureGroup;
    /**
     * Enumeration index for numberFormat, turned back into text by unmapEnumeration when written.
     */
    public int numberFormatId;
    public boolean hasNumberFormat;
    /**
     * Boolean value of the measure attribute, appended as "true" or "false".
     */
    public boolean measureName;
    public boolean hasMeasure;
    
    /**
     * While this is true, unbind rebuilds the attributes; readData and unbind both reset it.
     */
    public boolean pending;
    
    public boolean modified;
    
    /**
     * Cursor kept by sendEvent for unbind and resolveRef. clone sets it to null in the copy.
     */
    public XmlCursor state;
    
    public MeasureGroupTransform(final MS2010SheetMainTransform transform) {
        this.ready = false;
        this.transform = transform;
    }
    
    public MeasureGroupTransform() {
        this.ready = false;
        this.transform = null;
    }
    
    @Override
    public final void readData(final XmlCursor state) throws IOException {
        this.pending = false;
    }
    
    @Override
    public boolean isModified() {
        return this.modified;
    }
    
    @Override
    public final void unbind() throws IOException {
        if (!this.pending) {
            return;
        }
        this.pending = false;
        final XmlCursor state = this.state;
        final ElementInfo element = state.levels[state.elementLevel].element;
        final ElementInfo resolver = state.levels[state.elementLevel].element;
        state.protectBuffer(element.buf);
        this.writeAttributes(state, resolver, element);
    }
    
    @Override
    public final void write(final TransformLookup transformLookup, final NamespaceResolver namespaceResolver, final XmlNamespace elementNamespace, final String s, final ElementInfo elementInfo) throws IOException {
        elementInfo.reset();
        elementInfo.elementOffset = 0;
        elementInfo.buf.append(s);
        elementInfo.elementLength = elementInfo.buf.length();
        elementInfo.elementNamespace = elementNamespace;
        if (elementInfo.elementNamespace == elementInfo.defaultNamespace) {
            elementInfo.prefixLength = 0;
        }
        else {
            final String mapNamespace = elementInfo.mapNamespace(elementInfo.elementNamespace, namespaceResolver);
            elementInfo.prefixOffset = elementInfo.buf.length();
            elementInfo.buf.append(mapNamespace);
            elementInfo.prefixLength = elementInfo.buf.length() - elementInfo.prefixOffset;
        }
        this.writeAttributes(transformLookup, namespaceResolver, elementInfo);
    }
    
    /**
     * Attributes are written in the fixed order measureGroup, numberFormat, measure, and only
     * those whose flag is set, so attributeCount ends between 0 and 3. Example: with only
     * hasNumberFormat and hasMeasure set, numberFormat takes slot 0, measure takes slot 1, and the
     * count is 2. Each slot is created by newAttribute the first time it is needed.
     */
    public final void writeAttributes(final TransformLookup transformLookup, final NamespaceResolver namespaceResolver, final ElementInfo elementInfo) throws IOException {
        elementInfo.modified = true;
        Object initializeAttribute = null;
        elementInfo.attributeCount = 0;
        if (this.hasMeasureGroup) {
            if (elementInfo.attributes[elementInfo.attributeCount] == null) {
                elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
            }
            final ElementInfo.AttributeInfo attribute = elementInfo.attributes[elementInfo.attributeCount++];
            attribute.kind = 0;
            final StringBuffer buf = elementInfo.buf;
            attribute.valueOffset = buf.length();
            // A null value appends nothing, so valueLength is 0.
            if (this.measureGroupName != null) {
                buf.append(this.measureGroupName);
            }
            attribute.valueLength = buf.length() - attribute.valueOffset;
            attribute.nameOffset = buf.length();
            buf.append("measureGroup");
            attribute.nameLength = buf.length() - attribute.nameOffset;
            attribute.prefixLength = 0;
            attribute.namespace = XmlNamespace.unknownNamespace;
        }
        if (this.hasNumberFormat) {
            if (elementInfo.attributes[elementInfo.attributeCount] == null) {
                elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
            }
            final ElementInfo.AttributeInfo attribute = elementInfo.attributes[elementInfo.attributeCount++];
            attribute.kind = 0;
            final StringBuffer buf2 = elementInfo.buf;
            attribute.valueOffset = buf2.length();
            // The enumeration text is written straight into the buffer, and its length is measured
            // afterwards from the buffer.
            this.transform.calcMemNumberFormatType.unmapEnumeration(buf2, this.numberFormatId);
            attribute.valueLength = buf2.length() - attribute.valueOffset;
            attribute.nameOffset = buf2.length();
            buf2.append("numberFormat");
            attribute.nameLength = buf2.length() - attribute.nameOffset;
            attribute.prefixLength = 0;
            attribute.namespace = XmlNamespace.unknownNamespace;
        }
        if (this.hasMeasure) {
            if (elementInfo.attributes[elementInfo.attributeCount] == null) {
                elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
            }
            final ElementInfo.AttributeInfo attribute = elementInfo.attributes[elementInfo.attributeCount++];
            attribute.kind = 0;
            final StringBuffer buf3 = elementInfo.buf;
            attribute.valueOffset = buf3.length();
            // The boolean text is appended first, then the name "measure". Example: false on a
            // buffer of length 10 gives valueOffset 10, valueLength 5 and nameOffset 15.
            buf3.append(this.measureName);
            attribute.valueLength = buf3.length() - attribute.valueOffset;
            attribute.nameOffset = buf3.length();
            buf3.append("measure");
            attribute.nameLength = buf3.length() - attribute.nameOffset;
            attribute.prefixLength = 0;
            attribute.namespace = XmlNamespace.unknownNamespace;
        }
    }
    
    @Override
    public final Object clone() {
        try {
            final MeasureGroupTransform measureGroupTransform = (MeasureGroupTransform)super.clone();
            measureGroupTransform.state = null;
            return measureGroupTransform;
        }
        catch (CloneNotSupportedException ex) {
            throw new Error("Can't happen???");
        }
    }
    
    @Override
    public void setVariables(final XmlCursor xmlCursor) throws IOException {
    }
    
    @Override
    public final void sendEvent(final XmlCursor state) throws IOException {
        this.state = state;
        final ParseState parseState = state.levels[state.elementLevel];
        final ElementEventListener eventHandler = state.getEventHandler(XmlNamespace.ms_2010_sheet_main);
        if (eventHandler != null) {
            ((WorksheetHandler)eventHandler).readCellWatches(parseState.elementId, parseState.element, this);
            parseState.namespaceHandler = eventHandler;
        }
        else {
            state.eventHandler.startElement(parseState.element);
        }
    }
    
    @Override
    public final void sendEndEvent(final XmlCursor xmlCursor) throws IOException {
        final ParseState parseState = xmlCursor.levels[xmlCursor.elementLevel];
        final ElementEventListener eventHandler = xmlCursor.getEventHandler(XmlNamespace.ms_2010_sheet_main);
        if (eventHandler != null) {
            ((WorksheetHandler)eventHandler).enterCellWatches(parseState.elementId, parseState.element);
        }
        else {
            xmlCursor.eventHandler.endElement(parseState.element);
        }
    }
    
    @Override
    public boolean resolveRef(final XmlCursor state, final int n, final StreamState streamState) throws IOException {
        final XmlCursor state2 = this.state;
        final boolean b = false;
        this.state = state2;
        this.state.makeActive();
        return b;
    }
    
    @Override
    public final int moveNextChild(final XmlCursor xmlCursor) throws IOException {
        int setupElement = 0;
        if (xmlCursor.levels[xmlCursor.elementLevel - 1].element.elementEmpty) {
            return setupElement;
        }
        if (xmlCursor.elementLevel > 2) {
            xmlCursor.readElementEnd(false);
        }
        return setupElement;
    }
}
