/*
 * Listener type for this namespace that adds no members of its own.
 */
package net.solbero.transform.xsd.ms2008.mac.excel.main;

import net.solbero.core.xml.ElementEventListener;

public interface MainEventHandler extends ElementEventListener {
}
