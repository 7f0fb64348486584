/*
 * Declares a transform whose output goes as SAX events to a ContentHandler.
 */
package net.solbero.core;

import java.io.IOException;

import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;

public interface SAXProducingTransform extends ParentedTransform {
	public void setSink(ContentHandler output) throws SAXException, IOException;
}
