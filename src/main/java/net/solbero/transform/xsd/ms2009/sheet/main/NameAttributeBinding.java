/*
 * Holds one sheet-main element whose written attribute is "n", with its text in value, and reads
 * that element's child content. sendEvent and sendEndEvent route start and end to the namespace's
 * SheetMainHandler2 when one is registered, and otherwise to the cursor's generic handler.
 * moveNextChild runs a state machine that accepts a run of qualified children of kind 2345, each
 * set up with olapSlicerCacheItemParentType. write and writeAttributes lay out the name, prefix
 * and attribute in the element's single StringBuffer by offset and length. unbind, resolveRef and
 * clone depend on the cursor that sendEvent stores in context.
 */
package net.solbero.transform.xsd.ms2009.sheet.main;

import java.io.IOException;

public final
class NameAttributeBinding

    implements Cloneable,
               net.solbero.core.xml.CursorState
{
    //Attributes
    public boolean modified;
	/**
	 * Set when the attributes must be rewritten on unbind; cleared by readData and by unbind, so
	 * each setting triggers at most one rewrite.
	 */
	public boolean pending;
    public String value;

    private
    boolean
    initialized = false;
    
    //Type of this binding
    final
    MS2009SheetMainTransform
    transform;

    public
    NameAttributeBinding(MS2009SheetMainTransform this_transform)
    {
        super();
        transform = this_transform;
    }

    public
    NameAttributeBinding()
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
		// Only clears pending; attribute text is not parsed here.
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
        // Uses the cursor saved by sendEvent; before any sendEvent, or on a clone, context is null
        // and this throws NullPointerException.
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
        // The name starts at offset 0 and its length is the whole buffer, so the buffer is assumed
        // to be empty before value is appended.
        thisElement.elementOffset = 0;
        {
            StringBuffer buf = thisElement.buf;
            buf.append(value);
            thisElement.elementLength = buf.length();
        }
        thisElement.elementNamespace = name;
        // A reference comparison: only the default namespace gets prefixLength 0. Any other
        // namespace gets its prefix from mapNamespace, appended after the name.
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
        // The attribute count restarts at 0 on each call, so "n" is always the first and only
        // attribute. An existing AttributeInfo in slot 0 is reused.
        thisElement.attributeCount = 0;
        if (thisElement.attributes[thisElement.attributeCount] == null)
            thisElement.attributes[thisElement.attributeCount] = thisElement.newAttribute();
        attribute = thisElement.attributes[thisElement.attributeCount];
        ++thisElement.attributeCount;
        attribute.kind = 0; //value computation type
        {
            StringBuffer buf = thisElement.buf;
            attribute.valueOffset = buf.length();
			// A null value gives an empty attribute: valueOffset equals the buffer length and
			// valueLength is 0, and "n" still follows.
			if (value != null)
				buf.append(value);
            attribute.valueLength = buf.length() - attribute.valueOffset;
        }
        {
            StringBuffer buf = thisElement.buf;
            // With 8 characters in the buffer and value "ab", the value takes offsets 8 to 9 and
            // the one-letter name takes offset 10 with nameLength 1.
            attribute.nameOffset = buf.length();
            buf.append("n");
            attribute.nameLength = buf.length() - attribute.nameOffset;
        }
        attribute.prefixLength = 0; //no namespace prefix
        attribute.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
        return;
    }

    @Override
    public final
    Object
    clone()
    {
        try
        {
            NameAttributeBinding newBinding = (NameAttributeBinding)super.clone();
            // The copy shares value and the flags but not the cursor, so it must see sendEvent
            // before unbind or resolveRef.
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
            ((SheetMainHandler2)handler_r).endNameAttributeBinding(parseState.elementId, parseState.element);
        else
            context_r.eventHandler.endElement(parseState.element);
    }

    @Override
    public boolean resolveRef(net.solbero.core.xml.XmlCursor context, int saveCount, net.solbero.core.xml.StreamState streamState)
        throws IOException
    {
        // Ignores both arguments. It reactivates the cursor that sendEvent saved and always
        // returns false, so no retry is requested.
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
        // -1 keeps the loop going; the loop ends only when a state sets a count of 0 or more.
        int eventCount = -1;
        net.solbero.core.xml.ParseState parseState = context.levels[context.elementLevel];
        // If the element one level up is empty there are no children to read, and 0 events are
        // reported without changing any state.
        if (context.levels[context.elementLevel - 1].element.elementEmpty)
            return 0;
        net.solbero.core.xml.ElementInfo tokenReaderVar = context.readElementWithMC(transform, false, 12363, 12364, 12365);
        // A null token ends the call with 0 events before the state is touched.
        if (tokenReaderVar == null)
            return 0;
        parseState.inPreorder = false;
        
        while (eventCount < 0)
        {
            // elementState persists on the ParseState between calls, so each call resumes where
            // the last one stopped.
            switch (parseState.elementState)
            {
                default:
                    // An unknown state is reset to 0 and the same token is checked again on the
                    // next pass.
                    context.levels[context.elementLevel].elementState = 0;
                    break;
                case 0:
                    // State 0 accepts only the end of content. Any other token goes to
                    // invalidElement, which gives the next token to check, and the loop continues
                    // in state 0.
                    if (tokenReaderVar != net.solbero.core.xml.ElementInfo.NOELEMENT)
                        tokenReaderVar = context.invalidElement(tokenReaderVar, 12363, 12364, 12365);
                    else
                        eventCount = 0;
                    break; //end of state 0
                case 1:
                    // State 1 sets the recovery fields and then falls through, with no break, into
                    // the setup for states 2 and 3.
                    parseState.recoveryState = 2;
                    parseState.recoveryIndex = 0;
                case 2:
                case 3:
                    //Fall through if this state had a 'children' state
                    parseState.saveCount2 = parseState.elementIndex;
                    parseState.elementIndex = 0;
                    parseState.elementState = 5;
                case 5:
                    // A token of any other kind ends the run: the index is restored and state 0
                    // decides whether the token is the end or an invalid element.
                    if (tokenReaderVar.elementKind != 2345)
                    {
                        parseState.elementIndex = parseState.saveCount2;
                        parseState.elementState = 0;
                        break;
                    }
                    if (tokenReaderVar == net.solbero.core.xml.ElementInfo.NOELEMENT)
                    {
                        if (context.hasLogger())
                            context.getLogger().logWarning("The element '" + context.getFullPath()+ "' ended invalidly");
                        if (context.hasScrubContext())
                            context.getScrubContext().hasInvalidXML = true;
                        parseState.elementState = 0;
                        break;
                    }
                    if (tokenReaderVar.elementKind != 2345)
                        tokenReaderVar = context.invalidElement(tokenReaderVar, 12363, 12364, 12365);
                    else
                    {
                        // An unqualified child of the right kind is handed to invalidElement in
                        // the same way as a wrong kind.
                        if (!tokenReaderVar.qualified)
                            tokenReaderVar = context.invalidElement(tokenReaderVar, 12363, 12364, 12365);
                        else
                        {
                            parseState.elementState = 4;
                            // State 4 is recorded before setupElement, so the next call continues
                            // the run. The count setupElement returns ends the loop if it is 0 or
                            // more.
                            eventCount = context.setupElement(2345, transform.olapSlicerCacheItemParentType);
                        }
                    }
                    break; //end of state 5
                case 4:
                    // Each return to state 4 counts one more child of kind 2345 before the token
                    // is checked, so after three such children elementIndex has reached 2 on the
                    // third pass.
                    parseState.elementIndex++;
                    if (tokenReaderVar.elementKind != 2345)
                    {
                        parseState.elementIndex = parseState.saveCount2;
                        parseState.elementState = 0;
                        break;
                    }
                    if (tokenReaderVar == net.solbero.core.xml.ElementInfo.NOELEMENT)
                    {
                        if (context.hasLogger())
                            context.getLogger().logWarning("The element '" + context.getFullPath()+ "' ended invalidly");
                        if (context.hasScrubContext())
                            context.getScrubContext().hasInvalidXML = true;
                        parseState.elementState = 0;
                        break;
                    }
                    if (tokenReaderVar.elementKind != 2345)
                        tokenReaderVar = context.invalidElement(tokenReaderVar, 12363, 12364, 12365);
                    else
                    {
                        if (!tokenReaderVar.qualified)
                            tokenReaderVar = context.invalidElement(tokenReaderVar, 12363, 12364, 12365);
                        else
                        {
                            parseState.elementState = 4;
                            eventCount = context.setupElement(2345, transform.olapSlicerCacheItemParentType);
                        }
                    }
                    break; //end of state 4
            }
        }
        return eventCount;
    }
}
