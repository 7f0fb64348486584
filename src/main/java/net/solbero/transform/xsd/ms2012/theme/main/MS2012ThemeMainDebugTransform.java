/*
 * Replays a theme document as SAX events into a caller-supplied ContentHandler by running a fresh
 * MS2012ThemeMainTransform over the inherited parentStream. setSource and setSink must both be
 * called before process, which checks each and throws if either is missing.
 */
package net.solbero.transform.xsd.ms2012.theme.main;

import java.io.IOException;

import net.solbero.core.DebugTransform;
import net.solbero.core.ParentedTransform;
import net.solbero.core.TransformException;
import net.solbero.core.xml.SAXOutputHandler;
import net.solbero.core.xml.XmlCursor;

import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;

public final class MS2012ThemeMainDebugTransform extends DebugTransform {

    /**
     * Stays null until setSink runs, and process refuses to start while it is null.
     */
    ContentHandler sink = null;

    public MS2012ThemeMainDebugTransform(ParentedTransform parentTransform) {
        super(parentTransform);
    }

    @Override
    public void setSink(ContentHandler scrubHandler) throws SAXException, IOException {
        this.sink = scrubHandler;
    }

    @Override
    public void process() throws IOException {
        if (parentStream == null)
            throw new TransformException("The transform's setSource method must be called before calling process");
        if (sink == null)
            throw new TransformException("The transform's setSink method must be called before calling process");
        try {
            MS2012ThemeMainTransform wordXml = new MS2012ThemeMainTransform(null);
            wordXml.setSource(parentStream);
            SAXOutputHandler eventHandler = new SAXOutputHandler(wordXml);
            eventHandler.setSink(sink);

            XmlCursor scursor = (XmlCursor) wordXml.getSink();
            scursor.setEventHandler(eventHandler);
            // Touching the whole subtree pulls every element through the cursor, so each one
            // reaches the sink; any exception raised here is printed, and process then returns
            // normally.
            scursor.touchSubtree(true);
        } catch (IOException ex) {
            ex.printStackTrace();
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }
}
