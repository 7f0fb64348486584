/*
 * Binds an element whose simple content is a string, and acts as its CursorState while an
 * XmlCursor walks the document. readData clears pending and lets the cursor read the text.
 * sendEvent stores the cursor in reader and passes the element either to the diagram-namespace
 * listener, cast to DiagramElementHandler2, or to the generic handler. If pending is set later,
 * unbind appends text as new content through writeContent, using that stored cursor, so sendEvent
 * must have run before. write builds a new element with name, optional prefix and content, and
 * moveNextChild never sets up a child.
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

public final class DiagramStringValue implements CursorState {
   /**
    * Appended by writeContent; a null value gives content of length 0, and this class never fills
    * it from the parsed text.
    */
   public String text;
   public XmlCursor reader;
   /**
    * Set from outside to ask unbind for a rewrite; readData and unbind both clear it.
    */
   public boolean pending;
   public boolean modified;
   DrawingDiagramTransform transform;

   public DiagramStringValue(DrawingDiagramTransform transform) {
      this.transform = transform;
   }

   public DiagramStringValue() {
      this((DrawingDiagramTransform)null);
   }

   public void readData(XmlCursor cursor) throws IOException {
      this.pending = false;
      cursor.readSimpleContent();
   }

   public boolean isModified() {
      return this.modified;
   }

   public void unbind() throws IOException {
      if(this.pending) {
         this.pending = false;
         XmlCursor cursor = this.reader;
         ElementInfo element = cursor.levels[cursor.elementLevel].element;
         // protectBuffer is called before the append; the old text stays in the buffer and only
         // the content offsets move to the new text.
         cursor.protectBuffer(element.buf);
         this.writeContent(cursor, element);
      }
   }

   /**
    * The content offset is the buffer length before the append, and the length is the number of
    * characters appended. Example: a buffer of length 6 and text "abc" give offset 6 and length 3.
    */
   public void writeContent(TransformLookup lookup, ElementInfo element) throws IOException {
      element.modified = true;
      StringBuffer buf = element.buf;
      element.simpleContentOffset = element.buf.length();
      if(this.text != null) {
         buf.append(this.text);
      }

      element.simpleContentLength = element.buf.length() - element.simpleContentOffset;
   }

   public void write(TransformLookup lookup, NamespaceResolver resolver, XmlNamespace namespace, String name, ElementInfo element) throws IOException {
      element.reset();
      element.elementOffset = 0;
      element.buf.append(name);
      element.elementLength = element.buf.length();
      element.elementNamespace = namespace;
      // Namespaces are compared by identity; only the default namespace object itself is written
      // without a prefix.
      if(element.elementNamespace == element.defaultNamespace) {
         element.prefixLength = 0;
      } else {
         String prefix = element.mapNamespace(element.elementNamespace, resolver);
         element.prefixOffset = element.buf.length();
         element.buf.append(prefix);
         element.prefixLength = element.buf.length() - element.prefixOffset;
      }

      this.writeContent(lookup, element);
   }

   public void sendEvent(XmlCursor cursor) throws IOException {
      this.reader = cursor;
      ParseState state = cursor.levels[cursor.elementLevel];
      ElementInfo element = state.element;
      ElementEventListener listener = cursor.getEventHandler(XmlNamespace.openxml_drawing_diagram);
      // With no listener, the generic handler gets startElement, plus a text call only for content
      // that is not empty.
      if(listener != null) {
         ((DiagramElementHandler2)listener).handle(state.elementId, element, this);
      } else {
         cursor.eventHandler.startElement(element);
         if(element.simpleContentLength > 0) {
            cursor.eventHandler.text(element.buf, element.simpleContentOffset, element.simpleContentLength);
         }
      }

   }

   public void sendEndEvent(XmlCursor cursor) throws IOException {
      ParseState state = cursor.levels[cursor.elementLevel];
      ElementEventListener listener = cursor.getEventHandler(XmlNamespace.openxml_drawing_diagram);
      // A diagram-namespace listener gets visitDiagramStringValue in place of the generic
      // endElement.
      if(listener != null) {
         ((DiagramElementHandler2)listener).visitDiagramStringValue(state.elementId, state.element);
      } else {
         cursor.eventHandler.endElement(state.element);
      }

   }

   public void setVariables(XmlCursor cursor) {
   }

   /**
    * Reads only the end tag, and only when the element one level up is not empty and the level is
    * above 2; it always returns 0.
    */
   public int moveNextChild(XmlCursor cursor) throws IOException {
      if(!cursor.levels[cursor.elementLevel - 1].element.elementEmpty && cursor.elementLevel > 2) {
         cursor.readElementEnd(false);
      }

      return 0;
   }

   public boolean resolveRef(XmlCursor cursor, int index, StreamState stream) {
      return false;
   }
}
