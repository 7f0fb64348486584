/*
 * Drives one element level of a streaming XML parse for a bibliography schema type. moveNextChild
 * pulls each child from an XmlCursor, checks it against a numbered state table and hands each
 * accepted child to setupElement together with a value type. sendEvent and sendEndEvent pass start
 * and end notices to a BibliographyDefaultHandler registered for the namespace, or to the cursor's
 * generic event handler when none is registered. sendEvent stores the cursor in readerContext,
 * which unbind and resolveRef read later, so those two need sendEvent to have run on the same
 * instance first. The OfficeBibliographyTransform given at construction is shared state:
 * moveNextChild caches foreign types on it lazily, so every handler built over one transform
 * reuses them. write and finishElement lay an element's name and prefix into its buffer for
 * output.
 */
package net.solbero.transform.xsd.openxml.office.bibliography;

import java.io.IOException;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

/**
 * As a CursorState it is driven by XmlCursor calls on one element level. clone gives a copy that
 * keeps the flags and the transform reference but has no readerContext.
 */
public final class BibliographyHandler implements Cloneable, CursorState {

	/**
	 * Cleared by readData and by unbind. unbind does its work only while this is true and clears
	 * it before anything else, so a second unbind on the same binding returns at once.
	 */
	public boolean pending;
	/**
	 * Returned unchanged by isModified. It is a separate flag from the ElementInfo.modified flag
	 * that finishElement sets.
	 */
	public boolean modified;
	/**
	 * The same object is shared with any clone and with other handlers built over the same
	 * transform. moveNextChild passes it to readElementWithMC and stores lazily fetched types in
	 * its currentNameList and currentPerson fields. It is null when the no-argument constructor
	 * was used.
	 */
	final OfficeBibliographyTransform transform;
	private boolean initialized = false;
	/**
	 * The cursor captured by sendEvent. unbind reads the current level from it and resolveRef
	 * calls makeActive on it, so both need sendEvent to have run first; clone sets the copy's
	 * value to null.
	 */
	public XmlCursor readerContext;

	/**
	 * Binds the handler to the transform whose cached types moveNextChild reads and fills.
	 */
	public BibliographyHandler(OfficeBibliographyTransform parentTransform) {
		transform = parentTransform;
	}

	/**
	 * Leaves transform null. An instance built this way must not reach the accepting branches of
	 * moveNextChild, because they read fields of transform.
	 */
	public BibliographyHandler() {
		transform = null;
	}

	/**
	 * Only clears pending. After this call, unbind returns immediately until pending is set to
	 * true again.
	 */
	@Override
	public final void readData(XmlCursor reader) throws IOException {
		pending = false;
	}

	/**
	 * Reports the handler-level flag, not the per-element flag that finishElement sets.
	 */
	@Override
	public boolean isModified() {
		return modified;
	}

	/**
	 * Returns at once unless a binding is pending. pending is cleared before the buffer and
	 * element work, so if that work throws, the flag is still cleared and a repeat call returns
	 * early.
	 */
	@Override
	public final void unbind() throws IOException {
		if(!pending) {
			return;
		}
		pending = false;

		XmlCursor e = readerContext;
		// openTag and endTag are read from the same slot of the current level, so both names refer
		// to one ElementInfo object.
		ElementInfo openTag = e.levels[e.elementLevel].element;
		ElementInfo endTag = e.levels[e.elementLevel].element;
		// The element's buffer is protected on the cursor before the element is finished, so this
		// order of the two calls is kept.
		e.protectBuffer(openTag.buf);
		// Finishes the current element using the cursor that sendEvent stored.
		finishElement(e, endTag, openTag);
	}

	/**
	 * Rebuilds element from scratch as an output tag: reset, then the local name at offset 0, then
	 * an optional prefix appended right after the name in the same buffer, then finishElement.
	 * Example: with a buffer empty after reset, name "source" and a prefix "b" give the buffer
	 * "sourceb", where elementLength is 6, prefixOffset is 6 and prefixLength is 1.
	 */
	@Override
	public final void write(TransformLookup wrapper, NamespaceResolver writer,
	    XmlNamespace namespace, String name, ElementInfo element) throws IOException {
		element.reset();

		// elementOffset 0 together with elementLength equal to the whole buffer length assumes the
		// name is the first thing in the buffer. With "Author" on an empty buffer, elementLength
		// is 6.
		element.elementOffset = 0;
		element.buf.append(name);
		element.elementLength = element.buf.length();
		element.elementNamespace = namespace;
		// This is a reference comparison. The prefix is left out only when the namespace object is
		// the very one stored as the element's default namespace; prefixOffset then keeps whatever
		// value reset left.
		if(element.elementNamespace == element.defaultNamespace) {
			element.prefixLength = 0;
		} else {
			String prefix = element.mapNamespace(element.elementNamespace, writer);
			// The prefix goes after the name, so prefixOffset is taken before appending and the
			// length is the difference afterwards. Example: after "Author" (6 chars), prefix "w"
			// gives prefixOffset 6 and prefixLength 7 - 6 = 1.
			element.prefixOffset = element.buf.length();
			element.buf.append(prefix);
			element.prefixLength = element.buf.length() - element.prefixOffset;
		}

		// finishElement then marks the element modified and sets its attribute count to zero, so
		// an element built here ends with a name, an optional prefix and no counted attributes.
		finishElement(wrapper, writer, element);
	}

	/**
	 * Marks element as modified and sets its attribute count to zero, so attributes recorded
	 * before this call are no longer counted. Both write and unbind end with this step.
	 */
	public final void finishElement(TransformLookup parser, NamespaceResolver writer,
	    final ElementInfo element) throws IOException {
		ElementInfo attrInfo;
		element.modified = true;
		attrInfo = null;
		element.attributeCount = 0;
	}

	/**
	 * Shallow copy through Object.clone: the flags are copied and transform refers to the same
	 * object. readerContext is cleared, so the copy must get its own sendEvent before unbind or
	 * resolveRef use the cursor.
	 */
	@Override
	public final Object clone() {
		try {
			BibliographyHandler c = (BibliographyHandler)super.clone();
			c.readerContext = null;
			return c;
		} catch(CloneNotSupportedException e) {
			throw new Error("Can't happen???");
		}
	}

	/**
	 * Leaves both the handler and the cursor unchanged for this type.
	 */
	@Override
	public void setVariables(XmlCursor e) throws IOException {
	}

	/**
	 * Stores r before anything else, so unbind and resolveRef can reach the cursor later. It then
	 * reports the element start either to the bibliography handler registered for this namespace
	 * or to the cursor's generic event handler.
	 */
	@Override
	public final void sendEvent(XmlCursor r) throws IOException {
		readerContext = r;
		BibliographyDefaultHandler h;
		ParseState es = r.levels[r.elementLevel];
		// Whatever is registered for this namespace must be a BibliographyDefaultHandler, or the
		// cast throws ClassCastException. A null lookup falls through to the generic path.
		h = (BibliographyDefaultHandler)r.getEventHandler(XmlNamespace.openxml_office_bibliography);
		if(h != null) {
			// beginAuthor receives the level's element id, the element and this handler. The
			// chosen handler is then recorded as the level's namespaceHandler.
			h.beginAuthor(es.elementId, es.element, this);
			es.namespaceHandler = h;
		} else {
			// Without a bibliography handler, only the element goes to the generic startElement;
			// the element id is not passed, and namespaceHandler is left untouched.
			r.eventHandler.startElement(es.element);
		}
	}

	/**
	 * Looks the handler up again rather than reading the namespaceHandler that sendEvent stored,
	 * so start and end reach the same target only while the registration is unchanged. It neither
	 * reads nor writes readerContext.
	 */
	@Override
	public final void sendEndEvent(XmlCursor r) throws IOException {
		ParseState es = r.levels[r.elementLevel];
		BibliographyDefaultHandler h;
		h = (BibliographyDefaultHandler)r.getEventHandler(XmlNamespace.openxml_office_bibliography);
		if(h != null) {
			// endAuthor gets the same element id and element that beginAuthor got, but not this
			// handler.
			h.endAuthor(es.elementId, es.element);
		} else {
			r.eventHandler.endElement(es.element);
		}
	}

	/**
	 * Returns false on every call. Its one effect is makeActive on readerContext, so it needs a
	 * prior sendEvent on this instance and throws NullPointerException on a fresh clone, whose
	 * readerContext is null.
	 */
	@Override
	public boolean resolveRef(XmlCursor reader, int state, StreamState tmpState)
	    throws IOException {
		XmlCursor e = readerContext;
		boolean result = false;
		readerContext = e;
		readerContext.makeActive();
		return result;
	}

	/**
	 * Returns 0 when the parent level is empty, when nothing can be read, or when the child list
	 * ends; otherwise it returns what setupElement gives for the accepted child. result starts at
	 * -1, and each pass either moves elementState, swaps oi for what invalidElement returns, or
	 * accepts oi. Example: a child of kind 2050 arriving in state 4 goes through nextState to
	 * state 17, which accepts it with currentNameList and leaves elementState at 4.
	 */
	@Override
	public final int moveNextChild(XmlCursor reader) throws IOException {
		int result = -1;
		ElementInfo oi;
		ParseState es = reader.levels[reader.elementLevel];
		OfficeBibliographyTransform t;
		t = transform;
		// Looks at the parent level, elementLevel - 1, so elementLevel must be at least 1 here.
		// When that parent is an empty element, 0 is returned before any child is read.
		if(reader.levels[reader.elementLevel - 1].element.elementEmpty) {
			return (0);
		}

		// The transform and the same three codes that later go to invalidElement are passed in
		// here. A null result ends the call with 0 before the state machine runs.
		oi = reader.readElementWithMC(t, false, 4096, 4097, 4098);
		if(oi == null) {
			return (0);
		}

		// Cleared only once a child element has been read, so the two early returns above leave
		// inPreorder as it was.
		es.inPreorder = false;
		// state machine over the child elements; states 6..57 each accept one element kind
		while(result < 0) {
			switch(es.elementState) {
			// Terminal state. NOELEMENT ends the call with 0; any other element goes to
			// invalidElement, and the loop tests whatever comes back, so each further element is
			// refused until the list ends.
			case 0:
				if(oi == ElementInfo.NOELEMENT) {
					result = 0;
				} else {
					oi = reader.invalidElement(oi, 4096, 4097, 4098);
				}
				continue;

			// The entry states fall through on purpose. State 1 also sets recovery state 2 and
			// recovery index 0; then 1, 2 and 3 all save elementIndex into saveCount2, set it to
			// zero and pass into state 5.
			case 1:
				es.recoveryState = 2;
				es.recoveryIndex = 0;
			case 2:
			case 3:
				es.saveCount2 = es.elementIndex;
				es.elementIndex = 0;
				es.elementState = 5;
			// Only picks the next state from oi's kind. The continue re-enters the switch with the
			// same oi, so no element is read between choosing and checking.
			case 5:
				es.elementState = nextState(reader, oi);
				continue;

			// Every accepted child leaves the level in state 4, so the next call counts one more
			// child before choosing a state. After entry through states 1 to 3 and one accepted
			// child, elementIndex goes from 0 to 1 here.
			case 4:
				es.elementIndex++;
				es.elementState = nextState(reader, oi);
				continue;

			// nextState sends kind 2040 here. Only kind 2040 passes, and its value type is the
			// cached ST_String type.
			case 6:
				// NOELEMENT in this state means the child list ended where this state expected an
				// element. The end is reported as invalid, and state 0 then returns 0 on the next
				// pass.
				if(oi == ElementInfo.NOELEMENT) {
					// The warning is written only when the cursor has a logger. The state change
					// below happens either way.
					if(reader.hasLogger()) {
						reader.getLogger().logWarning("The element '" + reader.getFullPath()
										+ "' ended invalidly");
					}
					// The scrub flag is set only when a scrub context exists and is never cleared
					// here. The log and the flag are independent of each other.
					if(reader.hasScrubContext()) {
						reader.getScrubContext().hasInvalidXML = true;
					}
					es.elementState = 0;
					continue;
				}
				// A different kind is skipped through invalidElement. The loop stays in state 6
				// and tests the element that invalidElement returns.
				if(oi.elementKind != 2040) {
					oi = reader.invalidElement(oi, 4096, 4097, 4098);
					continue;
				}

				// An unqualified element of the right kind is refused in the same way as a wrong
				// kind.
				if(!oi.qualified) { // skipping known mismatch
					oi = reader.invalidElement(oi, 4096, 4097, 4098);
					continue;
				}
				// State 4 is set before setupElement runs, so the next call resumes by counting
				// this child and choosing again.
				es.elementState = 4;
				// The sharedTypes ST_String type is fetched only while currentNameList is null.
				// After a non-null result it is reused by every state that reads currentNameList
				// on this transform; a null result is looked up again on the next acceptance.
				if(transform.currentNameList == null) {
					transform.currentNameList = reader.getForeignType(
					    "http://schemas.openxmlformats.org/officeDocument/2006/sharedTypes", "ST_String");
				}

				// The loop ends only when this value is 0 or more. A negative value would send the
				// loop through state 4 again with the same oi, counting it a second time.
				result = reader.setupElement(2040, transform.currentNameList);
				break;

			// Kind 2041 maps here, one above 2040, just as 2040 maps to 6. The checks and the
			// ST_String type are the same as in state 6.
			case 7:
				if(oi == ElementInfo.NOELEMENT) {
					if(reader.hasLogger()) {
						reader.getLogger().logWarning("The element '" + reader.getFullPath()
										+ "' ended invalidly");
					}
					if(reader.hasScrubContext()) {
						reader.getScrubContext().hasInvalidXML = true;
					}
					es.elementState = 0;
					continue;
				}
				if(oi.elementKind != 2041) {
					oi = reader.invalidElement(oi, 4096, 4097, 4098);
					continue;
				}

				if(!oi.qualified) { // skipping known mismatch
					oi = reader.invalidElement(oi, 4096, 4097, 4098);
					continue;
				}
				es.elementState = 4;
				if(transform.currentNameList == null) {
					transform.currentNameList = reader.getForeignType(
					    "http://schemas.openxmlformats.org/officeDocument/2006/sharedTypes", "ST_String");
				}

				result = reader.setupElement(2041, transform.currentNameList);
				break;

			// Kind 2025 breaks the numeric order. nextState lists it between 2041 and 2042 and
			// gives it state 8.
			case 8:
				if(oi == ElementInfo.NOELEMENT) {
					if(reader.hasLogger()) {
						reader.getLogger().logWarning("The element '" + reader.getFullPath()
										+ "' ended invalidly");
					}
					if(reader.hasScrubContext()) {
						reader.getScrubContext().hasInvalidXML = true;
					}
					es.elementState = 0;
					continue;
				}
				if(oi.elementKind != 2025) {
					oi = reader.invalidElement(oi, 4096, 4097, 4098);
					continue;
				}

				if(!oi.qualified) { // skipping known mismatch
					oi = reader.invalidElement(oi, 4096, 4097, 4098);
					continue;
				}
				// Unlike the ST_String states, authorType is read with no lazy lookup, so
				// setupElement receives whatever the transform holds at this moment.
				es.elementState = 4;

				result = reader.setupElement(2025, transform.authorType);
				break;

			// From here through state 57, the state number is the kind minus 2033: 2042 - 2033 =
			// 9.
			case 9:
				if(oi == ElementInfo.NOELEMENT) {
					if(reader.hasLogger()) {
						reader.getLogger().logWarning("The element '" + reader.getFullPath()
										+ "' ended invalidly");
					}
					if(reader.hasScrubContext()) {
						reader.getScrubContext().hasInvalidXML = true;
					}
					es.elementState = 0;
					continue;
				}
				if(oi.elementKind != 2042) {
					oi = reader.invalidElement(oi, 4096, 4097, 4098);
					continue;
				}

				if(!oi.qualified) { // skipping known mismatch
					oi = reader.invalidElement(oi, 4096, 4097, 4098);
					continue;
				}
				es.elementState = 4;
				if(transform.currentNameList == null) {
					transform.currentNameList = reader.getForeignType(
					    "http://schemas.openxmlformats.org/officeDocument/2006/sharedTypes", "ST_String");
				}

				result = reader.setupElement(2042, transform.currentNameList);
				break;

			// Kind 2043, and 2043 - 2033 = 10. Like every text state it shares the single cached
			// currentNameList, so the first such state to accept a child pays for the lookup.
			case 10:
				if(oi == ElementInfo.NOELEMENT) {
					if(reader.hasLogger()) {
						reader.getLogger().logWarning("The element '" + reader.getFullPath()
										+ "' ended invalidly");
					}
					if(reader.hasScrubContext()) {
						reader.getScrubContext().hasInvalidXML = true;
					}
					es.elementState = 0;
					continue;
				}
				if(oi.elementKind != 2043) {
					oi = reader.invalidElement(oi, 4096, 4097, 4098);
					continue;
				}

				if(!oi.qualified) { // skipping known mismatch
					oi = reader.invalidElement(oi, 4096, 4097, 4098);
					continue;
				}
				es.elementState = 4;
				if(transform.currentNameList == null) {
					transform.currentNameList = reader.getForeignType(
					    "http://schemas.openxmlformats.org/officeDocument/2006/sharedTypes", "ST_String");
				}

				result = reader.setupElement(2043, transform.currentNameList);
				break;

			// Kind 2044 gives 2044 - 2033 = 11. An unqualified 2044 is refused by invalidElement
			// just like a foreign element.
			case 11:
				if(oi == ElementInfo.NOELEMENT) {
					if(reader.hasLogger()) {
						reader.getLogger().logWarning("The element '" + reader.getFullPath()
										+ "' ended invalidly");
					}
					if(reader.hasScrubContext()) {
						reader.getScrubContext().hasInvalidXML = true;
					}
					es.elementState = 0;
					continue;
				}
				if(oi.elementKind != 2044) {
					oi = reader.invalidElement(oi, 4096, 4097, 4098);
					continue;
				}

				if(!oi.qualified) { // skipping known mismatch
					oi = reader.invalidElement(oi, 4096, 4097, 4098);
					continue;
				}
				es.elementState = 4;
				if(transform.currentNameList == null) {
					transform.currentNameList = reader.getForeignType(
					    "http://schemas.openxmlformats.org/officeDocument/2006/sharedTypes", "ST_String");
				}

				result = reader.setupElement(2044, transform.currentNameList);
				break;

			// Kind 2045, state 12. A NOELEMENT reaching this state is flagged as an invalid end,
			// unlike a NOELEMENT met in state 0.
			case 12:
				if(oi == ElementInfo.NOELEMENT) {
					if(reader.hasLogger()) {
						reader.getLogger().logWarning("The element '" + reader.getFullPath()
										+ "' ended invalidly");
					}
					if(reader.hasScrubContext()) {
						reader.getScrubContext().hasInvalidXML = true;
					}
					es.elementState = 0;
					continue;
				}
				if(oi.elementKind != 2045) {
					oi = reader.invalidElement(oi, 4096, 4097, 4098);
					continue;
				}

				if(!oi.qualified) { // skipping known mismatch
					oi = reader.invalidElement(oi, 4096, 4097, 4098);
					continue;
				}
				es.elementState = 4;
				if(transform.currentNameList == null) {
					transform.currentNameList = reader.getForeignType(
					    "http://schemas.openxmlformats.org/officeDocument/2006/sharedTypes", "ST_String");
				}

				result = reader.setupElement(2045, transform.currentNameList);
				break;

			// Kind 2046, state 13. A wrong kind keeps the machine here, so several refused
			// elements can pass before one matches or the list ends.
			case 13:
				if(oi == ElementInfo.NOELEMENT) {
					if(reader.hasLogger()) {
						reader.getLogger().logWarning("The element '" + reader.getFullPath()
										+ "' ended invalidly");
					}
					if(reader.hasScrubContext()) {
						reader.getScrubContext().hasInvalidXML = true;
					}
					es.elementState = 0;
					continue;
				}
				if(oi.elementKind != 2046) {
					oi = reader.invalidElement(oi, 4096, 4097, 4098);
					continue;
				}

				if(!oi.qualified) { // skipping known mismatch
					oi = reader.invalidElement(oi, 4096, 4097, 4098);
					continue;
				}
				es.elementState = 4;
				if(transform.currentNameList == null) {
					transform.currentNameList = reader.getForeignType(
					    "http://schemas.openxmlformats.org/officeDocument/2006/sharedTypes", "ST_String");
				}

				result = reader.setupElement(2046, transform.currentNameList);
				break;

			// Kind 2047, state 14. On acceptance elementState becomes 4 before setupElement is
			// called, so a throw from setupElement still leaves state 4 behind.
			case 14:
				if(oi == ElementInfo.NOELEMENT) {
					if(reader.hasLogger()) {
						reader.getLogger().logWarning("The element '" + reader.getFullPath()
										+ "' ended invalidly");
					}
					if(reader.hasScrubContext()) {
						reader.getScrubContext().hasInvalidXML = true;
					}
					es.elementState = 0;
					continue;
				}
				if(oi.elementKind != 2047) {
					oi = reader.invalidElement(oi, 4096, 4097, 4098);
					continue;
				}

				if(!oi.qualified) { // skipping known mismatch
					oi = reader.invalidElement(oi, 4096, 4097, 4098);
					continue;
				}
				es.elementState = 4;
				if(transform.currentNameList == null) {
					transform.currentNameList = reader.getForeignType(
					    "http://schemas.openxmlformats.org/officeDocument/2006/sharedTypes", "ST_String");
				}

				result = reader.setupElement(2047, transform.currentNameList);
				break;

			// Kind 2048, state 15. Value type: the shared ST_String type, fetched only if no
			// earlier state has cached it.
			case 15:
				if(oi == ElementInfo.NOELEMENT) {
					if(reader.hasLogger()) {
						reader.getLogger().logWarning("The element '" + reader.getFullPath()
										+ "' ended invalidly");
					}
					if(reader.hasScrubContext()) {
						reader.getScrubContext().hasInvalidXML = true;
					}
					es.elementState = 0;
					continue;
				}
				if(oi.elementKind != 2048) {
					oi = reader.invalidElement(oi, 4096, 4097, 4098);
					continue;
				}

				if(!oi.qualified) { // skipping known mismatch
					oi = reader.invalidElement(oi, 4096, 4097, 4098);
					continue;
				}
				es.elementState = 4;
				if(transform.currentNameList == null) {
					transform.currentNameList = reader.getForeignType(
					    "http://schemas.openxmlformats.org/officeDocument/2006/sharedTypes", "ST_String");
				}

				result = reader.setupElement(2048, transform.currentNameList);
				break;

			// Kind 2049, state 16. invalidElement gets the same three codes that readElementWithMC
			// received.
			case 16:
				if(oi == ElementInfo.NOELEMENT) {
					if(reader.hasLogger()) {
						reader.getLogger().logWarning("The element '" + reader.getFullPath()
										+ "' ended invalidly");
					}
					if(reader.hasScrubContext()) {
						reader.getScrubContext().hasInvalidXML = true;
					}
					es.elementState = 0;
					continue;
				}
				if(oi.elementKind != 2049) {
					oi = reader.invalidElement(oi, 4096, 4097, 4098);
					continue;
				}

				if(!oi.qualified) { // skipping known mismatch
					oi = reader.invalidElement(oi, 4096, 4097, 4098);
					continue;
				}
				es.elementState = 4;
				if(transform.currentNameList == null) {
					transform.currentNameList = reader.getForeignType(
					    "http://schemas.openxmlformats.org/officeDocument/2006/sharedTypes", "ST_String");
				}

				result = reader.setupElement(2049, transform.currentNameList);
				break;

			// Kind 2050, state 17 (2050 - 2033). This is the state used in the worked example on
			// moveNextChild.
			case 17:
				if(oi == ElementInfo.NOELEMENT) {
					if(reader.hasLogger()) {
						reader.getLogger().logWarning("The element '" + reader.getFullPath()
										+ "' ended invalidly");
					}
					if(reader.hasScrubContext()) {
						reader.getScrubContext().hasInvalidXML = true;
					}
					es.elementState = 0;
					continue;
				}
				if(oi.elementKind != 2050) {
					oi = reader.invalidElement(oi, 4096, 4097, 4098);
					continue;
				}

				if(!oi.qualified) { // skipping known mismatch
					oi = reader.invalidElement(oi, 4096, 4097, 4098);
					continue;
				}
				es.elementState = 4;
				if(transform.currentNameList == null) {
					transform.currentNameList = reader.getForeignType(
					    "http://schemas.openxmlformats.org/officeDocument/2006/sharedTypes", "ST_String");
				}

				result = reader.setupElement(2050, transform.currentNameList);
				break;

			// Kind 2051, state 18. The acceptance test needs both the matching kind and the
			// qualified flag.
			case 18:
				if(oi == ElementInfo.NOELEMENT) {
					if(reader.hasLogger()) {
						reader.getLogger().logWarning("The element '" + reader.getFullPath()
										+ "' ended invalidly");
					}
					if(reader.hasScrubContext()) {
						reader.getScrubContext().hasInvalidXML = true;
					}
					es.elementState = 0;
					continue;
				}
				if(oi.elementKind != 2051) {
					oi = reader.invalidElement(oi, 4096, 4097, 4098);
					continue;
				}

				if(!oi.qualified) { // skipping known mismatch
					oi = reader.invalidElement(oi, 4096, 4097, 4098);
					continue;
				}
				es.elementState = 4;
				if(transform.currentNameList == null) {
					transform.currentNameList = reader.getForeignType(
					    "http://schemas.openxmlformats.org/officeDocument/2006/sharedTypes", "ST_String");
				}

				result = reader.setupElement(2051, transform.currentNameList);
				break;

			// Kind 2052, state 19. The warning text is built only when a logger is present.
			case 19:
				if(oi == ElementInfo.NOELEMENT) {
					if(reader.hasLogger()) {
						reader.getLogger().logWarning("The element '" + reader.getFullPath()
										+ "' ended invalidly");
					}
					if(reader.hasScrubContext()) {
						reader.getScrubContext().hasInvalidXML = true;
					}
					es.elementState = 0;
					continue;
				}
				if(oi.elementKind != 2052) {
					oi = reader.invalidElement(oi, 4096, 4097, 4098);
					continue;
				}

				if(!oi.qualified) { // skipping known mismatch
					oi = reader.invalidElement(oi, 4096, 4097, 4098);
					continue;
				}
				es.elementState = 4;
				if(transform.currentNameList == null) {
					transform.currentNameList = reader.getForeignType(
					    "http://schemas.openxmlformats.org/officeDocument/2006/sharedTypes", "ST_String");
				}

				result = reader.setupElement(2052, transform.currentNameList);
				break;

			// Kind 2053, state 20. The result is the value returned by setupElement for kind 2053.
			case 20:
				if(oi == ElementInfo.NOELEMENT) {
					if(reader.hasLogger()) {
						reader.getLogger().logWarning("The element '" + reader.getFullPath()
										+ "' ended invalidly");
					}
					if(reader.hasScrubContext()) {
						reader.getScrubContext().hasInvalidXML = true;
					}
					es.elementState = 0;
					continue;
				}
				if(oi.elementKind != 2053) {
					oi = reader.invalidElement(oi, 4096, 4097, 4098);
					continue;
				}

				if(!oi.qualified) { // skipping known mismatch
					oi = reader.invalidElement(oi, 4096, 4097, 4098);
					continue;
				}
				es.elementState = 4;
				if(transform.currentNameList == null) {
					transform.currentNameList = reader.getForeignType(
					    "http://schemas.openxmlformats.org/officeDocument/2006/sharedTypes", "ST_String");
				}

				result = reader.setupElement(2053, transform.currentNameList);
				break;

			// Kind 2054, state 21. Same text value type as states 6 and 7.
			case 21:
				if(oi == ElementInfo.NOELEMENT) {
					if(reader.hasLogger()) {
						reader.getLogger().logWarning("The element '" + reader.getFullPath()
										+ "' ended invalidly");
					}
					if(reader.hasScrubContext()) {
						reader.getScrubContext().hasInvalidXML = true;
					}
					es.elementState = 0;
					continue;
				}
				if(oi.elementKind != 2054) {
					oi = reader.invalidElement(oi, 4096, 4097, 4098);
					continue;
				}

				if(!oi.qualified) { // skipping known mismatch
					oi = reader.invalidElement(oi, 4096, 4097, 4098);
					continue;
				}
				es.elementState = 4;
				if(transform.currentNameList == null) {
					transform.currentNameList = reader.getForeignType(
					    "http://schemas.openxmlformats.org/officeDocument/2006/sharedTypes", "ST_String");
				}

				result = reader.setupElement(2054, transform.currentNameList);
				break;

			// Kind 2055, state 22. A null currentNameList at this point triggers the lookup.
			case 22:
				if(oi == ElementInfo.NOELEMENT) {
					if(reader.hasLogger()) {
						reader.getLogger().logWarning("The element '" + reader.getFullPath()
										+ "' ended invalidly");
					}
					if(reader.hasScrubContext()) {
						reader.getScrubContext().hasInvalidXML = true;
					}
					es.elementState = 0;
					continue;
				}
				if(oi.elementKind != 2055) {
					oi = reader.invalidElement(oi, 4096, 4097, 4098);
					continue;
				}

				if(!oi.qualified) { // skipping known mismatch
					oi = reader.invalidElement(oi, 4096, 4097, 4098);
					continue;
				}
				es.elementState = 4;
				if(transform.currentNameList == null) {
					transform.currentNameList = reader.getForeignType(
					    "http://schemas.openxmlformats.org/officeDocument/2006/sharedTypes", "ST_String");
				}

				result = reader.setupElement(2055, transform.currentNameList);
				break;

			// Kind 2056, state 23. After acceptance the next call enters state 4 and increments
			// elementIndex.
			case 23:
				if(oi == ElementInfo.NOELEMENT) {
					if(reader.hasLogger()) {
						reader.getLogger().logWarning("The element '" + reader.getFullPath()
										+ "' ended invalidly");
					}
					if(reader.hasScrubContext()) {
						reader.getScrubContext().hasInvalidXML = true;
					}
					es.elementState = 0;
					continue;
				}
				if(oi.elementKind != 2056) {
					oi = reader.invalidElement(oi, 4096, 4097, 4098);
					continue;
				}

				if(!oi.qualified) { // skipping known mismatch
					oi = reader.invalidElement(oi, 4096, 4097, 4098);
					continue;
				}
				es.elementState = 4;
				if(transform.currentNameList == null) {
					transform.currentNameList = reader.getForeignType(
					    "http://schemas.openxmlformats.org/officeDocument/2006/sharedTypes", "ST_String");
				}

				result = reader.setupElement(2056, transform.currentNameList);
				break;

			// Kind 2057, state 24. An end of children here leads to state 0 and a return of 0.
			case 24:
				if(oi == ElementInfo.NOELEMENT) {
					if(reader.hasLogger()) {
						reader.getLogger().logWarning("The element '" + reader.getFullPath()
										+ "' ended invalidly");
					}
					if(reader.hasScrubContext()) {
						reader.getScrubContext().hasInvalidXML = true;
					}
					es.elementState = 0;
					continue;
				}
				if(oi.elementKind != 2057) {
					oi = reader.invalidElement(oi, 4096, 4097, 4098);
					continue;
				}

				if(!oi.qualified) { // skipping known mismatch
					oi = reader.invalidElement(oi, 4096, 4097, 4098);
					continue;
				}
				es.elementState = 4;
				if(transform.currentNameList == null) {
					transform.currentNameList = reader.getForeignType(
					    "http://schemas.openxmlformats.org/officeDocument/2006/sharedTypes", "ST_String");
				}

				result = reader.setupElement(2057, transform.currentNameList);
				break;

			// Kind 2058, state 25. The refusal path does not change elementState, so the retry
			// stays in state 25.
			case 25:
				if(oi == ElementInfo.NOELEMENT) {
					if(reader.hasLogger()) {
						reader.getLogger().logWarning("The element '" + reader.getFullPath()
										+ "' ended invalidly");
					}
					if(reader.hasScrubContext()) {
						reader.getScrubContext().hasInvalidXML = true;
					}
					es.elementState = 0;
					continue;
				}
				if(oi.elementKind != 2058) {
					oi = reader.invalidElement(oi, 4096, 4097, 4098);
					continue;
				}

				if(!oi.qualified) { // skipping known mismatch
					oi = reader.invalidElement(oi, 4096, 4097, 4098);
					continue;
				}
				es.elementState = 4;
				if(transform.currentNameList == null) {
					transform.currentNameList = reader.getForeignType(
					    "http://schemas.openxmlformats.org/officeDocument/2006/sharedTypes", "ST_String");
				}

				result = reader.setupElement(2058, transform.currentNameList);
				break;

			// Kind 2059, state 26. The value type is the cached ST_String type.
			case 26:
				if(oi == ElementInfo.NOELEMENT) {
					if(reader.hasLogger()) {
						reader.getLogger().logWarning("The element '" + reader.getFullPath()
										+ "' ended invalidly");
					}
					if(reader.hasScrubContext()) {
						reader.getScrubContext().hasInvalidXML = true;
					}
					es.elementState = 0;
					continue;
				}
				if(oi.elementKind != 2059) {
					oi = reader.invalidElement(oi, 4096, 4097, 4098);
					continue;
				}

				if(!oi.qualified) { // skipping known mismatch
					oi = reader.invalidElement(oi, 4096, 4097, 4098);
					continue;
				}
				es.elementState = 4;
				if(transform.currentNameList == null) {
					transform.currentNameList = reader.getForeignType(
					    "http://schemas.openxmlformats.org/officeDocument/2006/sharedTypes", "ST_String");
				}

				result = reader.setupElement(2059, transform.currentNameList);
				break;

			// Kind 2060, state 27: 2060 - 2033 = 27.
			case 27:
				if(oi == ElementInfo.NOELEMENT) {
					if(reader.hasLogger()) {
						reader.getLogger().logWarning("The element '" + reader.getFullPath()
										+ "' ended invalidly");
					}
					if(reader.hasScrubContext()) {
						reader.getScrubContext().hasInvalidXML = true;
					}
					es.elementState = 0;
					continue;
				}
				if(oi.elementKind != 2060) {
					oi = reader.invalidElement(oi, 4096, 4097, 4098);
					continue;
				}

				if(!oi.qualified) { // skipping known mismatch
					oi = reader.invalidElement(oi, 4096, 4097, 4098);
					continue;
				}
				es.elementState = 4;
				if(transform.currentNameList == null) {
					transform.currentNameList = reader.getForeignType(
					    "http://schemas.openxmlformats.org/officeDocument/2006/sharedTypes", "ST_String");
				}

				result = reader.setupElement(2060, transform.currentNameList);
				break;

			// Kind 2061, state 28. It is the last state before the one ST_Lang state.
			case 28:
				if(oi == ElementInfo.NOELEMENT) {
					if(reader.hasLogger()) {
						reader.getLogger().logWarning("The element '" + reader.getFullPath()
										+ "' ended invalidly");
					}
					if(reader.hasScrubContext()) {
						reader.getScrubContext().hasInvalidXML = true;
					}
					es.elementState = 0;
					continue;
				}
				if(oi.elementKind != 2061) {
					oi = reader.invalidElement(oi, 4096, 4097, 4098);
					continue;
				}

				if(!oi.qualified) { // skipping known mismatch
					oi = reader.invalidElement(oi, 4096, 4097, 4098);
					continue;
				}
				es.elementState = 4;
				if(transform.currentNameList == null) {
					transform.currentNameList = reader.getForeignType(
					    "http://schemas.openxmlformats.org/officeDocument/2006/sharedTypes", "ST_String");
				}

				result = reader.setupElement(2061, transform.currentNameList);
				break;

			// Kind 2062, state 29. This is the only state in the table typed as ST_Lang.
			case 29:
				if(oi == ElementInfo.NOELEMENT) {
					if(reader.hasLogger()) {
						reader.getLogger().logWarning("The element '" + reader.getFullPath()
										+ "' ended invalidly");
					}
					if(reader.hasScrubContext()) {
						reader.getScrubContext().hasInvalidXML = true;
					}
					es.elementState = 0;
					continue;
				}
				if(oi.elementKind != 2062) {
					oi = reader.invalidElement(oi, 4096, 4097, 4098);
					continue;
				}

				if(!oi.qualified) { // skipping known mismatch
					oi = reader.invalidElement(oi, 4096, 4097, 4098);
					continue;
				}
				es.elementState = 4;
				// ST_Lang is cached separately in currentPerson, so this lookup neither fills nor
				// reads currentNameList. A null result is looked up again on the next acceptance.
				if(transform.currentPerson == null) {
					transform.currentPerson = reader.getForeignType(
					    "http://schemas.openxmlformats.org/officeDocument/2006/sharedTypes", "ST_Lang");
				}

				result = reader.setupElement(2062, transform.currentPerson);
				break;

			// Kind 2063, state 30. It goes back to the shared ST_String type.
			case 30:
				if(oi == ElementInfo.NOELEMENT) {
					if(reader.hasLogger()) {
						reader.getLogger().logWarning("The element '" + reader.getFullPath()
										+ "' ended invalidly");
					}
					if(reader.hasScrubContext()) {
						reader.getScrubContext().hasInvalidXML = true;
					}
					es.elementState = 0;
					continue;
				}
				if(oi.elementKind != 2063) {
					oi = reader.invalidElement(oi, 4096, 4097, 4098);
					continue;
				}

				if(!oi.qualified) { // skipping known mismatch
					oi = reader.invalidElement(oi, 4096, 4097, 4098);
					continue;
				}
				es.elementState = 4;
				if(transform.currentNameList == null) {
					transform.currentNameList = reader.getForeignType(
					    "http://schemas.openxmlformats.org/officeDocument/2006/sharedTypes", "ST_String");
				}

				result = reader.setupElement(2063, transform.currentNameList);
				break;

			// Kind 2064, state 31. If currentNameList was filled by any earlier state, no lookup
			// happens here.
			case 31:
				if(oi == ElementInfo.NOELEMENT) {
					if(reader.hasLogger()) {
						reader.getLogger().logWarning("The element '" + reader.getFullPath()
										+ "' ended invalidly");
					}
					if(reader.hasScrubContext()) {
						reader.getScrubContext().hasInvalidXML = true;
					}
					es.elementState = 0;
					continue;
				}
				if(oi.elementKind != 2064) {
					oi = reader.invalidElement(oi, 4096, 4097, 4098);
					continue;
				}

				if(!oi.qualified) { // skipping known mismatch
					oi = reader.invalidElement(oi, 4096, 4097, 4098);
					continue;
				}
				es.elementState = 4;
				if(transform.currentNameList == null) {
					transform.currentNameList = reader.getForeignType(
					    "http://schemas.openxmlformats.org/officeDocument/2006/sharedTypes", "ST_String");
				}

				result = reader.setupElement(2064, transform.currentNameList);
				break;

			// Kind 2065, state 32. An unqualified match is refused and the loop goes on with the
			// next element.
			case 32:
				if(oi == ElementInfo.NOELEMENT) {
					if(reader.hasLogger()) {
						reader.getLogger().logWarning("The element '" + reader.getFullPath()
										+ "' ended invalidly");
					}
					if(reader.hasScrubContext()) {
						reader.getScrubContext().hasInvalidXML = true;
					}
					es.elementState = 0;
					continue;
				}
				if(oi.elementKind != 2065) {
					oi = reader.invalidElement(oi, 4096, 4097, 4098);
					continue;
				}

				if(!oi.qualified) { // skipping known mismatch
					oi = reader.invalidElement(oi, 4096, 4097, 4098);
					continue;
				}
				es.elementState = 4;
				if(transform.currentNameList == null) {
					transform.currentNameList = reader.getForeignType(
					    "http://schemas.openxmlformats.org/officeDocument/2006/sharedTypes", "ST_String");
				}

				result = reader.setupElement(2065, transform.currentNameList);
				break;

			// Kind 2066, state 33. The warning on an invalid end includes the cursor's full path.
			case 33:
				if(oi == ElementInfo.NOELEMENT) {
					if(reader.hasLogger()) {
						reader.getLogger().logWarning("The element '" + reader.getFullPath()
										+ "' ended invalidly");
					}
					if(reader.hasScrubContext()) {
						reader.getScrubContext().hasInvalidXML = true;
					}
					es.elementState = 0;
					continue;
				}
				if(oi.elementKind != 2066) {
					oi = reader.invalidElement(oi, 4096, 4097, 4098);
					continue;
				}

				if(!oi.qualified) { // skipping known mismatch
					oi = reader.invalidElement(oi, 4096, 4097, 4098);
					continue;
				}
				es.elementState = 4;
				if(transform.currentNameList == null) {
					transform.currentNameList = reader.getForeignType(
					    "http://schemas.openxmlformats.org/officeDocument/2006/sharedTypes", "ST_String");
				}

				result = reader.setupElement(2066, transform.currentNameList);
				break;

			// Kind 2067, state 34. setupElement gets kind 2067 and the text type.
			case 34:
				if(oi == ElementInfo.NOELEMENT) {
					if(reader.hasLogger()) {
						reader.getLogger().logWarning("The element '" + reader.getFullPath()
										+ "' ended invalidly");
					}
					if(reader.hasScrubContext()) {
						reader.getScrubContext().hasInvalidXML = true;
					}
					es.elementState = 0;
					continue;
				}
				if(oi.elementKind != 2067) {
					oi = reader.invalidElement(oi, 4096, 4097, 4098);
					continue;
				}

				if(!oi.qualified) { // skipping known mismatch
					oi = reader.invalidElement(oi, 4096, 4097, 4098);
					continue;
				}
				es.elementState = 4;
				if(transform.currentNameList == null) {
					transform.currentNameList = reader.getForeignType(
					    "http://schemas.openxmlformats.org/officeDocument/2006/sharedTypes", "ST_String");
				}

				result = reader.setupElement(2067, transform.currentNameList);
				break;

			// Kind 2068, state 35, from 2068 - 2033.
			case 35:
				if(oi == ElementInfo.NOELEMENT) {
					if(reader.hasLogger()) {
						reader.getLogger().logWarning("The element '" + reader.getFullPath()
										+ "' ended invalidly");
					}
					if(reader.hasScrubContext()) {
						reader.getScrubContext().hasInvalidXML = true;
					}
					es.elementState = 0;
					continue;
				}
				if(oi.elementKind != 2068) {
					oi = reader.invalidElement(oi, 4096, 4097, 4098);
					continue;
				}

				if(!oi.qualified) { // skipping known mismatch
					oi = reader.invalidElement(oi, 4096, 4097, 4098);
					continue;
				}
				es.elementState = 4;
				if(transform.currentNameList == null) {
					transform.currentNameList = reader.getForeignType(
					    "http://schemas.openxmlformats.org/officeDocument/2006/sharedTypes", "ST_String");
				}

				result = reader.setupElement(2068, transform.currentNameList);
				break;

			// Kind 2069, state 36. Handled the same way as the other text states.
			case 36:
				if(oi == ElementInfo.NOELEMENT) {
					if(reader.hasLogger()) {
						reader.getLogger().logWarning("The element '" + reader.getFullPath()
										+ "' ended invalidly");
					}
					if(reader.hasScrubContext()) {
						reader.getScrubContext().hasInvalidXML = true;
					}
					es.elementState = 0;
					continue;
				}
				if(oi.elementKind != 2069) {
					oi = reader.invalidElement(oi, 4096, 4097, 4098);
					continue;
				}

				if(!oi.qualified) { // skipping known mismatch
					oi = reader.invalidElement(oi, 4096, 4097, 4098);
					continue;
				}
				es.elementState = 4;
				if(transform.currentNameList == null) {
					transform.currentNameList = reader.getForeignType(
					    "http://schemas.openxmlformats.org/officeDocument/2006/sharedTypes", "ST_String");
				}

				result = reader.setupElement(2069, transform.currentNameList);
				break;

			// Kind 2070, state 37. After acceptance, elementState is 4 for the next call.
			case 37:
				if(oi == ElementInfo.NOELEMENT) {
					if(reader.hasLogger()) {
						reader.getLogger().logWarning("The element '" + reader.getFullPath()
										+ "' ended invalidly");
					}
					if(reader.hasScrubContext()) {
						reader.getScrubContext().hasInvalidXML = true;
					}
					es.elementState = 0;
					continue;
				}
				if(oi.elementKind != 2070) {
					oi = reader.invalidElement(oi, 4096, 4097, 4098);
					continue;
				}

				if(!oi.qualified) { // skipping known mismatch
					oi = reader.invalidElement(oi, 4096, 4097, 4098);
					continue;
				}
				es.elementState = 4;
				if(transform.currentNameList == null) {
					transform.currentNameList = reader.getForeignType(
					    "http://schemas.openxmlformats.org/officeDocument/2006/sharedTypes", "ST_String");
				}

				result = reader.setupElement(2070, transform.currentNameList);
				break;

			// Kind 2071, state 38. On refusal, whatever invalidElement returns becomes the new oi.
			case 38:
				if(oi == ElementInfo.NOELEMENT) {
					if(reader.hasLogger()) {
						reader.getLogger().logWarning("The element '" + reader.getFullPath()
										+ "' ended invalidly");
					}
					if(reader.hasScrubContext()) {
						reader.getScrubContext().hasInvalidXML = true;
					}
					es.elementState = 0;
					continue;
				}
				if(oi.elementKind != 2071) {
					oi = reader.invalidElement(oi, 4096, 4097, 4098);
					continue;
				}

				if(!oi.qualified) { // skipping known mismatch
					oi = reader.invalidElement(oi, 4096, 4097, 4098);
					continue;
				}
				es.elementState = 4;
				if(transform.currentNameList == null) {
					transform.currentNameList = reader.getForeignType(
					    "http://schemas.openxmlformats.org/officeDocument/2006/sharedTypes", "ST_String");
				}

				result = reader.setupElement(2071, transform.currentNameList);
				break;

			// Kind 2072, state 39. The scrub context's hasInvalidXML flag is set on an early end.
			case 39:
				if(oi == ElementInfo.NOELEMENT) {
					if(reader.hasLogger()) {
						reader.getLogger().logWarning("The element '" + reader.getFullPath()
										+ "' ended invalidly");
					}
					if(reader.hasScrubContext()) {
						reader.getScrubContext().hasInvalidXML = true;
					}
					es.elementState = 0;
					continue;
				}
				if(oi.elementKind != 2072) {
					oi = reader.invalidElement(oi, 4096, 4097, 4098);
					continue;
				}

				if(!oi.qualified) { // skipping known mismatch
					oi = reader.invalidElement(oi, 4096, 4097, 4098);
					continue;
				}
				es.elementState = 4;
				if(transform.currentNameList == null) {
					transform.currentNameList = reader.getForeignType(
					    "http://schemas.openxmlformats.org/officeDocument/2006/sharedTypes", "ST_String");
				}

				result = reader.setupElement(2072, transform.currentNameList);
				break;

			// Kind 2073, state 40. It uses the same lazy ST_String lookup.
			case 40:
				if(oi == ElementInfo.NOELEMENT) {
					if(reader.hasLogger()) {
						reader.getLogger().logWarning("The element '" + reader.getFullPath()
										+ "' ended invalidly");
					}
					if(reader.hasScrubContext()) {
						reader.getScrubContext().hasInvalidXML = true;
					}
					es.elementState = 0;
					continue;
				}
				if(oi.elementKind != 2073) {
					oi = reader.invalidElement(oi, 4096, 4097, 4098);
					continue;
				}

				if(!oi.qualified) { // skipping known mismatch
					oi = reader.invalidElement(oi, 4096, 4097, 4098);
					continue;
				}
				es.elementState = 4;
				if(transform.currentNameList == null) {
					transform.currentNameList = reader.getForeignType(
					    "http://schemas.openxmlformats.org/officeDocument/2006/sharedTypes", "ST_String");
				}

				result = reader.setupElement(2073, transform.currentNameList);
				break;

			// Kind 2074, state 41: 2074 - 2033 = 41.
			case 41:
				if(oi == ElementInfo.NOELEMENT) {
					if(reader.hasLogger()) {
						reader.getLogger().logWarning("The element '" + reader.getFullPath()
										+ "' ended invalidly");
					}
					if(reader.hasScrubContext()) {
						reader.getScrubContext().hasInvalidXML = true;
					}
					es.elementState = 0;
					continue;
				}
				if(oi.elementKind != 2074) {
					oi = reader.invalidElement(oi, 4096, 4097, 4098);
					continue;
				}

				if(!oi.qualified) { // skipping known mismatch
					oi = reader.invalidElement(oi, 4096, 4097, 4098);
					continue;
				}
				es.elementState = 4;
				if(transform.currentNameList == null) {
					transform.currentNameList = reader.getForeignType(
					    "http://schemas.openxmlformats.org/officeDocument/2006/sharedTypes", "ST_String");
				}

				result = reader.setupElement(2074, transform.currentNameList);
				break;

			// Kind 2075, state 42. It is the last ST_String state before the stSourceType state.
			case 42:
				if(oi == ElementInfo.NOELEMENT) {
					if(reader.hasLogger()) {
						reader.getLogger().logWarning("The element '" + reader.getFullPath()
										+ "' ended invalidly");
					}
					if(reader.hasScrubContext()) {
						reader.getScrubContext().hasInvalidXML = true;
					}
					es.elementState = 0;
					continue;
				}
				if(oi.elementKind != 2075) {
					oi = reader.invalidElement(oi, 4096, 4097, 4098);
					continue;
				}

				if(!oi.qualified) { // skipping known mismatch
					oi = reader.invalidElement(oi, 4096, 4097, 4098);
					continue;
				}
				es.elementState = 4;
				if(transform.currentNameList == null) {
					transform.currentNameList = reader.getForeignType(
					    "http://schemas.openxmlformats.org/officeDocument/2006/sharedTypes", "ST_String");
				}

				result = reader.setupElement(2075, transform.currentNameList);
				break;

			// Kind 2076, state 43. Its value type is stSourceType, read directly from the
			// transform.
			case 43:
				if(oi == ElementInfo.NOELEMENT) {
					if(reader.hasLogger()) {
						reader.getLogger().logWarning("The element '" + reader.getFullPath()
										+ "' ended invalidly");
					}
					if(reader.hasScrubContext()) {
						reader.getScrubContext().hasInvalidXML = true;
					}
					es.elementState = 0;
					continue;
				}
				if(oi.elementKind != 2076) {
					oi = reader.invalidElement(oi, 4096, 4097, 4098);
					continue;
				}

				if(!oi.qualified) { // skipping known mismatch
					oi = reader.invalidElement(oi, 4096, 4097, 4098);
					continue;
				}
				es.elementState = 4;

				// As with authorType, there is no lazy lookup, so setupElement receives
				// stSourceType exactly as the transform holds it.
				result = reader.setupElement(2076, transform.stSourceType);
				break;

			// Kind 2077, state 44. It goes back to the cached ST_String type.
			case 44:
				if(oi == ElementInfo.NOELEMENT) {
					if(reader.hasLogger()) {
						reader.getLogger().logWarning("The element '" + reader.getFullPath()
										+ "' ended invalidly");
					}
					if(reader.hasScrubContext()) {
						reader.getScrubContext().hasInvalidXML = true;
					}
					es.elementState = 0;
					continue;
				}
				if(oi.elementKind != 2077) {
					oi = reader.invalidElement(oi, 4096, 4097, 4098);
					continue;
				}

				if(!oi.qualified) { // skipping known mismatch
					oi = reader.invalidElement(oi, 4096, 4097, 4098);
					continue;
				}
				es.elementState = 4;
				if(transform.currentNameList == null) {
					transform.currentNameList = reader.getForeignType(
					    "http://schemas.openxmlformats.org/officeDocument/2006/sharedTypes", "ST_String");
				}

				result = reader.setupElement(2077, transform.currentNameList);
				break;

			// Kind 2078, state 45. A wrong kind keeps the loop here until a match or the end of
			// the list.
			case 45:
				if(oi == ElementInfo.NOELEMENT) {
					if(reader.hasLogger()) {
						reader.getLogger().logWarning("The element '" + reader.getFullPath()
										+ "' ended invalidly");
					}
					if(reader.hasScrubContext()) {
						reader.getScrubContext().hasInvalidXML = true;
					}
					es.elementState = 0;
					continue;
				}
				if(oi.elementKind != 2078) {
					oi = reader.invalidElement(oi, 4096, 4097, 4098);
					continue;
				}

				if(!oi.qualified) { // skipping known mismatch
					oi = reader.invalidElement(oi, 4096, 4097, 4098);
					continue;
				}
				es.elementState = 4;
				if(transform.currentNameList == null) {
					transform.currentNameList = reader.getForeignType(
					    "http://schemas.openxmlformats.org/officeDocument/2006/sharedTypes", "ST_String");
				}

				result = reader.setupElement(2078, transform.currentNameList);
				break;

			// Kind 2079, state 46. The acceptance needs a qualified element.
			case 46:
				if(oi == ElementInfo.NOELEMENT) {
					if(reader.hasLogger()) {
						reader.getLogger().logWarning("The element '" + reader.getFullPath()
										+ "' ended invalidly");
					}
					if(reader.hasScrubContext()) {
						reader.getScrubContext().hasInvalidXML = true;
					}
					es.elementState = 0;
					continue;
				}
				if(oi.elementKind != 2079) {
					oi = reader.invalidElement(oi, 4096, 4097, 4098);
					continue;
				}

				if(!oi.qualified) { // skipping known mismatch
					oi = reader.invalidElement(oi, 4096, 4097, 4098);
					continue;
				}
				es.elementState = 4;
				if(transform.currentNameList == null) {
					transform.currentNameList = reader.getForeignType(
					    "http://schemas.openxmlformats.org/officeDocument/2006/sharedTypes", "ST_String");
				}

				result = reader.setupElement(2079, transform.currentNameList);
				break;

			// Kind 2080, state 47. An end of children logs a warning if possible and moves to
			// state 0.
			case 47:
				if(oi == ElementInfo.NOELEMENT) {
					if(reader.hasLogger()) {
						reader.getLogger().logWarning("The element '" + reader.getFullPath()
										+ "' ended invalidly");
					}
					if(reader.hasScrubContext()) {
						reader.getScrubContext().hasInvalidXML = true;
					}
					es.elementState = 0;
					continue;
				}
				if(oi.elementKind != 2080) {
					oi = reader.invalidElement(oi, 4096, 4097, 4098);
					continue;
				}

				if(!oi.qualified) { // skipping known mismatch
					oi = reader.invalidElement(oi, 4096, 4097, 4098);
					continue;
				}
				es.elementState = 4;
				if(transform.currentNameList == null) {
					transform.currentNameList = reader.getForeignType(
					    "http://schemas.openxmlformats.org/officeDocument/2006/sharedTypes", "ST_String");
				}

				result = reader.setupElement(2080, transform.currentNameList);
				break;

			// Kind 2081, state 48. It reuses the text type cached on the transform.
			case 48:
				if(oi == ElementInfo.NOELEMENT) {
					if(reader.hasLogger()) {
						reader.getLogger().logWarning("The element '" + reader.getFullPath()
										+ "' ended invalidly");
					}
					if(reader.hasScrubContext()) {
						reader.getScrubContext().hasInvalidXML = true;
					}
					es.elementState = 0;
					continue;
				}
				if(oi.elementKind != 2081) {
					oi = reader.invalidElement(oi, 4096, 4097, 4098);
					continue;
				}

				if(!oi.qualified) { // skipping known mismatch
					oi = reader.invalidElement(oi, 4096, 4097, 4098);
					continue;
				}
				es.elementState = 4;
				if(transform.currentNameList == null) {
					transform.currentNameList = reader.getForeignType(
					    "http://schemas.openxmlformats.org/officeDocument/2006/sharedTypes", "ST_String");
				}

				result = reader.setupElement(2081, transform.currentNameList);
				break;

			// Kind 2082, state 49: 2082 - 2033 = 49.
			case 49:
				if(oi == ElementInfo.NOELEMENT) {
					if(reader.hasLogger()) {
						reader.getLogger().logWarning("The element '" + reader.getFullPath()
										+ "' ended invalidly");
					}
					if(reader.hasScrubContext()) {
						reader.getScrubContext().hasInvalidXML = true;
					}
					es.elementState = 0;
					continue;
				}
				if(oi.elementKind != 2082) {
					oi = reader.invalidElement(oi, 4096, 4097, 4098);
					continue;
				}

				if(!oi.qualified) { // skipping known mismatch
					oi = reader.invalidElement(oi, 4096, 4097, 4098);
					continue;
				}
				es.elementState = 4;
				if(transform.currentNameList == null) {
					transform.currentNameList = reader.getForeignType(
					    "http://schemas.openxmlformats.org/officeDocument/2006/sharedTypes", "ST_String");
				}

				result = reader.setupElement(2082, transform.currentNameList);
				break;

			// Kind 2083, state 50. After acceptance the result is setupElement's value for 2083.
			case 50:
				if(oi == ElementInfo.NOELEMENT) {
					if(reader.hasLogger()) {
						reader.getLogger().logWarning("The element '" + reader.getFullPath()
										+ "' ended invalidly");
					}
					if(reader.hasScrubContext()) {
						reader.getScrubContext().hasInvalidXML = true;
					}
					es.elementState = 0;
					continue;
				}
				if(oi.elementKind != 2083) {
					oi = reader.invalidElement(oi, 4096, 4097, 4098);
					continue;
				}

				if(!oi.qualified) { // skipping known mismatch
					oi = reader.invalidElement(oi, 4096, 4097, 4098);
					continue;
				}
				es.elementState = 4;
				if(transform.currentNameList == null) {
					transform.currentNameList = reader.getForeignType(
					    "http://schemas.openxmlformats.org/officeDocument/2006/sharedTypes", "ST_String");
				}

				result = reader.setupElement(2083, transform.currentNameList);
				break;

			// Kind 2084, state 51. A refused element does not move the state.
			case 51:
				if(oi == ElementInfo.NOELEMENT) {
					if(reader.hasLogger()) {
						reader.getLogger().logWarning("The element '" + reader.getFullPath()
										+ "' ended invalidly");
					}
					if(reader.hasScrubContext()) {
						reader.getScrubContext().hasInvalidXML = true;
					}
					es.elementState = 0;
					continue;
				}
				if(oi.elementKind != 2084) {
					oi = reader.invalidElement(oi, 4096, 4097, 4098);
					continue;
				}

				if(!oi.qualified) { // skipping known mismatch
					oi = reader.invalidElement(oi, 4096, 4097, 4098);
					continue;
				}
				es.elementState = 4;
				if(transform.currentNameList == null) {
					transform.currentNameList = reader.getForeignType(
					    "http://schemas.openxmlformats.org/officeDocument/2006/sharedTypes", "ST_String");
				}

				result = reader.setupElement(2084, transform.currentNameList);
				break;

			// Kind 2085, state 52. The shared cache means no lookup happens once any text state
			// has succeeded.
			case 52:
				if(oi == ElementInfo.NOELEMENT) {
					if(reader.hasLogger()) {
						reader.getLogger().logWarning("The element '" + reader.getFullPath()
										+ "' ended invalidly");
					}
					if(reader.hasScrubContext()) {
						reader.getScrubContext().hasInvalidXML = true;
					}
					es.elementState = 0;
					continue;
				}
				if(oi.elementKind != 2085) {
					oi = reader.invalidElement(oi, 4096, 4097, 4098);
					continue;
				}

				if(!oi.qualified) { // skipping known mismatch
					oi = reader.invalidElement(oi, 4096, 4097, 4098);
					continue;
				}
				es.elementState = 4;
				if(transform.currentNameList == null) {
					transform.currentNameList = reader.getForeignType(
					    "http://schemas.openxmlformats.org/officeDocument/2006/sharedTypes", "ST_String");
				}

				result = reader.setupElement(2085, transform.currentNameList);
				break;

			// Kind 2086, state 53. The invalid-end handling is the same as in state 6.
			case 53:
				if(oi == ElementInfo.NOELEMENT) {
					if(reader.hasLogger()) {
						reader.getLogger().logWarning("The element '" + reader.getFullPath()
										+ "' ended invalidly");
					}
					if(reader.hasScrubContext()) {
						reader.getScrubContext().hasInvalidXML = true;
					}
					es.elementState = 0;
					continue;
				}
				if(oi.elementKind != 2086) {
					oi = reader.invalidElement(oi, 4096, 4097, 4098);
					continue;
				}

				if(!oi.qualified) { // skipping known mismatch
					oi = reader.invalidElement(oi, 4096, 4097, 4098);
					continue;
				}
				es.elementState = 4;
				if(transform.currentNameList == null) {
					transform.currentNameList = reader.getForeignType(
					    "http://schemas.openxmlformats.org/officeDocument/2006/sharedTypes", "ST_String");
				}

				result = reader.setupElement(2086, transform.currentNameList);
				break;

			// Kind 2087, state 54. Unqualified elements go to invalidElement.
			case 54:
				if(oi == ElementInfo.NOELEMENT) {
					if(reader.hasLogger()) {
						reader.getLogger().logWarning("The element '" + reader.getFullPath()
										+ "' ended invalidly");
					}
					if(reader.hasScrubContext()) {
						reader.getScrubContext().hasInvalidXML = true;
					}
					es.elementState = 0;
					continue;
				}
				if(oi.elementKind != 2087) {
					oi = reader.invalidElement(oi, 4096, 4097, 4098);
					continue;
				}

				if(!oi.qualified) { // skipping known mismatch
					oi = reader.invalidElement(oi, 4096, 4097, 4098);
					continue;
				}
				es.elementState = 4;
				if(transform.currentNameList == null) {
					transform.currentNameList = reader.getForeignType(
					    "http://schemas.openxmlformats.org/officeDocument/2006/sharedTypes", "ST_String");
				}

				result = reader.setupElement(2087, transform.currentNameList);
				break;

			// Kind 2088, state 55. State 4 is set before the type lookup and setupElement.
			case 55:
				if(oi == ElementInfo.NOELEMENT) {
					if(reader.hasLogger()) {
						reader.getLogger().logWarning("The element '" + reader.getFullPath()
										+ "' ended invalidly");
					}
					if(reader.hasScrubContext()) {
						reader.getScrubContext().hasInvalidXML = true;
					}
					es.elementState = 0;
					continue;
				}
				if(oi.elementKind != 2088) {
					oi = reader.invalidElement(oi, 4096, 4097, 4098);
					continue;
				}

				if(!oi.qualified) { // skipping known mismatch
					oi = reader.invalidElement(oi, 4096, 4097, 4098);
					continue;
				}
				es.elementState = 4;
				if(transform.currentNameList == null) {
					transform.currentNameList = reader.getForeignType(
					    "http://schemas.openxmlformats.org/officeDocument/2006/sharedTypes", "ST_String");
				}

				result = reader.setupElement(2088, transform.currentNameList);
				break;

			// Kind 2089, state 56. It is handled as a plain text element.
			case 56:
				if(oi == ElementInfo.NOELEMENT) {
					if(reader.hasLogger()) {
						reader.getLogger().logWarning("The element '" + reader.getFullPath()
										+ "' ended invalidly");
					}
					if(reader.hasScrubContext()) {
						reader.getScrubContext().hasInvalidXML = true;
					}
					es.elementState = 0;
					continue;
				}
				if(oi.elementKind != 2089) {
					oi = reader.invalidElement(oi, 4096, 4097, 4098);
					continue;
				}

				if(!oi.qualified) { // skipping known mismatch
					oi = reader.invalidElement(oi, 4096, 4097, 4098);
					continue;
				}
				es.elementState = 4;
				if(transform.currentNameList == null) {
					transform.currentNameList = reader.getForeignType(
					    "http://schemas.openxmlformats.org/officeDocument/2006/sharedTypes", "ST_String");
				}

				result = reader.setupElement(2089, transform.currentNameList);
				break;

			// Kind 2090, the highest kind in the table, gives 2090 - 2033 = 57, the last accepting
			// state.
			case 57:
				if(oi == ElementInfo.NOELEMENT) {
					if(reader.hasLogger()) {
						reader.getLogger().logWarning("The element '" + reader.getFullPath()
										+ "' ended invalidly");
					}
					if(reader.hasScrubContext()) {
						reader.getScrubContext().hasInvalidXML = true;
					}
					es.elementState = 0;
					continue;
				}
				if(oi.elementKind != 2090) {
					oi = reader.invalidElement(oi, 4096, 4097, 4098);
					continue;
				}

				if(!oi.qualified) { // skipping known mismatch
					oi = reader.invalidElement(oi, 4096, 4097, 4098);
					continue;
				}
				es.elementState = 4;
				if(transform.currentNameList == null) {
					transform.currentNameList = reader.getForeignType(
					    "http://schemas.openxmlformats.org/officeDocument/2006/sharedTypes", "ST_String");
				}

				result = reader.setupElement(2090, transform.currentNameList);
				break;

			// Any state not listed, such as 58 or a negative value, is reset to 0 through the same
			// level object that es refers to. The next pass then either ends on NOELEMENT or
			// refuses oi.
			default:
				reader.levels[reader.elementLevel].elementState = 0;
				continue;
			}
		}
		// Reaches here only with a result of 0 or more: 0 for an ended child list, otherwise the
		// value from setupElement.
		return (result);
	}

	// maps an element kind to the parse state that accepts it
	private int nextState(XmlCursor reader, ElementInfo info)
	    throws IOException {
		// Returns the accepting state, from 6 to 57, for the 52 kinds listed. Any other kind
		// returns 0, which sends moveNextChild to state 0, where oi and every later element are
		// refused until NOELEMENT.
		switch(info.elementKind) {
		case 2040:
			return 6;

		case 2041:
			return 7;

		// 2025 is listed out of numeric order and gets state 8, between the states of 2041 and
		// 2042.
		case 2025:
			return 8;

		// From 2042 upward the mapping is kind - 2033; for example 2060 - 2033 = 27.
		case 2042:
			return 9;

		case 2043:
			return 10;

		case 2044:
			return 11;

		case 2045:
			return 12;

		case 2046:
			return 13;

		case 2047:
			return 14;

		case 2048:
			return 15;

		case 2049:
			return 16;

		case 2050:
			return 17;

		case 2051:
			return 18;

		case 2052:
			return 19;

		case 2053:
			return 20;

		case 2054:
			return 21;

		case 2055:
			return 22;

		case 2056:
			return 23;

		case 2057:
			return 24;

		case 2058:
			return 25;

		case 2059:
			return 26;

		case 2060:
			return 27;

		case 2061:
			return 28;

		// 2062 maps to 29, the state whose value type is ST_Lang.
		case 2062:
			return 29;

		case 2063:
			return 30;

		case 2064:
			return 31;

		case 2065:
			return 32;

		case 2066:
			return 33;

		case 2067:
			return 34;

		case 2068:
			return 35;

		case 2069:
			return 36;

		case 2070:
			return 37;

		case 2071:
			return 38;

		case 2072:
			return 39;

		case 2073:
			return 40;

		case 2074:
			return 41;

		case 2075:
			return 42;

		// 2076 maps to 43, the state typed with the transform's stSourceType.
		case 2076:
			return 43;

		case 2077:
			return 44;

		case 2078:
			return 45;

		case 2079:
			return 46;

		case 2080:
			return 47;

		case 2081:
			return 48;

		case 2082:
			return 49;

		case 2083:
			return 50;

		case 2084:
			return 51;

		case 2085:
			return 52;

		case 2086:
			return 53;

		case 2087:
			return 54;

		case 2088:
			return 55;

		case 2089:
			return 56;

		// 2090 maps to 57, the top of the contiguous range.
		case 2090:
			return 57;
		}
		// An unlisted kind yields 0, and state 0 refuses the element.
		return 0;
	}
}
