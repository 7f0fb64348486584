/*
 * Keeps the state of one element made only of four optional boolean attributes, each paired with a
 * has flag that decides whether it is written. writeAttributes writes the set ones in a fixed
 * order, applyStyles, summaryBelow, summaryRight and then showOutlineSymbols, so attributeCount
 * ends between 0 and 4. sendEvent and sendEndEvent pass the element to a registered spreadsheet
 * handler or to the generic event handler. The element has no text content, and moveNextChild
 * reads no children.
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

public final class OutlinePr
    implements Cloneable, CursorState
{
    final MsooxSpreadsheetTransform transform;
    public boolean pending;
    public boolean modified;

    public OutlinePr(MsooxSpreadsheetTransform transform) {
        this.transform = transform;
    }

    public OutlinePr() {
        this.transform = null;
    }

    private boolean reserved = false;

    /**
     * Each value is written only when its has flag is true; a value of false with its flag true is
     * written as "false".
     */
    public boolean applyStyles;
    public boolean hasApplyStyles;
    public boolean summaryBelow;
    public boolean hasSummaryBelow;
    public boolean summaryRight;
    public boolean hasSummaryRight;
    public boolean showOutlineSymbols;
    public boolean hasShowOutlineSymbols;

    @Override
    public void readData(XmlCursor in)
        throws IOException
    {
        // Reading only clears pending, so unbind writes nothing until the flag is set again.
        pending = false;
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
        // Clearing the flag before writing makes a repeated unbind call return immediately.
        if (!pending) {
            return;
        }
        pending = false;

        // Uses the cursor saved by sendEvent; with context null, as after clone, this throws a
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
        // After reset, the name starts at offset 0; a non-default namespace adds the prefix from
        // mapNamespace after the name.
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
        // Slots are filled from 0 in the order below, so an unset attribute leaves no gap. If only
        // hasSummaryRight is true, summaryRight goes into slot 0 and attributeCount ends at 1.
        element.attributeCount = 0;

        if (hasApplyStyles) {
            if (element.attributes[element.attributeCount] == null) {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            a = element.attributes[element.attributeCount++];

            a.kind = 0;
            buf = element.buf;
            a.valueOffset = buf.length();
            // StringBuffer.append(boolean) writes "true" or "false". With buf length 20 and
            // applyStyles true, valueOffset is 20, valueLength 4, nameOffset 24 and nameLength 11.
            buf.append(applyStyles);
            a.valueLength = buf.length() - a.valueOffset;
            a.nameOffset = buf.length();
            buf.append("applyStyles");
            a.nameLength = buf.length() - a.nameOffset;
            a.prefixLength = 0;
            a.namespace = XmlNamespace.unknownNamespace;
        }

        if (hasSummaryBelow) {
            if (element.attributes[element.attributeCount] == null) {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            a = element.attributes[element.attributeCount++];

            a.kind = 0;
            buf = element.buf;
            a.valueOffset = buf.length();
            buf.append(summaryBelow);
            a.valueLength = buf.length() - a.valueOffset;
            a.nameOffset = buf.length();
            buf.append("summaryBelow");
            a.nameLength = buf.length() - a.nameOffset;
            a.prefixLength = 0;
            a.namespace = XmlNamespace.unknownNamespace;
        }

        if (hasSummaryRight) {
            if (element.attributes[element.attributeCount] == null) {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            a = element.attributes[element.attributeCount++];

            a.kind = 0;
            buf = element.buf;
            a.valueOffset = buf.length();
            buf.append(summaryRight);
            a.valueLength = buf.length() - a.valueOffset;
            a.nameOffset = buf.length();
            buf.append("summaryRight");
            a.nameLength = buf.length() - a.nameOffset;
            a.prefixLength = 0;
            a.namespace = XmlNamespace.unknownNamespace;
        }

        if (hasShowOutlineSymbols) {
            if (element.attributes[element.attributeCount] == null) {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            a = element.attributes[element.attributeCount++];

            a.kind = 0;
            buf = element.buf;
            a.valueOffset = buf.length();
            buf.append(showOutlineSymbols);
            a.valueLength = buf.length() - a.valueOffset;
            a.nameOffset = buf.length();
            buf.append("showOutlineSymbols");
            a.nameLength = buf.length() - a.nameOffset;
            a.prefixLength = 0;
            a.namespace = XmlNamespace.unknownNamespace;
        }
    }

    @Override
    public Object clone()
    {
        try {
            // The copy shares every field but the cursor, so it needs its own sendEvent before
            // unbind or resolveRef.
            OutlinePr cs = (OutlinePr) super.clone();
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
        // namespaceHandler; otherwise only the generic startElement is sent.
        if (eventHandler != null) {
            ((SpreadsheetEventHandler) eventHandler).handle(state.elementId, state.element, this);
            state.namespaceHandler = eventHandler;
        }
        else {
            reader.eventHandler.startElement(state.element);
        }
    }

    @Override
    public void sendEndEvent(XmlCursor reader)
       throws IOException
    {
        ParseState state = reader.levels[reader.elementLevel];

        ElementEventListener eventHandler = reader.getEventHandler(XmlNamespace.openxml_spreadsheet);
        // Mirrors sendEvent, so the end event goes to the same kind of handler that got the start.
        if (eventHandler != null) {
            ((SpreadsheetEventHandler) eventHandler).endOutlinePr(state.elementId, state.element);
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

        // Always reports false after activating the cursor saved by sendEvent.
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
