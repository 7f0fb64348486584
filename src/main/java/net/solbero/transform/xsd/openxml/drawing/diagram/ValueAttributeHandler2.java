/*
 * Writes and reports an element that carries one attribute, named val, holding an int.
 * writeAttribute rebuilds the element's attribute list so it holds only that attribute when
 * hasValue is set, and stores value and name as offset and length pairs in the element's shared
 * buffer. sendEvent saves the cursor in reader for a later unbind, then hands the element to a
 * diagram-namespace listener, which is also recorded on the level, or to the generic start event.
 * sendEndEvent follows the same choice. clone gives a copy that is detached from any cursor.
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

public final class ValueAttributeHandler2
   implements Cloneable, CursorState
{
   final DrawingDiagramTransform transform;
   /**
    * When false, writeAttribute leaves the element with no attributes.
    */
   public boolean hasValue;
   public int value;
   /**
    * While true, unbind writes the attribute once; readData and unbind clear it.
    */
   public boolean pending;
   public XmlCursor reader;


   public ValueAttributeHandler2(DrawingDiagramTransform transform)
   {
      this.transform = transform;

   }

   public ValueAttributeHandler2()
   {
      this(null);
   }

   public final void readData(XmlCursor parser)
      throws IOException
   {
      // Only the flag is reset; no simple content is read here, unlike the text handlers.
      pending = false;
   }


   public boolean modified;

   public boolean isModified()
   {
      return modified;
   }


   public final void unbind()
      throws IOException
   {
      if (!pending)
      {
         return;
      }
      // Cleared before writing, so a second unbind is a no-op.
      pending = false;
      XmlCursor parser = reader;

      ElementInfo element = parser.levels[parser.elementLevel].element;
      // This is the same ElementInfo as element, taken from the level saved by sendEvent.
      ElementInfo tagInfo = parser.levels[parser.elementLevel].element;
      parser.protectBuffer(element.buf);
      writeAttribute(parser, tagInfo, element);
   }

   public final void write(
      TransformLookup binding,
      NamespaceResolver resolver,
      XmlNamespace namespace,
      String name,
      ElementInfo element)
      throws IOException
   {
      element.reset();
      element.elementOffset = 0;
      // The name is put at offset 0; elementLength equals the name length only if reset leaves the
      // buffer empty.
      element.buf.append(name);
      element.elementLength = element.buf.length();

      element.elementNamespace = namespace;
      // Namespaces are compared by identity, so only the default object itself skips the prefix.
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

      writeAttribute(binding, resolver, element);
   }

   public final void writeAttribute(
      TransformLookup binding,
      NamespaceResolver resolver,
      ElementInfo parentElement)
      throws IOException
   {
      parentElement.modified = true;
      ElementInfo.AttributeInfo attr;
      StringBuffer buf;
      int n = 0;
      // The count restarts at 0, so attributes the element held before are no longer counted; with
      // hasValue false the element ends with none.
      parentElement.attributeCount = n;
      attr = null;

      if (hasValue)
      {
         // Slot 0 is created on first use and reused on later writes.
         if (parentElement.attributes[parentElement.attributeCount] == null)
         {
            parentElement.attributes[parentElement.attributeCount] = parentElement.newAttribute();
         }
         attr = parentElement.attributes[parentElement.attributeCount];
         ++parentElement.attributeCount;

         attr.kind = 0;

         buf = parentElement.buf;

         // first the value
         n = value;
         // The order is free because each part keeps its own offset and length: with 20 chars held
         // and value 150, valueOffset is 20, valueLength 3, nameOffset 23 and nameLength 3.
         attr.valueOffset = buf.length();
         buf.append(n);
         attr.valueLength = buf.length() - attr.valueOffset;

         // then the name
         attr.nameOffset = buf.length();
         buf.append("val");
         attr.nameLength = buf.length() - attr.nameOffset;


         // no prefix and unknown namespace
         attr.prefixLength = 0;
         // The attribute name is written without a prefix.
         attr.namespace = XmlNamespace.unknownNamespace;

      }
   }

   public final Object clone()
   {
      try
      {
         ValueAttributeHandler2 clone = (ValueAttributeHandler2)super.clone();
         // super.clone copies fields shallowly, transform included, and clearing reader keeps the
         // copy from acting on the original's cursor.
         clone.reader = null;
         return clone;
      }
      catch (CloneNotSupportedException e)
      {
         // Can't happen: this class is final and implements Cloneable
         throw new Error("Can't happen???");
      }
   }


   public void setVariables(XmlCursor parser)
      throws IOException
   {
   }

   public final void sendEvent(XmlCursor parser)
      throws IOException
   {
      this.reader = parser;
      ParseState level = parser.levels[parser.elementLevel];
      ElementEventListener handler =
         parser.getEventHandler(XmlNamespace.openxml_drawing_diagram);
      if (handler != null)
      {
         ((DiagramElementHandler2)handler).handle(level.elementId, level.element, this);
         // Stores the listener on the level; the fallback branch leaves it unchanged.
         level.namespaceHandler = handler;
      }
      else
      {
         // No text event follows, because the data is carried in the attribute.
         parser.eventHandler.startElement(level.element);
      }
   }

   public final void sendEndEvent(XmlCursor parser)
      throws IOException
   {
      ParseState level = parser.levels[parser.elementLevel];
      ElementEventListener handler =
         parser.getEventHandler(XmlNamespace.openxml_drawing_diagram);
      if (handler != null)
      {
         ((DiagramElementHandler2)handler).visitValueAttributeHandler2(level.elementId, level.element);
      }
      else
      {
         parser.eventHandler.endElement(level.element);
      }
   }

   private boolean flag = false;
   public boolean resolveRef(XmlCursor parser, int binding, StreamState substate)
      throws IOException
   {
      XmlCursor tmp = reader;

      reader = tmp;
      // Makes the cursor saved by sendEvent active again, so reader must be set; the returned flag
      // stays false in this class.
      reader.makeActive();

      return flag;
   }

   /**
    * Reads the parent at elementLevel - 1, so elementLevel must be 1 or more; the parent's end tag
    * is read only when it is non-empty and the level is above 2. Returns 0 every time.
    */
   public final int moveNextChild(XmlCursor reader)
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
