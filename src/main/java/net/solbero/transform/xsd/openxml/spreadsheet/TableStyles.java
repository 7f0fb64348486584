package net.solbero.transform.xsd.openxml.spreadsheet;

import java.io.IOException;

/**
 * Holds the optional count, defaultTableStyle and defaultPivotStyle attributes of a table styles
 * element and walks its tableStyle children.
 */
public final class TableStyles
    implements Cloneable, net.solbero.core.xml.CursorState
{

    final MsooxSpreadsheetTransform transform;
    public boolean active;
    private boolean initialized = false;
    public long count;
    public String defaultTableStyle;
    public String defaultPivotStyle;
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
        // Clears active so an earlier bind is not written back for this element.
        active = false;
    }


    public boolean isModified()
    {
        return modified;
    }

    public final void unbind()
        throws IOException
    {
        // Only a bound element is written back; otherwise its buffer stays unchanged.
        if(!active)
            return;
        active = false;
        net.solbero.core.xml.XmlCursor xmlcursor = context;
        net.solbero.core.xml.ElementInfo elementinfo = xmlcursor.levels[xmlcursor.elementLevel].element;
        net.solbero.core.xml.ElementInfo elementinfo1 = xmlcursor.levels[xmlcursor.elementLevel].element;
        // Protects the buffer before new attribute text is appended to it.
        xmlcursor.protectBuffer(elementinfo.buf);
        writeAttributes(xmlcursor, elementinfo1, elementinfo);
    }

    public final void write(net.solbero.core.xml.TransformLookup transformlookup, net.solbero.core.xml.NamespaceResolver namespaceresolver, net.solbero.core.xml.XmlNamespace xmlnamespace, java.lang.String s, net.solbero.core.xml.ElementInfo elementinfo)
        throws IOException
    {
        elementinfo.reset();
        elementinfo.elementOffset = 0;
        elementinfo.buf.append(s);
        elementinfo.elementLength = elementinfo.buf.length();
        elementinfo.elementNamespace = xmlnamespace;
        if(elementinfo.elementNamespace == elementinfo.defaultNamespace)
        {
            elementinfo.prefixLength = 0;
        } else
        {
            java.lang.String s1 = elementinfo.mapNamespace(elementinfo.elementNamespace, namespaceresolver);
            elementinfo.prefixOffset = elementinfo.buf.length();
            elementinfo.buf.append(s1);
            elementinfo.prefixLength = elementinfo.buf.length() - elementinfo.prefixOffset;
        }
        writeAttributes(transformlookup, namespaceresolver, elementinfo);
    }

    public final void writeAttributes(net.solbero.core.xml.TransformLookup transformlookup, net.solbero.core.xml.NamespaceResolver namespaceresolver, net.solbero.core.xml.ElementInfo elementinfo)
        throws IOException
    {
        elementinfo.modified = true;
        StringBuffer stringbuffer = null;
        // Drops the parsed attribute list; only attributes whose has flag is set are written, in a
        // fixed order.
        elementinfo.attributeCount = 0;
        if(hasCount)
        {
            if(elementinfo.attributes[elementinfo.attributeCount] == null)
                elementinfo.attributes[elementinfo.attributeCount] = elementinfo.newAttribute();
            net.solbero.core.xml.ElementInfo.AttributeInfo attributeinfo = elementinfo.attributes[elementinfo.attributeCount];
            elementinfo.attributeCount++;
            attributeinfo.kind = 0;
            stringbuffer = elementinfo.buf;
            attributeinfo.valueOffset = stringbuffer.length();
            // A count value of 7 appends "7"; the value span is taken from the buffer length
            // before and after.
            stringbuffer.append(count);
            attributeinfo.valueLength = stringbuffer.length() - attributeinfo.valueOffset;
            attributeinfo.nameOffset = stringbuffer.length();
            stringbuffer.append("count");
            attributeinfo.nameLength = stringbuffer.length() - attributeinfo.nameOffset;
            attributeinfo.prefixLength = 0;
            attributeinfo.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
        }
        if(hasDefaultTableStyle)
        {
            if(elementinfo.attributes[elementinfo.attributeCount] == null)
                elementinfo.attributes[elementinfo.attributeCount] = elementinfo.newAttribute();
            net.solbero.core.xml.ElementInfo.AttributeInfo attributeinfo1 = elementinfo.attributes[elementinfo.attributeCount];
            elementinfo.attributeCount++;
            attributeinfo1.kind = 0;
            stringbuffer = elementinfo.buf;
            attributeinfo1.valueOffset = stringbuffer.length();
            // A null style name with its has flag set is written as an empty attribute value.
            if(defaultTableStyle != null)
                stringbuffer.append(defaultTableStyle);
            attributeinfo1.valueLength = stringbuffer.length() - attributeinfo1.valueOffset;
            attributeinfo1.nameOffset = stringbuffer.length();
            stringbuffer.append("defaultTableStyle");
            attributeinfo1.nameLength = stringbuffer.length() - attributeinfo1.nameOffset;
            attributeinfo1.prefixLength = 0;
            attributeinfo1.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
        }
        if(hasDefaultPivotStyle)
        {
            if(elementinfo.attributes[elementinfo.attributeCount] == null)
                elementinfo.attributes[elementinfo.attributeCount] = elementinfo.newAttribute();
            net.solbero.core.xml.ElementInfo.AttributeInfo attributeinfo2 = elementinfo.attributes[elementinfo.attributeCount];
            elementinfo.attributeCount++;
            attributeinfo2.kind = 0;
            stringbuffer = elementinfo.buf;
            attributeinfo2.valueOffset = stringbuffer.length();
            if(defaultPivotStyle != null)
                stringbuffer.append(defaultPivotStyle);
            attributeinfo2.valueLength = stringbuffer.length() - attributeinfo2.valueOffset;
            attributeinfo2.nameOffset = stringbuffer.length();
            stringbuffer.append("defaultPivotStyle");
            attributeinfo2.nameLength = stringbuffer.length() - attributeinfo2.nameOffset;
            attributeinfo2.prefixLength = 0;
            attributeinfo2.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
        }
    }

    public final java.lang.Object clone()
    {
        try
        {
        	TableStyles tablestyles = (TableStyles)super.clone();
            // The clone has no cursor; sendEvent must bind one before it is unbound.
            tablestyles.context = null;
            return tablestyles;
        }
        catch(CloneNotSupportedException clonenotsupportedexception)
        {
            throw new Error("Can't happen???");
        }
    }

    public void setVariables(net.solbero.core.xml.XmlCursor xmlcursor)
        throws IOException
    {
    }

    public final void sendEvent(net.solbero.core.xml.XmlCursor xmlcursor)
        throws IOException
    {
        context = xmlcursor;
        net.solbero.core.xml.ParseState parsestate = xmlcursor.levels[xmlcursor.elementLevel];
        net.solbero.core.xml.ElementEventListener elementeventlistener = xmlcursor.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_spreadsheet);
        if(elementeventlistener != null)
        {
            ((SpreadsheetEventHandler)elementeventlistener).handle(parsestate.elementId, parsestate.element, this);
            // Records the handler so nested tableStyle events reach the same listener.
            parsestate.namespaceHandler = elementeventlistener;
        } else
        {
            xmlcursor.eventHandler.startElement(parsestate.element);
        }
    }

    public final void sendEndEvent(net.solbero.core.xml.XmlCursor xmlcursor)
        throws IOException
    {
        net.solbero.core.xml.ParseState parsestate = xmlcursor.levels[xmlcursor.elementLevel];
        net.solbero.core.xml.ElementEventListener elementeventlistener = xmlcursor.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_spreadsheet);
        if(elementeventlistener != null)
            ((SpreadsheetEventHandler)elementeventlistener).endTableStyles(parsestate.elementId, parsestate.element);
        else
            xmlcursor.eventHandler.endElement(parsestate.element);
    }

    public boolean resolveRef(net.solbero.core.xml.XmlCursor xmlcursor, int i, net.solbero.core.xml.StreamState streamstate)
        throws IOException
    {
        net.solbero.core.xml.XmlCursor current = context;
        context = current;
        context.makeActive();
        return false;
    }

    public final int moveNextChild(net.solbero.core.xml.XmlCursor xmlcursor)
        throws IOException
    {
        net.solbero.core.xml.ElementInfo elementinfo = null;
        net.solbero.core.xml.ParseState parsestate = xmlcursor.levels[xmlcursor.elementLevel];
        // A self-closing parent has no children, so the walk returns 0 at once.
        if(xmlcursor.levels[xmlcursor.elementLevel - 1].element.elementEmpty)
            return 0;
        // Reads the next child, passing 17612, 17613 and 17614 as the arguments this cursor's
        // invalid-element calls also use.
        elementinfo = xmlcursor.readElementWithMC(transform, false, 17612, 17613, 17614);
        if(elementinfo == null)
            return 0;
        // Clearing inPreorder here comes before the state loop chooses the next child.
        parsestate.inPreorder = false;
        int i = -1;
        do
        {
            // The loop runs until some state sets i: 0 for no more children, or the id returned by
            // setupElement.
            if(i >= 0)
                break;
            switch(parsestate.elementState)
            {

            case 0: 
                if(elementinfo == net.solbero.core.xml.ElementInfo.NOELEMENT)
                {
                    i = 0;
                    break;
                }
                elementinfo = xmlcursor.invalidElement(elementinfo, 17612, 17613, 17614);
                break;

            // State 1 falls through to state 2 after setting recovery state 2 and index 0.
            case 1: 
                parsestate.recoveryState = 2;
                parsestate.recoveryIndex = 0;

            case 2: 
            case 3: 
                // Saves the outer element index so it can be restored when the tableStyle run
                // ends.
                parsestate.saveCount2 = parsestate.elementIndex;
                parsestate.elementIndex = 0;
                parsestate.elementState = 5;
                break;

            case 4: 
                // State 4 counts one tableStyle child, then falls through to check the next one.
                parsestate.elementIndex++;

            case 5: 
                // A child that is not tableStyle ends the run: the saved index comes back and
                // state 0 handles the element.
                if(elementinfo.elementKind != 3371)
                {
                    parsestate.elementIndex = parsestate.saveCount2;
                    parsestate.elementState = 0;
                } else
                if(elementinfo == net.solbero.core.xml.ElementInfo.NOELEMENT)
                {
                    // The element ended in the middle of the run; this is logged and flagged as
                    // invalid XML, not thrown.
                    if(xmlcursor.hasLogger())
                        xmlcursor.getLogger().logWarning("The element '" + xmlcursor.getFullPath() + "' ended invalidly");
                    if(xmlcursor.hasScrubContext())
                        xmlcursor.getScrubContext().hasInvalidXML = true;
                    parsestate.elementState = 0;
                } else
                if(elementinfo.elementKind != 3371)
                    elementinfo = xmlcursor.invalidElement(elementinfo, 17612, 17613, 17614);
                else
                if(!elementinfo.qualified)
                {
                    elementinfo = xmlcursor.invalidElement(elementinfo, 17612, 17613, 17614);
                } else
                {
                    parsestate.elementState = 4;
                    // Returns the tableStyle child's id and sets state 4 so the next call counts
                    // it and continues the run.
                    i = xmlcursor.setupElement(3371, transform.tableStyleElement);
                }
                break;

            default:
                // An unknown state is reset to 0 and the loop goes round again.
                xmlcursor.levels[xmlcursor.elementLevel].elementState = 0;
                break;
            }
        } while(true);
        return i;
    }

}
