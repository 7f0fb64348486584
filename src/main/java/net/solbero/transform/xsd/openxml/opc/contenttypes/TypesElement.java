/*
 * Represents the Types element, which carries no attributes of its own. Its children are walked by
 * a small state machine that accepts Default and Override elements and hands each one to the
 * transform's matching handler. moveNextChild reads the next child, chooses a state from its kind
 * through nextState, and sets up the child's cursor. Unexpected or unqualified elements are sent
 * through invalidElement. sendEvent and sendEndEvent route start and end events to the content
 * types handler when one is registered, and the end is reported through endRoot. unbind and write
 * rebuild the element with an empty attribute list.
 */
package net.solbero.transform.xsd.openxml.opc.contenttypes;

/**
 * This class models the Types element, whose children are Default and Override elements.
 */
public final class TypesElement implements java.lang.Cloneable, net.solbero.core.xml.CursorState {
    // Helper values
    private boolean bound = false;
    /**
     * readData and unbind clear parsed, and nothing in this class sets it, so unbind writes back
     * only when this public field has been set to true from outside.
     */
    public boolean parsed;
    public boolean modified;
    /**
     * Holds the cursor from the last sendEvent. unbind and resolveRef use it, and clone sets it to
     * null in the copy.
     */
    public net.solbero.core.xml.XmlCursor reader;
    final OpcContentTypesTransform transform;

    /**
     * Constructor.
     * 
     * @param transform
     *            the transform this element belongs to
     */
    public TypesElement(OpcContentTypesTransform transform) {
	this.transform = transform;
    }

    /**
     * Constructor without a transform.
     */
    public TypesElement() {
	this(null);
    }

    /**
     * Marks the element data as not yet parsed.
     */
    @Override
    public final void readData(net.solbero.core.xml.XmlCursor stream) throws java.io.IOException {
	// Clearing the flag is the only effect, since there are no attribute fields to reset.
	parsed = false;
    }

    /**
     * @see net.solbero.core.xml.CursorState#isModified()
     */
    @Override
    public boolean isModified() {
	return modified;
    }

    /**
     * Release the element data.
     */
    @Override
    public final void unbind() throws java.io.IOException {
	// If parsed is still false, nothing is rewritten.
	if (!parsed) {
	    return;
	}
	parsed = false;
	net.solbero.core.xml.XmlCursor stream = reader;
	net.solbero.core.xml.ElementInfo element = stream.levels[stream.elementLevel].element;
	// The same current element is passed both as the namespace resolver and as the target of
	// writeAttributes, which uses neither the resolver nor the token.
	net.solbero.core.xml.ElementInfo element2 = stream.levels[stream.elementLevel].element;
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
	// The name starts at offset 0 of the reset buffer, so elementLength equals the buffer length.
	// For the name Types that is 5.
	element.elementOffset = 0;
	element.buf.append(objName);
	element.elementLength = element.buf.length();
	element.elementNamespace = namespace;
	// An element in the default namespace gets no prefix. Otherwise the mapped prefix is appended
	// after the name.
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
     * Types writes no attributes. The count is set to 0 and the element is marked modified, so
     * attributes read from the source are dropped when the element is rewritten.
     */
    public final void writeAttributes(net.solbero.core.xml.TransformLookup token, net.solbero.core.xml.NamespaceResolver namespaceMap, net.solbero.core.xml.ElementInfo element) throws java.io.IOException {
	element.modified = true;
	element.attributeCount = 0;
    }

    /**
     * Clone the data.
     * 
     * @return the new cloned instance.
     */
    @Override
    public final Object clone() {
	try {
	    TypesElement node = (TypesElement) super.clone();
	    // The copy has no cursor until sendEvent gives it one.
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
	// Keeps the cursor for later unbind and resolveRef calls.
	this.reader = reader;
	net.solbero.core.xml.ParseState state = reader.levels[reader.elementLevel];
	net.solbero.core.xml.ElementEventListener lst = reader.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_opc_contenttypes);
	if (lst != null) {
	    ContentTypesHandler nsListener = (ContentTypesHandler) lst;
	    nsListener.startTypes(state.elementId, state.element, this);
	    state.namespaceHandler = lst;
	} else {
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
	    // The end of Types is reported through endRoot, so a listener has to override endRoot, not
	    // endTypes, to see it.
	    nsListener.endRoot(state.elementId, state.element);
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
	// Uses the stored reader, not the argument, so sendEvent must have run first.
	this.reader.makeActive();
	return false;
    }

    /**
     * @see net.solbero.core.xml.CursorState#moveNextChild(net.solbero.core.xml.XmlCursor)
     */
    @Override
    public final int moveNextChild(net.solbero.core.xml.XmlCursor reader) throws java.io.IOException {
	// A value of -1 keeps the loop running until some state sets a result. A result of 0 means
	// there is no further child; otherwise it is the value setupElement returned.
	int result = -1;
	net.solbero.core.xml.ParseState levelInfo = reader.levels[reader.elementLevel];
	net.solbero.core.xml.ElementInfo parentElement = reader.levels[reader.elementLevel - 1].element;
	// An empty Types element has no children to read.
	if (parentElement.elementEmpty) {
	    return 0;
	}
	// A null return ends the children with 0. The same three ids are passed to every
	// invalidElement call below.
	net.solbero.core.xml.ElementInfo nextelement = reader.readElementWithMC(transform, false, 4007, 4008, 4009);
	if (nextelement == null) {
	    return 0;
	}
	levelInfo.inPreorder = false;
	// The element state selects which child is expected next
	while (result < 0) {
	    // elementState persists between calls. For example, with children Default then Override,
	    // state 4 maps kind 2002 to 5, state 5 sets up the Default child and stores 3. On the next
	    // call, state 3 raises elementIndex to 1 and falls into state 4, which maps kind 2003 to
	    // 6.
	    switch (levelInfo.elementState) {
	    case 0:
		if (nextelement != net.solbero.core.xml.ElementInfo.NOELEMENT) {
		    // Skips an unexpected element and chooses the state again from whatever
		    // invalidElement returns.
		    nextelement = reader.invalidElement(nextelement, 4007, 4008, 4009);
		    // After the skip, state 4 chooses the next state from whatever invalidElement
		    // returned.
		    levelInfo.elementState = 4;
		    continue;
		}
		// State 0 with NOELEMENT is the normal end of the children.
		result = 0;
		continue;
	    case 1:
		// State 1 records recovery data and then, like state 2, leaves the switch for the tail of
		// the loop.
		levelInfo.recoveryState = 2;
		levelInfo.recoveryIndex = 0;
		break;
	    case 2:
		break;
	    case 3:
		levelInfo.elementIndex++;
		// fall through
	    case 4:
		levelInfo.elementState = nextState(reader, nextelement);
		continue;
	    case 5:
		// NOELEMENT here means Types ended right after a child kind was chosen. The warning and
		// the scrub context flag record this, and state 0 then ends the loop with 0.
		if (nextelement == net.solbero.core.xml.ElementInfo.NOELEMENT) {
		    if (reader.hasLogger()) {
			reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
		    }
		    if (reader.hasScrubContext()) {
			reader.getScrubContext().hasInvalidXML = true;
		    }
		    levelInfo.elementState = 0;
		    continue;
		}
		// A kind other than 2002 in this state is skipped and the state is chosen again.
		if (nextelement.elementKind != 2002) {
		    nextelement = reader.invalidElement(nextelement, 4007, 4008, 4009);
		    levelInfo.elementState = 4;
		    continue;
		}
		// An element of the right kind that is not qualified is also skipped through
		// invalidElement.
		if (!nextelement.qualified) {
		    nextelement = reader.invalidElement(nextelement, 4007, 4008, 4009);
		    levelInfo.elementState = 4;
		    continue;
		}
		// Moving to state 3 makes the next call count this child in elementIndex before it chooses
		// the next state.
		levelInfo.elementState = 3;
		result = reader.setupElement(2002, transform.defaultHandler);
		continue;
	    case 6:
		if (nextelement == net.solbero.core.xml.ElementInfo.NOELEMENT) {
		    if (reader.hasLogger()) {
			reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
		    }
		    if (reader.hasScrubContext()) {
			reader.getScrubContext().hasInvalidXML = true;
		    }
		    levelInfo.elementState = 0;
		    continue;
		}
		// A kind other than 2003 in this state is skipped and the state is chosen again.
		if (nextelement.elementKind != 2003) {
		    nextelement = reader.invalidElement(nextelement, 4007, 4008, 4009);
		    levelInfo.elementState = 4;
		    continue;
		}
		if (!nextelement.qualified) {
		    nextelement = reader.invalidElement(nextelement, 4007, 4008, 4009);
		    levelInfo.elementState = 4;
		    continue;
		}
		levelInfo.elementState = 3;
		result = reader.setupElement(2003, transform.overrideHandler);
		continue;
	    // Any state outside 0 through 6 is reset to 0.
	    default:
		reader.levels[reader.elementLevel].elementState = 0;
		continue;
	    }
	    // Reached only from states 1 and 2. It saves elementIndex into saveCount1, restarts the
	    // count at 0 and goes on to choose a state in state 4.
	    levelInfo.saveCount1 = levelInfo.elementIndex;
	    levelInfo.elementIndex = 0;
	    levelInfo.elementState = 4;
	}
	return result;
    }

    /**
     * Maps a child kind to its state: 2002 gives 5, 2003 gives 6, and any other kind gives 0,
     * where the element is skipped unless it is NOELEMENT.
     */
    private int nextState(net.solbero.core.xml.XmlCursor reader, net.solbero.core.xml.ElementInfo nextelement) throws java.io.IOException {
	switch (nextelement.elementKind) {
	case 2002:
	    return 5;
	case 2003:
	    return 6;
	default:
	    return 0;
	}
    }
}
