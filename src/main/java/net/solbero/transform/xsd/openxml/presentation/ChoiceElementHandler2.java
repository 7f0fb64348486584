/*
 * Handles an element whose content is exactly one child chosen from two kinds: 2210, passed to the
 * transform's byRgbColorTransform, or 2211, passed to byHslColorTransform. After that child, only
 * the element end is accepted. The cursor calls readData, then sendEvent, then moveNextChild until
 * it returns 0, and finally sendEndEvent. Start and end go to the presentation-namespace listener
 * when one is registered, and otherwise to the cursor's default event handler. Parse progress is
 * kept in the cursor's ParseState for the current level. kindToState turns the first child's kind
 * into the state that accepts it.
 */
package net.solbero.transform.xsd.openxml.presentation;

import java.io.IOException;

import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

final public class ChoiceElementHandler2
		implements Cloneable, net.solbero.core.xml.CursorState {
        final MsooxPresentationTransform transform;
        /**
         * unbind rewrites only while this is set; readData clears it, and unbind clears it before
         * rewriting.
         */
        public boolean pending;
        public boolean modified;
        private boolean enabled = false;
        /**
         * Set by sendEvent and used by unbind and resolveRef, so those run after sendEvent. clone
         * resets it on the copy.
         */
        public XmlCursor context;

    public boolean isModified() {
        return modified;
    }

    public ChoiceElementHandler2(MsooxPresentationTransform transform) {
        this.transform = transform;
    }

    public ChoiceElementHandler2() {
        this(null);
    }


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
    	ElementInfo choiceElement = cursor.levels[cursor.elementLevel].element;
    	cursor.protectBuffer(thisElement.buf);
        resetAttributes(cursor, choiceElement, thisElement);
    }

    /**
     * Writes the local name at offset 0 and, for a non-default namespace, appends the mapped
     * prefix after it. Example: "x" with prefix "p" gives buf "xp", name 0..1 and prefix 1..2.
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
        // Namespaces are compared by reference, so only the default instance itself is written
        // without a prefix.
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
     * Marks the element modified and writes no attributes; the count of 0 leaves existing array
     * slots for reuse.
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
     * A shallow copy that shares the transform; context is cleared so the copy has to be rebound
     * through sendEvent.
     */
    final public Object clone()
    {
		try
		{
			ChoiceElementHandler2 copy = (ChoiceElementHandler2) super.clone();
            copy.context = null;
			return copy;
		}
		catch (CloneNotSupportedException ex)
		{
			throw new Error("Can't happen???");
		}
    }

    /**
     * Stores the cursor, then sends the start either to the presentation listener, which becomes
     * the level's namespaceHandler, or to the default startElement.
     */
    final public void sendEvent (XmlCursor stack)
    	throws IOException
    {
        context = stack;
        ParseState parent = stack.levels[stack.elementLevel];
    	ElementInfo elem = parent.element;

    	ElementEventListener seh = stack.getEventHandler(XmlNamespace.openxml_presentation);

    	if (seh != null) {
            ((PresentationHandler)seh).handleChoiceElementHandler2(parent.elementId, elem, this);
    		parent.namespaceHandler = seh;
    		}
    	else {
    		stack.eventHandler.startElement(elem);
    		}
    }

    final public void sendEndEvent (XmlCursor stack)
    	throws IOException
    {
        ParseState $start = stack.levels[stack.elementLevel];
    	ElementEventListener pxhx = stack.getEventHandler(XmlNamespace.openxml_presentation);
    	if (pxhx != null)
    		((PresentationHandler)pxhx).endChoiceElementHandler2($start.elementId, $start.element);
    	else
    		stack.eventHandler.endElement($start.element);
    }

    /**
     * Reactivates the cursor bound by sendEvent and returns false whatever the arguments are.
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
     * Returns setupElement's state for the chosen child, or 0 when the element ends. States 3 and
     * 4 each accept one of the two kinds, and both then move to state 0 so that only the end can
     * follow.
     */
    final public int moveNextChild (XmlCursor context)
    	throws IOException
    {
    	int nextState = -1;
    	ParseState $grandParent = context.levels[context.elementLevel];
    	ElementInfo myGrandParent = context.levels[context.elementLevel-1].element;
    	// The element one level up is checked; an empty one has no children and ends with 0.
    	if (myGrandParent.elementEmpty) {
    		return 0;
    		}

        ElementInfo $element;


        // A null read means nothing is available, and the element is finished with 0.
        $element = context.readElementWithMC(transform,false, 16619, 16620, 16621);
        if ($element == null) {
            return 0;
        }
    	$grandParent.inPreorder = false;
    	while (nextState < 0) {
    		switch ($grandParent.elementState) {
    			case 0: // only the end of the element is accepted here
    				// Any element found after the choice goes through invalidElement, which
    				// returns the next element to examine.
    				if ($element != ElementInfo.NOELEMENT) {
    					$element = context.invalidElement($element, 16619, 16620, 16621);
    					continue;
    					}
    				else
    					nextState = 0;
    				continue;

    			case 1:
    				// State 1 records recovery data and falls into state 2.
    				$grandParent.recoveryState = 2;
    				$grandParent.recoveryIndex = 0;
    			case 2:
    				// Leaves the switch to the kindToState call below, which chooses state 3 or 4
    				// from the child read. Example: kind 2211 gives state 4, and the next pass
    				// hands the child to byHslColorTransform.
    				break;

    			case 3:
    				// When the end arrives where the choice was expected, a warning is logged if a
    				// logger exists and the scrub context is marked invalid. The state then moves
    				// to 0 so the end is accepted.
    				if ($element == ElementInfo.NOELEMENT) {
    					if (context.hasLogger())	context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
    					if (context.hasScrubContext())	context.getScrubContext().hasInvalidXML = true;
    					$grandParent.elementState = 0;
    					continue;
    				}
    				else {
    					if ($element.elementKind == 2210) {
    						// A matching kind that is not qualified is still passed to
    						// invalidElement.
    						if (!$element.qualified) {
    							$element = context.invalidElement($element, 16619, 16620, 16621);
    							continue;
    						}
    						// State 0 is set before returning, so the next call accepts only the
    						// element end.
    						$grandParent.elementState = 0;
    						nextState = context.setupElement(2210, this.transform.byRgbColorTransform);
    						continue;
    					}
    					else {
    						$element = context.invalidElement($element, 16619, 16620, 16621);
    						continue;
    					}
    				}

    			case 4:
    				if ($element == ElementInfo.NOELEMENT) {
    					if (context.hasLogger())	context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
    					if (context.hasScrubContext())	context.getScrubContext().hasInvalidXML = true;
    					$grandParent.elementState = 0;
    					continue;
    				}
    				else {
    					if ($element.elementKind == 2211) {
    						if (!$element.qualified) {
    							$element = context.invalidElement($element, 16619, 16620, 16621);
    							continue;
    						}
    						$grandParent.elementState = 0;
    						nextState = context.setupElement(2211, this.transform.byHslColorTransform);
    						continue;
    					}
    					else {
    						$element = context.invalidElement($element, 16619, 16620, 16621);
    						continue;
    					}
    				}

    			default:
    				// An unknown state is reset to 0 on this level, and the loop tries again.
    				context.levels[context.elementLevel].elementState = 0;
    				continue;
                }
    		$grandParent.elementState = kindToState(context, $element);
    		}
    	return nextState;
    }
    // Picks the state that handles the given child element kind
    private int kindToState(XmlCursor stream, ElementInfo ne)  throws IOException {
        // Any kind other than 2210 or 2211 maps to state 0, where it is treated as invalid unless
        // it is the end marker.
        switch (ne.elementKind) {
            case 2210: return 3;
            case 2211: return 4;
        }
        return 0;
    }
}
