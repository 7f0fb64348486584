/*
 * Binds an element with one string attribute, val, to the value field and writes it back.
 * sendEvent saves the cursor in context and passes the element to the namespace handler or the
 * default listener; unbind and resolveRef read that saved cursor. unbind rewrites the current
 * element's attribute while loaded is set. write starts a new element name and prefix before
 * writing the attribute. moveNextChild accepts no child elements.
 */
package net.solbero.transform.xsd.openxml.wordprocessing;

import java.io.IOException;

import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class ValueAttribute extends Object
    implements java.lang.Cloneable, net.solbero.core.xml.CursorState
{
    final MsooxWordProcessingTransform transform;
    public boolean loaded;
    public boolean modified;
    private boolean initialized = false;
    /**
     * Written as val with no presence flag; null produces an empty value.
     */
    public String value;
    /**
     * Cursor saved by sendEvent; clone sets it to null in the copy.
     */
    public net.solbero.core.xml.XmlCursor context;

    public ValueAttribute(MsooxWordProcessingTransform transform)
    {
        this.transform = transform;
    }

    public ValueAttribute()
    {
        transform = null;
    }

    @Override
    public final void readData(net.solbero.core.xml.XmlCursor cursor)
        throws IOException
    {
        // Only clears loaded; value is kept.
        loaded = false;
    }

    @Override
    public boolean isModified()
    {
        return modified;
    }

    /**
     * When loaded is set, it clears the flag, protects the current element's buffer and rewrites
     * its attribute from value. The cursor itself serves as the lookup.
     */
    @Override
    public final void unbind()
        throws IOException
    {
        if(!loaded)
        {
            return;
        } else
        {
            loaded = false;
            net.solbero.core.xml.XmlCursor cursor = context;
            net.solbero.core.xml.ElementInfo elementInfo = cursor.levels[cursor.elementLevel].element;
            net.solbero.core.xml.ElementInfo resolver = cursor.levels[cursor.elementLevel].element;
            cursor.protectBuffer(elementInfo.buf);
            writeAttributes(cursor, resolver, elementInfo);
            return;
        }
    }

    /**
     * Resets the element, places the name at offset zero and adds a prefix only when the namespace
     * differs from the default one.
     */
    @Override
    public final void write(TransformLookup lookup, NamespaceResolver resolver, XmlNamespace namespace, String elementName, net.solbero.core.xml.ElementInfo elementInfo)
        throws IOException
    {
        elementInfo.reset();
        elementInfo.elementOffset = 0;
        elementInfo.buf.append(elementName);
        elementInfo.elementLength = elementInfo.buf.length();
        elementInfo.elementNamespace = namespace;
        if(elementInfo.elementNamespace == elementInfo.defaultNamespace)
        {
            elementInfo.prefixLength = 0;
        } else
        {
            String prefix = elementInfo.mapNamespace(elementInfo.elementNamespace, resolver);
            elementInfo.prefixOffset = elementInfo.buf.length();
            elementInfo.buf.append(prefix);
            elementInfo.prefixLength = elementInfo.buf.length() - elementInfo.prefixOffset;
        }
        writeAttributes(lookup, resolver, elementInfo);
    }

    /**
     * Always writes exactly one attribute, so attributeCount ends at 1. The value, the name and
     * the namespace prefix are appended to the buffer in that order. For example, buffer length 6
     * and value 'auto' give valueOffset 6, valueLength 4, nameOffset 10, nameLength 3 and
     * prefixOffset 13.
     */
    public final void writeAttributes(TransformLookup lookup, NamespaceResolver resolver, net.solbero.core.xml.ElementInfo elementInfo)
        throws IOException
    {
        elementInfo.modified = true;
        String prefix = null;
        elementInfo.attributeCount = 0;
        if(elementInfo.attributes[elementInfo.attributeCount] == null)
            elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
        net.solbero.core.xml.ElementInfo.AttributeInfo attr = elementInfo.attributes[elementInfo.attributeCount];
        elementInfo.attributeCount++;
        attr.kind = 0;
        StringBuffer buf = elementInfo.buf;
        attr.valueOffset = buf.length();
        if(value != null)
            buf.append(value);
        attr.valueLength = buf.length() - attr.valueOffset;
        attr.nameOffset = buf.length();
        buf.append("val");
        attr.nameLength = buf.length() - attr.nameOffset;
        if(prefix == null)
            prefix = resolver.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
        attr.prefixOffset = buf.length();
        buf.append(prefix);
        attr.prefixLength = buf.length() - attr.prefixOffset;
        attr.namespace = XmlNamespace.openxml_wordprocessing;
    }

    /**
     * Makes a shallow copy with context cleared. The class is Cloneable, so the catch branch
     * cannot run.
     */
    @Override
    public final Object clone()
    {
        try
        {
            ValueAttribute msoofficewordprocessing_ValueAttribute = (ValueAttribute)super.clone();
            msoofficewordprocessing_ValueAttribute.context = null;
            return msoofficewordprocessing_ValueAttribute;
        }
        catch(CloneNotSupportedException _ex)
        {
            throw new Error("Can't happen???");
        }
    }

    @Override
    public void setVariables(XmlCursor cursor)
        throws IOException
    {
    }

    /**
     * A registered wordprocessing handler receives the element and is recorded on the parse state.
     * Otherwise the default listener gets a start event.
     */
    @Override
    public final void sendEvent(XmlCursor cursor)
        throws IOException
    {
        context = cursor;
        net.solbero.core.xml.ParseState state = cursor.levels[cursor.elementLevel];
        ElementEventListener handler = cursor.getEventHandler(XmlNamespace.openxml_wordprocessing);
        if(handler != null)
        {
            ((WordprocessingHandler)handler).handle(state.elementId, state.element, this);
            state.namespaceHandler = handler;
        } else
        {
            cursor.eventHandler.startElement(state.element);
        }
    }

    /**
     * Mirrors sendEvent for the end of the element.
     */
    @Override
    public final void sendEndEvent(XmlCursor cursor)
        throws IOException
    {
        net.solbero.core.xml.ParseState state = cursor.levels[cursor.elementLevel];
        ElementEventListener handler = cursor.getEventHandler(XmlNamespace.openxml_wordprocessing);
        if(handler != null)
            ((WordprocessingHandler)handler).afterValueAttribute(state.elementId, state.element);
        else
            cursor.eventHandler.endElement(state.element);
    }

    /**
     * Makes the saved cursor active again and always returns false.
     */
    @Override
    public boolean resolveRef(XmlCursor cursor, int pathPos, StreamState ref)
        throws IOException
    {
        XmlCursor current = context;
        boolean result = false;
        context = current;
        context.makeActive();
        return result;
    }

    /**
     * Never yields a child and always returns 0. When the element one level up is not empty and
     * the level is above 2, it reads up to the element's end.
     */
    @Override
    public final int moveNextChild(XmlCursor cursor)
        throws IOException
    {
        int i = cursor.elementLevel;
        if(!cursor.levels[i - 1].element.elementEmpty && cursor.elementLevel > 2)
            cursor.readElementEnd(false);
        return 0;
    }
}
