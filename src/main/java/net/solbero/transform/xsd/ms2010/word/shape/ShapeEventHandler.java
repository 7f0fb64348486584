/*
 * Marker interface: an ElementEventListener that adds no members of its own.
 */
package net.solbero.transform.xsd.ms2010.word.shape;

import net.solbero.core.xml.ElementEventListener;

public interface ShapeEventHandler extends ElementEventListener {

}
