package net.solbero.transform.xsd.dublincore.dcterms;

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

/**
 * Cursor state for a dcterms element whose content is plain text; the text field is written as the
 * element's simple content.
 */
public final class DcTextElement implements CursorState
{
	@Override
	public void readData(XmlCursor paramXmlCursor) throws IOException
	{
		pending = false;
		paramXmlCursor.readSimpleContent();
	}
	
	
	@Override
	public boolean isModified()
	{
		return modified;
	}
	
	@Override
	public void unbind() throws IOException
	{
		// Only a pending element is rebuilt, and pending is cleared first so a second unbind does
		// nothing.
		if (!pending)
			return;
		
		pending = false;
		
		XmlCursor localXmlCursor = reader;
		ElementInfo eId = 
				localXmlCursor.levels[localXmlCursor.elementLevel].element;
		
		// The element buffer is protected before text is appended to it, so the cursor keeps the
		// bytes it already holds.
		localXmlCursor.protectBuffer(eId.buf);
		appendText(localXmlCursor, eId);
	}
	
	/**
	 * Appends text at the end of buf and records its span; a null text gives a length of zero,
	 * e.g. offset 12 and length 0.
	 */
	public void appendText(TransformLookup paramCursorState, ElementInfo eId) throws IOException
	{
		eId.modified = true;
		StringBuffer localStringBuffer = eId.buf;
		eId.simpleContentOffset = eId.buf.length();
		if (text != null)
			localStringBuffer.append(text);
		eId.simpleContentLength = (eId.buf.length() - eId.simpleContentOffset);
	}
	
	@Override
	public void write(TransformLookup paramCursorState, NamespaceResolver paramNamespaceMapper, XmlNamespace paramXmlNamespace, String paramContentCond, ElementInfo eId) throws IOException
	{
		// The buffer is reset so the name sits at offset 0; for a name "title" elementLength is 5
		// and the prefix or text follows from offset 5.
		eId.reset();
		eId.elementOffset = 0;
		eId.buf.append(paramContentCond);
		eId.elementLength = eId.buf.length();
		eId.elementNamespace = paramXmlNamespace;
		// The prefix is left out (length 0) only when the namespace is the same object as the
		// default one.
		if (eId.elementNamespace == eId.defaultNamespace)
			eId.prefixLength = 0;
		else
		{
			String str = eId.mapNamespace(eId.elementNamespace, paramNamespaceMapper);
			eId.prefixOffset = eId.buf.length();
			eId.buf.append(str);
			eId.prefixLength = (eId.buf.length() - eId.prefixOffset);
		}
		appendText(paramCursorState, eId);
	}
	
	@Override
	public void sendEvent(XmlCursor paramXmlCursor) throws IOException {
		reader = paramXmlCursor;
		ParseState localParseState = paramXmlCursor.levels[paramXmlCursor.elementLevel];
		ElementInfo eId = localParseState.element;
		
		ElementEventListener localElementEventListener = paramXmlCursor.getEventHandler(XmlNamespace.dcterms);
		// A registered dcterms handler takes the start event; only without one does the generic
		// handler get startElement and text.
		if (localElementEventListener != null)
			((DctermsElementHandler) localElementEventListener).startChild(localParseState.elementId, eId, this);
		else {
			paramXmlCursor.eventHandler.startElement(eId);
			// No text event is sent for empty content.
			if (eId.simpleContentLength > 0)
				paramXmlCursor.eventHandler.text(eId.buf, eId.simpleContentOffset, eId.simpleContentLength);
		}
	}
	
	@Override
	public void sendEndEvent(XmlCursor paramXmlCursor) throws IOException
	{
		ParseState localParseState = paramXmlCursor.levels[paramXmlCursor.elementLevel];
		ElementEventListener localElementEventListener = paramXmlCursor.getEventHandler(XmlNamespace.dcterms);
		if (localElementEventListener != null)
			((DctermsElementHandler) localElementEventListener).endChild23(localParseState.elementId, localParseState.element);
		else
			paramXmlCursor.eventHandler.endElement(localParseState.element);
	}
	
	@Override
	public void setVariables(XmlCursor paramXmlCursor) {
	}
	
	@Override
	public int moveNextChild(XmlCursor paramXmlCursor) throws IOException {
		// The end tag is read only below level 2 and when the parent element is not empty.
		if ((!paramXmlCursor.levels[(paramXmlCursor.elementLevel - 1)].element.elementEmpty) && (paramXmlCursor.elementLevel > 2))
			paramXmlCursor.readElementEnd(false);
		return 0;
	}
	
	@Override
	public boolean resolveRef(XmlCursor paramXmlCursor, int paramInt, StreamState state) {
		return false;
	}
	

	DctermsTransform transform;
	public boolean pending;
	public XmlCursor reader;
	public String text;
	public boolean modified;
	

	public DcTextElement(DctermsTransform dctermsTransform)
	{
		transform = dctermsTransform;
	}
	
	public DcTextElement()
	{
		this(null);
	}
}
