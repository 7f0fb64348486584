/*
 * Passes relationship-part element events on to one downstream XML event handler when one is set,
 * and drops them when none is. Each begin callback goes through forwardStart, which first makes a
 * modified source cursor rebuild its element by unbinding, then emits the start tag and any simple
 * content. Each end callback emits only the end tag.
 */
package net.solbero.transform.xsd.openxml.opc.rels;

import java.io.IOException;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementInfo;

public class ForwardingRelsEventHandler extends RelsEventHandler {

   private void forwardStart(ElementInfo element, CursorState sourceCursor) throws IOException {
      if (xmlHandler != null) {
         // If the source was modified, unbind rewrites the element buffer before it is emitted, so
         // the downstream handler sees the changed name and content rather than the parsed ones.
         if (sourceCursor.isModified()) {
            sourceCursor.unbind();
         }
         xmlHandler.startElement(element);
         // A zero length means no simple content was recorded, so no empty text event is sent.
         if (element.simpleContentLength > 0) {
            xmlHandler.text(element.buf, element.simpleContentOffset, element.simpleContentLength);
         }
      }
   }

   private void forwardEnd(ElementInfo element) throws IOException {
      if (xmlHandler != null) {
         xmlHandler.endElement(element);
      }
   }

   @Override
   public void eventText(StringBuffer buffer, int start, int length) throws IOException {
      if (xmlHandler != null) {
         xmlHandler.text(buffer, start, length);
      }
   }

   @Override
   public void beginRelationship(int depth, ElementInfo element, RelationshipElementHandler sourceCursor)
         throws IOException {
      forwardStart(element, sourceCursor);
   }

   @Override
   public void endRelationship(int depth, ElementInfo element) throws IOException {
      forwardEnd(element);
   }

   @Override
   public void beginRelationships(int depth, ElementInfo element, OpcRelsRelationshipHandler sourceCursor)
         throws IOException {
      forwardStart(element, sourceCursor);
   }

   @Override
   public void endRelationships(int depth, ElementInfo element) throws IOException {
      forwardEnd(element);
   }

   @Override
   public void beginSimpleElement(int elementId, ElementInfo element, RelsSimpleContentHandler sourceCursor)
         throws IOException {
      forwardStart(element, sourceCursor);
   }

   @Override
   public void endSimpleElement(int elementId, ElementInfo element) throws IOException {
      forwardEnd(element);
   }
}
