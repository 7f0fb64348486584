/*
 * Default listener for the characteristics namespace. Every callback does nothing, so a subclass
 * overrides only the events it needs. The element handlers find it through the namespace that
 * getNamespace returns and cast it to this class before they call its start and end methods.
 */
package net.solbero.transform.xsd.openxml.office.characteristics;

import java.io.IOException;

import net.solbero.core.ParentedTransform;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.XmlEventHandler;
import net.solbero.core.xml.XmlNamespace;
import net.solbero.core.xml.XmlWriter;

public
class CharacteristicsEventAdapter
implements CharacteristicsEventHandler {
  protected ParentedTransform owner;
  protected XmlEventHandler xmlEventHandler;
  protected XmlWriter structuredHandler;

  public CharacteristicsEventAdapter() {
    xmlEventHandler = null;
    structuredHandler = null;
    owner = null;
  }
  
  public XmlNamespace getNamespace() {
    return XmlNamespace.openxml_office_characteristics;
  }
  
  /**
   * structuredHandler stays null unless the handler is an XmlWriter, so subclasses must check it
   * before writing through it.
   */
  public void setXMLEventHandler(XmlEventHandler handler) {
    xmlEventHandler = handler;
    if ((handler != null) && ((handler instanceof XmlWriter)))
      structuredHandler = ((XmlWriter)handler);
    else {
      structuredHandler = null;
    }
  }
  
  public void eventText(StringBuffer buffer, int initialOffset, int length)
  throws IOException {}
  
  /**
   * Accepts every unknown element by returning true.
   */
  public boolean eventUnknownElement(ElementInfo parentElement, ElementInfo unknownElement)
  throws IOException {
    return true;
  }
  
  public void startBooleanElement(int event_ID, ElementInfo currentElement, BooleanElementHandler handler) throws IOException {}
  
  public void endBooleanElement(int event_ID, ElementInfo currentElement) throws IOException {}
  
  public void startRelationship(int event_ID, ElementInfo currentElement, RelationshipElementHandler handler) throws IOException {}
  
  public void endRelationship(int event_ID, ElementInfo currentElement) throws IOException {}
  
  public void startOptionElement(int event_ID, ElementInfo currentElement, RelationType handler) throws IOException {}
  
  public void endOptionElement(int event_ID, ElementInfo currentElement) throws IOException {}
}
