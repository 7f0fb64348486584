/*
 * Holds the decoded attributes of one element (an optional enumerated type and a numeric id) and
 * walks that element's children against a fixed content model. sendEvent stores the cursor in
 * context and passes the element to the wordprocessing handler or to the generic event handler.
 * readAttributes and unbind then use that stored cursor, so sendEvent must run first.
 * readAttributes decodes attributes once per activation; write, writeAttributes and unbind
 * serialize them back into an ElementInfo buffer. moveNextChild advances a state machine kept in
 * the cursor's ParseState and creates each accepted child through the shared transform's type
 * objects.
 */
package net.solbero.transform.xsd.openxml.wordprocessing;

import java.io.IOException;
import java.math.BigInteger;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

/**
 * Cursor state for one element. The active flag pairs readAttributes with unbind, so attributes
 * are decoded at most once per activation and written back only after they were read.
 */
public final class IdentifiedElementType implements Cloneable, CursorState
{
	/**
	 * Supplies the enumeration mapper and the child type objects used by moveNextChild; the math
	 * type and id fields on it are filled lazily and shared by every user of the same transform.
	 */
	final MsooxWordProcessingTransform	transform;
	/**
	 * active is set by readAttributes and cleared by readData and unbind; modified is cleared when
	 * attributes are decoded and reported by isModified.
	 */
	public boolean		active, modified;
	/**
	 * Only flips to true once, in markInitialized; completeInit checks it so that step runs a
	 * single time per instance.
	 */
	private boolean		initialized = false;
	/**
	 * Mapped enumeration value of the type attribute; meaningful only while hasType is true.
	 */
	public int		typeValue;
	/**
	 * Cleared by completeInit on every activation and set again only if a type attribute is found,
	 * so a stale type is never written back.
	 */
	public boolean		hasType;
	/**
	 * Parsed id attribute. It is not cleared by completeInit, so when the element carries no id
	 * attribute it keeps the value from an earlier activation, and it stays null if none was ever
	 * read.
	 */
	public BigInteger	idValue;
	/**
	 * Cursor bound by sendEvent. readAttributes and unbind read it instead of taking a parameter,
	 * and clone sets it to null so copies start unbound.
	 */
	public XmlCursor	context;

	/**
	 * Normal constructor. readAttributes, writeAttributes and moveNextChild all dereference the
	 * transform given here.
	 */
	public IdentifiedElementType(MsooxWordProcessingTransform aTransform)
	{
		transform = aTransform;
	}

	/**
	 * Builds an instance with no transform; any path that reaches transform.enumerationMapper or
	 * the transform's child types dereferences that null field.
	 */
	public IdentifiedElementType()
	{
		transform = null;
	}

	/**
	 * Discards any decoded attributes by clearing active, so the next readAttributes call parses
	 * the element again instead of returning at once.
	 */
	@Override
	public final void readData(XmlCursor context) throws IOException
	{
		active = false;
	}

	/**
	 * Runs the one-time markInitialized step on the first call, then clears hasType on every call
	 * so readAttributes starts each activation without a type attribute.
	 */
	public final void completeInit(TransformLookup context) throws IOException
	{
		if (!initialized)
			markInitialized(context);
		hasType = false;
	}

	/**
	 * The lookup argument is unused; the method only records that initialization has happened.
	 */
	private void markInitialized(TransformLookup context) throws IOException
	{
		initialized = true;
	}

	@Override
	public boolean isModified()
	{
		return modified;
	}

	/**
	 * Lazily decodes the bound element's attributes into typeValue, hasType and idValue. Returns
	 * at once while active is set, so repeated calls between activations parse only once. Requires
	 * sendEvent to have stored the cursor in context.
	 */
	public final void readAttributes() throws IOException
	{
		if (active)
			return;
		// Marked active before parsing, so unbind will serialize the attributes even if nothing
		// changes, and a second call does not parse again.
		active = true;
		modified = false;
		// The field is copied into a local; the cursor is passed to completeInit as its
		// TransformLookup.
		XmlCursor context = this.context;
		completeInit(context);
		// The transform tells the cursor how to turn attribute names into the numeric kind codes
		// switched on below.
		ElementInfo element = context.getElementAttributeIds(transform);
		for (int i = 0; i < element.attributeCount; i++) {
			ElementInfo.AttributeInfo att = element.attributes[i];
			// Attribute values are not copied out; each one is a slice of the shared element
			// buffer, located by offset and length.
			StringBuffer buf = att.element.buf;
			int off = att.valueOffset;
			int len = att.valueLength;
			// Only two attribute kinds are recognised; attributes of any other kind are skipped
			// and are not kept for writing back.
			switch (att.kind) {
			case 2596:
				// hasType is set before mapping, so the type attribute is written back even if the
				// mapper returns an unexpected value.
				hasType = true;
				typeValue = transform.enumerationMapper.mapEnumeration(buf, off, len);
				break;
			case 2278:
				try {
					// Parses the decimal text of the slice. For a value "17" at offset 5,
					// substring(5, 7) yields "17" and idValue becomes 17; BigInteger accepts ids
					// of any length without overflow.
					idValue = new BigInteger(buf.substring(off, off + len));
				} catch (NumberFormatException ex) {
					// Text that is not a valid integer, such as an empty value or "abc", is stored
					// as zero instead of failing the parse.
					idValue = BigInteger.ZERO;
				}
				break;
			}
		}
	}

	/**
	 * Writes the decoded attributes back into the bound element when this activation read them;
	 * without a prior readAttributes, active is false and the element is left as it was.
	 */
	@Override
	public final void unbind() throws IOException
	{
		if (!active)
			return;
		// Cleared first so a second unbind in the same activation returns immediately.
		active = false;
		XmlCursor context = this.context;
		// Both locals take the element at the cursor's current level, and that same ElementInfo is
		// passed as the namespace resolver when its attributes are rewritten.
		ElementInfo element = context.levels[context.elementLevel].element;
		ElementInfo parent = context.levels[context.elementLevel].element;
		// Called before writeAttributes appends value, name and prefix text to the element's
		// buffer.
		context.protectBuffer(element.buf);
		writeAttributes(context, parent, element);
	}

	/**
	 * Builds a fresh element from scratch: the name text at offset 0, then an optional prefix,
	 * then the attributes appended by writeAttributes.
	 */
	@Override
	public final void write(TransformLookup context, NamespaceResolver resolver, XmlNamespace parentNamespace,
			String parentName, ElementInfo element) throws IOException
	{
		// Clears previous contents, so the name starts at buffer offset 0 as elementOffset states.
		element.reset();
		element.elementOffset = 0;
		element.buf.append(parentName);
		element.elementLength = element.buf.length();
		element.elementNamespace = parentNamespace;
		// An element in the default namespace is written without a prefix; any other namespace is
		// mapped through the resolver and its prefix is stored right after the name.
		if (element.elementNamespace == element.defaultNamespace) {
			element.prefixLength = 0;
		} else {
			String pfx = element.mapNamespace(element.elementNamespace, resolver);
			// For a name "body" (length 4) and prefix "w", prefixOffset is 4 and prefixLength is
			// 1.
			element.prefixOffset = element.buf.length();
			element.buf.append(pfx);
			element.prefixLength = element.buf.length() - element.prefixOffset;
		}
		writeAttributes(context, resolver, element);
	}

	/**
	 * Replaces the element's attribute list with at most two entries, the type attribute when
	 * hasType is set and then the id attribute. Each entry's value, name and prefix are appended
	 * to the element's buffer in that order and located by offset and length.
	 */
	public final void writeAttributes(TransformLookup context, NamespaceResolver resolver, ElementInfo element)
			throws IOException
	{
		// Flags the element as changed so callers know its attribute slices now point at the newly
		// appended text.
		element.modified = true;
		StringBuffer buf;
		ElementInfo.AttributeInfo attr;
		// The prefix for the wordprocessing namespace is resolved once and reused for the id
		// attribute when a type attribute was written first.
		String pfx = null;
		String mappedNamespace;
		// Resetting the count makes existing attribute objects reusable; slots are filled from
		// index 0 again.
		element.attributeCount = 0;
		if (hasType) {
			// Slots are created on demand and reused on later calls. The attributes array must
			// have room for two entries.
			if (element.attributes[element.attributeCount] == null)
				element.attributes[element.attributeCount] = element.newAttribute();
			attr = element.attributes[element.attributeCount];
			element.attributeCount++;
			// Written attributes get kind 0 rather than the codes matched in readAttributes.
			attr.kind = 0;
			buf = element.buf;
			// unmapEnumeration appends the text form of typeValue; its length is measured from the
			// buffer growth.
			attr.valueOffset = buf.length();
			transform.enumerationMapper.unmapEnumeration(buf, typeValue);
			attr.valueLength = buf.length() - attr.valueOffset;
			// The name is appended after the value. With a value "x" written at buffer length 20,
			// valueOffset is 20, valueLength 1, nameOffset 21 and nameLength 4.
			attr.nameOffset = buf.length();
			buf.append("type");
			attr.nameLength = buf.length() - attr.nameOffset;
			if (pfx == null) {
				mappedNamespace = resolver.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
				pfx = mappedNamespace;
			}
			attr.prefixOffset = buf.length();
			buf.append(pfx);
			attr.prefixLength = buf.length() - attr.prefixOffset;
			attr.namespace = XmlNamespace.openxml_wordprocessing;
		}
		// The id attribute is added whether or not an id was read, so attributeCount ends as 1 or
		// 2.
		if (element.attributes[element.attributeCount] == null)
			element.attributes[element.attributeCount] = element.newAttribute();
		attr = element.attributes[element.attributeCount];
		element.attributeCount++;
		attr.kind = 0;
		buf = element.buf;
		attr.valueOffset = buf.length();
		// With no parsed id the value is empty: valueLength is 0 and the name follows immediately.
		// For idValue 42 at buffer length 10, the value spans 10 to 12, the name "id" spans 12 to
		// 14, and the prefix starts at 14.
		if (idValue != null)
			buf.append(idValue);
		attr.valueLength = buf.length() - attr.valueOffset;
		attr.nameOffset = buf.length();
		buf.append("id");
		attr.nameLength = buf.length() - attr.nameOffset;
		// Reached with pfx still null only when no type attribute was written, so the resolver is
		// asked at most once per call.
		if (pfx == null) {
			mappedNamespace = resolver.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
			pfx = mappedNamespace;
		}
		attr.prefixOffset = buf.length();
		buf.append(pfx);
		attr.prefixLength = buf.length() - attr.prefixOffset;
		attr.namespace = XmlNamespace.openxml_wordprocessing;
	}

	/**
	 * Shallow copy through Object.clone. Fields such as idValue and transform are shared with the
	 * original, and the copy is detached from any cursor.
	 */
	@Override
	public final Object clone()
	{
		try {
			IdentifiedElementType copy = (IdentifiedElementType) super.clone();
			copy.context = null;
			return copy;
		} catch (CloneNotSupportedException ex) {
			// Unreachable in practice, because the class implements Cloneable, so super.clone does
			// not throw.
			throw new Error("Can't happen???");
		}
	}

	/**
	 * Nothing to set for this element; required by the CursorState interface.
	 */
	@Override
	public void setVariables(XmlCursor cursor) throws IOException
	{
	}

	/**
	 * Binds this state to the cursor and reports the element start. A handler registered for the
	 * wordprocessing namespace receives the element id, the element and this object, so it can
	 * call readAttributes. Without such a handler, the cursor's generic event handler gets a plain
	 * start event.
	 */
	@Override
	public final void sendEvent(XmlCursor context) throws IOException
	{
		// Must happen before any readAttributes or unbind call, since both read this field.
		this.context = context;
		ParseState state = context.levels[context.elementLevel];
		WordprocessingHandler target = (WordprocessingHandler) context.getEventHandler(XmlNamespace.openxml_wordprocessing);
		if (target != null) {
			target.handle(state.elementId, state.element, this);
			// Records the handler on the parse level so the end event and later processing at this
			// level can reach it.
			state.namespaceHandler = target;
		} else {
			context.eventHandler.startElement(state.element);
		}
	}

	/**
	 * Mirrors sendEvent: the end of the element goes to the wordprocessing handler when one is
	 * registered, otherwise to the generic event handler.
	 */
	@Override
	public final void sendEndEvent(XmlCursor context) throws IOException
	{
		ParseState state = context.levels[context.elementLevel];
		WordprocessingHandler target = (WordprocessingHandler) context.getEventHandler(XmlNamespace.openxml_wordprocessing);
		if (target != null)
			target.afterIdentifiedElementType(state.elementId, state.element);
		else
			context.eventHandler.endElement(state.element);
	}

	/**
	 * Calls makeActive on the cursor stored by sendEvent, not on the cursor argument, and returns
	 * false in every case because reentered is never changed.
	 */
	@Override
	public boolean resolveRef(XmlCursor cursor, int index, StreamState stream) throws IOException
	{
		context = context;
		boolean reentered = false;
		context.makeActive();
		return reentered;
	}

	/**
	 * Returns the next child of the current element or 0 at its end. Each call resumes from
	 * state.elementState saved in the parse level, moves through the states until one accepts the
	 * element just read or reaches the end, and then returns. Accepting states first save the
	 * state that should follow, so the next call continues from there.
	 */
	@Override
	public final int moveNextChild(XmlCursor context) throws IOException
	{
		// Starts at -1 so the loop runs until an accepting state stores the result of setupElement
		// or an end state stores 0.
		int newNamespace = -1;
		ParseState state = context.levels[context.elementLevel];
		// The level below holds the parent; if it was written as an empty element there are no
		// children to read. This requires elementLevel to be at least 1.
		if (context.levels[context.elementLevel - 1].element.elementEmpty)
			return 0;
		// Reads the next child with the transform's name table; a null result ends the walk with 0
		// without changing the saved state.
		ElementInfo element = context.readElementWithMC(transform, false, 33457, 33458, 33459);
		if (element == null)
			return 0;
		state.inPreorder = false;
		// Walks the content model state machine until a child element is set up or the end is reached
		while (newNamespace < 0)
			switch (state.elementState) {
			// Final state: only the end of the children is accepted. Any other element is handed
			// to invalidElement, and the loop tests the replacement it returns in this same state.
			case 0:
				if (element == ElementInfo.NOELEMENT) {
					newNamespace = 0;
				} else {
					element = context.invalidElement(element, 33457, 33458, 33459);
					break;
				}
				break;
			// Entry state: prepares recovery bookkeeping and then falls through into the outer
			// repeat setup.
			case 1:
				state.recoveryState = 2;
				state.recoveryIndex = 0;
			// Each "save" state stores the current repeat counter in a saveCount slot and resets
			// elementIndex to 0. The matching restore states below put the counter back when a
			// nested repeat ends.
			case 2:
			case 3:
				state.saveCount2 = state.elementIndex;
				state.elementIndex = 0;
				state.elementState = 5;
				break;
			// Repeat states such as 4, 7, 10, 15, 18, 21, 27, 50 and 55 count one more occurrence
			// and fall through into the state that picks the next branch.
			case 4:
				state.elementIndex++;
			case 5:
				// An element from the block-content group moves to state 6, the kind accepted in
				// state 56 moves to 54, and anything else moves to final state 0.
				state.elementState = selectChildState(context, element);
				break;
			case 6:
				state.saveCount3 = state.elementIndex;
				state.elementIndex = 0;
				state.elementState = 8;
				break;
			case 7:
				state.elementIndex++;
			case 8:
				// Elements of the same group go deeper to state 9; anything else returns to state
				// 4 so the outer loop checks for the state-54 kind or the end.
				state.elementState = selectNextState(context, element);
				break;
			case 9:
				state.saveCount4 = state.elementIndex;
				state.elementIndex = 0;
				state.elementState = 11;
				break;
			case 10:
				state.elementIndex++;
			case 11:
				// Picks the branch for this element. For example, kind 2439 goes to state 14 and
				// then 16, where it is accepted as a paragraph; an unlisted kind goes back to
				// state 7.
				state.elementState = selectSequenceState(context, element);
				break;
			// Accepting states check the element's kind and that it is qualified with a namespace.
			// A mismatch is passed to invalidElement and retried in the same state. A match saves
			// the follow-on state and returns the new child through setupElement.
			case 12:
				// The children ended while this state still expected an element, so a warning is
				// logged and any scrub context is marked as holding invalid XML before moving to
				// final state 0.
				if (element == ElementInfo.NOELEMENT) {
					if (context.hasLogger())
						context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
					if (context.hasScrubContext())
						context.getScrubContext().hasInvalidXML = true;
					state.elementState = 0;
				} else {
					if (element.elementKind != 2437) {
						element = context.invalidElement(element, 33457, 33458, 33459);
						break;
					}
					if (!element.qualified) {
						element = context.invalidElement(element, 33457, 33458, 33459);
						break;
					}
					// Saving state 10 before setupElement returns lets the next call look for
					// another member of the sequence group.
					state.elementState = 10;
					newNamespace = context.setupElement(2437, transform.customXmlBlockType);
				}
				break;
			case 13:
				if (element == ElementInfo.NOELEMENT) {
					if (context.hasLogger())
						context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
					if (context.hasScrubContext())
						context.getScrubContext().hasInvalidXML = true;
					state.elementState = 0;
				} else {
					if (element.elementKind != 2438) {
						element = context.invalidElement(element, 33457, 33458, 33459);
						break;
					}
					if (!element.qualified) {
						element = context.invalidElement(element, 33457, 33458, 33459);
						break;
					}
					state.elementState = 10;
					newNamespace = context.setupElement(2438, transform.sdtBlockType);
				}
				break;
			case 14:
				state.saveCount5 = state.elementIndex;
				state.elementIndex = 0;
				state.elementState = 16;
				break;
			// Repeating paragraph branch. After a paragraph is accepted the state is 15, so each
			// further paragraph counts up and is accepted at state 16.
			case 15:
				state.elementIndex++;
			case 16:
				// The first non-paragraph ends this repeat: elementIndex is restored from
				// saveCount5 and control goes back to state 10. For kind 2444, the path then runs
				// 10, 11, 20, 22, 26, 28, 29 and accepts it there.
				if (element.elementKind != 2439) {
					state.elementIndex = state.saveCount5;
					state.elementState = 10;
					break;
				}
				if (element == ElementInfo.NOELEMENT) {
					if (context.hasLogger())
						context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
					if (context.hasScrubContext())
						context.getScrubContext().hasInvalidXML = true;
					state.elementState = 0;
				} else {
					if (element.elementKind != 2439) {
						element = context.invalidElement(element, 33457, 33458, 33459);
						break;
					}
					if (!element.qualified) {
						element = context.invalidElement(element, 33457, 33458, 33459);
						break;
					}
					state.elementState = 15;
					newNamespace = context.setupElement(2439, transform.paragraphType);
				}
				break;
			case 17:
				state.saveCount5 = state.elementIndex;
				state.elementIndex = 0;
				state.elementState = 19;
				break;
			case 18:
				state.elementIndex++;
			case 19:
				// Same repeat pattern as the paragraph branch, for kind 2440 with the table type;
				// it also restores saveCount5 when the repeat ends.
				if (element.elementKind != 2440) {
					state.elementIndex = state.saveCount5;
					state.elementState = 10;
					break;
				}
				if (element == ElementInfo.NOELEMENT) {
					if (context.hasLogger())
						context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
					if (context.hasScrubContext())
						context.getScrubContext().hasInvalidXML = true;
					state.elementState = 0;
				} else {
					if (element.elementKind != 2440) {
						element = context.invalidElement(element, 33457, 33458, 33459);
						break;
					}
					if (!element.qualified) {
						element = context.invalidElement(element, 33457, 33458, 33459);
						break;
					}
					state.elementState = 18;
					newNamespace = context.setupElement(2440, transform.tableType);
				}
				break;
			case 20:
				state.saveCount5 = state.elementIndex;
				state.elementIndex = 0;
				state.elementState = 22;
				break;
			case 21:
				state.elementIndex++;
			case 22:
				// Routes kinds 2441 to 2443 and 2460 to 2463 to their own accepting states, 2444
				// to 2459 to the nested group at 26, and the two math kinds to 49. Anything else
				// returns to state 10.
				state.elementState = selectChoiceState(context, element);
				break;
			case 23:
				// Choice members accepted here return to state 21. If the kind does not match,
				// elementIndex is restored from saveCount6 and control goes back to state 21.
				if (element.elementKind != 2441) {
					state.elementIndex = state.saveCount6;
					state.elementState = 21;
					break;
				}
				if (element == ElementInfo.NOELEMENT) {
					if (context.hasLogger())
						context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
					if (context.hasScrubContext())
						context.getScrubContext().hasInvalidXML = true;
					state.elementState = 0;
				} else {
					if (element.elementKind != 2441) {
						element = context.invalidElement(element, 33457, 33458, 33459);
						break;
					}
					if (!element.qualified) {
						element = context.invalidElement(element, 33457, 33458, 33459);
						break;
					}
					state.elementState = 21;
					newNamespace = context.setupElement(2441, transform.proofErrType);
				}
				break;
			case 24:
				if (element.elementKind != 2442) {
					state.elementIndex = state.saveCount6;
					state.elementState = 21;
					break;
				}
				if (element == ElementInfo.NOELEMENT) {
					if (context.hasLogger())
						context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
					if (context.hasScrubContext())
						context.getScrubContext().hasInvalidXML = true;
					state.elementState = 0;
				} else {
					if (element.elementKind != 2442) {
						element = context.invalidElement(element, 33457, 33458, 33459);
						break;
					}
					if (!element.qualified) {
						element = context.invalidElement(element, 33457, 33458, 33459);
						break;
					}
					state.elementState = 21;
					newNamespace = context.setupElement(2442, transform.permStartType);
				}
				break;
			case 25:
				if (element.elementKind != 2443) {
					state.elementIndex = state.saveCount6;
					state.elementState = 21;
					break;
				}
				if (element == ElementInfo.NOELEMENT) {
					if (context.hasLogger())
						context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
					if (context.hasScrubContext())
						context.getScrubContext().hasInvalidXML = true;
					state.elementState = 0;
				} else {
					if (element.elementKind != 2443) {
						element = context.invalidElement(element, 33457, 33458, 33459);
						break;
					}
					if (!element.qualified) {
						element = context.invalidElement(element, 33457, 33458, 33459);
						break;
					}
					state.elementState = 21;
					newNamespace = context.setupElement(2443, transform.permType);
				}
				break;
			case 26:
				// Opens the nested group of kinds 2444 to 2459. elementIndex is saved in
				// saveCount6, which the choice states restore from.
				state.saveCount6 = state.elementIndex;
				state.elementIndex = 0;
				state.elementState = 28;
				break;
			case 27:
				state.elementIndex++;
			case 28:
				// Maps each kind from 2444 to 2459 to its own accepting state, 29 to 44 in order;
				// any other kind returns to the choice at state 21.
				state.elementState = selectTailState(context, element);
				break;
			case 29:
				if (element == ElementInfo.NOELEMENT) {
					if (context.hasLogger())
						context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
					if (context.hasScrubContext())
						context.getScrubContext().hasInvalidXML = true;
					state.elementState = 0;
				} else {
					if (element.elementKind != 2444) {
						element = context.invalidElement(element, 33457, 33458, 33459);
						break;
					}
					if (!element.qualified) {
						element = context.invalidElement(element, 33457, 33458, 33459);
						break;
					}
					// Members of this group save state 27 before returning, so the next call can
					// accept another member of the same group before falling back to the choice.
					state.elementState = 27;
					newNamespace = context.setupElement(2444, transform.bookmarkType);
				}
				break;
			case 30:
				if (element == ElementInfo.NOELEMENT) {
					if (context.hasLogger())
						context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
					if (context.hasScrubContext())
						context.getScrubContext().hasInvalidXML = true;
					state.elementState = 0;
				} else {
					if (element.elementKind != 2445) {
						element = context.invalidElement(element, 33457, 33458, 33459);
						break;
					}
					if (!element.qualified) {
						element = context.invalidElement(element, 33457, 33458, 33459);
						break;
					}
					state.elementState = 27;
					newNamespace = context.setupElement(2445, transform.markupRangeType);
				}
				break;
			case 31:
				if (element == ElementInfo.NOELEMENT) {
					if (context.hasLogger())
						context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
					if (context.hasScrubContext())
						context.getScrubContext().hasInvalidXML = true;
					state.elementState = 0;
				} else {
					if (element.elementKind != 2446) {
						element = context.invalidElement(element, 33457, 33458, 33459);
						break;
					}
					if (!element.qualified) {
						element = context.invalidElement(element, 33457, 33458, 33459);
						break;
					}
					state.elementState = 27;
					newNamespace = context.setupElement(2446, transform.moveBookmarkType);
				}
				break;
			case 32:
				if (element == ElementInfo.NOELEMENT) {
					if (context.hasLogger())
						context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
					if (context.hasScrubContext())
						context.getScrubContext().hasInvalidXML = true;
					state.elementState = 0;
				} else {
					if (element.elementKind != 2447) {
						element = context.invalidElement(element, 33457, 33458, 33459);
						break;
					}
					if (!element.qualified) {
						element = context.invalidElement(element, 33457, 33458, 33459);
						break;
					}
					state.elementState = 27;
					// Several kinds in this group share one type object (markupRangeType,
					// moveBookmarkType, trackChangeType, markupType) but keep their own element
					// ids in setupElement.
					newNamespace = context.setupElement(2447, transform.markupRangeType);
				}
				break;
			case 33:
				if (element == ElementInfo.NOELEMENT) {
					if (context.hasLogger())
						context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
					if (context.hasScrubContext())
						context.getScrubContext().hasInvalidXML = true;
					state.elementState = 0;
				} else {
					if (element.elementKind != 2448) {
						element = context.invalidElement(element, 33457, 33458, 33459);
						break;
					}
					if (!element.qualified) {
						element = context.invalidElement(element, 33457, 33458, 33459);
						break;
					}
					state.elementState = 27;
					newNamespace = context.setupElement(2448, transform.moveBookmarkType);
				}
				break;
			case 34:
				if (element == ElementInfo.NOELEMENT) {
					if (context.hasLogger())
						context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
					if (context.hasScrubContext())
						context.getScrubContext().hasInvalidXML = true;
					state.elementState = 0;
				} else {
					if (element.elementKind != 2449) {
						element = context.invalidElement(element, 33457, 33458, 33459);
						break;
					}
					if (!element.qualified) {
						element = context.invalidElement(element, 33457, 33458, 33459);
						break;
					}
					state.elementState = 27;
					newNamespace = context.setupElement(2449, transform.markupRangeType);
				}
				break;
			case 35:
				if (element == ElementInfo.NOELEMENT) {
					if (context.hasLogger())
						context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
					if (context.hasScrubContext())
						context.getScrubContext().hasInvalidXML = true;
					state.elementState = 0;
				} else {
					if (element.elementKind != 2450) {
						element = context.invalidElement(element, 33457, 33458, 33459);
						break;
					}
					if (!element.qualified) {
						element = context.invalidElement(element, 33457, 33458, 33459);
						break;
					}
					state.elementState = 27;
					newNamespace = context.setupElement(2450, transform.markupRangeType);
				}
				break;
			case 36:
				if (element == ElementInfo.NOELEMENT) {
					if (context.hasLogger())
						context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
					if (context.hasScrubContext())
						context.getScrubContext().hasInvalidXML = true;
					state.elementState = 0;
				} else {
					if (element.elementKind != 2451) {
						element = context.invalidElement(element, 33457, 33458, 33459);
						break;
					}
					if (!element.qualified) {
						element = context.invalidElement(element, 33457, 33458, 33459);
						break;
					}
					state.elementState = 27;
					newNamespace = context.setupElement(2451, transform.markupRangeType);
				}
				break;
			case 37:
				if (element == ElementInfo.NOELEMENT) {
					if (context.hasLogger())
						context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
					if (context.hasScrubContext())
						context.getScrubContext().hasInvalidXML = true;
					state.elementState = 0;
				} else {
					if (element.elementKind != 2452) {
						element = context.invalidElement(element, 33457, 33458, 33459);
						break;
					}
					if (!element.qualified) {
						element = context.invalidElement(element, 33457, 33458, 33459);
						break;
					}
					state.elementState = 27;
					newNamespace = context.setupElement(2452, transform.trackChangeType);
				}
				break;
			case 38:
				if (element == ElementInfo.NOELEMENT) {
					if (context.hasLogger())
						context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
					if (context.hasScrubContext())
						context.getScrubContext().hasInvalidXML = true;
					state.elementState = 0;
				} else {
					if (element.elementKind != 2453) {
						element = context.invalidElement(element, 33457, 33458, 33459);
						break;
					}
					if (!element.qualified) {
						element = context.invalidElement(element, 33457, 33458, 33459);
						break;
					}
					state.elementState = 27;
					newNamespace = context.setupElement(2453, transform.markupType);
				}
				break;
			case 39:
				if (element == ElementInfo.NOELEMENT) {
					if (context.hasLogger())
						context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
					if (context.hasScrubContext())
						context.getScrubContext().hasInvalidXML = true;
					state.elementState = 0;
				} else {
					if (element.elementKind != 2454) {
						element = context.invalidElement(element, 33457, 33458, 33459);
						break;
					}
					if (!element.qualified) {
						element = context.invalidElement(element, 33457, 33458, 33459);
						break;
					}
					state.elementState = 27;
					newNamespace = context.setupElement(2454, transform.trackChangeType);
				}
				break;
			case 40:
				if (element == ElementInfo.NOELEMENT) {
					if (context.hasLogger())
						context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
					if (context.hasScrubContext())
						context.getScrubContext().hasInvalidXML = true;
					state.elementState = 0;
				} else {
					if (element.elementKind != 2455) {
						element = context.invalidElement(element, 33457, 33458, 33459);
						break;
					}
					if (!element.qualified) {
						element = context.invalidElement(element, 33457, 33458, 33459);
						break;
					}
					state.elementState = 27;
					newNamespace = context.setupElement(2455, transform.markupType);
				}
				break;
			case 41:
				if (element == ElementInfo.NOELEMENT) {
					if (context.hasLogger())
						context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
					if (context.hasScrubContext())
						context.getScrubContext().hasInvalidXML = true;
					state.elementState = 0;
				} else {
					if (element.elementKind != 2456) {
						element = context.invalidElement(element, 33457, 33458, 33459);
						break;
					}
					if (!element.qualified) {
						element = context.invalidElement(element, 33457, 33458, 33459);
						break;
					}
					state.elementState = 27;
					newNamespace = context.setupElement(2456, transform.trackChangeType);
				}
				break;
			case 42:
				if (element == ElementInfo.NOELEMENT) {
					if (context.hasLogger())
						context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
					if (context.hasScrubContext())
						context.getScrubContext().hasInvalidXML = true;
					state.elementState = 0;
				} else {
					if (element.elementKind != 2457) {
						element = context.invalidElement(element, 33457, 33458, 33459);
						break;
					}
					if (!element.qualified) {
						element = context.invalidElement(element, 33457, 33458, 33459);
						break;
					}
					state.elementState = 27;
					newNamespace = context.setupElement(2457, transform.markupType);
				}
				break;
			case 43:
				if (element == ElementInfo.NOELEMENT) {
					if (context.hasLogger())
						context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
					if (context.hasScrubContext())
						context.getScrubContext().hasInvalidXML = true;
					state.elementState = 0;
				} else {
					if (element.elementKind != 2458) {
						element = context.invalidElement(element, 33457, 33458, 33459);
						break;
					}
					if (!element.qualified) {
						element = context.invalidElement(element, 33457, 33458, 33459);
						break;
					}
					state.elementState = 27;
					newNamespace = context.setupElement(2458, transform.trackChangeType);
				}
				break;
			case 44:
				if (element == ElementInfo.NOELEMENT) {
					if (context.hasLogger())
						context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
					if (context.hasScrubContext())
						context.getScrubContext().hasInvalidXML = true;
					state.elementState = 0;
				} else {
					if (element.elementKind != 2459) {
						element = context.invalidElement(element, 33457, 33458, 33459);
						break;
					}
					if (!element.qualified) {
						element = context.invalidElement(element, 33457, 33458, 33459);
						break;
					}
					state.elementState = 27;
					newNamespace = context.setupElement(2459, transform.markupType);
				}
				break;
			case 45:
				if (element.elementKind != 2460) {
					state.elementIndex = state.saveCount6;
					state.elementState = 21;
					break;
				}
				if (element == ElementInfo.NOELEMENT) {
					if (context.hasLogger())
						context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
					if (context.hasScrubContext())
						context.getScrubContext().hasInvalidXML = true;
					state.elementState = 0;
				} else {
					if (element.elementKind != 2460) {
						element = context.invalidElement(element, 33457, 33458, 33459);
						break;
					}
					if (!element.qualified) {
						element = context.invalidElement(element, 33457, 33458, 33459);
						break;
					}
					state.elementState = 21;
					// Kinds 2460 to 2463 all use runTrackChangeType and return to the choice at
					// state 21 after being accepted.
					newNamespace = context.setupElement(2460, transform.runTrackChangeType);
				}
				break;
			case 46:
				if (element.elementKind != 2461) {
					state.elementIndex = state.saveCount6;
					state.elementState = 21;
					break;
				}
				if (element == ElementInfo.NOELEMENT) {
					if (context.hasLogger())
						context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
					if (context.hasScrubContext())
						context.getScrubContext().hasInvalidXML = true;
					state.elementState = 0;
				} else {
					if (element.elementKind != 2461) {
						element = context.invalidElement(element, 33457, 33458, 33459);
						break;
					}
					if (!element.qualified) {
						element = context.invalidElement(element, 33457, 33458, 33459);
						break;
					}
					state.elementState = 21;
					newNamespace = context.setupElement(2461, transform.runTrackChangeType);
				}
				break;
			case 47:
				if (element == ElementInfo.NOELEMENT) {
					if (context.hasLogger())
						context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
					if (context.hasScrubContext())
						context.getScrubContext().hasInvalidXML = true;
					state.elementState = 0;
				} else {
					if (element.elementKind != 2462) {
						element = context.invalidElement(element, 33457, 33458, 33459);
						break;
					}
					if (!element.qualified) {
						element = context.invalidElement(element, 33457, 33458, 33459);
						break;
					}
					state.elementState = 21;
					newNamespace = context.setupElement(2462, transform.runTrackChangeType);
				}
				break;
			case 48:
				if (element == ElementInfo.NOELEMENT) {
					if (context.hasLogger())
						context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
					if (context.hasScrubContext())
						context.getScrubContext().hasInvalidXML = true;
					state.elementState = 0;
				} else {
					if (element.elementKind != 2463) {
						element = context.invalidElement(element, 33457, 33458, 33459);
						break;
					}
					if (!element.qualified) {
						element = context.invalidElement(element, 33457, 33458, 33459);
						break;
					}
					state.elementState = 21;
					newNamespace = context.setupElement(2463, transform.runTrackChangeType);
				}
				break;
			case 49:
				// Opens the math branch. The math elements come from another namespace, so their
				// types are looked up at run time rather than taken from fixed fields.
				state.saveCount6 = state.elementIndex;
				state.elementIndex = 0;
				state.elementState = 51;
				break;
			case 50:
				state.elementIndex++;
			case 51:
				// Kind 4464 goes to state 52, kind 4465 to state 53, and any other kind returns to
				// state 21.
				state.elementState = selectMathState(context, element);
				break;
			case 52:
				if (element == ElementInfo.NOELEMENT) {
					if (context.hasLogger())
						context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
					if (context.hasScrubContext())
						context.getScrubContext().hasInvalidXML = true;
					state.elementState = 0;
				} else {
					if (element.elementKind != 4464) {
						element = context.invalidElement(element, 33457, 33458, 33459);
						break;
					}
					if (!element.qualified) {
						element = context.invalidElement(element, 33457, 33458, 33459);
						break;
					}
					state.elementState = 50;
					// The foreign type and name id are looked up on first use and cached on the
					// shared transform. A null type or an id of -1 means the value is not yet
					// known.
					if (transform.omathParaType == null)
						transform.omathParaType = context.getForeignType(
								"http://schemas.openxmlformats.org/officeDocument/2006/math", "CT_OMathPara");
					if (transform.omathParaId == -1)
						transform.omathParaId = context.getForeignNameId(
								"http://schemas.openxmlformats.org/officeDocument/2006/math", "oMathPara");
					// Uses the cached name id instead of a fixed code, since the id for a foreign
					// element is only known after the lookup above.
					newNamespace = context.setupElement(transform.omathParaId, transform.omathParaType);
				}
				break;
			case 53:
				if (element == ElementInfo.NOELEMENT) {
					if (context.hasLogger())
						context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
					if (context.hasScrubContext())
						context.getScrubContext().hasInvalidXML = true;
					state.elementState = 0;
				} else {
					if (element.elementKind != 4465) {
						element = context.invalidElement(element, 33457, 33458, 33459);
						break;
					}
					if (!element.qualified) {
						element = context.invalidElement(element, 33457, 33458, 33459);
						break;
					}
					state.elementState = 50;
					if (transform.omathType == null)
						transform.omathType = context.getForeignType(
								"http://schemas.openxmlformats.org/officeDocument/2006/math", "CT_OMath");
					if (transform.omathId == -1)
						transform.omathId = context.getForeignNameId(
								"http://schemas.openxmlformats.org/officeDocument/2006/math", "oMath");
					newNamespace = context.setupElement(transform.omathId, transform.omathType);
				}
				break;
			case 54:
				// Opens the repeat for kind 2466, the only kind selectChildState sends to state
				// 54. Its counter is stored in saveCount3.
				state.saveCount3 = state.elementIndex;
				state.elementIndex = 0;
				state.elementState = 56;
				break;
			case 55:
				state.elementIndex++;
			case 56:
				// The first element of another kind ends this repeat, restores elementIndex from
				// saveCount3, and returns to state 4 so the outer loop can choose again.
				if (element.elementKind != 2466) {
					state.elementIndex = state.saveCount3;
					state.elementState = 4;
					break;
				}
				if (element == ElementInfo.NOELEMENT) {
					if (context.hasLogger())
						context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
					if (context.hasScrubContext())
						context.getScrubContext().hasInvalidXML = true;
					state.elementState = 0;
				} else {
					if (element.elementKind != 2466) {
						element = context.invalidElement(element, 33457, 33458, 33459);
						break;
					}
					if (!element.qualified) {
						element = context.invalidElement(element, 33457, 33458, 33459);
						break;
					}
					// Saving state 55 lets several consecutive elements of kind 2466 be accepted
					// one per call.
					state.elementState = 55;
					newNamespace = context.setupElement(2466, transform.altChunkType);
				}
				break;
			// An unknown saved state is reset to the final state 0, so the loop continues there
			// and either finishes at the end or rejects the element.
			default:
				context.levels[context.elementLevel].elementState = 0;
			}
		return newNamespace;
	}

	/**
	 * First decision of the outer loop. Kinds 2437 to 2463 and the two math kinds 4464 and 4465
	 * lead into the block-content group at state 6, kind 2466 leads to state 54, and anything else
	 * ends the content at state 0.
	 */
	private int selectChildState(XmlCursor context, ElementInfo element) throws IOException
	{
		int newState;
		switch (element.elementKind) {
		case 2437:
		case 2438:
		case 2439:
		case 2440:
		case 2441:
		case 2442:
		case 2443:
		case 2444:
		case 2445:
		case 2446:
		case 2447:
		case 2448:
		case 2449:
		case 2450:
		case 2451:
		case 2452:
		case 2453:
		case 2454:
		case 2455:
		case 2456:
		case 2457:
		case 2458:
		case 2459:
		case 2460:
		case 2461:
		case 2462:
		case 2463:
		case 4464:
		case 4465:
			newState = 6;
			break;
		case 2466:
			newState = 54;
			break;
		default:
			newState = 0;
		}
		return newState;
	}

	/**
	 * Uses the same kind set as selectChildState: a group member continues to state 9, and any
	 * other kind returns to the outer repeat at state 4.
	 */
	private int selectNextState(XmlCursor context, ElementInfo element) throws IOException
	{
		int newState;
		switch (element.elementKind) {
		case 2437:
		case 2438:
		case 2439:
		case 2440:
		case 2441:
		case 2442:
		case 2443:
		case 2444:
		case 2445:
		case 2446:
		case 2447:
		case 2448:
		case 2449:
		case 2450:
		case 2451:
		case 2452:
		case 2453:
		case 2454:
		case 2455:
		case 2456:
		case 2457:
		case 2458:
		case 2459:
		case 2460:
		case 2461:
		case 2462:
		case 2463:
		case 4464:
		case 4465:
			newState = 9;
			break;
		default:
			newState = 4;
		}
		return newState;
	}

	/**
	 * Chooses among the sequence members: custom XML block (12), sdt block (13), paragraph repeat
	 * (14), table repeat (17), and the choice group (20) for the remaining kinds. A kind outside
	 * the group returns to state 7.
	 */
	private int selectSequenceState(XmlCursor context, ElementInfo element) throws IOException
	{
		int newState;
		switch (element.elementKind) {
		case 2437:
			newState = 12;
			break;
		case 2438:
			newState = 13;
			break;
		case 2439:
			newState = 14;
			break;
		case 2440:
			newState = 17;
			break;
		case 2441:
		case 2442:
		case 2443:
		case 2444:
		case 2445:
		case 2446:
		case 2447:
		case 2448:
		case 2449:
		case 2450:
		case 2451:
		case 2452:
		case 2453:
		case 2454:
		case 2455:
		case 2456:
		case 2457:
		case 2458:
		case 2459:
		case 2460:
		case 2461:
		case 2462:
		case 2463:
		case 4464:
		case 4465:
			newState = 20;
			break;
		default:
			newState = 7;
		}
		return newState;
	}

	/**
	 * Each return value is an accepting state or the entry to a nested group; the default, state
	 * 10, hands control back to the sequence level.
	 */
	private int selectChoiceState(XmlCursor context, ElementInfo element) throws IOException
	{
		int newState;
		switch (element.elementKind) {
		case 2441:
			newState = 23;
			break;
		case 2442:
			newState = 24;
			break;
		case 2443:
			newState = 25;
			break;
		case 2444:
		case 2445:
		case 2446:
		case 2447:
		case 2448:
		case 2449:
		case 2450:
		case 2451:
		case 2452:
		case 2453:
		case 2454:
		case 2455:
		case 2456:
		case 2457:
		case 2458:
		case 2459:
			newState = 26;
			break;
		case 2460:
			newState = 45;
			break;
		case 2461:
			newState = 46;
			break;
		case 2462:
			newState = 47;
			break;
		case 2463:
			newState = 48;
			break;
		case 4464:
		case 4465:
			newState = 49;
			break;
		default:
			newState = 10;
		}
		return newState;
	}

	/**
	 * One accepting state per kind, numbered consecutively: 2444 maps to 29 and 2459 maps to 44,
	 * so each state equals the kind minus 2415.
	 */
	private int selectTailState(XmlCursor context, ElementInfo element) throws IOException
	{
		int newState;
		switch (element.elementKind) {
		case 2444:
			newState = 29;
			break;
		case 2445:
			newState = 30;
			break;
		case 2446:
			newState = 31;
			break;
		case 2447:
			newState = 32;
			break;
		case 2448:
			newState = 33;
			break;
		case 2449:
			newState = 34;
			break;
		case 2450:
			newState = 35;
			break;
		case 2451:
			newState = 36;
			break;
		case 2452:
			newState = 37;
			break;
		case 2453:
			newState = 38;
			break;
		case 2454:
			newState = 39;
			break;
		case 2455:
			newState = 40;
			break;
		case 2456:
			newState = 41;
			break;
		case 2457:
			newState = 42;
			break;
		case 2458:
			newState = 43;
			break;
		case 2459:
			newState = 44;
			break;
		default:
			newState = 21;
		}
		return newState;
	}

	/**
	 * Only the two math kinds are accepted here; anything else goes back to the choice at state
	 * 21, where elementIndex is counted up before choosing again.
	 */
	private int selectMathState(XmlCursor context, ElementInfo element) throws IOException
	{
		int newState;
		switch (element.elementKind) {
		case 4464:
			newState = 52;
			break;
		case 4465:
			newState = 53;
			break;
		default:
			newState = 21;
		}
		return newState;
	}
}
