/*
 * Reads the one child element allowed under a VML Excel element and binds it to its handler.
 * moveNextChild reads one element from the cursor and accepts only kind 2001, which it sets up
 * with the transform's clientDataBinding. Any other kind throws a TransformException. The done
 * flag makes every later call return 0 at once, and the other CursorState methods do nothing or
 * return false.
 */
package net.solbero.transform.xsd.openxml.vml.excel;

import net.solbero.core.xml.TransformLookup;
import java.io.IOException;

import net.solbero.core.TransformException;
import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class ExcelChildHandler
        implements CursorState {
    VmlExcelTransform transform;
    /**
     * Set by the first moveNextChild call, so one handler instance reads at most one child.
     */
    boolean done = false;

    ExcelChildHandler(VmlExcelTransform transform) {
        super();
        this.transform = transform;
    } 
    
    public int moveNextChild(XmlCursor c) throws IOException {
        if (done)
            return 0;
        done = true;
        
    	ElementInfo elem = c.readElement(transform, false);
    	// A null element means there is no child, and 0 is returned, the same value as after the
    	// one child has been read.
    	if (elem == null)
    	    return 0;

    	int newKind = -1;
    	switch (elem.elementKind) {
    	  case 2001 :
    	    newKind = c.setupElement (2001, transform.clientDataBinding);
    	    break;
    	  default :
    	    throw new TransformException ("Found unexpected element '" + elem.name () +
    			    "' at location '" + c.getFullPath ()  + "'");
    	}
    	return newKind;
     }

    // Unused abstract methods
    public void readData(XmlCursor c) throws IOException {
    }
    public void setVariables(XmlCursor c) throws IOException {
    }
    public void write(TransformLookup ss, NamespaceResolver nsr, XmlNamespace ns, String elName, ElementInfo ei)
            throws IOException {
    }

    public boolean isModified() {
        return false;
    }

    public void sendEvent(XmlCursor c) throws IOException {
    }

    public void sendEndEvent(XmlCursor c) throws IOException {
    }

	public boolean resolveRef(XmlCursor c, int refNo, StreamState ss)
			throws IOException {
		return false;
	} 
    public void unbind() {
    }
}
