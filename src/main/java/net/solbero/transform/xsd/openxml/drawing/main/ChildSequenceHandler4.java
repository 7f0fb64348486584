/*
 * Validates and steps through the children of one drawing-namespace element, one child per
 * moveNextChild call. The position is kept in the parse level's elementState, so each call resumes
 * where the previous one stopped: an optional element of a kind from 2048 to 2053, then an
 * optional element of kind 2042 or 2043, then the end of the parent. Each accepted child is set up
 * with the matching type from the transform, and setupElement's result is returned. An unexpected
 * element goes through invalidElement, and the same state is checked again against whatever that
 * returns. The write path builds only the element name and prefix, because prepareElement adds no
 * attributes.
 */
package net.solbero.transform.xsd.openxml.drawing.main;

public final class ChildSequenceHandler4 implements Cloneable, net.solbero.core.xml.CursorState {

    /**
     * When true, unbind reruns prepareElement on the cursor's current element and then clears this
     * flag.
     */
    public boolean pending;

    public boolean modified;

    /**
     * Bound by sendEvent; unbind and resolveRef use it, and clone clears it.
     */
    public net.solbero.core.xml.XmlCursor reader;

    final DrawingMainTransform transform;

    private boolean active = false;

    public ChildSequenceHandler4(DrawingMainTransform transform) {
        this.transform = transform;
    }
    public ChildSequenceHandler4() {
        this(null);
    }

    public final void readData(net.solbero.core.xml.XmlCursor streamState) throws java.io.IOException {
        pending = false;
    }

    public boolean isModified() {
        return modified;
    }

    public final void unbind() throws java.io.IOException {
        if (!pending) {
            return;
        }
        // Cleared first so a second unbind does nothing; the rewrite only marks the element
        // modified and drops its attributes.
        pending = false;
        net.solbero.core.xml.XmlCursor streamState = reader;
        net.solbero.core.xml.ElementInfo ei = streamState.levels[streamState.elementLevel].element;
        net.solbero.core.xml.ElementInfo parentInfo = streamState.levels[streamState.elementLevel].element;
        streamState.protectBuffer(ei.buf);
        prepareElement(streamState, parentInfo, ei);
    }

    public final void write(net.solbero.core.xml.TransformLookup streamState, net.solbero.core.xml.NamespaceResolver nsMap, net.solbero.core.xml.XmlNamespace namespace, String localName, net.solbero.core.xml.ElementInfo ei) throws java.io.IOException {
        ei.reset();
        // The name starts at offset 0 right after reset, so its length is read as the buffer
        // length after the append.
        ei.elementOffset = 0;
        ei.buf.append(localName);
        ei.elementLength = ei.buf.length();
        ei.elementNamespace = namespace;
        // The prefix is skipped for the default namespace; otherwise it is appended after the name
        // and its span is measured from the buffer length before and after.
        if (ei.elementNamespace == ei.defaultNamespace) {
            ei.prefixLength = 0;
        } else {
            String prefix = ei.mapNamespace(ei.elementNamespace, nsMap);
            ei.prefixOffset = ei.buf.length();
            ei.buf.append(prefix);
            ei.prefixLength = ei.buf.length() - ei.prefixOffset;
        }
        prepareElement(streamState, nsMap, ei);
    }

    public final void prepareElement(net.solbero.core.xml.TransformLookup streamState, net.solbero.core.xml.NamespaceResolver nsMap, net.solbero.core.xml.ElementInfo ei) throws java.io.IOException {
        // Start element
        ei.modified = true;
        // Nothing else is written, since this element carries no attributes or text of its own
        // here.
        ei.attributeCount = 0;
    }

    public final Object clone() {
        try {
            ChildSequenceHandler4 si = (ChildSequenceHandler4) super.clone();
            // The copy shares transform and the flags but is not bound to any cursor until its own
            // sendEvent.
            si.reader = null;
            return si;
        } catch (CloneNotSupportedException e) {
            // can "not happen"
            throw new Error("Can't happen???");
        }
    }

    public void setVariables(net.solbero.core.xml.XmlCursor _xc) throws java.io.IOException {
    }

	public final void sendEvent(net.solbero.core.xml.XmlCursor streamState) throws java.io.IOException {
		reader = streamState;
		net.solbero.core.xml.ParseState ps = streamState.levels[streamState.elementLevel];
		net.solbero.core.xml.ElementEventListener handler = streamState.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_drawing_main);
		// A registered drawing-main handler receives the element and this handler and is stored on
		// the parse level; otherwise the generic handler gets a plain start event.
		if (handler != null) {
			((DrawingMainHandler)handler).handle(ps.elementId, ps.element, this);
			ps.namespaceHandler = handler;
		} else {
			streamState.eventHandler.startElement(ps.element);
		}
	}

	public final void sendEndEvent(net.solbero.core.xml.XmlCursor streamState) throws java.io.IOException {
		net.solbero.core.xml.ParseState ps = streamState.levels[streamState.elementLevel];
		net.solbero.core.xml.ElementEventListener handler = streamState.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_drawing_main);
		if (handler != null) {
			((DrawingMainHandler)handler).enterChildSequenceHandler4(ps.elementId, ps.element);
		} else {
			streamState.eventHandler.endElement(ps.element);
		}
	}
    
	public boolean resolveRef(net.solbero.core.xml.XmlCursor streamState, int slotId, net.solbero.core.xml.StreamState innerMost) throws java.io.IOException {
		reader = reader;
		// Activates the cursor bound at sendEvent and always reports false.
		reader.makeActive();
		return false;
	}
    public final int moveNextChild(net.solbero.core.xml.XmlCursor streamState) throws java.io.IOException {
        net.solbero.core.xml.ParseState ps = streamState.levels[streamState.elementLevel];
        net.solbero.core.xml.ParseState parent = streamState.levels[streamState.elementLevel - 1];
        // An empty parent has no children, so 0 is returned at once without reading from the
        // stream.
        if (parent.element.elementEmpty) {
            return 0;
        }
        int advanceTo = -1;
        // Reads the next child; the same three numbers are passed to every invalidElement call
        // below.
        net.solbero.core.xml.ElementInfo ei = streamState.readElementWithMC(transform, false, 9275, 9276, 9277);
        // A null result also ends the walk with 0 and leaves elementState unchanged.
        if (ei == null) {
            return 0;
        }
        // Cleared once a child element has been read and before the state machine runs.
        ps.inPreorder = false;
        // States 4-9 and 11-12 each expect one element kind; 10 chooses between 11 and 12
        while (advanceTo < 0) {
            switch (ps.elementState) {
            case 0:
                // State 0 means the sequence is done, so only the parent's end is accepted and
                // yields 0; any further element goes to invalidElement and is retested here.
                if (ei == net.solbero.core.xml.ElementInfo.NOELEMENT) {
                    advanceTo = 0;
                } else {
                    ei = streamState.invalidElement(ei, 9275, 9276, 9277);
                }
                break;

            case 1:
                // State 1 records recovery state 2 and index 0, then falls through to the same
                // choice as states 2 and 3.
                ps.recoveryState = 2;
                ps.recoveryIndex = 0;
            case 2:
            case 3:
                // Trace: kind 2050 gives state 6, which on the next pass accepts it and moves to
                // 10; kind 2042 gives 10, and the next pass then picks 11.
                ps.elementState = stateForKind(streamState, ei);
                break;

            case 4:
                // The parent ended where a child was expected: a warning is logged if a logger
                // exists, the scrub context is flagged, and state 0 then returns 0 on the next
                // pass with the same ei.
                if (ei == net.solbero.core.xml.ElementInfo.NOELEMENT) {
                    if (streamState.hasLogger()) {
                        streamState.getLogger().logWarning("The element '" + streamState.getFullPath() + "' ended invalidly");
                    }
                    if (streamState.hasScrubContext())
                        streamState.getScrubContext().hasInvalidXML = true;
                    ps.elementState = 0;
                    break;
                }
                // A wrong kind or an unqualified element is handed to invalidElement, and this
                // state is retried with what it returns.
                if (ei.elementKind != 2048) {
                    ei = streamState.invalidElement(ei, 9275, 9276, 9277);
                    break;
                }
                if (!ei.qualified) {
                    ei = streamState.invalidElement(ei, 9275, 9276, 9277);
                    break;
                }
                // The next call starts in state 10, where the optional 2042 or 2043 child is
                // looked for.
                ps.elementState = 10;
                // The loop ends here only if setupElement returns 0 or more.
                advanceTo = streamState.setupElement(2048, transform.kind2048Type);
                break;

            case 5:
                // State 5 makes the same checks as state 4, for kind 2049 and its type.
                if (ei == net.solbero.core.xml.ElementInfo.NOELEMENT) {
                    if (streamState.hasLogger()) {
                        streamState.getLogger().logWarning("The element '" + streamState.getFullPath() + "' ended invalidly");
                    }
                    if (streamState.hasScrubContext())
                        streamState.getScrubContext().hasInvalidXML = true;
                    ps.elementState = 0;
                    break;
                }
                if (ei.elementKind != 2049) {
                    ei = streamState.invalidElement(ei, 9275, 9276, 9277);
                    break;
                }
                if (!ei.qualified) {
                    ei = streamState.invalidElement(ei, 9275, 9276, 9277);
                    break;
                }
                ps.elementState = 10;
                advanceTo = streamState.setupElement(2049, transform.kind2049Type);
                break;

            case 6:
                // State 6 makes the same checks, for kind 2050.
                if (ei == net.solbero.core.xml.ElementInfo.NOELEMENT) {
                    if (streamState.hasLogger()) {
                        streamState.getLogger().logWarning("The element '" + streamState.getFullPath() + "' ended invalidly");
                    }
                    if (streamState.hasScrubContext())
                        streamState.getScrubContext().hasInvalidXML = true;
                    ps.elementState = 0;
                    break;
                }
                if (ei.elementKind != 2050) {
                    ei = streamState.invalidElement(ei, 9275, 9276, 9277);
                    break;
                }
                if (!ei.qualified) {
                    ei = streamState.invalidElement(ei, 9275, 9276, 9277);
                    break;
                }
                ps.elementState = 10;
                advanceTo = streamState.setupElement(2050, transform.kind2050Type);
                break;

            case 7:
                // State 7 makes the same checks, for kind 2051.
                if (ei == net.solbero.core.xml.ElementInfo.NOELEMENT) {
                    if (streamState.hasLogger()) {
                        streamState.getLogger().logWarning("The element '" + streamState.getFullPath() + "' ended invalidly");
                    }
                    if (streamState.hasScrubContext())
                        streamState.getScrubContext().hasInvalidXML = true;
                    ps.elementState = 0;
                    break;
                }
                if (ei.elementKind != 2051) {
                    ei = streamState.invalidElement(ei, 9275, 9276, 9277);
                    break;
                }
                if (!ei.qualified) {
                    ei = streamState.invalidElement(ei, 9275, 9276, 9277);
                    break;
                }
                ps.elementState = 10;
                advanceTo = streamState.setupElement(2051, transform.kind2051Type);
                break;

            case 8:
                // State 8 makes the same checks, for kind 2052.
                if (ei == net.solbero.core.xml.ElementInfo.NOELEMENT) {
                    if (streamState.hasLogger()) {
                        streamState.getLogger().logWarning("The element '" + streamState.getFullPath() + "' ended invalidly");
                    }
                    if (streamState.hasScrubContext())
                        streamState.getScrubContext().hasInvalidXML = true;
                    ps.elementState = 0;
                    break;
                }
                if (ei.elementKind != 2052) {
                    ei = streamState.invalidElement(ei, 9275, 9276, 9277);
                    break;
                }
                if (!ei.qualified) {
                    ei = streamState.invalidElement(ei, 9275, 9276, 9277);
                    break;
                }
                ps.elementState = 10;
                advanceTo = streamState.setupElement(2052, transform.kind2052Type);
                break;

            case 9:
                // State 9 makes the same checks, for kind 2053.
                if (ei == net.solbero.core.xml.ElementInfo.NOELEMENT) {
                    if (streamState.hasLogger()) {
                        streamState.getLogger().logWarning("The element '" + streamState.getFullPath() + "' ended invalidly");
                    }
                    if (streamState.hasScrubContext())
                        streamState.getScrubContext().hasInvalidXML = true;
                    ps.elementState = 0;
                    break;
                }
                if (ei.elementKind != 2053) {
                    ei = streamState.invalidElement(ei, 9275, 9276, 9277);
                    break;
                }
                if (!ei.qualified) {
                    ei = streamState.invalidElement(ei, 9275, 9276, 9277);
                    break;
                }
                ps.elementState = 10;
                advanceTo = streamState.setupElement(2053, transform.kind2053Type);
                break;

            case 10:
                // Trace: after a 2050 child, a following 2043 gives state 12 and is set up; any
                // kind other than 2042 or 2043 gives state 0, which then returns 0 at the parent's
                // end or reports the element as invalid.
                ps.elementState = nextStateForKind(streamState, ei);
                break;

            case 11:
                if (ei == net.solbero.core.xml.ElementInfo.NOELEMENT) {
                    if (streamState.hasLogger()) {
                        streamState.getLogger().logWarning("The element '" + streamState.getFullPath() + "' ended invalidly");
                    }
                    if (streamState.hasScrubContext())
                        streamState.getScrubContext().hasInvalidXML = true;
                    ps.elementState = 0;
                    break;
                }
                if (ei.elementKind != 2042) {
                    ei = streamState.invalidElement(ei, 9275, 9276, 9277);
                    break;
                }
                if (!ei.qualified) {
                    ei = streamState.invalidElement(ei, 9275, 9276, 9277);
                    break;
                }
                // After this child only the parent's end is valid, so the state returns to 0.
                ps.elementState = 0;
                advanceTo = streamState.setupElement(2042, transform.kind2042Type);
                break;

            case 12:
                if (ei == net.solbero.core.xml.ElementInfo.NOELEMENT) {
                    if (streamState.hasLogger()) {
                        streamState.getLogger().logWarning("The element '" + streamState.getFullPath() + "' ended invalidly");
                    }
                    if (streamState.hasScrubContext())
                        streamState.getScrubContext().hasInvalidXML = true;
                    ps.elementState = 0;
                    break;
                }
                if (ei.elementKind != 2043) {
                    ei = streamState.invalidElement(ei, 9275, 9276, 9277);
                    break;
                }
                if (!ei.qualified) {
                    ei = streamState.invalidElement(ei, 9275, 9276, 9277);
                    break;
                }
                // State 12 ends the sequence the same way after a 2043 child.
                ps.elementState = 0;
                advanceTo = streamState.setupElement(2043, transform.kind2043Type);
                break;

            default:
                // An unknown state is reset to 0 and the loop retries with the same ei.
                streamState.levels[streamState.elementLevel].elementState = 0;
            }
        }
        return advanceTo;
    }

    // Picks the state expecting the given kind; any other kind moves on to state 10
    private int stateForKind(net.solbero.core.xml.XmlCursor streamState, net.solbero.core.xml.ElementInfo ei) throws java.io.IOException {
        // Used by states 1 to 3; e.g. kind 2053 gives state 9, while kind 2042 gives state 10,
        // where the second optional child is checked.
        switch (ei.elementKind) {
            case 2048:
                return 4;

            case 2049:
                return 5;

            case 2050:
                return 6;

            case 2051:
                return 7;

            case 2052:
                return 8;

            case 2053:
                return 9;

            default:
                return 10;
        }
    }

    /**
     * Used by state 10: kind 2042 gives 11, 2043 gives 12, and any other kind gives 0, which ends
     * the sequence.
     */
    private int nextStateForKind(net.solbero.core.xml.XmlCursor streamState, net.solbero.core.xml.ElementInfo ei) throws java.io.IOException {
        switch (ei.elementKind) {
            case 2042:
                return 11;

            case 2043:
                return 12;

            default:
                return 0;
        }
    }

}
