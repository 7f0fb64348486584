/*
 * Binds a diagram element that carries an optional lang attribute and a required val attribute,
 * held in langValue, hasLang and value. writeAttributes builds the output; write reaches it for
 * new elements, and unbind reaches it when pendingWrite is set, using the cursor stored by
 * sendEvent. Events go to a registered DiagramElementHandler2 or to the cursor's generic handler.
 * moveNextChild accepts no children and returns 0 on every path.
 */
package net.solbero.transform.xsd.openxml.drawing.diagram;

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

public final class LangValueElement implements Cloneable, CursorState {

    /**
     * It is null when the no-arg constructor is used.
     */
    final DrawingDiagramTransform parentTransform;
    public boolean pendingWrite;
    public boolean modified;
    private boolean active;
    /**
     * Text of the lang attribute, written only when hasLang is true; null produces an empty value.
     */
    public String langValue;
    public boolean hasLang;
    /**
     * Text of the val attribute; null produces an empty value, but the attribute is still written.
     */
    public String value;
    /**
     * Set by sendEvent and read by unbind and resolveRef; clone clears it.
     */
    public XmlCursor reader;

    public LangValueElement(DrawingDiagramTransform transform) {
        active = false;
        parentTransform = transform;
    }

    public LangValueElement() {
        active = false;
        parentTransform = null;
    }

    @Override
    public final void readData(XmlCursor reader)
        throws IOException
    {
        // Only pendingWrite is reset; langValue, hasLang and value are not filled here.
        pendingWrite = false;
    }

    @Override
    public boolean isModified()
    {
        return modified;
    }
    
    @Override
    public final void unbind()
        throws IOException
    {
        if(!pendingWrite)
            return;
        pendingWrite = false;
        XmlCursor cursor = reader;
        ElementInfo element = cursor.levels[cursor.elementLevel].element;
        // This is the same ElementInfo as element, passed where a NamespaceResolver is expected.
        ElementInfo resolver = cursor.levels[cursor.elementLevel].element;
        // protectBuffer is applied to the element's buffer before writeAttributes appends to it.
        cursor.protectBuffer(element.buf);
        writeAttributes(cursor, resolver, element);
    }

    @Override
    public final void write(TransformLookup stream, NamespaceResolver binder, XmlNamespace namespace, String name, ElementInfo element)
        throws IOException
    {
        element.reset();
        element.elementOffset = 0;
        element.buf.append(name);
        element.elementLength = element.buf.length();
        element.elementNamespace = namespace;
        // The default namespace gets no prefix; any other namespace has its mapped prefix appended
        // after the name, with its offset and length recorded.
        if(element.elementNamespace == element.defaultNamespace)
            element.prefixLength = 0;
        else
        {
            String prefix = element.mapNamespace(element.elementNamespace, binder);
            element.prefixOffset = element.buf.length();
            element.buf.append(prefix);
            element.prefixLength = element.buf.length() - element.prefixOffset;
        }
        writeAttributes(stream, binder, element);
    }

    public final void writeAttributes(TransformLookup stream, NamespaceResolver binder, ElementInfo element)
        throws IOException
    {
        element.modified = true;
        // Attribute slots are reused from index 0, and newAttribute is called only for an empty
        // slot, so the count ends at 1, or at 2 when lang is included.
        element.attributeCount = 0;
        if(hasLang)
        {
            if(element.attributes[element.attributeCount] == null)
                element.attributes[element.attributeCount] = element.newAttribute();
            ElementInfo.AttributeInfo attr = element.attributes[element.attributeCount];
            element.attributeCount++;
            attr.kind = '\0';
            StringBuffer buf = element.buf;
            // Each attribute's value is appended before its name. Example: a buffer of length 20
            // and a 5-character langValue give valueOffset 20, valueLength 5, nameOffset 25 and
            // nameLength 4, so val starts at 29.
            attr.valueOffset = buf.length();
            if(langValue != null)
                buf.append(langValue);
            attr.valueLength = buf.length() - attr.valueOffset;
            attr.nameOffset = buf.length();
            buf.append("lang");
            attr.nameLength = buf.length() - attr.nameOffset;
            // No prefix and the unknown namespace mean the attribute name is written bare.
            attr.prefixLength = 0;
            attr.namespace = XmlNamespace.unknownNamespace;
        }
        // val is always added after lang, whatever value holds.
        if(element.attributes[element.attributeCount] == null)
            element.attributes[element.attributeCount] = element.newAttribute();
        ElementInfo.AttributeInfo attr = element.attributes[element.attributeCount];
        element.attributeCount++;
        attr.kind = '\0';
        StringBuffer buf = element.buf;
        attr.valueOffset = buf.length();
        if(value != null)
            buf.append(value);
        attr.valueLength = buf.length() - attr.valueOffset;
        attr.nameOffset = buf.length();
        buf.append("val");
        attr.nameLength = buf.length() - attr.nameOffset;
        attr.prefixLength = 0;
        attr.namespace = XmlNamespace.unknownNamespace;
    }

    @Override
    public final Object clone()
    {
        try
        {
            LangValueElement langvalueelement = (LangValueElement)super.clone();
            // Object.clone makes a shallow copy, so reader is cleared to keep the copy off this
            // cursor.
            langvalueelement.reader = null;
            return langvalueelement;
        }
        catch(CloneNotSupportedException clonenotsupportedexception)
        {
            // Unreachable while the class implements Cloneable.
            throw new Error("Can't happen???");
        }
    }

    @Override
    public void setVariables(XmlCursor cursor)
        throws IOException
    {
    }

    @Override
    public final void sendEvent(XmlCursor cursor)
        throws IOException
    {
        reader = cursor;
        ParseState ps = cursor.levels[cursor.elementLevel];
        ElementEventListener listener = cursor.getEventHandler(XmlNamespace.openxml_drawing_diagram);
        // A registered diagram handler receives this object and is recorded on the ParseState;
        // otherwise the default handler gets a start event.
        if (listener != null)
        {
            ((DiagramElementHandler2) listener).handle(ps.elementId, ps.element, this);
            ps.namespaceHandler = listener;
        } else
        {
            cursor.eventHandler.startElement(ps.element);
        }
    }

    @Override
    public boolean resolveRef(XmlCursor cursor, int i, StreamState gdb)
        throws IOException
    {
        // keeps the cursor bound by sendEvent and makes it active again
        XmlCursor cursor1 = reader;
        // Always returns false, after the stored cursor is made active.
        boolean flag = false;
        reader = cursor1;
        reader.makeActive();
        return flag;
    }

    @Override
    public final void sendEndEvent(XmlCursor cursor)
        throws IOException
    {
        ParseState ps = cursor.levels[cursor.elementLevel];
        ElementEventListener listener = cursor.getEventHandler(XmlNamespace.openxml_drawing_diagram);
        // Mirrors sendEvent: the handler's visitLangValueElement when registered, else a plain end
        // event.
        if (listener != null)
          ((DiagramElementHandler2) listener).visitLangValueElement(ps.elementId, ps.element);
        else
          cursor.eventHandler.endElement(ps.element);
    }

    @Override
    public final int moveNextChild(XmlCursor cursor)
        throws IOException
    {
        ElementInfo parentElement = cursor.levels[cursor.elementLevel - 1].element;
        // An empty parent has nothing more to read, so 0 is returned.
        if(parentElement.elementEmpty)
            return 0;
        // Beyond level 2, the end tag is consumed here; the result is 0 either way.
        if(cursor.elementLevel > 2)
            cursor.readElementEnd(false);
        return 0;
    }
}
