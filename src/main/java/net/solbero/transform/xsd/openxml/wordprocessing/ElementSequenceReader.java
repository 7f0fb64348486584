/*
 * Walks a complex type whose children are an ordered sequence of six slots: element kinds 2422,
 * 2318, 2324, 2424, 2320 and 2325, each set up with the transform's sequenceChildHandler.
 * moveNextChild reads one child per call and advances the level's elementState from 2 through 8,
 * then back to 0. It skips any slot whose kind does not match the child and sends leftovers to
 * invalidElement. sendEvent saves the cursor in context for resolveRef and unbind, and routes
 * start and end events either to a wordprocessing handler or to the cursor's generic event
 * handler. write rebuilds an ElementInfo's tag, prefix and attribute count.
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

public final class ElementSequenceReader implements Cloneable, CursorState {

   /**
    * The transform supplies sequenceChildHandler, which moveNextChild reads each time a child
    * matches a slot.
    */
   public ElementSequenceReader(MsooxWordProcessingTransform transform) {
      this.transform = transform;
   }

   /**
    * transform stays null here, so any child that matches a slot in moveNextChild would
    * dereference null. That path needs the one-argument constructor.
    */
   public ElementSequenceReader() {
      transform = null;
   }

   /*
    *  read this complex type
    */
   @Override
   public final void readData(XmlCursor src) throws IOException {
      // No content is read from src. The only effect is to cancel a pending unbind.
      pendingUnbind = false;
   }

   /*
    *  write this complex type
    */
   @Override
   public final void write(TransformLookup ns, NamespaceResolver bf, XmlNamespace elementNamespace, String tag,
      ElementInfo element) throws IOException {
      // After reset, the tag is written at offset 0 of buf and its length is recorded. Any prefix
      // follows the tag in the same buffer. Example: tag "tbl" with prefix "w" gives elementLength
      // 3, prefixOffset 3 and prefixLength 1.
      element.reset();
      element.elementOffset = 0;
      element.buf.append(tag);
      element.elementLength = element.buf.length();
      element.elementNamespace = elementNamespace;
      // Identity test against the element's default namespace. An equal but distinct namespace
      // object would still get a mapped prefix.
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
    * Flags the element as modified and empties its attribute list by zeroing attributeCount.
    * Callers rely on this to clear any attributes left over from earlier use.
    */
   public final void resetAttributes(TransformLookup ns, NamespaceResolver bf, ElementInfo element) throws IOException {
      element.modified = true;
      Object value = null;
      element.attributeCount = 0;
   }

   @Override
   public final Object clone() {
      try {
         // The clone copies every field, including modified and pendingUnbind, but drops context
         // so that only a later sendEvent binds it to a cursor.
         ElementSequenceReader x = (ElementSequenceReader) super.clone();
         x.context = null;
         return x;
      } catch (CloneNotSupportedException cnse) {
         // Cannot be reached while the class implements Cloneable.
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
      // Must run before resolveRef or unbind, both of which dereference context.
      context = src;
      ParseState state = src.levels[src.elementLevel];
      // When a wordprocessing handler exists, it receives a typed callback carrying this reader
      // and is stored on the level's namespaceHandler. Otherwise the cursor's generic listener
      // gets startElement.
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
      // The handler is fetched again by namespace, so the end event goes to whatever handler is
      // registered at that moment.
      ElementEventListener handler = src.getEventHandler(XmlNamespace.openxml_wordprocessing);
      if (handler != null) {
         ((WordprocessingHandler) handler).afterElementSequenceReader(state.elementId, state.element);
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
      // Re-activates the cursor stored by sendEvent so later read and write calls use it. A null
      // context throws a NullPointerException. The method always returns false.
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
      // state is this element's level and pState its parent's level. elementLevel must be at least
      // 1.
      ParseState state = src.levels[src.elementLevel];
      ParseState pState = src.levels[src.elementLevel - 1];
      // An empty parent element ends the child list at once with 0.
      if (pState.element.elementEmpty)
         return 0;
      // A null result from the read also ends the list with 0. The three codes passed here are
      // passed unchanged to every invalidElement call.
      ElementInfo element = src.readElementWithMC(transform, false, 33457, 33458, 33459);
      if (element == null)
         return 0;
      // The loop exits only when point becomes non-negative, either from setupElement or as 0 at
      // the end of the sequence. Example: a first child of kind 2324 in state 2 skips 2422 (state
      // 4) and 2318 (state 5), matches at state 5 and leaves state 6. A following 2422 then fails
      // slots 6, 7 and 8, reaches state 0 and is passed to invalidElement.
      int point = -1;
      state.inPreorder = false;
      while (point < 0) {
         switch (state.elementState) {
            // Out-of-range states are forced back to 0 and then handled exactly as state 0.
            default:
               src.levels[src.elementLevel].elementState = 0;
            // No slots remain in state 0. A real element is rejected through invalidElement, whose
            // result is tested again, and NOELEMENT returns 0.
            case 0:
               if (element != ElementInfo.NOELEMENT) {
                  element = src.invalidElement(element, 33457, 33458, 33459);
               } else {
                  point = 0;
               }
               continue;
            // Sets recovery state 2 and recovery index 0, then falls into the first slot.
            case 1:
               state.recoveryState = 2;
               state.recoveryIndex = 0;
            case 2:
            case 3:
               // Every slot repeats this shape. A matching, qualified element advances
               // elementState and sets up the child. A matching but unqualified element is
               // rejected. NOELEMENT is logged as an invalid ending, the scrub context is flagged,
               // and the state returns to 0.
               if (element.elementKind == 2422) {
                  if (element != ElementInfo.NOELEMENT) {
                     if (element.elementKind == 2422) {
                        if (element.qualified) {
                           state.elementState = 4;
                           point = src.setupElement(2422, transform.sequenceChildHandler);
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
                  // On a mismatch, elementIndex is restored from saveCount2 and the state moves to
                  // the next slot, retrying the same element there.
                  state.elementIndex = state.saveCount2;
                  state.elementState = 4;
               }
               continue;
            case 4:
               // The second slot accepts only kind 2318. A repeated 2422 arriving here is skipped
               // on through to state 0 and rejected.
               if (element.elementKind == 2318) {
                  if (element != ElementInfo.NOELEMENT) {
                     if (element.elementKind == 2318) {
                        if (element.qualified) {
                           state.elementState = 5;
                           point = src.setupElement(2318, transform.sequenceChildHandler);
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
               // The third slot accepts kind 2324.
               if (element.elementKind == 2324) {
                  if (element != ElementInfo.NOELEMENT) {
                     if (element.elementKind == 2324) {
                        if (element.qualified) {
                           state.elementState = 6;
                           point = src.setupElement(2324, transform.sequenceChildHandler);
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
               // The fourth slot accepts kind 2424.
               if (element.elementKind == 2424) {
                  if (element != ElementInfo.NOELEMENT) {
                     if (element.elementKind == 2424) {
                        if (element.qualified) {
                           state.elementState = 7;
                           point = src.setupElement(2424, transform.sequenceChildHandler);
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
                  state.elementState = 7;
               }
               continue;
            case 7:
               // The fifth slot accepts kind 2320.
               if (element.elementKind == 2320) {
                  if (element != ElementInfo.NOELEMENT) {
                     if (element.elementKind == 2320) {
                        if (element.qualified) {
                           state.elementState = 8;
                           point = src.setupElement(2320, transform.sequenceChildHandler);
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
                  state.elementState = 8;
               }
               continue;
            case 8:
               // In the sixth and last slot, a match resets the state to 0, so any later child is
               // rejected on the next call.
               if (element.elementKind == 2325) {
                  if (element != ElementInfo.NOELEMENT) {
                     if (element.elementKind == 2325) {
                        if (element.qualified) {
                           state.elementState = 0;
                           point = src.setupElement(2325, transform.sequenceChildHandler);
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
                  // Skipping the last slot also lands in state 0, and the loop continues there.
                  state.elementIndex = state.saveCount2;
                  state.elementState = 0;
               }
               continue;
         }
      }
      // Non-negative whenever the loop ends: either setupElement's result or 0.
      return point;
   }

   /** dynamic context */
   public XmlCursor context;
   /**
    * Final, so every clone shares this transform and its sequenceChildHandler.
    */
   final MsooxWordProcessingTransform transform;
   public boolean modified;
   /**
    * Cleared by readData and unbind. While it is true, the next unbind works on the element at the
    * context cursor's current level.
    */
   public boolean pendingUnbind;
   private boolean dirty = false;

   @Override
   public boolean isModified() {
      return modified;
   }

   @Override
   public final void unbind() throws IOException {
      // Resets the flag before acting, so repeated unbind calls do nothing until the flag is set
      // again. context must have been set by sendEvent.
      if (pendingUnbind) {
         pendingUnbind = false;
         XmlCursor dc = context;
         ElementInfo element = dc.levels[dc.elementLevel].element;
         ElementInfo oldElement = dc.levels[dc.elementLevel].element;
         // The current element's buffer is protected on the cursor before resetAttributes is
         // called.
         dc.protectBuffer(element.buf);
         resetAttributes(dc, oldElement, element);
      }
   }
}
