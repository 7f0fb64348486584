/*
 * Handles a WordprocessingML element whose content is one "val" attribute holding an int
 * enumeration code, which is turned back into text through the owning transform's enumeration
 * table. While parsing, sendEvent binds the handler to the cursor and sends start and end events
 * either to a registered wordml WordmlEventHandler or to the cursor's generic handler. For output,
 * write rebuilds the element name and prefix in the element's buffer and then writeValue appends
 * the attribute. unbind does the same for the bound element only when pending is set. The context
 * cursor links sendEvent to later unbind and resolveRef calls.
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

public final class EnumAttributeHandler implements Cloneable, CursorState {
    /**
     * Its valEnumeration renders value in writeValue; it is null when the no-arg constructor is
     * used.
     */
    final MS2010WordWordmlTransform transform;
    /**
     * Set by callers to ask unbind to rewrite the element; readData and unbind both clear it.
     */
    public boolean pending;
    public boolean modified;
    private boolean ready = false;
    public int value;
    /**
     * Captured by sendEvent and read by unbind and resolveRef, so those need sendEvent to have run
     * first.
     */
    public XmlCursor context;

    public EnumAttributeHandler(MS2010WordWordmlTransform transform) {
        this.transform = transform;
    }
    
    public EnumAttributeHandler() {
        this.transform = null;
    }
    
    @Override
    public final void readData(XmlCursor cursor) throws IOException {
        // Clearing pending keeps the data as read, so a later unbind writes nothing.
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
        // Cleared before writing, so a second unbind returns at once.
        pending = false;
        ParseState parseState = context.levels[context.elementLevel];
        ElementInfo elementInfo = parseState.element;
        parseState = context.levels[context.elementLevel];
        elementInfo = parseState.element;
        // The buffer is protected before writeValue appends to it; the current element serves as
        // both target and namespace resolver.
        context.protectBuffer(elementInfo.buf);
        writeValue(context, elementInfo, elementInfo);
    }

    @Override
    public final void write(TransformLookup parser, NamespaceResolver namespaceResolver, XmlNamespace namespace, String elementName, ElementInfo integerAttribute) throws IOException {
        // The name is written at offset 0 after reset, so elementLength equals the name length.
        integerAttribute.reset();
        integerAttribute.elementOffset = 0;
        integerAttribute.buf.append(elementName);
        integerAttribute.elementLength = integerAttribute.buf.length();
        integerAttribute.elementNamespace = namespace;
        // Namespaces are compared by reference; only a non-default one gets a prefix, appended
        // after the name.
        if (integerAttribute.elementNamespace == integerAttribute.defaultNamespace) {
            integerAttribute.prefixLength = 0;
        } else {
            namespace = integerAttribute.elementNamespace;
            String mappedNamespace = integerAttribute.mapNamespace(namespace, namespaceResolver);
            integerAttribute.prefixOffset = integerAttribute.buf.length();
            integerAttribute.buf.append(mappedNamespace);
            integerAttribute.prefixLength = integerAttribute.buf.length() - integerAttribute.prefixOffset;
        }
        writeValue(parser, namespaceResolver, integerAttribute);
    }

    // Replaces the element's attributes with a single prefixed "val" attribute holding the enumeration text
    public final void  writeValue(TransformLookup parser, NamespaceResolver namespaceResolver, ElementInfo elementInfo) throws IOException {
        elementInfo.modified = true;
        String resolvedNamespace = null;
        // Resetting the count and refilling slot 0 drops any earlier attributes; the slot object
        // is created once and then reused.
        elementInfo.attributeCount = 0;
        if (elementInfo.attributes[elementInfo.attributeCount] == null) {
            elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
        }
        ElementInfo.AttributeInfo attr = elementInfo.attributes[elementInfo.attributeCount];
        elementInfo.attributeCount++;
        attr.kind = 0;
        StringBuffer sb = elementInfo.buf;
        // Parts are appended in order and kept as offset plus length: value text, then "val", then
        // prefix; from length 10 with 2-character text, valueOffset is 10, nameOffset 12,
        // prefixOffset 15.
        attr.valueOffset = sb.length();
        transform.valEnumeration.unmapEnumeration(sb, value);
        attr.valueLength = sb.length() - attr.valueOffset;
        attr.nameOffset = sb.length();
        sb.append("val");
        attr.nameLength = sb.length() - attr.nameOffset;
        // The attribute always takes the prefix mapped to the wordml namespace, whatever the
        // element's own namespace.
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
            // The copy is shallow; context is cleared so it stays unbound until its own sendEvent.
            final EnumAttributeHandler clone = (EnumAttributeHandler)super.clone();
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
        context = cursor;
        ParseState parseState = cursor.levels[cursor.elementLevel];
        ElementEventListener elementEventListener = cursor.getEventHandler(XmlNamespace.ms_2010_word_wordml);
        // A wordml listener gets this handler with the start event and is recorded on the level;
        // otherwise the generic handler gets a plain start.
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
            wordmlEventHandler.endEnumAttributeHandler(parseState.elementId, parseState.element);
        }
        else {
            cursor.eventHandler.endElement(parseState.element);
        }
    }

    @Override
    public boolean resolveRef(XmlCursor cursor, int reftype, StreamState streamState) throws IOException {
        boolean result = false;
        this.context = this.context;
        // Reactivates the cursor captured by sendEvent and always returns false.
        this.context.makeActive();
        return result;
    }

    @Override
    public final int moveNextChild(XmlCursor cursor) throws IOException {
        // Looks one level up; if that element is not empty and depth exceeds 2, its end is read
        // now, and 0 means no child is visited.
        final ParseState parseState = cursor.levels[cursor.elementLevel - 1];
        if (!parseState.element.elementEmpty && cursor.elementLevel > 2) {
            cursor.readElementEnd(false);
        }
        return 0;
    }
}
