/*
 * Drives parsing and writing of one element whose content is a run of up to 1000 children of kind
 * 2123, each set up with transform.contextMenuType. moveNextChild is called once per child. It
 * steps elementState, elementIndex and saveCount2 in the current ParseState until setupElement
 * prepares a child or the content is complete. sendEvent stores the cursor that unbind later uses
 * and reports the start to the namespace listener or the generic handler. write lays out a new
 * name in an ElementInfo buffer and finishes it without attributes.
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

public final class CustomUiTabHandler implements Cloneable, CursorState
{
    /**
     * unbind does nothing unless this is true, and readData and unbind both clear it.
     */
    public boolean pending;
    public XmlCursor stream;
	/**
	 * Passed to readElementWithMC and supplies contextMenuType; it is null with the no-argument
	 * constructor.
	 */
	final MS2009CustomUiTransform transform;
    public boolean modified;
	private boolean enabled = false;

	public CustomUiTabHandler(MS2009CustomUiTransform parent) {
		transform = parent;
	}

	public CustomUiTabHandler() {
		transform = null;
	}


    @Override
    public final void readData(XmlCursor cursor) throws IOException {
        pending = false;
    }

    @Override
    public boolean isModified() { return modified; }
    
    /**
     * Clearing pending first means the element at the current level is rewritten at most once per
     * set flag.
     */
    @Override
    public final void unbind() throws IOException {
        if (!pending)
            return;
        pending = false;
        XmlCursor stream = this.stream;
        ElementInfo einfo = stream.levels[stream.elementLevel].element;
        ElementInfo resolver = stream.levels[stream.elementLevel].element;
		stream.protectBuffer(einfo.buf);
        finishElement(stream, resolver, einfo);
    }

	/**
	 * The local name goes at offset 0 and any prefix right after it. A base name of length 4 with
	 * prefix "p" gives elementLength 4, prefixOffset 4 and prefixLength 1.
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
	 * Marks the element as changed and sets its attribute count to zero.
	 */
	public final void finishElement (TransformLookup tl, NamespaceResolver resolver, ElementInfo ei) throws IOException {
		ei.modified = true;
		Object attInfo = null;

		ei.attributeCount = 0;
		
		
	}
    
    @Override
    public final Object clone() { 
        try {
            CustomUiTabHandler obj = (CustomUiTabHandler)super.clone();
            // The shallow copy keeps transform but must get its own cursor from sendEvent.
            obj.stream = null;
            return obj;
        }
        catch (CloneNotSupportedException e) {
            throw new Error("Can't happen???");
        }
    }

    @Override
    public void setVariables(XmlCursor stream) throws IOException {
	}

    @Override
    public final void sendEvent(XmlCursor stream) throws IOException {
        this.stream = stream;
		ParseState level = stream.levels[stream.elementLevel];
		// A listener for this namespace must be a CustomUiHandler3, or the cast throws
		// ClassCastException.
		ElementEventListener nh = stream.getEventHandler(XmlNamespace.ms_2009_customui);
        if (nh != null) {
			((CustomUiHandler3)nh).start(level.elementId, level.element, this);
			level.namespaceHandler = nh;
		} else
			stream.eventHandler.startElement(level.element);
    }

    @Override
    public final void sendEndEvent (XmlCursor stream) throws IOException {
		ParseState level = stream.levels[stream.elementLevel];
		ElementEventListener nh = stream.getEventHandler(XmlNamespace.ms_2009_customui);
		if (nh != null)
			((CustomUiHandler3)nh).endCustomUiTabHandler(level.elementId, level.element);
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
     * Take two 2123 children followed by another kind. The first call moves from the start state
     * to 5 with index 0, sets up the first child and leaves state 4. The second raises the index
     * to 1 and sets up the second. The third raises it to 2, sees the other kind, restores the
     * saved index and lets state 0 pass that element to invalidElement.
     */
    @Override
    public final int moveNextChild(XmlCursor stream) throws IOException {
	    int result = -1;
		ParseState level = stream.levels[stream.elementLevel];
		// When the previous level's element is marked empty, there are no children to read.
		if (stream.levels[stream.elementLevel-1].element.elementEmpty)
			return 0;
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
						// with what it returns.
						ei = stream.invalidElement(ei, 4159, 4160, 4161);
						continue;
					}
                    result = 0;
                    continue;

				// The recovery fields are reset, then control leaves the switch to start the
				// iteration; states 2 and 3 start it without the reset.
				case 1: level.recoveryState = 2;
						level.recoveryIndex = 0;
						break;
                case 2:
                case 3:
                    break;
                case 4:
                    level.elementIndex++;
                    // continue on below...
                case 5:
                    // Stop after the maximum number of occurrences
                    if (level.elementIndex == 1000) {
						level.elementIndex = level.saveCount2;
						level.elementState = 0;
						continue;
                    }
					// Once at least one occurrence has been set up, a different kind ends the run.
					// Before that, the checks below require a qualified 2123.
					if (level.elementIndex >= 1 
						&& ei.elementKind != 2123) {
						// No further occurrence, finish the iteration
						level.elementIndex = level.saveCount2;
						level.elementState = 0;
						continue;						
					} else if (ei == ElementInfo.NOELEMENT) {
						// The early end is logged and flagged in the scrub context, each only if
						// present.
						if (stream.hasLogger())
							stream.getLogger().logWarning("The element '" + stream.getFullPath() + "' ended invalidly");
						if (stream.hasScrubContext())
							stream.getScrubContext().hasInvalidXML = true;
						level.elementState = 0;
						continue;
					} else if (ei.elementKind != 2123) {
						ei = stream.invalidElement(ei, 4159, 4160, 4161);
						continue;
					} else if (!ei.qualified) {
						ei = stream.invalidElement(ei, 4159, 4160, 4161);
						continue;
					}
                    // State 4 makes the next call count this child before checking for another.
                    level.elementState = 4;
                    result = stream.setupElement(2123, transform.contextMenuType);
                    continue;
                default:
                    stream.levels[stream.elementLevel].elementState = 0;
                    continue;
			}
			// Start the iteration over the repeated child
			level.saveCount2 = level.elementIndex;
			level.elementIndex = 0;
			level.elementState = 5;
		}
		return result;
    }
}
