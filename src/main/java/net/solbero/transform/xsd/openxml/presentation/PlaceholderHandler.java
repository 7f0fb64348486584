/*
 * Handles an attribute-only presentation element with a type keyword and an optional numeric
 * level. writeAttributes rebuilds the element's attribute list in its buffer from typeEnum, level
 * and hasLevel, and the type text comes from the transform's stTLChartSubelementType mapper. write
 * produces the element name and prefix and then calls writeAttributes. unbind repeats the
 * attribute rewrite against the cursor that sendEvent stored. Start and end events go to the
 * presentation listener's Placeholder callbacks when one is registered, and otherwise to the
 * cursor's generic handler. clone copies every field except that stored cursor.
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

public final class PlaceholderHandler implements Cloneable, CursorState {

    @Override
    public final void readData(XmlCursor reader)
        throws IOException
    {
        // This element carries no content to read. Clearing the flag makes a later unbind a no-op
        // until needsUnbind is set again.
        needsUnbind = false;
    }

    /**
     * When true, unbind rebuilds the attributes from the fields. It is cleared by readData and by
     * unbind.
     */
    public boolean needsUnbind;
    /**
     * Returned by isModified. writeAttributes sets element.modified instead.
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
        
        // activeReader is assigned only in sendEvent, and a clone starts with it null. unbind
        // therefore depends on sendEvent having run on this same instance.
        XmlCursor reader = activeReader;
        ElementInfo element = reader.levels[reader.elementLevel].element;
        
        ElementInfo newElementInfo = reader.levels[reader.elementLevel].element;
        // The buffer is protected before new attribute text is appended to it.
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
        // After reset the local name starts at offset 0, so elementLength equals the name's
        // length.
        element.reset();
        element.elementOffset = 0;
        element.buf.append(localName);
        element.elementLength = element.buf.length();
        element.elementNamespace = namespace;

        // resolve namespace
        if (element.elementNamespace == element.defaultNamespace) {
            // An element in the default namespace is written without a prefix.
            element.prefixLength = 0;
        } else {
            // resolve prefix                
            String prefix = element.mapNamespace(element.elementNamespace, resolver);
            // The prefix is appended after the local name. For example, a 5-character name with
            // prefix "p" gives prefixOffset 5 and prefixLength 1.
            element.prefixOffset = element.buf.length();
            element.buf.append(prefix);
            element.prefixLength = element.buf.length() - element.prefixOffset;
        }

        
        // Attributes are appended after the name and any prefix.
        writeAttributes(engine, resolver, element);
    }    

    /**
     * Supplies the mapper for the type attribute. writeAttributes uses it on every call, so
     * instances built with the no-argument constructor cannot write attributes.
     */
    final MsooxPresentationTransform transform;

    public PlaceholderHandler(MsooxPresentationTransform transform) {
        this.transform = transform;
    }
    
    public PlaceholderHandler() {
        transform = null;
    }
    
    /**
     * Rebuilds the list from slot 0, reusing existing AttributeInfo objects and creating one only
     * where a slot is null. Each attribute stores its value and then its name in the shared
     * buffer, both as offset and length, with no prefix and the unknown namespace. The type
     * attribute is always written, and lvl is written only when hasLevel is true.
     */
    public final void writeAttributes(TransformLookup engine, 
                                 NamespaceResolver resolver, 
                                 ElementInfo element)
        throws IOException
    {
        element.modified = true;
        ElementInfo.AttributeInfo[] attributes = null;
        
        // Starting the count at 0 replaces whatever attributes the element held before.
        element.attributeCount = 0;
        
        if (element.attributes[element.attributeCount] == null) {
             element.attributes[element.attributeCount] = element.newAttribute();
        }
        ElementInfo.AttributeInfo attribute = element.attributes[element.attributeCount];
        element.attributeCount++;
        attribute.kind = 0;
        
        StringBuffer buf = element.buf;
        // The value precedes the name. For example, at buffer length 10 a 5-character type keyword
        // occupies 10 to 15, and "type" then starts at 15 with length 4.
        attribute.valueOffset = buf.length();
        
        transform.stTLChartSubelementType.unmapEnumeration(buf, typeEnum);
        
        attribute.valueLength = buf.length() - attribute.valueOffset;
        attribute.nameOffset = buf.length();
        buf.append("type");
        attribute.nameLength = buf.length() - attribute.nameOffset;
        attribute.prefixLength = 0;
        attribute.namespace = XmlNamespace.unknownNamespace;
 
        
        // level is ignored unless hasLevel is set.
        if (this.hasLevel) {            
            if (element.attributes[element.attributeCount] == null) {
                 element.attributes[element.attributeCount] = element.newAttribute();
            }
            attribute = element.attributes[element.attributeCount];
            element.attributeCount++;
            attribute.kind = 0;
            
            buf = element.buf;
            attribute.valueOffset = buf.length();
  
            
            // StringBuffer.append(long) writes the number in decimal. For example, level 3 gives
            // value "3" with length 1.
            buf.append(this.level);
            
            attribute.valueLength = buf.length() - attribute.valueOffset;
            attribute.nameOffset = buf.length();
            buf.append("lvl");
            attribute.nameLength = buf.length() - attribute.nameOffset;
            attribute.prefixLength = 0;
            attribute.namespace = XmlNamespace.unknownNamespace;
        }
        
    }
    
    /**
     * Id handed to the type mapper to produce the type attribute's value.
     */
    public int typeEnum;
    /**
     * Numeric value of the lvl attribute. It is written only when hasLevel is true.
     */
    public long level;
    public boolean hasLevel;
    
    /**
     * Cursor recorded by sendEvent. Both unbind and resolveRef use it.
     */
    public XmlCursor activeReader;
    
    @Override
    public final Object clone() {
        try {
            // Object.clone makes a shallow copy, so the copy shares the transform reference and
            // copies the primitive fields.
            PlaceholderHandler clone = (PlaceholderHandler)super.clone();
            clone.activeReader =null; /// don't clone -- local to each instance
            return clone;
        } 
        catch(CloneNotSupportedException e) {
            // The class implements Cloneable, so this branch is not reached. If it were, it would
            // surface as an Error.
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
            ((PresentationHandler)handler).handlePlaceholderHandler(state.elementId, element, this);            
            // Only the listener branch records the listener on this level's parse state.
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
        // The end event goes to the same kind of receiver that got the start event.
        if (handler != null) {
            ((PresentationHandler)handler).endPlaceholderHandler(state.elementId, element);
        } else {
            reader.eventHandler.endElement(element);
        }        
    }

    private boolean pending = false;

    @Override
    public final int moveNextChild(XmlCursor reader)
        throws IOException
    {
        // Checks the parent level. If the parent is not empty and the cursor is deeper than level
        // 2, readElementEnd consumes the current element's end. The result is always 0.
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
        
        // After reactivation the method still reports that no reference was resolved.
        return false;
     }
}
