/*
 * Receives text and unknown-element events for one namespace. skipIgnorable reports an element as
 * unknown when eventUnknownElement returns true.
 */
package net.solbero.core.xml;

import java.io.IOException;

public interface ElementEventListener {
    XmlNamespace getNamespace();

    void setXMLEventHandler(XmlEventHandler eventHandler);

    void eventText(StringBuffer buf, int offset, int length) throws IOException;

    boolean eventUnknownElement(ElementInfo element, ElementInfo parent) throws IOException;
}
