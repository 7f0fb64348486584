/*
 * Maps one attribute-free text element between an XML cursor and an element buffer. sendEvent
 * keeps the cursor and reports the element start to a dcterms handler if one is registered, or
 * else to the cursor's generic event handler; sendEndEvent does the same with endChild28. unbind,
 * only while pending is set, appends value as the current element's content through the kept
 * cursor, and write assembles a full element (name, optional prefix, then content) in a reset
 * buffer.
 */
package net.solbero.transform.xsd.dublincore.dcterms;

import net.solbero.core.xml.XmlEventHandler;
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

/**
 * Class <code>SimpleTextElement2</code> handles elements with a simple text value and no attributes.
 */
public final class SimpleTextElement2 implements CursorState
{
     /**
      * Written as simple content; a null value produces a zero-length content span.
      */
     public String value;
     /**
      * Set by sendEvent; unbind depends on it, so sendEvent must come first.
      */
     public XmlCursor context;
     /**
      * Marks that value must be written back on unbind; cleared by readData and by unbind itself.
      */
     public boolean pending;
     public boolean modified;

     DctermsTransform transform;

     public SimpleTextElement2(DctermsTransform transform) {
         this.transform = transform;
     }

     public SimpleTextElement2() {
         this(null);
     }

     @Override
     public void readData(XmlCursor context) throws IOException {
         pending = false;
         context.readSimpleContent();
     }

     @Override
     public boolean isModified() {
         return modified;
     }

     @Override
     public void unbind() throws IOException {
         if (!pending)
             return;

         pending = false;
         XmlCursor context = this.context;
         ElementInfo element = context.levels[context.elementLevel].element;

         context.protectBuffer(element.buf);
         appendContent(context, element);
     }

     public void appendContent(TransformLookup lookup, ElementInfo element) throws IOException {
         element.modified = true;
         StringBuffer buf = element.buf;
         // Offsets are measured from the buffer's current end, e.g. a 9-character buffer and value
         // "abc" give offset 9 and length 3.
         element.simpleContentOffset = buf.length();
         if (value != null)
             buf.append(value);
         element.simpleContentLength = buf.length() - element.simpleContentOffset;
     }

     @Override
     public void write(TransformLookup lookup, NamespaceResolver resolver, XmlNamespace elementNamespace,
                       String elementName, ElementInfo element) throws IOException {
         element.reset();
         // Offset 0 and a length equal to the full buffer assume reset left the buffer empty.
         element.elementOffset = 0;
         StringBuffer buf = element.buf;
         buf.append(elementName);
         element.elementLength = buf.length();
         element.elementNamespace = elementNamespace;
         // Reference comparison: a prefix is added only for a non-default namespace, placed after
         // the name, so "date" plus "dc" yields prefixOffset 4 and prefixLength 2, and content
         // then starts at 6.
         if (element.elementNamespace == element.defaultNamespace)
             element.prefixLength = 0;
         else {
             String prefix = element.mapNamespace(element.elementNamespace, resolver);
             element.prefixOffset = buf.length();
             buf.append(prefix);
             element.prefixLength = buf.length() - element.prefixOffset;
         }

         appendContent(lookup, element);
     }

     @Override
     public void sendEvent(XmlCursor context) throws IOException {
         this.context = context;
         ParseState level = context.levels[context.elementLevel];
         ElementInfo element = level.element;
         ElementEventListener child;
         XmlEventHandler parent;
         child = context.getEventHandler(XmlNamespace.dcterms);

         // With a dcterms handler present, it receives this state; without one, the generic
         // handler gets startElement and, when content is non-empty, its text.
         if (child != null)
             ((DctermsElementHandler) child).startChild(level.elementId, element, this);
         else {
             parent = context.eventHandler;
             parent.startElement(element);
             if (element.simpleContentLength > 0)
                 parent.text(element.buf, element.simpleContentOffset, element.simpleContentLength);
         }
     }

     @Override
     public void sendEndEvent(XmlCursor context) throws IOException {
         ParseState level = context.levels[context.elementLevel];
         ElementEventListener child;
         XmlEventHandler parent;
         child = context.getEventHandler(XmlNamespace.dcterms);

         if (child != null)
             ((DctermsElementHandler) child).endChild28(level.elementId, level.element);
         else {
             parent = context.eventHandler;
             parent.endElement(level.element);
         }
     }

    @Override
    public void setVariables(XmlCursor context) {
    }

    @Override
    public int moveNextChild(XmlCursor context) throws IOException {
        // Inspects the parent level; readElementEnd runs only for a non-empty parent deeper than
        // level 2, and the return value is always 0.
        ParseState level = context.levels[context.elementLevel - 1];
            if (!level.element.elementEmpty && context.elementLevel > 2)
                context.readElementEnd(false);

            return 0;
    }

    @Override
    public boolean resolveRef(XmlCursor context, int ref, StreamState streamState) {
        return false;
    }
}
