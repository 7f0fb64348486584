/*
 * Handles an element whose only content is one enumerated text value, kept as an integer in
 * enumIndex. On input, mapEnumeration turns text into an index through the transform's keyword
 * lookup. On output, write and writeSimpleContent rebuild the element buffer as name, optional
 * prefix, then the text that unmapEnumeration produces from enumIndex. sendEvent stores the cursor
 * and forwards the element to a registered namespace handler or the cursor's generic event
 * handler. unbind later reuses that stored cursor to rewrite the content when pending is set, so
 * sendEvent must run before it.
 */
package net.solbero.transform.xsd.ms2009.sheet.main;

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

public final class EnumContentHandler implements EnumerationMapper {

    public boolean pending;
    public XmlCursor context;

    /**
     * The transform is used only by mapEnumeration for keyword lookup. The no-argument constructor
     * leaves it null.
     */
    public EnumContentHandler(MS2009SheetMainTransform transform) {
        this.transform = transform;
    }

    public EnumContentHandler() {
    this(null);
    }

    @Override
    public void readData(XmlCursor context) throws IOException {
        // Clearing pending means a later unbind will not overwrite the content just read from the
        // input.
        pending = false;
        context.readSimpleContent();
    }

    @Override
    public boolean isModified() {
        return modified;
    }

    public boolean modified;

    @Override
    public void unbind() throws IOException {
        // pending is cleared before rewriting, so a second call returns at once.
        if (!pending) return;
        pending = false;
        XmlCursor context = this.context;
        // Uses the cursor saved by sendEvent and the element at the cursor's current level.
        ElementInfo element = context.levels[context.elementLevel].element;
        context.protectBuffer(element.buf);
        writeSimpleContent(context, element);
    }

    @Override
    public void write(TransformLookup tls, NamespaceResolver resolver, XmlNamespace namespace, String name, ElementInfo ei) throws IOException {
        // The buffer is laid out as name, then prefix, then content. For name "ab" with prefix
        // "p", elementLength is 2, prefixOffset is 2, prefixLength is 1, and the content starts at
        // offset 3.
        ei.reset();
        ei.elementOffset = 0;
        ei.buf.append(name);
        ei.elementLength = ei.buf.length();
        ei.elementNamespace = namespace;

        // This is an identity comparison, so only the very default namespace object drops the
        // prefix.
        if (ei.elementNamespace == ei.defaultNamespace) {
            ei.prefixLength = 0;
        } else {
            String prefix = ei.mapNamespace(ei.elementNamespace, resolver);
            ei.prefixOffset = ei.buf.length();
            ei.buf.append(prefix);
            ei.prefixLength = ei.buf.length() - ei.prefixOffset;
        }

        writeSimpleContent(tls, ei);
    }

    public void writeSimpleContent(TransformLookup tls, ElementInfo ei)
            throws IOException {

        ei.modified = true;
        StringBuffer writebuf = ei.buf;
        // Content starts wherever the buffer currently ends. For enumIndex 0 nothing is appended,
        // so simpleContentLength is 0.
        ei.simpleContentOffset = ei.buf.length();
        int value = enumIndex;
        unmapEnumeration(writebuf, value);
        ei.simpleContentLength = ei.buf.length() - ei.simpleContentOffset;
    }

    @Override
    public int mapEnumeration(StringBuffer buf, int offset, int length) throws TransformException {
        // Map empty value to default value
        if (length == 0) {
            // Index 0 is also the value unmapEnumeration writes as nothing, so empty text
            // round-trips to empty text.
            return 0;
        }
        return transform.lookupKeyword(buf, offset, length);
    }

    @Override
    public void unmapEnumeration(StringBuffer buf, int index) throws TransformException {
        if (index != 0) {
            // The index selects the text directly from the transform's elementNames table.
            buf.append(MS2009SheetMainTransform.elementNames[index]);
        } else {
            // Unmapping default value
            return;
        }
    }

    public int enumIndex;
    MS2009SheetMainTransform transform;

    @Override
    public void sendEvent(XmlCursor context) throws IOException {
        this.context = context;
        ParseState parseState = context.levels[context.elementLevel];
        ElementInfo element = parseState.element;

        ElementEventListener handler = context.getEventHandler(XmlNamespace.ms_2009_sheet_main);
        // With a namespace handler, the handler gets the element id, the element and this
        // instance. Without one, text is sent only when the content is non-empty.
        if (handler != null) {
            ((SheetMainHandler2) handler).handle(parseState.elementId, element, this);
        } else {
            context.eventHandler.startElement(element);
            if (element.simpleContentLength > 0) {
                context.eventHandler.text(element.buf, element.simpleContentOffset, element.simpleContentLength);
            }
        }
    }

    @Override
    public void sendEndEvent(XmlCursor context) throws IOException {
        ParseState parseState = context.levels[context.elementLevel];
        ElementEventListener namespaceHandler = context.getEventHandler(XmlNamespace.ms_2009_sheet_main);
        if (namespaceHandler != null) {
            ((SheetMainHandler2) namespaceHandler).endEnumContentHandler(parseState.elementId, parseState.element);
        } else {
            context.eventHandler.endElement(parseState.element);
        }

    }

    @Override
    public void setVariables(XmlCursor parser) {
    }

    @Override
    public int moveNextChild(XmlCursor context) throws IOException {
        ParseState parent = context.levels[context.elementLevel - 1];
        // The closing tag is read only when the parent is not empty and the depth exceeds 2. The
        // return of 0 tells the cursor no child element was set up.
        if (!parent.element.elementEmpty
                && context.elementLevel > 2) {
            context.readElementEnd(false);
        }

        return 0;
    }

    @Override
    public boolean resolveRef(XmlCursor caller, int bit, StreamState subp) {
        return false;
    }
}
