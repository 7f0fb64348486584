/*
 * Binds the spreadsheet table-styles element: three optional attributes (count, defaultTableStyle,
 * defaultPivotStyle) and a run of child elements of a single kind. Each attribute is written back
 * only when its has-flag is set. sendEvent stores the cursor in context, which unbind and
 * resolveRef rely on. moveNextChild is a state machine driven by the level's elementState: it
 * reads the next child, counts matching children in elementIndex, and hands each qualified one to
 * transform.tableStyleElement through setupElement. Other elements go to the cursor's
 * invalid-element handling until no element is left.
 */
package net.solbero.transform.xsd.openxml.spreadsheet;

import java.io.IOException;

public final class TableStyles
    implements Cloneable, net.solbero.core.xml.CursorState
{

    final MsooxSpreadsheetTransform transform;
    public boolean active;
    private boolean initialized = false;
    public long count;
    public String defaultTableStyle;
    public String defaultPivotStyle;
    /**
     * Each has-flag decides whether writeAttributes emits the matching attribute; if a flag is set
     * while its string is null, the attribute is still written, with an empty value.
     */
    public boolean hasCount;
    public boolean hasDefaultTableStyle;
    public boolean hasDefaultPivotStyle;
    public boolean modified;
    public net.solbero.core.xml.XmlCursor context;
    public TableStyles(MsooxSpreadsheetTransform transform)
    {
        this.transform = transform;
    }

    public TableStyles()
    {
        this(((MsooxSpreadsheetTransform) (null)));
    }

    public final void readData(net.solbero.core.xml.XmlCursor cursor)
        throws IOException
    {
        // Only clears active; no attributes are read here.
        active = false;
    }


    public boolean isModified()
    {
        return modified;
    }

    public final void unbind()
        throws IOException
    {
        if(!active)
            return;
        // Cleared first, so a second unbind in the same activation does nothing.
        active = false;
        net.solbero.core.xml.XmlCursor cursor = context;
        net.solbero.core.xml.ElementInfo element = cursor.levels[cursor.elementLevel].element;
        // The same ElementInfo serves as both the target and the namespace resolver.
        net.solbero.core.xml.ElementInfo resolver = cursor.levels[cursor.elementLevel].element;
        cursor.protectBuffer(element.buf);
        writeAttributes(cursor, resolver, element);
    }

    public final void write(net.solbero.core.xml.TransformLookup lookup, net.solbero.core.xml.NamespaceResolver resolver, net.solbero.core.xml.XmlNamespace namespace, java.lang.String name, net.solbero.core.xml.ElementInfo element)
        throws IOException
    {
        element.reset();
        element.elementOffset = 0;
        element.buf.append(name);
        element.elementLength = element.buf.length();
        element.elementNamespace = namespace;
        // No prefix is written in the default namespace; otherwise the mapped prefix follows the
        // name.
        if(element.elementNamespace == element.defaultNamespace)
        {
            element.prefixLength = 0;
        } else
        {
            java.lang.String prefix = element.mapNamespace(element.elementNamespace, resolver);
            element.prefixOffset = element.buf.length();
            element.buf.append(prefix);
            element.prefixLength = element.buf.length() - element.prefixOffset;
        }
        writeAttributes(lookup, resolver, element);
    }

    public final void writeAttributes(net.solbero.core.xml.TransformLookup lookup, net.solbero.core.xml.NamespaceResolver resolver, net.solbero.core.xml.ElementInfo element)
        throws IOException
    {
        element.modified = true;
        StringBuffer buf = null;
        // Rebuilds from index 0, so attributes come out in the fixed order count,
        // defaultTableStyle, defaultPivotStyle, skipping unset ones; with only
        // hasDefaultPivotStyle set, it becomes attribute 0 and attributeCount ends at 1.
        element.attributeCount = 0;
        if(hasCount)
        {
            // Slots are reused across calls; a new AttributeInfo is made only where none exists
            // yet.
            if(element.attributes[element.attributeCount] == null)
                element.attributes[element.attributeCount] = element.newAttribute();
            net.solbero.core.xml.ElementInfo.AttributeInfo attr = element.attributes[element.attributeCount];
            element.attributeCount++;
            attr.kind = 0;
            buf = element.buf;
            // The value precedes the name: with buffer length 40 and count 3, valueOffset is 40,
            // valueLength 1, nameOffset 41 and nameLength 5.
            attr.valueOffset = buf.length();
            buf.append(count);
            attr.valueLength = buf.length() - attr.valueOffset;
            attr.nameOffset = buf.length();
            buf.append("count");
            attr.nameLength = buf.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
        }
        if(hasDefaultTableStyle)
        {
            if(element.attributes[element.attributeCount] == null)
                element.attributes[element.attributeCount] = element.newAttribute();
            net.solbero.core.xml.ElementInfo.AttributeInfo attr = element.attributes[element.attributeCount];
            element.attributeCount++;
            attr.kind = 0;
            buf = element.buf;
            attr.valueOffset = buf.length();
            // A null style name gives an empty value, but the attribute is still written.
            if(defaultTableStyle != null)
                buf.append(defaultTableStyle);
            attr.valueLength = buf.length() - attr.valueOffset;
            attr.nameOffset = buf.length();
            buf.append("defaultTableStyle");
            attr.nameLength = buf.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
        }
        if(hasDefaultPivotStyle)
        {
            if(element.attributes[element.attributeCount] == null)
                element.attributes[element.attributeCount] = element.newAttribute();
            net.solbero.core.xml.ElementInfo.AttributeInfo attr = element.attributes[element.attributeCount];
            element.attributeCount++;
            attr.kind = 0;
            buf = element.buf;
            attr.valueOffset = buf.length();
            if(defaultPivotStyle != null)
                buf.append(defaultPivotStyle);
            attr.valueLength = buf.length() - attr.valueOffset;
            attr.nameOffset = buf.length();
            buf.append("defaultPivotStyle");
            attr.nameLength = buf.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
        }
    }

    public final java.lang.Object clone()
    {
        try
        {
        	TableStyles copy = (TableStyles)super.clone();
            // Shallow copy without the cursor, so the copy stays unbound until its own sendEvent.
            copy.context = null;
            return copy;
        }
        catch(CloneNotSupportedException clonenotsupportedexception)
        {
            throw new Error("Can't happen???");
        }
    }

    public void setVariables(net.solbero.core.xml.XmlCursor cursor)
        throws IOException
    {
    }

    public final void sendEvent(net.solbero.core.xml.XmlCursor cursor)
        throws IOException
    {
        context = cursor;
        net.solbero.core.xml.ParseState level = cursor.levels[cursor.elementLevel];
        net.solbero.core.xml.ElementEventListener handler = cursor.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_spreadsheet);
        if(handler != null)
        {
            ((SpreadsheetEventHandler)handler).handle(level.elementId, level.element, this);
            level.namespaceHandler = handler;
        } else
        {
            cursor.eventHandler.startElement(level.element);
        }
    }

    public final void sendEndEvent(net.solbero.core.xml.XmlCursor cursor)
        throws IOException
    {
        net.solbero.core.xml.ParseState level = cursor.levels[cursor.elementLevel];
        net.solbero.core.xml.ElementEventListener handler = cursor.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_spreadsheet);
        // Mirrors sendEvent: the spreadsheet handler if one exists, otherwise a generic
        // end-element event.
        if(handler != null)
            ((SpreadsheetEventHandler)handler).endTableStyles(level.elementId, level.element);
        else
            cursor.eventHandler.endElement(level.element);
    }

    public boolean resolveRef(net.solbero.core.xml.XmlCursor cursor, int i, net.solbero.core.xml.StreamState streamState)
        throws IOException
    {
        net.solbero.core.xml.XmlCursor current = context;
        context = current;
        // Needs context set by sendEvent; it reactivates that cursor and always returns false.
        context.makeActive();
        return false;
    }

    public final int moveNextChild(net.solbero.core.xml.XmlCursor cursor)
        throws IOException
    {
        net.solbero.core.xml.ElementInfo element = null;
        net.solbero.core.xml.ParseState level = cursor.levels[cursor.elementLevel];
        // An empty parent has no children to read.
        if(cursor.levels[cursor.elementLevel - 1].element.elementEmpty)
            return 0;
        // Reads the next child, passing three ids to the cursor's reader; null means nothing to
        // process, and the call returns 0.
        element = cursor.readElementWithMC(transform, false, 17612, 17613, 17614);
        if(element == null)
            return 0;
        level.inPreorder = false;
        // i stays -1 while the state machine needs another pass; the loop ends once a case sets it
        // to 0 or to a non-negative setupElement result.
        int i = -1;
        do
        {
            if(i >= 0)
                break;
            switch(level.elementState)
            {

            case 0: 
                // In state 0, no element left means the walk is over and 0 is returned; any other
                // element goes to invalidElement, and the loop runs again with its result.
                if(element == net.solbero.core.xml.ElementInfo.NOELEMENT)
                {
                    i = 0;
                    break;
                }
                element = cursor.invalidElement(element, 17612, 17613, 17614);
                break;

            case 1: 
                // Records recovery settings, then falls through to start the run the same way as
                // states 2 and 3.
                level.recoveryState = 2;
                level.recoveryIndex = 0;

            case 2: 
            case 3: 
                // Saves the caller's elementIndex in saveCount2 and restarts counting for this
                // run: for example, index 3 is saved, the index becomes 0 and the state becomes 5.
                level.saveCount2 = level.elementIndex;
                level.elementIndex = 0;
                level.elementState = 5;
                break;

            case 4: 
                // Reached on the call after a child was handed off: it counts that child, then
                // falls through to check the next element.
                level.elementIndex++;

            case 5: 
                // A child of another kind ends the run: elementIndex gets back its saved value,
                // and state 0 handles that element on the next pass.
                if(element.elementKind != 3371)
                {
                    level.elementIndex = level.saveCount2;
                    level.elementState = 0;
                } else
                if(element == net.solbero.core.xml.ElementInfo.NOELEMENT)
                {
                    // A matching run that meets the end of elements is logged when a logger
                    // exists, flagged as invalid XML in the scrub context, and sent back to state
                    // 0.
                    if(cursor.hasLogger())
                        cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                    if(cursor.hasScrubContext())
                        cursor.getScrubContext().hasInvalidXML = true;
                    level.elementState = 0;
                } else
                if(element.elementKind != 3371)
                    element = cursor.invalidElement(element, 17612, 17613, 17614);
                else
                if(!element.qualified)
                {
                    element = cursor.invalidElement(element, 17612, 17613, 17614);
                } else
                {
                    // State 4 makes the next call count this child; the setupElement result ends
                    // the loop and is returned.
                    level.elementState = 4;
                    i = cursor.setupElement(3371, transform.tableStyleElement);
                }
                break;

            default:
                // An unknown state is reset to 0 and handled on the next pass.
                cursor.levels[cursor.elementLevel].elementState = 0;
                break;
            }
        } while(true);
        return i;
    }

}
