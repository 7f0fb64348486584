/*
 * Declares an empty sub-interface of ElementEventListener that adds no methods of its own.
 */
package net.solbero.transform.xsd.dublincore.dcterms;

import net.solbero.core.xml.ElementEventListener;

public interface DctermsEventHandler extends ElementEventListener {
}
