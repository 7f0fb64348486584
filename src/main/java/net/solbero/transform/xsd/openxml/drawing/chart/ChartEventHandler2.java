/*
 * Declares a chart listener type that adds nothing to ElementEventListener.
 */
package net.solbero.transform.xsd.openxml.drawing.chart;

import net.solbero.core.xml.ElementEventListener;

public interface ChartEventHandler2 extends ElementEventListener {
}
