/*
 * Prints a PowerPoint 8 document's records as SAX events sent to the configured sink. The source
 * stream is opened as docfile storage, and a Ppt8Transform reads that storage's sink. A
 * TR_SAXOutput set as the cursor's handler then turns each visited record into events while
 * processChildren walks the tree.
 */
package net.solbero.transform.ppt8;

import java.io.IOException;

import net.solbero.core.DebugTransform;
import net.solbero.core.ParentedTransform;
import net.solbero.core.TransformException;
import net.solbero.transform.docfile.custom.DocfileStorage;

import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;

/**
 * <p>Creates a sequence of calls that print the internals of the specified
 * Ppt8 (Microsoft PowerPoint 8 document) in hierarchical order.</p>
 *
 */
public final class Ppt8DebugTransform extends DebugTransform {
    /**
     * Set by setSink; process refuses to run while it is null.
     */
    ContentHandler sink = null;
    public Ppt8DebugTransform(ParentedTransform transformImplementation) {
        super(transformImplementation);
    }

    @Override
    public void setSink(ContentHandler sink) throws SAXException, IOException {
        this.sink = sink;
    }

    @Override
    public void process() throws IOException {
        // Both setSource and setSink must be called before process; each check throws
        // TransformException before any parsing starts.
        if (parentStream == null) {
            throw new TransformException("The transform's setSource " +
                "method must be called before calling process");
        }
        if (sink == null) {
            throw new TransformException("The transform's setSink " +
                "method must be called before calling process");
        }
        try {
            DocfileStorage storage = new DocfileStorage(this);
            storage.setSource(this.parentStream);
            Ppt8Transform debugger = new Ppt8Transform(storage);
            debugger.setSource(storage.getSink());
            TR_SAXOutput transformer = new TR_SAXOutput(debugger);
            transformer.setSink(this.sink);
            RecordCursor rp = (RecordCursor)debugger.getSink();
            rp.setHandler(transformer);
            rp.processChildren(true);
        } catch (IOException e) {
            // IOExceptions are printed and rethrown unchanged; any other Throwable, Errors
            // included, is printed and wrapped in an IOException.
            e.printStackTrace();
            throw e;
        } catch (Throwable t) {
            t.printStackTrace();
            throw new IOException(t);
        }
    }
}
