/*
 * Marker listener type for this namespace; adds no methods.
 */
package net.solbero.transform.xsd.ms2009.customui;

import net.solbero.core.xml.ElementEventListener;

public interface CustomUiEventHandler extends ElementEventListener {
}
