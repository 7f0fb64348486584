package net.solbero.transform.xsd.openxml.mc;

import java.io.IOException;

import net.solbero.core.DebugTransform;
import net.solbero.core.ParentedTransform;
import net.solbero.core.TransformException;
import net.solbero.core.xml.SAXOutputHandler;
import net.solbero.core.xml.XmlCursor;

import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;

/**
 * 
 * A {@code DebugTransform} that runs a new {@code MarkupCompatibilityTransform}
 *  over the parent stream and outputs its events to a SAX handler
 * 
 */
public final class MarkupCompatibilityDebugTransform
    extends DebugTransform
{
  /**
   * 
   * {@code ContentHandler} that receives output from the process method 
   * 
   */
  ContentHandler sink;
  /**
   * 
   * Construct a debug transform with the given parent transform
   * 
   */
  public MarkupCompatibilityDebugTransform(final ParentedTransform parent)
  {
    super(parent);
    sink = null;
  }

  public void
    setSink
    (ContentHandler s)
    throws SAXException, IOException
  {
    this.sink = s;
  }
  public void
    process
    ()
    throws IOException
  {
    // Both the source and the sink must be set before processing; each missing one is reported
    // with a TransformException.
    if(parentStream == null)
    {
      throw new TransformException
        ("The transform's setSource method must be called before calling process");
    }
    if(sink == null)
    {
      throw new TransformException
          ("The transform's setSink method must be called before calling process");
    }
   
    try
    {
      // A new transform with no parent is built for each call, so process can run repeatedly over
      // the same parent stream.
      MarkupCompatibilityTransform mcTransform 
        = new MarkupCompatibilityTransform(null);
      mcTransform.setSource(parentStream);
      final SAXOutputHandler out = new SAXOutputHandler(mcTransform);
      out.setSink(sink);
      final XmlCursor s = (XmlCursor)mcTransform.getSink();
      s.setEventHandler(out);
      // touchSubtree walks the whole tree, sending each element to the SAX sink through the event
      // handler.
      s.touchSubtree(true);
    }
    catch (IOException e)
    {
      // Failures while walking are printed and not rethrown, so callers do not see them as
      // exceptions.
      e.printStackTrace();
    }
    catch(Throwable t)
    {
      t.printStackTrace();
    }
    
  }
}
