/*
 * Holds the attributes of one pivot cache definition element as typed fields and moves them
 * between the cursor's element buffer and those fields. sendEvent stores the cursor in state and
 * passes the element to the spreadsheet event handler. loadAttributes then resets every field to
 * its schema default and overlays the attributes found on the element, setting a has-flag for each
 * one it finds. unbind writes the fields back through writeAttributes, which rebuilds the
 * element's attribute list from the has-flags alone, and write does the same for an element built
 * from scratch. The bound flag links the two directions: loadAttributes runs once per binding, and
 * readData or unbind clears it.
 */
package net.solbero.transform.xsd.openxml.spreadsheet;

import java.io.IOException;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;
import net.solbero.core.xml.XsdBinding;

public final class PivotCacheDefinition
    implements CursorState, Cloneable
{
    /**
     * Set once loadDefaults has filled the default fields. It stays true for the life of the
     * object and clone copies it with the defaults, so defaults are bound at most once per
     * instance and its copies.
     */
    private boolean defaultsLoaded = false;

    /**
     * True from loadAttributes until the next readData or unbind. While it is set, loadAttributes
     * returns at once, and only then does unbind write the fields back.
     */
    public boolean bound;
    /**
     * Set by sendEvent and read by loadAttributes, unbind and resolveRef, so sendEvent must run
     * before any of them.
     */
    public XmlCursor state;
    /**
     * Cleared by loadAttributes and reported by isModified.
     */
    public boolean modified;
    /**
     * Passed to getElementAttributeIds when attributes are loaded; it is null when the no-argument
     * constructor was used.
     */
    final MsooxSpreadsheetTransform transform;

    public PivotCacheDefinition(MsooxSpreadsheetTransform transform0)
    {
        transform = transform0;
    }

    public PivotCacheDefinition()
    {
        transform = null;
    }

    @Override
    public final void readData(XmlCursor c)
        throws IOException
    {
        // Only drops the binding, so the next loadAttributes reads the element's attributes again
        // instead of returning early.
        bound = false;
    }

    /**
     * Each attribute has a value field and a has-flag that records whether it was present and so
     * whether writeAttributes emits it. Each defaulted boolean also has a default field that
     * loadDefaults fills.
     */
    public boolean local;
    public boolean defaultLocal;
    public boolean hasLocal;
    /**
     * Has no default and resetToDefaults does not clear it, so only hasLocalConnection tells
     * whether the value belongs to the current element.
     */
    public String localConnection;
    public boolean hasLocalConnection;
    public boolean localRefresh;
    public boolean defaultLocalRefresh;
    public boolean hasLocalRefresh;
    public boolean sendLocale;
    public boolean defaultSendLocale;
    public boolean hasSendLocale;
    /**
     * Like localConnection it keeps its last value across resets, so hasRowDrillCount alone tells
     * whether it is valid.
     */
    public long rowDrillCount;
    public boolean hasRowDrillCount;
    public boolean serverFill;
    public boolean defaultServerFill;
    public boolean hasServerFill;
    public boolean serverNumberFormat;
    public boolean defaultServerNumberFormat;
    public boolean hasServerNumberFormat;
    public boolean serverFont;
    public boolean defaultServerFont;
    public boolean hasServerFont;
    public boolean serverFontColor;
    public boolean defaultServerFontColor;
    public boolean hasServerFontColor;

    /**
     * Binds the defaults on the first call only. It then restores each defaulted boolean and
     * clears every has-flag, so an attribute absent from the element is neither remembered nor
     * written back.
     */
    public final void resetToDefaults(TransformLookup lookup)
        throws IOException
    {
        if(!defaultsLoaded)
            loadDefaults(lookup);
        local = defaultLocal;
        hasLocal = false;
        hasLocalConnection = false;
        localRefresh = defaultLocalRefresh;
        hasLocalRefresh = false;
        sendLocale = defaultSendLocale;
        hasSendLocale = false;
        hasRowDrillCount = false;
        serverFill = defaultServerFill;
        hasServerFill = false;
        serverNumberFormat = defaultServerNumberFormat;
        hasServerNumberFormat = false;
        serverFont = defaultServerFont;
        hasServerFont = false;
        serverFontColor = defaultServerFontColor;
        hasServerFontColor = false;
    }

    // Binds the schema default values of the optional boolean attributes once.
    private void loadDefaults(TransformLookup lookup)
        throws IOException
    {
        // Each default is bound from text through the same bindBoolean call that parses attribute
        // values, so defaults and parsed values follow one conversion. From the literals, local
        // and sendLocale default to false and the other five to true.
        StringBuffer localText = new StringBuffer("false");
        defaultLocal = XsdBinding.bindBoolean(localText, 0, localText.length());
        StringBuffer localRefreshText = new StringBuffer("true");
        defaultLocalRefresh = XsdBinding.bindBoolean(localRefreshText, 0, localRefreshText.length());
        StringBuffer sendLocaleText = new StringBuffer("false");
        defaultSendLocale = XsdBinding.bindBoolean(sendLocaleText, 0, sendLocaleText.length());
        StringBuffer serverFillText = new StringBuffer("true");
        defaultServerFill = XsdBinding.bindBoolean(serverFillText, 0, serverFillText.length());
        StringBuffer serverNumberFormatText = new StringBuffer("true");
        defaultServerNumberFormat = XsdBinding.bindBoolean(serverNumberFormatText, 0, serverNumberFormatText.length());
        StringBuffer serverFontText = new StringBuffer("true");
        defaultServerFont = XsdBinding.bindBoolean(serverFontText, 0, serverFontText.length());
        StringBuffer serverFontColorText = new StringBuffer("true");
        defaultServerFontColor = XsdBinding.bindBoolean(serverFontColorText, 0, serverFontColorText.length());
        // Set only after every bind has succeeded, so if a bind throws, the flag stays false and
        // the next reset tries again.
        defaultsLoaded = true;
    }

    @Override
    public boolean isModified()
    {
        return modified;
    }

    /**
     * Needs state to be set by sendEvent first. While bound it does nothing. Otherwise it resets
     * all fields and walks the cursor's attribute list, binding each recognized attribute by its
     * id. Ids that match no case are skipped and are not kept in any field, so a later
     * writeAttributes drops them.
     */
    public final void loadAttributes()
        throws IOException
    {
        if(bound)
            return;
        bound = true;
        modified = false;
        XmlCursor c = state;
        // The cursor is passed as the lookup. Resetting before the loop keeps values and flags
        // from a previous element out of this one.
        resetToDefaults(c);
        // Each attribute value is a slice of a shared buffer, located by valueOffset and
        // valueLength rather than held as its own string.
        ElementInfo attributeIds = c.getElementAttributeIds(transform);
        for(int i = 0; i < attributeIds.attributeCount; i++)
        {
            ElementInfo.AttributeInfo ai = attributeIds.attributes[i];
            StringBuffer buf = ai.element.buf;
            int offset = ai.valueOffset;
            int len = ai.valueLength;
            // attribute ids as assigned by the transform
            switch(ai.kind)
            {
            case 213: 
                hasLocal = true;
                local = XsdBinding.bindBoolean(buf, offset, len);
                break;

            case 214: 
                hasLocalConnection = true;
                // Copies the slice: offset 10 with length 4 gives the characters at positions 10
                // through 13.
                localConnection = buf.substring(offset, offset + len);
                break;

            case 215: 
                hasLocalRefresh = true;
                localRefresh = XsdBinding.bindBoolean(buf, offset, len);
                break;

            case 216: 
                hasSendLocale = true;
                sendLocale = XsdBinding.bindBoolean(buf, offset, len);
                break;

            case 217: 
                hasRowDrillCount = true;
                try
                {
                    // A value such as "12" gives 12. Text that is not a decimal long, including a
                    // number above Long.MAX_VALUE, throws and clears the flag, so the attribute is
                    // not written back.
                    rowDrillCount = Long.parseLong(buf.substring(offset, offset + len));
                }
                catch(NumberFormatException ex)
                {
                    hasRowDrillCount = false;
                }
                break;

            case 218: 
                hasServerFill = true;
                serverFill = XsdBinding.bindBoolean(buf, offset, len);
                break;

            case 219: 
                hasServerNumberFormat = true;
                serverNumberFormat = XsdBinding.bindBoolean(buf, offset, len);
                break;

            case 220: 
                hasServerFont = true;
                serverFont = XsdBinding.bindBoolean(buf, offset, len);
                break;

            case 221: 
                hasServerFontColor = true;
                serverFontColor = XsdBinding.bindBoolean(buf, offset, len);
                break;
            }
        }
    }

    // Writes the bound values back into the current element's attributes.
    @Override
    public final void unbind()
        throws IOException
    {
        // Clearing bound before writing means a second unbind without a new loadAttributes writes
        // nothing.
        if(!bound)
        {
            return;
        } else
        {
            bound = false;
            XmlCursor c = state;
            ElementInfo element = c.levels[c.elementLevel].element;
            ElementInfo elementResolver = c.levels[c.elementLevel].element;
            // The element's buffer is handed to protectBuffer before writeAttributes appends any
            // value or name to it.
            c.protectBuffer(element.buf);
            // The cursor serves as the lookup, and the current element serves as both namespace
            // resolver and target.
            writeAttributes(c, elementResolver, element);
            return;
        }
    }

    /**
     * Builds an element from scratch: reset, the local name at offset 0, a prefix after the name
     * when one is needed, then the present attributes.
     */
    @Override
    public final void write(TransformLookup prefixMap, NamespaceResolver prefixResolver, XmlNamespace namespace, String localname, ElementInfo element)
        throws IOException
    {
        element.reset();
        element.elementOffset = 0;
        element.buf.append(localname);
        // The whole buffer length is taken as the name length, which matches the name only if the
        // buffer is empty after reset.
        element.elementLength = element.buf.length();
        element.elementNamespace = namespace;
        // Compares the namespace objects by reference. An element in the default namespace gets
        // prefix length 0 and no prefix text.
        if(element.elementNamespace == element.defaultNamespace)
        {
            element.prefixLength = 0;
        } else
        {
            // The prefix is stored after the name in the same buffer and located by prefixOffset
            // and prefixLength.
            String prefix = element.mapNamespace(element.elementNamespace, prefixResolver);
            element.prefixOffset = element.buf.length();
            element.buf.append(prefix);
            element.prefixLength = element.buf.length() - element.prefixOffset;
        }
        writeAttributes(prefixMap, prefixResolver, element);
    }

    /**
     * Rebuilds the attribute list from the has-flags in a fixed order (local, localConnection,
     * localRefresh, sendLocale, rowDrillCount, serverFill, serverNumberFormat, serverFont,
     * serverFontColor), replacing whatever attributes the element held. Each attribute appends its
     * value and then its name to the buffer and records both as offset and length. For example,
     * with a buffer of length 20 and local true, the value spans 20 to 24 and "local" spans 24 to
     * 29.
     */
    public final void writeAttributes(TransformLookup prefixMap, NamespaceResolver prefixResolver, ElementInfo element)
        throws IOException
    {
        element.modified = true;
        ElementInfo.AttributeInfo ai = null;
        element.attributeCount = 0;
        if(hasLocal)
        {
            // Slots left from earlier passes are reused, and a new one is allocated only when a
            // slot is still null. The array must have room for every present attribute.
            if(element.attributes[element.attributeCount] == null)
                element.attributes[element.attributeCount] = element.newAttribute();
            element.attributeCount++;
            ai = element.attributes[element.attributeCount - 1];
            // Every written attribute carries kind 0, not the ids that loadAttributes switches on.
            ai.kind = 0;
            StringBuffer buf = element.buf;
            ai.valueOffset = buf.length();
            // append(boolean) writes "true" or "false", so the value length is 4 or 5.
            buf.append(local);
            ai.valueLength = buf.length() - ai.valueOffset;
            ai.nameOffset = buf.length();
            buf.append("local");
            ai.nameLength = buf.length() - ai.nameOffset;
            // With no prefix and the unknown namespace, the attribute is written unqualified.
            ai.prefixLength = 0;
            ai.namespace = XmlNamespace.unknownNamespace;
        }
        if(hasLocalConnection)
        {
            if(element.attributes[element.attributeCount] == null)
                element.attributes[element.attributeCount] = element.newAttribute();
            element.attributeCount++;
            ai = element.attributes[element.attributeCount - 1];
            ai.kind = 0;
            StringBuffer buf = element.buf;
            ai.valueOffset = buf.length();
            // A present connection with a null value is written as an empty value of length 0.
            if(localConnection != null)
                buf.append(localConnection);
            ai.valueLength = buf.length() - ai.valueOffset;
            ai.nameOffset = buf.length();
            buf.append("localConnection");
            ai.nameLength = buf.length() - ai.nameOffset;
            ai.prefixLength = 0;
            ai.namespace = XmlNamespace.unknownNamespace;
        }
        if(hasLocalRefresh)
        {
            if(element.attributes[element.attributeCount] == null)
                element.attributes[element.attributeCount] = element.newAttribute();
            element.attributeCount++;
            ai = element.attributes[element.attributeCount - 1];
            ai.kind = 0;
            StringBuffer buf = element.buf;
            ai.valueOffset = buf.length();
            buf.append(localRefresh);
            ai.valueLength = buf.length() - ai.valueOffset;
            ai.nameOffset = buf.length();
            buf.append("localRefresh");
            ai.nameLength = buf.length() - ai.nameOffset;
            ai.prefixLength = 0;
            ai.namespace = XmlNamespace.unknownNamespace;
        }
        if(hasSendLocale)
        {
            if(element.attributes[element.attributeCount] == null)
                element.attributes[element.attributeCount] = element.newAttribute();
            element.attributeCount++;
            ai = element.attributes[element.attributeCount - 1];
            ai.kind = 0;
            StringBuffer buf = element.buf;
            ai.valueOffset = buf.length();
            buf.append(sendLocale);
            ai.valueLength = buf.length() - ai.valueOffset;
            ai.nameOffset = buf.length();
            buf.append("sendLocale");
            ai.nameLength = buf.length() - ai.nameOffset;
            ai.prefixLength = 0;
            ai.namespace = XmlNamespace.unknownNamespace;
        }
        if(hasRowDrillCount)
        {
            if(element.attributes[element.attributeCount] == null)
                element.attributes[element.attributeCount] = element.newAttribute();
            element.attributeCount++;
            ai = element.attributes[element.attributeCount - 1];
            ai.kind = 0;
            StringBuffer buf = element.buf;
            ai.valueOffset = buf.length();
            // append(long) writes the decimal form: 150 gives "150", so the value length is 3.
            buf.append(rowDrillCount);
            ai.valueLength = buf.length() - ai.valueOffset;
            ai.nameOffset = buf.length();
            buf.append("rowDrillCount");
            ai.nameLength = buf.length() - ai.nameOffset;
            ai.prefixLength = 0;
            ai.namespace = XmlNamespace.unknownNamespace;
        }
        if(hasServerFill)
        {
            if(element.attributes[element.attributeCount] == null)
                element.attributes[element.attributeCount] = element.newAttribute();
            element.attributeCount++;
            ai = element.attributes[element.attributeCount - 1];
            ai.kind = 0;
            StringBuffer buf = element.buf;
            ai.valueOffset = buf.length();
            buf.append(serverFill);
            ai.valueLength = buf.length() - ai.valueOffset;
            ai.nameOffset = buf.length();
            buf.append("serverFill");
            ai.nameLength = buf.length() - ai.nameOffset;
            ai.prefixLength = 0;
            ai.namespace = XmlNamespace.unknownNamespace;
        }
        if(hasServerNumberFormat)
        {
            if(element.attributes[element.attributeCount] == null)
                element.attributes[element.attributeCount] = element.newAttribute();
            element.attributeCount++;
            ai = element.attributes[element.attributeCount - 1];
            ai.kind = 0;
            StringBuffer buf = element.buf;
            ai.valueOffset = buf.length();
            buf.append(serverNumberFormat);
            ai.valueLength = buf.length() - ai.valueOffset;
            ai.nameOffset = buf.length();
            buf.append("serverNumberFormat");
            ai.nameLength = buf.length() - ai.nameOffset;
            ai.prefixLength = 0;
            ai.namespace = XmlNamespace.unknownNamespace;
        }
        if(hasServerFont)
        {
            if(element.attributes[element.attributeCount] == null)
                element.attributes[element.attributeCount] = element.newAttribute();
            element.attributeCount++;
            ai = element.attributes[element.attributeCount - 1];
            ai.kind = 0;
            StringBuffer buf = element.buf;
            ai.valueOffset = buf.length();
            buf.append(serverFont);
            ai.valueLength = buf.length() - ai.valueOffset;
            ai.nameOffset = buf.length();
            buf.append("serverFont");
            ai.nameLength = buf.length() - ai.nameOffset;
            ai.prefixLength = 0;
            ai.namespace = XmlNamespace.unknownNamespace;
        }
        if(hasServerFontColor)
        {
            if(element.attributes[element.attributeCount] == null)
                element.attributes[element.attributeCount] = element.newAttribute();
            element.attributeCount++;
            ai = element.attributes[element.attributeCount - 1];
            ai.kind = 0;
            StringBuffer buf = element.buf;
            ai.valueOffset = buf.length();
            buf.append(serverFontColor);
            ai.valueLength = buf.length() - ai.valueOffset;
            ai.nameOffset = buf.length();
            buf.append("serverFontColor");
            ai.nameLength = buf.length() - ai.nameOffset;
            ai.prefixLength = 0;
            ai.namespace = XmlNamespace.unknownNamespace;
        }
    }

    @Override
    public void setVariables(XmlCursor c)
        throws IOException
    {
    }

    /**
     * Makes a shallow copy that shares strings and copies the defaults, flags and bound. state is
     * cleared, so the copy is tied to no cursor until its own sendEvent runs.
     */
    @Override
    public final Object clone()
    {
        try
        {
            PivotCacheDefinition c = (PivotCacheDefinition)super.clone();
            c.state = null;
            return c;
        }
        catch(CloneNotSupportedException ex)
        {
            // Cannot be reached, because the class implements Cloneable.
            throw new Error("Can't happen???");
        }
    }

    /**
     * Stores the cursor for later binding. If a spreadsheet handler is registered, the element
     * goes to that handler, which is also recorded on the parse state; otherwise it goes to the
     * cursor's generic startElement.
     */
    @Override
    public final void sendEvent(XmlCursor c)
        throws IOException
    {
        state = c;
        ParseState s = c.levels[c.elementLevel];
        ElementEventListener namespaceHandler = c.getEventHandler(XmlNamespace.openxml_spreadsheet);
        if(namespaceHandler != null)
        {
            ((SpreadsheetEventHandler)namespaceHandler).handle(s.elementId, s.element, this);
            s.namespaceHandler = namespaceHandler;
        } else
        {
            c.eventHandler.startElement(s.element);
        }
    }

    /**
     * Mirrors sendEvent, calling the typed end callback or the generic endElement. It looks the
     * handler up again rather than reading the one stored on the parse state.
     */
    @Override
    public final void sendEndEvent(XmlCursor c)
        throws IOException
    {
        ParseState s = c.levels[c.elementLevel];
        ElementEventListener namespaceHandler = c.getEventHandler(XmlNamespace.openxml_spreadsheet);
        if(namespaceHandler != null)
        {
            ((SpreadsheetEventHandler)namespaceHandler).endPivotCacheDefinition(s.elementId, s.element);
        } else
        {
            c.eventHandler.endElement(s.element);
        }
    }

    @Override
    public final int moveNextChild(XmlCursor c)
        throws IOException
    {
        // Reads the element end only when the element one level up is not empty and the current
        // level is deeper than 2. The method returns 0 in every case.
        if(!c.levels[c.elementLevel - 1].element.elementEmpty)
            if(c.elementLevel > 2)
                c.readElementEnd(false);
        return 0;
    }

    @Override
    public boolean resolveRef(XmlCursor c, int index, StreamState s2)
        throws IOException
    {
        // Makes the stored cursor active again and returns false for any index, so state must
        // already have been set by sendEvent.
        XmlCursor cursor = state;
        boolean result = false;
        state = cursor;
        state.makeActive();
        return result;
    }
}
