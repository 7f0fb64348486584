package net.solbero.transform.xsd.ms2010.word.group;

import net.solbero.core.xml.XmlNamespace;

/**
 * Base event handler implementation for MS2010WordGroupTransform.
 */
public class WordGroupHandlerBase implements WordGroupHandler
{

	/** Parent transform of this handler. */
	protected net.solbero.core.ParentedTransform parent;

	/** Event handler for XML events. */
	protected net.solbero.core.xml.XmlEventHandler xmlEventHandler = null;
	
	/** The event handler as an XmlWriter, when it is one. */
	protected net.solbero.core.xml.XmlWriter xmlHandler = null;
	
	/**
	 * Constructor for a handler without a parent transform.
	 */
	public WordGroupHandlerBase()
	{
		// With no parent transform, parent stays null.
		parent = null;
	}

	/** Returns the namespace this handler serves. */
	public net.solbero.core.xml.XmlNamespace getNamespace()
	{
	    return XmlNamespace.ms_2010_word_group;
	}

	/**
	 * Sets the XML event handler; it is also kept as an XmlWriter
	 * when it is one.
	 */
	public void setXMLEventHandler(net.solbero.core.xml.XmlEventHandler xmlEventHandler)
	{
		// The handler is kept twice: as given, and as an XmlWriter when it is one. Passing null
		// clears both.
		this.xmlEventHandler = xmlEventHandler;
		if ((xmlEventHandler != null &&
		     (xmlEventHandler instanceof net.solbero.core.xml.XmlWriter))) {
			this.xmlHandler = (net.solbero.core.xml.XmlWriter)xmlEventHandler;
		} else {
			this.xmlHandler = null;
		}
	}
						


	public void eventText(
		StringBuffer contents, 
		int contentsOffset, 
		int contentsLength
	) throws java.io.IOException
	{
	}

	/**
	 * Returns true for any unknown element. Subclasses can override this.
	 */
	public boolean eventUnknownElement(
		net.solbero.core.xml.ElementInfo ei,
		net.solbero.core.xml.ElementInfo p
	) throws java.io.IOException
	{
		return true;
	}

	/**
	 * Does nothing here. Subclasses override the start and end methods for the elements they
	 * handle, and the reader passed in is the one whose cursor is active.
	 */
	public void startGraphicFrame(int id,
									net.solbero.core.xml.ElementInfo element,
									net.solbero.transform.xsd.ms2010.word.group.GraphicFrameReader instance
									)
	    throws java.io.IOException
	{
	}

	public void endGraphicFrame(int id,
								   net.solbero.core.xml.ElementInfo element
								   )
	    throws java.io.IOException
	{
	}

	/**
	 * Does nothing here. The GroupShapeReader passed in has just stored its cursor, so a subclass
	 * can call its resolveRef.
	 */
	public void startGroup(int id,
									net.solbero.core.xml.ElementInfo element,
									net.solbero.transform.xsd.ms2010.word.group.GroupShapeReader instance
									)
	    throws java.io.IOException
	{
	}

	public void endGroup(int id,
								   net.solbero.core.xml.ElementInfo element
								   )
	    throws java.io.IOException
	{
	}

}
