/*
 * Drives an element whose content is a run of string-typed children of kind 2171. moveNextChild
 * hands each accepted child to setupElement with the cursor's xsdTransform.ST_XSD_string handler.
 * There are no attributes: write lays out the name and prefix, and writeAttributes only resets the
 * attribute list. sendEvent stores the cursor and forwards to the presentation listener's
 * string-element handler when one exists; unbind uses that stored cursor while pending is set.
 */
package net.solbero.transform.xsd.openxml.presentation;

import java.io.IOException;

import net.solbero.core.xml.XmlCursor;

// Handler for an element holding a sequence of xsd:string children
public final class StringElementHandler
  implements Cloneable, net.solbero.core.xml.CursorState
{
  final MsooxPresentationTransform transform;

  public StringElementHandler( MsooxPresentationTransform xform)
  {
    transform = xform;
  }

  public StringElementHandler( ) { transform = null;  }

  /**
   * Cleared by readData and unbind; unbind rewrites the element only while it is true.
   */
  public boolean pending;
  @Override
  public final void readData(net.solbero.core.xml.XmlCursor xt) throws IOException
  {
    pending = false;
    
  }
  
  public boolean modified;
  private boolean enabled = false;

  @Override
  public final void unbind() throws IOException
  {
    if (!pending)
      { return; }
    pending = false;
    // Cursor saved by sendEvent; unbind before any sendEvent has no cursor to use.
    net.solbero.core.xml.XmlCursor xt = state;
    net.solbero.core.xml.ElementInfo ei = xt.levels[ xt.elementLevel ].element;
    net.solbero.core.xml.ElementInfo elem = xt.levels[ xt.elementLevel ].element;
    xt.protectBuffer( ei.buf );
    writeAttributes( xt, elem, ei );
  }

  @Override
  public boolean isModified() { return modified; }
  
  @Override
  public final void write( net.solbero.core.xml.TransformLookup lk, net.solbero.core.xml.NamespaceResolver nr, net.solbero.core.xml.XmlNamespace ns,
                           String localName, net.solbero.core.xml.ElementInfo ei ) throws IOException
  {
    // The name starts at offset 0 and the prefix follows; e.g. a 3-character name with prefix "p"
    // gives prefixOffset 3 and prefixLength 1.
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
  
  public final void writeAttributes( net.solbero.core.xml.TransformLookup lk, net.solbero.core.xml.NamespaceResolver nr, net.solbero.core.xml.ElementInfo ei ) throws IOException
  {
    ei.modified = true;
    // Nothing is written beyond an empty attribute list.
    ei.attributeCount = 0;
  }

  @Override
  public void setVariables( net.solbero.core.xml.XmlCursor xt) throws IOException {}
  @Override
  public final Object clone()
  {
    try {
      StringElementHandler seh = (StringElementHandler) super.clone();
      // The clone starts without a cursor and gets one again from its own sendEvent.
      seh.state = null;
      return seh;
    }
    catch (CloneNotSupportedException e) { throw new Error("Can't happen???"); }
  }
  @Override
  public final void sendEvent( net.solbero.core.xml.XmlCursor xt) throws IOException
  {
    state = xt;
    net.solbero.core.xml.ParseState ps = xt.levels[ xt.elementLevel ];
    net.solbero.core.xml.ElementEventListener eel = xt.getEventHandler( net.solbero.core.xml.XmlNamespace.openxml_presentation);
    if (eel != null)
      {
        ((PresentationHandler) eel).handleStringElementHandler( ps.elementId, ps.element, this );
        // Recorded on the level only on this path, not in the fallback path.
        ps.namespaceHandler = eel;
      }
    else
      // optimize if handler does not implement namespace
      { xt.eventHandler.startElement( ps.element); }
  }
  @Override
  public final void sendEndEvent( XmlCursor xt) throws IOException
  {
    net.solbero.core.xml.ParseState ps = xt.levels[ xt.elementLevel ];
    net.solbero.core.xml.ElementEventListener eel = xt.getEventHandler( net.solbero.core.xml.XmlNamespace.openxml_presentation);
    if (eel != null)
      { ((PresentationHandler) eel).endStringElementHandler( ps.elementId, ps.element ); }
    else
      // optimize if handler does not implement namespace
      { xt.eventHandler.endElement( ps.element); }
  }
  public net.solbero.core.xml.XmlCursor state;
  @Override
  public boolean resolveRef( net.solbero.core.xml.XmlCursor xt, int vi, net.solbero.core.xml.StreamState endState ) throws IOException
  {
    net.solbero.core.xml.XmlCursor current = state;
    boolean modified = false;
    state = current;
    // Arguments are unused; the saved cursor is reactivated and false is returned.
    state.makeActive();
    return modified;
  }
  
  @Override
  public final int moveNextChild( net.solbero.core.xml.XmlCursor xt) throws IOException
  {
      // state 5 accepts repeated string children until another element appears
    int kindOfChildElement = -1;
    final net.solbero.core.xml.ParseState ps;
    ps = xt.levels[ xt.elementLevel ];
    // An empty parent has no children, so nothing is read and 0 is returned.
    if ( xt.levels[ xt.elementLevel - 1 ].element.elementEmpty) { return 0; }
    
    // A null result ends with 0; the three numbers are passed unchanged to each invalidElement
    // call.
    net.solbero.core.xml.ElementInfo ei = xt.readElementWithMC( transform, false, 16619, 16620, 16621);

    if (ei == null) { return 0; }
    ps.inPreorder = false;
    // Runs until setupElement returns 0 or more or an explicit return of 0 is reached; each
    // rejection replaces ei and goes round again in the same state.
    while ( kindOfChildElement < 0) {
      switch (ps.elementState) {
      case 0:
        if ( ei != net.solbero.core.xml.ElementInfo.NOELEMENT) {
          // State 0 accepts nothing: elements are rejected until NOELEMENT, which returns 0.
          ei = xt.invalidElement( ei, 16619, 16620, 16621 );
          ;
          break;
        } else
          { return 0; }
      case 1:
        ps.recoveryState = 2;
        ps.recoveryIndex = 0;
          // falls through
      case 2:
      case 3:
        // States 2 and 3 both start the run: the parent's index is parked in saveCount2 and
        // children are counted from 0.
        ps.saveCount2 = ps.elementIndex;
        ps.elementIndex = 0;
        ps.elementState = 5;
        break;
      case 4:
        // The next call after an accepted child counts it here and tests the following element in
        // state 5.
        ps.elementIndex ++;
          // falls through
      case 5:
        // Once at least one string child has been taken, any other element restores the parent's
        // index and goes to state 0, where the end returns 0 and anything else is rejected.
        if ((ps.elementIndex >= 1) && ( ei.elementKind != 2171 )) {
          ps.elementIndex = ps.saveCount2;
          ps.elementState = 0;
          break;
        }
        // Reaching the end before the first string child is logged and flagged as invalid XML, so
        // at least one child is expected.
        if ( ei == net.solbero.core.xml.ElementInfo.NOELEMENT) {
          if ( xt.hasLogger())
            { xt.getLogger().logWarning("The element '" + xt.getFullPath() + "' ended invalidly");  }
          if ( xt.hasScrubContext())
            { xt.getScrubContext().hasInvalidXML = true; }
          ps.elementState = 0;
          break;
        }
        if ( ei.elementKind != 2171) {
          ei = xt.invalidElement( ei, 16619, 16620, 16621 );
          break;
        }
        // Unqualified children are rejected even when their kind matches.
        if ( !ei.qualified ) {
          ei = xt.invalidElement( ei, 16619, 16620, 16621 );
          break;
        }
        // State 4 makes the following call count this child before checking the next one.
        ps.elementState = 4;
        // Create and read primitive simple content
        kindOfChildElement = xt.setupElement( 2171, xt.xsdTransform.ST_XSD_string );
        break;
      default:
        // An unknown state resets to 0, which ends the loop or rejects the element on the next
        // pass.
        xt.levels[ xt.elementLevel ].elementState = 0;
        break;
      }
    }
    return kindOfChildElement;
  }
}
