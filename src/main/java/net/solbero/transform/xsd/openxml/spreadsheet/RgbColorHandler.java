/*
 * Rebuilds and streams a spreadsheet element with a single "rgb" attribute and no child elements.
 * sendEvent keeps the cursor and forwards the start event either to the spreadsheet namespace
 * listener, passing this handler along, or to the cursor's generic event handler, and sendEndEvent
 * sends the end event the same way. write lays out the element name and any needed namespace
 * prefix in the element's buffer. writeAttributes then appends the encoded colour bytes and the
 * attribute name after them. Clones drop the stored cursor.
 */
package net.solbero.transform.xsd.openxml.spreadsheet;

import java.io.IOException;
import java.nio.ByteBuffer;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class RgbColorHandler
implements Cloneable, CursorState {
    public RgbColorHandler(MsooxSpreadsheetTransform xform) {
        this.transform = xform;
    }

    public RgbColorHandler() {
        this.transform = null;
    }

    private boolean initialized = false;
    public void setVariables(XmlCursor context) throws IOException {
    }

    /**
     * Source of the rgb attribute value, which is encoded by HexCodec.encode when written.
     */
    public ByteBuffer colorBuffer;
    public boolean rgbPresent;

    public boolean modified;
    /**
     * Nothing in this class raises this flag; readData clears it, and unbind only rewrites
     * attributes while it is set.
     */
    public boolean pending;
    public XmlCursor context;
    final MsooxSpreadsheetTransform transform;

    public final void readData(XmlCursor context) throws IOException {
        pending = false;
    }
    public boolean isModified() {
        return this.modified;
    }

    /**
     * Clears pending before writing so that repeated calls do nothing until it is set again. The
     * buffer is protected before new text is appended.
     */
    public final void unbind() throws IOException {
        if (!pending) return;
        pending = false;
        XmlCursor context = this.context;
        ElementInfo elem = context.levels[context.elementLevel].element;
        ElementInfo parent = context.levels[context.elementLevel].element;
        context.protectBuffer(elem.buf);
        writeAttributes(context, parent, elem);
    }

    /**
     * Puts the local name at offset 0 of elem.buf and appends a prefix only for a namespace other
     * than the element's default.
     */
    public final void write(TransformLookup xform, NamespaceResolver xcontext,
        XmlNamespace elementNamespace, String elementName, ElementInfo elem) throws IOException {
        elem.reset();
        elem.elementOffset = 0;
        elem.buf.append(elementName);
        elem.elementLength = elem.buf.length();
        elem.elementNamespace = elementNamespace;
        if (elem.elementNamespace == elem.defaultNamespace)
            elem.prefixLength = 0;
        else {
            String prefix = elem.mapNamespace(elem.elementNamespace, xcontext);
            elem.prefixOffset = elem.buf.length();
            elem.buf.append(prefix);
            elem.prefixLength = elem.buf.length() - elem.prefixOffset;
        }
        writeAttributes(xform, xcontext, elem);
    }

    /**
     * Resets the attribute count, so every call rebuilds the list. When rgbPresent is false, no
     * attributes remain.
     */
    public final void writeAttributes(TransformLookup _xform, NamespaceResolver _xcontext,
        ElementInfo elem) throws IOException {
        elem.modified = true;
        Object cnflt = null;
        elem.attributeCount = 0;
        if(rgbPresent) {
            ElementInfo.AttributeInfo attr;
            if ((attr = elem.attributes[elem.attributeCount]) == null)
                elem.attributes[elem.attributeCount] = attr = elem.newAttribute();
            elem.attributeCount++;
            attr.kind = 0;
            StringBuffer buf = elem.buf;
            attr.valueOffset = buf.length();
            // If rgbPresent is true but colorBuffer is null, the attribute is still emitted with
            // an empty value, since valueLength comes out as 0.
            if(colorBuffer != null) net.solbero.core.xml.HexCodec.encode(colorBuffer,buf);
            attr.valueLength = buf.length() - attr.valueOffset;
            // The name follows the value in the same buffer, and both are tracked as offset/length
            // pairs.
            attr.nameOffset = buf.length();
            buf.append("rgb");
            attr.nameLength = buf.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
        }
    }

    /**
     * The copy keeps every field except the cursor, so it is not bound to the original's parse
     * position.
     */
    public final Object clone() {
        try {
            RgbColorHandler other = (RgbColorHandler)super.clone();
            other.context = null;
            return other;
        } catch (CloneNotSupportedException e) {
        }
        throw new Error("Can't happen???");
    }

    public final void sendEvent(XmlCursor context) throws IOException {
        this.context = context;
        ParseState state = context.levels[context.elementLevel];
        ElementEventListener nsHandler = context.getEventHandler(XmlNamespace.openxml_spreadsheet);
        if (nsHandler != null) {
            ((SpreadsheetEventHandler)nsHandler).handle(state.elementId, state.element, this);
            state.namespaceHandler = nsHandler;
        } else
            context.eventHandler.startElement(state.element);
    }

    public final void sendEndEvent(XmlCursor context) throws IOException {
        ParseState state = context.levels[context.elementLevel];
        ElementEventListener nsHandler = context.getEventHandler(XmlNamespace.openxml_spreadsheet);
        if (nsHandler != null)
            ((SpreadsheetEventHandler)nsHandler).endRgbColorHandler(state.elementId, state.element);
        else
            context.eventHandler.endElement(state.element);
    }


    /**
     * Always returns false after re-activating the cursor saved by sendEvent, not the argument.
     */
    public boolean resolveRef(XmlCursor _context, int routine, StreamState state)
    throws IOException {
        XmlCursor current = this.context;
        boolean changed = false;
        this.context = current;
        context.makeActive();
        return changed;
    }

    /**
     * This element accepts no children and always reports 0. When the parent is not empty and the
     * depth is above 2, the element end is consumed first.
     */
    public final int moveNextChild(XmlCursor context) throws IOException {
        short res = 0;
        if (!context.levels[context.elementLevel - 1].element.elementEmpty
            && context.elementLevel > 2)
            context.readElementEnd(false);
        return res;
    }
}
