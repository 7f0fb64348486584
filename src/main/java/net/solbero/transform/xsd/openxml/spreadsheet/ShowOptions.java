package net.solbero.transform.xsd.openxml.spreadsheet;

import java.io.IOException;

/**
 * Holds the showOptions element's attributes and writes them back as attribute records into an
 * ElementInfo buffer. Each optional attribute has a has* flag that decides whether it is emitted;
 * field has no flag and is always written.
 */
public final class ShowOptions
  implements Cloneable, net.solbero.core.xml.CursorState
{

    final MsooxSpreadsheetTransform transform;

    public boolean dirty;
    public boolean modified;
    private boolean active = false;
    public String name;
    public boolean hasName;
    public boolean showCell;
    public boolean hasShowCell;
    public boolean showTip;
    public boolean hasShowTip;
    public boolean showAsCaption;
    public boolean hasShowAsCaption;
    public long nameLength;
    public boolean hasNameLength;
    public long position;
    public boolean hasPosition;
    public long length;
    public boolean hasLength;
    public long level;
    public boolean hasLevel;
    public long field;
    /**
     * The cursor seen in the last sendEvent. unbind and resolveRef dereference it, so one of them
     * before sendEvent throws NullPointerException.
     */
    public net.solbero.core.xml.XmlCursor context;

    public ShowOptions(MsooxSpreadsheetTransform transform) {
        this.transform = transform;
    }

    public ShowOptions() {
        transform = null;
    }

    /**
     * Only clears dirty; no attribute is read from the cursor, so the value fields keep whatever
     * they held.
     */
    public final void readData(net.solbero.core.xml.XmlCursor cursor) throws IOException {
        dirty = false;
    }

    public boolean isModified() {
        return modified;
    }

    /**
     * Writes back only when dirty is set, and clears the flag first so a repeated call does
     * nothing.
     */
    public final void unbind() throws IOException {
        if (!dirty)
            return;
        dirty = false;
        net.solbero.core.xml.XmlCursor cursor = context;
        net.solbero.core.xml.ElementInfo elementinfo = cursor.levels[cursor.elementLevel].element;
        net.solbero.core.xml.ElementInfo elementinfo1 = cursor.levels[cursor.elementLevel].element;
        // The buffer is protected before writeAttributes appends values and names to it.
        cursor.protectBuffer(elementinfo.buf);
        writeAttributes(cursor, elementinfo1, elementinfo);
    }

    /**
     * Rebuilds the element from scratch: the local name goes at offset 0, then an optional prefix,
     * then the attributes, all in the same buffer.
     */
    public final void write(net.solbero.core.xml.TransformLookup translookup, net.solbero.core.xml.NamespaceResolver namespaceresolver, net.solbero.core.xml.XmlNamespace xmlnamespace, String s, net.solbero.core.xml.ElementInfo elementinfo)
        throws IOException
    {
        elementinfo.reset();
        elementinfo.elementOffset = 0;
        elementinfo.buf.append(s);
        elementinfo.elementLength = elementinfo.buf.length();
        elementinfo.elementNamespace = xmlnamespace;
        // A prefix is appended only when the namespace differs from the element's default.
        // Otherwise prefixLength 0 marks the name as unprefixed.
        if(elementinfo.elementNamespace == elementinfo.defaultNamespace)
        {
            elementinfo.prefixLength = 0;
        } else
        {
            String s1 = elementinfo.mapNamespace(elementinfo.elementNamespace, namespaceresolver);
            elementinfo.prefixOffset = elementinfo.buf.length();
            elementinfo.buf.append(s1);
            elementinfo.prefixLength = elementinfo.buf.length() - elementinfo.prefixOffset;
        }
        writeAttributes(translookup, namespaceresolver, elementinfo);
    }

    /**
     * attributeCount restarts at 0, so existing AttributeInfo slots are reused and only created
     * when a slot is still null. Attributes always appear in this fixed order: name, showCell,
     * showTip, showAsCaption, nameLen, pPos, pLen, level, field.
     */
    public final void writeAttributes(net.solbero.core.xml.TransformLookup translookup, net.solbero.core.xml.NamespaceResolver namespaceresolver, net.solbero.core.xml.ElementInfo elementinfo)
        throws IOException
    {
        elementinfo.modified = true;
        Object obj = null;
        elementinfo.attributeCount = 0;
        // Each record stores its value before its name in the shared buffer, as offset/length
        // pairs. For example, with an empty buffer and name "Sum", the value is at 0 with length 3
        // and the name "name" is at 3 with length 4.
        if(hasName)
        {
            if(elementinfo.attributes[elementinfo.attributeCount] == null)
                elementinfo.attributes[elementinfo.attributeCount] = elementinfo.newAttribute();
            net.solbero.core.xml.ElementInfo.AttributeInfo attributeinfo = elementinfo.attributes[elementinfo.attributeCount];
            elementinfo.attributeCount++;
            attributeinfo.kind = 0;
            StringBuffer stringbuffer = elementinfo.buf;
            attributeinfo.valueOffset = stringbuffer.length();
            // A null name with hasName set still emits the attribute, with valueLength 0.
            if(name != null)
                stringbuffer.append(name);
            attributeinfo.valueLength = stringbuffer.length() - attributeinfo.valueOffset;
            attributeinfo.nameOffset = stringbuffer.length();
            stringbuffer.append("name");
            attributeinfo.nameLength = stringbuffer.length() - attributeinfo.nameOffset;
            attributeinfo.prefixLength = 0;
            attributeinfo.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
        }
        if(hasShowCell)
        {
            if(elementinfo.attributes[elementinfo.attributeCount] == null)
                elementinfo.attributes[elementinfo.attributeCount] = elementinfo.newAttribute();
            net.solbero.core.xml.ElementInfo.AttributeInfo attributeinfo1 = elementinfo.attributes[elementinfo.attributeCount];
            elementinfo.attributeCount++;
            attributeinfo1.kind = 0;
            StringBuffer stringbuffer1 = elementinfo.buf;
            attributeinfo1.valueOffset = stringbuffer1.length();
            // StringBuffer.append(boolean) writes "true" or "false", so valueLength is 4 or 5.
            stringbuffer1.append(showCell);
            attributeinfo1.valueLength = stringbuffer1.length() - attributeinfo1.valueOffset;
            attributeinfo1.nameOffset = stringbuffer1.length();
            stringbuffer1.append("showCell");
            attributeinfo1.nameLength = stringbuffer1.length() - attributeinfo1.nameOffset;
            attributeinfo1.prefixLength = 0;
            attributeinfo1.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
        }
        if(hasShowTip)
        {
            if(elementinfo.attributes[elementinfo.attributeCount] == null)
                elementinfo.attributes[elementinfo.attributeCount] = elementinfo.newAttribute();
            net.solbero.core.xml.ElementInfo.AttributeInfo attributeinfo2 = elementinfo.attributes[elementinfo.attributeCount];
            elementinfo.attributeCount++;
            attributeinfo2.kind = 0;
            StringBuffer stringbuffer2 = elementinfo.buf;
            attributeinfo2.valueOffset = stringbuffer2.length();
            stringbuffer2.append(showTip);
            attributeinfo2.valueLength = stringbuffer2.length() - attributeinfo2.valueOffset;
            attributeinfo2.nameOffset = stringbuffer2.length();
            stringbuffer2.append("showTip");
            attributeinfo2.nameLength = stringbuffer2.length() - attributeinfo2.nameOffset;
            attributeinfo2.prefixLength = 0;
            attributeinfo2.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
        }
        if(hasShowAsCaption)
        {
            if(elementinfo.attributes[elementinfo.attributeCount] == null)
                elementinfo.attributes[elementinfo.attributeCount] = elementinfo.newAttribute();
            net.solbero.core.xml.ElementInfo.AttributeInfo attributeinfo3 = elementinfo.attributes[elementinfo.attributeCount];
            elementinfo.attributeCount++;
            attributeinfo3.kind = 0;
            StringBuffer stringbuffer3 = elementinfo.buf;
            attributeinfo3.valueOffset = stringbuffer3.length();
            stringbuffer3.append(showAsCaption);
            attributeinfo3.valueLength = stringbuffer3.length() - attributeinfo3.valueOffset;
            attributeinfo3.nameOffset = stringbuffer3.length();
            stringbuffer3.append("showAsCaption");
            attributeinfo3.nameLength = stringbuffer3.length() - attributeinfo3.nameOffset;
            attributeinfo3.prefixLength = 0;
            attributeinfo3.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
        }
        if(hasNameLength)
        {
            if(elementinfo.attributes[elementinfo.attributeCount] == null)
                elementinfo.attributes[elementinfo.attributeCount] = elementinfo.newAttribute();
            net.solbero.core.xml.ElementInfo.AttributeInfo attributeinfo4 = elementinfo.attributes[elementinfo.attributeCount];
            elementinfo.attributeCount++;
            attributeinfo4.kind = 0;
            StringBuffer stringbuffer4 = elementinfo.buf;
            attributeinfo4.valueOffset = stringbuffer4.length();
            // The field is nameLength, but the XML attribute written is "nameLen". Longs are
            // written in decimal, e.g. 12 gives valueLength 2.
            stringbuffer4.append(nameLength);
            attributeinfo4.valueLength = stringbuffer4.length() - attributeinfo4.valueOffset;
            attributeinfo4.nameOffset = stringbuffer4.length();
            stringbuffer4.append("nameLen");
            attributeinfo4.nameLength = stringbuffer4.length() - attributeinfo4.nameOffset;
            attributeinfo4.prefixLength = 0;
            attributeinfo4.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
        }
        if(hasPosition)
        {
            if(elementinfo.attributes[elementinfo.attributeCount] == null)
                elementinfo.attributes[elementinfo.attributeCount] = elementinfo.newAttribute();
            net.solbero.core.xml.ElementInfo.AttributeInfo attributeinfo5 = elementinfo.attributes[elementinfo.attributeCount];
            elementinfo.attributeCount++;
            attributeinfo5.kind = 0;
            StringBuffer stringbuffer5 = elementinfo.buf;
            attributeinfo5.valueOffset = stringbuffer5.length();
            stringbuffer5.append(position);
            attributeinfo5.valueLength = stringbuffer5.length() - attributeinfo5.valueOffset;
            attributeinfo5.nameOffset = stringbuffer5.length();
            // The field is position, but the attribute name is "pPos".
            stringbuffer5.append("pPos");
            attributeinfo5.nameLength = stringbuffer5.length() - attributeinfo5.nameOffset;
            attributeinfo5.prefixLength = 0;
            attributeinfo5.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
        }
        if(hasLength)
        {
            if(elementinfo.attributes[elementinfo.attributeCount] == null)
                elementinfo.attributes[elementinfo.attributeCount] = elementinfo.newAttribute();
            net.solbero.core.xml.ElementInfo.AttributeInfo attributeinfo6 = elementinfo.attributes[elementinfo.attributeCount];
            elementinfo.attributeCount++;
            attributeinfo6.kind = 0;
            StringBuffer stringbuffer6 = elementinfo.buf;
            attributeinfo6.valueOffset = stringbuffer6.length();
            stringbuffer6.append(length);
            attributeinfo6.valueLength = stringbuffer6.length() - attributeinfo6.valueOffset;
            attributeinfo6.nameOffset = stringbuffer6.length();
            // The field is length, but the attribute name is "pLen".
            stringbuffer6.append("pLen");
            attributeinfo6.nameLength = stringbuffer6.length() - attributeinfo6.nameOffset;
            attributeinfo6.prefixLength = 0;
            attributeinfo6.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
        }
        if(hasLevel)
        {
            if(elementinfo.attributes[elementinfo.attributeCount] == null)
                elementinfo.attributes[elementinfo.attributeCount] = elementinfo.newAttribute();
            net.solbero.core.xml.ElementInfo.AttributeInfo attributeinfo7 = elementinfo.attributes[elementinfo.attributeCount];
            elementinfo.attributeCount++;
            attributeinfo7.kind = 0;
            StringBuffer stringbuffer7 = elementinfo.buf;
            attributeinfo7.valueOffset = stringbuffer7.length();
            stringbuffer7.append(level);
            attributeinfo7.valueLength = stringbuffer7.length() - attributeinfo7.valueOffset;
            attributeinfo7.nameOffset = stringbuffer7.length();
            stringbuffer7.append("level");
            attributeinfo7.nameLength = stringbuffer7.length() - attributeinfo7.nameOffset;
            attributeinfo7.prefixLength = 0;
            attributeinfo7.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
        }
        // field is written unconditionally, so every written element carries at least one
        // attribute, even when all has* flags are false.
        if(elementinfo.attributes[elementinfo.attributeCount] == null)
            elementinfo.attributes[elementinfo.attributeCount] = elementinfo.newAttribute();
        net.solbero.core.xml.ElementInfo.AttributeInfo attributeinfo8 = elementinfo.attributes[elementinfo.attributeCount];
        elementinfo.attributeCount++;
        attributeinfo8.kind = 0;
        StringBuffer stringbuffer8 = elementinfo.buf;
        attributeinfo8.valueOffset = stringbuffer8.length();
        stringbuffer8.append(field);
        attributeinfo8.valueLength = stringbuffer8.length() - attributeinfo8.valueOffset;
        attributeinfo8.nameOffset = stringbuffer8.length();
        stringbuffer8.append("field");
        attributeinfo8.nameLength = stringbuffer8.length() - attributeinfo8.nameOffset;
        attributeinfo8.prefixLength = 0;
        attributeinfo8.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
    }

    /**
     * The copy is shallow and is detached from the cursor, so it is not bound to the original's
     * parse position until it receives its own sendEvent.
     */
    public final Object clone()
    {
        try
        {
            ShowOptions showoptions = (ShowOptions)super.clone();
            showoptions.context = null;
            return showoptions;
        }
        catch(CloneNotSupportedException _ex)
        {
            // The class implements Cloneable, so super.clone() does not throw here.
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
        // The cursor is recorded before dispatch so the handler and later unbind or resolveRef see
        // this binding.
        context = cursor;
        net.solbero.core.xml.ParseState parsestate = cursor.levels[cursor.elementLevel];
        net.solbero.core.xml.ElementEventListener elementeventlistener = cursor.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_spreadsheet);
        // A handler registered for the spreadsheet namespace gets the typed startShowOptions
        // callback and becomes the namespace handler for this level. Otherwise the element goes to
        // the generic startElement.
        if(elementeventlistener != null)
        {
            ((SpreadsheetEventHandler)elementeventlistener).handle(parsestate.elementId, parsestate.element, this);
            parsestate.namespaceHandler = elementeventlistener;
            return;
        } else
        {
            cursor.eventHandler.startElement(parsestate.element);
            return;
        }
    }

    public final void sendEndEvent(net.solbero.core.xml.XmlCursor cursor)
        throws IOException
    {
        // Mirrors sendEvent: the typed end callback goes to the spreadsheet handler when present,
        // otherwise to the generic endElement.
        net.solbero.core.xml.ParseState parsestate = cursor.levels[cursor.elementLevel];
        net.solbero.core.xml.ElementEventListener elementeventlistener = cursor.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_spreadsheet);
        if(elementeventlistener != null)
            ((SpreadsheetEventHandler)elementeventlistener).endShowOptions(parsestate.elementId, parsestate.element);
        else
            cursor.eventHandler.endElement(parsestate.element);
    }

    public boolean resolveRef(net.solbero.core.xml.XmlCursor cursor, int i, net.solbero.core.xml.StreamState streamstate)
        throws IOException
    {
        // Reactivates the cursor this state is bound to
        net.solbero.core.xml.XmlCursor current = context;
        // Always returns false. The only effect is making the bound cursor active again.
        boolean result = false;
        context = current;
        context.makeActive();
        return result;
    }

    public final int moveNextChild(net.solbero.core.xml.XmlCursor cursor)
        throws IOException
    {
        // Reads to the element's end only when the parent element is not empty and the cursor is
        // deeper than level 2. Either way it returns 0.
        if(!cursor.levels[cursor.elementLevel - 1].element.elementEmpty)
        {
            if(cursor.elementLevel > 2)
                cursor.readElementEnd(false);
        }
        return 0;
    }

}
