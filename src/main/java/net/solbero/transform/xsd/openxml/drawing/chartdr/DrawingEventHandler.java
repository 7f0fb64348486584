package net.solbero.transform.xsd.openxml.drawing.chartdr;

import net.solbero.core.xml.ElementEventListener;

/**
 * Base event handler for namespace <code>openxml_drawing_chartdr</code>
 */
public interface DrawingEventHandler extends ElementEventListener {

}
