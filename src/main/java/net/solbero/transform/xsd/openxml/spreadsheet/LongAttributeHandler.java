/*
 * Handles a spreadsheet element whose only data is a "val" attribute holding a long, with no child
 * elements. writeAttributes emits that single attribute; write rebuilds the element name and
 * prefix first and then calls it, and unbind repeats the attribute write only when pending is set.
 * Start and end events go to a SpreadsheetEventHandler for the spreadsheet namespace when one is
 * registered, and that handler receives this object so it can read or set value; otherwise they go
 * to the cursor's generic event handler.
 */
package net.solbero.transform.xsd.openxml.spreadsheet;

import java.io.IOException;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.ElementInfo.AttributeInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class LongAttributeHandler implements Cloneable, CursorState
{
    
    final MsooxSpreadsheetTransform transform;
    
    public LongAttributeHandler(MsooxSpreadsheetTransform transform)
    {
        this.transform = transform;
    }
    
    public LongAttributeHandler()
    {
        this.transform = null;
    }
    
    @Override
    public final void readData(XmlCursor context) throws IOException
    {
        // Clearing pending keeps a freshly read element from being rewritten by unbind.
        pending = false;
    }
    
    @Override
    public boolean isModified()
    {
        return modified;
    }
    
    @Override
    public final void unbind() throws IOException
    {
        if (!pending) return; // there are no changes
        // Cleared first, so repeated calls return at once.
        pending = false;
        XmlCursor context = this.context;
        ElementInfo info = context.levels[context.elementLevel].element;
        ElementInfo oldInfo = context.levels[context.elementLevel].element;
        context.protectBuffer(info.buf);
        writeAttributes(context, oldInfo, info);
        
    }
    
    @Override
    public final void write(TransformLookup lookup, NamespaceResolver resolver, XmlNamespace namespace, String localName, ElementInfo info) throws IOException
    {
        info.reset();
        info.elementOffset = 0;
        info.buf.append(localName);
        info.elementLength = info.buf.length();
        info.elementNamespace = namespace;
        // A prefix is written after the local name only when the namespace is not identical to the
        // element's default namespace.
        if (info.elementNamespace == info.defaultNamespace) {
            info.prefixLength = 0;
        }
        else {
            String prefix = info.mapNamespace(info.elementNamespace, resolver);
            info.prefixOffset = info.buf.length();
            info.buf.append(prefix);
            info.prefixLength = info.buf.length() - info.prefixOffset;
        }
        
        writeAttributes(lookup, resolver, info);
    }
    
    public final void writeAttributes(TransformLookup lookup, NamespaceResolver resolver, ElementInfo info) throws IOException
    {
        AttributeInfo attrinfo;
        String prefix = null;
        info.modified = true;
        // The list restarts at zero, so exactly one attribute is present after this call; the slot
        // object is reused when it already exists.
        info.attributeCount = 0;
        
        if (info.attributes[info.attributeCount] == null)
            info.attributes[info.attributeCount] = info.newAttribute();
        attrinfo = info.attributes[info.attributeCount++];
        attrinfo.kind = 0;
        
        StringBuffer buf = info.buf;
        attrinfo.valueOffset = buf.length();
        // The value goes into buf before the name; for example, 42 followed by "val" gives
        // valueLength 2 and nameLength 3, with nameOffset two past valueOffset.
        buf.append(this.value);
        attrinfo.valueLength = buf.length() - attrinfo.valueOffset;
        
        attrinfo.nameOffset = buf.length();
        buf.append("val");
        attrinfo.nameLength = buf.length() - attrinfo.nameOffset;
        
        attrinfo.prefixLength = 0;
        
        attrinfo.namespace = XmlNamespace.unknownNamespace;
    }
    
    @Override
    public final Object clone()
    {
        try {
            // super.clone should never fail since this
            // class is cloneable
            LongAttributeHandler s = (LongAttributeHandler)super.clone();
            // The copy drops the cursor; value and the flags are copied by super.clone.
            s.context = null;
            return s;
        }
        catch (CloneNotSupportedException ex) { throw new Error("Can't happen???"); }
    }
    
    @Override
    public boolean resolveRef(XmlCursor cursor, int state, StreamState unparsed) throws IOException
    {
        XmlCursor context = this.context;
        boolean lazy = false;
        this.context = context;
        // Reactivates the cursor saved by sendEvent and always returns false.
        this.context.makeActive();
        return lazy;
    }
    
    @Override
    public final void sendEvent(XmlCursor context) throws IOException
    {
        // The cursor is kept for unbind and resolveRef.
        this.context = context;
        ParseState state = context.levels[context.elementLevel];
        // might override event handler
        ElementEventListener evt = context.getEventHandler(XmlNamespace.openxml_spreadsheet);
        if (evt != null) {
            ((SpreadsheetEventHandler) evt).handle(state.elementId, state.element, this);
            state.namespaceHandler = evt;
        }
        else {
            context.eventHandler.startElement(state.element);
        }
    }
    
    @Override
    public final void sendEndEvent(XmlCursor context) throws IOException
    {
        ParseState state = context.levels[context.elementLevel];
        
        ElementEventListener evt = context.getEventHandler(XmlNamespace.openxml_spreadsheet);
        if (evt != null) {
            ((SpreadsheetEventHandler) evt).endLongAttributeHandler(state.elementId, state.element);
        }
        else {
            context.eventHandler.endElement(state.element);
        }
    }
    
    @Override
    public final int moveNextChild(XmlCursor context) throws IOException
    {
        // When the element one level up is marked empty, there is no end tag to consume.
        if (context.levels[context.elementLevel-1].element.elementEmpty) return 0;
        
        // get over the real end element
        if (context.elementLevel>2) {
            context.readElementEnd(false);
        }
        // Always 0, because this element takes no child elements.
        return 0;
    }
    
    @Override
    public void setVariables(XmlCursor context) throws IOException
    {
        
    }
    
    public net.solbero.core.xml.XmlCursor context;
    
    public long value;
    
    /**
     * Set by callers to request a rewrite in unbind; readData and unbind clear it.
     */
    public boolean pending;
    
    public boolean modified;
    
    private boolean bound = false;
    
}
