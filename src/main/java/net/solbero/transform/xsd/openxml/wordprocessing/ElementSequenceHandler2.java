/*
 * Drives one element whose content is a fixed two-child sequence. A small state machine in
 * moveNextChild accepts a qualified child of kind 2436 first and of kind 3431 second, and after
 * that accepts only the end of the content. sendEvent stores the cursor in context and passes this
 * handler to the listener registered for the wordprocessing namespace, or, when none is
 * registered, raises the cursor's generic start event. sendEndEvent makes the same choice for the
 * end notification. write rebuilds the element name and prefix in the ElementInfo buffer. unbind
 * replays writeAttributes into a protected buffer only while pending is set. The element has no
 * attributes, so writing only clears the attribute count.
 */
package net.solbero.transform.xsd.openxml.wordprocessing;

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

public final class ElementSequenceHandler2 implements Cloneable, CursorState {
	
	/**
	 * moveNextChild reads the child element types from this object. The no-argument constructor
	 * leaves it null, so such an instance must not reach an accepted child.
	 */
	final MsooxWordProcessingTransform transform;

	// members used to carry element value to client event
	public XmlCursor context;

	// members used to support unbinding
	public boolean pending;
	public boolean modified;

	private boolean reserved = false;

	public ElementSequenceHandler2(MsooxWordProcessingTransform transform) {
		this.transform = transform;
		
	}
	
	public ElementSequenceHandler2() {
		this.transform = null;
	}
	
	@Override
	final public void readData(XmlCursor xmlcur) throws IOException {
		// Reading clears any pending rewrite, so a later unbind writes nothing.
		this.pending = false;
	}
	
	@Override
	public boolean isModified() {
		return modified;
	}
	
	@Override
	final public void unbind() throws IOException {
		// Clearing the flag before writing makes a second unbind call a no-op.
		if (!pending) {
			return;
		}
		pending = false;
		// write the buffered data -- install protected buffer and write data into it
		XmlCursor context = this.context;
		// Both variables refer to the same ElementInfo of the current level.
		ElementInfo ei = context.levels[context.elementLevel].element;
		final ElementInfo ei_0 = context.levels[context.elementLevel].element;
		// install a protected buffer
		context.protectBuffer(ei.buf);
		// write the element to the protected buffer
		writeAttributes(context, ei_0, ei);
	}
	
	//*********************** WRITE METHODS ************************//
	
	@Override
	final public void write(final TransformLookup lookup, final NamespaceResolver xnsmap,
			final XmlNamespace nselement, final String element,
			final ElementInfo ei) throws IOException {
		// write element name and prefix into the element buffer
		ei.reset();
		// The name starts at offset 0 and any prefix is appended after it. For example, name "abc"
		// with prefix "x" gives buffer "abcx", elementLength 3, prefixOffset 3 and prefixLength 1.
		ei.elementOffset = 0;
		ei.buf.append(element);
		ei.elementLength = ei.buf.length();
		ei.elementNamespace = nselement;
		// This is an identity comparison. An element in the default namespace gets prefixLength 0
		// and keeps whatever prefixOffset reset left.
		if (ei.elementNamespace == ei.defaultNamespace) {
			ei.prefixLength = 0;
		} else {
			String haveprefix = ei.mapNamespace(ei.elementNamespace, xnsmap);
			ei.prefixOffset = ei.buf.length();
			ei.buf.append(haveprefix);
			ei.prefixLength = ei.buf.length() - ei.prefixOffset;
		}
		writeAttributes(lookup, xnsmap, ei);
	}
	
	final public void writeAttributes(TransformLookup lookup, NamespaceResolver xnsmap,
			ElementInfo ei) throws IOException {
		// The element is marked as rewritten even though it emits no attributes.
		ei.modified = true;
		String attprefix = null;
		// this element has no attributes to write
		ei.attributeCount = 0;
	}
	
	
	//*********************** STATE METHODS ************************//
	
	@Override
	final public Object clone() {
		try {
			// The copy shares transform and the flags but drops the cursor. It needs sendEvent
			// before unbind or resolveRef read context.
			final ElementSequenceHandler2 got = (ElementSequenceHandler2)super.clone();
			got.context = null;
			return got;
		} catch (CloneNotSupportedException e) {
			// This cannot be reached because the class implements Cloneable.
			throw new Error("Can't happen???");
		}
	}
	
	
	@Override
	public void setVariables(XmlCursor context) throws IOException {
	}
	
	@Override
	final public void sendEvent(XmlCursor context) throws IOException {
		// unbind and resolveRef later read the cursor stored here.
		this.context = context;
		ParseState ps = context.levels[context.elementLevel];
		ElementEventListener nhandler = null;
		// A registered listener receives this handler itself. It is also recorded on the level as
		// its namespace handler.
		if ((nhandler = context.getEventHandler(XmlNamespace.openxml_wordprocessing)) != null) {
			((WordprocessingHandler) nhandler).handle(ps.elementId, ps.element, this);
			ps.namespaceHandler = nhandler;
		} else {
			// Without a listener, the start event goes to the cursor's default event handler.
			context.eventHandler.startElement(ps.element);
		}
	}
	
	@Override
	final public void sendEndEvent(XmlCursor context) throws IOException {
		final ParseState ps = context.levels[context.elementLevel];
		ElementEventListener nhandler = null;
		// The lookup is the same as in sendEvent, so the end notification goes to the same side
		// that got the start, provided the registration did not change in between.
		if ((nhandler = context.getEventHandler(XmlNamespace.openxml_wordprocessing)) != null) {
			((WordprocessingHandler) nhandler).afterElementSequenceHandler2(ps.elementId, ps.element);
		} else {
			context.eventHandler.endElement(ps.element);
		}
	}
	
	@Override
	public boolean resolveRef(XmlCursor xmlcur, int elementState, StreamState state) throws IOException {
		this.context = this.context;
		// This reactivates the cursor stored by sendEvent, not the xmlcur argument, and the method
		// returns false in every case.
		this.context.makeActive();
		return false;
	}
	@Override
	final public int moveNextChild(XmlCursor xmlcur) throws IOException {
		// -1 means undecided. The loop repeats until a branch makes result non-negative.
		int result = -1;
		ParseState ps = xmlcur.levels[xmlcur.elementLevel];
		// When the element at the previous level is marked empty, there are no children to read,
		// so the method returns 0 at once.
		if (xmlcur.levels[xmlcur.elementLevel - 1].element.elementEmpty) {
			return 0;
		}
		// read the next element or element/mc:AlternateContent event
		ElementInfo eiMCStart = xmlcur.readElementWithMC(transform, false, 33457, 33458, 33459);
		// A null read ends with 0. NOELEMENT is handled below as the end of the content.
		if (eiMCStart == null) {
			return 0;
		}
		ps.inPreorder = false;
		while (result < 0) {
			// elementState works as follows: 1 starts the sequence, 2 and 3 expect the first
			// child, 4 expects the second, 0 means complete, and any other value is reset to 0.
			// Trace: in state 1 a qualified kind-2436 child sets state 4 and returns its setup
			// result. The next call accepts kind 3431 and sets state 0. The call after that
			// returns 0 on NOELEMENT.
			switch (ps.elementState) {
			case 0:
				// the sequence is complete, only the end of the element may follow
				if (eiMCStart != ElementInfo.NOELEMENT) {
					// invalidElement supplies the next element to try, and the loop re-examines
					// the same state with it.
					eiMCStart = xmlcur.invalidElement(eiMCStart, 33457, 33458, 33459);
					continue;
				}
				result = 0;
				continue;
			case 1:
				// The recovery markers are set on entry, and the break leads into the first-child
				// checks.
				ps.recoveryState = 2;
				ps.recoveryIndex = 0;
				break;
			case 2:
			case 3:
				break;
			case 4:
				// second element of the sequence
				if (eiMCStart == ElementInfo.NOELEMENT) {
					// If the second child is missing, the method logs a warning when a logger
					// exists and flags the scrub context. State 0 then returns 0 on the next pass.
					if (xmlcur.hasLogger()) {
						xmlcur.getLogger().logWarning("The element '" + xmlcur.getFullPath() + "' ended invalidly");
					}
					if (xmlcur.hasScrubContext()) {
						xmlcur.getScrubContext().hasInvalidXML = true;
					}
					ps.elementState = 0;
					continue;
				}
				if (eiMCStart.elementKind != 3431) {
					eiMCStart = xmlcur.invalidElement(eiMCStart, 33457, 33458, 33459);
					continue;
				}
				// An element of the right kind that is not namespace-qualified is also rejected.
				if (!eiMCStart.qualified) {
					eiMCStart = xmlcur.invalidElement(eiMCStart, 33457, 33458, 33459);
					continue;
				}
				ps.elementState = 0;
				result = xmlcur.setupElement(3431, transform.element3431Type);
				continue;
			default:
				xmlcur.levels[xmlcur.elementLevel].elementState = 0;
				continue;
			}
			// first element of the sequence
			if (eiMCStart == ElementInfo.NOELEMENT) {
				if (xmlcur.hasLogger()) {
					xmlcur.getLogger().logWarning("The element '" + xmlcur.getFullPath() + "' ended invalidly");
				}
				if (xmlcur.hasScrubContext()) {
					xmlcur.getScrubContext().hasInvalidXML = true;
				}
				ps.elementState = 0;
				continue;
			}
			if (eiMCStart.elementKind != 2436) {
				eiMCStart = xmlcur.invalidElement(eiMCStart, 33457, 33458, 33459);
				continue;
			}
			if (!eiMCStart.qualified) {
				eiMCStart = xmlcur.invalidElement(eiMCStart, 33457, 33458, 33459);
				continue;
			}
			// The state advances before setupElement so that the next call expects the second
			// child.
			ps.elementState = 4;
			result = xmlcur.setupElement(2436, transform.element2436Type);
		}
		return result;
	}
}
