/*
 * Marker type that ties characteristics callbacks to ElementEventListener.
 */
package net.solbero.transform.xsd.openxml.office.characteristics;

import net.solbero.core.xml.ElementEventListener;

public abstract interface CharacteristicsEventHandler
  extends ElementEventListener
{}
