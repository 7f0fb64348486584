/*
 * Handles one presentation element that carries an optional id attribute and reads no child
 * content. sendEvent stores the cursor in reader and passes the element to the presentation
 * handler's smart-tags callback, or to the generic startElement when no handler is registered.
 * readIdAttribute then extracts the attribute of kind 4141 into hasId and idValue, at most once
 * per initialized cycle. unbind and write rebuild the element, and writeIdAttribute writes the
 * stored id back in the openxml_office_relref namespace. readData clears initialized so that the
 * next readIdAttribute reads the attributes again.
 */
package net.solbero.transform.xsd.openxml.presentation;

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

public final class IdAttributeHandler3
    implements Cloneable, CursorState
{
    public IdAttributeHandler3()
    {
        transform = null;
    }



    public IdAttributeHandler3(MsooxPresentationTransform msooxpresentationtransform) {
        transform = msooxpresentationtransform;
    }

    public final void readData(XmlCursor cursor)
        throws IOException
    {
        initialized = false;
    }

    public final void activate(TransformLookup lookup)
        throws IOException
    {
        // setBound runs only on the first activation. hasId is cleared on every activation, so an
        // element without the attribute does not write an id left from an earlier element.
        if(!bound)
            setBound(lookup);
        hasId = false;
    }

    private void setBound(TransformLookup lookup)
        throws IOException
    {
        bound = true;
    }

    public boolean isModified()
    {
        return modified;
    }

    public final void readIdAttribute()
        throws IOException
    {
        // Reading happens once until readData or unbind clears initialized. It needs reader to be
        // set by sendEvent first; with a null reader the call throws NullPointerException.
        if(!initialized)
        {
            initialized = true;
            modified = false;
            XmlCursor cursor = reader;
            // The cursor itself serves as the TransformLookup. Activation runs before the loop, so
            // hasId starts false for this element.
            activate(cursor);
            ElementInfo element = cursor.getElementAttributeIds(transform);
            for(int i = 0; i < element.attributeCount; i++)
            {
                net.solbero.core.xml.ElementInfo.AttributeInfo attr = element.attributes[i];
                // An attribute's value is a slice of its owning element's buffer. For example,
                // valueOffset 10 and valueLength 4 take buf.substring(10, 14).
                StringBuffer buf = attr.element.buf;
                int offset = attr.valueOffset;
                int length = attr.valueLength;
                switch(attr.kind)
                {
                // Only kind 4141 is kept; if that kind occurs more than once, the last occurrence
                // overwrites idValue.
                case 4141: 
                    hasId = true;
                    idValue = buf.substring(offset, offset + length);
                    break;
                }
            }

        }
    }

    public final void unbind()
        throws IOException
    {
        // unbind writes nothing unless readIdAttribute has run since the last reset; it clears the
        // flag and then rewrites the element's attributes from hasId and idValue.
        if(!initialized)
            return;
        initialized = false;
        XmlCursor cursor = reader;
        ElementInfo element = cursor.levels[cursor.elementLevel].element;
        ElementInfo resolver = cursor.levels[cursor.elementLevel].element;
        cursor.protectBuffer(element.buf);
        writeIdAttribute(cursor, resolver, element);
        return;
    }

    public final void write(TransformLookup lookup, NamespaceResolver resolver, XmlNamespace namespace, String name, ElementInfo element)
        throws IOException
    {
        // The name and prefix layout matches the other handlers' write: the name at offset 0, then
        // any prefix for a non-default namespace, then the attributes from writeIdAttribute.
        element.reset();
        element.elementOffset = 0;
        element.buf.append(name);
        element.elementLength = element.buf.length();
        element.elementNamespace = namespace;
        if(element.elementNamespace == element.defaultNamespace)
        {
            element.prefixLength = 0;
        } else
        {
            String prefix = element.mapNamespace(element.elementNamespace, resolver);
            element.prefixOffset = element.buf.length();
            element.buf.append(prefix);
            element.prefixLength = element.buf.length() - element.prefixOffset;
        }
        writeIdAttribute(lookup, resolver, element);
    }

    public final void writeIdAttribute(TransformLookup lookup, NamespaceResolver resolver, ElementInfo element)
        throws IOException
    {
        element.modified = true;
        // The attribute list is reset, and at most one attribute is added back, reusing slot 0
        // when it already holds an object.
        element.attributeCount = 0;
        if(hasId)
        {
            if(element.attributes[element.attributeCount] == null)
                element.attributes[element.attributeCount] = element.newAttribute();
            net.solbero.core.xml.ElementInfo.AttributeInfo attr = element.attributes[element.attributeCount];
            element.attributeCount++;
            attr.kind = 0;
            StringBuffer buf = element.buf;
            // The value, the name "id" and the prefix are appended in that order, each recorded by
            // offset and length. For example, with buffer length 20 and idValue "abcd", the value
            // spans 20 to 24, the name 24 to 26, and the prefix starts at 26.
            attr.valueOffset = buf.length();
            // A null idValue with hasId true produces an empty value, so valueLength is 0.
            if(idValue != null)
                buf.append(idValue);
            attr.valueLength = buf.length() - attr.valueOffset;
            attr.nameOffset = buf.length();
            buf.append("id");
            attr.nameLength = buf.length() - attr.nameOffset;
            attr.namespace = XmlNamespace.openxml_office_relref;
            // The prefix comes from the resolver's mapping for openxml_office_relref and is
            // written even if it is empty.
            String s = element.mapNamespace(attr.namespace, resolver);
            attr.prefixOffset = buf.length();
            buf.append(s);
            attr.prefixLength = buf.length() - attr.prefixOffset;
        }
    }

    public final Object clone()
    {
        try
        {
            IdAttributeHandler3 copy = (IdAttributeHandler3)super.clone();
            // Clones share transform and the id fields, but they get no cursor until their own
            // sendEvent.
            copy.reader = null;
            return copy;
        }
        catch(CloneNotSupportedException clonenotsupportedexception)
        {
            throw new Error("Can't happen???");
        }
    }

    public void setVariables(XmlCursor cursor)
        throws IOException
    {
    }

    public final void sendEvent(XmlCursor cursor)
        throws IOException
    {
        try
        {
            ParseState level = null;
            ElementEventListener handler = null;
            // This stored cursor is what readIdAttribute, unbind and resolveRef operate on.
            reader = cursor;
            level = cursor.levels[cursor.elementLevel];
            handler = cursor.getEventHandler(XmlNamespace.openxml_presentation);
            if(handler != null)
            {
                ((PresentationHandler)handler).handleSmartTagsHandler(level.elementId, level.element, this);
                level.namespaceHandler = handler;
            } else
            {
                cursor.eventHandler.startElement(level.element);
            }
        }
        finally
        {
        }
    }

    public final void sendEndEvent(XmlCursor cursor)
        throws IOException
    {
        try
        {
            ParseState level = null;
            ElementEventListener handler = null;
            level = cursor.levels[cursor.elementLevel];
            handler = cursor.getEventHandler(XmlNamespace.openxml_presentation);
            if(handler != null)
                ((PresentationHandler)handler).endSmartTagsHandler(level.elementId, level.element);
            else
                cursor.eventHandler.endElement(level.element);
        }
        finally
        {
        }
    }

    public boolean resolveRef(XmlCursor cursor, int i, StreamState streamState)
        throws IOException
    {
        boolean flag = false;
        XmlCursor saved = reader;
        reader = saved;
        // Reactivates the stored cursor and always returns false.
        reader.makeActive();
        return flag;
    }

    // This element has no children to read; skip to its end.
    public final int moveNextChild(XmlCursor cursor)
        throws IOException
    {
        ParseState parentLevel = cursor.levels[cursor.elementLevel - 1];
        // The end is read only when the parent element is not empty and the cursor is deeper than
        // level 2; in every case the result is 0, so no child is ever set up.
        if(!parentLevel.element.elementEmpty && cursor.elementLevel > 2)
            cursor.readElementEnd(false);
        return 0;
    }

    public boolean initialized;
    /**
     * Keeps its value across activations, but it is written out only when hasId is true.
     */
    public String idValue;
    /**
     * Set only by an attribute of kind 4141 during readIdAttribute, and cleared by activate.
     */
    public boolean hasId;
    public XmlCursor reader;
    final MsooxPresentationTransform transform;
    private boolean bound;
    public boolean modified;
}
