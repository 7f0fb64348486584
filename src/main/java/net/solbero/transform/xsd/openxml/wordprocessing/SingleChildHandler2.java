/*
 * Parses and rebuilds an element whose content is a child of kind 2991, set up with the
 * transform's singleChildType. sendEvent binds the cursor and routes the start event to a
 * registered WordprocessingHandler or to the cursor's generic handler, and sendEndEvent does the
 * same for the end. moveNextChild runs a state machine in the current level's ParseState, reading
 * one child per call and returning setupElement's event id on acceptance or 0 when done. write,
 * and unbind when pending, rebuild the name and prefix with no attributes.
 */
package net.solbero.transform.xsd.openxml.wordprocessing;

import java.io.IOException;
import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

final public class SingleChildHandler2 implements Cloneable, CursorState {
    
    /**
     * Shared transform that supplies the element reader and singleChildType; moveNextChild needs
     * it non-null.
     */
    final MsooxWordProcessingTransform transform;
    /**
     * Set outside this class; unbind rewrites only while it is true, and readData clears it.
     */
    public boolean pending;
    public boolean modified;
    private boolean initialized = false;
    /**
     * Bound by sendEvent, read by unbind and resolveRef, and cleared in clones.
     */
    public XmlCursor context;

    public SingleChildHandler2(MsooxWordProcessingTransform transform) {
        this.transform = transform;
    }

    public SingleChildHandler2() {
        this.transform = null;
    }
    @Override
    public final void readData(XmlCursor context) throws IOException {
        this.pending = false;
    }

    @Override
    public boolean isModified() {
        return this.modified;
    }

    @Override
    public final void unbind() throws IOException {
        // The flag is cleared before the rewrite, so repeat calls return at once; context must be
        // bound.
        if(!pending) return;
        pending = false;
        XmlCursor context = this.context;
        ElementInfo elementInfo = context.levels[context.elementLevel].element;
        ElementInfo shadow = context.levels[context.elementLevel].element;
        context.protectBuffer(elementInfo.buf);
        // Only the attribute state is reset; the name and prefix already in the buffer stay.
        resetAttributes(context, shadow, elementInfo);
    }

    @Override
    public final void write(TransformLookup lookup, NamespaceResolver resolver, XmlNamespace namespace, String localName, ElementInfo elementInfo) throws IOException {
        // reset any existing values
        elementInfo.reset();
        // element name first, then the prefix unless the namespace is the default one
        elementInfo.elementOffset = 0;
        elementInfo.buf.append(localName);
        elementInfo.elementLength = elementInfo.buf.length();
        elementInfo.elementNamespace = namespace;
        // Reference comparison: the default namespace leaves the prefix length at 0.
        if(elementInfo.elementNamespace == elementInfo.defaultNamespace) {
            elementInfo.prefixLength = 0;
        }
        else {
            String prefix = elementInfo.mapNamespace(elementInfo.elementNamespace, resolver);
            // The prefix is appended after the name: "sdt" with prefix "w" gives "sdtw", with the
            // name at [0,3) and the prefix at [3,4).
            elementInfo.prefixOffset = elementInfo.buf.length();
            elementInfo.buf.append(prefix);
            elementInfo.prefixLength = elementInfo.buf.length() - elementInfo.prefixOffset;
        }
        resetAttributes(lookup, resolver, elementInfo);
    }

    /**
     * Sets attributeCount to 0 so no attributes are emitted, and marks the element modified.
     */
    public final void resetAttributes(TransformLookup lookup, NamespaceResolver resolver, ElementInfo parent) throws IOException {
        parent.modified = true;
        String uri = null;

        // --- Attributes --- (this element has none)
        parent.attributeCount = 0;
    }

    @Override
    public final Object clone() {
        try {
            // Shallow copy that shares the transform and must be rebound through sendEvent.
            SingleChildHandler2 copy = (SingleChildHandler2)super.clone();
            copy.context = null;
            return copy;
        }
        catch(CloneNotSupportedException cnse) {
            throw new Error("Can't happen???");
        }
    }

    @Override
    public void setVariables(XmlCursor context) throws IOException {
        
    }

    @Override
    public final void sendEvent(XmlCursor context) throws IOException {
        this.context = context;
        ElementEventListener listener;
        ParseState parseState = context.levels[context.elementLevel];
        // A listener registered for the namespace must be a WordprocessingHandler, or the cast
        // fails.
        if ((listener = context.getEventHandler(XmlNamespace.openxml_wordprocessing)) != null)
        {
            ((WordprocessingHandler) listener).handle(parseState.elementId, parseState.element, this);
            parseState.namespaceHandler = listener;
        }
        else
        {
            context.eventHandler.startElement(parseState.element);
        }
    }

    @Override
    public final void sendEndEvent(XmlCursor context) throws IOException {
        ElementEventListener listener;
        ParseState parseState = context.levels[context.elementLevel];
        // The end event goes to whichever listener is registered now, not to the one stored in
        // namespaceHandler.
        if ((listener = context.getEventHandler(XmlNamespace.openxml_wordprocessing)) != null)
        {
            ((WordprocessingHandler) listener).afterSingleChildHandler2(parseState.elementId, parseState.element);
        }
        else
        {
            context.eventHandler.endElement(parseState.element);
        }
    }

    @Override
    public boolean resolveRef(XmlCursor context, int typeId, StreamState rootState) throws IOException {
        // reactivates the bound cursor, not the one passed in
        XmlCursor bound = this.context;
        // Always false; typeId and rootState are unused.
        boolean result = false;
        this.context = bound;
        this.context.makeActive();
        return result;
      
    }
    @Override
    public final int moveNextChild(XmlCursor context) throws IOException {
        // A negative value keeps the loop running; the first value of 0 or more ends it.
        int eventId = -1;
        ParseState parseState = context.levels[context.elementLevel];
        ElementInfo savedInfo;
        // nothing to parse when the previous level's element is empty
        if (context.levels[context.elementLevel - 1].element.elementEmpty)
            return 0;
        // Read START or EOF
        savedInfo = context.readElementWithMC(transform, false, 33457, 33458, 33459);
        // A null read returns 0 without touching the state machine.
        if(savedInfo == null) return 0;
        parseState.inPreorder = false;
        while (eventId < 0)
        {
            // state machine used to drive the main evaluation loop
            switch (parseState.elementState)
            {
                default:
                    // An unknown state is reset to 0 so that the next pass runs the leftover
                    // check.
                    context.levels[context.elementLevel].elementState = 0;
                    break;
                case 0:
                    // done: anything still pending is invalid
                    if (savedInfo != ElementInfo.NOELEMENT)
                    {
                        // invalidElement supplies the next element, and state 0 repeats until
                        // NOELEMENT is reached.
                        savedInfo = context.invalidElement(savedInfo, 33457, 33458, 33459);
                        continue;
                    }
                    eventId = 0;
                    break;
                case 1:
                    // save recoveryState
                    parseState.recoveryState = 2;
                    // Recovery is set to state 2 at index 0, and control then falls into case 2
                    // and case 3 together.
                    parseState.recoveryIndex = 0;
                // fall through
                case 2:
                // fall through
                case 3:
                    // begin reading the children
                    parseState.saveCount2 = parseState.elementIndex;
                    // The saved index is kept in saveCount2, which case 5 restores on exit.
                    parseState.elementIndex = 0;
                    parseState.elementState = 5;
                    break;
                case 4:
                    // peeked.  advance elementIndex
                    parseState.elementIndex ++;

                case 5:
                    // at most one child element is allowed
                    if (parseState.elementIndex >= 1 && savedInfo.elementKind != 2991)
                    {
                        // Once a child has been accepted (index 1), a following element of another
                        // kind restores the index and goes to state 0, which returns 0 at
                        // NOELEMENT or reports anything else through invalidElement.
                        parseState.elementIndex = parseState.saveCount2;
                        parseState.elementState = 0;
                        continue;
                    }
                    // fall through if actual is expected
                    if (savedInfo == ElementInfo.NOELEMENT)
                    {
                        // Reached when nothing is read at index 0: an element with no child is
                        // logged as ending invalidly and flagged on the scrub context before
                        // finishing with 0.
                        if (context.hasLogger())
                            context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
                        if (context.hasScrubContext())
                            context.getScrubContext().hasInvalidXML = true;
                        parseState.elementState = 0;
                        continue;
                    }
                    // must check that the name id really matches
                    if (savedInfo.elementKind != 2991)
                    {
                        // At index 0, a child of the wrong kind is reported and the next element
                        // is examined in the same state.
                        savedInfo = context.invalidElement(savedInfo, 33457, 33458, 33459);
                        continue;
                    }
                    // the child must be namespace-qualified
                    if (!savedInfo.qualified)
                    {
                        // An unqualified child is rejected like a wrong kind.
                        savedInfo = context.invalidElement(savedInfo, 33457, 33458, 33459);
                        continue;
                    }
                                        
                    // normal/continue case:
                    parseState.elementState = 4;
                    // Moving to state 4 first means the next call advances the index; the child is
                    // set up with the fixed kind and the transform's singleChildType.
                    eventId = context.setupElement(2991, transform.singleChildType);
                    continue;

            }
        }
        return eventId;
    }

}
