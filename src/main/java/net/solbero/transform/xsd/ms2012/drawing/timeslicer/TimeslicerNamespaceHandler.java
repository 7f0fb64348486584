package net.solbero.transform.xsd.ms2012.drawing.timeslicer;

import net.solbero.core.xml.ElementEventListener;

/**
 * Interface for receiving events from the ms-2012-drawing-timeslicer namespace
 */
public interface TimeslicerNamespaceHandler extends ElementEventListener {
}
