/*
 * Represents one WordprocessingML element whose only attribute, val, is an enumerated value stored
 * as an int and written back as text through the transform's valEnumeration. sendEvent saves the
 * cursor in context and notifies the wordprocessing handler or the generic listener, and
 * sendEndEvent closes the element. While pending is set, unbind rewrites the attribute from value.
 * moveNextChild never sets up a child; at most it reads up to the element's end.
 */
package net.solbero.transform.xsd.openxml.wordprocessing;

import java.io.IOException;

public final class ValEnumElement implements Cloneable, net.solbero.core.xml.CursorState {
    /**
     * writeAttribute calls valEnumeration on this field, so writing needs the one-argument
     * constructor; the no-argument constructor leaves it null.
     */
    final MsooxWordProcessingTransform transform;

    public ValEnumElement(MsooxWordProcessingTransform transform) {
        this.transform = transform;}

    public ValEnumElement() {
        this.transform = null;}

    private boolean enabled = false;

    /**
     * unbind acts only while this is true, and both unbind and readData clear it.
     */
    public boolean pending;

    public boolean modified;

    @Override
    public boolean isModified() {
        return modified;}

    /**
     * Needs the context saved by sendEvent. Clearing pending before the write means repeated calls
     * write only once.
     */
    @Override
    public final void unbind() throws IOException {
        if (!pending) {
            return;
        }
        pending = false;
        net.solbero.core.xml.XmlCursor cursor = context;
        net.solbero.core.xml.ElementInfo nsElement = cursor.levels[cursor.elementLevel].element;
        net.solbero.core.xml.ElementInfo nsAttr = cursor.levels[cursor.elementLevel].element;
        cursor.protectBuffer(nsElement.buf);
        writeAttribute(cursor, nsAttr, nsElement);
    }

    /**
     * Depends on reset emptying the buffer, because the name is placed at offset 0 and its length
     * is taken as the buffer length. The prefix is added only when the namespace differs from the
     * element's default.
     */
    @Override
    public final void write(net.solbero.core.xml.TransformLookup transform, net.solbero.core.xml.NamespaceResolver nsresolv, net.solbero.core.xml.XmlNamespace nsKind, String elementName, net.solbero.core.xml.ElementInfo element) throws IOException {
        element.reset();

        element.elementOffset = 0;
        element.buf.append(elementName);
        element.elementLength = element.buf.length();
        element.elementNamespace = nsKind;
        if (element.elementNamespace != element.defaultNamespace) {
            String prefix = element.mapNamespace(element.elementNamespace, nsresolv);
            element.prefixOffset = element.buf.length();
            element.buf.append(prefix);
            element.prefixLength = element.buf.length() - element.prefixOffset;
        } else {
            element.prefixLength = 0;
        }
        writeAttribute(transform, nsresolv, element);
    }

    /**
     * Resets attributeCount to 0, so the single val attribute overwrites slot 0. It then appends
     * the mapped text of value, the name and the resolved prefix, each recorded as offset plus
     * length. For example, if unmapEnumeration appends 4 characters to an empty buffer, the value
     * covers offsets 0 to 3, val covers 4 to 6, and the prefix starts at 7.
     */
    public final void writeAttribute(net.solbero.core.xml.TransformLookup transform, net.solbero.core.xml.NamespaceResolver nsresolv, net.solbero.core.xml.ElementInfo element) throws IOException {
        element.modified = true;

        // Attribute val
        String prefix = null;
        element.attributeCount = 0;
        if (element.attributes[element.attributeCount] == null) {
            element.attributes[element.attributeCount] = element.newAttribute();
        }
        net.solbero.core.xml.ElementInfo.AttributeInfo attribute = element.attributes[element.attributeCount];
        element.attributeCount++;
        attribute.kind = 0;

        StringBuffer sbuf = element.buf;
        attribute.valueOffset = sbuf.length();
        this.transform.valEnumeration.unmapEnumeration(sbuf, this.value);
        attribute.valueLength = sbuf.length() - attribute.valueOffset;
        attribute.nameOffset = sbuf.length();
        sbuf.append("val");
        attribute.nameLength = sbuf.length() - attribute.nameOffset;
        if (prefix == null) {
            prefix = nsresolv.getMappedNamespace(net.solbero.core.xml.XmlNamespace.openxml_wordprocessing);
        }
        attribute.prefixOffset = sbuf.length();
        sbuf.append(prefix);
        attribute.prefixLength = sbuf.length() - attribute.prefixOffset;
        attribute.namespace = net.solbero.core.xml.XmlNamespace.openxml_wordprocessing;
    }

    /**
     * Enumeration code that valEnumeration turns into text; it is 0 until something sets it.
     */
    public int value;

    /**
     * Shallow copy with context cleared, so the copy needs sendEvent before unbind, resolveRef or
     * getParentElementId.
     */
    @Override
    public final Object clone() {
        try {
            ValEnumElement clone = (ValEnumElement)super.clone();
            clone.context = null;
            return clone;
        } catch (CloneNotSupportedException _x) {
            throw new Error("Can't happen???");
        }
    }

    @Override
    public final void readData(net.solbero.core.xml.XmlCursor cursor) throws IOException {
        this.pending = false;
    }

    @Override
    public void setVariables(net.solbero.core.xml.XmlCursor cursor) throws IOException {

    }

    /**
     * The only method that sets context. When a wordprocessing handler is registered, it receives
     * this object and the level state records the handler; otherwise startElement goes to the
     * generic listener.
     */
    @Override
    public final void sendEvent(net.solbero.core.xml.XmlCursor cursor) throws IOException {
        this.context = cursor;
        net.solbero.core.xml.ParseState state = cursor.levels[cursor.elementLevel];
        net.solbero.core.xml.ElementEventListener namespaceHandler = cursor.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_wordprocessing);
        if (namespaceHandler != null) {
            WordprocessingHandler myhandler = (WordprocessingHandler)namespaceHandler;
            myhandler.handle(state.elementId, state.element, this);
           state.namespaceHandler = namespaceHandler;
        } else {
            cursor.eventHandler.startElement(state.element);
        }
    }

    @Override
    public final void sendEndEvent(net.solbero.core.xml.XmlCursor cursor) throws IOException {
        net.solbero.core.xml.ParseState state = cursor.levels[cursor.elementLevel];
        net.solbero.core.xml.ElementEventListener namespaceHandler = cursor.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_wordprocessing);
        if (namespaceHandler != null) {
            WordprocessingHandler myhandler = (WordprocessingHandler)namespaceHandler;
            myhandler.afterValEnumElement(state.elementId, state.element);
        } else {
            cursor.eventHandler.endElement(state.element);
        }
    }

    /**
     * Ignores its arguments, reactivates the saved cursor and always returns false.
     */
    @Override
    public boolean resolveRef(net.solbero.core.xml.XmlCursor cursor, int elementId, net.solbero.core.xml.StreamState stream) throws IOException {
        net.solbero.core.xml.XmlCursor current = this.context;
        boolean success = false;
        this.context = current;
        this.context.makeActive();
        return success;
    }

    public net.solbero.core.xml.XmlCursor context;

    /**
     * Always returns 0. It reads nothing when the parent is empty. When elementLevel is above 2 it
     * first reads the element's end; at level 2 or below it reads nothing.
     */
    @Override
    public final int moveNextChild(net.solbero.core.xml.XmlCursor cursor) throws IOException {
        if (cursor.levels[cursor.elementLevel - 1].element.elementEmpty) {
            return 0;
        }
        if (cursor.elementLevel > 2) {
            cursor.readElementEnd(false);
            return 0;
        }
        return 0;
    }

    /**
     * Reads the id at the level just above the current one in the saved context, so sendEvent must
     * have run and the current level must be at least 1.
     */
    public int getParentElementId() {
        return context.levels[context.elementLevel - 1].elementId;
    }
}
