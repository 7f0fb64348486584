/*
 * Holds one long value for a presentation element and writes it back as a single unprefixed val
 * attribute. sendEvent binds the handler to an XmlCursor and forwards start and end events to the
 * presentation-namespace listener, or to the cursor's own handler when there is none. The stored
 * cursor is then used by unbind and resolveRef. write rebuilds the element name and prefix and
 * then calls writeAttributes, which unbind also calls while pending is set. The element has no
 * children.
 */
package net.solbero.transform.xsd.openxml.presentation;

import java.io.IOException;
import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class LongValueHandler3 implements Cloneable,CursorState
{

    final MsooxPresentationTransform transform;
    public XmlCursor context;

    private boolean initialized = false;

    public LongValueHandler3(MsooxPresentationTransform transform)
    {
        this.transform = transform;
    }

    public LongValueHandler3()
    {
        this.transform = null;
    }
    /**
     * Emitted as decimal text by writeAttributes. Nothing in this class fills it from the input.
     */
    public long value;


    /**
     * Only clears pending, so a later unbind leaves the element's attributes as they are.
     */
    public final void readData(XmlCursor context) throws java.io.IOException {

        pending = false;
    }

    public boolean isModified() {
        return modified;
    }
    public boolean pending, modified;

    /**
     * Rewrites the current level's element from the fields at most once per pending flag. The
     * cursor is passed as both lookup and resolver, and protectBuffer runs before any text is
     * appended.
     */
    public final void unbind() throws java.io.IOException
    {
        if (pending)
        {
            pending = false;
            ElementInfo element = context.levels[context.elementLevel].element;
            ElementInfo attributeSource = context.levels[context.elementLevel].element;
            context.protectBuffer(element.buf);
            writeAttributes(context, attributeSource, element);
        }
    }

    public final void write(TransformLookup lookup,
            net.solbero.core.xml.NamespaceResolver namespaceResolver, XmlNamespace elementNamespace,

            String elementName, ElementInfo info)
            throws java.io.IOException
            {
        info.reset();

        // The name sits at offset 0 with elementLength equal to the whole buffer length, so the
        // buffer must be empty after reset. A prefix is appended after the name only when the
        // namespace differs by identity from the default.
        info.elementOffset = 0;
        info.buf.append(elementName);
        info.elementLength = info.buf.length();
        info.elementNamespace = elementNamespace;
        if (info.elementNamespace == info.defaultNamespace) {
            info.prefixLength = 0;
        } else {
            String prefix = info.mapNamespace(info.elementNamespace,

                namespaceResolver);
            info.prefixOffset = info.buf.length();
            info.buf.append(prefix);
            info.prefixLength = info.buf.length() - info.prefixOffset;
        }
        writeAttributes(lookup, namespaceResolver, info);
    }

    public final void writeAttributes(TransformLookup lookup,
            net.solbero.core.xml.NamespaceResolver namespaceResolver, ElementInfo info)

            throws java.io.IOException
    {

        info.modified = true;

        Object ent = null;

        // Resetting the count replaces every earlier attribute with the one val attribute. Slot 0
        // is reused, or is created through newAttribute.
        info.attributeCount = 0;
        if (info.attributes[info.attributeCount] == null) {
            info.attributes[info.attributeCount] = info.newAttribute();
        }
        ElementInfo.AttributeInfo anAttribute = info.attributes[info.attributeCount];

        info.attributeCount++;

        anAttribute.kind = 0;
        StringBuffer buf = info.buf;
        // Value text goes first and the name second, each found by offset and length. For value 42
        // and a 10-character buffer: valueOffset 10, valueLength 2, nameOffset 12, nameLength 3.
        anAttribute.valueOffset = buf.length();
        buf.append(this.value);
        anAttribute.valueLength = buf.length() - anAttribute.valueOffset;
        anAttribute.nameOffset = buf.length();
        buf.append("val");
        anAttribute.nameLength = buf.length() - anAttribute.nameOffset;
        anAttribute.prefixLength = 0;

        anAttribute.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
    }

    public final Object clone() {
        try {
            LongValueHandler3 t = (LongValueHandler3)super.clone();
            // The copy starts unbound, so sendEvent must run on it before unbind or resolveRef.
            // The Error cannot occur because the class implements Cloneable.
            t.context = null;
            return t;
        } catch (java.lang.CloneNotSupportedException x) {
            throw new Error("Can't happen???");
        }

    }

    public void setVariables(XmlCursor context) throws IOException {
        ;
    }

    public final void sendEvent(XmlCursor context) throws IOException {
        this.context = context;

        ParseState current = context.levels[context.elementLevel];
        ElementEventListener nh =
            context.getEventHandler(XmlNamespace.openxml_presentation);
        if (nh != null) {
            ((PresentationHandler)nh).handleLongValueHandler3(current.elementId,
                current.element, this);
            current.namespaceHandler = nh;
        } else {
            context.eventHandler.startElement(current.element);
        }
    }

    public final void sendEndEvent(XmlCursor context) throws IOException {
        ParseState current = context.levels[context.elementLevel];
        ElementEventListener nh =
            context.getEventHandler(XmlNamespace.openxml_presentation);
        if (nh != null) {
            ((PresentationHandler)nh).endLongValueHandler3(current.elementId,
                current.element);
        } else {
            context.eventHandler.endElement(current.element);
        }


    }

    public final int moveNextChild(XmlCursor context) throws java.io.IOException {
        // Always returns 0. Nothing is read when the parent level's element is marked empty;
        // otherwise the end tag is read only above level 2.
        if (context.levels[context.elementLevel - 1].element.elementEmpty) {
            return 0;
        }
        if (context.elementLevel > 2) {
            context.readElementEnd(false);
        }


        return 0;
    }

    public boolean resolveRef(XmlCursor ctx, int references,
        StreamState ss)
        throws java.io.IOException
    {
        boolean result = false;

        context = this.context;
        // Reactivates the cursor saved by sendEvent and always reports false.
        context.makeActive();

        return result;

    }

}
