/*
 * Root cursor state for the contentapp transform, created by getSink and by getType(null). Its
 * callbacks do nothing, and isModified and resolveRef both return false. moveNextChild always
 * throws TransformException, because no element of this namespace may start a document.
 */
package net.solbero.transform.xsd.ms2013.ppt.contentapp;

import java.io.IOException;

import net.solbero.core.TransformException;
import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class ContentappRootHandler implements CursorState
{
	boolean done = false;

	MS2013PptContentappTransform transform;
	ContentappRootHandler(MS2013PptContentappTransform transform)
	{
		this.transform = transform;
	}
	public int moveNextChild(XmlCursor stream) throws IOException
	{
		throw new TransformException("The namespace http://schemas.microsoft.com/office/powerpoint/2013/contentapp has " +
	            "no elements that may appear at the root of an XML document.");

	}
	public void readData(XmlCursor stream) throws IOException
	{
	}
	public void setVariables(XmlCursor stream) throws IOException
	{
	}
	public void sendEvent(XmlCursor stream) throws IOException
	{
	}
	public void sendEndEvent(XmlCursor stream) throws IOException
	{
	}
	public boolean resolveRef(XmlCursor stream, int elementId, StreamState type) throws IOException
	{
		return false;
	}
	public void write(TransformLookup transformLookup, NamespaceResolver resolver, XmlNamespace namespace, String localName, ElementInfo element) throws IOException
	{
	}
	public boolean isModified()
	{
		return false;
	}
	public void unbind()
	{
	}
}
