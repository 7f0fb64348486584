/*
 * Holds the four string attributes of a sheet reference element (ref, name, sheet and id) and
 * writes them into an element buffer. sendEvent stores the cursor and passes the element to the
 * spreadsheet handler or the generic one. unbind and write rebuild the attribute list from the
 * has-flags. Unlike the other three, id is written in the relationships namespace with a prefix.
 * unbind writes only while bound is true.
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

public final class SheetReference
    implements CursorState, Cloneable
{
    private boolean initialized = false;

    /**
     * unbind writes only while this flag is true and clears it; readData also clears it.
     */
    public boolean bound;
    /**
     * Set by sendEvent and read by unbind and resolveRef, so sendEvent must run before either of
     * them.
     */
    public XmlCursor state;
    public boolean modified;
    final MsooxSpreadsheetTransform transform;

    public SheetReference(MsooxSpreadsheetTransform transform0)
    {
        transform = transform0;
    }

    public SheetReference()
    {
        transform = null;
    }

    @Override
    public final void readData(XmlCursor c)
        throws IOException
    {
        bound = false;
    }

    /**
     * Each value is written only when its has-flag is true. A set flag with a null value gives an
     * empty attribute value of length 0.
     */
    public String ref;
    public boolean hasRef;
    public String name;
    public boolean hasName;
    public String sheet;
    public boolean hasSheet;
    public String id;
    public boolean hasId;

    @Override
    public boolean isModified()
    {
        return modified;
    }

    // Writes the bound values back into the current element's attributes.
    @Override
    public final void unbind()
        throws IOException
    {
        // Clearing bound before writing means a repeated unbind writes nothing until bound is set
        // again.
        if(!bound)
        {
            return;
        } else
        {
            bound = false;
            XmlCursor c = state;
            ElementInfo element = c.levels[c.elementLevel].element;
            ElementInfo elementResolver = c.levels[c.elementLevel].element;
            c.protectBuffer(element.buf);
            // The cursor serves as the lookup, and the current element serves as both namespace
            // resolver and target.
            writeAttributes(c, elementResolver, element);
            return;
        }
    }

    @Override
    public final void write(TransformLookup prefixMap, NamespaceResolver prefixResolver, XmlNamespace namespace, String localname, ElementInfo element)
        throws IOException
    {
        // Builds a new element: reset, the name at offset 0, a prefix after it unless the
        // namespace object is the default one, then the present attributes.
        element.reset();
        element.elementOffset = 0;
        element.buf.append(localname);
        // The whole buffer length is taken as the name length, which holds only if the buffer is
        // empty after reset.
        element.elementLength = element.buf.length();
        element.elementNamespace = namespace;
        if(element.elementNamespace == element.defaultNamespace)
        {
            element.prefixLength = 0;
        } else
        {
            String prefix = element.mapNamespace(element.elementNamespace, prefixResolver);
            element.prefixOffset = element.buf.length();
            element.buf.append(prefix);
            element.prefixLength = element.buf.length() - element.prefixOffset;
        }
        writeAttributes(prefixMap, prefixResolver, element);
    }

    /**
     * Replaces the element's attributes with the present ones in the order ref, name, sheet, id,
     * reusing slots and allocating only null ones. Each appends its value and then its name to the
     * buffer; for example, from an empty buffer with ref "A1:C5" the value spans 0 to 5 and "ref"
     * spans 5 to 8.
     */
    public final void writeAttributes(TransformLookup prefixMap, NamespaceResolver prefixResolver, ElementInfo element)
        throws IOException
    {
        element.modified = true;
        ElementInfo.AttributeInfo ai = null;
        element.attributeCount = 0;
        if(hasRef)
        {
            if(element.attributes[element.attributeCount] == null)
                element.attributes[element.attributeCount] = element.newAttribute();
            element.attributeCount++;
            ai = element.attributes[element.attributeCount - 1];
            // Every written attribute gets kind 0.
            ai.kind = 0;
            StringBuffer buf = element.buf;
            ai.valueOffset = buf.length();
            if(ref != null)
                buf.append(ref);
            ai.valueLength = buf.length() - ai.valueOffset;
            ai.nameOffset = buf.length();
            buf.append("ref");
            ai.nameLength = buf.length() - ai.nameOffset;
            // The first three attributes have no prefix and the unknown namespace, so they are
            // written unqualified.
            ai.prefixLength = 0;
            ai.namespace = XmlNamespace.unknownNamespace;
        }
        if(hasName)
        {
            if(element.attributes[element.attributeCount] == null)
                element.attributes[element.attributeCount] = element.newAttribute();
            element.attributeCount++;
            ai = element.attributes[element.attributeCount - 1];
            ai.kind = 0;
            StringBuffer buf = element.buf;
            ai.valueOffset = buf.length();
            if(name != null)
                buf.append(name);
            ai.valueLength = buf.length() - ai.valueOffset;
            ai.nameOffset = buf.length();
            buf.append("name");
            ai.nameLength = buf.length() - ai.nameOffset;
            ai.prefixLength = 0;
            ai.namespace = XmlNamespace.unknownNamespace;
        }
        if(hasSheet)
        {
            if(element.attributes[element.attributeCount] == null)
                element.attributes[element.attributeCount] = element.newAttribute();
            element.attributeCount++;
            ai = element.attributes[element.attributeCount - 1];
            ai.kind = 0;
            StringBuffer buf = element.buf;
            ai.valueOffset = buf.length();
            if(sheet != null)
                buf.append(sheet);
            ai.valueLength = buf.length() - ai.valueOffset;
            ai.nameOffset = buf.length();
            buf.append("sheet");
            ai.nameLength = buf.length() - ai.nameOffset;
            ai.prefixLength = 0;
            ai.namespace = XmlNamespace.unknownNamespace;
        }
        if(hasId)
        {
            if(element.attributes[element.attributeCount] == null)
                element.attributes[element.attributeCount] = element.newAttribute();
            element.attributeCount++;
            ai = element.attributes[element.attributeCount - 1];
            ai.kind = 0;
            StringBuffer buf = element.buf;
            ai.valueOffset = buf.length();
            if(id != null)
                buf.append(id);
            ai.valueLength = buf.length() - ai.valueOffset;
            ai.nameOffset = buf.length();
            buf.append("id");
            ai.nameLength = buf.length() - ai.nameOffset;
            // the id attribute lives in the relationships namespace and needs a prefix
            ai.namespace = XmlNamespace.openxml_office_relref;
            // The prefix from mapNamespace is appended after the name, so an id attribute occupies
            // value, name and prefix in that order in the buffer.
            String prefix = element.mapNamespace(ai.namespace, prefixResolver);
            ai.prefixOffset = buf.length();
            buf.append(prefix);
            ai.prefixLength = buf.length() - ai.prefixOffset;
        }
    }

    @Override
    public void setVariables(XmlCursor c)
        throws IOException
    {
    }

    /**
     * Makes a shallow copy with state cleared, so the copy is tied to no cursor until its own
     * sendEvent runs. Flags, values and bound are copied as they are.
     */
    @Override
    public final Object clone()
    {
        try
        {
            SheetReference c = (SheetReference)super.clone();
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
     * Stores the cursor, then passes the element either to the registered spreadsheet handler,
     * which is recorded on the parse state, or to the generic startElement.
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
     * Looks the handler up again and calls its sheet-reference end callback, or the generic
     * endElement when there is none.
     */
    @Override
    public final void sendEndEvent(XmlCursor c)
        throws IOException
    {
        ParseState s = c.levels[c.elementLevel];
        ElementEventListener namespaceHandler = c.getEventHandler(XmlNamespace.openxml_spreadsheet);
        if(namespaceHandler != null)
        {
            ((SpreadsheetEventHandler)namespaceHandler).endSheetReference(s.elementId, s.element);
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
        // level is deeper than 2; the method always returns 0.
        if(!c.levels[c.elementLevel - 1].element.elementEmpty)
            if(c.elementLevel > 2)
                c.readElementEnd(false);
        return 0;
    }

    @Override
    public boolean resolveRef(XmlCursor c, int index, StreamState s2)
        throws IOException
    {
        // Makes the stored cursor active again and returns false for any index.
        XmlCursor cursor = state;
        boolean result = false;
        state = cursor;
        state.makeActive();
        return result;
    }
}
