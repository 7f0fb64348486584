/*
 * Handles the absPath element as a cursor state. Start and end events go to the handler registered
 * on the cursor for the sheet ac namespace when there is one, or else to the cursor's general
 * event handler. The element is rewritten so that its only attribute is "url", whose value is
 * urlValue. write rebuilds the element's name and prefix and then adds the attribute; unbind adds
 * only the attribute, and only when dirty is set. sendEvent stores the cursor that unbind and
 * resolveRef later read, so it must run before either of them.
 */
package net.solbero.transform.xsd.ms2010.sheet.ac;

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

public final class AbsPathHandler implements Cloneable, CursorState
{
    /**
     * Owning transform; null when the handler is built with the no-argument constructor.
     */
    final MS2010SheetAcTransform transform;
    /**
     * Gate for unbind: while false, unbind returns without writing. Both readData and unbind clear
     * it.
     */
    public boolean dirty;
    public boolean modified;
    private boolean bound = false;
    
    // value of the url attribute
    public String urlValue;

    /**
     * Cursor saved by sendEvent. unbind and resolveRef read it, and clone clears it so that a copy
     * starts with no cursor.
     */
    public XmlCursor stream;

    public AbsPathHandler(MS2010SheetAcTransform transform)
    {
        this.transform = transform;
    }

    /**
     * Creates a handler with no owning transform.
     */
    public AbsPathHandler()
    {
        transform = null;
    }

    /**
     * Resets the dirty flag; no data is read for this type.
     */
    @Override
    public final void readData(XmlCursor stream) throws IOException
    {
        dirty = false;
    }
    
    @Override
    public void setVariables(XmlCursor c) throws IOException
    {
    }

    @Override
    public boolean isModified()
    {
        return modified;
    }

    /**
     * Unbind the data.
     */
    @Override
    public final void unbind() throws IOException
    {
        if (!dirty)
            return;
        dirty = false;
        XmlCursor stream = this.stream;
        // bodyEle and ele both come from the cursor's current level, so the url attribute is
        // written into that element's own buffer.
        ElementInfo bodyEle = stream.levels[stream.elementLevel].element;
        ElementInfo ele = stream.levels[stream.elementLevel].element;
        stream.protectBuffer(bodyEle.buf);
        writeUrlAttribute(stream, ele, bodyEle);
    }

    /**
     * Write this type immediately, without deferring to namespace handlers.
     */
    @Override
    public final void write(TransformLookup restrict, NamespaceResolver resolver, XmlNamespace namespace, String name, ElementInfo buf) throws IOException
    {
        // After the reset the name is appended at offset 0, and elementLength is the buffer length
        // at that point, e.g. 7 for "absPath".
        buf.reset();
        buf.elementOffset = 0;
        buf.buf.append(name);
        buf.elementLength = buf.buf.length();
        
        buf.elementNamespace = namespace;
        // An element in the default namespace needs no prefix. Otherwise the prefix resolved for
        // the namespace is appended after the name, in the same buffer, and its offset and length
        // are recorded.
        if (buf.elementNamespace == buf.defaultNamespace)
        {
            buf.prefixLength = 0;
        }
        else
        {
            String p = buf.mapNamespace(buf.elementNamespace, resolver);
            buf.prefixOffset = buf.buf.length();
            buf.buf.append(p);
            buf.prefixLength = buf.buf.length() - buf.prefixOffset;
        }
        
        // write out the attributes.
        writeUrlAttribute(restrict, resolver, buf);
    }
    
    /**
     * Write the url attribute.
     * @throws IOException
     */
    public final void writeUrlAttribute(TransformLookup restrict, NamespaceResolver resolver, ElementInfo bodyEle)
            throws IOException
    {
        // attributeCount is set to 0 before the attribute is added, so any earlier attributes are
        // dropped and the element ends with exactly one.
        bodyEle.modified = true;
        Object nameAtom = null;
            
        bodyEle.attributeCount = 0;
        ElementInfo.AttributeInfo attr;
        // Slot 0 reuses an attribute object that already exists and creates one only when the slot
        // is empty.
        if (bodyEle.attributes[bodyEle.attributeCount] == null)
            bodyEle.attributes[bodyEle.attributeCount] = bodyEle.newAttribute();
        attr = bodyEle.attributes[bodyEle.attributeCount++];
        
        attr.kind = 0;
        {
            StringBuffer buf = bodyEle.buf;
            
            // append the url value, if any.
            attr.valueOffset = buf.length();
            if (urlValue != null)
            {
                buf.append(urlValue);
            }
            attr.valueLength = buf.length() - attr.valueOffset;
            attr.nameOffset = buf.length();
            buf.append("url");
            attr.nameLength = buf.length() - attr.nameOffset;
        }
        
        attr.prefixLength = 0;
        attr.namespace = XmlNamespace.unknownNamespace;
    }


    @Override
    public final Object clone()
    {
        try
        {
            AbsPathHandler n = (AbsPathHandler)super.clone();
            // super.clone is shallow, so the copy shares transform and urlValue but starts with no
            // cursor.
            n.stream = null;
            return n;
        }
        catch (CloneNotSupportedException e)
        {
            throw new Error("Can't happen???");
        }
    }
    
    @Override
    public final void sendEvent(XmlCursor stream) throws IOException
    {
        this.stream = stream;
        ParseState s = stream.levels[stream.elementLevel];
        
        // The handler found is cast to DefaultEventHandler, so any handler registered for this
        // namespace must extend it. It is also stored on the level for later events on this
        // element.
        ElementEventListener eventHandler = stream.getEventHandler(XmlNamespace.ms_2010_sheet_ac);
        if (eventHandler != null)
        {
            DefaultEventHandler ew = (DefaultEventHandler)eventHandler; 
            ew.dispatchStart(s.elementId, s.element, this);
            s.namespaceHandler = eventHandler;
        }
        else
        {
            // With no namespace handler, the start event goes straight to the cursor's general
            // event handler.
            stream.eventHandler.startElement(s.element);
        }
    }

    @Override
    public final void sendEndEvent(XmlCursor stream) throws IOException
    {
        ParseState s = stream.levels[stream.elementLevel];
        
        // Send the event to the namespace based handler.
        ElementEventListener eventHandler = stream.getEventHandler(XmlNamespace.ms_2010_sheet_ac);
        // The lookup is the same as in sendEvent, so an element's end reaches the same handler as
        // its start as long as the registration does not change in between.
        if (eventHandler != null)
        {
            DefaultEventHandler ew = (DefaultEventHandler)eventHandler; 
            ew.dispatchEnd(s.elementId, s.element);
        }
        else
        {
            stream.eventHandler.endElement(s.element);
        }
    }
    
    @Override
    public boolean resolveRef(XmlCursor substream, int pos, StreamState state)
            throws IOException
    {
        // Nothing is ever resolved: the cursor saved by sendEvent is made active again and false
        // is returned. substream, pos and state are not used.
        XmlCursor stream = this.stream;
        boolean resolved = false;
        this.stream = stream;
        this.stream.makeActive();
        return resolved;
    }

    /**
     * Skips to the end of the element when the parent element is not empty.
     * 
     * @throws IOException 
     */
    @Override
    public final int moveNextChild(XmlCursor stream) throws IOException
    {
        // Reads the parent level, so elementLevel must be at least 1. When the parent is not empty
        // and the level is above 2, the rest of the element is skipped. 0 is returned in every
        // case, so absPath yields no child.
        ParseState p = stream.levels[stream.elementLevel - 1];
        if (!p.element.elementEmpty)
        {
            if (stream.elementLevel > 2)
                stream.readElementEnd(false);
        }
        return 0;
    }
}
