/*
 * Maps a diagram element that carries an optional lang attribute and a required val attribute;
 * readData reads no text content and only clears dirty. sendEvent stores the cursor and sends the
 * start to a diagram-namespace handler or to the generic handler, and sendEndEvent does the same
 * for the end. When dirty is set, unbind uses the cursor saved by sendEvent to rebuild the current
 * element's attribute list from hasLang, lang and val. write first builds a new element name and
 * prefix and then runs the same attribute step. clone copies the field values but drops the saved
 * cursor.
 */
package net.solbero.transform.xsd.openxml.drawing.diagram;

import java.io.IOException;

public final class LangValueElement2 implements java.lang.Cloneable, net.solbero.core.xml.CursorState {
    public boolean modified;
    public boolean dirty;
    private boolean enabled = false;
    public String lang;             // opcional, escrito só se hasLang
    /**
     * Decides whether a lang attribute is written at all; a non-null lang alone is not enough.
     */
    public boolean hasLang;
    public String val;              // sempre escrito
    /**
     * Cursor saved by sendEvent; unbind and resolveRef read it, and clone sets it to null.
     */
    public net.solbero.core.xml.XmlCursor state;
    final DrawingDiagramTransform transform;

    public LangValueElement2(DrawingDiagramTransform transform) {
        this.transform = transform;
    }

    public LangValueElement2() {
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

    @Override
    public final void unbind() throws IOException {
        if (!dirty) {
            return;
        }
        dirty = false;
        net.solbero.core.xml.XmlCursor state = this.state;
        net.solbero.core.xml.ElementInfo element = state.levels[state.elementLevel].element;
        // The current element itself serves as the NamespaceResolver argument.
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

        // The attributes are appended after the name and prefix, in the same buffer.
        writeAttributes(context, resolver, element);
    }

    // Escreve atributos dentro de um elemento
    public final void writeAttributes(net.solbero.core.xml.TransformLookup context,
                        net.solbero.core.xml.NamespaceResolver resolver,
                        net.solbero.core.xml.ElementInfo element) throws IOException {
        element.modified = true;
        net.solbero.core.xml.ElementInfo.AttributeInfo attr = null;
        // Resetting the count means earlier attributes are replaced, not added to. AttributeInfo
        // objects already present in the array are reused.
        element.attributeCount = 0;
        // Atributo lang
        if (hasLang) {
            if (element.attributes[element.attributeCount] == null) {    // cria o AttributeInfo sob demanda
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            attr = element.attributes[element.attributeCount];
            element.attributeCount++;

            attr.kind = 0;
            StringBuffer buf = element.buf;                 // atalho para acesso direto ao buffer
            // Each attribute stores its value first and then its name. Example: buffer length 10,
            // lang "en", val "x" gives the lang value at 10 (length 2) and its name at 12 (length
            // 4). The val value is at 16 (length 1), its name at 17 (length 3), and attributeCount
            // ends at 2.
            attr.valueOffset = buf.length(); // offset valor de atributo no buffer
            // A null lang still produces a lang attribute, with a zero-length value.
            if (lang != null) {                     // cria uma cópia dos dados
                buf.append(lang);
            }
            attr.valueLength = buf.length()-attr.valueOffset;
            attr.nameOffset = buf.length();    // offset no nome de atributo no buffer
            buf.append("lang");
            attr.nameLength = buf.length()-attr.nameOffset;
            attr.prefixLength = 0;                     // atributo sem prefixo

            attr.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
        }
        // Atributo val
        if (element.attributes[element.attributeCount] == null) {    // cria o AttributeInfo sob demanda
            element.attributes[element.attributeCount] = element.newAttribute();
        }
        attr = element.attributes[element.attributeCount];
        element.attributeCount++;

        attr.kind = 0;
        StringBuffer buf = element.buf;                 // atalho para acesso direto ao buffer
        attr.valueOffset = buf.length(); // offset valor de atributo no buffer
        // A null val gives a val attribute with an empty value.
        if (val != null) {                     // cria uma cópia dos dados
            buf.append(val);
        }
        attr.valueLength = buf.length()-attr.valueOffset;
        attr.nameOffset = buf.length();    // offset no nome de atributo no buffer
        buf.append("val");
        attr.nameLength = buf.length()-attr.nameOffset;
        attr.prefixLength = 0;                     // atributo sem prefixo

        attr.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;

    }

    // Clonagem
    @Override
    public final Object clone() {
        try {
            // Object.clone makes a shallow field copy. Because this class implements Cloneable,
            // the catch branch cannot be reached.
            LangValueElement2 clone = (LangValueElement2)super.clone();
            clone.state = null;           // não incluir cursores em clonagem.
            return clone;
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
            // After handle returns, the handler is also recorded on the parse level.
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
            ((DiagramElementHandler2)handler).visitLangValueElement2(level.elementId, level.element);
        } else {
            state.eventHandler.endElement(level.element);
        }
    }

    // mudança de posição de sub-elemento, ou seja, sub nós
    @Override
    public final int moveNextChild(net.solbero.core.xml.XmlCursor state) throws IOException {
        net.solbero.core.xml.ParseState parent = state.levels[state.elementLevel-1];
        // Always returns 0. The end tag is read only for a non-empty parent with the element level
        // above 2.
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
        // The ps, elementid and context arguments are ignored, and the result is always false. The
        // cursor used is the one stored by sendEvent.
        net.solbero.core.xml.XmlCursor state = this.state;
        boolean resolved = false;
        this.state = state;
        this.state.makeActive();
        return resolved;
    }
}
