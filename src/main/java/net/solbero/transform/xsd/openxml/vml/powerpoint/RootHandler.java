/*
 * Top-level cursor state that accepts exactly one root element from the PowerPoint VML namespace.
 * moveNextChild reads a single element and maps its namespace-offset kind to an element id and the
 * shared handler for its type, then hands both to the cursor. Every later call reports no child.
 * The remaining callbacks do nothing, because the root level sends no events of its own and never
 * reports itself modified.
 */
package net.solbero.transform.xsd.openxml.vml.powerpoint;
import net.solbero.core.xml.TransformLookup;

import java.io.IOException;

import net.solbero.core.TransformException;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class RootHandler implements CursorState
{
    VmlPowerPointTransform transform;

    RootHandler(VmlPowerPointTransform xform)
    {
        transform = xform;
    }

    /**
     * This flag is set on the first moveNextChild call even when no element is found, so a second
     * root element is never read.
     */
    boolean done = false;

    @Override
    public int moveNextChild(XmlCursor context) throws IOException
    {
        if (done)
            return 0;
        done = true;
        ElementInfo readElement = context.readElement(transform, false);
        if (readElement == null)
            return 0;
        // Kinds are the values getKind produces. For example, recolorinfo has base kind 3; adding
        // 0x07D0 for this namespace gives 0x07D3, which maps to element id 2003 and
        // recolorInfoType.
        switch (readElement.elementKind)
        {
        case 0x07D1 : // 'iscomment'
            return context.setupElement(2001, transform.emptyType);
        case 0x07D2 : // 'textdata'
            return context.setupElement(2002, transform.relType);
        case 0x07D3 : // 'recolorinfo'
            return context.setupElement(2003, transform.recolorInfoType);
        case 0x07D9 : // 'tag'
            return context.setupElement(2009, transform.tagType);
        default:
            // Any other kind, including elements from other namespaces, stops the transform with
            // the element name and its full path.
            throw new TransformException((new StringBuilder()).append("Found unexpected element '").append(readElement.name()).append("' at location '").append(context.getFullPath()).append("'").toString());
        }
    }

    @Override
    public void readData(XmlCursor context) throws IOException
    {
    }

    @Override
    public void setVariables(XmlCursor context) throws IOException
    {
    }

    @Override
    public void sendEvent(XmlCursor context) throws IOException
    {
    }

    @Override
    public void sendEndEvent(XmlCursor context) throws IOException
    {
    }

    @Override
    public boolean resolveRef(XmlCursor context, int elemId, StreamState handlerInfo) throws IOException
    {
        return false;
    }

    @Override
    public void write(TransformLookup state, NamespaceResolver buf, XmlNamespace namespace, String name, ElementInfo info) throws IOException
    {
    }

    @Override
    public boolean isModified()
    {
        return false;
    }

    @Override
    public void unbind()
    {
    }
}
