/*
 * Carries the optional countBy, start, distance and restart attributes of one wordprocessing
 * element and ties them to the streaming cursor. sendEvent stores the cursor and passes this
 * object to the namespace's WordprocessingHandler, falling back to the generic start event;
 * sendEndEvent closes the element the same way. While pending is set, unbind rebuilds the
 * attribute list in the element's buffer through writeAttributes, which write also uses after
 * laying down the element name and prefix. moveNextChild returns 0 without descending into
 * children.
 */
package net.solbero.transform.xsd.openxml.wordprocessing;

import java.io.IOException;
import java.math.BigInteger;

import net.solbero.StringBufferLongs;
import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class CountElement
    implements CursorState, Cloneable
{
    private boolean initialized = false;
    /**
     * Recorded by sendEvent and read by unbind and resolveRef, so those need sendEvent to have run
     * first; clone clears it.
     */
    public XmlCursor reader;
    /**
     * While true, the next unbind rewrites the attributes from the fields; readData and unbind
     * both clear it.
     */
    public boolean   pending;
    public boolean   modified;

    /**
     * Supplies the enumeration table that turns restart back into text; null when built with the
     * no-argument constructor.
     */
    final MsooxWordProcessingTransform transform;

    /**
     * Each value is written only when its has-flag is true; a true flag with a null countBy or
     * start gives an empty attribute value.
     */
    public BigInteger countBy;
    public boolean    hasCountBy;
    public BigInteger start;
    public boolean    hasStart;
    public long       distance;
    public boolean    hasDistance;
    /**
     * Enumeration code, turned back into its text through transform.restartEnumeration when
     * written.
     */
    public int        restart;
    public boolean    hasRestart;

    /**
     * Leaves transform null, so writing a restart attribute needs the other constructor.
     */
    public CountElement()
    {
        this.transform = null;
    }

    public CountElement(MsooxWordProcessingTransform transform)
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
        // no element data
        pending = false;
    }

    @Override
    public final void write(TransformLookup transforms, NamespaceResolver resolver,
                            XmlNamespace namespace, String element, ElementInfo item)
        throws IOException
    {
        // The name is appended after reset with offset 0, and elementLength is taken as the whole
        // buffer length, which equals the name only if reset left the buffer empty.
        item.reset();
        item.elementOffset = 0;
        item.buf.append(element);
        item.elementLength = item.buf.length();
        item.elementNamespace = namespace;
        // The default namespace needs no prefix; any other is mapped through the resolver and its
        // prefix text is stored right after the name.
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
        // Attributes are appended after the name and prefix in the same buffer.
        writeAttributes(transforms, resolver, item);
    }

    @Override
    public final void unbind() throws IOException
    {
        // Clearing pending before the rewrite makes a second call return at once.
        if (!pending)
            return;
        pending = false;
        XmlCursor reader = this.reader;

        // item and self are the same ElementInfo at the current level: it is the target and, as
        // NamespaceResolver, the prefix source, while the cursor acts as the TransformLookup;
        // protectBuffer is applied before writeAttributes starts appending.
        ElementInfo item = reader.levels[reader.elementLevel].element;
        ElementInfo self = reader.levels[reader.elementLevel].element;
        reader.protectBuffer(item.buf);
        writeAttributes(reader, self, item);
    }

    public final void writeAttributes(TransformLookup transforms,
                                      NamespaceResolver resolver, ElementInfo item)
        throws IOException
    {
        // Rebuilds the list from index 0, reusing AttributeInfo slots already in the array and
        // creating only missing ones; attributes come out in the order countBy, start, distance,
        // restart.
        item.modified = true;
        // The wordprocessing prefix is looked up once, at the first attribute written, and reused
        // for the rest.
        String prefix_0 = null;
        item.attributeCount = 0;

        if (hasCountBy)
        {
            if (item.attributes[item.attributeCount] == null)
                item.attributes[item.attributeCount] = item.newAttribute();
            ElementInfo.AttributeInfo attr = item.attributes[item.attributeCount];
            item.attributeCount++;

            attr.kind    = 0;
            StringBuffer buf = item.buf;
            {
                // Each attribute appends value, then name, then prefix, each recorded as offset
                // and length; e.g. at buffer length 10 with countBy 5, the value is (10,1) and the
                // name "countBy" is (11,7).
                attr.valueOffset = buf.length();
                if (countBy != null)
                    buf.append(countBy);
                attr.valueLength   = buf.length() - attr.valueOffset;
            }
            attr.nameOffset = buf.length();
            buf.append("countBy");
            attr.nameLength = buf.length() - attr.nameOffset;
            if (prefix_0 == null)
                prefix_0 = resolver.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
            attr.prefixOffset = buf.length();
            buf.append(prefix_0);
            attr.prefixLength = buf.length() - attr.prefixOffset;
            attr.namespace = XmlNamespace.openxml_wordprocessing;
        }
        if (hasStart)
        {
            if (item.attributes[item.attributeCount] == null)
                item.attributes[item.attributeCount] = item.newAttribute();
            ElementInfo.AttributeInfo attr = item.attributes[item.attributeCount];
            item.attributeCount++;

            attr.kind    = 0;
            StringBuffer buf = item.buf;
            {
                attr.valueOffset = buf.length();
                if (start != null)
                    buf.append(start);
                attr.valueLength   = buf.length() - attr.valueOffset;
            }
            attr.nameOffset = buf.length();
            buf.append("start");
            attr.nameLength = buf.length() - attr.nameOffset;
            if (prefix_0 == null)
                prefix_0 = resolver.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
            attr.prefixOffset = buf.length();
            buf.append(prefix_0);
            attr.prefixLength = buf.length() - attr.prefixOffset;
            attr.namespace = XmlNamespace.openxml_wordprocessing;
        }
        if (hasDistance)
        {
            if (item.attributes[item.attributeCount] == null)
                item.attributes[item.attributeCount] = item.newAttribute();
            ElementInfo.AttributeInfo attr = item.attributes[item.attributeCount];
            item.attributeCount++;

            attr.kind    = 0;
            StringBuffer buf = item.buf;
            {
                attr.valueOffset = buf.length();
                // distance is a primitive, so it is appended through StringBufferLongs with no
                // null check.
                StringBufferLongs.append(buf, distance);
                attr.valueLength   = buf.length() - attr.valueOffset;
            }
            attr.nameOffset = buf.length();
            buf.append("distance");
            attr.nameLength = buf.length() - attr.nameOffset;
            if (prefix_0 == null)
                prefix_0 = resolver.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
            attr.prefixOffset = buf.length();
            buf.append(prefix_0);
            attr.prefixLength = buf.length() - attr.prefixOffset;
            attr.namespace = XmlNamespace.openxml_wordprocessing;
        }
        if (hasRestart)
        {
            if (item.attributes[item.attributeCount] == null)
                item.attributes[item.attributeCount] = item.newAttribute();
            ElementInfo.AttributeInfo attr = item.attributes[item.attributeCount];
            item.attributeCount++;

            attr.kind    = 0;
            StringBuffer buf = item.buf;
            {
                attr.valueOffset = buf.length();
                // Appends the text the restart enumeration maps to the stored code, using the
                // constructor's transform.
                transform.restartEnumeration.unmapEnumeration(buf, restart);
                attr.valueLength   = buf.length() - attr.valueOffset;
            }
            attr.nameOffset = buf.length();
            buf.append("restart");
            attr.nameLength = buf.length() - attr.nameOffset;
            if (prefix_0 == null)
                prefix_0 = resolver.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
            attr.prefixOffset = buf.length();
            buf.append(prefix_0);
            attr.prefixLength = buf.length() - attr.prefixOffset;
            attr.namespace = XmlNamespace.openxml_wordprocessing;
        }
    }

    @Override
    public final Object clone()
    {
        try
        {
            // Shallow copy with reader cleared, so the clone is unbound until its own sendEvent;
            // the catch cannot be reached because the class is Cloneable.
            CountElement cursor = (CountElement)super.clone();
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
        // Reports this object's own flag, which is separate from the item.modified that
        // writeAttributes sets.
        return modified;
    }

    /**
     * Skips to the element end only when the entry one level down is not marked empty and the
     * cursor is deeper than level 2; the result is 0 either way.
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
        this.reader = reader;
        // The cursor is stored first so that later unbind and resolveRef calls can reach it.
        ParseState state = reader.levels[reader.elementLevel];

        ElementEventListener namespaceHandler
            = reader.getEventHandler(XmlNamespace.openxml_wordprocessing);
        // A registered handler receives this object so it can read or change the fields, and is
        // remembered on the parse state; otherwise the generic start event is sent.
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
        // The handler is looked up again rather than read from state.namespaceHandler, and its
        // CountElement-specific end hook is called.
        ElementEventListener namespaceHandler
            = reader.getEventHandler(XmlNamespace.openxml_wordprocessing);
        if (namespaceHandler != null)
            ((WordprocessingHandler)namespaceHandler).afterCountElement(state.elementId,
                                                       state.element);
        else
            reader.eventHandler.endElement(state.element);
    }

    @Override
    public boolean resolveRef(XmlCursor reader, int id, StreamState state) throws IOException
    {
        // Resolves nothing: it reactivates the stored cursor and always returns false.
        XmlCursor current = this.reader;
        boolean resolved = false;
        this.reader = current;
        this.reader.makeActive();
        return resolved;
    }
}
