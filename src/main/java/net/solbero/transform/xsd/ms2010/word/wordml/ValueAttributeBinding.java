/*
 * Binds a WordML element that carries one attribute, val, whose text is valueBuffer encoded by
 * HexCodec, and whose children are checked by a state machine. sendEvent records the cursor and
 * reports the element to the WordML namespace handler when one is registered, or to the cursor's
 * generic handler; sendEndEvent ends it the same way. unbind and write rebuild the element's
 * buffer through writeAttribute, which replaces the attribute list with that single attribute.
 * moveNextChild reads each child, maps its kind to a state through stateForKind, and validates it.
 * An accepted child is set up with one of the transform's visitors, and the resulting event code
 * is returned.
 */
package net.solbero.transform.xsd.ms2010.word.wordml;

import java.io.IOException;
import java.nio.ByteBuffer;

import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.HexCodec;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlNamespace;

public final class ValueAttributeBinding
    implements Cloneable, CursorState
{
  /**
   * Supplies the lookup for readElementWithMC and the visitors passed to setupElement; null after
   * the no-argument constructor.
   */
  final MS2010WordWordmlTransform transform;

  private boolean ready = false;

  // Variables
  public ByteBuffer valueBuffer;

  /**
   * Saved by sendEvent, read by unbind and resolveRef, and set to null in clones.
   */
  public XmlCursor reader;

  public boolean contentPending;
  public boolean modified;

  public ValueAttributeBinding( MS2010WordWordmlTransform transform )
  {
    this.transform = transform;
  }

  public ValueAttributeBinding()
  {
    this.transform = null;
  }

  @Override
  final public void readData( XmlCursor reader )
      throws IOException
  {
    // Only clears the pending flag; nothing is read here, as the value lives in the attribute.
    contentPending = false;
  }

  @Override
  public boolean isModified()
  {
    return modified;
  }

  @Override
  final public void unbind()
      throws IOException
  {
    XmlCursor reader;
    ElementInfo elementInfo;
    ElementInfo elementAttrs;

    if( !contentPending )
    {
      return;
    }
    // Cleared first, so a second unbind call returns without writing the attribute again.
    contentPending = false;

    // Protect buffer before update
    reader = this.reader;
    // Both element and attribute holder come from the same current level, so the cursor must still
    // be on this element.
    elementInfo = reader.levels[ reader.elementLevel ].element;
    elementAttrs = reader.levels[ reader.elementLevel ].element;
    reader.protectBuffer( elementInfo.buf );

    // Write attribute
    writeAttribute( reader, elementAttrs, elementInfo );
  }

  @Override
  final public void write( TransformLookup lookup,
                           NamespaceResolver resolver, XmlNamespace namespace, String elementType,
                           ElementInfo elementInfo )
      throws IOException
  {
    elementInfo.reset();
    elementInfo.elementOffset = 0;
    elementInfo.buf.append( elementType );
    elementInfo.elementLength = elementInfo.buf.length();
    elementInfo.elementNamespace = namespace;
    // Identity comparison: the default namespace gets no element prefix, otherwise the resolver's
    // prefix follows the name.
    if( elementInfo.elementNamespace == elementInfo.defaultNamespace )
    {
      elementInfo.prefixLength = 0;
    }
    else
    {
      String prefix = elementInfo.mapNamespace( elementInfo.elementNamespace, resolver );
      elementInfo.prefixOffset = elementInfo.buf.length();
      elementInfo.buf.append( prefix );
      elementInfo.prefixLength = elementInfo.buf.length() - elementInfo.prefixOffset;
    }

    // The attribute's value, name and prefix are appended after the element name and prefix.
    writeAttribute( lookup, resolver, elementInfo );
  }

  // Utility function to write attributes
  final public void writeAttribute( TransformLookup lookup,
                                    NamespaceResolver resolver,
                                    ElementInfo elementInfo )
      throws IOException
  {
    ElementInfo.AttributeInfo info;
    StringBuffer buf;

    // Get attribute slot
    elementInfo.modified = true;
    // Resetting the count to 0 leaves the element with exactly one attribute, whatever it held
    // before; slot 0 is created only when empty and reused otherwise.
    elementInfo.attributeCount = 0;
    if( elementInfo.attributes[ elementInfo.attributeCount ] == null )
    {
      elementInfo.attributes[ elementInfo.attributeCount ] = elementInfo.newAttribute();
    }
    info = elementInfo.attributes[ elementInfo.attributeCount ];
    elementInfo.attributeCount++;

    // Write value
    info.kind = 0;
    buf = elementInfo.buf;
    // Parts are appended in the order value, name, prefix, each stored as offset plus length. At a
    // buffer length of 10 with 4 encoded characters, valueOffset is 10 and valueLength 4, then
    // nameOffset is 14 and nameLength 3 for val, so the prefix starts at 17.
    info.valueOffset = buf.length();
    if( valueBuffer != null )
    {
      HexCodec.encode( valueBuffer, buf );
    }
    info.valueLength = buf.length() - info.valueOffset;

    // Write name
    info.nameOffset = buf.length();
    buf.append( "val" );
    info.nameLength = buf.length() - info.nameOffset;

    // Write prefix
    String prefix = resolver.getMappedNamespace( XmlNamespace.ms_2010_word_wordml );
    info.prefixOffset = buf.length();
    buf.append( prefix );
    info.prefixLength = buf.length() - info.prefixOffset;

    info.namespace = XmlNamespace.ms_2010_word_wordml; // <--- Resolved namespace.
  }

  // Interface Cloneable
  @Override
  final public Object clone()
  {
    try
    {
      ValueAttributeBinding ret;
      ret = ( ValueAttributeBinding )super.clone();

      // Shallow clone OK except for reader
      ret.reader = null;

      // Result
      return ret;
    }
    catch( CloneNotSupportedException exc )
    {
      // Not reached in practice: the class implements Cloneable, so Object.clone does not throw.
      throw new Error( "Can't happen???" );
    }
  }

  // Interface CursorState
  @Override
  public void setVariables( XmlCursor reader )
      throws IOException
  {

  }

  @Override
  final public void sendEvent( XmlCursor reader )
      throws IOException
  {
    ParseState level;
    ElementEventListener eventHandler;
    WordmlEventHandler event;

    // Get parse level data
    this.reader = reader;
    level = reader.levels[ reader.elementLevel ];

    // Find namespace handler, if any
    eventHandler = reader.getEventHandler( XmlNamespace.ms_2010_word_wordml );
    if( eventHandler != null )
    {
      event = ( WordmlEventHandler )eventHandler;
      event.startChild( level.elementId, level.element, this );
      // Recorded on the level only when a WordML handler exists; the generic path leaves
      // namespaceHandler unchanged.
      level.namespaceHandler = eventHandler;
    }
    else
    {
      // Only a start event is sent, because the element has no simple content to report as text.
      reader.eventHandler.startElement( level.element );
    }
  }

  @Override
  final public void sendEndEvent( XmlCursor reader )
      throws IOException
  {
    ParseState level;
    ElementEventListener eventHandler;
    WordmlEventHandler event;

    // Get parse level data
    level = reader.levels[ reader.elementLevel ];

    // Find namespace handler, if any
    eventHandler = reader.getEventHandler( XmlNamespace.ms_2010_word_wordml );
    if( eventHandler != null )
    {
      event = ( WordmlEventHandler )eventHandler;
      event.endValueAttributeBinding( level.elementId, level.element );
    }
    else
    {
      reader.eventHandler.endElement( level.element );
    }
  }

  @Override
  public boolean resolveRef( XmlCursor reader, int id, StreamState beginState )
      throws IOException
  {
    this.reader = this.reader;
    // Reactivates the cursor saved by sendEvent, which must have run first, and reports the
    // reference as unresolved.
    this.reader.makeActive();
    return false;
  }

  @Override
  final public int moveNextChild( XmlCursor reader )
      throws IOException
  {
    ParseState level;
    ElementInfo elementInfo;
    int eventCode = -1;

    // If parent is empty: done (no children expected)
    level = reader.levels[ reader.elementLevel ];
    // Reads the parent level, so elementLevel must be at least 1.
    if( reader.levels[ reader.elementLevel - 1 ].element.elementEmpty )
    {
      return 0;
    }

    // Read expected children
    elementInfo = reader.readElementWithMC( transform, false, 8290, 8291, 8292 );
    if( elementInfo == null )
    {
      return 0;
    }

    // Figure out next children
    level.inPreorder = false;
    // Loops until a state sets eventCode; states that change elementState or elementInfo use
    // continue to dispatch again on the new values.
    while( eventCode < 0 )
    {
      switch( level.elementState )
      {
        // State 0 accepts only the end of the children: NOELEMENT gives event code 0, while a real
        // element goes to invalidElement and the loop retries with the element it returns.
        case 0:
          if( elementInfo != ElementInfo.NOELEMENT )
          {
            elementInfo = reader.invalidElement( elementInfo, 8290, 8291, 8292 );
            continue;
          }
          eventCode = 0;
          continue;
        // States 1 to 3 leave the switch by break to restart the sequence; state 1 first sets
        // recovery state 2 at index 0.
        case 1:
          level.recoveryState = 2;
          level.recoveryIndex = 0;
          break;
        case 2:
        case 3:
          break;
        // State 4 follows an accepted child: it counts it in elementIndex, then falls through to
        // state 5, which picks the next state from the child's kind.
        case 4:
          level.elementIndex++;
        case 5:
          // For example, a child of kind 2079 gives state 9, which checks the kind again and sets
          // it up with slideEntry. An unknown kind gives state 0, where invalidElement handles the
          // element.
          level.elementState = stateForKind( reader, elementInfo );
          continue;
        // States 6 to 15 each expect one kind from 2076 to 2085. If the children end instead, a
        // warning is logged when a logger exists, invalid XML is flagged in the scrub context, and
        // state 0 then returns 0.
        case 6:
          if( elementInfo == ElementInfo.NOELEMENT )
          {
            if( reader.hasLogger() )
            {
              reader.getLogger().logWarning( "The element '" + reader.getFullPath() + "' ended invalidly" );
            }
            if( reader.hasScrubContext() )
            {
              reader.getScrubContext().hasInvalidXML = true;
            }
            level.elementState = 0;
            continue;
          }
          // A wrong kind or an unqualified element goes to invalidElement. Otherwise state 4 is
          // set and setupElement supplies the event code, with kinds 2076 to 2078 using
          // documentVisitor.
          if( elementInfo.elementKind != 2076 )
          {
            elementInfo = reader.invalidElement( elementInfo, 8290, 8291, 8292 );
            continue;
          }
          if( !elementInfo.qualified )
          {
            // Not qualified with required namespace
            elementInfo = reader.invalidElement( elementInfo, 8290, 8291, 8292 );
            continue;
          }
          level.elementState = 4;
          eventCode = reader.setupElement( 2076, transform.documentVisitor );
          continue;
        case 7:
          if( elementInfo == ElementInfo.NOELEMENT )
          {
            if( reader.hasLogger() )
            {
              reader.getLogger().logWarning( "The element '" + reader.getFullPath() + "' ended invalidly" );
            }
            if( reader.hasScrubContext() )
            {
              reader.getScrubContext().hasInvalidXML = true;
            }
            level.elementState = 0;
            continue;
          }
          if( elementInfo.elementKind != 2077 )
          {
            elementInfo = reader.invalidElement( elementInfo, 8290, 8291, 8292 );
            continue;
          }
          if( !elementInfo.qualified )
          {
            // Not qualified with required namespace
            elementInfo = reader.invalidElement( elementInfo, 8290, 8291, 8292 );
            continue;
          }
          level.elementState = 4;
          eventCode = reader.setupElement( 2077, transform.documentVisitor );
          continue;
        case 8:
          if( elementInfo == ElementInfo.NOELEMENT )
          {
            if( reader.hasLogger() )
            {
              reader.getLogger().logWarning( "The element '" + reader.getFullPath() + "' ended invalidly" );
            }
            if( reader.hasScrubContext() )
            {
              reader.getScrubContext().hasInvalidXML = true;
            }
            level.elementState = 0;
            continue;
          }
          if( elementInfo.elementKind != 2078 )
          {
            elementInfo = reader.invalidElement( elementInfo, 8290, 8291, 8292 );
            continue;
          }
          if( !elementInfo.qualified )
          {
            // Not qualified with required namespace
            elementInfo = reader.invalidElement( elementInfo, 8290, 8291, 8292 );
            continue;
          }
          level.elementState = 4;
          eventCode = reader.setupElement( 2078, transform.documentVisitor );
          continue;
        case 9:
          if( elementInfo == ElementInfo.NOELEMENT )
          {
            if( reader.hasLogger() )
            {
              reader.getLogger().logWarning( "The element '" + reader.getFullPath() + "' ended invalidly" );
            }
            if( reader.hasScrubContext() )
            {
              reader.getScrubContext().hasInvalidXML = true;
            }
            level.elementState = 0;
            continue;
          }
          if( elementInfo.elementKind != 2079 )
          {
            elementInfo = reader.invalidElement( elementInfo, 8290, 8291, 8292 );
            continue;
          }
          if( !elementInfo.qualified )
          {
            // Not qualified with required namespace
            elementInfo = reader.invalidElement( elementInfo, 8290, 8291, 8292 );
            continue;
          }
          level.elementState = 4;
          // Kind 2079 is the only one set up with slideEntry.
          eventCode = reader.setupElement( 2079, transform.slideEntry );
          continue;
        case 10:
          if( elementInfo == ElementInfo.NOELEMENT )
          {
            if( reader.hasLogger() )
            {
              reader.getLogger().logWarning( "The element '" + reader.getFullPath() + "' ended invalidly" );
            }
            if( reader.hasScrubContext() )
            {
              reader.getScrubContext().hasInvalidXML = true;
            }
            level.elementState = 0;
            continue;
          }
          if( elementInfo.elementKind != 2080 )
          {
            elementInfo = reader.invalidElement( elementInfo, 8290, 8291, 8292 );
            continue;
          }
          if( !elementInfo.qualified )
          {
            // Not qualified with required namespace
            elementInfo = reader.invalidElement( elementInfo, 8290, 8291, 8292 );
            continue;
          }
          level.elementState = 4;
          // Kinds 2080 to 2085 are set up with exportVisitor.
          eventCode = reader.setupElement( 2080, transform.exportVisitor );
          continue;
        case 11:
          if( elementInfo == ElementInfo.NOELEMENT )
          {
            if( reader.hasLogger() )
            {
              reader.getLogger().logWarning( "The element '" + reader.getFullPath() + "' ended invalidly" );
            }
            if( reader.hasScrubContext() )
            {
              reader.getScrubContext().hasInvalidXML = true;
            }
            level.elementState = 0;
            continue;
          }
          if( elementInfo.elementKind != 2081 )
          {
            elementInfo = reader.invalidElement( elementInfo, 8290, 8291, 8292 );
            continue;
          }
          if( !elementInfo.qualified )
          {
            // Not qualified with required namespace
            elementInfo = reader.invalidElement( elementInfo, 8290, 8291, 8292 );
            continue;
          }
          level.elementState = 4;
          eventCode = reader.setupElement( 2081, transform.exportVisitor );
          continue;
        case 12:
          if( elementInfo == ElementInfo.NOELEMENT )
          {
            if( reader.hasLogger() )
            {
              reader.getLogger().logWarning( "The element '" + reader.getFullPath() + "' ended invalidly" );
            }
            if( reader.hasScrubContext() )
            {
              reader.getScrubContext().hasInvalidXML = true;
            }
            level.elementState = 0;
            continue;
          }
          if( elementInfo.elementKind != 2082 )
          {
            elementInfo = reader.invalidElement( elementInfo, 8290, 8291, 8292 );
            continue;
          }
          if( !elementInfo.qualified )
          {
            // Not qualified with required namespace
            elementInfo = reader.invalidElement( elementInfo, 8290, 8291, 8292 );
            continue;
          }
          level.elementState = 4;
          eventCode = reader.setupElement( 2082, transform.exportVisitor );
          continue;
        case 13:
          if( elementInfo == ElementInfo.NOELEMENT )
          {
            if( reader.hasLogger() )
            {
              reader.getLogger().logWarning( "The element '" + reader.getFullPath() + "' ended invalidly" );
            }
            if( reader.hasScrubContext() )
            {
              reader.getScrubContext().hasInvalidXML = true;
            }
            level.elementState = 0;
            continue;
          }
          if( elementInfo.elementKind != 2083 )
          {
            elementInfo = reader.invalidElement( elementInfo, 8290, 8291, 8292 );
            continue;
          }
          if( !elementInfo.qualified )
          {
            // Not qualified with required namespace
            elementInfo = reader.invalidElement( elementInfo, 8290, 8291, 8292 );
            continue;
          }
          level.elementState = 4;
          eventCode = reader.setupElement( 2083, transform.exportVisitor );
          continue;
        case 14:
          if( elementInfo == ElementInfo.NOELEMENT )
          {
            if( reader.hasLogger() )
            {
              reader.getLogger().logWarning( "The element '" + reader.getFullPath() + "' ended invalidly" );
            }
            if( reader.hasScrubContext() )
            {
              reader.getScrubContext().hasInvalidXML = true;
            }
            level.elementState = 0;
            continue;
          }
          if( elementInfo.elementKind != 2084 )
          {
            elementInfo = reader.invalidElement( elementInfo, 8290, 8291, 8292 );
            continue;
          }
          if( !elementInfo.qualified )
          {
            // Not qualified with required namespace
            elementInfo = reader.invalidElement( elementInfo, 8290, 8291, 8292 );
            continue;
          }
          level.elementState = 4;
          eventCode = reader.setupElement( 2084, transform.exportVisitor );
          continue;
        case 15:
          if( elementInfo == ElementInfo.NOELEMENT )
          {
            if( reader.hasLogger() )
            {
              reader.getLogger().logWarning( "The element '" + reader.getFullPath() + "' ended invalidly" );
            }
            if( reader.hasScrubContext() )
            {
              reader.getScrubContext().hasInvalidXML = true;
            }
            level.elementState = 0;
            continue;
          }
          if( elementInfo.elementKind != 2085 )
          {
            elementInfo = reader.invalidElement( elementInfo, 8290, 8291, 8292 );
            continue;
          }
          if( !elementInfo.qualified )
          {
            // Not qualified with required namespace
            elementInfo = reader.invalidElement( elementInfo, 8290, 8291, 8292 );
            continue;
          }
          level.elementState = 4;
          eventCode = reader.setupElement( 2085, transform.exportVisitor );
          continue;
        default:
          // Unknown state: reset
          reader.levels[ reader.elementLevel ].elementState = 0;
          continue;
      }

      // Start over with the sequence
      level.saveCount2 = level.elementIndex;
      level.elementIndex = 0;
      level.elementState = 5;
    }
    // The code from setupElement for an accepted child, or 0 when the children end.
    return eventCode;
  }

  /**
   * Kind k in 2076 to 2085 maps to state k minus 2070, so 2080 gives 10; any other kind gives 0.
   */
  private int stateForKind( TransformLookup reader, ElementInfo elementInfo )
      throws IOException
  {
    switch( elementInfo.elementKind )
    {
      case 2076:
        return 6;
      case 2077:
        return 7;
      case 2078:
        return 8;
      case 2079:
        return 9;
      case 2080:
        return 10;
      case 2081:
        return 11;
      case 2082:
        return 12;
      case 2083:
        return 13;
      case 2084:
        return 14;
      case 2085:
        return 15;
      default:
        return 0;
    }
  }
}
