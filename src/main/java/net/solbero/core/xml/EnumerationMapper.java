/*
 * A cursor state that maps enumeration text in a buffer range to an int and writes an int back
 * into a buffer.
 */
package net.solbero.core.xml;

import net.solbero.core.TransformException;

public interface EnumerationMapper extends CursorState {

	int mapEnumeration(StringBuffer buf, int offset, int len) throws TransformException;
	void unmapEnumeration(StringBuffer buf, int i) throws TransformException;
}
