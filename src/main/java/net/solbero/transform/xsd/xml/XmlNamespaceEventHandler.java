/*
 * Marker type for xml-namespace listeners; adds nothing to ElementEventListener.
 */
package net.solbero.transform.xsd.xml;

import net.solbero.core.xml.ElementEventListener;

public interface XmlNamespaceEventHandler extends ElementEventListener
 {
 }
