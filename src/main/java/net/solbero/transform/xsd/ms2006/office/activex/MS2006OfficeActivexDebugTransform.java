package net.solbero.transform.xsd.ms2006.office.activex;

import java.io.IOException;

import net.solbero.core.DebugTransform;
import net.solbero.core.ParentedTransform;
import net.solbero.core.TransformException;
import net.solbero.core.xml.SAXOutputHandler;
import net.solbero.core.xml.XmlCursor;

import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;

/**
 * Debug wrapper that parses the whole ActiveX part again from the parent stream and replays it as
 * SAX events into the sink given to setSink.
 */
public final class MS2006OfficeActivexDebugTransform extends DebugTransform {
    ContentHandler contentSink = null;

    /**
     * Creates a transform from the parent transform.
     * @param parentTransform the parent transform that created this transform
     */
    public MS2006OfficeActivexDebugTransform(final ParentedTransform parentTransform) {
        super(parentTransform);
    }

    /**
     * Send the results to the sink provided.
     * @param contentSink the content sink to end the results to
     * @exception SAXException Any SAX exception, possibly
     *            wrapping another exception.
     * @exception IOException An IO exception from the parser,
     *            possibly from a byte stream or character stream
     *            supplied by the application.
     */
    @Override
    public void setSink(final ContentHandler contentSink) throws SAXException,IOException {
        this.contentSink = contentSink;
    }

    /**
     * Start processing of the data.
     * @exception IOException An IO exception from the parser,
     *            possibly from a byte stream or character stream
     *            supplied by the application.
     */
    @Override
    public void process() throws IOException {
        // Both setSource and setSink must be called before process. Either one being absent raises
        // a TransformException before any parsing starts.
        if (parentStream == null)
            throw new TransformException("The transform's setSource method must be called before calling process");
        if (contentSink == null)
            throw new TransformException("The transform's setSink method must be called before calling process");
        
        try
        {
	        // The inner transform is built with no parent, so getParentTransform on it returns
	        // null.
	        MS2006OfficeActivexTransform wholeDocument = new MS2006OfficeActivexTransform(null);
	        wholeDocument.setSource(this.parentStream);
	
	        SAXOutputHandler sax = new SAXOutputHandler(wholeDocument);
	        sax.setSink(this.contentSink);
	
	        XmlCursor topCursor = (XmlCursor)wholeDocument.getSink();
	
	        topCursor.setEventHandler(sax);
	        // touchSubtree(true) walks the full tree and feeds every element through the SAX
	        // handler to the content sink.
	        topCursor.touchSubtree(true);
        }
        catch(IOException e){
        	// Failures are printed and then swallowed, so the caller gets no exception and the
        	// sink may hold only part of the output.
        	e.printStackTrace();
        }
        catch(Throwable e){
        	e.printStackTrace();
        }
    }
}
