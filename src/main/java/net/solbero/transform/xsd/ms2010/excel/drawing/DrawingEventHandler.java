/*
 * Marker type for listeners of the 2010 Excel drawing namespace; it adds nothing to
 * ElementEventListener.
 */
package net.solbero.transform.xsd.ms2010.excel.drawing;

import net.solbero.core.xml.ElementEventListener;

public interface DrawingEventHandler extends ElementEventListener {
}
