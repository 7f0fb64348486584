/*
 * Looks up, for a namespace given as an object or as its URI, its transform, a named type, a name
 * id or the type for an element name; the element lookup also accepts an already bound
 * namespace/transform pair.
 */
package net.solbero.core.xml;

import net.solbero.core.TransformException;

public interface TransformLookup
{
	public XMLTransform getTransform(XmlNamespace ns) throws TransformException;

	public XMLTransform getTransform(String uri) throws TransformException;

	public CursorState getForeignType(XmlNamespace ns, String name) throws TransformException;

	public CursorState getForeignType(String uri, String name) throws TransformException;

	public int getForeignNameId(XmlNamespace ns, String name) throws TransformException;

	public int getForeignNameId(String uri, String name) throws TransformException;

	public CursorState getForeignTypeViaElement(XmlNamespace ns, String name) throws TransformException;

	public CursorState getForeignTypeViaElement(String uri, String name) throws TransformException;

	public CursorState getForeignTypeViaElement(NamespaceTransformPair transform, String name)
			throws TransformException;
}
