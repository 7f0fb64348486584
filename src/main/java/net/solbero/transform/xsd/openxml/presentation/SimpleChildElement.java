/*
 * Cursor state for a presentation element without attributes whose children are elements of kind
 * 2276, each set up with transform.slide as its state. write and unbind rebuild the element's name
 * and prefix and then call resetAttributes, which marks the element modified and empties its
 * attribute list. moveNextChild keeps its position in the level's ParseState. It returns the
 * setupElement result for each valid child, and 0 when the lower level is empty, no child is read,
 * or NOELEMENT reaches state 0.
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

public final class SimpleChildElement  implements Cloneable, CursorState {


	public SimpleChildElement (MsooxPresentationTransform t) {
		transform = t;
	}

	public SimpleChildElement () {
		transform = null;
	}


	public XmlCursor context;


	final MsooxPresentationTransform transform;

	/**
	 * Cleared by readData; unbind acts only while it is true.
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

		XmlCursor ctxt = context;
		ElementInfo ei = ctxt.levels[ctxt.elementLevel].element;

		ElementInfo ti = ctxt.levels[ctxt.elementLevel].element;

		ctxt.protectBuffer(ei.buf);
		// Works on the current level's element and, unlike write, does not reset its buffer first.
		resetAttributes (ctxt, ti, ei);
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

		resetAttributes (tlookup, nsresolver, ei);
	}


	/**
	 * Writes nothing into the buffer; only the modified flag and a zero attribute count remain, so
	 * a rebuilt element always has no attributes.
	 */
	public final void resetAttributes (TransformLookup tlookup, NamespaceResolver nsresolver,ElementInfo ei) throws IOException {
		ei.modified = true;

		StringBuffer buf = null;
		ei.attributeCount = 0;

	}


	@Override
	public Object clone () {
		try {
			SimpleChildElement clone = (SimpleChildElement) super.clone();
			// Shallow copy with context cleared, so the copy is not tied to the original's cursor.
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
			((PresentationHandler) h).handleSimpleChildElement(ps.elementId, 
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
			((PresentationHandler) h).endSimpleChildElement (ps.elementId, ei);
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
		// Remains negative until setupElement assigns it, which is what ends the loop apart from
		// the returns.
		int ev = -1;
		ParseState ps = cursor.levels[cursor.elementLevel];

		if(cursor.levels[cursor.elementLevel -1].element.elementEmpty)
			return 0;
		
		ElementInfo ei = cursor.readElementWithMC (transform, false, 16619, 16620, 16621);
		
		if (ei == null)
			return 0;
		
		
		ps.inPreorder = false;

		// State 1 records recovery state 2 and falls into states 2 and 3. These save elementIndex
		// into saveCount2, reset it to 0 and move to 5 without inspecting the element, and the
		// next pass in state 5 validates it. After a child is set up the state is 4, so the next
		// call increments elementIndex and falls into 5. For three kind-2276 children,
		// elementIndex is 0, 1 and 2 at the three setups.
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
				ps.saveCount2 = ps.elementIndex;
				ps.elementIndex = 0;
				ps.elementState = 5;
				break;
			case 4:  {
				ps.elementIndex++;
			} 
			case 5: 
				// A kind other than 2276 ends the run: elementIndex is restored from saveCount2,
				// and state 0 then returns 0 for NOELEMENT or passes anything else to
				// invalidElement.
				if (ei.elementKind != 2276) {
					ps.elementIndex = ps.saveCount2;
					ps.elementState = 0;
					break;
				}

				// A NOELEMENT at this point is logged as a warning when a logger exists, and it
				// marks the scrub context as holding invalid XML.
				if (ei == ElementInfo.NOELEMENT) {
					if (cursor.hasLogger())
						cursor.getLogger().logWarning ("The element '" + cursor.getFullPath() + "' ended invalidly");
					if (cursor.hasScrubContext())
						cursor.getScrubContext().hasInvalidXML = true;
					ps.elementState = 0;
					break;
				}

				if (ei.elementKind != 2276) {
					ei = cursor.invalidElement (ei, 16619, 16620, 16621);
					break;
				}

				// An unqualified kind-2276 element is sent to invalidElement, and the loop
				// continues with whatever element that returns.
				if (!ei.qualified) {
					ei = cursor.invalidElement (ei, 16619, 16620, 16621);
					break;
				}

				ps.elementState = 4;
				ev = cursor.setupElement (2276, transform.slide);
				break;

			default:
				// An unknown state falls back to 0 and is processed again on the next pass.
				cursor.levels [ cursor.elementLevel].elementState = 0;
			}
		}
		return ev;

	}
	
}
