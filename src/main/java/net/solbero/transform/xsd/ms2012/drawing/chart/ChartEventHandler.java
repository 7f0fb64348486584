/*
 * Adds no members; it narrows ElementEventListener to a chart-specific interface type.
 */
package net.solbero.transform.xsd.ms2012.drawing.chart;

import net.solbero.core.xml.ElementEventListener;

public interface ChartEventHandler extends ElementEventListener {

}
