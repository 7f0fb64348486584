/*
 * Marker interface that gives an element event listener a math-handler type without adding any
 * members of its own.
 */
package net.solbero.transform.xsd.openxml.office.math;

import net.solbero.core.xml.ElementEventListener;

public interface MathElementHandler3 extends ElementEventListener
{
}
