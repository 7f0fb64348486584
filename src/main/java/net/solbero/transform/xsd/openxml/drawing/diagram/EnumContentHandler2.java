/*
 * Binds an element whose text is one enumeration value, held as an int code. mapEnumeration turns
 * parsed text into a code through the transform, and writeSimpleContent turns enumValue back into
 * text from DrawingDiagramTransform.elementNames, appended to the element's shared buffer.
 * sendEvent saves the cursor in reader, then passes the element either to a listener registered
 * for the diagram namespace or to the cursor's generic start and text events; sendEndEvent closes
 * it the same way. unbind depends on that saved cursor, so it can only write after sendEvent has
 * run.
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

public final class EnumContentHandler2
   implements EnumerationMapper
{
   /**
    * Null when the no-argument constructor is used; mapEnumeration needs it set for any non-empty
    * text.
    */
   DrawingDiagramTransform transform;

   public EnumContentHandler2(DrawingDiagramTransform transform)
   {
      this.transform = transform;
   }

   public EnumContentHandler2()
   {
      this(null);
   }

   /**
    * Marks a deferred write: unbind writes only while it is true, and both readData and unbind
    * clear it.
    */
   public boolean contentPending;
   public XmlCursor reader;
   /**
    * Code written out as text; 0 gives empty content.
    */
   public int enumValue;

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
      // Clearing the flag before writing turns a second unbind into a no-op, so the text is
      // appended once.
      contentPending = false;
      // This is the cursor stored by the last sendEvent.
      XmlCursor generator = reader;
      ElementInfo element = generator.levels[generator.elementLevel].element;
      // The buffer is protected before new text is appended to it.
      generator.protectBuffer(element.buf);
      writeSimpleContent(generator, element);
   }

   public void writeSimpleContent(TransformLookup binding, ElementInfo element)
      throws IOException
   {
      element.modified = true;
      StringBuffer buf = element.buf;
      // The text starts at the current end of the buffer: with 12 chars already held and a 6-char
      // name appended, offset is 12 and length 6, while code 0 gives length 0.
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
      // The name sits at offset 0, but elementLength takes the whole buffer length, so it equals
      // the name length only when reset leaves the buffer empty.
      element.elementOffset = 0;
      element.buf.append(name);
      element.elementLength = element.buf.length();

      element.elementNamespace = namespace;
      // An identity test: only the same namespace object as the default skips the prefix.
      if (element.elementNamespace == element.defaultNamespace)
      {
         element.prefixLength = 0;
      }
      else
      {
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
      // Empty text maps to 0, the code unmapEnumeration writes as nothing, so empty content
      // survives a round trip.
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
      // The code indexes the name table directly, so it must be a code the transform produced.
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
      // With a diagram listener, that listener receives the element and this handler; without one,
      // the generic handler gets a start event and a text event only for non-empty content.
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
      if (handler != null)
      {
         ((DiagramElementHandler2)handler).visitEnumContentHandler2(level.elementId, level.element);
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
    * levels[elementLevel - 1] is the parent level, so elementLevel must be at least 1; at levels 1
    * and 2 no end tag is read. Returns 0 in every case.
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
