/*
 * An XmlEventHandler in which every callback does nothing, so it can stand wherever an event
 * handler is required but no event should reach a sink.
 */
package net.solbero.core.xml;

import java.io.IOException;

public class NullXmlHandler implements XmlEventHandler
{
	// implement XmlEventHandler
	public void prolog(XmlProlog prolog) throws IOException
	{
	}

	public void processingInstruction(NameValueSpan instruction) throws IOException
	{
	}

	public void cdata(CDataSpan data) throws IOException
	{
	}

	public void comment(CommentSpan comment) throws IOException
	{
	}

	public void startElement(ElementInfo elementInfo) throws IOException
	{
	}

	public void endElement(ElementInfo elementInfo) throws IOException
	{
	}

	public void text(StringBuffer charBuffer, int offset, int length) throws IOException
	{
	}

	public void ignorableWhitespace(StringBuffer charBuffer, int offset, int length) throws IOException
	{
	}

	public void startDocument() throws IOException
	{
	}

	public void endDocument() throws IOException
	{
	}
}
