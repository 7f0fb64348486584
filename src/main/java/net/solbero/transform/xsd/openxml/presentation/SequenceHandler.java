/*
 * Validates and dispatches an element whose children must follow the fixed order noted at
 * moveNextChild. moveNextChild is a state machine kept in the cursor's ParseState through
 * elementState. Each call reads one child and returns the setupElement id of the matched child, or
 * 0 when the parent is empty or the children have ended. sendEvent stores the cursor and sends the
 * start event either to the presentation listener, which is then recorded on the level, or to the
 * generic listener; sendEndEvent makes the same choice. write and unbind rebuild the element and
 * clear its attributes.
 */
package net.solbero.transform.xsd.openxml.presentation;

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

public final class SequenceHandler implements Cloneable, CursorState { 
   
	public SequenceHandler(MsooxPresentationTransform transform) {
		this.transform = transform;
	}

	public SequenceHandler() {
		this(null);
	}	
	
	@Override
	public final void readData(XmlCursor reader) throws IOException {
        // Only pending is cleared; this element has no simple content to read.
        pending = false;
	}

    @Override
    public boolean isModified() {
        return modified;
    }
    
    @Override
    public final void unbind() throws IOException {
        // The attributes are reset only when a caller has set pending since the last read.
        if (!pending)
            return;
        pending = false;
        XmlCursor reader = this.reader;
        ElementInfo element   = reader.levels[reader.elementLevel].element;
        ElementInfo attribute = reader.levels[reader.elementLevel].element;
        reader.protectBuffer(element.buf);
        resetAttributes(reader, attribute, element);
    }
    
	@Override
	public final void write(TransformLookup reader, NamespaceResolver namespaceResolver, XmlNamespace elementNamespace, String prefix, ElementInfo element) throws IOException {

        element.reset();
        element.elementOffset = 0;
        element.buf.append(prefix);
        element.elementLength = element.buf.length();

        element.elementNamespace =  elementNamespace;
        if (element.elementNamespace == element.defaultNamespace)
            element.prefixLength = 0;
        else {
            String prefixName = element.mapNamespace(element.elementNamespace, namespaceResolver);
            element.prefixOffset = element.buf.length();
            element.buf.append(prefixName);
            element.prefixLength = element.buf.length() - element.prefixOffset;
        }

        resetAttributes(reader, namespaceResolver, element);
    }

    /**
     * Marks the element modified and drops all of its attributes by setting the count to zero.
     */
    public final void resetAttributes(TransformLookup reader, NamespaceResolver namespaceResolver, ElementInfo element) throws IOException {
        element.modified = true;
        element.attributeCount = 0;
    }

    @Override
    public final Object clone() {
        try {
            SequenceHandler c = (SequenceHandler) super.clone();
            c.reader = null;
            return c;
        } catch (CloneNotSupportedException e) {
            // Unreachable, because the class implements Cloneable and Object.clone therefore does
            // not throw.
            throw new Error("Can't happen???");
        }
    }

     @Override
     public void setVariables(XmlCursor namespaceResolver) throws IOException {
    }    
	 
	@Override
	public final void sendEvent(XmlCursor reader) throws IOException {
        this.reader = reader;
        ParseState l = reader.levels[reader.elementLevel];
        ElementEventListener handler = reader.getEventHandler(XmlNamespace.openxml_presentation);
        // The listener receives this handler and is stored as the level's namespaceHandler; with
        // no listener, the generic listener gets a plain start event.
        if (handler != null) {
            ((PresentationHandler) handler).handleBooleanVariantHandler(l.elementId, l.element, this);
            l.namespaceHandler = handler;
        } else
			reader.eventHandler.startElement(l.element);
    }

    @Override
    public final void sendEndEvent(XmlCursor reader) throws IOException {
        ParseState level = reader.levels[reader.elementLevel];
        ElementEventListener eventHandler = reader.getEventHandler(XmlNamespace.openxml_presentation);
        if (eventHandler != null)
            ((PresentationHandler) eventHandler).endBooleanVariantHandler(level.elementId, level.element);
        else
        	reader.eventHandler.endElement(level.element);
    }


    @Override
    public boolean resolveRef(XmlCursor reader, int index, StreamState stack) throws IOException {
        // The cursor saved by sendEvent, not the argument, is made active; the result is false
        // either way.
        reader = this.reader;
        reader.makeActive();
        return false;
    }
                                                             
    // Children in order: 0xa28 is required, then 0x911 and 0x7fc may each be left out.
    @Override
    public final int moveNextChild(XmlCursor reader) throws IOException {
        ParseState level = reader.levels[reader.elementLevel];
        // The parent level's element tells whether there is any child content to walk.
        ElementInfo wrapper = reader.levels[reader.elementLevel-1].element;
        ElementInfo element;
        
        if (wrapper.elementEmpty)
            return 0;
        // Reads the next child; the same three constants are passed to invalidElement on each
        // rejection. A null result ends the walk with 0.
        element = reader.readElementWithMC(this.transform, false, 0x40eb, 0x40ec, 0x40ed);
        if (element == null)
            return 0;
        
        int result;
        // The loop repeats until a case sets result from setupElement or returns; each continue
        // re-enters the switch with the updated state or a replacement element.
        level.inPreorder = false;
        for (result = -1; result < 0;) {
            switch (level.elementState) {
            // State 1 sets the recovery fields and then falls into the check for the required
            // child.
            case 1:
                level.recoveryState = 2;
                level.recoveryIndex = 0;
                // fall through

            case 2:
            case 3:
                // NOELEMENT here means the children ended before the required child. A warning is
                // logged when a logger exists, the scrub context is flagged, and state 0 then
                // returns 0.
                if (element == ElementInfo.NOELEMENT) {
                	if (reader.hasLogger())
                        reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
                    if (reader.hasScrubContext())
                        reader.getScrubContext().hasInvalidXML = true;
                    level.elementState = 0;
                    continue;
                }
                // A child of another kind, or one that is not qualified, goes to invalidElement,
                // which supplies the next element to test in the same state.
                if (element.elementKind != 0xa28) {
                    element = reader.invalidElement(element, 0x40eb, 0x40ec, 0x40ed);
                    continue;
                }
                if (!element.qualified) {
                    element = reader.invalidElement(element, 0x40eb, 0x40ec, 0x40ed);
                    continue;
                }
                // The state advances before setupElement, so the next call resumes at the optional
                // 0x911 check.
                level.elementState = 4;
                result = reader.setupElement(2600, this.transform.commonViewProperties);
                continue;

            case 4:
                // A missing optional child is not an error: the index is restored from saveCount2
                // and the same element is tested in state 5. For children 0xa28 then 0x7fc, the
                // first call matches in state 2 and moves to 4; the second call skips from 4 to 5
                // and matches there, moving to 0.
                if (element.elementKind != 0x911) {
                    level.elementIndex = level.saveCount2;
                    level.elementState = 5;
                    continue;
                }
                if (element == ElementInfo.NOELEMENT) {
                	if (reader.hasLogger())
                        reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
                    if (reader.hasScrubContext())
                        reader.getScrubContext().hasInvalidXML = true;
                    level.elementState = 0;
                    continue;
                }
                if (element.elementKind != 0x911) {
                    element = reader.invalidElement(element, 0x40eb, 0x40ec, 0x40ed);
                    continue;
                }
                if (!element.qualified) {
                    element = reader.invalidElement(element, 0x40eb, 0x40ec, 0x40ed);
                    continue;
                }
                level.elementState = 5;
                result = reader.setupElement(2321, this.transform.slideRelationshipList);
                continue;

            case 5:
                // With no 0x7fc child the sequence is complete, and state 0 takes the element.
                if (element.elementKind != 0x7fc) {
                    level.elementIndex = level.saveCount2;
                    level.elementState = 0;
                    continue;
                }
                if (element == ElementInfo.NOELEMENT) {
                	if (reader.hasLogger())
                        reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
                    if (reader.hasScrubContext())
                        reader.getScrubContext().hasInvalidXML = true;
                    level.elementState = 0;
                    continue;
                }
                if (element.elementKind != 0x7fc) {
                    element = reader.invalidElement(element, 0x40eb, 0x40ec, 0x40ed);
                    continue;
                }
                if (!element.qualified) {
                    element = reader.invalidElement(element, 0x40eb, 0x40ec, 0x40ed);
                    continue;
                }
                level.elementState = 0;
                result = reader.setupElement(2044, this.transform.extensionList);
                continue;

            case 0:
                // The end of the children returns 0; any extra child is rejected through
                // invalidElement until the end is reached.
                if (element == ElementInfo.NOELEMENT) {
                    return 0;
                }
                element = reader.invalidElement(element, 0x40eb, 0x40ec, 0x40ed);
                continue;

            default:
                // An unknown state is treated as finished.
                reader.levels[reader.elementLevel].elementState = 0;
                continue;
            }
        }

        return result;
    }
	
	
	/**
	 * Set by sendEvent and read by unbind and resolveRef.
	 */
	public XmlCursor reader;
	public boolean pending;
	public boolean modified;
	/**
	 * Supplies the handlers passed to setupElement, and is also passed to readElementWithMC.
	 */
	final MsooxPresentationTransform transform;
	private boolean enabled = false;
}
