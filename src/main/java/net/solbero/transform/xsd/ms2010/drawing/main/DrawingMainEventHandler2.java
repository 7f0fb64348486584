/*
 * Marker interface that adds nothing to the element event listener it extends.
 */
package net.solbero.transform.xsd.ms2010.drawing.main;

public interface DrawingMainEventHandler2 extends net.solbero.core.xml.ElementEventListener
{
}
