/*
 * Cursor state for a Relationship element, binding its TargetMode, Target, Type and Id attributes
 * and its simple content to public fields. sendEvent records the cursor and offers this object to
 * a registered RelsEventHandler or emits generic events. readAttributes then copies the element
 * into the fields and sets pending, and unbind writes the fields back into the same element and
 * clears pending. write builds a new element from a name and the fields. TargetMode is held as an
 * int, converted in both directions by the transform's targetModeType.
 */
package net.solbero.transform.xsd.openxml.opc.rels;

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

public final class OpcRelsRelationshipHandler implements Cloneable, CursorState {
    public OpcRelsRelationshipHandler() {
        this.transform = null;
    }
    /**
     * The transform supplies targetModeType for enumeration mapping and is passed to
     * getElementAttributeIds when reading attributes.
     */
    public OpcRelsRelationshipHandler(OpcRelsTransform xformer) {
        transform = xformer;
    }
    final OpcRelsTransform transform;
    
    private boolean initialized = false;
    /**
     * Only sets the flag; the lookup argument is not used.
     */
    private void markInitialized(TransformLookup lookupTransform) throws IOException {
        initialized = true;
    }    
    
    /**
     * Clears pending so a following unbind does not write the fields back, then reads the simple
     * content.
     */
    public final void readData(XmlCursor target) throws IOException {
        pending = false;
        target.readSimpleContent();
        
    }
    
    /** Prepares this state before the attributes are read. */
    public final void initialize(TransformLookup lookupTransform) throws IOException {
        if (!initialized) {
            markInitialized(lookupTransform);
        }
        // hasTargetMode is cleared on every call so a TargetMode read from an earlier element does
        // not carry over when the current one lacks it.
        hasTargetMode = false;
    }
    
    /** Simple content of the element. */
    public String text;
    
    public boolean modified;
    
    public boolean isModified() {
        return modified;
    }
    
    /**
     * Set by readAttributes and cleared by unbind or readData; it keeps readAttributes from
     * reading twice and unbind from writing without a prior read.
     */
    public boolean pending;
    
    /** Whether the TargetMode attribute is present. */
    public boolean hasTargetMode;
    
    /**
  *
  *
  * This is of type <code>ST_TargetMode</code>.
  * 
  */
    public int targetMode;
    
    /** Value of the Target attribute. */
    public String target;
    
    /** Value of the Type attribute. */
    public String type;
    
    /** Value of the Id attribute. */
    public String id;
    
    /** The cursor captured by sendEvent. */
    public XmlCursor cursor;
    
    /** Reads the element's content and attributes into the fields. */
    public final void readAttributes() throws IOException {
        // A second call while pending returns at once, so fields edited after the first read are
        // not overwritten from the element.
        if (pending)
            return;
        pending = true;
        // modified is reset each time a read starts.
        modified = false;
        XmlCursor context = cursor;
        // Depends on cursor having been set by sendEvent; the cursor also serves as the lookup
        // passed to initialize.
        initialize(context);
        
        final ParseState lastParseState =
                context.levels[context.elementLevel];
        ElementInfo elementState = lastParseState.element;
        StringBuffer buf = elementState.buf;
        // The content span is copied out as a String; offset 12 with length 0, for instance, gives
        // an empty string.
        text = buf.substring(elementState.simpleContentOffset, elementState.simpleContentOffset + elementState.simpleContentLength);
        
        // walk the attributes and fill in their values
        // this also converts enumerations to int values
        ElementInfo attrState = context.getElementAttributeIds(transform);
        // Kinds 3 to 6 match the positions of TargetMode, Target, Type and Id in
        // OpcRelsTransform.elementNames; any other kind is skipped.
        for (int attrIdx = 0; attrIdx < attrState.attributeCount; ++attrIdx) {
            ElementInfo.AttributeInfo attr = attrState.attributes[attrIdx];
            // Each value is read from the buffer of the element that attribute belongs to, not
            // from elementState's buffer.
            buf = attr.element.buf;
            int offset = attr.valueOffset, length = attr.valueLength;
            switch (attr.kind) {
                case 3: // TargetMode
                    hasTargetMode = true;
                    // The value text becomes the int enumeration code held in targetMode.
                    targetMode = transform.targetModeType.mapEnumeration(buf,offset,length);
                    break;
                    
                case 4: // Target
                    target = buf.substring(offset, offset+length );
                    break;
                    
                case 5: // Type
                    type = buf.substring(offset, offset+length );
                    break;
                    
                case 6: // Id
                    id = buf.substring(offset, offset+length );
                    break;
            }
        }
    }
    
    /** Writes the current values back into the element at the cursor. */
    public final void unbind() throws IOException {
        // Writes back only a pending state, clearing the flag first so a repeated call does
        // nothing.
        if (!pending)
            return;
        pending = false;
        XmlCursor context = cursor;
        final ParseState lastParseState = context.levels[context.elementLevel];
        ElementInfo elementState = lastParseState.element;
        ElementInfo stateInfo = context.levels[context.elementLevel].element;
        // protectBuffer is applied to the element's buffer before writeAttributes appends to it.
        context.protectBuffer(elementState.buf);
        writeAttributes(context, stateInfo, elementState);
    }
    
    public final void write(TransformLookup lookupTransform, NamespaceResolver namespaceResolver, XmlNamespace namespace, String name,
                            ElementInfo elementState) throws IOException {
        // Resets the element so the name sits at offset 0; a prefix is appended after it only when
        // the namespace is not the default one.
        elementState.reset();
        elementState.elementOffset = 0;
        elementState.buf.append(name);
        elementState.elementLength = elementState.buf.length();
        elementState.elementNamespace = namespace;
        if (elementState.elementNamespace == elementState.defaultNamespace)
            elementState.prefixLength = 0;
        else {
            String prefix = elementState.mapNamespace(elementState.elementNamespace, namespaceResolver);
            elementState.prefixOffset = elementState.buf.length();
            elementState.buf.append(prefix);
            elementState.prefixLength = elementState.buf.length() - elementState.prefixOffset;
        }
        writeAttributes(lookupTransform, namespaceResolver, elementState);
    }
    
    /**
     * Appends the content, then rebuilds every attribute from the fields after resetting
     * attributeCount to 0; each attribute stores its value in the buffer before its name. The
     * order is TargetMode, Target, Type, Id, giving 4 attributes when hasTargetMode is true and 3
     * otherwise.
     */
    public final void writeAttributes(TransformLookup lookupTransform, NamespaceResolver namespaceResolver, ElementInfo elementState)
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
        // TargetMode appears only when hasTargetMode is set; targetModeType turns its int back
        // into text.
        if (hasTargetMode) {
            // Slots are reused from the attributes array and allocated through newAttribute only
            // when the slot is empty.
            ElementInfo.AttributeInfo attribute1 = elementState.attributes[elementState.attributeCount];
            if (attribute1 == null)
                attribute1 = elementState.attributes[elementState.attributeCount] = elementState.newAttribute();
            elementState.attributeCount++;
            attribute1.kind = 0;
            buf = elementState.buf;
            attribute1.valueOffset = buf.length();
            transform.targetModeType.unmapEnumeration(buf, targetMode);
            attribute1.valueLength = buf.length() - attribute1.valueOffset;
            attribute1.nameOffset = buf.length();
            buf.append("TargetMode");
            attribute1.nameLength = buf.length() - attribute1.nameOffset;
            attribute1.prefixLength = 0;
            attribute1.namespace = XmlNamespace.unknownNamespace;
        }
        ElementInfo.AttributeInfo attribute2 = elementState.attributes[elementState.attributeCount];
        if (attribute2 == null)
            attribute2 = elementState.attributes[elementState.attributeCount] = elementState.newAttribute();
        elementState.attributeCount++;
        attribute2.kind = 0;
        buf = elementState.buf;
        attribute2.valueOffset = buf.length();
        // Target, Type and Id are always written; a null field gives an attribute with an empty
        // value. Example: with the buffer at length 20 and target "a.xml", valueOffset is 20,
        // valueLength 5, nameOffset 25 and nameLength 6.
        if (target != null)
            buf.append(target);
        attribute2.valueLength = buf.length() - attribute2.valueOffset;
        attribute2.nameOffset = buf.length();
        buf.append("Target");
        attribute2.nameLength = buf.length() - attribute2.nameOffset;
        attribute2.prefixLength = 0;
        // Every attribute is written unprefixed, in no namespace.
        attribute2.namespace = XmlNamespace.unknownNamespace;
        ElementInfo.AttributeInfo attribute3 = elementState.attributes[elementState.attributeCount];
        if (attribute3 == null)
            attribute3 = elementState.attributes[elementState.attributeCount] = elementState.newAttribute();
        elementState.attributeCount++;
        attribute3.kind = 0;
        buf = elementState.buf;
        attribute3.valueOffset = buf.length();
        if (type != null)
            buf.append(type);
        attribute3.valueLength = buf.length() - attribute3.valueOffset;
        attribute3.nameOffset = buf.length();
        buf.append("Type");
        attribute3.nameLength = buf.length() - attribute3.nameOffset;
        attribute3.prefixLength = 0;
        attribute3.namespace = XmlNamespace.unknownNamespace;
        ElementInfo.AttributeInfo attribute4 = elementState.attributes[elementState.attributeCount];
        if (attribute4 == null)
            attribute4 = elementState.attributes[elementState.attributeCount] = elementState.newAttribute();
        elementState.attributeCount++;
        attribute4.kind = 0;
        buf = elementState.buf;
        attribute4.valueOffset = buf.length();
        if (id != null)
            buf.append(id);
        attribute4.valueLength = buf.length() - attribute4.valueOffset;
        attribute4.nameOffset = buf.length();
        buf.append("Id");
        attribute4.nameLength = buf.length() - attribute4.nameOffset;
        attribute4.prefixLength = 0;
        attribute4.namespace = XmlNamespace.unknownNamespace;
    }
    
    /** Clones this state without its cursor. */
    public final Object clone() {
        try {
            // The shallow copy drops the cursor so it is not bound to the original's element.
            OpcRelsRelationshipHandler clonedState = (OpcRelsRelationshipHandler)super.clone();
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
     * The cursor is saved first because readAttributes, unbind and resolveRef use it later. A
     * listener for the relationships namespace receives beginRelationships with this object and is
     * recorded as the level's namespaceHandler; otherwise a start event is emitted, with a text
     * event only for non-empty content.
     */
    public final void sendEvent(XmlCursor context) throws IOException {
        cursor = context;
        ParseState parseState = context.levels[context.elementLevel];
        ElementInfo stateInfo = parseState.element;
        
        final ElementEventListener handler = context.getEventHandler(XmlNamespace.openxml_opc_rels);
        if (handler != null) {
            ((RelsEventHandler)handler).beginRelationships(parseState.elementId, stateInfo, this);
            parseState.namespaceHandler = handler;
        } else {
            context.eventHandler.startElement(stateInfo);
            if (stateInfo.simpleContentLength > 0)
                context.eventHandler.text(stateInfo.buf, stateInfo.simpleContentOffset, stateInfo.simpleContentLength);
        }
    }
    
    /**
     * Mirrors sendEvent with endRelationships on the listener or endElement on the generic
     * handler.
     */
    public final void sendEndEvent(XmlCursor context) throws IOException {
        ParseState parseState = context.levels[context.elementLevel];
        ElementInfo stateInfo = parseState.element;
        final ElementEventListener handler = context.getEventHandler(XmlNamespace.openxml_opc_rels);
        if (handler != null) {
            ((RelsEventHandler)handler).endRelationships(parseState.elementId, stateInfo);
        } else {
            context.eventHandler.endElement(stateInfo);
        }
    }
    
    /**
     * Activates the cursor saved by sendEvent and returns false, leaving the reference unresolved.
     */
    public boolean resolveRef(XmlCursor context, int id, StreamState state) throws IOException {
        cursor.makeActive();
        return false;
    }
    
    /**
     * Reads the element's end when the enclosing element is not empty and the depth exceeds 2; no
     * child is ever reported, since it returns 0.
     */
    public final int moveNextChild(XmlCursor target) throws IOException {
        if (!target.levels[target.elementLevel-1].element.elementEmpty && target.elementLevel > 2) {
            target.readElementEnd(false);
        }
        return 0;
    }
} // end OpcRelsRelationshipHandler
