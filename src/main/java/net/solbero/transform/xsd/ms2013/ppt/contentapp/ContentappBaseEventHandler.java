/*
 * Default listener for contentapp elements whose callbacks all do nothing, so a subclass overrides
 * only the events it needs. It reports the PowerPoint pca namespace and accepts every unknown
 * element. setXMLEventHandler stores the handler and, if it is an XmlWriter, also keeps a typed
 * reference to it.
 */
package net.solbero.transform.xsd.ms2013.ppt.contentapp;

import java.io.IOException;

import net.solbero.core.ParentedTransform;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.XmlEventHandler;
import net.solbero.core.xml.XmlNamespace;
import net.solbero.core.xml.XmlWriter;

public class ContentappBaseEventHandler implements ContentappEventHandler
{
	/**
	 * Never assigned here, so it stays null unless a subclass sets it.
	 */
	protected ParentedTransform transform = null;
	
	public ContentappBaseEventHandler()
	{
	}
	public XmlNamespace getNamespace()
	{
		return XmlNamespace.ms_2013_powerpoint_pca;
	}
	protected XmlEventHandler xmlEventHandler = null;
	protected XmlWriter typedXmlHandler = null;
	/**
	 * typedXmlHandler is non-null only when the given handler is an XmlWriter, and it is reset on
	 * every call.
	 */
	public void setXMLEventHandler(XmlEventHandler xmlEventHandler)
	{
		this.xmlEventHandler = xmlEventHandler;
		if ((xmlEventHandler != null) && (xmlEventHandler instanceof XmlWriter))
		{
			this.typedXmlHandler = (XmlWriter) xmlEventHandler;
		}
		else
		{
			this.typedXmlHandler = null;
		}
	}

	public void eventText(StringBuffer chars, int offset, int length) throws IOException
	{
	}

	public boolean eventUnknownElement(ElementInfo element, ElementInfo parent) throws IOException
	{
		return true;
	}
	/**
	 * Called by ContentappElementHandler.sendEvent, which passes itself as elementHandler.
	 */
	public void startElement(int elementId, ElementInfo element, ContentappElementHandler elementHandler) throws IOException
	{
	}
	public void endElement(int elementId, ElementInfo element) throws IOException
	{
	}
}
