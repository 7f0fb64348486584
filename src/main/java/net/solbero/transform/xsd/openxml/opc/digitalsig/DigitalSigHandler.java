package net.solbero.transform.xsd.openxml.opc.digitalsig;

import net.solbero.core.xml.ElementEventListener;

/**
 * Event listener interface for the digital signature namespace.
 */

public interface DigitalSigHandler extends ElementEventListener {

}
