package net.solbero.transform.xsd.openxml.wordprocessing;

import java.io.IOException;

/**
 * Cursor state binding for a wordprocessing element.<p>
 */
public final class ElementBinding
    implements Cloneable, net.solbero.core.xml.CursorState
{
    /** Class constructor.
     * 
     * @param transformIn The parent MsooxWordProcessingTransform instance.
     */
    public ElementBinding (MsooxWordProcessingTransform transformIn) {
        transform = transformIn;
    }
    public ElementBinding () {
        transform = null;
    }
    /** Clears the pending unbind flag.
     * 
     * {@inheritDoc}
     */
    @Override
    public final void readData (net.solbero.core.xml.XmlCursor context) throws IOException {
        pendingUnbind = false;
    }
    @Override
    public boolean isModified () {
        return modified;
    }
    /** Rewrites the element's attributes when an unbind is pending.
     * 
     * {@inheritDoc}
     */
    @Override
    public final void unbind () throws IOException {
        if (!pendingUnbind)
            return;
        pendingUnbind = false;
        net.solbero.core.xml.ElementInfo element;
        net.solbero.core.xml.ElementInfo oldElement;
        net.solbero.core.xml.XmlCursor context_ = context;
        // Both references point at the same ElementInfo, so old and new attributes come from one
        // object.
        element = context_.levels[context_.elementLevel].element;
        oldElement = context_.levels[context_.elementLevel].element;
        // The buffer is protected before the attributes are rewritten into it, since
        // writeAttributes appends to element.buf.
        context_.protectBuffer(element.buf);
        writeAttributes (context_, oldElement, element);
    }
    /** Write this element with its name, namespace prefix and attributes.
     * @param schema The data schema object.
     * @param nsmap The namespace mapper.
     * @param writeNS The namespace of the element.
     * @param elementName The local name of the element.
     * @param element The {@link net.solbero.core.xml.ElementInfo} to write into.
     * 
     * {@inheritDoc}
     */
    @Override
    public final void write (
        net.solbero.core.xml.TransformLookup schema,
        net.solbero.core.xml.NamespaceResolver nsmap,
        net.solbero.core.xml.XmlNamespace writeNS,
        String elementName,
        net.solbero.core.xml.ElementInfo element)
        throws IOException
    {
        // Offsets below are measured from the start of the buffer, so the reset must come first;
        // the name takes offset 0, and "body" gives elementLength 4.
        element.reset ();
        element.elementOffset = 0;
        element.buf.append (elementName);
        element.elementLength = element.buf.length ();
        element.elementNamespace = writeNS;
        // The namespaces are compared by reference, and a match with the default namespace writes
        // no prefix.
        if (element.elementNamespace == element.defaultNamespace) {
            element.prefixLength = 0;
        } else {
            String mapping = element.mapNamespace (element.elementNamespace, nsmap);
            // The prefix is appended after the name, so a name of length 4 gives prefixOffset 4
            // and a prefix "w" gives prefixLength 1.
            element.prefixOffset = element.buf.length ();
            element.buf.append (mapping);
            element.prefixLength = element.buf.length () - element.prefixOffset;
        }
        writeAttributes (schema, nsmap, element);
    }
    /** Write out all the active attributes.
     * @param schema The data schema object.
     * @param nsmap The namespace mapper.
     * @param element The {@link net.solbero.core.xml.ElementInfo} to hold their values.
     */
    public final void writeAttributes (
        net.solbero.core.xml.TransformLookup schema,
        net.solbero.core.xml.NamespaceResolver nsmap,
        net.solbero.core.xml.ElementInfo element)
        throws IOException
    {
        String mapping;
        
        // Only the modified flag and a cleared attribute count are set, so this element always
        // writes no attributes.
        element.modified = true;
        mapping = null;
        // Reset the attribute list.
        element.attributeCount = 0;
    }

    /** Simple clone implementation. */
    @Override
    public final Object clone () {
        try {
            ElementBinding result = (ElementBinding) super.clone ();
            // The clone starts with no cursor; sendEvent sets it again before it is used.
            result.context = null;
            return result;
        } catch (CloneNotSupportedException ex) { throw new Error ("Can't happen???"); }
    }
    /** Nothing to set before event processing.
     * @param context The current read context.
     * 
     * {@inheritDoc}
     */
    @Override
    public void setVariables (net.solbero.core.xml.XmlCursor context) throws IOException {
    }
    /** Passes the start event to the wordprocessing handler, or to the default handler when none is registered.
     * @param context The current read context.
     * 
     * {@inheritDoc}
     */
    @Override
    public final void sendEvent (net.solbero.core.xml.XmlCursor context) throws IOException {
        // The cursor is kept so that unbind and resolveRef can reach the current level later.
        this.context = context;
        net.solbero.core.xml.ElementEventListener nsevent;
        net.solbero.core.xml.ParseState state = context.levels[context.elementLevel];
        nsevent = context.getEventHandler (net.solbero.core.xml.XmlNamespace.openxml_wordprocessing);
        if (nsevent != null) {
            ((WordprocessingHandler)nsevent).handle (state.elementId, state.element, this);
            // The handler is stored only when the wordprocessing handler takes the event; on the
            // default path the level keeps its earlier value.
            state.namespaceHandler = nsevent;
        } else {
            context.eventHandler.startElement (state.element);
        }
    }
    /** Passes the end event to the wordprocessing handler, or to the default handler when none is registered.
     * @param context The current read context.
     * 
     * {@inheritDoc}
     */
    @Override
    public final void sendEndEvent (net.solbero.core.xml.XmlCursor context) throws IOException {
        net.solbero.core.xml.ParseState state = context.levels[context.elementLevel];
        net.solbero.core.xml.ElementEventListener nsevent = context.getEventHandler (net.solbero.core.xml.XmlNamespace.openxml_wordprocessing);
        if (nsevent != null) {
            ((WordprocessingHandler)nsevent).afterElementBinding (state.elementId, state.element);
        } else
            context.eventHandler.endElement (state.element);
    }
    /** {@inheritDoc} */
    @Override
    public boolean resolveRef (net.solbero.core.xml.XmlCursor context, int elementId, net.solbero.core.xml.StreamState streamState) throws IOException {
        net.solbero.core.xml.XmlCursor context_ = this.context;
        boolean processed = false;
        // The field is assigned its own value, and the context argument is ignored; makeActive
        // fails when no sendEvent has run since the last clone.
        this.context = context_;
        this.context.makeActive ();
        return processed;
    }
    /** Read the next child element and advance the element state.
     * @param context The current read context.
     * 
     * {@inheritDoc}
     */
    @Override
    public final int moveNextChild (net.solbero.core.xml.XmlCursor context) throws IOException {
        int rcode = -1;
        net.solbero.core.xml.ElementInfo element;
        net.solbero.core.xml.ParseState state = context.levels[context.elementLevel];
        if (context.levels[context.elementLevel - 1].element.elementEmpty)
            return 0;
        // The three ids are passed unchanged to every invalidElement call below, so they stay
        // paired with this read.
        element = context.readElementWithMC (
            transform,
            false,
            33457, 33458, 33459);
        // A null from the read means nothing could be read here, which ends the children with 0
        // before any state is touched.
        if (element == null)
            return 0;
        // The parent level's empty flag is read, so an empty parent yields no children and the
        // child read is skipped entirely.
        state.inPreorder = false;
        // Event level parsing for complex types.
        while (rcode < 0) {
            switch (state.elementState) {
            case 0:
                if (element == net.solbero.core.xml.ElementInfo.NOELEMENT) {
                    rcode = 0;
                    break;
                }
                // No more matching elements, fail this node.
                element = context.invalidElement (element, 33457, 33458, 33459);
                break;
            case 5:
            case 6:
                // Any element other than kind 3397, NOELEMENT included, restores elementIndex from
                // saveCount3 and falls back to state 0, so the NOELEMENT branch below is only
                // reached through that state.
                if (element.elementKind != 3397) {
                    state.elementIndex = state.saveCount3;
                    state.elementState = 0;
                    break;
                }
                if (element == net.solbero.core.xml.ElementInfo.NOELEMENT) {
                    if (context.hasLogger ())
                        context.getLogger ().logWarning ("The element '" + context.getFullPath () + "' ended invalidly");
                    if (context.hasScrubContext ())
                        context.getScrubContext ().hasInvalidXML = true;
                    state.elementState = 0;
                    break;
                }
                if (element.elementKind != 3397) {
                    element = context.invalidElement (element, 33457, 33458, 33459);
                } else if (!element.qualified) {
                    element = context.invalidElement (element, 33457, 33458, 33459);
                } else {
                    state.elementState = 0;
                    // Setting elementState to 0 first means the next call after this child expects
                    // only the end of the parent.
                    rcode = context.setupElement (3397, transform.kind3397Binding);
                }
                break;
            case 1:
                // Off to complex type states.
                state.recoveryState = 2;
                state.recoveryIndex = 0;
            case 2:
            case 3:
            case 4:
                // An element other than kind 3452 moves on to state 5, so kind 3397 may follow
                // with kind 3452 left out.
                if (element.elementKind != 3452) {
                    state.elementIndex = state.saveCount3;
                    state.elementState = 5;
                    break;
                }
                if (element == net.solbero.core.xml.ElementInfo.NOELEMENT) {
                    if (context.hasLogger ())
                        context.getLogger ().logWarning ("The element '" + context.getFullPath () + "' ended invalidly");
                    if (context.hasScrubContext ())
                        context.getScrubContext ().hasInvalidXML = true;
                    state.elementState = 0;
                    break;
                }
                if (element.elementKind != 3452) {
                    element = context.invalidElement (element, 33457, 33458, 33459);
                } else if (!element.qualified) {
                    element = context.invalidElement (element, 33457, 33458, 33459);
                } else {
                    // After a kind 3452 child the state moves to 5, so at most one kind 3452 child
                    // comes before the kind 3397 check.
                    state.elementState = 5;
                    rcode = context.setupElement (3452, transform.kind3452Binding);
                }
                break;
            default:
                // This shouldn't happen.
                context.levels[context.elementLevel].elementState = 0;
            }
        }
        return rcode;
    }
    final net.solbero.transform.xsd.openxml.wordprocessing.MsooxWordProcessingTransform transform;
    private boolean initialized = false;
    /** Flag set when a data value should be unbound. */
    public boolean pendingUnbind;
    /** The parent XmlCursor instance during event processing. */
    public net.solbero.core.xml.XmlCursor context;
    /** Flag true when any bound data has been modified. */
    public boolean modified;
}
