/*
 * Marker type for listeners registered for the 2010 Word drawing namespace; it adds no methods of
 * its own.
 */
package net.solbero.transform.xsd.ms2010.word.drawing;

import net.solbero.core.xml.ElementEventListener;

public interface DrawingEventHandler extends ElementEventListener
{
}
