/*
 * Drives one element whose children may be any mix of four child kinds. moveNextChild steps a
 * per-level state machine and passes each accepted child to setupElement with a handler taken from
 * the transform. sendEvent saves the cursor in state and hands the start to the presentation
 * listener registered for the namespace, or to the generic event handler when there is none;
 * sendEndEvent does the same for the end. write lays out the name and prefix in the element buffer
 * and writes no attributes. unbind repeats the attribute step only while pending is set and uses
 * the cursor saved by sendEvent, so sendEvent must run first.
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

public final class ElementChoiceHandler
  implements Cloneable, CursorState
{
  /**
   * Source of the child handlers passed to setupElement and of the lookup given to
   * readElementWithMC; the no-argument constructor leaves it null.
   */
  final MsooxPresentationTransform transform;

  public ElementChoiceHandler( MsooxPresentationTransform xform)
  {
    transform = xform;
  }

  public ElementChoiceHandler( ) { transform = null;  }

  /**
   * Cleared by readData and unbind; unbind does nothing unless it is true.
   */
  public boolean pending;
  @Override
  public final void readData(XmlCursor xt) throws IOException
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
    // Cursor saved by the last sendEvent, since unbind takes no cursor argument of its own.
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
    // Name and prefix share one buffer from offset 0; e.g. a 6-character local name and prefix "p"
    // give elementLength 6, prefixOffset 6 and prefixLength 1.
    ei.reset();
    ei.elementOffset = 0;
    ei.buf.append( localName );
    ei.elementLength = ei.buf.length();
    ei.elementNamespace = ns;
    // Reference comparison: an element in the default namespace gets no prefix text.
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
    // No attributes are ever written, so this only marks the element changed and empties its
    // attribute list.
    ei.modified = true;
    ei.attributeCount = 0;
  }

  @Override
  public void setVariables( XmlCursor xt) throws IOException {}
  @Override
  public final Object clone()
  {
    try {
      ElementChoiceHandler ech = (ElementChoiceHandler) super.clone();
      // The copy is tied to no cursor until its own sendEvent runs.
      ech.state = null;
      return ech;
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
        ((PresentationHandler) eel).handleBuildListHandler( ps.elementId, ps.element, this );
        // The listener is recorded on the level only on this path; the fallback path leaves
        // namespaceHandler as it was.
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
      { ((PresentationHandler) eel).endBuildListHandler( ps.elementId, ps.element ); }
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
    // The arguments are not consulted; the cursor saved by sendEvent is made active and false is
    // returned.
    state.makeActive();
    return modified;
  }
  
  @Override
  public final int moveNextChild( XmlCursor xt) throws IOException
  {
      // state 4 picks the next child; states 5..8 each accept one of four child elements
    int kindOfChildElement = -1;
    final ParseState ps;
    ps = xt.levels[ xt.elementLevel ];
    // When the parent level's element is empty there are no children, so nothing is read.
    if ( xt.levels[ xt.elementLevel - 1 ].element.elementEmpty) { return 0; }
    
    // A null read ends child processing with 0; the same three numbers go to every invalidElement
    // call below.
    ElementInfo ei = xt.readElementWithMC( transform, false, 16619, 16620, 16621);

    if (ei == null) { return 0; }
    ps.inPreorder = false;
    // Steps that only move the state (states 1 to 4) or reject an element (invalidElement supplies
    // a new ei) go round again. Only a setupElement result of 0 or more leaves the loop, apart
    // from the explicit returns of 0.
    while ( kindOfChildElement < 0) {
      switch (ps.elementState) {
      case 0:
        if ( ei != ElementInfo.NOELEMENT) {
          // In state 0 nothing more is accepted: each element is rejected until NOELEMENT arrives
          // and 0 is returned.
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
        // The parent's index is parked in saveCount1 while children are counted from 0.
        ps.saveCount1 = ps.elementIndex;
        ps.elementIndex = 0;
        ps.elementState = 4;
        break;
      case 3:
        ps.elementIndex ++;
          // falls through
      case 4:
        // E.g. kind 2270 selects state 7; any unlisted kind selects 0, where the element is
        // rejected.
        ps.elementState = mapElementState( xt, ei );
        break;
      case 5:
        // The element ended where a child was expected. The warning is logged and invalid XML is
        // flagged when those facilities exist, and state 0 then returns 0 on the next pass.
        if ( ei == ElementInfo.NOELEMENT) {
          if ( xt.hasLogger())
            { xt.getLogger().logWarning("The element '" + xt.getFullPath() + "' ended invalidly");  }
          if ( xt.hasScrubContext())
            { xt.getScrubContext().hasInvalidXML = true; }
          ps.elementState = 0;
          break;
        }
        // Rechecked because a replacement ei from invalidElement comes back to this state without
        // passing through state 4.
        if ( ei.elementKind != 2268) {
          ei = xt.invalidElement( ei, 16619, 16620, 16621 );
          break;
        }
        if ( !ei.qualified ) {
          ei = xt.invalidElement( ei, 16619, 16620, 16621 );
          break;
        }
        // State 3 makes the next call count this child and choose again through state 4, so
        // children of the four kinds may follow in any order.
        ps.elementState = 3;
        kindOfChildElement = xt.setupElement( 2268, this.transform.buildParagraph );
        break;
      case 6:
        if ( ei == ElementInfo.NOELEMENT) {
          if ( xt.hasLogger())
            { xt.getLogger().logWarning("The element '" + xt.getFullPath() + "' ended invalidly");  }
          if ( xt.hasScrubContext())
            { xt.getScrubContext().hasInvalidXML = true; }
          ps.elementState = 0;
          break;
        }
        if ( ei.elementKind != 2269) {
          ei = xt.invalidElement( ei, 16619, 16620, 16621 );
          break;
        }
        if ( !ei.qualified ) {
          ei = xt.invalidElement( ei, 16619, 16620, 16621 );
          break;
        }
        ps.elementState = 3;
        kindOfChildElement = xt.setupElement( 2269, this.transform.buildDiagram );
        break;
      case 7:
        if ( ei == ElementInfo.NOELEMENT) {
          if ( xt.hasLogger())
            { xt.getLogger().logWarning("The element '" + xt.getFullPath() + "' ended invalidly");  }
          if ( xt.hasScrubContext())
            { xt.getScrubContext().hasInvalidXML = true; }
          ps.elementState = 0;
          break;
        }
        if ( ei.elementKind != 2270) {
          ei = xt.invalidElement( ei, 16619, 16620, 16621 );
          break;
        }
        if ( !ei.qualified ) {
          ei = xt.invalidElement( ei, 16619, 16620, 16621 );
          break;
        }
        ps.elementState = 3;
        kindOfChildElement = xt.setupElement( 2270, this.transform.oleBuildChart );
        break;
      case 8:
        if ( ei == ElementInfo.NOELEMENT) {
          if ( xt.hasLogger())
            { xt.getLogger().logWarning("The element '" + xt.getFullPath() + "' ended invalidly");  }
          if ( xt.hasScrubContext())
            { xt.getScrubContext().hasInvalidXML = true; }
          ps.elementState = 0;
          break;
        }
        if ( ei.elementKind != 2271) {
          ei = xt.invalidElement( ei, 16619, 16620, 16621 );
          break;
        }
        if ( !ei.qualified ) {
          ei = xt.invalidElement( ei, 16619, 16620, 16621 );
          break;
        }
        ps.elementState = 3;
        kindOfChildElement = xt.setupElement( 2271, this.transform.graphicalObjectBuild );
        break;
      default:
        // An unknown state falls back to 0, which ends the loop or rejects the element on the next
        // pass.
        xt.levels[ xt.elementLevel ].elementState = 0;
        break;
      }
    }
    return kindOfChildElement;
  }
  /**
   * Maps child kinds 2268 to 2271 to states 5 to 8; any other kind gives 0.
   */
  private final int mapElementState( XmlCursor xt, ElementInfo ei)
  {
    switch( ei.elementKind) {
    case 2268:        return 5;
    case 2269:        return 6;
    case 2270:        return 7;
    case 2271:        return 8;
    default: {        return 0; }
    }        
  }
}
