/*
 * Binds an element with two optional integer attributes, first and other, to fields and writes
 * them back. sendEvent saves the cursor in context and passes the element to the namespace handler
 * or the default listener; unbind and resolveRef read that saved cursor. unbind rewrites the
 * current element's attributes from the fields, but only while loaded is set. write starts a new
 * element name and prefix and then calls writeAttributes. moveNextChild accepts no child elements.
 */
package net.solbero.transform.xsd.openxml.wordprocessing;

import java.io.IOException;
import java.math.BigInteger;

import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class PairAttribute extends Object
    implements java.lang.Cloneable, net.solbero.core.xml.CursorState
{
    final MsooxWordProcessingTransform transform;
    public boolean loaded;
    public boolean modified;
    private boolean initialized = false;
    public BigInteger first;
    /**
     * Controls whether first is written; writeAttributes leaves the attribute out when this is
     * false, whatever first holds.
     */
    public boolean hasFirst;
    public BigInteger other;
    public boolean hasOther;
    /**
     * Cursor saved by sendEvent; clone sets it to null in the copy.
     */
    public net.solbero.core.xml.XmlCursor context;


    public PairAttribute(MsooxWordProcessingTransform transform)
    {
        this.transform = transform;
    }

    public PairAttribute()
    {
        transform = null;
    }

    @Override
    public final void readData(net.solbero.core.xml.XmlCursor cursor)
        throws IOException
    {
        // Only clears loaded; the attribute fields are left as they are.
        loaded = false;
    }

    @Override
    public boolean isModified()
    {
        return modified;
    }

    /**
     * When loaded is set, it clears the flag, protects the current element's buffer and rewrites
     * that element's attributes from the fields. The cursor itself serves as the lookup.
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
     * Resets the element and places the name at offset zero. A name of length 4 gives
     * elementOffset 0 and elementLength 4. A prefix follows only when the namespace differs from
     * the default one.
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
     * Appends the value, then the name, then the namespace prefix for each flagged attribute, in
     * the order first and then other. For example, buffer length 8 and first 5 give valueOffset 8,
     * valueLength 1, nameOffset 9, nameLength 5 and prefixOffset 14. With both flags false,
     * attributeCount stays 0.
     */
    public final void writeAttributes(TransformLookup lookup, NamespaceResolver resolver, net.solbero.core.xml.ElementInfo elementInfo)
        throws IOException
    {
        elementInfo.modified = true;
        // Looked up on first use and reused for the second attribute, since both use the same
        // namespace.
        String prefix = null;
        elementInfo.attributeCount = 0;
        if(hasFirst)
        {
            if(elementInfo.attributes[elementInfo.attributeCount] == null)
                elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
            net.solbero.core.xml.ElementInfo.AttributeInfo attr = elementInfo.attributes[elementInfo.attributeCount];
            elementInfo.attributeCount++;
            attr.kind = 0;
            StringBuffer buf = elementInfo.buf;
            attr.valueOffset = buf.length();
            // A null value with its flag set still writes the attribute, with an empty value.
            if(first != null)
                buf.append(first);
            attr.valueLength = buf.length() - attr.valueOffset;
            attr.nameOffset = buf.length();
            buf.append("first");
            attr.nameLength = buf.length() - attr.nameOffset;
            if(prefix == null)
                prefix = resolver.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
            attr.prefixOffset = buf.length();
            buf.append(prefix);
            attr.prefixLength = buf.length() - attr.prefixOffset;
            attr.namespace = XmlNamespace.openxml_wordprocessing;
        }
        if(hasOther)
        {
            if(elementInfo.attributes[elementInfo.attributeCount] == null)
                elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
            net.solbero.core.xml.ElementInfo.AttributeInfo attr = elementInfo.attributes[elementInfo.attributeCount];
            elementInfo.attributeCount++;
            attr.kind = 0;
            StringBuffer buf = elementInfo.buf;
            attr.valueOffset = buf.length();
            if(other != null)
                buf.append(other);
            attr.valueLength = buf.length() - attr.valueOffset;
            attr.nameOffset = buf.length();
            buf.append("other");
            attr.nameLength = buf.length() - attr.nameOffset;
            if(prefix == null)
                prefix = resolver.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
            attr.prefixOffset = buf.length();
            buf.append(prefix);
            attr.prefixLength = buf.length() - attr.prefixOffset;
            attr.namespace = XmlNamespace.openxml_wordprocessing;
        }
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
            PairAttribute msoofficewordprocessing_PairAttribute = (PairAttribute)super.clone();
            msoofficewordprocessing_PairAttribute.context = null;
            return msoofficewordprocessing_PairAttribute;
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
            ((WordprocessingHandler)handler).afterPairAttribute(state.elementId, state.element);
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
