/*
 * Handles a diagram element holding a single enumeration value as simple content, mapping between
 * its text and an integer code. sendEvent records the cursor and either delegates the element,
 * together with this mapper, to the diagram namespace handler, or emits plain start and text
 * events. sendEndEvent then calls visitSimpleEnumContent or emits an end event. Parsed text
 * becomes a code through mapEnumeration and the transform, and enumValue becomes text again
 * through unmapEnumeration, which writeSimpleContent and write use. unbind works from the stored
 * cursor and only while contentPending is set.
 */
package net.solbero.transform.xsd.openxml.drawing.diagram;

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
    class SimpleEnumContent
    implements EnumerationMapper
{
    public                              SimpleEnumContent()
                                            { this(null); }

    /**
     * The transform is needed by mapEnumeration for non-empty text; the no-argument form sets it
     * to null.
     */
    public                              SimpleEnumContent(final DrawingDiagramTransform transform)
                                            { this.transform = transform; }

    @Override
    public boolean                      isModified()
                                            { return this.modified; }

    @Override
    public int                          moveNextChild(final XmlCursor reader)
                                            throws IOException
    {
        // An element end is consumed only when the element at elementLevel - 1 was not empty and
        // the level exceeds 2; 0 is returned either way.
        if (reader.levels[reader.elementLevel - 1].element.elementEmpty == false
            && (reader.elementLevel > 2)) {
            reader.readElementEnd(false);
        }
        return 0;
    }

    @Override
    public void                         readData(final XmlCursor reader)
                                            throws IOException
    {
        // Content read here is current, so the pending rewrite in unbind is cancelled first.
        this.contentPending = false;
        reader.readSimpleContent();
    }

    @Override
    public boolean                      resolveRef(final XmlCursor state,
                                                 final int ref_count,
                                                 final StreamState last_guard)
    {
        return false;
    }

    @Override
    public void                         sendEndEvent(final XmlCursor reader)
                                            throws IOException
    {
        final ParseState ps = reader.levels[reader.elementLevel];
        final ElementEventListener elementHandler = reader.getEventHandler(XmlNamespace.openxml_drawing_diagram);
        
        if (elementHandler != null) {
            ((DiagramElementHandler2)elementHandler).visitSimpleEnumContent(ps.elementId, ps.element);
        } else {
            reader.eventHandler.endElement(ps.element);
        }
        
    }

    @Override
    public void                         sendEvent(final XmlCursor reader)
                                            throws IOException
    {
        // Retained for unbind, which takes no cursor.
        this.reader = reader;
        final ParseState ps = reader.levels[reader.elementLevel];
        final ElementInfo el = ps.element;
        final ElementEventListener elementHandler = reader.getEventHandler(XmlNamespace.openxml_drawing_diagram);
        
        if (elementHandler != null) {
            ((DiagramElementHandler2)elementHandler).handle(ps.elementId, el, this);
        } else {
            reader.eventHandler.startElement(el);
            // Empty content, as written for enumValue 0, yields a start event without any text
            // event.
            if (el.simpleContentLength > 0)
            
                reader.eventHandler.text(el.buf, el.simpleContentOffset, el.simpleContentLength);
        }
    }

    @Override
    public void                         setVariables(final XmlCursor reader)
    {
    }

    @Override
    public void                         unbind()
                                            throws IOException
    {
        // Nothing happens unless content is pending. Because the flag is reset before writing,
        // calling unbind twice writes once.
        if (this.contentPending == false) {
            return;
        }
        this.contentPending = false;
        final ElementInfo el = this.reader.levels[this.reader.elementLevel].element;
        this.reader.protectBuffer(el.buf);
        // The stored cursor acts as the TransformLookup here.
        writeSimpleContent(this.reader, el);
    }

    @Override
    public void                         unmapEnumeration(final StringBuffer buf,
                                                        final int intValue)
                                            throws TransformException
    {
        // Code 0 leaves the buffer unchanged, matching mapEnumeration's mapping of empty text to
        // 0.
        if (intValue == 0) {
            return;
        }
        // Non-zero codes index the transform's name table as given, so they must fall within it.
        buf.append(DrawingDiagramTransform.elementNames[intValue]);
    }

    @Override
    public void                         write(final TransformLookup lookup,
                                              final NamespaceResolver resolver,
                                              final XmlNamespace elementNamespace,
                                              final String elementLocalName,
                                              final ElementInfo ei)
                                            throws IOException
    {
        ei.reset();
        ei.elementOffset = 0;
        // The name takes offset 0 and the whole buffer length, which is right only if reset
        // empties the buffer. Example: "cat" plus prefix "dgm" gives "catdgm", elementLength 3,
        // prefixOffset 3 and prefixLength 3.
        ei.buf.append(elementLocalName);
        ei.elementLength = ei.buf.length();
        ei.elementNamespace = elementNamespace;
        // With reference equality to the default namespace no prefix is written; otherwise the
        // resolver-backed mapNamespace gives it.
        if (ei.elementNamespace == ei.defaultNamespace) {
            ei.prefixLength = 0;
        } else {
            String prefix = ei.mapNamespace(ei.elementNamespace, resolver);
            ei.prefixOffset = ei.buf.length();
            ei.buf.append(prefix);
            ei.prefixLength = ei.buf.length() - ei.prefixOffset;
        }
        
        writeSimpleContent(lookup, ei);
    }

    @Override
    public int                          mapEnumeration(final StringBuffer buf,
                                                      final int offset,
                                                      final int length)
                                            throws TransformException
    {
        // empty text maps to the "no value" code 0
        return length == 0 ? 0
                : this.transform.lookupNameCode(buf,
                                                offset,
                                                length);
    }

    public void                         writeSimpleContent(final TransformLookup lookup,
                                                           final ElementInfo ei)
                                            throws IOException
    {
        // The flag goes on the ElementInfo; isModified reads this mapper's own, separate field.
        ei.modified = true;
        final StringBuffer buf = ei.buf;
        
        // Content is placed at the current buffer end. Example: after "catdgm" the offset is 6, a
        // three-character name gives length 3, and code 0 gives length 0.
        ei.simpleContentOffset = ei.buf.length();
        unmapEnumeration(buf, this.enumValue);
        ei.simpleContentLength = ei.buf.length() - ei.simpleContentOffset;
    }

    public  int                         enumValue;
    public  XmlCursor                   reader;
    /**
     * Controls unbind; readData clears it, and no code in this class sets it.
     */
    public  boolean                     contentPending;
    public  boolean                     modified;

            /**
             * Read only in mapEnumeration, for text of non-zero length.
             */
            DrawingDiagramTransform     transform;
}
