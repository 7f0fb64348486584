/*
 * Supplies do-nothing versions of the extended-properties element callbacks, so a subclass
 * overrides only the elements it cares about. VectorVariantType and VectorLpstrType cast whatever
 * handler the cursor holds for the extended-properties namespace to this class. They call its
 * start method with the element id, its ElementInfo and the cursor state, and its end method with
 * the id and ElementInfo. setXMLEventHandler also keeps a typed XmlWriter reference when the given
 * handler is a writer, so subclasses can write output without casting.
 */
package net.solbero.transform.xsd.openxml.office.extendedprops;

import java.io.IOException;

import net.solbero.core.ParentedTransform;
import net.solbero.core.xml.XmlEventHandler;
import net.solbero.core.xml.XmlNamespace;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.XmlWriter;

public class ExtendedPropsEventHandler implements ExtendedPropsHandler {
protected ParentedTransform parentTransform = null;
protected XmlEventHandler xmlEventHandler = null;
	protected XmlWriter xmlSubHandler = null;
	public ExtendedPropsEventHandler(ParentedTransform parentTransform) {
		this.parentTransform = parentTransform;
	}
	public ExtendedPropsEventHandler() {
		this.parentTransform = null;
	}

	@Override
	public net.solbero.core.xml.XmlNamespace getNamespace() {
		return XmlNamespace.openxml_office_extendedprops;
	}

	@Override
	public void setXMLEventHandler(XmlEventHandler xmlEventHandler) {
		this.xmlEventHandler = xmlEventHandler;
		// xmlSubHandler is reset to null for any handler that is not an XmlWriter, so it never
		// keeps a writer left over from an earlier call.
		if (xmlEventHandler != null && xmlEventHandler instanceof XmlWriter) {
			xmlSubHandler = (XmlWriter)xmlEventHandler;
		} else {
			xmlSubHandler = null;
		}
	}


	@Override
	public void eventText(StringBuffer buffer, int i, int j) throws IOException {
		
	}

	@Override
	public boolean eventUnknownElement(ElementInfo info, ElementInfo info2) throws IOException {
		return true;
	}

	//--- Element start and end callbacks ---------------------------------------------------------------
	public void startProperties(int id, ElementInfo info, ExtendedPropsHandler2 type)
		throws IOException
	{
	}

	public void endProperties(int id,ElementInfo info) throws IOException
		{

	}

	public void startVectorVariant(int id, ElementInfo info,  VectorVariantType type)
		throws IOException
	{
	}


	public void endVectorVariant(int id, ElementInfo info) throws IOException
	{
	}


	public void startVectorLpstr(int id,ElementInfo info,VectorLpstrType type)
		throws IOException
	{
	}

	public void endVectorLpstr(int id,ElementInfo info) throws IOException
	{
	}



	public void startDigSigBlob(int id,ElementInfo info,ExtendedPropsElementHandler elemHandler)
		throws IOException
	{
	}

	public void endDigSigBlob(int id, ElementInfo info) throws IOException {
	}
}
