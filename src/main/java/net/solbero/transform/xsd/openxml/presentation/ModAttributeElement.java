/*
 * Cursor state for a presentation element that may carry one unprefixed mod attribute and whose
 * children may only be elements of kind 2283. write and unbind rebuild the element and its
 * attribute in the ElementInfo buffer through writeModAttribute. moveNextChild runs a state
 * machine kept in the level's ParseState. It reads the next child, sends anything other than a
 * qualified kind-2283 element to cursor.invalidElement, and sets up each accepted child with
 * transform.extension as its state. Because ps.elementState persists between calls, each call
 * resumes where the previous one stopped.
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

public final class ModAttributeElement  implements Cloneable, CursorState {


	/**
	 * Appended with StringBuffer.append(boolean), so the attribute value is "true" or "false".
	 */
	public boolean modValue;
	public boolean addModAttribute;
	

	public ModAttributeElement (MsooxPresentationTransform t) {
		transform = t;
	}

	public ModAttributeElement () {
		transform = null;
	}


	public XmlCursor context;


	final MsooxPresentationTransform transform;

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

		XmlCursor ctxt = context;
		ElementInfo ei = ctxt.levels[ctxt.elementLevel].element;

		ElementInfo ti = ctxt.levels[ctxt.elementLevel].element;

		ctxt.protectBuffer(ei.buf);
		writeModAttribute (ctxt, ti, ei);
	}


	@Override
	public void write (TransformLookup tlookup, NamespaceResolver nsresolver, XmlNamespace nskey, String elemName, ElementInfo ei) throws IOException {
		ei.reset ();

		ei.elementOffset = 0;
		ei.buf.append (elemName);
		ei.elementLength = ei.buf.length ();

		ei.elementNamespace = nskey;

		if (ei.elementNamespace == ei.defaultNamespace)
			ei.prefixLength = 0;
		else {
			String prefix = ei.mapNamespace (ei.elementNamespace, nsresolver);
			ei.prefixOffset = ei.buf.length ();
			ei.buf.append (prefix);
			ei.prefixLength = ei.buf.length () - ei.prefixOffset;
		}

		writeModAttribute (tlookup, nsresolver, ei);
	}


	/**
	 * Drops existing attributes by zeroing the count, then, when addModAttribute is set, appends
	 * the value and then the name. With four characters already in the buffer and modValue false,
	 * valueOffset is 4, valueLength 5, nameOffset 9 and nameLength 3. The attribute has no prefix
	 * and the unknown namespace, whatever the element's own namespace is.
	 */
	public final void writeModAttribute (TransformLookup tlookup, NamespaceResolver nsresolver,ElementInfo ei) throws IOException {
		ei.modified = true;

		StringBuffer buf = null;
		ei.attributeCount = 0;

		if (addModAttribute) {
				// there isn't an attribute already
				if (ei.attributes [ei.attributeCount] == null)
					ei.attributes [ei.attributeCount] = ei.newAttribute ();
				ElementInfo.AttributeInfo ai = ei.attributes [ei.attributeCount];
				ei.attributeCount++;

				ai.kind = 0;

				if (buf == null)
					buf = ei.buf;

				ai.valueOffset = buf.length ();
				buf.append (modValue);
				ai.valueLength = buf.length () - ai.valueOffset;

				ai.nameOffset = buf.length ();
				buf.append ("mod");
                                

				ai.nameLength = buf.length () - ai.nameOffset;

				ai.prefixLength = 0;
				ai.namespace = XmlNamespace.unknownNamespace;

			}
	}


	@Override
	public Object clone () {
		try {
			ModAttributeElement clone = (ModAttributeElement) super.clone();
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
		ElementEventListener h = cursor.getEventHandler (XmlNamespace.openxml_presentation);
		if (h != null) {
			((PresentationHandler) h).handleExtensionListModifyHandler(ps.elementId, 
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
			((PresentationHandler) h).endExtensionListModifyHandler(ps.elementId, ei);
		else
			cursor.eventHandler.endElement (ei);
	}


	@Override
	public boolean resolveRef (XmlCursor cursor, int elementId, StreamState ss)
		throws IOException {
		context.makeActive ();
		return false;
	}
	

	@Override
	public int moveNextChild (XmlCursor cursor) throws IOException {
		// Stays negative until setupElement assigns it, so the loop keeps processing states,
		// including after invalid children, until a child is set up or a return is reached.
		int ev = -1;
		ParseState ps = cursor.levels[cursor.elementLevel];

		if(cursor.levels[cursor.elementLevel -1].element.elementEmpty)
			return 0;
		
		// Reads the next child through the transform; null ends reading with 0.
		ElementInfo ei = cursor.readElementWithMC (transform, false, 16619, 16620, 16621);
		
		if (ei == null)
			return 0;
		
		
		ps.inPreorder = false;

		// From state 1, recovery state 2 is recorded and control falls into the child test. A
		// kind-2283 child continues into state 4, which saves elementIndex in saveCount3, resets
		// it to 0 and moves to 6. The next pass validates and sets up the child, leaving state 5.
		// On the next call, state 5 increments elementIndex and falls into the same validation.
		while (ev < 0) {
			switch (ps.elementState){
			case 0:
				if (ei == ElementInfo.NOELEMENT) {
						return 0;
				}

				ei = cursor.invalidElement (ei, 16619, 16620, 16621);
				break;
			case 1:
				ps.recoveryState = 2;
				ps.recoveryIndex = 0;
			case 2: 
			case 3:

				// Any kind other than 2283 restores elementIndex from saveCount2 and drops to
				// state 0. There the element is reported invalid, or, for NOELEMENT, reading stops
				// with 0.
				if (!isChildElement (cursor, ei)) {
					ps.elementIndex = ps.saveCount2;
					ps.elementState = 0;
					break;
				}
			case 4: 
				ps.saveCount3 = ps.elementIndex;
				ps.elementIndex = 0;
				ps.elementState = 6;
				break;
			case 5:  {
				ps.elementIndex++;
			} 
			case 6: 
				// A non-2283 element ends the run of children: the index saved on entry is
				// restored and state 0 handles the element.
				if (ei.elementKind != 2283) {
					ps.elementIndex = ps.saveCount3;
					ps.elementState = 0;
					break;
				}

				// A NOELEMENT at this point is logged as a warning when a logger exists, and it
				// sets hasInvalidXML on the scrub context.
				if (ei == ElementInfo.NOELEMENT) {
					if (cursor.hasLogger())
						cursor.getLogger().logWarning ("The element '" + cursor.getFullPath() + "' ended invalidly");
					if (cursor.hasScrubContext())
						cursor.getScrubContext().hasInvalidXML = true;
					ps.elementState = 0;
					break;
				}

				if (ei.elementKind != 2283) {
					ei = cursor.invalidElement (ei, 16619, 16620, 16621);
					break;
				}

				// Unqualified kind-2283 elements also go to invalidElement, whose result becomes
				// the element the loop continues with.
				if (!ei.qualified) {
					ei = cursor.invalidElement (ei, 16619, 16620, 16621);
					break;
				}

				ps.elementState = 5;
				ev = cursor.setupElement (2283, transform.extension);
				break;

			default:
				// An unknown state is reset to 0 and the loop runs again.
				cursor.levels [ cursor.elementLevel].elementState = 0;
			}
		}
		return ev;

	}

	/**
	 * True only for kind 2283, the same kind that state 6 accepts.
	 */
	private boolean isChildElement (XmlCursor cursor, ElementInfo ei) throws IOException {
		switch (ei.elementKind) {
			case 2283:
				return true;
		}
		return false;
	}
	
}
