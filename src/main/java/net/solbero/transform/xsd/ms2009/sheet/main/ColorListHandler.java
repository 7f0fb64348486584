/*
 * Represents an element with no attributes whose children are validated as two back-to-back runs:
 * elements of kind 2138 set up with cfvoType, then elements of kind 2142 set up with a CT_Color
 * type from the spreadsheetml main schema. sendEvent and sendEndEvent pass the start and end to a
 * SheetMainHandler2 listener when one is registered for the namespace, and otherwise to the
 * cursor's event handler. write emits only the name and prefix, since writeAttributes just resets
 * the attribute count. moveNextChild keeps its position in elementState, elementIndex and
 * saveCount2 between calls.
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

public final class ColorListHandler implements Cloneable, CursorState {
   public boolean modified;

   public boolean pending;

   private boolean enabled = false;

   final MS2009SheetMainTransform transform;

   /**
    * Cursor bound by sendEvent; unbind and resolveRef use it, and clone clears it.
    */
   public XmlCursor context;

   public ColorListHandler(MS2009SheetMainTransform transform) {
     this.transform = transform;
   }

   public ColorListHandler(){ 
     transform = null;
   }

   @Override
   public final void readData(XmlCursor cursor) throws IOException {   
     // Only drops a pending rewrite; there are no attributes to read.
     pending = false;
   }

   @Override
   public boolean isModified() {
     return modified;
   }

   @Override
   public final void unbind() throws IOException {   
     // When pending, unbind writes the element's attributes again, which here only zeroes the
     // count.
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
     // The name goes at offset 0 and a prefix follows it unless the namespace is the element's
     // default object.
     element.reset();
     element.elementOffset = 0;
   
      element.buf.append(elementName);
      element.elementLength = element.buf.length();
      element.elementNamespace = elementNamespace;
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
     // The element is marked modified and left with no attributes.
     element.modified = true;
   
      Object value = null;
   
      element.attributeCount = 0;
   }

   @Override
   public final Object clone() {
     // A shallow copy with context set to null so it starts unbound.
     try
       {
         ColorListHandler sd = (ColorListHandler)super.clone();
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
     // Stores the cursor for later use by unbind and resolveRef.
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
     // Ends the element through the same listener lookup that sendEvent used.
     ParseState state = cursor.levels[cursor.elementLevel];
     ElementEventListener listener = cursor.getEventHandler(XmlNamespace.ms_2009_sheet_main);   
     if (listener != null) {
     	((SheetMainHandler2)listener).endColorListHandler(state.elementId, state.element);
     }
     else
     	cursor.eventHandler.endElement(state.element);
   }

   @Override
   public boolean resolveRef(XmlCursor cursor, int index, StreamState state) throws IOException {
     // reactivates the cursor this handler was bound to, not the one passed in
     context.makeActive();
     // Always returns false.
     return false;
   }

   @Override
   public final int moveNextChild(XmlCursor cursor) throws IOException {   
     int sequenceType = -1;
      ParseState cstate = cursor.levels[cursor.elementLevel];
      ParseState pstate = cursor.levels[cursor.elementLevel - 1];
   
      // An empty parent yields no children.
      if (pstate.element.elementEmpty)
      	return 0;      
   
      ElementInfo element = cursor.readElementWithMC(transform, false, 12363, 12364, 12365);
      if (element == null)
      	return 0;
      cstate.inPreorder = false;
   
      // states 4/5 read the first repeated child (at least two), states 7/8 the second (at least two)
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
        		// States 4 and 7 increment the count and then fall into the check of the next
        		// case.
        		cstate.elementIndex++;
          case 5:
            if (cstate.elementIndex >= 2 && element.elementKind != 2138) {
              // saveCount2 holds the elementIndex in effect before the run began, and it is put
              // back when the run ends.
              cstate.elementIndex = cstate.saveCount2;
              cstate.elementState = 6;
              continue;
            }
      			// Ending the parent before the minimum count is reached logs a warning and flags
      			// the scrub context as invalid.
      			if (element == ElementInfo.NOELEMENT) {
      				if (cursor.hasLogger())
      					cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
      				if (cursor.hasScrubContext())
      					cursor.getScrubContext().hasInvalidXML = true;
      				cstate.elementState = 0;
      				continue;
      			}
      			if (element.elementKind != 2138) {
      				element = cursor.invalidElement(element, 12363, 12364, 12365);
      				continue;
      			}
      			if (!element.qualified) {
      				element = cursor.invalidElement(element, 12363, 12364, 12365);
      				continue;
      			}
      			cstate.elementState = 4;
      			sequenceType = cursor.setupElement(2138, transform.cfvoType);
      			continue;
          case 6:
        		// Saves the outer index again and starts a fresh count for the second run.
        		cstate.saveCount2 = cstate.elementIndex;
        		cstate.elementIndex = 0;
        		cstate.elementState = 8;
        		continue;
          case 7:
        		cstate.elementIndex++;
          case 8:
            if (cstate.elementIndex >= 2 && element.elementKind != 2142) {
              cstate.elementIndex = cstate.saveCount2;
              cstate.elementState = 0;
              continue;
            }
      			if (element == ElementInfo.NOELEMENT) {
      				if (cursor.hasLogger())
      					cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
      				if (cursor.hasScrubContext())
      					cursor.getScrubContext().hasInvalidXML = true;
      				cstate.elementState = 0;
      				continue;
      			}
      			if (element.elementKind != 2142) {
      				element = cursor.invalidElement(element, 12363, 12364, 12365);
      				continue;
      			}
      			if (!element.qualified) {
      				element = cursor.invalidElement(element, 12363, 12364, 12365);
      				continue;
      			}
      			cstate.elementState = 7;
      			// the color type lives in the spreadsheetml main schema and is resolved lazily
      			if (transform.spareType25 == null) {
      				transform.spareType25 = cursor.getForeignType("http://schemas.openxmlformats.org/spreadsheetml/2006/main",
      						"CT_Color");
      			}
      			sequenceType = cursor.setupElement(2142, transform.spareType25);
      			continue;
          default:
            cursor.levels[cursor.elementLevel].elementState = 0;
            continue;
        }
     
        // States 1 to 3 save the index and enter the first run at state 5 with a count of zero.
        cstate.saveCount2 = cstate.elementIndex;
        cstate.elementIndex = 0;
        cstate.elementState = 5;
      } 
   
     return sequenceType;
   }
}
