/*
 * Cursor state for one element type in the PowerPoint VML namespace that never yields a child and
 * carries no attributes of its own. sendEvent records the cursor and reports the start through the
 * namespace listener's startEventB, or through the generic listener when none is registered;
 * sendEndEvent mirrors it with endEventB. While pending is set, unbind clears the attributes of
 * the cursor's current element through resetAttributes. write rebuilds an element from a given
 * name and namespace, with an optional prefix and zero attributes.
 */
package net.solbero.transform.xsd.openxml.vml.powerpoint;
import net.solbero.core.xml.TransformLookup;

import java.io.IOException;

import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class RecolorInfoEntryHandler implements Cloneable, CursorState
{
    /**
     * Owning transform; it stays null when the no-argument constructor is used.
     */
    final VmlPowerPointTransform transform;

    public RecolorInfoEntryHandler()
    {
        transform = null;
    }

    public RecolorInfoEntryHandler(VmlPowerPointTransform xform)
    {
        transform = xform;
    }

    @Override
    public void setVariables(XmlCursor context) throws IOException
    {
    }

    @Override
    public final void readData(XmlCursor context) throws IOException
    {
        pending = false;
        return;
    }

    @Override
    public final int moveNextChild(XmlCursor context) throws IOException
    {
        // Skip to the end of a non-empty element
        if (!context.levels[context.elementLevel - 1].element.elementEmpty)
            if (context.elementLevel > 2)
                context.readElementEnd(false);
        // Returning 0 tells the cursor there is no child to descend into; at cursor levels of 2 or
        // less, nothing is skipped first.
        return 0;
    }
    
    @Override
    public final void sendEvent(XmlCursor context) throws IOException
    {
        // The cursor is kept in the field for later resolveRef and unbind calls; the local of the
        // same name declared next only shadows it.
        stream = context;
        XmlCursor stream = context;
        ParseState level = stream.levels[stream.elementLevel];
        ElementEventListener nsEventHandler = stream.getEventHandler(XmlNamespace.openxml_vml_powerpoint);
        if (nsEventHandler != null)
        {
            ((PowerPointDefaultHandler) nsEventHandler).startEventB(level.elementId, level.element, this);
            // Remembering the listener on the level ties it to this element; sendEndEvent still
            // looks the listener up again rather than reading this.
            level.namespaceHandler = nsEventHandler;
        }
        else
            stream.eventHandler.startElement(level.element);
    }

    @Override
    public final void sendEndEvent(XmlCursor context) throws IOException
    {
        ParseState level = context.levels[context.elementLevel];
        ElementEventListener nsEventHandler = context.getEventHandler(XmlNamespace.openxml_vml_powerpoint);
        if (nsEventHandler != null)
            ((PowerPointDefaultHandler) nsEventHandler).endEventB(level.elementId, level.element);
        else
            context.eventHandler.endElement(level.element);
    }

    @Override
    public final void write(TransformLookup state, NamespaceResolver resolver, XmlNamespace element_namespace, String base_element_name, ElementInfo element) throws IOException
    {
        element.reset();
        // The name is written at offset 0 and its length is taken as the whole buffer length, so
        // the buffer is expected to start empty after reset; a prefix, when needed, is appended
        // after the name and located by its own offset and length.
        element.elementOffset = 0;
        element.buf.append(base_element_name);
        element.elementLength = element.buf.length();
        element.elementNamespace = element_namespace;
        // This is a reference comparison: an element in the default namespace is written with no
        // prefix.
        if (element.elementNamespace == element.defaultNamespace)
            element.prefixLength = 0;
        else
        {
            String prefix = element.mapNamespace(element.elementNamespace, resolver);
            element.prefixOffset = element.buf.length();
            element.buf.append(prefix);
            element.prefixLength = element.buf.length() - element.prefixOffset;
        }
        resetAttributes(state, resolver, element);
    }

    @Override
    public boolean resolveRef(XmlCursor context, int elemId, StreamState handlerInfo) throws IOException
    {
        // Relies on sendEvent having stored a cursor; it reactivates that cursor and reports false
        // in every case.
        XmlCursor current = this.stream;
        boolean writeBack = false;
        stream = current;
        stream.makeActive();
        return writeBack;
    }

    public final void resetAttributes(TransformLookup state, NamespaceResolver resolver, ElementInfo element) throws IOException
    {
        element.modified = true;
        XmlCursor myNameIds[] = null;
        element.attributeCount = 0;
    }

    @Override
    public boolean isModified()
    {
        return modified;
    }

    @Override
    public final void unbind() throws IOException
    {
        // readData clears pending, so once an element's data has been read this returns at once.
        if (!pending)
            return;
        pending = false;
        XmlCursor stream = this.stream;
        ElementInfo myInfo = stream.levels[stream.elementLevel].element;
        ElementInfo srcInfo = stream.levels[stream.elementLevel].element;
        // The buffer is protected before resetAttributes marks the element modified and drops its
        // attributes.
        stream.protectBuffer(myInfo.buf);
        resetAttributes(stream, srcInfo, myInfo);
    }

    @Override
    public final Object clone()
    {
        try
        {
            RecolorInfoEntryHandler newHandler = (RecolorInfoEntryHandler) super.clone();
            newHandler.stream = null;
            return newHandler;
        }
        catch (CloneNotSupportedException ex)
        {
            throw new Error("Can't happen???");
        }
    }

    private boolean initialized = false;
    public XmlCursor stream;
    public boolean pending;
    public boolean modified;
}
