/*
 * Represents an element with no attributes whose children must form a single run of elements of
 * kind 2205, each set up with pivotEditType. sendEvent binds the handler to the cursor and passes
 * the start either to a SheetMainHandler2 listener for the namespace or to the cursor's event
 * handler. sendEndEvent closes the element the same way. write emits only the name and an optional
 * prefix, and moveNextChild validates the children one call at a time.
 */
package net.solbero.transform.xsd.ms2009.sheet.main;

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

public final class ExtensionListHandler implements Cloneable, CursorState {
   public boolean modified;

   public boolean pending;

   private boolean enabled = false;

   final MS2009SheetMainTransform transform;

   /**
    * Cursor bound by sendEvent and read by unbind and resolveRef; cleared on clone.
    */
   public XmlCursor context;

   public ExtensionListHandler(MS2009SheetMainTransform transform) {
     this.transform = transform;
   }

   public ExtensionListHandler(){ 
     transform = null;
   }

   @Override
   public final void readData(XmlCursor cursor) throws IOException {   
     // Clears pending only; nothing is read.
     pending = false;
   }

   @Override
   public boolean isModified() {
     return modified;
   }

   @Override
   public final void unbind() throws IOException {   
     // A pending rewrite here only resets the attribute count on the current element.
     if (!pending)
       return;
   
      pending = false;
   
      XmlCursor cursor = context;
   
      ElementInfo element = cursor.levels[cursor.elementLevel].element;
      ElementInfo curElem = cursor.levels[cursor.elementLevel].element;
      cursor.protectBuffer(element.buf);
      writeAttributes(cursor,curElem,element);
   }

   @Override
   public final void write(TransformLookup lookup, NamespaceResolver cursor, XmlNamespace elementNamespace, String elementName, ElementInfo element) throws IOException {   
     element.reset();
     element.elementOffset = 0;
   
      element.buf.append(elementName);
      element.elementLength = element.buf.length();
      element.elementNamespace = elementNamespace;
      // The prefix is skipped only when the namespace is the same object as the element's default.
      if (element.elementNamespace == element.defaultNamespace)
      	element.prefixLength = 0;
      else {
      	String prefix = element.mapNamespace(element.elementNamespace, cursor);
      	element.prefixOffset = element.buf.length();
      	element.buf.append(prefix);
      	element.prefixLength = element.buf.length() - element.prefixOffset;
      }
   
      writeAttributes(lookup,cursor,element);
   }

   public final void writeAttributes(TransformLookup lookup, NamespaceResolver cursor, ElementInfo element) throws IOException {   
     // The element is marked modified and ends up with no attributes.
     element.modified = true;
   
      Object value = null;
   
      element.attributeCount = 0;
   }

   @Override
   public final Object clone() {
     // Shallow copy, unbound through a null context.
     try
       {
         ExtensionListHandler sd = (ExtensionListHandler)super.clone();
         sd.context = null;
         return sd;
       } catch (CloneNotSupportedException e) {
         throw new Error("Can't happen???");
       }
   }

   @Override
   public void setVariables(XmlCursor cursor) throws IOException {
   }

   @Override
   public final void sendEvent(XmlCursor cursor) throws IOException  {
     // Remembers the cursor so later unbind and resolveRef calls can use it.
     context = cursor;
     ParseState state = cursor.levels[cursor.elementLevel];
     ElementEventListener listener = cursor.getEventHandler(XmlNamespace.ms_2009_sheet_main);
     if (listener != null) {
       ((SheetMainHandler2)listener).handle(state.elementId, state.element, this);
       state.namespaceHandler = listener;
     }
     else
       cursor.eventHandler.startElement(state.element);
   }

   @Override
   public final void sendEndEvent(XmlCursor cursor) throws IOException {
     ParseState state = cursor.levels[cursor.elementLevel];
     ElementEventListener listener = cursor.getEventHandler(XmlNamespace.ms_2009_sheet_main);   
     if (listener != null) {
     	((SheetMainHandler2)listener).endExtensionListHandler(state.elementId, state.element);
     }
     else
     	cursor.eventHandler.endElement(state.element);
   }

   @Override
   public boolean resolveRef(XmlCursor cursor, int index, StreamState state) throws IOException {
     // reactivates the cursor this handler was bound to, not the one passed in
     context.makeActive();
     // Always reports false.
     return false;
   }

   @Override
   public final int moveNextChild(XmlCursor cursor) throws IOException {   
     int sequenceType = -1;
      ParseState cstate = cursor.levels[cursor.elementLevel];
      ParseState pstate = cursor.levels[cursor.elementLevel - 1];
   
      if (pstate.element.elementEmpty)
      	return 0;      
   
      ElementInfo element = cursor.readElementWithMC(transform, false, 12363, 12364, 12365);
      if (element == null)
      	return 0;
      cstate.inPreorder = false;
   
      // states 4 and 5 loop over the repeated child element, at least one is required
      while (sequenceType < 0) {
        switch (cstate.elementState) {
          case 0:
            if (element != ElementInfo.NOELEMENT) {
              element = cursor.invalidElement(element, 12363, 12364, 12365);
              continue;
            }
            sequenceType = 0;
            continue;
          case 1:
        		cstate.recoveryState = 2;
            cstate.recoveryIndex = 0;
            break;
          case 2:
          case 3:
            break;
          case 4:
            cstate.elementIndex++;
          case 5:
            // Once at least one child is counted, any element of another kind ends the run and
            // restores the outer index.
            if (cstate.elementIndex >= 1 && element.elementKind != 2205) {
              cstate.elementIndex = cstate.saveCount2;
              cstate.elementState = 0;
              continue;
            }
            // With no child counted, reaching the end of the parent logs a warning and marks the
            // XML invalid.
            if (element == ElementInfo.NOELEMENT) {
              if (cursor.hasLogger())
                cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
              if (cursor.hasScrubContext())
                cursor.getScrubContext().hasInvalidXML = true;
              cstate.elementState = 0;
              continue;
            }
            if (element.elementKind != 2205) {
              element = cursor.invalidElement(element, 12363, 12364, 12365);
              continue;
            }
            if (!element.qualified) {
              element = cursor.invalidElement(element, 12363, 12364, 12365);
              continue;
            }
            cstate.elementState = 4;
            sequenceType = cursor.setupElement(2205, transform.pivotEditType);
            continue;
          default:
            cursor.levels[cursor.elementLevel].elementState = 0;
            continue;
        }
     
        // States 1 to 3 start the run at state 5 with a zero count, keeping the previous index in
        // saveCount2.
        cstate.saveCount2 = cstate.elementIndex;
        cstate.elementIndex = 0;
        cstate.elementState = 5;
      } 
     
     return sequenceType;
   }
}
