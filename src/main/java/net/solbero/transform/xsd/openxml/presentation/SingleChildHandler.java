/*
 * Walks an element's children through a small state machine kept in the cursor's ParseState. It
 * matches at most the one child described at moveNextChild and hands that child to the transform's
 * handoutMasterIdListEntry handler through setupElement. sendEvent keeps the cursor and sends the
 * start event either to the presentation listener, which is then registered on the level, or to
 * the generic listener; sendEndEvent mirrors that choice. write rebuilds the element name and
 * prefix in its buffer and clears its attributes, and unbind does the clearing only after pending
 * has been set.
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

public final class SingleChildHandler implements Cloneable, CursorState {
       
	public SingleChildHandler(MsooxPresentationTransform transform) {
		this.transform = transform;
	}

	public SingleChildHandler() {
		this(null);
	}	
	
	@Override
	public final void readData(XmlCursor reader) throws IOException {
        // Only pending is cleared; there is no simple content to read.
        pending = false;
	}

    @Override
    public boolean isModified() {
        return modified;
    }
    
    @Override
    public final void unbind() throws IOException {
        // The attributes are cleared only when a caller has set pending since the last read.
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
        // The element name spans the buffer from offset 0 to its end after the prefix string is
        // appended.
        element.elementOffset = 0;
        element.buf.append(prefix);
        element.elementLength = element.buf.length();

        element.elementNamespace =  elementNamespace;
        // This is a reference comparison: the default namespace gets no prefix, and otherwise the
        // mapped prefix follows the name in the buffer.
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
     * Marks the element modified and removes every attribute by zeroing the count.
     */
    public final void resetAttributes(TransformLookup reader, NamespaceResolver namespaceResolver, ElementInfo element) throws IOException {
        element.modified = true;
        element.attributeCount = 0;
    }
    @Override
    public final Object clone() {
        try {
            SingleChildHandler c = (SingleChildHandler) super.clone();
            // The copy keeps the transform and flags but drops the cursor until its own sendEvent
            // runs.
            c.reader = null;
            return c;
        } catch (CloneNotSupportedException e) {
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
        // The listener receives this handler and is kept as the level's namespaceHandler.
        if (handler != null) {
            ((PresentationHandler) handler).handleHandoutMasterIdListHandler(l.elementId, l.element, this);
            l.namespaceHandler = handler;
        } else
			reader.eventHandler.startElement(l.element);
    }

    @Override
    public final void sendEndEvent(XmlCursor reader) throws IOException {
        ParseState level = reader.levels[reader.elementLevel];
        ElementEventListener eventHandler = reader.getEventHandler(XmlNamespace.openxml_presentation);
        if (eventHandler != null)
            ((PresentationHandler) eventHandler).endHandoutMasterIdListHandler(level.elementId, level.element);
        else
        	reader.eventHandler.endElement(level.element);
    }


    @Override
    public boolean resolveRef(XmlCursor reader, int index, StreamState stack) throws IOException {
        // The cursor saved by sendEvent is made active instead of the argument; the result is
        // false either way.
        reader = this.reader;
        reader.makeActive();
        return false;
    }                                                                                                  

    
    // At most one child, of kind 0x90a.
    @Override
    public final int moveNextChild(XmlCursor reader) throws IOException {
        ParseState level = reader.levels[reader.elementLevel];
        ElementInfo wrapper = reader.levels[reader.elementLevel-1].element;
        ElementInfo element;
        
        if (wrapper.elementEmpty)
            return 0;
        // A null result means there is nothing more to read, and the walk ends with 0.
        element = reader.readElementWithMC(this.transform, false, 0x40eb, 0x40ec, 0x40ed);
        if (element == null)
            return 0;

        int result;
        // The loop repeats until setupElement supplies a non-negative result or a case returns.
        level.inPreorder = false;
        for (result = -1; result < 0;) {
            switch (level.elementState) {
            // The first entry sets the recovery fields and then checks for the optional child.
            case 1:
                level.recoveryState = 2;
                level.recoveryIndex = 0;
                // fall through

            case 2:
            case 3:
                // Any other kind counts as an absent child: the index is restored from saveCount2,
                // and state 0 either returns 0 at the end or rejects the element. For children
                // 0x90a then another kind, the first call matches here and sets state 0; the next
                // call sends the other child to invalidElement.
                if (element.elementKind != 0x90a) {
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
                if (element.elementKind != 0x90a) {
                    element = reader.invalidElement(element, 0x40eb, 0x40ec, 0x40ed);
                    continue;
                }
                // An unqualified child of the right kind is still rejected, and invalidElement
                // supplies the next candidate.
                if (!element.qualified) {
                    element = reader.invalidElement(element, 0x40eb, 0x40ec, 0x40ed);
                    continue;
                }
                // State 0 is set before setupElement, so any later child is rejected by case 0.
                level.elementState = 0;
                result = reader.setupElement(2314, this.transform.handoutMasterIdListEntry);
                continue;

            case 0:
                // The end of the children finishes the walk; a further child is replaced through
                // invalidElement and tested again.
                if (element == ElementInfo.NOELEMENT)
                    return 0;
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
	final MsooxPresentationTransform transform;
	private boolean enabled = false;
}
