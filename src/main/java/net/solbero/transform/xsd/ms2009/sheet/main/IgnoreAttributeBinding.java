/*
 * Holds one sheet-main element whose only attribute is an optional boolean "ignore", and writes
 * that element and attribute back into an ElementInfo. On reading, sendEvent stores the cursor in
 * context and routes the start to the namespace's SheetMainHandler2, with this binding as
 * argument, or to the cursor's generic event handler if none is registered; sendEndEvent routes
 * the end the same way. On writing, write places the element name and any prefix in the element's
 * single StringBuffer, then writeAttributes appends the attribute and records each part by offset
 * and length. unbind and resolveRef rely on the context that sendEvent stored.
 */
package net.solbero.transform.xsd.ms2009.sheet.main;

import java.io.IOException;

public final
class IgnoreAttributeBinding

    implements Cloneable,
               net.solbero.core.xml.CursorState
{
    //Attributes
    public boolean modified;
	/**
	 * Asks for the attributes to be rewritten on unbind; readData and unbind both clear it, so one
	 * setting gives at most one rewrite.
	 */
	public boolean pending;
    public boolean ignoreValue;
    /**
     * Gates ignoreValue: when false, writeAttributes leaves the element with zero attributes.
     */
    public boolean hasIgnore;

    private
    boolean
    initialized = false;
    
    //Type of this binding
    final
    MS2009SheetMainTransform
    transform;

    public
    IgnoreAttributeBinding(MS2009SheetMainTransform this_transform)
    {
        super();
        transform = this_transform;
    }

    public
    IgnoreAttributeBinding()
    {
        super();
        transform = null;
    }

    @Override
    public final
    void
    readData(net.solbero.core.xml.XmlCursor context)
        throws IOException
    {
		// Parses nothing; it only clears pending, so an unbind after a read does nothing unless
		// pending is set again.
		pending = false;
        return;
    }

    @Override
    public
    void
    setVariables(net.solbero.core.xml.XmlCursor context)
        throws IOException
    {
    }

    @Override
    public boolean isModified()
    {
        return modified;
    }
    
    @Override
    public final
    void
    unbind()
        throws IOException
    {
		if (!pending)
			return;
		pending = false;
        net.solbero.core.xml.XmlCursor context;
        net.solbero.core.xml.ElementInfo thisElement;
        net.solbero.core.xml.ElementInfo parentElement = null;
        // Takes the cursor saved by sendEvent, so unbind must come after sendEvent; on a new
        // instance or a clone context is null and this throws NullPointerException.
        context = this.context;
        thisElement = context.levels[context.elementLevel].element;
        parentElement = context.levels[context.elementLevel].element;
        context.protectBuffer(thisElement.buf);
        writeAttributes(context, parentElement, thisElement);
        return;
    }

    @Override
    public final
    void
    write(net.solbero.core.xml.TransformLookup parentRef,
          net.solbero.core.xml.NamespaceResolver parentInfo,
          net.solbero.core.xml.XmlNamespace name,
          String value,
          net.solbero.core.xml.ElementInfo thisElement)
        throws IOException
    {
        thisElement.reset();
        // The name is recorded as offset 0 and the buffer's whole length, so this layout assumes
        // buf is empty before value is appended.
        thisElement.elementOffset = 0;
        {
            StringBuffer buf = thisElement.buf;
            buf.append(value);
            thisElement.elementLength = buf.length();
        }
        thisElement.elementNamespace = name;
        // Namespaces are compared by reference. The default namespace gets no prefix; any other is
        // mapped through mapNamespace and appended after the name, e.g. name "x" then prefix "p"
        // gives prefixOffset 1 and prefixLength 1.
        if (thisElement.elementNamespace == thisElement.defaultNamespace)
            thisElement.prefixLength = 0;
        else
        {
            String prefix = thisElement.mapNamespace(thisElement.elementNamespace, parentInfo);
            StringBuffer buf = thisElement.buf;
            thisElement.prefixOffset = buf.length();
            buf.append(prefix);
            thisElement.prefixLength = buf.length() - thisElement.prefixOffset;
        }
        writeAttributes(parentRef, parentInfo, thisElement);
        return;
    }

    public final
    void
    writeAttributes(net.solbero.core.xml.TransformLookup parentRef,
                    net.solbero.core.xml.NamespaceResolver parentInfo,
                    net.solbero.core.xml.ElementInfo thisElement)
        throws IOException
    {
        thisElement.modified = true;
        net.solbero.core.xml.ElementInfo.AttributeInfo attribute = null;
        // The attribute list is rebuilt from zero on every call; AttributeInfo slots are reused,
        // and newAttribute is called only for a null slot.
        thisElement.attributeCount = 0;
        if (hasIgnore)
        {
            if (thisElement.attributes[thisElement.attributeCount] == null)
                thisElement.attributes[thisElement.attributeCount] = thisElement.newAttribute();
            attribute = thisElement.attributes[thisElement.attributeCount];
            ++thisElement.attributeCount;
            attribute.kind = 0; //value computation type
            {
                StringBuffer buf = thisElement.buf;
                attribute.valueOffset = buf.length();
                // StringBuffer.append(boolean) writes "true" or "false", so valueLength is 4 or 5.
                buf.append(ignoreValue);
                attribute.valueLength = buf.length() - attribute.valueOffset;
            }
            {
                // The value goes into the buffer before the name. With 10 characters already in
                // the buffer and "false" as the value, valueOffset is 10 and valueLength is 5,
                // then nameOffset is 15 and nameLength is 6.
                StringBuffer buf = thisElement.buf;
                attribute.nameOffset = buf.length();
                buf.append("ignore");
                attribute.nameLength = buf.length() - attribute.nameOffset;
            }
            attribute.prefixLength = 0; //no namespace prefix
            attribute.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
        }
        return;
    }

    @Override
    public final
    Object
    clone()
    {
        try
        {
            IgnoreAttributeBinding newBinding = (IgnoreAttributeBinding)super.clone();
            // The clone keeps the flags and the transform reference but drops the cursor, so it
            // needs its own sendEvent before unbind or resolveRef.
            newBinding.context = null;
            return newBinding;
        }
        catch (CloneNotSupportedException e)
        {
            throw new Error("Can't happen???");
        }
    }

	public net.solbero.core.xml.XmlCursor context;
    @Override
    public final void sendEvent(net.solbero.core.xml.XmlCursor context_r)
        throws IOException
    {
        this.context = context_r;
        net.solbero.core.xml.ParseState parseState = context_r.levels[context_r.elementLevel];
        net.solbero.core.xml.ElementEventListener handler_r = context_r.getEventHandler(net.solbero.core.xml.XmlNamespace.ms_2009_sheet_main);
        if (handler_r != null)
        {
            ((SheetMainHandler2)handler_r).handle(parseState.elementId, parseState.element, this);
            // Records which handler took the start, on the parse state for this level.
            parseState.namespaceHandler = handler_r;
        }
        else
            context_r.eventHandler.startElement(parseState.element);
    }

    @Override
    public final void sendEndEvent(net.solbero.core.xml.XmlCursor context_r)
        throws IOException
    {
        net.solbero.core.xml.ParseState parseState = context_r.levels[context_r.elementLevel];
        net.solbero.core.xml.ElementEventListener handler_r = context_r.getEventHandler(net.solbero.core.xml.XmlNamespace.ms_2009_sheet_main);
        if (handler_r != null)
            ((SheetMainHandler2)handler_r).endIgnoreAttributeBinding(parseState.elementId, parseState.element);
        else
            context_r.eventHandler.endElement(parseState.element);
    }

    @Override
    public boolean resolveRef(net.solbero.core.xml.XmlCursor context, int saveCount, net.solbero.core.xml.StreamState streamState)
        throws IOException
    {
        // Both arguments are ignored: the parameter is overwritten with the saved cursor, which is
        // made active again, and false is always returned, so no retry is asked for.
        context = this.context;
        boolean retryLater = false;
        this.context = context;
        this.context.makeActive();
        return retryLater;
    }
    
    @Override
    public final
    int
    moveNextChild(net.solbero.core.xml.XmlCursor context)
        throws IOException
    {
        // Takes no children. It reads the element end only when the element one level up is not
        // empty and the depth is above 2, and it always reports 0 events.
        if (!context.levels[context.elementLevel - 1].element.elementEmpty)
            if (context.elementLevel > 2)
                context.readElementEnd(false);
        return 0;
    }
}
