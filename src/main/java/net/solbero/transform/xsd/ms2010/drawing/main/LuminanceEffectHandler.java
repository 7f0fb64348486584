/*
 * Writes and parses an element that has two optional attributes, bright and contrast. write
 * rebuilds the element's name, any prefix and its attributes in the shared ElementInfo buffer, and
 * unbind repeats the attribute step when pending is set. sendEvent must run before unbind or
 * resolveRef, because it stores the cursor they read. Start and end events go to the drawing-main
 * namespace listener when the cursor has one, and otherwise to the cursor's own event handler. The
 * element takes no children.
 */
package net.solbero.transform.xsd.ms2010.drawing.main;

import java.io.IOException;

public final class LuminanceEffectHandler implements Cloneable, net.solbero.core.xml.CursorState {

   /**
    * isModified reports this flag; nothing in this class sets it.
    */
   public boolean modified;
   /**
    * When true, unbind writes the attributes into the current element; readData and unbind both
    * clear it.
    */
   public boolean pending;
   private boolean initialized = false;
   /**
    * Set by sendEvent and read by unbind and resolveRef; clone clears it, so a copy needs its own
    * sendEvent first.
    */
   public net.solbero.core.xml.XmlCursor context;
   final MS2010DrawingMainTransform transform;
   public String brightValue;
   /**
    * Each has-flag decides whether its attribute is written; if the flag is set and the value is
    * null, the attribute is still written with an empty value.
    */
   public boolean hasBright;
   public String contrastValue;
   public boolean hasContrast;

   public LuminanceEffectHandler(MS2010DrawingMainTransform transform) {
      this.transform = transform;
   }

   public LuminanceEffectHandler() {
      this.transform = null;
   }      

   @Override
   public final void readData(net.solbero.core.xml.XmlCursor cursor) throws IOException {
      pending = false;
   }

   @Override
   public boolean isModified() {
      return modified;
   }

   @Override
   public final void unbind() throws IOException {
      if (pending) {
         pending = false;
         net.solbero.core.xml.XmlCursor cursor = context;
         // Both references point at the same element of the current level, which is read from and
         // written to.
         net.solbero.core.xml.ElementInfo info = cursor.levels[cursor.elementLevel].element;
         net.solbero.core.xml.ElementInfo writeInfo = cursor.levels[cursor.elementLevel].element;
         // The buffer is protected before writeAttributes appends to it.
         cursor.protectBuffer(info.buf);
         writeAttributes(cursor, writeInfo, info);
      }
   }

   @Override
   public final void write(net.solbero.core.xml.TransformLookup transform, net.solbero.core.xml.NamespaceResolver resolver, net.solbero.core.xml.XmlNamespace namespace, String localName, net.solbero.core.xml.ElementInfo info) throws IOException {
      // The element's text is rebuilt from scratch: the local name goes at offset 0, then any
      // prefix, then the attribute values and names.
      info.reset();
      info.elementOffset = 0;
      info.buf.append(localName);
      info.elementLength = info.buf.length();
      info.elementNamespace = namespace;
      // This is a reference comparison, so the default namespace gets no prefix.
      if (info.elementNamespace == info.defaultNamespace) {
         info.prefixLength = 0;
      } else {
         String mapName = info.mapNamespace(info.elementNamespace, resolver);
         // For example, a local name of length 3 with a mapped prefix of length 3 gives
         // prefixOffset 3 and prefixLength 3.
         info.prefixOffset = info.buf.length();
         info.buf.append(mapName);
         info.prefixLength = info.buf.length() - info.prefixOffset;
      }

      writeAttributes(transform, resolver, info);
   }
   
   public final void writeAttributes(net.solbero.core.xml.TransformLookup lookup, net.solbero.core.xml.NamespaceResolver resolver, net.solbero.core.xml.ElementInfo info) throws IOException {
      info.modified = true;
      LuminanceEffectHandler handler = null;
      // The count is reset so attribute slots are reused from index 0; a slot is created only when
      // the array entry is still null.
      info.attributeCount = 0;
      net.solbero.core.xml.ElementInfo.AttributeInfo attrInfo;
      StringBuffer buffer;
      if (hasBright) {
         if (info.attributes[info.attributeCount] == null)
            info.attributes[info.attributeCount] = info.newAttribute();
         attrInfo = info.attributes[info.attributeCount];
         info.attributeCount += 1;
         attrInfo.kind = 0;
         buffer = info.buf;
         // Each attribute's value is appended before its name. With buffer length 10 and
         // brightValue "20000", valueOffset is 10, valueLength 5, nameOffset 15 and nameLength 6.
         attrInfo.valueOffset = buffer.length();
         if (brightValue != null) buffer.append(brightValue);
         attrInfo.valueLength = buffer.length() - attrInfo.valueOffset;
         attrInfo.nameOffset = buffer.length();
         buffer.append("bright");
         attrInfo.nameLength = buffer.length() - attrInfo.nameOffset;
         // There is no prefix and the namespace is unknownNamespace, so the attribute is written
         // unqualified.
         attrInfo.prefixLength = 0;
         attrInfo.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
      }
      // Contrast goes after bright, so when both are set it takes slot index 1.
      if (hasContrast) {
         if (info.attributes[info.attributeCount] == null)
            info.attributes[info.attributeCount] = info.newAttribute();
         attrInfo = info.attributes[info.attributeCount];
         info.attributeCount += 1;
         attrInfo.kind = 0;
         buffer = info.buf;
         attrInfo.valueOffset = buffer.length();
         if (contrastValue != null) buffer.append(contrastValue);
         attrInfo.valueLength = buffer.length() - attrInfo.valueOffset;
         attrInfo.nameOffset = buffer.length();
         buffer.append("contrast");
         attrInfo.nameLength = buffer.length() - attrInfo.nameOffset;
         attrInfo.prefixLength = 0;
         attrInfo.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
      }
   }
   
   @Override
   public final Object clone() {
      try {
         LuminanceEffectHandler clone = null;
         clone = (LuminanceEffectHandler)super.clone();
         // The copy shares every other field value but drops the cursor.
         clone.context = null;
         return clone;
      } catch (CloneNotSupportedException e) {
         // The class implements Cloneable, so this branch is not reached.
         throw new Error("Can't happen???");
      }
   }

   @Override
   public void setVariables(net.solbero.core.xml.XmlCursor cursor) 
           throws IOException {
   }

   @Override
   public final void sendEvent(net.solbero.core.xml.XmlCursor cursor) throws
           IOException {
      context = cursor;
      net.solbero.core.xml.ParseState parseState =
              cursor.levels[cursor.elementLevel];
      net.solbero.core.xml.ElementEventListener namespaceHandler =
              cursor.getEventHandler(net.solbero.core.xml.XmlNamespace.ms_2010_drawing_main);
      if (namespaceHandler != null) {
         ((DrawingMainEventHandler)namespaceHandler).onStart(parseState.elementId, parseState.element, this);
         parseState.namespaceHandler = namespaceHandler;
      } else {
         cursor.eventHandler.startElement(parseState.element);
      }
   }

   @Override
   public final void sendEndEvent(net.solbero.core.xml.XmlCursor cursor) throws IOException {
      net.solbero.core.xml.ParseState parseState =
              cursor.levels[cursor.elementLevel];
      net.solbero.core.xml.ElementEventListener namespaceHandler =
              cursor.getEventHandler(net.solbero.core.xml.XmlNamespace.ms_2010_drawing_main);
      // The end event mirrors sendEvent: the namespace listener is used when present, and the
      // generic endElement otherwise.
      if (namespaceHandler != null) {
         ((DrawingMainEventHandler)namespaceHandler).onEndLuminanceEffectHandler(parseState.elementId, parseState.element);
      } else {
         cursor.eventHandler.endElement(parseState.element);
      }
   }

   @Override
   public boolean resolveRef(net.solbero.core.xml.XmlCursor cursor,
           int index, net.solbero.core.xml.StreamState state) throws IOException {
      net.solbero.core.xml.XmlCursor _context = context;
      boolean resolved = false;
      context = _context;
      // This reactivates the cursor stored by sendEvent and always reports the reference as
      // unresolved.
      context.makeActive();
      return resolved;
   }

   @Override
   public final int moveNextChild(net.solbero.core.xml.XmlCursor cursor) throws IOException {
      // The element has no children, so 0 is always returned. If the parent is not empty and the
      // level is above 2, the rest of this element is read first.
      if (!cursor.levels[cursor.elementLevel - 1].element.elementEmpty) {
         if (cursor.elementLevel > 2) cursor.readElementEnd(false);
      }
      return 0;
   }
}
