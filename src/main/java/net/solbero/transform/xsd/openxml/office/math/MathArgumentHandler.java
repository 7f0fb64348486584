/*
 * Validates and dispatches the children of one element, in this order: an optional 2107 child,
 * then a required 2069 child, then a required 2106 child. moveNextChild moves through these with a
 * per-level state kept in the cursor's ParseState. Each call returns at most one child, set up
 * through cursor.setupElement with types from the shared OfficeMathTransform. sendEvent and
 * sendEndEvent pass the element's start and end to the cursor's OfficeMathHandler when it has one,
 * and otherwise to its generic event handler. sendEvent also stores the cursor that unbind and
 * resolveRef later use.
 */
package net.solbero.transform.xsd.openxml.office.math;

import java.io.IOException;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class MathArgumentHandler implements Cloneable, CursorState {
   /**
    * Returned by isModified; nothing in this class assigns it, so it starts false and a clone
    * copies whatever value it holds.
    */
   public boolean modified;
   /**
    * Gates unbind, which does work only while this is true and clears it first, so a second unbind
    * call does nothing; readData also clears it.
    */
   public boolean unbindPending;
   /**
    * The cursor seen by the last sendEvent; unbind and resolveRef dereference it, so they need
    * sendEvent to have run on this instance, and clone resets it to null.
    */
   public XmlCursor context;
   private boolean enabled;
   /**
    * Supplies the child types passed to setupElement and is the transform handed to
    * readElementWithMC; the no-arg constructor leaves it null.
    */
   final OfficeMathTransform transform;

   public MathArgumentHandler(OfficeMathTransform a_transform) {
      this.enabled = false;
      this.transform = a_transform;
   }

   public MathArgumentHandler() {
      this.enabled = false;
      this.transform = null;
   }

   @Override
   public final void readData(XmlCursor cursor) throws IOException {
      this.unbindPending = false;
   }

   @Override
   public boolean isModified() {
      return this.modified;
   }

   @Override
   public final void unbind() throws IOException {
      // Protects the current element's buffer before resetElement marks it modified and clears its
      // attributes; the current level's element is passed as both the info and the resolver
      // argument.
      if (this.unbindPending) {
         this.unbindPending = false;
         XmlCursor cursor = this.context;
         ElementInfo info = cursor.levels[cursor.elementLevel].element;
         ElementInfo resolver = cursor.levels[cursor.elementLevel].element;
         cursor.protectBuffer(info.buf);
         this.resetElement(cursor, resolver, info);
      }
   }

   @Override
   public final void write(TransformLookup transformLookup, NamespaceResolver namespaceResolver, XmlNamespace namespace, String localname, ElementInfo eleminfo) throws IOException {
      // The local name goes first in buf at offset 0 and any prefix is appended after it. For
      // local name "e" with mapped prefix "m", the fields become elementLength 1, prefixOffset 1
      // and prefixLength 1, given an empty buffer after reset.
      eleminfo.reset();
      eleminfo.elementOffset = 0;
      eleminfo.buf.append(localname);
      eleminfo.elementLength = eleminfo.buf.length();
      eleminfo.elementNamespace = namespace;
      // The default namespace needs no prefix, and prefixLength 0 marks that; prefixOffset is not
      // touched on this path.
      if(eleminfo.elementNamespace == eleminfo.defaultNamespace) {
         eleminfo.prefixLength = 0;
      } else {
         String str = eleminfo.mapNamespace(eleminfo.elementNamespace, namespaceResolver);
         eleminfo.prefixOffset = eleminfo.buf.length();
         eleminfo.buf.append(str);
         eleminfo.prefixLength = eleminfo.buf.length() - eleminfo.prefixOffset;
      }

      // Ends like unbind: the rewritten element is marked modified and its attributes are dropped.
      this.resetElement(transformLookup, namespaceResolver, eleminfo);
   }

   /**
    * Only modified and attributeCount are changed here; the name fields that write sets stay as
    * they are.
    */
   public final void resetElement(TransformLookup transformLookup, NamespaceResolver namespaceResolver, ElementInfo eleminfo) throws IOException {
      eleminfo.modified = true;
      eleminfo.attributeCount = 0;
   }

   @Override
   public final Object clone() {
      try {
         // The shallow copy shares transform and copies the flags; context is cleared, so the copy
         // needs its own sendEvent before unbind or resolveRef.
         MathArgumentHandler tmp = (MathArgumentHandler)super.clone();
         tmp.context = null;
         return tmp;
      } catch (CloneNotSupportedException e) {
         throw new Error("Can't happen???");
      }
   }

   @Override
   public void setVariables(XmlCursor cursor) throws IOException {
   }

   @Override
   public final void sendEvent(XmlCursor cursor) throws IOException {
      this.context = cursor;
      ParseState level = cursor.levels[cursor.elementLevel];
      OfficeMathHandler h = (OfficeMathHandler) cursor.getEventHandler(XmlNamespace.openxml_office_math);

      // With a math handler present, readPart receives this handler and the level records the
      // handler for later processing of the level; otherwise the generic startElement takes the
      // event.
      if(h != null) {
         h.readPart(level.elementId, level.element, this);
         level.namespaceHandler = h;
      } else {
         cursor.eventHandler.startElement(level.element);
      }

      return;
   }

   @Override
   public final void sendEndEvent(XmlCursor cursor) throws IOException {
      ParseState level = cursor.levels[cursor.elementLevel];
      OfficeMathHandler h = (OfficeMathHandler) cursor.getEventHandler(XmlNamespace.openxml_office_math);

      // Mirrors sendEvent: the same handler lookup chooses between the math handler's end callback
      // and the generic endElement.
      if(h != null) {
         h.enterPart41(level.elementId, level.element);
      } else {
         cursor.eventHandler.endElement(level.element);
      }

      return;
   }

   @Override
   public boolean resolveRef(XmlCursor cursor, int index, StreamState streamState) throws IOException {
      // Always returns false; its only effect is to make the stored context cursor active, which
      // requires sendEvent to have set context.
      XmlCursor tmpCursor = this.context;
      boolean result = false;
      this.context = tmpCursor;
      this.context.makeActive();
      return result;
   }

   // Steps the child-element state machine; returns 0 when no child is left.
   @Override
   public final int moveNextChild(XmlCursor cursor) throws IOException {
      // result stays -1 until a child is set up or the end is reached, and the inner loop
      // re-dispatches on elementState until then.
      int result = -1;
      ParseState level = cursor.levels[cursor.elementLevel];
      // A parent level whose element is marked elementEmpty has no children, so this returns 0
      // without reading; it needs elementLevel of at least 1.
      if(cursor.levels[cursor.elementLevel - 1].element.elementEmpty) {
         return 0;
      } else {
         // Reads the next child; a null result also ends the scan with 0.
         ElementInfo eleminfo = cursor.readElementWithMC(this.transform, false, 16212, 16213, 16214);
         if(eleminfo == null) {
            return 0;
         } else {
         level.inPreorder = false;

         while(true) {
            while(result < 0) {
               switch(level.elementState) {
                  // State 4 requires a qualified 2069 child. If the input ends here, a warning is
                  // logged, the scrub context is flagged and the state drops to 0, which then
                  // returns 0. Any other element goes through invalidElement, and the element it
                  // returns is checked again in the same state.
                  case 4:  if (eleminfo == ElementInfo.NOELEMENT) {
                                  if (cursor.hasLogger()) {
                                     cursor.getLogger().logWarning("The element \'" + cursor.getFullPath() + "\' ended invalidly");
                                  }

                                  if (cursor.hasScrubContext()) {
                                     cursor.getScrubContext().hasInvalidXML = true;
                                  }

                                  level.elementState = 0;
                                  continue;
                               }

                               if (eleminfo.elementKind == 2069) {
                                  if (!eleminfo.qualified) {
                                     eleminfo = cursor.invalidElement(eleminfo, 16212, 16213, 16214);
                                  } else {
                                     level.elementState = 5;
                                     result = cursor.setupElement(2069, this.transform.ctOMathArgType);
                                  }
                               } else {
                                  eleminfo = cursor.invalidElement(eleminfo, 16212, 16213, 16214);
                               }
                               continue;
                  // State 5 does the same for the required 2106 child and then moves to state 0,
                  // so after it only the end of input is accepted.
                  case 5:  if (eleminfo == ElementInfo.NOELEMENT) {
                                  if (cursor.hasLogger()) {
                                     cursor.getLogger().logWarning("The element \'" + cursor.getFullPath() + "\' ended invalidly");
                                  }

                                  if (cursor.hasScrubContext()) {
                                     cursor.getScrubContext().hasInvalidXML = true;
                                  }

                                  level.elementState = 0;
                                  continue;
                               }

                               if (eleminfo.elementKind == 2106) {
                                  if (!eleminfo.qualified) {
                                     eleminfo = cursor.invalidElement(eleminfo, 16212, 16213, 16214);
                                  } else {
                                     level.elementState = 0;
                                     result = cursor.setupElement(2106, this.transform.ctOMathArgType);
                                  }
                               } else {
                                  eleminfo = cursor.invalidElement(eleminfo, 16212, 16213, 16214);
                               }
                               continue;
                  // Entry state: recovery starts at state 2 with index 0. Like states 2 and 3, it
                  // breaks out to the optional-first-child check below.
                  case 1:  level.recoveryState = 2;
                               level.recoveryIndex = 0;
                               break;
                  case 2:
                  case 3:  break;
                  // State 0 accepts only the end: each extra element is passed to invalidElement,
                  // and NOELEMENT yields result 0.
                  case 0:  if (eleminfo != ElementInfo.NOELEMENT) {
                                  eleminfo = cursor.invalidElement(eleminfo, 16212, 16213, 16214);
                                  continue;
                               }

                               result = 0;
                               continue;
                  // An unknown state is reset to 0 and dispatched again.
                  default: cursor.levels[cursor.elementLevel].elementState = 0;
                               continue;
               }

               // The leading 2107 child is optional; without it go straight to state 4.
               if (eleminfo.elementKind != 2107) {
                  level.elementIndex = level.saveCount2;
                  level.elementState = 4;
                  continue;
               }

               if (eleminfo == ElementInfo.NOELEMENT) {
                  if (cursor.hasLogger()) {
                     cursor.getLogger().logWarning("The element \'" + cursor.getFullPath() + "\' ended invalidly");
                  }

                  if (cursor.hasScrubContext()) {
                     cursor.getScrubContext().hasInvalidXML = true;
                  }

                  level.elementState = 0;
                  continue;
               }

               if (eleminfo.elementKind != 2107) {
                  eleminfo = cursor.invalidElement(eleminfo, 16212, 16213, 16214);
                  continue;
               }

               if (!eleminfo.qualified) {
                  eleminfo = cursor.invalidElement(eleminfo, 16212, 16213, 16214);
                  continue;
               }

               // Trace for children 2107, 2069, 2106: the first call sets up 2107 here and leaves
               // state 4, the second sets up 2069 and leaves state 5, the third sets up 2106 and
               // leaves state 0, and the fourth sees NOELEMENT and returns 0.
               level.elementState = 4;
               result = cursor.setupElement(2107, this.transform.ctLimUppPrType);
            }

            // Reached only once result is zero or more.
            return result;
            }
         }
      }
   }
}
