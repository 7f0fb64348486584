/*
 * Emits events for an element whose only attribute is an optional numeric "count", and steps
 * through that element's children. sendEvent saves the cursor and hands the element either to the
 * SheetMainHandler2 registered for the ms_2009_sheet_main namespace or to a plain startElement,
 * and sendEndEvent makes the same choice for the end. write and unbind both rebuild the element in
 * its own buffer through writeCountAttribute, and unbind does so only while pending is set.
 * moveNextChild runs a state machine over the current ParseState that accepts repeated children of
 * element kind 2241 and sends any other element to invalidElement.
 */
package net.solbero.transform.xsd.ms2009.sheet.main;

import java.io.IOException;

public final class CountAttributeHandler implements Cloneable, net.solbero.core.xml.CursorState
{
    /**
     * moveNextChild passes this transform to readElementWithMC and reads its conditionalFormatType
     * when it accepts a child.
     */
    final MS2009SheetMainTransform transform;

    /**
     * unbind rewrites the element only when this is true and clears it first, so a second call
     * does nothing; readData also clears it.
     */
    public boolean pending;
    public boolean modified;
    /**
     * Written as decimal text by StringBuffer.append(long), so a value of 12 becomes the two
     * characters "12".
     */
    public long countValue;
    /**
     * Controls the count attribute; when false, writeCountAttribute leaves the element with no
     * attributes at all.
     */
    public boolean writeCount;

    /**
     * The cursor saved by sendEvent; unbind and resolveRef use this saved cursor rather than an
     * argument, and clone clears it.
     */
    public net.solbero.core.xml.XmlCursor context;
    private boolean ready = false;


    /**
     * Attributes Handler Constructor
     */
    public CountAttributeHandler(MS2009SheetMainTransform transform)
    {
        super();
        this.transform = transform;
    }


    /**
     * Leaves transform null, while moveNextChild dereferences transform when it accepts a child.
     */
    public CountAttributeHandler()
    {
        this(null);
    }


    @Override
    public final void readData(net.solbero.core.xml.XmlCursor context) throws IOException
    {
        // Reads nothing from the cursor; it only drops any pending rewrite.
        pending = false;
    }


    @Override
    public boolean isModified()
    {
        return modified;
    }


    @Override
    public final void unbind() throws IOException
    {
        if(!pending)
        { // Nothing to do
            return;
        }
        pending = false;
        net.solbero.core.xml.XmlCursor context = this.context;
        // Source and destination are the same ElementInfo, so the rewrite happens in place, and
        // protectBuffer is called on its buffer before writeCountAttribute appends to that same
        // buffer.
        net.solbero.core.xml.ElementInfo srcElement = context.levels[context.elementLevel].element;
        net.solbero.core.xml.ElementInfo destElement = context.levels[context.elementLevel].element;
        context.protectBuffer(srcElement.buf);
        writeCountAttribute(context, destElement, srcElement);
    }


    /**
     * Transcode attributes to a new target element
     */
    @Override
    public final void write(net.solbero.core.xml.TransformLookup lookup, net.solbero.core.xml.NamespaceResolver resolver,
            net.solbero.core.xml.XmlNamespace eieEventNamespace, String eiEventLocalName, net.solbero.core.xml.ElementInfo destElement)
            throws IOException
    {
        // The name is recorded at offset 0, and its length is taken as the buffer length just
        // after the append.
        destElement.reset();
        destElement.elementOffset = 0;
        destElement.buf.append(eiEventLocalName);
        destElement.elementLength = destElement.buf.length();
        destElement.elementNamespace = eieEventNamespace;
        // Namespaces are compared by reference, and only a non-default namespace gets a prefix,
        // appended after the name; for example, a 6-character name with prefix "x" gives
        // prefixOffset 6 and prefixLength 1.
        if(destElement.elementNamespace == destElement.defaultNamespace)
            destElement.prefixLength = 0;
        else
        {
            String prefix = destElement.mapNamespace(destElement.elementNamespace, resolver);
            destElement.prefixOffset = destElement.buf.length();
            destElement.buf.append(prefix);
            destElement.prefixLength = destElement.buf.length() - destElement.prefixOffset;
        }
        writeCountAttribute(lookup, resolver, destElement);
    }


    /**
     * Transcode attributes to another element
     */
    public final void writeCountAttribute(net.solbero.core.xml.TransformLookup lookup, net.solbero.core.xml.NamespaceResolver resolver,
            net.solbero.core.xml.ElementInfo destElement) throws IOException
    {
        destElement.modified = true;
        net.solbero.core.xml.ElementInfo.AttributeInfo attrInfo = null;
        // Resetting attributeCount discards whatever attributes the element held, so the result
        // carries either the count attribute or none; slot 0 is allocated only if it is still
        // empty and is reused otherwise.
        destElement.attributeCount = 0;
        if(writeCount)
        {
            if(destElement.attributes[destElement.attributeCount] == null)
            {
                destElement.attributes[destElement.attributeCount] = destElement.newAttribute();
            }
            attrInfo = destElement.attributes[destElement.attributeCount];
            destElement.attributeCount++;
            attrInfo.kind = 0;
            StringBuffer buf = destElement.buf;
            // The value text is appended before the name, and both are kept as offset/length pairs
            // in the shared buffer; with a 5-character buffer and countValue 12, the value sits at
            // offset 5 with length 2 and "count" at offset 7 with length 5.
            attrInfo.valueOffset = buf.length();
            buf.append(countValue);
            attrInfo.valueLength = buf.length() - attrInfo.valueOffset;
            attrInfo.nameOffset = buf.length();
            buf.append("count");
            attrInfo.nameLength = buf.length() - attrInfo.nameOffset;
            attrInfo.prefixLength = 0;
            attrInfo.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
        }
    }


    @Override
    public void setVariables(net.solbero.core.xml.XmlCursor context) throws IOException
    {
    }


    // Generate an element event
    @Override
    public final void sendEvent(net.solbero.core.xml.XmlCursor context) throws IOException
    {
        // Common Code
        this.context = context;
        net.solbero.core.xml.ParseState state = context.levels[context.elementLevel];
        net.solbero.core.xml.ElementInfo element = state.element;
        net.solbero.core.xml.ElementEventListener savedHandler = context.getEventHandler(net.solbero.core.xml.XmlNamespace.ms_2009_sheet_main);
        // On the redirected path the listener receives both the element and this handler, and
        // storing it in state.namespaceHandler keeps it on the parse state for this element.
        if(savedHandler != null)
        { // Redirected Events
            ((SheetMainHandler2)savedHandler).handle(state.elementId, element, this);
            state.namespaceHandler = savedHandler;
        }
        else
        { // Standard Events
            // The standard path raises only startElement; the count attribute travels in the
            // element's attribute list.
            context.eventHandler.startElement(element);
        }
    }


    // Generate an end element event
    @Override
    public final void sendEndEvent(net.solbero.core.xml.XmlCursor context) throws IOException
    {
        // Common Code
        net.solbero.core.xml.ParseState state = context.levels[context.elementLevel];
        // The listener is looked up the same way as in sendEvent, so start and end events go to
        // the same target while the registration is unchanged.
        net.solbero.core.xml.ElementEventListener savedHandler = context.getEventHandler(net.solbero.core.xml.XmlNamespace.ms_2009_sheet_main);
        if(savedHandler != null)
        { // Redirected Events
            ((SheetMainHandler2)savedHandler).endCountAttributeHandler(state.elementId, state.element);
        }
        else
        { // Standard Events
            context.eventHandler.endElement(state.element);
        }
    }


    /**
     * Needs sendEvent to have run first, because it uses the saved context; caseIndex and
     * callerState are ignored, and the result is always false.
     */
    @Override
    public boolean resolveRef(net.solbero.core.xml.XmlCursor context, int caseIndex, net.solbero.core.xml.StreamState callerState) throws IOException
    {
        // Reactivates the cursor saved by sendEvent
        this.context.makeActive();
        return false;
    }


    @Override
    public final int moveNextChild(net.solbero.core.xml.XmlCursor context) throws IOException
    {
        // The loop repeats until some state sets a non-negative return code; states that only
        // change elementState, or that replace element through invalidElement, go round again.
        int returnCode = -1;
        net.solbero.core.xml.ParseState state = context.levels[context.elementLevel];
        net.solbero.core.xml.ElementInfo element;
        // Returns 0 without reading when the element one level below the current level is marked
        // empty, or when readElementWithMC yields null.
        if(context.levels[context.elementLevel-1].element.elementEmpty)
        {
            return 0; // No <> </> inside this element
        }
        element = context.readElementWithMC(transform, false, 12363,12364,12365);
        if(element == null)
        {
            return 0;
        }
        state.inPreorder = false; // Cancel preorder
        while(returnCode < 0)
        { // Start state machine
            switch(state.elementState)
            {
                // In state 0 only NOELEMENT ends the call with 0; any other element goes through
                // invalidElement and the loop checks again.
                case 0: // Expect the end of the element
                    if(element != net.solbero.core.xml.ElementInfo.NOELEMENT)
                    {
                        element = context.invalidElement(element, 12363,12364,12365);
                        break;
                    }
                    returnCode = 0;
                    break;
                case 1:
                    // State 1 first records recovery state 2 and index 0, then shares the set-up
                    // of states 2 and 3.
                    state.recoveryState = 2;
                    state.recoveryIndex = 0;
                    // No break!
                case 2:
                case 3:
                    // Save the preceding count
                    state.saveCount2 = state.elementIndex;
                    // The caller's index is parked in saveCount2 and restored when the child loop
                    // ends, so counting of children starts from 0.
                    state.elementIndex = 0;
                    // Goto ChildLoop handler
                    state.elementState = 5;
                    break;
                case 4: // Post-order.
                    // State 4 is reached after a child was handed out, so elementIndex counts the
                    // children already returned.
                    state.elementIndex++;
                    // No break!
                case 5: // Child Loop Handler
                    // At index 0, a NOELEMENT means there is no child at all, which is logged and
                    // flagged as invalid XML, and any element not of kind 2241 is invalid. A
                    // kind-2241 child is accepted at any index. From index 1 on, any other element
                    // ends the loop with the saved index restored.
                    if(state.elementIndex < 1 || element.elementKind == 2241){
                        if(element == net.solbero.core.xml.ElementInfo.NOELEMENT)
                        {
                            if(context.hasLogger())
                            {
                                context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
                            }
                            if(context.hasScrubContext())
                            {
                                context.getScrubContext().hasInvalidXML = true;
                            }
                            state.elementState = 0;
                            break;
                        }
                        else
                            if(element.elementKind != 2241)
                            {
                                element = context.invalidElement(element, 12363,12364,12365);
                                break;
                            }
                    }
                    else
                        if(state.elementIndex >= 1)
                        {
                            state.elementIndex = state.saveCount2;
                            state.elementState = 0;
                            break;
                        }
                    // An accepted child must also be qualified; otherwise invalidElement replaces
                    // it and the loop repeats.
                    if(!element.qualified)
                    {
                        element = context.invalidElement(element, 12363,12364,12365);
                        break;
                    }
                    // Process element match
                    state.elementState = 4;
                    // elementState is set to 4 before setupElement, so the next call counts this
                    // child before it looks at another one.
                    returnCode = context.setupElement(2241, transform.conditionalFormatType);
                    break;
                default:
                    // An unknown state is reset to 0, so the next pass only waits for the end of
                    // the element.
                    context.levels[context.elementLevel].elementState = 0;
            } // switch
        } // while
        return returnCode;
    }


    @Override
    public final Object clone()
    {
        try
        {
            // super.clone copies every field shallowly; clearing context keeps the copy from
            // acting on the original's saved cursor.
            CountAttributeHandler handlerClone = (CountAttributeHandler)super.clone();
            handlerClone.context = null;
            return handlerClone;
        }
        catch(CloneNotSupportedException e)
        {
            // Unreachable, because the class implements Cloneable.
            throw new Error("Can't happen???");
        }
    }
}
