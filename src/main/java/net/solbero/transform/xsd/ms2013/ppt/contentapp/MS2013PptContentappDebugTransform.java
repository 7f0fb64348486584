/*
 * Runs the contentapp transform on the parent stream and sends its events to a SAX ContentHandler.
 * Before process, setSink must be called and the inherited parentStream must be set, or it throws
 * TransformException. process builds a new transform, connects a SAXOutputHandler to the sink and
 * walks the whole subtree.
 */
package net.solbero.transform.xsd.ms2013.ppt.contentapp;

import java.io.IOException;

import net.solbero.core.DebugTransform;
import net.solbero.core.ParentedTransform;
import net.solbero.core.TransformException;
import net.solbero.core.xml.SAXOutputHandler;
import net.solbero.core.xml.XmlCursor;

import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;

public final class MS2013PptContentappDebugTransform extends DebugTransform
{
	ContentHandler sink = null;
	public MS2013PptContentappDebugTransform(ParentedTransform parentTransform)
	{
		super(parentTransform);
	}
	public void setSink(ContentHandler sink) throws SAXException, IOException
	{
		this.sink = sink;
	}
	public void process() throws IOException
	{
		if (this.parentStream == null)
		{
			throw new TransformException("The transform's setSource method must be called before calling process");
		}
		if (this.sink == null)
		{
			throw new TransformException("The transform's setSink method must be called before calling process");
		}
		try 
		{
			// A fresh transform with no parent, so its getParentTransform returns null.
			MS2013PptContentappTransform transform = new MS2013PptContentappTransform(null);
			transform.setSource(this.parentStream);
			SAXOutputHandler sh = new SAXOutputHandler(transform);
			sh.setSink(this.sink);
			XmlCursor cursor = (XmlCursor) transform.getSink();
			cursor.setEventHandler(sh);
			cursor.touchSubtree(true);
		}
		catch (IOException e)
		{
			e.printStackTrace();
		} 
		catch (Throwable e)
		{
			e.printStackTrace();
		}
	}
}
