package net.solbero.transform.xsd.openxml.drawing.compatibility;

import net.solbero.core.xml.ElementEventListener;

/** Event handler for the drawing compatibility namespace.
 **/

public interface CompatEventHandler
    extends ElementEventListener
{
}
