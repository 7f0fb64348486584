/*
 * Holds the attribute values of one extended-guide element, the state object the transform returns
 * for CT_ExtendedGuide, and copies them between its public fields and an ElementInfo's shared
 * character buffer. sendEvent records the cursor in context and announces the element. While
 * pending is set, unbind later uses that saved cursor to rewrite the attributes. write builds a
 * whole element, name and prefix included, before the same attribute step. moveNextChild checks
 * children in schema order through the level's elementState: a clr child is required and an extLst
 * may follow it.
 */
package net.solbero.transform.xsd.ms2012.ppt.main;

import java.io.IOException;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.EnumerationMapper;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class ExtendedGuide
  implements Cloneable, CursorState
{
  /**
   * Owning transform, shared by every state object it creates, which caches the foreign types
   * looked up here; the no-argument constructor leaves it null, so writing orient or walking
   * children needs the one-argument constructor.
   */
  final MS2012PptMainTransform transform;
  /**
   * When set, unbind rewrites the element's attributes from these fields; readData and unbind both
   * clear it.
   */
  public boolean pending;
  public boolean modified;
  private boolean loaded = false;
  /**
   * Always written as the id attribute; name, orient, pos and userDrawn are written only when
   * their has flag is true.
   */
  public long guideId;
  public String name;
  public boolean hasName;
  /**
   * Enumeration index, turned into text through the ST_Direction mapper when written.
   */
  public int orient;
  public boolean hasOrient;
  public String pos;
  public boolean hasPos;
  public boolean userDrawn;
  public boolean hasUserDrawn;
  /**
   * Cursor recorded by sendEvent and used by unbind and resolveRef; clone clears it so a copy does
   * not share it.
   */
  public XmlCursor context;
  
  public ExtendedGuide( MS2012PptMainTransform transform )
  {
    this.transform = transform;
  }

  public ExtendedGuide()
  {
    this.transform = null;
  }

  /**
   * Only clears pending; no field is read from the cursor here.
   */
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
    // The current level's element is both the target and the namespace resolver, and the cursor
    // acts as the type lookup; its buffer is protected before attributes are appended.
    cursor.protectBuffer( element.buf );
    writeAttributes( cursor, scratch, element );
  }

  public final void write( 
      TransformLookup scratch, NamespaceResolver resolver, XmlNamespace namespace, 
      String localName, ElementInfo element ) throws IOException
  {
      // The local name goes first at offset 0, so "guide" gives elementLength 5.
      element.reset();

      element.elementOffset = 0;
      element.buf.append( localName );
      element.elementLength = element.buf.length();
      element.elementNamespace = namespace;
      // A prefix is stored after the local name only when the namespace differs from the element's
      // default namespace; otherwise prefixLength 0 marks it unprefixed.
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

  /**
   * Each attribute appends its value and then its name to the element's buffer, recording both
   * spans; with 10 characters already present and guideId 42, the value sits at offset 10 with
   * length 2 and "id" at offset 12 with length 2.
   */
  public final void writeAttributes( 
      TransformLookup scratch, NamespaceResolver resolver, ElementInfo element ) throws IOException
  {
    element.modified = true;
    net.solbero.core.xml.ElementInfo.AttributeInfo attribute = null;
    // Counting restarts at zero, so earlier attributes are overwritten, and a slot is allocated
    // only when its array entry is still null, so AttributeInfo objects are reused.
    element.attributeCount = 0;

    // Attribute: id
    
      if (element.attributes[element.attributeCount] == null)
        element.attributes[element.attributeCount] = element.newAttribute();
      attribute = element.attributes[element.attributeCount++];
      attribute.kind = 0;
      StringBuffer buf = element.buf;
      attribute.valueOffset = buf.length();
      buf.append( guideId );
      attribute.valueLength = buf.length() - attribute.valueOffset;
      attribute.nameOffset = buf.length();
      buf.append( "id" );
      attribute.nameLength = buf.length() - attribute.nameOffset;
      attribute.prefixLength = 0;
      attribute.namespace = XmlNamespace.unknownNamespace;

    // Attribute: name
    if ( hasName ) 
    {
      if (element.attributes[element.attributeCount] == null)
        element.attributes[element.attributeCount] = element.newAttribute();
      attribute = element.attributes[element.attributeCount++];
      attribute.kind = 0;
      StringBuffer buf2 = element.buf;
      attribute.valueOffset = buf2.length();
      // A null name with hasName set still emits the attribute, with an empty value.
      if( name != null){
        buf2.append( name );
      }
      attribute.valueLength = buf2.length() - attribute.valueOffset;
      attribute.nameOffset = buf2.length();
      buf2.append( "name" );
      attribute.nameLength = buf2.length() - attribute.nameOffset;
      attribute.prefixLength = 0;
      attribute.namespace = XmlNamespace.unknownNamespace;
    }

    // Attribute: orient
    if ( hasOrient ) 
    {
      if (element.attributes[element.attributeCount] == null)
        element.attributes[element.attributeCount] = element.newAttribute();
      attribute = element.attributes[element.attributeCount++];
      attribute.kind = 0;
      StringBuffer buf3 = element.buf;
      attribute.valueOffset = buf3.length();
      // The ST_Direction mapper is looked up once in the presentation namespace and cached on the
      // transform; unmapEnumeration appends the text for the orient index.
      if(transform.directionType == null )
				transform.directionType = scratch.getForeignType( XmlNamespace.openxml_presentation, "ST_Direction" );
			((EnumerationMapper) transform.directionType).unmapEnumeration( buf3, orient );

      attribute.valueLength = buf3.length() - attribute.valueOffset;
      attribute.nameOffset = buf3.length();
      buf3.append( "orient" );
      attribute.nameLength = buf3.length() - attribute.nameOffset;
      attribute.prefixLength = 0;
      attribute.namespace = XmlNamespace.unknownNamespace;
    }

    // Attribute: pos
    if ( hasPos ) 
    {
      if (element.attributes[element.attributeCount] == null)
        element.attributes[element.attributeCount] = element.newAttribute();
      attribute = element.attributes[element.attributeCount++];
      attribute.kind = 0;
      StringBuffer buf4 = element.buf;
      attribute.valueOffset = buf4.length();
      if( pos != null){
        buf4.append( pos );
      }
      attribute.valueLength = buf4.length() - attribute.valueOffset;
      attribute.nameOffset = buf4.length();
      buf4.append( "pos" );
      attribute.nameLength = buf4.length() - attribute.nameOffset;
      attribute.prefixLength = 0;
      attribute.namespace = XmlNamespace.unknownNamespace;
    }

    // Attribute: userDrawn
    if ( hasUserDrawn ) 
    {
      if (element.attributes[element.attributeCount] == null)
        element.attributes[element.attributeCount] = element.newAttribute();
      attribute = element.attributes[element.attributeCount++];
      attribute.kind = 0;
      StringBuffer buf5 = element.buf;
      attribute.valueOffset = buf5.length();
      buf5.append( userDrawn );

      attribute.valueLength = buf5.length() - attribute.valueOffset;
      attribute.nameOffset = buf5.length();
      buf5.append( "userDrawn" );
      attribute.nameLength = buf5.length() - attribute.nameOffset;
      attribute.prefixLength = 0;
      attribute.namespace = XmlNamespace.unknownNamespace;
    }

  }

  /**
   * Shallow copy with context cleared; super.clone cannot fail because the class implements
   * Cloneable.
   */
  public final Object clone()
  {
    try
    {
      ExtendedGuide impl = (ExtendedGuide) super.clone();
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
    // A handler registered for this namespace gets onStartChild with this state object and is kept
    // on the level; otherwise the cursor's generic handler gets startElement.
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
    if (eventHandler != null)
    {
      ((PptMainDefaultHandler)eventHandler).onEndExtendedGuide( buf.elementId, buf.element );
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
   * Returns 0 when no children remain; otherwise it loops the level's state machine while state is
   * negative, and invalidElement supplies the next element to examine after an unexpected one.
   */
  public final int moveNextChild( XmlCursor cursor )
    throws IOException
  {
    ParseState buf = cursor.levels[cursor.elementLevel];
    // An empty parent element has no children to read.
    if ( cursor.levels[cursor.elementLevel - 1].element.elementEmpty )
      return 0;
    	
    // The markup-compatibility kinds passed are 4025, 4026 and 4027, the ids of AlternateContent,
    // Choice and Fallback.
    ElementInfo element = cursor.readElementWithMC(transform, false, 4025, 4026, 4027);
    if (element == null)
      return 0;
    int state = -1;
    buf.inPreorder = false;
    while (state < 0)
    {
      switch (buf.elementState)
      {
        case 0:
          if (element == ElementInfo.NOELEMENT)
          {
            state = 0;
          }
          else
          {
    		    element = cursor.invalidElement(element, 4025, 4026, 4027);
          }
          break;
        // State 1 sets the recovery fields and falls through to the clr check shared with states 2
        // and 3.
        case 1:
		  		buf.recoveryState = 2;
		  		buf.recoveryIndex = 0;
        case 2:
        case 3:
          // Ending here is invalid because clr is required: a warning is logged, the scrub context
          // is flagged and state 0 then accepts the end.
          if (element == ElementInfo.NOELEMENT)
          {
		    		if (cursor.hasLogger())
		    			cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
            if (cursor.hasScrubContext())
              cursor.getScrubContext().hasInvalidXML = true;
            buf.elementState = 0;
          }
          else if (element.elementKind == 2013)
          {
            // Kind 2013 is clr, 2000 plus its id 13; only a qualified one moves to state 4 and is
            // set up with the cached drawingml CT_Color type.
            if (element.qualified)
            {
              buf.elementState = 4;
              if (transform.colorType == null)
                transform.colorType = cursor.getForeignType( "http://schemas.openxmlformats.org/drawingml/2006/main", "CT_Color");
              state = cursor.setupElement( 2013, transform.colorType); 
            }
			else
			  element = cursor.invalidElement(element, 4025, 4026, 4027);
          }
          else
          {
		    element = cursor.invalidElement(element, 4025, 4026, 4027);
          }
          break;
        case 4:
          // Kind 2014 is extLst, 2000 plus id 14, set up with CT_ExtensionList, after which only
          // the end is allowed.
          if (element.elementKind == 2014)
          {
            if (element == ElementInfo.NOELEMENT)
            {
		    		  if (cursor.hasLogger())
		    		  	cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
              if (cursor.hasScrubContext())
                cursor.getScrubContext().hasInvalidXML = true;
              buf.elementState = 0;
            }
            else if (element.elementKind == 2014)
            {
              if (element.qualified)
              {
                buf.elementState = 0;
                if (transform.extensionListType == null)
                  transform.extensionListType = cursor.getForeignType( "http://schemas.openxmlformats.org/presentationml/2006/main", "CT_ExtensionList");
                state = cursor.setupElement( 2014, transform.extensionListType); 
              }
			        else
			          element = cursor.invalidElement(element, 4025, 4026, 4027);
            }
            else
            {
		          element = cursor.invalidElement(element, 4025, 4026, 4027);
            }
          }
          else
          {
            // Any other element means extLst is absent: the index is restored from saveCount2 and
            // state 0 re-examines the same element.
            buf.elementIndex = buf.saveCount2;
            buf.elementState = 0;
          }
          break;
        default:
          cursor.levels[cursor.elementLevel].elementState = 0;
          break;
      }
    }
    return state;
  }
}
