/*
 * Handles an element whose only content is plain text held in the text field. readData reads the
 * simple content, and write builds the name, an optional namespace prefix and the text in an
 * ElementInfo buffer. unbind rewrites the text of the element the stored cursor is on. sendEvent
 * and sendEndEvent forward start, text and end events to a diagram handler or the generic one.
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

public final class DiagramTextElement implements CursorState {

   /**
    * Text written by writeText; null writes nothing, giving a content length of 0.
    */
   public String text;
   public XmlCursor reader;

   public boolean unbindPending;
   public boolean modified;
   DrawingDiagramTransform transform;

   public DiagramTextElement(final DrawingDiagramTransform transform) {
      this.transform = transform;
   }

   public DiagramTextElement() {
      this.transform = null;
   }

   @Override
   public void readData(final XmlCursor reader) throws IOException {
      unbindPending = false;
      reader.readSimpleContent();
   }

   @Override
   public boolean isModified() {
      return modified;
   }

   /**
    * Runs only while unbindPending is true, using the cursor saved by sendEvent. The flag is
    * cleared first, so a repeat call does nothing.
    */
   @Override
   public void unbind() throws IOException {
      if (!unbindPending) {
         return;
      }
      unbindPending = false;
      final XmlCursor reader = this.reader;
      final ElementInfo element = reader.levels[reader.elementLevel].element;
      reader.protectBuffer(element.buf);
      writeText(reader, element);
   }

   /**
    * Records the content's offset as the buffer length before the append, and its length as the
    * growth. Example: a 12-character buffer and text "abc" give offset 12 and length 3.
    */
   public void writeText(final TransformLookup lookup, final ElementInfo namespaceManager) throws IOException {
      namespaceManager.modified = true;
      final StringBuffer targetBuffer = namespaceManager.buf;
      namespaceManager.simpleContentOffset = namespaceManager.buf.length();
      if (text != null) {
         targetBuffer.append(text);
      }
      namespaceManager.simpleContentLength = namespaceManager.buf.length() - namespaceManager.simpleContentOffset;
   }

   @Override
   public void write(final TransformLookup lookup, final NamespaceResolver mapper, final XmlNamespace namespace, final String elementChars, final ElementInfo namespaceManager) throws IOException {
      namespaceManager.reset();
      namespaceManager.elementOffset = 0;
      final StringBuffer targetBuffer = namespaceManager.buf;
      targetBuffer.append(elementChars);
      namespaceManager.elementLength = namespaceManager.buf.length();
      namespaceManager.elementNamespace = namespace;
      if (namespaceManager.elementNamespace == namespaceManager.defaultNamespace) {
         namespaceManager.prefixLength = 0;
      }
      else {
         final String ns = namespaceManager.mapNamespace(namespaceManager.elementNamespace, mapper);
         final StringBuffer triggerArray = namespaceManager.buf;
         namespaceManager.prefixOffset = namespaceManager.buf.length();
         triggerArray.append(ns);
         namespaceManager.prefixLength = namespaceManager.buf.length() - namespaceManager.prefixOffset;
      }
      writeText(lookup, namespaceManager);
   }

   @Override
   public void sendEvent(final XmlCursor reader) throws IOException {
      this.reader = reader;
      final ParseState parseState = reader.levels[reader.elementLevel];
      final ElementInfo element = parseState.element;
      final ElementEventListener namespaceHandler = reader.getEventHandler(XmlNamespace.openxml_drawing_diagram);
      // A handler registered for the diagram namespace must be a DiagramElementHandler2. It gets
      // the element and this state, and no separate text event is sent.
      if (namespaceHandler != null) {
         ((DiagramElementHandler2)namespaceHandler).handle(parseState.elementId, element, this);
      }
      else {
         reader.eventHandler.startElement(element);
         // Empty content sends no text event.
         if (element.simpleContentLength > 0) {
            reader.eventHandler.text(element.buf, element.simpleContentOffset, element.simpleContentLength);
         }
      }
   }

   @Override
   public void sendEndEvent(final XmlCursor reader) throws IOException {
      final int elementLevel = reader.elementLevel;
      final ParseState parseState = reader.levels[elementLevel];
      final ElementEventListener namespaceHandler = reader.getEventHandler(XmlNamespace.openxml_drawing_diagram);
      if (namespaceHandler != null) {
         ((DiagramElementHandler2)namespaceHandler).visitDiagramTextElement(parseState.elementId, parseState.element);
      }
      else {
         reader.eventHandler.endElement(parseState.element);
      }
   }

   @Override
   public void setVariables(final XmlCursor reader) {
   }

   @Override
   public int moveNextChild(final XmlCursor reader) throws IOException {
      // Reads the end tag only when the level above is not empty and the cursor is deeper than
      // level 2. This element has no children, so 0 is returned every time.
      if (!reader.levels[reader.elementLevel - 1].element.elementEmpty && reader.elementLevel > 2) {
         reader.readElementEnd(false);
      }
      return 0;
   }

   @Override
   public boolean resolveRef(final XmlCursor reader, final int id, final StreamState target) {
      return false;
   }
}
