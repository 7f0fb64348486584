/*
 * Generic transform for the unknown namespace that uses GenericTypeHandler instead of
 * ElementContentType, both for element types and for the first state of the cursor returned by
 * getSink.
 */
package net.solbero.core.xml;

import java.io.IOException;

import net.solbero.core.DataSink;
import net.solbero.core.ParentedTransform;
import net.solbero.core.TransformException;

public class XMLRawTransform extends XMLGenericTransform
{
	public XMLRawTransform(ParentedTransform parent)
	{
		super(parent, XmlNamespace.unknownNamespace);
	}

	public CursorState getTypeViaElement(TransformLookup lookup, String name) throws TransformException
	{
		return new GenericTypeHandler(namespace);
	}

	public DataSink getSink() throws IOException
	{
		return new XmlCursor(this, parentStream, 0, new GenericTypeHandler(namespace), 0);
	}
}
