package net.solbero.transform.xsd.ms2010.drawing.chart;

import net.solbero.core.xml.ElementEventListener;

/**
 * The <code>ChartEventHandler</code> interface is the top-level Event Handler for the
 * http://schemas.microsoft.com/office/drawing/2010/chart namespace.
 */
public interface ChartEventHandler extends ElementEventListener {
}
