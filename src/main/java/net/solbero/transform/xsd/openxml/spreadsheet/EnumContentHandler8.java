/*
 * Handles a spreadsheet element whose text is one enumeration value, held as an int code in
 * enumValue. Text is mapped to a code through the transform's lookupCode and back through
 * MsooxSpreadsheetTransform.names, with 0 meaning no value. sendEvent records the cursor and
 * either passes the element to the registered SpreadsheetEventHandler or sends start and text
 * events directly. unbind then uses the recorded cursor to rewrite the text from enumValue. The
 * element has no children, so moveNextChild only reads past its end tag.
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

public final class EnumContentHandler8 implements EnumerationMapper
{
    /**
     * Code that appendContent turns into text; 0 yields empty text.
     */
    public int enumValue;
    public XmlCursor context;
    public boolean contentPending, modified;
    /**
     * Null with the no-argument constructor; mapEnumeration needs it for any non-empty text.
     */
    MsooxSpreadsheetTransform transform;
  
    public EnumContentHandler8(MsooxSpreadsheetTransform transform) { this.transform = transform; }  
    public EnumContentHandler8() { this(null); }
    

    @Override
    public void readData(XmlCursor cursor) throws IOException {
        // New content cancels any pending rewrite.
        contentPending = false;
        cursor.readSimpleContent();
    }

    @Override
    public boolean isModified() { return modified; }
  
    @Override
    public void unbind() throws IOException {
        // Only a contentPending set by outside code triggers the rewrite; clearing it first makes
        // repeat calls do nothing.
        if (!contentPending) return;
        contentPending = false;

        XmlCursor cursor = context;
        ElementInfo element = cursor.levels[cursor.elementLevel].element;
        cursor.protectBuffer(element.buf);
        appendContent(cursor, element);
    }
  
    /**
     * Text lands at the current buffer end. Example: a buffer of length 8 plus a 4-char name gives
     * offset 8 and length 4; code 0 gives length 0.
     */
    public void appendContent(TransformLookup lookup, ElementInfo element) throws IOException {
        element.modified = true;
        StringBuffer buf = element.buf;
        element.simpleContentOffset = element.buf.length();
        unmapEnumeration(buf, enumValue);
        element.simpleContentLength = element.buf.length() - element.simpleContentOffset;
    }
  
    @Override
    public void write(TransformLookup lookup, NamespaceResolver resolver, XmlNamespace elementNamespace, String elementName, ElementInfo element) throws IOException {
        element.reset();
        element.elementOffset = 0;
        element.buf.append(elementName);
        element.elementLength = element.buf.length();
        element.elementNamespace = elementNamespace;
        // Reference equality with the default namespace means the prefix is skipped.
        if (element.elementNamespace == element.defaultNamespace)
            element.prefixLength = 0;
        else {
            String prefix = element.mapNamespace(element.elementNamespace, resolver);
            element.prefixOffset = element.buf.length();
            element.buf.append(prefix);
            element.prefixLength = element.buf.length() - element.prefixOffset;
        }
        appendContent(lookup, element);
    }

    @Override
    public int mapEnumeration(StringBuffer sb, int offset, int length) throws TransformException {
        // Empty text returns 0 without a lookup, the code that unmapEnumeration writes as nothing.
        if (length == 0) return 0;
        return transform.lookupCode(sb, offset, length);
    }

    @Override
    public void unmapEnumeration(StringBuffer sb, int code) throws TransformException {
        // The code indexes names directly and must be a valid index.
        if (code != 0) sb.append(MsooxSpreadsheetTransform.names[code]);
    }

    @Override
    public void sendEvent(XmlCursor cursor) throws IOException {
        context = cursor;
        ParseState level = cursor.levels[cursor.elementLevel];
        ElementInfo element = level.element;
        ElementEventListener namespaceHandler = cursor.getEventHandler(XmlNamespace.openxml_spreadsheet);
        if (namespaceHandler != null) {
            ((SpreadsheetEventHandler)namespaceHandler).handle(level.elementId, element, this);
        } else {
            cursor.eventHandler.startElement(element);
            // With zero-length text no text event follows the start.
            if (element.simpleContentLength > 0)
                cursor.eventHandler.text(element.buf, element.simpleContentOffset, element.simpleContentLength);
        }
    }
    
    @Override
    public void sendEndEvent(XmlCursor cursor) throws IOException {
        ParseState level = cursor.levels[cursor.elementLevel];
        ElementEventListener namespaceHandler = cursor.getEventHandler(XmlNamespace.openxml_spreadsheet);
        // The end event goes to endEnumContentHandler8 when a spreadsheet handler is registered,
        // and otherwise to endElement.
        if (namespaceHandler != null)
            ((SpreadsheetEventHandler)namespaceHandler).endEnumContentHandler8(level.elementId, level.element);
        else
            cursor.eventHandler.endElement(level.element);
    }

    @Override
    public void setVariables(XmlCursor cursor) {}

    @Override
    public int moveNextChild(XmlCursor cursor) throws IOException {
        // Consume the end tag unless the parent element was empty or this is near the root
        if (!cursor.levels[cursor.elementLevel-1].element.elementEmpty && cursor.elementLevel > 2)
            cursor.readElementEnd(false);
        // Always 0, as there is no child to set up.
        return 0;
    }

    @Override
    public boolean resolveRef(XmlCursor cursor, int elementId, StreamState state) {
        return false; // no action needed
    }
}
