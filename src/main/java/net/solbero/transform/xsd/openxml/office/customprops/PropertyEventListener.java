/*
 * Marker type for listeners of custom-properties element events; it adds nothing to
 * ElementEventListener.
 */
package net.solbero.transform.xsd.openxml.office.customprops;

import net.solbero.core.xml.ElementEventListener;

public interface PropertyEventListener extends ElementEventListener {
}
