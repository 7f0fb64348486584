package net.solbero.transform.xsd.openxml.mc;

import java.io.IOException;

import net.solbero.core.ParentedTransform;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.XmlEventHandler;
import net.solbero.core.xml.XmlNamespace;
import net.solbero.core.xml.XmlWriter;

/**
 * Event handler for markup compatibility elements.
 */
public class MarkupCompatibilityEventHandler implements McEventHandler {
    /**
     * Null when built with the no-argument constructor.
     */
    protected ParentedTransform owner;
    protected XmlEventHandler xmlHandler = null;
    protected XmlWriter extendedXmlHandler = null;

    public MarkupCompatibilityEventHandler(ParentedTransform transform) {
        owner = transform;
    }

    public MarkupCompatibilityEventHandler() {
        owner = null;
    }

    @Override
    public XmlNamespace getNamespace() {
        return XmlNamespace.openxml_markup_compatibility;
    }

    @Override
    public void setXMLEventHandler(XmlEventHandler xmlHandler) {
        this.xmlHandler = xmlHandler;
        // Only an XmlWriter handler is kept as the extended handler; any other handler, or null,
        // clears it.
        if(xmlHandler != null && xmlHandler instanceof XmlWriter)
            extendedXmlHandler = (XmlWriter)xmlHandler;
        else
            extendedXmlHandler = null;
    }

    /**
     * Occurs when a mc text event occurs.
     */
    @Override
    public void eventText(StringBuffer buf, int offset, int size) throws IOException
    {
    }

    /**
     * Occurs when an element from an unknown namespace is encountered.
     * Return true to have the element logged and reported as unknown XML.
     */
    @Override
    public boolean eventUnknownElement(ElementInfo element, ElementInfo parent) throws IOException {
        // The default reports every unknown element; override and return false to keep it from
        // being logged and marked as unknown XML.
        return true;
    }

    /**
     * Occurs when a markup compatibility element starts.
     */
    public void onStartElement(int elementId, ElementInfo modelElement, McChoiceType type) throws IOException {
    }

    /**
     * Occurs when a markup compatibility element ends.
     */
    public void onEndElement(int elementId, ElementInfo modelElement) throws IOException {
    }

    /**
     * Hook for a markup compatibility processor element; the processor is passed so overrides can
     * read or rebuild its state. The default does nothing.
     */
    public void onMcProcessorStart(int elementId, ElementInfo modelElement, MarkupCompatibilityProcessor mcPassThrough) throws IOException
    {
    }

    /**
     * Pairs with onMcProcessorStart at the end of the same element.
     */
    public void onEndMcElement(int elementId, ElementInfo modelElement) throws IOException
    {
    }
}
