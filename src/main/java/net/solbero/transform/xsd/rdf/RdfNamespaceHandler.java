/*
 * Provides a base handler for events in the rdf namespace, in which every callback does nothing,
 * so a subclass overrides only the events it wants to trap or change. The RDF cursor states fetch
 * the handler registered for the rdf namespace and call its matching start and end pair with the
 * level's elementId, the element info and the state object. With no such handler registered, they
 * send a plain startElement or endElement instead. setXMLEventHandler stores the downstream
 * handler for overrides to use.
 */
package net.solbero.transform.xsd.rdf;

import java.io.IOException;

import net.solbero.core.ParentedTransform;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.XmlEventHandler;
import net.solbero.core.xml.XmlNamespace;
import net.solbero.core.xml.XmlWriter;

/**
 * Namespace event handler, can override to trap and modify events for this schema namespace
 */ 
public class RdfNamespaceHandler implements RdfEventHandler
{
	protected ParentedTransform xmlHandler;

	public RdfNamespaceHandler()
	{
		this.xmlHandler = null;
	}

	@Override
	public XmlNamespace getNamespace() { return XmlNamespace.rdf; }

	// the event handler, and the same handler when it is an XmlWriter
	protected XmlEventHandler xmlEventHandler = null;
	/**
	 * Stays null whenever the handler is not an XmlWriter, so overrides must check it before
	 * writing through it.
	 */
	protected XmlWriter xmlEventHandlerImpl = null;

	@Override
	public void setXMLEventHandler(XmlEventHandler eventHandler) 
	{
		this.xmlEventHandler = eventHandler;
		// Each call replaces both references, so a writer from an earlier handler is never kept
		// after a null or non-writer handler is set.
		if ((eventHandler != null) && (eventHandler instanceof XmlWriter))
				this.xmlEventHandlerImpl = (XmlWriter)eventHandler;
		else
				this.xmlEventHandlerImpl = null;
	}

	/**
	 * Character data is dropped by default; override to pass it on.
	 */
	@Override
	public void eventText(StringBuffer buffer, int offset, int length) throws IOException 
	{
	}

	/**
	 * Returning true lets RdfPropertyElement log a warning and set hasUnknownXML for a child in an
	 * unbound namespace; returning false suppresses both.
	 */
	@Override
	public boolean eventUnknownElement(ElementInfo elementInfo, ElementInfo skippedParent) throws IOException
	{
		return true;
	}

	/**
	 * Called from RdfNodeElement.sendEvent, which stores the cursor in the state's parser field
	 * just before this call.
	 */
	public void startNode(int index, ElementInfo elementInfo, RdfNodeElement rdf)
		throws IOException
	{
	}

	/**
	 * Called from RdfNodeElement.sendEndEvent at the same cursor level as the matching startNode.
	 */
	public void endNode(int index, ElementInfo elementInfo)
		throws IOException
	{
	}


	public void startElement(int index, ElementInfo elementInfo, RdfElementHandler rdf)
		throws IOException
	{
	}

	public void endElement(int index, ElementInfo elementInfo)
		throws IOException
	{
	}


	public void startSkipHandler(int index, ElementInfo elementInfo, RdfSkipHandler rdf)
		throws IOException
	{
	}

	public void endSkipHandler(int index, ElementInfo elementInfo)
		throws IOException
	{
	}


	/**
	 * The RdfPropertyElement passed here holds the ID and parseType values and the has flags that
	 * decide which attributes writeAttributes emits.
	 */
	public void startProperty(int index, ElementInfo elementInfo, RdfPropertyElement rdf)
		throws IOException
	{
	}

	public void endProperty(int index, ElementInfo elementInfo)
		throws IOException
	{
	}


	public void startQualified(int index, ElementInfo elementInfo, RdfQualifiedElementHandler rdf)
		throws IOException
	{
	}

	public void endQualified(int index, ElementInfo elementInfo)
		throws IOException
	{
	}


	public void startIdResource(int index, ElementInfo elementInfo, RdfIdResourceHandler rdf)
		throws IOException
	{
	}

	public void endIdResource(int index, ElementInfo elementInfo)
		throws IOException
	{
	}


	public void startChildElement(int index, ElementInfo elementInfo, RdfChildElementHandler rdf)
		throws IOException
	{
	}

	public void endChildElement(int index, ElementInfo elementInfo)
		throws IOException
	{
	}


	/**
	 * After this event, RdfSkipElement.moveNextChild reads to the element's end without reporting
	 * its children.
	 */
	public void startSkip(int index, ElementInfo elementInfo, RdfSkipElement rdf)
		throws IOException
	{
	}

	public void endSkip(int index, ElementInfo elementInfo)
		throws IOException
	{
	}


	public void startContainer(int index, ElementInfo elementInfo, ContainerHandler rdf)
		throws IOException
	{
	}

	public void endContainer(int index, ElementInfo elementInfo)
		throws IOException
	{
	}


	public void startEmpty(int index, ElementInfo elementInfo, RdfEmptyHandler rdf)
		throws IOException
	{
	}

	public void endEmpty(int index, ElementInfo elementInfo)
		throws IOException
	{
	}


	public void startId(int index, ElementInfo elementInfo, RdfIdHandler rdf)
		throws IOException
	{
	}

	public void endId(int index, ElementInfo elementInfo)
		throws IOException
	{
	}


	public void startForeign(int index, ElementInfo elementInfo, ForeignElementHandler rdf)
		throws IOException
	{
	}

	public void endForeign(int index, ElementInfo elementInfo)
		throws IOException
	{
	}


	public void startResourceRef(int index, ElementInfo elementInfo, ResourceRefHandler rdf)
		throws IOException
	{
	}

	public void endResourceRef(int index, ElementInfo elementInfo)
		throws IOException
	{
	}


	public void startChild(int index, ElementInfo elementInfo, RdfChildHandler rdf)
		throws IOException
	{
	}

	public void endChild(int index, ElementInfo elementInfo)
		throws IOException
	{
	}


	public void startLiteral(int index, ElementInfo elementInfo, LiteralHandler rdf)
		throws IOException
	{
	}

	public void endLiteral(int index, ElementInfo elementInfo)
		throws IOException
	{
	}


}
