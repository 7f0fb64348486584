/*
 * Runs a DrawingChartTransform over the source stream and delivers its output as SAX events to a
 * ContentHandler. setSink only stores that handler; process builds the transform, links it to a
 * SAXOutputHandler, and walks the cursor's subtree.
 */
package net.solbero.transform.xsd.openxml.drawing.chart;

import java.io.IOException;

import net.solbero.core.DebugTransform;
import net.solbero.core.ParentedTransform;
import net.solbero.core.TransformException;
import net.solbero.core.xml.SAXOutputHandler;
import net.solbero.core.xml.XmlCursor;

import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;

public final class DrawingChartDebugTransform
    extends DebugTransform
{
    ContentHandler contentHandler = null;

    public DrawingChartDebugTransform(ParentedTransform sourceStream)
    {
        super(sourceStream);
    }

    @Override
    public void setSink(ContentHandler sink)
        throws SAXException, IOException
    {
        contentHandler = sink;
    }

    /**
     * Both checks run before the try, so their exceptions reach the caller.
     */
    @Override
    public void process()
        throws IOException
    {
        if (parentStream == null)
        {
            throw new TransformException("The transform's setSource method must be called before calling process");
        }

        if (contentHandler == null)
        {
            throw new TransformException("The transform's setSink method must be called before calling process");
        }

        try
        {
            // A new transform with a null parent is built on every call.
            DrawingChartTransform drawingChartTransform = new DrawingChartTransform(null);
            drawingChartTransform.setSource(parentStream);

            SAXOutputHandler outputHandler = new SAXOutputHandler(drawingChartTransform);
            outputHandler.setSink(contentHandler);

            XmlCursor cursor = (XmlCursor) drawingChartTransform.getSink();
            cursor.setEventHandler(outputHandler);
            // touchSubtree drives the walk; the events reach the sink through outputHandler.
            cursor.touchSubtree(true);
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        catch (Throwable e)
        {
            e.printStackTrace();
        }

    }
}
