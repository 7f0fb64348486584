/*
 * Handles a container element from the wordprocessing namespace that has no attributes of its own
 * and a repeated child of element kind 3101. sendEvent binds the cursor and hands this object to
 * the namespace handler. The parser then calls moveNextChild repeatedly, and a small state machine
 * on the level's ParseState accepts qualified kind-3101 children one at a time, counting them in
 * elementIndex, and passes anything else to the cursor's invalid-element handling. writeAttributes
 * only resets the attribute list, so unbind and write produce an element with a name and prefix
 * but no attributes.
 */
package net.solbero.transform.xsd.openxml.wordprocessing;

import java.io.IOException;

public final class ChildElementHandler10
    implements Cloneable, net.solbero.core.xml.CursorState
{
    /**
     * Passed to readElementWithMC, and its docVarType is used when a child is set up.
     */
    final MsooxWordProcessingTransform transform;
    
    public ChildElementHandler10(final MsooxWordProcessingTransform transform)
    {
        this.transform = transform;
    }
    public ChildElementHandler10() { transform = null; }

    /**
     * If true, unbind() rewrites the attributes of the bound element
     */
    public boolean pending;
    private boolean initialized = false;
    public boolean modified;
    @Override
    public boolean isModified() { return modified; }

    /* Runtime info */
    public net.solbero.core.xml.XmlCursor context;

    /** Writes the attributes back into the bound element if pending */
    @Override
    public final void unbind() throws IOException
    {
        // Same pending protocol as the other handlers; with no attributes, a rewrite only empties
        // the attribute list.
        if (!pending)
            return;

        pending = false;
        net.solbero.core.xml.XmlCursor ctx = context;
        net.solbero.core.xml.ElementInfo staticElement =
          ctx.levels[ctx.elementLevel].element;
        net.solbero.core.xml.ElementInfo element =
          ctx.levels[ctx.elementLevel].element; 
        ctx.protectBuffer(element.buf);
        writeAttributes(ctx, 
                          element, staticElement);
    }

    @Override
    public final void write(net.solbero.core.xml.TransformLookup transformState,
                      net.solbero.core.xml.NamespaceResolver nsResolver, 
                      net.solbero.core.xml.XmlNamespace ns,
                      final String elementName,
                      final net.solbero.core.xml.ElementInfo element)
      throws IOException
    {
        // Rebuilds the buffer with the name at offset 0, followed by the prefix when the namespace
        // is not the default one.
        element.reset();
        element.elementOffset = 0;
        element.buf.append(elementName);
        element.elementLength = element.buf.length();
        element.elementNamespace = ns;
        if (element.elementNamespace == element.defaultNamespace) {
            element.prefixLength = 0; }
        else {
            String prefix = element.mapNamespace(element.elementNamespace, nsResolver);
            element.prefixOffset = element.buf.length();
            element.buf.append(prefix);
            element.prefixLength = element.buf.length() - element.prefixOffset; }

        /* Write element attributes */
        writeAttributes(transformState, nsResolver, element);
    }

    public final void writeAttributes(net.solbero.core.xml.TransformLookup transformState,
                      net.solbero.core.xml.NamespaceResolver nsResolver, 
                      final net.solbero.core.xml.ElementInfo element
                      )
      throws IOException
    {
        element.modified = true;
        String prefix = null;
        
        // Setting the count to 0 is the whole attribute output: the element is written with no
        // attributes.
        element.attributeCount = 0; 
    }

    /**
     * Clones ChildElementHandler10 instance.
     * 
     * The copy is shallow and is not bound to a cursor.
     */
    @Override
    public final Object clone()
    {
        try {
            ChildElementHandler10 
              copy = (ChildElementHandler10)super.clone();
            // Drops the cursor so the shallow copy is unbound until its next sendEvent.
            copy.context = null;
            return copy; 
        } catch (CloneNotSupportedException cnse) { throw new Error("Can't happen???"); }
    }

    @Override
    public void setVariables(final net.solbero.core.xml.XmlCursor context) throws IOException
    { 
    
    }
    
    @Override
    public final void sendEvent(net.solbero.core.xml.XmlCursor context) throws IOException
    {
        // Stores the cursor for unbind and resolveRef, then uses the namespace handler if one
        // exists and otherwise sends a generic startElement.
        this.context = context;
        net.solbero.core.xml.ParseState parseState = context.levels[context.elementLevel];
        net.solbero.core.xml.ElementEventListener nsHandler = context.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_wordprocessing);
        if (nsHandler != null) {
          ((WordprocessingHandler)nsHandler).handle(parseState.elementId, parseState.element, this);
          parseState.namespaceHandler = nsHandler; }
        else
          context.eventHandler.startElement(parseState.element);
    }
    
    @Override
    public final void sendEndEvent(final net.solbero.core.xml.XmlCursor context) throws IOException
    {
        net.solbero.core.xml.ParseState parseState = context.levels[context.elementLevel];
        net.solbero.core.xml.ElementEventListener nsHandler = context.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_wordprocessing);
        // Sends the handler's callback for this element's end, or sends a generic endElement when
        // no handler is registered.
        if (nsHandler != null)
          ((WordprocessingHandler)nsHandler).afterChildElementHandler10(parseState.elementId, parseState.element);
        else
          context.eventHandler.endElement(parseState.element);
    }
    
    @Override
    public final int moveNextChild(final net.solbero.core.xml.XmlCursor context) throws IOException
    {
        // A negative result keeps the state loop running; a child setup or the end of the content
        // sets it to 0 or above.
        int result = -1;
        net.solbero.core.xml.ParseState parseState = context.levels[context.elementLevel];
        net.solbero.core.xml.ElementInfo element;
    
        // An empty parent element has no children to read.
        if (context.levels[(context.elementLevel - 1)].element.elementEmpty)
            return 0;
    
        // Reads the next child element; a null return ends the step with 0.
        element = context.readElementWithMC(this.transform, false,
          33457,
          33458,
          33459);
        if (element == null) {
            return 0; }
            
        // Set before the loop so this level is no longer treated as being in preorder while its
        // children are processed.
        parseState.inPreorder = false;
    
            // the element state drives the child parser until a child is set up or the content ends
            while (result < 0) {
                switch (parseState.elementState) {
                    // State 0 throws away every remaining element through invalidElement until the
                    // cursor reports NOELEMENT, then returns 0.
                    case 0: // Start State
                        if (element != net.solbero.core.xml.ElementInfo.NOELEMENT) {
                            element = context.invalidElement(element,
                                33457,
                                33458,
                                33459);
                            continue; }
                        result = 0;
                        continue;
                    // The first pass sets the recovery fields, then falls through to the common
                    // step after the switch, which saves elementIndex in saveCount2, zeroes it and
                    // moves to state 5.
                    case 1: // Common start-continuation state
                        parseState.recoveryState = 2;
                        parseState.recoveryIndex = 0;
                        break;
                    case 2:
                    case 3:
                        break;
                    // State 4 means a child was set up on the previous call, so the count goes up
                    // by one before the next element is checked under state 5. For example, after
                    // two accepted children elementIndex is 2.
                    case 4:
                        parseState.elementIndex++;
                    case 5:
                        // An element of any other kind ends the run of children: elementIndex gets
                        // back the value saved in saveCount2 and the machine drops to state 0,
                        // which ends or rejects what follows.
                        if (element.elementKind != 3101) {
                            parseState.elementIndex = parseState.saveCount2;
                            parseState.elementState = 0;
                            continue; }
                        if (element == net.solbero.core.xml.ElementInfo.NOELEMENT) {
                            if (context.hasLogger())
                                context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
                            if (context.hasScrubContext())
                                context.getScrubContext().hasInvalidXML = true;
                            parseState.elementState = 0;
                            continue; }
                        if (element.elementKind != 3101) {
                            element = context.invalidElement(element,
                                33457,
                                33458,
                                33459);
                            continue; }
                        // A kind-3101 element that is not qualified is rejected and replaced by
                        // the next element, while the machine stays in state 5.
                        if (!element.qualified) {
                            element = context.invalidElement(element,
                                33457,
                                33458,
                                33459);
                            continue; }
                        // State 4 is set before setupElement so that the next call counts this
                        // child; the non-negative result of setupElement ends the loop.
                        parseState.elementState = 4;
                        result = context.setupElement(3101, transform.docVarType);
                        continue;
                    // Any unknown state is reset to 0, which then consumes the rest of the content
                    // as invalid.
                    default:
                        context.levels[context.elementLevel].elementState = 0;
                        continue;
                }
                // Reached only from states 1, 2 and 3.
                parseState.saveCount2 = parseState.elementIndex;
                parseState.elementIndex = 0;
                parseState.elementState = 5;
            }
    
        return result;
    }
    
    @Override
    public final void readData(final net.solbero.core.xml.XmlCursor context) throws IOException
    {
        // Clears pending, so unbind after data is read does nothing.
        this.pending = false;
    }
    @Override
    public boolean resolveRef(final net.solbero.core.xml.XmlCursor context, int attrLevel, net.solbero.core.xml.StreamState state) throws IOException
    {
        // Reactivates the cursor stored by sendEvent and always returns false.
        net.solbero.core.xml.XmlCursor ctx = this.context;
        boolean result = false;
        this.context = ctx;
        this.context.makeActive();
        return result;
    }
}
