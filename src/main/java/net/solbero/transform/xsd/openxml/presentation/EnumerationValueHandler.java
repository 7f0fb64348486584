/*
 * Holds an element whose text content is one keyword from the transform's keyword table, stored as
 * an integer index. readData reads the simple content; mapEnumeration and unmapEnumeration convert
 * between text and index, with 0 meaning no value. unbind, only while pending, and write append
 * the keyword text as the element's content. The start and end events go to the presentation
 * listener, or else to the cursor's generic handler.
 */
package net.solbero.transform.xsd.openxml.presentation;

import java.io.IOException;

import net.solbero.core.TransformException;

public final class EnumerationValueHandler
        implements net.solbero.core.xml.EnumerationMapper {

    /**
     * Index into MsooxPresentationTransform.keywordNames; 0 stands for an empty value and writes
     * no text.
     */
    public int value;

    /**
     * unbind writes only when this is true and clears it; readData also clears it.
     */
    public boolean pending;
    public boolean modified;

    public net.solbero.core.xml.XmlCursor context;

    /**
     * Used by mapEnumeration to look up keyword ids; it is null when the no-argument constructor
     * is used.
     */
    MsooxPresentationTransform transform;

    public EnumerationValueHandler(MsooxPresentationTransform transform) {
        this.transform = transform;
    }

    public EnumerationValueHandler() {
        this(null);
    }

    @Override
    public void readData(net.solbero.core.xml.XmlCursor stream)
            throws IOException {
        pending = false;
        // Reads the element's text into its buffer, and sendEvent later forwards that text.
        stream.readSimpleContent();
    }

    @Override
    public boolean isModified() {
        return modified;
    }

    @Override
    public void unbind() throws IOException {
        if (pending) {
            pending = false;
            net.solbero.core.xml.XmlCursor stream = this.context;
            net.solbero.core.xml.ElementInfo retVar = stream.levels[stream.elementLevel].element;
            // The current element's buffer is protected before the keyword is appended to it.
            stream.protectBuffer(retVar.buf);
            writeValue(stream, retVar);
        } else {
            return;
        }
    }

    public void writeValue(net.solbero.core.xml.TransformLookup transform,
            net.solbero.core.xml.ElementInfo element) throws IOException {
        element.modified = true;
        StringBuffer buf = element.buf;
        // The text goes at the end of the buffer. With buffer length 12 and a 5-character keyword,
        // simpleContentOffset is 12 and simpleContentLength is 5.
        element.simpleContentOffset = element.buf.length();
        unmapEnumeration(buf, value);
        element.simpleContentLength = element.buf.length() - element.simpleContentOffset;

    }

    @Override
    public void write(net.solbero.core.xml.TransformLookup transform,
            net.solbero.core.xml.NamespaceResolver resolver,
            net.solbero.core.xml.XmlNamespace namespace, String name,
            net.solbero.core.xml.ElementInfo element) throws IOException {

        // Rebuilds name and prefix as in the other handlers, then appends the value as content.
        element.reset();

        element.elementOffset = 0;

        StringBuffer buf = element.buf;
        buf.append(name);
        element.elementLength = element.buf.length();
        element.elementNamespace = namespace;
        if (element.elementNamespace == element.defaultNamespace)
            element.prefixLength = 0;
        else {
            String prefix = element.mapNamespace(element.elementNamespace,
                    resolver);
            element.prefixOffset = element.buf.length();
            buf.append(prefix);
            element.prefixLength = element.buf.length() - element.prefixOffset;
        }
        writeValue(transform, element);

    }

    @Override
    public int mapEnumeration(StringBuffer token, int index, int length)
            throws TransformException {
        // Empty text maps to 0, the no-value index, without a table lookup.
        if (length == 0)
            return 0;
        return transform.keywordId(
                token, index, length);
    }

    @Override
    public void unmapEnumeration(StringBuffer token, int index)
            throws TransformException {
        // Index 0 appends nothing, so writeValue records a content length of 0.
        if (index == 0)
            return;
        token.append(MsooxPresentationTransform.keywordNames[index]);
    }

    // send event
    @Override
    public void sendEvent(net.solbero.core.xml.XmlCursor context) throws IOException {
        // Saved so that unbind can find the current element later.
        this.context = context;
        net.solbero.core.xml.ParseState parseState = context.levels[context.elementLevel];
        net.solbero.core.xml.ElementInfo retVar = parseState.element;

        net.solbero.core.xml.ElementEventListener leh = context
                .getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_presentation);
        if (leh != null) {
            PresentationHandler banderlet = (PresentationHandler) leh;
            banderlet.handleWheelTransitionHandler(parseState.elementId, retVar,
                    this);
        } else {
            context.eventHandler.startElement(retVar);
            // With no presentation listener, text is sent only when the content is non-empty.
            if (retVar.simpleContentLength > 0) {
                context.eventHandler.text(retVar.buf,
                        retVar.simpleContentOffset, retVar.simpleContentLength);
            }
        }
    }

    // send end event
    @Override
    public void sendEndEvent(net.solbero.core.xml.XmlCursor stream)
            throws IOException {

        net.solbero.core.xml.ParseState parseState = stream.levels[stream.elementLevel];
        net.solbero.core.xml.ElementEventListener leh = stream
                .getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_presentation);
        if (leh != null) {
            PresentationHandler banderlet = (PresentationHandler) leh;
            banderlet.endWheelTransitionHandler(parseState.elementId,
                    parseState.element);
        } else {
            stream.eventHandler.endElement(parseState.element);
        }
    }

    @Override
    public void setVariables(net.solbero.core.xml.XmlCursor stream) {
    }

    // get next child 
    @Override
    public int moveNextChild(net.solbero.core.xml.XmlCursor stream)
            throws IOException {

        // A non-empty element deeper than level 2 is read up to its end tag, since it has no child
        // elements; the method always returns 0.
        if (!stream.levels[stream.elementLevel - 1].element.elementEmpty && stream.elementLevel > 2)
            stream.readElementEnd(false);
        return 0;
    }

    @Override
    public boolean resolveRef(net.solbero.core.xml.XmlCursor stream, int requested, net.solbero.core.xml.StreamState state) {
        // No reference resolution takes place here, and the result is always false.
        return false;
    }

}
