/*
 * Holds the attribute values of a diagram point element as fields and writes them back into the
 * element's buffer as an ordered attribute list. modelId, srcId, destId, srcOrd and destOrd are
 * written every time; type, parTransId, sibTransId and presId are written only when their
 * has-flags are set. Start and end events go to a diagram listener when one is registered,
 * otherwise to the cursor's generic handler. moveNextChild accepts at most one qualified child of
 * kind 2025. The type for that child is looked up once through the cursor and then cached on the
 * transform. unbind rewrites the attributes once for each pending flag, using the cursor stored by
 * sendEvent; clones drop that cursor.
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

public final class DiagramPointHandler
implements Cloneable, CursorState
{
    /**
     * Supplies stCxnType for the type attribute and caches the extension-list type; it is null
     * after the no-argument constructor.
     */
    final DrawingDiagramTransform	transform;

    public DiagramPointHandler(DrawingDiagramTransform transform) {
        this.transform = transform;
    }
    public DiagramPointHandler() {
        this.transform = null;
    }

    /* ********   READING AND PARSING   ******** */

    @Override
    public final void	readData(XmlCursor reader)
    throws IOException
    {
        unbindPending = false;
    }

    @Override
    public boolean isModified() {
        return modified;
    }

    public String modelId;
    /**
     * An enumeration index that transform.stCxnType turns into text, used only when hasType is
     * true.
     */
    public int type;
    public boolean hasType;
    public String srcId;
    public String destId;
    /**
     * Written as a decimal number every time, so a value of 0 still produces the text "0".
     */
    public long srcOrd;
    public long destOrd;
    public String parTransId;
    public boolean hasParTransId;
    public String sibTransId;
    public boolean hasSibTransId;
    public String presId;
    public boolean hasPresId;
    /**
     * Set outside this class and cleared by readData and unbind; while it is false, unbind leaves
     * the buffer untouched.
     */
    public boolean unbindPending;
    public boolean modified;
    public XmlCursor reader;

    @Override
    public final void unbind()
    throws IOException
    {
        if (!unbindPending)
            return;
        unbindPending = false;
        ParseState state = reader.levels[reader.elementLevel];
        ElementInfo info = state.element;
        ElementInfo old = reader.levels[reader.elementLevel].element;
        reader.protectBuffer(info.buf);
        writeAttributes(reader, old, info);
    }

    @Override
    public final void write(TransformLookup scrub, NamespaceResolver writer, XmlNamespace namespace, String name, ElementInfo handler)
    throws IOException {
        // start tag information
        handler.reset();
        handler.elementOffset = 0;
        handler.buf.append(name);
        handler.elementLength = handler.buf.length();

        // namespace information
        handler.elementNamespace = namespace;
        if (handler.elementNamespace == handler.defaultNamespace)
            handler.prefixLength = 0;
        else {
            String prefix = handler.mapNamespace(handler.elementNamespace, writer);
            handler.prefixOffset = handler.buf.length();
            handler.buf.append(prefix);
            handler.prefixLength = handler.buf.length() - handler.prefixOffset;
        }

        // attribute information
        writeAttributes(scrub, writer, handler);
    }

    public final void writeAttributes(TransformLookup scrub, NamespaceResolver writer, ElementInfo handler)
    throws IOException
    {
        ElementInfo.AttributeInfo ai = null;
        handler.modified = true;
        StringBuffer buf;
        // Attribute slots are refilled from index 0 and a new one is created only when a slot is
        // null, so a second write reuses the same objects. The count ends between 5 and 9,
        // depending on the four has-flags.
        handler.attributeCount = 0;

        // attribute modelId
        if (handler.attributes[handler.attributeCount] == null)
            handler.attributes[handler.attributeCount] = handler.newAttribute();
        ai = handler.attributes[handler.attributeCount];
        handler.attributeCount++;
        ai.kind = 0;
        buf = handler.buf;
        // Each attribute appends its value and then its name to the shared buffer. For example, if
        // the buffer holds 12 characters and modelId is "5", then valueOffset is 12, valueLength
        // is 1, nameOffset is 13 and nameLength is 7.
        ai.valueOffset = buf.length();
        // A null id still produces the attribute, with an empty value of length 0.
        if (modelId != null)
            buf.append(modelId);
        ai.valueLength = buf.length() - ai.valueOffset;
        ai.nameOffset = buf.length();

        buf.append("modelId");
        ai.nameLength = buf.length() - ai.nameOffset;
        ai.prefixLength = 0;
        // Every attribute is unprefixed, with prefixLength 0 and the unknown namespace.
        ai.namespace = XmlNamespace.unknownNamespace;

        // attribute type
        if (hasType) {
            // type goes second in the list, between modelId and srcId, and only when hasType is
            // set.
            if (handler.attributes[handler.attributeCount] == null)
                handler.attributes[handler.attributeCount] = handler.newAttribute();
            ai = handler.attributes[handler.attributeCount];
            handler.attributeCount++;
            ai.kind = 0;
            buf = handler.buf;
            ai.valueOffset = buf.length();

            // The enumeration object appends the text for the stored index straight into buf;
            // valueLength is measured around that call.
            transform.stCxnType.unmapEnumeration(buf, type);
            ai.valueLength = buf.length() - ai.valueOffset;
            ai.nameOffset = buf.length();

            buf.append("type");
            ai.nameLength = buf.length() - ai.nameOffset;
            ai.prefixLength = 0;
            ai.namespace = XmlNamespace.unknownNamespace;
        }

        // attribute srcId
        if (handler.attributes[handler.attributeCount] == null)
            handler.attributes[handler.attributeCount] = handler.newAttribute();
        ai = handler.attributes[handler.attributeCount];
        handler.attributeCount++;
        ai.kind = 0;
        buf = handler.buf;
        ai.valueOffset = buf.length();
        if (srcId != null)
            buf.append(srcId);
        ai.valueLength = buf.length() - ai.valueOffset;
        ai.nameOffset = buf.length();

        buf.append("srcId");
        ai.nameLength = buf.length() - ai.nameOffset;
        ai.prefixLength = 0;
        ai.namespace = XmlNamespace.unknownNamespace;

        // attribute destId
        if (handler.attributes[handler.attributeCount] == null)
            handler.attributes[handler.attributeCount] = handler.newAttribute();
        ai = handler.attributes[handler.attributeCount];
        handler.attributeCount++;
        ai.kind = 0;
        buf = handler.buf;
        ai.valueOffset = buf.length();
        if (destId != null)
            buf.append(destId);
        ai.valueLength = buf.length() - ai.valueOffset;
        ai.nameOffset = buf.length();

        buf.append("destId");
        ai.nameLength = buf.length() - ai.nameOffset;
        ai.prefixLength = 0;
        ai.namespace = XmlNamespace.unknownNamespace;

        // attribute srcOrd
        if (handler.attributes[handler.attributeCount] == null)
            handler.attributes[handler.attributeCount] = handler.newAttribute();
        ai = handler.attributes[handler.attributeCount];
        handler.attributeCount++;
        ai.kind = 0;
        buf = handler.buf;
        ai.valueOffset = buf.length();
        // StringBuffer.append(long) writes decimal digits, with a minus sign for negative values;
        // srcOrd 12 gives a valueLength of 2.
        buf.append(srcOrd);
        ai.valueLength = buf.length() - ai.valueOffset;
        ai.nameOffset = buf.length();

        buf.append("srcOrd");
        ai.nameLength = buf.length() - ai.nameOffset;
        ai.prefixLength = 0;
        ai.namespace = XmlNamespace.unknownNamespace;

        // attribute destOrd
        if (handler.attributes[handler.attributeCount] == null)
            handler.attributes[handler.attributeCount] = handler.newAttribute();
        ai = handler.attributes[handler.attributeCount];
        handler.attributeCount++;
        ai.kind = 0;
        buf = handler.buf;
        ai.valueOffset = buf.length();
        buf.append(destOrd);
        ai.valueLength = buf.length() - ai.valueOffset;
        ai.nameOffset = buf.length();

        buf.append("destOrd");
        ai.nameLength = buf.length() - ai.nameOffset;
        ai.prefixLength = 0;
        ai.namespace = XmlNamespace.unknownNamespace;

        // attribute parTransId
        if (hasParTransId) {
            // parTransId, sibTransId and presId follow destOrd in this fixed order, and each is
            // added only when its flag is true.
            if (handler.attributes[handler.attributeCount] == null)
                handler.attributes[handler.attributeCount] = handler.newAttribute();
            ai = handler.attributes[handler.attributeCount];
            handler.attributeCount++;
            ai.kind = 0;
            buf = handler.buf;
            ai.valueOffset = buf.length();
            if (parTransId != null)
                buf.append(parTransId);
            ai.valueLength = buf.length() - ai.valueOffset;
            ai.nameOffset = buf.length();

            buf.append("parTransId");
            ai.nameLength = buf.length() - ai.nameOffset;
            ai.prefixLength = 0;
            ai.namespace = XmlNamespace.unknownNamespace;
        }

        // attribute sibTransId
        if (hasSibTransId) {
            if (handler.attributes[handler.attributeCount] == null)
                handler.attributes[handler.attributeCount] = handler.newAttribute();
            ai = handler.attributes[handler.attributeCount];
            handler.attributeCount++;
            ai.kind = 0;
            buf = handler.buf;
            ai.valueOffset = buf.length();
            if (sibTransId != null)
                buf.append(sibTransId);
            ai.valueLength = buf.length() - ai.valueOffset;
            ai.nameOffset = buf.length();

            buf.append("sibTransId");
            ai.nameLength = buf.length() - ai.nameOffset;
            ai.prefixLength = 0;
            ai.namespace = XmlNamespace.unknownNamespace;
        }

        // attribute presId
        if (hasPresId) {
            if (handler.attributes[handler.attributeCount] == null)
                handler.attributes[handler.attributeCount] = handler.newAttribute();
            ai = handler.attributes[handler.attributeCount];
            handler.attributeCount++;
            ai.kind = 0;
            buf = handler.buf;
            ai.valueOffset = buf.length();
            if (presId != null)
                buf.append(presId);
            ai.valueLength = buf.length() - ai.valueOffset;
            ai.nameOffset = buf.length();

            buf.append("presId");
            ai.nameLength = buf.length() - ai.nameOffset;
            ai.prefixLength = 0;
            ai.namespace = XmlNamespace.unknownNamespace;
        }
    }

    /* ********   ACTIVITIES   ******** */

    private	boolean			active = false;

    /* ********   METHODS   ******** */

    @Override
    public final Object clone()
    { Object x;
        // clone field-by-field
        try {
            x = super.clone();

            // modify the clone
            DiagramPointHandler alias = (DiagramPointHandler)x;
            alias.reader = null;
            return x;
        }
        // this can't happen
        catch (CloneNotSupportedException hallucination) {
            throw new Error("Can't happen???");
        }
    }

    /* ******** READING AND PARSING ******** */

    @Override
    public void	setVariables(XmlCursor reader)
    throws IOException
    {}

    @Override
    public final void		sendEvent(XmlCursor reader)
    throws IOException
    {
        this.reader = reader;
        ParseState here = reader.levels[reader.elementLevel];
        ElementEventListener listener = reader.getEventHandler(XmlNamespace.openxml_drawing_diagram);
        // When a listener exists it receives this handler with its attribute fields, and it is
        // stored on the current level; this cast requires it to be a DiagramElementHandler2.
        if (listener != null) {
            ((DiagramElementHandler2)listener).handle(here.elementId, here.element, this);
            here.namespaceHandler = listener;
        }
        else
            reader.eventHandler.startElement(here.element);
    }

    @Override
    public boolean	resolveRef(XmlCursor state, int refId, StreamState ref)
    throws IOException
    {
        this.reader = reader;
        reader.makeActive();
        return false;
    }

    @Override
    public final int	moveNextChild(XmlCursor reader)
    throws IOException
    {
        int move = -1;
        ParseState here = reader.levels[reader.elementLevel];
        // When the element at the previous level is empty, no child can follow and 0 is returned.
        ParseState there = reader.levels[reader.elementLevel - 1];
        if (there.element.elementEmpty)
            return 0;
        ElementInfo child;
        // The same three codes are passed to every invalidElement call below. A null result ends
        // traversal with 0.
        child = reader.readElementWithMC(transform, false, 12389, 12390, 12391);
        if (child == null)
            return 0;
        here.inPreorder = false;

        // State 0 allows only the end: any other child is rejected through invalidElement and the
        // loop reads again, while NOELEMENT returns 0.
        while(move < 0) {
            switch(here.elementState) {
                case 0:
                    // no further child is expected
                    if (child != ElementInfo.NOELEMENT) {
                        // there still might be something good left
                        child = reader.invalidElement(child, 12389, 12390, 12391);
                        continue;
                    }
                    move = 0;
                    continue;
                // State 1 records recovery values before the child check; states 2 and 3 go to the
                // check directly.
                case 1:
                    here.recoveryState = 2;
                    here.recoveryIndex = 0;
                    break;
                case 2:
                case 3:
                    break;
                default:
                    reader.levels[reader.elementLevel].elementState = 0;
                    continue;
            }
            // optional extension list child
            if (child.elementKind != 2025) {
                here.elementIndex = here.saveCount2;
                here.elementState = 0;
                continue;
            }
            if (child == ElementInfo.NOELEMENT) {
                if (reader.hasLogger())
                    reader.getLogger().logWarning("The element '"
                            + reader.getFullPath() + "' ended invalidly");
                if (reader.hasScrubContext())
                    reader.getScrubContext().hasInvalidXML = true;
                here.elementState = 0;
                continue;
            }
            if (child.elementKind != 2025) {
                child = reader.invalidElement(child, 12389, 12390, 12391);
                continue;
            }
            if( ! child.qualified) {
                child = reader.invalidElement(child, 12389, 12390, 12391);
                continue;
            }
            // Moving to state 0 before setup means a later call accepts only the end, so at most
            // one extension child is taken.
            here.elementState = 0;
            // The first accepted child looks up the type by namespace URI and type name; later
            // children, from any handler using the same transform, reuse the cached value.
            if (transform.officeArtExtensionListType == null) {
                transform.officeArtExtensionListType = reader.getForeignType("http://schemas.openxmlformats.org/drawingml/2006/main", "CT_OfficeArtExtensionList");
            }
            move = reader.setupElement(2025, transform.officeArtExtensionListType);
        }
        return move;
    }

    @Override
    public final void	sendEndEvent(XmlCursor reader)
    throws IOException
    {
        ParseState here = reader.levels[reader.elementLevel];
        ElementEventListener listener = reader.getEventHandler(XmlNamespace.openxml_drawing_diagram);
        // Mirrors sendEvent: the listener gets a typed end callback, and otherwise the generic
        // endElement is called.
        if (listener != null)
            ((DiagramElementHandler2)listener).visitDiagramPointHandler(here.elementId, here.element);
        else
            reader.eventHandler.endElement(here.element);
    }
}
