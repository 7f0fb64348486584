package net.solbero.transform.xsd.ms2010.webextensions;

import java.io.IOException;

import net.solbero.core.DebugTransform;
import net.solbero.core.ParentedTransform;
import net.solbero.core.TransformException;
import net.solbero.core.xml.SAXOutputHandler;
import net.solbero.core.xml.XmlCursor;

import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;

/**
 * Parses the parent stream with a fresh MS2010WebextensionsTransform and replays the whole tree as
 * SAX events to the sink.
 */
public final class MS2010WebextensionsDebugTransform
		extends DebugTransform
{
	
	public MS2010WebextensionsDebugTransform(ParentedTransform paramParentedTransform)
	{
		super(paramParentedTransform);
	}
	
	ContentHandler sink = null;
	
	@Override
	public void setSink(ContentHandler paramContentHandler) throws SAXException, IOException
	{
		this.sink = paramContentHandler;
	}
	
	@Override
	public void process()
			throws IOException
	{
		// These checks sit before the try, so their exceptions reach the caller.
		if (this.parentStream == null) {
			throw new TransformException("The transform's setSource method must be called before calling process");
		}
		if (this.sink == null) {
			throw new TransformException("The transform's setSink method must be called before calling process");
		}
		// Errors raised while replaying are printed and not rethrown, so process returns normally.
		try
		{
			MS2010WebextensionsTransform localMS2010WebextensionsTransform = new MS2010WebextensionsTransform(null);
			localMS2010WebextensionsTransform.setSource(this.parentStream);
			SAXOutputHandler localSAXOutputHandler = new SAXOutputHandler(localMS2010WebextensionsTransform);
			localSAXOutputHandler.setSink(this.sink);
			XmlCursor localXmlCursor = (XmlCursor)localMS2010WebextensionsTransform.getSink();
			localXmlCursor.setEventHandler(localSAXOutputHandler);
			localXmlCursor.touchSubtree(true);
		} catch (IOException localIOException) {
			localIOException.printStackTrace();
		} catch (Throwable localThrowable) {
			localThrowable.printStackTrace();
		}
	}
}
