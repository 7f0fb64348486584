/*
 * Maps names in the 2012 presentation-main and markup-compatibility namespaces to numeric kinds
 * and to the state objects that handle each element type, and produces XmlCursor sinks over a
 * RandomAccessReader source. Kinds come from one shared id table: getKind and getNameId add 2000
 * for this namespace and 4000 for markup compatibility. The type objects are created once per
 * transform and returned by its lookups. State objects look up types from other schemas lazily and
 * cache them in package-private fields.
 */
package net.solbero.transform.xsd.ms2012.ppt.main;

import java.io.IOException;
import java.util.HashMap;

import net.solbero.core.CursorProducingTransform;
import net.solbero.core.DataSink;
import net.solbero.core.ParentedTransform;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.StreamConsumingTransform;
import net.solbero.core.TransformException;
import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementContentType;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.SAXOutputHandler;
import net.solbero.core.xml.XMLTransform;
import net.solbero.core.xml.XmlNamespace;

import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;

public final class MS2012PptMainTransform extends XMLTransform
    implements CursorProducingTransform, StreamConsumingTransform
{
  public ParentedTransform parentTransform = null;
  private RandomAccessReader sourceStream;

  char[] charBuffer =  new char[1024];

  /**
   * Name-to-id table filled by the static block; ids 1 to 27 match the positions in
   * attributeNames.
   */
  static HashMap<String, Integer> attributeIds = new HashMap<>();

  /**
   * Indexed by id: entry 0 is the placeholder for no match, and the trailing empty string sits
   * past the last id, 27.
   */
  public final static String[] attributeNames =
  {
    "Not an element!",
    "prst", 
    "invX", 
    "invY", 
    "prstTrans", 
    "userId", 
    "providerId", 
    "authorId", 
    "idx", 
    "parentCm", 
    "timeZoneBias", 
    "presenceInfo", 
    "threadingInfo", 
    "clr", 
    "extLst", 
    "id", 
    "name", 
    "orient", 
    "pos", 
    "userDrawn", 
    "guide", 
    "sldGuideLst", 
    "notesGuideLst", 
    "val", 
    "chartTrackingRefBased", 
    "AlternateContent", 
    "Choice", 
    "Fallback",
    ""
  };


  static
  {
	  attributeIds.put("prst", 1);
	  attributeIds.put("invX", 2);
	  attributeIds.put("invY", 3);
	  attributeIds.put("prstTrans", 4);
	  attributeIds.put("userId", 5);
	  attributeIds.put("providerId", 6);
	  attributeIds.put("authorId", 7);
	  attributeIds.put("idx", 8);
	  attributeIds.put("parentCm", 9);
	  attributeIds.put("timeZoneBias", 10);
	  attributeIds.put("presenceInfo", 11);
	  attributeIds.put("threadingInfo", 12);
	  attributeIds.put("clr", 13);
	  attributeIds.put("extLst", 14);
	  attributeIds.put("id", 15);
	  attributeIds.put("name", 16);
	  attributeIds.put("orient", 17);
	  attributeIds.put("pos", 18);
	  attributeIds.put("userDrawn", 19);
	  attributeIds.put("guide", 20);
	  attributeIds.put("sldGuideLst", 21);
	  attributeIds.put("notesGuideLst", 22);
	  attributeIds.put("val", 23);
	  attributeIds.put("chartTrackingRefBased", 24);
	  attributeIds.put("AlternateContent", 25);
	  attributeIds.put("Choice", 26);
	  attributeIds.put("Fallback", 27);
  }

  public MS2012PptMainTransform( ParentedTransform parentTransform )
  {
    this.parentTransform = parentTransform;
  }

  public void setSource( RandomAccessReader sourceStream ) throws IOException 
  {
    this.sourceStream = sourceStream;
  }

  public RandomAccessReader getParentStream() 
  {
    return sourceStream;
  }

  /**
   * Looks up the characters from offset to offset plus length and returns 0 for names not in the
   * table.
   */
  public int lookupAttributeId( StringBuffer buffer, int offset, int length ) throws TransformException
  {
    String value = buffer.substring(offset, offset + length);
    Integer id = attributeIds.get( value );
    if ( id == null )
      return 0;
    
    return id;
  }

  /**
   * For example, "clr" has id 13 and gives 2013 in this namespace, and "AlternateContent" in
   * markup compatibility gives 4025; an unknown name yields 0, 2000 or 4000, and any other
   * namespace yields 0.
   */
  public int getKind( XmlNamespace namespace, StringBuffer buffer, int offset, int length ) throws TransformException
  { 
    int id = lookupAttributeId( buffer, offset, length );

    if ( namespace == XmlNamespace.unknownNamespace )
    {
      return id;
    }
    else if ( namespace == XmlNamespace.ms_2012_ppt_main )
    {
      return 2000 + id;
    }
    else if ( namespace == XmlNamespace.openxml_markup_compatibility )
    {
      return 4000 + id;
    }
    return 0;
  }

  /**
   * Each call builds a new cursor over the source, rooted in a new PptMainChildSelector.
   */
  public DataSink getSink() throws IOException
  {
    return new XmlCursor( this, sourceStream, 0L, new PptMainChildSelector( this ), 0 );
  }

  /**
   * Replays the whole tree as SAX events: the adapter is attached to a new cursor, which then
   * walks its subtree.
   */
  public void toSax( ContentHandler sink ) throws IOException, SAXException 
  {
    SAXOutputHandler eventHandler = new SAXOutputHandler( this );
    eventHandler.setSink( sink );
    XmlCursor cursor = (XmlCursor) getSink();
    cursor.setEventHandler( eventHandler );
    cursor.touchSubtree(true);
  }

  public ParentedTransform getParentTransform()
  {
    return parentTransform;
  }

  /**
   * A null name returns a new root selector; each named type returns the instance held by this
   * transform, and an unknown name throws.
   */
  public CursorState getType( String typeName )
      throws TransformException
  {
    if ( typeName == null )
      return new PptMainChildSelector( this );
    else if( typeName.equals( "CT_PresetTransition" ) )
		  return presetTransitionType;
		else if( typeName.equals( "CT_PresenceInfo" ) )
		  return presenceInfoType;
		else if( typeName.equals( "CT_ParentCommentIdentifier" ) )
		  return parentCommentIdentifierType;
		else if( typeName.equals( "CT_CommentThreading" ) )
		  return commentThreadingType;
		else if( typeName.equals( "CT_ExtendedGuide" ) )
		  return extendedGuideType;
		else if( typeName.equals( "CT_ExtendedGuideList" ) )
		  return extendedGuideListType;
		else if( typeName.equals( "CT_ChartTrackingRefBased" ) )
		  return chartTrackingRefBasedType;
    else
      throw new TransformException( "The type " + typeName + " cannot be found" );
  }

  /**
   * Only element names get ids here, with the same numbering as getKind: 2000 plus the table id
   * for this namespace and 4000 plus it for markup compatibility.
   */
  public int getNameId( String elementName )
      throws TransformException
  {
	  if( elementName.equals( "prstTrans" ) ) return 2004;
	  else if( elementName.equals( "parentCm" ) ) return 2009;
	  else if( elementName.equals( "presenceInfo" ) ) return 2011;
	  else if( elementName.equals( "threadingInfo" ) ) return 2012;
	  else if( elementName.equals( "clr" ) ) return 2013;
	  else if( elementName.equals( "extLst" ) ) return 2014;
	  else if( elementName.equals( "guide" ) ) return 2020;
	  else if( elementName.equals( "sldGuideLst" ) ) return 2021;
	  else if( elementName.equals( "notesGuideLst" ) ) return 2022;
	  else if( elementName.equals( "chartTrackingRefBased" ) ) return 2024;
	  else if( elementName.equals( "AlternateContent" ) ) return 4025;
	  else if( elementName.equals( "Choice" ) ) return 4026;
	  else if( elementName.equals( "Fallback" ) ) return 4027;
    else
      throw new TransformException( "The element " + elementName + " cannot be found" );
  }

  /**
   * Unlike getType, names without their own type, such as clr or guide, fall back to generic
   * element content in this namespace instead of throwing; both guide lists map to one type.
   */
  public CursorState getTypeViaElement( TransformLookup scratch, String elementName )
        throws TransformException
  {
	  if( elementName.equals( "prstTrans" ) ) return presetTransitionType;
	  else if( elementName.equals( "presenceInfo" ) ) return presenceInfoType;
	  else if( elementName.equals( "threadingInfo" ) ) return commentThreadingType;
	  else if( elementName.equals( "sldGuideLst" ) ) return extendedGuideListType;
	  else if( elementName.equals( "notesGuideLst" ) ) return extendedGuideListType;
	  else if( elementName.equals( "chartTrackingRefBased" ) ) return chartTrackingRefBasedType;
    else
    {
      return new ElementContentType( XmlNamespace.ms_2012_ppt_main );
    }
  }

  public XmlNamespace getNamespace()
  {
    return XmlNamespace.ms_2012_ppt_main;
  }
  
  /**
   * One state object per complex type, created during construction and returned by getType and
   * getTypeViaElement.
   */
  public final CursorState presetTransitionType = new PresetTransition( this );
  public final CursorState presenceInfoType = new UserProviderHandler( this );
  public final CursorState parentCommentIdentifierType = new AuthorIndexWriter( this );
  public final CursorState commentThreadingType = new TimeZoneBiasWriter( this );
  public final CursorState extendedGuideType = new ExtendedGuide( this );
  public final CursorState extendedGuideListType = new ExtensionListHandler( this );
  public final CursorState chartTrackingRefBasedType = new ValueWriter( this );
  /**
   * Foreign types resolved on first use by the state objects and cached here, such as colorType
   * for the guide's clr child and directionType for its orient attribute.
   */
  CursorState colorType = null;
  CursorState extensionListType = null;
  CursorState directionType = null;
  CursorState notesGuideType = null;
  CursorState sldGuideType = null;
  int pendingKind = -1;
  int pendingNameId = -1;
  int pendingParentId = -1;
}
