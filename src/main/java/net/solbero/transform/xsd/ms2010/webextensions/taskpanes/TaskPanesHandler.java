/*
 * Receives element events for the task-pane namespace XmlNamespace.ms_2010_webextensions_taskpanes
 * and does nothing with them. Every processing, text and end callback has an empty body, and
 * unknown elements are reported as handled by returning true. Its only state is the handler given
 * to setXMLEventHandler, kept as given and, when it is an XmlWriter, also as a typed writer
 * reference.
 */
package net.solbero.transform.xsd.ms2010.webextensions.taskpanes;

import java.io.IOException;

import net.solbero.core.ParentedTransform;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.XmlEventHandler;
import net.solbero.core.xml.XmlNamespace;
import net.solbero.core.xml.XmlWriter;

public class TaskPanesHandler implements TaskpaneHandler
{
    protected ParentedTransform parentTransform;
    public TaskPanesHandler() 
    {
    	this.parentTransform = null;
    }

    public XmlNamespace getNamespace()
    {
        return XmlNamespace.ms_2010_webextensions_taskpanes;
    }

    protected XmlEventHandler xmlEventHandler = null;
    protected XmlWriter extendedEventHandler = null;

    public void setXMLEventHandler(XmlEventHandler xmlEventHandler) 
    {
        this.xmlEventHandler = xmlEventHandler;
        // A null or non-XmlWriter handler clears the writer reference, so a writer from an earlier
        // call never lingers alongside a newer handler.
        if (xmlEventHandler != null && xmlEventHandler instanceof XmlWriter) 
        {
            this.extendedEventHandler = (XmlWriter) xmlEventHandler;
        }
        else
        {
            this.extendedEventHandler = null;
        }
    }


    public void processTypedElement(int seg, ElementInfo element, TaskpaneElement data) throws IOException
    {
    }

    public void processElement(int seg, ElementInfo element) throws IOException
    {
    }

    public void processOtherElement(int seg, ElementInfo element, TaskpanesElement data) throws IOException
    {
    }

    public void eventText(StringBuffer buf, int offset, int len) throws IOException {}

    public boolean eventUnknownElement(ElementInfo elm, ElementInfo defNS) throws IOException { return true; }

    public void endElement(int seg, ElementInfo element) throws IOException {}
}
