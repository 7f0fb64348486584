/*
 * Handles a drawing-main element that has an optional boolean preferRelativeResize attribute and
 * an optional child sequence: kind 2387, then kind 2001. loadValue sets value from the cached
 * default and turns emission off. appendAttribute writes the attribute into the tag buffer only
 * when emitAttribute is true, and both unbind (for a pending element) and write (after rebuilding
 * the name) go through it. sendEvent keeps the cursor and reports the start to the namespace's
 * DrawingMainHandler or to the generic handler. moveNextChild walks the children as a small state
 * machine.
 */
package net.solbero.transform.xsd.openxml.drawing.main;

import net.solbero.core.xml.TransformLookup;
import java.io.IOException;
import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;
import net.solbero.core.xml.XsdBinding;

public final class PreferRelativeResizeHandler implements Cloneable, CursorState {
   final DrawingMainTransform transform;
   public boolean pending;
   public boolean modified;
   /**
    * Set once parseDefault has run, so later loadValue calls reuse parsedValue instead of parsing
    * again.
    */
   private boolean valueCached = false;
   /**
    * Value that appendAttribute writes.
    */
   public boolean value;
   /**
    * Result of parsing the default text, kept across calls.
    */
   public boolean parsedValue;
   /**
    * Gate for appendAttribute; loadValue clears it, so the loaded default is not written out
    * unless a caller sets it again.
    */
   public boolean emitAttribute;
   public XmlCursor reader;

   public PreferRelativeResizeHandler(DrawingMainTransform transform) {
      this.transform = transform;
   }

   public PreferRelativeResizeHandler() {
      this.transform = null;
   }

   @Override
   public final void readData(XmlCursor reader) throws IOException {
      this.pending = false;
   }

   public final void loadValue(TransformLookup res) throws IOException {
      // Parses lazily: only the first call runs bindBoolean.
      if(!this.valueCached) {
         this.parseDefault(res);
      }

      this.value = this.parsedValue;
      this.emitAttribute = false;
   }

   // the attribute's default value is "true"
   private void parseDefault(TransformLookup res) throws IOException {
      StringBuffer buf = new StringBuffer("true");
      // bindBoolean reads the whole buffer, from 0 up to its length.
      this.parsedValue = XsdBinding.bindBoolean(buf, 0, buf.length());
      this.valueCached = true;
   }

   @Override
   public boolean isModified() {
      return this.modified;
   }

   @Override
   public final void unbind() throws IOException {
      if(this.pending) {
         this.pending = false;
         XmlCursor reader = this.reader;
         ElementInfo start = reader.levels[reader.elementLevel].element;
         ElementInfo tag = reader.levels[reader.elementLevel].element;
         // Both locals name the same element at the current level; its buffer is protected before
         // appendAttribute appends to it.
         reader.protectBuffer(start.buf);
         this.appendAttribute(reader, tag, start);
      }

   }

   @Override
   public final void write(TransformLookup res, NamespaceResolver nr, XmlNamespace eNS, String localName, ElementInfo tag) throws IOException {
      // Rebuilds the name with the local name at offset 0 and any prefix appended after it; a
      // namespace identical by reference to the default gets prefixLength 0.
      tag.reset();
      tag.elementOffset = 0;
      tag.buf.append(localName);
      tag.elementLength = tag.buf.length();
      tag.elementNamespace = eNS;
      if(tag.elementNamespace == tag.defaultNamespace) {
         tag.prefixLength = 0;
      } else {
         String prefix = tag.mapNamespace(tag.elementNamespace, nr);
         tag.prefixOffset = tag.buf.length();
         tag.buf.append(prefix);
         tag.prefixLength = tag.buf.length() - tag.prefixOffset;
      }

      this.appendAttribute(res, nr, tag);
   }

   public final void appendAttribute(TransformLookup res, NamespaceResolver nr, ElementInfo tag) throws IOException {
      tag.modified = true;
      StringBuffer buf = null;
      // Existing attributes are discarded, so the tag ends up with at most this one attribute.
      tag.attributeCount = 0;
      if(this.emitAttribute) {
         // Slot 0 is allocated only the first time and reused on later calls.
         if(tag.attributes[tag.attributeCount] == null) {
            tag.attributes[tag.attributeCount] = tag.newAttribute();
         }

         ElementInfo.AttributeInfo attr = tag.attributes[tag.attributeCount++];
         attr.kind = 0;
         buf = tag.buf;
         attr.valueOffset = buf.length();
         // The value is appended before the name, and StringBuffer.append(boolean) writes "true"
         // or "false". With buf length 10 and value false, "false" takes offset 10 and length 5,
         // and "preferRelativeResize" takes offset 15 and length 20.
         buf.append(this.value);
         attr.valueLength = buf.length() - attr.valueOffset;
         attr.nameOffset = buf.length();
         buf.append("preferRelativeResize");
         attr.nameLength = buf.length() - attr.nameOffset;
         attr.prefixLength = 0;
         attr.namespace = XmlNamespace.unknownNamespace;
      }

   }

   @Override
   public final Object clone() {
      try {
         // Shallow copy through Object.clone with the cursor cleared; the catch cannot be reached
         // because the class implements Cloneable.
         PreferRelativeResizeHandler imgCh = (PreferRelativeResizeHandler)super.clone();
         imgCh.reader = null;
         return imgCh;
      } catch (CloneNotSupportedException e) {
         throw new Error("Can't happen???");
      }
   }

   @Override
   public void setVariables(XmlCursor reader) throws IOException {
   }

   @Override
   public final void sendEvent(XmlCursor reader) throws IOException {
      // Stored for unbind and resolveRef, which use this cursor later.
      this.reader = reader;
      ParseState state = reader.levels[reader.elementLevel];
      ElementInfo start = state.element;
      ElementEventListener eventHandler = reader.getEventHandler(XmlNamespace.openxml_drawing_main);
      // With a registered listener, only the listener sees the start and it becomes the level's
      // namespaceHandler; otherwise the generic startElement runs.
      if(eventHandler != null) {
         ((DrawingMainHandler)eventHandler).handle(state.elementId, start, this);
         state.namespaceHandler = eventHandler;
      } else {
         reader.eventHandler.startElement(start);
      }

   }

   @Override
   public final void sendEndEvent(XmlCursor reader) throws IOException {
      ParseState state = reader.levels[reader.elementLevel];
      ElementEventListener eventHandler = reader.getEventHandler(XmlNamespace.openxml_drawing_main);
      // The end goes to enterPreferRelativeResizeHandler when a listener is registered, otherwise
      // to the generic endElement.
      if(eventHandler != null) {
         ((DrawingMainHandler)eventHandler).enterPreferRelativeResizeHandler(state.elementId, state.element);
      } else {
         reader.eventHandler.endElement(state.element);
      }

   }

   @Override
   public boolean resolveRef(XmlCursor reader, int referenceIndex, StreamState ref) throws IOException {
      // re-activates the cursor stored by sendEvent, not the one passed in
      XmlCursor current = this.reader;
      this.reader = current;
      this.reader.makeActive();
      // Always false, after the stored cursor has been made active.
      return false;
   }

   @Override
   public final int moveNextChild(XmlCursor reader) throws IOException {
      // -1 keeps the loop running; the first non-negative value ends it and is returned, with 0
      // meaning no further child.
      int result = -1;
      ParseState elementState = reader.levels[reader.elementLevel];
      ElementInfo elementStart = reader.levels[reader.elementLevel - 1].element;
      // An empty parent element has no children, so nothing is read.
      if(elementStart.elementEmpty) {
         return 0;
      } else {
         ElementInfo start = reader.readElementWithMC(this.transform, false, 9275, 9276, 9277);
         if(start == null) {
            result = 0;
         } else {
            elementState.inPreorder = false;
            while(result < 0) {
               // States 1 to 3 look for the optional kind 2387, state 4 for the optional kind
               // 2001, and state 0 accepts only the end. Trace: at state 1, a first child of kind
               // 2001 fails the 2387 test and moves to state 4 with elementIndex taken from
               // saveCount2. State 4 then accepts it, sets state 0 and returns setupElement's
               // result.
               switch(elementState.elementState) {
               case 0:
                  if(start != ElementInfo.NOELEMENT) {
                     // invalidElement yields a replacement start, which state 0 examines again.
                     start = reader.invalidElement(start, 9275, 9276, 9277);
                  } else {
                     result = 0;
                  }
                  continue;
               case 1:
                  elementState.recoveryState = 2;
                  elementState.recoveryIndex = 0;
                  break;
               case 2:
               case 3:
                  break;
               case 4:
                  // A child other than 2001 means the optional element is absent; elementIndex is
                  // restored and state 0 decides between the end (0) and invalidElement.
                  if(start.elementKind != 2001) {
                     elementState.elementIndex = elementState.saveCount2;
                     elementState.elementState = 0;
                     continue;
                  }

                  if(start == ElementInfo.NOELEMENT) {
                     // End of content here logs a warning when a logger exists and flags the scrub
                     // context as holding invalid XML.
                     if(reader.hasLogger()) {
                        reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
                     }

                     if(reader.hasScrubContext()) {
                        reader.getScrubContext().hasInvalidXML = true;
                     }

                     elementState.elementState = 0;
                     continue;
                  }

                  if(start.elementKind != 2001) {
                     start = reader.invalidElement(start, 9275, 9276, 9277);
                     continue;
                  }

                  if(!start.qualified) {
                     start = reader.invalidElement(start, 9275, 9276, 9277);
                     continue;
                  }

                  elementState.elementState = 0;
                  // The state is set to 0 first, so after this child only the end is accepted.
                  result = reader.setupElement(2001, this.transform.extensionListHandler);
                  continue;
               default:
                  // An unrecognised state is reset to 0 and evaluated again.
                  reader.levels[reader.elementLevel].elementState = 0;
                  continue;
               }

               // Common path for states 1 to 3: anything other than 2387 moves on to state 4
               // without consuming the child.
               if(start.elementKind != 2387) {
                  elementState.elementIndex = elementState.saveCount2;
                  elementState.elementState = 4;
                  continue;
               }

               if(start == ElementInfo.NOELEMENT) {
                  if(reader.hasLogger()) {
                     reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
                  }

                  if(reader.hasScrubContext()) {
                     reader.getScrubContext().hasInvalidXML = true;
                  }

                  elementState.elementState = 0;
               } else if(start.elementKind != 2387) {
                  start = reader.invalidElement(start, 9275, 9276, 9277);
               } else if(!start.qualified) {
                  start = reader.invalidElement(start, 9275, 9276, 9277);
               } else {
                  elementState.elementState = 4;
                  // On acceptance the state moves to 4, so the next call looks for the 2001 child.
                  result = reader.setupElement(2387, this.transform.pictureLocksHandler);
               }
            }
         }

         return result;
      }
   }
}
