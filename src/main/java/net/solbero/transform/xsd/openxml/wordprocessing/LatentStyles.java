/*
 * Holds the attribute values of one latent-styles element and moves them between the XML cursor
 * and a wordprocessing event handler. sendEvent stores the cursor in state and passes this object
 * to a WordprocessingHandler if one is registered for the wordprocessing namespace; otherwise it
 * goes to the cursor's generic handler. write and unbind rebuild the element inside an ElementInfo
 * buffer, and writeAttributes emits one attribute for each has* flag that is set. moveNextChild
 * runs a small state machine over the children. It accepts only qualified children of kind 3334
 * and sends anything else through the cursor's invalid-element handling.
 */
package net.solbero.transform.xsd.openxml.wordprocessing;

import java.io.IOException;
import java.math.BigInteger;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.EnumerationMapper;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class LatentStyles implements Cloneable, CursorState {
	/**
	 * Shared transform. Its onOffType mapper is looked up on first use and cached there, so every
	 * instance built with the same transform reuses it.
	 */
	final MsooxWordProcessingTransform transform;
	public LatentStyles(MsooxWordProcessingTransform transform) {
		this.transform = transform;
	}
	/**
	 * Leaves transform null. writeAttributes reads transform.onOffType whenever any of the four
	 * on/off flags is set.
	 */
	public LatentStyles() {
		this.transform = null;
	}
	public boolean modified;
	private boolean initialized = false;
	public int lockedState;
	/**
	 * Each has* flag decides whether writeAttributes emits the matching attribute. The value field
	 * next to it is ignored while the flag is false.
	 */
	public boolean hasLockedState;
	/**
	 * If this is null while hasUiPriority is true, the defUIPriority attribute is still written,
	 * but with an empty value.
	 */
	public BigInteger uiPriority;
	public boolean hasUiPriority;
	public int semiHidden;
	public boolean hasSemiHidden;
	public int unhideWhenUsed;
	public boolean hasUnhideWhenUsed;
	public int qFormat;
	public boolean hasQFormat;
	public BigInteger count;
	public boolean hasCount;

	// CursorState methods
	@Override
	public final void readData(XmlCursor currentReader) throws IOException {
		// Only clears pending. No attribute values are read here, so the fields keep whatever was
		// last assigned to them.
		pending = false;
	}
	@Override
	public boolean isModified() {
		return modified;
	}
	@Override
	public final void unbind() throws IOException {
		// Clearing pending before rebuilding means repeated unbind calls rewrite the element only
		// once.
		if (!pending) return;
		pending = false;
		XmlCursor currentReader = state;
		ElementInfo currentInfo = currentReader.levels[currentReader.elementLevel].element;
		ElementInfo currentStart = currentReader.levels[currentReader.elementLevel].element;
		// Protects the current level's buffer before the attributes are rewritten into it. Both
		// locals refer to the same element, which serves as the namespace resolver, while the
		// cursor serves as the type lookup.
		currentReader.protectBuffer(currentInfo.buf);
		writeAttributes(currentReader, currentStart, currentInfo);
	}
	public boolean pending;
	@Override
	public final void write(TransformLookup lookup,
			NamespaceResolver currentNamespaces, XmlNamespace elementType,
			String elementName, ElementInfo ec) throws IOException {
		// After reset, the element name is appended first. elementOffset is fixed at 0 and
		// elementLength is taken from the whole buffer, so the name must be the buffer's first
		// content.
		ec.reset();
		ec.elementOffset = 0;
		ec.buf.append(elementName);
		ec.elementLength = ec.buf.length();
		ec.elementNamespace = elementType;
		// An element in the default namespace gets no prefix. Otherwise the mapped prefix text
		// follows the name in the same buffer.
		if (ec.elementNamespace == ec.defaultNamespace) ec.prefixLength = 0;
		else {
			String prefix = ec.mapNamespace(ec.elementNamespace, currentNamespaces);
			ec.prefixOffset = ec.buf.length();
			ec.buf.append(prefix);
			ec.prefixLength = ec.buf.length() - ec.prefixOffset;
		}
		// Attributes are appended after the name and prefix, into the same shared buffer.
		writeAttributes(lookup, currentNamespaces, ec);
	}
	public final void writeAttributes(TransformLookup lookup,
			NamespaceResolver currentNamespaces, ElementInfo currentInfo)
			throws IOException {
		currentInfo.modified = true;
		String mappedIdent = null;
		// Resetting the count reuses existing attribute slots from index 0. Attributes always come
		// out in this fixed order: defLockedState, defUIPriority, defSemiHidden,
		// defUnhideWhenUsed, defQFormat, count.
		currentInfo.attributeCount = 0;
		// The namespace prefix is looked up at most once per call. The first emitted attribute
		// fills mappedIdent, and the later attributes reuse it.
		if (hasLockedState) {
			// Slots are created only when the array has none at this index, so a reused
			// ElementInfo keeps its earlier AttributeInfo objects.
			if (currentInfo.attributes[currentInfo.attributeCount] == null) {
				currentInfo.attributes[currentInfo.attributeCount] = currentInfo.newAttribute();
			}
			ElementInfo.AttributeInfo attr = currentInfo.attributes[currentInfo.attributeCount++];
			attr.kind = 0;
			StringBuffer buf = currentInfo.buf;
			// For each attribute, the value text goes into buf first, then the name, then the
			// prefix, and each part is recorded as an offset and a length.
			attr.valueOffset = buf.length();
			// The int field is turned into text by the ST_OnOff enumeration mapper, which is
			// resolved once from the shared-types namespace.
			if (transform.onOffType == null)
				transform.onOffType = lookup.getForeignType(XmlNamespace.openxml_office_sharedtypes, "ST_OnOff");
			((EnumerationMapper) transform.onOffType).unmapEnumeration(buf, lockedState);
			attr.valueLength = buf.length() - attr.valueOffset;
			attr.nameOffset = buf.length();
			buf.append("defLockedState");
			attr.nameLength = buf.length() - attr.nameOffset;
			if (mappedIdent == null) mappedIdent = currentNamespaces.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
			attr.prefixOffset = buf.length();
			buf.append(mappedIdent);
			attr.prefixLength = buf.length() - attr.prefixOffset;
			attr.namespace = XmlNamespace.openxml_wordprocessing;
		}
		if (hasUiPriority) {
			if (currentInfo.attributes[currentInfo.attributeCount] == null) {
				currentInfo.attributes[currentInfo.attributeCount] = currentInfo.newAttribute();
			}
			ElementInfo.AttributeInfo attr = currentInfo.attributes[currentInfo.attributeCount++];
			attr.kind = 0;
			StringBuffer buf = currentInfo.buf;
			attr.valueOffset = buf.length();
			if (uiPriority != null) buf.append(uiPriority);
			attr.valueLength = buf.length() - attr.valueOffset;
			attr.nameOffset = buf.length();
			buf.append("defUIPriority");
			attr.nameLength = buf.length() - attr.nameOffset;
			if (mappedIdent == null) mappedIdent = currentNamespaces.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
			attr.prefixOffset = buf.length();
			buf.append(mappedIdent);
			attr.prefixLength = buf.length() - attr.prefixOffset;
			attr.namespace = XmlNamespace.openxml_wordprocessing;
		}
		if (hasSemiHidden) {
			if (currentInfo.attributes[currentInfo.attributeCount] == null) {
				currentInfo.attributes[currentInfo.attributeCount] = currentInfo.newAttribute();
			}
			ElementInfo.AttributeInfo attr = currentInfo.attributes[currentInfo.attributeCount++];
			attr.kind = 0;
			StringBuffer buf = currentInfo.buf;
			attr.valueOffset = buf.length();
			if (transform.onOffType == null)
				transform.onOffType = lookup.getForeignType(XmlNamespace.openxml_office_sharedtypes, "ST_OnOff");
			((EnumerationMapper) transform.onOffType).unmapEnumeration(buf, semiHidden);
			attr.valueLength = buf.length() - attr.valueOffset;
			attr.nameOffset = buf.length();
			buf.append("defSemiHidden");
			attr.nameLength = buf.length() - attr.nameOffset;
			if (mappedIdent == null) mappedIdent = currentNamespaces.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
			attr.prefixOffset = buf.length();
			buf.append(mappedIdent);
			attr.prefixLength = buf.length() - attr.prefixOffset;
			attr.namespace = XmlNamespace.openxml_wordprocessing;
		}
		if (hasUnhideWhenUsed) {
			if (currentInfo.attributes[currentInfo.attributeCount] == null) {
				currentInfo.attributes[currentInfo.attributeCount] = currentInfo.newAttribute();
			}
			ElementInfo.AttributeInfo attr = currentInfo.attributes[currentInfo.attributeCount++];
			attr.kind = 0;
			StringBuffer buf = currentInfo.buf;
			attr.valueOffset = buf.length();
			if (transform.onOffType == null)
				transform.onOffType = lookup.getForeignType(XmlNamespace.openxml_office_sharedtypes, "ST_OnOff");
			((EnumerationMapper) transform.onOffType).unmapEnumeration(buf, unhideWhenUsed);
			attr.valueLength = buf.length() - attr.valueOffset;
			attr.nameOffset = buf.length();
			buf.append("defUnhideWhenUsed");
			attr.nameLength = buf.length() - attr.nameOffset;
			if (mappedIdent == null) mappedIdent = currentNamespaces.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
			attr.prefixOffset = buf.length();
			buf.append(mappedIdent);
			attr.prefixLength = buf.length() - attr.prefixOffset;
			attr.namespace = XmlNamespace.openxml_wordprocessing;
		}
		if (hasQFormat) {
			if (currentInfo.attributes[currentInfo.attributeCount] == null) {
				currentInfo.attributes[currentInfo.attributeCount] = currentInfo.newAttribute();
			}
			ElementInfo.AttributeInfo attr = currentInfo.attributes[currentInfo.attributeCount++];
			attr.kind = 0;
			StringBuffer buf = currentInfo.buf;
			attr.valueOffset = buf.length();
			if (transform.onOffType == null)
				transform.onOffType = lookup.getForeignType(XmlNamespace.openxml_office_sharedtypes, "ST_OnOff");
			((EnumerationMapper) transform.onOffType).unmapEnumeration(buf, qFormat);
			attr.valueLength = buf.length() - attr.valueOffset;
			attr.nameOffset = buf.length();
			buf.append("defQFormat");
			attr.nameLength = buf.length() - attr.nameOffset;
			if (mappedIdent == null) mappedIdent = currentNamespaces.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
			attr.prefixOffset = buf.length();
			buf.append(mappedIdent);
			attr.prefixLength = buf.length() - attr.prefixOffset;
			attr.namespace = XmlNamespace.openxml_wordprocessing;
		}
		if (hasCount) {
			if (currentInfo.attributes[currentInfo.attributeCount] == null) {
				currentInfo.attributes[currentInfo.attributeCount] = currentInfo.newAttribute();
			}
			ElementInfo.AttributeInfo attr = currentInfo.attributes[currentInfo.attributeCount++];
			attr.kind = 0;
			StringBuffer buf = currentInfo.buf;
			attr.valueOffset = buf.length();
			// Worked example: with buf at length 20 and count 276, valueOffset is 20 and
			// valueLength is 3. nameOffset is then 23, nameLength is 5 for "count", and
			// prefixOffset is 28.
			if (count != null) buf.append(count);
			attr.valueLength = buf.length() - attr.valueOffset;
			attr.nameOffset = buf.length();
			buf.append("count");
			attr.nameLength = buf.length() - attr.nameOffset;
			if (mappedIdent == null) mappedIdent = currentNamespaces.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
			attr.prefixOffset = buf.length();
			buf.append(mappedIdent);
			attr.prefixLength = buf.length() - attr.prefixOffset;
			attr.namespace = XmlNamespace.openxml_wordprocessing;
		}
	}
	@Override
	public final Object clone() {
		try {
			// Object.clone gives a shallow field copy. It cannot throw here because the class
			// implements Cloneable.
			LatentStyles result = (LatentStyles) super.clone();
			// The copy is detached from the cursor. Until sendEvent sets state again, unbind and
			// resolveRef have no cursor to use on it.
			result.state = null;
			return result;
		} catch (CloneNotSupportedException e) {
			throw new Error("Can't happen???");
		}
	}
	@Override
	public void setVariables(XmlCursor currentReader) throws IOException {
	}
	public XmlCursor state;
	@Override
	public final void sendEvent(XmlCursor currentReader) throws IOException {
		// The cursor is kept so that a later unbind or resolveRef can reach this element's level
		// without being passed the cursor.
		state = currentReader;
		ParseState ps = currentReader.levels[currentReader.elementLevel];
		ElementEventListener elementHandler = currentReader.getEventHandler(XmlNamespace.openxml_wordprocessing);
		// When a handler is present, the parse level also records it as namespaceHandler. The
		// generic startElement path leaves that field untouched.
		if (elementHandler != null) {
			((WordprocessingHandler)elementHandler).handle(ps.elementId, ps.element, this);
			ps.namespaceHandler = elementHandler;
		} else currentReader.eventHandler.startElement(ps.element);
	}
	@Override
	public final void sendEndEvent(XmlCursor currentReader) throws IOException {
		ParseState ps = currentReader.levels[currentReader.elementLevel];
		ElementEventListener elementHandler = currentReader.getEventHandler(XmlNamespace.openxml_wordprocessing);
		// End events follow the same choice as start events: afterLatentStyles on the
		// wordprocessing handler, or endElement on the generic handler.
		if (elementHandler != null) ((WordprocessingHandler)elementHandler).afterLatentStyles(ps.elementId, ps.element);
		else currentReader.eventHandler.endElement(ps.element);
	}
	@Override
	public final int moveNextChild(XmlCursor currentReader) throws IOException {
		ElementInfo nextElement;
		ParseState parentLevel = currentReader.levels[currentReader.elementLevel - 1];
		ParseState currentLevel = currentReader.levels[currentReader.elementLevel];
		// An empty parent element has no children to read, so the method returns 0 right away.
		if (parentLevel.element.elementEmpty) return 0;
		// The same three codes are passed here and to every invalidElement call below. A null
		// result ends the walk with 0.
		nextElement = currentReader.readElementWithMC(transform, false, 33457, 33458, 33459);
		if (nextElement == null) return 0;
		currentLevel.inPreorder = false;
		int movement = -1;
		// The loop runs until some case sets movement to 0 or higher. A plain break leaves only
		// the switch, so a case that breaks without setting movement re-enters the loop under the
		// new elementState.
		while (movement < 0) switch (currentLevel.elementState) {
			// An unknown state falls back to state 0 and re-runs the loop with the same element.
			default:
				currentReader.levels[currentReader.elementLevel].elementState = 0;
				continue;
			case 0:
				// In state 0 any real element is unexpected. invalidElement returns the element to
				// try next, and only NOELEMENT ends the walk, with movement 0.
				if (nextElement != ElementInfo.NOELEMENT) {
					nextElement = currentReader.invalidElement(nextElement, 33457, 33458, 33459);
					continue;
				}
				movement = 0;
				break;
			// State 4 means a 3334 child was already accepted, so elementIndex is bumped before
			// checking the next element. Repeated children are therefore counted 0, 1, 2 and so
			// on.
			case 4:
				currentLevel.elementIndex ++;
			case 5:
				// A child of another kind ends the run: elementIndex is restored from saveCount2
				// and state 0 takes over that element.
				if (nextElement.elementKind != 3334) {
					currentLevel.elementIndex = currentLevel.saveCount2;
					currentLevel.elementState = 0;
					continue;
				}
				if(nextElement == ElementInfo.NOELEMENT) {
					if(currentReader.hasLogger())
						currentReader.getLogger().logWarning((new StringBuilder())
							.append("The element '").append(currentReader.getFullPath())
							.append("' ended invalidly").toString());
					if(currentReader.hasScrubContext())
						currentReader.getScrubContext().hasInvalidXML = true;
					currentLevel.elementState = 0;
					continue;
				}
				if (nextElement.elementKind != 3334) {
					nextElement = currentReader.invalidElement(nextElement, 33457, 33458, 33459);
					continue;
				}
				// An unqualified 3334 child is also sent to invalidElement and the loop retries
				// with what comes back.
				if (!nextElement.qualified) {
					nextElement = currentReader.invalidElement(nextElement, 33457, 33458, 33459);
					continue;
				}
				// Accepting the child moves the level to state 4. setupElement returns the
				// movement that ends the loop.
				currentLevel.elementState = 4;
				movement = currentReader.setupElement(3334, transform.latentStylesChildState);
				break;
			// State 1 also resets the recovery fields, then falls through to the shared setup for
			// states 2 and 3.
			case 1:
				currentLevel.recoveryState = 2;
				currentLevel.recoveryIndex = 0;
			case 2:
			case 3:
				// Saves the current index so that state 5 can restore it, starts counting children
				// at 0, and re-enters the loop in state 5 within this same call. Example: state 2
				// leads to state 5, the first 3334 child gives index 0 and state 4, and the next
				// call gives index 1.
				currentLevel.saveCount2 = currentLevel.elementIndex;
				currentLevel.elementIndex = 0;
				currentLevel.elementState = 5;
				break;
		}
		return movement;
	}
	@Override
	public boolean resolveRef(XmlCursor currentReader, int refIndex, StreamState returnState) throws IOException {
		boolean isEmpty;
		XmlCursor buffer = state;
		state = buffer;
		// Reactivates the cursor saved by sendEvent. The return value is always false.
		buffer.makeActive();
		isEmpty = false;
		return isEmpty;
	}
}
