/*
 * Handles an element with no attributes whose children are read one at a time by a resumable state
 * machine in moveNextChild. The machine accepts an optional first child of kind 2868, then a run
 * of kind-2900 children, then the end of the element. Its state lives in the level's ParseState,
 * so each call checks one child, sets it up and returns, and the next call resumes from there.
 * Children out of order go through the cursor's invalidElement handling, while the event, unbind
 * and clone methods mirror those of the bookmark handler.
 */
package net.solbero.transform.xsd.openxml.wordprocessing;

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

/**
 * This class handles events for an element without attributes that holds a sequence of child elements.
 */

public final class ChildElementHandler9 implements Cloneable, CursorState {
    
    /**
     * The transform
     */
    final MsooxWordProcessingTransform transform;
    
    /**
     * True if we have stored away data attribute that have yet not been stored to the buffer.
     */
    public boolean pending;
    
    /**
     * Dirty flag.
     */
    public boolean modified;
    
    /**
     * Initialized flag.
     */
    private boolean initialized = false;

    // The input stream.
    public XmlCursor stream;
    
    /**
     * Leaves transform null, which moveNextChild dereferences when it sets up a child.
     */
    public ChildElementHandler9() {
        this.transform = null;
    }
    
    public ChildElementHandler9(MsooxWordProcessingTransform parent) {
        this.transform = parent;
    }
    
    @Override
    public boolean isModified() {return this.modified;}

    /**
     * Only clears pending; this class has no attribute data to read.
     */
    @Override
    public final void readData(XmlCursor xs) throws IOException {
        this.pending = false;
    }
    
    /**
     * Returns at once unless pending is set; otherwise it only resets the current element's
     * attribute list through writeAttributes.
     */
    @Override
    public final void unbind() throws IOException {

        if (!this.pending) {
            return;
        }
        this.pending = false;

        XmlCursor xs = this.stream;

        ElementInfo el = xs.levels[xs.elementLevel].element;
        ElementInfo store = xs.levels[xs.elementLevel].element;

        // Protect the element before we change it!
        xs.protectBuffer(el.buf);

        this.writeAttributes(xs, store, el);
    }

    /**
     * Marks the element modified and sets its attribute count to 0, so the element ends up with an
     * empty attribute list.
     */
    public final void writeAttributes(TransformLookup lookup, NamespaceResolver resolver, ElementInfo el) throws IOException {

        el.modified = true;
        String theprefix = null;
        el.attributeCount = 0;
        
        // This element has no attributes to write.
    }
    
    /**
     * Rebuilds the element name, plus a prefix when the namespace is not the default, then clears
     * the attributes.
     */
    @Override
    public final void write(TransformLookup lookup, NamespaceResolver resolver, XmlNamespace namespace, String elementName, ElementInfo el) throws IOException {
        
        el.reset();
        el.elementOffset = 0;
        el.buf.append(elementName);
        el.elementLength = el.buf.length();
        el.elementNamespace = namespace;

        if (el.elementNamespace == el.defaultNamespace) {
            el.prefixLength = 0;
        } else {
            String prefix = el.mapNamespace(el.elementNamespace, resolver);
            el.prefixOffset = el.buf.length();
            el.buf.append(prefix);
            el.prefixLength = el.buf.length() - el.prefixOffset;
        }
        
        this.writeAttributes(lookup, resolver, el);
    }
    
	/**
	 * Shallow copy with the cursor cleared, so a clone starts unbound.
	 */
	@Override
	public final Object clone() {
		try {
            ChildElementHandler9 clone = (ChildElementHandler9) super.clone();
			clone.stream = null;
			return clone;
		} catch (CloneNotSupportedException ex) {
			throw new Error("Can't happen???");
		}
	}
    
    @Override
    public void setVariables(XmlCursor stream) throws IOException {
    } 	

    /**
     * Stores the cursor and hands this object to the wordprocessing listener, which must be a
     * WordprocessingHandler and is recorded as the level's namespaceHandler; without a listener a
     * generic start event is sent.
     */
    @Override
    public final void sendEvent(XmlCursor stream) throws IOException {
        
		this.stream = stream;

		ParseState level = stream.levels[stream.elementLevel];
        ElementEventListener handler = stream.getEventHandler(XmlNamespace.openxml_wordprocessing);

        if (handler != null) {
            ((WordprocessingHandler)handler).handle(level.elementId, level.element, this);
            level.namespaceHandler = handler;
        } else {
            stream.eventHandler.startElement(level.element);
        }
    }

    /**
     * Closes through afterChildElementHandler9 or a generic end event, using the cursor argument.
     */
    @Override
    public final void sendEndEvent(XmlCursor stream) throws IOException {
        
        ParseState level = stream.levels[stream.elementLevel];
        ElementEventListener handler = stream.getEventHandler(XmlNamespace.openxml_wordprocessing);

        if (handler != null) {
            ((WordprocessingHandler)handler).afterChildElementHandler9(level.elementId, level.element);
        } else {
            stream.eventHandler.endElement(level.element);
        }
    }

	/**
	 * Reactivates the cursor saved by sendEvent, ignoring its arguments, and returns false.
	 */
	@Override
	public boolean resolveRef(XmlCursor stream, int recoveryIndex, StreamState sourceStream) throws IOException {

        this.stream.makeActive();
		return false;
	}

	/**
	 * Returns 0 when nothing more is read, and otherwise the result of setupElement for the child
	 * just accepted. Because elementState, elementIndex and saveCount2 stay on the ParseState,
	 * repeated calls walk the children. For children 2868, 2900, 2900 and then the end, and
	 * assuming setupElement returns non-negative values, the calls leave states 4, 5 and 5, and
	 * the last call reaches state 0, finds the end and returns 0.
	 */
	@Override
	public final int moveNextChild(XmlCursor stream) throws IOException {
        
        // State variables...
        
        ElementInfo elRef;
        ParseState parseLevel = stream.levels[stream.elementLevel];
        
        // Access ElementInfo for my node
        
        if (stream.levels[stream.elementLevel - 1].element.elementEmpty) {
            // Nothing is read when the element recorded one level up is empty.
            return 0;
        }

		// Reads the next child; null ends the call with 0, and ElementInfo.NOELEMENT stands for
		// the end of the children in the states below.
		elRef = stream.readElementWithMC(transform, false, 33457 , 33458 , 33459);
        
        if (elRef == null) {
            return 0;
        }
        
        parseLevel.inPreorder = false;
        
        // -1 keeps the loop running; a non-negative result from setupElement, or the end of the
        // children in state 0, stops it.
        int moveNext = -1;
        
        while (moveNext < 0) {
            
            switch (parseLevel.elementState) {
                // State 0 accepts only the end; any other child is passed to invalidElement and
                // the loop retries with whatever it returns.
                case 0:
                    if (elRef == ElementInfo.NOELEMENT) {
                        moveNext = 0;
                        break;
                    } else {
                        elRef = stream.invalidElement(elRef, 33457 , 33458 , 33459);
                        continue;
                    }
                    
                // Falls through into state 2 after resetting the recovery fields.
                case 1:
                    parseLevel.recoveryState = 2;
                    parseLevel.recoveryIndex = 0;
                    
                case 2:
                case 3:
                    // The 2868 child is optional: any other kind restores elementIndex from
                    // saveCount2 and moves to state 4 without consuming the child, so the same
                    // child is then tested against the 2900 run.
                    if (elRef.elementKind != 2868) {
                        parseLevel.elementIndex = parseLevel.saveCount2;
                        parseLevel.elementState = 4;
                        continue;
                    } else {
                        if (elRef == ElementInfo.NOELEMENT) {

                            if (stream.hasLogger()) {
                                stream.getLogger().logWarning("The element '" + stream.getFullPath() + "' ended invalidly");
                            }

                            if (stream.hasScrubContext()) {
                                stream.getScrubContext().hasInvalidXML = true;
                            }
                            
                            parseLevel.elementState = 0;
                            continue;
                        } else {
                            if (elRef.elementKind != 2868) {
                                elRef = stream.invalidElement(elRef, 33457 , 33458 , 33459);
                                continue;
                            } else {
                                if (!elRef.qualified) {
                                    elRef = stream.invalidElement(elRef, 33457 , 33458 , 33459);
                                    continue;
                                } else {
                                    // The state is advanced before setupElement so that the next
                                    // call resumes at state 4.
                                    parseLevel.elementState = 4;
                                    moveNext = stream.setupElement(2868, transform.stringType);
                                    continue;
                                }
                            }
                        }
                    }
                    
                case 4:
                    // Saves the outer elementIndex and starts counting the 2900 run from 0.
                    parseLevel.saveCount2 = parseLevel.elementIndex;
                    parseLevel.elementIndex = 0;
                    parseLevel.elementState = 6;
                    continue;
                    
                case 5:
                    // After each accepted 2900 child the next call arrives here and counts it
                    // before testing the following child.
                    parseLevel.elementIndex++;
                    
                case 6:
                    // Any child that is not kind 2900 ends the run: the saved index is restored,
                    // and state 0 then requires the end of the element.
                    if (elRef.elementKind != 2900) {
                        parseLevel.elementIndex = parseLevel.saveCount2;
                        parseLevel.elementState = 0;
                        continue;
                    } else {
                        if (elRef == ElementInfo.NOELEMENT) {

                            if (stream.hasLogger()) {
                                stream.getLogger().logWarning("The element '" + stream.getFullPath() + "' ended invalidly");
                            }

                            if (stream.hasScrubContext()) {
                                stream.getScrubContext().hasInvalidXML = true;
                            }
                            
                            parseLevel.elementState = 0;
                            continue;
                        } else {
                            if (elRef.elementKind != 2900) {
                                elRef = stream.invalidElement(elRef, 33457 , 33458 , 33459);
                                continue;
                            } else {
                                if (!elRef.qualified) {
                                    elRef = stream.invalidElement(elRef, 33457 , 33458 , 33459);
                                    continue;
                                } else {
                                    parseLevel.elementState = 5;
                                    moveNext = stream.setupElement(2900, transform.attrType);
                                    continue;
                                }
                            }
                        }
                    }
                    
                // Unknown states restart at 0, which accepts only the end of the element.
                default:
                    stream.levels[stream.elementLevel].elementState = 0;
                    continue;
            }

            break;
        }
        
        return moveNext;
	}

}
