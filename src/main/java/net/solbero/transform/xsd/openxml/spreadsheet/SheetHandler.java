/*
 * Reads a sheet element's attributes into fields and writes them back as an attribute list.
 * readAttributes runs once per binding, guarded by pending. It restores defaults, then scans the
 * attributes the cursor reports for the transform: it parses the number into sheetId, copies the
 * name and relId text, and maps the state text through sheetHelper98's enumeration. unbind
 * rebuilds the current element from these fields after readAttributes has run, and write builds a
 * new element; both use addSheetAttributes. That method always writes name and sheetId, and adds
 * state and id only when hasState or hasRelId is set. Event routing and cloning follow the same
 * pattern as the other handlers.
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

public final class SheetHandler
    implements Cloneable, CursorState
{
    final MsooxSpreadsheetTransform transform;

    public String name;
    /**
     * Parsed from kind 796 text; text that is not a valid long leaves 0.
     */
    public long sheetId;
    /**
     * Enumeration code from sheetHelper98; resetState sets it to the code for visible before each
     * scan.
     */
    public int state;
    /**
     * Cached code for the text visible, filled in on first use by mapVisibleState.
     */
    public int visibleState;
    public boolean hasState;
    public String relId;
    public boolean hasRelId;
    /**
     * Makes the visible lookup run only once per instance; a clone copies both this flag and the
     * cached code.
     */
    private boolean enumMapped;

    public SheetHandler(MsooxSpreadsheetTransform transform)
    {
        this.enumMapped = false;
        this.transform = transform;
    }

    public SheetHandler() {
        this.enumMapped = false;
        transform = null;
    }

    @Override
    public final void readData(XmlCursor cursor)
        throws IOException
    {
        pending = false;
    }

    /**
     * Runs before each attribute scan so that state, hasState and hasRelId do not carry over.
     * name, sheetId and relId are left as they are and change only when their attribute appears.
     */
    public final void resetState(TransformLookup cursor)
        throws IOException
    {
        if (!enumMapped)
            mapVisibleState(cursor);

        state = visibleState;
        hasState = false;

        hasRelId = false;

    }

    private void mapVisibleState(TransformLookup cursor)
        throws IOException
    {
        StringBuffer value = new StringBuffer("visible");
        int valueIndex = 0;
        int endIndex = value.length();
        // The third argument is a length, as in readAttributes: for visible the call gets index 0
        // and 7.
        visibleState = transform.sheetHelper98.mapEnumeration(value, valueIndex, endIndex);
        enumMapped = true;
    }

    @Override
    public boolean isModified()
    {
        return modified;
    }

    public final void readAttributes()
        throws IOException
    {
        // Attributes are read once per binding; pending stays set until unbind or readData clears
        // it.
        if (pending) {
            return;
        }

        pending = true;
        modified = false;
        XmlCursor attrCtx = context;

        resetState(attrCtx);

        // Attribute kinds are resolved against the transform, and each entry points into its
        // element's buf by offset and length.
        ElementInfo elemInfo = attrCtx.getElementAttributeIds(transform);

        for (int i = 0; i < elemInfo.attributeCount; i++) {
            ElementInfo.AttributeInfo attrInfo = elemInfo.attributes[i];
            StringBuffer vbuf = attrInfo.element.buf;
            int vind = attrInfo.valueOffset;
            // endIndex holds a length, not an end position, so each substring ends at vind +
            // endIndex. Example: value 3 at offset 10 has endIndex 1 and gives substring(10, 11).
            int endIndex = attrInfo.valueLength;

            // Kinds not listed here are skipped.
            switch (attrInfo.kind) {
            case 796:
                try
                {
                    // Empty, non-numeric or out-of-range text throws NumberFormatException, so
                    // sheetId becomes 0.
                    sheetId = Long.parseLong(vbuf.substring(vind, vind + endIndex));
                }
                catch (NumberFormatException e)
                {
                    sheetId = 0L;
                }
                continue;
            case 193:
                name = vbuf.substring(vind, vind + endIndex);
                continue;
            case 8188:
                hasRelId = true;
                relId = vbuf.substring(vind, vind + endIndex);
                continue;

            case 966:
                hasState = true;
                // hasState is set whatever code mapEnumeration returns, so a state that was read
                // is written back.
                state = transform.sheetHelper98.mapEnumeration(vbuf, vind, endIndex);
                break;
            }
        }

    }

    @Override
    public final void unbind()
        throws IOException
    {
        // Rewrites only after readAttributes set pending, and clears it so that a repeated call
        // does nothing.
        if (!pending) {
            return;
        }

        pending = false;

        XmlCursor ctx = context;
        ElementInfo elemInfo = ctx.levels[ctx.elementLevel].element;
        elemInfo = ctx.levels[ctx.elementLevel].element;
        ctx.protectBuffer(elemInfo.buf);

        // The cursor serves as the TransformLookup and the element as its own NamespaceResolver.
        addSheetAttributes(ctx, elemInfo, elemInfo);
    }

    @Override
    public final void write(TransformLookup result, NamespaceResolver resolver, XmlNamespace ns, String name, ElementInfo elemInfo)
        throws IOException
    {
        // Builds the element name at offset 0, then a prefix only when ns is not the default
        // namespace, then the attributes.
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

        addSheetAttributes(result, resolver, elemInfo);
    }

    /**
     * Rebuilds the list from index 0, appending each value before its name. Example: element name
     * sheet, name Data, sheetId 2, with hasState and hasRelId false, gives buf
     * sheetDataname2sheetId with attributeCount 2: Data at 5 length 4, name at 9 length 4, 2 at 13
     * length 1, sheetId at 14 length 7.
     */
    public final void addSheetAttributes(TransformLookup result, NamespaceResolver resolver, ElementInfo elemInfo)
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

        if (this.name != null) {
            str.append (this.name);
        }
        attrInfo.valueLength = (str.length() - attrInfo.valueOffset);

        attrInfo.nameOffset = str.length();
        str.append ("name");
        attrInfo.nameLength = (str.length() - attrInfo.nameOffset);
        attrInfo.prefixLength = (0);
        attrInfo.namespace = (XmlNamespace.unknownNamespace);

        if (elemInfo.attributes[elemInfo.attributeCount] == null)
            elemInfo.attributes[elemInfo.attributeCount] = (elemInfo.newAttribute());
        attrInfo = elemInfo.attributes[elemInfo.attributeCount];
        elemInfo.attributeCount++;

        attrInfo.kind = (0);
        str = elemInfo.buf;
        attrInfo.valueOffset = (str.length());

        str.append (this.sheetId);
        attrInfo.valueLength = (str.length() - attrInfo.valueOffset);

        attrInfo.nameOffset = str.length();
        str.append ("sheetId");
        attrInfo.nameLength = (str.length() - attrInfo.nameOffset);
        attrInfo.prefixLength = (0);
        attrInfo.namespace = (XmlNamespace.unknownNamespace);

        if (hasState) {
            if (elemInfo.attributes[elemInfo.attributeCount] == null)
                elemInfo.attributes[elemInfo.attributeCount] = (elemInfo.newAttribute());
            attrInfo = elemInfo.attributes[elemInfo.attributeCount];
            elemInfo.attributeCount++;

            attrInfo.kind = (0);
            str = elemInfo.buf;
            attrInfo.valueOffset = (str.length());

            // The value is whatever text unmapEnumeration appends for the stored code.
            transform.sheetHelper98.unmapEnumeration(str, state);
            attrInfo.valueLength = (str.length() - attrInfo.valueOffset);

            attrInfo.nameOffset = str.length();
            str.append ("state");
            attrInfo.nameLength = (str.length() - attrInfo.nameOffset);
            attrInfo.prefixLength = (0);
            attrInfo.namespace = (XmlNamespace.unknownNamespace);

        }
        if (hasRelId) {
            if (elemInfo.attributes[elemInfo.attributeCount] == null)
                elemInfo.attributes[elemInfo.attributeCount] = (elemInfo.newAttribute());
            attrInfo = elemInfo.attributes[elemInfo.attributeCount];
            elemInfo.attributeCount++;

            attrInfo.kind = (0);
            str = elemInfo.buf;
            attrInfo.valueOffset = (str.length());

            if (this.relId != null) {
                str.append (this.relId);
            }
            attrInfo.valueLength = (str.length() - attrInfo.valueOffset);

            attrInfo.nameOffset = str.length();
            str.append ("id");
            attrInfo.nameLength = (str.length() - attrInfo.nameOffset);
            // Unlike the other attributes, id is in the openxml_office_relref namespace. Its
            // mapped prefix is appended after the name and gets its own offset and length.
            attrInfo.namespace = (XmlNamespace.openxml_office_relref);
            String prefix = elemInfo.mapNamespace(attrInfo.namespace, resolver);
            attrInfo.prefixOffset = (str.length());
            str.append (prefix);
            attrInfo.prefixLength = (str.length() - attrInfo.prefixOffset);

        }
    }
    
    @Override
    public final Object clone() {
        try {
            SheetHandler h = (SheetHandler)super.clone();
            // The copy has no context until its own sendEvent.
            h.context = null;
            return h;
        } catch (CloneNotSupportedException ex) {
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
        // unbind and resolveRef depend on this stored cursor.
        this.context = cursor;
        ParseState el = cursor.levels[cursor.elementLevel];
        ElementEventListener nsh = cursor.getEventHandler(XmlNamespace.openxml_spreadsheet);
        if (nsh != null) {
            SpreadsheetEventHandler nsch = (SpreadsheetEventHandler)nsh;
            nsch.handle(el.elementId, el.element, this);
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
            nsch.endSheetHandler(el.elementId, el.element);
        } else {
            cursor.eventHandler.endElement(el.element);
        }
    }

    @Override
    public boolean resolveRef(XmlCursor cursor, int refid, StreamState s)
        throws IOException
    {
        // Ignores its arguments, reactivates the saved context and reports not blocked.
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
