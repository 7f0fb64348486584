/*
 * Holds one simple-content element with an optional xml:lang attribute between reading and
 * writing. sendEvent records the cursor in reader and forwards the element, with this object as
 * the child, to the dcterms handler registered on the cursor. If no such handler exists, it falls
 * back to start and text events on the cursor's generic handler; sendEndEvent closes the element
 * the same way. The public fields text, langValue, hasLang and contentPending are set from
 * outside. While contentPending is true, unbind appends this content to the current element's
 * buffer. write first rebuilds a fresh element's name and prefix and then appends the same
 * content.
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

/**
 * Object.clone gives a shallow copy, so copies share transform and the string values but have
 * reader cleared.
 */
public final class LangSimpleContentHandler implements Cloneable, CursorState {
   /**
    * Null when the object is built with the no-argument constructor.
    */
   final DctermsTransform transform;
   public String text;
   public String langValue;
   public boolean hasLang;
   public XmlCursor reader;
   /**
    * readData clears this flag. unbind acts only while it is true and clears it before writing, so
    * each pending value is written at most once.
    */
   public boolean contentPending;
   private boolean initialized = false;
   /**
    * Returned as is by isModified.
    */
   public boolean modified;

   public LangSimpleContentHandler(DctermsTransform transform) {
      this.transform = transform;
   }

   public LangSimpleContentHandler() {
      this.transform = null;
   }

   /**
    * Clearing the flag before reading means a value left pending from an earlier element is
    * dropped, not written later by unbind.
    */
   public final void readData(XmlCursor cursor) throws IOException {
      this.contentPending = false;
      cursor.readSimpleContent();
   }

   public final boolean isModified() {
      return this.modified;
   }

   /**
    * Uses the cursor captured by sendEvent, so sendEvent must have run before a pending unbind.
    */
   public final void unbind() throws IOException {
      if (this.contentPending) {
         this.contentPending = false;
         XmlCursor cursor = this.reader;
         ElementInfo element = cursor.levels[cursor.elementLevel].element;
         // The same element at the current level serves as both namespace resolver and target, and
         // the cursor serves as the lookup.
         ElementInfo resolverElement = cursor.levels[cursor.elementLevel].element;
         cursor.protectBuffer(element.buf);
         this.writeContent(cursor, resolverElement, element);
      }
   }

   public final void write(TransformLookup lookup, NamespaceResolver resolver, XmlNamespace namespace, String name, ElementInfo element) throws IOException {
      // Reset comes first so the name lands at offset 0 and elementLength equals its length; the
      // name "modified" gives 8. The prefix, if any, follows right after the name.
      element.reset();
      element.elementOffset = 0;
      element.buf.append(name);
      element.elementLength = element.buf.length();
      element.elementNamespace = namespace;
      String prefix;
      // This is a reference comparison. Only the identical default namespace object skips the
      // prefix.
      if (element.elementNamespace == element.defaultNamespace) {
         element.prefixLength = 0;
      } else {
         prefix = element.mapNamespace(element.elementNamespace, resolver);
         element.prefixOffset = element.buf.length();
         element.buf.append(prefix);
         element.prefixLength = element.buf.length() - element.prefixOffset;
      }

      this.writeContent(lookup, resolver, element);
   }

   // Appends the text content and, when set, the xml:lang attribute to the element buffer.
   public final void writeContent(TransformLookup lookup, NamespaceResolver resolver, ElementInfo element) throws IOException {
      // Content is appended after whatever the buffer already holds, with its position recorded.
      // If the buffer holds "title" and text is "Hello", the offset is 5 and the length is 5; a
      // null text gives length 0.
      element.modified = true;
      StringBuffer buf = element.buf;
      element.simpleContentOffset = element.buf.length();
      if (this.text != null) {
         buf.append(this.text);
      }

      element.simpleContentLength = element.buf.length() - element.simpleContentOffset;
      ElementInfo.AttributeInfo attribute = null;
      // Resetting the count drops any earlier attributes, so lang always occupies slot 0.
      element.attributeCount = 0;
      if (this.hasLang) {
         // An existing slot object is reused; one is created only when the slot is empty.
         if (element.attributes[element.attributeCount] == null) {
            element.attributes[element.attributeCount] = element.newAttribute();
         }

         attribute = element.attributes[element.attributeCount];
         ++element.attributeCount;
         attribute.kind = 0;
         StringBuffer attributeBuf = element.buf;
         // Value, name and prefix are appended in that order, each with its own offset. With
         // langValue "en" at buffer length 10, the value is at offset 10 with length 2, and the
         // name is at offset 12 with length 4.
         attribute.valueOffset = attributeBuf.length();
         // With hasLang true and langValue null, the attribute is still written, with an empty
         // value.
         if (this.langValue != null) {
            attributeBuf.append(this.langValue);
         }

         attribute.valueLength = attributeBuf.length() - attribute.valueOffset;
         attribute.nameOffset = attributeBuf.length();
         attributeBuf.append("lang");
         attribute.nameLength = attributeBuf.length() - attribute.nameOffset;
         attribute.namespace = XmlNamespace.xml;
         String prefix = element.mapNamespace(attribute.namespace, resolver);
         attribute.prefixOffset = attributeBuf.length();
         attributeBuf.append(prefix);
         attribute.prefixLength = attributeBuf.length() - attribute.prefixOffset;
      }

   }

   public final Object clone() {
      try {
         LangSimpleContentHandler copy = (LangSimpleContentHandler)super.clone();
         // The copy needs its own sendEvent before unbind or resolveRef can use reader.
         copy.reader = null;
         return copy;
      } catch (CloneNotSupportedException e) {
         // Not expected to be reached, since the class implements Cloneable.
         throw new Error("Can't happen???");
      }
   }

   public final int moveNextChild(XmlCursor cursor) throws IOException {
      // The parent's entry is read before the level test, so elementLevel must be at least 1. The
      // end tag is consumed only when the parent is not empty and the level is above 2; the method
      // always returns 0.
      if (!cursor.levels[cursor.elementLevel - 1].element.elementEmpty && cursor.elementLevel > 2) {
         cursor.readElementEnd(false);
      }

      return 0;
   }

   public final void setVariables(XmlCursor cursor) throws IOException {
   }

   public final void sendEvent(XmlCursor cursor) throws IOException {
      this.reader = cursor;
      ParseState level = cursor.levels[cursor.elementLevel];
      // Elements go to the registered dcterms handler with this object as the child; without one,
      // they fall back to generic events.
      ElementEventListener handler = cursor.getEventHandler(XmlNamespace.dcterms);
      if (handler != null) {
         ((DctermsElementHandler)handler).startChild(level.elementId, level.element, this);
         level.namespaceHandler = handler;
      } else {
         cursor.eventHandler.startElement(level.element);
         // A text event goes out only for non-empty content.
         if (level.element.simpleContentLength > 0) {
            cursor.eventHandler.text(level.element.buf, level.element.simpleContentOffset, level.element.simpleContentLength);
         }
      }

   }

   /**
    * The end event follows the same choice as sendEvent: endChild1 on the dcterms handler,
    * otherwise a generic endElement.
    */
   public final void sendEndEvent(XmlCursor cursor) throws IOException {
      ParseState level = cursor.levels[cursor.elementLevel];
      ElementEventListener handler = cursor.getEventHandler(XmlNamespace.dcterms);
      if (handler != null) {
         ((DctermsElementHandler)handler).endChild1(level.elementId, level.element);
      } else {
         cursor.eventHandler.endElement(level.element);
      }

   }

   public final boolean resolveRef(XmlCursor cursor, int index, StreamState state) throws IOException {
      // Always returns false. reader must be set, or makeActive fails.
      boolean resolved = false;
      this.reader = this.reader;
      this.reader.makeActive();
      return resolved;
   }
}
