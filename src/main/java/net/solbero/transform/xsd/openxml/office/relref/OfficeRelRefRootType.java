/*
 * Root cursor state for the relationship-reference namespace. No element of this namespace may
 * start a document, so any attempt to move to a child throws, and every other operation does
 * nothing or returns false.
 */
package net.solbero.transform.xsd.openxml.office.relref;

import java.io.IOException;

import net.solbero.core.TransformException;
import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class OfficeRelRefRootType implements CursorState {
	/**
	 * Never read or changed in the code shown here.
	 */
	boolean sawContent = false;

	OfficeRelRefTransform transform;

	OfficeRelRefRootType(OfficeRelRefTransform transform) {
		this.transform = transform;
	}

	/**
	 * Thrown on every call, so a document whose root is parsed with this type always fails at its
	 * first child.
	 */
	public int moveNextChild(XmlCursor parseState) throws IOException {
		throw new TransformException(
				"The namespace http://schemas.openxmlformats.org/officeDocument/2006/relationships has no elements that may appear at the root of an XML document.");
	}

	public void readData(XmlCursor xmlCursor) throws IOException {
	}

	public boolean isModified() {
		// Always false, so the cursor-state check in a forwarder never calls unbind on the root.
		return false;
	}

	public void unbind() {
	}

	public void setVariables(XmlCursor xmlCursor) throws IOException {
	}

	public void sendEvent(XmlCursor xmlCursor) throws IOException {
	}

	public void sendEndEvent(XmlCursor xmlCursor) throws IOException {
	}
	
	public boolean resolveRef(XmlCursor reader, int refIndex, StreamState saveState) throws IOException {
		return false;
	}
	
	/**
	 * Writes nothing; the element is left unchanged.
	 */
	public void write(net.solbero.core.xml.TransformLookup parseState, NamespaceResolver namespaceResolver, XmlNamespace tagNamespace, String elementName, ElementInfo elem) throws IOException {
	}
}
