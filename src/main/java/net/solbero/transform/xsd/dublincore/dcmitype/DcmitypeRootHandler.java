package net.solbero.transform.xsd.dublincore.dcmitype;

import java.io.IOException;

import net.solbero.core.TransformException;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.XmlNamespace;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.TransformLookup;

/** 
 * Represents the root of the elements and types in the http://purl.org/dc/dcmitype/
 * namespace.
 */
public final class DcmitypeRootHandler implements CursorState  {

    boolean flag =  false;
    DcmitypeTransform transform;

    DcmitypeRootHandler( DcmitypeTransform t ) {
        this.transform = t;
    }

    /**
     * Every call throws and none returns a child index, because no element of this namespace may
     * be a document root.
     */
    public int moveNextChild( XmlCursor r ) throws IOException
    {
         throw new TransformException("The namespace " + "http://purl.org/dc/dcmitype/" + " has no elements that may "
			     +  "appear at the root of an XML document.");
    }

    public void readData( XmlCursor rc ) throws IOException
    {        
    }
    public void setVariables( XmlCursor r ) throws IOException
    {        
    }

    public void sendEvent( XmlCursor rc ) throws IOException
    {        
    }

    public void sendEndEvent( XmlCursor rc ) throws IOException
    {        
    }


    /**
     * No references are resolved at the root, so the caller never sees a state change here.
     */
    public boolean resolveRef(XmlCursor rc, int elementId, StreamState state ) throws IOException {
        return false;
    }

    public void write( TransformLookup s, NamespaceResolver ns, 
		       XmlNamespace n, String l, ElementInfo t) throws IOException
    {
        
    }

    public boolean isModified()
    {
        return false;
    }

    public void unbind()
    {
    }

}
