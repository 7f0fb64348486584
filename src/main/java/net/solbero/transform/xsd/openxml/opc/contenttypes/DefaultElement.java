/*
 * Holds the Extension and ContentType attribute values of one Default element and moves them
 * between the cursor's element buffer and these public fields. readAttributes copies the values
 * out of the buffer once after each readData. unbind writes the current field values back into the
 * element so that a writer sends changed data. write builds a fresh element with its name, an
 * optional prefix and both attributes. sendEvent and sendEndEvent route start and end events to
 * the registered content types handler, or straight to the cursor's event handler when none is
 * registered.
 */
package net.solbero.transform.xsd.openxml.opc.contenttypes;

/**
 * This class models the Default element with its Extension and ContentType attributes.
 */
public final class DefaultElement implements java.lang.Cloneable, net.solbero.core.xml.CursorState {
    /**
     * The Extension attribute.
     */
    public java.lang.String Extension;
    /**
     * The ContentType attribute.
     */
    public java.lang.String ContentType;
    // Helper values
    private boolean bound = false;
    /**
     * parsed becomes true once readAttributes has filled the fields for the current element.
     * readData clears it, and unbind clears it after writing back.
     */
    public boolean parsed;
    /**
     * readAttributes resets modified to false and no method of this class sets it to true.
     * ContentTypesWriter calls unbind only while it is true.
     */
    public boolean modified;
    /**
     * Holds the cursor from the last sendEvent. readAttributes, unbind and resolveRef all use it,
     * so sendEvent has to run first. clone sets it to null in the copy.
     */
    public net.solbero.core.xml.XmlCursor reader;
    final OpcContentTypesTransform transform;

    /**
     * Constructor.
     * 
     * @param transform
     *            the transform this element belongs to
     */
    public DefaultElement(OpcContentTypesTransform transform) {
	this.transform = transform;
    }

    /**
     * Constructor without a transform.
     */
    public DefaultElement() {
	this(null);
    }

    /**
     * Marks the element data as not yet parsed.
     */
    @Override
    public final void readData(net.solbero.core.xml.XmlCursor stream) throws java.io.IOException {
	// Only the flag is reset. The fields keep the previous element's values until readAttributes
	// overwrites them, so an attribute missing from the new element leaves its old value in place.
	parsed = false;
    }

    /**
     * Binds the element once.
     * 
     * @param stream
     *            the lookup token.
     */
    public final void ensureBound(net.solbero.core.xml.TransformLookup stream) throws java.io.IOException {
	if (!bound) {
	    bind(stream);
	}
    }

    /**
     * Binding only records the flag; the lookup argument is not used.
     */
    private void bind(net.solbero.core.xml.TransformLookup stream) throws java.io.IOException {
	bound = true;
    }

    /**
     * @see net.solbero.core.xml.CursorState#isModified()
     */
    @Override
    public boolean isModified() {
	return modified;
    }

    /**
     * Reads the attribute values of the current element.
     */
    public final void readAttributes() throws java.io.IOException {
	// Repeated calls for the same element return at once, so field changes made after the first
	// call are not overwritten.
	if (parsed) {
	    return;
	}
	parsed = true;
	modified = false;
	net.solbero.core.xml.XmlCursor stream = reader;
	ensureBound(stream);
	net.solbero.core.xml.ElementInfo element = stream.getElementAttributeIds(transform);
	for (int i = 0; i < element.attributeCount; i++) {
	    net.solbero.core.xml.ElementInfo.AttributeInfo attr = element.attributes[i];
	    StringBuffer buf = attr.element.buf;
	    int offset = attr.valueOffset;
	    int len = attr.valueLength;
	    // Each attribute carries a kind plus the offset and length of its value in the shared
	    // buffer. Kind 4 fills Extension, kind 5 fills ContentType, and any other kind is ignored.
	    switch (attr.kind) {
	    case 4:
		// substring takes the end index, not the length. With valueOffset 10 and valueLength 3
		// this reads characters 10 through 12.
		Extension = buf.substring(offset, offset + len);
		break;
	    case 5:
		ContentType = buf.substring(offset, offset + len);
		break;
	    default:
		break;
	    }
	}
    }

    /**
     * Release the element data.
     */
    @Override
    public final void unbind() throws java.io.IOException {
	// Without a prior readAttributes the buffer still holds the source values, so nothing is
	// rewritten.
	if (!parsed) {
	    return;
	}
	parsed = false;
	net.solbero.core.xml.XmlCursor stream = reader;
	// The same current element is passed both as the namespace resolver and as the target of
	// writeAttributes, which does not use the resolver.
	net.solbero.core.xml.ElementInfo element = stream.levels[stream.elementLevel].element;
	net.solbero.core.xml.ElementInfo element2 = stream.levels[stream.elementLevel].element;
	// The buffer is handed to protectBuffer before writeAttributes appends to it and repoints the
	// attribute offsets into it.
	stream.protectBuffer(element.buf);
	writeAttributes(stream, element2, element);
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
    public final void write(net.solbero.core.xml.TransformLookup token, net.solbero.core.xml.NamespaceResolver namespaceMap, net.solbero.core.xml.XmlNamespace namespace, String objName, net.solbero.core.xml.ElementInfo element) throws java.io.IOException {
	// Sets the name and namespace information
	element.reset();
	// The name starts at offset 0 of the reset buffer, so elementLength equals the buffer length
	// right after the append. For the name Default that is 7.
	element.elementOffset = 0;
	element.buf.append(objName);
	element.elementLength = element.buf.length();
	element.elementNamespace = namespace;
	// An element in the default namespace gets no prefix. Otherwise the prefix from mapNamespace
	// is appended after the name and recorded by its offset and length.
	if (element.elementNamespace == element.defaultNamespace) {
	    element.prefixLength = 0;
	} else {
	    String namespacePrefix = element.mapNamespace(element.elementNamespace, namespaceMap);
	    element.prefixOffset = element.buf.length();
	    element.buf.append(namespacePrefix);
	    element.prefixLength = element.buf.length() - element.prefixOffset;
	}
	writeAttributes(token, namespaceMap, element);
    }

    /**
     * Rebuilds the attribute list from index 0 with exactly two entries, Extension and then
     * ContentType, appending each value and then its name to the buffer. A null field gives an
     * attribute with an empty value instead of leaving the attribute out. An attribute slot is
     * created with newAttribute only when it is empty; otherwise it is reused.
     */
    public final void writeAttributes(net.solbero.core.xml.TransformLookup token, net.solbero.core.xml.NamespaceResolver namespaceMap, net.solbero.core.xml.ElementInfo element) throws java.io.IOException {
	element.modified = true;
	element.attributeCount = 0;
	// Sets the next attribute to be printed
	if (element.attributes[element.attributeCount] == null) {
	    element.attributes[element.attributeCount] = element.newAttribute();
	}
	net.solbero.core.xml.ElementInfo.AttributeInfo attribute = element.attributes[element.attributeCount];
	element.attributeCount++;
	attribute.kind = 0;
	StringBuffer localBuf = element.buf;
	// For example, with a buffer of length 7 and an Extension value of xml, valueOffset is 7 and
	// valueLength is 3. The name then gets nameOffset 10 and nameLength 9.
	attribute.valueOffset = localBuf.length();
	if (Extension != null) {
	    localBuf.append(Extension);
	}
	attribute.valueLength = localBuf.length() - attribute.valueOffset;
	attribute.nameOffset = localBuf.length();
	localBuf.append("Extension");
	attribute.nameLength = localBuf.length() - attribute.nameOffset;
	attribute.prefixLength = 0;
	attribute.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
	// Sets the next attribute to be printed
	if (element.attributes[element.attributeCount] == null) {
	    element.attributes[element.attributeCount] = element.newAttribute();
	}
	net.solbero.core.xml.ElementInfo.AttributeInfo attribute2 = element.attributes[element.attributeCount];
	element.attributeCount++;
	attribute2.kind = 0;
	StringBuffer localBuf2 = element.buf;
	attribute2.valueOffset = localBuf2.length();
	if (ContentType != null) {
	    localBuf2.append(ContentType);
	}
	attribute2.valueLength = localBuf2.length() - attribute2.valueOffset;
	attribute2.nameOffset = localBuf2.length();
	localBuf2.append("ContentType");
	attribute2.nameLength = localBuf2.length() - attribute2.nameOffset;
	attribute2.prefixLength = 0;
	attribute2.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
    }

    /**
     * Clone the data.
     * 
     * @return the new cloned instance.
     */
    @Override
    public final Object clone() {
	try {
	    DefaultElement node = (DefaultElement) super.clone();
	    // The copy has no cursor until sendEvent gives it one. Every other field, including parsed
	    // and bound, is copied as it is.
	    node.reader = null;
	    return node;
	} catch (CloneNotSupportedException e) {
	    // Can't happen?
	}
	// Reached only if super.clone throws, which Object.clone does not do for a class that
	// implements Cloneable.
	throw new Error("Can't happen???");
    }

    /**
     * @see net.solbero.core.xml.CursorState#setVariables(net.solbero.core.xml.XmlCursor)
     */
    @Override
    public void setVariables(net.solbero.core.xml.XmlCursor reader) throws java.io.IOException {
    }

    /**
     * @see net.solbero.core.xml.CursorState#sendEvent(net.solbero.core.xml.XmlCursor)
     */
    @Override
    public final void sendEvent(net.solbero.core.xml.XmlCursor reader) throws java.io.IOException {
	// Keeps the cursor for later readAttributes, unbind and resolveRef calls on this element.
	this.reader = reader;
	net.solbero.core.xml.ParseState state = reader.levels[reader.elementLevel];
	net.solbero.core.xml.ElementEventListener lst = reader.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_opc_contenttypes);
	if (lst != null) {
	    // The handler registered for the content types namespace is cast to ContentTypesHandler,
	    // so it has to be that class or a subclass.
	    ContentTypesHandler nsListener = (ContentTypesHandler) lst;
	    nsListener.startDefault(state.elementId, state.element, this);
	    state.namespaceHandler = lst;
	} else {
	    // With no namespace handler the element is forwarded as it is, without the unbind step
	    // that ContentTypesWriter applies.
	    reader.eventHandler.startElement(state.element);
	}
    }

    /**
     * @see net.solbero.core.xml.CursorState#sendEndEvent(net.solbero.core.xml.XmlCursor)
     */
    @Override
    public final void sendEndEvent(net.solbero.core.xml.XmlCursor reader) throws java.io.IOException {
	net.solbero.core.xml.ParseState state = reader.levels[reader.elementLevel];
	net.solbero.core.xml.ElementEventListener lst = reader.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_opc_contenttypes);
	if (lst != null) {
	    ContentTypesHandler nsListener = (ContentTypesHandler) lst;
	    nsListener.endDefault(state.elementId, state.element);
	} else {
	    reader.eventHandler.endElement(state.element);
	}
    }

    /**
     * Makes the stored reader active again.
     * 
     * @see net.solbero.core.xml.CursorState#resolveRef(net.solbero.core.xml.XmlCursor, int, net.solbero.core.xml.StreamState)
     */
    @Override
    public boolean resolveRef(net.solbero.core.xml.XmlCursor reader, int elementId, net.solbero.core.xml.StreamState val) throws java.io.IOException {
	// Uses the stored reader, not the argument, so sendEvent must have run first. The method
	// always reports false.
	this.reader.makeActive();
	return false;
    }

    /**
     * @see net.solbero.core.xml.CursorState#moveNextChild(net.solbero.core.xml.XmlCursor)
     */
    @Override
    public final int moveNextChild(net.solbero.core.xml.XmlCursor reader) throws java.io.IOException {
	// Default reads no child elements and always returns 0. It consumes the end tag only when the
	// parent is not empty and the nesting level is above 2.
	net.solbero.core.xml.ElementInfo parentelement = reader.levels[reader.elementLevel - 1].element;
	if (!parentelement.elementEmpty) {
	    if (reader.elementLevel > 2) {
		reader.readElementEnd(false);
	    }
	}
	return 0;
    }
}
