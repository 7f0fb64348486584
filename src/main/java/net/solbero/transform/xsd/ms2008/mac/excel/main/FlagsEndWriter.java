/*
 * Keeps the value of one attribute, Flags, for one element in this Excel namespace, and rebuilds
 * that element into an ElementInfo buffer when it is written out. write resets the element and
 * appends its name. Outside the default namespace it also appends a resolved prefix.
 * writeAttributes then stores the Flags value and name as offset and length pairs in the same
 * buffer. sendEvent saves the cursor that unbind and resolveRef later read, and sends the start of
 * the element either to a handler registered for this namespace or to the cursor's generic
 * handler. moveNextChild reads no child elements.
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

public final class FlagsEndWriter implements Cloneable, CursorState {
   /**
    * Set by the one-argument constructor; the no-argument constructor leaves it null.
    */
   final MS2008MACExcelMainTransform transform;

   // attributes

   public String flagsValue;

   /**
    * unbind returns at once unless this is true. readData and unbind both clear it, so one setting
    * leads to at most one rebuild of the attributes.
    */
   public boolean pendingUnbind;
   /**
    * Returned by isModified. No method in this class sets it; writeAttributes sets
    * element.modified instead.
    */
   public boolean modified;

   private boolean enabled = false;

   public FlagsEndWriter(MS2008MACExcelMainTransform transform) {
      this.transform = transform;
   }

   public FlagsEndWriter() {
      this.transform = null;
   }

   @Override
   public boolean isModified() {
      return modified;
   }

   /**
    * Saved by sendEvent and set to null on each clone, so a copy has no cursor until its own
    * sendEvent runs.
    */
   public XmlCursor reader;

   @Override
   public final void readData(XmlCursor reader) throws IOException {
      // Only clears a pending unbind; nothing is read from the cursor here.
      pendingUnbind = false;
   }

   @Override
   public final void unbind() throws IOException {
      if (pendingUnbind == false) return;
      
      pendingUnbind = false;
      XmlCursor reader = this.reader;
      // Both locals name the element at the cursor's current level, so the attributes are rebuilt
      // on the element being parsed. Its buffer is passed to protectBuffer before anything is
      // appended to it.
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
      // The element object is reused, so it is cleared first. The name then starts at offset 0 and
      // elementLength equals the name's length; for example, "Flags" gives 0 and 5.
      element.reset();

      element.elementOffset = 0;
      element.buf.append(name);
      element.elementLength = element.buf.length();
      element.elementNamespace = namespace;

      // Namespaces are compared by identity. The default namespace gets no prefix. Any other
      // namespace is mapped through the resolver, and its prefix is stored right after the name: a
      // 5-character name with prefix "x" gives prefixOffset 5 and prefixLength 1.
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
      // attributeCount starts again at 0, so old entries are overwritten. A slot is allocated only
      // while it is still null.
      if (element.attributes[element.attributeCount] == null) {
         element.attributes[element.attributeCount] = element.newAttribute();      
      } 
   
      ElementInfo.AttributeInfo attr = element.attributes[element.attributeCount];
      element.attributeCount++;
      attr.kind = 0;
      
      StringBuffer buf = element.buf;
      // The value comes before the name in the buffer. When flagsValue is null, valueLength is 0
      // and the attribute is kept with an empty value.
      attr.valueOffset = buf.length();

   if (flagsValue != null) {
   buf.append(flagsValue);
   }              
   attr.valueLength = buf.length() - attr.valueOffset; 

      flagsNameNS = XmlNamespace.unknownNamespace;
      flagsNameValue = "Flags";
      
      // For example, with a buffer of length 8 and a value "3", the value spans 8 to 9 and "Flags"
      // spans 9 to 14.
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

         // The copy shares flagsValue and transform with the source; only reader is reset.
         FlagsEndWriter o = (FlagsEndWriter)super.clone();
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
      // A registered namespace handler gets the typed callback with this object and is stored on
      // the level state. Without one, the generic startElement is used.
      if (eventHandler != null) {
         ((ExcelMainEventHandler)eventHandler).startSheetGroup(state.elementId,
                                                            state.element,
                                                            this);
         state.namespaceHandler = eventHandler;
   } else {
      reader.eventHandler.startElement(state.element);
   }
}

   @Override
   public final void sendEndEvent(XmlCursor reader) throws IOException {
      // Takes the same route as sendEvent, but this object is not passed to the handler.
      ParseState state = reader.levels[reader.elementLevel];
      ElementEventListener eventHandler = 
         reader.getEventHandler(XmlNamespace.ms_2008_mac_excel_main);
      if (eventHandler != null) {
         ((ExcelMainEventHandler)eventHandler).startSheetInfo(state.elementId,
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
      // Reactivates the cursor saved by sendEvent and reports false. The arguments are not read.
      XmlCursor top = this.reader;
      this.reader = top;
      this.reader.makeActive();
      return false;
   }

   @Override
   public final int moveNextChild(XmlCursor reader) throws IOException {
// The end tag is read only when the element one level up is not empty and the depth is above 2.
// The method returns 0 in either case.
if (!reader.levels[reader.elementLevel-1].element.elementEmpty &&
         reader.elementLevel > 2) {
      reader.readElementEnd(false);
   }

      return 0;
   }


}
