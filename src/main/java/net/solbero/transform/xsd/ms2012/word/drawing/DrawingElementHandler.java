package net.solbero.transform.xsd.ms2012.word.drawing;

import java.io.IOException;

import net.solbero.core.ParentedTransform;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.XmlEventHandler;
import net.solbero.core.xml.XmlNamespace;
import net.solbero.core.xml.XmlWriter;

// Base handler for the element events of this schema.

public class DrawingElementHandler implements WordDrawingHandler {

  protected ParentedTransform parentTransform;

  protected XmlEventHandler xmlEventHandler = null;
  protected XmlWriter xmlContextHandler = null;

  /**
   * Starts without a parent; subclasses set one if they need it.
   */
  public DrawingElementHandler() {
    parentTransform = null;
  }

  @Override
  public XmlNamespace getNamespace() {
    return XmlNamespace.ms_2012_word_drawing;
  }

  // Stores the handler and also keeps it as an XmlWriter when it is one.
  @Override
  public void setXMLEventHandler(XmlEventHandler xmlEventHandler) {
    this.xmlEventHandler = xmlEventHandler;
    // xmlContextHandler is non-null only when the handler also writes XML; it is cleared on every
    // call so a stale writer is never kept.
    if ((xmlEventHandler != null) && (xmlEventHandler instanceof XmlWriter))
      xmlContextHandler = (XmlWriter) xmlEventHandler;
    else
      xmlContextHandler = null;
  }

  // Does nothing by default; subclasses may override it.
  @Override
  public void eventText(StringBuffer text, int begin, int end) throws IOException {
  }

  // The default accepts unknown elements.
  @Override
  public boolean eventUnknownElement(ElementInfo element, ElementInfo parent) throws IOException {
    // Returning true tells the cursor to keep unknown elements rather than reject them.
    return true;
  }

  // Does nothing by default; subclasses may override it.
  public void onElementStart(int elementId, ElementInfo xmlData, WebVideoPrState state) throws IOException {
  }

  // Does nothing by default; subclasses may override it.
  public void onElementEnd(int elementId, ElementInfo xmlData) throws IOException {
  }

}
