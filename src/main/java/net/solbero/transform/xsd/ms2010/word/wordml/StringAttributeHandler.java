/*
 * Handles a WordprocessingML element whose content is one "val" attribute with a string value,
 * copied into the element's buffer unchanged. During parsing, sendEvent records the cursor and
 * passes start and end events to a registered wordml WordmlEventHandler or, without one, to the
 * cursor's generic handler. On output, write resets the element, lays down its name and any
 * prefix, and calls writeValue to add the attribute. unbind rewrites the bound element only while
 * pending is set. The context cursor is the state shared between sendEvent and the later unbind
 * and resolveRef calls.
 */
package net.solbero.transform.xsd.ms2010.word.wordml;

import java.io.IOException;
import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class StringAttributeHandler implements Cloneable, CursorState {
    final MS2010WordWordmlTransform transform;
    /**
     * Requests a rewrite on the next unbind; cleared by readData and by unbind.
     */
    public boolean pending;
    public boolean modified;
    private boolean ready = false;
    /**
     * Attribute text; a null value produces an empty attribute value.
     */
    public String value;
    /**
     * Set by sendEvent; unbind and resolveRef depend on it being set.
     */
    public XmlCursor context;

    public StringAttributeHandler(MS2010WordWordmlTransform transform) {
        this.transform = transform;
    }
    
    public StringAttributeHandler() {
        this.transform = null;
    }
    
    @Override
    public final void readData(XmlCursor cursor) throws IOException {
        // Once data has been read, unbind has nothing to write.
        pending = false;
    }
    
    @Override
    public boolean isModified() {
        return modified;
    }

    @Override
    public final void unbind() throws IOException {
        if (!pending) {
            return;
        }
        // Cleared first so repeated unbind calls do nothing.
        pending = false;
        ParseState parseState = context.levels[context.elementLevel];
        ElementInfo elementInfo = parseState.element;
        parseState = context.levels[context.elementLevel];
        elementInfo = parseState.element;
        // Protecting the buffer comes before writeValue appends to it; the element itself is
        // passed as the namespace resolver.
        context.protectBuffer(elementInfo.buf);
        writeValue(context, elementInfo, elementInfo);
    }

    @Override
    public final void write(TransformLookup parser, NamespaceResolver namespaceResolver, XmlNamespace namespace, String elementName, ElementInfo stringAttribute) throws IOException {
        // After reset the name starts at offset 0, so elementLength is just its length.
        stringAttribute.reset();
        stringAttribute.elementOffset = 0;
        stringAttribute.buf.append(elementName);
        stringAttribute.elementLength = stringAttribute.buf.length();
        stringAttribute.elementNamespace = namespace;
        // Reference comparison: the default namespace gets no prefix, any other gets its mapped
        // prefix after the name.
        if (stringAttribute.elementNamespace == stringAttribute.defaultNamespace) {
            stringAttribute.prefixLength = 0;
        } else {
            namespace = stringAttribute.elementNamespace;
            String mappedNamespace = stringAttribute.mapNamespace(namespace, namespaceResolver);
            stringAttribute.prefixOffset = stringAttribute.buf.length();
            stringAttribute.buf.append(mappedNamespace);
            stringAttribute.prefixLength = stringAttribute.buf.length() - stringAttribute.prefixOffset;
        }
        writeValue(parser, namespaceResolver, stringAttribute);
    }

    // Replaces the element's attributes with a single prefixed "val" attribute holding the value
    public final void writeValue(TransformLookup parser, NamespaceResolver namespaceResolver, ElementInfo elementInfo) throws IOException {
        elementInfo.modified = true;
        String resolvedNamespace = null;
        // Count reset to 0 means one attribute remains; slot 0 is allocated lazily and reused.
        elementInfo.attributeCount = 0;
        if (elementInfo.attributes[elementInfo.attributeCount] == null) {
            elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
        }
        ElementInfo.AttributeInfo attr = elementInfo.attributes[elementInfo.attributeCount];
        elementInfo.attributeCount++;
        attr.kind = 0;
        StringBuffer sb = elementInfo.buf;
        // Appended in order as offset plus length: with buffer length 5 and value "abc",
        // valueOffset 5, valueLength 3, nameOffset 8, nameLength 3, prefixOffset 11.
        attr.valueOffset = sb.length();
        if (value != null) {
            sb.append(value);
        }
        attr.valueLength = sb.length() - attr.valueOffset;
        attr.nameOffset = sb.length();
        sb.append("val");
        attr.nameLength = sb.length() - attr.nameOffset;
        // The prefix is always the one mapped to the wordml namespace.
        if (resolvedNamespace == null) {
            resolvedNamespace = namespaceResolver.getMappedNamespace(XmlNamespace.ms_2010_word_wordml);
        }
        attr.prefixOffset = sb.length();
        sb.append(resolvedNamespace);
        attr.prefixLength = sb.length() - attr.prefixOffset;
        attr.namespace = XmlNamespace.ms_2010_word_wordml;
    }

    @Override
    public final Object clone() {
        try {
            // Shallow copy with context dropped, so the clone waits for its own sendEvent.
            final StringAttributeHandler clone = (StringAttributeHandler)super.clone();
            clone.context = null;
            return clone;
        }
        catch (CloneNotSupportedException x) {
            throw new Error("Can't happen???");
        }
    }

    @Override
    public void setVariables(XmlCursor cursor) throws IOException {
    }
    
    @Override
    public final void sendEvent(XmlCursor cursor) throws IOException {
        this.context = cursor;
        ParseState parseState = cursor.levels[cursor.elementLevel];
        ElementEventListener elementEventListener = cursor.getEventHandler(XmlNamespace.ms_2010_word_wordml);
        // With a wordml listener present it receives this handler and becomes the level's
        // namespace handler; otherwise the generic handler gets startElement.
        if (elementEventListener != null) {
            WordmlEventHandler wordmlEventHandler = (WordmlEventHandler)elementEventListener;
            wordmlEventHandler.startChild(parseState.elementId, parseState.element, this);
            parseState.namespaceHandler = elementEventListener;
        }
        else {
            cursor.eventHandler.startElement(parseState.element);
        }
    }
    
    @Override
    public final void sendEndEvent(XmlCursor cursor) throws IOException {
        ParseState parseState = cursor.levels[cursor.elementLevel];
        ElementEventListener elementEventListener = cursor.getEventHandler(XmlNamespace.ms_2010_word_wordml);
        if (elementEventListener != null) {
            WordmlEventHandler wordmlEventHandler = (WordmlEventHandler)elementEventListener;
            wordmlEventHandler.endStringAttributeHandler(parseState.elementId, parseState.element);
        }
        else {
            cursor.eventHandler.endElement(parseState.element);
        }
    }

    @Override
    public boolean resolveRef(XmlCursor cursor, int reftype, StreamState streamState) throws IOException {
        boolean result = false;
        this.context = this.context;
        // Makes the captured cursor active again; the result is always false.
        this.context.makeActive();
        return result;
    }

    @Override
    public final int moveNextChild(XmlCursor cursor) throws IOException {
        // Reads the element end early when the level above is not empty and depth exceeds 2;
        // returning 0 skips any children.
        final ParseState parseState = cursor.levels[cursor.elementLevel - 1];
        if (!parseState.element.elementEmpty && cursor.elementLevel > 2) {
            cursor.readElementEnd(false);
        }
        return 0;
    }
}
