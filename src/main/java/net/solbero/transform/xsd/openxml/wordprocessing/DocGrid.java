/*
 * Holds a document-grid element's three optional attribute values (type, linePitch, charSpace) and
 * writes them back into an ElementInfo buffer. write resets the element and appends its name and,
 * when needed, a prefix. writeAttributes then appends each flagged attribute into the same buffer,
 * recording offsets and lengths. sendEvent stores the cursor in state and passes the element to a
 * WordprocessingHandler registered for the wordprocessing namespace, or else to the cursor's
 * generic handler; sendEndEvent mirrors this. unbind and getParentId use the stored cursor, so
 * sendEvent must run before them.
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

public final class DocGrid implements Cloneable, CursorState {
   /**
    * Provides docGridTypeEnumeration for turning type into text; the no-argument constructor
    * leaves it null, so such an instance must not write with hasType set.
    */
   final MsooxWordProcessingTransform transform;
   /**
    * When true, unbind rewrites the attributes from these fields; readData and unbind both clear
    * it.
    */
   public boolean pending;
   public boolean modified;
   private boolean initialized = false;
   /**
    * Integer code that docGridTypeEnumeration turns into the attribute text; it is read only when
    * hasType is set.
    */
   public int type;
   /**
    * Each has flag alone decides whether its attribute is written; a set flag with a null
    * BigInteger still writes the attribute, with an empty value.
    */
   public boolean hasType;
   public BigInteger linePitch;
   public boolean hasLinePitch;
   public BigInteger charSpace;
   public boolean hasCharSpace;
   /**
    * Cursor captured by sendEvent; clones get null here.
    */
   public XmlCursor state;

   public DocGrid(MsooxWordProcessingTransform transform) {
      this.transform = transform;
   }

   public DocGrid() {
      this.transform = null;
   }

   @Override
   public final void readData(XmlCursor cursor) throws IOException {
      // Only clears pending; no attribute text is parsed into the fields here.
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
      // The name starts at offset 0 after reset, so elementLength is simply the buffer length.
      element.reset();
      element.elementOffset = 0;
      element.buf.append(elementName);
      element.elementLength = element.buf.length();
      element.elementNamespace = namespace;
      String prefix;
      // The prefix is appended only for a non-default namespace; for example, name "docGrid" (7
      // chars) then prefix "w" gives prefixOffset 7 and prefixLength 1.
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
      // Restarting the count at 0 overwrites earlier attribute slots instead of adding to them;
      // attributes come out in the fixed order type, linePitch, charSpace.
      element.attributeCount = 0;
      ElementInfo.AttributeInfo attInfo;
      StringBuffer buf;
      if (this.hasType) {
         // Slots are created lazily and reused on later writes.
         if (element.attributes[element.attributeCount] == null) {
            element.attributes[element.attributeCount] = element.newAttribute();
         }

         attInfo = element.attributes[element.attributeCount];
         ++element.attributeCount;
         attInfo.kind = 0;
         buf = element.buf;
         // Each attribute is laid out as value, then name, then prefix; for example, with buffer
         // length 8 and linePitch 360, the value is at 8 (length 3), the name at 11 (length 9) and
         // the prefix at 20.
         attInfo.valueOffset = buf.length();
         this.transform.docGridTypeEnumeration.unmapEnumeration(buf, this.type);
         attInfo.valueLength = buf.length() - attInfo.valueOffset;
         attInfo.nameOffset = buf.length();
         buf.append("type");
         attInfo.nameLength = buf.length() - attInfo.nameOffset;
         // The prefix is looked up for the first written attribute only and reused for the rest.
         if (prefixName == null) {
            prefixName = resolver.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
         }

         attInfo.prefixOffset = buf.length();
         buf.append(prefixName);
         attInfo.prefixLength = buf.length() - attInfo.prefixOffset;
         attInfo.namespace = XmlNamespace.openxml_wordprocessing;
      }

      if (this.hasLinePitch) {
         if (element.attributes[element.attributeCount] == null) {
            element.attributes[element.attributeCount] = element.newAttribute();
         }

         attInfo = element.attributes[element.attributeCount];
         ++element.attributeCount;
         attInfo.kind = 0;
         buf = element.buf;
         attInfo.valueOffset = buf.length();
         if (this.linePitch != null) {
            buf.append(this.linePitch);
         }

         attInfo.valueLength = buf.length() - attInfo.valueOffset;
         attInfo.nameOffset = buf.length();
         buf.append("linePitch");
         attInfo.nameLength = buf.length() - attInfo.nameOffset;
         if (prefixName == null) {
            prefixName = resolver.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
         }

         attInfo.prefixOffset = buf.length();
         buf.append(prefixName);
         attInfo.prefixLength = buf.length() - attInfo.prefixOffset;
         attInfo.namespace = XmlNamespace.openxml_wordprocessing;
      }

      if (this.hasCharSpace) {
         if (element.attributes[element.attributeCount] == null) {
            element.attributes[element.attributeCount] = element.newAttribute();
         }

         attInfo = element.attributes[element.attributeCount];
         ++element.attributeCount;
         attInfo.kind = 0;
         buf = element.buf;
         attInfo.valueOffset = buf.length();
         if (this.charSpace != null) {
            buf.append(this.charSpace);
         }

         attInfo.valueLength = buf.length() - attInfo.valueOffset;
         attInfo.nameOffset = buf.length();
         buf.append("charSpace");
         attInfo.nameLength = buf.length() - attInfo.nameOffset;
         if (prefixName == null) {
            prefixName = resolver.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
         }

         attInfo.prefixOffset = buf.length();
         buf.append(prefixName);
         attInfo.prefixLength = buf.length() - attInfo.prefixOffset;
         attInfo.namespace = XmlNamespace.openxml_wordprocessing;
      }

   }

   @Override
   public final Object clone() {
      try {
         // A shallow copy is enough for the value fields because BigInteger is immutable; the
         // catch cannot run because the class implements Cloneable.
         DocGrid result = (DocGrid) super.clone();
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
      // Stored before dispatch so a handler that triggers unbind or getParentId finds the current
      // cursor.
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
         ((WordprocessingHandler) handler).afterDocGrid(state.elementId, state.element);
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

   public int getParentId() {
      // Returns the element id one level above the stored cursor's current level.
      return this.state.levels[this.state.elementLevel - 1].elementId;
   }
}
