/*
 * Holds one string value for a presentation element. readValue fills it from the parsed element's
 * attributes, and writeAttributes writes it back as an unprefixed val attribute. sendEvent stores
 * the XmlCursor and forwards the start event, with sendEndEvent forwarding the end event, to the
 * presentation-namespace listener or to the cursor's generic handler. readValue and unbind both
 * depend on that stored cursor. readValue sets pending, and a later unbind uses it to rewrite the
 * current element from value. readData instead clears it.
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

public final class StringValueHandler implements Cloneable,CursorState
{

    final MsooxPresentationTransform transform;
    public XmlCursor context;

    private boolean initialized = false;

    public StringValueHandler(MsooxPresentationTransform transform)
    {
        this.transform = transform;
    }

    public StringValueHandler()
    {
        this.transform = null;
    }
    /**
     * Copied from the attribute of kind 49 by readValue, and written by writeAttributes. When
     * null, an empty val is written.
     */
    public String value;


    public final void readData(XmlCursor context) throws java.io.IOException {

        // Clearing pending drops any read done by readValue, so unbind will not rewrite the
        // element.
        pending = false;
    }

    /**
     * Runs initialize only until it has set initialized, so repeated calls do nothing after the
     * first.
     */
    public final void initOnce(TransformLookup lookup) throws IOException {
        if (initialized == false) {
            initialize(lookup);
        }
    }

    private void initialize(TransformLookup lookup) throws IOException {
        initialized = true;
    }

    public boolean isModified() {
        return modified;
    }
    public boolean pending, modified;

/**
 * Needs the cursor from sendEvent and does nothing while pending is already set. It sets pending,
 * which unbind later acts on, and resets modified.
 */
public final void readValue() throws java.io.IOException
{
    if (!pending) {
        pending = true;
        modified = false;
        XmlCursor context = this.context;
        // The cursor itself serves as the TransformLookup.
        initOnce(context);
        ElementInfo info = context.getElementAttributeIds(this.transform);
        for (int i=0; i < info.attributeCount; i++) {
            ElementInfo.AttributeInfo attr = info.attributes[i];
            StringBuffer buf = attr.element.buf;
            int offset = attr.valueOffset;
            int length = attr.valueLength;
            // Only kind 49 is used; other kinds are skipped. If several such attributes exist the
            // last one wins, and if there are none value keeps its earlier content.
            switch (attr.kind) {
                case 49: {
                        this.value = buf.substring(offset, offset + length);
                        break;
                }

            }
        }
    }
}
    /**
     * Once per pending flag, rewrites the current element's attributes from value, with the cursor
     * as lookup and resolver.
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

        // Using the buffer length as elementLength assumes reset left the buffer empty. A prefix
        // follows the name only when the namespace differs by identity from the default.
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

        // The count goes from 0 to 1, replacing any earlier attributes. Slot 0 is reused, or is
        // created through newAttribute.
        info.attributeCount = 0;
        if (info.attributes[info.attributeCount] == null) {
            info.attributes[info.attributeCount] = info.newAttribute();
        }
        ElementInfo.AttributeInfo anAttribute = info.attributes[info.attributeCount];

        info.attributeCount++;

        anAttribute.kind = 0;
        StringBuffer buf = info.buf;
        // For value "Title" and an 8-character buffer: valueOffset 8, valueLength 5, nameOffset
        // 13, nameLength 3. A null value gives valueLength 0.
        anAttribute.valueOffset = buf.length();
        if (this.value!=null) {
            buf.append(this.value);
        }
        anAttribute.valueLength = buf.length() - anAttribute.valueOffset;
        anAttribute.nameOffset = buf.length();
        buf.append("val");
        anAttribute.nameLength = buf.length() - anAttribute.nameOffset;
        anAttribute.prefixLength = 0;

        anAttribute.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
    }

    public final Object clone() {
        try {
            StringValueHandler t = (StringValueHandler)super.clone();
            // A clone has no cursor until sendEvent runs, and it keeps value, pending and modified
            // from the original.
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
        // A present listener receives this handler and is stored on the level; otherwise the
        // cursor's startElement is used.
        if (nh != null) {
            ((PresentationHandler)nh).handleStringValueHandler(current.elementId,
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
            ((PresentationHandler)nh).endStringValueHandler(current.elementId,
                current.element);
        } else {
            context.eventHandler.endElement(current.element);
        }


    }

    /**
     * Always returns 0 without reading children. The end tag is read only above level 2, and only
     * when the parent level's element is not marked empty.
     */
    public final int moveNextChild(XmlCursor context) throws java.io.IOException {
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

        // Reactivates the cursor saved by sendEvent and always reports false.
        context = this.context;
        context.makeActive();

        return result;

    }

}
