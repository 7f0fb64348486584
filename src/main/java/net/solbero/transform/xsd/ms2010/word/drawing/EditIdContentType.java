/*
 * Handles an element whose only content is a byte buffer written as hex text. On input, readData
 * reads the simple content. On output, write or unbind appends the hex form of contentBuffer to
 * the element's buffer and records where it sits. sendEvent remembers the cursor in activeStream,
 * which unbind later needs. Events go either to a registered drawing-namespace handler as picture
 * start and end calls, or to the cursor's generic handler as start, text and end events.
 */
package net.solbero.transform.xsd.ms2010.word.drawing;

import net.solbero.core.xml.TransformLookup;
import java.io.IOException;
import java.nio.ByteBuffer;

import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.HexCodec;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

final public class
EditIdContentType
implements CursorState
{
    /**
     * Bytes that writeContent emits as hex. When null, nothing is appended and the content length
     * comes out as 0.
     */
    public ByteBuffer contentBuffer;
    /**
     * Cursor that last sent this element's start event. unbind reads the current element from it,
     * so sendEvent must have run first.
     */
    public XmlCursor activeStream;
    /**
     * unbind rewrites the content only while this is true. Both readData and unbind clear it, so a
     * second unbind does nothing.
     */
    public boolean pending;
    public boolean modified;
    MS2010WordDrawingTransform transform;

    public EditIdContentType (MS2010WordDrawingTransform owner) { transform = owner; }
    public EditIdContentType () { this (null); }

    @Override
    public void readData (XmlCursor stream) throws IOException
    {
        pending = false;
        stream.readSimpleContent();
    }

    @Override
    public boolean isModified()
    {
        return modified;
    }

    @Override
    public void unbind()
        throws IOException
    {
        if (pending == false)
            return;

        pending = false;
        // The element rewritten is whichever one sits at the cursor's current level when unbind
        // runs. Its buffer goes through protectBuffer before writeContent appends to it.
        XmlCursor s = activeStream;
        ElementInfo e = s.levels[s.elementLevel].element;
        s.protectBuffer (e.buf);
        writeContent (s, e);
    }

    public void writeContent (
        TransformLookup stream,
        ElementInfo e
    )
        throws IOException
    {
        e.modified = true;
        StringBuffer buf = e.buf;
        // The offset is taken before encoding and the length after it. For example, if the buffer
        // holds 12 characters and the encoder appends 8, the offset is 12 and the length is 8.
        e.simpleContentOffset = e.buf.length();

        if (contentBuffer != null)
            HexCodec.encode (contentBuffer, buf);

        e.simpleContentLength = e.buf.length() - e.simpleContentOffset;
    }

    @Override
    public void write (
        TransformLookup stream,
        NamespaceResolver m,
        XmlNamespace namespace,
        String localName,
        ElementInfo e
    )
        throws IOException
    {
        // Rebuilds the element from scratch. The local name goes at offset 0, then the prefix
        // follows only when the namespace is not the default, and the content comes last. For
        // example, "editId" with prefix "w14" gives an elementLength of 6, a prefixOffset of 6, a
        // prefixLength of 3 and a content offset of 9.
        e.reset();
        e.elementOffset = 0;
        e.buf.append (localName);
        e.elementLength = e.buf.length();
        e.elementNamespace = namespace;

        if (e.elementNamespace == e.defaultNamespace)
            e.prefixLength = 0;
        else {
            String s = e.mapNamespace (e.elementNamespace, m);
            e.prefixOffset = e.buf.length();
            e.buf.append (s);
            e.prefixLength = e.buf.length() - e.prefixOffset;
        }

        writeContent (stream, e);
    }


    @Override
    public void sendEvent (XmlCursor source) throws IOException
    {
        activeStream = source;
        ParseState state = source.levels[source.elementLevel];
        ElementInfo e = state.element;
        ElementEventListener h = source.getEventHandler (XmlNamespace.ms_2010_word_drawing);

        // A registered handler receives the element id, the element and this state in place of
        // generic events. The cast requires the handler to be a DrawingEventHandler2.
        if (h != null) {
            ((DrawingEventHandler2)h).handlePictureStart (state.elementId, e, this);
        }
        else {
            source.eventHandler.startElement (e);
            // A text event is sent only for non-empty content, so an element with no content
            // yields a start event with no text.
            if (e.simpleContentLength > 0)
                source.eventHandler.text (e.buf, e.simpleContentOffset, e.simpleContentLength);
        }
    }

    @Override
    public void sendEndEvent (XmlCursor stream)
        throws IOException
    {
        ParseState state = stream.levels[stream.elementLevel];
        ElementEventListener h = stream.getEventHandler (XmlNamespace.ms_2010_word_drawing);

        if (h != null) {
            ((DrawingEventHandler2)h).handlePictureEnd (state.elementId, state.element);
        }
        else {
            stream.eventHandler.endElement (state.element);
        }
    }

    @Override
    public void setVariables (XmlCursor source)
    {
    }

    @Override
    public boolean resolveRef (XmlCursor source, int subStreamCount, StreamState bl)
    {
        return false;
    }

    @Override
    public int moveNextChild (XmlCursor source) throws IOException
    {
        // Simple content has no child elements; just consume the element end.
        if (source.levels[source.elementLevel-1].element.elementEmpty == false && source.elementLevel > 2)
            source.readElementEnd (false);

		return 0;
	}
}
