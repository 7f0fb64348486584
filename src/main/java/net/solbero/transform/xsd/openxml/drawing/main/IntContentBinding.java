/*
 * Binds an element whose text content is an integer held in value. readData clears pending and has
 * the cursor read the simple content; with pending set, unbind rewrites the content of the
 * cursor's current element from value. write rebuilds the element name and prefix in a supplied
 * ElementInfo before appending the number. sendEvent records the cursor for unbind and sends start
 * and text events to the drawing-main handler or to the generic one.
 */
package net.solbero.transform.xsd.openxml.drawing.main;

import net.solbero.core.xml.TransformLookup;
import java.io.IOException;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class IntContentBinding implements CursorState {
   DrawingMainTransform transform;

   public IntContentBinding(DrawingMainTransform transform) {
      this.transform = transform;
   }

   public IntContentBinding() {
      this(null);
   }

   /**
    * Callers set this after changing value; readData and unbind clear it.
    */
   public boolean pending;

   public boolean modified;

   public void setVariables(final XmlCursor reader) {
   }

   @Override
   public void readData(XmlCursor reader) throws IOException {
      pending = false;
      reader.readSimpleContent();
   }

   @Override
   public boolean isModified() {
      return modified;
   }

   /**
    * Appended as decimal text, so it always yields at least one character: -5 gives "-5" and 0
    * gives "0".
    */
   public int value;

   @Override
   public void unbind() throws IOException {
      if (!pending) {
         return;
      }
      pending = false;
      // The cursor comes from the last sendEvent, which must have run before a pending unbind.
      final XmlCursor reader = this.reader;
      final ElementInfo element = reader.levels[reader.elementLevel].element;

      reader.protectBuffer(element.buf);

      final ElementInfo content = element;
      writeContent(reader, content);
   }

   public void writeContent(final TransformLookup state, final ElementInfo element) throws IOException {
      element.modified = true;
      final StringBuffer buffer = element.buf;
      // Content follows the name and prefix already in the buffer: with 9 characters present and
      // value 250, the content starts at offset 9 with length 3.
      element.simpleContentOffset = element.buf.length();
      buffer.append(value);
      element.simpleContentLength = element.buf.length() - element.simpleContentOffset;
   }

   public XmlCursor reader;

   @Override
   public void write(TransformLookup state, final NamespaceResolver resolver, XmlNamespace namespace, String elementName, ElementInfo buffer) throws IOException {
      final ElementInfo element = buffer;
      element.reset();
      // The name is placed at offset 0 with its length taken from the buffer length, relying on
      // reset to leave the buffer empty.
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
      writeContent(state, buffer);
   }

   @Override
   public void sendEvent(XmlCursor reader) throws IOException {
      this.reader = reader;
      ParseState state = reader.levels[reader.elementLevel];
      ElementInfo element = state.element;
      ElementEventListener eventHandler = reader.getEventHandler(XmlNamespace.openxml_drawing_main);
      if (eventHandler != null) {
         ((DrawingMainHandler)eventHandler).handle(state.elementId, element, this);
      }
      else {
         reader.eventHandler.startElement(element);
         // A text event is sent only when the recorded content span is non-empty.
         if (element.simpleContentLength > 0) {
            reader.eventHandler.text(element.buf, element.simpleContentOffset, element.simpleContentLength);
         }
      }
   }

   @Override
   public void sendEndEvent(XmlCursor reader) throws IOException {
      ParseState state = reader.levels[reader.elementLevel];
      ElementEventListener eventHandler = reader.getEventHandler(XmlNamespace.openxml_drawing_main);
      if (eventHandler != null) {
         ((DrawingMainHandler)eventHandler).enterIntContentBinding(state.elementId, state.element);
      }
      else {
         reader.eventHandler.endElement(state.element);
      }
   }

   @Override
   public boolean resolveRef(XmlCursor reader, int index, StreamState context) {
      return false;
   }

   @Override
   public int moveNextChild(XmlCursor xmlReader) throws IOException {
      // No children are read: with a non-empty parent and a cursor deeper than level 2 the element
      // end is consumed; 0 is always returned.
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
