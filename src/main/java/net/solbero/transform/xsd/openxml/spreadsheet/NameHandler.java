/*
 * Handles an element whose output always carries one "name" attribute and whose children are never
 * visited. write lays out the element name and prefix in the element buffer, and
 * writeNameAttribute appends the attribute from nameValue. sendEvent stores the cursor that unbind
 * and resolveRef later use. moveNextChild only skips to the element's end.
 */
package net.solbero.transform.xsd.openxml.spreadsheet;

import java.io.IOException;

/**
 * Handles one spreadsheet element whose only output attribute is "name". It reports the element to
 * a SpreadsheetEventHandler when one is registered, and otherwise to the cursor's generic event
 * handler.
 */
public final
class NameHandler implements java.lang.Cloneable, net.solbero.core.xml.CursorState {

    private boolean enabled;
    /**
     * Cleared by readData and by unbind; unbind rewrites the attribute only while this flag is
     * set.
     */
    public boolean pending;
    public boolean modified;
    /**
     * Set by sendEvent and cleared on clones; unbind and resolveRef depend on it rather than on a
     * passed cursor.
     */
    public net.solbero.core.xml.XmlCursor context;
    final MsooxSpreadsheetTransform transform;
    /**
     * A null value still writes the attribute, with an empty value.
     */
    public java.lang.String nameValue;

    public
    NameHandler(MsooxSpreadsheetTransform t) {
        enabled = false;
        transform = t;
    }

    public
    NameHandler() {
        enabled = false;
        transform = null;
    }

    @Override
    public final void
    readData(net.solbero.core.xml.XmlCursor mycontext)
        throws IOException {
        pending = false;
    }

    @Override
    public boolean
    isModified() {
        return modified;
    }

    @Override
    public final void
    unbind()
        throws IOException {
        if (!pending) {
            return;
        }
        pending = false;
        java.lang.StringBuffer buf = context.levels[context.elementLevel].element.buf;
        net.solbero.core.xml.ElementInfo element = context.levels[context.elementLevel].element;
        // protectBuffer is called on the current level's element buffer before it is rewritten in
        // place.
        context.protectBuffer(buf);
        writeNameAttribute(context, element, element);
    }

    @Override
    public final void
    write(net.solbero.core.xml.TransformLookup lookup, net.solbero.core.xml.NamespaceResolver resolver, net.solbero.core.xml.XmlNamespace namespace, java.lang.String as, net.solbero.core.xml.ElementInfo element)
        throws IOException {
        // Rebuilds the element from offset 0: the local name first, then a mapped prefix only when
        // the namespace differs from the default.
        element.reset();
        java.lang.StringBuffer buf = element.buf;
        element.elementOffset = 0;
        buf.append(as);
        element.elementLength = buf.length();
        element.elementNamespace = namespace;
        if (element.elementNamespace == element.defaultNamespace) {
            element.prefixLength = 0;
        } else {
            java.lang.String s = element.mapNamespace(element.elementNamespace, resolver);
            element.prefixOffset = buf.length();
            buf.append(s);
            element.prefixLength = buf.length() - element.prefixOffset;
        }
        writeNameAttribute(lookup, resolver, element);
    }

    public final void
    writeNameAttribute(net.solbero.core.xml.TransformLookup lookup, net.solbero.core.xml.NamespaceResolver resolver, net.solbero.core.xml.ElementInfo element)
        throws IOException {
        net.solbero.core.xml.ElementInfo.AttributeInfo attr = null;
        element.modified = true;
        // The name attribute is always emitted in slot 0; with buf length 4 and nameValue
        // "Sheet1", valueOffset is 4, valueLength 6, nameOffset 10 and nameLength 4.
        element.attributeCount = 0;
            if (element.attributes[element.attributeCount] == null) {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            attr = element.attributes[element.attributeCount];
            element.attributeCount++;
            attr.kind = 0;
            java.lang.StringBuffer buf = element.buf;
            attr.valueOffset = buf.length();
            if (nameValue != null) {
                buf.append(nameValue);
            }
            attr.valueLength = buf.length() - attr.valueOffset;
            attr.nameOffset = buf.length();
            buf.append("name");
            attr.nameLength = buf.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
        }

    @Override
    public final java.lang.Object
    clone() {
        NameHandler clone;
        try {
            clone = (NameHandler)super.clone();
        } catch (java.lang.CloneNotSupportedException clonenotsupportedexception) {
            throw new Error("Can't happen???");
        } 
        // The shallow copy keeps nameValue and transform but is unbound from any cursor.
        clone.context = null;
        return clone;
    }

    @Override
    public void
    setVariables(net.solbero.core.xml.XmlCursor mycontext)
        throws IOException {

    }

    @Override
    public final void
    sendEvent(net.solbero.core.xml.XmlCursor mycontext)
        throws IOException {
        context = mycontext;
        net.solbero.core.xml.ParseState level = mycontext.levels[mycontext.elementLevel];
        net.solbero.core.xml.ElementEventListener handler = mycontext.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_spreadsheet);
        if (handler != null) {
            ((SpreadsheetEventHandler)handler).handle(level.elementId, level.element, this);
            // The handler is recorded on the level only on this path; without it, the generic
            // startElement is raised.
            level.namespaceHandler = handler;
        } else {
            mycontext.eventHandler.startElement(level.element);
        }
    }

    @Override
    public final void
    sendEndEvent(net.solbero.core.xml.XmlCursor mycontext)
        throws IOException {
        net.solbero.core.xml.ParseState level = mycontext.levels[mycontext.elementLevel];
        net.solbero.core.xml.ElementEventListener handler = mycontext.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_spreadsheet);
        if (handler != null) {
            ((SpreadsheetEventHandler)handler).endNameHandler(level.elementId, level.element);
        } else {
            mycontext.eventHandler.endElement(level.element);
        }
    }

    @Override
    public boolean
    resolveRef(net.solbero.core.xml.XmlCursor mycontext, int i, net.solbero.core.xml.StreamState streamState)
        throws IOException {

        // Acts on the cursor stored by sendEvent, not on the argument.
        this.context.makeActive();
        return false;
    }

    @Override
    public final int
    moveNextChild(net.solbero.core.xml.XmlCursor mycontext)
        throws IOException {
        // No children are visited: readElementEnd is called only when the parent is not empty and
        // the cursor is deeper than level 2, and the result is always 0.
        if (!mycontext.levels[mycontext.elementLevel - 1].element.elementEmpty
        && mycontext.elementLevel > 2) {
            mycontext.readElementEnd(false);
        }
        return 0;
    }
}
