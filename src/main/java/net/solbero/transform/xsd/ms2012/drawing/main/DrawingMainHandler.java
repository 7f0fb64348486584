/*
 * Marker subtype of ElementEventListener that declares no members of its own.
 */
package net.solbero.transform.xsd.ms2012.drawing.main;

import net.solbero.core.xml.ElementEventListener;

public interface DrawingMainHandler
   extends ElementEventListener
{
}
