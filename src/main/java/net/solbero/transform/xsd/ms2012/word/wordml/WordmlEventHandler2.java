/*
 * Declares no members of its own and only extends ElementEventListener.
 */
package net.solbero.transform.xsd.ms2012.word.wordml;

import net.solbero.core.xml.ElementEventListener;

public interface WordmlEventHandler2 extends ElementEventListener
{
}
