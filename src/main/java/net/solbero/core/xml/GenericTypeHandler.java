/*
 * Handles elements of any namespace without a schema: each child the cursor reads is set up with a
 * fresh handler of the same kind, and start and end events pass the cursor's current element to
 * its event handler. Reading, variables, references, writing and modification do nothing.
 */
package net.solbero.core.xml;

import java.io.IOException;

public class GenericTypeHandler implements CursorState
{
	final XmlNamespace namespace;

	/**
	 * Set by the first moveNextChild call; at element level 1 it limits this handler to a single
	 * child.
	 */
	boolean emitted = false;

	public GenericTypeHandler(XmlNamespace namespace)
	{
		this.namespace = namespace;
	}

	public int moveNextChild(XmlCursor cursor) throws IOException
	{
		// at level 1 only a single child is returned
		if ((cursor.elementLevel == 1) && emitted) return 0;
		emitted = true;

		// Returns 0 without reading when the element recorded at levels[elementLevel - 1] is
		// empty, or when readElement finds no further element.
		if (cursor.levels[cursor.elementLevel - 1].element.elementEmpty) return 0;
		if (cursor.readElement(null, true) == null) return 0;
		return cursor.setupElement(666, new GenericTypeHandler(namespace));
	}

	public void readData(XmlCursor cursor) throws IOException
	{
	}

	public void setVariables(XmlCursor cursor) throws IOException
	{
	}

	public void sendEvent(XmlCursor cursor) throws IOException
	{
		// Level 0 sends no event.
		if (cursor.elementLevel > 0) cursor.eventHandler.startElement(cursor.levels[cursor.elementLevel].element);
	}

	public void sendEndEvent(XmlCursor cursor) throws IOException
	{
		if (cursor.elementLevel > 0) cursor.eventHandler.endElement(cursor.levels[cursor.elementLevel].element);
	}

	public boolean resolveRef(XmlCursor cursor, int level, StreamState ss) throws IOException
	{
		return false;
	}

	public void write(TransformLookup lookup, NamespaceResolver nr, XmlNamespace namespace, String elementName,
			ElementInfo elementInfo) throws IOException
	{
	}

	public void write(TransformLookup lookup, XmlNamespace namespace, String elementName, ElementInfo elementInfo)
			throws IOException
	{
	}

	public boolean isModified()
	{
		return false;
	}

	public void unbind()
	{
	}
}
