/*
 * Marks element listeners for the chart namespace; it adds no methods.
 */
package net.solbero.transform.xsd.ms2007.drawing.chart;

import net.solbero.core.xml.ElementEventListener;

public interface ChartEventHandler extends ElementEventListener {
}
