package net.solbero.transform.xsd.ms2012.ppt.main;

import java.io.IOException;

import net.solbero.core.TransformException;
import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

/**
 * Document root of a PowerPoint 2012 main part: picks the state of the root element from its
 * kind (the elements getTypeViaElement knows).
 */
public final class PptMainChildSelector implements CursorState
{
  /**
   * True once the root element has been read.
   */
  boolean done = false;

  /**
   * Final and set at construction; clones made by the cursor share it.
   */
  final MS2012PptMainTransform transform;

  PptMainChildSelector( MS2012PptMainTransform transform )
  {
    this.transform = transform;
  }

  /**
   * Runs once: the first call reads the single root element, and every later call returns 0
   * without reading.
   */
  public int moveNextChild( XmlCursor cursor ) throws IOException
  {
    if ( done )
      return 0;
    done = true;
    ElementInfo element = cursor.readElement( transform, false );
    // A null element means nothing was read, so there is no root and 0 is returned.
    if ( element == null )
      return 0;
    switch ( element.elementKind )
    {
      case 2004:
        return cursor.setupElement( 2004, transform.presetTransitionType );
      case 2011:
        return cursor.setupElement( 2011, transform.presenceInfoType );
      case 2012:
        return cursor.setupElement( 2012, transform.commentThreadingType );
      case 2021:
        return cursor.setupElement( 2021, transform.extendedGuideListType );
      // Kinds 2021 and 2022 keep their own ids but share extendedGuideListType.
      case 2022:
        return cursor.setupElement( 2022, transform.extendedGuideListType );
      case 2024:
        return cursor.setupElement( 2024, transform.chartTrackingRefBasedType );
      // Any other root kind stops the transform with an exception naming the element and its path.
      default:
        throw new TransformException( "Found unexpected element '" + element.name() + "' at location '" + cursor.getFullPath() + "'" );
    }
  }

  public void setVariables( XmlCursor cursor ) throws IOException
  {
  }

  public void readData( XmlCursor cursor ) throws IOException
  {
  }

  public void sendEvent( XmlCursor cursor ) throws IOException
  {
  }

  public void sendEndEvent( XmlCursor cursor ) throws IOException
  {
  }

  public boolean resolveRef( XmlCursor cursor, int elementId, StreamState ref ) throws IOException
  {
    return false;
  }

  public void write( TransformLookup lookup, NamespaceResolver resolver, XmlNamespace namespace, String name, ElementInfo element )
      throws IOException
  {
  }

  public boolean isModified()
  {
    return false;
  }

  public void unbind() throws IOException
  {
  }
}
