/*
 * Reads and writes one element of the wordml namespace that has no attributes and whose children
 * are an optional kind 2021 followed by an optional kind 2022. moveNextChild drives child parsing
 * through the elementState field of the current ParseState, so each call continues where the last
 * one stopped. sendEvent stores the cursor that unbind and resolveRef later use, so it must run
 * before either of them. write rebuilds the element's name and prefix in the element buffer, then
 * hands off to writeAttributes, which leaves the element with no attributes.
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

public final class ChildPairHandler implements Cloneable, CursorState {
	public ChildPairHandler() {
		transform = null;
	}


	private boolean enabled;
	/**
	 * unbind returns at once while this is false; readData and unbind both clear it.
	 */
	public boolean pending;
	public boolean modified;
	/**
	 * Set only by sendEvent; unbind and resolveRef dereference it, and clone sets it to null so a
	 * copy never shares the cursor.
	 */
	public XmlCursor context;
	/**
	 * Null when built with the no-argument constructor, but moveNextChild passes it to
	 * readElementWithMC and reads docEventsType and mcdsType from it, so child reading needs the
	 * other constructor.
	 */
	final MS2006WordWordmlTransform transform;
	public ChildPairHandler(final MS2006WordWordmlTransform t) {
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
		// The buffer is protected through the cursor before writeAttributes appends to it.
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
		// With no default match, the prefix is appended right after the name: a 3-character name
		// and the prefix "w" give prefixOffset 3 and prefixLength 1.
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
		// The count is set to zero and nothing is added, so the element always ends with no
		// attributes; tmps is never read.
		element.modified = true;
		Object tmps = null;
		element.attributeCount = 0;
	}


	@Override
	public final Object clone() {
		try {
			final ChildPairHandler s = (ChildPairHandler) super.clone();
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
		// Kept for the later unbind and resolveRef calls, which take no cursor of their own.
		this.context = context;
		final ParseState p = context.levels[context.elementLevel];
		// A listener registered for the wordml namespace gets the element id, the element and this
		// handler; with none, the cursor's generic startElement runs.
		final ElementEventListener namespaceHandler = context.getEventHandler(XmlNamespace.ms_2006_word_wordml);
		if (namespaceHandler != null) {
			((WordmlEventHandler) namespaceHandler).a(p.elementId, p.element, this);
			// Recorded on the level only in the namespace-listener case.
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
			((WordmlEventHandler) namespaceHandler).d(p.elementId, p.element);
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
		// A null read also ends the sequence with 0; the three numbers passed here are passed
		// again to every invalidElement call.
		ElementInfo element = context.readElementWithMC(transform, false, 4054, 4055, 4056);
		if (element == null) {
			return 0;
		}
		p.inPreorder = false;
		// elementState tracks the position in the child sequence: kind 2021, then kind 2022
		while (id < 0) {
			switch (p.elementState) {
				// State 0 means both children are done: only ElementInfo.NOELEMENT ends with id 0,
				// and anything else goes to invalidElement and the loop retries with the element
				// it returns.
				case 0:
					if (element != ElementInfo.NOELEMENT) {
						element = context.invalidElement(element, 4054, 4055, 4056);
						continue;
					}
					id = 0;
					continue;
				case 1:
					// Sets up recovery, then leaves the switch for the kind 2021 test, just like
					// states 2 and 3.
					p.recoveryState = 2;
					p.recoveryIndex = 0;
					break;
				case 2:
				case 3:
					break;
				case 4:
					// State 4 takes the optional kind 2022; any other kind drops to state 0 after
					// elementIndex is restored from saveCount2.
					if (element.elementKind != 2022) {
						p.elementIndex = p.saveCount2;
						p.elementState = 0;
						continue;
					}
					if (element == ElementInfo.NOELEMENT) {
						if (context.hasLogger()) {
							context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
						}
						if (context.hasScrubContext()) {
							context.getScrubContext().hasInvalidXML = true;
						}
						p.elementState = 0;
						continue;
					}
					if (element.elementKind != 2022) {
						element = context.invalidElement(element, 4054, 4055, 4056);
						continue;
					}
					if (!element.qualified) {
						element = context.invalidElement(element, 4054, 4055, 4056);
						continue;
					}
					p.elementState = 0;
					// A qualified kind 2022 gets its id from setupElement with mcdsType, and the
					// state returns to 0 so the next call only accepts the end.
					id = context.setupElement(2022, transform.mcdsType);
					continue;
				default:
					// An unknown state is reset to 0 on the current level, so the next pass
					// handles the element as the end of the sequence.
					context.levels[context.elementLevel].elementState = 0;
					continue;
			}
			// Example: starting in state 2 with a lone kind 2022 child, this test fails, the state
			// moves to 4, and case 4 returns that child's id; the next call sees NOELEMENT in
			// state 0 and returns 0.
			if (element.elementKind != 2021) {
				p.elementIndex = p.saveCount2;
				p.elementState = 4;
				continue;
			}
			if (element == ElementInfo.NOELEMENT) {
				if (context.hasLogger()) {
					context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
				}
				if (context.hasScrubContext()) {
					context.getScrubContext().hasInvalidXML = true;
				}
				p.elementState = 0;
				continue;
			}
			if (element.elementKind != 2021) {
				element = context.invalidElement(element, 4054, 4055, 4056);
				continue;
			}
			if (!element.qualified) {
				element = context.invalidElement(element, 4054, 4055, 4056);
				continue;
			}
			// Set to 4 before setupElement, so the next call starts by looking for kind 2022.
			p.elementState = 4;
			// The loop ends once id is non-negative.
			id = context.setupElement(2021, transform.docEventsType);
		}
		return id;
	}
}
