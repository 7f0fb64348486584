/*
 * Declares no members of its own; it only extends ElementEventListener.
 */
package net.solbero.transform.xsd.openxml.vml.office;

import net.solbero.core.xml.ElementEventListener;

public interface VmlOfficeEventListener extends ElementEventListener {}
