/*
 * Drives an element of the office encryption namespace whose content is a run of one or more
 * children of kind 2012, each set up with the parent transform's keyEncryptorType. moveNextChild
 * keeps elementState, elementIndex and saveCount2 in the ParseState of the cursor's current level,
 * so its position survives between calls. Each call ends as soon as setupElement or the
 * end-of-content branch yields a non-negative result. sendEvent records the cursor and any
 * registered BaseEncryptionHandler, and sendEndEvent ends through endFourth. write and unbind emit
 * only the name, an optional prefix and an attribute count of 0.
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

public final class RepeatedChildHandler implements Cloneable, CursorState {
   /**
    * Passed to readElementWithMC and read for keyEncryptorType. It is null after the no-argument
    * constructor, so moveNextChild needs the other constructor before any child is set up.
    */
   final OfficeEncryptionTransform parentTransform;
   public boolean pending;
   public boolean modified;
   private boolean enabled = false;
   /**
    * Set by sendEvent and cleared in clones; unbind and resolveRef both dereference it.
    */
   public XmlCursor reader;

   public RepeatedChildHandler(OfficeEncryptionTransform transform) {
      this.parentTransform = transform;
   }

   public RepeatedChildHandler() {
      this.parentTransform = null;
   }

   @Override
   public final void readData(XmlCursor cursor) throws IOException {
      // Only drops a queued rewrite; no simple content is read for this element.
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
    * Marks the element modified and sets attributeCount to 0; the buffer text is left as it is.
    */
   public final void resetAttributes(TransformLookup lookup, NamespaceResolver resolver, ElementInfo element) throws IOException {
      element.modified = true;
      Object value = null;
      element.attributeCount = 0;
   }

   /**
    * Shallow copy that keeps parentTransform and the flags but drops reader. The copy must go
    * through sendEvent before unbind or resolveRef can use it.
    */
   @Override
   public final Object clone() {
      try {
         RepeatedChildHandler copy = (RepeatedChildHandler)super.clone();
         copy.reader = null;
         return copy;
      } catch (CloneNotSupportedException e) {
         // Object.clone only throws this for classes that don't implement Cloneable, and this one
         // does.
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
         // Only this branch records the handler on the level; with the generic handler,
         // namespaceHandler keeps its earlier value.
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
         ((BaseEncryptionHandler)handler).endFourth(state.elementId, state.element);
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
      // Negative means keep looping; the first non-negative value ends the loop and is returned.
      int result = -1;
      ParseState state = cursor.levels[cursor.elementLevel];
      if (cursor.levels[cursor.elementLevel - 1].element.elementEmpty) {
         return 0;
      } else {
         ElementInfo element = cursor.readElementWithMC(this.parentTransform, false, 4017, 4018, 4019);
         if (element == null) {
            return 0;
         } else {
            state.inPreorder = false;

            // one or more 2012 children; saveCount2 keeps the outer element index while counting
            while(result < 0) {
               switch(state.elementState) {
               // State 0 expects the end of content. NOELEMENT finishes with 0; any further
               // element goes to invalidElement, and the element it returns is tested again.
               case 0:
                  if (element != ElementInfo.NOELEMENT) {
                     element = cursor.invalidElement(element, 4017, 4018, 4019);
                     continue;
                  }

                  result = 0;
                  continue;
               case 1:
                  // State 1 also sets recoveryState 2 and recoveryIndex 0, then joins states 2 and
                  // 3.
                  state.recoveryState = 2;
                  state.recoveryIndex = 0;
                  break;
               case 2:
               case 3:
                  break;
               case 4:
                  // State 4 means a child was just set up. It is counted here, then execution
                  // falls into state 5 to examine the next element.
                  state.elementIndex++;
               case 5:
                  // Once a child has been counted, an element of another kind ends the run: the
                  // outer index comes back from saveCount2, and state 0 deals with the element.
                  // Example: children 2012, 2012, then something else give elementIndex 0 and 1
                  // for the two set-ups, then 2 with a non-2012 element, so state 0 takes over.
                  if (state.elementIndex >= 1 && element.elementKind != 2012) {
                     state.elementIndex = state.saveCount2;
                     state.elementState = 0;
                     continue;
                  }

                  // Content ended while a 2012 child was still required, as when elementIndex is
                  // 0. This is logged as a warning if a logger exists and flagged in the scrub
                  // context if one exists, and state 0 then finishes with 0.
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

                  // A wrong kind or an unqualified element goes to invalidElement, and the element
                  // it returns is checked again in state 5.
                  if (element.elementKind != 2012) {
                     element = cursor.invalidElement(element, 4017, 4018, 4019);
                     continue;
                  }

                  if (!element.qualified) {
                     element = cursor.invalidElement(element, 4017, 4018, 4019);
                     continue;
                  }

                  // State 4 is stored before setupElement so that the next call counts this child.
                  state.elementState = 4;
                  result = cursor.setupElement(2012, this.parentTransform.keyEncryptorType);
                  continue;
               default:
                  cursor.levels[cursor.elementLevel].elementState = 0;
                  continue;
               }

               // Only states 1 to 3 reach here. The outer elementIndex is parked in saveCount2 and
               // the 2012 count restarts at 0 in state 5.
               state.saveCount2 = state.elementIndex;
               state.elementIndex = 0;
               state.elementState = 5;
            }

            return result;
         }
      }
   }
}
