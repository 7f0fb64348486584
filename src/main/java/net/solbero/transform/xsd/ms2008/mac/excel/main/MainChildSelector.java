/*
 * Reads the one child element of this transform's root and starts it as one of three known element
 * kinds, each paired with a type held on the transform. readDone makes this happen once; later
 * calls to moveNextChild return 0. Every other CursorState method here either does nothing or
 * returns false.
 */
package net.solbero.transform.xsd.ms2008.mac.excel.main;

import java.io.IOException;

import net.solbero.core.TransformException;
import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class MainChildSelector implements CursorState {
   /**
    * Set on the first call to moveNextChild, so the root is given at most one child.
    */
   boolean readDone = false;
   MS2008MACExcelMainTransform transform;



   MainChildSelector(MS2008MACExcelMainTransform transform) {
      this.transform = transform;
   }

   
   @Override
   public int moveNextChild(XmlCursor reader) throws IOException {

      int requestId = 0;
      ElementInfo element = null;
      
      // Every call after the first returns 0 without reading anything.
      if (readDone) return 0;
      
      readDone = true;
      element = reader.readElement(transform, false);
      requestId = 0;
      // When readElement returns null, the method returns 0.
      if (element == null) return requestId;
      

      // The hex cases match the ids passed to setupElement: 0x7d1 is 2001, 0x7d3 is 2003 and 0x7d7
      // is 2007.
      switch (element.elementKind) {
         
      case 0x7d1:
         requestId = reader.setupElement(2001,
         transform.archIdType);
         break;               
         
      case 0x7d3:
         requestId = reader.setupElement(2003,
         transform.plvType);
         break;               
         
      case 0x7d7: requestId = reader.setupElement(2007,
      transform.listType);
         break;
         
      // Any other element kind is an error. The message includes the element's name and its full
      // path.
      default:
         throw new TransformException("Found unexpected element '"+element.name()+
         "' at location '"+reader.getFullPath()+"'");
      }
      return requestId;
   }
      
   
   @Override
   public void readData(XmlCursor reader) throws IOException {
   }
   
   @Override
   public void setVariables(XmlCursor reader)
      throws IOException
   {
      
   }
   
      
   @Override
   public void sendEvent(XmlCursor reader) throws IOException
   {}
      
   @Override
   public void sendEndEvent(XmlCursor reader) throws IOException
   {}
   

   @Override
   public boolean resolveRef(XmlCursor reader, int index, StreamState streamState)
      throws IOException
   {return false;}




   @Override
   public void write(TransformLookup lookup, 
                     NamespaceResolver resolver,
                     XmlNamespace namespace,
                     String name,
                     ElementInfo element) throws IOException { }
   
  
   @Override
   public boolean isModified() {
      return false;
   }



   @Override
   public void unbind() {
   }
   

}
