/*
 * Dumps the schema-library data in the parent stream as SAX events into a debug ContentHandler.
 * setSink stores the handler. process needs both the source and the sink to be set, builds a fresh
 * OfficeSchemaLibTransform with no parent over the same stream, wraps it in a SAXOutputHandler and
 * walks the whole subtree through its cursor. Exceptions raised during the walk are printed and
 * not rethrown, so process returns normally after a failed parse.
 */
package net.solbero.transform.xsd.openxml.office.schemalib;

import java.io.IOException;

import net.solbero.core.DebugTransform;
import net.solbero.core.ParentedTransform;
import net.solbero.core.TransformException;
import net.solbero.core.xml.SAXOutputHandler;
import net.solbero.core.xml.XmlCursor;

import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;

public final class OfficeSchemaLibDebugTransform extends DebugTransform
{
    /**
     * Null until setSink runs; process throws while it is still null.
     */
    ContentHandler debugDataSink = null;

    public OfficeSchemaLibDebugTransform(ParentedTransform parent)
    {
        super(parent);
    }

    @Override
    public void setSink(ContentHandler debugSink)
            throws SAXException, IOException
    {
        debugDataSink = debugSink;
    }

    @Override
    public void process()
            throws IOException
    {
        if (parentStream == null)
            throw new TransformException("The transform's setSource method must be called before calling process");
        if (debugDataSink == null)
            throw new TransformException("The transform's setSink method must be called before calling process");

        try
        {
            // Run through the data, sending it to the SAX sink.

            OfficeSchemaLibTransform trans = new OfficeSchemaLibTransform(null);

            // The walk reads the same stream through its own transform, so it does not touch any
            // cursor states owned by the parent.
            trans.setSource(parentStream);

            SAXOutputHandler sax = new SAXOutputHandler(trans);

            sax.setSink(debugDataSink);

            XmlCursor cursor = (XmlCursor)trans.getSink();

            // The SAX handler must be attached before the walk so that the events produced by
            // touchSubtree reach debugDataSink.
            cursor.setEventHandler(sax);

            cursor.touchSubtree(true);
        }
        catch (java.io.IOException ioex)
        {
            // The error is printed and then swallowed, so callers cannot detect a failed dump from
            // process.
            ioex.printStackTrace();
        }
        catch (Throwable ex)
        {
            // Report the error.
            ex.printStackTrace();
        }
    }
}
