/*
 * Adds no methods; it marks ElementEventListener implementations meant for the XMP namespace.
 */
package net.solbero.transform.xsd.xmp;

import net.solbero.core.xml.ElementEventListener;

public interface XmpHandler extends ElementEventListener {
}
