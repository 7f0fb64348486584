/*
 * Holds the attribute values of a text body properties element, writes them back into an element
 * buffer, and walks that element's children through a fixed state machine. Each attribute is a
 * value field paired with a Set flag, and only attributes whose flag is true are emitted. write
 * and unbind lay out the element name, prefix and attributes in the element's shared StringBuffer.
 * sendEvent stores the cursor that unbind and resolveRef later reuse. moveNextChild keeps its
 * position in the cursor's ParseState between calls, so each call resumes where the previous one
 * stopped.
 */
package net.solbero.transform.xsd.openxml.drawing.main;

import java.io.IOException;

/**
 * Implements the cursor-state callbacks for one element. Parsing state lives in the cursor's
 * ParseState, not in this object, and clone gives a copy with its own attribute values.
 */
public final class BodyPrHandler implements Cloneable, net.solbero.core.xml.CursorState {
   /**
    * Supplies the enumeration types that turn the int codes back into text, and the type objects
    * handed to setupElement for each child. It is null when the no-argument constructor is used,
    * yet writeAttributes (for vert, anchor and horzOverflow) and moveNextChild read from it.
    */
   final DrawingMainTransform transform;
   /**
    * When true, the next unbind writes the attributes into the current element; readData and
    * unbind both clear it.
    */
   public boolean pendingWrite = false;
   /**
    * Reported by isModified; this class only gives it its initial false value.
    */
   public boolean modified = false;
   private boolean initialized = false;
   /**
    * Each value below has a Set flag; writeAttributes checks only the flag, so a set flag with a
    * null string still emits the attribute, with an empty value.
    */
   public String marLeft;
   public boolean marLeftSet;
   public String marRight;
   public boolean marRightSet;
   public String marTop;
   public boolean marTopSet;
   public String marBottom;
   public boolean marBottomSet;
   /**
    * Int code that textVerticalType.unmapEnumeration turns back into text when "vert" is written.
    */
   public int vertValue;
   public boolean vertSet;
   /**
    * Int code written as "anchor" through textAnchoringType.
    */
   public int anchorValue;
   public boolean anchorSet;
   /**
    * Appended as the boolean text "true" or "false" when anchorCtrSet is true.
    */
   public boolean anchorCtr;
   public boolean anchorCtrSet;
   /**
    * Int code written as "horzOverflow" through textHorzOverflowType.
    */
   public int horzOverflowValue;
   public boolean horzOverflowSet;
   /**
    * Cursor from the most recent sendEvent; unbind and resolveRef dereference it, so one of them
    * must not run before sendEvent has stored a cursor. clone sets it to null.
    */
   public net.solbero.core.xml.XmlCursor reader;

   public BodyPrHandler(DrawingMainTransform transform) {
      super();
      this.transform = transform;
   }

   /**
    * Leaves transform null, which is only usable while no enumeration-valued attribute is set and
    * moveNextChild is not called.
    */
   public BodyPrHandler() {
      super();
      this.transform = null;
   }

   @Override
   public final void readData(net.solbero.core.xml.XmlCursor reader) throws IOException {
      // Drops any pending write; the attribute fields keep their values.
      this.pendingWrite = false;
   }

   @Override
   public boolean isModified() {
      return this.modified;
   }

   @Override
   public final void unbind() throws IOException {
      // Returns at once when nothing is pending, so unbind can be called freely.
      if (!this.pendingWrite) {
         return;
      }

      // Cleared before writing, so a second unbind without a new request does nothing.
      this.pendingWrite = false;
      net.solbero.core.xml.XmlCursor reader = this.reader;
      // Both locals refer to the element at the cursor's current level; its buffer receives the
      // attribute text.
      net.solbero.core.xml.ElementInfo buf = reader.levels[reader.elementLevel].element;
      net.solbero.core.xml.ElementInfo ele = reader.levels[reader.elementLevel].element;
      // The buffer is passed to protectBuffer before writeAttributes appends to it.
      reader.protectBuffer(buf.buf);
      this.writeAttributes(reader, ele, buf);
   }

   @Override
   public final void write(net.solbero.core.xml.TransformLookup lookup, net.solbero.core.xml.NamespaceResolver resolver,
         net.solbero.core.xml.XmlNamespace ns, String name, net.solbero.core.xml.ElementInfo ele)
         throws IOException {
      // Rebuilds the element from an empty state. The name goes first at offset 0, then any
      // prefix, then the attributes. For example, a 6-character name gives elementLength 6, and a
      // 1-character prefix then gets prefixOffset 6 and prefixLength 1.
      ele.reset();
      ele.elementOffset = 0;
      ele.buf.append(name);
      ele.elementLength = ele.buf.length();
      ele.elementNamespace = ns;
      // Compares references: only the very same namespace object as the default leaves the element
      // unprefixed.
      if (ele.elementNamespace == ele.defaultNamespace) {
         ele.prefixLength = 0;
      } else {
         // Asks the element, via the resolver, for the prefix to use, then records where it sits
         // in the buffer.
         String prefix = ele.mapNamespace(ele.elementNamespace, resolver);
         ele.prefixOffset = ele.buf.length();
         ele.buf.append(prefix);
         ele.prefixLength = ele.buf.length() - ele.prefixOffset;
      }

      // Attributes are appended after the name and prefix, so their offsets begin past them.
      this.writeAttributes(lookup, resolver, ele);
   }

   /**
    * Emits the set attributes in a fixed order: marL, marR, marT, marB, vert, anchor, anchorCtr,
    * horzOverflow. Up to eight slots are used.
    */
   public final void writeAttributes(net.solbero.core.xml.TransformLookup lookup,
         net.solbero.core.xml.NamespaceResolver resolver, net.solbero.core.xml.ElementInfo ele) throws IOException {
      // Resetting attributeCount discards earlier attributes; the slot objects are kept and
      // overwritten.
      ele.modified = true;
      Object enumUnion = null;
      ele.attributeCount = 0;
      net.solbero.core.xml.ElementInfo.AttributeInfo a;
      StringBuffer sb;
      // For each attribute, the value is appended first and then the name, both into ele.buf, and
      // the offsets and lengths record where each sits.
      if (this.marLeftSet) {
         // Slots are created only the first time an index is reached, then reused on later writes.
         if (ele.attributes[ele.attributeCount] == null) {
            ele.attributes[ele.attributeCount] = ele.newAttribute();
         }

         a = ele.attributes[ele.attributeCount];
         ++ele.attributeCount;
         a.kind = 0;
         sb = ele.buf;
         // Example: with the buffer at length 10 and marLeft "0", the value gets offset 10 and
         // length 1, and the name "marL" gets offset 11 and length 4.
         a.valueOffset = sb.length();
         // A null value appends nothing, which gives a zero-length value.
         if (this.marLeft != null) {
            sb.append(this.marLeft);
         }

         a.valueLength = sb.length() - a.valueOffset;
         a.nameOffset = sb.length();
         sb.append("marL");
         a.nameLength = sb.length() - a.nameOffset;
         // No prefix and the unknown namespace make this an unqualified attribute.
         a.prefixLength = 0;
         a.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
      }

      if (this.marRightSet) {
         if (ele.attributes[ele.attributeCount] == null) {
            ele.attributes[ele.attributeCount] = ele.newAttribute();
         }

         a = ele.attributes[ele.attributeCount];
         ++ele.attributeCount;
         a.kind = 0;
         sb = ele.buf;
         a.valueOffset = sb.length();
         if (this.marRight != null) {
            sb.append(this.marRight);
         }

         a.valueLength = sb.length() - a.valueOffset;
         a.nameOffset = sb.length();
         sb.append("marR");
         a.nameLength = sb.length() - a.nameOffset;
         a.prefixLength = 0;
         a.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
      }

      if (this.marTopSet) {
         if (ele.attributes[ele.attributeCount] == null) {
            ele.attributes[ele.attributeCount] = ele.newAttribute();
         }

         a = ele.attributes[ele.attributeCount];
         ++ele.attributeCount;
         a.kind = 0;
         sb = ele.buf;
         a.valueOffset = sb.length();
         if (this.marTop != null) {
            sb.append(this.marTop);
         }

         a.valueLength = sb.length() - a.valueOffset;
         a.nameOffset = sb.length();
         sb.append("marT");
         a.nameLength = sb.length() - a.nameOffset;
         a.prefixLength = 0;
         a.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
      }

      if (this.marBottomSet) {
         if (ele.attributes[ele.attributeCount] == null) {
            ele.attributes[ele.attributeCount] = ele.newAttribute();
         }

         a = ele.attributes[ele.attributeCount];
         ++ele.attributeCount;
         a.kind = 0;
         sb = ele.buf;
         a.valueOffset = sb.length();
         if (this.marBottom != null) {
            sb.append(this.marBottom);
         }

         a.valueLength = sb.length() - a.valueOffset;
         a.nameOffset = sb.length();
         sb.append("marB");
         a.nameLength = sb.length() - a.nameOffset;
         a.prefixLength = 0;
         a.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
      }

      if (this.vertSet) {
         if (ele.attributes[ele.attributeCount] == null) {
            ele.attributes[ele.attributeCount] = ele.newAttribute();
         }

         a = ele.attributes[ele.attributeCount];
         ++ele.attributeCount;
         a.kind = 0;
         sb = ele.buf;
         a.valueOffset = sb.length();
         // The enumeration appends the text for vertValue straight into the buffer, so the value
         // length is measured after the call.
         this.transform.textVerticalType.unmapEnumeration(sb, this.vertValue);
         a.valueLength = sb.length() - a.valueOffset;
         a.nameOffset = sb.length();
         sb.append("vert");
         a.nameLength = sb.length() - a.nameOffset;
         a.prefixLength = 0;
         a.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
      }

      if (this.anchorSet) {
         if (ele.attributes[ele.attributeCount] == null) {
            ele.attributes[ele.attributeCount] = ele.newAttribute();
         }

         a = ele.attributes[ele.attributeCount];
         ++ele.attributeCount;
         a.kind = 0;
         sb = ele.buf;
         a.valueOffset = sb.length();
         // Same pattern as vert, using the anchoring enumeration.
         this.transform.textAnchoringType.unmapEnumeration(sb, this.anchorValue);
         a.valueLength = sb.length() - a.valueOffset;
         a.nameOffset = sb.length();
         sb.append("anchor");
         a.nameLength = sb.length() - a.nameOffset;
         a.prefixLength = 0;
         a.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
      }

      if (this.anchorCtrSet) {
         if (ele.attributes[ele.attributeCount] == null) {
            ele.attributes[ele.attributeCount] = ele.newAttribute();
         }

         a = ele.attributes[ele.attributeCount];
         ++ele.attributeCount;
         a.kind = 0;
         sb = ele.buf;
         a.valueOffset = sb.length();
         // StringBuffer.append(boolean) writes "true" or "false".
         sb.append(this.anchorCtr);
         a.valueLength = sb.length() - a.valueOffset;
         a.nameOffset = sb.length();
         sb.append("anchorCtr");
         a.nameLength = sb.length() - a.nameOffset;
         a.prefixLength = 0;
         a.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
      }

      if (this.horzOverflowSet) {
         if (ele.attributes[ele.attributeCount] == null) {
            ele.attributes[ele.attributeCount] = ele.newAttribute();
         }

         a = ele.attributes[ele.attributeCount];
         ++ele.attributeCount;
         a.kind = 0;
         sb = ele.buf;
         a.valueOffset = sb.length();
         // Same pattern, using the horizontal overflow enumeration.
         this.transform.textHorzOverflowType.unmapEnumeration(sb, this.horzOverflowValue);
         a.valueLength = sb.length() - a.valueOffset;
         a.nameOffset = sb.length();
         sb.append("horzOverflow");
         a.nameLength = sb.length() - a.nameOffset;
         a.prefixLength = 0;
         a.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
      }

   }

   @Override
   public final Object clone() {
      try {
         // Shallow copy: the value fields are copied and transform is shared. reader is cleared so
         // the copy is not tied to the original's cursor.
         BodyPrHandler ex = (BodyPrHandler) super.clone();
         ex.reader = null;
         return ex;
      } catch (CloneNotSupportedException e) {
         // Unreachable while the class implements Cloneable.
         throw new Error("Can\'t happen???");
      }
   }

   @Override
   public void setVariables(net.solbero.core.xml.XmlCursor reader) throws IOException {
   }

   @Override
   public final void sendEvent(net.solbero.core.xml.XmlCursor reader) throws IOException {
      // Stored here for the later unbind and resolveRef calls.
      this.reader = reader;
      net.solbero.core.xml.ParseState ps = reader.levels[reader.elementLevel];
      // Looks for a listener registered for the drawing main namespace; if there is one, it
      // receives the element along with this handler.
      net.solbero.core.xml.ElementEventListener sub = reader.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_drawing_main);
      if (sub != null) {
         ((DrawingMainHandler) sub).handle(ps.elementId, ps.element, this);
         // Records the listener on this level's ParseState as the level's namespace handler.
         ps.namespaceHandler = sub;
      } else {
         // Without a namespace listener, the cursor's general event handler gets a plain
         // start-element event.
         reader.eventHandler.startElement(ps.element);
      }

   }

   @Override
   public final void sendEndEvent(net.solbero.core.xml.XmlCursor reader) throws IOException {
      net.solbero.core.xml.ParseState ps = reader.levels[reader.elementLevel];
      // Mirrors sendEvent for the element end: the namespace listener if present, otherwise a
      // plain end-element event.
      net.solbero.core.xml.ElementEventListener sub = reader.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_drawing_main);
      if (sub != null) {
         ((DrawingMainHandler) sub).enterBodyPrHandler(ps.elementId, ps.element);
      } else {
         reader.eventHandler.endElement(ps.element);
      }

   }

   @Override
   public boolean resolveRef(net.solbero.core.xml.XmlCursor reader, int ref, net.solbero.core.xml.StreamState state)
         throws IOException {
      this.reader = this.reader;
      // Activates the stored cursor and reports false every time.
      this.reader.makeActive();
      return false;
   }

   @Override
   public final int moveNextChild(net.solbero.core.xml.XmlCursor cursor) throws IOException {
      net.solbero.core.xml.ParseState ps = cursor.levels[cursor.elementLevel];
      net.solbero.core.xml.ElementInfo ele = null;
      // An empty parent element has no children, so the method reports 0 at once.
      if (cursor.levels[cursor.elementLevel - 1].element.elementEmpty) {
         return 0;
      } else {
         // Reads the next child. The same three numbers are passed along to every invalidElement
         // call below.
         ele = cursor.readElementWithMC(this.transform, false, 9275, 9276, 9277);
         // A null read also ends the child sequence with 0.
         if (ele == null) {
            return 0;
         } else {
            ps.inPreorder = false;
            // -1 keeps the loop running; a case ends it by storing the result of setupElement, or
            // 0 at the end of the children.
            int result = -1;

            // Each state expects the next child in schema order; state 10 picks one of the fill choices.
            while (result < 0) {
               switch (ps.elementState) {
               // State 0 means the sequence is complete. Any remaining element is passed to
               // invalidElement, and the loop re-checks what that returns; only NOELEMENT ends
               // with 0.
               case 0:
                  if (ele != net.solbero.core.xml.ElementInfo.NOELEMENT) {
                     ele = cursor.invalidElement(ele, 9275, 9276, 9277);
                  } else {
                     result = 0;
                  }
                  break;
               // State 1 sets the recovery fields and then falls through into the check for the
               // first optional child.
               case 1:
                  ps.recoveryState = 2;
                  ps.recoveryIndex = 0;
               case 2:
               case 3:
                  // Pattern for optional single children (states 2–9, 17, 18). On a kind mismatch,
                  // elementIndex is restored from saveCount2 and the state moves on without
                  // consuming the element. On a match, a qualified element is set up and the state
                  // advances, while an unqualified one goes to invalidElement.
                  if (ele.elementKind != 3052) {
                     ps.elementIndex = ps.saveCount2;
                     ps.elementState = 4;
                  } else if (ele == net.solbero.core.xml.ElementInfo.NOELEMENT) {
                     if (cursor.hasLogger()) {
                        cursor.getLogger().logWarning(
                              "The element \'" + cursor.getFullPath() + "\' ended invalidly");
                     }

                     if (cursor.hasScrubContext()) {
                        cursor.getScrubContext().hasInvalidXML = true;
                     }

                     ps.elementState = 0;
                  } else if (ele.elementKind != 3052) {
                     ele = cursor.invalidElement(ele, 9275, 9276, 9277);
                  } else if (!ele.qualified) {
                     ele = cursor.invalidElement(ele, 9275, 9276, 9277);
                  } else {
                     ps.elementState = 4;
                     // Advances the state before setupElement, so the next call resumes after this
                     // child; kind 3052 uses linePropertiesType.
                     result = cursor.setupElement(3052, this.transform.linePropertiesType);
                  }
                  break;
               case 4:
                  // Kind 3053 is the next optional child and also uses linePropertiesType.
                  if (ele.elementKind != 3053) {
                     ps.elementIndex = ps.saveCount2;
                     ps.elementState = 5;
                  } else if (ele == net.solbero.core.xml.ElementInfo.NOELEMENT) {
                     if (cursor.hasLogger()) {
                        cursor.getLogger().logWarning(
                              "The element \'" + cursor.getFullPath() + "\' ended invalidly");
                     }

                     if (cursor.hasScrubContext()) {
                        cursor.getScrubContext().hasInvalidXML = true;
                     }

                     ps.elementState = 0;
                  } else if (ele.elementKind != 3053) {
                     ele = cursor.invalidElement(ele, 9275, 9276, 9277);
                  } else if (!ele.qualified) {
                     ele = cursor.invalidElement(ele, 9275, 9276, 9277);
                  } else {
                     ps.elementState = 5;
                     result = cursor.setupElement(3053, this.transform.linePropertiesType);
                  }
                  break;
               case 5:
                  // Kind 3054 is optional and uses linePropertiesType.
                  if (ele.elementKind != 3054) {
                     ps.elementIndex = ps.saveCount2;
                     ps.elementState = 6;
                  } else if (ele == net.solbero.core.xml.ElementInfo.NOELEMENT) {
                     if (cursor.hasLogger()) {
                        cursor.getLogger().logWarning(
                              "The element \'" + cursor.getFullPath() + "\' ended invalidly");
                     }

                     if (cursor.hasScrubContext()) {
                        cursor.getScrubContext().hasInvalidXML = true;
                     }

                     ps.elementState = 0;
                  } else if (ele.elementKind != 3054) {
                     ele = cursor.invalidElement(ele, 9275, 9276, 9277);
                  } else if (!ele.qualified) {
                     ele = cursor.invalidElement(ele, 9275, 9276, 9277);
                  } else {
                     ps.elementState = 6;
                     result = cursor.setupElement(3054, this.transform.linePropertiesType);
                  }
                  break;
               case 6:
                  // Kind 3055 is optional and uses linePropertiesType.
                  if (ele.elementKind != 3055) {
                     ps.elementIndex = ps.saveCount2;
                     ps.elementState = 7;
                  } else if (ele == net.solbero.core.xml.ElementInfo.NOELEMENT) {
                     if (cursor.hasLogger()) {
                        cursor.getLogger().logWarning(
                              "The element \'" + cursor.getFullPath() + "\' ended invalidly");
                     }

                     if (cursor.hasScrubContext()) {
                        cursor.getScrubContext().hasInvalidXML = true;
                     }

                     ps.elementState = 0;
                  } else if (ele.elementKind != 3055) {
                     ele = cursor.invalidElement(ele, 9275, 9276, 9277);
                  } else if (!ele.qualified) {
                     ele = cursor.invalidElement(ele, 9275, 9276, 9277);
                  } else {
                     ps.elementState = 7;
                     result = cursor.setupElement(3055, this.transform.linePropertiesType);
                  }
                  break;
               case 7:
                  // Kind 3056 is optional and uses linePropertiesType.
                  if (ele.elementKind != 3056) {
                     ps.elementIndex = ps.saveCount2;
                     ps.elementState = 8;
                  } else if (ele == net.solbero.core.xml.ElementInfo.NOELEMENT) {
                     if (cursor.hasLogger()) {
                        cursor.getLogger().logWarning(
                              "The element \'" + cursor.getFullPath() + "\' ended invalidly");
                     }

                     if (cursor.hasScrubContext()) {
                        cursor.getScrubContext().hasInvalidXML = true;
                     }

                     ps.elementState = 0;
                  } else if (ele.elementKind != 3056) {
                     ele = cursor.invalidElement(ele, 9275, 9276, 9277);
                  } else if (!ele.qualified) {
                     ele = cursor.invalidElement(ele, 9275, 9276, 9277);
                  } else {
                     ps.elementState = 8;
                     result = cursor.setupElement(3056, this.transform.linePropertiesType);
                  }
                  break;
               case 8:
                  // Kind 3057 is the last of the linePropertiesType children.
                  if (ele.elementKind != 3057) {
                     ps.elementIndex = ps.saveCount2;
                     ps.elementState = 9;
                  } else if (ele == net.solbero.core.xml.ElementInfo.NOELEMENT) {
                     if (cursor.hasLogger()) {
                        cursor.getLogger().logWarning(
                              "The element \'" + cursor.getFullPath() + "\' ended invalidly");
                     }

                     if (cursor.hasScrubContext()) {
                        cursor.getScrubContext().hasInvalidXML = true;
                     }

                     ps.elementState = 0;
                  } else if (ele.elementKind != 3057) {
                     ele = cursor.invalidElement(ele, 9275, 9276, 9277);
                  } else if (!ele.qualified) {
                     ele = cursor.invalidElement(ele, 9275, 9276, 9277);
                  } else {
                     ps.elementState = 9;
                     result = cursor.setupElement(3057, this.transform.linePropertiesType);
                  }
                  break;
               case 9:
                  // Kind 3058 uses cell3DType and then leads into the fill choice at state 10.
                  if (ele.elementKind != 3058) {
                     ps.elementIndex = ps.saveCount2;
                     ps.elementState = 10;
                  } else if (ele == net.solbero.core.xml.ElementInfo.NOELEMENT) {
                     if (cursor.hasLogger()) {
                        cursor.getLogger().logWarning(
                              "The element \'" + cursor.getFullPath() + "\' ended invalidly");
                     }

                     if (cursor.hasScrubContext()) {
                        cursor.getScrubContext().hasInvalidXML = true;
                     }

                     ps.elementState = 0;
                  } else if (ele.elementKind != 3058) {
                     ele = cursor.invalidElement(ele, 9275, 9276, 9277);
                  } else if (!ele.qualified) {
                     ele = cursor.invalidElement(ele, 9275, 9276, 9277);
                  } else {
                     ps.elementState = 10;
                     result = cursor.setupElement(3058, this.transform.cell3DType);
                  }
                  break;
               case 10:
                  // Consumes nothing; it only chooses the state for the current element, and the
                  // loop runs again with that state.
                  ps.elementState = this.nextState(cursor, ele);
                  break;
               case 11:
                  // Reached from state 10 only when nextState matched kind 2048. Each of states
                  // 11–16 accepts its own kind and jumps to 17, so at most one fill child is
                  // taken.
                  if (ele == net.solbero.core.xml.ElementInfo.NOELEMENT) {
                     if (cursor.hasLogger()) {
                        cursor.getLogger().logWarning(
                              "The element \'" + cursor.getFullPath() + "\' ended invalidly");
                     }

                     if (cursor.hasScrubContext()) {
                        cursor.getScrubContext().hasInvalidXML = true;
                     }

                     ps.elementState = 0;
                  } else if (ele.elementKind != 2048) {
                     ele = cursor.invalidElement(ele, 9275, 9276, 9277);
                  } else if (!ele.qualified) {
                     ele = cursor.invalidElement(ele, 9275, 9276, 9277);
                  } else {
                     ps.elementState = 17;
                     result = cursor.setupElement(2048, this.transform.noFillType);
                  }
                  break;
               case 12:
                  // Kind 2049 uses solidFillType, then goes to state 17.
                  if (ele == net.solbero.core.xml.ElementInfo.NOELEMENT) {
                     if (cursor.hasLogger()) {
                        cursor.getLogger().logWarning(
                              "The element \'" + cursor.getFullPath() + "\' ended invalidly");
                     }

                     if (cursor.hasScrubContext()) {
                        cursor.getScrubContext().hasInvalidXML = true;
                     }

                     ps.elementState = 0;
                  } else if (ele.elementKind != 2049) {
                     ele = cursor.invalidElement(ele, 9275, 9276, 9277);
                  } else if (!ele.qualified) {
                     ele = cursor.invalidElement(ele, 9275, 9276, 9277);
                  } else {
                     ps.elementState = 17;
                     result = cursor.setupElement(2049, this.transform.solidFillType);
                  }
                  break;
               case 13:
                  // Kind 2050 uses gradientFillType, then goes to state 17.
                  if (ele == net.solbero.core.xml.ElementInfo.NOELEMENT) {
                     if (cursor.hasLogger()) {
                        cursor.getLogger().logWarning(
                              "The element \'" + cursor.getFullPath() + "\' ended invalidly");
                     }

                     if (cursor.hasScrubContext()) {
                        cursor.getScrubContext().hasInvalidXML = true;
                     }

                     ps.elementState = 0;
                  } else if (ele.elementKind != 2050) {
                     ele = cursor.invalidElement(ele, 9275, 9276, 9277);
                  } else if (!ele.qualified) {
                     ele = cursor.invalidElement(ele, 9275, 9276, 9277);
                  } else {
                     ps.elementState = 17;
                     result = cursor.setupElement(2050, this.transform.gradientFillType);
                  }
                  break;
               case 14:
                  // Kind 2051 uses blipFillType, then goes to state 17.
                  if (ele == net.solbero.core.xml.ElementInfo.NOELEMENT) {
                     if (cursor.hasLogger()) {
                        cursor.getLogger().logWarning(
                              "The element \'" + cursor.getFullPath() + "\' ended invalidly");
                     }

                     if (cursor.hasScrubContext()) {
                        cursor.getScrubContext().hasInvalidXML = true;
                     }

                     ps.elementState = 0;
                  } else if (ele.elementKind != 2051) {
                     ele = cursor.invalidElement(ele, 9275, 9276, 9277);
                  } else if (!ele.qualified) {
                     ele = cursor.invalidElement(ele, 9275, 9276, 9277);
                  } else {
                     ps.elementState = 17;
                     result = cursor.setupElement(2051, this.transform.blipFillType);
                  }
                  break;
               case 15:
                  // Kind 2052 uses patternFillType, then goes to state 17.
                  if (ele == net.solbero.core.xml.ElementInfo.NOELEMENT) {
                     if (cursor.hasLogger()) {
                        cursor.getLogger().logWarning(
                              "The element \'" + cursor.getFullPath() + "\' ended invalidly");
                     }

                     if (cursor.hasScrubContext()) {
                        cursor.getScrubContext().hasInvalidXML = true;
                     }

                     ps.elementState = 0;
                  } else if (ele.elementKind != 2052) {
                     ele = cursor.invalidElement(ele, 9275, 9276, 9277);
                  } else if (!ele.qualified) {
                     ele = cursor.invalidElement(ele, 9275, 9276, 9277);
                  } else {
                     ps.elementState = 17;
                     result = cursor.setupElement(2052, this.transform.patternFillType);
                  }
                  break;
               case 16:
                  // Kind 2053 uses groupFillType, then goes to state 17.
                  if (ele == net.solbero.core.xml.ElementInfo.NOELEMENT) {
                     if (cursor.hasLogger()) {
                        cursor.getLogger().logWarning(
                              "The element \'" + cursor.getFullPath() + "\' ended invalidly");
                     }

                     if (cursor.hasScrubContext()) {
                        cursor.getScrubContext().hasInvalidXML = true;
                     }

                     ps.elementState = 0;
                  } else if (ele.elementKind != 2053) {
                     ele = cursor.invalidElement(ele, 9275, 9276, 9277);
                  } else if (!ele.qualified) {
                     ele = cursor.invalidElement(ele, 9275, 9276, 9277);
                  } else {
                     ps.elementState = 17;
                     result = cursor.setupElement(2053, this.transform.groupFillType);
                  }
                  break;
               case 17:
                  // Optional kind 3059 uses headersType. Trace: children of kinds 3052 then 2049
                  // go 1→4 with setup on the first call; on the second call they go 4→5…→10, where
                  // nextState gives 12, which accepts 2049 and moves to 17.
                  if (ele.elementKind != 3059) {
                     ps.elementIndex = ps.saveCount2;
                     ps.elementState = 18;
                  } else if (ele == net.solbero.core.xml.ElementInfo.NOELEMENT) {
                     if (cursor.hasLogger()) {
                        cursor.getLogger().logWarning(
                              "The element \'" + cursor.getFullPath() + "\' ended invalidly");
                     }

                     if (cursor.hasScrubContext()) {
                        cursor.getScrubContext().hasInvalidXML = true;
                     }

                     ps.elementState = 0;
                  } else if (ele.elementKind != 3059) {
                     ele = cursor.invalidElement(ele, 9275, 9276, 9277);
                  } else if (!ele.qualified) {
                     ele = cursor.invalidElement(ele, 9275, 9276, 9277);
                  } else {
                     ps.elementState = 18;
                     result = cursor.setupElement(3059, this.transform.headersType);
                  }
                  break;
               case 18:
                  // Kind 2001 is the final optional child, set up with extensionListType. Either
                  // way the state returns to 0, so any later element is invalid.
                  if (ele.elementKind != 2001) {
                     ps.elementIndex = ps.saveCount2;
                     ps.elementState = 0;
                  } else if (ele == net.solbero.core.xml.ElementInfo.NOELEMENT) {
                     if (cursor.hasLogger()) {
                        cursor.getLogger().logWarning(
                              "The element \'" + cursor.getFullPath() + "\' ended invalidly");
                     }

                     if (cursor.hasScrubContext()) {
                        cursor.getScrubContext().hasInvalidXML = true;
                     }

                     ps.elementState = 0;
                  } else if (ele.elementKind != 2001) {
                     ele = cursor.invalidElement(ele, 9275, 9276, 9277);
                  } else if (!ele.qualified) {
                     ele = cursor.invalidElement(ele, 9275, 9276, 9277);
                  } else {
                     ps.elementState = 0;
                     result = cursor.setupElement(2001, this.transform.extensionListType);
                  }
                  break;
               default:
                  // An unknown state is reset to 0, which ends the sequence or rejects the element
                  // on the next pass.
                  cursor.levels[cursor.elementLevel].elementState = 0;
                  break;
               }
            }

            // Non-negative: either the setup result for an accepted child or 0 when the children
            // are exhausted.
            return result;
         }
      }
   }

   /**
    * Maps a fill kind to its accepting state, for example 2050 to 13, which is then set up with
    * gradientFillType. Any other kind returns 17, which skips the fill choice without consuming
    * the element.
    */
   private int nextState(net.solbero.core.xml.XmlCursor reader, net.solbero.core.xml.ElementInfo ele)
         throws IOException {
      switch (ele.elementKind) {
      case 2048:
         return 11;
      case 2049:
         return 12;
      case 2050:
         return 13;
      case 2051:
         return 14;
      case 2052:
         return 15;
      case 2053:
         return 16;
      default:
         return 17;
      }
   }
}
