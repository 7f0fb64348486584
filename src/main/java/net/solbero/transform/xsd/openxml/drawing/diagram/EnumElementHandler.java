/*
 * Handles an element whose simple content is one enumeration value, stored as an int code in
 * enumValue. Parsed text becomes a code through transform.lookupNameCode, and on output the code
 * becomes a name from DrawingDiagramTransform.elementNames, appended at the end of the element
 * buffer with its offset and length recorded. sendEvent saves the cursor in reader and sends the
 * element to the diagram-namespace listener or to the generic start and text events. sendEndEvent
 * follows the same choice, and a pending write is done later by unbind through the saved cursor.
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

public final class EnumElementHandler
   implements EnumerationMapper
{
   /**
    * Stays null with the no-argument constructor, which is fine only while mapEnumeration sees
    * empty text.
    */
   DrawingDiagramTransform transform;

   public EnumElementHandler(DrawingDiagramTransform transform)
   {
      this.transform = transform;
   }

   public EnumElementHandler()
   {
      this(null);
   }

   /**
    * unbind writes only while this is true; readData and unbind both reset it.
    */
   public boolean contentPending;
   public XmlCursor reader;
   /**
    * 0 means no value and writes nothing.
    */
   public int enumValue;

   public void readData(XmlCursor parser)
      throws IOException
   {
      contentPending = false;
      // Resets the pending flag, then has the cursor read the element's text.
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
      // Reset first, so repeated unbind calls append the text once.
      contentPending = false;
      XmlCursor generator = reader;
      // reader must have been set by sendEvent for this to work.
      ElementInfo element = generator.levels[generator.elementLevel].element;
      generator.protectBuffer(element.buf);
      writeSimpleContent(generator, element);
   }

   public void writeSimpleContent(TransformLookup binding, ElementInfo element)
      throws IOException
   {
      element.modified = true;
      StringBuffer buf = element.buf;
      // Example: a buffer of 8 chars plus a 5-char name gives offset 8 and length 5; code 0 leaves
      // length 0, and sendEvent then sends no text event.
      element.simpleContentOffset = element.buf.length();

      unmapEnumeration(buf, enumValue);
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
      // elementLength is the full buffer length after the name, which matches the name only if
      // reset has emptied the buffer.
      element.buf.append(name);
      element.elementLength = element.buf.length();

      element.elementNamespace = namespace;
      // Namespaces are compared by reference; a different object with equal content still gets a
      // prefix.
      if (element.elementNamespace == element.defaultNamespace)
      {
         element.prefixLength = 0;
      }
      else
      {
         // The prefix follows the name in the same buffer and is found by its own offset and
         // length.
         String prefix = element.mapNamespace(element.elementNamespace, resolver);
         element.prefixOffset = element.buf.length();
         element.buf.append(prefix);
         element.prefixLength = element.buf.length() - element.prefixOffset;
      }

      writeSimpleContent(binding, element);
   }

   public int mapEnumeration(StringBuffer buf, int offset, int length)
      throws TransformException
   {
      // Length 0 yields code 0, which unmapEnumeration turns back into empty text.
      if (length == 0)
      {
         return 0;
      }
      return transform.lookupNameCode(buf, offset, length);
   }

   public void unmapEnumeration(StringBuffer buf, int value)
      throws TransformException
   {
      // value 0 stands for "no value" and writes nothing
      if (value == 0)
      {
         return;
      }
      // Codes index the table directly; one outside its range fails here.
      buf.append(DrawingDiagramTransform.elementNames[value]);
   }

   public void sendEvent(XmlCursor parser)
      throws IOException
   {
      this.reader = parser;
      ParseState level = parser.levels[parser.elementLevel];
      ElementInfo element = level.element;

      ElementEventListener handler =
         parser.getEventHandler(XmlNamespace.openxml_drawing_diagram);
      // The listener gets this handler as well, so it can read enumValue or set contentPending.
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
      // Each handler type has its own visit method on the listener; without a listener the generic
      // endElement is used.
      if (handler != null)
      {
         ((DiagramElementHandler2)handler).visitEnumElementHandler(level.elementId, level.element);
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
    * Reads the parent level at elementLevel - 1, so elementLevel must be 1 or more; an end tag is
    * read only for a non-empty parent at level 3 or deeper. The result is always 0.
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
