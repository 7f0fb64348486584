/*
 * Represents one ms_2009_customui element with no child elements and four optional attributes,
 * each kept as a value plus a has flag that marks it present. sendEvent stores the cursor and
 * reports the start to the namespace's handler or to the generic handler, moveNextChild only skips
 * to the end tag, and sendEndEvent reports the end. When pending is set, unbind uses the stored
 * cursor to rebuild the element, and prepareElement writes every present attribute into the
 * element's buffer. write first lays down the name and prefix of a new element.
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

public final class CustomUiControl5 
   implements java.lang.Cloneable, CursorState
{

   final MS2009CustomUiTransform transform;

   private boolean active = false;
   public boolean modified;
   public boolean pending;

   /**
    * Each value pairs with a has flag. An attribute is emitted only when its flag is true, so a
    * false flag drops it, while a true flag with a null string gives an empty value.
    */
   public String onAction;
   public boolean hasOnAction;
   public boolean enabledValue;
   public boolean hasEnabled;
   public String getEnabledValue;
   public boolean hasGetEnabled;
   public String idMsoValue;
   public boolean hasIdMso;

   public CustomUiControl5( MS2009CustomUiTransform t )
   {
     transform = t;
   }

   public CustomUiControl5()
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

      pending = false;

      // retrieve object contents and transfer to XML output buffer

      XmlCursor parseState = state;
      // Uses the cursor saved by sendEvent; clone leaves state null, so a pending clone needs
      // sendEvent before unbind.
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

      // The name sits at offset 0 and must be the buffer's only content. A prefix is appended
      // after it when the namespace is not the default by reference: for name "button",
      // elementLength is 6 and prefixOffset is 6.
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

      prepareElement( typeData, namespaces, e );

   }

   /**
    * Rebuilds the attribute list from empty in the fixed order onAction, enabled, getEnabled,
    * idMso. Up to four slots of e.attributes are used, and a slot's existing object is reused
    * before newAttribute is called.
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
      if (hasOnAction)
      {
          if( e.attributes[ e.attributeCount ] == null ) {
            e.attributes[ e.attributeCount ] = e.newAttribute();
          }
          a = e.attributes[ e.attributeCount ];
          ++e.attributeCount;

          a.kind = 0;
          StringBuffer buf = e.buf;
          // The value is appended first and the name right after it, with offsets taken from the
          // buffer length. With a buffer of length 10 and onAction "Go", valueOffset is 10,
          // valueLength 2, nameOffset 12 and nameLength 8.
          a.valueOffset = buf.length();
          if (onAction != null) {
            buf.append(onAction);
          }
          a.valueLength = buf.length() - a.valueOffset;
          a.nameOffset = buf.length();
          buf.append( "onAction" );
          a.nameLength = buf.length() - a.nameOffset;
          a.prefixLength = 0;
          a.namespace = XmlNamespace.unknownNamespace;
      }
      if (hasEnabled)
      {
          if( e.attributes[ e.attributeCount ] == null ) {
            e.attributes[ e.attributeCount ] = e.newAttribute();
          }
          a = e.attributes[ e.attributeCount ];
          ++e.attributeCount;

          a.kind = 0;
          StringBuffer buf = e.buf;
          a.valueOffset = buf.length();
          // StringBuffer.append(boolean) writes the text true or false, so a false value gives a
          // valueLength of 5.
          buf.append( enabledValue );
          a.valueLength = buf.length() - a.valueOffset;
          a.nameOffset = buf.length();
          buf.append( "enabled" );
          a.nameLength = buf.length() - a.nameOffset;
          a.prefixLength = 0;
          a.namespace = XmlNamespace.unknownNamespace;
      }
      if (hasGetEnabled)
      {
          if( e.attributes[ e.attributeCount ] == null ) {
            e.attributes[ e.attributeCount ] = e.newAttribute();
          }
          a = e.attributes[ e.attributeCount ];
          ++e.attributeCount;

          a.kind = 0;
          StringBuffer buf = e.buf;
          a.valueOffset = buf.length();
          if (getEnabledValue != null) {
            buf.append(getEnabledValue);
          }
          a.valueLength = buf.length() - a.valueOffset;
          a.nameOffset = buf.length();
          buf.append( "getEnabled" );
          a.nameLength = buf.length() - a.nameOffset;
          a.prefixLength = 0;
          a.namespace = XmlNamespace.unknownNamespace;
      }
      if (hasIdMso)
      {
          if( e.attributes[ e.attributeCount ] == null ) {
            e.attributes[ e.attributeCount ] = e.newAttribute();
          }
          a = e.attributes[ e.attributeCount ];
          ++e.attributeCount;

          a.kind = 0;
          StringBuffer buf = e.buf;
          a.valueOffset = buf.length();
          if (idMsoValue != null) {
            buf.append(idMsoValue);
          }
          a.valueLength = buf.length() - a.valueOffset;
          a.nameOffset = buf.length();
          buf.append( "idMso" );
          a.nameLength = buf.length() - a.nameOffset;
          a.prefixLength = 0;
          a.namespace = XmlNamespace.unknownNamespace;
      }
      return;
   }

   /**
    * Makes a field-by-field copy, including the attribute values and flags; state is dropped so
    * the copy holds no cursor. The catch cannot run because the class implements Cloneable.
    */
   public final Object clone()
   {
      CustomUiControl5 o;
      try
      {
         o = (CustomUiControl5) super.clone();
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
      ElementEventListener container 
         = parseState.getEventHandler( XmlNamespace.ms_2009_customui );
      // The namespace handler must be a CustomUiHandler3 for the cast to succeed. It gets
      // start(elementId, element, this) and is stored as the level's namespaceHandler; otherwise
      // the generic startElement is sent.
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
      ((CustomUiHandler3) container).endCustomUiControl5(current.elementId, e);
      } else {
         parseState.eventHandler.endElement( e );
      }

      return;
   }

   /**
    * Always returns false and ignores its parameters; makeActive needs state to be non-null, as
    * set by sendEvent.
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
    * Returns 0 on every path, so the caller never receives a child to set up. The end tag is read
    * only when the element at elementLevel - 1 is not empty and elementLevel is above 2.
    */
   public final int moveNextChild( XmlCursor parseState )
      throws IOException
   {
     // this element has no child elements; skip to its end tag
     if( ! parseState.levels[ parseState.elementLevel - 1 ].element.elementEmpty && parseState.elementLevel > 2 ) {
         parseState.readElementEnd( false );
     }

     return 0;
   }

}
