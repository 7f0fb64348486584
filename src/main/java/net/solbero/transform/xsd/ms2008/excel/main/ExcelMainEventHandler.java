package net.solbero.transform.xsd.ms2008.excel.main;

import net.solbero.core.xml.ElementEventListener;

/**
 * The interface implemented by event handlers that will receive elements in the Excel namespace.
 */
public interface ExcelMainEventHandler extends ElementEventListener {
}
