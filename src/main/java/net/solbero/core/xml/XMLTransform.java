/*
 * Base for namespace transforms: the registry asks it for its namespace, named types, name ids and
 * element types, and it also reports token kinds; activeCursor is a public field with no logic
 * here.
 */
package net.solbero.core.xml;

import net.solbero.core.ParentedTransform;
import net.solbero.core.TransformException;

public abstract class XMLTransform implements ParentedTransform
{
	public XmlCursor activeCursor;

	public abstract XmlNamespace getNamespace();

	public abstract int getKind(XmlNamespace ns, StringBuffer buf, int offset, int length) throws TransformException;

	public abstract CursorState getType(String name) throws TransformException;

	public abstract int getNameId(String name) throws TransformException;

	public abstract CursorState getTypeViaElement(TransformLookup lookup, String name) throws TransformException;
}
