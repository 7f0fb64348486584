/*
 * Holds the optional prst, invX and invY attributes of a preset transition element, the state
 * object the transform returns for CT_PresetTransition and prstTrans, and writes them into an
 * ElementInfo's buffer. sendEvent records the cursor and announces the element through the
 * namespace handler or the generic one. While pending is set, unbind later rewrites the attributes
 * on that cursor's current element. The element has no child content, so moveNextChild only
 * finishes it.
 */
package net.solbero.transform.xsd.ms2012.ppt.main;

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

public final class PresetTransition
  implements Cloneable, CursorState
{
  /**
   * Owning transform; null when built with the no-argument constructor.
   */
  final MS2012PptMainTransform transform;
  /**
   * Set to request that unbind rewrite the attributes; readData and unbind clear it.
   */
  public boolean pending;
  public boolean modified;
  private boolean loaded = false;
  /**
   * Written as prst only when hasPrst is true; a null value then gives an empty attribute value.
   */
  public String prst;
  public boolean hasPrst;
  /**
   * Written as invX or invY, as true or false, only when the matching has flag is true.
   */
  public boolean invX;
  public boolean hasInvX;
  public boolean invY;
  public boolean hasInvY;
  /**
   * Cursor from the last sendEvent; unbind and resolveRef need it, and clone clears it.
   */
  public XmlCursor context;

  public PresetTransition( MS2012PptMainTransform transform )
  {
    this.transform = transform;
  }

  public PresetTransition()
  {
    this.transform = null;
  }

  public final void readData( XmlCursor cursor ) throws IOException
  {
    this.pending = false;

  }

  public boolean isModified()
  {
    return modified;
  }

  public final void unbind() throws IOException
  {
    if ( !pending )
      return;
    pending = false;
    XmlCursor cursor = context;
    ElementInfo element = cursor.levels[cursor.elementLevel].element;
    
    ElementInfo scratch = cursor.levels[cursor.elementLevel].element;
    // The current element is both the target and the namespace resolver, and the cursor acts as
    // the type lookup; its buffer is protected before attributes are appended.
    cursor.protectBuffer( element.buf );
    writeAttributes( cursor, scratch, element );
  }

  public final void write( 
      TransformLookup scratch, NamespaceResolver resolver, XmlNamespace namespace, 
      String localName, ElementInfo element ) throws IOException
  {
      element.reset();

      // Local name at offset 0, with a prefix after it only when the namespace is not the default
      // one.
      element.elementOffset = 0;
      element.buf.append( localName );
      element.elementLength = element.buf.length();
      element.elementNamespace = namespace;
      if ( element.elementNamespace == element.defaultNamespace )
        element.prefixLength = 0;
      else
      {
        String prefix = element.mapNamespace( element.elementNamespace, resolver );
        element.prefixOffset = element.buf.length();
        element.buf.append( prefix );
        element.prefixLength = element.buf.length() - element.prefixOffset;
      }

      writeAttributes( scratch, resolver, element );
  }

  public final void writeAttributes( 
      TransformLookup scratch, NamespaceResolver resolver, ElementInfo element ) throws IOException
  {
    // Rebuilds the list from index 0, reusing existing AttributeInfo slots; each attribute appends
    // value then name, so with only hasPrst set, prst "fade" and a buffer of length 5, the value
    // is at offset 5 with length 4, the name at offset 9 with length 4, and attributeCount ends at
    // 1.
    element.modified = true;
    net.solbero.core.xml.ElementInfo.AttributeInfo attribute = null;
    element.attributeCount = 0;

    // Attribute: prstTrans.prst
    if ( hasPrst ) 
    {
      if (element.attributes[element.attributeCount] == null)
        element.attributes[element.attributeCount] = element.newAttribute();
      attribute = element.attributes[element.attributeCount++];
      attribute.kind = 0;
      StringBuffer buf = element.buf;
      attribute.valueOffset = buf.length();
      if( prst != null){
        buf.append( prst );
      }
      attribute.valueLength = buf.length() - attribute.valueOffset;
      attribute.nameOffset = buf.length();
      buf.append( "prst" );
      attribute.nameLength = buf.length() - attribute.nameOffset;
      attribute.prefixLength = 0;
      attribute.namespace = XmlNamespace.unknownNamespace;
    }

    // Attribute: prstTrans.invX
    if ( hasInvX ) 
    {
      if (element.attributes[element.attributeCount] == null)
        element.attributes[element.attributeCount] = element.newAttribute();
      attribute = element.attributes[element.attributeCount++];
      attribute.kind = 0;
      StringBuffer buf2 = element.buf;
      attribute.valueOffset = buf2.length();
      buf2.append( invX );

      attribute.valueLength = buf2.length() - attribute.valueOffset;
      attribute.nameOffset = buf2.length();
      buf2.append( "invX" );
      attribute.nameLength = buf2.length() - attribute.nameOffset;
      attribute.prefixLength = 0;
      attribute.namespace = XmlNamespace.unknownNamespace;
    }

    // Attribute: prstTrans.invY
    if ( hasInvY ) 
    {
      if (element.attributes[element.attributeCount] == null)
        element.attributes[element.attributeCount] = element.newAttribute();
      attribute = element.attributes[element.attributeCount++];
      attribute.kind = 0;
      StringBuffer buf3 = element.buf;
      attribute.valueOffset = buf3.length();
      buf3.append( invY );

      attribute.valueLength = buf3.length() - attribute.valueOffset;
      attribute.nameOffset = buf3.length();
      buf3.append( "invY" );
      attribute.nameLength = buf3.length() - attribute.nameOffset;
      attribute.prefixLength = 0;
      attribute.namespace = XmlNamespace.unknownNamespace;
    }

  }

  /**
   * Shallow copy with context cleared; CloneNotSupportedException cannot occur since the class is
   * Cloneable.
   */
  public final Object clone()
  {
    try
    {
      PresetTransition impl = (PresetTransition) super.clone();
      impl.context = null;
      return impl;
    }
    catch ( CloneNotSupportedException cnse )
    {
      throw new Error( "Can't happen???" );
    }
  }

  public void setVariables( XmlCursor cursor )
    throws IOException 
  {
  }

  public final void sendEvent( XmlCursor cursor ) throws IOException
  {
    context = cursor;
    ParseState buf = cursor.levels[cursor.elementLevel];
    ElementEventListener eventHandler = cursor.getEventHandler(XmlNamespace.ms_2012_ppt_main);
    // A handler registered for this namespace gets onStartChild with this object and is stored on
    // the level; without one the cursor's generic handler gets startElement.
    if (eventHandler != null)
    {
      ((PptMainDefaultHandler)eventHandler).onStartChild( buf.elementId, buf.element, this );
      buf.namespaceHandler = eventHandler;
    }
    else
    {
      cursor.eventHandler.startElement( buf.element );
    }
  }

  public final void sendEndEvent( XmlCursor cursor ) throws IOException
  {
    ParseState buf = cursor.levels[cursor.elementLevel];
    ElementEventListener eventHandler = cursor.getEventHandler(XmlNamespace.ms_2012_ppt_main);
    // Ends the element the same way, through onEndPresetTransition or the generic endElement.
    if (eventHandler != null)
    {
      ((PptMainDefaultHandler)eventHandler).onEndPresetTransition( buf.elementId, buf.element );
    }
    else
    {
      cursor.eventHandler.endElement( buf.element );
    }
  }

  /**
   * Activates the cursor saved by sendEvent and always returns false.
   */
  public boolean resolveRef( XmlCursor cursor, int varIndex, StreamState streamState )
    throws IOException
   {
    context = this.context;
    boolean ok = false;
    context.makeActive();
    return ok;
  }

  /**
   * Never yields a child state: unless the parent is empty or the level is 2 or less, it reads up
   * to the element's end, then returns 0.
   */
  public final int moveNextChild( XmlCursor cursor )
    throws IOException
  {
    if ( !cursor.levels[cursor.elementLevel - 1].element.elementEmpty && cursor.elementLevel > 2)
      cursor.readElementEnd(false);
    return 0;
  }
}
