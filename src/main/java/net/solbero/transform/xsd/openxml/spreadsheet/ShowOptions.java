/*
 * Holds the attribute values of one spreadsheet show-options element and writes them back into an
 * ElementInfo's name, prefix and attribute table. Each optional attribute has a value field and a
 * has-flag, and writeAttributes emits only the flagged ones in a fixed order, always ending with
 * field. sendEvent binds this state to a cursor and passes the element to a spreadsheet handler or
 * to the generic listener. When dirty, unbind later reuses that bound cursor to rewrite the
 * attributes, so clone clears it and a dirty copy needs sendEvent before unbind.
 */
package net.solbero.transform.xsd.openxml.spreadsheet;

import java.io.IOException;

public final class ShowOptions
  implements Cloneable, net.solbero.core.xml.CursorState
{

    /**
     * Set only by the one-argument constructor; the no-argument constructor leaves it null.
     */
    final MsooxSpreadsheetTransform transform;

    /**
     * Gates unbind: while false, unbind returns at once, and readData and unbind both clear it, so
     * it must be set again before the next write-back.
     */
    public boolean dirty;
    /**
     * Reported by isModified; none of the methods here ever assign it.
     */
    public boolean modified;
    private boolean active = false;
    public String name;
    /**
     * Each has-flag decides whether writeAttributes emits the matching attribute, and the value
     * beside it is ignored while its flag is false.
     */
    public boolean hasName;
    public boolean showCell;
    public boolean hasShowCell;
    public boolean showTip;
    public boolean hasShowTip;
    public boolean showAsCaption;
    public boolean hasShowAsCaption;
    /**
     * Emitted under the attribute name nameLen.
     */
    public long nameLength;
    public boolean hasNameLength;
    /**
     * position and length are emitted under the attribute names pPos and pLen.
     */
    public long position;
    public boolean hasPosition;
    public long length;
    public boolean hasLength;
    public long level;
    public boolean hasLevel;
    /**
     * Has no has-flag: writeAttributes writes it as the last attribute every time, so an unset
     * field still appears with the value 0.
     */
    public long field;
    /**
     * Cursor bound by sendEvent and read by unbind and resolveRef; it is null after clone until
     * sendEvent runs again.
     */
    public net.solbero.core.xml.XmlCursor context;

    public ShowOptions(MsooxSpreadsheetTransform transform) {
        this.transform = transform;
    }

    public ShowOptions() {
        transform = null;
    }

    /**
     * Ignores the cursor and only clears dirty, so a freshly loaded element is not rewritten by
     * the next unbind.
     */
    public final void readData(net.solbero.core.xml.XmlCursor cursor) throws IOException {
        dirty = false;
    }

    public boolean isModified() {
        return modified;
    }

    public final void unbind() throws IOException {
        if (!dirty)
            return;
        dirty = false;
        net.solbero.core.xml.XmlCursor cursor = context;
        // Takes the ElementInfo at the cursor's current element level, so it rewrites whatever
        // element the bound cursor points at now.
        net.solbero.core.xml.ElementInfo element = cursor.levels[cursor.elementLevel].element;
        net.solbero.core.xml.ElementInfo resolver = cursor.levels[cursor.elementLevel].element;
        cursor.protectBuffer(element.buf);
        writeAttributes(cursor, resolver, element);
    }

    public final void write(net.solbero.core.xml.TransformLookup translookup, net.solbero.core.xml.NamespaceResolver resolver, net.solbero.core.xml.XmlNamespace namespace, String name, net.solbero.core.xml.ElementInfo element)
        throws IOException
    {
        // Rebuilds the element from scratch in its one shared buffer: reset first, then the local
        // name recorded at offset 0, then an optional prefix, then the attributes.
        element.reset();
        element.elementOffset = 0;
        element.buf.append(name);
        element.elementLength = element.buf.length();
        element.elementNamespace = namespace;
        // A prefix is appended only when the namespace differs from the element'name default.
        // Otherwise prefixLength 0 marks the name as unprefixed.
        if(element.elementNamespace == element.defaultNamespace)
        {
            element.prefixLength = 0;
        } else
        {
            // The prefix goes after the name; its offset is the buffer length before the append
            // and its length is the growth, e.g. a 10-character name and a 2-character prefix give
            // prefixOffset 10 and prefixLength 2.
            String prefix = element.mapNamespace(element.elementNamespace, resolver);
            element.prefixOffset = element.buf.length();
            element.buf.append(prefix);
            element.prefixLength = element.buf.length() - element.prefixOffset;
        }
        writeAttributes(translookup, resolver, element);
    }

    public final void writeAttributes(net.solbero.core.xml.TransformLookup translookup, net.solbero.core.xml.NamespaceResolver resolver, net.solbero.core.xml.ElementInfo element)
        throws IOException
    {
        // Clearing attributeCount makes each call overwrite the attribute table from slot 0
        // instead of adding to it, while slots are created lazily and reused across calls.
        element.modified = true;
        Object obj = null;
        element.attributeCount = 0;
        if(hasName)
        {
            if(element.attributes[element.attributeCount] == null)
                element.attributes[element.attributeCount] = element.newAttribute();
            net.solbero.core.xml.ElementInfo.AttributeInfo attr = element.attributes[element.attributeCount];
            element.attributeCount++;
            attr.kind = 0;
            StringBuffer buf = element.buf;
            attr.valueOffset = buf.length();
            // With hasName set and name null, the attribute is still emitted, with an empty value
            // of length 0.
            if(name != null)
                buf.append(name);
            attr.valueLength = buf.length() - attr.valueOffset;
            attr.nameOffset = buf.length();
            buf.append("name");
            attr.nameLength = buf.length() - attr.nameOffset;
            // Every attribute here is unprefixed and tagged unknownNamespace, so no namespace
            // mapping happens for attributes.
            attr.prefixLength = 0;
            attr.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
        }
        // Each block appends the value text first and then the attribute name, recording offset
        // and length for both; e.g. with the buffer at length 10 and showCell true, valueOffset is
        // 10, valueLength 4, nameOffset 14, nameLength 8, leaving length 22.
        if(hasShowCell)
        {
            if(element.attributes[element.attributeCount] == null)
                element.attributes[element.attributeCount] = element.newAttribute();
            net.solbero.core.xml.ElementInfo.AttributeInfo attr = element.attributes[element.attributeCount];
            element.attributeCount++;
            attr.kind = 0;
            StringBuffer buf = element.buf;
            attr.valueOffset = buf.length();
            // Booleans append as true or false, and the long fields append as decimal text.
            buf.append(showCell);
            attr.valueLength = buf.length() - attr.valueOffset;
            attr.nameOffset = buf.length();
            buf.append("showCell");
            attr.nameLength = buf.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
        }
        if(hasShowTip)
        {
            if(element.attributes[element.attributeCount] == null)
                element.attributes[element.attributeCount] = element.newAttribute();
            net.solbero.core.xml.ElementInfo.AttributeInfo attr = element.attributes[element.attributeCount];
            element.attributeCount++;
            attr.kind = 0;
            StringBuffer buf = element.buf;
            attr.valueOffset = buf.length();
            buf.append(showTip);
            attr.valueLength = buf.length() - attr.valueOffset;
            attr.nameOffset = buf.length();
            buf.append("showTip");
            attr.nameLength = buf.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
        }
        if(hasShowAsCaption)
        {
            if(element.attributes[element.attributeCount] == null)
                element.attributes[element.attributeCount] = element.newAttribute();
            net.solbero.core.xml.ElementInfo.AttributeInfo attr = element.attributes[element.attributeCount];
            element.attributeCount++;
            attr.kind = 0;
            StringBuffer buf = element.buf;
            attr.valueOffset = buf.length();
            buf.append(showAsCaption);
            attr.valueLength = buf.length() - attr.valueOffset;
            attr.nameOffset = buf.length();
            buf.append("showAsCaption");
            attr.nameLength = buf.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
        }
        if(hasNameLength)
        {
            if(element.attributes[element.attributeCount] == null)
                element.attributes[element.attributeCount] = element.newAttribute();
            net.solbero.core.xml.ElementInfo.AttributeInfo attr = element.attributes[element.attributeCount];
            element.attributeCount++;
            attr.kind = 0;
            StringBuffer buf = element.buf;
            attr.valueOffset = buf.length();
            buf.append(nameLength);
            attr.valueLength = buf.length() - attr.valueOffset;
            attr.nameOffset = buf.length();
            buf.append("nameLen");
            attr.nameLength = buf.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
        }
        if(hasPosition)
        {
            if(element.attributes[element.attributeCount] == null)
                element.attributes[element.attributeCount] = element.newAttribute();
            net.solbero.core.xml.ElementInfo.AttributeInfo attr = element.attributes[element.attributeCount];
            element.attributeCount++;
            attr.kind = 0;
            StringBuffer buf = element.buf;
            attr.valueOffset = buf.length();
            buf.append(position);
            attr.valueLength = buf.length() - attr.valueOffset;
            attr.nameOffset = buf.length();
            buf.append("pPos");
            attr.nameLength = buf.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
        }
        if(hasLength)
        {
            if(element.attributes[element.attributeCount] == null)
                element.attributes[element.attributeCount] = element.newAttribute();
            net.solbero.core.xml.ElementInfo.AttributeInfo attr = element.attributes[element.attributeCount];
            element.attributeCount++;
            attr.kind = 0;
            StringBuffer buf = element.buf;
            attr.valueOffset = buf.length();
            buf.append(length);
            attr.valueLength = buf.length() - attr.valueOffset;
            attr.nameOffset = buf.length();
            buf.append("pLen");
            attr.nameLength = buf.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
        }
        if(hasLevel)
        {
            if(element.attributes[element.attributeCount] == null)
                element.attributes[element.attributeCount] = element.newAttribute();
            net.solbero.core.xml.ElementInfo.AttributeInfo attr = element.attributes[element.attributeCount];
            element.attributeCount++;
            attr.kind = 0;
            StringBuffer buf = element.buf;
            attr.valueOffset = buf.length();
            buf.append(level);
            attr.valueLength = buf.length() - attr.valueOffset;
            attr.nameOffset = buf.length();
            buf.append("level");
            attr.nameLength = buf.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
        }
        // field is written with no flag check, so with every flag set nine attributes are written
        // and the attributes array needs at least nine slots.
        if(element.attributes[element.attributeCount] == null)
            element.attributes[element.attributeCount] = element.newAttribute();
        net.solbero.core.xml.ElementInfo.AttributeInfo attr = element.attributes[element.attributeCount];
        element.attributeCount++;
        attr.kind = 0;
        StringBuffer buf = element.buf;
        attr.valueOffset = buf.length();
        buf.append(field);
        attr.valueLength = buf.length() - attr.valueOffset;
        attr.nameOffset = buf.length();
        buf.append("field");
        attr.nameLength = buf.length() - attr.nameOffset;
        attr.prefixLength = 0;
        attr.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
    }

    public final Object clone()
    {
        try
        {
            // The copy is shallow, so values and flags carry over and the transform reference is
            // shared; context is dropped so the copy is not tied to the original's cursor.
            ShowOptions copy = (ShowOptions)super.clone();
            copy.context = null;
            return copy;
        }
        catch(CloneNotSupportedException _ex)
        {
            // Unreachable in practice, because the class implements Cloneable.
            throw new Error("Can't happen???");
        }
    }

    /**
     * Takes nothing from the cursor.
     */
    public void setVariables(net.solbero.core.xml.XmlCursor cursor)
        throws IOException
    {
    }

    public final void sendEvent(net.solbero.core.xml.XmlCursor cursor)
        throws IOException
    {
        // Binding the cursor here is what later unbind and resolveRef calls rely on.
        context = cursor;
        net.solbero.core.xml.ParseState level = cursor.levels[cursor.elementLevel];
        // A registered spreadsheet handler gets the typed call with this object as the source of
        // attribute values; otherwise the generic listener sees only the element.
        net.solbero.core.xml.ElementEventListener handler = cursor.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_spreadsheet);
        if(handler != null)
        {
            ((SpreadsheetEventHandler)handler).handle(level.elementId, level.element, this);
            // Records the handler on this element's parse level.
            level.namespaceHandler = handler;
            return;
        } else
        {
            cursor.eventHandler.startElement(level.element);
            return;
        }
    }

    public final void sendEndEvent(net.solbero.core.xml.XmlCursor cursor)
        throws IOException
    {
        net.solbero.core.xml.ParseState level = cursor.levels[cursor.elementLevel];
        net.solbero.core.xml.ElementEventListener handler = cursor.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_spreadsheet);
        // Makes the same dispatch choice as sendEvent, so while the handler registration is
        // unchanged the start and end events of one element go to the same kind of listener.
        if(handler != null)
            ((SpreadsheetEventHandler)handler).endShowOptions(level.elementId, level.element);
        else
            cursor.eventHandler.endElement(level.element);
    }

    public boolean resolveRef(net.solbero.core.xml.XmlCursor cursor, int i, net.solbero.core.xml.StreamState streamState)
        throws IOException
    {
        // Reactivates the cursor this state is bound to
        net.solbero.core.xml.XmlCursor current = context;
        // Always returns false after reactivating the bound context, and the cursor, index and
        // stream-state arguments are not used.
        boolean result = false;
        context = current;
        context.makeActive();
        return result;
    }

    public final int moveNextChild(net.solbero.core.xml.XmlCursor cursor)
        throws IOException
    {
        // Reads the parent level, so elementLevel must be at least 1; the end is read only when
        // the parent is not empty and the depth exceeds 2, e.g. at level 3 with a non-empty parent
        // readElementEnd(false) runs, while at level 2 nothing is read.
        if(!cursor.levels[cursor.elementLevel - 1].element.elementEmpty)
        {
            if(cursor.elementLevel > 2)
                cursor.readElementEnd(false);
        }
        // Always 0, whatever the branch above did.
        return 0;
    }

}
