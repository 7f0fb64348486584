/*
 * Turns the parent's TrueType byte stream into SAX events for debugging. process checks that a
 * source and a sink were given, builds a fresh TtfTransform over that stream, and walks it with a
 * TR_SAXOutput visitor that writes to the sink.
 */
package net.solbero.transform.ttf;

import java.io.IOException;

import net.solbero.core.DebugTransform;
import net.solbero.core.ParentedTransform;
import net.solbero.core.TransformException;

import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;

public final class TtfDebugTransform extends DebugTransform {

    /**
     * Set by setSink; process refuses to run while it is null.
     */
    ContentHandler sink= null;

    @Override
    public void setSink(ContentHandler sink) throws SAXException, IOException {
        this.sink= sink;
    }

    public TtfDebugTransform(ParentedTransform parent) {
        super(parent);
    }

    @Override
    public void process() throws IOException {

        if(parentStream== null) throw new TransformException("The transform's setSource method must be called before calling process");

        if(sink== null) throw new TransformException("The transform's setSink method must be called before calling process");

        try {

            // A new transform with no parent is built on each call, so every process call parses
            // the stream from position 0.
            TtfTransform transform = new TtfTransform(null);

            transform.setSource(parentStream);

            TR_SAXOutput saxOut = new TR_SAXOutput(transform);
            saxOut.setSink(sink);

            ParseContext state;
            state= (ParseContext) transform.getSink();
            state.setVisitor(saxOut);

            state.descend(true);

        } catch(IOException e) {
            // Failures are printed to standard error and not rethrown, so process returns normally
            // even when the parse stopped partway.
            e.printStackTrace();

        } catch(Throwable t) {
            t.printStackTrace();
        }

    }

}
