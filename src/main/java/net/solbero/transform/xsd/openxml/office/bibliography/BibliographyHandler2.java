/*
 * Marks bibliography listeners as plain element event listeners and adds no methods.
 */
package net.solbero.transform.xsd.openxml.office.bibliography;

import net.solbero.core.xml.ElementEventListener;

public interface BibliographyHandler2 extends ElementEventListener
{
}
