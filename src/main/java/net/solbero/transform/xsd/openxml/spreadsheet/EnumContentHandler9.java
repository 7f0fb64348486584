/*
 * Handles an element whose text is one entry of the static table MsooxSpreadsheetTransform.names,
 * held as the index enumIndex. mapEnumeration turns text into an index through
 * transform.lookupCode, and unmapEnumeration turns an index back into text, with 0 standing for
 * empty text in both directions. writeEnumeration writes the text for enumIndex as the element's
 * simple content and is reached from write, or from unbind while valuePending is set. Events go to
 * the registered spreadsheet handler, or else to the generic handler as start, text and end.
 */
package net.solbero.transform.xsd.openxml.spreadsheet;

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

public final class EnumContentHandler9 implements EnumerationMapper {

    public EnumContentHandler9(MsooxSpreadsheetTransform transform) {
        this.transform = transform;
    }

    public EnumContentHandler9() {
        this(null);
    }

    @Override
    public void readData(XmlCursor reader)
            throws IOException {
        valuePending = false;
        // Clearing valuePending means unbind will not rewrite the text just read by
        // readSimpleContent.
        reader.readSimpleContent();
    }

    public boolean valuePending;
    public boolean modified;

    @Override
    public boolean isModified() {
        return modified;
    }

    /**
     * Index into MsooxSpreadsheetTransform.names; 0 writes no text, so the element gets empty
     * content.
     */
    public int enumIndex;

    @Override
    public void unbind()
            throws IOException {
        if (!valuePending) {
            return;
        }
        // Cleared first, so a repeated unbind returns at once even if the rewrite throws.
        valuePending = false;
        XmlCursor reader = this.reader;
        ElementInfo element = reader.levels[reader.elementLevel].element;
        reader.protectBuffer(element.buf);
        writeEnumeration(reader, element);
    }

    public void writeEnumeration(TransformLookup lookup, ElementInfo element)
            throws IOException {
        element.modified = true;
        StringBuffer buf = element.buf;
        // The content span is measured around the append; e.g. buf holds 8 characters and
        // names[enumIndex] has 4: simpleContentOffset 8, simpleContentLength 4, while enumIndex 0
        // gives length 0.
        element.simpleContentOffset = element.buf.length();
        unmapEnumeration(buf, enumIndex);
        element.simpleContentLength = element.buf.length() - element.simpleContentOffset;
    }

    @Override
    public void write(TransformLookup lookup, NamespaceResolver resolver, XmlNamespace elementNamespace, String localName, ElementInfo element)
            throws IOException {
        element.reset();
        element.elementOffset = 0;
        element.buf.append(localName);
        element.elementLength = element.buf.length();
        element.elementNamespace = elementNamespace;

        String prefix;
        if (element.elementNamespace == element.defaultNamespace) {
            element.prefixLength = 0;
        } else {
            prefix = element.mapNamespace(element.elementNamespace, resolver);
            element.prefixOffset = element.buf.length();
            element.buf.append(prefix);
            element.prefixLength = element.buf.length() - element.prefixOffset;
        }
        writeEnumeration(lookup, element);
    }

    MsooxSpreadsheetTransform transform;

    @Override
    public int mapEnumeration(StringBuffer buffer, int offset, int length)
            throws TransformException {
        // Empty text maps to 0 without a lookup; any other text needs a transform, which the
        // no-argument constructor leaves null.
        if (length == 0) {
            return 0;
        }
        return transform.lookupCode(buffer, offset, length);
    }

    @Override
    public void unmapEnumeration(StringBuffer buffer, int index)
            throws TransformException {
        // Index 0 appends nothing, matching the empty-text case in mapEnumeration.
        if (index != 0) {
            buffer.append(MsooxSpreadsheetTransform.names[index]);
        }
    }

    public XmlCursor reader;

    @Override
    public void sendEvent(XmlCursor reader)
            throws IOException {
        this.reader = reader;
        ParseState level = reader.levels[reader.elementLevel];
        ElementInfo element = level.element;
        ElementEventListener handler = reader.getEventHandler(XmlNamespace.openxml_spreadsheet);
        // With a registered SpreadsheetEventHandler the element and this handler go to handle;
        // otherwise the text follows startElement only when the content is non-empty.
        if (handler != null) {
            ((SpreadsheetEventHandler) handler).handle(level.elementId, element, this);
        } else {
            reader.eventHandler.startElement(element);
            if (element.simpleContentLength > 0) {
                reader.eventHandler.text(element.buf, element.simpleContentOffset, element.simpleContentLength);
            }
        }
    }

    @Override
    public void sendEndEvent(XmlCursor reader)
            throws IOException {
        ParseState level = reader.levels[reader.elementLevel];
        ElementEventListener handler = reader.getEventHandler(XmlNamespace.openxml_spreadsheet);
        if (handler != null) {
            ((SpreadsheetEventHandler) handler).endEnumContentHandler9(level.elementId, level.element);
        } else {
            reader.eventHandler.endElement(level.element);
        }
    }
    
    @Override
    public void setVariables(XmlCursor reader) {
    }

    @Override
    public int moveNextChild(XmlCursor reader)
            throws IOException {
        // No child elements are read: the end tag is consumed when the parent is not empty and the
        // cursor is deeper than level 2, and 0 is returned either way.
        if (!reader.levels[reader.elementLevel - 1].element.elementEmpty
                && reader.elementLevel > 2) {
            reader.readElementEnd(false);
        }
        return 0;
    }
    
    @Override
    public boolean resolveRef(XmlCursor reader, int pos, StreamState parser) {
        // Returns false in every case.
        return false;
    }
}
