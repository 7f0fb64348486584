/*
 * Binds an element whose simple content is produced by an EnumerationListBinder, and acts as its
 * CursorState while an XmlCursor walks the document. Parsing goes through readData, which clears
 * pending and lets the cursor read the text. Then sendEvent stores the cursor and passes the
 * element to the diagram-namespace listener or to the generic handler. When pending is set
 * afterwards, unbind appends fresh content from the binder through writeContent, using the cursor
 * that sendEvent stored, so it relies on sendEvent having run. write builds a new element for
 * output and ends with the same content step.
 */
package net.solbero.transform.xsd.openxml.drawing.diagram;

import java.io.IOException;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.EnumerationListBinder;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class DiagramNestedValue implements CursorState {
   /**
    * Null when the object is built without a transform; writeContent then records content of
    * length zero.
    */
   public EnumerationListBinder nested;
   public XmlCursor reader;
   /**
    * Request for unbind to rewrite the content; readData and unbind both clear it.
    */
   public boolean pending;
   public boolean modified;
   DrawingDiagramTransform transform;

   /**
    * The constructor reads stAxisType from the transform. Called with a null transform, as the
    * no-argument constructor does, it leaves the nested binder null.
    */
   public DiagramNestedValue(DrawingDiagramTransform transform) {
      this.transform = transform;
      this.nested = this.transform == null ? null : new EnumerationListBinder(this.transform.stAxisType);
   }

   public DiagramNestedValue() {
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
         // The buffer is passed to protectBuffer before anything is appended; earlier text stays
         // where it is.
         cursor.protectBuffer(element.buf);
         this.writeContent(cursor, element);
      }
   }

   /**
    * The offset is taken before the binder's unbind and the length after it, so everything the
    * binder appends counts as content. Example: a buffer of length 8 and a binder that appends 5
    * characters give offset 8 and length 5.
    */
   public void writeContent(TransformLookup lookup, ElementInfo element) throws IOException {
      element.modified = true;
      StringBuffer buf = element.buf;
      element.simpleContentOffset = element.buf.length();
      if(this.nested != null) {
         this.nested.unbind(buf);
      }

      element.simpleContentLength = element.buf.length() - element.simpleContentOffset;
   }

   /**
    * After reset the name is written at offset 0, a prefix follows only for a non-default
    * namespace, and the content comes last. Example: name "axis" with prefix "dgm" gives a name
    * length of 4, a prefix offset of 4 and a prefix length of 3.
    */
   public void write(TransformLookup lookup, NamespaceResolver resolver, XmlNamespace namespace, String name, ElementInfo element) throws IOException {
      element.reset();
      element.elementOffset = 0;
      element.buf.append(name);
      element.elementLength = element.buf.length();
      element.elementNamespace = namespace;
      // Namespaces are compared by reference, not by URI text.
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
      // A registered diagram-namespace listener takes the whole start event. Otherwise the generic
      // handler gets startElement, and a text event only for content that is not empty.
      if(listener != null) {
         ((DiagramElementHandler2)listener).handle(state.elementId, element, this);
      } else {
         cursor.eventHandler.startElement(element);
         if(element.simpleContentLength > 0) {
            cursor.eventHandler.text(element.buf, element.simpleContentOffset, element.simpleContentLength);
         }
      }

   }

   /**
    * Mirrors sendEvent: a diagram-namespace listener gets visitDiagramNestedValue in place of the
    * generic endElement.
    */
   public void sendEndEvent(XmlCursor cursor) throws IOException {
      ParseState state = cursor.levels[cursor.elementLevel];
      ElementEventListener listener = cursor.getEventHandler(XmlNamespace.openxml_drawing_diagram);
      if(listener != null) {
         ((DiagramElementHandler2)listener).visitDiagramNestedValue(state.elementId, state.element);
      } else {
         cursor.eventHandler.endElement(state.element);
      }

   }

   public void setVariables(XmlCursor cursor) {
   }

   /**
    * No children are set up. When the element one level up is not empty and the level is above 2,
    * only the end tag is read, and 0 is returned in every case.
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
