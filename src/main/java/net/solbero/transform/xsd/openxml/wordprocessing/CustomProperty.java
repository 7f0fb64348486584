/*
 * Builds and re-emits an element in the wordprocessing namespace that carries up to three string
 * attributes: an optional uri, then name and val. During parsing, sendEvent stores the cursor in
 * context and passes the element either to a registered WordprocessingHandler or to the cursor's
 * generic event handler, and sendEndEvent does the same for the element's end. On output, write
 * puts the element name and prefix into the ElementInfo buffer, and writeAttributes then appends
 * each attribute as a value, local name and prefix, each tracked by offset and length. unbind and
 * resolveRef both use context, so sendEvent must run before either of them.
 */
package net.solbero.transform.xsd.openxml.wordprocessing;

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

public final class CustomProperty
implements Cloneable, CursorState  {

    /**
     * Left null by the no-arg constructor; no method in this class reads it.
     */
    final MsooxWordProcessingTransform transform;
    /**
     * Only when this flag is true does unbind rewrite the attributes. Both readData and unbind
     * clear it, so a second unbind does nothing.
     */
    public boolean pending;
    public boolean modified;
    private boolean enabled = false;
    public String uri;
    /**
     * Decides whether the uri attribute is written at all. If hasUri is true while uri is null,
     * the attribute is still written, with an empty value.
     */
    public boolean hasUri;
    public String name;
    public String value;
    /**
     * Set by sendEvent and cleared in clones. unbind and resolveRef use it without a null check.
     */
    public XmlCursor context;

    public CustomProperty(MsooxWordProcessingTransform transform) {
        this.transform = transform;
    }

    public CustomProperty() {
        transform = null;
    }

    @Override
    public final void readData(XmlCursor in) throws IOException {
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
        pending = false;
        XmlCursor in = this.context;
        // Both locals name the same ElementInfo, the current level's element. Its buffer is
        // protected before the attributes are appended to it.
        ElementInfo pthis = in.levels[in.elementLevel].element;
        ElementInfo writer = in.levels[in.elementLevel].element;
        in.protectBuffer(pthis.buf);
        this.writeAttributes(in, writer, pthis);
    }

    @Override
    public final void write(TransformLookup lookup, NamespaceResolver resolver, XmlNamespace ns, String qName, ElementInfo elementInfo) throws IOException {
        elementInfo.reset();
        // elementLength is read from the whole buffer, so it equals the qName length only if
        // reset() leaves the buffer empty. For example, a 12-character qName gives offset 0 and
        // length 12.
        elementInfo.elementOffset = 0;
        elementInfo.buf.append(qName);
        elementInfo.elementLength = elementInfo.buf.length();
        elementInfo.elementNamespace = ns;
        // Namespaces are compared by identity. The default namespace gets no prefix. Any other
        // namespace's mapped prefix goes right after the name: after a 12-character name, prefix
        // "x" gets offset 12 and length 1.
        if (elementInfo.elementNamespace == elementInfo.defaultNamespace) {
            elementInfo.prefixLength = 0;
        }
else {
            String prefix = elementInfo.mapNamespace(elementInfo.elementNamespace, resolver);
            elementInfo.prefixOffset = elementInfo.buf.length();
            elementInfo.buf.append(prefix);
            elementInfo.prefixLength = elementInfo.buf.length() - elementInfo.prefixOffset;
        }
        this.writeAttributes(lookup, resolver, elementInfo);
    }

    public final void writeAttributes(TransformLookup lookup, NamespaceResolver resolver, ElementInfo elementInfo) throws IOException {
        elementInfo.modified = true;
        String prefix = null;
        // The count restarts at 0, but the array slots are kept. A new AttributeInfo is made only
        // where a slot is null, so objects from earlier calls are reused.
        elementInfo.attributeCount = 0;
        if (this.hasUri) {
            ElementInfo.AttributeInfo attr;
            if (elementInfo.attributes[elementInfo.attributeCount] == null) {
                elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
            }
            attr = elementInfo.attributes[elementInfo.attributeCount];
            ++elementInfo.attributeCount;
            attr.kind = 0;
            StringBuffer buf = elementInfo.buf;
            // Each attribute is laid out in the shared buffer as value, then local name, then
            // prefix. For example, with the buffer at 20, uri "ab" and prefix "x": value at 20
            // with length 2, "uri" at 22 with length 3, prefix at 25 with length 1.
            attr.valueOffset = buf.length();
            if (this.uri != null) {
                buf.append(this.uri);
            }
            attr.valueLength = buf.length() - attr.valueOffset;
            attr.nameOffset = buf.length();
            buf.append("uri");
            attr.nameLength = buf.length() - attr.nameOffset;
            // The prefix is resolved at most once per call and reused, since every attribute here
            // is in the same namespace.
            if (prefix == null) {
                prefix = resolver.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
            }
            attr.prefixOffset = buf.length();
            buf.append(prefix);
            attr.prefixLength = buf.length() - attr.prefixOffset;
            attr.namespace = XmlNamespace.openxml_wordprocessing;
        }
        ElementInfo.AttributeInfo attr;
        if (elementInfo.attributes[elementInfo.attributeCount] == null) {
            elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
        }
        attr = elementInfo.attributes[elementInfo.attributeCount];
        ++elementInfo.attributeCount;
        attr.kind = 0;
        StringBuffer buf = elementInfo.buf;
        attr.valueOffset = buf.length();
        // name and val are written on every call, even when the field is null; a null field gives
        // a zero-length value.
        if (this.name != null) {
            buf.append(this.name);
        }
        attr.valueLength = buf.length() - attr.valueOffset;
        attr.nameOffset = buf.length();
        buf.append("name");
        attr.nameLength = buf.length() - attr.nameOffset;
        if (prefix == null) {
            prefix = resolver.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
        }
        attr.prefixOffset = buf.length();
        buf.append(prefix);
        attr.prefixLength = buf.length() - attr.prefixOffset;
        attr.namespace = XmlNamespace.openxml_wordprocessing;
        if (elementInfo.attributes[elementInfo.attributeCount] == null) {
            elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
        }
        attr = elementInfo.attributes[elementInfo.attributeCount];
        ++elementInfo.attributeCount;
        attr.kind = 0;
        buf = elementInfo.buf;
        attr.valueOffset = buf.length();
        if (this.value != null) {
            buf.append(this.value);
        }
        attr.valueLength = buf.length() - attr.valueOffset;
        attr.nameOffset = buf.length();
        buf.append("val");
        attr.nameLength = buf.length() - attr.nameOffset;
        if (prefix == null) {
            prefix = resolver.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
        }
        attr.prefixOffset = buf.length();
        buf.append(prefix);
        attr.prefixLength = buf.length() - attr.prefixOffset;
        attr.namespace = XmlNamespace.openxml_wordprocessing;
    }

    @Override
    public final Object clone() {
        try {
            // This is a field-by-field copy. context is cleared so the copy is not tied to the
            // original's cursor.
            CustomProperty c = (CustomProperty)super.clone();
            c.context = null;
            return c;
        }
        catch (CloneNotSupportedException x) {
            throw new Error("Can't happen???");
        }
    }

    @Override
    public void setVariables(XmlCursor in) throws IOException {
    }

    @Override
    public final void sendEvent(XmlCursor in) throws IOException {
        this.context = in;
        ParseState pstate = in.levels[in.elementLevel];
        // A registered handler gets this object and is recorded on the level's state; without one,
        // the cursor's generic handler sees a plain start element.
        ElementEventListener h = in.getEventHandler(XmlNamespace.openxml_wordprocessing);
        if (h != null) {
            ((WordprocessingHandler) h).handle(pstate.elementId, pstate.element, this);
            pstate.namespaceHandler = h;
        } else {
            in.eventHandler.startElement(pstate.element);
        }
    }

    @Override
    public final void sendEndEvent(XmlCursor in) throws IOException {
        ParseState pstate = in.levels[in.elementLevel];
        ElementEventListener h = in.getEventHandler(XmlNamespace.openxml_wordprocessing);
        if (h != null) {
            ((WordprocessingHandler) h).afterCustomProperty(pstate.elementId, pstate.element);
        } else {
            in.eventHandler.endElement(pstate.element);
        }
    }

    @Override
    public boolean resolveRef(XmlCursor in, int i, StreamState streamState) throws IOException {
        this.context = this.context;
        boolean result = false;
        // Activates the stored context and returns false; the arguments are not used.
        this.context.makeActive();
        return result;
    }

    @Override
    public final int moveNextChild(XmlCursor in) throws IOException {
        // Reads the current element's end when the parent element is not empty and the level is
        // deeper than 2. It returns 0 whether or not an end was read.
        if (!in.levels[in.elementLevel - 1].element.elementEmpty && in.elementLevel > 2) {
            in.readElementEnd(false);
        }
        return 0;
    }
}
