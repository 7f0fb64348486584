/*
 * Walks the children of a presentation element that has optional type and backwards attributes and
 * holds one child from a choice of two: an interval given as a time or as a percentage.
 * moveNextChild keeps its position in ParseState.elementState, uses stateForElement to pick the
 * branch from the element kind, and then accepts exactly one child before allowing only the end.
 * sendEvent saves the cursor in context and hands this handler to a presentation listener if there
 * is one. write and unbind rebuild the element in its ElementInfo buffer, and writeAttributes
 * emits the attributes whose has-flags are set.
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

public final class TypeBackwardsHandler implements Cloneable, CursorState
{
	public boolean pending;
	public boolean modified;
	private boolean started = false;
	/**
	 * Enumeration value of the type attribute; it is written only when hasType is true.
	 */
	public int typeValue;
	public boolean hasType;
	/**
	 * Value of the backwards attribute; it is written only when hasBackwards is true.
	 */
	public boolean backwardsValue;
	public boolean hasBackwards;
	public XmlCursor context;

	final MsooxPresentationTransform transform; // hold reference to encapsulating transform.
  public TypeBackwardsHandler(final MsooxPresentationTransform transform){this.transform = transform;}
  public TypeBackwardsHandler(){this.transform = null;}

	public final void readData (final XmlCursor cursor) throws IOException
	{
		pending = false;
	}	
	
  public boolean isModified(){return modified;}


  public final void unbind()
    throws IOException
  {
    // Rewrites the current element through writeAttributes only while pending is true, protecting
    // its buffer first; copy and ei are the same object.
    if (!pending) return;
    pending = false;
    XmlCursor cursor = context;
    ElementInfo copy = cursor.levels[ cursor.elementLevel ].element;
    ElementInfo ei = cursor.levels[ cursor.elementLevel ].element;
    cursor.protectBuffer( copy.buf );
    writeAttributes( cursor, ei, copy);
  }


	/**
	 * The name is written at offset 0 and any non-default prefix is appended after it;
	 * writeAttributes then appends attribute text to the same buffer.
	 */
	public final void write(TransformLookup tl, NamespaceResolver resolver, XmlNamespace ns, String name, ElementInfo ei)
    throws IOException
  {
    ei.reset(); 
    ei.elementOffset = 0; 
    ei.buf.append(name); 
    ei.elementLength = ei.buf.length();
    ei.elementNamespace = ns; 
    if ( ei.elementNamespace == ei.defaultNamespace )
      ei.prefixLength = 0;
    else { 
      String prefix = ei.mapNamespace(ei.elementNamespace, resolver); 
      ei.prefixOffset = ei.buf.length();
      ei.buf.append(prefix);
      ei.prefixLength = ei.buf.length() - ei.prefixOffset;
    }
    writeAttributes( tl, resolver, ei);
  }


  public final void writeAttributes(TransformLookup tl, NamespaceResolver resolver, ElementInfo ei)
    throws IOException
  {
    ei.modified = true;
    AttributeInfo ai;
    // Attribute slots are refilled from index 0: existing AttributeInfo objects are reused and new
    // ones are made only for empty slots. With both flags set, type takes slot 0 and backwards
    // takes slot 1.
    ei.attributeCount = 0;
    if (hasType)
    {
      if(ei.attributes[ei.attributeCount] == null)
      {
        ei.attributes[ei.attributeCount] = ei.newAttribute();
      }
      ai = ei.attributes[ei.attributeCount];
      ei.attributeCount++;
      ai.kind = 0;
      StringBuffer buf = ei.buf;
      // Each attribute's value is appended before its name. The type value comes from
      // stIterateType mapping typeValue back to its text.
      ai.valueOffset = buf.length();
      transform.stIterateType.unmapEnumeration(buf, typeValue);
      ai.valueLength = buf.length() - ai.valueOffset;
      ai.nameOffset = buf.length();
      buf.append("type");
      ai.nameLength = buf.length() - ai.nameOffset;
      ai.prefixLength = 0;
      ai.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
    }
    if (hasBackwards)
    {
      if(ei.attributes[ei.attributeCount] == null)
      {
        ei.attributes[ei.attributeCount] = ei.newAttribute();
      }
      ai = ei.attributes[ei.attributeCount];
      ei.attributeCount++;
      ai.kind = 0;
      StringBuffer buf = ei.buf;
      ai.valueOffset = buf.length();
      // StringBuffer.append(boolean) writes "true" or "false"; for true, valueLength is 4, and the
      // name that follows gives nameLength 9.
      buf.append(backwardsValue);
      ai.valueLength = buf.length() - ai.valueOffset;
      ai.nameOffset = buf.length();
      buf.append("backwards");
      ai.nameLength = buf.length() - ai.nameOffset;
      ai.prefixLength = 0;
      // Both attributes are written without a prefix and with the unknown namespace.
      ai.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
    }
  }

	public final Object clone()
  {
    // The copy shares the transform and keeps the attribute fields, but has no cursor until its
    // own sendEvent.
    try { TypeBackwardsHandler newValue = (TypeBackwardsHandler) super.clone(); newValue.context = null; return newValue; }
    catch( CloneNotSupportedException e ) { throw new Error( "Can't happen???" ); }
  }
  public void setVariables(XmlCursor cursor) throws IOException{}

  public final void sendEvent(XmlCursor cursor)
    throws IOException
  {
    context = cursor;
    ParseState ps = cursor.levels[ cursor.elementLevel ];
    ElementEventListener el = cursor.getEventHandler( XmlNamespace.openxml_presentation );
    if ( el != null )
    {
      ((PresentationHandler)el).handleTypeBackwardsHandler( ps.elementId, ps.element, this );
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
    if ( el != null ) ((PresentationHandler)el).endTypeBackwardsHandler( ps.elementId, ps.element );
    else cursor.eventHandler.endElement( ps.element );
    return;
  }

  public boolean resolveRef(XmlCursor cursor, int type,StreamState ss)
    throws IOException
  {
    context = context;
    // Reactivates the cursor saved by sendEvent; it always returns false.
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
    int childId = -1;
    ParseState ps = cursor.levels[ cursor.elementLevel ];

    ParseState parent = cursor.levels[ cursor.elementLevel - 1 ];

    ElementInfo current;

    // No children can follow an empty parent element; a null read also returns 0.
    if ( parent.element.elementEmpty ) return 0;

    current = cursor.readElementWithMC(transform, false, 16619, 16620, 16621);

    if ( current == null ) return 0;
    ps.inPreorder = false;

    while ( childId < 0 )
    {
      switch ( ps.elementState )
      {
        case 0: // only the end of the element may follow
          // Once the branch child has been accepted, only the element's end is valid; any other
          // element is replaced through invalidElement until the end gives childId 0.
          if ( current != ElementInfo.NOELEMENT ) { current = cursor.invalidElement(current, 16619, 16620, 16621); break; }
          else
            childId = 0;
          break;
        case 1: // recovering
          ps.recoveryState = 2;
          ps.recoveryIndex = 0;

          // fall through

        case 2: // pick the choice branch from the current element
          // The current element picks the branch: kind 2053 goes to state 3 and kind 2054 to state
          // 4. Any other kind goes to state 0, where the end marker returns 0 and any other
          // element is passed to invalidElement.
          ps.elementState = stateForElement( cursor, current );
          break;

        case 3: // choice branch 2053

          // The element ended where its branch child was expected: a warning is logged, the scrub
          // context is marked invalid, and state 0 then returns 0.
          if ( current == ElementInfo.NOELEMENT )
          {
            if ( cursor.hasLogger() ) cursor.getLogger().logWarning( "The element '" + cursor.getFullPath() + "' ended invalidly");
            if ( cursor.hasScrubContext() ) cursor.getScrubContext().hasInvalidXML = true;
            ps.elementState = 0;
            break;
          }
         
          if (current.elementKind != 2053)
          {
            current = cursor.invalidElement(current, 16619, 16620, 16621); break;
          }

          if (!current.qualified)
          {
            current = cursor.invalidElement(current, 16619, 16620, 16621); break;
          }
          // The state is set to 0 before setupElement, so only the end may follow this single
          // child.
          ps.elementState = 0;
          childId = cursor.setupElement( 2053, transform.iterateIntervalTime );
          break;

        case 4: // choice branch 2054

          if ( current == ElementInfo.NOELEMENT )
          {
            if ( cursor.hasLogger() ) cursor.getLogger().logWarning( "The element '" + cursor.getFullPath() + "' ended invalidly");
            if ( cursor.hasScrubContext() ) cursor.getScrubContext().hasInvalidXML = true;
            ps.elementState = 0;
            break;
          }
         
          if (current.elementKind != 2054)
          {
            current = cursor.invalidElement(current, 16619, 16620, 16621); break;
          }

          if (!current.qualified)
          {
            current = cursor.invalidElement(current, 16619, 16620, 16621); break;
          }
          ps.elementState = 0;
          childId = cursor.setupElement( 2054, transform.iterateIntervalPercentage );
          break;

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




  /**
   * Maps an element kind to the state for its choice branch; state 0 is the fallback for anything
   * else.
   */
  private int stateForElement (XmlCursor cursor, ElementInfo current )
    throws IOException
  {

    switch( current.elementKind )
    {
      case 2053:
        return 3;
      case 2054:
        return 4;
      default:
        return 0; // recover...
    }
  } // stateForElement 
}
