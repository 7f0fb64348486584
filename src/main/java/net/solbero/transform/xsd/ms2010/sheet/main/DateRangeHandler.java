/*
 * Writes a date range element back out with two attributes, startDate and endDate, and forwards
 * its start and end events. write resets the ElementInfo, records the element name and any prefix
 * as offsets into the shared buffer, then calls writeDateRange to append both attributes from the
 * startDate and endDate fields. sendEvent stores the cursor in the context field, and unbind and
 * resolveRef later read that field, so both need sendEvent to have run first. When the cursor has
 * a sheet main namespace listener, the events reach it as a WorksheetHandler through
 * readProtection and enterProtection; otherwise they reach the cursor's generic event handler.
 */
package net.solbero.transform.xsd.ms2010.sheet.main;

import java.io.IOException;

import javax.xml.datatype.XMLGregorianCalendar;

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

public final class DateRangeHandler implements Cloneable, CursorState {
    
    /** Creates a new instance of DateRangeHandler */
    public DateRangeHandler(MS2010SheetMainTransform transform) {
        this.transform = transform;
    }
    public DateRangeHandler() {
        transform = null;
    }
    
    //////////////////////////////////////////////////////////////////////
    // Methods to read and write data
    
    public final void readData(XmlCursor context) throws IOException {
        // Only dirty is cleared; startDate and endDate are not filled from the element here and
        // keep the values set on the fields.
        dirty = false;
    }

    public boolean isModified() {
        return modified;
    }
    
    /**
     * Rewrites the attribute list from slot 0, so both attributes are always emitted and the array
     * must have room for two slots. A null date still yields its attribute, just with an empty
     * value.
     */
    public final void writeDateRange(TransformLookup lookup, NamespaceResolver namespaceResolver, ElementInfo elementInfo) throws IOException {
        ElementInfo wrap = null;
        AttributeInfo attr;
        
        elementInfo.modified = true;
        elementInfo.attributeCount = 0;
        // startDate
        {
            // A slot gets a new AttributeInfo only when it is empty; otherwise the earlier object
            // is reused and overwritten.
            if(elementInfo.attributes[elementInfo.attributeCount] == null)    elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
            attr = elementInfo.attributes[elementInfo.attributeCount];
            elementInfo.attributeCount++;
            attr.kind = 0;
            StringBuffer buffer = elementInfo.buf;
            // The value text is appended by XsdBinding.unbindDateTime only when startDate is set,
            // and its length is taken from how far the buffer grew. With startDate null and 9
            // chars in the buffer, valueOffset and nameOffset are both 9, valueLength is 0, and
            // the 9-char name "startDate" ends at 18.
            attr.valueOffset = buffer.length();if(startDate != null) net.solbero.core.xml.XsdBinding.unbindDateTime(startDate, buffer);
            attr.valueLength = buffer.length() - attr.valueOffset;
            attr.nameOffset = buffer.length();
            buffer.append("startDate");
            attr.nameLength = buffer.length() - attr.nameOffset;
            attr.prefixLength = 0;
            // No prefix and unknownNamespace mark the attribute as unprefixed.
            attr.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
        }
        // endDate
        {
            if(elementInfo.attributes[elementInfo.attributeCount] == null)    elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
            attr = elementInfo.attributes[elementInfo.attributeCount];
            elementInfo.attributeCount++;
            attr.kind = 0;
            StringBuffer buffer = elementInfo.buf;
            // Same layout as startDate, continuing in the same buffer: value first, then
            // "endDate", so its offsets follow on from where startDate's name ended.
            attr.valueOffset = buffer.length();if(endDate != null) net.solbero.core.xml.XsdBinding.unbindDateTime(endDate, buffer);
            attr.valueLength = buffer.length() - attr.valueOffset;
            attr.nameOffset = buffer.length();
            buffer.append("endDate");
            attr.nameLength = buffer.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
        }
    }
    
    public final void write(TransformLookup lookup, NamespaceResolver namespaceResolver, XmlNamespace namespace, String localName, ElementInfo elementInfo) throws IOException {
        elementInfo.reset();
        // The name offset is fixed at 0 and its length is the whole buffer length, which only
        // agree if reset leaves buf empty.
        elementInfo.elementOffset = 0;
        elementInfo.buf.append(localName);
        elementInfo.elementLength = elementInfo.buf.length();
        elementInfo.elementNamespace = namespace;
        // An element in the default namespace gets no prefix; any other gets the prefix from
        // mapNamespace, appended right after the name.
        if(elementInfo.elementNamespace == elementInfo.defaultNamespace) elementInfo.prefixLength = 0;
        else {
            String namespacePrefix2 = elementInfo.mapNamespace(elementInfo.elementNamespace, namespaceResolver);
            elementInfo.prefixOffset = elementInfo.buf.length();
            elementInfo.buf.append(namespacePrefix2);
            elementInfo.prefixLength = elementInfo.buf.length() - elementInfo.prefixOffset;
        }
        writeDateRange(lookup, namespaceResolver, elementInfo);
    }
    
    public final void unbind() throws IOException {
        // Work is done only when dirty, and the flag is cleared first, so repeat calls return at
        // once.
        if(dirty == false)  return;
        dirty = false;
        XmlCursor context = this.context;
        ElementInfo elementInfo = context.levels[context.elementLevel].element;
        ElementInfo wrap = context.levels[context.elementLevel].element;
        // The element's buffer goes to protectBuffer before the attributes are written into it
        // again.
        context.protectBuffer(elementInfo.buf);

        writeDateRange(context, wrap, elementInfo);
        
    }
    
    public final Object clone() {
        try {
            DateRangeHandler copy = (DateRangeHandler)super.clone();
            // The shallow copy keeps transform and both dates; only context is dropped, so the
            // copy needs its own sendEvent before unbind or resolveRef.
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
        // Saved for later use by unbind and resolveRef.
        this.context = context;
        
        ParseState parseState = context.levels[context.elementLevel];
        ElementEventListener namespaceHandler = context.getEventHandler(net.solbero.core.xml.XmlNamespace.ms_2010_sheet_main);
        if(namespaceHandler != null) {
            ((WorksheetHandler)namespaceHandler).readProtection(parseState.elementId, parseState.element, this);
            // The listener that handled the start event is recorded on this level's parse state.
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
            ((WorksheetHandler)namespaceHandler).enterProtection(parseState.elementId, parseState.element);
        }
        else {
            context.eventHandler.endElement(parseState.element);
        }
    }
   
    /**
     * Always returns false after making the saved context active again; the context field ends up
     * unchanged.
     */
    public boolean resolveRef(XmlCursor context, int index, StreamState streamState) throws IOException {
        XmlCursor current = this.context;
        boolean result = false;
        this.context = current;
        this.context.makeActive();
        return result;
    }
    
    /**
     * Always returns 0, so no child is handed out; the element end is read only when the parent
     * was not empty and the level is deeper than 2.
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
     * When null, the startDate attribute is written with empty text; the same holds for endDate
     * below.
     */
    public XMLGregorianCalendar startDate;
    public XMLGregorianCalendar endDate;
}
