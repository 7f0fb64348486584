/*
 * Debug entry point that runs a fresh OfficePropTypesTransform over the parent stream and delivers
 * the result as SAX events to a ContentHandler. The parent stream and the sink must both be set
 * before process, or it throws TransformException; failures during the run itself are printed and
 * not rethrown.
 */
package net.solbero.transform.xsd.openxml.office.proptypes;

import java.io.IOException;

import net.solbero.core.DebugTransform;
import net.solbero.core.ParentedTransform;
import net.solbero.core.TransformException;
import net.solbero.core.xml.SAXOutputHandler;
import net.solbero.core.xml.XmlCursor;

import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;

public final class OfficePropTypesDebugTransform extends DebugTransform {
   

    /**
     * Receives the SAX events; it is null until setSink is called, and process refuses to run
     * while it is null.
     */
    ContentHandler sink = null;

   
    public OfficePropTypesDebugTransform(ParentedTransform parentTransform) {
        super(parentTransform);
    }

    public void setSink(ContentHandler newSink) throws SAXException, IOException {
        sink = newSink;
    }

    public void process() throws IOException {
        if (parentStream == null) {
			throw new TransformException(
					"The transform's setSource method must be called before calling process");
		}
        if (sink == null) {
			throw new TransformException(
					"The transform's setSink method must be called before calling process");
		}
        try {
            // The new transform gets no parent and reads the same stream as this debug transform.
            OfficePropTypesTransform outputTransform = new OfficePropTypesTransform(null);
            outputTransform.setSource(parentStream);
            SAXOutputHandler outputHandler = new SAXOutputHandler(outputTransform);
            outputHandler.setSink(sink);
            // getSink yields a new cursor at offset 0; with outputHandler as its event handler,
            // touchSubtree(true) passes the document's events to the sink.
            XmlCursor cursor = (XmlCursor) outputTransform.getSink();
            cursor.setEventHandler(outputHandler);
            cursor.touchSubtree(true);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

}
