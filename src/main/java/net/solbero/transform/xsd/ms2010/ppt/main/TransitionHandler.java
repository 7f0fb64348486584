/*
 * Tracks one element that carries two optional attributes, "dir" and "hasBounce", and writes them
 * back out. Each attribute has a value field and a presence flag, and writeAttributes emits only
 * the attributes whose flag is set. sendEvent stores the cursor and reports the start to
 * startTransition on the namespace handler, or to the generic handler when none is registered. The
 * element has no children it tracks: moveNextChild only reads the element's end and returns 0.
 * unbind, write and clone follow the same pattern as the other state classes in this package.
 */
package net.solbero.transform.xsd.ms2010.ppt.main;

import java.io.IOException;

/**
 * Element state carrying the optional "dir" and "hasBounce" attributes.
 */
public final class TransitionHandler
    implements Cloneable, net.solbero.core.xml.CursorState {

    //
    // Here are listed all the instance variables maintained by
    // the instance
    //
    final MS2010PptMainTransform parentTransform; 
    public boolean dataPending;
    public boolean modified;
    private boolean unusedFlag = false;
    /**
     * Enumeration value turned back into text by the foreign ST_TransitionInOutDirectionType
     * mapper. It is written only when hasDirection is true.
     */
    public int direction;
    /**
     * Presence flag for "dir". While false, which is its default, the attribute is left out
     * entirely.
     */
    public boolean hasDirection;
    public boolean bounce;
    /**
     * Presence flag for "hasBounce". While false the attribute is omitted, whatever bounce holds.
     */
    public boolean hasBounce;
    
    public net.solbero.core.xml.XmlCursor context;
    
    /**
     * Construct a new instance
     */
    public TransitionHandler(MS2010PptMainTransform _parentTransform){
        parentTransform = _parentTransform;
    }
    public TransitionHandler(){
        parentTransform = null;
    }

    
    public final void readData(net.solbero.core.xml.XmlCursor context) throws IOException{
        dataPending = false;
    }
    
    public boolean isModified() {return modified;}
    
    /**
     * Does nothing unless dataPending is set, and readData clears that flag. When set, it protects
     * the current level's buffer on the saved cursor and then rewrites the attributes.
     */
    public final void unbind() throws IOException {
        if(!dataPending){
            return;
        }
        dataPending = false;
        net.solbero.core.xml.XmlCursor cursor = context;
        net.solbero.core.xml.ElementInfo element = cursor.levels[cursor.elementLevel].element;
        net.solbero.core.xml.ElementInfo sourceElement = cursor.levels[cursor.elementLevel].element;
        
        cursor.protectBuffer(element.buf);

        writeAttributes(cursor, sourceElement, element);

    } // unbind
    public final void write(net.solbero.core.xml.TransformLookup transformLookup, net.solbero.core.xml.NamespaceResolver nsm, net.solbero.core.xml.XmlNamespace namespace, String localName, net.solbero.core.xml.ElementInfo element) throws IOException{
        element.reset();

        element.elementOffset = 0;
        element.buf.append(localName);
        element.elementLength = element.buf.length();

        element.elementNamespace = namespace;
        if (element.elementNamespace == element.defaultNamespace){
            element.prefixLength = 0;
        } else {
            String newPrefix = element.mapNamespace(element.elementNamespace, nsm);
            element.prefixOffset = element.buf.length();
            element.buf.append(newPrefix);
            element.prefixLength = element.buf.length() - element.prefixOffset;
        }

        writeAttributes(transformLookup, nsm, element);
    } // write
    
    /**
     * Starts from attributeCount 0 and adds "dir" then "hasBounce", each only if present. With
     * both flags set, "dir" takes slot 0 and "hasBounce" slot 1; with only hasBounce, it takes
     * slot 0. Existing attribute slots are reused and new ones are made only when a slot is null.
     * For each attribute the value text is appended to element.buf before the name, and both are
     * stored as offsets into that shared buffer.
     */
    public final void writeAttributes(net.solbero.core.xml.TransformLookup transformLoopup, net.solbero.core.xml.NamespaceResolver nsm, net.solbero.core.xml.ElementInfo element) throws IOException{
        element.modified = true;
        net.solbero.core.xml.ElementInfo.AttributeInfo targetAttr;
        net.solbero.core.xml.ElementInfo parentElement = null;
        element.attributeCount = 0;
        
        if (hasDirection) {
            if (element.attributes[element.attributeCount] == null) {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            targetAttr = element.attributes[element.attributeCount];
            element.attributeCount++;

            targetAttr.kind = 0;
            StringBuffer buf = element.buf;

            targetAttr.valueOffset = buf.length();
            // The mapper is looked up once and cached in parentTransform.reservedTypeF, so every
            // handler sharing that transform reuses it. The cast below requires the lookup result
            // to be an EnumerationMapper.
            if (parentTransform.reservedTypeF == null) {
                parentTransform.reservedTypeF = transformLoopup.getForeignType(net.solbero.core.xml.XmlNamespace.openxml_presentation, "ST_TransitionInOutDirectionType");
            }

            ((net.solbero.core.xml.EnumerationMapper)parentTransform.reservedTypeF).unmapEnumeration(buf, direction);
            targetAttr.valueLength = buf.length() - targetAttr.valueOffset;

            targetAttr.nameOffset = buf.length();
            buf.append("dir");
            targetAttr.nameLength = buf.length() - targetAttr.nameOffset;
            // A zero prefix length with unknownNamespace makes the attribute unqualified.
            targetAttr.prefixLength = 0;
            targetAttr.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
        }

        if (hasBounce) {
            if (element.attributes[element.attributeCount] == null) {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            targetAttr = element.attributes[element.attributeCount];
            element.attributeCount++;

            targetAttr.kind = 0;
            StringBuffer buf = element.buf;

            targetAttr.valueOffset = buf.length();
            // StringBuffer.append(boolean) writes "true" or "false", so valueLength comes out as 4
            // or 5.
            buf.append(bounce);
            targetAttr.valueLength = buf.length() - targetAttr.valueOffset;

            targetAttr.nameOffset = buf.length();
            buf.append("hasBounce");
            targetAttr.nameLength = buf.length() - targetAttr.nameOffset;
            targetAttr.prefixLength = 0;
            targetAttr.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
        }

    } // writeAttributes
    
    public void setVariables(net.solbero.core.xml.XmlCursor context) throws IOException{
    }

    /**
     * The shallow copy keeps the direction and bounce values and their flags, but context is
     * cleared until the copy's own sendEvent runs.
     */
    public final Object clone() {
        try{
            TransitionHandler copy = (TransitionHandler) super.clone();
            copy.context = null;
            return copy;
        } catch (CloneNotSupportedException e){
            throw new Error("Can't happen???");
        }
    }

    public final void sendEvent(net.solbero.core.xml.XmlCursor cursor) throws IOException{
        context = cursor;
        net.solbero.core.xml.ParseState level = cursor.levels[cursor.elementLevel];
        net.solbero.core.xml.ElementEventListener eventHandler = cursor.getEventHandler(net.solbero.core.xml.XmlNamespace.ms_2010_ppt_main);
        if (eventHandler != null){
            ((PptMainHandler)eventHandler).startTransition(level.elementId, level.element, this);
            level.namespaceHandler = eventHandler;
        } else {
            cursor.eventHandler.startElement(level.element);
        }
    } // sendEvent


    public final void sendEndEvent(net.solbero.core.xml.XmlCursor cursor) throws IOException{
        net.solbero.core.xml.ParseState level = cursor.levels[cursor.elementLevel];
        net.solbero.core.xml.ElementEventListener eventHandler = cursor.getEventHandler(net.solbero.core.xml.XmlNamespace.ms_2010_ppt_main);
        if (eventHandler != null){
            ((PptMainHandler)eventHandler).endTransition(level.elementId, level.element);
        } else {
            cursor.eventHandler.endElement(level.element);
        }
    } // sendEndEvent

    /**
     * Always returns false after reactivating the saved context cursor. It needs sendEvent to have
     * set context first.
     */
    public boolean resolveRef(net.solbero.core.xml.XmlCursor cursor, int childCount, net.solbero.core.xml.StreamState mchState) throws IOException{
        net.solbero.core.xml.XmlCursor current = context;
        boolean output = false;
        context = current;
        context.makeActive();

        return output;
    }
    
    /**
     * Tracks no child elements. When the parent is not empty and the cursor is deeper than level
     * 2, it reads up to this element's end. In every case it returns 0.
     */
    public final int moveNextChild(net.solbero.core.xml.XmlCursor cursor) throws IOException{
        if ((!cursor.levels[cursor.elementLevel - 1].element.elementEmpty) && (cursor.elementLevel > 2)){
            cursor.readElementEnd(false);
        }
        return 0;
    }

} // class TransitionHandler
