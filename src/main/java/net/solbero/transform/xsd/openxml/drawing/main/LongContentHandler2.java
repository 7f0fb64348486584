package net.solbero.transform.xsd.openxml.drawing.main;
import net.solbero.core.xml.TransformLookup;

import java.io.IOException;

import net.solbero.StringBufferLongs;
import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.XmlNamespace;

/**
 * Handles an element whose simple content is a single long value. The value is written as text
 * into the element buffer.
 */
final public class LongContentHandler2 implements CursorState {
   final DrawingMainTransform transform;

   @Override
   public void readData(XmlCursor context) throws IOException {

      // Read the simple content of the element into the buffer.
      pending = false; // its not pending anymore, the data we want has now been read.
      // The text is read before child handling, so sendEvent can pass it on as a text event.
      context.readSimpleContent();
   }

   @Override
   public boolean isModified() {
      return modified;
   }

   @Override
   public void unbind() throws IOException {
      if (!pending) return;
      pending = false; // So we don't get multiple unbinds
      // Protect the buffer and write the value set into the handler.
      final XmlCursor context = this.context;
      ElementInfo element = context.levels[context.elementLevel].element;
      context.protectBuffer(element.buf);
      writeValue(context, element);
   }

   public void writeValue(final TransformLookup context, final ElementInfo element) throws IOException {
      // The content is appended after whatever the buffer already holds, such as the name and
      // prefix. The offset and length mark only the value's text.
      element.modified = true; // We are writing to it. This should always be true because writing value implies modified.
      final StringBuffer buf = element.buf;
      // Initialize our base variables
      element.simpleContentOffset = element.buf.length();
      // Write characters using our appender
      StringBufferLongs.append(buf, value);
      // Update length
      element.simpleContentLength = element.buf.length() - element.simpleContentOffset;
   }

   // Initialize an element of the transform.  Write data for members from the model.
   @Override
   public void write(TransformLookup context, NamespaceResolver namespaceMap, XmlNamespace namespaceMarker, String name, ElementInfo element) throws IOException {
      element.reset(); // Prepare to reuse this node
      element.elementOffset = 0; // We always start all the data items at the beginning of a string buffer
      element.buf.append(name);
      element.elementLength = element.buf.length();
      final XmlNamespace namespace = namespaceMarker;
      element.elementNamespace = namespace;
      if (element.elementNamespace == element.defaultNamespace) {
         // No prefix is needed
         element.prefixLength = 0;
      }
      else {
         final String prefix = element.mapNamespace(namespace, namespaceMap);
         // Write the prefix
         element.prefixOffset = element.buf.length();
         element.buf.append(prefix);
         // Store the prefix length
         element.prefixLength = element.buf.length() - element.prefixOffset;
      }

      // The value is written after the name and prefix, so its offset follows them in the buffer.
      writeValue(context, element);
   }

   public LongContentHandler2(final DrawingMainTransform transform) {
      this.transform = transform;
   }

   public LongContentHandler2() {
      this(null);
   }

   @Override
   public void sendEvent(XmlCursor context) throws IOException {
      this.context = context;
      final ElementEventListener namespace;
      final ParseState data = context.levels[context.elementLevel];
      final ElementInfo element = data.element;
      // Get the handler we should use for the event
      if ((namespace = context.getEventHandler(XmlNamespace.openxml_drawing_main)) != null) {
         // Notify namespace handler of the element
         ((DrawingMainHandler)namespace).handle(data.elementId, element, this);
      }
      else {
         context.eventHandler.startElement(element);
         // Empty content sends no text event.
         if (element.simpleContentLength > 0) {
            context.eventHandler.text(element.buf, element.simpleContentOffset, element.simpleContentLength);
         }
      }
   }

   @Override
   public void sendEndEvent(XmlCursor context) throws IOException {
      final ElementEventListener namespace;
      final ParseState data = context.levels[context.elementLevel];
      // Get the handler we should use for the event
      if ((namespace = context.getEventHandler(XmlNamespace.openxml_drawing_main)) != null) {
         // Notify namespace handler of the element end
         ((DrawingMainHandler)namespace).enterLongContentHandler2(data.elementId, data.element);
      }
      else {
         context.eventHandler.endElement(data.element);
      }
   }

   @Override
   public void setVariables(XmlCursor context) {
   }

   @Override
   public boolean resolveRef(final XmlCursor context, final int nameID0, final StreamState name) {
      return false;
   }

   @Override
   public int moveNextChild(final XmlCursor context) throws IOException {
      // Consume the end tag of this element.
      if (!context.levels[context.elementLevel - 1].element.elementEmpty) {
          // The end tag is read only when the parent is not self-closing and the level is deeper
          // than 2.
          if (context.elementLevel > 2) {
             context.readElementEnd(false);
          }
      }
      return 0;
   }
   public boolean pending;
   public boolean modified;
   public long value;
   public XmlCursor context;
   }
