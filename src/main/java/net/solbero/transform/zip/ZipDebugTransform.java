package net.solbero.transform.zip;

import net.solbero.core.DebugTransform;
import net.solbero.core.ParentedTransform;
import net.solbero.core.TransformException;

import org.xml.sax.ContentHandler;

public final class ZipDebugTransform extends DebugTransform
{

//////////////////////////////////////////////////
// Constructors
//////////////////////////////////////////////////

	public ZipDebugTransform(final ParentedTransform parent)
	{
        super(parent);
	}

/**
 * This stays null until setSink is called, and process refuses to run while it is null.
 */
ContentHandler sinkHandler = null;

public  void setSink(final ContentHandler sink) throws org.xml.sax.SAXException, java.io.IOException
{
	sinkHandler = sink;
};

public  void process() throws java.io.IOException
{
	// Both checks run before any work starts, so a missing source or sink fails with a
	// TransformException instead of a NullPointerException later.
	if(parentStream == null)
	{
		throw new TransformException("The transform's setSource method must be called before calling process");
	}
	if(sinkHandler == null)
	{
		throw new TransformException("The transform's setSink method must be called before calling process");
	}
	// The inner ZipTransform gets a null parent, so its getParentTransform returns null, not this
	// debug transform.
	try
	{
		// Create the main Zip Transform, and pass in the byte source
		ZipTransform zipTransform = new ZipTransform(null);
		zipTransform.setSource(this.parentStream);

		// Create an output transform that converts to SAX events
		TR_SAXOutput toSaxTransform = new TR_SAXOutput(zipTransform);

		// Set the SAX Output transform's sink to be the sinkHandler
		toSaxTransform.setSink(sinkHandler);

		// Create the cursor that will be our SAX document source and configure it
		ZipCursor cursor = (ZipCursor)zipTransform.getSink();
		// The handler must be set before descend, because every block's write calls cursor.handler
		// directly.
		cursor.setHandler(toSaxTransform);

		// And process the file
		cursor.descend(true);
	}
	catch(java.io.IOException x)
	{
		// Failures are printed and passed on to the caller, so a parse that stops partway is not
		// taken as a complete document.
		x.printStackTrace();
		throw x;
	}
	catch(Throwable t)
	{
		t.printStackTrace();
		java.io.IOException e = new java.io.IOException(t.toString());
		e.initCause(t);
		throw e;
	}
}

}
