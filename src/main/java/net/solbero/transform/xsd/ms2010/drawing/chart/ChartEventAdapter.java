/*
 * Supplies do-nothing callbacks for the start and end of each chart element type. The element
 * types' sendEvent and sendEndEvent call these callbacks after casting the namespace's registered
 * handler to this class, and subclasses override the ones they need.
 */
package net.solbero.transform.xsd.ms2010.drawing.chart;

import java.io.IOException;

import net.solbero.core.ParentedTransform;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.XmlEventHandler;
import net.solbero.core.xml.XmlNamespace;
import net.solbero.core.xml.XmlWriter;

/**
 * The <code>ChartEventAdapter</code> class is the top-level Event Adapter for the
 * http://schemas.microsoft.com/office/drawing/2010/chart namespace.
 */
public class ChartEventAdapter implements ChartEventHandler {
  protected ParentedTransform parentTransform = null;
  protected XmlEventHandler eventHandler = null;
  protected XmlWriter xmlEventHandler = null;

  public XmlNamespace getNamespace() {
    return XmlNamespace.ms_2010_drawing_chart;
  }

  /**
   * The handler is kept as given, and is also kept as an XmlWriter when it is one; any other
   * value, null included, resets the writer view to null.
   */
  public void setXMLEventHandler(XmlEventHandler e) {
    eventHandler = e;
    if (e != null && e instanceof XmlWriter) {
      xmlEventHandler = (XmlWriter)e;
    } else {
      xmlEventHandler = null;
    }
  }

  public void eventText(StringBuffer buf, int offset, int length) throws IOException {
  }

  /**
   * Returns true for every unknown element unless a subclass overrides it.
   */
  public boolean eventUnknownElement(ElementInfo element, ElementInfo parentElement) throws IOException {
    return true;
  }

  /**
   * Receives the live instance, so an override can read or set its attribute fields.
   */
  public void startApplicationNvProps(int elementId, ElementInfo element, ApplicationNvProps instance) throws IOException {
  }

  public void endApplicationNvProps(int elementId, ElementInfo element) throws IOException {
  }

  public void startContentPartNvProps(int elementId, ElementInfo element, InkContentPartHandler instance) throws IOException {
  }

  public void endContentPartNvProps(int elementId, ElementInfo element) throws IOException {
  }

  public void startContentPart(int elementId, ElementInfo element, ContentPart instance) throws IOException {
  }

  public void endContentPart(int elementId, ElementInfo element) throws IOException {
  }

}
