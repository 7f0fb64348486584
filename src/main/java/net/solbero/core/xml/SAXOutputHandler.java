/*
 * Forwards XML events to a SAX ContentHandler, turning span-based ElementInfo and text buffers
 * into SAX calls with qualified names, attribute lists and prefix mappings. setSink must be called
 * before any event, since every forwarding method uses the stored handler. Comments and CDATA
 * sections are only written when the sink is also a TransformerHandler, which offers those lexical
 * callbacks, and the prolog is never forwarded. Every SAXException is wrapped in a
 * TransformException.
 */
package net.solbero.core.xml;

import java.io.IOException;
import java.nio.CharBuffer;

import javax.xml.transform.sax.TransformerHandler;

import net.solbero.core.ParentedTransform;
import net.solbero.core.SAXProducingTransform;
import net.solbero.core.TransformException;

import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;

public class SAXOutputHandler implements SAXProducingTransform, XmlEventHandler
{
	ParentedTransform parentTransform;

	// only needs to write to a SAX sink
	protected ContentHandler ch;

	/**
	 * Same object as ch when the sink implements TransformerHandler, otherwise null; it is used
	 * only for comment and CDATA events.
	 */
	protected TransformerHandler th;

	/**
	 * Reused by every startElement and cleared at its start, so its contents are replaced on the
	 * next element.
	 */
	protected AttributesImpl att = new AttributesImpl();

	protected char[] charTarget = new char[1024];

	protected CharBuffer charBuffer = CharBuffer.wrap(charTarget);

	public SAXOutputHandler(ParentedTransform owner)
	{
		this.parentTransform = owner;
	}

	public void setSink(ContentHandler sink)
	{
		this.ch = sink;
		if (sink instanceof TransformerHandler)
		{
			th = (TransformerHandler) sink;
		}
		else th = null;
	}

	public ParentedTransform getParentTransform()
	{
		return parentTransform;
	}

	// implement XmlEventHandler
	public void prolog(XmlProlog prolog) throws IOException
	{
		// pretty pointless, no version output is done
	}

	public void processingInstruction(NameValueSpan instruction) throws IOException
	{
		try
		{
			ch.processingInstruction(instruction.name(), instruction.value());
		}
		catch (SAXException e)
		{
			throw new TransformException("Failure in SAX output", e);
		}
	}

	public void cdata(CDataSpan data) throws IOException
	{
		if (th != null)
		{
			try
			{
				th.startCDATA();
				// The whole buffer is copied to an array and the CDATA span is addressed by its
				// offset and length within that array.
				th.characters(data.buf.toString().toCharArray(), data.dataOffset, data.dataLength);
				th.endCDATA();
			}
			catch (SAXException e)
			{
				throw new TransformException("Failure in SAX output", e);
			}
		}
	}

	public void comment(CommentSpan comment) throws IOException
	{
		if (th != null)
		{
			try
			{
				th.comment(comment.buf.toString().toCharArray(), comment.commentOffset, comment.commentLength);
			}
			catch (SAXException e)
			{
				throw new TransformException("Failure in SAX output", e);
			}
		}
	}

	public void startElement(ElementInfo elementInfo) throws IOException
	{
		try
		{
			att.clear();

			for (int loop = 0; loop < elementInfo.attributeCount; loop++)
			{
				ElementInfo.AttributeInfo attInfo = elementInfo.attributes[loop];
				// The qualified name is prefix:name when the attribute has a prefix, else the
				// local name; every attribute is typed CDATA.
				att.addAttribute(attInfo.namespace.getUrl(), attInfo.name(), attInfo.hasPrefix() ? attInfo.prefix()
					+ ":" + attInfo.name() : attInfo.name(), "CDATA", attInfo.value());
			}

			for (int loop = 0; loop < elementInfo.specialAttributeCount; loop++)
			{
				ElementInfo.AttributeInfo att = elementInfo.specialAttributes[loop];
				// Special attributes are passed as prefix mappings before startElement: with no
				// prefix the value becomes the default namespace, otherwise the attribute name is
				// passed as the prefix.
				if (att.prefixLength == 0) ch.startPrefixMapping("", att.value());
				else
					ch.startPrefixMapping(att.name(), att.value());
			}

			// Elements in the unknown namespace get an empty URI and the local name as qualified
			// name; a prefixed element x:item in a known namespace goes out with local name item
			// and qName x:item.
			if (elementInfo.elementNamespace == XmlNamespace.unknownNamespace) ch.startElement("", elementInfo.name(),
				elementInfo.name(), att);
			else
				ch.startElement(elementInfo.elementNamespace.getUrl(), elementInfo.name(), elementInfo.hasPrefix() ? elementInfo.prefix()
					+ ":" + elementInfo.name() : elementInfo.name(), att);
		}
		catch (SAXException e)
		{
			throw new TransformException("Failure in SAX output", e);
		}
	}

	public void endElement(ElementInfo elementInfo) throws IOException
	{
		try
		{
			if (elementInfo.elementNamespace == XmlNamespace.unknownNamespace) ch.endElement("", elementInfo.name(),
				elementInfo.name());
			else
				ch.endElement(elementInfo.elementNamespace.getUrl(), elementInfo.name(), elementInfo.hasPrefix() ? elementInfo.prefix()
					+ ":" + elementInfo.name() : elementInfo.name());

			// Mappings opened in startElement are ended after endElement by reading the same
			// special attributes, so the ElementInfo must still hold them here.
			for (int loop = 0; loop < elementInfo.specialAttributeCount; loop++)
			{
				ElementInfo.AttributeInfo att = elementInfo.specialAttributes[loop];
				if (att.prefixLength == 0) ch.endPrefixMapping("");
				else
					ch.endPrefixMapping(att.name());
			}
		}
		catch (SAXException e)
		{
			throw new TransformException("Failure in SAX output", e);
		}
	}

	public void text(StringBuffer buf, int offset, int length) throws IOException
	{
		try
		{
			char[] chars = buf.toString().toCharArray();

			// Control characters other than tab, LF and CR, CR itself, and any surrogate unit
			// become 0xFFFD; e.g. a char 0x01 in the text is sent as 0xFFFD. Only the copied array
			// is changed, not the source buffer.
			for (int loop = offset; loop < offset + length; loop++)
			{
				char ch = chars[loop];
				if ((ch < 0x20) && (ch != 0x09) && (ch != 0x0A) && (ch != 0x0D)) // replace characters not allowed in XML
					chars[loop] = 0xFFFD;
				else if (ch == 0x0D) chars[loop] = 0xFFFD;
				else if ((ch >= 0xD800) && (ch <= 0xDFFF)) chars[loop] = 0xFFFD;
			}

			ch.characters(chars, offset, length);
		}
		catch (SAXException e)
		{
			throw new TransformException("Failure in SAX output", e);
		}
	}

	public void ignorableWhitespace(StringBuffer buf, int offset, int length) throws IOException
	{
		char[] chars = buf.toString().toCharArray();

		for (int loop = offset; loop < offset + length; loop++)
		{
			char ch = chars[loop];
			if ((ch < 0x20) && (ch != 0x09) && (ch != 0x0A) && (ch != 0x0D)) // replace characters not allowed in XML
				chars[loop] = 0x0FFD;
			else if (ch == 0x0D) chars[loop] = 0x0FFD;
			else if ((ch >= 0xD800) && (ch <= 0xDFFF)) chars[loop] = 0x0FFD;
		}
	}

	public void startDocument() throws IOException
	{
		try
		{
			ch.startDocument();
		}
		catch (SAXException e)
		{
			throw new TransformException("Failure in SAX output", e);
		}
	}

	public void endDocument() throws IOException
	{
		try
		{
			ch.endDocument();
		}
		catch (SAXException e)
		{
			throw new TransformException("Failure in SAX output", e);
		}
	}
}
