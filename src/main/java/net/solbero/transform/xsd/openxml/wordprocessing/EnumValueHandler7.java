/*
 * Holds one enumerated value of a word-processing element as an int and writes it back as a single
 * val attribute in the wordprocessing namespace. sendEvent stores the cursor and reports the
 * element either to a wordprocessing listener or to the generic handler. unbind writes the
 * attribute onto the current element once and clears bound, and write builds a whole element into
 * a destination. The element takes no children, so moveNextChild at most consumes the element's
 * end.
 */
package net.solbero.transform.xsd.openxml.wordprocessing;

import java.io.IOException;

public final class EnumValueHandler7 implements Cloneable, net.solbero.core.xml.CursorState {

    /**
     * Its enumValueEnumeration turns value back into text; it is null when the no-argument
     * constructor is used.
     */
    final MsooxWordProcessingTransform transform;

    public EnumValueHandler7(MsooxWordProcessingTransform transform) {
        this.transform = transform;
    }

    public EnumValueHandler7() {
        this.transform = null;
    }

    private boolean initialized = false;


    /**
     * readData and unbind clear bound, and unbind writes only while bound is set; isModified
     * returns modified.
     */
    public boolean bound, modified;

    /**
     * The numeric form of the enumeration, converted to text by writeAttributes.
     */
    public int value;
    public net.solbero.core.xml.XmlCursor context;


    @Override
    public final void readData(net.solbero.core.xml.XmlCursor context) throws IOException {
        this.bound = false;
    }




    @Override
    public boolean isModified() {
        return modified;
    }





    @Override
    public final void unbind() throws IOException {
        if (!this.bound) return;
        this.bound = false;
        net.solbero.core.xml.XmlCursor context = this.context;
        net.solbero.core.xml.ParseState state = context.levels[context.elementLevel];
        net.solbero.core.xml.ElementInfo e = state.element;
        // dest and e come from the same level, so the buffer being protected is the one the
        // attribute is appended to.
        net.solbero.core.xml.ElementInfo dest = context.levels[context.elementLevel].element;
        context.protectBuffer(e.buf);

        // The current element acts both as namespace resolver and as destination.
        writeAttributes(context, dest, e);
    }

    @Override
    public final void write(net.solbero.core.xml.TransformLookup state, net.solbero.core.xml.NamespaceResolver resolver, net.solbero.core.xml.XmlNamespace namespace, java.lang.String localName, net.solbero.core.xml.ElementInfo dest) throws IOException {
        // After reset, the local name is recorded at offset 0 with the buffer's length; the prefix
        // is added only outside the default namespace, which is compared by identity.
        dest.reset();
        dest.elementOffset = 0;
        dest.buf.append(localName);
        dest.elementLength = dest.buf.length();
        dest.elementNamespace = namespace;
        if (dest.elementNamespace == dest.defaultNamespace) {
            dest.prefixLength = 0;
        } else {
            String prefix = dest.mapNamespace(dest.elementNamespace, resolver);

            dest.prefixOffset = dest.buf.length();
            dest.buf.append(prefix);
            dest.prefixLength = dest.buf.length() - dest.prefixOffset;
        }

        writeAttributes(state, resolver, dest);

    }

    /**
     * attributeCount restarts at zero and slot 0 is reused, or created when null, so only the val
     * attribute is counted afterwards. Its value, then the name, then the prefix are appended to
     * dest.buf, with each offset and length recorded.
     */
    public final void writeAttributes(net.solbero.core.xml.TransformLookup state, net.solbero.core.xml.NamespaceResolver resolver, net.solbero.core.xml.ElementInfo dest) throws IOException {
        dest.modified = true;
        String prefix = null;
        int ac = dest.attributeCount = 0;
        net.solbero.core.xml.ElementInfo.AttributeInfo attr;
        if (dest.attributes[ac] == null) dest.attributes[ac] = dest.newAttribute();
        attr = dest.attributes[ac];
        dest.attributeCount = ++ac;
        attr.kind = 0;
        StringBuffer buf = dest.buf;
        attr.valueOffset = buf.length();
        // The enumeration writes the text for value straight into buf; valueLength is whatever it
        // appended.
        this.transform.enumValueEnumeration.unmapEnumeration(buf, value);
        attr.valueLength = buf.length() - attr.valueOffset;
        attr.nameOffset = buf.length();
        buf.append("val");
        attr.nameLength = buf.length() - attr.nameOffset;

        if (prefix == null) prefix = resolver.getMappedNamespace(net.solbero.core.xml.XmlNamespace.openxml_wordprocessing);
        attr.prefixOffset = buf.length();
        buf.append(prefix);
        attr.prefixLength = buf.length() - attr.prefixOffset;
        attr.namespace = net.solbero.core.xml.XmlNamespace.openxml_wordprocessing;

    }

    @Override
    public final Object clone() {
        try {
            // Shallow copy with the cursor dropped, so the copy is not tied to the original's
            // binding.
            EnumValueHandler7 result = (EnumValueHandler7) super.clone();
            result.context = null;
            return result;
        } catch (CloneNotSupportedException exception) {
            throw new Error("Can't happen???");
        }
    }

    @Override
    public void setVariables(net.solbero.core.xml.XmlCursor context) throws IOException {
    }

    @Override
    public final void sendEvent(net.solbero.core.xml.XmlCursor context) throws IOException {
        this.context = context;
        net.solbero.core.xml.ParseState state = context.levels[context.elementLevel];
        net.solbero.core.xml.ElementEventListener eventHandler = context.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_wordprocessing);
        // With a listener, it receives the element and this handler and is recorded as the level's
        // namespaceHandler; otherwise the generic handler receives startElement.
        if (eventHandler != null) {
            ((WordprocessingHandler) eventHandler).handle(state.elementId, state.element, this);
            state.namespaceHandler = eventHandler;
        } else {
            context.eventHandler.startElement(state.element);
        }
    }


    @Override
    public final void sendEndEvent(net.solbero.core.xml.XmlCursor context) throws IOException {
        net.solbero.core.xml.ParseState state = context.levels[context.elementLevel];
        net.solbero.core.xml.ElementEventListener eventHandler = context.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_wordprocessing);
        // Ends through afterEnumValueHandler7 when a listener exists, else through a plain
        // endElement.
        if (eventHandler != null) {
            ((WordprocessingHandler) eventHandler).afterEnumValueHandler7(state.elementId, state.element);
        } else {
            context.eventHandler.endElement(state.element);
        }
    }


    @Override
    public boolean resolveRef(net.solbero.core.xml.XmlCursor context, int refType, net.solbero.core.xml.StreamState ss) throws IOException {
        // Re-activates the cursor this handler is bound to.
        final net.solbero.core.xml.XmlCursor cursor = this.context;
        this.context = cursor;
        // Reactivates the cursor stored by sendEvent and reports false.
        cursor.makeActive();
        return false;
    }

    @Override
    public final int moveNextChild(net.solbero.core.xml.XmlCursor context) throws IOException {

        net.solbero.core.xml.ParseState prev = context.levels[context.elementLevel - 1];

        // Nothing is read when the element one level up is marked empty.
        if (prev.element.elementEmpty) return 0;

        // Deeper than level 2, the element's end is consumed; 0 is returned on every path, so no
        // child is ever set up.
        if (context.elementLevel > 2) context.readElementEnd(false);

        return 0;

    }


}
