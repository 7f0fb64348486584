/*
 * Handles a childless drawing-main element with two optional integer attributes, "tx" and "ty".
 * Each is written only when its has-flag is set. sendEvent binds the cursor and passes the element
 * either to a registered DrawingMainHandler or to the generic start handler. write lays out the
 * element name and prefix, then writeAttributes appends the selected attributes after them. unbind
 * rewrites the attributes on the bound cursor's current element only when dirty is set. Clones
 * drop the bound cursor, so each copy must be bound again through sendEvent.
 */
package net.solbero.transform.xsd.openxml.drawing.main;

import net.solbero.core.xml.TransformLookup;
import java.io.IOException;
import net.solbero.StringBufferInts;
import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class TranslateElement implements Cloneable, CursorState
{

    public TranslateElement(DrawingMainTransform transform)
    {
        this.transform = transform;
    }

    public TranslateElement()
    {
        this.transform = null;
    }

    /**
     * The tx and ty fields are not filled from the input here; only dirty is cleared.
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
     * Needs the cursor stored by sendEvent. The level's ElementInfo is passed both as resolver and
     * as target.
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
        writeAttributes(reader, info, pinfo);
    }

    /**
     * The tag goes at offset 0, followed by a prefix only when the namespace is not the default,
     * compared by reference. The attributes follow.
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
        writeAttributes(stream, resolver, pinfo);
    }

    /**
     * Resets the count and then writes 0, 1 or 2 attributes, always tx before ty. Each value is
     * written before its name. For example, hasTx true with txValue -5 and hasTy false gives one
     * attribute, whose value is the text StringBufferInts.append produces for -5, followed by
     * "tx".
     */
    public final void writeAttributes(TransformLookup stream, NamespaceResolver resolver, ElementInfo pinfo)
        throws IOException
    {
        pinfo.modified = true;
ElementInfo.AttributeInfo aInfo = null;
        pinfo.attributeCount = 0;
        if(hasTx)
        {
            // Slots are reused and allocated only on first use.
            if(pinfo.attributes[pinfo.attributeCount] == null)
                pinfo.attributes[pinfo.attributeCount] = pinfo.newAttribute();
            ElementInfo.AttributeInfo attInfo = pinfo.attributes[pinfo.attributeCount];
            pinfo.attributeCount++;
            attInfo.kind = 0;
            StringBuffer buf = pinfo.buf;
            attInfo.valueOffset = buf.length();
            StringBufferInts.append(buf, txValue);
            attInfo.valueLength = buf.length() - attInfo.valueOffset;
            attInfo.nameOffset = buf.length();
            buf.append("tx");
            attInfo.nameLength = buf.length() - attInfo.nameOffset;
            attInfo.prefixLength = 0;
            attInfo.namespace = XmlNamespace.unknownNamespace;
        }
        // ty takes whichever slot is next: index 0 when tx was skipped, index 1 otherwise.
        if(hasTy)
        {
            if(pinfo.attributes[pinfo.attributeCount] == null)
                pinfo.attributes[pinfo.attributeCount] = pinfo.newAttribute();
            ElementInfo.AttributeInfo attInfo = pinfo.attributes[pinfo.attributeCount];
            pinfo.attributeCount++;
            attInfo.kind = 0;
            StringBuffer buf = pinfo.buf;
            attInfo.valueOffset = buf.length();
            StringBufferInts.append(buf, tyValue);
            attInfo.valueLength = buf.length() - attInfo.valueOffset;
            attInfo.nameOffset = buf.length();
            buf.append("ty");
            attInfo.nameLength = buf.length() - attInfo.nameOffset;
            attInfo.prefixLength = 0;
            // Both attributes are unprefixed and tagged with unknownNamespace.
            attInfo.namespace = XmlNamespace.unknownNamespace;
        }
    }

    /**
     * Shallow copy that keeps the int and flag values but clears reader.
     */
    public final Object clone()
    {
        try
        {
            TranslateElement copy = (TranslateElement)super.clone();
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
        // Only this branch records the handler as the level's namespaceHandler.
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
            ((net.solbero.transform.xsd.openxml.drawing.main.DrawingMainHandler)delegate).enterTranslateElement(parent.elementId, parent.element);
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
     * No children: this always returns 0, consuming the end tag only when the parent is non-empty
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
     * Set by callers to request a rewrite on unbind; readData and unbind clear it.
     */
    public boolean dirty;

    public boolean modified;

    private boolean enabled = false;

    /**
     * Ignored when writing unless hasTx is true.
     */
    public int txValue;

    public boolean hasTx;

    /**
     * Ignored when writing unless hasTy is true.
     */
    public int tyValue;

    public boolean hasTy;

    public XmlCursor reader;
}
