/*
 * Drives the reading of one Office Math element's children as a numbered state machine. The
 * machine's position is kept in the cursor's ParseState for the current level, and the handler
 * also forwards the element's start and end events either to a registered math listener or to the
 * cursor's generic handler. sendEvent stores the cursor that unbind and resolveRef later use, so
 * it has to run before them. Each moveNextChild call reads one child and steps elementState until
 * a state accepts or rejects that child; it returns setupElement's result, or 0 when the content
 * ends. The accepted order is an optional kind 2182, then a repeated choice among kinds 2004 and
 * 2139–2157 and further kinds whose types are looked up by namespace and local name and cached on
 * the shared transform, then an optional kind 2067.
 */
package net.solbero.transform.xsd.openxml.office.math;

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
 * Copies made by clone share transform but start without a cursor. pending and modified are public
 * flags that outside code may set; within this class only readData and unbind clear pending.
 */
public final class OfficeMathHandler3 implements Cloneable, CursorState {
	/**
	 * Supplies the type descriptor for each kind that setupElement receives here, and caches the
	 * foreign types and name ids that are looked up on first use. clone shares it rather than
	 * copying it, so a lookup filled in through one copy is seen by every copy.
	 */
	final OfficeMathTransform transform;
	/**
	 * When true, unbind rebuilds the current element. readData and unbind both reset it to false,
	 * and nothing in this class sets it to true.
	 */
	public boolean pending;
	/**
	 * isModified returns this value unchanged. This class never writes it, unlike
	 * ElementInfo.modified, which initElement sets.
	 */
	public boolean modified;

	/**
	 * Keeps the given transform for every later moveNextChild call. Each state that accepts a
	 * child reads a type or a cached id from it.
	 */
	public OfficeMathHandler3(OfficeMathTransform t) {
		transform = t;
	}

	/**
	 * Leaves transform null. An instance built this way must not reach the setupElement calls or
	 * the foreign-type caching in moveNextChild, because both dereference transform.
	 */
	public OfficeMathHandler3() {
		transform = null;
	}

	private boolean ready = false;
	/**
	 * Cursor saved by sendEvent and read by unbind and resolveRef. It is null until the first
	 * sendEvent, and clone sets it to null again in every copy.
	 */
	public XmlCursor reader;

	/**
	 * Clears pending without reading anything from the cursor it receives, so a following unbind
	 * returns at once.
	 */
	@Override
	public final void readData(XmlCursor reader) throws IOException {
		{

			pending = false;

		}
	}

	/**
	 * Reports the handler's own flag, not the modified flag of any ElementInfo that initElement
	 * has touched.
	 */
	@Override
	public boolean isModified() {
		return modified;
	}

	/**
	 * Does nothing unless pending is set. Otherwise it clears the flag first, so a repeated call
	 * returns early, and then reinitialises the element at the innermost level of the saved
	 * cursor. It ignores any cursor handed to other methods and needs sendEvent to have stored
	 * reader.
	 */
	@Override
	public final void unbind() throws IOException {
		if (!pending) {
			return;
		}
		pending = false;
		// The stored cursor is used instead of a parameter; it is whatever the most recent
		// sendEvent saved.
		XmlCursor reader = this.reader;
		// ei and closed both refer to the element of the level at elementLevel, the innermost open
		// level of the saved cursor.
		ElementInfo ei = reader.levels[reader.elementLevel].element;
		ElementInfo closed = reader.levels[reader.elementLevel].element;
		// The element's buffer goes to protectBuffer before initElement runs on that element.
		reader.protectBuffer(ei.buf);
		initElement(reader, closed, ei);
	}

	/**
	 * Rebuilds info as a new element named qName in namespace ns. The name sits at offset 0 of
	 * info.buf and any prefix is appended directly after it, so both offset and length pairs index
	 * one shared buffer. With qName "rad" and a mapped prefix "m", buf ends as "radm", with
	 * elementLength 3, prefixOffset 3 and prefixLength 1.
	 */
	@Override
	public final void write(TransformLookup lookup, NamespaceResolver resolver, XmlNamespace ns, String qName,
			ElementInfo info) throws IOException {
		// Setting elementOffset to 0 and taking elementLength as the whole buffer length after the
		// append are correct only if reset leaves buf empty, so reset must come first.
		info.reset();
		info.elementOffset = 0;
		info.buf.append(qName);
		// Measured straight after the name is appended and before any prefix, so elementLength
		// counts only the name's characters.
		info.elementLength = info.buf.length();
		info.elementNamespace = ns;
		// Identity comparison. When ns is the same object as the default namespace, the element is
		// written without a prefix and prefixLength is 0; prefixOffset then keeps whatever value
		// reset left.
		if (info.elementNamespace == info.defaultNamespace) {
			info.prefixLength = 0;
		} else {
			// The prefix comes from mapNamespace with the given resolver. Its length is taken from
			// how much the buffer grew, not from the string itself.
			String prefix = info.mapNamespace(info.elementNamespace, resolver);
			info.prefixOffset = info.buf.length();
			info.buf.append(prefix);
			info.prefixLength = info.buf.length() - info.prefixOffset;
		}
		// Ends with initElement, which marks the element modified and drops any attributes. Every
		// element built by write therefore starts with an attribute count of 0.
		initElement(lookup, resolver, info);
	}

	/**
	 * Marks info as changed and sets its attribute count to 0. lookup and resolver are accepted
	 * but not read here.
	 */
	public final void initElement(TransformLookup lookup, NamespaceResolver resolver, ElementInfo info)
			throws IOException {
		info.modified = true;
		info.attributeCount = 0;
	}

	/**
	 * Shallow copy through Object.clone. transform is shared, pending and modified are copied as
	 * values, and reader is cleared, so the copy does not act on the original's cursor until its
	 * own sendEvent runs.
	 */
	@Override
	public final Object clone() {
		try {
			OfficeMathHandler3 clone = (OfficeMathHandler3) super.clone();
			clone.reader = null;
			return clone;
		} catch (CloneNotSupportedException e) {
			throw new Error("Can't happen???");
		}
	}

	/**
	 * Accepts the cursor but does nothing with it; unlike sendEvent it does not store the cursor
	 * in reader.
	 */
	@Override
	public void setVariables(XmlCursor reader) throws IOException {

	}

	/**
	 * Stores the cursor first so that unbind and resolveRef have one. It then looks up the
	 * listener for the math namespace. When a listener is registered, readPart receives the
	 * level's element id, the element and this handler; otherwise the cursor's generic
	 * eventHandler gets a plain startElement.
	 */
	@Override
	public final void sendEvent(XmlCursor reader) throws IOException {
		this.reader = reader;
		{
			// The level at elementLevel is the element being started. Its elementId and element go
			// to the listener.
			ParseState state = reader.levels[reader.elementLevel];
			ElementEventListener eventHandler2 = reader.getEventHandler(XmlNamespace.openxml_office_math);
			if (eventHandler2 != null) {
				((OfficeMathHandler) eventHandler2).readPart(state.elementId, state.element, this);
				// The listener is recorded on the level only in this branch; the fallback branch
				// leaves namespaceHandler as it was. Because of the cast above, any listener
				// registered for this namespace must be an OfficeMathHandler, or a
				// ClassCastException is thrown.
				state.namespaceHandler = eventHandler2;
			} else {
				reader.eventHandler.startElement(state.element);
			}
		}
	}

	/**
	 * Mirrors sendEvent for the element's end: the same namespace lookup chooses between
	 * enterPart63 on the listener and endElement on the generic handler. It uses the cursor passed
	 * in rather than the stored one, and it records nothing on the level.
	 */
	@Override
	public final void sendEndEvent(XmlCursor reader) throws IOException {
		{
			ParseState state = reader.levels[reader.elementLevel];
			ElementEventListener eventHandler2 = reader.getEventHandler(XmlNamespace.openxml_office_math);
			if (eventHandler2 != null) {
				((OfficeMathHandler) eventHandler2).enterPart63(state.elementId, state.element);
			} else {
				// Reached when no math listener is registered, so start and end both go to the
				// same generic eventHandler.
				reader.eventHandler.endElement(state.element);
			}
		}
	}

	/**
	 * Ignores the passed cursor, depth and parentState, and re-activates the cursor stored by
	 * sendEvent. advanced is never changed, so the method always returns false. It needs a prior
	 * sendEvent, because makeActive is called on the stored reader.
	 */
	@Override
	public boolean resolveRef(XmlCursor reader, int depth, StreamState parentState) throws IOException {
		XmlCursor current = this.reader;
		boolean advanced = false;
		{

			this.reader = current;
			this.reader.makeActive();
		}
		return advanced;
	}

	/**
	 * Returns 0 when the parent is empty, when no child can be read, or when state 0 meets the end
	 * marker; otherwise it returns setupElement's result for the accepted child. The loop keeps
	 * running with the same info while states only move elementState, and rejected children are
	 * replaced through invalidElement and retried in the same state. elementState, elementIndex
	 * and the saveCount fields live in the level's ParseState, so the position survives between
	 * calls and each call settles one child.
	 */
	@Override
	public final int moveNextChild(XmlCursor reader) throws IOException {
		// A negative value means no decision yet. The loop ends as soon as a state stores a
		// non-negative count.
		int childCount = -1;
		ParseState state = reader.levels[reader.elementLevel];
		// Checks the enclosing level, elementLevel - 1, so an empty parent yields 0 before any
		// read is attempted. This requires elementLevel to be at least 1.
		if (reader.levels[reader.elementLevel - 1].element.elementEmpty) {
			return 0;
		}
		// Reads the next child for this content model. The same three numbers are passed unchanged
		// to every invalidElement call below. A null result ends the call with 0 and leaves
		// elementState untouched.
		ElementInfo info = reader.readElementWithMC(transform, false, 16212, 16213, 16214);
		if (info == null) {
			return 0;
		}
		state.inPreorder = false;

		// Each pass either sets childCount, which ends the loop, or changes elementState or info
		// and runs again. States 4, 5, 6, 7, 28, 32, 33, 34, 55, 56 and 57 never accept a child;
		// they only save counters or route the current child to another state.
		while (childCount < 0) {
			switch (state.elementState) {
			// Final state. Every remaining child goes through invalidElement and is retried here
			// until the end marker NOELEMENT arrives, which returns 0. The level stays in state 0,
			// so no later child is accepted.
			case (0):
				if (info != ElementInfo.NOELEMENT) {
					info = reader.invalidElement(info, 16212, 16213, 16214);
				} else {
					childCount = 0;
				}
				break;

			// State 1 resets recoveryState to 2 and recoveryIndex to 0 and then falls through.
			// States 2 and 3 skip that reset and go straight to the check for an optional first
			// child of kind 2182.
			case (1):
				state.recoveryState = 2;
				state.recoveryIndex = 0;
			case (2):
			case (3):
				// Any other kind means the optional 2182 child is absent. elementIndex is restored
				// from saveCount2, and state 4 then examines the same child without reading
				// another one.
				if (info.elementKind != 2182) {
					state.elementIndex = state.saveCount2;
					state.elementState = 4;
					break;
				}

				// The end marker reaching a state that requires a child is reported: a warning
				// with the element's full path goes to the logger when one exists, and the scrub
				// context, when one exists, is flagged as having invalid XML. State 0 then ends
				// the content.
				if (info == ElementInfo.NOELEMENT) {
					if (reader.hasLogger()) {
						reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
					}
					if (reader.hasScrubContext()) {
						reader.getScrubContext().hasInvalidXML = true;
					}
					state.elementState = 0;
					break;
				}

				// A wrong kind and an unqualified name both go through invalidElement, which
				// yields the info to examine next. The state does not change, so the replacement
				// is checked by the same rule.
				if (info.elementKind != 2182) {
					info = reader.invalidElement(info, 16212, 16213, 16214);
					break;
				} else if (!info.qualified) {
					info = reader.invalidElement(info, 16212, 16213, 16214);
					break;
				} else {
					// Accepted. The next call starts in state 4, which opens the repeated choice,
					// with the following child.
					state.elementState = 4;
					childCount = reader.setupElement(2182, transform.ctOMathArgPrType);
					break;
				}
			// Starts the repeated choice. The outer elementIndex is saved in saveCount2 and the
			// count restarts at 0 for the choice items; states 2–3 and 60 restore it from
			// saveCount2.
			case (4):
				state.saveCount2 = state.elementIndex;
				state.elementIndex = 0;

				state.elementState = 6;
				break;
			// Reached after each accepted choice item. The increment then falls through to state
			// 6, which classifies the next child; for example, after one accepted kind-2157 child,
			// elementIndex goes from 0 to 1.
			case (5):

				state.elementIndex++;
			case (6):

				// firstStateFor sends 2004 and 2139–2157 to state 7 and the kinds in the second
				// group to state 28. Anything else, including a kind it does not list, goes to
				// state 60, which closes the choice.
				state.elementState = firstStateFor(reader, info);
				break;
			case (7):

				// The kind has already been checked by firstStateFor, so stateAfterProperty picks
				// one of states 8–27 for it.
				state.elementState = stateAfterProperty(reader, info);
				break;
			case (8):

				// States 8 to 27 each accept exactly one kind: 2139 in state 8, 2004 in state 9,
				// then 2140 to 2157 in states 10 to 27. Each uses the type field named in its
				// setupElement call, and success returns to state 5 so the choice repeats.
				if (info == ElementInfo.NOELEMENT) {
					if (reader.hasLogger()) {
						reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
					}
					if (reader.hasScrubContext()) {
						reader.getScrubContext().hasInvalidXML = true;
					}
					state.elementState = 0;
					break;
				}

				if (info.elementKind != 2139) {
					info = reader.invalidElement(info, 16212, 16213, 16214);
					break;
				} else if (!info.qualified) {
					info = reader.invalidElement(info, 16212, 16213, 16214);
					break;
				} else {
					state.elementState = 5;
					// The element id passed to setupElement is the kind number itself, unlike the
					// looked-up ids in states 29 and later.
					childCount = reader.setupElement(2139, transform.ctAccType);
					break;
				}
			case (9):

				// Entered only through stateAfterProperty for kind 2004, so the kind test below
				// fails only after invalidElement has replaced the child. The state stays 9 until
				// a qualified 2004 child or the end marker arrives.
				if (info == ElementInfo.NOELEMENT) {
					if (reader.hasLogger()) {
						reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
					}
					if (reader.hasScrubContext()) {
						reader.getScrubContext().hasInvalidXML = true;
					}
					state.elementState = 0;
					break;
				}

				if (info.elementKind != 2004) {
					info = reader.invalidElement(info, 16212, 16213, 16214);
					break;
				} else if (!info.qualified) {
					info = reader.invalidElement(info, 16212, 16213, 16214);
					break;
				} else {
					state.elementState = 5;
					childCount = reader.setupElement(2004, transform.ctBarType);
					break;
				}
			case (10):

				if (info == ElementInfo.NOELEMENT) {
					if (reader.hasLogger()) {
						reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
					}
					if (reader.hasScrubContext()) {
						reader.getScrubContext().hasInvalidXML = true;
					}
					state.elementState = 0;
					break;
				}

				if (info.elementKind != 2140) {
					info = reader.invalidElement(info, 16212, 16213, 16214);
					break;
				} else if (!info.qualified) {
					info = reader.invalidElement(info, 16212, 16213, 16214);
					break;
				} else {
					state.elementState = 5;
					// The next call resumes in state 5, which counts this item and classifies the
					// following sibling.
					childCount = reader.setupElement(2140, transform.ctBoxType);
					break;
				}
			case (11):

				if (info == ElementInfo.NOELEMENT) {
					if (reader.hasLogger()) {
						reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
					}
					if (reader.hasScrubContext()) {
						reader.getScrubContext().hasInvalidXML = true;
					}
					state.elementState = 0;
					break;
				}

				if (info.elementKind != 2141) {
					info = reader.invalidElement(info, 16212, 16213, 16214);
					break;
				} else if (!info.qualified) {
					info = reader.invalidElement(info, 16212, 16213, 16214);
					break;
				} else {
					state.elementState = 5;
					childCount = reader.setupElement(2141, transform.ctBorderBoxType);
					break;
				}
			case (12):

				if (info == ElementInfo.NOELEMENT) {
					if (reader.hasLogger()) {
						reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
					}
					if (reader.hasScrubContext()) {
						reader.getScrubContext().hasInvalidXML = true;
					}
					state.elementState = 0;
					break;
				}

				if (info.elementKind != 2142) {
					info = reader.invalidElement(info, 16212, 16213, 16214);
					break;
				} else if (!info.qualified) {
					info = reader.invalidElement(info, 16212, 16213, 16214);
					break;
				} else {
					state.elementState = 5;
					// Like every state from 8 to 27, success consumes one child and returns
					// control to the caller with setupElement's count.
					childCount = reader.setupElement(2142, transform.ctDType);
					break;
				}
			case (13):

				if (info == ElementInfo.NOELEMENT) {
					if (reader.hasLogger()) {
						reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
					}
					if (reader.hasScrubContext()) {
						reader.getScrubContext().hasInvalidXML = true;
					}
					state.elementState = 0;
					break;
				}

				if (info.elementKind != 2143) {
					info = reader.invalidElement(info, 16212, 16213, 16214);
					break;
				} else if (!info.qualified) {
					info = reader.invalidElement(info, 16212, 16213, 16214);
					break;
				} else {
					state.elementState = 5;
					childCount = reader.setupElement(2143, transform.ctEqArrType);
					break;
				}
			case (14):

				if (info == ElementInfo.NOELEMENT) {
					if (reader.hasLogger()) {
						reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
					}
					if (reader.hasScrubContext()) {
						reader.getScrubContext().hasInvalidXML = true;
					}
					state.elementState = 0;
					break;
				}

				if (info.elementKind != 2144) {
					info = reader.invalidElement(info, 16212, 16213, 16214);
					break;
				} else if (!info.qualified) {
					info = reader.invalidElement(info, 16212, 16213, 16214);
					break;
				} else {
					state.elementState = 5;
					childCount = reader.setupElement(2144, transform.ctFType);
					break;
				}
			case (15):

				if (info == ElementInfo.NOELEMENT) {
					if (reader.hasLogger()) {
						reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
					}
					if (reader.hasScrubContext()) {
						reader.getScrubContext().hasInvalidXML = true;
					}
					state.elementState = 0;
					break;
				}

				if (info.elementKind != 2145) {
					info = reader.invalidElement(info, 16212, 16213, 16214);
					break;
				} else if (!info.qualified) {
					info = reader.invalidElement(info, 16212, 16213, 16214);
					break;
				} else {
					state.elementState = 5;
					// Kinds 2140 to 2157 follow state numbers 10 to 27 one for one, so kind 2145
					// lands here in state 15.
					childCount = reader.setupElement(2145, transform.ctFuncType);
					break;
				}
			case (16):

				if (info == ElementInfo.NOELEMENT) {
					if (reader.hasLogger()) {
						reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
					}
					if (reader.hasScrubContext()) {
						reader.getScrubContext().hasInvalidXML = true;
					}
					state.elementState = 0;
					break;
				}

				if (info.elementKind != 2146) {
					info = reader.invalidElement(info, 16212, 16213, 16214);
					break;
				} else if (!info.qualified) {
					info = reader.invalidElement(info, 16212, 16213, 16214);
					break;
				} else {
					state.elementState = 5;
					childCount = reader.setupElement(2146, transform.ctGroupChrType);
					break;
				}
			case (17):

				if (info == ElementInfo.NOELEMENT) {
					if (reader.hasLogger()) {
						reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
					}
					if (reader.hasScrubContext()) {
						reader.getScrubContext().hasInvalidXML = true;
					}
					state.elementState = 0;
					break;
				}

				if (info.elementKind != 2147) {
					info = reader.invalidElement(info, 16212, 16213, 16214);
					break;
				} else if (!info.qualified) {
					info = reader.invalidElement(info, 16212, 16213, 16214);
					break;
				} else {
					state.elementState = 5;
					childCount = reader.setupElement(2147, transform.ctLimLowType);
					break;
				}
			case (18):

				if (info == ElementInfo.NOELEMENT) {
					if (reader.hasLogger()) {
						reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
					}
					if (reader.hasScrubContext()) {
						reader.getScrubContext().hasInvalidXML = true;
					}
					state.elementState = 0;
					break;
				}

				if (info.elementKind != 2148) {
					info = reader.invalidElement(info, 16212, 16213, 16214);
					break;
				} else if (!info.qualified) {
					info = reader.invalidElement(info, 16212, 16213, 16214);
					break;
				} else {
					state.elementState = 5;
					childCount = reader.setupElement(2148, transform.ctLimUppType);
					break;
				}
			case (19):

				if (info == ElementInfo.NOELEMENT) {
					if (reader.hasLogger()) {
						reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
					}
					if (reader.hasScrubContext()) {
						reader.getScrubContext().hasInvalidXML = true;
					}
					state.elementState = 0;
					break;
				}

				if (info.elementKind != 2149) {
					info = reader.invalidElement(info, 16212, 16213, 16214);
					break;
				} else if (!info.qualified) {
					info = reader.invalidElement(info, 16212, 16213, 16214);
					break;
				} else {
					state.elementState = 5;
					// The choice loop has no upper bound in this code. elementIndex keeps growing
					// by one for each accepted item until a child falls outside the choice.
					childCount = reader.setupElement(2149, transform.ctMType);
					break;
				}
			case (20):

				if (info == ElementInfo.NOELEMENT) {
					if (reader.hasLogger()) {
						reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
					}
					if (reader.hasScrubContext()) {
						reader.getScrubContext().hasInvalidXML = true;
					}
					state.elementState = 0;
					break;
				}

				if (info.elementKind != 2150) {
					info = reader.invalidElement(info, 16212, 16213, 16214);
					break;
				} else if (!info.qualified) {
					info = reader.invalidElement(info, 16212, 16213, 16214);
					break;
				} else {
					state.elementState = 5;
					childCount = reader.setupElement(2150, transform.ctNaryType);
					break;
				}
			case (21):

				if (info == ElementInfo.NOELEMENT) {
					if (reader.hasLogger()) {
						reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
					}
					if (reader.hasScrubContext()) {
						reader.getScrubContext().hasInvalidXML = true;
					}
					state.elementState = 0;
					break;
				}

				if (info.elementKind != 2151) {
					info = reader.invalidElement(info, 16212, 16213, 16214);
					break;
				} else if (!info.qualified) {
					info = reader.invalidElement(info, 16212, 16213, 16214);
					break;
				} else {
					state.elementState = 5;
					childCount = reader.setupElement(2151, transform.ctPhantType);
					break;
				}
			case (22):

				if (info == ElementInfo.NOELEMENT) {
					if (reader.hasLogger()) {
						reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
					}
					if (reader.hasScrubContext()) {
						reader.getScrubContext().hasInvalidXML = true;
					}
					state.elementState = 0;
					break;
				}

				if (info.elementKind != 2152) {
					info = reader.invalidElement(info, 16212, 16213, 16214);
					break;
				} else if (!info.qualified) {
					info = reader.invalidElement(info, 16212, 16213, 16214);
					break;
				} else {
					state.elementState = 5;
					// The type passed here comes from transform, so an instance built with the
					// no-argument constructor fails on reaching this point.
					childCount = reader.setupElement(2152, transform.ctRadType);
					break;
				}
			case (23):

				if (info == ElementInfo.NOELEMENT) {
					if (reader.hasLogger()) {
						reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
					}
					if (reader.hasScrubContext()) {
						reader.getScrubContext().hasInvalidXML = true;
					}
					state.elementState = 0;
					break;
				}

				if (info.elementKind != 2153) {
					info = reader.invalidElement(info, 16212, 16213, 16214);
					break;
				} else if (!info.qualified) {
					info = reader.invalidElement(info, 16212, 16213, 16214);
					break;
				} else {
					state.elementState = 5;
					childCount = reader.setupElement(2153, transform.ctSPreType);
					break;
				}
			case (24):

				if (info == ElementInfo.NOELEMENT) {
					if (reader.hasLogger()) {
						reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
					}
					if (reader.hasScrubContext()) {
						reader.getScrubContext().hasInvalidXML = true;
					}
					state.elementState = 0;
					break;
				}

				if (info.elementKind != 2154) {
					info = reader.invalidElement(info, 16212, 16213, 16214);
					break;
				} else if (!info.qualified) {
					info = reader.invalidElement(info, 16212, 16213, 16214);
					break;
				} else {
					state.elementState = 5;
					// Accepted children here and in states 8–27 all lead back to state 5, never
					// straight to another acceptance state.
					childCount = reader.setupElement(2154, transform.ctSSubType);
					break;
				}
			case (25):

				if (info == ElementInfo.NOELEMENT) {
					if (reader.hasLogger()) {
						reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
					}
					if (reader.hasScrubContext()) {
						reader.getScrubContext().hasInvalidXML = true;
					}
					state.elementState = 0;
					break;
				}

				if (info.elementKind != 2155) {
					info = reader.invalidElement(info, 16212, 16213, 16214);
					break;
				} else if (!info.qualified) {
					info = reader.invalidElement(info, 16212, 16213, 16214);
					break;
				} else {
					state.elementState = 5;
					childCount = reader.setupElement(2155, transform.ctSSubSupType);
					break;
				}
			case (26):

				if (info == ElementInfo.NOELEMENT) {
					if (reader.hasLogger()) {
						reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
					}
					if (reader.hasScrubContext()) {
						reader.getScrubContext().hasInvalidXML = true;
					}
					state.elementState = 0;
					break;
				}

				if (info.elementKind != 2156) {
					info = reader.invalidElement(info, 16212, 16213, 16214);
					break;
				} else if (!info.qualified) {
					info = reader.invalidElement(info, 16212, 16213, 16214);
					break;
				} else {
					state.elementState = 5;
					// Mismatches keep the state, so a run of unusable children is passed one by
					// one to invalidElement until one fits or the end marker appears.
					childCount = reader.setupElement(2156, transform.ctSSupType);
					break;
				}
			case (27):

				if (info == ElementInfo.NOELEMENT) {
					if (reader.hasLogger()) {
						reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
					}
					if (reader.hasScrubContext()) {
						reader.getScrubContext().hasInvalidXML = true;
					}
					state.elementState = 0;
					break;
				}

				if (info.elementKind != 2157) {
					info = reader.invalidElement(info, 16212, 16213, 16214);
					break;
				} else if (!info.qualified) {
					info = reader.invalidElement(info, 16212, 16213, 16214);
					break;
				} else {
					state.elementState = 5;
					childCount = reader.setupElement(2157, transform.ctRType);
					break;
				}
			case (28):

				// stateAfterRun splits the second group of kinds between single states, the marker
				// group opened by state 32, and the math group opened by state 55.
				state.elementState = stateAfterRun(reader, info);
				break;
			case (29):

				// States 29, 30, 31, 51 and 52 test the kind before the end-marker check. On a
				// mismatch they restore elementIndex from saveCount4 and return to state 5 instead
				// of rejecting the child.
				if (info.elementKind != 8158) {
					state.elementIndex = state.saveCount4;
					state.elementState = 5;
					break;
				}

				if (info == ElementInfo.NOELEMENT) {
					if (reader.hasLogger()) {
						reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
					}
					if (reader.hasScrubContext()) {
						reader.getScrubContext().hasInvalidXML = true;
					}
					state.elementState = 0;
					break;
				}

				if (info.elementKind != 8158) {
					info = reader.invalidElement(info, 16212, 16213, 16214);
					break;
				} else if (!info.qualified) {
					info = reader.invalidElement(info, 16212, 16213, 16214);
					break;
				} else {
					state.elementState = 5;
					// The foreign type and name id are looked up on first use and kept on
					// transform, with null and -1 meaning not looked up yet. Every later child of
					// this kind, in any copy that shares transform, reuses them.
					if (transform.proofErrType == null) {
						transform.proofErrType = reader.getForeignType(
								"http://schemas.openxmlformats.org/wordprocessingml/2006/main", "CT_ProofErr");
					}
					if (transform.proofErrId == -1) {
						transform.proofErrId = reader.getForeignNameId(
								"http://schemas.openxmlformats.org/wordprocessingml/2006/main", "proofErr");
					}
					// The element id comes from the name lookup rather than the child's kind
					// number; here the kind (8158) and the id are separate values.
					childCount = reader.setupElement(transform.proofErrId, transform.proofErrType);
					break;
				}
			case (30):

				if (info.elementKind != 8159) {
					state.elementIndex = state.saveCount4;
					state.elementState = 5;
					break;
				}

				if (info == ElementInfo.NOELEMENT) {
					if (reader.hasLogger()) {
						reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
					}
					if (reader.hasScrubContext()) {
						reader.getScrubContext().hasInvalidXML = true;
					}
					state.elementState = 0;
					break;
				}

				if (info.elementKind != 8159) {
					info = reader.invalidElement(info, 16212, 16213, 16214);
					break;
				} else if (!info.qualified) {
					info = reader.invalidElement(info, 16212, 16213, 16214);
					break;
				} else {
					state.elementState = 5;
					if (transform.permStartType == null) {
						transform.permStartType = reader.getForeignType(
								"http://schemas.openxmlformats.org/wordprocessingml/2006/main", "CT_PermStart");
					}
					if (transform.permStartId == -1) {
						transform.permStartId = reader.getForeignNameId(
								"http://schemas.openxmlformats.org/wordprocessingml/2006/main", "permStart");
					}
					// Success goes back to state 5, so this kind counts as one item of the outer
					// choice, not as part of a group.
					childCount = reader.setupElement(transform.permStartId, transform.permStartType);
					break;
				}
			case (31):

				if (info.elementKind != 8160) {
					state.elementIndex = state.saveCount4;
					state.elementState = 5;
					break;
				}

				if (info == ElementInfo.NOELEMENT) {
					if (reader.hasLogger()) {
						reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
					}
					if (reader.hasScrubContext()) {
						reader.getScrubContext().hasInvalidXML = true;
					}
					state.elementState = 0;
					break;
				}

				if (info.elementKind != 8160) {
					info = reader.invalidElement(info, 16212, 16213, 16214);
					break;
				} else if (!info.qualified) {
					info = reader.invalidElement(info, 16212, 16213, 16214);
					break;
				} else {
					state.elementState = 5;
					if (transform.permType == null) {
						transform.permType = reader.getForeignType(
								"http://schemas.openxmlformats.org/wordprocessingml/2006/main", "CT_Perm");
					}
					if (transform.permEndId == -1) {
						transform.permEndId = reader.getForeignNameId(
								"http://schemas.openxmlformats.org/wordprocessingml/2006/main", "permEnd");
					}
					childCount = reader.setupElement(transform.permEndId, transform.permType);
					break;
				}
			// Opens the group of range markers. elementIndex is saved in saveCount4 and restarted
			// at 0, and state 34 then picks the marker's state.
			case (32):

				state.saveCount4 = state.elementIndex;
				state.elementIndex = 0;

				state.elementState = 34;
				break;
			// Each accepted marker returns here, so consecutive markers are counted in
			// elementIndex and stay within states 33–50. For example, with children of kinds 8161,
			// 8162 and then 2157: state 32 saves the count, 34 leads to 35, and the next call goes
			// 33 (index 1), 34, 36. On the 2157 child, 33 (index 2), 34 and 5 (index 3) lead
			// through 6 and 7 to 27.
			case (33):

				state.elementIndex++;
			case (34):

				state.elementState = stateAfterRange(reader, info);
				break;
			case (35):

				// States 35–50 accept one marker kind each, 8161 to 8176 in order, and return to
				// state 33 on success instead of state 5.
				if (info == ElementInfo.NOELEMENT) {
					if (reader.hasLogger()) {
						reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
					}
					if (reader.hasScrubContext()) {
						reader.getScrubContext().hasInvalidXML = true;
					}
					state.elementState = 0;
					break;
				}

				if (info.elementKind != 8161) {
					info = reader.invalidElement(info, 16212, 16213, 16214);
					break;
				} else if (!info.qualified) {
					info = reader.invalidElement(info, 16212, 16213, 16214);
					break;
				} else {
					state.elementState = 33;
					// Several states fill the same cached fields. markupRangeType serves states
					// 36, 38, 40, 41 and 42; trackChangeType serves 43, 45, 47 and 49; markupType
					// serves 44, 46, 48 and 50; moveBookmarkType serves 37 and 39. Whichever state
					// runs first does the lookup, and the others reuse it.
					if (transform.bookmarkType == null) {
						transform.bookmarkType = reader.getForeignType(
								"http://schemas.openxmlformats.org/wordprocessingml/2006/main", "CT_Bookmark");
					}
					if (transform.bookmarkStartId == -1) {
						transform.bookmarkStartId = reader.getForeignNameId(
								"http://schemas.openxmlformats.org/wordprocessingml/2006/main", "bookmarkStart");
					}
					// Success keeps the level in the marker group through state 33 rather than
					// leaving it.
					childCount = reader.setupElement(transform.bookmarkStartId, transform.bookmarkType);
					break;
				}
			case (36):

				if (info == ElementInfo.NOELEMENT) {
					if (reader.hasLogger()) {
						reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
					}
					if (reader.hasScrubContext()) {
						reader.getScrubContext().hasInvalidXML = true;
					}
					state.elementState = 0;
					break;
				}

				if (info.elementKind != 8162) {
					info = reader.invalidElement(info, 16212, 16213, 16214);
					break;
				} else if (!info.qualified) {
					info = reader.invalidElement(info, 16212, 16213, 16214);
					break;
				} else {
					state.elementState = 33;
					if (transform.markupRangeType == null) {
						transform.markupRangeType = reader.getForeignType(
								"http://schemas.openxmlformats.org/wordprocessingml/2006/main", "CT_MarkupRange");
					}
					if (transform.bookmarkEndId == -1) {
						transform.bookmarkEndId = reader.getForeignNameId(
								"http://schemas.openxmlformats.org/wordprocessingml/2006/main", "bookmarkEnd");
					}
					childCount = reader.setupElement(transform.bookmarkEndId, transform.markupRangeType);
					break;
				}
			case (37):

				if (info == ElementInfo.NOELEMENT) {
					if (reader.hasLogger()) {
						reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
					}
					if (reader.hasScrubContext()) {
						reader.getScrubContext().hasInvalidXML = true;
					}
					state.elementState = 0;
					break;
				}

				if (info.elementKind != 8163) {
					info = reader.invalidElement(info, 16212, 16213, 16214);
					break;
				} else if (!info.qualified) {
					info = reader.invalidElement(info, 16212, 16213, 16214);
					break;
				} else {
					state.elementState = 33;
					if (transform.moveBookmarkType == null) {
						transform.moveBookmarkType = reader.getForeignType(
								"http://schemas.openxmlformats.org/wordprocessingml/2006/main", "CT_MoveBookmark");
					}
					if (transform.moveFromRangeStartId == -1) {
						transform.moveFromRangeStartId = reader.getForeignNameId(
								"http://schemas.openxmlformats.org/wordprocessingml/2006/main", "moveFromRangeStart");
					}
					// The name id and the type are cached in separate fields, so this state fills
					// only moveFromRangeStartId even when moveBookmarkType is already set.
					childCount = reader.setupElement(transform.moveFromRangeStartId, transform.moveBookmarkType);
					break;
				}
			case (38):

				if (info == ElementInfo.NOELEMENT) {
					if (reader.hasLogger()) {
						reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
					}
					if (reader.hasScrubContext()) {
						reader.getScrubContext().hasInvalidXML = true;
					}
					state.elementState = 0;
					break;
				}

				if (info.elementKind != 8164) {
					info = reader.invalidElement(info, 16212, 16213, 16214);
					break;
				} else if (!info.qualified) {
					info = reader.invalidElement(info, 16212, 16213, 16214);
					break;
				} else {
					state.elementState = 33;
					if (transform.markupRangeType == null) {
						transform.markupRangeType = reader.getForeignType(
								"http://schemas.openxmlformats.org/wordprocessingml/2006/main", "CT_MarkupRange");
					}
					if (transform.moveFromRangeEndId == -1) {
						transform.moveFromRangeEndId = reader.getForeignNameId(
								"http://schemas.openxmlformats.org/wordprocessingml/2006/main", "moveFromRangeEnd");
					}
					childCount = reader.setupElement(transform.moveFromRangeEndId, transform.markupRangeType);
					break;
				}
			case (39):

				if (info == ElementInfo.NOELEMENT) {
					if (reader.hasLogger()) {
						reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
					}
					if (reader.hasScrubContext()) {
						reader.getScrubContext().hasInvalidXML = true;
					}
					state.elementState = 0;
					break;
				}

				if (info.elementKind != 8165) {
					info = reader.invalidElement(info, 16212, 16213, 16214);
					break;
				} else if (!info.qualified) {
					info = reader.invalidElement(info, 16212, 16213, 16214);
					break;
				} else {
					state.elementState = 33;
					if (transform.moveBookmarkType == null) {
						transform.moveBookmarkType = reader.getForeignType(
								"http://schemas.openxmlformats.org/wordprocessingml/2006/main", "CT_MoveBookmark");
					}
					if (transform.moveToRangeStartId == -1) {
						transform.moveToRangeStartId = reader.getForeignNameId(
								"http://schemas.openxmlformats.org/wordprocessingml/2006/main", "moveToRangeStart");
					}
					childCount = reader.setupElement(transform.moveToRangeStartId, transform.moveBookmarkType);
					break;
				}
			case (40):

				if (info == ElementInfo.NOELEMENT) {
					if (reader.hasLogger()) {
						reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
					}
					if (reader.hasScrubContext()) {
						reader.getScrubContext().hasInvalidXML = true;
					}
					state.elementState = 0;
					break;
				}

				if (info.elementKind != 8166) {
					info = reader.invalidElement(info, 16212, 16213, 16214);
					break;
				} else if (!info.qualified) {
					info = reader.invalidElement(info, 16212, 16213, 16214);
					break;
				} else {
					state.elementState = 33;
					if (transform.markupRangeType == null) {
						transform.markupRangeType = reader.getForeignType(
								"http://schemas.openxmlformats.org/wordprocessingml/2006/main", "CT_MarkupRange");
					}
					if (transform.moveToRangeEndId == -1) {
						transform.moveToRangeEndId = reader.getForeignNameId(
								"http://schemas.openxmlformats.org/wordprocessingml/2006/main", "moveToRangeEnd");
					}
					childCount = reader.setupElement(transform.moveToRangeEndId, transform.markupRangeType);
					break;
				}
			case (41):

				if (info == ElementInfo.NOELEMENT) {
					if (reader.hasLogger()) {
						reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
					}
					if (reader.hasScrubContext()) {
						reader.getScrubContext().hasInvalidXML = true;
					}
					state.elementState = 0;
					break;
				}

				if (info.elementKind != 8167) {
					info = reader.invalidElement(info, 16212, 16213, 16214);
					break;
				} else if (!info.qualified) {
					info = reader.invalidElement(info, 16212, 16213, 16214);
					break;
				} else {
					state.elementState = 33;
					if (transform.markupRangeType == null) {
						transform.markupRangeType = reader.getForeignType(
								"http://schemas.openxmlformats.org/wordprocessingml/2006/main", "CT_MarkupRange");
					}
					if (transform.commentRangeStartId == -1) {
						transform.commentRangeStartId = reader.getForeignNameId(
								"http://schemas.openxmlformats.org/wordprocessingml/2006/main", "commentRangeStart");
					}
					childCount = reader.setupElement(transform.commentRangeStartId, transform.markupRangeType);
					break;
				}
			case (42):

				if (info == ElementInfo.NOELEMENT) {
					if (reader.hasLogger()) {
						reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
					}
					if (reader.hasScrubContext()) {
						reader.getScrubContext().hasInvalidXML = true;
					}
					state.elementState = 0;
					break;
				}

				if (info.elementKind != 8168) {
					info = reader.invalidElement(info, 16212, 16213, 16214);
					break;
				} else if (!info.qualified) {
					info = reader.invalidElement(info, 16212, 16213, 16214);
					break;
				} else {
					state.elementState = 33;
					if (transform.markupRangeType == null) {
						transform.markupRangeType = reader.getForeignType(
								"http://schemas.openxmlformats.org/wordprocessingml/2006/main", "CT_MarkupRange");
					}
					if (transform.commentRangeEndId == -1) {
						transform.commentRangeEndId = reader.getForeignNameId(
								"http://schemas.openxmlformats.org/wordprocessingml/2006/main", "commentRangeEnd");
					}
					childCount = reader.setupElement(transform.commentRangeEndId, transform.markupRangeType);
					break;
				}
			case (43):

				if (info == ElementInfo.NOELEMENT) {
					if (reader.hasLogger()) {
						reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
					}
					if (reader.hasScrubContext()) {
						reader.getScrubContext().hasInvalidXML = true;
					}
					state.elementState = 0;
					break;
				}

				if (info.elementKind != 8169) {
					info = reader.invalidElement(info, 16212, 16213, 16214);
					break;
				} else if (!info.qualified) {
					info = reader.invalidElement(info, 16212, 16213, 16214);
					break;
				} else {
					state.elementState = 33;
					if (transform.trackChangeType == null) {
						transform.trackChangeType = reader.getForeignType(
								"http://schemas.openxmlformats.org/wordprocessingml/2006/main", "CT_TrackChange");
					}
					if (transform.customXmlInsRangeStartId == -1) {
						transform.customXmlInsRangeStartId = reader.getForeignNameId(
								"http://schemas.openxmlformats.org/wordprocessingml/2006/main", "customXmlInsRangeStart");
					}
					// The customXml range-start kinds here and in states 45, 47 and 49 share
					// trackChangeType; only their name ids differ.
					childCount = reader.setupElement(transform.customXmlInsRangeStartId, transform.trackChangeType);
					break;
				}
			case (44):

				if (info == ElementInfo.NOELEMENT) {
					if (reader.hasLogger()) {
						reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
					}
					if (reader.hasScrubContext()) {
						reader.getScrubContext().hasInvalidXML = true;
					}
					state.elementState = 0;
					break;
				}

				if (info.elementKind != 8170) {
					info = reader.invalidElement(info, 16212, 16213, 16214);
					break;
				} else if (!info.qualified) {
					info = reader.invalidElement(info, 16212, 16213, 16214);
					break;
				} else {
					state.elementState = 33;
					if (transform.markupType == null) {
						transform.markupType = reader.getForeignType(
								"http://schemas.openxmlformats.org/wordprocessingml/2006/main", "CT_Markup");
					}
					if (transform.customXmlInsRangeEndId == -1) {
						transform.customXmlInsRangeEndId = reader.getForeignNameId(
								"http://schemas.openxmlformats.org/wordprocessingml/2006/main", "customXmlInsRangeEnd");
					}
					childCount = reader.setupElement(transform.customXmlInsRangeEndId, transform.markupType);
					break;
				}
			case (45):

				if (info == ElementInfo.NOELEMENT) {
					if (reader.hasLogger()) {
						reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
					}
					if (reader.hasScrubContext()) {
						reader.getScrubContext().hasInvalidXML = true;
					}
					state.elementState = 0;
					break;
				}

				if (info.elementKind != 8171) {
					info = reader.invalidElement(info, 16212, 16213, 16214);
					break;
				} else if (!info.qualified) {
					info = reader.invalidElement(info, 16212, 16213, 16214);
					break;
				} else {
					state.elementState = 33;
					if (transform.trackChangeType == null) {
						transform.trackChangeType = reader.getForeignType(
								"http://schemas.openxmlformats.org/wordprocessingml/2006/main", "CT_TrackChange");
					}
					if (transform.customXmlDelRangeStartId == -1) {
						transform.customXmlDelRangeStartId = reader.getForeignNameId(
								"http://schemas.openxmlformats.org/wordprocessingml/2006/main", "customXmlDelRangeStart");
					}
					childCount = reader.setupElement(transform.customXmlDelRangeStartId, transform.trackChangeType);
					break;
				}
			case (46):

				if (info == ElementInfo.NOELEMENT) {
					if (reader.hasLogger()) {
						reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
					}
					if (reader.hasScrubContext()) {
						reader.getScrubContext().hasInvalidXML = true;
					}
					state.elementState = 0;
					break;
				}

				if (info.elementKind != 8172) {
					info = reader.invalidElement(info, 16212, 16213, 16214);
					break;
				} else if (!info.qualified) {
					info = reader.invalidElement(info, 16212, 16213, 16214);
					break;
				} else {
					state.elementState = 33;
					if (transform.markupType == null) {
						transform.markupType = reader.getForeignType(
								"http://schemas.openxmlformats.org/wordprocessingml/2006/main", "CT_Markup");
					}
					if (transform.customXmlDelRangeEndId == -1) {
						transform.customXmlDelRangeEndId = reader.getForeignNameId(
								"http://schemas.openxmlformats.org/wordprocessingml/2006/main", "customXmlDelRangeEnd");
					}
					childCount = reader.setupElement(transform.customXmlDelRangeEndId, transform.markupType);
					break;
				}
			case (47):

				if (info == ElementInfo.NOELEMENT) {
					if (reader.hasLogger()) {
						reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
					}
					if (reader.hasScrubContext()) {
						reader.getScrubContext().hasInvalidXML = true;
					}
					state.elementState = 0;
					break;
				}

				if (info.elementKind != 8173) {
					info = reader.invalidElement(info, 16212, 16213, 16214);
					break;
				} else if (!info.qualified) {
					info = reader.invalidElement(info, 16212, 16213, 16214);
					break;
				} else {
					state.elementState = 33;
					if (transform.trackChangeType == null) {
						transform.trackChangeType = reader.getForeignType(
								"http://schemas.openxmlformats.org/wordprocessingml/2006/main", "CT_TrackChange");
					}
					if (transform.customXmlMoveFromRangeStartId == -1) {
						transform.customXmlMoveFromRangeStartId = reader.getForeignNameId(
								"http://schemas.openxmlformats.org/wordprocessingml/2006/main",
								"customXmlMoveFromRangeStart");
					}
					// The call spans two lines but, like the other marker states, passes the
					// cached id with its cached type.
					childCount = reader.setupElement(transform.customXmlMoveFromRangeStartId,
							transform.trackChangeType);
					break;
				}
			case (48):

				if (info == ElementInfo.NOELEMENT) {
					if (reader.hasLogger()) {
						reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
					}
					if (reader.hasScrubContext()) {
						reader.getScrubContext().hasInvalidXML = true;
					}
					state.elementState = 0;
					break;
				}

				if (info.elementKind != 8174) {
					info = reader.invalidElement(info, 16212, 16213, 16214);
					break;
				} else if (!info.qualified) {
					info = reader.invalidElement(info, 16212, 16213, 16214);
					break;
				} else {
					state.elementState = 33;
					if (transform.markupType == null) {
						transform.markupType = reader.getForeignType(
								"http://schemas.openxmlformats.org/wordprocessingml/2006/main", "CT_Markup");
					}
					if (transform.customXmlMoveFromRangeEndId == -1) {
						transform.customXmlMoveFromRangeEndId = reader.getForeignNameId(
								"http://schemas.openxmlformats.org/wordprocessingml/2006/main",
								"customXmlMoveFromRangeEnd");
					}
					childCount = reader.setupElement(transform.customXmlMoveFromRangeEndId, transform.markupType);
					break;
				}
			case (49):

				if (info == ElementInfo.NOELEMENT) {
					if (reader.hasLogger()) {
						reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
					}
					if (reader.hasScrubContext()) {
						reader.getScrubContext().hasInvalidXML = true;
					}
					state.elementState = 0;
					break;
				}

				if (info.elementKind != 8175) {
					info = reader.invalidElement(info, 16212, 16213, 16214);
					break;
				} else if (!info.qualified) {
					info = reader.invalidElement(info, 16212, 16213, 16214);
					break;
				} else {
					state.elementState = 33;
					if (transform.trackChangeType == null) {
						transform.trackChangeType = reader.getForeignType(
								"http://schemas.openxmlformats.org/wordprocessingml/2006/main", "CT_TrackChange");
					}
					if (transform.customXmlMoveToRangeStartId == -1) {
						transform.customXmlMoveToRangeStartId = reader.getForeignNameId(
								"http://schemas.openxmlformats.org/wordprocessingml/2006/main",
								"customXmlMoveToRangeStart");
					}
					childCount = reader.setupElement(transform.customXmlMoveToRangeStartId, transform.trackChangeType);
					break;
				}
			case (50):

				if (info == ElementInfo.NOELEMENT) {
					if (reader.hasLogger()) {
						reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
					}
					if (reader.hasScrubContext()) {
						reader.getScrubContext().hasInvalidXML = true;
					}
					state.elementState = 0;
					break;
				}

				if (info.elementKind != 8176) {
					info = reader.invalidElement(info, 16212, 16213, 16214);
					break;
				} else if (!info.qualified) {
					info = reader.invalidElement(info, 16212, 16213, 16214);
					break;
				} else {
					state.elementState = 33;
					if (transform.markupType == null) {
						transform.markupType = reader.getForeignType(
								"http://schemas.openxmlformats.org/wordprocessingml/2006/main", "CT_Markup");
					}
					if (transform.customXmlMoveToRangeEndId == -1) {
						transform.customXmlMoveToRangeEndId = reader.getForeignNameId(
								"http://schemas.openxmlformats.org/wordprocessingml/2006/main",
								"customXmlMoveToRangeEnd");
					}
					childCount = reader.setupElement(transform.customXmlMoveToRangeEndId, transform.markupType);
					break;
				}
			case (51):

				// Like states 29–31, a kind other than 8064 sends the child back through state 5,
				// with elementIndex restored from saveCount4, instead of rejecting it.
				if (info.elementKind != 8064) {
					state.elementIndex = state.saveCount4;
					state.elementState = 5;
					break;
				}

				if (info == ElementInfo.NOELEMENT) {
					if (reader.hasLogger()) {
						reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
					}
					if (reader.hasScrubContext()) {
						reader.getScrubContext().hasInvalidXML = true;
					}
					state.elementState = 0;
					break;
				}

				if (info.elementKind != 8064) {
					info = reader.invalidElement(info, 16212, 16213, 16214);
					break;
				} else if (!info.qualified) {
					info = reader.invalidElement(info, 16212, 16213, 16214);
					break;
				} else {
					state.elementState = 5;
					if (transform.runTrackChangeType == null) {
						transform.runTrackChangeType = reader.getForeignType(
								"http://schemas.openxmlformats.org/wordprocessingml/2006/main", "CT_RunTrackChange");
					}
					if (transform.insId == -1) {
						transform.insId = reader.getForeignNameId(
								"http://schemas.openxmlformats.org/wordprocessingml/2006/main", "ins");
					}
					// States 51–54 all share runTrackChangeType and differ only in the name id
					// they look up.
					childCount = reader.setupElement(transform.insId, transform.runTrackChangeType);
					break;
				}
			case (52):

				if (info.elementKind != 8065) {
					state.elementIndex = state.saveCount4;
					state.elementState = 5;
					break;
				}

				if (info == ElementInfo.NOELEMENT) {
					if (reader.hasLogger()) {
						reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
					}
					if (reader.hasScrubContext()) {
						reader.getScrubContext().hasInvalidXML = true;
					}
					state.elementState = 0;
					break;
				}

				if (info.elementKind != 8065) {
					info = reader.invalidElement(info, 16212, 16213, 16214);
					break;
				} else if (!info.qualified) {
					info = reader.invalidElement(info, 16212, 16213, 16214);
					break;
				} else {
					state.elementState = 5;
					if (transform.runTrackChangeType == null) {
						transform.runTrackChangeType = reader.getForeignType(
								"http://schemas.openxmlformats.org/wordprocessingml/2006/main", "CT_RunTrackChange");
					}
					if (transform.delId == -1) {
						transform.delId = reader.getForeignNameId(
								"http://schemas.openxmlformats.org/wordprocessingml/2006/main", "del");
					}
					childCount = reader.setupElement(transform.delId, transform.runTrackChangeType);
					break;
				}
			case (53):

				// States 53 and 54 have no early kind fallback, so a child of another kind goes
				// straight to invalidElement.
				if (info == ElementInfo.NOELEMENT) {
					if (reader.hasLogger()) {
						reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
					}
					if (reader.hasScrubContext()) {
						reader.getScrubContext().hasInvalidXML = true;
					}
					state.elementState = 0;
					break;
				}

				if (info.elementKind != 8177) {
					info = reader.invalidElement(info, 16212, 16213, 16214);
					break;
				} else if (!info.qualified) {
					info = reader.invalidElement(info, 16212, 16213, 16214);
					break;
				} else {
					state.elementState = 5;
					if (transform.runTrackChangeType == null) {
						transform.runTrackChangeType = reader.getForeignType(
								"http://schemas.openxmlformats.org/wordprocessingml/2006/main", "CT_RunTrackChange");
					}
					if (transform.moveFromId == -1) {
						transform.moveFromId = reader.getForeignNameId(
								"http://schemas.openxmlformats.org/wordprocessingml/2006/main", "moveFrom");
					}
					childCount = reader.setupElement(transform.moveFromId, transform.runTrackChangeType);
					break;
				}
			case (54):

				if (info == ElementInfo.NOELEMENT) {
					if (reader.hasLogger()) {
						reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
					}
					if (reader.hasScrubContext()) {
						reader.getScrubContext().hasInvalidXML = true;
					}
					state.elementState = 0;
					break;
				}

				if (info.elementKind != 8178) {
					info = reader.invalidElement(info, 16212, 16213, 16214);
					break;
				} else if (!info.qualified) {
					info = reader.invalidElement(info, 16212, 16213, 16214);
					break;
				} else {
					state.elementState = 5;
					if (transform.runTrackChangeType == null) {
						transform.runTrackChangeType = reader.getForeignType(
								"http://schemas.openxmlformats.org/wordprocessingml/2006/main", "CT_RunTrackChange");
					}
					if (transform.moveToId == -1) {
						transform.moveToId = reader.getForeignNameId(
								"http://schemas.openxmlformats.org/wordprocessingml/2006/main", "moveTo");
					}
					childCount = reader.setupElement(transform.moveToId, transform.runTrackChangeType);
					break;
				}
			// Opens the math group the same way state 32 opens the marker group, saving
			// elementIndex in saveCount4 before restarting it at 0.
			case (55):

				state.saveCount4 = state.elementIndex;
				state.elementIndex = 0;

				state.elementState = 57;
				break;
			// Each accepted math child returns here. The increment counts it, and stateAfterMath
			// decides whether the next child stays in the group.
			case (56):

				state.elementIndex++;
			case (57):

				state.elementState = stateAfterMath(reader, info);
				break;
			// The two math kinds use a type and id looked up in the math namespace. Success
			// returns to state 56, so consecutive 12179 or 12180 children stay in the group.
			case (58):

				if (info == ElementInfo.NOELEMENT) {
					if (reader.hasLogger()) {
						reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
					}
					if (reader.hasScrubContext()) {
						reader.getScrubContext().hasInvalidXML = true;
					}
					state.elementState = 0;
					break;
				}

				if (info.elementKind != 12179) {
					info = reader.invalidElement(info, 16212, 16213, 16214);
					break;
				} else if (!info.qualified) {
					info = reader.invalidElement(info, 16212, 16213, 16214);
					break;
				} else {
					state.elementState = 56;
					if (transform.oMathParaType == null) {
						transform.oMathParaType = reader.getForeignType(
								"http://schemas.openxmlformats.org/officeDocument/2006/math", "CT_OMathPara");
					}
					if (transform.oMathParaId == -1) {
						transform.oMathParaId = reader.getForeignNameId(
								"http://schemas.openxmlformats.org/officeDocument/2006/math", "oMathPara");
					}
					childCount = reader.setupElement(transform.oMathParaId, transform.oMathParaType);
					break;
				}
			case (59):

				if (info == ElementInfo.NOELEMENT) {
					if (reader.hasLogger()) {
						reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
					}
					if (reader.hasScrubContext()) {
						reader.getScrubContext().hasInvalidXML = true;
					}
					state.elementState = 0;
					break;
				}

				if (info.elementKind != 12180) {
					info = reader.invalidElement(info, 16212, 16213, 16214);
					break;
				} else if (!info.qualified) {
					info = reader.invalidElement(info, 16212, 16213, 16214);
					break;
				} else {
					state.elementState = 56;
					if (transform.oMathType == null) {
						transform.oMathType = reader.getForeignType(
								"http://schemas.openxmlformats.org/officeDocument/2006/math", "CT_OMath");
					}
					if (transform.oMathId == -1) {
						transform.oMathId = reader.getForeignNameId(
								"http://schemas.openxmlformats.org/officeDocument/2006/math", "oMath");
					}
					childCount = reader.setupElement(transform.oMathId, transform.oMathType);
					break;
				}
			// Optional last child of kind 2067. Any other kind restores elementIndex from
			// saveCount2 and moves to state 0 without consuming the child. An accepted one also
			// leads to state 0, so nothing may follow it.
			case (60):

				if (info.elementKind != 2067) {
					state.elementIndex = state.saveCount2;
					state.elementState = 0;
					break;
				}

				if (info == ElementInfo.NOELEMENT) {
					if (reader.hasLogger()) {
						reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
					}
					if (reader.hasScrubContext()) {
						reader.getScrubContext().hasInvalidXML = true;
					}
					state.elementState = 0;
					break;
				}

				if (info.elementKind != 2067) {
					info = reader.invalidElement(info, 16212, 16213, 16214);
					break;
				} else if (!info.qualified) {
					info = reader.invalidElement(info, 16212, 16213, 16214);
					break;
				} else {
					state.elementState = 0;
					childCount = reader.setupElement(2067, transform.ctCtrlPrType);
					break;
				}
			// An unknown state value is reset to 0 on the level itself, which is the same
			// ParseState as state. The next pass handles the current child as in state 0.
			default:
				reader.levels[reader.elementLevel].elementState = 0;
			}
		}
		return childCount;
	}

	/**
	 * Classifies the child without reading input; the reader parameter is unused. Each kind sent
	 * to 7 is listed in stateAfterProperty, and each kind sent to 28 is listed in stateAfterRun.
	 * For example, kind 8170 goes to 28, then through 32 and 34 to state 44.
	 */
	private int firstStateFor(XmlCursor reader, ElementInfo info) throws IOException {
		switch (info.elementKind) {
		case (2139):
		case (2004):
		case (2140):
		case (2141):
		case (2142):
		case (2143):
		case (2144):
		case (2145):
		case (2146):
		case (2147):
		case (2148):
		case (2149):
		case (2150):
		case (2151):
		case (2152):
		case (2153):
		case (2154):
		case (2155):
		case (2156):
		case (2157):
			return 7;
		case (8158):
		case (8159):
		case (8160):
		case (8161):
		case (8162):
		case (8163):
		case (8164):
		case (8165):
		case (8166):
		case (8167):
		case (8168):
		case (8169):
		case (8170):
		case (8171):
		case (8172):
		case (8173):
		case (8174):
		case (8175):
		case (8176):
		case (8177):
		case (8178):
		case (12179):
		case (12180):
		case (8064):
		case (8065):
			return 28;
		default:
			return 60;
		}
	}

	/**
	 * Gives each kind its own acceptance state: 2139 goes to 8, 2004 to 9, and 2140–2157 to 10–27,
	 * one state per number. For example, kind 2150 gives 2150 − 2140 + 10 = 20. Any other kind
	 * returns 5.
	 */
	private int stateAfterProperty(XmlCursor reader, ElementInfo info) throws IOException {
		switch (info.elementKind) {
		case (2139):
			return 8;
		case (2004):
			return 9;
		case (2140):
			return 10;
		case (2141):
			return 11;
		case (2142):
			return 12;
		case (2143):
			return 13;
		case (2144):
			return 14;
		case (2145):
			return 15;
		case (2146):
			return 16;
		case (2147):
			return 17;
		case (2148):
			return 18;
		case (2149):
			return 19;
		case (2150):
			return 20;
		case (2151):
			return 21;
		case (2152):
			return 22;
		case (2153):
			return 23;
		case (2154):
			return 24;
		case (2155):
			return 25;
		case (2156):
			return 26;
		case (2157):
			return 27;
		default:
			return 5;
		}
	}

	/**
	 * Sends 8158–8160 to the single states 29–31, 8161–8176 to the marker group through state 32,
	 * 8177 and 8178 to states 53 and 54, 8064 and 8065 to states 51 and 52, and both math kinds to
	 * the group opened by state 55.
	 */
	private int stateAfterRun(XmlCursor reader, ElementInfo info) throws IOException {
		switch (info.elementKind) {
		case (8158):
			return 29;
		case (8159):
			return 30;
		case (8160):
			return 31;
		case (8161):
		case (8162):
		case (8163):
		case (8164):
		case (8165):
		case (8166):
		case (8167):
		case (8168):
		case (8169):
		case (8170):
		case (8171):
		case (8172):
		case (8173):
		case (8174):
		case (8175):
		case (8176):
			return 32;
		case (8177):
			return 53;
		case (8178):
			return 54;
		case (12179):
		case (12180):
			return 55;
		case (8064):
			return 51;
		case (8065):
			return 52;
		default:
			return 5;
		}
	}

	/**
	 * Reached only from state 34. Kinds 8161–8176 map to states 35–50, that is kind − 8126; for
	 * example, 8170 − 8126 = 44. Any other kind returns 5, which leaves the marker group.
	 */
	private int stateAfterRange(XmlCursor reader, ElementInfo info) throws IOException {
		switch (info.elementKind) {
		case (8161):
			return 35;
		case (8162):
			return 36;
		case (8163):
			return 37;
		case (8164):
			return 38;
		case (8165):
			return 39;
		case (8166):
			return 40;
		case (8167):
			return 41;
		case (8168):
			return 42;
		case (8169):
			return 43;
		case (8170):
			return 44;
		case (8171):
			return 45;
		case (8172):
			return 46;
		case (8173):
			return 47;
		case (8174):
			return 48;
		case (8175):
			return 49;
		case (8176):
			return 50;
		default:
			return 5;
		}
	}

	/**
	 * Maps 12179 to state 58 and 12180 to state 59. Any other kind returns 5, which leaves the
	 * math group and moves on to the outer choice.
	 */
	private int stateAfterMath(XmlCursor reader, ElementInfo info) throws IOException {
		switch (info.elementKind) {
		case (12179):
			return 58;
		case (12180):
			return 59;
		default:
			return 5;
		}
	}
}
