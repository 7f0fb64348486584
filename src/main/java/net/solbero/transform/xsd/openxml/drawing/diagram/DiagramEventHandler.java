/*
 * Declares a listener type that adds no members to ElementEventListener.
 */
package net.solbero.transform.xsd.openxml.drawing.diagram;

import net.solbero.core.xml.ElementEventListener;

public interface DiagramEventHandler extends ElementEventListener {
}
