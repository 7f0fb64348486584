/*
 * Converts between the text of a diagram enumeration element and an integer code, and re-emits or
 * rebuilds that element. sendEvent stores the cursor and then either passes the element and this
 * mapper to the diagram namespace handler, or sends a start event followed by any text.
 * sendEndEvent follows with visitEnumTextContent or a plain end event. Text is mapped to a code by
 * mapEnumeration through the transform, and enumValue is turned back into text by
 * unmapEnumeration, which both writeSimpleContent and write use. unbind depends on the cursor that
 * sendEvent stored and acts only while contentPending is set.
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
    class EnumTextContent
    implements EnumerationMapper
{
    public                              EnumTextContent()
                                            { this(null); }

    /**
     * Gives mapEnumeration its transform for non-empty text; the no-argument form passes null.
     */
    public                              EnumTextContent(final DrawingDiagramTransform transform)
                                            { this.transform = transform; }

    @Override
    public boolean                      isModified()
                                            { return this.modified; }

    @Override
    public int                          moveNextChild(final XmlCursor reader)
                                            throws IOException
    {
        // Checks the levels entry at elementLevel - 1 and consumes an element end only when that
        // element was not empty and the cursor is below level 2; 0 is always returned.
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
        // Clearing the flag before reading keeps unbind from overwriting freshly read content.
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
            ((DiagramElementHandler2)elementHandler).visitEnumTextContent(ps.elementId, ps.element);
        } else {
            reader.eventHandler.endElement(ps.element);
        }
        
    }

    @Override
    public void                         sendEvent(final XmlCursor reader)
                                            throws IOException
    {
        // Saved for unbind, which has no cursor parameter.
        this.reader = reader;
        final ParseState ps = reader.levels[reader.elementLevel];
        final ElementInfo el = ps.element;
        final ElementEventListener elementHandler = reader.getEventHandler(XmlNamespace.openxml_drawing_diagram);
        
        if (elementHandler != null) {
            ((DiagramElementHandler2)elementHandler).handle(ps.elementId, el, this);
        } else {
            reader.eventHandler.startElement(el);
            // Zero-length content, for example from enumValue 0, produces no text event, only the
            // start event.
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
        // Returns unless content is pending; clearing the flag before writing makes a second call
        // a no-op.
        if (this.contentPending == false) {
            return;
        }
        this.contentPending = false;
        final ElementInfo el = this.reader.levels[this.reader.elementLevel].element;
        this.reader.protectBuffer(el.buf);
        // The stored cursor is passed as the TransformLookup.
        writeSimpleContent(this.reader, el);
    }

    @Override
    public void                         unmapEnumeration(final StringBuffer buf,
                                                        final int intValue)
                                            throws TransformException
    {
        // Code 0 writes nothing, so it mirrors mapEnumeration, which maps empty text to 0; empty
        // content survives a round trip.
        if (intValue == 0) {
            return;
        }
        // A non-zero code indexes the transform's name table directly and must be within its
        // bounds.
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
        // The name is recorded at offset 0 with the full buffer length, which is correct only when
        // reset leaves the buffer empty. Example: "cat" with prefix "dgm" yields "catdgm",
        // elementLength 3, prefixOffset 3 and prefixLength 3.
        ei.buf.append(elementLocalName);
        ei.elementLength = ei.buf.length();
        ei.elementNamespace = elementNamespace;
        // This compares references: the default namespace means no prefix, and otherwise
        // mapNamespace supplies one through the resolver.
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
        // This sets the ElementInfo's flag; this mapper's own modified field, read by isModified,
        // is separate.
        ei.modified = true;
        final StringBuffer buf = ei.buf;
        
        // Content starts at the current end of the buffer. Example: after "catdgm" the offset is
        // 6, and a five-character name gives length 5 while code 0 gives 0.
        ei.simpleContentOffset = ei.buf.length();
        unmapEnumeration(buf, this.enumValue);
        ei.simpleContentLength = ei.buf.length() - ei.simpleContentOffset;
    }

    public  int                         enumValue;
    public  XmlCursor                   reader;
    /**
     * Gate for unbind; cleared by readData and not set anywhere in this class.
     */
    public  boolean                     contentPending;
    public  boolean                     modified;

            /**
             * Used only for the lookup of non-empty text in mapEnumeration.
             */
            DrawingDiagramTransform     transform;
}
