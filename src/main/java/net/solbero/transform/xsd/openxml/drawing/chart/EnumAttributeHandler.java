/*
 * Handles a chart element whose only data is an enumerated value carried in an attribute named
 * val. The index is kept in enumIndex and is turned into token text by the owner's
 * crossesSimpleType mapper. writeValueAttribute replaces the element's attribute list with that
 * single attribute. sendEvent binds the cursor as context and hands the element to a registered
 * chart event handler, also recording that handler on the parse state, or falls back to a generic
 * start event. unbind and resolveRef both use the stored context, so sendEvent must run first.
 * clone gives copies that have no bound cursor.
 */
package net.solbero.transform.xsd.openxml.drawing.chart;

import java.io.IOException;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

/**
 * A handler for managing attribute of enum type
 *
 */
public final class EnumAttributeHandler implements Cloneable, CursorState {

    final DrawingChartTransform owner;

    /**
     * Set true by outside code to ask unbind to rewrite the attribute; readData and unbind both
     * clear it.
     */
    public boolean pending;
    public boolean modified;
    /**
     * Index handed to the owner's crossesSimpleType.unmapEnumeration to produce the attribute's
     * value text.
     */
    public int enumIndex;
    public XmlCursor context;

    private boolean initialized = false;

    public EnumAttributeHandler(DrawingChartTransform owner) {
        this.owner = owner;
    }

    public EnumAttributeHandler() {
        this.owner = null;
    }

    ///////////////////////////////////////////////////
    // CursorState implementation
    ///////////////////////////////////////////////////

    public final void readData(XmlCursor cursor)
        throws IOException {

        // Unlike the content handlers, no simple content is read; clearing pending drops any
        // rewrite not yet applied.
        this.pending = false;
    }
    
    public boolean isModified() {
        return this.modified;
    }
    
    public final void unbind() throws IOException {
        if (!this.pending) 
            return;
        this.pending = false;
        
        XmlCursor context = this.context;

        // element and ref are the same ElementInfo, the one at the bound cursor's current level.
        ElementInfo element = context.levels[context.elementLevel].element;
        ElementInfo ref = context.levels[context.elementLevel].element;
        
        context.protectBuffer(element.buf);
        this.writeValueAttribute(context, ref, element);
    }
    
    public final void write(TransformLookup lookup, 
                            NamespaceResolver namespaceResolver,
                            XmlNamespace namespaceUri, 
                            String localName,
                            ElementInfo element)
        throws IOException {

        // Same layout as the content handlers: the name at offset 0, then an optional prefix, then
        // the value and attribute name appended by writeValueAttribute.
        element.reset();
        element.elementOffset = 0;
        element.buf.append(localName);
        element.elementLength = element.buf.length();

        // add namespace prefix. leave offset empty if default namespace.
        element.elementNamespace = namespaceUri;
        // Reference comparison: only the exact default namespace object skips the prefix.
        if (element.elementNamespace == element.defaultNamespace) {
            element.prefixLength = 0;
        }
        else {
            String prefix = element.mapNamespace(element.elementNamespace, namespaceResolver);
            element.prefixOffset = element.buf.length();
            element.buf.append(prefix);
            element.prefixLength = element.buf.length() - element.prefixOffset;
        }
        this.writeValueAttribute(lookup, namespaceResolver, element);
    }
    
    public final void writeValueAttribute(TransformLookup lookup, 
                                         NamespaceResolver namespaceResolver, 
                                         ElementInfo element) 
        throws IOException {
        
        ElementInfo.AttributeInfo attrInfo = null;
        element.modified = true;
        // Resetting the count to 0 drops any attributes already listed, so the element ends with
        // exactly one attribute, in slot 0. The slot object is reused when present and created
        // only when that slot is null.
        element.attributeCount = 0;

        if (element.attributes[element.attributeCount] == null)
            element.attributes[element.attributeCount] = element.newAttribute();
        attrInfo = element.attributes[element.attributeCount];
        element.attributeCount++;
        
        attrInfo.kind = 0;
        
        StringBuffer buf = element.buf;

        // The value is appended before the name. For example, with buffer length 10 and a
        // three-character token, valueOffset is 10, valueLength 3, nameOffset 13 and nameLength 3.
        attrInfo.valueOffset = buf.length();

        // Token text comes from the owner's mapper, not from this handler, so owner must be
        // non-null; the no-argument constructor leaves it null.
        this.owner.crossesSimpleType.unmapEnumeration(buf, this.enumIndex); 

        attrInfo.valueLength = buf.length() - attrInfo.valueOffset;

        attrInfo.nameOffset = buf.length();
        buf.append("val");

        attrInfo.nameLength = buf.length() - attrInfo.nameOffset;
        attrInfo.prefixLength = 0;
        attrInfo.namespace = XmlNamespace.unknownNamespace;
    }

    
    /**
     * Object.clone makes a shallow copy that keeps owner, enumIndex and the flags but drops
     * context, so the copy needs its own sendEvent before unbind or resolveRef. The class
     * implements Cloneable, so the catch branch cannot run.
     */
    public final Object clone() {
        try {
            EnumAttributeHandler anotherHandler = (EnumAttributeHandler) super.clone();
            anotherHandler.context = null;
            return anotherHandler;
        } 
        catch (CloneNotSupportedException cnse) {
            throw new Error("Can't happen???"); // impossible to get here
        }
    }

    public void setVariables(XmlCursor cursor) throws IOException {
    }
    
    public final void sendEvent(XmlCursor cursor) throws IOException {
        this.context = cursor;
        ParseState state = cursor.levels[cursor.elementLevel];
        ElementInfo element = state.element;
        // When a chart handler exists it is also stored as the parse state's namespace handler.
        // The fallback sends only a start event, with no text, because the value lives in an
        // attribute.
        ElementEventListener h = cursor.getEventHandler(XmlNamespace.openxml_drawing_chart);
        if (h != null) {
            ((ChartEventHandler) h).handle(state.elementId, element, this);
            state.namespaceHandler = h;
        }
        else {
            cursor.eventHandler.startElement(element);
        }
    }

    public final void sendEndEvent(XmlCursor cursor) throws IOException {
        ParseState state = cursor.levels[cursor.elementLevel];
        ElementInfo element = state.element;
        // Mirrors sendEvent: either the chart handler's enum-attribute end call or a generic end
        // event.
        ChartEventHandler h =
            (ChartEventHandler)cursor.getEventHandler(XmlNamespace.openxml_drawing_chart);
        if (h != null) {
            h.endEnumAttributeHandler(state.elementId, element);
        }
        else {
            cursor.eventHandler.endElement(element);
        }
    }

    public boolean resolveRef(XmlCursor cursor, 
                              int refNum,
                              StreamState pushbackState) 
        throws IOException {
        
        // reactivates the cursor bound by the last sendEvent, not the one passed in
        XmlCursor context = this.context;
        // The cursor argument, refNum and pushbackState are not used. The stored context is made
        // active and false is returned.
        boolean wrote = false;
        this.context = context;
        this.context.makeActive();
        return wrote;
    } 
    
    public final int moveNextChild(XmlCursor cursor)
        throws IOException {
            
        // Returns 0 in every case. The element end is read only when the parent is not empty and
        // the depth is above 2.
        if (cursor.levels[cursor.elementLevel - 1].element.elementEmpty || cursor.elementLevel <= 2)
            return 0;
        cursor.readElementEnd(false);
        return 0;
    }
    
}
