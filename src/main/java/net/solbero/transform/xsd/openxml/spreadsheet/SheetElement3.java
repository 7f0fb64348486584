/*
 * Holds the attribute values of one spreadsheet element read through an XmlCursor, writes them
 * back as attributes, and walks its children. sendEvent binds the cursor and hands the element to
 * the spreadsheet namespace handler, or, when there is none, to the cursor's generic handler.
 * sendEndEvent reports the end the same way. write lays out the element name and prefix and then
 * calls writeAttributes, which unbind also calls when dirty is set, to rebuild up to seven
 * attributes in the element's shared buffer. moveNextChild runs a state machine kept in the
 * cursor's ParseState. It accepts repeated runs of children of kinds 2806, 2779 and 2780 and sets
 * each one up with the matching type object from transform.
 */
package net.solbero.transform.xsd.openxml.spreadsheet;

/**
 * rId, sheetId, source and destination are written on every call to writeAttributes. ua, ra and
 * sourceSheetId are written only when their has-flags are set.
 */
public final class SheetElement3 implements java.lang.Cloneable, net.solbero.core.xml.CursorState {

   /**
    * Supplies undoInfoType, revisionCellChangeType and revisionFormattingType to setupElement, and
    * is also passed to readElementWithMC.
    */
   final MsooxSpreadsheetTransform transform;
   public long relationId;
   /**
    * Written as ua through StringBuffer.append(boolean), so the value text is true or false. It
    * appears only when hasUserAdded is set.
    */
   public boolean userAdded;
   public boolean hasUserAdded;
   public boolean rangeAnchor;
   public boolean hasRangeAnchor;
   /**
    * Reported by isModified. No method of this class assigns it.
    */
   public boolean modified;
   private boolean hidden = false;
   public long sheetId;
   /**
    * source and destination have no flags. A null value still produces the attribute, with an
    * empty value.
    */
   public java.lang.String source;
   public java.lang.String destination;
   public long sourceSheetId;
   public boolean hasSourceSheetId;
   /**
    * When true, unbind rewrites the bound element's attributes. readData and unbind both clear it.
    */
   public boolean dirty;
   /**
    * The cursor saved by sendEvent and read by unbind and resolveRef. It is null in a clone until
    * sendEvent runs on the clone.
    */
   public net.solbero.core.xml.XmlCursor stream;

   public SheetElement3(MsooxSpreadsheetTransform tf) {
      this.transform = tf;
   }

   /**
    * With no transform, moveNextChild would fail on transform.undoInfoType and the other child
    * lookups.
    */
   public SheetElement3() {
      this.transform = null;
   }

   /**
    * Reads nothing from sourceStream and only clears dirty.
    */
   public final void readData(net.solbero.core.xml.XmlCursor sourceStream) throws java.io.IOException {
      dirty = false;
   }

   public boolean isModified() {
      return modified;
   }

   /**
    * Needs stream to be bound by sendEvent first, because it takes the element at the cursor's
    * current level.
    */
   public final void unbind() throws java.io.IOException {
      if (!dirty) {
         return;
      }
      // Cleared before writing, so a repeated call does nothing even if writeAttributes throws.
      dirty = false;
      net.solbero.core.xml.XmlCursor stream = this.stream;
      net.solbero.core.xml.ElementInfo ei = stream.levels[stream.elementLevel].element;
      // ai and ei refer to the same element object.
      net.solbero.core.xml.ElementInfo ai = stream.levels[stream.elementLevel].element;
      stream.protectBuffer(ei.buf);
      writeAttributes(stream, ai, ei);
   }

   /**
    * Writes the name at offset 0 of the reset buffer and then any prefix after it. A 5-character
    * localName with a 2-character prefix gives elementLength 5, prefixOffset 5 and prefixLength 2;
    * the attributes then start at buffer length 7.
    */
   public final void write(net.solbero.core.xml.TransformLookup transform, net.solbero.core.xml.NamespaceResolver ns, net.solbero.core.xml.XmlNamespace defaultNamespace, java.lang.String localName, net.solbero.core.xml.ElementInfo element) throws java.io.IOException {
      element.reset();
      element.elementOffset = 0;
      element.buf.append(localName);
      element.elementLength = element.buf.length();
      element.elementNamespace = defaultNamespace;
      // Matching the element's default namespace means no prefix is written.
      if (element.elementNamespace == element.defaultNamespace) {
         element.prefixLength = 0;
      }
      else {
         java.lang.String prefix = element.mapNamespace(element.elementNamespace, ns);
         element.prefixOffset = element.buf.length();
         element.buf.append(prefix);
         element.prefixLength = element.buf.length()-element.prefixOffset;
      }
      writeAttributes(transform, ns, element);
   }

   // Rebuilds the element's attribute list from the current field values
   public final void writeAttributes(net.solbero.core.xml.TransformLookup transform, net.solbero.core.xml.NamespaceResolver ns, net.solbero.core.xml.ElementInfo element) throws java.io.IOException {
      element.modified = true;
      java.lang.Object tmpObject = null;
      {
         element.attributeCount = 0;
         if (element.attributes[element.attributeCount] == null) {
            element.attributes[element.attributeCount] = element.newAttribute();
         }
         net.solbero.core.xml.ElementInfo.AttributeInfo attributes = element.attributes[element.attributeCount];
         element.attributeCount++;
         attributes.kind = 0;
         java.lang.StringBuffer buf = element.buf;
         attributes.valueOffset = buf.length();
         // A long value is appended in decimal, so its valueLength is the digit count plus any
         // minus sign.
         buf.append(relationId);
         attributes.valueLength = buf.length()-attributes.valueOffset;
         attributes.nameOffset = buf.length();
         buf.append("rId");
         attributes.nameLength = buf.length()-attributes.nameOffset;
         attributes.prefixLength = 0;
         attributes.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
      }
      if (hasUserAdded) {
         if (element.attributes[element.attributeCount] == null) {
            element.attributes[element.attributeCount] = element.newAttribute();
         }
         net.solbero.core.xml.ElementInfo.AttributeInfo attributes = element.attributes[element.attributeCount];
         element.attributeCount++;
         attributes.kind = 0;
         java.lang.StringBuffer buf = element.buf;
         attributes.valueOffset = buf.length();
         // true gives valueLength 4 and false gives valueLength 5.
         buf.append(userAdded);
         attributes.valueLength = buf.length()-attributes.valueOffset;
         attributes.nameOffset = buf.length();
         buf.append("ua");
         attributes.nameLength = buf.length()-attributes.nameOffset;
         attributes.prefixLength = 0;
         attributes.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
      }
      if (hasRangeAnchor) {
         if (element.attributes[element.attributeCount] == null) {
            element.attributes[element.attributeCount] = element.newAttribute();
         }
         net.solbero.core.xml.ElementInfo.AttributeInfo attributes = element.attributes[element.attributeCount];
         element.attributeCount++;
         attributes.kind = 0;
         java.lang.StringBuffer buf = element.buf;
         attributes.valueOffset = buf.length();
         buf.append(rangeAnchor);
         attributes.valueLength = buf.length()-attributes.valueOffset;
         attributes.nameOffset = buf.length();
         buf.append("ra");
         attributes.nameLength = buf.length()-attributes.nameOffset;
         attributes.prefixLength = 0;
         attributes.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
      }
      {
         // sheetId has no has-flag and is written on every call, so an unset field is emitted as
         // 0.
         if (element.attributes[element.attributeCount] == null) {
            element.attributes[element.attributeCount] = element.newAttribute();
         }
         net.solbero.core.xml.ElementInfo.AttributeInfo attributes = element.attributes[element.attributeCount];
         element.attributeCount++;
         attributes.kind = 0;
         java.lang.StringBuffer buf = element.buf;
         attributes.valueOffset = buf.length();
         buf.append(sheetId);
         attributes.valueLength = buf.length()-attributes.valueOffset;
         attributes.nameOffset = buf.length();
         buf.append("sheetId");
         attributes.nameLength = buf.length()-attributes.nameOffset;
         attributes.prefixLength = 0;
         attributes.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
      }
      {
         if (element.attributes[element.attributeCount] == null) {
            element.attributes[element.attributeCount] = element.newAttribute();
         }
         net.solbero.core.xml.ElementInfo.AttributeInfo attributes = element.attributes[element.attributeCount];
         element.attributeCount++;
         attributes.kind = 0;
         java.lang.StringBuffer buf = element.buf;
         attributes.valueOffset = buf.length();
         // A null source leaves valueLength 0, but the source name is still written.
         if (source != null) {
            buf.append(source);
         }
         attributes.valueLength = buf.length()-attributes.valueOffset;
         attributes.nameOffset = buf.length();
         buf.append("source");
         attributes.nameLength = buf.length()-attributes.nameOffset;
         attributes.prefixLength = 0;
         attributes.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
      }
      {
         if (element.attributes[element.attributeCount] == null) {
            element.attributes[element.attributeCount] = element.newAttribute();
         }
         net.solbero.core.xml.ElementInfo.AttributeInfo attributes = element.attributes[element.attributeCount];
         element.attributeCount++;
         attributes.kind = 0;
         java.lang.StringBuffer buf = element.buf;
         attributes.valueOffset = buf.length();
         if (destination != null) {
            buf.append(destination);
         }
         attributes.valueLength = buf.length()-attributes.valueOffset;
         attributes.nameOffset = buf.length();
         buf.append("destination");
         attributes.nameLength = buf.length()-attributes.nameOffset;
         attributes.prefixLength = 0;
         attributes.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
      }
      // sourceSheetId is the only long attribute here that can be left out, which happens when
      // hasSourceSheetId is false.
      if (hasSourceSheetId) {
         if (element.attributes[element.attributeCount] == null) {
            element.attributes[element.attributeCount] = element.newAttribute();
         }
         net.solbero.core.xml.ElementInfo.AttributeInfo attributes = element.attributes[element.attributeCount];
         element.attributeCount++;
         attributes.kind = 0;
         java.lang.StringBuffer buf = element.buf;
         attributes.valueOffset = buf.length();
         buf.append(sourceSheetId);
         attributes.valueLength = buf.length()-attributes.valueOffset;
         attributes.nameOffset = buf.length();
         buf.append("sourceSheetId");
         attributes.nameLength = buf.length()-attributes.nameOffset;
         attributes.prefixLength = 0;
         attributes.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
      }
   }

   /**
    * A shallow copy from Object.clone that shares transform and the strings. stream is cleared so
    * the copy is unbound until its own sendEvent.
    */
   public final java.lang.Object clone() {
      try {
         SheetElement3 obj = (SheetElement3)super.clone();
         obj.stream = null;
         return obj;
      }
      catch (java.lang.CloneNotSupportedException e) {
         // Not reachable while the class implements Cloneable.
         throw new java.lang.Error("Can't happen???");
      }
   }

   /**
    * Has no work to do for this element.
    */
   public void setVariables(net.solbero.core.xml.XmlCursor stream) throws java.io.IOException {
   }

   /**
    * This is the only method that sets stream, so it must run before unbind or resolveRef.
    */
   public final void sendEvent(net.solbero.core.xml.XmlCursor stream) throws java.io.IOException {
      this.stream = stream;
      net.solbero.core.xml.ParseState level = stream.levels[stream.elementLevel];
      net.solbero.core.xml.ElementEventListener eventHandler = stream.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_spreadsheet);
      if (eventHandler != null) {
         ((SpreadsheetEventHandler)eventHandler).handle(level.elementId, level.element, this);
         // sendEndEvent looks the handler up again instead of reading this field.
         level.namespaceHandler = eventHandler;
      }
      else {
         stream.eventHandler.startElement(level.element);
      }
   }

   /**
    * Calls endSheetElement3 on the namespace handler, or endElement on the generic handler, and
    * leaves stream bound.
    */
   public final void sendEndEvent(net.solbero.core.xml.XmlCursor stream) throws java.io.IOException {
      net.solbero.core.xml.ParseState level = stream.levels[stream.elementLevel];
      net.solbero.core.xml.ElementEventListener eventHandler = stream.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_spreadsheet);
      if (eventHandler != null) {
         ((SpreadsheetEventHandler)eventHandler).endSheetElement3(level.elementId, level.element);
      }
      else {
         stream.eventHandler.endElement(level.element);
      }
   }

   /**
    * Ignores its arguments and reactivates the cursor saved by sendEvent. It always returns false,
    * and it throws if sendEvent never ran.
    */
   public boolean resolveRef(net.solbero.core.xml.XmlCursor stream, int forefs, net.solbero.core.xml.StreamState cloneState) throws java.io.IOException {
      net.solbero.core.xml.XmlCursor original = this.stream;
      boolean wasModified = false;
      this.stream = original;
      this.stream.makeActive();
      return wasModified;
   }

   // Child elements are matched by a state machine kept in level.elementState
   public final int moveNextChild(net.solbero.core.xml.XmlCursor stream) throws java.io.IOException {
      net.solbero.core.xml.ParseState level = stream.levels[stream.elementLevel];
      int nextEvent = -1;
      // An empty element one level up has no children, so the method returns 0 without reading.
      if (stream.levels[stream.elementLevel-1].element.elementEmpty) {
         return 0;
      }
      // A null result from the reader also ends the children with 0.
      net.solbero.core.xml.ElementInfo current = stream.readElementWithMC(transform, false, 17612, 17613, 17614);
      if (current == null) {
         return 0;
      }
      level.inPreorder = false;
      while (nextEvent < 0) {
         switch (level.elementState) {
            case 0 :
            // State 0 returns only at the end of the children. Any other element is replaced
            // through invalidElement and checked again in state 0.
            if (current != net.solbero.core.xml.ElementInfo.NOELEMENT) {
               current = stream.invalidElement(current, 17612, 17613, 17614);
               continue;
            }
            nextEvent = 0;
            continue;
            // State 1 sets the recovery fields and then, like state 2, leaves the switch to open
            // the choice.
            case 1 :
            level.recoveryState = 2;
            level.recoveryIndex = 0;
            break;
            case 2 :
            break;
            // State 3 is reached when a run of one kind ends. It counts the finished run in
            // elementIndex and falls into state 4.
            case 3 :
            level.elementIndex++;
            // State 4 picks the run for the current child's kind through stateForKind. Any kind
            // that none of the runs accepts leads to state 0, which either ends the children or
            // sends the child to invalidElement.
            case 4 :
            level.elementState = stateForKind(stream, current);
            continue;
            case 5 :
            // Opening a run saves the outer count in saveCount2 and restarts elementIndex at 0 to
            // count the repeats of this kind.
            level.saveCount2 = level.elementIndex;
            level.elementIndex = 0;
            level.elementState = 7;
            continue;
            // The previous call left state 6 after setting up a kind-2806 child. This state counts
            // that child and then checks the next one in state 7.
            case 6 :
            level.elementIndex++;
            case 7 :
            // A child of another kind closes the run. The outer count comes back from saveCount2,
            // and state 3 chooses the next run.
            if (current.elementKind != 2806) {
               level.elementIndex = level.saveCount2;
               level.elementState = 3;
               continue;
            }
            else if (current == net.solbero.core.xml.ElementInfo.NOELEMENT) {
               if (stream.hasLogger()) {
                  stream.getLogger().logWarning("The element '"+stream.getFullPath()+"' ended invalidly");
               }
               if (stream.hasScrubContext()) {
                  stream.getScrubContext().hasInvalidXML = true;
               }
               level.elementState = 0;
               continue;
            }
             else if (current.elementKind != 2806) {
               current = stream.invalidElement(current, 17612, 17613, 17614);
               continue;
            }
             else if (!current.qualified) {
               current = stream.invalidElement(current, 17612, 17613, 17614);
               continue;
            }
            // Leaving state 6 makes the next call count this child first. The continue ends the
            // loop as soon as setupElement has returned a non-negative event.
            level.elementState = 6;
            nextEvent = stream.setupElement(2806, transform.undoInfoType);
            continue;
            case 8 :
            // Example: starting in state 2 with a kind-2779 child, the code after the switch moves
            // to 4, which picks 8. State 8 saves elementIndex 0 and goes to 10, which sets up the
            // child and leaves state 9. If the next call reads a kind-2780 child, state 9 makes
            // elementIndex 1, then state 10 restores it to 0 and moves to 3. State 3 makes it 1,
            // and state 4 picks 11.
            level.saveCount2 = level.elementIndex;
            level.elementIndex = 0;
            level.elementState = 10;
            continue;
            case 9 :
            level.elementIndex++;
            case 10 :
            if (current.elementKind != 2779) {
               level.elementIndex = level.saveCount2;
               level.elementState = 3;
               continue;
            }
            else if (current == net.solbero.core.xml.ElementInfo.NOELEMENT) {
               if (stream.hasLogger()) {
                  stream.getLogger().logWarning("The element '"+stream.getFullPath()+"' ended invalidly");
               }
               if (stream.hasScrubContext()) {
                  stream.getScrubContext().hasInvalidXML = true;
               }
               level.elementState = 0;
               continue;
            }
             else if (current.elementKind != 2779) {
               current = stream.invalidElement(current, 17612, 17613, 17614);
               continue;
            }
             else if (!current.qualified) {
               current = stream.invalidElement(current, 17612, 17613, 17614);
               continue;
            }
            // The next call starts in state 9 and counts this kind-2779 child before reading on.
            level.elementState = 9;
            nextEvent = stream.setupElement(2779, transform.revisionCellChangeType);
            continue;
            case 11 :
            level.saveCount2 = level.elementIndex;
            level.elementIndex = 0;
            level.elementState = 13;
            continue;
            case 12 :
            level.elementIndex++;
            case 13 :
            if (current.elementKind != 2780) {
               level.elementIndex = level.saveCount2;
               level.elementState = 3;
               continue;
            }
            else if (current == net.solbero.core.xml.ElementInfo.NOELEMENT) {
               if (stream.hasLogger()) {
                  stream.getLogger().logWarning("The element '"+stream.getFullPath()+"' ended invalidly");
               }
               if (stream.hasScrubContext()) {
                  stream.getScrubContext().hasInvalidXML = true;
               }
               level.elementState = 0;
               continue;
            }
             else if (current.elementKind != 2780) {
               current = stream.invalidElement(current, 17612, 17613, 17614);
               continue;
            }
             else if (!current.qualified) {
               current = stream.invalidElement(current, 17612, 17613, 17614);
               continue;
            }
            // The next call starts in state 12 and counts this kind-2780 child before reading on.
            level.elementState = 12;
            nextEvent = stream.setupElement(2780, transform.revisionFormattingType);
            continue;
            // Any unknown state is reset to 0, which accepts only the end of the children.
            default :
            stream.levels[stream.elementLevel].elementState = 0;
            continue;
         }
         // Start of the repeated choice of child elements
         level.saveCount1 = level.elementIndex;
         level.elementIndex = 0;
         level.elementState = 4;
      }
      return nextEvent;
   }

   /**
    * Maps a child kind to the state that opens its run: 5 for 2806, 8 for 2779 and 11 for 2780.
    * The stream argument is not read.
    */
   private int stateForKind(net.solbero.core.xml.XmlCursor stream, net.solbero.core.xml.ElementInfo ei) throws java.io.IOException {
      switch (ei.elementKind) {
         case 2806 :
            return 5;
         case 2779 :
            return 8;
         case 2780 :
            return 11;
         default :
            return 0;
      }
   }
}
