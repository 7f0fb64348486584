/*
 * Drives a DrawingML main element whose text content is a single int held in value. readData lets
 * the cursor read the text. When changes are pending, unbind and write serialise value into the
 * element's buffer through appendSimpleContent, recording where that text sits. sendEvent and
 * sendEndEvent route events to the namespace handler or to the generic handler; the generic path
 * also sends the text. The element accepts no children.
 */
package net.solbero.transform.xsd.openxml.drawing.main;

import java.io.IOException;

import net.solbero.StringBufferInts;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class SimpleContentElement2 implements net.solbero.core.xml.CursorState {

   /**
    * This is the number that appendSimpleContent writes as the element's text.
    */
   public int value;
   public net.solbero.core.xml.XmlCursor context;
   public boolean pending;
   public boolean modified;
   DrawingMainTransform transform;

   public SimpleContentElement2(DrawingMainTransform lookup) {
      super();
      transform = lookup;
   }

   public SimpleContentElement2() {
      super();
      transform = null;
   }

   /**
    * Clears pending before the cursor reads the element's text content.
    */
   public void readData(net.solbero.core.xml.XmlCursor context) throws IOException {
      pending = false;
      context.readSimpleContent();
   }

   public boolean isModified() {
      return modified;
   }

   /**
    * Uses the cursor stored by sendEvent, protecting the buffer before the value text is appended.
    */
   public void unbind() throws IOException {
      // Rewrites the bound element's buffer if changes are pending
      if (!pending)
         return;
      XmlCursor c = context;
      pending = false;
      ElementInfo ci = c.levels[c.elementLevel].element;
      c.protectBuffer(ci.buf);
      appendSimpleContent(c, ci);
   }

   /**
    * The offset is the buffer length before the append, and the length is how much the buffer
    * grew. A buffer of 12 characters that grows to 15 gives simpleContentOffset 12 and
    * simpleContentLength 3.
    */
   public void appendSimpleContent(TransformLookup lookup, ElementInfo ci) throws IOException {
      ci.modified = true;
      StringBuffer simpleBuf = ci.buf;
      ci.simpleContentOffset = ci.buf.length();
      StringBufferInts.append(simpleBuf, value);
      ci.simpleContentLength = ci.buf.length() - ci.simpleContentOffset;
   }

   /**
    * Lays out the name, then any prefix, then the value text in one buffer; unlike the other
    * element types, no attributes are cleared here.
    */
   public void write(TransformLookup lookup, NamespaceResolver map, XmlNamespace ns, String name, ElementInfo ci) throws IOException {
      ci.reset();
      ci.elementOffset = 0;
      ci.buf.append(name);
      ci.elementLength = ci.buf.length();

      ci.elementNamespace = ns;
      if (ci.elementNamespace == ci.defaultNamespace) {
         ci.prefixLength = 0;
      } else {
         String prefix = ci.mapNamespace(ci.elementNamespace, map);
         ci.prefixOffset = ci.buf.length();
         ci.buf.append(prefix);
         ci.prefixLength = ci.buf.length() - ci.prefixOffset;
      }
      appendSimpleContent(lookup, ci);
   }

   public void sendEvent(XmlCursor context) throws IOException {
      // Sends the start event and text for the current element
      this.context = context;
      ParseState ps = context.levels[context.elementLevel];
      ElementInfo ei = ps.element;
      ElementEventListener eventHandler = context.getEventHandler(XmlNamespace.openxml_drawing_main);
      if (eventHandler != null) {
         DrawingMainHandler ns = (DrawingMainHandler) eventHandler;
         // Now call the namespaced start handler method
         ns.handle(ps.elementId, ei, this);
      } else {
         // No namespace handler, use the generic start handler
         context.eventHandler.startElement(ei);
         // Zero-length content produces no text event.
         if (ei.simpleContentLength > 0) {
            // Now send simple content text
            context.eventHandler.text(ei.buf, ei.simpleContentOffset, ei.simpleContentLength);
         }
      }
   }

   public void sendEndEvent(XmlCursor context) throws IOException {
      // Sends the end event for the current element
      ParseState ps = context.levels[context.elementLevel];
      ElementEventListener eventHandler = context.getEventHandler(XmlNamespace.openxml_drawing_main);
      if (eventHandler != null) {
         DrawingMainHandler ns = (DrawingMainHandler) eventHandler;
         // Now call the namespaced end handler method
         ns.enterSimpleContentElement2(ps.elementId, ps.element);
      } else {
         context.eventHandler.endElement(ps.element);
      }
   }

   public void setVariables(XmlCursor c) {
      // Nothing to set, this element has no variables
   }

   /**
    * Always returns 0; the end is read only when the parent element is not empty and the level is
    * deeper than 2.
    */
   public int moveNextChild(XmlCursor context) throws IOException {
      ParseState psParent = context.levels[context.elementLevel - 1];
      if (!psParent.element.elementEmpty && context.elementLevel > 2) {
         context.readElementEnd(false);
      }
      return 0;
   }

   /**
    * Always returns false without using the cursor or changing state.
    */
   public boolean resolveRef(XmlCursor context, int type, StreamState state) {
      return false;
   }
}
