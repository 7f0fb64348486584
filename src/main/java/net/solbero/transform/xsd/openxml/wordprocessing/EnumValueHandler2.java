/*
 * Handles an element whose simple content is a single keyword, stored in enumValue as an index
 * into the transform's keyword names. Text is mapped to an index through
 * transform.lookupEnumeration and back through keywordNames. write and unbind rebuild the element
 * around that keyword. Start, text and end events go to a registered WordprocessingHandler, or
 * else straight to the cursor's event handler.
 */
package net.solbero.transform.xsd.openxml.wordprocessing;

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

public final class  EnumValueHandler2 implements EnumerationMapper {
    public void readData(XmlCursor reader1) throws IOException {
        dataPending = false;
        reader1.readSimpleContent();
    }

    public boolean isModified() {
        return modified;
    }

    /**
     * Rewrites the content only while dataPending is set, clearing it first. It relies on the
     * cursor saved by an earlier sendEvent.
     */
    public void unbind() throws IOException {
        if (!dataPending)
            return;
        dataPending = false;
        XmlCursor reader1 = reader;
        ElementInfo element1 = reader1.levels[reader1.elementLevel].element;
        reader1.protectBuffer(element1.buf);
        writeValue(reader1,element1);
    }

    /**
     * The keyword's span starts at the buffer's current length. For example, with 8 characters
     * already present and a 3-character keyword, simpleContentOffset is 8 and simpleContentLength
     * is 3.
     */
    public void writeValue(TransformLookup transform1,ElementInfo element1) throws IOException {
        element1.modified = true;
        StringBuffer buffer1 = element1.buf;
        element1.simpleContentOffset = element1.buf.length();
        unmapEnumeration(buffer1,enumValue);
        element1.simpleContentLength = element1.buf.length() - element1.simpleContentOffset;
    }

    public void write(TransformLookup transform1,NamespaceResolver namespaceResolver,XmlNamespace namespace,String elementName,ElementInfo element1) throws IOException {
        element1.reset();
        element1.elementOffset = 0;
        element1.buf.append(elementName);
        element1.elementLength = element1.buf.length();
        element1.elementNamespace = namespace;
        if(element1.elementNamespace == element1.defaultNamespace) {
            element1.prefixLength = 0;
        }
        else {
            String prefix1 = element1.mapNamespace(element1.elementNamespace,namespaceResolver);
            element1.prefixOffset = element1.buf.length();
            element1.buf.append(prefix1);
            element1.prefixLength = element1.buf.length() - element1.prefixOffset;
        }

        writeValue(transform1,element1);
    }

    public EnumValueHandler2(MsooxWordProcessingTransform transform1) {
        transform = transform1;
    }

    public EnumValueHandler2() {
        this(null);
    }

    /**
     * An empty span gives index 0 with no lookup; otherwise the transform resolves it, so
     * transform must not be null.
     */
    public int mapEnumeration(StringBuffer buffer1,int i,int j) throws TransformException {
        if(j == 0)
            return 0;
        else
        return transform.lookupEnumeration(buffer1,i,j);
    }

    /**
     * Writes nothing for index 0, the value that stands for an empty keyword.
     */
    public void unmapEnumeration(StringBuffer buffer1,int i) throws TransformException {
        if(i != 0)
            buffer1.append(MsooxWordProcessingTransform.keywordNames[i]);
    }

    public void setVariables(XmlCursor reader1) {
    }

    public void sendEvent(XmlCursor reader1) throws IOException {
        reader = reader1;
        ParseState parseState = reader1.levels[reader1.elementLevel];
        ElementInfo element1 = parseState.element;
        ElementEventListener listener = reader1.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_wordprocessing);
        if(listener != null)
            ((WordprocessingHandler)listener).handle(parseState.elementId,element1,this);
        else {
            reader1.eventHandler.startElement(element1);
            // With no listener, text is reported only when the content has at least one character.
            if(element1.simpleContentLength > 0)
                reader1.eventHandler.text(element1.buf,element1.simpleContentOffset,element1.simpleContentLength);
        }
    }

    public void sendEndEvent(XmlCursor reader1) throws IOException {
        ParseState parseState = reader1.levels[reader1.elementLevel];
        ElementEventListener listener = reader1.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_wordprocessing);
        if(listener != null)
            ((WordprocessingHandler)listener).afterEnumValueHandler2(parseState.elementId,parseState.element);
        else
            reader1.eventHandler.endElement(parseState.element);
    }

    public boolean resolveRef(XmlCursor reader1,int i,StreamState state) {
        return false;
    }

    /**
     * Has no children: it reads the end tag unless the parent element is empty or elementLevel is
     * 2 or less, and always returns 0.
     */
    public int moveNextChild(XmlCursor reader1) throws IOException {
        if(!reader1.levels[reader1.elementLevel - 1].element.elementEmpty && reader1.elementLevel > 2)
            reader1.readElementEnd(false);
        return 0;
    }

    public boolean dataPending;
    public boolean modified;
    public XmlCursor reader;
    MsooxWordProcessingTransform transform;
    public int enumValue;
}
