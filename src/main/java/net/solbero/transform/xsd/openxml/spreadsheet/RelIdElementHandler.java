/*
 * Handles one spreadsheet element that has no children and carries an id attribute in the
 * relationship-reference namespace. sendEvent stores the cursor and passes the start event to the
 * spreadsheet-namespace listener or the generic handler. write and unbind rebuild the element with
 * the id, and moveNextChild only skips to the element's end. unbind acts only while pending is set
 * and relies on the cursor that sendEvent stored.
 */
package net.solbero.transform.xsd.openxml.spreadsheet;

public final class RelIdElementHandler
    implements java.lang.Cloneable, net.solbero.core.xml.CursorState
{
    /**
     * Kept for the shared handler shape; no method in this class reads it.
     */
    final MsooxSpreadsheetTransform transform;
    private boolean enabled   = false;
    public  boolean modified  = false;
    /**
     * Callers set this to true to ask unbind for a rewrite; readData and unbind both clear it.
     */
    public  boolean pending   = false;
    /**
     * Value of the id attribute. When it is null and writeId is true, the attribute is still
     * emitted with an empty value.
     */
    public String relId = null;
    public boolean writeId = false;
    
    public net.solbero.core.xml.XmlCursor context;
    
    public RelIdElementHandler(MsooxSpreadsheetTransform transform) {
        this.transform = transform;
    }

    public RelIdElementHandler() {
        this.transform = null;
    }

    @Override
    public final void readData(net.solbero.core.xml.XmlCursor cursor) throws java.io.IOException
    {
        // Only drops any pending rewrite, so a later unbind leaves the element alone.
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
        // Cleared first so that a repeated unbind returns early instead of rewriting twice.
        this.pending = false;
        
        net.solbero.core.xml.XmlCursor ctx = this.context;
        // Both names refer to the element at the cursor's current level, so the id is rewritten in
        // place after protectBuffer has seen the buffer.
        net.solbero.core.xml.ElementInfo dst = ctx.levels[ctx.elementLevel].element;
        net.solbero.core.xml.ElementInfo src = ctx.levels[ctx.elementLevel].element;
        ctx.protectBuffer(dst.buf);
        
        writeIdAttribute(ctx, src, dst);
    }
    
    @Override
    public final void write(net.solbero.core.xml.TransformLookup lookup, net.solbero.core.xml.NamespaceResolver resolver, net.solbero.core.xml.XmlNamespace namespace, String name, net.solbero.core.xml.ElementInfo element) throws java.io.IOException
    {
        // The name goes at offset 0, and a prefix is appended after it only for a namespace other
        // than the element's default.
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
        writeIdAttribute(lookup, resolver, element);
    }

    /**
     * Dropping the earlier attributes and marking the element modified happen even when writeId is
     * false. The id is the one attribute here with a prefix, mapped for its namespace and stored
     * after the name. With a 4-char buffer, relId "rId1" and prefix "r": value at 4-7, "id" at 8
     * with length 2, prefix at 10 with length 1.
     */
    public final void writeIdAttribute(net.solbero.core.xml.TransformLookup lookup, net.solbero.core.xml.NamespaceResolver resolver, net.solbero.core.xml.ElementInfo element) throws java.io.IOException
    {
        element.modified = true;
        int idx = 0;
        element.attributeCount = 0;
        
        if (this.writeId) 
        {
            // Slots are created lazily and reused on later rewrites.
            if (element.attributes[element.attributeCount] == null) {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            net.solbero.core.xml.ElementInfo.AttributeInfo attr = element.attributes[element.attributeCount];
            element.attributeCount++;
            attr.kind = 0;
            StringBuffer buf = element.buf;
            attr.valueOffset = buf.length();
            if (relId != null)
                buf.append(relId);
            attr.valueLength = buf.length() - attr.valueOffset;
            attr.nameOffset = buf.length();
            buf.append("id");
            attr.nameLength = buf.length() - attr.nameOffset;
            attr.namespace = net.solbero.core.xml.XmlNamespace.openxml_office_relref;
            String prefix = element.mapNamespace(attr.namespace, resolver);
            attr.prefixOffset = buf.length();
            buf.append(prefix);
            attr.prefixLength = buf.length() - attr.prefixOffset;
        }
    }
    
    @Override
    public final Object clone() {
        try {
            RelIdElementHandler cloned = (RelIdElementHandler) super.clone();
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
        // Stored for unbind and resolveRef.
        this.context = cursor;
        net.solbero.core.xml.ParseState ls = cursor.levels[cursor.elementLevel];
        net.solbero.core.xml.ElementEventListener handler = 
        		cursor.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_spreadsheet);
        
        // A registered listener gets this handler and the element, and becomes the level's
        // namespaceHandler; otherwise the generic startElement is called.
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
            ((SpreadsheetEventHandler)handler).endRelIdElementHandler(ls.elementId, ls.element);
        }
        else {
            cursor.eventHandler.endElement(ls.element);
        }
        return;
    }
    
    @Override
    public boolean resolveRef(net.solbero.core.xml.XmlCursor handler, int id, net.solbero.core.xml.StreamState state) throws java.io.IOException
    {
        // Always returns false after reactivating the stored cursor, so sendEvent must have run
        // first.
        net.solbero.core.xml.XmlCursor current = this.context;
        boolean result = false;
        this.context = current;
        
        this.context.makeActive();
        return result;
    }

    @Override
    public final int moveNextChild(net.solbero.core.xml.XmlCursor cursor) throws java.io.IOException
    {
        // An empty flag on the element one level below the current one means there is nothing to
        // skip.
        if (cursor.levels[cursor.elementLevel - 1].element.elementEmpty) {
            return 0;
        }
        
        // no child elements: skip to the end of this element
        if (cursor.elementLevel > 2) cursor.readElementEnd(false);
        
        return 0;
    }
    
}
