/*
 * Replays a group-transform source as SAX events sent to a chosen ContentHandler. setSink stores
 * the handler; process checks that both the parent stream and the sink are set. It then builds a
 * new group transform over the parent stream and walks the whole cursor tree through a SAX output
 * handler.
 */
package net.solbero.transform.xsd.ms2010.word.group;

import java.io.IOException;

import net.solbero.core.DebugTransform;
import net.solbero.core.ParentedTransform;
import net.solbero.core.TransformException;
import net.solbero.core.xml.SAXOutputHandler;
import net.solbero.core.xml.XmlCursor;

import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;

// Replays the group transform's data as SAX events for debugging
public final class MS2010WordGroupDebugTransform extends DebugTransform
{
    ContentHandler contentHandler = null;

    public MS2010WordGroupDebugTransform(ParentedTransform parent) {
        super(parent);
    }

    public void setSink(ContentHandler sink) throws SAXException, IOException {
        contentHandler = sink;
    }

    public void process() throws IOException {
        // parentStream comes from the base class and must be set through setSource before process
        // runs.
        if (parentStream == null) {
            throw new TransformException("The transform's setSource method must be called before calling process");
        }

        if (contentHandler == null) {
            throw new TransformException("The transform's setSink method must be called before calling process");
        }

        try {
            // A new transform is made on every call, with no parent, reading the parent stream.
            MS2010WordGroupTransform transform = new MS2010WordGroupTransform(null);
            transform.setSource(parentStream);
            SAXOutputHandler handler = new SAXOutputHandler(transform);
            handler.setSink(contentHandler);
            XmlCursor cursor = (XmlCursor)transform.getSink();
            cursor.setEventHandler(handler);
            // touchSubtree(true) pushes the whole tree through the SAX handler.
            cursor.touchSubtree(true);
        }
        catch (IOException e) {
            // Errors are printed, not rethrown, so process returns normally even when the replay
            // fails part-way.
            e.printStackTrace();
        }
        catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
