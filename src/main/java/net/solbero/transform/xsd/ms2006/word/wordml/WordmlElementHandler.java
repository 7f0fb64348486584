/*
 * Declares no members, so implementers need only the ElementEventListener contract.
 */
package net.solbero.transform.xsd.ms2006.word.wordml;

import net.solbero.core.xml.ElementEventListener;

public interface WordmlElementHandler extends ElementEventListener
{
}
