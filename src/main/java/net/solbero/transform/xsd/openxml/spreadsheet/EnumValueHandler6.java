/*
 * Maps a single enumeration value, held as element text, to and from an integer code:
 * mapEnumeration resolves text through the transform's lookupCode, and unmapEnumeration writes the
 * matching entry of MsooxSpreadsheetTransform.names. During parsing, sendEvent remembers the
 * cursor and hands the start and any text to the spreadsheet-namespace listener when one is
 * registered, or otherwise to the cursor's default event handler; sendEndEvent routes the end the
 * same way. For output, write lays the element name and optional prefix into the element buffer
 * and writeContent adds the text for enumValue. When dirty is set, unbind reruns writeContent
 * through the cursor kept by sendEvent.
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

public final class EnumValueHandler6
    implements
        EnumerationMapper
{
    /**
     * Reset by readData and unbind; only while it is true does unbind regenerate the element text.
     */
    public boolean dirty;

    public boolean modified;

    /**
     * Set in sendEvent and read by unbind to find the element at the cursor's current level.
     */
    public XmlCursor reader;

    /**
     * Used only by mapEnumeration; null after the no-argument constructor, which limits mapping to
     * empty text.
     */
    MsooxSpreadsheetTransform transform;
    /**
     * Value rendered by writeContent: 0 produces no text, and any other value is looked up by
     * index in MsooxSpreadsheetTransform.names.
     */
    public int enumValue;

    public EnumValueHandler6(final MsooxSpreadsheetTransform transformLoader)
    {
        transform = transformLoader;
    }

    public EnumValueHandler6()
    {
        this(null);
    }

    @Override
	public final void readData(final XmlCursor cursor) throws IOException
    {
        // Reset before the text is read, so freshly parsed content is not replaced by a later
        // unbind.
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
        // The start of the text is recorded before appending, and the length is the difference
        // afterwards; for example, a 20-character buffer plus a five-letter name gives offset 20
        // and length 5.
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
        // Namespaces are compared by identity; when the element is in the default namespace,
        // prefixLength stays 0 and no prefix text is appended.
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
        // A zero-length span yields code 0 before any transform call, matching how
        // unmapEnumeration treats 0.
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
        // The code is used as an array index with no range check, so an out-of-range value throws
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
        // A registered listener receives the element id, the element and this handler in place of
        // the generic start and text events.
        if (neh != null)
        {
            ((SpreadsheetEventHandler) neh).handle(rs.elementId, ei, this);
        }
        else
        {
            r.eventHandler.startElement(ei);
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
            ((SpreadsheetEventHandler) neh).endEnumValueHandler6(rs.elementId, rs.element);
        }
        else
        {
            r.eventHandler.endElement(rs.element);
        }
    }

    @Override
	public int moveNextChild(final XmlCursor r) throws IOException
    {
        // Inspects the level above the current one; the element end is consumed only for a
        // non-empty parent below level 2. The result is 0 on every path.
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
        // Always reports false and leaves the cursor unchanged.
        return (false);
    }

}
