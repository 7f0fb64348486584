/*
 * Passes schema-library events unchanged to the attached XmlEventHandler: element starts followed
 * by any simple text the element carries, plain text, and element ends. Before a start is
 * forwarded, a state with pending changes is unbound, so the element's attributes are rebuilt from
 * the state first. With no handler attached, every callback does nothing.
 */
package net.solbero.transform.xsd.openxml.office.schemalib;

import java.io.IOException;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementInfo;

public class SaxForwardingHandler extends SchemaLibBaseHandler
{
	private void startElementWithType(ElementInfo info, CursorState type)
    	throws IOException
    {
        if (xmlEventHandler != null)
        {
            // For SchemaType, unbind rewrites the current element's attribute list from the
            // state's fields before the start event is sent.
            if (type.isModified())
                type.unbind();
            
            xmlEventHandler.startElement(info);
            
            // Simple content stored in the element's buffer is sent as text right after the start
            // event; a length of 0 sends no text.
            if (info.simpleContentLength > 0)
                xmlEventHandler.text(info.buf, info.simpleContentOffset, info.simpleContentLength);
        }
    }
   
    private void endElementOf(ElementInfo info)
    	throws IOException
    {
        if (xmlEventHandler != null)
            xmlEventHandler.endElement(info);
    }

	@Override
	public void eventText(StringBuffer text, int offset, int length) throws IOException 
	{
		if (xmlEventHandler != null)
			xmlEventHandler.text(text, offset, length);
	}

	@Override
	public void startSchemaElement(int elementId, ElementInfo element, SchemaType type)
			throws IOException
	{
    	startElementWithType(element, type);
	}

	@Override
	public void endSchemaElement(int elementId, ElementInfo element)
			throws IOException
	{
    	endElementOf(element);
	}

	@Override
	public void startSchemaLibElement(int elementId, ElementInfo element, SchemaLibraryType type)
			throws IOException
	{
    	startElementWithType(element, type);
	}

	@Override
	public void endLibraryElement(int elementId, ElementInfo element)
			throws IOException
	{
    	endElementOf(element);
	}
}
