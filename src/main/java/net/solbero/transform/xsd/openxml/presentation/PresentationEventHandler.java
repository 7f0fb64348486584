/*
 * Declares an interface adding no members to ElementEventListener, so implementers need only that
 * interface's methods.
 */
package net.solbero.transform.xsd.openxml.presentation;

import net.solbero.core.xml.ElementEventListener;

public interface PresentationEventHandler extends ElementEventListener {


}
