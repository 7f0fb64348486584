/*
 * Carries one text value for an element with no attributes between a parsing cursor and an element
 * buffer. sendEvent records the cursor and passes the element start to a registered dcterms
 * handler, or else to the cursor's generic event handler; sendEndEvent closes it the same way
 * through endChild29. When pending is set, unbind writes value into the current element through
 * the recorded cursor, while write builds a whole element (name, optional prefix, content) in a
 * reset buffer.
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
 * Class <code>SimpleTextCloseElement</code> handles an element with a simple text value and no attributes.
 */
public final class SimpleTextCloseElement implements CursorState
{
     /**
      * Text used as the element's simple content; null gives empty content.
      */
     public String value;
     /**
      * Saved by sendEvent and read by unbind, so unbind needs sendEvent to have run first.
      */
     public XmlCursor context;
     /**
      * When true, unbind replaces the current element's content with value; readData and unbind
      * both clear it.
      */
     public boolean pending;
     public boolean modified;

     DctermsTransform transform;

     public SimpleTextCloseElement(DctermsTransform transform) {
         this.transform = transform;
     }

     public SimpleTextCloseElement() {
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
         // Content goes at the buffer's end: with 5 characters already there and value "Hello",
         // the offset is 5 and the length 5.
         element.simpleContentOffset = buf.length();
         if (value != null)
             buf.append(value);
         element.simpleContentLength = buf.length() - element.simpleContentOffset;
     }

     @Override
     public void write(TransformLookup lookup, NamespaceResolver resolver, XmlNamespace elementNamespace,
                       String elementName, ElementInfo element) throws IOException {
         element.reset();
         // The name is recorded at offset 0 with the whole buffer's length, so the buffer is
         // expected to be empty after reset.
         element.elementOffset = 0;
         StringBuffer buf = element.buf;
         buf.append(elementName);
         element.elementLength = buf.length();
         element.elementNamespace = elementNamespace;
         // Namespaces are compared by reference; only a non-default one gets a prefix after the
         // name, e.g. "title" then "dc" gives prefixOffset 5 and prefixLength 2.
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

         // A registered dcterms handler receives this state with the element; otherwise the
         // generic handler gets the start event, plus a text event only for non-empty content.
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
             ((DctermsElementHandler) child).endChild29(level.elementId, level.element);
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
        // Checks the parent level: the element end is read only when the parent is not empty and
        // the depth is above 2, and 0 is returned either way.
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
