/*
 * Binds one element of the drawing-main namespace, its attributes and its child sequence, to typed
 * fields and writes them back. sendEvent stores the cursor and passes the element start to a
 * registered drawing-main handler or to the generic handler. readAttributes parses the attributes
 * into value and has-flag pairs once per element, and writeAttributes or write serialise the
 * flagged ones into an ElementInfo buffer. moveNextChild runs a state machine, kept in the
 * cursor's per-level ParseState, that accepts children in a fixed order of optional slots and
 * choice groups. The cursor stored by sendEvent is shared by readAttributes, unbind and
 * resolveRef, so sendEvent must run before them.
 */
package net.solbero.transform.xsd.openxml.drawing.main;

import java.io.IOException;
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
import net.solbero.core.xml.XsdBinding;

/**
 * Holds one element's attributes as public value and has-flag pairs, and implements CursorState so
 * the cursor can drive parsing, child iteration, event delivery and write-back through it.
 */
public final class ParagraphProperties implements java.lang.Cloneable, CursorState {
	/**
	 * Supplies the alignment mappers and the child element ids passed to setupElement; it is null
	 * when the instance is built with the no-argument constructor.
	 */
	final DrawingMainTransform transform;

	/**
	 * True once the current element's attributes have been read into the fields; readAttributes
	 * sets it, and readData and unbind clear it.
	 */
	public boolean parsed;

	/**
	 * Reported by isModified; each fresh parse in readAttributes clears it.
	 */
	public boolean modified;

	/**
	 * Ensures that markSetupDone runs only on the first reset.
	 */
	private boolean setupDone = false;

	/**
	 * Each value field below is paired with a has-flag. A value only counts, and is only written
	 * out, while its flag is true.
	 */
	public int marginLeft;

	public boolean hasMarginLeft;

	public int marginRight;

	public boolean hasMarginRight;

	public int level;

	public boolean hasLevel;

	public int indent;

	public boolean hasIndent;

	public int alignment;

	public boolean hasAlignment;

	/**
	 * Held as the attribute's raw text rather than as a number.
	 */
	public String defaultTabSize;

	public boolean hasDefaultTabSize;

	public boolean rtl;

	public boolean hasRtl;

	public boolean eaLineBreak;

	public boolean hasEaLineBreak;

	public int fontAlignment;

	public boolean hasFontAlignment;

	public boolean latinLineBreak;

	public boolean hasLatinLineBreak;

	public boolean hangingPunctuation;

	public boolean hasHangingPunctuation;

	/**
	 * Cursor of the element being handled. sendEvent sets it, readAttributes, unbind and
	 * resolveRef read it, and clones have it cleared.
	 */
	public XmlCursor context;

	/**
	 * Binds the instance to the transform whose mappers and element ids it uses.
	 */
	public ParagraphProperties(DrawingMainTransform transform) {
		this.transform = transform;
	}

	public ParagraphProperties() {
		this.transform = null;
	}

	/**
	 * Clears parsed so that the next readAttributes call parses the current element's attributes
	 * again instead of returning early.
	 */
	@Override
	public final void readData(XmlCursor context) throws IOException {
		parsed = false;
	}

	/**
	 * Clears every has-flag so that no attribute from a previous element is written back. The
	 * value fields keep their old contents and only count again once their flag is set. The
	 * one-time setup step runs on the first call only.
	 */
	public final void reset(TransformLookup context) throws IOException {
		if (!setupDone) {
			markSetupDone(context);
		}
		hasMarginLeft = false;
		hasMarginRight = false;
		hasLevel = false;
		hasIndent = false;
		hasAlignment = false;
		hasDefaultTabSize = false;
		hasRtl = false;
		hasEaLineBreak = false;
		hasFontAlignment = false;
		hasLatinLineBreak = false;
		hasHangingPunctuation = false;
	}

	/**
	 * Only records that setup ran; reset checks this flag so the step happens once per instance.
	 */
	private void markSetupDone(TransformLookup context) throws IOException {
		setupDone = true;
	}

	@Override
	public boolean isModified() {
		return modified;
	}

	/**
	 * Parses the attributes of the element at the cursor stored by sendEvent into the value and
	 * flag pairs, once per element. The parsed flag makes repeat calls return at once until
	 * readData or unbind clears it. Each attribute is dispatched on its numeric kind. Kinds not
	 * listed are ignored, and a repeated kind overwrites the earlier value.
	 */
	public final void readAttributes() throws IOException {
		if (parsed) {
			return;
		}
		parsed = true;
		// A fresh parse starts out unmodified.
		modified = false;
		XmlCursor context = this.context;
		// All flags are cleared before reading, so an attribute missing from this element stays
		// absent even if an earlier element had it.
		reset(context);
		// Collects the element's attributes with their kinds. Each value is then taken from its
		// shared buffer by offset and length, and substring copies that slice.
		ElementInfo element = context.getElementAttributeIds(transform);
		for (int i = 0; i < element.attributeCount; i++) {
			AttributeInfo attribute = element.attributes[i];
			StringBuffer src = attribute.element.buf;
			int index = attribute.valueOffset;
			int len = attribute.valueLength;
			switch (attribute.kind) {
				case 589: {
					hasAlignment = true;
					// The alignment text becomes an int code through the transform's mapper;
					// unmapEnumeration turns the code back into text on write.
					alignment = transform.alignmentMapper.mapEnumeration(src, index, len);
				}
				break;
				case 1060: {
					// The flag is set before parsing and cleared if Integer.parseInt rejects the
					// text, for example "12pt" or a number beyond the int range. The attribute is
					// then absent and marginLeft keeps its previous value, while "-342900" would
					// be stored as -342900. The right margin, level and indent follow the same
					// rule.
					hasMarginLeft = true;
					{
						try {
							marginLeft = Integer.parseInt(src.substring(index, index + len));
						}
						catch (NumberFormatException ex) {
							hasMarginLeft = false;
						}
					}
				}
				break;
				case 1061: {
					hasMarginRight = true;
					try {
						marginRight = Integer.parseInt(src.substring(index, index + len));
					}
					catch (NumberFormatException ex) {
						hasMarginRight = false;
					}
				}
				break;
				case 1076: {
					hasRtl = true;
					// bindBoolean converts the text slice, and the flag is set whatever the
					// result.
					rtl = XsdBinding.bindBoolean(src, index, len);
				}
				break;
				case 1268: {
					hasLevel = true;
					try {
						level = Integer.parseInt(src.substring(index, index + len));
					}
					catch (NumberFormatException ex) {
						hasLevel = false;
					}
				}
				break;
				case 1269: {
					hasIndent = true;
					try {
						indent = Integer.parseInt(src.substring(index, index + len));
					}
					catch (NumberFormatException ex) {
						hasIndent = false;
					}
				}
				break;
				case 1270: {
					hasDefaultTabSize = true;
					// Stored verbatim and written back unchanged; no number check happens here.
					defaultTabSize = src.substring(index, index + len);
				}
				break;
				case 1271: {
					hasEaLineBreak = true;
					eaLineBreak = XsdBinding.bindBoolean(src, index, len);
				}
				break;
				case 1272: {
					hasFontAlignment = true;
					fontAlignment = transform.fontAlignmentMapper.mapEnumeration(src, index, len);
				}
				break;
				case 1273: {
					hasLatinLineBreak = true;
					latinLineBreak = XsdBinding.bindBoolean(src, index, len);
				}
				break;
				case 1274: {
					hasHangingPunctuation = true;
					hangingPunctuation = XsdBinding.bindBoolean(src, index, len);
				}
				break;
			}
		}
	}

	@Override
	public final void unbind() throws IOException {
		if (!parsed) {
			return;
		}
		parsed = false;
		XmlCursor context = this.context;
		// source and element are the same ElementInfo taken from the current level, so the
		// attributes are rebuilt in the element they came from. protectBuffer is called on its
		// buffer before anything is appended.
		ElementInfo source = context.levels[context.elementLevel].element;
		ElementInfo element = context.levels[context.elementLevel].element;
		context.protectBuffer(source.buf);
		writeAttributes(context, element, source);
	}

	/**
	 * Builds a fresh element named localName in elementNamespace. The local name is appended at
	 * offset 0 of the element's buffer. A prefix is appended after it only when the namespace
	 * differs from the element's default, and then writeAttributes appends the flagged attributes.
	 * Every part is recorded as an offset and length into this single buffer, so the order of the
	 * appends fixes the offsets.
	 */
	@Override
	public final void write(TransformLookup context, NamespaceResolver nsResolver, XmlNamespace elementNamespace,
			String localName,
			ElementInfo element) throws IOException {
		element.reset();
		element.elementOffset = 0;
		element.buf.append(localName);
		element.elementLength = element.buf.length();
		element.elementNamespace = elementNamespace;
		// Namespaces are compared by reference. A match leaves the name unprefixed; otherwise
		// mapNamespace supplies the prefix, which is placed after the local name.
		if (element.elementNamespace == element.defaultNamespace) {
			element.prefixLength = 0;
		}
		else {
			String prefix = element.mapNamespace(element.elementNamespace, nsResolver);
			element.prefixOffset = element.buf.length();
			element.buf.append(prefix);
			element.prefixLength = element.buf.length() - element.prefixOffset;
		}
		writeAttributes(context, nsResolver, element);
	}

	/**
	 * Replaces the element's attribute list with one entry per set has-flag, in the fixed order
	 * marL, marR, lvl, indent, algn, defTabSz, rtl, eaLnBrk, fontAlgn, latinLnBrk, hangingPunct.
	 * For each entry the value text is appended to element.buf before the name. Example: with only
	 * hasMarginLeft set, marginLeft 457200 and a buffer of length 10, the value spans offsets 10
	 * to 15 (length 6), "marL" spans 16 to 19, and attributeCount ends at 1.
	 */
	public final void writeAttributes(TransformLookup context, NamespaceResolver nsResolver, ElementInfo element)
			throws IOException {
		// Marks the element as changed so that it is written from these rebuilt attributes.
		element.modified = true;
		AttributeInfo attribute = null;
		// Counting restarts at zero, so slots are reused. The array must already have an index for
		// each flagged attribute, up to 11, or array indexing throws.
		element.attributeCount = 0;
		if (hasMarginLeft) {
			// A null slot gets a new attribute from the element. An existing slot is reused in
			// place, and each field used here is overwritten.
			if (element.attributes[element.attributeCount] == null) {
				element.attributes[element.attributeCount] = element.newAttribute();
			}
			attribute = element.attributes[element.attributeCount];
			element.attributeCount++;
			// Every written attribute gets kind 0, no prefix and the unknown namespace, whatever
			// kind it was parsed with.
			attribute.kind = 0;
			StringBuffer buf = element.buf;
			attribute.valueOffset = buf.length();
			buf.append(marginLeft);
			attribute.valueLength = buf.length() - attribute.valueOffset;
			attribute.nameOffset = buf.length();
			buf.append("marL");
			attribute.nameLength = buf.length() - attribute.nameOffset;
			attribute.prefixLength = 0;
			attribute.namespace = XmlNamespace.unknownNamespace;
		}
		if (hasMarginRight) {
			if (element.attributes[element.attributeCount] == null) {
				element.attributes[element.attributeCount] = element.newAttribute();
			}
			attribute = element.attributes[element.attributeCount];
			element.attributeCount++;
			attribute.kind = 0;
			StringBuffer buf = element.buf;
			attribute.valueOffset = buf.length();
			buf.append(marginRight);
			attribute.valueLength = buf.length() - attribute.valueOffset;
			attribute.nameOffset = buf.length();
			buf.append("marR");
			attribute.nameLength = buf.length() - attribute.nameOffset;
			attribute.prefixLength = 0;
			attribute.namespace = XmlNamespace.unknownNamespace;
		}
		if (hasLevel) {
			if (element.attributes[element.attributeCount] == null) {
				element.attributes[element.attributeCount] = element.newAttribute();
			}
			attribute = element.attributes[element.attributeCount];
			element.attributeCount++;
			attribute.kind = 0;
			StringBuffer buf = element.buf;
			attribute.valueOffset = buf.length();
			buf.append(level);
			attribute.valueLength = buf.length() - attribute.valueOffset;
			attribute.nameOffset = buf.length();
			buf.append("lvl");
			attribute.nameLength = buf.length() - attribute.nameOffset;
			attribute.prefixLength = 0;
			attribute.namespace = XmlNamespace.unknownNamespace;
		}
		if (hasIndent) {
			if (element.attributes[element.attributeCount] == null) {
				element.attributes[element.attributeCount] = element.newAttribute();
			}
			attribute = element.attributes[element.attributeCount];
			element.attributeCount++;
			attribute.kind = 0;
			StringBuffer buf = element.buf;
			attribute.valueOffset = buf.length();
			buf.append(indent);
			attribute.valueLength = buf.length() - attribute.valueOffset;
			attribute.nameOffset = buf.length();
			buf.append("indent");
			attribute.nameLength = buf.length() - attribute.nameOffset;
			attribute.prefixLength = 0;
			attribute.namespace = XmlNamespace.unknownNamespace;
		}
		if (hasAlignment) {
			if (element.attributes[element.attributeCount] == null) {
				element.attributes[element.attributeCount] = element.newAttribute();
			}
			attribute = element.attributes[element.attributeCount];
			element.attributeCount++;
			attribute.kind = 0;
			StringBuffer buf = element.buf;
			attribute.valueOffset = buf.length();
			// The mapper appends the text for the stored code directly into the buffer, so
			// valueLength is measured after it returns.
			transform.alignmentMapper.unmapEnumeration(buf, alignment);
			attribute.valueLength = buf.length() - attribute.valueOffset;
			attribute.nameOffset = buf.length();
			buf.append("algn");
			attribute.nameLength = buf.length() - attribute.nameOffset;
			attribute.prefixLength = 0;
			attribute.namespace = XmlNamespace.unknownNamespace;
		}
		if (hasDefaultTabSize) {
			if (element.attributes[element.attributeCount] == null) {
				element.attributes[element.attributeCount] = element.newAttribute();
			}
			attribute = element.attributes[element.attributeCount];
			element.attributeCount++;
			attribute.kind = 0;
			StringBuffer buf = element.buf;
			attribute.valueOffset = buf.length();
			// A flagged but null defaultTabSize yields an empty value, valueLength 0, instead of
			// StringBuffer writing the text "null".
			if (defaultTabSize != null) {
				buf.append(defaultTabSize);
			}
			attribute.valueLength = buf.length() - attribute.valueOffset;
			attribute.nameOffset = buf.length();
			buf.append("defTabSz");
			attribute.nameLength = buf.length() - attribute.nameOffset;
			attribute.prefixLength = 0;
			attribute.namespace = XmlNamespace.unknownNamespace;
		}
		if (hasRtl) {
			if (element.attributes[element.attributeCount] == null) {
				element.attributes[element.attributeCount] = element.newAttribute();
			}
			attribute = element.attributes[element.attributeCount];
			element.attributeCount++;
			attribute.kind = 0;
			StringBuffer buf = element.buf;
			attribute.valueOffset = buf.length();
			// StringBuffer.append(boolean) writes "true" or "false", so every boolean attribute is
			// emitted in that form whatever spelling it was read from.
			buf.append(rtl);
			attribute.valueLength = buf.length() - attribute.valueOffset;
			attribute.nameOffset = buf.length();
			buf.append("rtl");
			attribute.nameLength = buf.length() - attribute.nameOffset;
			attribute.prefixLength = 0;
			attribute.namespace = XmlNamespace.unknownNamespace;
		}
		if (hasEaLineBreak) {
			if (element.attributes[element.attributeCount] == null) {
				element.attributes[element.attributeCount] = element.newAttribute();
			}
			attribute = element.attributes[element.attributeCount];
			element.attributeCount++;
			attribute.kind = 0;
			StringBuffer buf = element.buf;
			attribute.valueOffset = buf.length();
			buf.append(eaLineBreak);
			attribute.valueLength = buf.length() - attribute.valueOffset;
			attribute.nameOffset = buf.length();
			buf.append("eaLnBrk");
			attribute.nameLength = buf.length() - attribute.nameOffset;
			attribute.prefixLength = 0;
			attribute.namespace = XmlNamespace.unknownNamespace;
		}
		if (hasFontAlignment) {
			if (element.attributes[element.attributeCount] == null) {
				element.attributes[element.attributeCount] = element.newAttribute();
			}
			attribute = element.attributes[element.attributeCount];
			element.attributeCount++;
			attribute.kind = 0;
			StringBuffer buf = element.buf;
			attribute.valueOffset = buf.length();
			transform.fontAlignmentMapper.unmapEnumeration(buf, fontAlignment);
			attribute.valueLength = buf.length() - attribute.valueOffset;
			attribute.nameOffset = buf.length();
			buf.append("fontAlgn");
			attribute.nameLength = buf.length() - attribute.nameOffset;
			attribute.prefixLength = 0;
			attribute.namespace = XmlNamespace.unknownNamespace;
		}
		if (hasLatinLineBreak) {
			if (element.attributes[element.attributeCount] == null) {
				element.attributes[element.attributeCount] = element.newAttribute();
			}
			attribute = element.attributes[element.attributeCount];
			element.attributeCount++;
			attribute.kind = 0;
			StringBuffer buf = element.buf;
			attribute.valueOffset = buf.length();
			buf.append(latinLineBreak);
			attribute.valueLength = buf.length() - attribute.valueOffset;
			attribute.nameOffset = buf.length();
			buf.append("latinLnBrk");
			attribute.nameLength = buf.length() - attribute.nameOffset;
			attribute.prefixLength = 0;
			attribute.namespace = XmlNamespace.unknownNamespace;
		}
		if (hasHangingPunctuation) {
			if (element.attributes[element.attributeCount] == null) {
				element.attributes[element.attributeCount] = element.newAttribute();
			}
			attribute = element.attributes[element.attributeCount];
			element.attributeCount++;
			attribute.kind = 0;
			StringBuffer buf = element.buf;
			attribute.valueOffset = buf.length();
			buf.append(hangingPunctuation);
			attribute.valueLength = buf.length() - attribute.valueOffset;
			attribute.nameOffset = buf.length();
			buf.append("hangingPunct");
			attribute.nameLength = buf.length() - attribute.nameOffset;
			attribute.prefixLength = 0;
			attribute.namespace = XmlNamespace.unknownNamespace;
		}
	}

	/**
	 * Makes a shallow copy through Object.clone. The copy's cursor is cleared so it is not tied to
	 * the original's cursor, while transform, the values and the flags carry over.
	 */
	@Override
	public final Object clone() {
		try {
			ParagraphProperties props = (ParagraphProperties) super.clone();
			props.context = null;
			return props;
		}
		catch (java.lang.CloneNotSupportedException ex) {
			// Unreachable, because the class implements Cloneable.
			throw new java.lang.Error("Can't happen???");
		}
	}

	/**
	 * Nothing to prepare for this element.
	 */
	@Override
	public void setVariables(XmlCursor context) throws IOException {
	}

	/**
	 * Starts delivery of this element. The cursor is stored for later readAttributes, unbind and
	 * resolveRef calls. If a drawing-main handler is registered, it receives the element id, the
	 * element and this object, and is recorded as the level's namespace handler; otherwise the
	 * cursor's generic handler gets startElement.
	 */
	@Override
	public final void sendEvent(XmlCursor context) throws IOException {
		this.context = context;
		ParseState state = context.levels[context.elementLevel];
		ElementEventListener handler = context.getEventHandler(XmlNamespace.openxml_drawing_main);
		if (handler != null) {
			((DrawingMainHandler) handler).handle(state.elementId, state.element, this);
			state.namespaceHandler = handler;
		}
		else {
			context.eventHandler.startElement(state.element);
		}
	}

	/**
	 * Ends delivery of this element in the same way as sendEvent. A registered drawing-main
	 * handler gets enterParagraphProperties with the element id and element; otherwise the generic
	 * handler gets endElement.
	 */
	@Override
	public final void sendEndEvent(XmlCursor context) throws IOException {
		ParseState state = context.levels[context.elementLevel];
		ElementEventListener handler = context.getEventHandler(XmlNamespace.openxml_drawing_main);
		if (handler != null) {
			((DrawingMainHandler) handler).enterParagraphProperties(state.elementId, state.element);
		}
		else {
			context.eventHandler.endElement(state.element);
		}
	}

	/**
	 * Returns false for every refId. Its only effect is to reactivate the cursor stored by
	 * sendEvent, so it requires that sendEvent has run.
	 */
	@Override
	public boolean resolveRef(XmlCursor context, int refId, StreamState boundaryState) throws IOException {
		XmlCursor current = this.context;
		boolean status = false;
		this.context = current;
		this.context.makeActive();
		return status;
	}

	/**
	 * Advances to the next child and returns setupElement's value for the first child that fits
	 * the current position, or 0 once the children are exhausted. The position lives in
	 * state.elementState across calls: states 2 to 5 try optional slots, states 6, 9, 13 and 16
	 * each pick one alternative of a choice group, states 21 to 23 try trailing optional slots,
	 * and state 0 means the end. An element that fits nowhere goes to invalidElement, whose return
	 * replaces it, and the loop checks again.
	 */
	@Override
	public final int moveNextChild(XmlCursor context) throws IOException {
		int newState = -1;
		ParseState state = context.levels[context.elementLevel];
		// If the parent level's element is empty, there are no children to read, so the method
		// returns 0 before reading anything.
		if (context.levels[context.elementLevel - 1].element.elementEmpty) {
			return 0;
		}
		// Reads the next child; the same three numbers are passed to every invalidElement call
		// below. A null result also ends the walk with 0.
		ElementInfo element = context.readElementWithMC(transform, false, 9275, 9276, 9277);
		if (element == null) {
			return 0;
		}
		state.inPreorder = false;
		// Walk the child sequence until an element is set up or the parent ends
		while (newState < 0) {
			switch (state.elementState) {
				// State 0 means every slot has been passed. Only the end of children, NOELEMENT,
				// is accepted, and it returns 0; any other element goes to invalidElement, and the
				// loop examines what it returns.
				case 0: {
					if (element == ElementInfo.NOELEMENT) {
						newState = 0;
					}
					else {
						element = context.invalidElement(element, 9275, 9276, 9277);
					}
				}
				break;
				// State 1 sets the recovery fields and then falls through, so it is handled
				// exactly like state 2.
				case 1: {
					state.recoveryState = 2;
					state.recoveryIndex = 0;
				}
				case 3:
				case 2: {
					// This optional-slot pattern is shared by states 2, 4, 5 and 21 to 23. A kind
					// that does not match skips the slot: elementIndex is reset to saveCount2 and
					// the same element is tried in the next state on the next pass. A qualified
					// match advances the state and ends the loop with setupElement's result; an
					// unqualified match goes to invalidElement.
					if (element.elementKind != 3263) {
						state.elementIndex = state.saveCount2;
						state.elementState = 4;
					}
					else {
						// When NOELEMENT reaches this branch, a warning with the element's full
						// path is logged if a logger exists, any scrub context is marked as
						// holding invalid XML, and the state drops to 0.
						if (element == ElementInfo.NOELEMENT) {
							if (context.hasLogger()) {
								context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
							}
							if (context.hasScrubContext()) {
								context.getScrubContext().hasInvalidXML = true;
							}
							state.elementState = 0;
						}
						else if (element.elementKind != 3263) {
							element = context.invalidElement(element, 9275, 9276, 9277);
						}
						else if (!element.qualified) {
							element = context.invalidElement(element, 9275, 9276, 9277);
						}
						else {
							state.elementState = 4;
							// States 2, 4 and 5 all set up their child with spacingElementId; only
							// the kind passed differs.
							newState = context.setupElement(3263, transform.spacingElementId);
						}
					}
				}
				break;
				case 4: {
					if (element.elementKind != 3264) {
						state.elementIndex = state.saveCount2;
						state.elementState = 5;
					}
					else {
						if (element == ElementInfo.NOELEMENT) {
							if (context.hasLogger()) {
								context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
							}
							if (context.hasScrubContext()) {
								context.getScrubContext().hasInvalidXML = true;
							}
							state.elementState = 0;
						}
						else if (element.elementKind != 3264) {
							element = context.invalidElement(element, 9275, 9276, 9277);
						}
						else if (!element.qualified) {
							element = context.invalidElement(element, 9275, 9276, 9277);
						}
						else {
							state.elementState = 5;
							newState = context.setupElement(3264, transform.spacingElementId);
						}
					}
				}
				break;
				case 5: {
					if (element.elementKind != 3265) {
						state.elementIndex = state.saveCount2;
						state.elementState = 6;
					}
					else {
						if (element == ElementInfo.NOELEMENT) {
							if (context.hasLogger()) {
								context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
							}
							if (context.hasScrubContext()) {
								context.getScrubContext().hasInvalidXML = true;
							}
							state.elementState = 0;
						}
						else if (element.elementKind != 3265) {
							element = context.invalidElement(element, 9275, 9276, 9277);
						}
						else if (!element.qualified) {
							element = context.invalidElement(element, 9275, 9276, 9277);
						}
						else {
							state.elementState = 6;
							newState = context.setupElement(3265, transform.spacingElementId);
						}
					}
				}
				break;
				// Choice group A: mapKindToStateA sends kind 3198 to state 7 and kind 3199 to
				// state 8. Any other element moves on to state 9 and is tried there on the next
				// pass.
				case 6: {
					state.elementState = mapKindToStateA(context, element);
				}
				break;
				case 7: {
					if (element == ElementInfo.NOELEMENT) {
						if (context.hasLogger()) {
							context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
						}
						if (context.hasScrubContext()) {
							context.getScrubContext().hasInvalidXML = true;
						}
						state.elementState = 0;
					}
					else if (element.elementKind != 3198) {
						element = context.invalidElement(element, 9275, 9276, 9277);
					}
					else if (!element.qualified) {
						element = context.invalidElement(element, 9275, 9276, 9277);
					}
					else {
						// Both alternatives of group A continue at state 9, so at most one of 3198
						// and 3199 is accepted. A 3199 that follows a 3198 skips every later
						// state, reaches state 0 and is rejected there.
						state.elementState = 9;
						newState = context.setupElement(3198, transform.spaceBeforeElementId);
					}
				}
				break;
				case 8: {
					if (element == ElementInfo.NOELEMENT) {
						if (context.hasLogger()) {
							context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
						}
						if (context.hasScrubContext()) {
							context.getScrubContext().hasInvalidXML = true;
						}
						state.elementState = 0;
					}
					else if (element.elementKind != 3199) {
						element = context.invalidElement(element, 9275, 9276, 9277);
					}
					else if (!element.qualified) {
						element = context.invalidElement(element, 9275, 9276, 9277);
					}
					else {
						state.elementState = 9;
						newState = context.setupElement(3199, transform.spaceAfterElementId);
					}
				}
				break;
				// Group B: kinds 3200, 3201 and 3202 go to states 10, 11 and 12. Example: after a
				// 3263 child was set up in state 2, the next call starts in state 4 with a 3200
				// element. States 4 and 5 skip it, group A maps it to 9, and here it maps to 10,
				// which sets up bulletColorElementId and leaves state 13.
				case 9: {
					state.elementState = mapKindToStateB(context, element);
				}
				break;
				case 10: {
					if (element == ElementInfo.NOELEMENT) {
						if (context.hasLogger()) {
							context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
						}
						if (context.hasScrubContext()) {
							context.getScrubContext().hasInvalidXML = true;
						}
						state.elementState = 0;
					}
					else if (element.elementKind != 3200) {
						element = context.invalidElement(element, 9275, 9276, 9277);
					}
					else if (!element.qualified) {
						element = context.invalidElement(element, 9275, 9276, 9277);
					}
					else {
						state.elementState = 13;
						newState = context.setupElement(3200, transform.bulletColorElementId);
					}
				}
				break;
				case 11: {
					if (element == ElementInfo.NOELEMENT) {
						if (context.hasLogger()) {
							context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
						}
						if (context.hasScrubContext()) {
							context.getScrubContext().hasInvalidXML = true;
						}
						state.elementState = 0;
					}
					else if (element.elementKind != 3201) {
						element = context.invalidElement(element, 9275, 9276, 9277);
					}
					else if (!element.qualified) {
						element = context.invalidElement(element, 9275, 9276, 9277);
					}
					else {
						state.elementState = 13;
						newState = context.setupElement(3201, transform.bulletFontElementId);
					}
				}
				break;
				case 12: {
					if (element == ElementInfo.NOELEMENT) {
						if (context.hasLogger()) {
							context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
						}
						if (context.hasScrubContext()) {
							context.getScrubContext().hasInvalidXML = true;
						}
						state.elementState = 0;
					}
					else if (element.elementKind != 3202) {
						element = context.invalidElement(element, 9275, 9276, 9277);
					}
					else if (!element.qualified) {
						element = context.invalidElement(element, 9275, 9276, 9277);
					}
					else {
						state.elementState = 13;
						newState = context.setupElement(3202, transform.bulletSizeElementId);
					}
				}
				break;
				// Group C: kind 3203 goes to state 14 and kind 3204 to state 15, and both then
				// continue at state 16.
				case 13: {
					state.elementState = mapKindToStateC(context, element);
				}
				break;
				case 14: {
					if (element == ElementInfo.NOELEMENT) {
						if (context.hasLogger()) {
							context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
						}
						if (context.hasScrubContext()) {
							context.getScrubContext().hasInvalidXML = true;
						}
						state.elementState = 0;
					}
					else if (element.elementKind != 3203) {
						element = context.invalidElement(element, 9275, 9276, 9277);
					}
					else if (!element.qualified) {
						element = context.invalidElement(element, 9275, 9276, 9277);
					}
					else {
						state.elementState = 16;
						newState = context.setupElement(3203, transform.bulletElementId);
					}
				}
				break;
				case 15: {
					if (element == ElementInfo.NOELEMENT) {
						if (context.hasLogger()) {
							context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
						}
						if (context.hasScrubContext()) {
							context.getScrubContext().hasInvalidXML = true;
						}
						state.elementState = 0;
					}
					else if (element.elementKind != 3204) {
						element = context.invalidElement(element, 9275, 9276, 9277);
					}
					else if (!element.qualified) {
						element = context.invalidElement(element, 9275, 9276, 9277);
					}
					else {
						state.elementState = 16;
						newState = context.setupElement(3204, transform.tabStopsElementId);
					}
				}
				break;
				// Group D: kinds 3207 to 3210 go to states 17 to 20, and each then continues at
				// state 21.
				case 16: {
					state.elementState = mapKindToStateD(context, element);
				}
				break;
				case 17: {
					if (element == ElementInfo.NOELEMENT) {
						if (context.hasLogger()) {
							context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
						}
						if (context.hasScrubContext()) {
							context.getScrubContext().hasInvalidXML = true;
						}
						state.elementState = 0;
					}
					else if (element.elementKind != 3207) {
						element = context.invalidElement(element, 9275, 9276, 9277);
					}
					else if (!element.qualified) {
						element = context.invalidElement(element, 9275, 9276, 9277);
					}
					else {
						state.elementState = 21;
						newState = context.setupElement(3207, transform.defaultRunElementId);
					}
				}
				break;
				case 18: {
					if (element == ElementInfo.NOELEMENT) {
						if (context.hasLogger()) {
							context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
						}
						if (context.hasScrubContext()) {
							context.getScrubContext().hasInvalidXML = true;
						}
						state.elementState = 0;
					}
					else if (element.elementKind != 3208) {
						element = context.invalidElement(element, 9275, 9276, 9277);
					}
					else if (!element.qualified) {
						element = context.invalidElement(element, 9275, 9276, 9277);
					}
					else {
						state.elementState = 21;
						newState = context.setupElement(3208, transform.bulletCharElementId);
					}
				}
				break;
				case 19: {
					if (element == ElementInfo.NOELEMENT) {
						if (context.hasLogger()) {
							context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
						}
						if (context.hasScrubContext()) {
							context.getScrubContext().hasInvalidXML = true;
						}
						state.elementState = 0;
					}
					else if (element.elementKind != 3209) {
						element = context.invalidElement(element, 9275, 9276, 9277);
					}
					else if (!element.qualified) {
						element = context.invalidElement(element, 9275, 9276, 9277);
					}
					else {
						state.elementState = 21;
						newState = context.setupElement(3209, transform.autoNumElementId);
					}
				}
				break;
				case 20: {
					if (element == ElementInfo.NOELEMENT) {
						if (context.hasLogger()) {
							context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
						}
						if (context.hasScrubContext()) {
							context.getScrubContext().hasInvalidXML = true;
						}
						state.elementState = 0;
					}
					else if (element.elementKind != 3210) {
						element = context.invalidElement(element, 9275, 9276, 9277);
					}
					else if (!element.qualified) {
						element = context.invalidElement(element, 9275, 9276, 9277);
					}
					else {
						state.elementState = 21;
						newState = context.setupElement(3210, transform.pictureBulletElementId);
					}
				}
				break;
				// States 21 to 23 are the trailing optional slots for kinds 3266, 3267 and 2001.
				// State 23 leads to 0 whether it accepts or skips, so nothing is accepted after
				// it.
				case 21: {
					if (element.elementKind != 3266) {
						state.elementIndex = state.saveCount2;
						state.elementState = 22;
					}
					else {
						if (element == ElementInfo.NOELEMENT) {
							if (context.hasLogger()) {
								context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
							}
							if (context.hasScrubContext()) {
								context.getScrubContext().hasInvalidXML = true;
							}
							state.elementState = 0;
						}
						else if (element.elementKind != 3266) {
							element = context.invalidElement(element, 9275, 9276, 9277);
						}
						else if (!element.qualified) {
							element = context.invalidElement(element, 9275, 9276, 9277);
						}
						else {
							state.elementState = 22;
							newState =
									context.setupElement(3266, transform.defaultRunAltElementId);
						}
					}
				}
				break;
				case 22: {
					if (element.elementKind != 3267) {
						state.elementIndex = state.saveCount2;
						state.elementState = 23;
					}
					else {
						if (element == ElementInfo.NOELEMENT) {
							if (context.hasLogger()) {
								context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
							}
							if (context.hasScrubContext()) {
								context.getScrubContext().hasInvalidXML = true;
							}
							state.elementState = 0;
						}
						else if (element.elementKind != 3267) {
							element = context.invalidElement(element, 9275, 9276, 9277);
						}
						else if (!element.qualified) {
							element = context.invalidElement(element, 9275, 9276, 9277);
						}
						else {
							state.elementState = 23;
							newState = context.setupElement(3267, transform.extraElementId);
						}
					}
				}
				break;
				case 23: {
					if (element.elementKind != 2001) {
						state.elementIndex = state.saveCount2;
						state.elementState = 0;
					}
					else {
						if (element == ElementInfo.NOELEMENT) {
							if (context.hasLogger()) {
								context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
							}
							if (context.hasScrubContext()) {
								context.getScrubContext().hasInvalidXML = true;
							}
							state.elementState = 0;
						}
						else if (element.elementKind != 2001) {
							element = context.invalidElement(element, 9275, 9276, 9277);
						}
						else if (!element.qualified) {
							element = context.invalidElement(element, 9275, 9276, 9277);
						}
						else {
							state.elementState = 0;
							newState = context.setupElement(2001, transform.extLstElementId);
						}
					}
				}
				break;
				// An unrecognised state resets to 0, which is the same ParseState as state, so the
				// element is then treated as coming after every slot.
				default: {
					context.levels[context.elementLevel].elementState = 0;
				}
				break;
			}
		}
		return newState;
	}

	/**
	 * Returns the next state for group A: 7 or 8 for its two alternatives, and 9 to skip the
	 * group.
	 */
	private int mapKindToStateA(XmlCursor context, ElementInfo element) throws IOException {
		switch (element.elementKind) {
			case 3198:
				return 7;
			case 3199:
				return 8;
			default:
				return 9;
		}
	}

	/**
	 * Returns the next state for group B: 10 to 12 for its three alternatives, and 13 to skip the
	 * group.
	 */
	private int mapKindToStateB(XmlCursor context, ElementInfo element) throws IOException {
		switch (element.elementKind) {
			case 3200:
				return 10;
			case 3201:
				return 11;
			case 3202:
				return 12;
			default:
				return 13;
		}
	}

	/**
	 * Returns the next state for group C: 14 or 15 for its two alternatives, and 16 to skip the
	 * group.
	 */
	private int mapKindToStateC(XmlCursor context, ElementInfo element) throws IOException {
		switch (element.elementKind) {
			case 3203:
				return 14;
			case 3204:
				return 15;
			default:
				return 16;
		}
	}

	/**
	 * Returns the next state for group D: 17 to 20 for its four alternatives, and 21 to skip the
	 * group.
	 */
	private int mapKindToStateD(XmlCursor context, ElementInfo element) throws IOException {
		switch (element.elementKind) {
			case 3207:
				return 17;
			case 3208:
				return 18;
			case 3209:
				return 19;
			case 3210:
				return 20;
			default:
				return 21;
		}
	}
}
