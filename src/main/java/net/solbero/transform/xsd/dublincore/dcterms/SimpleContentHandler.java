/*
 * Holds the text of one simple-content element with no attributes between reading and writing.
 * sendEvent records the cursor in reader and passes the element, with this object as the child, to
 * the dcterms handler registered on the cursor. If no such handler exists, it sends start and, for
 * non-empty text, text events to the cursor's generic handler; sendEndEvent uses endChild27 or
 * endElement in the same way. When contentPending is set, unbind appends text to the current
 * element's buffer. write first resets a fresh element and writes its name and optional prefix,
 * then appends the text.
 */
package net.solbero.transform.xsd.dublincore.dcterms;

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

public final class SimpleContentHandler implements CursorState {
   DctermsTransform transform;
   public String text;
   public XmlCursor reader;
   /**
    * readData clears this flag. unbind writes only while it is true and clears it first, so
    * pending text is written at most once.
    */
   public boolean contentPending;
   /**
    * Returned as is by isModified.
    */
   public boolean modified;

   public SimpleContentHandler(DctermsTransform transform) {
      this.transform = transform;
   }

   public SimpleContentHandler() {
      this((DctermsTransform)null);
   }

   /**
    * A value left pending from an earlier element is dropped here, not written by a later unbind.
    */
   public final void readData(XmlCursor cursor) throws IOException {
      this.contentPending = false;
      cursor.readSimpleContent();
   }

   public final boolean isModified() {
      return this.modified;
   }

   /**
    * Relies on reader being set by an earlier sendEvent, and on the cursor serving as the lookup.
    */
   public final void unbind() throws IOException {
      if (this.contentPending) {
         this.contentPending = false;
         XmlCursor cursor = this.reader;
         ElementInfo element = cursor.levels[cursor.elementLevel].element;
         cursor.protectBuffer(element.buf);
         this.writeContent(cursor, element);
      }
   }

   public final void writeContent(TransformLookup lookup, ElementInfo element) throws IOException {
      // Text goes after the current buffer contents. With "subject" already in the buffer and text
      // "Art", the offset is 7 and the length is 3; null text gives length 0 but still marks the
      // element modified.
      element.modified = true;
      StringBuffer buf = element.buf;
      element.simpleContentOffset = element.buf.length();
      if (this.text != null) {
         buf.append(this.text);
      }

      element.simpleContentLength = element.buf.length() - element.simpleContentOffset;
   }

   public final void write(TransformLookup lookup, NamespaceResolver resolver, XmlNamespace namespace, String name, ElementInfo element) throws IOException {
      // The reset comes first, so the name starts at offset 0 and elementLength equals the name's
      // length.
      element.reset();
      element.elementOffset = 0;
      element.buf.append(name);
      element.elementLength = element.buf.length();
      element.elementNamespace = namespace;
      String prefix;
      // This is a reference comparison; only the same namespace object as the default skips the
      // prefix.
      if (element.elementNamespace == element.defaultNamespace) {
         element.prefixLength = 0;
      } else {
         prefix = element.mapNamespace(element.elementNamespace, resolver);
         element.prefixOffset = element.buf.length();
         element.buf.append(prefix);
         element.prefixLength = element.buf.length() - element.prefixOffset;
      }

      this.writeContent(lookup, element);
   }

   public final int moveNextChild(XmlCursor cursor) throws IOException {
      // The parent's entry is read before the level test, so elementLevel must be at least 1. The
      // end tag is consumed only for a non-empty parent above level 2, and 0 is always returned.
      if (!cursor.levels[cursor.elementLevel - 1].element.elementEmpty && cursor.elementLevel > 2) {
         cursor.readElementEnd(false);
      }

      return 0;
   }

   public final void setVariables(XmlCursor cursor) {
   }

   public final void sendEvent(XmlCursor cursor) throws IOException {
      this.reader = cursor;
      ParseState level = cursor.levels[cursor.elementLevel];
      ElementInfo element = level.element;
      ElementEventListener handler = cursor.getEventHandler(XmlNamespace.dcterms);
      // The registered handler receives this object as the child. Without one, a text event
      // follows the start only when there is content.
      if (handler != null) {
         ((DctermsElementHandler)handler).startChild(level.elementId, element, this);
      } else {
         cursor.eventHandler.startElement(element);
         if (element.simpleContentLength > 0) {
            cursor.eventHandler.text(element.buf, element.simpleContentOffset, element.simpleContentLength);
         }
      }

   }

   public final void sendEndEvent(XmlCursor cursor) throws IOException {
      ParseState level = cursor.levels[cursor.elementLevel];
      ElementEventListener handler = cursor.getEventHandler(XmlNamespace.dcterms);
      // The end event goes to endChild27 when a dcterms handler is registered, otherwise to
      // endElement.
      if (handler != null) {
         ((DctermsElementHandler)handler).endChild27(level.elementId, level.element);
      } else {
         cursor.eventHandler.endElement(level.element);
      }

   }

   /**
    * Always false; no reference is resolved.
    */
   public final boolean resolveRef(XmlCursor cursor, int index, StreamState state) {
      return false;
   }
}
