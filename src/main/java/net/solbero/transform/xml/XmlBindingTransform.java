package net.solbero.transform.xml;

import java.io.IOException;

import net.solbero.FileFormatChecker;
import net.solbero.api.FileFormat;
import net.solbero.core.ParentedTransform;
import net.solbero.core.ProcessingTransform;
import net.solbero.core.SinkConsumer;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;
import net.solbero.core.xml.XMLRawTransform;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;
import net.solbero.core.xml.XmlProlog;
import net.solbero.core.xml.XmlWriter;

/**
 * Extended identification of XML documents: the namespace of the root element names the format
 * (XMP, RDF, the test format); any other XML stays plain XML. Processing copies the document to
 * the sink through a cursor.
 */
public class XmlBindingTransform extends ProcessingTransform implements FileFormatChecker, SinkConsumer
{
	private WritableStream sink;

	public XmlBindingTransform(ParentedTransform parent)
	{
		parentTransform = parent;
	}

	public void setSink(WritableStream dest) throws IOException
	{
		sink = dest;
	}

	/**
	 * Reads the root element and returns the format its namespace maps to, or XML.
	 */
	public FileFormat check() throws IOException
	{
		// The source is set by setSource from the parent; both check and process need it.
		if (parentStream == null) throw new TransformException("The transform's setSource method must be called before check");
		XmlCursor cursor = newCursor();
		FileFormat format = null;
		// A document without a root element leaves format null, so it is reported as plain XML.
		if (cursor.moveFirstChild() != 0)
		{
			XmlNamespace ns = cursor.levels[cursor.elementLevel].element.elementNamespace;
			if (ns != null) format = ns.mapTo();
		}
		// Rewinds so that the next reader of the parent stream starts at the first byte again.
		parentStream.setPosition(0);
		return format != null ? format : FileFormat.XML;
	}

	/**
	 * Writes the document to the sink, element by element.
	 */
	public void process() throws IOException
	{
		if (parentStream == null) throw new TransformException("The transform's setSource method must be called before calling process");
		if (sink == null) throw new TransformException("The transform's setSink method must be called before calling process");
		XmlCursor cursor = newCursor();
		// The output always gets an XML 1.0, UTF-8 prolog, whatever the input declared.
		cursor.setEventHandler(new XmlWriter(cursor, sink, XmlProlog.Version.VERSION_1_0, XmlProlog.Encoding.ENCODING_UTF8));
		cursor.touchSubtree(true);
	}

	private XmlCursor newCursor() throws IOException
	{
		// Each cursor starts at the first byte, so check and process can run in either order.
		parentStream.setPosition(0);
		XMLRawTransform raw = new XMLRawTransform(this);
		raw.setSource(parentStream);
		return (XmlCursor) raw.getSink();
	}
}
