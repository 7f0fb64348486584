/*
 * Declares an empty listener type that extends ElementEventListener and adds no methods of its
 * own.
 */
package net.solbero.transform.xsd.openxml.drawing.ss;

import net.solbero.core.xml.ElementEventListener;

public interface DrawingSsHandler2 extends ElementEventListener {
}
