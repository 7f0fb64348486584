/*
 * Marker listener type for the password namespace, adding no methods.
 */
package net.solbero.transform.xsd.openxml.office.password;

import net.solbero.core.xml.ElementEventListener;

public interface PasswordEventHandler2 extends ElementEventListener
{
}
