/*
 * Ties extended-properties handlers to ElementEventListener and adds no methods.
 */
package net.solbero.transform.xsd.openxml.office.extendedprops;

import net.solbero.core.xml.ElementEventListener;

public interface ExtendedPropsHandler extends ElementEventListener {
}
