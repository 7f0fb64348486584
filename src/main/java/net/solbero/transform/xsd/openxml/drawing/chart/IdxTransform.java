/*
 * Handles a drawing-chart element whose output carries a single idx attribute taken from the index
 * field. sendEvent binds the cursor and passes the element to a ChartEventHandler registered for
 * the namespace, or else to the cursor's generic handler, and sendEndEvent closes it the same way.
 * write places the name and any prefix in the ElementInfo buffer and then calls writeAttributes to
 * append idx; unbind repeats writeAttributes on the bound cursor's current element while pending
 * is set. moveNextChild accepts at most one child, kind 2005, and gives it a shared-types string
 * type that the DrawingChartTransform resolves on first use.
 */
package net.solbero.transform.xsd.openxml.drawing.chart;

import java.io.IOException;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.ElementInfo.AttributeInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class IdxTransform implements Cloneable, CursorState {
    /**
     * moveNextChild reads this when it sets up its child, so that path needs the one-argument
     * constructor.
     */
    final DrawingChartTransform transform;

    public boolean pending, modified;
    /**
     * Appended in decimal as the value of the idx attribute.
     */
    public long index;
    public XmlCursor context;

    private boolean flag = false;

    public IdxTransform(DrawingChartTransform transform) {
        this.transform = transform;
    }

    public IdxTransform() {
        this.transform = null;
    }

    @Override
    public final void readData(XmlCursor context) throws IOException {
        // Takes nothing from the element; it only cancels a pending write-back.
        pending = false;
    }

    @Override
    public boolean isModified() {
        return this.modified;
    }

    @Override
    public final void unbind() throws IOException {
        // Clearing pending first lets a repeated unbind return at once.
        if (! pending)
            return;
        pending = false;
        ElementInfo attrReceiver;
        XmlCursor c = context;
        ElementInfo _ei = c.levels[c.elementLevel].element;
        attrReceiver = c.levels[c.elementLevel].element;
        c.protectBuffer(_ei.buf);
        writeAttributes(context, attrReceiver, _ei);
    }

    @Override
    public final void write(TransformLookup transformLookup, NamespaceResolver namespaces, XmlNamespace namespace, String elementName, ElementInfo ei) throws IOException {
    // The name goes at offset 0 of buf, and a prefix is added only when the namespace differs from
    // the element's default.
    ei.reset();
    ei.elementOffset = 0;
    ei.buf.append(elementName);
    ei.elementLength = (ei.buf.length() - ei.elementOffset);
    ei.elementNamespace = namespace;

    if (ei.elementNamespace == ei.defaultNamespace)
        ei.prefixLength = 0;
    else {
        String prefix = ei.mapNamespace(ei.elementNamespace, namespaces);
        ei.prefixOffset = ei.buf.length();
        ei.buf.append(prefix);
        ei.prefixLength = (ei.buf.length() - ei.prefixOffset);
    }

    writeAttributes(transformLookup, namespaces, ei);
    }

    public final void writeAttributes(TransformLookup transformLookup, NamespaceResolver namespaces, ElementInfo ei) throws IOException {
        // Always writes exactly one attribute, reusing the AttributeInfo in slot 0 when one is
        // already there.
        ei.modified = true;
        AttributeInfo attrInfo = null;
    ei.attributeCount = 0;

        if (ei.attributes[ei.attributeCount] == null) {
        ei.attributes[ei.attributeCount] = ei.newAttribute();
        }
        attrInfo = ei.attributes[ei.attributeCount];
    ei.attributeCount++;
            attrInfo.kind = 0;

        StringBuffer buf = ei.buf;
        // The value text goes into the shared buffer before the name. With index 42 the buffer
        // gains "42idx": valueLength is 2, nameOffset is valueOffset plus 2, and nameLength is 3.
        attrInfo.valueOffset = buf.length();
        buf.append(index);
        attrInfo.valueLength = (buf.length() - attrInfo.valueOffset);
        attrInfo.nameOffset = buf.length();
        buf.append("idx");
        attrInfo.nameLength = (buf.length() - attrInfo.nameOffset);
        // The attribute has no prefix and is given XmlNamespace.unknownNamespace.
        attrInfo.prefixLength = 0;
        attrInfo.namespace = XmlNamespace.unknownNamespace;
    }

    @Override
    public final Object clone() {
    try {
        IdxTransform c = (IdxTransform)super.clone();
        // The copy starts unbound; sendEvent must run on it before unbind or resolveRef use
        // context.
        c.context = null;
        return c;
    } catch (CloneNotSupportedException e) {
        throw new Error("Can't happen???");
    }
    }

    @Override
    public void setVariables(XmlCursor context) throws IOException {
    
    }

    @Override
    public final void sendEvent(XmlCursor c) throws IOException {
    context = c;
    ParseState ps = c.levels[c.elementLevel];
    // A registered namespace listener is cast to ChartEventHandler and recorded on the level;
    // without one, the generic handler gets a plain start element.
    ElementEventListener listener = c.getEventHandler(XmlNamespace.openxml_drawing_chart);
    if (listener != null) {
        ((ChartEventHandler)listener).handle(ps.elementId, ps.element, this );
        c.levels[c.elementLevel].namespaceHandler = listener;
    } else
        c.eventHandler.startElement(ps.element);
    }

    @Override
    public final void sendEndEvent(XmlCursor c) throws IOException {
    ParseState ps = c.levels[c.elementLevel];
    ElementEventListener listener = c.getEventHandler(XmlNamespace.openxml_drawing_chart);
    if (listener != null)
        ((ChartEventHandler)listener).endIdxTransform(ps.elementId, ps.element );
    else
        c.eventHandler.endElement(ps.element);
    }

    @Override
    public boolean resolveRef(XmlCursor resolver, int elementId, StreamState state) throws IOException {
        // Relies on the cursor bound by sendEvent and always returns false.
        context.makeActive();
        return false;
    }

    @Override
    public final int moveNextChild(XmlCursor c) throws IOException {
        ParseState ps = c.levels[c.elementLevel];
        ElementInfo ei = c.levels[c.elementLevel-1].element;
        int retVal = -1;
        // An empty parent has no child to read.
        if (ei.elementEmpty) {
            return 0;
        }
        ei = c.readElementWithMC(transform, false ,8327,8328,8329);
        if (ei == null)
            return 0;
        ps.inPreorder = false;
        while (retVal < 0) {
            switch (ps.elementState) {
                // In state 0 the end of the parent returns 0; any other element, including a
                // second child, goes to invalidElement.
                case 0 : 
                    if (ei == ElementInfo.NOELEMENT)
                        retVal = 0;
                    else
                        ei = c.invalidElement(ei,8327,8328,8329);
                    continue;
                // States 1 to 3 expect the single child of kind 2005. If the parent ends first, a
                // warning is logged and the scrub context is marked as holding invalid XML.
                case 1 : 
                    ps.recoveryState = 2;
                    ps.recoveryIndex = 0;
                    break;
                case 2 : 
                case 3 : 
                    break;
                default : 
                    c.levels[c.elementLevel].elementState = 0;
                    continue;
            }
            if (ei == ElementInfo.NOELEMENT) {
                if (c.hasLogger())
                    c.getLogger().logWarning("The element '" + c.getFullPath() + "' ended invalidly");
                if (c.hasScrubContext())
                    c.getScrubContext().hasInvalidXML = true;
                ps.elementState = 0;
                continue;
            }
            if (ei.elementKind != 2005) {
                ei = c.invalidElement(ei,8327,8328,8329);
                continue;
            }
            if (!ei.qualified) {
                ei = c.invalidElement(ei,8327,8328,8329);
                continue;
            }
            ps.elementState = 0;
            // The string type from the shared-types namespace is looked up on first use and cached
            // on the shared transform.
            if (transform.xstringType == null)
                transform.xstringType = c.getForeignType("http://schemas.openxmlformats.org/officeDocument/2006/sharedTypes","ST_Xstring");
            retVal = c.setupElement(2005,transform.xstringType);
        }
        return retVal;
    }

}
