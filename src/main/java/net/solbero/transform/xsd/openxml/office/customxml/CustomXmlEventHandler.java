/*
 * Listener type for the custom XML namespace that adds nothing beyond ElementEventListener.
 */
package net.solbero.transform.xsd.openxml.office.customxml;

import net.solbero.core.xml.ElementEventListener;

public interface CustomXmlEventHandler extends ElementEventListener {

}
