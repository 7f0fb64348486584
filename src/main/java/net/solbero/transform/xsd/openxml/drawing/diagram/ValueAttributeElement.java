/*
 * Maps a diagram element whose only data is an optional boolean val attribute. readData reads no
 * content and only clears dirty. sendEvent saves the cursor and sends the start to a
 * diagram-namespace handler or to the generic event handler, and sendEndEvent does the same for
 * the end. When dirty is set, unbind uses the saved cursor to rewrite the current element's
 * attributes from value and hasVal, and write builds a fresh element name and prefix first. clone
 * copies the flags but not the cursor.
 */
package net.solbero.transform.xsd.openxml.drawing.diagram;

import java.io.IOException;

public final class ValueAttributeElement implements java.lang.Cloneable, net.solbero.core.xml.CursorState {
    public boolean modified;
    /**
     * When true, unbind rebuilds the attributes; readData and unbind both reset it to false.
     */
    public boolean dirty;
    private boolean enabled = false;
    public boolean value;            // valor do atributo val
    public boolean hasVal;         // indica se o atributo val é escrito
    /**
     * Set by sendEvent and read by unbind and resolveRef; a clone has it set to null.
     */
    public net.solbero.core.xml.XmlCursor state;
    final DrawingDiagramTransform transform;

    public ValueAttributeElement(DrawingDiagramTransform transform) {
        this.transform = transform;
    }

    public ValueAttributeElement() {
        this(null);
    }

    @Override
    public final void readData(net.solbero.core.xml.XmlCursor state) throws IOException {
        dirty = false;
    }

    // Indica se esse CursorState foi alterado.
    @Override
    public boolean isModified() {
        return modified;
    }

    // Escreve dados representados por elemento dentro de buffer.
    @Override
    public final void unbind() throws IOException {
        if (!dirty) {
            return;
        }
        dirty = false;
        net.solbero.core.xml.XmlCursor state = this.state;
        net.solbero.core.xml.ElementInfo element = state.levels[state.elementLevel].element;
        // The current element is also passed as the NamespaceResolver.
        net.solbero.core.xml.ElementInfo resolver =  state.levels[state.elementLevel].element;
        state.protectBuffer(element.buf);    // protege para copiar dados
        writeAttributes(state, resolver, element);
    }

    @Override
    public final void write(net.solbero.core.xml.TransformLookup context,
                        net.solbero.core.xml.NamespaceResolver resolver,
                        net.solbero.core.xml.XmlNamespace parentNamespace,
                        String elementNsp,
                        net.solbero.core.xml.ElementInfo element) throws IOException {
        element.reset();
        element.elementOffset = 0;
        element.buf.append(elementNsp);
        element.elementLength = element.buf.length();
        element.elementNamespace = parentNamespace;
        if (element.elementNamespace == element.defaultNamespace) {   // namespace padrão: sem prefixo
            element.prefixLength = 0;
        } else {
            String prefix = element.mapNamespace(element.elementNamespace, resolver);
            element.prefixOffset = element.buf.length();
            element.buf.append(prefix);
            element.prefixLength = element.buf.length()-element.prefixOffset;
        }

        // The attribute text is added to the buffer after the name and prefix.
        writeAttributes(context, resolver, element);
    }

    // Escreve atributos dentro de um elemento
    public final void writeAttributes(net.solbero.core.xml.TransformLookup context,
                        net.solbero.core.xml.NamespaceResolver resolver,
                        net.solbero.core.xml.ElementInfo element) throws IOException {
        element.modified = true;
        net.solbero.core.xml.ElementInfo.AttributeInfo attr = null;
        // With hasVal false, the element ends up with no attributes, yet it is still marked
        // modified.
        element.attributeCount = 0;
        // Atributo val
        if (hasVal) {
            // The first attribute slot is reused when present, and created through newAttribute
            // when null.
            if (element.attributes[element.attributeCount] == null) {    // cria o AttributeInfo sob demanda
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            attr = element.attributes[element.attributeCount];
            element.attributeCount++;

            attr.kind = 0;
            StringBuffer buf = element.buf;                 // atalho para acesso direto ao buffer
            attr.valueOffset = buf.length(); // inicio de conteúdo de atributo
            // StringBuffer.append(boolean) writes "true" or "false". Example: buffer length 5 and
            // value true gives a value at 5 with length 4 and the name "val" at 9 with length 3.
            // With false, the value length is 5 and the name starts at 10.
            buf.append(value);                 // cria uma cópia dos dados
            attr.valueLength = buf.length()-attr.valueOffset;
            attr.nameOffset = buf.length();    // inicia nome de atributo no buffer
            buf.append("val");
            attr.nameLength = buf.length()-attr.nameOffset;
            attr.prefixLength = 0;  // atributo "val" não possui prefixo

            attr.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
        }
    }

    // Clonagem
    @Override
    public final Object clone() {
        try {
            // super.clone copies every field as it is. Implementing Cloneable means the exception
            // branch is never taken.
            ValueAttributeElement x = (ValueAttributeElement)super.clone();
            x.state = null;           // não incluir cursores em clonagem.
            return x;
        } catch (CloneNotSupportedException e) {
            throw new java.lang.Error("Can't happen???");
        }
    }

    @Override
    public void setVariables(net.solbero.core.xml.XmlCursor state) throws IOException {
    }

    @Override
    public final void sendEvent(net.solbero.core.xml.XmlCursor state) throws IOException {
        this.state = state;
        net.solbero.core.xml.ParseState level = state.levels[state.elementLevel];
        net.solbero.core.xml.ElementEventListener handler = state.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_drawing_diagram);
        if (handler != null) {
            ((DiagramElementHandler2)handler).handle(level.elementId, level.element, this);
            // The handler is stored on the level once handle has run.
            level.namespaceHandler = handler;
        } else {
            state.eventHandler.startElement(level.element);
        }
    }

    @Override
    public final void sendEndEvent(net.solbero.core.xml.XmlCursor state) throws IOException {
        net.solbero.core.xml.ParseState level = state.levels[state.elementLevel];
        net.solbero.core.xml.ElementEventListener handler = state.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_drawing_diagram);
        if (handler != null) {
            ((DiagramElementHandler2)handler).visitValueAttributeElement(level.elementId, level.element);
        } else {
            state.eventHandler.endElement(level.element);
        }
    }

    // mudança de posição de sub-elemento, ou seja, sub nós
    @Override
    public final int moveNextChild(net.solbero.core.xml.XmlCursor state) throws IOException {
        net.solbero.core.xml.ParseState parent = state.levels[state.elementLevel-1];
        // Returns 0 on all paths. The end tag is read only when the parent is non-empty and the
        // level exceeds 2.
        if (parent.element.elementEmpty) {          // elemento vazio: não há fim a ler
        } else if (state.elementLevel > 2) {
            state.readElementEnd(false);                // lê o fim do elemento
        }
        return 0;
    }

    // reativa o cursor guardado; nenhuma referência é resolvida
    @Override
    public boolean resolveRef(net.solbero.core.xml.XmlCursor ps, int elementid, net.solbero.core.xml.StreamState context)
                                                        throws IOException{
        // The arguments are ignored and false is returned. makeActive runs on the cursor that
        // sendEvent saved.
        net.solbero.core.xml.XmlCursor state = this.state;
        boolean resolved = false;
        this.state = state;
        this.state.makeActive();
        return resolved;
    }
}
