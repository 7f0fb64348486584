/*
 * Debug variant that parses the parent stream with a fresh PowerPoint VML transform and replays
 * the document as SAX events into the sink. process checks that parentStream and the
 * ContentHandler are both set. It then builds the same cursor and SAX handler pipeline that
 * VmlPowerPointTransform.toSax uses.
 */
package net.solbero.transform.xsd.openxml.vml.powerpoint;

import java.io.IOException;

import net.solbero.core.DebugTransform;
import net.solbero.core.ParentedTransform;
import net.solbero.core.TransformException;
import net.solbero.core.xml.SAXOutputHandler;
import net.solbero.core.xml.XmlCursor;

import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;

public final class VmlPowerPointDebugTransform extends DebugTransform
{
    ContentHandler contentHandler = null;

	public VmlPowerPointDebugTransform(ParentedTransform parent) 
	{
		super(parent);
	}

    @Override
    public void setSink(ContentHandler contentHandler) throws SAXException, IOException
    {
        this.contentHandler = contentHandler;
    }
    
    @Override
    public void process() throws IOException
    {
    	if(parentStream == null)
    		throw new TransformException("The transform's setSource method must be called before calling process");
    	if(contentHandler == null)
    		throw new TransformException("The transform's setSink method must be called before calling process");
    	// Once the checks pass, any failure during parsing is printed and swallowed. process then
    	// returns normally, and the sink may have received only part of the events.
    	try
        {
	    	// The inner transform gets a null parent and reads straight from this transform's
	    	// parentStream.
	    	VmlPowerPointTransform xformIn = new VmlPowerPointTransform(null);
	    	xformIn.setSource(parentStream);
	    	SAXOutputHandler handler = new SAXOutputHandler(xformIn);
	        handler.setSink(contentHandler);
	    	XmlCursor inputStream = (XmlCursor)xformIn.getSink();
	        inputStream.setEventHandler(handler);
	        inputStream.touchSubtree(true);
        }
        catch(IOException e)
        {
            e.printStackTrace();
        }
        catch(Throwable e)
        {
            e.printStackTrace();
        }
    }

}
