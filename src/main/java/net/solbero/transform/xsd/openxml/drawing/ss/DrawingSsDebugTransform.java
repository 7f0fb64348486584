package net.solbero.transform.xsd.openxml.drawing.ss;

import java.io.IOException;

import net.solbero.core.DebugTransform;
import net.solbero.core.ParentedTransform;
import net.solbero.core.TransformException;
import net.solbero.core.xml.SAXOutputHandler;
import net.solbero.core.xml.XmlCursor;

import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;

/**
 * Debug variant that re-parses its parent's stream with a fresh DrawingSsTransform and streams
 * every SAX event to the sink.
 */
public final class DrawingSsDebugTransform extends DebugTransform {

    ContentHandler sink = null;

    public DrawingSsDebugTransform(ParentedTransform parentTransform) {
        super(parentTransform);
    }
/**
* Provide the sax stream with a SaxSink
*/
    @Override
    public void setSink(ContentHandler sink)
        throws SAXException, IOException
    {

        // Save the sink to the transform
        this.sink = sink;

    }
/**
* Parse the source stream and send its events to the sink
*/
    @Override
    public void process()
        throws IOException
    {

        // Both checks run before any parsing, so a missing source or sink surfaces as a
        // TransformException to the caller rather than being swallowed by the catch blocks below.
        if (parentStream == null) throw new TransformException("The transform's setSource method must be called before calling process");
        if (sink == null) throw new TransformException("The transform's setSink method must be called before calling process");

        try
        {
            // A separate transform with no parent parses the stream, so this debug transform's own
            // state is never touched by the walk.
            DrawingSsTransform tmp = new DrawingSsTransform((ParentedTransform)null);

            tmp.setSource(parentStream);

            // The output handler belongs to the inner transform, so element kinds and names
            // resolve against its tables.
            SAXOutputHandler out = new SAXOutputHandler(tmp);
            out.setSink(sink);

            // getSink builds a new cursor on each call; the handler must be set on this same
            // instance before the walk starts.
            XmlCursor temp = (XmlCursor)tmp.getSink();

            temp.setEventHandler(out);

            // Walk the whole subtree so all events reach the sink
            temp.touchSubtree(true);

        }
        catch (java.io.IOException e)
        {
            // Errors during the walk are printed and not rethrown, so process returns normally
            // even when output stopped partway.
            e.printStackTrace();
        }
        catch (Throwable t)
        {
            t.printStackTrace();
        }

    }

}
