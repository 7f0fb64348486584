/*
 * Emits events for an element with two optional string attributes, "u" and "d", each written only
 * when its flag is set. sendEvent saves the cursor and either redirects the element to the
 * SheetMainHandler2 registered for ms_2009_sheet_main or raises startElement, and sendEndEvent
 * makes the same choice for the end. write rebuilds the name and prefix and then calls
 * writeAttributes, which unbind also reaches while pending is set. moveNextChild raises no child
 * events and at most skips to the element's end.
 */
package net.solbero.transform.xsd.ms2009.sheet.main;

import java.io.IOException;

public final class FlagAttributesHandler implements Cloneable, net.solbero.core.xml.CursorState
{
    final MS2009SheetMainTransform transform;

    public boolean pending;
    /**
     * Returned by isModified; no method of this class sets it.
     */
    public boolean modified;
    public String uValue;
    /**
     * When false, u is left out even if uValue is set; when true with a null uValue, u is still
     * written, with an empty value.
     */
    public boolean writeU;
    public String dValue;
    /**
     * Controls the d attribute in the same way that writeU controls u.
     */
    public boolean writeD;

    public net.solbero.core.xml.XmlCursor context;
    private boolean ready = false;


    /**
     * Attributes Handler Constructor
     */
    public FlagAttributesHandler(MS2009SheetMainTransform transform)
    {
        super();
        this.transform = transform;
    }


    /**
     * Leaves transform null; no method of this class reads it.
     */
    public FlagAttributesHandler()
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
        // Source and destination are the same ElementInfo, so the rewrite is in place, and
        // protectBuffer is called on its buffer before writeAttributes appends to it.
        net.solbero.core.xml.ElementInfo srcElement = context.levels[context.elementLevel].element;
        net.solbero.core.xml.ElementInfo destElement = context.levels[context.elementLevel].element;
        context.protectBuffer(srcElement.buf);
        writeAttributes(context, destElement, srcElement);
    }


    /**
     * Transcode attributes to a new target element
     */
    @Override
    public final void write(net.solbero.core.xml.TransformLookup lookup, net.solbero.core.xml.NamespaceResolver resolver,
            net.solbero.core.xml.XmlNamespace eieEventNamespace, String eiEventLocalName, net.solbero.core.xml.ElementInfo destElement)
            throws IOException
    {
        destElement.reset();
        destElement.elementOffset = 0;
        destElement.buf.append(eiEventLocalName);
        destElement.elementLength = destElement.buf.length();
        destElement.elementNamespace = eieEventNamespace;
        // Namespaces are compared by reference, and only a non-default one gets its mapped prefix
        // appended after the name.
        if(destElement.elementNamespace == destElement.defaultNamespace)
            destElement.prefixLength = 0;
        else
        {
            String prefix = destElement.mapNamespace(destElement.elementNamespace, resolver);
            destElement.prefixOffset = destElement.buf.length();
            destElement.buf.append(prefix);
            destElement.prefixLength = destElement.buf.length() - destElement.prefixOffset;
        }
        writeAttributes(lookup, resolver, destElement);
    }


    /**
     * Transcode attributes to another element
     */
    public final void writeAttributes(net.solbero.core.xml.TransformLookup lookup, net.solbero.core.xml.NamespaceResolver resolver,
            net.solbero.core.xml.ElementInfo destElement) throws IOException
    {
        destElement.modified = true;
        net.solbero.core.xml.ElementInfo.AttributeInfo attrInfo = null;
        // Attributes are rebuilt from slot 0 in the order u then d, so with only writeD set, d
        // lands in slot 0 and attributeCount ends at 1.
        destElement.attributeCount = 0;
        if(writeU)
        {
            // A slot is allocated only when it is still empty; later calls reuse the same
            // AttributeInfo.
            if(destElement.attributes[destElement.attributeCount] == null)
            {
                destElement.attributes[destElement.attributeCount] = destElement.newAttribute();
            }
            attrInfo = destElement.attributes[destElement.attributeCount];
            destElement.attributeCount++;
            attrInfo.kind = 0;
            StringBuffer buf = destElement.buf;
            // Worked case: with a 4-character buffer and uValue "1", the value is at offset 4 with
            // length 1 and "u" at offset 5 with length 1; if dValue is then null, its value sits
            // at offset 6 with length 0 and "d" at offset 6 with length 1.
            attrInfo.valueOffset = buf.length();
            if(uValue != null) buf.append(uValue);
            attrInfo.valueLength = buf.length() - attrInfo.valueOffset;
            attrInfo.nameOffset = buf.length();
            buf.append("u");
            attrInfo.nameLength = buf.length() - attrInfo.nameOffset;
            attrInfo.prefixLength = 0;
            attrInfo.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
        }
        if(writeD)
        {
            if(destElement.attributes[destElement.attributeCount] == null)
            {
                destElement.attributes[destElement.attributeCount] = destElement.newAttribute();
            }
            attrInfo = destElement.attributes[destElement.attributeCount];
            destElement.attributeCount++;
            attrInfo.kind = 0;
            StringBuffer buf = destElement.buf;
            attrInfo.valueOffset = buf.length();
            if(dValue != null) buf.append(dValue);
            attrInfo.valueLength = buf.length() - attrInfo.valueOffset;
            attrInfo.nameOffset = buf.length();
            buf.append("d");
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
        // On the redirected path the listener gets the element and this handler, and
        // state.namespaceHandler records it for this element.
        if(savedHandler != null)
        { // Redirected Events
            ((SheetMainHandler2)savedHandler).handle(state.elementId, element, this);
            state.namespaceHandler = savedHandler;
        }
        else
        { // Standard Events
            context.eventHandler.startElement(element);
        }
    }


    // Generate an end element event
    @Override
    public final void sendEndEvent(net.solbero.core.xml.XmlCursor context) throws IOException
    {
        // Common Code
        net.solbero.core.xml.ParseState state = context.levels[context.elementLevel];
        net.solbero.core.xml.ElementEventListener savedHandler = context.getEventHandler(net.solbero.core.xml.XmlNamespace.ms_2009_sheet_main);
        // The listener is chosen the same way as in sendEvent, so the end event reaches the same
        // target.
        if(savedHandler != null)
        { // Redirected Events
            ((SheetMainHandler2)savedHandler).endFlagAttributesHandler(state.elementId, state.element);
        }
        else
        { // Standard Events
            context.eventHandler.endElement(state.element);
        }
    }


    /**
     * Needs sendEvent to have run first, because it uses the saved context; the arguments are
     * ignored, and the result is always false.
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
        // Returns 0 without reading when the level below is marked empty or the cursor is at level
        // 2 or shallower; otherwise it skips to the element's end, so no child is ever reported.
        if(context.levels[context.elementLevel-1].element.elementEmpty ||
                context.elementLevel <= 2)
        {
            return 0; // No <> </> inside this element
        }
        context.readElementEnd(false);
        return 0;
    }


    @Override
    public final Object clone()
    {
        try
        {
            // super.clone copies every field shallowly; clearing context stops the copy from using
            // the original's saved cursor.
            FlagAttributesHandler handlerClone = (FlagAttributesHandler)super.clone();
            handlerClone.context = null;
            return handlerClone;
        }
        catch(CloneNotSupportedException e)
        {
            throw new Error("Can't happen???");
        }
    }
}
