/*
 * Marks listeners for relationship-part events under the general element listener contract.
 */
package net.solbero.transform.xsd.openxml.opc.rels;

import net.solbero.core.xml.ElementEventListener;

public interface RelsEventListener extends ElementEventListener {

}
