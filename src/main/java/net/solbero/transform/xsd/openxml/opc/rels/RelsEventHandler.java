/*
 * Serves as the base listener for relationship-part events. Every begin and end callback is a
 * no-op, so subclasses override only the ones they need. It registers under the relationships
 * namespace, which is the key the element handlers pass to getEventHandler when they look it up.
 * setXMLEventHandler stores the downstream handler and, when that handler is an XmlWriter, also
 * keeps it as scrubHandler.
 */
package net.solbero.transform.xsd.openxml.opc.rels;

import java.io.IOException;

import net.solbero.core.ParentedTransform;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.XmlEventHandler;
import net.solbero.core.xml.XmlNamespace;
import net.solbero.core.xml.XmlWriter;

public class RelsEventHandler implements RelsEventListener {

   protected ParentedTransform owner;
   protected XmlEventHandler xmlHandler = null;
   protected XmlWriter scrubHandler = null;

   public RelsEventHandler() {
      super();
      owner = null;
   }

   @Override
   public XmlNamespace getNamespace() {
      return XmlNamespace.openxml_opc_rels;
   }

   @Override
   public void setXMLEventHandler(XmlEventHandler handler) {
      this.xmlHandler = handler;
      if ((handler != null) && (handler instanceof XmlWriter)) {
         this.scrubHandler = (XmlWriter)handler;
      } else {
         // Cleared for null or any other handler type, so scrubHandler is non-null only while the
         // current handler is an XmlWriter.
         this.scrubHandler = null;
      }
   }

   @Override
   public void eventText(StringBuffer buffer, int start, int length) throws IOException {
   }

   @Override
   public boolean eventUnknownElement(ElementInfo element, ElementInfo parent) throws IOException {
      // Returns true for every unknown element.
      return true;
   }

   public void beginRelationship(int elementId, ElementInfo element, RelationshipElementHandler sourceCursor)
         throws IOException {
   }

   public void endRelationship(int elementId, ElementInfo element) throws IOException {
   }

   public void beginRelationships(int elementId, ElementInfo element, OpcRelsRelationshipHandler sourceCursor)
         throws IOException {
   }

   public void endRelationships(int elementId, ElementInfo element) throws IOException {
   }

   public void beginSimpleElement(int elementId, ElementInfo element, RelsSimpleContentHandler sourceCursor)
         throws IOException {
   }

   public void endSimpleElement(int elementId, ElementInfo element) throws IOException {
   }

}
