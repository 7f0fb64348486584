/*
 * Carries a BigInteger that is written as an element's simple text content. readData clears
 * pending and lets the cursor read the content. write resets the element, appends its name and any
 * prefix, then writeValue appends the number after them. sendEvent stores the cursor and gives the
 * element to a registered WordprocessingHandler, or else emits a start event plus a text event to
 * the cursor's generic handler. unbind needs that stored cursor to rewrite the content when
 * pending is set.
 */
package net.solbero.transform.xsd.openxml.wordprocessing;

import java.io.IOException;
import java.math.BigInteger;
import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class IntegerContent implements CursorState {
   public BigInteger value;
   public XmlCursor state;
   /**
    * When true, unbind rewrites the content from value; readData and unbind clear it.
    */
   public boolean pending;
   public boolean modified;
   /**
    * Kept for the transform but not read by any method shown.
    */
   MsooxWordProcessingTransform transform;

   public IntegerContent(MsooxWordProcessingTransform transform) {
      this.transform = transform;
   }

   public IntegerContent() {
      this((MsooxWordProcessingTransform)null);
   }

   @Override
   public void readData(XmlCursor cursor) throws IOException {
      this.pending = false;
      // The cursor reads the simple content, which leaves value unchanged.
      cursor.readSimpleContent();
   }

   @Override
   public boolean isModified() {
      return this.modified;
   }

   @Override
   public void unbind() throws IOException {
      if (this.pending) {
         this.pending = false;
         XmlCursor state = this.state;
         ElementInfo element = state.levels[state.elementLevel].element;
         // The element's buffer goes to protectBuffer before writeValue appends to it.
         state.protectBuffer(element.buf);
         this.writeValue(state, element);
      }

   }

   public void writeValue(TransformLookup lookup, ElementInfo element) throws IOException {
      element.modified = true;
      StringBuffer buf = element.buf;
      // The content starts at the current buffer end; for example, value 240 appended at offset 8
      // gives simpleContentLength 3, and a null value gives length 0.
      element.simpleContentOffset = element.buf.length();
      if (this.value != null) {
         buf.append(this.value);
      }

      element.simpleContentLength = element.buf.length() - element.simpleContentOffset;
   }

   @Override
   public void write(TransformLookup lookup, NamespaceResolver resolver, XmlNamespace namespace, String elementName,
           ElementInfo element) throws IOException {
      element.reset();
      element.elementOffset = 0;
      element.buf.append(elementName);
      element.elementLength = element.buf.length();
      element.elementNamespace = namespace;
      String prefix;
      // The prefix is appended only when the namespace differs from the element's default.
      if (element.elementNamespace == element.defaultNamespace) {
         element.prefixLength = 0;
      } else {
         prefix = element.mapNamespace(element.elementNamespace, resolver);
         element.prefixOffset = element.buf.length();
         element.buf.append(prefix);
         element.prefixLength = element.buf.length() - element.prefixOffset;
      }

      this.writeValue(lookup, element);
   }

   @Override
   public void sendEvent(XmlCursor cursor) throws IOException {
      this.state = cursor;
      ParseState state = cursor.levels[cursor.elementLevel];
      // Despite its name, this is the current level's own element.
      ElementInfo parent = state.element;
      ElementEventListener handler = cursor.getEventHandler(XmlNamespace.openxml_wordprocessing);
      if (handler != null) {
         ((WordprocessingHandler) handler).handle(state.elementId, parent, this);
      } else {
         cursor.eventHandler.startElement(parent);
         // An empty content span sends the start event with no text event.
         if (parent.simpleContentLength > 0) {
            cursor.eventHandler.text(parent.buf, parent.simpleContentOffset, parent.simpleContentLength);
         }
      }

   }

   @Override
   public void sendEndEvent(XmlCursor cursor) throws IOException {
      ParseState state = cursor.levels[cursor.elementLevel];
      ElementEventListener handler = cursor.getEventHandler(XmlNamespace.openxml_wordprocessing);
      if (handler != null) {
         ((WordprocessingHandler) handler).afterIntegerContent(state.elementId, state.element);
      } else {
         cursor.eventHandler.endElement(state.element);
      }

   }

   @Override
   public void setVariables(XmlCursor cursor) {
   }

   @Override
   public int moveNextChild(XmlCursor cursor) throws IOException {
      // Reads to the element end only when the parent level's element is not empty and the depth
      // is above 2; the result is always 0.
      if (!cursor.levels[cursor.elementLevel - 1].element.elementEmpty && cursor.elementLevel > 2) {
         cursor.readElementEnd(false);
      }

      return 0;
   }

   @Override
   public boolean resolveRef(XmlCursor cursor, int attIndex, StreamState stream) {
      // Returns false with no other effect, unlike the attribute-based types, which activate their
      // stored cursor.
      return false;
   }
}
