/*
 * Writes and reports an element whose simple content is produced from a list of ints held in
 * nested. writeSimpleContent lets the list append its own text to the element buffer and records
 * where that text starts and how long it is. sendEvent saves the cursor in reader and gives the
 * element to a listener registered for the diagram namespace, or else to the generic start and
 * text events. unbind later uses that saved cursor to do a pending write, so it works only after
 * sendEvent.
 */
package net.solbero.transform.xsd.openxml.drawing.diagram;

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
import net.solbero.core.xml.xsd.IntBinding;

public final class NestedContentHandler
   implements CursorState
{
   /**
    * Null with the no-argument constructor; the shown methods never call it.
    */
   DrawingDiagramTransform transform;
   /**
    * Public and replaceable; when set to null the element is written with empty content.
    */
   public IntBinding.IntList nested;

   public NestedContentHandler(DrawingDiagramTransform transform)
   {
      this.transform = transform;
      nested = new IntBinding.IntList();
   }

   public NestedContentHandler()
   {
      this(null);
   }

   /**
    * While true, unbind performs one write; readData and unbind both clear it.
    */
   public boolean contentPending;
   public XmlCursor reader;

   public void readData(XmlCursor parser)
      throws IOException
   {
      contentPending = false;
      parser.readSimpleContent();
   }

   public boolean modified;

   public boolean isModified()
   {
      return modified;
   }

   public void unbind()
      throws IOException
   {
      if (!contentPending)
      {
         return;
      }
      // Cleared before writing so a repeated unbind appends nothing more.
      contentPending = false;
      XmlCursor generator = reader;
      ElementInfo element = generator.levels[generator.elementLevel].element;
      // The buffer is protected before anything is appended to it.
      generator.protectBuffer(element.buf);
      writeSimpleContent(generator, element);
   }

   public void writeSimpleContent(TransformLookup binding, ElementInfo element)
      throws IOException
   {
      element.modified = true;
      StringBuffer buf = element.buf;
      // The list text starts at the present buffer end: with 10 chars held and 7 appended, offset
      // is 10 and length 7.
      element.simpleContentOffset = element.buf.length();

      if (nested != null)
      {
         nested.unbind(buf);
      }
      element.simpleContentLength =
         element.buf.length() - element.simpleContentOffset;
   }

   public void write(
      TransformLookup binding,
      NamespaceResolver resolver,
      XmlNamespace namespace,
      String name,
      ElementInfo element)
      throws IOException
   {
      element.reset();
      element.elementOffset = 0;
      element.buf.append(name);
      // The name starts at offset 0, and elementLength counts the whole buffer, so it matches the
      // name only if reset leaves the buffer empty.
      element.elementLength = element.buf.length();

      element.elementNamespace = namespace;
      // Reference comparison: only the default namespace object itself skips the prefix.
      if (element.elementNamespace == element.defaultNamespace)
      {
         element.prefixLength = 0;
      }
      else
      {
         // The prefix is stored after the name, with its own offset and length.
         String prefix = element.mapNamespace(element.elementNamespace, resolver);
         element.prefixOffset = element.buf.length();
         element.buf.append(prefix);
         element.prefixLength = element.buf.length() - element.prefixOffset;
      }

      writeSimpleContent(binding, element);
   }

   public void sendEvent(XmlCursor parser)
      throws IOException
   {
      this.reader = parser;
      ParseState level = parser.levels[parser.elementLevel];
      ElementInfo element = level.element;

      ElementEventListener handler =
         parser.getEventHandler(XmlNamespace.openxml_drawing_diagram);
      // A diagram listener receives the element together with this handler; otherwise the generic
      // handler gets startElement and, only for non-empty content, a text event.
      if (handler != null)
      {
         ((DiagramElementHandler2)handler).handle(level.elementId, element, this);
      }
      else
      {
         parser.eventHandler.startElement(element);
         if (element.simpleContentLength > 0)
         {
            parser.eventHandler.text(
               element.buf,
               element.simpleContentOffset,
               element.simpleContentLength);
         }
      }
   }

   public void sendEndEvent(XmlCursor parser)
      throws IOException
   {
      ParseState level = parser.levels[parser.elementLevel];
      ElementEventListener handler =
         parser.getEventHandler(XmlNamespace.openxml_drawing_diagram);
      // The end event uses the listener's visit method for this handler type, or the generic
      // endElement.
      if (handler != null)
      {
         ((DiagramElementHandler2)handler).visitNestedContentHandler(level.elementId, level.element);
      }
      else
      {
         parser.eventHandler.endElement(level.element);
      }
   }

   public void setVariables(XmlCursor parser)
   {
   }

   public boolean resolveRef(XmlCursor parser, int binding, StreamState substate)
   {
      return false;
   }

   /**
    * Needs elementLevel of at least 1 to read the parent level; an end tag is consumed only for a
    * non-empty parent deeper than level 2. Always returns 0.
    */
   public int moveNextChild(XmlCursor reader)
      throws IOException
   {
      // consume the end tag of a non-empty parent below the top levels
      if (reader.levels[reader.elementLevel - 1].element.elementEmpty == false)
      {
         if (reader.elementLevel > 2)
         {
            reader.readElementEnd(false);
         }
      }
      return 0;
   }
}
