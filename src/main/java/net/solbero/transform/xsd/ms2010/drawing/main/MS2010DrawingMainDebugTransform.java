/*
 * Runs the drawing-main transform over the parent stream and forwards its events as SAX to the
 * ContentHandler given through setSink. process refuses to run until parentStream and sink are
 * both set.
 */
package net.solbero.transform.xsd.ms2010.drawing.main;

import java.io.IOException;

import net.solbero.core.DebugTransform;
import net.solbero.core.ParentedTransform;
import net.solbero.core.TransformException;
import net.solbero.core.xml.SAXOutputHandler;
import net.solbero.core.xml.XmlCursor;

import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;

public final class MS2010DrawingMainDebugTransform extends DebugTransform 
{
    ContentHandler sink = null;

    public MS2010DrawingMainDebugTransform (ParentedTransform parent)
    {
        super(parent);
    }
    
    @Override
    public void setSink(ContentHandler sink)
        throws SAXException, IOException
    {
        this.sink = sink;
    } // setSink
    
    @Override
    public void process()
        throws IOException
    {
        // These checks sit outside the try, so their exceptions reach the caller instead of being
        // printed.
        if (parentStream == null)
            throw new TransformException
                ("The transform's setSource method must be called "
                 + "before calling process");
        if (sink == null)
            throw new TransformException
                ("The transform's setSink method must be called "
                 + "before calling process");
            
        try 
        {
            // A fresh transform with no parent reads parentStream; its cursor gets saxHandler as
            // event handler, and touchSubtree(true) is then called on that cursor.
            MS2010DrawingMainTransform trans2010DrawingMain =  new MS2010DrawingMainTransform (null);
            trans2010DrawingMain.setSource (parentStream);
            SAXOutputHandler saxHandler = new SAXOutputHandler (trans2010DrawingMain);
            saxHandler.setSink(sink);
            XmlCursor cursor = (XmlCursor) trans2010DrawingMain.getSink();
            cursor.setEventHandler(saxHandler);
            cursor.touchSubtree (true);
        }
        catch (IOException ioe)
        {
            // Failures after the checks are printed and not rethrown, so process returns normally.
            ioe.printStackTrace();
        }
        catch (Throwable th)
        {
            th.printStackTrace();
        }
    } //process

} // class MS2010DrawingMainDebugTransform
