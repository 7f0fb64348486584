package net.solbero.transform.xsd.ms2010.drawing.diagram;

import net.solbero.core.xml.ElementEventListener;

/**
 * An interface to handle transform events.
 */
public interface DiagramEventListener extends ElementEventListener {
}
