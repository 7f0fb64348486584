/*
 * Holds the page setup attributes of a chart element and writes them back into an element buffer.
 * Each value has a has-flag, and writeAttributes emits only the flagged ones, in a fixed order,
 * appending each value and then its name to the element's shared buffer. write rebuilds the
 * element name and prefix before the attributes, while unbind performs the same attribute rewrite
 * in place on the cursor's current element once needsUnbind is set. sendEvent stores the cursor in
 * reader and passes this object to a chart-namespace handler if one is registered, otherwise to
 * the cursor's generic handler.
 */
package net.solbero.transform.xsd.openxml.drawing.chart;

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

public final class PageSetup
    implements Cloneable, CursorState
{
    final DrawingChartTransform transform;
    private boolean initialized = false;
    public boolean needsUnbind;
    public boolean modified;
    /**
     * Each value field is paired with a has-flag. writeAttributes emits an attribute only when its
     * flag is true and ignores the value otherwise, so a default 0 is not written unless flagged.
     */
    public long paperSize;
    public boolean hasPaperSize;
    /**
     * Kept as text and written verbatim. If it is null while hasPaperHeight is set, the attribute
     * is still emitted, with an empty value.
     */
    public String paperHeight;
    public boolean hasPaperHeight;
    public String paperWidth;
    public boolean hasPaperWidth;
    public long firstPageNumber;
    public boolean hasFirstPageNumber;
    /**
     * Enumeration index, turned into text by the transform's pageSetupOrientationSimpleType when
     * written.
     */
    public int orientation;
    public boolean hasOrientation;
    public boolean blackAndWhite;
    public boolean hasBlackAndWhite;
    public boolean draft;
    public boolean hasDraft;
    public boolean useFirstPageNumberFlag;
    public boolean hasUseFirstPageNumber;
    public int horizontalDpi;
    public boolean hasHorizontalDpi;
    public int verticalDpi;
    public boolean hasVerticalDpi;
    public long copies;
    public boolean hasCopies;
    /**
     * Cursor captured by sendEvent and used by unbind and resolveRef; clone clears it.
     */
    public XmlCursor reader;

    /**
     * The transform is only dereferenced when an orientation is written, so that is the case where
     * a non-null transform is needed.
     */
    public PageSetup(final DrawingChartTransform transform) {
        this.transform = transform;
    }

    public PageSetup() {
        this(null);
    }

    /**
     * Consumes nothing from the cursor and only clears needsUnbind, so the fields keep whatever
     * values they already held.
     */
    public final void readData(final XmlCursor reader)
        throws IOException
    {
        needsUnbind = false;
    }

    public boolean isModified() {
        return modified;
    }

    /**
     * Runs only while needsUnbind is set and clears the flag first. It takes the element from the
     * level that sendEvent saw through reader and rewrites only the attributes, leaving the
     * element name as it was.
     */
    public final void unbind()
        throws IOException
    {
        if (!needsUnbind)
            return;
        needsUnbind = false;
        final XmlCursor stream = reader;
        final ElementInfo element = stream.levels[stream.elementLevel].element;
        final ElementInfo parentElement = stream.levels[stream.elementLevel].element;
        stream.protectBuffer(element.buf);
        writeAttributes(stream, parentElement, element);
    }

    /**
     * Resets the element, writes the name at offset 0, and appends a prefix only when the
     * namespace is not identical to the default one. The attributes are then appended after the
     * name and prefix in the same buffer.
     */
    public final void write(final TransformLookup lookup,
                            final NamespaceResolver namespaceResolver,
                            final XmlNamespace namespace,
                            final String name,
                            final ElementInfo element)
        throws IOException
    {
        element.reset();
        element.elementOffset = 0;
        element.buf.append(name);
        element.elementLength = element.buf.length();
        element.elementNamespace = namespace;
        if (element.elementNamespace == element.defaultNamespace) {
            element.prefixLength = 0;
        } else {
            String prefix = element.mapNamespace(
                element.elementNamespace, namespaceResolver);
            element.prefixOffset = element.buf.length();
            element.buf.append(prefix);
            element.prefixLength = element.buf.length() - element.prefixOffset;
        }
        writeAttributes(lookup, namespaceResolver, element);
    }

    /**
     * Emits up to 11 attributes in a fixed order: paperSize, paperHeight, paperWidth,
     * firstPageNumber, orientation, blackAndWhite, draft, useFirstPageNumber, horizontalDpi,
     * verticalDpi, copies. Every branch follows the same pattern: claim the next slot, then record
     * value and name spans in root.buf. No namespace prefix is written for any of them.
     */
    public final void writeAttributes(final TransformLookup lookup, final NamespaceResolver namespaceResolver, final ElementInfo root)
        throws IOException
    {
        root.modified = true;
        Object valueObject;
        StringBuffer buf;
        ElementInfo.AttributeInfo attr;
        // Resetting the count reuses slots from index 0 and replaces any attributes the element
        // held. The attributes array needs room for as many slots as there are set flags.
        root.attributeCount = 0;
        if (hasPaperSize) {
            // Slots are allocated only when empty and then reused, so repeated writes on the same
            // element create no new attribute objects.
            if (root.attributes[root.attributeCount] == null)
                root.attributes[root.attributeCount] = root.newAttribute();
            attr = root.attributes[root.attributeCount];
            root.attributeCount +=1;
            attr.kind = 0;
            buf = root.buf;
            // The value goes first and the name after it, each tracked by offset and length. At
            // buffer length 40 with paperSize 9, the value sits at 40 with length 1 and
            // "paperSize" at 41 with length 9.
            attr.valueOffset = buf.length();
            buf.append(paperSize);
            attr.valueLength = buf.length() - attr.valueOffset;
            attr.nameOffset = buf.length();
            buf.append("paperSize");
            attr.nameLength = buf.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = XmlNamespace.unknownNamespace;
        }
        if (hasPaperHeight) {
            if (root.attributes[root.attributeCount] == null)
                root.attributes[root.attributeCount] = root.newAttribute();
            attr = root.attributes[root.attributeCount];
            root.attributeCount +=1;
            attr.kind = 0;
            buf = root.buf;
            attr.valueOffset = buf.length();
            if (paperHeight != null) {
                buf.append(paperHeight);
            }
            attr.valueLength = buf.length() - attr.valueOffset;
            attr.nameOffset = buf.length();
            buf.append("paperHeight");
            attr.nameLength = buf.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = XmlNamespace.unknownNamespace;
        }
        if (hasPaperWidth) {
            if (root.attributes[root.attributeCount] == null)
                root.attributes[root.attributeCount] = root.newAttribute();
            attr = root.attributes[root.attributeCount];
            root.attributeCount +=1;
            attr.kind = 0;
            buf = root.buf;
            attr.valueOffset = buf.length();
            if (paperWidth != null) {
                buf.append(paperWidth);
            }
            attr.valueLength = buf.length() - attr.valueOffset;
            attr.nameOffset = buf.length();
            buf.append("paperWidth");
            attr.nameLength = buf.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = XmlNamespace.unknownNamespace;
        }
        if (hasFirstPageNumber) {
            if (root.attributes[root.attributeCount] == null)
                root.attributes[root.attributeCount] = root.newAttribute();
            attr = root.attributes[root.attributeCount];
            root.attributeCount +=1;
            attr.kind = 0;
            buf = root.buf;
            attr.valueOffset = buf.length();
            buf.append(firstPageNumber);
            attr.valueLength = buf.length() - attr.valueOffset;
            attr.nameOffset = buf.length();
            buf.append("firstPageNumber");
            attr.nameLength = buf.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = XmlNamespace.unknownNamespace;
        }
        if (hasOrientation) {
            if (root.attributes[root.attributeCount] == null)
                root.attributes[root.attributeCount] = root.newAttribute();
            attr = root.attributes[root.attributeCount];
            root.attributeCount +=1;
            attr.kind = 0;
            buf = root.buf;
            attr.valueOffset = buf.length();
            // The mapper appends the text for the orientation index directly into the shared
            // buffer, so the value span is measured as the buffer's growth.
            transform.pageSetupOrientationSimpleType.unmapEnumeration(buf, orientation);
            attr.valueLength = buf.length() - attr.valueOffset;
            attr.nameOffset = buf.length();
            buf.append("orientation");
            attr.nameLength = buf.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = XmlNamespace.unknownNamespace;
        }
        if (hasBlackAndWhite) {
            if (root.attributes[root.attributeCount] == null)
                root.attributes[root.attributeCount] = root.newAttribute();
            attr = root.attributes[root.attributeCount];
            root.attributeCount +=1;
            attr.kind = 0;
            buf = root.buf;
            attr.valueOffset = buf.length();
            // append(boolean) writes "true" or "false", which is how every flag attribute here is
            // rendered.
            buf.append(blackAndWhite);
            attr.valueLength = buf.length() - attr.valueOffset;
            attr.nameOffset = buf.length();
            buf.append("blackAndWhite");
            attr.nameLength = buf.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = XmlNamespace.unknownNamespace;
        }
        if (hasDraft) {
            if (root.attributes[root.attributeCount] == null)
                root.attributes[root.attributeCount] = root.newAttribute();
            attr = root.attributes[root.attributeCount];
            root.attributeCount +=1;
            attr.kind = 0;
            buf = root.buf;
            attr.valueOffset = buf.length();
            buf.append(draft);
            attr.valueLength = buf.length() - attr.valueOffset;
            attr.nameOffset = buf.length();
            buf.append("draft");
            attr.nameLength = buf.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = XmlNamespace.unknownNamespace;
        }
        if (hasUseFirstPageNumber) {
            if (root.attributes[root.attributeCount] == null)
                root.attributes[root.attributeCount] = root.newAttribute();
            attr = root.attributes[root.attributeCount];
            root.attributeCount +=1;
            attr.kind = 0;
            buf = root.buf;
            attr.valueOffset = buf.length();
            buf.append(useFirstPageNumberFlag);
            attr.valueLength = buf.length() - attr.valueOffset;
            attr.nameOffset = buf.length();
            buf.append("useFirstPageNumber");
            attr.nameLength = buf.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = XmlNamespace.unknownNamespace;
        }
        if (hasHorizontalDpi) {
            if (root.attributes[root.attributeCount] == null)
                root.attributes[root.attributeCount] = root.newAttribute();
            attr = root.attributes[root.attributeCount];
            root.attributeCount +=1;
            attr.kind = 0;
            buf = root.buf;
            attr.valueOffset = buf.length();
            // The int and long values are written in decimal with no range check, so out-of-range
            // values are written as they are.
            buf.append(horizontalDpi);
            attr.valueLength = buf.length() - attr.valueOffset;
            attr.nameOffset = buf.length();
            buf.append("horizontalDpi");
            attr.nameLength = buf.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = XmlNamespace.unknownNamespace;
        }
        if (hasVerticalDpi) {
            if (root.attributes[root.attributeCount] == null)
                root.attributes[root.attributeCount] = root.newAttribute();
            attr = root.attributes[root.attributeCount];
            root.attributeCount +=1;
            attr.kind = 0;
            buf = root.buf;
            attr.valueOffset = buf.length();
            buf.append(verticalDpi);
            attr.valueLength = buf.length() - attr.valueOffset;
            attr.nameOffset = buf.length();
            buf.append("verticalDpi");
            attr.nameLength = buf.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = XmlNamespace.unknownNamespace;
        }
        if (hasCopies) {
            if (root.attributes[root.attributeCount] == null)
                root.attributes[root.attributeCount] = root.newAttribute();
            attr = root.attributes[root.attributeCount];
            root.attributeCount +=1;
            attr.kind = 0;
            buf = root.buf;
            attr.valueOffset = buf.length();
            buf.append(copies);
            attr.valueLength = buf.length() - attr.valueOffset;
            attr.nameOffset = buf.length();
            buf.append("copies");
            attr.nameLength = buf.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = XmlNamespace.unknownNamespace;
        }
    }

    /**
     * Shallow copy through Object.clone. It clears reader so the copy holds no cursor until its
     * own sendEvent sets one; unbind or resolveRef on the copy before that would find a null
     * reader.
     */
    public final Object clone() {
        try {
            PageSetup c = (PageSetup)super.clone();
            c.reader = null;
            return c;
        }
        catch (CloneNotSupportedException ex) {
            throw new Error("Can't happen???");
        }
    }

    public void setVariables(final XmlCursor stream)
        throws IOException
    {
    }

    /**
     * With a chart-namespace handler, the handler receives this object and is also stored on the
     * level's state. The generic start event is then skipped.
     */
    public final void sendEvent(final XmlCursor stream)
        throws IOException
    {
        reader = stream;
        ParseState state = stream.levels[stream.elementLevel];
        ElementEventListener eventHandler = stream.getEventHandler(XmlNamespace.openxml_drawing_chart);
        if (eventHandler != null) {
            ((ChartEventHandler)eventHandler)
                .handle(state.elementId, state.element, this);
            state.namespaceHandler = eventHandler;
            return;
        }
        stream.eventHandler.startElement(state.element);
    }

    /**
     * Sends the end through the same route as the start: the chart handler's endPageSetup when one
     * is registered, otherwise the generic endElement.
     */
    public final void sendEndEvent(final XmlCursor stream)
        throws IOException
    {
        ParseState state = stream.levels[stream.elementLevel];
        ElementEventListener eventHandler = stream.getEventHandler(XmlNamespace.openxml_drawing_chart);
        if (eventHandler != null) {
            ((ChartEventHandler)eventHandler)
                .endPageSetup(state.elementId, state.element);
            return;
        }
        stream.eventHandler.endElement(state.element);
    }

    public boolean resolveRef(final XmlCursor stream, final int elementId, final StreamState parse_state)
        throws IOException
    {
        // Reactivates the cursor captured by the last sendEvent, not the one passed in
        reader.makeActive();
        return false;
    }

    /**
     * Consumes the end tag only when the enclosing level's element is not empty and the depth
     * exceeds 2; always returns 0.
     */
    public final int moveNextChild(final XmlCursor stream)
        throws IOException
    {
        if (!stream.levels[stream.elementLevel - 1].element.elementEmpty)
            if (stream.elementLevel > 2)
                stream.readElementEnd(false);
        return 0;
    }

}
