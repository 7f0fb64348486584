/*
 * Cursor state for a digital-signature element that carries simple text content and one SourceId
 * attribute. sendEvent records the cursor and either hands this object to a registered
 * DigitalSigEventHandler through startRelationshipReference or emits generic start and text
 * events; sendEndEvent closes the element the same way. unbind later uses the recorded cursor to
 * rewrite the current element from the text and sourceId fields. write builds a new element from a
 * name, a namespace and those same fields. The buffer layout is fixed: the element name at offset
 * 0, then any prefix, then the content, then each attribute's value followed by its name.
 */
package net.solbero.transform.xsd.openxml.opc.digitalsig;

import java.io.IOException;

import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class DigitalSigSourceIdHandler implements Cloneable, CursorState {
    public DigitalSigSourceIdHandler() {
        this.transform = null;
    }
    public DigitalSigSourceIdHandler(OpcDigitalSigTransform xformer) {
        transform = xformer;
    }
    final OpcDigitalSigTransform transform;
    
    private boolean initialized = false;
    
    /**
     * Clears pending so a following unbind does nothing, then lets the cursor read the element's
     * simple content.
     */
    public final void readData(XmlCursor target) throws IOException {
        pending = false;
        target.readSimpleContent();
        
    }
    
    /** Value of the SourceId attribute. */
    public String sourceId;
    
    /**
     * Flag reported by isModified; nothing in this class sets it, whereas writeContent marks the
     * ElementInfo itself as modified.
     */
    public boolean modified;
    
    public boolean isModified() {
        return modified;
    }
    
    /**
     * Gate for unbind: while it is false, unbind returns at once; readData clears it.
     */
    public boolean pending;
    
    /** The cursor captured by sendEvent. */
    public XmlCursor cursor;
    
    /** Writes the current values back into the element at the cursor. */
    public final void unbind() throws IOException {
        // Only a pending state is written back, and the flag is cleared first so a second call
        // does no work.
        if (!pending)
            return;
        pending = false;
        // Relies on cursor having been set by sendEvent; the element rewritten is the one at the
        // cursor's current level.
        XmlCursor context = cursor;
        final ParseState lastParseState = context.levels[context.elementLevel];
        ElementInfo elementState = lastParseState.element;
        ElementInfo stateInfo = context.levels[context.elementLevel].element;
        // protectBuffer is applied to the element's buffer before writeContent appends to it.
        context.protectBuffer(elementState.buf);
        writeContent(context, stateInfo, elementState);
    }
    
    public final void write(TransformLookup lookupTransform, NamespaceResolver namespaceResolver, XmlNamespace namespace, String name,
                            ElementInfo elementState) throws IOException {
        // Starts from a reset ElementInfo so the name lands at offset 0 and its length equals the
        // buffer length right after the append.
        elementState.reset();
        elementState.elementOffset = 0;
        elementState.buf.append(name);
        elementState.elementLength = elementState.buf.length();
        elementState.elementNamespace = namespace;
        // An element in the default namespace gets no prefix; otherwise the mapped prefix follows
        // the name, e.g. name "Foo" and prefix "ds" give prefixOffset 3 and prefixLength 2.
        if (elementState.elementNamespace == elementState.defaultNamespace)
            elementState.prefixLength = 0;
        else {
            String prefix = elementState.mapNamespace(elementState.elementNamespace, namespaceResolver);
            elementState.prefixOffset = elementState.buf.length();
            elementState.buf.append(prefix);
            elementState.prefixLength = elementState.buf.length() - elementState.prefixOffset;
        }
        writeContent(lookupTransform, namespaceResolver, elementState);
    }
    
    /**
     * Appends text as the simple content, then one SourceId attribute, resetting attributeCount to
     * 0 so earlier attributes are dropped. Example: buffer "Foo" (length 3), text "ab", sourceId
     * "x1" give content offset 3 and length 2, attribute value offset 5 and length 2, name offset
     * 7 and length 8.
     */
    public final void writeContent(TransformLookup lookupTransform, NamespaceResolver namespaceResolver, ElementInfo elementState)
    throws IOException {
        elementState.modified = true;
        StringBuffer buf = elementState.buf;
        elementState.simpleContentOffset = elementState.buf.length();
        if (text != null) {
            buf.append(text);
        }
        elementState.simpleContentLength = elementState.buf.length() - elementState.simpleContentOffset;
        final ElementInfo.AttributeInfo attribute0 = null;
        elementState.attributeCount = 0;
        // The slot at index 0 is reused when present and only allocated through newAttribute when
        // empty.
        ElementInfo.AttributeInfo attribute1 = elementState.attributes[elementState.attributeCount];
        if (attribute1 == null)
            attribute1 = elementState.attributes[elementState.attributeCount] = elementState.newAttribute();
        elementState.attributeCount++;
        attribute1.kind = 0;
        buf = elementState.buf;
        attribute1.valueOffset = buf.length();
        // A null sourceId still writes the attribute, with an empty value.
        if (sourceId != null)
            buf.append(sourceId);
        attribute1.valueLength = buf.length() - attribute1.valueOffset;
        attribute1.nameOffset = buf.length();
        buf.append("SourceId");
        attribute1.nameLength = buf.length() - attribute1.nameOffset;
        attribute1.prefixLength = 0;
        attribute1.namespace = XmlNamespace.unknownNamespace;
    }
    
    /** Clones this state without its cursor. */
    public final Object clone() {
        try {
            // super.clone copies fields shallowly; the cursor is cleared so the copy is not tied
            // to the original's position.
            DigitalSigSourceIdHandler clonedState = (DigitalSigSourceIdHandler)super.clone();
            clonedState.cursor = null;
            return clonedState;
        } catch (CloneNotSupportedException e) {
            // can't get here
            throw new java.lang.Error("Can't happen???");
        }
    }
    
    public void setVariables(XmlCursor context) throws IOException {
    }
    
    /**
     * The cursor is stored before dispatch because unbind and resolveRef use it afterwards. A
     * listener for the digital-signature namespace receives this object and is recorded as the
     * level's namespaceHandler; otherwise a start event is sent, plus a text event only when the
     * content is non-empty.
     */
    public final void sendEvent(XmlCursor context) throws IOException {
        cursor = context;
        ParseState parseState = context.levels[context.elementLevel];
        ElementInfo stateInfo = parseState.element;
        
        final ElementEventListener handler = context.getEventHandler(XmlNamespace.openxml_opc_digitalsig);
        if (handler != null) {
            ((DigitalSigEventHandler)handler).startRelationshipReference(parseState.elementId, stateInfo, this);
            parseState.namespaceHandler = handler;
        } else {
            context.eventHandler.startElement(stateInfo);
            if (stateInfo.simpleContentLength > 0)
                context.eventHandler.text(stateInfo.buf, stateInfo.simpleContentOffset, stateInfo.simpleContentLength);
        }
    }
    
    /**
     * Mirrors sendEvent: the namespace listener gets endRelationshipReference, or the generic
     * handler gets endElement.
     */
    public final void sendEndEvent(XmlCursor context) throws IOException {
        ParseState parseState = context.levels[context.elementLevel];
        ElementInfo stateInfo = parseState.element;
        final ElementEventListener handler = context.getEventHandler(XmlNamespace.openxml_opc_digitalsig);
        if (handler != null) {
            ((DigitalSigEventHandler)handler).endRelationshipReference(parseState.elementId, stateInfo);
        } else {
            context.eventHandler.endElement(stateInfo);
        }
    }
    
    /**
     * Activates the cursor stored by sendEvent and reports the reference as unresolved by
     * returning false.
     */
    public boolean resolveRef(XmlCursor context, int id, StreamState state) throws IOException {
        cursor.makeActive();
        return false;
    }
    
    /**
     * Reads to the element's end when the enclosing element is not empty and the depth is above 2;
     * it returns 0 in every case.
     */
    public final int moveNextChild(XmlCursor target) throws IOException {
        if (!target.levels[target.elementLevel-1].element.elementEmpty && target.elementLevel > 2) {
            target.readElementEnd(false);
        }
        return 0;
    }
    
    /**
     * Simple content used by writeContent; null writes empty content.
     */
    public String text;
} // end DigitalSigSourceIdHandler
