/*
 * Reads the children of an element whose content is an ordered sequence: an optional element of
 * kind 3097, then kind 2719 or kind 3033 or neither, then an optional kind 3058. moveNextChild is
 * called once per child and keeps its place in the level's elementState. It hands each accepted
 * child to the matching handler on the owning transform through cursor.setupElement. sendEvent
 * saves the cursor in context, which unbind and resolveRef both use, and registers the drawing
 * main listener on the level. write and unbind clear the element's attributes rather than
 * producing content.
 */
package net.solbero.transform.xsd.openxml.drawing.main;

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

public final class SequenceElementHandler3 implements Cloneable, CursorState {
   /**
    * Owner whose element handler fields receive the children; moveNextChild reads them, so it
    * needs a non-null owner.
    */
   final DrawingMainTransform transform;

   public SequenceElementHandler3(DrawingMainTransform owner) {
      transform = owner ;
   }

   public SequenceElementHandler3() {
      this(null);
   }

   private boolean initialized = false;

   @Override
   public final void readData(XmlCursor cursor) throws IOException {
      // Only cancels a pending reset; the element has no simple content to read.
      pending = false;
   }

   public boolean modified;
   public boolean pending;

   @Override
   public boolean isModified() {
      return modified;
   }

   @Override
   public final void unbind() throws IOException {
      if(!pending)return;
      pending = false;
      XmlCursor cursor = context;
      ElementInfo element = cursor.levels[cursor.elementLevel].element;
      ElementInfo levelElement = cursor.levels[cursor.elementLevel].element;
      cursor.protectBuffer(element.buf);
      resetAttributes(cursor, levelElement, element);
   }

   @Override
   public final void write(TransformLookup lookup, NamespaceResolver resolver, XmlNamespace namespace, String name, ElementInfo element) throws IOException {
      // Rebuilds the element from an empty state: name at offset 0, then a prefix when the
      // namespace object is not the element's default, then an attribute count of 0.
      element.reset();
      element.elementOffset = 0;
      element.buf.append(name);
      element.elementLength = element.buf.length();
      element.elementNamespace = namespace;
      if(element.elementNamespace == element.defaultNamespace) element.prefixLength = 0; 
      else {
            String prefix = element.mapNamespace(element.elementNamespace, resolver);
            element.prefixOffset = element.buf.length();
            element.buf.append(prefix);
            element.prefixLength = element.buf.length() - element.prefixOffset;
      }
      resetAttributes(lookup, resolver, element);
   }

   public final void resetAttributes(TransformLookup lookup, NamespaceResolver resolver, ElementInfo element) throws IOException {
      // Marks the element modified and drops every attribute by setting the count to 0; no content
      // is written.
      element.modified  = true;
      Object attributes = null;
      element.attributeCount = 0;
   }

   @Override
   public final Object clone() {
      // The class implements Cloneable, so super.clone does not throw here; context is cleared so
      // the copy starts without the original's cursor.
      try {
         SequenceElementHandler3 copy =  (SequenceElementHandler3) super.clone();
         copy.context = null;
         return copy;
      } catch(CloneNotSupportedException none) {
         throw new Error("Can't happen???");
      }
   }

   public XmlCursor context;

   @Override
   public void setVariables(XmlCursor cursor) throws IOException {
   }

   @Override
   public final void sendEvent(XmlCursor cursor) throws IOException {
      // Saved for unbind and resolveRef, which both use context without a null check.
      context = cursor;
      ParseState level;
      level = cursor.levels[cursor.elementLevel];
        ElementEventListener listener;
      listener = cursor.getEventHandler(XmlNamespace.openxml_drawing_main);
      if(listener != null) {
            ((DrawingMainHandler)listener).handle(level.elementId, level.element, this);
            level.namespaceHandler = listener;
      } else {
         cursor.eventHandler.startElement(level.element);
      }
   }

   @Override
   public final void sendEndEvent(XmlCursor cursor) throws IOException {
      ParseState level;
      level = cursor.levels[cursor.elementLevel];
      ElementEventListener listener;
      listener = cursor.getEventHandler(XmlNamespace.openxml_drawing_main);
      if(listener != null) {
            ((DrawingMainHandler)listener).enterSequenceElementHandler3 (level.elementId, level.element);
      } else {
         cursor.eventHandler.endElement(level.element);
      }
   }

   @Override
   public boolean resolveRef(XmlCursor cursor, int index, StreamState state) throws IOException {
      // Resolves nothing: it reactivates the cursor saved by sendEvent and reports false.
      XmlCursor current = context;
      boolean resolved;
      resolved = false;
      context = current;
      context.makeActive();
      return resolved;
   }

   /**
    * Steps through the child elements: states 1 to 3 leave the switch to read element 3097,
    * state 4 picks the next state from the element kind.
    */
   @Override
   public final int moveNextChild(XmlCursor cursor) throws IOException {
      int result;
      result = -1;
      ParseState level;
      level = cursor.levels[cursor.elementLevel];
      // An empty parent has no children, so 0 is returned before anything is read.
      if(cursor.levels[cursor.elementLevel - 1].element.elementEmpty) return 0;
      ElementInfo element;
      // A null read ends the walk with 0, while ElementInfo.NOELEMENT reaches the states as the
      // end of the children.
      element = cursor.readElementWithMC(transform,false, 9275 ,9276 ,9277);
      if(element == null) return 0;
      level.inPreorder = false;
      // Runs until a state produces a non-negative result, from setupElement or 0 at the end; an
      // element replaced by invalidElement is retried in the same state.
      while(result < 0) {
         switch(level.elementState) {
               case 0:
                     // State 0 accepts only the end of the children; any other element goes to
                     // invalidElement.
                     if(element != ElementInfo.NOELEMENT) {
                           element = cursor.invalidElement(element, 9275 ,9276 ,9277);
                           continue;
                     }
                     result = 0;
                     continue;
               case 1:
                     // State 1 also sets the recovery fields before the check for kind 3097 below.
                     level.recoveryState = 2;
                     level.recoveryIndex = 0;
                     break;
               case 2:
               case 3:
                     break;
               case 4:
                     // Kind 2719 goes to state 5, 3033 to state 6 and anything else to state 7, so
                     // the choice between 2719 and 3033 may be skipped.
                     level.elementState = stateForKind(cursor, element);
                     continue;
               case 5:
                     if(element == ElementInfo.NOELEMENT) {
                           // Ending where a required child is expected logs a warning when a
                           // logger exists, flags the scrub context as invalid XML, and moves to
                           // state 0, which then returns 0.
                           if(cursor.hasLogger()) cursor.getLogger().logWarning("The element \'" + cursor.getFullPath() + "\' ended invalidly");
                           if(cursor.hasScrubContext()) cursor.getScrubContext().hasInvalidXML = true;
                           level.elementState = 0;
                           continue;
                     }
                     if(element.elementKind != 2719) {
                           element = cursor.invalidElement(element, 9275 ,9276 ,9277);
                           continue;
                     }
                     if(!element.qualified) {
                           element = cursor.invalidElement(element, 9275 ,9276 ,9277);
                           continue;
                     }
                     level.elementState = 7;
                     // After 2719 the state is 7, so only an optional 3058 may follow.
                     result = cursor.setupElement(2719,transform.element2719Handler);
                     continue;
               case 6:
                     if(element == ElementInfo.NOELEMENT) {
                           if(cursor.hasLogger()) cursor.getLogger().logWarning("The element \'" + cursor.getFullPath() + "\' ended invalidly");
                           if(cursor.hasScrubContext()) cursor.getScrubContext().hasInvalidXML = true;
                           level.elementState = 0;
                           continue;
                     }
                     if(element.elementKind != 3033) {
                           element = cursor.invalidElement(element, 9275 ,9276 ,9277);
                           continue;
                     }
                     if(!element.qualified) {
                           element = cursor.invalidElement(element, 9275 ,9276 ,9277);
                           continue;
                     }
                     level.elementState = 7;
                     result = cursor.setupElement(3033,transform.element3033Handler);
                     continue;
               case 7:
                     // Any kind other than 3058 restores elementIndex from saveCount2 and leaves
                     // the element to state 0 to accept or reject.
                     if(element.elementKind != 3058) {
                           level.elementIndex = level.saveCount2;
                           level.elementState = 0;
                           continue;
                     }
                     if(element == ElementInfo.NOELEMENT) {
                           if(cursor.hasLogger()) cursor.getLogger().logWarning("The element \'" + cursor.getFullPath() + "\' ended invalidly");
                           if(cursor.hasScrubContext()) cursor.getScrubContext().hasInvalidXML = true;
                           level.elementState = 0;
                           continue;
                     }
                     if(element.elementKind != 3058) {
                           element = cursor.invalidElement(element, 9275 ,9276 ,9277);
                           continue;
                     }
                     if(!element.qualified) {
                           element = cursor.invalidElement(element, 9275 ,9276 ,9277);
                           continue;
                     }
                     // State 0 after 3058 means nothing else may follow it.
                     level.elementState = 0;
                     result = cursor.setupElement(3058,transform.element3058Handler);
                     continue;
               default:
                     // Unknown states are reset to 0.
                     cursor.levels[cursor.elementLevel].elementState = 0;
                     continue;
         }
         // Reached from states 1 to 3; a child other than 3097 skips it and is re-examined in
         // state 4. Example: children 3097, 3033, 3058 are read in state 1, then state 4 picks 6
         // for 3033, state 6 moves to 7, state 7 accepts 3058, and state 0 returns 0 at the end.
         if(element.elementKind != 3097) {
               level.elementIndex = level.saveCount2;
               level.elementState = 4;
               continue;
         }
         if(element == ElementInfo.NOELEMENT) {
               if(cursor.hasLogger()) cursor.getLogger().logWarning("The element \'" + cursor.getFullPath() + "\' ended invalidly");
               if(cursor.hasScrubContext()) cursor.getScrubContext().hasInvalidXML = true;
               level.elementState = 0;
               continue;
         }
         if(element.elementKind != 3097) {
               element = cursor.invalidElement(element, 9275 ,9276 ,9277);
               continue;
         }
         if(!element.qualified) {
               element = cursor.invalidElement(element, 9275 ,9276 ,9277);
               continue;
         }
         // After 3097 the state is 4, so a second 3097 falls to state 7 and then to state 0, where
         // it is rejected.
         level.elementState = 4;
         result = cursor.setupElement(3097,transform.element3097Handler);
      }
      return result;
   }
   private int stateForKind(XmlCursor cursor, ElementInfo element) throws IOException  {
      int state;
      // Only the two alternatives get their own states; every other kind, 3058 included, is
      // checked by state 7.
      switch(element.elementKind) {
            case 2719:
                  state = 5;
                  break;
            case 3033:
                  state = 6;
                  break;
            default:
               state = 7;
      }
      return state;
   }

}
