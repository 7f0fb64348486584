/*
 * Moves a single text value for an element without attributes between an XML cursor and element
 * storage. sendEvent stores the cursor and sends the element start to a registered dcterms
 * handler, or else to the cursor's generic event handler; sendEndEvent ends it the same way via
 * endChild30. While pending is true, unbind appends value to the current element through the
 * stored cursor; write instead lays out name, optional prefix and content in a reset buffer.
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
 * Class <code>SimpleTextEndElement</code> handles an element with a simple text value and no attributes.
 */
public final class SimpleTextEndElement implements CursorState
{
     /**
      * Content text for the element; when null, the content length recorded is 0.
      */
     public String value;
     /**
      * Recorded in sendEvent and used by unbind, which therefore must follow a sendEvent call.
      */
     public XmlCursor context;
     /**
      * When set, the next unbind writes value into the current element; readData and unbind reset
      * it to false.
      */
     public boolean pending;
     public boolean modified;

     DctermsTransform transform;

     public SimpleTextEndElement(DctermsTransform transform) {
         this.transform = transform;
     }

     public SimpleTextEndElement() {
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
         // Content starts where the buffer currently ends: 12 characters present and value "en"
         // give offset 12, length 2.
         element.simpleContentOffset = buf.length();
         if (value != null)
             buf.append(value);
         element.simpleContentLength = buf.length() - element.simpleContentOffset;
     }

     @Override
     public void write(TransformLookup lookup, NamespaceResolver resolver, XmlNamespace elementNamespace,
                       String elementName, ElementInfo element) throws IOException {
         element.reset();
         // The name is taken to span the entire buffer from offset 0, which holds only if reset
         // emptied it.
         element.elementOffset = 0;
         StringBuffer buf = element.buf;
         buf.append(elementName);
         element.elementLength = buf.length();
         element.elementNamespace = elementNamespace;
         // Only a namespace that is not the default one by reference gets a prefix, appended after
         // the name: "source" then "dc" gives prefixOffset 6 and prefixLength 2.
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

         // If a dcterms handler exists it gets this state with the element; otherwise the generic
         // handler gets the start, and text only when content is non-empty.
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
             ((DctermsElementHandler) child).endChild30(level.elementId, level.element);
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
        // Uses the parent's level; the element end is consumed only if that parent is not empty
        // and the depth exceeds 2, and 0 is always returned.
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
