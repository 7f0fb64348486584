/*
 * Validates and sets up the child elements of one WordprocessingML element type, and passes its
 * start and end events to the registered listener. moveNextChild is a state machine whose position
 * lives in the cursor's ParseState for the current level (elementState, elementIndex and the
 * saveCount fields), so each call resumes where the previous one stopped and handles one child.
 * Each accepted child is handed to the cursor's setupElement together with a type object taken
 * from the transform. sendEvent stores the cursor that unbind and resolveRef later use, so it has
 * to run before them. write and startElement rebuild an element's name, prefix and attributes in
 * an ElementInfo buffer.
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

public final class ElementHandler2 implements Cloneable, CursorState {
	/**
	 * Cursor saved by the last sendEvent; unbind and resolveRef read it, and clone sets it to null
	 * so that a copy does not carry the original's cursor.
	 */
	public XmlCursor context;

	/**
	 * Source of every type object passed to setupElement in moveNextChild; it is null when the
	 * no-argument constructor is used.
	 */
	final MsooxWordProcessingTransform transform;

	/**
	 * Reported by isModified().
	 */
	public boolean modified;

	private boolean enabled = false;
	/**
	 * Set while unbind still has to reset the current element.
	 */
	public boolean pending;

	/**
	 * Use this constructor for any handler that will run moveNextChild, because every setup branch
	 * there reads a type from the transform.
	 */
	public ElementHandler2(MsooxWordProcessingTransform transform) {
		this.transform = transform;
	}

	/**
	 * With a null transform, any moveNextChild call that reaches a setup branch throws
	 * NullPointerException.
	 */
	public ElementHandler2() {
		this.transform = null;
	}

	@Override
	public final void readData(XmlCursor context) throws IOException {
		// Clears pending without touching the element, so an unbind that follows this call does
		// nothing.
		pending = false;
	}

	@Override
	public boolean isModified() {
		return this.modified;
	}

	@Override
	public final void unbind() throws java.io.IOException {
		// The reset happens only once per pending flag; sendEvent does not set the flag, so
		// whatever sets it must also make sure the cursor field is no longer null.
		if (pending) {
			// The flag is cleared before the reset runs, so a second unbind call does nothing even
			// if the reset throws IOException.
			this.pending = false;
			XmlCursor ctx = this.context;
			// Reads the element at the cursor's current depth, so elementLevel must still point at
			// the level this handler was bound to.
			ElementInfo curr = ctx.levels[ctx.elementLevel].element;
			ElementInfo ei = ctx.levels[ctx.elementLevel].element;
			// The element's buffer is protected before startElement changes the element's state.
			ctx.protectBuffer(curr.buf);
			// Through startElement, this marks the current element modified and sets its attribute
			// count to zero.
			startElement(ctx, ei, curr);
		}
	}

	/**
	 * Writes the element name and, unless it is in the default namespace, its
	 * prefix into the target.
	 */
	@Override
	public final void write(TransformLookup tl, NamespaceResolver resolver,
			XmlNamespace ns, String n, ElementInfo target) throws IOException {

		// The name is written at offset 0, so elementOffset is always 0 once write returns.
		target.reset();
		target.elementOffset = 0;
		target.buf.append(n);
		// The length is taken from the buffer after the append, so it equals the length of n only
		// if reset leaves the buffer empty. For example, with an empty buffer and n = "rPr",
		// elementLength is 3.
		target.elementLength = target.buf.length();
		target.elementNamespace = ns;

		// the prefix
		if (target.elementNamespace == target.defaultNamespace) {
			// The namespace is compared by reference with the default namespace; in that case no
			// prefix is written and prefixLength is 0.
			target.prefixLength = 0;
		} else {
			// The prefix comes from the resolver, through mapNamespace, for the namespace that was
			// just stored.
			String prefix = target.mapNamespace(target.elementNamespace,
					resolver);
			// The prefix is stored right after the name in the same buffer. Continuing the
			// example, the prefix "w" gives prefixOffset 3 and prefixLength 1.
			target.prefixOffset = target.buf.length();
			target.buf.append(prefix);
			target.prefixLength = target.buf.length() - target.prefixOffset;
		}
		// After the name is rebuilt, the target is marked modified and all of its attributes are
		// dropped.
		startElement(tl, resolver, target);
	}

	/**
	 * Marks the target as modified and clears its attributes.
	 */
	public final void startElement(TransformLookup lookup,
			NamespaceResolver resolver, final ElementInfo target)
			throws IOException {
		// This sets the modified flag of the target element; the handler's own modified field,
		// which isModified reports, stays as it is.
		target.modified = true;
		Object attrHandler = null;
		// Setting the count to zero discards every attribute the target had before, so each
		// attribute must be added again after this call.
		target.attributeCount = 0;
	}

	@Override
	public final Object clone() {
		try {
			// Object.clone makes a shallow copy, so the copy shares the transform and starts with
			// the same modified and pending values.
			ElementHandler2 result = (ElementHandler2) super.clone();
			// The copy starts unbound and takes its own cursor on its next sendEvent.
			result.context = null;
			return result;
		} catch (CloneNotSupportedException ex) {
			// This class implements Cloneable, so super.clone cannot throw this exception.
			throw new Error("Can't happen???");
		}
	}

	/**
	 * This handler sets no variables from the cursor.
	 */
	@Override
	public void setVariables(XmlCursor ctx) throws IOException {
	}

	/**
	 * Fires the START event for the current element.
	 */
	@Override
	public final void sendEvent(XmlCursor context) throws IOException {
		// The cursor is stored first, so unbind and resolveRef can use it later.
		this.context = context;

		// connect into the event listener
		ParseState level = context.levels[context.elementLevel];
		// The listener is looked up by the WordprocessingML namespace on each call, not cached.
		ElementEventListener eh = context
				.getEventHandler(XmlNamespace.openxml_wordprocessing);
		// A registered listener must be a WordprocessingHandler; otherwise the cast throws
		// ClassCastException.
		if (eh != null) {
			((net.solbero.transform.xsd.openxml.wordprocessing.WordprocessingHandler) eh)
					.handle(level.elementId, level.element, this);
			// Records the listener on the level that was handled.
			level.namespaceHandler = eh;
		} else {
			// With no namespace listener, the cursor's general event handler receives a plain
			// startElement.
			context.eventHandler.startElement(level.element);
		}
	}

	@Override
	public final void sendEndEvent(XmlCursor context) throws IOException {
		// connect into the event listener
		ParseState level = context.levels[context.elementLevel];
		ElementEventListener eh = context
				.getEventHandler(XmlNamespace.openxml_wordprocessing);
		// This mirrors sendEvent for the closing tag, but it leaves namespaceHandler on the level
		// unchanged.
		if (eh != null) {
			((net.solbero.transform.xsd.openxml.wordprocessing.WordprocessingHandler) eh)
					.afterElementHandler2(level.elementId, level.element);
		} else {
			// This is the fallback for end events, paired with the startElement fallback in
			// sendEvent.
			context.eventHandler.endElement(level.element);
		}
	}

	/**
	 * Reconnect into the current element
	 */
	@Override
	public boolean resolveRef(XmlCursor context, int doValue, StreamState state)
			throws IOException {
		// This works on the cursor saved by sendEvent, not on the context argument, so a handler
		// that was cloned and not yet bound has a null cursor here.
		XmlCursor current = this.context;
		boolean done = false;
		this.context = current;
		// Makes the saved cursor active again; every path returns false.
		this.context.makeActive();
		return done;
	}

	/**
	 * Reads the next child element and sets it up.
	 * 
	 * @return the result of the element setup, or 0 when there is no further
	 *         child
	 */
	@Override
	public final int moveNextChild(XmlCursor context) throws IOException {
		// The value -1 keeps the loop below running; setupElement's result, or 0 at the end of the
		// children, replaces it.
		int err = -1;
		// This ParseState holds the machine's position between calls, so the state chosen by one
		// call is where the next call starts.
		ParseState level = context.levels[context.elementLevel];

		// an empty element has no children
		if (context.levels[context.elementLevel - 1].element.elementEmpty) {
			// This checks the element at the level above the current one, so elementLevel must be
			// at least 1; at 0 the array index is -1 and Java throws
			// ArrayIndexOutOfBoundsException.
			return 0;
		}

		// The same three codes are passed again to every invalidElement call below.
		ElementInfo info = context.readElementWithMC(transform, false,
				33457, 33458, 33459);
		// A null read means there is no child to process; the method returns 0 and leaves
		// elementState as it was.
		if (info == null) {
			return 0;
		}

		// Cleared as soon as a child has been read, before any state is examined.
		level.inPreorder = false;

		// Each pass runs one state. continue re-enters the switch with the updated state or info.
		// The loop ends only when setupElement returns a value of 0 or more, or when state 0 sees
		// NOELEMENT.
		while (err < 0) {
			switch (level.elementState) {
			// State 0 accepts only the end of the children. Any real element is passed to
			// invalidElement, and the loop runs state 0 again on whatever it returns.
			case 0:
				if (info != ElementInfo.NOELEMENT) {
					info = context.invalidElement(info, 33457, 33458, 33459);
					continue;
				}
				// Normal end: NOELEMENT in state 0 returns 0.
				err = 0;
				continue;
			// State 1 resets the recovery fields to 2 and 0, then checks the child the same way
			// states 2 and 3 do.
			case 1:
				level.recoveryState = 2;
				level.recoveryIndex = 0;
				/* FALL THROUGH */
			case 2:
			case 3:
				// An unknown first child restores elementIndex from saveCount2 and goes to state
				// 0, which sends the child to invalidElement.
				if (!isKnownElement(context, info)) {
					level.elementIndex = level.saveCount2;
					level.elementState = 0;
					continue;
				}
				// A known child leaves the switch and reaches the code after it, which starts the
				// child sequence at index 0 in state 6.
				break;
			// State 4 starts the sequence at once, without the isKnownElement check.
			case 4:
				break;
			// State 5 is where the next call resumes after a child has been set up, so
			// elementIndex counts the children handled in this sequence.
			case 5:
				level.elementIndex++;
				/* FALL THROUGH */
			case 6:
				// When elementIndex reaches 40, the index saved in saveCount3 is restored and only
				// kind 2831 is still accepted, through state 47. For example, after 39 setups a
				// 40th pass through state 5 raises the index from 39 to 40.
				if (level.elementIndex == 40) {
					level.elementIndex = level.saveCount3;
					level.elementState = 47;
					continue;
				}
				// The next state comes from the child's own kind, not from its position. For
				// example, kind 2802 gives state 7 and kind 2830 gives state 45. Any kind not
				// mapped there, 2831 included, gives state 47.
				// A run property of the Word 2010 namespace (w14 text effects and OpenType
				// features) is set up with the type that namespace gives its element, and the
				// next child is picked again from its kind.
				if (info != ElementInfo.NOELEMENT && info.qualified
						&& info.elementNamespace == XmlNamespace.ms_2010_word_wordml) {
					// The state stays at 6 instead of 5, so the next call does not pass through
					// state 5 and elementIndex does not grow for this child.
					level.elementState = 6;
					err = context.setupElement(info.elementKind,
							context.getForeignTypeViaElement(XmlNamespace.ms_2010_word_wordml, info.name()));
					continue;
				}
				// nextElementState gives every kind its own state from 7 to 46, and each of those
				// states checks for that same kind, so a freshly read child always passes its
				// first test.
				level.elementState = nextElementState(context, info);
				continue;
			case 7:
				// A child whose kind does not match, such as one returned by invalidElement,
				// restores elementIndex from saveCount4 and goes back through state 5 to be
				// dispatched again by kind.
				if (info.elementKind != 2802) {
					level.elementIndex = level.saveCount4;
					level.elementState = 5;
					continue;
				}
				// NOELEMENT here means the parent ended while a child was expected. A warning is
				// logged if there is a logger, the scrub context is flagged if there is one, and
				// state 0 then returns 0.
				if (info == ElementInfo.NOELEMENT) {
					if (context.hasLogger()) {
						context.getLogger().logWarning(
								"The element '" + context.getFullPath()
										+ "' ended invalidly");
					}
					if (context.hasScrubContext()) {
						context.getScrubContext().hasInvalidXML = true;
					}
					level.elementState = 0;
					continue;
				}
				// These two checks reject, through invalidElement, a child of the wrong kind or
				// one that is not qualified, and the state runs again with the replacement.
				if (info.elementKind != 2802) {
					info = context.invalidElement(info, 33457, 33458, 33459);
					continue;
				}
				if (!info.qualified) {
					info = context.invalidElement(info, 33457, 33458, 33459);
					continue;
				}
				// State 5 is stored before setupElement, so the call for the next child starts by
				// moving the index forward.
				level.elementState = 5;
				// Kind 2802 is routed to its own handler. Most other kinds use defaultChildHandler
				// (the on/off kinds) or hpsMeasureType (the half-point sizes), so the handler field must match the kind in each case.
				err = context.setupElement(2802,
						this.transform.stringType);
				continue;
			case 8:
				if (info.elementKind != 2803) {
					level.elementIndex = level.saveCount4;
					level.elementState = 5;
					continue;
				}
				if (info == ElementInfo.NOELEMENT) {
					if (context.hasLogger()) {
						context.getLogger().logWarning(
								"The element '" + context.getFullPath()
										+ "' ended invalidly");
					}
					if (context.hasScrubContext()) {
						context.getScrubContext().hasInvalidXML = true;
					}
					level.elementState = 0;
					continue;
				}
				if (info.elementKind != 2803) {
					info = context.invalidElement(info, 33457, 33458, 33459);
					continue;
				}
				if (!info.qualified) {
					info = context.invalidElement(info, 33457, 33458, 33459);
					continue;
				}
				level.elementState = 5;
				// Kind 2803 is the only kind set up with fontsType.
				err = context.setupElement(2803,
						this.transform.fontsType);
				continue;
			case 9:
				if (info.elementKind != 2804) {
					level.elementIndex = level.saveCount4;
					level.elementState = 5;
					continue;
				}
				if (info == ElementInfo.NOELEMENT) {
					if (context.hasLogger()) {
						context.getLogger().logWarning(
								"The element '" + context.getFullPath()
										+ "' ended invalidly");
					}
					if (context.hasScrubContext()) {
						context.getScrubContext().hasInvalidXML = true;
					}
					level.elementState = 0;
					continue;
				}
				if (info.elementKind != 2804) {
					info = context.invalidElement(info, 33457, 33458, 33459);
					continue;
				}
				if (!info.qualified) {
					info = context.invalidElement(info, 33457, 33458, 33459);
					continue;
				}
				level.elementState = 5;
				// Kinds 2804 to 2811 are set up with defaultChildHandler (states 9 to 16), and so
				// are 2356, 2235 and 2812 to 2816 (states 17 to 24).
				err = context.setupElement(2804,
						this.transform.defaultChildHandler);
				continue;
			case 10:
				if (info.elementKind != 2805) {
					level.elementIndex = level.saveCount4;
					level.elementState = 5;
					continue;
				}
				if (info == ElementInfo.NOELEMENT) {
					if (context.hasLogger()) {
						context.getLogger().logWarning(
								"The element '" + context.getFullPath()
										+ "' ended invalidly");
					}
					if (context.hasScrubContext()) {
						context.getScrubContext().hasInvalidXML = true;
					}
					level.elementState = 0;
					continue;
				}
				if (info.elementKind != 2805) {
					info = context.invalidElement(info, 33457, 33458, 33459);
					continue;
				}
				if (!info.qualified) {
					info = context.invalidElement(info, 33457, 33458, 33459);
					continue;
				}
				level.elementState = 5;
				err = context.setupElement(2805,
						this.transform.defaultChildHandler);
				continue;
			case 11:
				if (info.elementKind != 2806) {
					level.elementIndex = level.saveCount4;
					level.elementState = 5;
					continue;
				}
				if (info == ElementInfo.NOELEMENT) {
					if (context.hasLogger()) {
						context.getLogger().logWarning(
								"The element '" + context.getFullPath()
										+ "' ended invalidly");
					}
					if (context.hasScrubContext()) {
						context.getScrubContext().hasInvalidXML = true;
					}
					level.elementState = 0;
					continue;
				}
				if (info.elementKind != 2806) {
					info = context.invalidElement(info, 33457, 33458, 33459);
					continue;
				}
				if (!info.qualified) {
					info = context.invalidElement(info, 33457, 33458, 33459);
					continue;
				}
				level.elementState = 5;
				err = context.setupElement(2806,
						this.transform.defaultChildHandler);
				continue;
			case 12:
				if (info.elementKind != 2807) {
					level.elementIndex = level.saveCount4;
					level.elementState = 5;
					continue;
				}
				if (info == ElementInfo.NOELEMENT) {
					if (context.hasLogger()) {
						context.getLogger().logWarning(
								"The element '" + context.getFullPath()
										+ "' ended invalidly");
					}
					if (context.hasScrubContext()) {
						context.getScrubContext().hasInvalidXML = true;
					}
					level.elementState = 0;
					continue;
				}
				if (info.elementKind != 2807) {
					info = context.invalidElement(info, 33457, 33458, 33459);
					continue;
				}
				if (!info.qualified) {
					info = context.invalidElement(info, 33457, 33458, 33459);
					continue;
				}
				level.elementState = 5;
				err = context.setupElement(2807,
						this.transform.defaultChildHandler);
				continue;
			case 13:
				if (info.elementKind != 2808) {
					level.elementIndex = level.saveCount4;
					level.elementState = 5;
					continue;
				}
				if (info == ElementInfo.NOELEMENT) {
					if (context.hasLogger()) {
						context.getLogger().logWarning(
								"The element '" + context.getFullPath()
										+ "' ended invalidly");
					}
					if (context.hasScrubContext()) {
						context.getScrubContext().hasInvalidXML = true;
					}
					level.elementState = 0;
					continue;
				}
				if (info.elementKind != 2808) {
					info = context.invalidElement(info, 33457, 33458, 33459);
					continue;
				}
				if (!info.qualified) {
					info = context.invalidElement(info, 33457, 33458, 33459);
					continue;
				}
				level.elementState = 5;
				err = context.setupElement(2808,
						this.transform.defaultChildHandler);
				continue;
			case 14:
				if (info.elementKind != 2809) {
					level.elementIndex = level.saveCount4;
					level.elementState = 5;
					continue;
				}
				if (info == ElementInfo.NOELEMENT) {
					if (context.hasLogger()) {
						context.getLogger().logWarning(
								"The element '" + context.getFullPath()
										+ "' ended invalidly");
					}
					if (context.hasScrubContext()) {
						context.getScrubContext().hasInvalidXML = true;
					}
					level.elementState = 0;
					continue;
				}
				if (info.elementKind != 2809) {
					info = context.invalidElement(info, 33457, 33458, 33459);
					continue;
				}
				if (!info.qualified) {
					info = context.invalidElement(info, 33457, 33458, 33459);
					continue;
				}
				level.elementState = 5;
				err = context.setupElement(2809,
						this.transform.defaultChildHandler);
				continue;
			case 15:
				if (info.elementKind != 2810) {
					level.elementIndex = level.saveCount4;
					level.elementState = 5;
					continue;
				}
				if (info == ElementInfo.NOELEMENT) {
					if (context.hasLogger()) {
						context.getLogger().logWarning(
								"The element '" + context.getFullPath()
										+ "' ended invalidly");
					}
					if (context.hasScrubContext()) {
						context.getScrubContext().hasInvalidXML = true;
					}
					level.elementState = 0;
					continue;
				}
				if (info.elementKind != 2810) {
					info = context.invalidElement(info, 33457, 33458, 33459);
					continue;
				}
				if (!info.qualified) {
					info = context.invalidElement(info, 33457, 33458, 33459);
					continue;
				}
				level.elementState = 5;
				err = context.setupElement(2810,
						this.transform.defaultChildHandler);
				continue;
			case 16:
				if (info.elementKind != 2811) {
					level.elementIndex = level.saveCount4;
					level.elementState = 5;
					continue;
				}
				if (info == ElementInfo.NOELEMENT) {
					if (context.hasLogger()) {
						context.getLogger().logWarning(
								"The element '" + context.getFullPath()
										+ "' ended invalidly");
					}
					if (context.hasScrubContext()) {
						context.getScrubContext().hasInvalidXML = true;
					}
					level.elementState = 0;
					continue;
				}
				if (info.elementKind != 2811) {
					info = context.invalidElement(info, 33457, 33458, 33459);
					continue;
				}
				if (!info.qualified) {
					info = context.invalidElement(info, 33457, 33458, 33459);
					continue;
				}
				level.elementState = 5;
				err = context.setupElement(2811,
						this.transform.defaultChildHandler);
				continue;
			case 17:
				if (info.elementKind != 2356) {
					level.elementIndex = level.saveCount4;
					level.elementState = 5;
					continue;
				}
				if (info == ElementInfo.NOELEMENT) {
					if (context.hasLogger()) {
						context.getLogger().logWarning(
								"The element '" + context.getFullPath()
										+ "' ended invalidly");
					}
					if (context.hasScrubContext()) {
						context.getScrubContext().hasInvalidXML = true;
					}
					level.elementState = 0;
					continue;
				}
				if (info.elementKind != 2356) {
					info = context.invalidElement(info, 33457, 33458, 33459);
					continue;
				}
				if (!info.qualified) {
					info = context.invalidElement(info, 33457, 33458, 33459);
					continue;
				}
				level.elementState = 5;
				// State 17 checks kind 2356, which breaks the run of 2800s; the order of the
				// states follows nextElementState, not the numeric order of the kinds.
				err = context.setupElement(2356,
						this.transform.defaultChildHandler);
				continue;
			case 18:
				if (info.elementKind != 2235) {
					level.elementIndex = level.saveCount4;
					level.elementState = 5;
					continue;
				}
				if (info == ElementInfo.NOELEMENT) {
					if (context.hasLogger()) {
						context.getLogger().logWarning(
								"The element '" + context.getFullPath()
										+ "' ended invalidly");
					}
					if (context.hasScrubContext()) {
						context.getScrubContext().hasInvalidXML = true;
					}
					level.elementState = 0;
					continue;
				}
				if (info.elementKind != 2235) {
					info = context.invalidElement(info, 33457, 33458, 33459);
					continue;
				}
				if (!info.qualified) {
					info = context.invalidElement(info, 33457, 33458, 33459);
					continue;
				}
				level.elementState = 5;
				err = context.setupElement(2235,
						this.transform.defaultChildHandler);
				continue;
			case 19:
				if (info.elementKind != 2812) {
					level.elementIndex = level.saveCount4;
					level.elementState = 5;
					continue;
				}
				if (info == ElementInfo.NOELEMENT) {
					if (context.hasLogger()) {
						context.getLogger().logWarning(
								"The element '" + context.getFullPath()
										+ "' ended invalidly");
					}
					if (context.hasScrubContext()) {
						context.getScrubContext().hasInvalidXML = true;
					}
					level.elementState = 0;
					continue;
				}
				if (info.elementKind != 2812) {
					info = context.invalidElement(info, 33457, 33458, 33459);
					continue;
				}
				if (!info.qualified) {
					info = context.invalidElement(info, 33457, 33458, 33459);
					continue;
				}
				level.elementState = 5;
				err = context.setupElement(2812,
						this.transform.defaultChildHandler);
				continue;
			case 20:
				if (info.elementKind != 2813) {
					level.elementIndex = level.saveCount4;
					level.elementState = 5;
					continue;
				}
				if (info == ElementInfo.NOELEMENT) {
					if (context.hasLogger()) {
						context.getLogger().logWarning(
								"The element '" + context.getFullPath()
										+ "' ended invalidly");
					}
					if (context.hasScrubContext()) {
						context.getScrubContext().hasInvalidXML = true;
					}
					level.elementState = 0;
					continue;
				}
				if (info.elementKind != 2813) {
					info = context.invalidElement(info, 33457, 33458, 33459);
					continue;
				}
				if (!info.qualified) {
					info = context.invalidElement(info, 33457, 33458, 33459);
					continue;
				}
				level.elementState = 5;
				err = context.setupElement(2813,
						this.transform.defaultChildHandler);
				continue;
			case 21:
				if (info.elementKind != 2814) {
					level.elementIndex = level.saveCount4;
					level.elementState = 5;
					continue;
				}
				if (info == ElementInfo.NOELEMENT) {
					if (context.hasLogger()) {
						context.getLogger().logWarning(
								"The element '" + context.getFullPath()
										+ "' ended invalidly");
					}
					if (context.hasScrubContext()) {
						context.getScrubContext().hasInvalidXML = true;
					}
					level.elementState = 0;
					continue;
				}
				if (info.elementKind != 2814) {
					info = context.invalidElement(info, 33457, 33458, 33459);
					continue;
				}
				if (!info.qualified) {
					info = context.invalidElement(info, 33457, 33458, 33459);
					continue;
				}
				level.elementState = 5;
				err = context.setupElement(2814,
						this.transform.defaultChildHandler);
				continue;
			case 22:
				if (info.elementKind != 2530) {
					level.elementIndex = level.saveCount4;
					level.elementState = 5;
					continue;
				}
				if (info == ElementInfo.NOELEMENT) {
					if (context.hasLogger()) {
						context.getLogger().logWarning(
								"The element '" + context.getFullPath()
										+ "' ended invalidly");
					}
					if (context.hasScrubContext()) {
						context.getScrubContext().hasInvalidXML = true;
					}
					level.elementState = 0;
					continue;
				}
				if (info.elementKind != 2530) {
					info = context.invalidElement(info, 33457, 33458, 33459);
					continue;
				}
				if (!info.qualified) {
					info = context.invalidElement(info, 33457, 33458, 33459);
					continue;
				}
				level.elementState = 5;
				err = context.setupElement(2530,
						this.transform.defaultChildHandler);
				continue;
			case 23:
				if (info.elementKind != 2815) {
					level.elementIndex = level.saveCount4;
					level.elementState = 5;
					continue;
				}
				if (info == ElementInfo.NOELEMENT) {
					if (context.hasLogger()) {
						context.getLogger().logWarning(
								"The element '" + context.getFullPath()
										+ "' ended invalidly");
					}
					if (context.hasScrubContext()) {
						context.getScrubContext().hasInvalidXML = true;
					}
					level.elementState = 0;
					continue;
				}
				if (info.elementKind != 2815) {
					info = context.invalidElement(info, 33457, 33458, 33459);
					continue;
				}
				if (!info.qualified) {
					info = context.invalidElement(info, 33457, 33458, 33459);
					continue;
				}
				level.elementState = 5;
				err = context.setupElement(2815,
						this.transform.defaultChildHandler);
				continue;
			case 24:
				if (info.elementKind != 2816) {
					level.elementIndex = level.saveCount4;
					level.elementState = 5;
					continue;
				}
				if (info == ElementInfo.NOELEMENT) {
					if (context.hasLogger()) {
						context.getLogger().logWarning(
								"The element '" + context.getFullPath()
										+ "' ended invalidly");
					}
					if (context.hasScrubContext()) {
						context.getScrubContext().hasInvalidXML = true;
					}
					level.elementState = 0;
					continue;
				}
				if (info.elementKind != 2816) {
					info = context.invalidElement(info, 33457, 33458, 33459);
					continue;
				}
				if (!info.qualified) {
					info = context.invalidElement(info, 33457, 33458, 33459);
					continue;
				}
				level.elementState = 5;
				err = context.setupElement(2816,
						this.transform.defaultChildHandler);
				continue;
			case 25:
				if (info.elementKind != 2041) {
					level.elementIndex = level.saveCount4;
					level.elementState = 5;
					continue;
				}
				if (info == ElementInfo.NOELEMENT) {
					if (context.hasLogger()) {
						context.getLogger().logWarning(
								"The element '" + context.getFullPath()
										+ "' ended invalidly");
					}
					if (context.hasScrubContext()) {
						context.getScrubContext().hasInvalidXML = true;
					}
					level.elementState = 0;
					continue;
				}
				if (info.elementKind != 2041) {
					info = context.invalidElement(info, 33457, 33458, 33459);
					continue;
				}
				if (!info.qualified) {
					info = context.invalidElement(info, 33457, 33458, 33459);
					continue;
				}
				level.elementState = 5;
				// Kind 2041 is the only kind set up with colorState.
				err = context.setupElement(2041,
						this.transform.colorState);
				continue;
			case 26:
				if (info.elementKind != 2531) {
					level.elementIndex = level.saveCount4;
					level.elementState = 5;
					continue;
				}
				if (info == ElementInfo.NOELEMENT) {
					if (context.hasLogger()) {
						context.getLogger().logWarning(
								"The element '" + context.getFullPath()
										+ "' ended invalidly");
					}
					if (context.hasScrubContext()) {
						context.getScrubContext().hasInvalidXML = true;
					}
					level.elementState = 0;
					continue;
				}
				if (info.elementKind != 2531) {
					info = context.invalidElement(info, 33457, 33458, 33459);
					continue;
				}
				if (!info.qualified) {
					info = context.invalidElement(info, 33457, 33458, 33459);
					continue;
				}
				level.elementState = 5;
				// Kind 2531 is set up with signedTwipsMeasureType; no other state uses it.
				err = context.setupElement(2531,
						this.transform.signedTwipsMeasureType);
				continue;
			case 27:
				if (info.elementKind != 2305) {
					level.elementIndex = level.saveCount4;
					level.elementState = 5;
					continue;
				}
				if (info == ElementInfo.NOELEMENT) {
					if (context.hasLogger()) {
						context.getLogger().logWarning(
								"The element '" + context.getFullPath()
										+ "' ended invalidly");
					}
					if (context.hasScrubContext()) {
						context.getScrubContext().hasInvalidXML = true;
					}
					level.elementState = 0;
					continue;
				}
				if (info.elementKind != 2305) {
					info = context.invalidElement(info, 33457, 33458, 33459);
					continue;
				}
				if (!info.qualified) {
					info = context.invalidElement(info, 33457, 33458, 33459);
					continue;
				}
				level.elementState = 5;
				// Kind 2305 is set up with textScaleType.
				err = context.setupElement(2305,
						this.transform.textScaleType);
				continue;
			case 28:
				if (info.elementKind != 2817) {
					level.elementIndex = level.saveCount4;
					level.elementState = 5;
					continue;
				}
				if (info == ElementInfo.NOELEMENT) {
					if (context.hasLogger()) {
						context.getLogger().logWarning(
								"The element '" + context.getFullPath()
										+ "' ended invalidly");
					}
					if (context.hasScrubContext()) {
						context.getScrubContext().hasInvalidXML = true;
					}
					level.elementState = 0;
					continue;
				}
				if (info.elementKind != 2817) {
					info = context.invalidElement(info, 33457, 33458, 33459);
					continue;
				}
				if (!info.qualified) {
					info = context.invalidElement(info, 33457, 33458, 33459);
					continue;
				}
				level.elementState = 5;
				// hpsMeasureType is shared by four kinds: 2817 here, and 2233, 2819 and 2820 in
				// states 30 to 32.
				err = context.setupElement(2817,
						this.transform.hpsMeasureType);
				continue;
			case 29:
				if (info.elementKind != 2818) {
					level.elementIndex = level.saveCount4;
					level.elementState = 5;
					continue;
				}
				if (info == ElementInfo.NOELEMENT) {
					if (context.hasLogger()) {
						context.getLogger().logWarning(
								"The element '" + context.getFullPath()
										+ "' ended invalidly");
					}
					if (context.hasScrubContext()) {
						context.getScrubContext().hasInvalidXML = true;
					}
					level.elementState = 0;
					continue;
				}
				if (info.elementKind != 2818) {
					info = context.invalidElement(info, 33457, 33458, 33459);
					continue;
				}
				if (!info.qualified) {
					info = context.invalidElement(info, 33457, 33458, 33459);
					continue;
				}
				level.elementState = 5;
				// Only kind 2818 uses signedHpsMeasureType.
				err = context.setupElement(2818,
						this.transform.signedHpsMeasureType);
				continue;
			case 30:
				if (info.elementKind != 2233) {
					level.elementIndex = level.saveCount4;
					level.elementState = 5;
					continue;
				}
				if (info == ElementInfo.NOELEMENT) {
					if (context.hasLogger()) {
						context.getLogger().logWarning(
								"The element '" + context.getFullPath()
										+ "' ended invalidly");
					}
					if (context.hasScrubContext()) {
						context.getScrubContext().hasInvalidXML = true;
					}
					level.elementState = 0;
					continue;
				}
				if (info.elementKind != 2233) {
					info = context.invalidElement(info, 33457, 33458, 33459);
					continue;
				}
				if (!info.qualified) {
					info = context.invalidElement(info, 33457, 33458, 33459);
					continue;
				}
				level.elementState = 5;
				err = context.setupElement(2233,
						this.transform.hpsMeasureType);
				continue;
			case 31:
				if (info.elementKind != 2819) {
					level.elementIndex = level.saveCount4;
					level.elementState = 5;
					continue;
				}
				if (info == ElementInfo.NOELEMENT) {
					if (context.hasLogger()) {
						context.getLogger().logWarning(
								"The element '" + context.getFullPath()
										+ "' ended invalidly");
					}
					if (context.hasScrubContext()) {
						context.getScrubContext().hasInvalidXML = true;
					}
					level.elementState = 0;
					continue;
				}
				if (info.elementKind != 2819) {
					info = context.invalidElement(info, 33457, 33458, 33459);
					continue;
				}
				if (!info.qualified) {
					info = context.invalidElement(info, 33457, 33458, 33459);
					continue;
				}
				level.elementState = 5;
				err = context.setupElement(2819,
						this.transform.hpsMeasureType);
				continue;
			case 32:
				if (info.elementKind != 2820) {
					level.elementIndex = level.saveCount4;
					level.elementState = 5;
					continue;
				}
				if (info == ElementInfo.NOELEMENT) {
					if (context.hasLogger()) {
						context.getLogger().logWarning(
								"The element '" + context.getFullPath()
										+ "' ended invalidly");
					}
					if (context.hasScrubContext()) {
						context.getScrubContext().hasInvalidXML = true;
					}
					level.elementState = 0;
					continue;
				}
				if (info.elementKind != 2820) {
					info = context.invalidElement(info, 33457, 33458, 33459);
					continue;
				}
				if (!info.qualified) {
					info = context.invalidElement(info, 33457, 33458, 33459);
					continue;
				}
				level.elementState = 5;
				err = context.setupElement(2820,
						this.transform.hpsMeasureType);
				continue;
			case 33:
				if (info.elementKind != 2821) {
					level.elementIndex = level.saveCount4;
					level.elementState = 5;
					continue;
				}
				if (info == ElementInfo.NOELEMENT) {
					if (context.hasLogger()) {
						context.getLogger().logWarning(
								"The element '" + context.getFullPath()
										+ "' ended invalidly");
					}
					if (context.hasScrubContext()) {
						context.getScrubContext().hasInvalidXML = true;
					}
					level.elementState = 0;
					continue;
				}
				if (info.elementKind != 2821) {
					info = context.invalidElement(info, 33457, 33458, 33459);
					continue;
				}
				if (!info.qualified) {
					info = context.invalidElement(info, 33457, 33458, 33459);
					continue;
				}
				level.elementState = 5;
				// States 33 to 39 each give their kind its own type: highlightType, underlineType,
				// textEffectType, borderType, shdType, fitTextType and verticalAlignRunState.
				err = context.setupElement(2821,
						this.transform.highlightType);
				continue;
			case 34:
				if (info.elementKind != 2822) {
					level.elementIndex = level.saveCount4;
					level.elementState = 5;
					continue;
				}
				if (info == ElementInfo.NOELEMENT) {
					if (context.hasLogger()) {
						context.getLogger().logWarning(
								"The element '" + context.getFullPath()
										+ "' ended invalidly");
					}
					if (context.hasScrubContext()) {
						context.getScrubContext().hasInvalidXML = true;
					}
					level.elementState = 0;
					continue;
				}
				if (info.elementKind != 2822) {
					info = context.invalidElement(info, 33457, 33458, 33459);
					continue;
				}
				if (!info.qualified) {
					info = context.invalidElement(info, 33457, 33458, 33459);
					continue;
				}
				level.elementState = 5;
				err = context.setupElement(2822,
						this.transform.underlineType);
				continue;
			case 35:
				if (info.elementKind != 2823) {
					level.elementIndex = level.saveCount4;
					level.elementState = 5;
					continue;
				}
				if (info == ElementInfo.NOELEMENT) {
					if (context.hasLogger()) {
						context.getLogger().logWarning(
								"The element '" + context.getFullPath()
										+ "' ended invalidly");
					}
					if (context.hasScrubContext()) {
						context.getScrubContext().hasInvalidXML = true;
					}
					level.elementState = 0;
					continue;
				}
				if (info.elementKind != 2823) {
					info = context.invalidElement(info, 33457, 33458, 33459);
					continue;
				}
				if (!info.qualified) {
					info = context.invalidElement(info, 33457, 33458, 33459);
					continue;
				}
				level.elementState = 5;
				err = context.setupElement(2823,
						this.transform.textEffectType);
				continue;
			case 36:
				if (info.elementKind != 2824) {
					level.elementIndex = level.saveCount4;
					level.elementState = 5;
					continue;
				}
				if (info == ElementInfo.NOELEMENT) {
					if (context.hasLogger()) {
						context.getLogger().logWarning(
								"The element '" + context.getFullPath()
										+ "' ended invalidly");
					}
					if (context.hasScrubContext()) {
						context.getScrubContext().hasInvalidXML = true;
					}
					level.elementState = 0;
					continue;
				}
				if (info.elementKind != 2824) {
					info = context.invalidElement(info, 33457, 33458, 33459);
					continue;
				}
				if (!info.qualified) {
					info = context.invalidElement(info, 33457, 33458, 33459);
					continue;
				}
				level.elementState = 5;
				err = context.setupElement(2824,
						this.transform.borderType);
				continue;
			case 37:
				if (info.elementKind != 2520) {
					level.elementIndex = level.saveCount4;
					level.elementState = 5;
					continue;
				}
				if (info == ElementInfo.NOELEMENT) {
					if (context.hasLogger()) {
						context.getLogger().logWarning(
								"The element '" + context.getFullPath()
										+ "' ended invalidly");
					}
					if (context.hasScrubContext()) {
						context.getScrubContext().hasInvalidXML = true;
					}
					level.elementState = 0;
					continue;
				}
				if (info.elementKind != 2520) {
					info = context.invalidElement(info, 33457, 33458, 33459);
					continue;
				}
				if (!info.qualified) {
					info = context.invalidElement(info, 33457, 33458, 33459);
					continue;
				}
				level.elementState = 5;
				err = context.setupElement(2520,
						this.transform.shdType);
				continue;
			case 38:
				if (info.elementKind != 2825) {
					level.elementIndex = level.saveCount4;
					level.elementState = 5;
					continue;
				}
				if (info == ElementInfo.NOELEMENT) {
					if (context.hasLogger()) {
						context.getLogger().logWarning(
								"The element '" + context.getFullPath()
										+ "' ended invalidly");
					}
					if (context.hasScrubContext()) {
						context.getScrubContext().hasInvalidXML = true;
					}
					level.elementState = 0;
					continue;
				}
				if (info.elementKind != 2825) {
					info = context.invalidElement(info, 33457, 33458, 33459);
					continue;
				}
				if (!info.qualified) {
					info = context.invalidElement(info, 33457, 33458, 33459);
					continue;
				}
				level.elementState = 5;
				err = context.setupElement(2825,
						this.transform.fitTextType);
				continue;
			case 39:
				if (info.elementKind != 2826) {
					level.elementIndex = level.saveCount4;
					level.elementState = 5;
					continue;
				}
				if (info == ElementInfo.NOELEMENT) {
					if (context.hasLogger()) {
						context.getLogger().logWarning(
								"The element '" + context.getFullPath()
										+ "' ended invalidly");
					}
					if (context.hasScrubContext()) {
						context.getScrubContext().hasInvalidXML = true;
					}
					level.elementState = 0;
					continue;
				}
				if (info.elementKind != 2826) {
					info = context.invalidElement(info, 33457, 33458, 33459);
					continue;
				}
				if (!info.qualified) {
					info = context.invalidElement(info, 33457, 33458, 33459);
					continue;
				}
				level.elementState = 5;
				err = context.setupElement(2826,
						this.transform.verticalAlignRunState);
				continue;
			case 40:
				// State 40 is a value of elementState. The limit of 40 tested in state 6 applies
				// to elementIndex, which is a different field.
				if (info.elementKind != 2827) {
					level.elementIndex = level.saveCount4;
					level.elementState = 5;
					continue;
				}
				if (info == ElementInfo.NOELEMENT) {
					if (context.hasLogger()) {
						context.getLogger().logWarning(
								"The element '" + context.getFullPath()
										+ "' ended invalidly");
					}
					if (context.hasScrubContext()) {
						context.getScrubContext().hasInvalidXML = true;
					}
					level.elementState = 0;
					continue;
				}
				if (info.elementKind != 2827) {
					info = context.invalidElement(info, 33457, 33458, 33459);
					continue;
				}
				if (!info.qualified) {
					info = context.invalidElement(info, 33457, 33458, 33459);
					continue;
				}
				level.elementState = 5;
				// Kinds 2827, 2786, 2830 and 2465 go back to defaultChildHandler, while 2828, 2364
				// and 2829 use emType, languageType and eastAsianLayoutType.
				err = context.setupElement(2827,
						this.transform.defaultChildHandler);
				continue;
			case 41:
				if (info.elementKind != 2786) {
					level.elementIndex = level.saveCount4;
					level.elementState = 5;
					continue;
				}
				if (info == ElementInfo.NOELEMENT) {
					if (context.hasLogger()) {
						context.getLogger().logWarning(
								"The element '" + context.getFullPath()
										+ "' ended invalidly");
					}
					if (context.hasScrubContext()) {
						context.getScrubContext().hasInvalidXML = true;
					}
					level.elementState = 0;
					continue;
				}
				if (info.elementKind != 2786) {
					info = context.invalidElement(info, 33457, 33458, 33459);
					continue;
				}
				if (!info.qualified) {
					info = context.invalidElement(info, 33457, 33458, 33459);
					continue;
				}
				level.elementState = 5;
				err = context.setupElement(2786,
						this.transform.defaultChildHandler);
				continue;
			case 42:
				if (info.elementKind != 2828) {
					level.elementIndex = level.saveCount4;
					level.elementState = 5;
					continue;
				}
				if (info == ElementInfo.NOELEMENT) {
					if (context.hasLogger()) {
						context.getLogger().logWarning(
								"The element '" + context.getFullPath()
										+ "' ended invalidly");
					}
					if (context.hasScrubContext()) {
						context.getScrubContext().hasInvalidXML = true;
					}
					level.elementState = 0;
					continue;
				}
				if (info.elementKind != 2828) {
					info = context.invalidElement(info, 33457, 33458, 33459);
					continue;
				}
				if (!info.qualified) {
					info = context.invalidElement(info, 33457, 33458, 33459);
					continue;
				}
				level.elementState = 5;
				err = context.setupElement(2828,
						this.transform.emType);
				continue;
			case 43:
				if (info.elementKind != 2364) {
					level.elementIndex = level.saveCount4;
					level.elementState = 5;
					continue;
				}
				if (info == ElementInfo.NOELEMENT) {
					if (context.hasLogger()) {
						context.getLogger().logWarning(
								"The element '" + context.getFullPath()
										+ "' ended invalidly");
					}
					if (context.hasScrubContext()) {
						context.getScrubContext().hasInvalidXML = true;
					}
					level.elementState = 0;
					continue;
				}
				if (info.elementKind != 2364) {
					info = context.invalidElement(info, 33457, 33458, 33459);
					continue;
				}
				if (!info.qualified) {
					info = context.invalidElement(info, 33457, 33458, 33459);
					continue;
				}
				level.elementState = 5;
				err = context.setupElement(2364,
						this.transform.languageType);
				continue;
			case 44:
				if (info.elementKind != 2829) {
					level.elementIndex = level.saveCount4;
					level.elementState = 5;
					continue;
				}
				if (info == ElementInfo.NOELEMENT) {
					if (context.hasLogger()) {
						context.getLogger().logWarning(
								"The element '" + context.getFullPath()
										+ "' ended invalidly");
					}
					if (context.hasScrubContext()) {
						context.getScrubContext().hasInvalidXML = true;
					}
					level.elementState = 0;
					continue;
				}
				if (info.elementKind != 2829) {
					info = context.invalidElement(info, 33457, 33458, 33459);
					continue;
				}
				if (!info.qualified) {
					info = context.invalidElement(info, 33457, 33458, 33459);
					continue;
				}
				level.elementState = 5;
				err = context.setupElement(2829,
						this.transform.eastAsianLayoutType);
				continue;
			case 45:
				if (info.elementKind != 2830) {
					level.elementIndex = level.saveCount4;
					level.elementState = 5;
					continue;
				}
				if (info == ElementInfo.NOELEMENT) {
					if (context.hasLogger()) {
						context.getLogger().logWarning(
								"The element '" + context.getFullPath()
										+ "' ended invalidly");
					}
					if (context.hasScrubContext()) {
						context.getScrubContext().hasInvalidXML = true;
					}
					level.elementState = 0;
					continue;
				}
				if (info.elementKind != 2830) {
					info = context.invalidElement(info, 33457, 33458, 33459);
					continue;
				}
				if (!info.qualified) {
					info = context.invalidElement(info, 33457, 33458, 33459);
					continue;
				}
				level.elementState = 5;
				err = context.setupElement(2830,
						this.transform.defaultChildHandler);
				continue;
			case 46:
				if (info.elementKind != 2465) {
					level.elementIndex = level.saveCount4;
					level.elementState = 5;
					continue;
				}
				if (info == ElementInfo.NOELEMENT) {
					if (context.hasLogger()) {
						context.getLogger().logWarning(
								"The element '" + context.getFullPath()
										+ "' ended invalidly");
					}
					if (context.hasScrubContext()) {
						context.getScrubContext().hasInvalidXML = true;
					}
					level.elementState = 0;
					continue;
				}
				if (info.elementKind != 2465) {
					info = context.invalidElement(info, 33457, 33458, 33459);
					continue;
				}
				if (!info.qualified) {
					info = context.invalidElement(info, 33457, 33458, 33459);
					continue;
				}
				level.elementState = 5;
				err = context.setupElement(2465,
						this.transform.defaultChildHandler);
				continue;
			case 47:
				// State 47 is the last step. Any kind other than 2831 restores elementIndex from
				// saveCount3 and goes to state 0, which ends the children on NOELEMENT and rejects
				// anything else.
				if (info.elementKind != 2831) {
					level.elementIndex = level.saveCount3;
					level.elementState = 0;
					continue;
				}
				// The element ended while state 47 was waiting; as in states 7 to 46, this is
				// logged and flagged, and the method returns 0 through state 0.
				if (info == ElementInfo.NOELEMENT) {
					if (context.hasLogger()) {
						context.getLogger().logWarning(
								"The element '" + context.getFullPath()
										+ "' ended invalidly");
					}
					if (context.hasScrubContext()) {
						context.getScrubContext().hasInvalidXML = true;
					}
					level.elementState = 0;
					continue;
				}
				if (info.elementKind != 2831) {
					info = context.invalidElement(info, 33457, 33458, 33459);
					continue;
				}
				if (!info.qualified) {
					info = context.invalidElement(info, 33457, 33458, 33459);
					continue;
				}
				// After a 2831 child the machine goes to state 0 and not to state 5, so on the
				// next call any further element goes to invalidElement and only NOELEMENT ends the
				// children normally.
				level.elementState = 0;
				err = context.setupElement(2831,
						this.transform.rPrChangeType);
				continue;

			// Any unlisted state, for example a value left by outside code, restarts at state 0
			// with the same child.
			default:
				// unexpected state: start over
				context.levels[context.elementLevel].elementState = 0;
				continue;
			}
			// a known element starts the child sequence
			level.saveCount3 = level.elementIndex;
			level.elementIndex = 0;
			level.elementState = 6;
		}

		return err;

	}

	/**
	 * Maps a child's kind to the state that checks and sets it up. The 40 mapped kinds each get a
	 * different state from 7 to 46, and every other kind gets 47.
	 */
	private int nextElementState(XmlCursor x, ElementInfo target)
			throws IOException {
		// Starts at 47, so a kind with no mapping falls to the last state.
		int n = 47;
		int kind = target.elementKind;
		switch (kind) {
		case 2041:
			n = 25;
			break;
		case 2233:
			n = 30;
			break;
		case 2235:
			n = 18;
			break;
		case 2305:
			n = 27;
			break;
		case 2356:
			n = 17;
			break;
		case 2364:
			n = 43;
			break;
		case 2465:
			n = 46;
			break;
		case 2520:
			n = 37;
			break;
		case 2530:
			n = 22;
			break;
		case 2531:
			n = 26;
			break;
		case 2786:
			n = 41;
			break;
		case 2802:
			n = 7;
			break;
		case 2803:
			n = 8;
			break;
		case 2804:
			n = 9;
			break;
		case 2805:
			n = 10;
			break;
		case 2806:
			n = 11;
			break;
		case 2807:
			n = 12;
			break;
		case 2808:
			n = 13;
			break;
		case 2809:
			n = 14;
			break;
		case 2810:
			n = 15;
			break;
		case 2811:
			n = 16;
			break;
		case 2812:
			n = 19;
			break;
		case 2813:
			n = 20;
			break;
		case 2814:
			n = 21;
			break;
		case 2815:
			n = 23;
			break;
		case 2816:
			n = 24;
			break;
		case 2817:
			n = 28;
			break;
		case 2818:
			n = 29;
			break;
		case 2819:
			n = 31;
			break;
		case 2820:
			n = 32;
			break;
		case 2821:
			n = 33;
			break;
		case 2822:
			n = 34;
			break;
		case 2823:
			n = 35;
			break;
		case 2824:
			n = 36;
			break;
		case 2825:
			n = 38;
			break;
		case 2826:
			n = 39;
			break;
		case 2827:
			n = 40;
			break;
		case 2828:
			n = 42;
			break;
		case 2829:
			n = 44;
			break;
		case 2830:
			n = 45;
			break;
		// Here 2831 and unknown kinds share state 47, which accepts only 2831 and sends any other
		// kind back to state 0.
		default:
			n = 47;
		}
		return n;
	}

	/**
	 * Decides whether a child may start the sequence in states 1 to 3: the 40 kinds mapped by
	 * nextElementState, plus 2831, plus any qualified element in the Word 2010 namespace.
	 */
	private boolean isKnownElement(XmlCursor x, ElementInfo target)
			throws IOException {
		boolean result = false;
		int kind = target.elementKind;
		switch (kind) {
		case 2041:
		case 2233:
		case 2235:
		case 2305:
		case 2356:
		case 2364:
		case 2465:
		case 2520:
		case 2530:
		case 2531:
		case 2786:
		case 2802:
		case 2803:
		case 2804:
		case 2805:
		case 2806:
		case 2807:
		case 2808:
		case 2809:
		case 2810:
		case 2811:
		case 2812:
		case 2813:
		case 2814:
		case 2815:
		case 2816:
		case 2817:
		case 2818:
		case 2819:
		case 2820:
		case 2821:
		case 2822:
		case 2823:
		case 2824:
		case 2825:
		case 2826:
		case 2827:
		case 2828:
		case 2829:
		case 2830:
		case 2831:
			// The listed kinds are accepted whatever their namespace or qualification; those are
			// checked later in states 7 to 47.
			result = true;
			break;
		default:
			// a Word 2010 run property also starts the sequence
			result = target.qualified && target.elementNamespace == XmlNamespace.ms_2010_word_wordml;
		}
		// False means states 2 and 3 reset the index from saveCount2 and hand the child to state
		// 0.
		return result;
	}
}
