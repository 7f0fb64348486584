/*
 * Handles a drawing-main element with text-only content: readData reads the text through the
 * cursor, and sendEvent reports the start and any text to the namespace's DrawingMainHandler or to
 * the generic handler. writeSimpleContent appends the text field to the element buffer. unbind
 * rewrites the pending current element and write rebuilds the name first, both ending in
 * writeSimpleContent. moveNextChild consumes the element's end rather than descending into
 * children.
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

public final class SimpleContentHandler6 implements CursorState {
   public String text;
   public XmlCursor reader;
   /**
    * When true, the next unbind rewrites the element's content; readData clears it.
    */
   public boolean pending;
   public boolean modified;
   DrawingMainTransform transform;

   public SimpleContentHandler6(DrawingMainTransform transform) {
      this.transform = transform;
   }

   public SimpleContentHandler6() {
      this(null);
   }

   @Override
   public void readData(XmlCursor reader) throws IOException {
      this.pending = false;
      reader.readSimpleContent();
   }

   @Override
   public boolean isModified() {
      return this.modified;
   }

   @Override
   public void unbind() throws IOException {
      if(this.pending) {
         this.pending = false;
         XmlCursor reader = this.reader;
         ElementInfo start = reader.levels[reader.elementLevel].element;
         // The buffer is protected before the text is appended to it.
         reader.protectBuffer(start.buf);
         this.writeSimpleContent(reader, start);
      }

   }

   /**
    * Text goes at the current end of buf: with buf length 7 and text "abc", the content is at
    * offset 7 with length 3. A null text leaves the length at 0.
    */
   public void writeSimpleContent(TransformLookup res, ElementInfo start) throws IOException {
      start.modified = true;

      StringBuffer buf = start.buf;
      start.simpleContentOffset = start.buf.length();
      if(this.text != null) {
         buf.append(this.text);
      }

      start.simpleContentLength = start.buf.length() - start.simpleContentOffset;
   }

   @Override
   public void write(TransformLookup res, NamespaceResolver nr, XmlNamespace eNS, String localName, ElementInfo tag) throws IOException {
      // Local name at offset 0 and prefix appended after it; when the element's namespace is
      // identical by reference to the default, no prefix is written.
      tag.reset();
      tag.elementOffset = 0;
      tag.buf.append(localName);
      tag.elementLength = tag.buf.length();
      tag.elementNamespace = eNS;
      if(tag.elementNamespace == tag.defaultNamespace) {
         tag.prefixLength = 0;
      } else {
         String prefix = tag.mapNamespace(tag.elementNamespace, nr);
         tag.prefixOffset = tag.buf.length();
         tag.buf.append(prefix);
         tag.prefixLength = tag.buf.length() - tag.prefixOffset;
      }

      this.writeSimpleContent(res, tag);
   }

   @Override
   public void sendEvent(XmlCursor reader) throws IOException {
      this.reader = reader;
      ParseState state = reader.levels[reader.elementLevel];
      ElementInfo start = state.element;
      ElementEventListener eventHandler = reader.getEventHandler(XmlNamespace.openxml_drawing_main);
      if(eventHandler != null) {
         ((DrawingMainHandler)eventHandler).handle(state.elementId, start, this);
      } else {
         reader.eventHandler.startElement(start);
         // Empty content sends no text event to the generic handler.
         if(start.simpleContentLength > 0) {
            reader.eventHandler.text(start.buf, start.simpleContentOffset, start.simpleContentLength);
         }
      }

   }

   @Override
   public void sendEndEvent(XmlCursor reader) throws IOException {
      ParseState state = reader.levels[reader.elementLevel];
      ElementEventListener eventHandler = reader.getEventHandler(XmlNamespace.openxml_drawing_main);
      if(eventHandler != null) {
         ((DrawingMainHandler)eventHandler).enterSimpleContentHandler6(state.elementId, state.element);
      } else {
         reader.eventHandler.endElement(state.element);
      }

   }

   @Override
   public void setVariables(XmlCursor reader) {
   }

   @Override
   public int moveNextChild(XmlCursor reader) throws IOException {
      // Always 0, since this element has no child elements to hand out.
      int result = 0;
      ParseState elementState = reader.levels[reader.elementLevel - 1];
      ElementInfo elementStart = elementState.element;
      // The end tag is read only when the parent is not an empty element and the nesting is deeper
      // than level 2.
      if(!elementStart.elementEmpty && reader.elementLevel > 2) {
         reader.readElementEnd(false);
      }

      return result;
   }

   @Override
   public boolean resolveRef(XmlCursor reader, int substitutionIndex, StreamState ref) {
      // Returns false without touching any cursor.
      return false;
   }
}
