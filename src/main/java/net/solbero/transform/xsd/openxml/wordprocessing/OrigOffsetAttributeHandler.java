/*
 * Reads two long-valued attributes from the current element, writes them back as dxaOrig and
 * dyaOrig, and checks the element's child content against a fixed sequence. parseAttributes
 * decodes the attributes into origDxa and origDya, each with a presence flag, and sets pending.
 * While pending is still set, unbind rebuilds the current element's attribute list from those
 * fields; readData instead clears pending so nothing is written back. moveNextChild drives a state
 * machine kept on the cursor's ParseState. It accepts a repeating group of VML and
 * Office-namespace elements, an optional element of kind 2546, then at most one element of kind
 * 2547 to 2550. parseAttributes, unbind and resolveRef read context, which in this class only
 * sendEvent sets, so sendEvent must come first.
 */
package net.solbero.transform.xsd.openxml.wordprocessing;

import java.io.IOException;

import net.solbero.LongBufferCodecCopy;
import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.ElementInfo.AttributeInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class OrigOffsetAttributeHandler implements Cloneable, CursorState
{



	/**
	 * Leaves transform null; moveNextChild reads its type fields when it accepts an element of
	 * kind 2546 to 2550.
	 */
	public OrigOffsetAttributeHandler() {
		this.transform = null;
	}

	public OrigOffsetAttributeHandler(MsooxWordProcessingTransform transform) {
		this.transform = transform;

	}

	/**
	 * Runs markInitialized only on the first call, since nothing in this class clears initialized.
	 * It clears both presence flags on every call so values from a previous element cannot be
	 * written back.
	 */
	public final void resetState(TransformLookup lookup) throws IOException {
		if (!initialized) {
			markInitialized(lookup);
		}
		hasDxa = false;
		hasDya = false;
	}//resetState()


	public void setVariables(XmlCursor cursor) throws IOException {
	} 



	private void markInitialized(TransformLookup lookup) throws IOException {
		initialized = true;
	}



	/**
	 * Clearing pending makes a following unbind a no-op, so the element keeps the attributes it
	 * was read with.
	 */
	public final void readData(XmlCursor cursor) throws IOException {
		pending = false;

	} 


	public boolean isModified() {
		return modified;
	}


	/**
	 * Runs at most once per pending cycle: the early return stops a second call from re-reading
	 * attributes before unbind or readData clears pending. Each value is decoded from its slice of
	 * the shared element buffer. Kind 2551 fills origDxa and 2552 fills origDya; other kinds are
	 * skipped, and if a kind appears twice the later value wins. With neither kind present both
	 * flags stay false, so writeOrigAttributes later emits no attributes.
	 */
	public final void parseAttributes() throws IOException
	{



		if (pending) return;
		pending = true;
		modified = false;

		XmlCursor cursor = context;
		resetState(cursor);


		// Uses transform for the lookup and yields the element whose attributes' kind fields are
		// switched on below.
		ElementInfo element = cursor.getElementAttributeIds(transform);

		for (int i = 0; i < element.attributeCount; i++) {

			AttributeInfo attribute = element.attributes[i];
			StringBuffer buf = attribute.element.buf;
			int off = attribute.valueOffset;
			int len = attribute.valueLength;

			switch (attribute.kind) {

			case 2551:

				hasDxa = true;
				origDxa = LongBufferCodecCopy.read(buf, off, len);
				break;

			case 2552:

				hasDya = true;
				origDya = LongBufferCodecCopy.read(buf, off, len);
				break;

			}
		} // for[0,attributeCount)
	}


	/**
	 * Writes at most once per pending cycle, because pending is cleared before writing. The buffer
	 * is protected before attributes are appended; the cursor serves as the TransformLookup and
	 * the current element as both resolver and target.
	 */
	public final void unbind() throws IOException {
		if (!pending) {
			return;
		}
		pending = false;
		XmlCursor cursor = context;
		ElementInfo element = cursor.levels[cursor.elementLevel].element;
		ElementInfo element1 = cursor.levels[cursor.elementLevel].element;
		cursor.protectBuffer(element.buf);
		writeOrigAttributes(cursor, element1, element);
	} 







	/**
	 * The name is placed at offset 0 with elementLength equal to its length. A prefix follows
	 * immediately only when the namespace differs from the default, so for a 5-character name
	 * prefixOffset is 5.
	 */
	public final void write(TransformLookup outerTransform, NamespaceResolver resolver, XmlNamespace elementNamespace, String elementType, ElementInfo element) throws IOException {
		element.reset();
		element.elementOffset = 0;
		element.buf.append(elementType);
		element.elementLength = element.buf.length();
		element.elementNamespace = elementNamespace;
		if (element.elementNamespace == element.defaultNamespace) {
			element.prefixLength = 0;
		} else {
			String sw = element.mapNamespace(element.elementNamespace, resolver);
			element.prefixOffset = element.buf.length();
			element.buf.append(sw);
			element.prefixLength = element.buf.length() - element.prefixOffset;
		}
		writeOrigAttributes(outerTransform, resolver, element);
	}//write()


	/**
	 * Each present value claims the next free slot, so slots stay packed. With both flags set,
	 * dxaOrig is slot 0, dyaOrig is slot 1 and attributeCount ends at 2; with only hasDya set,
	 * dyaOrig takes slot 0. The element is marked modified even when neither flag is set and
	 * attributeCount stays 0. For each attribute the encoded value, name and prefix are appended
	 * in that order and recorded as offset and length.
	 */
	final public void writeOrigAttributes(TransformLookup outerTransform, NamespaceResolver resolver, ElementInfo element)
			throws IOException
	{

		element.modified = true;
		String prefix = null;
		element.attributeCount = 0;

		if (hasDxa) {

			if (element.attributes[element.attributeCount] == null) {
				element.attributes[element.attributeCount] = element.newAttribute();
			}
			AttributeInfo attribute = element.attributes[element.attributeCount];
			element.attributeCount++;

			attribute.kind = 0;
			StringBuffer buf;
			int off;
			int len;
			buf = element.buf;
			off = buf.length();
			attribute.valueOffset = off;
			LongBufferCodecCopy.append(buf, origDxa);
			len = buf.length() - off;
			attribute.valueLength = len;

			attribute.nameOffset = buf.length();
			buf.append("dxaOrig");
			attribute.nameLength = buf.length() - attribute.nameOffset;

			{
				// The prefix is resolved on first use and reused by the second attribute.
				if (prefix == null) {
					prefix = resolver.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
				}
				attribute.prefixOffset = buf.length();
				buf.append(prefix);
				attribute.prefixLength = buf.length() - attribute.prefixOffset;
				attribute.namespace = XmlNamespace.openxml_wordprocessing;
			}
		}

		if (hasDya) {

			if (element.attributes[element.attributeCount] == null) {
				element.attributes[element.attributeCount] = element.newAttribute();
			}
			AttributeInfo attribute = element.attributes[element.attributeCount];
			element.attributeCount++;

			attribute.kind = 0;
			StringBuffer buf;
			int off;
			int len;
			buf = element.buf;
			off = buf.length();
			attribute.valueOffset = off;
			LongBufferCodecCopy.append(buf, origDya);
			len = buf.length() - off;
			attribute.valueLength = len;

			attribute.nameOffset = buf.length();
			buf.append("dyaOrig");
			attribute.nameLength = buf.length() - attribute.nameOffset;

			{
				if (prefix == null) {
					prefix = resolver.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
				}
				attribute.prefixOffset = buf.length();
				buf.append(prefix);
				attribute.prefixLength = buf.length() - attribute.prefixOffset;
				attribute.namespace = XmlNamespace.openxml_wordprocessing;
			}
		}
	}//writeOrigAttributes()


	/**
	 * Shallow copy with context cleared so the copy is not bound to a cursor; the parsed values,
	 * flags and transform carry over.
	 */
	public final Object clone() {
		try {
			OrigOffsetAttributeHandler handler = (OrigOffsetAttributeHandler) super.clone();
			handler.context = null;
			return handler;
		} catch (CloneNotSupportedException cloneexception) {
			Error error = new Error("Can't happen???");
			throw error;
		}
	}


	/**
	 * Reactivates the cursor stored by sendEvent, ignoring the argument, and always returns false.
	 */
	public boolean resolveRef(XmlCursor cursor, int element, StreamState state) throws IOException {
		XmlCursor current = context;
		boolean resolved = false;
		context = current;
		context.makeActive();
		return resolved;
	} 



	/**
	 * Returns 0 without further work when the parent-level element is empty or no next element is
	 * read. Otherwise it loops until a branch sets result: 0 when content ends in state 0, or the
	 * setupElement value when a child is accepted. Position persists across calls in elementState,
	 * with elementIndex, saveCount2 and saveCount3 holding counts, so each call resumes after the
	 * last accepted child.
	 */
	public final int moveNextChild(XmlCursor cursor) throws IOException {

		int result = -1;
		ParseState element1 = cursor.levels[cursor.elementLevel];
		if (cursor.levels[cursor.elementLevel - 1].element.elementEmpty) {
			return 0;
		}
		ElementInfo element8 = cursor.readElementWithMC(transform, false, 33457, 33458, 33459);
		if (element8 == null) {
			return 0;
		}
		element1.inPreorder = false;
		// Content-model state machine: each pass either moves elementState on or sets the result.
		while (result < 0) {
			switch (element1.elementState) {
			// State 0 accepts only the end of content. Any remaining element goes through
			// invalidElement, which supplies the next element to test, and the loop stays in state
			// 0.
			case 0:
				if (element8 != ElementInfo.NOELEMENT) {
					element8 = cursor.invalidElement(element8, 33457, 33458, 33459);
					continue;
				}
				result = 0;
				continue;

			// States 1 to 3 start the repeating group, and state 1 also resets the recovery
			// position. All three leave the switch by break and run the code after it.
			case 1:
				element1.recoveryState = 2;
				element1.recoveryIndex = 0;
				break;

			case 2:
			case 3:
				break;

			// State 4 closes one pass of the group and counts it. State 5 ends the group once at
			// least one pass is done and the element is neither VML nor Office, restoring the
			// entry index and moving to 12. Example: a lone non-matching element on the first pass
			// goes through 5, 6, 8, 9, 11 and 4, then with index 1 state 5 sends it to 12, so the
			// first pass may be empty.
			case 4:
				element1.elementIndex++;
				// fall through
			case 5:
				if (element1.elementIndex >= 1 && !isVmlOrOffice(cursor, element8)) {
					element1.elementIndex = element1.saveCount2;
					element1.elementState = 12;
					continue;
				}
				// fall through
			case 6:
				// Parks the pass count in saveCount3 and reuses elementIndex to count the VML run.
				element1.saveCount3 = element1.elementIndex;
				element1.elementIndex = 0;
				element1.elementState = 8;
				continue;

			case 7:
				element1.elementIndex++;
				// fall through
			case 8:
				// State 7 counts one more VML element. When the run ends, the pass count is
				// restored and control moves to the Office run.
				if (!isVmlElement(cursor, element8)) {
					element1.elementIndex = element1.saveCount3;
					element1.elementState = 9;
					continue;
				}
				// Setting state 7 before accepting means the next call counts this element and
				// tests the following one for VML.
				element1.elementState = 7;
				// Only elements whose namespace has no binding are reported. A warning and the
				// unknown-XML flag are raised when no wordprocessing handler is registered or its
				// eventUnknownElement returns true.
				if (!element8.elementNamespace.hasBinding()) {
					ElementEventListener handler1 = cursor.getEventHandler(XmlNamespace.openxml_wordprocessing);
					if (handler1 == null || handler1.eventUnknownElement(element8, element8.parent)) {
						if (cursor.hasLogger()) {
							cursor.getLogger().logWarning(
									(new StringBuilder()).append("The element '").append(element8.name()).append("' is in the unknown namespace '").append(element8.elementNamespace)
											.append("' at '").append(cursor.getFullPath()).append("'").toString());
						}
						if (cursor.hasScrubContext()) {
							cursor.getScrubContext().hasUnknownXML = true;
						}
					}
				}
				result = cursor.setupElement(666, cursor.getForeignTypeViaElement(element8.elementNamespace, element8.name()));
				continue;

			// Office elements follow the same run pattern: saveCount3 holds the pass count while
			// elementIndex counts the run, and when the run ends state 4 takes over with the count
			// restored.
			case 9:
				element1.saveCount3 = element1.elementIndex;
				element1.elementIndex = 0;
				element1.elementState = 11;
				continue;

			case 10:
				element1.elementIndex++;
				// fall through
			case 11:
				if (!isOfficeElement(cursor, element8)) {
					element1.elementIndex = element1.saveCount3;
					element1.elementState = 4;
					continue;
				}
				element1.elementState = 10;
				if (!element8.elementNamespace.hasBinding()) {
					ElementEventListener handler3 = cursor.getEventHandler(XmlNamespace.openxml_wordprocessing);
					if (handler3 == null || handler3.eventUnknownElement(element8, element8.parent)) {
						if (cursor.hasLogger()) {
							cursor.getLogger().logWarning(
									(new StringBuilder()).append("The element '").append(element8.name()).append("' is in the unknown namespace '").append(element8.elementNamespace)
											.append("' at '").append(cursor.getFullPath()).append("'").toString());
						}
						if (cursor.hasScrubContext()) {
							cursor.getScrubContext().hasUnknownXML = true;
						}
					}
				}
				result = cursor.setupElement(666, cursor.getForeignTypeViaElement(element8.elementNamespace, element8.name()));
				continue;

			// State 12 accepts an optional qualified element of kind 2546. Any other kind skips to
			// state 13 with the pre-group index restored, and an unqualified 2546 goes through
			// invalidElement and is tested here again.
			case 12:
				if (element8.elementKind != 2546) {
					element1.elementIndex = element1.saveCount2;
					element1.elementState = 13;
					continue;
				}
				if (element8 == ElementInfo.NOELEMENT) {
					if (cursor.hasLogger()) {
						cursor.getLogger().logWarning(
								(new StringBuilder()).append("The element '").append(cursor.getFullPath()).append("' ended invalidly").toString());
					}
					if (cursor.hasScrubContext()) {
						cursor.getScrubContext().hasInvalidXML = true;
					}
					element1.elementState = 0;
					continue;
				}
				if (element8.elementKind != 2546) {
					element8 = cursor.invalidElement(element8, 33457, 33458, 33459);
				} else if (!element8.qualified) {
					element8 = cursor.invalidElement(element8, 33457, 33458, 33459);
				} else {
					element1.elementState = 13;
					result = cursor.setupElement(2546, transform.drawingType);
				}
				continue;

			// Chooses the trailing element's state by kind; a kind outside 2547 to 2550 gives
			// state 0, where only the end of content is accepted.
			case 13:
				element1.elementState = nextStateForKind(cursor, element8);
				continue;

			// States 14 to 17 each accept one qualified element of their kind with its type from
			// transform, then return to state 0, so at most one such element ends the content.
			// With no element left, a warning is logged and the invalid-XML flag set before
			// falling back to state 0.
			case 14:
				if (element8 == ElementInfo.NOELEMENT) {
					if (cursor.hasLogger()) {
						cursor.getLogger().logWarning(
								(new StringBuilder()).append("The element '").append(cursor.getFullPath()).append("' ended invalidly").toString());
					}
					if (cursor.hasScrubContext()) {
						cursor.getScrubContext().hasInvalidXML = true;
					}
					element1.elementState = 0;
					continue;
				}
				if (element8.elementKind != 2547) {
					element8 = cursor.invalidElement(element8, 33457, 33458, 33459);
				} else if (!element8.qualified) {
					element8 = cursor.invalidElement(element8, 33457, 33458, 33459);
				} else {
					element1.elementState = 0;
					result = cursor.setupElement(2547, transform.controlType);
				}
				continue;

			case 15:
				if (element8 == ElementInfo.NOELEMENT) {
					if (cursor.hasLogger()) {
						cursor.getLogger().logWarning(
								(new StringBuilder()).append("The element '").append(cursor.getFullPath()).append("' ended invalidly").toString());
					}
					if (cursor.hasScrubContext()) {
						cursor.getScrubContext().hasInvalidXML = true;
					}
					element1.elementState = 0;
					continue;
				}
				if (element8.elementKind != 2548) {
					element8 = cursor.invalidElement(element8, 33457, 33458, 33459);
				} else if (!element8.qualified) {
					element8 = cursor.invalidElement(element8, 33457, 33458, 33459);
				} else {
					element1.elementState = 0;
					result = cursor.setupElement(2548, transform.objectLinkType);
				}
				continue;

			case 16:
				if (element8 == ElementInfo.NOELEMENT) {
					if (cursor.hasLogger()) {
						cursor.getLogger().logWarning(
								(new StringBuilder()).append("The element '").append(cursor.getFullPath()).append("' ended invalidly").toString());
					}
					if (cursor.hasScrubContext()) {
						cursor.getScrubContext().hasInvalidXML = true;
					}
					element1.elementState = 0;
					continue;
				}
				if (element8.elementKind != 2549) {
					element8 = cursor.invalidElement(element8, 33457, 33458, 33459);
				} else if (!element8.qualified) {
					element8 = cursor.invalidElement(element8, 33457, 33458, 33459);
				} else {
					element1.elementState = 0;
					result = cursor.setupElement(2549, transform.objectEmbedType);
				}
				continue;

			case 17:
				if (element8 == ElementInfo.NOELEMENT) {
					if (cursor.hasLogger()) {
						cursor.getLogger().logWarning(
								(new StringBuilder()).append("The element '").append(cursor.getFullPath()).append("' ended invalidly").toString());
					}
					if (cursor.hasScrubContext()) {
						cursor.getScrubContext().hasInvalidXML = true;
					}
					element1.elementState = 0;
					continue;
				}
				if (element8.elementKind != 2550) {
					element8 = cursor.invalidElement(element8, 33457, 33458, 33459);
				} else if (!element8.qualified) {
					element8 = cursor.invalidElement(element8, 33457, 33458, 33459);
				} else {
					element1.elementState = 0;
					result = cursor.setupElement(2550, transform.relType);
				}
				continue;

			// An unrecognized state is reset to 0, after which the content can only end or be
			// invalidated.
			default:
				cursor.levels[cursor.elementLevel].elementState = 0;
				continue;
			}
			// Reached only through break from states 1 to 3: the group begins with the entry index
			// saved in saveCount2 and a fresh pass count.
			element1.saveCount2 = element1.elementIndex;
			element1.elementIndex = 0;
			element1.elementState = 5;
		}
		return result;
	}



	/**
	 * Maps 2547 to 14, 2548 to 15, 2549 to 16 and 2550 to 17; any other kind maps to 0.
	 */
	private int nextStateForKind(XmlCursor cursor, ElementInfo element10) throws IOException {
		switch (element10.elementKind) {

		case 2547:
			return 14;

		case 2548:
			return 15;

		case 2549:
			return 16;

		case 2550:
			return 17;

		}

		return 0;
	}

	/**
	 * True when either namespace test passes; the VML test runs first.
	 */
	private boolean isVmlOrOffice(XmlCursor cursor, ElementInfo element) throws IOException {
		if (isVmlElement(cursor, element)) {
			return true;
		}
		if (isOfficeElement(cursor, element)) {
			return true;
		}
		return false;
	}


	/**
	 * Rejects the end marker and the four trailing kinds so they never join the group. It then
	 * requires a qualified element whose namespace URL occurs within the VML URN string, which an
	 * exact match satisfies.
	 */
	private boolean isVmlElement(XmlCursor cursor, ElementInfo element) throws IOException {
		if (element == ElementInfo.NOELEMENT) {
			return false;
		}
		switch (element.elementKind) {

		case 2547:
		case 2548:
		case 2549:
		case 2550:
			return false;

		}
		return (element.qualified && "urn:schemas-microsoft-com:vml".indexOf(element.elementNamespace.getUrl()) != -1);
	}

	/**
	 * Same checks as the VML test, matched against the Office URN string.
	 */
	private boolean isOfficeElement(XmlCursor cursor, ElementInfo element) throws IOException {
		if (element == ElementInfo.NOELEMENT) {
			return false;
		}
		switch (element.elementKind) {

		case 2547:
		case 2548:
		case 2549:
		case 2550:
			return false;

		}
		return (element.qualified && "urn:schemas-microsoft-com:office:office".indexOf(element.elementNamespace.getUrl()) != -1);
	}


	/**
	 * Records the cursor for parseAttributes, unbind and resolveRef. It then sends the start event
	 * to the registered wordprocessing handler, which is kept on the parse level, or else to the
	 * cursor's generic handler.
	 */
	public final void sendEvent(XmlCursor cursor) throws IOException {
		context = cursor;
		ParseState element1 = cursor.levels[cursor.elementLevel];

		ElementEventListener handler = cursor.getEventHandler(XmlNamespace.openxml_wordprocessing);
		if (handler != null) {
			((WordprocessingHandler) handler).handle(element1.elementId, element1.element, this);
			element1.namespaceHandler = handler;
		} else {
			cursor.eventHandler.startElement(element1.element);
		}
	}//sendEvent()


	/**
	 * End-event counterpart of sendEvent; context is left unchanged.
	 */
	public final void sendEndEvent(XmlCursor cursor) throws IOException {
		ParseState element1 = cursor.levels[cursor.elementLevel];

		ElementEventListener handler = cursor.getEventHandler(XmlNamespace.openxml_wordprocessing);
		if (handler != null) {
			((WordprocessingHandler) handler).afterOrigOffsetAttributeHandler(element1.elementId, element1.element);
		} else {
			cursor.eventHandler.endElement(element1.element);
		}
	}//sendEndEvent();



	public XmlCursor context;


	final MsooxWordProcessingTransform transform;

	/**
	 * Set by parseAttributes and cleared by readData or unbind; it gates both parseAttributes and
	 * unbind.
	 */
	public boolean pending;
	private boolean initialized=false;

	public boolean modified;

	/**
	 * Decoded kind-2551 value, meaningful only while hasDxa is set, because resetState clears the
	 * flag but not the value.
	 */
	public long origDxa;

	public boolean hasDxa;

	/**
	 * Decoded kind-2552 value, meaningful only while hasDya is set, for the same reason.
	 */
	public long origDya;

	public boolean hasDya;


} // OrigOffsetAttributeHandler
