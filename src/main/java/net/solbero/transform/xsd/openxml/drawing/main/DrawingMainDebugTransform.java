/*
 * Replays a drawing-main stream as SAX events. process runs a fresh DrawingMainTransform over the
 * parent stream and wraps it in a SAXOutputHandler that forwards to the sink. It installs that
 * handler on the transform's cursor and walks the whole subtree. setSource and setSink must both
 * be called first.
 */
package net.solbero.transform.xsd.openxml.drawing.main;

import net.solbero.core.xml.SAXOutputHandler;
import net.solbero.core.xml.XmlCursor;

/**
 * Debug transform that replays the drawing main stream as SAX events
 * to a ContentHandler (see: setSink).
 */
public final class DrawingMainDebugTransform extends
		net.solbero.core.DebugTransform
{
	org.xml.sax.ContentHandler sink = null;

	public DrawingMainDebugTransform (net.solbero.core.ParentedTransform parent)
	{
		super(parent);
	}

	public void setSink (org.xml.sax.ContentHandler hand)
			throws org.xml.sax.SAXException, java.io.IOException
	{
		this.sink = hand;
	}

	public void process () throws java.io.IOException
	{
		// These checks sit outside the try, so their exceptions reach the caller, while any
		// failure during the replay is printed and not rethrown.
		if (this.parentStream == null)
			throw new net.solbero.core.TransformException(
					"The transform's setSource method must be called before calling process");

		if (this.sink == null)
			throw new net.solbero.core.TransformException(
					"The transform's setSink method must be called before calling process");

		try
		{
			DrawingMainTransform drawingMainTransform = new DrawingMainTransform(
					null);
			drawingMainTransform.setSource(this.parentStream);
			SAXOutputHandler saxOutputHandler = new SAXOutputHandler(
					drawingMainTransform);
			saxOutputHandler.setSink(this.sink);
			XmlCursor x = (XmlCursor) drawingMainTransform.getSink();
			x.setEventHandler(saxOutputHandler);
			// Walking the subtree drives the cursor, which reports each element to the SAX handler
			// installed just above.
			x.touchSubtree(true);
		}
		catch (java.io.IOException e)
		{
			e.printStackTrace();
		}
		catch (Throwable t)
		{
			t.printStackTrace();
		}
	}
}
