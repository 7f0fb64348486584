/*
 * Reads the one child element allowed under a VML main-namespace element and binds it to the
 * matching handler held by the transform. moveNextChild reads a single element and maps each of 21
 * accepted element kinds to one handler field, such as shapeType, lineType or fillType. It passes
 * the kind and that handler to setupElement and returns the result. Any other kind throws a
 * TransformException naming the element and its full path. The done flag makes later calls return
 * 0, and the other CursorState methods do nothing or return false.
 */
package net.solbero.transform.xsd.openxml.vml.main;

import net.solbero.core.xml.TransformLookup;
import java.io.IOException;

import net.solbero.core.TransformException;
import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class MainChildHandler
           implements CursorState {

    VmlMainTransform transform;
    /**
     * Set on the first moveNextChild call, so one handler instance reads at most one child.
     */
    boolean done = false;

    MainChildHandler(VmlMainTransform transform) {
        super();
        this.transform = transform;
    } 
    
    public int moveNextChild(XmlCursor c) throws IOException {
        if (done)
            return 0;
        done = true;
        
    	// readElement classifies the element against the transform; a null result means there is
    	// no child, and 0 is returned.
    	ElementInfo elem = c.readElement(transform, false);
    	if (elem == null)
    	    return 0;

    	int newKind = -1;
    	// Each case passes its kind unchanged as the first argument. For kind 2113 the call is
    	// setupElement(2113, transform.shapeType), and its return value becomes the method's
    	// result.
    	switch (elem.elementKind) {
    	  case 2005 :
    	    newKind = c.setupElement (2005, transform.pathType);
    	    break;
    	  case 2089 :
    	    newKind = c.setupElement (2089, transform.formulasType);
    	    break;
    	  case 2090 :
    	    newKind = c.setupElement (2090, transform.handlesType);
    	    break;
    	  case 2091 :
    	    newKind = c.setupElement (2091, transform.fillType);
    	    break;
    	  case 2092 :
    	    newKind = c.setupElement (2092, transform.strokeType);
    	    break;
    	  case 2093 :
    	    newKind = c.setupElement (2093, transform.shadowType);
    	    break;
    	  case 2094 :
    	    newKind = c.setupElement (2094, transform.textboxType);
    	    break;
    	  case 2095 :
    	    newKind = c.setupElement (2095, transform.textPathType);
    	    break;
    	  case 2096 :
    	    newKind = c.setupElement (2096, transform.imageDataType);
    	    break;
    	  case 2113 :
    	    newKind = c.setupElement (2113, transform.shapeType);
    	    break;
    	  case 2114 :
    	    newKind = c.setupElement (2114, transform.shapetypeType);
    	    break;
    	  case 2115 :
    	    newKind = c.setupElement (2115, transform.groupType);
    	    break;
    	  case 2116 :
    	    newKind = c.setupElement (2116, transform.backgroundType);
    	    break;
    	  case 2123 :
    	    newKind = c.setupElement (2123, transform.arcType);
    	    break;
    	  case 2124 :
    	    newKind = c.setupElement (2124, transform.curveType);
    	    break;
    	  case 2125 :
    	    newKind = c.setupElement (2125, transform.imageType);
    	    break;
    	  case 2126 :
    	    newKind = c.setupElement (2126, transform.lineType);
    	    break;
    	  case 2127 :
    	    newKind = c.setupElement (2127, transform.ovalType);
    	    break;
    	  case 2128 :
    	    newKind = c.setupElement (2128, transform.polyLineType);
    	    break;
    	  case 2129 :
    	    newKind = c.setupElement (2129, transform.rectType);
    	    break;
    	  case 2130 :
    	    newKind = c.setupElement (2130, transform.roundRectType);
    	    break;
    	  // Any kind without a case ends the read with an exception whose message gives the
    	  // element name and the cursor's full path.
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

    public void sendEvent(XmlCursor c) throws IOException {
    }

    public void sendEndEvent(XmlCursor c) throws IOException {
    }

    public boolean isModified() {
        return false;
    }
    public void write(TransformLookup ss, NamespaceResolver nsr, XmlNamespace n, String elName, ElementInfo ei)
            throws IOException {
    }

	public boolean resolveRef(XmlCursor c, int refNo, StreamState ss)
			throws IOException {
		return false;
	} 
    
    public void unbind() {
    }
}
