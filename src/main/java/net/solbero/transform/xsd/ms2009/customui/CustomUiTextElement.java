/*
 * Represents one ms_2009_customui element whose content is a single text value, held in text.
 * readData clears pending and has the cursor read the simple content. sendEvent stores the cursor
 * and reports the start, plus the text when no namespace handler exists. When pending is set,
 * unbind writes text back into the buffer through writeSimpleContent, which write also uses after
 * laying down a new element's name and prefix.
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

public final class CustomUiTextElement implements CursorState
{
   MS2009CustomUiTransform transform;

   public CustomUiTextElement( MS2009CustomUiTransform t )
   {
     transform = t;
   }

   public CustomUiTextElement()
   {
     this(null);
   }

   public void readData( XmlCursor data )
      throws IOException
   {

      pending = false;
      data.readSimpleContent();
   }

   public boolean modified;
   public boolean isModified()
   {
     return modified;
   }

   public boolean pending;
   public void unbind() throws IOException
   {
     if( ! pending ) {
       return;
     }

     // retrieve object content and transfer to XML output buffer
     pending = false;

     // Needs the cursor saved by sendEvent; a pending unbind with state never set throws
     // NullPointerException.
     XmlCursor parseState = state;
     ElementInfo e = parseState.levels[ parseState.elementLevel ].element;
     parseState.protectBuffer( e.buf );

      writeSimpleContent( parseState, e );

   }

   public String text;
   
   /**
    * Appends text at the end of the buffer and records where it lies. With a buffer of length 5
    * and text "Hi", simpleContentOffset is 5 and simpleContentLength is 2. A null text gives a
    * length of 0, the same as empty text.
    */
   public void writeSimpleContent( TransformLookup typeData, ElementInfo e ) 
      throws IOException
   {
     StringBuffer buf = e.buf;

     e.modified = true;
     e.simpleContentOffset = e.buf.length();
     
     if( text != null ) {
       buf.append( text );
     }

     e.simpleContentLength = e.buf.length() - e.simpleContentOffset;

      return;
   }
   
   // method to write a new element
   public void write( TransformLookup type,
                      NamespaceResolver namespaces, 
                      XmlNamespace namespace, 
                      java.lang.String name,
                      ElementInfo e ) throws IOException
   {
      // retrieve object contents and transfer to XML output buffer

      e.reset();

      e.elementOffset = 0;
      e.buf.append( name );
      e.elementLength = e.buf.length();
      e.elementNamespace = namespace;
      if( e.elementNamespace == e.defaultNamespace ) {
         e.prefixLength = 0;
      } else {
         String pxref
            = e.mapNamespace( e.elementNamespace, namespaces );
         e.prefixOffset = e.buf.length();
         e.buf.append( pxref );
         e.prefixLength = e.buf.length() - e.prefixOffset;
      }

      writeSimpleContent( type, e );
   }

   public XmlCursor state;

   public void setVariables( XmlCursor parseState )
   {

   }

   public void sendEvent( XmlCursor parseState )
      throws IOException
   {
      // hold on to data for unbind() calls
      state = parseState;

      ParseState current = parseState.levels[ parseState.elementLevel];
      ElementInfo e = current.element;

      ElementEventListener container 
         = parseState.getEventHandler( XmlNamespace.ms_2009_customui );

      // A namespace handler, which must be a CustomUiHandler3, receives only start, and
      // namespaceHandler is not set on the level. Otherwise startElement is sent, and a text event
      // follows only when the content length is above 0, so empty content produces no text event.
      if( container != null ) {
        ((CustomUiHandler3) container).start( current.elementId, e, this );
      } else {
        parseState.eventHandler.startElement( e );
        if( e.simpleContentLength > 0 ) {
           parseState.eventHandler.text( 
             e.buf, e.simpleContentOffset, e.simpleContentLength );
       }

     return;
   }
   }

   public void sendEndEvent( XmlCursor parseState )
      throws IOException
   {
      ParseState current = parseState.levels[ parseState.elementLevel];
      ElementInfo e = current.element;

      ElementEventListener container 
         = parseState.getEventHandler( XmlNamespace.ms_2009_customui );

      if( container != null ) {
        ((CustomUiHandler3) container).endCustomUiTextElement( current.elementId, e );
      } else {
        parseState.eventHandler.endElement( e );
      }

     return;
   }

   public boolean resolveRef( XmlCursor state, int id, StreamState stream )
   {
      // simple content has no references to resolve
      return false;
   }

   /**
    * Returns 0 on every path, since text content has no child elements. When the element at
    * elementLevel - 1 is not empty and elementLevel is above 2, the rest of the element is read up
    * to its end tag.
    */
   public int moveNextChild( XmlCursor parseState )
      throws IOException
   {
     if( ! parseState.levels[ parseState.elementLevel - 1 ].element.elementEmpty && parseState.elementLevel > 2 ) {
         parseState.readElementEnd( false );
     }

 return 0; 
     }
}
