/*
 * Tracks the id attribute of one spreadsheet XML element as a cursor state. sendEvent saves the
 * cursor and passes the element to a spreadsheet event handler or to the cursor's default handler.
 * readId scans the current element's attributes and keeps the id text, and unbind or write
 * rebuilds an element's attributes from that text through writeId. The reading flag links these
 * steps: readId captures only once until readData or unbind clears the flag, and unbind writes
 * back only after a read. moveNextChild keeps a small state machine in the level's elementState to
 * accept up to three children in a fixed order.
 */
package net.solbero.transform.xsd.openxml.spreadsheet;

import java.io.IOException;
import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.ElementInfo.AttributeInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class IdAttributeHandler2 implements Cloneable, CursorState {
   /**
    * Id text captured by readId; writeId emits it only while hasId is true.
    */
   public String idValue;
   final MsooxSpreadsheetTransform transform;
   /**
    * True from readId until the next readData or unbind; while set, readId does nothing and unbind
    * will write back.
    */
   public boolean reading;
   public boolean modified;
   /**
    * Set by readId when the element has a matching attribute and cleared by finish, so it reflects
    * only the element most recently scanned.
    */
   public boolean hasId;
   /**
    * Set on the first call to finish; no shown code resets it.
    */
   private boolean bound = false;
   /**
    * Cursor saved by sendEvent and read by readId, unbind and resolveRef; clone clears it in the
    * copy.
    */
   public XmlCursor context;

   public IdAttributeHandler2(MsooxSpreadsheetTransform transform) {
      this.transform = transform;
   }

   public IdAttributeHandler2() {
      this.transform = null;
   }

   @Override
   public final void readData(XmlCursor cursor) throws IOException {
      // Clearing the flag lets the next readId scan the attributes again.
      this.reading = false;
   }

   /**
    * Runs before every scan, so an element without the attribute does not keep an earlier
    * element's hasId.
    */
   public final void finish(TransformLookup lookup) throws IOException {
      if(!this.bound) {
         this.markBound(lookup);
      }

      this.hasId = false;
   }

   private void markBound(TransformLookup lookup) throws IOException {
      this.bound = true;
   }

   @Override
   public boolean isModified() {
      return this.modified;
   }

   public final void readId() throws IOException {
      if(!this.reading) {
         this.reading = true;
         this.modified = false;
         XmlCursor cursor = this.context;
         // Because finish clears hasId here, hasId is true after the loop only if this element
         // carries the attribute.
         this.finish(cursor);
         ElementInfo attributeIds = cursor.getElementAttributeIds(this.transform);

         for(int i = 0; i < attributeIds.attributeCount; ++i) {
            AttributeInfo attribute = attributeIds.attributes[i];
            StringBuffer buf = attribute.element.buf;
            int valueOffset = attribute.valueOffset;
            int valueLength = attribute.valueLength;
            // Only one attribute kind is kept; if it appears more than once, the last value read
            // wins.
            switch(attribute.kind) {
            case 8188:
               this.hasId = true;
               // substring copies the text, so idValue no longer depends on the element's buffer,
               // which writeId later appends to.
               this.idValue = buf.substring(valueOffset, valueOffset + valueLength);
            }
         }

      }
   }

   @Override
   public final void unbind() throws IOException {
      // Writes back only when readId ran since the last readData or unbind; otherwise the element
      // is left as it is.
      if(this.reading) {
         this.reading = false;
         XmlCursor cursor = this.context;
         ElementInfo element = cursor.levels[cursor.elementLevel].element;
         // The same ElementInfo is passed both as the namespace resolver and as the element being
         // rebuilt, with the cursor serving as lookup.
         ElementInfo resolver = cursor.levels[cursor.elementLevel].element;
         cursor.protectBuffer(element.buf);
         this.writeId(cursor, resolver, element);
      }
   }

   @Override
   public final void write(TransformLookup lookup, NamespaceResolver resolver, XmlNamespace elementNamespace, String name, ElementInfo element) throws IOException {
      // Name and prefix are appended to one buffer and recorded by offset and length; for name
      // "ext" with prefix "x", elementOffset is 0 and elementLength 3, then prefixOffset is 3 and
      // prefixLength 1.
      element.reset();
      element.elementOffset = 0;
      element.buf.append(name);
      element.elementLength = element.buf.length();
      element.elementNamespace = elementNamespace;
      // An element in the default namespace needs no prefix, so only a zero length is recorded.
      if(element.elementNamespace == element.defaultNamespace) {
         element.prefixLength = 0;
      } else {
         String prefix = element.mapNamespace(element.elementNamespace, resolver);
         element.prefixOffset = element.buf.length();
         element.buf.append(prefix);
         element.prefixLength = element.buf.length() - element.prefixOffset;
      }

      this.writeId(lookup, resolver, element);
   }

   public final void writeId(TransformLookup lookup, NamespaceResolver resolver, ElementInfo element) throws IOException {
      element.modified = true;
      Object unused = null;
      // Resetting the count drops all existing attributes; at most one, the id, is added back.
      element.attributeCount = 0;
      if(this.hasId) {
         // An attribute object left in slot 0 is reused; one is created only if the slot is empty.
         if(element.attributes[element.attributeCount] == null) {
            element.attributes[element.attributeCount] = element.newAttribute();
         }

         AttributeInfo attribute = element.attributes[element.attributeCount];
         ++element.attributeCount;
         attribute.kind = 0;
         StringBuffer buf = element.buf;
         // Value, name and prefix are appended one after another; if the buffer holds 10
         // characters and idValue is "rId3", the value gets offset 10 and length 4, "id" gets 14
         // and 2, and the prefix starts at 16.
         int offset = buf.length();
         attribute.valueOffset = offset;
         // A null idValue appends nothing, giving the attribute an empty value of length 0.
         if(this.idValue != null) {
            buf.append(this.idValue);
         }

         int valueEnd = buf.length();
         offset = attribute.valueOffset;
         attribute.valueLength = valueEnd - offset;
         int nameStart = buf.length();
         attribute.nameOffset = nameStart;
         buf.append("id");
         nameStart = buf.length();
         offset = attribute.nameOffset;
         attribute.nameLength = nameStart - offset;
         // The name "id" is qualified by this namespace, and the prefix comes from the element's
         // mapping through the resolver.
         attribute.namespace = XmlNamespace.openxml_office_relref;
         String prefix = element.mapNamespace(attribute.namespace, resolver);
         int prefixStart = buf.length();
         attribute.prefixOffset = prefixStart;
         buf.append(prefix);
         int prefixEnd = buf.length();
         offset = attribute.prefixOffset;
         attribute.prefixLength = prefixEnd - offset;
      }

   }

   @Override
   public final Object clone() {
      try {
         IdAttributeHandler2 copy = (IdAttributeHandler2)super.clone();
         // The copy gets no cursor, so it must go through sendEvent before readId, unbind or
         // resolveRef can use it.
         copy.context = null;
         return copy;
      } catch (CloneNotSupportedException e) {
         throw new Error("Can\'t happen???");
      }
   }

   @Override
   public void setVariables(XmlCursor cursor) throws IOException {
   }

   @Override
   public final void sendEvent(XmlCursor cursor) throws IOException {
      // Saving the cursor here is what lets readId and unbind work later for this element.
      this.context = cursor;
      ParseState level = cursor.levels[cursor.elementLevel];
      ElementEventListener handler = cursor.getEventHandler(XmlNamespace.openxml_spreadsheet);
      // A registered spreadsheet handler receives this state object and is remembered on the
      // level; sendEndEvent chooses between the same two routes.
      if(handler != null) {
         ((SpreadsheetEventHandler)handler).handle(level.elementId, level.element, this);
         level.namespaceHandler = handler;
      } else {
         cursor.eventHandler.startElement(level.element);
      }

   }

   @Override
   public final void sendEndEvent(XmlCursor cursor) throws IOException {
      ParseState level = cursor.levels[cursor.elementLevel];
      ElementEventListener handler = cursor.getEventHandler(XmlNamespace.openxml_spreadsheet);
      if(handler != null) {
         ((SpreadsheetEventHandler)handler).endIdAttributeHandler2(level.elementId, level.element);
      } else {
         cursor.eventHandler.endElement(level.element);
      }

   }

   @Override
   public boolean resolveRef(XmlCursor cursor, int index, StreamState state) throws IOException {
      // Always returns false after making the saved context active again.
      XmlCursor current = this.context;
      boolean resolved = false;
      this.context = current;
      this.context.makeActive();
      return resolved;
   }

   // Walks the optional child elements 3414, 3415 and 3416 in order.
   @Override
   public final int moveNextChild(XmlCursor cursor) throws IOException {
      // -1 means no decision yet; the loop runs until a case sets result.
      int result = -1;
      ParseState level = cursor.levels[cursor.elementLevel];
      // An empty parent element has no children, so 0 is returned without reading.
      if(cursor.levels[cursor.elementLevel - 1].element.elementEmpty) {
         return 0;
      } else {
         // A null read means there is nothing to process, and 0 is returned.
         ElementInfo element = cursor.readElementWithMC(this.transform, false, 17612, 17613, 17614);
         if(element == null) {
            return 0;
         } else {
            level.inPreorder = false;

            while(result < 0) {
               switch(level.elementState) {
               case 0:
                  // In the end state, NOELEMENT finishes with 0, and any other child is reported
                  // invalid and retried with the element that invalidElement returns.
                  if(element != ElementInfo.NOELEMENT) {
                     element = cursor.invalidElement(element, 17612, 17613, 17614);
                  } else {
                     result = 0;
                  }
                  continue;
               case 1:
                  // Sets the recovery fields, then falls through into the first optional child.
                  level.recoveryState = 2;
                  level.recoveryIndex = 0;
               case 2:
               case 3:
                  // A different kind skips this optional child without consuming the element; for
                  // a first child of kind 3415, state 2 moves to 4, and case 4 then accepts it and
                  // moves to 5.
                  if(element.elementKind != 3414) {
                     level.elementIndex = level.saveCount2;
                     level.elementState = 4;
                  } else if(element == ElementInfo.NOELEMENT) {
                     if(cursor.hasLogger()) {
                        cursor.getLogger().logWarning("The element \'" + cursor.getFullPath() + "\' ended invalidly");
                     }

                     if(cursor.hasScrubContext()) {
                        cursor.getScrubContext().hasInvalidXML = true;
                     }

                     level.elementState = 0;
                  } else if(element.elementKind != 3414) {
                     element = cursor.invalidElement(element, 17612, 17613, 17614);
                  } else if(!element.qualified) {
                     element = cursor.invalidElement(element, 17612, 17613, 17614);
                  } else {
                     // The state advances before setupElement, so the next call resumes at the
                     // following optional child.
                     level.elementState = 4;
                     result = cursor.setupElement(3414, this.transform.externalSheetNamesType);
                  }
                  continue;
               case 4:
                  if(element.elementKind != 3415) {
                     level.elementIndex = level.saveCount2;
                     level.elementState = 5;
                  } else if(element == ElementInfo.NOELEMENT) {
                     if(cursor.hasLogger()) {
                        cursor.getLogger().logWarning("The element \'" + cursor.getFullPath() + "\' ended invalidly");
                     }

                     if(cursor.hasScrubContext()) {
                        cursor.getScrubContext().hasInvalidXML = true;
                     }

                     level.elementState = 0;
                  } else if(element.elementKind != 3415) {
                     element = cursor.invalidElement(element, 17612, 17613, 17614);
                  } else if(!element.qualified) {
                     element = cursor.invalidElement(element, 17612, 17613, 17614);
                  } else {
                     // Accepting 3415 leaves only 3416 as a possible later child.
                     level.elementState = 5;
                     result = cursor.setupElement(3415, this.transform.externalDefinedNamesType);
                  }
                  continue;
               case 5:
                  if(element.elementKind != 3416) {
                     level.elementIndex = level.saveCount2;
                     level.elementState = 0;
                  } else if(element == ElementInfo.NOELEMENT) {
                     if(cursor.hasLogger()) {
                        cursor.getLogger().logWarning("The element \'" + cursor.getFullPath() + "\' ended invalidly");
                     }

                     if(cursor.hasScrubContext()) {
                        cursor.getScrubContext().hasInvalidXML = true;
                     }

                     level.elementState = 0;
                  } else if(element.elementKind != 3416) {
                     element = cursor.invalidElement(element, 17612, 17613, 17614);
                  } else if(!element.qualified) {
                     element = cursor.invalidElement(element, 17612, 17613, 17614);
                  } else {
                     // After the last optional child the state returns to 0, so any further
                     // element goes through the end-state check.
                     level.elementState = 0;
                     result = cursor.setupElement(3416, this.transform.externalSheetDataSetType);
                  }
                  continue;
               }

               // Reached only for a state no case handles; resetting to 0 lets the next pass treat
               // the element as past the last child.
               cursor.levels[cursor.elementLevel].elementState = 0;
            }

            return result;
         }
      }
   }
}
