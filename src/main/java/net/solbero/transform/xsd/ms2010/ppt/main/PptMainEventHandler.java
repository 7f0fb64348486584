package net.solbero.transform.xsd.ms2010.ppt.main;

import net.solbero.core.xml.ElementEventListener;

/**
 * Event handler for elements in the ms_2010_ppt_main namespace.
 */
public interface PptMainEventHandler
        extends ElementEventListener {
}
