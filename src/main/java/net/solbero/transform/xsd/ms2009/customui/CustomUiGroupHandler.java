/*
 * Drives parsing and writing of one element whose content is either a single child of kind 2142 or
 * a run of up to 1000 children of kinds 2113 and 2141 in any order. moveNextChild is called once
 * per child. It steps a state machine kept in the current ParseState (elementState, elementIndex,
 * saveCount2) and returns once setupElement has prepared a child or the content is complete.
 * sendEvent reports the start to a namespace listener or the generic handler and also stores the
 * cursor that unbind later uses.
 */
package net.solbero.transform.xsd.ms2009.customui;

import java.io.IOException;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class CustomUiGroupHandler implements Cloneable, CursorState
{
    /**
     * unbind does nothing unless this is true, and readData and unbind both clear it.
     */
    public boolean pending;
    /**
     * Cursor saved by sendEvent and read by unbind and resolveRef; clone sets it to null in the
     * copy.
     */
    public XmlCursor stream;
	/**
	 * Passed to readElementWithMC and supplies the child type objects given to setupElement; it is
	 * null when the no-argument constructor is used.
	 */
	final MS2009CustomUiTransform transform;
    public boolean modified;
	private boolean enabled = false;

	public CustomUiGroupHandler(MS2009CustomUiTransform parent) {
		transform = parent;
	}

	public CustomUiGroupHandler() {
		transform = null;
	}


    /**
     * Only clears pending, since this element's own data needs no reading here.
     */
    @Override
    public final void readData(XmlCursor cursor) throws IOException {
        pending = false;
    }

    @Override
    public boolean isModified() { return modified; }
    
    /**
     * Because pending is cleared first, the element at the cursor's current level is rewritten at
     * most once per set flag.
     */
    @Override
    public final void unbind() throws IOException {
        if (!pending)
            return;
        pending = false;
        XmlCursor stream = this.stream;
        ElementInfo einfo = stream.levels[stream.elementLevel].element;
        ElementInfo resolver = stream.levels[stream.elementLevel].element;
		// The buffer is protected before finishElement marks the element info as changed.
		stream.protectBuffer(einfo.buf);
        finishElement(stream, resolver, einfo);
    }

	/**
	 * After reset, the local name goes at offset 0 and any prefix right after it. For example,
	 * base name "abc" with prefix "p" gives elementOffset 0, elementLength 3, prefixOffset 3 and
	 * prefixLength 1.
	 */
	@Override
	public final void write (TransformLookup tl, NamespaceResolver resolver, XmlNamespace ns, String baseName, ElementInfo ei) throws IOException {
		ei.reset();
		
		// Map the local name
		ei.elementOffset = 0;
		ei.buf.append(baseName);
		ei.elementLength = ei.buf.length();
		
		// Map the namespace
        ei.elementNamespace = ns;
        // Namespaces are compared by reference, and a match with the default namespace writes no
        // prefix.
        if (ei.elementNamespace == ei.defaultNamespace)
            ei.prefixLength = 0;
        else {
            String prefix = ei.mapNamespace(ei.elementNamespace, resolver);
            ei.prefixOffset = ei.buf.length();
            ei.buf.append(prefix);
            ei.prefixLength = ei.buf.length() - ei.prefixOffset;
        }
		
		
		finishElement(tl, resolver, ei);
	}

	/**
	 * Marks the element as changed and sets its attribute count to zero, so it is written without
	 * attributes.
	 */
	public final void finishElement (TransformLookup tl, NamespaceResolver resolver, ElementInfo ei) throws IOException {
		ei.modified = true;
		Object attInfo = null;

		ei.attributeCount = 0;
		
		
	}
    
    @Override
    public final Object clone() { 
        try {
            // Object.clone makes a shallow copy, so the copy shares transform but has no cursor
            // until its own sendEvent.
            CustomUiGroupHandler obj = (CustomUiGroupHandler)super.clone();
            obj.stream = null;
            return obj;
        }
        catch (CloneNotSupportedException e) {
            // Cannot be reached, because the class implements Cloneable.
            throw new Error("Can't happen???");
        }
    }

    @Override
    public void setVariables(XmlCursor stream) throws IOException {
	}

    @Override
    public final void sendEvent(XmlCursor stream) throws IOException {
        // Kept so that a later unbind can find the current level.
        this.stream = stream;
		ParseState level = stream.levels[stream.elementLevel];
		// A listener registered for this namespace must be a CustomUiHandler3, or the cast throws
		// ClassCastException.
		ElementEventListener nh = stream.getEventHandler(XmlNamespace.ms_2009_customui);
        if (nh != null) {
			((CustomUiHandler3)nh).start(level.elementId, level.element, this);
			// The listener is recorded on the level only on the start path.
			level.namespaceHandler = nh;
		} else
			stream.eventHandler.startElement(level.element);
    }

    @Override
    public final void sendEndEvent (XmlCursor stream) throws IOException {
		ParseState level = stream.levels[stream.elementLevel];
		ElementEventListener nh = stream.getEventHandler(XmlNamespace.ms_2009_customui);
		if (nh != null)
			((CustomUiHandler3)nh).endCustomUiGroupHandler(level.elementId, level.element);
		else
			stream.eventHandler.endElement(level.element);
    }

    /**
     * Always returns false, after making the cursor saved by sendEvent active.
     */
    @Override
    public boolean resolveRef(XmlCursor s, int index, StreamState st) throws IOException 
    {
        boolean ok = false;
        stream = stream;
        stream.makeActive();
        return ok;
    }

    
    /**
     * Returns setupElement's result for the prepared child, or 0 when none follows. For example,
     * with children 2113 then 2141, the first call runs states 1, 5, 7, 8 and 9, sets up a
     * backstage group and leaves state 6. The second call runs 6 (index becomes 1), 7, 8 and 10,
     * and sets up a task group.
     */
    @Override
    public final int moveNextChild(XmlCursor stream) throws IOException {
	    int result = -1;
		ParseState level = stream.levels[stream.elementLevel];
		// When the previous level's element is marked empty, there are no children to read.
		if (stream.levels[stream.elementLevel-1].element.elementEmpty)
			return 0;
        // A null read also ends the content with 0.
        ElementInfo ei = stream.readElementWithMC(transform, false, 4159, 4160, 4161);
        if (ei == null)
			return 0;
		level.inPreorder = false;
		// Run the child state machine until a child has been set up or the element is complete
		while (result < 0) {
			switch (level.elementState) {
                case 0:
                    // Complete: only the end of the element may follow
                    if (ei != ElementInfo.NOELEMENT) {
						// Anything after completion goes to invalidElement, and the loop retries
						// with the element it returns.
						ei = stream.invalidElement(ei, 4159, 4160, 4161);
						continue;
					}
                    result = 0;
                    continue;

				// The recovery fields are reset and control falls out of the switch to
				// stateAfterStart; state 2 does the same without the reset.
				case 1: level.recoveryState = 2;
						level.recoveryIndex = 0;
						break;
				case 2:
						break;

                case 3:
                    level.elementState = stateForSingleElement(stream, ei);
                    continue;

                // Accepts only a qualified element of kind 2142. The content is then complete, so
                // the state becomes 0 before setupElement.
                case 4:
					// The early end is logged and flagged in the scrub context, each only if
					// present.
					if (ei == ElementInfo.NOELEMENT) {
						if (stream.hasLogger())
							stream.getLogger().logWarning("The element '" + stream.getFullPath() + "' ended invalidly");
						if (stream.hasScrubContext())
							stream.getScrubContext().hasInvalidXML = true;
						level.elementState = 0;
						continue;
					} else if (ei.elementKind != 2142) {
						ei = stream.invalidElement(ei, 4159, 4160, 4161);
						continue;
					} else if (!ei.qualified) {
						ei = stream.invalidElement(ei, 4159, 4160, 4161);
						continue;
					}
                    level.elementState = 0;
                    result = stream.setupElement(2142, transform.taskFormGroupType);
                    continue;

                case 5:
                    // The outer elementIndex is saved here and restored when the run stops at the
                    // limit.
                    level.saveCount2 = level.elementIndex;
                    level.elementIndex = 0;
                    level.elementState = 7;
                    continue;
                case 6:
                    // Each child that was set up is counted before the limit check.
                    level.elementIndex++;
                    // continue on below...
                case 7:
					// Stop after the maximum number of occurrences
					if (level.elementIndex == 1000) {
						level.elementIndex = level.saveCount2;
						level.elementState = 0;
						continue;
					}
					// A kind outside the choice ends the run in state 0.
					level.elementState = stateForNestedElement(stream, ei);
					continue;
                case 8:
                    level.elementState = stateForChildElement(stream, ei);
                    continue;

                case 9:
                    if (ei == ElementInfo.NOELEMENT) {
						if (stream.hasLogger())
							stream.getLogger().logWarning("The element '" + stream.getFullPath() + "' ended invalidly");
						if (stream.hasScrubContext())
							stream.getScrubContext().hasInvalidXML = true;
						level.elementState = 0;
						continue;
					} else if (ei.elementKind != 2113) {
						ei = stream.invalidElement(ei, 4159, 4160, 4161);
						continue;
					} else if (!ei.qualified) {
						ei = stream.invalidElement(ei, 4159, 4160, 4161);
						continue;
					}
					// Returning to state 6 lets the next call count this child and look for
					// another.
					level.elementState = 6;
					result = stream.setupElement(2113, transform.backstageGroupType);
					continue;

                case 10:
                    if (ei == ElementInfo.NOELEMENT) {
						if (stream.hasLogger())
							stream.getLogger().logWarning("The element '" + stream.getFullPath() + "' ended invalidly");
						if (stream.hasScrubContext())
							stream.getScrubContext().hasInvalidXML = true;
						level.elementState = 0;
						continue;
					} else if (ei.elementKind != 2141) {
						ei = stream.invalidElement(ei, 4159, 4160, 4161);
						continue;
					} else if (!ei.qualified) {
						ei = stream.invalidElement(ei, 4159, 4160, 4161);
						continue;
					}
					level.elementState = 6;
					result = stream.setupElement(2141, transform.taskGroupType);
					continue;

                // Unknown states end the content.
                default:
                    stream.levels[stream.elementLevel].elementState = 0;
                    continue;
			}
			// Reached from the start and recovery states
			level.elementState = stateAfterStart(stream, ei);
		}
		return result;
    }

    // After the start of the element
    private int stateAfterStart(XmlCursor stream, ElementInfo ei) throws IOException {
		// Kinds 2113 and 2141 begin the repeated run and 2142 the single child. Any other kind
		// gives 0, the complete state.
		int rc = 0;
        switch (ei.elementKind) {
		case 2113:
		case 2141:
			rc = 5;
			break;
		case 2142:
			rc = 3;
			break;
        }
		return rc;
    }

    // Before the single child element
    private int stateForSingleElement(XmlCursor stream, ElementInfo ei) throws IOException {
        int rc = 0;
        switch (ei.elementKind) {
		case 2142:
		    rc = 4;
			break;
        }
        return rc;
    }

    // While iterating over the repeated choice
	private int stateForNestedElement(XmlCursor stream, ElementInfo ei) throws IOException { 
        int rc = 0;
        switch (ei.elementKind) {
		case 2113:
		case 2141:
		    rc = 8;
			break;
		}
		return rc;
    }

    // Selects the branch of the repeated choice
	private int stateForChildElement(XmlCursor stream, ElementInfo ei) throws IOException {
        // Any other kind goes to state 6, which counts it and re-enters the limit check, where
        // stateForNestedElement ends the run.
        int rc;
        switch (ei.elementKind) {
		case 2113:
		    rc = 9;
			break;
		case 2141:
		    rc = 10;
			break;
		default:
			rc = 6;
		}
		return rc;
    }

}
