/*
 * Represents one ms_2009_customui element that writes no attributes and accepts a fixed sequence
 * of child elements. During parsing, sendEvent stores the cursor in state and reports the start to
 * the namespace's handler or to the generic event handler. moveNextChild is then called repeatedly
 * and checks one child per call with a state machine kept in the level's elementState, and
 * sendEndEvent reports the end. When pending is set, unbind uses the stored cursor to rebuild the
 * element in its buffer; write builds a new element from a name and namespace.
 */
package net.solbero.transform.xsd.ms2009.customui;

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

// container object

public final class CustomUiContainer3 
   implements java.lang.Cloneable, CursorState
{

   /**
    * Supplies the type objects handed to setupElement; it is null after the no-argument
    * constructor, so a setupElement call in moveNextChild would then throw NullPointerException.
    */
   final MS2009CustomUiTransform transform;

   private boolean active = false;
   public boolean modified;
   /**
    * When true, unbind rebuilds the element; both readData and unbind clear it.
    */
   public boolean pending;

   public CustomUiContainer3( MS2009CustomUiTransform t )
   {
     transform = t;
   }

   public CustomUiContainer3()
   {
     transform = null;
   }

   public final void readData( XmlCursor data )
      throws IOException
   {

      pending = false;

   }

   public boolean isModified()
   {
      return modified;
   }

   // unbind descendent data objects
   public final void unbind() throws IOException
   {
      if( ! pending ) {
        return; 
      }

      // Cleared before the rebuild, so a repeated unbind returns at once, even if prepareElement
      // throws.
      pending = false;

      // retrieve object contents and transfer to XML output buffer

      XmlCursor parseState = state;
      // Relies on the cursor saved by sendEvent; clone sets state to null, so a pending clone must
      // receive sendEvent before unbind. Both e and p are the element at the current level.
      ElementInfo e = parseState.levels[ parseState.elementLevel ]
         .element;

      ElementInfo p = parseState.levels[ parseState.elementLevel ]
         .element; 
         parseState.protectBuffer( e.buf );

      prepareElement( parseState, p, e );

   }

   // method to write a new element
   public final void write( TransformLookup typeData,
                            NamespaceResolver namespaces,
                            XmlNamespace namespace, 
                            java.lang.String name,
                            ElementInfo e ) throws IOException
   {
      // retrieve object contents and transfer to XML output buffer

      e.reset();

      // The name starts at offset 0 and its length is read as the whole buffer length, so the name
      // must be the buffer's only content here; for "box", elementLength is 3.
      e.elementOffset = 0;
      e.buf.append( name );
      e.elementLength = e.buf.length();
      e.elementNamespace = namespace;
      // Namespaces are compared by reference. When the namespace differs from the default, the
      // prefix is appended right after the name: with name "box" and prefix "mso", prefixOffset is
      // 3 and prefixLength is 3.
      if( e.elementNamespace == e.defaultNamespace ) {
         e.prefixLength = 0;
      } else {
         String pxref
            = e.mapNamespace( e.elementNamespace, namespaces );
         e.prefixOffset = e.buf.length();
         e.buf.append( pxref );
         e.prefixLength = e.buf.length() - e.prefixOffset;
      }

      prepareElement( typeData, namespaces, e );

   }

   /**
    * Marks the element modified and empties its attribute list; no attributes are added back for
    * this type.
    */
   public final void prepareElement( TransformLookup typeData,
                                     NamespaceResolver namespaces,
                                     ElementInfo elementInfo )
         throws IOException
   {

      ElementInfo e = elementInfo;

      ElementInfo.AttributeInfo a;

      e.modified = true;
      e.attributeCount = 0;

      return;
   }

   /**
    * Makes a field-by-field copy; the catch cannot run because the class implements Cloneable.
    * Dropping state keeps the copy from sharing the parsing cursor.
    */
   public final Object clone()
   {
      CustomUiContainer3 o;
      try
      {
         o = (CustomUiContainer3) super.clone();
      }
      catch( CloneNotSupportedException err )
      {
         throw new Error( "Can't happen???" );
      }

      // clear data reference fields
      o.state = null;
  
      return o;
   }

   public void setVariables( XmlCursor parseState )
       throws IOException
   {

   }

   public XmlCursor state;

   public final void sendEvent( XmlCursor parseState )
      throws IOException
   {

      // hold on to data for resolveRef() calls
      state = parseState;
      ParseState current = parseState.levels[ parseState.elementLevel ];
      ElementInfo e = current.element;
      // Any handler registered for the namespace must be a CustomUiHandler3, or the cast throws
      // ClassCastException. It receives the element id, the element and this object, and is
      // recorded as the level's namespaceHandler; with no handler, the generic startElement is
      // sent.
      ElementEventListener container 
         = parseState.getEventHandler( XmlNamespace.ms_2009_customui );
      if( container != null ) {
        ((CustomUiHandler3) container).start( 
           current.elementId, e, this );
        current.namespaceHandler = container;
      } else {
         parseState.eventHandler.startElement( e );

      }

      return;
   }

   public final void sendEndEvent( XmlCursor parseState )
      throws IOException
   {
      ParseState current = parseState.levels[ parseState.elementLevel ];
      ElementInfo e = current.element;
      ElementEventListener container 
         = parseState.getEventHandler( XmlNamespace.ms_2009_customui );
      if( container != null ) {
      ((CustomUiHandler3) container).endCustomUiContainer3(current.elementId, e);
      } else {
         parseState.eventHandler.endElement( e );
      }

      return;
   }

   /**
    * Ignores its arguments and always returns false. state must be non-null, as set by sendEvent,
    * or makeActive throws NullPointerException.
    */
   public boolean resolveRef( XmlCursor state, int id, StreamState stream )
      throws IOException
   {
      // reactivate the cursor held since the last sendEvent()
      XmlCursor current = this.state;
      boolean resolved = false;
      this.state = current;
      this.state.makeActive();
      return resolved;
   }

   /**
    * Consumes one child per call and returns setupElement's value for a valid child, or 0 when
    * nothing more is expected. States 5, 6 and 7 wait for kinds 2083, 2096 and 2099. The accepted
    * content is an optional 2083 or 2096 child, then a required 2099 child, then only the end.
    */
   public final int moveNextChild( XmlCursor parseState )
      throws IOException
   {
      // move to the next child element

      ParseState c;
      c = parseState.levels[parseState.elementLevel];

      {
        XmlCursor state = parseState;

        // When the element at elementLevel - 1 is marked empty, no child can follow, so 0 is
        // returned without reading.
        if( state.levels[ state.elementLevel - 1 ].element.elementEmpty )
        {
          return 0;
        }

        ElementInfo e;
        int next = -1;

        // read in next known data element
        e = parseState.readElementWithMC( transform, false, 
           4159,
           4160,
           4161 );

        if( e == null )
        {
          return 0;
        }

        c.inPreorder = false;  // not currently descending tree

        // invalidElement replaces e, and continue reruns the same state on the replacement, so an
        // invalid element never advances the state.
        while( next < 0 )
        {

          switch( c.elementState )
          {


            // Only the end marker NOELEMENT is accepted here, which ends the loop with 0.
            case 0:
            {
              if( e != ElementInfo.NOELEMENT ) {
                e = parseState.invalidElement( e, 
           4159,
           4160,
           4161 );
                continue;
              }

              next = 0;
              break;
            } // case( 0 )

          // Cases 1, 2/3 and 4 fall through with no break: state 1 also sets up recovery, the
          // child is then checked, and nextState picks the state that handles it on the next pass.
          case 1:
          { 
            c.recoveryState = 2;
            c.recoveryIndex = 0;

          }

          case 2:
          case 3:
          {

            if( ! isKnownChild( parseState, e ) ) {
              c.elementIndex = c.saveCount2;       // do not save invalid data
              c.elementState = 0;               // try starting again
              continue;
            }

          }

          case 4:
          {
                c.elementState = nextState( parseState,  e );

              continue;  // retry next state

          } // case( 4 )

          // States 5, 6 and 7 share one pattern. NOELEMENT means the content ended before the
          // required child, so a warning is logged and the scrub context is flagged when present,
          // and state 0 then returns 0. A wrong kind or an unqualified element goes to
          // invalidElement.
          case 5:
          {
            if( e == ElementInfo.NOELEMENT ) {
              if( parseState.hasLogger() ) {
                parseState.getLogger().logWarning( "The element '" + parseState.getFullPath() + "' ended invalidly" );
              }
              if( parseState.hasScrubContext() ) {
                parseState.getScrubContext().hasInvalidXML = true;
              }
              c.elementState = 0;
              continue;
            }
            if( e.elementKind != 2083 ) {
              e = parseState.invalidElement( e, 
           4159,
           4160,
           4161 );
              continue;
            }
            if( ! e.qualified ) {
              e = parseState.invalidElement( e, 
           4159,
           4160,
           4161 );
              continue;
            }
            // After a 2083 child only a 2099 child may follow, so the state moves to 7; the loop
            // ends once next is non-negative.
            c.elementState = 7;
            next = parseState.setupElement( 2083, transform.buttonType );
            continue;
          } // case( 5 )

          case 6:
          {
            if( e == ElementInfo.NOELEMENT ) {
              if( parseState.hasLogger() ) {
                parseState.getLogger().logWarning( "The element '" + parseState.getFullPath() + "' ended invalidly" );
              }
              if( parseState.hasScrubContext() ) {
                parseState.getScrubContext().hasInvalidXML = true;
              }
              c.elementState = 0;
              continue;
            }
            if( e.elementKind != 2096 ) {
              e = parseState.invalidElement( e, 
           4159,
           4160,
           4161 );
              continue;
            }
            if( ! e.qualified ) {
              e = parseState.invalidElement( e, 
           4159,
           4160,
           4161 );
              continue;
            }
            c.elementState = 7;
            next = parseState.setupElement( 2096, transform.toggleButtonType );
            continue;
          } // case( 6 )

          case 7:
          {
            if( e == ElementInfo.NOELEMENT ) {
              if( parseState.hasLogger() ) {
                parseState.getLogger().logWarning( "The element '" + parseState.getFullPath() + "' ended invalidly" );
              }
              if( parseState.hasScrubContext() ) {
                parseState.getScrubContext().hasInvalidXML = true;
              }
              c.elementState = 0;
              continue;
            }
            if( e.elementKind != 2099 ) {
              e = parseState.invalidElement( e, 
           4159,
           4160,
           4161 );
              continue;
            }
            if( ! e.qualified ) {
              e = parseState.invalidElement( e, 
           4159,
           4160,
           4161 );
              continue;
            }
            // After the 2099 child the content is complete, so state 0 accepts only the end.
            c.elementState = 0;
            next = parseState.setupElement( 2099, transform.menuType );
            continue;
          } // case( 7 )

          default:
          {
            parseState.levels[ parseState.elementLevel ].elementState = 0;
              continue;
          }
      

        } // switch

      } // while


      return next;
      }


   }

   /**
    * Maps 2083 to 5, 2096 to 6 and every other kind to 7. It is called only after isKnownChild, so
    * the default case handles 2099.
    */
   private int nextState( final XmlCursor state, final ElementInfo e ) 
      throws IOException
   {
      switch( e.elementKind )
      {

      case 2083:

        return 5  ;

      case 2096:

        return 6  ;


      default:
         return 7  ;


      }

   }

   private boolean isKnownChild( final XmlCursor state, final ElementInfo e ) 
      throws IOException
   {

      {

        switch( e.elementKind )
        {

        case 2083:

          return true;

        case 2096:

          return true;

        case 2099:

          return true;

        default:
           return false;

        }
      }


   }

}
