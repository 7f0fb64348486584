/*
 * Marker interface that adds nothing to ElementEventListener.
 */
package net.solbero.transform.xsd.openxml.vml.excel;

import net.solbero.core.xml.ElementEventListener;

public interface ExcelEventSink extends ElementEventListener {
}
