/*
 * Handles an element whose content is zero or more repeated children of element kind 2196, each
 * passed to the transform's timeAnimateValue state. The cursor calls readData, then sendEvent to
 * report the start, then moveNextChild until it returns 0, and finally sendEndEvent. sendEvent
 * reports the start to the presentation-namespace listener when one is registered, and otherwise
 * to the cursor's default event handler. Parse progress lives in the cursor's ParseState for the
 * current level rather than in this object. write and unbind rebuild the element's name, prefix
 * and empty attribute list inside the ElementInfo buffer.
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

final public class ChildSequenceHandler5 implements Cloneable, CursorState {
        final MsooxPresentationTransform transform;
        /**
         * readData clears this flag. unbind rewrites only while it is set, and it clears the flag
         * first, so a repeated call stops at the check.
         */
        public boolean pending;
        public boolean modified;
        private boolean enabled = false;
        /**
         * sendEvent binds the cursor here, and unbind and resolveRef read it, so they depend on
         * sendEvent having run. clone nulls it so a copy does not share the cursor.
         */
        public XmlCursor context;

    public boolean isModified() {
        return modified;
    }

    public ChildSequenceHandler5(MsooxPresentationTransform transform) {
        this.transform = transform;
    }

    public ChildSequenceHandler5() {
        this(null);
    }

    /**
     * Takes nothing from the cursor; the only effect is clearing pending.
     */
    final public void readData (XmlCursor context)
    	throws IOException
    {
        this.pending = false;
    }

    final public void unbind () throws IOException {
    	if (!pending)
    		return;
    	pending = false;
    	XmlCursor cursor = context;
    	ElementInfo thisElement = cursor.levels[cursor.elementLevel].element;
    	ElementInfo childElement = cursor.levels[cursor.elementLevel].element;
    	cursor.protectBuffer(thisElement.buf);
        resetAttributes(cursor, childElement, thisElement);
    }

    /**
     * Rebuilds the element from scratch. The local name goes at offset 0, and the mapped prefix is
     * appended after it only when the namespace differs from the default. Each span is recorded as
     * an offset and a length. Example: name "x" with prefix "p" gives buf "xp", name span 0..1 and
     * prefix span 1..2.
     */
    final public void write
    (TransformLookup mcstack, NamespaceResolver symStack, XmlNamespace td, String localName, ElementInfo elementInfo)
    	throws IOException
    {
    	elementInfo.reset();
    	elementInfo.elementOffset = 0;
        elementInfo.buf.append(localName);
        elementInfo.elementLength = elementInfo.buf.length();
        elementInfo.elementNamespace = td;
        // This is a reference comparison: only the very same XmlNamespace instance as the default
        // counts as unprefixed.
        if (elementInfo.elementNamespace == elementInfo.defaultNamespace) {
            elementInfo.prefixLength = 0;
        } else {
            String pref = elementInfo.mapNamespace(elementInfo.elementNamespace, symStack);
            elementInfo.prefixOffset = elementInfo.buf.length();
            elementInfo.buf.append(pref);
            elementInfo.prefixLength = elementInfo.buf.length() - elementInfo.prefixOffset;
        }
        resetAttributes(mcstack, symStack, elementInfo);
    }

    /**
     * Marks the element modified and empties its attribute list by setting the count to 0. The
     * attribute array slots themselves are kept for reuse.
     */
    final public void resetAttributes(TransformLookup mcstack, NamespaceResolver symStack, ElementInfo P)
    	throws IOException
    {
        P.modified = true;
        StringBuffer strbuf = null;
        P.attributeCount = 0;

    }

    public void setVariables(XmlCursor tProcessor)
            throws IOException
    {
    }

    /**
     * Object.clone makes a shallow copy that shares the transform. context is reset, so the copy
     * must be bound again through sendEvent.
     */
    final public Object clone() {
    	try {
        ChildSequenceHandler5 copy = (ChildSequenceHandler5)super.clone();
    	copy.context = null;
        return copy;
    	}
    	catch (CloneNotSupportedException ex) {
		// This cannot be reached while the class implements Cloneable.
		throw new Error("Can't happen???"); }
    }

    /**
     * Binds the cursor, then reports the start. With a presentation listener, the listener is also
     * stored as the level's namespaceHandler; otherwise the generic start event is used.
     */
    final public void sendEvent (XmlCursor stack)
    	throws IOException
    {
        context = stack;
        ParseState parent = stack.levels[stack.elementLevel];
    	ElementInfo elem = parent.element;

    	ElementEventListener seh = stack.getEventHandler(XmlNamespace.openxml_presentation);
    	if (seh != null) {
    		((PresentationHandler)seh).handleChildSequenceHandler5(parent.elementId, elem, this);
    		parent.namespaceHandler = seh;
    		}
    	else {
    		stack.eventHandler.startElement(elem);
    		}
    }

    /**
     * Uses the same listener-or-default choice as sendEvent, this time for the element end.
     */
    final public void sendEndEvent (XmlCursor stack)
    	throws IOException
    {
        ParseState $start = stack.levels[stack.elementLevel];
    	ElementEventListener pxhx = stack.getEventHandler(XmlNamespace.openxml_presentation);
    	if (pxhx != null) {
            ((PresentationHandler)pxhx).endChildSequenceHandler5($start.elementId, $start.element);
            return;
            }
    	else
    		stack.eventHandler.endElement($start.element);
    }

    /**
     * Reactivates the cursor saved by sendEvent and always returns false. The parameters are not
     * read.
     */
    final public boolean resolveRef(XmlCursor ic, int grandFatherLevel, StreamState $)
        throws IOException
    {
        XmlCursor $context = context;
        boolean $result = false;
        this.context = $context;
        context.makeActive();
        return $result;
    }
    /**
     * Returns setupElement's next state when a child is accepted, or 0 once the element is
     * finished. In elementState, 0 accepts only the end, 1 to 3 start the repetition, 4 counts an
     * accepted child, and 5 tests the next child.
     */
    final public int moveNextChild (XmlCursor context)
    	throws IOException
    {
    	int nextState = -1;
    	ParseState $grandParent = context.levels[context.elementLevel];
    	ElementInfo myGrandParent = context.levels[context.elementLevel-1].element;
    	// The element one level up is checked here; if it is empty there is nothing to read.
    	if (myGrandParent.elementEmpty) {
            return 0;
    		}

        ElementInfo $element;


        // Reads the next child; the same three ids are passed to every invalidElement call below.
        // A null result ends the element with 0.
        $element = context.readElementWithMC(transform,false, 16619, 16620, 16621);
        if ($element == null) {
            return 0;
        }
    	$grandParent.inPreorder = false;
    	// Loops until a state sets nextState. Each continue re-runs the switch with the state or
    	// element that was just updated.
    	while (nextState < 0) {
    		switch ($grandParent.elementState) {
    			case 0: // only the end of the element is accepted here
    				// invalidElement handles any real element found here and returns the next one
    				// to examine. NOELEMENT ends the element with 0.
    				if ($element != ElementInfo.NOELEMENT) {
    					$element = context.invalidElement($element, 16619, 16620, 16621);
    					continue;
    					}
    				else
    					nextState = 0;
    				continue;

    			case 1:
    				// State 1 records recovery data and then falls through into states 2 and 3.
    				$grandParent.recoveryState = 2;
    				$grandParent.recoveryIndex = 0;
    			case 2:
    			case 3:
    				// Saves the current index so it can be restored when the run ends, then counts
    				// from 0 in state 5.
    				$grandParent.saveCount2 = $grandParent.elementIndex;
    				$grandParent.elementIndex = 0;
    				$grandParent.elementState = 5;
    				continue;

    			case 4:
    				// Counts the child accepted on the previous call and falls into the test. With
    				// three matching children, the later calls see index 1, 2, 3 before a
    				// non-matching element restores saveCount2.
    				$grandParent.elementIndex++;
    			case 5: // repeated child elements
    				// Only kind 2196 continues the run. Any other kind restores the saved index,
    				// and state 0 then accepts the end or rejects the element.
    				if ($element.elementKind == 2196) {
    					if ($element == ElementInfo.NOELEMENT) {
    						if (context.hasLogger())	context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
    						if (context.hasScrubContext())	context.getScrubContext().hasInvalidXML = true;
    						$grandParent.elementState = 0;
    						continue;
    					}
    					else {
    						if ($element.elementKind == 2196) {
    							// A child of the right kind that is not qualified is still
    							// rejected.
    							if (!$element.qualified) {
    								$element = context.invalidElement($element, 16619, 16620, 16621);
    								continue;
    							}

    							// State 4 is stored before returning, so the next call counts this
    							// child.
    							$grandParent.elementState = 4;
    							nextState = context.setupElement(2196, this.transform.timeAnimateValue);
    							continue;
    						}
    						else {
    							$element = context.invalidElement($element, 16619, 16620, 16621);
    							continue;
    						}
    					}
    				}
    				else {
    					$grandParent.elementIndex = $grandParent.saveCount2;
    					$grandParent.elementState = 0;
    					continue;
    				}

    			// An unknown state is reset to 0 on this level. The break leaves only the switch,
    			// so the loop retries in state 0.
    			default:
    				context.levels[context.elementLevel].elementState = 0;
    				break;
                }
    		}
    	return nextState;
    }
}
