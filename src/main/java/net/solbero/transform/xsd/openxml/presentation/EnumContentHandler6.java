/*
 * Handles a presentation element with enumerated simple text content, converting between keyword
 * text and the keyword index held in enumIndex through the transform's keyword table. readData
 * reads the text. sendEvent stores the cursor and reports the start: it either passes this handler
 * to a registered presentation handler or sends a start plus the text to the generic handler.
 * unbind and write rebuild the element and append the keyword for enumIndex as its content, while
 * moveNextChild only closes the element.
 */
package net.solbero.transform.xsd.openxml.presentation;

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

public final class EnumContentHandler6
        implements EnumerationMapper {
    MsooxPresentationTransform transform;
    /**
     * Keyword index written out as content. The value 0 means no text is appended.
     */
    public int enumIndex;
    public XmlCursor reader;
    /**
     * When true, unbind rewrites the element content. readData and unbind both clear it.
     */
    public boolean contentPending;
    public boolean modified;
    
    public EnumContentHandler6(final MsooxPresentationTransform transform) {
        this.transform = transform;
    }
    
    public EnumContentHandler6() {
        this(null);
    }
    
    @Override
    public void readData(final XmlCursor reader) throws IOException {
        this.contentPending = false;
        reader.readSimpleContent();
    }
    
    @Override
    public boolean isModified() {
        return this.modified;
    }
    
    @Override
    public void unbind() throws IOException {
        if (!this.contentPending) {
            return;
        }
        this.contentPending = false;
        final XmlCursor reader = this.reader;
        final ElementInfo element = reader.levels[reader.elementLevel].element;
        reader.protectBuffer(element.buf);
        this.appendEnumeration(reader, element);
    }
    
    /**
     * Records where the keyword starts in the buffer and how long it is. Example: a buffer of
     * length 40 and a 7-character keyword give simpleContentOffset 40 and simpleContentLength 7;
     * an enumIndex of 0 gives length 0.
     */
    public void appendEnumeration(final TransformLookup transformLookup, final ElementInfo elementInfo) throws IOException {
        elementInfo.modified = true;
        final StringBuffer buf = elementInfo.buf;
        elementInfo.simpleContentOffset = elementInfo.buf.length();
        this.unmapEnumeration(buf, this.enumIndex);
        elementInfo.simpleContentLength = elementInfo.buf.length() - elementInfo.simpleContentOffset;
    }
    
    @Override
    public void write(final TransformLookup transformLookup, final NamespaceResolver namespaceResolver, final XmlNamespace elementNamespace, final String s, final ElementInfo e) throws IOException {
        e.reset();
        e.elementOffset = 0;
        e.buf.append(s);
        e.elementLength = e.buf.length();
        e.elementNamespace = elementNamespace;
        if (e.elementNamespace == e.defaultNamespace) {
            e.prefixLength = 0;
        }
        else {
            final String str = e.mapNamespace(e.elementNamespace, namespaceResolver);
            e.prefixOffset = e.buf.length();
            e.buf.append(str);
            e.prefixLength = e.buf.length() - e.prefixOffset;
        }
        this.appendEnumeration(transformLookup, e);
    }
    
    @Override
    public int mapEnumeration(final StringBuffer sb, final int n, final int n2) throws TransformException {
        if (n2 == 0) {
            return 0;
        }
        return this.transform.keywordId(sb, n, n2);
    }
    
    @Override
    public void unmapEnumeration(final StringBuffer sb, final int n) throws TransformException {
        if (n != 0) {
            sb.append(MsooxPresentationTransform.keywordNames[n]);
        }
    }
    
    @Override
    public void sendEvent(final XmlCursor reader) throws IOException {
        this.reader = reader;
        final ParseState parseState = reader.levels[reader.elementLevel];
        final ElementInfo element = parseState.element;
        final ElementEventListener eventHandler = reader.getEventHandler(XmlNamespace.openxml_presentation);
        if (eventHandler != null) {
            ((PresentationHandler)eventHandler).handleNonVisualDrawingPropsHandler(parseState.elementId, element, this);
        }
        else {
            reader.eventHandler.startElement(element);
            if (element.simpleContentLength > 0) {
                reader.eventHandler.text(element.buf, element.simpleContentOffset, element.simpleContentLength);
            }
        }
    }
    
    @Override
    public void sendEndEvent(final XmlCursor xmlCursor) throws IOException {
        final ParseState parseState = xmlCursor.levels[xmlCursor.elementLevel];
        final ElementEventListener eventHandler = xmlCursor.getEventHandler(XmlNamespace.openxml_presentation);
        if (eventHandler != null) {
            ((PresentationHandler)eventHandler).endNonVisualDrawingPropsHandler(parseState.elementId, parseState.element);
        }
        else {
            xmlCursor.eventHandler.endElement(parseState.element);
        }
    }
    
    @Override
    public void setVariables(final XmlCursor xmlCursor) {
    }
    
    @Override
    public int moveNextChild(final XmlCursor xmlCursor) throws IOException {
        if (!xmlCursor.levels[xmlCursor.elementLevel - 1].element.elementEmpty) {
            if (xmlCursor.elementLevel <= 2) {
                return 0;
            }
            xmlCursor.readElementEnd(false);
        }
        return 0;
    }
    
    @Override
    public boolean resolveRef(final XmlCursor xmlCursor, final int n, final StreamState streamState) {
        return false;
    }
}
