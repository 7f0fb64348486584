/*
 * Handles a math block element whose content is a fixed sequence of optional child elements; it
 * writes no text and no attributes of its own. sendEvent stores the cursor and hands the element
 * to an OfficeMathHandler when one is registered for the math namespace, otherwise to the cursor's
 * generic handler, and sendEndEvent closes it the same way. moveNextChild runs a state machine
 * kept in the level's ParseState. It accepts children in sequence order and returns once
 * setupElement yields a child index, or returns 0 when the sequence or the parent ends. write and
 * unbind both finish in writeAttributes, which leaves the element with zero attributes.
 */
package net.solbero.transform.xsd.openxml.office.math;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final  class MathBlockElement implements Cloneable, CursorState {
	public MathBlockElement(OfficeMathTransform t) {
		transform = t;
	}
	public MathBlockElement() {
		this(null);
	}
    @Override
    public final void readData(XmlCursor parent) throws java.io.IOException {
        // No text is read here, unlike the simple-content elements; only the active flag is
        // cleared, so the next unbind does nothing.
        active = false;
    }

    @Override
    public boolean isModified() {
        return modified;
    }
    @Override
    public final void unbind() throws java.io.IOException {
        if (!active)
            return;
        active = false;
        XmlCursor writer = context;
        ElementInfo element = writer.levels[writer.elementLevel].element;
        // Both locals refer to the same ElementInfo at the cursor's current level, which is
        // rewritten in place after protectBuffer is applied to its buffer.
        ElementInfo oldElement = writer.levels[writer.elementLevel].element;
        writer.protectBuffer(element.buf);
        writeAttributes(writer, oldElement, element);
    }
    @Override
    public final void write(TransformLookup lookup, NamespaceResolver defaultResolver, XmlNamespace namespace, String type, ElementInfo element) throws java.io.IOException {
        // Starts the element over with the type name at offset 0. When the namespace is the
        // element's default, prefixLength is 0 and nothing more is appended before the attributes
        // step.
        element.reset();
        element.elementOffset = 0;
        element.buf.append(type);
        element.elementLength = element.buf.length();
        element.elementNamespace = namespace;
        if (element.elementNamespace == element.defaultNamespace)
            element.prefixLength = 0;
        else {
            String prefix = element.mapNamespace(element.elementNamespace, defaultResolver);
            element.prefixOffset = element.buf.length();
            element.buf.append(prefix);
            element.prefixLength = element.buf.length() - element.prefixOffset;
        }
        writeAttributes(lookup, defaultResolver, element);
    }
    public final void writeAttributes(TransformLookup lookup, NamespaceResolver defaultResolver, ElementInfo element) throws java.io.IOException {
        // Whatever attributes the element held before, it ends up marked modified with none.
        element.modified = true;
        element.attributeCount = 0;
    }
    @Override
    public final Object clone() {
        try {
            // The shallow copy keeps transform, active and modified but drops the cursor, which
            // sendEvent sets again. The Error branch cannot run because the class implements
            // Cloneable.
            MathBlockElement clone = (MathBlockElement) super.clone();
            clone.context = null;
            return clone;
        } catch (CloneNotSupportedException e) {
            throw new Error("Can't happen???");
        }
    }
    @Override
    public void setVariables(XmlCursor context) throws java.io.IOException {
    }
    @Override
    public final void sendEvent(XmlCursor context) throws java.io.IOException {
        this.context = context;
        ParseState ps = context.levels[context.elementLevel];
        ElementEventListener handler = context.getEventHandler(XmlNamespace.openxml_office_math);
        if (handler != null) {
            ((OfficeMathHandler) handler).readPart(ps.elementId, ps.element, this);
            // Only on the handler path is the level's namespace handler recorded; the generic path
            // leaves it as it was.
            ps.namespaceHandler = handler;
        }
        else {
            context.eventHandler.startElement(ps.element);
        }
    }
    @Override
    public final void sendEndEvent(XmlCursor context) throws java.io.IOException {
        ParseState ps = null;
        ps = context.levels[context.elementLevel];
        ElementEventListener handler = context.getEventHandler(XmlNamespace.openxml_office_math);
        if (handler != null) {
            ((OfficeMathHandler) handler).enterPart28(ps.elementId, ps.element);
        }
        else {
            context.eventHandler.endElement(ps.element);
        }
    }
    @Override
    public boolean resolveRef(XmlCursor context, int refType, StreamState refState) throws java.io.IOException {
        // Relies on context having been stored by sendEvent. The cursor is made active and the
        // reference is still reported as unresolved.
        this.context.makeActive();
        return false;
    }
    @Override
    public final int moveNextChild(XmlCursor parent) throws java.io.IOException {
        int index;
        ParseState ps = parent.levels[parent.elementLevel];
    	    index=-1;
	    // An empty parent has no children to read, so the sequence ends at once with 0.
	    if (parent.levels[parent.elementLevel - 1].element.elementEmpty) {
	        return 0;
	    }
        // The same three codes given to readElementWithMC are passed to every invalidElement call
        // below. A null result ends with 0 before any state is examined.
        ElementInfo element = parent.readElementWithMC(transform, false, 16212, 16213, 16214);
        if (element == null)
            return 0;
        ps.inPreorder = false;

        // Each state accepts the next optional child element of the fixed sequence.
        while( index<0) {
        	// States 2 through 8 expect kinds 2085, 2086 and 2087 (ctCharType), 2088
        	// (ctOnOffType), 2089 (ctShpType) and 2067 (ctCtrlPrType), in that order. A
        	// non-matching kind falls through to the next state. For example, in state 2 a
        	// kind-2087 element passes states 4 and 5, is set up in state 5, and leaves state 6
        	// for the next call.
        	switch (ps.elementState) {
            default:
                // An unknown state is reset to 0, which then either ends the sequence or rejects
                // the element.
                parent.levels[parent.elementLevel].elementState = 0;
                continue;

            case 0 :
                // State 0 means the sequence is finished. A leftover element is handed to
                // invalidElement and its result is looked at again, while the no-element sentinel
                // ends the loop with index 0.
                if (element != ElementInfo.NOELEMENT)
                    element = parent.invalidElement(element, 16212, 16213, 16214);
                else {
            	    index=0;
                }
                continue;

            case 1 :
                // State 1 records recovery state 2 and recovery index 0, then falls through to
                // share state 2's checks.
                ps.recoveryState = 2;
                ps.recoveryIndex = 0;

            case 2 :
            case 3 :
	            if (element.elementKind != 2085) {
	                // Skipping an absent optional child restores elementIndex from saveCount2
	                // before the next state is tried.
	                ps.elementIndex = ps.saveCount2;
	                ps.elementState = 4;
	                continue;
	            }
	            // If the no-element sentinel arrives here, a warning is logged when a logger
	            // exists, the scrub context is flagged as holding invalid XML, and state 0 then
	            // ends the loop.
	            if (element == ElementInfo.NOELEMENT) {
	                if (parent.hasLogger())
	                    parent.getLogger().logWarning("The element '" + parent.getFullPath() + "' ended invalidly");
	                if (parent.hasScrubContext())
	                    parent.getScrubContext().hasInvalidXML = true;
	                ps.elementState = 0;
	                continue;
	            }
	            if (element.elementKind == 2085) {
	                // Only a qualified element is accepted. The state advances before setupElement
	                // so the next call starts after this child, and the returned index ends the
	                // loop. An unqualified element goes to invalidElement and is checked again in
	                // the same state.
	                if (element.qualified) {
	                    ps.elementState = 4;
	                    index = parent.setupElement(2085, transform.ctCharType);
	                }
	                else
	                    element = parent.invalidElement(element, 16212, 16213, 16214);
	            }
	            else
	                element = parent.invalidElement(element, 16212, 16213, 16214);
                continue;

            case 4 :
	            // Same pattern as the previous state, for the second member of the sequence.
	            if (element.elementKind != 2086) {
	                ps.elementIndex = ps.saveCount2;
	                ps.elementState = 5;
	                continue;
	            }
	            if (element == ElementInfo.NOELEMENT) {
	                if (parent.hasLogger())
	                    parent.getLogger().logWarning("The element '" + parent.getFullPath() + "' ended invalidly");
	                if (parent.hasScrubContext())
	                    parent.getScrubContext().hasInvalidXML = true;
	                ps.elementState = 0;
	                continue;
	            }
	            if (element.elementKind == 2086) {
	                if (element.qualified) {
	                    ps.elementState = 5;
	                    index = parent.setupElement(2086, transform.ctCharType);
	                }
	                else
	                    element = parent.invalidElement(element, 16212, 16213, 16214);
	            }
	            else
	                element = parent.invalidElement(element, 16212, 16213, 16214);
                continue;

            case 5 :
	            // Third member; like the first two, it is set up with ctCharType.
	            if (element.elementKind != 2087) {
	                ps.elementIndex = ps.saveCount2;
	                ps.elementState = 6;
	                continue;
	            }
	            if (element == ElementInfo.NOELEMENT) {
	                if (parent.hasLogger())
	                    parent.getLogger().logWarning("The element '" + parent.getFullPath() + "' ended invalidly");
	                if (parent.hasScrubContext())
	                    parent.getScrubContext().hasInvalidXML = true;
	                ps.elementState = 0;
	                continue;
	            }
	            if (element.elementKind == 2087) {
	                if (element.qualified) {
	                    ps.elementState = 6;
	                    index = parent.setupElement(2087, transform.ctCharType);
	                }
	                else
	                    element = parent.invalidElement(element, 16212, 16213, 16214);
	            }
	            else
	                element = parent.invalidElement(element, 16212, 16213, 16214);
                continue;

            case 6 :
	            if (element.elementKind != 2088) {
	                ps.elementIndex = ps.saveCount2;
	                ps.elementState = 7;
	                continue;
	            }
	            if (element == ElementInfo.NOELEMENT) {
	                if (parent.hasLogger())
	                    parent.getLogger().logWarning("The element '" + parent.getFullPath() + "' ended invalidly");
	                if (parent.hasScrubContext())
	                    parent.getScrubContext().hasInvalidXML = true;
	                ps.elementState = 0;
	                continue;
	            }
	            if (element.elementKind == 2088) {
	                if (element.qualified) {
	                    ps.elementState = 7;
	                    // The fourth member is set up with ctOnOffType rather than ctCharType.
	                    index = parent.setupElement(2088, transform.ctOnOffType);
	                }
	                else
	                    element = parent.invalidElement(element, 16212, 16213, 16214);
	            }
	            else
	                element = parent.invalidElement(element, 16212, 16213, 16214);
                continue;

            case 7 :
	            if (element.elementKind != 2089) {
	                ps.elementIndex = ps.saveCount2;
	                ps.elementState = 8;
	                continue;
	            }
	            if (element == ElementInfo.NOELEMENT) {
	                if (parent.hasLogger())
	                    parent.getLogger().logWarning("The element '" + parent.getFullPath() + "' ended invalidly");
	                if (parent.hasScrubContext())
	                    parent.getScrubContext().hasInvalidXML = true;
	                ps.elementState = 0;
	                continue;
	            }
	            if (element.elementKind == 2089) {
	                if (element.qualified) {
	                    ps.elementState = 8;
	                    // The fifth member uses ctShpType.
	                    index = parent.setupElement(2089, transform.ctShpType);
	                }
	                else
	                    element = parent.invalidElement(element, 16212, 16213, 16214);
	            }
	            else
	                element = parent.invalidElement(element, 16212, 16213, 16214);
                continue;

            case 8 :
	            // Last member of the sequence. Whether it matches or is skipped, the state returns
	            // to 0, so any further element is rejected there.
	            if (element.elementKind != 2067) {
	                ps.elementIndex = ps.saveCount2;
	                ps.elementState = 0;
	                continue;
	            }
	            if (element == ElementInfo.NOELEMENT) {
	                if (parent.hasLogger())
	                    parent.getLogger().logWarning("The element '" + parent.getFullPath() + "' ended invalidly");
	                if (parent.hasScrubContext())
	                    parent.getScrubContext().hasInvalidXML = true;
	                ps.elementState = 0;
	                continue;
	            }
	            if (element.elementKind == 2067) {
	                if (element.qualified) {
	                    ps.elementState = 0;
	                    index = parent.setupElement(2067, transform.ctCtrlPrType);
	                }
	                else
	                    element = parent.invalidElement(element, 16212, 16213, 16214);
	            }
	            else
	                element = parent.invalidElement(element, 16212, 16213, 16214);
                continue;
        	}
        }
    	// Reached only once index is non-negative, either from setupElement or from state 0.
    	return index;
    }
    private boolean loaded = false;
    final OfficeMathTransform transform;
    public XmlCursor context;
    public boolean active;
    public boolean modified;
}
