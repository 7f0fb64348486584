/*
 * Holds ten optional boolean lock attributes of one element and writes the ones present into the
 * element's text buffer in a fixed order, while an XML cursor drives it. Each lock uses two
 * fields: the plain-named flag says whether the attribute is written, and the matching Value field
 * holds the boolean that is written. sendEvent saves the cursor as context and passes the start to
 * a DrawingMainEventHandler for the ms_2010_drawing_main namespace, or else to the cursor's
 * generic handler; unbind and resolveRef rely on that saved context. moveNextChild runs a small
 * state machine on the parse level. It sends unexpected elements to invalidElement and sets up an
 * accepted child with a foreign type cached on the transform.
 */
package net.solbero.transform.xsd.ms2010.drawing.main;

import java.io.IOException;

public final class ShapeLocks implements Cloneable, net.solbero.core.xml.CursorState {
   final MS2010DrawingMainTransform transform;
   /**
    * readData clears this flag. unbind acts only while it is true and clears it before writing, so
    * a repeated unbind does nothing.
    */
   public boolean pendingUnbind;
   public boolean modified;
   private boolean initialized = false;
   /**
    * Each Value field is written only when its paired flag is true. If only the flag is set, the
    * default false is written as "false".
    */
   public boolean noGroupValue;
   public boolean noGroup;
   public boolean noSelectValue;
   public boolean noSelect;
   public boolean noRotValue;
   public boolean noRot;
   public boolean noChangeAspectValue;
   public boolean noChangeAspect;
   public boolean noMoveValue;
   public boolean noMove;
   public boolean noResizeValue;
   public boolean noResize;
   public boolean noEditPointsValue;
   public boolean noEditPoints;
   public boolean noAdjustHandlesValue;
   public boolean noAdjustHandles;
   public boolean noChangeArrowheadsValue;
   public boolean noChangeArrowheads;
   public boolean noChangeShapeTypeValue;
   public boolean noChangeShapeType;
   /**
    * Cursor saved by sendEvent and read by unbind and resolveRef; clone sets it to null on the
    * copy.
    */
   public net.solbero.core.xml.XmlCursor context;

   public ShapeLocks(MS2010DrawingMainTransform transform) {
      this.transform = transform;
   }

   public ShapeLocks() {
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
      // A name in the default namespace gets prefixLength 0. Otherwise the mapped prefix is
      // appended right after the name, so a 6-character name followed by prefix "ab" gives
      // prefixOffset 6 and prefixLength 2.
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
      // Starting attributeCount at 0 makes each call replace the earlier attributes. Slots already
      // in the attributes array are reused, and newAttribute is called only for empty ones.
      element.attributeCount = 0;
      if(this.noGroup) {
         if(element.attributes[element.attributeCount] == null) {
            element.attributes[element.attributeCount] = element.newAttribute();
         }
         net.solbero.core.xml.ElementInfo.AttributeInfo attribute = element.attributes[element.attributeCount];
         element.attributeCount++;
         attribute.kind = 0;
         StringBuffer buf = element.buf;
         attribute.valueOffset = buf.length();
         // StringBuffer.append(boolean) writes "true" or "false", so valueLength is 4 or 5. The
         // name "noGrp" follows the value, giving nameLength 5.
         buf.append(this.noGroupValue);
         attribute.valueLength = buf.length() - attribute.valueOffset;
         attribute.nameOffset = buf.length();
         buf.append("noGrp");
         attribute.nameLength = buf.length() - attribute.nameOffset;
         attribute.prefixLength = 0;
         // Every attribute written here is unprefixed and tagged with unknownNamespace.
         attribute.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
      }

      // The order of these blocks fixes the slot order: with noGroup and noSelect both set, noGrp
      // takes slot 0 and noSelect slot 1.
      if(this.noSelect) {
         if(element.attributes[element.attributeCount] == null) {
            element.attributes[element.attributeCount] = element.newAttribute();
         }
         net.solbero.core.xml.ElementInfo.AttributeInfo attribute = element.attributes[element.attributeCount];
         element.attributeCount++;
         attribute.kind = 0;
         StringBuffer buf = element.buf;
         attribute.valueOffset = buf.length();
         // Offsets accumulate across blocks: if buf had length L and noGrp wrote "true", buf is at
         // L+9 here. A false noSelectValue then gets valueOffset L+9 and valueLength 5, and the
         // name gets nameOffset L+14 and nameLength 8.
         buf.append(this.noSelectValue);
         attribute.valueLength = buf.length() - attribute.valueOffset;
         attribute.nameOffset = buf.length();
         buf.append("noSelect");
         attribute.nameLength = buf.length() - attribute.nameOffset;
         attribute.prefixLength = 0;
         attribute.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
      }

      if(this.noRot) {
         if(element.attributes[element.attributeCount] == null) {
            element.attributes[element.attributeCount] = element.newAttribute();
         }
         net.solbero.core.xml.ElementInfo.AttributeInfo attribute = element.attributes[element.attributeCount];
         element.attributeCount++;
         attribute.kind = 0;
         StringBuffer buf = element.buf;
         attribute.valueOffset = buf.length();
         buf.append(this.noRotValue);
         attribute.valueLength = buf.length() - attribute.valueOffset;
         attribute.nameOffset = buf.length();
         buf.append("noRot");
         attribute.nameLength = buf.length() - attribute.nameOffset;
         attribute.prefixLength = 0;
         attribute.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
      }

      // A false flag skips its block entirely, so it neither uses a slot nor advances buf, and
      // later attributes move up by one slot.
      if(this.noChangeAspect) {
         if(element.attributes[element.attributeCount] == null) {
            element.attributes[element.attributeCount] = element.newAttribute();
         }
         net.solbero.core.xml.ElementInfo.AttributeInfo attribute = element.attributes[element.attributeCount];
         element.attributeCount++;
         attribute.kind = 0;
         StringBuffer buf = element.buf;
         attribute.valueOffset = buf.length();
         buf.append(this.noChangeAspectValue);
         attribute.valueLength = buf.length() - attribute.valueOffset;
         attribute.nameOffset = buf.length();
         buf.append("noChangeAspect");
         attribute.nameLength = buf.length() - attribute.nameOffset;
         attribute.prefixLength = 0;
         attribute.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
      }

      if(this.noMove) {
         if(element.attributes[element.attributeCount] == null) {
            element.attributes[element.attributeCount] = element.newAttribute();
         }
         net.solbero.core.xml.ElementInfo.AttributeInfo attribute = element.attributes[element.attributeCount];
         element.attributeCount++;
         attribute.kind = 0;
         StringBuffer buf = element.buf;
         attribute.valueOffset = buf.length();
         buf.append(this.noMoveValue);
         attribute.valueLength = buf.length() - attribute.valueOffset;
         attribute.nameOffset = buf.length();
         buf.append("noMove");
         attribute.nameLength = buf.length() - attribute.nameOffset;
         attribute.prefixLength = 0;
         attribute.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
      }

      // Only true flags take slots, so attributeCount ends between 0 and 10.
      if(this.noResize) {
         if(element.attributes[element.attributeCount] == null) {
            element.attributes[element.attributeCount] = element.newAttribute();
         }
         net.solbero.core.xml.ElementInfo.AttributeInfo attribute = element.attributes[element.attributeCount];
         element.attributeCount++;
         attribute.kind = 0;
         StringBuffer buf = element.buf;
         attribute.valueOffset = buf.length();
         buf.append(this.noResizeValue);
         attribute.valueLength = buf.length() - attribute.valueOffset;
         attribute.nameOffset = buf.length();
         buf.append("noResize");
         attribute.nameLength = buf.length() - attribute.nameOffset;
         attribute.prefixLength = 0;
         attribute.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
      }

      if(this.noEditPoints) {
         if(element.attributes[element.attributeCount] == null) {
            element.attributes[element.attributeCount] = element.newAttribute();
         }
         net.solbero.core.xml.ElementInfo.AttributeInfo attribute = element.attributes[element.attributeCount];
         element.attributeCount++;
         attribute.kind = 0;
         StringBuffer buf = element.buf;
         attribute.valueOffset = buf.length();
         buf.append(this.noEditPointsValue);
         attribute.valueLength = buf.length() - attribute.valueOffset;
         attribute.nameOffset = buf.length();
         buf.append("noEditPoints");
         attribute.nameLength = buf.length() - attribute.nameOffset;
         attribute.prefixLength = 0;
         attribute.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
      }

      if(this.noAdjustHandles) {
         if(element.attributes[element.attributeCount] == null) {
            element.attributes[element.attributeCount] = element.newAttribute();
         }
         net.solbero.core.xml.ElementInfo.AttributeInfo attribute = element.attributes[element.attributeCount];
         element.attributeCount++;
         attribute.kind = 0;
         StringBuffer buf = element.buf;
         attribute.valueOffset = buf.length();
         buf.append(this.noAdjustHandlesValue);
         attribute.valueLength = buf.length() - attribute.valueOffset;
         attribute.nameOffset = buf.length();
         buf.append("noAdjustHandles");
         attribute.nameLength = buf.length() - attribute.nameOffset;
         attribute.prefixLength = 0;
         attribute.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
      }

      if(this.noChangeArrowheads) {
         if(element.attributes[element.attributeCount] == null) {
            element.attributes[element.attributeCount] = element.newAttribute();
         }
         net.solbero.core.xml.ElementInfo.AttributeInfo attribute = element.attributes[element.attributeCount];
         element.attributeCount++;
         attribute.kind = 0;
         StringBuffer buf = element.buf;
         attribute.valueOffset = buf.length();
         buf.append(this.noChangeArrowheadsValue);
         attribute.valueLength = buf.length() - attribute.valueOffset;
         attribute.nameOffset = buf.length();
         buf.append("noChangeArrowheads");
         attribute.nameLength = buf.length() - attribute.nameOffset;
         attribute.prefixLength = 0;
         attribute.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
      }

      // Last block: with all ten flags set, the attributes array must have at least ten entries,
      // because slot indexes here are not checked against its length.
      if(this.noChangeShapeType) {
         if(element.attributes[element.attributeCount] == null) {
            element.attributes[element.attributeCount] = element.newAttribute();
         }
         net.solbero.core.xml.ElementInfo.AttributeInfo attribute = element.attributes[element.attributeCount];
         element.attributeCount++;
         attribute.kind = 0;
         StringBuffer buf = element.buf;
         attribute.valueOffset = buf.length();
         buf.append(this.noChangeShapeTypeValue);
         attribute.valueLength = buf.length() - attribute.valueOffset;
         attribute.nameOffset = buf.length();
         buf.append("noChangeShapeType");
         attribute.nameLength = buf.length() - attribute.nameOffset;
         attribute.prefixLength = 0;
         attribute.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
      }
   }

   @Override
   public final Object clone() {
      try {
         ShapeLocks copy = (ShapeLocks)super.clone();
         // Object.clone copies fields shallowly, so the copy shares transform and all flag values
         // but drops the saved cursor.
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
         // The handler is stored on the parse level as its namespace handler after onStart
         // returns.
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
         ((DrawingMainEventHandler)handler).onEndShapeLocks(level.elementId, level.element);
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
      // result stays -1 until a terminal branch sets it, and that keeps the loop below running.
      int result = -1;
      net.solbero.core.xml.ParseState level = cursor.levels[cursor.elementLevel];
      // An empty element one level up has no children to read, so 0 is returned without touching
      // the input.
      if(cursor.levels[cursor.elementLevel - 1].element.elementEmpty) {
         return 0;
      } else {
         // Reads the next element with markup-compatibility handling, passing the transform and
         // three codes; a null result ends the call with 0.
         net.solbero.core.xml.ElementInfo element = cursor.readElementWithMC(this.transform, false, 16100, 16101, 16102);
         if(element == null) {
            return 0;
         } else {
            level.inPreorder = false;

            while(result < 0) {
               // Each pass branches on level.elementState. State 0 settles pending elements,
               // states 1 to 3 reach the kind checks after the switch, and any other state is
               // reset to 0 and retried.
               switch(level.elementState) {
               case 0:
                  // In state 0 a real element is handed to invalidElement and the loop repeats
                  // with whatever it returns; only NOELEMENT ends the loop with result 0.
                  if(element != net.solbero.core.xml.ElementInfo.NOELEMENT) {
                     element = cursor.invalidElement(element, 16100, 16101, 16102);
                  } else {
                     result = 0;
                  }
                  continue;
               case 1:
                  // State 1 records recovery state 2 at index 0, then falls through to the same
                  // checks as states 2 and 3.
                  level.recoveryState = 2;
                  level.recoveryIndex = 0;
                  // falls through
               case 2:
               case 3:
                  break;
               default:
                  cursor.levels[cursor.elementLevel].elementState = 0;
                  continue;
               }

               // An element of another kind restores elementIndex from saveCount2 and drops to
               // state 0, so the next pass sends it to invalidElement. For example, state 2 with
               // such an element ends in state 0, where invalidElement is called.
               if(element.elementKind != 2079) {
                  level.elementIndex = level.saveCount2;
                  level.elementState = 0;
               } else if(element == net.solbero.core.xml.ElementInfo.NOELEMENT) {
                  // This branch logs a warning with the cursor's full path when a logger exists,
                  // and flags the scrub context as holding invalid XML when one exists.
                  if(cursor.hasLogger()) {
                     cursor.getLogger().logWarning("The element \'" + cursor.getFullPath() + "\' ended invalidly");
                  }

                  if(cursor.hasScrubContext()) {
                     cursor.getScrubContext().hasInvalidXML = true;
                  }

                  level.elementState = 0;
               } else if(element.elementKind != 2079) {
                  element = cursor.invalidElement(element, 16100, 16101, 16102);
               } else if(!element.qualified) {
                  // An element of the expected kind that is not qualified is replaced by
                  // invalidElement's result, and the current state is kept for the next pass.
                  element = cursor.invalidElement(element, 16100, 16101, 16102);
               } else {
                  level.elementState = 0;
                  // The foreign type is looked up once and cached on the transform, so later calls
                  // through the same transform reuse it.
                  if(this.transform.lazyType10 == null) {
                     this.transform.lazyType10 = cursor.getForeignType("http://schemas.openxmlformats.org/drawingml/2006/main", "CT_OfficeArtExtensionList");
                  }

                  // A non-negative result from setupElement ends the loop and is returned. A
                  // negative one leaves state 0 in place for another pass.
                  result = cursor.setupElement(2079, this.transform.lazyType10);
               }
            }

            return result;
         }
      }
   }
}
