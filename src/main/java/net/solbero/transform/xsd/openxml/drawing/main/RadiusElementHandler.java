/*
 * Handles an element with no children and one attribute, rad, whose value comes from the long
 * field radius. sendEvent binds the cursor and passes the start event to the namespace's
 * DrawingMainHandler or to the generic handler; sendEndEvent does the same for the end event.
 * write rebuilds the name and prefix in the element buffer, and unbind rewrites the element when
 * needsUnbind is set; both then call writeRadAttribute. moveNextChild only consumes the end tag,
 * and resolveRef reactivates the cursor bound in sendEvent.
 */
package net.solbero.transform.xsd.openxml.drawing.main;

import java.io.IOException;

public final class RadiusElementHandler implements Cloneable, net.solbero.core.xml.CursorState {
    final DrawingMainTransform transform;

    public RadiusElementHandler(DrawingMainTransform transform) {
        this.transform = transform;
    }

    public RadiusElementHandler() {
        this(null);
    }

    /**
     * Request flag for unbind; readData and unbind clear it.
     */
    public boolean needsUnbind;

    public boolean modified;

    @Override
    public final void readData(net.solbero.core.xml.XmlCursor reader) throws IOException {
        needsUnbind = false;
    }

    @Override
    public boolean isModified() {
        return modified;
    }

    @Override
    public final void unbind() throws IOException {
        // Without a pending request, unbind leaves the element untouched.
        if (!needsUnbind) return;
        needsUnbind = false;
        net.solbero.core.xml.XmlCursor reader = this.reader;
        net.solbero.core.xml.ElementInfo element = reader.levels[reader.elementLevel].element;
        net.solbero.core.xml.ElementInfo content = element;
        reader.protectBuffer(content.buf);
         // write attributes
        {
            writeRadAttribute(reader, content, element);
        }
    }
    @Override
    public final void write(net.solbero.core.xml.TransformLookup reader, net.solbero.core.xml.NamespaceResolver resolver, net.solbero.core.xml.XmlNamespace elementNamespace, String elementName, net.solbero.core.xml.ElementInfo element) throws IOException {
        // The name goes at offset 0, followed by a prefix only for a namespace other than the
        // default, compared by identity.
        element.reset();
        element.elementOffset = 0;
        element.buf.append(elementName);
        element.elementLength = element.buf.length();
        element.elementNamespace = elementNamespace;
        if(element.elementNamespace == element.defaultNamespace) {
            element.prefixLength = 0;
        } else {
            String prefix = element.mapNamespace(element.elementNamespace, resolver);
            element.prefixOffset = element.buf.length();
            element.buf.append(prefix);
            element.prefixLength = element.buf.length() - element.prefixOffset;
        }
        writeRadAttribute(reader, resolver, element);
    }
    public final void writeRadAttribute(net.solbero.core.xml.TransformLookup reader, net.solbero.core.xml.NamespaceResolver resolver, net.solbero.core.xml.ElementInfo element) throws IOException {
        // write attributes
        element.modified = true;
        Object prefix = null;
        // Restarting at zero means the element ends up with exactly one attribute, held in slot 0.
        element.attributeCount = 0;
        net.solbero.core.xml.ElementInfo.AttributeInfo attribute;
        // Slot 0 is reused when it exists and created only on first use.
        if(element.attributes[element.attributeCount] == null) {
            element.attributes[element.attributeCount] = element.newAttribute();
        }
        attribute = element.attributes[element.attributeCount];
        element.attributeCount++;
        attribute.kind = 0;
        StringBuffer buf = element.buf;
        // The value is appended before the name, and each is located by offset and length in the
        // shared buffer. With radius 25400 the value takes 5 characters, so nameOffset is
        // valueOffset + 5 and nameLength is 3.
        attribute.valueOffset = buf.length();
        // StringBuffer.append(long) writes the decimal form, and the attribute is written even
        // when radius is 0.
        buf.append(radius);
        attribute.valueLength = buf.length() - attribute.valueOffset;
        attribute.nameOffset = buf.length();
        buf.append("rad");
        attribute.nameLength = buf.length() - attribute.nameOffset;
        attribute.prefixLength = 0;
        // The attribute is unprefixed and tagged with unknownNamespace rather than the element's
        // namespace.
        attribute.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
    }

    private boolean defaultFlag = false;

    /**
     * Written as the value of the rad attribute.
     */
    public long radius;

    @Override
    public final Object clone() {
        try {
            RadiusElementHandler t = (RadiusElementHandler) super.clone();
            // The copy keeps transform and radius but starts unbound.
            t.reader = null;
            return t;
        } catch (CloneNotSupportedException e) {
            throw new Error("Can't happen???");
        }
    }

    public net.solbero.core.xml.XmlCursor reader;

    @Override
    public void setVariables(net.solbero.core.xml.XmlCursor reader) throws IOException {
    }
    @Override
    public final void sendEvent(net.solbero.core.xml.XmlCursor reader) throws IOException {
        this.reader = reader;
        net.solbero.core.xml.ParseState level = reader.levels[reader.elementLevel];
        net.solbero.core.xml.ElementInfo startEvent = level.element;
        net.solbero.core.xml.ElementEventListener eventHandler = reader.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_drawing_main);
        if (eventHandler != null) {
            ((DrawingMainHandler) eventHandler).handle(level.elementId, startEvent, this);
            // Remembers on this level the listener that handled the start event.
            level.namespaceHandler = eventHandler;
        } else {
            reader.eventHandler.startElement(startEvent);
        }
    }
    @Override
    public final void sendEndEvent(net.solbero.core.xml.XmlCursor reader) throws IOException {
        net.solbero.core.xml.ParseState level = reader.levels[reader.elementLevel];
        net.solbero.core.xml.ElementEventListener eventHandler = reader.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_drawing_main);
        if (eventHandler != null) {
            ((DrawingMainHandler) eventHandler).enterRadiusElementHandler(level.elementId, level.element);
        } else {
            reader.eventHandler.endElement(level.element);
        }
    }
    @Override
    public boolean resolveRef(net.solbero.core.xml.XmlCursor cursor, int index, net.solbero.core.xml.StreamState streamState) throws IOException {
        // re-activates the cursor bound in sendEvent, not the one passed in
        net.solbero.core.xml.XmlCursor reader = this.reader;
        this.reader = reader;
        // Needs sendEvent to have run first, since this.reader is null on a new or cloned handler.
        this.reader.makeActive();
        return false;
    }

    @Override
    public final int moveNextChild(net.solbero.core.xml.XmlCursor reader) throws IOException {
        // No children are read. The end tag is consumed only when the parent was not empty and the
        // depth is above 2, and 0 is returned in every case.
        if (!reader.levels[reader.elementLevel - 1].element.elementEmpty) {
            if (reader.elementLevel > 2) {
                reader.readElementEnd(false);
            }
        }
        return 0;
    }
}
