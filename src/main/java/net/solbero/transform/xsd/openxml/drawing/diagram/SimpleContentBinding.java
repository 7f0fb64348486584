/*
 * Binds an element with enumerated text content and no attributes. The text is held as enumIndex,
 * an index into DrawingDiagramTransform.elementNames, and index 0 stands for empty text in both
 * directions. readData loads the content through the cursor. write and unbind rebuild the name,
 * prefix and text in the element's buffer. Events go either to a DiagramElementHandler2 or to the
 * generic handler, which gets the text between start and end.
 */
package net.solbero.transform.xsd.openxml.drawing.diagram;

import java.io.IOException;

import net.solbero.core.TransformException;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.EnumerationMapper;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

/**
 * simple Content  - no attributes
 */
public final class SimpleContentBinding implements EnumerationMapper {
    /**
     * Index into elementNames. 0 means empty content and writes no text.
     */
    public int enumIndex;
    public XmlCursor context;
    public boolean bound;
    public boolean modified;

    DrawingDiagramTransform transform;

    public SimpleContentBinding(DrawingDiagramTransform transform) {
        this.transform = transform;
    }

    public SimpleContentBinding() {
        this(null);
    }

    /**
     * Clears bound, then has the cursor read the element's simple content.
     */
    @Override
    public void readData(XmlCursor cursor) throws IOException {
        bound = false;
        cursor.readSimpleContent();
    }

    @Override
    public boolean isModified() {
        return modified;
    }

    /**
     * Runs only while bound and clears bound first. The buffer is protected before the content is
     * appended to it again.
     */
    @Override
    public void unbind() throws IOException {
        if (!bound) {
            return;
        }
        bound = false;
        final XmlCursor context = this.context;
        final ElementInfo element = context.levels[context.elementLevel].element;
        context.protectBuffer(element.buf);
        writeSimpleContent(context, element);
    }

    /**
     * Records where the content starts and how long it is. For example, a buffer of length 5 plus
     * a 6-character name gives offset 5 and length 6. Index 0 gives length 0.
     */
    public void writeSimpleContent(TransformLookup writeContext, ElementInfo element)
            throws IOException {
        element.modified = true;
        final StringBuffer buffer = element.buf;
        element.simpleContentOffset = element.buf.length();
        unmapEnumeration(buffer, enumIndex);
        element.simpleContentLength = element.buf.length() - element.simpleContentOffset;
    }

    @Override
    public void write(TransformLookup writeContext, NamespaceResolver namespaceResolver,
            XmlNamespace namespace, String name, ElementInfo element) throws IOException {
        element.reset();
        element.elementOffset = 0;
        element.buf.append(name);
        element.elementLength = element.buf.length();
        element.elementNamespace = namespace;
        // calculate namespace prefix
        if (element.elementNamespace == element.defaultNamespace) {
            element.prefixLength = 0;
        } else {
            final String prefix = element.mapNamespace(element.elementNamespace, namespaceResolver);
            element.prefixOffset = element.buf.length();
            element.buf.append(prefix);
            element.prefixLength = element.buf.length() - element.prefixOffset;
        }
        writeSimpleContent(writeContext, element);
    }

    /**
     * Empty text maps to 0 without using the transform. Other text needs a non-null transform, so
     * it fails after the no-argument constructor.
     */
    @Override
    public int mapEnumeration(StringBuffer buffer, int start, int length)
            throws TransformException {
        if (length == 0) {
            return 0;
        }
        return transform.lookupNameCode(buffer, start, length);
    }

    /**
     * 0 appends nothing, which gives the empty-text round trip with mapEnumeration.
     */
    @Override
    public void unmapEnumeration(StringBuffer buffer, int index) throws TransformException {
        if (index == 0) {
            return;
        }
        buffer.append(DrawingDiagramTransform.elementNames[index]);
    }

    /**
     * A registered diagram listener must be a DiagramElementHandler2. Without one, the generic
     * handler gets startElement, followed by the text only when there is some.
     */
    @Override
    public void sendEvent(XmlCursor context) throws IOException {
        this.context = context;
        final ParseState pState = context.levels[context.elementLevel];
        final ElementInfo element = pState.element;
        final ElementEventListener eventHandler =
                context.getEventHandler(XmlNamespace.openxml_drawing_diagram);
        if (eventHandler != null) {
            ((DiagramElementHandler2)eventHandler).handle(pState.elementId, element, this);
        } else {
            context.eventHandler.startElement(element);
            // since this is simple content
            if (element.simpleContentLength > 0) {
                context.eventHandler.text(element.buf,
                                element.simpleContentOffset, element.simpleContentLength);
            }
        }
    }

    @Override
    public void sendEndEvent(XmlCursor context) throws IOException {
        final ParseState pState = context.levels[context.elementLevel];
        final ElementEventListener eventHandler =
                context.getEventHandler(XmlNamespace.openxml_drawing_diagram);
        if (eventHandler != null) {
            ((DiagramElementHandler2)eventHandler).visitSimpleContentBinding(pState.elementId, pState.element);
        } else {
            context.eventHandler.endElement(pState.element);
        }
    }

    @Override
    public void setVariables(XmlCursor context) {
    }

    /**
     * Simple content has no child elements, so this always returns 0. It reads the element end
     * only when the element at level elementLevel - 1 is not empty and the depth is above 2.
     */
    @Override
    public int moveNextChild(XmlCursor cursor) throws IOException {
        if ((!cursor.levels[cursor.elementLevel - 1].element.elementEmpty)
                && cursor.elementLevel > 2) {
            cursor.readElementEnd(false);
        }
        return 0;
    }

    /**
     * Always returns false and leaves the cursor untouched.
     */
    @Override
    public boolean resolveRef(XmlCursor context, int toState, StreamState updateCursorStack) {
        return false;
    }

}
