/*
 * Handles an element whose only content is a double held in an unprefixed val attribute, using the
 * same cursor protocol as the other chart states. sendEvent stores the cursor and sends the start
 * to the chart namespace handler or to the cursor's generic handler, and sendEndEvent sends the
 * end the same way. write rebuilds name and prefix in the element buffer, then writeValueAttribute
 * appends the value text and the attribute name after them. moveNextChild accepts no children and
 * always returns 0.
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
 * CursorState implementation for an element holding a double in its val attribute.
 */
public final class DoubleValue
    implements Cloneable, CursorState
{

    final DrawingChartTransform transform;
    /**
     * unbind writes the attribute only while this is true and clears it first; readData also
     * clears it.
     */
    public boolean pending;
    public boolean modified;
    private boolean initialized = false;
                            /**
                             * Written by writeValueAttribute through StringBuffer.append(double),
                             * which uses Java's Double.toString form: 1.5 prints as 1.5 and 1e10
                             * as 1.0E10; a field never assigned prints 0.0.
                             */
                            public double value;
                            /**
                             * Cursor stored by sendEvent for unbind and resolveRef; clone sets it
                             * to null.
                             */
                            public XmlCursor reader;

    public DoubleValue(DrawingChartTransform transform)
    {
        this.transform = transform;
    }

    public DoubleValue() {
        this.transform = null;
    }

    /* (non-Javadoc)
                 * @see net.solbero.core.xml.CursorState#readData(net.solbero.core.xml.XmlCursor)
                 */
                public final void readData(XmlCursor reader)
        throws IOException
    {
            pending = false;
    }

                /* (non-Javadoc)
                 * @see net.solbero.core.xml.CursorState#isModified()
                 */
                public boolean isModified() {
                    return modified;
                }

    /* (non-Javadoc)
                 * @see net.solbero.core.xml.CursorState#unbind()
                 */
                public final void unbind()
                    throws IOException
                {
                    if (pending) {
                        pending = false;
                        // Uses the cursor stored by sendEvent, so sendEvent must have run first.
                        XmlCursor reader = this.reader;
                        ElementInfo parent = reader.levels[reader.elementLevel].element;
                        ElementInfo element = reader.levels[reader.elementLevel].element;
                        reader.protectBuffer(parent.buf);

                        // Write element body
                        writeValueAttribute(reader, element, parent);
                    }
                }

                public final void write(TransformLookup lookup, NamespaceResolver nsResolver,
                        XmlNamespace ns,
                        String localName, ElementInfo element) throws IOException {

                    // Write element header
                    element.reset();
                    // The name starts at 0 and its length is read as the whole buffer length,
                    // which relies on reset leaving buf empty.
                    element.elementOffset = 0;

                    // write local name
                    element.buf.append(localName);
                    element.elementLength = element.buf.length();

                    element.elementNamespace = ns;

                    // Reference comparison: the prefix is skipped only when the namespace is the
                    // same object as the default.
                    if (element.elementNamespace == element.defaultNamespace) {
                        // Using default namespace - no prefix
                        element.prefixLength = 0;
                    } else {
                        String prefix = element.mapNamespace(element.elementNamespace, nsResolver);

                        // write namespace prefix
                        element.prefixOffset = element.buf.length();
                        element.buf.append(prefix);
                        element.prefixLength = element.buf.length() - element.prefixOffset;
                    }

                    // The attribute is appended after the header, so its offsets start where the
                    // name or prefix ends.
                    writeValueAttribute(lookup, nsResolver, element);
                }

    /*
         * Writes the val attribute holding the double value.
         */
        public final void writeValueAttribute(TransformLookup lookup, NamespaceResolver nsResolver, ElementInfo self)
                throws IOException {
            // Always leaves exactly one attribute: attributeCount is set to 0 and then raised to
            // 1, reusing slot 0 when it already holds an AttributeInfo.
            self.modified = true;
            String attributeValue = null;
            // First write attributes
            self.attributeCount = 0;
            // Write attribute
            ElementInfo.AttributeInfo ainfo;
            // Slot 0 is created through newAttribute only when empty, so repeated writes reuse the
            // same object.
            if (self.attributes[self.attributeCount] == null)
                self.attributes[self.attributeCount] = self.newAttribute();
            ainfo = self.attributes[self.attributeCount];
            self.attributeCount++;
            ainfo.kind = 0;
            StringBuffer textBuffer = self.buf;

            // Write double value
            ainfo.valueOffset = textBuffer.length();
                                    // The value text goes into the shared buffer before the name,
                                    // so both are found through offsets. Example: buffer length 8
                                    // after the header and value 2.5 give valueOffset 8 and
                                    // valueLength 3, then nameOffset 11 and nameLength 3.
                                    textBuffer.append(value);
            ainfo.valueLength = textBuffer.length() - ainfo.valueOffset;

            // Output name
            ainfo.nameOffset = textBuffer.length();
                    // No prefix together with unknownNamespace makes this a plain val attribute
                    // with no namespace.
                    ainfo.prefixLength = 0;
            textBuffer.append("val");
            ainfo.nameLength = textBuffer.length() - ainfo.nameOffset;
            ainfo.namespace = XmlNamespace.unknownNamespace;
        }


    /* (non-Javadoc)
                 * @see net.solbero.core.xml.CursorState#clone()
                 */
                public final Object clone() {
                    try {
                            // Object.clone copies field by field, including value and the shared
                            // transform; it cannot throw because the class implements Cloneable.
                            DoubleValue result = (DoubleValue)super.clone();
                            result.reader = null;
                            return result;
                    }
                    catch (CloneNotSupportedException ex) {
                            // This can't happen.
                            throw new Error("Can't happen???");
                    }
                }

                /* (non-Javadoc)
                 * @see net.solbero.core.xml.CursorState#setVariables(net.solbero.core.xml.XmlCursor)
                 */
                public void setVariables(XmlCursor reader) throws IOException {
                }

                /* (non-Javadoc)
                 * @see net.solbero.core.xml.CursorState#sendEvent(net.solbero.core.xml.XmlCursor)
                 */
                final public void sendEvent(XmlCursor reader) throws IOException  {
                    // Retrieve the event handler
                    this.reader = reader;
                    ParseState saveLevel = reader.levels[reader.elementLevel];
                    // A handler for the drawing chart namespace is used first and cast to
                    // ChartEventHandler; otherwise the cursor's generic startElement gets the
                    // event.
                    ElementEventListener handler = reader.getEventHandler(XmlNamespace.openxml_drawing_chart);
                    if (handler != null) {
                        ((ChartEventHandler)handler).handle(saveLevel.elementId, saveLevel.element, this);
                        saveLevel.namespaceHandler = handler;
                    }
                    else reader.eventHandler.startElement(saveLevel.element);
                }

                /* (non-Javadoc)
                 * @see net.solbero.core.xml.CursorState#sendEndEvent(net.solbero.core.xml.XmlCursor)
                 */
                public final void sendEndEvent(XmlCursor reader) throws IOException {
                    ParseState saveLevel = reader.levels[reader.elementLevel];
                    ElementEventListener handler = reader.getEventHandler(XmlNamespace.openxml_drawing_chart);
                    // The end event goes to endDoubleValue on the namespace handler, or to the
                    // generic endElement when none is registered.
                    if (handler != null) {
                        ((ChartEventHandler)handler).endDoubleValue(saveLevel.elementId, saveLevel.element);
                    }
                    else reader.eventHandler.endElement(saveLevel.element);
                }

                /* (non-Javadoc)
                 * @see net.solbero.core.xml.CursorState#resolveRef(net.solbero.core.xml.XmlCursor, int, net.solbero.core.xml.StreamState)
                 */
                public boolean resolveRef(XmlCursor reader, int target, StreamState stream) throws IOException {
                    // Makes the stored cursor active, not the one passed in, and always returns
                    // false.
                    XmlCursor oldReader = this.reader;
                    this.reader = oldReader;
                    this.reader.makeActive();
                    return false;
                }

                /* (non-Javadoc)
                 * @see net.solbero.core.xml.CursorState#moveNextChild(net.solbero.core.xml.XmlCursor)
                 */
                public final int moveNextChild(XmlCursor reader) throws IOException {
                    // No children; skip to the element end
                    if (!reader.levels[reader.elementLevel-1].element.elementEmpty && reader.elementLevel > 2)
                        reader.readElementEnd(false);

                    // Always 0, meaning no child; the readElementEnd call above has already moved
                    // past the element's end when the element one level up is not empty and the
                    // level is above 2.
                    return 0;
                }

            }
