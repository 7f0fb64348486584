/*
 * Binds one spreadsheet element that carries a guid and an action attribute to the XML cursor,
 * passes on its start and end events, and rebuilds it for output. sendEvent stores the cursor in
 * context and gives the element to the handler registered for the spreadsheet namespace, or to the
 * cursor's generic event handler when none is registered. When pending is set, unbind writes both
 * attributes into the element at the cursor's current level; readData clears pending without
 * writing.
 */
package net.solbero.transform.xsd.openxml.spreadsheet;

import java.io.IOException;

public final class GuidActionWriter
implements Cloneable, net.solbero.core.xml.CursorState
{
    /**
     * Supplies actionEnumeration for turning the action code into text; the no-argument
     * constructor leaves it null, so writing attributes needs the other constructor.
     */
    final MsooxSpreadsheetTransform transform;
    private boolean initialized = false;

    public GuidActionWriter(MsooxSpreadsheetTransform transform)
    {
        this.transform = transform;
    }

    public GuidActionWriter()
    {
        this.transform = null;
    }
    
    ////////////////////////////////////////////////////////
    /////////////////// State variables ////////////////////
    ////////////////////////////////////////////////////////

    public boolean modified;
    /**
     * When true, unbind writes the attributes and then clears it; readData clears it without
     * writing.
     */
    public boolean pending;
    /**
     * Cursor from the latest sendEvent; unbind and resolveRef read it, so sendEvent must run
     * before either.
     */
    public net.solbero.core.xml.XmlCursor context;
    /**
     * Guid attribute text; null gives an attribute with an empty value.
     */
    public String value;
    /**
     * Action code, turned into attribute text by the transform's actionEnumeration.
     */
    public int action;
    
    ///////////////////////////////////////////////////////
    ////////////////// State interface ////////////////////
    ///////////////////////////////////////////////////////

    @Override
    public void setVariables(net.solbero.core.xml.XmlCursor sp) throws IOException
    {
    }
    
    /**
     * Shallow copy that drops context, so the copy is bound to no cursor until its own sendEvent.
     */
    @Override
    public final Object clone()
    {
        try {
            GuidActionWriter s = (GuidActionWriter) super.clone();
            s.context = null;
            return s;
        } catch (CloneNotSupportedException e) {
            // Unreachable, since the class implements Cloneable and Object.clone then does not
            // throw.
            throw new Error("Can't happen???");
        }
    }

    @Override
    public final void unbind() throws IOException
    {
        // Clearing the flag before writing makes a repeated unbind do nothing.
        if (!pending) return;
        pending = false;

        net.solbero.core.xml.XmlCursor ap = context;
        net.solbero.core.xml.ElementInfo e = ap.levels[ap.elementLevel].element;
        net.solbero.core.xml.ElementInfo old = ap.levels[ap.elementLevel].element;
        // Write now, before we unbind the state variables
        ap.protectBuffer(e.buf);
        // The cursor serves as the lookup and the current element as the namespace resolver.
        writeGuidActionAttributes(ap, old, e);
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
            ((SpreadsheetEventHandler)handler).endGuidActionWriter(parseState.elementId, parseState.element);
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
            parseState.namespaceHandler = handler;
        } else {
            ap.eventHandler.startElement(parseState.element);
        }
    }

    /**
     * Ends the element early when the parent element is not empty and nesting is deeper than two;
     * the parent's entry is read before the depth test, so elementLevel must be at least 1.
     */
    @Override
    public final int moveNextChild(net.solbero.core.xml.XmlCursor ap) throws IOException
    {
        if (!ap.levels[ap.elementLevel - 1].element.elementEmpty && ap.elementLevel > 2) {
            ap.readElementEnd(false);
        }
        return 0;
    }

    /**
     * Ignores the passed cursor, reactivates the stored context, which must be non-null, and
     * reports false.
     */
    @Override
    public boolean resolveRef(net.solbero.core.xml.XmlCursor ap, int childElementId, net.solbero.core.xml.StreamState streamState) throws IOException
    {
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
        writeGuidActionAttributes(root, owner, c);
    }

    /**
     * Restarts attributeCount at 0, so earlier attributes are overwritten while their slots are
     * reused; the array needs room for two entries. Each value goes into the buffer before its
     * name: with buffer length 10 and value "ab", valueOffset is 10, valueLength 2, nameOffset 12
     * and nameLength 4.
     */
    public final void writeGuidActionAttributes(net.solbero.core.xml.TransformLookup root, net.solbero.core.xml.NamespaceResolver owner, net.solbero.core.xml.ElementInfo c) throws IOException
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
            // guid
            vbuf.append("guid");
            ai.nameLength = vbuf.length() - ai.nameOffset;
            ai.prefixLength = 0;
            ai.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
        }
        {
            if (c.attributes[c.attributeCount] == null) {
                c.attributes[c.attributeCount] = c.newAttribute();
            }
            net.solbero.core.xml.ElementInfo.AttributeInfo ai = c.attributes[c.attributeCount];
            c.attributeCount++;
            ai.kind = 0;
            StringBuffer vbuf = c.buf;
            ai.valueOffset = vbuf.length();
            // The enumeration appends the action's text straight into the buffer, so its length is
            // measured afterward like any other value.
            transform.actionEnumeration.unmapEnumeration(vbuf, action);
            ai.valueLength = vbuf.length() - ai.valueOffset;
            ai.nameOffset = vbuf.length();
            // action
            vbuf.append("action");
            ai.nameLength = vbuf.length() - ai.nameOffset;
            ai.prefixLength = 0;
            ai.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
        }
    }
}
