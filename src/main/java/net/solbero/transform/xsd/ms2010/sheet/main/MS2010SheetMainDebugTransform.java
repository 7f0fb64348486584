/*
 * Runs the sheet-main transform over a parent stream and replays the element events it produces
 * into a SAX ContentHandler. setSink only records the handler. process requires both the handler
 * and the inherited parentStream. It builds a fresh parentless MS2010SheetMainTransform, attaches
 * a SAXOutputHandler to that transform's cursor, and walks the subtree.
 */
package net.solbero.transform.xsd.ms2010.sheet.main;

import java.io.IOException;

import net.solbero.core.DebugTransform;
import net.solbero.core.ParentedTransform;
import net.solbero.core.TransformException;
import net.solbero.core.xml.SAXOutputHandler;
import net.solbero.core.xml.XmlCursor;

import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;

public final class MS2010SheetMainDebugTransform extends DebugTransform {
    ContentHandler contentHandler = null;

    public MS2010SheetMainDebugTransform(ParentedTransform parent) {
        super(parent);
    }

    @Override
    public void setSink(ContentHandler sink) throws SAXException, IOException {
        this.contentHandler = sink;
    }

    @Override
    public void process() throws IOException {
        if (this.parentStream == null)
            throw new TransformException( "The transform's setSource method must be called before calling process");
        if (this.contentHandler == null)
            throw new TransformException( "The transform's setSink method must be called before calling process");

        // Any failure while building or walking is printed and swallowed. process then returns
        // normally, and the sink may have received only some of the events.
        try {
            MS2010SheetMainTransform transform = new MS2010SheetMainTransform(null);
            transform.setSource( this.parentStream);
            SAXOutputHandler listener = new SAXOutputHandler( transform);
            listener.setSink( this.contentHandler);
            XmlCursor stream = (XmlCursor) transform.getSink();
            stream.setEventHandler( listener);

            stream.touchSubtree( true);
        } catch ( IOException e) {
            e.printStackTrace();
        } catch ( Throwable t) {
            t.printStackTrace();
        }
    }
}
