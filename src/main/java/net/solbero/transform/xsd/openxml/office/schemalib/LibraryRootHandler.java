/*
 * Acts as the cursor state for the document root. On the first request for a child it reads one
 * element and accepts only kind 2006, which is schemaLibrary in the schema-library namespace, and
 * hands it to the transform's shared schemaLibraryType state; any other element throws a
 * TransformException. The done flag makes every later request return 0, so the root yields at most
 * one child. The other callbacks do nothing, and resolveRef and isModified return false.
 */
package net.solbero.transform.xsd.openxml.office.schemalib;

import java.io.IOException;

import net.solbero.core.TransformException;
import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class LibraryRootHandler implements CursorState
{
	/**
	 * Set before the read, so a second call returns 0 even if the first read found nothing or
	 * threw.
	 */
	boolean done = false;
	OfficeSchemaLibTransform parentTransform;

	LibraryRootHandler(OfficeSchemaLibTransform xf)
	{
		parentTransform = xf;
	}

	@Override
	public int moveNextChild(XmlCursor cursor)
		throws IOException
	{
		if (done)
			return 0;
	
		done = true;

		ElementInfo element = cursor.readElement(parentTransform, false);
		if (element == null)
			return 0;

		int kind = -1;

		switch(element.elementKind)
		{
			// 2006 is 2000 for the schema-library namespace plus 6 for schemaLibrary in nameKinds,
			// as getKind builds it.
			case 2006:
				// Returns setupElement's result and uses the transform's shared schemaLibraryType
				// instance as the state of the child.
				return cursor.setupElement(2006, parentTransform.schemaLibraryType);

			default:
				{
					// Also reached by schemaLibrary with no namespace (kind 6), by names in other
					// namespaces (0), and by unknown names in the schema-library namespace (2000).
					throw new TransformException("Found unexpected element '"+element.name()+"' at location '"+cursor.getFullPath()+"'");
				}
		}
	}

	@Override
	public void readData(XmlCursor cursor)
		throws IOException
	{
	}

	@Override
	public void setVariables(XmlCursor cursor)
		throws IOException
	{
	}

	@Override
	public void sendEvent(XmlCursor cursor)
		throws IOException
	{
	}

	@Override
	public void sendEndEvent(XmlCursor cursor)
		throws IOException
	{
	}

	@Override
	public boolean resolveRef(XmlCursor cursor, int refId, StreamState refStream)
		throws IOException
	{
		return false;
	}

	@Override
	public void unbind()
	{
	}

	@Override
	public boolean isModified()
	{
		return false;
	}

	@Override
	public void write(TransformLookup transform, NamespaceResolver resolver, XmlNamespace nsid, String localName, ElementInfo info)
			throws IOException
	{
	}

}
