package net.solbero.transform.xsd.openxml.opc.contenttypes;

import net.solbero.core.TransformException;

/**
 * Handles the selection of the correct class to automatically instantiate for a particular source element.
 */
public final class ContentTypesRootSelector implements net.solbero.core.xml.CursorState {

    /**
     * True once the root element has been read.
     */
    boolean done = false;

    OpcContentTypesTransform transform;

    /**
     * Constructor.
     * 
     * @param transform
     *            the transform this element belongs to
     */
    ContentTypesRootSelector(final OpcContentTypesTransform transform) {
	this.transform = transform;
    }

    /**
     * Main method to choose and instantiate the correct element
     * 
     * @see net.solbero.core.xml.CursorState#moveNextChild(net.solbero.core.xml.XmlCursor)
     */
    @Override
    public int moveNextChild(final net.solbero.core.xml.XmlCursor reader) throws java.io.IOException {
	if (done) {
	    return 0;
	}
	// Runs once, so only the first element in the document is examined as a root.
	done = true;
	net.solbero.core.xml.ElementInfo element = reader.readElement(transform, false);
	if (element == null) {
	    return 0;
	}
	switch (element.elementKind) {
	case 2001:
	    // Any of Types, Default or Override may appear as the document root.
	    return reader.setupElement(2001, transform.typesHandler);
	case 2002:
	    return reader.setupElement(2002, transform.defaultHandler);
	case 2003:
	    return reader.setupElement(2003, transform.overrideHandler);
	default:
	    // Any other root element stops the transform with a TransformException.
	    throw new TransformException("Found unexpected element '" + element.name() + "' at location '" + reader.getFullPath() + "'");
	}
    }

    /**
     * @see net.solbero.core.xml.CursorState#setVariables(net.solbero.core.xml.XmlCursor)
     */
    @Override
    public void setVariables(final net.solbero.core.xml.XmlCursor reader) throws java.io.IOException {
    }

    /**
     * Returns false.
     * 
     * @see net.solbero.core.xml.CursorState#resolveRef(net.solbero.core.xml.XmlCursor, int, net.solbero.core.xml.StreamState)
     */
    @Override
    public boolean resolveRef(final net.solbero.core.xml.XmlCursor reader, final int elementId, final net.solbero.core.xml.StreamState val) throws java.io.IOException {
	return false;
    }

    /**
     * Does nothing.
     * 
     * @see net.solbero.core.xml.CursorState#sendEvent(net.solbero.core.xml.XmlCursor)
     */
    @Override
    public void sendEvent(final net.solbero.core.xml.XmlCursor reader) throws java.io.IOException {
    }

    /**
     * Does nothing.
     * 
     * @see net.solbero.core.xml.CursorState#sendEndEvent(net.solbero.core.xml.XmlCursor)
     */
    @Override
    public void sendEndEvent(final net.solbero.core.xml.XmlCursor reader) throws java.io.IOException {
    }

    /**
     * Does nothing.
     * 
     * @see net.solbero.core.xml.CursorState#readData(net.solbero.core.xml.XmlCursor)
     */
    @Override
    public void readData(final net.solbero.core.xml.XmlCursor stream) throws java.io.IOException {
    }

    /**
     * Does nothing.
     * 
     * @see net.solbero.core.xml.CursorState#write(net.solbero.core.xml.TransformLookup, net.solbero.core.xml.NamespaceResolver, net.solbero.core.xml.XmlNamespace, String,
     *      net.solbero.core.xml.ElementInfo)
     */
    @Override
    public void write(final net.solbero.core.xml.TransformLookup arg0, final net.solbero.core.xml.NamespaceResolver arg1, final net.solbero.core.xml.XmlNamespace arg2, final String arg3, final net.solbero.core.xml.ElementInfo arg4) throws java.io.IOException {
    }

    /**
     * Always returns false.
     * 
     * @see net.solbero.core.xml.CursorState#isModified()
     */
    @Override
    public boolean isModified() {
	return false;
    }

    /**
     * This does nothing.
     * 
     * @see net.solbero.core.xml.CursorState#unbind()
     */
    @Override
    public void unbind() {
    }
}
