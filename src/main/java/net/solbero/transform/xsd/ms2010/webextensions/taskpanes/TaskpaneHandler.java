/*
 * Marker listener type; it adds nothing to ElementEventListener.
 */
package net.solbero.transform.xsd.ms2010.webextensions.taskpanes;

import net.solbero.core.xml.ElementEventListener;

public interface TaskpaneHandler extends ElementEventListener {

}
