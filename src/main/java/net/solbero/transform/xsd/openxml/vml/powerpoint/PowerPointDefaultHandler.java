/*
 * Supplies a do-nothing PowerPoint VML listener that subclasses extend to receive start and end
 * callbacks for each element kind. The handler states in this package cast the listener registered
 * for the namespace to this class. They then call startFillColor, startRecolor, startShapeId and
 * the rest, passing the element id, the element and, on start, the bound state object.
 * setXMLEventHandler keeps the current event handler and, when that handler is an XmlWriter, a
 * typed view of it.
 */
package net.solbero.transform.xsd.openxml.vml.powerpoint;

import java.io.IOException;

import net.solbero.core.ParentedTransform;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.XmlEventHandler;
import net.solbero.core.xml.XmlNamespace;
import net.solbero.core.xml.XmlWriter;

public class PowerPointDefaultHandler implements PowerPointHandler {
   
   /**
    * Generic reference to handler that owns this.
    */
   protected ParentedTransform owner;
   
   /**
    * The current event handler.
    */
   protected XmlEventHandler xmlEventHandler = null;
   
   /**
    * The current event handler when it is an XmlWriter.
    */
   protected XmlWriter xmlHandler = null;
   
   /**
    * Keeps owner for subclasses; the no-argument form leaves it null.
    */
   public PowerPointDefaultHandler (ParentedTransform owner) {
      this.owner = owner;
   }
   
   public PowerPointDefaultHandler() { owner = null; }
   
   @Override
   public XmlNamespace getNamespace () {
      return XmlNamespace.openxml_vml_powerpoint;
   }
   
   /*
   ** Set the event handler
   */
   @Override
   public void setXMLEventHandler (XmlEventHandler eventHandler) {
      this.xmlEventHandler = eventHandler;
      // xmlHandler is reset to null whenever the new handler is not an XmlWriter, so it never
      // points at an earlier writer.
      if (eventHandler != null && eventHandler instanceof XmlWriter)
         xmlHandler = (XmlWriter)eventHandler;
      else
         xmlHandler = null;
   }
   
   // Methods from ElementEventListener
   @Override
   public void eventText (final StringBuffer buffer, 
         final int offset, final int length) throws IOException  {
   }
   
   @Override
   public boolean eventUnknownElement (final ElementInfo element, final ElementInfo extra) throws IOException {
      // Reports true for every unknown element without inspecting it.
      return true;
   }
   
   /**
    * Start callbacks receive the state object, so an override can read or change its fields; end
    * callbacks receive only the id and element.
    */
   public void startRecolor (int id, ElementInfo element, RecolorHandler state) throws IOException {}
   public void endRecolor (int id, ElementInfo element) throws IOException {}
   public void startFillColor (int id, ElementInfo element, FillColorHandler state) throws IOException {}
   public void endFillColor (int id, ElementInfo element) throws IOException {}
   public void startEventC (int id, ElementInfo element, TagHandler state) throws IOException {}
   public void endEventC (int id, ElementInfo element) throws IOException {}
   public void startEventB (int id, ElementInfo element, RecolorInfoEntryHandler state) throws IOException {}
   public void endEventB (int id, ElementInfo element) throws IOException {}
   public void startShapeId (int id, ElementInfo element, ShapeIdHandler state) throws IOException {}
   public void endShapeId (int id, ElementInfo element) throws IOException {}
   
}
