/*
 * Marks listeners for the PowerPoint VML namespace without adding any methods to
 * ElementEventListener.
 */
package net.solbero.transform.xsd.openxml.vml.powerpoint;

import net.solbero.core.xml.ElementEventListener;

public interface PowerPointHandler extends ElementEventListener  {
}
