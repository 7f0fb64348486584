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
	 * A modified state is written back into the element before forwarding, so listeners see the
	 * updated attributes. Simple content text follows straight after the start event.
	 */
	private void forwardStart ( ElementInfo ei, CursorState cs )
		throws java.io.IOException
	{
		// With no next handler events are dropped, and no state is written back.
		if (eventHandler != null)
		{
			// Unmodified elements are forwarded as read, without rebuilding their attributes.
			if (cs.isModified()) 
				cs.unbind();
			eventHandler.startElement(ei);
			if (ei.simpleContentLength > 0)
				eventHandler.text(ei.buf, ei.simpleContentOffset, ei.simpleContentLength);
		}
	}

	private void forwardEnd ( ElementInfo ei )
		throws java.io.IOException
	{
		if (eventHandler != null)
			eventHandler.endElement(ei);
	}

	@Override
	public void eventText(StringBuffer buf,int start,int length)
	        throws java.io.IOException
	{
		if (eventHandler != null)
			eventHandler.text(buf,start,length);
	}


	@Override
	public void startElementB ( int elementId, ElementInfo ei, SdtAppearanceHandler cs )
		throws java.io.IOException
	{
		forwardStart(ei,cs);
	}

	@Override
	public void endElementD ( int elementId, ElementInfo ei )
		throws java.io.IOException
	{
		forwardEnd(ei);
	}

	@Override
	public void startElementE ( int elementId, ElementInfo ei, ChildSequenceHandler cs )
		throws java.io.IOException
	{
		forwardStart(ei,cs);
	}

	@Override
	public void endElementE ( int elementId, ElementInfo ei )
		throws java.io.IOException
	{
		forwardEnd(ei);
	}

	@Override
	public void startElementG ( int elementId, ElementInfo ei, ParagraphIdHandler cs )
		throws java.io.IOException
	{
		forwardStart(ei,cs);
	}

	@Override
	public void endElementF ( int elementId, ElementInfo ei )
		throws java.io.IOException
	{
		forwardEnd(ei);
	}

	@Override
	public void startElementM ( int elementId, ElementInfo ei, WordmlElementHandler cs )
		throws java.io.IOException
	{
		forwardStart(ei,cs);
	}

	@Override
	public void endElementA ( int elementId, ElementInfo ei )
		throws java.io.IOException
	{
		forwardEnd(ei);
	}

	@Override
	public void startElementDType ( int elementId, ElementInfo ei, PresenceInfo cs )
		throws java.io.IOException
	{
		forwardStart(ei,cs);
	}

	@Override
	public void endElementB ( int elementId, ElementInfo ei )
		throws java.io.IOException
	{
		forwardEnd(ei);
	}

	@Override
	public void startElementL ( int elementId, ElementInfo ei, AuthorContactHandler cs )
		throws java.io.IOException
	{
		forwardStart(ei,cs);
	}

	@Override
	public void endElementC ( int elementId, ElementInfo ei )
		throws java.io.IOException
	{
		forwardEnd(ei);
	}

	@Override
	public void startElementH ( int elementId, ElementInfo ei, TextOnOffHandler cs )
		throws java.io.IOException
	{
		forwardStart(ei,cs);
	}

	@Override
	public void endElementG ( int elementId, ElementInfo ei )
		throws java.io.IOException
	{
		forwardEnd(ei);
	}

	@Override
	public void startElementAType ( int elementId, ElementInfo ei, GuidElementHandler cs )
		throws java.io.IOException
	{
		forwardStart(ei,cs);
	}

	@Override
	public void endElementH ( int elementId, ElementInfo ei )
		throws java.io.IOException
	{
		forwardEnd(ei);
	}

	@Override
	public void startElementC ( int elementId, ElementInfo ei, SdtAppearanceValueHandler cs )
		throws java.io.IOException
	{
		forwardStart(ei,cs);
	}

	@Override
	public void endElementI ( int elementId, ElementInfo ei )
		throws java.io.IOException
	{
		forwardEnd(ei);
	}

	@Override
	public void startElementK ( int elementId, ElementInfo ei, SimpleContentHandler cs )
		throws java.io.IOException
	{
		forwardStart(ei,cs);
	}

	@Override
	public void endElementJ ( int elementId, ElementInfo ei )
		throws java.io.IOException
	{
		forwardEnd(ei);
	}

}
