/*
 * Default XMP listener whose start, end and text callbacks do nothing. eventUnknownElement returns
 * true, which in XmpMetadataType.moveNextChild lets the unknown-namespace warning and scrub flag
 * go ahead. Subclasses override these callbacks. setXMLEventHandler keeps the given handler and
 * also a typed XmlWriter reference when it is one.
 */
package net.solbero.transform.xsd.xmp;

import java.io.IOException;

public class XmpNamespaceHandler implements XmpHandler {

protected net.solbero.core.ParentedTransform parentTransform;

protected net.solbero.core.xml.XmlEventHandler xmlEventHandler = null;
protected net.solbero.core.xml.XmlWriter xmlHandler = null;

public XmpNamespaceHandler () {
   this.parentTransform = null;
}

public net.solbero.core.xml.XmlNamespace getNamespace () {
   return net.solbero.core.xml.XmlNamespace.xmp;
   }

public void setXMLEventHandler (net.solbero.core.xml.XmlEventHandler handler) {

   this.xmlEventHandler = handler;
   // instanceof is already false for null, so null leaves both fields null.
   if ((xmlEventHandler != null) && (xmlEventHandler instanceof net.solbero.core.xml.XmlWriter))
      xmlHandler = (net.solbero.core.xml.XmlWriter)xmlEventHandler;
   else
      xmlHandler = null;
   }

public void eventText (StringBuffer text, int mode, int length) throws IOException {
   }

public boolean eventUnknownElement (net.solbero.core.xml.ElementInfo element, net.solbero.core.xml.ElementInfo parent)
                                    throws IOException {

   // Returning true asks the caller to report the unknown element.
   return(true);
   }

public void startElement (int elementId, net.solbero.core.xml.ElementInfo element, XmpMetadataType metadata)
                          throws IOException {
   }

public void endElement (int elementId, net.solbero.core.xml.ElementInfo element)
                        throws IOException {
   }
}
