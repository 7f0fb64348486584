/*
 * Handles an attribute-only presentation element that identifies a shape by spid and grpId, with
 * optional uiExpand and bld attributes. writeAttributes rebuilds the element's attribute list in
 * its buffer from the public fields. spid and grpId are always emitted, uiExpand only when
 * hasUiExpand is set, and bld only when hasBuild is set, with its text taken from the transform's
 * stTLDiagramBuildType mapper. write lays down the element name and prefix before the attributes,
 * and unbind repeats the attribute rewrite using the cursor saved by sendEvent. Events go to the
 * presentation listener's BuildDiagram callbacks when one is registered, and otherwise to the
 * cursor's generic handler. Cloning keeps every field but the saved cursor.
 */
package net.solbero.transform.xsd.openxml.presentation;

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

public final class ShapeIdentityHandler implements Cloneable, CursorState {

    @Override
    public final void readData(XmlCursor reader)
        throws IOException
    {
        // There is no content to read. Clearing the flag keeps a later unbind from rewriting
        // anything until needsUnbind is set again.
        needsUnbind = false;
    }

    /**
     * When true, unbind regenerates the attributes from the fields. readData and unbind reset it.
     */
    public boolean needsUnbind;
    /**
     * Returned by isModified. writeAttributes marks element.modified rather than this field.
     */
    public boolean modified;
    
    @Override
    public boolean isModified() {
        return modified;
    }
    
    @Override
    public final void unbind() 
        throws IOException
    {
        if (!needsUnbind)
            return;
        needsUnbind = false;
        
        // Only sendEvent sets activeReader, and clone nulls it, so this instance must have passed
        // through sendEvent before unbind.
        XmlCursor reader = activeReader;
        ElementInfo element = reader.levels[reader.elementLevel].element;
        
        ElementInfo newElementInfo = reader.levels[reader.elementLevel].element;
        // The element buffer is protected before the attributes are appended.
        reader.protectBuffer(element.buf);
        writeAttributes(reader, newElementInfo, element);
     }
      
    @Override
    public final void write(TransformLookup engine, 
                            NamespaceResolver resolver, 
                            XmlNamespace namespace, 
                            String localName,
                            ElementInfo element)
        throws IOException
    {
        // Reset first so the local name begins at offset 0 and elementLength equals its length.
        element.reset();
        element.elementOffset = 0;
        element.buf.append(localName);
        element.elementLength = element.buf.length();
        element.elementNamespace = namespace;

        // resolve namespace
        if (element.elementNamespace == element.defaultNamespace) {
            // Elements in the default namespace get no prefix.
            element.prefixLength = 0;
        } else {
            // resolve prefix                
            String prefix = element.mapNamespace(element.elementNamespace, resolver);
            // The prefix is appended directly after the local name and recorded as an offset and
            // length.
            element.prefixOffset = element.buf.length();
            element.buf.append(prefix);
            element.prefixLength = element.buf.length() - element.prefixOffset;
        }

        
        // Attribute text is appended after the name and any prefix in the same buffer.
        writeAttributes(engine, resolver, element);
    }    

    /**
     * Needed for the bld value. Instances from the no-argument constructor hold null, so they must
     * not write with hasBuild set.
     */
    final MsooxPresentationTransform transform;

    public ShapeIdentityHandler(MsooxPresentationTransform transform) {
        this.transform = transform;
    }
    
    public ShapeIdentityHandler() {
        transform = null;
    }
    
    /**
     * Resets the count and fills attribute slots from 0, reusing existing objects and creating one
     * only where a slot is null. Every attribute stores its value before its name in the shared
     * buffer, with no prefix and the unknown namespace. For example, at buffer length 20 with spid
     * "4" and grpId 0, the spid value is 20 to 21 and its name 21 to 25. The grpId value "0" is
     * then at 25 with length 1, and its name at 26 with length 5.
     */
    public final void writeAttributes(TransformLookup engine, 
                                 NamespaceResolver resolver, 
                                 ElementInfo element)
        throws IOException
    {
        element.modified = true;
        ElementInfo.AttributeInfo[] attributes = null;
        
        // Starting at 0 discards any attributes the element previously held.
        element.attributeCount = 0;
        
        if (element.attributes[element.attributeCount] == null) {
             element.attributes[element.attributeCount] = element.newAttribute();
        }
        ElementInfo.AttributeInfo attribute = element.attributes[element.attributeCount];
        element.attributeCount++;
        attribute.kind = 0;
        
        StringBuffer buf = element.buf;
        attribute.valueOffset = buf.length();

        // A null spid still produces the attribute, with an empty value of length 0.
        if (spid != null) {
            buf.append(spid);
        }

        attribute.valueLength = buf.length() - attribute.valueOffset;

        attribute.nameOffset = buf.length();
        buf.append("spid");
        attribute.nameLength = buf.length() - attribute.nameOffset;
        attribute.prefixLength = 0;

        attribute.namespace = XmlNamespace.unknownNamespace;
 
        
        if (element.attributes[element.attributeCount] == null) {
             element.attributes[element.attributeCount] = element.newAttribute();
        }
        attribute = element.attributes[element.attributeCount];
        element.attributeCount++;
        attribute.kind = 0;
        
        buf = element.buf;
        attribute.valueOffset = buf.length();

        
        // grpId is always written, in decimal, even when it is 0.
        buf.append(grpId);

        attribute.valueLength = buf.length() - attribute.valueOffset;
        attribute.nameOffset = buf.length();
        buf.append("grpId");
        attribute.nameLength = buf.length() - attribute.nameOffset;
        attribute.prefixLength = 0;
        attribute.namespace = XmlNamespace.unknownNamespace;
        
        // uiExpand is emitted only when hasUiExpand is set, whatever its own value.
        if (hasUiExpand) {
           
           
            if (element.attributes[element.attributeCount] == null) {
                 element.attributes[element.attributeCount] = element.newAttribute();
            }
            attribute = element.attributes[element.attributeCount];
            element.attributeCount++;
            attribute.kind = 0;
            
            buf = element.buf;
            attribute.valueOffset = buf.length();

            
            // StringBuffer.append(boolean) writes "true" or "false", so the value length is 4 or
            // 5.
            buf.append(uiExpand);

            attribute.valueLength = buf.length() - attribute.valueOffset;
            attribute.nameOffset = buf.length();
            buf.append("uiExpand");
            attribute.nameLength = buf.length() - attribute.nameOffset;
            attribute.prefixLength = 0;
            attribute.namespace = XmlNamespace.unknownNamespace;
        }
        
        // bld appears only when hasBuild is true. buildType is converted to text by the
        // transform's mapper.
        if (hasBuild) {
           
            if (element.attributes[element.attributeCount] == null) {
                 element.attributes[element.attributeCount] = element.newAttribute();
            }
            attribute = element.attributes[element.attributeCount];
            element.attributeCount++;
            attribute.kind = 0;
            
            buf = element.buf;
            attribute.valueOffset = buf.length();
                       
            transform.stTLDiagramBuildType.unmapEnumeration(buf, this.buildType);

            attribute.valueLength = buf.length() - attribute.valueOffset;
            attribute.nameOffset = buf.length();
            buf.append("bld"); 
            attribute.nameLength = buf.length() - attribute.nameOffset;
            attribute.prefixLength = 0;
            attribute.namespace = XmlNamespace.unknownNamespace;
        }
        
    }
    
    /**
     * Shape id text for the spid attribute. null is written as an empty value.
     */
    public String spid;
    /**
     * Group id written as the grpId attribute on every call.
     */
    public long grpId;
    
    public boolean uiExpand;

    public boolean hasUiExpand;

    /**
     * Enumeration id passed to the stTLDiagramBuildType mapper for the bld value.
     */
    public int buildType;

    public boolean hasBuild;
    
    /**
     * Cursor saved in sendEvent for later use by unbind and resolveRef.
     */
    public XmlCursor activeReader;
    
    @Override
    public final Object clone() {
        try {
            // A shallow copy: the transform reference and the spid string are shared with the
            // original.
            ShapeIdentityHandler clone = (ShapeIdentityHandler)super.clone();
            clone.activeReader =null; /// don't clone -- local to each instance
            return clone;
        } 
        catch(CloneNotSupportedException e) {
            // Cloneable is implemented, so this branch is not reached. It is reported as an Error
            // if it ever is.
            throw new Error("Can't happen???");
        }
    }
    
 
    @Override
    public void setVariables(XmlCursor reader)            
        throws IOException
    {
    }    
  

    @Override
    public final void sendEvent(XmlCursor reader)
        throws IOException
    {
        activeReader = reader;
        ParseState state = reader.levels[reader.elementLevel];
        ElementInfo element = state.element;
        
        ElementEventListener handler = reader.getEventHandler(XmlNamespace.openxml_presentation);        
        if (handler != null) {           
            ((PresentationHandler)handler).handleBuildDiagramHandler(state.elementId, element, this);            
            // The listener is recorded on this level's parse state only in the listener branch.
            state.namespaceHandler = handler;
        } else {
            reader.eventHandler.startElement(element);
        }
    }
    
    
    @Override
    public final void sendEndEvent(XmlCursor reader)
        throws IOException
    {        
        ParseState state = reader.levels[reader.elementLevel];
        ElementInfo element = state.element;
        
        ElementEventListener handler = reader.getEventHandler(XmlNamespace.openxml_presentation);            
        // The end event follows the same routing as the start event in sendEvent.
        if (handler != null) {
            ((PresentationHandler)handler).endBuildDiagramHandler(state.elementId, element);
        } else {
            reader.eventHandler.endElement(element);
        }        
    }

    private boolean pending = false;

    @Override
    public final int moveNextChild(XmlCursor reader)
        throws IOException
    {
        // Uses the parent level. A non-empty parent at a depth greater than 2 has readElementEnd
        // consume the current element's end, and the method always returns 0.
        ParseState state = reader.levels[reader.elementLevel-1];
        if (!state.element.elementEmpty && reader.elementLevel > 2) {
            reader.readElementEnd(false);
        }
        return 0;
    }
    
    @Override
    public boolean resolveRef(XmlCursor reader, int index, StreamState ref) 
        throws IOException
    {
        // re-activates the cursor stored by sendEvent, not the one passed in
        activeReader.makeActive();
        
        // Even after reactivating the stored cursor, the method reports that no reference was
        // resolved.
        return false;
     }
}
