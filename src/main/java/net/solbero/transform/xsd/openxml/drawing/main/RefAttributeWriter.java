/*
 * Handles an element whose only data is an optional ref attribute, held in hasRef and value. write
 * lays out the element name and prefix in the element's buffer, and writeRefAttribute appends the
 * attribute as value then name, tracking offsets and lengths; unbind repeats that rewrite for the
 * current element when pendingUnbind is set. sendEvent binds the cursor and forwards the start to
 * a DrawingMainHandler registered for the namespace or to the cursor's generic handler, and
 * sendEndEvent does the same for the end. The element has no children, so moveNextChild only reads
 * its end tag.
 */
package net.solbero.transform.xsd.openxml.drawing.main;

import java.io.IOException;

public final class RefAttributeWriter implements Cloneable, net.solbero.core.xml.CursorState
{
    final DrawingMainTransform transform;

    public RefAttributeWriter(DrawingMainTransform transform)
    {
        this.transform = transform;
    }

    public RefAttributeWriter()
    {
        this(null);
    }

    /**
     * Set from outside; readData clears it, and unbind returns at once unless it is set again
     * afterwards.
     */
    public boolean pendingUnbind;
    @Override
    public final void readData(net.solbero.core.xml.XmlCursor context) throws IOException {
        pendingUnbind = false;
    }

    @Override
    public boolean isModified() {
        // Returns this writer's own field, which no method in this class sets; writeRefAttribute
        // marks the ElementInfo instead.
        return modified;
    }

    public boolean modified;
    @Override
    public final void unbind() throws IOException {
        if (!pendingUnbind) return;
        pendingUnbind = false;
        net.solbero.core.xml.XmlCursor context = this.context;
        // Both references come from the current level, so the attribute is rewritten into the
        // element the cursor is on, after its buffer is protected.
        net.solbero.core.xml.ElementInfo parentElement = context.levels[context.elementLevel].element;
        net.solbero.core.xml.ElementInfo element = context.levels[context.elementLevel].element;
        context.protectBuffer( parentElement.buf);
        writeRefAttribute(context,element,parentElement);
    }

    @Override
    public final void write(net.solbero.core.xml.TransformLookup transform,net.solbero.core.xml.NamespaceResolver resolver,net.solbero.core.xml.XmlNamespace parentNamespace,String parentName,net.solbero.core.xml.ElementInfo element) throws IOException {
        element.reset();
        element.elementOffset = 0;
        element.buf.append(parentName);
        element.elementLength = element.buf.length();

        element.elementNamespace = parentNamespace;
        // Reference comparison: the default namespace gets no prefix; otherwise the mapped prefix
        // is appended after the name and located by offset and length.
        if ( element.elementNamespace == element.defaultNamespace )
        {
            element.prefixLength = 0;
        }
        else
        {
            String prefix = element.mapNamespace(element.elementNamespace,resolver);
            element.prefixOffset = element.buf.length();
            element.buf.append(prefix);
            element.prefixLength = element.buf.length() - element.prefixOffset;
        }
        writeRefAttribute(transform,resolver,element);

    }
    private boolean enabled = false;

    /**
     * Resets the attribute list and writes at most one attribute, so with hasRef false any earlier
     * ref attribute is dropped. Example: with the buffer at length 20 and value "r1", valueOffset
     * is 20, valueLength 2, nameOffset 22 and nameLength 3.
     */
    public final void writeRefAttribute(net.solbero.core.xml.TransformLookup transform,net.solbero.core.xml.NamespaceResolver resolver,net.solbero.core.xml.ElementInfo element) throws IOException {
        element.modified = true;
        net.solbero.core.xml.ElementInfo.AttributeInfo attribute = null;
        element.attributeCount = 0;
                        if (hasRef)
                        {
                            {
                                // An attribute slot is created with newAttribute only while still
                                // null, so slots from earlier calls are reused.
                                if ( element.attributes[ element.attributeCount ] == null )
                                    element.attributes[ element.attributeCount ] = element.newAttribute();
                                attribute = element.attributes[ element.attributeCount++ ];
                                attribute.kind = 0;
                                StringBuffer buf = element.buf;
                                attribute.valueOffset = buf.length();
                                {
                                    // A null value still yields the attribute when hasRef is set,
                                    // with valueLength 0.
                                    if (value!=null)
                                        buf.append(value);
                                }
                                attribute.valueLength = buf.length() - attribute.valueOffset;
                                attribute.nameOffset = buf.length();
                                buf.append("ref");
                                attribute.nameLength = buf.length() - attribute.nameOffset;
                                attribute.prefixLength = 0;
                                attribute.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
                            }
                        }
    }

    public boolean hasRef;

    public String value;
    @Override
    public final Object clone()
    {
        try {
            // Shallow copy; context is cleared so the copy stays unbound until its own sendEvent.
            RefAttributeWriter cloned = (RefAttributeWriter) super.clone();
            cloned.context = null;
            return cloned;
        } catch(CloneNotSupportedException exception) {
            // Unreachable because the class implements Cloneable.
            throw new Error("Can't happen???");
        }
    }

    @Override public void setVariables(net.solbero.core.xml.XmlCursor context) throws IOException
    {
    }

    @Override
    public final void sendEvent(net.solbero.core.xml.XmlCursor context) throws IOException
    {
        // Kept for unbind and resolveRef, which both read it later.
        this.context = context;
        net.solbero.core.xml.ParseState thisState = context.levels[ context.elementLevel ];
        net.solbero.core.xml.ElementEventListener handler = context.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_drawing_main);
        // A registered handler gets this writer and is recorded as the level's namespaceHandler;
        // without one the generic handler gets startElement.
        if (handler != null)
        {
            ((DrawingMainHandler)handler).handle(thisState.elementId,thisState.element,this);
            thisState.namespaceHandler = handler;
        }
        else
            context.eventHandler.startElement(thisState.element);
    }

    @Override
    public final void sendEndEvent(net.solbero.core.xml.XmlCursor context) throws IOException
    {
        net.solbero.core.xml.ParseState thisState = context.levels[ context.elementLevel ];
        net.solbero.core.xml.ElementEventListener handler = context.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_drawing_main);
        // The end goes to the namespace handler through enterRefAttributeWriter, otherwise to the
        // generic endElement.
        if (handler != null)
            ((DrawingMainHandler)handler).enterRefAttributeWriter(thisState.elementId,thisState.element);
        else
            context.eventHandler.endElement(thisState.element);
    }

    public net.solbero.core.xml.XmlCursor context;
    @Override
    public boolean resolveRef(net.solbero.core.xml.XmlCursor cursor,int namespaceIndex,net.solbero.core.xml.StreamState streamState) throws IOException
    {
        // reactivates the cursor this state was last bound to
        net.solbero.core.xml.XmlCursor context = this.context;
        // Never set to true, so resolveRef always returns false.
        boolean handled = false;
        this.context = context;
        {
            // Uses the stored context rather than the cursor argument; after clone it is null
            // until sendEvent runs.
            this.context.makeActive();
        }
        return handled;
    }

    @Override
    public final int moveNextChild(net.solbero.core.xml.XmlCursor context) throws IOException
    {
        // Reads the end tag only when the parent is not empty and the cursor is deeper than level
        // 2; 0 is returned either way because there are no children.
        if (!(context.levels[ context.elementLevel - 1 ].element.elementEmpty) && context.elementLevel > 2)
            context.readElementEnd(false);

        return 0;

    }
}
