/*
 * Binds a spreadsheet element whose only attribute is name to the XML cursor. Its start and end
 * events go to the spreadsheet-namespace handler when one is registered, and to the cursor's
 * generic handler otherwise. sendEvent records the cursor in context; a later unbind with pending
 * set writes the name attribute into the element at the cursor's current level, while readData
 * drops the pending write.
 */
package net.solbero.transform.xsd.openxml.spreadsheet;

import java.io.IOException;

public final class NameAttributeWriter
implements Cloneable, net.solbero.core.xml.CursorState
{
    final MsooxSpreadsheetTransform transform;
    private boolean initialized = false;

    public NameAttributeWriter(MsooxSpreadsheetTransform transform)
    {
        this.transform = transform;
    }

    public NameAttributeWriter()
    {
        this.transform = null;
    }
    
    ////////////////////////////////////////////////////////
    /////////////////// State variables ////////////////////
    ////////////////////////////////////////////////////////

    public boolean modified;
    /**
     * Marks an attribute write still owed to the current element; cleared by unbind and by
     * readData.
     */
    public boolean pending;
    /**
     * Set by sendEvent and needed by unbind and resolveRef; clones start with it null.
     */
    public net.solbero.core.xml.XmlCursor context;
    /**
     * Name attribute text; null yields an empty value, not a missing attribute.
     */
    public String value;
    
    ///////////////////////////////////////////////////////
    ////////////////// State interface ////////////////////
    ///////////////////////////////////////////////////////

    @Override
    public void setVariables(net.solbero.core.xml.XmlCursor sp) throws IOException
    {
    }
    
    @Override
    public final Object clone()
    {
        try {
            NameAttributeWriter s = (NameAttributeWriter) super.clone();
            s.context = null;
            return s;
        } catch (CloneNotSupportedException e) {
            throw new Error("Can't happen???");
        }
    }

    @Override
    public final void unbind() throws IOException
    {
        // Nothing is written unless a write is pending; clearing first keeps a second call from
        // writing twice.
        if (!pending) return;
        pending = false;

        net.solbero.core.xml.XmlCursor ap = context;
        net.solbero.core.xml.ElementInfo e = ap.levels[ap.elementLevel].element;
        net.solbero.core.xml.ElementInfo old = ap.levels[ap.elementLevel].element;
        // Write now, before we unbind the state variables
        ap.protectBuffer(e.buf);
        writeNameAttribute(ap, old, e);
    }

    @Override
    public final void readData(net.solbero.core.xml.XmlCursor ap) throws IOException
    {
        pending = false;
    }

    @Override
    public final void sendEndEvent(net.solbero.core.xml.XmlCursor ap) throws IOException
    {
        net.solbero.core.xml.ParseState parseState = ap.levels[ap.elementLevel];
        net.solbero.core.xml.ElementEventListener handler = ap.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_spreadsheet);
        if (handler != null) {
            ((SpreadsheetEventHandler)handler).endNameAttributeWriter(parseState.elementId, parseState.element);
        } else {
            ap.eventHandler.endElement(parseState.element);
        }
    }

    @Override
    public final void sendEvent(net.solbero.core.xml.XmlCursor ap) throws IOException
    {
        context = ap;
        net.solbero.core.xml.ParseState parseState = ap.levels[ap.elementLevel];
        net.solbero.core.xml.ElementEventListener handler = ap.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_spreadsheet);
        if (handler != null) {
            ((SpreadsheetEventHandler)handler).handle(parseState.elementId, parseState.element, this);
            // The handler is recorded on this level's parse state only on the handler path.
            parseState.namespaceHandler = handler;
        } else {
            ap.eventHandler.startElement(parseState.element);
        }
    }

    /**
     * Returns 0 in every case; the element end is read only when the parent element is non-empty
     * and the level is above 2.
     */
    @Override
    public final int moveNextChild(net.solbero.core.xml.XmlCursor ap) throws IOException
    {
        if (!ap.levels[ap.elementLevel - 1].element.elementEmpty && ap.elementLevel > 2) {
            ap.readElementEnd(false);
        }
        return 0;
    }

    @Override
    public boolean resolveRef(net.solbero.core.xml.XmlCursor ap, int childElementId, net.solbero.core.xml.StreamState streamState) throws IOException
    {
        // The parameter is replaced by the stored context, so this works only after sendEvent has
        // set it.
        ap = this.context;
        this.context = ap;
        this.context.makeActive();
        return false;
    }

    @Override
    public boolean isModified()
    {
        return modified;
    }

    /**
     * Rebuilds c: after reset, the name goes at offset 0 and its length is taken from the whole
     * buffer, which assumes reset empties it. The prefix is appended only for a non-default
     * namespace.
     */
    @Override
    public final void write(net.solbero.core.xml.TransformLookup root, net.solbero.core.xml.NamespaceResolver owner, net.solbero.core.xml.XmlNamespace elementNamespace, String elementName, net.solbero.core.xml.ElementInfo c) throws IOException
    {
        c.reset();
        c.elementOffset = 0;
        c.buf.append(elementName);
        c.elementLength = c.buf.length();
        c.elementNamespace = elementNamespace;
        if (c.elementNamespace == c.defaultNamespace) {
            c.prefixLength = 0;
        } else {
            String prefix = c.mapNamespace(c.elementNamespace, owner);
            c.prefixOffset = c.buf.length();
            c.buf.append(prefix);
            c.prefixLength = c.buf.length() - c.prefixOffset;
        }
        writeNameAttribute(root, owner, c);
    }

    /**
     * Always produces exactly one attribute in slot 0, reusing that slot's object when present.
     * With an empty buffer and value "Sum", the value spans offsets 0 to 2 and the name "name"
     * starts at 3 with length 4.
     */
    public final void writeNameAttribute(net.solbero.core.xml.TransformLookup root, net.solbero.core.xml.NamespaceResolver owner, net.solbero.core.xml.ElementInfo c) throws IOException
    {
        c.modified = true;
        Object o = null;
        c.attributeCount = 0;
        {
            if (c.attributes[c.attributeCount] == null) {
                c.attributes[c.attributeCount] = c.newAttribute();
            }
            net.solbero.core.xml.ElementInfo.AttributeInfo ai = c.attributes[c.attributeCount];
            c.attributeCount++;
            ai.kind = 0;
            StringBuffer vbuf = c.buf;
            ai.valueOffset = vbuf.length();
            if (value != null) {
                vbuf.append(value);
            }
            ai.valueLength = vbuf.length() - ai.valueOffset;
            ai.nameOffset = vbuf.length();
            // name
            vbuf.append("name");
            ai.nameLength = vbuf.length() - ai.nameOffset;
            // The attribute is written unprefixed and outside any namespace.
            ai.prefixLength = 0;
            ai.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
        }
    }
}
