/*
 * Maps namespace URIs to XmlNamespace objects and each namespace to one NamespaceTransformPair,
 * creating the transform on first use and caching it, so later lookups for the same namespace
 * return the same instance. A namespace with a binding gets its transform by reflection from the
 * bound class name; the XSD namespace gets an XSDTransform and any other namespace an
 * XMLGenericTransform. Each TransformLookup method binds first and then asks the transform for a
 * type, name id or element type.
 */
package net.solbero.core.xml;

import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.IdentityHashMap;

import net.solbero.core.ParentedTransform;
import net.solbero.core.TransformException;
import net.solbero.core.xml.xsd.XSDTransform;

public class TransformRegistry implements TransformLookup
{
	/**
	 * Starts as a copy of the known namespaces keyed by URL; URIs first met here are added only to
	 * this copy, not to the shared table.
	 */
	private HashMap namespaceMap = new HashMap(XmlNamespace.namespacesByUrl);

	/**
	 * Keyed by object identity; URIs reach it through namespaceMap, which yields one XmlNamespace
	 * object per URI, so each URI binds once.
	 */
	private IdentityHashMap bindingsByNamespace = new IdentityHashMap(32); // namespace mapped to transform

	final ParentedTransform parentTransform;

	public TransformRegistry(ParentedTransform parentTransform)
	{
		this.parentTransform = parentTransform;
	}

	NamespaceTransformPair bindUri(String uri) throws TransformException
	{
		XmlNamespace ns = (XmlNamespace) namespaceMap.get(uri);

		// An unknown URI is registered with a new namespace whose other constructor arguments are
		// all null, and that same object is returned for the URI from then on.
		if (ns == null)
		{
			ns = new XmlNamespace(uri, null, null, null, null, null);
			namespaceMap.put(uri, ns);
		}

		return bindNamespace(ns);
	}

	protected NamespaceTransformPair bindNamespace(XmlNamespace ns) throws TransformException
	{
		NamespaceTransformPair transform = (NamespaceTransformPair) bindingsByNamespace.get(ns);
		if (transform == null)
		{
			if (ns.hasBinding())
			{
				String classname = ns.getClassname();
				try
				{
					// The bound class must have a public constructor taking a ParentedTransform;
					// it receives null rather than this registry's parent.
					Object obj = Class.forName(classname).getConstructor(ParentedTransform.class).newInstance(
						(ParentedTransform) null);

					// A class that is not an XMLTransform fails here with a ClassCastException,
					// which is not wrapped.
					transform = new NamespaceTransformPair(ns, (XMLTransform) obj);
				}
				catch (ClassNotFoundException ex)
				{
					// Each reflection failure is wrapped in a TransformException naming the class
					// and the namespace URL.
					throw new TransformException("Cannot find the class " + classname
						+ " while trying to bind the XML namespace " + ns.getUrl(), ex);
				}
				catch (NoSuchMethodException ex)
				{
					throw new TransformException("Cannot find the constructor for class " + classname
						+ " while trying to bind the XML namespace " + ns.getUrl(), ex);
				}
				catch (IllegalAccessException ex)
				{
					throw new TransformException("Problem creating instance of the class " + classname
						+ " while trying to bind the XML namespace " + ns.getUrl(), ex);
				}
				catch (InvocationTargetException ex)
				{
					throw new TransformException("Problem creating instance of the class " + classname
						+ " while trying to bind the XML namespace " + ns.getUrl(), ex);
				}
				catch (InstantiationException ex)
				{
					throw new TransformException("Problem creating instance of the class " + classname
						+ " while trying to bind the XML namespace " + ns.getUrl(), ex);
				}
			}
			else
			{
				// Identity comparison: only the shared XmlNamespace.xsd object selects the XSD
				// transform.
				if (ns == XmlNamespace.xsd)
				{
					transform = new NamespaceTransformPair(ns, new XSDTransform(parentTransform));
				}
				else transform = new NamespaceTransformPair(ns, new XMLGenericTransform(parentTransform, ns));
			}
			// Cached only on success; a failed reflective bind throws before this line and is
			// tried again on the next lookup.
			bindingsByNamespace.put(ns, transform);
		}
		return transform;
	}

	/**
	 * The namespace object for a URI, created without a binding when the URI is not known.
	 */
	XmlNamespace findNamespace(String uri)
	{
		// Same lookup and registration as bindUri, but it stops before binding, so no transform is
		// created.
		XmlNamespace ns = (XmlNamespace) namespaceMap.get(uri);
		if (ns == null)
		{
			ns = new XmlNamespace(uri, null, null, null, null, null);
			namespaceMap.put(uri, ns);
		}
		return ns;
	}

	/**
	 * Makes the given transform the one returned for its own namespace, so a cursor and its
	 * handlers share one transform instance.
	 */
	void register(XMLTransform transform)
	{
		// Replaces any pair already cached for that namespace, including one created earlier by
		// bindNamespace.
		bindingsByNamespace.put(transform.getNamespace(), new NamespaceTransformPair(transform.getNamespace(), transform));
	}

	public XMLTransform getTransform(XmlNamespace ns) throws TransformException
	{
		NamespaceTransformPair transform = bindNamespace(ns);
		return transform.getTransform();
	}

	public XMLTransform getTransform(String uri) throws TransformException
	{
		NamespaceTransformPair transform = bindUri(uri);
		return transform.getTransform();
	}

	public CursorState getForeignType(XmlNamespace ns, String name) throws TransformException
	{
		NamespaceTransformPair transform = bindNamespace(ns);
		return transform.getTransform().getType(name);
	}

	public CursorState getForeignType(String uri, String name) throws TransformException
	{
		NamespaceTransformPair transform = bindUri(uri);
		return transform.getTransform().getType(name);
	}

	public int getForeignNameId(XmlNamespace ns, String name) throws TransformException
	{
		NamespaceTransformPair transform = bindNamespace(ns);
		return transform.getTransform().getNameId(name);
	}

	public int getForeignNameId(String uri, String name) throws TransformException
	{
		NamespaceTransformPair transform = bindUri(uri);
		return transform.getTransform().getNameId(name);
	}

	public CursorState getForeignTypeViaElement(XmlNamespace ns, String name) throws TransformException
	{
		NamespaceTransformPair transform = bindNamespace(ns);
		// The registry passes itself as the lookup the transform receives.
		return transform.getTransform().getTypeViaElement(this, name);
	}

	public CursorState getForeignTypeViaElement(String uri, String name) throws TransformException
	{
		NamespaceTransformPair transform = bindUri(uri);
		return transform.getTransform().getTypeViaElement(this, name);
	}

	public CursorState getForeignTypeViaElement(NamespaceTransformPair transform, String name)
			throws TransformException
	{
		return transform.getTransform().getTypeViaElement(this, name);
	}
}
