package net.solbero.transform.xsd.ms2010.word.wordml;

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

/**
 * Maps an element's simple text content to an index into the shared enumeration table and back
 * again; index 0 means no value.
 */
public final class EnumerationHandler implements EnumerationMapper {
    public int enumIndex;
    // cursor values
    public XmlCursor context;
    public boolean pending;
    public boolean modified;
    MS2010WordWordmlTransform transform;

    public EnumerationHandler(MS2010WordWordmlTransform transform)
    {
        this.transform = transform;
    }

    public EnumerationHandler()
    {
    }

    @Override
    public void readData(XmlCursor context)
      throws IOException
    {
        pending = false;
        // The pending flag is cleared before the text content is read in.
        context.readSimpleContent();
    }

    @Override
    public boolean isModified() {
        return modified;
    }

    @Override
    public void unbind()
      throws IOException
    {
        if (!pending)
            return;
        pending = false;
        XmlCursor context = this.context;
        // The enum text is written into the current element's own buffer, which is protected
        // first.
        ElementInfo ei = context.levels[context.elementLevel].element;
        context.protectBuffer(ei.buf);
        writeEnumContent(context, ei);
    }

    /**
     * write the enum content into the element buffer
     * @param tl - the Transform Lookup
     * @param ei - The Element Info for this enum
     * @throws IOException
     */
    public void writeEnumContent(TransformLookup tl, ElementInfo ei)
            throws IOException {
        ei.modified = true;
        StringBuffer buf = ei.buf;
        // For index 0 nothing is appended, so simpleContentLength becomes 0.
        ei.simpleContentOffset = ei.buf.length();
        unmapEnumeration(buf, enumIndex);
        ei.simpleContentLength = ei.buf.length() -ei.simpleContentOffset;

    }

    /**
     * write the element name, prefix and enum content into the element buffer
     * @param tl - the Transform Lookup
     * @param pl - the Namespace Resolver
     * @param ns - the Xml Namespace
     * @param name - the Xml Localname
     * @param ei - The Element Info for this enum
     * @throws IOException
     */
    @Override
    public void write(TransformLookup tl, NamespaceResolver pl, XmlNamespace ns, String name, ElementInfo ei)
            throws IOException
    {
        ei.reset();
        ei.elementOffset = 0;
        ei.buf.append(name);
        ei.elementLength = ei.buf.length();
        ei.elementNamespace = ns;
        if (ei.elementNamespace == ei.defaultNamespace) {
            ei.prefixLength = 0;
        } else {
            String prefix = ei.mapNamespace(ei.elementNamespace, pl);
            ei.prefixOffset = ei.buf.length();
            ei.buf.append(prefix);
            ei.prefixLength = ei.buf.length() - ei.prefixOffset;
        }
        writeEnumContent(tl, ei);
    }

    /**
     * maps the enum text in the buffer to its index; empty text maps to 0
     * @param sb - the StringBuffer for the content
     * @param start - the start offset for the trimmed buffer
     * @param len - the length for the trimmed buffer
     * @throws net.solbero.core.TransformException
     */
    @Override
    public int mapEnumeration(StringBuffer sb, int start, int len)
            throws TransformException
    {
        // Empty text maps to 0 without consulting the transform, so the no-argument constructor
        // works for empty content.
        if (len == 0)
            return 0;
        return transform.lookupEnumeration(sb, start, len);
    }

    /**
     * this inverts the index for the string representation of the enum
     * @param sb - the output StringBuffer for the enum representation
     * @param p - the index for the enum to invert
     * @throws net.solbero.core.TransformException
     */
    @Override
    public void unmapEnumeration(StringBuffer sb, int p)
            throws TransformException
    {
        // Index 0 writes nothing, matching the mapping of empty text to 0.
        if (p != 0) {
            sb.append(MS2010WordWordmlTransform.keywordNames[p]);
        }
    }

    @Override
    public void sendEvent(XmlCursor context)
            throws IOException {
        this.context = context;
        ParseState state = context.levels[context.elementLevel];
        ElementInfo info = state.element;
        ElementEventListener handler = context.getEventHandler(XmlNamespace.ms_2010_word_wordml);
        if (handler != null) {
            ((WordmlEventHandler) handler).startChild(state.elementId, info, this);
        } else {
            // Without a namespace listener the content is sent as text, and only when it is
            // non-empty.
            context.eventHandler.startElement(info);
            if (info.simpleContentLength > 0)
                context.eventHandler.text(info.buf, info.simpleContentOffset, info.simpleContentLength);
        }
    }

    @Override
    public void sendEndEvent(XmlCursor context)
            throws IOException {
        final ParseState state = context.levels[context.elementLevel];
        final ElementEventListener handler = context.getEventHandler(XmlNamespace.ms_2010_word_wordml);
        if (handler != null) {
            ((WordmlEventHandler) handler).endEnumerationHandler(state.elementId, state.element);
        } else {
            context.eventHandler.endElement(state.element);
        }
    }

    @Override
    public void setVariables(XmlCursor context)
    {

    }

    @Override
    public int moveNextChild(XmlCursor context)
            throws IOException
    {
        // The end tag is consumed only when the parent is not empty and nesting is deeper than two
        // levels.
        if (!context.levels[context.elementLevel -1].element.elementEmpty && (context.elementLevel > 2))
            context.readElementEnd(false);

        return 0;
    }

    @Override
    public boolean resolveRef(XmlCursor context, int error, StreamState state)
    {
        return false;
    }
}
