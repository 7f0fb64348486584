/*
 * Keeps the values of two attributes, Flags and InfoFlags, for one element in this Excel
 * namespace. It rebuilds that element's name, prefix and attribute entries into a shared
 * ElementInfo buffer, in that order. sendEvent saves the cursor and sends the start of a data
 * validation to the namespace handler, or a generic start event if no handler is registered.
 * moveNextChild runs a small state machine over the level's elementState. It accepts an optional
 * run of qualified elements of kind 4008 and hands each one to setupElement with a foreign type
 * and name id, which are looked up once and cached on the transform.
 */
package net.solbero.transform.xsd.ms2008.mac.excel.main;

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

public final class FlagsInfoFlagsHandler implements Cloneable, CursorState {
   /**
    * Besides its cached foreign lookups, moveNextChild passes this to readElementWithMC. It is
    * null when the no-argument constructor is used.
    */
   final MS2008MACExcelMainTransform transform;

   // attributes

   public String flagsValue;

   public String infoFlagsValue;

   /**
    * Checked first by unbind, and cleared by unbind and by readData, so a request to rebuild takes
    * effect at most once.
    */
   public boolean pendingUnbind;
   public boolean modified;

   private boolean enabled = false;

   public FlagsInfoFlagsHandler(MS2008MACExcelMainTransform transform) {
      this.transform = transform;
   }

   public FlagsInfoFlagsHandler() {
      this.transform = null;
   }

   @Override
   public boolean isModified() {
      return modified;
   }

   /**
    * Saved by sendEvent and cleared in clone. unbind and resolveRef use it instead of a cursor
    * argument.
    */
   public XmlCursor reader;

   @Override
   public final void readData(XmlCursor reader) throws IOException {
      pendingUnbind = false;
   }

   @Override
   public final void unbind() throws IOException {
      if (pendingUnbind == false) return;
      
      pendingUnbind = false;
      XmlCursor reader = this.reader;
      // Both locals refer to the current level's element. Its buffer is passed to protectBuffer
      // before the attributes are appended.
      ElementInfo element1 = reader.levels[reader.elementLevel].element;
      ElementInfo element2 = reader.levels[reader.elementLevel].element;
      reader.protectBuffer(element1.buf);
   
      writeAttributes(reader, element1, element2);
   }

   @Override
   public final void write(TransformLookup lookup, 
                           NamespaceResolver resolver,
                           XmlNamespace namespace,
                           String name,
                           ElementInfo endElement) throws IOException {
      
      ElementInfo element = endElement;
      // Clears the reused element so the name can be appended at offset 0. With name "dv",
      // elementLength is 2.
      element.reset();

      element.elementOffset = 0;
      element.buf.append(name);
      element.elementLength = element.buf.length();
      element.elementNamespace = namespace;

      // An element in the default namespace, compared by identity, gets no prefix. Otherwise the
      // resolver's prefix is placed right after the name.
      if (element.elementNamespace == element.defaultNamespace) {
         element.prefixLength = 0;
      } else {
         String prefix =  element.mapNamespace(element.elementNamespace, resolver);
         element.prefixOffset = element.buf.length();
         element.buf.append(prefix);
         element.prefixLength = element.buf.length() - element.prefixOffset;
      }
   
      writeAttributes(lookup, resolver, element);
   }

   public final void writeAttributes(TransformLookup lookup, 
                                     NamespaceResolver resolver,
                                     ElementInfo element) throws IOException {
      
      element.modified = true;
{                                
      Object cursor = null;
      
      XmlNamespace flagsNameNS = XmlNamespace.unknownNamespace;
      String flagsNameValue = "Flags";

      // start attributes
      
      element.attributeCount = 0;
      // Slots are reused. attributeCount restarts at 0 and a slot is created only when it is null;
      // after this method, attributeCount is 2.
      if (element.attributes[element.attributeCount] == null) {
         element.attributes[element.attributeCount] = element.newAttribute();      
      } 
   
      ElementInfo.AttributeInfo attr = element.attributes[element.attributeCount];
      element.attributeCount++;
      attr.kind = 0;
      
      StringBuffer buf = element.buf;
      // The Flags value is appended first. A null flagsValue gives an empty value of length 0.
      attr.valueOffset = buf.length();

   if (flagsValue != null) {
   buf.append(flagsValue);
   }              
   attr.valueLength = buf.length() - attr.valueOffset; 

      flagsNameNS = XmlNamespace.unknownNamespace;
      flagsNameValue = "Flags";
      
      attr.nameOffset = buf.length();
   buf.append(flagsNameValue);
                              
   attr.nameLength = buf.length() - attr.nameOffset;  
   
   attr.prefixLength = 0;
   attr.namespace = flagsNameNS;
      
      // The second attribute follows straight after "Flags" in the same buffer. For example, with
      // Flags value "1" starting at 4, "Flags" spans 5 to 10 and the InfoFlags value starts at 10.
      if (element.attributes[element.attributeCount] == null) {
         element.attributes[element.attributeCount] = element.newAttribute();      
      } 
   
      attr = element.attributes[element.attributeCount];
      element.attributeCount++;
      attr.kind = 0;
      
      buf = element.buf;
      attr.valueOffset = buf.length();

   if (infoFlagsValue != null) {
   buf.append(infoFlagsValue);
   }              
   attr.valueLength = buf.length() - attr.valueOffset; 

      flagsNameNS = XmlNamespace.unknownNamespace;
      // The local for the first attribute's name is reused for the second attribute's name.
      flagsNameValue = "InfoFlags";
      
      attr.nameOffset = buf.length();
   buf.append(flagsNameValue);
                              
   attr.nameLength = buf.length() - attr.nameOffset;  
   
   attr.prefixLength = 0;
   attr.namespace = flagsNameNS;
    
   }
   }

   @Override
   public final Object clone() {
      try {

         // The copy shares both attribute strings with the source; only the cursor reference is
         // dropped.
         FlagsInfoFlagsHandler o = (FlagsInfoFlagsHandler)super.clone();
         o.reader = null;
         return o;
      } catch (CloneNotSupportedException ce) {
         throw new Error("Can't happen???");
      }
   }

   @Override
   public final void sendEvent(XmlCursor reader) throws IOException {
      this.reader = reader;
      ParseState state = reader.levels[reader.elementLevel];
      ElementEventListener eventHandler = 
         reader.getEventHandler(XmlNamespace.ms_2008_mac_excel_main);
      // A handler registered for this namespace gets the typed start callback and is stored as the
      // level's namespace handler. Otherwise the generic start event is sent.
      if (eventHandler != null) {
         ((ExcelMainEventHandler)eventHandler).startDataValidation(state.elementId,
                                                            state.element,
                                                            this);
         state.namespaceHandler = eventHandler;
   } else {
      reader.eventHandler.startElement(state.element);
   }
}

   @Override
   public final void sendEndEvent(XmlCursor reader) throws IOException {
      ParseState state = reader.levels[reader.elementLevel];
      ElementEventListener eventHandler = 
         reader.getEventHandler(XmlNamespace.ms_2008_mac_excel_main);
      // The end event takes the same route as the start event, without passing this object.
      if (eventHandler != null) {
         ((ExcelMainEventHandler)eventHandler).endDataValidation(state.elementId,
                                                        state.element);
      } else {
         reader.eventHandler.endElement(state.element);
      }
   }

   @Override
   public void setVariables(XmlCursor reader) throws IOException {

   }

   @Override
   public boolean resolveRef(XmlCursor reader, int index, StreamState streamState)
      throws IOException
   {
      // Reactivates the cursor saved by sendEvent and returns false. The cursor passed in is not
      // read.
      XmlCursor top = this.reader;
      this.reader = top;
      this.reader.makeActive();
      return false;
   }

   @Override
   public final int moveNextChild(XmlCursor reader) throws IOException {
      // A negative value means no result yet. The loop below repeats until a case gives requestId
      // a value of 0 or more.
      int requestId = -1;
      ParseState state = reader.levels[reader.elementLevel];
      ElementInfo element;

      // An empty parent element has no children to read, so the method returns 0.
      if (reader.levels[reader.elementLevel-1].element.elementEmpty) return 0;
      element = reader.readElementWithMC(transform, false, 8047, 8048, 8049);
      // A null from readElementWithMC also ends the method with 0.
      if (element == null) return 0;

      // elementState chooses the step: 0 expects the end of the children, states 1 to 3 begin the
      // run, 5 checks the next element, and 4 counts the element just handled.
      state.inPreorder = false;
      while (requestId < 0) {
         switch (state.elementState) {

         case 0:
            // In state 0 only NOELEMENT, meaning the children have ended, gives requestId 0. Any
            // other element goes to invalidElement, and the element it returns is checked again.
            if (element != ElementInfo.NOELEMENT) {
               element = reader.invalidElement(element, 8047, 8048, 8049);
               continue;
            }
            requestId = 0;
            continue;

         case 1:
            // State 1 sets the recovery fields and then joins states 2 and 3 at the code after the
            // switch.
            state.recoveryState = 2;
            state.recoveryIndex = 0;
            break;
         case 2:
         case 3:
            break;

         case 4:
            // Counts the formula element just accepted, then checks the next element as state 5
            // does.
            state.elementIndex++;
            // fall through to look for the next formula element
         case 5:
            // Any element of another kind ends the run. elementIndex is restored from saveCount2
            // and state 0 handles the element. For example, with a saved index of 3 and one
            // formula read, the index goes 0, then 1, then back to 3.
            if (element.elementKind != 4008) {
               state.elementIndex = state.saveCount2;
               state.elementState = 0;
               continue;
            }
            // If the children end while a formula is expected, a warning is logged when a logger
            // exists and the scrub context is marked invalid. The state then goes back to 0.
            if (element == ElementInfo.NOELEMENT) {
               if (reader.hasLogger()) {
                  reader.getLogger().logWarning("The element '" + reader.getFullPath() +
                     "' ended invalidly");
               }
               if (reader.hasScrubContext()) {
                  reader.getScrubContext().hasInvalidXML = true;
               }
               state.elementState = 0;
               continue;
            }
            if (element.elementKind != 4008) {
               element = reader.invalidElement(element, 8047, 8048, 8049);
               continue;
            }
            // An unqualified element of the right kind is passed to invalidElement, and the loop
            // checks its result.
            if (!element.qualified) {
               element = reader.invalidElement(element, 8047, 8048, 8049);
               continue;
            }
            // The state is set to 4 before setupElement, so the next call first counts this
            // element.
            state.elementState = 4;
            // null and -1 mean not yet looked up. The foreign type and the id of element name "f"
            // are fetched once and stored on the shared transform.
            if (transform.lastType == null) {
               transform.lastType =
               reader.getForeignType("http://schemas.openxmlformats.org/spreadsheetml/2006/main", "CT_CellFormula");
            } 
            if (transform.archIdId == -1) {
               transform.archIdId = reader.getForeignNameId("http://schemas.openxmlformats.org/spreadsheetml/2006/main", "f");
            }
            requestId = reader.setupElement(transform.archIdId, transform.lastType);
            continue;

         default:
            // Any state not listed restarts at 0.
            reader.levels[reader.elementLevel].elementState = 0;
            continue;
         }

         // states 1 to 3 begin the optional formula sequence
         state.saveCount2 = state.elementIndex;
         // The index is restarted for the run, after the outer index has been saved in saveCount2.
         // The state then moves to 5 so the same element is checked as a formula.
         state.elementIndex = 0;
         state.elementState = 5;
      }

      return requestId;
   }


}
