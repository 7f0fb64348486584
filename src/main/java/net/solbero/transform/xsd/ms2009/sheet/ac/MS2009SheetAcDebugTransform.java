/*
 * Replays the ac-namespace transform over a source stream as SAX events into a caller's
 * ContentHandler. The source and the sink must both be set before process runs. process then
 * builds a fresh MS2009SheetAcTransform with no parent, feeds it the stream, and walks its cursor
 * through a SAXOutputHandler bound to the sink.
 */
package net.solbero.transform.xsd.ms2009.sheet.ac;

import java.io.IOException;

import net.solbero.core.DebugTransform;
import net.solbero.core.ParentedTransform;
import net.solbero.core.TransformException;
import net.solbero.core.xml.SAXOutputHandler;
import net.solbero.core.xml.XmlCursor;

import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;

public final class MS2009SheetAcDebugTransform extends DebugTransform {
    ContentHandler sink = null;

    public MS2009SheetAcDebugTransform(ParentedTransform parentTransform) {
        super(parentTransform);
    }

    @Override
    public void setSink(ContentHandler sink) throws SAXException, IOException {
        this.sink = sink;
    }

    @Override
    public void process() throws IOException {
        // A missing source or sink is reported as a TransformException before any parsing starts.
        if (parentStream == null)
            throw new TransformException("The transform's setSource method must be called before calling process");
        if (sink == null)
            throw new TransformException("The transform's setSink method must be called before calling process");

        try {
            MS2009SheetAcTransform ms2009Sheetac = new MS2009SheetAcTransform(null);
            ms2009Sheetac.setSource(parentStream);
            SAXOutputHandler saxOut = new SAXOutputHandler(ms2009Sheetac);
            saxOut.setSink(sink);

            XmlCursor cursor = (XmlCursor) ms2009Sheetac.getSink();
            cursor.setEventHandler(saxOut);
            cursor.touchSubtree(true);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }
}
