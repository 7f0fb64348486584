/*
 * Drives an element whose content is a run of one or more qualified children of kind 2506.
 * moveNextChild is called repeatedly: it returns setupElement's result for each accepted child and
 * returns 0 once the content ends. The ParseState of the level keeps a state number and a child
 * count in elementIndex. The count from before the run is saved in saveCount2 at the start and
 * restored when the run ends. Event dispatch goes to the registered wordprocessing listener or to
 * the cursor's generic handler. write only rebuilds the element name and prefix because the
 * element has no attributes.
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

public final class RepeatedElementHandler implements Cloneable, CursorState {
	
	/**
	 * This object supplies the child element type and is passed to readElementWithMC. The
	 * no-argument constructor leaves it null.
	 */
	final MsooxWordProcessingTransform transform;

	// members used to carry element value to client event
	public XmlCursor context;

	// members used to support unbinding
	public boolean pending;
	public boolean modified;

	private boolean reserved = false;

	public RepeatedElementHandler(MsooxWordProcessingTransform transform) {
		this.transform = transform;
		
	}
	
	public RepeatedElementHandler() {
		this.transform = null;
	}
	
	@Override
	final public void readData(XmlCursor xmlcur) throws IOException {
		// Reading cancels any pending rewrite.
		this.pending = false;
	}
	
	@Override
	public boolean isModified() {
		return modified;
	}
	
	@Override
	final public void unbind() throws IOException {
		// Clearing the flag before writing makes a repeat unbind a no-op.
		if (!pending) {
			return;
		}
		pending = false;
		// write the buffered data -- install protected buffer and write data into it
		XmlCursor context = this.context;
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
		// The name starts at offset 0, and any prefix is appended directly after it.
		ei.elementOffset = 0;
		ei.buf.append(element);
		ei.elementLength = ei.buf.length();
		ei.elementNamespace = nselement;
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
		// The element is flagged as rewritten even though there are no attributes.
		ei.modified = true;
		String attprefix = null;
		// this element has no attributes to write
		ei.attributeCount = 0;
	}
	
	
	//*********************** STATE METHODS ************************//
	
	@Override
	final public Object clone() {
		try {
			final RepeatedElementHandler got = (RepeatedElementHandler)super.clone();
			// The clone drops the cursor, so sendEvent must set one before unbind or resolveRef
			// run.
			got.context = null;
			return got;
		} catch (CloneNotSupportedException e) {
			throw new Error("Can't happen???");
		}
	}
	
	
	@Override
	public void setVariables(XmlCursor context) throws IOException {
	}
	
	@Override
	final public void sendEvent(XmlCursor context) throws IOException {
		this.context = context;
		ParseState ps = context.levels[context.elementLevel];
		ElementEventListener nhandler = null;
		// A registered listener gets this handler and becomes the level's namespace handler.
		// Otherwise, the default start event is raised.
		if ((nhandler = context.getEventHandler(XmlNamespace.openxml_wordprocessing)) != null) {
			((WordprocessingHandler) nhandler).handle(ps.elementId, ps.element, this);
			ps.namespaceHandler = nhandler;
		} else {
			context.eventHandler.startElement(ps.element);
		}
	}
	
	@Override
	final public void sendEndEvent(XmlCursor context) throws IOException {
		final ParseState ps = context.levels[context.elementLevel];
		ElementEventListener nhandler = null;
		// This is the same lookup as sendEvent, so the end notification follows the start.
		if ((nhandler = context.getEventHandler(XmlNamespace.openxml_wordprocessing)) != null) {
			((WordprocessingHandler) nhandler).afterRepeatedElementHandler(ps.elementId, ps.element);
		} else {
			context.eventHandler.endElement(ps.element);
		}
	}
	
	@Override
	public boolean resolveRef(XmlCursor xmlcur, int elementState, StreamState state) throws IOException {
		this.context = this.context;
		// This reactivates the stored cursor rather than xmlcur and always returns false.
		this.context.makeActive();
		return false;
	}
	@Override
	final public int moveNextChild(XmlCursor xmlcur) throws IOException {
		int result = -1;
		ParseState ps = xmlcur.levels[xmlcur.elementLevel];
		// When the element at the previous level is empty, there are no children, so the method
		// returns 0.
		if (xmlcur.levels[xmlcur.elementLevel - 1].element.elementEmpty) {
			return 0;
		}
		// read the next element or element/mc:AlternateContent event
		ElementInfo eiMCStart = xmlcur.readElementWithMC(transform, false, 33457, 33458, 33459);
		// A null read ends with 0. NOELEMENT is checked below.
		if (eiMCStart == null) {
			return 0;
		}
		ps.inPreorder = false;
		while (result < 0) {
			// State 1 starts the run, and states 2 and 3 also lead to the start. State 5 expects a
			// child. State 4 means a child was just accepted. State 0 means the run is done. Any
			// other value is reset to 0.
			switch (ps.elementState) {
			case 0:
				// the repeated elements are complete, only the end of the element may follow
				if (eiMCStart != ElementInfo.NOELEMENT) {
					eiMCStart = xmlcur.invalidElement(eiMCStart, 33457, 33458, 33459);
					continue;
				}
				result = 0;
				continue;
			case 1:
				ps.recoveryState = 2;
				ps.recoveryIndex = 0;
				break;
			case 2:
			case 3:
				break;
			case 4:
				// The child accepted on the previous call is counted here, and then the next
				// element goes through the same checks as in state 5.
				ps.elementIndex++;
				// fall-through
			case 5:
				// Once at least one child has been counted, an element of another kind ends the
				// run without a warning. For example, with elementIndex 2 and a following element
				// of another kind, the saved count is restored and state 0 then treats that
				// element as invalid unless it is NOELEMENT.
				if (ps.elementIndex >= 1 && eiMCStart.elementKind != 2506) {
					// we've reached the end of the repeated elements, so restore the saved count
					ps.elementIndex = ps.saveCount2;
					ps.elementState = 0;
					continue;
				}
				// Reaching the end before any child counts as invalid: the method logs a warning
				// when a logger exists, flags the scrub context and finishes with state 0.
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
				if (eiMCStart.elementKind != 2506) {
					eiMCStart = xmlcur.invalidElement(eiMCStart, 33457, 33458, 33459);
					continue;
				}
				if (!eiMCStart.qualified) {
					eiMCStart = xmlcur.invalidElement(eiMCStart, 33457, 33458, 33459);
					continue;
				}
				// State 4 makes the next call count this child before it examines the following
				// element.
				ps.elementState = 4;
				result = xmlcur.setupElement(2506, transform.element2506Type);
				continue;
			default:
				xmlcur.levels[xmlcur.elementLevel].elementState = 0;
				continue;
			}
			// start counting the repeated elements, saving the previous count
			ps.saveCount2 = ps.elementIndex;
			ps.elementIndex = 0;
			ps.elementState = 5;
		}
		return result;
	}
}
