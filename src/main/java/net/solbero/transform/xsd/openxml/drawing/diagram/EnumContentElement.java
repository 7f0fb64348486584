/*
 * Binds the text content of a diagram element to an integer enumeration code. readData has the
 * cursor read the text. sendEvent stores the cursor and passes the element either to a handler
 * registered for the diagram namespace or to the cursor's generic event handler. mapEnumeration
 * and unmapEnumeration convert between text and code. When dirty is set, unbind uses the cursor
 * saved by the last sendEvent and has writeValue write value back into the current element, while
 * write builds a whole new element and then calls writeValue the same way.
 */
package net.solbero.transform.xsd.openxml.drawing.diagram;

import java.io.IOException;

import net.solbero.core.TransformException;

public final class EnumContentElement implements net.solbero.core.xml.EnumerationMapper {
    public boolean modified;
    /**
     * When true, unbind rewrites the element text from value; readData and unbind both reset it to
     * false.
     */
    public boolean dirty;
    public net.solbero.core.xml.XmlCursor state;
    DrawingDiagramTransform transform;
    /**
     * Enumeration code: 0 stands for empty text, and any other code indexes
     * DrawingDiagramTransform.elementNames.
     */
    public int value;

    public EnumContentElement(DrawingDiagramTransform transform) {
        this.transform = transform;
    }

    public EnumContentElement() {
        this(null);
    }

    @Override
    public void readData(net.solbero.core.xml.XmlCursor state) throws IOException {
        dirty = false;
        state.readSimpleContent();
    }

    @Override
    public boolean isModified() {
        return modified;
    }

    @Override
    public void unbind() throws IOException {
        if (!dirty) {
            return;
        }
        dirty = false;
        net.solbero.core.xml.XmlCursor state = this.state;
        net.solbero.core.xml.ElementInfo element =  state.levels[state.elementLevel].element;
        // The buffer is protected before writeValue appends to it. The parsed text stays in the
        // buffer, but the content offset and length are moved onto the newly appended name.
        state.protectBuffer(element.buf);
        writeValue(state, element);
    }

    public void writeValue(net.solbero.core.xml.TransformLookup context, net.solbero.core.xml.ElementInfo element)
                    throws IOException {
        element.modified = true;
        StringBuffer buf = element.buf;
        // New text always goes at the current end of the buffer. Example: with buffer length 9 and
        // value 0, offset becomes 9 and length 0, because unmapEnumeration appends nothing for
        // code 0.
        element.simpleContentOffset = buf.length();
        unmapEnumeration(buf, value);
        element.simpleContentLength = buf.length()-element.simpleContentOffset;
    }

    @Override
    public void write(net.solbero.core.xml.TransformLookup context,
                        net.solbero.core.xml.NamespaceResolver resolver,
                        net.solbero.core.xml.XmlNamespace parentNamespace,
                        String elementNsp,
                        net.solbero.core.xml.ElementInfo element) throws IOException {
        element.reset();
        // Layout built here is name, then prefix if any, then content. With name "layout" and
        // prefix "dgm", elementLength is 6, the prefix sits at 6 with length 3, and content starts
        // at 9. This holds only when reset has left the buffer empty.
        element.elementOffset = 0;
        element.buf.append(elementNsp);
        element.elementLength = element.buf.length();
        element.elementNamespace = parentNamespace;
        // An element in the default namespace gets no prefix, so only prefixLength is set.
        if (element.elementNamespace == element.defaultNamespace) {   // defaultNamespace em element
            element.prefixLength = 0;
        } else {
            String prefix = element.mapNamespace(element.elementNamespace, resolver);
            element.prefixOffset = element.buf.length();
            element.buf.append(prefix);
            element.prefixLength = element.buf.length()-element.prefixOffset;
        }
        writeValue(context, element);
    }

    @Override
    public int mapEnumeration(StringBuffer buf, int startOffset, int length)
            throws TransformException {
        // Empty text maps to code 0, which unmapEnumeration turns back into no text; other text
        // goes to the transform's name lookup.
        if (length == 0) {
            return 0;
        }
        return transform.lookupNameCode(buf, startOffset, length);
    }

    @Override
    public void unmapEnumeration(StringBuffer buf, int code)
            throws TransformException {
        // Code 0 appends nothing, so the element's content is empty.
        if ( code != 0) {
            buf.append(DrawingDiagramTransform.elementNames[code]); // nomes de enumerações
        }
    }

    @Override
    public void sendEvent(net.solbero.core.xml.XmlCursor state) throws IOException {
        this.state = state;
        net.solbero.core.xml.ParseState level = state.levels[state.elementLevel];
        net.solbero.core.xml.ElementInfo element = level.element;
        net.solbero.core.xml.ElementEventListener handler = state.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_drawing_diagram);
        // A registered diagram-namespace handler receives the element together with this mapper;
        // without one, start and text events go to the generic handler.
        if (handler != null) {
            ((DiagramElementHandler2)handler).handle(level.elementId, element, this);
        } else {
            state.eventHandler.startElement(element);
            if (element.simpleContentLength > 0) {      // só se não vazio
                state.eventHandler.text(element.buf, element.simpleContentOffset, element.simpleContentLength);
            }
        }
    }

    @Override
    public void sendEndEvent(net.solbero.core.xml.XmlCursor state) throws IOException {
        net.solbero.core.xml.ParseState level = state.levels[state.elementLevel];
        net.solbero.core.xml.ElementEventListener handler = state.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_drawing_diagram);
        if (handler != null) {
            ((DiagramElementHandler2)handler).visitEnumContentElement(level.elementId, level.element);
        } else {
            state.eventHandler.endElement(level.element);
        }
    }

    @Override
    public void setVariables(net.solbero.core.xml.XmlCursor state) {
    }

    @Override
    public int moveNextChild(net.solbero.core.xml.XmlCursor state) throws IOException {
        net.solbero.core.xml.ParseState parent = state.levels[state.elementLevel-1];
        // Always returns 0. The end tag is read only when the parent element is not empty and the
        // cursor is deeper than level 2.
        if (parent.element.elementEmpty) {          // elemento vazio: não há fim a ler
        } else if (state.elementLevel > 2) {
            state.readElementEnd(false);                // lê o fim do elemento
        }
        return 0;
    }

    @Override
    public boolean resolveRef(net.solbero.core.xml.XmlCursor ps, int elementid, net.solbero.core.xml.StreamState context) {
        // No reference lookup happens here, so the result is always false.
        return false;
    }
}
