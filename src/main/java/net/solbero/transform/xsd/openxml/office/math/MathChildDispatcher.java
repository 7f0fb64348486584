/*
 * Reads a single child element from the cursor and hands it to the type state that the transform
 * holds for that kind. Only kinds 2179, 2180 and 2210 are accepted, and any other kind throws a
 * TransformException naming the element and its path. The done flag limits the read to one, so the
 * second and later calls to moveNextChild return 0 as if the parent had ended. The other
 * CursorState callbacks do nothing, and resolveRef and isModified always return false.
 */
package net.solbero.transform.xsd.openxml.office.math;

import java.io.IOException;

import net.solbero.core.TransformException;
import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class MathChildDispatcher implements CursorState
{
	boolean done = false;
	OfficeMathTransform transform;

	MathChildDispatcher(OfficeMathTransform transform) {
		this.transform = transform;
		}

	@Override
	public int moveNextChild (XmlCursor ctxt) throws java.io.IOException {
		ElementInfo el;

		if(done) {
			return 0;
			}

		// The flag is set before the read, so a null read or a thrown exception still leaves later
		// calls returning 0.
		done = true;

		el = ctxt.readElement(transform, false);
		// A null read ends the walk with 0 and sets up no child.
		if(el == null)
			return 0;

	    switch (el.elementKind){
		case 2179 :
			return ctxt.setupElement(2179, transform.ctOMathParaType);

		case 2180 :
			return ctxt.setupElement(2180, transform.ctOMathType);

		case 2210 :
			return ctxt.setupElement(2210, transform.ctMathPrType);

		default:
			throw new TransformException("Found unexpected element '" + el.name() + "' at location '" + ctxt.getFullPath() + "'");
		}
		}

	@Override
	public void readData (XmlCursor ctxt) throws java.io.IOException {
		}

	@Override
	public void setVariables (XmlCursor ctxt) throws java.io.IOException {
		}

	@Override
	public void sendEvent (XmlCursor ctxt) throws java.io.IOException {
		}

	@Override
	public void sendEndEvent (XmlCursor ctxt) throws java.io.IOException {
		}

	@Override
	public boolean resolveRef(XmlCursor ctxt, int refNo, StreamState state) throws java.io.IOException {
		return false;
		}

	@Override
	public void write (TransformLookup generator, NamespaceResolver resolver, XmlNamespace namespace, String elementName, ElementInfo info) throws java.io.IOException {
		}

	@Override
	public boolean isModified() {
		return false;
		}

	@Override
	public void unbind() {
		}

}
