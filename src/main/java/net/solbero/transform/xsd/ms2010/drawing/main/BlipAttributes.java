/*
 * Holds the optional trans and grainSize attribute values of one element and writes them into the
 * element's text buffer while an XML cursor drives it through start, end and child events.
 * sendEvent saves the cursor as context. It then passes the start to a DrawingMainEventHandler
 * registered for the ms_2010_drawing_main namespace, or else to the cursor's generic handler;
 * sendEndEvent does the same for the end. write lays out the element name and prefix, then
 * writeAttributes appends each present attribute and records its offsets and lengths in that
 * buffer. unbind and resolveRef use the context saved by sendEvent, so sendEvent must run first.
 */
package net.solbero.transform.xsd.ms2010.drawing.main;

import java.io.IOException;

public final class BlipAttributes implements Cloneable, net.solbero.core.xml.CursorState {
   final MS2010DrawingMainTransform transform;
   /**
    * readData clears this flag. unbind acts only while it is true and clears it before writing, so
    * a repeated unbind does nothing.
    */
   public boolean pendingUnbind;
   public boolean modified;
   private boolean initialized = false;
   /**
    * Written only when hasTrans is true; a null transValue with hasTrans set still emits the
    * attribute, with an empty value.
    */
   public String transValue;
   public boolean hasTrans;
   /**
    * Written as decimal text only when hasGrainSize is true, so 12 appends the two characters
    * "12".
    */
   public int grainSizeValue;
   public boolean hasGrainSize;
   /**
    * Cursor saved by sendEvent and read by unbind and resolveRef; clone sets it to null on the
    * copy.
    */
   public net.solbero.core.xml.XmlCursor context;

   public BlipAttributes(MS2010DrawingMainTransform transform) {
      this.transform = transform;
   }

   public BlipAttributes() {
      this.transform = null;
   }

   @Override
   public final void readData(net.solbero.core.xml.XmlCursor cursor) throws IOException {
      this.pendingUnbind = false;
   }

   @Override
   public boolean isModified() {
      return this.modified;
   }

   @Override
   public final void unbind() throws IOException {
      if(this.pendingUnbind) {
         this.pendingUnbind = false;
         net.solbero.core.xml.XmlCursor cursor = this.context;
         // Attributes are rewritten into the element at the cursor's current level, after
         // protectBuffer is called on that element's buffer.
         net.solbero.core.xml.ElementInfo element = cursor.levels[cursor.elementLevel].element;
         net.solbero.core.xml.ElementInfo namespaceElement = cursor.levels[cursor.elementLevel].element;
         cursor.protectBuffer(element.buf);
         this.writeAttributes(cursor, namespaceElement, element);
      }
   }

   @Override
   public final void write(net.solbero.core.xml.TransformLookup lookup, net.solbero.core.xml.NamespaceResolver resolver, net.solbero.core.xml.XmlNamespace elementNamespace, String name, net.solbero.core.xml.ElementInfo element) throws IOException {
      element.reset();
      element.elementOffset = 0;
      element.buf.append(name);
      element.elementLength = element.buf.length();
      element.elementNamespace = elementNamespace;
      // Names in the element's default namespace get no prefix. Otherwise the prefix follows the
      // name in buf, so a 4-character name fills offsets 0 to 3 and a prefix "a" gets prefixOffset
      // 4 and prefixLength 1.
      if(element.elementNamespace == element.defaultNamespace) {
         element.prefixLength = 0;
      } else {
         String prefix = element.mapNamespace(element.elementNamespace, resolver);
         element.prefixOffset = element.buf.length();
         element.buf.append(prefix);
         element.prefixLength = element.buf.length() - element.prefixOffset;
      }

      this.writeAttributes(lookup, resolver, element);
   }

   public final void writeAttributes(net.solbero.core.xml.TransformLookup lookup, net.solbero.core.xml.NamespaceResolver resolver, net.solbero.core.xml.ElementInfo element) throws IOException {
      element.modified = true;
      Object o = null;
      // Starting attributeCount at 0 makes each call replace the earlier attributes. Existing
      // slots are reused, and newAttribute fills only the empty ones.
      element.attributeCount = 0;
      if(this.hasTrans) {
         if(element.attributes[element.attributeCount] == null) {
            element.attributes[element.attributeCount] = element.newAttribute();
         }
         net.solbero.core.xml.ElementInfo.AttributeInfo attribute = element.attributes[element.attributeCount];
         element.attributeCount++;
         attribute.kind = 0;
         StringBuffer buf = element.buf;
         // Each attribute stores its value before its name in buf: with buf at length 10 and
         // transValue "ab", valueOffset is 10, valueLength 2, nameOffset 12 and nameLength 5.
         attribute.valueOffset = buf.length();
         if(this.transValue != null) {
            buf.append(this.transValue);
         }
         attribute.valueLength = buf.length() - attribute.valueOffset;
         attribute.nameOffset = buf.length();
         buf.append("trans");
         attribute.nameLength = buf.length() - attribute.nameOffset;
         attribute.prefixLength = 0;
         attribute.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
      }

      if(this.hasGrainSize) {
         if(element.attributes[element.attributeCount] == null) {
            element.attributes[element.attributeCount] = element.newAttribute();
         }
         net.solbero.core.xml.ElementInfo.AttributeInfo attribute = element.attributes[element.attributeCount];
         element.attributeCount++;
         attribute.kind = 0;
         StringBuffer buf = element.buf;
         attribute.valueOffset = buf.length();
         buf.append(this.grainSizeValue);
         attribute.valueLength = buf.length() - attribute.valueOffset;
         attribute.nameOffset = buf.length();
         buf.append("grainSize");
         attribute.nameLength = buf.length() - attribute.nameOffset;
         attribute.prefixLength = 0;
         attribute.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
      }
   }

   @Override
   public final Object clone() {
      try {
         BlipAttributes copy = (BlipAttributes)super.clone();
         // Object.clone copies fields shallowly, so the copy shares transform but drops the saved
         // cursor.
         copy.context = null;
         return copy;
      } catch (CloneNotSupportedException e) {
         // Unreachable in practice, because the class implements Cloneable.
         throw new Error("Can\'t happen???");
      }
   }

   @Override
   public void setVariables(net.solbero.core.xml.XmlCursor cursor) throws IOException {
   }

   @Override
   public final void sendEvent(net.solbero.core.xml.XmlCursor cursor) throws IOException {
      this.context = cursor;
      net.solbero.core.xml.ParseState level = cursor.levels[cursor.elementLevel];
      net.solbero.core.xml.ElementEventListener handler = cursor.getEventHandler(net.solbero.core.xml.XmlNamespace.ms_2010_drawing_main);
      if(handler != null) {
         ((DrawingMainEventHandler)handler).onStart(level.elementId, level.element, this);
         level.namespaceHandler = handler;
      } else {
         cursor.eventHandler.startElement(level.element);
      }

   }

   @Override
   public final void sendEndEvent(net.solbero.core.xml.XmlCursor cursor) throws IOException {
      net.solbero.core.xml.ParseState level = cursor.levels[cursor.elementLevel];
      net.solbero.core.xml.ElementEventListener handler = cursor.getEventHandler(net.solbero.core.xml.XmlNamespace.ms_2010_drawing_main);
      if(handler != null) {
         ((DrawingMainEventHandler)handler).onEndBlipAttributes(level.elementId, level.element);
      } else {
         cursor.eventHandler.endElement(level.element);
      }

   }

   @Override
   public boolean resolveRef(net.solbero.core.xml.XmlCursor cursor, int index, net.solbero.core.xml.StreamState state) throws IOException {
      this.context = this.context;
      // Reactivates the cursor saved by the last sendEvent and always reports false.
      this.context.makeActive();
      return false;
   }

   @Override
   public final int moveNextChild(net.solbero.core.xml.XmlCursor cursor) throws IOException {
      // The end tag is read only when the element one level up in cursor.levels is not empty and
      // the level is above 2. No child is ever produced, so 0 is returned either way.
      if(!cursor.levels[cursor.elementLevel - 1].element.elementEmpty && cursor.elementLevel > 2) {
         cursor.readElementEnd(false);
      }

      return 0;
   }
}
