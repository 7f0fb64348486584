/*
 * Marker type for web extension listeners; adds nothing to ElementEventListener.
 */
package net.solbero.transform.xsd.ms2010.webextensions;

import net.solbero.core.xml.ElementEventListener;

public interface WebextensionsHandler extends ElementEventListener
{
    
}
