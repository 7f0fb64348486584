/*
 * Binds an element with an optional type attribute, kept as an enumeration code and written back
 * as text through the transform's typeMapper. hasType decides whether the attribute is emitted at
 * all, so when it is false the rebuilt element has no attributes. sendEvent stores the cursor and
 * routes the element start to a wordprocessing handler or the generic handler, and sendEndEvent
 * routes the end through afterTypeElement or endElement. unbind and write both end in
 * writeAttributes, which appends to the element's shared buffer.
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

public final class TypeElement implements Cloneable, CursorState {

    /**
     * Supplies typeMapper; it must be non-null whenever hasType is true and attributes are
     * written.
     */
    final MsooxWordProcessingTransform transform;
    /**
     * unbind writes back only while this is set; readData and unbind clear it.
     */
    public boolean bound;
    public boolean modified;
    private boolean initialized = false;

    /**
     * Stored by sendEvent and read by unbind and resolveRef; clone clears it.
     */
    public XmlCursor reader; // the reader object bound to this

    // Attribute fields
    public boolean hasType;
    public int enumValue;

    public TypeElement(final MsooxWordProcessingTransform transform) {
        this.transform = transform;
    }

    public TypeElement() {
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
     * Clears bound first so a repeat call does nothing. The buffer is protected before attributes
     * are appended, and the element at the current level also serves as the resolver.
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
     * Resets the element, places the name at offset 0 and adds a prefix only for a non-default
     * namespace. Example: a four-character name with prefix "w" gives elementLength 4,
     * prefixOffset 4 and prefixLength 1.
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
     * Restarts attributeCount at 0, so a false hasType leaves the element with no attributes.
     * Otherwise slot 0 is reused or allocated, and the value text, the name "type" and the
     * wordprocessing prefix are appended as offset and length pairs. Example: with buffer length
     * 12 and a three-character value, the value spans 12 to 15, "type" spans 15 to 19, and the
     * prefix starts at 19.
     */
    public final void writeAttributes(final TransformLookup services,
                                      final NamespaceResolver resolver,
                                      final ElementInfo element) throws IOException {
        element.modified = true;
        String tempString = null;
        element.attributeCount = 0;
        if (this.hasType) {
            if (element.attributes[element.attributeCount] == null) {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            final AttributeInfo attr = element.attributes[element.attributeCount];
            ++element.attributeCount;
            attr.kind = 0;
            final StringBuffer buf = element.buf;
            attr.valueOffset = buf.length();
            // typeMapper appends the text for enumValue directly, and valueLength is measured from
            // the buffer growth.
            this.transform.typeMapper.unmapEnumeration(buf, this.enumValue);
            attr.valueLength = buf.length() - attr.valueOffset;
            attr.nameOffset = buf.length();
            buf.append("type");
            attr.nameLength = buf.length() - attr.nameOffset;
            if (tempString == null) {
                tempString = resolver.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
            }
            attr.prefixOffset = buf.length();
            buf.append(tempString);
            attr.prefixLength = buf.length() - attr.prefixOffset;
            attr.namespace = XmlNamespace.openxml_wordprocessing;
        }
    }

    /**
     * Shallow copy that detaches the cursor; the catch cannot fire because the class implements
     * Cloneable.
     */
    @Override
    public final Object clone() {
        try {
            final TypeElement c = (TypeElement) super.clone();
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
     * A registered wordprocessing handler receives the element id, the element and this state, and
     * is remembered on the ParseState. Otherwise startElement goes to the generic handler.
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
            ((WordprocessingHandler) namespaceHandler).afterTypeElement(state.elementId, state.element);
        } else {
            reader.eventHandler.endElement(state.element);
        }
    }

    /**
     * Reactivates the cursor from the last sendEvent and returns false; this.reader must already
     * be set.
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
     * Calls readElementEnd(false) only when the element one level up is not empty and the depth
     * exceeds 2; it returns 0 in every case.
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
