/*
 * Streams one element of the wordprocessing namespace through an XmlCursor and checks the order of
 * its children against a fixed content model. moveNextChild is the core: a state machine kept in
 * the cursor's ParseState that reads the next child and either sets it up with a type descriptor
 * from the transform, skips ahead to a later optional slot, or sends it to invalidElement.
 * sendEvent and sendEndEvent pass start and end notifications to a WordprocessingHandler when one
 * is registered for the namespace, and otherwise to the cursor's generic event handler. sendEvent
 * also stores the cursor in the context field, so it must run before unbind or resolveRef, which
 * read that field. write and unbind both finish through prepareElement, which marks the
 * ElementInfo as modified and drops its attributes.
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

/**
 * Holds per-element flags and a reference to the active cursor, and is cloneable, so each copy
 * carries its own flags but no cursor.
 */
public final class WordProcessingElementHandler10 implements Cloneable, CursorState {
	/**
	 * Provides the type descriptors given to setupElement for each accepted child, such as
	 * cnfType, tblWidthType and trackChangeType. moveNextChild also passes it to
	 * readElementWithMC.
	 */
	final MsooxWordProcessingTransform transform;

	/**
	 * Set to false by readData and by unbind; unbind only does work while this is true.
	 */
	public boolean elementOpen;
	/**
	 * Value reported by isModified. It is separate from the ElementInfo.modified flag that
	 * prepareElement sets.
	 */
	public boolean modified;
	private boolean reserved = false;
	/**
	 * Cursor captured by the last sendEvent call and read by unbind and resolveRef. It is null
	 * after construction and in every clone.
	 */
	public XmlCursor context;

	public WordProcessingElementHandler10(MsooxWordProcessingTransform transform) {
		this.transform = transform;
	}

	public WordProcessingElementHandler10() {
		// With this constructor transform stays null, so the transform-based type lookups in
		// moveNextChild have no source.
		this.transform = null;
	}	

	/* readData
	 * Marks the element as no longer open
	 */
	@Override
	public final void readData(XmlCursor context) throws IOException {
		// Only clears the open flag, so a later unbind call returns at once.
		elementOpen = false;
	}

	/* isModified
	 * Check whether the element has been modified
	 */
	@Override
	public boolean isModified() {
		return modified;
	}

	/* unbind
	 * If the element is still open, protect its buffer and prepare it again
	 */
	@Override
	public final void unbind() throws IOException {
		// The flag is cleared before any work is done, so a repeated unbind on the same element
		// does nothing.
		if (!elementOpen)
			return;
		elementOpen = false;
		ElementInfo element;

		// Uses the cursor stored by sendEvent rather than a parameter, so sendEvent must have run
		// since the last clone.
		XmlCursor context = this.context;
		element = context.levels[context.elementLevel].element;

		// Reads the same level slot as element, so both names refer to whatever ElementInfo sits
		// at the current element level.
		ElementInfo element2 = context.levels[context.elementLevel].element;

		// The element's buffer is protected before it is prepared again, so the cursor keeps the
		// buffer contents while the element's modified flag and attribute count are reset.
		context.protectBuffer(element.buf);

		prepareElement(context, element2, element);
	}

	/* write
	 * Write the element name and namespace prefix into the element buffer, then prepare it
	 */
	@Override
	public final void write(TransformLookup lookup,
			NamespaceResolver namespaceResolver, XmlNamespace namespace,
			String localName, ElementInfo element) throws IOException {
		// Rebuilds the element's name in its own buffer: the local name comes first at offset 0,
		// and the prefix, if any, is appended right after it. For example, local name "abc" with
		// prefix "x" gives buf "abcx", elementLength 3, prefixOffset 3 and prefixLength 1.
		element.reset();
		element.elementOffset = 0;
		element.buf.append(localName);
		element.elementLength = element.buf.length();
		element.elementNamespace = namespace;
		// Compares by reference. If the target namespace is the element's default namespace, no
		// prefix is written and prefixLength stays 0.
		if (element.elementNamespace == element.defaultNamespace) {
			element.prefixLength = 0;
		} else {
			// Asks the element to map the namespace to a prefix through the resolver. The prefix
			// length is then measured from what was actually appended.
			String prefix = element.mapNamespace(element.elementNamespace,
					namespaceResolver);
			element.prefixOffset = element.buf.length();
			element.buf.append(prefix);
			element.prefixLength = element.buf.length() - element.prefixOffset;
		}
		prepareElement(lookup, namespaceResolver, element);
	}

	/* prepareElement
	 * Mark the element as modified and clear its attributes
	 */

	public final void prepareElement(TransformLookup lookup,
			NamespaceResolver namespaceResolver, ElementInfo element)
			throws IOException {
		// Flags the element as changed and sets attributeCount to 0, so any attributes it held
		// before are no longer counted.
		element.modified = true;
		Object attribute = null;
		element.attributeCount = 0;
	}

	@Override
	public final Object clone() {
		try {
			// Object.clone makes a shallow copy: the flags are copied, and the final transform
			// reference is shared with the original.
			WordProcessingElementHandler10 copy = (WordProcessingElementHandler10) super.clone();
			// The copy must not act on the original's cursor, so it starts with none until its own
			// sendEvent call.
			copy.context = null;

			return copy;
		} catch (CloneNotSupportedException e) {
			// The class implements Cloneable, so super.clone is not expected to throw. An Error is
			// raised if it does.
			throw new Error("Can't happen???");
		}
	}

	@Override
	public void setVariables(XmlCursor context) throws IOException {
	}

	@Override
	public final void sendEvent(XmlCursor context) throws IOException {
		// Records the cursor for later unbind and resolveRef calls before dispatching.
		this.context = context;
		ParseState level = context.levels[context.elementLevel];
		// A listener registered for the wordprocessing namespace takes precedence over the
		// cursor's generic handler.
		ElementEventListener eventHandler = context
				.getEventHandler(XmlNamespace.openxml_wordprocessing);
		if (eventHandler != null) {
			// The registered listener is cast to WordprocessingHandler, so a listener of any other
			// type causes a ClassCastException here.
			WordprocessingHandler wpHandler = (WordprocessingHandler)eventHandler;
			wpHandler.handle(level.elementId, level.element, this);
			// Stores the listener on the level so that later processing at this depth can reach
			// the namespace handler that was used for the start event.
			level.namespaceHandler = eventHandler;
		} else {
			context.eventHandler.startElement(level.element);
		}
	}

	@Override
	public final void sendEndEvent(XmlCursor context) throws IOException {
		// Uses the level of the element that is ending and repeats the lookup done in sendEvent,
		// so the start and end events go to the same kind of receiver if the registration has not
		// changed.
		ParseState level = context.levels[context.elementLevel];
		ElementEventListener eventHandler = context
				.getEventHandler(XmlNamespace.openxml_wordprocessing);
		if (eventHandler != null) {
			WordprocessingHandler wpHandler = (WordprocessingHandler)eventHandler;
			wpHandler.afterWordProcessingElementHandler10(level.elementId, level.element);
		} else {
			context.eventHandler.endElement(level.element);
		}
	}

	@Override
	public boolean resolveRef(XmlCursor context, int indexRef, StreamState ss)
			throws IOException {
		// Ignores the context and indexRef parameters and makes the cursor stored by sendEvent
		// active again. It always returns false.
		XmlCursor current = this.context;
		this.context = current;
		this.context.makeActive();
		return false;
	}

	@Override
	public final int moveNextChild(XmlCursor context) throws IOException {
		ParseState level;
		ElementInfo element;
		int result;

		// A negative result means no child is ready yet, so the loop below keeps running until a
		// state produces a result of 0 or more.
		result = -1;
		level = context.levels[context.elementLevel];
		// If the parent level's element was empty, there are no children to read, and 0 is
		// returned without touching the stream.
		if (context.levels[context.elementLevel - 1].element.elementEmpty) {
			return 0;
		}
		// Reads the next child, passing the transform and three numeric arguments that are also
		// given to every invalidElement call below. A null result ends the child scan with 0.
		element = context.readElementWithMC(transform, false, 33457, 33458, 33459);
		
		if (element == null) {
			return 0;
		}
		// Marks this level as no longer in preorder once a child read has been attempted.
		level.inPreorder = false;

		/*
		 * Main parsing loop. This loop iterates until a sub-element is ready to
		 * parse its data.
		 */
		while (result < 0) {
			switch (level.elementState) {
			// State 0 is the final state. Any element still arriving is passed to invalidElement,
			// and the loop continues with whatever that returns, until the NOELEMENT sentinel is
			// seen and 0 is returned.
			case 0:
				if (element != ElementInfo.NOELEMENT) {
					element = context.invalidElement(element,
							33457, 33458, 33459);
					break;
				}
				result = 0;
				break;

			case 1:
				// State 1 starts recovery tracking with recoveryState 2 and index 0, then shares
				// the slot logic of states 2 to 4.
				level.recoveryState = 2;
				level.recoveryIndex = 0;
				/* fall through */
			case 2:
			case 3:
			case 4:
				// Every slot state follows the same pattern. If the child's kind differs from the
				// slot's kind, elementIndex is reset from saveCount3 and the next slot is tried on
				// the same element. If the kinds match, the element must also be qualified; then
				// the state advances and setupElement builds the child.
				if (element.elementKind != 2542) {
					level.elementIndex = level.saveCount3;
					level.elementState = 5;
					break;
				}
				// If the element is the NOELEMENT sentinel, a warning with the element's full path
				// is logged when a logger is present, the scrub context is flagged for invalid
				// XML, and the state drops to 0.
				if (element == ElementInfo.NOELEMENT) {
					if (context.hasLogger())
						context.getLogger().logWarning(
								"The element '"
										+ context.getFullPath()
										+ "' ended invalidly");
					if (context.hasScrubContext())
						context.getScrubContext().hasInvalidXML = true;
					level.elementState = 0;
					break;
				}
				if (element.elementKind != 2542) {
					element = context.invalidElement(element,
							33457, 33458, 33459);
					break;
				}
				// An element of the right kind that is not namespace-qualified is rejected through
				// invalidElement, and the same state is tried again with the returned element.
				if (!element.qualified) {
					element = context.invalidElement(element,
							33457, 33458, 33459);
					break;
				}
				// The state advances before setupElement, so each slot accepts at most one child.
				// The next call resumes at the following slot.
				level.elementState = 5;
				result = context.setupElement(2542,
						transform.cnfType);
				break;

			case 5:
				// Example of skipping an optional slot: in state 5 with a child of kind 2914,
				// state 5 sees no 2912 and moves to 6, and state 6 sees no 2913 and moves to 7.
				// State 7 then matches, moves to 8 and sets up the child with hMergeType.
				if (element.elementKind != 2912) {
					level.elementIndex = level.saveCount3;
					level.elementState = 6;
					break;
				}
				if (element == ElementInfo.NOELEMENT) {
					if (context.hasLogger())
						context.getLogger().logWarning(
								"The element '"
										+ context.getFullPath()
										+ "' ended invalidly");
					if (context.hasScrubContext())
						context.getScrubContext().hasInvalidXML = true;
					level.elementState = 0;
					break;
				}
				if (element.elementKind != 2912) {
					element = context.invalidElement(element,
							33457, 33458, 33459);
					break;
				}
				if (!element.qualified) {
					element = context.invalidElement(element,
							33457, 33458, 33459);
					break;
				}
				level.elementState = 6;
				result = context.setupElement(2912,
						transform.tblWidthType);
				break;

			// The remaining slots, up to state 17, follow the same pattern; each pairs one element
			// kind with one transform descriptor, and three of them share onOffState.
			case 6:
				if (element.elementKind != 2913) {
					level.elementIndex = level.saveCount3;
					level.elementState = 7;
					break;
				}
				if (element == ElementInfo.NOELEMENT) {
					if (context.hasLogger())
						context.getLogger().logWarning(
								"The element '"
										+ context.getFullPath()
										+ "' ended invalidly");
					if (context.hasScrubContext())
						context.getScrubContext().hasInvalidXML = true;
					level.elementState = 0;
					break;
				}
				if (element.elementKind != 2913) {
					element = context.invalidElement(element,
							33457, 33458, 33459);
					break;
				}
				if (!element.qualified) {
					element = context.invalidElement(element,
							33457, 33458, 33459);
					break;
				}
				level.elementState = 7;
				result = context.setupElement(2913,
						transform.decimalNumberType);
				break;

			case 7:
				if (element.elementKind != 2914) {
					level.elementIndex = level.saveCount3;
					level.elementState = 8;
					break;
				}
				if (element == ElementInfo.NOELEMENT) {
					if (context.hasLogger())
						context.getLogger().logWarning(
								"The element '"
										+ context.getFullPath()
										+ "' ended invalidly");
					if (context.hasScrubContext())
						context.getScrubContext().hasInvalidXML = true;
					level.elementState = 0;
					break;
				}
				if (element.elementKind != 2914) {
					element = context.invalidElement(element,
							33457, 33458, 33459);
					break;
				}
				if (!element.qualified) {
					element = context.invalidElement(element,
							33457, 33458, 33459);
					break;
				}
				level.elementState = 8;
				result = context.setupElement(2914,
						transform.hMergeType);
				break;

			case 8:
				if (element.elementKind != 2431) {
					level.elementIndex = level.saveCount3;
					level.elementState = 9;
					break;
				}
				if (element == ElementInfo.NOELEMENT) {
					if (context.hasLogger())
						context.getLogger().logWarning(
								"The element '"
										+ context.getFullPath()
										+ "' ended invalidly");
					if (context.hasScrubContext())
						context.getScrubContext().hasInvalidXML = true;
					level.elementState = 0;
					break;
				}
				if (element.elementKind != 2431) {
					element = context.invalidElement(element,
							33457, 33458, 33459);
					break;
				}
				if (!element.qualified) {
					element = context.invalidElement(element,
							33457, 33458, 33459);
					break;
				}
				level.elementState = 9;
				result = context.setupElement(2431,
						transform.vMergeType);
				break;

			case 9:
				if (element.elementKind != 2915) {
					level.elementIndex = level.saveCount3;
					level.elementState = 10;
					break;
				}
				if (element == ElementInfo.NOELEMENT) {
					if (context.hasLogger())
						context.getLogger().logWarning(
								"The element '"
										+ context.getFullPath()
										+ "' ended invalidly");
					if (context.hasScrubContext())
						context.getScrubContext().hasInvalidXML = true;
					level.elementState = 0;
					break;
				}
				if (element.elementKind != 2915) {
					element = context.invalidElement(element,
							33457, 33458, 33459);
					break;
				}
				if (!element.qualified) {
					element = context.invalidElement(element,
							33457, 33458, 33459);
					break;
				}
				level.elementState = 10;
				result = context.setupElement(2915,
						transform.tcBordersType);
				break;

			case 10:
				if (element.elementKind != 2520) {
					level.elementIndex = level.saveCount3;
					level.elementState = 11;
					break;
				}
				if (element == ElementInfo.NOELEMENT) {
					if (context.hasLogger())
						context.getLogger().logWarning(
								"The element '"
										+ context.getFullPath()
										+ "' ended invalidly");
					if (context.hasScrubContext())
						context.getScrubContext().hasInvalidXML = true;
					level.elementState = 0;
					break;
				}
				if (element.elementKind != 2520) {
					element = context.invalidElement(element,
							33457, 33458, 33459);
					break;
				}
				if (!element.qualified) {
					element = context.invalidElement(element,
							33457, 33458, 33459);
					break;
				}
				level.elementState = 11;
				result = context.setupElement(2520,
						transform.shdType);
				break;

			case 11:
				if (element.elementKind != 2916) {
					level.elementIndex = level.saveCount3;
					level.elementState = 12;
					break;
				}
				if (element == ElementInfo.NOELEMENT) {
					if (context.hasLogger())
						context.getLogger().logWarning(
								"The element '"
										+ context.getFullPath()
										+ "' ended invalidly");
					if (context.hasScrubContext())
						context.getScrubContext().hasInvalidXML = true;
					level.elementState = 0;
					break;
				}
				if (element.elementKind != 2916) {
					element = context.invalidElement(element,
							33457, 33458, 33459);
					break;
				}
				if (!element.qualified) {
					element = context.invalidElement(element,
							33457, 33458, 33459);
					break;
				}
				level.elementState = 12;
				result = context.setupElement(2916,
						transform.onOffState);
				break;

			case 12:
				if (element.elementKind != 2917) {
					level.elementIndex = level.saveCount3;
					level.elementState = 13;
					break;
				}
				if (element == ElementInfo.NOELEMENT) {
					if (context.hasLogger())
						context.getLogger().logWarning(
								"The element '"
										+ context.getFullPath()
										+ "' ended invalidly");
					if (context.hasScrubContext())
						context.getScrubContext().hasInvalidXML = true;
					level.elementState = 0;
					break;
				}
				if (element.elementKind != 2917) {
					element = context.invalidElement(element,
							33457, 33458, 33459);
					break;
				}
				if (!element.qualified) {
					element = context.invalidElement(element,
							33457, 33458, 33459);
					break;
				}
				level.elementState = 13;
				result = context.setupElement(2917,
						transform.tcMarType);
				break;

			case 13:
				if (element.elementKind != 2537) {
					level.elementIndex = level.saveCount3;
					level.elementState = 14;
					break;
				}
				if (element == ElementInfo.NOELEMENT) {
					if (context.hasLogger())
						context.getLogger().logWarning(
								"The element '"
										+ context.getFullPath()
										+ "' ended invalidly");
					if (context.hasScrubContext())
						context.getScrubContext().hasInvalidXML = true;
					level.elementState = 0;
					break;
				}
				if (element.elementKind != 2537) {
					element = context.invalidElement(element,
							33457, 33458, 33459);
					break;
				}
				if (!element.qualified) {
					element = context.invalidElement(element,
							33457, 33458, 33459);
					break;
				}
				level.elementState = 14;
				result = context.setupElement(2537,
						transform.textDirectionType);
				break;

			case 14:
				if (element.elementKind != 2918) {
					level.elementIndex = level.saveCount3;
					level.elementState = 15;
					break;
				}
				if (element == ElementInfo.NOELEMENT) {
					if (context.hasLogger())
						context.getLogger().logWarning(
								"The element '"
										+ context.getFullPath()
										+ "' ended invalidly");
					if (context.hasScrubContext())
						context.getScrubContext().hasInvalidXML = true;
					level.elementState = 0;
					break;
				}
				if (element.elementKind != 2918) {
					element = context.invalidElement(element,
							33457, 33458, 33459);
					break;
				}
				if (!element.qualified) {
					element = context.invalidElement(element,
							33457, 33458, 33459);
					break;
				}
				level.elementState = 15;
				result = context.setupElement(2918,
						transform.onOffState);
				break;

			case 15:
				if (element.elementKind != 2726) {
					level.elementIndex = level.saveCount3;
					level.elementState = 16;
					break;
				}
				if (element == ElementInfo.NOELEMENT) {
					if (context.hasLogger())
						context.getLogger().logWarning(
								"The element '"
										+ context.getFullPath()
										+ "' ended invalidly");
					if (context.hasScrubContext())
						context.getScrubContext().hasInvalidXML = true;
					level.elementState = 0;
					break;
				}
				if (element.elementKind != 2726) {
					element = context.invalidElement(element,
							33457, 33458, 33459);
					break;
				}
				if (!element.qualified) {
					element = context.invalidElement(element,
							33457, 33458, 33459);
					break;
				}
				level.elementState = 16;
				result = context.setupElement(2726,
						transform.verticalJcType);
				break;

			case 16:
				if (element.elementKind != 2919) {
					level.elementIndex = level.saveCount3;
					level.elementState = 17;
					break;
				}
				if (element == ElementInfo.NOELEMENT) {
					if (context.hasLogger())
						context.getLogger().logWarning(
								"The element '"
										+ context.getFullPath()
										+ "' ended invalidly");
					if (context.hasScrubContext())
						context.getScrubContext().hasInvalidXML = true;
					level.elementState = 0;
					break;
				}
				if (element.elementKind != 2919) {
					element = context.invalidElement(element,
							33457, 33458, 33459);
					break;
				}
				if (!element.qualified) {
					element = context.invalidElement(element,
							33457, 33458, 33459);
					break;
				}
				level.elementState = 17;
				result = context.setupElement(2919,
						transform.onOffState);
				break;

			case 17:
				if (element.elementKind != 2920) {
					level.elementIndex = level.saveCount3;
					level.elementState = 18;
					break;
				}
				if (element == ElementInfo.NOELEMENT) {
					if (context.hasLogger())
						context.getLogger().logWarning(
								"The element '"
										+ context.getFullPath()
										+ "' ended invalidly");
					if (context.hasScrubContext())
						context.getScrubContext().hasInvalidXML = true;
					level.elementState = 0;
					break;
				}
				if (element.elementKind != 2920) {
					element = context.invalidElement(element,
							33457, 33458, 33459);
					break;
				}
				if (!element.qualified) {
					element = context.invalidElement(element,
							33457, 33458, 33459);
					break;
				}
				level.elementState = 18;
				result = context.setupElement(2920,
						transform.headersType);
				break;

			case 18:
				/* fall through */
			case 19:
				// After the fixed sequence, the child's kind selects one of three optional final
				// states (20 to 22). Any other kind leads to state 0, where the element is
				// rejected.
				level.elementState = stateForKind(context, element);
				break;

			case 20:
				// States 20 to 22 accept one final child and return to state 0, so at most one of
				// these three kinds is set up, and anything after it goes through invalidElement.
				if (element.elementKind != 2499) {
					// Unlike the earlier slots, a mismatch here resets elementIndex from
					// saveCount4 and ends in state 0.
					level.elementIndex = level.saveCount4;
					level.elementState = 0;
					break;
				}
				if (element == ElementInfo.NOELEMENT) {
					if (context.hasLogger())
						context.getLogger().logWarning(
								"The element '"
										+ context.getFullPath()
										+ "' ended invalidly");
					if (context.hasScrubContext())
						context.getScrubContext().hasInvalidXML = true;
					level.elementState = 0;
					break;
				}
				if (element.elementKind != 2499) {
					element = context.invalidElement(element,
							33457, 33458, 33459);
					break;
				}
				if (!element.qualified) {
					element = context.invalidElement(element,
							33457, 33458, 33459);
					break;
				}
				level.elementState = 0;
				result = context.setupElement(2499,
						transform.trackChangeType);
				break;

			case 21:
				if (element.elementKind != 2500) {
					level.elementIndex = level.saveCount4;
					level.elementState = 0;
					break;
				}
				if (element == ElementInfo.NOELEMENT) {
					if (context.hasLogger())
						context.getLogger().logWarning(
								"The element '"
										+ context.getFullPath()
										+ "' ended invalidly");
					if (context.hasScrubContext())
						context.getScrubContext().hasInvalidXML = true;
					level.elementState = 0;
					break;
				}
				if (element.elementKind != 2500) {
					element = context.invalidElement(element,
							33457, 33458, 33459);
					break;
				}
				if (!element.qualified) {
					element = context.invalidElement(element,
							33457, 33458, 33459);
					break;
				}
				level.elementState = 0;
				result = context.setupElement(2500,
						transform.trackChangeType);
				break;

			case 22:
				if (element.elementKind != 2501) {
					level.elementIndex = level.saveCount4;
					level.elementState = 0;
					break;
				}
				if (element == ElementInfo.NOELEMENT) {
					if (context.hasLogger())
						context.getLogger().logWarning(
								"The element '"
										+ context.getFullPath()
										+ "' ended invalidly");
					if (context.hasScrubContext())
						context.getScrubContext().hasInvalidXML = true;
					level.elementState = 0;
					break;
				}
				if (element.elementKind != 2501) {
					element = context.invalidElement(element,
							33457, 33458, 33459);
					break;
				}
				if (!element.qualified) {
					element = context.invalidElement(element,
							33457, 33458, 33459);
					break;
				}
				level.elementState = 0;
				result = context.setupElement(2501,
						transform.cellMergeTrackChangeType);
				break;

			default:
				// An unknown state resets the level to 0, so the loop ends through the state-0
				// path rather than running forever.
				context.levels[context.elementLevel].elementState = 0;
				break;
			}
		}
		return result;

	}

	private int stateForKind(XmlCursor context, ElementInfo element)
			throws IOException {
		// Maps 2499 to 20, 2500 to 21 and 2501 to 22. Every other kind, including the sentinel's,
		// maps to 0.
		switch (element.elementKind) {
		case 2499:
			return 20;
		case 2500:
			return 21;
		case 2501:
			return 22;
		}
		return 0;
	}
}
