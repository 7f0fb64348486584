/*
 * Handles a diagram element whose text content is an enumeration value, kept as an integer code in
 * enumIndex. mapEnumeration turns text into a code through the transform's name lookup, and
 * unmapEnumeration turns a code back into text from DrawingDiagramTransform.elementNames; in both
 * directions code 0 stands for empty text. write rebuilds the name and prefix and then appends the
 * text for enumIndex, while unbind redoes only the text, and only while pending is set. sendEvent
 * and sendEndEvent pass the element to the namespace listener or to the cursor's generic handler.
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

public final class DiagramEnumTypeHandler
    implements EnumerationMapper
{
  public int enumIndex;
  public XmlCursor context;
  public boolean pending;
  public boolean modified;

  DrawingDiagramTransform transform;

  public DiagramEnumTypeHandler(DrawingDiagramTransform t)
  {
      this.transform = t;
  }

  public DiagramEnumTypeHandler() { this(null); }

  public void readData(XmlCursor ctx)
            throws IOException
    {

        // Drops any pending rewrite and lets the cursor read the element's simple content.
        pending = false;
        ctx.readSimpleContent();
    }

    public boolean isModified() { return modified; }

    public void unbind()
        throws IOException
    {
        // The text is rewritten once per setting of pending, using the cursor stored by sendEvent.
        if (!pending) return;
        pending = false;

        XmlCursor ctx = this.context;
        ElementInfo ei = ctx.levels[ctx.elementLevel].element;
        ctx.protectBuffer(ei.buf);
        writeEnumContent(ctx, ei);
    }

    public void writeEnumContent(TransformLookup lookup, ElementInfo ei)
            throws IOException
    {
        ei.modified = true;
        StringBuffer b = ei.buf;
        // The value is appended after whatever the buffer already holds: a 12-character buffer and
        // a 5-character name give offset 12 and length 5, and enumIndex 0 gives length 0.
        ei.simpleContentOffset = ei.buf.length();
        unmapEnumeration(b, enumIndex);
        ei.simpleContentLength = ei.buf.length() - ei.simpleContentOffset;
    }

    public void write(TransformLookup lookup, NamespaceResolver namespaces,
                            XmlNamespace namespace, String elementName, ElementInfo ei) throws IOException {
        XmlNamespace ns = namespace;
        String nsName = elementName;
        ei.reset();
        ei.elementOffset = 0;
        ei.buf.append(nsName);
        ei.elementLength = ei.buf.length();
        ei.elementNamespace = ns;
        if (ei.elementNamespace == ei.defaultNamespace) {
            ei.prefixLength = 0;
        } else {
            nsName = ei.mapNamespace(ei.elementNamespace, namespaces);
            ei.prefixOffset = ei.buf.length();
            ei.buf.append(nsName);
            ei.prefixLength = ei.buf.length() - ei.prefixOffset;
        }
        writeEnumContent(lookup, ei);
    }

    public int mapEnumeration(StringBuffer buf, int offset, int length)
            throws TransformException {
        // Empty text maps to 0 without a lookup.
        return length == 0 ? 0 :  transform.lookupNameCode(buf, offset, length);
    }

    public void unmapEnumeration(StringBuffer buf, int code)
            throws TransformException {
        if (code != 0) buf.append(DrawingDiagramTransform.elementNames[code]);
    }

    public void sendEvent(XmlCursor ctx)
            throws IOException
    {
        // Stored so that unbind can reach this element later.
        this.context = ctx;
        ParseState pi = ctx.levels[ctx.elementLevel];
        ElementInfo ei = pi.element;
        ElementEventListener h =
                ctx.getEventHandler(XmlNamespace.openxml_drawing_diagram);
        if (h != null) {
            ((DiagramElementHandler2) h).handle(pi.elementId, ei, this);
        } else {
            ctx.eventHandler.startElement(ei);
            // Without a listener, a text event is sent only for non-empty content.
            if (ei.simpleContentLength > 0)
                ctx.eventHandler.text(ei.buf, ei.simpleContentOffset,
                        ei.simpleContentLength);
        }
    }

    public void sendEndEvent(XmlCursor ctx)
            throws IOException
    {
        ParseState pi = ctx.levels[ctx.elementLevel];
        ElementEventListener h =
                ctx.getEventHandler(XmlNamespace.openxml_drawing_diagram);
        if (h != null)
            ((DiagramElementHandler2) h).visitDiagramEnumTypeHandler(pi.elementId, pi.element);
        else ctx.eventHandler.endElement(pi.element);
    }

    public void setVariables(XmlCursor ctx) {

    }

    public int moveNextChild(XmlCursor ctx)
            throws IOException
    {

        // The element has no children. When the parent is not empty and the depth is above 2, the
        // cursor reads on to the element's end, and 0 reports that no child follows.
        if (!ctx.levels[ctx.elementLevel - 1].element.elementEmpty &&
                ctx.elementLevel > 2)
            ctx.readElementEnd(false);
        return 0;
    }

    public boolean resolveRef(XmlCursor ctx, int refInd,
                              StreamState alloc) { return false; }

}
