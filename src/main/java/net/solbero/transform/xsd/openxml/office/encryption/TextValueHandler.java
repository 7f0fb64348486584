/*
 * Handles a leaf element of the office encryption namespace carrying one string as simple content.
 * On input, sendEvent saves the cursor in reader and sends the element to a registered
 * BaseEncryptionHandler, or else to the generic event handler, with a text event for non-empty
 * content; sendEndEvent ends it through endTwelfth or endElement. On output, write places the name
 * and optional prefix in the buffer, then writeText appends text. unbind applies writeText to the
 * cursor's current element and relies on reader set by sendEvent.
 */
package net.solbero.transform.xsd.openxml.office.encryption;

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

public final class TextValueHandler implements CursorState {
   /**
    * Written by writeText; nothing in this class assigns it from parsed content.
    */
   public String text;
   /**
    * Captured by sendEvent; unbind dereferences it, so it has to be set before unbind runs.
    */
   public XmlCursor reader;
   /**
    * This class only ever clears it; when set elsewhere, the next unbind rewrites the content from
    * text.
    */
   public boolean pending;
   public boolean modified;
   OfficeEncryptionTransform transform;

   public TextValueHandler(OfficeEncryptionTransform transform) {
      this.transform = transform;
   }

   public TextValueHandler() {
      this((OfficeEncryptionTransform)null);
   }

   @Override
   public void readData(XmlCursor cursor) throws IOException {
      this.pending = false;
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
         XmlCursor cursor = this.reader;
         ElementInfo element = cursor.levels[cursor.elementLevel].element;
         cursor.protectBuffer(element.buf);
         this.writeText(cursor, element);
      }

   }

   /**
    * Records the appended text's position in the buffer. Example: a buffer of length 12 and text
    * "key" give simpleContentOffset 12 and simpleContentLength 3; null text appends nothing and
    * yields length 0.
    */
   public void writeText(TransformLookup lookup, ElementInfo element) throws IOException {
      element.modified = true;
      StringBuffer buffer = element.buf;
      element.simpleContentOffset = element.buf.length();
      if (this.text != null) {
         buffer.append(this.text);
      }

      element.simpleContentLength = element.buf.length() - element.simpleContentOffset;
   }

   @Override
   public void write(TransformLookup lookup, NamespaceResolver resolver, XmlNamespace namespace, String localName, ElementInfo element) throws IOException {
      // The buffer ends up as local name at offset 0, then prefix text only for a non-default
      // namespace, then the content from writeText.
      element.reset();
      element.elementOffset = 0;
      element.buf.append(localName);
      element.elementLength = element.buf.length();
      element.elementNamespace = namespace;
      if (element.elementNamespace == element.defaultNamespace) {
         element.prefixLength = 0;
      } else {
         String prefix = element.mapNamespace(element.elementNamespace, resolver);
         element.prefixOffset = element.buf.length();
         element.buf.append(prefix);
         element.prefixLength = element.buf.length() - element.prefixOffset;
      }

      this.writeText(lookup, element);
   }

   @Override
   public void sendEvent(XmlCursor cursor) throws IOException {
      this.reader = cursor;
      ParseState state = cursor.levels[cursor.elementLevel];
      ElementInfo element = state.element;
      // With a registered BaseEncryptionHandler, the element and this handler go to it without a
      // text event. Otherwise the generic handler gets a start event, followed by the content
      // slice when it is non-empty.
      ElementEventListener handler = cursor.getEventHandler(XmlNamespace.openxml_office_encryption);
      if (handler != null) {
         ((BaseEncryptionHandler)handler).startElement(state.elementId, element, this);
      } else {
         cursor.eventHandler.startElement(element);
         if (element.simpleContentLength > 0) {
            cursor.eventHandler.text(element.buf, element.simpleContentOffset, element.simpleContentLength);
         }
      }

   }

   @Override
   public void sendEndEvent(XmlCursor cursor) throws IOException {
      ParseState state = cursor.levels[cursor.elementLevel];
      ElementEventListener handler = cursor.getEventHandler(XmlNamespace.openxml_office_encryption);
      if (handler != null) {
         ((BaseEncryptionHandler)handler).endTwelfth(state.elementId, state.element);
      } else {
         cursor.eventHandler.endElement(state.element);
      }

   }

   @Override
   public void setVariables(XmlCursor cursor) {
   }

   @Override
   public int moveNextChild(XmlCursor cursor) throws IOException {
      // No children are read; the end tag is consumed only for a non-empty parent at a level
      // deeper than 2, and 0 is returned either way.
      if (!cursor.levels[cursor.elementLevel - 1].element.elementEmpty && cursor.elementLevel > 2) {
         cursor.readElementEnd(false);
      }

      return 0;
   }

   @Override
   public boolean resolveRef(XmlCursor cursor, int index, StreamState streamState) {
      return false;
   }
}
