/*
 * Handles a drawing-main element with no attributes or text whose children must all have element
 * kind 2955 and be qualified. unbind (while pending) and write both end in initElement, which
 * marks the element modified and clears its attributes; write first rebuilds the name and prefix.
 * moveNextChild drives the same ParseState machine as DpOperatorHandler: states 1 to 3 save
 * elementIndex and move to state 5, each matching child is set up with transform.elementTypeId,
 * and the first child of another kind sends control back to state 0. clone gives a copy detached
 * from the cursor.
 */
package net.solbero.transform.xsd.openxml.drawing.main;

public final class RangeDictionaryHandler
    implements Cloneable, net.solbero.core.xml.CursorState
{

    private boolean active = false;

    public net.solbero.core.xml.XmlCursor reader;

    public boolean pending;

    public boolean modified;

    final DrawingMainTransform transform;

    public RangeDictionaryHandler(DrawingMainTransform lookup)
    {
        transform = lookup;
    } 

    public RangeDictionaryHandler()
    {
        transform = null;
    } 

    @Override
    public final void readData(net.solbero.core.xml.XmlCursor reader)
        throws java.io.IOException
    {
        // Nothing is read into this handler; the call only drops a pending rewrite.
        pending = false;
    } 

    @Override
    public boolean isModified()
    {
        return modified;
    } 

    @Override
    public final void unbind()
        throws java.io.IOException
    {
        if (!pending)
        {
            return;
        } 
        // Cleared before rewriting, so a repeated unbind does nothing until pending is set again.
        pending = false;
        net.solbero.core.xml.XmlCursor reader = this.reader;
        net.solbero.core.xml.ElementInfo element = reader.levels[reader.elementLevel].element;
        net.solbero.core.xml.ElementInfo oldElement = reader.levels[reader.elementLevel].element;
        reader.protectBuffer(element.buf);
        initElement(reader, oldElement, element);
    } 

    @Override
    public final void write(net.solbero.core.xml.TransformLookup lookup, net.solbero.core.xml.NamespaceResolver bindingResolver, net.solbero.core.xml.XmlNamespace bindingNamespace, String bindingName, net.solbero.core.xml.ElementInfo element)
        throws java.io.IOException
    {
        element.reset();
        element.elementOffset = 0;
        element.buf.append(bindingName);
        element.elementLength = element.buf.length();
        element.elementNamespace = bindingNamespace;
        // Identity comparison: the prefix is omitted only when the binding namespace is the same
        // object as the default namespace.
        if (element.elementNamespace == element.defaultNamespace)
        {
        element.prefixLength = 0;
        } else
        {
            String s = element.mapNamespace(element.elementNamespace, bindingResolver);
            element.prefixOffset = element.buf.length();
            element.buf.append(s);
            element.prefixLength = element.buf.length() - element.prefixOffset;
        } 
        initElement(lookup, bindingResolver, element);
    } 

    public final void initElement(net.solbero.core.xml.TransformLookup lookup, net.solbero.core.xml.NamespaceResolver bindingResolver, net.solbero.core.xml.ElementInfo element)
        throws java.io.IOException
    {
        element.modified = true;
        Object obj = null;
        // Setting attributeCount to 0 leaves the element with no attributes, and nothing is
        // appended to the buffer.
        element.attributeCount = 0;
    } 

    @Override
    public final Object clone()
    {
        try
        {
            // super.clone copies every field shallowly; clearing reader keeps the copy off this
            // handler's cursor until its own sendEvent supplies one.
            RangeDictionaryHandler cursor = (RangeDictionaryHandler)super.clone();
            cursor.reader = null;
            return cursor;
        }
        catch (CloneNotSupportedException e)
        {
            throw new Error("Can't happen???");
        } 
    } 

    @Override
    public void setVariables(net.solbero.core.xml.XmlCursor reader)
        throws java.io.IOException
    {
    } 

    @Override
    public final void sendEvent(net.solbero.core.xml.XmlCursor reader)
        throws java.io.IOException
    {
        // Keeps the cursor for unbind and resolveRef, which both use the stored one.
        this.reader = reader;
        net.solbero.core.xml.ParseState parseState = reader.levels[reader.elementLevel];
        net.solbero.core.xml.ElementEventListener eventHandler = reader.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_drawing_main);
        if (eventHandler != null)
        {
                        ((DrawingMainHandler)eventHandler).handle(parseState.elementId, parseState.element, this);
                        // Remembers, on this parse level, the listener that handled the element.
                        parseState.namespaceHandler = eventHandler;
        } else
        {
            reader.eventHandler.startElement(parseState.element);
        } 
    } 

    @Override
    public final void sendEndEvent(net.solbero.core.xml.XmlCursor reader)
        throws java.io.IOException
    {
        net.solbero.core.xml.ParseState parseState = reader.levels[reader.elementLevel];
        net.solbero.core.xml.ElementEventListener eventHandler = reader.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_drawing_main);
        if (eventHandler != null)
        {
                        ((DrawingMainHandler)eventHandler).enterRangeDictionaryHandler(parseState.elementId, parseState.element);
        } else
        {
            reader.eventHandler.endElement(parseState.element);
        } 
    } 

    @Override
    public boolean resolveRef(net.solbero.core.xml.XmlCursor reader, int codeRef, net.solbero.core.xml.StreamState streamState)
        throws java.io.IOException
    {
        // The arguments are ignored: the cursor saved by sendEvent is re-activated and false is
        // reported, so sendEvent must have run first.
        net.solbero.core.xml.XmlCursor current = this.reader;
        boolean resolved = false;
        this.reader = current;
        this.reader.makeActive();
        return resolved;
    } 

    @Override
    public final int moveNextChild(net.solbero.core.xml.XmlCursor reader)
        throws java.io.IOException
    {
        int operation = -1;
        net.solbero.core.xml.ParseState parseState = reader.levels[reader.elementLevel];
        // An empty parent has no children to read, so nothing is consumed and 0 is returned.
        if (reader.levels[reader.elementLevel - 1].element.elementEmpty)
        {
            return 0;
        } 
        // The same three codes are passed to invalidElement for every rejected child below.
        net.solbero.core.xml.ElementInfo child = reader.readElementWithMC(transform, false, 9275, 9276, 9277);
        if (child == null)
        {
            return 0;
        } 
        parseState.inPreorder = false;
        // Loops until a state sets a non-negative operation; states 1 to 3 break out of the switch
        // into the index reset below.
        while (operation < 0)
        {
            switch (parseState.elementState)
            {
            case 0:
                // In state 0 a real child is unexpected and is replaced through invalidElement;
                // only NOELEMENT ends with operation 0.
                if (child != net.solbero.core.xml.ElementInfo.NOELEMENT)
                {
                    child = reader.invalidElement(child, 9275, 9276, 9277);
                    continue;
                } 
                operation = 0;
                continue;

            case 1:
                parseState.recoveryState = 2;
                parseState.recoveryIndex = 0;
                break;

            case 2:
            case 3:
                break;

            case 4:
                parseState.elementIndex++;
                // fall through

            case 5:
                // A child of any other kind ends the run: elementIndex is restored from saveCount2
                // and state 0 then either ends with 0 for NOELEMENT or rejects the real child.
                if (child.elementKind != 2955)
                {
                    parseState.elementIndex = parseState.saveCount2;
                    parseState.elementState = 0;
                    continue;
                } 
                if (child == net.solbero.core.xml.ElementInfo.NOELEMENT)
                {
                    if (reader.hasLogger())
                    {
                        reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
                    }
                    if (reader.hasScrubContext())
                    {
                        reader.getScrubContext().hasInvalidXML = true;
                    }
                    parseState.elementState = 0;
                    continue;
                } 
                if (child.elementKind != 2955)
                {
                    child = reader.invalidElement(child, 9275, 9276, 9277);
                    continue;
                } 
                // An unqualified child of the right kind is still rejected through invalidElement,
                // and the loop retries with its replacement.
                if (!child.qualified)
                {
                    child = reader.invalidElement(child, 9275, 9276, 9277);
                    continue;
                } 
                // State 4 makes the next call count this child; e.g. three matching children leave
                // elementIndex at 0, 1 and 2 as each is set up.
                parseState.elementState = 4;
                operation = reader.setupElement(2955, transform.elementTypeId);
                continue;

            default:
                // Any other state value falls back to state 0 and is handled there.
                reader.levels[reader.elementLevel].elementState = 0;
                continue;
            } 
            // Reached only from states 1 to 3: the index is saved in saveCount2 so it can be
            // restored once the run of matching children ends, and counting restarts at 0.
            parseState.saveCount2 = parseState.elementIndex;
            parseState.elementIndex = 0;
            parseState.elementState = 5;
        } 
        return operation;
    } 
}
