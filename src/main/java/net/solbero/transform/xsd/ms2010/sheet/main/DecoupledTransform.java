/*
 * Handles an ms_2010_sheet_main element whose only output attribute is the optional boolean
 * decoupled. sendEvent stores the cursor and passes the element, with this object, to a registered
 * WorksheetHandler's readLegacy; when no handler is registered it uses the cursor's generic
 * startElement. sendEndEvent does the same for the end tag through enterLegacy or endElement.
 * moveNextChild never returns a child. write builds the ElementInfo name and prefix and then calls
 * writeAttributes, which unbind also reruns while pending is set.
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

public final class DecoupledTransform implements Cloneable, CursorState
{
    private boolean ready;
    /**
     * Owning transform. It is null after the no-argument constructor, and no method in this class
     * reads it.
     */
    final MS2010SheetMainTransform transform;
    /**
     * Attribute value. StringBuffer.append writes it as "true" or "false".
     */
    public boolean decoupled;
    /**
     * Presence flag for decoupled. When it is false, writeAttributes leaves the element with no
     * attributes.
     */
    public boolean hasDecoupled;
    
    /**
     * unbind rewrites the attributes only while this is true and then clears it; readData also
     * clears it.
     */
    public boolean pending;
    
    public boolean modified;
    
    /**
     * Cursor from the last sendEvent, which unbind and resolveRef need. clone sets it to null in
     * the copy.
     */
    public XmlCursor state;
    
    public DecoupledTransform(final MS2010SheetMainTransform transform) {
        this.ready = false;
        this.transform = transform;
    }
    
    public DecoupledTransform() {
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
     * Count starts at 0 and becomes 1 only when hasDecoupled is set. An empty attribute slot is
     * filled by newAttribute before use. The value is appended before the name, each found by
     * offset and length. Example: decoupled true on a buffer of length 5 gives valueOffset 5,
     * valueLength 4, nameOffset 9 and nameLength 9.
     */
    public final void writeAttributes(final TransformLookup transformLookup, final NamespaceResolver namespaceResolver, final ElementInfo elementInfo) throws IOException {
        elementInfo.modified = true;
        Object initializeAttribute = null;
        elementInfo.attributeCount = 0;
        if (this.hasDecoupled) {
            if (elementInfo.attributes[elementInfo.attributeCount] == null) {
                elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
            }
            final ElementInfo.AttributeInfo attribute = elementInfo.attributes[elementInfo.attributeCount++];
            attribute.kind = 0;
            final StringBuffer buf = elementInfo.buf;
            attribute.valueOffset = buf.length();
            buf.append(this.decoupled);
            attribute.valueLength = buf.length() - attribute.valueOffset;
            attribute.nameOffset = buf.length();
            buf.append("decoupled");
            attribute.nameLength = buf.length() - attribute.nameOffset;
            attribute.prefixLength = 0;
            attribute.namespace = XmlNamespace.unknownNamespace;
        }
    }
    
    @Override
    public final Object clone() {
        try {
            final DecoupledTransform decoupledTransform = (DecoupledTransform)super.clone();
            decoupledTransform.state = null;
            return decoupledTransform;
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
            ((WorksheetHandler)eventHandler).readLegacy(parseState.elementId, parseState.element, this);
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
            ((WorksheetHandler)eventHandler).enterLegacy(parseState.elementId, parseState.element);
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
