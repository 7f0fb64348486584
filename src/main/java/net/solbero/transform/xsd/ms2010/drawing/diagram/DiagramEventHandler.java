/*
 * Base listener for the diagram namespace whose hooks do nothing and are meant to be overridden.
 * RecolorImgHandler casts any listener found for this namespace to this class, then calls
 * onStartElement with itself and later onEndElement, so subclasses receive recolorImg events along
 * with the handler carrying its value.
 */
package net.solbero.transform.xsd.ms2010.drawing.diagram;

import net.solbero.core.ParentedTransform;
import net.solbero.core.xml.XmlEventHandler;
import net.solbero.core.xml.XmlNamespace;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.XmlWriter;

/**
 * A class designed to be overridden to handle transform events.
 */
public class DiagramEventHandler implements DiagramEventListener {

  protected ParentedTransform parentTransform;
  protected XmlEventHandler xmlEventHandler = null;
  protected XmlWriter typedHandler = null;

  public DiagramEventHandler() {
    parentTransform = null;
  }

  /**
   * Gets the XmlNamespace handled by this listener.
   *
   * @return XmlNamespace.ms_2010_drawing_diagram
   */
  @Override
  public XmlNamespace getNamespace() {
    return XmlNamespace.ms_2010_drawing_diagram;
  }

  @Override
  public void setXMLEventHandler(XmlEventHandler xh) {
    xmlEventHandler = xh;
    // typedHandler is the same handler viewed as an XmlWriter, or null when it is not one; it is
    // reassigned on every call, so it always matches the latest handler.
    if (xmlEventHandler != null && xmlEventHandler instanceof XmlWriter)
      this.typedHandler =(XmlWriter) xh;
    else
      this.typedHandler = null;
  }

  @Override
  public void eventText(StringBuffer buffer, int offset, int length)
        throws java.io.IOException {
  }

  @Override
  public boolean eventUnknownElement(ElementInfo newElement,
                                     ElementInfo parentElement)
      throws java.io.IOException {
    // Every unknown element gets true here; a subclass can decide per element instead.
    return true;
  }

  public void onStartElement(int elementKind, net.solbero.core.xml.ElementInfo currentElement, RecolorImgHandler val)
      throws java.io.IOException {
  }
  public void onEndElement(int elementKind, net.solbero.core.xml.ElementInfo currentElement)
      throws java.io.IOException {
  }

}
