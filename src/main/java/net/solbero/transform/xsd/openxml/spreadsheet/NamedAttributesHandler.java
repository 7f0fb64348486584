/*
 * Handles an element with no child content that carries the attributes measure, name, uniqueName
 * and caption, whose values are held in public fields. write, or unbind for a pending change,
 * rebuilds the attribute list from those fields by appending each value and then its name into the
 * element's shared buffer. measure is emitted only when hasMeasure is set; the other three are
 * always emitted, with an empty value when the field is null. Events go to a registered
 * spreadsheet listener together with this handler, or else to the generic handler. moveNextChild
 * only consumes the end tag.
 */
package net.solbero.transform.xsd.openxml.spreadsheet;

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

public final class NamedAttributesHandler
        implements Cloneable, CursorState
{
   final MsooxSpreadsheetTransform transform;

   public boolean pending;
   public boolean modified;
   private boolean initialized = false;

    /**
     * StringBuffer.append(boolean) writes this as "true" or "false", and only when hasMeasure is
     * set.
     */
    public boolean measure;
    public String name;
    public String uniqueName;
    public String caption;

   /**
    * Decides whether measure is emitted at all. With it false, only three attributes are written.
    */
   public boolean hasMeasure;

   /**
    * Set by sendEvent and read by unbind and resolveRef. clone clears it.
    */
   public XmlCursor context;



    public NamedAttributesHandler( MsooxSpreadsheetTransform transform )
    {
        this.transform = transform;
    }

    public NamedAttributesHandler()
    {
        transform = null;
    }

   public boolean isModified()
   {
      return modified;
   }
  
    public final void readData( XmlCursor xc )
        throws java.io.IOException
    {
        // Reads no attribute values; it only drops a pending rewrite.
        pending = false;
    }

    public final void unbind() throws java.io.IOException
    {
        if (!pending) return;
        pending = false;
        XmlCursor xc = context;
      
        // Both variables refer to the current element. The second one is passed as the namespace
        // resolver and the cursor as the lookup.
        ElementInfo xe2 = xc.levels[xc.elementLevel].element;        
        ElementInfo xe1 = 
            xc.levels[xc.elementLevel].element;
        xc.protectBuffer( xe2.buf );            
      
        writeAttributes( xc,
            xe1,
            xe2 );         
    }
  
    public final void write(TransformLookup lookup, NamespaceResolver resolver, 
         XmlNamespace elementNamespace, String elementName, ElementInfo xe ) 
         throws java.io.IOException
    {
      // Rebuilds the element name and prefix the same way the other handlers do, then writes the
      // attributes after them in the same buffer.
      xe.reset();    
      xe.elementOffset = 0;
      xe.buf.append( elementName );      
      xe.elementLength = xe.buf.length();      
      xe.elementNamespace = elementNamespace;
      if (xe.elementNamespace == xe.defaultNamespace)
            xe.prefixLength = 0;
         else
         {
            String prefix = xe.mapNamespace( xe.elementNamespace, resolver );
            xe.prefixOffset = xe.buf.length();      
            xe.buf.append( prefix );      
            xe.prefixLength = xe.buf.length() - xe.prefixOffset;
         }
      
      writeAttributes(lookup,resolver,xe);  
    }
  
    /**
     * Fills attribute slots from index 0 in a fixed order: measure if present, then name,
     * uniqueName and caption. Existing AttributeInfo objects are reused and new ones are created
     * only for null slots. xe.attributes must hold at least four slots, or three without measure.
     */
    public final void writeAttributes(TransformLookup lookup, NamespaceResolver resolver, ElementInfo xe) 
    throws java.io.IOException
   {

       xe.modified = true;
       AttributeInfo ai;
       StringBuffer buf;

       xe.attributeCount = 0;
         if(hasMeasure){
            if (xe.attributes[xe.attributeCount] == null) 
               xe.attributes[xe.attributeCount] = xe.newAttribute();
         ai =  xe.attributes[xe.attributeCount];
         xe.attributeCount++;       

            // Each attribute gets kind 0, no prefix and unknownNamespace.
            ai.kind = 0;      
            buf = xe.buf;
            // The value is written before the name. For example, with a buffer of length 10 and
            // measure true, this gives valueOffset 10, valueLength 4, nameOffset 14 and nameLength
            // 7.
            ai.valueOffset = buf.length();
            buf.append( measure );
            ai.valueLength = buf.length() - ai.valueOffset;
            
            ai.nameOffset = buf.length();
            buf.append( "measure" );
            ai.nameLength = buf.length() - ai.nameOffset;
            ai.prefixLength = 0;
            
            ai.namespace = XmlNamespace.unknownNamespace;        
              
         }      
         if (xe.attributes[xe.attributeCount] == null) 
            xe.attributes[xe.attributeCount] = xe.newAttribute();
      ai =  xe.attributes[xe.attributeCount];
      xe.attributeCount++;       

         ai.kind = 0;      
         buf = xe.buf;
         ai.valueOffset = buf.length();
         // A null field still yields the attribute, with valueLength 0.
         if (name != null)
            buf.append( name );
         ai.valueLength = buf.length() - ai.valueOffset;
         
         ai.nameOffset = buf.length();
         buf.append( "name" );
         ai.nameLength = buf.length() - ai.nameOffset;
         ai.prefixLength = 0;
         
         ai.namespace = XmlNamespace.unknownNamespace;        
          
         if (xe.attributes[xe.attributeCount] == null) 
            xe.attributes[xe.attributeCount] = xe.newAttribute();
      ai =  xe.attributes[xe.attributeCount];
      xe.attributeCount++;       

         ai.kind = 0;      
         buf = xe.buf;
         ai.valueOffset = buf.length();
         if (uniqueName != null)
            buf.append( uniqueName );
         ai.valueLength = buf.length() - ai.valueOffset;
         
         ai.nameOffset = buf.length();
         buf.append( "uniqueName" );
         ai.nameLength = buf.length() - ai.nameOffset;
         ai.prefixLength = 0;
         
         ai.namespace = XmlNamespace.unknownNamespace;        
          
         if (xe.attributes[xe.attributeCount] == null) 
            xe.attributes[xe.attributeCount] = xe.newAttribute();
      ai =  xe.attributes[xe.attributeCount];
      xe.attributeCount++;       

         ai.kind = 0;      
         buf = xe.buf;
         ai.valueOffset = buf.length();
         if (caption != null)
            buf.append( caption );
         ai.valueLength = buf.length() - ai.valueOffset;
         
         ai.nameOffset = buf.length();
         buf.append( "caption" );
         ai.nameLength = buf.length() - ai.nameOffset;
         ai.prefixLength = 0;
         
         ai.namespace = XmlNamespace.unknownNamespace;        
          
   }//end function: writeAttributes

    public final Object clone()
    {
        try
        {
            NamedAttributesHandler copy = (NamedAttributesHandler) super.clone();
            // Field values are copied by Object.clone, and the strings and transform are shared
            // rather than duplicated.
            copy.context = null;
            return copy;
        }
        catch (CloneNotSupportedException cnse)
        {
            //  can't happen
            throw new Error( "Can't happen???" );
        }   
    }

    public void setVariables(XmlCursor xc)
    throws java.io.IOException
    {         
    }


    public final void sendEvent( XmlCursor xc )
    throws java.io.IOException
    {
        context = xc;
        
        ParseState elementLevel = xc.levels[ xc.elementLevel ];
        ElementInfo ei = elementLevel.element;
        ElementEventListener ss = xc.getEventHandler( XmlNamespace.openxml_spreadsheet );
        // A registered listener must be a SpreadsheetEventHandler because of the cast. It is also
        // stored as the level's namespaceHandler so later events at this level can reach it.
        if (ss != null)
        {
            ((SpreadsheetEventHandler)ss).handle( elementLevel.elementId, ei, this );
            elementLevel.namespaceHandler = ss;  
        }  else
        {
            xc.eventHandler.startElement( ei );                
        }
    }
  
    public final void sendEndEvent( XmlCursor xc )
    throws java.io.IOException
    {
        ParseState elementLevel = xc.levels[ xc.elementLevel ];
        ElementInfo ei = elementLevel.element;
        // Uses the same routing as sendEvent, for the element end.
        ElementEventListener ss = xc.getEventHandler( XmlNamespace.openxml_spreadsheet );
        if (ss != null)
        {
            ((SpreadsheetEventHandler)ss).endNamedAttributesHandler( elementLevel.elementId, ei );
        } else
        {
            xc.eventHandler.endElement( ei );                
        }
    }

    public boolean resolveRef( XmlCursor xc, int recoveryState, StreamState streamState )
       throws java.io.IOException
       {
         // Reactivates the cursor stored by sendEvent rather than xc, and always reports false.
         context.makeActive();
         return false;
       }

    public final int moveNextChild( XmlCursor xc )
    throws java.io.IOException
    {
        // There are no child elements. The end tag is consumed only when the element one level
        // down is not empty and the depth is above 2, and the method always returns 0.
        if (!xc.levels[ xc.elementLevel - 1 ].element.elementEmpty 
                && xc.elementLevel > 2)
        {    
            xc.readElementEnd(false);
        }
        
           return 0;        
     
    }
}
