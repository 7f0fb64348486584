/*
 * Runs the presentation transform over the parent stream and replays its whole tree as SAX events
 * into a caller-supplied ContentHandler; setSource and setSink must both be called before process.
 */
package net.solbero.transform.xsd.ms2012.ppt.main;

import java.io.IOException;

import net.solbero.core.DebugTransform;
import net.solbero.core.ParentedTransform;
import net.solbero.core.TransformException;
import net.solbero.core.xml.SAXOutputHandler;
import net.solbero.core.xml.XmlCursor;

import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;

public final class MS2012PptMainDebugTransform extends DebugTransform 
{
  ContentHandler contentHandler = null;

  public MS2012PptMainDebugTransform( ParentedTransform parentTransform )
  {
    super( parentTransform );
  }

  public void setSink( ContentHandler contentHandler ) throws SAXException, IOException
  {
    this.contentHandler = contentHandler;
  }

  public void process() throws IOException
  {
    if ( parentStream == null )
      throw new TransformException( "The transform's setSource method must be called before calling process" );

    if ( contentHandler == null )
      throw new TransformException( "The transform's setSink method must be called before calling process" );

    try
    {
      // A new transform with no parent reads the stream, and the cursor walks its whole subtree,
      // passing each element to the SAX adapter.
      MS2012PptMainTransform life = new MS2012PptMainTransform( null );
      life.setSource( parentStream );

      SAXOutputHandler saxImpl = new SAXOutputHandler( life );
      saxImpl.setSink( contentHandler );

      XmlCursor cursor = (XmlCursor) life.getSink();
      cursor.setEventHandler( saxImpl );
      cursor.touchSubtree( true );
    }
    catch ( IOException ex ) 
    {
      // Failures are printed and not rethrown, so process returns normally.
      ex.printStackTrace();    
    }
    catch ( Throwable th ) 
    {
      th.printStackTrace();
    }
  }
}
