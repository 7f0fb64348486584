/*
 * Holds the bwMode and relationship id attribute values of one element in the ms_2010_drawing_main
 * namespace. It reports the element's start and end either to a registered namespace listener or
 * to the generic event handler, and it writes its values back into an ElementInfo buffer.
 * sendEvent stores the cursor that unbind and resolveRef later read, so sendEvent has to run
 * before them. When dirty is set, unbind rebuilds the current element's attributes from the
 * fields. moveNextChild walks the allowed children in a fixed order, using a small state machine
 * kept in the level's elementState.
 */
package net.solbero.transform.xsd.ms2010.drawing.main;

import java.io.IOException;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.EnumerationMapper;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class BlackWhiteModeHandler implements Cloneable, CursorState
{
 
    /**
     * Shared transform that caches looked-up foreign types in lazyType9, lazyType11 and lazyType12
     * for reuse. It is null after the no-argument constructor. Writing bwMode and reading children
     * both dereference it, so those paths need the other constructor.
     */
    final MS2010DrawingMainTransform transform;

    public BlackWhiteModeHandler(MS2010DrawingMainTransform transform)
    {
        this.transform =  transform;
    }
    
    public BlackWhiteModeHandler()
    {
        this.transform =  null;
    }

    /**
     * Flags that the fields must be written back into the element. readData clears it and unbind
     * consumes it.
     */
    public boolean dirty;

    /**
     * Returned by isModified. No method in this class sets it.
     */
    public boolean modified;

    private boolean enabled =  false;

    /**
     * Numeric enumeration value, turned into its text form through the ST_BlackWhiteMode mapper
     * when written. It is only written when hasBwMode is true.
     */
    public int bwMode;

    public boolean hasBwMode;

    /**
     * Written as the id attribute in the relationship namespace when hasRelId is true. A null
     * value writes an empty value.
     */
    public String relId;

    public boolean hasRelId;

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
        // Without a flagged change, unbind does nothing. dirty is cleared before writing, so a
        // repeated call does not rewrite the attributes.
        if (dirty != true)
            return ;
        dirty = false;
        XmlCursor state = this.state;
        // Both locals refer to the current level's element, so its attributes are rebuilt in place
        // in its own buffer. The cursor serves as the type lookup and the element serves as its
        // own namespace resolver.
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
        // After reset the name starts at offset 0, so elementLength equals the buffer length right
        // after the append.
        elementInfo.elementOffset = 0; 
        elementInfo.buf.append(defaultName);    
        elementInfo.elementLength = elementInfo.buf.length();
        elementInfo.elementNamespace = namespace;
        String prefix;
        // Namespaces are compared by reference, and only one that differs from the default gets a
        // prefix, stored after the name. For example, name "x" with prefix "p" gives prefixOffset
        // 1 and prefixLength 1.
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
        String prefix;
        // Restarting the count at 0 reuses the AttributeInfo slots from earlier writes. A slot is
        // only allocated while it is still null.
        elementInfo.attributeCount =  0;    
        if(hasBwMode)
        {     
            if(elementInfo.attributes[elementInfo.attributeCount] == null)
            {
                elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
            }

            attributeInfo = elementInfo.attributes[elementInfo.attributeCount];
            elementInfo.attributeCount ++;
            attributeInfo.kind =  0;
            buf = elementInfo.buf;
             // Each attribute is laid out in the shared buffer as value first, then name, with no
             // prefix for bwMode. The enumeration type is looked up once and cached on the
             // transform, then unmapEnumeration appends the text for the int. For example, buffer
             // length 10 and a 4-character value give valueOffset 10, valueLength 4, nameOffset
             // 14, nameLength 6.
             attributeInfo.valueOffset = buf.length(); if(transform.lazyType12 == null) {transform.lazyType12 = lookup.getForeignType(XmlNamespace.openxml_drawing_main, "ST_BlackWhiteMode");} ((EnumerationMapper)transform.lazyType12).unmapEnumeration(buf, bwMode); attributeInfo.valueLength = buf.length() - attributeInfo.valueOffset; attributeInfo.nameOffset = buf.length(); buf.append("bwMode"); attributeInfo.nameLength = buf.length() - attributeInfo.nameOffset; attributeInfo.prefixLength = 0; attributeInfo.namespace = XmlNamespace.unknownNamespace;
        }  
        if(hasRelId)
        {     
            if(elementInfo.attributes[elementInfo.attributeCount] == null)
            {
                elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
            }

            attributeInfo = elementInfo.attributes[elementInfo.attributeCount];
            elementInfo.attributeCount ++;
            attributeInfo.kind =  0;
            buf = elementInfo.buf;
            // A null relId leaves valueLength 0. Unlike bwMode, id belongs to
            // openxml_office_relref, so its prefix is mapped through the resolver and appended
            // after the name. It lands in slot 1 when bwMode was written and in slot 0 otherwise.
            attributeInfo.valueOffset = buf.length(); if (relId != null) {buf.append(relId); }attributeInfo.valueLength = buf.length() - attributeInfo.valueOffset; attributeInfo.nameOffset = buf.length(); buf.append("id"); attributeInfo.nameLength = buf.length() - attributeInfo.nameOffset; attributeInfo.namespace = XmlNamespace.openxml_office_relref;            prefix= elementInfo.mapNamespace(attributeInfo.namespace, resolver); attributeInfo.prefixOffset = buf.length(); buf.append(prefix); attributeInfo.prefixLength = buf.length() - attributeInfo.prefixOffset;
        }
    }
    
    @Override
    public final Object clone()
    {
        try
        {
            BlackWhiteModeHandler clone =  (BlackWhiteModeHandler)super.clone();
            // The copy shares the transform and field values but drops the cursor, so it needs its
            // own sendEvent before unbind or resolveRef.
            clone.state = null;
            return clone;
        } 
        catch(CloneNotSupportedException cloneNotSupportedException)
        {
            // Unreachable, because the class implements Cloneable.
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
        // Kept for unbind and resolveRef, which take the cursor from this field rather than from a
        // parameter.
        this.state = state;
        ParseState level = state.levels[state.elementLevel];
        ElementEventListener namespaceHandler = state.getEventHandler(XmlNamespace.ms_2010_drawing_main);
        // A registered listener receives this handler in onStart and is recorded on the level.
        // Otherwise the generic handler gets a plain start event.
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
        // Uses the same listener lookup as sendEvent, with the end routed to
        // onEndBlackWhiteModeHandler or to the generic endElement.
        if(namespaceHandler != null)
        {   
            
            ((DrawingMainEventHandler)namespaceHandler).onEndBlackWhiteModeHandler(level.elementId, level.element);

            
        } 
        else
        {
            state.eventHandler.endElement(level.element);
        }
    }

    @Override
    public boolean resolveRef(XmlCursor state, int instance, StreamState streamState) throws IOException
    {
        // Ignores its parameters, reactivates the cursor saved by sendEvent, and always returns
        // false.
        XmlCursor active = this.state;
        boolean finished = false;
        this.state = active;
        this.state.makeActive();
        
        return finished;
    }


    @Override
    public final int moveNextChild(XmlCursor state) throws IOException
    {
        int result                  =   -1;
        // If the element stored at elementLevel-1 is empty, there are no children to read, so 0 is
        // returned without reading.
        final  ParseState level   =   state.levels[state.elementLevel]; if(state.levels[state.elementLevel-1].element.elementEmpty) return 0;

        // Reads the next child, passing the same three codes that invalidElement receives below. A
        // null result ends the call with 0.
        ElementInfo element = state.readElementWithMC(transform, false , 16100, 16101, 16102); if(element== null) return 0;
        
        level.inPreorder =  false ;  
        
        // States 1 to 3 expect element 2094, state 4 the transform (2095), state 5 the extension list (2079), state 0 the end
        while(result< 0)
        {
          switch(level.elementState)
          {
            case 0:
              // In state 0 any remaining element goes to invalidElement, whose result is tested
              // next. Only NOELEMENT ends the sequence, with 0.
              if(element != ElementInfo.NOELEMENT) { element = state.invalidElement(element,16100,16101,16102); } else { result = 0; } break;           
            case 1:
              // Only state 1 records recovery state 2 and index 0, then falls through to the same
              // test as states 2 and 3.
              level.recoveryState = 2;level.recoveryIndex = 0;/*fall-through*/

            case 2:
            case 3:
              if(element.elementKind != 2094)
              { 
                // On a kind mismatch, elementIndex is restored from saveCount2 and the same
                // element is retried in state 4.
                level.elementIndex = level.saveCount2; level.elementState= 4; break;
              }   

              // When reached, the warning is logged and the scrub context is flagged if either is
              // present. State 0 then ends the loop on the next pass.
              if(element == ElementInfo.NOELEMENT) 
              {
                if(state.hasLogger()) state.getLogger().logWarning("The element '" + state.getFullPath()+ "' ended invalidly");
                if(state.hasScrubContext()) state.getScrubContext().hasInvalidXML  = true;  level.elementState = 0; break;
              }  

              // An unqualified element of the expected kind is replaced by whatever invalidElement
              // returns, and the state stays the same.
              if(!element.qualified)
              { 
                element = state.invalidElement(element,16100,16101,16102); break;
              } 

              level.elementState = 4;
              // Advances to state 4 before handing the child to setupElement with the non-visual
              // content part type.
              result = state.setupElement(2094, transform.gvmlContentPartNonVisualType); break;
            case 4:
              if(element.elementKind != 2095)
              { 
                level.elementIndex = level.saveCount2; level.elementState= 5; break;
              }   

              if(element == ElementInfo.NOELEMENT) 
              {
                if(state.hasLogger()) state.getLogger().logWarning("The element '" + state.getFullPath()+ "' ended invalidly");
                if(state.hasScrubContext()) state.getScrubContext().hasInvalidXML  = true;  level.elementState = 0; break;
              }  

              if(!element.qualified)
              { 
                element = state.invalidElement(element,16100,16101,16102); break;
              } 

              level.elementState = 5;   
              // CT_Transform2D is looked up once per transform and cached in lazyType11.
              if(transform.lazyType11 == null) { transform.lazyType11 = state.getForeignType("http://schemas.openxmlformats.org/drawingml/2006/main", "CT_Transform2D"); } result = state.setupElement(2095, transform.lazyType11); break;
            case 5:
              if(element.elementKind != 2079)
              { 
                level.elementIndex = level.saveCount2; level.elementState= 0; break;
              }   

              if(element == ElementInfo.NOELEMENT) 
              {
                if(state.hasLogger()) state.getLogger().logWarning("The element '" + state.getFullPath()+ "' ended invalidly");
                if(state.hasScrubContext()) state.getScrubContext().hasInvalidXML  = true;  level.elementState = 0; break;
              }  

              if(!element.qualified)
              { 
                element = state.invalidElement(element,16100,16101,16102); break;
              } 

              level.elementState = 0;     
              // This is the last allowed child. Setting state 0 makes any later element invalid.
              if(transform.lazyType9 == null) { transform.lazyType9 = state.getForeignType("http://schemas.openxmlformats.org/drawingml/2006/main", "CT_OfficeArtExtensionList"); } result = state.setupElement(2079, transform.lazyType9); break;
            default: 
              // An unknown state resets to 0, so the next pass treats the remaining input as
              // coming after the last child.
              state.levels[state.elementLevel].elementState = 0;
            break;    
          }  
        }  

        return result;
    }

}
