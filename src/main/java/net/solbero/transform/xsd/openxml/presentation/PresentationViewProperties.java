/*
 * Holds the optional attributes bw, showCaptions, layout and frame of one element, each as a value
 * plus an enabled flag, and writes the enabled ones into the element's shared buffer. write builds
 * the element name and prefix and then calls writeAttributes. unbind repeats writeAttributes
 * against the element at the cursor saved by sendEvent, but only while pendingUnbind is set, and
 * readData clears that flag. Start and end events go to the presentation handler when one is
 * registered and otherwise to the cursor's generic handler. moveNextChild runs a small state
 * machine in which a child of kind 2044 is the only one accepted.
 */
package net.solbero.transform.xsd.openxml.presentation;

public final class PresentationViewProperties implements Cloneable, net.solbero.core.xml.CursorState {
	private boolean initialized = false;

    /**
     * Each xxxEnabled flag decides whether writeAttributes emits the matching attribute; the
     * paired value is ignored while its flag is false.
     */
    public boolean showCaptionsValue;
    public boolean showCaptionsEnabled;
    public boolean bwValue;
    public boolean bwEnabled;
    /**
     * layoutValue and frameValue are enumeration ids that the transform's stPhotoAlbumLayout and
     * stPhotoAlbumFrameShape mappers turn into text.
     */
    public int layoutValue;
    public boolean layoutEnabled;
    public int frameValue;
    public boolean frameEnabled;
    public boolean modified;

    @Override
    public final Object clone() {
        try {
            // Shallow copy with streamContext cleared, so the copy holds no cursor until its own
            // sendEvent sets one.
            PresentationViewProperties o = (PresentationViewProperties) super.clone();
            o.streamContext = null;
            return o;
        }
        catch (CloneNotSupportedException e) {
            // can't happen:  we implement cloneable
            throw new Error("Can't happen???");
        }
    }

    /**
     * Supplies the layout and frame mappers and the extension list for an accepted child; the
     * no-argument constructor leaves it null, so writing layout or frame, or accepting a child,
     * dereferences a null transform in that case.
     */
    final MsooxPresentationTransform transform;

    public PresentationViewProperties(MsooxPresentationTransform transform) {
        this.transform = transform;
    }

    public PresentationViewProperties() {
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
        // Only clears pendingUnbind, so a later unbind writes nothing; no attribute values are
        // read from the cursor.
        pendingUnbind = false;
    }

    @Override
    public final void unbind() throws java.io.IOException {
        if (!pendingUnbind) {
            return;
        }
        pendingUnbind = false;
        net.solbero.core.xml.XmlCursor cursor = streamContext;
        // started and element are the same element at the cursor's current level; protectBuffer is
        // called on its buffer before the attributes are rewritten into it.
        net.solbero.core.xml.ElementInfo started = cursor.levels[cursor.elementLevel].element;
        net.solbero.core.xml.ElementInfo element = cursor.levels[cursor.elementLevel].element;
        cursor.protectBuffer(started.buf);
        writeAttributes(cursor, element, started);
    }

    @Override
    public final void write(net.solbero.core.xml.TransformLookup transform, net.solbero.core.xml.NamespaceResolver nsContext, net.solbero.core.xml.XmlNamespace namespace, String elementName, net.solbero.core.xml.ElementInfo element) throws java.io.IOException {
        // The element is rebuilt from scratch with the name at offset 0, so elementLength equals
        // buf's length right after the name.
        element.reset();
        element.elementOffset = 0;
        element.buf.append(elementName);
        element.elementLength = element.buf.length();
        element.elementNamespace = namespace;
        // Namespaces are compared by reference; only a non-default namespace gets a prefix,
        // appended after the name, and prefixLength 0 marks the no-prefix case.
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
    	// Setting attributeCount to 0 replaces any attributes already on the element; slots in
    	// element.attributes are reused and are only allocated through newAttribute while still
    	// null.
    	element.modified = true;
        StringBuffer buf = null;
        net.solbero.core.xml.ElementInfo.AttributeInfo att = null;
        element.attributeCount = 0;
        // bw
        if (bwEnabled) {
            if (element.attributes[element.attributeCount] == null) {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            att = element.attributes[element.attributeCount];
            ++element.attributeCount;
            att.kind = 0;
            buf = element.buf;
            att.valueOffset = buf.length();
            // StringBuffer.append(boolean) writes true or false; e.g. with buf at length 10 and
            // bwValue false, valueOffset is 10, valueLength 5, nameOffset 15 and nameLength 2.
            buf.append(bwValue);
            att.valueLength = buf.length() - att.valueOffset;
            att.nameOffset = buf.length();
            buf.append("bw");
            att.nameLength = buf.length() - att.nameOffset;
            att.prefixLength = 0;
            att.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
        }
        // showCaptions
        if (showCaptionsEnabled) {
            if (element.attributes[element.attributeCount] == null) {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            att = element.attributes[element.attributeCount];
            ++element.attributeCount;
            att.kind = 0;
            buf = element.buf;
            att.valueOffset = buf.length();
            buf.append(showCaptionsValue);
            att.valueLength = buf.length() - att.valueOffset;
            att.nameOffset = buf.length();
            buf.append("showCaptions");
            att.nameLength = buf.length() - att.nameOffset;
            att.prefixLength = 0;
            att.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
        }
        // layout
        if (layoutEnabled) {
            if (element.attributes[element.attributeCount] == null) {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            att = element.attributes[element.attributeCount];
            ++element.attributeCount;
            att.kind = 0;
            buf = element.buf;
            att.valueOffset = buf.length();
            // The mapper appends the keyword text for layoutValue directly into buf, so
            // valueLength is however much it appended.
            this.transform.stPhotoAlbumLayout.unmapEnumeration(buf, layoutValue);
            att.valueLength = buf.length() - att.valueOffset;
            att.nameOffset = buf.length();
            buf.append("layout");
            att.nameLength = buf.length() - att.nameOffset;
            att.prefixLength = 0;
            att.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
        }
        // frame
        if (frameEnabled) {
            if (element.attributes[element.attributeCount] == null) {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            att = element.attributes[element.attributeCount];
            ++element.attributeCount;
            att.kind = 0;
            buf = element.buf;
            att.valueOffset = buf.length();
            this.transform.stPhotoAlbumFrameShape.unmapEnumeration(buf, frameValue);
            att.valueLength = buf.length() - att.valueOffset;
            att.nameOffset = buf.length();
            buf.append("frame");
            att.nameLength = buf.length() - att.nameOffset;
            att.prefixLength = 0;
            att.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
        }
    }

    @Override
    public final void sendEvent(net.solbero.core.xml.XmlCursor cursor) throws java.io.IOException {
        // Saved so that unbind and resolveRef can use this cursor later.
        streamContext = cursor;
        final net.solbero.core.xml.ParseState  parser = cursor.levels[cursor.elementLevel];
        final net.solbero.core.xml.ElementEventListener namespaceHandler = cursor.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_presentation);
        if (namespaceHandler != null) {
            ((PresentationHandler) namespaceHandler).handlePhotoAlbumHandler(parser.elementId, parser.element, this);
            // The handler is stored on the parse level only in this branch; the generic path
            // leaves parser.namespaceHandler as it was.
            parser.namespaceHandler = namespaceHandler;
        } else {
            cursor.eventHandler.startElement(parser.element);
        }
    }

    @Override
    public final void sendEndEvent(net.solbero.core.xml.XmlCursor cursor) throws java.io.IOException {
        final net.solbero.core.xml.ParseState  parser = cursor.levels[cursor.elementLevel];
        final net.solbero.core.xml.ElementEventListener namespaceHandler = cursor.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_presentation);
        // Uses the same lookup as sendEvent, so start and end reach the same kind of handler as
        // long as the registration does not change in between.
        if (namespaceHandler != null) {
            ((PresentationHandler) namespaceHandler).endPhotoAlbumHandler(parser.elementId, parser.element);
        } else {
            cursor.eventHandler.endElement(parser.element);
        }
    }

    @Override
    public final int moveNextChild(net.solbero.core.xml.XmlCursor cursor) throws java.io.IOException {
        int positionState = -1;
        final net.solbero.core.xml.ParseState  parser = cursor.levels[cursor.elementLevel];
        // An empty enclosing element has no children to read, so 0 is returned at once.
        if (cursor.levels[cursor.elementLevel - 1].element.elementEmpty) {
            return 0;
        }

        // Reads the next child; null means nothing was read and ends the walk with 0.
        net.solbero.core.xml.ElementInfo started = cursor.readElementWithMC(transform, false, 16619, 16620, 16621);
        if (started == null) {
            return 0;
        }
        // The level is marked as no longer in preorder before the state machine below inspects
        // started.
        cursor.levels[cursor.elementLevel].inPreorder = false;

        // Loops until a non-negative position is chosen; break leaves only the switch, so cases
        // that just replace started or reset elementState send the loop round again.
        while (positionState < 0) {
            switch (parser.elementState) {
            case 0:
                // State 0 accepts only the element's end (NOELEMENT), which gives 0; any other
                // child goes through invalidElement, and the loop then examines what it returns.
                if (started == net.solbero.core.xml.ElementInfo.NOELEMENT) {
                    positionState = 0;
                    break;
                } else {
                    started = cursor.invalidElement(started, 16619, 16620, 16621);
                    break;
                }
            case 1:
            	// Entering at state 1 first sets recoveryState to 2 and recoveryIndex to 0, then
            	// runs the checks shared with states 2 and 3.
            	parser.recoveryState = 2;
            	parser.recoveryIndex = 0;
                // fall through
            case 2: // fall through
            case 3: {
                // states 1-3 expect the child element of kind 2044
                if (started.elementKind != 2044) {
                	// A child of another kind rewinds elementIndex to saveCount2 and retries in
                	// state 0, where it is treated as either the end or an invalid element.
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
                // An unqualified kind-2044 child is also handed to invalidElement.
                if (!started.qualified) {
                    started = cursor.invalidElement(started, 16619, 16620, 16621);
                    break;
                }
                // The state returns to 0 before descending, and the position returned by
                // setupElement with transform.extensionList becomes the result.
                parser.elementState = 0;
                positionState = cursor.setupElement(2044, transform.extensionList);
                break;
            }
            default: {
                // Unrecognised states fall back to 0, and the loop runs again.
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
        // Reactivates the cursor saved by sendEvent and resolves nothing, so it relies on
        // sendEvent having set streamContext.
        streamContext.makeActive();
        return resolved;
    }
}
