/*
 * Holds the width, cap, compound and alignment attributes of a line-properties element in the
 * openxml drawing namespace, and moves them between these fields and an ElementInfo buffer, while
 * moveNextChild checks the element's children against a fixed order. On the parsing side,
 * sendEvent stores the cursor in context and passes this object to a DrawingMainHandler when one
 * is registered for the namespace; unbind later uses that stored cursor to rewrite the current
 * element's attributes from the fields. On the writing side, write builds the element name and
 * optional prefix, and writeAttributes then appends each attribute whose has-flag is set.
 * moveNextChild keeps its progress as a state number on the cursor's ParseState and sets up at
 * most one accepted child per call.
 */
package net.solbero.transform.xsd.openxml.drawing.main;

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

public final class LineProperties implements Cloneable, CursorState {
	/**
	 * Supplies the enumeration mappers used by writeAttributes and the type descriptors that
	 * moveNextChild hands to setupElement.
	 */
	final DrawingMainTransform transform;
	/**
	 * unbind rewrites attributes only while pendingUnbind is true, and both readData and unbind
	 * clear it. isModified reports modified.
	 */
	public boolean pendingUnbind, modified;
	private boolean disabled = false;
	/**
	 * Written as a plain decimal integer under the name "w", but only when hasWidth is true; each
	 * has-flag below gates its value in the same way.
	 */
	public int width;
	public boolean hasWidth;
	/**
	 * An enumeration code, not text. writeAttributes turns it into the attribute value through
	 * transform.capMapper; compoundType and alignment use their own mappers in the same way.
	 */
	public int capType;
	public boolean hasCap;
	public int compoundType;
	public boolean hasCompound;
	public int alignment;
	public boolean hasAlignment;
	/**
	 * Cursor saved by sendEvent. unbind and resolveRef read it, so they depend on sendEvent having
	 * run first, and clone sets it to null on the copy.
	 */
	public XmlCursor context;

	public LineProperties(DrawingMainTransform transform) {
		this.transform = transform;
	}

	/**
	 * Leaves transform null. writeAttributes dereferences transform for cap, cmpd and algn, and
	 * moveNextChild reads type descriptors from it, so those paths need an instance built with the
	 * other constructor.
	 */
	public LineProperties() {
		this.transform = null;
	}

	@Override
	public final void readData(XmlCursor cursor) throws IOException {
		// Clearing the flag here makes a later unbind return at once without rewriting any
		// attributes.
		pendingUnbind = false;
	}

	@Override
	public boolean isModified() {
		return modified;
	}

	@Override
	public final void unbind() throws IOException {
		if (!pendingUnbind) {
			return ;
		}
		// The flag is cleared before the rewrite, so a second call to unbind does nothing unless
		// the flag is set again.
		pendingUnbind = false;
		XmlCursor cursor = this.context;
		// element and prefix refer to the same ElementInfo at the current level, so the attributes
		// are rebuilt in place on that element.
		ElementInfo element = cursor.levels[cursor.elementLevel].element;
		ElementInfo prefix = cursor.levels[cursor.elementLevel].element;
		// The buffer is protected before writeAttributes appends the new attribute text to it.
		cursor.protectBuffer(element.buf);
		writeAttributes(cursor, prefix, element );
	}

	@Override
	public final void write(TransformLookup cursor, NamespaceResolver element,
			XmlNamespace elementNamespace, String name, ElementInfo s)
			throws IOException {
		// elementOffset is 0 and elementLength is taken as the whole buffer length. The name
		// therefore starts the buffer only if reset has left buf empty.
		s.reset();
		s.elementOffset = 0;
		s.buf.append(name);
		s.elementLength = s.buf.length();
		s.elementNamespace = elementNamespace;
		// An element in the default namespace gets no prefix. Otherwise the prefix text from
		// mapNamespace is appended right after the name, and its offset and length are recorded.
		if (s.elementNamespace == s.defaultNamespace) {
			s.prefixLength = 0;
		} else {
			String i = s.mapNamespace(s.elementNamespace, element);
			s.prefixOffset = s.buf.length();
			s.buf.append(i);
			s.prefixLength = s.buf.length() - s.prefixOffset;
		}
		writeAttributes(cursor, element, s);
	}

	/**
	 * Sets attributeCount to 0 and then adds one attribute for each set flag, always in the order
	 * w, cap, cmpd, algn. Attribute slots already in the array are reused, and new ones are
	 * created only where a slot is null. Each attribute appends its value first and its name
	 * second to the shared buffer. Example: after the name "ln" with no prefix, width 12700 gives
	 * valueOffset 2, valueLength 5, nameOffset 7, nameLength 1.
	 */
	public final void writeAttributes(TransformLookup cursor,
			NamespaceResolver element, ElementInfo prefix) throws IOException {
		ElementInfo i = prefix;
		ElementInfo s = i;
		// The ElementInfo is marked modified whether or not any flag is set. With no flags set, it
		// ends with zero attributes.
		s.modified = true;
		ElementInfo.AttributeInfo t = null;
		s.attributeCount = 0;
		if (hasWidth) {
			// The index is attributeCount, so the array must already have room for as many
			// attributes as there are set flags, at most four.
			if (s.attributes[s.attributeCount] == null) {
				s.attributes[s.attributeCount] = s.newAttribute();
			}
			t = s.attributes[s.attributeCount];
			s.attributeCount++;
			t.kind = 0;
			StringBuffer buf = s.buf;
			t.valueOffset = buf.length();
			buf.append(width);
			t.valueLength = buf.length() - t.valueOffset;
			t.nameOffset = buf.length();
			buf.append("w");
			t.nameLength = buf.length() - t.nameOffset;
			t.prefixLength = 0;
			// Attribute names are unprefixed and carry unknownNamespace instead of a resolved
			// namespace.
			t.namespace = XmlNamespace.unknownNamespace;
		}
		if (hasCap) {
			if (s.attributes[s.attributeCount] == null) {
				s.attributes[s.attributeCount] = s.newAttribute();
			}
			t = s.attributes[s.attributeCount];
			s.attributeCount++;
			t.kind = 0;
			StringBuffer buf = s.buf;
			t.valueOffset = buf.length();
			// unmapEnumeration writes the text for capType straight into buf, so valueLength is
			// measured from the growth of the buffer.
			transform.capMapper.unmapEnumeration(buf, capType);
			t.valueLength = buf.length() - t.valueOffset;
			t.nameOffset = buf.length();
			buf.append("cap");
			t.nameLength = buf.length() - t.nameOffset;
			t.prefixLength = 0;
			t.namespace = XmlNamespace.unknownNamespace;
		}
		if (hasCompound) {
			if (s.attributes[s.attributeCount] == null) {
				s.attributes[s.attributeCount] = s.newAttribute();
			}
			t = s.attributes[s.attributeCount];
			s.attributeCount++;
			t.kind = 0;
			StringBuffer buf = s.buf;
			t.valueOffset = buf.length();
			transform.compoundMapper.unmapEnumeration(buf,
					compoundType);
			t.valueLength = buf.length() - t.valueOffset;
			t.nameOffset = buf.length();
			buf.append("cmpd");
			t.nameLength = buf.length() - t.nameOffset;
			t.prefixLength = 0;
			t.namespace = XmlNamespace.unknownNamespace;
		}
		if (hasAlignment) {
			if (s.attributes[s.attributeCount] == null) {
				s.attributes[s.attributeCount] = s.newAttribute();
			}
			t = s.attributes[s.attributeCount];
			s.attributeCount++;
			t.kind = 0;
			StringBuffer buf = s.buf;
			t.valueOffset = buf.length();
			transform.alignmentMapper.unmapEnumeration(buf,
					alignment);
			t.valueLength = buf.length() - t.valueOffset;
			t.nameOffset = buf.length();
			buf.append("algn");
			t.nameLength = buf.length() - t.nameOffset;
			t.prefixLength = 0;
			t.namespace = XmlNamespace.unknownNamespace;
		}
	}

	/**
	 * Object.clone makes a shallow copy of all fields, including transform. The copy's context is
	 * cleared so it does not share the original's cursor.
	 */
	@Override
	public final Object clone() {
		try {
			LineProperties cursor = (LineProperties) super
					.clone();
			cursor.context = null;
			return cursor;
		} catch (CloneNotSupportedException element) {
			// The class implements Cloneable, so super.clone cannot throw this exception here.
			throw new Error("Can't happen???");
		}
	}

	@Override
	public void setVariables(XmlCursor cursor) throws IOException {
	}

	@Override
	public final void sendEvent(XmlCursor cursor) throws IOException {
		ElementEventListener element;
		// Saved so that a later unbind or resolveRef can reach the same cursor.
		this.context = cursor;
		ParseState s = cursor.levels[cursor.elementLevel];
		element = cursor.getEventHandler(XmlNamespace.openxml_drawing_main);
		// When a namespace handler is registered, it receives the element id, the element and this
		// object, and it is recorded on the level as namespaceHandler. Otherwise only the cursor's
		// generic startElement runs.
		if (element != null) {
			((DrawingMainHandler) element).handle(s.elementId,
					s.element, this);
			s.namespaceHandler = element;
		} else {
			cursor.eventHandler.startElement(s.element);
		}
	}

	@Override
	public final void sendEndEvent(XmlCursor cursor) throws IOException {
		ElementEventListener eventHandler;
		ParseState i = cursor.levels[cursor.elementLevel];
		eventHandler = cursor.getEventHandler(XmlNamespace.openxml_drawing_main);
		// Mirrors sendEvent: the namespace handler's enterLineProperties takes the end of the
		// element, and the generic endElement runs only when no such handler is registered.
		if (eventHandler != null) {
			((DrawingMainHandler) eventHandler).enterLineProperties(i.elementId,
					i.element);
		} else {
			cursor.eventHandler.endElement(i.element);
		}
	}

	@Override
	public boolean resolveRef(XmlCursor cursor, int element, StreamState i)
			throws IOException {
		// Reassigns the saved cursor to itself and makes it active. It returns false whatever the
		// arguments are.
		XmlCursor s = this.context;
		this.context = s;
		this.context.makeActive();
		return false;
	}

	@Override
	public final int moveNextChild(XmlCursor cursor) throws IOException {
		ParseState level = cursor.levels[cursor.elementLevel];
		// If the element at the level above is marked empty, there are no children to read, so the
		// method returns 0 without reading.
		if (cursor.levels[cursor.elementLevel -1].element.elementEmpty) {
			return 0;
		}
		// Reads the next element, with markup-compatibility handling. A null result also ends the
		// call with 0.
		ElementInfo element = cursor.readElementWithMC(this.transform, false,
				0x243B, 0x243C, 0x243D);
		// s stays -1 until a state either accepts a child through setupElement or accepts the end
		// of the children. The loop keeps re-dispatching on elementState until then.
		int s = -1;
		if (element == null) {
			return 0;
		}
		level.inPreorder = false;
		while (s < 0) {
			switch (level.elementState) {
			default:
				// An unknown state number is reset to 0, which then accepts only the end of the
				// children.
				cursor.levels[cursor.elementLevel].elementState = 0;
				continue;
			case 0: {
				// In state 0, the only thing accepted is the end of the children, which returns 0.
				// Any other element goes through invalidElement and is checked again in state 0.
				if (element == ElementInfo.NOELEMENT) {
					s = 0;
					continue;
				} else {
					element = cursor.invalidElement(element, 0x243B,0x243C, 0x243D);
					continue;
				}
			}
			case 1:
				// State 1 also resets the recovery fields before it falls into the first-child
				// choice below the switch.
				level.recoveryState = 2;
				level.recoveryIndex = 0;
				break;
			case 2:
			case 3:
				break;
			case 4: {
				// States 4 to 7 each expect one fill element that was already chosen by
				// stateAfterFirstChild. An end of the children here logs a warning when a logger
				// exists, marks the scrub context invalid when one exists, and returns to state 0,
				// which then returns 0.
				if (element == ElementInfo.NOELEMENT) {
					if (cursor.hasLogger()) {
						cursor.getLogger().logWarning(
								"The element '" + cursor.getFullPath()
										+ "' ended invalidly");
					}
					if (cursor.hasScrubContext()) {
						cursor.getScrubContext().hasInvalidXML = true;
					}
					level.elementState = 0;
					continue;
				} else if (element.elementKind == 2048) {
					// Only a qualified element is accepted. An unqualified one is replaced through
					// invalidElement and retried in the same state.
					if (element.qualified) {
						level.elementState = 8;
						// After a fill element is accepted, state 8 makes the next call choose
						// among the dash elements.
						s = cursor.setupElement(2048,this.transform.noFillPropertiesType);
						continue;
					} else {
						element = cursor.invalidElement(element,0x243B, 0x243C, 0x243D);
						continue;
					}
				} else {
					element = cursor.invalidElement(element, 0x243B,0x243C, 0x243D);
					continue;
				}
			}
			case 5: {
				if (element == ElementInfo.NOELEMENT) {
					if (cursor.hasLogger()) {
						cursor.getLogger().logWarning(
								"The element '" + cursor.getFullPath()
										+ "' ended invalidly");
					}
					if (cursor.hasScrubContext()) {
						cursor.getScrubContext().hasInvalidXML = true;
					}
					level.elementState = 0;
					continue;
				} else if (element.elementKind == 2049) {
					if (element.qualified) {
						level.elementState = 8;
						s = cursor.setupElement(
								2049,this.transform.solidColorFillPropertiesType);
						continue;
					} else {
						element = cursor.invalidElement(element,0x243B, 0x243C, 0x243D);
						continue;
					}
				} else {
					element = cursor.invalidElement(element, 0x243B,0x243C, 0x243D);
					continue;
				}
			}
			case 6: {
				if (element == ElementInfo.NOELEMENT) {
					if (cursor.hasLogger()) {
						cursor.getLogger().logWarning(
								"The element '" + cursor.getFullPath()
										+ "' ended invalidly");
					}
					if (cursor.hasScrubContext()) {
						cursor.getScrubContext().hasInvalidXML = true;
					}
					level.elementState = 0;
					continue;
				} else if (element.elementKind == 2050) {
					if (element.qualified) {
						level.elementState = 8;
						s = cursor.setupElement(2050,this.transform.gradientFillPropertiesType);
						continue;
					} else {
						element = cursor.invalidElement(element, 0x243B,0x243C, 0x243D);
						continue;
					}
				} else {
					element = cursor.invalidElement(element,0x243B, 0x243C, 0x243D);
					continue;
				}
			}
			case 7: {
				if (element == ElementInfo.NOELEMENT) {
					if (cursor.hasLogger()) {
						cursor.getLogger().logWarning(
								"The element '" + cursor.getFullPath()
										+ "' ended invalidly");
					}
					if (cursor.hasScrubContext()) {
						cursor.getScrubContext().hasInvalidXML = true;
					}
					level.elementState = 0;
					continue;
				} else if (element.elementKind == 2052) {
					if (element.qualified) {
						level.elementState = 8;
						s = cursor.setupElement(2052,this.transform.patternFillPropertiesType);
						continue;
					} else {
						element = cursor.invalidElement(element,
								0x243B, 0x243C, 0x243D);
						continue;
					}
				} else {
					element = cursor.invalidElement(element,0x243B, 0x243C, 0x243D);
					continue;
				}
			}
			case 8: {
				// The fill choice is optional. A kind other than 3017 or 3018 moves on to state 11
				// for the same element, so nothing is consumed. For example, kind 3004 goes 8,
				// then 11, then 14, where it is set up with lineJoinMiterPropertiesType.
				level.elementState = stateAfterSecondChild(cursor,
						element);
				continue;
			}
			case 9: {
				if (element == ElementInfo.NOELEMENT) {
					if (cursor.hasLogger()) {
						cursor.getLogger().logWarning(
								"The element '" + cursor.getFullPath()
										+ "' ended invalidly");
					}
					if (cursor.hasScrubContext()) {
						cursor.getScrubContext().hasInvalidXML = true;
					}
					level.elementState = 0;
					continue;
				} else if (element.elementKind == 3017) {
					if (element.qualified) {
						level.elementState = 11;
						s = cursor.setupElement(3017, this.transform.presetLineDashPropertiesType);
						continue;
					} else {
						element = cursor.invalidElement(element, 0x243B, 0x243C, 0x243D);
						continue;
					}
				} else {
					element = cursor.invalidElement(element,0x243B, 0x243C, 0x243D);
					continue;
				}
			}
			case 10: {
				if (element == ElementInfo.NOELEMENT) {
					if (cursor.hasLogger()) {
						cursor.getLogger().logWarning(
								"The element '" + cursor.getFullPath()
										+ "' ended invalidly");
					}
					if (cursor.hasScrubContext()) {
						cursor.getScrubContext().hasInvalidXML = true;
					}
					level.elementState = 0;
					continue;
				} else if (element.elementKind == 3018) {
					if (element.qualified) {
						level.elementState = 11;
						s = cursor.setupElement(3018,this.transform.dashStopListType);
						continue;
					} else {
						element = cursor.invalidElement(element, 0x243B,0x243C, 0x243D);
						continue;
					}
				} else {
					element = cursor.invalidElement(element,0x243B, 0x243C, 0x243D);
					continue;
				}
			}
			case 11: {
				// The join choice is optional as well: stateAfterThirdChild sends any kind other
				// than 3003, 2809 or 3004 to state 15.
				level.elementState = stateAfterThirdChild(cursor,
						element);
				continue;
			}
			case 12: {
				if (element == ElementInfo.NOELEMENT) {
					if (cursor.hasLogger()) {
						cursor.getLogger().logWarning(
								"The element '" + cursor.getFullPath()
										+ "' ended invalidly");
					}
					if (cursor.hasScrubContext()) {
						cursor.getScrubContext().hasInvalidXML = true;
					}
					level.elementState = 0;
					continue;
				} else if (element.elementKind == 3003) {
					if (element.qualified) {
						level.elementState = 15;
						s = cursor.setupElement(3003, this.transform.lineJoinRoundType);
						continue;
					} else {
						element = cursor.invalidElement(element, 0x243B, 0x243C, 0x243D);
						continue;
					}
				} else {
					element = cursor.invalidElement(element,0x243B, 0x243C, 0x243D);
					continue;
				}
			}
			case 13: {
				if (element == ElementInfo.NOELEMENT) {
					if (cursor.hasLogger()) {
						cursor.getLogger().logWarning(
								"The element '" + cursor.getFullPath()
										+ "' ended invalidly");
					}
					if (cursor.hasScrubContext()) {
						cursor.getScrubContext().hasInvalidXML = true;
					}
					level.elementState = 0;
					continue;
				} else if (element.elementKind == 2809) {
					if (element.qualified) {
						level.elementState = 15;
						s = cursor.setupElement(2809,this.transform.lineJoinBevelType);
						continue;
					} else {
						element = cursor.invalidElement(element, 0x243B,0x243C, 0x243D);
						continue;
					}
				} else {
					element = cursor.invalidElement(element,0x243B, 0x243C, 0x243D);
					continue;
				}
			}
			case 14: {
				if (element == ElementInfo.NOELEMENT) {
					if (cursor.hasLogger()) {
						cursor.getLogger().logWarning(
								"The element '" + cursor.getFullPath()
										+ "' ended invalidly");
					}
					if (cursor.hasScrubContext()) {
						cursor.getScrubContext().hasInvalidXML = true;
					}
					level.elementState = 0;
					continue;
				} else if (element.elementKind == 3004) {
					if (element.qualified) {
						level.elementState = 15;
						s = cursor.setupElement(3004,this.transform.lineJoinMiterPropertiesType);
						continue;
					} else {
						element = cursor.invalidElement(element,0x243B, 0x243C, 0x243D);
						continue;
					}
				} else {
					element = cursor.invalidElement(element,0x243B, 0x243C, 0x243D);
					continue;
				}
			}
			case 15: {
				// States 15 to 17 are optional single children. If the kind does not match, the
				// state advances without consuming the element.
				if (element.elementKind == 3027) {
					if (element == ElementInfo.NOELEMENT) {
						if (cursor.hasLogger()) {
							cursor.getLogger().logWarning(
									"The element '" + cursor.getFullPath()
											+ "' ended invalidly");
						}
						if (cursor.hasScrubContext()) {
							cursor.getScrubContext().hasInvalidXML = true;
						}
						level.elementState = 0;
						continue;
					} else if (element.elementKind == 3027) {
						if (element.qualified) {
							level.elementState = 16;
							// Both kind 3027 here and kind 3028 in state 16 are set up with the
							// same lineEndPropertiesType descriptor.
							s = cursor.setupElement(3027, this.transform.lineEndPropertiesType);
							continue;
						} else {
							element = cursor.invalidElement(element, 0x243B, 0x243C, 0x243D);
							continue;
						}
					} else {
						element = cursor.invalidElement(element, 0x243B, 0x243C, 0x243D);
						continue;
					}
				} else {
					// When the optional child is absent, elementIndex is restored from saveCount2
					// before the element is passed on to the next state.
					level.elementIndex = level.saveCount2;
					level.elementState = 16;
					continue;
				}
			}
			case 16: {
				if (element.elementKind == 3028) {
					if (element == ElementInfo.NOELEMENT) {
						if (cursor.hasLogger()) {
							cursor.getLogger().logWarning(
									"The element '" + cursor.getFullPath()
											+ "' ended invalidly");
						}
						if (cursor.hasScrubContext()) {
							cursor.getScrubContext().hasInvalidXML = true;
						}
						level.elementState = 0;
						continue;
					} else if (element.elementKind == 3028) {
						if (element.qualified) {
							level.elementState = 17;
							s = cursor
									.setupElement(3028,
											this.transform.lineEndPropertiesType);
							continue;
						} else {
							element = cursor.invalidElement(element,0x243B, 0x243C, 0x243D);
							continue;
						}
					} else {
						element = cursor.invalidElement(element, 0x243B, 0x243C,0x243D);
						continue;
					}
				} else {
					level.elementIndex = level.saveCount2;
					level.elementState = 17;
					continue;
				}
			}
			case 17: {
				if (element.elementKind == 2001) {
					if (element == ElementInfo.NOELEMENT) {
						if (cursor.hasLogger()) {
							cursor.getLogger().logWarning(
									"The element '" + cursor.getFullPath()
											+ "' ended invalidly");
						}
						if (cursor.hasScrubContext()) {
							cursor.getScrubContext().hasInvalidXML = true;
						}
						level.elementState = 0;
						continue;
					} else if (element.elementKind == 2001) {
						if (element.qualified) {
							// After the extension list, only state 0 remains, so any further child
							// is handled by invalidElement.
							level.elementState = 0;
							s = cursor
									.setupElement(2001,
											this.transform.officeArtExtensionListType);
							continue;
						} else {
							element = cursor.invalidElement(element, 0x243B, 0x243C, 0x243D);
							continue;
						}
					} else {
						element = cursor.invalidElement(element, 0x243B, 0x243C, 0x243D);
						continue;
					}
				} else {
					// If no extension list is present, the same element falls through to state 0.
					level.elementIndex = level.saveCount2;
					level.elementState = 0;
					continue;
				}
			}
			}
			// Only states 1 to 3 get here: pick the state for the first child
			level.elementState = stateAfterFirstChild(cursor, element);
		}
		// Returns the value from setupElement for an accepted child, or 0 when the children end.
		return s;
	}

	/**
	 * Chooses the fill state: 2048 gives 4, 2049 gives 5, 2050 gives 6 and 2052 gives 7. Any other
	 * kind gives 8, which skips the fill.
	 */
	private int stateAfterFirstChild(XmlCursor cursor, ElementInfo element)
			throws IOException {
		switch (element.elementKind) {
		case 2048:
			return 4;
		case 2049:
			return 5;
		case 2050:
			return 6;
		case 2052:
			return 7;
		default:
			return 8;
		}
	}

	/**
	 * Chooses the dash state: 3017 gives 9 and 3018 gives 10. Any other kind gives 11, which skips
	 * the dash.
	 */
	private int stateAfterSecondChild(XmlCursor cursor, ElementInfo element)
			throws IOException {
		switch (element.elementKind) {
		case 3017:
			return 9;
		case 3018:
			return 10;
		default:
			return 11;
		}
	}

	/**
	 * Chooses the join state: 3003 gives 12, 2809 gives 13 and 3004 gives 14. Any other kind gives
	 * 15, which skips the join.
	 */
	private int stateAfterThirdChild(XmlCursor cursor, ElementInfo element)
			throws IOException {
		switch (element.elementKind) {
		case 3003:
			return 12;
		case 2809:
			return 13;
		case 3004:
			return 14;
		default:
			return 15;
		}
	}
}
