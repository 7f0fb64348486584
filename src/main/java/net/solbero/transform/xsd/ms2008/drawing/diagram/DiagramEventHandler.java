package net.solbero.transform.xsd.ms2008.drawing.diagram;

import net.solbero.core.xml.ElementEventListener;

/**
* Event listener interface for the elements of this namespace.
*/
public interface DiagramEventHandler
    extends ElementEventListener
{
}
