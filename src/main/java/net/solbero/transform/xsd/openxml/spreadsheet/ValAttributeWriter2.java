/*
 * Binds a spreadsheet element with an optional val attribute to the XML cursor, passing on its
 * start and end events to the spreadsheet-namespace handler or, failing that, the cursor's generic
 * handler. sendEvent records the cursor, and unbind writes the attribute into the current element
 * only while pending is set. The enabled flag decides whether the element gets the val attribute
 * at all. Names and values are stored as offset and length pairs in the ElementInfo's shared
 * buffer.
 */
package net.solbero.transform.xsd.openxml.spreadsheet;

import java.io.IOException;

public final class ValAttributeWriter2
implements Cloneable, net.solbero.core.xml.CursorState
{
    final MsooxSpreadsheetTransform transform;
    private boolean initialized = false;

    public ValAttributeWriter2(MsooxSpreadsheetTransform transform)
    {
        this.transform = transform;
    }

    public ValAttributeWriter2()
    {
        this.transform = null;
    }
    
    ////////////////////////////////////////////////////////
    /////////////////// State variables ////////////////////
    ////////////////////////////////////////////////////////

    public boolean modified;
    public boolean pending;
    public net.solbero.core.xml.XmlCursor context;
    /**
     * Controls whether val is written; when false the element ends up with no attributes.
     */
    public boolean enabled;
    /**
     * Text of val; null gives an empty value, and it is ignored when enabled is false.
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
            ValAttributeWriter2 s = (ValAttributeWriter2) super.clone();
            // The copy keeps enabled, value and the flags but loses the cursor binding.
            s.context = null;
            return s;
        } catch (CloneNotSupportedException e) {
            throw new Error("Can't happen???");
        }
    }

    @Override
    public final void unbind() throws IOException
    {
        // A write happens only once per pending request.
        if (!pending) return;
        pending = false;

        net.solbero.core.xml.XmlCursor ap = context;
        net.solbero.core.xml.ElementInfo e = ap.levels[ap.elementLevel].element;
        net.solbero.core.xml.ElementInfo old = ap.levels[ap.elementLevel].element;
        // Write now, before we unbind the state variables
        ap.protectBuffer(e.buf);
        // Attributes are appended after the element data already in the buffer, once protectBuffer
        // has run on it.
        writeValAttribute(ap, old, e);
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
            ((SpreadsheetEventHandler)handler).endValAttributeWriter2(parseState.elementId, parseState.element);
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
            // The handler is stored on the level's parse state; the generic-handler path does not
            // set it.
            parseState.namespaceHandler = handler;
        } else {
            ap.eventHandler.startElement(parseState.element);
        }
    }

    @Override
    public final int moveNextChild(net.solbero.core.xml.XmlCursor ap) throws IOException
    {
        // The parent entry is read before the depth check, so elementLevel must be at least 1; the
        // end is read only when the parent is non-empty and the level exceeds 2.
        if (!ap.levels[ap.elementLevel - 1].element.elementEmpty && ap.elementLevel > 2) {
            ap.readElementEnd(false);
        }
        return 0;
    }

    @Override
    public boolean resolveRef(net.solbero.core.xml.XmlCursor ap, int childElementId, net.solbero.core.xml.StreamState streamState) throws IOException
    {
        // Uses the stored context, not the argument, and always returns false.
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
     * Name and prefix share c's buffer: a 5-char name sits at offsets 0 to 4, and a 2-char prefix
     * for a non-default namespace then gets prefixOffset 5 and prefixLength 2.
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
        writeValAttribute(root, owner, c);
    }

    public final void writeValAttribute(net.solbero.core.xml.TransformLookup root, net.solbero.core.xml.NamespaceResolver owner, net.solbero.core.xml.ElementInfo c) throws IOException
    {
        c.modified = true;
        Object o = null;
        // attributeCount is reset whether or not enabled is set, so any earlier attributes are
        // cleared.
        c.attributeCount = 0;
        // When disabled, no slot is touched and the buffer is not extended.
        if (enabled) {
            if (c.attributes[c.attributeCount] == null) {
                c.attributes[c.attributeCount] = c.newAttribute();
            }
            net.solbero.core.xml.ElementInfo.AttributeInfo ai = c.attributes[c.attributeCount];
            c.attributeCount++;
            ai.kind = 0;
            StringBuffer vbuf = c.buf;
            // With buffer length 7 and value "1", valueOffset is 7, valueLength 1, nameOffset 8
            // and nameLength 3 for "val".
            ai.valueOffset = vbuf.length();
            if (value != null) {
                vbuf.append(value);
            }
            ai.valueLength = vbuf.length() - ai.valueOffset;
            ai.nameOffset = vbuf.length();
            // val
            vbuf.append("val");
            ai.nameLength = vbuf.length() - ai.nameOffset;
            ai.prefixLength = 0;
            ai.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
        }
    }
}
