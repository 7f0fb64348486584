/*
 * Picks one child element out of a choice of two kinds and hands the reader to the matching type
 * held by the shared DrawingWpTransform. Only moveNextChild does any work; the other CursorState
 * methods are empty or return false.
 */
package net.solbero.transform.xsd.openxml.drawing.wp;

import net.solbero.core.TransformException;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

/**
 * Handler for element children in a choice.
 */
public final class ChildChoiceHandler implements net.solbero.core.xml.CursorState {
	
	DrawingWpTransform transform;
	/**
	 * Set on the first moveNextChild call, so one instance reads at most one child. Any later call
	 * returns 0 without touching the reader.
	 */
	boolean done = false;

	ChildChoiceHandler(DrawingWpTransform transform) {
		this.transform = transform;
	}

	public void readData(XmlCursor reader) throws java.io.IOException {
	}

	public void setVariables(XmlCursor scrubContext) throws java.io.IOException {}

	public void sendEvent(XmlCursor reader) throws java.io.IOException {}

	public void sendEndEvent(XmlCursor scrubContext) throws java.io.IOException {}

	public boolean resolveRef(XmlCursor reader, int streamPos, StreamState scrubContext) throws java.io.IOException {
		return false;
	}

	public void write(net.solbero.core.xml.TransformLookup scrubContext, NamespaceResolver ns, XmlNamespace nsid, String baseName, ElementInfo myElement) throws java.io.IOException {}

	public boolean isModified() {
		return false;
	}

	public void unbind() {}

	public int moveNextChild(XmlCursor reader) throws java.io.IOException {
		// This class handles multiple elements
		int nextState = 0;
		if (done) {
			return 0;
		}
		done = true;
		ElementInfo ei = reader.readElement(transform, false);
		if (ei == null) {
			return 0;
		}
		switch(ei.elementKind) {
			case 2057:
				nextState = reader.setupElement(2057, transform.inlineType);
				break;
			case 2058:
				nextState = reader.setupElement(2058, transform.anchorType);
				break;
			// Any kind other than 2057 or 2058 stops the transform, with the element name and full
			// path in the message.
			default:
				throw new TransformException("Found unexpected element '" + ei.name() +
					"' at location '" + reader.getFullPath() + "'");
		}
		return nextState;
	}
}
