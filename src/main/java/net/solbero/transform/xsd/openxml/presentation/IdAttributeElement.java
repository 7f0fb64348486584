/*
 * Represents a presentation element that has no children and at most one id attribute, as a cursor
 * state for the streaming XML layer. sendEvent stores the cursor in context and passes the element
 * either to the presentation-namespace handler or to the cursor's generic event handler, and
 * sendEndEvent does the same for the end. write and unbind rebuild the element in its ElementInfo
 * buffer, and both finish in writeIdAttribute. unbind and resolveRef depend on context having been
 * set by an earlier sendEvent.
 */
package net.solbero.transform.xsd.openxml.presentation;

import java.io.IOException;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class IdAttributeElement  implements Cloneable, CursorState {


	/**
	 * Used as the attribute value; null gives an empty value rather than an error.
	 */
	public String idValue;
	/**
	 * When false, writeIdAttribute leaves the element with zero attributes.
	 */
	public boolean addIdAttribute;
	

	public IdAttributeElement (MsooxPresentationTransform t) {
		transform = t;
	}

	public IdAttributeElement () {
		transform = null;
	}


	public XmlCursor context;


	final MsooxPresentationTransform transform;

	/**
	 * Set outside these methods; readData clears it and unbind acts only while it is true, so each
	 * setting triggers at most one rebuild.
	 */
	public boolean pending;
	public boolean modified;

	private boolean flag = false;

	
	@Override
	public void readData (XmlCursor cursor) throws IOException {
		pending = false;
	}

	@Override
	public boolean isModified() {
		return modified;
	}

	@Override
	public void unbind () throws IOException {
		if (!pending)
			return;	
		pending = false;

		// Works on the current level's element and appends to its existing buffer, without the
		// reset that write performs.
		XmlCursor ctxt = context;
		ElementInfo ei = ctxt.levels[ctxt.elementLevel].element;

		ElementInfo ti = ctxt.levels[ctxt.elementLevel].element;

		ctxt.protectBuffer(ei.buf);
		writeIdAttribute (ctxt, ti, ei);
	}


	@Override
	public void write (TransformLookup tlookup, NamespaceResolver nsresolver, XmlNamespace nskey, String elemName, ElementInfo ei) throws IOException {
		// The name is written at offset 0 and any prefix follows it: for name "cust" and a
		// one-character prefix, elementLength is 4, prefixOffset 4 and prefixLength 1.
		ei.reset ();

		ei.elementOffset = 0;
		ei.buf.append (elemName);
		ei.elementLength = ei.buf.length ();

		ei.elementNamespace = nskey;

		// Namespaces are compared by reference; only an identical default namespace goes without a
		// prefix.
		if (ei.elementNamespace == ei.defaultNamespace)
			ei.prefixLength = 0;
		else {
			String prefix = ei.mapNamespace (ei.elementNamespace, nsresolver);
			ei.prefixOffset = ei.buf.length ();
			ei.buf.append (prefix);
			ei.prefixLength = ei.buf.length () - ei.prefixOffset;
		}

		writeIdAttribute (tlookup, nsresolver, ei);
	}


	/**
	 * Marks the element modified and zeroes its attribute count, so attributes already present are
	 * dropped and only the id is added back. Value, name and prefix are appended to the element
	 * buffer in that order, each recorded as an offset and a length. Continuing the example in
	 * write with idValue "rId3", valueOffset is 5, valueLength 4, nameOffset 9, nameLength 2, and
	 * the prefix starts at 11.
	 */
	public final void writeIdAttribute (TransformLookup tlookup, NamespaceResolver nsresolver,ElementInfo ei) throws IOException {
		String prefix;

		ei.modified = true;

		StringBuffer buf = null;
		ei.attributeCount = 0;

		if (addIdAttribute) {
				// there isn't an attribute already
				if (ei.attributes [ei.attributeCount] == null)
					ei.attributes [ei.attributeCount] = ei.newAttribute ();
				// Slot 0 is reused across calls, so an attribute object is allocated only the
				// first time.
				ElementInfo.AttributeInfo ai = ei.attributes [ei.attributeCount];
				ei.attributeCount++;

				ai.kind = 0;

				if (buf == null)
					buf = ei.buf;

				ai.valueOffset = buf.length ();
				if (idValue != null)
					buf.append (idValue);
				ai.valueLength = buf.length () - ai.valueOffset;

				ai.nameOffset = buf.length ();
				buf.append ("id");
				ai.nameLength = buf.length () - ai.nameOffset;

				ai.namespace = XmlNamespace.openxml_office_relref;

				prefix = ei.mapNamespace(ai.namespace, nsresolver);

				ai.prefixOffset = buf.length ();
				buf.append (prefix);
				ai.prefixLength = buf.length () - ai.prefixOffset;

			}
	}


	@Override
	public Object clone () {
		try {
			// Shallow copy; context is cleared so the copy is not bound to the cursor that drove
			// the original, while transform stays shared.
			IdAttributeElement clone = (IdAttributeElement) super.clone();
			clone.context = null;
			return clone;
		} catch (CloneNotSupportedException e) {
			throw new Error ("Can't happen???");
		}
	}


	@Override
	public void setVariables (XmlCursor cursor) throws IOException {
	}

	@Override
	public void sendEvent (XmlCursor cursor) throws IOException {
		context = cursor;
		ParseState ps = cursor.levels[cursor.elementLevel];
		ElementInfo ei = ps.element;
		// A presentation handler receives the element together with this state and is stored as
		// the level's namespace handler; otherwise a plain start-element event is sent.
		ElementEventListener h = cursor.getEventHandler (XmlNamespace.openxml_presentation);
		if (h != null) {
			((PresentationHandler) h).handleCustomerDataHandler(ps.elementId, 
							 ei, this);
			ps.namespaceHandler = h;
		} else 
			cursor.eventHandler.startElement (ei);
	}


	@Override
	public void sendEndEvent (XmlCursor cursor) throws IOException {
		ParseState ps = cursor.levels[cursor.elementLevel];
		ElementInfo ei = ps.element;
		ElementEventListener h = cursor.getEventHandler (XmlNamespace.openxml_presentation);
		if (h != null) 
			((PresentationHandler) h).endCustomerDataHandler(ps.elementId, ei);
		else
			cursor.eventHandler.endElement (ei);
	}


	@Override
	public boolean resolveRef (XmlCursor cursor, int elementId, StreamState ss)
		throws IOException {
		// Requires context to have been set by sendEvent; the result is false on every call.
		context.makeActive ();
		return false;
	}
	

	@Override
	public int moveNextChild (XmlCursor cursor) throws IOException {
		// no children are read; only move past the element's end
		if (cursor.levels[cursor.elementLevel -1].element.elementEmpty)
			return 0;

		// Reads no children. It returns 0 at once when the element one level below is marked
		// empty, and otherwise consumes the end tag only when elementLevel exceeds 2; every path
		// returns 0.
		if ((cursor.elementLevel > 2)) {
			cursor.readElementEnd (false);
		}
		return 0;
	}

	
}
