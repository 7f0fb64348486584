package net.solbero.transform.xsd.openxml.opc.contenttypes;

/**
 * This class models an element with simple text content.
 */
public final class SimpleTextElement implements net.solbero.core.xml.CursorState {
    // Helper values
    /**
     * This value holds the simple content.
     */
    public java.lang.String text;
    public boolean parsed;
    public boolean modified;
    /**
     * Captured by sendEvent; unbind writes through it and fails if it is null.
     */
    public net.solbero.core.xml.XmlCursor reader;
    OpcContentTypesTransform transform;

    /**
     * Constructor.
     * 
     * @param transform
     *            the transform this element belongs to
     */
    public SimpleTextElement(OpcContentTypesTransform transform) {
	this.transform = transform;
    }

    /**
     * Constructor without a transform.
     */
    public SimpleTextElement() {
	this(null);
    }

    /**
     * Sets the <code>parsed</code> flag to false and reads the simple content.
     */
    @Override
    public void readData(net.solbero.core.xml.XmlCursor stream) throws java.io.IOException {
	this.parsed = false;
	// Unlike the other elements, the simple content is read right away instead of on demand.
	stream.readSimpleContent();
    }

    @Override
    public boolean isModified() {
	return this.modified;
    }

    /**
     * Release the data storage for this node.
     */
    @Override
    public void unbind() throws java.io.IOException {
	// Write-back happens only when parsed is true; the code shown here never sets it to true.
	if (this.parsed == false) {
	    return;
	}
	this.parsed = false;
	net.solbero.core.xml.XmlCursor stream = this.reader;
	net.solbero.core.xml.ElementInfo element = stream.levels[stream.elementLevel].element;
	stream.protectBuffer(element.buf);
	writeSimpleContent(stream, element);
    }

    /**
     * Writes the simple text content to the element.
     * 
     * @param token
     *            the lookup token.
     * @param element
     *            the element to write to.
     */
    public void writeSimpleContent(net.solbero.core.xml.TransformLookup token, net.solbero.core.xml.ElementInfo element) throws java.io.IOException {
	// Mark the element as modified
	element.modified = true;
	// Sets the information for the simple elements
	StringBuffer localBuf = element.buf;
	// Example: with a buffer of length 20 and text "abc", the offset is 20 and the length is 3;
	// null text gives length 0.
	element.simpleContentOffset = element.buf.length();
	if (this.text != null) {
	    localBuf.append(this.text);
	}
	element.simpleContentLength = element.buf.length() - element.simpleContentOffset;
    }

    /**
     * Write the data to the data stream.
     * 
     * @param token
     *            the lookup token.
     * @param namespaceMap
     *            namespace map used to resolve the prefix.
     * @param namespace
     *            namespace of the element.
     * @param objName
     *            name of the element.
     * @param element
     *            element being written to.
     * @throws IOException
     *             Standard io exception.
     */
    @Override
    public void write(net.solbero.core.xml.TransformLookup token, net.solbero.core.xml.NamespaceResolver namespaceMap, net.solbero.core.xml.XmlNamespace namespace, String objName, net.solbero.core.xml.ElementInfo element) throws java.io.IOException {
	// Sets the name and namespace information
	element.reset();
	element.elementOffset = 0;
	element.buf.append(objName);
	element.elementLength = element.buf.length();
	element.elementNamespace = namespace;
	if (element.elementNamespace == element.defaultNamespace) {
	    element.prefixLength = 0;
	} else {
	    String namespacePrefix = element.mapNamespace(element.elementNamespace, namespaceMap);
	    element.prefixOffset = element.buf.length();
	    element.buf.append(namespacePrefix);
	    element.prefixLength = element.buf.length() - element.prefixOffset;
	}
	writeSimpleContent(token, element);
    }

    /**
     * Write the element and the Simple Value to the stream.
     * 
     * @see net.solbero.core.xml.CursorState#sendEvent(net.solbero.core.xml.XmlCursor)
     */
    @Override
    public void sendEvent(net.solbero.core.xml.XmlCursor reader) throws java.io.IOException {
	this.reader = reader;
	net.solbero.core.xml.ParseState state = reader.levels[reader.elementLevel];
	net.solbero.core.xml.ElementInfo element = state.element;
	net.solbero.core.xml.ElementEventListener lst = reader.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_opc_contenttypes);
	if (lst != null) {
	    ContentTypesHandler nsListener = (ContentTypesHandler) lst;
	    nsListener.startText(state.elementId, element, this);
	} else {
	    reader.eventHandler.startElement(element);
	    // Without a listener, the start and any simple text go straight to the cursor's handler,
	    // just as ContentTypesWriter would send them.
	    if (element.simpleContentLength > 0) {
		reader.eventHandler.text(element.buf, element.simpleContentOffset, element.simpleContentLength);
	    }
	}
    }

    /**
     * Write the end of the element to the stream.
     * 
     * @see net.solbero.core.xml.CursorState#sendEndEvent(net.solbero.core.xml.XmlCursor)
     */
    @Override
    public void sendEndEvent(net.solbero.core.xml.XmlCursor reader) throws java.io.IOException {
	net.solbero.core.xml.ParseState state = reader.levels[reader.elementLevel];
	net.solbero.core.xml.ElementEventListener lst = reader.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_opc_contenttypes);
	if (lst != null) {
	    ContentTypesHandler nsListener = (ContentTypesHandler) lst;
	    nsListener.endText(state.elementId, state.element);
	} else {
	    reader.eventHandler.endElement(state.element);
	}
    }

    /**
     * Does nothing.
     * 
     * @see net.solbero.core.xml.CursorState#setVariables(net.solbero.core.xml.XmlCursor)
     */
    @Override
    public void setVariables(net.solbero.core.xml.XmlCursor reader) {
    }

    /**
     * Reads the element end unless the parent element is empty.
     * 
     * @see net.solbero.core.xml.CursorState#moveNextChild(net.solbero.core.xml.XmlCursor)
     */
    @Override
    public int moveNextChild(net.solbero.core.xml.XmlCursor stream) throws java.io.IOException {
	// Reads the parent level, so elementLevel must be at least 1; the element has no children, so
	// it returns 0.
	net.solbero.core.xml.ElementInfo parentelement = stream.levels[stream.elementLevel - 1].element;
	if (!parentelement.elementEmpty) {
	    if (stream.elementLevel > 2) {
		stream.readElementEnd(false);
	    }
	}
	return 0;
    }

    /**
     * Does nothing.
     * 
     * @see net.solbero.core.xml.CursorState#resolveRef(net.solbero.core.xml.XmlCursor, int, net.solbero.core.xml.StreamState)
     */
    @Override
    public boolean resolveRef(net.solbero.core.xml.XmlCursor reader, int elementId, net.solbero.core.xml.StreamState val) {
	return false;
    }
}
