package net.solbero.core;

import java.io.IOException;

import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;

/**
 * Interface implemented by Sources that create 
 * output data as a DataSink, but also provide the 
 * ability for callers to run the transform and receive
 * the output as a Sax source
 */
public interface CursorProducingTransform extends ParentedTransform
{
	/**
	 * Gets the sink holding the output data.
	 * @return The output sink
	 * @throws IOException
	 */
	DataSink getSink() throws IOException;
	
	/**
	 * Runs the transform and sends its output to the handler as SAX events instead of filling the
	 * sink.
	 */
	void toSax(ContentHandler handler) throws IOException, SAXException;
	
}
