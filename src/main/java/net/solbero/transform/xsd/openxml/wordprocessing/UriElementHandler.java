/*
 * Handles one wordprocessing element that carries an optional "uri" attribute and an "element"
 * attribute. It writes the element's name, prefix and attributes into an ElementInfo buffer, and
 * it reports start and end events either to the wordprocessing namespace handler or to the
 * cursor's generic listener. It also steps through the element's children with a resumable state
 * machine, which keeps its position in the per-level ParseState between calls. sendEvent binds the
 * cursor that unbind and resolveRef later use. clone clears that binding, so a copy must receive
 * sendEvent before either of those calls.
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
 * Each field except transform is mutable per-instance state. The public ones (the flags and the
 * two attribute values) are read directly by writeAttributes, so they must be set before write or
 * unbind runs.
 */
public final class UriElementHandler implements Cloneable, CursorState {

	/**
	 * Supplies the element types that moveNextChild passes to setupElement. It also caches the
	 * math type and name-id lookups, so those results are shared with other holders of the same
	 * transform.
	 */
	final MsooxWordProcessingTransform transform;
	/**
	 * This class only ever clears this flag. unbind acts only when it is true.
	 */
	public boolean pendingEnd;
	public boolean modified;
	private boolean ready = false;
	/**
	 * Written as the value of the "uri" attribute, and only when hasUri is true. A null value
	 * gives an empty value of length 0.
	 */
	public String uriValue;
	public boolean hasUri;
	/**
	 * Written as the value of the "element" attribute, which is always emitted. A null value gives
	 * an empty value.
	 */
	public String elementValue;
	/**
	 * Set by sendEvent and read by unbind and resolveRef. clone nulls it.
	 */
	public XmlCursor activeReader;

	public UriElementHandler(MsooxWordProcessingTransform transform) {
		this.transform = transform;
	}

	/**
	 * Leaves transform null. moveNextChild reads transform fields, so children can only be parsed
	 * by an instance built with the other constructor.
	 */
	public UriElementHandler() {
		this.transform = null;
	}

	@Override
	public final void readData(XmlCursor stream) throws IOException {
		// Reads nothing from the stream. Clearing the flag makes a following unbind return at
		// once.
		this.pendingEnd = false;
	}

	@Override
	public boolean isModified() {
		return this.modified;
	}

	@Override
	public final void unbind() throws IOException {
		if (!this.pendingEnd)
			return;
		// The flag is cleared before the work, so a second unbind in a row does nothing.
		this.pendingEnd = false;
		XmlCursor stream = this.activeReader;
		// Both names index the same level's element, so the source and the result are one
		// ElementInfo.
		ElementInfo srcElem = stream.levels[stream.elementLevel].element;
		ElementInfo resElem = stream.levels[stream.elementLevel].element;
		// The buffer is protected before writeAttributes appends the attribute text to it.
		stream.protectBuffer(srcElem.buf);
		writeAttributes(stream, resElem, srcElem);
	}

	@Override
	public final void write(TransformLookup lookup, NamespaceResolver resolver, XmlNamespace elementNamespace, String elementName, ElementInfo elementInfo)
			throws IOException {
		// After the reset, the name is written at offset 0, so it occupies buf positions 0 to
		// elementLength.
		elementInfo.reset();
		elementInfo.elementOffset = 0;
		elementInfo.buf.append(elementName);
		elementInfo.elementLength = elementInfo.buf.length();
		elementInfo.elementNamespace = elementNamespace;
		// This is a reference comparison. An element in the default namespace gets no prefix text,
		// and prefixLength 0 marks that. Otherwise the mapped prefix is appended right after the
		// name. For example, name "x" with prefix "w" gives elementLength 1, prefixOffset 1 and
		// prefixLength 1.
		if (elementInfo.elementNamespace == elementInfo.defaultNamespace)
			elementInfo.prefixLength = 0;
		else {
			String prefix = elementInfo.mapNamespace(elementInfo.elementNamespace, resolver);
			elementInfo.prefixOffset = elementInfo.buf.length();
			elementInfo.buf.append(prefix);
			elementInfo.prefixLength = elementInfo.buf.length() - elementInfo.prefixOffset;
		}
		writeAttributes(lookup, resolver, elementInfo);
	}

	/**
	 * Rebuilds the attribute list from scratch: "uri" first, only when hasUri is true, then
	 * "element" in every case, so attributeCount ends at 1 or 2. For each attribute, the value,
	 * the name and the prefix are appended back to back and located by offset and length. For
	 * example, with buf length 10, hasUri true, uriValue "ab" and prefix "w": valueOffset 10,
	 * valueLength 2, nameOffset 12, nameLength 3, prefixOffset 15, prefixLength 1. The "element"
	 * attribute then starts at 16.
	 */
	public final void writeAttributes(TransformLookup lookup, NamespaceResolver scope, ElementInfo elementInfo) throws IOException {
		elementInfo.modified = true;
		String namespacePrefix = null;
		// Resetting the count makes repeated calls replace the attributes instead of appending to
		// them. Existing slot objects are reused and only empty slots get a new one.
		elementInfo.attributeCount = 0;
		if (this.hasUri) {
			if (elementInfo.attributes[elementInfo.attributeCount] == null)
				elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
			ElementInfo.AttributeInfo attr = elementInfo.attributes[elementInfo.attributeCount];
			elementInfo.attributeCount++;
			attr.kind = 0;
			StringBuffer buf = elementInfo.buf;
			attr.valueOffset = buf.length();
			// With a null value nothing is appended, so valueLength comes out 0 and the attribute
			// is still written.
			if (this.uriValue != null)
				buf.append(this.uriValue);
			attr.valueLength = buf.length() - attr.valueOffset;
			attr.nameOffset = buf.length();
			buf.append("uri");
			attr.nameLength = buf.length() - attr.nameOffset;
			// The prefix is looked up at most once per call. When "uri" was written, the "element"
			// attribute reuses its prefix.
			if (namespacePrefix == null)
				namespacePrefix = scope.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
			attr.prefixOffset = buf.length();
			buf.append(namespacePrefix);
			attr.prefixLength = buf.length() - attr.prefixOffset;
			attr.namespace = XmlNamespace.openxml_wordprocessing;
		}
		// This block runs whether or not hasUri is set, so the "element" attribute is always
		// present and takes slot 0 or slot 1.
		if (elementInfo.attributes[elementInfo.attributeCount] == null)
			elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
		ElementInfo.AttributeInfo attr = elementInfo.attributes[elementInfo.attributeCount];
		elementInfo.attributeCount++;
		attr.kind = 0;
		StringBuffer buf = elementInfo.buf;
		attr.valueOffset = buf.length();
		if (this.elementValue != null)
			buf.append(this.elementValue);
		attr.valueLength = buf.length() - attr.valueOffset;
		attr.nameOffset = buf.length();
		buf.append("element");
		attr.nameLength = buf.length() - attr.nameOffset;
		if (namespacePrefix == null)
			namespacePrefix = scope.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
		attr.prefixOffset = buf.length();
		buf.append(namespacePrefix);
		attr.prefixLength = buf.length() - attr.prefixOffset;
		attr.namespace = XmlNamespace.openxml_wordprocessing;
	}

	@Override
	public final Object clone() {
		try {
			// This is Object.clone's field-by-field copy, so transform and the strings are shared
			// with the original.
			UriElementHandler copy = (UriElementHandler) super.clone();
			// Cleared so the copy is not tied to the original's cursor. unbind and resolveRef on
			// the copy need a sendEvent first.
			copy.activeReader = null;
			return copy;
		} catch (CloneNotSupportedException e) {
			throw new Error("Can't happen???");
		}
	}

	@Override
	public void setVariables(XmlCursor source) throws IOException {
	}

	@Override
	public final void sendEvent(XmlCursor stream) throws IOException {
		// Binds this cursor for the later unbind and resolveRef calls.
		this.activeReader = stream;
		ParseState state = stream.levels[stream.elementLevel];
		// A registered handler must be a WordprocessingHandler, because the cast below throws
		// otherwise. The handler is passed this object along with the element id and element.
		ElementEventListener handler = stream.getEventHandler(XmlNamespace.openxml_wordprocessing);
		if (handler != null) {
			((WordprocessingHandler) handler).handle(state.elementId, state.element, this);
			// Only the start path records the handler on the level. The end path looks the handler
			// up again.
			state.namespaceHandler = handler;
		} else
			stream.eventHandler.startElement(state.element);
	}

	@Override
	public final void sendEndEvent(XmlCursor stream) throws IOException {
		// Mirrors sendEvent. It uses the handler's after-element callback when one is registered,
		// and the listener's endElement otherwise.
		ParseState state = stream.levels[stream.elementLevel];
		ElementEventListener handler = stream.getEventHandler(XmlNamespace.openxml_wordprocessing);
		if (handler != null)
			((WordprocessingHandler) handler).afterUriElementHandler(state.elementId, state.element);
		else
			stream.eventHandler.endElement(state.element);
	}

	@Override
	public boolean resolveRef(XmlCursor stream, int qname, StreamState state) throws IOException {
		// Ignores the stream, qname and state arguments and activates the cursor that sendEvent
		// bound. It always returns false, and it needs activeReader to be non-null.
		XmlCursor reader = this.activeReader;
		boolean isNewSutState = false;
		this.activeReader = reader;
		this.activeReader.makeActive();
		return isNewSutState;
	}

	// State machine over the schema's child element sequence; returns once a child is set up or the element ends.
	@Override
	public final int moveNextChild(XmlCursor stream) throws IOException {
		int nextState = -1;
		ParseState parseState = stream.levels[stream.elementLevel];
		// When the parent level's element is empty, there are no children to read, so 0 is
		// returned at once without reading.
		if (stream.levels[stream.elementLevel - 1].element.elementEmpty)
			return 0;
		// A null result means nothing more can be read at this level, and that is reported as 0.
		ElementInfo elementInfo = stream.readElementWithMC(this.transform, false, 33457, 33458, 33459);
		if (elementInfo == null)
			return 0;
		parseState.inPreorder = false;
		// Each state either moves elementState on and continues, or sets nextState and ends the
		// loop. For example, starting in state 4 with a qualified child of kind 2444: state 4
		// saves the index and goes to 6, firstChildState gives 12, state 12 gives 14,
		// secondChildState gives 18, state 18 gives 20, and thirdChildState gives 21. State 21
		// then stores 19 and returns setupElement(2444, bookmarkType). A further 2444 on the next
		// call enters at 19, bumps the index to 1 and reaches 21 again.
		while (nextState < 0) {
			switch (parseState.elementState) {
			// Any stored state outside 0 to 45 is reset to 0.
			default:
				stream.levels[stream.elementLevel].elementState = 0;
				continue;
			case 0: {
				// State 0 accepts only the end of the element. Any other element goes to
				// invalidElement, its result replaces elementInfo, and state 0 is tried again.
				if (elementInfo != ElementInfo.NOELEMENT)
					elementInfo = stream.invalidElement(elementInfo, 33457, 33458, 33459);
				else {
					// This is the normal exit once the element's content has ended.
					nextState = 0;
				}
			}
				continue;
			case 1: {
				// State 1 sets these recovery fields and then, like states 2 and 3, leaves the
				// switch to try the leading 2897 child handled after it.
				parseState.recoveryState = 2;
				parseState.recoveryIndex = 0;
			}
				break;
			case 2:
			case 3:
				break;
			case 4: {
				// State 4 opens the outer repeating group. It saves the outer count in saveCount2
				// and restarts elementIndex for this group.
				parseState.saveCount2 = parseState.elementIndex;
				parseState.elementIndex = 0;
				parseState.elementState = 6;
			}
				continue;
			case 5: {
				// State 5 falls through to 6 on purpose. It counts one more pass of the outer
				// group before choosing the next branch.
				parseState.elementIndex++;
			}
			case 6: {
				// Chooses the branch from the current child's kind. A kind outside the table gives
				// 0, which then accepts only the end.
				parseState.elementState = this.firstChildState(stream, elementInfo);
			}
				continue;
			case 7: {
				// State 7 opens the repeat loop for kind 2891. It saves the group index in
				// saveCount3 and counts repeats from 0.
				parseState.saveCount3 = parseState.elementIndex;
				parseState.elementIndex = 0;
				parseState.elementState = 9;
			}
				continue;
			case 8: {
				parseState.elementIndex++;
			}
			case 9: {
				// A different kind ends the 2891 run. The saved index is restored and the machine
				// returns to state 5 to try the outer group again.
				if (elementInfo.elementKind != 2891) {
					parseState.elementIndex = parseState.saveCount3;
					parseState.elementState = 5;
					continue;
				} else if (elementInfo == ElementInfo.NOELEMENT) {
					if (stream.hasLogger())
						stream.getLogger().logWarning("The element '" + stream.getFullPath() + "' ended invalidly");
					if (stream.hasScrubContext())
						stream.getScrubContext().hasInvalidXML = true;
					parseState.elementState = 0;
				} else {
					// A child of the right kind that is not qualified is also passed to
					// invalidElement, and this state is retried with whatever element that
					// returns.
					if (elementInfo.elementKind != 2891)
						elementInfo = stream.invalidElement(elementInfo, 33457, 33458, 33459);
					else if (!elementInfo.qualified)
						elementInfo = stream.invalidElement(elementInfo, 33457, 33458, 33459);
					else {
						// State 8 is stored before the child is set up, so the next call resumes
						// by counting another 2891.
						parseState.elementState = 8;
						nextState = stream.setupElement(2891, this.transform.rowType);
					}
				}
			}
				continue;
			case 10: {
				// When the content ends where a child is required, the code logs a warning with
				// the element's path if a logger exists and flags the scrub context as invalid.
				// State 0 then sees the end marker on the next pass and returns 0.
				if (elementInfo == ElementInfo.NOELEMENT) {
					if (stream.hasLogger())
						stream.getLogger().logWarning("The element '" + stream.getFullPath() + "' ended invalidly");
					if (stream.hasScrubContext())
						stream.getScrubContext().hasInvalidXML = true;
					parseState.elementState = 0;
				} else {
					if (elementInfo.elementKind != 2437)
						elementInfo = stream.invalidElement(elementInfo, 33457, 33458, 33459);
					else if (!elementInfo.qualified)
						elementInfo = stream.invalidElement(elementInfo, 33457, 33458, 33459);
					else {
						// This child occurs once per outer pass, so the resume state is 5 and not
						// a repeat state.
						parseState.elementState = 5;
						nextState = stream.setupElement(2437, this.transform.customXmlRowType);
					}
				}
			}
				continue;
			case 11: {
				// Same required-child handling as state 10, but for kind 2438.
				if (elementInfo == ElementInfo.NOELEMENT) {
					if (stream.hasLogger())
						stream.getLogger().logWarning("The element '" + stream.getFullPath() + "' ended invalidly");
					if (stream.hasScrubContext())
						stream.getScrubContext().hasInvalidXML = true;
					parseState.elementState = 0;
				} else {
					if (elementInfo.elementKind != 2438)
						elementInfo = stream.invalidElement(elementInfo, 33457, 33458, 33459);
					else if (!elementInfo.qualified)
						elementInfo = stream.invalidElement(elementInfo, 33457, 33458, 33459);
					else {
						parseState.elementState = 5;
						nextState = stream.setupElement(2438, this.transform.sdtRowType);
					}
				}
			}
				continue;
			case 12: {
				// State 12 opens the next nested group. It saves the current index in saveCount3
				// and restarts the count.
				parseState.saveCount3 = parseState.elementIndex;
				parseState.elementIndex = 0;
				parseState.elementState = 14;
			}
				continue;
			case 13: {
				// State 13 falls through to 14. It counts one more pass of this group before
				// choosing the branch.
				parseState.elementIndex++;
			}
			case 14: {
				// Kinds this table does not list return 5, which goes back to the outer group.
				parseState.elementState = this.secondChildState(stream, elementInfo);
			}
				continue;
			case 15: {
				// A different kind restores the index from saveCount4 and resumes at 13 without
				// setting up a child.
				if (elementInfo.elementKind != 2441) {
					parseState.elementIndex = parseState.saveCount4;
					parseState.elementState = 13;
					continue;
				} else if (elementInfo == ElementInfo.NOELEMENT) {
					if (stream.hasLogger())
						stream.getLogger().logWarning("The element '" + stream.getFullPath() + "' ended invalidly");
					if (stream.hasScrubContext())
						stream.getScrubContext().hasInvalidXML = true;
					parseState.elementState = 0;
				} else {
					if (elementInfo.elementKind != 2441)
						elementInfo = stream.invalidElement(elementInfo, 33457, 33458, 33459);
					else if (!elementInfo.qualified)
						elementInfo = stream.invalidElement(elementInfo, 33457, 33458, 33459);
					else {
						// Resuming at 13 lets the next call choose again among this group's kinds.
						parseState.elementState = 13;
						nextState = stream.setupElement(2441, this.transform.proofErrType);
					}
				}
			}
				continue;
			case 16: {
				if (elementInfo.elementKind != 2442) {
					parseState.elementIndex = parseState.saveCount4;
					parseState.elementState = 13;
					continue;
				} else if (elementInfo == ElementInfo.NOELEMENT) {
					if (stream.hasLogger())
						stream.getLogger().logWarning("The element '" + stream.getFullPath() + "' ended invalidly");
					if (stream.hasScrubContext())
						stream.getScrubContext().hasInvalidXML = true;
					parseState.elementState = 0;
				} else {
					if (elementInfo.elementKind != 2442)
						elementInfo = stream.invalidElement(elementInfo, 33457, 33458, 33459);
					else if (!elementInfo.qualified)
						elementInfo = stream.invalidElement(elementInfo, 33457, 33458, 33459);
					else {
						parseState.elementState = 13;
						nextState = stream.setupElement(2442, this.transform.permStartType);
					}
				}
			}
				continue;
			case 17: {
				if (elementInfo.elementKind != 2443) {
					parseState.elementIndex = parseState.saveCount4;
					parseState.elementState = 13;
					continue;
				} else if (elementInfo == ElementInfo.NOELEMENT) {
					if (stream.hasLogger())
						stream.getLogger().logWarning("The element '" + stream.getFullPath() + "' ended invalidly");
					if (stream.hasScrubContext())
						stream.getScrubContext().hasInvalidXML = true;
					parseState.elementState = 0;
				} else {
					if (elementInfo.elementKind != 2443)
						elementInfo = stream.invalidElement(elementInfo, 33457, 33458, 33459);
					else if (!elementInfo.qualified)
						elementInfo = stream.invalidElement(elementInfo, 33457, 33458, 33459);
					else {
						parseState.elementState = 13;
						nextState = stream.setupElement(2443, this.transform.permType);
					}
				}
			}
				continue;
			case 18: {
				// State 18 opens the innermost group of 16 kinds (2444 to 2459). It saves the
				// index in saveCount4 and counts from 0.
				parseState.saveCount4 = parseState.elementIndex;
				parseState.elementIndex = 0;
				parseState.elementState = 20;
			}
				continue;
			case 19: {
				// State 19 falls through to 20 so that every child of this group bumps the count.
				parseState.elementIndex++;
			}
			case 20: {
				// Kinds outside 2444 to 2459 return 13, which leaves this group for the enclosing
				// one.
				parseState.elementState = this.thirdChildState(stream, elementInfo);
			}
				continue;
			case 21: {
				// States 21 to 36 have the same shape. Each requires one specific kind, sets it up
				// with its type, and resumes at 19 for another child of the group.
				if (elementInfo == ElementInfo.NOELEMENT) {
					if (stream.hasLogger())
						stream.getLogger().logWarning("The element '" + stream.getFullPath() + "' ended invalidly");
					if (stream.hasScrubContext())
						stream.getScrubContext().hasInvalidXML = true;
					parseState.elementState = 0;
				} else {
					if (elementInfo.elementKind != 2444)
						elementInfo = stream.invalidElement(elementInfo, 33457, 33458, 33459);
					else if (!elementInfo.qualified)
						elementInfo = stream.invalidElement(elementInfo, 33457, 33458, 33459);
					else {
						parseState.elementState = 19;
						nextState = stream.setupElement(2444, this.transform.bookmarkType);
					}
				}
			}
				continue;
			case 22: {
				if (elementInfo == ElementInfo.NOELEMENT) {
					if (stream.hasLogger())
						stream.getLogger().logWarning("The element '" + stream.getFullPath() + "' ended invalidly");
					if (stream.hasScrubContext())
						stream.getScrubContext().hasInvalidXML = true;
					parseState.elementState = 0;
				} else {
					if (elementInfo.elementKind != 2445)
						elementInfo = stream.invalidElement(elementInfo, 33457, 33458, 33459);
					else if (!elementInfo.qualified)
						elementInfo = stream.invalidElement(elementInfo, 33457, 33458, 33459);
					else {
						parseState.elementState = 19;
						// The same markupRangeType is shared by kinds 2445, 2447, 2449, 2450 and
						// 2451, so only the name id tells them apart.
						nextState = stream.setupElement(2445, this.transform.markupRangeType);
					}
				}
			}
				continue;
			case 23: {
				if (elementInfo == ElementInfo.NOELEMENT) {
					if (stream.hasLogger())
						stream.getLogger().logWarning("The element '" + stream.getFullPath() + "' ended invalidly");
					if (stream.hasScrubContext())
						stream.getScrubContext().hasInvalidXML = true;
					parseState.elementState = 0;
				} else {
					if (elementInfo.elementKind != 2446)
						elementInfo = stream.invalidElement(elementInfo, 33457, 33458, 33459);
					else if (!elementInfo.qualified)
						elementInfo = stream.invalidElement(elementInfo, 33457, 33458, 33459);
					else {
						parseState.elementState = 19;
						// moveBookmarkType serves both 2446 and 2448.
						nextState = stream.setupElement(2446, this.transform.moveBookmarkType);
					}
				}
			}
				continue;
			case 24: {
				if (elementInfo == ElementInfo.NOELEMENT) {
					if (stream.hasLogger())
						stream.getLogger().logWarning("The element '" + stream.getFullPath() + "' ended invalidly");
					if (stream.hasScrubContext())
						stream.getScrubContext().hasInvalidXML = true;
					parseState.elementState = 0;
				} else {
					if (elementInfo.elementKind != 2447)
						elementInfo = stream.invalidElement(elementInfo, 33457, 33458, 33459);
					else if (!elementInfo.qualified)
						elementInfo = stream.invalidElement(elementInfo, 33457, 33458, 33459);
					else {
						parseState.elementState = 19;
						nextState = stream.setupElement(2447, this.transform.markupRangeType);
					}
				}
			}
				continue;
			case 25: {
				if (elementInfo == ElementInfo.NOELEMENT) {
					if (stream.hasLogger())
						stream.getLogger().logWarning("The element '" + stream.getFullPath() + "' ended invalidly");
					if (stream.hasScrubContext())
						stream.getScrubContext().hasInvalidXML = true;
					parseState.elementState = 0;
				} else {
					if (elementInfo.elementKind != 2448)
						elementInfo = stream.invalidElement(elementInfo, 33457, 33458, 33459);
					else if (!elementInfo.qualified)
						elementInfo = stream.invalidElement(elementInfo, 33457, 33458, 33459);
					else {
						parseState.elementState = 19;
						nextState = stream.setupElement(2448, this.transform.moveBookmarkType);
					}
				}
			}
				continue;
			case 26: {
				if (elementInfo == ElementInfo.NOELEMENT) {
					if (stream.hasLogger())
						stream.getLogger().logWarning("The element '" + stream.getFullPath() + "' ended invalidly");
					if (stream.hasScrubContext())
						stream.getScrubContext().hasInvalidXML = true;
					parseState.elementState = 0;
				} else {
					if (elementInfo.elementKind != 2449)
						elementInfo = stream.invalidElement(elementInfo, 33457, 33458, 33459);
					else if (!elementInfo.qualified)
						elementInfo = stream.invalidElement(elementInfo, 33457, 33458, 33459);
					else {
						parseState.elementState = 19;
						nextState = stream.setupElement(2449, this.transform.markupRangeType);
					}
				}
			}
				continue;
			case 27: {
				if (elementInfo == ElementInfo.NOELEMENT) {
					if (stream.hasLogger())
						stream.getLogger().logWarning("The element '" + stream.getFullPath() + "' ended invalidly");
					if (stream.hasScrubContext())
						stream.getScrubContext().hasInvalidXML = true;
					parseState.elementState = 0;
				} else {
					if (elementInfo.elementKind != 2450)
						elementInfo = stream.invalidElement(elementInfo, 33457, 33458, 33459);
					else if (!elementInfo.qualified)
						elementInfo = stream.invalidElement(elementInfo, 33457, 33458, 33459);
					else {
						parseState.elementState = 19;
						nextState = stream.setupElement(2450, this.transform.markupRangeType);
					}
				}
			}
				continue;
			case 28: {
				if (elementInfo == ElementInfo.NOELEMENT) {
					if (stream.hasLogger())
						stream.getLogger().logWarning("The element '" + stream.getFullPath() + "' ended invalidly");
					if (stream.hasScrubContext())
						stream.getScrubContext().hasInvalidXML = true;
					parseState.elementState = 0;
				} else {
					if (elementInfo.elementKind != 2451)
						elementInfo = stream.invalidElement(elementInfo, 33457, 33458, 33459);
					else if (!elementInfo.qualified)
						elementInfo = stream.invalidElement(elementInfo, 33457, 33458, 33459);
					else {
						parseState.elementState = 19;
						nextState = stream.setupElement(2451, this.transform.markupRangeType);
					}
				}
			}
				continue;
			case 29: {
				if (elementInfo == ElementInfo.NOELEMENT) {
					if (stream.hasLogger())
						stream.getLogger().logWarning("The element '" + stream.getFullPath() + "' ended invalidly");
					if (stream.hasScrubContext())
						stream.getScrubContext().hasInvalidXML = true;
					parseState.elementState = 0;
				} else {
					if (elementInfo.elementKind != 2452)
						elementInfo = stream.invalidElement(elementInfo, 33457, 33458, 33459);
					else if (!elementInfo.qualified)
						elementInfo = stream.invalidElement(elementInfo, 33457, 33458, 33459);
					else {
						parseState.elementState = 19;
						// trackChangeType serves 2452, 2454, 2456 and 2458, and markupType serves
						// 2453, 2455, 2457 and 2459.
						nextState = stream.setupElement(2452, this.transform.trackChangeType);
					}
				}
			}
				continue;
			case 30: {
				if (elementInfo == ElementInfo.NOELEMENT) {
					if (stream.hasLogger())
						stream.getLogger().logWarning("The element '" + stream.getFullPath() + "' ended invalidly");
					if (stream.hasScrubContext())
						stream.getScrubContext().hasInvalidXML = true;
					parseState.elementState = 0;
				} else {
					if (elementInfo.elementKind != 2453)
						elementInfo = stream.invalidElement(elementInfo, 33457, 33458, 33459);
					else if (!elementInfo.qualified)
						elementInfo = stream.invalidElement(elementInfo, 33457, 33458, 33459);
					else {
						parseState.elementState = 19;
						nextState = stream.setupElement(2453, this.transform.markupType);
					}
				}
			}
				continue;
			case 31: {
				if (elementInfo == ElementInfo.NOELEMENT) {
					if (stream.hasLogger())
						stream.getLogger().logWarning("The element '" + stream.getFullPath() + "' ended invalidly");
					if (stream.hasScrubContext())
						stream.getScrubContext().hasInvalidXML = true;
					parseState.elementState = 0;
				} else {
					if (elementInfo.elementKind != 2454)
						elementInfo = stream.invalidElement(elementInfo, 33457, 33458, 33459);
					else if (!elementInfo.qualified)
						elementInfo = stream.invalidElement(elementInfo, 33457, 33458, 33459);
					else {
						parseState.elementState = 19;
						nextState = stream.setupElement(2454, this.transform.trackChangeType);
					}
				}
			}
				continue;
			case 32: {
				if (elementInfo == ElementInfo.NOELEMENT) {
					if (stream.hasLogger())
						stream.getLogger().logWarning("The element '" + stream.getFullPath() + "' ended invalidly");
					if (stream.hasScrubContext())
						stream.getScrubContext().hasInvalidXML = true;
					parseState.elementState = 0;
				} else {
					if (elementInfo.elementKind != 2455)
						elementInfo = stream.invalidElement(elementInfo, 33457, 33458, 33459);
					else if (!elementInfo.qualified)
						elementInfo = stream.invalidElement(elementInfo, 33457, 33458, 33459);
					else {
						parseState.elementState = 19;
						nextState = stream.setupElement(2455, this.transform.markupType);
					}
				}
			}
				continue;
			case 33: {
				if (elementInfo == ElementInfo.NOELEMENT) {
					if (stream.hasLogger())
						stream.getLogger().logWarning("The element '" + stream.getFullPath() + "' ended invalidly");
					if (stream.hasScrubContext())
						stream.getScrubContext().hasInvalidXML = true;
					parseState.elementState = 0;
				} else {
					if (elementInfo.elementKind != 2456)
						elementInfo = stream.invalidElement(elementInfo, 33457, 33458, 33459);
					else if (!elementInfo.qualified)
						elementInfo = stream.invalidElement(elementInfo, 33457, 33458, 33459);
					else {
						parseState.elementState = 19;
						nextState = stream.setupElement(2456, this.transform.trackChangeType);
					}
				}
			}
				continue;
			case 34: {
				if (elementInfo == ElementInfo.NOELEMENT) {
					if (stream.hasLogger())
						stream.getLogger().logWarning("The element '" + stream.getFullPath() + "' ended invalidly");
					if (stream.hasScrubContext())
						stream.getScrubContext().hasInvalidXML = true;
					parseState.elementState = 0;
				} else {
					if (elementInfo.elementKind != 2457)
						elementInfo = stream.invalidElement(elementInfo, 33457, 33458, 33459);
					else if (!elementInfo.qualified)
						elementInfo = stream.invalidElement(elementInfo, 33457, 33458, 33459);
					else {
						parseState.elementState = 19;
						nextState = stream.setupElement(2457, this.transform.markupType);
					}
				}
			}
				continue;
			case 35: {
				if (elementInfo == ElementInfo.NOELEMENT) {
					if (stream.hasLogger())
						stream.getLogger().logWarning("The element '" + stream.getFullPath() + "' ended invalidly");
					if (stream.hasScrubContext())
						stream.getScrubContext().hasInvalidXML = true;
					parseState.elementState = 0;
				} else {
					if (elementInfo.elementKind != 2458)
						elementInfo = stream.invalidElement(elementInfo, 33457, 33458, 33459);
					else if (!elementInfo.qualified)
						elementInfo = stream.invalidElement(elementInfo, 33457, 33458, 33459);
					else {
						parseState.elementState = 19;
						nextState = stream.setupElement(2458, this.transform.trackChangeType);
					}
				}
			}
				continue;
			case 36: {
				if (elementInfo == ElementInfo.NOELEMENT) {
					if (stream.hasLogger())
						stream.getLogger().logWarning("The element '" + stream.getFullPath() + "' ended invalidly");
					if (stream.hasScrubContext())
						stream.getScrubContext().hasInvalidXML = true;
					parseState.elementState = 0;
				} else {
					if (elementInfo.elementKind != 2459)
						elementInfo = stream.invalidElement(elementInfo, 33457, 33458, 33459);
					else if (!elementInfo.qualified)
						elementInfo = stream.invalidElement(elementInfo, 33457, 33458, 33459);
					else {
						parseState.elementState = 19;
						nextState = stream.setupElement(2459, this.transform.markupType);
					}
				}
			}
				continue;
			case 37: {
				// States 37 to 40 handle kinds 2460 to 2463. All of them use runTrackChangeType
				// and resume at 13.
				if (elementInfo.elementKind != 2460) {
					parseState.elementIndex = parseState.saveCount4;
					parseState.elementState = 13;
					continue;
				} else if (elementInfo == ElementInfo.NOELEMENT) {
					if (stream.hasLogger())
						stream.getLogger().logWarning("The element '" + stream.getFullPath() + "' ended invalidly");
					if (stream.hasScrubContext())
						stream.getScrubContext().hasInvalidXML = true;
					parseState.elementState = 0;
				} else {
					if (elementInfo.elementKind != 2460)
						elementInfo = stream.invalidElement(elementInfo, 33457, 33458, 33459);
					else if (!elementInfo.qualified)
						elementInfo = stream.invalidElement(elementInfo, 33457, 33458, 33459);
					else {
						parseState.elementState = 13;
						nextState = stream.setupElement(2460, this.transform.runTrackChangeType);
					}
				}
			}
				continue;
			case 38: {
				if (elementInfo.elementKind != 2461) {
					parseState.elementIndex = parseState.saveCount4;
					parseState.elementState = 13;
					continue;
				} else if (elementInfo == ElementInfo.NOELEMENT) {
					if (stream.hasLogger())
						stream.getLogger().logWarning("The element '" + stream.getFullPath() + "' ended invalidly");
					if (stream.hasScrubContext())
						stream.getScrubContext().hasInvalidXML = true;
					parseState.elementState = 0;
				} else {
					if (elementInfo.elementKind != 2461)
						elementInfo = stream.invalidElement(elementInfo, 33457, 33458, 33459);
					else if (!elementInfo.qualified)
						elementInfo = stream.invalidElement(elementInfo, 33457, 33458, 33459);
					else {
						parseState.elementState = 13;
						nextState = stream.setupElement(2461, this.transform.runTrackChangeType);
					}
				}
			}
				continue;
			case 39: {
				if (elementInfo == ElementInfo.NOELEMENT) {
					if (stream.hasLogger())
						stream.getLogger().logWarning("The element '" + stream.getFullPath() + "' ended invalidly");
					if (stream.hasScrubContext())
						stream.getScrubContext().hasInvalidXML = true;
					parseState.elementState = 0;
				} else {
					if (elementInfo.elementKind != 2462)
						elementInfo = stream.invalidElement(elementInfo, 33457, 33458, 33459);
					else if (!elementInfo.qualified)
						elementInfo = stream.invalidElement(elementInfo, 33457, 33458, 33459);
					else {
						parseState.elementState = 13;
						nextState = stream.setupElement(2462, this.transform.runTrackChangeType);
					}
				}
			}
				continue;
			case 40: {
				if (elementInfo == ElementInfo.NOELEMENT) {
					if (stream.hasLogger())
						stream.getLogger().logWarning("The element '" + stream.getFullPath() + "' ended invalidly");
					if (stream.hasScrubContext())
						stream.getScrubContext().hasInvalidXML = true;
					parseState.elementState = 0;
				} else {
					if (elementInfo.elementKind != 2463)
						elementInfo = stream.invalidElement(elementInfo, 33457, 33458, 33459);
					else if (!elementInfo.qualified)
						elementInfo = stream.invalidElement(elementInfo, 33457, 33458, 33459);
					else {
						parseState.elementState = 13;
						nextState = stream.setupElement(2463, this.transform.runTrackChangeType);
					}
				}
			}
				continue;
			case 41: {
				// State 41 opens the group for the two math kinds. It saves the index in
				// saveCount4 and restarts the count.
				parseState.saveCount4 = parseState.elementIndex;
				parseState.elementIndex = 0;
				parseState.elementState = 43;
			}
				continue;
			case 42: {
				parseState.elementIndex++;
			}
			case 43: {
				// Kinds other than 4464 and 4465 return 13.
				parseState.elementState = this.fourthChildState(stream, elementInfo);
			}
				continue;
			case 44: {
				if (elementInfo == ElementInfo.NOELEMENT) {
					if (stream.hasLogger())
						stream.getLogger().logWarning("The element '" + stream.getFullPath() + "' ended invalidly");
					if (stream.hasScrubContext())
						stream.getScrubContext().hasInvalidXML = true;
					parseState.elementState = 0;
				} else {
					if (elementInfo.elementKind != 4464)
						elementInfo = stream.invalidElement(elementInfo, 33457, 33458, 33459);
					else if (!elementInfo.qualified)
						elementInfo = stream.invalidElement(elementInfo, 33457, 33458, 33459);
					else {
						parseState.elementState = 42;
						// The foreign type and name id are looked up once, with null and -1
						// meaning not yet resolved. The results are kept on the transform, so
						// later elements sharing it skip the lookup.
						if (this.transform.mathParaType == null)
							this.transform.mathParaType = stream
									.getForeignType("http://schemas.openxmlformats.org/officeDocument/2006/math", "CT_OMathPara");
						if (this.transform.oMathParaNameId == -1)
							this.transform.oMathParaNameId = stream
									.getForeignNameId("http://schemas.openxmlformats.org/officeDocument/2006/math", "oMathPara");
						nextState = stream.setupElement(this.transform.oMathParaNameId, this.transform.mathParaType);
					}
				}
			}
				continue;
			case 45: {
				if (elementInfo == ElementInfo.NOELEMENT) {
					if (stream.hasLogger())
						stream.getLogger().logWarning("The element '" + stream.getFullPath() + "' ended invalidly");
					if (stream.hasScrubContext())
						stream.getScrubContext().hasInvalidXML = true;
					parseState.elementState = 0;
				} else {
					if (elementInfo.elementKind != 4465)
						elementInfo = stream.invalidElement(elementInfo, 33457, 33458, 33459);
					else if (!elementInfo.qualified)
						elementInfo = stream.invalidElement(elementInfo, 33457, 33458, 33459);
					else {
						parseState.elementState = 42;
						// Same lazy lookup as state 44, for the oMath name and its CT_OMath type.
						if (this.transform.mathType == null)
							this.transform.mathType = stream
									.getForeignType("http://schemas.openxmlformats.org/officeDocument/2006/math", "CT_OMath");
						if (this.transform.oMathNameId == -1)
							this.transform.oMathNameId = stream
									.getForeignNameId("http://schemas.openxmlformats.org/officeDocument/2006/math", "oMath");
						nextState = stream.setupElement(this.transform.oMathNameId, this.transform.mathType);
					}
				}
			}
				continue;
			}
			// States 1 to 3: the optional leading 2897 child.
			if (elementInfo.elementKind != 2897) {
				// Any kind other than 2897 skips this optional child. The index saved in
				// saveCount2 is restored and the outer group starts at state 4.
				parseState.elementIndex = parseState.saveCount2;
				parseState.elementState = 4;
				continue;
			} else if (elementInfo == ElementInfo.NOELEMENT) {
				if (stream.hasLogger())
					stream.getLogger().logWarning("The element '" + stream.getFullPath() + "' ended invalidly");
				if (stream.hasScrubContext())
					stream.getScrubContext().hasInvalidXML = true;
				parseState.elementState = 0;
			} else {
				if (elementInfo.elementKind != 2897)
					elementInfo = stream.invalidElement(elementInfo, 33457, 33458, 33459);
				else if (!elementInfo.qualified)
					elementInfo = stream.invalidElement(elementInfo, 33457, 33458, 33459);
				else {
					// After the 2897 child is set up, the next call continues with the outer group
					// at state 4.
					parseState.elementState = 4;
					nextState = stream.setupElement(2897, this.transform.customXmlPrType);
				}
			}
		}
		// The value is either setupElement's result for the child just accepted, or 0 when the
		// element has no more content.
		return nextState;
	}

	/**
	 * Maps a child's kind to the branch of the outer group. 2891, 2437 and 2438 get their own
	 * states, the 25 kinds from 2441 to 2463 plus 4464 and 4465 share state 12, and any other kind
	 * gives 0. The stream argument is not used.
	 */
	private int firstChildState(XmlCursor stream, ElementInfo elementInfo) throws IOException {
		switch (elementInfo.elementKind) {
		case 2891:
			return 7;
		case 2437:
			return 10;
		case 2438:
			return 11;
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
			return 12;
		}
		return 0;
	}

	/**
	 * Maps the kind to the branch of the middle group. 2441 to 2443 go to states 15 to 17, 2444 to
	 * 2459 go to the inner group at 18, 2460 to 2463 go to states 37 to 40, and the math kinds go
	 * to 41. Anything else returns 5, back to the outer group.
	 */
	private int secondChildState(XmlCursor stream, ElementInfo elementInfo) throws IOException {
		switch (elementInfo.elementKind) {
		case 2441:
			return 15;
		case 2442:
			return 16;
		case 2443:
			return 17;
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
			return 18;
		case 2460:
			return 37;
		case 2461:
			return 38;
		case 2462:
			return 39;
		case 2463:
			return 40;
		case 4464:
		case 4465:
			return 41;
		}
		return 5;
	}

	/**
	 * Maps kinds 2444 to 2459 one to one onto states 21 to 36, so 2444 gives 21 and 2459 gives 36.
	 * Any other kind returns 13.
	 */
	private int thirdChildState(XmlCursor stream, ElementInfo elementInfo) throws IOException {
		switch (elementInfo.elementKind) {
		case 2444:
			return 21;
		case 2445:
			return 22;
		case 2446:
			return 23;
		case 2447:
			return 24;
		case 2448:
			return 25;
		case 2449:
			return 26;
		case 2450:
			return 27;
		case 2451:
			return 28;
		case 2452:
			return 29;
		case 2453:
			return 30;
		case 2454:
			return 31;
		case 2455:
			return 32;
		case 2456:
			return 33;
		case 2457:
			return 34;
		case 2458:
			return 35;
		case 2459:
			return 36;
		}
		return 13;
	}

	/**
	 * Only the two math kinds have states: 4464 gives 44 and 4465 gives 45. Any other kind returns
	 * 13, back to the middle group.
	 */
	private int fourthChildState(XmlCursor stream, ElementInfo elementInfo) throws IOException {
		switch (elementInfo.elementKind) {
		case 4464:
			return 44;
		case 4465:
			return 45;
		}
		return 13;
	}
}
