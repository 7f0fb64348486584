/*
 * Defines the per-element strategy an XmlCursor delegates to: moving to the next child, reading
 * variables and data, sending start and end events, resolving a reference against a StreamState,
 * writing an element back, reporting modification and unbinding.
 */
package net.solbero.core.xml;

import java.io.IOException;

public interface CursorState
{
	int moveNextChild(XmlCursor cursor) throws IOException;

	void setVariables(XmlCursor cursor) throws IOException;

	void readData(XmlCursor cursor) throws IOException;

	// --- Event management ---------------------------------------------------

	void sendEvent(XmlCursor cursor) throws IOException;

	void sendEndEvent(XmlCursor cursor) throws IOException;

	boolean resolveRef(XmlCursor cursor, int pathPos, StreamState ref) throws IOException;

	void write(TransformLookup lookup, NamespaceResolver resolver, XmlNamespace namespace, String elementName,
			ElementInfo elementInfo) throws IOException;

	boolean isModified();

	// --- Destruction --------------------------------------------------------

	void unbind() throws IOException;
}
