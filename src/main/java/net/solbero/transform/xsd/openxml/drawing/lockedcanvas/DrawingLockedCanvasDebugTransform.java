/*
 * Runs a locked-canvas transform over the stored source stream and pushes the result as SAX events
 * into a sink supplied through setSink. process checks that both a source and a sink are present,
 * then builds a fresh DrawingLockedCanvasTransform. It connects that transform's cursor to the
 * sink through a SAXOutputHandler and walks the whole tree.
 */
package net.solbero.transform.xsd.openxml.drawing.lockedcanvas;

import java.io.IOException;

import net.solbero.core.DebugTransform;
import net.solbero.core.ParentedTransform;
import net.solbero.core.TransformException;
import net.solbero.core.xml.SAXOutputHandler;
import net.solbero.core.xml.XmlCursor;

import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;

public final class DrawingLockedCanvasDebugTransform extends DebugTransform {
    /**
     * Null until setSink runs; process refuses to run while it is null.
     */
    ContentHandler sink;

    public DrawingLockedCanvasDebugTransform(ParentedTransform parent) {
        super(parent);
        this.sink = null;
    }

    @Override
    public void setSink(ContentHandler sink) throws SAXException, IOException {
        this.sink = sink;
    }

    @Override
    public void process() throws IOException {
        if (this.parentStream == null) {
            throw new TransformException("The transform's setSource method must be called before calling process");
        }
        if (this.sink == null) {
            throw new TransformException("The transform's setSink method must be called before calling process");
        }
        try {
            // The inner transform gets no parent; only the source stream is passed on to it.
            DrawingLockedCanvasTransform input = new DrawingLockedCanvasTransform(null);
            input.setSource(this.parentStream);
            SAXOutputHandler output = new SAXOutputHandler(input);
            output.setSink(this.sink);
            XmlCursor xt = (XmlCursor) input.getSink();
            xt.setEventHandler(output);
            xt.touchSubtree(true);
        } catch (IOException x) {
            x.printStackTrace();
        } catch (Throwable x) {
            x.printStackTrace();
        }
    }
}
