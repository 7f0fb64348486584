/*
 * Supplies a do-nothing listener for events in the openxml_office_encryption namespace, meant to
 * be subclassed. Node classes such as KeyDataNode and StringContentNode cast the listener they get
 * from the cursor to this type. Each then calls the startElement overload that matches its own
 * class, followed by a paired end method: endElement for KeyDataNode, endEleventh for
 * StringContentNode. Every element hook here has an empty body, so a subclass overrides only the
 * events it needs. setXMLEventHandler records where such a subclass should send its output.
 */
package net.solbero.transform.xsd.openxml.office.encryption;

import java.io.IOException;

import net.solbero.core.ParentedTransform;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.XmlEventHandler;
import net.solbero.core.xml.XmlNamespace;
import net.solbero.core.xml.XmlWriter;

/**
 * XML Event handler for the data transform 'encryption'
 *	
 */
public class BaseEncryptionHandler implements EncryptionEventHandler
{
	/** Module handling the data events */
	protected ParentedTransform module;

	/** Custom user event handler */
	protected XmlEventHandler eventHandler = null;

	/** Xml output writer */
	protected XmlWriter xmlEventHandler = null;

	/**
	 * Class constructor.
	 */
	public BaseEncryptionHandler( ParentedTransform parentTransform )
	{
		// The parent transform is only stored here; no method in this class reads it.
		module = parentTransform;
	}

	/**
	 * Class constructor.
	 */
	public BaseEncryptionHandler()
	{
		// Leaves module null for handlers built without a parent transform.
		module = null;
	}

	@Override
	public XmlNamespace getNamespace()
	{
		// Ties this handler to the encryption namespace, the same key the node classes pass to
		// getEventHandler.
		return XmlNamespace.openxml_office_encryption;
	}

	/**
	 * Set the handler to receive events
	 */
	@Override
	public void setXMLEventHandler( XmlEventHandler handler )
	{
		// A null handler clears both fields; a handler that is an XmlWriter is kept twice, once as
		// the plain event handler and once under its writer type.
		eventHandler = handler;
		if( handler != null && handler instanceof XmlWriter )
			xmlEventHandler = (XmlWriter) handler;
		else
			xmlEventHandler = null;
	}

	/**
	 * Text events are dropped in the base class.
	 */
	@Override
	public void eventText( StringBuffer buf, int offset, int length ) throws IOException
	{
	}

	/**
	 * Unknown module handler
	 */
	@Override
	public boolean eventUnknownElement( ElementInfo parent, ElementInfo element ) throws IOException
	{
		// Returns true for every unknown element without looking at parent or element.
		return true;
	}

	/**
	 * Java picks the overload by the static type of the node passed as handle, so each node class
	 * reaches exactly one of these start hooks, and the matching end hook follows it.
	 */
	public void startElement( int elementId, ElementInfo element, KeyDataNode handle ) throws IOException
	{
	}
	public void endElement( int elementId, ElementInfo element ) throws IOException
	{
	}
	public void startElement( int elementId, ElementInfo element, DataIntegrityHandler handle ) throws IOException
	{
	}
	public void endSecond( int elementId, ElementInfo element ) throws IOException
	{
	}
	public void startElement( int elementId, ElementInfo element, UriAttributeHandler handle ) throws IOException
	{
	}
	public void endThird( int elementId, ElementInfo element ) throws IOException
	{
	}
	public void startElement( int elementId, ElementInfo element, RepeatedChildHandler handle ) throws IOException
	{
	}
	public void endFourth( int elementId, ElementInfo element ) throws IOException
	{
	}
	public void startElement( int elementId, ElementInfo element, SequenceChildHandler handle ) throws IOException
	{
	}
	public void endFifth( int elementId, ElementInfo element ) throws IOException
	{
	}
	public void startElement( int elementId, ElementInfo element, EncryptedValueHandler handle ) throws IOException
	{
	}
	public void endSixth( int elementId, ElementInfo element ) throws IOException
	{
	}
	public void startElement( int elementId, ElementInfo element, BlockSizeHandler handle ) throws IOException
	{
	}
	public void endSeventh( int elementId, ElementInfo element ) throws IOException
	{
	}
	public void startElement( int elementId, ElementInfo element, EncryptedTextHandler handle ) throws IOException
	{
	}
	public void endEighth( int elementId, ElementInfo element ) throws IOException
	{
	}
	public void startElement( int elementId, ElementInfo element, LongValueHandler handle ) throws IOException
	{
	}
	public void endNinth( int elementId, ElementInfo element ) throws IOException
	{
	}
	public void startElement( int elementId, ElementInfo element, SpinCountHandler handle ) throws IOException
	{
	}
	public void endTenth( int elementId, ElementInfo element ) throws IOException
	{
	}
	public void startElement( int elementId, ElementInfo element, StringContentNode handle ) throws IOException
	{
	}
	public void endEleventh( int elementId, ElementInfo element ) throws IOException
	{
	}
	public void startElement( int elementId, ElementInfo element, TextValueHandler handle ) throws IOException
	{
	}
	public void endTwelfth( int elementId, ElementInfo element ) throws IOException
	{
	}
	public void startElement( int elementId, ElementInfo element, TextContentHandler handle ) throws IOException
	{
	}
	public void endThirteenth( int elementId, ElementInfo element ) throws IOException
	{
	}
}
