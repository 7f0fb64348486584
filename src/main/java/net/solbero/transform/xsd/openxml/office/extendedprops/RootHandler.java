/*
 * Acts as the cursor state above the document element and accepts only a Properties element there.
 * The first moveNextChild reads one top-level element and hands it to the transform's Properties
 * cursor state. The started flag makes every later call return 0, which ends the root's children.
 * Every other callback is empty.
 */
package net.solbero.transform.xsd.openxml.office.extendedprops;

import java.io.IOException;

import net.solbero.core.TransformException;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.XmlNamespace;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.CursorState;

final class RootHandler implements CursorState {
	boolean started = false;
	OfficeExtendedPropsTransform transform; 
	RootHandler(OfficeExtendedPropsTransform transform) {
		this.transform = transform;
	}
	@Override
	public int moveNextChild(XmlCursor cursor) throws IOException {
		if (started) return 0;
		started = true;
		ElementInfo info = cursor.readElement(transform, false);
		if (info != null) {
			// Only kind 2001 is accepted: Properties, id 1 in the name table plus the 2000 offset
			// getKind adds for the extended-properties namespace. Any other root element throws,
			// naming the element and its path.
			switch (info.elementKind) {
			default: 
				throw new TransformException("Found unexpected element '"+ info.name() + "' at location '" + cursor.getFullPath()+"'");

			case 2001: 
				return cursor.setupElement(2001, transform.propertiesType);		
			}
		} return 0;
	}
	@Override
	public void readData(XmlCursor cursor) throws IOException {}
	@Override
	public void setVariables(XmlCursor cursor) throws IOException {}
	@Override
	public void sendEvent(XmlCursor cursor) throws IOException {}
	@Override
	public void sendEndEvent(XmlCursor cursor) throws IOException {}
	@Override
	public boolean resolveRef(XmlCursor cursor, int refid, StreamState streamState) throws IOException {return false;}
	@Override
	public void write(TransformLookup buffers, NamespaceResolver namespaces, XmlNamespace namespace, String elementName, ElementInfo toElement) throws IOException {}

	@Override
	public boolean isModified() {return false;}
	@Override
	public void unbind() {}
}
