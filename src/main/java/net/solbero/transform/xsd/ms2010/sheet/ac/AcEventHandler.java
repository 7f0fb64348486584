package net.solbero.transform.xsd.ms2010.sheet.ac;

import net.solbero.core.xml.ElementEventListener;

/**
 * Interface for event handlers of the ms_2010_sheet_ac namespace.
 */
public interface AcEventHandler extends ElementEventListener { }
