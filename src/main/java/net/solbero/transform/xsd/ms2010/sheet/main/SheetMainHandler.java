/*
 * Marker interface for sheet-main listeners, adding nothing to ElementEventListener.
 */
package net.solbero.transform.xsd.ms2010.sheet.main;

import net.solbero.core.xml.ElementEventListener;

public interface SheetMainHandler extends ElementEventListener {
}
