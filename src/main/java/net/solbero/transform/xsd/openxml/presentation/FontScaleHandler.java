/*
 * Writes an element carrying the attribute sz and, when the autoAdjust flag is set, a second
 * attribute autoAdjust, with values taken from public fields. write lays out the name and prefix
 * and then calls writeAttributes. unbind redoes only the attributes, and only while pending is
 * set, using the cursor saved by sendEvent. Start and end events go to the presentation listener's
 * normal-view portion handlers when one is registered for the namespace, and otherwise to the
 * generic event handler.
 */
package net.solbero.transform.xsd.openxml.presentation;

import java.io.IOException;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

// Handler for an element carrying the attributes sz and autoAdjust
public final class FontScaleHandler
  implements Cloneable, CursorState
{
  final MsooxPresentationTransform transform;

  public FontScaleHandler( MsooxPresentationTransform xform)
  {
    transform = xform;
  }

  public FontScaleHandler( ) { transform = null;  }

  public boolean pending;
  @Override
  public final void readData(XmlCursor xt) throws IOException
  {
    pending = false;
  }
  
  /**
   * Written verbatim as the sz value; when it is null, sz is still written with an empty value.
   */
  public String sizeValue;
  /**
   * Written as the text true or false, and only when autoAdjust is set.
   */
  public boolean autoAdjustValue;
  /**
   * Decides whether the autoAdjust attribute appears at all; sz is always written.
   */
  public boolean autoAdjust;
  public boolean modified;
  private boolean enabled = false;

  @Override
  public final void unbind() throws IOException
  {
    if (!pending)
      { return; }
    pending = false;
    // Cursor saved by sendEvent, so unbind needs sendEvent to have run first.
    XmlCursor xt = state;
    ElementInfo ei = xt.levels[ xt.elementLevel ].element;
    ElementInfo elem = xt.levels[ xt.elementLevel ].element;
    xt.protectBuffer( ei.buf );
    writeAttributes( xt, elem, ei );
  }

  @Override
  public boolean isModified() { return modified; }
  
  @Override
  public final void write( TransformLookup lk, NamespaceResolver nr, XmlNamespace ns,
                           String localName, ElementInfo ei ) throws IOException
  {
    // Same layout as the other handlers: the name at offset 0, then the prefix unless the
    // namespace is the default one.
    ei.reset();
    ei.elementOffset = 0;
    ei.buf.append( localName );
    ei.elementLength = ei.buf.length();
    ei.elementNamespace = ns;
    if (ei.elementNamespace == ei.defaultNamespace)
      { ei.prefixLength = 0; }
    else
      {
        String prefix = ei.mapNamespace( ei.elementNamespace, nr);
        ei.prefixOffset = ei.buf.length();
        ei.buf.append( prefix);
        ei.prefixLength = ei.buf.length() - ei.prefixOffset;
      }
    writeAttributes( lk, nr, ei );
  }
  
  public final void writeAttributes( TransformLookup lk, NamespaceResolver nr, ElementInfo ei ) throws IOException
  {
    ei.modified = true;
    net.solbero.core.xml.ElementInfo.AttributeInfo ai = null;
    // The list is rebuilt from slot 0; slots are reused and allocated only while still empty.
    ei.attributeCount = 0;
    // Write attribute: sz
    if ( ei.attributes[ ei.attributeCount ] == null)
      { ei.attributes[ ei.attributeCount ] = ei.newAttribute(); }
    ai = ei.attributes[ ei.attributeCount++ ];
    ai.kind = 0;
    StringBuffer buf = ei.buf;
    // write adds value
    ai.valueOffset = buf.length();
    if (sizeValue != null)
      { buf.append( sizeValue); }
    ai.valueLength = buf.length() - ai.valueOffset;
    // Finally we write name
    ai.nameOffset = buf.length();
    buf.append( "sz");
    ai.nameLength = buf.length() - ai.nameOffset;
    // no namespace prefix
    ai.prefixLength = 0;
    // Unprefixed attributes are given the unknown namespace rather than the element's.
    ai.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
    if (autoAdjust)
      {        // Write attribute: autoAdjust
        if ( ei.attributes[ ei.attributeCount ] == null)
          { ei.attributes[ ei.attributeCount ] = ei.newAttribute(); }
        // This takes slot 1, because sz has already raised attributeCount to 1.
        ai = ei.attributes[ ei.attributeCount++ ];
        ai.kind = 0;
        StringBuffer buf2 = ei.buf;
        // write adds value
        ai.valueOffset = buf2.length();
        // A boolean appends as "true" or "false", so valueLength is 4 or 5.
        buf2.append( this.autoAdjustValue );
        ai.valueLength = buf2.length() - ai.valueOffset;
        // Finally we write name
        ai.nameOffset = buf2.length();
        buf2.append( "autoAdjust");
        ai.nameLength = buf2.length() - ai.nameOffset;
        // no namespace prefix
        ai.prefixLength = 0;
        ai.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
      }
  }

  @Override
  public void setVariables( XmlCursor xt) throws IOException {}
  @Override
  public final Object clone()
  {
    try {
      FontScaleHandler fsh = (FontScaleHandler) super.clone();
      fsh.state = null;
      return fsh;
    }
    catch (CloneNotSupportedException e) { throw new Error("Can't happen???"); }
  }
  @Override
  public final void sendEvent( XmlCursor xt) throws IOException
  {
    state = xt;
    ParseState ps = xt.levels[ xt.elementLevel ];
    ElementEventListener eel = xt.getEventHandler( net.solbero.core.xml.XmlNamespace.openxml_presentation);
    if (eel != null)
      {
        ((PresentationHandler) eel).handleNormalViewPortionHandler( ps.elementId, ps.element, this );
        // Recorded on the level only when a listener exists.
        ps.namespaceHandler = eel;
      }
    else
      // optimize if handler does not implement namespace
      { xt.eventHandler.startElement( ps.element); }
  }
  @Override
  public final void sendEndEvent( XmlCursor xt) throws IOException
  {
    ParseState ps = xt.levels[ xt.elementLevel ];
    ElementEventListener eel = xt.getEventHandler( XmlNamespace.openxml_presentation);
    if (eel != null)
      { ((PresentationHandler) eel).endNormalViewPortionHandler( ps.elementId, ps.element ); }
    else
      // optimize if handler does not implement namespace
      { xt.eventHandler.endElement( ps.element); }
  }
  public XmlCursor state;
  @Override
  public boolean resolveRef( XmlCursor xt, int vi, net.solbero.core.xml.StreamState endState ) throws IOException
  {
    XmlCursor current = state;
    boolean modified = false;
    state = current;
    // Ignores its arguments, makes the cursor saved by sendEvent active and returns false.
    state.makeActive();
    return modified;
  }
  
  @Override
  public final int moveNextChild( XmlCursor xt) throws IOException
  {
      if ( xt.levels[ xt.elementLevel - 1 ].element.elementEmpty) { return 0; }
      // No children are read: past level 2 the element end is consumed, and 0 is always returned.
      if ( xt.elementLevel > 2)
         { xt.readElementEnd(false); }
    return 0;
  }
}
