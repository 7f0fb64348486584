/*
 * Cursor state used at document level for the xml namespace; XmlTransform.getSink and
 * getType(null) each create a new one. That namespace has no root elements, so moveNextChild
 * always throws a TransformException. The reading, event, write and unbind steps do nothing, and
 * resolveRef and isModified both report false.
 */
package net.solbero.transform.xsd.xml;

import net.solbero.core.TransformException;
import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

final public class DocumentRootType
implements CursorState
 {
	XmlTransform transform;

	DocumentRootType(XmlTransform transform)
	 {
		this.transform = transform;
	 }
	boolean flag = false;

	public int moveNextChild(XmlCursor parser)
		throws java.io.IOException
	 {
		// Every attempt to step into a child at the root fails here, so a cursor that starts in
		// this state never delivers an element.
		throw new TransformException(
		"The namespace "+
		"http://www.w3.org/XML/1998/namespace"+
		" has no elements that may appear at the root of an XML document.");
	 }
	public void readData(XmlCursor parser)
		throws java.io.IOException
	 {
	 }
	public void setVariables(XmlCursor parser)
		throws java.io.IOException
	 {
	 }
	public void sendEvent(XmlCursor parser)
		throws java.io.IOException
	 {
	 }
	public void sendEndEvent(XmlCursor parser)
		throws java.io.IOException
	 {
	 }
	public void write(
		TransformLookup type,
		NamespaceResolver ns,
		XmlNamespace namespace,
		String localName,
		ElementInfo currentElement
	)
		throws java.io.IOException
	 {
		// do nothing
	 }

	public boolean resolveRef
	(
		XmlCursor parser,
		int xref_id,
		StreamState xref
	)
		throws java.io.IOException
	 {
		return false;
	 } 

        public boolean isModified()
         {
		return false;
         }

        public void unbind()
         {
         }

 }
