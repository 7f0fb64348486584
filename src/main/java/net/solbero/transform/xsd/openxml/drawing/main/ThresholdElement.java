/*
 * Handles a childless drawing-main element carrying a single "thresh" attribute taken from the
 * threshold string. sendEvent binds the cursor and passes the element to a registered
 * DrawingMainHandler or to the generic start handler. write lays out the element name and prefix,
 * then writeThreshold appends the attribute. unbind repeats writeThreshold on the bound cursor's
 * current element only when dirty is set. Clones drop the bound cursor.
 */
package net.solbero.transform.xsd.openxml.drawing.main;

import net.solbero.core.xml.TransformLookup;
import java.io.IOException;
import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class ThresholdElement implements Cloneable, CursorState
{

    public ThresholdElement(DrawingMainTransform transform)
    {
        this.transform = transform;
    }

    public ThresholdElement()
    {
        this.transform = null;
    }

    /**
     * No attribute is parsed into threshold here; only dirty is cleared.
     */
    public final void readData(XmlCursor reader) throws IOException
    {
        dirty = false;
    }

    public boolean isModified()
    {
        return modified;
    }

    /**
     * Depends on sendEvent having stored the cursor. The level's ElementInfo is passed both as
     * resolver and as target.
     */
    public final void unbind() throws IOException
    {
        if(!dirty)
            return;
        dirty = false;
        XmlCursor reader = this.reader;
        ElementInfo pinfo = reader.levels[reader.elementLevel].element;
        ElementInfo info = reader.levels[reader.elementLevel].element;
        reader.protectBuffer(pinfo.buf);
        writeThreshold(reader, info, pinfo);
    }

    /**
     * The name goes at offset 0 and the prefix follows only for a non-default namespace. The
     * attribute is then appended after both.
     */
    public final void write(TransformLookup stream, NamespaceResolver resolver, XmlNamespace ns, String tag, ElementInfo pinfo)
        throws IOException
    {
        pinfo.reset();
        pinfo.elementOffset = 0;
        pinfo.buf.append(tag);
        pinfo.elementLength = pinfo.buf.length();
        pinfo.elementNamespace = ns;
        if(pinfo.elementNamespace == pinfo.defaultNamespace)
        {
            pinfo.prefixLength = 0;
        } else
        {
            String prefix = pinfo.mapNamespace(pinfo.elementNamespace, resolver);
            pinfo.prefixOffset = pinfo.buf.length();
            pinfo.buf.append(prefix);
            pinfo.prefixLength = pinfo.buf.length() - pinfo.prefixOffset;
        }
        writeThreshold(stream, resolver, pinfo);
    }

    /**
     * Always writes exactly one attribute, even when threshold is null, in which case the value is
     * empty. The value text comes first, then the name. For example, a buffer of length 10 with
     * threshold "50" gives valueOffset 10, valueLength 2, nameOffset 12 and nameLength 6.
     */
    public final void writeThreshold(TransformLookup stream, NamespaceResolver resolver, ElementInfo pinfo)
        throws IOException
    {
        pinfo.modified = true;
ElementInfo.AttributeInfo aInfo = null;
        pinfo.attributeCount = 0;
        // Attribute slots are reused across writes; a new one is allocated only when slot 0 is
        // still empty.
        if(pinfo.attributes[pinfo.attributeCount] == null)
            pinfo.attributes[pinfo.attributeCount] = pinfo.newAttribute();
        ElementInfo.AttributeInfo attInfo = pinfo.attributes[pinfo.attributeCount];
        pinfo.attributeCount++;
        attInfo.kind = 0;
        StringBuffer buf = pinfo.buf;
        attInfo.valueOffset = buf.length();
        if(threshold != null)
            buf.append(threshold);
        attInfo.valueLength = buf.length() - attInfo.valueOffset;
        attInfo.nameOffset = buf.length();
        buf.append("thresh");
        attInfo.nameLength = buf.length() - attInfo.nameOffset;
        attInfo.prefixLength = 0;
        // Written unprefixed and tagged with unknownNamespace.
        attInfo.namespace = XmlNamespace.unknownNamespace;
    }

    /**
     * Shallow copy; reader is cleared so the clone needs its own sendEvent before unbind or
     * resolveRef.
     */
    public final Object clone()
    {
        try
        {
            ThresholdElement copy = (ThresholdElement)super.clone();
            copy.reader = null;
            return copy;
        }
        catch(CloneNotSupportedException cnse)
        {
            throw new Error("Can\'t happen???");
        }
    }

    public void setVariables(XmlCursor reader) throws IOException
    {
    }

    public final void sendEvent(XmlCursor reader) throws IOException
    {
        this.reader = reader;
        ParseState parent = reader.levels[reader.elementLevel];
        ElementEventListener delegate = reader.getEventHandler(XmlNamespace.openxml_drawing_main);
        // The handler is recorded on the level as namespaceHandler only in this branch.
        if(delegate != null)
        {
            ((net.solbero.transform.xsd.openxml.drawing.main.DrawingMainHandler)delegate).handle(parent.elementId, parent.element, this);
            parent.namespaceHandler = delegate;
        } else
        {
            reader.eventHandler.startElement(parent.element);
        }
    }

    public final void sendEndEvent(XmlCursor reader) throws IOException
    {
        ParseState parent = reader.levels[reader.elementLevel];
        ElementEventListener delegate = reader.getEventHandler(XmlNamespace.openxml_drawing_main);
        if(delegate != null)
            ((net.solbero.transform.xsd.openxml.drawing.main.DrawingMainHandler)delegate).enterThresholdElement(parent.elementId, parent.element);
        else
            reader.eventHandler.endElement(parent.element);
    }

    public boolean resolveRef(XmlCursor reader, int refId, StreamState context) throws IOException
    {
        // Reactivates the cursor bound in sendEvent, not the one passed in
        this.reader.makeActive();
        return false;
    }

    /**
     * No children: this always returns 0, after consuming the end tag when the parent is non-empty
     * and the level is deeper than 2.
     */
    public final int moveNextChild(XmlCursor reader) throws IOException
    {
        if(!reader.levels[reader.elementLevel - 1].element.elementEmpty && reader.elementLevel > 2)
            reader.readElementEnd(false);
        return 0;
    }

    final DrawingMainTransform transform;

    /**
     * Set by callers to make unbind rewrite the attribute; readData and unbind clear it.
     */
    public boolean dirty;

    public boolean modified;

    private boolean enabled = false;

    /**
     * Copied verbatim into the attribute value.
     */
    public String threshold;

    public XmlCursor reader;
}
