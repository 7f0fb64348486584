/*
 * Walks the children of a presentation element that may hold, in a fixed order, an HTML-publish,
 * web, print and show properties child, a color MRU list typed by the DrawingML CT_ColorMRU type,
 * and an extension list, each optional. moveNextChild is a state machine kept in the cursor's
 * ParseState.elementState: each state from 3 to 8 accepts one child kind or skips to the next
 * state, and state 0 accepts only the element's end. sendEvent saves the cursor in context and
 * hands this handler to a presentation listener if one is registered, and unbind and resolveRef
 * later use that saved cursor. write and unbind rebuild the element's name, prefix and attribute
 * data in its ElementInfo buffer.
 */
package net.solbero.transform.xsd.openxml.presentation;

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
import net.solbero.core.xml.ElementInfo.AttributeInfo;

public final class ColorMruListHandler implements Cloneable, CursorState
{
	/**
	 * Cleared by readData and by unbind; unbind rewrites the element only while this is true.
	 */
	public boolean pending;
	public boolean modified;
	private boolean started = false;
	/**
	 * The cursor saved by sendEvent; unbind and resolveRef read it, so they need sendEvent to have
	 * run first, and clone sets it to null in the copy.
	 */
	public XmlCursor context;

	final MsooxPresentationTransform transform; // hold reference to encapsulating transform.
  public ColorMruListHandler(final MsooxPresentationTransform transform){this.transform = transform;}
  /**
   * Leaves transform null, while moveNextChild reads child types from transform, so parsing needs
   * the other constructor.
   */
  public ColorMruListHandler(){this.transform = null;}

	/**
	 * Reads no data from the cursor; it only clears the pending flag.
	 */
	public final void readData (final XmlCursor cursor) throws IOException
	{
		pending = false;
	}	
	
  public boolean isModified(){return modified;}


  public final void unbind()
    throws IOException
  {
    // pending is cleared before the rewrite, so a second call does nothing.
    if (!pending) return;
    pending = false;
    XmlCursor cursor = context;
    // copy and ei name the same ElementInfo at the cursor's current level, so the element is
    // rebuilt in place from its own buffer.
    ElementInfo copy = cursor.levels[ cursor.elementLevel ].element;
    ElementInfo ei = cursor.levels[ cursor.elementLevel ].element;
    // The element's buffer is protected through the cursor before prepareElement changes it.
    cursor.protectBuffer( copy.buf );
    prepareElement( cursor, ei, copy);
  }


	public final void write(TransformLookup tl, NamespaceResolver resolver, XmlNamespace ns, String name, ElementInfo ei)
    throws IOException
  {
    // The element is rebuilt from empty: the local name goes at offset 0 and any prefix is
    // appended after it in the same buffer. For the name "foo" with prefix "p", elementOffset is
    // 0, elementLength is 3, prefixOffset is 3 and prefixLength is 1.
    ei.reset(); 
    ei.elementOffset = 0; 
    ei.buf.append(name); 
    ei.elementLength = ei.buf.length();
    ei.elementNamespace = ns; 
    // Namespaces are compared by reference; an element in the default namespace gets no prefix, so
    // prefixLength is 0.
    if ( ei.elementNamespace == ei.defaultNamespace )
      ei.prefixLength = 0;
    else { 
      String prefix = ei.mapNamespace(ei.elementNamespace, resolver); 
      ei.prefixOffset = ei.buf.length();
      ei.buf.append(prefix);
      ei.prefixLength = ei.buf.length() - ei.prefixOffset;
    }
    prepareElement( tl, resolver, ei);
  }


  /**
   * Marks the element modified and sets its attribute count to 0, so the rebuilt element carries
   * no attributes.
   */
  public final void prepareElement(TransformLookup tl, NamespaceResolver resolver, ElementInfo ei)
    throws IOException
  {
    ei.modified = true;
    AttributeInfo ai;
    ei.attributeCount = 0;
  }

	public final Object clone()
  {
    // Shallow copy: the transform reference and flags are shared or copied, but context is set to
    // null so the copy is not bound to this cursor until its own sendEvent.
    try { ColorMruListHandler newValue = (ColorMruListHandler) super.clone(); newValue.context = null; return newValue; }
    catch( CloneNotSupportedException e ) { throw new Error( "Can't happen???" ); }
  }
  public void setVariables(XmlCursor cursor) throws IOException{}

  public final void sendEvent(XmlCursor cursor)
    throws IOException
  {
    // The cursor is saved here so that unbind and resolveRef can reach the current element later.
    context = cursor;
    ParseState ps = cursor.levels[ cursor.elementLevel ];
    // With a presentation listener, the listener gets this handler object along with the element,
    // and is stored as the level's namespaceHandler; without one, a plain startElement is sent.
    ElementEventListener el = cursor.getEventHandler( XmlNamespace.openxml_presentation );
    if ( el != null )
    {
      ((PresentationHandler)el).handleExtensionRelation( ps.elementId, ps.element, this );
      ps.namespaceHandler = el;
    }
    else cursor.eventHandler.startElement( ps.element );
    return;
  }

  public final void sendEndEvent(XmlCursor cursor)
    throws IOException
  {
    ParseState ps = cursor.levels[ cursor.elementLevel ];
    ElementEventListener el = cursor.getEventHandler( XmlNamespace.openxml_presentation );
    // Mirrors sendEvent: the end goes to the presentation listener if one is registered, otherwise
    // to the cursor's generic handler.
    if ( el != null ) ((PresentationHandler)el).endColorMruListHandler( ps.elementId, ps.element );
    else cursor.eventHandler.endElement( ps.element );
    return;
  }

  public boolean resolveRef(XmlCursor cursor, int type,StreamState ss)
    throws IOException
  {
    context = context;
    // Makes the cursor saved by sendEvent active again and always reports false.
    context.makeActive();
    return false;
  }


  /**
   *	Interpret xml data structure.
   */
  @SuppressWarnings ("fallthrough")
  public final int moveNextChild (XmlCursor cursor)
    throws IOException
  {
    // A negative childId means no child has been accepted yet; the loop keeps going until a state
    // sets it to the new child's id or to 0 for the element's end.
    int childId = -1;
    ParseState ps = cursor.levels[ cursor.elementLevel ];

    ParseState parent = cursor.levels[ cursor.elementLevel - 1 ];

    ElementInfo current;

    // An empty parent element has no children, so 0 is returned without reading.
    if ( parent.element.elementEmpty ) return 0;

    current = cursor.readElementWithMC(transform, false, 16619, 16620, 16621);

    // A null read also ends the walk with 0.
    if ( current == null ) return 0;
    ps.inPreorder = false;

    while ( childId < 0 )
    {
      switch ( ps.elementState )
      {
        // Any element here is sent to invalidElement, which supplies the next element to check;
        // only the end marker gives childId 0.
        case 0: // only the end of the element may follow
          if ( current != ElementInfo.NOELEMENT ) { current = cursor.invalidElement(current, 16619, 16620, 16621); break; }
          else
            childId = 0;
          break;
        // Recovery sets the recovery fields and then re-enters the sequence at its first optional
        // child.
        case 1: // recovering
          ps.recoveryState = 2;
          ps.recoveryIndex = 0;

          // fall through

        case 2:
        case 3: // optional child 2452
          // A mismatch is not an error: the child is optional, so the state moves on and the same
          // element is checked by the next state. Starting in state 3 with kind 2454, states 3 and
          // 4 skip and state 5 accepts it, setting state 6.
          if ( current.elementKind != 2452 )
          {
            ps.elementIndex = ps.saveCount2;
            ps.elementState = 4; 
            break;
          }
          // The element ended where a child was expected: a warning is logged, the scrub context
          // is marked invalid, and state 0 then turns the end marker into childId 0.
          if ( current == ElementInfo.NOELEMENT )
          {
            if ( cursor.hasLogger() ) cursor.getLogger().logWarning( "The element '" + cursor.getFullPath() + "' ended invalidly");
            if ( cursor.hasScrubContext() ) cursor.getScrubContext().hasInvalidXML = true;
            ps.elementState = 0;
            break;
          }
         
          if (current.elementKind != 2452)
          {
            current = cursor.invalidElement(current, 16619, 16620, 16621); break;
          }

          // An unqualified element of the right kind is still passed to invalidElement.
          if (!current.qualified)
          {
            current = cursor.invalidElement(current, 16619, 16620, 16621); break;
          }
          // The state advances before setupElement, so the next call starts with the following
          // child.
          ps.elementState = 4;
          childId = cursor.setupElement( 2452, transform.htmlPublishProperties );
          break;

        case 4: // optional child 2453
          if ( current.elementKind != 2453 )
          {
            ps.elementIndex = ps.saveCount2;
            ps.elementState = 5; 
            break;
          }
          if ( current == ElementInfo.NOELEMENT )
          {
            if ( cursor.hasLogger() ) cursor.getLogger().logWarning( "The element '" + cursor.getFullPath() + "' ended invalidly");
            if ( cursor.hasScrubContext() ) cursor.getScrubContext().hasInvalidXML = true;
            ps.elementState = 0;
            break;
          }
         
          if (current.elementKind != 2453)
          {
            current = cursor.invalidElement(current, 16619, 16620, 16621); break;
          }

          if (!current.qualified)
          {
            current = cursor.invalidElement(current, 16619, 16620, 16621); break;
          }
          ps.elementState = 5;
          childId = cursor.setupElement( 2453, transform.webProperties );
          break;

        case 5: // optional child 2454
          if ( current.elementKind != 2454 )
          {
            ps.elementIndex = ps.saveCount2;
            ps.elementState = 6; 
            break;
          }
          if ( current == ElementInfo.NOELEMENT )
          {
            if ( cursor.hasLogger() ) cursor.getLogger().logWarning( "The element '" + cursor.getFullPath() + "' ended invalidly");
            if ( cursor.hasScrubContext() ) cursor.getScrubContext().hasInvalidXML = true;
            ps.elementState = 0;
            break;
          }
         
          if (current.elementKind != 2454)
          {
            current = cursor.invalidElement(current, 16619, 16620, 16621); break;
          }

          if (!current.qualified)
          {
            current = cursor.invalidElement(current, 16619, 16620, 16621); break;
          }
          ps.elementState = 6;
          childId = cursor.setupElement( 2454, transform.printProperties );
          break;

        case 6: // optional child 2455
          if ( current.elementKind != 2455 )
          {
            ps.elementIndex = ps.saveCount2;
            ps.elementState = 7; 
            break;
          }
          if ( current == ElementInfo.NOELEMENT )
          {
            if ( cursor.hasLogger() ) cursor.getLogger().logWarning( "The element '" + cursor.getFullPath() + "' ended invalidly");
            if ( cursor.hasScrubContext() ) cursor.getScrubContext().hasInvalidXML = true;
            ps.elementState = 0;
            break;
          }
         
          if (current.elementKind != 2455)
          {
            current = cursor.invalidElement(current, 16619, 16620, 16621); break;
          }

          if (!current.qualified)
          {
            current = cursor.invalidElement(current, 16619, 16620, 16621); break;
          }
          ps.elementState = 7;
          childId = cursor.setupElement( 2455, transform.showProperties );
          break;

        case 7: // optional child 2456, typed by the drawingml CT_ColorMRU
          if ( current.elementKind != 2456 )
          {
            ps.elementIndex = ps.saveCount2;
            ps.elementState = 8; 
            break;
          }
          if ( current == ElementInfo.NOELEMENT )
          {
            if ( cursor.hasLogger() ) cursor.getLogger().logWarning( "The element '" + cursor.getFullPath() + "' ended invalidly");
            if ( cursor.hasScrubContext() ) cursor.getScrubContext().hasInvalidXML = true;
            ps.elementState = 0;
            break;
          }
         
          if (current.elementKind != 2456)
          {
            current = cursor.invalidElement(current, 16619, 16620, 16621); break;
          }

          if (!current.qualified)
          {
            current = cursor.invalidElement(current, 16619, 16620, 16621); break;
          }
          ps.elementState = 8;
          // The CT_ColorMRU type is looked up once through the cursor by namespace and type name,
          // then cached on the shared transform for later elements.
          if (transform.colorMruType == null)
            transform.colorMruType = cursor.getForeignType("http://schemas.openxmlformats.org/drawingml/2006/main", "CT_ColorMRU");
          childId = cursor.setupElement( 2456, transform.colorMruType );
          break;

        case 8: // optional last child 2044
          // The extension list is the last possible child, so a mismatch here goes straight to
          // state 0, where only the end is accepted.
          if ( current.elementKind != 2044 )
          {
            ps.elementIndex = ps.saveCount2;
            ps.elementState = 0;
            break;
          }
          if ( current == ElementInfo.NOELEMENT )
          {
            if ( cursor.hasLogger() ) cursor.getLogger().logWarning( "The element '" + cursor.getFullPath() + "' ended invalidly");
            if ( cursor.hasScrubContext() ) cursor.getScrubContext().hasInvalidXML = true;
            ps.elementState = 0;
            break;
          }
         
          if (current.elementKind != 2044)
          {
            current = cursor.invalidElement(current, 16619, 16620, 16621); break;
          }

          if (!current.qualified)
          {
            current = cursor.invalidElement(current, 16619, 16620, 16621); break;
          }
          ps.elementState = 0;
          childId = cursor.setupElement( 2044, transform.extensionList );
          break;

        // Any unknown state is reset to 0 and the loop runs again, so the current element is then
        // handled as in state 0.
        default:
          // This must be an internal logic error, since we're being asked
          // to parse something after an element has been exited.
          // Attempt to reset to re-parse in default state:
          cursor.levels[ cursor.elementLevel ].elementState = 0;
          break;
      }
    }
    return childId;
  }
}
