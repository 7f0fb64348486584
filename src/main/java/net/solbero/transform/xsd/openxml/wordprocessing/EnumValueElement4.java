/*
 * Binds an element whose single val attribute holds an enumeration code and writes that code back
 * as text through the transform's enumMapper. readData only clears bound. Whenever unbind or write
 * runs, the val attribute is emitted unconditionally, since there is no presence flag. sendEvent
 * stores the cursor and routes the element start to a wordprocessing handler or the generic
 * handler, and sendEndEvent routes the end through afterEnumValueElement4 or endElement.
 */
package net.solbero.transform.xsd.openxml.wordprocessing;

import java.io.IOException;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.ElementInfo.AttributeInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class EnumValueElement4 implements Cloneable, CursorState {

    /**
     * Supplies enumMapper; it must be non-null for writeAttributes, which the no-argument
     * constructor does not satisfy.
     */
    final MsooxWordProcessingTransform transform;
    /**
     * unbind writes back only while this is true, and clears it first so a repeat call does
     * nothing.
     */
    public boolean bound;
    public boolean modified;
    private boolean initialized = false;

    /**
     * Stored by sendEvent; unbind and resolveRef read it, and clone clears it.
     */
    public XmlCursor reader; // the reader object bound to this

    /**
     * Code turned into text by enumMapper when val is written.
     */
    public int enumValue;

    public EnumValueElement4(final MsooxWordProcessingTransform transform) {
        this.transform = transform;
    }

    public EnumValueElement4() {
        transform = null;
    }

    @Override
    public final void readData(final XmlCursor reader) throws IOException {
        this.bound = false;
    }

    @Override
    public boolean isModified() {
        return this.modified;
    }

    /**
     * Uses the element at the cursor's current level both as the resolver and as the element to
     * rewrite, and protects its buffer before appending.
     */
    @Override
    public final void unbind() throws IOException {
        if (!this.bound) {
            return;
        }
        this.bound = false;
        final XmlCursor reader = this.reader;
        final ElementInfo element = reader.levels[reader.elementLevel].element;
        final ElementInfo defaultElement = reader.levels[reader.elementLevel].element;
        reader.protectBuffer(element.buf);
        writeAttributes(reader, defaultElement, element);
    }

    /**
     * Resets the element and puts the name at offset 0, so its length equals the buffer length
     * right after appending. A prefix is added only when the namespace is not the element's
     * default.
     */
    @Override
    public final void write(final TransformLookup services,
                            final NamespaceResolver resolver,
                            final XmlNamespace namespace,
                            final String elementName,
                            final ElementInfo element) throws IOException {
        element.reset();
        // Set element name
        element.elementOffset = 0;
        element.buf.append(elementName);
        element.elementLength = element.buf.length();
        // Add namespace
        element.elementNamespace = namespace;
        if (element.elementNamespace == element.defaultNamespace) {
            element.prefixLength = 0;
        } else {
            final String prefix = element.mapNamespace(element.elementNamespace, resolver);
            element.prefixOffset = element.buf.length();
            element.buf.append(prefix);
            element.prefixLength = element.buf.length() - element.prefixOffset;
        }
        // write attributes
        writeAttributes(services, resolver, element);
    }

    /**
     * Emits exactly one attribute, val, in slot 0, reusing an existing AttributeInfo when present.
     * The value text, the name and the wordprocessing prefix are appended in that order as offset
     * and length pairs. Example: with buffer length 5 and a two-character value, the value spans 5
     * to 7, "val" spans 7 to 10, and the prefix starts at 10.
     */
    public final void writeAttributes(final TransformLookup services,
                                      final NamespaceResolver resolver,
                                      final ElementInfo element) throws IOException {
        element.modified = true;
        String tempString = null;
        element.attributeCount = 0;
        if (element.attributes[element.attributeCount] == null) {
            element.attributes[element.attributeCount] = element.newAttribute();
        }
        final AttributeInfo attr = element.attributes[element.attributeCount];
        ++element.attributeCount;
        attr.kind = 0;
        final StringBuffer buf = element.buf;
        attr.valueOffset = buf.length();
        // The mapper appends the text form directly, so valueLength is the buffer growth.
        this.transform.enumMapper.unmapEnumeration(buf, this.enumValue);
        attr.valueLength = buf.length() - attr.valueOffset;
        attr.nameOffset = buf.length();
        buf.append("val");
        attr.nameLength = buf.length() - attr.nameOffset;
        if (tempString == null) {
            tempString = resolver.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
        }
        attr.prefixOffset = buf.length();
        buf.append(tempString);
        attr.prefixLength = buf.length() - attr.prefixOffset;
        attr.namespace = XmlNamespace.openxml_wordprocessing;
    }

    /**
     * Shallow copy that detaches the cursor; the catch cannot fire because the class implements
     * Cloneable.
     */
    @Override
    public final Object clone() {
        try {
            final EnumValueElement4 c = (EnumValueElement4) super.clone();
            c.reader = null;
            return c;
        } catch (CloneNotSupportedException e) {
            throw new Error("Can't happen???");
        }
    }

    @Override
    public void setVariables(final XmlCursor reader) throws IOException {
    }

    /**
     * A registered wordprocessing handler gets the element id, the element and this state, and is
     * remembered on the ParseState. Otherwise the generic handler receives startElement.
     */
    @Override
    public final void sendEvent(final XmlCursor reader) throws IOException {
        this.reader = reader;
        ParseState state = reader.levels[reader.elementLevel];
        final ElementEventListener namespaceHandler = reader.getEventHandler(XmlNamespace.openxml_wordprocessing);
        // Check if there's a native state handler
        if (namespaceHandler != null) {
            ((WordprocessingHandler)namespaceHandler).handle(state.elementId, state.element, this);
            state.namespaceHandler = namespaceHandler;
        } else {
            reader.eventHandler.startElement(state.element);
        }
    }

    /**
     * Routes the element end the same way sendEvent routed the start.
     */
    @Override
    public final void sendEndEvent(final XmlCursor reader) throws IOException {
        ParseState state = reader.levels[reader.elementLevel];
        // Check if there's a native state handler
        final ElementEventListener namespaceHandler = reader.getEventHandler(XmlNamespace.openxml_wordprocessing);
        if (namespaceHandler != null) {
            ((WordprocessingHandler) namespaceHandler).afterEnumValueElement4(state.elementId, state.element);
        } else {
            reader.eventHandler.endElement(state.element);
        }
    }

    /**
     * Reactivates the cursor stored by sendEvent and returns false; it needs sendEvent to have run
     * first.
     */
    @Override
    public boolean resolveRef(final XmlCursor reader, final int attrId, final StreamState state) throws IOException {
        final XmlCursor current = this.reader;
        boolean bound = false;
        this.reader = current;
        this.reader.makeActive();
        return bound;
    }

    /**
     * Calls readElementEnd(false) only for a non-empty element one level up and a depth greater
     * than 2; it returns 0 in every case.
     */
    @Override
    public final int moveNextChild(final XmlCursor reader) throws IOException {
        final ElementInfo currentElement = reader.levels[reader.elementLevel - 1].element;
        if (!currentElement.elementEmpty) {
            if (reader.elementLevel > 2) {
                reader.readElementEnd(false);
            }
        }
        return 0;
    }
}
