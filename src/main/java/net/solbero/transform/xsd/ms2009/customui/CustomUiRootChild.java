/*
 * Reads the single element below the document root and passes it on only if it is of kind 2158,
 * setting it up with the transform's customUiType. Any other element stops the transform with a
 * TransformException naming the element and its path. The remaining callbacks do nothing, so this
 * level never streams, writes or reports itself as modified.
 */
package net.solbero.transform.xsd.ms2009.customui;

import java.io.IOException;

import net.solbero.core.TransformException;
import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

/***********************************************************************
 * This class handles all of the children of the root element.
 ***********************************************************************/
public final class CustomUiRootChild implements CursorState {

    /***********************************************************************
     * Transform to which this class belongs
     ***********************************************************************/
    MS2009CustomUiTransform transform;

    /**
     * Set on the first call so that only one root element is ever read; later calls return 0.
     */
    boolean consumed=false;

    CustomUiRootChild(MS2009CustomUiTransform transform) {
        this.transform = transform;
    }

    @Override
    public final int moveNextChild(XmlCursor r) throws IOException {
        if (consumed) return 0;
        consumed=true;
        ElementInfo e = r.readElement(transform,false);
        // A null read means there is no root element to handle.
        if (e == null) return 0;
        int res = -1;
        switch (e.elementKind) {
            case 2158:
              return r.setupElement(2158,transform.customUiType);
            default:
                // Only kind 2158 is accepted at the root, so any other element aborts the
                // transform here.
                throw new TransformException("Found unexpected element '"+
                    e.name()+"' at location '"+r.getFullPath()+"'");
        }
    }
    
    @Override
    public void readData(XmlCursor r) throws IOException {}
    
    @Override
    public void setVariables(XmlCursor r) throws IOException {}
    
    @Override
    public void sendEvent(XmlCursor r) throws IOException {
       //do not stream
    }
    
    @Override
    public void sendEndEvent(XmlCursor r) throws IOException {
        //do not stream
    }
    
    @Override
    public boolean resolveRef(XmlCursor r, int id, StreamState streamState) throws IOException {
        //No refs to resolve
        return false;
    }      
    
    @Override
    public void write(TransformLookup l, NamespaceResolver res, XmlNamespace namespace, 
            String localName, ElementInfo e) throws IOException {
        //do not write
    }
    
    @Override
    public boolean isModified() {return false;}
    
    @Override
    public void unbind() {
        //Nothing to do
    }
}
