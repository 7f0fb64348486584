/*
 * Root cursor state that reads one top-level element and hands it to the matching shared cursor
 * state of the owning transform. The done flag makes every later moveNextChild call return 0, so
 * one instance serves one document. Its event, write, data and unbind methods do nothing.
 */
package net.solbero.transform.xsd.openxml.opc.digitalsig;

import java.io.IOException;

import net.solbero.core.TransformException;
import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

/**
 * Root cursor state; dispatches to the top-level elements of the namespace.
 */
public final class SignatureChildrenHandler implements CursorState {
    /**
     * Set on the first moveNextChild call and never cleared; getSink and getType(null) create a
     * new instance each time.
     */
    boolean done = false;
    OpcDigitalSigTransform owner;
    
	SignatureChildrenHandler(OpcDigitalSigTransform o) {
		owner = o;
    }

	public int moveNextChild(XmlCursor s) throws java.io.IOException {
		int result = -1;
		if (done) return 0;
		done = true;
		// A null element means nothing is there to read, and 0 is returned.
		ElementInfo element = s.readElement(owner, false);
		if (element == null) {
			return 0;
		}
		// Only SignatureTime (2001), RelationshipReference (2002) and RelationshipsGroupReference
		// (2003) in the signature namespace are accepted at the root. Anything else, including
		// Format or markup compatibility kinds, throws with the element path.
		switch (element.elementKind) {
			case 2001: result = s.setupElement(2001, owner.signatureTimeType); break;
			case 2002: result = s.setupElement(2002, owner.relationshipReferenceType); break;
			case 2003: result = s.setupElement(2003, owner.relationshipsGroupReferenceType); break;
			default:
				throw new TransformException("Found unexpected element '" + element.name() + "' at location '" + s.getFullPath() + "'");
		}
		return result;
	}

    public void setVariables(XmlCursor s) throws IOException {
        	}
	
	public void readData(XmlCursor s) throws java.io.IOException { }

	public void sendEvent(XmlCursor s) throws java.io.IOException { }

	public void sendEndEvent(XmlCursor s) throws java.io.IOException { }

	public boolean resolveRef(XmlCursor s, int depth, StreamState state) throws IOException { return false; }

	public void write
    (TransformLookup lookup, NamespaceResolver resolver, XmlNamespace elementNamespace, String localName, ElementInfo element) throws IOException { }

	public boolean isModified() { return false; }

    public void unbind() { }

}
