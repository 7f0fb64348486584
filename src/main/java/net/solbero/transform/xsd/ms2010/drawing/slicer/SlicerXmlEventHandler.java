/*
 * Default listener for slicer-namespace events. SlicerElementHandler casts the registered listener
 * to this class and calls handleStartElement and handleEndElement on it. Here those callbacks,
 * like eventText, do nothing, and eventUnknownElement returns true. setXMLEventHandler keeps the
 * downstream handler and, when that handler is an XmlWriter, also keeps it in xmlHandler.
 */
package net.solbero.transform.xsd.ms2010.drawing.slicer;

import java.io.IOException;

import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.XmlNamespace;

/** ************************************************************************
* Default event callbacks for the slicer namespace; they do nothing.
* Subclasses override the callbacks they need.
*/
public class SlicerXmlEventHandler implements SlicerEventHandler {
    protected net.solbero.core.ParentedTransform parentTransform;

    protected net.solbero.core.xml.XmlEventHandler xmlEventHandler = null;

    protected net.solbero.core.xml.XmlWriter xmlHandler = null;

    public SlicerXmlEventHandler() {
        parentTransform = null;
    }
    public XmlNamespace getNamespace() {
        return XmlNamespace.ms_2010_drawing_slicer;
    }
    public void setXMLEventHandler(net.solbero.core.xml.XmlEventHandler handler) {
        xmlEventHandler = handler;
        // xmlHandler is reset to null for a null or non-writer handler, so it never points at a
        // handler other than xmlEventHandler.
        if (handler != null && handler instanceof net.solbero.core.xml.XmlWriter) { 
            xmlHandler = (net.solbero.core.xml.XmlWriter) handler; 
        } else {
            xmlHandler = null; 
        }
    }
    public void eventText(StringBuffer utf8Chars, int offset, int length)
            throws IOException {

    }
    public void handleStartElement(int elementId, ElementInfo tmpElement, SlicerElementHandler handler)
            throws IOException {
    }
    public void handleEndElement(int elementId, ElementInfo tmpElement)
            throws IOException {
    }
    public boolean eventUnknownElement(ElementInfo tmpElement, ElementInfo parentElement)
     throws IOException {
     return true;
  }
}
