/*
 * Default listener for canvas-namespace element events. WordprocessingCanvasType casts any
 * listener registered for that namespace to this class, calling processTypedElement on a start and
 * processElement on an end. Both bodies are empty, text is ignored and unknown elements return
 * true.
 */
package net.solbero.transform.xsd.ms2010.word.canvas;

import java.io.IOException;

import net.solbero.core.ParentedTransform;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.XmlEventHandler;
import net.solbero.core.xml.XmlNamespace;
import net.solbero.core.xml.XmlWriter;

public class CanvasElementHandler implements CanvasElementInterface
{
    protected ParentedTransform parentTransform;
    public CanvasElementHandler() { this.parentTransform = null; }

    public XmlNamespace getNamespace()
    {
        return XmlNamespace.ms_2010_word_canvas;
    }

    protected XmlEventHandler xmlEventHandler = null;
    protected XmlWriter extendedEventHandler = null;

    public void setXMLEventHandler(XmlEventHandler xmlEventHandler) 
    {
        this.xmlEventHandler = xmlEventHandler;
        // The writer reference is set only when the handler is an XmlWriter and is cleared
        // otherwise, so it always tracks the latest handler.
        if (xmlEventHandler != null && xmlEventHandler instanceof XmlWriter) 
        {
            this.extendedEventHandler = (XmlWriter) xmlEventHandler;
        }
        else
        {
            this.extendedEventHandler = null;
        }
    }

    public void processTypedElement(int seg, ElementInfo element, WordprocessingCanvasType data) throws IOException
    {
    }

    public void processElement(int seg, ElementInfo element) throws IOException
    {
    }
	public void eventText(StringBuffer buf, int offset, int len) throws IOException {}
	public boolean eventUnknownElement(ElementInfo elm, ElementInfo defNS) throws IOException { return true; }
}
