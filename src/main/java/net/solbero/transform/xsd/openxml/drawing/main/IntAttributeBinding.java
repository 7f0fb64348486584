/*
 * Represents an element whose only data is an integer written as its "val" attribute, with no text
 * content. readData merely clears pending; when a caller sets pending after changing value, unbind
 * rebuilds the attribute inside the element the cursor currently points at. write rebuilds the
 * element name and prefix in a supplied ElementInfo and then adds the attribute. sendEvent records
 * the cursor used by unbind and resolveRef and dispatches the start event, and clone gives a copy
 * detached from that cursor.
 */
package net.solbero.transform.xsd.openxml.drawing.main;

import net.solbero.core.xml.TransformLookup;
import java.io.IOException;

import net.solbero.StringBufferInts;
import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class IntAttributeBinding implements Cloneable, CursorState {
   final DrawingMainTransform transform;

   public IntAttributeBinding(DrawingMainTransform transform) {
      this.transform = transform;
   }

   public IntAttributeBinding() {
      this.transform = null;
   }

   /**
    * While true, unbind rewrites the attribute from value; readData and unbind clear it.
    */
   public boolean pending;

   public boolean modified;

   private boolean unused = false;

   public void setVariables(final XmlCursor reader) throws IOException {
   }

   @Override
   public final void readData(XmlCursor reader) throws IOException {
      pending = false;
   }

   @Override
   public boolean isModified() {
      return modified;
   }

   /**
    * Its decimal text becomes the "val" attribute each time writeAttribute runs.
    */
   public int value;

   @Override
   public final void unbind() throws IOException {
      if (!pending) {
         return;
      }
      pending = false;
      final XmlCursor reader = this.reader;
      final ElementInfo element = reader.levels[reader.elementLevel].element;

      final ElementInfo save = reader.levels[reader.elementLevel].element;
      reader.protectBuffer(element.buf);

      final ElementInfo content = element;
      // The current element is passed both as the resolver argument and as the element to fill.
      writeAttribute(reader, save, content);
   }

   public XmlCursor reader;

   @Override
   public final void write(TransformLookup state, final NamespaceResolver resolver, XmlNamespace namespace, String elementName, ElementInfo buffer) throws IOException {
      final ElementInfo element = buffer;
      element.reset();
      element.elementOffset = 0;
      element.buf.append(elementName);
      element.elementLength = element.buf.length();
      element.elementNamespace = namespace;

      if (element.elementNamespace == element.defaultNamespace) {
         element.prefixLength = 0;
      }
      else {
         final String prefixName = element.mapNamespace(element.elementNamespace, resolver);
         element.prefixOffset = element.buf.length();
         element.buf.append(prefixName);
         element.prefixLength = element.buf.length() - element.prefixOffset;
      }
      writeAttribute(state, resolver, buffer);
   }

   public final void writeAttribute(final TransformLookup state, final NamespaceResolver resolver, final ElementInfo content) throws IOException {
      content.modified = true;
      final ElementInfo.AttributeInfo attribute;

      // The element carries only the "val" attribute
      content.attributeCount = 0;
      // Resetting attributeCount drops earlier attributes without clearing the array, so slot 0 is
      // allocated once and reused on later writes.
      if (content.attributes[content.attributeCount] == null) {
         content.attributes[content.attributeCount] = content.newAttribute();
      }
      attribute = content.attributes[content.attributeCount];
      ++content.attributeCount;

      attribute.kind = 0;
      final StringBuffer buffer = content.buf;
      // The value is appended before the name, both spans pointing into the same buffer: with 10
      // characters already present and value -42, the value spans offsets 10 to 12 and "val" spans
      // 13 to 15.
      attribute.valueOffset = buffer.length();
      StringBufferInts.append(buffer, value);
      attribute.valueLength = buffer.length() - attribute.valueOffset;
      attribute.nameOffset = buffer.length();
      buffer.append("val");
      attribute.nameLength = buffer.length() - attribute.nameOffset;
      attribute.prefixLength = 0;
      attribute.namespace = XmlNamespace.unknownNamespace;
   }

   @Override
   public final Object clone() {
      try {
         final IntAttributeBinding result = (IntAttributeBinding)super.clone();
         // The copy shares every other field but has no cursor, so it needs its own sendEvent
         // before unbind or resolveRef can use one.
         result.reader = null;
         return result;
      }
      catch (final CloneNotSupportedException x) {
         throw new Error("Can't happen???");
      }
   }

   public final void sendEvent(XmlCursor reader) throws IOException {
      this.reader = reader;
      ParseState state = reader.levels[reader.elementLevel];
      ElementEventListener eventHandler = reader.getEventHandler(XmlNamespace.openxml_drawing_main);
      if (eventHandler != null) {
         ((DrawingMainHandler)eventHandler).handle(state.elementId, state.element, this);
         // Only on this path is the handler recorded on the current level's parse state.
         state.namespaceHandler = eventHandler;
      }
      else {
         reader.eventHandler.startElement(state.element);
      }
   }

   public final void sendEndEvent(XmlCursor reader) throws IOException {
      ParseState state = reader.levels[reader.elementLevel];
      ElementEventListener eventHandler = reader.getEventHandler(XmlNamespace.openxml_drawing_main);
      if (eventHandler != null) {
         ((DrawingMainHandler)eventHandler).enterIntAttributeBinding(state.elementId, state.element);
      }
      else {
         reader.eventHandler.endElement(state.element);
      }
   }

   @Override
   public boolean resolveRef(XmlCursor reader, int index, StreamState context) throws IOException {
      boolean result = false;
      reader = this.reader;
      // Reactivates the cursor recorded by sendEvent and always reports that nothing was resolved;
      // a cursor must have been recorded first.
      this.reader.makeActive();
      return result;
   }

   @Override
   public final int moveNextChild(XmlCursor xmlReader) throws IOException {
      // This element has no children: for a non-empty parent and a cursor deeper than level 2 the
      // element end is consumed, and 0 is returned in every case.
      if (!xmlReader.levels[xmlReader.elementLevel - 1].element.elementEmpty) {
         if (xmlReader.elementLevel > 2) {
            {
               xmlReader.readElementEnd(false);
            }
         }
      }
      return 0;
   }
}
