/*
 * Reads the children of an element whose content is zero or more elements of kind 2037. Each one
 * is handed to the owning transform's element2037Handler through cursor.setupElement.
 * moveNextChild is called once per child and keeps its place in the level's elementState; it
 * counts the repeats in elementIndex and keeps the outer count in saveCount2 until the run ends.
 * sendEvent saves the cursor in context for unbind and resolveRef and registers the drawing main
 * listener on the level. write and unbind clear the attributes.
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

public final class SingleElementHandler implements Cloneable, CursorState {
   final DrawingMainTransform transform;

   public SingleElementHandler(DrawingMainTransform owner) {
      transform = owner;
   }

   public SingleElementHandler() {
      this(null);
   }

   private boolean initialized = false;

   @Override
   public final void readData(XmlCursor cursor) throws IOException {
      // Cancels a pending reset; there is no simple content to read.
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
      this.resetAttributes(cursor, levelElement, element);
   }

   @Override
   public final void write(TransformLookup lookup, NamespaceResolver resolver, XmlNamespace namespace, String name, ElementInfo element) throws IOException {
      // Rebuilds the element: name at offset 0, a prefix only when the namespace object is not the
      // default one, then no attributes.
      element.reset();
      element.elementOffset = 0;
      element.buf.append(name);
      element.elementLength = element.buf.length();
      element.elementNamespace = namespace;
      String prefix = null;
      if(element.elementNamespace == element.defaultNamespace) {
            element.prefixLength = 0; 
      } else {
            prefix = element.mapNamespace(element.elementNamespace, resolver);
            element.prefixOffset = element.buf.length();
            element.buf.append(prefix);
            element.prefixLength = element.buf.length() - element.prefixOffset;
      }
      this.resetAttributes(lookup, resolver, element);
   }

   public final void resetAttributes(TransformLookup lookup, NamespaceResolver resolver, ElementInfo element) throws IOException {
      // The element is marked modified and its attribute count set to 0; nothing else is written.
      element.modified  = true;
      Object attributes = null;
      element.attributeCount = 0;
   }

   @Override
   public final Object clone() {
      // Object.clone does not throw for a Cloneable class, so the catch is not reached; the copy's
      // context is cleared so it starts without a cursor.
      try {
         SingleElementHandler copy =  (SingleElementHandler) super.clone();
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
      // unbind and resolveRef read this field without a null check, so they need sendEvent to have
      // run.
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
            ((DrawingMainHandler)listener).enterSingleElementHandler (level.elementId, level.element);
      } else {
         cursor.eventHandler.endElement(level.element);
      }
   }

   @Override
   public boolean resolveRef(XmlCursor cursor, int index, StreamState state) throws IOException {
      // Always returns false after making the cursor saved by sendEvent active again.
      XmlCursor current = context;
      boolean resolved;
      resolved = false;
      context = current;
      context.makeActive();
      return resolved;
   }


   /**
    * Steps through the child elements: states 1 to 3 leave the switch to start counting
    * repeated 2037 elements, states 4 and 5 read them.
    */
   @Override
   public final int moveNextChild(XmlCursor cursor) throws IOException {
      int result;
      result = -1;
      ParseState level;
      level = cursor.levels[cursor.elementLevel];
      if(cursor.levels[cursor.elementLevel - 1].element.elementEmpty) return 0;
      ElementInfo element;
      element = cursor.readElementWithMC(transform,false, 9275 ,9276 ,9277);
      // A null read ends the walk with 0; ElementInfo.NOELEMENT instead reaches the states as the
      // end of the children.
      if(element == null) return 0;
      level.inPreorder = false;
      // Loops until a state sets a non-negative result; a replacement from invalidElement is
      // retried in the same state.
      while(result < 0) {
         switch(level.elementState) {
               case 0:
                     // State 0 allows only the end of the children and rejects anything else
                     // through invalidElement.
                     if(element != ElementInfo.NOELEMENT) {
                           element = cursor.invalidElement(element, 9275 ,9276 ,9277);
                           continue;
                     }
                     result = 0;
                     continue;
               case 1:
                     level.recoveryState = 2;
                     level.recoveryIndex = 0;
                     break;
               case 2:
               case 3:
                     break;
               case 4:
                     // Each later round counts one more 2037 before falling into the check of
                     // state 5: the first accepted child has index 0, the second 1, and so on.
                     level.elementIndex ++;
               case 5:
                     // A different kind ends the run: elementIndex gets back the outer value from
                     // saveCount2 and state 0 handles the element. With three 2037 children, the
                     // fourth call raises the index to 3, then restores it because no fourth 2037
                     // follows.
                     if(element.elementKind != 2037) {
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
                     if(element.elementKind != 2037) {
                           element = cursor.invalidElement(element, 9275 ,9276 ,9277);
                           continue;
                     }
                     if(!element.qualified) {
                           element = cursor.invalidElement(element, 9275 ,9276 ,9277);
                           continue;
                     }
                     // State 4 makes the next call count another repeat; no upper limit is
                     // checked.
                     level.elementState = 4;
                     result = cursor.setupElement(2037,transform.element2037Handler);
                     continue;
               default:
                     cursor.levels[cursor.elementLevel].elementState = 0;
                     continue;
         }
         // Reached from states 1 to 3: the outer index is saved, counting restarts at 0, and state
         // 5 checks the first repeat, so a first child of another kind means zero repeats.
         level.saveCount2 = level.elementIndex; level.elementIndex = 0; level.elementState = 5;
      }
      return result;
   }

}
