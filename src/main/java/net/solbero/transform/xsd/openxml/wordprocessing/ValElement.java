/*
 * Carries one enumerated val code for a wordprocessing element and connects it to the streaming
 * cursor. A registered namespace handler receives this object from sendEvent and its own end hook
 * from sendEndEvent; without one, the generic start and end events are sent. write and unbind both
 * produce the attribute through writeAttributes, and moveNextChild never reads children.
 */
package net.solbero.transform.xsd.openxml.wordprocessing;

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

public final class ValElement
    implements CursorState, Cloneable
{
    private boolean initialized = false;
    public XmlCursor reader;
    public boolean   pending;
    public boolean   modified;

    final MsooxWordProcessingTransform transform;

    /**
     * Enumeration code; writeAttributes turns it back into text through transform.valEnumeration,
     * so writing needs the constructor that takes a transform.
     */
    public int value;

    public ValElement()
    {
        this.transform = null;
    }

    public ValElement(MsooxWordProcessingTransform transform)
    {
        this.transform = transform;
    }

    @Override
    public void setVariables(XmlCursor reader) throws IOException
    {
    }

    @Override
    public final void readData(XmlCursor reader) throws IOException
    {
        // Only clears pending; no value is read here.
        pending = false;
    }

    @Override
    public final void write(TransformLookup  transforms, NamespaceResolver resolver, XmlNamespace namespace, String element, ElementInfo item)
        throws IOException
    {
        item.reset();
        item.elementOffset = 0;
        item.buf.append(element);
        item.elementLength = item.buf.length();
        item.elementNamespace = namespace;
        if (item.elementNamespace == item.defaultNamespace)
        {
            item.prefixLength = 0;
        }
        else
        {
            String name = item.mapNamespace(item.elementNamespace, resolver);
            item.prefixOffset = item.buf.length();
            item.buf.append(name);
            item.prefixLength = item.buf.length() - item.prefixOffset;
        }
        writeAttributes(transforms, resolver, item);
    }

    @Override
    public final void unbind() throws IOException
    {
        // Does nothing unless pending; the flag is cleared before rewriting, so repeated calls
        // return at once.
        if (!pending)
            return;
        pending = false;
        XmlCursor reader = this.reader;

        // The current element is both the target and the NamespaceResolver for prefixes, and the
        // cursor acts as the TransformLookup.
        ElementInfo item = reader.levels[reader.elementLevel].element;
        ElementInfo self = reader.levels[reader.elementLevel].element;
        reader.protectBuffer(item.buf);
        writeAttributes(reader, self, item);
    }

    public final void writeAttributes(TransformLookup  transforms, NamespaceResolver resolver, ElementInfo item)
        throws IOException
    {
        // val has no presence flag, so it is always written as the single attribute, reusing slot
        // 0 when it exists, and attributeCount ends at 1.
        item.modified = true;
        String prefix_118 = null;
        item.attributeCount = 0;

        if (item.attributes[item.attributeCount] == null)
            item.attributes[item.attributeCount] = item.newAttribute();
        ElementInfo.AttributeInfo attr = item.attributes[item.attributeCount];
        item.attributeCount++;

        attr.kind    = 0;
        StringBuffer buf = item.buf;
        {
            // The buffer takes value, then name, then prefix; e.g. at length 3 a value text of
            // length 4 gives value (3,4), name "val" (7,3), and a prefix starting at 10.
            attr.valueOffset = buf.length();
            transform.valEnumeration.unmapEnumeration(buf, value);
            attr.valueLength   = buf.length() - attr.valueOffset;
        }
        attr.nameOffset = buf.length();
        buf.append("val");
        attr.nameLength = buf.length() - attr.nameOffset;
        if (prefix_118 == null)
            prefix_118 = resolver.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
        attr.prefixOffset = buf.length();
        buf.append(prefix_118);
        attr.prefixLength = buf.length() - attr.prefixOffset;
        attr.namespace = XmlNamespace.openxml_wordprocessing;
    }

    @Override
    public final Object clone()
    {
        try
        {
            // The clone keeps value and transform but drops the cursor.
            ValElement cursor = (ValElement)super.clone();
            cursor.reader = null;
            return cursor;
        }
        catch (CloneNotSupportedException e)
        {
        }
        throw new Error("Can't happen???");
    }

    @Override
    public boolean isModified()
    {
        return modified;
    }

    /**
     * Skips content to the end tag only when the entry one level down is not empty and the level
     * is above 2; the result is 0 regardless.
     */
    @Override
    public final int moveNextChild(XmlCursor reader) throws IOException
    {
        // automatically forward past unparsed element
        if (!reader.levels[reader.elementLevel - 1].element.elementEmpty
            && reader.elementLevel > 2)
            reader.readElementEnd(false);
        return 0;
    }

    @Override
    public final void sendEvent(XmlCursor reader) throws IOException
    {
        // Stored before any handler runs, so later unbind or resolveRef calls can reach this
        // cursor.
        this.reader = reader;
        ParseState state = reader.levels[reader.elementLevel];

        ElementEventListener namespaceHandler
            = reader.getEventHandler(XmlNamespace.openxml_wordprocessing);
        if (namespaceHandler != null)
        {
            ((WordprocessingHandler)namespaceHandler).handle(state.elementId,
                                                         state.element, this);
            state.namespaceHandler = namespaceHandler;
        }
        else
        {
            reader.eventHandler.startElement(state.element);
        }
    }

    @Override
    public final void sendEndEvent(XmlCursor reader) throws IOException
    {
        ParseState state = reader.levels[reader.elementLevel];
        ElementEventListener namespaceHandler
            = reader.getEventHandler(XmlNamespace.openxml_wordprocessing);
        // Ends through afterValElement when a handler exists, otherwise through the generic
        // endElement.
        if (namespaceHandler != null)
            ((WordprocessingHandler)namespaceHandler).afterValElement(state.elementId,
                                                       state.element);
        else
            reader.eventHandler.endElement(state.element);
    }

    @Override
    public boolean resolveRef(XmlCursor reader, int id, StreamState state) throws IOException
    {
        // Resolves nothing and returns false, but still makes the stored cursor active.
        XmlCursor current = this.reader;
        boolean resolved = false;
        this.reader = current;
        this.reader.makeActive();
        return resolved;
    }
}
