/*
 * Handles the element that carries the fLocksWithSheet and fPrintsWithSheet boolean attributes in
 * the drawing spreadsheet namespace. Each attribute has a value field and a flag field, and
 * writeAttributes emits an attribute only when its flag is set. sendEvent stores the cursor and
 * forwards events to a DrawingSsHandler listener when one is registered. unbind later uses that
 * cursor to rewrite the current element's attributes. The element has no children, so
 * moveNextChild only consumes its end tag.
 */
package net.solbero.transform.xsd.openxml.drawing.ss;

import java.io.IOException;

import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class SheetLocksHandler implements Cloneable, net.solbero.core.xml.CursorState
{
    /**
     * Written as the fLocksWithSheet value, but only when locksWithSheetFlag is true.
     */
    public boolean locksWithSheetValue;
    /**
     * Decides whether fLocksWithSheet is emitted at all; when it is false the value field is
     * ignored.
     */
    public boolean locksWithSheetFlag;
    /**
     * Written as the fPrintsWithSheet value, but only when printsWithSheetFlag is true.
     */
    public boolean printsWithSheetValue;
    public boolean printsWithSheetFlag;
    /**
     * Set by sendEvent; unbind and resolveRef rely on it, so sendEvent has to come first.
     */
    public XmlCursor context;
    public boolean started;
    public boolean modified;

    public SheetLocksHandler(DrawingSsTransform transform)
    {
        this.transform = transform;
    }

    public SheetLocksHandler()
    {
        this(null);
    }

    @Override
    public final void readData(XmlCursor cursor) throws IOException
    {
        // Only started is reset here; the attribute fields keep their current values.
        started = false;
    }

    @Override
    public boolean isModified()
    {
        return modified;
    }

    @Override
    public final void unbind() throws IOException
    {
        if(!started)
            return;
        started = false;
        XmlCursor cursor = context;
        ElementInfo elementInfo = cursor.levels[cursor.elementLevel].element;
        ElementInfo sourceInfo = cursor.levels[cursor.elementLevel].element;
        // The buffer is protected on the cursor before new attribute text is appended to it.
        cursor.protectBuffer(elementInfo.buf);
        writeAttributes(cursor, sourceInfo, elementInfo);
    }

    @Override
    public final void write(TransformLookup lookup, NamespaceResolver namespaceMap, XmlNamespace elementNS, String localName, ElementInfo node)
        throws IOException
    {
        // The local name goes first into the cleared buffer, followed by a prefix only when the
        // namespace is not the default.
        node.reset();
        node.elementOffset = 0;
        node.buf.append(localName);
        node.elementLength = node.buf.length();
        node.elementNamespace = elementNS;
        if(node.elementNamespace == node.defaultNamespace)
        {
            node.prefixLength = 0;
        } else
        {
            String prefix = node.mapNamespace(node.elementNamespace, namespaceMap);
            node.prefixOffset = node.buf.length();
            node.buf.append(prefix);
            node.prefixLength = node.buf.length() - node.prefixOffset;
        }
        writeAttributes(lookup, namespaceMap, node);
    }

    public final void writeAttributes(TransformLookup lookup, NamespaceResolver namespaceMap, ElementInfo node)
        throws IOException
    {
        node.modified = true;
        StringBuffer buf = null;
        // Attributes are counted again from zero, and existing AttributeInfo slots are reused,
        // with a new one created only when a slot is null.
        node.attributeCount = 0;
        if(locksWithSheetFlag)
        {
            if(node.attributes[node.attributeCount] == null)
                node.attributes[node.attributeCount] = node.newAttribute();
            ElementInfo.AttributeInfo attrInfo = node.attributes[node.attributeCount];
            node.attributeCount++;
            // For each attribute the value text is appended before the name, and offsets and
            // lengths locate both parts. For example, with only locksWithSheetFlag set and a false
            // value, attributeCount becomes 1, the value is "false" with length 5, and the name
            // "fLocksWithSheet" follows it.
            attrInfo.kind = 0;
            buf = node.buf;
            attrInfo.valueOffset = buf.length();
            buf.append(locksWithSheetValue);
            attrInfo.valueLength = buf.length() - attrInfo.valueOffset;
            attrInfo.nameOffset = buf.length();
            buf.append("fLocksWithSheet");
            attrInfo.nameLength = buf.length() - attrInfo.nameOffset;
            // The attribute is written with no prefix and the unknown namespace.
            attrInfo.prefixLength = 0;
            attrInfo.namespace = XmlNamespace.unknownNamespace;
        }
        // Checked separately from the first attribute, so this one can take slot 0 when
        // fLocksWithSheet is not emitted.
        if(printsWithSheetFlag)
        {
            if(node.attributes[node.attributeCount] == null)
                node.attributes[node.attributeCount] = node.newAttribute();
            ElementInfo.AttributeInfo attrInfo = node.attributes[node.attributeCount];
            node.attributeCount++;
            attrInfo.kind = 0;
            buf = node.buf;
            attrInfo.valueOffset = buf.length();
            // StringBuffer.append(boolean) writes "true" or "false".
            buf.append(printsWithSheetValue);
            attrInfo.valueLength = buf.length() - attrInfo.valueOffset;
            attrInfo.nameOffset = buf.length();
            buf.append("fPrintsWithSheet");
            attrInfo.nameLength = buf.length() - attrInfo.nameOffset;
            attrInfo.prefixLength = 0;
            attrInfo.namespace = XmlNamespace.unknownNamespace;
        }
    }

    @Override
    public final Object clone()
    {
        try
        {
            SheetLocksHandler copy = (SheetLocksHandler)super.clone();
            // Shallow copy: the flags and values carry over, while context is cleared until the
            // copy receives its own sendEvent.
            copy.context = null;
            return copy;
        }
        catch(CloneNotSupportedException cnse)
        {
            throw new Error("Can't happen???");
        }
    }

    @Override
    public void setVariables(XmlCursor cursor) throws IOException
    {
    }

    @Override
    public final void sendEvent(XmlCursor cursor) throws IOException
    {
        context = cursor;
        ParseState parseState = cursor.levels[cursor.elementLevel];
        ElementEventListener listener = cursor.getEventHandler(XmlNamespace.openxml_drawing_ss);
        if(listener != null)
        {
            DrawingSsHandler childListener = (DrawingSsHandler)listener;
            childListener.startChild(parseState.elementId, parseState.element, this);
            // Recorded only when a listener exists; otherwise the level's namespaceHandler is left
            // unchanged.
            parseState.namespaceHandler = listener;
        } else
        {
            cursor.eventHandler.startElement(parseState.element);
        }
    }

    @Override
    public final void sendEndEvent(XmlCursor cursor) throws IOException
    {
        ParseState parseState = cursor.levels[cursor.elementLevel];
        ElementEventListener listener = cursor.getEventHandler(XmlNamespace.openxml_drawing_ss);
        if(listener != null)
        {
            DrawingSsHandler childListener = (DrawingSsHandler)listener;
            childListener.endChild2(parseState.elementId, parseState.element);
        } else
        {
            cursor.eventHandler.endElement(parseState.element);
        }
    }

    @Override
    public boolean resolveRef(XmlCursor cursor, int id, StreamState streamState) throws IOException
    {
        // Makes the stored cursor active again and returns false without using id or streamState.
        XmlCursor previous = context;
        boolean found = false;
        context = previous;
        context.makeActive();
        return found;
    }

    @Override
    public final int moveNextChild(XmlCursor cursor) throws IOException
    {
        // The end tag is read only for a non-empty parent deeper than level 2; the method returns
        // 0 whether or not it reads.
        if(!cursor.levels[cursor.elementLevel - 1].element.elementEmpty && cursor.elementLevel > 2)
            cursor.readElementEnd(false);
        return 0;
    }

    private boolean pendingFlag = false;
    final DrawingSsTransform transform;
}
