/*
 * Handles an element that carries one string attribute, kept in value, and that sets up no
 * children. After sendEvent binds the handler to a cursor, readValueAttribute loads the attribute
 * from that cursor's current element on first use; readData clears the active flag so the next
 * call loads it again. unbind writes the value back only if it was loaded since the last reset,
 * while write rebuilds the element from scratch. Both go through writeValAttribute, which replaces
 * all attributes with a single val attribute, and events go to a registered WordprocessingHandler
 * if there is one, otherwise to the cursor's generic listener.
 */
package net.solbero.transform.xsd.openxml.wordprocessing;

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

public final class ValHandler implements Cloneable, CursorState
{
    final MsooxWordProcessingTransform transform;
    public boolean active;
    public boolean modified;
    private boolean initialized;
    /**
     * Null until readValueAttribute finds a kind-2001 attribute; when it is null,
     * writeValAttribute writes an empty value.
     */
    public String value;
    public XmlCursor context;
    
    public ValHandler(final MsooxWordProcessingTransform transform) {
        this.initialized = false;
        this.transform = transform;
    }
    
    public ValHandler() {
        this.initialized = false;
        this.transform = null;
    }
    
    @Override
    public final void readData(final XmlCursor cursor) throws IOException {
        this.active = false;
    }
    
    /**
     * Runs initialize at most once per instance; initialize only sets the flag, so the lookup
     * argument has no effect here.
     */
    public final void initOnce(final TransformLookup transformLookup) throws IOException {
        if (this.initialized) {
            return;
        }
        this.initialize(transformLookup);
    }
    
    private void initialize(final TransformLookup transformLookup) throws IOException {
        this.initialized = true;
    }
    
    @Override
    public boolean isModified() {
        return this.modified;
    }
    
    // Loads the attribute values of the current element, once per binding.
    public final void readValueAttribute() throws IOException {
        // While active, the loaded value is kept, so repeated calls read the attributes only once
        // per binding; readData and unbind clear the flag. context must already be set by
        // sendEvent.
        if (this.active) {
            return;
        }
        this.active = true;
        this.modified = false;
        this.value = null;
        final XmlCursor context = this.context;
        // The cursor stored by sendEvent also serves as the TransformLookup here.
        this.initOnce(context);
        final ElementInfo elementAttributeIds = context.getElementAttributeIds(this.transform);
        for (int i = 0; i < elementAttributeIds.attributeCount; ++i) {
            final AttributeInfo attributeInfo = elementAttributeIds.attributes[i];
            // The value is cut from the buffer of the attribute's own element, starting at
            // valueOffset and running for valueLength characters.
            final StringBuffer buf = attributeInfo.element.buf;
            final int valueOffset = attributeInfo.valueOffset;
            final int valueLength = attributeInfo.valueLength;
            switch (attributeInfo.kind) {
                // Kind 2001 is the only kind kept. If it appears more than once the last one wins,
                // and if it is missing, value stays null.
                case 2001: {
                    this.value = buf.substring(valueOffset, valueOffset + valueLength);
                    continue;
                }
            }
        }
    }
    
    @Override
    public final void unbind() throws IOException {
        // The element is written back only when readValueAttribute ran after the last readData or
        // unbind; otherwise it is left as read.
        if (!this.active) {
            return;
        }
        this.active = false;
        final XmlCursor context = this.context;
        final ElementInfo element = context.levels[context.elementLevel].element;
        final ElementInfo element2 = context.levels[context.elementLevel].element;
        context.protectBuffer(element.buf);
        this.writeValAttribute(context, element2, element);
    }
    
    @Override
    public final void write(final TransformLookup lookup, final NamespaceResolver resolver, final XmlNamespace namespace, final String elementName, final ElementInfo element) throws IOException {
        element.reset();
        element.elementOffset = 0;
        element.buf.append(elementName);
        element.elementLength = element.buf.length();
        element.elementNamespace = namespace;
        if (element.elementNamespace == element.defaultNamespace) {
            element.prefixLength = 0;
        }
        else {
            final String mappedNamespace = element.mapNamespace(element.elementNamespace, resolver);
            element.prefixOffset = element.buf.length();
            element.buf.append(mappedNamespace);
            element.prefixLength = element.buf.length() - element.prefixOffset;
        }
        this.writeValAttribute(lookup, resolver, element);
    }
    
    /**
     * Like IdHandler.writeIdAttribute, this drops all attributes and appends the value, "val" and
     * the mapped prefix in that order. Example: with buf "jc" and value "left", the value sits at
     * 2 with length 4, the name at 6 with length 3, and a prefix "w" at 9, giving "jcleftvalw".
     */
    public final void writeValAttribute(final TransformLookup transform, final NamespaceResolver namespaceResolver, final ElementInfo element) throws IOException {
        element.modified = true;
        String mappedNamespace = null;
        element.attributeCount = 0;
        if (element.attributes[element.attributeCount] == null) {
            element.attributes[element.attributeCount] = element.newAttribute();
        }
        final AttributeInfo attributeInfo = element.attributes[element.attributeCount++];
        attributeInfo.kind = 0;
        final StringBuffer buf = element.buf;
        attributeInfo.valueOffset = buf.length();
        if (this.value != null) {
            buf.append(this.value);
        }
        attributeInfo.valueLength = buf.length() - attributeInfo.valueOffset;
        attributeInfo.nameOffset = buf.length();
        buf.append("val");
        attributeInfo.nameLength = buf.length() - attributeInfo.nameOffset;
        if (mappedNamespace == null) {
            mappedNamespace = namespaceResolver.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
        }
        attributeInfo.prefixOffset = buf.length();
        buf.append(mappedNamespace);
        attributeInfo.prefixLength = buf.length() - attributeInfo.prefixOffset;
        attributeInfo.namespace = XmlNamespace.openxml_wordprocessing;
    }
    
    @Override
    public final Object clone() {
        try {
            final ValHandler valHandler = (ValHandler)super.clone();
            valHandler.context = null;
            return valHandler;
        }
        catch (CloneNotSupportedException ex) {
            throw new Error("Can't happen???");
        }
    }
    
    @Override
    public void setVariables(final XmlCursor xmlCursor) throws IOException {
    }
    
    @Override
    public final void sendEvent(final XmlCursor cursor) throws IOException {
        this.context = cursor;
        final ParseState parseState = cursor.levels[cursor.elementLevel];
        final ElementEventListener eventHandler = cursor.getEventHandler(XmlNamespace.openxml_wordprocessing);
        if (eventHandler != null) {
            ((WordprocessingHandler)eventHandler).handle(parseState.elementId, parseState.element, this);
            parseState.namespaceHandler = eventHandler;
        }
        else {
            cursor.eventHandler.startElement(parseState.element);
        }
    }
    
    @Override
    public final void sendEndEvent(final XmlCursor cursor) throws IOException {
        final ParseState parseState = cursor.levels[cursor.elementLevel];
        final ElementEventListener eventHandler = cursor.getEventHandler(XmlNamespace.openxml_wordprocessing);
        if (eventHandler != null) {
            ((WordprocessingHandler)eventHandler).afterValHandler(parseState.elementId, parseState.element);
        }
        else {
            cursor.eventHandler.endElement(parseState.element);
        }
    }
    
    @Override
    public boolean resolveRef(final XmlCursor xmlCursor, final int refIndex, final StreamState streamState) throws IOException {
        final XmlCursor context = this.context;
        this.context = context;
        this.context.makeActive();
        return false;
    }
    
    @Override
    public final int moveNextChild(final XmlCursor xmlCursor) throws IOException {
        // Children are never set up. When the level above is not elementEmpty and the cursor is
        // deeper than level 2, the input up to the element end is consumed, and 0 is returned in
        // every case.
        if (!xmlCursor.levels[xmlCursor.elementLevel - 1].element.elementEmpty && xmlCursor.elementLevel > 2) {
            xmlCursor.readElementEnd(false);
        }
        return 0;
    }
}
