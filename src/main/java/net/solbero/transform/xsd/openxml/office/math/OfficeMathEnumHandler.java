/*
 * Reads, rewrites and forwards an Office Math element whose only content is one keyword from
 * OfficeMathTransform's keyword list. mapEnumeration turns parsed text into a keyword id, and
 * unmapEnumeration turns enumValue back into text. writeValue and write use that text to rebuild
 * the element's buffer. sendEvent and sendEndEvent hand the element either to a registered
 * office-math handler or to the cursor's plain event handler. unbind rewrites the value only while
 * pending is set, and it uses the cursor that sendEvent stored, so sendEvent must run first.
 */
package net.solbero.transform.xsd.openxml.office.math;

public final class OfficeMathEnumHandler implements net.solbero.core.xml.EnumerationMapper {

  /**
   * Keyword id that writeValue writes; 0 means no keyword, so nothing is appended.
   */
  public int enumValue;
	
  public net.solbero.core.xml.XmlCursor context;

  /**
   * unbind acts only while this is true and clears it before writing, so a second call does
   * nothing; readData also clears it.
   */
  public boolean pending;
  public boolean modified;

  OfficeMathTransform transform;

  public OfficeMathEnumHandler( OfficeMathTransform a_transform ) { 
    this.transform = a_transform; 
  }

  public OfficeMathEnumHandler() { 
    this( null ); 
  }

  @Override
  public void readData( net.solbero.core.xml.XmlCursor a_context )
               throws java.io.IOException {

    pending  = false;
    a_context.readSimpleContent();
  }

  @Override
  public boolean isModified() { return modified; }

  @Override
  public void unbind  () throws java.io.IOException {
    if (! pending ) return;
    pending = false;
    // This is the cursor saved by sendEvent, so if pending is set before any sendEvent has run,
    // context is null and this throws NullPointerException.
    net.solbero.core.xml.XmlCursor a_context = context;
    net.solbero.core.xml.ElementInfo e1 = a_context.levels[a_context.elementLevel].element;
    a_context.protectBuffer( e1.buf );
    writeValue( a_context, e1 );
  }

  public void writeValue( net.solbero.core.xml.TransformLookup a_transform,
                          net.solbero.core.xml.ElementInfo a_element )
              throws java.io.IOException {

    // Appends the keyword after whatever the buffer already holds and records where it landed.
    // With 7 characters already present and a 3-character keyword, simpleContentOffset is 7 and
    // simpleContentLength is 3; with enumValue 0 the length is 0.
    a_element.modified = true;
    StringBuffer l_buf     = a_element.buf;
    a_element.simpleContentOffset = a_element.buf.length(); 
    unmapEnumeration( l_buf, enumValue );
    a_element.simpleContentLength = a_element.buf.length() - a_element.simpleContentOffset; 
  }

  @Override
  public void write( net.solbero.core.xml.TransformLookup a_transform,
                     net.solbero.core.xml.NamespaceResolver a_resolver,
                     net.solbero.core.xml.XmlNamespace a_namespace,
                     String a_elementName,
                     net.solbero.core.xml.ElementInfo a_element )
              throws java.io.IOException {

    // Lays the buffer out as name, then prefix, then value. A 3-character name and a 1-character
    // prefix give elementLength 3, prefixOffset 3 and prefixLength 1, and writeValue then starts
    // the value at offset 4.
    a_element.reset();
    a_element.elementOffset   = 0;
    a_element.buf.append(a_elementName);
    a_element.elementLength = a_element.buf.length();

    a_element.elementNamespace = a_namespace;
    // Namespaces are compared by identity; for the default namespace no prefix is appended and
    // prefixLength stays 0.
    if ( a_element.elementNamespace == a_element.defaultNamespace ) {
      a_element.prefixLength = 0;      
    } else {
      String l_prefix = a_element.mapNamespace( a_element.elementNamespace, a_resolver );
      a_element.prefixOffset    = a_element.buf.length();
      a_element.buf.append(l_prefix);
      a_element.prefixLength = a_element.buf.length() - a_element.prefixOffset;
    }
    writeValue( a_transform, a_element );
  }

  @Override
  public int mapEnumeration( StringBuffer a_buf, int a_offset, int a_len )
             throws net.solbero.core.TransformException {

    // Empty text maps to id 0 without a lookup, which pairs with unmapEnumeration writing nothing
    // for 0.
    if ( a_len == 0 ) return 0;
    return transform.lookupKeywordId( a_buf, a_offset, a_len );
  }

  @Override
  public void unmapEnumeration( StringBuffer a_buf, int a_id ) 
              throws net.solbero.core.TransformException {

    if ( a_id == 0 ) return;
    String [] l_enum = OfficeMathTransform.keywordNames;
    // Ids other than 0 index keywordNames directly, so an id outside that array throws
    // ArrayIndexOutOfBoundsException.
    a_buf.append( l_enum[a_id] );
  }

  @Override
  public void sendEvent( net.solbero.core.xml.XmlCursor a_context )
              throws java.io.IOException {

    context = a_context;
    net.solbero.core.xml.ParseState a_saveState = a_context.levels[a_context.elementLevel];
    net.solbero.core.xml.ElementInfo a_saveElement = a_saveState.element;
    // With an office-math handler registered, the element goes to readPart along with this
    // handler. Otherwise the start tag goes straight to the cursor's event handler, followed by a
    // text event only when the value is non-empty.
    net.solbero.core.xml.ElementEventListener a_namespaceHandler = a_context.getEventHandler( net.solbero.core.xml.XmlNamespace.openxml_office_math );
    if ( a_namespaceHandler != null ) {
    ((OfficeMathHandler)a_namespaceHandler).readPart( a_saveState.elementId, a_saveElement, this );
    } else {
      a_context.eventHandler.startElement( a_saveElement );
      if ( a_saveElement.simpleContentLength > 0 ) {
        a_context.eventHandler.text( a_saveElement.buf, a_saveElement.simpleContentOffset, a_saveElement.simpleContentLength );
      }
    }
  }

  @Override
  public void sendEndEvent( net.solbero.core.xml.XmlCursor a_context )
              throws java.io.IOException {

    net.solbero.core.xml.ParseState a_saveState = a_context.levels[a_context.elementLevel];
    net.solbero.core.xml.ElementInfo a_saveElement = a_saveState.element;
    // Mirrors sendEvent: a registered handler gets enterPart81, and otherwise a plain end-element
    // event is sent.
    net.solbero.core.xml.ElementEventListener a_namespaceHandler = a_context.getEventHandler( net.solbero.core.xml.XmlNamespace.openxml_office_math );
    if ( a_namespaceHandler != null ) {
      ((OfficeMathHandler)a_namespaceHandler).enterPart81( a_saveState.elementId, a_saveElement );
    } else {
      a_context.eventHandler.endElement( a_saveElement );
    }
  }

  @Override
  public boolean resolveRef( net.solbero.core.xml.XmlCursor a_context,
                      int a_flags, net.solbero.core.xml.StreamState a_state ) {
    // Reports false in every case and leaves the cursor and stream state untouched.
    return false;
  }

  @Override
  public void setVariables( net.solbero.core.xml.XmlCursor a_context ) {
  }

  @Override
  public int moveNextChild( net.solbero.core.xml.XmlCursor a_context )
             throws java.io.IOException {

    // consume the closing tag unless the parent was empty or this is a top level element
    if ((a_context.levels[ a_context.elementLevel - 1].element.elementEmpty)
      || (a_context.elementLevel <= 2)) return 0;
    // No child is ever set up here: the result is 0 whether or not the closing tag is read.
    a_context.readElementEnd(false);
    return 0;
  }
}
