/*
 * Declares a WordML listener type that adds no members to ElementEventListener.
 */
package net.solbero.transform.xsd.ms2010.word.wordml;

import net.solbero.core.xml.ElementEventListener;

public interface WordmlEventHandler2
    extends ElementEventListener
{

}
