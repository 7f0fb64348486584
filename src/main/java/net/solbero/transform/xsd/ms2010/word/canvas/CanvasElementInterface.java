/*
 * Marker type for listeners of canvas-namespace element events; it adds no members.
 */
package net.solbero.transform.xsd.ms2010.word.canvas;

import net.solbero.core.xml.ElementEventListener;

public interface CanvasElementInterface extends ElementEventListener
{
}
