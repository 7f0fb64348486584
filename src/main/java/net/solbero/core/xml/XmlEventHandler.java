/*
 * Receives the events of a document walk: document start and end, prolog, processing instructions,
 * comments, CDATA, element start and end, and text or whitespace given as an offset and length in
 * a buffer.
 */
package net.solbero.core.xml;

import java.io.IOException;

public interface XmlEventHandler
{
	void prolog(XmlProlog prolog) throws IOException;

	void processingInstruction(NameValueSpan instruction) throws IOException;

	void cdata(CDataSpan data) throws IOException;

	void comment(CommentSpan comment) throws IOException;

	void startElement(ElementInfo elementInfo) throws IOException;

	void endElement(ElementInfo elementInfo) throws IOException;

	void text(StringBuffer buf, int offset, int length) throws IOException;

	void ignorableWhitespace(StringBuffer buf, int offset, int length) throws IOException;

	void startDocument() throws IOException;

	void endDocument() throws IOException;
}
