/*
 * Handles an ordered sequence of effect slots in the drawing-main namespace: blur, fill overlay,
 * glow, inner shadow, outer shadow, preset shadow, reflection and soft edges, each set up with its
 * type from the shared DrawingMainTransform. moveNextChild is a state machine whose elementState,
 * kept on the cursor's current ParseState, records the position in the sequence between calls.
 * sendEvent stores the cursor that unbind and resolveRef later use, and start and end events go to
 * a registered DrawingMainHandler or to the cursor's generic handler.
 */
package net.solbero.transform.xsd.openxml.drawing.main;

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

public final class DrawingMainSequenceHandler3 implements Cloneable, CursorState {

    final DrawingMainTransform transform;

    /**
     * Cleared by readData; unbind acts only while it is set, and clears it again.
     */
    public boolean pendingUnbind;

    public boolean modified;

    private boolean initialized = false;

    /**
     * Set by sendEvent; unbind and resolveRef dereference it, so they need an earlier sendEvent on
     * this instance.
     */
    public XmlCursor reader;

    public DrawingMainSequenceHandler3(final DrawingMainTransform transform) {
        this.transform = transform;
    }

    public DrawingMainSequenceHandler3() {
        this.transform = null;
    }

    @Override
    public final void readData(final XmlCursor reader) throws IOException {
        this.pendingUnbind = false;
    }

    @Override
    public boolean isModified() {
        return this.modified;
    }

    @Override
    public final void unbind() throws IOException {
        if (!this.pendingUnbind) {
            return;
        }
        this.pendingUnbind = false;
        // Prepares the current level's element again after protecting its buffer, which marks the
        // element modified and resets its attribute count.
        final XmlCursor reader = this.reader;
        ElementInfo localElement = reader.levels[reader.elementLevel].element;
        ElementInfo eventElement = reader.levels[reader.elementLevel].element;
        reader.protectBuffer(localElement.buf);
        prepareElement(reader, eventElement, localElement);
    }

    @Override
    public final void write(final TransformLookup lookup, final NamespaceResolver resolver,
            final XmlNamespace elementNamespace, final String elementName, final ElementInfo element)
            throws IOException {
        // The element's buf holds the name from offset 0 and then the prefix, if any. For example,
        // the name "glow" with a two-letter prefix gives elementLength 4, prefixOffset 4 and
        // prefixLength 2.
        element.reset();
        element.elementOffset = 0;
        element.buf.append(elementName);
        element.elementLength = element.buf.length();
        element.elementNamespace = elementNamespace;
        // now give namespace a prefix, if necessary
        if (element.elementNamespace == element.defaultNamespace) {
            element.prefixLength = 0;
        } else {
            final String prefix = element.mapNamespace(element.elementNamespace, resolver);
            element.prefixOffset = element.buf.length();
            element.buf.append(prefix);
            element.prefixLength = element.buf.length() - element.prefixOffset;
        }
        prepareElement(lookup, resolver, element);
    }

    public final void prepareElement(final TransformLookup lookup, final NamespaceResolver resolver,
            final ElementInfo element) throws IOException {
        element.modified = true;
        Object attribute = null;
        element.attributeCount = 0;
    }

    @Override
    public final Object clone() {
        try {
            // The shallow copy keeps the transform and flags but not the cursor; sendEvent binds
            // it again.
            final DrawingMainSequenceHandler3 copy = (DrawingMainSequenceHandler3) super.clone();
            copy.reader = null;
            return copy;
        } catch (final CloneNotSupportedException e) {
            throw new Error("Can't happen???");
        }
    }

	@Override
	public void setVariables(final XmlCursor reader) throws IOException {
	}
	
    @Override
    public final void sendEvent(final XmlCursor reader) throws IOException {
        this.reader =  reader;
        final ParseState parseState = reader.levels[reader.elementLevel];
        ElementEventListener handler = reader
                .getEventHandler(XmlNamespace.openxml_drawing_main);
        // When a DrawingMainHandler is registered for this namespace, it receives the start event
        // along with this handler and is stored as the level's namespace handler; otherwise the
        // cursor's generic listener gets startElement.
        if (handler != null) {
            ((DrawingMainHandler) handler).handle(parseState.elementId,
                    parseState.element, this);
            parseState.namespaceHandler = handler;
        } else {
            reader.eventHandler.startElement(parseState.element);
        }
    }
    
    @Override
    public final void sendEndEvent(final XmlCursor reader) throws IOException {
        final ParseState parseState = reader.levels[reader.elementLevel];
        ElementEventListener handler = reader
                .getEventHandler(XmlNamespace.openxml_drawing_main);
        // The end event takes the same route as the start: either the registered handler's
        // enterDrawingMainSequenceHandler3 or the generic endElement.
        if (handler != null) {
            ((DrawingMainHandler) handler).enterDrawingMainSequenceHandler3(
                    parseState.elementId, parseState.element);
        } else {
            reader.eventHandler.endElement(parseState.element);
        }
    }

    @Override
    public boolean resolveRef(final XmlCursor reader, final int elementKind,
            final StreamState state) throws IOException {
        // Reactivates the cursor saved by sendEvent and always returns false.
        this.reader.makeActive();
        return false;
    }

    // Each state expects the next element of the sequence; a missing element moves on to the next state.
    @Override
    public final int moveNextChild(final XmlCursor reader) throws IOException {
        int result;
        ParseState parseState;
        parseState = reader.levels[reader.elementLevel];
        final ParseState parent = reader.levels[reader.elementLevel - 1];
        // An empty parent element has no children, so there is nothing to read.
        if (parent.element.elementEmpty) {
            return 0;
        }
        // A null read ends the call with 0 and leaves the state untouched.
        ElementInfo li = reader.readElementWithMC(this.transform, false, 9275, 9276, 9277);
        if (li == null) {
            return 0;
        }
        parseState.inPreorder = false;
        // Repeats until some state sets the result to 0 or more. A state that does not match
        // leaves li unconsumed and advances, so one pass can walk through several states. For
        // example, an outer shadow (kind 2721) read in state 2 fails states 2 to 6, matches in
        // state 7, moves the state to 8 and returns setupElement(2721, ...).
        for (result = -1; result < 0;) {
            switch (parseState.elementState) {
                case 0: {
                    // State 0 means the sequence is over: any further element goes to
                    // invalidElement, whose result is examined again, and only the end of the
                    // children gives 0.
                    if (li != ElementInfo.NOELEMENT) {
                        li = reader.invalidElement(li, 9275, 9276, 9277);
                    } else {
                        result = 0;
                    }
                    break;
                }
                case 1:
                    // From state 1, recovery is reset to state 2 at index 0 before the first slot
                    // is checked.
                    parseState.recoveryState = 2;
                    parseState.recoveryIndex = 0;
                    // falls through
                case 2:
                case 3:
                    // Any kind other than 2645 skips the blur slot: elementIndex is restored from
                    // saveCount2 and state 4 receives the same element.
                    if (li.elementKind != 2645) {
                        parseState.elementIndex = parseState.saveCount2;
                        parseState.elementState = 4;
                    } else if (li == ElementInfo.NOELEMENT) {
                        if (reader.hasLogger()) {
                            reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
                        }
                        if (reader.hasScrubContext()) {
                            reader.getScrubContext().hasInvalidXML = true;
                        }
                        parseState.elementState = 0;
                    } else if (li.elementKind != 2645) {
                        li = reader.invalidElement(li, 9275, 9276, 9277);
                    } else if (!li.qualified) {
                        li = reader.invalidElement(li, 9275, 9276, 9277);
                    } else {
                        // The state advances before setupElement, so the next call starts at the
                        // following slot.
                        parseState.elementState = 4;
                        result = reader.setupElement(2645, this.transform.blurEffectType);
                    }
                    break;
                case 4:
                    // State 4 is the fill overlay slot (kind 2649); a different kind passes on to
                    // state 5 with elementIndex restored from saveCount2.
                    if (li.elementKind != 2649) {
                        parseState.elementIndex = parseState.saveCount2;
                        parseState.elementState = 5;
                    } else if (li == ElementInfo.NOELEMENT) {
                        if (reader.hasLogger()) {
                            reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
                        }
                        if (reader.hasScrubContext()) {
                            reader.getScrubContext().hasInvalidXML = true;
                        }
                        parseState.elementState = 0;
                    } else if (li.elementKind != 2649) {
                        li = reader.invalidElement(li, 9275, 9276, 9277);
                    } else if (!li.qualified) {
                        li = reader.invalidElement(li, 9275, 9276, 9277);
                    } else {
                        parseState.elementState = 5;
                        result = reader.setupElement(2649, this.transform.fillOverlayEffectType);
                    }
                    break;
                case 5:
                    // State 5 is the glow slot (kind 2529), the next step after fill overlay.
                    if (li.elementKind != 2529) {
                        parseState.elementIndex = parseState.saveCount2;
                        parseState.elementState = 6;
                    } else if (li == ElementInfo.NOELEMENT) {
                        if (reader.hasLogger()) {
                            reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
                        }
                        if (reader.hasScrubContext()) {
                            reader.getScrubContext().hasInvalidXML = true;
                        }
                        parseState.elementState = 0;
                    } else if (li.elementKind != 2529) {
                        li = reader.invalidElement(li, 9275, 9276, 9277);
                    } else if (!li.qualified) {
                        li = reader.invalidElement(li, 9275, 9276, 9277);
                    } else {
                        parseState.elementState = 6;
                        result = reader.setupElement(2529, this.transform.glowEffectType);
                    }
                    break;
                case 6:
                    // State 6 takes the inner shadow (kind 2720); anything else moves on to the
                    // outer shadow slot.
                    if (li.elementKind != 2720) {
                        parseState.elementIndex = parseState.saveCount2;
                        parseState.elementState = 7;
                    } else if (li == ElementInfo.NOELEMENT) {
                        if (reader.hasLogger()) {
                            reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
                        }
                        if (reader.hasScrubContext()) {
                            reader.getScrubContext().hasInvalidXML = true;
                        }
                        parseState.elementState = 0;
                    } else if (li.elementKind != 2720) {
                        li = reader.invalidElement(li, 9275, 9276, 9277);
                    } else if (!li.qualified) {
                        li = reader.invalidElement(li, 9275, 9276, 9277);
                    } else {
                        parseState.elementState = 7;
                        result = reader.setupElement(2720, this.transform.innerShadowEffectType);
                    }
                    break;
                case 7:
                    // State 7 takes the outer shadow (kind 2721) and advances to 8 whether or not
                    // the element matches.
                    if (li.elementKind != 2721) {
                        parseState.elementIndex = parseState.saveCount2;
                        parseState.elementState = 8;
                    } else if (li == ElementInfo.NOELEMENT) {
                        if (reader.hasLogger()) {
                            reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
                        }
                        if (reader.hasScrubContext()) {
                            reader.getScrubContext().hasInvalidXML = true;
                        }
                        parseState.elementState = 0;
                    } else if (li.elementKind != 2721) {
                        li = reader.invalidElement(li, 9275, 9276, 9277);
                    } else if (!li.qualified) {
                        li = reader.invalidElement(li, 9275, 9276, 9277);
                    } else {
                        parseState.elementState = 8;
                        result = reader.setupElement(2721, this.transform.outerShadowEffectType);
                    }
                    break;
                case 8:
                    // State 8 takes the preset shadow (kind 2722).
                    if (li.elementKind != 2722) {
                        parseState.elementIndex = parseState.saveCount2;
                        parseState.elementState = 9;
                    } else if (li == ElementInfo.NOELEMENT) {
                        if (reader.hasLogger()) {
                            reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
                        }
                        if (reader.hasScrubContext()) {
                            reader.getScrubContext().hasInvalidXML = true;
                        }
                        parseState.elementState = 0;
                    } else if (li.elementKind != 2722) {
                        li = reader.invalidElement(li, 9275, 9276, 9277);
                    } else if (!li.qualified) {
                        li = reader.invalidElement(li, 9275, 9276, 9277);
                    } else {
                        parseState.elementState = 9;
                        result = reader.setupElement(2722, this.transform.presetShadowEffectType);
                    }
                    break;
                case 9:
                    // State 9 takes the reflection (kind 2723); a mismatch leaves soft edges as
                    // the only remaining slot.
                    if (li.elementKind != 2723) {
                        parseState.elementIndex = parseState.saveCount2;
                        parseState.elementState = 10;
                    } else if (li == ElementInfo.NOELEMENT) {
                        if (reader.hasLogger()) {
                            reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
                        }
                        if (reader.hasScrubContext()) {
                            reader.getScrubContext().hasInvalidXML = true;
                        }
                        parseState.elementState = 0;
                    } else if (li.elementKind != 2723) {
                        li = reader.invalidElement(li, 9275, 9276, 9277);
                    } else if (!li.qualified) {
                        li = reader.invalidElement(li, 9275, 9276, 9277);
                    } else {
                        parseState.elementState = 10;
                        result = reader.setupElement(2723, this.transform.reflectionEffectType);
                    }
                    break;
                case 10:
                    // State 10 is the last slot, soft edges (kind 2564). A mismatch here returns
                    // the state to 0, so an element that fits no slot reaches the state 0 branch
                    // and goes to invalidElement in the same pass.
                    if (li.elementKind != 2564) {
                        parseState.elementIndex = parseState.saveCount2;
                        parseState.elementState = 0;
                    } else if (li == ElementInfo.NOELEMENT) {
                        if (reader.hasLogger()) {
                            reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
                        }
                        if (reader.hasScrubContext()) {
                            reader.getScrubContext().hasInvalidXML = true;
                        }
                        parseState.elementState = 0;
                    } else if (li.elementKind != 2564) {
                        li = reader.invalidElement(li, 9275, 9276, 9277);
                    } else if (!li.qualified) {
                        li = reader.invalidElement(li, 9275, 9276, 9277);
                    } else {
                        // After soft edges the sequence is complete; on later calls state 0
                        // accepts only the end of the children.
                        parseState.elementState = 0;
                        result = reader.setupElement(2564, this.transform.softEdgesEffectType);
                    }
                    break;
                default: {
                    // An unknown state is reset to 0 and the loop runs again.
                    reader.levels[reader.elementLevel].elementState = 0;
                    break;
                }
            }
        }
        return result;
    }
}
