/*
 * Drives an element of the office encryption namespace whose children come in the order 2013,
 * optional 2014, then 2015. Each child is set up with the parent transform's keyDataType,
 * dataIntegrityType or keyEncryptorsType. moveNextChild stores its place in elementState of the
 * cursor's current ParseState, so successive calls walk the sequence until the end of content
 * returns 0. Missing required children are logged and flagged in the scrub context instead of
 * raising an exception; unexpected elements go through invalidElement. sendEvent records the
 * cursor and any registered BaseEncryptionHandler, sendEndEvent ends through endFifth, and write
 * and unbind emit only the name, an optional prefix and an attribute count of 0.
 */
package net.solbero.transform.xsd.openxml.office.encryption;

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

public final class SequenceChildHandler implements Cloneable, CursorState {
   /**
    * Passed to readElementWithMC and read for all three child types; the no-argument constructor
    * leaves it null.
    */
   final OfficeEncryptionTransform parentTransform;
   public boolean pending;
   public boolean modified;
   private boolean enabled = false;
   /**
    * Set by sendEvent and cleared in clones; unbind and resolveRef both dereference it.
    */
   public XmlCursor reader;

   public SequenceChildHandler(OfficeEncryptionTransform transform) {
      this.parentTransform = transform;
   }

   public SequenceChildHandler() {
      this.parentTransform = null;
   }

   @Override
   public final void readData(XmlCursor cursor) throws IOException {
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
         XmlCursor cursor = this.reader;
         ElementInfo element = cursor.levels[cursor.elementLevel].element;
         ElementInfo elementResolver = cursor.levels[cursor.elementLevel].element;
         cursor.protectBuffer(element.buf);
         this.resetAttributes(cursor, elementResolver, element);
      }
   }

   @Override
   public final void write(TransformLookup lookup, NamespaceResolver resolver, XmlNamespace namespace, String localName, ElementInfo element) throws IOException {
      // After reset, the local name sits at offset 0, prefix text follows only for a non-default
      // namespace, and resetAttributes then clears the attribute list.
      element.reset();
      element.elementOffset = 0;
      element.buf.append(localName);
      element.elementLength = element.buf.length();
      element.elementNamespace = namespace;
      if (element.elementNamespace == element.defaultNamespace) {
         element.prefixLength = 0;
      } else {
         String prefix = element.mapNamespace(element.elementNamespace, resolver);
         element.prefixOffset = element.buf.length();
         element.buf.append(prefix);
         element.prefixLength = element.buf.length() - element.prefixOffset;
      }

      this.resetAttributes(lookup, resolver, element);
   }

   /**
    * Marks the element modified and sets attributeCount to 0; nothing else in the buffer is
    * touched.
    */
   public final void resetAttributes(TransformLookup lookup, NamespaceResolver resolver, ElementInfo element) throws IOException {
      element.modified = true;
      Object value = null;
      element.attributeCount = 0;
   }

   /**
    * Shallow copy without reader; the copy must be sent through sendEvent before unbind or
    * resolveRef can use it.
    */
   @Override
   public final Object clone() {
      try {
         SequenceChildHandler copy = (SequenceChildHandler)super.clone();
         copy.reader = null;
         return copy;
      } catch (CloneNotSupportedException e) {
         throw new Error("Can't happen???");
      }
   }

   @Override
   public void setVariables(XmlCursor cursor) throws IOException {
   }

   @Override
   public final void sendEvent(XmlCursor cursor) throws IOException {
      this.reader = cursor;
      ParseState state = cursor.levels[cursor.elementLevel];
      ElementEventListener handler = cursor.getEventHandler(XmlNamespace.openxml_office_encryption);
      if (handler != null) {
         ((BaseEncryptionHandler)handler).startElement(state.elementId, state.element, this);
         // Only this branch stores the handler on the level; the generic branch leaves
         // namespaceHandler as it was.
         state.namespaceHandler = handler;
      } else {
         cursor.eventHandler.startElement(state.element);
      }

   }

   @Override
   public final void sendEndEvent(XmlCursor cursor) throws IOException {
      ParseState state = cursor.levels[cursor.elementLevel];
      ElementEventListener handler = cursor.getEventHandler(XmlNamespace.openxml_office_encryption);
      if (handler != null) {
         ((BaseEncryptionHandler)handler).endFifth(state.elementId, state.element);
      } else {
         cursor.eventHandler.endElement(state.element);
      }

   }

   @Override
   public boolean resolveRef(XmlCursor cursor, int index, StreamState streamState) throws IOException {
      boolean resolved = false;
      this.reader = this.reader;
      // Reactivates the cursor captured by sendEvent; the result is false in every case.
      this.reader.makeActive();
      return resolved;
   }

   @Override
   public final int moveNextChild(XmlCursor cursor) throws IOException {
      int result = -1;
      ParseState state = cursor.levels[cursor.elementLevel];
      if (cursor.levels[cursor.elementLevel - 1].element.elementEmpty) {
         return 0;
      } else {
         // An empty parent or a null element ends the call with 0 and leaves elementState
         // unchanged.
         ElementInfo element = cursor.readElementWithMC(this.parentTransform, false, 4017, 4018, 4019);
         if (element == null) {
            return 0;
         } else {
            state.inPreorder = false;

            // children in order: 2013, then 2014 unless skipped, then 2015
            while(result < 0) {
               switch(state.elementState) {
               // State 0 expects the end of content. NOELEMENT returns 0; anything else goes to
               // invalidElement, and the returned element is tested again.
               case 0:
                  if (element != ElementInfo.NOELEMENT) {
                     element = cursor.invalidElement(element, 4017, 4018, 4019);
                     continue;
                  }

                  result = 0;
                  continue;
               case 1:
                  // State 1 also resets the recovery fields before joining states 2 and 3 below
                  // the switch.
                  state.recoveryState = 2;
                  state.recoveryIndex = 0;
                  break;
               case 2:
               case 3:
                  break;
               case 4:
                  // The optional child: any other kind restores elementIndex from saveCount2 and
                  // moves to state 5 without consuming the element. Example: children 2013 then
                  // 2015 set up 2013 on the first call; on the second call state 4 hands the 2015
                  // over to state 5, which sets it up.
                  if (element.elementKind != 2014) {
                     state.elementIndex = state.saveCount2;
                     state.elementState = 5;
                     continue;
                  }

                  if (element == ElementInfo.NOELEMENT) {
                     if (cursor.hasLogger()) {
                        cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                     }

                     if (cursor.hasScrubContext()) {
                        cursor.getScrubContext().hasInvalidXML = true;
                     }

                     state.elementState = 0;
                     continue;
                  }

                  if (element.elementKind != 2014) {
                     element = cursor.invalidElement(element, 4017, 4018, 4019);
                     continue;
                  }

                  if (!element.qualified) {
                     element = cursor.invalidElement(element, 4017, 4018, 4019);
                     continue;
                  }

                  state.elementState = 5;
                  result = cursor.setupElement(2014, this.parentTransform.dataIntegrityType);
                  continue;
               // State 5 requires 2015. A qualified 2015 is set up and state 0 follows; another
               // element goes to invalidElement; the end of content here means 2015 is missing,
               // which is logged and flagged before state 0 returns 0.
               case 5:
                  if (element != ElementInfo.NOELEMENT) {
                     if (element.elementKind != 2015) {
                        element = cursor.invalidElement(element, 4017, 4018, 4019);
                        continue;
                     }

                     if (!element.qualified) {
                        element = cursor.invalidElement(element, 4017, 4018, 4019);
                        continue;
                     }

                     state.elementState = 0;
                     result = cursor.setupElement(2015, this.parentTransform.keyEncryptorsType);
                     continue;
                  }

                  if (cursor.hasLogger()) {
                     cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                  }

                  if (cursor.hasScrubContext()) {
                     cursor.getScrubContext().hasInvalidXML = true;
                  }

                  state.elementState = 0;
                  continue;
               default:
                  // An unknown state is reset to 0 and handled on the next pass.
                  cursor.levels[cursor.elementLevel].elementState = 0;
                  continue;
               }

               // Only states 1 to 3 reach here, where the first child must be 2013. The end of
               // content here means it is missing: this is logged and flagged, and state 0 then
               // finishes with 0.
               if (element == ElementInfo.NOELEMENT) {
                  if (cursor.hasLogger()) {
                     cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                  }

                  if (cursor.hasScrubContext()) {
                     cursor.getScrubContext().hasInvalidXML = true;
                  }

                  state.elementState = 0;
               } else {
                  if (element.elementKind != 2013) {
                     element = cursor.invalidElement(element, 4017, 4018, 4019);
                     continue;
                  }

                  if (!element.qualified) {
                     element = cursor.invalidElement(element, 4017, 4018, 4019);
                     continue;
                  }

                  // State 4 is stored before setupElement so that the next call looks for the
                  // optional 2014.
                  state.elementState = 4;
                  result = cursor.setupElement(2013, this.parentTransform.keyDataType);
               }
            }

            return result;
         }
      }
   }
}
