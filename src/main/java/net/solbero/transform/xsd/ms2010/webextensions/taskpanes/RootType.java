/*
 * Cursor state for the document root, which accepts exactly one top-level element and requires it
 * to be taskpanes. moveNextChild reads that first element and hands it to the transform's shared
 * taskpanes state. On later calls it reports no more children. The remaining CursorState callbacks
 * do nothing, because the root has no attributes or events of its own.
 */
package net.solbero.transform.xsd.ms2010.webextensions.taskpanes;

import java.io.IOException;

import net.solbero.core.TransformException;
import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class RootType implements CursorState {

	/**
	 * Set on the first moveNextChild so any later call returns 0 without reading; a new RootType
	 * is needed per walk.
	 */
	boolean done = false;
	MS2010WebextensionsTaskpanesTransform transform;

	RootType(MS2010WebextensionsTaskpanesTransform transform) {
		this.transform = transform;
	}

	public int moveNextChild(XmlCursor cursor) throws IOException {
		if (done) return 0;
		done = true;

		ElementInfo element = cursor.readElement(transform, false);
		
		if (element==null) return 0;
		
		int foundEvent = -1;
		
		// 2009 is index 9, "taskpanes", in the taskpanes namespace. Any other root, including one
		// in a foreign namespace whose kind is 0, throws with its path.
		switch(element.elementKind) {
			case 2009: { // taskpanes
				foundEvent = cursor.setupElement(2009, transform.taskpanesType);
				break;
			}

			default: {
				throw new TransformException("Found unexpected element '" + element.name() + "' at location '" + cursor.getFullPath() + "'");
			}
		}
		return foundEvent;
	}

	public void readData(XmlCursor cursor) throws IOException {
	}

	public void setVariables(XmlCursor cursor) throws IOException {
	}

	public void sendEvent(XmlCursor cursor) throws IOException {
	}

	public void sendEndEvent(XmlCursor cursor) throws IOException {
	}

	public boolean resolveRef(XmlCursor cursor, int elementKind, StreamState stream) throws IOException {
		return false;
	}
	
	public void write(TransformLookup lookup, NamespaceResolver outputNamespaces, XmlNamespace namespace, String elementName, ElementInfo element) throws IOException {

	}

	public boolean isModified() {
		return false;
	}

	public void unbind() {
		
	}

}
