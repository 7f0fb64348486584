/*
 * Reads one element level whose children must come in order: one of kind 2128, then one of kind
 * 2129, then optionally one of kind 2003. Each is handed to a handler taken from the transform.
 * moveNextChild keeps its position in the level's elementState between calls: states 2 and 3
 * expect 2128, state 4 expects 2129, state 5 takes an optional 2003, and state 0 accepts only the
 * end of the children. Rewriting marks the element changed and writes no attributes. Events go to
 * a registered spreadsheet listener or to the generic handler, and unbind and resolveRef use the
 * cursor that sendEvent stored.
 */
package net.solbero.transform.xsd.openxml.spreadsheet;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class SpreadsheetElementHandler3
        implements Cloneable, CursorState
{
   /**
    * Source of the handlers for the 2128, 2129 and 2003 children, and passed to readElementWithMC.
    * It is null after the no-argument constructor.
    */
   final MsooxSpreadsheetTransform transform;

   /**
    * unbind acts only while this is true and clears it first, so repeated calls rewrite once.
    */
   public boolean pending;
   public boolean modified;
   private boolean initialized = false;
   /**
    * Captured by sendEvent for unbind and resolveRef. clone resets it to null.
    */
   public XmlCursor context;

    public SpreadsheetElementHandler3( MsooxSpreadsheetTransform transform )
    {
        this.transform = transform;
    }

    public SpreadsheetElementHandler3()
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
        // Reads nothing; it only drops a pending rewrite.
        pending = false;
    }

    public final void unbind() throws java.io.IOException
    {
        if (!pending) return;
        pending = false;
        XmlCursor xc = context;
      
        ElementInfo xe2 = xc.levels[xc.elementLevel].element;        
        ElementInfo xe1 = 
            xc.levels[xc.elementLevel].element;
        // The current element is protected, then passed both as the namespace resolver and as the
        // target of resetAttributes, with the cursor as the lookup.
        xc.protectBuffer( xe2.buf );            
      
        resetAttributes( xc,
            xe1,
            xe2 );         
    }
  
    public final void write(TransformLookup lookup, NamespaceResolver resolver, 
         XmlNamespace elementNamespace, String elementName, ElementInfo xe ) 
         throws java.io.IOException
    {
      // The name is written at offset 0 and the prefix is appended after it. The prefix is skipped
      // only when elementNamespace is the very object held as defaultNamespace.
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
      
      resetAttributes(lookup,resolver,xe);  
    }
  
    /**
     * Marks the element changed and empties its attribute list, so a rewritten element carries no
     * attributes. lookup and resolver are not read.
     */
    public final void resetAttributes(TransformLookup lookup, NamespaceResolver resolver, ElementInfo xe) 
    throws java.io.IOException
   {

       xe.modified = true;
       xe.attributeCount = 0;
   }

    public final Object clone()
    {
        try
        {
            // A shallow copy with context cleared; the transform reference is shared.
            SpreadsheetElementHandler3 copy = (SpreadsheetElementHandler3) super.clone();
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
        // A registered listener is cast to SpreadsheetEventHandler and recorded as the level's
        // namespaceHandler. Without one, only the start goes to the cursor's generic handler.
        ElementEventListener ss = xc.getEventHandler( XmlNamespace.openxml_spreadsheet );
        if (ss != null)
        {
            ((SpreadsheetEventHandler)ss).handle( elementLevel.elementId, ei, this );
            elementLevel.namespaceHandler = ss;  
        }  else
        {
            xc.eventHandler.startElement( ei );                
        }
    }
  
    /**
     * Routes the end the same way sendEvent routes the start, but reads the xc argument rather
     * than context.
     */
    public final void sendEndEvent( XmlCursor xc )
    throws java.io.IOException
    {
        ParseState elementLevel = xc.levels[ xc.elementLevel ];
        ElementInfo ei = elementLevel.element;
        ElementEventListener ss = xc.getEventHandler( XmlNamespace.openxml_spreadsheet );
        if (ss != null)
        {
            ((SpreadsheetEventHandler)ss).endSpreadsheetElementHandler3( elementLevel.elementId, ei );
        } else
        {
            xc.eventHandler.endElement( ei );                
        }
    }

    public boolean resolveRef( XmlCursor xc, int recoveryState, StreamState streamState )
       throws java.io.IOException
       {
         // Reactivates the stored cursor, not xc, and always reports false.
         context.makeActive();
         return false;
       }

    /**
     * Returns 0 once the level has no more children, or the non-negative result of setupElement
     * after a child is handed off.
     */
    public final int moveNextChild( XmlCursor xc )
    throws java.io.IOException
    {
        ParseState elementLevel = xc.levels[ xc.elementLevel ];

        ElementInfo ei;
        int next;

        // When the element one level down is empty, there are no children, so the level ends
        // immediately.
        if (xc.levels[ xc.elementLevel - 1 ].element.elementEmpty)
            return 0;

        // The same three codes go to readElementWithMC here and to every invalidElement call
        // below. A null result ends the level.
        ei = xc.readElementWithMC(transform,
                                  false, 
                                  17612,
                                  17613,
                                  17614);

        if (ei == null) return 0;
        // Cleared as soon as a child has been read, before the state machine looks at it.
        elementLevel.inPreorder = false;
            loop:
            for (;;)
            {

                switch (elementLevel.elementState)
                {
                // Only the end of the children is valid here. Any other element goes to
                // invalidElement and its result is rechecked in state 0.
                case 0:
                    if (ei == ElementInfo.NOELEMENT)
                        return 0;
                    else
                    {
                        ei = xc.invalidElement( ei,
                            17612,
                            17613,
                            17614);
                        continue loop;
                    }
                // No break: state 1 resets the recovery fields, then falls through to expect the
                // 2128 child.
                case 1:
                elementLevel.recoveryState = 2;
                elementLevel.recoveryIndex = 0;

                case 2:
                case 3:
                // Running out of children before 2128 arrives logs a warning, flags the scrub
                // context and ends the level through state 0.
                if (ei == ElementInfo.NOELEMENT)
                {
                    if (xc.hasLogger())
                    {   
                        xc.getLogger().logWarning( "The element '" + xc.getFullPath() + "' ended invalidly" );
                    }
                    if (xc.hasScrubContext())
                    {                        
                        xc.getScrubContext().hasInvalidXML = true;
                    }
                    elementLevel.elementState = 0;
                    continue loop;
                }
                else
                {
                    switch (ei.elementKind)
                    {
                    case 2128:
                        // An unqualified 2128 goes to invalidElement, and the state stays at 2 or
                        // 3 so the replacement is checked for 2128 again.
                        if (!ei.qualified)
                        {
                            ei = xc.invalidElement( ei,
                                17612,
                                17613,
                                17614);                                
                            continue loop;
                        }
                        // The state moves to 4 before setup, so the next call expects 2129.
                        elementLevel.elementState = 4;
                        next = xc.setupElement( 2128 , transform.element2128Handler );
                        // a negative result keeps reading in the new state
                        if (next >= 0) return next;
                        continue loop;
                    default:
                        ei = xc.invalidElement( ei,
                            17612,
                            17613,
                            17614);
                            continue loop;
                    }
                }
                case 4:
                // Missing 2129: the level ends with a warning and the scrub context is flagged,
                // the same as for a missing 2128.
                if (ei == ElementInfo.NOELEMENT)
                {
                    if (xc.hasLogger())
                    {   
                        xc.getLogger().logWarning( "The element '" + xc.getFullPath() + "' ended invalidly" );
                    }
                    if (xc.hasScrubContext())
                    {                        
                        xc.getScrubContext().hasInvalidXML = true;
                    }
                    elementLevel.elementState = 0;
                    continue loop;
                }
                else
                {
                    switch (ei.elementKind)
                    {
                    case 2129:
                        if (!ei.qualified)
                        {
                            ei = xc.invalidElement( ei,
                                17612,
                                17613,
                                17614);                                
                            continue loop;
                        }
                        // The state moves to 5, so the next call may accept an optional 2003.
                        elementLevel.elementState = 5;
                        next = xc.setupElement( 2129 , transform.element2129Handler );
                        if (next >= 0) return next;
                        continue loop;
                    default:
                        ei = xc.invalidElement( ei,
                            17612,
                            17613,
                            17614);
                            continue loop;
                    }
                }
                case 5:
                // Any kind other than 2003 means the optional child is absent: elementIndex is
                // restored from saveCount2 and state 0 takes over. For example, NOELEMENT then
                // returns 0 without a warning, while an unexpected element is reported invalid.
                if (ei.elementKind != 2003)
                {                        
                    elementLevel.elementIndex = elementLevel.saveCount2;// restore the saved element index
                    elementLevel.elementState = 0;         
                    continue loop;
                    
                }                    
                if (ei == ElementInfo.NOELEMENT)
                {
                    if (xc.hasLogger())
                    {   
                        xc.getLogger().logWarning( "The element '" + xc.getFullPath() + "' ended invalidly" );
                    }
                    if (xc.hasScrubContext())
                    {                        
                        xc.getScrubContext().hasInvalidXML = true;
                    }
                    elementLevel.elementState = 0;
                    continue loop;
                }
                else
                {
                    switch (ei.elementKind)
                    {
                    case 2003:
                        if (!ei.qualified)
                        {
                            ei = xc.invalidElement( ei,
                                17612,
                                17613,
                                17614);                                
                            continue loop;
                        }
                        // After the 2003 child, only the end of the parent is accepted.
                        elementLevel.elementState = 0;
                        next = xc.setupElement( 2003 , transform.extensionListType );
                        if (next >= 0) return next;
                        continue loop;
                    default:
                        ei = xc.invalidElement( ei,
                            17612,
                            17613,
                            17614);
                            continue loop;
                    }
                }
                default:
                    // Any unknown state is reset to 0 and the current element is examined again.
                    xc.levels[ xc.elementLevel ].elementState = 0;
                    continue loop;

                } // switch elementState
            } // loop
    } // moveNextChild
}
