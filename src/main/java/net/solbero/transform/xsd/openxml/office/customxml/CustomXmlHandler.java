/*
 * Base listener for the custom XML namespace. Every element callback has an empty body and every
 * unknown element is accepted, so a subclass only needs to override the callbacks it uses. It
 * keeps the handler given to setXMLEventHandler, and also a typed XmlWriter view of that handler
 * when it is one.
 */
package net.solbero.transform.xsd.openxml.office.customxml;

import java.io.IOException;

import net.solbero.core.ParentedTransform;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.XmlEventHandler;
import net.solbero.core.xml.XmlNamespace;
import net.solbero.core.xml.XmlWriter;

public class CustomXmlHandler implements CustomXmlEventHandler {
   protected ParentedTransform parentTransform;
   protected XmlEventHandler xmlEventHandler = null;
   protected XmlWriter castEventHandler = null;

   public CustomXmlHandler()
   {
     parentTransform = null;
   }

   public XmlNamespace getNamespace() { return XmlNamespace.openxml_office_customxml; }

   public void setXMLEventHandler( XmlEventHandler newEventHandler ) {
      xmlEventHandler = newEventHandler;
      // A handler that is not an XmlWriter, or a null handler, clears the writer view so no writer
      // from an earlier call lingers.
      if ( newEventHandler != null && newEventHandler instanceof XmlWriter )
         castEventHandler = (XmlWriter) newEventHandler;
      else
         castEventHandler = null;
   }

   public void handleDataIntegrity(int nameId,ElementInfo info,SchemaRefHandler defaultHandler) throws IOException {
   }

   public void finishElement(int nameId,ElementInfo info) throws IOException {
   }

   public void handleBlockSize(int nameId,ElementInfo info,DatastoreItemHandler defaultHandler) throws IOException {
   }

   public void endElement(int nameId,ElementInfo info) throws IOException
   {
   }

   public void handleSpinCount(int nameId,ElementInfo info,SchemaRefsHandler defaultHandler) throws IOException {
   }

   public void eventText(StringBuffer parseBuffer, int offset, int size )
      throws IOException {
   }
  
   /**
    * Returns true for every unknown element, whatever its parent.
    */
   public boolean eventUnknownElement(ElementInfo info, ElementInfo parentInfo ) throws IOException
   {
     return true;
   }

   public void handleElement(int nameId,ElementInfo info) throws IOException
   {
   }

}
