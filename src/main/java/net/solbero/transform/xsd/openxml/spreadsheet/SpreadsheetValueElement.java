/*
 * Handles a spreadsheet element that can carry one boolean val attribute and whose content is
 * skipped. sendEvent records the cursor in context and reports the start to the spreadsheet
 * namespace handler or to the generic listener. unbind and write both end in writeAttributes,
 * which rebuilds the attribute list from writeValue and value. moveNextChild never yields a child
 * and only reads past the element's content.
 */
package net.solbero.transform.xsd.openxml.spreadsheet;

import java.io.IOException;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

/**
 * Cursor state for a spreadsheet element with an optional val attribute.
 * Empty element; any content is skipped.
 */
public final class SpreadsheetValueElement implements Cloneable, CursorState
{
    final MsooxSpreadsheetTransform transform;
    /**
     * Appended as the text true or false for the val attribute, while writeValue is set.
     */
    public boolean value;
    private boolean loaded = false;
    /**
     * Cleared by readData and unbind; unbind writes attributes only when it is true.
     */
    public boolean pending;
    /**
     * Cursor recorded by sendEvent; null after cloning, so resolveRef and unbind require sendEvent
     * first.
     */
    public XmlCursor context;
    public boolean modified;
    public boolean writeValue;
    public SpreadsheetValueElement(MsooxSpreadsheetTransform transform)
    { this.transform = transform; }
    public SpreadsheetValueElement() { this.transform = null; }
    @Override
    public void setVariables(XmlCursor _cursor) throws IOException {}
    @Override
    public final void sendEvent(XmlCursor _cursor) throws IOException
    {
        // Recorded first so the later resolveRef and unbind calls act on this cursor.
        context = _cursor;
        ParseState parseState = _cursor.levels[_cursor.elementLevel];
        ElementEventListener namespaceHandler = 
            _cursor.getEventHandler(XmlNamespace.openxml_spreadsheet);
        // The spreadsheet handler, if registered, gets this object and is noted on the parse
        // level; otherwise a generic start event is sent.
        if (namespaceHandler != null)
        {
            SpreadsheetEventHandler handler = (SpreadsheetEventHandler)namespaceHandler;
            handler.handle(parseState.elementId,
                parseState.element, this);
            parseState.namespaceHandler = namespaceHandler;
        }
        else
            _cursor.eventHandler.startElement(parseState.element);
    }
    @Override
    public final void sendEndEvent(XmlCursor _cursor) throws IOException
    {
        ParseState parseState = _cursor.levels[_cursor.elementLevel];
        ElementEventListener namespaceHandler = 
            _cursor.getEventHandler(XmlNamespace.openxml_spreadsheet);
        if (namespaceHandler != null)
        {
            SpreadsheetEventHandler handler = (SpreadsheetEventHandler)namespaceHandler;
            handler.endSpreadsheetValueElement(parseState.elementId,
                parseState.element);
        }
        else
            _cursor.eventHandler.endElement(parseState.element);
    }
    @Override
    public boolean resolveRef(
        XmlCursor _cursor,
        int _elementKindIn,
        StreamState _nextState) throws IOException
    {
        // Reactivates the recorded cursor; false is returned every time.
        context.makeActive();
        return false;
    }
    @Override
    public boolean isModified() { return modified; }
    @Override
    public final void readData(XmlCursor _cursor) throws IOException
    {
        pending = false;
    }
    @Override
    public final void unbind() throws IOException
    {
        if (!pending)
            return;
        // Cleared up front so that a repeated unbind returns immediately.
        pending = false;
        XmlCursor cursor = context;
        ElementInfo elementInfo = cursor.levels[cursor.elementLevel].element;
        // Same ElementInfo as elementInfo; writeAttributes ignores its first two arguments.
        ElementInfo elementInfo2 =
            cursor.levels[cursor.elementLevel].element;
        cursor.protectBuffer(elementInfo.buf);
        writeAttributes(cursor, elementInfo2, elementInfo);
    }
    @Override
    public final void write(TransformLookup cursor0, NamespaceResolver cursor, XmlNamespace elementNs, String elementLocalName, ElementInfo elementInfo) throws IOException
    {
        // For local name "on", elementLength is 2 and a mapped prefix is appended from offset 2.
        elementInfo.reset();
        elementInfo.elementOffset = 0;
        elementInfo.buf.append(elementLocalName);
        elementInfo.elementLength = elementInfo.buf.length();
        elementInfo.elementNamespace = elementNs;
        if (elementInfo.elementNamespace == elementInfo.defaultNamespace)
            elementInfo.prefixLength = 0;
        else
        {
            String ns = elementInfo.mapNamespace(elementInfo.elementNamespace, cursor);
            elementInfo.prefixOffset = elementInfo.buf.length();
            elementInfo.buf.append(ns);
            elementInfo.prefixLength = elementInfo.buf.length() -
                elementInfo.prefixOffset;
        }
        writeAttributes(cursor0, cursor, elementInfo);
    }
    public final void writeAttributes(TransformLookup cursor0, NamespaceResolver cursor, ElementInfo elementInfo) throws IOException
    {
        elementInfo.modified = true;
        ElementInfo.AttributeInfo attrInfo = null;
        // Old attributes are dropped, so val is the only one that can remain.
        elementInfo.attributeCount = 0;
        if (writeValue)
        {
            if (elementInfo.attributes[elementInfo.attributeCount] == null)
                elementInfo.attributes[elementInfo.attributeCount] =
                    elementInfo.newAttribute();
            attrInfo = elementInfo.attributes[elementInfo.attributeCount];
            elementInfo.attributeCount++;
            attrInfo.kind = 0;
            StringBuffer buf = elementInfo.buf;
            // StringBuffer writes a boolean as true or false: with buffer length 2 and value
            // false, valueOffset is 2, valueLength 5, nameOffset 7 and nameLength 3.
            attrInfo.valueOffset = buf.length();
            buf.append(value);
            attrInfo.valueLength = buf.length() - attrInfo.valueOffset;
            attrInfo.nameOffset = buf.length();
            buf.append("val");
            attrInfo.nameLength = buf.length() - attrInfo.nameOffset;
            attrInfo.prefixLength = 0;
            attrInfo.namespace = XmlNamespace.unknownNamespace;
        }
    }
    @Override
    public final int moveNextChild(XmlCursor _cursor) throws IOException
    {
        // Returns 0 without reading when the parent-level ElementInfo is flagged empty or
        // elementLevel is 2 or less; otherwise readElementEnd skips the content and 0 is still
        // returned.
        if ((_cursor.levels[_cursor.elementLevel - 1].element.elementEmpty) ||
            (_cursor.elementLevel <= 2))
            return 0;
        _cursor.readElementEnd(false);
        return 0;
    }
    @Override
    public final Object clone()
    {
        try
        {
            // Shallow copy sharing transform, with context cleared so the copy needs its own
            // sendEvent.
            SpreadsheetValueElement result = (SpreadsheetValueElement)super.clone();
            result.context = null;
            return result;
        }
        catch (CloneNotSupportedException e)
        {
            // Unreachable, because the class implements Cloneable.
            throw new Error("Can't happen???");
        }
    }
}
