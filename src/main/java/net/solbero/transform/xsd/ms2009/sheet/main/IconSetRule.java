/*
 * Holds the two attributes of one icon-set rule, iconSet and iconId, and acts as the cursor's
 * parse state for that element. writeAttributes always writes both attributes; it runs from write
 * for a fresh element, or from unbind when the state is dirty. sendEvent must run first so that
 * unbind and resolveRef have the saved cursor. The element takes no children, so moveNextChild
 * only reads to the element's end and reports none.
 */
package net.solbero.transform.xsd.ms2009.sheet.main;

import java.io.IOException;

public final class IconSetRule implements Cloneable, net.solbero.core.xml.CursorState
{
    /**
     * Must be non-null whenever writeAttributes runs, since it supplies the iconSet enumeration
     * mapper.
     */
    final MS2009SheetMainTransform transform;
    public boolean dirty;
    public boolean modified;
    private boolean initialized = false;
    /**
     * An enumeration value that the transform's iconSetKindType mapper turns into text.
     */
    public int iconSetValue;
    /**
     * Written as decimal text, for example 12 gives a value of length 2.
     */
    public long iconId;
    /**
     * Cursor saved by sendEvent and cleared in clones; unbind and resolveRef depend on it.
     */
    public net.solbero.core.xml.XmlCursor context;

    public IconSetRule(MS2009SheetMainTransform transform)
    {
        this.transform = transform;
    }

    public IconSetRule()
    {
        this.transform = null;
    }

    @Override
    public final void readData(net.solbero.core.xml.XmlCursor document) throws IOException
    {
        // Only marks the state clean, so a following unbind does not rewrite the element.
        dirty = false;
    }

    @Override
    public boolean isModified()
    {
        return modified;
    }

    /**
     * Rewrites both attributes onto the element at the cursor's current level, only when dirty,
     * and clears the flag so each change is written once.
     */
    @Override
    public final void unbind() throws IOException
    {
        if (!dirty) return;
        dirty = false;
        net.solbero.core.xml.XmlCursor document = this.context;
        net.solbero.core.xml.ElementInfo element = document.levels[document.elementLevel].element;
        net.solbero.core.xml.ElementInfo eInfo = document.levels[document.elementLevel].element;
        document.protectBuffer(element.buf);
        writeAttributes(document, eInfo, element);
    }

    /**
     * Same layout as DataValidation.write: the name at offset 0, a prefix only for a non-default
     * namespace, then the attributes.
     */
    @Override
    public final void write(net.solbero.core.xml.TransformLookup context, net.solbero.core.xml.NamespaceResolver resolver, net.solbero.core.xml.XmlNamespace elementNamespace, String elementName, net.solbero.core.xml.ElementInfo element) throws IOException
    {
        element.reset();
        element.elementOffset = 0;
        StringBuffer buf = element.buf;
        buf.append(elementName);
        element.elementLength = buf.length();
        element.elementNamespace = elementNamespace;
        if (element.elementNamespace == element.defaultNamespace)
        {
            element.prefixLength = 0;
        }
        else
        {
            String prefix = element.mapNamespace(element.elementNamespace, resolver);
            element.prefixOffset = buf.length();
            buf.append(prefix);
            element.prefixLength = buf.length() - element.prefixOffset;
        }
        writeAttributes(context, resolver, element);
    }

    /**
     * Both attributes are emitted unconditionally, iconSet first, so the attributes array needs
     * two slots. Example: if the mapper leaves the buffer at length 30 and iconId is 5, iconId
     * gets valueOffset 30, valueLength 1, nameOffset 31 and nameLength 6.
     */
    public final void writeAttributes(net.solbero.core.xml.TransformLookup context, net.solbero.core.xml.NamespaceResolver resolver, net.solbero.core.xml.ElementInfo element) throws IOException
    {
        element.modified = true;
        net.solbero.core.xml.ElementInfo.AttributeInfo attribute = null;
        StringBuffer buf = null;
        element.attributeCount = 0;
        if (element.attributes[element.attributeCount] == null)
            element.attributes[element.attributeCount] = element.newAttribute();
        attribute = element.attributes[element.attributeCount];
        element.attributeCount++;
        attribute.kind = 0;
        buf = element.buf;
        attribute.valueOffset = buf.length();
        transform.iconSetKindType.unmapEnumeration(buf, iconSetValue);
        attribute.valueLength = buf.length() - attribute.valueOffset;
        attribute.nameOffset = buf.length();
        buf.append("iconSet");
        attribute.nameLength = buf.length() - attribute.nameOffset;
        attribute.prefixLength = 0;
        attribute.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
        if (element.attributes[element.attributeCount] == null)
            element.attributes[element.attributeCount] = element.newAttribute();
        attribute = element.attributes[element.attributeCount];
        element.attributeCount++;
        attribute.kind = 0;
        buf = element.buf;
        attribute.valueOffset = buf.length();
        buf.append(iconId);
        attribute.valueLength = buf.length() - attribute.valueOffset;
        attribute.nameOffset = buf.length();
        buf.append("iconId");
        attribute.nameLength = buf.length() - attribute.nameOffset;
        attribute.prefixLength = 0;
        attribute.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
    }

    /**
     * A shallow copy whose context is cleared, so the copy is not tied to the cursor until its own
     * sendEvent runs. The Error branch cannot be reached, since the class implements Cloneable.
     */
    @Override
    public final Object clone()
    {
        try {
            IconSetRule copy = (IconSetRule) super.clone();
            copy.context = null;
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new Error("Can't happen???");
        }
    }

    @Override
    public void setVariables(net.solbero.core.xml.XmlCursor document) throws IOException
    {
    }

    /**
     * Stores the cursor, then hands this object to the namespace handler when one is registered,
     * or else sends a generic start-element event.
     */
    @Override
    public final void sendEvent(net.solbero.core.xml.XmlCursor document) throws IOException
    {
        this.context = document;
        net.solbero.core.xml.ParseState state = document.levels[document.elementLevel];
        net.solbero.core.xml.ElementEventListener namespaceHandler = document.getEventHandler(net.solbero.core.xml.XmlNamespace.ms_2009_sheet_main);
        if (namespaceHandler != null)
        {
            ((SheetMainHandler2) namespaceHandler).handle(state.elementId, state.element, this);
            state.namespaceHandler =  namespaceHandler;
        } else
            document.eventHandler.startElement(state.element);
    }

    /**
     * A registered namespace handler gets endIconSetRule; otherwise the generic listener gets
     * endElement.
     */
    @Override
    public final void sendEndEvent(net.solbero.core.xml.XmlCursor document) throws IOException
    {
        net.solbero.core.xml.ParseState state = document.levels[document.elementLevel];
        net.solbero.core.xml.ElementEventListener namespaceHandler = document.getEventHandler(net.solbero.core.xml.XmlNamespace.ms_2009_sheet_main);
        if (namespaceHandler != null)
        {
            ((SheetMainHandler2) namespaceHandler).endIconSetRule(state.elementId, state.element);
        } else
        {
            document.eventHandler.endElement(state.element);
        }
    }

    /**
     * Reactivates the cursor saved by sendEvent, ignoring its arguments, and always returns false.
     */
    @Override
    public boolean resolveRef(net.solbero.core.xml.XmlCursor document, int id, net.solbero.core.xml.StreamState streamState) throws IOException
    {
        boolean result = false;
        document = this.context;
        this.context = document;
        document.makeActive();
        return result;
    }

    /**
     * Always returns 0, because this element has no child states. When the parent is not empty and
     * the cursor is deeper than level 2, readElementEnd is called first.
     */
    @Override
    public final int moveNextChild(net.solbero.core.xml.XmlCursor document) throws IOException
    {
        net.solbero.core.xml.ParseState parent = document.levels[document.elementLevel - 1];
        if (!parent.element.elementEmpty)
        {
            if (document.elementLevel > 2)
            {
                document.readElementEnd(false);
            }
        }
        return 0;
    }
}
