/*
 * Marker type for event listeners of the theme-main namespace.
 */
package net.solbero.transform.xsd.ms2012.theme.main;

import net.solbero.core.xml.ElementEventListener;

public interface ThemeMainHandler extends ElementEventListener {

}
