/*
 * Marker type for listeners of the relationship-reference namespace.
 */
package net.solbero.transform.xsd.openxml.office.relref;

import net.solbero.core.xml.ElementEventListener;

public interface OfficeRelRefEventHandler extends ElementEventListener {
}
