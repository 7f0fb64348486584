/*
 * Supplies a do-nothing implementation of ShapeEventHandler for subclasses to extend, overriding
 * only the callbacks they need. It keeps the current XML event handler and, when that handler is
 * also an XmlWriter, a typed reference to it so writing subclasses need not cast. Every unknown
 * child element is answered with true by default.
 */
package net.solbero.transform.xsd.ms2010.word.shape;

import java.io.IOException;

import net.solbero.core.ParentedTransform;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.XmlEventHandler;
import net.solbero.core.xml.XmlNamespace;
import net.solbero.core.xml.XmlWriter;

/**
 * Default shape event handler; all events are ignored unless overridden
 */
public class ShapeElementHandler implements ShapeEventHandler {
  protected ParentedTransform parentTransform;

  protected XmlEventHandler eventHandler = null;
  protected XmlWriter xmlEventHandler = null;

  public ShapeElementHandler() {
    parentTransform = null;
  }

  public XmlNamespace getNamespace() {
    return XmlNamespace.ms_2010_word_shape;
  }

  public void setXMLEventHandler(XmlEventHandler eventHandler) {
    this.eventHandler = eventHandler;
    // The instanceof test also fails for null, so the writer reference is cleared whenever the new
    // handler cannot write XML.
    if (eventHandler == null || !(eventHandler instanceof XmlWriter))    {
      xmlEventHandler = null;
    } else {
      xmlEventHandler = (XmlWriter) eventHandler;
    }
  }

  public void eventText(StringBuffer ch, int posn, int len) throws IOException {
  }

  public boolean eventUnknownElement(ElementInfo parent, ElementInfo child) throws IOException {
    return true;
  }

  public void handleNonVisualShape(int position, ElementInfo element, NonVisualShapeHandler type) throws IOException {
  }

  public void handleShapeId(int position, ElementInfo element, ShapeIdHandler type) throws IOException {
  }

  public void handleShapeExtension(int position, ElementInfo element, ShapeExtensionHandler type)
      throws IOException {
  }

  public void handleElement(int type, ElementInfo element) throws IOException {
  }

  public void handleElementEnd(int type, ElementInfo element) throws IOException {
  }

  public void handleEndElement(int type, ElementInfo element) throws IOException {
  }

}
