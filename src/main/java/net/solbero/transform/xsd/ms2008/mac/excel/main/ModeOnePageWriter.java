/*
 * Keeps the values of three attributes, Mode, OnePage and WScale, for a column element in this
 * Excel namespace, and writes them back into a reused ElementInfo. write puts the element name and
 * an optional resolved prefix at the start of the buffer. writeAttributes then appends a value and
 * a name for each attribute, in the order Mode, OnePage, WScale, recording offsets and lengths.
 * sendEvent saves the cursor for unbind and resolveRef, and sends the column start to the
 * namespace handler, or a generic start event if none is registered. moveNextChild reads no
 * children.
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

public final class ModeOnePageWriter implements Cloneable, CursorState {
   /**
    * Assigned only by the one-argument constructor; null otherwise.
    */
   final MS2008MACExcelMainTransform transform;

   // attributes

   public String modeValue;

   public String onePageValue;

   public String wScaleValue;

   /**
    * Makes unbind act once. Both readData and unbind set it back to false.
    */
   public boolean pendingUnbind;
   /**
    * isModified returns this field. This class itself never sets it.
    */
   public boolean modified;

   private boolean enabled = false;

   public ModeOnePageWriter(MS2008MACExcelMainTransform transform) {
      this.transform = transform;
   }

   public ModeOnePageWriter() {
      this.transform = null;
   }

   @Override
   public boolean isModified() {
      return modified;
   }

   /**
    * Saved by sendEvent and nulled in clone, so copies have no cursor until their own sendEvent.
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
      // element1 and element2 are the same current-level element. Its buffer is protected before
      // the attributes are rebuilt into it.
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
      // Resets the reused element so the name begins at offset 0 and elementLength equals the
      // name's length.
      element.reset();

      element.elementOffset = 0;
      element.buf.append(name);
      element.elementLength = element.buf.length();
      element.elementNamespace = namespace;

      // A namespace identical to the default gets no prefix. Otherwise the mapped prefix is stored
      // directly after the name.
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
      
      XmlNamespace modeNameNS = XmlNamespace.unknownNamespace;
      String modeNameValue = "Mode";
      
      XmlNamespace onePageNameNS = XmlNamespace.unknownNamespace;
      String onePageNameValue = "OnePage";
      
      XmlNamespace wScaleNameNS = XmlNamespace.unknownNamespace;
      String wScaleNameValue = "WScale";

      // start attributes
      
      element.attributeCount = 0;
      // The attribute count restarts at 0 and slots are reused. New slot objects are made only for
      // null entries, and three entries are filled in.
      if (element.attributes[element.attributeCount] == null) {
         element.attributes[element.attributeCount] = element.newAttribute();      
      } 
   
      ElementInfo.AttributeInfo attr = element.attributes[element.attributeCount];
      element.attributeCount++;
      attr.kind = 0;
      
      StringBuffer buf = element.buf;
      // Each attribute appends its value before its name. A null value gives length 0, and the
      // attribute is still written.
      attr.valueOffset = buf.length();

   if (modeValue != null) {
   buf.append(modeValue);
   }              
   attr.valueLength = buf.length() - attr.valueOffset; 

      modeNameNS = XmlNamespace.unknownNamespace;
      modeNameValue = "Mode";
      
      attr.nameOffset = buf.length();
   buf.append(modeNameValue);
                              
   attr.nameLength = buf.length() - attr.nameOffset;  
   
   attr.prefixLength = 0;
   attr.namespace = modeNameNS;
      
      // The second slot begins where "Mode" ended. For example, with Mode "1" at offset 6, "Mode"
      // spans 7 to 11, so the OnePage value starts at 11.
      if (element.attributes[element.attributeCount] == null) {
         element.attributes[element.attributeCount] = element.newAttribute();      
      } 
   
      attr = element.attributes[element.attributeCount];
      element.attributeCount++;
      attr.kind = 0;
      
      buf = element.buf;
      attr.valueOffset = buf.length();

   if (onePageValue != null) {
   buf.append(onePageValue);
   }              
   attr.valueLength = buf.length() - attr.valueOffset; 

      onePageNameNS = XmlNamespace.unknownNamespace;
      onePageNameValue = "OnePage";
      
      attr.nameOffset = buf.length();
   buf.append(onePageNameValue);
                              
   attr.nameLength = buf.length() - attr.nameOffset;  
   
   attr.prefixLength = 0;
   attr.namespace = onePageNameNS;
      
      // The third slot, for WScale, is laid out the same way after "OnePage"; with an empty
      // OnePage value at 11, "OnePage" spans 11 to 18.
      if (element.attributes[element.attributeCount] == null) {
         element.attributes[element.attributeCount] = element.newAttribute();      
      } 
   
      attr = element.attributes[element.attributeCount];
      element.attributeCount++;
      attr.kind = 0;
      
      buf = element.buf;
      attr.valueOffset = buf.length();

   if (wScaleValue != null) {
   buf.append(wScaleValue);
   }              
   attr.valueLength = buf.length() - attr.valueOffset; 

      wScaleNameNS = XmlNamespace.unknownNamespace;
      wScaleNameValue = "WScale";
      
      attr.nameOffset = buf.length();
   buf.append(wScaleNameValue);
                              
   attr.nameLength = buf.length() - attr.nameOffset;  
   
   attr.prefixLength = 0;
   // Every attribute here gets no prefix and the unknown namespace.
   attr.namespace = wScaleNameNS;
    
   }
   }

   @Override
   public final Object clone() {
      try {

         // A shallow copy: the three value strings are shared, and only the cursor is cleared.
         ModeOnePageWriter o = (ModeOnePageWriter)super.clone();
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
      // A registered handler for this namespace gets the typed column-start callback with this
      // object and is stored on the level state. Otherwise the generic startElement is used.
      if (eventHandler != null) {
         ((ExcelMainEventHandler)eventHandler).startColumn(state.elementId,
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
      // The column end goes to the same kind of target as the start, without this object.
      if (eventHandler != null) {
         ((ExcelMainEventHandler)eventHandler).endColumn(state.elementId,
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
      // Reactivates the cursor recorded by sendEvent and returns false. The arguments are not
      // used.
      XmlCursor top = this.reader;
      this.reader = top;
      this.reader.makeActive();
      return false;
   }

   @Override
   public final int moveNextChild(XmlCursor reader) throws IOException {
// The end tag is read only when the parent level's element is not empty and the depth is greater
// than 2. No child is set up, so the result is 0.
if (!reader.levels[reader.elementLevel-1].element.elementEmpty &&
         reader.elementLevel > 2) {
      reader.readElementEnd(false);
   }

      return 0;
   }


}
