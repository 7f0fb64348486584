/*
 * Handles a presentation element whose only content is an id attribute in the
 * relationship-reference namespace. readIdAttribute scans the attributes the cursor classifies for
 * the transform and copies the value of kind 4141 into idValue and hasId. unbind and write rebuild
 * the element and, when hasId is set, emit that value again as a single prefixed id attribute.
 * sendEvent must run first, because it stores the cursor that readIdAttribute, unbind and
 * resolveRef use; moveNextChild only reads the element end.
 */
package net.solbero.transform.xsd.openxml.presentation;

import java.io.IOException;

import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class IdAttributeHandler6
    implements Cloneable, CursorState
{
    final MsooxPresentationTransform transform;
    public boolean pending;
    public boolean modified;
    /**
     * Set once by bind. ensureBound checks it so that binding happens a single time per instance;
     * clone copies it along with the rest.
     */
    private boolean bound = false;
    /**
     * Id text copied out of the element buffer. It is written back only when hasId is true.
     */
    public String idValue;
    public boolean hasId;
    public XmlCursor reader;

    public IdAttributeHandler6( MsooxPresentationTransform t) {
        transform = t;
    }

    public IdAttributeHandler6() {
        transform = null;
    }

    public final void readData(XmlCursor cursor) throws IOException {
        pending = false;
    }

    /**
     * Binds on first use only, but clears hasId on every call so that each read starts without an
     * id.
     */
    public final void ensureBound(TransformLookup transforms)
        throws IOException
    {
        if(!bound)
            bind(transforms);
        hasId = false;
    }

    private void bind(TransformLookup transforms)
        throws IOException
    {
        bound = true;
    }

    public boolean isModified() {
        return modified;
    }

    /**
     * Reads at most once until unbind or readData clears pending, and resets modified. Zero
     * attributes leave hasId false. When several attributes are of kind 4141, the last one's value
     * wins. Example: valueOffset 10 and valueLength 4 copy characters 10 to 13.
     */
    public final void readIdAttribute()
        throws IOException
    {
        if(pending)
            return;
        pending = true;
        modified = false;
        XmlCursor cursor = reader;
        ensureBound(cursor);
        ElementInfo parentElement = cursor.getElementAttributeIds(transform);
        int i = 0;
        do
        {
            if(i >= parentElement.attributeCount)
                break;
            ElementInfo.AttributeInfo attr = parentElement.attributes[i];
            StringBuffer buf = attr.element.buf;
            int startOff = attr.valueOffset;
            int length = attr.valueLength;
            switch(attr.kind)
            {
            case 4141:
                hasId = true;
                // substring produces a separate String, so idValue does not depend on later edits
                // to that buffer.
                idValue = buf.substring(startOff, startOff + length);
                break;
            }
            i++;
        } while(true);
    }

    /**
     * Does nothing unless pending is set. It protects the current element buffer, then writes the
     * id back with the cursor as the lookup.
     */
    public final void unbind() throws IOException {
        if(!pending)
            return;
        pending = false;
        XmlCursor cursor = reader;
        ElementInfo elem = cursor.levels[cursor.elementLevel].element;
        ElementInfo wrapper = cursor.levels[cursor.elementLevel].element;
        cursor.protectBuffer(elem.buf);
        writeIdAttribute(cursor, wrapper, elem);
    }

    /**
     * Produces the same layout as unbind's target: the name at offset 0, an optional prefix after
     * it, then the id attribute.
     */
    public final void write(TransformLookup transforms, NamespaceResolver namespaceResolver, XmlNamespace ns, String tagName, ElementInfo wrapper)
        throws IOException
    {
        wrapper.reset();
        wrapper.elementOffset = 0;
        wrapper.buf.append(tagName);
        wrapper.elementLength = wrapper.buf.length();
        wrapper.elementNamespace = ns;
        if(wrapper.elementNamespace == wrapper.defaultNamespace)
            wrapper.prefixLength = 0;
        else
        {
            String prefix = wrapper.mapNamespace(wrapper.elementNamespace, namespaceResolver);
            wrapper.prefixOffset = wrapper.buf.length();
            wrapper.buf.append(prefix);
            wrapper.prefixLength = wrapper.buf.length() - wrapper.prefixOffset;
        }
        writeIdAttribute(transforms, namespaceResolver, wrapper);
    }

    /**
     * Clears the attribute list, then, only if hasId is set, fills slot 0, reusing an existing
     * AttributeInfo or creating one. Value, name and prefix are appended in that order. Example: a
     * buffer of length 20 and a 3-character idValue give value 20/3, name 23/2 and a prefix
     * starting at 25. A null idValue yields a zero-length value.
     */
    public final void writeIdAttribute(TransformLookup transforms, NamespaceResolver namespaceResolver, ElementInfo elem)
        throws IOException
    {
        elem.modified = true;
        Object element = null;
        elem.attributeCount = 0;
        if(hasId)
        {
            if(elem.attributes[elem.attributeCount] == null)
                elem.attributes[elem.attributeCount] = elem.newAttribute();
            ElementInfo.AttributeInfo newinfo = elem.attributes[elem.attributeCount];
            elem.attributeCount++;
            newinfo.kind = 0;
            StringBuffer buf = elem.buf;
            newinfo.valueOffset = buf.length();
            if(idValue != null)
                buf.append(idValue);
            newinfo.valueLength = buf.length() - newinfo.valueOffset;
            newinfo.nameOffset = buf.length();
            buf.append("id");
            newinfo.nameLength = buf.length() - newinfo.nameOffset;
            // The attribute's namespace is never the unprefixed case here, so a prefix is mapped
            // and appended every time.
            newinfo.namespace = XmlNamespace.openxml_office_relref;
            String prefix = elem.mapNamespace(newinfo.namespace, namespaceResolver);
            newinfo.prefixOffset = buf.length();
            buf.append(prefix);
            newinfo.prefixLength = buf.length() - newinfo.prefixOffset;
        }
    }

    /**
     * The copy keeps bound, hasId and idValue, but reader is cleared. The catch cannot run because
     * the class implements Cloneable.
     */
    public final Object clone()
    {
        try
        {
            IdAttributeHandler6 obj = (IdAttributeHandler6)super.clone();
            obj.reader = null;
            return obj;
        }
        catch(CloneNotSupportedException _ex)
        {
            throw new Error("Can't happen???");
        }
    }

    public void setVariables(XmlCursor cursor)
        throws IOException
    {
    }

    /**
     * Stores the cursor. A registered presentation handler receives this handler and is remembered
     * on the level state; otherwise the generic handler gets a start.
     */
    public final void sendEvent(XmlCursor cursor)
        throws IOException
    {
        reader = cursor;
        ParseState state = cursor.levels[cursor.elementLevel];
        ElementEventListener handler;
        handler = cursor.getEventHandler(XmlNamespace.openxml_presentation);
        if(handler != null)
        {
            ((PresentationHandler)handler).handleEmbeddedFontDataIdHandler(state.elementId,
                state.element, this);
            state.namespaceHandler = handler;
        }
        else
        {
            cursor.eventHandler.startElement(state.element);
        }
    }

    /**
     * The end goes to the same kind of receiver that got the start.
     */
    public final void sendEndEvent(XmlCursor cursor)
        throws IOException
    {
        ParseState state = cursor.levels[cursor.elementLevel];
        ElementEventListener handler;
        handler = cursor.getEventHandler(XmlNamespace.openxml_presentation);
        if(handler != null)
            ((PresentationHandler)handler).endEmbeddedFontDataIdHandler(state.elementId,
                state.element);
        else
            cursor.eventHandler.endElement(state.element);
    }

    /**
     * Reactivates the stored cursor and always returns false; the cursor argument is unused.
     */
    public boolean resolveRef(XmlCursor cursor, int reason, StreamState state)
        throws IOException
    {
        XmlCursor current = reader;
        boolean resolved = false;
        reader = current;
        reader.makeActive();
        return resolved;
    }

    /**
     * The element has no child elements. When the parent is not empty and the level is above 2,
     * its end is read. The result is always 0.
     */
    public final int moveNextChild(XmlCursor cursor)
        throws IOException
    {
        ElementInfo parent = cursor.levels[cursor.elementLevel - 1].element;
        if(!parent.elementEmpty)
        {
            if(cursor.elementLevel <= 2)
                return 0;
            cursor.readElementEnd(false);
        }
        return 0;
    }
}
