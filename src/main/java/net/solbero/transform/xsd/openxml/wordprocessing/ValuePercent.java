/*
 * Holds an element's optional enumerated val attribute and its percent attribute string, and
 * writes them back into an ElementInfo buffer. write resets the element and appends its name and
 * any prefix. writeAttributes then appends val when hasEnumValue is set, followed by percent, each
 * as value, name and prefix spans in the same buffer. sendEvent stores the cursor and passes the
 * element to a registered WordprocessingHandler, or else to the cursor's generic handler;
 * sendEndEvent mirrors it. unbind uses the stored cursor to rewrite attributes when pending is
 * set.
 */
package net.solbero.transform.xsd.openxml.wordprocessing;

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

public final class ValuePercent implements Cloneable, CursorState {
   /**
    * Provides valuePercentEnumeration for turning enumValue into text; the no-argument constructor
    * leaves it null, so such an instance must not write with hasEnumValue set.
    */
   final MsooxWordProcessingTransform transform;
   /**
    * When true, unbind rewrites the attributes from the fields; readData and unbind clear it.
    */
   public boolean pending;
   public boolean modified;
   private boolean initialized = false;
   /**
    * Integer code turned into the val attribute text; it is read only when hasEnumValue is set.
    */
   public int enumValue;
   public boolean hasEnumValue;
   /**
    * Appended as given, with no conversion; null gives an empty value.
    */
   public String percent;
   /**
    * Cursor captured by sendEvent; clones get null here.
    */
   public XmlCursor state;

   public ValuePercent(MsooxWordProcessingTransform transform) {
      this.transform = transform;
   }

   public ValuePercent() {
      this.transform = null;
   }

   @Override
   public final void readData(XmlCursor cursor) throws IOException {
      // Only clears pending; no attribute text is parsed into the fields.
      this.pending = false;
   }

   @Override
   public boolean isModified() {
      return this.modified;
   }

   @Override
   public final void unbind() throws IOException {
      if (this.pending) {
         this.pending = false;
         XmlCursor state = this.state;
         ElementInfo parent = state.levels[state.elementLevel].element;
         ElementInfo element = state.levels[state.elementLevel].element;
         // The element's buffer goes to protectBuffer before writeAttributes appends to it.
         state.protectBuffer(parent.buf);
         this.writeAttributes(state, element, parent);
      }
   }

   @Override
   public final void write(TransformLookup lookup, NamespaceResolver resolver, XmlNamespace namespace,
           String elementName, ElementInfo element) throws IOException {
      // After reset the name starts at offset 0, so elementLength equals the buffer length.
      element.reset();
      element.elementOffset = 0;
      element.buf.append(elementName);
      element.elementLength = element.buf.length();
      element.elementNamespace = namespace;
      String prefix;
      // The prefix is appended only for a non-default namespace.
      if (element.elementNamespace == element.defaultNamespace) {
         element.prefixLength = 0;
      } else {
         prefix = element.mapNamespace(element.elementNamespace, resolver);
         element.prefixOffset = element.buf.length();
         element.buf.append(prefix);
         element.prefixLength = element.buf.length() - element.prefixOffset;
      }

      this.writeAttributes(lookup, resolver, element);
   }

   public final void writeAttributes(TransformLookup lookup, NamespaceResolver resolver, ElementInfo element)
           throws IOException {
      element.modified = true;
      String prefixName = null;
      // Restarting the count at 0 overwrites earlier slots; with hasEnumValue false the method
      // ends with one attribute, and with it true, two (val then percent).
      element.attributeCount = 0;
      ElementInfo.AttributeInfo attInfo;
      StringBuffer buf;
      if (this.hasEnumValue) {
         // Slots are created lazily and reused on later writes.
         if (element.attributes[element.attributeCount] == null) {
            element.attributes[element.attributeCount] = element.newAttribute();
         }

         attInfo = element.attributes[element.attributeCount];
         ++element.attributeCount;
         attInfo.kind = 0;
         buf = element.buf;
         // Each attribute is laid out as value, then name, then prefix, each recorded by offset
         // and length.
         attInfo.valueOffset = buf.length();
         this.transform.valuePercentEnumeration.unmapEnumeration(buf, this.enumValue);
         attInfo.valueLength = buf.length() - attInfo.valueOffset;
         attInfo.nameOffset = buf.length();
         buf.append("val");
         attInfo.nameLength = buf.length() - attInfo.nameOffset;
         if (prefixName == null) {
            // The prefix is looked up for the first written attribute only and reused afterwards.
            prefixName = resolver.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
         }

         attInfo.prefixOffset = buf.length();
         buf.append(prefixName);
         attInfo.prefixLength = buf.length() - attInfo.prefixOffset;
         attInfo.namespace = XmlNamespace.openxml_wordprocessing;
      }

      // the percent attribute is always written
      if (element.attributes[element.attributeCount] == null) {
         element.attributes[element.attributeCount] = element.newAttribute();
      }

      // This slot is index 0 when val was skipped and index 1 otherwise.
      attInfo = element.attributes[element.attributeCount];
      ++element.attributeCount;
      attInfo.kind = 0;
      buf = element.buf;
      attInfo.valueOffset = buf.length();
      if (this.percent != null) {
         buf.append(this.percent);
      }

      attInfo.valueLength = buf.length() - attInfo.valueOffset;
      attInfo.nameOffset = buf.length();
      buf.append("percent");
      attInfo.nameLength = buf.length() - attInfo.nameOffset;
      // Only true when val was skipped, since val's branch already set prefixName.
      if (prefixName == null) {
         prefixName = resolver.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
      }

      attInfo.prefixOffset = buf.length();
      buf.append(prefixName);
      attInfo.prefixLength = buf.length() - attInfo.prefixOffset;
      attInfo.namespace = XmlNamespace.openxml_wordprocessing;
   }

   @Override
   public final Object clone() {
      try {
         // A shallow copy is enough because the value fields are primitives or strings; the catch
         // cannot run because the class implements Cloneable.
         ValuePercent result = (ValuePercent) super.clone();
         result.state = null;
         return result;
      } catch (CloneNotSupportedException e) {
         throw new Error("Can't happen???");
      }
   }

   @Override
   public void setVariables(XmlCursor cursor) throws IOException {
   }

   @Override
   public final void sendEvent(XmlCursor cursor) throws IOException {
      // Stored before dispatch so a handler that triggers unbind finds the current cursor.
      this.state = cursor;
      ParseState state = cursor.levels[cursor.elementLevel];
      ElementEventListener handler = cursor.getEventHandler(XmlNamespace.openxml_wordprocessing);
      if (handler != null) {
         ((WordprocessingHandler) handler).handle(state.elementId, state.element, this);
         state.namespaceHandler = handler;
      } else {
         cursor.eventHandler.startElement(state.element);
      }

   }

   @Override
   public final void sendEndEvent(XmlCursor cursor) throws IOException {
      ParseState state = cursor.levels[cursor.elementLevel];
      ElementEventListener handler = cursor.getEventHandler(XmlNamespace.openxml_wordprocessing);
      if (handler != null) {
         ((WordprocessingHandler) handler).afterValuePercent(state.elementId, state.element);
      } else {
         cursor.eventHandler.endElement(state.element);
      }

   }

   @Override
   public boolean resolveRef(XmlCursor cursor, int attIndex, StreamState stream) throws IOException {
      // The cursor argument is unused; the stored cursor is made active and false is returned.
      XmlCursor current = this.state;
      boolean isContent = false;
      this.state = current;
      this.state.makeActive();
      return isContent;
   }

   @Override
   public final int moveNextChild(XmlCursor cursor) throws IOException {
      // Reads to the element end only when the parent level's element is not empty and the depth
      // is above 2; the result is always 0.
      if (!cursor.levels[cursor.elementLevel - 1].element.elementEmpty && cursor.elementLevel > 2) {
         cursor.readElementEnd(false);
      }

      return 0;
   }
}
