/*
 * Handles a chart element whose only data is an enumerated val attribute: value holds the
 * enumeration's integer index, and hasValue decides whether the attribute is written at all. write
 * and unbind both build the attribute list through writeEnumValue, which turns value back into
 * text with the transform's orientationSimpleType. sendEvent and sendEndEvent pass start and end
 * events to the chart namespace's listener when one is registered, else to the cursor's generic
 * handler. moveNextChild reads no children and only consumes the element's end when needed.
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

/**
 *  Handler for reading and writing an element with an enumerated val attribute
 */
public final class EnumValueHandler implements Cloneable, CursorState {
    public boolean pending;

    final DrawingChartTransform transform;

    public XmlCursor context;

    public boolean modified;
    private boolean flag = false;
    /**
     * Integer index given to orientationSimpleType.unmapEnumeration; it is used only when hasValue
     * is true.
     */
    public int value;
    /**
     * When false, writeEnumValue leaves the element with no attributes.
     */
    public boolean hasValue;

    /**
     *  The enclosing reader object
     */
    public EnumValueHandler(DrawingChartTransform transform) {
        this.transform = transform;
    }

    public EnumValueHandler() {
        transform = null;
    }

    /**
     * Only clears pending; this handler takes no value from the cursor here.
     */
    public final void readData(XmlCursor context) throws IOException {
        pending = false;
    }

    public boolean isModified() {
        return modified;
    }

    /**
     * Writes the attribute back only when pending, clearing the flag first; it uses the cursor
     * saved by sendEvent.
     */
    public final void unbind() throws IOException {
        if (!pending)
            return;
        pending = false;
        XmlCursor context = this.context;
        ElementInfo parent = context.levels[context.elementLevel].element;
        ElementInfo element = context.levels[context.elementLevel].element;
        context.protectBuffer(parent.buf);
        writeEnumValue(context, element, parent);
    }

    /**
     * Puts the name at offset 0 and any prefix right after it, then adds the val attribute; the
     * prefix is left out when the namespace is the default one.
     */
    public final void write(TransformLookup transformContext,
        NamespaceResolver parentContext, XmlNamespace ns, String elementName,
        ElementInfo element) throws IOException {

        element.reset();
        element.elementOffset = 0;
        element.buf.append(elementName);
        element.elementLength = element.buf.length();
        element.elementNamespace = ns;
        if (element.elementNamespace == element.defaultNamespace)
            element.prefixLength = 0;
        else {
            String prefix = element.mapNamespace(element.elementNamespace,
                parentContext);
            element.prefixOffset = element.buf.length();
            element.buf.append(prefix);
            element.prefixLength = element.buf.length() - element.prefixOffset;
        }
        writeEnumValue(transformContext, parentContext, element);
    }

    /**
     * The count is reset to 0 first, so at most one attribute remains and earlier ones are
     * dropped. Slot 0 is reused, and a new one is made only if it is null. The value text is
     * appended before the name: with buffer length 10 and 6 characters of value text, valueOffset
     * is 10 and valueLength 6, then nameOffset is 16 and nameLength 3.
     */
    public final void writeEnumValue(TransformLookup transformContext,
        NamespaceResolver parentContext, ElementInfo element)
        throws IOException {
        element.modified = true;
        ElementInfo.AttributeInfo attribute = null;
        element.attributeCount = 0;
        if (hasValue) {
            if (element.attributes[element.attributeCount] == null)
                element.attributes[element.attributeCount] = element.newAttribute();
            attribute = element.attributes[element.attributeCount];
            ++element.attributeCount;
            attribute.kind = 0;
            StringBuffer buf = element.buf;
            attribute.valueOffset = buf.length();
            transform.orientationSimpleType.unmapEnumeration(buf, value);
            attribute.valueLength = buf.length() - attribute.valueOffset;
            attribute.nameOffset = buf.length();
            buf.append("val");
            attribute.nameLength = buf.length() - attribute.nameOffset;
            attribute.prefixLength = 0;
            // The attribute name is written without a prefix and in no namespace.
            attribute.namespace = XmlNamespace.unknownNamespace;
        }
    }

    /**
     * Shallow copy that keeps value, hasValue and transform but clears context.
     */
    public final Object clone() {
        try {
            EnumValueHandler other = (EnumValueHandler) super.clone();
            other.context = null;
            return other;
        } catch (CloneNotSupportedException e) {
            throw new Error("Can't happen???");
        }
    }

    public void setVariables(XmlCursor context) throws IOException {
    }

    /**
     * Saves the cursor for unbind and resolveRef; the registered listener must be a
     * ChartEventHandler.
     */
    public final void sendEvent(XmlCursor context) throws IOException {
        this.context = context;
        ParseState level = context.levels[context.elementLevel];
        ElementInfo element = level.element;
        ElementEventListener namespaceHandler = context.getEventHandler(XmlNamespace.openxml_drawing_chart);
        if (namespaceHandler != null) {
            ((ChartEventHandler) namespaceHandler).handle(level.elementId, element, this);
            level.namespaceHandler = namespaceHandler;
        } else
            context.eventHandler.startElement(element);
    }

    public final void sendEndEvent(XmlCursor context) throws IOException {
        ParseState level = context.levels[context.elementLevel];
        ElementInfo element = level.element;
        ElementEventListener namespaceHandler = context.getEventHandler(XmlNamespace.openxml_drawing_chart);
        if (namespaceHandler != null)
            ((ChartEventHandler) namespaceHandler).endEnumValueHandler(level.elementId, element);
        else
            context.eventHandler.endElement(element);
    }

    /**
     * Ignores its arguments, makes the saved cursor active again and reports that nothing was
     * resolved.
     */
    public boolean resolveRef(XmlCursor context, int groupIndex,
        StreamState state) throws IOException {
        XmlCursor active = this.context;
        this.context = active;
        this.context.makeActive();
        return false;
    }

    /**
     * Has no children to return, so it gives 0; it reads the end tag only when the parent is not
     * empty and the depth is above 2.
     */
    public final int moveNextChild(XmlCursor context) throws IOException {
        ElementInfo element = context.levels[context.elementLevel - 1].element;

        if (! element.elementEmpty && context.elementLevel > 2)
            context.readElementEnd(false);
        return 0;
    }
}
