/*
 * Declares no members of its own and only extends ElementEventListener.
 */
package net.solbero.transform.xsd.ms2013.ppt.contentapp;

import net.solbero.core.xml.ElementEventListener;

public interface ContentappEventHandler extends ElementEventListener
{
}
