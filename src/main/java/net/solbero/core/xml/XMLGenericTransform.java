/*
 * Transform for a namespace without a schema binding: every element name resolves to a new
 * ElementContentType for this namespace, while kinds, named types and name ids resolve to 0 or
 * null. setSource stores the stream that getSink later wraps in a new XmlCursor whose first state
 * is an ElementContentType, so setSource must come before getSink. toSax always throws.
 */
package net.solbero.core.xml;

import java.io.IOException;

import net.solbero.core.CursorProducingTransform;
import net.solbero.core.DataSink;
import net.solbero.core.ParentedTransform;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.StreamConsumingTransform;
import net.solbero.core.TransformException;

import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;

public class XMLGenericTransform extends XMLTransform implements CursorProducingTransform, StreamConsumingTransform
{
	final XmlNamespace namespace;

	final ParentedTransform parentTransform;

	RandomAccessReader parentStream;

	public XMLGenericTransform(ParentedTransform parent, XmlNamespace namespace)
	{
		this.parentTransform = parent;

		this.namespace = namespace;
	}

	public XmlNamespace getNamespace()
	{
		return namespace;
	}

	public void setEventHandler(ElementEventListener evHandler)
	{
	}

	public int getKind(XmlNamespace ns, StringBuffer buf, int offset, int length) throws TransformException
	{
		return 0;
	}

	public CursorState getType(String name) throws TransformException
	{
		return null;
	}

	public int getNameId(String name) throws TransformException
	{
		return 0;
	}

	public CursorState getTypeViaElement(TransformLookup lookup, String name) throws TransformException
	{
		return new ElementContentType(namespace);
	}

	public void setSource(RandomAccessReader source) throws IOException
	{
		parentStream = source;
	}

	public RandomAccessReader getParentStream()
	{
		return parentStream;
	}

	public ParentedTransform getParentTransform()
	{
		return parentTransform;
	}

	public DataSink getSink() throws IOException
	{
		// Each call creates a fresh cursor over the stored stream; without a prior setSource the
		// stream passed is null.
		return new XmlCursor(this, parentStream, 0, new ElementContentType(namespace), 0);
	}

	public void toSax(ContentHandler ch) throws IOException, SAXException
	{
		throw new TransformException("toSax not implemented");
	}
}
