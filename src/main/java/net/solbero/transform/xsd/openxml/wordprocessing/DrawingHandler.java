/*
 * Parses and rebuilds an element whose content is one child, which the code's own comments call
 * anchor or inline. sendEvent binds the cursor and passes the element to a WordprocessingHandler
 * when one is registered for the wordprocessing namespace, otherwise to the cursor's generic event
 * handler. sendEndEvent makes the same choice for the end of the element. moveNextChild runs a
 * state machine kept in the current level's ParseState: it reads one child per call and returns
 * setupElement's event id when a child is accepted, or 0 when done. write and a pending unbind
 * rebuild the name and prefix in the ElementInfo buffer with no attributes, and the foreign type
 * and name ids are cached on the shared transform.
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

final public class DrawingHandler implements Cloneable, CursorState {
    
    /**
     * Shared transform that supplies the element reader and caches the anchor and inline types and
     * name ids; it is null after the no-argument constructor, and moveNextChild needs it set.
     */
    final MsooxWordProcessingTransform transform;
    /**
     * Gates unbind: the rewrite happens only while this is true, and readData clears it.
     */
    public boolean pending;
    /**
     * Reported by isModified; nothing in this class sets it.
     */
    public boolean modified;
    /**
     * Lets ensureInitialized run initialize at most once per instance.
     */
    private boolean initialized = false;
    /**
     * Cursor bound by sendEvent and later used by unbind and resolveRef; clones start with it
     * cleared.
     */
    public XmlCursor context;

    public DrawingHandler(MsooxWordProcessingTransform transform) {
        this.transform = transform;
    }

    public DrawingHandler() {
        this.transform = null;
    }
    @Override
    public final void readData(XmlCursor context) throws IOException {
        this.pending = false;
    }

    /**
     * The first call flips the flag through initialize; later calls do nothing, and the lookup is
     * never read.
     */
    public final void ensureInitialized(TransformLookup lookup)   throws IOException {
        if(!this.initialized) {
            this.initialize(lookup);
        }
    }

    private void initialize(TransformLookup lookup) throws IOException {
        this.initialized = true;
    }

    @Override
    public boolean isModified() {
        return this.modified;
    }

    @Override
    public final void unbind() throws IOException {
        // The flag is cleared before the rewrite, so a second call returns at once; context must
        // already be bound by sendEvent.
        if(!pending) return;
        pending = false;
        XmlCursor context = this.context;
        ElementInfo elementInfo = context.levels[context.elementLevel].element;
        ElementInfo shadow = context.levels[context.elementLevel].element;
        // The element's buffer is protected on the cursor before its attribute state is reset.
        context.protectBuffer(elementInfo.buf);
        // Only the attribute reset runs here; the name and prefix already in the buffer are left
        // in place.
        resetAttributes(context, shadow, elementInfo);
    }

    @Override
    public final void write(TransformLookup lookup, NamespaceResolver resolver, XmlNamespace namespace, String localName, ElementInfo elementInfo) throws IOException {
        // reset any existing values
        elementInfo.reset();
        // element name first, then the prefix unless the namespace is the default one
        elementInfo.elementOffset = 0;
        elementInfo.buf.append(localName);
        // The length is measured from offset 0, so the name is taken to start the buffer.
        elementInfo.elementLength = elementInfo.buf.length();
        elementInfo.elementNamespace = namespace;
        // Namespace objects are compared by reference; an element in the default namespace gets no
        // prefix text at all.
        if(elementInfo.elementNamespace == elementInfo.defaultNamespace) {
            elementInfo.prefixLength = 0;
        }
        else {
            String prefix = elementInfo.mapNamespace(elementInfo.elementNamespace, resolver);
            // The prefix follows the name in the same buffer: localName "drawing" with prefix "w"
            // gives "drawingw", with the name at [0,7) and the prefix at [7,8).
            elementInfo.prefixOffset = elementInfo.buf.length();
            elementInfo.buf.append(prefix);
            elementInfo.prefixLength = elementInfo.buf.length() - elementInfo.prefixOffset;
        }
        resetAttributes(lookup, resolver, elementInfo);
    }

    /**
     * Sets attributeCount to 0 so no attributes are emitted, and marks the element modified;
     * AttributeInfo objects already in the array are left for later reuse.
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
            // The copy is shallow, so it shares the transform with the original.
            DrawingHandler copy = (DrawingHandler)super.clone();
            // The copy starts unbound and needs sendEvent before unbind or resolveRef can use it.
            copy.context = null;
            return copy;
        }
        catch(CloneNotSupportedException cnse) {
            // The class implements Cloneable, so super.clone cannot throw here.
            throw new Error("Can't happen???");
        }
    }

    @Override
    public void setVariables(XmlCursor context) throws IOException {
        
    }

    @Override
    public final void sendEvent(XmlCursor context) throws IOException {
        // The cursor is bound before any dispatch so that unbind and resolveRef work afterwards.
        this.context = context;
        ElementEventListener listener;
        ParseState parseState = context.levels[context.elementLevel];
        // The registered listener must be a WordprocessingHandler, or the cast throws
        // ClassCastException.
        if ((listener = context.getEventHandler(XmlNamespace.openxml_wordprocessing)) != null)
        {
            ((WordprocessingHandler) listener).handle(parseState.elementId, parseState.element, this);
            // Only the listener path records a handler on the level; the fallback leaves
            // namespaceHandler unchanged.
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
        // The listener is looked up again at the end rather than read from namespaceHandler, so
        // the end event goes to whatever is registered at that moment.
        if ((listener = context.getEventHandler(XmlNamespace.openxml_wordprocessing)) != null)
        {
            ((WordprocessingHandler) listener).afterDrawingHandler(parseState.elementId, parseState.element);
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
        // Always false; typeId and rootState are not read.
        boolean result = false;
        this.context = bound;
        // Needs a prior sendEvent, since this.context is dereferenced here.
        this.context.makeActive();
        return result;
      
    }
    @Override
    public final int moveNextChild(XmlCursor context) throws IOException {
        // A negative value keeps the loop running; the first value of 0 or more ends it and is
        // returned.
        int eventId = -1;
        ParseState parseState = context.levels[context.elementLevel];
        ElementInfo savedInfo;
        // nothing to parse when the previous level's element is empty
        if (context.levels[context.elementLevel - 1].element.elementEmpty)
            return 0;
        // Read START or EOF
        // valid elements:  anchor, inline
        savedInfo = context.readElementWithMC(transform, false, 33457, 33458, 33459);
        // A null read ends the call with 0 and leaves the state machine untouched.
        if(savedInfo == null) return 0;
        parseState.inPreorder = false;
        // Each pass dispatches on elementState; both break and continue come back here while
        // eventId is still negative.
        while (eventId < 0)
        {
            // state machine used to drive the main evaluation loop
            switch (parseState.elementState)
            {
                // An unknown state is reset to 0, so the next pass checks for leftover elements.
                default:
                    context.levels[context.elementLevel].elementState = 0;
                    break;
                case 0:
                    // done: anything still pending is invalid
                    if (savedInfo != ElementInfo.NOELEMENT)
                    {
                        // invalidElement returns the next element to examine, so state 0 repeats
                        // until NOELEMENT is reached.
                        savedInfo = context.invalidElement(savedInfo, 33457, 33458, 33459);
                        continue;
                    }
                    // Normal end: no child remains, and 0 is returned.
                    eventId = 0;
                    break;
                case 1:
                    // save recoveryState
                    parseState.recoveryState = 2;
                    // Recovery then starts at state 2 with index 0, and control falls into case 2.
                    parseState.recoveryIndex = 0;
                // fall through
                case 2:
                    // begin reading the children
                    parseState.saveCount1 = parseState.elementIndex;
                    // The child index restarts at zero, and state 4 chooses the branch for the
                    // current child.
                    parseState.elementIndex = 0;
                    parseState.elementState = 4;
                    break;
                // Entered after a child is accepted; it bumps the index and falls into case 4 to
                // classify the next child.
                case 3:
                    // peeked.  advance elementIndex
                    parseState.elementIndex ++;

                case 4:
                    // pick the state for the current child's kind
                    parseState.elementState = stateForKind(context, savedInfo);
                    // For example, a child of kind 16564 maps to 6 and is handled in case 6, while
                    // any other kind maps to 0 and ends in the leftover check.
                    continue;

                case 5:
                    // Case 4 routes only kind 16563 here; a mismatch restores the saved index and
                    // re-enters the loop through state 3.
                    if (savedInfo.elementKind != 16563) //  CT_Anchor:anchor 
                    {
                        parseState.elementIndex = parseState.saveCount2;
                        parseState.elementState = 3;
                        continue;
                    }
                    
                    // fall through if actual is expected
                    if (savedInfo == ElementInfo.NOELEMENT)
                    {
                        // A missing child here is logged when a logger exists and flagged on the
                        // scrub context, and the state machine then finishes in state 0.
                        if (context.hasLogger())
                            context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
                        if (context.hasScrubContext())
                            context.getScrubContext().hasInvalidXML = true;
                        parseState.elementState = 0;
                        continue;
                    }
                    // must check that the name id really matches
                    if (savedInfo.elementKind != 16563) //  CT_Anchor:anchor
                    {
                        savedInfo = context.invalidElement(savedInfo, 33457, 33458, 33459);
                        continue;
                    }
                    // the child must be namespace-qualified
                    if (!savedInfo.qualified)
                    {
                        // An unqualified anchor is rejected the same way as a wrong kind.
                        savedInfo = context.invalidElement(savedInfo, 33457, 33458, 33459);
                        continue;
                    }
                                        
                    // normal/continue case:
                    parseState.elementState = 3;
                    // resolve the foreign anchor type and name id once
                    if(transform.anchorType == null) transform.anchorType = context.getForeignType("http://schemas.openxmlformats.org/drawingml/2006/wordprocessingDrawing", "CT_Anchor");
                    if(transform.anchorNameId == -1) transform.anchorNameId = context.getForeignNameId("http://schemas.openxmlformats.org/drawingml/2006/wordprocessingDrawing", "anchor");
                    // State 3 is already set, so the next call advances past this child;
                    // setupElement's id ends this call.
                    eventId = context.setupElement(transform.anchorNameId, transform.anchorType);
                    continue;

                case 6:
                    // Mirror of case 5 for the inline child, kind 16564.
                    if (savedInfo.elementKind != 16564) //  CT_Inline:inline
                    {
                        parseState.elementIndex = parseState.saveCount2;
                        parseState.elementState = 3;
                        continue;
                    }
                    
                    // fall through if actual is expected
                    if (savedInfo == ElementInfo.NOELEMENT)
                    {
                        // A missing child is logged and flagged, then finished through state 0.
                        if (context.hasLogger())
                            context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
                        if (context.hasScrubContext())
                            context.getScrubContext().hasInvalidXML = true;
                        parseState.elementState = 0;
                        continue;
                    }
                    // must check that the name id really matches
                    if (savedInfo.elementKind != 16564) //  CT_Inline:inline
                    {
                        savedInfo = context.invalidElement(savedInfo, 33457, 33458, 33459);
                        continue;
                    }
                    // the child must be namespace-qualified
                    if (!savedInfo.qualified)
                    {
                        // Unqualified inline children are rejected.
                        savedInfo = context.invalidElement(savedInfo, 33457, 33458, 33459);
                        continue;
                    }
                                        
                    // normal/continue case:
                    parseState.elementState = 3;
                    // resolve the foreign inline type and name id once
                    if(transform.inlineType == null) transform.inlineType = context.getForeignType("http://schemas.openxmlformats.org/drawingml/2006/wordprocessingDrawing", "CT_Inline");
                    if(transform.inlineNameId == -1) transform.inlineNameId = context.getForeignNameId("http://schemas.openxmlformats.org/drawingml/2006/wordprocessingDrawing", "inline");
                    // Returns the setup event id, with state 3 ready for the next call.
                    eventId = context.setupElement(transform.inlineNameId, transform.inlineType);
                    continue;

            }
        }
        return eventId;
    }

    /**
     * Maps a child's kind to its branch state: 16563 to 5, 16564 to 6, and anything else to 0;
     * context is unused.
     */
    private int stateForKind(XmlCursor context, ElementInfo info) throws IOException {
        int result = 0;
        switch(info.elementKind) {
            default:
                break;
            case 16563:  // CT_Anchor
                result = 5;
                break;
            case 16564:  // CT_Inline
                result = 6;
                break;
        }
        return result;
    }

}
