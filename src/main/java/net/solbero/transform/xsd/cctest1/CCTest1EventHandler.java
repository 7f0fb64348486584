/*
 * Marker interface for this schema's listeners; it adds no methods.
 */
package net.solbero.transform.xsd.cctest1;

import net.solbero.core.xml.ElementEventListener;

public interface CCTest1EventHandler extends ElementEventListener
{
   
}
