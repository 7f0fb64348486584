package net.solbero.transform.xsd.ms2010.ink.main;

import net.solbero.core.xml.ElementEventListener;

/**
 * Event handler interface.
 **/
public interface InkMainEventHandler extends ElementEventListener {

}
