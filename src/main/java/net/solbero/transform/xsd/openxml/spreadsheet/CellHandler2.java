/*
 * Keeps a cell's reference text and style number and turns them into an element's attribute list.
 * It can rebuild the current element on the cursor or build a new element from a name. sendEvent
 * binds the handler to the cursor, then passes the element to the spreadsheet listener if one is
 * registered, or else to the cursor's generic event handler; sendEndEvent does the same for the
 * end. unbind and write both go through addCellAttributes, which appends attribute values and
 * names to the element's StringBuffer and records where each sits. moveNextChild returns without
 * handling any child.
 */
package net.solbero.transform.xsd.openxml.spreadsheet;
import net.solbero.core.xml.TransformLookup;

import java.io.IOException;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;
import net.solbero.core.xml.StreamState;

public final class CellHandler2
    implements Cloneable, CursorState
{
    final MsooxSpreadsheetTransform transform;

    /**
     * Value of the r attribute; null gives an empty value, and the attribute is still written.
     */
    public String ref;
    /**
     * Written as decimal text in the s attribute, which is always written, so an unset style comes
     * out as 0.
     */
    public long style;
    private boolean writtenFlag;

    public CellHandler2(MsooxSpreadsheetTransform transform)
    {
        this.writtenFlag = false;
        this.transform = transform;
    }

    public CellHandler2() {
        this.writtenFlag = false;
        transform = null;
    }

    @Override
    public final void readData(XmlCursor cursor)
        throws IOException
    {
        // Clearing pending here makes a later unbind return without rebuilding the attributes.
        pending = false;
    }

    @Override
    public boolean isModified() {
        return modified;
    }
    
    @Override
    public final void unbind()
        throws IOException
    {
        // Only a pending handler rewrites the element; pending is cleared first, so a second
        // unbind does nothing.
        if (!pending) {
            return;
        }

        pending = false;

        XmlCursor ctx = context;
        ElementInfo elemInfo = ctx.levels[ctx.elementLevel].element;
        elemInfo = ctx.levels[ctx.elementLevel].element;
        // The current level's element is rewritten in place, and protectBuffer is called on its
        // buffer before addCellAttributes appends to it.
        ctx.protectBuffer(elemInfo.buf);

        // The cursor is passed as the TransformLookup and the element itself as the
        // NamespaceResolver.
        addCellAttributes(ctx, elemInfo, elemInfo);
    }

    @Override
    public final void write(TransformLookup result, NamespaceResolver resolver, XmlNamespace ns, String name, ElementInfo elemInfo)
        throws IOException
    {
        // elementLength is taken as the whole buffer length after the name is appended, so it
        // equals the name length only if buf is empty after reset. Example: name c, in a namespace
        // other than the default, mapped to prefix x, leaves buf as cx with elementLength 1,
        // prefixOffset 1 and prefixLength 1.
        elemInfo.reset();

        elemInfo.elementOffset = 0;
        elemInfo.buf.append (name);
        elemInfo.elementLength = (elemInfo.buf.length());
        elemInfo.elementNamespace = (ns);

        if (elemInfo.elementNamespace == elemInfo.defaultNamespace) {
            elemInfo.prefixLength = (0);
        } else {
            String prefix = elemInfo.mapNamespace(elemInfo.elementNamespace, resolver);
            elemInfo.prefixOffset = (elemInfo.buf.length());
            elemInfo.buf.append (prefix);
            elemInfo.prefixLength = (elemInfo.buf.length() - elemInfo.prefixOffset);
        }

        addCellAttributes(result, resolver, elemInfo);
    }

    /**
     * Rebuilds the attribute list from index 0, reusing AttributeInfo slots that exist and
     * allocating only null ones. Each value is appended before its name, and both are stored as an
     * offset and length into buf. Example: buf c, ref B3, style 5 gives cB3r5s, with the r value
     * at 1 length 2, r at 3 length 1, the s value at 4 length 1 and s at 5 length 1.
     */
    public final void addCellAttributes(TransformLookup result, NamespaceResolver resolver, ElementInfo elemInfo)
        throws IOException
    {
        ElementInfo.AttributeInfo attrInfo = null;
        elemInfo.modified = true;

        elemInfo.attributeCount = 0;
        if (elemInfo.attributes[elemInfo.attributeCount] == null)
            elemInfo.attributes[elemInfo.attributeCount] = (elemInfo.newAttribute());
        attrInfo = elemInfo.attributes[elemInfo.attributeCount];
        elemInfo.attributeCount++;

        attrInfo.kind = (0);
        StringBuffer str = elemInfo.buf;
        attrInfo.valueOffset = (str.length());

        if (this.ref != null) {
            str.append (this.ref);
        }
        attrInfo.valueLength = (str.length() - attrInfo.valueOffset);

        attrInfo.nameOffset = str.length();
        str.append ("r");
        attrInfo.nameLength = (str.length() - attrInfo.nameOffset);
        // r and s carry no prefix and are tagged with XmlNamespace.unknownNamespace.
        attrInfo.prefixLength = (0);
        attrInfo.namespace = (XmlNamespace.unknownNamespace);

        if (elemInfo.attributes[elemInfo.attributeCount] == null)
            elemInfo.attributes[elemInfo.attributeCount] = (elemInfo.newAttribute());
        attrInfo = elemInfo.attributes[elemInfo.attributeCount];
        elemInfo.attributeCount++;

        attrInfo.kind = (0);
        str = elemInfo.buf;
        attrInfo.valueOffset = (str.length());

        str.append (this.style);
        attrInfo.valueLength = (str.length() - attrInfo.valueOffset);

        attrInfo.nameOffset = str.length();
        str.append ("s");
        attrInfo.nameLength = (str.length() - attrInfo.nameOffset);
        attrInfo.prefixLength = (0);
        attrInfo.namespace = (XmlNamespace.unknownNamespace);

    }
    
    @Override
    public final Object clone() {
        try {
            CellHandler2 h = (CellHandler2)super.clone();
            // The shallow copy drops the cursor binding, so the clone has no context until its own
            // sendEvent.
            h.context = null;
            return h;
        } catch (CloneNotSupportedException ex) {
            // Cannot be reached, because the class implements Cloneable.
            throw new Error("Can't happen???");
        }
    }

    @Override
    public void setVariables(XmlCursor cursor)
        throws IOException
    {}

    @Override
    public final void sendEvent(XmlCursor cursor)
        throws IOException
    {
        // unbind and resolveRef read this stored cursor rather than a parameter, so sendEvent must
        // run before them.
        this.context = cursor;
        ParseState el = cursor.levels[cursor.elementLevel];
        ElementEventListener nsh = cursor.getEventHandler(XmlNamespace.openxml_spreadsheet);
        if (nsh != null) {
            SpreadsheetEventHandler nsch = (SpreadsheetEventHandler)nsh;
            nsch.handle(el.elementId, el.element, this);
            // The listener is recorded on the parse level only when the spreadsheet listener took
            // the start event.
            el.namespaceHandler = nsh;
        } else {
            cursor.eventHandler.startElement(el.element);
        }
    }

    @Override
    public final void sendEndEvent(XmlCursor cursor)
        throws IOException
    {
        ParseState el = cursor.levels[cursor.elementLevel];
        ElementEventListener nsh = cursor.getEventHandler(XmlNamespace.openxml_spreadsheet);
        if (nsh != null) {
            SpreadsheetEventHandler nsch = (SpreadsheetEventHandler)nsh;
            nsch.endCellHandler2(el.elementId, el.element);
        } else {
            cursor.eventHandler.endElement(el.element);
        }
    }

    @Override
    public boolean resolveRef(XmlCursor cursor, int refid, StreamState s)
        throws IOException
    {
        // Ignores its arguments, reactivates the cursor saved by sendEvent and reports not
        // blocked; context must be set or makeActive throws a NullPointerException.
        XmlCursor ctx = context;
        boolean blocked = false;
        context = ctx;
        context.makeActive();
        return blocked;
    }

    @Override
    public final int moveNextChild(XmlCursor cursor)
        throws IOException
    {
        int result = 0;
        // Always returns 0. When the entry at elementLevel - 1 is not empty and the depth is above
        // 2, the cursor first reads to the element end.
        if (!cursor.levels[cursor.elementLevel - 1].element.elementEmpty && cursor.elementLevel > 2) {
            cursor.readElementEnd(false);
        }
        return result;
    }

    public boolean pending;
    public boolean modified;
    public XmlCursor context;
}
