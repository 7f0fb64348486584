/*
 * Replays a relationships part as SAX events: process builds a fresh OpcRelsTransform over the
 * parent stream, routes its cursor events through a SAXOutputHandler into the sink and walks the
 * whole tree. Both the source and setSink must be set before process, or it throws.
 */
package net.solbero.transform.xsd.openxml.opc.rels;

import java.io.IOException;

import net.solbero.core.DebugTransform;
import net.solbero.core.ParentedTransform;
import net.solbero.core.TransformException;
import net.solbero.core.xml.SAXOutputHandler;
import net.solbero.core.xml.XmlCursor;

import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;

public final class OpcRelsDebugTransform extends DebugTransform {
    public OpcRelsDebugTransform(ParentedTransform parent) {
        super(parent);
    }
    
    ContentHandler sink = null;
    
    @Override
    public void setSink(ContentHandler contentHandler) throws SAXException, IOException {
        // Only stored; nothing is written until process runs.
        sink = contentHandler;
    }
    
    @Override
    public void process() throws IOException {
        if (parentStream == null) {
            throw new TransformException("The transform's setSource method must be called before calling process");
        }
        if (sink == null) {
            throw new TransformException("The transform's setSink method must be called before calling process");
        }
        
        try {
            // The inner transform has no parent; it only reads parentStream.
            OpcRelsTransform transform = new OpcRelsTransform(null);
            transform.setSource(parentStream);
            SAXOutputHandler outputHandler = new SAXOutputHandler(transform);
            outputHandler.setSink(sink);
            
            XmlCursor context = (XmlCursor) transform.getSink();
            context.setEventHandler(outputHandler);
            context.touchSubtree(true);
        } catch (IOException ioEx) {
            ioEx.printStackTrace();
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
    }
}
