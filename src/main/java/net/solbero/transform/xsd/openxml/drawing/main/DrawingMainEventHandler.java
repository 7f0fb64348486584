/*
 * Declares no members beyond those of ElementEventListener.
 */
package net.solbero.transform.xsd.openxml.drawing.main;

public interface DrawingMainEventHandler extends net.solbero.core.xml.ElementEventListener {
}
