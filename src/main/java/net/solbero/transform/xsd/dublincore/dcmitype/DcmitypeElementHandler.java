/*
 * Supplies a default dcmitype-namespace listener. It remembers an output event handler and, when
 * that handler is an XmlWriter, a typed reference to the same object. Every event hook is empty.
 * When it is registered, DcmitypeTextType calls its startTextElement and endTypedElement hooks.
 */
package net.solbero.transform.xsd.dublincore.dcmitype;

import net.solbero.core.ParentedTransform;
import net.solbero.core.xml.XmlEventHandler;
import net.solbero.core.xml.XmlNamespace;
import net.solbero.core.xml.XmlWriter;

public class DcmitypeElementHandler
  implements 
    
    DcmitypeHandler
{
  
  protected XmlEventHandler xmlHandler = null;
  protected XmlWriter typedHandler = null;
  protected ParentedTransform parentTransform = null;
  
  public DcmitypeElementHandler() {
    this.parentTransform = null;
  }
  
  @Override
  public XmlNamespace getNamespace() {
    return XmlNamespace.dcmitype;
  }
  
  @Override
  public void setXMLEventHandler(XmlEventHandler xmlHandler) {
    // typedHandler is null whenever the handler is null or is not an XmlWriter, so the two fields
    // refer to the same object or the typed one is null.
    this.xmlHandler = xmlHandler;
    if ((xmlHandler != null) && (xmlHandler instanceof XmlWriter)) {
      this.typedHandler = (XmlWriter)xmlHandler;
    } else {
      this.typedHandler = null;
    }
  }

  @Override
  public void eventText(StringBuffer buf, int offset, int len) throws java.io.IOException {
  }

  @Override
  public boolean eventUnknownElement(net.solbero.core.xml.ElementInfo elt, net.solbero.core.xml.ElementInfo attrElt) throws java.io.IOException {
    return true;
  }
  
  public void startTextElement(int id, net.solbero.core.xml.ElementInfo elt, DcmitypeTextType t) throws java.io.IOException {
  }

  public void endTypedElement(int id, net.solbero.core.xml.ElementInfo elt) throws java.io.IOException {
  }
  
  public void startWrappedElement(int id, net.solbero.core.xml.ElementInfo elt, DcmitypeSimpleHandler t) throws java.io.IOException {
  }

  public void endLeafElement(int id, net.solbero.core.xml.ElementInfo elt) throws java.io.IOException {
  }
}
