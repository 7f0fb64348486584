/*
 * Replays the parent stream as SAX events into a ContentHandler. process checks that a source and
 * a sink are set, builds a parentless OfficeMathTransform over parentStream, and attaches a
 * SAXOutputHandler that feeds the sink to that transform's output cursor. touchSubtree(true) then
 * drives the walk.
 */
package net.solbero.transform.xsd.openxml.office.math;

import java.io.IOException;

import net.solbero.core.DebugTransform;
import net.solbero.core.ParentedTransform;
import net.solbero.core.xml.SAXOutputHandler;
import net.solbero.core.xml.XmlCursor;

import org.xml.sax.ContentHandler;

public final class OfficeMathDebugTransform  extends DebugTransform {

ContentHandler sink = null;

public OfficeMathDebugTransform(ParentedTransform parent) {
	super(parent);
	}


@Override
public void setSink (ContentHandler sink)
	throws org.xml.sax.SAXException, java.io.IOException
	{
	this.sink = sink;
	}

@Override
public void process() throws java.io.IOException{
	// These checks sit outside the try block, so their TransformException reaches the caller.
	if(parentStream == null)
		throw new net.solbero.core.TransformException("The transform's setSource method must be called before calling process");
	if(sink == null)
		throw new net.solbero.core.TransformException("The transform's setSink method must be called before calling process");

	try {
		OfficeMathTransform xform = new OfficeMathTransform(null);
		xform.setSource(parentStream);
		SAXOutputHandler handler = new SAXOutputHandler(xform);
		handler.setSink(sink);
		XmlCursor outputStream = (XmlCursor)xform.getSink();
		outputStream.setEventHandler(handler);
		outputStream.touchSubtree(true);
	}
		catch(IOException e) {
		// Any failure during the walk, checked or unchecked, is printed and swallowed, and process
		// returns normally.
		e.printStackTrace();
	}
		catch(Throwable t) {
		t.printStackTrace();
	}
	}
}
