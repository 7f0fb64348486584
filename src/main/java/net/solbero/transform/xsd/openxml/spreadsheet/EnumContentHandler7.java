/*
 * Maps an element's simple text content to and from an integer code, and reports the element as
 * start, text and end events. mapEnumeration turns parsed text into a code through the transform's
 * lookup. writeValue is called from write, or from unbind when contentPending is set, and turns
 * enumValue back into text through the shared names table. The element has no child elements, so
 * moveNextChild only consumes the end tag.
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

public final
class EnumContentHandler7 implements EnumerationMapper {
    /**
     * Used by mapEnumeration for lookupCode; the no-argument constructor leaves it null.
     */
    MsooxSpreadsheetTransform     transform;

    /**
     * Code that writeValue writes out: 0 means empty content, and any other value indexes
     * MsooxSpreadsheetTransform.names.
     */
    public int enumValue;

    public boolean contentPending;

    public boolean modified;

    public XmlCursor reader;

    public
    EnumContentHandler7(MsooxSpreadsheetTransform transform) {
        super();

        this.transform = transform;
    }

    public
    EnumContentHandler7() {
        this(null);
    }

    /**
     * Cancels a pending rewrite and has the cursor read the element's text content.
     */
    @Override
    public void
    readData(
        XmlCursor  reader
    )
        throws    IOException
    {
        this.contentPending = false;

        reader.readSimpleContent();
    }

    @Override
    public boolean
    isModified() {
        return modified;
    }

    /**
     * Rewrites the text of the current level's element from enumValue; this needs the cursor
     * stored by sendEvent, and the buffer is protected before it is appended to.
     */
    @Override
    public void
    unbind()
    throws    IOException
    {
        if (contentPending) {
            this.contentPending = false;

            XmlCursor  reader = this.reader;
            ElementInfo  info = reader.levels[reader.elementLevel].element;

            reader.protectBuffer(info.buf);

            writeValue(reader, info);
        }
    }

    /**
     * Appends the text for enumValue and records where it lies in the buffer. Code 0 appends
     * nothing, so simpleContentLength is 0. A name of 6 characters appended at buffer length 10
     * gives offset 10 and length 6.
     */
    public void
    writeValue(
        TransformLookup lookup,
        ElementInfo     into
    )
    throws IOException
    {
        into.modified = true;

        StringBuffer out = into.buf;

        into.simpleContentOffset = into.buf.length();
        unmapEnumeration(out, enumValue);

        into.simpleContentLength = into.buf.length() - into.simpleContentOffset;
    }

    /**
     * Writes the name at offset 0 and a prefix only for a namespace other than the default, then
     * the text content.
     */
    @Override
    public void
    write(
        TransformLookup lookup,
        NamespaceResolver resolver,
        XmlNamespace elementNamespace,
        String elementName,
        ElementInfo into
    )
    throws IOException
    {
        into.reset();
        into.elementOffset = 0;
        into.buf.append(elementName);
        into.elementLength = into.buf.length();
        into.elementNamespace = elementNamespace;

        if (into.elementNamespace != into.defaultNamespace) {
            String prefix = into.mapNamespace(into.elementNamespace, resolver);
            into.prefixOffset = into.buf.length();

            into.buf.append(prefix);
            into.prefixLength = into.buf.length() - into.prefixOffset;
        } else {
            into.prefixLength = 0;
        }

        writeValue(lookup, into);
    }

    /**
     * Empty text maps to 0 without a lookup, which matches unmapEnumeration writing nothing for 0;
     * any other text is resolved by the transform.
     */
    @Override
    public int
    mapEnumeration(
        StringBuffer    lexicalValue,
        int offset,
        int length
    )
        throws TransformException
    {
        if (length == 0) {
            return 0;
        } else {
            return transform.lookupCode(lexicalValue, offset, length);
        }
    }

    // mapEnumeration

    @Override
    public void
    unmapEnumeration(
        StringBuffer    lexicalValue,
        int code
    )
        throws TransformException
    {
        if (code == 0) {
            return;
        } else {
            // A nonzero code must lie within the bounds of names, or the array access throws.
            lexicalValue.append(MsooxSpreadsheetTransform.names[code]);
        }
    }

    // unmapEnumeration

    @Override
    public void
    sendEvent(
        XmlCursor  reader
    )
        throws    IOException
    {
        // The listener is not recorded in the ParseState. Without a listener, the generic handler
        // gets the start event followed by the text, and the text is skipped when the content is
        // empty.
        this.reader = reader;

        ParseState  parseState =
                reader.levels[reader.elementLevel];
        ElementInfo elementInfo = parseState.element;

        ElementEventListener  namespaceHandler =
            reader.getEventHandler(XmlNamespace.openxml_spreadsheet);

        if (namespaceHandler != null) {
            ((SpreadsheetEventHandler)namespaceHandler).handle(
                parseState.elementId,
                elementInfo,
                this);
        } else {
            reader.eventHandler.startElement(elementInfo);

            if (elementInfo.simpleContentLength > 0) {
                reader.eventHandler.text(
                    elementInfo.buf,
                    elementInfo.simpleContentOffset,
                    elementInfo.simpleContentLength);
            }
        }
    }

    @Override
    public void
    sendEndEvent(
        XmlCursor  reader
    )
        throws    IOException
    {
        ParseState  parseState = reader.levels[reader.elementLevel];

        ElementEventListener  namespaceHandler =
            reader.getEventHandler(XmlNamespace.openxml_spreadsheet);

        if (namespaceHandler != null) {
            ((SpreadsheetEventHandler)namespaceHandler).endEnumContentHandler7(
                parseState.elementId,
                parseState.element);
        } else {
            reader.eventHandler.endElement(parseState.element);
        }
    }

    /**
     * Returns false without touching any cursor.
     */
    @Override
    public boolean
    resolveRef(
        XmlCursor  reader,
        int elementIndex,
        StreamState saveState
    )
    {
        return false;
    }

    @Override
    public void setVariables(XmlCursor reader) { }

    /**
     * Always returns 0, since the element has no children. When the parent is not empty and the
     * cursor is deeper than level 2, the end tag is read here.
     */
    @Override
    public int
    moveNextChild(
        XmlCursor  reader   // the reader passing the parse events
    )
    throws    IOException
    {
        if (!reader.levels[reader.elementLevel - 1].element.elementEmpty) {
            if (reader.elementLevel > 2) {
                reader.readElementEnd(false);
            }
        }

        return 0;
    }

}

// EnumContentHandler7
