/*
 * Carries the connection, command, serverCommand and commandType attributes of one spreadsheet
 * element between an XML cursor and an ElementInfo buffer. sendEvent binds the cursor as context
 * and passes this object to the spreadsheet event handler, or to the cursor's generic startElement
 * when no such handler is registered. readAttributes then parses the bound element's attributes
 * into the public fields once per activation. unbind, while still active, writes those fields back
 * into the cursor's current element. readData clears the active flag so the next readAttributes
 * parses afresh, and write builds a whole element from a name, a namespace and the current field
 * values.
 */
package net.solbero.transform.xsd.openxml.spreadsheet;

public final class ConnectionWriter   implements java.lang.Cloneable, net.solbero.core.xml.CursorState
{
    /**
     * Used by readAttributes, which passes it to getElementAttributeIds; it is null when the
     * no-argument constructor was used.
     */
    final MsooxSpreadsheetTransform transform;

    public ConnectionWriter(MsooxSpreadsheetTransform transform)
    {
        this.transform = transform;
    }

    public ConnectionWriter()
    {
        transform = null;
    }
    
    /**
     * True from readAttributes until unbind or readData; it stops readAttributes from parsing
     * twice and stops unbind from writing when nothing was read.
     */
    public boolean active;

    public boolean modified;

    /**
     * Set by initDefaultCommandType so the default is computed once per instance; clone copies it,
     * so copies skip that step.
     */
    private boolean initialized = false;

    @Override
    public boolean isModified()
    {
        return modified;
    }

    /**
     * Has no presence flag: reset leaves it unchanged, and writeAttributes emits it whether or not
     * the attribute was read.
     */
    public java.lang.String connection;

    public java.lang.String command;
    public boolean hasCommand;

    public java.lang.String serverCommand;
    public boolean hasServerCommand;

    public long commandType;
    /**
     * reset copies this into commandType before each parse, so an absent or unparsable commandType
     * attribute leaves this default in place.
     */
    public long defaultCommandType;
    public boolean hasCommandType;

    /**
     * Cursor last bound by sendEvent; readAttributes, unbind and resolveRef all read it, and clone
     * clears it.
     */
    public net.solbero.core.xml.XmlCursor context;

    public final void readData(net.solbero.core.xml.XmlCursor cursor) throws java.io.IOException
    {
        active = false;
    }

    public final void reset(net.solbero.core.xml.TransformLookup state) throws java.io.IOException
    {
        if (!initialized) initDefaultCommandType(state);
        // Clears the presence flags so that only attributes found in the current element are
        // written back; connection keeps its earlier value.
        hasCommand = false;
        hasServerCommand = false;
        this.commandType = this.defaultCommandType;
        hasCommandType = false;
    }

    private void initDefaultCommandType(net.solbero.core.xml.TransformLookup state) throws java.io.IOException
    {
        // The default comes from the fixed text "2", which parses to 2L; the substring from 0 to
        // len covers the whole buffer, and the catch sets 0 only if that parse fails.
        java.lang.StringBuffer buf = new java.lang.StringBuffer("2");

        int len = buf.length();
        try
        {
            this.defaultCommandType = java.lang.Long.parseLong(buf.substring(0, 0 + len));
        }
        catch (java.lang.NumberFormatException e)
        {
            this.defaultCommandType = 0;
        }
        initialized = true;
    }

    public final void readAttributes() throws java.io.IOException
    {
        // Repeat calls within one activation return at once, keeping any values a handler has
        // changed since the first parse.
        if (active) return;
        active = true;
        modified = false;
        net.solbero.core.xml.XmlCursor cursor = context;
        reset(cursor);
        // Each AttributeInfo locates its value in the owning element's buffer by offset and
        // length, and its kind selects the field below.
        net.solbero.core.xml.ElementInfo element = cursor.getElementAttributeIds(transform);
        int i = 0;
        for (; i < element.attributeCount; i = i + 1)
        {
            net.solbero.core.xml.ElementInfo.AttributeInfo attr = element.attributes[i];
            java.lang.StringBuffer buf = attr.element.buf;
            int offset = attr.valueOffset;
            // For example, a value at offset 40 with length 3 is taken as buf.substring(40, 43).
            int endOffset = offset + attr.valueLength;
            switch (attr.kind)
            {
            case 210:
                hasCommand = true;
                command = buf.substring(offset,endOffset);
                break;
            case 211:
                hasServerCommand = true;
                serverCommand = buf.substring(offset,endOffset);
                break;
            case 212:
                hasCommandType = true;
                {
                    int len = endOffset - offset;
                    // Long.parseLong throws before commandType is assigned, so on a value such as
                    // "x" commandType keeps the default from reset, hasCommandType is cleared, and
                    // the attribute is not written back.
                    try
                    {
                        commandType = java.lang.Long.parseLong(buf.substring(offset, offset + len));
                    }
                    catch (java.lang.NumberFormatException e)
                    {
                        hasCommandType = false;
                    }
                }
                break;
            case 182:
                connection = buf.substring(offset,endOffset);
            default:
                break;
            }
            continue;
        }
    }

    public final int moveNextChild(net.solbero.core.xml.XmlCursor cursor) throws java.io.IOException
    {
        // Consumes the element end only when the element at elementLevel-1 is not marked empty and
        // the cursor is deeper than level 2; returning 0 hands out no child elements.
        if (!cursor.levels[cursor.elementLevel-1].element.elementEmpty) if (cursor.elementLevel > 2) cursor.readElementEnd(false);
        return 0;
    }

    public final void write(
        net.solbero.core.xml.TransformLookup state,
        net.solbero.core.xml.NamespaceResolver resolver,
        net.solbero.core.xml.XmlNamespace dataNamespace,
        java.lang.String name,
        net.solbero.core.xml.ElementInfo element
        ) throws java.io.IOException
    {
        // elementOffset is fixed at 0 and elementLength is the buffer length just after the name
        // is appended, so the name is expected to open the buffer after reset; a prefix for a
        // non-default namespace follows the name, with its own offset and length.
        element.reset();
        element.elementOffset = 0;
        element.buf.append(name);
        element.elementLength = element.buf.length();
        // The assignment stores dataNamespace in every case; only the comparison decides whether a
        // prefix is mapped.
        if ((element.elementNamespace = dataNamespace) == element.defaultNamespace) element.prefixLength = 0;
        else
        {
            java.lang.String prefix = element.mapNamespace(element.elementNamespace, resolver);
            element.prefixOffset = element.buf.length();
            element.buf.append(prefix);
            element.prefixLength = element.buf.length() - element.prefixOffset;
        }
        writeAttributes(state, resolver, element);
    }

    public final void writeAttributes(
        net.solbero.core.xml.TransformLookup state,
        net.solbero.core.xml.NamespaceResolver resolver,
        net.solbero.core.xml.ElementInfo element
        ) throws java.io.IOException
    {
        element.modified = true;

        net.solbero.core.xml.ElementInfo.AttributeInfo attr = null;

        // Rebuilds the list from slot 0, reusing AttributeInfo objects already in the array and
        // allocating one only where a slot is null; the array needs room for up to four entries.
        element.attributeCount = 0;
        if ((attr = element.attributes[element.attributeCount]) == null) element.attributes[element.attributeCount] = attr = element.newAttribute();
        element.attributeCount += 1;
        attr.kind = 0;
        java.lang.StringBuffer buf = element.buf;
        // Each attribute appends its value and then its name to the shared buffer; with a buffer
        // of length 10 and connection "c1", the value spans 10 to 12 and the name spans 12 to 22.
        attr.valueOffset = buf.length();
        // connection is always emitted; a null value gives a zero-length value.
        if (connection != null) buf.append(connection);
        attr.valueLength = buf.length() - attr.valueOffset;
        attr.nameOffset = buf.length();
        buf.append("connection");
        attr.nameLength = buf.length() - attr.nameOffset;
        attr.prefixLength = 0;
        attr.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
        if (hasCommand)
        {
            if ((attr = element.attributes[element.attributeCount]) == null) element.attributes[element.attributeCount] = attr = element.newAttribute();
            element.attributeCount += 1;
            attr.kind = 0;
            java.lang.StringBuffer commandBuf = element.buf;
            attr.valueOffset = commandBuf.length();
            if (command != null) commandBuf.append(command);
            attr.valueLength = commandBuf.length() - attr.valueOffset;
            attr.nameOffset = commandBuf.length();
            commandBuf.append("command");
            attr.nameLength = commandBuf.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
        }
        if (hasServerCommand)
        {
            if ((attr = element.attributes[element.attributeCount]) == null) element.attributes[element.attributeCount] = attr = element.newAttribute();
            element.attributeCount += 1;
            attr.kind = 0;
            java.lang.StringBuffer serverCommandBuf = element.buf;
            attr.valueOffset = serverCommandBuf.length();
            if (serverCommand != null) serverCommandBuf.append(serverCommand);
            attr.valueLength = serverCommandBuf.length() - attr.valueOffset;
            attr.nameOffset = serverCommandBuf.length();
            serverCommandBuf.append("serverCommand");
            attr.nameLength = serverCommandBuf.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
        }
        if (hasCommandType)
        {
            if ((attr = element.attributes[element.attributeCount]) == null) element.attributes[element.attributeCount] = attr = element.newAttribute();
            element.attributeCount += 1;
            attr.kind = 0;
            java.lang.StringBuffer commandTypeBuf = element.buf;
            attr.valueOffset = commandTypeBuf.length();
            // StringBuffer.append(long) writes the decimal form, so 2 becomes the one-character
            // value "2".
            commandTypeBuf.append(commandType);
            attr.valueLength = commandTypeBuf.length() - attr.valueOffset;
            attr.nameOffset = commandTypeBuf.length();
            commandTypeBuf.append("commandType");
            attr.nameLength = commandTypeBuf.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
        }
    }

    public final void sendEvent(net.solbero.core.xml.XmlCursor cursor) throws java.io.IOException
    {
        // Must run before readAttributes, unbind or resolveRef, since they all use this context.
        this.context = cursor;
        net.solbero.core.xml.ParseState level = cursor.levels[cursor.elementLevel];
        net.solbero.core.xml.ElementEventListener handler = cursor.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_spreadsheet);
        // With a spreadsheet handler, the handler receives this writer and can read or change its
        // fields, and the handler is stored on the level; without one, the raw element goes to the
        // generic startElement.
        if (handler != null)
        {
            ((net.solbero.transform.xsd.openxml.spreadsheet.SpreadsheetEventHandler)handler).handle(level.elementId,level.element,this);
            level.namespaceHandler = handler;
        }
        else cursor.eventHandler.startElement(level.element);
    }

    public final void unbind() throws java.io.IOException
    {
        // Does nothing unless readAttributes ran since the last readData or unbind, so values are
        // written back at most once per activation.
        if (!active) return;
        active = false;
        net.solbero.core.xml.XmlCursor cursor = context;

        net.solbero.core.xml.ElementInfo dataElement
            = cursor.levels[cursor.elementLevel].element;
        net.solbero.core.xml.ElementInfo contentElement
            = cursor.levels[cursor.elementLevel].element;

        // The element's buffer is protected before writeAttributes appends new values and names to
        // it.
        cursor.protectBuffer(dataElement.buf);
        writeAttributes(cursor, contentElement, dataElement);
    }

    public final void sendEndEvent(net.solbero.core.xml.XmlCursor cursor) throws java.io.IOException
    {
        net.solbero.core.xml.ParseState level = cursor.levels[cursor.elementLevel];
        // Mirrors sendEvent: the end goes to endConnectionWriter on the spreadsheet handler, or to
        // the generic endElement when none is registered.
        net.solbero.core.xml.ElementEventListener handler = cursor.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_spreadsheet);
        if (handler != null)
        {
            ((net.solbero.transform.xsd.openxml.spreadsheet.SpreadsheetEventHandler)handler).endConnectionWriter(level.elementId,level.element);
        }
        else cursor.eventHandler.endElement(level.element);
    }
        
    public final java.lang.Object clone()
    {
        try
        {
            // The copy shares transform and all field values; context is cleared, so the copy must
            // be bound by its own sendEvent.
            ConnectionWriter copy = (ConnectionWriter)super.clone();
            copy.context = null;
            return copy;
        }
        catch (java.lang.CloneNotSupportedException e) { throw new java.lang.Error("Can't happen???"); }
    }

    public void setVariables(net.solbero.core.xml.XmlCursor cursor) throws java.io.IOException
    {
    }

    public boolean resolveRef(
        net.solbero.core.xml.XmlCursor cursor,
        int symbolId,
        net.solbero.core.xml.StreamState streamId
        ) throws java.io.IOException
    {
        // Re-activates the cursor bound in sendEvent, not the one passed in
        net.solbero.core.xml.XmlCursor current = this.context;
        // Returns false in every case; the only effect is makeActive on the bound context, which
        // must be non-null, so a fresh clone needs sendEvent first.
        boolean active = false;
        this.context = current;
        this.context.makeActive();
        return active;
    }
}
