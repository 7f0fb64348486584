/*
 * Sends every typed start callback through forwardStart and every end callback through forwardEnd,
 * so all element kinds are treated the same way toward the downstream eventHandler. When that
 * handler is null, events are dropped.
 */
package net.solbero.transform.xsd.ms2012.word.wordml;

import net.solbero.core.ParentedTransform;
import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementInfo;

/**
 * Event handler that forwards every wordml element and text event unchanged
 * to the next event handler.
 */
public class PassThroughHandler
    extends WordmlEventHandler {

	public PassThroughHandler(ParentedTransform transform)
	{
		super (transform);
	}
	
	public PassThroughHandler()
	{
		super ();
	}
	
	/**
	 * A handler object that reports changes is unbound first, so the forwarded element carries its
	 * current values. Simple content in the element's buffer follows as one text event; a length
	 * of 0 sends none.
	 */
	private void forwardStart ( ElementInfo ei, CursorState cs )
		throws java.io.IOException
	{
		if (eventHandler != null)
		{
			if (cs.isModified()) 
				cs.unbind();
			eventHandler.startElement(ei);
			if (ei.simpleContentLength > 0)
				eventHandler.text(ei.buf, ei.simpleContentOffset, ei.simpleContentLength);
		}
	}

	/**
	 * Ends carry no handler object, so nothing is unbound here.
	 */
	private void forwardEnd ( ElementInfo ei )
		throws java.io.IOException
	{
		if (eventHandler != null)
			eventHandler.endElement(ei);
	}

	/**
	 * Passes on the same buffer, start and length without copying.
	 */
	@Override
	public void eventText(StringBuffer buf,int start,int length)
	        throws java.io.IOException
	{
		if (eventHandler != null)
			eventHandler.text(buf,start,length);
	}


	/**
	 * The start methods below differ only in the handler type they accept; each hands it to
	 * forwardStart.
	 */
	@Override
	public void startSdtAppearance ( int elementId, ElementInfo ei, SdtAppearanceHandler cs )
		throws java.io.IOException
	{
		forwardStart(ei,cs);
	}

	/**
	 * Each end method calls forwardEnd with the element alone.
	 */
	@Override
	public void endSdtAppearance ( int elementId, ElementInfo ei )
		throws java.io.IOException
	{
		forwardEnd(ei);
	}

	@Override
	public void startChildSequence ( int elementId, ElementInfo ei, ChildSequenceHandler cs )
		throws java.io.IOException
	{
		forwardStart(ei,cs);
	}

	@Override
	public void endChildSequence ( int elementId, ElementInfo ei )
		throws java.io.IOException
	{
		forwardEnd(ei);
	}

	@Override
	public void startParagraphId ( int elementId, ElementInfo ei, ParagraphIdHandler cs )
		throws java.io.IOException
	{
		forwardStart(ei,cs);
	}

	@Override
	public void endParagraphId ( int elementId, ElementInfo ei )
		throws java.io.IOException
	{
		forwardEnd(ei);
	}

	@Override
	public void startWordmlElement ( int elementId, ElementInfo ei, WordmlElementHandler cs )
		throws java.io.IOException
	{
		forwardStart(ei,cs);
	}

	@Override
	public void endWordmlElement ( int elementId, ElementInfo ei )
		throws java.io.IOException
	{
		forwardEnd(ei);
	}

	@Override
	public void startPresenceInfo ( int elementId, ElementInfo ei, PresenceInfo cs )
		throws java.io.IOException
	{
		forwardStart(ei,cs);
	}

	@Override
	public void endPresenceInfo ( int elementId, ElementInfo ei )
		throws java.io.IOException
	{
		forwardEnd(ei);
	}

	@Override
	public void startAuthorContact ( int elementId, ElementInfo ei, AuthorContactHandler cs )
		throws java.io.IOException
	{
		forwardStart(ei,cs);
	}

	@Override
	public void endAuthorContact ( int elementId, ElementInfo ei )
		throws java.io.IOException
	{
		forwardEnd(ei);
	}

	@Override
	public void startTextOnOff ( int elementId, ElementInfo ei, TextOnOffHandler cs )
		throws java.io.IOException
	{
		forwardStart(ei,cs);
	}

	@Override
	public void endTextOnOff ( int elementId, ElementInfo ei )
		throws java.io.IOException
	{
		forwardEnd(ei);
	}

	@Override
	public void startGuidElement ( int elementId, ElementInfo ei, GuidElementHandler cs )
		throws java.io.IOException
	{
		forwardStart(ei,cs);
	}

	@Override
	public void endGuidElement ( int elementId, ElementInfo ei )
		throws java.io.IOException
	{
		forwardEnd(ei);
	}

	@Override
	public void startSdtAppearanceValue ( int elementId, ElementInfo ei, SdtAppearanceValueHandler cs )
		throws java.io.IOException
	{
		forwardStart(ei,cs);
	}

	@Override
	public void endSdtAppearanceValue ( int elementId, ElementInfo ei )
		throws java.io.IOException
	{
		forwardEnd(ei);
	}

	@Override
	public void startSimpleContent ( int elementId, ElementInfo ei, SimpleContentHandler cs )
		throws java.io.IOException
	{
		forwardStart(ei,cs);
	}

	@Override
	public void endSimpleContent ( int elementId, ElementInfo ei )
		throws java.io.IOException
	{
		forwardEnd(ei);
	}

}
