/*
 * Marker interface extending ElementEventListener; it declares nothing further.
 */
package net.solbero.transform.xsd.ms2009.sheet.main;

import net.solbero.core.xml.ElementEventListener;

public interface SheetMainHandler extends ElementEventListener {
}
