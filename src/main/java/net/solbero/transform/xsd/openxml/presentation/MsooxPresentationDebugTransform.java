/*
 * Runs the presentation transform over the parent stream and sends the result as SAX events to a
 * sink. process checks that setSource and setSink have both been called. It then wires the
 * transform's cursor to a SAXOutputHandler and walks the tree through touchSubtree.
 */
package net.solbero.transform.xsd.openxml.presentation;

import java.io.IOException;

import net.solbero.core.DebugTransform;
import net.solbero.core.ParentedTransform;
import net.solbero.core.TransformException;
import net.solbero.core.xml.SAXOutputHandler;
import net.solbero.core.xml.XmlCursor;

import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;

public final class MsooxPresentationDebugTransform 
extends DebugTransform {
    public MsooxPresentationDebugTransform(final ParentedTransform parentTransform) {
        super(parentTransform);
    }

    ContentHandler sink = null;
    @Override
    public void setSink(ContentHandler sink)
    throws SAXException, IOException {
        this.sink = sink;
    }
    @Override
    public void process() 
    throws IOException {
        // These checks sit before the try, so their exceptions reach the caller.
        if (parentStream == null)
            throw new TransformException(
                "The transform's setSource method must be called before calling process");
        if (sink == null)
            throw new TransformException(
                "The transform's setSink method must be called before calling process");
        // Any failure while building or walking the transform is printed, and process returns
        // normally without rethrowing.
        try {
            MsooxPresentationTransform transform;
            
                transform = new MsooxPresentationTransform(null);
                transform.setSource(
                    parentStream);
            
                SAXOutputHandler handler;
                handler = new SAXOutputHandler(transform);    
                handler.setSink(sink);
                XmlCursor stream = (XmlCursor)transform.getSink();
                stream.setEventHandler(handler);
                stream.touchSubtree(true);

        } catch (IOException exception) {
            exception.printStackTrace();
            return;
        } catch (Throwable t) {
            t.printStackTrace();
            return;
        }
    }
}
