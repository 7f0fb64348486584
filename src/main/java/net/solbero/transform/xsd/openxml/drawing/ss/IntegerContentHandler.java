/*
 * Holds one integer parsed from an element's simple text content and keeps it in step with the
 * cursor's element buffer. readData clears bound. parseValue then parses the text into value once
 * per binding, and unbind writes value back only if a parse happened since then. Writing back
 * appends the decimal text to the buffer and repoints the content offsets. write builds a fresh
 * element name, with a prefix when the namespace is not the default, before appending the value.
 * sendEvent and sendEndEvent route start and end events to a DrawingSsHandler registered for the
 * openxml_drawing_ss namespace, or else straight to the cursor's own event handler.
 */
package net.solbero.transform.xsd.openxml.drawing.ss;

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

public final class IntegerContentHandler
     implements
         CursorState
 {

    /**
     * The parsed integer; it keeps its previous value until parseValue runs, and writeValue emits
     * it.
     */
    public int               value;

     /**
      * Cursor recorded by sendEvent; parseValue and unbind read the current element from it, so
      * sendEvent must run before either of them.
      */
     public XmlCursor                                               reader;

     DrawingSsTransform transform;

     /**
      * True from parseValue until unbind, so repeated parses reuse value and unbind writes back
      * only content that was parsed.
      */
     public boolean           bound;
     public boolean           modified;

     public IntegerContentHandler(DrawingSsTransform _transform)
     {
         transform = _transform;
     }

     public IntegerContentHandler()
     {
         this(null);
     }

     public void readData(XmlCursor in) throws IOException
     {
         bound = false;
         in.readSimpleContent();
     }

     public boolean isModified()
     {
         return modified;
     }

     public void parseValue() throws IOException
     {
          if (bound)
              return;
          bound = true;
          modified = false;
          XmlCursor in = reader;
          ElementInfo element = reader.levels[ reader.elementLevel].element;
          StringBuffer buf = element.buf;
          final int offset = element.simpleContentOffset;
          final int length = element.simpleContentLength;
          try {
              // Empty text, non-numeric text or a number outside int range such as "3000000000"
              // throws NumberFormatException and yields 0.
              value = Integer.parseInt( buf.substring(offset, offset + length));
          } catch (NumberFormatException e) {
              value = 0;
          }
     }

    public void unbind() throws IOException
    {
        if (!bound)
            return;
        bound = false;
        XmlCursor out = reader;
        ElementInfo element = out.levels[out.elementLevel].element;

        out.protectBuffer(element.buf);
        writeValue(out, element);
    }

    public void writeValue(TransformLookup out, ElementInfo element) throws IOException
    {
        final StringBuffer buf = element.buf;

        element.modified = true;
        // The new text is appended, not written over the old content, so the buffer only grows;
        // e.g. with a 10-character buffer and value 123 the offset becomes 10 and the length 13 -
        // 10 = 3.
        element.simpleContentOffset = element.buf.length();
        buf.append( value);
        element.simpleContentLength = element.buf.length() - element.simpleContentOffset;
    }

    public void write(TransformLookup out, NamespaceResolver resolver, XmlNamespace namespace, String localName, ElementInfo element) throws IOException
    {
        element.reset();
        element.elementOffset = 0;
        element.buf.append(localName);
        element.elementLength = element.buf.length();
        element.elementNamespace = namespace;
        // Identity comparison: the prefix is omitted only when the namespace is the very same
        // object as the default.
        if (element.elementNamespace == element.defaultNamespace)
            element.prefixLength = 0;
        else {
            String prefix = element.mapNamespace(
                element.elementNamespace,
                resolver);

            element.prefixOffset = element.buf.length();
            element.buf.append(prefix);
            element.prefixLength =
                element.buf.length() - element.prefixOffset;
        }
         writeValue(out, element);
     }

    public void sendEvent(XmlCursor stream) throws IOException
    {
        reader = stream;
        ParseState level = stream.levels[stream.elementLevel];
        ElementInfo elementInfo = level.element;

        ElementEventListener forwardHandler = stream.getEventHandler(XmlNamespace.openxml_drawing_ss);
        if (forwardHandler!=null) {
            ((DrawingSsHandler)forwardHandler)
                .startChild(
                    level.elementId,
                    elementInfo,
                    this);
        } else {
            stream.eventHandler.startElement(elementInfo);
            // Empty content produces only startElement, with no text event.
            if (elementInfo.simpleContentLength>0)
                stream.eventHandler.text(elementInfo.buf, elementInfo.simpleContentOffset, elementInfo.simpleContentLength);
        }
    }

    public void sendEndEvent(XmlCursor stream) throws IOException
    {
        ParseState level = stream.levels[stream.elementLevel];

        ElementEventListener forwardHandler = stream.getEventHandler(XmlNamespace.openxml_drawing_ss);
        if (forwardHandler!=null) {
            ((DrawingSsHandler)forwardHandler).endChild18(
                level.elementId,
                level.element);
        } else {
            stream.eventHandler.endElement(level.element);
        }
    }

    public void setVariables(XmlCursor stream)
    {
    }

     public int moveNextChild(XmlCursor stream) throws IOException
     {
         ParseState parent = stream.levels[stream.elementLevel - 1];
         // An empty parent or a cursor at level 2 or shallower returns 0 without reading;
         // otherwise the element end is consumed. Both paths return 0.
         if (parent.element.elementEmpty || stream.elementLevel <= 2)
             return 0;
         stream.readElementEnd(false);
         return 0;
     }

     public boolean resolveRef(XmlCursor stream, int role, StreamState version)
     {
         return false;
     }
}
