/*
 * Binds an element whose only attribute, r, takes its value from the public field prefix. write
 * rebuilds the element's name and namespace prefix in its buffer, then writeAttribute appends the
 * value and the name "r" and records them as offset and length pairs. sendEvent saves the cursor
 * and hands the element either to the spreadsheet-namespace listener, which it stores on the parse
 * state, or to the cursor's default handler; sendEndEvent routes the end the same way. When dirty
 * is set, unbind rebuilds the attribute through the cursor saved by sendEvent. clone returns a
 * copy with no cursor.
 */
package net.solbero.transform.xsd.openxml.spreadsheet;

import java.io.IOException;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class RefAttributeWriter2
    implements
        Cloneable,
        CursorState
{

    private boolean ready = false;
    /**
     * Reset by readData and unbind; unbind rewrites the r attribute only while this is true.
     */
    public boolean dirty;

    public boolean modified;

    /**
     * Set in sendEvent; unbind and resolveRef depend on it, so both need sendEvent to have run
     * first.
     */
    public XmlCursor reader;

    /**
     * Value of the r attribute; null writes an r attribute with an empty value.
     */
    public String prefix;

    /**
     * The no-argument constructor leaves this null; the methods here never read it.
     */
    final MsooxSpreadsheetTransform transform;

    public RefAttributeWriter2(final MsooxSpreadsheetTransform transformLoader)
    {
        transform = transformLoader;
    }

    public RefAttributeWriter2()
    {
        this(null);
    }

    @Override
	public final void readData(final XmlCursor cursor) throws IOException
    {
        dirty = false;
    }

    @Override
	public final boolean isModified()
    {
        return modified;
    }

    @Override
	public final void unbind() throws IOException
    {
        // Returns without writing unless dirty is set; otherwise the element at the saved cursor's
        // current level is rebuilt.
        if (!dirty)
        {
            return;
        }

        dirty = false;

        final XmlCursor r = reader;
        final ElementInfo ei = r.levels[r.elementLevel].element;
        final ElementInfo ai = r.levels[r.elementLevel].element;

        r.protectBuffer(ei.buf);
        writeAttribute(r, ai, ei);
    }

    // Resets the element, then writes its name and, if needed, its
    // namespace prefix.
    @Override
	public final void write(final TransformLookup loaderLookup, 
            final NamespaceResolver la, final XmlNamespace pns,
            final String prefix, final ElementInfo ei) throws IOException
    {
        ei.reset();
        ei.elementOffset = 0;
        // This is write's prefix parameter, the element name, which hides the field of the same
        // name; writeAttribute reads the field.
        ei.buf.append(prefix);
        ei.elementLength = ei.buf.length();

        ei.elementNamespace = pns;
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
        writeAttribute(loaderLookup, la, ei);
    }

    public final void writeAttribute(final TransformLookup loaderLookup, 
            final NamespaceResolver la, final ElementInfo ei)
            throws IOException
    {
        ElementInfo.AttributeInfo ai;
        ei.modified = true;

        // Start writing attributes

        // Write attribute 'r'
        ei.attributeCount = 0;
        // Restarting the count at 0 and allocating only an empty slot reuses the AttributeInfo
        // from earlier writes.
        if (ei.attributes[ei.attributeCount] == null)
        {
            ei.attributes[ei.attributeCount] = ei.newAttribute();
        }
        ai = ei.attributes[ei.attributeCount];
        ei.attributeCount++;

        ai.kind = 0;
        final StringBuffer buf = ei.buf;

        // Value before name: with a 15-character buffer and prefix "A1", valueOffset is 15,
        // valueLength 2, nameOffset 17 and nameLength 1.
        ai.valueOffset = buf.length();
        if (prefix != null)
        {
            buf.append(prefix);
        }
        ai.valueLength = buf.length() - ai.valueOffset;
        ai.nameOffset = buf.length();
        buf.append("r");
        ai.nameLength = buf.length() - ai.nameOffset;
        ai.prefixLength = 0;
        // The attribute carries no prefix and the unknown namespace.
        ai.namespace = XmlNamespace.unknownNamespace;
    }

    @Override
	public final Object clone()
    {
        try
        {
            final RefAttributeWriter2 clone = (RefAttributeWriter2) super
                    .clone();
            // The shallow copy shares the prefix string but has no cursor, so sendEvent must run
            // on it before unbind.
            clone.reader = null;
            return (clone);
        }
        catch (final CloneNotSupportedException cnse)
        {
            throw new Error("Can't happen???");
        }
    }

    @Override
	public void setVariables(final XmlCursor r) throws IOException
    {
    }

    @Override
	public final void sendEvent(final XmlCursor r) throws IOException
    {
        reader = r;
        final ParseState rs = r.levels[r.elementLevel];
        final ElementInfo ei = rs.element;
        final ElementEventListener neh = r
                .getEventHandler(XmlNamespace.openxml_spreadsheet);
        if (neh != null)
        {
            ((SpreadsheetEventHandler) neh).handle(rs.elementId, rs.element, this);
            rs.namespaceHandler = neh;
        }
        else
        {
            r.eventHandler.startElement(ei);
        }
    }

    @Override
	public final void sendEndEvent(final XmlCursor r) throws IOException
    {
        final ParseState rs = r.levels[r.elementLevel];
        final ElementEventListener neh = r
                .getEventHandler(XmlNamespace.openxml_spreadsheet);
        if (neh != null)
        {
            ((SpreadsheetEventHandler) neh).endRefAttributeWriter2(rs.elementId, rs.element);
        }
        else
        {
            r.eventHandler.endElement(rs.element);
        }
    }

    @Override
	public final int moveNextChild(final XmlCursor r) throws IOException
    {
        // Looks at the level above: the element end is read only when that parent is not empty and
        // the cursor is deeper than level 2, and 0 is returned on every path.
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
            final int resolveState, final StreamState target) throws IOException
    {
        boolean finished = false;
        reader = reader;
        // Activates the cursor saved by sendEvent and reports false.
        reader.makeActive();
        return (finished);
    }

}
