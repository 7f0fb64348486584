/*
 * Reads and writes one wordml element with no attributes whose children are an ordered run of
 * optional elements of kinds 2002 through 2014, each parsed as CT_OnOff from the main
 * wordprocessingml namespace. moveNextChild keeps its place in that run in the elementState of the
 * current ParseState, so each call resumes after the last child it returned. setupEvent resolves
 * the CT_OnOff type once and caches it on the shared transform. sendEvent stores the cursor that
 * unbind and resolveRef later use, so it must run before either of them.
 */
package net.solbero.transform.xsd.ms2006.word.wordml;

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

public final class SequenceElementHandler implements Cloneable, CursorState {
	public SequenceElementHandler() {
		transform = null;
	}


	private boolean enabled;
	public boolean pending;
	public boolean modified;
	/**
	 * Set only by sendEvent; unbind and resolveRef dereference it, and clone sets it to null.
	 */
	public XmlCursor context;
	/**
	 * Null when built with the no-argument constructor, but moveNextChild and setupEvent
	 * dereference it, so child reading needs the other constructor.
	 */
	final MS2006WordWordmlTransform transform;
	public SequenceElementHandler(final MS2006WordWordmlTransform t) {
		enabled = false;
		transform = t;
	}


	@Override
	public final void readData(final XmlCursor context) throws IOException {
		pending = false;
	}


	@Override
	public boolean isModified() {
		return modified;
	}


	@Override
	public final void unbind() throws IOException {
		if (!pending) {
			return;
		}
		// Cleared before the rewrite, so a second unbind does nothing unless the flag is set
		// again.
		pending = false;
		final XmlCursor cursor = context;
		final ElementInfo elementInfo = cursor.levels[cursor.elementLevel].element;
		final ElementInfo element = cursor.levels[cursor.elementLevel].element;
		cursor.protectBuffer(elementInfo.buf);
		writeAttributes(cursor, element, elementInfo);
	}


	@Override
	public final void write(final TransformLookup lookup, final NamespaceResolver resolver, final XmlNamespace nss, final String elementName, final ElementInfo element) throws IOException {
		// The name goes at offset 0, and elementLength is read from the buffer length after the
		// append, so it equals the name length only when reset leaves the buffer empty.
		element.reset();
		element.elementOffset = 0;
		element.buf.append(elementName);
		element.elementLength = element.buf.length();
		element.elementNamespace = nss;
		if (element.elementNamespace == element.defaultNamespace) {
			element.prefixLength = 0;
		} else {
			final String prefix = element.mapNamespace(element.elementNamespace, resolver);
			element.prefixOffset = element.buf.length();
			element.buf.append(prefix);
			element.prefixLength = element.buf.length() - element.prefixOffset;
		}
		writeAttributes(lookup, resolver, element);
	}


	public final void writeAttributes(final TransformLookup lookup, final NamespaceResolver resolver, final ElementInfo element) throws IOException {
		element.modified = true;
		Object tmps = null;
		// The count is set to zero and nothing is added, so the element always ends with no
		// attributes.
		element.attributeCount = 0;
	}


	@Override
	public final Object clone() {
		try {
			final SequenceElementHandler s = (SequenceElementHandler) super.clone();
			s.context = null;
			return s;
		} catch (final CloneNotSupportedException e) {
			throw new Error("Can't happen???");
		}
	}


	@Override
	public void setVariables(final XmlCursor context) throws IOException {
	}


	@Override
	public final void sendEvent(final XmlCursor context) throws IOException {
		this.context = context;
		final ParseState p = context.levels[context.elementLevel];
		// A registered wordml listener gets the id, the element and this handler; with none, the
		// cursor's generic startElement runs.
		final ElementEventListener namespaceHandler = context.getEventHandler(XmlNamespace.ms_2006_word_wordml);
		if (namespaceHandler != null) {
			((WordmlEventHandler) namespaceHandler).a(p.elementId, p.element, this);
			p.namespaceHandler = namespaceHandler;
		} else {
			context.eventHandler.startElement(p.element);
		}
	}


	@Override
	public final void sendEndEvent(final XmlCursor context) throws IOException {
		final ParseState p = context.levels[context.elementLevel];
		final ElementEventListener namespaceHandler = context.getEventHandler(XmlNamespace.ms_2006_word_wordml);
		if (namespaceHandler != null) {
			((WordmlEventHandler) namespaceHandler).a(p.elementId, p.element);
		} else {
			context.eventHandler.endElement(p.element);
		}
	}


	@Override
	public boolean resolveRef(final XmlCursor context, final int id, final StreamState ref) throws IOException {
		// Reactivates the stored cursor, not the one passed in
		this.context.makeActive();
		return false;
	}


	@Override
	public final int moveNextChild(final XmlCursor context) throws IOException {
		int id = -1;
		final ParseState p = context.levels[context.elementLevel];
		// An empty element on the level below the current index has no children, so 0 ends the
		// sequence at once.
		if (context.levels[context.elementLevel - 1].element.elementEmpty) {
			return 0;
		}

		// A null read also ends the sequence with 0.
		ElementInfo element = context.readElementWithMC(transform, false, 4054, 4055, 4056);
		if (element == null) {
			return 0;
		}

		p.inPreorder = false;
		// elementState walks the optional children of kinds 2002 to 2014 in order
		while (id < 0) {
			// Example: in state 2 a child of kind 2005 fails the 2002, 2003 and 2004 tests,
			// reaches state 6, matches, sets state 7 and returns its id, so a later kind 2003
			// child would be rejected as out of order.
			switch (p.elementState) {
				case 0:
					// State 0 means the run is finished: only ElementInfo.NOELEMENT ends with id
					// 0, and anything else goes to invalidElement and the loop retries with the
					// element it returns.
					if (element != ElementInfo.NOELEMENT) {
						element = context.invalidElement(element, 4054, 4055, 4056);
						continue;
					}
					id = 0;
					continue;
				case 1:
					// With no break, state 1 sets up recovery and then runs the state 2 test.
					p.recoveryState = 2;
					p.recoveryIndex = 0;
				case 2:
				case 3:
					// A matching kind is returned and the state moves past it; a mismatch moves
					// one state on and retries the same child.
					if (element.elementKind != 2002) {
						// Every mismatch restores elementIndex from saveCount2 before moving on.
						p.elementIndex = p.saveCount2;
						p.elementState = 4;
						continue;
					}
					p.elementState = 4;
					id = setupEvent(context, element.elementKind);
					continue;
				case 4:
					if (element.elementKind != 2003) {
						p.elementIndex = p.saveCount2;
						p.elementState = 5;
						continue;
					}
					p.elementState = 5;
					id = setupEvent(context, element.elementKind);
					continue;
				case 5:
					if (element.elementKind != 2004) {
						p.elementIndex = p.saveCount2;
						p.elementState = 6;
						continue;
					}
					p.elementState = 6;
					id = setupEvent(context, element.elementKind);
					continue;
				case 6:
					if (element.elementKind != 2005) {
						p.elementIndex = p.saveCount2;
						p.elementState = 7;
						continue;
					}
					p.elementState = 7;
					id = setupEvent(context, element.elementKind);
					continue;
				case 7:
					if (element.elementKind != 2006) {
						p.elementIndex = p.saveCount2;
						p.elementState = 8;
						continue;
					}
					p.elementState = 8;
					id = setupEvent(context, element.elementKind);
					continue;
				case 8:
					if (element.elementKind != 2007) {
						p.elementIndex = p.saveCount2;
						p.elementState = 9;
						continue;
					}
					p.elementState = 9;
					id = setupEvent(context, element.elementKind);
					continue;
				case 9:
					if (element.elementKind != 2008) {
						p.elementIndex = p.saveCount2;
						p.elementState = 10;
						continue;
					}
					p.elementState = 10;
					id = setupEvent(context, element.elementKind);
					continue;
				case 10:
					if (element.elementKind != 2009) {
						p.elementIndex = p.saveCount2;
						p.elementState = 11;
						continue;
					}
					p.elementState = 11;
					id = setupEvent(context, element.elementKind);
					continue;
				case 11:
					if (element.elementKind != 2010) {
						p.elementIndex = p.saveCount2;
						p.elementState = 12;
						continue;
					}
					p.elementState = 12;
					id = setupEvent(context, element.elementKind);
					continue;
				case 12:
					if (element.elementKind != 2011) {
						p.elementIndex = p.saveCount2;
						p.elementState = 13;
						continue;
					}
					p.elementState = 13;
					id = setupEvent(context, element.elementKind);
					continue;
				case 13:
					if (element.elementKind != 2012) {
						p.elementIndex = p.saveCount2;
						p.elementState = 14;
						continue;
					}
					p.elementState = 14;
					id = setupEvent(context, element.elementKind);
					continue;
				case 14:
					if (element.elementKind != 2013) {
						p.elementIndex = p.saveCount2;
						p.elementState = 15;
						continue;
					}
					p.elementState = 15;
					id = setupEvent(context, element.elementKind);
					continue;
				case 15:
					// The last optional kind; whether it matches or not, the state wraps to 0, so
					// only the end is accepted afterwards.
					if (element.elementKind != 2014) {
						p.elementIndex = p.saveCount2;
						p.elementState = 0;
						continue;
					}
					p.elementState = 0;
					id = setupEvent(context, element.elementKind);
					continue;
				default:
					// Leaving the switch happens only for an unknown state.
					break;
			}
			// The state is reset to 0 on the current level, so the next pass treats the element as
			// the end of the run.
			context.levels[context.elementLevel].elementState = 0;
		}
		return id;
	}


	// Every docEvents child is a CT_OnOff of the main namespace; the type is looked up on first use.
	private int setupEvent(final XmlCursor context, final int kind) throws IOException {
		// Cached on the transform at the first child, so all later children, and other handlers
		// built with the same transform, reuse the looked-up type.
		if (transform.onOffType == null)
			transform.onOffType = context.getForeignType("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "CT_OnOff");
		// Each kind from 2002 to 2014 gets its id from setupElement with the same CT_OnOff type.
		return context.setupElement(kind, transform.onOffType);
	}
}
