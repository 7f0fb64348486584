package net.solbero.transform.xsd.openxml.mc;

import net.solbero.core.xml.ElementEventListener;

/**
 * 
 * event listener for the markup compatibility namespace
 * 
 */
public interface McEventHandler
  extends ElementEventListener
{
}
