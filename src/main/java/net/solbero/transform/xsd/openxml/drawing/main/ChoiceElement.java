/*
 * Drives one element from the DrawingML main namespace that has no attributes or text and holds a
 * single fill child from a fixed set, through the XmlCursor. The cursor's per-level ParseState
 * carries the parsing position: moveNextChild reads the next child, checks it against the allowed
 * kinds, and hands it to setupElement with the matching type object from the DrawingMainTransform.
 * sendEvent stores the cursor in context, and unbind and resolveRef later work through that stored
 * cursor. write and clearAttributes rebuild an ElementInfo buffer from a name and a namespace,
 * leaving zero attributes.
 */
package net.solbero.transform.xsd.openxml.drawing.main;

import java.io.IOException;

import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class ChoiceElement implements Cloneable, net.solbero.core.xml.CursorState {

   /**
    * unbind rewrites the buffer only when this is true; readData and unbind both clear it, and
    * nothing in this class sets it.
    */
   public boolean pending;
   public boolean modified;
   private boolean bound = false;
   /**
    * moveNextChild passes this to readElementWithMC and reads its type fields, so an instance that
    * parses children needs the one-argument constructor.
    */
   final DrawingMainTransform transform;
   /**
    * Set by sendEvent and read by unbind and resolveRef, so those two depend on a prior sendEvent;
    * clone sets the copy's value to null.
    */
   public net.solbero.core.xml.XmlCursor context;

   public ChoiceElement(DrawingMainTransform lookup) {
      super();
      transform = lookup;
   }

   public ChoiceElement() {
      super();
      transform = null;
   }

   /**
    * Only clears pending, because this element has no text or attributes of its own to read.
    */
   public final void readData(net.solbero.core.xml.XmlCursor context) throws IOException {
      pending = false;
   }

   public boolean isModified() {
      return modified;
   }

   /**
    * Uses the cursor from the last sendEvent and protects the current element's buffer before
    * clearAttributes marks it modified and drops its attributes.
    */
   public final void unbind() throws IOException {
      // Rewrites the bound element's buffer if changes are pending
      if (!pending)
         return;
      XmlCursor c = context;
      pending = false;
      // ci0 and ci are the same ElementInfo, taken from the cursor's current level.
      ElementInfo ci0 = c.levels[c.elementLevel].element;
      ElementInfo ci = c.levels[c.elementLevel].element;
      c.protectBuffer(ci0.buf);
      clearAttributes(c, ci, ci0);
   }

   /**
    * Rebuilds ci from scratch: the name goes in at offset 0 and any prefix is appended after it.
    * With an empty buffer, the name "fill" gives elementLength 4, and a mapped prefix "a" then
    * gets prefixOffset 4 and prefixLength 1.
    */
   public final void write(TransformLookup lookup, NamespaceResolver map, XmlNamespace ns, String name, ElementInfo ci) throws IOException {
      ci.reset();
      ci.elementOffset = 0;
      ci.buf.append(name);
      ci.elementLength = ci.buf.length();

      ci.elementNamespace = ns;
      // This is an identity comparison; when it matches, no prefix text is written and
      // prefixOffset keeps whatever reset left in it.
      if (ci.elementNamespace == ci.defaultNamespace) {
         ci.prefixLength = 0;
      } else {
         String prefix = ci.mapNamespace(ci.elementNamespace, map);
         ci.prefixOffset = ci.buf.length();
         ci.buf.append(prefix);
         ci.prefixLength = ci.buf.length() - ci.prefixOffset;
      }

      clearAttributes(lookup, map, ci);
   }

   /**
    * lookup and map are ignored; the element is only flagged modified and its attribute count is
    * set to zero.
    */
   public final void clearAttributes(TransformLookup lookup, NamespaceResolver map, ElementInfo ci) throws IOException {
      ci.modified = true;
      ci.attributeCount = 0;
   }

   /**
    * Object.clone makes a shallow copy, so the copy shares the transform reference but not the
    * cursor.
    */
   public final Object clone() {
      try {
         ChoiceElement o = (ChoiceElement) super.clone();
         // clear out the cursor state to prevent accidental cursor modification
         o.context = null;

         return o;
      } catch (CloneNotSupportedException e) {
         // Cannot be reached, because the class implements Cloneable.
         throw new Error("Can't happen???");
      }
   }

   public void setVariables(XmlCursor c) throws IOException {
      // Nothing to set, this element has no variables
   }

   public final void sendEvent(XmlCursor context) throws IOException {
      // Sends the start event for the current element
      this.context = context;
      ParseState ps = context.levels[context.elementLevel];
      ElementEventListener eventHandler = context.getEventHandler(XmlNamespace.openxml_drawing_main);
      if (eventHandler != null) {
         DrawingMainHandler ns = (DrawingMainHandler) eventHandler;
         // Now call the namespaced start handler method
         ns.handle(ps.elementId, ps.element, this);
         // The handler is recorded on the ParseState only on this namespaced path; the generic
         // path leaves namespaceHandler unchanged.
         ps.namespaceHandler = eventHandler;
      } else {
         // No namespace handler, use the generic start handler
         context.eventHandler.startElement(ps.element);
      }
   }

   /**
    * Unlike sendEvent, this does not update the stored context; the namespaced path reports the
    * end through enterChoiceElement.
    */
   public final void sendEndEvent(XmlCursor context) throws IOException {
      // Sends the end event for the current element
      ParseState ps = context.levels[context.elementLevel];
      ElementEventListener eventHandler = context.getEventHandler(XmlNamespace.openxml_drawing_main);
      if (eventHandler != null) {
         DrawingMainHandler ns = (DrawingMainHandler) eventHandler;
         // Now call the namespaced end handler method
         ns.enterChoiceElement(ps.elementId, ps.element);
      } else {
         context.eventHandler.endElement(ps.element);
      }
   }

   /**
    * Ignores all three arguments, reactivates the cursor stored by sendEvent, and always returns
    * false.
    */
   public boolean resolveRef(XmlCursor context, int type, StreamState state) throws IOException {
      XmlCursor c = this.context;
      boolean resolved = false;
      this.context = c;
      this.context.makeActive();
      return resolved;
   }

   /**
    * Returns the id from setupElement for an accepted child, or 0 when there are no more children.
    * For example, entering in state 2 with an element of kind 2050 breaks to the state choice,
    * which gives 5; case 5 then sees a matching, qualified element, resets the state to 0 and
    * returns the id from setupElement with gradientFillPropertiesType.
    */
   public final int moveNextChild(XmlCursor context) throws IOException {
      ParseState ps = context.levels[context.elementLevel];
      int targetId = -1;
      // Requires elementLevel of at least 1; when the parent element is empty, nothing is read and
      // 0 is returned.
      ParseState psParent = context.levels[context.elementLevel - 1];
      if (psParent.element.elementEmpty) {
         return 0;
      }
      // A null result ends the call with 0 before the state machine runs.
      ElementInfo ei = context.readElementWithMC(transform, false, 9275, 9276, 9277);
      if (ei == null) {
         return 0;
      }
      ps.inPreorder = false;
      // Each continue re-dispatches on the state or element updated in that branch, until some
      // branch sets a non-negative targetId.
      while (targetId < 0) {
         switch (ps.elementState) {
            // Only the end of content is accepted here; any real element goes through
            // invalidElement, and the loop retries with the element it returns.
            case 0:
               // At end of sequence just stop at end
               if (ei != ElementInfo.NOELEMENT) {
                  ei = context.invalidElement(ei, 9275, 9276, 9277);
                  continue;
               }
               targetId = 0;
               continue;
            case 1:
               // Records recovery state 2 at index 0, then falls through to the kind-based state
               // choice below.
               ps.recoveryState = 2;
               ps.recoveryIndex = 0;
               break;
            case 2:
               break;
            // Cases 3 to 8 share one pattern. The end of content logs a warning, flags invalid XML
            // and drops to state 0, which then returns 0. A wrong kind or an unqualified element
            // goes through invalidElement. A match is set up and its id returned.
            case 3:
               if (ei == ElementInfo.NOELEMENT) {
                  if (context.hasLogger()) {
                     context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
                  }
                  if (context.hasScrubContext()) {
                     context.getScrubContext().hasInvalidXML = true;
                  }
                  ps.elementState = 0;
                  continue;
               }
               if (ei.elementKind != 2048) {
                  ei = context.invalidElement(ei, 9275, 9276, 9277);
                  continue;
               }
               if (!ei.qualified) {
                  ei = context.invalidElement(ei, 9275, 9276, 9277);
                  continue;
               }
               // Resetting to 0 before returning means the next call accepts only the end of
               // content, so at most one child is set up per element.
               ps.elementState = 0;
               targetId = context.setupElement(2048, transform.noFillPropertiesType);
               continue;
            case 4:
               if (ei == ElementInfo.NOELEMENT) {
                  if (context.hasLogger()) {
                     context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
                  }
                  if (context.hasScrubContext()) {
                     context.getScrubContext().hasInvalidXML = true;
                  }
                  ps.elementState = 0;
                  continue;
               }
               if (ei.elementKind != 2049) {
                  ei = context.invalidElement(ei, 9275, 9276, 9277);
                  continue;
               }
               if (!ei.qualified) {
                  ei = context.invalidElement(ei, 9275, 9276, 9277);
                  continue;
               }
               ps.elementState = 0;
               targetId = context.setupElement(2049, transform.solidColorFillPropertiesType);
               continue;
            case 5:
               if (ei == ElementInfo.NOELEMENT) {
                  if (context.hasLogger()) {
                     context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
                  }
                  if (context.hasScrubContext()) {
                     context.getScrubContext().hasInvalidXML = true;
                  }
                  ps.elementState = 0;
                  continue;
               }
               if (ei.elementKind != 2050) {
                  ei = context.invalidElement(ei, 9275, 9276, 9277);
                  continue;
               }
               if (!ei.qualified) {
                  ei = context.invalidElement(ei, 9275, 9276, 9277);
                  continue;
               }
               ps.elementState = 0;
               targetId = context.setupElement(2050, transform.gradientFillPropertiesType);
               continue;
            case 6:
               if (ei == ElementInfo.NOELEMENT) {
                  if (context.hasLogger()) {
                     context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
                  }
                  if (context.hasScrubContext()) {
                     context.getScrubContext().hasInvalidXML = true;
                  }
                  ps.elementState = 0;
                  continue;
               }
               if (ei.elementKind != 2051) {
                  ei = context.invalidElement(ei, 9275, 9276, 9277);
                  continue;
               }
               if (!ei.qualified) {
                  ei = context.invalidElement(ei, 9275, 9276, 9277);
                  continue;
               }
               ps.elementState = 0;
               targetId = context.setupElement(2051, transform.blipFillPropertiesType);
               continue;
            case 7:
               if (ei == ElementInfo.NOELEMENT) {
                  if (context.hasLogger()) {
                     context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
                  }
                  if (context.hasScrubContext()) {
                     context.getScrubContext().hasInvalidXML = true;
                  }
                  ps.elementState = 0;
                  continue;
               }
               if (ei.elementKind != 2052) {
                  ei = context.invalidElement(ei, 9275, 9276, 9277);
                  continue;
               }
               if (!ei.qualified) {
                  ei = context.invalidElement(ei, 9275, 9276, 9277);
                  continue;
               }
               ps.elementState = 0;
               targetId = context.setupElement(2052, transform.patternFillPropertiesType);
               continue;
            case 8:
               if (ei == ElementInfo.NOELEMENT) {
                  if (context.hasLogger()) {
                     context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
                  }
                  if (context.hasScrubContext()) {
                     context.getScrubContext().hasInvalidXML = true;
                  }
                  ps.elementState = 0;
                  continue;
               }
               if (ei.elementKind != 2053) {
                  ei = context.invalidElement(ei, 9275, 9276, 9277);
                  continue;
               }
               if (!ei.qualified) {
                  ei = context.invalidElement(ei, 9275, 9276, 9277);
                  continue;
               }
               ps.elementState = 0;
               targetId = context.setupElement(2053, transform.groupFillPropertiesType);
               continue;
            default:
               // An unrecognised state is forced to 0, so the element is then handled as if the
               // content had already been completed.
               context.levels[context.elementLevel].elementState = 0;
               continue;
         }
         // Choose the state matching the element just read
         ps.elementState = stateForElementKind(context, ei);
      }
      return targetId;
   }

   /**
    * Maps kinds 2048 to 2053 onto states 3 to 8 in order, and any other kind onto 0; the context
    * argument is not used.
    */
   private int stateForElementKind(XmlCursor context, ElementInfo ei) throws IOException {
      switch (ei.elementKind) {
         case 2048:
            return 3;
         case 2049:
            return 4;
         case 2050:
            return 5;
         case 2051:
            return 6;
         case 2052:
            return 7;
         case 2053:
            return 8;
         default:
            return 0;
      }
   }
}
