/*
 * Supplies a default listener for dc-namespace element events. It keeps an output event handler
 * and, when that handler is an XmlWriter, a typed reference to the same object. Every element and
 * text callback does nothing, and eventUnknownElement answers true. DcForwardingHandler extends it
 * and overrides the typed start and end hooks.
 */
package net.solbero.transform.xsd.dublincore.dc;

import net.solbero.core.ParentedTransform;
import net.solbero.core.xml.XmlEventHandler;
import net.solbero.core.xml.XmlNamespace;
import net.solbero.core.xml.XmlWriter;

public class DcElementHandler
  implements 
    
    DcHandler
{
  
  protected XmlEventHandler xmlHandler = null;
  protected XmlWriter typedHandler = null;
  protected ParentedTransform parentTransform = null;
  
  public DcElementHandler(ParentedTransform transform) {
    this.parentTransform = transform;
  }
  
  public DcElementHandler() {
    this.parentTransform = null;
  }
  
  @Override
  public XmlNamespace getNamespace() {
    return XmlNamespace.dc;
  }
  
  @Override
  public void setXMLEventHandler(XmlEventHandler xmlHandler) {
    // typedHandler follows xmlHandler: it holds the same object when that object is an XmlWriter,
    // and it is null otherwise, including when null is passed.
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
    // In DcMixedContentType a true answer for an unknown element leads to a logged warning and a
    // flagged scrub context.
    return true;
  }
  
  public void startTypedElement(int id, net.solbero.core.xml.ElementInfo elt, DcMixedContentType t) throws java.io.IOException {
  }

  public void endTypedElement(int id, net.solbero.core.xml.ElementInfo elt) throws java.io.IOException {
  }
  
  public void startReaderElement(int id, net.solbero.core.xml.ElementInfo elt, DcAnyElementHandler t) throws java.io.IOException {
  }

  public void endLeafElement(int id, net.solbero.core.xml.ElementInfo elt) throws java.io.IOException {
  }
}
