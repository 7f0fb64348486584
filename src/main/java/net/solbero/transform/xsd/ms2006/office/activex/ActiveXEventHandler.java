/*
 * Marker interface that extends ElementEventListener and declares no members of its own.
 */
package net.solbero.transform.xsd.ms2006.office.activex;

import net.solbero.core.xml.ElementEventListener;

public interface ActiveXEventHandler extends ElementEventListener {
}
