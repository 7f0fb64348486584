package net.solbero.transform.xsd.openxml.spreadsheet;

import java.io.IOException;
import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;
import net.solbero.core.xml.xsd.StringBinding2;

/**
 * Element whose only content is text, held as a string list and written back as simple content.
 */
public final class TextValueElement 
	implements CursorState
{
	public StringBinding2.StringList				textValue;
		public XmlCursor stream;
		public boolean				pendingUnbind,modified;
		MsooxSpreadsheetTransform 	transform;



	// Chain to the MSOOXML transform.
	public TextValueElement (MsooxSpreadsheetTransform transform)
	{
			this.transform = transform;
				// The list is created here, so both constructors start with a non-null textValue.
				textValue = new StringBinding2.StringList();
	}

	// Default constructor creates an untransformed element.
	public TextValueElement ()
	{
		this(null);
	}


	// Read element-related data from the XML input stream.
	public void readData (XmlCursor stream)  throws IOException
	{
		pendingUnbind = false;
if (true) {
// Reads the element's text content from the input stream.
stream.readSimpleContent();
}
	}


	// Is this corruptible object modified?
	public boolean isModified ()
	{
		return this.modified;
	}



	// Rewrite the text content.
	public void unbind ()  throws IOException
	{
		if (!pendingUnbind)
			return;
		pendingUnbind = false;

		// The text is rewritten into the buffer of the element at the current cursor level.
		ElementInfo ei = stream.levels[stream.elementLevel].element;	// Namespace context and buffer.
		stream.protectBuffer(ei.buf);

		// Replace all text as required.

		writeText(stream, ei);
	
}

	public void writeText (TransformLookup rt, ElementInfo ei) throws IOException
	{
		ei.modified = true;

		// Write the CDATA content.
		StringBuffer tb = ei.buf;
		// The content span is measured around the appended text. For example, with a buffer length
		// of 20 and 5 chars appended, the offset is 20 and the length is 5.
		ei.simpleContentOffset = ei.buf.length();

		// When textValue is null, the content length stays 0.
		if (textValue != null)
			textValue.unbind(tb);

		ei.simpleContentLength = ei.buf.length() - ei.simpleContentOffset;
	}

	// Simple write method.
	public void write (TransformLookup rt, NamespaceResolver dnr,
		XmlNamespace namespace, String element, ElementInfo ei) throws IOException
	{
		ei.reset();
		ei.elementOffset = 0;
		ei.buf.append(element);
		ei.elementLength = ei.buf.length();
		ei.elementNamespace = namespace;


		// Check for the default namespace.
		if (ei.elementNamespace == ei.defaultNamespace)	// Default.
		{
			ei.prefixLength = 0;
		}
		else
		{
			String prefix = ei.mapNamespace(ei.elementNamespace, dnr);
			ei.prefixOffset = ei.buf.length();
			ei.buf.append(prefix);
			ei.prefixLength = ei.buf.length() - ei.prefixOffset;
		}


		// Child elements and enclosed text.
this.writeText(rt, ei);
	}




	// Support remanence.
	public void setVariables (XmlCursor stream) 
	{
	}

	// Send start element event to the application.
	public void sendEvent (XmlCursor stream) throws IOException
	{
		this.stream = stream;
		ParseState		parse = stream.levels[stream.elementLevel];
		ElementInfo		ei = parse.element;
		ElementEventListener		subHandler;

		if ((subHandler = stream.getEventHandler(XmlNamespace.openxml_spreadsheet)) == null)
	{
			stream.eventHandler.startElement(parse.element);
			// A text event is sent only when there is at least one content char.
			if (ei.simpleContentLength > 0)
			stream.eventHandler.text(ei.buf, ei.simpleContentOffset, ei.simpleContentLength);

		}
		else
			((SpreadsheetEventHandler)subHandler).handle(parse.elementId, ei, this);
}



	// Send end element event to the application.
	public void sendEndEvent (XmlCursor stream)  throws IOException
	{
		ParseState         		parse = stream.levels[stream.elementLevel];
		ElementEventListener              	subHandler;

		if ((subHandler = stream.getEventHandler(XmlNamespace.openxml_spreadsheet)) == null)
	{
			stream.eventHandler.endElement(parse.element);
	}
	else
		((SpreadsheetEventHandler) subHandler).endTextValueElement(parse.elementId,parse.element);
}


	// No references to resolve.
	public boolean resolveRef(XmlCursor stream, int kind, StreamState streamState)
	{
		return (false);
	}



	// Skip to next child of this element.
	public int moveNextChild (XmlCursor stream) throws IOException
	{

	// If the parent element is not empty and the depth is above 2, reading skips to its end. No
	// children are set up, and the method returns 0.
	if (!stream.levels[stream.elementLevel-1].element.elementEmpty)
	{
	if (stream.elementLevel > 2)
					stream.readElementEnd(false);
 }

		return (0);
	}
		
}
