/*
 * Handles a drawing-main element that carries an optional uri attribute and may contain child
 * elements, each set up as a foreign type. Attribute output goes through writeUriAttribute,
 * reached from unbind while pending is set or from write after the element name and prefix are
 * rebuilt; hasUri decides whether the attribute is emitted, and ensureInitialized clears it.
 * moveNextChild runs a state machine kept in the cursor's ParseState, reading each child with
 * readElementWithMC and handing it to setupElement. An absent child sends the state back to 0,
 * which ends the element. clone gives a copy detached from the cursor.
 */
package net.solbero.transform.xsd.openxml.drawing.main;

public final class DpOperatorHandler
    implements Cloneable, net.solbero.core.xml.CursorState
{

    /**
     * Guards initialize so it runs once per instance; clone copies this flag, so a clone of an
     * initialized handler skips it too.
     */
    private boolean initialized = false;

    public String namespaceUri;

    /**
     * When false, writeUriAttribute emits no attribute; ensureInitialized sets it to false on
     * every call.
     */
    public boolean hasUri;

    public net.solbero.core.xml.XmlCursor reader;

    public boolean pending;

    public boolean modified;

    final DrawingMainTransform transform;

    public DpOperatorHandler(DrawingMainTransform lookup)
    {
        transform = lookup;
    } 

    public DpOperatorHandler()
    {
        transform = null;
    } 

    @Override
    public final void readData(net.solbero.core.xml.XmlCursor reader)
        throws java.io.IOException
    {
        pending = false;
    } 

    public final void ensureInitialized(net.solbero.core.xml.TransformLookup lookup)
        throws java.io.IOException
    {
        if (!initialized) {
            initialize(lookup);
        }
        // Cleared on every call, not just the first, so each use starts without a uri attribute
        // until hasUri is set again.
        hasUri = false;
    } 

    private void initialize(net.solbero.core.xml.TransformLookup lookup)
        throws java.io.IOException
    {
        initialized = true;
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
        pending = false;
        net.solbero.core.xml.XmlCursor reader = this.reader;
        net.solbero.core.xml.ElementInfo element = reader.levels[reader.elementLevel].element;
        net.solbero.core.xml.ElementInfo oldElement = reader.levels[reader.elementLevel].element;
        // The buffer is protected before the attribute text is appended after its existing
        // contents.
        reader.protectBuffer(element.buf);
        writeUriAttribute(reader, oldElement, element);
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
        writeUriAttribute(lookup, bindingResolver, element);
    } 

    public final void writeUriAttribute(net.solbero.core.xml.TransformLookup lookup, net.solbero.core.xml.NamespaceResolver bindingResolver, net.solbero.core.xml.ElementInfo element)
        throws java.io.IOException
    {
        element.modified = true;
        Object obj = null;
        // The attribute list is rebuilt from empty, so at most the uri attribute remains; slot 0
        // is reused and allocated only the first time.
        element.attributeCount = 0;
        if (hasUri)
        {
            if (element.attributes[element.attributeCount] == null)
            {
                element.attributes[element.attributeCount] = element.newAttribute();
            } 
            net.solbero.core.xml.ElementInfo.AttributeInfo attInfo = element.attributes[element.attributeCount];
            element.attributeCount++;
            attInfo.kind = 0;
            StringBuffer buf = element.buf;
            // The value is appended before the name: e.g. buffer length 20 and namespaceUri "ab"
            // give valueOffset 20, valueLength 2, nameOffset 22 and nameLength 3; a null
            // namespaceUri leaves valueLength 0.
            attInfo.valueOffset = buf.length();
            if (namespaceUri != null)
            {
                buf.append(namespaceUri);
            } 
            attInfo.valueLength = buf.length() - attInfo.valueOffset;
            attInfo.nameOffset = buf.length();
            buf.append("uri");
            attInfo.nameLength = buf.length() - attInfo.nameOffset;
            attInfo.prefixLength = 0;
            attInfo.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
        } 
    } 

    @Override
    public final Object clone()
    {
        try
        {
            // super.clone copies every field shallowly; clearing reader keeps the copy off this
            // handler's cursor until its own sendEvent supplies one.
            DpOperatorHandler cursor = (DpOperatorHandler)super.clone();
            cursor.reader = null;
            return cursor;
        }
        catch (CloneNotSupportedException e)
        {
            // Unreachable, since the class implements Cloneable.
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
                        ((DrawingMainHandler)eventHandler).enterDpOperatorHandler(parseState.elementId, parseState.element);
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
        // reported, so sendEvent must have run first or makeActive is called on null.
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
        // A null child stops at once with 0, while ElementInfo.NOELEMENT is a non-null marker that
        // the state machine handles.
        net.solbero.core.xml.ElementInfo child = reader.readElementWithMC(transform, false, 9275, 9276, 9277);
        if (child == null)
        {
            return 0;
        } 
        parseState.inPreorder = false;
        // Loops until a state sets a non-negative operation; states 1 to 3 break out of the switch
        // into the index reset below, and the other states continue the loop directly.
        while (operation < 0)
        {
            switch (parseState.elementState)
            {
            case 0:
                // In state 0 any real child is unexpected: invalidElement replaces it and the loop
                // retries, and only NOELEMENT ends with operation 0.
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
                // Out of children: elementIndex is restored from saveCount2, and state 0 then ends
                // the loop with operation 0.
                if (!hasElement(reader, child))
                {
                    parseState.elementIndex = parseState.saveCount2;
                    parseState.elementState = 0;
                    continue;
                } 
                // State 4 makes the next call count this child in elementIndex before another one
                // is handled.
                parseState.elementState = 4;
                // A child whose namespace has no binding is reported when no listener exists or
                // the listener's eventUnknownElement returns true; the warning and the scrub flag
                // each need the cursor to have a logger or a scrub context.
                if (!child.elementNamespace.hasBinding())
                {
                    net.solbero.core.xml.ElementEventListener helistener = reader.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_drawing_main);
                    if (helistener == null || helistener.eventUnknownElement(child, child.parent))
                    {
                        if (reader.hasLogger())
                        {
                            reader.getLogger().logWarning("The element '" + child.name() + "' is in the unknown namespace '" + child.elementNamespace + "' at '" + reader.getFullPath() + "'");
                        }
                        if (reader.hasScrubContext())
                        {
                            reader.getScrubContext().hasUnknownXML = true;
                        }
                    } 
                } 
                // Every accepted child, known namespace or not, is set up by namespace and name
                // through getForeignTypeViaElement; a negative result keeps the loop going in
                // state 4 with the same child.
                operation = reader.setupElement(666, reader.getForeignTypeViaElement(child.elementNamespace, child.name()));
                continue;

            default:
                // Any other state value falls back to state 0 and is handled there.
                reader.levels[reader.elementLevel].elementState = 0;
                continue;
            } 
            // Reached only from states 1 to 3: the index is saved and counting restarts; e.g.
            // elementIndex 3 becomes saveCount2 3 and elementIndex 0, and running out of children
            // later restores 3.
            parseState.saveCount2 = parseState.elementIndex;
            parseState.elementIndex = 0;
            parseState.elementState = 5;
        } 
        return operation;
    } 

    private boolean hasElement(net.solbero.core.xml.XmlCursor reader, net.solbero.core.xml.ElementInfo child)
        throws java.io.IOException
    {
        // NOELEMENT is the only child treated as absent.
        if (child == net.solbero.core.xml.ElementInfo.NOELEMENT)
        {
            return false;
        } 
        return true;
    } 
}
