/*
 * Steers one complex element of the drawing main namespace whose children are all optional.
 * moveNextChild keeps its progress in the cursor's ParseState and accepts at most one each of
 * kinds 2384, 2385, 2386 and 2001, in that order. Kind 2384 goes to the transform's
 * leadingHandler, kinds 2385 and 2386 both go to innerHandler, and kind 2001 goes to textHandler.
 * sendEvent stores the cursor that unbind and resolveRef rely on, and both write and unbind end in
 * resetElement.
 */
package net.solbero.transform.xsd.openxml.drawing.main;

import java.io.IOException;

/**
 * Handler class for complex state at element scope
 *
 */
public final class DrawingMainElementHandler implements Cloneable, net.solbero.core.xml.CursorState {
	/**
	 * Supplies the handlers that moveNextChild passes to setupElement.
	 */
	public DrawingMainElementHandler(DrawingMainTransform main) {
		transform = main;
	}

	/**
	 * transform stays null; moveNextChild needs a non-null transform once it accepts a child.
	 */
	public DrawingMainElementHandler() {
		transform = null;
	}

	/**
	 * Cancels a pending unbind.
	 */
	@Override
	public final void readData(net.solbero.core.xml.XmlCursor in) throws IOException {
		unbindPending = false;
	}

	@Override
	public boolean isModified() {
		return modified;
	}

	/**
	 * Clears the flag before working, so only the first call after a request acts. context must
	 * have been set by sendEvent. The buffer is protected before resetElement alters the element.
	 */
	@Override
	public final void unbind() throws IOException {
		if (!unbindPending) {
			return;
		}
		unbindPending = false;
		final net.solbero.core.xml.XmlCursor in = context;
		final net.solbero.core.xml.ElementInfo element = in.levels[in.elementLevel].element;
		final net.solbero.core.xml.ElementInfo prev = in.levels[in.elementLevel].element;

		in.protectBuffer(element.buf);
		resetElement(in, prev, element);
	}

	/**
	 * Rebuilds the element with the name at offset 0. A prefix from mapNamespace is appended
	 * behind the name only when namespace is not identical to the default namespace; with the
	 * default namespace, prefixLength is 0.
	 */
	@Override
	public final void write(net.solbero.core.xml.TransformLookup xmlctx, net.solbero.core.xml.NamespaceResolver context, net.solbero.core.xml.XmlNamespace namespace, String name, net.solbero.core.xml.ElementInfo element) throws IOException {
		element.reset();
		element.elementOffset = 0;
		element.buf.append(name);
		element.elementLength = element.buf.length();
		element.elementNamespace = namespace;
		if (element.elementNamespace == element.defaultNamespace) {
			element.prefixLength = 0;
		}
		else {
			final String nsprefix = element.mapNamespace(element.elementNamespace, context);
			element.prefixOffset = element.buf.length();
			element.buf.append(nsprefix);
			element.prefixLength = element.buf.length() - element.prefixOffset;
		}
		resetElement(xmlctx, context, element);
	}

	/**
	 * Sets the modified flag and sets attributeCount to 0, so the rewritten element carries no
	 * attributes.
	 */
	public final void resetElement(net.solbero.core.xml.TransformLookup transform, net.solbero.core.xml.NamespaceResolver nsmap, net.solbero.core.xml.ElementInfo top) throws IOException {
		top.modified = true;
		Object child;
		child = null;

		top.attributeCount = 0;

	}

	/**
	 * Makes a shallow copy with context cleared; the copy shares transform and keeps the values of
	 * both flags.
	 */
	@Override
	public final Object clone() {
		try {
			final DrawingMainElementHandler result = (DrawingMainElementHandler) super.clone();
			result.context = null;
			return result;
		}
		catch (final CloneNotSupportedException e) {
			throw new Error("Can't happen???");
		}
	}

	@Override
	public void setVariables(net.solbero.core.xml.XmlCursor parser) throws IOException {
		// Intentionally empty
		;
	}

	/**
	 * Remembers the cursor, then routes the start event. A registered drawing main listener, which
	 * must be a DrawingMainHandler, receives this handler and is stored on the level; otherwise
	 * the generic startElement is called.
	 */
	@Override
	public final void sendEvent(net.solbero.core.xml.XmlCursor in) throws IOException {
		context = in;
		final net.solbero.core.xml.ParseState state = in.levels[in.elementLevel];

		final net.solbero.core.xml.ElementEventListener ehandler = in.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_drawing_main);
		if (ehandler != null) {
			((DrawingMainHandler) ehandler).handle(state.elementId, state.element, this);
			state.namespaceHandler = ehandler;
		}
		else {
			in.eventHandler.startElement(state.element);
		}
		return;
	}

	/**
	 * End events go to enterDrawingMainElementHandler on the listener found by a fresh lookup, or
	 * else to the generic endElement.
	 */
	@Override
	public final void sendEndEvent(net.solbero.core.xml.XmlCursor cursor) throws IOException {
		final net.solbero.core.xml.ParseState state = cursor.levels[cursor.elementLevel];
		final net.solbero.core.xml.ElementEventListener ehandler = cursor.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_drawing_main);
		if (ehandler != null) {
			((DrawingMainHandler) ehandler).enterDrawingMainElementHandler(state.elementId, state.element);
		}
		else {
			cursor.eventHandler.endElement(state.element);
		}
	}

	/**
	 * Returns false after making the stored context cursor active; sendEvent must have bound a
	 * cursor first.
	 */
	@Override
	public boolean resolveRef(net.solbero.core.xml.XmlCursor cursor, int linkMode, net.solbero.core.xml.StreamState sstate) throws IOException {
		final net.solbero.core.xml.XmlCursor in = context;
		boolean fWaitRequired = false;
		context = in;
		context.makeActive();
		return fWaitRequired;
	}

	/**
	 * Gives 0 for an empty parent, an unreadable next element, or the end of content in state 0;
	 * otherwise it returns the value setupElement gives for the child it accepts.
	 */
	@Override
	public final int moveNextChild(net.solbero.core.xml.XmlCursor in) throws IOException {
		int result = -1, child = 0;
		final net.solbero.core.xml.ParseState state = in.levels[in.elementLevel];
		net.solbero.core.xml.ElementInfo element;

		final net.solbero.core.xml.ParseState topState = in.levels[in.elementLevel - 1];
		if (topState.element.elementEmpty)
			return 0;
		element = in.readElementWithMC(transform, false, 9275, 9276, 9277);
		if (element == null)
			return 0;
		state.inPreorder = false;
		// Each state first checks whether the element is its optional kind. If not, elementIndex
		// is restored from saveCount2 and the next state sees the same element. Example: a lone
		// 2386 child, starting in state 2, passes states 2 and 4 unchanged, is set up by
		// innerHandler in state 5, and leaves state 6 for the next call.
		while (result < 0) {
			switch (state.elementState) {
			case 0:
				if (element == net.solbero.core.xml.ElementInfo.NOELEMENT) {
					result = 0;
				}
				else {
					element = in.invalidElement(element, 9275, 9276, 9277);
				}
				break;
			// Resets the recovery fields, then continues as state 2.
			case 1:
				state.recoveryState = 2;
				state.recoveryIndex = 0;
				// fall through
			case 2:
			case 3:
				if (element.elementKind != 2384) {
					state.elementIndex = state.saveCount2;
					state.elementState = 4;
				}
				else {
					if (element == net.solbero.core.xml.ElementInfo.NOELEMENT) {
						if (in.hasLogger())
							in.getLogger().logWarning("The element '" + in.getFullPath() + "' ended invalidly");
						if (in.hasScrubContext())
							in.getScrubContext().hasInvalidXML = true;

						state.elementState = 0;
					}
					else if (element.elementKind != 2384) {
						element = in.invalidElement(element, 9275, 9276, 9277);
					}
					else {
						// A matching but unqualified element is passed to invalidElement, which
						// supplies the next element to try.
						if (element.qualified) {
							child = 2384;
							state.elementState = 4;
							result = in.setupElement(child, transform.leadingHandler);
						}
						else
							element = in.invalidElement(element, 9275, 9276, 9277);
					}
				}
				break;
			case 4:
				if (element.elementKind != 2385) {
					state.elementIndex = state.saveCount2;
					state.elementState = 5;
				}
				else {
					if (element == net.solbero.core.xml.ElementInfo.NOELEMENT) {
						if (in.hasLogger())
							in.getLogger().logWarning("The element '" + in.getFullPath() + "' ended invalidly");
						if (in.hasScrubContext())
							in.getScrubContext().hasInvalidXML = true;

						state.elementState = 0;
					}
					else if (element.elementKind != 2385) {
						element = in.invalidElement(element, 9275, 9276, 9277);
					}
					else {
						if (element.qualified) {
							child = 2385;
							state.elementState = 5;
							result = in.setupElement(child, transform.innerHandler);
						}
						else
							element = in.invalidElement(element, 9275, 9276, 9277);
					}
				}
				break;
			case 5:
				if (element.elementKind != 2386) {
					state.elementIndex = state.saveCount2;
					state.elementState = 6;
				}
				else {
					if (element == net.solbero.core.xml.ElementInfo.NOELEMENT) {
						if (in.hasLogger())
							in.getLogger().logWarning("The element '" + in.getFullPath() + "' ended invalidly");
						if (in.hasScrubContext())
							in.getScrubContext().hasInvalidXML = true;

						state.elementState = 0;
					}
					else if (element.elementKind != 2386) {
						element = in.invalidElement(element, 9275, 9276, 9277);
					}
					else {
						if (element.qualified) {
							child = 2386;
							state.elementState = 6;
							result = in.setupElement(child, transform.innerHandler);
						}
						else
							element = in.invalidElement(element, 9275, 9276, 9277);
					}
				}
				break;
			// Kind 2001 closes the sequence: whether it is set up or skipped, the state goes back
			// to 0, where only the end of content is accepted.
			case 6:
				if (element.elementKind != 2001) {
					state.elementIndex = state.saveCount2;
					state.elementState = 0;
				}
				else {
					if (element == net.solbero.core.xml.ElementInfo.NOELEMENT) {
						if (in.hasLogger())
							in.getLogger().logWarning("The element '" + in.getFullPath() + "' ended invalidly");
						if (in.hasScrubContext())
							in.getScrubContext().hasInvalidXML = true;

						state.elementState = 0;
					}
					else if (element.elementKind != 2001) {
						element = in.invalidElement(element, 9275, 9276, 9277);
					}
					else {
						if (element.qualified) {
							child = 2001;
							state.elementState = 0;
							result = in.setupElement(child, transform.textHandler);
						}
						else
							element = in.invalidElement(element, 9275, 9276, 9277);
					}
				}
				break;
			// An out-of-range state restarts at 0.
			default:
				in.levels[in.elementLevel].elementState = 0;
				break;
			}
		}
		return result;
	}

	/**
	 * Requests that unbind rewrite the element; readData and unbind clear it.
	 */
	public boolean unbindPending;

	public boolean modified;

	private boolean ready;
	/** Cursor bound by the last start event. */
	public net.solbero.core.xml.XmlCursor context;
	/** Transform that supplies the child handlers. */
	final DrawingMainTransform transform;
}
