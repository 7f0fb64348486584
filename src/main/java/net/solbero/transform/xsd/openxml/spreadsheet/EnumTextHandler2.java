/*
 * Binds an element whose text content is a single enumeration value, turning the text into an
 * integer code through the transform's lookupCode and turning a code back into text from the
 * shared MsooxSpreadsheetTransform.names table. While reading, sendEvent saves the cursor and
 * passes start and text events either to a listener registered for the spreadsheet namespace or to
 * the cursor's default handler, and sendEndEvent routes the end the same way. When writing, write
 * rebuilds the element's name and prefix in its buffer and writeContent appends the text for
 * enumValue. unbind reuses the cursor saved by sendEvent, so it must run after sendEvent. Code 0
 * stands for empty text in both directions.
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

public final class EnumTextHandler2
    implements
        EnumerationMapper
{
    /**
     * Cleared by readData and unbind; while it is set, unbind rewrites the content from enumValue.
     */
    public boolean dirty;

    public boolean modified;

    /**
     * Cursor saved by sendEvent; unbind takes the current element from it, so it is null until
     * sendEvent has run.
     */
    public XmlCursor reader;

    /**
     * Source of lookupCode; the no-argument constructor leaves it null, so mapEnumeration then
     * works only for empty text.
     */
    MsooxSpreadsheetTransform transform;
    /**
     * Code that writeContent turns into text; 0 writes nothing, and any other value must be a
     * valid index into MsooxSpreadsheetTransform.names.
     */
    public int enumValue;

    public EnumTextHandler2(final MsooxSpreadsheetTransform transformLoader)
    {
        transform = transformLoader;
    }

    public EnumTextHandler2()
    {
        this(null);
    }

    @Override
	public final void readData(final XmlCursor cursor) throws IOException
    {
        // Clearing dirty first keeps a later unbind from overwriting the content that was just
        // read.
        dirty = false;
        cursor.readSimpleContent();
    }

    @Override
	public final boolean isModified()
    {
        return modified;
    }

    @Override
	public final void unbind() throws IOException
    {
        if (!dirty)
        {
            return;
        }

        dirty = false;

        final XmlCursor r = reader;
        final ElementInfo ei = r.levels[r.elementLevel].element;

        r.protectBuffer(ei.buf);

        writeContent(r, ei);
    }

    public void writeContent(final TransformLookup loaderLookup, 
            final ElementInfo ei) throws IOException
    {
        ei.modified = true;
        final StringBuffer buf = ei.buf;

        // Content goes at the buffer's end and its length is the growth: with 12 characters
        // already present and a three-letter name appended, the offset is 12 and the length 3;
        // code 0 gives length 0.
        ei.simpleContentOffset = ei.buf.length();
        unmapEnumeration(buf, enumValue);
        ei.simpleContentLength = ei.buf.length() - ei.simpleContentOffset;
    }

    // Resets the element, then writes its name and, if needed, its
    // namespace prefix.
    @Override
	public void write(final TransformLookup loaderLookup, 
            final NamespaceResolver la, final XmlNamespace pns,
            final String prefix, final ElementInfo ei) throws IOException
    {
        ei.reset();
        ei.elementOffset = 0;
        ei.buf.append(prefix);
        ei.elementLength = ei.buf.length();

        ei.elementNamespace = pns;
        // A namespace equal to the default stores no prefix; otherwise the mapped prefix follows
        // the name, so name, prefix and content are all offset and length pairs over one buffer.
        if (ei.elementNamespace == ei.defaultNamespace)
        {
            ei.prefixLength = 0;
        }
        else
        {
            final String ns = ei.mapNamespace(ei.elementNamespace, la);
            ei.prefixOffset = ei.buf.length();
            ei.buf.append(ns);
            ei.prefixLength = ei.buf.length() - ei.prefixOffset;
        }
        writeContent(loaderLookup, ei);
    }

    //
    // Enumeration support methods.
    //
    @Override
	public int mapEnumeration(final StringBuffer buf, final int offset,
            final int len) throws TransformException
    {
        // Empty text maps to 0 without calling the transform, mirroring unmapEnumeration, which
        // writes nothing for 0.
        if (len == 0)
        {
            return (0);
        }

        return transform.lookupCode(buf, offset, len);
    }

    @Override
	public void unmapEnumeration(final StringBuffer buf, 
            final int enumValue) throws TransformException
    {
        if (enumValue == 0)
        {
            return;
        }
        // A nonzero code indexes the names array directly; a code outside its range throws
        // ArrayIndexOutOfBoundsException.
        buf.append(MsooxSpreadsheetTransform.names[enumValue]);
    }

    @Override
	public void setVariables(final XmlCursor r)
    {
    }

    @Override
	public void sendEvent(final XmlCursor r) throws IOException
    {
        reader = r;
        final ParseState rs = r.levels[r.elementLevel];
        final ElementInfo ei = rs.element;

        final ElementEventListener neh = r
                .getEventHandler(XmlNamespace.openxml_spreadsheet);
        if (neh != null)
        {
            ((SpreadsheetEventHandler) neh).handle(rs.elementId, ei, this);
        }
        else
        {
            r.eventHandler.startElement(ei);
            // No text event is sent for empty content, such as the content produced by writing
            // code 0.
            if (ei.simpleContentLength > 0)
            {
                r.eventHandler.text(ei.buf, ei.simpleContentOffset,
                        ei.simpleContentLength);
            }
        }
    }

    @Override
	public void sendEndEvent(final XmlCursor r) throws IOException
    {
        final ParseState rs = r.levels[r.elementLevel];
        final ElementEventListener neh = r
                .getEventHandler(XmlNamespace.openxml_spreadsheet);
        if (neh != null)
        {
            ((SpreadsheetEventHandler) neh).endEnumTextHandler2(rs.elementId, rs.element);
        }
        else
        {
            r.eventHandler.endElement(rs.element);
        }
    }

    @Override
	public int moveNextChild(final XmlCursor r) throws IOException
    {
        // Checks the parent level: the end tag is read only when the parent is not empty and the
        // cursor is deeper than level 2. The method returns 0 on every path.
        final ParseState prs = r.levels[r.elementLevel - 1];

        if (prs.element.elementEmpty == false)
        {
            if (r.elementLevel > 2)
            {
                r.readElementEnd(false);
            }
        }
        return 0;
    }

    @Override
	public boolean resolveRef(final XmlCursor cursor,
            final int resolveState, final StreamState target)
    {
        // Returns false without using the cursor.
        return (false);
    }

}
