/*
 * Reads and writes a diagram element whose text content is an enumeration name, stored as an
 * integer code. readData lets the cursor read the text, and sendEvent saves the cursor and
 * dispatches the element to a diagram-namespace handler or to the generic event handler. The text
 * and the code convert through mapEnumeration and unmapEnumeration. If dirty is set, unbind uses
 * the saved cursor to write value into the current element through writeValue. write first builds
 * a new element name and prefix and then calls writeValue.
 */
package net.solbero.transform.xsd.openxml.drawing.diagram;

import java.io.IOException;

import net.solbero.core.TransformException;

public final class EnumTextElement implements net.solbero.core.xml.EnumerationMapper {
    public boolean modified;
    /**
     * Set to true to make unbind rewrite the text from value; readData and unbind set it back to
     * false.
     */
    public boolean dirty;
    public net.solbero.core.xml.XmlCursor state;
    DrawingDiagramTransform transform;
    /**
     * Code 0 means no text; a nonzero code selects an entry of
     * DrawingDiagramTransform.elementNames.
     */
    public int value;

    public EnumTextElement(DrawingDiagramTransform transform) {
        this.transform = transform;
    }

    public EnumTextElement() {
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
        // Protecting the buffer comes before writeValue appends the new name at its end. The old
        // parsed text is left in place and is no longer referenced by the content offsets.
        state.protectBuffer(element.buf);
        writeValue(state, element);
    }

    public void writeValue(net.solbero.core.xml.TransformLookup context, net.solbero.core.xml.ElementInfo element)
                    throws IOException {
        element.modified = true;
        StringBuffer buf = element.buf;
        // Example: with a buffer of length 12 and a nonzero value whose name has 5 characters,
        // offset is 12 and length 5. With value 0, the length is 0.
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
        // Name starts at offset 0, followed by the prefix (if any) and then the content. This
        // assumes reset emptied the buffer, since elementLength is taken from the buffer length.
        element.elementOffset = 0;
        element.buf.append(elementNsp);
        element.elementLength = element.buf.length();
        element.elementNamespace = parentNamespace;
        // Only a non-default namespace needs a prefix resolved and appended.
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
        // A zero-length name gives code 0, matching what unmapEnumeration writes as empty text.
        if (length == 0) {
            return 0;
        }
        return transform.lookupNameCode(buf, startOffset, length);
    }

    @Override
    public void unmapEnumeration(StringBuffer buf, int code)
                        throws TransformException {
        // Nothing is appended for code 0, leaving an empty content span.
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
        // With a diagram-namespace handler, the element and this mapper go to handle. Otherwise
        // the generic handler gets a start event, and then text only when there is content.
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
            ((DiagramElementHandler2)handler).visitEnumTextElement(level.elementId, level.element);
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
        // The result is 0 on every path. The end tag is consumed only for a non-empty parent when
        // the element level is above 2.
        if (parent.element.elementEmpty) {          // elemento vazio: não há fim a ler
        } else if (state.elementLevel > 2) {
            state.readElementEnd(false);                // lê o fim do elemento
        }
        return 0;
    }

    @Override
    public boolean resolveRef(net.solbero.core.xml.XmlCursor ps, int elementid, net.solbero.core.xml.StreamState context) {
        // This mapper resolves no references and returns false.
        return false;
    }
}
