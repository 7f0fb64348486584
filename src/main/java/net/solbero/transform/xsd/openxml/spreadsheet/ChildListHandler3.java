/*
 * Reads one element level of a streaming spreadsheet parse where the only child accepted is a
 * single element of kind 2003, and rewrites that element with no attributes. moveNextChild reads
 * each child through the cursor and runs a state machine stored in the level's elementState, so
 * every call resumes where the previous one stopped. A qualified 2003 child goes to the
 * transform's extensionListType handler, and anything else goes to invalidElement. sendEvent
 * stores the cursor in context and routes the element start either to a registered spreadsheet
 * listener or to the cursor's generic handler, and sendEndEvent routes the end the same way.
 * unbind and resolveRef read context, so sendEvent must run first.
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

public final class ChildListHandler3
        implements Cloneable, CursorState
{
   /**
    * Supplies the child handler and is passed to readElementWithMC. The no-argument constructor
    * leaves it null.
    */
   final MsooxSpreadsheetTransform transform;

   /**
    * unbind acts only while this is true and clears it before writing, so repeated calls rewrite
    * the element once. readData also clears it.
    */
   public boolean pending;
   public boolean modified;
   private boolean initialized = false;
   /**
    * Cursor captured by sendEvent and read later by unbind and resolveRef. clone clears it so
    * copies start without one.
    */
   public XmlCursor context;



    public ChildListHandler3( MsooxSpreadsheetTransform transform )
    {
        this.transform = transform;
    }

    public ChildListHandler3()
    {
        transform = null;
    }

   public boolean isModified()
   {
      return modified;
   }
  
    /**
     * Reads no content; it only drops any rewrite that is still pending.
     */
    public final void readData( XmlCursor xc )
        throws java.io.IOException
    {
        pending = false;
    }

    public final void unbind() throws java.io.IOException
    {
        if (!pending) return;
        pending = false;
        XmlCursor xc = context;
      
        // Both variables refer to the current level's element. It is protected, then passed both
        // as the namespace resolver and as the element to reset, with the cursor serving as the
        // lookup.
        ElementInfo xe2 = xc.levels[xc.elementLevel].element;        
        ElementInfo xe1 = 
            xc.levels[xc.elementLevel].element;
        xc.protectBuffer( xe2.buf );            
      
        resetAttributes( xc,
            xe1,
            xe2 );         
    }
  
    public final void write(TransformLookup lookup, NamespaceResolver resolver, 
         XmlNamespace elementNamespace, String elementName, ElementInfo xe ) 
         throws java.io.IOException
    {
      // Rebuilds the element from scratch: the name goes at offset 0, then the prefix is appended
      // after it. Each span is recorded as an offset and a length.
      xe.reset();    
      xe.elementOffset = 0;
      xe.buf.append( elementName );      
      xe.elementLength = xe.buf.length();      
      xe.elementNamespace = elementNamespace;
      // This is an identity comparison, so only the very object held as the default namespace
      // skips the prefix. For example, a prefix "p" appended when the buffer holds 5 characters
      // gives prefixOffset 5 and prefixLength 1.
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
     * Writes no attributes: it flags the element as changed and empties its attribute list, so a
     * rewritten element comes out bare. lookup and resolver are not read.
     */
    public final void resetAttributes(TransformLookup lookup, NamespaceResolver resolver, ElementInfo xe) 
    throws java.io.IOException
   {

       xe.modified = true;
       xe.attributeCount = 0;
   }

    /**
     * Object.clone copies the flags and shares the transform reference. Only context is reset.
     */
    public final Object clone()
    {
        try
        {
            ChildListHandler3 copy = (ChildListHandler3) super.clone();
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
        // Kept for later unbind and resolveRef calls, which have no cursor of their own.
        context = xc;
        
        ParseState elementLevel = xc.levels[ xc.elementLevel ];
        ElementInfo ei = elementLevel.element;
        // A registered listener is cast to SpreadsheetEventHandler, so it must be one. It also
        // becomes the level's namespaceHandler.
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
     * Uses the same routing as sendEvent, but reads the cursor passed in rather than context and
     * leaves namespaceHandler alone.
     */
    public final void sendEndEvent( XmlCursor xc )
    throws java.io.IOException
    {
        ParseState elementLevel = xc.levels[ xc.elementLevel ];
        ElementInfo ei = elementLevel.element;
        ElementEventListener ss = xc.getEventHandler( XmlNamespace.openxml_spreadsheet );
        if (ss != null)
        {
            ((SpreadsheetEventHandler)ss).endChildListHandler3( elementLevel.elementId, ei );
        } else
        {
            xc.eventHandler.endElement( ei );                
        }
    }

    /**
     * Reactivates the cursor stored by sendEvent, not the xc argument, and always reports false.
     */
    public boolean resolveRef( XmlCursor xc, int recoveryState, StreamState streamState )
       throws java.io.IOException
       {
         context.makeActive();
         return false;
       }

    /**
     * Returns 0 when the level has no more children. Otherwise it returns the non-negative result
     * of setupElement once a child has been handed to its handler.
     */
    public final int moveNextChild( XmlCursor xc )
    throws java.io.IOException
    {
        ParseState elementLevel = xc.levels[ xc.elementLevel ];

        ElementInfo ei;
        int next;

        // When the element one level down is empty, there is nothing to read, so the level ends at
        // once.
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
        elementLevel.inPreorder = false;
            loop:
            for (;;)
            {

                switch (elementLevel.elementState)
                {
                // State 0 accepts only the end of the children. Any other element goes to
                // invalidElement, and the element it returns is examined again in state 0.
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
                // No break: state 1 sets the recovery fields, then falls through into the handling
                // for states 2 and 3.
                case 1:
                elementLevel.recoveryState = 2;
                elementLevel.recoveryIndex = 0;

                case 2:
                case 3:
                // Any kind other than 2003, NOELEMENT included, restores elementIndex from
                // saveCount2 and drops to state 0. There NOELEMENT ends the level and other
                // elements are reported invalid.
                if (ei.elementKind != 2003)
                {                        
                    elementLevel.elementIndex = elementLevel.saveCount2;// restore the saved element index
                    elementLevel.elementState = 0;         
                    continue loop;
                    
                }                    
                // Reached only when NOELEMENT carries kind 2003. The level then ends with a
                // warning and the scrub context is flagged.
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
                        // An unqualified 2003 is handled like any unexpected element, and the
                        // state stays unchanged.
                        if (!ei.qualified)
                        {
                            ei = xc.invalidElement( ei,
                                17612,
                                17613,
                                17614);                                
                            continue loop;
                        }
                        // Setting the state to 0 before setup means that after this child only the
                        // end of the parent is accepted.
                        elementLevel.elementState = 0;
                        next = xc.setupElement( 2003 , transform.extensionListType );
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
                default:
                    // Any unknown state is reset to 0 and the same element is examined again.
                    xc.levels[ xc.elementLevel ].elementState = 0;
                    continue loop;

                } // switch elementState
            } // loop
    } // moveNextChild
}
