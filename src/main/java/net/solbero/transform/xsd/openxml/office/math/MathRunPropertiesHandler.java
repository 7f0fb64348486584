/*
 * Validates and dispatches the children of one element whose content is at most one child, of kind
 * 8030, 8064 or 8065. Each of these is typed from the WordprocessingML namespace rather than the
 * math schema. moveNextChild keeps its position in the cursor's ParseState and uses stateForKind
 * to pick a state from the first child's kind. The foreign types and name ids are resolved through
 * the cursor on first use and cached on the shared OfficeMathTransform. sendEvent and sendEndEvent
 * route start and end events to the cursor's OfficeMathHandler if there is one, or else to its
 * generic handler, and sendEvent stores the cursor that unbind and resolveRef use later.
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

public final class MathRunPropertiesHandler implements Cloneable, CursorState {
   /**
    * Reported by isModified; nothing in this class assigns it, and clone copies whatever value it
    * holds.
    */
   public boolean modified;
   /**
    * unbind acts only while this is set and clears it before working, so repeated unbind calls do
    * nothing; readData clears it too.
    */
   public boolean unbindPending;
   /**
    * The cursor from the most recent sendEvent; unbind and resolveRef use it without a null check,
    * and clone resets it to null.
    */
   public XmlCursor context;
   private boolean enabled;
   /**
    * Shared transform: readElementWithMC receives it, and it holds the lazily resolved foreign
    * types and name ids; it is null when the no-arg constructor is used.
    */
   final OfficeMathTransform transform;

   public MathRunPropertiesHandler(OfficeMathTransform a_transform) {
      this.enabled = false;
      this.transform = a_transform;
   }

   public MathRunPropertiesHandler() {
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
      // The level's element buffer is protected in the cursor before resetElement flags the
      // element modified and zeroes its attribute count.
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
      // Lays out the name in buf with the local name first at offset 0 and, for a non-default
      // namespace, the prefix right after it, so prefixOffset equals the local name length. For
      // "r" with prefix "m", buf holds "rm" given an empty buffer after reset.
      eleminfo.reset();
      eleminfo.elementOffset = 0;
      eleminfo.buf.append(localname);
      eleminfo.elementLength = eleminfo.buf.length();
      eleminfo.elementNamespace = namespace;
      if(eleminfo.elementNamespace == eleminfo.defaultNamespace) {
         eleminfo.prefixLength = 0;
      } else {
         String str = eleminfo.mapNamespace(eleminfo.elementNamespace, namespaceResolver);
         eleminfo.prefixOffset = eleminfo.buf.length();
         eleminfo.buf.append(str);
         eleminfo.prefixLength = eleminfo.buf.length() - eleminfo.prefixOffset;
      }

      // As with unbind, the rewritten element ends up modified with no attributes.
      this.resetElement(transformLookup, namespaceResolver, eleminfo);
   }

   /**
    * Only modified and attributeCount are touched; the name fields set by write are kept.
    */
   public final void resetElement(TransformLookup transformLookup, NamespaceResolver namespaceResolver, ElementInfo eleminfo) throws IOException {
      eleminfo.modified = true;
      eleminfo.attributeCount = 0;
   }

   @Override
   public final Object clone() {
      try {
         // The shallow copy keeps transform and the flags; context is cleared, so a clone needs
         // sendEvent before unbind or resolveRef.
         MathRunPropertiesHandler tmp = (MathRunPropertiesHandler)super.clone();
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

      // A math handler, when present, gets readPart with this handler and is recorded on the
      // level; with none, the cursor's generic startElement takes the event.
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

      // Same lookup as sendEvent, choosing between the math handler's end callback and the generic
      // endElement.
      if(h != null) {
         h.enterPart19(level.elementId, level.element);
      } else {
         cursor.eventHandler.endElement(level.element);
      }

      return;
   }

   @Override
   public boolean resolveRef(XmlCursor cursor, int index, StreamState streamState) throws IOException {
      // Always returns false; its only effect is to make the stored context cursor active.
      XmlCursor tmpCursor = this.context;
      boolean result = false;
      this.context = tmpCursor;
      this.context.makeActive();
      return result;
   }

   // Steps the child-element state machine; returns 0 when no child is left.
   @Override
   public final int moveNextChild(XmlCursor cursor) throws IOException {
      // result holds -1 until a child is set up or the end is reached, and the inner loop keeps
      // re-dispatching on elementState while it is negative.
      int result = -1;
      ParseState level = cursor.levels[cursor.elementLevel];
      // If the parent level's element is marked empty there can be no child, so 0 comes back
      // without reading; elementLevel must be at least 1.
      if(cursor.levels[cursor.elementLevel - 1].element.elementEmpty) {
         return 0;
      } else {
         // A null result from the read also ends the element with 0.
         ElementInfo eleminfo = cursor.readElementWithMC(this.transform, false, 16212, 16213, 16214);
         if(eleminfo == null) {
            return 0;
         } else {
         level.inPreorder = false;

         while(true) {
            while(result < 0) {
               switch(level.elementState) {
                  case 4:
                  // States 4 and 5 expect the 8030 child. Any other kind skips it by restoring
                  // elementIndex from saveCount4 and going to state 0, which then accepts only the
                  // end.
                  case 5:  if (eleminfo.elementKind != 8030) {
                                  level.elementIndex = level.saveCount4;
                                  level.elementState = 0;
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

                               if (eleminfo.elementKind != 8030) {
                                  eleminfo = cursor.invalidElement(eleminfo, 16212, 16213, 16214);
                                  continue;
                               }

                               if (!eleminfo.qualified) {
                                  eleminfo = cursor.invalidElement(eleminfo, 16212, 16213, 16214);
                                  continue;
                               }

                               level.elementState = 0;
                               // rPrType null and rPrId -1 mean not yet resolved. The first
                               // accepted 8030 child looks both up by namespace and local name and
                               // stores them on the transform, so other instances sharing that
                               // transform reuse them.
                               if (this.transform.rPrType == null) {
                                  this.transform.rPrType = cursor.getForeignType("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "CT_RPr");
                               }

                               if (this.transform.rPrId == -1) {
                                  this.transform.rPrId = cursor.getForeignNameId("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "rPr");
                               }

                               result = cursor.setupElement(this.transform.rPrId, this.transform.rPrType);
                               continue;
                  // State 6 requires a qualified 8064 child. If the input ends here, a warning is
                  // logged, hasInvalidXML is set when a scrub context exists and the state falls
                  // to 0. An unexpected element is replaced through invalidElement and checked
                  // again.
                  case 6:  if (eleminfo == ElementInfo.NOELEMENT) {
                                  if (cursor.hasLogger()) {
                                     cursor.getLogger().logWarning("The element \'" + cursor.getFullPath() + "\' ended invalidly");
                                  }

                                  if (cursor.hasScrubContext()) {
                                     cursor.getScrubContext().hasInvalidXML = true;
                                  }

                                  level.elementState = 0;
                                  continue;
                               }

                               if (eleminfo.elementKind != 8064) {
                                  eleminfo = cursor.invalidElement(eleminfo, 16212, 16213, 16214);
                                  continue;
                               }

                               if (!eleminfo.qualified) {
                                  eleminfo = cursor.invalidElement(eleminfo, 16212, 16213, 16214);
                                  continue;
                               }

                               level.elementState = 0;
                               // The change type is cached on the transform and shared with state
                               // 7, so whichever of the two states runs first resolves it.
                               if (this.transform.rPrChangeType == null) {
                                  this.transform.rPrChangeType = cursor.getForeignType("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "CT_RPrChange");
                               }

                               if (this.transform.insId == -1) {
                                  this.transform.insId = cursor.getForeignNameId("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "ins");
                               }

                               result = cursor.setupElement(this.transform.insId, this.transform.rPrChangeType);
                               continue;
                  // State 7 mirrors state 6 for an 8065 child, set up with the del name id and the
                  // same change type.
                  case 7:  if (eleminfo == ElementInfo.NOELEMENT) {
                                  if (cursor.hasLogger()) {
                                     cursor.getLogger().logWarning("The element \'" + cursor.getFullPath() + "\' ended invalidly");
                                  }

                                  if (cursor.hasScrubContext()) {
                                     cursor.getScrubContext().hasInvalidXML = true;
                                  }

                                  level.elementState = 0;
                                  continue;
                               }

                               if (eleminfo.elementKind != 8065) {
                                  eleminfo = cursor.invalidElement(eleminfo, 16212, 16213, 16214);
                                  continue;
                               }

                               if (!eleminfo.qualified) {
                                  eleminfo = cursor.invalidElement(eleminfo, 16212, 16213, 16214);
                                  continue;
                               }

                               level.elementState = 0;
                               if (this.transform.rPrChangeType == null) {
                                  this.transform.rPrChangeType = cursor.getForeignType("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "CT_RPrChange");
                               }

                               if (this.transform.delId == -1) {
                                  this.transform.delId = cursor.getForeignNameId("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "del");
                               }

                               result = cursor.setupElement(this.transform.delId, this.transform.rPrChangeType);
                               continue;
                  // Entry state: recovery starts at 2 with index 0. Like states 2 and 3, it breaks
                  // out to stateForKind.
                  case 1:  level.recoveryState = 2;
                               level.recoveryIndex = 0;
                               break;
                  case 2:
                  case 3:  break;
                  // State 0 accepts only the end: each further element goes to invalidElement, and
                  // NOELEMENT ends the scan with 0.
                  case 0:  if (eleminfo != ElementInfo.NOELEMENT) {
                                  eleminfo = cursor.invalidElement(eleminfo, 16212, 16213, 16214);
                                  continue;
                               }

                               result = 0;
                               continue;
                  // An unrecognised state is reset to 0 and dispatched again.
                  default: cursor.levels[cursor.elementLevel].elementState = 0;
                               continue;
               }

               // The same element is re-dispatched in the chosen state. For example, a first child
               // of kind 8064 maps to state 6; case 6 sets it up and leaves state 0, and the next
               // call returns 0 on NOELEMENT.
               level.elementState = this.stateForKind(cursor, eleminfo);
            }

            // Reached only once result is zero or more.
            return result;
            }
         }
      }
   }

   /**
    * Picks the state that will accept the first child. Any kind other than the three listed gives
    * state 0, where a real element is sent to invalidElement and NOELEMENT returns 0.
    */
   private int stateForKind(XmlCursor cursor, ElementInfo info) throws IOException {
      switch (info.elementKind) {
         case 8030:
            return 4;
         case 8064:
            return 6;
         case 8065:
            return 7;
         default:
            return 0;
      }
   }
}
