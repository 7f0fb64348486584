package net.solbero.transform.xsd.cctest1;

import java.io.IOException;

import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.XmlEventHandler;
import net.solbero.core.xml.XmlNamespace;
import net.solbero.core.xml.XmlWriter;

/**
 * Base handler whose start and end hooks do nothing; subclasses override the ones they need. The
 * states cast registered handlers to this class.
 */
public
class  CCTest1DefaultHandler implements CCTest1EventHandler {

    /**
     * xmlWriter is the same object as xmlHandler when that handler is an XmlWriter, and null
     * otherwise. Subclasses that write output test xmlWriter.
     */
    protected XmlEventHandler      xmlHandler = null;
    protected XmlWriter            xmlWriter = null;

    public XmlNamespace getNamespace() {
        // Every subclass reports this namespace unless it overrides the method.
        return XmlNamespace.cctestxml1;
    }

    public void setXMLEventHandler(XmlEventHandler xmlHandler) {
        this.xmlHandler = xmlHandler;
        // xmlWriter is reset to null whenever the new handler is not a writer. A writer set
        // earlier is therefore never kept beside a different handler.
        if ((xmlHandler != null) && (xmlHandler instanceof XmlWriter)) {
            this.xmlWriter = (XmlWriter)xmlHandler;
        } else {
            this.xmlWriter  = null;
        }
    }

    /** Text events are dropped by default. */
    public void      eventText(StringBuffer text, int  offset, int length)
        throws IOException {
    }

    /** Called for elements this handler does not recognize; accepts them by default. */
    public   boolean      eventUnknownElement(ElementInfo parentInfo, ElementInfo childInfo)
        throws IOException {
        // The default is true, so elements outside the schema are accepted. A subclass overrides
        // this to judge them.
        return true;
    }

    /** This begins an instance of the complexType CT_ComplexTypeB; does nothing by default. */
    public void startComplexTypeB(int objectId, ElementInfo info, Element2005Handler state) throws IOException {
    }

    /** This marks the end of the complexType CT_ComplexTypeB; does nothing by default. */
    public void endComplexTypeB(int objectId, ElementInfo info) throws IOException {
    }

    /** This begins an instance of the complexType CT_ComplexTypeC; does nothing by default. */
    public void startComplexTypeC(int objectId, ElementInfo info, Element2006Handler state) throws IOException {
    }

    /** This marks the end of the complexType CT_ComplexTypeC; does nothing by default. */
    public void endComplexTypeC(int objectId, ElementInfo info) throws IOException {
    }

    /** This begins an instance of the complexType CT_ComplexTypeD; does nothing by default. */
    public void startComplexTypeD(int objectId, ElementInfo info, UtahAttributeHandler state) throws IOException {
    }

    /** This marks the end of the complexType CT_ComplexTypeD; does nothing by default. */
    public void endComplexTypeD(int objectId, ElementInfo info) throws IOException {
    }

    /** This begins an instance of the complexType CT_ComplexTypeE; does nothing by default. */
    public void startComplexTypeE(int objectId, ElementInfo info, Att2AttributeHandler state) throws IOException {
    }

    /** This marks the end of the complexType CT_ComplexTypeE; does nothing by default. */
    public void endComplexTypeE(int objectId, ElementInfo info) throws IOException {
    }

    /** This begins an instance of the simpleType ST_States; does nothing by default. */
    public void startStatesType(int objectId, ElementInfo info, SimpleContentBinding state) throws IOException {
    }

    /** This marks the end of the simpleType ST_States; does nothing by default. */
    public void endStatesType(int objectId, ElementInfo info) throws IOException {
    }

    /** This begins an instance of the simpleType ST_StatesToo; does nothing by default. */
    public void startStatesTooType(int objectId, ElementInfo info, EnumerationContentHandler state) throws IOException {
    }

    /** This marks the end of the simpleType ST_StatesToo; does nothing by default. */
    public void endStatesTooType(int objectId, ElementInfo info) throws IOException {
    }

    /** This begins an instance of the complexType CT_AnyComplexType; does nothing by default. */
    public void startAnyComplexType(int objectId, ElementInfo info, WildcardElementHandler state) throws IOException {
    }

    /** This marks the end of the complexType CT_AnyComplexType; does nothing by default. */
    public void endAnyComplexType(int objectId, ElementInfo info) throws IOException {
    }
}
