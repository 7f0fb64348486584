package net.solbero.transform.xsd.openxml.opc.contenttypes;

/**
 * Listener for the content types element events.
 */
public interface ContentTypesListener extends net.solbero.core.xml.ElementEventListener {
}
