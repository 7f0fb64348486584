/*
 * Keeps the value of the Flags attribute for a cell formula element in this Excel namespace, and
 * writes it back into a reused ElementInfo. write appends the element name at the start of the
 * buffer and adds a resolved prefix when the namespace is not the default. writeAttributes then
 * appends the Flags value and name and records where each begins and how long it is. sendEvent and
 * sendEndEvent send start and end callbacks for a cell formula to the registered namespace
 * handler, or generic events when none is registered. moveNextChild only reads an end tag under
 * one condition and returns 0.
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

public final class FlagsWriter implements Cloneable, CursorState {
   /**
    * null when the no-argument constructor is used.
    */
   final MS2008MACExcelMainTransform transform;

   // attributes

   public String flagsValue;

   /**
    * unbind acts only when this is true. readData and unbind reset it to false.
    */
   public boolean pendingUnbind;
   /**
    * Read by isModified. Nothing in this class assigns it.
    */
   public boolean modified;

   private boolean enabled = false;

   public FlagsWriter(MS2008MACExcelMainTransform transform) {
      this.transform = transform;
   }

   public FlagsWriter() {
      this.transform = null;
   }

   @Override
   public boolean isModified() {
      return modified;
   }

   /**
    * Set by sendEvent and cleared by clone. unbind and resolveRef work on this saved cursor.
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
      // Both locals refer to the same current-level element. protectBuffer is called on its buffer
      // before writeAttributes appends to it.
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
      // Because the element object is reused, it is reset so the name starts at offset 0.
      element.reset();

      element.elementOffset = 0;
      element.buf.append(name);
      element.elementLength = element.buf.length();
      element.elementNamespace = namespace;

      // No prefix is stored for the default namespace. For any other namespace, the prefix from
      // mapNamespace follows the name: name "f" with prefix "x" gives prefixOffset 1 and
      // prefixLength 1.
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
      // The count restarts at 0, so only one attribute remains. A slot object is created only the
      // first time it is needed.
      if (element.attributes[element.attributeCount] == null) {
         element.attributes[element.attributeCount] = element.newAttribute();      
      } 
   
      ElementInfo.AttributeInfo attr = element.attributes[element.attributeCount];
      element.attributeCount++;
      attr.kind = 0;
      
      StringBuffer buf = element.buf;
      // The value is recorded before the name. A null flagsValue still adds the attribute, with an
      // empty value.
      attr.valueOffset = buf.length();

   if (flagsValue != null) {
   buf.append(flagsValue);
   }              
   attr.valueLength = buf.length() - attr.valueOffset; 

      flagsNameNS = XmlNamespace.unknownNamespace;
      flagsNameValue = "Flags";
      
      // "Flags" is appended after the value; with the value "2" at offset 6, the name spans 7 to
      // 12.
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

         // Copies every field, including shared references, and then clears only reader.
         FlagsWriter o = (FlagsWriter)super.clone();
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
      // With a handler for this namespace, the typed cell-formula start is sent with this object
      // and the handler is recorded on the level state. Otherwise the generic startElement is
      // called.
      if (eventHandler != null) {
         ((ExcelMainEventHandler)eventHandler).startCellFormula(state.elementId,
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
      // Ends are sent to the same target that sendEvent would choose.
      if (eventHandler != null) {
         ((ExcelMainEventHandler)eventHandler).endCellFormula(state.elementId,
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
      // Only the cursor saved by sendEvent is reactivated. The result is false.
      XmlCursor top = this.reader;
      this.reader = top;
      this.reader.makeActive();
      return false;
   }

   @Override
   public final int moveNextChild(XmlCursor reader) throws IOException {
// The end tag is read only when the parent level's element is not empty and the depth is greater
// than 2.
if (!reader.levels[reader.elementLevel-1].element.elementEmpty &&
         reader.elementLevel > 2) {
      reader.readElementEnd(false);
   }

      return 0;
   }


}
