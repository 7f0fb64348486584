/*
 * Marker listener type for color choice events; it adds nothing to ElementEventListener.
 */
package net.solbero.transform.xsd.ms2012.drawing.chartstyle;

public interface ColorChoiceHandler extends net.solbero.core.xml.ElementEventListener
{
}
