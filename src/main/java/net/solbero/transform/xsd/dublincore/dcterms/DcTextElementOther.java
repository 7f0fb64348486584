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
 * Cursor state for a dcterms plain-text element, ended through the handler's endChild35.
 */
public final class DcTextElementOther implements CursorState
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
		// Only a pending element is rebuilt; clearing pending first makes a repeated unbind do
		// nothing.
		if (!pending)
			return;
		
		pending = false;
		
		XmlCursor localXmlCursor = reader;
		ElementInfo eId = 
				localXmlCursor.levels[localXmlCursor.elementLevel].element;
		
		// The buffer is protected before text is appended to it.
		localXmlCursor.protectBuffer(eId.buf);
		appendText(localXmlCursor, eId);
	}
	
	/**
	 * Text is appended after the existing buffer; null text leaves a length of 0.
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
		// The name starts at offset 0 after reset, so the prefix and text follow it.
		eId.reset();
		eId.elementOffset = 0;
		eId.buf.append(paramContentCond);
		eId.elementLength = eId.buf.length();
		eId.elementNamespace = paramXmlNamespace;
		// The prefix is only written when the namespace is not the default namespace object.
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
		// A dcterms handler gets the start event; otherwise the generic handler gets startElement
		// and, if the content is not empty, text.
		if (localElementEventListener != null)
			((DctermsElementHandler) localElementEventListener).startChild(localParseState.elementId, eId, this);
		else {
			paramXmlCursor.eventHandler.startElement(eId);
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
			((DctermsElementHandler) localElementEventListener).endChild35(localParseState.elementId, localParseState.element);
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
	

	public DcTextElementOther(DctermsTransform dctermsTransform)
	{
		transform = dctermsTransform;
	}
	
	public DcTextElementOther()
	{
		this(null);
	}
}
