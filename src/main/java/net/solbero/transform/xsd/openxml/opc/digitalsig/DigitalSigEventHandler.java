/*
 * No-op listener for the OPC digital signature namespace that cursor states call back into. Each
 * start and end callback for SignatureTime, RelationshipReference, RelationshipsGroupReference,
 * Format and Value receives the element id and its ElementInfo, and each start callback also
 * receives the cursor state object, so subclasses override only the callbacks they need.
 * setXMLEventHandler keeps the downstream handler, plus a typed reference when that handler is an
 * XmlWriter.
 */
package net.solbero.transform.xsd.openxml.opc.digitalsig;

import java.io.IOException;

import net.solbero.core.ParentedTransform;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.XmlEventHandler;
import net.solbero.core.xml.XmlNamespace;
import net.solbero.core.xml.XmlWriter;

/**
 * Base event handler for the digital signature namespace; the element callbacks do nothing.
 */
public
class DigitalSigEventHandler implements DigitalSigHandler {
    /**
     * Set to null by the constructor; nothing in this class assigns it afterwards.
     */
    protected ParentedTransform parentTransform;
    protected XmlEventHandler xmlEventHandler = null;
    protected XmlWriter handler = null;

    public DigitalSigEventHandler() {
        super();
        parentTransform = null;
    }

	public XmlNamespace getNamespace() {
        return XmlNamespace.openxml_opc_digitalsig;
    }

    public void setXMLEventHandler(XmlEventHandler xmlEventHandler) {
        this.xmlEventHandler = xmlEventHandler;
        // handler is non-null only when the given handler is an XmlWriter, so subclasses must
        // check it before writing; passing null clears both fields.
        if (xmlEventHandler != null && xmlEventHandler instanceof XmlWriter) {
            handler = (XmlWriter)xmlEventHandler;
        } else {
            handler = null;
        }
    }

    public void eventText(StringBuffer buf, int pos, int len)
    throws IOException {
    }

    /**
     * Answers true for every unknown element; a subclass overrides this to give another answer.
     */
    public boolean eventUnknownElement(ElementInfo element, ElementInfo previousElement) throws IOException { return true; }

    /**
     * Every element callback is empty, so a subclass that overrides only one pair still gets
     * silent no-ops for the others.
     */
    public void startSignatureTime(int elementId, ElementInfo element, SignatureTimeType type) throws IOException { }
    public void endSignatureTime(int id, ElementInfo element) throws IOException { }
    public void startRelationshipReference(int elementId, ElementInfo element, DigitalSigSourceIdHandler type) throws IOException { }
    public void endRelationshipReference(int id, ElementInfo element) throws IOException { }
    public void startRelationshipsGroupReference(int elementId, ElementInfo element, RelationshipsGroupReferenceType type) throws IOException { }
    public void endRelationshipsGroupReference(int id, ElementInfo element) throws IOException { }
    public void startFormat(int elementId, ElementInfo element, FormatType type) throws IOException { }
    public void endFormat(int id, ElementInfo element) throws IOException { }
    public void startValue(int elementId, ElementInfo element, DigitalSigTextHandler type) throws IOException { }
    public void endValue(int id, ElementInfo element) throws IOException { }
}
