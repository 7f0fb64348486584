/*
 * Marker interface that extends ElementEventListener and adds no members.
 */
package net.solbero.transform.xsd.openxml.wordprocessing;

import net.solbero.core.xml.ElementEventListener;

public interface WordEventHandler extends ElementEventListener {
}
