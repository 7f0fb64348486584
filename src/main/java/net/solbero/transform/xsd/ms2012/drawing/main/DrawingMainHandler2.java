/*
 * Provides a listener for elements of the ms_2012_drawing_main namespace whose element callbacks
 * do nothing, so a subclass overrides only the ones it needs. EnumerationType and ObjectType cast
 * the listener the cursor returns for this namespace to this class and call its start and end
 * methods around each element, passing themselves as the typed value. setXMLEventHandler keeps the
 * handler it is given and, when that handler is an XmlWriter, a second reference typed for
 * writing.
 */
package net.solbero.transform.xsd.ms2012.drawing.main;

import java.io.IOException;

import net.solbero.core.ParentedTransform;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.XmlEventHandler;
import net.solbero.core.xml.XmlNamespace;
import net.solbero.core.xml.XmlWriter;

public class DrawingMainHandler2 implements DrawingMainHandler {

    public DrawingMainHandler2() {
        // No code in this class sets parentTransform after this.
        parentTransform = null;
    }

    public XmlNamespace getNamespace() {
        return XmlNamespace.ms_2012_drawing_main;
    }

    public void setXMLEventHandler(XmlEventHandler xmlEventHandler) {
        this.xmlEventHandler = xmlEventHandler;
        // xmlHandler becomes null for any handler that is not an XmlWriter, including null, so
        // subclasses must check it before writing.
        if (xmlEventHandler != null
                && (xmlEventHandler instanceof XmlWriter)) {
            xmlHandler = (XmlWriter) xmlEventHandler;
        } else {
            xmlHandler = null;
        }
    }

    public void eventText(StringBuffer buf, int offset, int length)
            throws IOException {
        // empty
    }

    /**
     * Returns true for every unknown element without looking at either argument.
     */
    public boolean eventUnknownElement(ElementInfo parent, ElementInfo info)
            throws IOException {
        return true;
    }

    public void startListElement(int parentId, ElementInfo parent,
            ViewSettings info) throws IOException {
    }

    public void endListElement(int kind, ElementInfo info)
            throws IOException {
    }

    public void startComplexElement(
            int kind, ElementInfo info,
            LegacyGroup type) throws IOException {
    }

    public void endGenericElement(int kind, ElementInfo info)
            throws IOException {
	}

    public void startObjectElement(
            int objectId, ElementInfo info,
            ObjectType type) throws IOException {
	}

    public void endObjectElement(
			int objectId, ElementInfo info) throws IOException {
	}

    public void startSimpleElement(
            int objectId, ElementInfo info,
            SignatureLine type) throws IOException {
        }

    public void endSimpleElement(
			int objectId, ElementInfo info) throws IOException {
	}

    public void startEnumerationElement(
            int objectId, ElementInfo info,
            EnumerationType type) throws IOException {
        }

    public void endEnumerationElement(
			int objectId, ElementInfo info) throws IOException {
	}

    protected ParentedTransform parentTransform;
    protected XmlEventHandler xmlEventHandler = null;
    protected XmlWriter xmlHandler = null;
}
