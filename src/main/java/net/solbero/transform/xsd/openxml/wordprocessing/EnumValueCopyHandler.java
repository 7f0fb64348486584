/*
 * Reads and writes an element whose simple content is one keyword from the transform's keyword
 * table, held in enumValue as an index. readData reads the content, mapEnumeration turns text into
 * an index and unmapEnumeration turns an index back into text. write and unbind rebuild the
 * element with that keyword as content. Events go to the namespace's WordprocessingHandler when
 * one is registered, otherwise to the cursor's start, text and end callbacks.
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

public final class  EnumValueCopyHandler implements EnumerationMapper {

    public void readData(XmlCursor reader1) throws IOException {
        dataPending = false;
        reader1.readSimpleContent();
    }

    public boolean isModified() {
        return modified;
    }

    /**
     * Acts once per pending change: it clears dataPending, then rewrites the content from
     * enumValue using the cursor saved by sendEvent.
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
     * Appends the keyword after whatever the buffer holds and records its span. For example, a
     * 12-character buffer and a 5-character keyword give simpleContentOffset 12 and
     * simpleContentLength 5. For enumValue 0 nothing is appended and the length is 0.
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

    public EnumValueCopyHandler(MsooxWordProcessingTransform transform1) {
        transform = transform1;
    }

    public EnumValueCopyHandler() {
        this(null);
    }

    /**
     * A zero j maps to 0 without calling the transform, so 0 stands for no keyword. Any other span
     * goes to transform.lookupEnumeration, which needs a non-null transform.
     */
    public int mapEnumeration(StringBuffer buffer1,int i,int j) throws TransformException {
        if(j == 0)
            return 0;
        else
        return transform.lookupEnumeration(buffer1,i,j);
    }

    /**
     * Index 0 appends nothing, which mirrors mapEnumeration; any other index must lie within
     * keywordNames.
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
            // A text event is sent only for non-empty content, so enumValue 0 yields just start
            // and end.
            if(element1.simpleContentLength > 0)
                reader1.eventHandler.text(element1.buf,element1.simpleContentOffset,element1.simpleContentLength);
        }
    }

    public void sendEndEvent(XmlCursor reader1) throws IOException {
        ParseState parseState = reader1.levels[reader1.elementLevel];
        ElementEventListener listener = reader1.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_wordprocessing);
        if(listener != null)
            ((WordprocessingHandler)listener).afterEnumValueCopyHandler(parseState.elementId,parseState.element);
        else
            reader1.eventHandler.endElement(parseState.element);
    }

    public boolean resolveRef(XmlCursor reader1,int i,StreamState state) {
        return false;
    }

    /**
     * The element has no children. The end tag is consumed unless the parent is empty or the level
     * is 2 or below, and 0 is always returned.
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
