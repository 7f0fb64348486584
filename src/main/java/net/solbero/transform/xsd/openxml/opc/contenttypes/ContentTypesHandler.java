package net.solbero.transform.xsd.openxml.opc.contenttypes;

/**
 * Base listener for the content types element events. All event methods do nothing.
 */
public class ContentTypesHandler implements ContentTypesListener {
    /**
     * Stays null here; the constructor sets it to null and nothing shown assigns it.
     */
    protected net.solbero.core.ParentedTransform context;

    /**
     * Constructor.
     */
    public ContentTypesHandler() {
	this.context = null;
    }

    protected net.solbero.core.xml.XmlEventHandler eventHandler = null;
    /**
     * Holds the same object as eventHandler, but only when that handler is an XmlWriter; otherwise
     * it is null.
     */
    protected net.solbero.core.xml.XmlWriter xmlEventHandler = null;

    /**
     * Returns the namespace associated with the listener.
     * 
     * @see net.solbero.core.xml.ElementEventListener#getNamespace()
     */
    @Override
    public net.solbero.core.xml.XmlNamespace getNamespace() {
	return net.solbero.core.xml.XmlNamespace.openxml_opc_contenttypes;
    }

    /**
     * Set the XMLEventHandler for this listener.
     * 
     * @param eventHandler
     */
    @Override
    public void setXMLEventHandler(net.solbero.core.xml.XmlEventHandler eventHandler) {
	this.eventHandler = eventHandler;
	// Passing null clears both handlers.
	if ((eventHandler != null) && (eventHandler instanceof net.solbero.core.xml.XmlWriter)) {
	    xmlEventHandler = (net.solbero.core.xml.XmlWriter) eventHandler;
	} else {
	    xmlEventHandler = null;
	}
    }

    /**
     * Text node.
     * 
     * @param text
     *            Text data.
     * @param offset
     *            character offset.
     * @param length
     *            length.
     * @throws IOException
     */
    @Override
    public void eventText(StringBuffer text, int offset, int length) throws java.io.IOException {
    }

    /**
     * Unknown element encountered. Always returns true.
     */
    @Override
    public boolean eventUnknownElement(net.solbero.core.xml.ElementInfo element, net.solbero.core.xml.ElementInfo info) throws java.io.IOException {
	// Returning true accepts unknown elements by default; subclasses may override this.
	return true;
    }

    /**
     * Start element event method.
     * 
     * @param tag
     *            the element tag.
     * @param obj
     *            the element data object.
     * @throws IOException
     *             standard io exception.
     */
    public void startTypes(int tag, net.solbero.core.xml.ElementInfo info, TypesElement obj) throws java.io.IOException {
    }

    /**
     * Called for the end of Types; TypesElement sends its end event here rather than to endTypes.
     */
    public void endRoot(int tag, net.solbero.core.xml.ElementInfo info) throws java.io.IOException {
    }

    public void startDefault(int tag, net.solbero.core.xml.ElementInfo info, DefaultElement obj) throws java.io.IOException {
    }

    public void endDefault(int tag, net.solbero.core.xml.ElementInfo info) throws java.io.IOException {
    }

    /**
     * Called for the start of Override elements, despite the name.
     */
    public void startRoot(int tag, net.solbero.core.xml.ElementInfo info, OverrideElementHandler obj) throws java.io.IOException {
    }

    /**
     * No element shown in this package calls this method; Types ends go to endRoot.
     */
    public void endTypes(int tag, net.solbero.core.xml.ElementInfo info) throws java.io.IOException {
    }

    public void startPart(int tag, net.solbero.core.xml.ElementInfo info, OpcContentTypesHandler obj) throws java.io.IOException {
    }

    public void endPart(int tag, net.solbero.core.xml.ElementInfo info) throws java.io.IOException {
    }

    public void startText(int tag, net.solbero.core.xml.ElementInfo info, SimpleTextElement obj) throws java.io.IOException {
    }

    public void endText(int tag, net.solbero.core.xml.ElementInfo info) throws java.io.IOException {
    }
}
