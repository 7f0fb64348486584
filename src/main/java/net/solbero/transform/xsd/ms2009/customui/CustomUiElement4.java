/*
 * Holds the attribute values of one element in the ms_2009_customui namespace and writes them back
 * into an ElementInfo. Each attribute is a value field paired with a has-flag. writeAttributes
 * appends the value and then the name of each flagged attribute to the element's shared
 * StringBuffer, recording offsets and lengths in reused AttributeInfo slots. sendEvent stores the
 * cursor and reports the element's start to the namespace handler, or to the cursor's default
 * handler if none is registered; sendEndEvent reports the end the same way. unbind and resolveRef
 * read the cursor stored by sendEvent, so sendEvent must run before them.
 */
package net.solbero.transform.xsd.ms2009.customui;

import java.io.IOException;
import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class CustomUiElement4 implements Cloneable, CursorState {

    /**
     * Null when the instance is built with the no-argument constructor.
     */
    final MS2009CustomUiTransform transform;
    /**
     * Cleared by readData and by unbind; unbind returns at once unless this is true.
     */
    public boolean pending;
    /**
     * Returned as is by isModified.
     */
    public boolean modified;
    private boolean active = false;


    /**
     * Each value/flag pair works the same way: writeAttributes emits the attribute only when the
     * flag is true, and a null value still emits it, with an empty value of length 0.
     */
    public String idValue;
    public boolean hasId;

    public String idQValue;
    public boolean hasIdQ;

    public String tagValue;
    public boolean hasTag;

    public String insertAfterMsoValue;
    public boolean hasInsertAfterMso;

    public String insertBeforeMsoValue;
    public boolean hasInsertBeforeMso;

    public String insertAfterQValue;
    public boolean hasInsertAfterQ;

    public String insertBeforeQValue;
    public boolean hasInsertBeforeQ;

    public String titleValue;
    public boolean hasTitle;

    public String getTitleValue;
    public boolean hasGetTitle;

    /**
     * Cursor stored by sendEvent; clone sets it to null, and unbind and resolveRef read it.
     */
    public XmlCursor state;

    public CustomUiElement4(MS2009CustomUiTransform transform) {
        this.transform = transform;
    }

    public CustomUiElement4() {
        transform = null;
    }


    /**
     * Reads nothing from the cursor; it only clears pending, so a later unbind returns without
     * writing.
     */
    @Override
    public final void readData(XmlCursor state) throws IOException {

        pending = false;
    }

    @Override
    public boolean isModified() {
        return modified;
    }

    @Override
    public final void unbind() throws IOException {
        // Clearing pending before writing means a second call does nothing until pending is set
        // again.
        if (!pending) {
            return;
        }
        pending = false;
        XmlCursor state = this.state;
        // dest and source are the same ElementInfo from the current level, so the attributes are
        // rewritten into that element itself.
        ElementInfo dest = state.levels[state.elementLevel].element;
        ElementInfo source = state.levels[state.elementLevel].element;
        // The element's buffer is passed to protectBuffer before writeAttributes appends to it.
        state.protectBuffer(dest.buf);
        writeAttributes(state, source, dest);
    }

    /**
     * Rebuilds the element from scratch: after reset, the local name starts at offset 0, so
     * elementLength is the name's length. For localName "group" with prefix "x", the result is
     * elementOffset 0, elementLength 5, prefixOffset 5 and prefixLength 1.
     */
    @Override
    public final void write(TransformLookup resolver,
                            NamespaceResolver map, XmlNamespace namespace,
                            String localName, ElementInfo element)
            throws IOException {
        element.reset();
        element.elementOffset = 0;

        element.buf.append(localName);
        element.elementLength = element.buf.length();
        element.elementNamespace = namespace;
        // This compares references, so the prefix is left out only when the namespace is the very
        // default-namespace object.
        if (element.elementNamespace == element.defaultNamespace) {
            element.prefixLength = 0;
        } else {
            String prefix = element.mapNamespace(element.elementNamespace, map);
            element.prefixOffset = element.buf.length();
            element.buf.append(prefix);
            element.prefixLength = element.buf.length() - element.prefixOffset;
        }

        // Attributes are appended after the name and any prefix in the same buffer.
        writeAttributes(resolver, map, element);

    }

    /**
     * Resets attributeCount to 0 and then adds attributes in a fixed order: id, idQ, tag,
     * insertAfterMso, insertBeforeMso, insertAfterQ, insertBeforeQ, title, getTitle. The
     * attributes array must have a slot for each flag that is set, up to nine. Each value is
     * appended before its name. For example, with idValue "b1" and a buffer of length 5, the
     * result is valueOffset 5, valueLength 2, nameOffset 7 and nameLength 2, leaving the buffer at
     * length 9.
     */
    public final void writeAttributes(TransformLookup resolver,
                                      NamespaceResolver map,
                                      ElementInfo element) throws IOException {
        // Marks the element as changed even when no flag is set and no attribute is written.
        element.modified = true;
        ElementInfo.AttributeInfo attr;
        element.attributeCount = 0;
        if (hasId) {
            // Existing AttributeInfo objects in the slots are reused; a new one is created only
            // for an empty slot.
            if (element.attributes[element.attributeCount] == null)
                element.attributes[element.attributeCount] = element.newAttribute();

            attr = element.attributes[element.attributeCount++];
            attr.kind = 0;
            StringBuffer buf = element.buf;
            attr.valueOffset = buf.length();
            if (idValue != null)
                buf.append(idValue);
            // The length is taken as the difference of buffer lengths, so a null value gives 0.
            attr.valueLength = buf.length() - attr.valueOffset;
            attr.nameOffset = buf.length();
            buf.append("id");
            attr.nameLength = buf.length() - attr.nameOffset;
            // These attributes have no prefix and carry the unknown namespace.
            attr.prefixLength = 0;
            attr.namespace = XmlNamespace.unknownNamespace;

        }
        // Same steps as for id, with the attribute name idQ.
        if (hasIdQ) {
            if (element.attributes[element.attributeCount] == null)
                element.attributes[element.attributeCount] = element.newAttribute();

            attr = element.attributes[element.attributeCount++];
            attr.kind = 0;
            StringBuffer buf = element.buf;
            attr.valueOffset = buf.length();
            if (idQValue != null)
                buf.append(idQValue);
            attr.valueLength = buf.length() - attr.valueOffset;
            attr.nameOffset = buf.length();
            buf.append("idQ");
            attr.nameLength = buf.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = XmlNamespace.unknownNamespace;

        }
        if (hasTag) {
            if (element.attributes[element.attributeCount] == null)
                element.attributes[element.attributeCount] = element.newAttribute();

            attr = element.attributes[element.attributeCount++];
            attr.kind = 0;
            StringBuffer buf = element.buf;
            attr.valueOffset = buf.length();
            if (tagValue != null)
                buf.append(tagValue);
            attr.valueLength = buf.length() - attr.valueOffset;
            attr.nameOffset = buf.length();
            buf.append("tag");
            attr.nameLength = buf.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = XmlNamespace.unknownNamespace;

        }
        // This and the following blocks repeat the id steps, each with its own name.
        if (hasInsertAfterMso) {
            if (element.attributes[element.attributeCount] == null)
                element.attributes[element.attributeCount] = element.newAttribute();

            attr = element.attributes[element.attributeCount++];
            attr.kind = 0;
            StringBuffer buf = element.buf;
            attr.valueOffset = buf.length();
            if (insertAfterMsoValue != null)
                buf.append(insertAfterMsoValue);
            attr.valueLength = buf.length() - attr.valueOffset;
            attr.nameOffset = buf.length();
            buf.append("insertAfterMso");
            attr.nameLength = buf.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = XmlNamespace.unknownNamespace;

        }
        if (hasInsertBeforeMso) {
            if (element.attributes[element.attributeCount] == null)
                element.attributes[element.attributeCount] = element.newAttribute();

            attr = element.attributes[element.attributeCount++];
            attr.kind = 0;
            StringBuffer buf = element.buf;
            attr.valueOffset = buf.length();
            if (insertBeforeMsoValue != null)
                buf.append(insertBeforeMsoValue);
            attr.valueLength = buf.length() - attr.valueOffset;
            attr.nameOffset = buf.length();
            buf.append("insertBeforeMso");
            attr.nameLength = buf.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = XmlNamespace.unknownNamespace;

        }
        if (hasInsertAfterQ) {
            if (element.attributes[element.attributeCount] == null)
                element.attributes[element.attributeCount] = element.newAttribute();

            attr = element.attributes[element.attributeCount++];
            attr.kind = 0;
            StringBuffer buf = element.buf;
            attr.valueOffset = buf.length();
            if (insertAfterQValue != null)
                buf.append(insertAfterQValue);
            attr.valueLength = buf.length() - attr.valueOffset;
            attr.nameOffset = buf.length();
            buf.append("insertAfterQ");
            attr.nameLength = buf.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = XmlNamespace.unknownNamespace;

        }
        if (hasInsertBeforeQ) {
            if (element.attributes[element.attributeCount] == null)
                element.attributes[element.attributeCount] = element.newAttribute();

            attr = element.attributes[element.attributeCount++];
            attr.kind = 0;
            StringBuffer buf = element.buf;
            attr.valueOffset = buf.length();
            if (insertBeforeQValue != null)
                buf.append(insertBeforeQValue);
            attr.valueLength = buf.length() - attr.valueOffset;
            attr.nameOffset = buf.length();
            buf.append("insertBeforeQ");
            attr.nameLength = buf.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = XmlNamespace.unknownNamespace;

        }
        if (hasTitle) {
            if (element.attributes[element.attributeCount] == null)
                element.attributes[element.attributeCount] = element.newAttribute();

            attr = element.attributes[element.attributeCount++];
            attr.kind = 0;
            StringBuffer buf = element.buf;
            attr.valueOffset = buf.length();
            if (titleValue != null)
                buf.append(titleValue);
            attr.valueLength = buf.length() - attr.valueOffset;
            attr.nameOffset = buf.length();
            buf.append("title");
            attr.nameLength = buf.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = XmlNamespace.unknownNamespace;

        }
        // getTitle is always written last when set, so it takes the highest attribute index.
        if (hasGetTitle) {
            if (element.attributes[element.attributeCount] == null)
                element.attributes[element.attributeCount] = element.newAttribute();

            attr = element.attributes[element.attributeCount++];
            attr.kind = 0;
            StringBuffer buf = element.buf;
            attr.valueOffset = buf.length();
            if (getTitleValue != null)
                buf.append(getTitleValue);
            attr.valueLength = buf.length() - attr.valueOffset;
            attr.nameOffset = buf.length();
            buf.append("getTitle");
            attr.nameLength = buf.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = XmlNamespace.unknownNamespace;

        }
    }


    /**
     * Makes a field-by-field copy, so values and flags carry over, but the stored cursor is
     * cleared and the copy does not share it.
     */
    @Override
    public final Object clone() {
        try {
            CustomUiElement4 state = (CustomUiElement4) super.clone();
            state.state = null;
            return state;
        } catch (CloneNotSupportedException ex) {
            // Only reachable if super.clone refuses, and the class implements Cloneable.
            throw new Error("Can't happen???");
        }
    }

    /**
     * Does nothing for this element.
     */
    @Override
    public void setVariables(XmlCursor state) throws IOException {

    }


    /**
     * Stores the cursor first so that unbind and resolveRef can use it later.
     */
    @Override
    public final void sendEvent(XmlCursor state) throws IOException {
        this.state = state;
        ParseState info = state.levels[state.elementLevel];
        // A registered handler is cast to CustomUiHandler3; a handler of any other type throws
        // ClassCastException here.
        ElementEventListener handler = state.getEventHandler(XmlNamespace.ms_2009_customui);
        if (handler != null) {
            ((CustomUiHandler3) handler).start(info.elementId, info.element, this);
            // Only this path records the handler on the level; the default-handler path leaves
            // namespaceHandler as it was.
            info.namespaceHandler = handler;
        } else {
            // use default handler
            state.eventHandler.startElement(info.element);
        }
    }

    /**
     * Mirrors sendEvent, but the handler's end method receives only the id and the element, not
     * this object.
     */
    @Override
    public final void sendEndEvent(XmlCursor state) throws IOException {
        ParseState info = state.levels[state.elementLevel];
        ElementEventListener handler = state.getEventHandler(XmlNamespace.ms_2009_customui);
        if (handler != null) {
            ((CustomUiHandler3) handler).endCustomUiElement4(info.elementId, info.element);
        } else {
            // use default handler
            state.eventHandler.endElement(info.element);
        }
    }

    /**
     * Ignores the cursor passed in and uses the one stored by sendEvent, which must have run
     * first, otherwise this.state is null. It makes that cursor active and always returns false.
     */
    @Override
    public boolean resolveRef(XmlCursor state, int fieldId, StreamState stream) throws IOException {
        state = this.state;
        boolean success = false;
        this.state = state;
        this.state.makeActive();
        return success;
    }

    /**
     * Looks at the parent level, so elementLevel must be at least 1. When the parent element is
     * empty, nothing is read; otherwise, below level 2, the element end is read. The method always
     * returns 0.
     */
    @Override
    public final int moveNextChild(XmlCursor state) throws IOException {

        if (state.levels[state.elementLevel - 1].element.elementEmpty) {
        } else if (state.elementLevel > 2) {
            state.readElementEnd(false);
        }

        return 0;
    }
}
