/*
 * Binds one wordprocessing element to the streaming XML cursor. It sends start and end events
 * either to a handler registered for the wordprocessing namespace or to the cursor's generic event
 * handler. On output it rebuilds an element name with its namespace prefix, and it validates the
 * element's children. sendEvent must run first, because it stores the cursor that unbind and
 * resolveRef later read. moveNextChild runs a state machine kept in the cursor's ParseState: first
 * a group of children dispatched by kind through nextState until elementIndex reaches 34, then
 * three optional trailing children in fixed order, then the end of content.
 */
package net.solbero.transform.xsd.openxml.wordprocessing;

/**
 * Parse progress lives in the cursor's ParseState rather than in fields, so moveNextChild resumes
 * from whatever state the cursor holds; a clone shares the transform reference with its source.
 */
public final class WordprocessingElementBinding2 implements java.lang.Cloneable, net.solbero.core.xml.CursorState {
	private boolean closed = false;
	/**
	 * Stored by sendEvent and read by unbind and resolveRef; clone sets it to null, so a copy
	 * needs sendEvent before either of those runs.
	 */
	public net.solbero.core.xml.XmlCursor context;
	/**
	 * Supplies the reader passed to readElementWithMC and the type descriptor given to
	 * setupElement for each accepted child; it also caches the foreign type and name id that state
	 * 39 resolves lazily.
	 */
	final MsooxWordProcessingTransform transform;
	/**
	 * unbind does its work only while this is true and clears it; readData clears it as well.
	 */
	public boolean unbindPending;
	/**
	 * Returned as-is by isModified; prepareElement sets the ElementInfo's own modified flag, not
	 * this field.
	 */
	public boolean modified;

	/**
	 * Keeps the transform for moveNextChild, which reads one of its type fields whenever a child
	 * is accepted.
	 */
	public WordprocessingElementBinding2(final net.solbero.transform.xsd.openxml.wordprocessing.MsooxWordProcessingTransform transform) {
		this.transform = transform;
	}

	/**
	 * Leaves transform null; every accepted child in moveNextChild reads a field of transform.
	 */
	public WordprocessingElementBinding2() {
		transform = null;
	}

	/**
	 * Only resets unbindPending, so a later unbind returns at once until the flag is set again;
	 * the cursor argument is not stored.
	 */
	@Override
	public final void readData(final net.solbero.core.xml.XmlCursor context) throws java.io.IOException {
		unbindPending = false;
	}

	@Override
    public boolean isModified() {
        return modified;
    }


	/**
	 * Works only while an unbind is pending, then takes the element at the cursor's current level,
	 * protects its buffer through the cursor and hands it to prepareElement.
	 */
	@Override
	public final void unbind() throws java.io.IOException {
		if (!unbindPending)
			return;
		// The flag is cleared before any work, so a second call returns immediately even if the
		// first one throws partway through.
		unbindPending = false;

		// context comes from the last sendEvent; on a fresh clone it is null, and reading
		// cursor.levels would throw NullPointerException.
		final net.solbero.core.xml.XmlCursor cursor = context;
		final net.solbero.core.xml.ElementInfo element = cursor.levels[cursor.elementLevel].element;
		final net.solbero.core.xml.ElementInfo currentElement = cursor.levels[cursor.elementLevel].element;
		// The buffer is protected on the cursor before prepareElement is called with the cursor
		// and the element.
		cursor.protectBuffer(element.buf);
		prepareElement(cursor, currentElement, element);
	}

	@Override
	public void setVariables(net.solbero.core.xml.XmlCursor c) throws java.io.IOException {

	}

	/**
	 * Rebuilds targetElement as a name-only element: the base name sits at the start of buf, any
	 * namespace prefix is appended after it, and prepareElement then marks it modified with no
	 * attributes.
	 */
	@Override
	public final void write(final net.solbero.core.xml.TransformLookup lookup, final net.solbero.core.xml.NamespaceResolver output, final net.solbero.core.xml.XmlNamespace elementNamespace, final String baseName,
		final net.solbero.core.xml.ElementInfo targetElement) throws java.io.IOException {
		targetElement.reset();

		// reset runs before any offset is recorded, and elementOffset is set to 0 because baseName
		// is appended next.
		targetElement.elementOffset = 0;
		targetElement.buf.append(baseName);
		// Read right after appending, so with a three-character base name in an empty buffer
		// elementLength is 3.
		targetElement.elementLength =  targetElement.buf.length();

		targetElement.elementNamespace = elementNamespace;

		// Compared by reference, so only the identical default namespace object skips the prefix;
		// an equal but distinct namespace object still gets one.
		if (targetElement.elementNamespace ==  targetElement.defaultNamespace)
			targetElement.prefixLength = 0;
		else {
			// The prefix comes from mapNamespace with the output resolver and is stored after the
			// base name in buf, not before it.
			final String prefix =  targetElement.mapNamespace(targetElement.elementNamespace, output);
			// Continuing the example, a two-character prefix after the three-character name gives
			// prefixOffset 3 and prefixLength 5 minus 3, which is 2.
			targetElement.prefixOffset =  targetElement.buf.length();
			targetElement.buf.append(prefix);
			targetElement.prefixLength =  targetElement.buf.length()-targetElement.prefixOffset;
		}

		// The three-argument prepareElement clears the attribute count, so the written element
		// starts with no attributes.
		prepareElement(lookup, output, targetElement);
	}

	/**
	 * Marks the element modified and resets its attribute count to zero, leaving buf and the name
	 * offsets as they are.
	 */
	public final void prepareElement(final net.solbero.core.xml.TransformLookup lookup, final net.solbero.core.xml.NamespaceResolver output, final net.solbero.core.xml.ElementInfo element) throws java.io.IOException {
		element.modified = true;
		Object state = null;
		element.attributeCount = 0;
	}

	/**
	 * Shallow copy through Object.clone: the flags are copied and transform is shared, while
	 * context is cleared so the copy is not tied to the source's cursor.
	 */
	@Override
	public final Object clone() {
		try {
			WordprocessingElementBinding2 result = (WordprocessingElementBinding2) super.clone();
			result.context = null;
			return result;
		} catch (final CloneNotSupportedException e) {
			// The class implements Cloneable, so Object.clone does not throw here; the catch
			// exists only because the exception is checked.
			throw new Error("Can't happen???");
		}
	}

	/**
	 * Records the cursor, then sends the start of the current element either to the wordprocessing
	 * handler, together with its element id, the element and this binding, or to the cursor's
	 * generic eventHandler.
	 */
	@Override
	public final void sendEvent(final net.solbero.core.xml.XmlCursor context) throws java.io.IOException {
		// Stored first so that later unbind and resolveRef calls act on this cursor.
		this.context = context;
		final net.solbero.core.xml.ParseState state = context.levels[context.elementLevel];
		// A handler registered for this namespace must be a WordprocessingHandler, or the cast
		// below throws ClassCastException.
		final net.solbero.core.xml.ElementEventListener handler = context.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_wordprocessing);
		if (handler != null) {
			((WordprocessingHandler)handler).handle(state.elementId, state.element, this);
			// Only the handler path records the handler on the ParseState; the generic path leaves
			// namespaceHandler as it was.
			state.namespaceHandler = handler;
		}
		else {
			// Without a namespace handler, the cursor's generic listener gets startElement for the
			// same element.
			context.eventHandler.startElement(state.element);
		}
	}

	/**
	 * Mirrors sendEvent for the end of the element: it looks the handler up again instead of
	 * reading state.namespaceHandler, and it does not change the stored context.
	 */
	@Override
	public final void sendEndEvent(final net.solbero.core.xml.XmlCursor context) throws java.io.IOException {
		final net.solbero.core.xml.ParseState state = context.levels[context.elementLevel];
		final net.solbero.core.xml.ElementEventListener handler = context.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_wordprocessing);
		if (handler != null)
			((WordprocessingHandler)handler).afterWordprocessingElementBinding2(state.elementId, state.element);
		else {
			context.eventHandler.endElement(state.element);
		}
	}

	/**
	 * Makes the cursor stored by sendEvent active and always returns false.
	 */
	@Override
	public boolean resolveRef(final net.solbero.core.xml.XmlCursor nodeCursor, final int elementId, final net.solbero.core.xml.StreamState state) throws java.io.IOException {
		context = context;
		// Needs context from a prior sendEvent on this instance; after clone it is null until
		// then.
		context.makeActive();
		return false;
	}

	// Maps the kind of the current child element to the parser state that accepts it.
	private int nextState(final net.solbero.core.xml.XmlCursor context, net.solbero.core.xml.ElementInfo currentElement) throws java.io.IOException {
		// For example, kind 2511 gives state 6 and 2542 gives 38; 2284 and 8543 sit outside that
		// run and map to 24 and 39.
		switch (currentElement.elementKind) {
		case 2511 :
			return 6;
		case 2512 :
			return 7;
		case 2513 :
			return 8;
		case 2514 :
			return 9;
		case 2284 :
			return 24;
		case 2515 :
			return 10;
		case 2516 :
			return 11;
		case 2517 :
			return 12;
		case 2518 :
			return 13;
		case 2519 :
			return 14;
		case 2520 :
			return 15;
		case 2521 :
			return 16;
		case 2522 :
			return 17;
		case 2523 :
			return 18;
		case 2524 :
			return 19;
		case 2525 :
			return 20;
		case 2526 :
			return 21;
		case 2527 :
			return 22;
		case 2528 :
			return 23;
		case 2529 :
			return 25;
		case 2530 :
			return 26;
		case 2531 :
			return 27;
		case 2532 :
			return 28;
		case 2533 :
			return 29;
		case 2534 :
			return 30;
		case 2535 :
			return 31;
		case 2536 :
			return 32;
		case 2537 :
			return 33;
		case 2538 :
			return 34;
		case 2539 :
			return 35;
		case 2540 :
			return 36;
		case 2541 :
			return 37;
		case 2542 :
			return 38;
		case 8543 :
			return 39;
		// Any other kind, including the trailing kinds 2476, 2474 and 2544, goes to state 40,
		// which starts the trailing sequence instead of counting another group child.
		default :
			return 40;
		}
	}

	/**
	 * Returns the setup result of the next accepted child, or 0 when the parent is empty, no
	 * element can be read, or state 0 meets the end of content. Progress is held in
	 * state.elementState and state.elementIndex, so each call resumes where the previous one
	 * stopped.
	 */
	@Override
	public final int moveNextChild(final net.solbero.core.xml.XmlCursor context) throws java.io.IOException {
		final net.solbero.core.xml.ParseState state = context.levels[context.elementLevel];
		// The enclosing element one level up is tested first, because an empty parent has no
		// children to read.
		net.solbero.core.xml.ElementInfo currentElement = context.levels[context.elementLevel-1].element;
		if (currentElement.elementEmpty)
			return 0;

		int result = -1;
		// Reads the next child through the transform; the same three ids are passed to every
		// invalidElement call below.
		currentElement = context.readElementWithMC(transform, false, 33457, 33458, 33459);
		// A null read ends the children the same way an empty parent does, by returning 0.
		if (currentElement == null)
			return 0;

		// Cleared on every call that gets past the two early returns, before the state loop runs.
		state.inPreorder = false;
		// Loops until some state produces a non-negative result; a state that only moves
		// elementState or replaces currentElement is followed by another pass over the same or the
		// replacement element.
		while (result < 0)
			switch (state.elementState) {
			// Each state from 6 to 39 expects one element kind. A different kind resets
			// elementIndex from saveCount3 and moves to state 4. The NOELEMENT sentinel logs a
			// warning, flags the scrub context and moves to state 0. An unqualified element is
			// replaced through invalidElement. Otherwise state 4 is set and the child is set up.
			// Here kind 2284 uses transform.onOffState.
			case 24 :

				if (currentElement.elementKind != 2284) {
					state.elementIndex = state.saveCount3;
					state.elementState = 4;
				}
				else if (currentElement == net.solbero.core.xml.ElementInfo.NOELEMENT) {
					if (context.hasLogger())
						context.getLogger().logWarning(new StringBuilder("The element '").append(context.getFullPath()).append("' ended invalidly").toString());
					if (context.hasScrubContext())
						context.getScrubContext().hasInvalidXML = true;
					// The next pass runs state 0 with the same NOELEMENT, which returns 0 and ends
					// the children.
					state.elementState = 0;
				}
				else if (currentElement.elementKind != 2284)
					currentElement = context.invalidElement(currentElement, 33457, 33458, 33459);
				else if (!currentElement.qualified)
					currentElement = context.invalidElement(currentElement, 33457, 33458, 33459);
				else {
					// state 4 is stored before setupElement, so the next call counts this child
					// and then dispatches the following one.
					state.elementState = 4;
					result = context.setupElement(2284, transform.onOffState);
				}
				break;

			// Kind 2529 is set up with transform.onOffState, using the same branch pattern as
			// state 24.
			case 25 :

				if (currentElement.elementKind != 2529) {
					state.elementIndex = state.saveCount3;
					state.elementState = 4;
				}
				else if (currentElement == net.solbero.core.xml.ElementInfo.NOELEMENT) {
					if (context.hasLogger())
						context.getLogger().logWarning(new StringBuilder("The element '").append(context.getFullPath()).append("' ended invalidly").toString());
					if (context.hasScrubContext())
						context.getScrubContext().hasInvalidXML = true;
					state.elementState = 0;
				}
				else if (currentElement.elementKind != 2529)
					currentElement = context.invalidElement(currentElement, 33457, 33458, 33459);
				else if (!currentElement.qualified)
					currentElement = context.invalidElement(currentElement, 33457, 33458, 33459);
				else {
					state.elementState = 4;
					result = context.setupElement(2529, transform.onOffState);
				}
				break;

			// Kind 2530 is set up with transform.onOffState.
			case 26 :

				if (currentElement.elementKind != 2530) {
					state.elementIndex = state.saveCount3;
					state.elementState = 4;
				}
				else if (currentElement == net.solbero.core.xml.ElementInfo.NOELEMENT) {
					if (context.hasLogger())
						context.getLogger().logWarning(new StringBuilder("The element '").append(context.getFullPath()).append("' ended invalidly").toString());
					if (context.hasScrubContext())
						context.getScrubContext().hasInvalidXML = true;
					state.elementState = 0;
				}
				else if (currentElement.elementKind != 2530)
					currentElement = context.invalidElement(currentElement, 33457, 33458, 33459);
				else if (!currentElement.qualified)
					currentElement = context.invalidElement(currentElement, 33457, 33458, 33459);
				else {
					state.elementState = 4;
					result = context.setupElement(2530, transform.onOffState);
				}
				break;

			// Kind 2531 is set up with transform.spacingType.
			case 27 :

				if (currentElement.elementKind != 2531) {
					state.elementIndex = state.saveCount3;
					state.elementState = 4;
				}
				else if (currentElement == net.solbero.core.xml.ElementInfo.NOELEMENT) {
					if (context.hasLogger())
						context.getLogger().logWarning(new StringBuilder("The element '").append(context.getFullPath()).append("' ended invalidly").toString());
					if (context.hasScrubContext())
						context.getScrubContext().hasInvalidXML = true;
					state.elementState = 0;
				}
				else if (currentElement.elementKind != 2531)
					currentElement = context.invalidElement(currentElement, 33457, 33458, 33459);
				else if (!currentElement.qualified)
					currentElement = context.invalidElement(currentElement, 33457, 33458, 33459);
				else {
					state.elementState = 4;
					result = context.setupElement(2531, transform.spacingType);
				}
				break;

			// Kind 2532 is set up with transform.indType.
			case 28 :

				if (currentElement.elementKind != 2532) {
					state.elementIndex = state.saveCount3;
					state.elementState = 4;
				}
				else if (currentElement == net.solbero.core.xml.ElementInfo.NOELEMENT) {
					if (context.hasLogger())
						context.getLogger().logWarning(new StringBuilder("The element '").append(context.getFullPath()).append("' ended invalidly").toString());
					if (context.hasScrubContext())
						context.getScrubContext().hasInvalidXML = true;
					state.elementState = 0;
				}
				else if (currentElement.elementKind != 2532)
					currentElement = context.invalidElement(currentElement, 33457, 33458, 33459);
				else if (!currentElement.qualified)
					currentElement = context.invalidElement(currentElement, 33457, 33458, 33459);
				else {
					state.elementState = 4;
					result = context.setupElement(2532, transform.indType);
				}
				break;

			// Kind 2533 is set up with transform.onOffState.
			case 29 :

				if (currentElement.elementKind != 2533) {
					state.elementIndex = state.saveCount3;
					state.elementState = 4;
				}
				else if (currentElement == net.solbero.core.xml.ElementInfo.NOELEMENT) {
					if (context.hasLogger())
						context.getLogger().logWarning(new StringBuilder("The element '").append(context.getFullPath()).append("' ended invalidly").toString());
					if (context.hasScrubContext())
						context.getScrubContext().hasInvalidXML = true;
					state.elementState = 0;
				}
				else if (currentElement.elementKind != 2533)
					currentElement = context.invalidElement(currentElement, 33457, 33458, 33459);
				else if (!currentElement.qualified)
					currentElement = context.invalidElement(currentElement, 33457, 33458, 33459);
				else {
					state.elementState = 4;
					result = context.setupElement(2533, transform.onOffState);
				}
				break;

			// Kind 2534 is set up with transform.onOffState.
			case 30 :

				if (currentElement.elementKind != 2534) {
					state.elementIndex = state.saveCount3;
					state.elementState = 4;
				}
				else if (currentElement == net.solbero.core.xml.ElementInfo.NOELEMENT) {
					if (context.hasLogger())
						context.getLogger().logWarning(new StringBuilder("The element '").append(context.getFullPath()).append("' ended invalidly").toString());
					if (context.hasScrubContext())
						context.getScrubContext().hasInvalidXML = true;
					state.elementState = 0;
				}
				else if (currentElement.elementKind != 2534)
					currentElement = context.invalidElement(currentElement, 33457, 33458, 33459);
				else if (!currentElement.qualified)
					currentElement = context.invalidElement(currentElement, 33457, 33458, 33459);
				else {
					state.elementState = 4;
					result = context.setupElement(2534, transform.onOffState);
				}
				break;

			// Kind 2535 is set up with transform.onOffState.
			case 31 :

				if (currentElement.elementKind != 2535) {
					state.elementIndex = state.saveCount3;
					state.elementState = 4;
				}
				else if (currentElement == net.solbero.core.xml.ElementInfo.NOELEMENT) {
					if (context.hasLogger())
						context.getLogger().logWarning(new StringBuilder("The element '").append(context.getFullPath()).append("' ended invalidly").toString());
					if (context.hasScrubContext())
						context.getScrubContext().hasInvalidXML = true;
					state.elementState = 0;
				}
				else if (currentElement.elementKind != 2535)
					currentElement = context.invalidElement(currentElement, 33457, 33458, 33459);
				else if (!currentElement.qualified)
					currentElement = context.invalidElement(currentElement, 33457, 33458, 33459);
				else {
					state.elementState = 4;
					result = context.setupElement(2535, transform.onOffState);
				}
				break;

			// Kind 2536 is set up with transform.jcType.
			case 32 :

				if (currentElement.elementKind != 2536) {
					state.elementIndex = state.saveCount3;
					state.elementState = 4;
				}
				else if (currentElement == net.solbero.core.xml.ElementInfo.NOELEMENT) {
					if (context.hasLogger())
						context.getLogger().logWarning(new StringBuilder("The element '").append(context.getFullPath()).append("' ended invalidly").toString());
					if (context.hasScrubContext())
						context.getScrubContext().hasInvalidXML = true;
					state.elementState = 0;
				}
				else if (currentElement.elementKind != 2536)
					currentElement = context.invalidElement(currentElement, 33457, 33458, 33459);
				else if (!currentElement.qualified)
					currentElement = context.invalidElement(currentElement, 33457, 33458, 33459);
				else {
					state.elementState = 4;
					result = context.setupElement(2536, transform.jcType);
				}
				break;

			// Kind 2537 is set up with transform.textDirectionType.
			case 33 :

				if (currentElement.elementKind != 2537) {
					state.elementIndex = state.saveCount3;
					state.elementState = 4;
				}
				else if (currentElement == net.solbero.core.xml.ElementInfo.NOELEMENT) {
					if (context.hasLogger())
						context.getLogger().logWarning(new StringBuilder("The element '").append(context.getFullPath()).append("' ended invalidly").toString());
					if (context.hasScrubContext())
						context.getScrubContext().hasInvalidXML = true;
					state.elementState = 0;
				}
				else if (currentElement.elementKind != 2537)
					currentElement = context.invalidElement(currentElement, 33457, 33458, 33459);
				else if (!currentElement.qualified)
					currentElement = context.invalidElement(currentElement, 33457, 33458, 33459);
				else {
					state.elementState = 4;
					result = context.setupElement(2537, transform.textDirectionType);
				}
				break;

			// Kind 2538 is set up with transform.textAlignmentType.
			case 34 :

				if (currentElement.elementKind != 2538) {
					state.elementIndex = state.saveCount3;
					state.elementState = 4;
				}
				else if (currentElement == net.solbero.core.xml.ElementInfo.NOELEMENT) {
					if (context.hasLogger())
						context.getLogger().logWarning(new StringBuilder("The element '").append(context.getFullPath()).append("' ended invalidly").toString());
					if (context.hasScrubContext())
						context.getScrubContext().hasInvalidXML = true;
					state.elementState = 0;
				}
				else if (currentElement.elementKind != 2538)
					currentElement = context.invalidElement(currentElement, 33457, 33458, 33459);
				else if (!currentElement.qualified)
					currentElement = context.invalidElement(currentElement, 33457, 33458, 33459);
				else {
					state.elementState = 4;
					result = context.setupElement(2538, transform.textAlignmentType);
				}
				break;

			// Kind 2539 is set up with transform.textboxTightWrapType.
			case 35 :

				if (currentElement.elementKind != 2539) {
					state.elementIndex = state.saveCount3;
					state.elementState = 4;
				}
				else if (currentElement == net.solbero.core.xml.ElementInfo.NOELEMENT) {
					if (context.hasLogger())
						context.getLogger().logWarning(new StringBuilder("The element '").append(context.getFullPath()).append("' ended invalidly").toString());
					if (context.hasScrubContext())
						context.getScrubContext().hasInvalidXML = true;
					state.elementState = 0;
				}
				else if (currentElement.elementKind != 2539)
					currentElement = context.invalidElement(currentElement, 33457, 33458, 33459);
				else if (!currentElement.qualified)
					currentElement = context.invalidElement(currentElement, 33457, 33458, 33459);
				else {
					state.elementState = 4;
					result = context.setupElement(2539, transform.textboxTightWrapType);
				}
				break;

			// Kind 2540 is set up with transform.decimalNumberType, the same descriptor that state
			// 37 uses.
			case 36 :

				if (currentElement.elementKind != 2540) {
					state.elementIndex = state.saveCount3;
					state.elementState = 4;
				}
				else if (currentElement == net.solbero.core.xml.ElementInfo.NOELEMENT) {
					if (context.hasLogger())
						context.getLogger().logWarning(new StringBuilder("The element '").append(context.getFullPath()).append("' ended invalidly").toString());
					if (context.hasScrubContext())
						context.getScrubContext().hasInvalidXML = true;
					state.elementState = 0;
				}
				else if (currentElement.elementKind != 2540)
					currentElement = context.invalidElement(currentElement, 33457, 33458, 33459);
				else if (!currentElement.qualified)
					currentElement = context.invalidElement(currentElement, 33457, 33458, 33459);
				else {
					state.elementState = 4;
					result = context.setupElement(2540, transform.decimalNumberType);
				}
				break;

			// Kind 2541 shares transform.decimalNumberType with state 36.
			case 37 :

				if (currentElement.elementKind != 2541) {
					state.elementIndex = state.saveCount3;
					state.elementState = 4;
				}
				else if (currentElement == net.solbero.core.xml.ElementInfo.NOELEMENT) {
					if (context.hasLogger())
						context.getLogger().logWarning(new StringBuilder("The element '").append(context.getFullPath()).append("' ended invalidly").toString());
					if (context.hasScrubContext())
						context.getScrubContext().hasInvalidXML = true;
					state.elementState = 0;
				}
				else if (currentElement.elementKind != 2541)
					currentElement = context.invalidElement(currentElement, 33457, 33458, 33459);
				else if (!currentElement.qualified)
					currentElement = context.invalidElement(currentElement, 33457, 33458, 33459);
				else {
					state.elementState = 4;
					result = context.setupElement(2541, transform.decimalNumberType);
				}
				break;

			// Kind 2542 is set up with transform.cnfType, the last of the contiguous run of kinds.
			case 38 :

				if (currentElement.elementKind != 2542) {
					state.elementIndex = state.saveCount3;
					state.elementState = 4;
				}
				else if (currentElement == net.solbero.core.xml.ElementInfo.NOELEMENT) {
					if (context.hasLogger())
						context.getLogger().logWarning(new StringBuilder("The element '").append(context.getFullPath()).append("' ended invalidly").toString());
					if (context.hasScrubContext())
						context.getScrubContext().hasInvalidXML = true;
					state.elementState = 0;
				}
				else if (currentElement.elementKind != 2542)
					currentElement = context.invalidElement(currentElement, 33457, 33458, 33459);
				else if (!currentElement.qualified)
					currentElement = context.invalidElement(currentElement, 33457, 33458, 33459);
				else {
					state.elementState = 4;
					result = context.setupElement(2542, transform.cnfType);
				}
				break;

			// Kind 8543 is the only group child set up with a type looked up by namespace and name
			// instead of a field filled in advance.
			case 39 :

				if (currentElement.elementKind != 8543) {
					state.elementIndex = state.saveCount3;
					state.elementState = 4;
				}
				else if (currentElement == net.solbero.core.xml.ElementInfo.NOELEMENT) {
					if (context.hasLogger())
						context.getLogger().logWarning(new StringBuilder("The element '").append(context.getFullPath()).append("' ended invalidly").toString());
					if (context.hasScrubContext())
						context.getScrubContext().hasInvalidXML = true;
					state.elementState = 0;
				}
				else if (currentElement.elementKind != 8543)
					currentElement = context.invalidElement(currentElement, 33457, 33458, 33459);
				else if (!currentElement.qualified)
					currentElement = context.invalidElement(currentElement, 33457, 33458, 33459);
				else {
					state.elementState = 4;
					// The foreign type and name id are resolved lazily on first use
					if (transform.onOffElementType == null)
						transform.onOffElementType = context.getForeignType("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "CT_OnOff");
					// -1 marks the name id as unresolved; once set, it and the type stay on the
					// transform and are reused on every later pass, including by clones that share
					// the transform.
					if (transform.collapsedNameId == -1)
						transform.collapsedNameId = context.getForeignNameId("http://schemas.microsoft.com/office/word/2012/wordml", "collapsed");
					// The id passed to setupElement is the resolved foreign name id, not the
					// element's own kind 8543.
					result = context.setupElement(transform.collapsedNameId, transform.onOffElementType);
				}
				break;

			// Kind 2516 is set up with transform.onOffState.
			case 11 :

				if (currentElement.elementKind != 2516) {
					state.elementIndex = state.saveCount3;
					state.elementState = 4;
				}
				else if (currentElement == net.solbero.core.xml.ElementInfo.NOELEMENT) {
					if (context.hasLogger())
						context.getLogger().logWarning(new StringBuilder("The element '").append(context.getFullPath()).append("' ended invalidly").toString());
					if (context.hasScrubContext())
						context.getScrubContext().hasInvalidXML = true;
					state.elementState = 0;
				}
				else if (currentElement.elementKind != 2516)
					currentElement = context.invalidElement(currentElement, 33457, 33458, 33459);
				else if (!currentElement.qualified)
					currentElement = context.invalidElement(currentElement, 33457, 33458, 33459);
				else {
					state.elementState = 4;
					result = context.setupElement(2516, transform.onOffState);
				}
				break;

			// Kind 2517 is set up with transform.numPrType.
			case 12 :

				if (currentElement.elementKind != 2517) {
					state.elementIndex = state.saveCount3;
					state.elementState = 4;
				}
				else if (currentElement == net.solbero.core.xml.ElementInfo.NOELEMENT) {
					if (context.hasLogger())
						context.getLogger().logWarning(new StringBuilder("The element '").append(context.getFullPath()).append("' ended invalidly").toString());
					if (context.hasScrubContext())
						context.getScrubContext().hasInvalidXML = true;
					state.elementState = 0;
				}
				else if (currentElement.elementKind != 2517)
					currentElement = context.invalidElement(currentElement, 33457, 33458, 33459);
				else if (!currentElement.qualified)
					currentElement = context.invalidElement(currentElement, 33457, 33458, 33459);
				else {
					state.elementState = 4;
					result = context.setupElement(2517, transform.numPrType);
				}
				break;

			// Kind 2518 is set up with transform.onOffState.
			case 13 :

				if (currentElement.elementKind != 2518) {
					state.elementIndex = state.saveCount3;
					state.elementState = 4;
				}
				else if (currentElement == net.solbero.core.xml.ElementInfo.NOELEMENT) {
					if (context.hasLogger())
						context.getLogger().logWarning(new StringBuilder("The element '").append(context.getFullPath()).append("' ended invalidly").toString());
					if (context.hasScrubContext())
						context.getScrubContext().hasInvalidXML = true;
					state.elementState = 0;
				}
				else if (currentElement.elementKind != 2518)
					currentElement = context.invalidElement(currentElement, 33457, 33458, 33459);
				else if (!currentElement.qualified)
					currentElement = context.invalidElement(currentElement, 33457, 33458, 33459);
				else {
					state.elementState = 4;
					result = context.setupElement(2518, transform.onOffState);
				}
				break;

			// Kind 2519 is set up with transform.pBdrType.
			case 14 :

				if (currentElement.elementKind != 2519) {
					state.elementIndex = state.saveCount3;
					state.elementState = 4;
				}
				else if (currentElement == net.solbero.core.xml.ElementInfo.NOELEMENT) {
					if (context.hasLogger())
						context.getLogger().logWarning(new StringBuilder("The element '").append(context.getFullPath()).append("' ended invalidly").toString());
					if (context.hasScrubContext())
						context.getScrubContext().hasInvalidXML = true;
					state.elementState = 0;
				}
				else if (currentElement.elementKind != 2519)
					currentElement = context.invalidElement(currentElement, 33457, 33458, 33459);
				else if (!currentElement.qualified)
					currentElement = context.invalidElement(currentElement, 33457, 33458, 33459);
				else {
					state.elementState = 4;
					result = context.setupElement(2519, transform.pBdrType);
				}
				break;

			// Kind 2520 is set up with transform.shdType.
			case 15 :

				if (currentElement.elementKind != 2520) {
					state.elementIndex = state.saveCount3;
					state.elementState = 4;
				}
				else if (currentElement == net.solbero.core.xml.ElementInfo.NOELEMENT) {
					if (context.hasLogger())
						context.getLogger().logWarning(new StringBuilder("The element '").append(context.getFullPath()).append("' ended invalidly").toString());
					if (context.hasScrubContext())
						context.getScrubContext().hasInvalidXML = true;
					state.elementState = 0;
				}
				else if (currentElement.elementKind != 2520)
					currentElement = context.invalidElement(currentElement, 33457, 33458, 33459);
				else if (!currentElement.qualified)
					currentElement = context.invalidElement(currentElement, 33457, 33458, 33459);
				else {
					state.elementState = 4;
					result = context.setupElement(2520, transform.shdType);
				}
				break;

			// Kind 2521 is set up with transform.tabsType.
			case 16 :

				if (currentElement.elementKind != 2521) {
					state.elementIndex = state.saveCount3;
					state.elementState = 4;
				}
				else if (currentElement == net.solbero.core.xml.ElementInfo.NOELEMENT) {
					if (context.hasLogger())
						context.getLogger().logWarning(new StringBuilder("The element '").append(context.getFullPath()).append("' ended invalidly").toString());
					if (context.hasScrubContext())
						context.getScrubContext().hasInvalidXML = true;
					state.elementState = 0;
				}
				else if (currentElement.elementKind != 2521)
					currentElement = context.invalidElement(currentElement, 33457, 33458, 33459);
				else if (!currentElement.qualified)
					currentElement = context.invalidElement(currentElement, 33457, 33458, 33459);
				else {
					state.elementState = 4;
					result = context.setupElement(2521, transform.tabsType);
				}
				break;

			// Kind 2522 is set up with transform.onOffState.
			case 17 :

				if (currentElement.elementKind != 2522) {
					state.elementIndex = state.saveCount3;
					state.elementState = 4;
				}
				else if (currentElement == net.solbero.core.xml.ElementInfo.NOELEMENT) {
					if (context.hasLogger())
						context.getLogger().logWarning(new StringBuilder("The element '").append(context.getFullPath()).append("' ended invalidly").toString());
					if (context.hasScrubContext())
						context.getScrubContext().hasInvalidXML = true;
					state.elementState = 0;
				}
				else if (currentElement.elementKind != 2522)
					currentElement = context.invalidElement(currentElement, 33457, 33458, 33459);
				else if (!currentElement.qualified)
					currentElement = context.invalidElement(currentElement, 33457, 33458, 33459);
				else {
					state.elementState = 4;
					result = context.setupElement(2522, transform.onOffState);
				}
				break;

			// Kind 2523 is set up with transform.onOffState.
			case 18 :

				if (currentElement.elementKind != 2523) {
					state.elementIndex = state.saveCount3;
					state.elementState = 4;
				}
				else if (currentElement == net.solbero.core.xml.ElementInfo.NOELEMENT) {
					if (context.hasLogger())
						context.getLogger().logWarning(new StringBuilder("The element '").append(context.getFullPath()).append("' ended invalidly").toString());
					if (context.hasScrubContext())
						context.getScrubContext().hasInvalidXML = true;
					state.elementState = 0;
				}
				else if (currentElement.elementKind != 2523)
					currentElement = context.invalidElement(currentElement, 33457, 33458, 33459);
				else if (!currentElement.qualified)
					currentElement = context.invalidElement(currentElement, 33457, 33458, 33459);
				else {
					state.elementState = 4;
					result = context.setupElement(2523, transform.onOffState);
				}
				break;

			// Kind 2524 is set up with transform.onOffState.
			case 19 :

				if (currentElement.elementKind != 2524) {
					state.elementIndex = state.saveCount3;
					state.elementState = 4;
				}
				else if (currentElement == net.solbero.core.xml.ElementInfo.NOELEMENT) {
					if (context.hasLogger())
						context.getLogger().logWarning(new StringBuilder("The element '").append(context.getFullPath()).append("' ended invalidly").toString());
					if (context.hasScrubContext())
						context.getScrubContext().hasInvalidXML = true;
					state.elementState = 0;
				}
				else if (currentElement.elementKind != 2524)
					currentElement = context.invalidElement(currentElement, 33457, 33458, 33459);
				else if (!currentElement.qualified)
					currentElement = context.invalidElement(currentElement, 33457, 33458, 33459);
				else {
					state.elementState = 4;
					result = context.setupElement(2524, transform.onOffState);
				}
				break;

			// Kind 2525 is set up with transform.onOffState.
			case 20 :

				if (currentElement.elementKind != 2525) {
					state.elementIndex = state.saveCount3;
					state.elementState = 4;
				}
				else if (currentElement == net.solbero.core.xml.ElementInfo.NOELEMENT) {
					if (context.hasLogger())
						context.getLogger().logWarning(new StringBuilder("The element '").append(context.getFullPath()).append("' ended invalidly").toString());
					if (context.hasScrubContext())
						context.getScrubContext().hasInvalidXML = true;
					state.elementState = 0;
				}
				else if (currentElement.elementKind != 2525)
					currentElement = context.invalidElement(currentElement, 33457, 33458, 33459);
				else if (!currentElement.qualified)
					currentElement = context.invalidElement(currentElement, 33457, 33458, 33459);
				else {
					state.elementState = 4;
					result = context.setupElement(2525, transform.onOffState);
				}
				break;

			// Kind 2526 is set up with transform.onOffState.
			case 21 :

				if (currentElement.elementKind != 2526) {
					state.elementIndex = state.saveCount3;
					state.elementState = 4;
				}
				else if (currentElement == net.solbero.core.xml.ElementInfo.NOELEMENT) {
					if (context.hasLogger())
						context.getLogger().logWarning(new StringBuilder("The element '").append(context.getFullPath()).append("' ended invalidly").toString());
					if (context.hasScrubContext())
						context.getScrubContext().hasInvalidXML = true;
					state.elementState = 0;
				}
				else if (currentElement.elementKind != 2526)
					currentElement = context.invalidElement(currentElement, 33457, 33458, 33459);
				else if (!currentElement.qualified)
					currentElement = context.invalidElement(currentElement, 33457, 33458, 33459);
				else {
					state.elementState = 4;
					result = context.setupElement(2526, transform.onOffState);
				}
				break;

			// Kind 2527 is set up with transform.onOffState.
			case 22 :

				if (currentElement.elementKind != 2527) {
					state.elementIndex = state.saveCount3;
					state.elementState = 4;
				}
				else if (currentElement == net.solbero.core.xml.ElementInfo.NOELEMENT) {
					if (context.hasLogger())
						context.getLogger().logWarning(new StringBuilder("The element '").append(context.getFullPath()).append("' ended invalidly").toString());
					if (context.hasScrubContext())
						context.getScrubContext().hasInvalidXML = true;
					state.elementState = 0;
				}
				else if (currentElement.elementKind != 2527)
					currentElement = context.invalidElement(currentElement, 33457, 33458, 33459);
				else if (!currentElement.qualified)
					currentElement = context.invalidElement(currentElement, 33457, 33458, 33459);
				else {
					state.elementState = 4;
					result = context.setupElement(2527, transform.onOffState);
				}
				break;

			// Kind 2528 is set up with transform.onOffState; nextState skips 24 here, so the next
			// kind, 2529, goes to state 25.
			case 23 :

				if (currentElement.elementKind != 2528) {
					state.elementIndex = state.saveCount3;
					state.elementState = 4;
				}
				else if (currentElement == net.solbero.core.xml.ElementInfo.NOELEMENT) {
					if (context.hasLogger())
						context.getLogger().logWarning(new StringBuilder("The element '").append(context.getFullPath()).append("' ended invalidly").toString());
					if (context.hasScrubContext())
						context.getScrubContext().hasInvalidXML = true;
					state.elementState = 0;
				}
				else if (currentElement.elementKind != 2528)
					currentElement = context.invalidElement(currentElement, 33457, 33458, 33459);
				else if (!currentElement.qualified)
					currentElement = context.invalidElement(currentElement, 33457, 33458, 33459);
				else {
					state.elementState = 4;
					result = context.setupElement(2528, transform.onOffState);
				}
				break;

			// Kind 2511, the first of the contiguous run, is the only group child set up with
			// transform.stringType.
			case 6 :

				if (currentElement.elementKind != 2511) {
					state.elementIndex = state.saveCount3;
					state.elementState = 4;
				}
				else if (currentElement == net.solbero.core.xml.ElementInfo.NOELEMENT) {
					if (context.hasLogger())
						context.getLogger().logWarning(new StringBuilder("The element '").append(context.getFullPath()).append("' ended invalidly").toString());
					if (context.hasScrubContext())
						context.getScrubContext().hasInvalidXML = true;
					state.elementState = 0;
				}
				else if (currentElement.elementKind != 2511)
					currentElement = context.invalidElement(currentElement, 33457, 33458, 33459);
				else if (!currentElement.qualified)
					currentElement = context.invalidElement(currentElement, 33457, 33458, 33459);
				else {
					state.elementState = 4;
					result = context.setupElement(2511, transform.stringType);
				}
				break;

			// Kind 2512 is set up with transform.onOffState.
			case 7 :

				if (currentElement.elementKind != 2512) {
					state.elementIndex = state.saveCount3;
					state.elementState = 4;
				}
				else if (currentElement == net.solbero.core.xml.ElementInfo.NOELEMENT) {
					if (context.hasLogger())
						context.getLogger().logWarning(new StringBuilder("The element '").append(context.getFullPath()).append("' ended invalidly").toString());
					if (context.hasScrubContext())
						context.getScrubContext().hasInvalidXML = true;
					state.elementState = 0;
				}
				else if (currentElement.elementKind != 2512)
					currentElement = context.invalidElement(currentElement, 33457, 33458, 33459);
				else if (!currentElement.qualified)
					currentElement = context.invalidElement(currentElement, 33457, 33458, 33459);
				else {
					state.elementState = 4;
					result = context.setupElement(2512, transform.onOffState);
				}
				break;

			// Kind 2513 is set up with transform.onOffState.
			case 8 :

				if (currentElement.elementKind != 2513) {
					state.elementIndex = state.saveCount3;
					state.elementState = 4;
				}
				else if (currentElement == net.solbero.core.xml.ElementInfo.NOELEMENT) {
					if (context.hasLogger())
						context.getLogger().logWarning(new StringBuilder("The element '").append(context.getFullPath()).append("' ended invalidly").toString());
					if (context.hasScrubContext())
						context.getScrubContext().hasInvalidXML = true;
					state.elementState = 0;
				}
				else if (currentElement.elementKind != 2513)
					currentElement = context.invalidElement(currentElement, 33457, 33458, 33459);
				else if (!currentElement.qualified)
					currentElement = context.invalidElement(currentElement, 33457, 33458, 33459);
				else {
					state.elementState = 4;
					result = context.setupElement(2513, transform.onOffState);
				}
				break;

			// Kind 2514 is set up with transform.onOffState.
			case 9 :

				if (currentElement.elementKind != 2514) {
					state.elementIndex = state.saveCount3;
					state.elementState = 4;
				}
				else if (currentElement == net.solbero.core.xml.ElementInfo.NOELEMENT) {
					if (context.hasLogger())
						context.getLogger().logWarning(new StringBuilder("The element '").append(context.getFullPath()).append("' ended invalidly").toString());
					if (context.hasScrubContext())
						context.getScrubContext().hasInvalidXML = true;
					state.elementState = 0;
				}
				else if (currentElement.elementKind != 2514)
					currentElement = context.invalidElement(currentElement, 33457, 33458, 33459);
				else if (!currentElement.qualified)
					currentElement = context.invalidElement(currentElement, 33457, 33458, 33459);
				else {
					state.elementState = 4;
					result = context.setupElement(2514, transform.onOffState);
				}
				break;

			// Kind 2515 is set up with transform.framePrType.
			case 10 :

				if (currentElement.elementKind != 2515) {
					state.elementIndex = state.saveCount3;
					state.elementState = 4;
				}
				else if (currentElement == net.solbero.core.xml.ElementInfo.NOELEMENT) {
					if (context.hasLogger())
						context.getLogger().logWarning(new StringBuilder("The element '").append(context.getFullPath()).append("' ended invalidly").toString());
					if (context.hasScrubContext())
						context.getScrubContext().hasInvalidXML = true;
					state.elementState = 0;
				}
				else if (currentElement.elementKind != 2515)
					currentElement = context.invalidElement(currentElement, 33457, 33458, 33459);
				else if (!currentElement.qualified)
					currentElement = context.invalidElement(currentElement, 33457, 33458, 33459);
				else {
					state.elementState = 4;
					result = context.setupElement(2515, transform.framePrType);
				}
				break;

			// States 40 and 41 start the trailing children: kind 2476 is optional and set up with
			// paraRPrType, and any other kind moves to state 42 without consuming the element,
			// which is tested again there.
			case 40 :
			case 41 :

				if (currentElement.elementKind != 2476) {
					state.elementIndex = state.saveCount3;
					state.elementState = 42;
				}
				else if (currentElement == net.solbero.core.xml.ElementInfo.NOELEMENT) {
					if (context.hasLogger())
						context.getLogger().logWarning(new StringBuilder("The element '").append(context.getFullPath()).append("' ended invalidly").toString());
					if (context.hasScrubContext())
						context.getScrubContext().hasInvalidXML = true;
					state.elementState = 0;
				}
				else if (currentElement.elementKind != 2476)
					currentElement = context.invalidElement(currentElement, 33457, 33458, 33459);
				else if (!currentElement.qualified)
					currentElement = context.invalidElement(currentElement, 33457, 33458, 33459);
				else {
					state.elementState = 42;
					result = context.setupElement(2476, transform.paraRPrType);
				}
				break;

			// Optional kind 2474 with sectPrType; either outcome leads to state 43, so a 2476 can
			// no longer follow.
			case 42 :

				if (currentElement.elementKind != 2474) {
					state.elementIndex = state.saveCount3;
					state.elementState = 43;
				}
				else if (currentElement == net.solbero.core.xml.ElementInfo.NOELEMENT) {
					if (context.hasLogger())
						context.getLogger().logWarning(new StringBuilder("The element '").append(context.getFullPath()).append("' ended invalidly").toString());
					if (context.hasScrubContext())
						context.getScrubContext().hasInvalidXML = true;
					state.elementState = 0;
				}
				else if (currentElement.elementKind != 2474)
					currentElement = context.invalidElement(currentElement, 33457, 33458, 33459);
				else if (!currentElement.qualified)
					currentElement = context.invalidElement(currentElement, 33457, 33458, 33459);
				else {
					state.elementState = 43;
					result = context.setupElement(2474, transform.sectPrType);
				}
				break;

			// Last optional child, kind 2544 with pPrChangeType; both outcomes lead to state 0.
			// For example, children 2476 then 2544 are accepted at states 40 and 43, with 2544
			// passing through 42 as a mismatch on the way.
			case 43 :

				if (currentElement.elementKind != 2544) {
					state.elementIndex = state.saveCount3;
					state.elementState = 0;
				}
				else if (currentElement == net.solbero.core.xml.ElementInfo.NOELEMENT) {
					if (context.hasLogger())
						context.getLogger().logWarning(new StringBuilder("The element '").append(context.getFullPath()).append("' ended invalidly").toString());
					if (context.hasScrubContext())
						context.getScrubContext().hasInvalidXML = true;
					state.elementState = 0;
				}
				else if (currentElement.elementKind != 2544)
					currentElement = context.invalidElement(currentElement, 33457, 33458, 33459);
				else if (!currentElement.qualified)
					currentElement = context.invalidElement(currentElement, 33457, 33458, 33459);
				else {
					state.elementState = 0;
					result = context.setupElement(2544, transform.pPrChangeType);
				}
				break;

			// End of content: only the NOELEMENT sentinel yields 0, and anything else goes through
			// invalidElement and is tested again in this state.
			case 0 :

				if (currentElement != net.solbero.core.xml.ElementInfo.NOELEMENT)
					currentElement = context.invalidElement(currentElement, 33457, 33458, 33459);
				else
					result = 0;
				break;

			// State 1 also resets the recovery fields, then falls through to the group setup it
			// shares with states 2 and 3.
			case 1 :
				state.recoveryState = 2;
				state.recoveryIndex = 0;
			case 2 :
			case 3 :

				// The index in effect before the group is kept in saveCount2 and restored when the
				// count reaches 34.
				state.saveCount2 = state.elementIndex;
				state.elementIndex = 0;
				// State 5 dispatches without incrementing, so the first child of the group is
				// checked at index 0.
				state.elementState = 5;
				break;

			// State 4 follows every accepted or mismatched group child; it advances the index and
			// falls through to the limit test.
			case 4 :
				++state.elementIndex;
			case 5 :

				// After 34 accepted children the group ends and the trailing elements follow
				if (state.elementIndex == 34) {
					// For example, entering at state 2 with elementIndex 7 saves 7; once the count
					// has climbed from 0 to 34, elementIndex is 7 again and state 40 takes the
					// current element.
					state.elementIndex = state.saveCount2;
					state.elementState = 40;
				}
				else
					state.elementState = nextState(context, currentElement);
				break;

			// An unrecognised state is reset to 0 through the same level slot that state was read
			// from, so the next pass handles the end of content.
			default :
				context.levels[context.elementLevel].elementState = 0;
			}
		// Non-negative here: either the value setupElement returned for the accepted child, or 0
		// from state 0.
		return result;
	}
}
