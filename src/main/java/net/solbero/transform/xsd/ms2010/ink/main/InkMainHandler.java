/*
 * Default handler for the ms_2010_ink_main namespace. Every start and close callback does nothing
 * and eventUnknownElement returns true, so a subclass overrides only the callbacks it needs. The
 * element handlers fetch it from the cursor by namespace and cast to this class. They pass
 * themselves to a startChild method, and later pass only the level id and element to a closeChild
 * method. Start and close letters do not pair by name: DirectionRefHandler uses startChildO with
 * closeChildB, and EncodedTypeHandler uses startChildN with closeChildA.
 */
package net.solbero.transform.xsd.ms2010.ink.main;

import java.io.IOException;

import net.solbero.core.ParentedTransform;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.XmlEventHandler;
import net.solbero.core.xml.XmlNamespace;
import net.solbero.core.xml.XmlWriter;

public class InkMainHandler implements InkMainEventHandler
{
    protected ParentedTransform transform;
    protected XmlEventHandler eventHandler;
    /**
     * The same object as eventHandler when that is an XmlWriter, else null; only
     * setXMLEventHandler changes it.
     */
    protected XmlWriter xmlHandler;

    public InkMainHandler() {
    	super();
    	transform = null;
    	this.eventHandler = null;
    	this.xmlHandler = null;
    }
 
    /**
     * Namespace this handler serves, the key the element handlers use to look it up.
     */
    public XmlNamespace getNamespace() {
    	return XmlNamespace.ms_2010_ink_main;
    }

    /**
     * Keeps the handler and refreshes the XmlWriter view so both fields always describe the same
     * object.
     */
    public void setXMLEventHandler(XmlEventHandler eventHandler) {
        this.eventHandler = eventHandler;
		if (eventHandler != null && eventHandler instanceof XmlWriter) {
	    	this.xmlHandler = (XmlWriter) eventHandler;
	    } else { 
	    	this.xmlHandler = null;
	    }
    }

    /**
     * Ignores text; subclasses override this to receive it.
     */
    public void eventText(StringBuffer buf, int offset, int length) throws IOException { 
	}
 
 	/**
 	 * Returns true for every element unless overridden.
 	 */
 	public boolean eventUnknownElement(ElementInfo element, ElementInfo parent) throws IOException {
	 	return true;
	}

    

	public void startChildN(int level, ElementInfo element, EncodedTypeHandler child) throws IOException {
    }

	public void closeChildA(int level, ElementInfo element) throws IOException {
    }

	public void startChildO(int level, ElementInfo element, DirectionRefHandler child) throws IOException {
    }

	public void closeChildB(int level, ElementInfo element) throws IOException {
    }

	public void startChildC(int level, ElementInfo element, InkMainAttributes child) throws IOException {
    }

	public void closeChildC(int level, ElementInfo element) throws IOException {
    }

	public void startChildG(int level, ElementInfo element, IndexEnumHandlerB child) throws IOException {
    }

	public void closeChildD(int level, ElementInfo element) throws IOException {
    }

	public void startChildF(int level, ElementInfo element, StringHandlerB child) throws IOException {
    }

	public void closeChildE(int level, ElementInfo element) throws IOException {
    }

	public void startChildJ(int level, ElementInfo element, StringHandlerC child) throws IOException {
    }

	public void closeChildF(int level, ElementInfo element) throws IOException {
    }

	/**
	 * Called by StringValueHandler, which ends the element with closeChildG.
	 */
	public void startChildM(int level, ElementInfo element, StringValueHandler child) throws IOException {
    }

	public void closeChildG(int level, ElementInfo element) throws IOException {
    }

	public void startChildI(int level, ElementInfo element, IndexEnumHandlerC child) throws IOException {
    }

	public void closeChildH(int level, ElementInfo element) throws IOException {
    }

	public void startChildD(int level, ElementInfo element, IndexEnumHandler child) throws IOException {
    }

	public void closeChildI(int level, ElementInfo element) throws IOException {
    }

	public void startChildE(int level, ElementInfo element, StringHandler child) throws IOException {
    }

	public void closeChildJ(int level, ElementInfo element) throws IOException {
    }

	/**
	 * Called by StringContentHandler, which ends the element with closeChildK.
	 */
	public void startChildL(int level, ElementInfo element, StringContentHandler child) throws IOException {
    }

	public void closeChildK(int level, ElementInfo element) throws IOException {
    }

	public void startChildA(int level, ElementInfo element, PointsType child) throws IOException {
    }

	public void closeChildL(int level, ElementInfo element) throws IOException {
    }



}
