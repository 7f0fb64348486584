/*
 * Handles one spreadsheet element without children whose rewrite always carries three unprefixed
 * attributes: sheetId, ref and fieldId, in that order. sendEvent stores the cursor and dispatches
 * the start event to the spreadsheet-namespace listener or the generic handler. write builds the
 * element from a name, while unbind rewrites the current element in place when pending is set.
 * moveNextChild only skips to the element's end.
 */
package net.solbero.transform.xsd.openxml.spreadsheet;

public final class SheetRefElementHandler
    implements java.lang.Cloneable, net.solbero.core.xml.CursorState
{
    final MsooxSpreadsheetTransform transform;
    private boolean enabled   = false;
    public  boolean modified  = false;
    /**
     * Callers set this to true to ask unbind for a rewrite; readData and unbind both clear it.
     */
    public  boolean pending   = false;
    
    /**
     * Written as a decimal number for sheetId; a zero value is still written as "0".
     */
    public long sheetId;
    /**
     * Written for ref; null gives an empty value but the attribute is still emitted.
     */
    public String ref;
    /**
     * Written as a decimal number for fieldId, always as the third attribute.
     */
    public long fieldId;
    
    public net.solbero.core.xml.XmlCursor context;
    
    public SheetRefElementHandler(MsooxSpreadsheetTransform transform) {
        this.transform = transform;
    }

    public SheetRefElementHandler() {
        this.transform = null;
    }

    @Override
    public final void readData(net.solbero.core.xml.XmlCursor cursor) throws java.io.IOException
    {
        // Only cancels a pending rewrite; nothing is read from the cursor.
        this.pending = false;
        return;
    }
    
    @Override
    public boolean isModified() {
        return modified;
    }

    @Override
    public final void unbind() throws java.io.IOException
    {
        if (!this.pending)
            return;
        // Clearing before the rewrite stops a second unbind from repeating it.
        this.pending = false;
        
        net.solbero.core.xml.XmlCursor ctx = this.context;
        // Source and destination are the same current-level element, so the three attributes
        // replace the existing ones in its buffer after protectBuffer.
        net.solbero.core.xml.ElementInfo dst = ctx.levels[ctx.elementLevel].element;
        net.solbero.core.xml.ElementInfo src = ctx.levels[ctx.elementLevel].element;
        ctx.protectBuffer(dst.buf);
        
        writeAttributes(ctx, src, dst);
    }

    @Override
    public final void write(net.solbero.core.xml.TransformLookup lookup, net.solbero.core.xml.NamespaceResolver resolver, net.solbero.core.xml.XmlNamespace namespace, String name, net.solbero.core.xml.ElementInfo element) throws java.io.IOException
    {
        // The name is placed at offset 0, and a prefix follows only when the namespace is not the
        // element's default.
        element.reset();
        element.elementOffset = 0;
        element.buf.append(name);
        element.elementLength = element.buf.length() - 0;
        element.elementNamespace = namespace;
        if (element.elementNamespace == element.defaultNamespace) {
            element.prefixLength = 0;
        }
        else 
        {
            String prefix = element.mapNamespace(element.elementNamespace, resolver);
            element.prefixOffset = element.buf.length();
            element.buf.append(prefix);
            element.prefixLength = element.buf.length() - element.prefixOffset;
        }
        writeAttributes(lookup, resolver, element);
    }
    
    /**
     * attributeCount restarts at 0, so the three attributes replace whatever was there. Offsets
     * chain through one buffer. From length 5 with sheetId 3, ref "A1:B2" and fieldId 0: sheetId
     * value 5 (len 1), name 6 (len 7); ref value 13 (len 5), name 18 (len 3); fieldId value 21
     * (len 1), name 22 (len 7), ending at 29.
     */
    public final void writeAttributes(net.solbero.core.xml.TransformLookup lookup, net.solbero.core.xml.NamespaceResolver resolver, net.solbero.core.xml.ElementInfo element) throws java.io.IOException
    {
        element.modified = true;
        int idx = 0;
        element.attributeCount = 0;
        
        // Each slot is allocated only the first time it is needed and then reused.
        if (element.attributes[element.attributeCount] == null) {
            element.attributes[element.attributeCount] = element.newAttribute();
        }
        net.solbero.core.xml.ElementInfo.AttributeInfo attr = element.attributes[element.attributeCount];
        element.attributeCount++;
        attr.kind = 0;
        StringBuffer buf = element.buf;
        attr.valueOffset = buf.length();
        buf.append(sheetId);
        attr.valueLength = buf.length() - attr.valueOffset;
        attr.nameOffset = buf.length();
        buf.append("sheetId");
        attr.nameLength = buf.length() - attr.nameOffset;
        attr.prefixLength = 0;
        attr.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
        
        // attributeCount is now 1, so this fills the second slot.
        if (element.attributes[element.attributeCount] == null) {
            element.attributes[element.attributeCount] = element.newAttribute();
        }
        attr = element.attributes[element.attributeCount];
        element.attributeCount++;
        attr.kind = 0;
        buf = element.buf;
        attr.valueOffset = buf.length();
        if (ref != null)
            buf.append(ref);
        attr.valueLength = buf.length() - attr.valueOffset;
        attr.nameOffset = buf.length();
        buf.append("ref");
        attr.nameLength = buf.length() - attr.nameOffset;
        attr.prefixLength = 0;
        attr.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
        
        // The third slot is filled the same way; it takes no prefix, like the first two.
        if (element.attributes[element.attributeCount] == null) {
            element.attributes[element.attributeCount] = element.newAttribute();
        }
        attr = element.attributes[element.attributeCount];
        element.attributeCount++;
        attr.kind = 0;
        buf = element.buf;
        attr.valueOffset = buf.length();
        buf.append(fieldId);
        attr.valueLength = buf.length() - attr.valueOffset;
        attr.nameOffset = buf.length();
        buf.append("fieldId");
        attr.nameLength = buf.length() - attr.nameOffset;
        attr.prefixLength = 0;
        attr.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
    }

    @Override
    public final Object clone() {
        try {
            // The clone keeps transform, sheetId, ref and fieldId but gets a null context, so it
            // needs its own sendEvent first. The class implements Cloneable, so the catch is never
            // reached.
            SheetRefElementHandler cloned = (SheetRefElementHandler) super.clone();
            cloned.context = null;
            return cloned;
        } catch (CloneNotSupportedException e) {
            throw new Error("Can't happen???");
        }
    }
        
    @Override
    public void setVariables(net.solbero.core.xml.XmlCursor cursor) throws java.io.IOException
    {
        return;
    }

    @Override
    public final void sendEvent(net.solbero.core.xml.XmlCursor cursor) throws java.io.IOException
    {
        // Needed later by unbind and resolveRef.
        this.context = cursor;
        net.solbero.core.xml.ParseState ls = cursor.levels[cursor.elementLevel];
        net.solbero.core.xml.ElementEventListener handler = 
        		cursor.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_spreadsheet);
        
        // With a listener registered, it receives this handler and is recorded as the level's
        // namespaceHandler; otherwise the generic startElement fires.
        if (handler != null) {
            ((SpreadsheetEventHandler)handler).handle(ls.elementId, ls.element, this);
            ls.namespaceHandler = handler;
        }
        else {
            cursor.eventHandler.startElement(ls.element);
        }
        return;
    }
    
    @Override
    public final void sendEndEvent(net.solbero.core.xml.XmlCursor cursor) throws java.io.IOException
    {
        net.solbero.core.xml.ParseState ls = cursor.levels[cursor.elementLevel];
        net.solbero.core.xml.ElementEventListener handler = 
        		cursor.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_spreadsheet);
        if (handler != null) {
            ((SpreadsheetEventHandler)handler).endSheetRefElementHandler(ls.elementId, ls.element);
        }
        else {
            cursor.eventHandler.endElement(ls.element);
        }
        return;
    }
    
    @Override
    public boolean resolveRef(net.solbero.core.xml.XmlCursor handler, int id, net.solbero.core.xml.StreamState state) throws java.io.IOException
    {
        // Always returns false after reactivating the cursor stored by sendEvent.
        net.solbero.core.xml.XmlCursor current = this.context;
        boolean result = false;
        this.context = current;
        
        this.context.makeActive();
        return result;
    }

    @Override
    public final int moveNextChild(net.solbero.core.xml.XmlCursor cursor) throws java.io.IOException
    {
        // Nothing to skip when the element one level below the current one is flagged empty.
        if (cursor.levels[cursor.elementLevel - 1].element.elementEmpty) {
            return 0;
        }
        
        // no child elements: skip to the end of this element
        if (cursor.elementLevel > 2) cursor.readElementEnd(false);
        
        return 0;
    }
    
}
