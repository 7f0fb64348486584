/*
 * Marker interface adding nothing to ElementEventListener for this package.
 */
package net.solbero.transform.xsd.openxml.office.encryption;

import net.solbero.core.xml.ElementEventListener;

public interface EncryptionEventHandler 
	extends ElementEventListener {
}
