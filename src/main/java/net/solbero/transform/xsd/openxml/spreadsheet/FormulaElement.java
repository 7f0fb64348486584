/*
 * Keeps the state of one element whose text content and optional boolean array attribute are held
 * in text, arrayType and hasArrayType. readData reads the element's simple content through the
 * cursor. writeAttributes first appends the text to the element buffer and then rebuilds the
 * attribute list. Without a spreadsheet handler, sendEvent sends the start event and, if there is
 * content, a text event. moveNextChild reads no child elements.
 */
package net.solbero.transform.xsd.openxml.spreadsheet;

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

public final class FormulaElement
    implements Cloneable, CursorState
{
    final MsooxSpreadsheetTransform transform;
    public boolean pending;
    public boolean modified;

    public FormulaElement(MsooxSpreadsheetTransform transform) {
        this.transform = transform;
    }

    public FormulaElement() {
        this.transform = null;
    }

    private boolean reserved = false;

    /**
     * The array attribute is written only when hasArrayType is true.
     */
    public boolean arrayType;
    public boolean hasArrayType;
    /**
     * A null text writes empty content, leaving simpleContentLength at 0.
     */
    public String text;

    @Override
    public void readData(XmlCursor in)
        throws IOException
    {
        // Clearing pending here means a later unbind writes nothing until the flag is set again.
        pending = false;

        in.readSimpleContent();
    }

    @Override
    public boolean isModified()
    {
        return modified;
    }

    @Override
    public void unbind()
        throws IOException
    {
        if (!pending) {
            return;
        }
        pending = false;

        // Depends on the cursor saved by sendEvent; with context null this throws a
        // NullPointerException.
        XmlCursor out = context;
        ElementInfo element = out.levels[out.elementLevel].element;
        ElementInfo parentElement = out.levels[out.elementLevel].element;

        out.protectBuffer(element.buf);
        writeAttributes(out, parentElement, element);
    }

    @Override
    public void write(TransformLookup lookup, NamespaceResolver parent, XmlNamespace namespace, String name, ElementInfo element)
        throws IOException
    {
        // The name is placed at offset 0 after reset; a non-default namespace adds a prefix after
        // the name, with its offset and length recorded.
        element.reset();
        element.elementOffset = 0;
        element.buf.append(name);
        element.elementLength = element.buf.length();
        element.elementNamespace = namespace;

        if (element.elementNamespace == element.defaultNamespace) {
            element.prefixLength = 0;
        }
        else {
            String prefix = element.mapNamespace(element.elementNamespace, parent);
            element.prefixOffset = element.buf.length();
            element.buf.append(prefix);
            element.prefixLength = element.buf.length() - element.prefixOffset;
        }

        writeAttributes(lookup, parent, element);
    }

    public void writeAttributes(TransformLookup lookup, NamespaceResolver parent, ElementInfo element)
        throws IOException
    {
        StringBuffer buf;
        ElementInfo.AttributeInfo a;
        element.modified = true;
        buf = element.buf;
        // The text goes right after the name and prefix. With buf length 7 and text "SUM(A1)",
        // simpleContentOffset is 7 and simpleContentLength is 7.
        element.simpleContentOffset = element.buf.length();
        if (text != null) {
            buf.append(text);
        }
        element.simpleContentLength = element.buf.length() - element.simpleContentOffset;
        // Attributes are rebuilt from 0 on each call, and a null slot is filled by newAttribute
        // before use.
        element.attributeCount = 0;
        if (hasArrayType) {
            if (element.attributes[element.attributeCount] == null) {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            a = element.attributes[element.attributeCount++];

            a.kind = 0;
            buf = element.buf;
            a.valueOffset = buf.length();
            // StringBuffer.append(boolean) writes "true" or "false", so valueLength is 4 or 5, and
            // the name "array" then adds 5 more characters.
            buf.append(arrayType);
            a.valueLength = buf.length() - a.valueOffset;
            a.nameOffset = buf.length();
            buf.append("array");
            a.nameLength = buf.length() - a.nameOffset;
            a.prefixLength = 0;
            a.namespace = XmlNamespace.unknownNamespace;
        }
    }

    @Override
    public Object clone()
    {
        try {
            FormulaElement cs = (FormulaElement) super.clone();
            // we don't proxies and streams to point to the same
            // stream object...
            cs.context = null;
            return cs;
        }
        catch (CloneNotSupportedException e) { }
        throw new Error("Can't happen???");
    }

    public XmlCursor context;

    @Override
    public void setVariables(XmlCursor reader)
        throws IOException
    {
    }

    @Override
    public void sendEvent(XmlCursor reader)
        throws IOException
    {
        // Saving the reader here is what lets unbind and resolveRef work later.
        context = reader;

        ParseState state = reader.levels[reader.elementLevel];

        ElementEventListener eventHandler = reader.getEventHandler(XmlNamespace.openxml_spreadsheet);

        // A registered spreadsheet handler gets this state object and becomes the level's
        // namespaceHandler; otherwise the generic events are sent.
        if (eventHandler != null) {
            ((SpreadsheetEventHandler) eventHandler).handle(state.elementId, state.element, this);
            state.namespaceHandler = eventHandler;
        }
        else {
            reader.eventHandler.startElement(state.element);
            // A text event is sent only for non-empty content, so an element with null or empty
            // text produces only start and end events.
            if (state.element.simpleContentLength > 0) {
                reader.eventHandler.text(state.element.buf,
                                         state.element.simpleContentOffset,
                                         state.element.simpleContentLength
                                         );
            }
        }
    }

    @Override
    public void sendEndEvent(XmlCursor reader)
       throws IOException
    {
        ParseState state = reader.levels[reader.elementLevel];

        ElementEventListener eventHandler = reader.getEventHandler(XmlNamespace.openxml_spreadsheet);
        if (eventHandler != null) {
            ((SpreadsheetEventHandler) eventHandler).endFormulaElement(state.elementId, state.element);
        }
        else {
            reader.eventHandler.endElement(state.element);
        }
    }

    @Override
    public boolean resolveRef(XmlCursor reader, int eventId, StreamState ss)
        throws IOException
    {
        boolean streamsLost = false;

        XmlCursor out = context;
        this.context = out;

        // Always reports false after activating the saved cursor.
        this.context.makeActive();
        return streamsLost;
    }

    @Override
    public int moveNextChild(XmlCursor reader)
        throws IOException
    {
        // No child elements are read: an empty parent returns 0 at once, otherwise the element end
        // is read above level 2, and 0 is returned in every case.
        if (reader.levels[reader.elementLevel - 1].element.elementEmpty) {
            return 0;
        }
        if (reader.elementLevel > 2) {
            reader.readElementEnd(false);
        }

        return 0;
    }
}
