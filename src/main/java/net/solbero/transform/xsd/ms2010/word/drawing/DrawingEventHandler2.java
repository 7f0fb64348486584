/*
 * Receives drawing-namespace element callbacks. Each start and end handler here does nothing, so a
 * subclass overrides only the ones it needs. eventUnknownElement returns true for every element,
 * and eventText ignores text. setXMLEventHandler stores the generic event handler and also keeps a
 * typed reference when that handler is an XmlWriter. getNamespace names the drawing namespace this
 * handler is registered under.
 */
package net.solbero.transform.xsd.ms2010.word.drawing;

import java.io.IOException;

import net.solbero.core.ParentedTransform;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.XmlEventHandler;
import net.solbero.core.xml.XmlNamespace;
import net.solbero.core.xml.XmlWriter;

public class DrawingEventHandler2 implements DrawingEventHandler
{
    /**
     * Set to null by the constructor and not assigned anywhere else in this class.
     */
    protected ParentedTransform parent;
    protected XmlEventHandler xmlEventHandler = null;
    /**
     * Non-null only when the handler last passed to setXMLEventHandler is an XmlWriter.
     */
    protected XmlWriter typedEventHandler = null;

    public DrawingEventHandler2() {
        parent = null;
    }

    public void handleShapeEnd(int elementId, ElementInfo element) throws IOException {
    }

    public void handleGroupStart(int elementId, ElementInfo element, SizeRelVPctHeightType sizeRelV) throws IOException {
    }

    public void handleGroupEnd(int elementId, ElementInfo element) throws IOException {
    }

    public void handleShapeStart(int elementId, ElementInfo element, SizeRelHPctWidthType sizeRelH) throws IOException {
    }

    public void handleEnumAltEnd(int elementId, ElementInfo element) throws IOException {
    }

    public void handleEnumAltStart(int elementId, ElementInfo element, DrawingEnumAltType enumAlt) throws IOException {
    }

    public void handleEnumEnd(int elementId, ElementInfo element) throws IOException {
    }

    public void handleEnumStart(int elementId, ElementInfo element, DrawingEnumType _enum) throws IOException {
    }

    public XmlNamespace getNamespace ()
    {
        return XmlNamespace.ms_2010_word_drawing;
    }

    public void setXMLEventHandler(XmlEventHandler eventHandler) {
        xmlEventHandler = eventHandler;
        // Passing null clears both fields, because the else branch resets the typed reference.
        if (eventHandler != null && eventHandler instanceof XmlWriter) {
            typedEventHandler = (XmlWriter)eventHandler;
        }
        else {
            typedEventHandler = null;
        }
    }

    public void handlePictureEnd(int elementId, ElementInfo element) throws IOException {
    }

    /**
     * Returns true for every element, whatever the reference.
     */
    public boolean eventUnknownElement(ElementInfo element, ElementInfo reference) throws IOException {
        return true;
    }

    public void eventText(StringBuffer buf, int offset, int length) throws IOException {
    }

    public void handlePictureStart(int elementId, ElementInfo element, EditIdContentType _editId) throws IOException {
    }

}
