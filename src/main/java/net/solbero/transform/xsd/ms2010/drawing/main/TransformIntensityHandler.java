/*
 * Holds the optional trans text and intensity number of an element in the ms_2010_drawing_main
 * namespace. It reports the element's start and end to a registered namespace listener or to the
 * generic handler, and writes the set values back into an ElementInfo buffer. sendEvent stores the
 * cursor that unbind and resolveRef later read, so it must run before them. unbind rebuilds the
 * current element's attributes only when dirty is set. moveNextChild reads no children, only the
 * element's end.
 */
package net.solbero.transform.xsd.ms2010.drawing.main;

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

public final class TransformIntensityHandler implements Cloneable, CursorState
{
 
    /**
     * No method of this class reads it. It is null after the no-argument constructor.
     */
    final MS2010DrawingMainTransform transform;

    public TransformIntensityHandler(MS2010DrawingMainTransform transform)
    {
        this.transform =  transform;
    }
    
    public TransformIntensityHandler()
    {
        this.transform =  null;
    }

    /**
     * Flags that the fields must be written back. readData clears it and unbind consumes it.
     */
    public boolean dirty;

    public boolean modified;

    private boolean enabled =  false;

    /**
     * Written as is when hasTrans is true. A null value writes an empty value.
     */
    public String trans;

    public boolean hasTrans;

    /**
     * Written in decimal when hasIntensity is true. A negative value keeps its minus sign.
     */
    public int intensity;

    public boolean hasIntensity;

    @Override
    public final void readData(XmlCursor state) throws IOException
    {
        dirty = false;
    }
    
    @Override
    public boolean isModified()
    {
        return modified;
    }
                                 
    @Override
    public final void unbind() throws IOException
    {
        // Without a flagged change, unbind does nothing. Clearing dirty first makes a repeated
        // call a no-op.
        if (dirty != true)
            return ;
        dirty = false;
        XmlCursor state = this.state;
        // Both locals are the current level's element, so its attributes are rebuilt in place. The
        // cursor serves as the lookup and the element serves as its own resolver.
        ElementInfo dirtyElementInfo = state.levels[state.elementLevel].element;  
        ElementInfo cleanElementInfo =  state.levels[state.elementLevel].element; 
       state.protectBuffer(dirtyElementInfo.buf); writeAttributes(state, cleanElementInfo, dirtyElementInfo);
    }     
    

    @Override
    public final void write(TransformLookup lookup, NamespaceResolver resolver, XmlNamespace namespace, java.lang.String defaultName, ElementInfo elementInfo) throws IOException
    {
        // ======================
        // Write the start element
        // ======================
        elementInfo.reset();
        // After reset the name starts at offset 0, so its length equals the buffer length.
        elementInfo.elementOffset = 0; 
        elementInfo.buf.append(defaultName);    
        elementInfo.elementLength = elementInfo.buf.length();
        elementInfo.elementNamespace = namespace;
        String prefix;
        // Namespaces are compared by reference, and only a non-default one gets a mapped prefix
        // appended after the name.
        if(elementInfo.elementNamespace == elementInfo.defaultNamespace) elementInfo.prefixLength = 0;

        else

        {
            prefix= elementInfo.mapNamespace(elementInfo.elementNamespace, resolver);
            elementInfo.prefixOffset = elementInfo.buf.length();
            elementInfo.buf.append(prefix);
            elementInfo.prefixLength = elementInfo.buf.length() - elementInfo.prefixOffset;
        }  
        
        writeAttributes(lookup, resolver, elementInfo);    
        
    }                             

    public final void writeAttributes(TransformLookup lookup, NamespaceResolver resolver, ElementInfo elementInfo) throws IOException
    {
        elementInfo.modified = true;
        ElementInfo.AttributeInfo attributeInfo = null;
        StringBuffer buf;
        // Resetting the count to 0 reuses earlier AttributeInfo slots, and a slot is allocated
        // only while it is still null. With neither flag set, the element ends up with no
        // attributes.
        elementInfo.attributeCount =  0;    
        if(hasTrans)
        {     
            if(elementInfo.attributes[elementInfo.attributeCount] == null)
            {
                elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
            }

            attributeInfo = elementInfo.attributes[elementInfo.attributeCount];
            elementInfo.attributeCount ++;
            attributeInfo.kind =  0;
            buf = elementInfo.buf;
            // The value is appended before the name, with no prefix. When trans is not written,
            // intensity takes slot 0 instead of slot 1.
            attributeInfo.valueOffset = buf.length(); if (trans != null) {buf.append(trans); }attributeInfo.valueLength = buf.length() - attributeInfo.valueOffset; attributeInfo.nameOffset = buf.length(); buf.append("trans"); attributeInfo.nameLength = buf.length() - attributeInfo.nameOffset; attributeInfo.prefixLength = 0; attributeInfo.namespace = XmlNamespace.unknownNamespace;
        }  
        if(hasIntensity)
        {     
            if(elementInfo.attributes[elementInfo.attributeCount] == null)
            {
                elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
            }

            attributeInfo = elementInfo.attributes[elementInfo.attributeCount];
            elementInfo.attributeCount ++;
            attributeInfo.kind =  0;
            buf = elementInfo.buf;
            // The int is appended in decimal text. For example, with the buffer at length 12 and
            // intensity 50000: valueOffset 12, valueLength 5, nameOffset 17, nameLength 9.
            attributeInfo.valueOffset = buf.length(); buf.append(intensity); attributeInfo.valueLength = buf.length() - attributeInfo.valueOffset; attributeInfo.nameOffset = buf.length(); buf.append("intensity"); attributeInfo.nameLength = buf.length() - attributeInfo.nameOffset; attributeInfo.prefixLength = 0; attributeInfo.namespace = XmlNamespace.unknownNamespace;
        }
    }
    
    @Override
    public final Object clone()
    {
        try
        {
            TransformIntensityHandler clone =  (TransformIntensityHandler)super.clone();
            // The copy keeps the transform and field values but not the cursor, so it needs its
            // own sendEvent.
            clone.state = null;
            return clone;
        } 
        catch(CloneNotSupportedException cloneNotSupportedException)
        {
            throw new Error("Can't happen???");
        }
    }    

    // ======================
    // Event handler
    // ======================
         
    public XmlCursor state;

    @Override
    public void setVariables(XmlCursor state) throws IOException
    {
    }
    
    @Override
    public final void sendEvent(XmlCursor state) throws IOException
    {
        // Saved for unbind and resolveRef, which read the cursor only from this field.
        this.state = state;
        ParseState level = state.levels[state.elementLevel];
        ElementEventListener namespaceHandler = state.getEventHandler(XmlNamespace.ms_2010_drawing_main);
        // A registered listener gets this handler in onStart and is stored on the level. Otherwise
        // a generic start event is sent.
        if(namespaceHandler != null)
        {
            ((DrawingMainEventHandler)namespaceHandler).onStart(level.elementId, level.element, this);
            level.namespaceHandler = namespaceHandler;
        } 
        else
        {
            state.eventHandler.startElement(level.element);
        }
    }     
    
    @Override
    public final void sendEndEvent(XmlCursor state) throws IOException
    {
        ParseState level = state.levels[state.elementLevel];
        ElementEventListener namespaceHandler= state.getEventHandler(XmlNamespace.ms_2010_drawing_main);
        if(namespaceHandler != null)
        {   
            
            ((DrawingMainEventHandler)namespaceHandler).onEndTransformIntensityHandler(level.elementId, level.element);

            
        } 
        else
        {
            state.eventHandler.endElement(level.element);
        }
    }

    @Override
    public boolean resolveRef(XmlCursor state, int instance, StreamState streamState) throws IOException
    {
        // Ignores its parameters, reactivates the cursor from sendEvent, and always returns false.
        XmlCursor active = this.state;
        boolean finished = false;
        this.state = active;
        this.state.makeActive();
        
        return finished;
    }


    @Override
    public final int moveNextChild(XmlCursor state) throws IOException
    {
        // There are no children to read. The end is read unless the element at elementLevel-1 is
        // empty or the level is 2 or below, and 0 is returned either way.
        if(!state.levels[state.elementLevel-1].element.elementEmpty && state.elementLevel > 2) state.readElementEnd(false);
   
        return 0;
    }

}
