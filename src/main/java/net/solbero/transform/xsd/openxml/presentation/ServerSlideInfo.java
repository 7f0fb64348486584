/*
 * Holds three attributes of one element, a slide id string and two XML dateTime values, and writes
 * them into the element's shared buffer. write builds the element name and prefix and then calls
 * writeAttributes. unbind repeats writeAttributes against the element at the cursor saved by
 * sendEvent, but only while pendingUnbind is set, and readData clears that flag. Start and end
 * events go to the presentation handler when one is registered and otherwise to the cursor's
 * generic handler. moveNextChild runs a small state machine in which a child of kind 2044 is the
 * only one accepted.
 */
package net.solbero.transform.xsd.openxml.presentation;

public final class ServerSlideInfo implements Cloneable, net.solbero.core.xml.CursorState {
	private boolean initialized = false;

    /**
     * Written as is; null still yields the attribute, with an empty value.
     */
    public String serverSldId;
    /**
     * Formatted by XsdBinding.unbindDateTime; null yields an empty value.
     */
    public javax.xml.datatype.XMLGregorianCalendar serverSldModifiedTime;
    // Time slide inserted by client
    public javax.xml.datatype.XMLGregorianCalendar clientInsertedTime;
    public boolean modified;

    @Override
    public final Object clone() {
        try {
            // Shallow copy with streamContext cleared, so the copy has no cursor until its own
            // sendEvent sets one.
            ServerSlideInfo o = (ServerSlideInfo) super.clone();
            o.streamContext = null;
            return o;
        }
        catch (CloneNotSupportedException e) {
            // can't happen:  we implement cloneable
            throw new Error("Can't happen???");
        }
    }

    /**
     * Passed to readElementWithMC and supplies extensionList when a child is accepted;
     * writeAttributes never uses it, and the no-argument constructor leaves it null.
     */
    final MsooxPresentationTransform transform;

    public ServerSlideInfo(MsooxPresentationTransform transform) {
        this.transform = transform;
    }

    public ServerSlideInfo() {
        this(null);
    }

    @Override
    public void setVariables(net.solbero.core.xml.XmlCursor cursor) throws java.io.IOException {
    }

    public net.solbero.core.xml.XmlCursor streamContext;
    public boolean pendingUnbind;

    @Override
    public boolean isModified() {
        return modified;
    }

    @Override
    public final void readData(net.solbero.core.xml.XmlCursor streamContext) throws java.io.IOException {
        // Only clears pendingUnbind, so a later unbind writes nothing; nothing is read from the
        // cursor.
        pendingUnbind = false;
    }

    @Override
    public final void unbind() throws java.io.IOException {
        if (!pendingUnbind) {
            return;
        }
        pendingUnbind = false;
        net.solbero.core.xml.XmlCursor cursor = streamContext;
        // started and element are the same element at the cursor's current level; its buffer goes
        // to protectBuffer before the attributes are rewritten into it.
        net.solbero.core.xml.ElementInfo started = cursor.levels[cursor.elementLevel].element;
        net.solbero.core.xml.ElementInfo element = cursor.levels[cursor.elementLevel].element;
        cursor.protectBuffer(started.buf);
        writeAttributes(cursor, element, started);
    }

    @Override
    public final void write(net.solbero.core.xml.TransformLookup transform, net.solbero.core.xml.NamespaceResolver nsContext, net.solbero.core.xml.XmlNamespace namespace, String elementName, net.solbero.core.xml.ElementInfo element) throws java.io.IOException {
        // The name starts at offset 0 after reset, so elementLength equals buf's length right
        // after appending it.
        element.reset();
        element.elementOffset = 0;
        element.buf.append(elementName);
        element.elementLength = element.buf.length();
        element.elementNamespace = namespace;
        // Namespaces are compared by reference; only a non-default namespace gets a prefix, stored
        // after the name, and prefixLength 0 marks the no-prefix case.
        if (element.elementNamespace == element.defaultNamespace) {
            element.prefixLength = 0;
        } else {
            final String prefix = element.mapNamespace(element.elementNamespace, nsContext);
            element.prefixOffset = element.buf.length();
            element.buf.append(prefix);
            element.prefixLength = element.buf.length() - element.prefixOffset;
        }
        writeAttributes(transform, nsContext, element);
    }

    public final void writeAttributes(net.solbero.core.xml.TransformLookup transform, net.solbero.core.xml.NamespaceResolver nsContext, net.solbero.core.xml.ElementInfo element) throws java.io.IOException {
    	// All three attributes are always written, so attributeCount ends at 3; slots are reused
    	// and only allocated through newAttribute while null.
    	element.modified = true;
        StringBuffer buf = null;
        net.solbero.core.xml.ElementInfo.AttributeInfo att = null;
        element.attributeCount = 0;
        // serverSldId
        if (element.attributes[element.attributeCount] == null) {
            element.attributes[element.attributeCount] = element.newAttribute();
        }
        att = element.attributes[element.attributeCount];
        ++element.attributeCount;
        att.kind = 0;
        buf = element.buf;
        // Each value goes into buf before its name; e.g. with buf at length 20 and serverSldId s1,
        // valueOffset is 20, valueLength 2, nameOffset 22 and nameLength 11.
        att.valueOffset = buf.length();
        if (serverSldId != null) {
            buf.append(serverSldId);
        }
        att.valueLength = buf.length() - att.valueOffset;
        att.nameOffset = buf.length();
        buf.append("serverSldId");
        att.nameLength = buf.length() - att.nameOffset;
        att.prefixLength = 0;
        att.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
        // serverSldModifiedTime
        if (element.attributes[element.attributeCount] == null) {
            element.attributes[element.attributeCount] = element.newAttribute();
        }
        att = element.attributes[element.attributeCount];
        ++element.attributeCount;
        att.kind = 0;
        buf = element.buf;
        att.valueOffset = buf.length();
        if (serverSldModifiedTime != null) {
            // A null time appends nothing, so valueLength is 0, but the attribute is still
            // emitted.
            net.solbero.core.xml.XsdBinding.unbindDateTime(serverSldModifiedTime, buf);
        }
        att.valueLength = buf.length() - att.valueOffset;
        att.nameOffset = buf.length();
        buf.append("serverSldModifiedTime");
        att.nameLength = buf.length() - att.nameOffset;
        att.prefixLength = 0;
        att.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
        // clientInsertedTime
        if (element.attributes[element.attributeCount] == null) {
            element.attributes[element.attributeCount] = element.newAttribute();
        }
        att = element.attributes[element.attributeCount];
        ++element.attributeCount;
        att.kind = 0;
        buf = element.buf;
        att.valueOffset = buf.length();
        if (clientInsertedTime != null) {
            net.solbero.core.xml.XsdBinding.unbindDateTime(clientInsertedTime, buf);
        }
        att.valueLength = buf.length() - att.valueOffset;
        att.nameOffset = buf.length();
        buf.append("clientInsertedTime");
        att.nameLength = buf.length() - att.nameOffset;
        att.prefixLength = 0;
        att.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
    }

    @Override
    public final void sendEvent(net.solbero.core.xml.XmlCursor cursor) throws java.io.IOException {
        // Saved so that unbind and resolveRef can use this cursor later.
        streamContext = cursor;
        final net.solbero.core.xml.ParseState  parser = cursor.levels[cursor.elementLevel];
        final net.solbero.core.xml.ElementEventListener namespaceHandler = cursor.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_presentation);
        if (namespaceHandler != null) {
            ((PresentationHandler) namespaceHandler).handleSlideSyncPropertiesHandler(parser.elementId, parser.element, this);
            // The handler is also stored on the parse level, but only in this branch.
            parser.namespaceHandler = namespaceHandler;
        } else {
            cursor.eventHandler.startElement(parser.element);
        }
    }

    @Override
    public final void sendEndEvent(net.solbero.core.xml.XmlCursor cursor) throws java.io.IOException {
        final net.solbero.core.xml.ParseState  parser = cursor.levels[cursor.elementLevel];
        // Uses the same lookup as sendEvent, so the end event follows the start event's route
        // while the registration is unchanged.
        final net.solbero.core.xml.ElementEventListener namespaceHandler = cursor.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_presentation);
        if (namespaceHandler != null) {
            ((PresentationHandler) namespaceHandler).endSlideSyncPropertiesHandler(parser.elementId, parser.element);
        } else {
            cursor.eventHandler.endElement(parser.element);
        }
    }

    @Override
    public final int moveNextChild(net.solbero.core.xml.XmlCursor cursor) throws java.io.IOException {
        int positionState = -1;
        final net.solbero.core.xml.ParseState  parser = cursor.levels[cursor.elementLevel];
        // An empty enclosing element has no children, so 0 is returned immediately.
        if (cursor.levels[cursor.elementLevel - 1].element.elementEmpty) {
            return 0;
        }

        // Reads the next child; null means nothing was read and ends the walk with 0.
        net.solbero.core.xml.ElementInfo started = cursor.readElementWithMC(transform, false, 16619, 16620, 16621);
        if (started == null) {
            return 0;
        }
        cursor.levels[cursor.elementLevel].inPreorder = false;

        // Runs until a non-negative position is set; break leaves only the switch, so replacing
        // started or resetting elementState re-enters the loop.
        while (positionState < 0) {
            switch (parser.elementState) {
            case 0:
                // In state 0 only the element's end is acceptable and returns 0; anything else is
                // passed to invalidElement and re-examined.
                if (started == net.solbero.core.xml.ElementInfo.NOELEMENT) {
                    positionState = 0;
                    break;
                } else {
                    started = cursor.invalidElement(started, 16619, 16620, 16621);
                    break;
                }
            case 1:
            	// State 1 sets recoveryState 2 and recoveryIndex 0 before sharing the checks of
            	// states 2 and 3.
            	parser.recoveryState = 2;
            	parser.recoveryIndex = 0;
                // fall through
            case 2: // fall through
            case 3: {
                // states 1-3 expect the child element of kind 2044
                if (started.elementKind != 2044) {
                	// A child of another kind rewinds elementIndex to saveCount2 and is
                	// re-examined in state 0.
                	parser.elementIndex = parser.saveCount2;
                	parser.elementState = 0;
                    continue;
                }
                if (started == net.solbero.core.xml.ElementInfo.NOELEMENT) {
                    if (cursor.hasLogger()) {
                        cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                    }
					if (cursor.hasScrubContext()) {
						cursor.getScrubContext().hasInvalidXML = true;
					}
                    parser.elementState = 0;
                    break;
                }
                if (started.elementKind != 2044) {
                    started = cursor.invalidElement(started, 16619, 16620, 16621);
                    break;
                }
                // A kind-2044 child that is not qualified is also treated as invalid.
                if (!started.qualified) {
                    started = cursor.invalidElement(started, 16619, 16620, 16621);
                    break;
                }
                // The state resets to 0 before descending, and setupElement's result with
                // transform.extensionList is returned.
                parser.elementState = 0;
                positionState = cursor.setupElement(2044, transform.extensionList);
                break;
            }
            default: {
                // Any unrecognised state is reset to 0 and the loop tries again.
                cursor.levels[cursor.elementLevel].elementState = 0;
                break;
            }
            }
        }
        return positionState;
    }

    @Override
    public boolean resolveRef(net.solbero.core.xml.XmlCursor cursor, int id, net.solbero.core.xml.StreamState target) throws java.io.IOException {
        boolean resolved = false;
        // Reactivates the cursor saved by sendEvent without resolving anything, so streamContext
        // must already be set.
        streamContext.makeActive();
        return resolved;
    }
}
