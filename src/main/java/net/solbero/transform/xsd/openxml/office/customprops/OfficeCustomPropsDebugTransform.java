/*
 * Dumps a custom-properties part to a SAX content handler. process builds a fresh
 * custom-properties transform over the source stream, wires a SAX output handler to the sink and
 * walks the whole cursor tree. Both setSource and setSink must be called first.
 */
package net.solbero.transform.xsd.openxml.office.customprops;

import java.io.IOException;

import net.solbero.core.DebugTransform;
import net.solbero.core.ParentedTransform;
import net.solbero.core.TransformException;
import net.solbero.core.xml.SAXOutputHandler;
import net.solbero.core.xml.XmlCursor;

import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;

/**
 * Does nothing but dump an XMLTransform
 */
public final class OfficeCustomPropsDebugTransform extends DebugTransform {
    /**
     * Stays null until setSink is called, and process refuses to run while it is null.
     */
    ContentHandler sink = null;

    public OfficeCustomPropsDebugTransform(ParentedTransform parentTransform) {
        super(parentTransform);
    }

    @Override
    public void setSink(ContentHandler sink) throws SAXException, IOException {
        this.sink = sink;
    }

    @Override
    public void process() throws IOException {
        if (parentStream == null) {
            throw new TransformException("The transform's setSource method must be called before calling process");
        }
        if (sink == null) {
            throw new TransformException("The transform's setSink method must be called before calling process");
        }
        // Exceptions raised while building or walking the tree are printed and not rethrown, so
        // process returns normally even when the walk fails.
        try {
            OfficeCustomPropsTransform xsdOpenxructureTransform = new OfficeCustomPropsTransform(null);
            xsdOpenxructureTransform.setSource(parentStream);
            SAXOutputHandler outputHandler = new SAXOutputHandler(xsdOpenxructureTransform);
            outputHandler.setSink(sink);
            XmlCursor cursor = (XmlCursor) xsdOpenxructureTransform.getSink();
            cursor.setEventHandler(outputHandler);
            cursor.touchSubtree(true);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
