/*
 * Default, do-nothing receiver for callbacks about elements in the xml namespace. The content
 * types look up the listener registered for XmlNamespace.xml and cast it to this class, so a
 * custom handler must extend it and override only the callbacks it needs. getNamespace reports
 * that namespace, setXMLEventHandler keeps the downstream handler, and every callback body here is
 * empty.
 */
package net.solbero.transform.xsd.xml;

import java.io.IOException;

import net.solbero.core.ParentedTransform;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.XmlNamespace;

public class BaseXmlEventHandler implements XmlNamespaceEventHandler
 {
	protected ParentedTransform parent = null;
	protected net.solbero.core.xml.XmlEventHandler xmlHandler = null;
	protected net.solbero.core.xml.XmlWriter xHandler = null;

	public BaseXmlEventHandler()
	 {
	 }

	public XmlNamespace getNamespace()
	 {
		return XmlNamespace.xml;
	 }
	/**
	 * Keeps the handler, and also a typed XmlWriter reference to the same object. xHandler is null
	 * when the handler is null or is not an XmlWriter, so subclasses must check it before writing
	 * through it.
	 */
	public void setXMLEventHandler(net.solbero.core.xml.XmlEventHandler xmlHandler)
	 {
		this.xmlHandler = xmlHandler;
		if(xmlHandler == null 
		|| ! ( xmlHandler instanceof net.solbero.core.xml.XmlWriter ))
		   xHandler = null;
		else
		   xHandler = (net.solbero.core.xml.XmlWriter) xmlHandler;
	 }
	public void eventText(StringBuffer buf, int offset, int len)
		throws IOException
	 {
	 }

	/**
	 * Unknown elements are ignored.
	 */
        public boolean eventUnknownElement( ElementInfo proceeding, ElementInfo unknownElement)
                throws java.io.IOException
         {
		return true;
         }

    	public void onLangStart(
		int elementId,
		ElementInfo xElement
,		LangContentType type
	)
		throws IOException
	 {
	 }

    	public void onLangEnd(
		int elementId,
		ElementInfo element
	)
		throws java.io.IOException
	 {
	 }

    	public void onSpaceStart(
		int elementId,
		ElementInfo xElement
,		SpaceContentType type
	)
		throws IOException
	 {
	 }

    	public void onSpaceEnd(
		int elementId,
		ElementInfo element
	)
		throws java.io.IOException
	 {
	 }

    	public void onLangUnionStart(
		int elementId,
		ElementInfo xElement
,		LangUnionContentType type
	)
		throws IOException
	 {
	 }

    	public void onLangUnionEnd(
		int elementId,
		ElementInfo element
	)
		throws java.io.IOException
	 {
	 }
}
