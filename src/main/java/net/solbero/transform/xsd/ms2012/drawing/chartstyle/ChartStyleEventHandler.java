/*
 * Base handler for the chart style namespace: every callback does nothing, so a subclass overrides
 * only the ones it needs. Element bindings cast the handler registered for this namespace to this
 * type and call a handleStart overload chosen by the static type of the source binding. They then
 * call a numbered end method, for example handleEnd7 from ChartStyleElement and handleEnd12 from
 * SimpleContentElement. setXMLEventHandler keeps the downstream handler both as given and, when it
 * is an XmlWriter, in typed form.
 */
package net.solbero.transform.xsd.ms2012.drawing.chartstyle;

import java.io.IOException;

import net.solbero.core.ParentedTransform;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.XmlEventHandler;
import net.solbero.core.xml.XmlNamespace;
import net.solbero.core.xml.XmlWriter;

/**
 * Default event handler for the chart style namespace; every start and end
 * callback does nothing.
 */
public class ChartStyleEventHandler implements ColorChoiceHandler {

  /**
   * Set to null by the constructor and not assigned elsewhere in this class.
   */
  protected ParentedTransform parent;

  /**
   * Downstream handler as given; xmlHandlerTyped holds the same object only when it is an
   * XmlWriter.
   */
  protected XmlEventHandler xmlHandler = null;
  protected XmlWriter xmlHandlerTyped = null;

  public ChartStyleEventHandler() {

    parent = null;
  }

  @Override
  public XmlNamespace getNamespace() {

    return XmlNamespace.ms_2012_drawing_chartstyle;
  }


  @Override
  public void setXMLEventHandler(XmlEventHandler eventHandler) {

    xmlHandler = eventHandler;

    // Both fields are overwritten on every call, so passing null clears both.
    if (eventHandler != null && eventHandler instanceof XmlWriter) {
      xmlHandlerTyped = (XmlWriter) eventHandler;
    } else {
      xmlHandlerTyped = null;
    }
  }

  /**
   * Text events are dropped.
   */
  @Override
  public void eventText(StringBuffer buf, int offset, int length) throws IOException {}

  /**
   * Returns true for any unknown element without inspecting it.
   */
  @Override
  public boolean eventUnknownElement(ElementInfo element, ElementInfo ref) throws IOException {

    return true;
  }

  /**
   * Overloads are resolved at compile time from the declared type of eventSource; a binding
   * passing this gets the overload for its own class.
   */
  public void handleStart(int id, ElementInfo element, ColorTransformHandler eventSource) throws IOException {}


  public void handleStart(int id, ElementInfo element) throws IOException {}
  public void handleStart(int id, ElementInfo element, ColorChoiceWriter eventSource) throws IOException {}


  public void handleEnd2(int id, ElementInfo element) throws IOException {}
  public void handleStart(int id, ElementInfo element, ColorTransformElement eventSource) throws IOException {}


  public void handleEnd3(int id, ElementInfo element) throws IOException {}
  public void handleStart(int id, ElementInfo element, ColorChoice eventSource) throws IOException {}


  public void handleEnd4(int id, ElementInfo element) throws IOException {}
  public void handleStart(int id, ElementInfo element, FontReferenceHandler eventSource) throws IOException {}


  public void handleEnd5(int id, ElementInfo element) throws IOException {}
  public void handleStart(int id, ElementInfo element, MarkerElement eventSource) throws IOException {}


  public void handleEnd6(int id, ElementInfo element) throws IOException {}
  /**
   * Called by ChartStyleElement.sendEvent; the matching end is handleEnd7.
   */
  public void handleStart(int id, ElementInfo element, ChartStyleElement eventSource) throws IOException {}


  public void handleEnd7(int id, ElementInfo element) throws IOException {}
  public void handleStart(int id, ElementInfo element, ChartStyleElement2 eventSource) throws IOException {}


  public void handleEnd8(int id, ElementInfo element) throws IOException {}
  public void handleStart(int id, ElementInfo element, EnumContentHandler eventSource) throws IOException {}


  public void handleEnd9(int id, ElementInfo element) throws IOException {}
  public void handleStart(int id, ElementInfo element, StringContentHandler eventSource) throws IOException {}


  public void handleEnd10(int id, ElementInfo element) throws IOException {}
  public void handleStart(int id, ElementInfo element, ChartStyleValueHandler eventSource) throws IOException {}


  public void handleEnd11(int id, ElementInfo element) throws IOException {}
  /**
   * Called by SimpleContentElement.sendEvent, where it replaces both the start and text events;
   * the matching end is handleEnd12.
   */
  public void handleStart(int id, ElementInfo element, SimpleContentElement eventSource) throws IOException {}


  public void handleEnd12(int id, ElementInfo element) throws IOException {}
  public void handleStart(int id, ElementInfo element, SimpleContentWriterAlt eventSource) throws IOException {}


  public void handleEnd13(int id, ElementInfo element) throws IOException {}
  public void handleStart(int id, ElementInfo element, EnumElement eventSource) throws IOException {}


  public void handleEnd14(int id, ElementInfo element) throws IOException {}
  public void handleStart(int id, ElementInfo element, TextContentHandler eventSource) throws IOException {}


  public void handleEnd15(int id, ElementInfo element) throws IOException {}
  public void handleStart(int id, ElementInfo element, ChartStyleTextHandler eventSource) throws IOException {}


  public void handleEnd16(int id, ElementInfo element) throws IOException {}
  public void handleStart(int id, ElementInfo element, TextElement2 eventSource) throws IOException {}


  public void handleEnd17(int id, ElementInfo element) throws IOException {}
  public void handleStart(int id, ElementInfo element, SimpleContentWriter eventSource) throws IOException {}


  public void handleEnd18(int id, ElementInfo element) throws IOException {}
  public void handleStart(int id, ElementInfo element, ChartStyleElement3 eventSource) throws IOException {}


  public void handleEnd19(int id, ElementInfo element) throws IOException {}
  public void handleStart(int id, ElementInfo element, MarkerSizeType eventSource) throws IOException {}


  public void handleEnd20(int id, ElementInfo element) throws IOException {}
}
