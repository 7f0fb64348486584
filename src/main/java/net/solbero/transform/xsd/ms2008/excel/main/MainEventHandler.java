/*
 * Default listener for the 2008 Excel main namespace. Each start and end callback for definedName,
 * argumentDescription, argumentDescriptions and definedNames does nothing, so a subclass overrides
 * only the events it needs. The handlers in this package cast the registered listener to this
 * class and pass the element's id, its ElementInfo and, on start, themselves.
 */
package net.solbero.transform.xsd.ms2008.excel.main;

import java.io.IOException;

import net.solbero.core.ParentedTransform;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.XmlEventHandler;
import net.solbero.core.xml.XmlNamespace;
import net.solbero.core.xml.XmlWriter;

public class MainEventHandler implements ExcelMainEventHandler {
    protected ParentedTransform parent;
    protected XmlEventHandler xmlHandler = null;
    protected XmlWriter xmlEventHandler = null;


    public MainEventHandler() {
        parent = null;
    }

    public XmlNamespace getNamespace() {
        return XmlNamespace.ms_2008_excel_main;
    }

    /**
     * Keeps the handler, plus a second XmlWriter-typed reference only when the handler is one;
     * otherwise that reference goes back to null.
     */
    public void setXMLEventHandler(XmlEventHandler handler) {
        xmlHandler = handler;
        if (handler != null && handler instanceof XmlWriter) {
            xmlEventHandler = (XmlWriter) handler;
        } else {
            xmlEventHandler = null;
        }
    }

    public void eventText(StringBuffer buf, int offset, int length) throws IOException {
    }


    /**
     * Returns true for every unknown element.
     */
    public boolean eventUnknownElement(ElementInfo element, ElementInfo parent) throws IOException {
        return true;
    }

    /**
     * thisHandler is the state of the element being opened, and its public name field holds the
     * attribute value.
     */
    public void startDefinedName(int definedIndex, ElementInfo element, DefinedNameHandler thisHandler) throws IOException {
        return;
    }

    public void endDefinedName(int definedIndex, ElementInfo element) throws IOException {
        return;
    }
    public void startArgumentDescription(int argumentDescriptionIndex, ElementInfo element, ArgumentDescriptionHandler thisHandler) throws IOException {
        return;
    }

    public void endArgumentDescription(int argumentDescriptionIndex, ElementInfo element) throws IOException {
        return;
    }
    public void startArgumentDescriptions(int argumentDescriptionsIndex, ElementInfo element, ArgumentDescriptionsHandler thisHandler) throws IOException {
        return;
    }

    public void endArgumentDescriptions(int argumentDescriptionsIndex, ElementInfo element) throws IOException {
        return;
    }
    public void startDefinedNames(int definedNamesIndex, ElementInfo element, DefinedNamesHandler thisHandler) throws IOException {
        return;
    }

    public void endDefinedNames(int definedNamesIndex, ElementInfo element) throws IOException {
        return;
    }
}
