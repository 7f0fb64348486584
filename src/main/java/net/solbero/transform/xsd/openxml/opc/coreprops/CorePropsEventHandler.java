/*
 * Marks a listener for core-properties events, adding no members.
 */
package net.solbero.transform.xsd.openxml.opc.coreprops;

import net.solbero.core.xml.ElementEventListener;

public interface CorePropsEventHandler extends ElementEventListener {
}
