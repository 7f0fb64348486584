/*
 * Holds one enumeration value as an element's simple content and converts between the content text
 * and an integer keyword id taken from the presentation transform. readData reads the content.
 * write, and unbind while pending is set, rebuild the name, the prefix and the content text from
 * enumValue. sendEvent passes the start to a presentation listener's sound-action handler or,
 * without one, sends start and text to the generic event handler.
 */
package net.solbero.transform.xsd.openxml.presentation;

import java.io.IOException;

import net.solbero.core.TransformException;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.EnumerationMapper;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

/**
 * This specialized transform handler supports unmapping and mapping
 * enumeration values held as simple content.
 */
public final class EnumeratedContentHandler
  implements EnumerationMapper {

  MsooxPresentationTransform transform;
  /**
   * Keyword id of the value; 0 means no value, and then empty content is written.
   */
  public int enumValue;

  public EnumeratedContentHandler( MsooxPresentationTransform xform) {
    transform = xform;
  }

  public EnumeratedContentHandler() {
    this( null);
  }

  public XmlCursor state;
  public boolean pending;

  @Override
  public void readData( XmlCursor xt) throws IOException {
    pending = false;
    xt.readSimpleContent();
  }

  public boolean modified;

  @Override
  public boolean isModified() { return modified; }

  @Override
  public void unbind() throws IOException {
    if (!pending)
      { return; }
    pending = false;
    // Cursor saved by sendEvent, so unbind has effect only after sendEvent has run for this
    // element.
    XmlCursor xt = state;
    ElementInfo ei = xt.levels[ xt.elementLevel ].element;
    xt.protectBuffer( ei.buf );
    writeSimpleContent( xt, ei );
  }

  public void writeSimpleContent( TransformLookup lk, ElementInfo ei) throws IOException {
    ei.modified = true;
    StringBuffer buf = ei.buf;
    // Write content as string
    ei.simpleContentOffset = ei.buf.length();
    unmapEnumeration( buf, enumValue);
    ei.simpleContentLength = ei.buf.length() - ei.simpleContentOffset;
  }

  @Override
  public void write( TransformLookup lk, NamespaceResolver nr, XmlNamespace ns,
                     String localName, ElementInfo ei) throws IOException {
    ei.reset();
    ei.elementOffset = 0;
    ei.buf.append( localName );
    ei.elementLength = ei.buf.length();
    ei.elementNamespace = ns;
    if (ei.elementNamespace == ei.defaultNamespace)
      { ei.prefixLength = 0; }
    else {
      String prefix = ei.mapNamespace( ei.elementNamespace, nr);
      ei.prefixOffset = ei.buf.length();
      ei.buf.append( prefix);
      ei.prefixLength = ei.buf.length() - ei.prefixOffset;
    }
    writeSimpleContent( lk, ei );
  }

  @Override
  public int mapEnumeration( StringBuffer sb, int start, int length) throws TransformException {
    // Empty text maps to 0, matching unmapEnumeration, which writes nothing for 0, so an absent
    // value survives a round trip.
    if (length == 0)
      { return 0; }
    return transform.keywordId( sb, start, length);
  }

  @Override
  public void unmapEnumeration( StringBuffer sb, int value) throws TransformException {
    if (value != 0)
      { sb.append( MsooxPresentationTransform.keywordNames[ value ]); }
  }

  @Override
  public void sendEvent( XmlCursor xt) throws IOException {
    state = xt;
    ParseState ps = xt.levels[ xt.elementLevel ];
    ElementInfo ei = ps.element;
    ElementEventListener eel = xt.getEventHandler( net.solbero.core.xml.XmlNamespace.openxml_presentation);
    if (eel != null)
      { ((PresentationHandler) eel).handleSoundActionHandler( ps.elementId, ei, this ); }
    else {        // optimize if handler does not implement namespace
      xt.eventHandler.startElement( ei);
      // A text event is sent only for non-empty content.
      if (ei.simpleContentLength > 0)
        { xt.eventHandler.text( ei.buf, ei.simpleContentOffset, ei.simpleContentLength ); }
    }
  }

  @Override
  public void sendEndEvent( XmlCursor xt) throws IOException {
    ParseState ps = xt.levels[ xt.elementLevel ];
    ElementEventListener eel = xt.getEventHandler( XmlNamespace.openxml_presentation);
    if (eel != null)
      { ((PresentationHandler) eel).endSoundActionHandler( ps.elementId, ps.element); }
    else
      // optimize if handler does not implement namespace
      { xt.eventHandler.endElement( ps.element); }
  }
  @Override
  public void setVariables( XmlCursor xt) {}

  @Override
  public int moveNextChild( XmlCursor xt) throws IOException {
    if ( xt.levels[ xt.elementLevel - 1 ].element.elementEmpty) { return 0; }
    // No children are set up: past level 2 the element end is read here, and 0 is returned in
    // every case.
    if ( xt.elementLevel > 2)
      { xt.readElementEnd(false); }
    return 0;
  }

  @Override
  public boolean resolveRef( XmlCursor state, int vi, net.solbero.core.xml.StreamState endState ) {
    // No reference is resolved, so false is returned without using the arguments.
    return false;
  }
}
