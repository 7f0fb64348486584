/*
 * Binds one wordprocessing element that carries id, author, date and initials attributes.
 * sendEvent first binds a streaming XmlCursor to readerState and reports the element start to a
 * handler. readAttributes then lazily parses the element's attribute slices into the public
 * fields. unbind and write serialize those fields back into an ElementInfo buffer through
 * writeAttributes. moveNextChild checks the element's children against a state machine whose
 * progress lives in the cursor's per-level ParseState, and six helper methods map each child's
 * element kind to the next state.
 */
package net.solbero.transform.xsd.openxml.wordprocessing;

import java.io.IOException;
import java.math.BigInteger;

import javax.xml.datatype.XMLGregorianCalendar;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;
import net.solbero.core.xml.XsdBinding;

/**
 * Holds both the parsed attribute values and the cursor they came from; the loaded flag makes
 * parsing one-shot until readData or unbind clears it, so callers may call readAttributes freely
 * before each read.
 */
public final class TrackChangeAnnotation implements Cloneable, CursorState {
	/**
	 * Supplies the attribute lookup for readAttributes and the child types that moveNextChild
	 * passes to setupElement; it is final, so an instance stays tied to one transform, and a clone
	 * shares the same one.
	 */
	final MsooxWordProcessingTransform transform;

	/**
	 * True once readAttributes has filled the fields from the current element; readData and unbind
	 * clear it so the next readAttributes parses again, and unbind writes back only while it is
	 * set.
	 */
	public boolean loaded;
	/**
	 * Set on the first resetState call and never cleared, so markInitialized runs once per
	 * instance; a clone copies the flag along with the other fields.
	 */
	private boolean initialized = false;
	/**
	 * Reported by isModified; readAttributes sets it to false on every fresh parse.
	 */
	public boolean modified;
	/**
	 * Has no presence flag: writeAttributes emits an id attribute on every call, with an empty
	 * value when this is null.
	 */
	public BigInteger annotationId;
	public String author;
	/**
	 * The has flags record which optional attributes the last parse found; writeAttributes emits
	 * author, date and initials only when their flag is set, whatever the value field holds.
	 */
	public boolean hasAuthor;
	public XMLGregorianCalendar date;
	public boolean hasDate;
	public String initials;
	public boolean hasInitials;

	/**
	 * Binds to the transform whose attribute lookup and child types the parsing code uses.
	 */
	public TrackChangeAnnotation(MsooxWordProcessingTransform transform){
		this.transform=transform;
	}
	/**
	 * Leaves transform null; readAttributes passes transform to the cursor and moveNextChild reads
	 * child types from it.
	 */
	public TrackChangeAnnotation(){transform=null;}
	@Override
	public final void readData(XmlCursor input) throws IOException {
		loaded = false;
	}
	public final void resetState(TransformLookup transformLookup) throws IOException
	{
		// The first call runs markInitialized; later calls skip it because the flag stays set.
		if (!initialized) {
			markInitialized(transformLookup);
		}
		// Only the presence flags are cleared, not the value fields, so an author, date or
		// initials value from an earlier element stays in memory but is not written back unless
		// the new element sets the flag again.
		hasAuthor = false;
		hasDate = false;
		hasInitials = false;
	}
	/**
	 * Only sets the flag; the lookup argument is not used.
	 */
	private void markInitialized(TransformLookup transformLookup) throws IOException
	{
		initialized = true;
	}
	@Override
	public boolean isModified()
	{
		return modified;
	}
	/**
	 * Parses the attributes of the element the bound cursor currently sits on; sendEvent must have
	 * stored that cursor in readerState first, and the loaded guard makes repeated calls cost
	 * nothing until readData or unbind resets it.
	 */
	public final void readAttributes()
		throws IOException {
			if (loaded == true) {
				return;
			}
			loaded = true;
			modified = false;
			// The bound cursor also serves as the TransformLookup handed to resetState.
			final XmlCursor reader = readerState;
			resetState(reader);
			int length;
			// The cursor resolves each attribute to a numeric kind using the transform; values are
			// not copied out but referenced as offset and length into the owning element's
			// StringBuffer.
			ElementInfo eventInfo = reader.getElementAttributeIds(transform);
			StringBuffer b;
			int offset;
			ElementInfo.AttributeInfo attrInfo;
			for (int i = 0; i < eventInfo.attributeCount; ++i) {
				attrInfo = eventInfo.attributes[i];
				b = attrInfo.element.buf;
				offset = attrInfo.valueOffset;
				length = attrInfo.valueLength;
				// Kinds not listed here are skipped, leaving their fields as they were.
				switch (attrInfo.kind) {
					case 2278:
						// Example: a value "42" gives 42 and "-3" gives -3; an empty or
						// non-numeric value such as "x" throws NumberFormatException and falls
						// back to zero, so annotationId is never left null after a parse that saw
						// this attribute.
						try {
							annotationId = new BigInteger(b.substring(offset,
									offset + length));
						} catch (NumberFormatException e) {
							annotationId = BigInteger.ZERO;
						}
						break;
					case 2429:
						hasAuthor = true;
						author = b.substring(offset, offset + length);
						break;
					case 2430:
						hasDate = true;
						// XsdBinding converts the lexical dateTime directly from the buffer slice
						// without an intermediate String.
						date = XsdBinding.bindDateTime(b, offset, length);
						break;
					case 2467:
						hasInitials = true;
						initials = b.substring(offset, offset + length);
						break;
				}
			}
		}
	@Override
	public final void unbind() throws IOException {
		if (loaded == false) {
			return;
		}
		loaded = false;
		final XmlCursor reader = readerState;
		// Both locals refer to the same ElementInfo, the one at the cursor's current nesting
		// level.
		final ElementInfo currentInfo = reader.levels[reader.elementLevel].element;
		ElementInfo tempInfo = reader.levels[reader.elementLevel].element;
		// The buffer is protected before writeAttributes appends values, names and prefixes to it.
		reader.protectBuffer(currentInfo.buf);
		writeAttributes(reader, tempInfo, currentInfo);
	}
	@Override
	public final void write(TransformLookup transformLookup,
			NamespaceResolver scrubOutput,XmlNamespace namespaceHandler,
			String name, ElementInfo eventInfo)
			throws IOException {
		eventInfo.reset();
		eventInfo.elementOffset = 0;
		eventInfo.buf.append(name);
		eventInfo.elementLength = eventInfo.buf.length();
		eventInfo.elementNamespace = namespaceHandler;
		// A namespace identical to the default one needs no prefix, so prefixLength is 0 and
		// nothing is appended; otherwise the mapped prefix follows the name. Example: a
		// 4-character name gives elementLength 4, and a 1-character prefix then gets prefixOffset
		// 4 and prefixLength 1.
		if (eventInfo.elementNamespace == eventInfo.defaultNamespace) {
			eventInfo.prefixLength = 0;
		} else {
			final String prefix = eventInfo.mapNamespace(
					eventInfo.elementNamespace, scrubOutput);
			eventInfo.prefixOffset = eventInfo.buf.length();
			eventInfo.buf.append(prefix);
			eventInfo.prefixLength = eventInfo.buf.length()
					- eventInfo.prefixOffset;
		}
		writeAttributes(transformLookup, scrubOutput, eventInfo);
	}
	/**
	 * Rebuilds the attribute list from scratch: the count restarts at 0 and existing AttributeInfo
	 * slots are reused, a new one being created only where a slot is null. Each attribute appends
	 * its value, then its local name, then its prefix to the shared buffer, recording offset and
	 * length for each part, and the element is flagged modified.
	 */
	public final void writeAttributes(TransformLookup input,
			NamespaceResolver scrubOutput, ElementInfo eventInfo)
		throws IOException {
			eventInfo.modified = true;
			// The wordprocessing prefix is looked up at most once per call and reused for every
			// attribute after the first.
			String prefix = null;
			ElementInfo.AttributeInfo attrInfo;
			StringBuffer b;
			eventInfo.attributeCount = 0;
			if (eventInfo.attributes[eventInfo.attributeCount] == null) {
				eventInfo.attributes[eventInfo.attributeCount] = eventInfo
					.newAttribute();
			}
			attrInfo = eventInfo.attributes[eventInfo.attributeCount];
			++eventInfo.attributeCount;
			// Every attribute produced here gets kind 0; the name, prefix and namespace fields
			// carry its identity.
			attrInfo.kind = 0;
			b = eventInfo.buf;
			// Example: with buf at length 10 and annotationId 42, the value sits at offset 10 with
			// length 2, the name "id" at offset 12 with length 2, and the prefix starts at 14.
			attrInfo.valueOffset = b.length();
			if (annotationId != null) {
				b.append(annotationId);
			}
			attrInfo.valueLength = b.length() - attrInfo.valueOffset;
			attrInfo.nameOffset = b.length();
			b.append("id");
			attrInfo.nameLength = b.length() - attrInfo.nameOffset;
			// prefix is still null at this point on every call, so this lookup always runs for the
			// id attribute and the later branches reuse its result.
			if (prefix == null) {
				prefix = scrubOutput.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
			}
			attrInfo.prefixOffset = b.length();
			b.append(prefix);
			attrInfo.prefixLength = b.length() - attrInfo.prefixOffset;
			attrInfo.namespace = XmlNamespace.openxml_wordprocessing;
			// The optional attributes follow in fixed order author, date, initials, each only when
			// its presence flag is set; a set flag with a null value still writes the attribute,
			// with an empty value.
			if (hasAuthor) {
				if (eventInfo.attributes[eventInfo.attributeCount] == null) {
					eventInfo.attributes[eventInfo.attributeCount] = eventInfo
						.newAttribute();
				}
				attrInfo = eventInfo.attributes[eventInfo.attributeCount];
				++eventInfo.attributeCount;
				attrInfo.kind = 0;
				b = eventInfo.buf;
				attrInfo.valueOffset = b.length();
				if (author != null) {
					b.append(author);
				}
				attrInfo.valueLength = b.length() - attrInfo.valueOffset;
				attrInfo.nameOffset = b.length();
				b.append("author");
				attrInfo.nameLength = b.length() - attrInfo.nameOffset;
				if (prefix == null) {
					prefix = scrubOutput
						.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
				}
				attrInfo.prefixOffset = b.length();
				b.append(prefix);
				attrInfo.prefixLength = b.length() - attrInfo.prefixOffset;
				attrInfo.namespace = XmlNamespace.openxml_wordprocessing;
			}
			if (hasDate) {
				if (eventInfo.attributes[eventInfo.attributeCount] == null) {
					eventInfo.attributes[eventInfo.attributeCount] = eventInfo
						.newAttribute();
				}
				attrInfo = eventInfo.attributes[eventInfo.attributeCount];
				++eventInfo.attributeCount;
				attrInfo.kind = 0;
				b = eventInfo.buf;
				attrInfo.valueOffset = b.length();
				// The date is serialized straight into the buffer, so valueLength is whatever
				// XsdBinding appended.
				if (date != null) {
					XsdBinding.unbindDateTime(date, b);
				}
				attrInfo.valueLength = b.length() - attrInfo.valueOffset;
				attrInfo.nameOffset = b.length();
				b.append("date");
				attrInfo.nameLength = b.length() - attrInfo.nameOffset;
				if (prefix == null) {
					prefix = scrubOutput
						.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
				}
				attrInfo.prefixOffset = b.length();
				b.append(prefix);
				attrInfo.prefixLength = b.length() - attrInfo.prefixOffset;
				attrInfo.namespace = XmlNamespace.openxml_wordprocessing;
			}
			if (hasInitials) {
				if (eventInfo.attributes[eventInfo.attributeCount] == null) {
					eventInfo.attributes[eventInfo.attributeCount] = eventInfo
						.newAttribute();
				}
				attrInfo = eventInfo.attributes[eventInfo.attributeCount];
				++eventInfo.attributeCount;
				attrInfo.kind = 0;
				b = eventInfo.buf;
				attrInfo.valueOffset = b.length();
				if (initials != null) {
					b.append(initials);
				}
				attrInfo.valueLength = b.length() - attrInfo.valueOffset;
				attrInfo.nameOffset = b.length();
				b.append("initials");
				attrInfo.nameLength = b.length() - attrInfo.nameOffset;
				if (prefix == null) {
					prefix = scrubOutput
						.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
				}
				attrInfo.prefixOffset = b.length();
				b.append(prefix);
				attrInfo.prefixLength = b.length() - attrInfo.prefixOffset;
				attrInfo.namespace = XmlNamespace.openxml_wordprocessing;
			}
		}
	@Override
	public final Object clone() {
		try {
			final TrackChangeAnnotation ret = (TrackChangeAnnotation) super
				.clone();
			ret.readerState = null;
			return ret;
		} catch (CloneNotSupportedException e) {
			// Not reached in practice: the class implements Cloneable, so Object.clone does not
			// throw.
			throw new Error("Can't happen???");
		}
	}
	/**
	 * Cursor bound by sendEvent; readAttributes, unbind and resolveRef all read it, and clone
	 * resets it to null.
	 */
	public XmlCursor readerState;
	@Override
	public void setVariables(XmlCursor reader) throws IOException {
	}
	@Override
	public final void sendEvent(XmlCursor stream) throws IOException {
		readerState = stream;
		final ParseState state = stream.levels[stream.elementLevel];
		final ElementEventListener handler = stream
			.getEventHandler(XmlNamespace.openxml_wordprocessing);
		// When a namespace-specific handler exists, it is also recorded on the level's ParseState
		// as namespaceHandler.
		if (handler != null) {
			((WordprocessingHandler) handler)
				.handle(state.elementId, state.element, this);
			state.namespaceHandler = handler;
		} else {
			stream.eventHandler.startElement(state.element);
		}
	}
	@Override
	public final void sendEndEvent(XmlCursor stream) throws IOException {
		final ParseState state = stream.levels[stream.elementLevel];
		final ElementEventListener handler = stream
			.getEventHandler(XmlNamespace.openxml_wordprocessing);
		if (handler != null) {
			((WordprocessingHandler) handler).afterTrackChangeAnnotation(state.elementId,
					state.element);
		} else {
			stream.eventHandler.endElement(state.element);
		}
	}
	@Override
	public boolean resolveRef(XmlCursor stream, int propertyId, StreamState reader)
		throws IOException {
			final XmlCursor current = readerState;
			boolean ret = false;
			readerState = current;
			readerState.makeActive();
			return ret;
		}
	@Override
	public final int moveNextChild(XmlCursor stream) throws IOException {
		// -1 keeps the loop running; any state that sets checkReturn to 0 or to a setupElement
		// result ends the call.
		int checkReturn = -1;
		final ParseState state = stream.levels[stream.elementLevel];
		final ParseState parentState = stream.levels[stream.elementLevel - 1];
		// An empty parent has no children to read, so the call returns 0 without touching the
		// state.
		if (parentState.element.elementEmpty) {
			return 0;
		}
		// Reads the next child; the same three numbers are passed unchanged to every
		// invalidElement call below.
		ElementInfo eventInfo = stream.readElementWithMC(transform, false, 33457, 33458, 33459);
		if (eventInfo == null) {
			return 0;
		}
		state.inPreorder = false;
		while (checkReturn < 0) {
			// The states form nested groups: entry states save elementIndex in a saveCount slot
			// and reset it to 0, increment states bump elementIndex after a child was set up, and
			// selector states ask a helper which state fits the element kind. Example: kind 2439
			// met in state 7 goes 7 to 8, 10, 11, 13, 16 and 18, is then set up with pType, and
			// leaves state 17 for the next call.
			switch (state.elementState) {
				case 0:
					// Unmatched elements end up here: end of children returns 0, and anything else
					// is handed to invalidElement, whose returned element is checked again in
					// state 0 on the next pass.
					if (eventInfo == ElementInfo.NOELEMENT) {
						checkReturn = 0;
					} else {
						eventInfo = stream.invalidElement(eventInfo, 33457, 33458, 33459);
					}
					break;
				case 1:
					// State 1 also sets the recovery fields before joining the shared group entry.
					state.recoveryState = 2;
					state.recoveryIndex = 0;
					// intentional fall-through
				case 2:
				case 3:
				case 4:
				case 5:
					// Entering the outermost group saves elementIndex in saveCount3 and restarts
					// counting at 0.
					state.saveCount3 = state.elementIndex;
					state.elementIndex = 0;
					state.elementState = 7;
					break;
				case 6:
					state.elementIndex++;
					// intentional fall-through
				case 7:
					state.elementState = firstGroupState(stream,eventInfo);
					break;
				case 8:
					state.saveCount4 = state.elementIndex;
					state.elementIndex = 0;
					state.elementState = 10;
					break;
				case 9:
					state.elementIndex++;
					// intentional fall-through
				case 10:
					state.elementState = secondGroupState(stream,eventInfo);
					break;
				case 11:
					state.saveCount5 = state.elementIndex;
					state.elementIndex = 0;
					state.elementState = 13;
					break;
				case 12:
					state.elementIndex++;
					// intentional fall-through
				case 13:
					state.elementState = thirdGroupState(stream,eventInfo);
					break;
				case 14:
					// Running out of children here is logged with the element path when a logger
					// exists, marks the scrub context as invalid XML when one exists, and drops to
					// state 0, which returns 0 on the very next pass.
					if (eventInfo == ElementInfo.NOELEMENT) {
						if (stream.hasLogger()) {
							stream.getLogger().logWarning(
									 "The element '"
										+ stream.getFullPath()
										+ "' ended invalidly");
						}
						if (stream.hasScrubContext()) {
							stream.getScrubContext().hasInvalidXML = true;
						}
						state.elementState = 0;
					} else {
						// Only a qualified element of kind 2437 is accepted; an unqualified one or
						// any other kind goes to invalidElement and the replacement is checked
						// again in state 14. Acceptance parks the machine in state 12, so the next
						// call counts the child and re-selects through thirdGroupState.
						if (eventInfo.elementKind == 2437) {
							if(eventInfo.qualified) {
								state.elementState = 12;
								checkReturn = stream.setupElement(2437, transform.customXmlBlockType);
							}else
								eventInfo = stream.invalidElement(eventInfo, 33457, 33458,
									33459);
						}
						else
							eventInfo = stream.invalidElement(eventInfo, 33457, 33458,
									33459);
					}
					break;
				case 15:
					if (eventInfo == ElementInfo.NOELEMENT) {
						if (stream.hasLogger()) {
							stream
								.getLogger()
								.logWarning(
										 "The element '"
										+ stream.getFullPath()
										+ "' ended invalidly");
						}
						if (stream.hasScrubContext()) {
							stream.getScrubContext().hasInvalidXML = true;
						}
						state.elementState = 0;
					} else {
						// Same pattern as state 14 for kind 2438, set up with sdtBlockType.
						if (eventInfo.elementKind == 2438) {
							if(eventInfo.qualified) {
								state.elementState = 12;
								checkReturn = stream.setupElement(2438, transform.sdtBlockType);
							}else
								eventInfo = stream.invalidElement(eventInfo, 33457, 33458,
									33459);
						}
						else
							eventInfo = stream.invalidElement(eventInfo, 33457, 33458,
									33459);
					}
					break;
				case 16:
					// Entering the repeating 2439 loop saves elementIndex in saveCount6.
					state.saveCount6 = state.elementIndex;
					state.elementIndex = 0;
					state.elementState = 18;
					break;
				case 17:
					state.elementIndex++;
					// intentional fall-through
				case 18:
					// Consecutive children of kind 2439 loop between states 17 and 18; the first
					// other kind restores elementIndex from saveCount6 and returns to state 12,
					// where thirdGroupState selects again.
					switch(eventInfo.elementKind) {
						default:
							state.elementIndex = state.saveCount6;
							state.elementState = 12;
							break;
						case 2439:
					if (eventInfo == ElementInfo.NOELEMENT) {
						if (stream.hasLogger()) {
							stream
								.getLogger()
								.logWarning(
										 "The element '"
										+ stream.getFullPath()
										+ "' ended invalidly");
						}
						if (stream.hasScrubContext()) {
							stream.getScrubContext().hasInvalidXML = true;
						}
						state.elementState = 0;
					} else {
						if (eventInfo.elementKind == 2439) {
							if(eventInfo.qualified) {
								state.elementState = 17;
								checkReturn = stream.setupElement(2439, transform.pType);
							}else
								eventInfo = stream.invalidElement(eventInfo, 33457, 33458,
									33459);
						}
						else
							eventInfo = stream.invalidElement(eventInfo, 33457, 33458,
									33459);
					}
					break;
					}
					break;
				case 19:
					// Like states 16 to 18, this loop for kind 2440 saves into saveCount6 on entry
					// and restores from it on exit.
					state.saveCount6 = state.elementIndex;
					state.elementIndex = 0;
					state.elementState = 21;
					break;
				case 20:
					state.elementIndex++;
					// intentional fall-through
				case 21:
					// Consecutive children of kind 2440 are set up with runType and loop between
					// states 20 and 21; any other kind goes back to state 12.
					switch(eventInfo.elementKind) {
						default:
							state.elementIndex = state.saveCount6;
							state.elementState = 12;
							break;
						case 2440:
					if (eventInfo == ElementInfo.NOELEMENT) {
						if (stream.hasLogger()) {
							stream
								.getLogger()
								.logWarning(
										 "The element '"
										+ stream.getFullPath()
										+ "' ended invalidly");
						}
						if (stream.hasScrubContext()) {
							stream.getScrubContext().hasInvalidXML = true;
						}
						state.elementState = 0;
					} else {
						if (eventInfo.elementKind == 2440) {
							if(eventInfo.qualified) {
								state.elementState = 20;
								checkReturn = stream.setupElement(2440, transform.runType);
							}else
								eventInfo = stream.invalidElement(eventInfo, 33457, 33458,
									33459);
						}
						else
							eventInfo = stream.invalidElement(eventInfo, 33457, 33458,
									33459);
					}
					break;
					}
					break;
				case 22:
					// Entering the fourth group saves elementIndex in saveCount6 before
					// fourthGroupState picks a state for the kind.
					state.saveCount6 = state.elementIndex;
					state.elementIndex = 0;
					state.elementState = 24;
					break;
				case 23:
					state.elementIndex++;
					// intentional fall-through
				case 24:
					state.elementState = fourthGroupState(stream,eventInfo);
					break;
				case 25:
					// States 25, 26 and 27 each accept one kind and then return to state 23; any
					// other kind also goes back to state 23, where elementIndex is bumped and
					// fourthGroupState chooses again.
					switch(eventInfo.elementKind) {
						default:
							state.elementIndex = state.saveCount7;
							state.elementState = 23;
							break;
						case 2441:
					if (eventInfo == ElementInfo.NOELEMENT) {
						if (stream.hasLogger()) {
							stream
								.getLogger()
								.logWarning(
										 "The element '"
										+ stream.getFullPath()
										+ "' ended invalidly");
						}
						if (stream.hasScrubContext()) {
							stream.getScrubContext().hasInvalidXML = true;
						}
						state.elementState = 0;
					} else {
						if (eventInfo.elementKind == 2441) {
							if(eventInfo.qualified) {
								state.elementState = 23;
								checkReturn = stream.setupElement(2441, transform.proofErrType);
							}else
								eventInfo = stream.invalidElement(eventInfo, 33457, 33458,
									33459);
						}
						else
							eventInfo = stream.invalidElement(eventInfo, 33457, 33458,
									33459);
					}
					break;
					}
					break;
				case 26:
					switch(eventInfo.elementKind) {
					default:
						state.elementIndex = state.saveCount7;
						state.elementState = 23;
						break;
					case 2442:
						if (eventInfo == ElementInfo.NOELEMENT) {
							if (stream.hasLogger()) {
								stream
								.getLogger()
								.logWarning(
										 "The element '"
										+ stream.getFullPath()
										+ "' ended invalidly");
							}
							if (stream.hasScrubContext()) {
								stream.getScrubContext().hasInvalidXML = true;
							}
							state.elementState = 0;
						} else {
							if (eventInfo.elementKind == 2442) {
								if(eventInfo.qualified) {
									state.elementState = 23;
									checkReturn = stream.setupElement(2442, transform.permStartType);
								}else
									eventInfo = stream.invalidElement(eventInfo, 33457, 33458,
										33459);
							}
							else 
								eventInfo = stream.invalidElement(eventInfo, 33457, 33458,
										33459);
						}
						break;
					}
					break;
				case 27:
					switch(eventInfo.elementKind) {
					default:
						state.elementIndex = state.saveCount7;
						state.elementState = 23;
						break;
					case 2443:
						if (eventInfo == ElementInfo.NOELEMENT) {
							if (stream.hasLogger()) {
								stream.getLogger().logWarning(
										 "The element '"
										+ stream.getFullPath()
										+ "' ended invalidly");
							}
							if (stream.hasScrubContext()) {
								stream.getScrubContext().hasInvalidXML = true;
							}
							state.elementState = 0;
						} else {
							if (eventInfo.elementKind == 2443) {
								if(eventInfo.qualified) {
									state.elementState = 23;
									checkReturn = stream.setupElement(2443, transform.permType);
								}else
									eventInfo = stream.invalidElement(eventInfo, 33457, 33458,
										33459);
							}
							else
								eventInfo = stream.invalidElement(eventInfo, 33457, 33458,
									33459);
						}
						break;
					}
					break;
				case 28:
					// Entering the fifth group saves elementIndex in saveCount7; fifthGroupState
					// then sends each kind from 2444 to 2459 to its own state.
					state.saveCount7 = state.elementIndex;
					state.elementIndex = 0;
					state.elementState = 30;
					break;
				case 29:
					state.elementIndex++;
					// intentional fall-through
				case 30:
					state.elementState = fifthGroupState(stream,eventInfo);
					break;
				case 31:
					// States 31 to 46 each accept one qualified kind and return to state 29 after
					// setup; unlike states 25 to 27, an unexpected kind here goes to
					// invalidElement instead of back to the selector.
					if(eventInfo == ElementInfo.NOELEMENT){
						if (stream.hasLogger()) {
							stream.getLogger().logWarning(
									 "The element '"
									+ stream.getFullPath()
									+ "' ended invalidly");
						}
						if (stream.hasScrubContext()) {
							stream.getScrubContext().hasInvalidXML = true;
						}
						state.elementState = 0;
					}
					else
						switch(eventInfo.elementKind){
							default:
								eventInfo = stream.invalidElement(eventInfo, 33457, 33458,
										33459);
								break;
							case 2444:
							if(eventInfo.qualified) {
								state.elementState = 29;
								checkReturn = stream.setupElement(2444, transform.bookmarkType);
							}
							else
								eventInfo = stream.invalidElement(eventInfo, 33457, 33458,
									33459);
								break;
					}
					break;
				// Several kinds share a type: markupRangeType serves 2445, 2447, 2449, 2450 and
				// 2451; moveBookmarkType serves 2446 and 2448; trackChangeType serves 2452, 2454,
				// 2456 and 2458; markupType serves 2453, 2455, 2457 and 2459.
				case 32:
					if(eventInfo == ElementInfo.NOELEMENT){
						if (stream.hasLogger()) {
							stream.getLogger().logWarning(
									 "The element '"
									+ stream.getFullPath()
									+ "' ended invalidly");
						}
						if (stream.hasScrubContext()) {
							stream.getScrubContext().hasInvalidXML = true;
						}
						state.elementState = 0;
					}
					else
						switch(eventInfo.elementKind){
							default:
								eventInfo = stream.invalidElement(eventInfo, 33457, 33458,
										33459);
								break;
							case 2445:
							if(eventInfo.qualified) {
								state.elementState = 29;
								checkReturn = stream.setupElement(2445, transform.markupRangeType);
							}
							else
								eventInfo = stream.invalidElement(eventInfo, 33457, 33458,
									33459);
								break;
					}
					break;
				case 33:
						if(eventInfo == ElementInfo.NOELEMENT){
							if (stream.hasLogger()) {
								stream.getLogger().logWarning(
										 "The element '"
										+ stream.getFullPath()
										+ "' ended invalidly");
							}
							if (stream.hasScrubContext()) {
								stream.getScrubContext().hasInvalidXML = true;
							}
							state.elementState = 0;
						}
						else
							switch(eventInfo.elementKind){
								default:
									eventInfo = stream.invalidElement(eventInfo, 33457, 33458,
											33459);
									break;
								case 2446:
								if(eventInfo.qualified) {
									state.elementState = 29;
									checkReturn = stream.setupElement(2446, transform.moveBookmarkType);
								}
								else
									eventInfo = stream.invalidElement(eventInfo, 33457, 33458,
										33459);
									break;
						}
						break;
				case 34:
					if(eventInfo == ElementInfo.NOELEMENT){
						if (stream.hasLogger()) {
							stream.getLogger().logWarning(
									 "The element '"
									+ stream.getFullPath()
									+ "' ended invalidly");
						}
						if (stream.hasScrubContext()) {
							stream.getScrubContext().hasInvalidXML = true;
						}
						state.elementState = 0;
					}
					else
						switch(eventInfo.elementKind){
							default:
								eventInfo = stream.invalidElement(eventInfo, 33457, 33458,
										33459);
								break;
							case 2447:
							if(eventInfo.qualified) {
								state.elementState = 29;
								checkReturn = stream.setupElement(2447, transform.markupRangeType);
							}
							else
								eventInfo = stream.invalidElement(eventInfo, 33457, 33458,
									33459);
								break;
					}
					break;
				case 35:
					if(eventInfo == ElementInfo.NOELEMENT){
						if (stream.hasLogger()) {
							stream.getLogger().logWarning(
									 "The element '"
									+ stream.getFullPath()
									+ "' ended invalidly");
						}
						if (stream.hasScrubContext()) {
							stream.getScrubContext().hasInvalidXML = true;
						}
						state.elementState = 0;
					}
					else
						switch(eventInfo.elementKind){
							default:
								eventInfo = stream.invalidElement(eventInfo, 33457, 33458,
										33459);
								break;
							case 2448:
							if(eventInfo.qualified) {
								state.elementState = 29;
								checkReturn = stream.setupElement(2448, transform.moveBookmarkType);
							}
							else
								eventInfo = stream.invalidElement(eventInfo, 33457, 33458,
									33459);
								break;
					}
					break;
				case 36:
					if(eventInfo == ElementInfo.NOELEMENT){
						if (stream.hasLogger()) {
							stream.getLogger().logWarning(
									 "The element '"
									+ stream.getFullPath()
									+ "' ended invalidly");
						}
						if (stream.hasScrubContext()) {
							stream.getScrubContext().hasInvalidXML = true;
						}
						state.elementState = 0;
					}
					else
						switch(eventInfo.elementKind){
							default:
								eventInfo = stream.invalidElement(eventInfo, 33457, 33458,
										33459);
								break;
							case 2449:
							if(eventInfo.qualified) {
								state.elementState = 29;
								checkReturn = stream.setupElement(2449, transform.markupRangeType);
							}
							else
								eventInfo = stream.invalidElement(eventInfo, 33457, 33458,
									33459);
								break;
					}
					break;
				case 37:
					if(eventInfo == ElementInfo.NOELEMENT){
						if (stream.hasLogger()) {
							stream.getLogger().logWarning(
									 "The element '"
									+ stream.getFullPath()
									+ "' ended invalidly");
						}
						if (stream.hasScrubContext()) {
							stream.getScrubContext().hasInvalidXML = true;
						}
						state.elementState = 0;
					}
					else
						switch(eventInfo.elementKind){
							default:
								eventInfo = stream.invalidElement(eventInfo, 33457, 33458,
										33459);
								break;
							case 2450:
							if(eventInfo.qualified) {
								state.elementState = 29;
								checkReturn = stream.setupElement(2450, transform.markupRangeType);
							}
							else
								eventInfo = stream.invalidElement(eventInfo, 33457, 33458,
									33459);
								break;
					}
					break;
				case 38:
					if(eventInfo == ElementInfo.NOELEMENT){
						if (stream.hasLogger()) {
							stream.getLogger().logWarning(
									 "The element '"
									+ stream.getFullPath()
									+ "' ended invalidly");
						}
						if (stream.hasScrubContext()) {
							stream.getScrubContext().hasInvalidXML = true;
						}
						state.elementState = 0;
					}
					else
						switch(eventInfo.elementKind){
							default:
								eventInfo = stream.invalidElement(eventInfo, 33457, 33458,
										33459);
								break;
							case 2451:
							if(eventInfo.qualified) {
								state.elementState = 29;
								checkReturn = stream.setupElement(2451, transform.markupRangeType);
							}
							else
								eventInfo = stream.invalidElement(eventInfo, 33457, 33458,
									33459);
								break;
					}
					break;
				case 39:
					if(eventInfo == ElementInfo.NOELEMENT){
						if (stream.hasLogger()) {
							stream.getLogger().logWarning(
									 "The element '"
									+ stream.getFullPath()
									+ "' ended invalidly");
						}
						if (stream.hasScrubContext()) {
							stream.getScrubContext().hasInvalidXML = true;
						}
						state.elementState = 0;
					}
					else
						switch(eventInfo.elementKind){
							default:
								eventInfo = stream.invalidElement(eventInfo, 33457, 33458,
										33459);
								break;
							case 2452:
							if(eventInfo.qualified) {
								state.elementState = 29;
								checkReturn = stream.setupElement(2452, transform.trackChangeType);
							}
							else
								eventInfo = stream.invalidElement(eventInfo, 33457, 33458,
									33459);
								break;
					}
					break;
				case 40:
					if(eventInfo == ElementInfo.NOELEMENT){
						if (stream.hasLogger()) {
							stream.getLogger().logWarning(
									 "The element '"
									+ stream.getFullPath()
									+ "' ended invalidly");
						}
						if (stream.hasScrubContext()) {
							stream.getScrubContext().hasInvalidXML = true;
						}
						state.elementState = 0;
					}
					else
						switch(eventInfo.elementKind){
							default:
								eventInfo = stream.invalidElement(eventInfo, 33457, 33458,
										33459);
								break;
							case 2453:
							if(eventInfo.qualified) {
								state.elementState = 29;
								checkReturn = stream.setupElement(2453, transform.markupType);
							}
							else
								eventInfo = stream.invalidElement(eventInfo, 33457, 33458,
									33459);
								break;
					}
					break;
				case 41:
					if(eventInfo == ElementInfo.NOELEMENT){
						if (stream.hasLogger()) {
							stream.getLogger().logWarning(
									 "The element '"
									+ stream.getFullPath()
									+ "' ended invalidly");
						}
						if (stream.hasScrubContext()) {
							stream.getScrubContext().hasInvalidXML = true;
						}
						state.elementState = 0;
					}
					else
						switch(eventInfo.elementKind){
							default:
								eventInfo = stream.invalidElement(eventInfo, 33457, 33458,
										33459);
								break;
							case 2454:
							if(eventInfo.qualified) {
								state.elementState = 29;
								checkReturn = stream.setupElement(2454, transform.trackChangeType);
							}
							else
								eventInfo = stream.invalidElement(eventInfo, 33457, 33458,
									33459);
								break;
					}
					break;
				case 42:
					if(eventInfo == ElementInfo.NOELEMENT){
						if (stream.hasLogger()) {
							stream.getLogger().logWarning(
									 "The element '"
									+ stream.getFullPath()
									+ "' ended invalidly");
						}
						if (stream.hasScrubContext()) {
							stream.getScrubContext().hasInvalidXML = true;
						}
						state.elementState = 0;
					}
					else
						switch(eventInfo.elementKind){
							default:
								eventInfo = stream.invalidElement(eventInfo, 33457, 33458,
										33459);
								break;
							case 2455:
							if(eventInfo.qualified) {
								state.elementState = 29;
								checkReturn = stream.setupElement(2455, transform.markupType);
							}
							else
								eventInfo = stream.invalidElement(eventInfo, 33457, 33458,
									33459);
								break;
					}
					break;
				case 43:
					if(eventInfo == ElementInfo.NOELEMENT){
						if (stream.hasLogger()) {
							stream.getLogger().logWarning(
									 "The element '"
									+ stream.getFullPath()
									+ "' ended invalidly");
						}
						if (stream.hasScrubContext()) {
							stream.getScrubContext().hasInvalidXML = true;
						}
						state.elementState = 0;
					}
					else
						switch(eventInfo.elementKind){
							default:
								eventInfo = stream.invalidElement(eventInfo, 33457, 33458,
										33459);
								break;
							case 2456:
							if(eventInfo.qualified) {
								state.elementState = 29;
								checkReturn = stream.setupElement(2456, transform.trackChangeType);
							}
							else
								eventInfo = stream.invalidElement(eventInfo, 33457, 33458,
									33459);
								break;
					}
					break;
				case 44:
					if(eventInfo == ElementInfo.NOELEMENT){
						if (stream.hasLogger()) {
							stream.getLogger().logWarning(
									 "The element '"
									+ stream.getFullPath()
									+ "' ended invalidly");
						}
						if (stream.hasScrubContext()) {
							stream.getScrubContext().hasInvalidXML = true;
						}
						state.elementState = 0;
					}
					else
						switch(eventInfo.elementKind){
							default:
								eventInfo = stream.invalidElement(eventInfo, 33457, 33458,
										33459);
								break;
							case 2457:
							if(eventInfo.qualified) {
								state.elementState = 29;
								checkReturn = stream.setupElement(2457, transform.markupType);
							}
							else
								eventInfo = stream.invalidElement(eventInfo, 33457, 33458,
									33459);
								break;
					}
					break;
				case 45:
					if(eventInfo == ElementInfo.NOELEMENT){
						if (stream.hasLogger()) {
							stream.getLogger().logWarning(
									 "The element '"
									+ stream.getFullPath()
									+ "' ended invalidly");
						}
						if (stream.hasScrubContext()) {
							stream.getScrubContext().hasInvalidXML = true;
						}
						state.elementState = 0;
					}
					else
						switch(eventInfo.elementKind){
							default:
								eventInfo = stream.invalidElement(eventInfo, 33457, 33458,
										33459);
								break;
							case 2458:
							if(eventInfo.qualified) {
								state.elementState = 29;
								checkReturn = stream.setupElement(2458, transform.trackChangeType);
							}
							else
								eventInfo = stream.invalidElement(eventInfo, 33457, 33458,
									33459);
								break;
					}
					break;
				case 46:
					if(eventInfo == ElementInfo.NOELEMENT){
						if (stream.hasLogger()) {
							stream.getLogger().logWarning(
									 "The element '"
									+ stream.getFullPath()
									+ "' ended invalidly");
						}
						if (stream.hasScrubContext()) {
							stream.getScrubContext().hasInvalidXML = true;
						}
						state.elementState = 0;
					}
					else
						switch(eventInfo.elementKind){
							default:
								eventInfo = stream.invalidElement(eventInfo, 33457, 33458,
										33459);
								break;
							case 2459:
							if(eventInfo.qualified) {
								state.elementState = 29;
								checkReturn = stream.setupElement(2459, transform.markupType);
							}
							else
								eventInfo = stream.invalidElement(eventInfo, 33457, 33458,
									33459);
								break;
					}
					break;
				case 47:
					// Kinds 2460 to 2463 are all set up with runTrackChangeType and return to
					// state 23; states 47 and 48 send any other kind back to state 23, while
					// states 49 and 50 pass it to invalidElement.
					switch(eventInfo.elementKind) {
					default:
						state.elementIndex = state.saveCount7;
						state.elementState = 23;
						break;
					case 2460:
						if (eventInfo == ElementInfo.NOELEMENT) {
							if (stream.hasLogger()) {
								stream.getLogger().logWarning(
										 "The element '"
										+ stream.getFullPath()
										+ "' ended invalidly");
							}
							if (stream.hasScrubContext()) {
								stream.getScrubContext().hasInvalidXML = true;
							}
							state.elementState = 0;
						} else {
							if (eventInfo.elementKind == 2460) {
								if(eventInfo.qualified) {
									state.elementState = 23;
									checkReturn = stream.setupElement(2460, transform.runTrackChangeType);
								}else
									eventInfo = stream.invalidElement(eventInfo, 33457, 33458,
										33459);
							}
							else
								eventInfo = stream.invalidElement(eventInfo, 33457, 33458,
									33459);
						}
						break;
					}
					break;
				case 48:
					switch(eventInfo.elementKind) {
					default:
						state.elementIndex = state.saveCount7;
						state.elementState = 23;
						break;
					case 2461:
						if (eventInfo == ElementInfo.NOELEMENT) {
							if (stream.hasLogger()) {
								stream.getLogger().logWarning(
										 "The element '"
										+ stream.getFullPath()
										+ "' ended invalidly");
							}
							if (stream.hasScrubContext()) {
								stream.getScrubContext().hasInvalidXML = true;
							}
							state.elementState = 0;
						} else {
							if (eventInfo.elementKind == 2461) {
								if(eventInfo.qualified) {
									state.elementState = 23;
									checkReturn = stream.setupElement(2461, transform.runTrackChangeType);
								}else
									eventInfo = stream.invalidElement(eventInfo, 33457, 33458,
										33459);
							}
							else
								eventInfo = stream.invalidElement(eventInfo, 33457, 33458,
									33459);
						}
						break;
					}
					break;
				case 49:
					if(eventInfo == ElementInfo.NOELEMENT){
						if (stream.hasLogger()) {
							stream.getLogger().logWarning(
									 "The element '"
									+ stream.getFullPath()
									+ "' ended invalidly");
						}
						if (stream.hasScrubContext()) {
							stream.getScrubContext().hasInvalidXML = true;
						}
						state.elementState = 0;
					}
					else
						switch(eventInfo.elementKind){
							default:
								eventInfo = stream.invalidElement(eventInfo, 33457, 33458,
										33459);
								break;
							case 2462:
							if(eventInfo.qualified) {
								state.elementState = 23;
								checkReturn = stream.setupElement(2462, transform.runTrackChangeType);
							}else
								eventInfo = stream.invalidElement(eventInfo, 33457, 33458,
									33459);
								break;
					}
					break;
				case 50:
					if(eventInfo == ElementInfo.NOELEMENT){
						if (stream.hasLogger()) {
							stream.getLogger().logWarning(
									 "The element '"
									+ stream.getFullPath()
									+ "' ended invalidly");
						}
						if (stream.hasScrubContext()) {
							stream.getScrubContext().hasInvalidXML = true;
						}
						state.elementState = 0;
					}
					else
						switch(eventInfo.elementKind){
							default:
								eventInfo = stream.invalidElement(eventInfo, 33457, 33458,
										33459);
								break;
							case 2463:
							if(eventInfo.qualified) {
								state.elementState = 23;
								checkReturn = stream.setupElement(2463, transform.runTrackChangeType);
							}
							else
								eventInfo = stream.invalidElement(eventInfo, 33457, 33458,
									33459);
								break;
					}
					break;
				case 51:
					// The math group saves elementIndex in saveCount7, the same slot the fifth
					// group uses.
					state.saveCount7 = state.elementIndex;
					state.elementIndex = 0;
					state.elementState = 53;
					break;
				case 52:
					state.elementIndex++;
					// intentional fall-through
				case 53:	
					// sixthGroupState picks state 54 or 55 for the two math kinds and 23 for
					// anything else.
					state.elementState = sixthGroupState(stream,eventInfo);
					break;
				case 54:
					if(eventInfo == ElementInfo.NOELEMENT){
						if (stream.hasLogger()) {
							stream.getLogger().logWarning(
									 "The element '"
									+ stream.getFullPath()
									+ "' ended invalidly");
						}
						if (stream.hasScrubContext()) {
							stream.getScrubContext().hasInvalidXML = true;
						}
						state.elementState = 0;
					}
					else
						switch(eventInfo.elementKind){
							default:
								eventInfo = stream.invalidElement(eventInfo, 33457, 33458,
										33459);
								break;
							case 4464:
							if(eventInfo.qualified) {
								state.elementState = 52;
					// math types live in a foreign schema and are looked up lazily
					if (transform.omathParaType == null) {
						transform.omathParaType = stream
							.getForeignType("http://schemas.openxmlformats.org/officeDocument/2006/math",
									"CT_OMathPara");
					}
					// -1 marks a name id not yet looked up; once found, it is cached on the
					// transform with the type, so later calls skip both lookups.
					if (transform.omathParaNameId == -1) {
						transform.omathParaNameId = stream
						.getForeignNameId("http://schemas.openxmlformats.org/officeDocument/2006/math",
								"oMathPara");
					}
					checkReturn = stream.setupElement(transform.omathParaNameId,
								transform.omathParaType);
							}else
								eventInfo = stream.invalidElement(eventInfo, 33457, 33458,
									33459);
								break;
					}
					break;
				case 55:
					if(eventInfo == ElementInfo.NOELEMENT){
						if (stream.hasLogger()) {
							stream.getLogger().logWarning(
									 "The element '"
									+ stream.getFullPath()
									+ "' ended invalidly");
						}
						if (stream.hasScrubContext()) {
							stream.getScrubContext().hasInvalidXML = true;
						}
						state.elementState = 0;
					}
					else
						switch(eventInfo.elementKind){
							default:
								eventInfo = stream.invalidElement(eventInfo, 33457, 33458,
										33459);
								break;
							case 4465:
							if(eventInfo.qualified) {
								state.elementState = 52;
					// Same lazy lookup as for the previous math element, caching the type and name
					// id for this child; the state returns to 52 so the next call counts it and
					// selects again.
					if (transform.omathType == null) {
						transform.omathType = stream.getForeignType("http://schemas.openxmlformats.org/officeDocument/2006/math",
								"CT_OMath");
					}
					if (transform.omathNameId == -1) {
						transform.omathNameId = stream.getForeignNameId("http://schemas.openxmlformats.org/officeDocument/2006/math",
								"oMath");
					}
					checkReturn = stream.setupElement(transform.omathNameId,
							transform.omathType);
							}else
								eventInfo = stream.invalidElement(eventInfo, 33457, 33458,
									33459);
								break;
					}
					break;
				case 56:
					// Entering the repeating 2466 loop saves elementIndex in saveCount4.
					state.saveCount4 = state.elementIndex;
					state.elementIndex = 0;
					state.elementState = 58;
					break;
				case 57:
					state.elementIndex++;
					// intentional fall-through
				case 58:
					// Consecutive children of kind 2466 are set up with alternateChildType and
					// loop between states 57 and 58; the first other kind restores elementIndex
					// from saveCount4 and returns to state 6, which bumps it and re-enters
					// firstGroupState.
					switch(eventInfo.elementKind) {
					default:
						state.elementIndex = state.saveCount4;
						state.elementState = 6;
						break;
					case 2466:
							if (eventInfo == ElementInfo.NOELEMENT) {
								if (stream.hasLogger()) {
									stream.getLogger().logWarning(
											 "The element '"
											+ stream.getFullPath()
											+ "' ended invalidly");
								}
								if (stream.hasScrubContext()) {
									stream.getScrubContext().hasInvalidXML = true;
								}
								state.elementState = 0;
							} else {
								if (eventInfo.elementKind == 2466) {
									if(eventInfo.qualified) {
										state.elementState = 57;
										checkReturn = stream.setupElement(2466, transform.alternateChildType);
									}else
										eventInfo = stream.invalidElement(eventInfo, 33457, 33458,
											33459);
								}
								else
									eventInfo = stream.invalidElement(eventInfo, 33457, 33458,
										33459);
							}
				break;
				}
				break;
				// An unknown state is reset to 0, so the next pass treats the current element as
				// unmatched.
				default:
					stream.levels[stream.elementLevel].elementState = 0;
					break;
				}
		}
		return checkReturn;
	}
	/**
	 * Returns 8 to enter the content groups, 56 for the repeating 2466 kind, or 0 to mark the
	 * element unmatched. Example of an unknown kind read in state 23: state 24 sends it to 12,
	 * state 13 to 9, state 10 to 6, state 7 to 0, and state 0 calls invalidElement.
	 */
	private int firstGroupState(XmlCursor stream, ElementInfo eventInfo) throws IOException
	{
		switch (eventInfo.elementKind){
			default:
				return 0;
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
						return 8;
			case 2466:
						return 56;
		}
	}
	/**
	 * Passes every content kind on to state 11 and sends anything else to 6, which re-enters the
	 * first group.
	 */
	private int secondGroupState(XmlCursor stream, ElementInfo eventInfo) throws IOException
	{
		switch (eventInfo.elementKind){
			default:
				return 6;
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
						return 11;
		}
	}
	/**
	 * Splits the content kinds: 2437 to 2440 each get their own state, the rest enter the fourth
	 * group through state 22, and anything else falls back to 9.
	 */
	private int thirdGroupState(XmlCursor stream, ElementInfo eventInfo) throws IOException
	{
		switch (eventInfo.elementKind){
			default:
				return 9;
			case 2437:
						return 14;
			case 2438:
						return 15;
			case 2439:
						return 16;
			case 2440:
						return 19;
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
						return 22;
		}
	}
	/**
	 * Picks the state for one content kind: bookmark and markup kinds 2444 to 2459 share state 28
	 * and go through fifthGroupState, the two math kinds share 51, and any other kind returns 12
	 * to leave the group.
	 */
	private int fourthGroupState(XmlCursor stream, ElementInfo eventInfo) throws IOException
	{
		switch (eventInfo.elementKind){
			default:
				return 12;
			case 2441:
						return 25;
			case 2442:
						return 26;
			case 2443:
						return 27;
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
						return 28;
			case 2460:
						return 47;
			case 2461:
						return 48;
			case 2462:
						return 49;
			case 2463:
						return 50;
			case 4464:
			case 4465:
						return 51;
		}
	}
	/**
	 * Maps kinds 2444 to 2459 in order onto states 31 to 46, one each; anything else returns 23 so
	 * fourthGroupState selects again.
	 */
	private int fifthGroupState(XmlCursor stream, ElementInfo eventInfo) throws IOException
	{
		switch (eventInfo.elementKind){
			default:
				return 23;
			case 2444:
						return 31;
			case 2445:
						return 32;
			case 2446:
						return 33;
			case 2447:
						return 34;
			case 2448:
						return 35;
			case 2449:
						return 36;
			case 2450:
						return 37;
			case 2451:
						return 38;
			case 2452:
						return 39;
			case 2453:
						return 40;
			case 2454:
						return 41;
			case 2455:
						return 42;
			case 2456:
						return 43;
			case 2457:
						return 44;
			case 2458:
						return 45;
			case 2459:
						return 46;
		}
	}
	/**
	 * Only the two math kinds get their own states, 54 and 55; anything else returns 23.
	 */
	private int sixthGroupState(XmlCursor stream, ElementInfo eventInfo) throws IOException
	{
		switch (eventInfo.elementKind){
			default:
				return 23;
			case 4464:
						return 54;
			case 4465:
						return 55;
		}
	}
}
