/*
 * Writes one element of the sheet main transform back out and forwards its start and end events,
 * with at most one attribute, chartTrackingRefBase, taken from the trackingRef field. write resets
 * the ElementInfo, records the element name and any prefix as offset and length pairs in its
 * shared buffer, then calls writeTrackingRef to append the attribute. sendEvent stores the cursor
 * in the context field, and unbind and resolveRef later read that field, so both need sendEvent to
 * have run on this instance first. When the cursor has a listener for the sheet main namespace,
 * events go to it as a WorksheetHandler; otherwise they go to the cursor's own event handler.
 */
package net.solbero.transform.xsd.ms2010.sheet.main;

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

public final class ChartTrackingRefHandler implements Cloneable, CursorState {
    
    /** Creates a new instance of ChartTrackingRefHandler */
    public ChartTrackingRefHandler(MS2010SheetMainTransform transform) {
        this.transform = transform;
    }
    public ChartTrackingRefHandler() {
        transform = null;
    }
    
    //////////////////////////////////////////////////////////////////////
    // Methods to read and write data
    
    public final void readData(XmlCursor context) throws IOException {
        // Only the dirty flag is cleared here; no attribute text is parsed into trackingRef or
        // hasTrackingRef, so they keep whatever values were set on them directly.
        dirty = false;
    }

    public boolean isModified() {
        return modified;
    }
    
    /**
     * Rebuilds the attribute list from the fields: attributeCount starts again at 0, so slots
     * already in the array are overwritten in place instead of being added to.
     */
    public final void writeTrackingRef(TransformLookup lookup, NamespaceResolver namespaceResolver, ElementInfo elementInfo) throws IOException {
        ElementInfo wrap = null;
        AttributeInfo attr;
        
        elementInfo.modified = true;
        elementInfo.attributeCount = 0;
        // chartTrackingRefBase
        if(hasTrackingRef) {
            {
                // Attribute slots are reused between calls, and a new AttributeInfo is made only
                // for an empty slot, so the array must already have room at index attributeCount.
                if(elementInfo.attributes[elementInfo.attributeCount] == null)    elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
                attr = elementInfo.attributes[elementInfo.attributeCount];
                elementInfo.attributeCount++;
                attr.kind = 0;
                StringBuffer buffer = elementInfo.buf;
                // The value is appended before the name, and each is kept only as an offset and
                // length into the shared buffer. StringBuffer.append(boolean) writes "true" or
                // "false", so with 12 chars already in the buffer and trackingRef true, the value
                // sits at offset 12 with length 4, and the 20-char name starts at 16.
                attr.valueOffset = buffer.length();buffer.append(trackingRef);
                attr.valueLength = buffer.length() - attr.valueOffset;
                attr.nameOffset = buffer.length();
                buffer.append("chartTrackingRefBase");
                attr.nameLength = buffer.length() - attr.nameOffset;
                // A zero prefix length and unknownNamespace together mark the attribute as
                // unprefixed.
                attr.prefixLength = 0;
                attr.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
            }
        }
    }
    
    public final void write(TransformLookup lookup, NamespaceResolver namespaceResolver, XmlNamespace namespace, String localName, ElementInfo elementInfo) throws IOException {
        elementInfo.reset();
        // Setting the name offset to 0 and its length to the whole buffer length only agree if
        // reset leaves buf empty.
        elementInfo.elementOffset = 0;
        elementInfo.buf.append(localName);
        elementInfo.elementLength = elementInfo.buf.length();
        elementInfo.elementNamespace = namespace;
        // Only an element outside the default namespace gets a prefix; mapNamespace supplies it
        // and it is appended after the name, e.g. name at 0..5, prefix from 5 on.
        if(elementInfo.elementNamespace == elementInfo.defaultNamespace) elementInfo.prefixLength = 0;
        else {
            String namespacePrefix2 = elementInfo.mapNamespace(elementInfo.elementNamespace, namespaceResolver);
            elementInfo.prefixOffset = elementInfo.buf.length();
            elementInfo.buf.append(namespacePrefix2);
            elementInfo.prefixLength = elementInfo.buf.length() - elementInfo.prefixOffset;
        }
        writeTrackingRef(lookup, namespaceResolver, elementInfo);
    }
    
    public final void unbind() throws IOException {
        // Rebuilding happens only while dirty, and the flag is cleared first, so a second call
        // does nothing.
        if(dirty == false)  return;
        dirty = false;
        XmlCursor context = this.context;
        ElementInfo elementInfo = context.levels[context.elementLevel].element;
        ElementInfo wrap = context.levels[context.elementLevel].element;
        // The element's own buffer is passed to protectBuffer before attributes are written into
        // it again.
        context.protectBuffer(elementInfo.buf);

        writeTrackingRef(context, wrap, elementInfo);
        
    }
    
    public final Object clone() {
        try {
            ChartTrackingRefHandler copy = (ChartTrackingRefHandler)super.clone();
            // The shallow copy shares transform and the field values; context is cleared so the
            // copy is not tied to the original's cursor until its own sendEvent runs.
            copy.context = null;
            return copy;
        }
        catch(CloneNotSupportedException ce) {
            // Cloneable is implemented, so super.clone does not throw; the catch only satisfies
            // the checked exception.
            throw new Error("Can't happen???");
        }
    }
    
    public void setVariables(XmlCursor context) throws IOException {}
    
    public final void sendEvent(XmlCursor context) throws IOException {
        // This saved cursor is the one unbind and resolveRef use later.
        this.context = context;
        
        ParseState parseState = context.levels[context.elementLevel];
        ElementEventListener namespaceHandler = context.getEventHandler(net.solbero.core.xml.XmlNamespace.ms_2010_sheet_main);
        if(namespaceHandler != null) {
            ((WorksheetHandler)namespaceHandler).readDataConsolidate(parseState.elementId, parseState.element, this);
            // The listener that took the start event is recorded on this level's parse state.
            parseState.namespaceHandler = namespaceHandler;
        }
        else {
            context.eventHandler.startElement(parseState.element);
        }
    }

    public final void sendEndEvent(XmlCursor context) throws IOException {
        ParseState parseState = context.levels[context.elementLevel];
        ElementEventListener namespaceHandler = context.getEventHandler(net.solbero.core.xml.XmlNamespace.ms_2010_sheet_main);
        if(namespaceHandler != null) {
            ((WorksheetHandler)namespaceHandler).enterDataConsolidate(parseState.elementId, parseState.element);
        }
        else {
            context.eventHandler.endElement(parseState.element);
        }
    }
   
    /**
     * Always returns false; it puts back the saved context unchanged and makes it active again.
     */
    public boolean resolveRef(XmlCursor context, int index, StreamState streamState) throws IOException {
        XmlCursor current = this.context;
        boolean result = false;
        this.context = current;
        this.context.makeActive();
        return result;
    }
    
    /**
     * Always returns 0, so no child element is handed out. It returns at once when the parent
     * element was empty, and otherwise reads this element's end only at levels deeper than 2.
     */
    public final int moveNextChild(XmlCursor context) throws IOException {
        // Check for end of parent
        if(context.levels[context.elementLevel - 1].element.elementEmpty == true)
            return 0;
        // complex content
        if(context.elementLevel > 2)
            context.readElementEnd(false);
        return 0;
    }
    
    public XmlCursor context;
    
    private boolean      active = false;
    
    final MS2010SheetMainTransform transform;
    public boolean dirty;
    public boolean modified;
    /**
     * Text of the chartTrackingRefBase attribute; it is written only while hasTrackingRef is true.
     */
    public boolean trackingRef;
    public boolean hasTrackingRef;
}
