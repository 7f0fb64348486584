/*
 * Listener type for the VML namespace that adds nothing to ElementEventListener;
 * DefaultVmlMainHandler implements it.
 */
package net.solbero.transform.xsd.openxml.vml.main;

import net.solbero.core.xml.ElementEventListener;

public interface VmlMainHandler extends ElementEventListener {
}
