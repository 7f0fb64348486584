package net.solbero.transform.xsd.ms2012.ppt.main;

import net.solbero.core.xml.TransformLookup;
import java.io.IOException;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

/**
 * Cursor state for a parent comment identifier (parentCm): attributes authorId and idx, no children.
 */
public final class AuthorIndexWriter implements Cloneable, CursorState {
    /**
     * This is null when the no-argument constructor is used. readAttributes passes it to
     * getElementAttributeIds as it is.
     */
    final MS2012PptMainTransform transform;
    public boolean loaded;
    public boolean modified;
    private boolean bound = false;
    public String authorId;
    public String idx;
    public XmlCursor reader;

    public AuthorIndexWriter(MS2012PptMainTransform transform) {
        this.transform = transform;
    }

    public AuthorIndexWriter() {
        this.transform = null;
    }

    @Override
    public final void readData(XmlCursor cursor) throws IOException {
        // This only clears loaded, so the next readAttributes parses the element again. The fields
        // keep their values until then.
        this.loaded = false;
    }

    /// @see #bind
    public final void ensureBound(TransformLookup s) throws IOException {
        // The bound flag makes bind run at most once for each instance, however often
        // readAttributes is called.
        if (!this.bound) {
            this.bind(s);
        }

    }

    /// @see #ensureBound
    private void bind(TransformLookup s) throws IOException {
        // bind does nothing beyond setting the flag, so ensureBound only records that binding has
        // taken place.
        this.bound = true;
    }

    @Override
    public boolean isModified() {
        return this.modified;
    }

    public final void readAttributes() throws IOException {
        // Attributes are parsed only once per load; later calls keep the fields as they are until
        // readData or unbind clears loaded.
        if (!this.loaded) {
            this.loaded = true;
            // A fresh read starts unmodified, so isModified reports only changes made after this
            // point.
            this.modified = false;
            int index;
            int valueOffset;
            StringBuffer buf1;
            // This is the cursor stored by sendEvent. readAttributes cannot run before sendEvent
            // has been called on this instance, because the cursor is used without a null check.
            XmlCursor cursor = this.reader;
            this.ensureBound(cursor);
            ElementInfo elementAttributeIds = cursor.getElementAttributeIds(this.transform);

            // Each value is cut from the element's shared buffer by offset and length. For
            // example, offset 10 and length 4 give substring(10, 14).
            for (index = 0; index < elementAttributeIds.attributeCount; ++index) {
                ElementInfo.AttributeInfo attribute = elementAttributeIds.attributes[index];
                buf1 = attribute.element.buf;
                valueOffset = attribute.valueOffset;
                int valueLength = attribute.valueLength;
                String value;
                switch(attribute.kind) {
                    case 7:
                        value = buf1.substring(valueOffset, valueOffset + valueLength);
                        this.authorId = value;
                        break;
                    case 8:
                        value = buf1.substring(valueOffset, valueOffset + valueLength);
                        this.idx = value;
                        break;
                    // Attributes of any other kind are ignored. If an attribute is absent, its
                    // field keeps whatever value it already had.
                    default:
                        break;
                } // end switch
            }

        }
    }

    /**
     * Unbinds the instance from its cursor, writing its attributes back to the current element.
     */
    @Override
    public final void unbind() throws IOException {
        // Nothing is written back unless readAttributes has loaded the values, so an element whose
        // attributes were never read stays as it was.
        if (this.loaded) {
            this.loaded = false;
            XmlCursor writer = this.reader;
            // Both infos refer to the same element, so the attributes are rewritten in place on
            // the element the cursor is on.
            ElementInfo newInfo = writer.levels[writer.elementLevel].element;
            ElementInfo currentInfo = writer.levels[writer.elementLevel].element;
            // The buffer is protected before writeAttributes appends to it.
            writer.protectBuffer(newInfo.buf);
            this.writeAttributes(writer, currentInfo, newInfo);
        }
    }


    @Override
    public final void write(TransformLookup stream, NamespaceResolver resolver, XmlNamespace namespace, String name, ElementInfo info) throws IOException {
        info.reset();
        // The name is appended first at offset 0, so elementLength is the buffer length right
        // after it.
        info.elementOffset = 0;
        info.buf.append(name);
        info.elementLength = info.buf.length();
        info.elementNamespace = namespace;
        // A prefix is only written when the namespace differs from the default. The prefix text
        // follows the name in the same buffer.
        if (info.elementNamespace == info.defaultNamespace) {
            info.prefixLength = 0;
        } else {
            String prefix = info.mapNamespace(info.elementNamespace, resolver);
            // For example, after a name of length 8, a prefix of length 3 gives prefixOffset 8 and
            // prefixLength 3.
            info.prefixOffset = info.buf.length();
            info.buf.append(prefix);
            info.prefixLength = info.buf.length() - info.prefixOffset;
        }

        this.writeAttributes(stream, resolver, info);
    }

    public final void writeAttributes(TransformLookup s, NamespaceResolver r, ElementInfo newInfo) throws IOException {
        newInfo.modified = true;
        // Existing attribute slots are reused from index 0, and an empty slot is created only when
        // needed.
        newInfo.attributeCount = 0;
        StringBuffer buf = null;
        if (newInfo.attributes[newInfo.attributeCount] == null) {
            newInfo.attributes[newInfo.attributeCount] = newInfo.newAttribute();
        }

        // With the count reset, authorId always takes slot 0 and idx takes slot 1. Any other
        // attributes the element had are no longer counted.
        ElementInfo.AttributeInfo authorIdAttribute = newInfo.attributes[newInfo.attributeCount++];
        authorIdAttribute.kind = 0;
        buf = newInfo.buf;
        // The value is appended before the name.
        authorIdAttribute.valueOffset = buf.length();
        // A null authorId still writes the attribute, with a value length of 0.
        if (this.authorId != null) {
            buf.append(this.authorId);
        }

        authorIdAttribute.valueLength = buf.length() - authorIdAttribute.valueOffset;
        authorIdAttribute.nameOffset = buf.length();
        buf.append("authorId");
        authorIdAttribute.nameLength = buf.length() - authorIdAttribute.nameOffset;
        authorIdAttribute.prefixLength = 0;
        authorIdAttribute.namespace = XmlNamespace.unknownNamespace;

        if (newInfo.attributes[newInfo.attributeCount] == null) {
            newInfo.attributes[newInfo.attributeCount] = newInfo.newAttribute();
        }

        ElementInfo.AttributeInfo idxAttribute = newInfo.attributes[newInfo.attributeCount++];
        idxAttribute.kind = 0;
        buf = newInfo.buf;
        idxAttribute.valueOffset = buf.length();
        // As with authorId, a null idx produces an empty value rather than leaving the attribute out.
        if (this.idx != null) {
            buf.append(this.idx);
        }

        idxAttribute.valueLength = buf.length() - idxAttribute.valueOffset;
        idxAttribute.nameOffset = buf.length();
        buf.append("idx");
        idxAttribute.nameLength = buf.length() - idxAttribute.nameOffset;
        idxAttribute.prefixLength = 0;
        idxAttribute.namespace = XmlNamespace.unknownNamespace;

    }

    @Override
    public final Object clone() {
        try {
            // The copy is shallow, so loaded, modified, bound, authorId and idx carry over.
            // Because bound is copied, a clone of a bound instance never runs bind again.
            AuthorIndexWriter hander1 = (AuthorIndexWriter) super.clone();
            // The copy does not keep the cursor; it gets a new one through sendEvent.
            hander1.reader = null;
            return hander1;
        } catch (CloneNotSupportedException e) {
            // Cannot be reached, because this class implements Cloneable.
            throw new Error("Can't happen???");
        }
    }

    @Override
    public void setVariables(XmlCursor cursor) throws IOException {
    }

    @Override
    public final void sendEvent(XmlCursor cursor) throws IOException {
        // The cursor saved here is the one that readAttributes, unbind and resolveRef use later.
        this.reader = cursor;
        ParseState state = cursor.levels[cursor.elementLevel];
        PptMainDefaultHandler ns = (PptMainDefaultHandler) cursor.getEventHandler(XmlNamespace.ms_2012_ppt_main);
        // This method and sendEndEvent look up the same handler. The start and end of the element
        // therefore go to the same receiver, as long as that registration does not change in
        // between.
        if (ns != null) {
            ns.onStartChild(state.elementId, state.element, this);
            state.namespaceHandler = ns;
        } else {
            cursor.eventHandler.startElement(state.element);
        }

    }

    @Override
    public final void sendEndEvent(XmlCursor cursor) throws IOException {
        ParseState state = cursor.levels[cursor.elementLevel];
        PptMainDefaultHandler ns = (PptMainDefaultHandler) cursor.getEventHandler(XmlNamespace.ms_2012_ppt_main);
        if (ns != null) {
            ns.onEndParentCommentIdentifier(state.elementId, state.element);
        } else {
            cursor.eventHandler.endElement(state.element);
        }

    }

    // Reactivates the cursor this handler was last bound to; the passed cursor is not used.
    @Override
    public boolean resolveRef(XmlCursor cursor, int id, StreamState ref) throws IOException {
        // reader is set only by sendEvent, so a fresh clone has to receive sendEvent before this
        // is called. The result is false in every case.
        this.reader.makeActive();
        return false;
    }

    @Override
    public final int moveNextChild(XmlCursor cursor) throws IOException {
        // Reading the parent's state requires elementLevel to be at least 1.
        ParseState parentState = cursor.levels[cursor.elementLevel - 1];
        // This element takes no children. Its end is read only when the parent is not empty and
        // the nesting is deeper than two levels.
        if (!parentState.element.elementEmpty && cursor.elementLevel > 2) {
            cursor.readElementEnd(false);
        }

        // Always 0, because no child element is ever set up.
        return 0;
    }

}
