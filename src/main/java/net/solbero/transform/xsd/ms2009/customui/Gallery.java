/*
 * Builds and emits one gallery element of a custom-UI document and drives the parsing of its
 * children. Attribute state lives in paired public value/flag fields; writeAttributes serialises
 * the flagged ones into the element's shared text buffer, and write or unbind call it after the
 * element name is in place. sendEvent records the cursor in context, which unbind and resolveRef
 * later rely on, so sendEvent must run first. moveNextChild is a per-level state machine kept in
 * the cursor's ParseState; it accepts one child element per call and returns once a child is set
 * up or the children are done.
 */
package net.solbero.transform.xsd.ms2009.customui;

import java.io.IOException;
import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

/**
 * Implements CursorState so the cursor can call back into it for events, child reads and attribute
 * output.
 */
@SuppressWarnings("all")
public final class Gallery implements Cloneable, CursorState
{

  /**
   * Supplies the child element types and the itemSize enumeration; the no-argument constructor
   * leaves it null, so those paths need the other constructor.
   */
  final MS2009CustomUiTransform transform;

  public String idValue;

  public boolean hasId;

  public String idQValue;

  public boolean hasIdQ;

  public String tagValue;

  public boolean hasTag;

  public String labelValue;

  public boolean hasLabel;

  public String getLabelValue;

  public boolean hasGetLabel;

  /**
   * Holds an enumeration index rather than text; writeAttributes turns it back into text through
   * transform.itemSizeType.
   */
  public int itemSizeValue;

  public boolean hasItemSize;

  /**
   * Cleared by readData and by unbind; unbind does nothing while it is false.
   */
  public boolean pending;
  private boolean initialized = false;

  public Gallery(MS2009CustomUiTransform transform) {this.transform = transform;}

  public Gallery() {transform = null;}

  final public void readData(XmlCursor s) throws IOException
  {
    pending = false;
  }

  public boolean modified;

  public boolean isModified() {return modified;}

  public XmlCursor context;

  final public void unbind() throws IOException
  {
    // The flag is cleared before writing, so a second call without a new set does nothing.
    if (!pending) return; 
    pending = false;
    XmlCursor sx = context;
    ParseState ps = sx.levels[sx.elementLevel];
    ElementInfo ei = sx.levels[sx.elementLevel].element;
    // Called on the current level's element buffer before writeAttributes appends attribute text
    // to that same buffer.
    sx.protectBuffer( ps.element.buf );
    // ei and ps.element are the same object, read from the same level, so the element's attributes
    // are rewritten in place.
    writeAttributes( sx, ei, ps.element );
  }

  final public void write( TransformLookup context, NamespaceResolver d, XmlNamespace ns, String localName, ElementInfo e ) throws IOException
  {
    // The name always starts at offset 0. For example, the local name "gallery" gives
    // elementLength 7, and a prefix "x" then gets prefixOffset 7 and prefixLength 1.
    e.reset();
    e.elementOffset = 0;
    e.buf.append( localName ); 
    e.elementLength = e.buf.length();
    e.elementNamespace = ns;
    // A prefixLength of 0 marks an element in the default namespace, which needs no prefix.
    if ( ( e.elementNamespace == e.defaultNamespace ) ) e.prefixLength = 0;
    else
    {
      String pfx = e.mapNamespace( e.elementNamespace, d );
      e.prefixOffset = e.buf.length();
      e.buf.append( pfx ); e.prefixLength = e.buf.length() - e.prefixOffset;
    }
    writeAttributes( context, d, e );
  }

  public final void writeAttributes( TransformLookup context, NamespaceResolver d, ElementInfo e ) throws IOException
  {
    ElementInfo.AttributeInfo a;
    StringBuffer b;
    // attributeCount is reset, but the buffer is not, so each value and name is appended after the
    // existing text. Existing slots are reused and new ones are created only when a slot is null.
    // Attributes always come out in the order id, idQ, tag, label, getLabel, itemSize.
    e.modified = true;
    e.attributeCount = 0;

    if ( hasId )
    {
      if ( e.attributes[e.attributeCount] == null )
      {
        a = e.attributes[e.attributeCount] = e.newAttribute();
      }
      else a = e.attributes[e.attributeCount];
      e.attributeCount++;
      a.kind = 0;
      b = e.buf; 
      // The value is stored before the name. For example, with buf length 7 and idValue "g1":
      // valueOffset 7, valueLength 2, nameOffset 9, nameLength 2.
      a.valueOffset = b.length();
      // When the flag is set but the value is null, the attribute is still written, with a value
      // length of 0.
      if ( null != idValue )
      {
        b.append( idValue );
      }
      a.valueLength = b.length() - a.valueOffset;
      a.nameOffset = b.length(); 
      b.append( "id" );
      a.nameLength = b.length() - a.nameOffset;
      a.prefixLength = 0;
      a.namespace = XmlNamespace.unknownNamespace;
    }

    if ( hasIdQ )
    {
      if ( e.attributes[e.attributeCount] == null )
      {
        a = e.attributes[e.attributeCount] = e.newAttribute();
      }
      else a = e.attributes[e.attributeCount];
      e.attributeCount++;
      a.kind = 0;
      b = e.buf; 
      a.valueOffset = b.length();
      if ( null != idQValue )
      {
        b.append( idQValue );
      }
      a.valueLength = b.length() - a.valueOffset;
      a.nameOffset = b.length(); 
      b.append( "idQ" );
      a.nameLength = b.length() - a.nameOffset;
      a.prefixLength = 0;
      a.namespace = XmlNamespace.unknownNamespace;
    }

    if ( hasTag )
    {
      if ( e.attributes[e.attributeCount] == null )
      {
        a = e.attributes[e.attributeCount] = e.newAttribute();
      }
      else a = e.attributes[e.attributeCount];
      e.attributeCount++;
      a.kind = 0;
      b = e.buf; 
      a.valueOffset = b.length();
      if ( null != tagValue )
      {
        b.append( tagValue );
      }
      a.valueLength = b.length() - a.valueOffset;
      a.nameOffset = b.length(); 
      b.append( "tag" );
      a.nameLength = b.length() - a.nameOffset;
      a.prefixLength = 0;
      a.namespace = XmlNamespace.unknownNamespace;
    }

    if ( hasLabel )
    {
      if ( e.attributes[e.attributeCount] == null )
      {
        a = e.attributes[e.attributeCount] = e.newAttribute();
      }
      else a = e.attributes[e.attributeCount];
      e.attributeCount++;
      a.kind = 0;
      b = e.buf; 
      a.valueOffset = b.length();
      if ( null != labelValue )
      {
        b.append( labelValue );
      }
      a.valueLength = b.length() - a.valueOffset;
      a.nameOffset = b.length(); 
      b.append( "label" );
      a.nameLength = b.length() - a.nameOffset;
      a.prefixLength = 0;
      a.namespace = XmlNamespace.unknownNamespace;
    }

    if ( hasGetLabel )
    {
      if ( e.attributes[e.attributeCount] == null )
      {
        a = e.attributes[e.attributeCount] = e.newAttribute();
      }
      else a = e.attributes[e.attributeCount];
      e.attributeCount++;
      a.kind = 0;
      b = e.buf; 
      a.valueOffset = b.length();
      if ( null != getLabelValue )
      {
        b.append( getLabelValue );
      }
      a.valueLength = b.length() - a.valueOffset;
      a.nameOffset = b.length(); 
      b.append( "getLabel" );
      a.nameLength = b.length() - a.nameOffset;
      a.prefixLength = 0;
      a.namespace = XmlNamespace.unknownNamespace;
    }

    if ( hasItemSize )
    {
      if ( e.attributes[e.attributeCount] == null )
      {
        a = e.attributes[e.attributeCount] = e.newAttribute();
      }
      else a = e.attributes[e.attributeCount];
      e.attributeCount++;
      a.kind = 0;
      b = e.buf; 
      a.valueOffset = b.length();
      // Writes the text for the enumeration index straight into the buffer, so valueLength
      // measures however many characters it appended.
      transform.itemSizeType.unmapEnumeration( b, itemSizeValue );
      a.valueLength = b.length() - a.valueOffset;
      a.nameOffset = b.length(); 
      b.append( "itemSize" );
      a.nameLength = b.length() - a.nameOffset;
      a.prefixLength = 0;
      a.namespace = XmlNamespace.unknownNamespace;
    }

  }

  public final Object clone()
  {
    try
    {
      Gallery copy = (Gallery)super.clone();
      // The copy shares every other field with this object but drops the cursor, so it is not
      // bound to the parse that produced the original.
      copy.context = null;
      return copy;
    }
    catch(CloneNotSupportedException cnse) {throw new Error( "Can't happen???");}
  }

  public void setVariables( XmlCursor s ) throws IOException
  {
  }

  final public void sendEvent( XmlCursor s ) throws IOException
  {
    // Kept so that unbind and resolveRef can reach this element's level later.
    context = s;
    ParseState ps = s.levels[s.elementLevel];
    ElementEventListener eventHandler = s.getEventHandler( XmlNamespace.ms_2009_customui );
    if ( null != eventHandler )
    {
      ((CustomUiHandler3)eventHandler).start( ps.elementId, ps.element, this );
      // Records the namespace handler on the level so later events for this element can use it.
      ps.namespaceHandler = eventHandler;
    }
    else
    {
      // With no handler registered for the custom-UI namespace, the generic start event is sent
      // instead.
      s.eventHandler.startElement( ps.element );
    }
  }

  final public void sendEndEvent( XmlCursor s ) throws IOException
  {
    ParseState ps = s.levels[s.elementLevel];
    ElementEventListener eventHandler = s.getEventHandler( XmlNamespace.ms_2009_customui );
    if ( null != eventHandler )
    {
      ((CustomUiHandler3)eventHandler).endGallery( ps.elementId, ps.element );
      return;
    }
    else
    {
      s.eventHandler.endElement( ps.element );
    }
  }

  public boolean resolveRef( XmlCursor c, int d, StreamState state ) throws IOException
  {
    XmlCursor s = context;
    boolean transferOK = false;
    context = s;
    // Uses the cursor stored by sendEvent, which must have run. The method returns false on every
    // path.
    context.makeActive();

    return transferOK; 
  }

  // Child state machine: 5/6 pick the child's state, 7-10 each expect one specific child element.
  public final int moveNextChild( XmlCursor c ) throws IOException
  {
    int result = -1;
    ParseState ps = c.levels[c.elementLevel];

    // An empty element one level up has no children to read, so 0 ends the children at once.
    if (  c.levels[c.elementLevel-1].element.elementEmpty ) return 0;

    ElementInfo e =  c.readElementWithMC( transform, false, 4159, 4160, 4161 );

    // A null read also ends the children; ps.inPreorder is left untouched in that case.
    if ( e == null ) return 0;
    ps.inPreorder = false;

    // The loop runs until some state sets a result of 0 or above. invalidElement swaps in a
    // replacement element, and continue re-checks the same state with it.
    while (result < 0)
    {
      switch( ps.elementState ) {
        case 0:
          if ( e != ElementInfo.NOELEMENT )
          {
            e = c.invalidElement( e, 4159, 4160, 4161 ); continue;
          }
          result = 0;
          break;
        // Maps the element kind to the state that expects it (7 to 10), or to 4 if the kind is not
        // one of those four.
        case 6:
          ps.elementState = resolveNextState( c, e );
          break;
        case 5:
          // An elementIndex of 1000 works as an end marker: the index saved in saveCount2 is
          // restored and state 0 finishes.
          if (ps.elementIndex == 1000)
          {
            ps.elementIndex = ps.saveCount2;
            ps.elementState = 0;
          }
          else
          {
            ps.elementState = resolveChildState( c, e );
          }
          break;
        // Records where recovery should go, then falls through so that states 1 to 3 all save the
        // index and restart the count from 0.
        case 1: 
          ps.recoveryState = 2; ps.recoveryIndex = 0;
        case 2: 
        case 3: 
          ps.saveCount2 = ps.elementIndex;
          ps.elementIndex = 0;
          ps.elementState = 5;
          break;
        case 4: 
          // Reached after each accepted child. For example, starting in state 2 with a kind-2094
          // child, the path is 2, 5, 6, 8, then setupElement. The next call goes 4 (index 0 to 1),
          // then 5, and so on.
          ps.elementIndex++;
          ps.elementState = 5;
          break;
        case 7: 
          if ( e == ElementInfo.NOELEMENT )
          {
            // An early end of input while a specific child is expected is logged and flagged in
            // the scrub context. State 0 then returns 0 on the next pass.
            if ( c.hasLogger() ) c.getLogger().logWarning( "The element '"+c.getFullPath()+"' ended invalidly" ); 
            if ( c.hasScrubContext() ) c.getScrubContext().hasInvalidXML = true;
            ps.elementState = 0; 
            break;
          }
          switch( e.elementKind ) {
            case 2083: break;
            // Only the kind this state expects is accepted; any other kind is handed to
            // invalidElement and the state is tried again.
            default: e = c.invalidElement( e, 4159, 4160, 4161 ); continue;
          }
          // The element must also be namespace-qualified to be accepted.
          if ( e.qualified == false )
          {
            e = c.invalidElement( e, 4159, 4160, 4161 ); continue;
          }
          // Set before setupElement, so the next call resumes at the increment step.
          ps.elementState = 4;
          result = c.setupElement( 2083, transform.backstageMenuButtonType );
          break;
        case 8: 
          if ( e == ElementInfo.NOELEMENT )
          {
            if ( c.hasLogger() ) c.getLogger().logWarning( "The element '"+c.getFullPath()+"' ended invalidly" ); 
            if ( c.hasScrubContext() ) c.getScrubContext().hasInvalidXML = true;
            ps.elementState = 0; 
            break;
          }
          switch( e.elementKind ) {
            case 2094: break;
            default: e = c.invalidElement( e, 4159, 4160, 4161 ); continue;
          }
          if ( e.qualified == false )
          {
            e = c.invalidElement( e, 4159, 4160, 4161 ); continue;
          }
          ps.elementState = 4;
          result = c.setupElement( 2094, transform.backstageMenuCheckBoxType );
          break;
        case 9: 
          if ( e == ElementInfo.NOELEMENT )
          {
            if ( c.hasLogger() ) c.getLogger().logWarning( "The element '"+c.getFullPath()+"' ended invalidly" ); 
            if ( c.hasScrubContext() ) c.getScrubContext().hasInvalidXML = true;
            ps.elementState = 0; 
            break;
          }
          switch( e.elementKind ) {
            case 2099: break;
            default: e = c.invalidElement( e, 4159, 4160, 4161 ); continue;
          }
          if ( e.qualified == false )
          {
            e = c.invalidElement( e, 4159, 4160, 4161 ); continue;
          }
          ps.elementState = 4;
          result = c.setupElement( 2099, transform.backstageSubMenuType );
          break;
        case 10: 
          if ( e == ElementInfo.NOELEMENT )
          {
            if ( c.hasLogger() ) c.getLogger().logWarning( "The element '"+c.getFullPath()+"' ended invalidly" ); 
            if ( c.hasScrubContext() ) c.getScrubContext().hasInvalidXML = true;
            ps.elementState = 0; 
            break;
          }
          switch( e.elementKind ) {
            case 2096: break;
            default: e = c.invalidElement( e, 4159, 4160, 4161 ); continue;
          }
          if ( e.qualified == false )
          {
            e = c.invalidElement( e, 4159, 4160, 4161 ); continue;
          }
          ps.elementState = 4;
          result = c.setupElement( 2096, transform.backstageMenuToggleButtonType );
          break;
          // Any state not listed falls back to 0, which returns 0 once no element remains.
          default: c.levels[c.elementLevel].elementState = 0; break;
        }
    }
    return result;
  }

  private int resolveChildState( XmlCursor c, ElementInfo e ) throws IOException
  {
    // Only the four backstage child kinds keep the machine going through state 6; any other kind
    // sends it to state 0, where it is treated as invalid.
    switch ( e.elementKind ) {
      case 2083:
      case 2094:
      case 2096:
      case 2099:
        return 6;
      default:
        return 0;
    }
  }

  private int resolveNextState( XmlCursor c, ElementInfo e ) throws IOException
  {
    switch ( e.elementKind ) {
      case 2099:
        return 9;
      case 2094:
        return 8;
      case 2096:
        return 10;
      case 2083:
        return 7;
      default:
        return 4;
    }
  }
}
