/*
 * Tracks one element in the ms_2009 customui namespace whose content is a run of children of a
 * single kind, checked by a state machine in moveNextChild. sendEvent stores the cursor and sends
 * the start either to a registered namespace handler or to the cursor's generic event handler, so
 * it must run before unbind or resolveRef, which use that stored cursor. write rebuilds the
 * element's name and prefix in its buffer and finishWrite marks it changed with no attributes.
 * unbind repeats that finishing step only when pending is set, and readData clears pending.
 */
package net.solbero.transform.xsd.ms2009.customui;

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

public final class CustomUiElement8 implements Cloneable, CursorState {
   /**
    * Gives moveNextChild the transform passed to the element reader and the tabType used to set up
    * each accepted child; null when built with the no-argument constructor.
    */
   final MS2009CustomUiTransform  transform;

   /**
    * Set by code outside this class; unbind does nothing unless it is true, and both readData and
    * unbind clear it.
    */
   public boolean                 pending;
   public boolean                 modified;
   private boolean                active = false;

   public XmlCursor                       context;

   public CustomUiElement8(MS2009CustomUiTransform transform) {
      super();
      this.transform = transform;
   }

   public CustomUiElement8() {
      this(null);
   }

   @Override
   public final void readData(XmlCursor context) throws IOException {
      pending = false;
   }

   @Override
   public boolean isModified() {
      return modified;
   }

   @Override
   public final void unbind() throws IOException {
      if (!pending) {
         return;
      }
      // Cleared first so a second unbind call returns early instead of finishing the element
      // again.
      pending = false;


      XmlCursor context = this.context;
      ElementInfo el = context.levels[context.elementLevel].element;
      ElementInfo resolver = context.levels[context.elementLevel].element;

      // The element's buffer is protected before finishWrite so the cursor keeps the text it
      // holds.
      context.protectBuffer(el.buf); // avoid reusing the buffer
      finishWrite(context, resolver, el);
   }

   @Override
   public final void write(TransformLookup transform, NamespaceResolver elementResolver, XmlNamespace ns, final String localName,
         ElementInfo el) throws IOException {

      // Get rid of whatever else was in this element
      el.reset();

      // The local name starts at offset 0 of the emptied buffer; a prefix, when needed, goes right
      // after it, so a 5-character name with a 3-character prefix gives elementLength 5,
      // prefixOffset 5 and prefixLength 3.
      el.elementOffset = 0;
      el.buf.append(localName);
      el.elementLength = el.buf.length();
      el.elementNamespace = ns;
      // Namespaces are compared by identity, and a match with the default namespace means the name
      // is written without a prefix.
      if (el.elementNamespace == el.defaultNamespace) {
         el.prefixLength = 0;
      } else {
         String resolvedPrefix = el.mapNamespace(el.elementNamespace, elementResolver);
         el.prefixOffset = el.buf.length();
         el.buf.append(resolvedPrefix);
         el.prefixLength = el.buf.length() - el.prefixOffset;
      }
      finishWrite(transform, elementResolver, el);
   }

   /**
    * Marks the element as changed and leaves it without attributes, since this element type writes
    * none.
    */
   public final void finishWrite(TransformLookup transform, NamespaceResolver elementResolver, ElementInfo el)
         throws IOException {
      el.modified = true;
      // No attributes to write
      el.attributeCount = 0;
   }

   @Override
   public final Object clone() {
      try {
         // The copy is shallow, and clearing context keeps it from reusing this instance's cursor
         // until its own sendEvent call.
         CustomUiElement8 copy = (CustomUiElement8) super.clone();
         copy.context = null;
         return copy;
      } catch (CloneNotSupportedException e) {
         throw new Error("Can't happen???");
      }
   }

   @Override
   public void setVariables(XmlCursor context) throws IOException {
   }

   @Override
   public final void sendEvent(XmlCursor context) throws IOException {
      this.context = context;
      ParseState level = context.levels[context.elementLevel];
      ElementEventListener eventHandler = context.getEventHandler(XmlNamespace.ms_2009_customui);
      if (eventHandler != null) {
         ((CustomUiHandler3) eventHandler).start(level.elementId, level.element, this);
         level.namespaceHandler = eventHandler;

      } else {
         context.eventHandler.startElement(level.element);
      }
   }

   @Override
   public final void sendEndEvent(XmlCursor context) throws IOException {
      ParseState level = context.levels[context.elementLevel];
      ElementEventListener eventHandler = context.getEventHandler(XmlNamespace.ms_2009_customui);
      if (eventHandler != null) {
         ((CustomUiHandler3) eventHandler).endCustomUiElement8(level.elementId, level.element);
      } else {
         context.eventHandler.endElement(level.element);
      }

   }

   @Override
   public boolean resolveRef(XmlCursor context, int label, StreamState current) throws IOException {
      // success is never changed, so the method returns false after reactivating the cursor.
      boolean success = false;
      // Reactivates the cursor stored by sendEvent, not the one passed in
      this.context.makeActive();
      return success;
   }

   @Override
   public final int moveNextChild(XmlCursor context) throws IOException {
      int index = -1;
      ParseState level = context.levels[context.elementLevel];

      //  Is our parent data saying we cannot have children?
      ElementInfo parEl = context.levels[context.elementLevel - 1].element;
      // An empty parent cannot hold children, so 0 is returned before anything is read.
      if (parEl.elementEmpty == true) {
    	  return 0;
      }
      ElementInfo el = context.readElementWithMC(transform, false, 4159, 4160, 4161);
      if (el == null) {
         return 0;
      }

      level.inPreorder = false;

      // Each case either sets index from setupElement to end the loop or changes the state or
      // element and loops again; a negative index means keep going, and the default case resets
      // the state to 0.
      while (index < 0) {
         switch (level.elementState) {

         case 0:
            // In state 0 any element still present is passed to invalidElement and the loop
            // retries with what it returns; only the end of content gives index 0.
            if (el != ElementInfo.NOELEMENT) {
               el = context.invalidElement(el, 4159, 4160, 4161);
               break;
            } 
            else {
                  index = 0;
                  break;
            }
         case 1:
            level.recoveryState = 2;
            level.recoveryIndex = 0;
            // Fall thru
         case 2:
            // Fall thru
         case 3:
            //  Fall throughs into occurs loop
            level.saveCount2 = level.elementIndex;
            level.elementIndex = 0;
            level.elementState = 5;
            break;
         case 4:
            // State 4 is entered after a child was accepted, so the count goes up by one before
            // the occurs checks; after one accepted child it is 1.
            level.elementIndex += 1;
            // Fall thru
          //   State 5: Occurs loop
         case 5:
            // Reaching 100 or, once at least one child is counted, meeting an element of another
            // kind restores the saved index and returns to state 0 to finish; with a count of 1
            // and a different element next, state 0 hands that element to invalidElement.
            if (level.elementIndex == 100) {  // Maximum occurs
               level.elementIndex = level.saveCount2;
               level.elementState = 0;
               break;
            }
            else if (level.elementIndex >= 1 && el.elementKind != 2116) {   // Minimum occurs reached, no further match
               level.elementIndex = level.saveCount2;
               level.elementState = 0;
               break;
            }
            // Content ending before any child was counted is reported as invalid through the
            // logger and the scrub context when those exist, then state 0 returns 0.
            if (el == ElementInfo.NOELEMENT) {
               if (context.hasLogger()) {
                  context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
               }
               if (context.hasScrubContext()) {
                  context.getScrubContext().hasInvalidXML = true;
               }
               level.elementState = 0;
               break;
            } else if (el.elementKind == 2116) {
               // An unqualified child of the expected kind goes to invalidElement and the loop
               // re-checks state 5 with the element it returns.
               if (el.qualified == false) {
                  el = context.invalidElement(el, 4159, 4160, 4161);
                  break;
               }
               level.elementState = 4;
               // Setting state 4 before returning makes the next call count this child first.
               index = context.setupElement(2116, transform.tabType);
               break;
            } else {
                  el = context.invalidElement(el, 4159, 4160, 4161);
               break;
            }
         default:
            // Reset parser state
            context.levels[context.elementLevel].elementState = 0;
            break;
         }
      }
      return index;
   }


}
