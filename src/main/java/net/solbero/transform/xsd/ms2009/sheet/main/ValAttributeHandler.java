/*
 * Emits events for an element that carries exactly one attribute, "val". sendEvent saves the
 * cursor and either redirects the element to the SheetMainHandler2 registered for
 * ms_2009_sheet_main or raises startElement, and sendEndEvent makes the same choice for the end.
 * write rebuilds the name and prefix and then calls writeValAttribute, which unbind also reaches
 * while pending is set. moveNextChild raises no child events and at most skips to the element's
 * end.
 */
package net.solbero.transform.xsd.ms2009.sheet.main;

import java.io.IOException;

public final class ValAttributeHandler implements Cloneable, net.solbero.core.xml.CursorState
{
    final MS2009SheetMainTransform transform;

    /**
     * unbind rewrites the element only when this is true and clears it first, so repeated calls do
     * nothing.
     */
    public boolean pending;
    public boolean modified;
    /**
     * Text of the val attribute; null produces an attribute with an empty value rather than no
     * attribute.
     */
    public String valValue;

    public net.solbero.core.xml.XmlCursor context;
    private boolean ready = false;


    /**
     * Attributes Handler Constructor
     */
    public ValAttributeHandler(MS2009SheetMainTransform transform)
    {
        super();
        this.transform = transform;
    }


    /**
     * Leaves transform null; no method of this class reads it.
     */
    public ValAttributeHandler()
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
        net.solbero.core.xml.ElementInfo srcElement = context.levels[context.elementLevel].element;
        // Source and destination are the same ElementInfo, so the rewrite is in place, and
        // protectBuffer is called on its buffer before writeValAttribute appends to it.
        net.solbero.core.xml.ElementInfo destElement = context.levels[context.elementLevel].element;
        context.protectBuffer(srcElement.buf);
        writeValAttribute(context, destElement, srcElement);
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
        // Namespaces are compared by reference, and only a non-default namespace gets its mapped
        // prefix appended after the name.
        if(destElement.elementNamespace == destElement.defaultNamespace)
            destElement.prefixLength = 0;
        else
        {
            String prefix = destElement.mapNamespace(destElement.elementNamespace, resolver);
            destElement.prefixOffset = destElement.buf.length();
            destElement.buf.append(prefix);
            destElement.prefixLength = destElement.buf.length() - destElement.prefixOffset;
        }
        writeValAttribute(lookup, resolver, destElement);
    }


    /**
     * Transcode attributes to another element
     */
    public final void writeValAttribute(net.solbero.core.xml.TransformLookup lookup, net.solbero.core.xml.NamespaceResolver resolver,
            net.solbero.core.xml.ElementInfo destElement) throws IOException
    {
        destElement.modified = true;
        net.solbero.core.xml.ElementInfo.AttributeInfo attrInfo = null;
        // There is no condition: every call leaves exactly one attribute, val, in slot 0, and any
        // earlier attributes are discarded; the slot is allocated only while it is still empty.
        destElement.attributeCount = 0;
        if(destElement.attributes[destElement.attributeCount] == null)
        {
            destElement.attributes[destElement.attributeCount] = destElement.newAttribute();
        }
        attrInfo = destElement.attributes[destElement.attributeCount];
        destElement.attributeCount++;
        attrInfo.kind = 0;
        StringBuffer buf = destElement.buf;
        // Worked case: with an 8-character buffer and valValue "10", the value is at offset 8 with
        // length 2 and "val" at offset 10 with length 3; a null value gives length 0 at offset 8
        // and the name at offset 8.
        attrInfo.valueOffset = buf.length();
        if(valValue != null) buf.append(valValue);
        attrInfo.valueLength = buf.length() - attrInfo.valueOffset;
        attrInfo.nameOffset = buf.length();
        buf.append("val");
        attrInfo.nameLength = buf.length() - attrInfo.nameOffset;
        attrInfo.prefixLength = 0;
        attrInfo.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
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
        // The redirected path passes the element and this handler to the listener and records it
        // in state.namespaceHandler; the standard path raises only startElement.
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
            ((SheetMainHandler2)savedHandler).endValAttributeHandler(state.elementId, state.element);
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
        // 2 or shallower; otherwise it skips to the element's end, so no child is reported.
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
            ValAttributeHandler handlerClone = (ValAttributeHandler)super.clone();
            handlerClone.context = null;
            return handlerClone;
        }
        catch(CloneNotSupportedException e)
        {
            throw new Error("Can't happen???");
        }
    }
}
