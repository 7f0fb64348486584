/*
 * Carries an optional count attribute for one spreadsheet element and checks that element's
 * children, each of which must be a qualified element of kind 3001. sendEvent binds the cursor and
 * hands this object to the spreadsheet event handler or to the generic startElement. moveNextChild
 * then returns one child per call through a state machine kept in the cursor's ParseState. unbind,
 * when active, writes count back into the current element, and write builds a full element from a
 * name and namespace followed by the same attribute.
 */
package net.solbero.transform.xsd.openxml.spreadsheet;

public final class CountAttributeWriter implements java.lang.Cloneable, net.solbero.core.xml.CursorState
{
    final MsooxSpreadsheetTransform transform;

    public CountAttributeWriter(MsooxSpreadsheetTransform transform)
    {
        this.transform = transform;
    }

    public CountAttributeWriter()
    {
        transform = null;
    }

    /**
     * Cleared by readData; unbind writes attributes back only while it is true.
     */
    public boolean active;

    public boolean modified;

    private boolean initialized = false;

    @Override
    public boolean isModified()
    {
        return modified;
    }

    public long count;
    /**
     * writeAttributes emits count only when this is true; otherwise the element ends up with no
     * attributes.
     */
    public boolean hasCount;

    public net.solbero.core.xml.XmlCursor context;

    public final void readData(net.solbero.core.xml.XmlCursor cursor) throws java.io.IOException
    {
        active = false;
    }

    public final void write(
        net.solbero.core.xml.TransformLookup state,
        net.solbero.core.xml.NamespaceResolver resolver,
        net.solbero.core.xml.XmlNamespace dataNamespace,
        java.lang.String name,
        net.solbero.core.xml.ElementInfo element
        ) throws java.io.IOException
    {
        element.reset();
        element.elementOffset = 0;
        element.buf.append(name);
        element.elementLength = element.buf.length();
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

        // Restarts the attribute list at slot 0, reusing an existing AttributeInfo or allocating
        // one for a null slot.
        element.attributeCount = 0;
        if (hasCount)
        {
            if ((attr = element.attributes[element.attributeCount]) == null) element.attributes[element.attributeCount] = attr = element.newAttribute();
            element.attributeCount += 1;
            attr.kind = 0;
            java.lang.StringBuffer buf = element.buf;
            // The value and then the name go onto the shared buffer; for count 5 at buffer length
            // 10, the value spans 10 to 11 and the name "count" spans 11 to 16.
            attr.valueOffset = buf.length();
            buf.append(count);
            attr.valueLength = buf.length() - attr.valueOffset;
            attr.nameOffset = buf.length();
            buf.append("count");
            attr.nameLength = buf.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
        }
    }

    public final int moveNextChild(net.solbero.core.xml.XmlCursor cursor) throws java.io.IOException
    {
        net.solbero.core.xml.ParseState level = cursor.levels[cursor.elementLevel];
        // An element marked empty has no children, so 0 is returned without reading.
        if (cursor.levels[cursor.elementLevel-1].element.elementEmpty) return 0;

        net.solbero.core.xml.ElementInfo element = cursor.readElementWithMC(this.transform,false,17612,17613,17614);
        // A null read also ends the walk with 0.
        if (element == null) return 0;

        level.inPreorder = false;
        // Trace for two qualified 3001 children: in state 5 at index 0 the first is handed out and
        // state becomes 4; the next call moves to index 1 and hands out the second; the third call
        // reaches index 2 at the end, drops to state 0, sees NOELEMENT and returns 0.
        int returnCode = -1;
        // State 5 reads 3001 children, state 4 means one was just handed out, state 0 expects the end
        while (returnCode < 0)
        {
            switch (level.elementState)
            {
            case 0:
                {
                    if (element == net.solbero.core.xml.ElementInfo.NOELEMENT)
                    {
                        returnCode = 0;
                        break;
                    }
                    element = cursor.invalidElement(element, 17612,17613,17614);
                    break;
                }
            case 1:
                {
                    // State 1 also resets recovery to state 2 and index 0 before sharing the entry
                    // path of states 2 and 3.
                    level.recoveryState = 2;
                    level.recoveryIndex = 0;
                }
                // Fall through...
            case 2:
                // Fall through...
            case 3:
                {
                    // The outer elementIndex is saved in saveCount2 and counting restarts at 0;
                    // the saved value is restored when the sequence ends.
                    level.saveCount2 = level.elementIndex;
                    level.elementIndex = 0;
                    level.elementState = 5;
                    break;
                }
            case 4:
                // After a child was handed out, the next call counts it and re-enters state 5 with
                // the next element.
                level.elementIndex = level.elementIndex + 1;
                // Fall through...
            case 5:
                {
                    // Index 0 is always examined; from index 1 on, only a 3001 element stays in
                    // the sequence, and anything else ends it by restoring elementIndex and
                    // dropping to state 0.
                    if (level.elementIndex < 1 || element.elementKind == 3001)
                    {
                        if (element == net.solbero.core.xml.ElementInfo.NOELEMENT)
                        {
                            if (cursor.hasLogger()) cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                            // A missing first child logs a warning when a logger exists and flags
                            // invalid XML when a scrub context exists; the state change to 0 on
                            // the same line runs in either case, so the next pass returns 0.
                            if (cursor.hasScrubContext()) cursor.getScrubContext().hasInvalidXML = true; level.elementState = 0;
                            break;
                        }
                        if (element.elementKind == 3001)
                        {
                            // A qualified 3001 element is set up with transform.element3001State,
                            // and state 4 records that a child is out; an unqualified one goes to
                            // invalidElement like any other kind.
                            if (element.qualified)
                            {
                                level.elementState = 4;
                                returnCode = cursor.setupElement(3001, this.transform.element3001State);
                                break;
                            }
                            element = cursor.invalidElement(element, 17612,17613,17614);
                            break;
                        }
                        element = cursor.invalidElement(element, 17612,17613,17614);
                        break;
                    }
                    level.elementIndex = level.saveCount2;
                    level.elementState = 0;
                }
                // Fall through...
            default:
                {
                    // Reached when the sequence ends or for any state not listed; the loop then
                    // runs state 0, which returns 0 at NOELEMENT or passes other elements to
                    // invalidElement.
                    cursor.levels[cursor.elementLevel].elementState = 0;
                    break;
                }

            }
            continue;
        }
        return returnCode;
    }

    public final void sendEvent(net.solbero.core.xml.XmlCursor cursor) throws java.io.IOException
    {
        // Must run before unbind and resolveRef, which both use this context.
        this.context = cursor;
        net.solbero.core.xml.ParseState level = cursor.levels[cursor.elementLevel];
        net.solbero.core.xml.ElementEventListener handler = cursor.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_spreadsheet);
        if (handler != null)
        {
            ((net.solbero.transform.xsd.openxml.spreadsheet.SpreadsheetEventHandler)handler).handle(level.elementId,level.element,this);
            level.namespaceHandler = handler;
        }
        else cursor.eventHandler.startElement(level.element);
    }

    public final void unbind() throws java.io.IOException
    {
        if (!active) return;
        active = false;
        net.solbero.core.xml.XmlCursor cursor = context;

        net.solbero.core.xml.ElementInfo dataElement
            = cursor.levels[cursor.elementLevel].element;
        net.solbero.core.xml.ElementInfo contentElement
            = cursor.levels[cursor.elementLevel].element;

        // The buffer is protected before writeAttributes appends the count value and name to it.
        cursor.protectBuffer(dataElement.buf);
        writeAttributes(cursor, contentElement, dataElement);
    }

    public final void sendEndEvent(net.solbero.core.xml.XmlCursor cursor) throws java.io.IOException
    {
        net.solbero.core.xml.ParseState level = cursor.levels[cursor.elementLevel];
        net.solbero.core.xml.ElementEventListener handler = cursor.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_spreadsheet);
        if (handler != null)
        {
            ((net.solbero.transform.xsd.openxml.spreadsheet.SpreadsheetEventHandler)handler).endCountAttributeWriter(level.elementId,level.element);
        }
        else cursor.eventHandler.endElement(level.element);
    }
        
    public final java.lang.Object clone()
    {
        try
        {
            // The copy shares transform, count and the flags, while context is cleared until its
            // own sendEvent.
            CountAttributeWriter copy = (CountAttributeWriter)super.clone();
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
        // Returns false in every case; context must already be bound, since makeActive is called
        // on it.
        boolean active = false;
        this.context = current;
        this.context.makeActive();
        return active;
    }
}
