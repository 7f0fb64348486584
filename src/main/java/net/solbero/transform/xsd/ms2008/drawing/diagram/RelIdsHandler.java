/*
 * Holds the relId and minVer attributes of a data-model extension element and forwards its events.
 * readAttributes, once per activation, copies each recognised attribute value out of the element
 * buffer into a string and sets a matching has-flag. writeAttributes does the reverse, appending
 * value and name text to the element buffer and recording their offsets. sendEvent must run first,
 * because it stores the cursor in reader, which readAttributes, unbind and resolveRef use.
 * moveNextChild never sets up a child element.
 */
package net.solbero.transform.xsd.ms2008.drawing.diagram;

import java.io.IOException;

import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class RelIdsHandler
    implements Cloneable, CursorState
{
    public RelIdsHandler(MS2008DrawingDiagramTransform param1)
    {
        bound = false;
        transform = param1;
    }

    @Override
    public final void readData(XmlCursor cursor)
        throws IOException
    {
        // Clearing active lets the next readAttributes parse again and makes unbind do nothing
        // until then.
        active = false;
    }

    public final void initialize(TransformLookup lookup)
        throws IOException
    {
        // bound is set only on the first call; both flags are cleared on every call, so values
        // from an earlier element are not written back.
        if (!bound)
        {
            markBound(lookup);
        }
        hasRelId = false;
        hasMinVer = false;
    }

    private void markBound(TransformLookup lookup)
        throws IOException
    {
        bound = true;
    }

    @Override
    public boolean isModified()
    {
        return modified;
    }

    public final void readAttributes()
        throws IOException
    {
        // The active guard stops repeated calls from parsing again or resetting modified.
        if (active)
        {
            return;
        }
        active = true;
        modified = false;
        // Needs the cursor saved by sendEvent, which is also passed as the lookup.
        XmlCursor cursor = reader;
        initialize(cursor);
        ElementInfo element = cursor.getElementAttributeIds(transform);
        for (int i = 0; i < element.attributeCount; i++)
        {
            net.solbero.core.xml.ElementInfo.AttributeInfo attribute = element.attributes[i];
            StringBuffer buf = attribute.element.buf;
            int j = attribute.valueOffset;
            int k = attribute.valueLength;
            // Each value is copied as valueLength characters starting at valueOffset, so offset 10
            // and length 4 give characters 10 to 13; kinds other than 17 and 18 are ignored, and a
            // repeated kind keeps the last value.
            switch (attribute.kind)
            {
                case 17:
                    hasRelId = true;
                    relId = buf.substring(j, j + k);
                    break;

                case 18:
                    hasMinVer = true;
                    minVer = buf.substring(j, j + k);
                    break;
            }
        }

    }

    @Override
    public final void unbind()
        throws IOException
    {
        // Rewrites only while active, that is after readAttributes; the current level's element is
        // passed as both resolver and target.
        if (!active)
        {
            return;
        }
        active = false;
        XmlCursor cursor = reader;
        ElementInfo element = cursor.levels[cursor.elementLevel].element;
        ElementInfo resolver = cursor.levels[cursor.elementLevel].element;
        cursor.protectBuffer(element.buf);
        writeAttributes(cursor, resolver, element);
    }

    @Override
    public final void write(TransformLookup lookup, NamespaceResolver resolver, XmlNamespace namespace, String s, ElementInfo element)
        throws IOException
    {
        // Rebuilds the name at offset 0, then adds a prefix unless the namespace is the default
        // one, then rewrites the attributes from the stored fields.
        element.reset();
        element.elementOffset = 0;
        element.buf.append(s);
        element.elementLength = element.buf.length();
        element.elementNamespace = namespace;
        if (element.elementNamespace == element.defaultNamespace)
        {
            element.prefixLength = 0;
        } else
        {
            String prefix = element.mapNamespace(element.elementNamespace, resolver);
            element.prefixOffset = element.buf.length();
            element.buf.append(prefix);
            element.prefixLength = element.buf.length() - element.prefixOffset;
        }
        writeAttributes(lookup, resolver, element);
    }

    public final void writeAttributes(TransformLookup lookup, NamespaceResolver resolver, ElementInfo element)
        throws IOException
    {
        element.modified = true;
        // Attribute slots are reused and created only when null, so the array needs room for two
        // entries; relId is always written before minVer.
        element.attributeCount = 0;
        net.solbero.core.xml.ElementInfo.AttributeInfo attribute = null;
        if (hasRelId)
        {
            if (element.attributes[element.attributeCount] == null)
            {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            attribute = element.attributes[element.attributeCount];
            element.attributeCount++;
            attribute.kind = 0;
            StringBuffer buf = element.buf;
            // The value is appended before the name: with a buffer of length 20 and relId "rId1",
            // valueOffset is 20, valueLength 4, nameOffset 24 and nameLength 5.
            attribute.valueOffset = buf.length();
            // A set flag with a null value still writes the attribute, with an empty value.
            if (relId != null)
            {
                buf.append(relId);
            }
            attribute.valueLength = buf.length() - attribute.valueOffset;
            attribute.nameOffset = buf.length();
            buf.append("relId");
            attribute.nameLength = buf.length() - attribute.nameOffset;
            attribute.prefixLength = 0;
            // prefixLength 0 writes the attribute name without a prefix.
            attribute.namespace = XmlNamespace.unknownNamespace;
        }
        if (hasMinVer)
        {
            if (element.attributes[element.attributeCount] == null)
            {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            attribute = element.attributes[element.attributeCount];
            element.attributeCount++;
            attribute.kind = 0;
            StringBuffer buf = element.buf;
            attribute.valueOffset = buf.length();
            if (minVer != null)
            {
                buf.append(minVer);
            }
            attribute.valueLength = buf.length() - attribute.valueOffset;
            attribute.nameOffset = buf.length();
            buf.append("minVer");
            attribute.nameLength = buf.length() - attribute.nameOffset;
            attribute.prefixLength = 0;
            attribute.namespace = XmlNamespace.unknownNamespace;
        }
    }

    @Override
    public final Object clone()
    {
        try
        {
            RelIdsHandler relidshandler = (RelIdsHandler)super.clone();
            // super.clone copies the fields shallowly; clearing reader leaves the copy without a
            // cursor until its own sendEvent runs.
            relidshandler.reader = null;
            return relidshandler;
        }
        catch (CloneNotSupportedException clonenotsupportedexception)
        {
            throw new Error("Can't happen???");
        }
    }

    @Override
    public void setVariables(XmlCursor cursor)
        throws IOException
    {
    }

    @Override
    public final void sendEvent(XmlCursor cursor)
        throws IOException
    {
        // readAttributes, unbind and resolveRef later use this cursor.
        reader = cursor;
        ParseState state = cursor.levels[cursor.elementLevel];
        // When a handler is registered for the namespace, it gets the start call with this object
        // and is also stored on the parse state; otherwise the cursor's generic handler gets a
        // plain start element.
        ElementEventListener handler = cursor.getEventHandler(XmlNamespace.ms_2008_drawing_diagram);
        if (handler != null)
        {
            ((DrawingEventHandler)handler).startDataModelExt(state.elementId, state.element, this);
            state.namespaceHandler = handler;
        } else
        {
            cursor.eventHandler.startElement(state.element);
        }
    }

    @Override
    public final void sendEndEvent(XmlCursor cursor)
        throws IOException
    {
        ParseState state = cursor.levels[cursor.elementLevel];
        ElementEventListener handler = cursor.getEventHandler(XmlNamespace.ms_2008_drawing_diagram);
        if (handler != null)
        {
            ((DrawingEventHandler)handler).endDataModelExt(state.elementId, state.element);
        } else
        {
            cursor.eventHandler.endElement(state.element);
        }
    }

    @Override
    public boolean resolveRef(XmlCursor cursor, int i, StreamState streamstate)
        throws IOException
    {
        reader = reader;
        reader.makeActive();
        return false;
    }

    @Override
    public final int moveNextChild(XmlCursor cursor)
        throws IOException
    {
        // No child is set up because the method always returns 0; readElementEnd is called only
        // when the element one level down is not empty and the cursor is deeper than level 2.
        if (!cursor.levels[cursor.elementLevel - 1].element.elementEmpty)
        {
            if (cursor.elementLevel > 2)
            {
                cursor.readElementEnd(false);
            }
        }
        return 0;
    }

    public RelIdsHandler()
    {
        bound = false;
        transform = null;
    }

    final MS2008DrawingDiagramTransform transform;
    public boolean active;
    private boolean bound;
    public String relId;
    public boolean hasRelId;
    public String minVer;
    public boolean hasMinVer;
    public boolean modified;
    public XmlCursor reader;
}
