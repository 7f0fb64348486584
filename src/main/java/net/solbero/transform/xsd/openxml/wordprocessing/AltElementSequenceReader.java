/*
 * Reads and writes one complex type whose children form an ordered sequence of four slots, element
 * kinds 2502, 2503, 2504 and 2460, on an XmlCursor. Each call to moveNextChild reads one child and
 * runs a small state machine keyed on the level's elementState. A child that matches the current
 * slot is set up with one of the transform's child handlers. Slots that don't match are skipped,
 * and leftovers go to invalidElement. sendEvent stores the cursor in context, which resolveRef and
 * unbind later read, so sendEvent has to run first.
 */
package net.solbero.transform.xsd.openxml.wordprocessing;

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

public final class AltElementSequenceReader implements Cloneable, CursorState {

   /**
    * The transform supplies the leading, middle and trailing child handlers that moveNextChild
    * hands to setupElement.
    */
   public AltElementSequenceReader(MsooxWordProcessingTransform transform) {
      this.transform = transform;
   }

   /**
    * Leaves transform null. moveNextChild dereferences transform whenever a child matches a slot,
    * so that path needs the other constructor.
    */
   public AltElementSequenceReader() {
      transform = null;
   }

   /*
    *  read this complex type
    */
   @Override
   public final void readData(XmlCursor src) throws IOException {
      // Nothing is consumed from src here. Clearing pendingUnbind makes a later unbind do nothing
      // until the flag is set again.
      pendingUnbind = false;
   }

   /*
    *  write this complex type
    */
   @Override
   public final void write(TransformLookup ns, NamespaceResolver bf, XmlNamespace elementNamespace, String tag,
      ElementInfo element) throws IOException {
      // The element is rebuilt from scratch: buf holds the tag first, then any prefix, and the
      // offsets index into buf. Example: tag "abc" with mapped prefix "w" gives elementOffset 0,
      // elementLength 3, prefixOffset 3 and prefixLength 1.
      element.reset();
      element.elementOffset = 0;
      element.buf.append(tag);
      element.elementLength = element.buf.length();
      element.elementNamespace = elementNamespace;
      // This is a reference comparison, so only the identical default namespace object gets no
      // prefix. Any other namespace is mapped through bf to a prefix that is appended after the
      // tag.
      if (element.elementNamespace == element.defaultNamespace) {
         element.prefixLength = 0;
      } else {
         String prefix = element.mapNamespace(element.elementNamespace, bf);
         element.prefixOffset = element.buf.length();
         element.buf.append(prefix);
         element.prefixLength = element.buf.length() - element.prefixOffset;
      }
      resetAttributes(ns, bf, element);
   }

   /**
    * Marks the element modified and drops every attribute by setting attributeCount to zero.
    */
   public final void resetAttributes(TransformLookup ns, NamespaceResolver bf, ElementInfo element) throws IOException {
      element.modified = true;
      Object value = null;
      element.attributeCount = 0;
   }

   @Override
   public final Object clone() {
      // Shallow copy through Object.clone. The copy's context is cleared so it is not bound to
      // whichever cursor last sent an event to the original.
      try {
         AltElementSequenceReader x = (AltElementSequenceReader) super.clone();
         x.context = null;
         return x;
      } catch (CloneNotSupportedException cnse) {
         // Unreachable in practice, because the class implements Cloneable.
         throw new Error("Can't happen???");
      }
   }

   /*
    *   set global scribe vars
    */
   @Override
   public void setVariables(XmlCursor src) throws IOException {
   }

   /*
    *  send start event to generate handlers
    */
   @Override
   public final void sendEvent(XmlCursor src) throws IOException {
      // Saved so that resolveRef and unbind, which take their cursor from context, act on the
      // cursor that started this element.
      context = src;
      ParseState state = src.levels[src.elementLevel];
      // A handler registered for the wordprocessing namespace gets a typed callback with this
      // state object and is recorded on the level's namespaceHandler. Without one, the cursor's
      // generic startElement is used.
      ElementEventListener handler = src.getEventHandler(XmlNamespace.openxml_wordprocessing);
      if (handler != null) {
         ((WordprocessingHandler) handler).handle(state.elementId, state.element, this);
         state.namespaceHandler = handler;
      } else {
         src.eventHandler.startElement(state.element);
      }
   }

   /*
    *  send end event to generate handlers
    */
   @Override
   public final void sendEndEvent(XmlCursor src) throws IOException {
      ParseState state = src.levels[src.elementLevel];
      // Looks the handler up again instead of reading state.namespaceHandler. It then chooses
      // between the typed after-callback and the generic endElement.
      ElementEventListener handler = src.getEventHandler(XmlNamespace.openxml_wordprocessing);
      if (handler != null) {
         ((WordprocessingHandler) handler).afterAltElementSequenceReader(state.elementId, state.element);
      } else {
         src.eventHandler.endElement(state.element);
      }
   }

   /*
    * 
    *  resolve nested recursively pointing patterns
    * 
    */
   @Override
   public boolean resolveRef(XmlCursor src, int elementIndex, StreamState calleeVars) throws IOException {
      // Re-activates the cursor saved by sendEvent. context must be non-null here, or makeActive
      // throws a NullPointerException. The result is always false whatever src, elementIndex and
      // calleeVars are.
      XmlCursor current = context;
      boolean active = false;
      /*
       * 
       *   set this context and make it active as read/write calls are based on it.
       * 
       */
      context = current;
      context.makeActive();
      return active;
   }

   /*
    * get next child element - start of an expanding event list
    */
   @Override
   public final int moveNextChild(XmlCursor src) throws IOException {
      // Reads the parent level at elementLevel - 1, so the cursor must be at least one level deep.
      ParseState state = src.levels[src.elementLevel];
      ParseState pState = src.levels[src.elementLevel - 1];
      // An empty parent has no children, so 0 ends the child list without reading anything.
      if (pState.element.elementEmpty)
         return 0;
      // One child is read per call, using the same three codes that every invalidElement call
      // below receives. A null result also ends the list with 0.
      ElementInfo element = src.readElementWithMC(transform, false, 33457, 33458, 33459);
      if (element == null)
         return 0;
      // point stays negative until a slot is set up or the sequence ends, and each continue
      // re-enters the switch with the updated state or element. Example: in state 2, a qualified
      // element of kind 2503 fails the 2502 test, so the state moves to 4 without consuming it.
      // State 4 then matches, moves to 5 and returns setupElement's result.
      int point = -1;
      state.inPreorder = false;
      while (point < 0) {
         switch (state.elementState) {
            // Any unknown state is reset to 0 and falls through into case 0.
            default:
               src.levels[src.elementLevel].elementState = 0;
            // State 0 comes after the last slot. Any further element goes to invalidElement, which
            // yields the next element to test, and NOELEMENT ends the list with 0.
            case 0:
               if (element != ElementInfo.NOELEMENT) {
                  element = src.invalidElement(element, 33457, 33458, 33459);
               } else {
                  point = 0;
               }
               continue;
            // Records recovery state 2 and recovery index 0, then falls through to the first slot.
            case 1:
               state.recoveryState = 2;
               state.recoveryIndex = 0;

            case 2:
            case 3:
               // Every slot follows this pattern. A matching, qualified element advances the state
               // and is set up with a handler. A matching but unqualified one goes to
               // invalidElement. If the element is NOELEMENT, a warning is logged, the scrub
               // context is flagged and the state returns to 0.
               if (element.elementKind == 2502) {
                  if (element != ElementInfo.NOELEMENT) {
                     if (element.elementKind == 2502) {
                        if (element.qualified) {
                           state.elementState = 4;
                           point = src.setupElement(2502, transform.leadingChildHandler);
                        } else {
                           element = src.invalidElement(element, 33457, 33458, 33459);
                        }
                     } else {
                        element = src.invalidElement(element, 33457, 33458, 33459);
                     }
                  } else {
                     if (src.hasLogger()) {
                        src.getLogger().logWarning("The element '" + src.getFullPath() + "' ended invalidly");
                     }
                     // The scrub context is flagged even when no logger is attached.
                     if (src.hasScrubContext()) {
                        src.getScrubContext().hasInvalidXML = true;
                     }
                     state.elementState = 0;
                  }
               } else {
                  // The slot is skipped without consuming the element: elementIndex is restored
                  // from saveCount2, and the same element is tried against the next state.
                  state.elementIndex = state.saveCount2;
                  state.elementState = 4;
               }
               continue;

            case 4:
               if (element.elementKind == 2503) {
                  if (element != ElementInfo.NOELEMENT) {
                     if (element.elementKind == 2503) {
                        if (element.qualified) {
                           state.elementState = 5;
                           // The first two slots both use leadingChildHandler.
                           point = src.setupElement(2503, transform.leadingChildHandler);
                        } else {
                           element = src.invalidElement(element, 33457, 33458, 33459);
                        }
                     } else {
                        element = src.invalidElement(element, 33457, 33458, 33459);
                     }
                  } else {
                     if (src.hasLogger()) {
                        src.getLogger().logWarning("The element '" + src.getFullPath() + "' ended invalidly");
                     }
                     if (src.hasScrubContext()) {
                        src.getScrubContext().hasInvalidXML = true;
                     }
                     state.elementState = 0;
                  }
               } else {
                  state.elementIndex = state.saveCount2;
                  state.elementState = 5;
               }
               continue;

            case 5:
               if (element.elementKind == 2504) {
                  if (element != ElementInfo.NOELEMENT) {
                     if (element.elementKind == 2504) {
                        if (element.qualified) {
                           state.elementState = 6;
                           // The third slot uses middleChildHandler.
                           point = src.setupElement(2504, transform.middleChildHandler);
                        } else {
                           element = src.invalidElement(element, 33457, 33458, 33459);
                        }
                     } else {
                        element = src.invalidElement(element, 33457, 33458, 33459);
                     }
                  } else {
                     if (src.hasLogger()) {
                        src.getLogger().logWarning("The element '" + src.getFullPath() + "' ended invalidly");
                     }
                     if (src.hasScrubContext()) {
                        src.getScrubContext().hasInvalidXML = true;
                     }
                     state.elementState = 0;
                  }
               } else {
                  state.elementIndex = state.saveCount2;
                  state.elementState = 6;
               }
               continue;

            case 6:
               if (element.elementKind == 2460) {
                  if (element != ElementInfo.NOELEMENT) {
                     if (element.elementKind == 2460) {
                        if (element.qualified) {
                           // Matching the last slot resets the state to 0, so any child that
                           // follows is handed to invalidElement on the next call.
                           state.elementState = 0;
                           point = src.setupElement(2460, transform.trailingChildHandler);
                        } else {
                           element = src.invalidElement(element, 33457, 33458, 33459);
                        }
                     } else {
                        element = src.invalidElement(element, 33457, 33458, 33459);
                     }
                  } else {
                     if (src.hasLogger()) {
                        src.getLogger().logWarning("The element '" + src.getFullPath() + "' ended invalidly");
                     }
                     if (src.hasScrubContext()) {
                        src.getScrubContext().hasInvalidXML = true;
                     }
                     state.elementState = 0;
                  }
               } else {
                  // Skipping the last slot also leaves the state at 0, where only NOELEMENT ends
                  // the loop.
                  state.elementIndex = state.saveCount2;
                  state.elementState = 0;
               }
               continue;

         }
      }
      // Either setupElement's non-negative result or 0 when the sequence has ended.
      return point;
   }

   /** dynamic context */
   public XmlCursor context;
   /**
    * Final, so clones share the same transform instance.
    */
   final MsooxWordProcessingTransform transform;
   public boolean modified;
   /**
    * Set to true to make the next unbind act. Both readData and unbind clear it.
    */
   public boolean pendingUnbind;
   private boolean dirty = false;

   @Override
   public boolean isModified() {
      return modified;
   }

   @Override
   public final void unbind() throws IOException {
      // The flag is cleared before any other work, so unbind acts once per setting. It reads
      // context, so sendEvent must have run on this instance.
      if (pendingUnbind) {
         pendingUnbind = false;
         XmlCursor dc = context;
         ElementInfo element = dc.levels[dc.elementLevel].element;
         ElementInfo oldElement = dc.levels[dc.elementLevel].element;
         // The element's buffer is protected on the cursor before resetAttributes touches the
         // element.
         dc.protectBuffer(element.buf);
         resetAttributes(dc, oldElement, element);
      }
   }
}
