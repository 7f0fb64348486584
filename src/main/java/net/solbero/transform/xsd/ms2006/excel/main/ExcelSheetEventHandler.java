/*
 * Declares a listener type that adds no members to ElementEventListener.
 */
package net.solbero.transform.xsd.ms2006.excel.main;

import net.solbero.core.xml.ElementEventListener;

public interface ExcelSheetEventHandler extends ElementEventListener {
    
}
