/*
 * Cursor state for the PowerPoint VML tag element, which has no child content and up to three
 * plain attributes held in the nameValue, typeValue and valueValue fields. sendEvent records the
 * cursor and reports the start through the namespace listener's startEventC, or through the
 * generic listener when none is registered; sendEndEvent mirrors it. write rebuilds the name,
 * prefix and attributes from an explicit name and namespace. unbind rewrites only the attributes
 * of the cursor's current element, and only while pending is set. clone gives a copy that keeps
 * the attribute values but has no cursor.
 */
package net.solbero.transform.xsd.openxml.vml.powerpoint;
import net.solbero.core.xml.TransformLookup;

import java.io.IOException;

import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class TagHandler implements Cloneable, CursorState
{
    /**
     * Owning transform; it stays null when the no-argument constructor is used.
     */
    final VmlPowerPointTransform transform;

    public TagHandler()
    {
        transform = null;
    }

    public TagHandler(VmlPowerPointTransform xform)
    {
        transform = xform;
    }

    @Override
    public void setVariables(XmlCursor context) throws IOException
    {
    }

    @Override
    public final void readData(XmlCursor context) throws IOException
    {
        // Clearing pending here makes a later unbind do nothing for this element.
        pending = false;
        return;
    }

    @Override
    public final int moveNextChild(XmlCursor context) throws IOException
    {
        // Skip to the end of a non-empty element
        if (!context.levels[context.elementLevel - 1].element.elementEmpty)
            if (context.elementLevel > 2)
                context.readElementEnd(false);
        // The cursor never descends into a tag element's children: 0 means no child, and at cursor
        // levels of 2 or less the remaining content is not skipped first.
        return 0;
    }
    
    @Override
    public final void sendEvent(XmlCursor context) throws IOException
    {
        // Stored for resolveRef and unbind; the local declared next shadows this field for the
        // rest of the method.
        stream = context;
        XmlCursor stream = context;
        ParseState level = stream.levels[stream.elementLevel];
        ElementEventListener nsEventHandler = stream.getEventHandler(XmlNamespace.openxml_vml_powerpoint);
        if (nsEventHandler != null)
        {
            ((PowerPointDefaultHandler) nsEventHandler).startEventC(level.elementId, level.element, this);
            // Records which listener handled the start on this level; sendEndEvent resolves the
            // listener again rather than reading this.
            level.namespaceHandler = nsEventHandler;
        }
        else
            stream.eventHandler.startElement(level.element);
    }

    @Override
    public final void sendEndEvent(XmlCursor context) throws IOException
    {
        ParseState level = context.levels[context.elementLevel];
        ElementEventListener nsEventHandler = context.getEventHandler(XmlNamespace.openxml_vml_powerpoint);
        if (nsEventHandler != null)
            ((PowerPointDefaultHandler) nsEventHandler).endEventC(level.elementId, level.element);
        else
            context.eventHandler.endElement(level.element);
    }

    @Override
    public final void write(TransformLookup state, NamespaceResolver resolver, XmlNamespace element_namespace, String base_element_name, ElementInfo element) throws IOException
    {
        element.reset();
        // elementLength is taken as the full buffer length, so the name is expected to be the only
        // content after reset; the prefix is appended after it and tracked by its own offset and
        // length.
        element.elementOffset = 0;
        element.buf.append(base_element_name);
        element.elementLength = element.buf.length();
        element.elementNamespace = element_namespace;
        // This is a reference comparison: an element in the default namespace is written with no
        // prefix.
        if (element.elementNamespace == element.defaultNamespace)
            element.prefixLength = 0;
        else
        {
            String prefix = element.mapNamespace(element.elementNamespace, resolver);
            element.prefixOffset = element.buf.length();
            element.buf.append(prefix);
            element.prefixLength = element.buf.length() - element.prefixOffset;
        }
        writeAttributes(state, resolver, element);
    }

    @Override
    public boolean resolveRef(XmlCursor context, int elemId, StreamState handlerInfo) throws IOException
    {
        XmlCursor current = this.stream;
        boolean writeBack = false;
        stream = current;
        stream.makeActive();
        return writeBack;
    }

    public final void writeAttributes(TransformLookup state, NamespaceResolver resolver, ElementInfo element) throws IOException
    {
        element.modified = true;
        XmlCursor myNameIds[] = null;
        // Attributes are rebuilt from zero on each call in the fixed order name, type, value, so
        // element.attributes needs room for three entries. Existing AttributeInfo slots are reused
        // and only empty slots are allocated.
        element.attributeCount = 0;
        if(hasName)
        {
            if (element.attributes[element.attributeCount] == null)
                element.attributes[element.attributeCount] = element.newAttribute();
            ElementInfo.AttributeInfo attrInfo = element.attributes[element.attributeCount];
            element.attributeCount++;
            attrInfo.kind = 0;
            StringBuffer buf = element.buf;
            // The value text is appended before the attribute name. For example, with 3 chars
            // already in buf and nameValue foo, the offsets are valueOffset 3, valueLength 3,
            // nameOffset 6 and nameLength 4. A null value still writes the attribute, with a
            // length of 0.
            attrInfo.valueOffset = buf.length();
            if (nameValue != null)
                buf.append(nameValue);
            attrInfo.valueLength = buf.length() - attrInfo.valueOffset;
            attrInfo.nameOffset = buf.length();
            buf.append("name");
            attrInfo.nameLength = buf.length() - attrInfo.nameOffset;
            attrInfo.prefixLength = 0;
            // Attributes carry no prefix and the unknown namespace, so they come out unqualified.
            attrInfo.namespace = XmlNamespace.unknownNamespace;
        }   
        if(hasType)
        {
            if (element.attributes[element.attributeCount] == null)
                element.attributes[element.attributeCount] = element.newAttribute();
            ElementInfo.AttributeInfo attrInfo = element.attributes[element.attributeCount];
            element.attributeCount++;
            attrInfo.kind = 0;
            StringBuffer buf = element.buf;
            attrInfo.valueOffset = buf.length();
            if (typeValue != null)
                buf.append(typeValue);
            attrInfo.valueLength = buf.length() - attrInfo.valueOffset;
            attrInfo.nameOffset = buf.length();
            buf.append("type");
            attrInfo.nameLength = buf.length() - attrInfo.nameOffset;
            attrInfo.prefixLength = 0;
            attrInfo.namespace = XmlNamespace.unknownNamespace;
        }   
        if(hasValue)
        {
            if (element.attributes[element.attributeCount] == null)
                element.attributes[element.attributeCount] = element.newAttribute();
            ElementInfo.AttributeInfo attrInfo = element.attributes[element.attributeCount];
            element.attributeCount++;
            attrInfo.kind = 0;
            StringBuffer buf = element.buf;
            attrInfo.valueOffset = buf.length();
            if (valueValue != null)
                buf.append(valueValue);
            attrInfo.valueLength = buf.length() - attrInfo.valueOffset;
            attrInfo.nameOffset = buf.length();
            buf.append("value");
            attrInfo.nameLength = buf.length() - attrInfo.nameOffset;
            attrInfo.prefixLength = 0;
            attrInfo.namespace = XmlNamespace.unknownNamespace;
        }   
        
    }

    @Override
    public boolean isModified()
    {
        return modified;
    }

    @Override
    public final void unbind() throws IOException
    {
        // Only a pending element is rewritten, and pending is cleared before the rewrite, so a
        // second call returns at once.
        if (!pending)
            return;
        pending = false;
        XmlCursor stream = this.stream;
        ElementInfo myInfo = stream.levels[stream.elementLevel].element;
        ElementInfo srcInfo = stream.levels[stream.elementLevel].element;
        // The buffer is protected before writeAttributes appends to it.
        stream.protectBuffer(myInfo.buf);
        writeAttributes(stream, srcInfo, myInfo);
    }

    @Override
    public final Object clone()
    {
        try
        {
            TagHandler newHandler = (TagHandler) super.clone();
            // The copy keeps the attribute values and flags, but it must be bound to a cursor
            // again by its own sendEvent.
            newHandler.stream = null;
            return newHandler;
        }
        catch (CloneNotSupportedException ex)
        {
            throw new Error("Can't happen???");
        }
    }

    private boolean initialized = false;
    public XmlCursor stream;
    public boolean pending;
    public boolean modified;

    /**
     * Each value is written only when its matching has flag is set; the flag, not a null check,
     * decides whether the attribute exists.
     */
    public String nameValue;
    public boolean hasName;
    public String typeValue;
    public boolean hasType;
    public String valueValue;
    public boolean hasValue;
}
